/*
 * Collects compile-time constants used across the app: integer message codes, string keys and
 * labels, user-facing Chinese prompts and error texts, request codes, network types, and link-mic
 * and PK command numbers. Some codes are offsets from BASE or IMCMD_BASE, and the rest are written
 * out directly. Static final primitives and strings are inlined where they are used, so a changed
 * value reaches other classes only after those classes are recompiled. Several groups reuse the
 * same numbers, so two differently named codes can compare equal. isShowRedPack is the only field
 * here that can change at run time.
 */
package com.galmeto.base.cons;

public class TCConstants {

    // 消息编号基准值
    public static final int BASE = 0x100;

    /**
     * Because it is final and true, any check on this flag is fixed at compile time, and turning
     * it off means recompiling every class that reads it.
     */
    public static final boolean TX_ENABLE_LINK_MIC = true;//腾讯云推流是否开启连麦功能

    /**
     * Unlike every other field in this class, this flag is not final and can be flipped at run
     * time; it starts as true.
     */
    public static boolean isShowRedPack = true;

    /**
     * BASE is 0x100, i.e. 256, so this code is 258, MSG_GOTO_START is 259 and MSG_GOTO_MAIN is
     * 260. Offsets are not declared in order, so search the whole class for a free offset before
     * adding one.
     */
    public static final int MSG_GOTO_LOGIN = BASE + 2; // 前往登陆模块
    public static final int MSG_GOTO_START = BASE + 3; // 前往启动模块
    public static final int MSG_GOTO_MAIN = BASE + 4; // 前往主模块
    public static final int MSG_PRAISE_FAVOR = BASE + 15; //显示喜欢动画

    /**
     * At 257, this is the lowest BASE-derived value here, and YLBAVIMCMD_Custom_Gift has the same
     * number.
     */
    public static final int MSG_LOGIN_SUCC = BASE + 1; // 登陆成功
    public static final int MSG_REFRESH_VIEW = BASE + 5; //刷新画面
    public static final int MSG_SEARCH_DATA = BASE + 9;
    public static final int MSG_SEARCH_ERROR = BASE + 10;
    public static final int MSG_SEARCH_LICK = BASE + 11;
    public static final int MSG_USERINFO_HEAD = BASE + 12;
    public static final int MSG_REFRESH_MAMBER = BASE + 13; //刷新成员列表
    public static final int MSG_REFRESH_ENTENROOM = BASE + 14; //刷新房间信息

    public static final String CHATROOM_ENTENMODEL = "entenModel";
    public static final String CHATROOMList = "roomList";
    public static final String CHATROOM_MESSAGE = "chatRoomMsg";
    public static final String CHATROOM_AVROOM_MESSAGE = "chatAvRoomId";


    /**
     * Offsets 16 to 19 are declared out of order: BACKLIST is 273, REPORT 272, ANIMATION 275 and
     * CHANGER 274, while CHANGER2 is 279 and BLACKLIST is 278.
     */
    public static final int MSG_REFRESH_BACKLIST = BASE + 17; // 黑名单列表刷新
    public static final int MSG_REFRESH_REPORT = BASE + 16;   // 举报
    public static final int MSG_REFRESH_ANIMATION = BASE + 19; // 礼物效果
    public static final int MSG_REFRESH_CHANGER = BASE + 18; //切换模型
    public static final int MSG_REFRESH_CHANGER2 = BASE + 23; //切换横竖屏
    public static final int MSG_REFRESH_BLACKLIST = BASE + 22; //增加到黑名单

    public static final int MSG_REFRESH_COINS = BASE + 37; //快捷入口任务完成刷新金币
    public static final int MSG_REFRESH_GIFTVIEW = BASE + 20; //赠送礼物成功刷新礼物界面
    public static final int MSG_REFRESH_HOTRANK = BASE + 36; //刷新榜单

    public static final int MSG_REFRESH_NOWORDS = BASE + 21;
    public static final int MSG_REFRESH_CANCELFOLLOW = BASE + 25; //取消关注
    public static final int MSG_REFRESH_FOLLOW = BASE + 24; //添加关注
    public static final int MSG_REFRESH_VIBRATE = BASE + 26; //震动

    /**
     * These are 290 and 291.
     */
    public static final int GET_CONFIG_SUCC = BASE + 34; //拉取配置成功
    public static final int GET_CONFIG_ERROR = BASE + 35; //拉取配置失败

