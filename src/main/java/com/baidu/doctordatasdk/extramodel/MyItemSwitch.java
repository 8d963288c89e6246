/*
 * Holds one list of FunctionSwitch entries, null until set, behind a getter and setter.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * 我 模块开关
 */
public class MyItemSwitch
{
    private List<FunctionSwitch> moduleList;

    public List<FunctionSwitch> getModuleList()
    {
        return moduleList;
    }

    public void setModuleList(List<FunctionSwitch> moduleList)
    {
        this.moduleList = moduleList;
    }
}
