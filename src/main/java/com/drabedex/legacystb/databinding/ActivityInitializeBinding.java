/*
 * Binds a layout that names no views by id; only the root view is kept, through the base binding.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of activity_initialize.xml. */
public class ActivityInitializeBinding extends BaseBinding {
    public ActivityInitializeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
