/*
 * Sends a DAU report through AgreementManager, tagged with the type of entry that caused it, using
 * one lazily created shared instance.
 */
package com.baidu.doctor.utils;

public class DauReportManager {
    public enum DauType {
        LAUNCH(1),
        PUSH(2),
        H5(3),
        SPLASH(4),
        MAIN(5),
        SLIDE(6),
        OPERATION(7);

        /**
         * Each type carries a fixed number that toString returns, so H5 becomes "3", and that
         * string is what the report sends.
         */
        DauType(int value) {
            this.value = value;
        }

        private int value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    private static DauReportManager instance = null;

    private DauReportManager() {

    }

    public static DauReportManager getInstance() {
        if (instance == null) {
            synchronized (DauReportManager.class) {
                if (instance == null) {
                    instance = new DauReportManager();
                }
            }
        }
        return instance;
    }

    private static final String tag = DauReportManager.class.getSimpleName();

    /**
     * A null type sends nothing. The result goes to a DauReportCallback that holds this manager.
     */
    public void reportDau(DauType type) {
        if (type != null) {
            com.baidu.doctordatasdk.api.AgreementManager.getInstance().fetchCommonReport(tag, type.toString(),
                    new DauReportCallback(this));
        }
    }
}
