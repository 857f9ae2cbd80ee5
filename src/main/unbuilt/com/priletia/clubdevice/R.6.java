package com.priletia.clubdevice;

// This file is an excerpt of the R resource class. It holds the id and drawable
// resource constants for this portion of the class; the remaining members are declared elsewhere.
public final class R {

    public static final class id {
        public static final int webmain = 2131493849;
        public static final int webView = 2131493850;
        
        public static final int view_selftestresultdetail_swingtype_second = 2131493325;
        public static final int view_selftestresultdetail_swingtype_second_img = 2131493326;
        public static final int view_selftestresultdetail_swingtype_second_val_layout = 2131493327;
        public static final int view_selftestresultdetail_swingtype_second_val = 2131493328;
        public static final int view_selftestresultdetail_swingtype_second_val_unit = 2131493329;
        public static final int view_selftestresultdetail_swingtype_second_divider = 2131493330;
        public static final int view_selftestresultdetail_swingtype_third = 2131493331;
        public static final int view_selftestresultdetail_swingtype_third_img = 2131493332;
        public static final int view_selftestresultdetail_swingtype_third_val_layout = 2131493333;
        public static final int view_selftestresultdetail_swingtype_third_val = 2131493334;
        public static final int view_selftestresultdetail_swingtype_third_val_unit = 2131493335;
        public static final int view_selftestresultdetail_swingtype_fourth_val_layout = 2131493340;
        public static final int view_selftestresultdetail_swingtype_fourth_val_unit = 2131493342;
        public static final int view_selftestresultdetail_swingtype_sixth = 2131493348;
        public static final int view_selftestresultdetail_swingtype_sixth_img = 2131493349;
        public static final int view_selftestresultdetail_swingtype_sixth_val_layout = 2131493350;
        public static final int view_selftestresultdetail_swingtype_sixth_val = 2131493351;
        public static final int view_selftestresultdetail_swingtype_sixth_val_unit = 2131493352;
        public static final int view_selftestresultdetail_swingtype_seventh = 2131493354;
        public static final int view_selftestresultdetail_swingtype_seventh_img = 2131493355;
        public static final int view_selftestresultdetail_swingtype_seventh_val_layout = 2131493356;
        public static final int view_selftestresultdetail_swingtype_seventh_val = 2131493357;
        public static final int view_selftestresultdetail_swingtype_seventh_val_unit = 2131493358;
        public static final int view_selftestresultdetail_swingtype_ninth = 2131493364;
        public static final int view_selftestresultdetail_swingtype_ninth_img = 2131493365;
        public static final int view_selftestresultdetail_swingtype_ninth_val_layout = 2131493366;
        public static final int view_selftestresultdetail_swingtype_ninth_val = 2131493367;
        public static final int view_selftestresultdetail_swingtype_ninth_val_unit = 2131493368;
    }
    
    public static final class drawable {
        public static final int blank = 2130837508;
        public static final int title_menu_btn = 2130837782;
        public static final int title_menu_textbtn = 2130837784;
        public static final int title_menu_textbtn_nomal = 2130837785;
        public static final int title_menu_textbtn_press = 2130837786;
        public static final int title_menu_btn_statics = 2130837783;
        public static final int btn_main_statistics = 2130837534;
        public static final int btn_main_swing = 2130837535;

        public static final int d_l_isic = 2130837641;

        public static final int com_facebook_close = 2130837570;
        public static final int dotted_line_swingtalkcolor = 2130837642;
        public static final int com_facebook_tooltip_black_xout = 2130837592;
        public static final int com_facebook_tooltip_blue_topnub = 2130837595;
        public static final int com_facebook_picker_item_background = 2130837576;
        public static final int ic_tts_off = 2130837667;
        public static final int popup_btn_toggle_left_on = 2130837728;
        public static final int common_btn_back_inactive = 2130837600;

