/*
 * Drives the chat screen for trip 1: the driver's code is put in Hawk and the trip id passed as
 * the idsafar extra, and the list is filled by polling the server. The tests send typed and
 * quick-reply messages, refuse a blank one, and watch a refused send being removed again.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Job 9: chat with the passenger, started from the main screen with the trip id. */
@RunWith(RobolectricTestRunner.class)
public class PmTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    private static Pm open(String driver) {
        Hawk.put("user", driver);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pm.class).putExtra("idsafar", "1");
        return Robolectric.buildActivity(Pm.class, intent).setup().get();
    }

    /** The passenger's side of the chat, as the passenger app would send it. */
    private static void passengerSays(String text) throws IOException {
        // Posts a passenger message straight to the server's send endpoint, with the text
        // URL-encoded as UTF-8. Reading the whole body makes the call complete before the next
        // step.
        URL url = new URL("https://rides.example/app/send_message_du.php?idsafar=1&sender_id=101&sender_type=passenger&message="
                + URLEncoder.encode(text, StandardCharsets.UTF_8));
        try (InputStream in = url.openStream()) {
            in.readAllBytes();
        }
    }

    private static String last(Pm pm) {
        return pm.messageList.get(pm.messageList.size() - 1).getMessage();
    }

    /** The list holds n messages, all from the server (a message shown before it is sent has id "0"). */
    private static void waitForServerList(Pm pm, int n) {
        TestSupport.waitUntil(n + " messages from the server", () -> pm.messageList.size() == n
                && pm.messageList.stream().noneMatch(m -> m.getId().equals("0")));
    }

    @Test
    public void pollsSendsAndQuickReplies() throws IOException {
        Pm pm = open("0012345679");
        waitForServerList(pm, 2);
        // Recorded once messages have been polled, so the final assertion shows that later polls
        // and sends reuse an existing request queue.
        long threads = TestSupport.volleyThreads();
        passengerSays("کجا هستید؟");
        // Moving the main looper on three seconds lets the polling timer fire and fetch the
        // passenger's message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForServerList(pm, 3);
        assertEquals("کجا هستید؟", last(pm));

        ((EditText) pm.findViewById(R.id.editTextText5)).setText("  دو دقیقه دیگر  ");
        // The typed text carries spaces on both sides. The field must clear at once on send, and
        // the stored message must arrive trimmed.
        pm.findViewById(R.id.imageButton7).performClick();
        assertEquals("", ((EditText) pm.findViewById(R.id.editTextText5)).getText().toString());
        waitForServerList(pm, 4);
        assertEquals("دو دقیقه دیگر", last(pm));

        pm.findViewById(R.id.btn_quick_6).performClick();
        waitForServerList(pm, 5);
        assertEquals("من رسیدم", last(pm));
        // Index 4 is the fifth message, the quick reply, whose sender is the driver's code from
        // Hawk.
        assertEquals("0012345679", pm.messageList.get(4).getSenderId());
        assertEquals("polls and sends start no request queue", threads, TestSupport.volleyThreads());
    }

    @Test
    public void emptyMessageIsRefused() {
        Pm pm = open("0012345679");
        waitForServerList(pm, 2);
        ((EditText) pm.findViewById(R.id.editTextText5)).setText("   ");
        pm.findViewById(R.id.imageButton7).performClick();
        assertEquals("لطفا پیام خود را بنویسید", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pm.messageList.size());
    }

    @Test
    public void refusedSendTakesTheShownMessageBack() {
        // Sends by this driver are refused by the server. The quick reply appears at once as the
        // only list entry, then disappears once the error toast shows.
        Pm pm = open("1234567891");
        pm.findViewById(R.id.btn_quick_1).performClick();
        assertEquals(1, pm.messageList.size());
        TestSupport.waitUntil("refusal", () -> "خطا در ارسال پیام".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, pm.messageList.size());
    }
}
