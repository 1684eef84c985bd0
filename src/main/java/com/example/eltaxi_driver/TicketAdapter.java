/*
 * Feeds a RecyclerView with Ticket rows. onCreateViewHolder inflates item_ticket and
 * TicketViewHolder caches its views. onBindViewHolder fills those views from the ticket at that
 * position: it shortens the body text, splits the date over two lines and picks a status label and
 * colour. The adapter keeps the caller's list reference, so updateTickets swaps it and addTicket
 * inserts into it before notifying, and row clicks go to the listener, if one is set.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

    /**
     * Read by getItemCount and onBindViewHolder, and addTicket inserts at index 0, so it must be a
     * mutable list.
     */
    private List<Ticket> ticketList;
    private Context context;
    private OnTicketClickListener onTicketClickListener;

    public interface OnTicketClickListener {
        void onTicketClick(Ticket ticket);
    }

    public TicketAdapter(List<Ticket> ticketList, Context context) {
        this.ticketList = ticketList;
        this.context = context;
    }

    public void setOnTicketClickListener(OnTicketClickListener listener) {
        this.onTicketClickListener = listener;
    }

    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        Ticket ticket = ticketList.get(position);

        holder.tvTicketTitle.setText(ticket.getTitle());
        holder.tvTicketBakhsh.setText(ticket.getBakhsh());
        holder.tvTicketId.setText("#" + ticket.getId());
        holder.tvTicketDate.setText(formatDate(ticket.getDate()));

        String preview = ticket.getMatn();
        // A body over 50 characters is cut to its first 50 plus "...", so a 120-character body
        // shows as 53 characters. A body of exactly 50 stays whole, and a null body is passed
        // through as is.
        if (preview != null && preview.length() > 50) {
            preview = preview.substring(0, 50) + "...";
        }
        holder.tvTicketPreview.setText(preview);

        String status = ticket.getStatus();
        // Only the exact value in_progress, after trimming surrounding spaces, gets the
        // in-progress label and orange bar. Any other status falls through to the answered label
        // and green bar.
        if (status.trim().equals("in_progress")) {
            holder.tvTicketModel.setText("درحال بررسی");
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(android.R.color.holo_orange_dark));
        } else {
            holder.tvTicketModel.setText("پاسخ داده شده");
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(android.R.color.holo_green_light));
        }

        // The listener field is read at click time, not bind time, so a listener set after binding
        // still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onTicketClickListener != null) {
                onTicketClickListener.onTicketClick(ticket);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ticketList.size();
    }

    /**
     * Keeps the first space-separated part, a line break and the first five characters of the
     * second part, so a time like hh:mm:ss shows as hh:mm. If the second part is shorter than five
     * characters, the substring throw is caught and the input comes back unchanged, as it also
     * does when there is no space.
     */
    private String formatDate(String date) {
        if (date == null || date.isEmpty()) return "";

        try {
            if (date.contains(" ")) {
                String[] parts = date.split(" ");
                if (parts.length >= 2) {
                    return parts[0] + "\n" + parts[1].substring(0, 5);
                }
            }
        } catch (Exception e) {
        }

        return date;
    }

    public void updateTickets(List<Ticket> newTickets) {
        this.ticketList = newTickets;
        notifyDataSetChanged();
    }

    public void addTicket(Ticket ticket) {
        ticketList.add(0, ticket);
        notifyItemInserted(0);
    }

    public static class TicketViewHolder extends RecyclerView.ViewHolder {
        TextView tvTicketTitle, tvTicketBakhsh, tvTicketModel;
        TextView tvTicketId, tvTicketDate, tvTicketPreview;
        View viewStatus;

        public TicketViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTicketTitle = itemView.findViewById(R.id.tvTicketTitle);
            tvTicketBakhsh = itemView.findViewById(R.id.tvTicketBakhsh);
            tvTicketModel = itemView.findViewById(R.id.tvTicketModel);
            tvTicketId = itemView.findViewById(R.id.tvTicketId);
            tvTicketDate = itemView.findViewById(R.id.tvTicketDate);
            tvTicketPreview = itemView.findViewById(R.id.tvTicketPreview);
            viewStatus = itemView.findViewById(R.id.viewStatus);
        }
    }
}
