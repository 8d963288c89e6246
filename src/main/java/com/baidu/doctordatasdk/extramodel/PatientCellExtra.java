package com.baidu.doctordatasdk.extramodel;

public class PatientCellExtra {
}
