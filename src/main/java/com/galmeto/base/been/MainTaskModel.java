/*
 * Holds a single task entry as an int display value and a task string, with plain getters and
 * setters and no validation.
 */
package com.galmeto.base.been;

public class MainTaskModel {

    public int display;
    public String task;

    public int getDisplay() {
        return display;
    }

    public String getTask() {
        return task;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setTask(String task) {
        this.task = task;
    }
}
