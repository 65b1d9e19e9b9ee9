/*
 * Tracks one upload's progress with a done flag, a current progress value and a cover string, plus
 * an error message.
 */
package com.galmeto.base.been;

public class UploadProcessBean {
    public boolean isDone;
    public int currentProcess;
    public String cover;
    /**
     * errorMsg starts as an empty string rather than null, so reading it before any error needs no
     * null check unless setErrorMsg(null) is called.
     */
    public String errorMsg = "";

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public void setCurrentProcess(int currentProcess) {
        this.currentProcess = currentProcess;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
