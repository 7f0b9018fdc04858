/*
 * Shows a bottom-anchored option sheet. Its three action rows take their labels from the
 * constructor strings, and the chosen row is reported to OptionListener as 1, 2 or 3. Labels are
 * read when onCreateDialog builds the view, so setShieldingText only takes effect if called before
 * the dialog is shown. Every option tap, and cancel, dismisses the sheet. Each onCreate also
 * rewrites the static cameraDirectory from the external storage root.
 */
package com.prilevex.shurong.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.kit.DeviceUtils;

@SuppressLint("ValidFragment")
public class CircleDialog extends DialogFragment implements View.OnClickListener {

    public static final int REQUEST_CODE_CAMERA = 100;
    public static final int REQUEST_CODE_ALBUM = 101;
    public static final int REQUEST_CODE_CROP = 102;
    public static String cameraFileName = "camera.jpg"; //照相后从手机获得的图片的文件名
    public static String cameraDirectory; //手机存放照相后图片的目录
    public TextView titleView;
    public View contentView;
    /**
     * May be null, in which case onClick dismisses without reporting anything.
     */
    private OptionListener listener;
    private String shieldingText;
    private String reportText;
    private String deleteText;


    public CircleDialog(OptionListener listener, String shieldingText, String reportText, String deleteText) {
        this.listener = listener;
        this.shieldingText = shieldingText;
        this.reportText = reportText;
        this.deleteText = deleteText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Static, so each new instance rewrites this path for every reader. It is built by string
        // concatenation onto the external storage directory.
        cameraDirectory = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // The window exists only after the dialog is created, so sizing happens here. The width is
        // nine tenths of DeviceUtils.getScreenWidth, truncated to int, so a width of 1080 gives
        // 972. The height is 242 dp converted through dpToPixel.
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
        // Kept in the public contentView field and replaced each time the dialog view is rebuilt.
        contentView = View.inflate(getActivity(), R.layout.dialog_circle, null);


        View v1 = contentView.findViewById(R.id.v_xt1);
        View v2 = contentView.findViewById(R.id.v_xt2);

        TextView shieldingTxt = contentView.findViewById(R.id.tv_shielding);
        shieldingTxt.setOnClickListener(this);
        TextView reportTxt = contentView.findViewById(R.id.tv_pb);
        reportTxt.setOnClickListener(this);
        TextView deleteTxt = contentView.findViewById(R.id.tv_delete);
        deleteTxt.setOnClickListener(this);
        TextView cancelTxt = contentView.findViewById(R.id.cancel_btn);
        cancelTxt.setOnClickListener(this);

        // A null or empty label hides that row entirely.
        if (!TextUtils.isEmpty(shieldingText)) {
            shieldingTxt.setText(shieldingText);
        } else {
            shieldingTxt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(reportText)) {
            reportTxt.setText(reportText);
        } else {
            reportTxt.setVisibility(View.GONE);
        }

        // The delete row behaves differently. With no label it stays visible with a default text,
        // and the two views v1 and v2 are hidden instead.
        if (!TextUtils.isEmpty(deleteText)) {
            deleteTxt.setText(deleteText);
        } else {
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            deleteTxt.setText("删除");
        }

        return contentView;
    }

    /**
     * Changes only the stored label, so a sheet that is already built keeps its old text.
     */
    public void setShieldingText(String txt) {
        this.shieldingText = txt;
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Option numbers are fixed by row: shielding reports 1, report reports 2 and delete
        // reports 3. Cancel reports nothing.
        if (vId == R.id.cancel_btn) {
            dismiss();
        } else if (vId == R.id.tv_shielding) {
            if (listener != null) {
                listener.onOptionSelected(1);
            }
            dismiss();
        } else if (vId == R.id.tv_pb) {
            if (listener != null) {
                listener.onOptionSelected(2);
            }
            dismiss();
        } else if (vId == R.id.tv_delete) {
            if (listener != null) {
                listener.onOptionSelected(3);
            }
            dismiss();
        }
    }

    //点击选择
    public interface OptionListener {
        void onOptionSelected(int option);
    }

}
