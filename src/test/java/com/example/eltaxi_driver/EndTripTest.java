/*
 * Opens the end-of-trip screen with the idsafar, iddriver and iduser extras and checks what it
 * loads and what it sends. The money fields and rating reasons load from the server after setup,
 * so each check waits on them or on a toast. A submitted rating finishes the screen and opens the
 * main map screen, and a second rating for the same trip is refused. A missing star and missing
 * finance data are checked as separate cases.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the end-of-trip screen, started with the extras its callers put. */
@RunWith(RobolectricTestRunner.class)
public class EndTripTest {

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
     * iddriver is always the stored driver; only the trip and passenger ids vary between tests.
     */
    private static EndTripActivity open(String idsafar, String iduser) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndTripActivity.class)
                .putExtra("idsafar", idsafar).putExtra("iddriver", "0012345679").putExtra("iduser", iduser);
        return Robolectric.buildActivity(EndTripActivity.class, intent).setup().get();
    }

    private static String text(EndTripActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits for this exact text, not just any toast, since an earlier toast may still be the
     * latest one.
     */
    private static String toastAfter(String what) {
        TestSupport.waitUntil(what, () -> what.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheTripMoneyAndSubmitsTheRatingWithReasons() {
        EndTripActivity screen = open("2", "102");
        ChipGroup chips = screen.findViewById(R.id.chipGroupReasons);
        TestSupport.waitUntil("finance and reasons", () -> !text(screen, R.id.tvPrice).isEmpty() && chips.getChildCount() > 0);
        // The net is fare less commission less tax: 220,000 − 22,000 (10%) − 1,980 (9% of the
        // commission) = 196,020.
        assertEquals("220,000", text(screen, R.id.tvPrice));
        assertEquals("پرداخت آنلاین", text(screen, R.id.tvPaymentMethod));
        assertEquals("22,000", text(screen, R.id.tvPorsant));
        assertEquals("1,980", text(screen, R.id.tvMaliat));
        assertEquals("196,020", text(screen, R.id.tvMablaghKhales));
        assertEquals("only the passenger criteria", 4, chips.getChildCount());

        // Four stars, the first two reasons and a note make up the submitted rating.
        screen.findViewById(R.id.star4).performClick();
        chips.getChildAt(0).performClick();
        chips.getChildAt(1).performClick();
        ((EditText) screen.findViewById(R.id.etDescription)).setText("سفر خوبی بود");
        screen.findViewById(R.id.btnSubmit).performClick();
        toastAfter("ثبت شد");
        assertTrue(screen.isFinishing());
        assertEquals(DriverMainActivityMapir.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen for the same trip and passenger, while the server already holds the
        // rating from the first submit.
        EndTripActivity again = open("2", "102");
        again.findViewById(R.id.star5).performClick();
        again.findViewById(R.id.btnSubmit).performClick();
        toastAfter("برای این سفر قبلاً نظر ثبت شده است");
        assertTrue("the button comes back after a refusal", again.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void noStarChosenSendsNothing() {
        EndTripActivity screen = open("3", "103");
        // Without a star the screen answers with a toast at once: the button stays enabled and no
        // screen is started.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("لطفاً امتیاز بدهید", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.btnSubmit).isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tripWithoutFinanceShowsTheError() {
        EndTripActivity screen = open("4", "102");
        // Trip 4 has no finance record, so the server's error becomes a toast and the price field
        // stays empty.
        toastAfter("خطا در دریافت اطلاعات مالی");
        assertEquals("", text(screen, R.id.tvPrice));
    }
}
