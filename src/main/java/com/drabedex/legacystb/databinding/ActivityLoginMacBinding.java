/*
 * Finds the MAC login screen's views by id once, at construction: a button, the address label, a
 * list and the logo. This layout has no progress overlay binding. A field is null when its id is
 * absent.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

/** Binding of activity_login_mac.xml. */
public class ActivityLoginMacBinding extends BaseBinding {
    public final Button viewBtn;
    public final TextView lblMacAddress;
    public final RecyclerView recyclerView;
    public final ImageView imgLogo;

    public ActivityLoginMacBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewBtn = root.findViewById(R.id.viewBtn);
        lblMacAddress = root.findViewById(R.id.lblMacAddress);
        recyclerView = root.findViewById(R.id.recyclerView);
        imgLogo = root.findViewById(R.id.imgLogo);
    }
}
