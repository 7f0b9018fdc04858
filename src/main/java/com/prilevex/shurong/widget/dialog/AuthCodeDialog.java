/*
 * Shows a centered, untitled dialog with a code image and a text field, and hands a trimmed code
 * of at least four characters to CodeListener. The bitmap and both listeners come in through the
 * constructor and are read when onCreateDialog builds the view, so they must be set before the
 * dialog is shown. A tap on the image is forwarded to ImageClickListener. The close icon or the
 * back key dismisses the dialog, but a touch outside does not.
 */
package com.prilevex.shurong.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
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

@SuppressLint("ValidFragment")
public class AuthCodeDialog extends DialogFragment implements View.OnClickListener {
    private ClearEditText authCodeEdit;
    private ImageView authCodeImage;
    private String authCode;
    private Bitmap codeBitmap;
    private CodeListener codeListener;
    private ImageClickListener imageClickListener;

    /**
     * All three arguments are stored only when codeListener is non-null. Otherwise every field
     * stays null, including the bitmap and the image listener.
     */
    public AuthCodeDialog(CodeListener codeListener, Bitmap codeBitmap, ImageClickListener imageClickListener) {
        if (codeListener != null) {
            this.codeListener = codeListener;
            this.codeBitmap = codeBitmap;
            this.imageClickListener = imageClickListener;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the hosting activity's window, not the dialog's, to keep the soft keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Set in onResume, once the dialog window exists, so the 280 by 215 dp size and the
            // centering override what the style and layout would give.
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
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(createView());
        return dialog;
    }


    private View createView() {
        View contentView = View.inflate(getActivity(), R.layout.dialog_register_code, null);
        NoDoubleClickButton submit = contentView.findViewById(R.id.btn_code);
        ImageView close = contentView.findViewById(R.id.iv_close_dialog);
        authCodeEdit = contentView.findViewById(R.id.et_auth_code_content);
        authCodeImage = contentView.findViewById(R.id.img_auth_code_content);

        // Shows the bitmap given to the constructor, and a null bitmap leaves the image empty.
        authCodeImage.setImageBitmap(codeBitmap);
        authCodeImage.setOnClickListener(this);

        submit.setOnClickListener(this);
        close.setOnClickListener(this);
        return contentView;
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // One listener serves all three views, so the branch is chosen by view id.
        if (vId == R.id.btn_code) {
            submitCode();
        } else if (vId == R.id.iv_close_dialog) {
            dismiss();
        } else if (vId == R.id.img_auth_code_content) {
            // A null image listener makes image taps do nothing.
            if (imageClickListener != null) {
                imageClickListener.onImageClick();
            }
        }
    }

    private void submitCode() {
        // Whitespace is trimmed before validation, so input of "  12  " counts as two characters
        // and fails the length check below.
        authCode = authCodeEdit.getText().toString().trim();
        // Each failing check shows a long toast and returns without calling the listener, and the
        // dialog stays open.
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.show(getContext(), "验证码不能为空！", Toast.LENGTH_LONG);
            return;
        } else if (authCode.length() < 4) {
            ToastUtil.show(getContext(), "验证码不能小于4位！！", Toast.LENGTH_LONG);
            return;
        }
        // Reached only with four or more characters. The dialog is not dismissed here, so the
        // listener decides when to close it.
        codeListener.onCodeEntered(authCode);
    }


    public interface CodeListener {
        void onCodeEntered(String code);
    }

    public interface ImageClickListener {
        void onImageClick();
    }

}
