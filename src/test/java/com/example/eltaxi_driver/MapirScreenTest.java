/*
 * Runs the map-based driver main screen through one trip offer. The driver record goes into Hawk
 * and the activity is built, a trip is placed and the driver goes online, then the offer panel is
 * awaited, its price read and the offer rejected.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the same main screen on the map.ir layout. */
@RunWith(RobolectricTestRunner.class)
public class MapirScreenTest {
    @Before
    public void setUp() {
        TestSupport.start();
        Hawk.put("user", MainScreenTest.DRIVER);
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    @Test
    public void mapirScreenGoesOnlineAndGetsTheOffer() throws Exception {
        DriverMainActivityMapir screen = Robolectric.buildActivity(DriverMainActivityMapir.class).setup().get();
        MainScreenTest.placeTrip();
        MainScreenTest.goOnline(screen, true);
        TestSupport.waitUntil("the offer", () -> MainScreenTest.shown(screen, R.id.trip_panel));
        assertEquals("150,000 تومان", MainScreenTest.text(screen, R.id.price_text));
        screen.findViewById(R.id.reject_button).performClick();
        // Rejecting answers the server asynchronously, so the panel is polled until it hides
        // rather than checked at once.
        TestSupport.waitUntil("the offer gone", () -> !MainScreenTest.shown(screen, R.id.trip_panel));
    }
}
