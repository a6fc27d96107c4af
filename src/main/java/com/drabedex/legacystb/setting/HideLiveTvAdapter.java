/*
 * Fixes HideCategoryAdapter to CategoryModel, so the live TV hide list gets the base adapter's
 * name rows, visibility switches and click forwarding.
 */
package com.drabedex.legacystb.setting;

import android.content.Context;

import com.drabedex.legacystb.models.CategoryModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HideLiveTvAdapter extends HideCategoryAdapter<CategoryModel> {
    public HideLiveTvAdapter(List<CategoryModel> list, Context context, Function2<CategoryModel, Integer, Unit> clickListener) {
        super(list, clickListener);
    }
}
