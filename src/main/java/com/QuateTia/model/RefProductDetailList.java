/*
 * Carries five product String fields and makes them Parcelable for passing between Android
 * components. writeToParcel and the Parcel constructor handle the same five fields in the same
 * order, and CREATOR uses that constructor to rebuild instances.
 */
package com.QuateTia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RefProductDetailList implements Parcelable {
   public String ProductName,ProductCode,ProductDesc,ProductLink,RefBenefit;
   int ProductImg;

    public RefProductDetailList(String productName, String productCode, String productDesc, String productLink,String RefBenefit) {
        ProductName = productName;
        ProductCode = productCode;
        ProductDesc = productDesc;
        ProductLink = productLink;
        this.RefBenefit=RefBenefit;

    }

    /**
     * Reads must follow writeToParcel's order: name, code, description, link, then benefit. A
     * mismatch would silently swap field values.
     */
    protected RefProductDetailList(Parcel in) {
        ProductName = in.readString();
        ProductCode = in.readString();
        ProductDesc = in.readString();
        ProductLink = in.readString();
        RefBenefit = in.readString();
    }

    /**
     * CREATOR is the static field that Android requires in order to recreate instances and arrays
     * from a Parcel.
     */
    public static final Creator<RefProductDetailList> CREATOR = new Creator<RefProductDetailList>() {
        @Override
        public RefProductDetailList createFromParcel(Parcel in) {
            return new RefProductDetailList(in);
        }

        @Override
        public RefProductDetailList[] newArray(int size) {
            return new RefProductDetailList[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because only Strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ProductName);
        dest.writeString(ProductCode);
        dest.writeString(ProductDesc);
        dest.writeString(ProductLink);
        dest.writeString(RefBenefit);
    }
}
