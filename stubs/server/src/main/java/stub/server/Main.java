// Backend stand-in for the app (the real backend can't be had here): starts the HTTP server on 127.0.0.1.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

/**
 * java -jar stubs/server/target/server.jar
 * Port: system property xxliving.server.port, else env XXLIVING_SERVER_PORT, else 18090.
 * Logs every request and every SMS code to stdout.
 */
public final class Main {
    public static final String PORT_PROPERTY = "xxliving.server.port";
    public static final String PORT_ENV = "XXLIVING_SERVER_PORT";
    public static final int DEFAULT_PORT = 18090;

    private final Routes routes = new Routes();
    private HttpServer server;

    public static int port() {
        String p = System.getProperty(PORT_PROPERTY);
        if (p == null || p.trim().isEmpty()) p = System.getenv(PORT_ENV);
        if (p == null || p.trim().isEmpty()) return DEFAULT_PORT;
        return Integer.parseInt(p.trim());
    }

    public static synchronized void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [server] " + line);
        System.out.flush();
    }

    /** Builds the state and the handler table and starts listening; port 0 picks a free port. */
    public int start(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("sun.net.httpserver.nodelay", "true"); // small answers go out at once, not after a delayed ACK
        Store store = Store.load();
        new AppEndpoints(store).register(routes);
        new LoginEndpoints(store).register(routes);
        new HomeEndpoints(store).register(routes);
        new WeChatEndpoints(store).register(routes);
        new WebEndpoints().register(routes);
        new AuthEndpoints(store).register(routes);
        new MomentEndpoints(store).register(routes);
        new MainEndpoints(store).register(routes);
        new ImEndpoints(store).register(routes);
        new RoomEndpoints(store).register(routes);
        new GiftEndpoints(store).register(routes);
        new UserEndpoints(store).register(routes);
        new MessageEndpoints(store).register(routes);
        new RoomInfoEndpoints(store).register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        int actual = server.getAddress().getPort();
        log("listening on http://127.0.0.1:" + actual + "/ (" + routes.size() + " routes, "
                + store.accounts.size() + " users, " + store.liveRooms().size() + " live rooms)");
        return actual;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange ex) {
        Reply reply;
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Request req = new Request(ex);
            Handler h = routes.find(req.path);
            if (h == null) {
                log("NOT HANDLED " + req.method + " " + req.path + " params=" + req.params.keySet());
                reply = Reply.error(404, "接口不存在: " + req.path);
            } else {
                reply = h.handle(req);
                log(what + " -> " + reply.status + " " + summary(reply));
            }
        } catch (Exception e) {
            log("ERROR " + what + ": " + e);
            e.printStackTrace(System.out);
            reply = Reply.error(5000, "服务器内部错误");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Exception e) {
            log("ERROR writing " + what + ": " + e);
        } finally {
            ex.close();
        }
    }

    private static String summary(Reply r) {
        if (!r.contentType.startsWith("application/json")) return r.contentType + " " + r.body.length + "B";
        String s = new String(r.body, java.nio.charset.StandardCharsets.UTF_8);
        return s.length() > 160 ? s.substring(0, 160) + "..." : s;
    }

    public static void main(String[] args) throws Exception {
        Main m = new Main();
        m.start(port());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            log("stopping");
            m.stop();
        }));
    }
}
