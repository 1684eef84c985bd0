// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (library not
// served on Maven Central): the on/off switch shared by a chart's parts.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
