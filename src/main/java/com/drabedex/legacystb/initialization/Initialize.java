/*
 * Startup screen that turns on StrictMode logging for thread and VM rule breaches, sets the
 * layout, and then goes straight to the multi-server login screen, closing itself.
 */
package com.drabedex.legacystb.initialization;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.databinding.ActivityInitializeBinding;
import com.drabedex.legacystb.login.LoginAuthMulti;
import com.drabedex.legacystb.models.DataModel;
import com.google.gson.Gson;

import org.json.JSONObject;

public class Initialize extends AppCompatActivity {
    ActivityInitializeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // detectAll with penaltyLog only writes breaches to the log and does not crash the app;
        // these policies apply to the whole process from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().penaltyLog().detectAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().penaltyLog().detectAll().build();
        StrictMode.setVmPolicy(vmPolicy);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_initialize);

        Log.e("BuildType", "MultiAuth");
        getStart();
    }

    private void getRespond() {
        try {
            Log.e("eee", MyApp.instance.getIptvclient().getShakUrl());
            String json = MyApp.instance.getIptvclient().login("");
            Log.e("response", json);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getBoolean("status")) {
                JSONObject result = jsonObject.getJSONObject("result");
                MyApp.instance.dataModel = new Gson().fromJson(result.toString(), DataModel.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        getStart();
    }

    private void getStart() {
        // finish() removes this screen from the back stack, so back from login does not return
        // here.
        startActivity(new Intent(Initialize.this, LoginAuthMulti.class));
        finish();
    }
}
