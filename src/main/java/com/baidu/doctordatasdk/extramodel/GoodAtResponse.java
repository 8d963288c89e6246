/*
 * Holds five strings: all, selected and custom disease texts, a goodAtDisease text and the
 * department name, each behind a plain getter and setter.
 */
package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;

/**
 * Serializable, so the object can be stored or passed whole by Java serialization; every field is
 * a String, which serializes without extra work.
 */
public class GoodAtResponse implements Serializable
{
    private static final long serialVersionUID = -3881498663201746731L;
    
    /**
     * Plain strings; no format for the texts is enforced here.
     */
    private String all;// 全部疾病

    private String selected;// 选中的疾病

    private String custom;// 自定义的疾病

    private String goodAtDisease;// 擅长疾病

    private String departmentName;// 科室名称

    public String getAll()
    {
        return all;
    }

    public void setAll(String all)
    {
        this.all = all;
    }

    public String getSelected()
    {
        return selected;
    }

    public void setSelected(String selected)
    {
        this.selected = selected;
    }

    public String getCustom()
    {
        return custom;
    }

    public void setCustom(String custom)
    {
        this.custom = custom;
    }

    public String getGoodAtDisease()
    {
        return goodAtDisease;
    }

    public void setGoodAtDisease(String goodAtDisease)
    {
        this.goodAtDisease = goodAtDisease;
    }

    public String getDepartmentName()
    {
        return departmentName;
    }

    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }
}
