package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * One message, or one message category summary of the message centre. Type tells which kind of
 * order RefId points to; SendTime is also the paging cursor of the message list.
 */
public class MessageBean implements Serializable {
    private int Id;
    private int Category;
    /**
     * Type tells what kind of order RefId points to, so the two are read together.
     */
    private int Type;
    private int RefId;
    private String Title;
    private String Content;
    /**
     * This is the paging cursor of the message list. Keep its unit as received, or paging breaks.
     */
    private long SendTime;
    /**
     * Stays 0 when the answer leaves it out, since a Java int defaults to 0.
     */
    private int UnreadCnt;

    public int getId() {
        return Id;
    }

    public int getCategory() {
        return Category;
    }

    public int getType() {
        return Type;
    }

    public int getRefId() {
        return RefId;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public long getSendTime() {
        return SendTime;
    }

    public int getUnreadCnt() {
        return UnreadCnt;
    }
}
