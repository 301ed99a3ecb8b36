// Part of the stand-in API server: the invitation endpoints (the member's invitation code, counts,
// inviter and share fields; the members they invited, newest first, paged by next_id; the poster
// ads, their pictures on this server). From the "invite" seed: each user's code, the invitations
// (who invited whom, when), the invitation cap, the page size, the share texts and the ads.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InviteApi {
    private final ApiServer server;
    private final JSONObject invite;

    private InviteApi(ApiServer server, JSONObject invite) {
        this.server = server;
        this.invite = invite;
    }

    static void register(ApiServer server, JSONObject seed) {
        InviteApi api = new InviteApi(server, seed);

        server.on("api/invite/get_invite_base_info.html", req -> {
            JSONObject u = req.user();
            String code = api.code(u);
            int invited = api.invitees(u).size();
            JSONObject data = new JSONObject(true);
            data.put("invitation_code", code);
            data.put("invited_count", String.valueOf(invited));
            // what the screen shows as the invitations left: the cap less those invited
            data.put("invite_max_count", String.valueOf(Math.max(0, api.invite.getIntValue("invite_max_count") - invited)));
            data.put("parent_user", api.parent(u));
            data.put("share_title", api.invite.getString("share_title"));
            data.put("share_description", api.invite.getString("share_description"));
            data.put("share_image", api.invite.getString("share_image"));
            data.put("share_url", server.url("h5/register.html?invitation_code=" + code));
            JSONObject answer = new JSONObject();
            answer.put("data", data);
            return answer;
        });

        server.on("api/invite/get_inviter_list.html", req -> {
            List<JSONObject> rows = api.invitees(req.user());
            long nextId = req.intParam("next_id", 0);
            int pageSize = api.invite.getIntValue("page_size");
            JSONArray list = new JSONArray();
            for (JSONObject row : rows) {
                if (list.size() < pageSize && (nextId == 0 || row.getLongValue("id") < nextId)) {
                    list.add(api.row(row));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("page_size", pageSize);
            data.put("list", list);
            return data;
        });

        server.on("api/invite/get_invite_ad_list.html", req -> {
            JSONObject u = req.user();
            JSONObject data = new JSONObject(true);
            data.put("invitation_code", api.code(u));
            data.put("invited_count", String.valueOf(api.invitees(u).size()));
            JSONArray ads = new JSONArray();
            for (Object ad : api.invite.getJSONArray("ads")) {
                JSONObject row = (JSONObject) ((JSONObject) ad).clone();
                row.put("picture", server.url("images/" + row.getString("picture")));
                ads.add(row);
            }
            data.put("adlist", ads);
            return data;
        });
    }

    private String code(JSONObject u) {
        return invite.getJSONObject("codes").getString(u.getString("user_id"));
    }

    /** The invitations the user made, newest (highest id) first. */
    private List<JSONObject> invitees(JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = invite.getJSONArray("invitations");
        for (int i = 0; i < all.size(); i++) {
            if (u.getString("user_id").equals(all.getJSONObject(i).getString("inviter"))) {
                rows.add(all.getJSONObject(i));
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        return rows;
    }

    /** Who invited the user (id, avatar, nick name), or null. */
    private JSONObject parent(JSONObject u) {
        JSONArray all = invite.getJSONArray("invitations");
        for (int i = 0; i < all.size(); i++) {
            if (u.getString("user_id").equals(all.getJSONObject(i).getString("user_id"))) {
                JSONObject inviter = server.user(all.getJSONObject(i).getString("inviter"));
                return inviter == null ? null : ApiServer.pick(inviter, "user_id", "header_image", "nick_name");
            }
        }
        return null;
    }

    /** An invitation as a list row; an invitee who is a user here shows their current profile. */
    private JSONObject row(JSONObject invitation) {
        JSONObject user = server.user(invitation.getString("user_id"));
        JSONObject from = user == null ? invitation : user;
        JSONObject row = new JSONObject(true);
        row.put("id", invitation.getString("id"));
        row.put("user_id", invitation.getString("user_id"));
        row.put("nick_name", from.getString("nick_name"));
        row.put("header_image", from.getString("header_image"));
        row.put("create_time", invitation.getString("create_time"));
        return row;
    }
}
