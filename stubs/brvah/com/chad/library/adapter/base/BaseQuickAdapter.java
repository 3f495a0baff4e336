// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: a RecyclerView.Adapter over a
// list, with an empty view, expandable items and an item animation on first show.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int EMPTY_VIEW = 0x00000555;
    public static final int SCALEIN = 0x00000002;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private FrameLayout mEmptyLayout;
    private int mAnimationType = 0;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyLayout;
    }

    private boolean showsEmptyView() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    /** This adapter has no load-more footer of its own (the app pages through SmartRefreshLayout), so there is none to disable. */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
    }

    @Override
    public int getItemCount() {
        // No header, footer or load-more rows are counted here, unlike the library.
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return (K) new BaseViewHolder(mEmptyLayout);
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, getItem(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mAnimationType != 0 && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            // Only scaleX grows from 0.5 here, while the library's scale-in also scales Y; every
            // other type fades in alpha, even the library's slide-in types.
            String property = mAnimationType == SCALEIN ? "scaleX" : "alpha";
            ObjectAnimator.ofFloat(holder.itemView, property, mAnimationType == SCALEIN ? 0.5f : 0f, 1f)
                    .setDuration(300).start();
        }
    }

    /** Shows the sub items of the expandable item at position below it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        // animate is ignored: range notifications are always sent, while the library calls
        // notifyDataSetChanged when animate is false.
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable<?> expandable = (IExpandable<?>) item;
        int count = 0;
        if (!expandable.isExpanded() && expandable.getSubItems() != null) {
            List<T> subItems = (List<T>) expandable.getSubItems();
            mData.addAll(position + 1, subItems);
            count = subItems.size();
            notifyItemRangeInserted(position + 1, count);
        }
        expandable.setExpanded(true);
        notifyItemChanged(position);
        return count;
    }

    /** Removes the sub items shown below the expandable item at position; returns how many. */
    public int collapse(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable<?> expandable = (IExpandable<?>) item;
        int count = 0;
        if (expandable.isExpanded() && expandable.getSubItems() != null) {
            // Only direct sub items are counted and removed; the library also removes the shown
            // children of expanded sub items.
            count = expandable.getSubItems().size();
            for (int i = 0; i < count; i++) {
                mData.remove(position + 1);
            }
            notifyItemRangeRemoved(position + 1, count);
        }
        expandable.setExpanded(false);
        notifyItemChanged(position);
        return count;
    }
}
