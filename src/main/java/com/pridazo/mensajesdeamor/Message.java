/*
 * Holds one message row as read by MessageDao. Only lastDateShare can change: markShared sets it
 * to the current wall-clock time, and the caller must write the entity back through
 * MessageDao.update to keep that change.
 */
package com.pridazo.mensajesdeamor;

/**
 * A row of the message table. lastDateShare is in epoch milliseconds.
 */
public class Message {
    private int id;
    private String author;
    private String content;
    private long lastDateShare;
    private int idiom;

    public Message(int id, String author, String content, long lastDateShare, int idiom) {
        this.id = id;
        this.author = author;
        this.content = content;
        this.lastDateShare = lastDateShare;
        this.idiom = idiom;
    }

    public int getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public long getLastDateShare() {
        return lastDateShare;
    }

    public int getIdiom() {
        return idiom;
    }

    public void markShared() {
        lastDateShare = System.currentTimeMillis();
    }
}
