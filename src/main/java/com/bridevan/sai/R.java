package com.bridevan.sai;

public final class R {

    public static final class drawable {
        public static int ic_launcher = 0x7f040006;

        private drawable() {}
    }

    public static final class style {
        public static int Theme_Sai = 0x7f09000a;

        private style() {}
    }

    private R() {}
}
