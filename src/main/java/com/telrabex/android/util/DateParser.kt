/*
 * Turns date strings in several formats into Joda DateTime values, and parses floats with a zero
 * fallback. parseDate first strips every "::" and trims blanks and control characters. It then
 * handles a "Date" literal by turning separators into commas and shifting the month by one. Any
 * other text is tried against four patterns in turn, and only the last failure is logged through
 * ErrorLogger.
 */
package com.telrabex.android.util

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import java.util.Locale

object DateParser {

    private val isoOffsetFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withLocale(Locale.ENGLISH)
    private val plainDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withLocale(Locale.ENGLISH)
    private val dateLiteralFormat = DateTimeFormat.forPattern("'Date'(yyyy,MM,dd,HH,mm,ss)").withLocale(Locale.ENGLISH)
    private val dottedDateFormat = DateTimeFormat.forPattern("dd.MM.yyyy h:mm aa z").withLocale(Locale.ENGLISH)
    private val singleDigitMonthFormat = DateTimeFormat.forPattern("yyyy-M-dd HH:mm:ss").withLocale(Locale.ENGLISH)

    /**
     * Null or non-numeric text gives -1, which callers cannot tell apart from a real -1.
     */
    private fun parseIntOrNegative(value: String?): Int {
        value ?: return -1
        return try {
            value.toInt()
        } catch (e: NumberFormatException) {
            -1
        }
    }

    fun parseDate(date: String?): DateTime? {
        date ?: return null

        var value = when {
            date.contains("::") -> {
                var correctedDate = date.replace("::".toRegex(), "")

                var startIndex = 0
                var endIndex = correctedDate.length - 1
                var trimStart = false

                // Hand-written trim: characters at or below ' ' are skipped from the front, then
                // from the back, e.g. "  2020-1-05 10:00:00\n" keeps only the inner text.
                while (startIndex <= endIndex) {
                    var padChar = if (trimStart) correctedDate[endIndex] else correctedDate[startIndex]
                    val match = padChar <= ' '
                    if (!trimStart) {
                        if (!match) {
                            trimStart = true
                        } else startIndex++
                    } else if (match) endIndex-- else break
                }

                correctedDate.substring(startIndex, endIndex + 1)
            }
            else -> date
        }

        if (value.startsWith("Date")) {
            // Spaces and colons both become commas, e.g. "Date(2020,0,5,10:30:00)" becomes
            // "Date(2020,0,5,10,30,00)" and, after the month shift below,
            // "Date(2020,1,5,10,30,00)".
            value = value.replace(" ".toRegex(), ",").replace(":".toRegex(), ",")

            val firstComma = value.indexOf(',')
            // With no comma, the value goes to the literal pattern unchanged.
            if (firstComma > -1) {
                val secondComma = value.indexOf(',', firstComma + 1)
                val month = value.substring(firstComma + 1, secondComma)
                val intOrNegative = parseIntOrNegative(month)
                if (intOrNegative < -1) return null
                // Date(...) literals carry a zero-based month
                val newMonth = (intOrNegative + 1).toString()
                var suffix = value.substring(secondComma)
                // A trailing ",,,)" is collapsed to ")".
                if (suffix.contains(",,,)")) {
                    suffix = suffix.replace(",,,)", ")")
                }
                val prefix = value.substring(0, firstComma)
                value = "$prefix,$newMonth$suffix"
            }

            return try {
                dateLiteralFormat.parseDateTime(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        // Each IllegalArgumentException falls through to the next pattern: single-digit month
        // first, then the dotted form with double spaces collapsed, then plain, then ISO with
        // offset.
        return try {
            singleDigitMonthFormat.parseDateTime(value)
        } catch (e: IllegalArgumentException) {
            try {
                dottedDateFormat.parseDateTime(value.replace(" {2}".toRegex(), " "))
            } catch (e: IllegalArgumentException) {
                try {
                    plainDateTimeFormat.parseDateTime(value)
                } catch (e: IllegalArgumentException) {
                    try {
                        isoOffsetFormat.parseDateTime(value)
                    } catch (e: IllegalArgumentException) {
                        ErrorLogger.logError("parseDate", e)
                        null
                    }
                }
            }
        }
    }

    /**
     * Null or unparsable text gives 0.0f, e.g. "1,234.5" gives 0.0f because toFloat rejects the
     * comma.
     */
    fun parseFloatOrZero(value: String?): Float {
        value ?: return 0.0f
        return try {
            value.toFloat()
        } catch (e: NumberFormatException) {
            0.0f
        }
    }

}
