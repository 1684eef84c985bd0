/*
 * Opens the past-trips list for one driver and waits for its five trips, then lays the list out by
 * hand so rows exist. It checks the newest row's details, the oldest row's date, the invoice
 * intent of a middle row and the back button.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the driver's past trips, each opening its invoice and rating. */
@RunWith(RobolectricTestRunner.class)
public class PishinTest {
    @Before
    public void setUp() {
        TestSupport.start();
        Hawk.put("user", "0012345679");
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    @Test
    public void listsPastTripsNewestFirstAndOpensATripsInvoice() {
        Pishin screen = Robolectric.buildActivity(Pishin.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recpishine);
        TestSupport.waitUntil("trips", () -> list.getAdapter().getItemCount() == 5);
        // Under Robolectric the list has no real size, so it is measured and laid out at 1080 by
        // 5000 pixels, tall enough for all five rows to be bound as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        String newest = TestSupport.texts(list.getChildAt(0));
        for (String shown : new String[] {"110,000 تومان", "پژو ۲۰۶ سفید", "علی رضایی", "شیراز، آرامگاه سعدی",
                "شیراز، بلوار چمران", "1405/09/10 19:03:00"}) {
            assertTrue(shown + " in " + newest, newest.contains(shown));
        }
        assertTrue(TestSupport.texts(list.getChildAt(4)).contains("1405/08/12 09:20:00"));

        // Row index 2 is the third trip from the newest. Its invoice button must open
        // EndTripActivity with that trip's id, the driver's code from Hawk and the passenger's id,
        // all as strings.
        list.getChildAt(2).findViewById(R.id.setfactor).performClick();
        Intent invoice = shadowOf(screen).getNextStartedActivity();
        assertEquals(EndTripActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("3", invoice.getStringExtra("idsafar"));
        assertEquals("0012345679", invoice.getStringExtra("iddriver"));
        assertEquals("103", invoice.getStringExtra("iduser"));

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
