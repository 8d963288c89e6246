package com.baidu.doctordatasdk.extramodel;

/**
 * The work-time table of the claim flow; its columns are WorkTimeTitle.
 */
public class DoctorRegister_WorkTimeResponse {

    /**
     * One column: its weekday and date as shown.
     */
    public static class WorkTimeTitle {
        private String week;
        private String date;

        public String getWeek() {
            return week;
        }

        public String getDate() {
            return date;
        }
    }
}
