// Stand-in for Google Play services' com.google.android.gms.tasks.OnFailureListener (a host
// service library, not a dependency here).
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
