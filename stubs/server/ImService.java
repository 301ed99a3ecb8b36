// Stand-in for Tencent's IM service (the real one is Tencent's cloud, reached by libImSDK.so):
// the in-memory IM service of the stand-in server. Users are the API server's users (IM identity =
// user_id, password = the user's "im_sig"); it keeps friends, black lists, groups and members and
// messages (text, custom bytes, image path), and computes each user's conversations (last message,
// unread count) from them, and the group events (a member removed, a group dismissed) that the
// owner's other client makes through removeMember and dismissGroup. The "im/..." urls take a JSON
// body and the headers "imuserid" and "imusersig" (which must match); the app's own endpoints post
// custom messages through postCustomMessage.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores messages in one list, numbered by a single seq counter shared by C2C and group messages.
 * Each user's read and deleted marks are seq values kept per conversation id, so the conversation
 * list, unread counts and message pages are all worked out from the full list on each request.
 * Endpoints registered through on first find the caller from the IM headers, then pass that user
 * id and the JSON body to the handler. removeMember and dismissGroup record group events in a list
 * that clients poll by index. All of this state lives only in memory.
 */
public class ImService {
    public static final int ELEM_TEXT = 1;
    public static final int ELEM_CUSTOM = 2;
    public static final int ELEM_IMAGE = 3;

    private final ApiServer server;
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> black = new HashMap<>();
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    /** {group_id, type (kicked, quit, dismissed), op_user, members (profiles), to (user ids)}. */
    private final List<JSONObject> groupEvents = new ArrayList<>();
    /** user id -> conversation id -> seq up to which the user has read. */
    private final Map<String, Map<String, Long>> readSeq = new HashMap<>();
    /** user id -> conversation id -> seq up to which the user deleted the conversation. */
    private final Map<String, Map<String, Long>> deletedSeq = new HashMap<>();
    private long seq;

    ImService(ApiServer server, JSONObject seed) {
        this.server = server;
        JSONObject f = seed.getJSONObject("friends");
        for (String u : f.keySet()) {
            friends(u).addAll(f.getJSONArray(u).toJavaList(String.class));
        }
        JSONObject b = seed.getJSONObject("black");
        for (String u : b.keySet()) {
            black(u).addAll(b.getJSONArray(u).toJavaList(String.class));
        }
        JSONArray g = seed.getJSONArray("groups");
        for (int i = 0; i < g.size(); i++) {
            groups.put(g.getJSONObject(i).getString("group_id"), g.getJSONObject(i));
        }
        JSONArray m = seed.getJSONArray("messages");
        for (int i = 0; i < m.size(); i++) {
            JSONObject msg = m.getJSONObject(i);
            store(msg, msg.getLongValue("timestamp"));
        }
    }

    // ---- server-side API for the app's own endpoints ----

    /**
     * Posts a custom message (data = the JSON text, e.g. a CustomVo) from fromUserId into the C2C
     * conversation with toUserId, or into group groupId when that is non-empty. Returns the message.
     */
    public JSONObject postCustomMessage(String fromUserId, String toUserId, String groupId, String jsonData) {
        JSONObject m = new JSONObject();
        m.put("elem_type", ELEM_CUSTOM);
        m.put("data", Base64.getEncoder().encodeToString(jsonData.getBytes(StandardCharsets.UTF_8)));
        return postMessage(fromUserId, toUserId, groupId, m);
    }

    public JSONObject postTextMessage(String fromUserId, String toUserId, String groupId, String text) {
        JSONObject m = new JSONObject();
        m.put("elem_type", ELEM_TEXT);
        m.put("text", text);
        return postMessage(fromUserId, toUserId, groupId, m);
    }

    /** Stores a message without the send checks (black list, membership). */
    public JSONObject postMessage(String fromUserId, String toUserId, String groupId, JSONObject content) {
        synchronized (server) {
            JSONObject m = copy(content);
            m.put("sender", fromUserId);
            if (groupId != null && !groupId.isEmpty()) {
                m.put("group_id", groupId);
            } else {
                m.put("receiver", toUserId);
            }
            return store(m, System.currentTimeMillis() / 1000);
        }
    }

