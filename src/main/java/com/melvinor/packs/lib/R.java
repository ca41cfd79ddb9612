package com.melvinor.packs.lib;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int facebook_icon=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int ic_notify_pops=0x7f020002;
        public static final int icon=0x7f020003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int cancel=0x7f040007;
        public static final int hello=0x7f040000;
        public static final int message=0x7f040004;
        public static final int notification_message=0x7f040009;
        public static final int notification_title=0x7f040008;
        public static final int ok=0x7f040006;
        public static final int title=0x7f040002;
        public static final int title_update=0x7f040003;
        public static final int update_message=0x7f040005;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
