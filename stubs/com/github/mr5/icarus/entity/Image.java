/* Stand-in for the Icarus editor's Image entity (not the real library). */
package com.github.mr5.icarus.entity;

/** An image of the editor, as the page describes it: {"src": ..., "alt": ...}. */
public class Image {

    private String src;
    private String alt;

    public String getSrc() {
        return src;
    }

    public String getAlt() {
        return alt;
    }
}