        public static final int btn_signup_facebook = 2130837547;
        public static final int com_facebook_picker_default_separator_color = 2130837802;
        public static final int com_facebook_usersettingsfragment_background_gradient = 2130837599;
        public static final int swing_icon_top = 2130837769;
        public static final int com_facebook_button_grey_normal = 2130837568;
        public static final int sign_up_btn_x_inactive = 2130837749;
        public static final int icon_settings = 2130837680;
        public static final int com_facebook_list_divider = 2130837572;
        public static final int com_facebook_picker_list_longpressed = 2130837578;

        public static final int menu_icon_dr = 2130837709;
        public static final int common_btn_checkbox_red_active = 2130837603;
        public static final int com_facebook_picker_magnifier = 2130837583;
        public static final int com_facebook_tooltip_blue_background = 2130837593;
        public static final int ico_next = 2130837672;
        public static final int common_button_rr_black_active = 2130837614;

        public static final int btn_colorbox_skyblue = 2130837527;
        public static final int sign_up_btn_x_active = 2130837748;
        public static final int icon_lesson = 2130837678;
        public static final int icon_newswing = 2130837679;
        public static final int com_facebook_inverse_icon = 2130837571;
        public static final int toggle_btn_off = 2130837790;
        public static final int common_line_hz_blue = 2130837627;
        public static final int common_popup_background_black = 2130837634;
        public static final int bluetooth_on = 2130837511;
        public static final int logo_white = 2130837704;
        public static final int swing_icon_address = 2130837764;
        public static final int com_facebook_profile_default_icon = 2130837586;
        public static final int btn_compare = 2130837528;
        public static final int btn_signup = 2130837546;
        public static final int btn_swing_pause = 2130837552;
        public static final int swing_icon_impact = 2130837768;
        public static final int bluetooth_circle = 2130837509;
        public static final int com_facebook_picker_list_focused = 2130837577;
        public static final int common_button_rr_darkblue_active = 2130837616;
        public static final int icon_compete = 2130837675;

        public static final int btn_box_black = 2130837517;

        public static final int show_ani_swingdata = 2130837747;
        public static final int mystatistics_btn_compare_active = 2130837719;
        public static final int putter_center_guideline = 2130837740;
        public static final int tutorial1 = 2130837793;

        public static final int swing_icon_forward = 2130837767;
        public static final int ico_menu = 2130837671;
        public static final int com_facebook_picker_list_pressed = 2130837579;
        public static final int com_facebook_tooltip_black_background = 2130837589;
        public static final int com_facebook_button_grey_pressed = 2130837569;
        public static final int btn_gate_analysis = 2130837529;
        public static final int tutorial2 = 2130837794;
        public static final int ic_tts_off2 = 2130837668;
        public static final int swing_btn_play_inactive = 2130837758;
        public static final int btn_toggle_all = 2130837556;
        public static final int ico_back = 2130837670;
        public static final int progress_bt_img = 2130837734;

        public static final int swingseekbar_progress = 2130837774;
        public static final int btn_toggle_day = 2130837557;
        public static final int progress_red = 2130837736;

        public static final int swinganalysis_btn_close_active = 2130837772;
        public static final int common_btn_spinner_black = 2130837608;

        public static final int swing_icon_backswing = 2130837765;

        public static final int dotted_line_swingtalkpresscolor = 2130837643;
        public static final int com_facebook_button_blue_normal = 2130837562;
        public static final int edti_btn_plus_active = 2130837651;
        public static final int info_sel = 2130837694;
        public static final int swingtest_img_text = 2130837776;
        public static final int paring_img_bluetooth = 2130837725;

        public static final int guidance_img_5 = 2130837662;
        public static final int guidance_img_4 = 2130837661;
        public static final int guidance_img_3 = 2130837660;
        public static final int guidance_img_2 = 2130837659;
        public static final int guidance_img_1 = 2130837658;
        public static final int nav_btn_check = 2130837721;

        public static final int swing_background_floor = 2130837752;
        public static final int swing_btn_tts_on = 2130837760;
        public static final int btn_text_clear = 2130837555;
        public static final int common_btn_metronome = 2130837605;

