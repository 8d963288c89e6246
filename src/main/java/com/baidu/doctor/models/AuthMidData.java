/*
 * Holds one entry of the middle part of an authentication display: its text, one of three colors,
 * and whether an arrow is shown. Only the arrow flag has a setter.
 */
package com.baidu.doctor.models;

/**
 * 认证的第二部分（中间一部分的数据）
 */
public class AuthMidData {
    public String text;//显示文字内容
    public TextColor textColor;//文字颜色
    public boolean showArrow;//是否显示箭头

    /**
     * Takes the color before the text, which is not the order the fields are declared in.
     */
    public AuthMidData(TextColor textColor, String text, boolean showArrow) {
        this.textColor = textColor;
    	this.text = text;
        this.showArrow = showArrow;
    }

    public String getText() {
        return text;
    }

    public TextColor getTextColor() {
        return textColor;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public static enum TextColor {Green, Gray, Red}
}
