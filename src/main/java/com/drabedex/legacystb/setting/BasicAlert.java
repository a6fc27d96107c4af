/*
 * Dialog with a title, a message and two buttons whose labels default to OK and Cancel. onCreate
 * reads the labels when the dialog is first shown, so setButtonsName must be called before that.
 * The listener is read at each press and can be set at any time.
 */
package com.drabedex.legacystb.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabedex.legacystb.R;

/** A question with two buttons; the listener hears which one was pressed. */
public class BasicAlert extends Dialog {
    private final String title;
    private final String message;
    private String yesName = "OK";
    private String noName = "Cancel";
    /**
     * Neither button dismisses the dialog here, and with a null listener a press does nothing.
     */
    AlertListener listener;

    public BasicAlert(@NonNull Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    public void setButtonsName(String yes, String no) {
        yesName = yes;
        noName = no;
    }

    public void setListener(AlertListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_basic);
        ((TextView) findViewById(R.id.lbl_title)).setText(title);
        ((TextView) findViewById(R.id.lbl_message)).setText(message);
        Button yes = findViewById(R.id.btn_yes);
        Button no = findViewById(R.id.btn_no);
        yes.setText(yesName);
        no.setText(noName);
        yes.setOnClickListener(v -> onYes());
        no.setOnClickListener(v -> onNo());
    }

    /**
     * Protected so a subclass can change what a press does, while the default only forwards the
     * press to the listener.
     */
    protected void onYes() {
        if (listener != null) listener.onYes();
    }

    protected void onNo() {
        if (listener != null) listener.onNo();
    }
}
