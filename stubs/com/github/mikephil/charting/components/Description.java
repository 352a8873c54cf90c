// Stand-in for MPAndroidChart's Description, which no registry here serves: the description, only switched on or off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
