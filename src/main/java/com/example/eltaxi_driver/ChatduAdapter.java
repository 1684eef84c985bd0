/*
 * Renders chat messages as bubbles, styling each row as sent or received by comparing its sender
 * id with the user id read from Hawk under "user". The list passed in is held by reference:
 * addMessage appends to it and updateMessages replaces its contents, and each notifies the
 * RecyclerView of the change.
 */
package com.example.eltaxi_driver;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.List;

public class ChatduAdapter extends RecyclerView.Adapter<ChatduAdapter.MessageViewHolder> {
    private List<ChatduModel> messageList;
    /**
     * Read once in the constructor, so a later change to the stored user is not reflected in this
     * adapter.
     */
    private String currentUserId;

    public ChatduAdapter(List<ChatduModel> messageList) {
        this.messageList = messageList;
        this.currentUserId = Hawk.get("user", ""); // شناسه کاربر جاری

    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chatdu, parent, false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        ChatduModel message = messageList.get(position);

        holder.tvMessage.setText(message.getMessage());
        holder.tvTime.setText(message.getTime());

        // تعیین نوع پیام (ارسالی یا دریافتی)
        boolean isSent = message.getSenderId().equals(currentUserId);

        // The cast requires messageContainer's parent in item_chatdu to be a LinearLayout;
        // changing that parent type would throw here.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams)
                holder.messageContainer.getLayoutParams();

        // Both branches set the background, gravity and text colour because rows are recycled. A
        // property set in only one branch would carry over from the message previously bound to
        // that view.
        if (isSent) {
            // پیام ارسالی - سمت راست
            holder.messageContainer.setBackgroundResource(R.drawable.message_sent_bg);
            containerParams.gravity = Gravity.END;
            holder.tvMessage.setTextColor(Color.WHITE);
        } else {
            // پیام دریافتی - سمت چپ
            holder.messageContainer.setBackgroundResource(R.drawable.message_received_bg);
            containerParams.gravity = Gravity.START;
            holder.tvMessage.setTextColor(Color.BLACK);
        }

        // Re-assigning the params applies the modified gravity, so the bubble moves to its new
        // side.
        holder.messageContainer.setLayoutParams(containerParams);
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    // متد برای اضافه کردن پیام جدید
    public void addMessage(ChatduModel message) {
        messageList.add(message);
        // The new item's position is size minus one after the add; a list of 4 becomes 5 and
        // position 4 is inserted.
        notifyItemInserted(messageList.size() - 1);
    }

    // متد برای به‌روزرسانی کل لیست
    public void updateMessages(List<ChatduModel> newMessages) {
        // Copies newMessages into the adapter's own list object instead of replacing the
        // reference, so callers holding the original list see the update.
        messageList.clear();
        messageList.addAll(newMessages);
        notifyDataSetChanged();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout messageContainer;
        TextView tvMessage;
        TextView tvTime;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            messageContainer = itemView.findViewById(R.id.messageContainer);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
