/*
 * Builds a centered, untitled dialog with one text field plus save and close buttons. The listener
 * is captured in the constructor and called from the save path. The view is created in
 * onCreateDialog and sized in onResume, after the window exists. The save button, the close icon
 * or the back key dismisses it, but a touch outside does not.
 */
package com.prilevex.shurong.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilevex.shurong.R;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.widget.view.ClearEditText;
import com.prilevex.shurong.widget.view.NoDoubleClickButton;

import unnamed.ToastUtil;

/**
 * Centered dialog for editing the nickname. A trimmed, non-empty name goes to NicknameListener,
 * when one was given.
 */
@SuppressLint("ValidFragment")
public class NicknameDialog extends DialogFragment implements View.OnClickListener {
    private ClearEditText nicknameEdit;
    private String nickname;
    private NicknameListener listener;

    /**
     * A null listener leaves the field null, so saving still validates and dismisses but reports
     * nothing.
     */
    public NicknameDialog(NicknameListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Targets the host activity's window and keeps its soft keyboard hidden while the dialog
        // is created.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // A fixed 280 by 215 dp size, centered and converted to pixels through
        // DeviceUtils.dpToPixel.
        if (window != null) {
            // 设置宽高
            window.setLayout((int) DeviceUtils.dpToPixel(getActivity(), 280),
                    (int) DeviceUtils.dpToPixel(getActivity(), 215));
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


    private View createView() {
        View contentView = View.inflate(getActivity(), R.layout.dialog_nickname, null);
        NoDoubleClickButton submit = contentView.findViewById(R.id.btn_save);
        ImageView close = contentView.findViewById(R.id.iv_close_dialog);
        nicknameEdit = contentView.findViewById(R.id.et_name);

        submit.setOnClickListener(this);
        close.setOnClickListener(this);
        return contentView;
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The dialog is dismissed after submitNickname returns in every case, including when an
        // empty name was rejected and only the toast was shown.
        if (vId == R.id.btn_save) {
            submitNickname();
            dismiss();
        } else if (vId == R.id.iv_close_dialog) {
            dismiss();
        }
    }

    private void submitNickname() {
        // Whitespace is trimmed first, so a name of only spaces becomes empty and is rejected,
        // while " abc " is reported as "abc".
        nickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(getContext(), "昵称不能为空！", Toast.LENGTH_LONG);
            return;
        }
        // Reached only with a non-empty name, and called at most once per save tap.
        if (listener != null) {
            listener.onNicknameEntered(nickname);
        }
    }


    public interface NicknameListener {
        void onNicknameEntered(String nickname);
    }

}
