/*
 * Holds two integer levels, game_level and msg_level. Each stays 0 until a setter or direct
 * assignment changes it.
 */
package com.galmeto.base.been;

public class LimitGameLvModel {

    public int game_level;
    public int msg_level;

    public int getGame_level() {
        return game_level;
    }

    public void setGame_level(int game_level) {
        this.game_level = game_level;
    }

    public int getMsg_level() {
        return msg_level;
    }

    public void setMsg_level(int msg_level) {
        this.msg_level = msg_level;
    }
}
