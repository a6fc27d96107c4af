/*
 * Lets the user hide or show categories of one kind, live TV, movies or series, chosen by the view
 * number passed to the constructor. onCreate loads the stored hidden-id list and that kind's
 * categories from Realm. Tapping a row flips the category's visible flag in Realm, adds or removes
 * its id in the hidden list, and saves the list to preferences after each tap. The all button
 * clears the hidden list and makes every loaded category visible in a single Realm transaction.
 * Because Realm and preference changes are written as they happen, the done button only closes the
 * dialog.
 */
package com.drabedex.legacystb.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.databinding.AlertSettingHideBinding;
import com.drabedex.legacystb.models.CategoryModel;
import com.drabedex.legacystb.models.CategoryMovieModel;
import com.drabedex.legacystb.models.CategorySeriesModel;

import java.util.ArrayList;
import java.util.List;

public class VisibilityAlert extends Dialog {

    RecyclerView recyclerView;
    List<CategoryModel> dataTv;
    List<CategoryMovieModel> dataMovies;
    List<CategorySeriesModel> dataSeries;
    /**
     * SettingAlert passes 1 for live TV, 2 for movies and 3 for series; onCreate treats any value
     * other than 1 or 2 as series.
     */
    int currentView = 0;

    /**
     * Ids of the hidden categories of the current kind. The list is kept in step with each
     * category's visible flag and written back through the matching save method.
     */
    List<String> dataHided;

    public VisibilityAlert(@NonNull Context context,int view) {
        super(context);
        this.currentView=view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AlertSettingHideBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.alert_setting_hide, null, false);
        setContentView(mBinding.getRoot());
        dilogSetting();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each branch sets dataHided before calling its load method, because the row callbacks
        // built there update that list.
        if (currentView==1){
            dataHided=MyApp.instance.pref.getHideLiveTv();
            mBinding.title.setText(getContext().getString(R.string.setting_hide_live_category));
            loadLiveTv();
        }else if (currentView==2){
            dataHided=MyApp.instance.pref.getHideMovies();
            mBinding.title.setText(getContext().getString(R.string.setting_hide_movies_category));
            loadMovies();
        }else {
            dataHided=MyApp.instance.pref.getHideSeries();
            mBinding.title.setText(getContext().getString(R.string.setting_hide_series_category));
            loadSeries();
        }

        mBinding.btnDone.setOnClickListener(view -> {
            dismiss();
        });
        mBinding.btnAll.setOnClickListener(view -> {
            // Clearing first makes the saved list empty, matching the all-visible flags set below.
            dataHided.clear();
            // Every setVisible call below runs inside this one transaction, since Realm only
            // allows writes to managed objects within one.
            MyApp.instance.realm.beginTransaction();
            if (currentView==1){
                for (CategoryModel category : dataTv) {
                    category.setVisible(true);
                }
                MyApp.instance.pref.saveHideLiveTv(dataHided);
            }else   if (currentView==2){
                for (CategoryMovieModel category : dataMovies) {
                    category.setVisible(true);
                }
                MyApp.instance.pref.saveHideMovies(dataHided);
            }else
                if (currentView==3){
                for (CategorySeriesModel category : dataSeries) {
                    category.setVisible(true);
                }
                MyApp.instance.pref.saveHideSeries(dataHided);
            }
            MyApp.instance.realm.commitTransaction();
            // Rebinds every row after the commit so each one shows as visible.
            recyclerView.getAdapter().notifyDataSetChanged();
        });

    }

    private void loadLiveTv() {
        // The copied list holds the Realm objects themselves, so setVisible on an item writes to
        // the database.
        dataTv = new ArrayList<>(MyApp.instance.realm.where(CategoryModel.class).findAll());
        HideLiveTvAdapter adapter = new HideLiveTvAdapter(dataTv, getContext(), (categoryModel, pos) -> {
            // The check reads the flag before it is flipped. A hidden category is about to become
            // visible, so its id leaves the list; a visible one is about to be hidden, so its id
            // joins it. Example: tapping a visible category with id "7" adds "7", then its flag
            // turns false.
            if (!categoryModel.isVisible())
                dataHided.remove(categoryModel.getCategoryId());
            else
                dataHided.add(categoryModel.getCategoryId());

            MyApp.instance.realm.beginTransaction();
            categoryModel.setVisible(!categoryModel.isVisible());
            MyApp.instance.realm.commitTransaction();
            // Rebinds only the tapped row, then saves the updated list.
            recyclerView.getAdapter().notifyItemChanged(pos);
            MyApp.instance.pref.saveHideLiveTv(dataHided);
            return null;
        });
        recyclerView.setAdapter(adapter);

    }

    private void loadMovies() {
        dataMovies = new ArrayList<>(MyApp.instance.realm.where(CategoryMovieModel.class).findAll());
        // Same toggle as loadLiveTv, applied to movie categories and saved with saveHideMovies.
        HideMoviesAdapter adapter=new HideMoviesAdapter(dataMovies, getContext(), (categoryModel, pos) -> {
            if (!categoryModel.isVisible())
                dataHided.remove(categoryModel.getCategoryId());
            else
                dataHided.add(categoryModel.getCategoryId());

            MyApp.instance.realm.beginTransaction();
            categoryModel.setVisible(!categoryModel.isVisible());
            MyApp.instance.realm.commitTransaction();
            recyclerView.getAdapter().notifyItemChanged(pos);
            MyApp.instance.pref.saveHideMovies(dataHided);
            return null;
        });
        recyclerView.setAdapter(adapter);

    }

    private void loadSeries() {
        dataSeries = new ArrayList<>(MyApp.instance.realm.where(CategorySeriesModel.class).findAll());
        // Same toggle as loadLiveTv, applied to series categories and saved with saveHideSeries.
        HideSeriesAdapter adapter=new HideSeriesAdapter(dataSeries, getContext(), (categorySeriesModel, pos) -> {
            if (!categorySeriesModel.isVisible())
                dataHided.remove(categorySeriesModel.getCategoryId());
            else
                dataHided.add(categorySeriesModel.getCategoryId());

            MyApp.instance.realm.beginTransaction();
            categorySeriesModel.setVisible(!categorySeriesModel.isVisible());
            MyApp.instance.realm.commitTransaction();
            recyclerView.getAdapter().notifyItemChanged(pos);
            MyApp.instance.pref.saveHideSeries(dataHided);
            return null;
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Same window setup as the other setting dialogs: centered, no dimming behind, full screen.
     */
    private void dilogSetting() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wl);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
