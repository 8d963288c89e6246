/*
 * Package-private class with no fields or methods.
 */
package com.baidu.doctor.foreground;

class ForegroundTracker {

}
