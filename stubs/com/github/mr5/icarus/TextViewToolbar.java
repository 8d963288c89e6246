/* Stand-in for the Icarus editor's TextViewToolbar (not the real library). */
package com.github.mr5.icarus;

import com.github.mr5.icarus.button.TextViewButton;

import java.util.ArrayList;
import java.util.List;

/** The editor's buttons, found by name. */
public class TextViewToolbar {

    private final List<TextViewButton> buttons = new ArrayList<TextViewButton>();

    public void addButton(TextViewButton button) {
        buttons.add(button);
    }

    /** The button of that name, or null. */
    public TextViewButton getButton(String name) {
        for (TextViewButton button : buttons) {
            if (name.equals(button.getName())) {
                return button;
            }
        }
        return null;
    }
}
