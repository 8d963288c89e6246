/*
 * Holds the certification reply as three parts: the infoExist flag, the submitted DoctorInfo and
 * the reviewer's RefuseInfo. Every field is private and has only a getter, so nothing in these
 * classes changes a value once it is set.
 */
package com.baidu.doctordatasdk.extramodel;

/**
 * The certification info the doctor submitted (/sam/doctor/doctorcertifyinfo): infoExist "1" when
 * there is any, the info itself, and the reviewer's remarks.
 */
public class DoctorInformationStatusResponse {
    /**
     * This is a String, not an int, so compare it with "1" as a string.
     */
    private String infoExist;
    private DoctorInfo doctorInfo;
    /**
     * Each remark is paired by name with the DoctorInfo field it judges.
     */
    private RefuseInfo refuseInfo;

    public String getInfoExist() {
        return infoExist;
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public RefuseInfo getRefuseInfo() {
        return refuseInfo;
    }

    /**
     * The submitted info.
     */
    public static class DoctorInfo {
        private String name;
        private String identification;
        private String phone;
        private String hospitalName;
        private String department;
        /**
         * certificatePic and certificateThumbnail are separate strings. A screen can show the
         * thumbnail and open the full picture.
         */
        private String certificatePic;
        private String certificateThumbnail;

        public String getName() {
            return name;
        }

        public String getIdentification() {
            return identification;
        }

        public String getPhone() {
            return phone;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDepartment() {
            return department;
        }

        public String getCertificatePic() {
            return certificatePic;
        }

        public String getCertificateThumbnail() {
            return certificateThumbnail;
        }
    }

    /**
     * The reviewer's remark on each rejected field.
     */
    public static class RefuseInfo {
        /**
         * Fields share names with DoctorInfo so each remark can be matched to its field.
         * DoctorInfo's phone and certificateThumbnail have no counterpart here and so never carry
         * a remark.
         */
        private String name;
        private String identification;
        private String hospitalName;
        private String department;
        private String certificatePic;

        public String getName() {
            return name;
        }

        public String getIdentification() {
            return identification;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDepartment() {
            return department;
        }

        public String getCertificatePic() {
            return certificatePic;
        }
    }
}
