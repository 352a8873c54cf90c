/*
 * Describes one banner with a url, a target and an optional duration, and parcels them in a fixed
 * order: two strings, then the flagged duration.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable

data class Banner(val url: String?, val target: String?, val duration: Int?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(target)
        // A presence flag precedes the duration; a missing duration writes only the flag
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else
            parcel.writeInt(0)
    }
}
