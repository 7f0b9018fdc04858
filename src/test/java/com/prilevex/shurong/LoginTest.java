/*
 * Runs sign-in on the login page against the test server, which issues and reports the image and
 * SMS codes for each phone. A sign-in runs in a fixed order: `requestImageCode` opens the code
 * dialog, `submit` sends the image code, and the server sends the SMS code. The test then types
 * that code and submits the login. Clicks are spaced by `later`, because buttons ignore a second
 * click within one second. The tests check the stored session, the settings page label, the sent
 * action point, and the checks made before anything is sent. The agreement link must load the
 * agreement page. `prefs` reads by reflection the preferences the session is written to.
 */
package com.prilevex.shurong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.my.ui.SettingActivity;
import com.prilevex.shurong.widget.dialog.AuthCodeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in by phone with the image code, the SMS code and login; the agreement page. */
public class LoginTest extends AppTest {

    private LoginActivity openLogin(String phone) {
        LoginActivity page = open(LoginActivity.class).get();
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        return page;
    }

    private static AuthCodeDialog codeDialog(LoginActivity activity) {
        // The code dialog is found by its fragment tag "dialogCode"; null means it is not shown.
        return (AuthCodeDialog) activity.getSupportFragmentManager().findFragmentByTag("dialogCode");
    }

    /** Asks for the image code and waits for its dialog. */
    private static AuthCodeDialog requestImageCode(final LoginActivity activity) throws Exception {
        click(activity, R.id.btn_get_code);
        // The fragment can exist before its `Dialog` is created, so both are awaited before the
        // dialog's views are used.
        waitFor(() -> codeDialog(activity) != null && codeDialog(activity).getDialog() != null);
        return codeDialog(activity);
    }

    private static void submit(AuthCodeDialog dialog, String code) {
        ((EditText) dialog.getDialog().findViewById(R.id.et_auth_code_content)).setText(code);
        dialog.getDialog().findViewById(R.id.btn_code).performClick();
        // The button takes no second click within a second.
        later();
    }

