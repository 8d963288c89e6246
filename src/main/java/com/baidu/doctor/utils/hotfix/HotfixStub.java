/*
 * An empty package-private class with no members or behavior.
 */
package com.baidu.doctor.utils.hotfix;

class HotfixStub {
}
