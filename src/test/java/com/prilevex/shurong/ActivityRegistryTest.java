/*
 * Checks that activity lifecycle callbacks keep the AppManager registry in step: created
 * activities are listed, the current one follows resume and pause, destroyed ones drop out, and
 * finishAll finishes them and empties the list. Assertions only concern the activities this test
 * builds, since the singleton may still list others.
 */
package com.prilevex.shurong;

import com.prilevex.shurong.mvp.accout.ui.GuideActivity;
import com.prilevex.shurong.mvp.accout.ui.NoNetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import unnamed.AppManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The activity registry MRApplication keeps through ActivityLifecycleListener in AppManager.
 * Robolectric keeps the AppManager singleton between tests, so earlier tests' activities may be listed too.
 */
public class ActivityRegistryTest extends AppTest {

    @Test
    public void lifecycleKeepsRegistryAndFinishAllFinishesThem() {
        AppManager registry = AppManager.getInstance(app());
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        assertTrue(registry.containsActivity(guide.get()));
        assertSame(guide.get(), registry.getCurrentActivity());

        ActivityController<NoNetActivity> noNet = Robolectric.buildActivity(NoNetActivity.class).create();
        assertTrue(registry.hasActivity(NoNetActivity.class));
        // Creating an activity without resuming it leaves the current activity unchanged.
        assertSame(guide.get(), registry.getCurrentActivity());
        guide.pause();
        // Pausing clears the current activity instead of falling back to another listed one.
        assertNull(registry.getCurrentActivity());
        noNet.start().resume();
        assertSame(noNet.get(), registry.getCurrentActivity());
        guide.stop().destroy();
        // Destroying removes the activity even though it was never finished explicitly.
        assertFalse(registry.containsActivity(guide.get()));

        registry.finishAll();
        assertTrue(noNet.get().isFinishing());
        assertTrue(registry.getActivities().isEmpty());
        // The list is empty after finishAll, so the re-added activity sits at index 0 and
        // removeActivityAt(0) returns it.
        registry.addActivity(noNet.get());
        assertSame(noNet.get(), registry.removeActivityAt(0));
    }
}
