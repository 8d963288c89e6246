/*
 * Holds one entry of the bottom part of an authentication display: its text, one of three colors,
 * and whether an arrow is shown. Only the arrow flag has a setter.
 */
package com.baidu.doctor.models;

/**
 * 认证第三部分（最下面的数据）
 */
public class AuthBottomData {
    public String text;//显示文字内容
    public TextColor textColor;//文字颜色
    public boolean showArrow;//是否显示箭头

    public AuthBottomData(TextColor textColor, String text, boolean showArrow) {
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
     * Each of the three section classes declares its own TextColor enum, so these values are not
     * interchangeable with theirs.
     */
    public static enum TextColor {Green, Gray, Red}
}
