// A small stand-in for RongCloud IMLib's RongIMClient, written for this project.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory IM client: conversations live in a list for the life of the process, discussions
 * keep their member ids. Results are answered on the main thread, like the real client does.
 */
public class RongIMClient {

    /**
     * This stub's ErrorCode has one value, NOT_IN_DISCUSSION, the only error it ever reports,
     * while the IMLib enum has many more codes.
     */
    public enum ErrorCode {
        NOT_IN_DISCUSSION
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class CreateDiscussionCallback {
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    private static RongIMClient mInstance;

    private final List<Conversation> mConversations = new ArrayList<Conversation>();
    private final Map<String, List<String>> mDiscussionMembers = new HashMap<String, List<String>>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized RongIMClient getInstance() {
        if (mInstance == null) {
            mInstance = new RongIMClient();
        }
        return mInstance;
    }

    /**
     * Stores a conversation (replacing one with the same type and target id). Used by the
     * sign-in to put the user's conversations in place.
     */
    public synchronized void addConversation(Conversation conversation) {
        Conversation old = find(conversation.getConversationType(), conversation.getTargetId());
        if (old != null) {
            mConversations.remove(old);
        }
        mConversations.add(conversation);
    }

    /** Top conversations first, then the newest sent time first. */
    public synchronized void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<Conversation>(mConversations);
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        success(callback, list);
    }

    /** A missing conversation is created, so the setting is not lost. */
    public synchronized void setConversationToTop(ConversationType type, String targetId, boolean isTop,
                                                  ResultCallback<Boolean> callback) {
        obtain(type, targetId).setTop(isTop);
        success(callback, true);
    }

    public synchronized void setConversationNotificationStatus(ConversationType type, String targetId,
                                                               ConversationNotificationStatus status,
                                                               ResultCallback<ConversationNotificationStatus> callback) {
        obtain(type, targetId).setNotificationStatus(status);
        success(callback, status);
    }

    /** Clears the messages: the conversation stays, with no latest message and nothing unread. */
    public synchronized void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation conversation = find(type, targetId);
        if (conversation != null) {
            // Here no message is deleted, since none is stored; only the latest text is blanked
            // and the unread count set to 0. In IMLib, clearMessages deletes the conversation's
            // stored messages.
            conversation.setLatestMessageText("");
            conversation.setUnreadMessageCount(0);
        }
        success(callback, true);
    }

    /** Answers true when a conversation was removed, false when there was none. */
    public synchronized void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation conversation = find(type, targetId);
        if (conversation != null) {
            mConversations.remove(conversation);
        }
        success(callback, conversation != null);
    }

    public synchronized void createDiscussion(String name, List<String> userIds, final CreateDiscussionCallback callback) {
        // This id is a random UUID made on the device, whereas IMLib's createDiscussion takes the
        // discussion id from the RongCloud server.
        final String discussionId = UUID.randomUUID().toString();
        mDiscussionMembers.put(discussionId, new ArrayList<String>(userIds));
        Conversation conversation = Conversation.obtain(ConversationType.DISCUSSION, discussionId, name);
        conversation.setSentTime(System.currentTimeMillis());
        mConversations.add(conversation);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(discussionId);
            }
        });
    }

    public synchronized void addMemberToDiscussion(String discussionId, List<String> userIds, final OperationCallback callback) {
        final List<String> members = mDiscussionMembers.get(discussionId);
        if (members != null) {
            for (String id : userIds) {
                if (!members.contains(id)) {
                    members.add(id);
                }
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (members != null) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                }
            }
        });
    }

    /** The discussion with its members now; NOT_IN_DISCUSSION for an unknown id. */
    public synchronized void getDiscussion(String discussionId, final ResultCallback<Discussion> callback) {
        List<String> members = mDiscussionMembers.get(discussionId);
        if (members == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                }
            });
        } else {
            success(callback, new Discussion(new ArrayList<String>(members)));
        }
    }

    private Conversation find(ConversationType type, String targetId) {
        for (Conversation conversation : mConversations) {
            if (conversation.getConversationType() == type && targetId != null
                    && targetId.equals(conversation.getTargetId())) {
                return conversation;
            }
        }
        return null;
    }

    private Conversation obtain(ConversationType type, String targetId) {
        Conversation conversation = find(type, targetId);
        if (conversation == null) {
            conversation = Conversation.obtain(type, targetId, null);
            mConversations.add(conversation);
        }
        return conversation;
    }

    private <T> void success(final ResultCallback<T> callback, final T value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }
}
