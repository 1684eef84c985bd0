/*
 * The same main screen on the map.ir layout. Only inflateScreen is replaced, so the parent's osm
 * map fields stay unset and its route and camera helpers do nothing. Every lifecycle callback is
 * forwarded to the Mapbox MapView, which requires these calls.
 */
package com.example.eltaxi_driver;

import android.os.Bundle;
import android.view.View;

import com.example.eltaxi_driver.databinding.DriverMainMapirBinding;
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * The main screen on the map.ir layout, whose map is a Mapbox MapView. Everything but the map is
 * DriverMainActivity's; the map only gets its lifecycle calls.
 */
public class DriverMainActivityMapir extends DriverMainActivity {
    /**
     * A field of its own, separate from the parent's private osm mapView.
     */
    private MapView mapView;

    @Override
    protected View inflateScreen(Bundle savedInstanceState) {
        DriverMainMapirBinding binding = DriverMainMapirBinding.inflate(getLayoutInflater());
        mapView = binding.mapView;
        // Runs inside the parent's onCreate, which calls inflateScreen, so the map gets its saved
        // state at the right time.
        mapView.onCreate(savedInstanceState);
        return binding.getRoot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the map before the parent's handling; start and resume
        // reach it after.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
