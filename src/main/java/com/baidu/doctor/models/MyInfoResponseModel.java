/*
 * Holds a doctor's profile fields and stores them through BaseModel; it is Serializable so it can
 * be passed around as one object. The model has no real rawId: getRawId returns 0 and setRawId
 * discards its argument. Identity for deletion is therefore passId, through the overridden delete.
 * Because the inherited update calls delete and then save, updating replaces the stored row that
 * has the same passId.
 */
package com.baidu.doctor.models;

import com.baidu.doctor.DatabaseManager;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 用于解析个人信息
 *
 */
public class MyInfoResponseModel extends BaseModel implements Serializable {

    /**
     * Fixed version number for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    @Transient
    private static final long serialVersionUID = -1722904563346780563L;

    /**
     * Local row key and the only BaseModel identifier this class actually stores.
     */
    private int id;

    /**
     * Kept as int here, while Appointment stores its doctorId as long.
     */
    private int doctorId;

    private String name;

    private String department;

    private String title;

    private String hospitalName;

    private String hospitalPhone;

    private String phoneNum;

    private String email;

    private String address;

    private String education;

    private String university;

    /**
     * The picture fields come in pairs of full image and thumbnail (title, edu, head, occupation,
     * eduTitle); each is an independent string, and nothing keeps a pair in step.
     */
    private String titlepic;

    private String titleThumbnail;

    private String eduPic;

    private String eduThumbnail;

    private String headPic;

    private String headThumbnail;

    private String identification;

    private int isClaim;

    private String eduTitle;

    private String goodAtDisease;

    private String goodAtDiseaseAlone;

    private String intro;

    private List<WorkExperienceItemModel> work;

    private String occupationPic;

    /**
     * Stored as free text, unlike the long second-based times in Appointment.
     */
    private String appointTime;

    private String occupationThumbnail;

    private String eduTitleThumbnail;

    private String eduTitlePic;

    private String background;

    private String learning;

    private String occupationId;

    private int integrity;

    /**
     * Serves as the identity for delete, so its value decides which stored rows delete and update
     * affect.
     */
    private String passId;


    /**
     * Does no setup, so every String field starts null and every int field starts at zero until
     * set.
     */
    public MyInfoResponseModel() {
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalPhone(String hospitalPhone) {
        this.hospitalPhone = hospitalPhone;
    }

    public String getHospitalPhone() {
        return hospitalPhone;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadThumbnail(String headThumbnail) {
        this.headThumbnail = headThumbnail;
    }

    public String getHeadThumbnail() {
        return headThumbnail;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getIdentification() {
        return identification;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getUniversity() {
        return university;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducation() {
        return education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEduPic(String eduPic) {
        this.eduPic = eduPic;
    }

    public String getEduPic() {
        return eduPic;
    }

    public void setEduThumbnail(String eduThumbnail) {
        this.eduThumbnail = eduThumbnail;
    }

    public String getEduThumbnail() {
        return eduThumbnail;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitleThumbnail(String titleThumbnail) {
        this.titleThumbnail = titleThumbnail;
    }

    public String getTitleThumbnail() {
        return titleThumbnail;
    }

    public void setIsClaim(int isClaim) {
        this.isClaim = isClaim;
    }

    public int getIsClaim() {
        return isClaim;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public void setEduTitle(String eduTitle) {
        this.eduTitle = eduTitle;
    }

    public String getEduTitle() {
        return eduTitle;
    }

    public void setGoodAtDisease(String goodAtDisease) {
        this.goodAtDisease = goodAtDisease;
    }

    public String getGoodAtDisease() {
        return goodAtDisease;
    }

    public void setGoodAtDiseaseAlone(String goodAtDiseaseAlone) {
        this.goodAtDiseaseAlone = goodAtDiseaseAlone;
    }

    public String getGoodAtDiseaseAlone() {
        return goodAtDiseaseAlone;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setWork(List<WorkExperienceItemModel> work) {
        this.work = work;
    }

    /**
     * Returns this same list object, so changes made through it alter the model directly.
     */
    public List<WorkExperienceItemModel> getWork() {
        return work;
    }

    public void setOccupationPic(String occupationPic) {
        this.occupationPic = occupationPic;
    }

    public String getOccupationPic() {
        return occupationPic;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setOccupationThumbnail(String occupationThumbnail) {
        this.occupationThumbnail = occupationThumbnail;
    }

    public String getOccupationThumbnail() {
        return occupationThumbnail;
    }

    public void setEduTitleThumbnail(String eduTitleThumbnail) {
        this.eduTitleThumbnail = eduTitleThumbnail;
    }

    public String getEduTitleThumbnail() {
        return eduTitleThumbnail;
    }

    public void setEduTitlePic(String eduTitlePic) {
        this.eduTitlePic = eduTitlePic;
    }

    public String getEduTitlePic() {
        return eduTitlePic;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getIntegrity() {
        return integrity;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public long getRawId() {
        // Returns 0 for every instance, so no two profiles can be told apart by rawId; in a
        // ModelList they would all fall under key 0 of the rawId map, with the last one added
        // winning.
        return 0;
    }

    @Override
    public void setRawId(long rawId) {

    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    /**
     * @return the background
     */
    public String getBackground() {
        return background;
    }

    /**
     * @param background the background to set
     */
    public void setBackground(String background) {
        this.background = background;
    }

    /**
     *
     * @return the learning
     */
    public String getLearning() {
        return learning;
    }

    /**
     *
     * @param learning the learning to set
     * */
    public void setLearning(String learning) {
        this.learning = learning;
    }

    @Override
    public void delete() {
        // A null passId becomes the text null inside the quotes, giving passId = 'null', which
        // matches only a stored string null and not a SQL NULL; a value such as a'b is written as
        // a''b.
        String passId = this.getPassId();
        // quotes are doubled so the id cannot break out of the SQL literal
        String safePassId = passId == null ? null : passId.replace("'", "''");
        // Passing the class selects which model's rows are searched, so only profile rows are
        // considered.
        DatabaseManager.db.deleteByWhere(this.getClass(), String.format("passId = '%s'", safePassId));
    }

}
