/*
 * Shows a centered dialog that lists fixed complaint reasons in a three-column grid. The tapped
 * reason's text is passed to ComplaintListener, and then the dialog is dismissed. The reason
 * strings serve as both the grid labels and the reported value, so the adapter and the click
 * handler share the complaintItems list. The close icon or the back key closes the dialog, but a
 * touch outside does not.
 */
package com.prilevex.shurong.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.mvp.home.adapter.ComplaintsAdapter;
import com.prilevex.shurong.mvp.home.adapter.GridSpacingItemDecoration;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ComplaintsDialog extends DialogFragment implements View.OnClickListener {
    private ComplaintListener listener;
    private ComplaintsAdapter adapter;
    /**
     * Shared by the adapter and the item click handler, and a grid position indexes straight into
     * it.
     */
    private List<String> complaintItems = new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;

    /**
     * Both listener and context are stored only when listener is non-null. With a null listener,
     * context stays null as well, and that null is what the layout manager and the spacing
     * decoration receive.
     */
    public ComplaintsDialog(ComplaintListener listener, Context context) {
        if (listener != null) {
            this.listener = listener;
            this.context = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity's soft keyboard hidden while the dialog is up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 设置宽高
            window.setLayout((int) DeviceUtils.dpToPixel(getActivity(), 280),
                    (int) DeviceUtils.dpToPixel(getActivity(), 215));
            // The size is a fixed 280 by 215 dp converted to pixels, applied once the dialog
            // window exists.
            window.setGravity(Gravity.CENTER);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.activityDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击空位不会消失
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(createView());
        return dialog;
    }


    /**
     * 加载布局
     *
     * @return View
     */
    private View createView() {
        View contentView = View.inflate(getActivity(), R.layout.dialog_complaints, null);
        ImageView close = contentView.findViewById(R.id.iv_close_dialog);
        recyclerView = contentView.findViewById(R.id.rv_jb);

        // This order is the display order, and each grid position maps back to one of these
        // labels. The list is refilled each time the dialog view is created.
        complaintItems.clear();
        complaintItems.add("有害信息");
        complaintItems.add("垃圾营销");
        complaintItems.add("不实信息");
        complaintItems.add("违法信息");
        complaintItems.add("黄色信息");
        // Three columns over five reasons give two rows: three items, then two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Spacing comes from the dimen5dp resource, resolved against the stored context.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(context, R.dimen.dimen5dp);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ComplaintsAdapter(R.layout.item_complaints, complaintItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener, a tap neither reports nor dismisses, and the dialog stays
                // open.
                if (listener != null) {
                    // position indexes the same list the adapter shows, so position 3 reports the
                    // fourth reason.
                    listener.onComplaintSelected(complaintItems.get(position));
                    dismiss();
                }
            }
        });

        close.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the close icon uses this listener, because grid taps arrive through the adapter's
        // item listener instead.
        if (vId == R.id.iv_close_dialog) {
            dismiss();
        }
    }

    public interface ComplaintListener {
        void onComplaintSelected(String reason);
    }


}
