// Stand-in for MPAndroidChart's Legend, which no registry here serves: the legend, only switched on or off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
