// A stand-in for the app's server, written for this project (it is not part of the app): the
// endpoints. Each one reads and changes the in-memory state of StandInServer; nothing is canned.
package com.velralio.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.velralio.host.StandInServer.fail;
import static com.velralio.host.StandInServer.find;
import static com.velralio.host.StandInServer.has;
import static com.velralio.host.StandInServer.head;
import static com.velralio.host.StandInServer.idOf;
import static com.velralio.host.StandInServer.isEmpty;
import static com.velralio.host.StandInServer.newId;
import static com.velralio.host.StandInServer.now;
import static com.velralio.host.StandInServer.num;
import static com.velralio.host.StandInServer.ok;
import static com.velralio.host.StandInServer.page;
import static com.velralio.host.StandInServer.sorted;
import static com.velralio.host.StandInServer.str;
import static com.velralio.host.StandInServer.table;
import static com.velralio.host.StandInServer.user;

/**
 * The endpoints, by path (lower case). GET parameters come in q (names without regard to case),
 * a POST's JSON (or its form fields) in body. Called with the server lock held.
 */
class StandInRoutes {

    private static final String DOWN_SECRET = "velralio-stand-in-secret";

    static JsonObject handle(String path, Map<String, String> q, JsonElement body) {
        JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (path) {
            // ---- users ----
            case "/user/getuser":
                return getUser(q.get("userid"));
            case "/user/updateuserinfo":
                return updateUserInfo(b);
            case "/user/updatepwd":
                return updatePwd(b);
            case "/user/ischeckpaypassword":
                return isCheckPayPassword(str(b, "userId"), str(b, "pwd"));
            case "/user/getauthen":
                return getAuthen(q.get("userId"));
            case "/user/getuserfriendremark":
                return getUserFriendRemark(q.get("userid"), q.get("targetuserid"));
            case "/user/getfriendlist":
                return getFriendList(b);
            case "/user/getfootlist":
                return getFootList(b);
            case "/user/getpayrecordlist":
                return getPayRecordList(b);
            // ---- messages ----
            case "/user/changemessageread":
                return changeMessageRead(q.get("type"), q.get("userId"));
            case "/user/selectusermessage":
                return selectUserMessage(b);
            // ---- addresses ----
            case "/user/getaddresslist":
                return getAddressList(b);
            case "/user/addaddress":
                return addAddress(b);
            case "/user/updateaddress":
                return updateAddress(b);
            // ---- tags ----
            case "/user/listtagdictionaryall":
                return listTagDictionaryAll(q.get("userid"), q.get("pageindex"), q.get("pagesize"));
            case "/user/addtagdictionary":
                return addTagDictionary(b);
            case "/user/deltagdictionary":
                return delTagDictionary(q.get("id"));
            case "/user/addusertagsum":
                return addUserTagSum(body);
            // ---- rewards ----
            case "/statis/getuserberewardedlist":
                return getUserBeRewardedList(q.get("userId"), q.get("pageIndex"), q.get("pageSize"));
            // ---- activities ----
            case "/activity/getactivityinfo":
                return StandInTrade.getActivityInfo(q.get("activityId"));
            case "/activity/getlistactivity":
                return StandInTrade.getListActivity(b);
            case "/activity/changeactivityvisible":
                return StandInTrade.changeActivityVisible(q.get("activityId"), q.get("accountId"), q.get("isShow"));
            case "/activity/participateactivity":
                return StandInTrade.participateActivity(q.get("activityId"), q.get("userId"), q.get("mobile"));
            case "/activity/undoparticipateactivity":
                return StandInTrade.undoParticipateActivity(q.get("activityId"), q.get("accountId"));
            // ---- shows ----
            case "/shows/getshows":
                return StandInTrade.getShows(q.get("showsId"));
            case "/shows/getlistshows":
                return StandInTrade.getListShows(b);
            case "/shows/addshowslike":
                return StandInTrade.addShowsLike(b);
            case "/shows/delshowslike":
                return StandInTrade.delShowsLike(q.get("showsId"), q.get("userId"));
            // ---- orders ----
            case "/order/getorder":
                return StandInTrade.getOrder(q.get("orderId"));
            case "/order/getlistorder":
                return StandInTrade.getListOrder(b);
            case "/order/changeorderstate":
                return StandInTrade.changeOrderState(q.get("orderId"), q.get("state"));
            case "/order/topaybyorderid":
                return StandInTrade.toPayByOrderId(q.get("orderId"));
            // ---- tasks ----
            case "/task/listtask":
                return StandInTrade.listTask(b);
            case "/task/changetaskstate":
                return StandInTrade.changeTaskState(q.get("taskId"), q.get("state"));
            // ---- groups ----
            case "/groupchat/establishgroup":
                return establishGroup(q.get("currentUserId"), q.get("memberUserIds"), q.get("groupName"), q.get("RCGroupId"));
            case "/groupchat/invitemembers":
                return inviteMembers(q.get("currentUserId"), q.get("targetUserIds"), q.get("RCGroupId"));
            // ---- video ----
            case "/service/getqiniudowntoken":
                return getQiniuDownToken(q.get("rawUrl"));
            default:
                return fail(404, "接口不存在: " + path);
        }
    }

