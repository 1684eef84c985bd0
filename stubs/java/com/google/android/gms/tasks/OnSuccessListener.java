// Stand-in for Google Play services' com.google.android.gms.tasks.OnSuccessListener (a host
// service library, not a dependency here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
