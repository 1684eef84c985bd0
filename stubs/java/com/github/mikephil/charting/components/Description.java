// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not
// served on Maven Central): the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
