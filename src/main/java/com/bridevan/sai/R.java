package com.bridevan.sai;

public final class R {

    public static final class drawable {
        public static int ic_launcher = 0x7f040006;

        private drawable() {}
    }

    public static final class font {
        public static int be_vietnam_pro = 0x7f0b0000;

        private font() {}
    }

    public static final class style {
        public static int Theme_Sai = 0x7f09000a;

        private style() {}
    }

    private R() {}
}
