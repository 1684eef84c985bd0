// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served on Maven
// Central): the interface the generated databinding/*Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    /** The root view of the bound layout. */
    View getRoot();
}
