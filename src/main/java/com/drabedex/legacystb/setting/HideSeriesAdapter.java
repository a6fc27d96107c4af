/*
 * Fixes HideCategoryAdapter to CategorySeriesModel, so the series hide list gets the base
 * adapter's name rows, visibility switches and click forwarding.
 */
package com.drabedex.legacystb.setting;

import android.content.Context;

import com.drabedex.legacystb.models.CategorySeriesModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HideSeriesAdapter extends HideCategoryAdapter<CategorySeriesModel> {
    public HideSeriesAdapter(List<CategorySeriesModel> list, Context context, Function2<CategorySeriesModel, Integer, Unit> clickListener) {
        super(list, clickListener);
    }
}
