/*
 * Tests the school-service screen Student_travel for a driver whose national code is stored under
 * "user". The test checks the address the web view was given, then fetches that address itself,
 * because the web view does not load anything under Robolectric. It then calls the registered web
 * clients' callbacks by hand to check the progress bar. Finally it checks that refresh reloads the
 * page, that back steps through the page history while there is one, and that back leaves the
 * screen once there is none.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 17: the school-service page of the signed-in driver, refresh and back. */
@RunWith(RobolectricTestRunner.class)
public class StudentTravelTest {
    @Before
    public void setUp() {
        TestSupport.start();
        // This value becomes the melicod query parameter of the loaded address, as the assertion
        // below shows.
        Hawk.put("user", "0012345679");
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    @Test
    public void showsTheDriversPageRefreshesAndGoesBackInItsHistoryThenLeaves() throws Exception {
        Student_travel screen = Robolectric.buildActivity(Student_travel.class).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertEquals("https://ride-service.example/driverapp/student_travel.php?melicod=0012345679", url);
        // The web view does not fetch under Robolectric: the address it was given serves this driver's school.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("دبستان فردوسی"));
        }

        ProgressBar progress = screen.findViewById(R.id.progress_bar);
        // The shadow fires no page events of its own, so the test drives the clients the screen
        // registered: a start, then 70% progress, then a finish.
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onProgressChanged(web, 70);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(70, progress.getProgress());
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());

        screen.findViewById(R.id.btn_refresh).performClick();
        assertEquals(1, shadow.getReloadInvocations());

        shadow.setCanGoBack(true);
        // While the web view reports history, back is expected to go back a page rather than
        // finish the screen.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadow.setCanGoBack(false);
        // With no history left, the back button is expected to finish the screen.
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