    private static void waitForToast(int before) throws Exception {
        // Waits for a new toast by count, so that an earlier toast with the same text is not
        // mistaken for the new one.
        waitFor(() -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void newUserSignsInWithImageCodeAndSmsCode() throws Exception {
        final String phone = "13900000041";
        // The settings page is open behind; it is told of the sign-in by the bus.
        final TextView loginLabel = open(SettingActivity.class).get().findViewById(R.id.tv_log_name);
        assertEquals("立即登录", loginLabel.getText().toString());

        final LoginActivity page = openLogin(phone);
        final AuthCodeDialog dialog = requestImageCode(page);
        // The picture the server drew (120 x 44) is shown decoded.
        Bitmap picture = ((BitmapDrawable) ((ImageView) dialog.getDialog().findViewById(R.id.img_auth_code_content)).getDrawable()).getBitmap();
        assertEquals(120, picture.getWidth());
        assertEquals(44, picture.getHeight());
        submit(dialog, server.imageCodeFor(phone));
        // Success means both that the server issued an SMS code and that the dialog was dismissed.
        waitFor(() -> server.smsCodeFor(phone) != null && !dialog.isAdded());
        assertEquals("验证码已发送", lastToast());
        final Button getCode = page.findViewById(R.id.btn_get_code);
        // After the code is sent, the get-code button counts down and stays disabled.
        waitFor(() -> getCode.getText().toString().equals("重发(59s)"));
        assertFalse(getCode.isEnabled());

        ((EditText) page.findViewById(R.id.et_phone_code)).setText(server.smsCodeFor(phone));
        click(page, R.id.btn_login_submit);
        waitFor(page::isFinishing);
        assertEquals(phone, app().getCurrentUser().loginName);
        assertNotNull(app().getCurrentUser().token);
        SharedPreferences prefs = prefs();
        // The session token is written under `TOKEN_KEY` and the phone under `PHONE_KEY`, and both
        // match the current user.
        assertEquals(app().getCurrentUser().token, prefs.getString(AppConstants.TOKEN_KEY, null));
        assertEquals(phone, prefs.getString(AppConstants.PHONE_KEY, null));
        // The push alias is set (the stand-in answers 0) and the user counts as signed in.
        assertTrue(AppUtils.whetherLog());
        assertEquals("退出登录", loginLabel.getText().toString());
        // The point is found by sub-code and phone, and it records a successful first sign-in.
        Map<String, Object> point = await(() -> actionPoint("submit_zcdl_zcdl", "mobileNumber", phone));
        assertEquals("success", point.get("loginOrRegisterResult"));
        assertEquals("zc", point.get("loginOrRegister"));
    }

    @Test
    public void wrongCodesLeaveTheUserSignedOut() throws Exception {
        final String phone = "13900000042";
        LoginActivity page = openLogin(phone);
        final AuthCodeDialog dialog = requestImageCode(page);
        int toasts = ShadowToast.shownToastCount();
        submit(dialog, "0000");
        // Waits for the toast the wrong code causes, counted from before the submit.
        waitForToast(toasts);
        // A wrong image code shows the server's message, keeps the dialog open and sends no SMS code.
        assertEquals("图形验证码错误", lastToast());
        assertTrue(dialog.isAdded());
        assertNull(server.smsCodeFor(phone));

        submit(dialog, server.imageCodeFor(phone));
        waitFor(() -> server.smsCodeFor(phone) != null && !dialog.isAdded());
        ((EditText) page.findViewById(R.id.et_phone_code)).setText("000000".equals(server.smsCodeFor(phone)) ? "111111" : "000000");
        toasts = ShadowToast.shownToastCount();
        click(page, R.id.btn_login_submit);
        waitForToast(toasts);
        assertEquals("网络异常，请稍后重试", lastToast());
        assertFalse(page.isFinishing());
        assertFalse(AppUtils.whetherLog());
        // When nobody is signed in, the current user's `loginName` is the empty string, not null.
        assertEquals("", app().getCurrentUser().loginName);
    }

    @Test
    public void emptyOrMalformedInputIsStoppedBeforeItIsSent() throws Exception {
        LoginActivity page = openLogin("");
        ((EditText) page.findViewById(R.id.et_phone_code)).setText("123456");
        // An empty phone is rejected before any request is made, with the empty-input toast.
        click(page, R.id.btn_login_submit);
        assertEquals("手机号或验证码不能为空！", lastToast());
        later();
        ((EditText) page.findViewById(R.id.et_phone)).setText("1390000");
        click(page, R.id.btn_login_submit);
        assertEquals("请输入正确的手机号码", lastToast());
        later();

        // The image code dialog refuses an empty or too short code itself.
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000043");
        AuthCodeDialog dialog = requestImageCode(page);
        // A code of only a space counts as empty.
        submit(dialog, " ");
        assertEquals("验证码不能为空！", lastToast());
        // Two characters fail the four-character minimum.
        submit(dialog, "AB");
        assertEquals("验证码不能小于4位！！", lastToast());
        settle(200);
        assertTrue(dialog.isAdded());
        // Neither rejected code reached the server, so no SMS code exists for the phone.
        assertNull(server.smsCodeFor("13900000043"));
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() throws Exception {
        LoginActivity page = openLogin("");
        click(page, R.id.tv_protocol);
        Intent started = nextStarted();
        assertEquals(FindWebActivity.class.getName(), started.getComponent().getClassName());
        FindWebActivity agreement = launch(FindWebActivity.class, started);
        // `WebTest.web` finds the web view inside the page's `ll_find` container, whose last
        // loaded URL is the agreement page.
        WebView web = WebTest.web(agreement.findViewById(R.id.ll_find));
        assertEquals(server.baseUrl() + "h5/agreementRegister.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A second later: buttons take no second click within one second. */
    private static void later() {
        // Moves the main looper's clock on one second and runs the tasks due, so the click guard
        // lets the next click through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The store SharedPrefs writes the token and phone to. */
    private static SharedPreferences prefs() throws Exception {
        // The `preferences` field of the `SharedPrefs` singleton is read by name, so renaming it
        // breaks this lookup.
        Field field = SharedPrefs.class.getDeclaredField("preferences");
        field.setAccessible(true);
        return (SharedPreferences) field.get(SharedPrefs.getInstance(app()));
    }
}
