package com.selderen.dwzjjh;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2131820611;
        private string() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623948;
        private mipmap() {}
    }
}
