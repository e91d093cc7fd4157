package com.fenrazo.ztk;

public final class R {
	public static final class attr {
		public static final int backgroundColor = 0x7f010001;
		public static final int isGoneWithoutAd = 0x7f010005;
		public static final int keywords = 0x7f010003;
		public static final int refreshInterval = 0x7f010004;
		public static final int testing = 0x7f010000;
		public static final int textColor = 0x7f010002;
	}
	public static final class color {
		public static final int solid_blue = 0x7f050001;
		public static final int solid_green = 0x7f050002;
		public static final int solid_red = 0x7f050000;
		public static final int solid_yellow = 0x7f050003;
	}
	public static final class drawable {
		public static final int app_lunar_lander = 0x7f020000;
		public static final int arma_button = 0x7f020001;
		public static final int arma_button_push = 0x7f020002;
		public static final int blue = 0x7f02000f;
		public static final int blue_sky = 0x7f020015;
		public static final int button = 0x7f020003;
		public static final int button_kill = 0x7f020004;
		public static final int button_push = 0x7f020005;
		public static final int button_refresh = 0x7f020006;
		public static final int button_refresh_push = 0x7f020007;
		public static final int button_refresher = 0x7f020008;
		public static final int earthrise = 0x7f020009;
		public static final int explosion = 0x7f02000a;
		public static final int green = 0x7f020010;
		public static final int icon48 = 0x7f02000b;
		public static final int main_animation = 0x7f02000c;
		public static final int red = 0x7f02000e;
		public static final int screen_background_black = 0x7f020012;
		public static final int translucent_background = 0x7f020013;
		public static final int transparent_background = 0x7f020014;
		public static final int white = 0x7f020016;
		public static final int widget_frame = 0x7f02000d;
		public static final int yellow = 0x7f020011;
	}
	public static final class id {
		public static final int ad = 0x7f070005;
		public static final int android_button = 0x7f070000;
		public static final int button_refresh = 0x7f070001;
		public static final int lunar = 0x7f070003;
		public static final int run_proc_number = 0x7f070002;
		public static final int text = 0x7f070004;
	}
	public static final class layout {
		public static final int appwidget_provider = 0x7f030000;
		public static final int lunar_layout = 0x7f030001;
	}
	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int appwidget_configure_instructions = 0x7f060011;
		public static final int appwidget_configure_instructions_2 = 0x7f060012;
		public static final int appwidget_number_tasks = 0x7f060014;
		public static final int appwidget_prefix_default = 0x7f060013;
		public static final int lunar_layout_text_text = 0x7f060015;
		public static final int menu_easy = 0x7f060005;
		public static final int menu_hard = 0x7f060007;
		public static final int menu_medium = 0x7f060006;
		public static final int menu_pause = 0x7f060003;
		public static final int menu_resume = 0x7f060004;
		public static final int menu_start = 0x7f060001;
		public static final int menu_stop = 0x7f060002;
		public static final int message_bad_angle = 0x7f060010;
		public static final int message_off_pad = 0x7f06000e;
		public static final int message_stopped = 0x7f06000d;
		public static final int message_too_fast = 0x7f06000f;
		public static final int mode_lose = 0x7f06000a;
		public static final int mode_pause = 0x7f060009;
		public static final int mode_ready = 0x7f060008;
		public static final int mode_win_prefix = 0x7f06000b;
		public static final int mode_win_suffix = 0x7f06000c;
	}
	public static final class styleable {
		public static final int[] com_admob_android_ads_AdView = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005
		};
		public static final int com_admob_android_ads_AdView_backgroundColor = 1;
		public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
		public static final int com_admob_android_ads_AdView_keywords = 3;
		public static final int com_admob_android_ads_AdView_refreshInterval = 4;
		public static final int com_admob_android_ads_AdView_testing = 0;
		public static final int com_admob_android_ads_AdView_textColor = 2;
	}
	public static final class xml {
		public static final int appwidget_provider = 0x7f040000;
		public static final int buster = 0x7f040001;
		public static final int main_anim = 0x7f040002;
	}
}
