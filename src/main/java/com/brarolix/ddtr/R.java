package com.brarolix.ddtr;

public final class R {

    public static final class anim {
        public static final int slide_in_up = 2130968576;
        public static final int slide_out_down = 2130968577;
    }

    public static final class array {
        public static final int thongbao_traloidung = 2131361792;
        public static final int thongbao_traloisai = 2131361793;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int animation = 2130771987;
        public static final int banner_type = 2130771986;
        public static final int cameraBearing = 2130771972;
        public static final int cameraTargetLat = 2130771973;
        public static final int cameraTargetLng = 2130771974;
        public static final int cameraTilt = 2130771975;
        public static final int cameraZoom = 2130771976;
        public static final int canShowMR = 2130771989;
        public static final int mapType = 2130771971;
        public static final int placementType = 2130771988;
        public static final int test_mode = 2130771985;
        public static final int uiCompass = 2130771977;
        public static final int uiRotateGestures = 2130771978;
        public static final int uiScrollGestures = 2130771979;
        public static final int uiTiltGestures = 2130771980;
        public static final int uiZoomControls = 2130771981;
        public static final int uiZoomGestures = 2130771982;
        public static final int useViewLifecycle = 2130771983;
        public static final int zOrderOnTop = 2130771984;
    }

    public static final class color {
        public static final int bg_CurRank = 2131099665;
        public static final int bg_ListRank = 2131099666;
        public static final int bg_line_tab_select = 2131099661;
        public static final int bg_line_tab_unselect = 2131099662;
        public static final int common_action_bar_splitter = 2131099657;
        public static final int common_signin_btn_dark_text_default = 2131099648;
        public static final int common_signin_btn_dark_text_disabled = 2131099650;
        public static final int common_signin_btn_dark_text_focused = 2131099651;
        public static final int common_signin_btn_dark_text_pressed = 2131099649;
        public static final int common_signin_btn_default_background = 2131099656;
        public static final int common_signin_btn_light_text_default = 2131099652;
        public static final int common_signin_btn_light_text_disabled = 2131099654;
        public static final int common_signin_btn_light_text_focused = 2131099655;
        public static final int common_signin_btn_light_text_pressed = 2131099653;
        public static final int common_signin_btn_text_dark = 2131099668;
        public static final int common_signin_btn_text_light = 2131099669;
        public static final int dividerRank = 2131099667;
        public static final int textNameRank = 2131099663;
        public static final int textScoreRankTop = 2131099664;
        public static final int textdefault = 2131099658;
        public static final int textmoney_bottom = 2131099660;
        public static final int textplay = 2131099659;
    }