    /**
     * This is 284; MSG_AUTOLOGIN is 283, MSG_PUSHURL 288, MSG_ENDLIVE 289 and MSG_OPEN_LOGIN 294,
     * the highest BASE offset in the class.
     */
    public static final int MSG_REFRESH_ERROR = BASE + 28;
    public static final int MSG_AUTOLOGIN = BASE + 27; // 自动登录
    public static final int MSG_PUSHURL = BASE + 32; //推流地址
    public static final int MSG_ENDLIVE = BASE + 33; //结束直播
    public static final int MSG_OPEN_LOGIN = BASE + 38;

    /**
     * BASE + 31 gives 287.
     */
    public static final int MSG_REFRESH_AVROOM = BASE + 31; //刷新房间
    public static final String ERROR_MSG_LIVE_STOPPED = "直播已结束";
    public static final String ERROR_MSG_JOIN_GROUP_FAILED = "加入房间失败，Error:";
    public static final String ERROR_RTMP_PLAY_FAILED = "视频流播放失败，Error:";
    /**
     * Concatenated from ERROR_MSG_LIVE_STOPPED at compile time, so editing that text also changes
     * this one.
     */
    public static final String ERROR_MSG_GROUP_NOT_EXIT = ERROR_MSG_LIVE_STOPPED + "，加入失败";
    public static final String ERROR_MSG_NOT_QCLOUD_LINK = "非腾讯云链接，若要放开限制请联系腾讯云商务团队";

    /**
     * These codes are numbered directly from 296 to 315 instead of from BASE. 296 is BASE + 40,
     * two past the highest BASE offset (BASE + 38 = 294), so this block overlaps none of the other
     * numeric constants.
     */
    public static final int MSG_MYCONCERN_DATA = 296;
    public static final int MSG_SYSTEMMSG_DATA = 297;
    public static final int MSG_SERVICE_CONTACT_DATA = 298;
    public static final int MSG_CHATLIST_DATA = 299;//刷新聊天列表数据
    public static final int MSG_INTENT_ACTIVITY = 300; //跳转Activity
    public static final int MSG_DAILY_TASKS = 301; //刷新每日任务
    public static final int MSG_REFERSH_BANNER = 302; //刷新轮播图
    public static final int MSG_REFERSH_HINT_TIPSTOAST = 303; //提示用户小黄人 首次进入
    public static final int MSG_REFERSH_HINT_TIPSTOAST_1 = 304; //提示用户小黄人 连续发送去礼物(未赠送成功)
    public static final int MSG_GROUPMANAGE = 305; //用户管理组
    public static final int MSG_LINKMAC_PUSH_NOTIFY = 306; //连麦推流通知
    public static final int MSG_FIRST_PUSH = 307;//首次推流
    public static final int MSG_RED_PACKET = 308;//刷新红包
    public static final int MSG_ENTENROOM = 309;//刷新当前房间
    public static final int MSG_FAMILYLIVER_VIEW = 310;//刷新公会主播界面
    public static final int NET_WORK_ERROR = 311; //网络未连接
    public static final int MSG_INTENET_CON_INFO = 312;//网络监听标识
    public static final int MSG_REFRESH_GIFT = 313;//刷新礼物管理界面
    public static final int MSG_BIND_PHONE=314;//绑定手机号码
    public static final int MSG_SHOW_SIGN=315; //显示签到动画




    /**
     * These are string keys, not numbers, despite the MSG_ prefix they share with the integer
     * codes.
     */
    public static final String MSG_USER_INFO = "userinfo";
    public static final String MSG_BANNER = "msgBanner";

    public static final String MULTI_CLICK = "MULTI_CLICK";

    public static final String IS_LIVER = "IS_LIVER";

    public static final String FragmentChatlist = "chatlist";
    public static final String FragmentSysMsg = "systemMsg";

    /**
     * 0xFF is 255, one below BASE. 0x100 is 256, equal to BASE itself, and 0x101 is 257, equal to
     * MSG_LOGIN_SUCC.
     */
    public static final int TIM_GROUP_SYSTEM_CUSTOM_INFO = 0xFF; // 自定义系统消息类型
    public static final int TIM_GROUP_SYSTEM_CUSTOM_QQ = 0x100; // 自定义QQ消息类型
    public static final int TIM_GROUP_SYSTEM_CUSTOM_SINA = 0x101; // 自定义sina消息类型
    /**
     * 0x106 to 0x108 are 262 to 264, the same numbers as IMCMD_EXIT_LIVE, IMCMD_PRAISE and
     * IMCMD_DANMU.
     */
    public static final int SET_ADD_PHOTO_CAMERA = 0x106; //拍照
    public static final int SET_ADD_PHOTO_ALBUM = 0x107; //从相册中选取
    public static final int REQUEST_CROP_PICTURE = 0x108;//截图
    /**
     * 1265 stands alone and falls in none of the numbered ranges of this class.
     */
    public static final int NO_LOGIN_CACHE = 1265; //自动登录但是缓存中没有用户数据


