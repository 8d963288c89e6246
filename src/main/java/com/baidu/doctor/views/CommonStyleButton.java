/*
 * Builds new Button instances in a fixed set of styles, chosen by BtnStyle. createButton sends
 * each style to a builder that starts from a large or small base button. The base sets centered
 * text, a fixed text size and a fixed height. The builder then applies a text color and background
 * drawable looked up in the stored Resources. Nothing is cached, so every call returns a fresh
 * Button tied to the constructor's context.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.baidu.doctor.R;
import com.common.util.Tools;

/*****************************************************************
 *@Description 通用样式按钮控件
 *****************************************************************/
public class CommonStyleButton {


    /**
     * Large styles use the 17 sp, 44 dp base with an 88-suffixed drawable. Small styles use the 15
     * sp, 30 dp base with a 60-suffixed drawable. The title style is large with no background.
     */
    public enum BtnStyle{
        Title_Style_Btn,

        Red_Large_Btn,
        Red_Small_Btn,

        Green_Large_Btn,
        Green_Small_Btn,

        White_Large_Btn,
        White_Small_Btn
    }


    private Context context;
    /**
     * Looked up once in the constructor and reused for every color and drawable lookup.
     */
    private Resources resources;

    public CommonStyleButton(Context context) {
        this.context = context;
        resources = context.getResources();

    }

    public Button createButton(BtnStyle btnStyle){
        Button btn = null;

        switch (btnStyle) {
            case Title_Style_Btn:
                btn = createTitleButton();
                break;

            case Red_Large_Btn:
                btn = createRedLargeButton();
                break;
            case Red_Small_Btn:
                btn = createRedSmallButton();
                break;

            case Green_Large_Btn:
                btn = createGreenLargeButton();
                break;
            case Green_Small_Btn:
                btn = createGreenSmallButton();
                break;

            case White_Large_Btn:
                btn = createWhiteLargeButton();
                break;
            case White_Small_Btn:
                btn = createWhiteSmallButton();
                break;


            // Each current BtnStyle has its own case. This branch only applies to constants added
            // later without a case, which fall back to the white large style.
            default:
                btn = createWhiteLargeButton();
                break;
        }

        return btn;
    }

    private Button createTitleButton() {
        Button btn = createLargeBaseButton();
        btn.setTextColor(resources.getColor(R.color.commonBlack));
        // Passing null removes the platform's default button background, leaving black text alone.
        btn.setBackgroundDrawable(null);
        return btn;
    }

    private Button createRedLargeButton() {
        Button btn = createLargeBaseButton();
        btn.setTextColor(resources.getColor(R.color.btn_red_text));
        btn.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_red_88));
        return btn;
    }

    private Button createRedSmallButton() {
        Button btn = createSmallBaseButton();
        btn.setTextColor(resources.getColor(R.color.btn_red_text));
        btn.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_red_60));
        return btn;
    }


    private Button createGreenLargeButton() {
        Button btn = createLargeBaseButton();
        btn.setTextColor(resources.getColor(R.color.btn_green_text));
        btn.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_green_88));
        return btn;
    }

    private Button createGreenSmallButton() {
        Button btn = createSmallBaseButton();
        btn.setTextColor(resources.getColor(R.color.btn_green_text));
        btn.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_green_60));
        return btn;
    }

    private Button createWhiteLargeButton() {
        Button btn = createLargeBaseButton();
        btn.setTextColor(resources.getColor(R.color.btn_white_text));
        btn.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_white_88));
        return btn;
    }

    private Button createWhiteSmallButton() {
        Button btn = createSmallBaseButton();
        btn.setTextColor(resources.getColor(R.color.btn_white_text));
        btn.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_white_60));
        return btn;
    }


    private Button createLargeBaseButton() {
        Button btn = new Button(context);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        // setHeight takes pixels, so 44 dp is converted through the context's display density
        // first. Text size is given in sp, so it also follows the user's font scale.
        btn.setHeight(Tools.dpToPx(context, 44));
        return btn;
    }

    private Button createSmallBaseButton() {
        Button btn = new Button(context);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        btn.setHeight(Tools.dpToPx(context, 30));
        return btn;
    }


}
