/*
 * Maps a layout resource id to the binding class built for it, testing the id against each known
 * layout in turn.
 */
package androidx.databinding;

import android.view.View;

import com.tellerel.core.R;
import com.tellerel.core.databinding.FragmentDealProductDetailBindingImpl;
import com.tellerel.core.databinding.OtcDealDetailBinding;
import com.tellerel.core.databinding.TaskActivityBindingImpl;

/**
 * The app's layout-to-binding table, as the data-binding compiler writes it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_task) {
            return new TaskActivityBindingImpl(component, view);
        }
        // The buy and sell detail layouts are both bound by the same class.
        if (layoutId == R.layout.activity_buydetail || layoutId == R.layout.activity_selldetail) {
            return new OtcDealDetailBinding(component, view);
        }
        if (layoutId == R.layout.fragment_deal_product_detail) {
            return new FragmentDealProductDetailBindingImpl(component, view);
        }
        // Any other layout id yields null, so no binding is created for it here.
        return null;
    }
}
