// Stand-in for MPAndroidChart's ViewPortHandler, which no registry here serves: a chart's view port; this stand-in always shows all of its data.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
