package com.quararen.toast;

public final class R {
    public R() {
    }
}
