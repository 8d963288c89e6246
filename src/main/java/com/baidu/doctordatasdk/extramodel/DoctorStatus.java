/*
 * Holds the doctor's registration and review state as int flags plus the reviewer's remarks in the
 * nested refuseInfo class. Five flags have setters (certifyStatus, doctorAptStatus,
 * hasSettedAppointment, hasSettedGoodAt and hasSettedHaoYuan), so a held instance can be changed
 * locally. isVisit, isVisitReApplyBtnShow, isDoctorDelete and the remarks can only be read.
 */
package com.baidu.doctordatasdk.extramodel;

/**
 * The doctor's certification status (/sam/register/status): first- and second-stage review,
 * whether visits, appointments, good-at and add-number are set up, whether the doctor was deleted,
 * and the reviewer's remarks on a rejected profile.
 */
public class DoctorStatus {
    /**
     * This is the review state, kept apart from doctorAptStatus, so the two must be read
     * separately.
     */
    private int certifyStatus;
    private int doctorAptStatus;
    private int isVisit;
    /**
     * This flag is separate from isVisit, so whether the re-apply button is shown does not follow
     * from isVisit alone.
     */
    private int isVisitReApplyBtnShow;
    private int hasSettedAppointment;
    private int hasSettedGoodAt;
    private int hasSettedHaoYuan;
    private int isDoctorDelete;
    /**
     * The field has the same name as its lower-case nested type. In this declaration the first
     * refuseInfo is the type and the second is the field.
     */
    private refuseInfo refuseInfo;

    public int getCertifyStatus() {
        return certifyStatus;
    }

    public void setCertifyStatus(int certifyStatus) {
        this.certifyStatus = certifyStatus;
    }

    public int getDoctorAptStatus() {
        return doctorAptStatus;
    }

    public void setDoctorAptStatus(int doctorAptStatus) {
        this.doctorAptStatus = doctorAptStatus;
    }

    public int getIsVisit() {
        return isVisit;
    }

    public int getIsVisitReApplyBtnShow() {
        return isVisitReApplyBtnShow;
    }

    public int getHasSettedAppointment() {
        return hasSettedAppointment;
    }

    public void setHasSettedAppointment(int hasSettedAppointment) {
        this.hasSettedAppointment = hasSettedAppointment;
    }

    public int getHasSettedGoodAt() {
        return hasSettedGoodAt;
    }

    public void setHasSettedGoodAt(int hasSettedGoodAt) {
        this.hasSettedGoodAt = hasSettedGoodAt;
    }

    public int getHasSettedHaoYuan() {
        return hasSettedHaoYuan;
    }

    public void setHasSettedHaoYuan(int hasSettedHaoYuan) {
        this.hasSettedHaoYuan = hasSettedHaoYuan;
    }

    public int getIsDoctorDelete() {
        return isDoctorDelete;
    }

    public refuseInfo getRefuseInfo() {
        return refuseInfo;
    }

    /**
     * The reviewer's remark on each rejected field; an empty remark means the field passed.
     */
    public static class refuseInfo {
        /**
         * Each remark pairs with the same-named field of the doctor's profile. Per the class
         * comment, an empty string means that field passed.
         */
        private String headPic;
        private String name;
        private String hospitalName;
        private String department;
        private String hospitalPhone;
        private String occupationId;
        private String title;
        /**
         * identification is the last of the eight remarks. A new profile field needs its own
         * remark field and getter here to be reported.
         */
        private String identification;

        public String getHeadPic() {
            return headPic;
        }

        public String getName() {
            return name;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDepartment() {
            return department;
        }

        public String getHospitalPhone() {
            return hospitalPhone;
        }

        public String getOccupationId() {
            return occupationId;
        }

        public String getTitle() {
            return title;
        }

        public String getIdentification() {
            return identification;
        }
    }
}