        public static final int common_btn_radio_off = 2130837606;
        public static final int common_btn_radio_on = 2130837607;
        public static final int tts_line_on = 2130837792;
        public static final int swing_handle = 2130837763;
        public static final int com_facebook_picker_top_button = 2130837584;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837594;
        public static final int swingtalkicon = 2130837775;
        public static final int settings_btn_setting_active = 2130837744;
        public static final int common_btn_menu_inactive = 2130837604;
        public static final int intro = 2130837697;
        public static final int btn_setting_switch_track = 2130837545;
        public static final int common_line_vt_red_thin = 2130837632;
        public static final int swing_img_point = 2130837770;
        public static final int action_settings = 2130837505;
        public static final int swing_icon_downswing = 2130837766;
        public static final int vpi__tab_selected_focused_holo = 2130837796;
        public static final int edit_checkbox_nor = 2130837647;
        public static final int icon_account = 2130837674;
        public static final int common_button_rr_skyblue_active = 2130837619;
        public static final int switch_thumb_activated_holo_dark = 2130837779;

        public static final int logo_color = 2130837703;
        public static final int switch_bg_holo_light = 2130837778;
        public static final int vpi__tab_unselected_pressed_holo = 2130837801;
        public static final int guide = 2130837663;
        public static final int img_guideinfo_03_loftangle = 2130837682;
        public static final int img_guideinfo_04_lieangle = 2130837683;
        public static final int img_guideinfo_05_shaftlean = 2130837684;
        public static final int img_guideinfo_06_cockingrate = 2130837685;
        public static final int img_guideinfo_07_facetoaddress = 2130837686;
        public static final int img_guideinfo_08_facetopath = 2130837687;
        public static final int img_guideinfo_09_clubpath = 2130837688;
        public static final int img_guideinfo_10_attackangle = 2130837689;
        public static final int img_guideinfo_11_swingplane = 2130837690;
        public static final int img_guideinfo_12_planeangle_up = 2130837691;
        public static final int img_guideinfo_13_planeangle_down = 2130837692;
        public static final int info_empty = 2130837693;
        public static final int main_btn_best = 2130837705;
        public static final int main_btn_favorite = 2130837706;
        public static final int swinganalysis_btn_close_inactive = 2130837773;
        public static final int swing_btn_pause_active = 2130837755;
        public static final int swing_test_d_main_swing = 2130837771;
        public static final int putter_clubhead = 2130837741;

        public static final int switch_bg_holo_dark = 2130837777;
        public static final int action_about = 2130837504;
        public static final int swing_data_bottom_round_rect = 2130837761;
        public static final int popup_btn_toggle_right_on = 2130837730;
        public static final int settings_btn_setting_inactive = 2130837745;
        public static final int com_facebook_button_check_off = 2130837565;
        public static final int putter_head = 2130837742;
        public static final int putter_ball = 2130837739;
        public static final int swing_detail_data_bottom_round_rect = 2130837762;
        public static final int menu_icon_drill = 2130837710;
        public static final int switch_thumb_activated_holo_light = 2130837780;

        public static final int edti_btn_minus_inactive = 2130837650;
        public static final int ic_drawer = 2130837665;

        public static final int btn_swing_detail = 2130837551;
        public static final int clear_btn = 2130837558;

        public static final int com_facebook_profile_picture_blank_portrait = 2130837587;
        public static final int btn_check_skyblue = 2130837525;
        public static final int common_popup_comma = 2130837638;
        public static final int common_line_vt_gray_thin = 2130837631;
        public static final int btn_swing_bluetooth = 2130837550;
        public static final int shadow = 2130837746;
        public static final int earth_diffuse = 2130837645;
        public static final int edit_checkbox_sel = 2130837648;
        public static final int icon_howtouse = 2130837677;
        public static final int com_facebook_list_section_header_background = 2130837573;
        public static final int common_btn_checkbox_inactive = 2130837602;

