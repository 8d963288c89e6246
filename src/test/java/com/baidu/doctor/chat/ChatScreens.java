package com.baidu.doctor.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.doctor.testsupport.Screens;

/** The row of a list that shows a given text, and the texts the chat screens show. */
final class ChatScreens {

    private ChatScreens() {
    }

    /** The shown child of the group (a list row) that shows this text in a text view, or null. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.find(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the activity shows the text. */
    static void waitForText(Activity activity, String text) {
        Screens.waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> Screens.texts(activity).contains(text));
    }
}
