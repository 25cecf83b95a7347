/*
 * Dagger module that builds the objects for a user/driver activity: the view binding, a
 * permissions helper, a vertical list layout, date and select dialogs, and the row lists behind
 * ListAdapter for the authentication, identity, vehicle-entry, vehicle-display and "me" screens.
 * Each form builder returns a new ArrayList of ListItem rows in display order: section headers,
 * fixed photo pickers with placeholder images, validated inputs, and route rows. Many rows carry a
 * string key as the third ListItem argument. The only shared state is the view passed to the
 * constructor, and every Context, resource or activity lookup goes through view.getActivity().
 * Adapter providers call the list builders directly as plain Java calls, so each adapter gets its
 * own freshly built list rather than an injected one.
 */
package com.gallarix.platform.di.module;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.app.DatePickerDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.op.Spannable;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.arms.widget.SelectDialog;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.common.InputWatcher;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.entity.SelectItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListButton;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListMultipleInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListRoute;
import com.gallarix.platform.mvp.model.entity.mtlist.ListSeg;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTwoLine;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.model.entity.net.MyMessage;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.mvp.ui.adapter.MessageAdapter;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;
import com.gallarix.platform.utils.CommonUtils;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class UserModule {
    /**
     * Assigned only in the constructor and never replaced, so every object this module provides is
     * tied to the activity of this one view; it must be able to return a non-null activity
     * whenever a provider runs.
     */
    private UserContract.View view;

    public UserModule(UserContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    UserContract.View provideUserView() {
        return view;
    }

    /**
     * Built from the view's activity at provision time, so the view must already be attached to
     * its activity when this is first requested; the scope keeps a single instance per component.
     */
    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        return new RxPermissions(view.getActivity());
    }


    /**
     * Shared helper for every row title and button label below; it resolves through the activity's
     * resources, so titles follow the activity's current locale and configuration at the moment
     * the list is built.
     */
    private String getString(int resId){
        return view.getActivity().getResources().getString(resId);
    }
    /**
     * 身份信息列表项
     */
    @ActivityScope
    @Provides
    List<ListItem> provideAuthListItems() {
        // The activity becomes the identify listener for every photo picker in this list only if
        // it implements ListFixedPhotoPicker.OnIdentifyListener; otherwise each picker is given
        // null, and nothing here checks for that case.
        ListFixedPhotoPicker.OnIdentifyListener listener;
        if(view.getActivity() instanceof ListFixedPhotoPicker.OnIdentifyListener){
            listener = (ListFixedPhotoPicker.OnIdentifyListener) view.getActivity();
        }else{
            listener = null;
        }
        // Rows are added in screen order: a note label, the ID-card section, name, ID number, sex,
        // birth date, validity, the driver-licence section, the self-photo section, an optional
        // referee, and the submit button. Inserting a row shifts every later position.
        List<ListItem> items = new ArrayList<>();
        {
            // Only the title and subtitle colour are set here; the subtitle text itself is left
            // empty for the screen to fill in later.
            ListTwoLine data = new ListTwoLine();
            data.setTitle(getString(R.string.info_note));
            data.setLineType(-1); // 无分割线
            data.setSubtitleColor(view.getActivity().getResources().getColor(R.color.colorAccent));
            items.add(new ListItem(ListItem.ItemType.TWO_LINES_LABEL,data));
        }
        {
            ListSeg data = new ListSeg();
            data.setTitle(getString(R.string.upload_both_side_id_card));
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }
        {
            // The error depends only on how many paths are selected. With 0 photos it asks for the
            // ID-card photo, with 1 it asks for the reverse side, and with 2 or more it returns
            // null, meaning no error.
            ListFixedPhotoPicker dataAll = new ListFixedPhotoPicker() {
                @Override
                public String getError() {
                    if(getSelectPath().size() == 0){
                        return "请上传身份证照片";
                    }else if(getSelectPath().size() == 1){
                        return "请上传身份证照片反面";
                    }
                    return null;
                }
            };
            // The default and temp lists are filled in step, one entry per slot, so index 0 is
            // always the front and index 1 the back in both lists; keep them the same length when
            // adding or removing slots.
            List<String> tempPath = new ArrayList<>();
            List<Uri> defaultPath = new ArrayList<>();
            dataAll.setOnIdentifyListener(listener);
            // A minimum of two matches the two placeholder slots added below, so the picker counts
            // as incomplete until both sides are supplied.
            dataAll.setMinSelect(2);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.id_card_positive)); // 身份证正面
            // A null temp path marks a slot that has no chosen photo yet, so the placeholder Uri
            // at the same index is what shows.
            tempPath.add(null);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.id_card_reverse)); // 身份证反面
            tempPath.add(null);
            // The same 308 by 185 sizing and 16dp spacing is used for every ID and licence picker
            // in this module, which keeps the card images uniform across forms.
            dataAll.override(308, 185);
            dataAll.setPhotoPickerSpaceDp(16);
            dataAll.setDefaultPath(defaultPath);
            dataAll.setTempPath(tempPath);
            dataAll.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, dataAll, "ID_PHOTO_SELECT"));
        }

        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.name));
            data.setHint("输入姓名");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            // validation() delegates the ID-number format check to StringUtils.isIdCard on the
            // current value. getError returns the same message every time and makes no check of
            // its own.
            ListInput data = new ListInput(){
                @Override
                public boolean validation() {
                    return StringUtils.isIdCard(getValue());
                }
                @Override
                public String getError() {
                    return "请输入正确的身份证号码";
                }
            };
            data.setTitle(getString(R.string.id_card));
            data.setHint("输入身份证号码");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }

        {
            // In this list the sex, birth-date and validity rows are not marked required, unlike
            // the sex and validity rows in provideIdentityInfoListItems.
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.sex));
            data.setTip("选择性别");
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "SEX_SELECT"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.date_birth));
            data.setTip("选择日期");
            data.setLineType(0);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "BIRTH_DATE_SELECT"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.period_validity));
            data.setTip("选择日期");
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "PERIOD_VALIDITY"));
        }
        {
            ListSeg data = new ListSeg();
            data.setTitle(getString(R.string.upload_driver_license_front_back));
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }
        {
            // Same two-slot scheme as the ID-card picker: 0 photos asks for the licence, 1 asks
            // for its reverse side, and 2 or more returns null.
            ListFixedPhotoPicker dataAll = new ListFixedPhotoPicker() {
                @Override
                public String getError() {
                    if(getSelectPath().size() == 0){
                        return "请上传驾驶证证照片";
                    }else if(getSelectPath().size() == 1){
                        return "请上传驾驶证照片反面";
                    }
                    return null;
                }
            };
            dataAll.setMinSelect(2);
            dataAll.setOnIdentifyListener(listener);
            List<String> tempPath = new ArrayList<>();
            List<Uri> defaultPath = new ArrayList<>();
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.driver_license_positive)); // 驾驶证正面
            tempPath.add(null);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.driver_license_reverse)); // 驾驶证反面
            tempPath.add(null);
            dataAll.override(308, 185);
            dataAll.setPhotoPickerSpaceDp(16);
            dataAll.setDefaultPath(defaultPath);
            dataAll.setTempPath(tempPath);
            dataAll.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, dataAll, "DRIVING_LICENSE_PHOTO_SELECT"));
        }
        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.driving_license_no));
            data.setHint("输入驾驶证号");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            // This is the only date row in this list marked required; it and the licence-type row
            // below carry keys so the activity can locate them.
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.license_expiry_date));
            data.setTip("选择日期");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "DRIVING_LICENSE_EXPIRE_DATE_SELECT"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.driver_license_type));
            data.setTip("选择类型");
            data.setLineType(-1); // 无分割线
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "DRIVING_LICENSE_TYPE_SELECT"));
        }

        {
            ListSeg data = new ListSeg();
            data.setTitle(getString(R.string.upload_self_photo));
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }
        {
            // Minimum and maximum are both 1, so this picker holds exactly one photo. Its single
            // placeholder and its single null temp path form the one slot.
            ListFixedPhotoPicker data1 = new ListFixedPhotoPicker() {
                @Override
                public String getError() {
                    if(getSelectPath().size() == 0){
                        return "请上传本人正面照片";
                    }
                    return null;
                }
            };
            data1.setMinSelect(1);
            data1.setMaxSelect(1);
            List<Uri> siDefaultPath = new ArrayList<>();
            List<String> siTempPath = new ArrayList<>();
            siDefaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.ic_face)); // 添加本人图片占位
            siTempPath.add(null);
            data1.override(199, 245); // 图片大小
            data1.setPhotoPickerSpaceDp(16); // 图片间距
            data1.setDefaultPath(siDefaultPath);
            data1.setTempPath(siTempPath);
            data1.setRequired(true);
            data1.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, data1, "SELF_POSITIVE_PHOTO"));
        }

        {
            ListSeg data = new ListSeg();
            data.setTitle(getString(R.string.other_info));
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }

        {
            // Left unrequired, so an empty referee passes form checks. Input type 2 equals
            // Android's InputType.TYPE_CLASS_NUMBER, matching the phone-number hint.
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.referees));
            data.setInputType(2);
            data.setHint("请输入推荐人手机号码(非必填)");
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }

        {
            // The button's id is R.id.btn_submit, which the activity can use to tell which
            // button was clicked. The submit string is also passed as the row key.
            ListButton data = new ListButton();
            data.addTitle(getString(R.string.submit));
            data.addId(R.id.btn_submit);
            items.add(new ListItem(ListItem.ItemType.BUTTON, data, getString(R.string.submit)));
        }
        return items;
    }

    /**
     * Calls provideIdentityInfoListItems directly as a Java method, so the adapter gets a new list
     * built at this moment rather than any scoped List<ListItem> from the graph.
     */
    @ActivityScope
    @Provides
    public ListAdapter provideListAdapter() {
        List<ListItem> items = provideIdentityInfoListItems();
        return new ListAdapter(items);
    }

    /**
     * The injected InputWatcher is passed straight into the vehicle-form builder, which attaches
     * it to the vehicle weight input only.
     */
    @ActivityScope
    @Provides
    public ListAdapter provideVehicleInfoListAdapter(InputWatcher inputWatcher) {
        List<ListItem> items = provideVehicleInfoListItems(inputWatcher);
        return new ListAdapter(items);
    }

    /**
     * The layout manager stacks rows vertically, and each child that lacks its own layout params
     * fills the list's width with its height following its content.
     */
    @ActivityScope
    @Provides
    public RecyclerView.LayoutManager provideLayoutManager() {
        // The default params are overridden so rows created without params take MATCH_PARENT width
        // and WRAP_CONTENT height instead of the base class default.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        // The cast on the previous line is needed because the variable is typed as
        // RecyclerView.LayoutManager, which has no setOrientation.
        return layoutManager;
    }


    /**
     * 选择-性别列表项
     */
    @ActivityScope
    @Provides
    List<SelectItem> provideSexSelectListItems() {
        // The label and value are the same string, so whatever is shown is also what gets stored.
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem("男","男"));
        items.add(new SelectItem("女","女"));
        return items;
    }
    /**
     * 选择-驾驶证到期日期列表项
     */
    @ActivityScope
    @Provides
    List<SelectItem> provideDrivingLicensePeriodValiditySelectListItems() {
        // The long-term choice carries a fixed far-future timestamp whose year equals the date
        // picker's upper bound of 9999. The choose-date entry carries an empty value, which sets
        // it apart from that fixed entry.
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem("长期","9999-12-31 00:00:00"));
        items.add(new SelectItem("选择日期",""));
        return items;
    }
    /**
     * 选择-驾照类型列表项
     */
    @ActivityScope
    @Provides
    List<SelectItem> provideDriverLicenseSelectListItems() {
        List<SelectItem> items = new ArrayList<>();
        // One entry per element of Config.LICENSE_TYPES, in array order, with identical label and
        // value; an empty array yields an empty list.
        for(String type :Config.LICENSE_TYPES){
            items.add(new SelectItem(type,type));
        }
        return items;
    }

    /**
     * Like the two adapter providers below, this calls its item builder directly, so each adapter
     * owns a separate new list.
     */
    @ActivityScope
    @Provides
    public SelectListAdapter provideSexSelectListAdapter() {
        List<SelectItem> items = provideSexSelectListItems();
        return new SelectListAdapter(items);
    }
    @ActivityScope
    @Provides
    public SelectListAdapter provideDrivingLicensePeriodValiditySelectListAdapter() {
        List<SelectItem> items = provideDrivingLicensePeriodValiditySelectListItems();
        return new SelectListAdapter(items);
    }
    @ActivityScope
    @Provides
    public SelectListAdapter provideDriverLicenseSelectListAdapter() {
        List<SelectItem> items = provideDriverLicenseSelectListItems();
        return new SelectListAdapter(items);
    }


    /**
     * 日期选择对话框
     */
    @ActivityScope
    @Provides
    public DatePickerDialog provideDateDialog() {
        // The dialog is themed with R.style.DatePicker; the OK and cancel labels come from string
        // resources through the activity.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(R.style.DatePicker);
        builder.positiveAction(getString(R.string.ok))
                .negativeAction(getString(R.string.cancel));
        DatePickerDialog dialog = (DatePickerDialog)builder.build(view.getActivity());
        // Both actions only dismiss the dialog. Nothing here reads the picked date, so that
        // reading has to come from whoever holds the dialog.
        dialog.negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The initial selection is the time when the dialog is provided. Because the dialog is
        // activity-scoped, it is not refreshed on later shows.
        dialog.date(System.currentTimeMillis());
        // Selectable dates run from the first day of 1960 up to the year 9999, in the library's
        // day, month, year order for the minimum and then the maximum.
        dialog.dateRange(1,1,1960,31,12,9999);
        return dialog;
    }

    @ActivityScope
    @Provides
    List<ListItem> provideUserListItems() {
        // Five navigation rows, each with an icon and title and none with a string key: personal
        // data, change phone, my messages, more settings, about.
        List<ListItem> items = new ArrayList<>();
        {
            ListRoute data = new ListRoute();
            data.setIcon(R.mipmap.me_ico_data);
            data.setTitle(getString(R.string.personal_data));
            data.setLineType(0);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data));
        }
        {
            ListRoute data = new ListRoute();
            data.setIcon(R.mipmap.me_ico_phone);
            data.setTitle(getString(R.string.update_phone_no));
            data.setLineType(0);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data));
        }
        {
            ListRoute data = new ListRoute();
            data.setIcon(R.mipmap.me_ico_news);
            data.setTitle(getString(R.string.my_msg));
            data.setLineType(0);
            // Only the messages row sets a tip text size and colour. Its tip text itself is not
            // set here.
            data.setTipTxtSize(6);
            data.setTipTxtColor(view.getActivity().getResources().getColor(R.color.red_round));
            items.add(new ListItem(ListItem.ItemType.ROUTE, data));
        }
        {
            ListRoute data = new ListRoute();
            data.setIcon(R.mipmap.ic_more_set);
            data.setTitle(getString(R.string.more_setting));
            data.setLineType(0);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data));
        }
        {
            ListRoute data = new ListRoute();
            data.setIcon(R.mipmap.me_ico_about);
            data.setTitle(getString(R.string.about));
            data.setLineType(0);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data));
        }
        return items;
    }

    @ActivityScope
    @Provides
    public ListAdapter provideUserListAdapter() {
        List<ListItem> items = provideUserListItems();
        return new ListAdapter(items);
    }


    /**
     * Wraps whatever List<ListItem> the component supplies, unlike the other adapter providers,
     * which build their own list.
     */
    @ActivityScope
    @Provides
    public ListAdapter provideVeihicleInfoListAdapter(List<ListItem> items){
        return new ListAdapter(items);
    }

    @ActivityScope
    @Provides
    public List<ListItem> provideVeihicleInfoListItems(VehicleInfo vehicleInfo){
        List<ListItem> items = new ArrayList<>();
        {
            ListTxt data = new ListTxt();
            data.setTitleId(R.string.vehicle_no);
            // vehicleInfo and its getVehicleEntity() must be non-null, since each of the first
            // five rows dereferences them directly.
            data.setValue(vehicleInfo.getVehicleEntity().getPlateNumber());
            items.add(new ListItem(ListItem.ItemType.TXT, data));
        }

        {
            ListTxt data = new ListTxt();
            data.setTitleId(R.string.vehicle_color);
            data.setValue(vehicleInfo.getVehicleEntity().getColor());
            items.add(new ListItem(ListItem.ItemType.TXT, data));
        }

        {
            ListTxt data = new ListTxt();
            data.setTitleId(R.string.vehicle_model);
            data.setValue(vehicleInfo.getVehicleEntity().getType());
            items.add(new ListItem(ListItem.ItemType.TXT, data));
        }

        {
            ListTxt data = new ListTxt();
            data.setTitleId(R.string.vehicle_nuclear_load);
            // The load is shown with a plain kg suffix, for example a load of 5000 shows as
            // "5000kg".
            data.setValue(vehicleInfo.getVehicleEntity().getLoads() + "kg");
            items.add(new ListItem(ListItem.ItemType.TXT, data));
        }

        {
            ListTxt data = new ListTxt();
            data.setTitleId(R.string.vehicle_volume);
            // The volume is turned into a string by concatenating it with "" and then passed to
            // Spannable.getM3, which produces the displayed value.
            data.setValue(Spannable.getM3(vehicleInfo.getVehicleEntity().getVolume() + ""));
            items.add(new ListItem(ListItem.ItemType.TXT, data));
        }
        // TextUtils.isEmpty treats both null and "" as empty, so the location row is left out
        // entirely rather than shown blank.
        if (!TextUtils.isEmpty(vehicleInfo.getAddress())){
        {
            ListTxt data = new ListTxt();
            data.setTitleId(R.string.vehicle_location);
            data.setValue(vehicleInfo.getAddress());
            items.add(new ListItem(ListItem.ItemType.TXT, data));
            }
        }

        {
            // The default list stays empty and the temp list gets one URL per stored image, so the
            // number of slots equals the number of images; no minimum or required flag is set
            // because this picker only displays.
            ListFixedPhotoPicker data = new ListFixedPhotoPicker();
            data.setLineType(-1); // 无分割线
            List<Uri> defaultPath = new ArrayList<>();
            List<String> tempPath = new ArrayList<>();
            // getVehicleImgs() must return a non-null list, because the loop iterates it directly;
            // an empty list gives a picker with no slots.
            List<VehicleInfo.VehicleTypeEntityBean.FileListBean> fileTypeList = vehicleInfo.getVehicleImgs();
            for(VehicleInfo.VehicleTypeEntityBean.FileListBean fileType:fileTypeList){
                tempPath.add(fileType.getFileUrl());
            }
            data.override(384,262);
            data.setDefaultPath(defaultPath);
            data.setTempPath(tempPath);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, data));
        }
        return items;
    }
    /**
     * Wraps the message records list supplied by the component; this module does not build that
     * list.
     */
    @ActivityScope
    @Provides
    public MessageAdapter provideMessageListAdapter(List<MyMessage.MsgPageBean.RecordsBean> items){
        return new MessageAdapter(items);
    }

    /**
     *  标准认证-列表项
     */
    @ActivityScope
    @Provides
    List<ListItem> provideIdentityInfoListItems() {

        // The identity-review form starts with a required transport-city row, followed by ID-card
        // and driver-licence sections, bank account, the review note, and a next-page button.
        List<ListItem> items = new ArrayList<>();
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.transport_city));
            data.setTip("选择城市");
            data.setRequired(true);
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "CITY_SELECT"));
        }
        // Same rule as in provideAuthListItems: the pickers get the activity as their listener
        // only if it implements OnIdentifyListener, otherwise null.
        ListFixedPhotoPicker.OnIdentifyListener listener;
        if(view.getActivity() instanceof ListFixedPhotoPicker.OnIdentifyListener){
            listener = (ListFixedPhotoPicker.OnIdentifyListener) view.getActivity();
        }else{
            listener = null;
        }
        {
            ListSeg data = new ListSeg();
            data.setTitle(getString(R.string.upload_both_side_id_card));
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }
        {
            // Same count-based rule as the other two-side pickers, with slightly different
            // wording: 0 photos asks for the ID card, 1 asks for its reverse side.
            ListFixedPhotoPicker dataAll = new ListFixedPhotoPicker() {
                @Override
                public String getError() {
                    if(getSelectPath().size() == 0){
                        return "请上传身份证";
                    }else if(getSelectPath().size() == 1){
                        return "请上传身份证反面";
                    }
                    return null;
                }
            };
            List<String> tempPath = new ArrayList<>();
            List<Uri> defaultPath = new ArrayList<>();
            dataAll.setOnIdentifyListener(listener);
            dataAll.setMinSelect(2);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.id_card_positive)); // 身份证正面
            tempPath.add(null);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.id_card_reverse)); // 身份证反面
            tempPath.add(null);
            dataAll.override(308, 185);
            dataAll.setPhotoPickerSpaceDp(16);
            dataAll.setDefaultPath(defaultPath);
            dataAll.setTempPath(tempPath);
            dataAll.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, dataAll, "ID_PHOTO_SELECT"));
        }

        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.name));
            data.setHint("输入姓名");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            ListInput data = new ListInput(){
                @Override
                public boolean validation() {
                    return StringUtils.isIdCard(getValue());
                }
                @Override
                public String getError() {
                    return "请输入正确的身份证号码";
                }
            };
            data.setTitle(getString(R.string.id_card));
            data.setHint("输入身份证号码");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }

        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.sex));
            data.setTip("选择性别");
            // Here sex and expiry date are required, unlike the matching rows in
            // provideAuthListItems.
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "SEX_SELECT"));
        }
        {
            ListRoute data = new ListRoute();
            // This title is a literal string, not a resource, so it will not follow locale changes
            // the way the other titles do.
            data.setTitle("到期日期");
            data.setTip("选择日期");
            data.setRequired(true);
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "PERIOD_VALIDITY"));
        }
        {
            ListSeg data = new ListSeg();
            data.setTitle(getString(R.string.upload_driver_license_front_back));
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }
        {
            // With 0 photos the message asks for the licence photo, and with 1 it asks for the
            // licence's secondary page rather than its reverse side.
            ListFixedPhotoPicker dataAll = new ListFixedPhotoPicker() {
                @Override
                public String getError() {
                    if(getSelectPath().size() == 0){
                        return "请上传驾驶证照片";
                    }else if(getSelectPath().size() == 1){
                        return "请上传驾驶证副页";
                    }
                    return null;
                }
            };
            dataAll.setMinSelect(2);
            dataAll.setOnIdentifyListener(listener);
            List<String> tempPath = new ArrayList<>();
            List<Uri> defaultPath = new ArrayList<>();
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.driver_license_positive)); // 驾驶证正面
            tempPath.add(null);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.driver_license_reverse)); // 驾驶证反面
            tempPath.add(null);
            dataAll.override(308, 185);
            dataAll.setPhotoPickerSpaceDp(16);
            dataAll.setDefaultPath(defaultPath);
            dataAll.setTempPath(tempPath);
            dataAll.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, dataAll, "DRIVING_LICENSE_PHOTO_SELECT"));
        }
        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.driving_license_no));
            data.setHint("输入驾驶证号");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            // The start and end of the licence's validity period are separate required rows; only
            // the end row shares its key with the expiry row in provideAuthListItems.
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.period_start_date));
            data.setTip("选择日期");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "DRIVING_LICENSE_START_DATE_SELECT"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.period_end_date));
            data.setTip("选择日期");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "DRIVING_LICENSE_EXPIRE_DATE_SELECT"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.driver_license_type));
            data.setTip("选择驾照类型");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "DRIVING_LICENSE_TYPE_SELECT"));
        }
        {
            // The hint reuses the title resource, so the field shows its own label as placeholder
            // text.
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.issuing_authority));
            data.setHint(getString(R.string.issuing_authority));
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            // The required flag is set to false explicitly, which matches the "not required"
            // wording in the hint.
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.driver_model));
            data.setHint("输入准驾车型(非必填)");
            data.setRequired(false);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            // Numeric input type 2 applies to the bank account, and the row is required.
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.bank_account));
            data.setInputType(2);
            data.setHint("银行卡账号");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }

        {
            // 审核未通过的原因，由界面按标题找到后填入
            ListTwoLine data = new ListTwoLine();
            data.setTitle(getString(R.string.info_note));
            data.setLineType(-1); // 无分割线
            data.setSubtitleColor(view.getActivity().getResources().getColor(R.color.colorAccent));
            items.add(new ListItem(ListItem.ItemType.TWO_LINES_LABEL,data));
        }
        {
            // The button has no row key and reuses R.id.btn_submit, the same id as the submit and
            // save buttons in the other forms, so a single click handler can serve all of them.
            ListButton data = new ListButton();
            data.addTitle(getString(R.string.next_page));
            data.addId(R.id.btn_submit);
            items.add(new ListItem(ListItem.ItemType.BUTTON, data));
        }

        return items;
    }
    /**
     *  车辆信息列表项
     */
    List<ListItem> provideVehicleInfoListItems(InputWatcher inputWatcher) {

        // Not annotated @Provides; it is reached only through provideVehicleInfoListAdapter, which
        // passes in the watcher. The form has sections for the vehicle licence, road-operation
        // permit, road-transport certificate and driver qualification, followed by a save button.
        List<ListItem> items = new ArrayList<>();

        // Every picker in this form shares the same listener resolution: the activity if it
        // implements OnIdentifyListener, otherwise null.
        ListFixedPhotoPicker.OnIdentifyListener listener;
        if(view.getActivity() instanceof ListFixedPhotoPicker.OnIdentifyListener){
            listener = (ListFixedPhotoPicker.OnIdentifyListener) view.getActivity();
        }else{
            listener = null;
        }

        // 上传行驶证
        {
            ListSeg data = new ListSeg();
            data.setTitle("上传行驶证");
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }

        {
            // Maps the index from getEmptyIndex to a message. Index 0 asks for the licence main
            // page, 1 for its secondary page and 2 for the 45° vehicle photo. A negative index, or
            // any index above 2, returns null.
            ListFixedPhotoPicker dataAll = new ListFixedPhotoPicker(){
                @Override
                public String getError() {
                    int index = getEmptyIndex();
                    if(index >= 0){
                        if(index == 0){
                            return "请上传行驶证正页";
                        }else if(index == 1){
                            return "请上传行驶证副页";
                        }else if(index == 2){
                            return "请上传45°车辆照片";
                        }
                    }
                    return null;
                }
            };
            List<String> tempPath = new ArrayList<>();
            List<Uri> defaultPath = new ArrayList<>();
            dataAll.setOnIdentifyListener(listener);
            // Three slots: the licence main page, its secondary page and the 45° photo. The
            // minimum of 3 makes all three mandatory.
            dataAll.setMinSelect(3);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.ic_xingshi_1)); // 行驶证正页
            tempPath.add(null);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.ic_xingshi_2)); // 行驶证副页
            tempPath.add(null);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.ic_car_45)); // 45°车辆照片
            tempPath.add(null);
            // A smaller 192 by 131 size and 5dp spacing, unlike the 308 by 185 and 16dp used
            // elsewhere, are used here because this picker lays out three slots instead of one or
            // two.
            dataAll.override(192, 131);
            dataAll.setPhotoPickerSpaceDp(5);
            dataAll.setDefaultPath(defaultPath);
            dataAll.setTempPath(tempPath);
            dataAll.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, dataAll, "VEHICLE_LICENSE"));
        }

        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.vehicle_no));
            data.setHint("车牌号");
            // The plate is capped at 8 characters, and load and weight at 6 digits each.
            data.setMaxLength(8);
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.vehicle_no_color));
            data.setTip("请选择颜色");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "VEHICLE_COLOR"));
        }

        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.vehicle_load));
            data.setHint("请输入"+getString(R.string.vehicle_load));
            data.setTip("kg");
            data.setMaxLength(6);
            data.setInputType(2);
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.vehicle_weight));
            data.setHint("请输入"+getString(R.string.vehicle_weight));
            data.setTip("kg");
            data.setInputType(2);
            data.setMaxLength(6);
            // Only the weight field gets the InputWatcher, so edits to any other input here do not
            // reach it.
            data.setInputWatcher(inputWatcher);
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }

        {
            // The vehicle-type row carries no key, unlike the other route rows in this form.
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.vehicle_type));
            data.setTip("选择"+getString(R.string.vehicle_type));
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data));
        }
        {
            // Three sub-inputs share one row. Their trailing tips render the size as length *
            // width * height mm, and the max length and number type are set once for the whole
            // row.
            ListMultipleInput data = new ListMultipleInput();
            data.setTitle(getString(R.string.vehicle_size));
            data.addInput("长","*");
            data.addInput("宽","*");
            data.addInput("高","mm");
            data.setMaxLength(6);
            data.setInputType(2);
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.MULTI_INPUT, data));
        }
        {
            // Registration and certificate-issue dates are separate keyed rows, so each can be
            // filled from its own date pick.
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.register_date));
            data.setTip("选择日期");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "VEHICLE_REGISTER_DATE"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.issue_cert_date));
            data.setTip("选择日期");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "VEHICLE_ID_ISSUE_DATE"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.vehicle_energy_type));
            data.setTip("选择类型");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "VEHICLE_ENERGY_TYPE"));
        }
        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.use_nature));
            data.setHint("请输入使用性质");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.issuing_authority));
            data.setHint("请输入发证机关");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }
        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.identification_code));
            data.setHint("请输入识别代码");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data));
        }

        // 上传道路运输经营许可证
        {
            ListSeg data = new ListSeg();
            data.setTitle("上传道路运输经营许可证");
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }
        {
            // All three certificate pickers use the same check: any empty slot reported by
            // getEmptyIndex (index 0 or above) yields the upload message for that certificate.
            ListFixedPhotoPicker dataAll = new ListFixedPhotoPicker(){
                @Override
                public String getError() {
                    int index = getEmptyIndex();
                    if(index >= 0){
                        return "请上传道路运输经营许可证";
                    }
                    return null;
                }
            };
            List<String> tempPath = new ArrayList<>();
            List<Uri> defaultPath = new ArrayList<>();
            dataAll.setOnIdentifyListener(listener);
            // A single required slot, so one image satisfies the minimum.
            dataAll.setMinSelect(1);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.ic_jingyingxuke)); // 道路运输经营许可证
            tempPath.add(null);
            dataAll.override(308, 185);
            dataAll.setPhotoPickerSpaceDp(16);
            dataAll.setDefaultPath(defaultPath);
            dataAll.setTempPath(tempPath);
            dataAll.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, dataAll, "ROAD_OPERATION_PERMIT_CERT"));
        }
        {
            // Certificate-number inputs carry keys, because all three certificate sections share
            // the same title and would otherwise be indistinguishable.
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.cert_no));
            data.setHint("请输入证件号");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data, "ROAD_OPERATION_PERMIT_CERT_NO"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.valid_dete));
            data.setTip("选择日期");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "ROAD_OPERATION_PERMIT_VALID_DATE"));
        }


            // 上传道路运输证
        {
            ListSeg data = new ListSeg();
            data.setTitle("上传道路运输证");
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }
        {
            ListFixedPhotoPicker dataAll = new ListFixedPhotoPicker(){
                @Override
                public String getError() {
                    int index = getEmptyIndex();
                    if(index >= 0){
                        return "请上传道路运输证";
                    }
                    return null;
                }
            };
            List<String> tempPath = new ArrayList<>();
            List<Uri> defaultPath = new ArrayList<>();
            dataAll.setOnIdentifyListener(listener);
            dataAll.setMinSelect(1);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.ic_yunshu)); // 道路运输证
            tempPath.add(null);
            dataAll.override(308, 185);
            dataAll.setPhotoPickerSpaceDp(16);
            dataAll.setDefaultPath(defaultPath);
            dataAll.setTempPath(tempPath);
            dataAll.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, dataAll, "ROAD_TRANSPORT_CERT"));
        }
        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.cert_no));
            data.setHint("请输入证件号");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data, "ROAD_TRANSPORT_CERT_NO"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.valid_dete));
            data.setTip("选择日期");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "ROAD_TRANSPORT_CERTIFICATE_VALID_DATE"));
        }


            // 上传驾驶员从业资格证
        {
            ListSeg data = new ListSeg();
            data.setTitle("上传驾驶员从业资格证");
            data.setLineType(-1); // 无分割线
            items.add(new ListItem(ListItem.ItemType.SEG,data));
        }
        {
            ListFixedPhotoPicker dataAll = new ListFixedPhotoPicker(){
                @Override
                public String getError() {
                    int index = getEmptyIndex();
                    if(index >= 0){
                        return "请上传驾驶员从业资格证";
                    }
                    return null;
                }
            };
            List<String> tempPath = new ArrayList<>();
            List<Uri> defaultPath = new ArrayList<>();
            dataAll.setOnIdentifyListener(listener);
            dataAll.setMinSelect(1);
            defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.ic_congye)); // 驾驶员从业资格证
            tempPath.add(null);
            dataAll.override(308, 185);
            dataAll.setPhotoPickerSpaceDp(16);
            dataAll.setDefaultPath(defaultPath);
            dataAll.setTempPath(tempPath);
            dataAll.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, dataAll, "DRIVER_QUALIFICATIONS_CERT"));
        }
        {
            ListInput data = new ListInput();
            data.setTitle(getString(R.string.cert_no));
            data.setHint("请输入证件号");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.INPUT, data, "DRIVER_QUALIFICATIONS_CERT_NO"));
        }
        {
            ListRoute data = new ListRoute();
            data.setTitle(getString(R.string.valid_dete));
            data.setTip("选择日期");
            data.setRequired(true);
            items.add(new ListItem(ListItem.ItemType.ROUTE, data, "DRIVER_QUALIFICATIONS_VALID_DATE"));
        }

        {
            // The save button reuses R.id.btn_submit and carries no row key.
            ListButton data = new ListButton();
            data.addTitle(getString(R.string.save));
            data.addId(R.id.btn_submit);
            items.add(new ListItem(ListItem.ItemType.BUTTON, data));
        }

        return items;
    }
    /**
     * 选择-车辆牌颜色列表项
     */
    public List<SelectItem> provideVehicleNoColorsItems() {
        // Not a Dagger provider, so each call builds a new list from Config.VEHICLE_NO_COLORS,
        // with identical label and value.
        List<SelectItem> items = new ArrayList<>();
        for(String color :Config.VEHICLE_NO_COLORS){
            items.add(new SelectItem(color,color));
        }
        return items;
    }

    /**
     * 选择-车辆能源类型列表项
     */
    public List<SelectItem> provideEnergyTypesItems() {
        // Also a plain method: each call builds a new list from Config.ENERGY_TYPES, in array
        // order.
        List<SelectItem> items = new ArrayList<>();
        for(String type :Config.ENERGY_TYPES){
            items.add(new SelectItem(type,type));
        }
        return items;
    }
    /**
     * Unscoped and not annotated, so every call creates a new SelectDialog on the current
     * activity.
     */
    public SelectDialog provideSelectDialog(){
        return new SelectDialog(view.getActivity());
    }

    /**
     * Binds the contract's model interface to the injected UserModel instance, scoped to the
     * activity.
     */
    @ActivityScope
    @Provides
    UserContract.Model provideUserModel(UserModel model) {
        return model;
    }

}
