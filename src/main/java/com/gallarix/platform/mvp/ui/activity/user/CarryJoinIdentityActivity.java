/*
 * Runs the driver-application form for identity and driving-licence details: it fills a list of
 * tagged rows, lets the user edit them through select and date dialogs, and submits the result as
 * an IdentityInfo. After start-up it loads check data, from the cache or the presenter, then the
 * auth record, and uses them to lock or restore the form. Business types fill the city dialog, and
 * location events try to match a city. A photo on a fixed picker runs through compression, upload,
 * recognition and autoFill. On submit, local photos are uploaded into four file slots before
 * UserPressenter.userAuth is called; a successful AuthResult opens CarryJoinVehicleActivity.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.geocoder.RegeocodeResult;
import com.rey.material.app.DatePickerDialog;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DateUtils;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.arms.widget.Dialog;
import com.gallarix.arms.widget.SelectDialog;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.common.ImageCompress;
import com.gallarix.platform.common.ImageCompressListener;
import com.gallarix.platform.common.UserHelper;
import com.gallarix.platform.di.component.DaggerUserComponent;
import com.gallarix.platform.di.module.UserModule;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.CommonModel;
import com.gallarix.platform.mvp.model.entity.IdentityInfo;
import com.gallarix.platform.mvp.model.entity.SelectItem;
import com.gallarix.platform.mvp.model.entity.SjbFile;
import com.gallarix.platform.mvp.model.entity.SjbQuery;
import com.gallarix.platform.mvp.model.entity.mtlist.ListButton;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListRoute;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTwoLine;
import com.gallarix.platform.mvp.model.entity.net.AuthInfo;
import com.gallarix.platform.mvp.model.entity.net.AuthResult;
import com.gallarix.platform.mvp.model.entity.net.BusinessType;
import com.gallarix.platform.mvp.model.entity.net.CheckDataResult;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.SjbDriverLicenceIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbIdCardIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbUpload;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.FileUtils;
import com.gallarix.platform.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * Describe：证件上传
 */

public class CarryJoinIdentityActivity extends BaseActivity<UserPressenter> implements UserContract.View, CommonContract.View, ListFixedPhotoPicker.OnIdentifyListener, ImageCompressListener {
    /**
     * Rows are ListItem entries found by tag; some tags are fixed strings and others are resource
     * strings such as R.string.name, so getString is needed to look those rows up.
     */
    @BindView(R.id.auth_list)
    RecyclerView authList;

    /**
     * Owns every form row. Code finds rows with getItemByTag, while refreshes use mParentPosition,
     * position 0 or the last position.
     */
    ListAdapter adapter;
    RecyclerView.LayoutManager mLayoutManager;
    SelectListAdapter sexAdapter;
    SelectListAdapter periodValidityAdapter;
    SelectListAdapter idExpiryAdapter;
    SelectListAdapter driverLicenseAdapter;
    SelectListAdapter citySelectAdapter;
    DatePickerDialog drivingLicenseDateDialog;
    DatePickerDialog periodValidityEndDialog;


    private SelectDialog sexDialog;
    private SelectDialog cityDialog;
    private SelectDialog drivingLicenseTypeDialog;
    private SelectDialog periodValidityDialog;
    private SelectDialog idExpiryDialog;
    /**
     * selectItem and mParentPosition hold the row the user last tapped. Dialog listeners,
     * onActivityResult and the photo recognition callbacks all act on this row, so they need it to
     * still point at the row that started them.
     */
    private ListItem selectItem;
    private int mParentPosition;
    private AuthInfo mAuthInfo;
    /**
     * Cleared only when check data forbids editing; after that every tap on the form is ignored.
     */
    private boolean editEnable = true;
    private CheckDataResult mCheckData;
    /**
     * Request body for userAuth. onLoadData fills its apply ids and audit type, and onFileUpload
     * copies the form values into it before submitting.
     */
    private IdentityInfo mUserAuth;
    private String periodValidityEnd;
    /**
     * Four photo slots in fixed order: 0 and 1 are IDENTITY_CARD with sort 1 and 2, and 2 and 3
     * are DRIVER_LICENSE with sort 1 and 2. Restored server paths and uploaded file ids are
     * written into these slots.
     */
    private List<IdentityInfo.FileBean> fileBeans;

