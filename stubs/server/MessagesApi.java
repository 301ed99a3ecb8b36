// Stand-in for the app's HTTP API server (not part of the app): the messages tab's endpoint, the
// platforms' notices to a user. Seeded from the "messages" key of data.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MessagesApi {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String[] NOTICE_FIELDS = {"id", "platform_num", "platform_name", "platform_picture",
            "title", "content", "create_time"};

    static void register(ApiServer server, JSONObject seed) {
        JSONArray notices = seed.getJSONArray("notices");
        // the ids of the notices already handed over
        Set<Long> delivered = new HashSet<>();

        // The user's notices not handed over before, newest first; each is handed over once (the app
        // keeps them). time is create_time in seconds.
        server.on("api/message/get_new_message_record.html", req -> {
            String userId = req.user().getString("user_id");
            List<JSONObject> list = new ArrayList<>();
            synchronized (delivered) {
                for (int i = 0; i < notices.size(); i++) {
                    JSONObject n = notices.getJSONObject(i);
                    if (userId.equals(n.getString("user_id")) && delivered.add(n.getLong("id"))) {
                        JSONObject row = ApiServer.pick(n, NOTICE_FIELDS);
                        row.put("time", LocalDateTime.parse(n.getString("create_time"), FORMAT)
                                .atZone(ZONE).toEpochSecond());
                        list.add(row);
                    }
                }
            }
            list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            return new JSONArray(new ArrayList<Object>(list));
        });
    }
}