    public static final class drawable {
        public static final int a11 = 2130837504;
        public static final int a12 = 2130837505;
        public static final int a13 = 2130837506;
        public static final int a14 = 2130837507;
        public static final int a15 = 2130837508;
        public static final int a21 = 2130837509;
        public static final int a22 = 2130837510;
        public static final int a23 = 2130837511;
        public static final int a24 = 2130837512;
        public static final int a25 = 2130837513;
        public static final int a31 = 2130837514;
        public static final int a32 = 2130837515;
        public static final int a33 = 2130837516;
        public static final int a34 = 2130837517;
        public static final int a35 = 2130837518;
        public static final int a41 = 2130837519;
        public static final int a42 = 2130837520;
        public static final int a43 = 2130837521;
        public static final int a44 = 2130837522;
        public static final int a45 = 2130837523;
        public static final int bg_allbutton = 2130837524;
        public static final int bg_detail = 2130837525;
        public static final int bg_khungcauhoi = 2130837526;
        public static final int bg_luachondapan = 2130837527;
        public static final int bg_main = 2130837528;
        public static final int bg_pos1 = 2130837529;
        public static final int bg_pos2 = 2130837530;
        public static final int bg_pos3 = 2130837531;
        public static final int bg_pos4 = 2130837532;
        public static final int bg_scr1 = 2130837533;
        public static final int bg_scr1_choose = 2130837534;
        public static final int bg_scr1_null = 2130837535;
        public static final int bg_scr2 = 2130837536;
        public static final int bg_scr2_choose = 2130837537;
        public static final int bg_scr2_null = 2130837538;
        public static final int bg_scr3 = 2130837539;
        public static final int bg_scr3_choose = 2130837540;
        public static final int bg_scr3_null = 2130837541;
        public static final int bg_scr4 = 2130837542;
        public static final int bg_scr4_choose = 2130837543;
        public static final int bg_scr4_null = 2130837544;
        public static final int bg_tab_select = 2130837545;
        public static final int bg_tab_unselect = 2130837546;
        public static final int btn_amthanh = 2130837547;
        public static final int btn_amthanh_off = 2130837548;
        public static final int btn_choingay = 2130837549;
        public static final int btn_choose = 2130837550;
        public static final int btn_dialog = 2130837551;
        public static final int btn_home = 2130837552;
        public static final int btn_lienhe = 2130837553;
        public static final int btn_luatchoi = 2130837554;
        public static final int btn_round_empty = 2130837555;
        public static final int btn_sound = 2130837556;
        public static final int btn_sound_off = 2130837557;
        public static final int btn_xephang = 2130837558;
        public static final int coctien = 2130837559;
        public static final int common_signin_btn_icon_dark = 2130837560;
        public static final int common_signin_btn_icon_disabled_dark = 2130837561;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837562;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837563;
        public static final int common_signin_btn_icon_disabled_light = 2130837564;
        public static final int common_signin_btn_icon_focus_dark = 2130837565;
        public static final int common_signin_btn_icon_focus_light = 2130837566;
        public static final int common_signin_btn_icon_light = 2130837567;
        public static final int common_signin_btn_icon_normal_dark = 2130837568;
        public static final int common_signin_btn_icon_normal_light = 2130837569;
        public static final int common_signin_btn_icon_pressed_dark = 2130837570;
        public static final int common_signin_btn_icon_pressed_light = 2130837571;
        public static final int common_signin_btn_text_dark = 2130837572;
        public static final int common_signin_btn_text_disabled_dark = 2130837573;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837574;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837575;
        public static final int common_signin_btn_text_disabled_light = 2130837576;
        public static final int common_signin_btn_text_focus_dark = 2130837577;
        public static final int common_signin_btn_text_focus_light = 2130837578;
        public static final int common_signin_btn_text_light = 2130837579;
        public static final int common_signin_btn_text_normal_dark = 2130837580;
        public static final int common_signin_btn_text_normal_light = 2130837581;
        public static final int common_signin_btn_text_pressed_dark = 2130837582;
        public static final int common_signin_btn_text_pressed_light = 2130837583;
        public static final int dialog = 2130837584;
        public static final int ic_launcher = 2130837585;
        public static final int ic_plusone_medium_off_client = 2130837586;
        public static final int ic_plusone_small_off_client = 2130837587;
        public static final int ic_plusone_standard_off_client = 2130837588;
        public static final int ic_plusone_tall_off_client = 2130837589;
        public static final int mask1 = 2130837590;
        public static final int mask2 = 2130837591;
        public static final int mask3 = 2130837592;
        public static final int mask4 = 2130837593;
        public static final int splash = 2130837594;
        public static final int top1 = 2130837595;
        public static final int top2 = 2130837596;
        public static final int top3 = 2130837597;
    }