        public static final int menu_btn_dr_app = 2130837707;
        public static final int btn_check_setting = 2130837524;
        public static final int style_cb_tts = 2130837751;
        public static final int gate_line_white = 2130837657;
        public static final int kr_guidance_img_5 = 2130837702;
        public static final int btn_swing_play = 2130837553;
        public static final int nav_btn_delete = 2130837723;
        public static final int swing_btn_play_active = 2130837757;
        public static final int com_facebook_button_check_on = 2130837566;

        public static final int common_button_smrl_skyblue_active = 2130837625;
        public static final int inputbox_skyblue = 2130837695;
        public static final int icon_history = 2130837676;
        public static final int com_facebook_tooltip_black_topnub = 2130837591;
        public static final int com_facebook_button_grey_focused = 2130837567;

        public static final int com_facebook_picker_list_selector_disabled = 2130837582;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837590;
        public static final int btn_box_skyblue = 2130837520;

        public static final int boxinput_p = 2130837514;
        public static final int com_facebook_place_default_icon = 2130837585;

        public static final int com_facebook_tooltip_blue_xout = 2130837596;
        public static final int common_line_hz_blue_thin = 2130837628;
        public static final int com_facebook_profile_picture_blank_square = 2130837588;
        public static final int vpi__tab_selected_pressed_holo = 2130837798;
        public static final int com_facebook_button_blue_focused = 2130837561;

        public static final int toggle_bg_off = 2130837789;

        public static final int com_facebook_top_background = 2130837597;
        public static final int com_facebook_picker_list_selector_background_transition = 2130837581;

        public static final int vpi__tab_unselected_holo = 2130837800;

        public static final int boxinput_n = 2130837513;
        public static final int toggle_bg2_on = 2130837788;
        public static final int particle = 2130837726;
        public static final int img_golfzon_lpga_logo = 2130837681;

        public static final int boxtext1 = 2130837515;

        public static final int com_facebook_loginbutton_silver = 2130837574;
        public static final int vpi__tab_unselected_focused_holo = 2130837799;
        public static final int drawer_shadow = 2130837644;

        public static final int signup_img = 2130837750;
        public static final int toggle_bg1_on = 2130837787;
        public static final int kr_guidance_img_1 = 2130837698;

        public static final int btn_login_facebook = 2130837533;
        public static final int common_btn_triangle_blue_left_active = 2130837610;

        public static final int vpi__tab_indicator = 2130837795;
        public static final int com_facebook_button_blue_pressed = 2130837563;
        public static final int icon72x72 = 2130837673;
        public static final int btn_swing_tts = 2130837554;

        public static final int mystatistics_btn_compare_inactive = 2130837720;
        public static final int menu_list_selector = 2130837718;
        public static final int btn_photo = 2130837537;

        public static final int btn_box_darkblue = 2130837518;
        public static final int pull_to_refresh_header_background = 2130837737;

        public static final int btn_next_arrow = 2130837536;

        public static final int swing_btn_tts_off = 2130837759;
        public static final int com_facebook_picker_list_selector = 2130837580;

        public static final int arrow = 2130837506;

        public static final int toggle_btn_on = 2130837791;

        public static final int com_facebook_logo = 2130837575;

        public static final int menu_icon_paring = 2130837713;
        public static final int ic_pulltorefresh_arrow = 2130837666;

        public static final int nav_btn_edit = 2130837724;

        public static final int com_facebook_button_check = 2130837564;
        public static final int common_throbber = 2130837640;
        public static final int collections_cloud = 2130837559;
        public static final int progress_cyan = 2130837735;
        public static final int common_button_rr_skyblue_inactive = 2130837620;

        public static final int btn_box_select = 2130837519;
        public static final int btn_colorbox_gray = 2130837526;

        public static final int common_button_smr_gray_inactive = 2130837621;
        public static final int ball = 2130837507;

        public static final int com_facebook_button_blue = 2130837560;

        public static final int common_popup_colon = 2130837637;

        public static final int ic_battery = 2130837664;

