/*
 * Carries an optional list of banners as a Parcelable, writing a presence flag, the size and then
 * each Banner in turn, and reading them back in that same order.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

data class BannersList(val banners: ArrayList<Banner>?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BannersList> {
        override fun createFromParcel(parcel: Parcel): BannersList {
            return BannersList(
                    if (parcel.readInt() != 0) {
                        val count = parcel.readInt()
                        ArrayList<Banner>(count).also {
                            for (i in 0 until count) {
                                it.add(Banner.createFromParcel(parcel))
                            }
                        }
                    } else
                        null)
        }

        override fun newArray(size: Int): Array<BannersList?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (banners != null) {
            parcel.writeInt(1)
            parcel.writeInt(banners.size)
            banners.forEach { it.writeToParcel(parcel, 0) }
        } else
            parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
