/*
 * Finds the progress bar of the shared progress overlay by id. The screens that include the
 * overlay build this binding over the include's root.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.drabedex.legacystb.R;

/** Binding of layout_progress.xml. */
public class LayoutProgressBinding extends BaseBinding {
    public final ProgressBar progressView;

    public LayoutProgressBinding(DataBindingComponent component, View root) {
        super(component, root);
        progressView = root.findViewById(R.id.progressView);
    }
}
