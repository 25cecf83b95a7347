/*
 * Generic RecyclerView adapter over a list: subclasses give a layout id and a holder for each view
 * type, and each row is bound to its list item. Clicks go through two levels: one pair of holder
 * listeners, created on the first onCreateViewHolder and shared by all rows, turns the clicked
 * position into a view type and an item and forwards them to the adapter-level
 * OnItemClickListener. Positions past the list are allowed and resolve to a null item.
 */
package com.gallarix.arms.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器的基类: 子类给出布局和 {@link BaseHolder}, 点击以 {@link OnItemClickListener} 回调
 */
public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    /**
     * May be null; getItemCount then reports 0.
     */
    protected List<T> mInfos;
    protected OnItemClickListener<T> mOnItemClickListener = null;
    protected OnItemClickListener<T> mOnItemLongClickListener = null;
    protected BaseHolder.OnViewClickListener mOnViewClickListener = null;
    protected BaseHolder.OnViewClickListener mOnViewLongClickListener = null;

    public DefaultAdapter(List<T> infos) {
        super();
        this.mInfos = infos;
    }

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        BaseHolder<T> holder = getHolder(view, viewType);
        // The shared listener captures the viewType of the first holder created; typeAt falls back
        // to it only when the clicked position is outside the list.
        if (mOnViewClickListener == null) {
            mOnViewClickListener = (v, position, type) -> {
                if (mOnItemClickListener != null) {
                    // The holder's type value (0 for a whole-row click) is passed on as
                    // subPosition.
                    mOnItemClickListener.onItemClick(v, typeAt(position, viewType), getItemOrNull(position), position, type);
                }
            };
        }
        if (mOnViewLongClickListener == null) {
            mOnViewLongClickListener = (v, position, type) -> {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemClick(v, typeAt(position, viewType), getItemOrNull(position), position, type);
                }
            };
        }
        holder.setOnItemClickListener(mOnViewClickListener);
        holder.setOnViewLongClickListener(mOnViewLongClickListener);
        return holder;
    }

    /**
     * 监听为所有列表项共用, 类型按点击时的位置取; 不在列表中的位置用创建时的类型
     */
    private int typeAt(int position, int viewType) {
        // For example, position -1 (NO_POSITION) or a row past the end of mInfos gives back the
        // captured viewType.
        return position >= 0 && position < getItemCount() ? getItemViewType(position) : viewType;
    }

    private T getItemOrNull(int position) {
        return mInfos != null && position >= 0 && position < mInfos.size() ? mInfos.get(position) : null;
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        // 列表之后的行 (如 OrderListAdapter 末尾的添加行) 绑定 null, 与点击时一致
        holder.setData(getItemOrNull(position), position);
    }

    @Override
    public int getItemCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    public List<T> getInfos() {
        return mInfos;
    }

    public void setInfos(List<T> infos) {
        this.mInfos = infos;
    }

    /**
     * 换成新的数据并刷新
     */
    public void refreshData(List<T> infos) {
        this.mInfos = infos;
        // Full refresh with no diffing, so every visible row rebinds.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Unlike getItemOrNull, an out-of-range position throws from List.get here.
        return mInfos == null ? null : mInfos.get(position);
    }

    /**
     * 创建列表项
     */
    public abstract BaseHolder<T> getHolder(View v, int viewType);

    /**
     * 列表项布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 监听的类型参数不限定: 列表项的类型可以再带类型参数 (如 SelectItem&lt;BusinessTypeBean&gt;)
     */
    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int viewType, T data, int position, int subPosition);
    }
}
