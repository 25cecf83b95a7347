/*
 * Adapts WayBillItem rows for a waybill detail list that mixes plain stop rows, generic list-item
 * rows and an add row. The constructor aligns the titles of text-like list items by padding each
 * one to the widest title. getItemViewType maps each row to a view type through ListAdapter's type
 * map, getLayoutId picks its layout and getHolder its holder, so the three must stay in step. -1
 * is the add row, 0 the stop row, and 1 to 10 the list-item holders.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.mvp.model.entity.WayBillItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListButtonHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListFiexPhotoPickerHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListInputHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListPhotoPickerHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListRadioHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListRouteHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListScoreHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListSegHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListTwoLinesHolder;
import com.gallarix.platform.mvp.ui.holder.mtlist.ListTxtHolder;

import java.util.List;

/**
 * 运力运单适配器
 */

public class CWayBillAdapter extends BaseAdapter<WayBillItem> {

    public CWayBillAdapter(List<WayBillItem> infos) {
        super(infos);
        layoutOptimize(infos);
    }

    /**
     * 名字对齐/对齐
     */
    private void layoutOptimize(List<WayBillItem> infos) {
        if (infos != null) {
            int maxFontWidth = 0;
            for (WayBillItem wayBillItem : infos) {
                if (wayBillItem != null
                        && wayBillItem.getListItem() != null) {
                    ListItem.Item item = wayBillItem.getListItem().getItem();
                    ListItem.ItemType type = wayBillItem.getListItem().getType();
                    if (type != ListItem.ItemType.TXT
                            && type != ListItem.ItemType.INPUT
                            && type != ListItem.ItemType.ROUTE
                            && type != ListItem.ItemType.RADIO
                            && type != ListItem.ItemType.SCORE) {
                        continue;
                    }
                    // The resource id is cleared after resolving, so a later run keeps the current
                    // title.
                    if (item.getTitleId() != 0) {
                        item.setTitle(ArmsUtils.getString(item.getTitleId()));
                        item.setTitleId(0);
                    }
                    // Null or empty titles become "" so that toString and the width measurement
                    // below do not fail.
                    if (TextUtils.isEmpty(item.getTitle())) {
                        item.setTitle("");
                    }
                    int width = ArmsUtils.getFontWidth(item.getTitle().toString());
                    maxFontWidth = Math.max(maxFontWidth, width);
                }
            }
            for (WayBillItem wayBillItem : infos) {
                if (wayBillItem != null
                        && wayBillItem.getListItem() != null) {
                    ListItem.Item item = wayBillItem.getListItem().getItem();
                    ListItem.ItemType type = wayBillItem.getListItem().getType();
                    if (type != ListItem.ItemType.TXT
                            && type != ListItem.ItemType.INPUT
                            && type != ListItem.ItemType.ROUTE
                            && type != ListItem.ItemType.RADIO
                            && type != ListItem.ItemType.SCORE) {
                        continue;
                    }
                    String title = item.getTitle().toString();
                    int width = ArmsUtils.getFontWidth(title);
                    // For num 3, fillCharacter gets a count of 1 with the ideographic space
                    // U+3000, then a count of 1 with a plain space for the odd remainder; num 0
                    // passes a count of 0.
                    int num = (maxFontWidth - width);
                    item.setTitle(ArmsUtils.fillCharacter(title, "\u3000", (int) num / 2));
                    if (num % 2 == 1) {
                        item.setTitle(ArmsUtils.fillCharacter(item.getTitle().toString(), " ", 1));
                    }
                }
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A null row maps to -1, the add row. A row without a list item, or with a type missing
        // from the map, falls back to 0, the stop row.
        WayBillItem wayBillItem = getItem(position);
        if (wayBillItem == null) return -1;
        Integer itemType = null;
        if (wayBillItem.getListItem() != null) {
            itemType = ListAdapter.itemTypeMap.get(wayBillItem.getListItem().getType());
        }
        return itemType == null ? 0 : itemType;
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        // The photo picker holders (6 and 7) receive the adapter's item click listener so that
        // their taps reach it; unmatched types fall back to the stop-row holder.
        switch (viewType) {
            case 0:
                return new ViewHolder(v);
            case 1:
                return new ListTxtHolder(v);
            case 2:
                return new ListInputHolder(v);
            case 3:
                return new ListRouteHolder(v);
            case 4:
                return new ListSegHolder(v);
            case 5:
                return new ListTwoLinesHolder(v);
            case 6:
                ListFiexPhotoPickerHolder listFiexPhotoPickerHolder = new ListFiexPhotoPickerHolder(v);
                listFiexPhotoPickerHolder.setOnItemClickListener(mOnItemClickListener);
                return listFiexPhotoPickerHolder;
            case 7:
                ListPhotoPickerHolder listPhotoPickerHolder = new ListPhotoPickerHolder(v);
                listPhotoPickerHolder.setOnItemClickListener(mOnItemClickListener);
                return listPhotoPickerHolder;
            case 8:
                return new ListRadioHolder(v);
            case 9:
                return new ListButtonHolder(v);
            case 10:
                return new ListScoreHolder(v);
            case -1:
                return new AddViewHolder(v);
        }
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any negative type uses the add-row layout; types missing from ListAdapter's layout map
        // use the stop-row layout, which matches getHolder's fallback.
        if (viewType < 0){
            return R.layout.layout_external_add_item;
        }
        Integer layout = ListAdapter.itemLayoutMap.get(viewType);
        if (layout == null) {
            layout = R.layout.layout_waybill_detail_item;
        }
        return layout;
    }

    /**
     * Holder for the add row; it binds no data.
     */
    static class AddViewHolder extends BaseHolder<WayBillItem> {

        public AddViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(WayBillItem data, int position) {
        }
    }

    /**
     * Stop-row holder showing the place, the delivery time, either the status or the planned
     * arrival, and a 1-based sequence badge.
     */
    public static class ViewHolder extends BaseHolder<WayBillItem> {

        TextView tvItemValueLeft;
        TextView tvItemValueCenter;
        TextView tvItemValueRight;
        CircleBackgroundTextView tvSequence;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(WayBillItem data, int position) {
            WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = data.getAddressListBean();
            tvItemValueLeft.setText(addressListBean.getPlace());//地名
            tvItemValueCenter.setText(addressListBean.getReceiveTimeStr());//送达时间
            // With no planned arrival time, the right column shows the status. When the arrival
            // string has at least 16 characters, characters 10 to 15 are appended in parentheses;
            // shorter strings show the status alone.
            if (TextUtils.isEmpty(addressListBean.getPlanArriveTime())) {
                String status = addressListBean.getStatusStr();
                String statusTime = addressListBean.getArriveTime();
                if (!TextUtils.isEmpty(statusTime) && statusTime.length() >= 16) {
                    status = status + "(" + statusTime.substring(10, 16) + ")";
                }
                tvItemValueRight.setText(status);//状态
            } else {
                tvItemValueRight.setText(addressListBean.getPlanArriveTimeStr());//预计到达时间
            }
            // Shows position + 1, so position 0 shows 1. Received stops get a light badge, all
            // others blue.
            tvSequence.setText((position + 1) + "");
            if (Constant.isReceived(addressListBean.getStatus())) {
                tvSequence.setBackgroundColor(getColor(R.color.txt_light));
            } else {
                tvSequence.setBackgroundColor(getColor(R.color.blue));
            }
        }
    }
}
