/*
 * Shows the messages of a ticket conversation in a RecyclerView, one item_message row per Message.
 * Each bind sets the text and the short date, then styles the sender in red with the admin icon
 * for admin messages, or in green with the person icon for all others. The list can be swapped,
 * appended to or cleared, and each change notifies the view.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * آداپتر برای نمایش پیام‌های دیالوگ تیکت در RecyclerView
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * The caller's list object is kept, not a copy. addMessage and clearMessages change that same
     * list, so it must allow add and clear.
     */
    private List<Message> messageList;
    private Context context;

    public MessageAdapter(List<Message> messageList, Context context) {
        this.messageList = messageList;
        this.context = context;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Both branches set the sender text, color, icon and tint. A recycled holder therefore
        // never keeps styling from the message it showed before.
        Message message = messageList.get(position);

        holder.tvMessageContent.setText(message.getContent());
        holder.tvMessageDate.setText(formatDate(message.getDate()));

        // نمایش نام فرستنده و رنگ بندی براساس نوع
        if (message.isAdmin()) {
            holder.tvMessageSender.setText("پشتیبانی");
            holder.tvMessageSender.setTextColor(
                    ContextCompat.getColor(context, android.R.color.holo_red_light));
            holder.imgMessageType.setImageResource(R.drawable.ic_admin);
            holder.imgMessageType.setColorFilter(
                    ContextCompat.getColor(context, android.R.color.holo_red_light));
        } else {
            // Every sender other than "admin" takes this branch, including a null or unknown type.
            // A null sender name shows a fixed fallback label.
            holder.tvMessageSender.setText(
                    message.getSenderName() != null ? message.getSenderName() : "کاربر");
            holder.tvMessageSender.setTextColor(
                    ContextCompat.getColor(context, android.R.color.holo_green_light));
            holder.imgMessageType.setImageResource(R.drawable.ic_person);
            holder.imgMessageType.setColorFilter(
                    ContextCompat.getColor(context, android.R.color.holo_green_light));
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * قالب بندی تاریخ برای نمایش
     * @param date تاریخ خام از سرور
     * @return تاریخ فرمت شده
     */
    private String formatDate(String date) {
        // Input like "yyyy-MM-dd HH:mm:ss" is cut to the date plus "HH:mm", dropping the seconds.
        // Text after a second space is ignored.
        if (date == null || date.isEmpty()) return "";

        try {
            // فقط تاریخ و ساعت را نمایش می‌دهیم
            if (date.contains(" ")) {
                String[] parts = date.split(" ");
                if (parts.length >= 2) {
                    // If the time part is shorter than 5 characters, substring throws and the
                    // catch falls through to return the raw string.
                    return parts[0] + " " + parts[1].substring(0, 5); // تاریخ + ساعت:دقیقه
                }
            }
        } catch (Exception e) {
            // در صورت خطا، همان رشته را برگردان
        }

        return date;
    }

    /**
     * به روزرسانی لیست پیام‌ها
     * @param newMessageList لیست جدید پیام‌ها
     */
    public void updateMessages(List<Message> newMessageList) {
        // Switches to the new list object and redraws every row.
        this.messageList = newMessageList;
        notifyDataSetChanged();
    }

    /**
     * افزودن یک پیام جدید به لیست
     * @param message پیام جدید
     */
    public void addMessage(Message message) {
        messageList.add(message);
        // After add, the new item is the last one, at index size-1, so only that row is inserted.
        notifyItemInserted(messageList.size() - 1);
    }

    /**
     * پاک کردن همه پیام‌ها
     */
    public void clearMessages() {
        messageList.clear();
        notifyDataSetChanged();
    }

    /**
     * کلاس ViewHolder برای پیام‌ها
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessageContent, tvMessageSender, tvMessageDate;
        ImageView imgMessageType;

        /**
         * The four views are looked up once per holder and reused on every bind.
         */
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tvMessageContent);
            tvMessageSender = itemView.findViewById(R.id.tvMessageSender);
            tvMessageDate = itemView.findViewById(R.id.tvMessageDate);
            imgMessageType = itemView.findViewById(R.id.imgMessageType);
        }
    }
}
