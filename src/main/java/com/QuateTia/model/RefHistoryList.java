/*
 * Carries seven String fields and makes them Parcelable, so instances can be passed between
 * Android components. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR relies on this pairing to rebuild single instances
 * and to allocate typed arrays.
 */
package com.QuateTia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RefHistoryList implements Parcelable {
    public  String Name,ProductName,PostDate,ExpireDate,RewardPoint,MobileNo,EntryType;

    public RefHistoryList(String name, String productName, String postDate, String expireDate, String rewardPoint, String mobileNo, String entryType) {
        Name = name;
        ProductName = productName;
        PostDate = postDate;
        ExpireDate = expireDate;
        RewardPoint = rewardPoint;
        MobileNo = mobileNo;
        EntryType = entryType;
    }

    /**
     * This constructor reads in exactly the order writeToParcel writes. If either side is
     * reordered or a field is added on only one side, the values shift into the wrong fields.
     */
    protected RefHistoryList(Parcel in) {
        Name = in.readString();
        ProductName = in.readString();
        PostDate = in.readString();
        ExpireDate = in.readString();
        RewardPoint = in.readString();
        MobileNo = in.readString();
        EntryType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel instances, so it must stay
     * public, static and final.
     */
    public static final Creator<RefHistoryList> CREATOR = new Creator<RefHistoryList>() {
        @Override
        public RefHistoryList createFromParcel(Parcel in) {
            return new RefHistoryList(in);
        }

        @Override
        public RefHistoryList[] newArray(int size) {
            return new RefHistoryList[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds only Strings and no special contents such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(ProductName);
        dest.writeString(PostDate);
        dest.writeString(ExpireDate);
        dest.writeString(RewardPoint);
        dest.writeString(MobileNo);
        dest.writeString(EntryType);
    }
}
