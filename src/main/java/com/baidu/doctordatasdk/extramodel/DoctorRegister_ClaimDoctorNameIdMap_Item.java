package com.baidu.doctordatasdk.extramodel;

public class DoctorRegister_ClaimDoctorNameIdMap_Item {
}
