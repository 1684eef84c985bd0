/*
 * Drives a driver-side support-ticket screen that talks to HTTP endpoints through one Volley
 * queue. onCreate wires the views, the department spinner, two RecyclerViews and the click
 * handlers, then fetches the user's tickets. Tapping a ticket fills a detail card and fetches that
 * ticket's messages, and the send button posts a reply to the selected ticket. The ticket and
 * message lists are owned here and shared by reference with their adapters, so each response
 * replaces list contents in place and then notifies the adapter. selectedTicket ties the detail
 * panel to message sending and is cleared when the panel closes.
 */
package com.example.eltaxi_driver;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives ticket taps from TicketAdapter through onTicketClick, which opens the detail panel for
 * that ticket.
 */
public class ChatActivity extends AppCompatActivity implements TicketAdapter.OnTicketClickListener {

    // UI Components
    private CardView cardNewTicket;
    private ImageView imgToggleNewTicket;
    private LinearLayout layoutNewTicketForm;
    private TextInputEditText etTicketTitle, etTicketModel, etTicketContent;
    private Spinner spinnerBakhsh;
    private Button btnCreateTicket;

    private RecyclerView recyclerViewTickets;
    private Button btnRefreshTickets;
    private ProgressBar progressBar;
    private TextView tvNoTickets;

    // Ticket Detail Panel
    private CardView cardTicketDetail;
    private TextView tvDetailTitle, tvDetailBakhsh, tvDetailModel, tvDetailContent, tvDetailDate;
    private ImageView imgCloseDetail;

    // Message Panel
    private TextInputEditText etNewMessage;
    private Button btnSendMessage;
    private RecyclerView recyclerViewMessages;

    // Data
    private TicketAdapter ticketAdapter;
    private MessageAdapter messageAdapter;
    private List<Ticket> ticketList;
    private List<Message> messageList;
    /**
     * Mirrors whether layoutNewTicketForm is shown; toggleNewTicketForm is the only place that
     * flips it, so the form's visibility and this flag must change together.
     */
    private boolean isNewTicketFormVisible = false;
    /**
     * Set on ticket tap and reset to null by hideTicketDetail; sendNewMessage refuses to send
     * while it is null.
     */
    private Ticket selectedTicket = null;

    // Network
    private RequestQueue requestQueue;

    /**
     * Every endpoint below is this base plus a script name, so changing the host here moves all
     * four requests.
     */
    private static final String BASE_URL = "https://ridehail.example/driverapp/";
    private static final String GET_TICKETS_URL = BASE_URL + "get_tickets.php";
    private static final String CREATE_TICKET_URL = BASE_URL + "create_ticket.php";
    private static final String GET_MESSAGES_URL = BASE_URL + "get_messages.php";
    private static final String SEND_MESSAGE_URL = BASE_URL + "send_message.php";

