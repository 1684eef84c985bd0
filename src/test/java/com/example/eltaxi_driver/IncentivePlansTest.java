/*
 * Checks the incentive plans list and a plan's details for two seeded drivers, running each screen
 * under Robolectric against the test server. openList stores the driver before building the list,
 * since the list and its active-plan warning depend on who is signed in. openDetails waits for the
 * progress bar to hide before any field is read. The first test walks from the list to a plan's
 * details, confirms enrolling and follows the result dialog to the driver's active plan. The
 * second opens plans by id to check the cases where enrolling is disabled.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: incentive plans list, a plan's details and enrolling with confirmation, as the main screen's button opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for every plan card
public class IncentivePlansTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    /**
     * Waits for four laid-out cards, which the tall screen qualifier lets the RecyclerView create
     * all at once.
     */
    private static IncentivePlansActivity openList(String melicod) {
        Hawk.put("user", melicod);
        IncentivePlansActivity list = Robolectric.buildActivity(IncentivePlansActivity.class, new Intent()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("plans", () -> rows.getChildCount() == 4);
        return list;
    }

    private static PlanDetailsActivity openDetails(Intent intent) {
        PlanDetailsActivity details = Robolectric.buildActivity(PlanDetailsActivity.class, intent).setup().get();
        TestSupport.waitUntil("plan", () -> details.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return details;
    }

    /**
     * The cast relies on the confirmation and result dialogs being androidx AlertDialogs.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void driverWithAPlanSeesTheWarningAndEnrollsInAnotherAfterConfirming() {
        IncentivePlansActivity list = openList("1234567891");
        // Volley threads are counted once the list is loaded, so the last assertion can check that
        // the details and enrollment flow started no extra request queue.
        long threads = TestSupport.volleyThreads();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvActivePlanWarning).getVisibility());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // All visible card texts joined with newlines; the checks match whole runs of lines, so a
        // field shown in the wrong card fails.
        String shown = TestSupport.texts(rows);
        assertTrue(shown, shown.startsWith("۲۰ سفر تا پایان دی\n"));
        assertTrue(shown, shown.contains("💰\nپاداش نقدی\n500,000 تومان\nتعداد سفر\n20 سفر\nظرفیت: 0 / 100 نفر\n"));
        assertTrue(shown, shown.contains("ساعت: 06:00:00 تا 10:00:00 | روزهای: شنبه، یکشنبه، دوشنبه، سه‌شنبه، چهارشنبه\n"));
        // A plan whose capacity of 1 / 1 is used up shows the full label on its card.
        assertTrue(shown, shown.contains("ساعت: 22:00:00 تا 04:00:00\nظرفیت: 1 / 1 نفر\nظرفیت تکمیل شده\n"));
        list.findViewById(R.id.fabMyPlan).performClick();
        assertEquals(MyActivePlanActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The first card's click puts the plan into the started intent, which is then used to
        // build the details screen the way the app would.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PlanDetailsActivity.class.getName(), open.getComponent().getClassName());
        PlanDetailsActivity details = openDetails(open);
        assertEquals("۲۰ سفر تا پایان دی", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("از: 1405/09/01", ((TextView) details.findViewById(R.id.tvStartDate)).getText().toString());
        Button enroll = details.findViewById(R.id.btnEnroll);
        assertTrue(enroll.isEnabled());
        enroll.performClick();
        AlertDialog confirm = latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result is a new dialog, so waiting for a showing dialog other than confirm marks the
        // arrival of the enrollment's answer.
        TestSupport.waitUntil("enrolled", () -> latestDialog() != confirm && latestDialog().isShowing());
        String message = ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
        // This driver already had a plan, so the message also reports that the earlier plan was
        // cancelled.
        assertEquals("ثبت‌نام در طرح «۲۰ سفر تا پایان دی» انجام شد؛ طرح قبلی «شب\u200cکاری» لغو شد", message);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the result's positive button finishes the details screen and opens the active
        // plan.
        TestSupport.waitUntil("closed", details::isFinishing);
        assertEquals(MyActivePlanActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("another screen's service starts no request queue", threads, TestSupport.volleyThreads());
    }

    @Test
    public void privateOrFullPlansCannotBeEnrolled() {
        // This driver has no active plan, so neither the warning nor the my-plan button is shown.
        IncentivePlansActivity list = openList("0012345679");
        assertEquals(View.GONE, list.findViewById(R.id.tvActivePlanWarning).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.fabMyPlan).getVisibility());

        // The details screen is opened straight from a plan_id extra, without going through the
        // list.
        PlanDetailsActivity privatePlan = openDetails(new Intent().putExtra("plan_id", 3));
        Button enroll = privatePlan.findViewById(R.id.btnEnroll);
        assertFalse(enroll.isEnabled());
        assertEquals("این طرح اختصاصی است", enroll.getText().toString());
        assertEquals("کد تخفیف: AIR20\nمحل استفاده: کارواش همکار\nدرصد تخفیف: 20%",
                ((TextView) privatePlan.findViewById(R.id.tvDiscountInfo)).getText().toString());

        // Plan 4 is full, which disables the button and shows the capacity message.
        PlanDetailsActivity fullPlan = openDetails(new Intent().putExtra("plan_id", 4));
        assertFalse(((Button) fullPlan.findViewById(R.id.btnEnroll)).isEnabled());
        assertEquals("ظرفیت این طرح تکمیل شده است",
                ((TextView) fullPlan.findViewById(R.id.tvStatusMessage)).getText().toString());
    }
}
