/*
 * Holds the options for one image load as final values, filled in through the nested Builder and
 * read by ImageLoader.loadImage. Each builder setter overwrites one field and returns the builder,
 * so calls can be chained. build copies all eleven fields into a new config, so later builder
 * calls don't change configs already built. Numbers that were never set stay 0 and flags stay
 * false, and the loader reads these as "not requested".
 */
package com.gallarix.arms.http.imageloader.glide;

import android.net.Uri;
import android.widget.ImageView;

/**
 * 一次图片加载的配置, 用 {@link #builder()} 创建
 */
public class ImageConfigImpl {
    private final String url;
    /**
     * When this is non-null the loader uses it and ignores url.
     */
    private final Uri uri;
    private final ImageView imageView;
    /**
     * Drawable resource ids passed to Glide. A value of 0 means none.
     */
    private final int placeholder;
    private final int errorPic;
    /**
     * The target size in px for Glide's override. It is used only when both width and height are
     * above 0.
     */
    private final int width;
    private final int height;
    /**
     * The size factor for a thumbnail request. Only values above 0 are applied.
     */
    private final float thumbnail;
    private final boolean isCrossFade;
    private final boolean fitCenter;
    private final int imageRadius;

    /**
     * Only Builder.build calls this, so every instance comes from a builder.
     */
    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.uri = builder.uri;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.width = builder.width;
        this.height = builder.height;
        this.thumbnail = builder.thumbnail;
        this.isCrossFade = builder.isCrossFade;
        this.fitCenter = builder.fitCenter;
        this.imageRadius = builder.imageRadius;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return uri;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    public static final class Builder {
        private String url;
        private Uri uri;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private int width;
        private int height;
        private float thumbnail;
        private boolean isCrossFade;
        private boolean fitCenter;
        private int imageRadius;

        /**
         * A builder is reached only through ImageConfigImpl.builder().
         */
        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        /**
         * Sets both sides together. A 0 on either side turns the override off in the loader.
         */
        public Builder override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 先显示原图按比例缩小的缩略图
         */
        public Builder setThumbnail(float thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder isCrossFade(boolean isCrossFade) {
            this.isCrossFade = isCrossFade;
            return this;
        }

        /**
         * Once called, the flag stays true, because the builder has no way to clear it.
         */
        public Builder fitCenter() {
            this.fitCenter = true;
            return this;
        }

        /**
         * 圆角半径 (px)
         */
        public Builder imageRadius(int imageRadius) {
            this.imageRadius = imageRadius;
            return this;
        }

        /**
         * This is required: loadImage throws NullPointerException when no ImageView was set.
         */
        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * The same builder can be used again. Each call returns a separate config holding the
         * values at that moment.
         */
        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
