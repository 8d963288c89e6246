/*
 * Lists feedback staff entries, each with a name and two ids kept as strings named wise and sam.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.ArrayList;

/**
 * 研发反馈信息model
 */
public class DevInfo {

    public ArrayList<DevSingl> data;

    public static class DevSingl {
        /**
         * 研发反馈人员姓名
         */
        public String name;
        /**
         * 研发反馈人员，对应手百平台的uid
         */
        public String wise;
        /**
         * 研发反馈人员，对应易班平台的id
         */
        public String sam;
    }
}
