/*
 * Wraps a Context so screens can show messages; every severity method ends in showToast with a
 * short duration, so info, error, warning and success all look the same.
 */
package com.prilevex.shurong.base;

import android.content.Context;
import android.widget.Toast;

import unnamed.ToastUtil;

/**
 * 界面提示：各类提示都以 Toast 显示
 */
public class UiDelegate {

    private Context context;

    public UiDelegate(Context context) {
        this.context = context;
    }

    public void showToast(String msg) {
        ToastUtil.show(context, msg, Toast.LENGTH_SHORT);
    }

    public void showInfo(String msg) {
        showToast(msg);
    }

    public void showError(String msg) {
        showToast(msg);
    }

    public void showWarning(String msg) {
        showToast(msg);
    }

    public void showSuccess(String msg) {
        showToast(msg);
    }
}
