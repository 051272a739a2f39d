package com.renritec.spoonful;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int bg = 0x7f020002;
    }

    public static final class style {
        private style() {}
        public static int Theme_Spoonful = 0x7f0a0009;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_background = 0x7f080001;
        public static int ic_launcher_foreground = 0x7f080002;
        public static int ic_launcher_round = 0x7f080003;
    }
}
