/*
 * Runs a chat screen for one trip, keyed by the trip id from the launching intent. The screen
 * fetches the trip's messages, shows them in a list, and refreshes them on a timer. Typed or
 * quick-reply text is first shown locally, then posted to the server. After a successful send the
 * messages are fetched again. The list, its adapter and the trip id are shared by the send, load
 * and poll paths, so onCreate must set them up before the first load or poll.
 */
package com.example.eltaxi_driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pm extends AppCompatActivity {

    /**
     * Both endpoints are called with POST and form parameters built in each request's getParams.
     */
    public static final String GET_MESSAGES = "https://rides.example/app/get_messages_du.php";

    public static final String SEND_MESSAGE = "https://rides.example/app/send_message_du.php";

    RecyclerView recpm;

    EditText etMessage;

    ImageButton btnSend, exitbtn;

    Button btnQuick1, btnQuick2, btnQuick3, btnQuick4, btnQuick5, btnQuick6;

    ChatduAdapter messageAdapter;

    List<ChatduModel> messageList;

    /**
     * Trip id sent with every load and send request; the requests read it when they are sent.
     */
    String idsafarin;

    Handler handler;
    /**
     * Kept as fields so onDestroy can remove the pending poll from the same handler.
     */
    Runnable messageRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Adjust-resize lets the input field and quick buttons stay above the soft keyboard.
        setContentView(R.layout.pm);

        initViews();

        // Must run before loadMessages, because its response handler uses the adapter and list
        // created here.
        setupRecyclerView();

        // Read before the first load and before polling starts, since both build their parameters
        // from this value.
        idsafarin = getIntent().getExtras().getString("idsafar");

        loadMessages();

        // handler.post runs the first poll on the next main-loop pass, so two loads are queued
        // right at startup.
        startMessagePolling();

        btnSend.setOnClickListener(v -> sendMessage());
        exitbtn.setOnClickListener(v -> finish());

        setupQuickButtons();
    }

    private void initViews() {
        recpm = findViewById(R.id.recpm);
        etMessage = findViewById(R.id.editTextText5);
        btnSend = findViewById(R.id.imageButton7);
        exitbtn = findViewById(R.id.exitbtn);
        btnQuick1 = findViewById(R.id.btn_quick_1);
        btnQuick2 = findViewById(R.id.btn_quick_2);
        btnQuick3 = findViewById(R.id.btn_quick_3);
        btnQuick4 = findViewById(R.id.btn_quick_4);
        btnQuick5 = findViewById(R.id.btn_quick_5);
        btnQuick6 = findViewById(R.id.btn_quick_6);
    }

    private void setupQuickButtons() {

        btnQuick1.setOnClickListener(v -> sendPredefinedMessage("سلام"));

        btnQuick2.setOnClickListener(v -> sendPredefinedMessage("در مسیر مبدا هستم"));

        btnQuick3.setOnClickListener(v -> sendPredefinedMessage("تا چنددقیقه دیگه میرسم"));

        btnQuick4.setOnClickListener(v -> sendPredefinedMessage("در ترافیک هستم"));

        btnQuick5.setOnClickListener(v -> sendPredefinedMessage("متوجه شدم"));

        btnQuick6.setOnClickListener(v -> sendPredefinedMessage("من رسیدم"));
    }

    private void setupRecyclerView() {
        messageList = new ArrayList<>();
        messageAdapter = new ChatduAdapter(messageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps short conversations at the bottom, next to the input field.
        layoutManager.setStackFromEnd(true);
        recpm.setLayoutManager(layoutManager);
        recpm.setAdapter(messageAdapter);
    }

    private void sendMessage() {
        String messageText = etMessage.getText().toString().trim();

        // Input is trimmed first, so a message of only spaces also gets the toast and is not sent.
        if (TextUtils.isEmpty(messageText)) {
            Toast.makeText(this, "لطفا پیام خود را بنویسید", Toast.LENGTH_SHORT).show();
            return;
        }

        sendMessageToServer(messageText);

        // The field is cleared as soon as the request is queued, so on a failed send the text is
        // not put back.
        etMessage.setText("");
    }

    /**
     * Quick replies skip the empty check and leave whatever is typed in the field untouched.
     */
    private void sendPredefinedMessage(String message) {
        sendMessageToServer(message);
    }

    private void sendMessageToServer(String messageText) {

        // Show the message right away; it is removed again if sending fails
        String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        // The placeholder id "0" and the local clock time mark this as a local copy until the
        // server's list arrives.
        ChatduModel tempModel = new ChatduModel(
                "0", Hawk.get("user"), "user",
                messageText, currentTime
        );
        messageList.add(tempModel);
        // After the add, the new row is the last index; for example, 3 existing rows make size 4,
        // so position 3 is inserted and scrolled to.
        messageAdapter.notifyItemInserted(messageList.size() - 1);
        recpm.scrollToPosition(messageList.size() - 1);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SEND_MESSAGE,
                response -> {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("success");

                        if (success) {

                            // The server's list is fetched again and passed to the adapter in
                            // place of what is on screen.
                            loadMessages();
                        } else {
                            Toast.makeText(this, "خطا در ارسال پیام", Toast.LENGTH_SHORT).show();

                            // A poll may have reloaded the list meanwhile, so the shown copy is
                            // looked up rather than assumed last.
                            removeShown(tempModel);
                        }
                    } catch (JSONException e) {
                        // A malformed reply counts as a failed send.
                        e.printStackTrace();
                        Toast.makeText(this, "خطا در ارسال پیام", Toast.LENGTH_SHORT).show();
                        removeShown(tempModel);
                    }
                },
                error -> {
                    Toast.makeText(this, "خطا در اتصال", Toast.LENGTH_SHORT).show();

                    removeShown(tempModel);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("idsafar", idsafarin);
                params.put("sender_id", Hawk.get("user"));
                params.put("sender_type", "user");
                params.put("message", messageText);
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void removeShown(ChatduModel shown) {
        // indexOf returns -1 once the shown copy is no longer in the list, and then nothing is
        // removed.
        int at = messageList.indexOf(shown);
        if (at >= 0) {
            messageList.remove(at);
            messageAdapter.notifyItemRemoved(at);
        }
    }

    private void loadMessages() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_MESSAGES,
                response -> {

                    try {
                        // The reply must be a JSON array of message objects; each one needs all
                        // five string fields, or the whole reply is rejected.
                        JSONArray jsonArray = new JSONArray(response);
                        List<ChatduModel> newMessages = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject messageObj = jsonArray.getJSONObject(i);
                            ChatduModel message = new ChatduModel(
                                    messageObj.getString("id"),
                                    messageObj.getString("sender_id"),
                                    messageObj.getString("sender_type"),
                                    messageObj.getString("message"),
                                    messageObj.getString("time")
                            );
                            newMessages.add(message);
                        }

                        // The full list is handed to the adapter on each load, so every reply sets
                        // the complete conversation.
                        messageAdapter.updateMessages(newMessages);

                        // Guards against scrolling to position -1 when the trip has no messages.
                        if (messageAdapter.getItemCount() > 0) {
                            recpm.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the messages already shown stay as
                        // they were.
                        e.printStackTrace();
                    }
                },
                error -> {})
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("idsafar", idsafarin);
                // Loads send the sender's stored id under user_id, while sends use the same value
                // under sender_id.
                params.put("user_id", Hawk.get("user"));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void startMessagePolling() {
        handler = new Handler(Looper.getMainLooper());
        // Reloads the messages every 3 seconds until the activity is destroyed
        messageRunnable = new Runnable() {
            @Override
            public void run() {
                loadMessages();

                // The next run is timed from this call, not from the reply, so a server slower
                // than three seconds gets overlapping load requests.
                handler.postDelayed(this, 3000);
            }
        };
        handler.post(messageRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null && messageRunnable != null) {
            // Removing the queued runnable stops the chain, because each run only continues by
            // posting itself again.
            handler.removeCallbacks(messageRunnable);
        }
    }

}
