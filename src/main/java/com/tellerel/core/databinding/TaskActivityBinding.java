/*
 * Fixes the view fields of the activity_task layout and two bindable inputs, a TaskContentData and
 * a TaskContentRenwu, for a concrete binding to fill. Instances come from the static inflate and
 * bind factories, which go through the data binding library to build the concrete class for
 * activity_task. The caller then sets data and renwu, and each input is bound to its own group of
 * views.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerel.core.R;
import com.tellerel.core.beans.TaskContentData;
import com.tellerel.core.beans.TaskContentRenwu;
import com.tellerel.core.uis.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because setData, setRenwu and the binding pass live in the concrete subclass.
 */
public abstract class TaskActivityBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView civAvatar;
    @NonNull
    public final CircleImageView civUserAvatar;
    @NonNull
    public final RecyclerView rvTask;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final TextView tv51CDetail;
    @NonNull
    public final TextView tvRewardOne;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final TextView tvMyTeam;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvRewardTwo;
    @NonNull
    public final TextView tvTask;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUserId;
    @NonNull
    public final View v1;
    @NonNull
    public final View vMyTask;
    /**
     * Written by the concrete setData and returned by getData; null until set.
     */
    @Bindable
    protected TaskContentData mData;
    /**
     * Written by the concrete setRenwu and returned by getRenwu; null until set.
     */
    @Bindable
    protected TaskContentRenwu mRenwu;

    /**
     * Views arrive already located by the subclass, in exactly this parameter order. If two
     * neighbouring views share a type, an order mismatch assigns one to the wrong field without
     * any error.
     */
    protected TaskActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView civAvatar, CircleImageView civUserAvatar, RecyclerView rvTask,
        TitleView titleView, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
        TextView tv51CDetail, TextView tvRewardOne, TextView tvLevel, TextView tvCoin,
        TextView tvMyTeam, TextView tvProgress, TextView tvRewardTwo, TextView tvTask,
        TextView tvContent, TextView tvDesc, TextView tvTitle, TextView tvUserId, View v1,
        View vMyTask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.civAvatar = civAvatar;
        this.civUserAvatar = civUserAvatar;
        this.rvTask = rvTask;
        this.titleView = titleView;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv51CDetail = tv51CDetail;
        this.tvRewardOne = tvRewardOne;
        this.tvLevel = tvLevel;
        this.tvCoin = tvCoin;
        this.tvMyTeam = tvMyTeam;
        this.tvProgress = tvProgress;
        this.tvRewardTwo = tvRewardTwo;
        this.tvTask = tvTask;
        this.tvContent = tvContent;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.tvUserId = tvUserId;
        this.v1 = v1;
        this.vMyTask = vMyTask;
    }

    /**
     * The concrete setter marks only the data inputs dirty, so data and renwu are rebound
     * independently of each other.
     */
    public abstract void setData(@Nullable TaskContentData data);

    @Nullable
    public TaskContentData getData() {
        return mData;
    }

    public abstract void setRenwu(@Nullable TaskContentRenwu renwu);

    @Nullable
    public TaskContentRenwu getRenwu() {
        return mRenwu;
    }

    @NonNull
    public static TaskActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TaskActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TaskActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_task and adds it to root when attachToRoot is true; component selects
        // the DataBindingComponent and may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_task, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TaskActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and not attached, so the caller still has to place the returned root, for
        // example with setContentView.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_task, null, false, component);
    }

    /**
     * Binds a view tree that was already inflated from activity_task.
     */
    public static TaskActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TaskActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library mapping activity_task to this binding type.
        return (TaskActivityBinding)bind(component, view, R.layout.activity_task);
    }
}