    public static final class id {
        public static final int ad = 2131165197;
        public static final int bet1 = 2131165229;
        public static final int bet2 = 2131165234;
        public static final int bet3 = 2131165239;
        public static final int bet4 = 2131165244;
        public static final int btnAmThanh = 2131165212;
        public static final int btnChoiNgay = 2131165211;
        public static final int btnLienHe = 2131165213;
        public static final int btnLuatChoi = 2131165209;
        public static final int btnXepHang = 2131165210;
        public static final int cancel = 2131165203;
        public static final int close = 2131165198;
        public static final int edt = 2131165200;
        public static final int hybrid = 2131165188;
        public static final int imageView = 2131165191;
        public static final int imageView1 = 2131165192;
        public static final int imbet1 = 2131165230;
        public static final int imbet2 = 2131165235;
        public static final int imbet3 = 2131165240;
        public static final int imbet4 = 2131165245;
        public static final int item_imgRankIcon = 2131165205;
        public static final int item_llRoot = 2131165204;
        public static final int item_txtRankLevel = 2131165206;
        public static final int item_txtRankName = 2131165207;
        public static final int item_txtRankScore = 2131165208;
        public static final int llBangxephang = 2131165251;
        public static final int llBtnLeft = 2131165214;
        public static final int llBtnOk = 2131165249;
        public static final int llBtnRight = 2131165225;
        public static final int llBtnSound = 2131165250;
        public static final int llCauHoi = 2131165216;
        public static final int llChonChuDe = 2131165219;
        public static final int llChuDe1 = 2131165221;
        public static final int llChuDe2 = 2131165223;
        public static final int llLineTab = 2131165195;
        public static final int llScreen1 = 2131165227;
        public static final int llScreen2 = 2131165232;
        public static final int llScreen3 = 2131165237;
        public static final int llScreen4 = 2131165242;
        public static final int llThanhtich = 2131165253;
        public static final int llbtn = 2131165201;
        public static final int lstBangxephang = 2131165255;
        public static final int lstThanhtich = 2131165256;
        public static final int none = 2131165184;
        public static final int normal = 2131165185;
        public static final int notify = 2131165189;
        public static final int ok = 2131165202;
        public static final int satellite = 2131165186;
        public static final int terrain = 2131165187;
        public static final int textView = 2131165190;
        public static final int textView1 = 2131165194;
        public static final int tien = 2131165247;
        public static final int title = 2131165193;
        public static final int toppane = 2131165215;
        public static final int txt = 2131165199;
        public static final int txtBangxephang = 2131165252;
        public static final int txtChuDe1 = 2131165222;
        public static final int txtChuDe2 = 2131165224;
        public static final int txtContact = 2131165196;
        public static final int txtDapAn1 = 2131165228;
        public static final int txtDapAn2 = 2131165233;
        public static final int txtDapAn3 = 2131165238;
        public static final int txtDapAn4 = 2131165243;
        public static final int txtNoiDungCauHoi = 2131165218;
        public static final int txtRule = 2131165257;
        public static final int txtTest = 2131165258;
        public static final int txtThanhtich = 2131165254;
        public static final int txtTitleCauHoi = 2131165217;
        public static final int txtTitleChuDe = 2131165220;
        public static final int txtbet1 = 2131165231;
        public static final int txtbet2 = 2131165236;
        public static final int txtbet3 = 2131165241;
        public static final int txtbet4 = 2131165246;
        public static final int txtmoney = 2131165248;
        public static final int txttime = 2131165226;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int bun_notify = 2130903040;
        public static final int contact = 2130903041;
        public static final int dialog = 2130903042;
        public static final int item_ranking = 2130903043;
        public static final int main = 2130903044;
        public static final int play = 2130903045;
        public static final int ranking = 2130903046;
        public static final int rule = 2130903047;
        public static final int splash = 2130903048;
    }

    public static final class raw {
        public static final int chienthang = 2131034112;
        public static final int chonchude = 2131034113;
        public static final int click = 2131034114;
        public static final int dem60giay = 2131034115;
        public static final int dungdongho = 2131034116;
        public static final int false1 = 2131034117;
        public static final int false2 = 2131034118;
        public static final int hienchude = 2131034119;
        public static final int khoidong = 2131034120;
        public static final int opengame = 2131034121;
        public static final int q1 = 2131034122;
        public static final int q12 = 2131034123;
        public static final int q2 = 2131034124;
        public static final int q22 = 2131034125;
        public static final int q3 = 2131034126;
        public static final int q32 = 2131034127;
        public static final int q4 = 2131034128;
        public static final int q42 = 2131034129;
        public static final int q5 = 2131034130;
        public static final int q52 = 2131034131;
        public static final int q6 = 2131034132;
        public static final int q62 = 2131034133;
        public static final int q7 = 2131034134;
        public static final int q72 = 2131034135;
        public static final int q8 = 2131034136;
        public static final int q82 = 2131034137;
        public static final int thuacuoc = 2131034138;
        public static final int true1 = 2131034139;
        public static final int true2 = 2131034140;
    }

