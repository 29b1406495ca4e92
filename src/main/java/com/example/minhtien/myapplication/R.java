package com.example.minhtien.myapplication;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int modal_in=0x7f050000;
        public static final int modal_out=0x7f050001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f060000;
        public static final int colorPrimary=0x7f060001;
        public static final int colorPrimaryDark=0x7f060002;
    }
    public static final class drawable {
        public static final int dialog_background=0x7f020000;
        public static final int ic_rate_dot=0x7f020001;
        public static final int ic_star1_tmpl2=0x7f020002;
        public static final int ic_star2_tmpl2=0x7f020003;
        public static final int ic_star3_tmpl2=0x7f020004;
        public static final int ic_star4_tmpl2=0x7f020005;
        public static final int ic_star5_tmpl2=0x7f020006;
        public static final int ic_star_checked_tmpl2=0x7f020007;
        public static final int ic_star_normal_tmpl1=0x7f020008;
        public static final int ic_votenow=0x7f020009;
        public static final int rate2=0x7f02000a;
        public static final int sp2=0x7f02000b;
        public static final int sq1=0x7f02000c;
    }
    public static final class id {
        public static final int ad_choices_container=0x7f09000b;
        public static final int btn_load=0x7f090001;
        public static final int btn_native=0x7f090003;
        public static final int btn_show=0x7f090002;
        public static final int btn_show_for_loop=0x7f090004;
        public static final int btn_show_for_random=0x7f090005;
        public static final int fr_star_5=0x7f090016;
        public static final int img_cc_back=0x7f090018;
        public static final int img_cc_front=0x7f090019;
        public static final int ll_header=0x7f090007;
        public static final int ll_home_test=0x7f090000;
        public static final int ll_list_star=0x7f090011;
        public static final int native_ad_body=0x7f09000e;
        public static final int native_ad_call_to_action=0x7f09000f;
        public static final int native_ad_icon=0x7f090008;
        public static final int native_ad_media=0x7f09000c;
        public static final int native_ad_social_context=0x7f09000d;
        public static final int native_ad_title=0x7f090009;
        public static final int native_ad_unit=0x7f090006;
        public static final int sponsored_label=0x7f09000a;
        public static final int star_1=0x7f090012;
        public static final int star_2=0x7f090013;
        public static final int star_3=0x7f090014;
        public static final int star_4=0x7f090015;
        public static final int star_5=0x7f090017;
        public static final int txv_content_text=0x7f090010;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int ads_layout=0x7f040001;
        public static final int dialog_5_star=0x7f040002;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
        public static final int ic_launcher_round=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int alert_dialog=0x7f080000;
    }
}
