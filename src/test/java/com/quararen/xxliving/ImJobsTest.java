package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's IM session through the IM stand-in and the backend stand-in's /im service. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest extends AppTest {

    /** Logs uid in elsewhere: the app's login on another phone, then its IM login with the new sig. */
    static void loginElsewhere(String account, String password, String uid) throws Exception {
        JsonObject login = JsonParser.parseString(Backend.post("/live/login", "account=" + account + "&password=" + password))
                .getAsJsonObject().getAsJsonObject("data");
        String answer = Backend.post("/im/login", "{\"user\":\"" + uid + "\",\"session\":\"other-phone\",\"sig\":\""
                + login.get("sig").getAsString() + "\"}");
        assertTrue(answer, answer.contains("\"code\":0"));
    }

    @Test
    public void imSessionLogsInJoinsTheBigGroupAndIsForcedOfflineByAnotherLogin() throws Exception {
        AppRun run = AppRun.startAs("10002");
        assertTrue(run.until(() -> "10002".equals(TIMManager.getInstance().getLoginUser()), 20000));
        assertTrue(run.until(() -> bigGroupHas("10002"), 20000));
        loginElsewhere("ajie", "ajie12345", "10002");
        assertTrue(run.until(() -> run.screenTexts().contains("您的账号于另一台手机上登录"), 20000));
        assertEquals("", TIMManager.getInstance().getLoginUser());
        run.click(R.id.tvTipConfirm);
        assertTrue(run.visited.toString(), run.reaches("com.calrovel.module_login.LoginActivity", 10000));
    }

    static boolean bigGroupHas(String uid) {
        return groupHas("@BIG#1", uid);
    }

    /** Whether the IM service counts uid among the group's members. */
    static boolean groupHas(String group, String uid) {
        try {
            return Backend.data("/stub/im/members?group=" + java.net.URLEncoder.encode(group, "UTF-8"))
                    .toString().contains("\"" + uid + "\"");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
