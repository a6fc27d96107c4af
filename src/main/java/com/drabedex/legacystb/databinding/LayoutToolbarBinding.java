/*
 * Finds the shared toolbar's search image, search field, order image, title and close image by id
 * once. The screens that include the toolbar build it over the include's root.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drabedex.legacystb.R;

/** Binding of layout_toolbar.xml. */
public class LayoutToolbarBinding extends BaseBinding {
    public final ImageView imgSearch;
    public final EditText edtSearch;
    public final ImageView imgOrder;
    public final TextView lblTitle;
    public final ImageView imgClose;

    public LayoutToolbarBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgSearch = root.findViewById(R.id.imgSearch);
        edtSearch = root.findViewById(R.id.edtSearch);
        imgOrder = root.findViewById(R.id.imgOrder);
        lblTitle = root.findViewById(R.id.lblTitle);
        imgClose = root.findViewById(R.id.imgClose);
    }
}
