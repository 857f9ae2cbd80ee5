package com.priletia.clubdevice;

public final class R {

    public static final class id {
	public static final int small=2131492900;
	public static final int reveal=2131492895;
	public static final int normal=2131492899;
	public static final int large=2131492898;

	public static final int intro_text=2131492915;
	public static final int intro_progress=2131492913;

	public static final int keyboard_view_layout=2131492935;
	public static final int keyboard_view_backtap=2131492936;
	public static final int keyboard_view_nexttap=2131492937;

	public static final int main_fragment=2131492941;
	public static final int menu_fragment=2131492939;

	public static final int layout_title_layout=2131492903;
	public static final int layout_title_menu_button=2131492904;
	public static final int layout_title_menu_text=2131492906;
	public static final int layout_title_menu_button_nav=2131492905;

	public static final int scrollview_signup=2131492927;
	public static final int none=2131492891;
	public static final int right=2131492892;
	public static final int left=2131492890;
	public static final int linear_signup=2131492928;
	public static final int linear_changepwd=2131492907;
	public static final int linear_login=2131492917;

	public static final int login_scrollview=2131492916;
	public static final int listview=2131493190;

	public static final int support_webview=2131493195;

	public static final int menu_settings=2131493851;
	public static final int menu_scroll=2131493208;
	public static final int menu_profile_layout=2131493209;
	public static final int menu_profile_img=2131493210;
	public static final int menu_profile_firstname=2131493211;
	public static final int menu_profile_lastname=2131493212;
	public static final int menu_last_update=2131493213;
	public static final int menu_main_list=2131493214;
	public static final int menu_frame=2131493829;
	public static final int menu_frame_second=2131493830;

	public static final int menu_list_item_text=2131493831;

	public static final int pull_to_refresh_image=2131493835;
	public static final int pull_to_refresh_progress=2131493834;
	public static final int pull_to_refresh_header=2131493833;
	public static final int pull_to_refresh_text=2131493836;
	public static final int pull_to_refresh_updated_at=2131493837;
	public static final int otherapp_id=2131493832;
	public static final int picker_subtitle=2131492971;


	//selftestresult
	public static final int layout_selftestresultdetail_header=2131493301;
	public static final int layout_selftestresultdetail_header_val=2131493305;

	public static final int text_selftestresultdetail_total=2131493302;
	public static final int text_selftestresultdetail_tempo=2131493304;
	public static final int text_selftestresultdetail_csfa=2131493303;
	public static final int text_selftestresultdetail_total_layout=2131493306;
	public static final int text_selftestresultdetail_total_val=2131493307;
	public static final int text_selftestresultdetail_total_unit=2131493308;
	public static final int text_selftestresultdetail_tempo_layout=2131493312;
	public static final int text_selftestresultdetail_tempo_val=2131493313;
	public static final int text_selftestresultdetail_tempo_unit=2131493314;
	public static final int text_selftestresultdetail_csfa_layout=2131493309;
	public static final int text_selftestresultdetail_csfa_val=2131493310;
	public static final int text_selftestresultdetail_csfa_unit=2131493311;

	//bthelper
	public static final int layout_bthelper_one_title=2131493590;
	public static final int layout_bthelper_one_poweroff_layout=2131493591;
	public static final int layout_bthelper_one_poweroff_title=2131493592;
	public static final int layout_bthelper_one_poweroff_val=2131493593;
	public static final int layout_bthelper_one_bluetoothoff_layout=2131493594;
	public static final int layout_bthelper_one_bluetoothoff_title=2131493595;
	public static final int layout_bthelper_one_bluetoothoff_val=2131493596;
	public static final int layout_bthelper_one_swingavail_layout=2131493597;
	public static final int layout_bthelper_one_swingavail_title=2131493598;
	public static final int layout_bthelper_one_swingavail_val=2131493599;
	public static final int layout_bthelper_one_sensorstatus_title=2131493600;
	public static final int layout_bthelper_one_img_layout=2131493601;
	public static final int layout_bthelper_one_img=2131493602;

	public static final int layout_bthelper_two_title=2131493603;
	public static final int layout_bthelper_two_title_sub=2131493604;
	public static final int layout_bthelper_two_text_one=2131493605;
	public static final int layout_bthelper_two_text_two=2131493606;
	public static final int layout_bthelper_two_text_three=2131493607;
	public static final int layout_bthelper_two_two_title=2131493608;
	public static final int layout_bthelper_two_two_title_sub=2131493609;
	public static final int layout_bthelper_two_text_four=2131493610;
	public static final int layout_bthelper_two_text_five=2131493611;
	public static final int layout_bthelper_two_text_six=2131493612;
	public static final int layout_bthelper_two_text_seven=2131493613;

