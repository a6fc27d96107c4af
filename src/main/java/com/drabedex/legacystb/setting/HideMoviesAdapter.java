/*
 * Fixes HideCategoryAdapter to CategoryMovieModel, so the movie hide list gets the base adapter's
 * name rows, visibility switches and click forwarding.
 */
package com.drabedex.legacystb.setting;

import android.content.Context;

import com.drabedex.legacystb.models.CategoryMovieModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HideMoviesAdapter extends HideCategoryAdapter<CategoryMovieModel> {
    public HideMoviesAdapter(List<CategoryMovieModel> list, Context context, Function2<CategoryMovieModel, Integer, Unit> clickListener) {
        super(list, clickListener);
    }
}
