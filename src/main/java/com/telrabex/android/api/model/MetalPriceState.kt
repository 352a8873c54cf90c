/*
 * Holds one metal's price snapshot (min, max, current value, last update time, change), which Gson
 * maps from keys including "cur" and "last", and makes it Parcelable. writeToParcel and the
 * Creator must keep the same field order, and the DateTime passes through Java serialization.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class MetalPriceState(
        val min: String?,
        val max: String?,
        @SerializedName(value = "cur")
        val current: String?,
        @SerializedName(value = "last")
        val lastUpdate: DateTime?,
        val change: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(min)
        parcel.writeString(max)
        parcel.writeString(current)
        parcel.writeSerializable(lastUpdate)
        parcel.writeString(change)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MetalPriceState> {
        /**
         * Arguments are read in constructor order, so change is read from the parcel here rather
         * than taking its default null.
         */
        override fun createFromParcel(parcel: Parcel): MetalPriceState {
            return MetalPriceState(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as DateTime?,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<MetalPriceState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetalPriceState> = Creator()
    }
}
