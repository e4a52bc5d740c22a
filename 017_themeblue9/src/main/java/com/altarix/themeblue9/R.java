package com.altarix.themeblue9;

public final class R {
	public static final class mipmap{
		public static final int ic_launcher=0x7f030000;
	}
    public static final class drawable
    {
        public static final int anp_bg_button_ok=2130837504;
        public static final int anp_bg_top=2130837505;
        public static final int anp_unit_background_square_select=2130837506;
        public static final int bizhi=2130837508;
        public static final int card_item_bg=2130837510;
        public static final int button_plus_bg_circle=2130837509;

        public static final int item_bar_top_radius_bg_black=2130837511;

        public static final int system_dialog_button1_bg_on=2130837524;
        public static final int system_dialog_button1_bg_off=2130837523;


        public static final int background_top_raduis_black=2130837507;

        public static final int shape_bottom_line_color1=2130837512;
        public static final int shape_circle_color1=2130837513;

        public static final int shape_cursor=2130837514;


        public static final int shape_rounded_rect_color1=2130837515;
        public static final int shape_rounded_rect_color1_left_radiius =2130837516;
        public static final int shape_rounded_rect_color1_right_radiius =2130837517;

        public static final int shape_rounded_rect_color2_left_radiius =2130837518;
        public static final int shape_rounded_rect_color2_right_radiius =2130837519;

        public static final int shape_stroke_rect_color1=2130837520;
        public static final int shape_stroke_rect_color1_radius5=2130837521;


        public static final int system_dialog_btn1_selector=2130837522;

    }

    public static final class color
    {
        public static final int color_1=0x7F040000;
        public static final int color_2=0x7F040001;
        public static final int color_3=0x7F040002;
        public static final int color_4=0x7F040003;
        public static final int color_5=0x7F040004;
        public static final int color_6=0x7F040005;
    }
    
    public static final class attr
    {
    }
}
