package com.fennera.geely;

public final class R {

	public static final class layout {

		public static int account_fragment_nick_name_layout = 2131492909;
		public static int account_fragment_signature_layout = 2131492910;

		public static int account_info = 2131492911;
		public static int account_signup = 2131492912;

		public static int actionbar_image_filter_layout = 2131492913;

		public static int active_list_item = 2131492914;
		public static int activity_about_device = 2131492915;
		public static int activity_active = 2131492916;
		public static int activity_add_car_info = 2131492917;
		public static int activity_addr_selector = 2131492918;
		public static int activity_amap_box_connecting = 2131492919;
		public static int activity_app_setting = 2131492920;
		public static int activity_apply_repair = 2131492921;

		public static int activity_camera_live = 2131492922;
		public static int activity_car_type_selected = 2131492923;
		public static int activity_choose_device_series = 2131492924;
		public static int activity_choose_phone_code = 2131492925;
		public static int activity_cloud_album = 2131492926;
		public static int activity_cloud_collections = 2131492927;
		public static int activity_cloud_collections_item = 2131492928;

		public static int activity_cloudalbum_imageselect = 2131492929;
		public static int activity_cloudalbum_videopreview = 2131492930;
		public static int activity_cloudalbum_videoselect = 2131492931;
		public static int activity_collision_alarm = 2131492932;
		public static int activity_connect_help_oppo_vivo = 2131492933;
		public static int activity_coupon = 2131492934;
		public static int activity_custom_local_player_layout = 2131492935;
		public static int activity_dev_remote_event_detail_show_layout = 2131492936;
		public static int activity_device_product = 2131492937;
		public static int activity_device_setting_4g = 2131492938;
		public static int activity_device_setting_new = 2131492939;
		public static int activity_device_setting_ui6_s3 = 2131492940;
		public static int activity_download_image = 2131492941;

		public static int activity_fence_detail = 2131492942;
		public static int activity_fence_edit = 2131492943;
		public static int activity_fence_main = 2131492944;

		public static int activity_guide = 2131492945;

		public static int activity_h265_preview = 2131492946;
		public static int activity_image_filter = 2131492947;
		public static int activity_level_tip = 2131492948;

		public static int activity_light_live_player = 2131492949;
		public static int activity_loc_edit = 2131492950;
		public static int activity_local_album = 2131492951;

		public static int activity_login = 2131492952;
		public static int activity_logistic_device = 2131492953;
		public static int activity_logout = 2131492954;
		public static int activity_main = 2131492955;
		public static int activity_main_content_beltetix = 2131492956;
		public static int activity_main_content_youmera = 2131492957;
		public static int activity_modify_password = 2131492958;
		public static int activity_my_journey = 2131492959;
		public static int activity_my_level = 2131492960;
		public static int activity_onroad_detail_head_traffic_ly = 2131492961;

		public static int activity_onroad_detail_head_travel_link_ly = 2131492962;
		public static int activity_onroad_video_detail_layout = 2131492963;
		public static int activity_opne_screen_ad = 2131492964;
		public static int activity_order = 2131492965;
		public static int activity_order_complete = 2131492966;
		public static int activity_order_list = 2131492967;
		public static int activity_playback_crop_down = 2131492968;

		public static int activity_playback_down_file = 2131492969;
		public static int activity_playback_video_list = 2131492970;
		public static int activity_privacy_setting = 2131492971;
		public static int activity_problem_help = 2131492972;
		public static int activity_receiver_loc_list = 2131492973;
		public static int activity_register = 2131492974;

		public static int activity_remote_image = 2131492975;
		public static int activity_remote_player = 2131492976;
		public static int activity_repair = 2131492977;
		public static int activity_repair_detail = 2131492978;

		public static int activity_reset_password = 2131492979;
		public static int activity_restore_factory = 2131492980;
		public static int activity_save_and_share = 2131492981;
		public static int activity_search_car = 2131492982;
		public static int activity_search_device = 2131492983;

