// A small stand-in for RongCloud IMLib's Conversation, written for this project.
package io.rong.imlib.model;

/**
 * One conversation as the conversation list shows it.
 */
public class Conversation {

    /**
     * This stub's ConversationType has three values; the IMLib enum has more, such as CHATROOM and
     * SYSTEM.
     */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private ConversationType mConversationType;
    private String mTargetId;
    private String mConversationTitle;
    private String mPortraitUrl;
    private int mUnreadMessageCount;
    private long mSentTime;//毫秒
    private String mLatestMessageText;
    private boolean mTop;
    private ConversationNotificationStatus mNotificationStatus = ConversationNotificationStatus.NOTIFY;

    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(targetId);
        conversation.setConversationTitle(title);
        return conversation;
    }

    public ConversationType getConversationType() {
        return mConversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        mConversationType = conversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public String getConversationTitle() {
        return mConversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        mConversationTitle = conversationTitle;
    }

    public String getPortraitUrl() {
        return mPortraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        mPortraitUrl = portraitUrl;
    }

    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        mUnreadMessageCount = unreadMessageCount;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }

    public String getLatestMessageText() {
        return mLatestMessageText;
    }

    public void setLatestMessageText(String latestMessageText) {
        mLatestMessageText = latestMessageText;
    }

    public boolean isTop() {
        return mTop;
    }

    public void setTop(boolean top) {
        mTop = top;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        mNotificationStatus = notificationStatus;
    }
}
