/*
 * Wraps the optional PriceValue array that Gson fills from the JSON key "c", and moves it through
 * a Parcel. writeToParcel writes a 1/0 presence flag, then the count, then each element inline;
 * createFromParcel reads them back in that order, so the two must change together.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Arrays

data class PriceRow(
        @field:SerializedName("c")
        val priceValues: Array<PriceValue>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        priceValues?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { priceValue -> priceValue.writeToParcel(parcel, 0) }
        } ?: run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceRow> {
        override fun createFromParcel(parcel: Parcel): PriceRow {
            return PriceRow(
                    if (parcel.readInt() == 0) null else Array(parcel.readInt()) {
                        PriceValue.CREATOR.createFromParcel(parcel)
                    })
        }

        override fun newArray(size: Int): Array<PriceRow?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The generated data-class equals would compare the array by reference, so this compares
     * contents instead; two rows with null arrays are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PriceRow

        if (!Arrays.equals(priceValues, other.priceValues))
            return false

        return true
    }

    /**
     * Matches equals: contents decide the hash, and a null array hashes to 0.
     */
    override fun hashCode(): Int {
        return priceValues?.contentHashCode() ?: 0
    }

}
