package com.qr.space;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int black = 0x7f060021;
        public static final int purple_200 = 0x7f060121;
        public static final int purple_500 = 0x7f060122;
        public static final int purple_700 = 0x7f060123;
        public static final int teal_200 = 0x7f060132;
        public static final int teal_700 = 0x7f060133;
        public static final int white = 0x7f06013f;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ad_cat = 0x7f080056;
        public static final int bg_ad_elden_killed = 0x7f080059;
        public static final int bg_ad_result = 0x7f08005a;
        public static final int bg_btn = 0x7f08005b;
        public static final int bg_clipboard_input = 0x7f08005c;
        public static final int bg_elden_drawer = 0x7f08005d;
        public static final int bg_main = 0x7f08005e;
        public static final int bg_result = 0x7f08005f;
        public static final int bg_safe_mode = 0x7f080060;
        public static final int bg_safe_mode_switch = 0x7f080061;
        public static final int bg_sms_content_input = 0x7f080062;
        public static final int bg_sms_input = 0x7f080063;
        public static final int ic_launcher_background = 0x7f080110;
        public static final int ic_launcher_foreground = 0x7f080111;
        public static final int scan_icon_scanline = 0x7f0801ce;
        public static final int splash_bg_progress = 0x7f0801cf;
        public static final int splash_bg_progress_cover = 0x7f0801d0;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_app_icon = 0x7f090047;
        public static final int ad_body = 0x7f090048;
        public static final int ad_call_to_action = 0x7f090049;
        public static final int ad_headline = 0x7f09004a;
        public static final int ad_media = 0x7f09004b;
        public static final int csl_safe_mode = 0x7f0900aa;
        public static final int drawer_layout = 0x7f0900ce;
        public static final int edt_clipboard = 0x7f0900d6;
        public static final int edt_contacts_email = 0x7f0900d7;
        public static final int edt_contacts_name = 0x7f0900d8;
        public static final int edt_contacts_phone = 0x7f0900d9;
        public static final int edt_email = 0x7f0900da;
        public static final int edt_ins = 0x7f0900db;
        public static final int edt_ins_code = 0x7f0900dc;
        public static final int edt_ins_number = 0x7f0900dd;
        public static final int edt_paypal = 0x7f0900de;
        public static final int edt_phone = 0x7f0900df;
        public static final int edt_sms_content = 0x7f0900e0;
        public static final int edt_sms_phone = 0x7f0900e1;
        public static final int edt_text = 0x7f0900e2;
        public static final int edt_website = 0x7f0900e3;
        public static final int edt_wifi_name = 0x7f0900e4;
        public static final int edt_wifi_password = 0x7f0900e5;
        public static final int fl_elden_end_place_holder = 0x7f0900f9;
        public static final int fl_elden_ring_place_holder = 0x7f0900fa;
        public static final int fl_elden_tree_native = 0x7f0900fb;
        public static final int fl_elden_win_place_holder = 0x7f0900fc;
        public static final int iv_battle_back = 0x7f090137;
        public static final int iv_create_qr_code = 0x7f090139;
        public static final int iv_elden_back = 0x7f09013a;
        public static final int iv_elden_open = 0x7f09013b;
        public static final int iv_elden_scan = 0x7f09013c;
        public static final int iv_elden_scan_text = 0x7f09013d;
        public static final int iv_elden_what = 0x7f09013e;
        public static final int iv_elden_what_text = 0x7f09013f;
        public static final int iv_elden_win_back = 0x7f090140;
        public static final int iv_elden_win_qr = 0x7f090141;
        public static final int iv_elden_win_what = 0x7f090142;
        public static final int iv_elden_win_what_text = 0x7f090143;
        public static final int iv_end = 0x7f090144;
        public static final int iv_guide = 0x7f090145;
        public static final int iv_main_qr = 0x7f090146;
        public static final int iv_main_qr_name = 0x7f090147;
        public static final int iv_safe_mode_next = 0x7f09014a;
        public static final int iv_safe_mode_opened = 0x7f09014b;
        public static final int iv_safe_mode_status = 0x7f09014c;
        public static final int iv_scan_album = 0x7f09014d;
        public static final int iv_scan_flash = 0x7f09014e;
        public static final int iv_type_1 = 0x7f09014f;
        public static final int iv_type_2 = 0x7f090150;
        public static final int iv_type_3 = 0x7f090151;
        public static final int layout_clipboard_header = 0x7f09015d;
        public static final int ll_clipboard = 0x7f09016f;
        public static final int ll_contact_context = 0x7f090172;
        public static final int ll_contacts = 0x7f090173;
        public static final int ll_drawer = 0x7f090175;
        public static final int ll_elden_history = 0x7f090176;
        public static final int ll_elden_policy = 0x7f090177;
        public static final int ll_elden_rate = 0x7f090178;
        public static final int ll_email = 0x7f090179;
        public static final int ll_ins = 0x7f09017a;
        public static final int ll_password_type_1 = 0x7f09017b;
        public static final int ll_password_type_2 = 0x7f09017c;
        public static final int ll_password_type_3 = 0x7f09017d;
        public static final int ll_paypal = 0x7f09017e;
        public static final int ll_phone = 0x7f09017f;
        public static final int ll_sms = 0x7f090181;
        public static final int ll_text = 0x7f090182;
        public static final int ll_twitter = 0x7f090183;
        public static final int ll_websites = 0x7f090184;
        public static final int ll_whats = 0x7f090185;
        public static final int ll_wifi = 0x7f090186;
        public static final int pb_splash_pro = 0x7f0901e5;
        public static final int tv_action_1 = 0x7f0902a9;
        public static final int tv_action_2 = 0x7f0902aa;
        public static final int tv_action_3 = 0x7f0902ab;
        public static final int tv_elden_header = 0x7f0902b0;
        public static final int tv_elden_win_save = 0x7f0902b1;
        public static final int tv_elden_win_share = 0x7f0902b2;
        public static final int tv_end_content = 0x7f0902b3;
        public static final int tv_safe_mode = 0x7f0902ba;
        public static final int tv_tag_line = 0x7f0902bc;
        public static final int zxingview = 0x7f0902da;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_battle = 0x7f0c001d;
        public static final int activity_elden_clipboard = 0x7f0c0021;
        public static final int activity_elden_contact = 0x7f0c0022;
        public static final int activity_elden_email = 0x7f0c0023;
        public static final int activity_elden_ins = 0x7f0c0024;
        public static final int activity_elden_paypal = 0x7f0c0025;
        public static final int activity_elden_phone = 0x7f0c0026;
        public static final int activity_elden_sms = 0x7f0c0027;
        public static final int activity_elden_text = 0x7f0c0028;
        public static final int activity_elden_tree = 0x7f0c0029;
        public static final int activity_elden_website = 0x7f0c002a;
        public static final int activity_elden_whats = 0x7f0c002b;
        public static final int activity_elden_wifi = 0x7f0c002c;
        public static final int activity_elden_win = 0x7f0c002d;
        public static final int activity_end = 0x7f0c002f;
        public static final int activity_main = 0x7f0c0030;
        public static final int ad_elden_ring = 0x7f0c0035;
        public static final int ad_elden_tree = 0x7f0c0036;
        public static final int ad_elden_win = 0x7f0c0037;
        public static final int guide_sword = 0x7f0c0057;
        public static final int layout_header = 0x7f0c0066;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f0e0001;
        public static final int ic_launcher = 0x7f0e0003;
        public static final int ic_launcher_round = 0x7f0e0004;
        public static final int icon_album = 0x7f0e0005;
        public static final int icon_clipboard = 0x7f0e0006;
        public static final int icon_clipboard_text = 0x7f0e0007;
        public static final int icon_contace = 0x7f0e0008;
        public static final int icon_contact_text = 0x7f0e0009;
        public static final int icon_elden__wifi = 0x7f0e000a;
        public static final int icon_elden_app = 0x7f0e000b;
        public static final int icon_elden_app_icon = 0x7f0e000c;
        public static final int icon_elden_app_name = 0x7f0e000d;
        public static final int icon_elden_back = 0x7f0e000e;
        public static final int icon_elden_clipboard = 0x7f0e000f;
        public static final int icon_elden_clipboard_text = 0x7f0e0010;
        public static final int icon_elden_contacts = 0x7f0e0011;
        public static final int icon_elden_contacts_text = 0x7f0e0012;
        public static final int icon_elden_email = 0x7f0e0013;
        public static final int icon_elden_email_text = 0x7f0e0014;
        public static final int icon_elden_history = 0x7f0e0015;
        public static final int icon_elden_ins = 0x7f0e0016;
        public static final int icon_elden_ins_text = 0x7f0e0017;
        public static final int icon_elden_open = 0x7f0e0018;
        public static final int icon_elden_paypal = 0x7f0e0019;
        public static final int icon_elden_paypal_text = 0x7f0e001a;
        public static final int icon_elden_phone = 0x7f0e001b;
        public static final int icon_elden_phone_text = 0x7f0e001c;
        public static final int icon_elden_policy = 0x7f0e001d;
        public static final int icon_elden_rate = 0x7f0e001e;
        public static final int icon_elden_scan = 0x7f0e001f;
        public static final int icon_elden_scan_text = 0x7f0e0020;
        public static final int icon_elden_sms = 0x7f0e0021;
        public static final int icon_elden_sms_text = 0x7f0e0022;
        public static final int icon_elden_text = 0x7f0e0023;
        public static final int icon_elden_text_text = 0x7f0e0024;
        public static final int icon_elden_twitter = 0x7f0e0025;
        public static final int icon_elden_twitter_text = 0x7f0e0026;
        public static final int icon_elden_websites = 0x7f0e0027;
        public static final int icon_elden_websites_text = 0x7f0e0028;
        public static final int icon_elden_whats = 0x7f0e0029;
        public static final int icon_elden_whats_text = 0x7f0e002a;
        public static final int icon_elden_wifi_text = 0x7f0e002b;
        public static final int icon_email = 0x7f0e002c;
        public static final int icon_email_text = 0x7f0e002d;
        public static final int icon_flash = 0x7f0e002e;
        public static final int icon_ins = 0x7f0e002f;
        public static final int icon_ins_text = 0x7f0e0030;
        public static final int icon_logic = 0x7f0e0031;
        public static final int icon_main_qr = 0x7f0e0032;
        public static final int icon_main_qr_name = 0x7f0e0033;
        public static final int icon_paypal = 0x7f0e0034;
        public static final int icon_paypal_text = 0x7f0e0035;
        public static final int icon_phone = 0x7f0e0036;
        public static final int icon_phone_text = 0x7f0e0037;
        public static final int icon_sacn_back = 0x7f0e0038;
        public static final int icon_safe_mode_closed = 0x7f0e0039;
        public static final int icon_safe_mode_next = 0x7f0e003a;
        public static final int icon_safe_mode_opened = 0x7f0e003b;
        public static final int icon_sms = 0x7f0e003c;
        public static final int icon_sms_text = 0x7f0e003d;
        public static final int icon_text = 0x7f0e003e;
        public static final int icon_text_text = 0x7f0e003f;
        public static final int icon_twitter = 0x7f0e0040;
        public static final int icon_twitter_text = 0x7f0e0041;
        public static final int icon_website = 0x7f0e0042;
        public static final int icon_website_text = 0x7f0e0043;
        public static final int icon_whats = 0x7f0e0044;
        public static final int icon_whats_text = 0x7f0e0045;
        public static final int icon_wifi = 0x7f0e0046;
        public static final int icon_wifi_selected = 0x7f0e0047;
        public static final int icon_wifi_text = 0x7f0e0048;
        public static final int icon_wifi_un_selected = 0x7f0e0049;
        public static final int iv_create_qr_code = 0x7f0e004a;
        public static final int iv_elden_websites = 0x7f0e004b;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name_qr = 0x7f110035;
        public static final int com_crashlytics_android_build_id = 0x7f110047;
        public static final int default_web_client_id = 0x7f11007b;
        public static final int facebook_app_id = 0x7f110090;
        public static final int gcm_defaultSenderId = 0x7f110096;
        public static final int google_api_key = 0x7f110098;
        public static final int google_app_id = 0x7f110099;
        public static final int google_crash_reporting_api_key = 0x7f11009a;
        public static final int google_storage_bucket = 0x7f11009b;
        public static final int project_id = 0x7f110129;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Scanner = 0x7f120209;

        private style() {
        }
    }

    public static final class xml {
        public static final int rc_file_path = 0x7f140004;

        private xml() {
        }
    }
}
