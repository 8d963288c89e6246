/*
 * Represents one cell of a work schedule: a date as year, month and day, a type, a period value, a
 * slot count with a flag saying whether to show it, an overdue flag, and two free strings. It has
 * plain getters and setters, and toString prints every field for logging.
 */
package com.baidu.doctor.models;

/********************************************
 * main function: 工作时间排班实体
 ********************************************/
public class WorkTimeCell {
    private int type;           //类型
    private int year;
    private int month;
    private int day;
    private int periods;        //工作时间段
    /**
     * These defaults survive only through the no-argument constructor, because both other
     * constructors overwrite num and hasNum.
     */
    private int num = 0;        //号源数
    private boolean hasNum = false;     //是否显示号源数
    private boolean overdue = false;    //是否过期
    /**
     * These start empty rather than null, so they print as "" unless a constructor or setter
     * passes null.
     */
    private String str1 = "";
    private String str2 = "";

    public WorkTimeCell() {

    }

    /**
     * Leaves overdue false and str1 and str2 empty.
     */
    public WorkTimeCell(int type, int year, int month, int day, int periods, int num, boolean hasNum ) {
        this.type = type;
        this.year = year;
        this.month = month;
        this.day = day;
        this.periods = periods;
        this.num = num;
        this.hasNum = hasNum;
    }

    /**
     * Sets all ten fields, and a null str1 or str2 replaces the empty default.
     */
    public WorkTimeCell(int type, int year, int month, int day, int periods, int num, boolean hasNum, boolean overdue, String str1, String str2) {
        this.type = type;
        this.year = year;
        this.month = month;
        this.day = day;
        this.periods = periods;
        this.num = num;
        this.hasNum = hasNum;
        this.overdue = overdue;
        this.str1 = str1;
        this.str2 = str2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isHasNum() {
        return hasNum;
    }

    public void setHasNum(boolean hasNum) {
        this.hasNum = hasNum;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    @Override
    public String toString() {
        // Joins every field as name=value pairs separated by single spaces, and null strings print
        // as null.
        String s = "type=" + type + " year=" + year + " month=" + month + " day=" + day + " periods=" + periods
                + " num=" + num + " hasNum=" + hasNum + " overdue=" + overdue + " str1=" + str1 + " str2=" +str2;
        return s;
    }
}
