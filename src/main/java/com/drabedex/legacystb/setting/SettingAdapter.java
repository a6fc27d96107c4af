/*
 * Binds a list of SettingModel rows to item_setting_menu views and tracks one selected row by
 * index. Each row shows its title with or without an icon, an on/off switch image when its
 * viewAction is 1, and a background that marks it as selected or focused. A click calls
 * clickListener with the row's model and position, then moves selected to that row and rebinds the
 * old and new rows so their backgrounds swap. The list field is read on every bind, so an owner
 * that replaces it must notify the adapter, as MenuHomeAlert does.
 */
package com.drabedex.legacystb.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {
    List<SettingModel> list;
    Context context;
    Function2<SettingModel, Integer, Unit> clickListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted and takes
     * focus when the list first appears.
     */
    int selected = 0;

    public SettingAdapter(List<SettingModel> list, Context context, Function2<SettingModel, Integer, Unit> clickListener) {
        this.list = list;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_menu, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // An image value of 0 means no icon: the icon view is hidden and two leading spaces pad
        // the title instead.
        if (list.get(position).getImage() == 0) {
            holder.image.setVisibility(View.GONE);
            holder.name.setText("  " + list.get(position).getTitle());
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.name.setText(list.get(position).getTitle());
            holder.image.setImageResource(list.get(position).getImage());
        }

        // Focus changes set the background directly. A focused row gets a solid color, and an
        // unfocused row gets the same color with alpha 00, which is transparent. This replaces the
        // selected or unselected color set at the end of this method until the row is bound again.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.itemView.setBackgroundColor(Color.parseColor("#c00818"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#00c00818"));
            }
        });

        // Example: selected is 0 and row 3 is clicked. previousItem becomes 0 and selected becomes
        // 3, then rows 0 and 3 are rebound, so row 0 takes the unselected color and row 3 the
        // selected one. Clicking the row that is already selected notifies that same row twice.
        holder.itemView.setOnClickListener(view -> {
            clickListener.invoke(list.get(position), position);
            int previousItem = selected;
            selected = position;
            notifyItemChanged(previousItem);
            notifyItemChanged(selected);

        });

        // A viewAction of 1 marks a toggle row; isActive picks the on or off switch image and
        // tints it with the accent or white color.
        if (list.get(position).getViewAction() == 1) {
            holder.imgSwitch.setVisibility(View.VISIBLE);
            if (list.get(position).isActive) {
                holder.imgSwitch.setImageResource(R.drawable.ic_switch_on);
                holder.imgSwitch.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                holder.imgSwitch.setImageResource(R.drawable.ic_switch_off);
                holder.imgSwitch.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite));
            }
        } else {
            holder.imgSwitch.setVisibility(View.GONE);
        }
        // Row 0 asks for focus while it is the selected row, which gives key navigation a starting
        // row without taking focus back from a row clicked since.
        if (position==0 && selected==0){
            holder.itemView.requestFocus();
        }

        // Runs on every bind, so after a click moves selected, the rebound rows repaint with the
        // new state.
        if (selected == position) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorSelected));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorUnSelected));
        }
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;
        ImageView imgSwitch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.img_item);
            imgSwitch = itemView.findViewById(R.id.img_switch);

        }
    }
}
