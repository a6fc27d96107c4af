/*
 * Hosts the home screen: a five-slot carousel of menu entries with a category list beside it and a
 * clock. Left/right keys and the prev/next buttons move currentSelected, and changeMenuSelection
 * redraws the carousel and fills the list for Live TV, Movies or Series. Each list comes from the
 * Realm store when it is already filled and the app's matching loaded-today flag is set; otherwise
 * it is fetched through ApiCaller on a new thread. Picking a category opens the player or browse
 * screen, and categories named adult or xxx first ask for a password.
 */
package com.drabedex.legacystb.initialization;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.CategoryAdapter;
import com.drabedex.legacystb.databinding.ActivityHomeNewBinding;
import com.drabedex.legacystb.livetv.LiveTvActivity;
import com.drabedex.legacystb.login.LoginAuthMulti;
import com.drabedex.legacystb.models.CategoryModel;
import com.drabedex.legacystb.models.CategoryMovieModel;
import com.drabedex.legacystb.models.CategorySeriesModel;
import com.drabedex.legacystb.models.MenuModel;
import com.drabedex.legacystb.movie.CategoryMovieAdapter;
import com.drabedex.legacystb.movie.MoviesActivity;
import com.drabedex.legacystb.series.CategorySeriesAdapter;
import com.drabedex.legacystb.series.SeriesActivity;
import com.drabedex.legacystb.setting.AlertListener;
import com.drabedex.legacystb.setting.BasicAlert;
import com.drabedex.legacystb.setting.PasswordAlert;
import com.drabedex.legacystb.setting.SettingAlert;
import com.drabedex.legacystb.tvguide.TvGuideActivity;
import com.drabedex.legacystb.utils.ApiCaller;
import com.drabedex.legacystb.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.realm.RealmResults;

public class HomeActivityNew extends AppCompatActivity {
    ActivityHomeNewBinding mBinding;

    /**
     * Menu entries in carousel order; the entry's id, not its list index, decides what
     * changeMenuSelection loads and what a centre press opens.
     */
    List<MenuModel> menuModels = new ArrayList<>();
    /**
     * Index into menuModels, kept within 0..size-1 by selectNext and selectPrev, which wrap at
     * both ends.
     */
    int currentSelected = 0;

    Handler handler = new Handler();
    /**
     * Set while the settings dialog opened from the D-pad is showing, so onCategoryClicked starts
     * no player behind it; changeMenuSelection and the dialog's dismiss listener clear it.
     */
    boolean isAlertOpen = false;
    /**
     * Lets the clock runnable stop itself: onPause clears it so a tick already running does not
     * post the next one.
     */
    boolean isTimer = true;

