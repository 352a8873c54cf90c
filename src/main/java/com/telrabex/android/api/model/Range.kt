/*
 * Lists chart time ranges, each with a string value that toString returns. Each range also has a
 * date pattern and a timestamp step in milliseconds: one second for ONE_DAY, and one day
 * (86,400,000 ms) for all others.
 */
package com.telrabex.android.api.model

import java.util.concurrent.TimeUnit

enum class Range(val value: String) {
    ONE_DAY("1-day"),
    ONE_MONTH("30-days"),
    TWO_MONTHS("60-days"),
    SIX_MONTHS("6-months"),
    ONE_YEAR("1-year"),
    FIVE_YEARS("5-years"),
    TEN_YEARS("10-years");

    override fun toString(): String {
        return value
    }

    val dateFormat: String
        get() = when (this) {
            ONE_DAY -> "hh:mm a"
            ONE_MONTH, TWO_MONTHS, SIX_MONTHS, ONE_YEAR -> "MMM d"
            FIVE_YEARS, TEN_YEARS -> "y"
        }

    val timestampStep: Long
        get() = when (this) {
            ONE_DAY -> TimeUnit.SECONDS.toMillis(1)
            ONE_MONTH, TWO_MONTHS, SIX_MONTHS, ONE_YEAR, FIVE_YEARS, TEN_YEARS -> TimeUnit.DAYS.toMillis(1)
        }
}
