// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback (a host
// service, not a dependency here): receives the fixes FusedLocationProviderClient delivers.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
