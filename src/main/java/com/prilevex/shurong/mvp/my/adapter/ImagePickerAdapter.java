/*
 * Shows picked images in a grid, with a trailing add tile while fewer than maxCount images are
 * held. setData copies the given list and appends an empty ImageItem as that tile, with hasAddItem
 * recording it, and getData strips the tile off again. Each row holder reports position -1 for the
 * add tile to the click listener. Its delete icon passes the adapter position to deleteListener,
 * which is left to change the data.
 */
package com.prilevex.shurong.mvp.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilevex.shurong.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import com.lzy.imagepicker.ImagePicker;

/**
 * 图片选择添加
 */

public class ImagePickerAdapter extends RecyclerView.Adapter {
    /**
     * Upper bound on real images; once the copied list reaches it, no add tile is appended.
     */
    private int maxCount;
    private LayoutInflater inflater;
    private Context context;
    private List<ImageItem> items;
    private OnItemClickListener itemClickListener;
    /**
     * True when the last entry of items is the placeholder add tile rather than a picked image;
     * bind and getData both depend on it.
     */
    private boolean hasAddItem;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelectedPicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Works on a copy, so later changes to the caller's list show only after another setData.
     * Example: maxCount 4 with three images gives four entries, the last being the add tile; four
     * images give four entries and no tile.
     */
    public void setData(List<ImageItem> list) {
        items = new ArrayList<>(list);
        if (getItemCount() < maxCount) {
            items.add(new ImageItem());
            hasAddItem = true;
        } else {
            hasAddItem = false;
        }
        notifyDataSetChanged();
    }


    public List<ImageItem> getData() {
        // With the tile present, the last entry is dropped into a new list; otherwise the internal
        // list itself is returned, so changes to it reach the adapter's rows.
        return hasAddItem ? new ArrayList<>(items.subList(0, items.size() - 1)) : items;
    }

    public ImagePickerAdapter(Context context, List<ImageItem> list, int maxImages) {
        this.context = context;
        this.maxCount = maxImages;
        this.inflater = LayoutInflater.from(context);
        // Must run after maxCount is assigned, since setData compares the item count against it.
        setData(list);
    }

    public SelectedPicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(inflater.inflate(R.layout.item_list_image, parent, false));
    }

    public void bindViewHolder(SelectedPicViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes only from the adapter's own copy and animates the removal; hasAddItem keeps its
     * value, so callers call setData afterwards to bring the add tile back.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView deleteView;
        private ImageView imageView;
        private int selectedPosition;

        public SelectedPicViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_img);
            deleteView = view.findViewById(R.id.iv_delete);
        }

        /**
         * The click listener is attached again on each bind because holders are recycled across
         * positions.
         */
        public void bind(final int position) {
            itemView.setOnClickListener(this);
            ImageItem item = items.get(position);
            // Only the last entry can be the add tile, which gets the add icon, position -1 and no
            // delete icon. Every other row loads its path through the image picker's shared
            // loader, which needs the context to be an Activity.
            if (hasAddItem && (position == getItemCount() - 1)) {
                imageView.setImageResource(R.mipmap.ic_add_pic);
                selectedPosition = -1;
                deleteView.setVisibility(View.GONE);
            } else {
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0, 0);
                selectedPosition = position;
                deleteView.setVisibility(View.VISIBLE);
            }

            //点击删除当前图片
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the row's current position, which an earlier removal has moved; a tap
                    // before the grid is laid out again has none and is ignored.
                    if (deleteListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        deleteListener.onDelete(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Reports the position captured at bind time, or -1 for the add tile.
         */
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, selectedPosition);
            }
        }
    }

    //删除图片   接口
    public interface OnItemDeleteListener {
        void onDelete(int position);
    }

    /**
     * May be null; while it is unset, delete taps do nothing.
     */
    public ImagePickerAdapter.OnItemDeleteListener deleteListener;

    public void setOnItemDeleteListener(ImagePickerAdapter.OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}
