package com.quararen.switchenv;

public final class R {
    public R() {
    }

    public static final class id {
        public static final int beta_btn = 2131296364;
        public static final int dev_btn = 2131296526;
        public static final int release_btn = 2131297136;

        public id() {
        }
    }

    public static final class layout {
        public static final int env_switch_dialog = 2131493030;

        public layout() {
        }
    }
}
