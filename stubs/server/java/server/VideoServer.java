/*
 * Stand-in for the video servers the app calls (videoapp.example, videos.example,
 * videostatus.example, api-host.example, www.fullscreen-videos.example) and their media host.
 * Not the real service: a small HTTP server on this machine that computes every answer from
 * stubs/server/catalog.json and the request. Requests arrive as /<original host>/<original path>
 * (see AppUtils.serverUrl and the "video.server" setting).
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

public class VideoServer {
    private HttpServer http;
    private final File dataDir;

    public VideoServer() {
        this(new File(System.getProperty("video.server.data", "stubs/server")));
    }

    public VideoServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the given port (0 picks a free one) on loopback and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // TODO(server stand-in, issue 3): contexts for each host family and /media/.
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        VideoServer server = new VideoServer();
        System.out.println("Video server stand-in on http://127.0.0.1:" + server.start(port));
    }
}
