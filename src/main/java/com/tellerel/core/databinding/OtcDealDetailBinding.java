/*
 * Shows one OTCDealDetail: an avatar image, the order id, the user name and three amounts
 * formatted with the R.string.cny resource. setDealDetail stores the bean in the inherited
 * dealDetail field, marks it dirty under the object lock and asks for a rebind. executeBindings
 * later takes and clears the dirty flags, reads the bean's getters once and writes every bound
 * view. mDirtyFlags is the state shared between the setter and that pass, guarded by
 * synchronized(this), and the constructor ends with invalidateAll so the first pass fills every
 * view even before any bean is set.
 */
package com.tellerel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tellerel.core.R;
import com.tellerel.core.beans.OTCDealDetail;

public class OtcDealDetailBinding extends DealDetailBindingBase {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to fixed slots 7 to 11 of the bindings
     * array; slots 0 to 6 are filled from views tagged for expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // For example R.id.ll1 lands in slot 7, which the private constructor passes to the base
        // class as a LinearLayout.
        sViewsWithIds.put(R.id.ll1, 7);
        sViewsWithIds.put(R.id.tvStatus, 8);
        sViewsWithIds.put(R.id.tv4, 9);
        sViewsWithIds.put(R.id.btDone, 10);
        sViewsWithIds.put(R.id.tvDone, 11);
    }
    // bit 0: dealDetail changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvOrderId;
    @NonNull
    private final TextView tvUnitPrice;
    @NonNull
    private final TextView tvTotal;
    @NonNull
    private final TextView tvUserName;

    /**
     * mapBindings walks the inflated tree into an array of 12 slots, indices 0 to 11, which must
     * cover the highest index used in sViewsWithIds.
     */
    public OtcDealDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private OtcDealDetailBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange returning false. Each cast must match the view type in the layout, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Clearing the tag removes the marker mapBindings used to find this view, leaving the tag
        // free for other uses.
        this.ivAvatar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvOrderId = (android.widget.TextView) bindings[3];
        this.tvOrderId.setTag(null);
        this.tvUnitPrice = (android.widget.TextView) bindings[4];
        this.tvUnitPrice.setTag(null);
        this.tvTotal = (android.widget.TextView) bindings[5];
        this.tvTotal.setTag(null);
        this.tvUserName = (android.widget.TextView) bindings[6];
        this.tvUserName.setTag(null);
        this.tvMoney.setTag(null);
        // Links the root view to this binding, so a later bind or lookup on the same view returns
        // this instance.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.tellerel.core.BR.data == variableId) {
            setDealDetail((OTCDealDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDealDetail(@Nullable OTCDealDetail DealDetail) {
        // The bean is stored before the dirty bit is set, so any binding pass triggered by that
        // bit sees the new value.
        this.dealDetail = DealDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.tellerel.core.BR.data);
        // Schedules executeBindings rather than running it now, so several setter calls before the
        // next frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because mDirtyFlags starts at -1, until a binding pass
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags instead of ORing them; 0x2 alone still passes the 0x3 mask in
            // executeBindings, so every view is rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dealdetail51c = null;
        java.lang.String dealdetailUserName = null;
        java.lang.String dealdetailUnitPrice = null;
        java.lang.String stringAndTvTotalResourcesGetStringR_string_cnyDealdetail51c = null;
        java.lang.String stringAndTvUnitPriceResourcesGetStringR_string_cnyDealdetailUnitPrice = null;
        java.lang.String dealdetailMoney = null;
        java.lang.String stringAndTvMoneyResourcesGetStringR_string_cnyDealdetailMoney = null;
        java.lang.String dealdetailOid = null;
        com.tellerel.core.beans.OTCDealDetail dealDetail = this.dealDetail;
        java.lang.String dealdetailFace = null;

        // 0x3 is bit 0 or bit 1: after setDealDetail the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every local stays null; the three formatting calls below still
                // run, and the views are still written from those null values.
                if (dealDetail != null) {
                    // read dealDetail._51c
                    dealdetail51c = dealDetail.get51c();
                    // read dealDetail.UserName
                    dealdetailUserName = dealDetail.getUser_name();
                    // read dealDetail.UnitPrice
                    dealdetailUnitPrice = dealDetail.getUnit_price();
                    // read dealDetail.Money
                    dealdetailMoney = dealDetail.getMoney();
                    // read dealDetail.Oid
                    dealdetailOid = dealDetail.getOid();
                    // read dealDetail.Face
                    dealdetailFace = dealDetail.getFace();
                }


                // read @{tvTotal.resources.getString(R.string.cny, dealDetail._51c)}
                stringAndTvTotalResourcesGetStringR_string_cnyDealdetail51c = tvTotal.getResources().getString(R.string.cny, dealdetail51c);
                // read @{tvMoney.resources.getString(R.string.cny, dealDetail.Money)}
                stringAndTvMoneyResourcesGetStringR_string_cnyDealdetailMoney = tvMoney.getResources().getString(R.string.cny, dealdetailMoney);
                // read @{tvUnitPrice.resources.getString(R.string.cny, dealDetail.UnitPrice)}
                stringAndTvUnitPriceResourcesGetStringR_string_cnyDealdetailUnitPrice = tvUnitPrice.getResources().getString(R.string.cny, dealdetailUnitPrice);
        }
        // Same mask as above, so views are written only when their values were just recomputed;
        // otherwise they keep their old content.
        if ((dirtyFlags & 0x3L) != 0) {

            com.tellerel.core.binding.BindingAdapters.bindImageUrl(this.ivAvatar, dealdetailFace);
            TextViewBindingAdapter.setText(this.tvOrderId, dealdetailOid);
            TextViewBindingAdapter.setText(this.tvUnitPrice, stringAndTvUnitPriceResourcesGetStringR_string_cnyDealdetailUnitPrice);
            TextViewBindingAdapter.setText(this.tvTotal, stringAndTvTotalResourcesGetStringR_string_cnyDealdetail51c);
            TextViewBindingAdapter.setText(this.tvUserName, dealdetailUserName);
            TextViewBindingAdapter.setText(this.tvMoney, stringAndTvMoneyResourcesGetStringR_string_cnyDealdetailMoney);
        }
    }
}
