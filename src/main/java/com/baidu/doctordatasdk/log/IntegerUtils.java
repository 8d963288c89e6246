/*
 * Unboxes a nullable Integer, using the caller's default when it is null.
 */
package com.baidu.doctordatasdk.log;

public class IntegerUtils {

    /**
     * 获取int型的数字，如果integer为空则返回默认值
     *
     * @param defaultValue 默认值
     */
    public static int intOrDefault(Integer integer, int defaultValue) {
        return integer != null ? integer.intValue() : defaultValue;
    }
}
