/*
 * Fills a waybill list row with the supplier name, depot address, the contact joined with the
 * phone number, the use time and a status label. A rounded image on the left is loaded through the
 * shared image loader. getUri turns a path into a Uri and falls back to a bundled drawable when
 * the path is empty.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.http.imageloader.ImageLoader;
import com.gallarix.arms.http.imageloader.glide.ImageConfigImpl;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.CircleImageView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.net.Waybill;
import com.gallarix.platform.utils.CommonUtils;

public class WaybillHolder extends BaseHolder<Waybill.ListBean> {

    @BindView(R.id.img_left)
    CircleImageView imgLeft;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_date)
    TextView tvDate;

    ImageLoader imageLoader;

    public WaybillHolder(View itemView) {
        super(itemView);
        // Attaches the @BindView fields to this row's views as soon as the holder is built.
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void setData(Waybill.ListBean data, int position) {
        tvCustomerName.setText(data.getSupplyName());
        tvAddress.setText(data.getDepotAddress());
        // Two spaces separate contact and phone; string concatenation turns a null part into the
        // text "null".
        tvContract.setText(data.getDepotContacts() + "  " + data.getDepotPhone());
        tvDate.setText(data.getUseTime());
        tvTag.setText(data.getStatusStr());


        // The loader is looked up once per holder and kept for later binds.
        if (imageLoader == null) {
            imageLoader = getImageLoader();
        }
        // The same 5dp radius, converted to pixels, is set on the view and passed to the loader so
        // the two corner shapes match.
        imgLeft.setRadius(ArmsUtils.dip2px(getContext(),5));
        imageLoader.loadImage(getContext(), ImageConfigImpl
                .builder()
                .uri(getUri(""))
                .imageRadius(ArmsUtils.dip2px(getContext(),5))
                .imageView(imgLeft)
                .build());


    }

    private Uri getUri(String path) {

        // An empty or null path yields the img_way_bill resource Uri; any other string is parsed
        // as a Uri.
        if (TextUtils.isEmpty(path)) {
            return CommonUtils.getResource(getContext(), R.mipmap.img_way_bill);
        } else {
            return Uri.parse(path);
        }
    }
}