	public static final int layout_bthelper_four_title=2131493614;
	public static final int layout_bthelper_four_title_sub=2131493615;
	public static final int layout_bthelper_four_text=2131493616;
	public static final int layout_bthelper_four_text_two=2131493617;
	public static final int layout_bthelper_four_text_three=2131493618;

	//swing
	public static final int layout_swingdata_view=2131493765;
	public static final int layout_swing_surface=2131493481;
	public static final int swing_surface_layout_stub=2131493480;
	public static final int swing_bottom_dummy_view=2131493482;

	public static final int layout_swingdeatil_title_layout=2131493483;
	public static final int layout_swingdeatil=2131493484;
	public static final int layout_swingdeatil_loftangle=2131493517;
	public static final int layout_csfa_detail=2131493486;
	public static final int layout_Tempo_detail=2131493490;

	public static final int layout_swing_sublayout_bottom=2131493670;

	public static final int layout_swingtest_layout=2131493676;
	public static final int layout_prev_swing_show_layout=2131493677;
	public static final int text_prev_swing_show_number=2131493689;
	public static final int layout_next_swing_show_layout=2131493682;
	public static final int text_next_swing_show_number=2131493686;
	public static final int layout_next_swing_show_btn_layout=2131493684;

	public static final int layout_start_swing_motion=2131493790;
	public static final int text_start_swing_motion=2131493794;
	public static final int layout_prev_swing_show_btn_layout=2131493687;

	public static final int swing_play_layout=2131493691;
	public static final int seekbar_swing_play=2131493695;



	public static final int swing_bottom_layout_stub=2131493669;
	public static final int swing_test_statistics_listview=2131493386;
	public static final int text_ready_motion_img=2131493671;
	public static final int text_ready=2131493680;
	public static final int text_ready_img=2131493679;

	public static final int swing_bottom_layout=2131493683;
	public static final int swing_bottom_data_layout=2131493692;
	public static final int swing_bottom_data_layout_main=2131493696;
	public static final int swing_compare=2131493681;
	public static final int swing_data_clubspeed_layout=2131493698;
	public static final int swing_data_tempo_layout=2131493708;


	public static final int swing_test_list_type_img=2131493375;
	public static final int swing_test_list_type_title=2131493376;
	public static final int swing_test_list_type_val=2131493377;
	public static final int swing_test_list_type_percent=2131493378;
	public static final int swing_test_list_type_layout=2131493374;


	public static final int swing_test_list_type_count_unit=2131493381;
	public static final int swing_test_list_type_count_val=2131493380;
	public static final int swing_test_list_type_count_layout=2131493379;

	public static final int swing_test_list_header_linearlayout=2131493382;
	public static final int swing_test_list_header_total=2131493383;
	public static final int swing_test_list_header_csfa=2131493384;
	public static final int swing_test_list_header_tempo=2131493385;

	public static final int swing_test_list_header_layout=2131493373;

	public static final int swing_test_result_list_history_layout_front=2131493388;
	public static final int swing_test_result_list_history_layout_back=2131493387;


	public static final int layout_title_edit_button=2131493818;
	public static final int layout_title_edit_button_extra=2131493817;
	public static final int layout_title_edit_button_extra_nav=2131493819;
	public static final int layout_title_edit_button_long=2131493826;
	public static final int layout_title_edit_button_long_nav=2131493825;
	public static final int layout_title_dim=2131493827;

	public static final int layout_title_metronome_button=2131493820;
	public static final int layout_title_metronome_button_val_layout=2131493821;
	public static final int layout_title_metronome_button_val=2131493822;
	public static final int layout_title_metronome_button_bpm=2131493823;
	public static final int layout_title_metronome_val_img=2131493824;
	
	public static final int main_layout=2131492938;
	public static final int main_lay=2131493838;


	public static final int layout_mystatistics_datepick=2131493227;
	public static final int layout_mystatistics_swingInfo=2131493231;
	public static final int layout_mystatistics_list_header=2131493230;
	public static final int layout_mystatistics_list_header_swingInfo=2131493232;
	public static final int layout_mystatistics_list_header_swingInfo_line=2131493238;
	public static final int layout_mystatistics_list_inner_header=2131493234;
	public static final int layout_mystatistics_list_header_line=2131493237;
	public static final int layout_mystatistics_list_header_club=2131493236;
	public static final int layout_mystatistics_list_header_no=2131493235;
	public static final int mystatistics_progress=2131493215;
	public static final int mystatistics_text=2131493216;
	public static final int mystatistics_layout_viewstub=2131493217;

	public static final int layout_dialog_list_layout=2131493619;
	public static final int layout_dialog_list_text=2131493620;
	public static final int selectall=2131493233;
	public static final int selectbox=2131493634;

	public static final int layout_swingedit=2131493414;

	public static final int layout_progress_img=2131493621;