    /**
     * Clock tick that writes the current time and date into the header and reposts itself every
     * 1000 ms while isTimer is true.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Any exception from formatting or the views ends this tick without posting the next
            // one, so the clock stops until onResume starts it again.
            try {
                String currentTimes = Constants.currentTimeFormat.format(Calendar.getInstance().getTime());
                mBinding.lblCurrentTime.setText(currentTimes);
                mBinding.lblCurrentDay.setText(Constants.currentDateFormat.format(Calendar.getInstance().getTime()));
                if (isTimer)
                    handler.postDelayed(this, 1000);
            } catch (Exception ignored) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and keep-screen-on flags are set before setContentView, so the layout is
        // first drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_new);

        // setMenuData must run before changeMenuSelection(0) below, which reads menuModels.get(0).
        setMenuData();
        mBinding.menuRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        try {
            // With no app background image the plain overlay is shown; otherwise the second
            // overlay and the image view are shown and the image is handed to MyApp to fill in.
            if (TextUtils.isEmpty(MyApp.instance.getAppBgImage())) {
                mBinding.viewOverlap1.setVisibility(View.VISIBLE);
                mBinding.viewOverlap2.setVisibility(View.GONE);
                mBinding.imgBg.setVisibility(View.GONE);
            } else {
                mBinding.viewOverlap1.setVisibility(View.GONE);
                mBinding.viewOverlap2.setVisibility(View.VISIBLE);
                mBinding.imgBg.setVisibility(View.VISIBLE);

                MyApp.instance.setAppBgImage(mBinding.imgBg);
            }
        } catch (Exception ignored) {
        }

        try {
            // The launcher icon stands in while the logo loads and also when it fails; the try
            // block also covers a missing client object.
            String applogo = MyApp.instance.getIptvclient().getLogo();
            Glide.with(this)
                    .load(applogo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(mBinding.imgAppLogo);
        } catch (Exception ignored) {
        }

        // The same remote image is loaded into both the menu and the list backgrounds, and only
        // when dataModel exists and holds a non-empty URL.
        if (MyApp.instance.dataModel != null && !TextUtils.isEmpty(MyApp.instance.dataModel.getSbt_icon_background())) {
            Glide.with(this)
                    .load(MyApp.instance.dataModel.getSbt_icon_background())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mBinding.imgMenuBg);

            Glide.with(this)
                    .load(MyApp.instance.dataModel.getSbt_icon_background())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mBinding.imgListBg);
        }

        try {
            // Slot three is the selected slot, so it takes the selected colour and the other four
            // take the menu colour. Color.parseColor throws on a malformed string, and the catch
            // then skips the remaining tints.
            mBinding.lnr1.getBackground().setColorFilter(Color.parseColor(MyApp.instance.dataModelMac.getAppInfo().getMenuColor()), PorterDuff.Mode.SRC_ATOP);
            mBinding.lnr2.getBackground().setColorFilter(Color.parseColor(MyApp.instance.dataModelMac.getAppInfo().getMenuColor()), PorterDuff.Mode.SRC_ATOP);
            mBinding.lnr3.getBackground().setColorFilter(Color.parseColor(MyApp.instance.dataModelMac.getAppInfo().getMenuSelectedColor()), PorterDuff.Mode.SRC_ATOP);
            mBinding.lnr4.getBackground().setColorFilter(Color.parseColor(MyApp.instance.dataModelMac.getAppInfo().getMenuColor()), PorterDuff.Mode.SRC_ATOP);
            mBinding.lnr5.getBackground().setColorFilter(Color.parseColor(MyApp.instance.dataModelMac.getAppInfo().getMenuColor()), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ignored) {
        }

        changeMenuSelection(0);
        initActionBtn();

    }

    @Override
    public void onBackPressed() {
        // Back opens a two-way dialog instead of leaving. EXIT closes this screen; SWITCH reloads
        // app data with refreshData and returns to the multi-server login screen.
        BasicAlert basicAlert = new BasicAlert(this, "",
                "DO YOU WISH TO EXIT APP OR SWITCH SERVER?");
        basicAlert.setButtonsName("EXIT", "SWITCH");
        basicAlert.setListener(new AlertListener() {
            @Override
            public void onYes() {
                finish();
                basicAlert.dismiss();
            }

            @Override
            public void onNo() {
                MyApp.instance.refreshData();
                startActivity(new Intent(HomeActivityNew.this, LoginAuthMulti.class));
                finish();
                basicAlert.dismiss();
            }
        });
        basicAlert.show();
    }

    // menu3 shows the selected item, the other slots follow it and wrap around the list
    private void setMenuImages() {
        int menu3 = currentSelected;
        mBinding.menu3.setImageDrawable(menuModels.get(menu3).getDrawable());
        mBinding.menuLbl3.setText(menuModels.get(menu3).getTitle());

        // Worked example with the five entries: currentSelected 3 gives menu3=3, menu4=4, menu5=0,
        // menu1=1 and menu2=2, so slots one and two hold the entries after the ones on the right.
        int menu4 = menu3 + 1;
        // The index wraps to 0 only when the previous one is the last index. With fewer than five
        // entries some slots repeat an entry.
        if (menu3 >= menuModels.size() - 1) menu4 = 0;
        mBinding.menu4.setImageDrawable(menuModels.get(menu4).getDrawable());
        mBinding.menuLbl4.setText(menuModels.get(menu4).getTitle());

        int menu5 = menu4 + 1;
        if (menu4 >= menuModels.size() - 1) menu5 = 0;
        mBinding.menu5.setImageDrawable(menuModels.get(menu5).getDrawable());
        mBinding.menuLbl5.setText(menuModels.get(menu5).getTitle());

        int menu1 = menu5 + 1;
        if (menu5 >= menuModels.size() - 1) menu1 = 0;
        mBinding.menu1.setImageDrawable(menuModels.get(menu1).getDrawable());
        mBinding.menuLbl1.setText(menuModels.get(menu1).getTitle());

        int menu2 = menu1 + 1;
        if (menu1 >= menuModels.size() - 1) menu2 = 0;
        mBinding.menu2.setImageDrawable(menuModels.get(menu2).getDrawable());
        mBinding.menuLbl2.setText(menuModels.get(menu2).getTitle());
    }

    private void changeMenuSelection(int position) {
        // Redraws the carousel, then loads the list for the entry now in the middle slot.
        currentSelected = position;
        setMenuImages();
        // Moving the selection clears the flag even if the settings dialog is still showing.
        isAlertOpen = false;


        // The switch is on the entry id. TV Guide (3) and Settings (5) leave the current list as
        // it is; their action happens on a centre press or click.
        switch (menuModels.get(currentSelected).getId()) {
            case 0://live
                // Cached categories are used only when at least one row exists and the
                // loaded-today flag is set. Otherwise the fetch runs on a new thread, and the
                // callback below checks that this section is still selected before building the
                // list.
                CategoryModel categoryModel = MyApp.instance.realm.where(CategoryModel.class).findFirst();
                if (categoryModel != null && MyApp.instance.isTodayLoadLiveCategory)
                    setLiveCategoryAdapter();
                else new Thread(() -> callLiveCategory(1)).start();

                break;
            case 1://movie
                CategoryMovieModel categoryMovieModel = MyApp.instance.realm.where(CategoryMovieModel.class).findFirst();
                if (categoryMovieModel != null && MyApp.instance.isTodayLoadMovieCategory)
                    setMovieCategoryAdapter();
                else new Thread(this::callMovieCategory).start();
                break;
            case 2://series
                CategorySeriesModel categorySeriesModel = MyApp.instance.realm.where(CategorySeriesModel.class).findFirst();
                if (categorySeriesModel != null && MyApp.instance.isTodayLoadSeriesCategory)
                    setSeriesCategoryAdapter();
                else new Thread(this::callSeriesCategory).start();
                break;
            case 3://Tv guides
                break;
            case 4://catch up
                CategoryModel catchModel = MyApp.instance.realm.where(CategoryModel.class).findFirst();
                if (catchModel != null && MyApp.instance.isTodayLoadLiveCategory)
                    setCatchUpAdapter();
                else new Thread(() -> callLiveCategory(2)).start();
                break;
            case 5://setting

                break;
        }

    }

    private void setMenuData() {
        // Ids 0, 1, 2, 3 and 5 drive the switches in changeMenuSelection, initActionBtn and
        // dispatchKeyEvent, so changing an id here changes which branch an entry takes. Entries
        // are shown in the order they are added.
        menuModels.add(new MenuModel(0, "Live TV", getResources().getDrawable(R.drawable.ic_tv_icon)));
        menuModels.add(new MenuModel(1, "Movies", getResources().getDrawable(R.drawable.ic_tv_movie)));
        menuModels.add(new MenuModel(2, "Series", getResources().getDrawable(R.drawable.ic_tv_serires)));
        menuModels.add(new MenuModel(3, "TV Guide", getResources().getDrawable(R.drawable.ic_tv_guide)));
        menuModels.add(new MenuModel(5, "Settings", getResources().getDrawable(R.drawable.ic_tv_setting)));
    }

    private void initActionBtn() {
        // On-screen arrows do the same as D-pad left and right in dispatchKeyEvent.
        mBinding.imgPrev.setOnClickListener(v -> {
            selectPrev();
        });

        mBinding.imgNext.setOnClickListener(v -> {
            selectNext();
        });

        // Only the middle slot is clickable. It opens the guide for id 3 or the settings dialog
        // for id 5; other ids do nothing on click. This path does not set isAlertOpen.
        mBinding.menu3.setOnClickListener(v -> {
            if (menuModels.get(currentSelected).getId() == 3)
                startActivity(new Intent(HomeActivityNew.this, TvGuideActivity.class));
            else if (menuModels.get(currentSelected).getId() == 5) {
                SettingAlert settingAlert = new SettingAlert(this);
                settingAlert.show();
            }
        });


    }

    /**
     * Example with five entries: from index 4 the increment gives 5, which wraps to 0.
     */
    private void selectNext() {
        currentSelected++;
        if (currentSelected >= menuModels.size())
            currentSelected = 0;
        changeMenuSelection(currentSelected);
    }

