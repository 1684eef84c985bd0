// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (library not served
// on Maven Central): the chart's legend, which this stand-in holds but does not draw.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
