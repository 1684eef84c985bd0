/*
 * Tests the finance screen for seeded drivers: the balance, the last settlement, the transaction
 * rows, settling and topping up. open stores the national code in Hawk before building the screen,
 * because every figure is loaded from the server for that driver. Tests wait for the balance text
 * before reading anything else. Settling goes through a confirmation dialog and updates the
 * balance in place. Topping up checks a minimum amount in its own dialog and then hands payment to
 * a Custom Tab.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: finance (balance, transactions, settlement, top-up), as the main screen's button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for every row
public class MaliTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    private static Mali open(String melicod) {
        Hawk.put("user", melicod);
        return Robolectric.buildActivity(Mali.class, new Intent()).setup().get();
    }

    private static String text(Mali mali, int id) {
        return ((TextView) mali.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceAndTransactionsAndSettlesAllAboveTheReserve() {
        Mali mali = open("0012345679");
        // The balance text doubles as the signal that the finance request has finished.
        TestSupport.waitUntil("finance", () -> text(mali, R.id.textView39).equals("169,315 تومان"));
        // The last settlement's amount followed by its time.
        assertEquals("200,000 تومان - 1405/08/25 11:00:00", text(mali, R.id.textView42));
        RecyclerView list = mali.findViewById(R.id.tarakoneshlist);
        TestSupport.waitUntil("rows", () -> list.getChildCount() == 5);
        String rows = TestSupport.texts(list);
        // Newest first; a cash trip's net is what the driver kept (fare less commission and tax).
        assertTrue(rows, rows.startsWith("سفر #3\n- 10,355 تومان\n1405/09/03 13:40:00\nهزینه سفر: 95,000 تومان\n"
                + "پورسانت (10.0%): 9,500 تومان\nمالیات (9.0%): 855 تومان\nمبلغ خالص: 84,645 تومان\nروش پرداخت: نقدی\n"));
        // An online trip adds its whole net to the balance, the same 196,020 shown on its net
        // line.
        assertTrue(rows, rows.contains("سفر #2\n+ 196,020 تومان\n1405/08/20 18:05:00\nهزینه سفر: 220,000 تومان\n"));
        assertTrue(rows, rows.contains("مبلغ خالص: 196,020 تومان\nروش پرداخت: آنلاین\n"));
        assertTrue(rows, rows.endsWith("افزایش موجودی\n+ 200,000 تومان\n1405/08/01 10:00:00\n"));

        Button settle = mali.findViewById(R.id.button5);
        // Settlement offers everything above a 10,000 reserve: 169,315 − 10,000 = 159,315.
        assertEquals("درخواست تسویه(قابل تسویه: 159,315 تومان)", settle.getText().toString());
        settle.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once confirmed, the balance drops to the 10,000 reserve, the toast names the settled
        // amount and the last-settlement line starts with it.
        TestSupport.waitUntil("settled", () -> text(mali, R.id.textView39).equals("10,000 تومان"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("مبلغ تسویه: 159,315 تومان"));
        assertTrue(text(mali, R.id.textView42).startsWith("159,315 تومان - "));
        assertFalse(settle.isEnabled());
        // performClick still reaches the listener of a disabled button, so it is the
        // minimum-settlement check that answers with a toast.
        settle.performClick();
        assertEquals("حداقل مبلغ قابل تسویه ۱۰,۰۰۰ تومان است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpUnderTheMinimumIsRefusedElseOpensThePaymentPageInACustomTab() {
        Mali mali = open("1234567891");
        TestSupport.waitUntil("finance", () -> text(mali, R.id.textView39).equals("40,760 تومان"));
        mali.findViewById(R.id.addmojodi).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText amount = dialog.findViewById(R.id.amount_input);
        // 9999 is one below the 10,000 minimum, so the field shows an error and no page is opened.
        amount.setText("9999");
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("حداقل مبلغ ۱۰,۰۰۰ تومان می‌باشد", amount.getError().toString());
        assertNull(shadowOf(mali).getNextStartedActivity());

        amount.setText("50000");
        dialog.findViewById(R.id.submit_button).performClick();
        // A valid amount opens the payment page in a Custom Tab, recognised by its session extra,
        // with the amount and the driver in the query, and closes the dialog.
        Intent tab = shadowOf(mali).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals("https://ridecompany.example/app/pardakhtdriver.php?amount=50000&melicod=1234567891", tab.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownDriverGetsTheServersError() {
        // An unknown national code gets the server's driver-not-found message as a toast.
        open("0000000000");
        TestSupport.waitUntil("error toast", () -> "راننده یافت نشد".equals(ShadowToast.getTextOfLatestToast()));
    }
}
