/*
 * Maps a layout resource id to the binding class whose constructor looks up that layout's views by
 * id. The other lookups answer with null or 0, so only the single-root layouts listed in the first
 * method can be bound.
 */
package androidx.databinding;

import android.view.View;

import com.drabedex.legacystb.R;
import com.drabedex.legacystb.databinding.*;

/** Hands each bound layout its hand-written binding; DataBindingUtil creates it by this name. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each id is compared in turn and the first match builds the binding over the already
        // inflated view. A new bound layout needs both its binding class and a line here.
        if (layoutId == R.layout.activity_home) return new ActivityHomeBinding(component, view);
        if (layoutId == R.layout.activity_home_new) return new ActivityHomeNewBinding(component, view);
        if (layoutId == R.layout.activity_initialize) return new ActivityInitializeBinding(component, view);
        if (layoutId == R.layout.activity_login) return new ActivityLoginBinding(component, view);
        if (layoutId == R.layout.activity_login_mac) return new ActivityLoginMacBinding(component, view);
        if (layoutId == R.layout.activity_series) return new ActivitySeriesBinding(component, view);
        if (layoutId == R.layout.alert_search) return new AlertSearchBinding(component, view);
        if (layoutId == R.layout.alert_setting_hide) return new AlertSettingHideBinding(component, view);
        if (layoutId == R.layout.item_tvguide) return new ItemTvguideBinding(component, view);
        // Null tells the caller that the layout has no binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are never mapped.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
