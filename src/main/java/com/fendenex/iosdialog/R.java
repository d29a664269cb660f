package com.fendenex.iosdialog;

public final class R {
	public static final class style {
		public static final int ActionSheetDialogAnimation = 2131427464;
		public static final int ActionSheetDialogStyle = 2131427465;
		public static final int AlertDialogStyle = 2131427468;
	}

	public static final class layout {
		public static final int activity_main = 2130968622;
		public static final int view_actionsheet = 2130968781;
		public static final int view_alertdialog = 2130968782;
	}

	public static final class id {
		public static final int btn_neg = 2131624541;
		public static final int btn_pos = 2131624543;
		public static final int img_line = 2131624542;
		public static final int lLayout_bg = 2131624539;
		public static final int lLayout_content = 2131624537;
		public static final int sLayout_content = 2131624536;
		public static final int txt_cancel = 2131624538;
		public static final int txt_msg = 2131624540;
		public static final int txt_title = 2131624535;
	}

	public static final class drawable {
		public static final int actionsheet_bottom_normal = 2130837579;
		public static final int actionsheet_bottom_pressed = 2130837580;
		public static final int actionsheet_bottom_selector = 2130837581;
		public static final int actionsheet_middle_normal = 2130837582;
		public static final int actionsheet_middle_pressed = 2130837583;
		public static final int actionsheet_middle_selector = 2130837584;
		public static final int actionsheet_single_normal = 2130837585;
		public static final int actionsheet_single_pressed = 2130837586;
		public static final int actionsheet_single_selector = 2130837587;
		public static final int actionsheet_top_normal = 2130837588;
		public static final int actionsheet_top_pressed = 2130837589;
		public static final int actionsheet_top_selector = 2130837590;
		public static final int alert_bg = 2130837591;
		public static final int alert_btn_left_pressed = 2130837592;
		public static final int alert_btn_right_pressed = 2130837593;
		public static final int alert_btn_single_pressed = 2130837594;
		public static final int alertdialog_left_selector = 2130837595;
		public static final int alertdialog_right_selector = 2130837596;
		public static final int alertdialog_single_selector = 2130837597;
		public static final int trans_bg = 2130837713;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131361820;
		public static final int activity_vertical_margin = 2131361871;
	}

	public static final class color {
		public static final int actionsheet_blue = 2131558409;
		public static final int actionsheet_gray = 2131558410;
		public static final int actionsheet_red = 2131558411;
		public static final int alertdialog_line = 2131558412;
		public static final int black = 2131558419;
		public static final int trans = 2131558543;
	}

	public static final class anim {
		public static final int actionsheet_dialog_in = 2131034122;
		public static final int actionsheet_dialog_out = 2131034123;
	}
}
