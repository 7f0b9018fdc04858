/*
 * Modal progress dialog built through its nested Builder. The Builder collects an optional message
 * and the cancel flags. create() inflates the loading layout, applies them to a new dialog themed
 * with MyDialogStyle, and returns the dialog without showing it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilevex.shurong.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);

    }

    public static class Builder {
        private Context context;
        private String message;
        /**
         * By default the message is shown and the dialog cannot be cancelled by back or by an
         * outside touch, so it stays until code dismisses it.
         */
        private boolean showMessage = true;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the root's XML layout params are not applied, and
            // the dialog window decides the view's size.
            View layout = inflater.inflate(R.layout.dialog_loading, null);

            LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyle);

            TextView msgTV = layout.findViewById(R.id.tipTextView);
            // If showMessage is true but no message was set, the TextView receives null and shows
            // empty text. If showMessage is false, the view is removed from layout entirely.
            if (showMessage) {
                msgTV.setText(message);
            } else {
                msgTV.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }

}
