/*
 * Package-private class with no members; nothing shown gives it behavior.
 */
package com.baidu.doctor.fragment;

class EmptyFragmentStub {
}
