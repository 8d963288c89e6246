/*
 * Holds the text, colour choice and arrow flag for one entry; only the arrow flag can change after
 * construction.
 */
package com.baidu.doctor.models;

public class AuthData {
    private TextColor textColor;
    private String text;
    private boolean showArrow;

    public AuthData(TextColor textColor, String text, boolean showArrow) {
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
     * One of exactly three colours that a reader of this object can be given.
     */
    public static enum TextColor {
        Green, Gray, Red
    }
}
