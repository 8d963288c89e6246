/*
 * Null-safe emptiness check in which a null list counts as empty.
 */
package com.baidu.doctor.basic.c.pagedlist;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> items) {
        return items == null || items.size() == 0;
    }
}
