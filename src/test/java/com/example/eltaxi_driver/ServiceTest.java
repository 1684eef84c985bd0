/*
 * Runs DriverBackgroundService the way an online driver uses it. goOnline starts it with a
 * GO_ONLINE command, later commands arrive through send, and the tests watch the server's record
 * of the driver, notifications, the sound player, vibration and started activities. A trip raises
 * the notification, sound, vibration and popup only after appToBackground lowers the app's process
 * importance; in the foreground the poll still runs but nothing is shown. Going offline stops
 * polling and location updates, and STOP_SERVICE ends the service.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 6: the background service of an online driver, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * The id under which the service is expected to post the trip notification; the tests look the
     * notification up by this number.
     */
    private static final int TRIP_NOTIFICATION_ID = 1002;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Every MediaPlayer created during a test, collected by the create listener set in setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ServiceController<DriverBackgroundService> service;

    @Before
    public void setUp() {
        TestSupport.start();
        Hawk.put("user", "0012345679");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        // Gives the default notification sound a 1000 ms duration so the shadow player can load
        // that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The main screen creates the channels before it starts the service.
        notifications.createNotificationChannel(NotificationApiHelper.createNotificationChannel(
                "DriverServiceChannel", "سرویس راننده", NotificationManager.IMPORTANCE_LOW));
        notifications.createNotificationChannel(NotificationApiHelper.createNotificationChannel(
                "TripNotificationChannel", "سفر جدید", NotificationManager.IMPORTANCE_HIGH));
    }

    /** The online switch; the controller idles the main looper, so the first poll is sent. */
    private void goOnline() {
        Hawk.put("driverstatus", "1");
        // Started with start id 1; later commands use start id 2 on the same instance.
        service = Robolectric.buildService(DriverBackgroundService.class, command("GO_ONLINE")).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        TestSupport.cancelRequests();
    }

    private Intent command(String action) {
        return new Intent(app, DriverBackgroundService.class).putExtra("action", action);
    }

    private void send(String action) {
        // withIntent replaces the controller's intent, so the same service instance receives the
        // new action.
        service.withIntent(command(action)).startCommand(0, 2);
    }

    /** The app's process drops from foreground to foreground-service importance, as when its screen is left. */
    private void appToBackground() {
        // The record is installed in the shadow ActivityManager before the command is sent.
        // Anything the service reads on that command therefore already sees the lowered
        // importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        send("APP_ENTERED_BACKGROUND");
    }

    private static String driverSeen() {
        return TestSupport.stub("driver_location.php?iddriver=0012345679");
    }

    private static void placeTrip() {
        // Places a trip from the pickup at 29.61,52.53 to 29.54,52.59, with a URI-encoded start
        // address that later appears in the notification and the popup.
        assertTrue(TestSupport.stub("request_trip.php?pickup_lat=29.61&pickup_lng=52.53&destination_lat=29.54"
                + "&destination_lng=52.59&startaddress=" + android.net.Uri.encode("میدان نمازی")).contains("\"success\":true"));
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** For what must not happen: time for any request in flight to be answered and delivered. */
    private static void settle() {
        TestSupport.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsTheFixAndRaisesThePolledTripInTheBackgroundThenAcceptAnswersTheServer() {
        goOnline();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.6257);
        fix.setLongitude(52.5211);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The first fix must reach the server with its exact coordinates, as seen in the driver's
        // location record.
        TestSupport.waitUntil("fix posted", () -> driverSeen().contains("\"lat\":29.6257,\"lng\":52.5211"));
        long threads = TestSupport.volleyThreads();
        Location next = new Location(fix);
        next.setLatitude(29.6267);
        // The next fix is six seconds newer by elapsed realtime and moves only the latitude.
        next.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 6_000_000_000L);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(next);
        TestSupport.waitUntil("next fix posted", () -> driverSeen().contains("\"lat\":29.6267,"));
        assertEquals("posting a fix starts no request queue", threads, TestSupport.volleyThreads());

        appToBackground();
        placeTrip();
        // Fifteen seconds on the main looper let the poll run after the trip is placed.
        idleSeconds(15);
        TestSupport.waitUntil("trip notification", () -> shadowOf(notifications).getNotification(TRIP_NOTIFICATION_ID) != null);
        Notification n = shadowOf(notifications).getNotification(TRIP_NOTIFICATION_ID);
        assertEquals("TripNotificationChannel", n.getChannelId());
        assertTrue(shadowOf(n).getBigText().toString().contains("میدان نمازی"));
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // The expected vibration pattern is a 0 ms wait, then 400 on, 200 off, 400 on.
        assertArrayEquals(new long[] {0, 400, 200, 400}, shadowOf(app.getSystemService(Vibrator.class)).getPattern());
        // In the background the service also starts the TripNotificationActivity popup. It carries
        // the trip id that ACCEPT_TRIP must answer for.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(TripNotificationActivity.class.getName(), popup.getComponent().getClassName());
        String tripId = popup.getStringExtra("trip_id");
        assertEquals("میدان نمازی", popup.getStringExtra("startaddress"));

        // Accepting is answered by a TRIP_ACTION_TAKEN broadcast with the same trip id and a
        // success flag, with the error extra used as the failure message. The trip notification
        // must then be gone.
        send("ACCEPT_TRIP");
        TestSupport.waitUntil("answer", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(b -> b.getAction().equals("TRIP_ACTION_TAKEN")));
        Intent taken = shadowOf(app).getBroadcastIntents().stream()
                .filter(b -> b.getAction().equals("TRIP_ACTION_TAKEN")).findFirst().get();
        assertEquals(tripId, taken.getStringExtra("trip_id"));
        assertTrue(taken.getStringExtra("error"), taken.getBooleanExtra("success", false));
        assertNull(shadowOf(notifications).getNotification(TRIP_NOTIFICATION_ID));
    }

    @Test
    public void inTheForegroundTripsAreLeftToTheApp() {
        // The trip is placed before going online and the app never goes to the background. So the
        // poll that reaches the server must leave no notification and start no activity.
        placeTrip();
        goOnline();
        // last_seen in the driver's record shows a poll was answered; settle then allows any
        // follow-up to arrive.
        TestSupport.waitUntil("poll reached the server", () -> driverSeen().contains("last_seen"));
        settle();
        assertNull(shadowOf(notifications).getNotification(TRIP_NOTIFICATION_ID));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void goingOfflineStopsPollingAndLocationAndStopEndsTheService() {
        goOnline();
        appToBackground();
        Hawk.put("driverstatus", "0");
        // The status is set to offline in Hawk before GO_OFFLINE, mirroring goOnline, which sets
        // it to online first.
        send("GO_OFFLINE");
        placeTrip();
        // Thirty seconds pass with a trip waiting, twice what raised the notification in the first
        // test. No notification and no remaining GPS request then show that polling and location
        // updates stopped.
        idleSeconds(30);
        settle();
        assertNull(shadowOf(notifications).getNotification(TRIP_NOTIFICATION_ID));
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // STOP_SERVICE must both stop the service by itself and take it out of the foreground.
        send("STOP_SERVICE");
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
