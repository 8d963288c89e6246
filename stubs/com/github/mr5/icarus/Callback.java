/* Stand-in for the Icarus editor's Callback (not the real library). */
package com.github.mr5.icarus;

/** Receives a value from the editor, e.g. getContent's {"content": html}. */
public interface Callback {
    void run(String value);
}
