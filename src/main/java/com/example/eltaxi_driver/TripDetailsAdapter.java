/*
 * Feeds a RecyclerView with TripDetail rows. onCreateViewHolder inflates item_trip_detail,
 * TripViewHolder caches five text views, and onBindViewHolder labels each value, passing both
 * amounts through formatMoney. updateList refills the list handed to the constructor in place, so
 * the caller's list changes too.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TripDetailsAdapter extends RecyclerView.Adapter<TripDetailsAdapter.TripViewHolder> {
    private Context context;
    private ArrayList<TripDetail> list;

    public TripDetailsAdapter(Context context, ArrayList<TripDetail> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trip_detail, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TripViewHolder holder, int position) {
        TripDetail trip = list.get(position);

        holder.tvTripId.setText("سفر #" + trip.getIdsafar());
        holder.tvTripDate.setText(trip.getTransactionDate());
        holder.tvTripTotal.setText("کل: " + formatMoney(trip.getMablagKol()));
        holder.tvTripNet.setText("خالص: " + formatMoney(trip.getMablagKhales()));
        // The double score is joined as text, so 4.5 shows as 4.5 and a score of 5 as 5.0.
        holder.tvTripRate.setText("امتیاز: " + trip.getScore());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(ArrayList<TripDetail> newList) {
        // Clearing runs first, so passing the adapter's own list object leaves it empty.
        this.list.clear();
        this.list.addAll(newList);
        notifyDataSetChanged();
    }

    private String formatMoney(double amount) {
        // The #,### pattern drops decimals, rounding half to even, and groups thousands with the
        // default locale's separator. For example, 1234567.6 becomes 1,234,568 followed by the
        // word تومان.
        return new DecimalFormat("#,###").format(amount) + " تومان";
    }

    static class TripViewHolder extends RecyclerView.ViewHolder {
        TextView tvTripId, tvTripDate, tvTripTotal, tvTripNet, tvTripRate;

        public TripViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTripId = itemView.findViewById(R.id.tvTripId);
            tvTripDate = itemView.findViewById(R.id.tvTripDate);
            tvTripTotal = itemView.findViewById(R.id.tvTripTotal);
            tvTripNet = itemView.findViewById(R.id.tvTripNet);
            tvTripRate = itemView.findViewById(R.id.tvTripRate);
        }
    }
}
