/*
 * Receives a computed MD5 hex string, or null when hashing failed.
 */
package com.baidu.doctor.utils.hotfix;

public interface Md5Callback {
    public void onMd5Computed(String md5Code);
}