    /**
     * Handles uploads, recognition and business types. Its callbacks arrive in this class's
     * CommonContract.View methods.
     */
    CommonPresenter mCommonPresenter;
    private Dialog mConfirmDialog;
    private BusinessType mBusinessType;
    /**
     * City from the latest reverse geocode. It is kept so loadBusinessType can match it if the
     * business types arrive after the location.
     */
    private String mCity;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module is kept in a local so that the same instance feeds the component and also
        // supplies the adapters and dialogs below.
        UserModule userModule = new UserModule(this);
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(userModule)
                .build()
                .inject(this);
        // This presenter is built by hand with this activity as its view, so upload, recognition
        // and business-type results come back to the callbacks here.
        mCommonPresenter = new CommonPresenter(appComponent.rxErrorHandler(), new CommonModel(appComponent.repositoryManager()), this);
        adapter = userModule.provideListAdapter();
        mLayoutManager = userModule.provideLayoutManager();
        sexAdapter = userModule.provideSexSelectListAdapter();
        periodValidityAdapter = userModule.provideDrivingLicensePeriodValiditySelectListAdapter();
        idExpiryAdapter = userModule.provideDrivingLicensePeriodValiditySelectListAdapter();
        driverLicenseAdapter = userModule.provideDriverLicenseSelectListAdapter();
        // This dialog serves more than one row. It writes into whatever selectItem is when OK is
        // pressed: the start-date row when opened directly, or the licence expiry row when opened
        // from the validity chooser.
        drivingLicenseDateDialog = userModule.provideDateDialog();
        drivingLicenseDateDialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectItem != null) {
                    // The row's tip shows the plain date, while its value stores
                    // DateUtils.appendHMS of that date, which is the form getValueByTag later
                    // submits.
                    String date = DateUtils.getDate(drivingLicenseDateDialog);
                    String value = DateUtils.appendHMS(date);
                    ((ListRoute) selectItem.getItem()).setTip(date);
                    ((ListRoute) selectItem.getItem()).setValue(value);
                    // Refreshes only the row that was tapped. The dialog was opened from that row,
                    // so mParentPosition still points at it.
                    notifyDataSetChanged(mParentPosition);
                }
                drivingLicenseDateDialog.dismiss();
            }
        });
        // Same pattern as the dialog above, for the ID card rows. It serves PERIOD_START_VALIDITY
        // directly and PERIOD_VALIDITY when a non-long-term choice is made in idExpiryDialog.
        periodValidityEndDialog = userModule.provideDateDialog();
        periodValidityEndDialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectItem != null) {
                    periodValidityEnd = DateUtils.getDate(periodValidityEndDialog);
                    String date = DateUtils.appendHMS(periodValidityEnd);
                    ((ListRoute) selectItem.getItem()).setTip(periodValidityEnd);
                    ((ListRoute) selectItem.getItem()).setValue(date);
                    notifyDataSetChanged(mParentPosition);
                }
                periodValidityEndDialog.dismiss();
            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before any restore or upload, because copyToFileTemp and fileFilter index into
        // the four slots it creates.
        initFileTemp();
        authList.setLayoutManager(this.mLayoutManager);
        adapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                // The tapped row and its position are stored first, so every dialog and photo
                // result opened below writes back into this row.
                if (editEnable) {
                    mParentPosition = position;
                    selectItem = (ListItem) adapter.getItem(mParentPosition);
                    // Tags and item types are checked in this order, and the first match wins. A
                    // ListButton row runs onConfirm, and a row that matches nothing does nothing.
                    if ("SEX_SELECT".equals(selectItem.getTag())) {
                        sexDialog.show();
                    } else if ("DRIVING_LICENSE_TYPE_SELECT".equals(selectItem.getTag())) {
                        drivingLicenseTypeDialog.show();
                    } else if (selectItem.getType() == ListItem.ItemType.PHOTO_PICKER) {
                        ((ListPhotoPicker) selectItem.getItem()).onClick(CarryJoinIdentityActivity.this, subPosition);
                    } else if (selectItem.getType() == ListItem.ItemType.FIXED_PHOTO_PICKER) {
                        if (selectItem.getTag() == "SELF_POSITIVE_PHOTO") {
                            ((ListFixedPhotoPicker) selectItem.getItem()).onTakeSelfPhoto(CarryJoinIdentityActivity.this, subPosition);
                        } else {
                            ((ListFixedPhotoPicker) selectItem.getItem()).onClick(CarryJoinIdentityActivity.this, subPosition);
                        }
                    } else if ("DRIVING_LICENSE_START_DATE_SELECT".equals(selectItem.getTag())) {
                        drivingLicenseDateDialog.show();
                    } else if ("DRIVING_LICENSE_EXPIRE_DATE_SELECT".equals(selectItem.getTag())) {
                        periodValidityDialog.show();
                    } else if ("PERIOD_START_VALIDITY".equals(selectItem.getTag())) {
                        periodValidityEndDialog.show();
                    } else if ("PERIOD_VALIDITY".equals(selectItem.getTag())) {
                        idExpiryDialog.show();
                    } else if (selectItem.getItem() instanceof ListButton) {
                        onConfirm();
                    } else if ("CITY_SELECT".equals(selectItem.getTag())) {
                        // cityDialog exists only after loadBusinessType has run, so taps on the
                        // city row before the business types arrive do nothing.
                        if (cityDialog != null)
                            cityDialog.show();
                    }
                }
            }
        });
        sexAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                // The target row is looked up by tag, while the refresh uses mParentPosition,
                // which the tap that opened this dialog set to that same row.
                ListItem item = adapter.getItemByTag("SEX_SELECT");
                SelectItem info = (SelectItem) sexAdapter.getInfos().get(position);
                String value = (String) info.getValue();
                ((ListRoute) item.getItem()).setTip(value);
                ((ListRoute) item.getItem()).setValue(value);
                notifyDataSetChanged(mParentPosition);
                sexDialog.dissmiss();
            }
        });
        driverLicenseAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                ListItem item = adapter.getItemByTag("DRIVING_LICENSE_TYPE_SELECT");
                SelectItem selectItem = (SelectItem) driverLicenseAdapter.getInfos().get(position);
                String value = (String) selectItem.getValue();
                ((ListRoute) item.getItem()).setTip(value);
                ((ListRoute) item.getItem()).setValue(value);
                notifyDataSetChanged(mParentPosition);
                drivingLicenseTypeDialog.dissmiss();
            }
        });
        idExpiryAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                ListItem item = adapter.getItemByTag("PERIOD_VALIDITY");
                idExpiryDialog.dissmiss();
                // Choice 0 is the long-term option: it stores the far-future value with a fixed 长期
                // tip. Any other choice, or a missing row, opens the date picker for the tapped
                // row.
                if (position == 0 && item != null) {
                    ((ListRoute) item.getItem()).setTip("长期");
                    ((ListRoute) item.getItem()).setValue("9999-12-31 00:00:00");
                    notifyDataSetChanged(mParentPosition);
                } else {
                    periodValidityEndDialog.show();
                }
            }
        });
        periodValidityAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                // Same two-way choice for the driving licence expiry row; here the fallback picker
                // is drivingLicenseDateDialog.
                ListItem item = adapter.getItemByTag("DRIVING_LICENSE_EXPIRE_DATE_SELECT");
                periodValidityDialog.dissmiss();
                if (position == 0 && item != null) {
                    ((ListRoute) item.getItem()).setTip("长期");
                    ((ListRoute) item.getItem()).setValue("9999-12-31 00:00:00");
                    notifyDataSetChanged(mParentPosition);
                } else {
                    drivingLicenseDateDialog.show();
                }
            }
        });
        // The select dialogs are built synchronously, so they exist before any row can be tapped.
        // The list adapter itself is attached later, in the deferred task.
        sexDialog = new SelectDialog(this);
        sexDialog.setTitle(R.string.sex_select_title);
        sexDialog.setAdapter(this.sexAdapter);
        drivingLicenseTypeDialog = new SelectDialog(this);
        drivingLicenseTypeDialog.setTitle(R.string.license_type_select_title);
        drivingLicenseTypeDialog.setAdapter(this.driverLicenseAdapter);
        idExpiryDialog = new SelectDialog(this);
        idExpiryDialog.setTitle(R.string.id_expiry_select_title);
        idExpiryDialog.setAdapter(this.idExpiryAdapter);
        periodValidityDialog = new SelectDialog(this);
        periodValidityDialog.setTitle(R.string.license_validity_select_title);
        periodValidityDialog.setAdapter(this.periodValidityAdapter);

        mUserAuth = new IdentityInfo();

        // Loading is deferred by 50 ms and shown as busy meanwhile. The guard stops the task if
        // the activity is finishing or its views or presenter are gone.
        showLoading();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || authList == null || mPresenter == null) {
                    return;
                }
                authList.setAdapter(adapter);
                // Cached check data is fed straight into onLoadData, which takes the same path as
                // a network result and goes on to request the auth info.
                CheckDataResult data = UserHelper.getCheckData();
                if (data != null) {
                    onLoadData(data);
                } else {
                    mPresenter.checkData();
                }
                // Business types are requested on every start, whether or not check data was
                // cached.
                mCommonPresenter.businessType();
                hideLoading();
            }
        }, 50L);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 257 is accepted alongside RESULT_OK. The result goes to the picker of the
        // last tapped row, and other codes are ignored.
        if (resultCode == RESULT_OK || resultCode == 257) {
            if (selectItem != null) {
                if (selectItem.getType() == ListItem.ItemType.PHOTO_PICKER) {
                    ((ListPhotoPicker) selectItem.getItem()).onActivityResult(requestCode, resultCode, data);
                } else if (selectItem.getType() == ListItem.ItemType.FIXED_PHOTO_PICKER) {
                    ((ListFixedPhotoPicker) selectItem.getItem()).onActivityResult(requestCode, resultCode, data);
                }
                notifyDataSetChanged(mParentPosition);
            }
        }
    }


    /**
     * A negative position forces a full refresh; zero or more refreshes that single row.
     */
    private void notifyDataSetChanged(int position) {
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_carry_join_identity;
    }


    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.info_edit);
        ViewUtils.setShadow(this);
    }

    @Override
    public void onSjbUpload(SjbUpload data) {
        // A null or failed upload shows the recognition-failure snackbar and stops. Only a
        // successful upload goes on to recognition.
        if (data == null || !data.isSuccess()) {
            CommonUtils.showErrorSnackbar(getString(R.string.auto_indentify_fail));
            return;
        }
        if (data.isSuccess()) {
            querySjbIdentify(data);
        }
    }

    /**
     * Writes a value into a row by tag and does nothing for a null key, an empty value or a
     * missing row. A ListInput gets only a value; a ListRoute gets a value and a display tip.
     * Callers must refresh the list afterwards.
     */
    private void autoFill(String key, String value) {
        if (key != null && !TextUtils.isEmpty(value)) {
            ListItem item = adapter.getItemByTag(key);
            if (item != null) {
                if (item.getItem() instanceof ListInput) {
                    ((ListInput) item.getItem()).setValue(value);
                } else if (item.getItem() instanceof ListRoute) {
                    ((ListRoute) item.getItem()).setValue(value);
                    // The long-term check is a prefix test. For example, "9999-12-31" is a prefix
                    // of the far-future value, so its tip becomes 长期, while "2030-05-01" is not,
                    // so the tip shows the date itself. Only the two expiry tags get this
                    // treatment.
                    if ("DRIVING_LICENSE_EXPIRE_DATE_SELECT".equals(key) && "9999-12-31 00:00:00".startsWith(value)) {
                        item.getItem().setTip("长期");
                    } else if ("PERIOD_VALIDITY".equals(key) && "9999-12-31 00:00:00".startsWith(value)) {
                        item.getItem().setTip("长期");
                    } else {
                        item.getItem().setTip(value);
                    }
                }
            }
        }
    }

    /**
     * The tag of the last tapped row picks the recognizer and its app key. A row with any other
     * tag sends no query.
     */
    private void querySjbIdentify(SjbUpload data) {
        if (selectItem != null) {
            SjbQuery query = new SjbQuery(data.getData());
            if ("ID_PHOTO_SELECT".equals(selectItem.getTag())) {
                query.setKey(Config.id_app_key);
                mCommonPresenter.idCardIdentify(query);
            } else if ("DRIVING_LICENSE_PHOTO_SELECT".equals(selectItem.getTag())) {
                query.setKey(Config.driving_licence_app_key);
                mCommonPresenter.driverLicenceIdentify(query);
            }
        }
    }

    @Override
    public void onIdentify(int position, String path) {
        // Skips an empty path. For the driving licence row, the picker at position 1 is stored but
        // not sent for recognition, so only position 0 is read.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if ("DRIVING_LICENSE_PHOTO_SELECT".equals(selectItem.getTag()) && position == 1) {
            return;
        }
        startLoadding();
        // The activity itself is the compress listener, so the result comes back in onFinish
        // below, which ends the loading state.
        FileUtils.compress(path, this);
    }

    @Override
    public void onFinish(List<ImageCompress> datas) {
        hideLoading();
        // Only the first compressed image is used, and a failed compression ends the flow quietly.
        // The app key again follows the tag of the last tapped row.
        if (datas.size() > 0) {
            ImageCompress compress = datas.get(0);
            if (compress.isSuccess()) {
                if ("ID_PHOTO_SELECT".equals(selectItem.getTag())) {
                    SjbFile sjbFile = new SjbFile(compress.getFile(), Config.id_app_key);
                    mCommonPresenter.uploadSjbFile(sjbFile);
                } else if ("DRIVING_LICENSE_PHOTO_SELECT".equals(selectItem.getTag())) {
                    SjbFile sjbFile = new SjbFile(compress.getFile(), Config.driving_licence_app_key);
                    mCommonPresenter.uploadSjbFile(sjbFile);
                }
            }
        }
    }

    /**
     * Recognized ID card fields are written through autoFill, so an empty field leaves its row
     * unchanged.
     */
    @Override
    public void onSjbIdCardIdentify(SjbIdCardIdentify data) {
        if (data != null) {
            if (data.isSuccess()) {
                autoFill(getString(R.string.name), data.getData().getName());
                autoFill(getString(R.string.id_card), data.getData().getIdcard());
                autoFill("SEX_SELECT", data.getData().getSex());
                String birthDay = data.getData().getTimelimit();
                // Date fields are applied only when DateUtils.isIdentifyYMD accepts them; other
                // values are dropped.
                if (DateUtils.isIdentifyYMD(birthDay)) {
                    autoFill("BIRTH_DATE_SELECT", birthDay);
                }
                String expiry = data.getData().getTimelimit();
                if (DateUtils.isIdentifyYMD(expiry)) {
                    autoFill("PERIOD_VALIDITY", expiry);
                }
                // The ID card path refreshes the whole list, while the licence path below
                // refreshes only the four rows it may have changed.
                adapter.notifyDataSetChanged();
            } else {
                CommonUtils.showErrorSnackbar(getString(R.string.auto_indentify_fail));
            }
        }
    }

    @Override
    public void onSjbDriverLicenceIdentify(SjbDriverLicenceIdentify data) {
        if (data != null) {
            if (data.isSuccess()) {
                autoFill(getString(R.string.driving_license_no), data.getData().getInfo_Positive().getIdcard());
                // The start date is written without a format check, while the expiry date must
                // pass isIdentifyYMD and the type must pass Config.isLicenseType.
                autoFill("DRIVING_LICENSE_START_DATE_SELECT", data.getData().getInfo_Positive().getBegin_date());
                String validDate = data.getData().getInfo_Positive().getEnd_date();
                if (DateUtils.isIdentifyYMD(validDate)) {
                    autoFill("DRIVING_LICENSE_EXPIRE_DATE_SELECT", validDate);
                }
                String licenseType = data.getData().getInfo_Positive().getType();
                if (Config.isLicenseType(licenseType)) {
                    autoFill("DRIVING_LICENSE_TYPE_SELECT", licenseType);
                }
                adapter.notifyItemChanged(getString(R.string.driving_license_no), "DRIVING_LICENSE_START_DATE_SELECT", "DRIVING_LICENSE_EXPIRE_DATE_SELECT", "DRIVING_LICENSE_TYPE_SELECT");
            } else {
                CommonUtils.showErrorSnackbar(getString(R.string.auto_indentify_fail));
            }
        }
    }

    private void onConfirm() {
        // Submission starts only when adapter.validation passes. The confirm dialog is built once,
        // then reused, and its positive button starts the upload step.
        if (adapter != null && adapter.validation()) {
            if (mConfirmDialog == null) {
                mConfirmDialog = new Dialog(this);
                mConfirmDialog.setTitle(R.string.tip);
                mConfirmDialog.setMessage(R.string.are_your_confirm_submit_info_right);
                mConfirmDialog.setNegativeButton(R.string.cancel, null);
                mConfirmDialog.setPositiveButton(R.string.confirm_right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fileFilter();
                    }
                });
            }
            mConfirmDialog.show();
        }
    }

    private void fileFilter() {
        List<String> allPhotos = new ArrayList<>();
        ListItem idPhoto = adapter.getItemByTag("ID_PHOTO_SELECT");
        if (idPhoto != null) {
            allPhotos.addAll(((ListFixedPhotoPicker) idPhoto.getItem()).getSelectPath());
        }
        ListItem driverLicensee = adapter.getItemByTag("DRIVING_LICENSE_PHOTO_SELECT");
        if (driverLicensee != null) {
            allPhotos.addAll(((ListFixedPhotoPicker) driverLicensee.getItem()).getSelectPath());
        }
        List<String> httpPhotos = new ArrayList<>();
        String url = null;
        for (int i = 0; i < 4; i++) {
            if (i < allPhotos.size()) {
                url = allPhotos.get(i);
                // Empty and http entries stay in their slots as they are. Only local paths clear
                // their slot, which marks it for the uploaded result.
                if (TextUtils.isEmpty(url) || url.startsWith("http")) {
                    httpPhotos.add(url);
                } else {
                    fileBeans.get(i).setPath(null);
                }
            }
        }
        // What is left after removing the kept entries is exactly the local files. If there are
        // none, the upload is skipped and the form goes straight to onFileUpload with null.
        for (String http : httpPhotos) {
            allPhotos.remove(http);
        }
        if (allPhotos.size() > 0) {
            compressFile(allPhotos);
        } else {
            onFileUpload(null);
        }
    }

    private void compressFile(List<String> allPhotos) {
        showLoading();
        // Every compressed file is passed to uploadFile, whose result arrives in onFileUpload.
        // That method also hides the loading state started here.
        FileUtils.compress(allPhotos, new ImageCompressListener() {
            @Override
            public void onFinish(List<ImageCompress> datas) {
                List<File> allPhotos = new ArrayList<>();
                for (ImageCompress file : datas) {
                    allPhotos.add(file.getFile());
                }
                mCommonPresenter.uploadFile(allPhotos);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes temporary files, such as compressed images, once the screen is gone.
        ArmsUtils.deleteTempFile();
    }


    @Override
    public void onFileUpload(List<UploadFileResult> datas) {
        // datas is null when fileFilter found nothing local to upload; then the slots keep their
        // restored paths.
        hideLoading();
        if (datas != null) {
            // each uploaded file goes into the next slot that has no path yet
            int i = -1;
            for (UploadFileResult fileResult : datas) {
                while (++i < fileBeans.size()) {
                    if (TextUtils.isEmpty(fileBeans.get(i).getPath())) {
                        fileBeans.get(i).setPath(fileResult.getSysFileEntity().getFileUrl());
                        fileBeans.get(i).setFileId(fileResult.getSysFileEntity().getFileId());
                        break;
                    }
                }
            }
        }
        // REGISTER is only a default: an audit type already set by onLoadData is kept.
        if (TextUtils.isEmpty(mUserAuth.getAuditType())) {
            mUserAuth.setAuditType("REGISTER");
        }
        // Each field comes from getValueByTag, so a missing or empty row is sent as an empty
        // string, not null.
        mUserAuth.setDriverName(getValueByTag(getString(R.string.name)));
        mUserAuth.setDriverCartNo(getValueByTag(getString(R.string.id_card)));
        mUserAuth.setDriverSex(getValueByTag("SEX_SELECT"));
        mUserAuth.setDriversLicenseTime(getValueByTag("DRIVING_LICENSE_START_DATE_SELECT"));
        mUserAuth.setDriversLicenseTimeEnd(getValueByTag("DRIVING_LICENSE_EXPIRE_DATE_SELECT"));
        mUserAuth.setDriversLicenseCode(getValueByTag(getString(R.string.driving_license_no)));
        mUserAuth.setDriversLicenseType(getValueByTag("DRIVING_LICENSE_TYPE_SELECT"));
        mUserAuth.setBankCard(getValueByTag(getString(R.string.bank_account)));
        mUserAuth.setCartExpiry(getValueByTag("PERIOD_VALIDITY"));
        // The two lists are subList views of fileBeans: slots 0–1 are the ID card files and slots
        // 2–3 are the licence files.
        mUserAuth.setCertFileList(fileBeans.subList(0, 2));
        mUserAuth.setLicenseFileList(fileBeans.subList(2, 4));
        // The birth date is derived from the ID number through StringUtils.getBorthDayById; no
        // birth-date row is read.
        mUserAuth.setBirthDate(StringUtils.getBorthDayById(mUserAuth.getDriverCartNo()));
        mUserAuth.setDriverModel(getValueByTag(getString(R.string.driver_model)));
        mUserAuth.setLicenseOffice(getValueByTag(getString(R.string.issuing_authority)));
        // The city id is taken from the row value and its name from the row tip; both stay unset
        // when the city row is missing.
        ListItem cityItem = adapter.getItemByTag("CITY_SELECT");
        if (cityItem != null) {
            mUserAuth.setBusinessCity(((ListRoute) cityItem.getItem()).getValue());
            mUserAuth.setBusinessCityName(cityItem.getItem().getTip().toString());
        }
        onSubmit(mUserAuth);
    }

    /**
     * Returns "" for an empty key, a missing row, a null value or a row that is neither ListInput
     * nor ListRoute, so callers never get null.
     */
    private String getValueByTag(String key) {
        String temp = "";
        if (!TextUtils.isEmpty(key)) {
            ListItem item = adapter.getItemByTag(key);
            if (item != null) {
                if (item.getItem() instanceof ListInput) {
                    temp = ((ListInput) item.getItem()).getValue() == null ? "" :
                            ((ListInput) item.getItem()).getValue().toString();
                } else if (item.getItem() instanceof ListRoute) {
                    temp = ((ListRoute) item.getItem()).getValue() == null ? "" :
                            ((ListRoute) item.getItem()).getValue();
                }
            }
        }
        return temp;
    }


    /**
     * The presenter's reply arrives as an AuthResult in onLoadData.
     */
    private void onSubmit(IdentityInfo mUserAuth) {
        mPresenter.userAuth(mUserAuth);
    }

    @Override
    public void onLoadData(Result data) {
        if (data != null) {
            // Several results share this one callback, and their type picks the branch. The usual
            // order is CheckDataResult, then AuthInfo, which is requested from that branch;
            // BusinessType and AuthResult come on their own.
            if (data instanceof AuthInfo) {
                mAuthInfo = (AuthInfo) data;
                // An existing examine order gives the apply ids to resubmit. Without one the audit
                // type starts as REGISTER.
                if (mAuthInfo.getDriverExamineOrder() != null) {
                    mUserAuth.setDriverApplyId(mAuthInfo.getDriverExamineOrder().getDriverApplyId());
                    mUserAuth.setMemberApplyId(mAuthInfo.getDriverExamineOrder().getMemberApplyId());
                } else {
                    mUserAuth.setAuditType("REGISTER");
                }
                // Check data arrives before auth info on this path, so the submit audit type from
                // it overrides the value set above.
                if (mCheckData != null) {
                    mUserAuth.setAuditType(mCheckData.getSubmitAudit());
                }
                ListItem item = adapter.getItemByTag(getString(R.string.info_note));
                if (item != null) {
                    ((ListTwoLine) item.getItem()).setSubtitle(mAuthInfo.getReason());
                    // Position 0 is refreshed as the note row's position.
                    adapter.notifyItemChanged(0);
                }
                // An already approved user sees the button renamed to change information, and the
                // last row is refreshed.
                if (mAuthInfo.isAuthSuccess() && adapter != null) {
                    ListItem submit = adapter.getItemByTag(getString(R.string.submit));
                    if (submit != null)
                        ((ListButton) submit.getItem()).updateTitle(getString(R.string.change_information), 0);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
                // Restoring runs last, after the note and button updates, and ends with a full
                // refresh.
                restoreContent(mAuthInfo);
            } else if (data instanceof AuthResult && data.isSuccess()) {
                // After a successful submission the cached auth info is cleared and the vehicle
                // step is opened; this activity is not finished here.
                UserHelper.setAuthInfo(null);
                startActivity(new Intent(this, CarryJoinVehicleActivity.class));
            } else if (data instanceof BusinessType) {
                loadBusinessType((BusinessType) data);
            } else if (data instanceof CheckDataResult) {
                mCheckData = (CheckDataResult) data;
                // A form that cannot be edited ignores taps, switches the adapter to read-only and
                // drops its last row. That last row is the one the approved-user branch treats as
                // the submit button.
                if (!mCheckData.editEnable()) {
                    if (adapter != null && authList != null) {
                        editEnable = false;
                        adapter.setEditEnable(false);
                        List<ListItem> infos = adapter.getInfos();
                        if (infos != null) {
                            int removePosition = infos.size() - 1;
                            infos.remove(removePosition);
                            adapter.notifyItemRemoved(removePosition);
                        }
                    }
                }
                // Auth info is requested only once check data is in hand, which keeps the
                // audit-type order described above.
                mPresenter.getAuthInfo();
            }
        }
    }

    /**
     * Rebuilds the city dialog from the business types, with one entry per area name carrying its
     * bean. A null list gives an empty dialog.
     */
    private void loadBusinessType(BusinessType data) {
        mBusinessType = data;
        List<SelectItem> identityList = new ArrayList<>();
        if (data != null && data.getBusinessType() != null) {
            for (BusinessType.BusinessTypeBean item : data.getBusinessType()) {
                identityList.add(new SelectItem(item.getAreaName(), item));
            }
        }
        citySelectAdapter = new SelectListAdapter(identityList);
        cityDialog = new SelectDialog(this);
        cityDialog.setAdapter(citySelectAdapter);
        cityDialog.setTitle("运输城市");
        citySelectAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener<SelectItem<BusinessType.BusinessTypeBean>>() {
            @Override
            public void onItemClick(View view, int viewType, SelectItem<BusinessType.BusinessTypeBean> data, int position, int subPosition) {
                // A dialog choice replaces the city: the row is emptied, then filled as a match is.
                ListItem cityItem = adapter.getItemByTag("CITY_SELECT");
                if (cityItem != null && data.getValue() != null) {
                    ((ListRoute) cityItem.getItem()).setValue(null);
                }
                onSelectCity(data.getValue());
                cityDialog.dissmiss();
            }
        });
        // If a location arrived first, its city is matched now; otherwise the later location event
        // does the match.
        onMatchCity(mCity, mBusinessType);
    }

    /**
     * Copies server files into the slots with the same sort and resource type. For example, a
     * DRIVER_LICENSE file with sort 2 lands in slot 3. Entries whose path is empty or does not
     * start with http are skipped.
     */
    private void copyToFileTemp(List<IdentityInfo.FileBean> datas) {
        if (datas != null) {
            for (IdentityInfo.FileBean data : datas) {
                if (data != null) {
                    for (IdentityInfo.FileBean item : fileBeans) {
                        if (item.getSort() == data.getSort() && item.getResourceType().equals(data.getResourceType())) {
                            if (!TextUtils.isEmpty(data.getPath()) && data.getPath().startsWith("http")) {
                                item.setFileId(data.getFileId());
                                item.setPath(data.getPath());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the four slots. The sort is i % 2 + 1, so i = 0..3 gives 1, 2, 1, 2, and i > 1 marks
     * the licence slots.
     */
    private void initFileTemp() {
        if (fileBeans == null) {
            fileBeans = new ArrayList<>();
        }
        fileBeans.clear();
        for (int i = 0; i < 4; i++) {
            IdentityInfo.FileBean fileBean = new IdentityInfo.FileBean();
            if (i > 1) {
                fileBean.setResourceType("DRIVER_LICENSE");
            } else {
                fileBean.setResourceType("IDENTITY_CARD");
            }
            fileBean.setSort(i % 2 + 1);
            fileBeans.add(fileBean);
        }
    }

    /**
     * Runs only when an examine order exists. It restores photos, city and field values, then
     * refreshes the whole list.
     */
    private void restoreContent(AuthInfo data) {
        if (data != null && data.getDriverExamineOrder() != null) {
            copyToFileTemp(data.getDriverExamineOrder().getCertFileList());
            copyToFileTemp(data.getDriverExamineOrder().getLicenseFileList());
            // Each picker gets its two slot paths in order; a slot with no restored file passes
            // its empty path along.
            if (fileBeans != null && fileBeans.size() == 4) {
                ListItem idPhoto = adapter.getItemByTag("ID_PHOTO_SELECT");
                ListItem driverLicensee = adapter.getItemByTag("DRIVING_LICENSE_PHOTO_SELECT");
                ArrayList<String> photo1 = new ArrayList<>();
                ArrayList<String> photo2 = new ArrayList<>();
                photo1.add(fileBeans.get(0).getPath());
                photo1.add(fileBeans.get(1).getPath());
                photo2.add(fileBeans.get(2).getPath());
                photo2.add(fileBeans.get(3).getPath());
                if (idPhoto != null) {
                    ((ListFixedPhotoPicker) idPhoto.getItem()).setTempPath(photo1);
                }
                if (driverLicensee != null) {
                    ((ListFixedPhotoPicker) driverLicensee.getItem()).setTempPath(photo2);
                }
            }
            // The city is set directly, not through onSelectCity, and then has a value, so a later
            // automatic match leaves it unchanged.
            ListItem cityItem = adapter.getItemByTag("CITY_SELECT");
            if (cityItem != null) {
                ((ListRoute) cityItem.getItem()).setValue(data.getDriverExamineOrder().getBusinessCity());
                cityItem.getItem().setTip(data.getDriverExamineOrder().getBusinessCityName());
            }
            autoFill(getString(R.string.name), data.getDriverExamineOrder().getDriverName());
            autoFill(getString(R.string.id_card), data.getDriverExamineOrder().getDriverCartNo());
            autoFill("SEX_SELECT", data.getDriverExamineOrder().getDriverSex());
            autoFill("PERIOD_VALIDITY", data.getDriverExamineOrder().getCartExpiry());
            autoFill(getString(R.string.driving_license_no), data.getDriverExamineOrder().getDriversLicenseCode());
            autoFill("DRIVING_LICENSE_START_DATE_SELECT", data.getDriverExamineOrder().getDriversLicenseTime());
            autoFill("DRIVING_LICENSE_EXPIRE_DATE_SELECT", data.getDriverExamineOrder().getDriversLicenseTimeEnd());
            autoFill("DRIVING_LICENSE_TYPE_SELECT", data.getDriverExamineOrder().getDriversLicenseType());
            autoFill(getString(R.string.bank_account), data.getDriverExamineOrder().getBankCard());
            autoFill(getString(R.string.driver_model), data.getDriverExamineOrder().getDriverModel());
            autoFill(getString(R.string.issuing_authority), data.getDriverExamineOrder().getLicenseOffice());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Location events are handled on the main thread. Each one is reverse-geocoded, and its city
     * is matched against the business types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Location location) {
        if (location != null) {
            AMapUtil.formatAddress(this, location, new com.gallarix.platform.common.Callback<RegeocodeResult>() {
                @Override
                public void onCallback(RegeocodeResult regeocodeResult) {
                    // The geocoded city is stored before matching, so loadBusinessType can reuse
                    // it if the types are not loaded yet.
                    mCity = regeocodeResult.getRegeocodeAddress().getCity();
                    onMatchCity(mCity, mBusinessType);
                }
            });
        }
    }

    /**
     * Does nothing until both a city name and the business types are present; the matching itself
     * is done by BusinessType.getBusinessType.
     */
    private void onMatchCity(String city, BusinessType data) {
        if (!TextUtils.isEmpty(city) && data != null) {
            onSelectCity(data.getBusinessType(city));
        }
    }

    /**
     * Writes the area id as the row value and the area name as its tip. A null bean changes
     * nothing.
     */
    private void onSelectCity(BusinessType.BusinessTypeBean bean) {
        if (adapter != null) {
            ListItem cityItem = adapter.getItemByTag("CITY_SELECT");
            if (cityItem != null) {
                // Fills the city only when the row has no value yet. An automatic match never
                // replaces a restored city; the dialog empties the row first.
                if (((ListRoute) cityItem.getItem()).getValue() == null && bean != null) {
                    ((ListRoute) cityItem.getItem()).setValue(String.valueOf(bean.getAreaId()));
                    cityItem.getItem().setTip(bean.getAreaName());
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Returns this activity to callers that need an Activity through the view contracts.
     */
    @Override
    public Activity getActivity() {
        return this;
    }


}
