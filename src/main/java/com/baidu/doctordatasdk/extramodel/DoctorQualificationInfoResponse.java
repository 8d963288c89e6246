/*
 * Reply on doctor qualification data with two nested parts. DoctorInfo holds the title, a hospital
 * phone and original and thumbnail image strings for certificates; RefuseInfo uses four of the
 * same field names. Both are inner, not static, classes, so each needs an enclosing
 * DoctorQualificationInfoResponse to be built. Each field is public and also has a getter and
 * setter that read and write it directly, with no checks.
 */
package com.baidu.doctordatasdk.extramodel;

public class DoctorQualificationInfoResponse
{
    /**
     * Seven fields are declared together here; titlePic is declared further down among the
     * accessors, yet belongs to the same object.
     */
    public class DoctorInfo
    {
        public String title;//职称
        public String hospitalPhone;//医院联系方式
        public String occupationPic;//执业证书原图
        public String occupationThumbnail;// [String]执业证书缩略图
        public String occupationAttachedPic;//执业证书附件原图
        public String occupationAttachedThumbnail;//执业证书补充缩略图
        public String titleThumbnail;// [String]职称证书缩略图
        
        public String getTitle()
        {
            return title;
        }
        public void setTitle(String title)
        {
            this.title = title;
        }
        public String getHospitalPhone()
        {
            return hospitalPhone;
        }
        
        public void setHospitalPhone(String hospitalPhone)
        {
            this.hospitalPhone = hospitalPhone;
        }
        
        public String getOccupationPic()
        {
            return occupationPic;
        }
        
        public void setOccupationPic(String occupationPic)
        {
            this.occupationPic = occupationPic;
        }

        public String getOccupationThumbnail()
        {
            return occupationThumbnail;
        }
        public void setOccupationThumbnail(String occupationThumbnail)
        {
            this.occupationThumbnail = occupationThumbnail;
        }
        public String getOccupationAttachedThumbnail()
        {
            return occupationAttachedThumbnail;
        }
        public void setOccupationAttachedThumbnail(String occupationAttachedThumbnail)
        {
            this.occupationAttachedThumbnail = occupationAttachedThumbnail;
        }
        public String getTitleThumbnail()
        {
            return titleThumbnail;
        }
        public void setTitleThumbnail(String titleThumbnail)
        {
            this.titleThumbnail = titleThumbnail;
        }
        public String getOccupationAttachedPic()
        {
            return occupationAttachedPic;
        }
        public void setOccupationAttachedPic(String occupationAttachedPic)
        {
            this.occupationAttachedPic = occupationAttachedPic;
        }

        /**
         * Declared after the accessors, but still an ordinary field of DoctorInfo, null until set.
         */
        public String titlePic;//职称证书原图
        
        public String getTitlePic()
        {
            return titlePic;
        }
        public void setTitlePic(String titlePic)
        {
            this.titlePic = titlePic;
        }
    }
    /**
     * Has no thumbnail fields; values set here are held apart from doctorInfo, so setting one
     * object changes nothing in the other.
     */
    public class RefuseInfo
    {
        public String hospitalPhone;//医院联系方式
        public String occupationPic;//执业证书原图
        public String occupationAttachedPic;//执业证书附件原图
        public String titlePic;//职称证书原图
        /**
         * Accessors mirror those of DoctorInfo for the same four names.
         */
        public String getHospitalPhone()
        {
            return hospitalPhone;
        }
        public void setHospitalPhone(String hospitalPhone)
        {
            this.hospitalPhone = hospitalPhone;
        }
        public String getOccupationPic()
        {
            return occupationPic;
        }
        public void setOccupationPic(String occupationPic)
        {
            this.occupationPic = occupationPic;
        }
        public String getOccupationAttachedPic()
        {
            return occupationAttachedPic;
        }
        public void setOccupationAttachedPic(String occupationAttachedPic)
        {
            this.occupationAttachedPic = occupationAttachedPic;
        }
        public String getTitlePic()
        {
            return titlePic;
        }
        public void setTitlePic(String titlePic)
        {
            this.titlePic = titlePic;
        }
        
    }
    
    /**
     * Both parts are public and null until set, so readers should check each before use.
     */
    public DoctorInfo doctorInfo;
    public RefuseInfo refuseInfo;
    /**
     * Returns the stored reference itself, so changes made through it show in this response.
     */
    public DoctorInfo getDoctorInfo()
    {
        return doctorInfo;
    }
    /**
     * Stores the given object, null included, without copying.
     */
    public void setDoctorInfo(DoctorInfo doctorInfo)
    {
        this.doctorInfo = doctorInfo;
    }
    /**
     * Returns the stored RefuseInfo reference, null if never set.
     */
    public RefuseInfo getRefuseInfo()
    {
        return refuseInfo;
    }
    public void setRefuseInfo(RefuseInfo refuseInfo)
    {
        this.refuseInfo = refuseInfo;
    }
}
