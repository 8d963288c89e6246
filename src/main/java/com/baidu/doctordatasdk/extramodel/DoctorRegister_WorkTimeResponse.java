package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * Column titles of the work-time table: weekday and date of each column.
 */
public class DoctorRegister_WorkTimeResponse {
    private List<WorkTimeTitle> titles;

    public List<WorkTimeTitle> getTitles() {
        return titles;
    }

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
