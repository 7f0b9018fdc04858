/*
 * Grid adapter that renders each ShareItem as an icon and label cell. It recycles cells through a
 * view holder stored in each cell's tag. setItems swaps the list and tells the grid to redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilevex.shurong.R;

import java.util.List;

/**
 * 分享选项适配器
 */

public class ShareItemAdapter extends BaseAdapter {

    private List<ShareItem> items;

    public ShareItemAdapter(List<ShareItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws nothing rather than failing before items
        // arrive.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, and ShareDialog's click listener uses only the
        // position.
        return position;
    }

    class ViewHolder {
        ImageView icon;
        TextView text;

        private ViewHolder() {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareItem shareItem = items.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new cell is inflated and its two views are looked up once, then kept in the tag.
            // Recycled cells skip both the inflation and the lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_share_view_item, null);
            viewHolder.icon = convertView.findViewById(R.id.ic_share_icon);
            viewHolder.text = convertView.findViewById(R.id.ic_share_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.icon.setImageResource(shareItem.getIconRes());
        viewHolder.text.setText(shareItem.getName());
        return convertView;
    }

    public void setItems(List<ShareItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
