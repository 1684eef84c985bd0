/*
 * Exercises the performance report screen for one driver; setUp builds it and waits for its
 * automatic request for today's report. One test types a Persian date and loads that day, then
 * switches to the monthly tab and checks totals, the per-day chart and the trip list. The other
 * checks that empty or short dates are refused before any request is sent.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 12: the performance report, daily by Persian date and monthly with its chart, as the main screen's button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for every trip row
public class PerformanceReportTest {
    private PerformanceReportActivity report;

    @Before
    public void setUp() {
        TestSupport.start();
        Hawk.put("user", "0012345679");
        report = Robolectric.buildActivity(PerformanceReportActivity.class, new Intent()).setup().get();
        // The screen first asks for today's report; let that reply land before asking for another.
        TestSupport.waitUntil("today's report", () -> report.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    private String text(int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyByPersianDateThenMonthlyWithChartAndTrips() {
        EditText date = report.findViewById(R.id.etDailyDate);
        // Eight digits are typed with no separators, and the field is expected to show them split
        // as year/month/day.
        date.setText("14050812");
        assertEquals("1405/08/12", date.getText().toString());
        report.findViewById(R.id.btnLoadDaily).performClick();
        // The progress bar is already gone after today's report, so the wait is on the expected
        // total itself.
        TestSupport.waitUntil("daily report", () -> text(R.id.tvTotalIncome).equals("150,000 ریال"));
        // The daily figures agree arithmetically with a 10 percent commission and a tax of 9
        // percent of it: 150,000 − 15,000 − 1,350 = 133,650.
        assertEquals("133,650 ریال", text(R.id.tvNetIncome));
        assertEquals("1", text(R.id.tvCompletedTrips));
        assertEquals("امتیاز: 5.0", text(R.id.tvAverageRating));

        ((Spinner) report.findViewById(R.id.spinnerMonth)).setSelection(7); // آبان
        ((Spinner) report.findViewById(R.id.spinnerYear)).setSelection(3); // 1405
        ((TabLayout) report.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the second tab swaps the daily date field for the month and year pickers and
        // starts the monthly request. Its arrival is marked by the chart gaining data.
        assertEquals(View.VISIBLE, report.findViewById(R.id.layoutMonthlySelector).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.layoutDailySelector).getVisibility());
        LineChart chart = report.findViewById(R.id.lineChart);
        TestSupport.waitUntil("monthly report", () -> chart.getData() != null);
        assertEquals("370,000 ریال", text(R.id.tvTotalIncome));
        assertEquals("37,000 ریال", text(R.id.tvCommission));
        // Same arithmetic for the month: 10 percent of 370,000 is 37,000, and 9 percent of that is
        // 3,330.
        assertEquals("3,330 ریال", text(R.id.tvTax));
        assertEquals("2", text(R.id.tvCompletedTrips));
        assertEquals("امتیاز: 4.5", text(R.id.tvAverageRating));
        List<Entry> points = chart.getData().getDataSets().get(0).getValues();
        // The chart holds one point per day of the month, so index is day − 1. Index 11 is the
        // 12th with 150,000, index 19 is the 20th with 220,000, and days without trips stay at
        // zero.
        assertEquals(30, points.size());
        assertEquals(150000f, points.get(11).getY(), 0f);
        assertEquals(220000f, points.get(19).getY(), 0f);
        assertEquals(0f, points.get(0).getY(), 0f);
        RecyclerView trips = report.findViewById(R.id.recyclerTrips);
        // Rows exist as child views only once the RecyclerView lays them out, so the wait is on
        // children rather than the adapter count; the tall qualifier lets both rows fit.
        TestSupport.waitUntil("trip rows", () -> trips.getChildCount() == 2);
        assertEquals("سفر #1\n1405/08/12 09:20:00\nکل: 150,000 تومان\nخالص: 133,650 تومان\nامتیاز: 5.0\n"
                + "سفر #2\n1405/08/20 18:05:00\nکل: 220,000 تومان\nخالص: 196,020 تومان\nامتیاز: 4.0\n", TestSupport.texts(trips));
        assertEquals(View.VISIBLE, report.findViewById(R.id.cardChart).getVisibility());
    }

    @Test
    public void anEmptyOrIncompleteDateIsNotSent() {
        EditText date = report.findViewById(R.id.etDailyDate);
        date.setText("");
        report.findViewById(R.id.btnLoadDaily).performClick();
        assertEquals("تاریخ را وارد کنید", ShadowToast.getTextOfLatestToast());
        // Six digits make an incomplete date. Pressing Done on the keyboard puts an error on the
        // field, and the progress bar staying hidden shows no request went out.
        date.setText("140508");
        date.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("تاریخ را کامل وارد کنید", date.getError().toString());
        assertEquals(View.GONE, report.findViewById(R.id.progressBar).getVisibility());
    }
}
