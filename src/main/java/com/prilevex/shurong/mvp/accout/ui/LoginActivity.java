/*
 * Phone login screen that uses an SMS code. An 11-character phone enables the get-code button.
 * Tapping it asks the presenter for an image code, which showImageCode decodes and shows in
 * AuthCodeDialog, and the code entered there requests the SMS. A server 200 reply clears
 * canRequestCode. A background thread then ticks countdownHandler every second, which counts the
 * resend delay down from 60 and re-enables the button at 0. Login validates the fields and calls
 * the presenter. onLoginSuccess registers a JPush alias once, guarded by a preference flag, and
 * then finishes.
 */
package com.prilevex.shurong.mvp.accout.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.kit.ExampleUtil;
import com.prilevex.shurong.kit.ImageUtil;
import com.prilevex.shurong.kit.NumberUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.ImgCodeBean;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.widget.dialog.AuthCodeDialog;
import com.prilevex.shurong.widget.view.ClearEditText;
import com.prilevex.shurong.widget.view.NoDoubleClickButton;

import java.util.Set;

import unnamed.AppConstants;
import unnamed.UserChangedEvent;
import com.blankj.rxbus.RxBus;
import unnamed.H5Urls;
import unnamed.LoginPresenter;
import unnamed.Logger;
import unnamed.Navigator;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_action_text)
    TextView toolbarActionText;
    @BindView(R.id.toolbar_action_img)
    ImageView toolbarActionImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_phone_code)
    ClearEditText etPhoneCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ll_tobu)
    LinearLayout llTobu;
    @BindView(R.id.btn_login_submit)
    NoDoubleClickButton btnLoginSubmit;
    /**
     * Trimmed phone text captured on every button click; the image-code dialog callbacks send this
     * value, not the live field.
     */
    String phone;

    /**
     * Shared by the text watcher and countdownHandler: while false, the handler counts down and
     * the watcher keeps the get-code button disabled.
     */
    private Boolean canRequestCode = true;
    /**
     * Counts from 60 down to 0; the handler resets it to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;
    private Thread countdownThread;
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Runs for the whole life of the activity: it is started in initView and stopped in
            // onDestroy by an interrupt, which makes sleep throw and the method return.
            while (true) {
                try {
                    Thread.sleep(1000);
                    // Only posts an empty tick; countdownHandler runs on the main thread and
                    // decides whether the tick counts, so no views are touched from this thread.
                    countdownHandler.sendMessage(countdownHandler.obtainMessage());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

            }
        }
    };
    Bitmap codeBitmap;
    private String phoneInput;
    private String codeInput;
    /**
     * These two flags make each field's first-input analytics event fire at most once per activity
     * instance.
     */
    private boolean phoneFirstInput = true;
    private boolean codeFirstInput = true;
    AuthCodeDialog authCodeDialog;
    private String authCode;
    private User user;

    @Override
    public Object createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CountUtils.onPageStart(CountUtils.sr_ym_zcdl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CountUtils.onPageEnd(CountUtils.sr_ym_zcdl);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        bindInputListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    private void bindInputListeners() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Appending "" turns the text into a non-null String, so phoneInput is null only
                // until the first change.
                phoneInput = s + "";
                if (!TextUtils.isEmpty(phoneInput) && phoneInput.length() >= 1) {
                    if (phoneFirstInput) {
                        CountUtils.event(CountUtils.zcdl, CountUtils.input_zcdl_sjh);
                        phoneFirstInput = false;
                    }
                }
                // The get-code button is enabled only at 11 or more characters, and not while the
                // resend countdown runs.
                if (!TextUtils.isEmpty(phoneInput) && phoneInput.length() >= 11) {
                    btnGetCode.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shap_rect_banben_mannage));
                    btnGetCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.black));
                    btnGetCode.setEnabled(canRequestCode);
                } else {
                    btnGetCode.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shap_rect_loginout));
                    btnGetCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_text));
                    btnGetCode.setEnabled(false);
                }
                // The length check on phoneInput always holds once it is non-null, so submit turns
                // on as soon as the phone field has been edited and the code is non-empty. An
                // empty phone is caught later in OnClick.
                if (phoneInput != null && phoneInput.length() >= 0 && !"".equals(codeInput) && codeInput != null) {
                    btnLoginSubmit.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shap_rect_banben_mannage));
                    btnLoginSubmit.setEnabled(true);
                    btnLoginSubmit.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.black));
                } else {
                    btnLoginSubmit.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shap_rect_banben_uninput));
                    btnLoginSubmit.setEnabled(false);
                    btnLoginSubmit.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_text));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeInput = s + "";
                if (!TextUtils.isEmpty(codeInput) && codeInput.length() >= 1) {
                    if (codeFirstInput) {
                        CountUtils.event(CountUtils.zcdl, CountUtils.input_zcdl_yzm);
                        codeFirstInput = false;
                    }
                }
                // Applies the same submit rule as the phone watcher, so an edit to either field
                // updates the submit button.
                if (phoneInput != null && phoneInput.length() >= 0 && !"".equals(codeInput) && codeInput != null) {
                    btnLoginSubmit.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shap_rect_banben_mannage));
                    btnLoginSubmit.setEnabled(true);
                    btnLoginSubmit.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.black));
                } else {
                    btnLoginSubmit.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shap_rect_banben_uninput));
                    btnLoginSubmit.setEnabled(false);
                    btnLoginSubmit.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.hint_text));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        toolbarTitle.setText("注册/登录");
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity.this.finish();
                    }
                }
        );
        // Each activity instance starts its own ticking thread here; countdownHandler is only read
        // once messages arrive.
        countdownThread = new Thread(countdownTask);
        countdownThread.start();
        // Submit starts disabled because neither watcher has run yet.
        btnLoginSubmit.setEnabled(false);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_login_submit})
    public void OnClick(View view) {
        // For get-code, the trimmed phone goes to the presenter without the empty and format
        // checks that guard login.
        phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_get_code:
                CountUtils.event(CountUtils.zcdl, CountUtils.click_zcdl_yzm);
                ((LoginPresenter) getPresenter()).requestImageCode(phone);
                break;
            case R.id.btn_login_submit:
                // The empty check runs before the format check, so a missing value gets its own
                // message.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(etPhoneCode.getText().toString())) {
                    getViewDelegate().showError("手机号或验证码不能为空！");
                    return;
                }
                if (!NumberUtils.isPhoneNumber(phone)) {
                    getViewDelegate().showError("请输入正确的手机号码");
                    return;
                }
                ((LoginPresenter) getPresenter()).login(phone, etPhoneCode.getText().toString());
                break;
        }
    }

    public void showImageCode(ImgCodeBean imgCodeBean) {
        String base64 = imgCodeBean.getImageCode();
        // The bitmap is kept in a field because showAuthCodeDialog builds the dialog from
        // codeBitmap.
        codeBitmap = ImageUtil.base64ToBitmap(base64);
        showAuthCodeDialog();
    }

    public void onCodeResult(BaseModel baseModel) {
        Toast toast = Toast.makeText(this, baseModel.getMessage(), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.show();
        // Only code 200 closes the dialog and starts the countdown; for any other code the message
        // is shown and the dialog stays open for another try.
        if (baseModel.getCode() == 200) {//发送成功
            authCodeDialog.dismiss();
            canRequestCode = false;
        }

    }

    public void onCodeSent(BaseModel baseModel) {
        // Starts the resend countdown on the next tick without touching the dialog.
        canRequestCode = false;
    }


    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: once canRequestCode is false, the first tick takes 60 to 59 and shows
            // 重发(59s). The sixtieth tick reaches 0, so the second block restores 60, sets
            // canRequestCode true and shows 获取验证码 again.
            if (canRequestCode || countdownSeconds == 0) {
                // 可以请求验证码或倒计时已结束时不递减
            } else {
                countdownSeconds--;
                btnGetCode.setText("重发(" + countdownSeconds + "s)");
                btnGetCode.setEnabled(false);
            }
            if (countdownSeconds == 0) {
                countdownSeconds = 60;
                canRequestCode = true;
                btnGetCode.setText("获取验证码");
                btnGetCode.setEnabled(true);
            }
        }
    };

    /**
     * 登录成功
     *
     * @param msg
     */
    public void onLoginSuccess(String msg) {
        getViewDelegate().showSuccess("登录成功");
        // setAliasIfNeeded reads user.loginName, so the user must be fetched before setAlias runs.
        user = ((MRApplication) MRApplication.getContext()).getCurrentUser();
        setAlias();
        finish();
    }

    //极光推送设置别名
    private static final int ALIAS_SET_MESSAGE = 100;

    private void setAlias() {
        setAliasIfNeeded();

    }

    //登录后设置别名
    private void setAliasIfNeeded() {
        String userId = String.valueOf(user.loginName);
        // Once ALIAS_STATE_KEY has been written true, later logins skip the alias step for as long
        // as that preference stays true.
        if (ExampleUtil.isValidTagAndAlias(userId)
                && !DataHelper.getBooleanSF(context, AppConstants.ALIAS_STATE_KEY)) {
            // 调用 Handler 来异步设置别名
            aliasHandler.sendMessage(aliasHandler.obtainMessage(ALIAS_SET_MESSAGE, userId));
            Logger.log("TAG", "userId" + userId);
        }
    }

    private Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIAS_SET_MESSAGE:
                    Log.d(TAG, "Set alias in handler.");

                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            aliasCallback);
                    // The flag is written when the request is issued, before aliasCallback reports
                    // any result; a UserChangedEvent is posted right after.
                    DataHelper.putBooleanSF(context, AppConstants.ALIAS_STATE_KEY, true);
                    RxBus.getDefault().post(new UserChangedEvent());
                    break;
            }
        }
    };
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is only logged; code 6002, logged as a timeout, re-queues the same alias. Any
            // other code falls through with no action.
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(ALIAS_SET_MESSAGE, alias), 1000 * 60);
                    break;
            }
        }
    };

    private void showAuthCodeDialog() {
        // A new dialog is built on each call with the current codeBitmap. Tapping the image asks
        // for a new image code and dismisses this dialog, so the next showImageCode opens a fresh
        // one.
        authCodeDialog = new AuthCodeDialog(new AuthCodeDialog.CodeListener() {
            @Override
            public void onCodeEntered(String code) {
                authCode = code;
                ((LoginPresenter) getPresenter()).requestSmsCode(authCode, phone);
            }
        }, codeBitmap, new AuthCodeDialog.ImageClickListener() {
            @Override
            public void onImageClick() {
                ((LoginPresenter) getPresenter()).requestImageCode(phone);
                authCodeDialog.dismiss();
            }
        });

        if (authCodeDialog != null && !authCodeDialog.isAdded()) {
            authCodeDialog.show(getSupportFragmentManager(), "dialogCode");
        }
    }

    /**
     * 创建Presenter
     *
     * @return
     */
    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt ends the ticking thread; clearing the reference prevents a second
        // interrupt.
        canRequestCode = true;
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
    }

    @OnClick(R.id.tv_protocol)
    public void onProtocolClick() {
        // Opens the agreement page in FindWebActivity under the given title, with null as the last
        // argument.
        FindWebActivity
                .start(this, H5Urls.AGREEMENT_URL, "云禾服务协议", null);
    }

    public static void start(Activity context) {
        Navigator.newIntent(context)
                .to(LoginActivity.class)
                .launch();
    }
}
