/*
 * A reply input bar: an inflated edit field and submit button that are shown and hidden on demand.
 * showInput records a target id, makes the bar visible, focuses the field and raises the soft
 * keyboard; hideInput hides the keyboard and the bar. Focus, text-change and submit handling are
 * delegated to listener objects built with a reference to this bar, which can reach its
 * package-level fields. notifyHostActivity reports a change to the hosting activity, and an
 * optional VisibilityChangedListener hears every show and hide.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.EvaluationDetailActivity;
import com.baidu.doctor.activity.EvaluationDetailReplyActivity;

public class EvaluationInputBar extends RelativeLayout {
    private Context context;
    private RelativeLayout rootLayout;
    InputMethodManager inputMethodManager;
    EditText contentEdit;
    Button submitButton;
    /**
     * Id given to the most recent showInput call.
     */
    long targetId;
    private VisibilityChangedListener visibilityListener;

    public EvaluationInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (RelativeLayout)inflater.inflate(R.layout.layout_evaluation_input_bar, null);
        contentEdit = (EditText)rootLayout.findViewById(R.id.editReplyContent);
        submitButton = (Button)rootLayout.findViewById(R.id.btnReplySubmit);
        // The listener fields are declared further down, but Java runs field initializers right
        // after the super call and before this body. So they are already set here.
        contentEdit.setOnFocusChangeListener(focusListener);
        contentEdit.addTextChangedListener(textWatcher);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(submitClickListener);
        this.addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void showInput(long id){
        targetId = id;
        this.setVisibility(VISIBLE);
        contentEdit.requestFocus();
        // Focus is requested first so the soft keyboard opens for the edit field.
        inputMethodManager.showSoftInput(contentEdit, 0);
        if(visibilityListener != null)
            visibilityListener.onVisibilityChanged(VISIBLE);
    }

    public void hideInput(){
        // The keyboard is dismissed through the field's window token before the bar becomes GONE.
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        this.setVisibility(GONE);
        if(visibilityListener != null){
            visibilityListener.onVisibilityChanged(GONE);
        }
    }

    public interface VisibilityChangedListener{
        void onVisibilityChanged(int visibility);
    }

    private View.OnClickListener submitClickListener = new EvaluationSubmitListener(this);
    private View.OnFocusChangeListener focusListener = new EvaluationFocusListener(this);
    private TextWatcher textWatcher = new EvaluationTextWatcher(this);

    public VisibilityChangedListener getVisibilityChangedListener() {
        return visibilityListener;
    }

    public void setVisibilityChangedListener(VisibilityChangedListener visibilityChangedListener) {
        this.visibilityListener = visibilityChangedListener;
    }

    final void notifyHostActivity(){
        // The context is cast to the listener interface that matches its activity type. Any other
        // context gets no notification, and both calls pass true.
        if (context instanceof EvaluationDetailReplyActivity){
            ((ReplyListener)context).onReplyChanged(true);
        }else if(context instanceof EvaluationDetailActivity){
            ((DetailListener)context).onDetailChanged(true);
        }
    }

    public interface ReplyListener {
        void onReplyChanged(Boolean remove);
    }

    public interface DetailListener {
        void onDetailChanged(Boolean remove);
    }
}