    public Set<String> friends(String userId) {
        synchronized (server) {
            return friends.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        }
    }

    public Set<String> black(String userId) {
        synchronized (server) {
            return black.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        }
    }

    public JSONObject group(String groupId) {
        synchronized (server) {
            return groupId == null ? null : groups.get(groupId);
        }
    }

    /** Creates a group owned by ownerId with the given members (the owner included). */
    public JSONObject createGroup(String ownerId, String name, List<String> memberIds) {
        synchronized (server) {
            JSONObject g = new JSONObject(true);
            g.put("group_id", "g" + (1000 + groups.size() + 1));
            g.put("name", name);
            g.put("face_url", "");
            g.put("owner", ownerId);
            Set<String> members = new LinkedHashSet<>();
            members.add(ownerId);
            members.addAll(memberIds);
            g.put("members", new JSONArray(new ArrayList<Object>(members)));
            groups.put(g.getString("group_id"), g);
            return g;
        }
    }

    /**
     * opUserId removes userId from the group, as the owner's other client does; when they are the
     * same, userId quits it from another client. Kept as a group event for the members it had.
     */
    public void removeMember(String opUserId, String groupId, String userId) {
        synchronized (server) {
            JSONObject g = groups.get(groupId);
            boolean quit = opUserId.equals(userId);
            groupEvent(g, quit ? "quit" : "kicked", opUserId, Collections.singletonList(userId),
                    quit ? Collections.singletonList(userId) : g.getJSONArray("members").toJavaList(String.class));
            g.getJSONArray("members").remove(userId);
        }
    }

    /** opUserId dismisses the group: its members lose it and its messages. */
    public void dismissGroup(String opUserId, String groupId) {
        synchronized (server) {
            JSONObject g = groups.remove(groupId);
            groupEvent(g, "dismissed", opUserId, new ArrayList<String>(), g.getJSONArray("members").toJavaList(String.class));
        }
    }

    // ---- state helpers ----

    private void groupEvent(JSONObject g, String type, String opUserId, List<String> memberIds, List<String> to) {
        JSONObject e = new JSONObject(true);
        e.put("group_id", g.getString("group_id"));
        e.put("type", type);
        e.put("op_user", profile(server.user(opUserId)));
        e.put("members", profiles(memberIds));
        e.put("to", to);
        groupEvents.add(e);
    }

    private JSONObject store(JSONObject m, long timestamp) {
        seq++;
        m.put("seq", seq);
        if (m.getString("msg_id") == null) {
            m.put("msg_id", "msg-" + seq);
        }
        m.put("timestamp", timestamp);
        messages.add(m);
        return m;
    }