    public static final String LOGINDATE = "loginData";
    public static final String FragmentType = "fragmentType";
    public static final String FragmentData = "fragmentData";
    public static final String GIFTSHOWMEMBERS = "giftShowMembers";

    public static final String ACTIVITY_RESULT = "activity_result";
    public static final String ACTIVITY_ISSHOWDIALOG = "showDialog";
    public static final String ACTIVITY_NEWFOLLOW = "isShow";

    //OnKeyDown中得到BACK事件時需要從Activity中將他人的Fragment傳進來，就需要傳遞標識
    public static final String FromFragmentName = "From_FRAGMENT_NAME";

    /** 消息类型 */
    public static final String TIPS_ROOM_SWITCH = "房间"; //房间消息切换
    public static final String TIPS_CHUANSONG_SWITCH = "传送门"; //传送门
    public static final String TIPS_WORLD_SWITCH = "世界"; //世界消息切换
    public static final String TIPS_DANMU_SWITCH = "弹幕"; //弹幕切换

    /** 消息类型 */
    public static final String TIPS_MSG_STOP_PUSH = "当前正在直播，是否退出直播？"; //退直播
    public static final String TIPS_MSG_PUSH_FOLLOW = "关注了主播"; //关注主播
    public static final String TIPS_MSG_PUSH_HEAR = "点亮了直播间"; //点亮直播间
    public static final String TIPS_MSG_PUSH_SHARE = "分享了主播，助力主播攒人气"; //分享主播
    public static final String TIPS_MSG_PUSH_GO_ING = "进入了直播间"; //进入直播间
    public static final String TIPS_MSG_PUSH_GO_OUT = "离开了"; //离开直播间


    /**
     * IMCMD_BASE is BASE + 3, i.e. 259, the same number as MSG_GOTO_START. The commands below
     * therefore run from 260 to 279 and share values with several MSG_ codes; for example,
     * IMCMD_PAILN_TEXT and MSG_GOTO_MAIN are both 260.
     */
    public static final int IMCMD_BASE = BASE + 3;
    public static final int IMCMD_PAILN_TEXT = IMCMD_BASE + 1;     //文本消息
    public static final int IMCMD_ENTER_LIVE = IMCMD_BASE + 2;    //用户加入直播
    public static final int IMCMD_EXIT_LIVE = IMCMD_BASE + 3;     //用户退出直播
    public static final int IMCMD_PRAISE = IMCMD_BASE + 4;        //点赞消息
    public static final int IMCMD_DANMU = IMCMD_BASE + 5;         //弹幕消息
    public static final int IMCMD_FIRST_LIKE = IMCMD_BASE + 6;    //第一个赞
    public static final int IMCMD_FOLLOW_MSG = IMCMD_BASE + 7;    //关注消息
    public static final int IMCMD_KICK_MSG = IMCMD_BASE + 8;      //被踢消息
    public static final int IMCMD_VIPLEVE = IMCMD_BASE + 9;       //vip等级消息
    public static final int AVIMCMD_Custom_CloseRoom = IMCMD_BASE + 10; //结束直播
    public static final int AVIMCMD_Custom_Manager = IMCMD_BASE + 11;    //变更管理员
    public static final int AVIMCMD_Custom_FishPackets = IMCMD_BASE + 12;//钩鱼红包游戏

    /**
     * Game identifiers are the strings "1000" and "1001", so they must be compared with equals,
     * not as ints.
     */
    public static final String GMAE_OF_FISHPACK = "1000";//钩鱼红包游戏
    public static final String GMAE_OF_DICE = "1001";//神秘力量获得者游戏标识
    /**
     * Offsets 13 to 17 are skipped after FishPackets (271). NOSPEEK is 278, RedPacket 277 and
     * IMCMD_PRIVATE_CHAT_TEXT 279, while 275 and 276 are taken by AVIMCMD_CUSTOM_PRIZECLAW and
     * AVIMCMD_CUSTOM_DICE.
     */
    public static final int AVIMCMD_Custom_NOSPEEK = IMCMD_BASE + 19;//禁言
    public static final int AVIMCMD_Custom_RedPacket = IMCMD_BASE + 18;//红包
    public static final int IMCMD_PRIVATE_CHAT_TEXT = IMCMD_BASE + 20;//消息


