/*
 * Bundles the settings for opening a page: title, url, update and refresh flags, a fixed flag, and
 * a protocol code and type. Implementing Parcelable lets these settings travel between Android
 * components. writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order. isUserProtocol tests protocolType against a shared constant.
 */
package com.gallarix.platform.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallarix.platform.common.Constant;

/*
 *  @描述：  h5跳转参数 类
 * 
 */
public class ParamsEntity implements Parcelable {

    /**
     * Null unless set. It is the last value written to the parcel and the last one read back.
     */
    private String protocolType = null;
    private boolean updateEnable;
    private String title;
    private String url;
    private boolean isFixed;
    private String protocolCode;

    /**
     * 是否可以刷新
     */
    private boolean freshEnable;


    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild an instance from a parcel
     * and newArray to allocate arrays of the type.
     */
    public static final Creator<ParamsEntity> CREATOR = new Creator<ParamsEntity>() {
        @Override
        public ParamsEntity createFromParcel(Parcel in) {
            return new ParamsEntity(in);
        }

        @Override
        public ParamsEntity[] newArray(int size) {
            return new ParamsEntity[size];
        }
    };

    public ParamsEntity() {
        // Only this constructor turns refreshing on. Every other boolean starts false, and an
        // instance rebuilt from a parcel takes the value that was written.
        freshEnable = true;
    }

    protected ParamsEntity(Parcel in) {
        // The read order must match writeToParcel exactly: updateEnable, title, url, isFixed,
        // freshEnable, protocolCode, protocolType. Moving one step on either side alone shifts
        // every value after it. Each boolean arrives as one byte, and any nonzero byte reads as
        // true.
        updateEnable = in.readByte() != 0;
        title = in.readString();
        url = in.readString();
        isFixed = in.readByte() != 0;
        freshEnable = in.readByte() != 0;
        protocolCode = in.readString();
        protocolType = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes booleans as 1 or 0 bytes, in the order the Parcel constructor reads them. A new
        // field must be added at the same position in both methods.
        dest.writeByte((byte) (updateEnable ? 1 : 0));
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (isFixed ? 1 : 0));
        dest.writeByte((byte) (freshEnable ? 1 : 0));
        dest.writeString(protocolCode);
        dest.writeString(protocolType);
    }

    public boolean isUserProtocol() {
        // Returns true only when protocolType equals Constant.userProtocol. equals is called on
        // the constant, so protocolType may be null here.
        return Constant.userProtocol.equals(protocolType);
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(String protocolCode) {
        this.protocolCode = protocolCode;
    }

    /**
     * @return the updateEnable
     */
    public boolean isUpdateEnable() {
        return updateEnable;
    }

    /**
     * @param updateEnable
     *            the updateEnable to set
     */
    public void setUpdateEnable(boolean updateEnable) {
        this.updateEnable = updateEnable;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the isFixed
     */
    public boolean isFixed() {
        return isFixed;
    }

    /**
     * @param isFixed
     *            the isFixed to set
     */
    public void setFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }

    /**
     * @return the freshEnable
     */
    public boolean isFreshEnable() {
        return freshEnable;
    }

    /**
     * @param freshEnable
     *            the freshEnable to set
     */
    public void setFreshEnable(boolean freshEnable) {
        this.freshEnable = freshEnable;
    }
}
