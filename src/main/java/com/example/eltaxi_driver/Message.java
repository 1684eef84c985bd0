/*
 * Holds one message of a ticket conversation: the ticket id, text, sender name, sender type and a
 * date string, all set through the constructor or the setters.
 */
package com.example.eltaxi_driver;

/**
 * کلاس مدل برای پیام‌های دیالوگ تیکت
 */
public class Message {
    private int id;
    private int ticketId;
    private String content;
    private String senderName;
    private String senderType;  // "admin" یا "user"
    private String date;

    /**
     * Leaves ints at 0 and strings at null until setters fill them.
     */
    public Message() {}

    public Message(int id, int ticketId, String content, String senderName,
                   String senderType, String date) {
        this.id = id;
        this.ticketId = ticketId;
        this.content = content;
        this.senderName = senderName;
        this.senderType = senderType;
        this.date = date;
    }

    public int getId() { return id; }
    public int getTicketId() { return ticketId; }
    public String getContent() { return content; }
    public String getSenderName() { return senderName; }
    public String getSenderType() { return senderType; }
    public String getDate() { return date; }

    public void setId(int id) { this.id = id; }
    public void setTicketId(int ticketId) { this.ticketId = ticketId; }
    public void setContent(String content) { this.content = content; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public void setSenderType(String senderType) { this.senderType = senderType; }
    public void setDate(String date) { this.date = date; }

    /**
     * بررسی ادمین بودن فرستنده
     * @return true اگر ادمین باشد
     */
    public boolean isAdmin() {
        // The literal comes first, so a null senderType gives false instead of throwing. The match
        // is exact and case-sensitive.
        return "admin".equals(senderType);
    }

    /**
     * بررسی کاربر بودن فرستنده
     * @return true اگر کاربر باشد
     */
    public boolean isUser() {
        // With any senderType other than these two exact values, including null, both isAdmin and
        // isUser return false.
        return "user".equals(senderType);
    }

    @Override
    public String toString() {
        return "Message{" +
                "id=" + id +
                ", ticketId=" + ticketId +
                ", content='" + content + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderType='" + senderType + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