    /**
     * These are based on BASE rather than IMCMD_BASE, giving 257 and 258, the same numbers as
     * MSG_LOGIN_SUCC and MSG_GOTO_LOGIN.
     */
    public static final int YLBAVIMCMD_Custom_Gift = BASE + 1;//礼物
    public static final int YLBAVIMCMD_Custom_Bulletscreen = BASE + 2;//弹幕

    /**
     * 存图片地址的根目录
     */
    public static final String FILEPATH_ROOT_NAME = "qiyu";
    /**
     * Bare directory names with no path separators.
     */
    public static final String FILEPATH_CAMERA_NAME = "camera";
    public static final String FILEPATH_UPAPK_NAME = "upapk";
    public static final String FILEPATH_HTTP = "qiyuhttp";

    public static final String FILE_WOERMARK = "file_word_mask";
    public static final String KEY_WOERMARK = "word_mask";


    /**
     * 文本
     */
    public static final int CHAT_TEXT = 210001;
    /**
     * CHAT_TEXT to CHAT_VOICE are consecutive from 210001, while CHAT_GIFT is 66, so the four chat
     * types do not form one contiguous range.
     */
    public static final int CHAT_IMG = 210002;
    public static final int CHAT_VOICE = 210003;
    public static final int CHAT_GIFT = 66;

    //gift
    public static final String NICK_NAME = "NICK_NAME";
    public static final String USER_AVATAR = "USER_AVATAR";
    public static final String GIFT_DATA = "GIFT_DATA";
    public static final String GIFT_RECEIVE_ID = "GIFT_RECEIVE_ID";
    public static final String IS_SHOW_BACKPACK = "IS_SHOW_BACKPACK";
    public static final String AUID = "auid";

    /**
     * Login types are the digit strings "0" to "3", so they compare with equals rather than ==.
     */
    public static final String Login_phone = "0";
    public static final String Login_sina = "1";
    public static final String Login_wx = "2";
    public static final String Login_qq = "3";

    //充值入口标识
    public static final String FIRST_CHARGE_URL = "FIRST_CHARGE_URL";
    public static final String RECHARGE_SC = "sc";
    public static final String RECHARGE_fshb = "fshb";
    public static final String RECHARGE_grzx = "grzx";
    public static final String RECHARGE_gzsj = "gzsj";
    public static final String RECHARGE_lwl = "lwl";
    public static final String RECHARGE_lwlyebz = "lwlyebz";
    public static final String RECHARGE_rytx = "rytx";
    public static final String RECHARGE_sg = "sg";
    public static final String RECHARGE_sh = "sh";
    public static final String RECHARGE_xb = "xb";
    public static final String RECHARGE_zww = "zww";


    //直播进入后显示通知
    public static final String LIVER_ORDER_NUM = "order_num";
    public static final String LIVER_ID = "LIVER_ID";


    //加入群成功 进入群后发送广播
    public static final int IMCMD_ON_JOINGROUP_SUCCESS = 6;
    //加入群失败
    public static final int IMCMD_ON_JOINGROUP_FAILED = 7;
    //发送消息成功
    public static final int IMCMD_ON_SENDMSG_SUCCESS = 8;
    //发送消息失败 发送IM消息失败后发送广播
    public static final int IMCMD_ON_SENDMSG_FAILED = 9;
    //IM房间公告需要展示
    public static final int IMCMD_ROOM_ANNOUNCE = 10;
    //创建房间成功
    public static final int IMCMD_ROOM_CREATE_SUCCESS = 11;
    //创建房间失败
    public static final int IMCMD_ROOM_CREATE_FAILED = 12;//创建房间失败后发送广播
    //系统公告
    public static final int IMCMD_SYSTEM_ANNOUNCE = 13;
    //退出应用
    public static final String EXIT_APP = "qiyujisu://adventure/exitApp";

    // 刷新holder中的房间信息
    public static final int ACTIVE_ROOM_PUSH_SUCC = 5101;

    /**
     * The 51xx codes are declared out of numeric order. 5100, 5101, 5103, 5106 to 5109 and 5111
     * are used, while 5102, 5104, 5105 and 5110 are free.
     */
    public static final int ACTIVE_ROOM_INVITE = 5100;

    // 对房间中的连麦状态进行更新
    public static final int ACTIVE_ROOM_TALK_LIST_STATE = 5106;

    // 设用户麦克风是否关闭
    public static final int ACTIVE_ROOM_MIC_STATE = 5107;

    // 底层进行通知上下麦
    public static final int ACTIVE_ROOM_DOWN_LINK_MIC = 5103;

    // 底层通知，连麦列表进行刷新
    public static final int ACTIVE_ROOM_TALK_LIST_CHANGE = 5108;

