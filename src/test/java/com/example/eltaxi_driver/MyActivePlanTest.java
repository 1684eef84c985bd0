/*
 * Checks the active-plan screen for two drivers read from Hawk. For one already enrolled, the plan
 * details, progress and cancellation are exercised. The other has no plan, enrolls through
 * IncentiveApiService without the screen knowing, and the plan then appears after a swipe refresh.
 * Each test opens the screen through open(), which waits for the first load, and tearDown cancels
 * requests still in flight.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: my active plan, its progress and cancelling it, as the plans list opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyActivePlanTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    /**
     * Stores the national code as the signed-in user before building the activity, so the screen's
     * first request is for that driver. The wait on the loading bar keeps later assertions from
     * reading the screen before the reply arrives.
     */
    private static MyActivePlanActivity open(String melicod) {
        Hawk.put("user", melicod);
        MyActivePlanActivity screen = Robolectric.buildActivity(MyActivePlanActivity.class, new Intent()).setup().get();
        TestSupport.waitUntil("plan", () -> screen.findViewById(R.id.progressBarLoading).getVisibility() == View.GONE);
        return screen;
    }

    private static String text(MyActivePlanActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEnrollmentWithItsProgressAndCancelsItAfterAsking() {
        MyActivePlanActivity screen = open("1234567891");
        assertEquals("شب\u200cکاری", text(screen, R.id.tvPlanTitle));
        // The expected figures agree with each other: 1 of 5 trips is 20 percent, and 5 − 1 leaves
        // 4 trips.
        assertEquals("1 / 5 سفر", text(screen, R.id.tvProgress));
        assertEquals("20%", text(screen, R.id.tvProgressPercentage));
        assertEquals(20, ((ProgressBar) screen.findViewById(R.id.progressBarPlan)).getProgress());
        assertEquals("4 سفر باقی‌مانده", text(screen, R.id.tvRemainingTrips));
        assertEquals("300,000 تومان", text(screen, R.id.tvRewardValue));
        assertEquals("ساعت: 22:00:00 تا 04:00:00", text(screen, R.id.tvTimeRange));
        assertEquals("مهلت: 1414/10/30", text(screen, R.id.tvDeadline));
        assertEquals("تاریخ ثبت‌نام: 1405/09/04", text(screen, R.id.tvEnrolledDate));
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoPlan).getVisibility());

        screen.findViewById(R.id.btnViewHistory).performClick();
        // getNextStartedActivity hands back the intent the click started, so the history button
        // must open Pishin rather than act in place.
        assertEquals(Pishin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Cancelling goes through a confirmation dialog, confirmed by clicking the latest dialog's
        // positive button. The cancel reply then arrives asynchronously and is awaited through the
        // no-plan text.
        screen.findViewById(R.id.btnCancelEnrollment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("cancelled", () -> screen.findViewById(R.id.tvNoPlan).getVisibility() == View.VISIBLE);
        assertEquals("ثبت‌نام در طرح «شب\u200cکاری» لغو شد", ShadowToast.getTextOfLatestToast());
        assertEquals("طرح فعالی ندارید", text(screen, R.id.tvNoPlan));
        assertEquals(View.GONE, screen.findViewById(R.id.cardPlanInfo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnCancelEnrollment).getVisibility());
    }

    @Test
    public void swipeShowsAnEnrollmentMadeMeanwhile() throws Exception {
        MyActivePlanActivity screen = open("0012345679");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoPlan).getVisibility());
        // A one-element array lets the anonymous callback record success where the waiting lambda
        // can read it. onError leaves it false, so a failed enrollment never satisfies the wait.
        boolean[] enrolled = {false};
        new IncentiveApiService(screen).enrollInPlan(2, "0012345679", new IncentiveApiService.ApiCallback<EnrollmentResponse>() {
            @Override public void onSuccess(EnrollmentResponse response) { enrolled[0] = response.isSuccess(); }
            @Override public void onError(String error) { }
        });
        TestSupport.waitUntil("enrolled", () -> enrolled[0]);

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefresh);
        // Refreshing is switched on first so that isRefreshing turning false marks the screen's
        // listener finishing its reload. The listener is read from the private mListener field
        // because setRefreshing alone does not call it.
        swipe.setRefreshing(true);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(); // what the pull gesture calls
        TestSupport.waitUntil("refreshed", () -> !swipe.isRefreshing());
        assertEquals("درآمد ۵ میلیونی", text(screen, R.id.tvPlanTitle));
        // This plan counts income rather than trips. So progress is shown in toman, the reward is
        // a number of days, the commission note is visible and the time-range card is hidden.
        assertEquals("0 / 5,000,000 تومان", text(screen, R.id.tvProgress));
        assertEquals("7 روز", text(screen, R.id.tvRewardValue));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCommissionInfo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cardTimeLimit).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoPlan).getVisibility());
    }
}
