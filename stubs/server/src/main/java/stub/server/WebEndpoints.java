// Backend stand-in for the app (the real backend can't be had here): the web pages and static images.
package stub.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** /web/<page> answers plain HTML pages (agreement, privacy, ...); /static/<name> answers a generated PNG. */
final class WebEndpoints {
    private final Map<String, String[]> pages = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    WebEndpoints() {
        pages.put("/web/lanprotocolsc", new String[]{"用户服务协议",
                "欢迎使用本应用。在注册或使用本应用之前，请您仔细阅读本协议的全部内容。您点击同意或开始使用，即表示您已理解并接受本协议。",
                "您应当使用真实、合法的手机号码或微信账号登录，并妥善保管账号与密码。因您自身原因造成账号被他人使用的，由您自行承担相应后果。",
                "在直播、评论、私信和动态中，您不得发布违法、侵权、骚扰或低俗的内容。我们有权对违反规定的内容进行处理，并视情况限制或停止提供服务。",
                "虚拟礼物与金币仅限在本应用内使用，不能兑换为现金。未成年人应在监护人同意和陪同下使用充值等功能。",
                "我们可能根据业务需要修改本协议，修改后的协议会在应用内公布。如有疑问，请通过应用内的客服与我们联系。"});
        pages.put("/web/privacysc", new String[]{"隐私政策",
                "我们非常重视您的个人信息保护。本政策说明我们收集哪些信息、为什么收集以及如何使用和保护这些信息。",
                "为了完成登录，我们会使用您提供的手机号码、验证码或微信授权信息；为了保障账号安全，我们会读取设备标识信息。",
                "为了提供直播观看、消息和动态功能，我们会处理您主动发布的内容以及必要的使用记录。我们不会向无关的第三方出售您的个人信息。",
                "您可以在设置中查看、更正您的资料，也可以申请注销账号。注销后，我们将按照法律规定删除或匿名化处理您的个人信息。",
                "如果您对本政策有任何疑问，可以通过应用内的客服与我们联系，我们会尽快答复。"});
        // Pages the app opens by WebUrlConfig's names. Their links and buttons reach the app as a page does: payment
        // links (weixin://, alipays://) and contact links (mailto:, tel:) for the system, window.appInterface for the app.
        String who = "<p id=\"who\"></p><script>try{var u=JSON.parse(window.appInterface.userInfo());"
                + "document.getElementById('who').textContent='当前账号：'+u.nickname+'（ID '+u.uid+'）';}catch(e){}</script>";
        String contact = "<p>客服邮箱 <a href=\"mailto:service@example.com\">service@example.com</a>，"
                + "客服电话 <a href=\"tel:4000000000\">400-000-0000</a></p>";
        pages.put("/web/func/wxpay", new String[]{"充值", who,
                "选择充值金额后，由微信或支付宝完成付款；付款成功前金币不会到账。",
                "<p><a href=\"weixin://wap/pay?prepayid=stub\">微信支付</a> <a href=\"alipays://platformapi/startapp?appId=20000067\">支付宝支付</a></p>",
                contact});
        pages.put("/web/func/roompay", new String[]{"直播间充值", who,
                "<p><a href=\"wxpay?from=room\">充值金币</a> <a href=\"wxvip?from=room\">开通贵族</a></p>"});
        pages.put("/web/small/memberpage", new String[]{"VIP会员", who,
                "开通VIP会员可获得专属标识、进场特效和每日金币。", "<p><a href=\"weixin://wap/pay?prepayid=vip\">开通</a></p>"});
        pages.put("/web/small/vippage", new String[]{"贵族会员", who,
                "贵族会员享有专属座驾、防踢和贵族金币返还。", "<p><a href=\"weixin://wap/pay?prepayid=noble\">开通</a></p>"});
        pages.put("/web/func/logout", new String[]{"注销账号", who,
                "注销后账号下的金币、等级和关注关系将无法找回。",
                "<p><button onclick=\"window.appInterface.userLogout()\">确认注销</button> "
                        + "<button onclick=\"window.appInterface.closeWebview()\">取消</button></p>"});
        String[] unlock = {"充值解锁", who, "余额不足，充值后即可继续聊天。",
                "<p><a href=\"weixin://wap/pay?prepayid=unlock\">微信支付</a> "
                        + "<button onclick=\"window.appInterface.closePay()\">关闭</button></p>"};
        pages.put("/web/func/rechargeUnlock", unlock);
        pages.put("/web/func/rechargeUnlockNew", unlock);
        pages.put("/web/small/letterRecharge", new String[]{"易元币充值", who,
                "<p><a href=\"alipays://platformapi/startapp?appId=20000067\">支付宝支付</a></p>", contact});        // The privacy permission settings' detail pages, one per permission.
        pages.put("/web/privacyscPhone", new String[]{"电话权限说明", "用于获取设备信息和一键登录；关闭后可能导致播放异常或退出。"});
        pages.put("/web/privacyscFile", new String[]{"存储权限说明", "用于缓存直播、视频和图片；关闭后可能导致播放异常或退出。"});
        pages.put("/web/privacyscCamera", new String[]{"相机权限说明", "用于视频上麦和拍摄头像图片。"});
        pages.put("/web/privacyscMai", new String[]{"麦克风权限说明", "用于语音聊天、视频上麦和录制音频。"});
        pages.put("/web/privacyscSite", new String[]{"位置权限说明", "用于判断您所在的城市和展示附近的距离信息。"});
    }

    void register(Routes r) {
        r.on("/web/*", this::page)
         .on("/static/*", this::image);
    }

    private Reply page(Request req) {
        String[] page = pages.get(req.path);
        boolean tc = "tc".equals(req.param("lang"));
        if (page == null) {
            Main.log("no web page " + req.path);
            return Reply.html(404, html("页面不存在", new String[]{"您访问的页面不存在：" + esc(req.path)}, tc));
        }
        String[] paras = new String[page.length - 1];
        System.arraycopy(page, 1, paras, 0, paras.length);
        return Reply.html(200, html(page[0], paras, tc));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String html(String title, String[] paras, boolean tc) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html lang=\"").append(tc ? "zh-Hant" : "zh-Hans").append("\"><head><meta charset=\"utf-8\">")
          .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>").append(title).append("</title>")
          .append("<style>body{font-family:sans-serif;margin:16px;line-height:1.6;color:#333}h1{font-size:20px}</style></head><body>\n")
          .append("<h1>").append(title).append("</h1>\n");
        for (String p : paras) sb.append(p.startsWith("<") ? p : "<p>" + p + "</p>").append("\n");
        return sb.append("</body></html>\n").toString();
    }

    /** Any name gives a 96x96 PNG whose colour comes from the name, so each avatar or cover looks different. */
    private Reply image(Request req) throws Exception {
        String name = req.path.substring("/static/".length());
        byte[] png = images.get(name);
        if (png == null) {
            png = draw(name);
            images.put(name, png);
        }
        return new Reply(200, "image/png", png);
    }

    static byte[] draw(String name) throws Exception {
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(28, 18, 40, 40);
        g.fillRoundRect(18, 62, 60, 30, 20, 20);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
        String label = name.replaceAll("\\.[a-zA-Z]+$", "");
        if (label.length() > 12) label = label.substring(0, 12);
        g.setColor(Color.DARK_GRAY);
        g.drawString(label, 4, 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
