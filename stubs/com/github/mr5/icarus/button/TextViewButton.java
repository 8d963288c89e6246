/* Stand-in for the Icarus editor's TextViewButton (not the real library). */
package com.github.mr5.icarus.button;

import android.widget.TextView;

import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.popover.Popover;

/**
 * A toolbar button shown as a TextView. Its name is the kind of element it is for ("image"); when
 * the page reports a click on such an element, the editor opens the button's popover.
 */
public class TextViewButton {

    private String name;
    private Popover popover;

    public TextViewButton(TextView textView, Icarus icarus) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPopover(Popover popover) {
        this.popover = popover;
    }

    public Popover getPopover() {
        return popover;
    }
}
