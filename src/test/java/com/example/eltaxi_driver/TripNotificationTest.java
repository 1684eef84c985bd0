/*
 * Robolectric tests of TripNotificationActivity opened with a NEW_TRIP offer for trip 7. They
 * check the offer text and that Accept starts DriverMainActivity with ACCEPT_TRIP. They check that
 * Reject starts DriverBackgroundService with REJECT_TRIP, and that the countdown closes the popup.
 * setUp builds a fresh, resumed activity before each test, and tearDown calls
 * TestSupport.cancelRequests after it.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 7: the trip popup, started with the extras the service puts (createTripIntentFromJson). */
@RunWith(RobolectricTestRunner.class)
public class TripNotificationTest {
    private ActivityController<TripNotificationActivity> controller;
    private TripNotificationActivity popup;
    private Intent offer;

    @Before
    public void setUp() {
        offer = new Intent(RuntimeEnvironment.getApplication(), TripNotificationActivity.class)
                .putExtra("action", "NEW_TRIP").putExtra("trip_id", "7")
                .putExtra("startaddress", "میدان نمازی").putExtra("endaddress", "فرودگاه")
                .putExtra("userprice", "125000").putExtra("distance", "11.1 کیلومتر");
        // setup() runs create, start and resume, so the views are filled and the countdown is
        // running before any test reads them.
        controller = Robolectric.buildActivity(TripNotificationActivity.class, offer).setup();
        popup = controller.get();
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    @Test
    public void showsTheOfferAndAcceptOpensTheMainScreenWithTheTrip() {
        String shown = TestSupport.texts(popup.getWindow().getDecorView());
        // The raw extra "125000" must show grouped as "125,000 تومان", so the popup formats the
        // price rather than echoing the string.
        assertTrue(shown, shown.contains("میدان نمازی") && shown.contains("فرودگاه") && shown.contains("125,000 تومان"));
        // The collected text must begin with "30" and a line break, which is the countdown value
        // shown at start.
        assertTrue(shown, shown.startsWith("30\n"));
        popup.findViewById(R.id.btn_accept).performClick();
        Intent main = shadowOf(popup).getNextStartedActivity();
        assertEquals(DriverMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ACCEPT_TRIP", main.getStringExtra("action"));
        assertEquals("7", main.getStringExtra("trip_id"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void rejectSendsRejectTripToTheService() {
        popup.findViewById(R.id.btn_reject).performClick();
        Intent command = shadowOf(popup).getNextStartedService();
        assertEquals(DriverBackgroundService.class.getName(), command.getComponent().getClassName());
        assertEquals("REJECT_TRIP", command.getStringExtra("action"));
        assertEquals("7", command.getStringExtra("trip_id"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void countdownEndClosesEvenWhenThePendingOfferIsRaisedAgain() {
        // Twenty of the countdown's seconds pass here, so 30 − 20 leaves 10 on the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Re-delivering the same pending offer must not restart the countdown; the progress check
        // below still expects 10, not 30.
        controller.newIntent(new Intent(offer));
        assertEquals(10, popup.<com.google.android.material.progressindicator.CircularProgressIndicator>findViewById(R.id.progress_timer).getProgress());
        assertFalse(popup.isFinishing());
        // The remaining 10 seconds run out here, and the popup must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(popup.isFinishing());
    }
}
