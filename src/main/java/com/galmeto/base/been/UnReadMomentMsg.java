/*
 * Pairs an unread count with details of the latest message, following the JSON in the comment
 * below; num is a String although the sample shows 0.
 */
package com.galmeto.base.been;

public class UnReadMomentMsg {
    /*
     * {
     "num":0,
     "info":{
     "last_time":0,//最后一条消息发送时间
     "reply_name":"",//用户名
     "reply_avatar":"",//用户头像
     "create_time":0,//回复我的时间
     "img":"",//图片
     "content":""//内容
     }
     }*/
    public String num;
    public MomentMsg info;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public MomentMsg getInfo() {
        return info;
    }

    public void setInfo(MomentMsg info) {
        this.info = info;
    }
}
