/*
 * Holds four double settings, one each for wifi, G4, G3 and G2, tied to the AppConfigModel passed
 * in at construction.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class AppConfigModel$ImageCompressed {
	/**
	 * All four values are 0.0 until set.
	 */
	private double wifi;
	private double G4;
	private double G3;
	private double G2;

	/**
	 * Set once in the constructor, so every instance needs an owning AppConfigModel.
	 */
	final AppConfigModel appConfigModel;

	public AppConfigModel$ImageCompressed(AppConfigModel appConfigModel) {
		this.appConfigModel = appConfigModel;
	}

	public double getWifi() {
		return wifi;
	}

	public void setWifi(double wifi) {
		this.wifi = wifi;
	}

	public double getG4() {
		return G4;
	}

	public void setG4(double g4) {
		G4 = g4;
	}

	public double getG3() {
		return G3;
	}

	public void setG3(double g3) {
		G3 = g3;
	}

	public double getG2() {
		return G2;
	}

	public void setG2(double g2) {
		G2 = g2;
	}
}
