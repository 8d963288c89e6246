/*
 * Plain mutable holder for the content of a share action: a share type, names, an icon as a Bitmap
 * or URI, a QR code URI, a link, a title and body text. Every field starts null and has a getter
 * and setter that do no checks.
 */
package com.baidu.doctor.models;

import android.graphics.Bitmap;

public class ShareDataModel {
	private String shareType;

	private String dName;
	/**
	 * Holds a decoded image in memory next to the iconUri string, and the class does not keep the
	 * two in step.
	 */
	private Bitmap iconBitmap;
	private String doctorName;
	private String iconUri;
	private String qrcodeUri;
	private String linkUrl;
	private String title;
	private String content;

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getdName() {
		return dName;
	}

	public void setdName(String dName) {
		this.dName = dName;
	}

	public Bitmap getIconBitmap() {
		return iconBitmap;
	}

	public void setIconBitmap(Bitmap iconBitmap) {
		this.iconBitmap = iconBitmap;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getIconUri() {
		return iconUri;
	}

	public void setIconUri(String iconUri) {
		this.iconUri = iconUri;
	}

	public String getQrcodeUri() {
		return qrcodeUri;
	}

	public void setQrcodeUri(String qrcodeUri) {
		this.qrcodeUri = qrcodeUri;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
