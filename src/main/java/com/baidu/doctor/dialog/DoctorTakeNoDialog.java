/*
 * Dialog for picking a time interval and entering a note, built around two wheels and a
 * 50-character text field. The constructor's takeNoTime labels the interval row. It also selects
 * the hour array for the left wheel by matching one of three resource strings, with a fourth array
 * for anything else. Taps on the interval row, OK and Cancel all go to one shared
 * TakeNoClickListener. toggleExpand() flips expanded, shows or hides the wheels and rotates the
 * arrow. Helper listener and watcher classes in this package receive the dialog and can reach its
 * package-private fields, such as interval, selectedMinute, editText and listener.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.ArrayItemSource;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.views.WheelView;

public class DoctorTakeNoDialog extends Dialog {

    private LinearLayout intervalLayout;
    private ImageView arrowImage;
    private LinearLayout wheelLayout;
    private WheelView leftWheel;
    WheelView rightWheel;
    private Button okButton;
    private Button cancelButton;
    TextView intervalText;
    EditText editText;
    /**
     * Holds the constructor's takeNoTime; initWheels() calls equals() on it, so it must not be
     * null.
     */
    String interval = "";
    String remark = "";
    Context context;
    /**
     * Starts empty; initWheels() then sets it to the first minute entry, matching the right
     * wheel's starting index.
     */
    String selectedMinute = "";

    /**
     * False means the wheel panel is hidden, matching the GONE visibility set in initViews().
     */
    boolean expanded = false;

    /**
     * Field initializers run before the constructor body, so both objects already exist, holding
     * this dialog, when initViews() attaches them.
     */
    private TextWatcher textWatcher = new StopReasonTextWatcher(this);
    private View.OnClickListener clickListener = new TakeNoClickListener(this);

    public interface OnIntervalSelectListener {
        void onResult(String interval, String minute);
    }

    public DoctorTakeNoDialog(Context context, String takeNoTime) {
        super(context, R.style.AddCustomGoodAtDialog);
        setContentView(R.layout.dialog_patient_take_no);
        this.context = context;
        this.interval = takeNoTime;
        initViews();

    }

    private void initViews() {
        intervalLayout = (LinearLayout) findViewById(R.id.apt_interval_layout);
        intervalText = (TextView) findViewById(R.id.apt_interval_tv);
        intervalText.setText(interval);
        arrowImage = (ImageView) findViewById(R.id.time_picker_arraw);

        leftWheel = (WheelView) findViewById(R.id.wheel_view_left);
        rightWheel = (WheelView) findViewById(R.id.wheel_view_right);
        wheelLayout = (LinearLayout) findViewById(R.id.wheel_ll);
        wheelLayout.setVisibility(View.GONE);
        // The right wheel is INVISIBLE, so it keeps its space in the layout, while the whole wheel
        // panel stays GONE until expanded.
        rightWheel.setVisibility(View.INVISIBLE);
        initWheels();

        editText = (EditText) findViewById(R.id.edit_text);
        // Caps the note at 50 characters; longer input, including pastes, is cut to that length by
        // the filter.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                50) });
        editText.addTextChangedListener(textWatcher);

        // A saved note fills the field as real text, while with none saved only the hint shows;
        // either way the saved value is also handed to the focus listener.
        String saveText = AppPreferences.getInstance().getAptTakeNoTip();
        if (TextUtils.isEmpty(saveText)) {
            editText.setHint(R.string.apt_accept_dialog_apt_hint);
        } else {
            editText.setText(saveText);
        }
        editText.setOnFocusChangeListener(new TakeNoFocusListener(this,
                saveText));

        okButton = (Button) findViewById(R.id.btnOK);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        okButton.setTextColor(Color.WHITE);

        intervalLayout.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    OnIntervalSelectListener listener;

    public DoctorTakeNoDialog setListener(OnIntervalSelectListener listener) {
        this.listener = listener;
        return this;
    }

    private void initWheels() {
        Resources res = context.getResources();
        String[] hours = null;
        // Hours are chosen by exact string match against the morning, afternoon and night labels;
        // any other interval, including an empty one, falls through to the day array.
        if (interval
                .equals(res.getString(R.string.apt_accept_dialog_morning))) {
            hours = res.getStringArray(R.array.apt_interval_morning);
        } else if (interval.equals(res
                .getString(R.string.apt_accept_dialog_afternoon))) {
            hours = res.getStringArray(R.array.apt_interval_afternoon);
        } else if (interval.equals(res
                .getString(R.string.apt_accept_dialog_night))) {
            hours = res.getStringArray(R.array.apt_interval_night);
        } else {
            hours = res.getStringArray(R.array.apt_interval_day);
        }
        String[] minutes = res.getStringArray(R.array.apt_interval_minute);

        // The left wheel shows 5 rows and the right wheel 4; both start at index 0.
        leftWheel.setVisibleItems(5);
        leftWheel.setAdapter(new ArrayItemSource<>(hours));
        // The change listeners receive the same arrays the adapters display, together with this
        // dialog.
        leftWheel.addChangingListener(new WheelPrefixListener(this, hours));
        leftWheel.setCurrentItem(0);

        rightWheel.setVisibleItems(4);
        rightWheel.setAdapter(new ArrayItemSource<>(minutes));
        rightWheel.addChangingListener(new WheelSuffixListener(this, minutes));
        rightWheel.setCurrentItem(0);

        // Mirrors the right wheel's start at index 0, so selectedMinute holds minutes[0] even if
        // that wheel is never turned.
        selectedMinute = minutes[0];
    }

    final void toggleExpand() {
        // Does nothing while listener is null; with one set, each call flips expanded, so false
        // becomes true and the wheels appear.
        if (listener != null) {
            expanded = !expanded;
            updateExpandState();
        }

    }

    private void updateExpandState() {
        if (expanded) {
            wheelLayout.setVisibility(View.VISIBLE);
            // Argument 0 rotates the arrow from 0° to 90° when opening; any other value rotates it
            // from 90° back to 0° when closing.
            animateArrow(0);
        } else {
            wheelLayout.setVisibility(View.GONE);
            animateArrow(1);
        }
    }

    /** 收起软键盘 */
    final void hideKeyboard() {
        InputMethodManager imManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imManager.isActive()) {
            // The hide request uses the edit field's window token and is sent only when the input
            // method manager reports itself active.
            imManager.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void animateArrow(int advance) {
        RotateAnimation anim;
        if (advance == 0) {
            anim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            anim = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        anim.setDuration(200);
        // Fill-after keeps the arrow at its end angle once the 200 ms rotation finishes, instead
        // of returning to the start angle.
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        arrowImage.setAnimation(anim);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (leftWheel != null) {
            // Clearing each wheel's animation handler keeps anything still queued on it from
            // running after detach.
            Handler handler = leftWheel.getAnimationHandler();
            handler.removeCallbacksAndMessages(null);
        }
        if (rightWheel != null) {
            Handler handler = rightWheel.getAnimationHandler();
            handler.removeCallbacksAndMessages(null);
        }
    }

}
