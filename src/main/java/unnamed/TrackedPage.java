/*
 * Adds page analytics to a fragment. Each resume starts a page record and each pause ends one,
 * named by the simple class name of context rather than of the fragment.
 */
package unnamed;

import com.pgy.mvp.mvp.PgyFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class TrackedPage <P> extends PgyFragment {

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(context.getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(context.getClass().getSimpleName());
    }


}
