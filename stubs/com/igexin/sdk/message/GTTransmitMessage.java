/*
 * Stand-in for the Getui push SDK's GTTransmitMessage, which no registry serves: a pass-through
 * message with the app's own payload. Written from the app's caller (push.GtyyPushReceiver).
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    /** The payload bytes as sent, or null when the message had none. */
    public byte[] getPayload() {
        return payload;
    }
}
