/*
 * Parcelable disease dictionary entry with a label and a value. writeToParcel writes lable and
 * then value, and the Parcel constructor reads them back in that same order. The two orders must
 * stay matched, or the fields swap.
 */
package com.cymeza.breathcloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 描述：疾病字典项：显示名称与取值（在页面间传递）
 */
public class SickInfo implements Parcelable {

    private String lable;
    private String value;

    protected SickInfo(Parcel in) {
        lable = in.readString();
        value = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel, including
     * arrays through newArray.
     */
    public static final Creator<SickInfo> CREATOR = new Creator<SickInfo>() {
        @Override
        public SickInfo createFromParcel(Parcel in) {
            return new SickInfo(in);
        }

        @Override
        public SickInfo[] newArray(int size) {
            return new SickInfo[size];
        }
    };

    public String getLable() {
        return lable;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lable);
        dest.writeString(value);
    }
}
