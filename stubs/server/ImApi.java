// Part of the stand-in API server: the contacts endpoints of the app's own server (matching the
// phone book's numbers to users, complaints about a user). No seed: it reads the users and the
// IM service's friends.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ImApi {
    private final List<JSONObject> complaints = new ArrayList<>();

    static void register(ApiServer server, JSONObject seed) {
        ImApi api = new ImApi();

        // mail_list: a JSON array of {name, mobile} from the phone book; answers the users among
        // them (not oneself), each with the phone-book name and whether already a friend
        server.on("api/im/match_mail_list.html", req -> {
            JSONObject me = req.user();
            JSONArray book;
            try {
                book = JSON.parseArray(req.require("mail_list"));
            } catch (RuntimeException e) {
                throw new ApiError(400, "通讯录格式错误");
            }
            JSONArray out = new JSONArray();
            for (int i = 0; i < book.size(); i++) {
                JSONObject entry = book.getJSONObject(i);
                String mobile = entry.getString("mobile") == null ? "" : entry.getString("mobile").replaceAll("[^0-9]", "");
                JSONObject u = server.userByPhone(mobile);
                if (u == null || u.getString("user_id").equals(me.getString("user_id"))) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("user_id", u.getString("user_id"));
                row.put("userName", u.getString("nick_name"));
                row.put("header_image", u.getString("header_image"));
                row.put("mail_name", entry.getString("name"));
                row.put("mobile", mobile);
                row.put("is_friend", server.im().friends(me.getString("user_id")).contains(u.getString("user_id")) ? "1" : "0");
                out.add(row);
            }
            return out;
        });

        server.on("api/im/complaint.html", req -> {
            JSONObject me = req.user();
            JSONObject c = new JSONObject(true);
            c.put("user_id", me.getString("user_id"));
            c.put("reason", req.require("reason"));
            synchronized (api.complaints) {
                api.complaints.add(c);
            }
            return null;
        });
    }
}
