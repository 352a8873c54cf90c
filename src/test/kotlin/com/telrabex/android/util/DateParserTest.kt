/*
 * Tests DateParser.parseDate on each accepted layout: a Date literal, dashed dates with or without
 * padding, a dotted day-first date with a 12-hour clock and zone, and ISO with an offset. It also
 * checks null for text no layout reads and the single error logged. parseFloatOrZero is tested
 * too.
 */
package com.telrabex.android.util

import android.util.Log
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DateParserTest {
    /**
     * Local time in the default zone, used for the layouts that carry no zone.
     */
    private val local = DateTime(2026, 1, 5, 9, 7, 3).millis

    @Test
    fun readsEachLayout() {
        // The Date literal carries a zero-based month
        assertEquals(local, DateParser.parseDate("Date(2026,0,5,9,7,3)")!!.millis)
        // A one-digit month is accepted, and so are surrounding spaces and trailing colons.
        assertEquals(local, DateParser.parseDate("2026-1-05 09:07:03")!!.millis)
        assertEquals(local, DateParser.parseDate(" 2026-01-05 09:07:03:: ")!!.millis)
        // Day comes before month here, and two spaces before the hour are accepted.
        assertEquals(DateTime(2026, 1, 5, 9, 7, 0, DateTimeZone.UTC).millis,
                DateParser.parseDate("05.01.2026  9:07 AM UTC")!!.millis)
        assertEquals(DateTime(2026, 1, 5, 9, 7, 3, DateTimeZone.forOffsetHours(2)).millis,
                DateParser.parseDate("2026-01-05T09:07:03+0200")!!.millis)
    }

    @Test
    fun returnsNullForTextNoLayoutReads() {
        assertNull(DateParser.parseDate(null))
        assertNull(DateParser.parseDate("yesterday"))
        assertNull(DateParser.parseDate("Date(2026,x,5,9,7,3)"))
        // A zero-based month of 12 is out of range, so this also gives null.
        assertNull(DateParser.parseDate("Date(2026,12,5,9,7,3)"))
        // Only "yesterday" got past every layout, and the error reaches Android's log under "Error"
        val logged = ShadowLog.getLogsForTag("Error").single()
        assertEquals(Log.ERROR, logged.type)
        assertTrue(logged.msg, logged.msg.startsWith("parseDate\njava.lang.IllegalArgumentException"))
    }

    @Test
    fun parseFloatOrZeroFallsBackToZero() {
        assertEquals(2650.5f, DateParser.parseFloatOrZero("2650.50"))
        // The grouping comma makes the text unreadable as a float, so it falls back to 0.
        assertEquals(0f, DateParser.parseFloatOrZero("1,234.50"))
        assertEquals(0f, DateParser.parseFloatOrZero(null))
    }
}
