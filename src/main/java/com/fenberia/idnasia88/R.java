package com.fenberia.idnasia88;

public final class R {
    private R() {
    }

    public static final class color {
        public static int background_popup = 2131034145;
        public static int black = 2131034146;
        public static int black_transparent = 2131034147;
        public static int purple_200 = 2131034841;
        public static int purple_500 = 2131034842;
        public static int purple_700 = 2131034843;
        public static int teal_200 = 2131034856;
        public static int teal_700 = 2131034857;
        public static int white = 2131034860;

        private color() {
        }
    }

    public static final class drawable {
        public static int baseline_whatsapp_24 = 2131165305;
        public static int baseline_whatshot_24 = 2131165306;
        public static int logo = 2131165332;
        public static int logo_bulat = 2131165333;
        public static int logo_kotak = 2131165334;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_logo_slot = 2131230819;
        public static int btn_refresh = 2131230820;
        public static int btn_web_next = 2131230821;
        public static int containertel = 2131230849;
        public static int header = 2131230932;
        public static int loading = 2131230965;
        public static int swipeRefresh = 2131231156;
        public static int text_dialog = 2131231178;
        public static int webView = 2131231218;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_splash_screen = 2131427357;
        public static int dialog_untuk_loading = 2131427374;

        private layout() {
        }
    }

    public static final class raw {
        public static int loading = 2131623936;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {
        public static int BackgroundTransparanUntukDialog = 2131755017;
        public static int Theme_PBOTOTO = 2131755625;
        public static int Theme_PBOTOTO_AppBarOverlay = 2131755626;
        public static int Theme_PBOTOTO_NoActionBar = 2131755627;
        public static int Theme_PBOTOTO_PopupOverlay = 2131755628;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
