/*
 * Drives a vehicle certification form: a RecyclerView of tagged list items is filled from the last
 * saved vehicle order, from OCR of certificate photos and from user input, then submitted after a
 * face check. Submission runs as a chain: onConfirm validates, toLiveCheck copies field values
 * into mVehicleAuth, the face capture is compared with the driver's identity, the face image is
 * uploaded, then fileFilter uploads local certificate photos and onSubmit sends everything. The
 * shared UPLOAD_TYPE flag tells onFileUpload which stage a finished upload belongs to, so it is
 * set before each upload starts. Six fileBeans slots hold the certificate photos in positions
 * fixed by mResourceType, reused by restoring, uploading and submitting. The total mass, checked
 * against 4500 in weightCheck, decides which rows the adapter shows and whether three operating
 * certificates are sent.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rey.material.app.DatePickerDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DateUtils;
import com.gallarix.arms.utils.PermissionUtil;
import com.gallarix.arms.widget.Dialog;
import com.gallarix.arms.widget.SelectDialog;
import com.gallarix.platform.R;
import com.gallarix.platform.app.ResponseErrorListenerImpl;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.common.ImageCompress;
import com.gallarix.platform.common.ImageCompressListener;
import com.gallarix.platform.common.InputWatcher;
import com.gallarix.platform.common.UserHelper;
import com.gallarix.platform.di.component.DaggerUserComponent;
import com.gallarix.platform.di.module.UserModule;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.CommonModel;
import com.gallarix.platform.mvp.model.ExternalModel;
import com.gallarix.platform.mvp.model.entity.IdentityInfo;
import com.gallarix.platform.mvp.model.entity.ImageCompareModel;
import com.gallarix.platform.mvp.model.entity.SelectItem;
import com.gallarix.platform.mvp.model.entity.SjbQuery;
import com.gallarix.platform.mvp.model.entity.mtlist.ListButton;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListMultipleInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListRoute;
import com.gallarix.platform.mvp.model.entity.net.AuthInfo;
import com.gallarix.platform.mvp.model.entity.net.AuthResult;
import com.gallarix.platform.mvp.model.entity.net.DriverExamineInit;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.SjbDriverLicenceIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbIdCardIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbUpload;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.model.entity.net.VehicleAuthInfo;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.mvp.ui.activity.model.CertOcrIdentify;
import com.gallarix.platform.mvp.ui.activity.model.VehicleAuth;
import com.gallarix.platform.mvp.ui.activity.model.VehicleOcrIdentify;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.FileUtils;
import com.gallarix.platform.utils.OcrUtils;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.gallarix.platform.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.GsonUtils;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import butterknife.BindView;

/**
 * Acts as the view for three presenters: the injected UserPressenter (auth info, saved vehicle
 * order, dropdown options, final submit), CommonPresenter (file upload and the Sjb identify calls)
 * and ExternalPresenter (OCR). Their replies arrive in the callbacks below and are routed by
 * result type or by the current selectItem and mIdentifyType.
 */
public class CarryJoinVehicleActivity extends BaseActivity<UserPressenter> implements UserContract.View, CommonContract.View, ListFixedPhotoPicker.OnIdentifyListener, ExternalContract.View {

