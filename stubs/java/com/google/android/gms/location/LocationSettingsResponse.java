// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResponse (a
// host service, not a dependency here): the answer of a settings check that passed.
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
