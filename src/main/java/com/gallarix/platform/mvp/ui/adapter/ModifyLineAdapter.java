/*
 * Shows the stops of a waybill route as numbered rows that the user can reorder by dragging and
 * remove by sliding. The IItemTouchHelperAdapter callbacks change mInfos and notify the list. Each
 * ViewHolder shows place, receive time, and either the planned arrival or the status with arrival
 * time. A 1-based sequence badge comes from the position, and stops whose status counts as
 * received are greyed out. Because the badge depends on position, every move or removal rebinds
 * the rows whose numbers shift.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.ui.adapter.expand.IItemTouchHelperAdapter;
import com.gallarix.platform.mvp.ui.adapter.expand.IItemTouchHelperViewHolder;

import java.util.Collections;
import java.util.List;

import butterknife.BindView;

/**
 * @des 编辑线路适配器
 */
public class ModifyLineAdapter extends BaseAdapter<WaybillDetail.WaybillEntityBean.AddressListBean> implements IItemTouchHelperAdapter {
    public ModifyLineAdapter(List<WaybillDetail.WaybillEntityBean.AddressListBean> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<WaybillDetail.WaybillEntityBean.AddressListBean> getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_waybill_detail_item;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps just the two entries. A move from 2 to 5 exchanges those rows, then rebinds
        // positions 2 to 5 (start 2, count 4).
        Collections.swap(mInfos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Both ends are bound again for their new sequence numbers; with a payload the dragged
        // row keeps its holder, so the drag goes on.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, "sequence");
    }

    @Override
    public void onItemSlide(int position) {
        // Removing position 2 of six rows leaves five and rebinds positions 2 to 4 (start 2, count
        // 3).
        mInfos.remove(position);
        notifyItemRemoved(position);
        // The rows after it move up one and are bound again for their new numbers.
        notifyItemRangeChanged(position, mInfos.size() - position);
    }


    public static class ViewHolder extends BaseHolder<WaybillDetail.WaybillEntityBean.AddressListBean> implements IItemTouchHelperViewHolder{

        @BindView(R.id.tv_item_value_left)
        TextView tvItemValueLeft;
        @BindView(R.id.tv_item_value_center)
        TextView tvItemValueCenter;
        @BindView(R.id.tv_item_value_right)
        TextView tvItemValueRight;
        @BindView(R.id.tv_sequence)
        CircleBackgroundTextView tvSequence;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(WaybillDetail.WaybillEntityBean.AddressListBean data, int position) {
            tvItemValueLeft.setText(data.getPlace());
            tvItemValueCenter.setText(data.getReceiveTimeStr());
            // Without a planned arrival time, the right column shows the status text. When the
            // arrival time has at least 16 characters, its characters at offsets 10 to 15 are
            // added in brackets; the length check keeps substring in range.
            if (TextUtils.isEmpty(data.getPlanArriveTime())) {
                String suffix = data.getStatusStr();
                String arriveTime = data.getArriveTime();
                if (!TextUtils.isEmpty(arriveTime) && arriveTime.length() >= 16) {
                    suffix += "(" + arriveTime.substring(10, 16) + ")";
                }
                tvItemValueRight.setText(suffix);
            } else {
                tvItemValueRight.setText(data.getPlanArriveTimeStr());
            }
            // The position is 0-based, so the badge shows position + 1.
            tvSequence.setText(position + 1 + "");

            // Both branches set every colour, so a recycled row does not keep the colours of the
            // stop it showed before.
            boolean received = Constant.isReceived(data.getStatus());
            if (received) {
                setTextColor(getColor(R.color.txt_light));
                tvSequence.setBackgroundColor(getColor(R.color.txt_light));
            } else {
                setTextColor(getColor(R.color.txt_normal));
                tvSequence.setBackgroundColor(getColor(R.color.blue));
            }
        }

        private void setTextColor(int color) {
            tvItemValueLeft.setTextColor(color);
            tvItemValueCenter.setTextColor(color);
            tvItemValueRight.setTextColor(color);
        }

        @Override
        public void onItemSelected() {
            // setTranslationZ exists only from API 21, so older devices get no lift while the row
            // is dragged; onItemClear sets it back to 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(10);
            }
        }

        @Override
        public void onItemClear() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(0);
            }
        }
    }
}
