// Stand-in for Google Play services' com.google.android.gms.location.SettingsClient (a host
// service, not a dependency here): checks the device location settings through Android's
// LocationManager. A high-accuracy request needs the GPS provider on; any other request needs the
// GPS or the network provider on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Succeeds when every request can be served; fails otherwise. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest r : request.getLocationRequests()) {
            boolean served = r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? gps : gps || network;
            if (!served) {
                return Tasks.forException(new Exception("Location settings are not satisfied"));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
