/*
 * Shows one image cell of a photo picker that belongs to an outer list item. setData sizes the
 * image from its measured width and an aspect ratio, 4:3 by default. It loads from the URL string
 * when that is non-empty, otherwise from the picker's default Uri at the same position. A click
 * reports both the outer item's position and this cell's position through mOnViewClickListener.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.http.imageloader.ImageLoader;
import com.gallarix.arms.http.imageloader.glide.ImageConfigImpl;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListPhotoPicker;

import java.util.List;

public class PhotoHolder extends BaseHolder<String> {

    @BindView(R.id.img)
    ImageView img;

    /**
     * Must be a FIXED_PHOTO_PICKER or PHOTO_PICKER item. For any other type getDefaultPath returns
     * null, and getUri would throw NullPointerException when data is empty.
     */
    private ListItem listItem;

    private ImageLoader imageLoader;

    private View.OnClickListener onClickListener;

    /**
     * overrideWidth and overrideHeight form a ratio, not a pixel size. overrideWidth also serves
     * as the fallback width when the view has not been measured, and it must not be 0 because
     * height is divided by it.
     */
    private int overrideWidth = 4;

    private int overrideHeight = 3;

    /**
     * Set inside the posted runnable and then read by url and uri as the loader's target size.
     */
    private int width, height;

    /**
     * Position of the enclosing item in the outer list, supplied by setPosition and passed first
     * to the click callback.
     */
    private int parentPosition;

    public PhotoHolder(View itemView, ListItem listItem) {
        super(itemView);
        this.listItem = listItem;
    }

    public void override(int w, int h) {
        overrideWidth = w;
        overrideHeight = h;
    }

    public void setListItem(ListItem item) {
        this.listItem = item;
    }

    public void setPosition(int positionAdapter) {
        this.parentPosition = positionAdapter;
    }



    private Uri getUri(int position) {
        // Out-of-range positions give null instead of throwing. For example, with two default
        // Uris, position 2 returns null.
        if (position >= getDefaultPath().size()) {
            return null;
        } else {
            return getDefaultPath().get(position);
        }
    }


    private List<Uri> getDefaultPath() {
        if (listItem.getType() == ListItem.ItemType.FIXED_PHOTO_PICKER) {
            return ((ListFixedPhotoPicker) listItem.getItem()).getDefaultPath();
        } else if (listItem.getType() == ListItem.ItemType.PHOTO_PICKER) {
            return ((ListPhotoPicker) listItem.getItem()).getDefaultPath();
        }
        return null;
    }

    private List<String> getTempPath() {
        if (listItem.getType() == ListItem.ItemType.FIXED_PHOTO_PICKER) {
            return ((ListFixedPhotoPicker) listItem.getItem()).getTempPath();
        } else if (listItem.getType() == ListItem.ItemType.PHOTO_PICKER) {
            return ((ListPhotoPicker) listItem.getItem()).getTempPath();
        }
        return null;
    }


    @Override
    public void setData(String data, int position) {

        // The loader and the click listener are each created once per holder and reused when the
        // holder is rebound.
        if (imageLoader == null) {
            imageLoader = getImageLoader();
        }
        if (onClickListener == null) {
            // The listener reads the cell position from the view tag when the click happens, so a
            // recycled holder reports its latest position without needing a new listener.
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onViewClick(v, parentPosition, (int) img.getTag(R.string.view_tag));
                    }
                }
            };
        }
        img.setOnClickListener(onClickListener);
        img.setTag(R.string.view_tag, position);

        // Posting defers the work until after layout, when getMeasuredWidth has a real value. An
        // unmeasured width of 0 falls back to overrideWidth, so with defaults the size becomes 4
        // by 3.
        img.post(new Runnable() {
            @Override
            public void run() {
                width = img.getMeasuredWidth();
                if (width == 0) {
                    width = overrideWidth;
                }
                // Integer arithmetic: a width of 1080 at 4:3 gives 1080*3/4 = 810, and 1081 also
                // gives 810 because the remainder is dropped.
                height = width * overrideHeight / overrideWidth;

                img.getLayoutParams().width = width;
                img.getLayoutParams().height = height;

                LogUtils.debugInfo(width + "," + height + "-" + overrideWidth + "-" + overrideHeight);

                // An empty or null URL string switches to the picker's default Uri for this
                // position, which may be null.
                if (TextUtils.isEmpty(data)) {
                    uri(getUri(position), img);
                } else {
                    url(data, img);
                }

            }
        });


    }


    /**
     * Left empty, so holder-level clicks do nothing; cell clicks go through the image's own
     * listener.
     */
    @Override
    public void onClick(View view) {
    }


    /**
     * Loads a remote image at the computed size, with loading and error placeholders, a 0.9
     * thumbnail and a cross-fade.
     */
    private void url(String imageUrl, ImageView imageView) {
        imageLoader.loadImage(getContext(), ImageConfigImpl
                .builder()
                .url(imageUrl)
                .placeholder(R.mipmap.ic_loadding)
                .errorPic(R.mipmap.ic_loadding_error)
                .override(width, height)
                .setThumbnail(0.9f)
                .isCrossFade(true)
                .fitCenter()
                .imageView(imageView)
                .build());
    }

    /**
     * Same loading as url, but from a local Uri and without placeholder or error images.
     */
    private void uri(Uri uri, ImageView imageView) {
        imageLoader.loadImage(getContext(), ImageConfigImpl
                .builder()
                .uri(uri)
                .override(width, height)
                .setThumbnail(0.9f)
                .isCrossFade(true)
                .fitCenter()
                .imageView(imageView)
                .build());


    }

}
