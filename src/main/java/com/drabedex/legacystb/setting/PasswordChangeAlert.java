/*
 * Reuses PasswordAlert's current-password field and its isSame() check, and adds a second field
 * for the new password. onYes is overridden, so neither parent listener is consulted. The dialog
 * closes only after a successful save.
 */
package com.drabedex.legacystb.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;

/** Changes the adult password once the current one is typed. */
public class PasswordChangeAlert extends PasswordAlert {
    private EditText edtNewPassword;

    public PasswordChangeAlert(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.lbl_message)).setText("Enter the current and the new adult password");
        edtNewPassword = findViewById(R.id.edt_new_password);
        edtNewPassword.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onYes() {
        // Trimmed, so a new password made only of spaces counts as empty, while the current one is
        // compared untrimmed by isSame().
        String newPassword = edtNewPassword.getText().toString().trim();
        if (!isSame()) {
            Toast.makeText(getContext(), "Wrong Password", Toast.LENGTH_SHORT).show();
        } else if (newPassword.isEmpty()) {
            Toast.makeText(getContext(), "Enter the new password", Toast.LENGTH_SHORT).show();
        } else {
            // apply() writes in the background but updates the in-memory SharedPreferences at
            // once, so the next isSame() already sees the new password.
            MyApp.instance.pref.saveAdultPassword(newPassword);
            Toast.makeText(getContext(), "Password changed", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}
