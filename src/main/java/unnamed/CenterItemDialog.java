/*
 * Centered dialog that inflates a caller-supplied layout and sends clicks on the given child view
 * ids to one listener. The constructor only stores the layout and ids. onCreate inflates the
 * layout and wires the clicks, so every id must exist in that layout, and the listener is set
 * before the user can tap.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.prilevex.shurong.R;

public class CenterItemDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnCenterItemClickListener listener;
    private int layoutId;
    private int[] ids;

    public interface OnCenterItemClickListener {
        void onItemClick(CenterItemDialog dialog, View view);
    }

    public CenterItemDialog(Context context, int layoutId, int[] ids) {
        super(context, R.style.Dialog_NoTitle);
        this.context = context;
        this.layoutId = layoutId;
        this.ids = ids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.bottom_menu_animation);

        setContentView(layoutId);
        setCanceledOnTouchOutside(true);

        // Each id is looked up in the freshly inflated layout. An id that is not in it makes
        // findViewById return null, and this line then throws.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(this, v);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

}
