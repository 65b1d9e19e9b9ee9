/*
 * Describes one notice with a message, an order value and a type that callers set to one of the
 * constants below.
 */
package com.galmeto.base.been;

public class TopNotifyBean {
    public static final int GET_PRIZE = 2;        // 中奖公告
    public static final int CATCH_GIFT = 3;    // 抓娃娃
    public static final int SAN_GUO = 4;          // 三国杀
    public static final int DIG_COIN = 5;         // 金猪挖矿
    public static final int TS_REWARD = 6;         // 拍七打赏
    public static final int LUCK_GAME = 7;         // 幸运大玩家
    public static final int FORTIFIE = 8;            // 单人血战
    public static final int GET_PRIZE_BIG = 9;            // 中奖公告
    public static final int FLOWER = 10;                // 房间送花
    public static final int DRAW_DAILY = 11;
    /**
     * BIG_GIFT is 1, so with the rest the type codes run from 1 to 11 with no repeats. GET_PRIZE
     * and GET_PRIZE_BIG share a comment but differ as 2 and 9.
     */
    public static final int BIG_GIFT = 1;//三个三个区分
    public CharSequence msg;
    public int order = 2;
    public int type;

    public CharSequence getMsg() {
        return msg;
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(int type) {
        this.type = type;
    }
}
