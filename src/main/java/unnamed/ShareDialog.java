/*
 * Bottom sheet of share choices shown in a grid, with a cancel button. Items may be set before or
 * after the dialog is created. setItems stores the list and, once onCreate has found the grid,
 * also pushes it into the adapter, while onCreate loads whatever list is stored at that moment. A
 * tap on a cell reports only its position, so the caller maps it back to its own list.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prilevex.shurong.R;

import java.util.List;

/**
 * 分享选项Dialog
 */

public class ShareDialog extends Dialog implements View.OnClickListener {

    private List<ShareItem> items;
    private OnShareItemClickListener listener;
    /**
     * Stays null until onCreate runs, and setItems uses this to tell whether the views exist yet.
     */
    private GridView gridView;

    public interface OnShareItemClickListener {
        void onShareItemClick(int position);
    }

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.ShareDialog);
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_share_view);
        gridView = findViewById(R.id.gv_share_content);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // Reuses the grid's adapter if there is one, or else creates one. Either way the current
        // list is used, and a null list shows zero items.
        if (gridView.getAdapter() != null) {
            ShareItemAdapter adapter = (ShareItemAdapter) gridView.getAdapter();
            adapter.setItems(items);
        } else {
            ShareItemAdapter adapter = new ShareItemAdapter(items);
            gridView.setAdapter(adapter);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap does nothing and the dialog stays open. Dismissing
                // is left to the listener.
                if (listener != null) {
                    listener.onShareItemClick(position);
                }
            }
        });
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding and setting full width, content height and bottom gravity
            // makes the sheet span the bottom edge of the screen instead of keeping the window's
            // default padding.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Animation_BottomSelect);
        }
    }

    public List<ShareItem> getItems() {
        return items;
    }

    public void setItems(List<ShareItem> items) {
        this.items = items;
        if (gridView != null) {
            if (gridView.getAdapter() != null) {
                ShareItemAdapter adapter = (ShareItemAdapter) gridView.getAdapter();
                adapter.setItems(items);
            } else {
                ShareItemAdapter adapter = new ShareItemAdapter(items);
                gridView.setAdapter(adapter);
            }
        }
    }

    public OnShareItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share_cancel) {
            dismiss();
        }
    }
}
