// Part of the stand-in API server: the me tab's endpoints (the regions to pick a province and city
// from, editing the member's avatar, nick name and area, the member's favourites paged by
// page/page_size, the shipping addresses with their default). From the "me" seed: the provinces
// with their cities, each user's favourites and the addresses (each with its owner).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class MeApi {
    /** Fields of a user answered after an edit (UserInfoVo). */
    private static final String[] USER_INFO_FIELDS = {"app_number", "nick_name", "province", "city",
            "province_code", "city_code", "country_code", "header_image", "phone", "gender", "autograph",
            "user_id", "collection_count", "updated_app_num"};
    private static final int NICK_NAME_MAX = 16;

    private final JSONObject me;

    private MeApi(JSONObject me) {
        this.me = me;
    }

    static void register(ApiServer server, JSONObject seed) {
        MeApi api = new MeApi(seed);
        // the count the user info answers is the number of favourites kept here
        for (JSONObject u : server.users()) {
            u.put("collection_count", api.favorites(u).size());
        }

        // type 0: the provinces; type 1: the cities of the province area_code
        server.on("api/common/get_region_list.html", req -> {
            JSONArray provinces = api.me.getJSONArray("regions");
            int type = req.intParam("type", 0);
            if (type == 0) {
                return api.areas(provinces);
            }
            if (type == 1) {
                JSONObject province = find(provinces, req.require("area_code"));
                if (province == null) {
                    throw new ApiError(1003, "地区不存在");
                }
                return api.areas(province.getJSONArray("cities"));
            }
            throw new ApiError(1002, "参数type格式错误");
        });

        // changes only the fields sent: nick_name, header_image (a data: image url), or
        // province_code with city_code (names taken from the regions)
        server.on("api/user/edit_user_info.html", req -> {
            JSONObject u = req.user();
            String nickName = req.param("nick_name");
            if (nickName != null) {
                nickName = nickName.trim();
                if (nickName.isEmpty() || nickName.length() > NICK_NAME_MAX) {
                    throw new ApiError(1004, "昵称须为1到" + NICK_NAME_MAX + "个字");
                }
            }
            String headerImage = req.param("header_image");
            if (headerImage != null && !isImage(headerImage)) {
                throw new ApiError(1005, "头像不是图片");
            }
            JSONObject province = null;
            JSONObject city = null;
            if (req.param("province_code") != null || req.param("city_code") != null) {
                province = find(api.me.getJSONArray("regions"), req.require("province_code"));
                city = province == null ? null : find(province.getJSONArray("cities"), req.require("city_code"));
                if (city == null) {
                    throw new ApiError(1003, "地区不存在");
                }
            }
            if (nickName != null) {
                u.put("nick_name", nickName);
            }
            if (headerImage != null) {
                u.put("header_image", headerImage);
            }
            if (city != null) {
                u.put("province", province.getString("area_name"));
                u.put("province_code", province.getString("area_code"));
                u.put("city", city.getString("area_name"));
                u.put("city_code", city.getString("area_code"));
            }
            JSONObject info = ApiServer.pick(u, USER_INFO_FIELDS);
            info.put("gender", u.getIntValue("gender"));
            return info;
        });

        server.on("api/user/get_favorite_list.html", req -> {
            List<Object> all = api.favorites(req.user());
            int page = req.intParam("page", 1);
            int pageSize = req.intParam("page_size", 10);
            if (page < 1 || pageSize < 1) {
                throw new ApiError(1002, "参数page格式错误");
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * pageSize; i < all.size() && list.size() < pageSize; i++) {
                JSONObject row = (JSONObject) ((JSONObject) all.get(i)).clone();
                row.put("detail_url", server.url("h5/news.html?news_id=" + row.getString("news_id")));
                list.add(row);
            }
            return list;
        });

        // the member's addresses, the default one first
        server.on("api/address/get_address_list.html", req -> {
            List<JSONObject> list = api.addresses(req.user());
            list.sort((a, b) -> b.getIntValue("is_default") - a.getIntValue("is_default"));
            return list;
        });

        server.on("api/address/set_default_address.html", req -> {
            JSONObject address = api.address(req.user(), req.require("addr_id"));
            for (JSONObject a : api.addresses(req.user())) {
                a.put("is_default", a == address ? 1 : 0);
            }
            return address;
        });

        server.on("api/address/delete_address.html", req -> {
            JSONObject address = api.address(req.user(), req.require("addr_id"));
            api.me.getJSONArray("addresses").remove(address);
            return null;
        });
    }

    private JSONArray areas(JSONArray from) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < from.size(); i++) {
            list.add(ApiServer.pick(from.getJSONObject(i), "area_name", "area_code"));
        }
        return list;
    }

    private static JSONObject find(JSONArray areas, String code) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.getJSONObject(i).getString("area_code").equals(code)) {
                return areas.getJSONObject(i);
            }
        }
        return null;
    }

    /** A data url of an image whose base64 decodes. */
    private static boolean isImage(String url) {
        int comma = url.indexOf(',');
        if (!url.startsWith("data:image/") || comma < 0 || !url.substring(0, comma).endsWith(";base64")) {
            return false;
        }
        try {
            return Base64.getDecoder().decode(url.substring(comma + 1)).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private List<Object> favorites(JSONObject u) {
        JSONArray list = me.getJSONObject("favorites").getJSONArray(u.getString("user_id"));
        return list == null ? new ArrayList<>() : list;
    }

    private List<JSONObject> addresses(JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = me.getJSONArray("addresses");
        for (int i = 0; i < all.size(); i++) {
            if (u.getString("user_id").equals(all.getJSONObject(i).getString("user_id"))) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    /** The member's address addr_id; code 1006 for another's or none. */
    private JSONObject address(JSONObject u, String addrId) throws ApiError {
        for (JSONObject a : addresses(u)) {
            if (a.getString("addr_id").equals(addrId)) {
                return a;
            }
        }
        throw new ApiError(1006, "地址不存在");
    }
}
