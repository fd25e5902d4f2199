package com.calvitia.cowboy_museum;

public final class R {
    private R() {
    }

    public static final class color {
        public static int Gray_400 = 2131099657;
        public static int Gray_500 = 2131099658;
        public static int Gray_800 = 2131099659;
        public static int Gray_900 = 2131099660;
        public static int Red_RedLightPink = 2131099671;
        public static int White = 2131099674;
        public static int colorAccent = 2131099821;
        public static int colorPrimary = 2131099823;
        public static int colorPrimaryDark = 2131099824;
        public static int ic_launcher_background = 2131099992;
        public static int theme_color = 2131100865;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165268;
        public static int activity_vertical_margin = 2131165269;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow_next = 2131230864;
        public static int btn_circular = 2131230883;
        public static int ic_launcher_background = 2131231174;
        public static int ic_launcher_foreground = 2131231175;
        public static int ic_login_header_logo = 2131231181;
        public static int logo = 2131231451;
        public static int splash_logo_calvitia = 2131231641;
        public static int welcome_page1_image = 2131231666;
        public static int welcome_page2_image = 2131231667;
        public static int welcome_page3_image = 2131231668;
        public static int welcome_screen_image = 2131231670;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558432;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_sign_in = 2132017196;
        public static int action_sign_in_loading = 2132017197;
        public static int action_sign_in_short = 2132017198;
        public static int app_domain = 2132017210;
        public static int app_name = 2132017212;
        public static int com_crashlytics_android_build_id = 2132017285;
        public static int deeplink_prefix = 2132017349;
        public static int default_web_client_id = 2132017352;
        public static int error_field_required = 2132017680;
        public static int error_incorrect_password = 2132017686;
        public static int error_invalid_email = 2132017687;
        public static int error_invalid_password = 2132017688;
        public static int error_licence_download = 2132017689;
        public static int error_licence_update = 2132017690;
        public static int error_no_access = 2132017691;
        public static int error_no_network = 2132017692;
        public static int firebase_database_url = 2132017745;
        public static int gcm_defaultSenderId = 2132017764;
        public static int google_api_key = 2132017780;
        public static int google_app_id = 2132017781;
        public static int google_crash_reporting_api_key = 2132017782;
        public static int google_storage_bucket = 2132017783;
        public static int optimizing_the_app_for_the_new_configurations = 2132020628;
        public static int permission_rationale = 2132020663;
        public static int project_id = 2132020686;
        public static int prompt_email = 2132020689;
        public static int prompt_password = 2132020690;
        public static int properties = 2132020691;
        public static int share_app = 2132020777;
        public static int share_text = 2132020780;
        public static int share_url = 2132020782;
        public static int terms_privacy_policy = 2132020844;
        public static int welcome_header = 2132020911;
        public static int welcome_message = 2132020915;
        public static int welcome_page1_message = 2132020916;
        public static int welcome_page1_title = 2132020917;
        public static int welcome_page2_message = 2132020918;
        public static int welcome_page2_title = 2132020919;
        public static int welcome_page3_message = 2132020920;
        public static int welcome_page3_title = 2132020921;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_CowboyMuseum = 2132082791;
        public static int Theme_CowboyMuseum = 2132083414;
        public static int bottomNavigation = 2132084010;

        private style() {
        }
    }
}
