/*
 * Shows a single 20 sp text saying there are no notifications, and loads nothing.
 */
package com.drabedex.legacystb.push;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The notifications the setup server sent; none reach this build. */
public class NotificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView lblEmpty = new TextView(this);
        // Units are scaled pixels, the TextView default.
        lblEmpty.setTextSize(20);
        lblEmpty.setText("No notifications");
        setContentView(lblEmpty);
    }
}
