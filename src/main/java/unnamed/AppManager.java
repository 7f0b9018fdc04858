/*
 * Keeps a process-wide registry of live activities and of the one currently resumed, so code can
 * finish activities by class, check for them, or shut the app down. A single instance comes from
 * getInstance, which keeps the context from its first call. The list is created lazily, and adds
 * and removes lock on the AppManager class. finishAll finishes and removes each entry, and exitApp
 * runs it before killing background processes for the package and exiting.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppManager {
    private static AppManager instance;
    private Activity currentActivity;
    public List<Activity> activities;
    private Context context;

    private AppManager(Context context){
        this.context = context;
    }
    /**
     * 单例模式中获取唯一的AppManager实例
     *
     * @return 唯一实例
     */
    public static AppManager getInstance(Context context) {
        if (instance == null) {
            // Creation is double-checked under the RetrofitBuilder class lock. Later calls return
            // the first instance and ignore their context argument.
            synchronized (RetrofitBuilder.class) {
                if (instance == null) {
                    instance = new AppManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * @des 添加Activity
     */
    public void addActivity(Activity activity){
        if(activities == null){
            activities = new LinkedList<>();
        }
        synchronized (AppManager.class){
            // Duplicates are skipped, so an activity appears at most once however often it is
            // added.
            if(!activities.contains(activity)){
                activities.add(activity);
            }
        }
    }


    /**
     * @des 设置当前resume的Activity
     */
    public void setCurrentActivity (Activity currentActivity){
        this.currentActivity=currentActivity;
    }

    /**
     * @des 获取当前resume的Activity
     */
    public Activity getCurrentActivity (){
        return currentActivity;
    }
    /**
     * @des 获取当前activity堆栈
     */
    public List<Activity> getActivities () {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        return activities;
    }
    /**
     * @des 删除Activity
     */
    public void removeActivity(Activity activity){
        if(activities != null){
            synchronized (AppManager.class){
                if(activities.contains(activity)){
                    activities.remove(activity);
                }
            }
        }
    }

    /**
     * @des 删除指定位置的Activity
     */
    public Activity removeActivityAt(int location){
        Activity removed = null;
        if(activities != null){
            synchronized (AppManager.class){
                // Out-of-range positions, including negatives, leave the list unchanged and make
                // the method return null.
                if(location>=0&&location<activities.size()){
                    removed=activities.remove(location);
                }
            }
        }
        return removed;
    }

    /**
     * @des 结束指定的Activity
     */
    public void finishActivity(Class<?> cls){
        if(activities != null){
            for (Activity activity:
                    activities) {
                // Only the exact runtime class matches, so subclasses of cls are not finished.
                // Entries stay in the list until removeActivity or another removal takes them out.
                if(activity.getClass().equals(cls)){
                    activity.finish();
                }
            }
        }
    }

    /**
     * @des 判断是否存在此Activity
     */
    public boolean containsActivity(Activity activity){
        if(activities != null){
            return activities.contains(activity);
        }
        return false;
    }
    /**
     * @des 检测当前activity堆栈中是否存在了指定activity
     */
    public boolean hasActivity(Class<?> cls){
        if(activities != null){
            for (Activity activity:
                    activities) {
                if(activity.getClass().equals(cls)){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * @des 结束所有的Activity
     */
    public void finishAll(){
        for (Iterator<Activity> iterator = getActivities().iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            activity.finish();
            // Removing through the iterator avoids a concurrent modification while the loop walks
            // the list. getActivities makes the loop a no-op when nothing was ever added.
            iterator.remove();
        }
    }

    /**
     * @des 退出应用程序
     */
    public void exitApp(){
        try {
            finishAll();
            if(activities != null){
                activities =null;
            }
            ActivityManager activityMgr= (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Runs after finishAll has emptied the list. System.exit then ends the process, so the
            // call does not return normally.
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
