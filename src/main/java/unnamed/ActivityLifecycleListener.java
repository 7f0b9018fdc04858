/*
 * Mirrors activity lifecycle events into an AppManager. Each created activity joins its list and
 * each destroyed one leaves it. The resumed activity is held as the current one until it pauses.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private AppManager activityManager;

    public ActivityLifecycleListener(AppManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //保存当前activity
        activityManager.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        //设置当前actvityt为resume状态
        activityManager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //当activity处于paused状态时，应取消当前activity的引用
        if (activityManager.getCurrentActivity() == activity) {
            activityManager.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityManager.removeActivity(activity);
    }
}
