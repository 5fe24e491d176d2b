// A stand-in for the app's server, written for this project (it is not part of the app): the
// endpoints of activities, shows, orders and tasks. They read and change the in-memory state of
// StandInServer; nothing is canned.
package com.velralio.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.velralio.host.StandInServer.addBalance;
import static com.velralio.host.StandInServer.dbl;
import static com.velralio.host.StandInServer.fail;
import static com.velralio.host.StandInServer.find;
import static com.velralio.host.StandInServer.friendIds;
import static com.velralio.host.StandInServer.has;
import static com.velralio.host.StandInServer.head;
import static com.velralio.host.StandInServer.idOf;
import static com.velralio.host.StandInServer.isEmpty;
import static com.velralio.host.StandInServer.message;
import static com.velralio.host.StandInServer.now;
import static com.velralio.host.StandInServer.num;
import static com.velralio.host.StandInServer.ok;
import static com.velralio.host.StandInServer.page;
import static com.velralio.host.StandInServer.payRecord;
import static com.velralio.host.StandInServer.sorted;
import static com.velralio.host.StandInServer.str;
import static com.velralio.host.StandInServer.table;
import static com.velralio.host.StandInServer.user;

/** Activities, shows (works, idle items, welfare posts), orders and tasks. Called with the server lock held. */
class StandInTrade {

    // ================= activities =================

    static JsonObject getActivityInfo(String activityId) {
        JsonObject a = find("Activities", "Id", activityId);
        if (a == null) {
            return fail(1, "活动不存在");
        }
        return ok(activityOut(a));
    }

    private static JsonObject activityOut(JsonObject a) {
        JsonObject out = a.deepCopy();
        out.addProperty("ParticipantCount", out.getAsJsonArray("Participant").size());
        return out;
    }

    /** ActivityTerm {UserId, Type (0 all, 1 released by UserId, 2 signed up by UserId), PageIndex, PageSize}. */
    static JsonObject getListActivity(JsonObject b) {
        JsonObject u = user(str(b, "UserId"));
        String id = u == null ? "" : str(u, "UserId");
        boolean baby = u != null && num(u, "Role") == 1;
        int type = num(b, "Type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("Activities")) {
            JsonObject a = e.getAsJsonObject();
            String sponsor = str(a.getAsJsonObject("Sponsor"), "UserId");
            boolean take;
            if (type == 1) {
                take = sponsor.equals(id);
            } else if (type == 2) {
                take = participant(a, id) != null;
            } else {
                // IsShow = whether babies may see it.
                take = !baby || a.get("IsShow").getAsBoolean() || sponsor.equals(id);
            }
            if (take) {
                rows.add(activityOut(a));
            }
        }
        JsonArray all = sorted(rows, "RecordTime");
        return ok(page(all, num(b, "PageIndex"), num(b, "PageSize")), all.size());
    }

