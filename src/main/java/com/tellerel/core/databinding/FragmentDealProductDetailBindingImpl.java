/*
 * Connects fragment_deal_product_detail to its binding. A static table gives each of 32 view ids a
 * slot, mapBindings fills 33 slots with the root at slot 0, and the constructor casts each slot to
 * the view type its field expects. A dirty-flag word records whether the view model changed or
 * everything was invalidated. executeBindings only clears that word and writes nothing to the
 * views.
 */
package com.tellerel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.publish.DealProductDetailViewModel;

/**
 * The layout has no binding expressions: every view is found by its id, and the view model is only
 * held for the screen.
 */
public class FragmentDealProductDetailBindingImpl extends FragmentDealProductDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        int[] ids = {R.id.btnSubmit, R.id.ivIcon1, R.id.ivIcon2, R.id.ivIcon3, R.id.rvList1, R.id.rvList2,
            R.id.ivIcon4, R.id.spaceTop, R.id.spaceBottom, R.id.btnArc, R.id.tvTitle1, R.id.tvTitle2,
            R.id.tvLabel1, R.id.tvLabel2, R.id.tvLabel3, R.id.tvLabel4, R.id.titleView, R.id.tvText1,
            R.id.tvText2, R.id.tvText3, R.id.tvText4, R.id.tvText5, R.id.tvText6, R.id.tvText7, R.id.tvText8,
            R.id.tvText9, R.id.tvText10, R.id.tvText11, R.id.tvText12, R.id.tvText13, R.id.tvText14,
            R.id.vDivider};
        // The slot is the index plus one, so btnSubmit gets 1 and vDivider gets 32. This is the
        // order the private constructor casts them in, so inserting an id here shifts every later
        // cast.
        for (int i = 0; i < ids.length; i++) {
            sViewsWithIds.put(ids[i], i + 1);
        }
    }
    // bit 0: viewModel changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    public FragmentDealProductDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the root plus the 32 ids in the table; a different count would leave slots
        // unfilled or out of range for the casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FragmentDealProductDetailBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] b) {
        // The 0 is the number of observed local fields, so onFieldChange is never given a field to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) b[0], (android.widget.Button) b[1]
            , (android.widget.ImageView) b[2], (android.widget.ImageView) b[3], (android.widget.ImageView) b[4]
            , (androidx.recyclerview.widget.RecyclerView) b[5], (androidx.recyclerview.widget.RecyclerView) b[6]
            , (android.widget.ImageView) b[7], (android.widget.Space) b[8], (android.widget.Space) b[9]
            , (com.elvonex.atools.ui.ArcButton) b[10], (android.widget.TextView) b[11], (android.widget.TextView) b[12]
            , (android.widget.TextView) b[13], (android.widget.TextView) b[14], (android.widget.TextView) b[15]
            , (android.widget.TextView) b[16], (com.tellerel.core.uis.TitleView) b[17]
            , (android.widget.TextView) b[18], (android.widget.TextView) b[19], (android.widget.TextView) b[20]
            , (android.widget.TextView) b[21], (android.widget.TextView) b[22], (android.widget.TextView) b[23]
            , (android.widget.TextView) b[24], (android.widget.TextView) b[25], (android.widget.TextView) b[26]
            , (android.widget.TextView) b[27], (android.widget.TextView) b[28], (android.widget.TextView) b[29]
            , (android.widget.TextView) b[30], (android.widget.TextView) b[31], (android.view.View) b[32]
            );
        // Clears the root layout's tag before setRootTag marks root with this binding;
        // invalidateAll then schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the view model id, 3 in BR, is accepted; data (1) or renwu (2) return false and
        // change nothing.
        if (com.tellerel.core.BR.viewModel == variableId) {
            setViewModel((DealProductDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DealProductDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Sets bit 0 under the same lock that hasPendingBindings and executeBindings take, then
        // asks for a rebind.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.tellerel.core.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts true, because the flags begin at -1 with every bit set, until the first
            // executeBindings zeroes them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 1 rather than ORing it in, which drops a pending bit 0.
            // executeBindings treats every flag alike, so which bit is set makes no difference to
            // it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags, because the layout has no expressions to write to the views.
            mDirtyFlags = 0;
        }
    }
}