    /** A shallow copy (fastjson's JSONObject(Map) would share the map). */
    private static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<String, Object>(o));
    }

    private static boolean isGroup(JSONObject m) {
        return m.getString("group_id") != null;
    }

    private boolean isMember(String userId, JSONObject group) {
        return group != null && group.getJSONArray("members").contains(userId);
    }

    /** The conversation id of message m seen by userId, or null when userId cannot see it. */
    private String conversationOf(String userId, JSONObject m) {
        if (isGroup(m)) {
            return isMember(userId, groups.get(m.getString("group_id"))) ? "group_" + m.getString("group_id") : null;
        }
        if (userId.equals(m.getString("sender"))) {
            return "c2c_" + m.getString("receiver");
        }
        if (userId.equals(m.getString("receiver"))) {
            return "c2c_" + m.getString("sender");
        }
        return null;
    }

    private long seqIn(Map<String, Map<String, Long>> map, String userId, String convId) {
        Map<String, Long> m = map.get(userId);
        Long v = m == null ? null : m.get(convId);
        return v == null ? 0 : v;
    }

    private void setSeq(Map<String, Map<String, Long>> map, String userId, String convId, long value) {
        map.computeIfAbsent(userId, k -> new HashMap<>()).put(convId, value);
    }

    /**
     * The message as userId sees it: user_id is the C2C peer, plus the sender's nick and face, and
     * for one's own C2C message whether the peer has read it.
     */
    private JSONObject view(String userId, JSONObject m) {
        JSONObject v = copy(m);
        if (!isGroup(m)) {
            v.put("user_id", userId.equals(m.getString("sender")) ? m.getString("receiver") : m.getString("sender"));
            v.put("peer_read", userId.equals(m.getString("sender"))
                    && m.getLongValue("seq") <= seqIn(readSeq, m.getString("receiver"), "c2c_" + userId));
        }
        JSONObject sender = server.user(m.getString("sender"));
        v.put("nick_name", sender == null ? "" : sender.getString("nick_name"));
        v.put("face_url", sender == null ? "" : sender.getString("header_image"));
        v.put("is_self", userId.equals(m.getString("sender")));
        return v;
    }

    JSONObject profile(JSONObject u) {
        JSONObject p = new JSONObject(true);
        p.put("user_id", u.getString("user_id"));
        p.put("nick_name", u.getString("nick_name"));
        p.put("face_url", u.getString("header_image"));
        p.put("self_signature", u.getString("autograph"));
        p.put("gender", u.getIntValue("gender"));
        p.put("allow_type", u.getIntValue("allow_type"));
        JSONObject custom = new JSONObject(true);
        custom.put("appNo", u.getString("app_number"));
        custom.put("Location", u.getString("city"));
        p.put("custom_info", custom);
        return p;
    }

    private JSONArray profiles(Iterable<String> userIds) {
        JSONArray out = new JSONArray();
        for (String id : userIds) {
            JSONObject u = server.user(id);
            if (u != null) {
                out.add(profile(u));
            }
        }
        return out;
    }

    private JSONObject existingUser(String userId) throws ApiError {
        JSONObject u = server.user(userId);
        if (u == null) {
            throw new ApiError(70107, "用户不存在");
        }
        return u;
    }

    private JSONObject memberGroup(String userId, String groupId) throws ApiError {
        JSONObject g = groups.get(groupId);
        if (g == null) {
            throw new ApiError(10010, "群组不存在");
        }
        if (!isMember(userId, g)) {
            throw new ApiError(10007, "不是群成员");
        }
        return g;
    }

    private static List<String> ids(JSONObject body) {
        JSONArray a = body.getJSONArray("user_ids");
        return a == null ? new ArrayList<String>() : a.toJavaList(String.class);
    }

    /** The user the request's IM headers name; the sig must match. */
    private JSONObject imUser(Request req) throws ApiError {
        JSONObject u = server.user(req.header("imuserid"));
        if (u == null || !u.getString("im_sig").equals(req.header("imusersig"))) {
            throw new ApiError(6014, "IM未登录或签名无效");
        }
        return u;
    }

    private interface ImHandler {
        Object handle(String me, JSONObject body) throws ApiError;
    }

    private void on(ApiServer s, String url, ImHandler h) {
        s.on(url, req -> h.handle(imUser(req).getString("user_id"), req.json()));
    }

    // ---- im/... endpoints ----

    void register(ApiServer s) {
        s.on("im/login", req -> {
            JSONObject body = req.json();
            JSONObject u = server.user(body.getString("user_id"));
            if (u == null || !u.getString("im_sig").equals(body.getString("user_sig"))) {
                throw new ApiError(70001, "UserSig 无效");
            }
            return profile(u);
        });

        on(s, "im/profile/get", (me, body) -> profiles(ids(body)));

        on(s, "im/profile/set", (me, body) -> {
            JSONObject u = server.user(me);
            if (body.containsKey("nick_name")) {
                u.put("nick_name", body.getString("nick_name"));
            }
            if (body.containsKey("face_url")) {
                u.put("header_image", body.getString("face_url"));
            }
            if (body.containsKey("self_signature")) {
                u.put("autograph", body.getString("self_signature"));
            }
            if (body.containsKey("allow_type")) {
                u.put("allow_type", body.getIntValue("allow_type"));
            }
            return profile(u);
        });

        on(s, "im/friend/list", (me, body) -> profiles(friends(me)));

        on(s, "im/friend/add", (me, body) -> {
            String other = existingUser(body.getString("user_id")).getString("user_id");
            if (black(other).contains(me)) {
                throw new ApiError(30515, "对方已将你拉黑");
            }
            friends(me).add(other);
            friends(other).add(me);
            return profile(server.user(other));
        });

        // type 1: remove only from my list; 2: both ways.
        on(s, "im/friend/delete", (me, body) -> {
            JSONArray results = new JSONArray();
            for (String id : ids(body)) {
                JSONObject r = new JSONObject(true);
                r.put("user_id", id);
                r.put("result_code", friends(me).remove(id) ? 0 : 31704);
                if (body.getIntValue("type") == 2) {
                    friends(id).remove(me);
                }
                results.add(r);
            }
            return results;
        });

        on(s, "im/black/list", (me, body) -> profiles(black(me)));

        on(s, "im/black/add", (me, body) -> {
            for (String id : ids(body)) {
                existingUser(id);
                black(me).add(id);
                friends(me).remove(id);
                friends(id).remove(me);
            }
            return profiles(black(me));
        });

        on(s, "im/black/delete", (me, body) -> {
            black(me).removeAll(ids(body));
            return profiles(black(me));
        });

        on(s, "im/group/list", (me, body) -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : groups.values()) {
                if (isMember(me, g)) {
                    out.add(g);
                }
            }
            return out;
        });

        on(s, "im/group/create", (me, body) -> createGroup(me, body.getString("name"), ids(body)));

        on(s, "im/group/members", (me, body) -> {
            JSONObject g = memberGroup(me, body.getString("group_id"));
            JSONArray members = new JSONArray();
            for (Object id : g.getJSONArray("members")) {
                JSONObject u = server.user((String) id);
                if (u != null) {
                    JSONObject p = profile(u);
                    p.put("role", id.equals(g.getString("owner")) ? 400 : 200);
                    members.add(p);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("next_seq", 0);
            out.put("members", members);
            return out;
        });

        on(s, "im/group/add_members", (me, body) -> {
            JSONObject g = memberGroup(me, body.getString("group_id"));
            for (String id : ids(body)) {
                existingUser(id);
                if (!g.getJSONArray("members").contains(id)) {
                    g.getJSONArray("members").add(id);
                }
            }
            return g;
        });

        // {group_id, name?, notification?}: members change the group's name and notification
        on(s, "im/group/set", (me, body) -> {
            JSONObject g = memberGroup(me, body.getString("group_id"));
            if (body.getString("name") != null) {
                if (body.getString("name").trim().isEmpty()) {
                    throw new ApiError(10004, "群名称不能为空");
                }
                g.put("name", body.getString("name"));
            }
            if (body.getString("notification") != null) {
                g.put("notification", body.getString("notification"));
            }
            return g;
        });

        // {after}: the user's group events from index after on (none when after < 0) and the next index
        on(s, "im/group/events", (me, body) -> {
            int after = body.getIntValue("after");
            JSONArray events = new JSONArray();
            for (int i = after; after >= 0 && i < groupEvents.size(); i++) {
                if (groupEvents.get(i).getJSONArray("to").contains(me)) {
                    events.add(groupEvents.get(i));
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("events", events);
            out.put("next", groupEvents.size());
            return out;
        });

        on(s, "im/group/quit", (me, body) -> {
            JSONObject g = memberGroup(me, body.getString("group_id"));
            g.getJSONArray("members").remove(me);
            return g;
        });

        // {receiver | group_id, elem_type, text | data (base64) | image_path, msg_id?}
        on(s, "im/message/send", (me, body) -> {
            String groupId = body.getString("group_id");
            String receiver = body.getString("receiver");
            if (groupId != null && !groupId.isEmpty()) {
                memberGroup(me, groupId);
                receiver = null;
            } else {
                existingUser(receiver);
                if (black(receiver).contains(me)) {
                    throw new ApiError(20007, "对方已将你拉黑");
                }
                groupId = null;
            }
            int type = body.getIntValue("elem_type");
            if (type != ELEM_TEXT && type != ELEM_CUSTOM && type != ELEM_IMAGE) {
                throw new ApiError(6017, "不支持的消息类型");
            }
            JSONObject m = new JSONObject();
            m.put("msg_id", body.getString("msg_id"));
            m.put("elem_type", type);
            m.put("text", body.getString("text"));
            m.put("data", body.getString("data"));
            m.put("image_path", body.getString("image_path"));
            return view(me, postMessage(me, receiver, groupId, m));
        });

        // {conversation_id, count?, before_seq?}: the newest count messages (older than before_seq), oldest first
        on(s, "im/message/list", (me, body) -> {
            String conv = body.getString("conversation_id");
            int count = body.containsKey("count") ? body.getIntValue("count") : 20;
            long before = body.containsKey("before_seq") ? body.getLongValue("before_seq") : Long.MAX_VALUE;
            List<JSONObject> list = new ArrayList<>();
            long deleted = seqIn(deletedSeq, me, conv);
            for (JSONObject m : messages) {
                if (conv != null && conv.equals(conversationOf(me, m)) && m.getLongValue("seq") > deleted
                        && m.getLongValue("seq") < before) {
                    list.add(view(me, m));
                }
            }
            return new JSONArray(new ArrayList<Object>(list.subList(Math.max(0, list.size() - count), list.size())));
        });

        // {after_seq}: every message the user can see with a larger seq (for new-message polling)
        on(s, "im/message/new", (me, body) -> {
            long after = body.getLongValue("after_seq");
            JSONArray out = new JSONArray();
            for (JSONObject m : messages) {
                if (m.getLongValue("seq") > after && conversationOf(me, m) != null) {
                    out.add(view(me, m));
                }
            }
            return out;
        });

        // {next_seq, count}: conversations newest first, paged by index
        on(s, "im/conversation/list", (me, body) -> {
            Map<String, JSONObject> last = new LinkedHashMap<>();
            Map<String, Integer> unread = new HashMap<>();
            for (JSONObject m : messages) {
                String conv = conversationOf(me, m);
                long n = m.getLongValue("seq");
                if (conv == null || n <= seqIn(deletedSeq, me, conv)) {
                    continue;
                }
                last.put(conv, m);
                if (!me.equals(m.getString("sender")) && n > seqIn(readSeq, me, conv)) {
                    unread.merge(conv, 1, Integer::sum);
                }
            }
            List<JSONObject> convs = new ArrayList<>();
            for (Map.Entry<String, JSONObject> e : last.entrySet()) {
                convs.add(conversation(me, e.getKey(), e.getValue(), unread.getOrDefault(e.getKey(), 0)));
            }
            convs.sort((a, b) -> Long.compare(b.getJSONObject("last_message").getLongValue("seq"),
                    a.getJSONObject("last_message").getLongValue("seq")));
            int from = (int) Math.min(body.getLongValue("next_seq"), convs.size());
            int count = body.containsKey("count") ? body.getIntValue("count") : 100;
            int to = Math.min(convs.size(), from + Math.max(count, 0));
            JSONObject out = new JSONObject(true);
            out.put("list", new JSONArray(new ArrayList<Object>(convs.subList(from, to))));
            out.put("next_seq", to);
            out.put("finished", to >= convs.size());
            return out;
        });

        // hides the conversation's messages so far; a new message brings it back
        on(s, "im/conversation/delete", (me, body) -> {
            String conv = body.getString("conversation_id");
            setSeq(deletedSeq, me, conv, seq);
            setSeq(readSeq, me, conv, seq);
            return null;
        });

        on(s, "im/conversation/read", (me, body) -> {
            setSeq(readSeq, me, body.getString("conversation_id"), seq);
            return null;
        });
    }

    private JSONObject conversation(String me, String convId, JSONObject lastMessage, int unread) {
        JSONObject c = new JSONObject(true);
        c.put("conversation_id", convId);
        if (isGroup(lastMessage)) {
            JSONObject g = groups.get(lastMessage.getString("group_id"));
            c.put("type", 2);
            c.put("group_id", g.getString("group_id"));
            c.put("show_name", g.getString("name"));
            c.put("face_url", g.getString("face_url"));
        } else {
            JSONObject peer = server.user(convId.substring("c2c_".length()));
            c.put("type", 1);
            c.put("user_id", convId.substring("c2c_".length()));
            c.put("show_name", peer == null ? "" : peer.getString("nick_name"));
            c.put("face_url", peer == null ? "" : peer.getString("header_image"));
        }
        c.put("recv_opt", 0);
        c.put("unread_count", unread);
        c.put("last_message", view(me, lastMessage));
        return c;
    }
}
