/*
 * Formats a DateTime as an English date-and-time string in GMT, picking a 24-hour or 12-hour
 * pattern from the device setting read through the Context; a null time gives "".
 */
package com.telrabex.android.util

import android.content.Context
import android.text.format.DateFormat

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import java.util.Locale

object DateFormats {

    /**
     * Times are converted to GMT before printing, e.g. 15:30 at +02:00 prints with hour 1:30 PM.
     */
    private val formatter12Hour = DateTimeFormat.forPattern("M/dd/yyyy h:mm a z")
            .withZone(DateTimeZone.forID("GMT"))
            .withLocale(Locale.ENGLISH)

    private val formatter24Hour = DateTimeFormat.forPattern("M/dd/yyyy HH:mm z")
            .withZone(DateTimeZone.forID("GMT"))
            .withLocale(Locale.ENGLISH)

    fun formatDateTime(context: Context?, time: DateTime?): String {
        if (time == null) return ""

        val formatter = when {
            DateFormat.is24HourFormat(context) -> formatter24Hour
            else -> formatter12Hour
        }

        return formatter.print(time)
    }

}
