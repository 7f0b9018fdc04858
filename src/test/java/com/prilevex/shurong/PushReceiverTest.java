/*
 * Broadcasts push-SDK intents to the app and checks that only opened notifications start an
 * activity. The activity is chosen by the jump JSON held in the data field of the extra. push
 * builds the intent, sends it and waits briefly for delivery. nextStarted then reads what the
 * receiver started, or null when it started nothing.
 */
package com.prilevex.shurong;

import android.content.Intent;

import com.prilevex.shurong.kit.jiguang.MyJPushReceiver;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.my.ui.CollectionActivity;

import org.json.JSONObject;
import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Push receipt: the push SDK's broadcasts go to the receiver the manifest registers
 * (sendBroadcast; Robolectric delivers to manifest receivers), an opened one opens its page.
 */
public class PushReceiverTest extends AppTest {

    /** Broadcasts a push intent with the extra the SDK carries: {"data": jump JSON}. */
    private static void push(String action, String jump) throws Exception {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "新消息");
        // The data value is the jump JSON as a string, so the extra is JSON that holds JSON text.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("data", jump).toString());
        app().sendBroadcast(intent);
        // Broadcast delivery is asynchronous, so the test settles before reading starts.
        settle(100);
    }

    @Test
    public void receivedPushesAreTakenAndAnOpenedOneOpensItsPage() throws Exception {
        // setPackage keeps the query to the app's own receivers; the first match must be
        // MyJPushReceiver.
        Intent probe = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName());
        assertEquals(MyJPushReceiver.class.getName(),
                app().getPackageManager().queryBroadcastReceivers(probe, 0).get(0).activityInfo.name);
        String collections = "{\"jump\":\"SR_CollectionPage\",\"param\":\"\"}";
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, collections);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, collections);
        // Received messages and notifications start nothing, even though they carry the same jump.
        assertNull(nextStarted());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, collections);
        Intent opened = nextStarted();
        assertEquals(CollectionActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver starts from a non-activity context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** An H5 push opens the web page with its url; a page the app does not know opens nothing. */
    @Test
    public void openedH5PushOpensWebPageAndUnknownOpensNothing() throws Exception {
        // The param is itself a JSON string holding the url, so its quotes are escaped twice.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"jump\":\"SR_H5Page\",\"param\":\"{\\\"url\\\":\\\"https://news.example/a.html\\\"}\"}");
        Intent opened = nextStarted();
        assertEquals(FindWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/a.html", opened.getStringExtra(FindWebActivity.EXTRA_URL));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"jump\":\"SR_Unknown\"}");
        assertNull(nextStarted());
        // An opened push whose extra is missing, not JSON or without data opens nothing either.
        for (String extra : new String[]{null, "新消息", "{}"}) {
            app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_MESSAGE, "新消息").putExtra(JPushInterface.EXTRA_EXTRA, extra));
            settle(100);
        }
        assertNull(nextStarted());
    }
}
