/*
 * Renders chart values as dollars with two decimals and a dot separator, so 3.5 prints as $3.50.
 */
package com.telrabex.android.chart.format

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

class CurrencyFormatter : ValueFormatter() {
	override fun getFormattedValue(value: Float): String {
		return String.format(Locale.ENGLISH, "$%.2f", value)
	}
}
