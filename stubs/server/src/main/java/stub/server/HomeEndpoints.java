// Backend stand-in for the app (the real backend can't be had here): the main screen's first requests.
package stub.server;

import com.google.gson.JsonArray;

import java.util.List;

/** live/livelist (the live rooms) and q102/settingcenter (the user's UserInfo). */
final class HomeEndpoints {
    private final Store store;

    HomeEndpoints(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on("/live/livelist", this::liveList)
         .on("/q102/settingcenter", this::settingCenter);
    }

    private Reply liveList(Request req) {
        Store.Account viewer = store.byUid(req.param("uid"));
        JsonArray list = new JsonArray();
        synchronized (store) {
            List<Store.Room> rooms = store.liveRooms();
            for (Store.Room room : rooms) list.add(Views.liveModel(req, store, room, viewer));
        }
        return Reply.page(list, -1, list.size());
    }

    private Reply settingCenter(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) a = store.byToken(req.header("AUTHORIZECODE"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            return Reply.ok(Views.userInfo(req, a));
        }
    }
}
