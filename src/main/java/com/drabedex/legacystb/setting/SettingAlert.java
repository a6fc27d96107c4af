/*
 * Shows the full-screen settings dialog: loadSettingData builds nine fixed rows, SettingAdapter
 * draws them, and the click handler picks an action by row position. The switch cases are tied to
 * the add order in loadSettingData, so inserting, removing or reordering a row there must be
 * matched in the switch. Some actions open another dialog over this one, some change app state
 * through MyApp and close this dialog, and the last two lead to the LoginAuthMulti screen.
 */
package com.drabedex.legacystb.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.initialization.SpeedTestActivity;
import com.drabedex.legacystb.login.LoginAuthMulti;
import com.drabedex.legacystb.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SettingAlert extends Dialog {

    RecyclerView recyclerView;
    SettingAdapter adapter;
    List<SettingModel> dataList;
    /**
     * Kept as the constructor's Context because case 7 casts it to Activity in order to finish it.
     * This dialog must therefore be built with an Activity, or that row throws ClassCastException.
     */
    Context context;

    public SettingAlert(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alert_setting);
        dilogSetting();
        recyclerView = findViewById(R.id.recyclerView);
        // Must run before the adapter is built, because the adapter takes dataList as it stands at
        // that moment.
        loadSettingData();
        adapter = new SettingAdapter(dataList, getContext(), (settingModel, pos) -> {
            switch (pos) {
                case 0:
                    new PasswordChangeAlert(getContext()).show();
                    break;
                // Rows 1 to 3 open VisibilityAlert with 1, 2 or 3, which selects the live, movie
                // or series category list.
                case 1:
                    new VisibilityAlert(getContext(), 1).show();
                    break;
                case 2:
                    new VisibilityAlert(getContext(), 2).show();
                    break;
                case 3:
                    new VisibilityAlert(getContext(), 3).show();
                    break;
                case 4:
                    MyApp.instance.refreshData();
                    dismiss();
                    break;
                case 5:
                    // Starts the speed test screen, then closes this dialog.
                    getContext().startActivity(new Intent(getContext(), SpeedTestActivity.class));
                    dismiss();
                    break;
                case 6:
                    // Flips the stored 12-hour setting, then reads it back into the row model so
                    // the switch matches what was saved. The row is rebound, and
                    // Constants.applyTimeFormat is called only after the save.
                    MyApp.instance.pref.save12Hours(!MyApp.instance.pref.is12Hours());
                    settingModel.setActive(MyApp.instance.pref.is12Hours());
                    adapter.notifyItemChanged(pos);
                    Constants.applyTimeFormat();
                    break;
                case 7:
                    MyApp.instance.refreshData();
                    // Opens the login screen and finishes the activity that hosts this dialog,
                    // which takes that activity off the back stack.
                    context.startActivity(new Intent(getContext(), LoginAuthMulti.class));
                    ((Activity) context).finish();
                    dismiss();
                    break;
                case 8:
                    MyApp.instance.logout();
                    Intent intent = new Intent(getContext(), LoginAuthMulti.class);
                    // NEW_TASK with CLEAR_TASK starts the login screen as the root of a fresh task
                    // and clears the activities of the old task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getContext().startActivity(intent);
                    break;

            }
            return null;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);


    }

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
        // This add order is the position numbering that the switch in onCreate depends on.
        dataList.add(new SettingModel(getContext().getString(R.string.setting_parent_control), R.drawable.ic_lock));
        dataList.add(new SettingModel(getContext().getString(R.string.setting_hide_live_category), R.drawable.ic_hide));
        dataList.add(new SettingModel(getContext().getString(R.string.setting_hide_movies_category), R.drawable.ic_hide));
        dataList.add(new SettingModel(getContext().getString(R.string.setting_hide_series_category), R.drawable.ic_hide));
        dataList.add(new SettingModel(getContext().getString(R.string.setting_refresh_server), R.drawable.ic_refresh_server));
        dataList.add(new SettingModel(getContext().getString(R.string.setting_speed_test), R.drawable.ic_speed_test));
        // The only row built with extra arguments: 1 and the current 12-hour setting. Case 6 keeps
        // its active flag in step with that setting.
        dataList.add(new SettingModel(getContext().getString(R.string.setting_time_format), R.drawable.ic_timer, 1, MyApp.instance.pref.is12Hours()));
        dataList.add(new SettingModel(getContext().getString(R.string.setting_switch_server), R.drawable.ic_switch));
        dataList.add(new SettingModel(getContext().getString(R.string.setting_logout), R.drawable.ic_lock));

    }
}
