package com.home.activity;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130772034;
        public static int fade_out = 2130772035;

        private anim() {
        }
    }

    public static final class attr {
        public static int chatview_animation_duration = 2130903298;
        public static int chatview_left_background_color = 2130903299;
        public static int chatview_left_text_data_color = 2130903300;
        public static int chatview_line_big_distance = 2130903301;
        public static int chatview_line_small_distance = 2130903302;
        public static int chatview_line_width = 2130903303;
        public static int chatview_right_background_color = 2130903304;
        public static int chatview_right_text_data_color = 2130903305;
        public static int chatview_text_data_size = 2130903306;
        public static int chatview_text_xy_color = 2130903307;
        public static int chatview_text_xy_size = 2130903308;
        public static int chatview_x_distance = 2130903309;
        public static int chatview_y_distance = 2130903310;
        public static int circleBgColor = 2130903347;
        public static int circleEndColor = 2130903348;
        public static int circleIsGradient = 2130903349;
        public static int circleProgressColor = 2130903350;
        public static int circleRadius2 = 2130903352;
        public static int circleStartColor = 2130903353;
        public static int cspBackColor = 2130903505;
        public static int cspBackWidth = 2130903506;
        public static int cspProgEndColor = 2130903507;
        public static int cspProgStartColor = 2130903508;
        public static int cspProgress = 2130903509;
        public static int cspProgressColor = 2130903510;
        public static int cspProgressWidth = 2130903511;
        public static int mvAnimDuration = 2130904289;
        public static int mvDirection = 2130904290;
        public static int mvFont = 2130904291;
        public static int mvGravity = 2130904292;
        public static int mvInterval = 2130904293;
        public static int mvSingleLine = 2130904294;
        public static int mvTextColor = 2130904295;
        public static int mvTextSize = 2130904296;
        public static int use_type = 2130904951;

        private attr() {
        }
    }

    public static final class color {
        public static int flow_start_page_loading_text = 2131034504;

        private color() {
        }
    }

    public static final class dimen {
        public static int privacy_agree_button_corner_radius = 2131100704;
        public static int privacy_agree_button_height = 2131100705;
        public static int privacy_card_corner_radius = 2131100706;
        public static int privacy_dialog_width = 2131100707;
        public static int privacy_disagree_touch_height = 2131100708;
        public static int privacy_header_height = 2131100709;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_flow_start_loading_progressbar = 2131165457;
        public static int bg_privacy_gradient = 2131165461;
        public static int bg_shape_766fff_g_r30 = 2131165462;
        public static int bg_shape_agreement_15 = 2131165463;
        public static int bg_start_page = 2131165470;
        public static int bg_tool_start_loading_progressbar = 2131165472;
        public static int button_agree_bg = 2131165493;
        public static int button_agree_bitmap_bg = 2131165494;
        public static int common_bg = 2131165497;
        public static int dialog_card_bg = 2131165508;
        public static int ic_start_loading_progress_background = 2131165584;
        public static int ic_start_loading_progress_second = 2131165585;
        public static int privacy_header_bg = 2131165939;
        public static int progress_large = 2131165940;
        public static int progressbar_traffic = 2131165944;
        public static int selector_user_greement = 2131166149;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_container = 2131230814;
        public static int ad_splash_content = 2131230817;
        public static int bottom_to_top = 2131230966;
        public static int btn_agree = 2131230981;
        public static int btn_cancel = 2131230987;
        public static int btn_check_app_version = 2131230988;
        public static int cancel = 2131231015;
        public static int center = 2131231021;
        public static int close_iv = 2131231048;
        public static int confirm = 2131231056;
        public static int contentLay = 2131231062;
        public static int contentTv = 2131231064;
        public static int content_bg = 2131231065;
        public static int coverIv = 2131231076;
        public static int desLay = 2131231095;
        public static int desTv = 2131231096;
        public static int dialogMessage = 2131231107;
        public static int dialogTitle = 2131231108;
        public static int dialog_description = 2131231110;
        public static int ensure_btn = 2131231150;
        public static int ensure_close_tv = 2131231151;
        public static int id_card_edt = 2131231238;
        public static int id_card_text = 2131231239;
        public static int image_bg = 2131231248;
        public static int info_layout = 2131231267;
        public static int itemView = 2131231273;
        public static int iv_right_age_tip = 2131231320;
        public static int left = 2131232048;
        public static int left_to_right = 2131232052;
        public static int name_edt = 2131232151;
        public static int name_text = 2131232152;
        public static int privacyHeaderIv = 2131232246;
        public static int progress = 2131232249;
        public static int progressLay = 2131232251;
        public static int progressTv = 2131232252;
        public static int progress_bar = 2131232253;
        public static int progress_rl = 2131232256;
        public static int right = 2131232300;
        public static int right_to_left = 2131232304;
        public static int skip_tv = 2131232724;
        public static int test_tools = 2131232808;
        public static int test_tv = 2131232809;
        public static int textTv = 2131232817;
        public static int tip_tv = 2131232839;
        public static int titleTv = 2131232844;
        public static int title_start_tv = 2131232851;
        public static int title_tv = 2131232853;
        public static int top_text1 = 2131232867;
        public static int top_text2 = 2131232868;
        public static int top_text3 = 2131232869;
        public static int top_to_bottom = 2131232870;
        public static int tv_bottom_tip = 2131232929;
        public static int tv_check_app_version = 2131232932;
        public static int tv_content = 2131232934;
        public static int tv_game_advice = 2131232944;
        public static int tv_title = 2131232965;
        public static int uid = 2131232982;
        public static int use_height = 2131232991;
        public static int use_padding_top = 2131232992;
        public static int view = 2131233006;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_agree = 2131427373;
        public static int activity_test = 2131427377;
        public static int dialog_prevent_addiction = 2131427462;
        public static int dialog_re_agreement = 2131427464;
        public static int dialog_real_name_auth = 2131427465;
        public static int dialog_real_name_auth_close = 2131427466;
        public static int dialog_user_greement = 2131427471;
        public static int home_splash_activity = 2131427493;
        public static int qx_confirm_layout = 2131427818;
        public static int start_view_layout = 2131427958;
        public static int window_permissions_tips = 2131428030;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_right_age_tip = 2131623950;
        public static int ic_start_loading_text = 2131623951;
        public static int icon_blue_bg = 2131623953;
        public static int icon_ck_default = 2131623954;
        public static int icon_ck_select = 2131623955;
        public static int icon_close = 2131623956;
        public static int icon_green_bg = 2131623963;
        public static int icon_health = 2131623965;
        public static int icon_protocol_blue = 2131623967;
        public static int icon_protocol_green = 2131623968;
        public static int icon_real_name_close_bg = 2131623969;
        public static int icon_withdraw_task_green = 2131623992;
        public static int icon_withdraw_title_bg = 2131623993;
        public static int jdt01 = 2131623999;
        public static int jdt02 = 2131624000;
        public static int prevent_addiction_bg_confirm_btn = 2131624014;
        public static int public_bg = 2131624015;
        public static int pulltorefresh = 2131624016;
        public static int tx_xk = 2131624022;
        public static int user_greement_btn_cancle = 2131624023;

        private mipmap() {
        }
    }

    public static final class string {
        public static int gm_tip_text = 2131820746;
        public static int i_know = 2131820749;
        public static int no_adult_content = 2131820901;
        public static int no_adult_title = 2131820902;
        public static int prevent_addiction_exit_gm = 2131820910;

        private string() {
        }
    }

    public static final class style {
        public static int AnimBottom = 2131886083;
        public static int AnimationActivity = 2131886091;
        public static int AppTheme = 2131886092;
        public static int AppTheme_WindowTransition = 2131886093;
        public static int Dialog = 2131886374;
        public static int DialogCancelTextStyle = 2131886380;
        public static int DialogFragmentStyle = 2131886381;
        public static int DialogFullScreen = 2131886382;
        public static int DialogTransparent = 2131886383;
        public static int Dialog_FullScreen = 2131886376;
        public static int TabText = 2131886516;
        public static int Theme_ActivityDialogStyle = 2131886637;
        public static int Theme_AppCompat_Translucent = 2131886660;
        public static int Theme_Light_Login = 2131886671;
        public static int Theme_Light_NoTitleBar = 2131886672;
        public static int Theme_Light_StartNoTitleBar = 2131886673;
        public static int Theme_Walk = 2131886749;
        public static int Theme_welcome = 2131886750;
        public static int bottomSheetDialogStyle = 2131887254;
        public static int custom_dialog = 2131887259;
        public static int dialogWindowAnim = 2131887260;
        public static int guideDialogWindowAnim = 2131887262;
        public static int loadingDialog = 2131887278;
        public static int loading_dialog = 2131887279;
        public static int locker_screen = 2131887280;
        public static int myProgressBarStyleLarge = 2131887281;
        public static int oaprogress = 2131887282;
        public static int rb_recharge_style = 2131887283;
        public static int redDialogWindowAnim = 2131887284;
        public static int textStyle = 2131887305;
        public static int theme_dialog_common = 2131887306;
        public static int trafficProgressbar = 2131887309;
        public static int unlock_activity_style = 2131887316;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] Base_StatusBarHeightView = { 2130904951 };
        public static int Base_StatusBarHeightView_use_type = 0;
        public static int[] CirclePercentView = { 2130903347, 2130903348, 2130903349, 2130903350, 2130903352, 2130903353 };
        public static int CirclePercentView_circleBgColor = 0;
        public static int CirclePercentView_circleEndColor = 1;
        public static int CirclePercentView_circleIsGradient = 2;
        public static int CirclePercentView_circleProgressColor = 3;
        public static int CirclePercentView_circleRadius2 = 4;
        public static int CirclePercentView_circleStartColor = 5;
        public static int[] CircleStepProgressView = { 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511 };
        public static int CircleStepProgressView_cspBackColor = 0;
        public static int CircleStepProgressView_cspBackWidth = 1;
        public static int CircleStepProgressView_cspProgEndColor = 2;
        public static int CircleStepProgressView_cspProgStartColor = 3;
        public static int CircleStepProgressView_cspProgress = 4;
        public static int CircleStepProgressView_cspProgressColor = 5;
        public static int CircleStepProgressView_cspProgressWidth = 6;
        public static int[] DoubleLineChatView = { 2130903298, 2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310 };
        public static int DoubleLineChatView_chatview_animation_duration = 0;
        public static int DoubleLineChatView_chatview_left_background_color = 1;
        public static int DoubleLineChatView_chatview_left_text_data_color = 2;
        public static int DoubleLineChatView_chatview_line_big_distance = 3;
        public static int DoubleLineChatView_chatview_line_small_distance = 4;
        public static int DoubleLineChatView_chatview_line_width = 5;
        public static int DoubleLineChatView_chatview_right_background_color = 6;
        public static int DoubleLineChatView_chatview_right_text_data_color = 7;
        public static int DoubleLineChatView_chatview_text_data_size = 8;
        public static int DoubleLineChatView_chatview_text_xy_color = 9;
        public static int DoubleLineChatView_chatview_text_xy_size = 10;
        public static int DoubleLineChatView_chatview_x_distance = 11;
        public static int DoubleLineChatView_chatview_y_distance = 12;
        public static int[] MarqueeViewStyle = { 2130904289, 2130904290, 2130904291, 2130904292, 2130904293, 2130904294, 2130904295, 2130904296 };
        public static int MarqueeViewStyle_mvAnimDuration = 0;
        public static int MarqueeViewStyle_mvDirection = 1;
        public static int MarqueeViewStyle_mvFont = 2;
        public static int MarqueeViewStyle_mvGravity = 3;
        public static int MarqueeViewStyle_mvInterval = 4;
        public static int MarqueeViewStyle_mvSingleLine = 5;
        public static int MarqueeViewStyle_mvTextColor = 6;
        public static int MarqueeViewStyle_mvTextSize = 7;

        private styleable() {
        }
    }
}
