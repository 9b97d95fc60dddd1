package com.example.library_mvvm;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int animDuration = 2130903090;
        public static int canOverScroll = 2130903277;
        public static int damping = 2130903524;
        public static int isFill = 2130903796;
        public static int loadNetImg = 2130904133;
        public static int overScrollChangeText = 2130904318;
        public static int overScrollColor = 2130904319;
        public static int overScrollSize = 2130904320;
        public static int overScrollStateChangeSize = 2130904321;
        public static int overScrollText = 2130904322;
        public static int sixAngle = 2130904604;
        public static int sixStroke = 2130904605;
        public static int sixXColor = 2130904606;
        public static int textColor = 2130904805;
        public static int textDamping = 2130904808;
        public static int textSize = 2130904824;

        private attr() {
        }
    }


    public static final class color {
        public static int black = 2131034176;
        public static int color_171720 = 2131034225;
        public static int color_272c3a = 2131034255;
        public static int gray = 2131034507;
        public static int white = 2131035312;

        private color() {
        }
    }

    public static final class dimen {
        public static int common_navigator_height = 2131099771;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_default_sound_type = 2131165562;
        public static int ic_finish_black = 2131165566;
        public static int ic_finish_gray = 2131165567;
        public static int ic_finish_white = 2131165568;
        public static int ic_img_zwsc = 2131165569;
        public static int ic_img_zwwl = 2131165570;
        public static int ic_img_zwxh = 2131165571;
        public static int ic_tool_finish_black = 2131165587;
        public static int icon_biaoji = 2131165588;
        public static int round_indicator_bg = 2131166018;

        private drawable() {
        }
    }

    public static final class id {
        public static int content = 2131231061;
        public static int imageView8 = 2131231247;
        public static int textView = 2131232818;
        public static int textView2 = 2131232819;
        public static int titleBar = 2131232842;
        public static int tvRefresh = 2131232925;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_replace_fragment = 2131427376;

        public static int empty_no_network = 2131427488;
        public static int title_bar = 2131427983;
        public static int title_bar_transparent_black = 2131427984;

        public static int title_bar_transparent_white = 2131427985;

        public static int title_bar_white = 2131427986;

        public static int tool_empty_my_collect = 2131428016;

        public static int tool_title_bar = 2131428017;

        private layout() {
        }
    }

    public static final class string {
        public static int network_error = 2131820899;
        public static int no_mo_data = 2131820903;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] FixDragLayout = {16842948};
        public static int FixDragLayout_android_orientation = 0;
        public static int[] hexagon = {2130903796, 2130904133, 2130904604, 2130904605, 2130904606};
        public static int hexagon_isFill = 0;
        public static int hexagon_loadNetImg = 1;
        public static int hexagon_sixAngle = 2;
        public static int hexagon_sixStroke = 3;
        public static int hexagon_sixXColor = 4;
        public static int[] OverScrollLayout = {2130903090, 2130903277, 2130903524, 2130904318, 2130904319, 2130904320, 2130904321, 2130904322, 2130904805, 2130904808, 2130904824
        };
        public static int OverScrollLayout_animDuration = 0;
        public static int OverScrollLayout_canOverScroll = 1;
        public static int OverScrollLayout_damping = 2;
        public static int OverScrollLayout_overScrollChangeText = 3;
        public static int OverScrollLayout_overScrollColor = 4;
        public static int OverScrollLayout_overScrollSize = 5;
        public static int OverScrollLayout_overScrollStateChangeSize = 6;
        public static int OverScrollLayout_overScrollText = 7;
        public static int OverScrollLayout_textColor = 8;
        public static int OverScrollLayout_textDamping = 9;
        public static int OverScrollLayout_textSize = 10;

        private styleable() {
        }
    }
}
