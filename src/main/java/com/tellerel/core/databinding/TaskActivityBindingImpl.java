/*
 * Binds a TaskContentData and a TaskContentRenwu to the activity_task views. Each setter stores
 * its input, sets its own dirty bit under the object lock and requests a rebind. executeBindings
 * takes and clears the bits, then recomputes and writes only the views that belong to the input
 * that changed. renwu drives the title, content, description and progress texts, and by its type
 * the visibility of the reward and progress views; data drives the avatar, level, coin, user id
 * and the visibility of groupTask. invalidateAll sets a third bit that selects both groups, and
 * the constructor calls it so the first pass fills everything.
 */
package com.tellerel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tellerel.core.R;
import com.tellerel.core.beans.TaskContentData;
import com.tellerel.core.beans.TaskContentRenwu;

public class TaskActivityBindingImpl extends TaskActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views with no binding expression map to slots 12 to 23; slots 0 to 11 come from views
     * tagged for expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleView, 12);
        sViewsWithIds.put(R.id.tvTask, 13);
        sViewsWithIds.put(R.id.v1, 14);
        sViewsWithIds.put(R.id.tv1, 15);
        sViewsWithIds.put(R.id.tvMyTeam, 16);
        sViewsWithIds.put(R.id.tv2, 17);
        sViewsWithIds.put(R.id.tv51CDetail, 18);
        sViewsWithIds.put(R.id.tv3, 19);
        sViewsWithIds.put(R.id.vMyTask, 20);
        // R.id.ivIcon lands in slot 21, which the constructor passes on as civUserAvatar, so that
        // view must be a CircleImageView.
        sViewsWithIds.put(R.id.ivIcon, 21);
        sViewsWithIds.put(R.id.tv4, 22);
        sViewsWithIds.put(R.id.rvTask, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
     * call shows or hides the whole task area.
     */
    @NonNull
    private final Group groupTask;
    // bit 0: renwu changed, bit 1: data changed, bit 2: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * 24 slots, indices 0 to 23, matching the highest index in sViewsWithIds.
     */
    public TaskActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private TaskActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot order follows the base constructor's parameters; slots 0 and 5 are not passed up
        // but kept here as rootLayout and groupTask.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.tellerel.core.uis.TitleView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[20]
            );
        // Only slots 0 to 11, the views found through binding markers, have their tag cleared;
        // views reached by id are left as they are.
        this.civAvatar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupTask = (androidx.constraintlayout.widget.Group) bindings[5];
        this.groupTask.setTag(null);
        this.tvRewardOne.setTag(null);
        this.tvLevel.setTag(null);
        this.tvCoin.setTag(null);
        this.tvProgress.setTag(null);
        this.tvRewardTwo.setTag(null);
        this.tvContent.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUserId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.tellerel.core.BR.renwu == variableId) {
            setRenwu((TaskContentRenwu) variable);
        }
        else if (com.tellerel.core.BR.data == variableId) {
            setData((TaskContentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable TaskContentData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 1 (0x2) selects the data group through the 0x6 mask in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.tellerel.core.BR.data);
        super.requestRebind();
    }

    @Override
    public void setRenwu(@Nullable TaskContentRenwu Renwu) {
        this.mRenwu = Renwu;
        synchronized(this) {
            // Bit 0 (0x1) selects the renwu group through the 0x5 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.tellerel.core.BR.renwu);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true, because mDirtyFlags begins at -1, and stays true until executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside both the 0x5 and 0x6 masks, so both groups are recomputed on the
            // next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps a setter call made during this pass from being
        // lost: it sets a new bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both inputs are read once into locals, so the whole pass works on one pair even if a
        // setter replaces a field meanwhile.
        com.tellerel.core.beans.TaskContentRenwu renwu = mRenwu;
        // Stays 0 when renwu is null, so a missing renwu is treated as type 0.
        int renwuType = 0;
        com.tellerel.core.beans.TaskContentData data = mData;
        java.lang.String stringAndTvProgressResourcesGetStringR_string_taskProgressRenwuDay_ok = null;
        boolean isTypeOne = false;
        java.lang.String stringAndTvTitleResourcesGetStringR_string_taskTitleRenwuName = null;
        java.lang.String stringAndTvDescResourcesGetStringR_string_taskDescRenwuDayRenwuAward = null;
        java.lang.String stringAndTvContentResourcesGetStringR_string_taskContentRenwuRenwu = null;
        int viewGONERenwuTypeInt1ViewVISIBLE = 0;
        int viewGONERenwuTypeInt0ViewVISIBLE = 0;
        java.lang.String dataRenwuDengji = null;
        java.lang.String renwuRenwu = null;
        java.lang.String dataUserId = null;
        java.lang.String dataFace = null;
        java.lang.String renwuAward = null;
        boolean dataRenwuEmpty = false;
        int dataRenwuEmptyViewGONEViewVISIBLE = 0;
        java.lang.String dataMdmode1 = null;
        java.lang.String renwuDay = null;
        java.util.ArrayList<com.tellerel.core.beans.TaskContentRenwu> dataRenwu = null;
        boolean isTypeZero = false;

        // Mask 0x5 is bit 0 or bit 2: setRenwu alone gives 0x1 & 0x5 = 1 and runs this block,
        // while setData alone gives 0x2 & 0x5 = 0 and skips it.
        if ((dirtyFlags & 0x5L) != 0) {



                // The title and progress locals first hold the raw name and day_ok values, then
                // are overwritten with the formatted strings. With a null renwu every argument is
                // null, yet the resource strings are still formatted and written.
                if (renwu != null) {
                    // read renwu.Name
                    stringAndTvTitleResourcesGetStringR_string_taskTitleRenwuName = renwu.getName();
                    // read renwu.Type
                    renwuType = renwu.getType();
                    // read renwu.Day
                    renwuDay = renwu.getDay();
                    // read renwu.Renwu
                    renwuRenwu = renwu.getRenwu();
                    // read renwu.Award
                    renwuAward = renwu.getAward();
                    // read renwu.Day_ok
                    stringAndTvProgressResourcesGetStringR_string_taskProgressRenwuDay_ok = renwu.getDay_ok();
                }


                // read @{tvTitle.resources.getString(R.string.taskTitle, renwu.Name)}
                stringAndTvTitleResourcesGetStringR_string_taskTitleRenwuName = tvTitle.getResources().getString(R.string.taskTitle, stringAndTvTitleResourcesGetStringR_string_taskTitleRenwuName);
                // read renwu.Type == 1
                isTypeOne = (renwuType) == (1);
                // read renwu.Type == 0
                isTypeZero = (renwuType) == (0);
                // read @{tvContent.resources.getString(R.string.taskContent, renwu.Renwu)}
                stringAndTvContentResourcesGetStringR_string_taskContentRenwuRenwu = tvContent.getResources().getString(R.string.taskContent, renwuRenwu);
                // read @{tvDesc.resources.getString(R.string.taskDesc, renwu.Day, renwu.Award)}
                stringAndTvDescResourcesGetStringR_string_taskDescRenwuDayRenwuAward = tvDesc.getResources().getString(R.string.taskDesc, renwuDay, renwuAward);
                // read @{tvProgress.resources.getString(R.string.taskProgress, renwu.Day_ok, renwu.Day)}
                stringAndTvProgressResourcesGetStringR_string_taskProgressRenwuDay_ok = tvProgress.getResources().getString(R.string.taskProgress, stringAndTvProgressResourcesGetStringR_string_taskProgressRenwuDay_ok, renwuDay);
            if((dirtyFlags & 0x5L) != 0) {
                if(isTypeOne) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(isTypeZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read @{isTypeOne ? View.VISIBLE : View.GONE}
                viewGONERenwuTypeInt1ViewVISIBLE = ((isTypeOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read @{isTypeZero ? View.VISIBLE : View.GONE}
                viewGONERenwuTypeInt0ViewVISIBLE = ((isTypeZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x6 is bit 1 or bit 2: setData gives 0x2 & 0x6 = 2 and enters, while setRenwu alone
        // gives 0 and skips.
        if ((dirtyFlags & 0x6L) != 0) {
                // With null data every local stays null and dataRenwuEmpty stays false, so
                // groupTask ends up VISIBLE.
                if (data != null) {
                    // read data.User_id
                    dataUserId = data.getUser_id();
                    // read data.Dengji
                    dataRenwuDengji = data.getDengji();
                    // read data.Face
                    dataFace = data.getFace();
                    // read data._51c
                    dataMdmode1 = data.get51c();
                    // read data.Renwu
                    dataRenwu = data.getRenwu();
                }


                // read data.Renwu.isEmpty(), false when the list is null
                if (dataRenwu != null) {
                    // An empty list hides groupTask; a non-empty or null list shows it.
                    dataRenwuEmpty = dataRenwu.isEmpty();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataRenwuEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read data.Renwu.isEmpty() ? View.GONE : View.VISIBLE
                dataRenwuEmptyViewGONEViewVISIBLE = ((dataRenwuEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Views are written only in the cases where their values were just recomputed, so views of
        // the unchanged input keep their content.
        if ((dirtyFlags & 0x5L) != 0) {

            // Type 1 shows tvRewardOne and tvRewardTwo and hides tvProgress; type 0 does the
            // reverse; any other type, such as 2, hides all three.
            this.tvRewardOne.setVisibility(viewGONERenwuTypeInt1ViewVISIBLE);
            this.tvProgress.setVisibility(viewGONERenwuTypeInt0ViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvProgress, stringAndTvProgressResourcesGetStringR_string_taskProgressRenwuDay_ok);
            this.tvRewardTwo.setVisibility(viewGONERenwuTypeInt1ViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvContent, stringAndTvContentResourcesGetStringR_string_taskContentRenwuRenwu);
            TextViewBindingAdapter.setText(this.tvDesc, stringAndTvDescResourcesGetStringR_string_taskDescRenwuDayRenwuAward);
            TextViewBindingAdapter.setText(this.tvTitle, stringAndTvTitleResourcesGetStringR_string_taskTitleRenwuName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The avatar url comes from the face value of data and is null when data is null.
            com.tellerel.core.binding.BindingAdapters.bindImageUrl(this.civAvatar, dataFace);
            this.groupTask.setVisibility(dataRenwuEmptyViewGONEViewVISIBLE);
            // tvLevel shows the dengji value as is, held in the local named dataRenwuDengji.
            TextViewBindingAdapter.setText(this.tvLevel, dataRenwuDengji);
            // tvCoin shows the get51c value as is, with no resource formatting.
            TextViewBindingAdapter.setText(this.tvCoin, dataMdmode1);
            TextViewBindingAdapter.setText(this.tvUserId, dataUserId);
        }
    }
}
