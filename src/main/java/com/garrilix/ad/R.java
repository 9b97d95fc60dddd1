package com.garrilix.ad;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int color_262626 = 2131034254;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_feed_banner = 2131165451;
    public static int bg_feed_dark = 2131165452;
    public static int bg_feed_widget = 2131165453;
    public static int btn_bg_blue = 2131165482;
    public static int btn_bg_creative = 2131165483;
    public static int btn_bg_red = 2131165484;
    public static int shake_bottom_text_bg = 2131166150;
    public static int tt_ad_cover_btn_begin_bg = 2131166249;
  }

  public static final class id {
    private id() {}

    public static int ad_contentPanel = 2131230815;
    public static int ad_shake_layout = 2131230816;
    public static int ad_title_creative_btn_layout = 2131230818;
    public static int app_info = 2131230927;
    public static int app_name = 2131230928;
    public static int author_name = 2131230933;
    public static int btn_listitem_creative = 2131230994;
    public static int btn_listitem_remove = 2131230995;
    public static int btn_listitem_stop = 2131230996;
    public static int feedContentLay = 2131231164;
    public static int icon_source_layout = 2131231237;
    public static int iv_bg_round = 2131231295;
    public static int iv_listitem_dislike = 2131231302;
    public static int iv_listitem_dislike_layout = 2131231303;
    public static int iv_listitem_express = 2131231304;
    public static int iv_listitem_icon = 2131231305;
    public static int iv_listitem_image = 2131231306;
    public static int iv_listitem_image1 = 2131231307;
    public static int iv_listitem_image2 = 2131231308;
    public static int iv_listitem_image3 = 2131231309;
    public static int iv_listitem_video = 2131231310;
    public static int layout_image_group = 2131232045;
    public static int listitem_ad_express = 2131232064;
    public static int package_size = 2131232211;
    public static int permissions_content = 2131232231;
    public static int permissions_url = 2131232232;
    public static int privacy_agreement = 2131232247;
    public static int shake_lottie = 2131232642;
    public static int shake_text = 2131232643;
    public static int splash_ad_container = 2131232735;
    public static int tt_ad_logo = 2131232885;
    public static int tv_bottom = 2131232928;
    public static int tv_listitem_ad_desc = 2131232946;
    public static int tv_listitem_ad_source = 2131232947;
    public static int tv_listitem_ad_title = 2131232948;
    public static int tv_source_desc_layout = 2131232961;
    public static int version_name = 2131232999;
  }

  public static final class layout {
    private layout() {}

    public static int activity_core_splash_bidding = 2131427374;
    public static int ad_shake_common_layout = 2131427383;
    public static int listitem_ad_app_info_layout = 2131427717;
    public static int listitem_ad_banner = 2131427718;
    public static int listitem_ad_download_btn_layout = 2131427719;
    public static int listitem_ad_express = 2131427720;
    public static int listitem_ad_group_pic = 2131427721;
    public static int listitem_ad_icon_source_layout = 2131427722;
    public static int listitem_ad_large_pic = 2131427723;
    public static int listitem_ad_large_video = 2131427724;
    public static int listitem_ad_native_express = 2131427725;
    public static int listitem_ad_small_pic = 2131427726;
    public static int listitem_ad_title_creative_btn_layout = 2131427727;
    public static int listitem_ad_vertical_pic = 2131427728;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ad_arrow_right = 2131623936;
    public static int ad_close = 2131623937;
    public static int dislike_icon = 2131623943;
    public static int ic_main_top_ad_close = 2131623949;
    public static int icon_feed_ad_close_banner = 2131623959;
    public static int icon_feed_ad_close_image = 2131623960;
    public static int icon_feed_ad_close_image_max = 2131623961;
    public static int icon_shake_round = 2131623971;
    public static int tt_mute = 2131624021;
  }

  public static final class raw {
    private raw() {}

    public static int keep = 2131755008;
    public static int pangle_7716_keep = 2131755011;
  }

  public static final class string {
    private string() {}

    public static int djx_red_first_tip = 2131820727;
    public static int ksad_reward_success_tip = 2131820783;
    public static int ttdp_red_first_tip = 2131821189;
  }

  public static final class xml {
    private xml() {}

    public static int anythink_bk_gdt_file_path = 2132017152;
    public static int anythink_bk_sigmob_file_path = 2132017153;
    public static int anythink_bk_tt_file_path = 2132017154;
    public static int pangle_file_paths = 2132017162;
  }
}
