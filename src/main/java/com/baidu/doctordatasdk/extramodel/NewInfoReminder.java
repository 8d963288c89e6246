/*
 * Serializable holder for the unread counts of several reminder kinds (appointment, notice,
 * evaluation, patientIncrease, consult) plus an identity status object. Each value is reached
 * through a plain getter and setter pair with no checks or side effects.
 */
package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;

public class NewInfoReminder implements Serializable {

    private static final long serialVersionUID = 7844826273094195320L;

    /**
     * Each KEY_ string equals the name of one of the count fields below, so a key can be matched
     * to its field by name.
     */
    public static final String KEY_APPOINTMENT = "appointment";
    public static final String KEY_NOTICE = "notice";
    public static final String KEY_EVALUATION = "evaluation";
    public static final String KEY_PATIENT_INCREASE = "patientIncrease";
    public static final String KEY_CONSULT = "consult";

    // 是否显示新预约提示的未读数量
    private int appointment = -1;
    // 是否显示通知公告提示的未读数量
    private int notice = -1;
    // 是否显示我的评价提示的未读数量
    private int evaluation = -1;
    /**
     * Like the three counts above, patientIncrease and consult start at -1 rather than 0, so a
     * getter returns -1 until its setter has been called.
     */
    private int patientIncrease = -1;
    private int consult = -1;

    /**
     * Stays null until setMyInfoStatus is called; getMyInfoStatus then returns whatever object was
     * passed, null included.
     */
    private MyInfoStatus status = null;

    /**
     * 更新患者数
     */
    public void setPatientIncrease(int patientIncrease) {
        this.patientIncrease = patientIncrease;
    }

    /**
     * 获取患者数
     */
    public int getPatientIncrease() {
        return this.patientIncrease;
    }

    public void setConsult(int consult) {
        this.consult = consult;
    }

    public int getConsult() {
        return this.consult;
    }

    /**
     * 更新"我的-新预约"提示信息
     */
    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    /**
     * 获取"我的-新预约"的提示信息
     */
    public int getAppointment() {
        return this.appointment;
    }

    /**
     * 更新"我的-通知公告"提示信息
     */
    public void setNotice(int notice) {
        this.notice = notice;
    }

    /**
     * 获取"我的-通知公告"的提示信息
     */
    public int getNotice() {
        return this.notice;
    }

    /**
     * 更新"我的评价"提示信息
     */
    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * 获取"我的评价"的提示信息
     */
    public int getEvaluation() {
        return this.evaluation;
    }

    /**
     * 更新身份认证状态
     */
    public void setMyInfoStatus(MyInfoStatus myInfoStatus) {
        this.status = myInfoStatus;
    }

    /**
     * 获取身份认证状态
     */
    public MyInfoStatus getMyInfoStatus() {
        return this.status;
    }

    /**
     * Prints every field by name; status goes through string concatenation, so a null status
     * appears as the text null.
     */
    @Override
    public String toString() {
        return "NewInfoReminder{" +
                "appointment=" + appointment +
                ", notice=" + notice +
                ", evaluation=" + evaluation +
                ", patientIncrease=" + patientIncrease +
                ", consult=" + consult +
                ", status=" + status +
                '}';
    }
}
