/*
 * Lets a user set or reset a password after phone verification. start passes the phone, name, SMS
 * code and caller mode as extras, and onCreate reads them back. onCreate also wires two password
 * fields and the back and next buttons to listener classes that receive this activity. save checks
 * both fields, encodes the password with SignatureUtil and sends it, with the phone and SMS code,
 * through RegisterApi; SetPasswdResponseHandler gets the reply. On pause the typed text is copied
 * into the savedPwd fields, and on resume the pendingPwd values are written back into the fields
 * unless skipRestore is set.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.login.SignatureUtil;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.api.RegisterApi;
import com.dordevel.yizhe.widget.ToastUtil;
import com.dordevel.yizhe.base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户设置 或 找回密码
 */
public class LoginActivitySetPasswd extends BaseActivity {
    /**
     * Log.
     */
    static String TAG = LoginActivitySetPasswd.class.getSimpleName();

    /***
     * 输入的密码1.
     */
    EditText passwordOne;
    /**
     * 输入的密码2.
     */
    EditText passwordTwo;
    private TextView welcomeText;
    TextView errorHint;

    String savedPwdOne;
    String savedPwdTwo;
    private String smsCode;
    private String phone;
    private String userName;

    int callFrom = 1;

    private boolean skipRestore = false;
    private boolean isRegistering = false;

    // 恢复界面时填回输入框的密码
    String pendingPwdOne;
    String pendingPwdTwo;

    /**
     * context must be an Activity, since it is cast before startActivity; the four extra keys here
     * are the ones onCreate reads back.
     */
    public static void start(Context context, String phone, String name, String smscode, int callfrom) {
        Intent intent = new Intent(context, LoginActivitySetPasswd.class);
        intent.putExtra("PHONE_KEY", phone);
        intent.putExtra("NAME_KEY", name);
        intent.putExtra("SMS_KEY", smscode);
        intent.putExtra("CALLFROM_KEY", callfrom);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Passes DemoApplication.logout a SetPasswdLogoutCallback bound to this activity.
     */
    final void logout() {
        DemoApplication.getInstance().logout(new SetPasswdLogoutCallback(this));
    }

    /**
     * isNew is passed unchanged to RegisterApi.register and to the response handler. Checks run in
     * order: first field empty, second field empty, fields differ, then format; only a password
     * that passes all four reaches the network call.
     */
    final void save(boolean isNew) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        String pdOne = passwordOne.getText().toString();
        String pdTwo = passwordTwo.getText().toString();
        boolean ret = false;
        if (pdOne != null && !pdOne.isEmpty()) {
            if (pdTwo != null && !pdTwo.isEmpty()) {
                if (!pdOne.equals(pdTwo)) {
                    ToastUtil.showDefaultToast(LoginActivitySetPasswd.this, "密码不一致，请确认后重新输入");
                } else {
                    // Accepts 6 to 12 characters, each a digit, an ASCII letter or one of the
                    // listed ASCII or full-width punctuation marks. matches() needs the whole
                    // string to fit, so "abc123" passes while "abc12" (five characters) or "abc
                    // 123" (space) fails.
                    Pattern p = Pattern
                            .compile("(([`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-\ufe49\"]|[0-9]|[A-Z]|[a-z]){6,12})");
                    Matcher m = p.matcher(pdOne);
                    if (!m.matches()) {
                        Toast.makeText(LoginActivitySetPasswd.this,
                                "密码由6-12位 数字,大小写字母或特殊字符组成", Toast.LENGTH_SHORT)
                                .show();
                        // This return skips the errorHint block below, so a format failure shows
                        // only the toast.
                        return;
                    }
                    ret = true;
                    // Only the encoded form goes to RegisterApi; the plain text stays in the
                    // fields.
                    String passwd = SignatureUtil.encodeKey(pdOne);
                    RegisterApi test = new RegisterApi();
                    test.register(this, phone, smsCode, passwd, isNew, new SetPasswdResponseHandler(this, isNew));
                }
            } else {
                ToastUtil.showDefaultToast(LoginActivitySetPasswd.this, "请输入密码");
            }
        } else {
            ToastUtil.showDefaultToast(LoginActivitySetPasswd.this, "请输入密码");
        }
        // ret stays false for an empty field or a mismatch, so the inline error hint appears
        // alongside the toast.
        if (!ret) {
            errorHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the dialog activity with request code 1 only when the network is up; onActivityResult
     * does nothing beyond the superclass, so the dialog's result is not read here.
     */
    public void newUser(View view) {
        if (!CommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, com.dordevel.yizhe.easemob.chatui.activity.AlertDialog.class);
            intent.putExtra("editTextShow", true);
            intent.putExtra("titleIsCancel", true);
            intent.putExtra("msg", "新用户");
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_set_userpasswd);
        passwordOne = (EditText) findViewById(R.id.password_one);
        passwordTwo = (EditText) findViewById(R.id.password_two);
        errorHint = (TextView) findViewById(R.id.error_tv);
        welcomeText = (TextView) findViewById(R.id.name);
        try {
            smsCode = getIntent().getStringExtra("SMS_KEY");
            phone = getIntent().getStringExtra("PHONE_KEY");
            userName = getIntent().getStringExtra("NAME_KEY");
            // A missing CALLFROM_KEY gives 0, replacing the field's initial 1; only callFrom 2
            // hides the welcome line below.
            callFrom = getIntent().getIntExtra("CALLFROM_KEY", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(userName)) {
            welcomeText.setText("欢迎您 " + userName + " 医生");
        }

        if (callFrom == 2) {
            welcomeText.setVisibility(View.GONE);
        }

        passwordOne.addTextChangedListener(new PasswordOneWatcher(this));
        passwordTwo.addTextChangedListener(new PasswordTwoWatcher(this));
        findViewById(R.id.back).setOnClickListener(new SetPasswdCloseListener(this));
        findViewById(R.id.next).setOnClickListener(new SetPasswdSaveListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Copies the current text of both fields on every pause.
        savedPwdOne = passwordOne.getText().toString();
        savedPwdTwo = passwordTwo.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Empty pending values are skipped, so a blank pending value never clears text already in
        // a field.
        if (!skipRestore) {
            if (!(TextUtils.isEmpty(pendingPwdOne))) {
                passwordOne.setText(pendingPwdOne);
            }

            if (!(TextUtils.isEmpty(pendingPwdTwo))) {
                passwordTwo.setText(pendingPwdTwo);
            }
        }
    }

}