		public static int activity_sim_flow_business = 2131492984;
		public static int activity_sim_flow_business_simbox = 2131492985;
		public static int activity_sim_flow_business_ucpaas = 2131492986;
		public static int activity_sim_flow_his_record_used = 2131492987;
		public static int activity_sim_rate_plan_detail = 2131492988;

		public static int activity_sim_the_flow_of_subsidiary = 2131492989;
		public static int activity_single_cloudcollection = 2131492990;
		public static int activity_system_auth_manage = 2131492991;
		public static int activity_trace_detail = 2131492992;
		public static int activity_track_detail_snapshot_layout = 2131492993;
		public static int activity_user_fans = 2131492994;
		public static int activity_user_follow = 2131492995;
		public static int activity_user_task = 2131492996;
		public static int activity_video_crop_new = 2131492997;
		public static int activity_video_crop_select_part = 2131492998;
		public static int activity_video_filter = 2131492999;

		public static int activity_violation_order = 2131493000;

		public static int activity_wechat_public = 2131493001;
		public static int activity_wechat_service_bind = 2131493002;

		public static int addr_item_layout = 2131493003;
		public static int address_listitem = 2131493004;

		public static int album_cloud_main_last_layout = 2131493005;
		public static int album_custom_select_layout = 2131493006;
		public static int album_day_list_view_content_layout = 2131493007;

		public static int album_file_bottom_layout_2new = 2131493008;
		public static int album_grid_list_item = 2131493009;
		public static int album_handler_mapview = 2131493010;
		public static int album_header_list_item = 2131493011;
		public static int album_mapmode_listitem = 2131493012;
		public static int album_mapmode_marker_pup = 2131493013;

		public static int app_setting_param_list_item = 2131493014;

		public static int avata_activity_layout = 2131493015;

		public static int basefragment_state_empty = 2131493016;
		public static int basefragment_state_error = 2131493017;
		public static int basefragment_state_loading = 2131493018;

		public static int btn_pop_operate_collections = 2131493020;

		public static int camera_alarm_detail_layout = 2131493021;
		public static int camera_alarm_dlg = 2131493022;
		public static int camera_alarm_msg_item = 2131493023;

		public static int camera_guide_activity_layout = 2131493024;

		public static int camera_guide_fragment_2_layout = 2131493025;
		public static int camera_guide_fragment_layout = 2131493026;

		public static int car_drive_img_data_layout = 2131493027;

		public static int car_list_item = 2131493028;
		public static int car_owner_drive_pitch_buttom_menu_layout = 2131493029;
		public static int car_owner_info_detail_layout = 2131493030;
		public static int car_owner_pay_detail_layout = 2131493031;
		public static int car_owner_pay_foot_layout = 2131493032;
		public static int car_owner_pay_heed_layout = 2131493033;
		public static int car_owner_pay_item_layout = 2131493034;

		public static int car_owner_pay_layout = 2131493035;
		public static int car_pay_detail_item_layout = 2131493036;

		public static int carinfo_detail_activity_layout = 2131493037;
		public static int carinfo_detail_activity_new_layout = 2131493038;
		public static int cloud_album_content_layout = 2131493039;
		public static int cloudalbum_capture_item = 2131493040;
		public static int cloudalbum_first_capture_item = 2131493041;
		public static int cloudcollections_item_common = 2131493042;
		public static int cloudcommonview_item_common = 2131493043;
		public static int cloudcommonview_item_header = 2131493044;
		public static int comm_empty_layout = 2131493045;
		public static int comm_toast_layout = 2131493046;
		public static int common_actionbar_rt_one_btn = 2131493047;
		public static int common_custom_action_bar = 2131493048;
		public static int common_wait_layout = 2131493049;

		public static int coupon_item = 2131493050;
		public static int creat_event_activit_custom = 2131493051;
		public static int creat_event_activity_layout = 2131493052;
		public static int creat_event_layout_1 = 2131493053;
		public static int creat_event_layout_2 = 2131493054;
		public static int crop_activity_layout = 2131493055;

