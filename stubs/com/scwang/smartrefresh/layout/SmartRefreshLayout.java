// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh is not served on Maven Central): a
// FrameLayout around one content view. Pulling the content down at its top past a threshold
// refreshes, pulling it up at its bottom (when load-more is enabled) loads more; the content stays
// moved aside, over the primary colour, until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int threshold;
    private int state = STATE_NONE;
    private float downY;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /**
     * Only the first colour is used, as this layout's background behind the moved content;
     * SmartRefreshLayout passes its colours to its header and footer, which this stub does not
     * have.
     */
    public void setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), colorIds[0]));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
    }

    /**
     * The refresh starts on the next main-loop turn with no header animation; the library animates
     * its header open before it calls the listener.
     */
    public void autoRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_NONE) {
                    startRefresh();
                }
            }
        });
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(STATE_REFRESHING, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(STATE_LOADING, delayed);
    }

    private RefreshLayout finish(final int busyState, int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == busyState) {
                    state = STATE_NONE;
                    moveContent(0);
                }
            }
        }, delayed);
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.animate().translationY(offset).setDuration(200).start();
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        moveContent(threshold);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        moveContent(-threshold);
        loadMoreListener.onLoadMore(this);
    }

    private boolean canPull(float dy) {
        View content = content();
        if (content == null) {
            return false;
        }
        if (dy > 0) {
            // A pull down works here only with a refresh listener set, whereas SmartRefreshLayout
            // has refresh enabled by default, with or without one.
            return refreshListener != null && !content.canScrollVertically(-1);
        }
        return enableLoadMore && loadMoreListener != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    /** A vertical move past the touch slop, where the content cannot scroll that way, starts a pull. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (state == STATE_NONE && Math.abs(dy) > touchSlop && canPull(dy)) {
            state = STATE_DRAGGING;
            downY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != STATE_DRAGGING) {
            // Touches no child takes still come here, so a pull can start on empty space too.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                startDrag(ev);
            }
            return true;
        }
        View content = content();
        // The content follows half the finger's way, at most three thresholds.
        float offset = Math.max(-3 * threshold, Math.min(3 * threshold, (ev.getY() - downY) / 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
                if (offset >= threshold && canPull(offset)) {
                    startRefresh();
                } else if (offset <= -threshold && canPull(offset)) {
                    startLoadMore();
                } else {
                    state = STATE_NONE;
                    moveContent(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                state = STATE_NONE;
                moveContent(0);
                break;
        }
        return true;
    }
}
