/*
 * Bundles chart points, which Gson fills from the JSON key values, with a metal price state, and
 * parcels both. Each of the two nullable parts is written as a presence flag followed by its
 * content, with the array first and the price state second. createFromParcel must read them in
 * that same order, or the price state would be read from bytes that belong to the array.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChartData(@SerializedName("values") val chartValues: Array<ChartValue>?,
                     val metalPriceState: MetalPriceState?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChartData> {
        override fun createFromParcel(parcel: Parcel): ChartData {
            // Flag 1 followed by count 4 reads four ChartValue records; flag 0 gives a null array,
            // while an empty array comes back empty.
            val chartValues = if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                Array(count) { ChartValue.createFromParcel(parcel) }
            } else
                null
            // The price state has its own flag, which is read only after all chart values have
            // been consumed.
            val metalPriceState = if (parcel.readInt() != 0)
                MetalPriceState.CREATOR.createFromParcel(parcel)
            else
                null
            return ChartData(chartValues, metalPriceState)
        }

        override fun newArray(size: Int): Array<ChartData?> {
            return arrayOfNulls(size)
        }
    }

    // Arrays are compared, hashed and printed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChartData

        if (chartValues != null) {
            if (other.chartValues == null) return false
            if (!chartValues.contentEquals(other.chartValues)) return false
        } else if (other.chartValues != null) return false

        // Arrays that are both null or have equal contents fall through to here, so the result
        // rests on comparing the price states with ==.
        return metalPriceState == other.metalPriceState
    }

    override fun hashCode(): Int {
        var result = chartValues?.contentHashCode() ?: 0
        result = 31 * result + (metalPriceState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChartData(chartValues=" + chartValues.contentToString() +
                ", metalPriceState=" + metalPriceState + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (chartValues != null) {
            parcel.writeInt(1)
            parcel.writeInt(chartValues.size)
            chartValues.forEach { it.writeToParcel(parcel, 0) }
        } else
            parcel.writeInt(0)

        if (metalPriceState != null) {
            parcel.writeInt(1)
            metalPriceState.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
