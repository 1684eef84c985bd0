package com.example.eltaxi_driver;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.example.eltaxi_driver.databinding.ActivityTripNotificationBinding;

/**
 * The trip popup the service raises while the app is in the background: origin, destination and
 * price of the offer, with 30 s to accept (the main screen takes the trip) or reject (the service
 * answers the server). When the time runs out the popup closes.
 */
public class TripNotificationActivity extends AppCompatActivity {
    private static final int TIMEOUT_SECONDS = 30;

    private ActivityTripNotificationBinding binding;
    private CountDownTimer countDownTimer;
    private String tripId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Over the lock screen, waking the screen: both calls need API 27.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            NotificationApiHelper.setShowWhenLocked(this, true);
            NotificationApiHelper.setTurnScreenOn(this, true);
        }
        binding = ActivityTripNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnAccept.setOnClickListener(v -> {
            // The same intent as the notification's accept action.
            Intent accept = new Intent(this, DriverMainActivity.class);
            accept.putExtra("action", "ACCEPT_TRIP");
            accept.putExtra("trip_id", tripId);
            startActivity(accept);
            finish();
        });
        binding.btnReject.setOnClickListener(v -> {
            Intent reject = new Intent(this, DriverBackgroundService.class);
            reject.putExtra("action", "REJECT_TRIP");
            reject.putExtra("trip_id", tripId);
            startService(reject);
            finish();
        });
        showTrip(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The service starts the popup SINGLE_TOP, so a newer offer arrives here. Each poll raises
        // a still pending offer again, which leaves its countdown running.
        super.onNewIntent(intent);
        if (tripId != null && tripId.equals(intent.getStringExtra("trip_id"))) return;
        setIntent(intent);
        showTrip(intent);
    }

    private void showTrip(Intent intent) {
        tripId = intent.getStringExtra("trip_id");
        binding.tvOrigin.setText("مبدا: " + intent.getStringExtra("startaddress"));
        binding.tvDestination.setText("مقصد: " + intent.getStringExtra("endaddress"));
        String fare = intent.getStringExtra("userprice");
        try {
            binding.tvPrice.setText(String.format("%,d تومان", Long.parseLong(fare)));
        } catch (NumberFormatException e) {
            binding.tvPrice.setText(fare + " تومان");
        }

        if (countDownTimer != null) countDownTimer.cancel();
        binding.progressTimer.setMax(TIMEOUT_SECONDS);
        showSecondsLeft(TIMEOUT_SECONDS);
        countDownTimer = new CountDownTimer(TIMEOUT_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSecondsLeft((int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                showSecondsLeft(0);
                finish();
            }
        }.start();
    }

    private void showSecondsLeft(int seconds) {
        binding.progressTimer.setProgress(seconds);
        binding.tvTimer.setText(String.valueOf(seconds));
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
