/*
 * Holds one coin quote parsed from JSON by Gson and lets Android pass it between components as a
 * Parcelable. writeToParcel and the nested Creator form a pair: fields are written and read back
 * in one fixed order, so the two lists must change together. The companion CREATOR is the static
 * field the platform looks up to rebuild instances.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class CoinPrice(
        var name: String?,
        var shortName: String?,
        var year: String?,
        var weight: String?,
        var grade: String?,
        var price: String?,
        @SerializedName(value = "lastUpdate", alternate = ["last"])
        val lastUpdate: DateTime?,
        val change: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(shortName)
        parcel.writeString(year)
        parcel.writeString(weight)
        parcel.writeString(grade)
        parcel.writeString(price)
        // DateTime goes through Java serialization, and the cast to DateTime? in the Creator lets
        // a null value come back as null.
        parcel.writeSerializable(lastUpdate)
        parcel.writeString(change)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CoinPrice> {
        override fun createFromParcel(parcel: Parcel): CoinPrice {
            return CoinPrice(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as DateTime?,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<CoinPrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoinPrice> = Creator()
    }
}
