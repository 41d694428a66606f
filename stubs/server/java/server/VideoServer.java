/*
 * Stand-in for the video servers the app calls (videoapp.example, videos.example,
 * videostatus.example, api-host.example, www.fullscreen-videos.example) and their media host.
 * Not the real service: a small HTTP server on this machine that computes every answer from
 * stubs/server/catalog.json and the request. Requests arrive as /<original host>/<original path>
 * (see AppUtils.serverUrl and the "video.server" setting); media is served under /media/.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoServer {
    /** The category_name the app sends to ask for every category at once. */
    private static final String ALL_VIDEOS = "Full_Screen_Video_Status";
    private static final String DUET_CATEGORY = "Duet_Video";
    /** The category chips hold at most ten categories ("All" is the eleventh row). */
    private static final int MAX_CATEGORIES = 10;
    private static final Pattern WATCH_LIST =
            Pattern.compile("/app/Video Category/([^/]+) Video/\\1 FullScreen Video\\.json");

    private HttpServer http;
    private ExecutorService pool;
    private final File dataDir;
    private Catalog catalog;
    private final Set<String> userCodes = new HashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public VideoServer() {
        this(new File(System.getProperty("video.server.data", "stubs/server")));
    }

    public VideoServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the given port (0 picks a free one) on loopback and returns the port. */
    public int start(int port) throws IOException {
        Reader reader = new InputStreamReader(
                Files.newInputStream(new File(dataDir, "catalog.json").toPath()), StandardCharsets.UTF_8);
        try {
            catalog = gson.fromJson(reader, Catalog.class);
        } finally {
            reader.close();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "video-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    sendText(exchange, 500, "Server error");
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            pool.shutdownNow();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        VideoServer server = new VideoServer();
        System.out.println("Video server stand-in on http://127.0.0.1:" + server.start(port));
    }

    // ---- routing: the first path segment is the original host ----

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String rest = slash < 0 ? "" : path.substring(slash);
        if (host.equals("media")) {
            media(exchange, rest.substring(Math.min(1, rest.length())));
            return;
        }
        Map<String, String> form = params(exchange);
        if (host.equals("videostatus.example") && rest.equals("/androalpha1/Webservice/generalize_data.php")) {
            sendJson(exchange, 200, categoryRows(exchange, form.get("category_name")));
        } else if (host.equals("videos.example") && rest.equals("/Webservice/generalize_data.php")) {
            sendJson(exchange, 200, oneCategory(exchange, form.get("category_name")));
        } else if (host.equals("videoapp.example") && rest.equals("/Webservice/generalize_data.php")) {
            sendJson(exchange, 200, latestTab(exchange, form.get("category_name")));
        } else if (host.equals("api-host.example") && rest.startsWith("/service/index.php/Api/")) {
            JsonObject answer = api(exchange, rest.substring("/service/index.php/Api/".length()), form);
            if (answer == null) {
                sendText(exchange, 404, "No such API: " + rest);
            } else {
                sendJson(exchange, 200, answer);
            }
        } else if (host.equals("www.fullscreen-videos.example")) {
            Matcher matcher = WATCH_LIST.matcher(rest);
            if (matcher.matches() && catalog.languages.contains(matcher.group(1))) {
                sendJson(exchange, 200, watchList(exchange, matcher.group(1)));
            } else {
                sendText(exchange, 404, "No such list: " + rest);
            }
        } else {
            sendText(exchange, 404, "Not found: " + path);
        }
    }

    // ---- family 1: latest videos (Volley form POST, category_name + string) ----

    /** Every category, each as an array of its videos: the category rows. */
    private JsonObject categoryRows(HttpExchange exchange, String categoryName) {
        if (!ALL_VIDEOS.equals(categoryName)) {
            return failure("Unknown request: " + categoryName);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        answer.addProperty("message", catalog.categories.size() + " categories");
        for (Category category : catalog.categories) {
            answer.add(category.name, latestVideos(exchange, videosOf(category.name)));
        }
        return answer;
    }

    /** One category's videos under its own name. */
    private JsonObject oneCategory(HttpExchange exchange, String categoryName) {
        if (categoryByName(categoryName) == null) {
            return failure("No videos in category " + categoryName);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        answer.add(categoryName, latestVideos(exchange, videosOf(categoryName)));
        return answer;
    }

    /** The Latest tab (all videos, newest first) and the Duet tab. */
    private JsonObject latestTab(HttpExchange exchange, String categoryName) {
        JsonObject answer = new JsonObject();
        if (ALL_VIDEOS.equals(categoryName)) {
            answer.addProperty("success", "1");
            answer.add("Full_Screen", latestVideos(exchange, newestFirst()));
        } else if (DUET_CATEGORY.equals(categoryName) && categoryByName(categoryName) != null) {
            answer.addProperty("success", "1");
            answer.add("duet_videos", latestVideos(exchange, videosOf(categoryName)));
        } else {
            return failure("No videos for " + categoryName);
        }
        return answer;
    }

    /** Video objects with the keys DownloadUtils.parseVideos reads: id, title, images, video. */
    private JsonArray latestVideos(HttpExchange exchange, List<Video> videos) {
        JsonArray array = new JsonArray();
        for (Video video : videos) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(video.id));
            item.addProperty("title", video.title);
            item.addProperty("images", mediaUrl(exchange, video.thumbnail));
            item.addProperty("video", mediaUrl(exchange, video.video));
            array.add(item);
        }
        return array;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "0");
        answer.addProperty("message", message);
        return answer;
    }

    // ---- family 2: new videos (Retrofit form POST under /service/index.php/Api/) ----

    private JsonObject api(HttpExchange exchange, String name, Map<String, String> form) {
        JsonObject answer = new JsonObject();
        boolean allowed = catalog.token.equals(form.get("token"));
        if (name.equals("getSpecialCategoryApi")) {
            answer.addProperty("success", allowed ? 1 : 0);
            JsonArray categories = new JsonArray();
            for (int i = 0; allowed && i < catalog.categories.size() && i < MAX_CATEGORIES; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("CategoryID", catalog.categories.get(i).id);
                item.addProperty("CategoryName", catalog.categories.get(i).name);
                categories.add(item);
            }
            answer.add("categoryData", categories);
            return answer;
        }
        List<Video> videos = new ArrayList<>();
        if (name.equals("getSearchWithUser")) {
            videos.addAll(newestFirst());
        } else if (name.equals("categoryWiseVideo")) {
            Category category = categoryById(form.get("category_Id"));
            if (category != null) {
                videos.addAll(videosOf(category.name));
            } else {
                allowed = false;
            }
        } else if (name.equals("searchVideoApi")) {
            String query = form.containsKey("tag") ? form.get("tag").trim().toLowerCase(Locale.ROOT) : "";
            for (Video video : catalog.videos) {
                boolean found = video.title.toLowerCase(Locale.ROOT).contains(query);
                for (String tag : video.tags) {
                    found |= tag.toLowerCase(Locale.ROOT).contains(query);
                }
                if (found) {
                    videos.add(video);
                }
            }
        } else if (name.equals("trandingVideos")) {
            videos.addAll(catalog.videos);
            Collections.sort(videos, new Comparator<Video>() {
                @Override
                public int compare(Video a, Video b) {
                    return Integer.compare(views(b), views(a));
                }
            });
        } else if (name.equals("watchHistoryCount") || name.equals("downloadVideoCount")) {
            Video video = videoById(form.get("VideoID"));
            if (video != null && allowed) {
                synchronized (this) {
                    if (name.equals("watchHistoryCount")) {
                        video.views++;
                    } else {
                        video.downloads++;
                    }
                }
                videos.add(video);
            } else {
                allowed = false;
            }
        } else if (name.equals("UserRegistraton")) {
            String code = form.get("UserCode");
            if (code != null && !code.isEmpty() && allowed) {
                synchronized (this) {
                    userCodes.add(code);
                }
            } else {
                allowed = false;
            }
        } else {
            return null;
        }
        answer.addProperty("success", allowed ? 1 : 0);
        JsonArray array = new JsonArray();
        for (int i = 0; allowed && i < videos.size(); i++) {
            Video video = videos.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("VideoID", video.id);
            item.addProperty("VideoTitle", video.title);
            item.addProperty("Tag", join(video.tags));
            item.addProperty("VideoUrl", mediaUrl(exchange, video.video));
            item.addProperty("ThumbUrl", mediaUrl(exchange, video.thumbnail));
            item.addProperty("View", String.valueOf(views(video)));
            synchronized (this) {
                item.addProperty("Download", String.valueOf(video.downloads));
            }
            array.add(item);
        }
        answer.add("VideoData", array);
        return answer;
    }

    // ---- family 3: watch videos, one JSON list per language ----

    private JsonObject watchList(HttpExchange exchange, String language) {
        JsonArray array = new JsonArray();
        for (Video video : catalog.videos) {
            if (video.language.equals(language)) {
                JsonObject item = new JsonObject();
                item.addProperty("Image", mediaUrl(exchange, video.thumbnail));
                item.addProperty("Video", mediaUrl(exchange, video.video));
                item.addProperty("Name", video.title);
                array.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("array", array);
        return answer;
    }

    // ---- family 4: media files, with byte ranges ----

    private void media(HttpExchange exchange, String name) throws IOException {
        File file = new File(dataDir, "media/" + name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            sendText(exchange, 404, "No such file: " + name);
            return;
        }
        long length = file.length();
        long first = 0;
        long last = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String spec = range.substring("bytes=".length()).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    first = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else if (dash > 0) {
                    first = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        last = Math.min(last, Long.parseLong(spec.substring(dash + 1)));
                    }
                }
                status = dash >= 0 ? 206 : 200;
            } catch (NumberFormatException e) {
                first = 0;
                last = length - 1;
            }
            if (status == 206 && (first >= length || first > last)) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(name));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (status == 206) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + length);
        }
        long count = last - first + 1;
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, count);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(first);
            OutputStream out = exchange.getResponseBody();
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        } finally {
            in.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    // ---- helpers ----

    /** A media URL on this server, as the request reached it (its Host header). */
    private String mediaUrl(HttpExchange exchange, String file) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + http.getAddress().getPort();
        }
        return "http://" + host + "/media/" + file;
    }

    private List<Video> videosOf(String categoryName) {
        List<Video> videos = new ArrayList<>();
        for (Video video : catalog.videos) {
            if (video.category.equals(categoryName)) {
                videos.add(video);
            }
        }
        return videos;
    }

    /** Every video, the highest id first. */
    private List<Video> newestFirst() {
        List<Video> videos = new ArrayList<>(catalog.videos);
        Collections.sort(videos, new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                return Integer.compare(b.id, a.id);
            }
        });
        return videos;
    }

    private Category categoryByName(String name) {
        for (Category category : catalog.categories) {
            if (category.name.equals(name)) {
                return category;
            }
        }
        return null;
    }

    private Category categoryById(String id) {
        for (Category category : catalog.categories) {
            if (String.valueOf(category.id).equals(id)) {
                return category;
            }
        }
        return null;
    }

    private Video videoById(String id) {
        for (Video video : catalog.videos) {
            if (String.valueOf(video.id).equals(id)) {
                return video;
            }
        }
        return null;
    }

    private synchronized int views(Video video) {
        return video.views;
    }

    private static String join(List<String> tags) {
        return String.join(", ", tags);
    }

    /** The query string's and the form body's fields (application/x-www-form-urlencoded). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addPairs(params, exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            body.write(buffer, 0, read);
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            addPairs(params, new String(body.toByteArray(), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void addPairs(Map<String, String> params, String pairs) throws IOException {
        if (pairs == null) {
            return;
        }
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        // Volley caches POST answers by URL alone: tell it to keep none.
        exchange.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    // ---- the catalogue (stubs/server/catalog.json) ----

    static class Catalog {
        String token;
        List<Category> categories;
        List<String> languages;
        List<Video> videos;
    }

    static class Category {
        int id;
        String name;
    }

    static class Video {
        int id;
        String title;
        List<String> tags;
        String category;
        String language;
        int views;
        int downloads;
        String thumbnail;
        String video;
    }
}
