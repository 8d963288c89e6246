package com.github.mr5.icarus;

public final class R {

    public final static class color {
        public final static int button_activated = 2131492993;
        public final static int button_deactivated = 2131492994;
        public final static int button_disabled = 2131492995;
        public final static int button_enabled = 2131492996;
    }

    public final static class layout {
        public final static int form_font_scale = 2130903222;
        public final static int form_html = 2130903223;
        public final static int form_image = 2130903224;
        public final static int form_link = 2130903225;
    }

    public final static class string {
        public final static int action_get_content = 2131165221;
        public final static int action_refresh = 2131165222;
        public final static int action_set_content = 2131165223;
        public final static int action_settings = 2131165224;
        public final static int app_name = 2131165258;
        public final static int hello_world = 2131166093;
        public final static int icon_align_center = 2131166100;
        public final static int icon_align_left = 2131166101;
        public final static int icon_align_right = 2131166102;
        public final static int icon_blockquote = 2131166103;
        public final static int icon_bold = 2131166104;
        public final static int icon_caret_down = 2131166105;
        public final static int icon_caret_right = 2131166106;
        public final static int icon_checklist = 2131166107;
        public final static int icon_code = 2131166108;
        public final static int icon_font = 2131166109;
        public final static int icon_font_markdown = 2131166110;
        public final static int icon_font_minus = 2131166111;
        public final static int icon_hr = 2131166112;
        public final static int icon_html5 = 2131166113;
        public final static int icon_image = 2131166114;
        public final static int icon_indent = 2131166115;
        public final static int icon_italic = 2131166116;
        public final static int icon_link = 2131166117;
        public final static int icon_list_ol = 2131166118;
        public final static int icon_list_ul = 2131166119;
        public final static int icon_mark = 2131166120;
        public final static int icon_minus = 2131166121;
        public final static int icon_outdent = 2131166122;
        public final static int icon_quote_left = 2131166123;
        public final static int icon_smile_o = 2131166124;
        public final static int icon_strike_through = 2131166125;
        public final static int icon_table = 2131166126;
        public final static int icon_times = 2131166127;
        public final static int icon_tint = 2131166128;
        public final static int icon_underline = 2131166129;
        public final static int icon_undo = 2131166130;
        public final static int icon_unlink = 2131166131;
        public final static int icon_upload = 2131166132;

    }

    public final static class id {
        public final static int button_cancel = 2131559227;
        public final static int button_ok = 2131559226;
        public final static int edit_alt = 2131559231;
        public final static int edit_html = 2131559225;
        public final static int edit_src = 2131559229;
        public final static int edit_text = 2131558975;
        public final static int edit_url = 2131559234;
        public final static int font_button_cancel = 2131559223;
        public final static int font_button_ok = 2131559222;
        public final static int font_scale_large = 2131559218;
        public final static int font_scale_normal = 2131559219;
        public final static int font_scale_radio_group = 2131559216;
        public final static int font_scale_small = 2131559220;
        public final static int font_scale_x_large = 2131559217;
        public final static int font_scale_x_small = 2131559221;
        public final static int label_alt = 2131559230;
        public final static int label_html = 2131559224;
        public final static int label_src = 2131559228;
        public final static int label_text = 2131559232;
        public final static int label_url = 2131559233;
    }

    public final static class style {
        public final static int EditorIcon = 2131296505;
    }
}
