/*
 * Holds a single int shell value, which defaults to 0.
 */
package com.galmeto.base.been;

public class ShellBean {

    public int shell;

    public int getShell() {
        return shell;
    }

    public void setShell(int shell) {
        this.shell = shell;
    }
}
