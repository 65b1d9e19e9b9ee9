/*
 * Pairs a words string with an int isFreeMsg flag, both public fields with plain getters and
 * setters and no validation.
 */
package com.galmeto.base.been;

public class FreeMsgModel {
    public String words;
    public int isFreeMsg;


    public int getIsFreeMsg() {
        return isFreeMsg;
    }

    public String getWords() {
        return words;
    }

    public void setIsFreeMsg(int isFreeMsg) {
        this.isFreeMsg = isFreeMsg;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
