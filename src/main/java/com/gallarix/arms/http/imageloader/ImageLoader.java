/*
 * Turns one ImageConfigImpl into a single Glide request and loads it into the config's ImageView.
 * It picks the image source, then folds each option that is set into a RequestOptions and applies
 * it. Thumbnail and cross-fade are added on the request builder afterwards, because they belong to
 * the request rather than to the options.
 */
package com.gallarix.arms.http.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.gallarix.arms.http.imageloader.glide.ImageConfigImpl;

/**
 * 图片加载 (Glide)
 */
public class ImageLoader {

    /**
     * 按配置把网络图片 (url) 或本地图片 (uri) 加载到 ImageView
     */
    public void loadImage(Context context, ImageConfigImpl config) {
        if (config.getImageView() == null) {
            throw new NullPointerException("imageView is required");
        }
        // When a uri is set, the url is ignored.
        Object model = config.getUri() != null ? config.getUri() : config.getUrl();
        RequestOptions options = new RequestOptions();
        // A value of 0 means no resource was given, because the builder's int fields start at 0.
        if (config.getPlaceholder() != 0) options = options.placeholder(config.getPlaceholder());
        if (config.getErrorPic() != 0) options = options.error(config.getErrorPic());
        // An override needs both sides above 0. For example, width 200 with height 0 leaves Glide
        // to size the image itself.
        if (config.getWidth() > 0 && config.getHeight() > 0) options = options.override(config.getWidth(), config.getHeight());
        if (config.isFitCenter()) options = options.fitCenter();
        if (config.getImageRadius() > 0) options = options.transform(new RoundedCorners(config.getImageRadius()));
        RequestBuilder<Drawable> request = Glide.with(context).load(model).apply(options);
        // A factor such as 0.25 first shows the same image loaded at a quarter of its size. The
        // default of 0 skips the thumbnail.
        if (config.getThumbnail() > 0) request = request.thumbnail(config.getThumbnail());
        if (config.isCrossFade()) request = request.transition(DrawableTransitionOptions.withCrossFade());
        ImageView imageView = config.getImageView();
        request.into(imageView);
    }
}
