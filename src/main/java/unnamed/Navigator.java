/*
 * Fluent builder for starting an Activity: newIntent fixes the starting activity, to sets the
 * target class, putString collects string extras in a Bundle, and launch starts the target with
 * those extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转：Navigator.newIntent(activity).to(X.class).putString(k, v).launch()
 */
public class Navigator {
    private Activity activity;
    private Class<?> target;
    /**
     * A fresh Bundle for each Navigator, so extras never carry over between launches.
     */
    private Bundle extras = new Bundle();

    private Navigator(Activity activity) {
        this.activity = activity;
    }

    public static Navigator newIntent(Activity activity) {
        return new Navigator(activity);
    }

    public Navigator to(Class<?> target) {
        this.target = target;
        return this;
    }

    public Navigator putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public void launch() {
        Intent intent = new Intent(activity, target);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
