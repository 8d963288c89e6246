/*
 * Holds one entry of the top part of an authentication display: its text, one of three colors, and
 * whether an arrow is shown. Only the arrow flag can be changed through a setter.
 */
package com.baidu.doctor.models;

/**
 * 认证第一部分 （最上面的数据）
 */
public class AuthTopData {
    public String text;//显示文字内容
    public TextColor textColor;//文字颜色
    public boolean showArrow;//是否显示箭头

    public AuthTopData(TextColor textColor, String text, boolean showArrow) {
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

    /**
     * This is a type separate from the other sections' TextColor enums.
     */
    public static enum TextColor {Green, Gray, Red}
}
