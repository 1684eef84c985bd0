/*
 * Lists the signed-in driver's past trips, fetched from the portal once when the screen is
 * created, using the code stored under Hawk "user". The JSON objects of the reply are kept as they
 * arrive in trips, which the inner adapter reads for each row. A row's invoice button opens
 * EndTripActivity with that trip's ids.
 */
package com.example.eltaxi_driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.eltaxi_driver.databinding.ModelpishinBinding;
import com.example.eltaxi_driver.databinding.PishinBinding;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The driver's past trips, newest first; each opens its invoice and rating on EndTripActivity. */
public class Pishin extends AppCompatActivity {
    private static final String TRIPS_URL = "https://driver-portal.example/api/get_trips.php?melicod=";

    /**
     * Shared by loadTrips, which refills it, and TripAdapter, which binds row i to element i.
     */
    private final List<JSONObject> trips = new ArrayList<>();
    private PishinBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PishinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hawk must be ready before loadTrips reads the stored driver code.
        Hawk.init(this).build();

        binding.back.setOnClickListener(v -> finish());
        binding.recpishine.setLayoutManager(new LinearLayoutManager(this));
        binding.recpishine.setAdapter(new TripAdapter());
        loadTrips();
    }

    private void loadTrips() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, TRIPS_URL + Hawk.get("user"), null,
                response -> {
                    JSONArray list = response.optJSONArray("trips");
                    // A reply without success true or without a trips array keeps the rows already
                    // shown and only shows the server's message.
                    if (!response.optBoolean("success") || list == null) {
                        Toast.makeText(this, response.optString("message", "خطا در دریافت اطلاعات"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Cleared first so a repeated load replaces the rows instead of appending to
                    // them.
                    trips.clear();
                    for (int i = 0; i < list.length(); i++) {
                        trips.add(list.optJSONObject(i));
                    }
                    // The whole list is redrawn because every row may have changed.
                    binding.recpishine.getAdapter().notifyDataSetChanged();
                },
                error -> Toast.makeText(this, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show());
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void openInvoice(JSONObject trip) {
        Intent intent = new Intent(this, EndTripActivity.class);
        // optString yields an empty string for a missing key, so EndTripActivity gets empty ids
        // rather than null.
        intent.putExtra("idsafar", trip.optString("idsafar"));
        intent.putExtra("iddriver", trip.optString("iddriver"));
        intent.putExtra("iduser", trip.optString("iduser"));
        startActivity(intent);
    }

    private class TripAdapter extends RecyclerView.Adapter<TripAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ModelpishinBinding item;

            Holder(ModelpishinBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ModelpishinBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            JSONObject trip = trips.get(position);
            ModelpishinBinding item = holder.item;
            // optLong gives 0 for a missing price, and the comma flag groups thousands by the
            // default locale; for example 125000 becomes "125,000 تومان" under an English locale.
            item.texprice.setText(String.format("%,d تومان", trip.optLong("price")));
            item.textcar.setText(trip.optString("car"));
            item.textdriver.setText(trip.optString("driver_name"));
            item.textmabda.setText(trip.optString("startaddress"));
            item.textmaghsad.setText(trip.optString("endaddress"));
            item.texttarikh.setText(trip.optString("date"));
            String picurl = trip.optString("picurl");
            if (picurl.isEmpty()) {
                // Set explicitly so a reused row does not keep the picture of the trip it showed
                // before.
                item.picdriver.setImageResource(R.drawable.prof_icon);
            } else {
                // picurl is a path relative to the portal host; a failed load falls back to the
                // same placeholder icon.
                Picasso.get().load("https://driver-portal.example/" + picurl).error(R.drawable.prof_icon).into(item.picdriver);
            }
            item.setfactor.setOnClickListener(v -> openInvoice(trip));
        }

        @Override
        public int getItemCount() {
            return trips.size();
        }
    }
}
