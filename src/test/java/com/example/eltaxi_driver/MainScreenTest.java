/*
 * Tests the main map screen from going online, through serving a trip, to the end-of-trip screen.
 * Trips are placed on the test server through TestSupport.stub, as a passenger's request would
 * place them. The screen picks them up by polling once online, from a notification intent, or from
 * broadcasts sent by the background service. The main looper's clock is advanced with idleFor to
 * reach timer-driven steps such as offer expiry and polling, and locations are fed through the
 * shadow LocationManager.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Job 3: the main screen on the osm map, from going online to the end-of-trip screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The seeded driver, used both as the stored user and as the iddriver that every placed trip
     * targets.
     */
    static final String DRIVER = "0012345679";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.start();
        Hawk.put("user", DRIVER);
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    /** A passenger's request offered to driver 1 (Hafez tomb → Arg), its trip id. */
    static String placeTrip() throws Exception {
        // The pickup address is URL-encoded because it goes into the query string; the stub's JSON
        // reply carries the new trip_id, which tests later compare with screen extras.
        String from = URLEncoder.encode("آرامگاه حافظ", StandardCharsets.UTF_8.name());
        return new JSONObject(TestSupport.stub("request_trip.php?pickup_lat=29.6256&pickup_lng=52.5583"
                + "&destination_lat=29.6173&destination_lng=52.5426&userprice=150000&startaddress=" + from
                + "&iddriver=" + DRIVER)).getString("trip_id");
    }

    /**
     * The switch toggles, so calling this with the wrong expected state fails; each change is
     * stored under driverstatus, sent to DriverBackgroundService as GO_ONLINE or GO_OFFLINE, and
     * shown in the status text.
     */
    static void goOnline(Activity screen, boolean online) {
        screen.findViewById(R.id.online_switch).performClick();
        assertEquals(online ? "1" : "0", Hawk.get("driverstatus"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DriverBackgroundService.class.getName(), service.getComponent().getClassName());
        assertEquals(online ? "GO_ONLINE" : "GO_OFFLINE", service.getStringExtra("action"));
        assertEquals(online ? "آنلاین" : "آفلاین", text(screen, R.id.status_text));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Intent nextStarted(Activity screen) {
        // A one-element array because the lambda cannot assign a local; it keeps the intent that
        // getNextStartedActivity removes from the queue while polling.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("a started screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private void idleFor(int seconds) {
        // Advances the main looper's clock, running delayed work such as countdowns and polling
        // timers without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void feedPosition(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Both the wall-clock time and the elapsed-realtime stamp are set, so the fix carries the
        // current moment on either clock.
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void onlineDriverGetsTheOfferAndServesTheTripToTheEndTripScreen() throws Exception {
        // The position is fed before the screen is built, so a location is available from the
        // start.
        feedPosition(29.6100, 52.5300);
        DriverMainActivity screen = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        String tripId = placeTrip();
        goOnline(screen, true);
        TestSupport.waitUntil("the offer", () -> shown(screen, R.id.trip_panel));
        assertEquals("آرامگاه حافظ", text(screen, R.id.start_address));
        assertEquals("150,000 تومان", text(screen, R.id.price_text));
        MapView map = screen.findViewById(R.id.mapView);
        // Driver → pickup → destination: two legs from the routing service.
        TestSupport.waitUntil("the route", () -> map.getOverlays().stream().filter(o -> o instanceof Polyline).count() == 2);

        screen.findViewById(R.id.accept_button).performClick();
        TestSupport.waitUntil("the accepted trip", () -> shown(screen, R.id.box_user));
        assertFalse(shown(screen, R.id.trip_panel));
        assertEquals("سارا احمدی", text(screen, R.id.fullname_user));
        // Each press of the step button advances the trip and relabels the button, first with the
        // start-trip text, then with the end-trip text; the loop waits for each label before
        // pressing again.
        for (String next : new String[] {"شروع سفر", "پایان سفر"}) {
            screen.findViewById(R.id.chengstep).performClick();
            TestSupport.waitUntil(next, () -> next.equals(text(screen, R.id.chengstep)));
        }
        // The third press ends the trip: it opens the end-of-trip screen with the trip, the driver
        // and seeded passenger 101, and hides the passenger box.
        screen.findViewById(R.id.chengstep).performClick();
        Intent end = nextStarted(screen);
        assertEquals(EndTripActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(tripId, end.getStringExtra("idsafar"));
        assertEquals(DRIVER, end.getStringExtra("iddriver"));
        assertEquals("101", end.getStringExtra("iduser"));
        assertFalse(shown(screen, R.id.box_user));
    }

    @Test
    public void countdownExpiryRejectsTheOffer() throws Exception {
        placeTrip();
        DriverMainActivity screen = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        goOnline(screen, true);
        TestSupport.waitUntil("the offer", () -> shown(screen, R.id.trip_panel));
        // After 25 seconds the offer is still up and after 30 in total it is gone, so the
        // countdown ends between those two points.
        idleFor(25);
        assertTrue(shown(screen, R.id.trip_panel));
        idleFor(5);
        TestSupport.waitUntil("the offer gone", () -> !shown(screen, R.id.trip_panel));
        // The server no longer offers it to this driver.
        boolean[] none = new boolean[1];
        // A direct NetworkManager call whose listener records only onNoNewTrip, so a returned trip
        // or error leaves the wait below to time out.
        NetworkManager.getInstance(app).checkForNewTrips(DRIVER, new NetworkManager.TripCheckListener() {
            @Override public void onNewTripFound(JSONObject trip) {}
            @Override public void onNoNewTrip() { none[0] = true; }
            @Override public void onError(String error) {}
        });
        TestSupport.waitUntil("no trip", () -> none[0]);
    }

    @Test
    public void offlineStopsPolling() throws Exception {
        DriverMainActivity screen = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        goOnline(screen, true);
        goOnline(screen, false);
        // The trip is placed only after going offline, so an offer could come only from polling
        // that should have stopped.
        placeTrip();
        // 31 seconds of looper time, a real-time pause and a drain give any stray poll time to
        // arrive before the panel is checked.
        idleFor(31);
        TestSupport.sleep(500);
        TestSupport.waitUntil("idle", () -> true);
        assertFalse(shown(screen, R.id.trip_panel));
        // Going online again picks up the same waiting trip, which shows it was still on the
        // server.
        goOnline(screen, true);
        TestSupport.waitUntil("the offer once online", () -> shown(screen, R.id.trip_panel));
    }

    @Test
    public void notificationAcceptServesThatTripAcrossRecreateUntilCancelled() throws Exception {
        String tripId = placeTrip();
        // The extras are the ones a notification's accept action passes, so the screen accepts
        // this trip while starting, without showing an offer.
        Intent accept = new Intent(app, DriverMainActivity.class).putExtra("action", "ACCEPT_TRIP").putExtra("trip_id", tripId);
        ActivityController<DriverMainActivity> controller = Robolectric.buildActivity(DriverMainActivity.class, accept).setup();
        TestSupport.waitUntil("the accepted trip", () -> shown(controller.get(), R.id.box_user));

        // recreate() rebuilds the activity as a configuration change would; the accepted trip must
        // be shown again without the trip-unavailable toast.
        DriverMainActivity screen = controller.recreate().get();
        TestSupport.waitUntil("the trip after recreate", () -> shown(screen, R.id.box_user));
        assertNotEquals("این سفر دیگر در دسترس نیست", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btntel).performClick();
        // The call button dials the seeded passenger's phone number.
        assertEquals("tel:09171110001", nextStarted(screen).getDataString());
        screen.findViewById(R.id.btnpm).performClick();
        Intent chat = nextStarted(screen);
        assertEquals(Pm.class.getName(), chat.getComponent().getClassName());
        assertEquals(tripId, chat.getStringExtra("idsafar"));
        screen.findViewById(R.id.masiryabi_btn).performClick();
        // The routing button opens a chooser dialog, and its Waze button sends a geo URI to
        // package com.waze.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWaze).performClick();
        Intent nav = nextStarted(screen);
        assertEquals("com.waze", nav.getPackage());
        // The coordinates are the pickup point placed by placeTrip, 29.6256 and 52.5583, used both
        // as the position and as the query.
        assertEquals("geo:29.6256,52.5583?q=29.6256,52.5583", nav.getDataString());

        // Cancelling ends the trip, hides the passenger box and confirms with a toast.
        screen.findViewById(R.id.cancel_trip).performClick();
        TestSupport.waitUntil("the trip cancelled", () -> !shown(screen, R.id.box_user));
        assertEquals("سفر لغو شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceBroadcastsShowTheOfferAndItsAnswer() {
        DriverMainActivity screen = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        // setPackage addresses the broadcast to the app itself; the extras are the ones the
        // service sends with a new offer.
        app.sendBroadcast(new Intent("NEW_TRIP_RECEIVED").setPackage(app.getPackageName())
                .putExtra("trip_id", "77").putExtra("startaddress", "مبدا").putExtra("endaddress", "مقصد")
                .putExtra("userprice", "90000").putExtra("pickup_lat", 29.62).putExtra("pickup_lng", 52.55)
                .putExtra("destination_lat", 29.61).putExtra("destination_lng", 52.54));
        TestSupport.waitUntil("the offer", () -> shown(screen, R.id.trip_panel));
        assertEquals("مقصد", text(screen, R.id.end_address));
        // A failed ACCEPT answer for the same trip id withdraws the offer and shows the server's
        // error as a toast.
        app.sendBroadcast(new Intent("TRIP_ACTION_TAKEN").setPackage(app.getPackageName()).putExtra("action", "ACCEPT")
                .putExtra("trip_id", "77").putExtra("success", false).putExtra("error", "این سفر دیگر در دسترس نیست"));
        TestSupport.waitUntil("the offer gone", () -> !shown(screen, R.id.trip_panel));
        assertEquals("این سفر دیگر در دسترس نیست", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenTheOtherScreens() {
        DriverMainActivity screen = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        // Parallel arrays, where buttons[i] must open screens[i], so the two orders have to change
        // together.
        int[] buttons = {R.id.btn_profile, R.id.btn_report, R.id.btn_ticket, R.id.btntashvighi, R.id.button_mali};
        Class<?>[] screens = {Profile.class, PerformanceReportActivity.class, ChatActivity.class,
                IncentivePlansActivity.class, Mali.class};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        feedPosition(29.6000, 52.5000);
        // The location button recentres the map on the last fed fix, checked to 0.001 degrees
        // after two seconds of looper time.
        screen.findViewById(R.id.my_location_fab).performClick();
        idleFor(2);
        MapView map = screen.findViewById(R.id.mapView);
        assertEquals(29.6000, map.getMapCenter().getLatitude(), 0.001);
    }
}
