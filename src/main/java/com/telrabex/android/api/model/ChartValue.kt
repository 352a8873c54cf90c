/*
 * Holds one chart point, a timestamp and a float value, parcelled as the serialized date followed
 * by the float; createFromParcel reads them back in that order.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class ChartValue(val dateTime: DateTime?,
                      val value: Float) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChartValue> {
        override fun createFromParcel(parcel: Parcel): ChartValue {
            return ChartValue(
                    parcel.readSerializable() as DateTime?,
                    parcel.readFloat())
        }

        override fun newArray(size: Int): Array<ChartValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The date goes through Java serialization, so a null timestamp is preserved.
        parcel.writeSerializable(dateTime)
        parcel.writeFloat(value)
    }

    override fun describeContents(): Int {
        return 0
    }
}
