/*
 * Extends BasicAlert with a password field that onCreate reveals. onYes routes the typed text to
 * whichever listener was set, and the AlertPasswordListener takes precedence over the Runnable.
 * When neither is set, onYes defers to BasicAlert. isSame() reads the field, so it only works
 * after onCreate has found it.
 */
package com.drabedex.legacystb.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;

/**
 * Asks for the adult password. An AlertPasswordListener gets the typed password, an AlertListener
 * checks it through isSame(), and a Runnable runs only once it is right.
 */
public class PasswordAlert extends BasicAlert {
    EditText edtPassword;
    private AlertPasswordListener passwordListener;
    private Runnable onRightPassword;

    public PasswordAlert(@NonNull Context context) {
        super(context, "Parental control", "Enter the adult password");
    }

    public void setListener(AlertPasswordListener listener) {
        passwordListener = listener;
    }

    /**
     * Overload for callers that only need a verified password; a wrong one shows a toast and this
     * branch does not dismiss the dialog.
     */
    public void setListener(Runnable onRightPassword) {
        this.onRightPassword = onRightPassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edtPassword = findViewById(R.id.edt_password);
        edtPassword.setVisibility(View.VISIBLE);
    }

    public boolean isSame() {
        // Compares with the saved adult password, which is the app's default string until one is
        // saved; the comparison is exact, so case matters and spaces are not trimmed.
        return edtPassword.getText().toString().contentEquals(MyApp.instance.pref.getAdultPassword());
    }

    @Override
    protected void onYes() {
        // With an AlertPasswordListener the check is left to it: the raw text goes out unverified,
        // even if a Runnable was also set.
        if (passwordListener != null) {
            passwordListener.confirmPassword(edtPassword.getText().toString());
        } else if (onRightPassword != null) {
            if (isSame()) onRightPassword.run();
            else Toast.makeText(getContext(), "Wrong Password", Toast.LENGTH_SHORT).show();
        } else {
            super.onYes();
        }
    }

    @Override
    protected void onNo() {
        // Only the AlertPasswordListener path hands cancelling over; otherwise the dialog just
        // closes.
        if (passwordListener != null) passwordListener.cancelAlert();
        else dismiss();
    }
}
