/*
 * Holds a metal price response parsed by Gson: a status, chart rows from "rows" and price
 * snapshots from "prices". metal and range are marked transient, so Gson leaves them out and they
 * are set separately. state picks the first snapshot, and chartData turns the rows into ChartValue
 * points bundled with that state. writeToParcel and the Creator keep one field order and store the
 * enums by constant name behind presence flags. equals and hashCode compare the arrays by content
 * and include the transient fields.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

import com.telrabex.android.util.DateParser

import com.google.gson.annotations.SerializedName

import java.util.LinkedList

data class MetalPricesList(
        val status: String?,
        @Transient
        var metal: Metal?,
        @Transient
        var range: Range?,
        @SerializedName(value = "rows")
        val priceRows: Array<PriceRow>?,
        @SerializedName(value = "prices")
        val states: Array<MetalPriceState>?
) : Parcelable {
    /**
     * Null when states is null or empty; otherwise the first element.
     */
    val state: MetalPriceState?
        get() = if (states != null && states.isNotEmpty()) states[0] else null

    /**
     * Recomputed on every access. It needs priceRows to be non-null, since the !! throws
     * otherwise. A row contributes a point only when it holds exactly two values: the first is
     * read as a date and the second as a number. Other rows are skipped, so three rows that
     * include one short row yield two points.
     */
    val chartData: ChartData
        get() {
            val chartValues: MutableList<ChartValue> = LinkedList()
            priceRows!!.forEach {
                val values = it.priceValues

                if (values != null && values.size == 2) {
                    val date = DateParser.parseDate(values[0].value)
                    val value = DateParser.parseFloatOrZero(values[1].value)

                    chartValues.add(ChartValue(date, value))
                }
            }

            return ChartData(chartValues.toTypedArray(), state)
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        // Enums are stored by name and restored with valueOf, so the Creator resolves them only
        // while the constant names match.
        if (metal != null) {
            parcel.writeInt(1)
            parcel.writeString(metal!!.name)
        } else {
            parcel.writeInt(0)
        }
        if (range != null) {
            parcel.writeInt(1)
            parcel.writeString(range!!.name)
        } else {
            parcel.writeInt(0)
        }
        // Arrays: presence flag, then the length, then the elements
        if (priceRows != null) {
            parcel.writeInt(1)
            parcel.writeInt(priceRows.size)
            // Elements are not nullable here, so unlike CoinPricesList there is no per-element
            // flag.
            for (row in priceRows) {
                row.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (states != null) {
            parcel.writeInt(1)
            parcel.writeInt(states.size)
            for (priceState in states) {
                priceState.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MetalPricesList

        if (status != other.status) return false
        if (metal != other.metal) return false
        if (range != other.range) return false
        if (priceRows != null) {
            if (other.priceRows == null) return false
            if (!priceRows.contentEquals(other.priceRows)) return false
        } else if (other.priceRows != null) return false
        if (states != null) {
            if (other.states == null) return false
            if (!states.contentEquals(other.states)) return false
        } else if (other.states != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (metal?.hashCode() ?: 0)
        result = 31 * result + (range?.hashCode() ?: 0)
        result = 31 * result + (priceRows?.contentHashCode() ?: 0)
        result = 31 * result + (states?.contentHashCode() ?: 0)
        return result
    }

    class Creator : Parcelable.Creator<MetalPricesList> {
        override fun createFromParcel(parcel: Parcel): MetalPricesList {
            // Kotlin evaluates these arguments left to right, which keeps each read lined up with
            // its matching write.
            return MetalPricesList(
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { Metal.valueOf(parcel.readString()!!) },
                    parcel.readInt().takeIf { it != 0 }?.let { Range.valueOf(parcel.readString()!!) },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        Array(parcel.readInt()) { PriceRow.CREATOR.createFromParcel(parcel) }
                    },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        Array(parcel.readInt()) { MetalPriceState.CREATOR.createFromParcel(parcel) }
                    })
        }

        override fun newArray(size: Int): Array<MetalPricesList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetalPricesList> = Creator()
    }
}
