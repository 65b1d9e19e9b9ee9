/*
 * Wraps a result as a message plus a DataBean. The DataBean has matched pairs of level, score and
 * win-count fields marked by an s or r prefix, and two holders of uid and shell. It also has a
 * timeout, a type code and an is_abnormal int. Every class here only stores values, so any rules
 * linking the paired fields have to be kept by the code that fills them.
 */
package com.galmeto.base.been;

public class ServicePkEndBean {

    /**
     * Stays null if data was never set, so read getData before calling anything on the inner bean.
     */
    public DataBean data;
    public String message;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class that carries every field of the result. The prefix pairs are
     * sLevel/rLevel and sScore/rScore, which are strings, and sWinTimes/rWinTimes, which are ints.
     */
    public static class DataBean {

        public String receiveUid;
        public int timeout;
        public String sLevel;
        /**
         * The scores are strings while the win counts are ints, so scores must be parsed before
         * any sums or comparisons.
         */
        public String rScore;
        public String suid;
        public String rLevel;
        public ShellTwoBean shellTwo;
        public int type;
        public ShellOneBean shellOne;
        public int sWinTimes;
        public int rWinTimes;
        /**
         * An int, not a boolean, so it can hold any value, and callers have to decide which values
         * they treat as set.
         */
        public int is_abnormal;
        /**
         * The user ids here are strings, but the uid inside ShellOneBean and ShellTwoBean is an
         * int. Matching them needs a conversion; for example, uid 1001 matches sendUid only after
         * String.valueOf(1001) gives "1001".
         */
        public String sendUid;
        public String sScore;

        public int getIs_abnormal() {
            return is_abnormal;
        }

        public String getReceiveUid() {
            return receiveUid;
        }

        public String getSendUid() {
            return sendUid;
        }

        public ShellOneBean getShellOne() {
            return shellOne;
        }

        public ShellTwoBean getShellTwo() {
            return shellTwo;
        }

        public String getSuid() {
            return suid;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getType() {
            return type;
        }

        /**
         * The accessor keeps the lowercase prefix letter, so getrLevel returns rLevel and
         * getsScore returns sScore.
         */
        public String getrLevel() {
            return rLevel;
        }

        public String getrScore() {
            return rScore;
        }

        public int getrWinTimes() {
            return rWinTimes;
        }

        public String getsLevel() {
            return sLevel;
        }

        public String getsScore() {
            return sScore;
        }

        public int getsWinTimes() {
            return sWinTimes;
        }

        public void setIs_abnormal(int is_abnormal) {
            this.is_abnormal = is_abnormal;
        }

        public void setReceiveUid(String receiveUid) {
            this.receiveUid = receiveUid;
        }

        public void setSendUid(String sendUid) {
            this.sendUid = sendUid;
        }

        public void setShellOne(ShellOneBean shellOne) {
            this.shellOne = shellOne;
        }

        public void setShellTwo(ShellTwoBean shellTwo) {
            this.shellTwo = shellTwo;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setrLevel(String rLevel) {
            this.rLevel = rLevel;
        }

        public void setrScore(String rScore) {
            this.rScore = rScore;
        }

        public void setrWinTimes(int rWinTimes) {
            this.rWinTimes = rWinTimes;
        }

        public void setsLevel(String sLevel) {
            this.sLevel = sLevel;
        }

        public void setsScore(String sScore) {
            this.sScore = sScore;
        }

        public void setsWinTimes(int sWinTimes) {
            this.sWinTimes = sWinTimes;
        }

        /**
         * Has the same two int fields as ShellOneBean but is a separate type, so an instance of
         * one cannot be assigned to a field typed as the other.
         */
        public static class ShellTwoBean {

            public int uid;
            /**
             * An int that defaults to 0 when unset, so a missing value reads the same as a real
             * zero.
             */
            public int shell;

            public int getShell() {
                return shell;
            }

            public int getUid() {
                return uid;
            }

            public void setShell(int shell) {
                this.shell = shell;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }

        public static class ShellOneBean {

            public int uid;
            public int shell;

            public int getShell() {
                return shell;
            }

            public int getUid() {
                return uid;
            }

            public void setShell(int shell) {
                this.shell = shell;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
