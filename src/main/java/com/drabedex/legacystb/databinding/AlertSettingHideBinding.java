/*
 * Finds the hide-settings dialog's title and its two buttons by id once, when the binding is
 * built. A field is null if its id is absent from the layout.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drabedex.legacystb.R;

/** Binding of alert_setting_hide.xml. */
public class AlertSettingHideBinding extends BaseBinding {
    public final TextView title;
    public final Button btnDone;
    public final Button btnAll;

    public AlertSettingHideBinding(DataBindingComponent component, View root) {
        super(component, root);
        title = root.findViewById(R.id.title);
        btnDone = root.findViewById(R.id.btnDone);
        btnAll = root.findViewById(R.id.btnAll);
    }
}
