/*
 * Adapts a list of waybills for display and adds one trailing row that uses a separate add layout.
 * getItemCount adds one to the base count, and getItemViewType gives that final position type 1.
 * getLayoutId and getHolder choose the layout and the holder from that type. Order rows show the
 * waybill's details and forward delete taps to the base adapter's click listener.
 */
package com.gallarix.platform.mvp.ui.activity.external.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.ui.activity.external.model.SelfWayBill;

import java.util.List;

public class OrderListAdapter extends DefaultAdapter<SelfWayBill> {

    public OrderListAdapter(List<SelfWayBill> sources) {
        super(sources);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        if(viewType==0)return new ViewHolder(v);
        return new AddViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions before the last are order rows (type 0), and the last is the add row. For two
        // waybills the count is 3, so positions 0 and 1 give 0 and position 2 gives 1. An empty
        // list still yields one add row.
        if(position<getItemCount()-1){
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // The extra one is the add row.
        return super.getItemCount()+1;
    }

    @Override
    public int getLayoutId(int viewType) {
        if(viewType==0){
            return R.layout.layout_order_list_item;
        }
        return R.layout.layout_external_add_item;
    }
    static class ViewHolder extends BaseHolder<SelfWayBill>{
        TextView tvOrderId;
        TextView tvContact;
        TextView tvContactPhone;
        TextView tvAddress;
        TextView tvDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the view fields before setData can use them.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void setData(SelfWayBill data, final int position) {
            // Order number, address, contact and phone are shown as they are, without labels.
            tvOrderId.setText(data.getOrderNo());
            tvAddress.setText(data.getReceiveAddress());
            tvContact.setText(data.getContacts());
            tvContactPhone.setText(data.getPhone());

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnViewClickListener!=null){
                        // The bound position and the tag 1 go to the listener. No listener means
                        // the tap is dropped.
                        mOnViewClickListener.onViewClick(v,position,1);
                    }
                }
            });

        }
    }
    static class AddViewHolder extends BaseHolder<SelfWayBill>{

        public AddViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The add row has nothing to fill from the data.
         */
        @Override
        public void setData(SelfWayBill data, int position) {

        }
    }
}
