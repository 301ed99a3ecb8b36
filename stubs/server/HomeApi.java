// Stand-in for the app's HTTP API server (not part of the app): the home tab's endpoints, the
// weather of the nearest city, the news channels, the news list of a channel and its search.
// Seeded from the "home" key of data.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class HomeApi {
    /** News a page. Pictures and article pages are on this server (WebApi serves them). */
    static final int PAGE_SIZE = 5;
    /** The channel id of "推荐", which holds the news of every channel. */
    static final int RECOMMEND = -1;
    private static final String[] NEWS_FIELDS = {"news_id", "title", "cover_image", "name", "reply_count_text", "create_time"};

    static void register(ApiServer server, JSONObject seed) {
        JSONObject home = seed.getJSONObject("home");
        JSONArray cities = home.getJSONArray("cities");
        JSONArray categories = home.getJSONArray("categories");
        JSONArray news = home.getJSONArray("news");

        server.on("api/common/get_weather_info.html", req -> {
            double lat = doubleParam(req, "lat");
            double lng = doubleParam(req, "lng");
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < cities.size(); i++) {
                JSONObject c = cities.getJSONObject(i);
                double d = Math.pow(c.getDoubleValue("lat") - lat, 2) + Math.pow(c.getDoubleValue("lng") - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = c;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("local_city", nearest.getString("name"));
            data.put("city_name", nearest.getString("name"));
            data.put("temperature", nearest.getIntValue("temperature") + "℃");
            return data;
        });

        server.on("api/news/get_category_list.html", req -> {
            JSONArray data = new JSONArray();
            for (int i = 0; i < categories.size(); i++) {
                data.add(ApiServer.pick(categories.getJSONObject(i), "category_id", "cate_name"));
            }
            return data;
        });

        server.on("api/news/get_nws_list.html", req -> page(server, req, news, null));

        server.on("api/news/get_nws_search_list.html", req -> page(server, req, news, req.require("keyword")));
    }

    /**
     * One page of the channel's news (newest first) whose title holds the keyword (any when null).
     * Page 1 answers the newest news id as max_news_id; later pages given a max_news_id leave out
     * news newer than it, so news added meanwhile don't shift the pages.
     */
    private static JSONObject page(ApiServer server, Request req, JSONArray news, String keyword) throws ApiError {
        int categoryId = req.intParam("category_id", RECOMMEND);
        int page = Math.max(req.intParam("page", 1), 1);
        int maxNewsId = page == 1 ? Integer.MAX_VALUE : req.intParam("max_news_id", Integer.MAX_VALUE);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) {
            JSONObject n = news.getJSONObject(i);
            if ((categoryId == RECOMMEND || n.getIntValue("category_id") == categoryId)
                    && n.getIntValue("news_id") <= maxNewsId
                    && (keyword == null || n.getString("title").contains(keyword))) {
                found.add(n);
            }
        }
        found.sort((a, b) -> Integer.compare(b.getIntValue("news_id"), a.getIntValue("news_id")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) {
            JSONObject item = ApiServer.pick(found.get(i), NEWS_FIELDS);
            JSONArray images = new JSONArray();
            for (Object image : found.get(i).getJSONArray("cover_image")) {
                images.add(server.url("images/" + image));
            }
            item.put("news_id", String.valueOf(found.get(i).getIntValue("news_id")));
            item.put("cover_image", images);
            item.put("detail_url", server.url("news/detail.html?news_id=" + item.getString("news_id")));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("max_news_id", found.isEmpty() ? "" : String.valueOf(found.get(0).getIntValue("news_id")));
        data.put("has_more_data", page * PAGE_SIZE < found.size() ? 1 : 0);
        return data;
    }

    private static double doubleParam(Request req, String name) throws ApiError {
        try {
            return Double.parseDouble(req.require(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1002, "参数" + name + "格式错误");
        }
    }
}
