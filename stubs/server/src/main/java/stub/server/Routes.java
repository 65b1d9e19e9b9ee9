// Backend stand-in for the app (the real backend can't be had here): the handler table.
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One map, path -> handler; paths are normalised ("/live/login"), so "live/login" and "/live/login"
 * from the app meet the same entry. Prefix handlers (ending in "/*") catch whole trees such as /web/*.
 * To add endpoints, write a register(Routes) method beside the others and call it from Main.
 */
public final class Routes {
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefix = new LinkedHashMap<>();

    public Routes on(String path, Handler h) {
        if (path.endsWith("/*")) {
            prefix.put(Request.normalise(path.substring(0, path.length() - 2)) + "/", h);
        } else {
            exact.put(Request.normalise(path), h);
        }
        return this;
    }

    public Handler find(String path) {
        Handler h = exact.get(path);
        if (h != null) return h;
        String best = null;
        for (String p : prefix.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : prefix.get(best);
    }

    public int size() {
        return exact.size() + prefix.size();
    }
}
