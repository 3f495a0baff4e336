/*
 * Declares the views and the bindable deal detail shared by the two deal detail layouts, so code
 * can work with either layout through this one type. The constructor keeps the views it is given
 * as final fields, and getDealDetail reads back the protected field.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.beans.OTCDealDetail;

/**
 * Base type of the deal detail bindings (activity_buydetail and activity_selldetail); the generated
 * subclass supplies the setter and the binding logic.
 */
public abstract class DealDetailBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView btDone;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvStatus;
    /**
     * Protected, so a subclass's setter can store into it; getDealDetail returns it unchanged, and
     * it is null until something assigns it.
     */
    @Bindable
    protected OTCDealDetail dealDetail;

    protected DealDetailBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView btDone, ImageView ivAvatar, LinearLayout ll1, TextView tv4, TextView tvDone,
        TextView tvMoney, TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btDone = btDone;
        this.ivAvatar = ivAvatar;
        this.ll1 = ll1;
        this.tv4 = tv4;
        this.tvDone = tvDone;
        this.tvMoney = tvMoney;
        this.tvStatus = tvStatus;
    }

    /**
     * Abstract: each concrete binding decides how a new deal detail reaches its views.
     */
    public abstract void setDealDetail(@Nullable OTCDealDetail dealDetail);

    @Nullable
    public OTCDealDetail getDealDetail() {
        return dealDetail;
    }
}
