/*
 * Finds the search dialog's result list and search field by id once, when the binding is built. A
 * field is null if its id is absent from the layout.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

/** Binding of alert_search.xml. */
public class AlertSearchBinding extends BaseBinding {
    public final RecyclerView recyclerView;
    public final EditText edtSearch;

    public AlertSearchBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        edtSearch = root.findViewById(R.id.edtSearch);
    }
}
