/*
 * Holds one article from the API response, with Gson mapping the JSON key pubDate onto
 * publishedAt, and lets it travel between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order: four strings, then the serialized date.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class Article(val title: String?,
                   val link: String?,
                   val author: String?,
                   val thumbnail: String?,
                   @SerializedName("pubDate") var publishedAt: DateTime?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Article> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; the date comes back through
         * Java serialization, so a null date written there reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): Article {
            return Article(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as DateTime?)
        }

        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(link)
        parcel.writeString(author)
        parcel.writeString(thumbnail)
        parcel.writeSerializable(publishedAt)
    }

    override fun describeContents(): Int {
        return 0
    }
}
