/*
 * Drives the support-ticket screen under Robolectric against the test server that TestSupport
 * starts, with driver 0012345679 stored in Hawk before the activity is built. setUp waits until
 * the seeded list holds two tickets, so every test starts from that state, and tearDown cancels
 * pending requests. Rows are read by binding a fresh view holder instead of from laid-out
 * children. Every server round trip is awaited with TestSupport.waitUntil before anything is
 * asserted.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 10: support tickets, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private ChatActivity screen;
    private RecyclerView tickets, messages;

    @Before
    public void setUp() {
        TestSupport.start();
        // The user key must be set before setup(), since the screen loads that driver's tickets
        // while it starts.
        Hawk.put("user", "0012345679");
        screen = Robolectric.buildActivity(ChatActivity.class).setup().get();
        tickets = screen.findViewById(R.id.recyclerViewTickets);
        messages = screen.findViewById(R.id.recyclerViewMessages);
        // Waiting here means no test sees an empty adapter while the first request is still in
        // flight.
        TestSupport.waitUntil("the driver's tickets", () -> tickets.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    /** Row pos of a list as its adapter builds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int pos) {
        // Builds the row without depending on layout: a new holder of view type 0 is created and
        // bound to pos, so rows that are off screen can still be read.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void listsOpensAnswersAndCreatesTickets() {
        assertEquals("خطا در نمایش مسیر", text(row(tickets, 0), R.id.tvTicketTitle));
        assertEquals("درحال بررسی", text(row(tickets, 0), R.id.tvTicketModel));
        assertEquals("پاسخ داده شده", text(row(tickets, 1), R.id.tvTicketModel));

        // Clicking ticket 1 opens its detail card and starts loading its two messages.
        row(tickets, 1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardTicketDetail).getVisibility());
        // The title is looked up from the root view because the detail card is part of the
        // activity's own layout.
        assertEquals("مشکل در تسویه حساب", text(screen.findViewById(R.id.main), R.id.tvDetailTitle));
        TestSupport.waitUntil("its messages", () -> messages.getAdapter().getItemCount() == 2);
        assertEquals("پشتیبانی", text(row(messages, 1), R.id.tvMessageSender));

        type(R.id.etNewMessage, "ممنون، دریافت شد");
        screen.findViewById(R.id.btnSendMessage).performClick();
        // The count going from 2 to 3 shows the send reached the server and the list was reloaded;
        // the sender name comes back as the driver's own.
        TestSupport.waitUntil("the sent message", () -> messages.getAdapter().getItemCount() == 3);
        assertEquals("ممنون، دریافت شد", text(row(messages, 2), R.id.tvMessageContent));
        assertEquals("علی رضایی", text(row(messages, 2), R.id.tvMessageSender));

        screen.findViewById(R.id.cardNewTicket).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutNewTicketForm).getVisibility());
        type(R.id.etTicketTitle, "درخواست تغییر خودرو");
        type(R.id.etTicketContent, "خودروی جدید خریده‌ام.");
        ((Spinner) screen.findViewById(R.id.spinnerBakhsh)).setSelection(3);
        screen.findViewById(R.id.btnCreateTicket).performClick();
        // The created ticket is listed at index 0, and the form is hidden again afterwards.
        TestSupport.waitUntil("the new ticket on top", () -> tickets.getAdapter().getItemCount() == 3);
        assertEquals("درخواست تغییر خودرو", text(row(tickets, 0), R.id.tvTicketTitle));
        assertEquals("پشتیبانی", text(row(tickets, 0), R.id.tvTicketBakhsh));
        assertEquals(View.GONE, screen.findViewById(R.id.layoutNewTicketForm).getVisibility());
    }

    @Test
    public void closingTheTicketWhileItsMessageIsSentKeepsTheMessage() {
        row(tickets, 1).performClick();
        TestSupport.waitUntil("its messages", () -> messages.getAdapter().getItemCount() == 2);
        type(R.id.etNewMessage, "ممنون");
        screen.findViewById(R.id.btnSendMessage).performClick();
        // The card is closed right after the send, before its answer arrives; the toast below
        // shows the response was still handled.
        screen.findViewById(R.id.imgCloseDetail).performClick();
        TestSupport.waitUntil("the send's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("پیام با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());
        row(tickets, 1).performClick();
        // Reopening the same ticket shows three messages, so the message sent from the closed card
        // was stored.
        TestSupport.waitUntil("the sent message", () -> messages.getAdapter().getItemCount() == 3);
    }

    @Test
    public void incompleteTicketIsNotSent() {
        // The toggle icon opens the same form that the new-ticket card opens.
        screen.findViewById(R.id.imgToggleNewTicket).performClick();
        type(R.id.etTicketContent, "متن");
        ((Spinner) screen.findViewById(R.id.spinnerBakhsh)).setSelection(1);
        screen.findViewById(R.id.btnCreateTicket).performClick();
        // An empty title is reported on the title field itself through its error text.
        assertEquals("عنوان تیکت را وارد کنید", ((EditText) screen.findViewById(R.id.etTicketTitle)).getError().toString());

        type(R.id.etTicketTitle, "عنوان");
        ((Spinner) screen.findViewById(R.id.spinnerBakhsh)).setSelection(0);
        screen.findViewById(R.id.btnCreateTicket).performClick();
        // With a title but department 0 selected, the refusal comes as a toast instead.
        assertEquals("لطفا بخش مورد نظر را انتخاب کنید", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btnRefreshTickets).performClick();
        // The progress bar returning to GONE marks the end of the reload; still having two tickets
        // proves neither refused form created one.
        TestSupport.waitUntil("reloaded", () -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(2, tickets.getAdapter().getItemCount());
    }
}