		public static int crop_video_player_and_down_layout = 2131493056;
		public static int crop_video_view_layout = 2131493057;

		public static int custom_actionbar_layout = 2131493058;

		public static int date_time_pick_layout = 2131493060;
		public static int ddsport_curve_line_layout = 2131493061;
		public static int ddsport_track_line_layout = 2131493062;

		public static int detailfav_item = 2131493078;
		public static int detailfav_list_layout = 2131493079;
		public static int dev_remote_event_detail_item_header_layout = 2131493080;
		public static int dev_remote_event_list_item = 2131493081;

		public static int device_4g_griditem_options_youmera = 2131493082;
		public static int device_griditem_options = 2131493083;
		public static int device_list_item = 2131493084;

		public static int device_pair_list_item = 2131493085;
		public static int device_product_list_item = 2131493086;
		public static int device_series_list_item = 2131493087;
		public static int device_setting_gsensor_level_list_item = 2131493088;
		public static int device_setting_param_list_item = 2131493089;
		public static int device_setting_record_frame_list_item = 2131493090;
		public static int device_share_user_list_item = 2131493091;
		public static int device_type_list_header = 2131493092;
		public static int device_wifi_list_item = 2131493093;

		public static int devinfo_listitem_logon_head = 2131493094;
		public static int devinfo_listitem_logon_normal = 2131493095;

		public static int dialog_center_layout = 2131493096;
		public static int dialog_daily_login_layout = 2131493098;
		public static int dialog_info_toast_layout = 2131493099;

		public static int dialog_pay_layout = 2131493100;
		public static int dialog_progress_bar = 2131493101;
		public static int dialog_progress_operate_layout = 2131493102;
		public static int dialog_select_avatar = 2131493103;

		public static int dialog_share_camera = 2131493104;
		public static int dialog_share_camera_stop = 2131493105;
		public static int dialog_simple_bottom_layout = 2131493106;
		public static int dialog_simple_layout = 2131493107;
		public static int dialog_simple_tip_layout = 2131493108;

		public static int dialog_subtitle_famous_content = 2131493109;
		public static int dialog_track_rank = 2131493110;
		public static int dialog_wifi_state_change = 2131493111;

		public static int double_cameras_link_help_layout = 2131493112;

		public static int download_image_osd_layout = 2131493113;

		public static int drive_score_detail_layout = 2131493114;
		public static int driver_score_layout = 2131493115;

		public static int edit_user_advand_info_activity = 2131493116;

		public static int emojicon_fragment_activity = 2131493117;
		public static int emojicon_grid = 2131493118;
		public static int emojicon_item = 2131493119;
		public static int emojicons = 2131493120;

		public static int event_detail_activity_layout = 2131493121;
		public static int event_detail_layout = 2131493122;

		public static int feedback_interact_activity = 2131493123;
		public static int feedback_interact_list_item = 2131493124;
		public static int feedback_theme_activity = 2131493125;

		public static int fence_listitem_view = 2131493126;

		public static int flow_remind_dialog = 2131493127;

		public static int frag_img_activity_pager_layout = 2131493128;

		public static int fragment_about_device = 2131493129;
		public static int fragment_app_setting_param = 2131493130;
		public static int fragment_app_storage = 2131493131;
		public static int fragment_collection_item = 2131493132;

		public static int fragment_device = 2131493133;
		public static int fragment_device_4g_more_menu = 2131493134;
		public static int fragment_device_g_sensor_list = 2131493135;
		public static int fragment_device_pair_list = 2131493136;
		public static int fragment_device_remote_ctrl_pairing = 2131493137;
		public static int fragment_device_setting_param = 2131493138;
		public static int fragment_device_storage = 2131493139;
		public static int fragment_device_youmera = 2131493140;
		public static int fragment_drive = 2131493141;
		public static int fragment_emoj = 2131493142;
		public static int fragment_logistic_device_confirm = 2131493143;
		public static int fragment_mine_new = 2131493144;
		public static int fragment_my_journey = 2131493145;
		public static int fragment_onekey_report_setting = 2131493146;
		public static int fragment_onroad_detail_layout = 2131493147;
		public static int fragment_player_sport_detail_layout = 2131493148;
		public static int fragment_relieve_pairing = 2131493149;
		public static int fragment_reset_password = 2131493150;
		public static int fragment_setting_device_bind_amap = 2131493151;
		public static int fragment_share = 2131493152;
		public static int fragment_share_item = 2131493153;
		public static int fragment_sim_main_flow_handle = 2131493154;

