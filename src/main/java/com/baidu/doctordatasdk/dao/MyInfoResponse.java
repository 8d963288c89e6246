/*
 * Holds the doctor profile as a mutable, serializable and cloneable value object. The 37 fields
 * from id to isClaim are the ones MyInfoResponseDao stores, and the long constructor takes them in
 * that column order. No constructor sets work, licenseType, canUseBaike or ylh, so they keep their
 * defaults after a database load. clone gives a copy whose work list can be edited without
 * touching the original. equals and hashCode both build on the same values() array.
 */
package com.baidu.doctordatasdk.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The doctor's own profile (/sam/doctor/baseinfo). work, licenseType, canUseBaike and ylh are not
 * columns: they come with the profile from the server (work is kept apart as WorkExperienceItem
 * rows).
 */
public class MyInfoResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Local row key; null until the profile is inserted, when
     * MyInfoResponseDao.updateKeyAfterInsert sets it.
     */
    private Long id;
    /**
     * Stored as INTEGER by the DAO, written with bindLong and read back with getInt.
     */
    private Integer doctorId;
    private String passId;
    private String name;
    private String title;
    private String hospitalName;
    private String hospitalPhone;
    private String department;
    private String headPic;
    private String headThumbnail;
    private String phoneNum;
    private String phone;
    private String identification;
    private String email;
    private String address;
    private String university;
    private String education;
    private String eduPic;
    private String eduThumbnail;
    private String titlePic;
    private String titleThumbnail;
    private String occupationPic;
    private String occupationThumbnail;
    private String occupationAttachedPic;
    private String occupationAttachedThumbnail;
    private String occupationId;
    private String eduTitle;
    private String eduTitlePic;
    private String eduTitleThumbnail;
    private String goodAtDisease;
    private String goodAtDiseaseAlone;
    private String intro;
    private String appointTime;
    private Integer integrity;
    private String background;
    private String learning;
    private Integer isClaim;
    /**
     * Held only in memory: the DAO neither writes nor reads it, so a profile loaded from the
     * database has a null list until one is set.
     */
    private List<WorkExperienceItem> work;
    /**
     * No method of this class assigns it, so it reads null unless something outside this class
     * sets it.
     */
    private Integer licenseType;
    /**
     * Primitive, so false by default; like licenseType, it has a getter but no setter here.
     */
    private boolean canUseBaike;
    /**
     * Public and left out of values(), so equals and hashCode ignore it. clone shares it with the
     * copy rather than copying it.
     */
    public Ylh ylh;

    /**
     * Leaves every field null, except canUseBaike, which is false.
     */
    public MyInfoResponse() {
    }

    public MyInfoResponse(Long id) {
        this.id = id;
    }

    /**
     * Parameter order is the column order 0 to 36 that MyInfoResponseDao.readEntity passes.
     * Swapping two String parameters still compiles but puts values into the wrong fields, and
     * most parameters here are Strings.
     */
    public MyInfoResponse(Long id, Integer doctorId, String passId, String name, String title, String hospitalName, String hospitalPhone, String department, String headPic, String headThumbnail, String phoneNum, String phone, String identification, String email, String address, String university, String education, String eduPic, String eduThumbnail, String titlePic, String titleThumbnail, String occupationPic, String occupationThumbnail, String occupationAttachedPic, String occupationAttachedThumbnail, String occupationId, String eduTitle, String eduTitlePic, String eduTitleThumbnail, String goodAtDisease, String goodAtDiseaseAlone, String intro, String appointTime, Integer integrity, String background, String learning, Integer isClaim) {
        this.id = id;
        this.doctorId = doctorId;
        this.passId = passId;
        this.name = name;
        this.title = title;
        this.hospitalName = hospitalName;
        this.hospitalPhone = hospitalPhone;
        this.department = department;
        this.headPic = headPic;
        this.headThumbnail = headThumbnail;
        this.phoneNum = phoneNum;
        this.phone = phone;
        this.identification = identification;
        this.email = email;
        this.address = address;
        this.university = university;
        this.education = education;
        this.eduPic = eduPic;
        this.eduThumbnail = eduThumbnail;
        this.titlePic = titlePic;
        this.titleThumbnail = titleThumbnail;
        this.occupationPic = occupationPic;
        this.occupationThumbnail = occupationThumbnail;
        this.occupationAttachedPic = occupationAttachedPic;
        this.occupationAttachedThumbnail = occupationAttachedThumbnail;
        this.occupationId = occupationId;
        this.eduTitle = eduTitle;
        this.eduTitlePic = eduTitlePic;
        this.eduTitleThumbnail = eduTitleThumbnail;
        this.goodAtDisease = goodAtDisease;
        this.goodAtDiseaseAlone = goodAtDiseaseAlone;
        this.intro = intro;
        this.appointTime = appointTime;
        this.integrity = integrity;
        this.background = background;
        this.learning = learning;
        this.isClaim = isClaim;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalPhone() {
        return hospitalPhone;
    }

    public void setHospitalPhone(String hospitalPhone) {
        this.hospitalPhone = hospitalPhone;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getHeadThumbnail() {
        return headThumbnail;
    }

    public void setHeadThumbnail(String headThumbnail) {
        this.headThumbnail = headThumbnail;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEduPic() {
        return eduPic;
    }

    public void setEduPic(String eduPic) {
        this.eduPic = eduPic;
    }

    public String getEduThumbnail() {
        return eduThumbnail;
    }

    public void setEduThumbnail(String eduThumbnail) {
        this.eduThumbnail = eduThumbnail;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getTitleThumbnail() {
        return titleThumbnail;
    }

    public void setTitleThumbnail(String titleThumbnail) {
        this.titleThumbnail = titleThumbnail;
    }

    public String getOccupationPic() {
        return occupationPic;
    }

    public void setOccupationPic(String occupationPic) {
        this.occupationPic = occupationPic;
    }

    public String getOccupationThumbnail() {
        return occupationThumbnail;
    }

    public void setOccupationThumbnail(String occupationThumbnail) {
        this.occupationThumbnail = occupationThumbnail;
    }

    public String getOccupationAttachedPic() {
        return occupationAttachedPic;
    }

    public void setOccupationAttachedPic(String occupationAttachedPic) {
        this.occupationAttachedPic = occupationAttachedPic;
    }

    public String getOccupationAttachedThumbnail() {
        return occupationAttachedThumbnail;
    }

    public void setOccupationAttachedThumbnail(String occupationAttachedThumbnail) {
        this.occupationAttachedThumbnail = occupationAttachedThumbnail;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public String getEduTitle() {
        return eduTitle;
    }

    public void setEduTitle(String eduTitle) {
        this.eduTitle = eduTitle;
    }

    public String getEduTitlePic() {
        return eduTitlePic;
    }

    public void setEduTitlePic(String eduTitlePic) {
        this.eduTitlePic = eduTitlePic;
    }

    public String getEduTitleThumbnail() {
        return eduTitleThumbnail;
    }

    public void setEduTitleThumbnail(String eduTitleThumbnail) {
        this.eduTitleThumbnail = eduTitleThumbnail;
    }

    public String getGoodAtDisease() {
        return goodAtDisease;
    }

    public void setGoodAtDisease(String goodAtDisease) {
        this.goodAtDisease = goodAtDisease;
    }

    public String getGoodAtDiseaseAlone() {
        return goodAtDiseaseAlone;
    }

    public void setGoodAtDiseaseAlone(String goodAtDiseaseAlone) {
        this.goodAtDiseaseAlone = goodAtDiseaseAlone;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public Integer getIntegrity() {
        return integrity;
    }

    public void setIntegrity(Integer integrity) {
        this.integrity = integrity;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getLearning() {
        return learning;
    }

    public void setLearning(String learning) {
        this.learning = learning;
    }

    public Integer getIsClaim() {
        return isClaim;
    }

    public void setIsClaim(Integer isClaim) {
        this.isClaim = isClaim;
    }

    public List<WorkExperienceItem> getWork() {
        return work;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through this
     * profile.
     */
    public void setWork(List<WorkExperienceItem> work) {
        this.work = work;
    }

    public Integer getLicenseType() {
        return licenseType;
    }

    public boolean isCanUseBaike() {
        return canUseBaike;
    }

    /** A copy with its own work list, holding copies of this profile's work entries. */
    @Override
    public Object clone() {
        try {
            // super.clone copies every field by reference, so Strings, boxed numbers and ylh are
            // shared with the original; only work is replaced below.
            MyInfoResponse copy = (MyInfoResponse) super.clone();
            // A null work list stays null in the copy.
            if (work != null) {
                // A new list sized to the original keeps additions and removals on the copy from
                // reaching the original list.
                copy.work = new ArrayList<WorkExperienceItem>(work.size());
                for (WorkExperienceItem item : work) {
                    // Each entry is rebuilt from its id, passId, start, end and desc, so setting
                    // fields on a copied entry leaves the original entry unchanged; null entries
                    // stay null.
                    copy.work.add(item == null ? null : new WorkExperienceItem(item.getId(),
                            item.getPassId(), item.getStart(), item.getEnd(), item.getDesc()));
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable, since Object.clone throws
            // CloneNotSupportedException only for classes that do not.
            throw new AssertionError(e);
        }
    }

    /**
     * Field by field (the work entries by their values), so an edited copy equals the original
     * until a field changes. ylh is left out.
     */
    @Override
    public boolean equals(Object o) {
        // null and objects of other types fail the instanceof test and give false. canUseBaike is
        // boxed into the array, and deepEquals compares each element with equals, treating two
        // nulls as equal; work is compared with List.equals, entry by entry in order.
        return o instanceof MyInfoResponse && Arrays.deepEquals(values(), ((MyInfoResponse) o).values());
    }

    @Override
    public int hashCode() {
        // Built from the same values() array as equals, so equal profiles get equal hashes. The
        // hash changes whenever a field changes, so a profile must not be modified while it is a
        // HashMap key or a HashSet element.
        return Arrays.deepHashCode(values());
    }

    /**
     * Lists every field but ylh, in declaration order. A new field must be added here as well, or
     * equals and hashCode will ignore it.
     */
    private Object[] values() {
        return new Object[] {id, doctorId, passId, name, title, hospitalName, hospitalPhone, department, headPic,
                headThumbnail, phoneNum, phone, identification, email, address, university, education, eduPic,
                eduThumbnail, titlePic, titleThumbnail, occupationPic, occupationThumbnail, occupationAttachedPic,
                occupationAttachedThumbnail, occupationId, eduTitle, eduTitlePic, eduTitleThumbnail, goodAtDisease,
                goodAtDiseaseAlone, intro, appointTime, integrity, background, learning, isClaim, work, licenseType,
                canUseBaike};
    }

    /**
     * The doctor's invite pages: the main page and the page to share.
     */
    public static class Ylh implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Public fields with no accessors; both are null until assigned.
         */
        public String main;
        public String share;
    }
}
