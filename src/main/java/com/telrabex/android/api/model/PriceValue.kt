/*
 * Holds one price string that Gson reads from the JSON key "v", and moves it through a Parcel as a
 * single string. PriceRow writes and reads these elements inline through this CREATOR.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PriceValue(
        @field:SerializedName("v")
        val value: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceValue> {
        override fun createFromParcel(parcel: Parcel): PriceValue {
            return PriceValue(parcel.readString())
        }

        override fun newArray(size: Int): Array<PriceValue?> {
            return arrayOfNulls(size)
        }
    }

}
