/*
 * Lets the user pick a server from two parallel JSON lists kept by the shared client, one of URLs
 * and one of display names. With exactly one URL it selects that server at once and moves to
 * LoginActivity. Otherwise it shows the names in a horizontal list. Selecting a server stores its
 * index in MyApp.instance.currentServerPos, resets loginModel and points the client at the
 * server's scheme and authority.
 */
package com.drabedex.legacystb.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.ServerAdapter;
import com.drabedex.legacystb.databinding.ActivityLoginMacBinding;
import com.drabedex.legacystb.models.LoginModel;
import com.drabedex.legacystb.models.MenuModel;
import com.drabedex.legacystb.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LoginAuthMulti extends AppCompatActivity {
    ActivityLoginMacBinding mBinding;
    boolean isDirLogin = false;
    List<String> linksData, linksDataName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before the layout is set, so with a single server, LoginActivity is started
        // and this screen finished before any list is shown.
        checkDataList();

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login_mac);
        mBinding.viewBtn.setVisibility(View.GONE);
        mBinding.lblMacAddress.setText("BIENVENUE SUR SHOOTERS PLAYER");
        initRecyclerView();
       setData();
    }

    private void checkDataList() {
        linksData = new ArrayList<>();
        linksDataName = new ArrayList<>();
        // The lists parsed here replace the empty ones created above; Gson returns null when the
        // stored string is null or empty.
        linksData = new Gson().fromJson(MyApp.instance.getIptvclient().getUrlAll(), new TypeToken<List<String>>() {}.getType());
        linksDataName = new Gson().fromJson(MyApp.instance.getIptvclient().getUrlAllName(), new TypeToken<List<String>>() {}.getType());
        // When no URL list is stored, both lists become empty and the list shows no rows.
        if (linksData == null) {
            linksData = new ArrayList<>();
            linksDataName = new ArrayList<>();
        }
        if (linksData.size() == 1) {
            MyApp.instance.currentServerPos = 0;
            setServerData(linksData.get(0));
            isDirLogin = true;
            moveNextScreen();
        }
    }


    private void moveNextScreen() {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
    }


    void initRecyclerView() {
        List<MenuModel> menuModeList = new ArrayList<>();
        // Rows come from the name list, but the clicked position indexes linksData. The two lists
        // must be in the same order, and linksData must be at least as long.
        for (int i = 0; i < linksDataName.size(); i++) {
            MenuModel menuModel = new MenuModel(linksDataName.get(i), 0);
            menuModeList.add(menuModel);
        }

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The first callback selects the server and opens the login screen; the second only
        // selects it and stays here.
        ServerAdapter mAdapter = new ServerAdapter(menuModeList, this, (data, pos) -> {
            MyApp.instance.currentServerPos = pos;
            setServerData(linksData.get(pos));
            moveNextScreen();
            return null;
        }, (data, pos) -> {
            MyApp.instance.currentServerPos = pos;
            setServerData(linksData.get(pos));
            return null;
        });
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void setServerData(String link){
        MyApp.instance.loginModel = new LoginModel();
        URL url = null;
        try {
            url = new URL(link);
            String value = url.getProtocol()+"://"+url.getAuthority();
            Log.e("url",value);
            MyApp.instance.getIptvclient().setUrl(value);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    private void setData(){
        try {
            String logo = MyApp.instance.getIptvclient().getLogo();
            Glide.with(this).load(logo).placeholder(R.drawable.app_logo).error(R.drawable.app_logo).into(mBinding.imgLogo);
        }
        catch (Exception ignored){}
    }

    private void setServerTimeOffset(String serverTimestamp, String serverTime){
        try {
            Constants.SERVER_OFFSET = Long.parseLong(serverTimestamp) * 1000 - Constants.stampFormat.parse(serverTime).getTime();
            Log.e("offset", String.valueOf(Constants.SERVER_OFFSET));
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
