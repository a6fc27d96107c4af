/*
 * Runs the login screen: it loads the background and logo, then either logs in at once with
 * remembered credentials or waits for the user to submit the ID and password fields. callLogin
 * does the blocking authenticate call on a worker thread and parses the JSON reply. On success it
 * records the server clock offset, stores the credentials in MyApp.instance.loginModel, saves or
 * clears the remembered copy according to the checkbox, and opens HomeActivityNew. All view
 * changes from the worker thread go through runOnUiThread. Back navigation returns to the server
 * list unless only one server is configured.
 */
package com.drabedex.legacystb.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.databinding.ActivityLoginBinding;
import com.drabedex.legacystb.initialization.HomeActivityNew;
import com.drabedex.legacystb.models.DataModel;
import com.drabedex.legacystb.models.LoginModel;
import com.drabedex.legacystb.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class LoginActivity extends AppCompatActivity {

    ActivityLoginBinding mBinding;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //to Keep Screen ON

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setData();
        // The stored value is the Gson JSON of LoginModel written by callLogin; callLogin writes
        // an empty string when the box is unchecked, so an empty value means nothing is
        // remembered.
        String json=MyApp.instance.pref.getRememberMe();
        if(!TextUtils.isEmpty(json)) {
            MyApp.instance.loginModel = new Gson().fromJson(json, LoginModel.class);
            // The checkbox is restored before the thread starts because callLogin reads isChecked
            // to decide whether to keep saving the credentials.
            mBinding.isRemember.setChecked(MyApp.instance.loginModel.isRememberMe());
            new Thread(() -> callLogin(MyApp.instance.loginModel.getUser_name(), MyApp.instance.loginModel.getPassword())).start();
        }
        mBinding.btnLogin.setOnClickListener(view -> {
            // Both fields are checked after trimming, and the same trimmed text is what callLogin
            // receives, so input that is only spaces counts as missing.
            if (mBinding.edtId.getText().toString().trim().length() == 0) {
                Toast.makeText(this, getString(R.string.login_id_pwd_required), Toast.LENGTH_SHORT).show();
            } else if (mBinding.edtPass.getText().toString().trim().length() == 0) {
                Toast.makeText(this, getString(R.string.login_id_pwd_required), Toast.LENGTH_SHORT).show();
            } else {
                new Thread(() -> callLogin(mBinding.edtId.getText().toString().trim(), mBinding.edtPass.getText().toString().trim())).start();
            }
        });
        // This toggles the same checkbox whose state callLogin reads when it decides whether to
        // remember the login.
        mBinding.btnChecked.setOnClickListener(view -> {
            mBinding.isRemember.setChecked(!mBinding.isRemember.isChecked());

        });
        getFirebaseToken();
    }

    /**
     * Fetches the instance ID asynchronously and only logs the token; a failed task is logged and
     * otherwise ignored.
     */
    private void getFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("TAG", "getInstanceId failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();

                    Log.d("TAG", token);
                });
    }


    /**
     * Each image load has its own try block, so a missing data model or client logo skips only
     * that image and the screen still opens.
     */
    private void setData() {
        try {
            Glide.with(this).load(MyApp.instance.dataModel.getLogin_themes_url()).into(mBinding.imgBg);
        } catch (Exception ignored) {
        }
        try {
            String logo = MyApp.instance.getIptvclient().getLogo();
            Glide.with(this).load(logo).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(mBinding.imgLogo);
        } catch (Exception ignored) {
        }
    }

    /**
     * Called on a worker thread. Every failure path hides the progress view and shows a toast; on
     * success getStart hides it.
     */
    private void callLogin(final String username, final String pass) {

        try {
            runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
            long start = System.nanoTime();
            String jsonOutput = MyApp.instance.getIptvclient().authenticate(username, pass);
            // The elapsed time is in nanoseconds.
            long elapsedTime = System.nanoTime() - start;
            Log.e("BugCheck", "authenticate success " + elapsedTime);
            // A reply that is not JSON throws here and ends in the outer catch, which shows
            // "something went wrong".
            JSONObject jsonObject = new JSONObject(jsonOutput);
            Log.e("BugCheck", "parse success ");
            try {
                // If user_info is absent, getJSONObject throws JSONException. The inner catch then
                // shows the same "Username is incorrect" message as a missing username.
                if (!jsonObject.getJSONObject("user_info").has("username")) {
                    runOnUiThread(() -> {
                        mBinding.layoutProgress.progressView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Username is incorrect", Toast.LENGTH_LONG).show();
                    });
                } else {
                    JSONObject jsonObjectServerInfo = jsonObject.getJSONObject("server_info");
                    // A missing server_info or missing time keys also throws JSONException, so
                    // that case is reported as an incorrect username too.
                    setServerTimeOffset(jsonObjectServerInfo.getString("timestamp_now"), jsonObjectServerInfo.getString("time_now"));
                    if (MyApp.instance.loginModel == null)
                        MyApp.instance.loginModel = new LoginModel();
                    MyApp.instance.loginModel.setUser_name(username);
                    MyApp.instance.loginModel.setPassword(pass);
                    // Only the checked path sets the remember flag; the unchecked path clears the
                    // saved JSON but leaves the in-memory flag as it was.
                    if(mBinding.isRemember.isChecked()) {
                        MyApp.instance.loginModel.setRememberMe(true);
                        MyApp.instance.pref.saveRememberMe(new Gson().toJson(MyApp.instance.loginModel));
                    } else {
                        MyApp.instance.pref.saveRememberMe("");
                    }
                    runOnUiThread(this::getStart);
                }
            } catch (JSONException e) {
                runOnUiThread(() -> {
                    mBinding.layoutProgress.progressView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Username is incorrect", Toast.LENGTH_LONG).show();
                });
                e.printStackTrace();
            }


        }

        catch(Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
                Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
            });
        }
    }

    private void setServerTimeOffset(String serverTimestamp, String serverTime){
        try {
            // The offset is in milliseconds: timestamp_now is in seconds and is scaled by 1000
            // before the parsed time_now is subtracted. For example, 3600 and a time that parses
            // to 0 ms give 3,600,000. If the parse fails, the previous offset stays.
            Constants.SERVER_OFFSET = Long.parseLong(serverTimestamp) * 1000 - Constants.stampFormat.parse(serverTime).getTime();
            Log.e("offset", String.valueOf(Constants.SERVER_OFFSET));
        }
        catch (java.text.ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. finish removes this screen so back from the home screen does not
     * return here.
     */
    private void getStart() {
        mBinding.layoutProgress.progressView.setVisibility(View.GONE);
        Intent intent = new Intent(this, HomeActivityNew.class);
        startActivity(intent);
        finish();
    }

    private void getServer() {
        try {
            String jsonOutput = MyApp.instance.getIptvclient().login("");
            Log.e("response", jsonOutput);
            JSONObject jsonObject = new JSONObject(jsonOutput);
            if (jsonObject.getBoolean("status")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                MyApp.instance.dataModel = new Gson().fromJson(jsonObjectData.toString(), DataModel.class);
                MyApp.instance.loginModel = new LoginModel();
                callLogin(mBinding.edtId.getText().toString().trim(), mBinding.edtPass.getText().toString().trim());
            } else {
                Toast.makeText(this, "Server Error!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LoginAuthMulti.class);
        // With one server the server screen would open this screen again at once.
        List<?> links = new Gson().fromJson(MyApp.instance.getIptvclient().getUrlAll(), List.class);
        // A null result means no list is stored, which also leads back to the server screen;
        // super.onBackPressed then closes this screen.
        if (links == null || links.size() != 1)
            startActivity(intent);
        super.onBackPressed();
    }
}
