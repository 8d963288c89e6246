/* Stand-in for the Icarus editor's Popover (not the real library). */
package com.github.mr5.icarus.popover;

/** Opened for an element of the editor: data is the element as JSON, elementId its id. */
public interface Popover {

    void show(String data, String elementId);

    void hide();
}