    private static JsonObject participant(JsonObject a, String userId) {
        for (JsonElement e : a.getAsJsonArray("Participant")) {
            if (userId.equals(str(e.getAsJsonObject().getAsJsonObject("UserInfo"), "UserId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Only the sponsor (by account id) may change whether babies see the activity. */
    static JsonObject changeActivityVisible(String activityId, String accountId, String isShow) {
        JsonObject a = find("Activities", "Id", activityId);
        JsonObject u = user(accountId);
        if (a == null) {
            return fail(1, "活动不存在");
        }
        if (u == null || !str(u, "UserId").equals(str(a.getAsJsonObject("Sponsor"), "UserId"))) {
            return fail(1, "只有发起人可以设置");
        }
        a.addProperty("IsShow", "1".equals(isShow) || "true".equalsIgnoreCase(isShow));
        return ok(activityOut(a));
    }

    static JsonObject participateActivity(String activityId, String userId, String mobile) {
        JsonObject a = find("Activities", "Id", activityId);
        JsonObject u = user(userId);
        if (a == null) {
            return fail(1, "活动不存在");
        }
        if (u == null) {
            return fail(1, "用户不存在");
        }
        String id = str(u, "UserId");
        if (id.equals(str(a.getAsJsonObject("Sponsor"), "UserId"))) {
            return fail(1, "发起人不能报名自己的活动");
        }
        if (participant(a, id) != null) {
            return fail(1, "已经报名了");
        }
        if (isEmpty(mobile)) {
            return fail(1, "手机号不能为空");
        }
        JsonObject p = new JsonObject();
        p.add("UserInfo", head(u));
        p.addProperty("SignMobile", mobile);
        p.addProperty("RecordTime", now());
        a.getAsJsonArray("Participant").add(p);
        a.addProperty("ParticipantCount", a.getAsJsonArray("Participant").size());
        return ok(activityOut(a));
    }

    static JsonObject undoParticipateActivity(String activityId, String accountId) {
        JsonObject a = find("Activities", "Id", activityId);
        JsonObject u = user(accountId);
        if (a == null) {
            return fail(1, "活动不存在");
        }
        JsonObject p = u == null ? null : participant(a, str(u, "UserId"));
        if (p == null) {
            return fail(1, "还没有报名");
        }
        a.getAsJsonArray("Participant").remove(p);
        a.addProperty("ParticipantCount", a.getAsJsonArray("Participant").size());
        return ok(activityOut(a));
    }

    // ================= shows =================

    static JsonObject getShows(String showsId) {
        JsonObject s = find("Shows", "Id", showsId);
        if (s == null) {
            return fail(1, "内容不存在");
        }
        return ok(s.deepCopy());
    }

    /**
     * UserAlbumTerm {UserId, SoType, PageIndex, PageSize, IsFriend}: SoType -1 = every show of UserId;
     * 1 works, 2 idle items, 3 welfare posts: of UserId, of UserId's friends (IsFriend 1), or of
     * everybody (no UserId). Newest first.
     */
    static JsonObject getListShows(JsonObject b) {
        String userId = str(b, "UserId");
        String id = isEmpty(userId) ? "" : idOf(userId);
        int soType = num(b, "SoType");
        boolean friends = num(b, "IsFriend") == 1;
        List<String> friendIds = friendIds(id);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("Shows")) {
            JsonObject s = e.getAsJsonObject();
            String owner = str(s.getAsJsonObject("User"), "UserId");
            boolean take;
            if (soType == -1) {
                take = owner.equals(id);
            } else {
                take = num(s, "Type") == soType
                        && (id.length() == 0 || (friends ? friendIds.contains(owner) : owner.equals(id)));
            }
            if (take) {
                rows.add(s.deepCopy());
            }
        }
        JsonArray all = sorted(rows, "RecordTime");
        return ok(page(all, num(b, "PageIndex"), num(b, "PageSize")), all.size());
    }

    /** ShowsLikeAdd {UserId, ShowsId, AuthorId, Type}: adds the user to LikeUser. */
    static JsonObject addShowsLike(JsonObject b) {
        JsonObject s = find("Shows", "Id", str(b, "ShowsId"));
        JsonObject u = user(str(b, "UserId"));
        if (s == null) {
            return fail(1, "内容不存在");
        }
        if (u == null) {
            return fail(1, "用户不存在");
        }
        if (!has(s, "LikeUser")) {
            s.add("LikeUser", new JsonArray());
        }
        JsonArray likes = s.getAsJsonArray("LikeUser");
        for (JsonElement e : likes) {
            if (str(u, "UserId").equals(str(e.getAsJsonObject(), "UserId"))) {
                return fail(1, "已经赞过了");
            }
        }
        likes.add(head(u));
        return ok(likes.deepCopy());
    }

    static JsonObject delShowsLike(String showsId, String userId) {
        JsonObject s = find("Shows", "Id", showsId);
        if (s == null) {
            return fail(1, "内容不存在");
        }
        String id = idOf(userId);
        JsonArray likes = has(s, "LikeUser") ? s.getAsJsonArray("LikeUser") : new JsonArray();
        for (int i = 0; i < likes.size(); i++) {
            if (id.equals(str(likes.get(i).getAsJsonObject(), "UserId"))) {
                likes.remove(i);
                return ok(likes.deepCopy());
            }
        }
        return fail(1, "还没有赞过");
    }

    // ================= orders =================

    private static final String[] STATE_NAMES = {"", "已取消", "待付款", "已付款", "已发货", "已完成"};

    static JsonObject getOrder(String orderId) {
        JsonObject o = find("Orders", "Id", orderId);
        if (o == null) {
            return fail(1, "订单不存在");
        }
        return ok(o.deepCopy());
    }

    /** OrderTerm {UserId, Type (1 bought, 2 sold), PageIndex, PageSize}: newest first. */
    static JsonObject getListOrder(JsonObject b) {
        String id = idOf(str(b, "UserId"));
        int type = num(b, "Type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("Orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean buyer = id.equals(str(o.getAsJsonObject("Buyer"), "UserId"));
            boolean seller = id.equals(str(o.getAsJsonObject("Seller"), "UserId"));
            if ((type == 1 && buyer) || (type == 2 && seller) || (type != 1 && type != 2 && (buyer || seller))) {
                rows.add(o.deepCopy());
            }
        }
        JsonArray all = sorted(rows, "OrderTime");
        return ok(page(all, num(b, "PageIndex"), num(b, "PageSize")), all.size());
    }

    /** state 1 = close (from 待付款, or 已付款 with a refund), 5 = confirm receipt (from 已发货; the seller is paid). */
    static JsonObject changeOrderState(String orderId, String stateText) {
        JsonObject o = find("Orders", "Id", orderId);
        if (o == null) {
            return fail(1, "订单不存在");
        }
        int state = num(stateText == null ? "" : stateText, -1);
        int current = num(o, "State");
        double price = dbl(o, "RealPrice");
        JsonObject buyer = user(str(o.getAsJsonObject("Buyer"), "UserId"));
        JsonObject seller = user(str(o.getAsJsonObject("Seller"), "UserId"));
        if (state == 1) {
            if (current != 2 && current != 3) {
                return fail(1, "订单当前状态不能关闭");
            }
            if (current == 3 && buyer != null) {
                addBalance(buyer, price);
                payRecord(str(buyer, "UserId"), "订单退款", 1, price);
            }
        } else if (state == 5) {
            if (current != 4) {
                return fail(1, "订单未发货，不能确认收货");
            }
            if (seller != null) {
                addBalance(seller, price);
                payRecord(str(seller, "UserId"), "出售商品", 1, price);
            }
        } else {
            return fail(1, "不支持的订单状态");
        }
        o.addProperty("State", state);
        o.addProperty("StateName", STATE_NAMES[state]);
        return ok(o.deepCopy());
    }

    private static JsonObject orderContent(JsonObject o, String desc) {
        JsonObject c = new JsonObject();
        c.addProperty("Desc", desc);
        c.addProperty("Title", str(o.getAsJsonObject("Shows"), "Title"));
        String photos = str(o.getAsJsonObject("Shows"), "ShowsPhoto");
        c.addProperty("ShowsPhoto", photos == null ? null : photos.split(",")[0]);
        c.addProperty("Number", "");
        return c;
    }

    /** Pays a 待付款 order from the buyer's balance (the app has checked the pay password). */
    static JsonObject toPayByOrderId(String orderId) {
        JsonObject o = find("Orders", "Id", orderId);
        if (o == null) {
            return fail(1, "订单不存在");
        }
        if (num(o, "State") != 2) {
            return fail(1, "订单不是待付款状态");
        }
        JsonObject buyer = user(str(o.getAsJsonObject("Buyer"), "UserId"));
        if (buyer == null) {
            return fail(1, "用户不存在");
        }
        double price = dbl(o, "RealPrice");
        if (dbl(buyer, "Balance") < price) {
            return fail(1, "余额不足");
        }
        addBalance(buyer, -price);
        payRecord(str(buyer, "UserId"), "购买商品", 0, price);
        o.addProperty("State", 3);
        o.addProperty("StateName", STATE_NAMES[3]);
        JsonObject seller = user(str(o.getAsJsonObject("Seller"), "UserId"));
        if (seller != null) {
            message(str(seller, "UserId"), 4, orderContent(o, "买家已付款"));
        }
        return ok(o.deepCopy());
    }

    // ================= tasks =================

    /**
     * TaskTerm {Type, State, ExecutorId, PageIndex, PageSize}: the tasks the user does or has
     * published. State 0 = open (1), 4 = all, other = that state (2 waiting for confirmation,
     * 3 confirmed). Code -1 for a page past the end.
     */
    static JsonObject listTask(JsonObject b) {
        String id = idOf(str(b, "ExecutorId"));
        int state = num(b, "State");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("Tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!id.equals(str(t, "ExecutorId")) && !id.equals(str(t.getAsJsonObject("Publisher"), "UserId"))) {
                continue;
            }
            int s = num(t, "State");
            boolean take = state == 4 || (state == 0 && s == 1) || (state != 0 && s == state);
            if (take) {
                rows.add(t.deepCopy());
            }
        }
        JsonArray all = sorted(rows, "PublishTime");
        int pageIndex = num(b, "PageIndex");
        JsonArray pageRows = page(all, pageIndex, num(b, "PageSize"));
        if (pageRows.size() == 0 && pageIndex > 1) {
            return fail(-1, "没有更多了");
        }
        return ok(pageRows, all.size());
    }

    /** state 2 = done by the child (from 1; the publisher gets a message). */
    static JsonObject changeTaskState(String taskId, String stateText) {
        JsonObject t = find("Tasks", "Id", taskId);
        if (t == null) {
            return fail(1, "任务不存在");
        }
        if (num(stateText == null ? "" : stateText, -1) != 2) {
            return fail(1, "不支持的任务状态");
        }
        if (num(t, "State") != 1) {
            return fail(1, "任务已经完成了");
        }
        t.addProperty("RecordTime", now());
        t.addProperty("CompleteCount", num(t, "CompleteCount") + 1);
        JsonObject c = new JsonObject();
        c.addProperty("Desc", "宝宝完成了任务");
        c.addProperty("Title", str(t, "Title"));
        c.addProperty("Imgs", str(t, "Imgs"));
        c.addProperty("Reward", String.valueOf(dbl(t, "Reward")));
        message(str(t.getAsJsonObject("Publisher"), "UserId"), 5, c);
        t.addProperty("State", 2);
        return ok(t.deepCopy());
    }
}
