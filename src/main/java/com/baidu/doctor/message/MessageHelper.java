/*
 * Declares an empty package-private class that holds no members and no behaviour.
 */
package com.baidu.doctor.message;

class MessageHelper {
}
