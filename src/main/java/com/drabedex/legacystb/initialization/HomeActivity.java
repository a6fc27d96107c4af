/*
 * Drives the home screen: a left-hand RecyclerView whose adapter is swapped between the main menu,
 * live, catch-up and TV-guide category lists, movie and series category lists and a channel list,
 * next to a fragment container that shows live TV or catch-up playback. The int field
 * currentStateOfMenu records which list is showing, and it steers changeMenuView, the search icon
 * and back navigation. Category and channel rows are read from the shared Realm instance. When a
 * table is empty or not flagged as loaded today, a worker thread asks ApiCaller to fetch it and
 * the list is built in the success callback. lastFragment tracks the shown fragment so pause,
 * resume, list clicks and the key-driven options menu can reuse it instead of replacing it.
 */
package com.drabedex.legacystb.initialization;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.CategoryAdapter;
import com.drabedex.legacystb.adapter.ChannelAdapter;
import com.drabedex.legacystb.adapter.MenuAdapter;
import com.drabedex.legacystb.catchup.CatchUpFragment;
import com.drabedex.legacystb.databinding.ActivityHomeBinding;
import com.drabedex.legacystb.livetv.LiveTvFragment;
import com.drabedex.legacystb.login.LoginAuthMulti;
import com.drabedex.legacystb.models.CategoryModel;
import com.drabedex.legacystb.models.CategoryMovieModel;
import com.drabedex.legacystb.models.CategorySeriesModel;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.models.MenuModel;
import com.drabedex.legacystb.movie.CategoryMovieAdapter;
import com.drabedex.legacystb.movie.MoviesActivity;
import com.drabedex.legacystb.push.NotificationActivity;
import com.drabedex.legacystb.series.CategorySeriesAdapter;
import com.drabedex.legacystb.series.SeriesActivity;
import com.drabedex.legacystb.setting.AlertListener;
import com.drabedex.legacystb.setting.AlertPasswordListener;
import com.drabedex.legacystb.setting.BasicAlert;
import com.drabedex.legacystb.setting.MenuAlertListener;
import com.drabedex.legacystb.setting.MenuHomeAlert;
import com.drabedex.legacystb.setting.PasswordAlert;
import com.drabedex.legacystb.setting.SearchAlert;
import com.drabedex.legacystb.setting.SearchAlertListener;
import com.drabedex.legacystb.setting.SettingAlert;
import com.drabedex.legacystb.setting.SettingModel;
import com.drabedex.legacystb.tvguide.TvGuideActivity;
import com.drabedex.legacystb.utils.ApiCaller;
import com.drabedex.legacystb.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class HomeActivity extends AppCompatActivity {
    ActivityHomeBinding mBinding;
    List<MenuModel> menuModels = new ArrayList<>();
    /**
     * Values in use: 0 main menu, 1 live categories, 2 channel list, 3 movie categories, 4 series
     * categories, 5 TV guide categories, 6 catch-up categories. Each set*Adapter method writes its
     * value before calling changeMenuView.
     */
    private int currentStateOfMenu = 0;
    //my menu state
    // 0 menu
    //1 category
    //2 channel
    List<EPGChannel> dataChannel;
    /**
     * Public flag read by onBackPressed and dispatchKeyEvent, and flipped in this class by
     * toggleFullScreen.
     */
    public boolean isFullScreen = false;
    /**
     * Container layout params saved on entering full screen and put back on leaving it; null until
     * the first toggle.
     */
    ConstraintLayout.LayoutParams lp;
    /**
     * Index of the last clicked row in the channel list, written on every channel click.
     */
    int lastPlayedItemPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen and keep-screen-on go on the window before the content view is inflated, so
        // playback is not cut off by the screen timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // setMenuData must run before setMenuAdapter, because the menu adapter and the back-button
        // titles index into menuModels.
        setMenuData();

        int width;
        // TV devices get the wider minimum width for the menu column.
        if (MyApp.instance.isTV)
            width = (int) getResources().getDimension(R.dimen._130sdp);
        else
            width = (int) getResources().getDimension(R.dimen._120sdp);
        mBinding.viewMenu.setMinWidth(width);

        setMenuAdapter();
        // The live TV fragment is the start screen; holding it in lastFragment lets onPause,
        // onResume and channel clicks reach the same instance.
        lastFragment = new LiveTvFragment();
        changeFragment(lastFragment);
        // The on-screen back button runs the same state-based navigation as the hardware back key.
        mBinding.btnBack.setOnClickListener(v -> {
            onBackPressed();
        });

        // Failures loading the background or logo are swallowed so the screen still opens; Glide
        // shows the launcher icon while loading and if the logo URL fails.
        try {
            MyApp.instance.setAppBgImage(mBinding.imgBg);
            String logoUrl = MyApp.instance.getIptvclient().getLogo();
            Glide.with(this).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(mBinding.imgAppLogo);
        } catch (Exception e) {
        }

        mBinding.imgSearch.setOnClickListener(view -> {
            // Search opens only from the live category list or the channel list; in any other
            // state the tap does nothing.
            if (currentStateOfMenu==1 || currentStateOfMenu==2){
                openSearchDialog();
            }

        });

    }

    /**
     * Shows the main menu. The click positions match the insertion order in setMenuData, so
     * reordering that list changes which branch each row runs.
     */
    private void setMenuAdapter() {
        currentStateOfMenu = 0;
        changeMenuView();
        mBinding.menuRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        MenuAdapter adapter = new MenuAdapter(menuModels, this, (menuModel, position) -> {
            switch (position) {
                case 0:
                    // A table counts as cached when it has at least one row and the matching
                    // today-loaded flag is set. Otherwise the data is fetched on a worker thread
                    // and the list is shown from the success callback, e.g. an empty table leads
                    // to callLiveCategory(1) and then to setLiveCategoryAdapter after the
                    // download.
                    CategoryModel categoryModel = MyApp.instance.realm.where(CategoryModel.class).findFirst();
                    if (categoryModel != null && MyApp.instance.isTodayLoadLiveCategory){
                        setLiveCategoryAdapter();
                    }else{
                        new Thread(() -> {
                            callLiveCategory(1);
                        }).start();
                    }
                    break;
                case 1:
                    CategoryMovieModel movieModel = MyApp.instance.realm.where(CategoryMovieModel.class).findFirst();
                    if (movieModel != null && MyApp.instance.isTodayLoadMovieCategory){
                        setMovieCategoryAdapter();
                    }else{
                        new Thread(() -> {
                            callMovieCategory();
                        }).start();
                    }
                    break;
                case 2:
                    CategorySeriesModel seriesModel = MyApp.instance.realm.where(CategorySeriesModel.class).findFirst();
                    if (seriesModel != null && MyApp.instance.isTodayLoadSeriesCategory){
                        setSeriesCategoryAdapter();
                    }else{
                        new Thread(() -> {
                            callSeriesCategory();
                        }).start();
                    }
                    break;
                // The TV Guide row opens the guide activity directly, without a category list.
                case 3:
                    startActivity(new Intent(this, TvGuideActivity.class));
                    break;
                case 4:
                    // Catch-up reads the same CategoryModel table and flag as live TV;
                    // callLiveCategory(2) routes its success callback to setCatchUpAdapter
                    // instead.
                    CategoryModel catchupModel = MyApp.instance.realm.where(CategoryModel.class).findFirst();
                    if (catchupModel != null && MyApp.instance.isTodayLoadLiveCategory)
                        setCatchUpAdapter();
                    else {
                        new Thread(() -> {
                            callLiveCategory(2);
                        }).start();
                    }
                    break;
                case 5:
                    SettingAlert settingAlert = new SettingAlert(HomeActivity.this);
                    settingAlert.show();
                    break;
                // Position 6 exists only when setMenuData added the Notification row.
                case 6:
                    startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
                    break;
            }
            // The callback expects a return value; null is returned for every position.
            return null;
        });

        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    /**
     * Shows the visible live categories; a chosen category goes to onCategoryClicked, which leads
     * to its channel list.
     */
    private void setLiveCategoryAdapter() {
        currentStateOfMenu = 1;

        changeMenuView();
        // The back button caption is the title of the section this list belongs to, here
        // menuModels index 0.
        mBinding.btnBack.setText(menuModels.get(0).getTitle());

        // Only rows with isVisible true are listed; the ArrayList copy fixes which rows are shown
        // when the adapter is built.
        List<CategoryModel> dataList = new ArrayList<>(MyApp.instance.realm.where(CategoryModel.class).equalTo("isVisible",true).findAll());
        CategoryAdapter adapter = new CategoryAdapter(dataList, (item, position, fromSearch) -> {
            String catName = item.getCategoryName().toLowerCase();

            // Name-based gate on the lowercased category name, so "XXX Movies" becomes "xxx
            // movies" and needs the adult password.
            if (catName.contains("adult") || catName.contains("xxx")){
                PasswordAlert passwordAlert = new PasswordAlert(HomeActivity.this);
                passwordAlert.setListener(new AlertPasswordListener() {
                    @Override
                    public void confirmPassword(String password) {
                       // A wrong entry leaves the dialog open and shows a toast; only a matching
                       // password dismisses it and continues.
                       if (password.contentEquals(MyApp.instance.pref.getAdultPassword())){
                           passwordAlert.dismiss();
                           onCategoryClicked(fromSearch, position, item);
                       }else
                           Toast.makeText(HomeActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancelAlert() {
                        passwordAlert.dismiss();
                    }
                });
                passwordAlert.show();
            }else {
                onCategoryClicked(fromSearch, position, item);
            }
            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    /**
     * Uses the same category rows and adult gate as the live list but sends the choice to
     * onCatchupClicked, and state 6 makes back return to the main menu.
     */
    private void setCatchUpAdapter() {
        currentStateOfMenu = 6;

        changeMenuView();
        mBinding.btnBack.setText(menuModels.get(4).getTitle());

        List<CategoryModel> dataList = new ArrayList<>(MyApp.instance.realm.where(CategoryModel.class).equalTo("isVisible",true).findAll());
        CategoryAdapter adapter = new CategoryAdapter(dataList, (item, position, fromSearch) -> {
            String catName = item.getCategoryName().toLowerCase();

            if (catName.contains("adult") || catName.contains("xxx")){
                PasswordAlert passwordAlert = new PasswordAlert(HomeActivity.this);
                passwordAlert.setListener(new AlertPasswordListener() {
                    @Override
                    public void confirmPassword(String password) {
                        if (password.contentEquals(MyApp.instance.pref.getAdultPassword())){
                            passwordAlert.dismiss();
                            onCatchupClicked(item);
                        }else
                            Toast.makeText(HomeActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancelAlert() {
                        passwordAlert.dismiss();
                    }
                });
                passwordAlert.show();
            }else {
                onCatchupClicked(item);
            }
            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    private Fragment lastFragment;
    /**
     * Stops live playback before showing catch-up. An existing catch-up fragment gets the new
     * category through notifyData, while a new one receives it through modifyData before the
     * transaction is committed.
     */
    final void onCatchupClicked(CategoryModel categoryModel) {
        if (lastFragment != null && lastFragment instanceof LiveTvFragment)
            ((LiveTvFragment) lastFragment).releaseMediaPlayer();

        if (lastFragment instanceof CatchUpFragment) {
            ((CatchUpFragment) lastFragment).notifyData(categoryModel);
        } else {
            lastFragment = new CatchUpFragment();
            ((CatchUpFragment) lastFragment).modifyData(categoryModel);
            changeFragment(lastFragment);
        }
    }

    /**
     * Reached from callLiveCategory when the action is neither 1 nor 2; lists every category
     * without the isVisible filter and opens the guide for the chosen one.
     */
    private void setTvGuideAdapter() {
        currentStateOfMenu = 5;

        changeMenuView();
        mBinding.btnBack.setText(menuModels.get(3).getTitle());

        List<CategoryModel> dataList = new ArrayList<>(MyApp.instance.realm.where(CategoryModel.class).findAll());

        CategoryAdapter adapter = new CategoryAdapter(dataList, (item, position, fromSearch) -> {
            // Live playback is released before leaving for the guide activity.
            if (lastFragment != null && lastFragment instanceof LiveTvFragment)
                ((LiveTvFragment) lastFragment).releaseMediaPlayer();
            Intent intent = new Intent(this, TvGuideActivity.class);
            intent.putExtra("cat_id", item.getCategoryId());
            intent.putExtra("cat_name", item.getCategoryName());
            startActivity(intent);
            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    /**
     * Builds the channel list for a category id. The two special ids from Constants select
     * favourites or all channels, and any other id filters EPGChannel rows by categoryId.
     */
    private void setChannelAdapter(String categoryId) {
        currentStateOfMenu = 2;
        changeMenuView();

        // The adult category id list is read once here and reused by every click in this list.
        List<String> adultCategory = MyApp.instance.pref.getAdultCategory();

        if (categoryId.contentEquals(Constants.CATEGORY_FAVOURITE_ID + "")) {
            dataChannel = new ArrayList<>(MyApp.instance.realm.where(EPGChannel.class).equalTo("isFav", true).findAll());
        } else if (categoryId.contentEquals(Constants.CATEGORY_ALL_ID + "")) {
            dataChannel = new ArrayList<>(MyApp.instance.realm.where(EPGChannel.class).findAll());
        } else {
            dataChannel = new ArrayList<>(MyApp.instance.realm.where(EPGChannel.class).equalTo("categoryId", categoryId).findAll());
        }

        ChannelAdapter adapter = new ChannelAdapter(dataChannel, (channel, position) -> {
            lastPlayedItemPosition = position;
            // Only the mixed All and Favourite lists check each channel's own category against the
            // adult list. A single category's list was reached through the category list's name
            // check.
            if (categoryId.contentEquals(Constants.CATEGORY_ALL_ID + "") || categoryId.contentEquals(Constants.CATEGORY_FAVOURITE_ID + "")) {
                if (adultCategory.contains(channel.getCategoryId())) {
                    PasswordAlert passwordAlert = new PasswordAlert(HomeActivity.this);
                    passwordAlert.setListener(new AlertPasswordListener() {
                        @Override
                        public void confirmPassword(String password) {
                            if (password.contentEquals(MyApp.instance.pref.getAdultPassword())) {
                                passwordAlert.dismiss();
                                onChannelClicked(channel);
                            } else
                                Toast.makeText(HomeActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancelAlert() {
                            passwordAlert.dismiss();
                        }
                    });
                    passwordAlert.show();
                } else {
                    onChannelClicked(channel);
                }
            } else {
                onChannelClicked(channel);
            }

            return null;
        }, (epgChannel, position) -> {
            // The second callback passes a channel's EPG timing to the live fragment, first
            // creating and showing one if another fragment is active.
            if (lastFragment instanceof LiveTvFragment)
                ((LiveTvFragment) lastFragment).notifyEpgTime(epgChannel);
            else {
                lastFragment = new LiveTvFragment();
                ((LiveTvFragment) lastFragment).notifyEpgTime(epgChannel);
                changeFragment(lastFragment);
            }
            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    /**
     * Reuses the current live fragment through notifyData; otherwise a new one gets the channel
     * through modifyData before it is attached.
     */
    final void onChannelClicked(EPGChannel channel) {
        if (lastFragment instanceof LiveTvFragment)
            ((LiveTvFragment) lastFragment).notifyData(channel);
        else {
            lastFragment = new LiveTvFragment();
            ((LiveTvFragment) lastFragment).modifyData(channel);
            changeFragment(lastFragment);
        }
    }

    /**
     * Syncs the header views with currentStateOfMenu: state 0 shows the logo and hides back and
     * search, and any other state shows back and hides the logo.
     */
    private void changeMenuView() {
        if (currentStateOfMenu == 0) {
            mBinding.imgAppLogo.setVisibility(View.VISIBLE);
            mBinding.btnBack.setVisibility(View.GONE);
            mBinding.imgSearch.setVisibility(View.GONE);

        } else {
            mBinding.btnBack.setVisibility(View.VISIBLE);
            if (currentStateOfMenu == 1 || currentStateOfMenu == 2){
                // On TV devices the search icon is not made visible here; search stays reachable
                // through the key-driven options menu.
                if (!MyApp.instance.isTV)
                    mBinding.imgSearch.setVisibility(View.VISIBLE);
            }else
                mBinding.imgSearch.setVisibility(View.GONE);

            mBinding.imgAppLogo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // The player is released before super.onPause as the activity leaves the foreground;
        // onResume restarts it through playVideo.
        if (lastFragment != null && lastFragment instanceof LiveTvFragment)
            ((LiveTvFragment) lastFragment).releaseMediaPlayer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lastFragment != null && lastFragment instanceof LiveTvFragment)
            ((LiveTvFragment) lastFragment).playVideo();
    }

    private void changeFragment(Fragment fragment) {
        // commit schedules the replacement rather than running it at once, so the new fragment is
        // not yet attached when this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Channels come from the EPGChannel table when it has rows and the live-streams today flag is
     * set; otherwise they are downloaded first and the list is shown from the callback.
     */
    final void onCategoryClicked(boolean fromSearch, int position, CategoryModel categoryModel) {
        EPGChannel dataModel = MyApp.instance.realm.where(EPGChannel.class).findFirst();
        if (dataModel != null && MyApp.instance.isTodayLoadLiveStreaming)
            setChannelAdapter(categoryModel.getCategoryId());
        else {
            // The id is read on the calling thread before the worker thread starts.
            String catId = categoryModel.getCategoryId();
            new Thread(() -> {
                callLiveStreams(catId);
            }).start();
        }
    }

    /**
     * This order fixes each row's position in the menu click switch and in the btnBack title
     * lookups, from 0 for Live TV to 4 for Catch Up.
     */
    private void setMenuData() {
        menuModels.add(new MenuModel("Live TV", R.drawable.ic_livetv));
        menuModels.add(new MenuModel("Movies", R.drawable.ic_movie));
        menuModels.add(new MenuModel("Series", R.drawable.ic_series));
        menuModels.add(new MenuModel("TV Guide", R.drawable.ic_catchup));
        menuModels.add(new MenuModel("Catch Up", R.drawable.ic_catchup));
        menuModels.add(new MenuModel("Setting", R.drawable.ic_setting));
        // The Notification row is added only when dataModelMac is set, giving seven rows instead
        // of six.
        if(MyApp.instance.dataModelMac != null)
            menuModels.add(new MenuModel("Notification", R.drawable.ic_notification));
    }

    /**
     * Runs on a worker thread, so the spinner is shown through runOnUiThread. action picks the
     * list built on success: 1 live categories, 2 catch-up, any other value the TV guide.
     */
    private void callLiveCategory(int action) {
        runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
        new ApiCaller().loadTvCategory(HomeActivity.this, new ApiCaller.ApiResponseListener() {
            @Override
            public void onSuccess() {
                if (action == 1)
                    setLiveCategoryAdapter();
                else if (action == 2)
                    setCatchUpAdapter();
                else
                    setTvGuideAdapter();

                // The spinner is hidden after the list is built on success, and after the toast on
                // failure.
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Exception e) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }
        });
    }

    private void callLiveStreams(String categoryId) {
        // Same spinner pattern as callLiveCategory; on success the channel list for the requested
        // category is shown.
        runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
        new ApiCaller().loadLiveStreams(HomeActivity.this, new ApiCaller.ApiResponseListener() {
            @Override
            public void onSuccess() {

                setChannelAdapter(categoryId);

                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Full screen is handled first: the live fragment leaves it, and if another fragment is active
     * the press does nothing. Otherwise the lists are walked up: channels to live categories, any
     * category list to the main menu, and the main menu to the exit dialog.
     */
    @Override
    public void onBackPressed() {
        Log.e("Home", "Back");
        if (isFullScreen) {
            if (lastFragment instanceof LiveTvFragment)
                ((LiveTvFragment) lastFragment).toggleFullScreen();
        } else {
            if (currentStateOfMenu == 2) {
                setLiveCategoryAdapter();
            } else if (currentStateOfMenu == 1 || currentStateOfMenu==3 || currentStateOfMenu==4 || currentStateOfMenu==5 || currentStateOfMenu==6) {
                setMenuAdapter();
            } else {
                // EXIT finishes this activity. SWITCH calls refreshData, opens the login screen
                // and finishes this one.
                BasicAlert exitAlert = new BasicAlert(this, "", "DO YOU WISH TO EXIT APP OR SWITCH SERVER?");
                exitAlert.setButtonsName("EXIT", "SWITCH");
                exitAlert.setListener(new AlertListener() {
                    @Override
                    public void onYes() {
                        HomeActivity.this.finish();
                        exitAlert.dismiss();
                    }

                    @Override
                    public void onNo() {
                        MyApp.instance.refreshData();
                        startActivity(new Intent(HomeActivity.this, LoginAuthMulti.class));
                        HomeActivity.this.finish();
                        exitAlert.dismiss();
                    }
                });
                exitAlert.show();
            }
        }

    }

    /**
     * Same flow as callLiveCategory for movie categories; success shows the movie category list.
     */
    private void callMovieCategory() {
        runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
        new ApiCaller().loadMovieCategory(HomeActivity.this, new ApiCaller.ApiResponseListener() {
            @Override
            public void onSuccess() {
                setMovieCategoryAdapter();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Movie and series categories open their own activities with cat_id and cat_name extras
     * instead of changing the fragment.
     */
    private void setMovieCategoryAdapter() {
        currentStateOfMenu = 3;

        changeMenuView();
        // The back button shows the Movies title at menuModels index 1.
        mBinding.btnBack.setText(menuModels.get(1).getTitle());

        List<CategoryMovieModel> dataList = new ArrayList<>(MyApp.instance.realm.where(CategoryMovieModel.class).equalTo("isVisible",true).findAll());
        CategoryMovieAdapter adapter = new CategoryMovieAdapter(dataList, (item, position, fromSearch) -> {
            Intent intent = new Intent(this, MoviesActivity.class);
            intent.putExtra("cat_id", item.getCategoryId());
            intent.putExtra("cat_name", item.getCategoryName());
            startActivity(intent);
            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    /**
     * Same flow as callMovieCategory for series categories.
     */
    private void callSeriesCategory() {
        runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
        new ApiCaller().loadSeriesCategory(HomeActivity.this, new ApiCaller.ApiResponseListener() {
            @Override
            public void onSuccess() {
                setSeriesCategoryAdapter();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }
        });
    }

    private void setSeriesCategoryAdapter() {
        currentStateOfMenu = 4;

        changeMenuView();
        // The back button shows the Series title at menuModels index 2.
        mBinding.btnBack.setText(menuModels.get(2).getTitle());

        List<CategorySeriesModel> dataList = new ArrayList<>(MyApp.instance.realm.where(CategorySeriesModel.class).equalTo("isVisible",true).findAll());
        CategorySeriesAdapter adapter = new CategorySeriesAdapter(dataList, (item, position, fromSearch) -> {
            Intent intent = new Intent(this, SeriesActivity.class);
            intent.putExtra("cat_id", item.getCategoryId());
            intent.putExtra("cat_name", item.getCategoryName());
            startActivity(intent);
            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    /**
     * Going full screen stores the container's current params in lp and swaps in match-parent on
     * both axes; leaving puts lp back. The flag and lp change together, so the restore always uses
     * the params saved on the last entry.
     */
    public void toggleFullScreen() {

        if (isFullScreen) {
            isFullScreen = false;
            mBinding.container.setLayoutParams(lp);
        } else {
            isFullScreen = true;
            lp = (ConstraintLayout.LayoutParams) mBinding.container.getLayoutParams();
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBinding.container.setLayoutParams(params);
        }

    }

    /**
     * A channel picked from search goes through onChannelClicked, so it plays in the live fragment
     * even if catch-up was showing.
     */
    void openSearchDialog() {
        SearchAlert searchAlert = new SearchAlert(this);
        searchAlert.setListener(new SearchAlertListener() {
            @Override
            public void clickedItem(EPGChannel channel) {
                HomeActivity.this.onChannelClicked(channel);
                searchAlert.dismiss();
            }
        });
        searchAlert.show();
    }

    /**
     * Only key-down events are checked: MENU always opens the options menu, and DPAD_UP opens it
     * only in full screen. The event still goes to super in every case, so focus navigation keeps
     * working. Exceptions thrown while opening the menu are swallowed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        openMenu();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (isFullScreen)
                            openMenu();
                        break;
                }
            }
        } catch (Exception e) {

        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the options dialog. Listener positions match the order rows are added below: 0
     * Search, 1 full-screen toggle, 2 Audio Delay, and 3 favourite, which is present only when the
     * live fragment holds a channel.
     */
    private void openMenu() {

        // The listener reads dataList at click time, so it sees rows added after setListener.
        List<SettingModel> dataList = new ArrayList<>();

        MenuHomeAlert menuHomeAlert = new MenuHomeAlert(this);
        menuHomeAlert.setListener(new MenuAlertListener() {
            @Override
            public void onItemClick(int position) {

                if (position == 0) {
                    openSearchDialog();
                    menuHomeAlert.dismiss();
                }else if (position == 1){
                    // Full screen and audio delay act only when the live fragment is shown;
                    // otherwise the dialog stays open.
                    if (lastFragment instanceof LiveTvFragment) {
                        ((LiveTvFragment) lastFragment).toggleFullScreen();
                        menuHomeAlert.dismiss();
                    }
                }else if (position == 2){
                    if (lastFragment != null && lastFragment instanceof LiveTvFragment) {
                        ((LiveTvFragment) lastFragment).openDelayDialog();
                        menuHomeAlert.dismiss();
                    }
                }else if (position==3){
                    if (lastFragment != null && lastFragment instanceof LiveTvFragment) {
                        // With no current channel the click returns here, and the dialog stays
                        // open unchanged.
                        if (((LiveTvFragment) lastFragment).epgChannel==null)
                            return;
                        ((LiveTvFragment) lastFragment).addToFav();
                        // replace the favourite entry so its label reflects the new state
                        dataList.remove(3);
                        // Example: [Search, Full Screen, Audio Delay, Add favourite]; after
                        // addToFav the last row is removed and re-added at index 3, and it reads
                        // Remove favourite if isFav is now true. The dialog stays open to show the
                        // new label.
                        if (((LiveTvFragment) lastFragment).epgChannel.isFav())
                            dataList.add(new SettingModel(getString(R.string.remove_favourite),0));
                        else
                            dataList.add(new SettingModel(getString(R.string.add_favourite),0));

                        menuHomeAlert.setDataList(dataList);
                    }
                }
            }
        });

        dataList.add(new SettingModel("Search", 0));
        // The label reflects the state when the menu opens; the dialog is dismissed after
        // toggling, so it is never stale on screen.
        dataList.add(new SettingModel(isFullScreen?"Exit Full Screen":"Full Screen", 0));
        dataList.add(new SettingModel("Audio Delay", 0));

        // The favourite row is added only for a live fragment with a channel, so position 3 never
        // reaches the listener otherwise.
        if (lastFragment != null && lastFragment instanceof LiveTvFragment
                && ((LiveTvFragment) lastFragment).epgChannel != null){
            if (((LiveTvFragment) lastFragment).epgChannel.isFav())
                dataList.add(new SettingModel(getString(R.string.remove_favourite),0));
            else
                dataList.add(new SettingModel(getString(R.string.add_favourite),0));
        }
        menuHomeAlert.setDataList(dataList);
        menuHomeAlert.show();
    }
}
