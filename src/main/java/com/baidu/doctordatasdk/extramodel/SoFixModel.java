/*
 * Plain data holder with public fields: an int flag plus a list of entries, each holding three
 * strings.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.ArrayList;

public class SoFixModel {

    public int isOpen;

    /**
     * Starts null, since nothing here creates the list.
     */
    public ArrayList<SingleSo> soList;

    public static class SingleSo {

        public String soMD5;

        public String soName;

        public String soUrl;
    }
}