		public static int frame_horizontal_show_view_lay = 2131493155;
		public static int frame_horizontal_vod_area_view = 2131493156;
		public static int frame_map_view_lay = 2131493157;
		public static int frame_surface_view_lay = 2131493158;
		public static int frame_vertical_show_view_lay = 2131493159;
		public static int framelayout_device_setting_param = 2131493160;

		public static int google_map_offline_view_layout = 2131493161;

		public static int graphic_level_line = 2131493162;
		public static int gridview_share_item = 2131493163;
		public static int gridview_share_layout = 2131493164;
		public static int group_cartype_expandlist = 2131493165;

		public static int guide_add_device = 2131493166;
		public static int guide_add_device_abroad = 2131493167;
		public static int guide_live_play = 2131493168;
		public static int guide_playback_youmera = 2131493169;
		public static int guide_video_crop_1 = 2131493170;
		public static int guide_video_crop_2 = 2131493171;
		public static int guide_video_crop_3 = 2131493172;
		public static int guide_video_crop_4 = 2131493173;

		public static int image_activity_filter_done_layout = 2131493174;
		public static int image_activity_filter_layout = 2131493175;
		public static int image_activity_pager_layout = 2131493176;
		public static int image_activity_subtitles_layout = 2131493177;
		public static int image_filter_crop_list_item = 2131493178;
		public static int image_filter_list_item = 2131493179;
		public static int image_listitem_pager_image = 2131493180;
		public static int image_pager_activity_custom_layout = 2131493181;
		public static int image_pager_select_activity_layout = 2131493182;

		public static int info_dialog_jump_wechat = 2131493183;
		public static int info_dialog_two_btn = 2131493184;
		public static int info_dialog_two_btn_car = 2131493185;
		public static int info_dialog_two_style_tip_two_btn = 2131493186;
		public static int info_edit_dialog = 2131493187;

		public static int info_pay_refund_dlg_layout = 2131493188;

		public static int intro_activity_layout = 2131493189;
		public static int intro_fragment_layout = 2131493190;
		public static int item_address = 2131493191;

	}

	public static final class id {
		public static int upload_text = 2131299574;
		public static int urgent_video_push_layout = 2131299575;

		public static int use_help_table_row = 2131299577;

		public static int use_point_check = 2131299578;

		public static int use_point_check_iv = 2131299579;
		public static int user_avatar = 2131299580;
		public static int user_des_tv = 2131299581;
		public static int user_horizontal_line = 2131299582;
		public static int user_info_ly = 2131299583;
		public static int user_know_btn = 2131299584;
		public static int user_layout = 2131299585;
		public static int user_loc_next = 2131299586;
		public static int user_loc_tv = 2131299587;

		public static int user_login_next = 2131299588;
		public static int user_login_tv = 2131299589;
		public static int user_nick = 2131299590;
		public static int user_nick_next = 2131299591;
		public static int user_nick_tv = 2131299592;
		public static int user_nickname = 2131299593;

		public static int user_point = 2131299594;
		public static int user_point_tab_title = 2131299595;
		public static int user_point_top_pull_refresh_list = 2131299596;
		public static int user_points_next = 2131299597;
		public static int user_score = 2131299598;
		public static int user_self_file_number_card = 2131299599;
		public static int user_self_info_certificate = 2131299600;
		public static int user_self_info_certificate_layout = 2131299601;
		public static int user_self_info_drive_car_phone = 2131299602;

