package com.baidu.doctordatasdk.extramodel;

/**
 * An entry of PatientCellExtraListResponse.
 */
public class PatientCellExtra {
}
