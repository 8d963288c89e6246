package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;

/**
 * A doctor record that can be claimed, or the data a user submitted for one: ids, name, title, hospital, department, good-at, experience,
 * phone, source and the head, id, certificate and title pictures.
 */
public class DoctorRegister_ClaimDocListModel_Item implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String doctorId;
    private String doctorName;
    private String title;
    private String hospitalName;
    private String department;
    private String goodAt;
    private String info;
    private String phoneNum;
    private String source;
    private String headImage;
    private String idImage;
    private String certifImage;
    private String titleImage;

    /** The id of the user who submitted the data. */
    public String getId() {
        return id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getTitle() {
        return title;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartment() {
        return department;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getInfo() {
        return info;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSource() {
        return source;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getIdImage() {
        return idImage;
    }

    public String getCertifImage() {
        return certifImage;
    }

    public String getTitleImage() {
        return titleImage;
    }
}
