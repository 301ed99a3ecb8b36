// Stand-in for the app's HTTP API server (not part of the app): the web pages and pictures that
// the server's data links to, as plain HTML built from that data: the pages of the "pages" seed
// (agreements, white paper) under their paths, the news articles (news/detail.html?news_id=N),
// the saved articles of the favourites (h5/news.html?news_id=N: title, author and time),
// the platforms' pages (h5/platform.html?platform_num=P: the found tab's platforms and the
// default platform), the invitation's register page (h5/register.html?invitation_code=C); and
// the pictures in stubs/server/images as images/NAME.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

class WebApi {
    /** An answer sent as it is (a page or a picture) instead of in the JSON envelope. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static void register(ApiServer server, JSONObject seed, Path images) throws IOException {
        JSONObject pages = seed.getJSONObject("pages");
        for (String path : pages.keySet()) {
            JSONObject page = pages.getJSONObject(path);
            server.on(path, req -> html(page.getString("title"), page.getString("content")));
        }

        JSONArray news = seed.getJSONObject("home").getJSONArray("news");
        server.on("news/detail.html", req -> {
            JSONObject n = find(news, "news_id", req.require("news_id"));
            return html(n.getString("title"), paragraphs(n.getString("name") + " " + n.getString("create_time"))
                    + n.getString("content"));
        });

        JSONArray saved = new JSONArray();
        for (Object list : seed.getJSONObject("me").getJSONObject("favorites").values()) {
            saved.addAll((JSONArray) list);
        }
        server.on("h5/news.html", req -> {
            JSONObject n = find(saved, "news_id", req.require("news_id"));
            return html(n.getString("title"), paragraphs(n.getString("author_name") + " " + n.getString("create_time")));
        });

        JSONArray platforms = seed.getJSONObject("found").getJSONArray("platforms");
        server.on("h5/platform.html", req -> {
            String num = req.require("platform_num");
            JSONObject p = server.configs().getJSONObject("default_platform_info");
            if (!num.equals(p.getString("platform_num"))) {
                p = find(platforms, "platform_num", num);
            }
            return html(p.getString("platform_name"), paragraphs(p.getString("enterprise_name"), p.getString("description")));
        });

        JSONObject invite = seed.getJSONObject("invite");
        server.on("h5/register.html", req -> {
            String code = req.require("invitation_code");
            if (!invite.getJSONObject("codes").containsValue(code)) {
                throw new ApiError(404, "页面不存在");
            }
            return html(invite.getString("share_title"), paragraphs(invite.getString("share_description"), code));
        });

        try (DirectoryStream<Path> files = Files.newDirectoryStream(images)) {
            for (Path file : files) {
                Raw picture = new Raw(URLConnection.guessContentTypeFromName(file.toString()), Files.readAllBytes(file));
                server.on("images/" + file.getFileName(), req -> picture);
            }
        }
    }

    /** The item of the list whose key has the value; code 404 when there is none. */
    private static JSONObject find(JSONArray list, String key, String value) throws ApiError {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(key))) {
                return list.getJSONObject(i);
            }
        }
        throw new ApiError(404, "页面不存在");
    }

    /** The page of the title (shown as its heading) over the body (HTML). */
    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Each text that is there as a paragraph. */
    private static String paragraphs(String... texts) {
        StringBuilder html = new StringBuilder();
        for (String text : texts) {
            if (!ApiServer.isEmpty(text)) {
                html.append("<p>").append(escape(text)).append("</p>");
            }
        }
        return html.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