	public static final int swingtestresult_layout_viewstub=2131493260;
	public static final int swingtestresult_progress=2131493258;
	public static final int swingtestresult_text=2131493259;

	public static final int layout_progress_text=2131493622;


	public static final int swing_test_result_list_history_all_layout=2131493795;
	public static final int swing_test_result_list_history_header_layout=2131493796;
	public static final int swing_test_result_list_history_header_text=2131493797;
	public static final int swing_test_result_list_history_linearlayout=2131493798;
	public static final int swing_test_result_list_history_next=2131493808;
	public static final int swing_test_result_list_history_total_layout=2131493799;
	public static final int swing_test_result_list_history_total_percent=2131493801;
	public static final int swing_test_result_list_history_total=2131493800;
	public static final int swing_test_result_list_history_csfa_layout=2131493802;
	public static final int swing_test_result_list_history_csfa_percent=2131493804;
	public static final int swing_test_result_list_history_csfa=2131493803;

	public static final int swing_test_result_list_history_tempo_layout=2131493805;
	public static final int swing_test_result_list_history_tempo_percent=2131493807;
	public static final int swing_test_result_list_history_tempo=2131493806;

	public static final int swing_empty=2131493239;
	public static final int swing_statistics_listview=2131493240;

	
	public static final int layout_swingtestresult_scroll_layout=2131493263;
	public static final int layout_swingtestresult_row_today=2131493291;
	
	public static final int layout_swingtestresult_row_first=2131493264;
	public static final int layout_swingtestresult_row_second=2131493271;
	public static final int layout_swingtestresult_row_third=2131493278;

	public static final int layout_swingtestresult_today=2131493292;

	public static final int layout_swingtestresult_driver=2131493265;
	public static final int layout_swingtestresult_wood=2131493268;
	public static final int layout_swingtestresult_hybrid=2131493272;
	public static final int layout_swingtestresult_iron=2131493275;
	public static final int layout_swingtestresult_wedge=2131493279;
	public static final int layout_swingtestresult_putter=2131493282;

	public static final int layout_swingtestresult_date_line_top=2131493285;
	public static final int layout_swingtestresult_date_club_layout=2131493286;
	public static final int layout_swingtestresult_date_value=2131493287;
	public static final int layout_swingtestresult_date_club_comma=2131493288;
	public static final int layout_swingtestresult_club_value=2131493289;
	public static final int layout_swingtestresult_date_line_botton=2131493290;
	public static final int layout_swingtestresult_tempo_csfa=2131493295;
	public static final int line_swingtestresult_tempo_csfa_divider=2131493298;

	public static final int text_club_type=2131493791;
	public static final int text_club_val=2131493792;



	public static final int text_clubspeed_current_data_layout=2131493702;
	public static final int text_clubspeed_current_data=2131493703;
	public static final int text_clubspeed_current_data_unit=2131493704;
	public static final int text_clubspeed_guide_data_layout=2131493705;
	public static final int text_clubspeed_guide_data=2131493706;
	public static final int text_clubspeed_guide_data_unit=2131493707;

	public static final int text_clubspeed_or_faceangle_layout=2131493766;
	public static final int text_clubspeed_or_faceangle=2131493767;
	public static final int text_clubspeed_or_faceangle_data_layout=2131493771;
	public static final int text_clubspeed_or_faceangle_data=2131493772;
	public static final int text_clubspeed_or_faceangle_data_unit=2131493773;
	public static final int text_clubspeed_or_faceangle_goal_layout=2131493774;
	public static final int text_clubspeed_or_faceangle_goal=2131493775;
	public static final int text_clubspeed_or_faceangle_goal_val=2131493776;
	public static final int text_clubspeed_or_faceangle_goal_val_unit=2131493777;


	public static final int swing_compare_all_layout=2131493719;
	public static final int swing_compare_header_layout=2131493720;
	public static final int swing_compare_header_text=2131493721;
	public static final int swing_compare_history_layout=2131493722;

	public static final int swing_compare_front=2131493724;
	public static final int swing_compare_back=2131493723;

	public static final int text_swingcompare_current_layout=2131493754;
	public static final int text_swingcompare_current_check_btn=2131493755;
	public static final int text_swingcompare_current_tempo_layout=2131493756;
	public static final int text_swingcompare_current_csfa_layout=2131493759;
	public static final int text_swingcompare_current_title_csfa_val=2131493760;
	public static final int text_swingcompare_current_title_csfa_mph=2131493761;
	public static final int text_swingcompare_current_title=2131493762;


	public static final int surface_view_swing=2131493718;


