/*
 * Tests the app chooser shown after sign-in. The taxi and school-service buttons open their
 * screens, with the taxi screen picked by the server's map setting. The screen posts the received
 * location for the driver at once, then on a ten-second tick, and keeps doing so after the driver
 * returns to the screen. When permission is denied, nothing is posted. Fixes are fed through the
 * shadow LocationManager, and the server's stored position is read back with serverLat().
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 2: the app chooser reached after sign-in, and its position posting. */
@RunWith(RobolectricTestRunner.class)
public class SelectAppTest {
    /**
     * Each fed fix advances this stamp by six seconds, so every fix is newer than the one before
     * in elapsed realtime.
     */
    private long fixNanos = SystemClock.elapsedRealtimeNanos();

    @Before
    public void setUp() {
        TestSupport.start();
        Hawk.put("user", "0012345679");
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    /**
     * Permissions must be granted before setup, which runs the activity from onCreate through
     * onResume.
     */
    private static ActivityController<Select_App> open(boolean locationGranted) {
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        }
        return Robolectric.buildActivity(Select_App.class).setup();
    }

    private static String started(Select_App screen) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the one-element array keeps
        // it. Waiting covers a screen that starts the next activity only after a reply.
        TestSupport.waitUntil("a started screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private void feed(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(fixNanos += 6_000_000_000L);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    private static double serverLat() {
        try {
            // optDouble returns NaN when the record has no lat, which the denied-permission test
            // relies on.
            return new JSONObject(TestSupport.stub("driver_location.php?iddriver=0012345679")).optDouble("lat");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void taxiOpensTheMapTheServerNamesAndSchoolServiceItsScreen() {
        Select_App screen = open(true).get();
        screen.findViewById(R.id.eltaxibutton).performClick();
        assertEquals(DriverMainActivity.class.getName(), started(screen));
        // Switching the server's map setting to mapir makes the next taxi click open the Mapir
        // screen instead.
        TestSupport.stub("set_map.php?map=mapir");
        screen.findViewById(R.id.eltaxibutton).performClick();
        assertEquals(DriverMainActivityMapir.class.getName(), started(screen));
        screen.findViewById(R.id.serviceschoolbutton).performClick();
        assertEquals(Student_travel.class.getName(), started(screen));
    }

    @Test
    public void positionIsPostedAtOnceThenEveryTenSeconds() {
        open(true);
        feed(29.61, 52.53);
        TestSupport.waitUntil("first position posted", () -> serverLat() == 29.61);
        long threads = TestSupport.volleyThreads();
        feed(29.62, 52.54);
        // The short sleep and an immediately true wait give any request the second fix might have
        // sent time to arrive before the stored latitude is checked.
        TestSupport.sleep(300);
        TestSupport.waitUntil("idle", () -> true);
        assertEquals("a new fix alone posts nothing", 29.61, serverLat(), 0);
        // Advancing ten seconds reaches the next tick, which posts the newest fix, 29.62.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.waitUntil("next tick posts the newest fix", () -> serverLat() == 29.62);
        assertEquals("posts start no request queue", threads, TestSupport.volleyThreads());
    }

    @Test
    public void postingGoesOnWhenTheDriverComesBackToTheScreen() {
        ActivityController<Select_App> screen = open(true);
        feed(29.61, 52.53);
        TestSupport.waitUntil("first position posted", () -> serverLat() == 29.61);
        // A full leave-and-return cycle; the fix that follows must still be posted.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        feed(29.63, 52.55);
        TestSupport.waitUntil("the first fix after the return posted", () -> serverLat() == 29.63);
    }

    @Test
    public void deniedLocationPostsNothing() {
        Select_App screen = open(false).get();
        // Denial is delivered by calling the permission callback directly with request code 1001.
        screen.onRequestPermissionsResult(1001, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("دسترسی به موقعیت مکانی رد شد", ShadowToast.getTextOfLatestToast());
        feed(29.61, 52.53);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.sleep(300);
        // After ten seconds of ticks and a pause, the server still holds no position for the
        // driver.
        assertTrue(Double.isNaN(serverLat()));
    }
}
