package com.sdk.dangle;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}

        public static final int dcn_left_in = 0x7f010000;

        public static final int dcn_left_out = 0x7f010001;
    }
    public static final class drawable {
        private drawable() {}

        public static final int dcn_animation_splash = 0x7f050000;

        public static final int dcn_sdk_loading01 = 0x7f050001;

        public static final int dcn_sdk_loading02 = 0x7f050002;

        public static final int dcn_sdk_loading03 = 0x7f050003;

        public static final int dcn_sdk_loading04 = 0x7f050004;

        public static final int dcn_sdk_loading05 = 0x7f050005;

        public static final int dcn_sdk_splash = 0x7f050006;

        public static final int xd_shape_corners_3_color_red = 0x7f050009;

        public static final int xd_shape_corners_3_color_white = 0x7f05000a;
    }
    public static final class id {
        private id() {}

        public static final int dcn_init_img = 0x7f060000;

        public static final int dcn_init_msg = 0x7f060001;

        public static final int dcn_splash_img_frame = 0x7f060002;

        public static final int dcn_splash_linear = 0x7f060003;

        public static final int dcn_version_tv = 0x7f060004;

        public static final int xd_textView_dialog_common_confirm = 0x7f06000c;

        public static final int xd_textView_dialog_common_contend = 0x7f06000d;

        public static final int xd_textView_dialog_common_title = 0x7f06000e;
    }
    public static final class layout {
        private layout() {}

        public static final int dcn_sdk_splash = 0x7f070002;

        public static final int xd_dialog_common = 0x7f070003;
    }
    public static final class string {
        private string() {}

        public static final int dcn_frame_version_name = 0x7f080002;

        public static final int dcn_full_version = 0x7f080003;

        public static final int dcn_init_msg = 0x7f080004;

        public static final int dcn_update_plugin_failed = 0x7f080005;

        public static final int dcn_update_plugin_finish = 0x7f080006;

        public static final int dcn_update_plugin_md5_failed = 0x7f080007;

        public static final int dcn_update_plugin_progress = 0x7f080008;

        public static final int dcn_update_plugin_sign_failed = 0x7f080009;

        public static final int dcn_version_name = 0x7f08000a;
    }
    public static final class style {
        private style() {}

        public static final int dcn_dialogWindowAnim = 0x7f090000;

        public static final int dcn_dialog_activity = 0x7f090001;

        public static final int dcn_float_activity = 0x7f090002;

        public static final int dcn_full_screen_activity = 0x7f090003;
    }
    public static final class xml {
        private xml() {}

        public static final int dcn_fileprovider_paths = 0x7f0a0000;

        public static final int network_security_config = 0x7f0a0001;
    }
}
