/*
 * Gson adapter turning Joda DateTime values into JSON strings and back, with JSON null mapping to
 * null in both directions.
 */
package com.telrabex.android.api

import com.telrabex.android.util.DateParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime

class DateTimeAdapter : TypeAdapter<DateTime>() {

    private val formatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")

    override fun read(reader: JsonReader): DateTime? {
        // Reading goes through DateParser rather than the formatter above; a null token is
        // consumed so the reader moves past it.
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> DateParser.parseDate(reader.nextString())
        }
    }

    override fun write(writer: JsonWriter, date: DateTime?) {
        when (date) {
            null -> writer.nullValue()
            else -> writer.value(formatter.print(date))
        }
    }

}
