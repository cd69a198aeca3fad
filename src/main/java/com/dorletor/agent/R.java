package com.dorletor.agent;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int alpha_anim = 0x7f040000;
        public static final int alpha_anim_in = 0x7f040001;
    }
    public static final class attr {
        public static final int mz_ad_civ_border_width = 0x7f010000;
        public static final int mz_ad_civ_border_color = 0x7f010001;
        public static final int mz_ad_civ_border_overlay = 0x7f010002;
        public static final int mz_ad_civ_fill_color = 0x7f010003;
    }
    public static final class color {
        public static final int transparent_background = 0x7f060000;
        public static final int black = 0x7f060001;
        public static final int opaque_blue = 0x7f060002;
        public static final int ipeakad_transparent_background = 0x7f060003;
        public static final int mz_ad_desc_background_color = 0x7f060006;
        /**  mz_ad_desc_background_color in night mode
         */
        public static final int mz_ad_desc_background_color_night = 0x7f060007;
        /**  mz_ad_desc_text_color
         */
        public static final int mz_ad_desc_text_color = 0x7f060008;
        /**  mz_ad_desc_text_color in night mode
         */
        public static final int mz_ad_desc_text_color_night = 0x7f060009;
        /**  mz_ad_icon_background_color
         */
        public static final int mz_ad_icon_background_color = 0x7f06000a;
        /**  mz_ad_icon_background_color in night mode
         */
        public static final int mz_ad_icon_background_color_night = 0x7f06000b;
        /**  mz_ad_image_background_color
         */
        public static final int mz_ad_image_background_color = 0x7f06000c;
        /**  mz_ad_image_background_color in night mode
         */
        public static final int mz_ad_image_background_color_night = 0x7f06000d;
        /**  mz_ad_label_background_color
         */
        public static final int mz_ad_label_background_color = 0x7f06000e;
        /**  mz_ad_label_background_color in night mode
         */
        public static final int mz_ad_label_background_color_night = 0x7f06000f;
        /**  mz_ad_label_text_color
         */
        public static final int mz_ad_label_text_color = 0x7f060010;
        /**  mz_ad_label_text_color in night mode
         */
        public static final int mz_ad_label_text_color_night = 0x7f060011;
        public static final int mz_ad_skip = 0x7f060012;
        /**  skip text color
         */
        public static final int mz_ad_skip_text_color = 0x7f060013;
        /**  mz_ad_title_background_color
         */
        public static final int mz_ad_title_background_color = 0x7f060014;
        /**  mz_ad_title_background_color in night mode
         */
        public static final int mz_ad_title_background_color_night = 0x7f060015;
        /**  mz_ad_title_text_color
         */
        public static final int mz_ad_title_text_color = 0x7f060016;
        /**  mz_ad_title_text_color in night mode
         */
        public static final int mz_ad_title_text_color_night = 0x7f060017;
        public static final int mz_ad_circle_image_border_color = 0x7f060004;
        public static final int mz_ad_circle_image_border_color_night = 0x7f060005;
        public static final int gc_green = 0x7f060018;
        public static final int gc_light_green = 0x7f060019;
        public static final int gc_white = 0x7f06001a;
        public static final int gc_gray = 0x7f06001b;
        public static final int gc_black = 0x7f06001c;
    }
    public static final class dimen {
        public static final int text_size = 0x7f070002;
        public static final int image_size = 0x7f070003;
        public static final int app_wall_title_height = 0x7f070004;
        public static final int app_detail_screenshot_width = 0x7f070000;
        public static final int app_detail_screenshot_height = 0x7f070001;
        public static final int mz_ad_title_text_size = 0x7f07001a;
        public static final int mz_ad_desc_text_size = 0x7f070007;
        public static final int mz_ad_label_text_size = 0x7f070013;
        public static final int mz_ad_label_width = 0x7f070014;
        public static final int mz_ad_label_height = 0x7f070010;
        public static final int mz_ad_skip_width = 0x7f070017;
        public static final int mz_ad_skip_height = 0x7f070016;
        public static final int mz_ad_icon_alpha = 0x7f070008;
        public static final int mz_ad_icon_alpha_night = 0x7f070009;
        public static final int mz_ad_icon_radius = 0x7f07000a;
        public static final int mz_ad_label_alpha = 0x7f07000e;
        public static final int mz_ad_label_alpha_night = 0x7f07000f;
        public static final int mz_ad_label_radius = 0x7f070011;
        public static final int mz_ad_label_text_margin_right = 0x7f070012;
        public static final int mz_ad_title_alpha = 0x7f070018;
        public static final int mz_ad_title_alpha_night = 0x7f070019;
        public static final int mz_ad_desc_alpha = 0x7f070005;
        /**  desc alpha night
         */
        public static final int mz_ad_desc_alpha_night = 0x7f070006;
        public static final int mz_ad_image_alpha = 0x7f07000b;
        /**  image alpha night
         */
        public static final int mz_ad_image_alpha_night = 0x7f07000c;
        public static final int mz_ad_image_radius = 0x7f07000d;
        public static final int mz_ad_skip_corner = 0x7f070015;
    }
    public static final class drawable {
        public static final int egame_sdk_popup_dotted_line = 0x7f020045;
        public static final int egame_sdk_popup_parting = 0x7f020049;
        public static final int egame_sdk_popup_white_bg = 0x7f02004b;
        public static final int egame_sdk_btn_grey_selector = 0x7f020038;
        public static final int egame_sdk_btn_close_selector = 0x7f020036;
        public static final int egame_sdk_btn_green_selector = 0x7f020037;
        public static final int egame_sdk_popup_btn_close_normal = 0x7f02003f;
        public static final int egame_sdk_popup_btn_close_pressed = 0x7f020040;
        public static final int egame_sdk_popup_btn_green_normal = 0x7f020041;
        public static final int egame_sdk_popup_btn_green_pressed = 0x7f020042;
        public static final int egame_sdk_popup_btn_grey_normal = 0x7f020043;
        public static final int egame_sdk_popup_btn_grey_pressed = 0x7f020044;
        public static final int gc_compact_logo = 0x7f020065;
        public static final int gc_compact_close = 0x7f020064;
        public static final int egame_sdk_pressed = 0x7f02004c;
        public static final int gc_user_center = 0x7f0200a2;
        public static final int gc_start_logo = 0x7f020097;
        public static final int egame_sdk_icon_arrow_right = 0x7f02003a;
        public static final int egame_sdk_egame_logo = 0x7f020039;
        public static final int egame_sdk_icon_pay_phone = 0x7f02003d;
        public static final int egame_sdk_icon_pay_alipay = 0x7f02003b;
        public static final int egame_sdk_icon_pay_more = 0x7f02003c;
        public static final int egame_sdk_list_item_selector = 0x7f02003e;
        public static final int egame_sdk_popup_loading = 0x7f020047;
        public static final int egame_sdk_progress_loading_style = 0x7f02004d;
        public static final int gc_icon = 0x7f02006d;
        public static final int egame_sdk_popup_orange_bg = 0x7f020048;
        public static final int egame_sdk_popup_import_box = 0x7f020046;
        public static final int egame_sdk_popup_title = 0x7f02004a;
        public static final int gc_recommend_hall = 0x7f02008c;
        public static final int gc_recommend_flow_one = 0x7f020089;
        public static final int gc_title_exit = 0x7f02009e;
        public static final int gc_title_logo = 0x7f02009f;
        public static final int gc_title_arrow = 0x7f02009d;
        public static final int gc_recommend_flow_third = 0x7f02008a;
        public static final int gc_recommend_flow_two = 0x7f02008b;
        public static final int gc_share_qq = 0x7f02008d;
        public static final int gc_share_weixin_timeline = 0x7f020090;
        public static final int gc_share_weixinfriend = 0x7f020091;
        public static final int gc_share_sina = 0x7f02008e;
        public static final int gc_exit_share = 0x7f02006a;
        public static final int gc_share_sms = 0x7f02008f;
        public static final int gc_sound_off = 0x7f020092;
        public static final int gc_sound_on = 0x7f020093;
        public static final int gc_gamehall = 0x7f02006c;
        public static final int gc_window = 0x7f0200a4;
        public static final int gc_start_game = 0x7f020095;
        public static final int gc_drag_hide = 0x7f020068;
        public static final int gc_more_game = 0x7f02007b;
        public static final int gc_toast_tip_vertical = 0x7f0200a1;
        public static final int gc_toast_tip_horizontal = 0x7f0200a0;
        public static final int gc_animation_cmcc = 0x7f020052;
        public static final int gc_animation_and = 0x7f020051;
        public static final int gc_anim_title = 0x7f020050;
        public static final int gc_animation_game = 0x7f020053;
        public static final int gc_piccode = 0x7f020086;
        public static final int gc_recharge_sale = 0x7f020088;
        public static final int gc_piccode_refresh = 0x7f020087;
        public static final int gc_logo_cmcc = 0x7f020076;
        public static final int gc_edit_del = 0x7f020069;
        public static final int gc_alipay_icon = 0x7f02004e;
        public static final int gc_bank_icon = 0x7f020057;
        public static final int gc_mo9_icon = 0x7f02007a;
        public static final int gc_and_icon = 0x7f02004f;
        public static final int gc_migupay_icon = 0x7f020079;
        public static final int gc_start_login = 0x7f020096;
        public static final int gc_phonenumber_icon = 0x7f020085;
        public static final int gc_telpoint_icon = 0x7f02009c;
        public static final int gc_pay_unchecked = 0x7f020083;
        public static final int gc_pay_checked = 0x7f020082;
        public static final int gc_arrow_little = 0x7f020055;
        public static final int gc_arrow_text = 0x7f020056;
        public static final int gc_arrow_big = 0x7f020054;
        public static final int gc_center_help = 0x7f02005b;
        public static final int gc_center_look = 0x7f02005c;
        public static final int gc_center_welfare = 0x7f020062;
        public static final int gc_center_about = 0x7f020058;
        public static final int gc_icon_extend = 0x7f020073;
        public static final int gc_center_recharge = 0x7f02005e;
        public static final int gc_center_transaction_details = 0x7f020061;
        public static final int gc_center_safely = 0x7f02005f;
        public static final int gc_center_edit = 0x7f020059;
        public static final int gc_center_save = 0x7f020060;
        public static final int gc_center_online_service = 0x7f02005d;
        public static final int gc_center_gameshare = 0x7f02005a;
        public static final int gc_contract_press = 0x7f020066;
        public static final int gc_default_icon = 0x7f020067;
        public static final int gc_notification_icon = 0x7f02007c;
        public static final int gc_common_problem_search = 0x7f020063;
        public static final int gc_payment_icon = 0x7f020084;
        public static final int gc_online_service_logo = 0x7f02007d;
        public static final int gc_icon_shrink = 0x7f020075;
        public static final int gc_padview_two_icon = 0x7f020081;
        public static final int gc_padview_pad_ic = 0x7f020080;
        public static final int gc_padview_one_icon = 0x7f02007f;
        public static final int gc_padview_cmss_migu_logo = 0x7f02007e;
        public static final int gc_icon_5 = 0x7f020072;
        public static final int gc_icon_4 = 0x7f020071;
        public static final int gc_icon_3 = 0x7f020070;
        public static final int gc_icon_1 = 0x7f02006f;
        public static final int gc_icon_0 = 0x7f02006e;
        public static final int gc_member_yellow = 0x7f020078;
        public static final int gc_member_green = 0x7f020077;
        public static final int gc_startview_bg_land = 0x7f020098;
        public static final int gc_startview_bg_port = 0x7f020099;
        public static final int gc_start_cmcc = 0x7f020094;
        public static final int gc_icon_rightextend = 0x7f020074;
        public static final int gc_step_focused = 0x7f02009a;
        public static final int gc_step_unfocus = 0x7f02009b;
        public static final int gc_game_service_tel = 0x7f02006b;
        public static final int gc_weixin_icon = 0x7f0200a3;
        public static final int icon_keng = 0x7f0200a6;
        public static final int game_message = 0x7f02000c;
        public static final int gold_icon = 0x7f02000d;
        public static final int home = 0x7f02000e;
        public static final int dot = 0x7f02000b;
        public static final int dark_dot = 0x7f02000a;
        public static final int btn_get = 0x7f020009;
        public static final int banner = 0x7f020003;
        public static final int back2 = 0x7f020002;
        public static final int back = 0x7f020001;
        public static final int air_72px_mobile_eula = 0x7f020000;
        public static final int box_frame = 0x7f020008;
        public static final int box_btn_ok_2 = 0x7f020007;
        public static final int box_btn_ok_1 = 0x7f020006;
        public static final int box_btn_ok = 0x7f020005;
        public static final int box_btn_close = 0x7f020004;
        public static final int yjs1 = 0x7f020035;
        public static final int rb_scale = 0x7f02002d;
        public static final int rb_btn_close = 0x7f02002c;
        public static final int mp_warning_32x32_n = 0x7f020028;
        public static final int vector_btn_webview_back_pressed = 0x7f020033;
        public static final int vector_btn_webview_back_normal = 0x7f020032;
        public static final int vector_btn_exchanage_yes = 0x7f020030;
        public static final int vector_btn_exchanage_no = 0x7f02002f;
        public static final int vector_btn_webview_back = 0x7f020031;
        public static final int more_btn_close = 0x7f020025;
        public static final int more_frame_l = 0x7f020026;
        public static final int more_frame_p = 0x7f020027;
        public static final int no_frame_l = 0x7f020029;
        public static final int no_frame_p = 0x7f02002a;
        public static final int ouya_icon = 0x7f02002b;
        public static final int white_dot = 0x7f020034;
        public static final int splash = 0x7f02002e;
        public static final int icon = 0x7f02000f;
        public static final int mz_ad_default_img = 0x7f0200a8;
        public static final int mz_ad_default_img_night = 0x7f0200a9;
        public static final int mz_ad_download = 0x7f0200aa;
        public static final int mz_ad_label_shape = 0x7f0200ab;
        public static final int mz_ad_progress_bar = 0x7f0200ac;
        public static final int mz_ad_skip = 0x7f0200ad;
        public static final int mz_ad_toast_bg = 0x7f0200ae;
        public static final int mz_ad_close = 0x7f0200a7;
        public static final int tips_ipeak_bg = 0x7f0200af;
        public static final int tips_ipeak_yes = 0x7f0200b1;
        public static final int tips_ipeak_btn_no = 0x7f0200b0;
        public static final int kengsdk_kuang = 0x7f020021;
        public static final int kengsdk_exchanage_bg = 0x7f02001c;
        public static final int kengsdk_exchanage_no = 0x7f02001d;
        public static final int kengsdk_exchanage_no_select = 0x7f02001e;
        public static final int kengsdk_exchanage_yes = 0x7f02001f;
        public static final int kengsdk_exchanage_yes_select = 0x7f020020;
        public static final int kdman = 0x7f020013;
        public static final int l_1 = 0x7f020022;
        public static final int l_2 = 0x7f020023;
        public static final int l_3 = 0x7f020024;
        public static final int keng_page_1 = 0x7f020018;
        public static final int keng_page_2 = 0x7f020019;
        public static final int keng_page_3 = 0x7f02001a;
        public static final int keng_start = 0x7f02001b;
        public static final int keng_box_btn_ok2 = 0x7f020015;
        public static final int keng_box_btn_ok = 0x7f020014;
        public static final int keng_box_frame = 0x7f020016;
        public static final int ipeak_ad_close_window = 0x7f020010;
        public static final int ipeak_ad_splash = 0x7f020011;
        public static final int ipeak_ad_text_btn = 0x7f020012;
        public static final int keng_color_btn = 0x7f020017;
        public static final int ic_launcher = 0x7f0200a5;
    }
    public static final class id {
        public static final int wdj_ad_icon = 0x7f080000;
        public static final int wdj_ad_title = 0x7f080001;
        public static final int wdj_ad_sub_title = 0x7f080002;
        public static final int wdj_ad_description = 0x7f080003;
        public static final int wdj_ad_install = 0x7f080004;
        public static final int wdj_ad_close = 0x7f080005;
        public static final int wdj_ad_cancel = 0x7f080006;
        public static final int wdj_ad_size = 0x7f080007;
        public static final int wdj_ad_install_count = 0x7f080008;
        public static final int wdj_ad_editor_comment = 0x7f080009;
        public static final int wdj_ad_editor_comment_container = 0x7f08000a;
        public static final int wdj_ad_screen_shot_container = 0x7f08000b;
        public static final int wdj_ad_interstitial_banner = 0x7f08000c;
        public static final int wdj_ad_interstitial_banner_img = 0x7f08000d;
        public static final int wdj_ad_interstitial_non_banner = 0x7f08000e;
        public static final int wdj_ad_notification_root = 0x7f08000f;
        public static final int wdj_ad_notification_progress_bar = 0x7f080010;
        public static final int filename = 0x7f080011;
        public static final int filepath = 0x7f080012;
        public static final int filecheck = 0x7f080013;
        public static final int r_l_progressBar = 0x7f080014;
        public static final int r_l_backImgBtn = 0x7f080015;
        public static final int r_l_web = 0x7f080016;
        public static final int r_l_imageView1 = 0x7f080017;
        public static final int r_p_progressBar = 0x7f080018;
        public static final int r_p_imageView1 = 0x7f080019;
        public static final int r_p_web = 0x7f08001a;
        public static final int r_p_backImgBtn = 0x7f08001b;
        public static final int imageView1 = 0x7f08001c;
        public static final int relativeLayout1 = 0x7f08001d;
        public static final int iamgeShow = 0x7f08001e;
        public static final int keng_enter = 0x7f08001f;
        public static final int timu = 0x7f080020;
        public static final int txtShow = 0x7f080021;
        public static final int keng_exit_btn = 0x7f080022;
        public static final int exit_close = 0x7f080023;
        public static final int viewpager = 0x7f080024;
        public static final int ll = 0x7f080025;
        public static final int keng_other_pay = 0x7f080026;
        public static final int keng_msg_pay = 0x7f080027;
        public static final int textView1 = 0x7f080028;
        public static final int full_ad = 0x7f080029;
        public static final int time_full_ad = 0x7f08002a;
        public static final int skip_full_ad = 0x7f08002b;
        public static final int skip_image = 0x7f08002c;
        public static final int leftIcon = 0x7f08002d;
        public static final int rightIcon = 0x7f08002e;
        public static final int v_a_e_web = 0x7f08002f;
        public static final int v_a_e_backImgBtn = 0x7f080030;
        public static final int v_a_e_progressBar = 0x7f080031;
        public static final int checkBox1 = 0x7f080032;
        public static final int iv_start = 0x7f080033;
        public static final int file_save_panel = 0x7f080034;
        public static final int file_save_label = 0x7f080035;
        public static final int file_save_button = 0x7f080036;
        public static final int file_save_name = 0x7f080037;
        public static final int list = 0x7f080038;
        public static final int empty = 0x7f080039;
        public static final int button_ok = 0x7f08003a;
        public static final int button_cancel = 0x7f08003b;
        public static final int v_a_x_imageButton1 = 0x7f08003c;
        public static final int Header = 0x7f08003d;
        public static final int ROW1 = 0x7f08003e;
        public static final int WarningImage = 0x7f08003f;
        public static final int ROW2 = 0x7f080040;
        public static final int ServerName = 0x7f080041;
        public static final int Line1 = 0x7f080042;
        public static final int Footer = 0x7f080043;
        public static final int CertificateDetails = 0x7f080044;
        public static final int Line2 = 0x7f080045;
        public static final int TrustQuestion = 0x7f080046;
        public static final int a_exchange_imageView1 = 0x7f080047;
        public static final int a_exchange_doY = 0x7f080048;
        public static final int a_exchange_doN = 0x7f080049;
        public static final int a_exchange_input = 0x7f08004a;
        public static final int exchange_progressBar = 0x7f08004b;
        public static final int exchange_textView1 = 0x7f08004c;
        public static final int v_a_x_textView2 = 0x7f08004d;
        public static final int v_a_x_textView1 = 0x7f08004e;
        public static final int videoView1 = 0x7f08004f;
        public static final int skipText = 0x7f080050;
        public static final int mz_ad_close = 0x7f080051;
        public static final int mz_ad_container = 0x7f080052;
        public static final int mz_ad_desc = 0x7f080053;
        public static final int mz_ad_flipper = 0x7f080054;
        public static final int mz_ad_icon = 0x7f080055;
        public static final int mz_ad_image = 0x7f080056;
        public static final int mz_ad_label = 0x7f080057;
        public static final int mz_ad_skip = 0x7f080058;
        public static final int mz_ad_title = 0x7f080059;
        public static final int btnBilling = 0x7f08005a;
        public static final int logo = 0x7f08005b;
        public static final int title = 0x7f08005c;
        public static final int close = 0x7f08005d;
        public static final int fee_info_layout = 0x7f08005e;
        public static final int game_name_text = 0x7f08005f;
        public static final int tools_name_text = 0x7f080060;
        public static final int tools_price_text = 0x7f080061;
        public static final int tools_desc_text = 0x7f080062;
        public static final int fee_tip = 0x7f080063;
        public static final int confirm = 0x7f080064;
        public static final int one_confirm_btn_layout = 0x7f080065;
        public static final int one_confirm = 0x7f080066;
        public static final int one_cancel = 0x7f080067;
        public static final int other_pay_layout = 0x7f080068;
        public static final int alipay = 0x7f080069;
        public static final int morepay = 0x7f08006a;
        public static final int fee_two_layout = 0x7f08006b;
        public static final int two_tip = 0x7f08006c;
        public static final int number_layout = 0x7f08006d;
        public static final int input = 0x7f08006e;
        public static final int number_tip = 0x7f08006f;
        public static final int number_pay = 0x7f080070;
        public static final int number_cancel = 0x7f080071;
        public static final int progress_layout = 0x7f080072;
        public static final int progress = 0x7f080073;
        public static final int progress_tip = 0x7f080074;
        public static final int tip_layout = 0x7f080075;
        public static final int result_tip = 0x7f080076;
        public static final int return_game = 0x7f080077;
        public static final int list_layout = 0x7f080078;
        public static final int sms_layout = 0x7f080079;
        public static final int icon_phone = 0x7f08007a;
        public static final int text_phone = 0x7f08007b;
        public static final int text1_phone = 0x7f08007c;
        public static final int alipay_layout = 0x7f08007d;
        public static final int icon_alipay = 0x7f08007e;
        public static final int text_alipay = 0x7f08007f;
        public static final int text1_alipay = 0x7f080080;
        public static final int more_layout = 0x7f080081;
        public static final int icon_more = 0x7f080082;
        public static final int text_more = 0x7f080083;
        public static final int text1_more = 0x7f080084;
        public static final int line = 0x7f080085;
        public static final int custom_service = 0x7f080086;
        public static final int ad_view_1 = 0x7f080087;
        public static final int imageButton1 = 0x7f080088;
        public static final int banner_view = 0x7f080089;
        public static final int textView2 = 0x7f08008a;
        public static final int textView3 = 0x7f08008b;
        public static final int imageButton2 = 0x7f08008c;
        public static final int webView1 = 0x7f08008d;
        public static final int toast_complete = 0x7f08008e;
        public static final int toast_text = 0x7f08008f;
        public static final int header = 0x7f080090;
        public static final int notification_img = 0x7f080091;
        public static final int notification_content = 0x7f080092;
        public static final int action_settings = 0x7f080093;
    }
    public static final class string {
        public static final int install = 0x7f090000;
        public static final int cancel = 0x7f090001;
        public static final int installed = 0x7f090002;
        public static final int downloading = 0x7f090003;
        public static final int download_failed = 0x7f090004;
        public static final int download_failed_toast = 0x7f090005;
        public static final int install_format = 0x7f090006;
        public static final int notification_waiting_for_download = 0x7f090007;
        public static final int notification_touch_to_retry = 0x7f090008;
        public static final int start_download = 0x7f090009;
        public static final int wait_wifi = 0x7f09000a;
        public static final int app_wall_action_bar_title = 0x7f09000b;
        public static final int exchanage_loading = 0x7f09000c;
        public static final int exchanage_yes = 0x7f09000d;
        public static final int exchanage_no = 0x7f09000e;
        public static final int chanage_game_play = 0x7f090010;
        public static final int exit_game = 0x7f09000f;
        public static final int web_pay = 0x7f090011;
        public static final int message_pay = 0x7f090012;
        public static final int select_your_pay = 0x7f090013;
        public static final int out_time_is = 0x7f090014;
        public static final int skip_text = 0x7f090015;
        public static final int do_android_apk = 0x7f090016;
        public static final int gold_pkg = 0x7f090017;
        public static final int video_skip = 0x7f090018;
        public static final int application_name = 0x7f090019;
        public static final int flash_browser_plugin = 0x7f09001a;
        public static final int audio_files = 0x7f09001b;
        public static final int image_files = 0x7f09001c;
        public static final int video_files = 0x7f09001d;
        public static final int empty_file_list = 0x7f09001e;
        public static final int button_ok = 0x7f09001f;
        public static final int button_cancel = 0x7f090020;
        public static final int button_continue = 0x7f090021;
        public static final int file_save_as = 0x7f090022;
        public static final int file_download = 0x7f090023;
        public static final int file_upload = 0x7f090024;
        public static final int button_yes = 0x7f090025;
        public static final int button_no = 0x7f090026;
        public static final int app_name = 0x7f090027;
        public static final int IDA_CURL_SSL_SECURITY_WARNING = 0x7f090028;
        public static final int IDA_CURL_INTERFACE_THISSESS = 0x7f090029;
        public static final int IDA_CURL_INTERFACE_NOSESS = 0x7f09002a;
        public static final int IDA_CURL_INTERFACE_OK = 0x7f09002b;
        public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 0x7f09002c;
        public static final int IDA_CURL_INTERFACE_ALLSESS = 0x7f09002d;
        public static final int IDA_CURL_INTERFACE_SERVER = 0x7f09002e;
        public static final int IDA_CURL_INTERFACE_TRUSTSER = 0x7f09002f;
        public static final int IDA_CURL_INTERFACE_CNAME_MSG = 0x7f090030;
        public static final int IDA_CURL_INTERFACE_VIEW_CERT = 0x7f090031;
        public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 0x7f090032;
        public static final int IDA_CERTIFICATE_DETAILS = 0x7f090033;
        public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 0x7f090034;
        public static final int IDA_APP_UNABLE_LISTEN_ERROR = 0x7f090035;
        public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 0x7f090036;
        public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 0x7f090037;
        public static final int app_version = 0x7f090038;
        public static final int button_exit = 0x7f09003a;
        public static final int button_install = 0x7f090039;
        public static final int title_adobe_air = 0x7f09003b;
        public static final int text_runtime_required = 0x7f09003c;
        public static final int text_install_runtime = 0x7f09003d;
        public static final int text_runtime_on_external_storage = 0x7f09003e;
        public static final int text_gamepreview_loading = 0x7f09003f;
        public static final int text_gamepreview_loading_error = 0x7f090040;
        public static final int text_install_gamepreview_app = 0x7f090041;
        public static final int text_air_missing_header = 0x7f090042;
        public static final int text_air_missing_text = 0x7f090043;
        public static final int button_install_air_from_playstore = 0x7f090044;
        public static final int text_dont_show_again = 0x7f090045;
        public static final int mz_ad_promotion = 0x7f090046;
        public static final int mz_ad_skip = 0x7f090047;
        public static final int g_class_name = 0x7f090048;
        public static final int pc_video_close_msg = 0x7f090049;
        public static final int pc_video_details_msg = 0x7f09004a;
        public static final int pc_video_down_time_msg = 0x7f09004b;
        public static final int pc_dialog_video_close_msg = 0x7f09004c;
        public static final int pc_dialog_cancel_msg = 0x7f09004d;
        public static final int pc_dialog_ok_msg = 0x7f09004e;
        public static final int pc_toast_no_network_msg = 0x7f09004f;
        public static final int pc_toast_cannot_network_msg = 0x7f090050;
        public static final int down_app_toast_msg = 0x7f090051;
        public static final int down_londing_msg = 0x7f090052;
        public static final int down_finished_msg = 0x7f090053;
        public static final int down_failed_msg = 0x7f090054;
        public static final int down_pregress_msg = 0x7f090055;
        public static final int web_reload_msg = 0x7f090056;
    }
    public static final class style {
        public static final int Transparent_kengsdk = 0x7f0a0000;
        public static final int Theme_NoShadow = 0x7f0a0001;
        /**  mz style
         */
        public static final int MzAdAppBaseTheme = 0x7f0a0002;
        public static final int MzAdDesc = 0x7f0a0003;
        public static final int MzAdDialog = 0x7f0a0004;
        public static final int MzAdLabel = 0x7f0a0005;
        public static final int MzAdTitle = 0x7f0a0006;
        /**  IpeakAd Transparent
         */
        public static final int IpeakAd_Transparent = 0x7f0a0007;
    }
    public static final class menu {
        public static final int main = 0x7f0b0000;
    }
    public static final class raw {
        public static final int icon = 0x7f050003;
        public static final int adobelogo = 0x7f050000;
        public static final int opening_sound = 0x7f05000a;
        public static final int mms_cfg = 0x7f050004;
        public static final int rgba8888 = 0x7f050005;
        public static final int debuginfo = 0x7f050002;
        public static final int start = 0x7f050008;
        public static final int debugger = 0x7f050001;
        public static final int startga = 0x7f050009;
        public static final int ss_cfg = 0x7f050006;
        public static final int ss_sgn = 0x7f050007;
    }
    public static final class layout {
        public static final int expandable_chooser_row = 0x7f030000;
        public static final int expandable_multiple_chooser_row = 0x7f030001;
        public static final int ipeak_no_recommend = 0x7f030002;
        public static final int ipeak_recommend_l = 0x7f030003;
        public static final int ipeak_recommend_p = 0x7f030004;
        public static final int keng_activity_splash = 0x7f030005;
        public static final int keng_exit_activity = 0x7f030006;
        public static final int keng_guide = 0x7f030007;
        public static final int keng_pay_activity = 0x7f030008;
        public static final int keng_start_full_ad = 0x7f030009;
        public static final int keng_start_game_message = 0x7f03000a;
        public static final int keng_vector_activity_web = 0x7f03000b;
        public static final int l_what_new_four = 0x7f03000c;
        public static final int l_what_new_one = 0x7f03000d;
        public static final int l_what_new_two = 0x7f03000e;
        public static final int main = 0x7f03000f;
        public static final int multiple_file_selection_panel = 0x7f030010;
        public static final int research_activity = 0x7f030011;
        public static final int ssl_certificate_warning = 0x7f030012;
        public static final int vector_activity_exchange = 0x7f030013;
        public static final int vector_activity_exchange_loading = 0x7f030014;
        public static final int video_activity = 0x7f030015;
        public static final int video_show = 0x7f030016;
        public static final int what_new_four = 0x7f030017;
        public static final int what_new_one = 0x7f030018;
        public static final int what_new_three = 0x7f030019;
        public static final int what_new_two = 0x7f03001a;
        public static final int activity_main = 0x7f03001b;
        public static final int egame_sdk_fee_layout = 0x7f03001c;
        public static final int ipeak_ad = 0x7f03001d;
        public static final int ipeak_banner = 0x7f03001e;
        public static final int ipeak_full_ad = 0x7f03001f;
        public static final int ipeak_text_ad = 0x7f030020;
        public static final int ipeak_web_ad = 0x7f030021;
        public static final int main_menu_item = 0x7f030022;
        public static final int mz_ad_banner = 0x7f030023;
        public static final int mz_ad_interstitial_dialog = 0x7f030024;
        public static final int mz_ad_splash = 0x7f030025;
        public static final int mz_ad_toast_layout = 0x7f030026;
        public static final int mz_ad_view_icon_title_desc = 0x7f030027;
        public static final int mz_ad_view_left_icon_right_title = 0x7f030028;
        public static final int mz_ad_view_left_title_right_icon = 0x7f030029;
        public static final int mz_ad_view_only_image = 0x7f03002a;
        public static final int mz_ad_view_only_title = 0x7f03002b;
        public static final int mz_ad_view_title_desc = 0x7f03002c;
        public static final int mz_ad_view_title_desc_image = 0x7f03002d;
        public static final int mz_ad_view_title_icon_desc_image = 0x7f03002e;
        public static final int mz_ad_view_title_image = 0x7f03002f;
        public static final int mz_ad_view_up_image_down_title = 0x7f030030;
        public static final int notification_message_pic = 0x7f030031;
        public static final int tips_ipeak_ad = 0x7f030032;
    }
    public static final class styleable {
        public static final int MzAdCircleImageView_mz_ad_civ_border_color = 1;
        public static final int MzAdCircleImageView_mz_ad_civ_border_overlay = 2;
        public static final int MzAdCircleImageView_mz_ad_civ_border_width = 0;
        public static final int MzAdCircleImageView_mz_ad_civ_fill_color = 3;
        public static final int[] MzAdCircleImageView = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};
    }
}