        public static final int common_line_hz_red = 2130837629;
        public static final int common_nav_line = 2130837633;
        public static final int edti_btn_plus_inactive = 2130837652;

        public static final int swing_btn_detail_active = 2130837753;
        public static final int btn_small_box_skyblue = 2130837548;

        public static final int profile_img = 2130837733;

        public static final int putter_background = 2130837738;

        public static final int common_popup_dot = 2130837639;

        public static final int btn_gate_statistics = 2130837530;
        public static final int boxtext2 = 2130837516;
        public static final int gate_but_statistics_active = 2130837653;
        public static final int common_btn_triangle_blue_left_inactive = 2130837611;

        public static final int gate_but_statistics_inactive = 2130837654;

        public static final int profile_btn_photo_inactive = 2130837732;

        public static final int btn_select_checkbox = 2130837543;
        public static final int btn_prev_arrow = 2130837539;
        public static final int profile_btn_photo_active = 2130837731;

        public static final int popup_btn_toggle_left_off = 2130837727;
        public static final int menu_icon_favorites = 2130837711;

        public static final int btn_setting_switch_thumb = 2130837544;

        public static final int gate_but_swing_active = 2130837655;
        public static final int menu_icon_testresult = 2130837717;
        public static final int gate_but_swing_inactive = 2130837656;

        public static final int testresult_icon_club = 2130837781;

        public static final int btn_info_detail = 2130837531;
        public static final int menu_icon_settings = 2130837714;

        public static final int menu_icon_swingtest = 2130837716;
        public static final int btn_putter_minus = 2130837540;

        public static final int menu_icon_swinganalysis = 2130837715;

        public static final int btn_putter_plus = 2130837541;

        public static final int common_popup_background_white_alpha = 2130837636;
        public static final int common_popup_background_white = 2130837635;
        public static final int bluetooth_off = 2130837510;
        public static final int bluetooth_scanning = 2130837512;
        public static final int common_btn_spinner_white = 2130837609;

        public static final int btn_box_skyblue_without_inactive = 2130837521;
        public static final int btn_check_red = 2130837522;
        public static final int btn_check_red_radio = 2130837523;
        public static final int btn_login = 2130837532;
        public static final int btn_popup_close = 2130837538;
        public static final int btn_radio = 2130837542;
        public static final int btn_small_box_skyblue_without_inner = 2130837549;
        public static final int com_facebook_top_button = 2130837598;
        public static final int common_btn_checkbox_active = 2130837601;
        public static final int common_btn_triangle_blue_right_active = 2130837612;
        public static final int common_btn_triangle_blue_right_inactive = 2130837613;
        public static final int common_button_rr_black_inactive = 2130837615;
        public static final int common_button_rr_darkblue_inactive = 2130837617;
        public static final int common_button_rr_line_skyblue_inactive = 2130837618;
        public static final int common_button_smr_lightgray_inactive = 2130837622;
        public static final int common_button_smr_skyblue_active = 2130837623;
        public static final int common_button_smr_skyblue_inactive = 2130837624;
        public static final int common_button_smrl_skyblue_inactive = 2130837626;
        public static final int common_line_vt_blue_thin = 2130837630;
        public static final int edit_checkbox_dim = 2130837646;
        public static final int edti_btn_minus_active = 2130837649;
        public static final int ic_tts_on = 2130837669;
        public static final int inputtext_box = 2130837696;
        public static final int kr_guidance_img_2 = 2130837699;
        public static final int kr_guidance_img_3 = 2130837700;
        public static final int kr_guidance_img_4 = 2130837701;
        public static final int menu_icon_app = 2130837708;
        public static final int menu_icon_mystatistics = 2130837712;
        public static final int nav_btn_compare = 2130837722;
        public static final int popup_btn_toggle_right_off = 2130837729;
        public static final int selector_header_text = 2130837743;
        public static final int swing_btn_detail_inactive = 2130837754;
        public static final int swing_btn_pause_inactive = 2130837756;
        public static final int vpi__tab_selected_holo = 2130837797;
    }
}
