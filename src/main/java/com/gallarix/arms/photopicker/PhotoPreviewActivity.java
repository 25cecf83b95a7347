/*
 * Shows the photo paths from the launching intent in a swipeable full-screen pager, with an
 * optional delete button in the top-end corner. Deleting removes the current path from the same
 * list that backs the adapter and then refreshes the pager. Deleting the last photo leaves the
 * screen. On back, the remaining list is returned as the result under the picker's selected-photos
 * key, so the caller can see which photos were removed.
 */
package com.gallarix.arms.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 左右滑动预览图片; 可删除当前图片, 返回时交回剩下的图片
 */
public class PhotoPreviewActivity extends Activity {
    /**
     * This list backs the adapter. onDelete changes it in place, and onBackPressed hands it back
     * as the result.
     */
    private ArrayList<String> mPhotos;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        // A missing extra becomes an empty list, so getCount and onDelete never see null.
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Glide.with is given the activity, so the image request follows the activity's
                // lifecycle.
                Glide.with(PhotoPreviewActivity.this).load(mPhotos.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page reports POSITION_NONE, so notifyDataSetChanged drops and rebuilds all
                // pages. After a removal the pages then show the shifted list instead of stale
                // images.
                return POSITION_NONE;
            }
        });
        root.addView(mViewPager);
        // The delete button appears unless the caller passes false.
        if (getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true)) {
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            // Converts 16dp to pixels. For example, at density 2.0 this is 32 px of padding on
            // each side.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            delete.setPadding(padding, padding, padding, padding);
            delete.setOnClickListener(v -> onDelete());
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        // The start page comes from the caller and defaults to the first page. It is set after the
        // adapter is attached.
        mViewPager.setCurrentItem(getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
    }

    private void onDelete() {
        // Without this guard, an empty list would still report current item 0, and remove(0) would
        // throw.
        if (mPhotos.isEmpty()) {
            return;
        }
        // Removes the path at the current index. For example, with three photos and page 1
        // showing, the former index 2 slides into page 1.
        mPhotos.remove(mViewPager.getCurrentItem());
        mViewPager.getAdapter().notifyDataSetChanged();
        // Deleting the last photo closes the screen through onBackPressed, so the now-empty list
        // is still returned.
        if (mPhotos.isEmpty()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mPhotos));
        super.onBackPressed();
    }
}