    /**
     * Last vehicle order loaded from the server, passed to restoreContent to refill the form.
     */
    private VehicleAuthInfo mVehicleAuthInfo;
    RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.auth_list)
    RecyclerView authList;
    ListAdapter adapter;
    Dialog mReviewDialog;
    DatePickerDialog mDateDialog;
    SelectDialog mColorDialog;
    SelectDialog mVehicleTypeDialog;
    SelectDialog mEnergyTypeDialog;
    UserModule mudule;
    /**
     * Row the user last tapped; the date and select dialogs write their choice into it and Sjb
     * routing reads its tag, so it must be set before any of those dialogs opens.
     */
    private ListItem selectItem;
    private Dialog mConfirmDialog;
    /**
     * Adapter position of selectItem, used to redraw just that row after a dialog or photo result;
     * a negative value makes notifyDataSetChanged redraw the whole list.
     */
    private int mParentPosition;
    SelectListAdapter mColorAdapter;
    SelectListAdapter mVehicleTypeAdapter;
    SelectListAdapter mEnergyTypeAdapter;
    /**
     * Request body built up across the submit chain: field values in toLiveCheck, apply IDs in
     * imageCompare, the face image and photo lists in onFileUpload. It is created in the delayed
     * runnable in initView, so nothing may use it earlier.
     */
    private VehicleAuth mVehicleAuth;
    /**
     * Six photo slots, one per entry of mResourceType, created by initFileTemp; slot order is the
     * contract shared by restoreContent, fileFilter and onFileUpload.
     */
    private List<IdentityInfo.FileBean> fileBeans;
    /**
     * fileBeans indexes of the photos in the current upload, in upload order, so the k-th upload
     * result can be written back to its slot.
     */
    private List<Integer> mUploadSlots = new ArrayList<>();

    /**
     * VIN read from a vehicle licence OCR result; a later OCR with no VIN keeps the earlier one.
     */
    String vin;
    CommonPresenter mCommonPresenter;
    ExternalPresenter mExternalPresenter;

    /**
     * When false, taps on list rows are ignored.
     */
    private boolean editEnable = true;

    /**
     * Reads a field's current value by tag: null when the tag is empty, no row has it, or the row
     * is neither a ListInput nor a ListRoute; an empty string when the row exists but holds no
     * value. toLiveCheck copies every form field through this.
     */
    private String getValueByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        ListItem item = adapter.getItemByTag(tag);
        if (item == null) {
            return null;
        }
        if (item.getItem() instanceof ListInput) {
            return !(((ListInput) item.getItem()).getValue() == null) ? ((ListInput) item.getItem()).getValue().toString() : "";
        }
        if (item.getItem() instanceof ListRoute) {
            return !(((ListRoute) item.getItem()).getValue() == null) ? ((ListRoute) item.getItem()).getValue() : "";
        }
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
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
    public void setupActivityComponent(AppComponent appComponent) {
        // The module is kept because it also supplies the list adapter, layout manager and dialogs
        // below.
        mudule = new UserModule(this);
        DaggerUserComponent.builder().appComponent(appComponent).userModule(mudule).build().inject(this);

        mCommonPresenter = new CommonPresenter(appComponent.rxErrorHandler(), new CommonModel(appComponent.repositoryManager()), this);
        mExternalPresenter = new ExternalPresenter(appComponent.rxErrorHandler(), new ExternalModel(appComponent.repositoryManager()), this);

        // The watcher reruns weightCheck on each text change the adapter reports, so the row
        // filter follows what the user types; text that is not a number is swallowed by
        // weightCheck's catch.
        adapter = mudule.provideVehicleInfoListAdapter(new InputWatcher<ListInput>() {
            @Override
            public void afterTextChanged(ListInput t, String result) {
                weightCheck(result);
            }
        });
        // Applies a filter before any data arrives: "0" parses to 0, which is not above 4500, so
        // freshFilter(14, 25) is used.
        weightCheck("0");
        mLayoutManager = mudule.provideLayoutManager();
        mDateDialog = mudule.provideDateDialog();
        // Writes the picked date into the tapped row. The vehicle ID issue date stores the plain
        // date; every other date row stores the date with a time appended by DateUtils.appendHMS,
        // while the tip shown is the plain date in both cases.
        mDateDialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A date dialog opened with no row selected just closes.
                if (selectItem == null) {
                    mDateDialog.dismiss();
                    return;
                }
                String dateStr = DateUtils.getDate(mDateDialog);
                if ("VEHICLE_ID_ISSUE_DATE".equals(selectItem.getTag())) {
                    selectItem.getItem().setTip(dateStr);
                    ((ListRoute) selectItem.getItem()).setValue(dateStr);
                } else {
                    String dateTimeStr = DateUtils.appendHMS(dateStr);
                    selectItem.getItem().setTip(dateStr);
                    ((ListRoute) selectItem.getItem()).setValue(dateTimeStr);
                }
                notifyDataSetChanged(mParentPosition);
                mDateDialog.dismiss();
            }
        });
        mColorDialog = mudule.provideSelectDialog();
        mColorDialog.setTitle(R.string.vehicle_no_color);
        mEnergyTypeDialog = mudule.provideSelectDialog();
        mEnergyTypeDialog.setTitle(R.string.vehicle_energy_type);
        mColorAdapter = new SelectListAdapter(new LinkedList<SelectItem>());
        mEnergyTypeAdapter = new SelectListAdapter(new LinkedList<SelectItem>());
        mColorDialog.setAdapter(mColorAdapter);
        mEnergyTypeDialog.setAdapter(mEnergyTypeAdapter);
        // Same pattern for all three select dialogs: the option's content becomes the row's
        // visible tip and its value, cast to String, becomes the stored value. Options come from
        // loadDriverExamineInit, which sets both to the same text.
        mColorAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                if (data instanceof SelectItem) {
                    selectItem.getItem().setTip(((SelectItem) data).getContent());
                    String value=(String)((SelectItem) data).getValue();
                    ((ListRoute) selectItem.getItem()).setValue(value);
                }
                notifyDataSetChanged(mParentPosition);
                mColorDialog.dissmiss();
            }
        });

        mVehicleTypeDialog = mudule.provideSelectDialog();
        mVehicleTypeDialog.setTitle(R.string.vehicle_type);
        mVehicleTypeAdapter = new SelectListAdapter(new LinkedList<SelectItem>());
        mVehicleTypeDialog.setAdapter(mVehicleTypeAdapter);
        mVehicleTypeAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                if (data instanceof SelectItem) {
                    selectItem.getItem().setTip(((SelectItem) data).getContent());
                    String value=(String)((SelectItem) data).getValue();
                    ((ListRoute) selectItem.getItem()).setValue(value);
                }
                notifyDataSetChanged(mParentPosition);
                mVehicleTypeDialog.dissmiss();
            }
        });

        mEnergyTypeAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                if (data instanceof SelectItem) {
                    selectItem.getItem().setTip(((SelectItem) data).getContent());
                    String value=(String)((SelectItem) data).getValue();
                    ((ListRoute) selectItem.getItem()).setValue(value);
                }
                notifyDataSetChanged(mParentPosition);
                mEnergyTypeDialog.dissmiss();
            }
        });
        // Requests the dropdown options; the reply reaches onLoadData as DriverExamineInit and
        // fills the colour, vehicle type and energy type dialogs.
        mPresenter.driverExamineInit();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The six photo slots must exist before the saved order is restored into them.
        initFileTemp();
        authList.setLayoutManager(mLayoutManager);
        adapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
                if (!editEnable) {
                    return;
                }
                // Stored before any dialog opens because the dialog callbacks write into
                // selectItem and redraw mParentPosition.
                mParentPosition = position;
                selectItem = (ListItem) adapter.getItem(position);
                String tag = selectItem.getTag();
                // Photo rows record their tag in mIdentifyType so the OCR reply that arrives later
                // in ocrIdentifyAnalysis knows which fields to fill.
                if (selectItem.getType() == ListItem.ItemType.FIXED_PHOTO_PICKER) {
                    //拍摄照片
                    mIdentifyType = selectItem.getTag();
                    if (selectItem.getTag() == "SELF_POSITIVE_PHOTO") {
                        ((ListFixedPhotoPicker) selectItem.getItem()).onTakeSelfPhoto(CarryJoinVehicleActivity.this, subPosition);
                    } else {
                        ((ListFixedPhotoPicker) selectItem.getItem()).onClick(CarryJoinVehicleActivity.this, subPosition);
                    }
                } else if ("VEHICLE_REGISTER_DATE".equals(tag) || "VEHICLE_ID_ISSUE_DATE".equals(tag) ||
                        "ROAD_OPERATION_PERMIT_VALID_DATE".equals(tag) || "ROAD_TRANSPORT_CERTIFICATE_VALID_DATE".equals(tag) ||
                        "DRIVER_QUALIFICATIONS_VALID_DATE".equals(tag)) {
                    //日期
                    mDateDialog.show();
                } else if ("VEHICLE_COLOR".equals(tag)) {
                    //颜色
                    mColorDialog.show();
                } else if ("VEHICLE_ENERGY_TYPE".equals(tag)) {
                    //能源类型
                    mEnergyTypeDialog.show();
                } else if (selectItem.getItem() instanceof ListButton) {
                    // The submit button is a ListButton row; it starts the confirmation chain.
                    onConfirm();
                } else if (getString(R.string.vehicle_type).equals(tag)) {
                    // The vehicle type row's tag is the text of the vehicle_type string resource
                    // rather than a fixed key.
                    mVehicleTypeDialog.show();
                }
            }
        });
        showLoading();
        // Attaching the adapter and firing the first requests waits 50 ms; the runnable returns
        // early if the activity is finishing or the view or presenter is gone, so it never works
        // on a closed screen.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (null == authList || null == mPresenter) {
                    return;
                }
                authList.setAdapter(adapter);
                // mVehicleAuth is created only here, so every submit step depends on this runnable
                // having run.
                mVehicleAuth = new VehicleAuth();
                // getAuthInfo stores the driver's auth info through onLoadData, which imageCompare
                // needs; getVehicleAuditInfo returns the saved vehicle order for restoreContent.
                mPresenter.getAuthInfo();
                mPresenter.getVehicleAuditInfo();
                hideLoading();
            }
        }, 50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and 0x101 count as success. Request code 0 is handled as the face
        // capture: its bitmap is read through IntentUtils and sent to imageCompare. Any other
        // request code goes to the photo picker in the tapped row, which handles the result before
        // that row is redrawn.
        if (resultCode == RESULT_OK || resultCode == 0x101) {
            //识别成功
            if (requestCode == 0) {
                Bitmap bitmap = IntentUtils.getBimmapFromPath();
                if (bitmap != null) {
                    imageCompare(bitmap);
                } else {
                    ArmsUtils.makeText("检测错误,请重试");
                }
            } else {
                if (selectItem != null) {
                    if (selectItem.getType() == ListItem.ItemType.PHOTO_PICKER) {
                        ((ListPhotoPicker) selectItem.getItem()).onActivityResult(requestCode, resultCode, data);
                    } else if (selectItem.getType() == ListItem.ItemType.FIXED_PHOTO_PICKER) {
                        ((ListFixedPhotoPicker) selectItem.getItem()).onActivityResult(requestCode, resultCode, data);
                    }
                    notifyDataSetChanged(mParentPosition);
                }
            }
        } else {
            // A failed face capture turns its result code into a message through showErrorMessage;
            // failures of other requests show nothing.
            if (requestCode == 0) {
                showErrorMessage(resultCode);
            }
        }

    }

    private void notifyDataSetChanged(int position) {
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares the captured face with the driver's name and ID number from the stored auth info.
     * If that info is not loaded yet it requests it again and returns, so the user has to capture
     * again. The two apply IDs are copied into mVehicleAuth before the comparison, so they are
     * present on every path that follows.
     */
    private void imageCompare(final Bitmap bitmap) {
        AuthInfo user = UserHelper.getAuthInfo();
        if (user == null || user.getDriverExamineOrder() == null) {
            mPresenter.getAuthInfo();
            return;
        }

        mVehicleAuth.setDriverApplyId(user.getDriverExamineOrder().getDriverApplyId());
        mVehicleAuth.setMemberApplyId(user.getDriverExamineOrder().getMemberApplyId());

        startLoadding();
        CDPDataApi.getInstance().callImageCompareGroupApi(user.getDriverExamineOrder().getDriverName().trim(), user.getDriverExamineOrder().getDriverCartNo().trim(), bitmap, 1, new CallBackListener() {
            @Override
            public void onSuccess(String result) {
                finishLoadding();
                BaseModel model = GsonUtils.getInstance().fromJson(result, ImageCompareModel.class);
                if (model.data != null) {
                    // The score is rounded to two decimals before the threshold test; for example
                    // 0.6949 formats to "0.69" and fails, while 0.698 formats to "0.70" and
                    // passes.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    String score = df.format(((ImageCompareModel) model.data).score);

                    // Failed comparisons are counted in SharedPreferences under COMPARE_MAX_TIMES,
                    // so the count survives leaving the screen. Example: stored 2 and score "0.65"
                    // gives 3, shows the retry toast, opens human review and saves 3. Below 3, a
                    // passing score resets the count to 0 and uploads the face. Once the count is
                    // 3 or more the human review branch is checked first, so it is taken even for
                    // a passing score, and the count is not reset there.
                    int times = SharedPreferencesUtils.getInt(CarryJoinVehicleActivity.this, "COMPARE_MAX_TIMES", 0);
                    if (Float.valueOf(score) < 0.7f) {
                        times++;
                        ArmsUtils.makeText("人脸识别失败，请再次尝试");
                    }
                    if (times >= 3) {
                        humanReview(bitmap);
                    } else if (Float.valueOf(score) >= 0.7f) {
                        times = 0;
                        uploadLive(bitmap);
                    }
                    SharedPreferencesUtils.putInt(CarryJoinVehicleActivity.this, "COMPARE_MAX_TIMES", times);
                } else {
                    humanReview(bitmap);
                    ArmsUtils.makeText(model.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                ArmsUtils.makeText(result);
                finishLoadding();
                humanReview(bitmap);
            }
        });
    }

    /**
     * Sets the upload stage to LIVE_TYPE before uploading, so onFileUpload treats the reply as the
     * face image. The bitmap is written to a temp file on the io scheduler, then compressed back
     * on the main thread; only the first compressed image is uploaded, and an empty result shows
     * an error toast instead.
     */
    private void uploadLive(final Bitmap bitmap) {
        UPLOAD_TYPE = LIVE_TYPE;
        startLoadding();
        Observable.just(bitmap).subscribeOn(Schedulers.io()).map(new Function<Bitmap, File>() {
            @Override
            public File apply(Bitmap bitmap) throws Exception {
                return FileUtils.saveTempFile(CarryJoinVehicleActivity.this, bitmap);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                FileUtils.compress(file.getAbsolutePath(), new ImageCompressListener() {
                    @Override
                    public void onFinish(List<ImageCompress> images) {
                        finishLoadding();
                        if (!CommonUtils.isEmpty(images)) {
                            mCommonPresenter.uploadFile(Arrays.asList(images.get(0).getFile()));
                        } else {
                            ArmsUtils.makeText("活体检测异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * Offers manual review after a failed face check; choosing it uploads the face image and
     * continues the normal submit chain, so the submission goes on without a passing score. The
     * dialog is built on first use and reused after that.
     */
    private void humanReview(final Bitmap bitmap) {
        if (mReviewDialog == null) {
            mReviewDialog = new Dialog(this);
            mReviewDialog.setTitle("温馨提示");
            mReviewDialog.setMessage("认证失败，您可以提交人工审核，提交后将在3个小时内完成审核！");
            mReviewDialog.setNegativeButton("人工审核", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (bitmap != null) {
                        uploadLive(bitmap);
                    }
                }
            });
            mReviewDialog.setPositiveButton(R.string.cancel, null);
        }
        mReviewDialog.show();
    }

    @Override
    public void onSjbUpload(SjbUpload data) {
        if (null == data || !data.isSuccess()) {
            CommonUtils.showErrorSnackbar(getString(R.string.auto_indentify_fail));
            return;
        }
        if (data.isSuccess()) {
            querySjbIdentify(data);
        }
    }

    /**
     * Writes a value into a row without redrawing; callers refresh the adapter afterwards. A null
     * tag, empty value or unknown tag leaves the row untouched, so a blank OCR field never clears
     * what the user typed. For route rows the value "9999-12-31 00:00:00" is stored as is but
     * shown as "长期" for the two tags named here; other values show as themselves.
     */
    private void autoFill(String tag, String value) {
        if (tag == null || TextUtils.isEmpty(value)) return;
        ListItem item = adapter.getItemByTag(tag);
        if (item == null) return;
        if (item.getItem() instanceof ListInput) {
            ((ListInput) item.getItem()).setValue(value);
        } else if (item.getItem() instanceof ListRoute) {
            ((ListRoute) item.getItem()).setValue(value);
            if ("DRIVING_LICENSE_EXPIRE_DATE_SELECT".equals(tag) && "9999-12-31 00:00:00".equals(value)) {
                item.getItem().setTip("长期");
            } else if ("PERIOD_VALIDITY".equals(tag) && "9999-12-31 00:00:00".equals(value)) {
                item.getItem().setTip("长期");
            } else {
                item.getItem().setTip(value);
            }
        }
    }

    /**
     * Picks the identify call from the tapped row: the ID photo row goes to the ID card service
     * and the driving licence photo row to the licence service, each with its own key. Other rows,
     * or no selected row, send nothing.
     */
    private void querySjbIdentify(SjbUpload upload) {
        if (null == selectItem) return;

        SjbQuery query = new SjbQuery(upload.getData());
        if ("ID_PHOTO_SELECT".equals(selectItem.getTag())) {
            query.setKey(Config.id_app_key);
            mCommonPresenter.idCardIdentify(query);
        } else if ("DRIVING_LICENSE_PHOTO_SELECT".equals(selectItem.getTag())) {
            query.setKey(Config.driving_licence_app_key);
            mCommonPresenter.driverLicenceIdentify(query);
        }
    }

    /**
     * Tag of the photo row last tapped; ocrIdentifyAnalysis uses it to decide which fields an OCR
     * reply fills.
     */
    String mIdentifyType = null;
    /**
     * Stage markers for UPLOAD_TYPE; onFileUpload branches on them.
     */
    int ID_TYPE = 0;
    int LIVE_TYPE = 1;
    /**
     * Current upload stage; uploadLive sets LIVE_TYPE and fileFilter sets ID_TYPE just before
     * their uploads.
     */
    int UPLOAD_TYPE = 0;

    @Override
    public void onIdentify(int index, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if ("VEHICLE_LICENSE".equals(mIdentifyType) && index == 2) {
            return;
        }

        onIdentifyPhoto(path);
    }

    /**
     * Total mass above this value shows the operating certificate rows and attaches their photos
     * on submit.
     */
    final int TOTAL_WEIGHT_LIMIT = 4500;

    @Override
    public void onSjbIdCardIdentify(SjbIdCardIdentify identify) {
        if (identify == null) return;
        if (!identify.isSuccess()) {
            CommonUtils.showErrorSnackbar(getString(R.string.auto_indentify_fail));
            return;
        }
        String birth_date;
        autoFill(getString(R.string.name), identify.getData().getName());
        autoFill(getString(R.string.id_card), identify.getData().getIdcard());
        autoFill("SEX_SELECT", identify.getData().getSex());
        birth_date = identify.getData().getBirthday();
        if (DateUtils.isIdentifyYMD(birth_date)) {
            autoFill("BIRTH_DATE_SELECT", birth_date);
        }
        birth_date = identify.getData().getTimelimit();
        if (DateUtils.isIdentifyYMD(birth_date)) {
            autoFill("PERIOD_VALIDITY", birth_date);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSjbDriverLicenceIdentify(SjbDriverLicenceIdentify identify) {
        if (identify == null) return;
        if (!identify.isSuccess()) {
            CommonUtils.showErrorSnackbar(getString(R.string.auto_indentify_fail));
            return;
        }
        String date;
        autoFill(getString(R.string.driving_license_no), identify.getData().getInfo_Positive().getIdcard());
        date = identify.getData().getInfo_Positive().getEnd_date();
        if (DateUtils.isIdentifyYMD(date)) {
            autoFill("DRIVING_LICENSE_EXPIRE_DATE_SELECT", date);
        }
        date = identify.getData().getInfo_Positive().getType();
        if (Config.isLicenseType(date)) {
            autoFill("DRIVING_LICENSE_TYPE_SELECT", date);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Submission starts here from the button row. Nothing happens unless the adapter's validation
     * passes; the confirmation dialog is built once and its confirm button calls toLiveCheck.
     */
    private void onConfirm() {
        if (adapter == null || !adapter.validation()) {
            return;
        }
        if (mConfirmDialog == null) {
            mConfirmDialog = new Dialog(this);
            mConfirmDialog.setTitle(R.string.tip);
            mConfirmDialog.setMessage(R.string.are_your_confirm_submit_info_right);
            mConfirmDialog.setNegativeButton(R.string.cancel, null);
            mConfirmDialog.setPositiveButton(R.string.confirm_right, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    toLiveCheck();
                }
            });
        }
        mConfirmDialog.show();
    }

    /**
     * Copies every form field into mVehicleAuth before the face check, so the later asynchronous
     * steps submit what was on screen at confirm time. Fields are read by tag through
     * getValueByTag; rows that are absent give null.
     */
    private void toLiveCheck() {
        mVehicleAuth.setPlateNumber(getValueByTag(getResources().getString(R.string.vehicle_no)));
        mVehicleAuth.setPlateColor(getValueByTag("VEHICLE_COLOR"));
        mVehicleAuth.setLoad(getValueByTag(getString(R.string.vehicle_load)));
        mVehicleAuth.setTotalMass(getValueByTag(getResources().getString(R.string.vehicle_weight)));
        mVehicleAuth.setType(getValueByTag(getResources().getString(R.string.vehicle_type)));
        // Requires the size row to exist with three values, read as length, width and height in
        // that order.
        ListMultipleInput vehicleSizeField = (ListMultipleInput) adapter.getItemByTag(getResources().getString(R.string.vehicle_size)).getItem();
        List<CharSequence> values = vehicleSizeField.getValues();
        mVehicleAuth.setVehicleLength(values.get(0).toString());
        mVehicleAuth.setVehicleWidth(values.get(1).toString());
        mVehicleAuth.setVehicleHeight(values.get(2).toString());
        mVehicleAuth.setRegisterTime(getValueByTag("VEHICLE_REGISTER_DATE"));
        mVehicleAuth.setObtainTime(getValueByTag("VEHICLE_ID_ISSUE_DATE"));
        mVehicleAuth.setEnergyType(getValueByTag("VEHICLE_ENERGY_TYPE"));
        mVehicleAuth.setTsportCertNo(getValueByTag("ROAD_OPERATION_PERMIT_CERT_NO"));
        mVehicleAuth.setTsportCertTime(getValueByTag("ROAD_OPERATION_PERMIT_VALID_DATE"));
        mVehicleAuth.setLicenseNo(getValueByTag("ROAD_TRANSPORT_CERT_NO"));
        mVehicleAuth.setLicenseTime(getValueByTag("ROAD_TRANSPORT_CERTIFICATE_VALID_DATE"));
        mVehicleAuth.setSeniorityNo(getValueByTag("DRIVER_QUALIFICATIONS_CERT_NO"));
        mVehicleAuth.setSeniorityTime(getValueByTag("DRIVER_QUALIFICATIONS_VALID_DATE"));
        mVehicleAuth.setUseNature(getValueByTag(getResources().getString(R.string.use_nature)));
        mVehicleAuth.setLicenseOffice(getValueByTag(getResources().getString(R.string.issuing_authority)));
        mVehicleAuth.setIdentifyCode(getValueByTag(getResources().getString(R.string.identification_code)));

        // The face capture screen is started only after camera permission is granted.
        liveCheck(new Runnable() {
            @Override
            public void run() {
                CDPDataApi.getInstance().startInteractiveActivity(CarryJoinVehicleActivity.this, getApplicationContext());
            }
        });
    }

    /**
     * Collects certificate photos for upload. Temp paths of the four photo rows are joined in a
     * fixed order, and each path's position in that list is used as its fileBeans slot, so the
     * mapping holds when the vehicle licence row yields three paths and each other row one, as in
     * mResourceType. Paths starting with "http" keep their slot; each local path has its slot
     * cleared and its index stored in mUploadSlots. Example: a remote path at 0 and local paths at
     * 1 and 3 upload two files and give mUploadSlots [1, 3]. With nothing local it calls
     * onFileUpload(null) directly.
     */
    private void fileFilter() {
        // Set before the upload so onFileUpload routes the reply to the certificate branch.
        UPLOAD_TYPE = ID_TYPE;
        List<String> localPath = new ArrayList<>();
        mUploadSlots.clear();
        ListItem license_field = adapter.getItemByTag("VEHICLE_LICENSE");
        ListItem tsport_field = adapter.getItemByTag("ROAD_OPERATION_PERMIT_CERT");
        ListItem license_field_1 = adapter.getItemByTag("ROAD_TRANSPORT_CERT");
        ListItem seniority_field = adapter.getItemByTag("DRIVER_QUALIFICATIONS_CERT");
        List<String> tempPath = new ArrayList<>();
        if (license_field != null) {
            tempPath.addAll(((ListFixedPhotoPicker) license_field.getItem()).getTempPath());
        }
        if (tsport_field != null) {
            tempPath.addAll(((ListFixedPhotoPicker) tsport_field.getItem()).getTempPath());
        }
        if (license_field_1 != null) {
            tempPath.addAll(((ListFixedPhotoPicker) license_field_1.getItem()).getTempPath());
        }
        if (seniority_field != null) {
            tempPath.addAll(((ListFixedPhotoPicker) seniority_field.getItem()).getTempPath());
        }
        for (int i = 0; i < tempPath.size(); i++) {
            String pic = tempPath.get(i);
            if (!TextUtils.isEmpty(pic) && !pic.startsWith("http")) {
                fileBeans.get(i).setPath(null);
                localPath.add(pic);
                mUploadSlots.add(i);
            }
        }
        if (localPath.size() > 0) {
            compressFile(localPath);
        } else {
            onFileUpload(null);
        }
    }

    /**
     * Compresses the local photos and uploads them together; the loading indicator shown here is
     * cleared in onFileUpload, which pairs the results with mUploadSlots by position.
     */
    private void compressFile(List<String> localPaths) {
        showLoading();
        FileUtils.compress(localPaths, new ImageCompressListener() {
            @Override
            public void onFinish(List<ImageCompress> images) {
                List<File> list = new ArrayList<>();
                for (ImageCompress im : images) {
                    list.add(im.getFile());
                }
                mCommonPresenter.uploadFile(list);
            }
        });
    }

    /**
     * Temp files are deleted through ArmsUtils when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ArmsUtils.deleteTempFile();
    }

    @SuppressWarnings("Unchecked")
    @Override
    public void onFileUpload(List<UploadFileResult> uploadFileResults) {
        hideLoading();
        if (UPLOAD_TYPE == ID_TYPE) {
            if (uploadFileResults != null) {
                // each uploaded file fills the slot its local photo came from, in upload order
                for (int k = 0; k < uploadFileResults.size() && k < mUploadSlots.size(); k++) {
                    UploadFileResult file = uploadFileResults.get(k);
                    IdentityInfo.FileBean bean = fileBeans.get(mUploadSlots.get(k));
                    bean.setPath(file.getSysFileEntity().getFileUrl());
                    bean.setFileId(file.getSysFileEntity().getFileId());
                }
            }
            // subList returns views over fileBeans, so these lists carry the slots as they are
            // now: slots 0 to 2 are the vehicle licence, then one slot each for the three
            // operating certificates.
            mVehicleAuth.setLicenseFileList(fileBeans.subList(0, 3));
            // Example: total mass "5000" is above 4500, so slots 3, 4 and 5 are sent; "3000" sends
            // null for all three lists.
            String weight = mVehicleAuth.getTotalMass();
            boolean overLimit;
            try {
                overLimit = Double.parseDouble(weight) > TOTAL_WEIGHT_LIMIT;
            } catch (NumberFormatException e) {
                overLimit = String.valueOf(TOTAL_WEIGHT_LIMIT).compareTo(weight) < 0;
            }
            if (overLimit) {
                mVehicleAuth.setTsportCertFileList(fileBeans.subList(3, 4));
                mVehicleAuth.setLicenseNoFileList(fileBeans.subList(4, 5));
                mVehicleAuth.setSeniorityNoFileList(fileBeans.subList(5, 6));
            } else {
                mVehicleAuth.setTsportCertFileList(null);
                mVehicleAuth.setLicenseNoFileList(null);
                mVehicleAuth.setSeniorityNoFileList(null);
            }
            onSubmit(mVehicleAuth);
        } else if (UPLOAD_TYPE == LIVE_TYPE) {
            // Face stage: the first upload result becomes the face image, then fileFilter
            // processes the certificate photos, which switches UPLOAD_TYPE to ID_TYPE.
            mVehicleAuth.setFaceImg(uploadFileResults.get(0).getSysFileEntity().toFileBean());
            fileFilter();
        }
    }

    /**
     * The reply comes back through onLoadData as an AuthResult.
     */
    private void onSubmit(VehicleAuth vehicleAuth) {
        mPresenter.vehicleExamine(vehicleAuth);
    }

    /**
     * Single sink for presenter replies, routed by concrete type. AuthInfo is stored for
     * imageCompare, VehicleAuthInfo refills the form, a successful AuthResult clears the stored
     * check data and opens MainActivity, OcrIdentify fills fields, and DriverExamineInit fills the
     * dropdowns.
     */
    @Override
    public void onLoadData(Result data) {
        if (data == null) {
            return;
        }
        if (data instanceof AuthInfo) {
            UserHelper.setAuthInfo(((AuthInfo) data));
        } else if (data instanceof VehicleAuthInfo) {
            mVehicleAuthInfo = (VehicleAuthInfo) data;
            restoreContent(mVehicleAuthInfo);
        } else if (data instanceof AuthResult) {
            if (data.isSuccess()) {
                ArmsUtils.makeText(R.string.submit_success);
                UserHelper.setCheckData(null);
                startActivity(new Intent(this, MainActivity.class));
            }
        } else if (data instanceof OcrIdentify) {
            ocrIdentifyAnalysis((OcrIdentify) data);
        } else if (data instanceof DriverExamineInit) {
            loadDriverExamineInit((DriverExamineInit) data);
        }
    }

    /**
     * Each string becomes an option whose content and value are the same text; a null list yields
     * no options.
     */
    private List<SelectItem> provideItems(List<String> list) {
        List<SelectItem> items = new ArrayList<>();
        if (list != null) {
            for (String temp : list) {
                items.add(new SelectItem(temp,temp));
            }
        }
        return items;
    }

    /**
     * Replaces the options of all three select dialogs at once; a null list leaves that dialog
     * with no options.
     */
    private void loadDriverExamineInit(DriverExamineInit data) {
        this.mVehicleTypeAdapter.setInfos(provideItems(data.getVehicleTypeList()));
        this.mEnergyTypeAdapter.setInfos(provideItems(data.getEnergyList()));
        this.mColorAdapter.setInfos(provideItems(data.getPlateColorList()));
        this.mVehicleTypeAdapter.notifyDataSetChanged();
        this.mEnergyTypeAdapter.notifyDataSetChanged();
        this.mColorAdapter.notifyDataSetChanged();
    }

    /**
     * Copies saved photos into consecutive slots starting at index; null entries are skipped and
     * entries past the last slot are dropped. For example index 3 with two entries writes slots 3
     * and 4.
     */
    private void copyToFileTemp(List<IdentityInfo.FileBean> data, int index) {
        if (null == data) return;
        for (int i = 0; i < data.size(); i++) {
            IdentityInfo.FileBean src = data.get(i);
            if (src == null) continue;
            if (i + index >= fileBeans.size()) continue;
            IdentityInfo.FileBean dst = fileBeans.get(i + index);
            dst.setFileId(src.getFileId());
            dst.setPath(src.getPath());
        }
    }

    /**
     * Copies saved photos into the slot whose sort matches; initFileTemp sets sort to the slot
     * index, so a photo with sort 2 lands in slot 2. A sort with no matching slot is dropped, and
     * a later entry with the same sort overwrites an earlier one.
     */
    private void copyToFileTemp(List<IdentityInfo.FileBean> data) {
        if (null == data) return;
        for (int i = 0; i < data.size(); i++) {
            IdentityInfo.FileBean src = data.get(i);
            if (src == null) continue;
            for (IdentityInfo.FileBean item : fileBeans) {
                if (item.getSort() == src.getSort()) {
                    item.setFileId(src.getFileId());
                    item.setPath(src.getPath());
                }
            }
        }
    }

    /**
     * Resource type per slot: three vehicle licence photos, then one each for the three operating
     * certificates. fileFilter, onFileUpload and restoreContent all rely on these index ranges (0
     * to 2, 3, 4, 5).
     */
    private String[] mResourceType = {"VEHICLE_LICENSE",
            "VEHICLE_LICENSE",
            "VEHICLE_LICENSE",
            "TSPORT_BUSINESS_LICENSE",
            "TSPORT_LICENSE",
            "SENIORITY_LICENSE"
    };

    /**
     * Resets all six slots to empty beans with resource type and sort set, reusing the list if it
     * already exists.
     */
    private void initFileTemp() {
        if (fileBeans == null) {
            fileBeans = new ArrayList<>();
        }
        fileBeans.clear();
        for (int i = 0; i < mResourceType.length; i++) {
            IdentityInfo.FileBean file = new IdentityInfo.FileBean();
            file.setResourceType(mResourceType[i]);
            file.setSort(i);
            fileBeans.add(file);
        }
    }

    /**
     * Refills the form from the saved order. Photos are copied into slots first, then handed back
     * to each photo row as its temp paths, which fileFilter reads again on submit; the other
     * fields go through autoFill, which skips empty values. weightCheck runs right after the total
     * mass is filled so the row filter matches the restored value.
     */
    private void restoreContent(VehicleAuthInfo data) {
        if (data == null || data.getVehicleExamineOrder() == null) {
            return;
        }
        //回显图片
        copyToFileTemp(data.getVehicleExamineOrder().getLicenseFileList());
        // The vehicle licence list is matched by sort, while each certificate list is placed by
        // offset into slot 3, 4 or 5.
        copyToFileTemp(data.getVehicleExamineOrder().getTsportCertFileList(), 3);
        copyToFileTemp(data.getVehicleExamineOrder().getLicenseNoFileList(), 4);
        copyToFileTemp(data.getVehicleExamineOrder().getSeniorityNoFileList(), 5);
        // Paths are pushed back to the photo rows only when all six slots exist.
        if (fileBeans != null && fileBeans.size() == 6) {
            ListItem license_field = adapter.getItemByTag("VEHICLE_LICENSE");
            ListItem tsport_field = adapter.getItemByTag("ROAD_OPERATION_PERMIT_CERT");
            ListItem license_field_1 = adapter.getItemByTag("ROAD_TRANSPORT_CERT");
            ListItem seniority_field = adapter.getItemByTag("DRIVER_QUALIFICATIONS_CERT");
            if (license_field != null) {
                ((ListFixedPhotoPicker) license_field.getItem()).setTempPath(getPaths(fileBeans.subList(0, 3)));
            }
            if (tsport_field != null) {
                ((ListFixedPhotoPicker) tsport_field.getItem()).setTempPath(getPaths(fileBeans.subList(3, 4)));
            }
            if (license_field_1 != null) {
                ((ListFixedPhotoPicker) license_field_1.getItem()).setTempPath(getPaths(fileBeans.subList(4, 5)));
            }
            if (seniority_field != null) {
                ((ListFixedPhotoPicker) seniority_field.getItem()).setTempPath(getPaths(fileBeans.subList(5, 6)));
            }
        }
        autoFill(getString(R.string.vehicle_no), data.getVehicleExamineOrder().getPlateNumber());
        autoFill("VEHICLE_COLOR", data.getVehicleExamineOrder().getPlateColor());
        autoFill(getString(R.string.vehicle_load), data.getVehicleExamineOrder().getLoad());
        String weight = data.getVehicleExamineOrder().getTotalMass();
        autoFill(getString(R.string.vehicle_weight), weight);
        weightCheck(weight);
        autoFill(getString(R.string.vehicle_type), data.getVehicleExamineOrder().getType());
        // The size row must exist; its three values are length, width and height.
        ListItem vehicleSizeItem = adapter.getItemByTag(getString(R.string.vehicle_size));
        ((ListMultipleInput) vehicleSizeItem.getItem()).setValue(0, data.getVehicleExamineOrder().getVehicleLength());
        ((ListMultipleInput) vehicleSizeItem.getItem()).setValue(1, data.getVehicleExamineOrder().getVehicleWidth());
        ((ListMultipleInput) vehicleSizeItem.getItem()).setValue(2, data.getVehicleExamineOrder().getVehicleHeight());
        autoFill("VEHICLE_REGISTER_DATE", data.getVehicleExamineOrder().getRegisterTime());
        autoFill("VEHICLE_ID_ISSUE_DATE", data.getVehicleExamineOrder().getObtainTime());
        autoFill("VEHICLE_ENERGY_TYPE", data.getVehicleExamineOrder().getEnergyType());
        autoFill("ROAD_OPERATION_PERMIT_CERT_NO", data.getVehicleExamineOrder().getTsportCertNo());
        autoFill("ROAD_OPERATION_PERMIT_VALID_DATE", data.getVehicleExamineOrder().getTsportCertTime());
        autoFill("ROAD_TRANSPORT_CERT_NO", data.getVehicleExamineOrder().getLicenseNo());
        autoFill("ROAD_TRANSPORT_CERTIFICATE_VALID_DATE", data.getVehicleExamineOrder().getLicenseTime());
        autoFill("DRIVER_QUALIFICATIONS_CERT_NO", data.getVehicleExamineOrder().getSeniorityNo());
        autoFill("DRIVER_QUALIFICATIONS_VALID_DATE", data.getVehicleExamineOrder().getSeniorityTime());
        autoFill(getString(R.string.use_nature), data.getVehicleExamineOrder().getUseNature());
        autoFill(getString(R.string.issuing_authority), data.getVehicleExamineOrder().getLicenseOffice());
        autoFill(getString(R.string.identification_code), data.getVehicleExamineOrder().getIdentifyCode());
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the rows that fit the total mass: above 4500 one fixed range is passed to freshFilter,
     * otherwise another, and rows from position 11 to the end are redrawn. A null or non-numeric
     * value throws inside the try and changes nothing.
     */
    private void weightCheck(String weight) {
        try {
            double result = Double.parseDouble(weight);
            if (result > TOTAL_WEIGHT_LIMIT) {
                adapter.freshFilter(11, 13);
                adapter.notifyItemRangeChanged(11, adapter.getItemCount());
            } else {
                adapter.freshFilter(14, 25);
                adapter.notifyItemRangeChanged(11, adapter.getItemCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects each slot's path in order, null ones included, so a row gets one path per slot; an
     * empty or null list gives an empty result.
     */
    private List<String> getPaths(List<IdentityInfo.FileBean> data) {
        List<String> lists = new ArrayList<>();
        if (!CommonUtils.isEmpty(data)) {
            for (IdentityInfo.FileBean item : data) {
                lists.add(item.getPath());
            }
        }
        return lists;
    }

    /**
     * Counts camera permission denials for liveCheck.
     */
    int requestTimes = 0;

    /**
     * Requests camera permission and runs the face capture on success. Each denial shows a toast
     * and asks again, up to three repeat requests; a never-ask-again denial ends the flow with no
     * message.
     */
    private void liveCheck(final Runnable runLiveCheck) {
        PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                runLiveCheck.run();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                if (requestTimes >= 3) return;
                ArmsUtils.makeText("人脸识别必须给予相机权限才能使用");
                liveCheck(runLiveCheck);
                requestTimes++;
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
            }
        }, new RxPermissions(this), RxErrorHandler.builder()
                .with(getApplicationContext())
                .responseErrorListener(new ResponseErrorListenerImpl())
                .build());
    }

    /***
     * 动态显示错误提示
     * @param stateCode
     */
    private void showErrorMessage(int stateCode) {
        // Maps a face capture failure code to a string resource; codes not listed leave stringId
        // at -1, so no toast is shown.
        int stringId = -1;
        switch (stateCode) {
            case 8:
            case 17:
            case 18:// 授权失败
                stringId = R.string.txt_error_license;
                break;
            case 22:// 参数配置错误
                stringId = R.string.invalid_arguments;
                break;
            case 4:// 授权文件未找到
                stringId = R.string.txt_error_license_not_found;
                break;
            case 14:// 服务异常
                stringId = R.string.error_server;
                break;
            case 12:// 密钥或者私钥错误
                stringId = R.string.error_api_key_secret;
                break;
            case 5:
                stringId = R.string.txt_error_state;
                break;
            case 6:
                stringId = R.string.txt_error_license_expire;
                break;
            case 7:// 包名错误
                stringId = R.string.txt_error_license_package_name;
                break;
            case 2:
                stringId = R.string.txt_error_permission;
                break;
            case 3:// 打开相机错误
                stringId = R.string.txt_error_camera;
                break;
            case 9:// 超时
                stringId = R.string.txt_error_timeout;
                break;
            case 10:// 模型异常
                stringId = R.string.txt_error_model;
                break;
            case 11:// 模型文件不存在
                stringId = R.string.txt_error_model_not_found;
                break;
            case 19:
                stringId = R.string.txt_error_face_cover_detecting;
                break;
            case 16:// 动作超时
                stringId = R.string.txt_error_action_over;
                break;
            case 20:
                stringId = R.string.txt_error_server_timeout;
                break;
            case 23:
                stringId = R.string.txt_error_action_fail;
                break;
            case Activity.RESULT_CANCELED:// 用户取消
                stringId = R.string.txt_error_canceled;
                break;
            default:
                break;
        }
        if (stringId > -1)
            ArmsUtils.makeText(getResources().getString(stringId));
    }

    /**
     * Compresses the photo and sends the first image as Base64 under "img", with "prob" set to
     * false, for OCR; the reply reaches onLoadData as an OcrIdentify. If compression yields no
     * image, nothing is sent.
     */
    public void onIdentifyPhoto(String path) {
        FileUtils.compress(path, new ImageCompressListener() {
            @Override
            public void onFinish(List<ImageCompress> images) {
                if (images.size() > 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("img", FileUtils.toBase64(images.get(0).getFile()));
                    params.put("prob", false);
                    mExternalPresenter.ocrIdentify(params);
                }
            }
        });
    }

    /**
     * Uses mIdentifyType, the photo row tapped when the picture was taken, to pick which fields to
     * fill. A vehicle licence result fills plate, type, load, total mass, size and the two dates,
     * reruns weightCheck and redraws only those rows.
     */
    private void ocrIdentifyAnalysis(OcrIdentify mOcrIdentify) {
        if ("VEHICLE_LICENSE".equals(mIdentifyType)) {
            VehicleOcrIdentify vehicleIdentify = OcrUtils.ocrIdentifyVehicle(mOcrIdentify);
            autoFill(getString(R.string.vehicle_no), vehicleIdentify.getVehicleNo());
            autoFill(getString(R.string.vehicle_type), vehicleIdentify.getVehicleType());
            autoFill(getString(R.string.vehicle_load), vehicleIdentify.getLoadWeight());
            autoFill(getString(R.string.vehicle_weight), vehicleIdentify.getTotalWeight());
            weightCheck(vehicleIdentify.getTotalWeight());
            ListItem vehicleSizeItem = adapter.getItemByTag(getString(R.string.vehicle_size));
            ((ListMultipleInput) vehicleSizeItem.getItem()).setValue(0, vehicleIdentify.getLength());
            ((ListMultipleInput) vehicleSizeItem.getItem()).setValue(1, vehicleIdentify.getWidth());
            ((ListMultipleInput) vehicleSizeItem.getItem()).setValue(2, vehicleIdentify.getHeight());
            autoFill("VEHICLE_REGISTER_DATE", vehicleIdentify.getRegisterDate());
            autoFill("VEHICLE_ID_ISSUE_DATE", vehicleIdentify.getReleaseDate());
            if (!TextUtils.isEmpty(vehicleIdentify.getVinCode())) {
                vin = vehicleIdentify.getVinCode();
            }
            adapter.notifyItemChanged(getString(R.string.vehicle_no), getString(R.string.vehicle_type), getString(R.string.vehicle_load), getString(R.string.vehicle_weight),
                    getString(R.string.vehicle_size), "VEHICLE_REGISTER_DATE", "VEHICLE_ID_ISSUE_DATE");

        } else {
            // Certificate results fill one number and one expiry date; the switch maps each
            // certificate row to its pair of field tags, and any other type leaves them null and
            // returns. Empty OCR values leave the fields as they were.
            CertOcrIdentify certOcrIdentify = OcrUtils.ocrIdentifyCert(mOcrIdentify);
            String idTag = null;
            String dateTag = null;
            switch (mIdentifyType) {
                case "ROAD_OPERATION_PERMIT_CERT":
                    idTag = "ROAD_OPERATION_PERMIT_CERT_NO";
                    dateTag = "ROAD_OPERATION_PERMIT_VALID_DATE";
                    break;
                case "ROAD_TRANSPORT_CERT":
                    idTag = "ROAD_TRANSPORT_CERT_NO";
                    dateTag = "ROAD_TRANSPORT_CERTIFICATE_VALID_DATE";
                    break;
                case "DRIVER_QUALIFICATIONS_CERT":
                    idTag = "DRIVER_QUALIFICATIONS_CERT_NO";
                    dateTag = "DRIVER_QUALIFICATIONS_VALID_DATE";
                    break;
            }
            if (TextUtils.isEmpty(idTag) || TextUtils.isEmpty(dateTag)) {
                return;
            }
            ListItem r1 = adapter.getItemByTag(idTag);
            if (r1 != null && !TextUtils.isEmpty(certOcrIdentify.getId())) {
                ((ListInput) r1.getItem()).setValue(certOcrIdentify.getId());
            }
            ListItem r2 = adapter.getItemByTag(dateTag);
            if (r2 != null && !TextUtils.isEmpty(certOcrIdentify.getEndDate())) {
                ((ListRoute) r2.getItem()).setValue(certOcrIdentify.getEndDate());
                ((ListRoute) r2.getItem()).setTip(certOcrIdentify.getEndDate());
            }
            adapter.notifyItemChanged(idTag, dateTag);
        }
    }

}
