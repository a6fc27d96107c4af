/*
 * Shows a full-screen, title-less dialog whose rows come from dataList and are drawn by
 * SettingAdapter under the heading "Menu". A row click is passed on to the listener as only its
 * position, so the caller must know which row sits at which index in the list it supplied.
 */
package com.drabedex.legacystb.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;

import java.util.ArrayList;
import java.util.List;

public class MenuHomeAlert extends Dialog {

    RecyclerView recyclerView;
    SettingAdapter adapter;
    List<SettingModel> dataList = new ArrayList<>();
    MenuAlertListener listener;

    public MenuHomeAlert(@NonNull Context context) {
        super(context);
    }

    public void setListener(MenuAlertListener listener) {
        this.listener = listener;
    }

    /**
     * onCreate hands whatever list is current at that moment to the adapter; a call after show()
     * hands the new list to it.
     */
    public void setDataList(List<SettingModel> dataList) {
        this.dataList = dataList;
        if (adapter != null) {
            adapter.list = dataList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes before the
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alert_setting);
        // Runs after setContentView, so the window size and gravity set there apply to the
        // inflated layout.
        dilogSetting();
        recyclerView = findViewById(R.id.recyclerView);
        ImageView imgSetting = findViewById(R.id.img_setting);
        imgSetting.setImageResource(R.drawable.ic_menu);

        TextView title = findViewById(R.id.lbl_title);
        title.setText("Menu");

        // SettingAdapter takes a Kotlin Function2, so the lambda must return Unit; returning null
        // is accepted because the adapter ignores the result. Clicks that arrive before
        // setListener is called are dropped by the null check.
        adapter = new SettingAdapter(dataList, getContext(), (settingModel, pos) -> {
            if (listener != null)
                listener.onItemClick(pos);
            return null;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);


    }

    /**
     * Centers the window, clears the dim flag so the screen behind is not darkened, and stretches
     * the window to the full screen in both directions. With the transparent background, only the
     * layout itself is drawn.
     */
    private void dilogSetting() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wl);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void loadSettingData() {
        dataList = new ArrayList<>();

    }
}
