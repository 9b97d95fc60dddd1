package com.common.withdraw;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorPrimary = 2131034200;
        public static int colorPrimaryTab = 2131034202;
        public static int color_0A4B0E = 2131034210;
        public static int color_0D3881 = 2131034212;
        public static int color_282828 = 2131034256;
        public static int color_3E3E3E = 2131034270;
        public static int color_A2A2A2 = 2131034323;
        public static int color_F9F9F9 = 2131034371;
        public static int textColorSecondary = 2131035281;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_ff17aa33_radius_6 = 2131165454;
        public static int bg_ff55adff_radius_6 = 2131165455;
        public static int bg_shape_main_color_radius_30 = 2131165465;
        public static int bg_shape_white_10 = 2131165467;
        public static int icon_halo_bg = 2131165589;
        public static int img = 2131165590;
        public static int progress_tx_guide_progress = 2131165941;
        public static int vertical_dash_green_shape = 2131166278;
        public static int vertical_dash_grey_shape = 2131166279;
        public static int withdraw_fail_dot_gray = 2131166282;
        public static int withdraw_fail_dot_green = 2131166283;
        public static int withdraw_select_pay_type_selector = 2131166284;
    }

    public static final class id {
        private id() {
        }

        public static int account_text = 2131230788;
        public static int account_tv = 2131230789;
        public static int adContainerFly = 2131230813;
        public static int avatar_iv = 2131230940;
        public static int bind_desc_tv = 2131230951;
        public static int bind_tv = 2131230952;
        public static int bottomLine = 2131230957;
        public static int bottom_text = 2131230965;
        public static int bottom_tv = 2131230967;
        public static int center_desc_tv = 2131231026;
        public static int center_dot_iv = 2131231027;
        public static int channel_text = 2131231034;
        public static int channel_tv = 2131231035;
        public static int closeIv = 2131231047;
        public static int close_iv = 2131231048;
        public static int contentLay = 2131231062;
        public static int delay_desc_tv = 2131231092;
        public static int descTv = 2131231098;
        public static int desc_tv = 2131231099;
        public static int dialogLay = 2131231106;
        public static int ensure_tv = 2131231152;
        public static int flip_money_tv = 2131231185;
        public static int gray_group = 2131231210;
        public static int green_dot_iv = 2131231211;
        public static int green_line = 2131231212;
        public static int grey_dot = 2131231213;
        public static int grey_line = 2131231214;
        public static int guide_anim = 2131231218;
        public static int iconIv = 2131231235;
        public static int iv = 2131231276;
        public static int layAmountTv = 2131232030;
        public static int layTitleBgIv = 2131232031;
        public static int layTitleIv = 2131232032;
        public static int layTitleTv = 2131232033;
        public static int left_time_tv = 2131232051;
        public static int left_tv = 2131232053;
        public static int line = 2131232057;
        public static int moneyTv = 2131232115;
        public static int money_tv = 2131232116;
        public static int notice_layout = 2131232173;
        public static int openIv = 2131232203;
        public static int pay_text = 2131232222;
        public static int pay_text_zfb = 2131232223;
        public static int pay_type_bg = 2131232224;
        public static int pay_type_iv = 2131232225;
        public static int pay_type_tv = 2131232226;
        public static int progress = 2131232249;
        public static int progressBar = 2131232250;
        public static int select_text_tv = 2131232637;
        public static int shape_bg = 2131232644;
        public static int shape_view = 2131232645;
        public static int subContentLay = 2131232778;
        public static int tip_view = 2131232840;
        public static int title = 2131232841;
        public static int titleView = 2131232845;
        public static int title_tv = 2131232853;
        public static int top_layout = 2131232862;
        public static int top_text = 2131232866;
        public static int tt_ad_container = 2131232884;
        public static int tv_msg = 2131232950;
        public static int tv_update = 2131232968;
        public static int unit_tv = 2131232985;
        public static int verifyLay = 2131232997;
        public static int verify_btn = 2131232998;
        public static int withdraw_tv = 2131233030;
        public static int wx_iv = 2131233041;
        public static int wx_select_iv = 2131233042;
        public static int wx_select_layout = 2131233043;
        public static int zfb_iv = 2131233049;
        public static int zfb_select_iv = 2131233050;
        public static int zfb_select_layout = 2131233051;
    }

    public static final class layout {
        private layout() {
        }

        public static int dialog_ad_transition_reward = 2131427454;
        public static int dialog_ad_transition_withdraw_common = 2131427455;
        public static int dialog_make_payment = 2131427460;
        public static int dialog_tx_guide_ad = 2131427468;
        public static int dialog_withdraw_bind_pay = 2131427473;
        public static int dialog_withdraw_make_payment = 2131427474;
        public static int dialog_withdraw_select_pay_type_common = 2131427475;
        public static int dialog_withdraw_small = 2131427476;
        public static int dialog_withdraw_success_big = 2131427477;
        public static int dialog_withdraw_success_new = 2131427478;
        public static int dialog_withdraw_verify = 2131427479;
        public static int withdraw_success_small_layout = 2131428031;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int dialog_icon_close = 2131623942;
        public static int icon_guanbi = 2131623964;
        public static int icon_hongbao = 2131623966;
        public static int icon_success_wx = 2131623972;
        public static int icon_success_zfb = 2131623973;
        public static int icon_tx_guide_gold = 2131623975;
        public static int icon_withdraw_dialog_gou = 2131623978;
        public static int icon_withdraw_dialog_gt = 2131623979;
        public static int icon_withdraw_small_top_bg = 2131623981;
        public static int icon_withdraw_small_wx = 2131623982;
        public static int icon_withdraw_success_bg = 2131623983;
        public static int icon_withdraw_success_big_wx = 2131623984;
        public static int icon_withdraw_success_blue = 2131623985;
        public static int icon_withdraw_success_btn = 2131623986;
        public static int icon_withdraw_success_close = 2131623987;
        public static int icon_withdraw_success_green = 2131623988;
        public static int icon_withdraw_success_money_bg = 2131623989;
        public static int icon_withdraw_success_new_back = 2131623990;
        public static int icon_withdraw_success_top = 2131623991;
        public static int icon_wx_big = 2131623994;
        public static int icon_wx_round = 2131623995;
        public static int icon_wx_white = 2131623996;
        public static int icon_xianjin = 2131623997;
        public static int icon_zhifubao = 2131623998;
        public static int small_delay_withdraw_success_bg = 2131624017;
        public static int small_withdraw_success_bg = 2131624018;
        public static int withdraw_bind_close = 2131624025;
        public static int withdraw_select_pay_close = 2131624026;
        public static int withdraw_select_pay_type_selected = 2131624027;
        public static int withdraw_wx = 2131624028;
        public static int withdraw_wx_round = 2131624029;
        public static int withdraw_zfb = 2131624030;
        public static int withdraw_zfb_round = 2131624031;
        public static int yzts_pic = 2131624032;
    }

    public static final class string {
        private string() {
        }

        public static int network_error = 2131820899;
        public static int no_mo_data = 2131820903;
    }

    public static final class style {
        private style() {
        }

        public static int DialogFragmentStyle = 2131886381;
    }
}
