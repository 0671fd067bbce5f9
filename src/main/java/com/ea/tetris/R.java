package com.ea.tetris;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int background=0x7f020001;
        public static int blackbackground=0x7f020002;
        public static int closebtn=0x7f020003;
        public static int icon=0x7f020004;
        public static int pubtetris=0x7f020005;
        public static int textboxes1_high=0x7f020006;
        public static int textboxes1_medium=0x7f020007;
        public static int textboxes1_small=0x7f020008;
        public static int textboxes1_xhigh=0x7f020009;
        public static int textboxes_high=0x7f02000a;
        public static int textboxes_medium=0x7f02000b;
        public static int textboxes_small=0x7f02000c;
        public static int textboxes_xhigh=0x7f02000d;
        public static int transparentbackground=0x7f02000e;
    }
    public static final class id {
        public static int bottombox=0x7f060008;
        public static int buffer1=0x7f060002;
        public static int buffer2=0x7f06000c;
        public static int buffer3=0x7f060007;
        public static int buffer5=0x7f060003;
        public static int interstitialAdBackground=0x7f060001;
        public static int interstitialAdButton=0x7f06000e;
        public static int interstitialAdView=0x7f06000d;
        public static int interstitialText1=0x7f060005;
        public static int interstitialText2=0x7f060006;
        public static int interstitialText3=0x7f06000a;
        public static int interstitialText4=0x7f06000b;
        public static int interstitialText5=0x7f060009;
        public static int topbox=0x7f060004;
        public static int transparentbackground=0x7f060000;
    }
    public static final class layout {
        public static int interstitial=0x7f030000;
        public static int interstitialhigh=0x7f030001;
        public static int interstitialxhigh=0x7f030002;
        public static int smallinterstitial=0x7f030003;
    }
    public static final class raw {
        public static int burstly_interstitial_strings=0x7f040000;
        public static int burstlyids=0x7f040001;
        public static int wallpaper=0x7f040002;
    }
    public static final class string {
        public static int TETRIS_INSTALL=0x7f050005;
        public static int TETRIS_INSTALL_LATER=0x7f050007;
        public static int TETRIS_MSG1=0x7f050003;
        public static int TETRIS_MSG2=0x7f050004;
        public static int TETRIS_NEVER_INSTALL=0x7f050006;
        public static int TETRIS_TITLE=0x7f050002;
        public static int app_name=0x7f050001;
        public static int hello=0x7f050000;
    }
}
