package com.ey.sdk.ad.admob;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ad_action_blue = 2131099744;

        public static int ad_close = 2131099745;

        public static int ad_logo_white = 2131099746;


        public static int corner_float_layout = 2131099829;


        public static int custom_ratingbar = 2131099830;

        public static int default_icon = 2131099831;

        public static int half_ad_bg = 2131099834;

        public static int ic_star_empty = 2131099835;

        public static int ic_star_full = 2131099836;

        public static int ic_star_half = 2131099837;

        public static int time_count_down = 2131100006;

    }

    public static final class id {

        private id() {
        }

        public static int icon_body_con = 2131165384;

        public static int native_ad_action = 2131165609;

        public static int native_ad_body = 2131165610;

        public static int native_ad_close = 2131165611;

        public static int native_ad_close_left = 2131165612;

        public static int native_ad_container = 2131165613;

        public static int native_ad_icon = 2131165614;

        public static int native_ad_logo = 2131165615;

        public static int native_ad_media = 2131165616;

        public static int native_ad_rating = 2131165617;

        public static int native_ad_title = 2131165618;

        public static int native_ad_top = 2131165619;

        public static int native_ad_view = 2131165620;

        public static int native_body_con = 2131165623;

        public static int native_dis_time = 2131165626;

    }


    public static final class layout {

        private layout() {
        }

        public static int native_half_media_bottom = 2131361894;

        public static int native_half_media_top = 2131361895;

        public static int native_half_media_top_site = 2131361896;

    }

}
