/*
 * Holds a display-ready price record (name, price, change, last update) and moves it through an
 * Android Parcel. A record is built from a CoinPrice, or from a Metal together with its
 * MetalPriceState. writeToParcel and CREATOR.createFromParcel must keep the same field order:
 * three strings, then the DateTime as a Serializable.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class Price(
        var name: String?,
        var price: String?,
        var change: String?,
        var lastUpdate: DateTime?
) : Parcelable {

    constructor(coinPrice: CoinPrice) : this(
            coinPrice.name,
            coinPrice.price,
            coinPrice.change,
            coinPrice.lastUpdate
    )

    /**
     * The metal's value becomes the name, and the state's current reading becomes the price.
     */
    constructor(metal: Metal, metalPriceState: MetalPriceState) : this(
            metal.value,
            metalPriceState.current,
            metalPriceState.change,
            metalPriceState.lastUpdate
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(price)
        parcel.writeString(change)
        // A null lastUpdate is written as null and reads back as null.
        parcel.writeSerializable(lastUpdate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as DateTime?
            )
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }

}
