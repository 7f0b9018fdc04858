/*
 * Holds one is_examine flag, false until set, read and written through a getter and setter.
 */
package com.prilevex.shurong.model;

public class ExamineBean {

    /**
     * is_examine : false
     */

    private boolean is_examine;

    public boolean isIs_examine() {
        return is_examine;
    }

    public void setIs_examine(boolean is_examine) {
        this.is_examine = is_examine;
    }
}