    // 帮助类返回连麦失败
    public static final int ACTIVE_ROOM_MIC_ERROR = 5109;

    // 观众互动摄像头打开状态的返回
    public static final int ACTIVE_ROOM_CAMRE_STATE = 5111;


    // 刷新holder中的房间信息
    public static final int MKF_ROOM_PUSH_SUCC = 5301;

    /**
     * The 53xx group uses 5300, 5301, 5303, 5306, 5309, 5311, 5312 and 5313. It shares the offsets
     * 00, 01, 03, 06, 09 and 11 with the 51xx group, and MKF_ROOM_RENEW (5312) sits between the
     * two camera codes.
     */
    public static final int MKF_ROOM_INVITE = 5300;

    // 对房间中的连麦状态进行更新
    public static final int MKF_ROOM_MIC_STATUS = 5306;

    // 主播与副播互动商议
    public static final int MKF_ROOM_MIC_OUT = 5303;

    // 主播同意删除互动出现错误
    public static final int MKF_ROOM_DEAL_MIC_ERROR = 5309;

    // 嘉宾打开摄像头的通知
    public static final int MKF_ROOM_GUEST_CAMERA_STATUS = 5311;

    // 嘉宾打开摄像头的通知
    public static final int MKF_ROOM_GUEST_CAMERA_STATUS_VIEWER = 5313;

    public static final int MKF_ROOM_RENEW = 5312;

    /**
     * 关于网络类型状态
     */
    public static final int NETTYPE_WIFI = 0;
    /**
     * Wi-Fi is 0 and no network is 1, so zero does not mean disconnected; the values 2 to 4 equal
     * the mobile generation number.
     */
    public static final int NETTYPE_NONE = 1;
    public static final int NETTYPE_2G = 2;
    public static final int NETTYPE_3G = 3;
    public static final int NETTYPE_4G = 4;


    /* ITMMessage CMD  */
    public static final int LINKMIC_CMD_REQUEST = 10001;// 发起连麦请求
    /**
     * The link-mic codes 10001 to 10006 are followed directly by the PK codes 10007 to 10009,
     * forming one contiguous range of commands.
     */
    public static final int LINKMIC_CMD_ACCEPT = 10002;// 同意连麦
    public static final int LINKMIC_CMD_REJECT = 10003;// 拒绝连麦
    public static final int LINKMIC_CMD_MEMBER_JOIN_NOTIFY = 10004;// 用户加入连麦的通知
    public static final int LINKMIC_CMD_MEMBER_EXIT_NOTIFY = 10005;// 用户退出连麦的通知
    public static final int LINKMIC_CMD_KICK_MEMBER = 10006;// 主播踢人


    /* ITMMessage CMD  */
    // PK Request
    public static final int PK_REQUEST = 10007;//发起PK请求
    public static final int PK_ACCEPT = 10008;//同意PK
    public static final int PK_REJECT = 10009;//拒绝PK


    /* 推流返回消息*/
    // 推流结果响应：成功
    public final static int LINKMIC_RESPONSE_RECCUSS = 285;
    // 推流结果响应：失败
    public final static int LINKMIC_RESPONSE_FILED = 286;

    /**
     * Response Type
     */
    public static final int LINKMIC_RESPONSE_TYPE_ACCEPT = 1;//同意连麦或PK
    /**
     * The same values 1 and 2 serve both link-mic and PK responses, so the value alone does not
     * say which kind of request was answered.
     */
    public static final int LINKMIC_RESPONSE_TYPE_REJECT = 2; //拒绝或PK

    /**
     * PK进度
     */
    public final static int REFRESH_MIC = 100012;//刷新Mic
    /**
     * 100010 and 100012 have six digits, unlike the five-digit PK codes 10007 to 10009, so
     * PK_CANCEL does not follow PK_REJECT numerically.
     */
    public static final int PK_CANCEL = 100010;//撤销PK

    /**
     * 276 and 275 fall inside the IMCMD_BASE range of 260 to 279, and they equal
     * MSG_REFRESH_GIFTVIEW and MSG_REFRESH_ANIMATION respectively.
     */
    public static final int AVIMCMD_CUSTOM_DICE = 276;//摇骰子

    public static final int AVIMCMD_CUSTOM_PRIZECLAW = 275;//游戏

    //抢红包
    public static final int RACE_PUBLISH = 5401;//发布(主播给用户)

    /**
     * 5401 and 5402 start a 54xx group next to the 51xx and 53xx ones, and 5400 is unused.
     */
    public static final int RACE_RESULT = 5402;//结果(用户集体返回给主播)


}
