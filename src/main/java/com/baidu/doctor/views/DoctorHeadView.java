/*
 * Shows a doctor's header card: avatar, name, title, hospital, department, an optional right arrow
 * and a status hint. initViews inflates the card once, caches each child view and adds the card to
 * this LinearLayout. The setters then write directly to those cached children. setStatusHint
 * treats unsetValue as "not provided" for both its text and background arguments. Loading the
 * avatar is left to callers through getDoctorHead.
 */
package com.baidu.doctor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;

/*****************************************************************
 *@Description 医生信息显示
 *****************************************************************/
public class DoctorHeadView extends LinearLayout {
    /**
     * The value -1 marks an unset resource id in setStatusHint.
     */
    public static int unsetValue = -1;
    private LinearLayout infoLayout;
    private ImageView headImage;
    private ImageView arrowImage;
    private TextView nameText;
    private TextView titleText;
    private TextView hospitalText;
    private TextView departText;
    private TextView statusText;

    public DoctorHeadView(Context context) {
        super(context);
        initViews();
    }

    public DoctorHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The card is inflated without a parent, so its root's XML layout params are not applied.
        // Explicit MATCH_PARENT width and WRAP_CONTENT height are set below, before addView.
        infoLayout = (LinearLayout) inflater.inflate(R.layout.view_doctor_head_info, null);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayout.setLayoutParams(linearLayoutParams);
        headImage = (ImageView) infoLayout.findViewById(R.id.doctor_info_head);
        arrowImage = (ImageView) infoLayout.findViewById(R.id.doctor_info_arrow);
        nameText = (TextView) infoLayout.findViewById(R.id.doctor_info_name);
        titleText = (TextView) infoLayout.findViewById(R.id.doctor_info_title);
        hospitalText = (TextView) infoLayout.findViewById(R.id.doctor_info_hospital);
        departText = (TextView) infoLayout.findViewById(R.id.doctor_info_depart);
        statusText = (TextView) infoLayout.findViewById(R.id.doctor_info_status);
        this.addView(infoLayout);
    }


    /**
     * 获取头像控件
     */
    public ImageView getDoctorHead() {
        return headImage;
    }

    /**
     * 设置姓名
     *
     * @param value 姓名
     */
    public void setDoctorName(String value) {
        nameText.setText(value);
    }

    /**
     * 设置头衔
     *
     * @param value 头衔
     */
    public void setDoctorTitle(String value) {
        titleText.setText(value);
    }

    /**
     * 设置医院
     *
     * @param value 医院
     */
    public void setDoctorHospital(String value) {
        hospitalText.setText(value);
    }

    /**
     * 设置科室
     *
     * @param value 科室
     */
    public void setDoctorDepart(String value) {
        departText.setText(value);
    }

    /**
     * 设置是否可用
     *
     * @param enable 修改是否可用
     */
    public void setDoctorEnable(boolean enable) {
        // Only the four text fields change enabled state. The avatar, arrow and status hint keep
        // theirs.
        nameText.setEnabled(enable);
        titleText.setEnabled(enable);
        hospitalText.setEnabled(enable);
        departText.setEnabled(enable);
    }

    /**
     * 设置是否显示右侧箭头
     *
     * @param visibility 箭头状态
     */
    public void setRightArrowVisibility(int visibility) {
        // Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        arrowImage.setVisibility(visibility);
    }

    /**
     * 设置状态提示
     *
     * @param textRes 提示文字资源，为unsetValue时隐藏
     * @param bgRes   背景资源
     */
    public void setStatusHint(int textRes, int bgRes) {
        // Text and background are decided separately. An unset textRes hides the hint; otherwise
        // the hint shows that text. An unset bgRes gives red text on white; otherwise white text
        // on the given background. For example, passing unsetValue for both hides the hint and
        // resets its style to red on white.
        if (statusText != null) {
            if (textRes != unsetValue) {
                statusText.setText(textRes);
                statusText.setVisibility(VISIBLE);
            } else {
                statusText.setVisibility(GONE);
            }
            if (bgRes != unsetValue) {
                statusText.setTextColor(getResources().getColor(R.color.white));
                statusText.setBackgroundResource(bgRes);
            } else {
                statusText.setTextColor(getResources().getColor(R.color.commonRed));
                statusText.setBackgroundResource(R.color.white);
            }
        }
    }

    public void setCertificationStatusTextClickListener(View.OnClickListener listener) {
        if (statusText != null) {
            // The listener is attached to the status hint view itself, whatever text it currently
            // shows.
            statusText.setOnClickListener(listener);
        }
    }
}
