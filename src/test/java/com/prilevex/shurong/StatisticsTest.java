/*
 * Checks the statistics records the login page sends, by reading what the server collected. Each
 * test notes how many records the server holds before opening the page, then searches only later
 * ones with record, so records from earlier tests cannot match. The lookups go through await or
 * waitFor. The signed-in test covers the enter record, a phone-input action point and the leave
 * record on pause; the signed-out one covers the empty user.
 */
package com.prilevex.shurong;

import android.os.Build;
import android.provider.Settings;
import android.widget.EditText;

import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Statistics: the login page's enter/leave records and its action point reach the statistics server. */
public class StatisticsTest extends AppTest {

    /** The first record from the given index whose fields match the pairs (key, value or "*" for any). */
    private static Map<String, Object> record(List<Map<String, Object>> records, int from, String... pairs) {
        // from is a count taken before the page opened; it must not exceed the current size, or
        // subList throws.
        for (Map<String, Object> rec : records.subList(from, records.size())) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                // Every pair must match: "*" only needs a non-null field, and any other value must
                // equal the field. With pairs (pointCode, sr_ym_zcdl, intoTime, *), a record with
                // that code and any intoTime matches. An odd number of arguments throws
                // ArrayIndexOutOfBoundsException.
                match &= "*".equals(pairs[i + 1]) ? rec.get(pairs[i]) != null : pairs[i + 1].equals(rec.get(pairs[i]));
            }
            if (match) {
                return rec;
            }
        }
        // Returns null when nothing matches, which the leave-record check uses to prove absence
        // before pause.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> info(Map<String, Object> rec, String key) {
        // The cast is unchecked beyond Map itself: a nested value that is not a Map fails with
        // ClassCastException here, and a missing key gives null.
        return (Map<String, Object>) rec.get(key);
    }

    @Test
    public void loginPageSendsEnterLeaveAndActionPoints() throws Exception {
        final User user = signIn("13900000081");
        final String id = String.valueOf(user.getUserId());
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-81");
        final int pages = server.pagePoints().size();
        final int points = server.actionPoints().size();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();

        // The mobile field carries the user id, not the phone number, and "*" only requires
        // intoTime to be present.
        final String[] entered = {"pointCode", "sr_ym_zcdl", "mobile", id, "intoTime", "*"};
        Map<String, Object> enter = await(() -> record(server.pagePoints(), pages, entered));
        assertEquals("1001", enter.get("accessCode"));
        Map<String, Object> appInfo = info(enter, "appInfo");
        assertEquals(id, appInfo.get("userId"));
        assertEquals("13900000081", appInfo.get("userName"));
        assertEquals("device-81", appInfo.get("deviceId"));
        assertEquals(Build.VERSION.RELEASE, appInfo.get("systemVersion"));
        assertEquals("official", appInfo.get("channel"));
        assertEquals("110", appInfo.get("appVersion"));

        ((EditText) login.get().findViewById(R.id.et_phone)).setText("1");
        Map<String, Object> point = await(() -> record(server.actionPoints(), points, "pointSubCode", "input_zcdl_sjh"));
        assertEquals("zcdl", point.get("pointCode"));
        Map<String, Object> pointInfo = info(point, "pointInfo");
        assertEquals("13900000081", pointInfo.get("mobileNumber"));
        assertEquals(id, pointInfo.get("userId"));
        assertEquals("device-81", pointInfo.get("deviceId"));
        assertEquals(Build.VERSION.RELEASE, pointInfo.get("osType"));

        final String[] left = {"pointCode", "sr_ym_zcdl", "mobile", id, "outTime", "*"};
        // No leave record may exist before pause; pausing is what sends it.
        assertNull(record(server.pagePoints(), pages, left));
        login.pause();
        assertEquals("1001", await(() -> record(server.pagePoints(), pages, left)).get("accessCode"));
        login.stop().destroy();
    }

    /** Signed out (the login page's usual visitor) the records still go out, for the empty user. */
    @Test
    public void signedOutVisitIsRecorded() throws Exception {
        app().setUser(null);
        final int pages = server.pagePoints().size();
        open(LoginActivity.class);
        waitFor(() -> record(server.pagePoints(), pages, "pointCode", "sr_ym_zcdl", "mobile", "0") != null);
        Map<String, Object> appInfo = info(record(server.pagePoints(), pages, "pointCode", "sr_ym_zcdl"), "appInfo");
        assertEquals("0", appInfo.get("userId"));
        assertEquals("", appInfo.get("userName"));
    }
}
