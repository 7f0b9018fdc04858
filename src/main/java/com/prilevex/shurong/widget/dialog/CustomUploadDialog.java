/*
 * Shows a bottom-anchored sheet with take and select-image rows and reports the choice to
 * OptionListener as 1 or 2. Every tap, including cancel, dismisses the sheet. The title is read
 * when the view is built, so setTitle must be called before the dialog is shown. As an
 * RxDialogFragment, it also emits lifecycle events for RxLifecycle bindings. Each onCreate
 * rewrites the static cameraDirectory from external storage.
 */
package com.prilevex.shurong.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.kit.DeviceUtils;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class CustomUploadDialog extends RxDialogFragment implements View.OnClickListener {

    public static final int REQUEST_CODE_CAMERA = 100;
    public static final int REQUEST_CODE_ALBUM = 101;
    public static final int REQUEST_CODE_CROP = 102;
    public static String cameraFileName = "camera.jpg"; //照相后从手机获得的图片的文件名
    public static String cameraDirectory; //手机存放照相后图片的目录
    public TextView titleView;
    public View contentView;
    private String title;
    private OptionListener listener;


    /**
     * The listener may be null, in which case choices are not reported.
     */
    public CustomUploadDialog(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Static, so each instance rewrites this path for every reader.
        cameraDirectory = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // The width is nine tenths of DeviceUtils.getScreenWidth, so 720 gives 648. The height is
        // 242 dp converted through dpToPixel.
        if (window != null) {
            // 设置宽高
            window.setLayout((int) (9.0f * DeviceUtils.getScreenWidth(getActivity()) / 10.0f),
                    (int) DeviceUtils.dpToPixel(getActivity(), 242));
            window.setGravity(Gravity.BOTTOM);
        }
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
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
        contentView = View.inflate(getActivity(), R.layout.layout_custom_upload_dialog, null);
        titleView = contentView.findViewById(R.id.tv_title);
        // title is null unless setTitle ran before the dialog was created.
        titleView.setText(title);

        TextView cancelTxt = contentView.findViewById(R.id.cancel_btn);
        cancelTxt.setOnClickListener(this);
        TextView takeTxt = contentView.findViewById(R.id.take_btn);
        takeTxt.setOnClickListener(this);
        TextView selectImgTxt = contentView.findViewById(R.id.select_img);
        selectImgTxt.setOnClickListener(this);
        return contentView;
    }

    /**
     * Has no effect on a sheet already shown, because the title view reads this value only in
     * createView.
     */
    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Take reports 1 and select-image reports 2. Cancel only dismisses.
        if (vId == R.id.cancel_btn) {
            dismiss();
        } else if (vId == R.id.take_btn) {
            if (listener != null) {
                listener.onOptionSelected(1);
            }
            dismiss();
        } else if (vId == R.id.select_img) {
            if (listener != null) {
                listener.onOptionSelected(2);
            }
            dismiss();
        }
    }

    //点击选择
    public interface OptionListener {
        void onOptionSelected(int option);
    }

}
