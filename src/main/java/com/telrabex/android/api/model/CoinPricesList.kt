/*
 * Wraps the coin price response: a status string plus a nullable array of nullable CoinPrice
 * entries, which Gson reads from the "coins" key. The array is parcelled by hand with presence
 * flags so that both a missing array and null entries survive the round trip, and each present
 * entry delegates to CoinPrice's own writeToParcel and CREATOR. equals and hashCode compare the
 * array by content, because a data class would otherwise compare arrays by reference.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoinPricesList(
        val status: String?,
        @SerializedName(value = "coins")
        val coinsPrices: Array<CoinPrice?>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        // Presence flag, then the length, then each element behind its own presence flag
        if (coinsPrices != null) {
            parcel.writeInt(1)
            parcel.writeInt(coinsPrices.size)
            for (coinPrice in coinsPrices) {
                if (coinPrice != null) {
                    parcel.writeInt(1)
                    // Entries are written inline with flags 0, and the Creator must read them back
                    // at exactly this position. For example, [a, null] becomes 1, 2, 1, then a's
                    // eight fields, then 0.
                    coinPrice.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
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

        other as CoinPricesList

        if (status != other.status) return false
        if (coinsPrices != null) {
            if (other.coinsPrices == null) return false
            if (!coinsPrices.contentEquals(other.coinsPrices)) return false
        } else if (other.coinsPrices != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (coinsPrices?.contentHashCode() ?: 0)
        return result
    }

    class Creator : Parcelable.Creator<CoinPricesList> {
        override fun createFromParcel(parcel: Parcel): CoinPricesList {
            val status = parcel.readString()
            var prices: Array<CoinPrice?>? = null
            // Reads mirror the writes: the outer flag, the size, then a flag before each element.
            // A slot stays null wherever its flag is 0.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val array = arrayOfNulls<CoinPrice>(size)
                for (i in 0 until size) {
                    array[i] = if (parcel.readInt() != 0) CoinPrice.CREATOR.createFromParcel(parcel) else null
                }
                prices = array
            }
            return CoinPricesList(status, prices)
        }

        override fun newArray(size: Int): Array<CoinPricesList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoinPricesList> = Creator()
    }
}
