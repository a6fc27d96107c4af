/*
 * Measures download speed by timing a capped download from the current server on a background
 * thread, then shows the result in a TextView created in code. It reads the user name and password
 * from MyApp's login model. Any exception, including one from a missing login, is shown as the
 * failure text.
 */
package com.drabedex.legacystb.initialization;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.legacystb.MyApp;

import java.util.Locale;

/** Downloads at most MAX_BYTES from the current server and shows the speed. */
public class SpeedTestActivity extends AppCompatActivity {
    /**
     * 1 << 20 is 1,048,576 bytes.
     */
    static final int MAX_BYTES = 1 << 20;
    TextView lblSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblSpeed = new TextView(this);
        lblSpeed.setTextSize(24);
        lblSpeed.setText("Testing speed...");
        setContentView(lblSpeed);
        new Thread(this::measure).start();
    }

    private void measure() {
        String text;
        try {
            long start = System.nanoTime();
            int bytes = MyApp.instance.getIptvclient().download(MyApp.instance.loginModel.getUser_name(),
                    MyApp.instance.loginModel.getPassword(), "get_live_streams", MAX_BYTES);
            // At least 1 ms, so the division never divides by zero.
            double millis = Math.max(1, (System.nanoTime() - start) / 1e6);
            // Bits per millisecond divided by 1000 gives Mbps: 1,048,576 bytes in 2000 ms is
            // 8,388,608 / 2000 / 1000, about 4.19 Mbps.
            text = String.format(Locale.US, "%.2f Mbps (%d bytes in %.0f ms)", bytes * 8 / millis / 1000, bytes, millis);
        } catch (Exception e) {
            text = "Speed test failed: " + e.getMessage();
        }
        // Effectively final copy so the lambda can capture the text.
        String result = text;
        // Views may only be changed on the UI thread.
        runOnUiThread(() -> lblSpeed.setText(result));
    }
}
