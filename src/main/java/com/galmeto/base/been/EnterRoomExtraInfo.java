/*
 * Wraps one optional PkInfoEntity holding four string values: level_name, score, level and
 * new_jump; pkInfo is null until set.
 */
package com.galmeto.base.been;

public class EnterRoomExtraInfo {


    public PkInfoEntity pkInfo;

    public PkInfoEntity getPkInfo() {
        return pkInfo;
    }

    public void setPkInfo(PkInfoEntity pkInfo) {
        this.pkInfo = pkInfo;
    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing EnterRoomExtraInfo and
     * must be created as outer.new PkInfoEntity(); score and level are Strings and need parsing
     * before arithmetic.
     */
    public class PkInfoEntity {

        public String level_name;
        public String score;
        public String level;
        public String new_jump;

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNew_jump() {
            return new_jump;
        }

        public void setNew_jump(String new_jump) {
            this.new_jump = new_jump;
        }
    }
}
