/*
 * Serializable set of consultation counters and flags used by the help screens. Being Serializable
 * lets it travel in a fragment's argument Bundle, as the level 2 screen does with putSerializable.
 */
package com.quatevio.patients.app.screens.supportHelp;

import java.io.Serializable;

public class ConsultationInfo implements Serializable {
    /**
     * Read by the level 1 help screen: a value above 0 is shown next to the unread label, and 0 or
     * less hides the badge.
     */
    private int unreadCount;
    private int totalCount, pendingCount;
    /** Unread messages of the medicines and the labs chats, which the home screen stores. */
    private int medsUnreadCount, labUnreadCount;
    /**
     * Each flag is false until its setter runs, and each getter returns the stored value
     * unchanged.
     */
    private boolean docAvailable;
    private boolean supportEnabled;
    private boolean chatEnabled;

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public boolean isSupportEnabled() {
        return supportEnabled;
    }

    public boolean isDocAvailable() {
        return docAvailable;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setSupportEnabled(boolean supportEnabled) {
        this.supportEnabled = supportEnabled;
    }

    public void setDocAvailable(boolean docAvailable) {
        this.docAvailable = docAvailable;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setMedsUnreadCount(int medsUnreadCount) {
        this.medsUnreadCount = medsUnreadCount;
    }

    public void setLabUnreadCount(int labUnreadCount) {
        this.labUnreadCount = labUnreadCount;
    }
}
