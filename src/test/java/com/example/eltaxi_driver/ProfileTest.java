/*
 * Checks the profile screen for one driver; open() builds it and waits for the record to load. The
 * test checks fields, spinners and the document picture, then opens and closes each of the four
 * sections. It submits edits twice, once refused by the server and once accepted, and reopens the
 * screen each time to see what was stored.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 15: the profile shows the driver's record in four sections, edits and submits it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        TestSupport.start();
        Hawk.put("user", "0012345679");
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    private static Profile open() {
        Profile screen = Robolectric.buildActivity(Profile.class).setup().get();
        // open() builds a new activity on each call, and the wait on the driver's name shows the
        // record request has been answered.
        TestSupport.waitUntil("driver record", () -> "علی رضایی".equals(text(screen, R.id.user_name)));
        return screen;
    }

    private static String text(Profile screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordTogglesSectionsAndSubmitsEdits() {
        Profile screen = open();
        assertEquals("09121234567", text(screen, R.id.phone));
        assertEquals("IR120120000000001234567890", text(screen, R.id.shaba));
        assertEquals("فارس", ((Spinner) screen.findViewById(R.id.state)).getSelectedItem());
        assertEquals("بنزین", ((Spinner) screen.findViewById(R.id.fuel_type_spinner)).getSelectedItem());
        ImageView document = screen.findViewById(R.id.picsalahiat);
        // Picasso batches its results on a delayed message, so the clock moves on while waiting.
        TestSupport.waitUntil("document picture", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return document.getDrawable() != null;
        });

        // Each pair is a section's header button and its card. Clicking the button once shows the
        // card, and clicking again hides it.
        int[][] sections = {{R.id.btnkarbary, R.id.cartkarbary}, {R.id.btncar, R.id.cartkhodro},
                {R.id.btnbanki, R.id.cartbanki}, {R.id.btnpic, R.id.cartpic}};
        for (int[] s : sections) {
            screen.findViewById(s[0]).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(s[1]).getVisibility());
            screen.findViewById(s[0]).performClick();
            assertEquals(View.GONE, screen.findViewById(s[1]).getVisibility());
        }

        // The server's refusal is reported and nothing is stored.
        ((EditText) screen.findViewById(R.id.bank)).setText("تجارت");
        ((EditText) screen.findViewById(R.id.shaba)).setText("IR12");
        // The shaba value IR12 is too short, so the server refuses it. A freshly opened screen
        // still shows the earlier bank, so the bank name typed alongside it was not saved either.
        screen.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitUntil("refusal", () -> "شماره شبا باید با IR و ۲۴ رقم باشد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ملت", text(open(), R.id.bank));

        ((EditText) screen.findViewById(R.id.shaba)).setText("IR990120000000009876543210");
        // The bank field still holds the name typed before, so this submit stores it together with
        // a full-length shaba number.
        screen.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitUntil("saved", () -> "اطلاعات با موفقیت ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        Profile again = open();
        assertEquals("تجارت", text(again, R.id.bank));
        assertEquals("IR990120000000009876543210", text(again, R.id.shaba));
        // The car name, not touched here, survives the submit.
        assertEquals("پژو ۲۰۶", text(again, R.id.namecar));

        screen.findViewById(R.id.back2).performClick();
        assertTrue(screen.isFinishing());
    }
}
