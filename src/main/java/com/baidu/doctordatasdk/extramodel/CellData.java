package com.baidu.doctordatasdk.extramodel;

import java.util.ArrayList;

/**
 * A row of the appointment list, as the list reply gives it: the fields the detail screen shows.
 * hasPic is "1" when the row has pictures; status 0 is unprocessed, 1 waiting for the visit.
 */
public class CellData {
    private long id;
    private String tokenId;
    private String aptId;
    private String relationId;
    private String patientName;
    private String gender;
    private String age;
    private long showActivityTag;
    private String treatTime;
    private String treatInterval;
    private String diseaseDesc;
    private String hasPic;
    private ArrayList<String> picSmallList;
    private ArrayList<String> picBigList;
    private int status;

    public long getId() {
        return id;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getAptId() {
        return aptId;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public long getShowActivityTag() {
        return showActivityTag;
    }

    public String getTreatTime() {
        return treatTime;
    }

    public String getTreatInterval() {
        return treatInterval;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public String getHasPic() {
        return hasPic;
    }

    public ArrayList<String> getPicSmallList() {
        return picSmallList;
    }

    public ArrayList<String> getPicBigList() {
        return picBigList;
    }

    public int getStatus() {
        return status;
    }
}
