/*
 * Article editor with a title field and a rich-text body run by the Icarus editor inside a
 * WebView, plus an image button and a bottom panel. onViewCreated looks up the views, sets up the
 * editor, and then attaches focus, click and keyboard listeners, each built around this fragment.
 */
package com.baidu.doctor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctor.utils.StatsManager;
import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.TextViewToolbar;
import com.github.mr5.icarus.entity.Options;

import java.util.Arrays;

/**
 * Fragment for create article, including content and pictures.
 */
public class RichTextFragment extends Fragment {

    EditText titleEdit;

    WebView contentWebView;

    FrameLayout bottomPanel;

    ImageView uploadView;

    Icarus editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_rich_text, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatsManager.getInstance().onEventWithSession(getActivity(), "patient_edit_input");
        titleEdit = (EditText) view.findViewById(R.id.id_et_title);
        contentWebView = (WebView) view.findViewById(R.id.id_webview_content);
        uploadView = (ImageView) view.findViewById(R.id.id_iv_upload);
        bottomPanel = (FrameLayout) view.findViewById(R.id.id_fl_panel_bottom);
        // initEditor has to run after contentWebView is found, because the Icarus instance is
        // built on that WebView.
        initEditor();
        bindFocusListeners();
        KeyboardUtils.addKeyboardListener(view, new RichTextKeyboardListener(this));
    }

    private void bindFocusListeners() {
        titleEdit.setOnFocusChangeListener(new RichTextFocusEnableListener(this));
        contentWebView.setOnFocusChangeListener(new RichTextFocusVisibilityListener(this));
        uploadView.setOnClickListener(new RichTextInsertImageClickListener(this));
    }

    private void initEditor() {
        Options options = new Options();
        options.setPlaceholder("请输入正文");
        // Lists which attributes the editor options allow for each of the img, iframe and a tags.
        options.addAllowedAttributes("img", Arrays.asList("data-type", "data-id", "class", "src", "alt", "width",
                "height", "data-non-image"));
        options.addAllowedAttributes("iframe", Arrays.asList("data-type", "data-id", "class", "src", "width", "height"));
        options.addAllowedAttributes("a", Arrays.asList("data-type", "data-id", "class", "href", "target", "title"));
        editor = new Icarus(new TextViewToolbar(), options, contentWebView);
        // The stylesheet and script are loaded from the app's assets before render is called.
        editor.loadCSS("file:///android_asset/editor.css");
        editor.loadJs("file:///android_asset/test.js");
        editor.render();
    }
}
