/*
 * Finds the login screen's views by id once, at construction: the remember checkbox, the id and
 * password fields, the two buttons and the two images. The progress overlay gets a nested binding.
 * A field is null when its id is absent from the inflated layout.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drabedex.legacystb.R;

/** Binding of activity_login.xml. */
public class ActivityLoginBinding extends BaseBinding {
    public final CheckBox isRemember;
    public final EditText edtId;
    public final EditText edtPass;
    public final Button btnLogin;
    public final TextView btnChecked;
    public final ImageView imgBg;
    public final ImageView imgLogo;
    public final LayoutProgressBinding layoutProgress;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        isRemember = root.findViewById(R.id.isRemember);
        edtId = root.findViewById(R.id.edtId);
        edtPass = root.findViewById(R.id.edtPass);
        btnLogin = root.findViewById(R.id.btnLogin);
        btnChecked = root.findViewById(R.id.btnChecked);
        imgBg = root.findViewById(R.id.imgBg);
        imgLogo = root.findViewById(R.id.imgLogo);
        // The include must carry the id layoutProgress, because its root view becomes the nested
        // binding's root.
        layoutProgress = new LayoutProgressBinding(component, root.findViewById(R.id.layoutProgress));
    }
}
