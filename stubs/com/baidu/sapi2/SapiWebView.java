/* Stand-in for the sign-in SDK's SapiWebView: a plain sign-in form (not the real library). */
package com.baidu.sapi2;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the sign-in pages as a native form: login (account name and password), forgot password
 * and change password. A non-empty account name and password sign in through SapiAccountManager
 * and then call the AuthorizationListener's onSuccess; an empty field calls its onFailed. The
 * fields and buttons carry the TAG_* tags, so they can be found with findViewWithTag. The pages
 * opened from one another form a history for canGoBack()/goBack().
 */
public class SapiWebView extends LinearLayout {

    /** Asks the login page to offer verification codes by voice. */
    public static final NameValuePair EXTRA_SUPPORT_VOICE_CODE = new BasicNameValuePair("supportVoiceCode", "1");

    public static final int ERROR_EMPTY_ACCOUNT = 1;
    public static final int ERROR_EMPTY_PASSWORD = 2;

    public static final String TAG_ACCOUNT = "sapi_account";
    public static final String TAG_PASSWORD = "sapi_password";
    public static final String TAG_NEW_PASSWORD = "sapi_new_password";
    public static final String TAG_SUBMIT = "sapi_submit";
    public static final String TAG_FORGET_PWD = "sapi_forget_pwd";
    public static final String TAG_DEVICE_LOGIN = "sapi_device_login";
    public static final String TAG_BACK = "sapi_back";
    public static final String TAG_MESSAGE = "sapi_message";

    private static final int PAGE_LOGIN = 0;
    private static final int PAGE_FORGET_PWD = 1;
    private static final int PAGE_MODIFY_PWD = 2;

    /** Called when the user leaves the pages without going back to an earlier one. */
    public interface OnFinishCallback {
        void onFinish();
    }

    /** Called for the page's own back button. */
    public interface OnBackCallback {
        void onBack();
    }

    /** Called after a password was set. */
    public interface ChangePwdCallback {
        void onSuccess();
    }

    private final List<Integer> history = new ArrayList<Integer>();
    private AuthorizationListener authorizationListener;
    private OnFinishCallback onFinishCallback;
    private OnBackCallback onBackCallback;
    private ChangePwdCallback changePwdCallback;
    private Handler deviceLoginHandler;
    private int loginType;
    private String modifyPwdBduss;

    private EditText accountField;
    private EditText passwordField;
    private EditText newPasswordField;
    private TextView messageView;

    public SapiWebView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        this.authorizationListener = listener;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        this.onFinishCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        this.onBackCallback = callback;
    }

    public void setChangePwdCallback(ChangePwdCallback callback) {
        this.changePwdCallback = callback;
    }

    /** The handler is sent a message when the user picks device login. */
    public void setDeviceLoginHandler(Handler handler) {
        this.deviceLoginHandler = handler;
    }

    public void loadLogin(int type, List<NameValuePair> params) {
        // The stand-in's form has no voice-code option, so the query parameters change nothing.
        loginType = type;
        history.clear();
        open(PAGE_LOGIN);
    }

    public void loadForgetPwd() {
        history.clear();
        open(PAGE_FORGET_PWD);
    }

    public void loadModifyPwd(String bduss) {
        modifyPwdBduss = bduss;
        history.clear();
        open(PAGE_MODIFY_PWD);
    }

    /** Results of third-party sign-in screens; the stand-in starts none, so there is nothing to finish. */
    public void onAuthorizedResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    public boolean canGoBack() {
        return history.size() > 1;
    }

    public void goBack() {
        if (canGoBack()) {
            history.remove(history.size() - 1);
            show(history.get(history.size() - 1));
        }
    }

    private void open(int page) {
        history.add(page);
        show(page);
    }

    private void show(int page) {
        removeAllViews();
        accountField = null;
        passwordField = null;
        newPasswordField = null;
        if (page == PAGE_LOGIN) {
            accountField = field(TAG_ACCOUNT, "手机号/用户名/邮箱", false);
            passwordField = field(TAG_PASSWORD, "密码", true);
            messageView = text(TAG_MESSAGE, "");
            button(TAG_SUBMIT, "登录", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitLogin();
                }
            });
            text(TAG_FORGET_PWD, "忘记密码？").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (authorizationListener == null || !authorizationListener.onForgetPwd()) {
                        open(PAGE_FORGET_PWD);
                    }
                }
            });
            if (deviceLoginHandler != null) {
                text(TAG_DEVICE_LOGIN, "本机一键登录").setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceLoginHandler.sendEmptyMessage(loginType);
                    }
                });
            }
        } else if (page == PAGE_FORGET_PWD) {
            accountField = field(TAG_ACCOUNT, "手机号/用户名/邮箱", false);
            newPasswordField = field(TAG_NEW_PASSWORD, "新密码", true);
            messageView = text(TAG_MESSAGE, "");
            button(TAG_SUBMIT, "重设密码", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitNewPassword();
                }
            });
        } else {
            passwordField = field(TAG_PASSWORD, "原密码", true);
            newPasswordField = field(TAG_NEW_PASSWORD, "新密码", true);
            messageView = text(TAG_MESSAGE, "");
            button(TAG_SUBMIT, "修改密码", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitNewPassword();
                }
            });
        }
        button(TAG_BACK, "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackCallback != null) {
                    onBackCallback.onBack();
                } else if (onFinishCallback != null) {
                    onFinishCallback.onFinish();
                }
            }
        });
    }

    private void submitLogin() {
        String account = accountField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (account.length() == 0 || password.length() == 0) {
            int code = account.length() == 0 ? ERROR_EMPTY_ACCOUNT : ERROR_EMPTY_PASSWORD;
            String msg = account.length() == 0 ? "请输入帐号" : "请输入密码";
            messageView.setText(msg);
            if (authorizationListener != null) {
                authorizationListener.onFailed(code, msg);
            }
            return;
        }
        messageView.setText("");
        // Only emptiness is checked, so any non-empty account name and password sign that account
        // in. The real view leaves the password check to the sign-in server.
        SapiAccountManager.getInstance().login(account);
        if (authorizationListener != null) {
            authorizationListener.onSuccess();
        }
    }

    /** Forgot-password and change-password pages: every field filled sets the password. */
    private void submitNewPassword() {
        // No password is stored or checked here. The change-password page only requires the
        // session's BDUSS to equal the one given to loadModifyPwd, and the forgot-password page
        // needs no session. The real view changes the password through the server.
        if ((accountField != null && accountField.getText().toString().trim().length() == 0)
                || (passwordField != null && passwordField.getText().length() == 0)
                || newPasswordField.getText().length() == 0) {
            messageView.setText("请填写完整");
            return;
        }
        if (passwordField != null) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            if (session == null || !session.bduss.equals(modifyPwdBduss)) {
                messageView.setText("登录状态已失效，请重新登录");
                return;
            }
        }
        messageView.setText("");
        if (changePwdCallback != null) {
            changePwdCallback.onSuccess();
        }
    }

    private EditText field(String tag, String hint, boolean password) {
        EditText field = new EditText(getContext());
        field.setTag(tag);
        field.setHint(hint);
        field.setSingleLine(true);
        if (password) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    private TextView text(String tag, String text) {
        TextView view = new TextView(getContext());
        view.setTag(tag);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void button(String tag, String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setTag(tag);
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
