/*
 * Shows a full-screen search dialog over every EPGChannel stored in Realm, narrowing the list as
 * the user types and handing the chosen channel to the listener. loadData fills dataChannel once
 * in onCreate and builds the adapter. The text watcher then rebuilds dataFilter from dataChannel
 * on each edit and passes it to the adapter. A channel whose category is in the stored adult list
 * is passed on only after PasswordAlert's listener fires, which also closes both dialogs. Other
 * channels are passed on at once, and the search dialog stays open.
 */
package com.drabedex.legacystb.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.ChannelAdapter;
import com.drabedex.legacystb.databinding.AlertSearchBinding;
import com.drabedex.legacystb.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

public class SearchAlert extends Dialog {
    ChannelAdapter channelAdapter;
    /**
     * Full channel set, loaded once and never filtered in place, so every search starts again from
     * all channels.
     */
    List<EPGChannel> dataChannel = new ArrayList<>();
    /**
     * One list instance, cleared and refilled on each edit; the same instance is handed to setList
     * every time.
     */
    List<EPGChannel> dataFilter = new ArrayList<>();
    SearchAlertListener listener;

    public SearchAlert(@NonNull Context context) {
        super(context);
    }

    public void setListener(SearchAlertListener listener) {
        this.listener = listener;
    }

    AlertSearchBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.alert_search, null, false);
        setContentView(mBinding.getRoot());
        dilogSetting();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // loadData must run before setAdapter, because it is what creates channelAdapter.
        loadData();
        mBinding.recyclerView.setAdapter(channelAdapter);

        mBinding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Rebuilds dataFilter on every edit. A channel matches when its lowercased name
            // contains the lowercased text anywhere, so an empty text matches every channel once.
            @Override
            public void afterTextChanged(Editable s) {
                dataFilter.clear();
                for (int i = 0; i < dataChannel.size(); i++) {
                    // Example: the text "NEWS" lowercases to "news" and matches a channel named
                    // "City News HD", because "city news hd" contains it.
                    if (dataChannel.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                        dataFilter.add(dataChannel.get(i));
                    }
                }
                channelAdapter.setList(dataFilter);
            }
        });


    }

    private void loadData() {
        // Read once, when the dialog is created; the click handler below checks categories against
        // this captured list.
        List<String> adultCategory = MyApp.instance.pref.getAdultCategory();
        // Copies the Realm results into an ArrayList, giving the adapter a fixed set of channels
        // for the life of this dialog.
        dataChannel = new ArrayList<>(MyApp.instance.realm.where(EPGChannel.class).findAll());
        dataFilter.addAll(dataChannel);
        // Adult-category channels first open PasswordAlert and are handed on only from its
        // listener. The second lambda answers the adapter's other callback with nothing.
        channelAdapter = new ChannelAdapter(dataChannel, (channel, position) -> {
            if (adultCategory.contains(channel.getCategoryId())) {
                PasswordAlert passwordAlert = new PasswordAlert(getContext());
                passwordAlert.setListener(() -> {
                    // Both dialogs are dismissed before the channel is handed to the listener.
                    passwordAlert.dismiss();
                    dismiss();
                    listener.clickedItem(channel);
                });
                passwordAlert.show();
            } else {
                listener.clickedItem(channel);
            }
            return null;
        }, (epgChannel, position) -> null);

    }

    private void dilogSetting() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wl);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

}
