// Stand-in for MPAndroidChart's ValueFormatter, which no registry here serves: turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