		public static int user_self_info_drive_car_phone_layout = 2131299603;
		public static int user_self_info_drive_card = 2131299604;
		public static int user_self_info_drive_card_icon = 2131299605;
		public static int user_self_info_drive_card_layout = 2131299606;
		public static int user_self_info_drive_certificate = 2131299607;
		public static int user_self_info_drive_file_number = 2131299608;

		public static int user_self_info_drive_shape_code = 2131299609;
		public static int user_self_info_file_number_layout = 2131299610;
		public static int user_self_info_id_card = 2131299611;
		public static int user_self_info_id_card_layout = 2131299612;

		public static int user_self_info_name = 2131299613;
		public static int user_self_info_name_layout = 2131299614;
		public static int user_self_info_phone = 2131299615;

		public static int user_self_info_phone_layout = 2131299616;
		public static int user_self_info_record_num = 2131299617;
		public static int user_self_info_record_num_icon = 2131299618;
		public static int user_self_info_record_num_layout = 2131299619;
		public static int user_self_info_shape_code = 2131299620;

		public static int user_self_info_shape_code_layout = 2131299621;
		public static int user_sex = 2131299622;
		public static int user_sex_next = 2131299623;
		public static int user_sex_tv = 2131299624;

		public static int user_shared_next = 2131299625;
		public static int user_shared_num = 2131299626;
		public static int user_shareweibo_config_ly = 2131299627;
		public static int user_shareweibo_divider = 2131299628;
		public static int user_signature = 2131299629;

		public static int user_signature_next = 2131299630;
		public static int user_signature_tv = 2131299631;
		public static int user_sort_iv = 2131299632;
		public static int user_sort_tv = 2131299633;
		public static int user_statistics = 2131299634;

		public static int user_statistics_iv = 2131299635;
		public static int user_statistics_num = 2131299636;
		public static int user_value_layout = 2131299637;
		public static int v_hor_line = 2131299638;
		public static int vehicle_number_edit = 2131299639;

		public static int verify_code = 2131299640;
		public static int verify_code_line = 2131299641;

		public static int version_check_layout = 2131299642;
		public static int version_layout = 2131299643;
		public static int vertical_divider = 2131299644;

		public static int vertical_show_view = 2131299646;
		public static int vf_content_img = 2131299647;
		public static int vg_time_crop_seek_bar = 2131299648;

		public static int videoCropSeekBar = 2131299649;
		public static int videoView = 2131299650;

		public static int video_bg = 2131299651;
		public static int video_content_view = 2131299652;
		public static int video_content_view2 = 2131299653;
		public static int video_cover_image = 2131299654;
		public static int video_cover_layout = 2131299655;
		public static int video_crop_btn = 2131299656;
		public static int video_crop_pop_line = 2131299657;

		public static int video_crop_pop_parent = 2131299658;
		public static int video_crop_seek_bar = 2131299659;
		public static int video_down_btn = 2131299660;
		public static int video_duration_layout = 2131299661;
		public static int video_duration_txt = 2131299662;
		public static int video_durationg_txt = 2131299663;
		public static int video_file_down_btn = 2131299664;

		public static int video_filter_btn_lay = 2131299665;
		public static int video_filter_player_layout = 2131299666;
		public static int video_info_layout = 2131299667;
		public static int video_layout = 2131299668;
		public static int video_layout_new = 2131299669;
		public static int video_loading = 2131299670;
		public static int video_play_btn = 2131299671;
		public static int video_play_ly = 2131299672;

		public static int video_player_view = 2131299673;
		public static int video_round_layout = 2131299674;
		public static int video_tag = 2131299675;
		public static int video_tag_img = 2131299676;
		public static int video_tag_view = 2131299677;

		public static int video_thumb_recycler_view = 2131299678;
		public static int video_view = 2131299679;
		public static int view = 2131299680;
		public static int view_divider = 2131299681;
		public static int view_flow_wrapper = 2131299682;
		public static int view_fragment_about_device_youmera_bg = 2131299683;

