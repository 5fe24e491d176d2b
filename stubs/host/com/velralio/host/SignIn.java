// A sign-in stand-in, written for this project (the app has no login screen in its code): it does
// what a login would. It reads the seed user from the stand-in server (/User/GetUser), fills
// Login_Static, and puts a private conversation with each friend into the IM stand-in.
package com.velralio.host;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velralio.Beans.User;
import com.velralio.Login_Static;
import com.velralio.Views.MyApplication;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SignIn {

    /** Signs in as the seed user userId ("u1" the mom, "u2" the baby, ...). */
    public static void as(String userId) {
        String base = new MyApplication().getUrl();
        OkHttpClient client = new OkHttpClient();

        JsonObject user = template(client, new Request.Builder()
                .url(base + "/User/GetUser?userid=" + userId + "&targetuserid=0").build()).getAsJsonObject();
        Login_Static.mAccount = new Gson().fromJson(user, User.class);
        Login_Static.myUserID = user.get("UserId").getAsString();
        Login_Static.myUserAccount = user.get("AccountId").getAsString();
        Login_Static.flag = user.get("Role").getAsInt();

        // The friends become the user's private conversations, as the IM server would keep them.
        JsonObject term = new JsonObject();
        term.addProperty("UserId", Login_Static.myUserID);
        term.addProperty("State", 1);
        term.addProperty("PageIndex", 1);
        term.addProperty("PageSize", 100);
        JsonArray friends = template(client, new Request.Builder().url(base + "/User/GetFriendList")
                .post(new FormBody.Builder().add("", term.toString()).build()).build()).getAsJsonArray();

        RongIMClient im = RongIMClient.getInstance();
        for (Conversation old : conversations(im)) {
            im.removeConversation(old.getConversationType(), old.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean removed) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        for (JsonElement e : friends) {
            JsonObject friend = e.getAsJsonObject();
            JsonObject target = friend.getAsJsonObject("TargetUser");
            Conversation c = Conversation.obtain(Conversation.ConversationType.PRIVATE,
                    target.get("UserId").getAsString(), target.get("NickName").getAsString());
            c.setPortraitUrl(target.get("Portrait").getAsString());
            c.setLatestMessageText("我们已经是好友了，开始聊天吧");
            c.setSentTime(friend.get("RecordTime").getAsLong() * 1000L);
            im.addConversation(c);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The conversations the IM stand-in holds now (left over from an earlier sign-in). */
    private static List<Conversation> conversations(RongIMClient im) {
        final List<Conversation> list = new ArrayList<Conversation>();
        im.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                list.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static JsonElement template(OkHttpClient client, Request request) {
        try {
            Response response = client.newCall(request).execute();
            try {
                JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (envelope.get("Code").getAsInt() != 0) {
                    throw new IllegalStateException("sign-in: " + request.url() + " answered " + envelope);
                }
                return envelope.get("Template");
            } finally {
                response.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("sign-in: the stand-in server does not answer at " + request.url(), e);
        }
    }
}
