/*
 * Holds one patch announced by the server: patchKey is the expected keyed hash and the download
 * file name, and patchUrl is where the file is fetched from.
 */
package com.baidu.doctor.utils.hotfix;

import java.io.Serializable;

public class ApatchModel implements Serializable {

    public String patchKey;
    public String patchUrl;

    @Override
    public String toString() {
        return "ApatchModel{" +
                "mApatchKey='" + patchKey + '\'' +
                ", mApatchUrl='" + patchUrl + '\'' +
                '}';
    }
}
