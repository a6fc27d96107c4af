/*
 * Finds the views of the second home layout by id once, when the binding is built, and exposes
 * them as final fields. These include the labels, backgrounds and logo, five numbered groups of
 * LinearLayout, ImageView and TextView fields, the menu list and the previous and next images. The
 * included progress overlay gets its own nested binding. A view missing from the inflated layout
 * leaves its field null rather than failing.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

/** Binding of activity_home_new.xml. */
public class ActivityHomeNewBinding extends BaseBinding {
    public final TextView lblCurrentTime;
    public final TextView lblCurrentDay;
    public final View viewOverlap1;
    public final View viewOverlap2;
    public final ImageView imgBg;
    public final ImageView imgAppLogo;
    public final ImageView imgMenuBg;
    public final ImageView imgListBg;
    public final LinearLayout lnr1;
    public final LinearLayout lnr2;
    public final LinearLayout lnr3;
    public final LinearLayout lnr4;
    public final LinearLayout lnr5;
    public final ImageView menu1;
    public final ImageView menu2;
    public final ImageView menu3;
    public final ImageView menu4;
    public final ImageView menu5;
    public final TextView menuLbl1;
    public final TextView menuLbl2;
    public final TextView menuLbl3;
    public final TextView menuLbl4;
    public final TextView menuLbl5;
    public final RecyclerView menuRecyclerview;
    public final ImageView imgPrev;
    public final ImageView imgNext;
    public final LayoutProgressBinding layoutProgress;

    /**
     * Each findViewById runs only once, here. Callers should read these fields rather than look
     * the views up again.
     */
    public ActivityHomeNewBinding(DataBindingComponent component, View root) {
        super(component, root);
        lblCurrentTime = root.findViewById(R.id.lblCurrentTime);
        lblCurrentDay = root.findViewById(R.id.lblCurrentDay);
        viewOverlap1 = root.findViewById(R.id.viewOverlap1);
        viewOverlap2 = root.findViewById(R.id.viewOverlap2);
        imgBg = root.findViewById(R.id.imgBg);
        imgAppLogo = root.findViewById(R.id.imgAppLogo);
        imgMenuBg = root.findViewById(R.id.imgMenuBg);
        imgListBg = root.findViewById(R.id.imgListBg);
        // The numbered fields run from 1 to 5, each found by the id of the same name.
        lnr1 = root.findViewById(R.id.lnr1);
        lnr2 = root.findViewById(R.id.lnr2);
        lnr3 = root.findViewById(R.id.lnr3);
        lnr4 = root.findViewById(R.id.lnr4);
        lnr5 = root.findViewById(R.id.lnr5);
        menu1 = root.findViewById(R.id.menu1);
        menu2 = root.findViewById(R.id.menu2);
        menu3 = root.findViewById(R.id.menu3);
        menu4 = root.findViewById(R.id.menu4);
        menu5 = root.findViewById(R.id.menu5);
        menuLbl1 = root.findViewById(R.id.menuLbl1);
        menuLbl2 = root.findViewById(R.id.menuLbl2);
        menuLbl3 = root.findViewById(R.id.menuLbl3);
        menuLbl4 = root.findViewById(R.id.menuLbl4);
        menuLbl5 = root.findViewById(R.id.menuLbl5);
        menuRecyclerview = root.findViewById(R.id.menuRecyclerview);
        imgPrev = root.findViewById(R.id.imgPrev);
        imgNext = root.findViewById(R.id.imgNext);
        // The include must carry the id layoutProgress, because its root view becomes the nested
        // binding's root.
        layoutProgress = new LayoutProgressBinding(component, root.findViewById(R.id.layoutProgress));
    }
}
