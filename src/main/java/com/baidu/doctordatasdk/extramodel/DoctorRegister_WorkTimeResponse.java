package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * The work-time table of the claim flow: its columns (WorkTimeTitle, the coming seven days) and
 * the periods set on them.
 */
public class DoctorRegister_WorkTimeResponse {

    private List<WorkTimeTitle> titles;
    /** The periods already set on those days, as "y-m-d-period-num". */
    private List<String> periods;

    public List<WorkTimeTitle> getTitles() {
        return titles;
    }

    public List<String> getPeriods() {
        return periods;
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
