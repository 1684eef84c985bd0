// Stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener (a host
// service library, not a dependency here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