    /**
     * Example: from index 0 the decrement gives -1, which wraps to size-1, which is 4 here.
     */
    private void selectPrev() {
        currentSelected--;
        if (currentSelected < 0)
            currentSelected = menuModels.size() - 1;
        changeMenuSelection(currentSelected);
    }

    private void setLiveCategoryAdapter() {

        //Realm view
        final RealmResults<CategoryModel> categories = MyApp.instance.realm.where(CategoryModel.class)
                .equalTo("isVisible", true).findAll();
        // The visible rows are put into a plain ArrayList, so the adapter gets a list object of
        // its own rather than the RealmResults.
        final ArrayList<CategoryModel> dataList = new ArrayList<>(categories);
        CategoryAdapter adapter = new CategoryAdapter(dataList, (categoryModel, position, fromSearch) -> {
            // The name check is case-insensitive through toLowerCase, so "Adult Movies" or "XXX"
            // both need the password. A null category name would throw here.
            String categoryTitle = categoryModel.getCategoryName().toLowerCase();
            if (categoryTitle.contains("adult") || categoryTitle.contains("xxx")) {
                PasswordAlert passwordAlert = new PasswordAlert(HomeActivityNew.this);
                passwordAlert.setListener(new AlertListener() {
                    @Override
                    public void onYes() {
                        // On a wrong password onYes calls onNo, which only shows a toast; the
                        // dialog stays open because it is dismissed only on a match.
                        if (passwordAlert.isSame()) {
                            passwordAlert.dismiss();
                            onCategoryClicked(fromSearch, position, categoryModel);
                        } else {
                            onNo();
                        }
                    }

                    @Override
                    public void onNo() {
                        Toast.makeText(HomeActivityNew.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                    }
                });
                passwordAlert.show();
            } else {
                onCategoryClicked(fromSearch, position, categoryModel);
            }
            // The adapter's callback must return a value; it returns null here and in the three
            // adapters below.
            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    private void setMovieCategoryAdapter() {
        final RealmResults<CategoryMovieModel> categories = MyApp.instance.realm.where(CategoryMovieModel.class)
                .equalTo("isVisible", true).findAll();
        final ArrayList<CategoryMovieModel> dataList = new ArrayList<>(categories);
        // Movie categories go straight to the movie browser with the category id and name as the
        // extras "cat_id" and "cat_name", behind the same password check.
        CategoryMovieAdapter adapter = new CategoryMovieAdapter(dataList, (categoryModel, position, fromSearch) -> {

            String categoryTitle = categoryModel.getCategoryName().toLowerCase();
            if (categoryTitle.contains("adult") || categoryTitle.contains("xxx")) {
                PasswordAlert passwordAlert = new PasswordAlert(HomeActivityNew.this);
                passwordAlert.setListener(new AlertListener() {
                    @Override
                    public void onYes() {
                        if (passwordAlert.isSame()) {
                            passwordAlert.dismiss();
                            Intent intent = new Intent(HomeActivityNew.this, MoviesActivity.class);
                            intent.putExtra("cat_id", categoryModel.getCategoryId());
                            intent.putExtra("cat_name", categoryModel.getCategoryName());
                            startActivity(intent);
                        } else {
                            onNo();
                        }
                    }

                    @Override
                    public void onNo() {
                        Toast.makeText(HomeActivityNew.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                    }
                });
                passwordAlert.show();
            } else {
                Intent intent = new Intent(HomeActivityNew.this, MoviesActivity.class);
                intent.putExtra("cat_id", categoryModel.getCategoryId());
                intent.putExtra("cat_name", categoryModel.getCategoryName());
                startActivity(intent);
            }
            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    private void setSeriesCategoryAdapter() {
        final RealmResults<CategorySeriesModel> categories = MyApp.instance.realm.where(CategorySeriesModel.class)
                .equalTo("isVisible", true).findAll();
        final ArrayList<CategorySeriesModel> dataList = new ArrayList<>(categories);
        CategorySeriesAdapter adapter = new CategorySeriesAdapter(dataList, (categoryModel, position, fromSearch) -> {

            // The intent is built before the name check, so the password branch and the direct
            // branch start the same series screen.
            Intent intent = new Intent(HomeActivityNew.this, SeriesActivity.class);
            intent.putExtra("cat_id", categoryModel.getCategoryId());
            intent.putExtra("cat_name", categoryModel.getCategoryName());
            String categoryTitle = categoryModel.getCategoryName().toLowerCase();
            if (categoryTitle.contains("adult") || categoryTitle.contains("xxx")) {
                PasswordAlert passwordAlert = new PasswordAlert(HomeActivityNew.this);
                passwordAlert.setListener(new AlertListener() {
                    @Override
                    public void onYes() {
                        if (passwordAlert.isSame()) {
                            passwordAlert.dismiss();
                            startActivity(intent);
                        } else {
                            onNo();
                        }
                    }

                    @Override
                    public void onNo() {
                        Toast.makeText(HomeActivityNew.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                    }
                });
                passwordAlert.show();
            } else {
                startActivity(intent);
            }

            return null;
        });
        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    private void setCatchUpAdapter() {

        final RealmResults<CategoryModel> categories = MyApp.instance.realm.where(CategoryModel.class)
                .equalTo("isVisible", true).findAll();
        final ArrayList<CategoryModel> dataList = new ArrayList<>(categories);
        CategoryAdapter adapter = new CategoryAdapter(dataList, (categoryModel, position, fromSearch) -> {

            String categoryTitle = categoryModel.getCategoryName().toLowerCase();
            if (categoryTitle.contains("adult") || categoryTitle.contains("xxx")) {
                PasswordAlert passwordAlert = new PasswordAlert(HomeActivityNew.this);
                passwordAlert.setListener(new AlertListener() {
                    @Override
                    public void onYes() {
                        if (passwordAlert.isSame()) {
                            passwordAlert.dismiss();
                            onCatchupClicked(categoryModel);
                        } else {
                            onNo();
                        }
                    }

                    @Override
                    public void onNo() {
                        Toast.makeText(HomeActivityNew.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                    }
                });
                passwordAlert.show();
            } else {
                onCatchupClicked(categoryModel);
            }

            return null;
        });

        mBinding.menuRecyclerview.setAdapter(adapter);
    }

    final void onCatchupClicked(CategoryModel categoryModel) {

    }

    /**
     * Opens the live player for the category. A click made while the D-pad settings dialog is open
     * is ignored; fromSearch and position are not used.
     */
    final void onCategoryClicked(boolean fromSearch, int position, CategoryModel categoryModel) {
        if (!isAlertOpen) {
            Intent intent = new Intent(HomeActivityNew.this, LiveTvActivity.class);
            intent.putExtra("categoryId", categoryModel.getCategoryId());
            startActivity(intent);

        }
    }

    /**
     * action 1 builds the live list and action 2 the catch-up list, each only while its section is
     * still the selected one; any other value only hides the progress view.
     */
    private void callLiveCategory(int action) {
        // The progress view is shown through runOnUiThread because this method runs on the thread
        // started in changeMenuSelection.
        runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
        new ApiCaller().loadTvCategory(this, new ApiCaller.ApiResponseListener() {
            @Override
            public void onSuccess() {
                // The list is built only if the user is still on the matching section; a reply
                // that arrives after moving away only updates the store and hides the progress
                // view.
                if (action == 1 && menuModels.get(currentSelected).getId() == 0) setLiveCategoryAdapter();
                else if (action == 2 && menuModels.get(currentSelected).getId() == 4) setCatchUpAdapter();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);

            }

            @Override
            public void onFail(Exception e) {
                // Prefixing "" turns a null exception message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(HomeActivityNew.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Same flow as callLiveCategory for movie categories: show progress, fetch, build the list
     * only while Movies (id 1) is selected, then hide progress.
     */
    private void callMovieCategory() {
        runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
        new ApiCaller().loadMovieCategory(this, new ApiCaller.ApiResponseListener() {
            @Override
            public void onSuccess() {
                if (menuModels.get(currentSelected).getId() == 1) setMovieCategoryAdapter();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);

            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(HomeActivityNew.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow for series categories, building the list only while Series (id 2) is still
     * selected.
     */
    private void callSeriesCategory() {
        runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
        new ApiCaller().loadSeriesCategory(this, new ApiCaller.ApiResponseListener() {
            @Override
            public void onSuccess() {
                if (menuModels.get(currentSelected).getId() == 2) setSeriesCategoryAdapter();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(HomeActivityNew.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing pending ticks before posting again keeps a single clock loop running, even if
        // onResume runs twice without an onPause.
        handler.removeCallbacks(runnable);
        isTimer = true;
        handler.postDelayed(runnable, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared before removing callbacks, so a tick already running when the screen
        // pauses does not post the next one.
        isTimer = false;
        handler.removeCallbacks(runnable);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Only key-down events move the selection, so one press with its key-up moves it once;
            // held keys that repeat key-down move it further.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        selectPrev();
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        selectNext();
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (menuModels.get(currentSelected).getId() == 3)
                            startActivity(new Intent(HomeActivityNew.this, TvGuideActivity.class));
                        else if (menuModels.get(currentSelected).getId() == 5) {
                            SettingAlert settingAlert = new SettingAlert(this);
                            settingAlert.setOnDismissListener(dialogInterface -> {
                                isAlertOpen = false;
                            });
                            // The flag is set just before showing the dialog and cleared in its
                            // dismiss listener, so category clicks are ignored while it is open.
                            isAlertOpen = true;
                            settingAlert.show();
                        }
                        break;
                }
            }
        } catch (Exception ignored) {
        }

        // Every key event is still passed to the default dispatch, so focused views such as the
        // category list also get the D-pad keys.
        return super.dispatchKeyEvent(event);
    }

}
