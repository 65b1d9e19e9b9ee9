package com.galmeto.base.been;

/**
 * Payload of NormalTurnplateFlap (normal_turnplateFlap). type picks the wheel (2 silver, 3 gold,
 * anything else the lucky wheel); num above 1 means a multi-draw.
 */
public class LuckGameBean {
    public int type;
    public int num;
    public String username;
    public String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
