/*
 * Subclasses supply the title and the click handling, and may override bindImages and onFocus.
 * onBindViewHolder hides the image and the switch before calling bindImages, so a recycled row
 * never keeps another item's image. Every row uses the shared item_setting_menu layout. setList
 * swaps the whole list and redraws every row.
 */
package com.drabedex.legacystb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

import java.util.List;

/**
 * Base of the app's lists: one item_setting_menu row an item, with a title, an optional image and
 * an optional switch; a focused row takes the focus colour.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.ViewHolder> {
    protected List<T> list;

    protected RowAdapter(List<T> list) {
        // The list is kept by reference, so the caller's later changes show up only after a notify
        // call.
        this.list = list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_menu, parent, false);
        // The cast requires the parent to be a RecyclerView. In a horizontal list, a row takes the
        // width its content needs instead of the width set in the layout.
        if (((RecyclerView) parent).getLayoutManager().canScrollHorizontally())
            row.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = list.get(position);
        holder.title.setText(getTitle(item));
        holder.image.setVisibility(View.GONE);
        holder.imgSwitch.setVisibility(View.GONE);
        bindImages(holder, item);
        // The position is captured when the row is bound, so it is the row's position at its last
        // bind.
        holder.itemView.setOnClickListener(v -> onClick(item, position));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Focus is shown by the background: colorFocused while the row is focused,
            // colorFocusedClear otherwise. onFocus fires only when the row gains focus.
            v.setBackgroundResource(hasFocus ? R.color.colorFocused : R.color.colorFocusedClear);
            if (hasFocus) onFocus(item, position);
        });
    }

    protected abstract String getTitle(T item);

    /** Shows the row's image or switch, when the item has one. */
    protected void bindImages(ViewHolder holder, T item) {
    }

    protected abstract void onClick(T item, int position);

    protected void onFocus(T item, int position) {
    }

    /**
     * Finds the title, image and switch views once per row view, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final ImageView imgSwitch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.img_item);
            imgSwitch = itemView.findViewById(R.id.img_switch);
        }
    }
}
