/*
 * Gives typed access to the views of the fragment_deal_product_detail layout and holds one
 * bindable DealProductDetailViewModel. Callers get an instance from the static inflate or bind
 * factories, which go through ViewDataBinding so the data binding library builds the concrete
 * subclass registered for that layout. That subclass finds each view, passes it to the protected
 * constructor and implements setViewModel. The usual order is inflate or bind first, then
 * setViewModel, after which the concrete binding updates the views.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvonex.atools.ui.ArcButton;
import com.tellerel.core.R;
import com.tellerel.core.uis.TitleView;

/**
 * Abstract because setViewModel and the binding pass itself belong to the concrete subclass; this
 * type only fixes the public view fields and the factory methods.
 */
public abstract class FragmentDealProductDetailBinding extends ViewDataBinding {

    /**
     * Each view field is final, set once by the constructor and declared non-null, so callers can
     * use it right after inflate or bind without null checks.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ImageView ivIcon1;
    @NonNull
    public final ImageView ivIcon2;
    @NonNull
    public final ImageView ivIcon3;
    @NonNull
    public final RecyclerView rvList1;
    @NonNull
    public final RecyclerView rvList2;
    @NonNull
    public final ImageView ivIcon4;
    @NonNull
    public final Space spaceTop;
    @NonNull
    public final Space spaceBottom;
    @NonNull
    public final ArcButton btnArc;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel3;
    @NonNull
    public final TextView tvLabel4;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final TextView tvText1;
    @NonNull
    public final TextView tvText2;
    @NonNull
    public final TextView tvText3;
    @NonNull
    public final TextView tvText4;
    @NonNull
    public final TextView tvText5;
    @NonNull
    public final TextView tvText6;
    @NonNull
    public final TextView tvText7;
    @NonNull
    public final TextView tvText8;
    @NonNull
    public final TextView tvText9;
    @NonNull
    public final TextView tvText10;
    @NonNull
    public final TextView tvText11;
    @NonNull
    public final TextView tvText12;
    @NonNull
    public final TextView tvText13;
    @NonNull
    public final TextView tvText14;
    @NonNull
    public final View vDivider;
    @Bindable
    protected com.tellerel.core.publish.DealProductDetailViewModel mViewModel;

    /**
     * The subclass has already located every view and passes them in exactly this order;
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will track.
     */
    protected FragmentDealProductDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout rootLayout, Button btnSubmit, ImageView ivIcon1,
        ImageView ivIcon2, ImageView ivIcon3, RecyclerView rvList1, RecyclerView rvList2,
        ImageView ivIcon4, Space spaceTop, Space spaceBottom, ArcButton btnArc, TextView tvTitle1,
        TextView tvTitle2, TextView tvLabel1, TextView tvLabel2, TextView tvLabel3,
        TextView tvLabel4, TitleView titleView, TextView tvText1, TextView tvText2,
        TextView tvText3, TextView tvText4, TextView tvText5, TextView tvText6, TextView tvText7,
        TextView tvText8, TextView tvText9, TextView tvText10, TextView tvText11, TextView tvText12,
        TextView tvText13, TextView tvText14, View vDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.btnSubmit = btnSubmit;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.rvList1 = rvList1;
        this.rvList2 = rvList2;
        this.ivIcon4 = ivIcon4;
        this.spaceTop = spaceTop;
        this.spaceBottom = spaceBottom;
        this.btnArc = btnArc;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.titleView = titleView;
        this.tvText1 = tvText1;
        this.tvText2 = tvText2;
        this.tvText3 = tvText3;
        this.tvText4 = tvText4;
        this.tvText5 = tvText5;
        this.tvText6 = tvText6;
        this.tvText7 = tvText7;
        this.tvText8 = tvText8;
        this.tvText9 = tvText9;
        this.tvText10 = tvText10;
        this.tvText11 = tvText11;
        this.tvText12 = tvText12;
        this.tvText13 = tvText13;
        this.tvText14 = tvText14;
        this.vDivider = vDivider;
    }

    /**
     * getViewModel returns mViewModel, so a value passed here shows through the getter only if the
     * implementation stores it in that field.
     */
    public abstract void setViewModel(@Nullable com.tellerel.core.publish.DealProductDetailViewModel viewModel);

    @Nullable
    public com.tellerel.core.publish.DealProductDetailViewModel getViewModel() {
        // Null until setViewModel has been called with a non-null view model.
        return mViewModel;
    }

    @NonNull
    public static FragmentDealProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent registered through DataBindingUtil, which may be
        // null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealProductDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDealProductDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_deal_product_detail and adds it to root when attachToRoot is true; a
        // non-null root also supplies the layout params for the inflated root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_deal_product_detail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentDealProductDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and not attached, so the returned root view still has to be added to a
        // hierarchy by the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_deal_product_detail, null, false, component);
    }

    /**
     * For a view tree that was already inflated from fragment_deal_product_detail.
     */
    public static FragmentDealProductDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDealProductDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on the library creating the binding class registered for
        // fragment_deal_product_detail, so the view must come from that layout.
        return (FragmentDealProductDetailBinding)bind(component, view, R.layout.fragment_deal_product_detail);
    }
}
