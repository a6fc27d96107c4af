/*
 * Finds the home screen's views by id once, when the binding is built, and exposes them as final
 * fields. The included progress overlay gets its own nested binding. A view missing from the
 * inflated layout leaves its field null rather than failing.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

/** Binding of activity_home.xml. */
public class ActivityHomeBinding extends BaseBinding {
    public final ConstraintLayout viewMenu;
    public final Button btnBack;
    public final ImageView imgBg;
    public final ImageView imgAppLogo;
    public final ImageView imgSearch;
    public final RecyclerView menuRecyclerview;
    public final FrameLayout container;
    public final LayoutProgressBinding layoutProgress;

    public ActivityHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewMenu = root.findViewById(R.id.viewMenu);
        btnBack = root.findViewById(R.id.btnBack);
        imgBg = root.findViewById(R.id.imgBg);
        imgAppLogo = root.findViewById(R.id.imgAppLogo);
        imgSearch = root.findViewById(R.id.imgSearch);
        menuRecyclerview = root.findViewById(R.id.menuRecyclerview);
        container = root.findViewById(R.id.container);
        // The include must carry the id layoutProgress, because its root view becomes the nested
        // binding's root.
        layoutProgress = new LayoutProgressBinding(component, root.findViewById(R.id.layoutProgress));
    }
}
