// Stand-in for the app's HTTP API server (not part of the app): the found tab's endpoints, the
// recommended platforms and the platforms the member follows, paged by "page" from the "found"
// seed (its platforms, page size and each user's followed platform numbers).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FoundApi {

    static void register(ApiServer server, JSONObject seed) {
        JSONObject found = seed.getJSONObject("found");
        JSONArray platforms = found.getJSONArray("platforms");
        JSONObject likes = found.getJSONObject("likes");
        int pageLimi = found.getIntValue("page_limi");

        server.on("api/message/get_platform_list.html", req -> {
            List<JSONObject> all = new ArrayList<>();
            for (int i = 0; i < platforms.size(); i++) {
                all.add(platforms.getJSONObject(i));
            }
            return page(server, req, all, likes, pageLimi);
        });

        server.on("api/message/get_like_platform_list.html", req -> {
            JSONArray liked = likes.getJSONArray(req.user().getString("user_id"));
            List<JSONObject> all = new ArrayList<>();
            for (int i = 0; liked != null && i < liked.size(); i++) {
                for (int j = 0; j < platforms.size(); j++) {
                    if (platforms.getJSONObject(j).getString("platform_num").equals(liked.getString(i))) {
                        all.add(platforms.getJSONObject(j));
                    }
                }
            }
            return page(server, req, all, likes, pageLimi);
        });
    }

    /**
     * The page'th slice (from 1) of pageLimi platforms, each with its web link on this server and
     * the number of the requesting user's friends who follow it (0 without a user).
     */
    private static JSONObject page(ApiServer server, Request req, List<JSONObject> all, JSONObject likes, int pageLimi) throws ApiError {
        int page = req.intParam("page", 1);
        if (page < 1) {
            throw new ApiError(1002, "参数page格式错误");
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageLimi; i < Math.min(all.size(), page * pageLimi); i++) {
            JSONObject p = (JSONObject) all.get(i).clone();
            String num = p.getString("platform_num");
            p.put("web_url", server.url("h5/platform.html?platform_num=" + num));
            int friends = 0;
            if (req.user != null) {
                for (String friend : server.im().friends(req.user.getString("user_id"))) {
                    JSONArray liked = likes.getJSONArray(friend);
                    if (liked != null && liked.contains(num)) {
                        friends++;
                    }
                }
            }
            p.put("like_the_platform_friends", friends);
            list.add(p);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("page_limi", pageLimi);
        return data;
    }
}
