/*
 * Shows one photo with its title in a photo-picker grid and sizes the image before loading it
 * through the app's ImageLoader. setData picks a size: the image view's laid-out height, then the
 * photo's forced height, then a height from the preset photoWidth and the width:height ratio. When
 * none of these is known, it waits for layout and measures the width. The image source is a local
 * file, a URL or the photo's default Uri, tried in that order. A tap on the image reports the
 * outer row position set through setPosition and this photo's own position.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.http.imageloader.ImageLoader;
import com.gallarix.arms.http.imageloader.glide.GlideImageConfig;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListMultiPhotoPicker;

import java.io.File;

public class PhotoPickerHolder extends BaseHolder<ListMultiPhotoPicker.Photo> {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //所有图片压缩的宽高比
    private int overrideWidth = 4, overrideHeight = 3;
    /**
     * The last width and height handed to the image loader; loadImage reads these fields instead
     * of taking a size argument.
     */
    private int width, height;
    private ListItem listItem;
    private int parentPosition;
    private View.OnClickListener onClickListener;
    private int photoWidth; //图片宽度
    private ImageLoader imageLoader;

    @Override
    public void onClick(View v) {

    }

    public PhotoPickerHolder(View itemView, ListItem listItem) {
        super(itemView);
        this.listItem = listItem;
    }

    public void setListItem(ListItem listItem) {
        this.listItem = listItem;
    }

    /**
     * Sets the width:height ratio used when the height has to be derived; the width part is a
     * divisor, so it must not be zero.
     */
    public void override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
    }

    @Override
    public void setData(ListMultiPhotoPicker.Photo data, int position) {
        if (imageLoader == null) {
            imageLoader = getImageLoader();
        }
        if (onClickListener == null) {
            // Built once per holder and reused, it reads the photo position from the view tag when
            // tapped, so it reports the position of the last bind.
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onViewClick(v, parentPosition, (Integer) img.getTag(R.string.view_tag));
                    }
                }
            };
        }

        tvTitle.setText(data.getTitle());
        img.setOnClickListener(onClickListener);
        img.setTag(R.string.view_tag, position);
        img.setTag(R.string.tag_data, data);
        // getHeight returns 0 until the view has been laid out, which leads into the fallback
        // chain below.
        height = img.getHeight();

        if (height == 0) {
            height = data.getForceHeight();
            if (height == 0) {
                if (photoWidth == 0) {
                    // With no height source, sizing waits until the view is measured. The photo is
                    // read back from the tag when the runnable runs, so a holder rebound in the
                    // meantime loads its current photo. Example with the 4:3 default: a measured
                    // width of 400 gives 300; a width still 0 falls back to 4, giving 3.
                    img.post(new Runnable() {
                        @Override
                        public void run() {
                            width = img.getMeasuredWidth();
                            if (width == 0) {
                                width = overrideWidth;
                            }
                            // only the layout gets the computed height, the height field is left as is
                            int scaledHeight = width * overrideHeight / overrideWidth;
                            img.getLayoutParams().width = width;
                            img.getLayoutParams().height = scaledHeight;
                            ListMultiPhotoPicker.Photo photo = (ListMultiPhotoPicker.Photo) img.getTag(R.string.tag_data);
                            loadImage(getUri(photo), img);
                        }
                    });
                    // Returns here because the posted runnable does the loading; otherwise the
                    // image would be loaded twice.
                    return;
                } else {
                    // Example: photoWidth 360 with the 4:3 default gives 360 * 3 / 4 = 270.
                    // Integer division drops any fraction.
                    height = photoWidth * overrideHeight / overrideWidth;
                    img.getLayoutParams().width = photoWidth;
                }
            }
            img.getLayoutParams().height = height;
        } else {
            // The layout already fixed the height, so only the width has to be read for the
            // loader's size.
            width = img.getMeasuredWidth();
        }

        loadImage(getUri(data), img);
    }

    private void loadImage(Uri uri, ImageView tag) {
        imageLoader.loadImage(getContext(), GlideImageConfig
                .builder()
                .uri(uri)
                .size(width, height)
                .sizeMultiplier(0.9F)
                .crossFade(true)
                .centerCrop()
                .imageView(tag)
                .build());
    }

    /**
     * A non-empty local path wins over a URL, and the default Uri is used only when both are
     * empty; a null photo yields a null Uri.
     */
    private Uri getUri(ListMultiPhotoPicker.Photo photo) {
        Uri uri = null;
        if (photo != null) {
            if (!TextUtils.isEmpty(photo.getLocalPath())) {
                uri = Uri.fromFile(new File(photo.getLocalPath()));
            } else if (!TextUtils.isEmpty(photo.getUrl())) {
                uri = Uri.parse(photo.getUrl());
            } else {
                uri = photo.getDefaultUri();
            }
        }
        return uri;
    }

    public void setPosition(int position) {
        parentPosition = position;
    }

    public void setPhotoWidth(int dimenWidth) {
        this.photoWidth = dimenWidth;
    }
}
