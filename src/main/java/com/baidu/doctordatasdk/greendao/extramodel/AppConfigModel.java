/*
 * Wraps the image compression settings in a field that is public and also has accessors; it is
 * null until set.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class AppConfigModel {
	public AppConfigModel$ImageCompressed imageCompressed;

	public AppConfigModel$ImageCompressed getImageCompressed() {
		return imageCompressed;
	}

	public void setImageCompressed(AppConfigModel$ImageCompressed imageCompressed) {
		this.imageCompressed = imageCompressed;
	}
}
