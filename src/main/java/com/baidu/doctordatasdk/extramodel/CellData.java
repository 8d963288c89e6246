package com.baidu.doctordatasdk.extramodel;

/**
 * A row of the appointment list, as the list reply gives it.
 */
public class CellData {
}
