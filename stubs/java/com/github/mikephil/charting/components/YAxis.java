// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (library not served
// on Maven Central): a value axis, which this stand-in holds but does not draw.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
