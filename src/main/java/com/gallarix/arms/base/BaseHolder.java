/*
 * RecyclerView row holder base that binds its views with ButterKnife and passes whole-row clicks
 * and long presses to listeners set by the adapter, reporting the adapter position and type 0.
 */
package com.gallarix.arms.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallarix.arms.http.imageloader.ImageLoader;
import com.gallarix.arms.utils.ArmsUtils;

import butterknife.ButterKnife;

/**
 * 列表项的基类: 绑定控件, 把点击和长按交给 {@link OnViewClickListener}
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final String TAG = this.getClass().getSimpleName();
    protected OnViewClickListener mOnViewClickListener = null;
    protected OnViewClickListener mOnViewLongClickListener = null;

    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // Returning false when no long-press listener is set leaves the press unconsumed, so
        // releasing it still fires onClick; returning true consumes it.
        itemView.setOnLongClickListener(v -> {
            if (mOnViewLongClickListener == null) {
                return false;
            }
            // getAdapterPosition reads the position at click time, which can differ from the one
            // given to setData after inserts or removals, and can be NO_POSITION (-1) while the
            // layout changes.
            mOnViewLongClickListener.onViewClick(v, getAdapterPosition(), 0);
            return true;
        });
        // Runs in the base constructor, so a subclass's bound fields are filled before its own
        // constructor body continues.
        ButterKnife.bind(this, itemView);
    }

    /**
     * 显示数据
     */
    public abstract void setData(T data, int position);

    @Override
    public void onClick(View view) {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onViewClick(view, getAdapterPosition(), 0);
        }
    }

    public void setOnItemClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public void setOnViewLongClickListener(OnViewClickListener listener) {
        this.mOnViewLongClickListener = listener;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public int getColor(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    public ImageLoader getImageLoader() {
        // Looks up the app component from the row's context on every call.
        return ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader();
    }

    /**
     * 列表项内的点击
     *
     * @param type 0 为整项点击, 其它为项内控件 (由各列表项约定)
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position, int type);
    }
}
