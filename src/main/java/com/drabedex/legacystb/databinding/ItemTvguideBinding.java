/*
 * Finds one programme guide row's channel name, channel image, inner list and channel container by
 * id when the binding is built. Each row view needs its own binding.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

/** Binding of item_tvguide.xml. */
public class ItemTvguideBinding extends BaseBinding {
    public final TextView txtChannel;
    public final ImageView imgChannel;
    public final RecyclerView recyclerView;
    public final LinearLayout viewChannel;

    public ItemTvguideBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtChannel = root.findViewById(R.id.txtChannel);
        imgChannel = root.findViewById(R.id.imgChannel);
        recyclerView = root.findViewById(R.id.recyclerView);
        viewChannel = root.findViewById(R.id.viewChannel);
    }
}
