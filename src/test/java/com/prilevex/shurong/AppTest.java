/*
 * Base for the app's Robolectric tests: it starts the loopback API server once per JVM and points
 * the app at it through a system property, grants runtime permissions, and clears FileProvider's
 * cached path tables before each test. Network replies reach the app on the main looper, so the
 * helpers wait by idling that looper in a loop with short sleeps. Other helpers launch pages, tap
 * views, read texts and toasts, fetch dialogs and fragments, simulate pulls, and sign a phone in
 * with the same API calls as the login page. Pages opened with open() are torn down after each
 * test; those from launch() are not.
 */
package com.prilevex.shurong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import unnamed.ApiClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the API server stand-in on loopback (the app is pointed at it by the
 * shurong.server setting), the permissions granted, and helpers that run the main looper while the
 * app's requests come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by every test in the JVM, so data one test posts stays for later ones; tests count or
     * search rather than assume an empty server.
     */
    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the OS pick a free port; the property is set only once, as the server is
            // started only once.
            server = ApiServer.start(0);
            System.setProperty("shurong.server", server.baseUrl());
        }
        // Granted before every test because each test gets a fresh application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // FileProvider keeps the folders of the first test that used it; Robolectric gives each test new ones.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // The cache is private and static, so it is reached by reflection; if the field is
        // missing, this setup throws and every test fails.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * Controllers from open(), destroyed in reverse order after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Lets posted work finish, so ButterKnife's click debouncer is free for the next test, then
     * closes the pages opened with open() (their threads and bus subscriptions end with them).
     */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        // Reverse order closes the last opened page first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /**
     * Runs the action and returns the status it passed to System.exit (-1 when it did not exit).
     * The exit is stopped by a SecurityManager, so the test JVM keeps running.
     */
    @SuppressWarnings("removal")
    protected static int exitStatusOf(Runnable action) {
        // An array so the anonymous manager can write the code; it stays -1 when the action never
        // asks to exit.
        final int[] status = {-1};
        SecurityManager kept = System.getSecurityManager();
        // Every other permission check passes, so only exit is affected while this manager is
        // installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                // The code is recorded before the exit is refused.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } finally {
            // Restored in finally so a throwing action still leaves the previous manager in place.
            System.setSecurityManager(kept);
        }
        return status[0];
    }

    /** Starts the page; it is closed after the test. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller;
    }

    protected static MRApplication app() {
        return (MRApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive through it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds; the condition is checked after each idle so replies posted
        // in the meantime are seen.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives background network threads time to post their results to the looper.
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** Runs the main looper as waitFor does until the value is there (not null) and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Callable<T> value) throws Exception {
        Object[] found = new Object[1];
        // Each result is kept as it is tested, so the non-null value is returned without calling
        // the callable again.
        waitFor(() -> (found[0] = value.call()) != null);
        return (T) found[0];
    }

    /** Runs the body while the app's API points at a loopback port nobody listens on. */
    protected static void withServerDown(Callable<Void> body) throws Exception {
        int port;
        // Binding port 0 and closing at once yields a loopback port that was just free and now has
        // no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Field service = ApiClient.class.getDeclaredField("apiService");
        service.setAccessible(true);
        Object kept = service.get(null);
        System.setProperty("shurong.server", "http://127.0.0.1:" + port + "/");
        // The cached service field is nulled for the body, and both it and the property are
        // restored in finally even when the body fails.
        service.set(null, null);
        try {
            body.call();
        } finally {
            System.setProperty("shurong.server", server.baseUrl());
            service.set(null, kept);
        }
    }

    /** Runs the main looper for the given time, for work that must not happen. */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity start the app makes and returns its intent. */
    protected static Intent waitStarted() throws Exception {
        // Fails once waitFor times out if no start was recorded.
        return await(AppTest::nextStarted);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // setup() takes the page through create, start and resume to visible; pages launched here
        // are not closed by drainMainLooper.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the view with the id under root; the next tap is taken once the main looper has run. */
    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity page, int id) {
        tap(page.getWindow().getDecorView(), id);
    }

    /** Taps as tap does and returns the class name of the page the tap started (null when none). */
    protected static String startedClass(View root, int id) {
        tap(root, id);
        Intent started = nextStarted();
        // getNextStartedActivity removes the intent it returns, so each recorded start is reported
        // once.
        return started == null ? null : started.getComponent().getClassName();
    }

    protected static String startedClass(Activity page, int id) {
        return startedClass(page.getWindow().getDecorView(), id);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Scrolls the row into view and returns its view. */
    protected static View row(RecyclerView list, int position) throws Exception {
        // RecyclerView has holders only for laid-out rows, so the row is scrolled to and the
        // layout awaited before its view can be found.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The content of the dialog the page shows under the tag. */
    protected static View dialog(FragmentActivity page, String tag) throws Exception {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Types the name into the nickname dialog the page shows and presses save. */
    protected static void saveNickname(FragmentActivity page, String name) throws Exception {
        View dialog = dialog(page, "NicknameDialog");
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_save).performClick();
    }

    /** A finger pulls the content down (direction 1) or up (-1) past the threshold and lets go. */
    protected static void pull(View layout, int direction) throws Exception {
        // An earlier pull's indicator closes after its delay (up to 2 s) first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle(100);
        float y = layout.getHeight() / 2f;
        // 200 dp in pixels with the sign of direction; at density 2 and direction -1 the finger
        // moves 400 px up.
        float step = 200 * layout.getResources().getDisplayMetrics().density * direction;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at mid-height, a move of an eighth of the distance, a move of the whole distance,
        // then release at that same point.
        float[] ys = {y, y + step / 8, y + step, y + step};
        for (int i = 0; i < actions.length; i++) {
            // Event times run 0, 20, 40 and 60 ms, all with downTime 0.
            MotionEvent e = MotionEvent.obtain(0, i * 20, actions[i], layout.getWidth() / 2f, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Waits until the page holds a fragment of the type with its view made and returns it (the last such). */
    protected static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) throws Exception {
        return await(() -> {
            T found = null;
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                // Overwrites on every match, so the last fragment of the type with a view wins;
                // null keeps await waiting.
                found = type.isInstance(f) && f.getView() != null ? type.cast(f) : found;
            }
            return found;
        });
    }

    /**
     * The pointInfo of the first action point the server got with the sub code whose pointInfo holds
     * the value under the key; null when there is none.
     */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> actionPoint(String subCode, String key, String value) {
        for (Map<String, Object> point : server.actionPoints()) {
            Map<String, Object> info = (Map<String, Object>) point.get("pointInfo");
            // value.equals is used so a missing key or a null info simply fails the match.
            if (subCode.equals(point.get("pointSubCode")) && info != null && value.equals(info.get(key))) {
                return info;
            }
        }
        return null;
    }

    /**
     * Signs the phone in at the server the way the login page does (image code, SMS code, login)
     * and keeps the user as the login page does.
     */
    @SuppressWarnings("unchecked")
    protected static User signIn(String phone) throws Exception {
        // The body grows step by step: mobile, then imageCode, then smsCode, each request
        // resending the earlier fields.
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", phone);
        ApiClient.getApiService().validateImage(new Gson().toJson(body)).toBlocking().first();
        body.put("imageCode", server.imageCodeFor(phone));
        ApiClient.getApiService().checkImage(new Gson().toJson(body)).toBlocking().first();
        body.put("smsCode", server.smsCodeFor(phone));
        BaseModel<User> login = ApiClient.getApiService().login(new Gson().toJson(body)).toBlocking().first();
        // Stores the user and the ALIAS_STATE flag directly, without the login page; seedPosts
        // resets both when it signs out.
        app().setUser(login.getData());
        DataHelper.putBooleanSF(app(), "ALIAS_STATE", true);
        return login.getData();
    }
}
