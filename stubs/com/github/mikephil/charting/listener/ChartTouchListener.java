// Stand-in for MPAndroidChart's ChartTouchListener, which no registry here serves: only the gesture names; this stand-in reads no touches.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP }
}
