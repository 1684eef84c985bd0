package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 5: the side menu of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private DriverMainActivity screen;

    @Before
    public void setUp() {
        TestSupport.start();
        Hawk.put("user", MainScreenTest.DRIVER);
        screen = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        screen.findViewById(R.id.btn_sidemenu).performClick();
        // Every test relies on starting from the open menu, so setUp fails early if the tap did
        // not show it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.menuContainer).getVisibility());
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    @Test
    public void menuShowsTheDriverAndServerLinksThatOpenInTheWebView() {
        ImageView photo = screen.findViewById(R.id.picurl2);
        LinearLayout links = screen.findViewById(R.id.linksContainer);
        // The name and the three links arrive in network replies delivered on the main looper;
        // waitUntil idles it until both hold, for at most 15 s.
        TestSupport.waitUntil("header and links", () -> "علی رضایی".equals(MainScreenTest.text(screen, R.id.txtfullname))
                && links.getChildCount() == 3);
        assertEquals("09121234567", MainScreenTest.text(screen, R.id.txtphone));
        // Picasso hands its results over in batches, 200 ms apart on the paused clock; a fetched
        // picture is its own drawable, a missing one the default icon.
        TestSupport.waitUntil("the photo", () -> {
            // Each poll moves the paused clock on by 200 ms so that Picasso's next batch is
            // delivered before the drawable is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return photo.getDrawable() != null && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // texts() writes one line per shown TextView, so the third link shows a title line and a
        // subtitle line.
        assertEquals("پشتیبانی\nراه‌های تماس با پشتیبانی\n", TestSupport.texts(links.getChildAt(2)));
        links.getChildAt(0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ride-service.example/rules", web.getStringExtra("URL"));
        assertEquals("قوانین و مقررات", web.getStringExtra("TITLE"));
    }

    @Test
    public void entriesOpenTheirScreensAndExitClearsTheStore() {
        int[] entries = {R.id.profilebox, R.id.pishin_box, R.id.mali_box};
        // Paired with entries by index, so both arrays must keep the same length and order.
        Class<?>[] screens = {Profile.class, Pishin.class, Mali.class};
        for (int i = 0; i < entries.length; i++) {
            screen.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            screen.findViewById(R.id.btn_sidemenu).performClick();
        }
        // Set only so the test can show that exit removes more than the user key.
        Hawk.put("driverstatus", "1");
        screen.findViewById(R.id.exit_box).performClick();
        assertNull(Hawk.get("user"));
        assertNull(Hawk.get("driverstatus"));
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        int replacesTheTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags ignores any other flags but fails if either one is missing; for
        // example, NEW_TASK alone would give a value that does not equal the mask.
        assertEquals("no signed-in screen stays under Login", replacesTheTask, login.getFlags() & replacesTheTask);
        assertTrue("nor is the main screen recreated", screen.isFinishing());
    }
}
