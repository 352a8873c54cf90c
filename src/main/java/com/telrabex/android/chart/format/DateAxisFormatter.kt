/*
 * Turns chart axis positions into date labels: each value counts units of unitMillis after
 * startMillis, and the resulting instant is printed with the given pattern in English and the
 * device's default time zone.
 */
package com.telrabex.android.chart.format

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class DateAxisFormatter(private val startMillis: Long, private val unitMillis: Long, pattern: String) : ValueFormatter() {
	private val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern(pattern).withLocale(Locale.ENGLISH).withZone(DateTimeZone.getDefault())
	private var currentDateTime: DateTime? = null

	private fun formatMillis(millis: Long): String {
		currentDateTime = currentDateTime!!.withMillis(millis)
		return dateFormatter.print(currentDateTime)
	}

	init {
		currentDateTime = DateTime()
	}

	override fun getFormattedValue(value: Float): String {
		// The product is a Float, truncated by toLong; value 2.5 with unitMillis 86400000 gives
		// 216000000 ms, a day and a half past startMillis.
		val millis = (value * unitMillis).toLong()
		return formatMillis(startMillis + millis)
	}
}