    public static final class string {
        public static final int amthanh = 2131230751;
        public static final int app_name = 2131230747;
        public static final int auth_client_needs_enabling_title = 2131230741;
        public static final int auth_client_needs_installation_title = 2131230742;
        public static final int auth_client_needs_update_title = 2131230743;
        public static final int auth_client_play_services_err_notification_msg = 2131230744;
        public static final int auth_client_requested_by_msg = 2131230745;
        public static final int auth_client_using_bad_version_title = 2131230740;
        public static final int bangxephang = 2131230757;
        public static final int banner_ad_unit_id = 2131230755;
        public static final int choingay = 2131230750;
        public static final int chude = 2131230754;
        public static final int coloixayra = 2131230763;
        public static final int common_google_play_services_enable_button = 2131230726;
        public static final int common_google_play_services_enable_text = 2131230725;
        public static final int common_google_play_services_enable_title = 2131230724;
        public static final int common_google_play_services_install_button = 2131230723;
        public static final int common_google_play_services_install_text_phone = 2131230721;
        public static final int common_google_play_services_install_text_tablet = 2131230722;
        public static final int common_google_play_services_install_title = 2131230720;
        public static final int common_google_play_services_invalid_account_text = 2131230732;
        public static final int common_google_play_services_invalid_account_title = 2131230731;
        public static final int common_google_play_services_network_error_text = 2131230730;
        public static final int common_google_play_services_network_error_title = 2131230729;
        public static final int common_google_play_services_unknown_issue = 2131230733;
        public static final int common_google_play_services_unsupported_date_text = 2131230736;
        public static final int common_google_play_services_unsupported_text = 2131230735;
        public static final int common_google_play_services_unsupported_title = 2131230734;
        public static final int common_google_play_services_update_button = 2131230737;
        public static final int common_google_play_services_update_text = 2131230728;
        public static final int common_google_play_services_update_title = 2131230727;
        public static final int common_signin_button_text = 2131230738;
        public static final int common_signin_button_text_long = 2131230739;
        public static final int dangtai = 2131230761;
        public static final int huy = 2131230771;
        public static final int intr_ad_unit_id = 2131230756;
        public static final int lienhe = 2131230752;
        public static final int location_client_powered_by_google = 2131230746;
        public static final int loiketnoi = 2131230762;
        public static final int luachonchude = 2131230753;
        public static final int luatchoi = 2131230748;
        public static final int needhelp = 2131230768;
        public static final int nhapnickname = 2131230759;
        public static final int nicknamebotrong = 2131230764;
        public static final int ok = 2131230767;
        public static final int share = 2131230766;
        public static final int tendatontai = 2131230765;
        public static final int thanhtich = 2131230758;
        public static final int thoat = 2131230770;
        public static final int thoattrochoi = 2131230769;
        public static final int txtlienhe = 2131230773;
        public static final int txtluatchoi = 2131230772;
        public static final int xephang = 2131230749;
        public static final int xong = 2131230760;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427329;
    }

    public static final class styleable {
        public static final int[] AdView = {R.attr.test_mode, R.attr.banner_type, R.attr.animation, R.attr.placementType, R.attr.canShowMR};
        public static final int AdView_animation = 2;
        public static final int AdView_banner_type = 1;
        public static final int AdView_canShowMR = 4;
        public static final int AdView_placementType = 3;
        public static final int AdView_test_mode = 0;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] MapAttrs = {R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
