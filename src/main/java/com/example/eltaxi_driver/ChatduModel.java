/*
 * Read-only chat message record: the constructor stores the id, sender id, sender type, message
 * text and time as strings, and the getters return them unchanged with no checking.
 */
package com.example.eltaxi_driver;

public class ChatduModel {
    private String id, senderId, senderType, message, time;

    public ChatduModel(String id, String senderId, String senderType, String message, String time) {
        this.id = id;
        this.senderId = senderId;
        this.senderType = senderType;
        this.message = message;
        this.time = time;
    }

    public String getId() { return id; }
    public String getSenderId() { return senderId; }
    public String getSenderType() { return senderType; }
    public String getMessage() { return message; }
    public String getTime() { return time; }
}
