/*
 * Inserts a fixed sample image address into the rich text editor on each click; the false argument
 * is passed straight to editor.insertImage.
 */
package com.baidu.doctor.fragment;

import android.view.View;

class RichTextInsertImageClickListener implements View.OnClickListener {

    final RichTextFragment fragment;

    RichTextInsertImageClickListener(RichTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editor.insertImage("http://images.example/news/sample.jpg",false);
    }
}