    /**
     * The default "1" is overwritten in initViews by the value stored under "user". It is sent as
     * the userid query parameter, the ticket creator and the message sender_id.
     */
    private String currentUserId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatactivity);

        // Pads the root by the system-bar insets so content is not drawn under the status or
        // navigation bars. Returning the insets unconsumed lets child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        initViews();
        setupSpinner();
        setupRecyclerViews();
        setupClickListeners();

        // The queue must exist before loadTickets, which adds to it at once; the click handlers
        // only reach it later, on user taps.
        requestQueue = Volley.newRequestQueue(this);
        loadTickets();
    }

    private void initViews() {
        // Hawk has to be initialised before the Hawk.get call below reads the stored user id.
        Hawk.init(this).build();

        // New Ticket Views
        cardNewTicket = findViewById(R.id.cardNewTicket);
        imgToggleNewTicket = findViewById(R.id.imgToggleNewTicket);
        layoutNewTicketForm = findViewById(R.id.layoutNewTicketForm);
        etTicketTitle = findViewById(R.id.etTicketTitle);
        etTicketModel = findViewById(R.id.etTicketModel);
        etTicketContent = findViewById(R.id.etTicketContent);
        spinnerBakhsh = findViewById(R.id.spinnerBakhsh);
        btnCreateTicket = findViewById(R.id.btnCreateTicket);

        // Runs inside view setup, so currentUserId is already set before onCreate's first
        // loadTickets builds its URL.
        currentUserId = Hawk.get("user");

        // Tickets Views
        recyclerViewTickets = findViewById(R.id.recyclerViewTickets);
        btnRefreshTickets = findViewById(R.id.btnRefreshTickets);
        progressBar = findViewById(R.id.progressBar);
        tvNoTickets = findViewById(R.id.tvNoTickets);

        // Ticket Detail Views
        cardTicketDetail = findViewById(R.id.cardTicketDetail);
        tvDetailTitle = findViewById(R.id.tvDetailTitle);
        tvDetailBakhsh = findViewById(R.id.tvDetailBakhsh);
        tvDetailModel = findViewById(R.id.tvDetailModel);
        tvDetailContent = findViewById(R.id.tvDetailContent);
        tvDetailDate = findViewById(R.id.tvDetailDate);
        imgCloseDetail = findViewById(R.id.imgCloseDetail);

        // Message Views
        etNewMessage = findViewById(R.id.etNewMessage);
        btnSendMessage = findViewById(R.id.btnSendMessage);
        recyclerViewMessages = findViewById(R.id.recyclerViewMessages);
    }

    private void setupSpinner() {
        // Index 0 is a prompt rather than a department; createNewTicket rejects position 0, and
        // the chosen label itself is posted as bakhsh.
        String[] bakhshArray = {"انتخاب بخش...", "فنی", "فروش", "پشتیبانی", "مالی", "مدیریت"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, bakhshArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBakhsh.setAdapter(adapter);
    }

    private void setupRecyclerViews() {
        // Tickets RecyclerView
        ticketList = new ArrayList<>();
        // ticketList is handed over here and later only cleared and refilled, never reassigned, so
        // the adapter keeps seeing the same list object.
        ticketAdapter = new TicketAdapter(ticketList, this);
        ticketAdapter.setOnTicketClickListener(this);
        recyclerViewTickets.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTickets.setAdapter(ticketAdapter);

        // Messages RecyclerView
        messageList = new ArrayList<>();
        // Same shared-list arrangement as the tickets: loadTicketMessages and hideTicketDetail
        // mutate messageList in place.
        messageAdapter = new MessageAdapter(messageList, this);
        recyclerViewMessages.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMessages.setAdapter(messageAdapter);
    }

    private void setupClickListeners() {
        // Both the card and its arrow icon toggle the form, so a tap on either changes the same
        // state.
        cardNewTicket.setOnClickListener(v -> toggleNewTicketForm());
        imgToggleNewTicket.setOnClickListener(v -> toggleNewTicketForm());
        btnCreateTicket.setOnClickListener(v -> createNewTicket());
        btnRefreshTickets.setOnClickListener(v -> loadTickets());
        imgCloseDetail.setOnClickListener(v -> hideTicketDetail());
        btnSendMessage.setOnClickListener(v -> sendNewMessage());
    }

    /**
     * Swaps the form between GONE and VISIBLE and sets the arrow to match the new state, then
     * flips the flag. For example, a collapsed form becomes visible with the "less" arrow, and the
     * flag becomes true.
     */
    private void toggleNewTicketForm() {
        if (isNewTicketFormVisible) {
            layoutNewTicketForm.setVisibility(View.GONE);
            imgToggleNewTicket.setImageResource(R.drawable.ic_expand_more);
        } else {
            layoutNewTicketForm.setVisibility(View.VISIBLE);
            imgToggleNewTicket.setImageResource(R.drawable.ic_expand_less);
        }
        isNewTicketFormVisible = !isNewTicketFormVisible;
    }

    /**
     * Shows the spinner, then GETs this user's tickets as a JSON array. id, title, userid, matn,
     * date, bakhsh and status are required, since getInt and getString throw when a key is
     * missing; model and dateedit fall back to "".
     */
    private void loadTickets() {
        showProgress(true);

        String url = GET_TICKETS_URL + "?userid=" + currentUserId;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Tickets are parsed into a temporary list first, so a JSONException
                            // on, say, the third item leaves ticketList and the screen unchanged.
                            List<Ticket> tickets = new ArrayList<>();

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject ticketJson = response.getJSONObject(i);

                                Ticket ticket = new Ticket();
                                ticket.setId(ticketJson.getInt("id"));
                                ticket.setTitle(ticketJson.getString("title"));
                                ticket.setModel(ticketJson.optString("model", ""));
                                ticket.setUserid(ticketJson.getInt("userid"));
                                ticket.setMatn(ticketJson.getString("matn"));
                                ticket.setDate(ticketJson.getString("date"));
                                ticket.setDateedit(ticketJson.optString("dateedit", ""));
                                ticket.setBakhsh(ticketJson.getString("bakhsh"));
                                ticket.setStatus(ticketJson.getString("status"));

                                tickets.add(ticket);
                            }

                            // Replaces the shared list's contents in place, so the adapter's
                            // reference stays valid, then redraws every row.
                            ticketList.clear();
                            ticketList.addAll(tickets);
                            ticketAdapter.notifyDataSetChanged();

                            showProgress(false);
                            // Runs after the list is refilled so the empty-state check sees the
                            // new count. Zero tickets shows tvNoTickets instead of the list.
                            updateTicketListUI();

                        } catch (JSONException e) {
                            showProgress(false);
                            showError("خطا در پردازش داده‌ها: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures only hide the spinner and toast; the previously
                        // shown tickets stay as they were.
                        showProgress(false);
                        showError("خطا در بارگذاری تیکت‌ها: " + error.getMessage());
                    }
                }
        );

        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Validates in order: trimmed title, then trimmed content, then department. The first failure
     * marks that field or toasts and returns before any request is sent. model may be empty.
     */
    private void createNewTicket() {
        String title = etTicketTitle.getText().toString().trim();
        String model = etTicketModel.getText().toString().trim();
        String content = etTicketContent.getText().toString().trim();

        if (title.isEmpty()) {
            etTicketTitle.setError("عنوان تیکت را وارد کنید");
            etTicketTitle.requestFocus();
            return;
        }

        if (content.isEmpty()) {
            etTicketContent.setError("متن تیکت را وارد کنید");
            etTicketContent.requestFocus();
            return;
        }

        // Position 0 is the prompt entry, so reaching this check with no department picked stops
        // here.
        if (spinnerBakhsh.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "لطفا بخش مورد نظر را انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }

        String bakhsh = spinnerBakhsh.getSelectedItem().toString();

        // Disabling the button blocks duplicate submissions while the POST is in flight. Every
        // response path below re-enables it and restores its label.
        btnCreateTicket.setEnabled(false);
        btnCreateTicket.setText("در حال ایجاد...");

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, CREATE_TICKET_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a JSON object with a boolean "success". A non-JSON body or a
                            // missing key raises JSONException and shows the generic parse error.
                            JSONObject jsonResponse = new JSONObject(response);
                            boolean success = jsonResponse.getBoolean("success");

                            if (success) {
                                clearNewTicketForm();
                                // The form was open for the create button to be tapped, so
                                // flipping the flag here collapses it. loadTickets then re-fetches
                                // the list so the new ticket appears.
                                toggleNewTicketForm();
                                loadTickets();
                                Toast.makeText(ChatActivity.this,
                                        "تیکت با موفقیت ایجاد شد", Toast.LENGTH_SHORT).show();
                            } else {
                                // A server-supplied "message" is shown when present; otherwise the
                                // default text is used.
                                String message = jsonResponse.optString("message", "خطا در ایجاد تیکت");
                                showError(message);
                            }
                        } catch (JSONException e) {
                            showError("خطا در پردازش پاسخ سرور");
                        }

                        // Placed after the try/catch so the button is restored on success,
                        // rejection and parse errors alike.
                        btnCreateTicket.setEnabled(true);
                        btnCreateTicket.setText("ایجاد تیکت");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError("خطا در ارتباط با سرور: " + error.toString());
                        btnCreateTicket.setEnabled(true);
                        btnCreateTicket.setText("ایجاد تیکت");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("model", model);
                params.put("matn", content);
                params.put("bakhsh", bakhsh);
                params.put("userid", currentUserId);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    private void clearNewTicketForm() {
        etTicketTitle.setText("");
        etTicketModel.setText("");
        etTicketContent.setText("");
        spinnerBakhsh.setSelection(0);
    }

    @Override
    public void onTicketClick(Ticket ticket) {
        selectedTicket = ticket;
        showTicketDetail(ticket);
        loadTicketMessages(ticket.getId());
    }

    private void showTicketDetail(Ticket ticket) {
        tvDetailTitle.setText(ticket.getTitle());
        tvDetailBakhsh.setText(ticket.getBakhsh());
        tvDetailModel.setText(ticket.getModel());
        tvDetailContent.setText(ticket.getMatn());
        tvDetailDate.setText("تاریخ ایجاد: " + ticket.getDate());

        cardTicketDetail.setVisibility(View.VISIBLE);
        // Clears any draft so text typed for a previously opened ticket is not sent to this one.
        etNewMessage.setText("");
    }

    /**
     * Hides the panel and drops the selection so sends are refused, and empties the shared message
     * list so the next ticket does not briefly show old messages.
     */
    private void hideTicketDetail() {
        cardTicketDetail.setVisibility(View.GONE);
        selectedTicket = null;
        messageList.clear();
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * GETs the thread for ticketId as a JSON array. id, ticket_id, content and date are required;
     * sender_name and sender_type get defaults. It shows no progress indicator, and a parse or
     * network error leaves the current messages untouched.
     */
    private void loadTicketMessages(int ticketId) {
        String url = GET_MESSAGES_URL + "?ticket_id=" + ticketId;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // As with tickets, parsing into a temporary list keeps messageList
                            // intact if any item is malformed.
                            List<Message> messages = new ArrayList<>();

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject messageJson = response.getJSONObject(i);

                                Message message = new Message();
                                message.setId(messageJson.getInt("id"));
                                message.setTicketId(messageJson.getInt("ticket_id"));
                                message.setContent(messageJson.getString("content"));
                                message.setSenderName(messageJson.optString("sender_name", "کاربر"));
                                message.setSenderType(messageJson.optString("sender_type", "user"));
                                message.setDate(messageJson.getString("date"));

                                messages.add(message);
                            }

                            messageList.clear();
                            messageList.addAll(messages);
                            messageAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            showError("خطا در بارگذاری پیام‌ها: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError("خطا در بارگذاری پیام‌ها: " + error.getMessage());
                    }
                }
        );

        requestQueue.add(jsonArrayRequest);
    }

    private void sendNewMessage() {
        // Without a selected ticket there is no ticket_id to post, so the send is rejected up
        // front.
        if (selectedTicket == null) {
            showError("ابتدا تیکتی را انتخاب کنید");
            return;
        }

        String messageContent = etNewMessage.getText().toString().trim();

        if (messageContent.isEmpty()) {
            etNewMessage.setError("متن پیام را وارد کنید");
            etNewMessage.requestFocus();
            return;
        }

        // Locks the send button until a response or error arrives, mirroring the create-ticket
        // flow.
        btnSendMessage.setEnabled(false);
        btnSendMessage.setText("در حال ارسال...");
        // The ticket is captured now because Volley builds the body later; the request targets the
        // ticket selected at tap time even if the selection changes meanwhile.
        final Ticket ticket = selectedTicket;

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, SEND_MESSAGE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            boolean success = jsonResponse.getBoolean("success");

                            if (success) {
                                etNewMessage.setText("");
                                // The reload reads the current selection rather than the captured
                                // ticket, and is skipped when the panel was closed, which set
                                // selectedTicket to null.
                                if (selectedTicket != null) {
                                    loadTicketMessages(selectedTicket.getId());
                                }
                                Toast.makeText(ChatActivity.this,
                                        "پیام با موفقیت ارسال شد", Toast.LENGTH_SHORT).show();
                            } else {
                                String message = jsonResponse.optString("message", "خطا در ارسال پیام");
                                showError(message);
                            }
                        } catch (JSONException e) {
                            showError("خطا در پردازش پاسخ سرور");
                        }

                        btnSendMessage.setEnabled(true);
                        btnSendMessage.setText("ارسال پیام");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError("خطا در ارتباط با سرور: " + error.getMessage());
                        btnSendMessage.setEnabled(true);
                        btnSendMessage.setText("ارسال پیام");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ticket_id", String.valueOf(ticket.getId()));
                params.put("content", messageContent);
                params.put("sender_id", currentUserId);
                // Fixed as "driver" for messages sent from this screen; incoming messages without
                // a type are parsed as "user".
                params.put("sender_type", "driver");
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    private void showProgress(boolean show) {
        // Toggles between VISIBLE and GONE, so the spinner takes no space while hidden.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateTicketListUI() {
        // Shows exactly one of the placeholder text or the RecyclerView, depending on whether any
        // tickets are loaded.
        if (ticketList.isEmpty()) {
            tvNoTickets.setVisibility(View.VISIBLE);
            recyclerViewTickets.setVisibility(View.GONE);
        } else {
            tvNoTickets.setVisibility(View.GONE);
            recyclerViewTickets.setVisibility(View.VISIBLE);
        }
    }

    private void showError(String message) {
        // Uses a long toast so server and parse messages stay readable.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // The filter accepts every request, so all pending calls are cancelled before stop(). Once
        // cancelled, Volley does not deliver their callbacks to this destroyed activity's views.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }
}