		public static int view_frame_bottom = 2131299684;
		public static int view_frame_top = 2131299685;

		public static int view_line = 2131299686;
		public static int view_local_album_line = 2131299687;

		public static int view_not_support_sim_card = 2131299688;

		public static int view_shoot_progress = 2131299691;

		public static int view_support_sim_card = 2131299692;
		public static int view_violation_activity_list_head = 2131299698;

		public static int viewed_area = 2131299699;
		public static int viewed_num = 2131299700;
		public static int viewflow = 2131299701;
		public static int viewflowindic = 2131299702;
		public static int viewstub_travel_link_layout = 2131299703;
		public static int vio_content_text = 2131299704;
		public static int vio_cover_text = 2131299705;
		public static int vio_favorable_text = 2131299706;

		public static int vio_fine_text = 2131299707;
		public static int vio_fine_tv = 2131299708;
		public static int vio_location_text = 2131299709;
		public static int vio_location_tv = 2131299710;
		public static int vio_point_text = 2131299711;
		public static int vio_point_tv = 2131299712;
		public static int vio_time_text = 2131299713;
		public static int vio_type_tv = 2131299714;

		public static int vio_znj_text = 2131299715;
		public static int violatin_add_title = 2131299716;

		public static int violatin_add_tv = 2131299717;
		public static int violatin_fine_title = 2131299718;
		public static int violatin_fine_tv = 2131299719;

		public static int violatin_point_title = 2131299720;
		public static int violatin_point_tv = 2131299721;
		public static int violatin_reason_title = 2131299722;

		public static int violatin_reason_tv = 2131299723;
		public static int violatin_time_title = 2131299724;
		public static int violatin_time_tv = 2131299725;
		public static int violation_add_tv = 2131299726;

		public static int violation_city_tv = 2131299727;
		public static int violation_fine_tv = 2131299728;
		public static int violation_handle_statu_title = 2131299729;
		public static int violation_handle_statu_tv = 2131299730;
		public static int violation_point_tv = 2131299731;
		public static int violation_reason_tv = 2131299732;
		public static int violation_time_tv = 2131299733;
		public static int vmapview = 2131299736;
		public static int vod_area = 2131299737;
		public static int vod_networkflow = 2131299738;
		public static int vod_request_bg = 2131299739;
		public static int vod_time = 2131299740;

		public static int vod_time_flow_show = 2131299741;

		public static int vote_num = 2131299742;
		public static int vp_rank = 2131299743;
		public static int vp_sim_the_flow_of_subsidiary = 2131299744;
		public static int vs_has_device = 2131299745;
		public static int vs_whiteout_device = 2131299746;

		public static int wait_progress = 2131299748;
		public static int wait_view_layout = 2131299749;
		public static int waitting_text = 2131299750;

		public static int warn_stauts_info = 2131299751;

		public static int web_url_after_inflater = 2131299752;
		public static int web_url_layout = 2131299753;
		public static int web_url_viewstub = 2131299754;
		public static int website_layout = 2131299755;

		public static int weibo_friends_button = 2131299756;
		public static int weibo_share_icon = 2131299757;
		public static int weixin_frds_circle_icon = 2131299758;
		public static int weixin_friend_button = 2131299759;
		public static int weixin_friend_circles_button = 2131299760;

		public static int welcome_img = 2131299761;
		public static int welcome_pager = 2131299762;
		public static int wide_state_layout = 2131299765;
		public static int widget_sport_handle_view_id = 2131299766;
		public static int winxin_frds_icon = 2131299767;
		public static int word_img = 2131299770;
		public static int wxpay_check_icon = 2131299778;
		public static int wxpay_check_layout = 2131299779;

		public static int wxpay_icon = 2131299780;

		public static int xhdpi = 2131299784;
		public static int yes_iv = 2131299789;
		public static int youzan_activity_layout = 2131299790;
		private id() {
		}
	}
}