	public static final int swing_analysis_fragment=2131493479;
	public static final int swing_analysis_history_all_layout=2131493624;
	public static final int swing_analysis_history_header_layout=2131493625;
	public static final int swing_analysis_history_header_text=2131493626;
	public static final int swing_analysis_history_layout=2131493627;
	public static final int swing_analysis_history_swinginfo=2131493628;
	public static final int swing_analysis_history_tempo=2131493629;
	public static final int swing_analysis_history_clubspeed_val_layout=2131493630;
	public static final int swing_analysis_history_clubspeed_val=2131493631;
	public static final int swing_analysis_history_clubspeed=2131493632;
	public static final int swing_analysis_history_next=2131493633;
	public static final int swing_analysis_history_no=2131493636;
	public static final int swing_analysis_history_club=2131493637;

	public static final int putter_animation_back=2131493655;
	public static final int putter_animation_follow=2131493654;
	public static final int putter_animation_horizontal=2131493656;
	public static final int putter_animation_vertical=2131493657;
	public static final int putter_animation_vertical_dummy_top_left=2131493658;
	public static final int putter_trac_draw_view=2131493659;

	public static final int putter_animation_layout=2131493652;
	public static final int putter_animation_draw_layout=2131493653;


	public static final int putter_animation_ball=2131493662;
	public static final int putter_animation_ball_clubhead_dummy_vertical=2131493661;
	public static final int putter_animation_ball_clubhead_layout=2131493660;

	public static final int putter_animation_clubhead=2131493663;
	public static final int putter_animation_clubhead_ball=2131493666;
	public static final int putter_animation_clubhead_dummy_vertical=2131493665;
	public static final int putter_animation_clubhead_clubhead_layout=2131493664;
	public static final int putter_animation_clubhead_clubhead_left=2131493667;
	public static final int putter_animation_clubhead_clubhead_right=2131493668;

	public static final int putterview_layout=2131493638;
	public static final int putter_fb_layout=2131493639;
	public static final int putter_fb_back=2131493651;
	public static final int putter_fb_follow=2131493650;
	public static final int putter_fb_horizontal=2131493648;
	public static final int putter_fb_vertical=2131493649;

	public static final int putter_fb_right=2131493647;
	public static final int putter_fb_left=2131493646;
	public static final int putter_fb_background=2131493645;
	public static final int putter_fb_draw_layout=2131493644;

	public static final int putter_fb_f_inch_val=2131493640;
	public static final int putter_fb_f_inch_unit=2131493641;
	public static final int putter_fb_b_inch_val=2131493643;
	public static final int putter_fb_b_inch_unit=2131493642;


	public static final int swinglog_club_layout=2131493809;
	public static final int swinglog_club_text=2131493810;
	public static final int swinglog_club_img=2131493811;
	public static final int swinglog_club_layout_nav=2131493812;
	public static final int swinglog_layout=2131493813;
	public static final int swinglog_date=2131493814;
	public static final int swinglog_count=2131493815;
	public static final int swinglog_layout_nav=2131493816;


	public static final int text_privacy_layout=2131493161;
	public static final int text_privacy_text=2131493162;
	public static final int text_privacy_arrow=2131493163;

	public static final int text_slidingmenu=2131493175;
	public static final int product_img_slidingmenu=2131493178;

	public static final int paired_devices=2131493182;
	public static final int new_devices_progress_title=2131493186;
	public static final int new_devices_progress=2131493187;
	public static final int new_devices=2131493188;
	public static final int text_scan_btn=2131493189;

	public static final int opensource_text=2131493243;
	public static final int text_name=2131493844;


	public static final int text_setting_usersetting=2131493389;
	public static final int text_setting_editmeasure=2131493390;
	public static final int text_setting_editmeasure_text=2131493391;
	public static final int text_setting_editmeasure_arrow=2131493392;
	public static final int text_setting_speed=2131493393;
	public static final int text_setting_speed_text=2131493394;
	public static final int text_setting_editmeasure_arrow1=2131493395;
	public static final int text_setting_distence=2131493396;
	public static final int text_setting_distence_text=2131493397;
	public static final int text_setting_editmeasure_arrow2=2131493398;
	public static final int text_setting_logout=2131493399;
	public static final int text_setting_basicinfo=2131493400;
	public static final int text_setting_opensource=2131493401;
	public static final int text_setting_opensource_text=2131493402;
	public static final int text_setting_opensource_arrow=2131493403;
	public static final int text_setting_terms_of_use=2131493404;
	public static final int text_setting_terms_of_use_text=2131493405;
	public static final int text_setting_terms_of_use_arrow=2131493406;
	public static final int text_setting_privacy_policy=2131493407;
	public static final int text_setting_privacy_policy_text=2131493408;
	public static final int text_setting_privacy_policy_arrow=2131493409;
	public static final int text_setting_version=2131493410;
	public static final int text_setting_version_text=2131493411;
	public static final int text_setting_version_arrow=2131493412;
	public static final int text_setting_version_val=2131493413;
    }
}
