// Stand-in for MPAndroidChart's ChartAnimator, which no registry here serves: a chart's animation state; this stand-in does not animate.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
