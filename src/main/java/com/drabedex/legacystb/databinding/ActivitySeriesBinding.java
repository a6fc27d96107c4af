/*
 * Finds the series screen's list and background by id once, at construction. The included toolbar
 * and progress overlay each get a nested binding built over their own root view.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

/** Binding of activity_series.xml. */
public class ActivitySeriesBinding extends BaseBinding {
    public final LayoutToolbarBinding toolbarview;
    public final RecyclerView recyclerview;
    public final ImageView imgBg;
    public final LayoutProgressBinding layoutProgress;

    public ActivitySeriesBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The include must carry the id toolbarview; its root becomes the toolbar binding's root.
        toolbarview = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbarview));
        recyclerview = root.findViewById(R.id.recyclerview);
        imgBg = root.findViewById(R.id.imgBg);
        layoutProgress = new LayoutProgressBinding(component, root.findViewById(R.id.layoutProgress));
    }
}