    // ================= users =================

    /** The user himself (every call sends targetuserid "0"). */
    private static JsonObject getUser(String userId) {
        JsonObject u = user(userId);
        if (u == null) {
            return fail(1, "用户不存在");
        }
        return ok(u.deepCopy());
    }

    /** Partial update: only the fields that carry a value (Birthday when non-zero, texts when given). */
    private static JsonObject updateUserInfo(JsonObject b) {
        JsonObject u = user(str(b, "UserId"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        if (num(b, "Birthday") != 0) {
            u.addProperty("Birthday", num(b, "Birthday"));
        }
        String[] texts = {"NickName", "Portrait", "LoginName"};
        for (String key : texts) {
            String v = str(b, key);
            if (v != null && v.length() > 0) {
                u.addProperty(key, v);
            }
        }
        if (has(b, "Sex")) {
            u.addProperty("Sex", num(b, "Sex"));
        }
        return ok(u.deepCopy());
    }

    /** The 4-digit toggle (pay) password (the app sends Type 2). 1006 = wrong old one. */
    private static JsonObject updatePwd(JsonObject b) {
        JsonObject u = user(str(b, "AccountId"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        String current = str(u, "TogglePassword");
        String oldPwd = str(b, "OldPwd");
        if (current == null || current.length() == 0 || !current.equals(oldPwd)) {
            return fail(1006, "原密码错误");
        }
        String newPwd = str(b, "NewPwd");
        if (newPwd == null || newPwd.length() == 0) {
            return fail(1, "新密码不能为空");
        }
        u.addProperty("TogglePassword", newPwd);
        return ok(null, 0);
    }

    /** Template 1 = the pay password is right, 0 = wrong (or none set). */
    private static JsonObject isCheckPayPassword(String userId, String pwd) {
        JsonObject u = user(userId);
        if (u == null) {
            return fail(1, "用户不存在");
        }
        String toggle = str(u, "TogglePassword");
        boolean right = toggle != null && toggle.length() > 0 && toggle.equals(pwd);
        return ok(StandInServer.p(right ? 1 : 0), right ? 1 : 0);
    }

    /** The authentication record; UserId "" when the user has none. */
    private static JsonObject getAuthen(String userId) {
        JsonObject u = user(userId);
        JsonObject rec = u == null ? null : find("Authentications", "UserId", str(u, "UserId"));
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("UserId", "");
            rec.addProperty("IsAuthenticated", 0);
            return ok(rec, 0);
        }
        return ok(rec.deepCopy());
    }

    private static JsonObject friendRecord(String userId, String targetId) {
        for (JsonElement e : table("Friends")) {
            JsonObject f = e.getAsJsonObject();
            if (userId.equals(str(f, "UserId")) && targetId.equals(str(f, "TargetUserId"))) {
                return f;
            }
        }
        return null;
    }

    /** How userid sees targetuserid: the remark as Name when there is one, else the nick name. */
    private static JsonObject getUserFriendRemark(String userId, String targetId) {
        JsonObject me = user(userId);
        JsonObject t = user(targetId);
        if (me == null || t == null) {
            return fail(1, "用户不存在");
        }
        JsonObject f = friendRecord(str(me, "UserId"), str(t, "UserId"));
        String remark = f == null ? "" : str(f, "Remark");
        JsonObject out = new JsonObject();
        out.addProperty("Id", f == null ? "" : str(f, "Id"));
        out.addProperty("UfId", f == null ? "" : str(f, "Id"));
        out.addProperty("Name", remark != null && remark.length() > 0 ? remark : str(t, "NickName"));
        out.addProperty("Mobiles", str(t, "LoginName"));
        out.addProperty("Remark", remark == null ? "" : remark);
        out.addProperty("Portrait", str(t, "Portrait"));
        out.addProperty("userid", str(me, "UserId"));
        out.addProperty("targetuserid", str(t, "UserId"));
        return ok(out);
    }

    /** UserFriendTerm {UserId, State (0 = any), PageIndex, PageSize}. */
    private static JsonObject getFriendList(JsonObject b) {
        String userId = idOf(str(b, "UserId"));
        int state = num(b, "State");
        JsonArray all = new JsonArray();
        for (JsonElement e : table("Friends")) {
            JsonObject f = e.getAsJsonObject();
            if (!str(f, "UserId").equals(userId) || (state != 0 && num(f, "State") != state)) {
                continue;
            }
            JsonObject t = user(str(f, "TargetUserId"));
            if (t == null) {
                continue;
            }
            JsonObject item = f.deepCopy();
            JsonObject target = head(t);
            target.add("UserTagList", t.get("ListUserTag").deepCopy());
            item.add("TargetUser", target);
            all.add(item);
        }
        return ok(page(all, num(b, "PageIndex"), num(b, "PageSize")), all.size());
    }

    /** Type 1 = the people the user looked at, 2 = the people who looked at the user; newest first. */
    private static JsonObject getFootList(JsonObject b) {
        String userId = idOf(str(b, "UserId"));
        int type = num(b, "Type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("Footprints")) {
            JsonObject f = e.getAsJsonObject();
            String other = null;
            if (type == 1 && str(f, "UserId").equals(userId)) {
                other = str(f, "TargetUserId");
            } else if (type == 2 && str(f, "TargetUserId").equals(userId)) {
                other = str(f, "UserId");
            }
            JsonObject o = other == null ? null : user(other);
            if (o != null) {
                JsonObject item = head(o);
                item.addProperty("Id", str(f, "Id"));
                item.addProperty("RecordTime", num(f, "RecordTime"));
                rows.add(item);
            }
        }
        JsonArray all = sorted(rows, "RecordTime");
        return ok(page(all, num(b, "PageIndex"), num(b, "PageSize")), all.size());
    }

    /** PayRecordTerm {UserId, PageIndex, PageSize}: newest first. */
    private static JsonObject getPayRecordList(JsonObject b) {
        String userId = idOf(str(b, "UserId"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("PayRecords")) {
            if (str(e.getAsJsonObject(), "UserId").equals(userId)) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
        }
        JsonArray all = sorted(rows, "RecordTime");
        return ok(page(all, num(b, "PageIndex"), num(b, "PageSize")), all.size());
    }

    // ================= messages =================

    /** Marks the user's messages of this type as read; Count = how many changed. */
    private static JsonObject changeMessageRead(String type, String userId) {
        String receiver = idOf(userId);
        int t = num(type == null ? "" : type, -1);
        int changed = 0;
        for (JsonElement e : table("Messages")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "Type") == t && receiver.equals(str(m, "ReceiverId")) && num(m, "IsRead") == 0) {
                m.addProperty("IsRead", 1);
                changed++;
            }
        }
        return ok(StandInServer.p(changed), changed);
    }

    /** UserMessageTerm {Type, ReceiverId, PageIndex, PageSize}: newest first. */
    private static JsonObject selectUserMessage(JsonObject b) {
        String receiver = idOf(str(b, "ReceiverId"));
        int type = num(b, "Type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("Messages")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "Type") == type && receiver.equals(str(m, "ReceiverId"))) {
                rows.add(m.deepCopy());
            }
        }
        JsonArray all = sorted(rows, "RecordTime");
        return ok(page(all, num(b, "PageIndex"), num(b, "PageSize")), all.size());
    }

    // ================= addresses =================

    /** UserAddressTerm {UserId, IsDefault (-1 = any), PageIndex, PageSize}: the newest first. */
    private static JsonObject getAddressList(JsonObject b) {
        String userId = idOf(str(b, "UserId"));
        int isDefault = has(b, "IsDefault") ? num(b, "IsDefault") : -1;
        JsonArray all = new JsonArray();
        for (JsonElement e : table("Addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "UserId").equals(userId) && (isDefault < 0 || String.valueOf(isDefault).equals(str(a, "IsDefault")))) {
                all.add(a.deepCopy());
            }
        }
        return ok(page(all, num(b, "PageIndex"), num(b, "PageSize")), all.size());
    }

    private static final String[] ADDRESS_FIELDS = {"ReceiverName", "Mobile", "ByName", "DetailAddress", "ProvinceName",
            "ProvinceId", "Cityname", "CityId", "DistrictName", "DistrictId", "IsDefault"};

    /** Adds the address in front of the user's others; a new default one clears the old default. */
    private static JsonObject addAddress(JsonObject b) {
        JsonObject u = user(str(b, "UserId"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        if (isEmpty(str(b, "ReceiverName")) || isEmpty(str(b, "Mobile")) || isEmpty(str(b, "DetailAddress"))) {
            return fail(1, "收货人、手机号和详细地址不能为空");
        }
        JsonObject a = new JsonObject();
        a.addProperty("Id", newId("ad"));
        a.addProperty("UserId", str(u, "UserId"));
        for (String key : ADDRESS_FIELDS) {
            a.addProperty(key, str(b, key) == null ? "" : str(b, key));
        }
        if (!"1".equals(str(a, "IsDefault"))) {
            a.addProperty("IsDefault", "0");
        }
        if ("1".equals(str(a, "IsDefault"))) {
            clearDefault(str(u, "UserId"));
        }
        JsonArray list = table("Addresses");
        JsonArray reordered = new JsonArray();
        reordered.add(a);
        reordered.addAll(list);
        StandInServer.state().add("Addresses", reordered);
        return ok(a.deepCopy());
    }

    private static JsonObject updateAddress(JsonObject b) {
        JsonObject a = find("Addresses", "Id", str(b, "Id"));
        if (a == null || (has(b, "UserId") && !idOf(str(b, "UserId")).equals(str(a, "UserId")))) {
            return fail(1, "地址不存在");
        }
        if ("1".equals(str(b, "IsDefault"))) {
            clearDefault(str(a, "UserId"));
        }
        for (String key : ADDRESS_FIELDS) {
            if (str(b, key) != null) {
                a.addProperty(key, str(b, key));
            }
        }
        return ok(a.deepCopy());
    }

    private static void clearDefault(String userId) {
        for (JsonElement e : table("Addresses")) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(str(o, "UserId"))) {
                o.addProperty("IsDefault", "0");
            }
        }
    }

    // ================= tags =================

    /** The common tags and the user's own ones, IsOwner 1 for those the user has chosen. */
    private static JsonObject listTagDictionaryAll(String userId, String pageIndex, String pageSize) {
        JsonObject u = user(userId);
        String id = u == null ? String.valueOf(userId) : str(u, "UserId");
        List<String> owned = new ArrayList<String>();
        if (u != null) {
            for (JsonElement e : u.getAsJsonArray("ListUserTag")) {
                owned.add(str(e.getAsJsonObject(), "TagId"));
            }
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : table("TagDictionary")) {
            JsonObject t = e.getAsJsonObject();
            String owner = str(t, "UserId");
            if (isEmpty(owner) || owner.equals(id)) {
                JsonObject item = t.deepCopy();
                item.addProperty("IsOwner", owned.contains(str(t, "Id")) ? 1 : 0);
                all.add(item);
            }
        }
        int index = pageIndex == null ? 0 : num(pageIndex, 0);
        int size = pageSize == null ? 0 : num(pageSize, 0);
        return ok(page(all, index, size), all.size());
    }

    /** A new tag of the user's own (shown: State 1). */
    private static JsonObject addTagDictionary(JsonObject b) {
        JsonObject u = user(str(b, "UserId"));
        String name = str(b, "TagName");
        if (u == null) {
            return fail(1, "用户不存在");
        }
        if (isEmpty(name) || isEmpty(name.trim())) {
            return fail(1, "标签不能为空");
        }
        name = name.trim();
        for (JsonElement e : table("TagDictionary")) {
            JsonObject t = e.getAsJsonObject();
            String owner = str(t, "UserId");
            if (name.equals(str(t, "TagName")) && (isEmpty(owner) || owner.equals(str(u, "UserId")))) {
                return fail(1, "标签已存在");
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("Id", newId("td"));
        t.addProperty("UserId", str(u, "UserId"));
        t.addProperty("TagName", name);
        t.addProperty("State", 1);
        table("TagDictionary").add(t);
        return ok(t.deepCopy());
    }

    /** Deletes a tag from the dictionary and from every user who had chosen it. */
    private static JsonObject delTagDictionary(String id) {
        JsonObject t = find("TagDictionary", "Id", id);
        if (t == null) {
            return fail(1, "标签不存在");
        }
        table("TagDictionary").remove(t);
        for (JsonElement e : table("Users")) {
            JsonArray tags = e.getAsJsonObject().getAsJsonArray("ListUserTag");
            for (int i = tags.size() - 1; i >= 0; i--) {
                if (id.equals(str(tags.get(i).getAsJsonObject(), "TagId"))) {
                    tags.remove(i);
                }
            }
        }
        return ok(null, 0);
    }

    /** A JSON array of UserTag {UserId, TagId, TagName}: replaces the user's tags (at most three). */
    private static JsonObject addUserTagSum(JsonElement body) {
        if (body == null || !body.isJsonArray()) {
            return fail(1, "请求数据格式错误");
        }
        JsonArray in = body.getAsJsonArray();
        if (in.size() == 0) {
            return ok(new JsonArray(), 0);
        }
        if (in.size() > 3) {
            return fail(1, "最多选择三个标签");
        }
        JsonObject u = user(str(in.get(0).getAsJsonObject(), "UserId"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        JsonArray tags = new JsonArray();
        for (JsonElement e : in) {
            JsonObject t = find("TagDictionary", "Id", str(e.getAsJsonObject(), "TagId"));
            if (t == null) {
                return fail(1, "标签不存在");
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("UserId", str(u, "UserId"));
            tag.addProperty("TagId", str(t, "Id"));
            tag.addProperty("TagName", str(t, "TagName"));
            tags.add(tag);
        }
        u.add("ListUserTag", tags);
        return ok(tags.deepCopy());
    }

    // ================= rewards =================

    /** The rewards the user's works received; Count = how many. */
    private static JsonObject getUserBeRewardedList(String userId, String pageIndex, String pageSize) {
        String id = idOf(userId);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : table("Rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (id.equals(str(r.getAsJsonObject("Author"), "UserId"))) {
                rows.add(r.deepCopy());
            }
        }
        JsonArray all = sorted(rows, "RewardTime");
        return ok(page(all, num(String.valueOf(pageIndex), 1), num(String.valueOf(pageSize), 0)), all.size());
    }

    // ================= groups =================

    private static JsonObject establishGroup(String currentUserId, String memberIds, String groupName, String rcGroupId) {
        JsonObject me = user(currentUserId);
        if (me == null) {
            return fail(1, "用户不存在");
        }
        if (isEmpty(rcGroupId)) {
            return fail(1, "群编号不能为空");
        }
        if (find("Groups", "RCGroupId", rcGroupId) != null) {
            return fail(1, "群已存在");
        }
        JsonArray members = new JsonArray();
        members.add(str(me, "UserId"));
        String error = addMembers(members, memberIds);
        if (error != null) {
            return fail(1, error);
        }
        if (members.size() < 2) {
            return fail(1, "请选择群成员");
        }
        JsonObject g = new JsonObject();
        g.addProperty("Id", newId("g"));
        g.addProperty("RCGroupId", rcGroupId);
        g.addProperty("GroupName", isEmpty(groupName) ? "群聊" : groupName);
        g.addProperty("CreatorId", str(me, "UserId"));
        g.add("Members", members);
        g.addProperty("RecordTime", now());
        table("Groups").add(g);
        return ok(g.deepCopy());
    }

    private static JsonObject inviteMembers(String currentUserId, String targetIds, String rcGroupId) {
        JsonObject g = find("Groups", "RCGroupId", rcGroupId);
        if (g == null) {
            return fail(1, "群不存在");
        }
        JsonArray members = g.getAsJsonArray("Members");
        if (!members.contains(StandInServer.p(idOf(currentUserId)))) {
            return fail(1, "你不在这个群里");
        }
        int before = members.size();
        String error = addMembers(members, targetIds);
        if (error != null) {
            return fail(1, error);
        }
        if (members.size() == before) {
            return fail(1, "请选择要邀请的好友");
        }
        return ok(g.deepCopy());
    }

    /** Adds the comma-separated ids that are not members yet; an error text for an unknown id. */
    private static String addMembers(JsonArray members, String ids) {
        if (ids == null) {
            return null;
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (String raw : ids.split(",")) {
            String id = raw.trim();
            if (id.length() == 0) {
                continue;
            }
            JsonObject u = user(id);
            if (u == null) {
                return "用户不存在: " + id;
            }
            found.add(u);
        }
        for (JsonObject u : found) {
            if (!members.contains(StandInServer.p(str(u, "UserId")))) {
                members.add(str(u, "UserId"));
            }
        }
        return null;
    }

    // ================= video =================

    /** A download token for rawUrl: hex HMAC-SHA1 of the url with the server's secret. */
    private static JsonObject getQiniuDownToken(String rawUrl) {
        if (isEmpty(rawUrl)) {
            return fail(1, "rawUrl不能为空");
        }
        String token;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(DOWN_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sig = mac.doFinal(rawUrl.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : sig) {
                sb.append(String.format("%02x", x & 0xff));
            }
            token = sb.toString();
        } catch (Exception e) {
            return fail(500, "token: " + e);
        }
        JsonObject out = ok(StandInServer.p(token), 1);
        out.addProperty("token", token);
        return out;
    }
}
