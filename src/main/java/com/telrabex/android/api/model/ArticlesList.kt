/*
 * Wraps an API response of a status, a message and the article array that Gson fills from the JSON
 * key items, and makes it Parcelable. Because the array is nullable, writeToParcel puts a presence
 * flag before it, then the count, then each Article through Article's own writeToParcel.
 * createFromParcel reads that same sequence back, so the two methods must change together.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArticlesList(val status: String?,
                        val message: String?,
                        @SerializedName("items") val articles: Array<Article>?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ArticlesList> {
        override fun createFromParcel(parcel: Parcel): ArticlesList {
            val status = parcel.readString()
            val message = parcel.readString()
            // A zero flag means the array was null; otherwise the count sets how many Article
            // records are read, e.g. flag 1 and count 2 read two articles. An empty array writes
            // flag 1 and count 0, so it comes back empty, not null.
            val articles = if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                Array(count) { Article.createFromParcel(parcel) }
            } else
                null
            return ArticlesList(status, message, articles)
        }

        override fun newArray(size: Int): Array<ArticlesList?> {
            return arrayOfNulls(size)
        }
    }

    // Arrays are compared, hashed and printed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The javaClass check above guarantees this cast succeeds.
        other as ArticlesList

        if (status != other.status) return false
        if (message != other.message) return false
        if (articles != null) {
            if (other.articles == null) return false
            if (!articles.contentEquals(other.articles)) return false
        } else if (other.articles != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (articles?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ArticlesList(status=" + status + ", message=" + message +
                ", articles=" + articles.contentToString() + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(message)
        if (articles != null) {
            parcel.writeInt(1)
            parcel.writeInt(articles.size)
            articles.forEach { it.writeToParcel(parcel, 0) }
        } else
            parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
