/*
 * Shows a camera-only photo picker inside a dialog and hands the chosen photo paths to a listener
 * on confirm. setDefaultPath stores the starting list and the minimum count. initList then builds
 * a ListFixedPhotoPicker, places it as the only row of a RecyclerView and installs the confirm
 * handler. The host must pass its onActivityResult here so the picker receives the results.
 */
package com.gallarix.platform.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PictureDialog extends BaseDialog{
    private OnSubmitInterface onSubmitInterface;
    private ListFixedPhotoPicker listFixedPhotoPicker;
    private RecyclerView recyclerView;
    private List<Uri> defaultPath;
    private ListAdapter listAdapter;

    /**
     * Defaults are at least 3 photos, and a 4 by 3 size handed to the picker's override.
     */
    private int minSelect= 3, overrideWidth = 4, overrideHeight = 3;

    public PictureDialog(Context context) {
        super(context);
    }

    public PictureDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only pickers built after this call get the new size, because initList reads these fields.
     */
    public void override(int overrideWidth, int overrideHeight) {
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
    }

    /**
     * The list must not be null. Every default slot counts toward the minimum, so four default
     * URIs require four photos.
     */
    public void setDefaultPath(List<Uri> defaultPath) {
        setDefaultPath(defaultPath, defaultPath.size());
    }

    /**
     * minSelect stays unchanged when the list is null. Each call builds a new picker and a new
     * adapter, replacing any earlier picker state.
     */
    public void setDefaultPath(List<Uri> defaultPath, int minSelect) {
        this.defaultPath = defaultPath;
        if (defaultPath != null) {
            this.minSelect = minSelect;
        }
        initList();
    }

    /**
     * Valid only after setDefaultPath, because the picker and the adapter are created there. The
     * whole list is refreshed so the new photo appears.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        listFixedPhotoPicker.onActivityResult(requestCode, resultCode, data);
        listAdapter.notifyDataSetChanged();
    }

    private void initList() {
        listFixedPhotoPicker = new ListFixedPhotoPicker() {
            @Override
            public String getError() {
                // Returns a message containing minSelect while fewer paths are selected than
                // required, and null once the count is met.
                if (getSelectPath().size() < PictureDialog.this.minSelect) {
                    return String.format("请上传%s张照片", PictureDialog.this.minSelect);
                } else {
                    return null;
                }
            }
        };
        // One null temp entry per default path keeps both lists the same length.
        List<String> tempPaths = new ArrayList<>();
        listFixedPhotoPicker.setMinSelect(minSelect);
        for (int index = 0; index < defaultPath.size(); index++) {
            tempPaths.add(null);
        }

        listFixedPhotoPicker.override(overrideWidth, overrideHeight);
        listFixedPhotoPicker.setPhotoPickerSpaceDp(16);
        listFixedPhotoPicker.setDefaultPath(defaultPath);
        listFixedPhotoPicker.setTempPath(tempPaths);
        listFixedPhotoPicker.setLineType(-1);
        listFixedPhotoPicker.setOnlyCamera(true);

        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, listFixedPhotoPicker, "ID_PHOTO_SELECT"));
        listAdapter = new ListAdapter(items);
        recyclerView.setAdapter(listAdapter);
        // Rows get full width and wrapped height, so the single picker row spans the dialog.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        super.setOnClickInterface(new OnClickInterface() {
            @Override
            public void onConfirm() {
                // Submits only when validation passes, and with no listener set the press does
                // nothing. On failure, the picker's error text is shown as a toast.
                if (listFixedPhotoPicker.validation()) {
                    if (onSubmitInterface != null) {
                        onSubmitInterface.onSubmit(listFixedPhotoPicker.getSelectPath());
                    }
                } else {
                    ArmsUtils.makeText(listFixedPhotoPicker.getError());
                }
            }

            @Override
            public void onCancel() {

            }
        });

        listAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int id) {
                // The picker receives the clicked id and the activity that AppManager reports as
                // current, and it decides what to open.
                listFixedPhotoPicker.onClick(AppManager.getAppManager().getActivity(), id);
            }
        });
    }

    @Override
    protected void addContenView(FrameLayout view) {
        // initList reads recyclerView, so this must run before setDefaultPath.
        view.addView(recyclerView = new RecyclerView(getContext()));
    }

    public void setOnSubmitInterface(OnSubmitInterface onSubmitInterface) {
        this.onSubmitInterface = onSubmitInterface;
    }

    public interface OnSubmitInterface{
        void onSubmit(List<String> picturePaths);
    }
}
