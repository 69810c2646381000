package com.bririrex.beltetix.app.sdk;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int device_img_ids = 2130903047;
        public static int parking_record_duration = 2130903066;
        public static int parking_record_duration_acc_connect = 2130903067;
    }

    public static final class color {
        private color() {}

        public static int common_bg_primary_color = 2131100038;
        public static int common_bg_secondary_color = 2131100039;
        public static int common_bg_tertiary_color = 2131100040;
        public static int common_black_color = 2131100041;
        public static int common_button_disable_color = 2131100042;
        public static int common_button_text_primary_color = 2131100043;
        public static int common_button_text_primary_unselected_color = 2131100044;
        public static int common_button_text_secondary_color = 2131100045;
        public static int common_button_unselected_bg_color = 2131100046;
        public static int common_divider_color = 2131100047;
        public static int common_green_color = 2131100059;
        public static int common_red_color = 2131100060;
        public static int common_text_disable_color = 2131100061;
        public static int common_text_error_color = 2131100062;
        public static int common_text_primary_color = 2131100063;
        public static int common_text_quaternary_color = 2131100064;
        public static int common_text_secondary_color = 2131100065;
        public static int common_text_tertiary_color = 2131100066;
        public static int common_transparent_color = 2131100067;
        public static int common_white_color = 2131100068;
        public static int common_yellow_bg_color = 2131100069;
        public static int common_yellow_dark_bg_color = 2131100070;
        public static int common_yellow_high_light_color = 2131100071;
        public static int common_yellow_light_bg_color = 2131100072;
        public static int common_yellow_light_bg_secondary_color = 2131100073;
    }

    public static final class dimen {
        private dimen() {}

        public static int common_round_btn_radius = 2131165280;
    }

    public static final class drawable {
        private drawable() {}

        public static int a2 = 2131230726;
        public static int common_round_bg = 2131231049;
        public static int ic_permission_location = 2131232288;
        public static int ic_permission_storage = 2131232289;
        public static int m4 = 2131232615;
        public static int m5 = 2131232616;
        public static int m5s = 2131232617;
        public static int m6 = 2131232618;
        public static int m6p = 2131232619;
        public static int mini = 2131232684;
        public static int mini2 = 2131232685;
        public static int mini2_black = 2131232686;
        public static int mini2s = 2131232687;
        public static int mini2s_tf = 2131232688;
        public static int mini3 = 2131232689;
        public static int mini3p_gray = 2131232690;
        public static int mini_nightvision = 2131232691;
        public static int minione = 2131232692;
        public static int minione_nightversion = 2131232693;
        public static int minise = 2131232694;
        public static int mix1 = 2131232695;
        public static int mix3 = 2131232696;
        public static int rearview_mirror_compound_frame = 2131233051;
        public static int rearview_mirror_compound_mask = 2131233052;
        public static int s1000 = 2131233085;
        public static int s601 = 2131233086;
        public static int s800 = 2131233087;
        public static int s801 = 2131233088;
        public static int x2 = 2131233520;
        public static int x3pro = 2131233521;
    }

    public static final class id {
        private id() {}

        public static int click_trigger = 2131296774;
        public static int ll_content_container = 2131297807;
        public static int tv_permission_dialog_content = 2131299354;
        public static int tv_permission_dialog_negative = 2131299355;
        public static int tv_permission_dialog_positive = 2131299356;
    }

    public static final class layout {
        private layout() {}

        public static int dialog_custom_permission = 2131493097;
    }

    public static final class string {
        private string() {}

        public static int adas_high = 2131689555;
        public static int adas_high_des = 2131689556;
        public static int adas_low = 2131689557;
        public static int adas_low_des = 2131689558;
        public static int adas_middle = 2131689559;
        public static int adas_middle_des = 2131689560;
        public static int adas_off = 2131689561;
        public static int adas_on = 2131689562;
        public static int before_days = 2131689658;
        public static int before_hours = 2131689659;
        public static int before_mins = 2131689660;
        public static int before_month = 2131689661;
        public static int before_year = 2131689662;
        public static int common_all_right = 2131689853;
        public static int common_already_know = 2131689854;
        public static int common_bluetooth = 2131689855;
        public static int common_bluetooth_switch_content = 2131689856;
        public static int common_bluetooth_switch_title = 2131689857;
        public static int common_camera = 2131689858;
        public static int common_cancel = 2131689859;
        public static int common_change = 2131689860;
        public static int common_confirm = 2131689861;
        public static int common_define = 2131689862;
        public static int common_go_setting = 2131689864;
        public static int common_i_know = 2131689880;
        public static int common_install = 2131689881;
        public static int common_into = 2131689882;
        public static int common_location = 2131689884;
        public static int common_location_service_content = 2131689885;
        public static int common_location_service_title = 2131689886;
        public static int common_not_open_yet = 2131689887;
        public static int common_notification = 2131689888;
        public static int common_permission_explain_bluetooth = 2131689890;
        public static int common_permission_explain_camera = 2131689891;
        public static int common_permission_explain_location = 2131689892;
        public static int common_permission_explain_notification = 2131689893;
        public static int common_permission_explain_record_audio = 2131689894;
        public static int common_permission_explain_storage = 2131689895;
        public static int common_permission_explain_title = 2131689896;
        public static int common_permission_explain_wifi = 2131689897;
        public static int common_permission_format = 2131689898;
        public static int common_permission_hint = 2131689899;
        public static int common_permission_not_grant = 2131689900;
        public static int common_permission_reject_format = 2131689901;
        public static int common_permission_reopen = 2131689902;
        public static int common_record_audio = 2131689904;
        public static int common_reject = 2131689905;
        public static int common_storage = 2131689908;
        public static int common_to_open = 2131689909;
        public static int common_update = 2131689910;
        public static int common_wifi = 2131689911;
        public static int day_unit = 2131689958;
        public static int device_setting_parking_miniature_video = 2131690047;
        public static int device_setting_parking_normal_video = 2131690048;
        public static int device_setting_parking_sleep = 2131690049;
        public static int gsensor_level_close = 2131690350;
        public static int gsensor_level_close_desc = 2131690351;
        public static int gsensor_level_custom = 2131690352;
        public static int gsensor_level_high = 2131690353;
        public static int gsensor_level_high_desc = 2131690354;
        public static int gsensor_level_low = 2131690355;
        public static int gsensor_level_low_desc = 2131690356;
        public static int gsensor_level_middle = 2131690357;
        public static int gsensor_level_middle_desc = 2131690358;
        public static int gsensor_level_middle_high = 2131690359;
        public static int gsensor_level_middle_high_desc = 2131690360;
        public static int gsensor_level_middle_low = 2131690361;
        public static int gsensor_level_middle_low_desc = 2131690362;
        public static int gsensor_parking_level_high_desc = 2131690363;
        public static int gsensor_parking_level_high_desc_drc = 2131690364;
        public static int gsensor_parking_level_low_desc = 2131690365;
        public static int gsensor_parking_level_middle_desc = 2131690366;
        public static int gsensor_parking_level_middle_desc_drc = 2131690367;
        public static int gsensor_parking_level_middle_high_desc = 2131690368;
        public static int gsensor_parking_level_middle_high_desc_drc = 2131690369;
        public static int gsensor_parking_level_middle_low_desc = 2131690370;
        public static int hour_unit = 2131690398;
        public static int just_now = 2131690446;
        public static int length_unit_english_foot = 2131690451;
        public static int length_unit_english_mile = 2131690452;
        public static int length_unit_english_mile_h = 2131690453;
        public static int length_unit_metric_km = 2131690454;
        public static int length_unit_metric_km_h = 2131690455;
        public static int length_unit_metric_meter = 2131690456;
        public static int minute_unit = 2131690581;
        public static int parking_duration_12h = 2131690780;
        public static int parking_duration_15m = 2131690781;
        public static int parking_duration_1h = 2131690782;
        public static int parking_duration_24h = 2131690783;
        public static int parking_duration_48h = 2131690784;
        public static int parking_duration_6h = 2131690785;
        public static int parking_duration_infinite = 2131690786;
        public static int parking_mode_hibernate = 2131690787;
        public static int parking_mode_hibernate_desc = 2131690788;
        public static int parking_mode_normal = 2131690789;
        public static int parking_mode_normal_desc = 2131690790;
        public static int parking_mode_shutdown = 2131690791;
        public static int parking_mode_shutdown_desc = 2131690792;
        public static int parking_mode_timelapse = 2131690793;
        public static int parking_mode_timelapse_aov = 2131690794;
        public static int parking_mode_timelapse_aov_desc = 2131690795;
        public static int parking_mode_timelapse_desc = 2131690796;
        public static int parking_power_mode_12_hour = 2131690798;
        public static int parking_power_mode_24_hour = 2131690799;
        public static int parking_power_mode_48_hour = 2131690800;
        public static int permission_need_to_go_setting = 2131690809;
        public static int permission_need_to_go_setting_location = 2131690810;
        public static int permission_need_to_go_setting_storage = 2131690811;
        public static int permission_to_be_apply_must_allow_location = 2131690812;
        public static int permission_to_be_apply_must_allow_storage = 2131690813;
        public static int request_permissions_result_tip = 2131690988;
        public static int second_unit = 2131691008;
        public static int setting_lable_camera_close_mode = 2131691035;
        public static int setting_lable_camera_normal_mode = 2131691037;
        public static int setting_lable_camera_sleep_mode = 2131691042;
        public static int setting_lable_camera_timerec_mode = 2131691044;
        public static int svr_network_err = 2131691332;
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme = 2131755025;
        public static int AppTheme = 2131755026;
        public static int CustomPermissionDialog = 2131755251;
    }

    public static final class xml {
        private xml() {}

        public static int bank_name = 2131886080;
    }
}
