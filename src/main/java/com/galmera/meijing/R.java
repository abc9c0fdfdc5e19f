package com.galmera.meijing;

public final class R {
    public static final class anim {
        public static final int air_cond_trans=0x7f040000;
        public static final int appeared=0x7f040001;
        public static final int footer_disappeared=0x7f040002;
        public static final int from_bottom=0x7f040003;
        public static final int from_top=0x7f040004;
        public static final int menu_dismiss=0x7f040005;
        public static final int s_in_from_bottom=0x7f040006;
        public static final int s_in_from_top=0x7f040007;
        public static final int s_out_to_bottom=0x7f040008;
        public static final int s_out_to_top=0x7f040009;
        public static final int to_right=0x7f04000a;
    }
    public static final class attr {
        public static final int cropImageStyle=0x7f010004;
        public static final int highlightColor=0x7f010005;
        public static final int layoutManager=0x7f010000;
        public static final int showCircle=0x7f010007;
        public static final int showHandles=0x7f010008;
        public static final int showThirds=0x7f010006;
        public static final int spanCount=0x7f010001;
        public static final int reverseLayout=0x7f010002;
        public static final int stackFromEnd=0x7f010003;
        public static final int ptrRefreshableViewBackground=0x7f010009;
        public static final int ptrHeaderBackground=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f01000b;
        public static final int ptrHeaderSubTextColor=0x7f01000c;
        public static final int ptrMode=0x7f01000d;
        public static final int ptrShowIndicator=0x7f01000e;
        public static final int ptrDrawable=0x7f01000f;
        public static final int ptrDrawableStart=0x7f010010;
        public static final int ptrDrawableEnd=0x7f010011;
        public static final int ptrOverScroll=0x7f010012;
        public static final int ptrHeaderTextAppearance=0x7f010013;
        public static final int ptrSubHeaderTextAppearance=0x7f010014;
        public static final int ptrAnimationStyle=0x7f010015;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010016;
        public static final int ptrListViewExtrasEnabled=0x7f010017;
        public static final int ptrRotateDrawableWhilePulling=0x7f010018;
        public static final int ptrAdapterViewBackground=0x7f010019;
        public static final int ptrDrawableTop=0x7f01001a;
        public static final int ptrDrawableBottom=0x7f01001b;
    }
    public static final class color {
        public static final int address_white=0x7f06000a;
        public static final int air_black=0x7f060038;
        public static final int air_blue=0x7f060037;
        public static final int air_cond_b=0x7f06003c;
        public static final int air_cond_blue=0x7f06003a;
        public static final int air_cond_gray=0x7f06003b;
        public static final int air_gray=0x7f060039;
        public static final int air_line=0x7f060036;
        public static final int air_shadow_a=0x7f060047;
        public static final int air_shadow_b=0x7f060048;
        public static final int air_shadow_c=0x7f060049;
        public static final int air_shadow_d=0x7f06004a;
        public static final int air_shadow_e=0x7f06004b;
        public static final int air_shadow_f=0x7f06004c;
        public static final int air_shadow_g=0x7f06004d;
        public static final int air_shadow_h=0x7f06004e;
        public static final int air_shadow_i=0x7f06004f;
        public static final int air_shadow_j=0x7f060050;
        public static final int air_shadow_k=0x7f060051;
        public static final int air_shadow_l=0x7f060052;
        public static final int air_shadow_m=0x7f060053;
        public static final int air_shadow_n=0x7f060054;
        public static final int air_shadow_o=0x7f060055;
        public static final int air_speed_out_gray=0x7f06003d;
        public static final int air_sys_color=0x7f060045;
        public static final int air_sys_green=0x7f060042;
        public static final int black=0x7f06000e;
        public static final int black_1=0x7f06000f;
        public static final int blue=0x7f060019;
        public static final int choose_blue=0x7f060044;
        public static final int cir_modle_choose=0x7f060041;
        public static final int cloud_1=0x7f060066;
        public static final int cloud_2=0x7f060067;
        public static final int cloud_3=0x7f060068;
        public static final int cn_red=0x7f06001f;
        public static final int contents_text=0x7f060056;
        public static final int crop__button_bar=0x7f060005;
        public static final int crop__button_text=0x7f060006;
        public static final int crop__selector_focused=0x7f060008;
        public static final int crop__selector_pressed=0x7f060007;
        public static final int cus_gray=0x7f060001;
        public static final int cus_gray_less=0x7f060000;
        public static final int cus_transparent=0x7f060002;
        public static final int d_half_black=0x7f060013;
        public static final int dark_gray_line=0x7f06002c;
        public static final int device_color=0x7f060033;
        public static final int encode_view=0x7f060057;
        public static final int fiter_black=0x7f06001a;
        public static final int forget_hint_color=0x7f06002f;
        public static final int forget_light_gray=0x7f060030;
        public static final int gray_bac=0x7f06002e;
        public static final int gray_color=0x7f060026;
        public static final int gray_title_bac=0x7f060024;
        public static final int green_filter=0x7f060060;
        public static final int half_black=0x7f060010;
        public static final int half_black_2=0x7f060011;
        public static final int half_white=0x7f060012;
        public static final int heating_red=0x7f060043;
        public static final int help_button_view=0x7f060058;
        public static final int help_view=0x7f060059;
        public static final int hot_water_orange=0x7f060040;
        public static final int l_half_black=0x7f060014;
        public static final int light_blue=0x7f060035;
        public static final int login_edittext_hint_color=0x7f06002a;
        public static final int login_hint_white=0x7f060017;
        public static final int main_bac=0x7f060025;
        public static final int main_bottom_bac=0x7f06001b;
        public static final int main_bottom_black_text=0x7f06001c;
        public static final int main_bottom_gray_line=0x7f060021;
        public static final int main_bottom_red_text=0x7f06001d;
        public static final int main_scene_gray_text=0x7f060023;
        public static final int main_scene_text_color=0x7f060028;
        public static final int main_white=0x7f06000b;
        public static final int our_red=0x7f06001e;
        public static final int our_red_down=0x7f060020;
        public static final int personal_line=0x7f060032;
        public static final int possible_result_points=0x7f06005a;
        public static final int purify_color=0x7f060046;
        public static final int purify_gray=0x7f06003f;
        public static final int purify_out=0x7f06003e;
        public static final int register_line=0x7f06002d;
        public static final int reset_pass_hint=0x7f060031;
        public static final int result_image_border=0x7f06005b;
        public static final int result_minor_text=0x7f06005c;
        public static final int result_points=0x7f06005d;
        public static final int result_text=0x7f06005e;
        public static final int result_view=0x7f06005f;
        public static final int status_text=0x7f060062;
        public static final int status_view=0x7f060061;
        public static final int temp_control_black=0x7f060034;
        public static final int text_black_color=0x7f060015;
        public static final int text_dark_black_color=0x7f060018;
        public static final int text_light_gray=0x7f06002b;
        public static final int title_black=0x7f060027;
        public static final int title_edit_color=0x7f060029;
        public static final int title_gray_line=0x7f060016;
        public static final int title_line_color=0x7f060022;
        public static final int transparent=0x7f06000d;
        public static final int viewfinder_frame=0x7f060063;
        public static final int viewfinder_laser=0x7f060064;
        public static final int viewfinder_mask=0x7f060065;
        public static final int wheel_text_color=0x7f060003;
        public static final int wheel_value_color=0x7f060004;
        public static final int white=0x7f060009;
        public static final int white_70=0x7f06000c;
    }
    public static final class dimen {
        public static final int crop__bar_height=0x7f070001;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070000;
        public static final int indicator_corner_radius=0x7f070003;
        public static final int indicator_internal_padding=0x7f070004;
        public static final int indicator_right_padding=0x7f070002;
        public static final int header_footer_left_right_padding=0x7f070005;
        public static final int header_footer_top_bottom_padding=0x7f070006;
    }
    public static final class drawable {
        public static final int abput_meijing=0x7f020000;
        public static final int add_scene=0x7f020001;
        public static final int add_temp=0x7f020002;
        public static final int address=0x7f020003;
        public static final int air_add=0x7f020004;
        public static final int air_choose=0x7f020005;
        public static final int air_cond_bac=0x7f020006;
        public static final int air_cond_bar=0x7f020007;
        public static final int air_cond_center_bac=0x7f020008;
        public static final int air_cond_close_bac=0x7f020009;
        public static final int air_cond_cold=0x7f02000a;
        public static final int air_cond_out_bac=0x7f02000b;
        public static final int air_cond_temp_add=0x7f02000c;
        public static final int air_cond_temp_bac=0x7f02000d;
        public static final int air_cond_temp_minus=0x7f02000e;
        public static final int air_cond_warm=0x7f02000f;
        public static final int air_cond_wind=0x7f020010;
        public static final int air_fenduo_cir_blue=0x7f020011;
        public static final int air_fenduo_cir_gray=0x7f020012;
        public static final int air_fenduo_cir_white=0x7f020013;
        public static final int air_fenduo_in_blue=0x7f020014;
        public static final int air_fenduo_in_gray=0x7f020015;
        public static final int air_fenduo_in_white=0x7f020016;
        public static final int air_fenduo_out_blue=0x7f020017;
        public static final int air_fenduo_out_gray=0x7f020018;
        public static final int air_fenduo_out_white=0x7f020019;
        public static final int air_humi=0x7f02001a;
        public static final int air_minus=0x7f02001b;
        public static final int air_speed_dark_blue=0x7f02001c;
        public static final int air_speed_down=0x7f02001d;
        public static final int air_speed_gray=0x7f02001e;
        public static final int air_speed_gray_2=0x7f02001f;
        public static final int air_speed_gray_3=0x7f020020;
        public static final int air_speed_up=0x7f020021;
        public static final int air_speed_white_2=0x7f020022;
        public static final int air_speed_white_3=0x7f020023;
        public static final int air_switch_down=0x7f020024;
        public static final int air_switch_up=0x7f020025;
        public static final int air_sys_auto_white=0x7f020026;
        public static final int air_sys_blue=0x7f020027;
        public static final int air_sys_brown=0x7f020028;
        public static final int air_sys_circle_run=0x7f020029;
        public static final int air_sys_circle_stop=0x7f02002a;
        public static final int air_sys_gray_auto=0x7f02002b;
        public static final int air_sys_inner_white=0x7f02002c;
        public static final int air_sys_orange=0x7f02002d;
        public static final int air_sys_out_run=0x7f02002e;
        public static final int air_sys_out_stop=0x7f02002f;
        public static final int air_sys_out_white=0x7f020030;
        public static final int air_sys_pm_bac=0x7f020031;
        public static final int air_sys_purple=0x7f020032;
        public static final int air_sys_red=0x7f020033;
        public static final int air_sys_speed_gray_0=0x7f020034;
        public static final int air_sys_speed_run=0x7f020035;
        public static final int air_sys_speed_stop=0x7f020036;
        public static final int air_sys_speed_white=0x7f020037;
        public static final int air_sys_speed_white_0=0x7f020038;
        public static final int air_sys_switch_run=0x7f020039;
        public static final int air_sys_switch_stop=0x7f02003a;
        public static final int air_sys_top_bac=0x7f02003b;
        public static final int air_sys_yellow=0x7f02003c;
        public static final int air_temp=0x7f02003d;
        public static final int arrow=0x7f02003e;
        public static final int biaozhun_gray=0x7f02003f;
        public static final int biaozhun_white=0x7f020040;
        public static final int black_back=0x7f020041;
        public static final int cainuan=0x7f020042;
        public static final int cainuan_on=0x7f020043;
        public static final int center_down=0x7f020044;
        public static final int center_up=0x7f020045;
        public static final int checkbox_register=0x7f020046;
        public static final int choose=0x7f020047;
        public static final int cir_air_cond_5dp=0x7f020048;
        public static final int cir_air_sys_5dp=0x7f020049;
        public static final int cir_blue=0x7f02004a;
        public static final int cir_gray=0x7f02004b;
        public static final int cir_half_bule=0x7f02004c;
        public static final int cir_heating_5dp=0x7f02004d;
        public static final int cir_red=0x7f02004e;
        public static final int cir_white=0x7f02004f;
        public static final int circle_drag=0x7f020050;
        public static final int circle_water_on=0x7f020051;
        public static final int clear=0x7f020052;
        public static final int click_position=0x7f020053;
        public static final int comfortable_down=0x7f020054;
        public static final int comfortable_up=0x7f020055;
        public static final int cond_blue=0x7f020056;
        public static final int cond_gray=0x7f020057;
        public static final int cond_white=0x7f020058;
        public static final int connect_wifi=0x7f020059;
        public static final int crop__divider=0x7f02005a;
        public static final int crop__ic_cancel=0x7f02005b;
        public static final int crop__ic_done=0x7f02005c;
        public static final int crop__selectable_background=0x7f02005d;
        public static final int crop__texture=0x7f02005e;
        public static final int crop__tile=0x7f02005f;
        public static final int custom_down=0x7f020060;
        public static final int custom_up=0x7f020061;
        public static final int default_ptr_flip=0x7f020062;
        public static final int default_ptr_rotate=0x7f020063;
        public static final int delete=0x7f020064;
        public static final int delete_this=0x7f020065;
        public static final int device_delete=0x7f020066;
        public static final int device_down=0x7f020067;
        public static final int device_system_0=0x7f020068;
        public static final int device_system_1=0x7f020069;
        public static final int device_system_2=0x7f02006a;
        public static final int device_system_3=0x7f02006b;
        public static final int device_system_4=0x7f02006c;
        public static final int device_up=0x7f02006d;
        public static final int efficient_down=0x7f02006e;
        public static final int efficient_up=0x7f02006f;
        public static final int exp=0x7f020070;
        public static final int exp_down=0x7f020071;
        public static final int exp_up=0x7f020072;
        public static final int fast_set=0x7f020073;
        public static final int faster_1=0x7f020074;
        public static final int faster_2=0x7f020075;
        public static final int faster_3=0x7f020076;
        public static final int faster_4=0x7f020077;
        public static final int first_start_popup=0x7f020078;
        public static final int grad_test=0x7f020079;
        public static final int heating_5_down=0x7f02007a;
        public static final int heating_5_up=0x7f02007b;
        public static final int heating_6_down=0x7f02007c;
        public static final int heating_6_up=0x7f02007d;
        public static final int heating_center_bac=0x7f02007e;
        public static final int heating_mark=0x7f02007f;
        public static final int heating_model_1_down=0x7f020080;
        public static final int heating_model_1_up=0x7f020081;
        public static final int heating_model_2_down=0x7f020082;
        public static final int heating_model_2_up=0x7f020083;
        public static final int heating_model_3_down=0x7f020084;
        public static final int heating_model_3_up=0x7f020085;
        public static final int heating_model_4_down=0x7f020086;
        public static final int heating_model_4_up=0x7f020087;
        public static final int heating_pro_choose=0x7f020088;
        public static final int heating_pro_notchoose=0x7f020089;
        public static final int heating_switch_off=0x7f02008a;
        public static final int heating_switch_on=0x7f02008b;
        public static final int heating_temp_bac=0x7f02008c;
        public static final int heatng_modle_red=0x7f02008d;
        public static final int home_down=0x7f02008e;
        public static final int home_place=0x7f02008f;
        public static final int home_up=0x7f020090;
        public static final int hot_water=0x7f020091;
        public static final int hot_water_bac=0x7f020092;
        public static final int hot_water_hand_gray=0x7f020093;
        public static final int hot_water_hand_white=0x7f020094;
        public static final int hot_water_modle_2=0x7f020095;
        public static final int hot_water_modle_3=0x7f020096;
        public static final int hot_water_modle_4=0x7f020097;
        public static final int hot_water_study_gray=0x7f020098;
        public static final int hot_water_study_white=0x7f020099;
        public static final int hot_water_switch_no=0x7f02009a;
        public static final int hot_water_switch_yes=0x7f02009b;
        public static final int hot_water_timer_gray=0x7f02009c;
        public static final int hot_water_timer_no=0x7f02009d;
        public static final int hot_water_timer_yes=0x7f02009e;
        public static final int hot_water_warm_gray=0x7f02009f;
        public static final int hot_water_warm_white=0x7f0200a0;
        public static final int house_logo=0x7f0200a1;
        public static final int huanqi_blue=0x7f0200a2;
        public static final int huanqi_gray=0x7f0200a3;
        public static final int huanqi_white=0x7f0200a4;
        public static final int ic_launcher=0x7f0200a5;
        public static final int illustrate=0x7f0200a6;
        public static final int indicator_arrow=0x7f0200a7;
        public static final int indicator_bg_bottom=0x7f0200a8;
        public static final int indicator_bg_top=0x7f0200a9;
        public static final int jieneng_gray=0x7f0200aa;
        public static final int jieneng_white=0x7f0200ab;
        public static final int jinghua=0x7f0200ac;
        public static final int jingshui_on=0x7f0200ad;
        public static final int jpush_ic_richpush_actionbar_back=0x7f0200ae;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f0200af;
        public static final int jpush_richpush_btn_selector=0x7f0200b0;
        public static final int jpush_richpush_progressbar=0x7f0200b1;
        public static final int juhui_gray=0x7f0200b2;
        public static final int juhui_white=0x7f0200b3;
        public static final int kongtiao=0x7f0200b4;
        public static final int leave_down=0x7f0200b5;
        public static final int leave_up=0x7f0200b6;
        public static final int location=0x7f0200b7;
        public static final int login_logo=0x7f0200b8;
        public static final int main_add=0x7f0200b9;
        public static final int main_choose_show=0x7f0200ba;
        public static final int main_cloud_bac=0x7f0200bb;
        public static final int main_device=0x7f0200bc;
        public static final int main_menu=0x7f0200bd;
        public static final int main_popup_close=0x7f0200be;
        public static final int main_scene=0x7f0200bf;
        public static final int main_sub_showbac=0x7f0200c0;
        public static final int makecode_gray=0x7f0200c1;
        public static final int makecode_white=0x7f0200c2;
        public static final int makecold_blue=0x7f0200c3;
        public static final int manager_down=0x7f0200c4;
        public static final int manager_up=0x7f0200c5;
        public static final int meijing_logo=0x7f0200c6;
        public static final int meijing_service=0x7f0200c7;
        public static final int minus_temp=0x7f0200c8;
        public static final int modle_blue_0=0x7f0200c9;
        public static final int modle_blue_1=0x7f0200ca;
        public static final int modle_blue_2=0x7f0200cb;
        public static final int modle_blue_3=0x7f0200cc;
        public static final int modle_blue_4=0x7f0200cd;
        public static final int modle_blue_5=0x7f0200ce;
        public static final int modle_gray_0=0x7f0200cf;
        public static final int modle_gray_0_1=0x7f0200d0;
        public static final int modle_gray_1=0x7f0200d1;
        public static final int modle_gray_1_1=0x7f0200d2;
        public static final int modle_gray_2=0x7f0200d3;
        public static final int modle_gray_2_1=0x7f0200d4;
        public static final int modle_gray_3=0x7f0200d5;
        public static final int modle_gray_4=0x7f0200d6;
        public static final int modle_gray_5=0x7f0200d7;
        public static final int modle_white_0=0x7f0200d8;
        public static final int modle_white_1=0x7f0200d9;
        public static final int modle_white_2=0x7f0200da;
        public static final int modle_white_3=0x7f0200db;
        public static final int modle_white_4=0x7f0200dc;
        public static final int modle_white_5=0x7f0200dd;
        public static final int my_message=0x7f0200de;
        public static final int my_romm=0x7f0200df;
        public static final int my_room_logo=0x7f0200e0;
        public static final int no_device=0x7f0200e1;
        public static final int not_choose=0x7f0200e2;
        public static final int out_down=0x7f0200e3;
        public static final int out_sport=0x7f0200e4;
        public static final int out_up=0x7f0200e5;
        public static final int oval_program=0x7f0200e6;
        public static final int personal_device=0x7f0200e7;
        public static final int personal_family=0x7f0200e8;
        public static final int personal_info=0x7f0200e9;
        public static final int personal_logo=0x7f0200ea;
        public static final int personal_pass=0x7f0200eb;
        public static final int personal_phone=0x7f0200ec;
        public static final int phone_img=0x7f0200ed;
        public static final int program_watch_bac=0x7f0200ee;
        public static final int progressbar_bg=0x7f0200ef;
        public static final int puri_water=0x7f0200f0;
        public static final int purify_bac=0x7f0200f1;
        public static final int purify_water_1=0x7f0200f2;
        public static final int purify_water_2=0x7f0200f3;
        public static final int purify_water_3=0x7f0200f4;
        public static final int rec_air_blue_8dp_line=0x7f0200f5;
        public static final int rec_air_blue_bottom_8dp=0x7f0200f6;
        public static final int rec_air_dark_blue_bottom_8dp=0x7f0200f7;
        public static final int rec_air_green_bottom_8dp=0x7f0200f8;
        public static final int rec_air_modle_5dp_line=0x7f0200f9;
        public static final int rec_air_orange_8dp_line=0x7f0200fa;
        public static final int rec_bac_gray_5dp_line=0x7f0200fb;
        public static final int rec_bac_red_5dp_line=0x7f0200fc;
        public static final int rec_blue_20dp=0x7f0200fd;
        public static final int rec_circle_modle_bac_line=0x7f0200fe;
        public static final int rec_day_choose_5dp=0x7f0200ff;
        public static final int rec_edit_gray_line=0x7f020100;
        public static final int rec_gray_22dp=0x7f020101;
        public static final int rec_green_5dp_line=0x7f020102;
        public static final int rec_half_white_5dp=0x7f020103;
        public static final int rec_halfblack_8dp=0x7f020104;
        public static final int rec_login_gray_5dp_line=0x7f020105;
        public static final int rec_main_sensor_name=0x7f020106;
        public static final int rec_our_red_22dp=0x7f020107;
        public static final int rec_our_red_down_22dp=0x7f020108;
        public static final int rec_phone_red_5dp_line=0x7f020109;
        public static final int rec_purify_blue_8dp_line=0x7f02010a;
        public static final int rec_red_8dp_line=0x7f02010b;
        public static final int rec_red_bottom_8dp=0x7f02010c;
        public static final int rec_trans=0x7f02010d;
        public static final int rec_unbind_15dp_line=0x7f02010e;
        public static final int rec_weather_1=0x7f02010f;
        public static final int rec_weather_2=0x7f020110;
        public static final int rec_weather_3=0x7f020111;
        public static final int rec_weather_4=0x7f020112;
        public static final int rec_weather_5=0x7f020113;
        public static final int rec_welcome_darktransblack_5dp=0x7f020114;
        public static final int rec_wheel=0x7f020115;
        public static final int rec_white_8dp=0x7f020116;
        public static final int reg_pass=0x7f020117;
        public static final int reg_phone=0x7f020118;
        public static final int reg_verify=0x7f020119;
        public static final int register_check=0x7f02011a;
        public static final int register_not_check=0x7f02011b;
        public static final int reshui=0x7f02011c;
        public static final int room_image=0x7f02011d;
        public static final int room_logo=0x7f02011e;
        public static final int scene_image_1=0x7f02011f;
        public static final int scene_image_2=0x7f020120;
        public static final int scene_image_3=0x7f020121;
        public static final int scene_image_4=0x7f020122;
        public static final int scene_image_5=0x7f020123;
        public static final int scrubber_control_normal_holo=0x7f020124;
        public static final int scrubber_control_pressed_holo=0x7f020125;
        public static final int selected=0x7f020126;
        public static final int selector_red=0x7f020127;
        public static final int set_center_choose=0x7f020128;
        public static final int set_center_down=0x7f020129;
        public static final int set_center_up=0x7f02012a;
        public static final int shushi_gray=0x7f02012b;
        public static final int shushi_white=0x7f02012c;
        public static final int speed_blue_0=0x7f02012d;
        public static final int speed_blue_1=0x7f02012e;
        public static final int speed_blue_2=0x7f02012f;
        public static final int speed_blue_3=0x7f020130;
        public static final int speed_blue_4=0x7f020131;
        public static final int speed_blue_5=0x7f020132;
        public static final int speed_white_0=0x7f020133;
        public static final int speed_white_1=0x7f020134;
        public static final int speed_white_2=0x7f020135;
        public static final int speed_white_3=0x7f020136;
        public static final int speed_white_4=0x7f020137;
        public static final int speed_white_5=0x7f020138;
        public static final int speed_zhuan=0x7f020139;
        public static final int start_logo=0x7f02013a;
        public static final int sugg=0x7f02013b;
        public static final int sunshine=0x7f02013c;
        public static final int switch_off=0x7f02013d;
        public static final int switch_on=0x7f02013e;
        public static final int system_big_1=0x7f02013f;
        public static final int system_big_2=0x7f020140;
        public static final int system_big_3=0x7f020141;
        public static final int system_big_4=0x7f020142;
        public static final int system_devise=0x7f020143;
        public static final int temp_1=0x7f020144;
        public static final int temp_bac=0x7f020145;
        public static final int temp_checked=0x7f020146;
        public static final int temp_down=0x7f020147;
        public static final int temp_icon=0x7f020148;
        public static final int temp_middle=0x7f020149;
        public static final int temp_not_check=0x7f02014a;
        public static final int temp_seek=0x7f02014b;
        public static final int temp_seek_bar=0x7f02014c;
        public static final int temp_set=0x7f02014d;
        public static final int temp_test=0x7f02014e;
        public static final int temp_up=0x7f02014f;
        public static final int to_back=0x7f020150;
        public static final int to_choose_location=0x7f020151;
        public static final int to_my_location=0x7f020152;
        public static final int to_next=0x7f020153;
        public static final int water_title=0x7f020154;
        public static final int weather=0x7f020155;
        public static final int weather_city=0x7f020156;
        public static final int welcome=0x7f020157;
        public static final int welcome_show=0x7f020158;
        public static final int worm_sub_bac=0x7f020159;
        public static final int xinfeng=0x7f02015a;
        public static final int xinfeng_co2=0x7f02015b;
        public static final int xinfeng_on=0x7f02015c;
        public static final int xinfeng_rh=0x7f02015d;
    }
    public static final class id {
        public static final int actionbarLayoutId=0x7f0901a9;
        public static final int active=0x7f090129;
        public static final int add_device=0x7f090132;
        public static final int always=0x7f090011;
        public static final int auto_focus=0x7f090005;
        public static final int bac_dismiss=0x7f0901b7;
        public static final int back=0x7f09002a;
        public static final int bmapView=0x7f0900b5;
        public static final int both=0x7f090014;
        public static final int bottom_line=0x7f0900c5;
        public static final int bottom_view=0x7f0900b6;
        public static final int btn_cancel=0x7f090119;
        public static final int btn_done=0x7f09011a;
        public static final int c_agree=0x7f0900ff;
        public static final int cancle=0x7f09011f;
        public static final int changing=0x7f090012;
        public static final int choose=0x7f09015a;
        public static final int cir_speed=0x7f0901ca;
        public static final int confirm=0x7f090120;
        public static final int content=0x7f090195;
        public static final int crop_image=0x7f090118;
        public static final int current_temp=0x7f090151;
        public static final int decode=0x7f090006;
        public static final int decode_failed=0x7f090007;
        public static final int decode_succeeded=0x7f090008;
        public static final int delete=0x7f090150;
        public static final int device_gridview=0x7f090134;
        public static final int disabled=0x7f090015;
        public static final int done_cancel_bar=0x7f090117;
        public static final int e_address_1=0x7f09001d;
        public static final int e_address_2=0x7f09001e;
        public static final int e_address_3=0x7f09001f;
        public static final int e_address_4=0x7f090020;
        public static final int e_address_5=0x7f090021;
        public static final int e_address_6=0x7f090022;
        public static final int e_confirm_pass=0x7f090093;
        public static final int e_info=0x7f090102;
        public static final int e_invite=0x7f0900be;
        public static final int e_mac_address=0x7f09006a;
        public static final int e_name=0x7f09011e;
        public static final int e_new_pass=0x7f090092;
        public static final int e_old_pass=0x7f090103;
        public static final int e_pass=0x7f0900bd;
        public static final int e_phone=0x7f09008f;
        public static final int e_verify=0x7f090091;
        public static final int e_wifi_name=0x7f09007c;
        public static final int e_wifi_pass=0x7f09007d;
        public static final int e_xin_address=0x7f09006d;
        public static final int encode_failed=0x7f090009;
        public static final int encode_succeeded=0x7f09000a;
        public static final int exp=0x7f09017d;
        public static final int fl_inner=0x7f0901c3;
        public static final int flip=0x7f09001b;
        public static final int frag=0x7f0900c4;
        public static final int fullWebView=0x7f0901af;
        public static final int function=0x7f09002e;
        public static final int gridview=0x7f090001;
        public static final int gridview_week=0x7f09003e;
        public static final int h_view=0x7f09005e;
        public static final int head_arrowImageView=0x7f0901b3;
        public static final int head_contentLayout=0x7f0901b2;
        public static final int head_lastUpdatedTextView=0x7f0901b6;
        public static final int head_progressBar=0x7f0901b4;
        public static final int head_tipsTextView=0x7f0901b5;
        public static final int i_add=0x7f090160;
        public static final int i_air_speed=0x7f0901cf;
        public static final int i_center=0x7f09015b;
        public static final int i_choose=0x7f090193;
        public static final int i_close=0x7f09015c;
        public static final int i_cloud_go_home=0x7f0901e0;
        public static final int i_cloud_leave_home=0x7f0901e2;
        public static final int i_dcene_exp=0x7f090137;
        public static final int i_image=0x7f09014d;
        public static final int i_led=0x7f090107;
        public static final int i_ljhj=0x7f090186;
        public static final int i_logo=0x7f090180;
        public static final int i_minus=0x7f090161;
        public static final int i_modle=0x7f090164;
        public static final int i_modle_choose=0x7f0901d0;
        public static final int i_modle_switch=0x7f090033;
        public static final int i_onoff=0x7f090166;
        public static final int i_pm_bac=0x7f09018d;
        public static final int i_program=0x7f090183;
        public static final int i_set_exp=0x7f09013c;
        public static final int i_speed=0x7f0901d8;
        public static final int i_switch=0x7f0900a7;
        public static final int i_to_choose=0x7f0900bb;
        public static final int i_to_my=0x7f0900bc;
        public static final int i_type_1=0x7f09009c;
        public static final int i_type_2=0x7f09009f;
        public static final int i_type_3=0x7f0900a2;
        public static final int i_type_4=0x7f0900a5;
        public static final int image=0x7f090028;
        public static final int image_back=0x7f09002b;
        public static final int image_delete=0x7f090192;
        public static final int image_device=0x7f090190;
        public static final int image_function=0x7f0900d9;
        public static final int image_head=0x7f0900d3;
        public static final int image_meijing_device=0x7f0900c7;
        public static final int image_meijing_manager=0x7f0900cd;
        public static final int image_now=0x7f09010b;
        public static final int image_personal_center=0x7f0900d0;
        public static final int image_set=0x7f0900ca;
        public static final int image_switch=0x7f090154;
        public static final int imgRichpushBtnBack=0x7f0901ab;
        public static final int imgView=0x7f0901ac;
        public static final int item_touch_helper_previous_elevation=0x7f090000;
        public static final int launch_product_query=0x7f09000b;
        public static final int liear_jinghua=0x7f0901cd;
        public static final int liear_temp=0x7f09015f;
        public static final int listview=0x7f090024;
        public static final int listview_device=0x7f09003d;
        public static final int listview_menu=0x7f0900d5;
        public static final int load_more=0x7f0901b1;
        public static final int mac=0x7f090196;
        public static final int manager=0x7f090199;
        public static final int manualOnly=0x7f090016;
        public static final int menu=0x7f090130;
        public static final int mess=0x7f0901c2;
        public static final int message=0x7f090141;
        public static final int name=0x7f090155;
        public static final int never=0x7f090013;
        public static final int no_data=0x7f0900d7;
        public static final int no_device=0x7f09007a;
        public static final int num=0x7f090198;
        public static final int pager=0x7f090061;
        public static final int pager_chuangan=0x7f0901de;
        public static final int phone=0x7f09017e;
        public static final int popLayoutId=0x7f0901a7;
        public static final int preview_view=0x7f09006f;
        public static final int pullDownFromTop=0x7f090017;
        public static final int pullFromEnd=0x7f090018;
        public static final int pullFromStart=0x7f090019;
        public static final int pullUpFromBottom=0x7f09001a;
        public static final int pull_to_refresh_image=0x7f0901c4;
        public static final int pull_to_refresh_progress=0x7f0901b0;
        public static final int pull_to_refresh_sub_text=0x7f0901c6;
        public static final int pull_to_refresh_text=0x7f0901c5;
        public static final int pushPrograssBar=0x7f0901ae;
        public static final int quit=0x7f09000c;
        public static final int recycler_view=0x7f09008d;
        public static final int restart_preview=0x7f09000d;
        public static final int return_scan_result=0x7f09000e;
        public static final int rlRichpushTitleBar=0x7f0901aa;
        public static final int rotate=0x7f09001c;
        public static final int scroll=0x7f09004b;
        public static final int scrollview=0x7f090003;
        public static final int search=0x7f0900b8;
        public static final int search_book_contents_failed=0x7f09000f;
        public static final int search_book_contents_succeeded=0x7f090010;
        public static final int selected=0x7f0901a4;
        public static final int set_temp=0x7f090152;
        public static final int status=0x7f090153;
        public static final int sub_view=0x7f0900b2;
        public static final int t_add_device=0x7f0901b8;
        public static final int t_address=0x7f09005b;
        public static final int t_air_humi=0x7f090110;
        public static final int t_air_level=0x7f09005c;
        public static final int t_air_quality=0x7f09010f;
        public static final int t_all=0x7f090082;
        public static final int t_appoint=0x7f090100;
        public static final int t_back=0x7f09012c;
        public static final int t_bind=0x7f090031;
        public static final int t_birthday=0x7f0900e3;
        public static final int t_brand_choose=0x7f090067;
        public static final int t_cancle=0x7f0901bc;
        public static final int t_choose=0x7f090072;
        public static final int t_chunshui_tds=0x7f0901a3;
        public static final int t_city=0x7f090109;
        public static final int t_close_scene=0x7f0901bb;
        public static final int t_co2=0x7f0901a5;
        public static final int t_co2_name=0x7f0901d4;
        public static final int t_complete=0x7f09006e;
        public static final int t_confirm=0x7f090023;
        public static final int t_content=0x7f0901c8;
        public static final int t_cool=0x7f090121;
        public static final int t_curr=0x7f090083;
        public static final int t_d_title=0x7f09019e;
        public static final int t_data_cell=0x7f09016b;
        public static final int t_data_cell_1=0x7f090170;
        public static final int t_data_cell_2=0x7f090174;
        public static final int t_data_cell_3=0x7f090178;
        public static final int t_data_cell_4=0x7f09017c;
        public static final int t_data_level=0x7f09016c;
        public static final int t_data_level_1=0x7f0901da;
        public static final int t_data_level_2=0x7f0901db;
        public static final int t_data_level_3=0x7f0901dc;
        public static final int t_data_level_4=0x7f0901dd;
        public static final int t_data_name=0x7f090169;
        public static final int t_data_name_1=0x7f09016e;
        public static final int t_data_name_2=0x7f090172;
        public static final int t_data_name_3=0x7f090176;
        public static final int t_data_name_4=0x7f09017a;
        public static final int t_data_value=0x7f09016a;
        public static final int t_data_value_1=0x7f09016f;
        public static final int t_data_value_2=0x7f090173;
        public static final int t_data_value_3=0x7f090177;
        public static final int t_data_value_4=0x7f09017b;
        public static final int t_date=0x7f090108;
        public static final int t_day_1=0x7f090073;
        public static final int t_day_2=0x7f090074;
        public static final int t_day_3=0x7f090075;
        public static final int t_day_4=0x7f090076;
        public static final int t_day_5=0x7f090077;
        public static final int t_day_6=0x7f090078;
        public static final int t_day_7=0x7f090079;
        public static final int t_default_name=0x7f090159;
        public static final int t_device_num=0x7f090142;
        public static final int t_device_number=0x7f090066;
        public static final int t_device_status=0x7f0901a0;
        public static final int t_device_system_type=0x7f09007f;
        public static final int t_device_temp=0x7f090123;
        public static final int t_edit=0x7f090029;
        public static final int t_end=0x7f090050;
        public static final int t_end_time=0x7f090128;
        public static final int t_enter=0x7f09007b;
        public static final int t_family_address=0x7f0900b9;
        public static final int t_filter=0x7f090188;
        public static final int t_filter_per=0x7f09019c;
        public static final int t_forget=0x7f0900c2;
        public static final int t_go_modle=0x7f090089;
        public static final int t_go_speed=0x7f090085;
        public static final int t_has_account=0x7f090101;
        public static final int t_home_num=0x7f0900e6;
        public static final int t_house=0x7f0900d8;
        public static final int t_humidity=0x7f09009a;
        public static final int t_inner_pm25=0x7f0901ce;
        public static final int t_invaite_family=0x7f09008e;
        public static final int t_invite_code=0x7f0900c3;
        public static final int t_jiaohu=0x7f090030;
        public static final int t_jump=0x7f090116;
        public static final int t_leave=0x7f09012d;
        public static final int t_leave_modle=0x7f09008b;
        public static final int t_leave_speed=0x7f090087;
        public static final int t_ljhj_state=0x7f090185;
        public static final int t_ll_switch=0x7f090047;
        public static final int t_ll_switch_name=0x7f090046;
        public static final int t_login=0x7f0900c1;
        public static final int t_mac=0x7f090064;
        public static final int t_manager=0x7f09017f;
        public static final int t_max_temp=0x7f09018b;
        public static final int t_mess=0x7f0901c7;
        public static final int t_min_temp=0x7f09018c;
        public static final int t_model=0x7f090068;
        public static final int t_model_1=0x7f0900a9;
        public static final int t_model_2=0x7f0900ab;
        public static final int t_model_3=0x7f0900ad;
        public static final int t_model_4=0x7f0900af;
        public static final int t_model_choose=0x7f090069;
        public static final int t_modle=0x7f09003c;
        public static final int t_modle_name=0x7f09003b;
        public static final int t_name=0x7f0900d4;
        public static final int t_next=0x7f090025;
        public static final int t_off=0x7f09012b;
        public static final int t_on=0x7f0900e8;
        public static final int t_onoff=0x7f090036;
        public static final int t_onoff_name=0x7f090035;
        public static final int t_out=0x7f09014a;
        public static final int t_out_pm25=0x7f09005d;
        public static final int t_per_title=0x7f09019a;
        public static final int t_phone=0x7f090090;
        public static final int t_place=0x7f09006b;
        public static final int t_place_choose=0x7f09006c;
        public static final int t_pm25=0x7f09010e;
        public static final int t_progam_state=0x7f090182;
        public static final int t_purity_perc=0x7f09019d;
        public static final int t_qq=0x7f0900e5;
        public static final int t_register=0x7f0900bf;
        public static final int t_repeat=0x7f09018f;
        public static final int t_reset=0x7f0900e7;
        public static final int t_reset_name=0x7f09003f;
        public static final int t_reset_room=0x7f090040;
        public static final int t_rh=0x7f0901a6;
        public static final int t_rh_name=0x7f0901d6;
        public static final int t_room=0x7f090062;
        public static final int t_room_temp=0x7f090099;
        public static final int t_run_time=0x7f0900fc;
        public static final int t_scan=0x7f0901b9;
        public static final int t_sensor_name=0x7f090168;
        public static final int t_set=0x7f0900e9;
        public static final int t_set_distance=0x7f0900ba;
        public static final int t_set_temp=0x7f0900b1;
        public static final int t_show=0x7f09012a;
        public static final int t_speed=0x7f09004a;
        public static final int t_speed_center=0x7f0901cb;
        public static final int t_speed_name=0x7f090049;
        public static final int t_start=0x7f09004d;
        public static final int t_start_time=0x7f090126;
        public static final int t_state=0x7f090162;
        public static final int t_status=0x7f090096;
        public static final int t_sugg=0x7f09005a;
        public static final int t_surplus=0x7f09019f;
        public static final int t_switch=0x7f09008c;
        public static final int t_temp=0x7f090039;
        public static final int t_temp_1=0x7f0900ec;
        public static final int t_temp_2=0x7f0900f0;
        public static final int t_temp_3=0x7f0900f4;
        public static final int t_temp_4=0x7f0900f8;
        public static final int t_temp_day=0x7f09010d;
        public static final int t_temp_name=0x7f090038;
        public static final int t_temp_now=0x7f0901c0;
        public static final int t_temp_speed=0x7f0900de;
        public static final int t_time=0x7f090105;
        public static final int t_time1_1=0x7f0900ea;
        public static final int t_time1_2=0x7f09014f;
        public static final int t_time2_1=0x7f0900ee;
        public static final int t_time3_1=0x7f0900f2;
        public static final int t_time4_1=0x7f0900f6;
        public static final int t_time_1=0x7f090111;
        public static final int t_time_2=0x7f090112;
        public static final int t_time_3=0x7f090113;
        public static final int t_time_4=0x7f090114;
        public static final int t_title=0x7f09011b;
        public static final int t_title_name=0x7f09012e;
        public static final int t_to_add=0x7f0900fe;
        public static final int t_total_purity=0x7f09019b;
        public static final int t_type=0x7f090063;
        public static final int t_type_1=0x7f09009d;
        public static final int t_type_2=0x7f0900a0;
        public static final int t_type_3=0x7f0900a3;
        public static final int t_type_4=0x7f0900a6;
        public static final int t_type_choose=0x7f090080;
        public static final int t_update=0x7f09010a;
        public static final int t_verify_code=0x7f0900fd;
        public static final int t_version=0x7f0900d6;
        public static final int t_water_flow=0x7f0900fb;
        public static final int t_weather=0x7f09018a;
        public static final int t_weather_city=0x7f0901c1;
        public static final int t_weather_now=0x7f09010c;
        public static final int t_week=0x7f090189;
        public static final int t_worm=0x7f090122;
        public static final int t_yuanshui_tds=0x7f0901a2;
        public static final int temp_seek=0x7f090098;
        public static final int text_back=0x7f09002c;
        public static final int text_function=0x7f09002f;
        public static final int text_meijing_device=0x7f0900c8;
        public static final int text_meijing_manager=0x7f0900ce;
        public static final int text_personal_center=0x7f0900d1;
        public static final int text_set=0x7f0900cb;
        public static final int text_title=0x7f09002d;
        public static final int time=0x7f090194;
        public static final int title=0x7f09012f;
        public static final int title_view=0x7f09005f;
        public static final int titlle_view=0x7f09011d;
        public static final int tvRichpushTitle=0x7f0901ad;
        public static final int unbind=0x7f090197;
        public static final int v_add=0x7f090097;
        public static final int v_add_1=0x7f0900ed;
        public static final int v_add_2=0x7f0900f1;
        public static final int v_add_3=0x7f0900f5;
        public static final int v_add_4=0x7f0900f9;
        public static final int v_air_cond=0x7f0900db;
        public static final int v_air_speed=0x7f0901c9;
        public static final int v_air_sys=0x7f0900dc;
        public static final int v_all=0x7f0901d1;
        public static final int v_bac=0x7f090115;
        public static final int v_bottom_add=0x7f090053;
        public static final int v_bottom_minus=0x7f090052;
        public static final int v_center=0x7f09018e;
        public static final int v_chuan_data=0x7f0901d9;
        public static final int v_cir=0x7f09015e;
        public static final int v_cloud_go_home=0x7f0901df;
        public static final int v_cloud_leave_home=0x7f0901e1;
        public static final int v_data_1=0x7f09016d;
        public static final int v_data_2=0x7f090171;
        public static final int v_data_3=0x7f090175;
        public static final int v_data_4=0x7f090179;
        public static final int v_exp=0x7f09013b;
        public static final int v_fiter_bac=0x7f090187;
        public static final int v_h_scene=0x7f090138;
        public static final int v_hjlj=0x7f090184;
        public static final int v_house_location=0x7f09013d;
        public static final int v_left_add=0x7f09004e;
        public static final int v_left_line=0x7f09014b;
        public static final int v_left_minus=0x7f09004c;
        public static final int v_minus=0x7f090095;
        public static final int v_minus_1=0x7f0900eb;
        public static final int v_minus_2=0x7f0900ef;
        public static final int v_minus_3=0x7f0900f3;
        public static final int v_minus_4=0x7f0900f7;
        public static final int v_modle=0x7f0900e0;
        public static final int v_one_key_set=0x7f09013a;
        public static final int v_program=0x7f090181;
        public static final int v_repeat=0x7f0901ba;
        public static final int v_right_add=0x7f090051;
        public static final int v_right_line=0x7f09014e;
        public static final int v_right_minus=0x7f09004f;
        public static final int v_room=0x7f09011c;
        public static final int v_scene=0x7f090136;
        public static final int v_scene_set=0x7f090139;
        public static final int v_sensor=0x7f090057;
        public static final int v_sensor_1=0x7f090065;
        public static final int v_settime=0x7f090104;
        public static final int v_show_modle=0x7f0900df;
        public static final int v_switch=0x7f090106;
        public static final int v_tds=0x7f0901a1;
        public static final int v_temp=0x7f0900dd;
        public static final int v_type_1=0x7f09009b;
        public static final int v_type_2=0x7f09009e;
        public static final int v_type_3=0x7f0900a1;
        public static final int v_type_4=0x7f0900a4;
        public static final int v_weather_circle=0x7f090167;
        public static final int v_weather_show=0x7f09013e;
        public static final int v_worm=0x7f0900da;
        public static final int v_xinfeng_control=0x7f0901d7;
        public static final int v_xinfeng_data=0x7f0901d2;
        public static final int vie_temp=0x7f0901bd;
        public static final int view_add=0x7f090027;
        public static final int view_bac=0x7f09014c;
        public static final int view_back_temp=0x7f090081;
        public static final int view_birth=0x7f0900e2;
        public static final int view_bottom_bac=0x7f090158;
        public static final int view_choose=0x7f090071;
        public static final int view_chuangan=0x7f090055;
        public static final int view_chuangan_set=0x7f090058;
        public static final int view_close=0x7f090165;
        public static final int view_co2=0x7f0901d3;
        public static final int view_confirm=0x7f0900b7;
        public static final int view_device=0x7f090143;
        public static final int view_device_add=0x7f0900b4;
        public static final int view_device_satus=0x7f0900c0;
        public static final int view_end=0x7f090127;
        public static final int view_family=0x7f090144;
        public static final int view_filter_bw_reset=0x7f090059;
        public static final int view_filter_reset=0x7f0900fa;
        public static final int view_go=0x7f090042;
        public static final int view_go_modle=0x7f090088;
        public static final int view_go_speed=0x7f090084;
        public static final int view_high_set=0x7f0900b3;
        public static final int view_home_place=0x7f090146;
        public static final int view_info=0x7f090149;
        public static final int view_inner=0x7f09015d;
        public static final int view_jinghua=0x7f0901cc;
        public static final int view_leave_modle=0x7f09008a;
        public static final int view_leave_speed=0x7f090086;
        public static final int view_line=0x7f090094;
        public static final int view_linear=0x7f090060;
        public static final int view_ljhj=0x7f090054;
        public static final int view_meijing_device=0x7f0900c6;
        public static final int view_meijing_manager=0x7f0900cc;
        public static final int view_menu=0x7f0900d2;
        public static final int view_minus=0x7f090124;
        public static final int view_model_1=0x7f0900a8;
        public static final int view_model_2=0x7f0900aa;
        public static final int view_model_3=0x7f0900ac;
        public static final int view_model_4=0x7f0900ae;
        public static final int view_modle=0x7f09003a;
        public static final int view_modle_choose=0x7f09007e;
        public static final int view_my_room=0x7f090147;
        public static final int view_name=0x7f0900e1;
        public static final int view_noda=0x7f090135;
        public static final int view_onoff=0x7f090034;
        public static final int view_out=0x7f090191;
        public static final int view_parent=0x7f090157;
        public static final int view_pass=0x7f090148;
        public static final int view_personal_center=0x7f0900cf;
        public static final int view_phone=0x7f090145;
        public static final int view_progam_set=0x7f090056;
        public static final int view_program=0x7f090041;
        public static final int view_program_bac=0x7f090156;
        public static final int view_qq=0x7f0900e4;
        public static final int view_rh=0x7f0901d5;
        public static final int view_scene=0x7f090133;
        public static final int view_scroll=0x7f090140;
        public static final int view_set=0x7f0900c9;
        public static final int view_speed=0x7f090048;
        public static final int view_start=0x7f090125;
        public static final int view_sub=0x7f0900b0;
        public static final int view_switch=0x7f090044;
        public static final int view_switch_onoff=0x7f090045;
        public static final int view_switch_set=0x7f090032;
        public static final int view_temp=0x7f090037;
        public static final int view_temp_line=0x7f090043;
        public static final int view_timer=0x7f090163;
        public static final int view_title=0x7f090026;
        public static final int view_weather=0x7f090131;
        public static final int view_weather_layout=0x7f0901be;
        public static final int viewfinder_view=0x7f090070;
        public static final int viewpager=0x7f090004;
        public static final int weather_image=0x7f0901bf;
        public static final int web_view=0x7f09013f;
        public static final int webview=0x7f090002;
        public static final int wvPopwin=0x7f0901a8;
    }
    public static final class layout {
        public static final int activity_add_address=0x7f030000;
        public static final int activity_add_first=0x7f030001;
        public static final int activity_add_scene_second=0x7f030002;
        public static final int activity_add_sys_fuji=0x7f030003;
        public static final int activity_air_cond_leaveback=0x7f030004;
        public static final int activity_air_cond_programedit=0x7f030005;
        public static final int activity_air_cond_set=0x7f030006;
        public static final int activity_air_sys_leave=0x7f030007;
        public static final int activity_air_sys_program=0x7f030008;
        public static final int activity_air_sys_program_edit=0x7f030009;
        public static final int activity_air_sys_set=0x7f03000a;
        public static final int activity_air_system=0x7f03000b;
        public static final int activity_airconditioning=0x7f03000c;
        public static final int activity_airsys_bind_sensor=0x7f03000d;
        public static final int activity_bind_device=0x7f03000e;
        public static final int activity_capture=0x7f03000f;
        public static final int activity_choose_birthday=0x7f030010;
        public static final int activity_choose_day=0x7f030011;
        public static final int activity_choose_device=0x7f030012;
        public static final int activity_choose_device_sys=0x7f030013;
        public static final int activity_choose_system=0x7f030014;
        public static final int activity_circle_leave=0x7f030015;
        public static final int activity_circle_set=0x7f030016;
        public static final int activity_circle_water=0x7f030017;
        public static final int activity_cirlce_leave=0x7f030018;
        public static final int activity_conn_device=0x7f030019;
        public static final int activity_device_detail=0x7f03001a;
        public static final int activity_family=0x7f03001b;
        public static final int activity_filter_reset=0x7f03001c;
        public static final int activity_forget_first=0x7f03001d;
        public static final int activity_forget_second=0x7f03001e;
        public static final int activity_heating_control=0x7f03001f;
        public static final int activity_heating_high_set=0x7f030020;
        public static final int activity_heating_new=0x7f030021;
        public static final int activity_heating_set=0x7f030022;
        public static final int activity_heating_timer=0x7f030023;
        public static final int activity_home_place=0x7f030024;
        public static final int activity_illustrate=0x7f030025;
        public static final int activity_invite_code_login=0x7f030026;
        public static final int activity_live_or_back=0x7f030027;
        public static final int activity_login=0x7f030028;
        public static final int activity_main=0x7f030029;
        public static final int activity_message=0x7f03002a;
        public static final int activity_my_device=0x7f03002b;
        public static final int activity_my_room=0x7f03002c;
        public static final int activity_new_program=0x7f03002d;
        public static final int activity_one_key=0x7f03002e;
        public static final int activity_one_key_set=0x7f03002f;
        public static final int activity_personal_info=0x7f030030;
        public static final int activity_phone=0x7f030031;
        public static final int activity_place_action=0x7f030032;
        public static final int activity_progam_edit=0x7f030033;
        public static final int activity_program_list=0x7f030034;
        public static final int activity_purify_bind=0x7f030035;
        public static final int activity_purify_set=0x7f030036;
        public static final int activity_purify_water=0x7f030037;
        public static final int activity_purifywater_grid=0x7f030038;
        public static final int activity_register=0x7f030039;
        public static final int activity_reset_info=0x7f03003a;
        public static final int activity_reset_pass=0x7f03003b;
        public static final int activity_reset_phone=0x7f03003c;
        public static final int activity_scene_exp=0x7f03003d;
        public static final int activity_scene_set=0x7f03003e;
        public static final int activity_scene_worm_set=0x7f03003f;
        public static final int activity_sensor_set=0x7f030040;
        public static final int activity_sys_device=0x7f030041;
        public static final int activity_test=0x7f030042;
        public static final int activity_weather=0x7f030043;
        public static final int activity_web=0x7f030044;
        public static final int activity_week_control=0x7f030045;
        public static final int activity_welcome=0x7f030046;
        public static final int crop__activity_crop=0x7f030047;
        public static final int crop__layout_done_cancel=0x7f030048;
        public static final int dialog_add_room=0x7f030049;
        public static final int dialog_air_cond_modle=0x7f03004a;
        public static final int dialog_air_cond_reset=0x7f03004b;
        public static final int dialog_air_cond_scene=0x7f03004c;
        public static final int dialog_bind_fengkou=0x7f03004d;
        public static final int dialog_confirm_reset=0x7f03004e;
        public static final int dialog_delete_device=0x7f03004f;
        public static final int dialog_delete_family=0x7f030050;
        public static final int dialog_delete_program=0x7f030051;
        public static final int dialog_delete_room=0x7f030052;
        public static final int dialog_device_onoff=0x7f030053;
        public static final int dialog_execute_scene=0x7f030054;
        public static final int dialog_hjlj=0x7f030055;
        public static final int dialog_is_delete=0x7f030056;
        public static final int dialog_isopen=0x7f030057;
        public static final int dialog_leave_back=0x7f030058;
        public static final int dialog_normal_update=0x7f030059;
        public static final int dialog_reset_filter=0x7f03005a;
        public static final int dialog_reset_name=0x7f03005b;
        public static final int dialog_reset_room=0x7f03005c;
        public static final int dialog_reset_scene=0x7f03005d;
        public static final int dialog_reset_scene_name=0x7f03005e;
        public static final int dialog_scene_choose=0x7f03005f;
        public static final int dialog_sugg=0x7f030060;
        public static final int fragment_device=0x7f030061;
        public static final int fragment_fast_set=0x7f030062;
        public static final int fragment_main=0x7f030063;
        public static final int fragment_meijing_manager=0x7f030064;
        public static final int fragment_personal_center=0x7f030065;
        public static final int gray_back_title=0x7f030066;
        public static final int gray_title_bar=0x7f030067;
        public static final int item_air_cond=0x7f030068;
        public static final int item_air_cond_add_program=0x7f030069;
        public static final int item_air_cond_grid=0x7f03006a;
        public static final int item_air_cond_program=0x7f03006b;
        public static final int item_air_cond_subtitle=0x7f03006c;
        public static final int item_air_cond_title_sub=0x7f03006d;
        public static final int item_air_sys_grid=0x7f03006e;
        public static final int item_air_sys_subtitle=0x7f03006f;
        public static final int item_choose_image=0x7f030070;
        public static final int item_choose_system=0x7f030071;
        public static final int item_circle_water=0x7f030072;
        public static final int item_circle_water_modle=0x7f030073;
        public static final int item_circlewater_grid=0x7f030074;
        public static final int item_clound_chuan=0x7f030075;
        public static final int item_day_repeat=0x7f030076;
        public static final int item_device=0x7f030077;
        public static final int item_device_grid=0x7f030078;
        public static final int item_device_room=0x7f030079;
        public static final int item_family=0x7f03007a;
        public static final int item_fast_set=0x7f03007b;
        public static final int item_filter_perc=0x7f03007c;
        public static final int item_filter_reset=0x7f03007d;
        public static final int item_future_weather=0x7f03007e;
        public static final int item_heating=0x7f03007f;
        public static final int item_heating_room_device=0x7f030080;
        public static final int item_heating_timer=0x7f030081;
        public static final int item_house=0x7f030082;
        public static final int item_illu=0x7f030083;
        public static final int item_invite_device_child=0x7f030084;
        public static final int item_invite_device_parant=0x7f030085;
        public static final int item_left_menu=0x7f030086;
        public static final int item_main_device=0x7f030087;
        public static final int item_main_place=0x7f030088;
        public static final int item_main_scene=0x7f030089;
        public static final int item_main_system=0x7f03008a;
        public static final int item_menu=0x7f03008b;
        public static final int item_message=0x7f03008c;
        public static final int item_my_device=0x7f03008d;
        public static final int item_my_device_child=0x7f03008e;
        public static final int item_my_device_parent=0x7f03008f;
        public static final int item_my_family=0x7f030090;
        public static final int item_program=0x7f030091;
        public static final int item_puri_title=0x7f030092;
        public static final int item_purify=0x7f030093;
        public static final int item_purify_water=0x7f030094;
        public static final int item_reset_house=0x7f030095;
        public static final int item_room=0x7f030096;
        public static final int item_scene_modle_choose=0x7f030097;
        public static final int item_scene_set=0x7f030098;
        public static final int item_select_device=0x7f030099;
        public static final int item_sensor_choose=0x7f03009a;
        public static final int item_sys_device=0x7f03009b;
        public static final int item_system_device=0x7f03009c;
        public static final int item_week_repeat=0x7f03009d;
        public static final int item_xinfeng_chuangan=0x7f03009e;
        public static final int jpush_popwin_layout=0x7f03009f;
        public static final int jpush_webview_layout=0x7f0300a0;
        public static final int list_footer=0x7f0300a1;
        public static final int list_header=0x7f0300a2;
        public static final int popup_add_device=0x7f0300a3;
        public static final int popup_add_timer=0x7f0300a4;
        public static final int popup_choose_image=0x7f0300a5;
        public static final int popup_close_scene=0x7f0300a6;
        public static final int popup_first_start=0x7f0300a7;
        public static final int popup_house=0x7f0300a8;
        public static final int popup_house_choose=0x7f0300a9;
        public static final int popup_invite=0x7f0300aa;
        public static final int popup_repeat_date=0x7f0300ab;
        public static final int popup_sonsor_choose=0x7f0300ac;
        public static final int popup_temp_choose=0x7f0300ad;
        public static final int popup_weaather=0x7f0300ae;
        public static final int progress_dialog=0x7f0300af;
        public static final int pull_to_refresh_header_horizontal=0x7f0300b0;
        public static final int pull_to_refresh_header_vertical=0x7f0300b1;
        public static final int push_click_dialog=0x7f0300b2;
        public static final int push_notify=0x7f0300b3;
        public static final int trans_title_bar=0x7f0300b4;
        public static final int tt_test=0x7f0300b5;
        public static final int view_air_conditioning=0x7f0300b6;
        public static final int view_air_sys=0x7f0300b7;
        public static final int view_location=0x7f0300b8;
        public static final int view_weather=0x7f0300b9;
        public static final int white_title_bar=0x7f0300ba;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int about_meijing=0x7f080132;
        public static final int active=0x7f080174;
        public static final int add=0x7f08016e;
        public static final int add_action=0x7f080063;
        public static final int add_address=0x7f0800b5;
        public static final int add_device=0x7f080028;
        public static final int add_room=0x7f0800d6;
        public static final int add_scene=0x7f080029;
        public static final int add_success=0x7f0800e1;
        public static final int add_time_please=0x7f0801ab;
        public static final int added_scene=0x7f0800e2;
        public static final int address=0x7f0800bd;
        public static final int address_1=0x7f0800af;
        public static final int address_2=0x7f0800b0;
        public static final int address_3=0x7f0800b1;
        public static final int address_4=0x7f0800b2;
        public static final int address_5=0x7f0800b3;
        public static final int address_6=0x7f0800b4;
        public static final int address_cofirm=0x7f080162;
        public static final int aggree=0x7f08003b;
        public static final int air_cond_speed_1=0x7f0801c1;
        public static final int air_cond_speed_2=0x7f0801c2;
        public static final int air_cond_speed_3=0x7f0801c3;
        public static final int air_cond_speed_4=0x7f0801c4;
        public static final int air_onditioning=0x7f080184;
        public static final int air_speed=0x7f080188;
        public static final int air_sys_jiaohu=0x7f080220;
        public static final int air_sys_modle_1=0x7f0801c9;
        public static final int air_sys_modle_2=0x7f0801ca;
        public static final int air_sys_speed_0=0x7f0801c8;
        public static final int air_sys_speed_1=0x7f0801c5;
        public static final int air_sys_speed_2=0x7f0801c6;
        public static final int air_sys_speed_3=0x7f0801c7;
        public static final int air_system=0x7f0801b5;
        public static final int all_flow=0x7f08019c;
        public static final int all_not_empty=0x7f0800bc;
        public static final int all_run_time=0x7f08019e;
        public static final int all_water=0x7f0801ae;
        public static final int app_name=0x7f080006;
        public static final int appoint=0x7f08003c;
        public static final int appoint_=0x7f08003d;
        public static final int are_you_sure=0x7f0801fc;
        public static final int auto_modle=0x7f080190;
        public static final int back_temp=0x7f080127;
        public static final int bind=0x7f0800a1;
        public static final int bind_cgq=0x7f0801d4;
        public static final int bind_device_fail=0x7f080105;
        public static final int bind_fail=0x7f08021c;
        public static final int bind_fengkou=0x7f080211;
        public static final int bind_fengkou_1=0x7f080212;
        public static final int bind_fengkou_2=0x7f080213;
        public static final int bind_sensor=0x7f080217;
        public static final int bind_success=0x7f08021d;
        public static final int birthday=0x7f08005c;
        public static final int book_room=0x7f080073;
        public static final int can_go_out=0x7f0801cd;
        public static final int cancle=0x7f080086;
        public static final int cannot_choose_this_time=0x7f080175;
        public static final int cannot_get_temp=0x7f08012d;
        public static final int cannot_use=0x7f080112;
        public static final int cannot_use_sd=0x7f080229;
        public static final int cell_ge=0x7f080022;
        public static final int center_purify_water=0x7f0801a5;
        public static final int center_soft_water=0x7f0801a4;
        public static final int check_new_version=0x7f08022f;
        public static final int choose=0x7f0800f7;
        public static final int choose_birthday=0x7f08014f;
        public static final int choose_date=0x7f080113;
        public static final int choose_device_modle=0x7f0801ac;
        public static final int choose_device_type=0x7f08009f;
        public static final int choose_image_like=0x7f08005f;
        public static final int choose_mac=0x7f080023;
        public static final int choose_onoff=0x7f08019a;
        public static final int choose_pp_first=0x7f080198;
        public static final int choose_temp=0x7f08021e;
        public static final int choose_week_exe=0x7f08009e;
        public static final int chuangan_reset=0x7f0801d0;
        public static final int chuanganmac=0x7f0801ce;
        public static final int chunshui_tds=0x7f080202;
        public static final int circle_=0x7f0801ef;
        public static final int circle_close=0x7f0801ee;
        public static final int circle_modle_1=0x7f0801dc;
        public static final int circle_modle_2=0x7f0801dd;
        public static final int circle_modle_3=0x7f0801de;
        public static final int circle_modle_4=0x7f0801df;
        public static final int circle_off=0x7f0801ed;
        public static final int circle_on=0x7f0801ec;
        public static final int circle_switch=0x7f0801f1;
        public static final int click_add_device=0x7f080027;
        public static final int click_address=0x7f080158;
        public static final int close=0x7f0801e6;
        public static final int close_=0x7f0801f0;
        public static final int close_heating=0x7f080173;
        public static final int close_scene=0x7f080172;
        public static final int co2=0x7f08006e;
        public static final int co2_=0x7f08006f;
        public static final int complete=0x7f080047;
        public static final int confirm=0x7f080054;
        public static final int confirm_pass=0x7f080043;
        public static final int conn_device=0x7f080152;
        public static final int conn_ing=0x7f080231;
        public static final int control_center=0x7f08001c;
        public static final int crop__cancel=0x7f080014;
        public static final int crop__done=0x7f080013;
        public static final int crop__pick_error=0x7f080012;
        public static final int crop__saving=0x7f080010;
        public static final int crop__wait=0x7f080011;
        public static final int curr_sensor=0x7f080218;
        public static final int curr_speed=0x7f0801c0;
        public static final int curr_water_temp=0x7f0801af;
        public static final int current_phone=0x7f080050;
        public static final int current_phone_=0x7f0800d2;
        public static final int current_room=0x7f080185;
        public static final int current_scene_actived=0x7f080182;
        public static final int current_temp=0x7f080065;
        public static final int current_water_temp=0x7f0801ea;
        public static final int custom=0x7f080060;
        public static final int custom_scene=0x7f080061;
        public static final int danyuan=0x7f0800c2;
        public static final int day_0=0x7f080097;
        public static final int day_1=0x7f080098;
        public static final int day_2=0x7f080099;
        public static final int day_3=0x7f08009a;
        public static final int day_4=0x7f08009b;
        public static final int day_5=0x7f08009c;
        public static final int day_6=0x7f08009d;
        public static final int deivce_type_1=0x7f0800d1;
        public static final int delete_success=0x7f08013e;
        public static final int device=0x7f080068;
        public static final int device_=0x7f08002a;
        public static final int device_bind=0x7f0800a0;
        public static final int device_bind_success=0x7f0800ff;
        public static final int device_brand=0x7f0800ef;
        public static final int device_choose=0x7f080064;
        public static final int device_identifier=0x7f0800ee;
        public static final int device_info=0x7f0801bc;
        public static final int device_linked=0x7f080153;
        public static final int device_list=0x7f0801ba;
        public static final int device_list_detail=0x7f0801bb;
        public static final int device_normal=0x7f080186;
        public static final int device_not_normal=0x7f080199;
        public static final int device_not_open=0x7f0800db;
        public static final int device_num=0x7f0800ad;
        public static final int device_off=0x7f080197;
        public static final int device_offline=0x7f0801f2;
        public static final int device_on=0x7f080196;
        public static final int device_status=0x7f080129;
        public static final int device_switch=0x7f080025;
        public static final int device_system_type=0x7f0800f8;
        public static final int device_type=0x7f0800f3;
        public static final int device_type_1=0x7f080168;
        public static final int device_type_2=0x7f080169;
        public static final int device_type_3=0x7f08016a;
        public static final int device_type_4=0x7f08016b;
        public static final int device_type_5=0x7f08016c;
        public static final int distace_set=0x7f08012a;
        public static final int dong=0x7f0800c1;
        public static final int edit=0x7f080089;
        public static final int end_must_end_start=0x7f080177;
        public static final int end_purify_water=0x7f0801a3;
        public static final int end_time=0x7f08008b;
        public static final int enter=0x7f080167;
        public static final int exe_time=0x7f080203;
        public static final int family=0x7f08004a;
        public static final int family_address=0x7f08016f;
        public static final int family_manager=0x7f0800a7;
        public static final int family_set_distance=0x7f080170;
        public static final int fanghao=0x7f0800c5;
        public static final int fast_set=0x7f0801d6;
        public static final int fenduo_modle_1=0x7f0801fe;
        public static final int fenduo_modle_2=0x7f0801ff;
        public static final int fenduo_modle_3=0x7f080200;
        public static final int filter_1=0x7f08020c;
        public static final int filter_2=0x7f08020d;
        public static final int filter_3=0x7f08020e;
        public static final int filter_4=0x7f08020f;
        public static final int filter_5=0x7f080210;
        public static final int filter_bw=0x7f0801fb;
        public static final int filter_bw_reset=0x7f0801fa;
        public static final int filter_element_surplus=0x7f08019f;
        public static final int filter_reset=0x7f080226;
        public static final int fiter=0x7f0801a6;
        public static final int forget_pass=0x7f080037;
        public static final int fuji_bind=0x7f08021f;
        public static final int fuji_bind_1=0x7f080221;
        public static final int fuji_bind_2=0x7f080222;
        public static final int fuji_bind_3=0x7f080223;
        public static final int fuji_bind_4=0x7f080224;
        public static final int get_one_message=0x7f080227;
        public static final int get_one_new_message=0x7f080228;
        public static final int get_worm=0x7f080070;
        public static final int go_add_address=0x7f0800be;
        public static final int go_back=0x7f080031;
        public static final int go_home=0x7f080125;
        public static final int go_modle=0x7f0801f8;
        public static final int go_room=0x7f0801fd;
        public static final int go_set=0x7f080107;
        public static final int go_speed=0x7f0801f6;
        public static final int hao=0x7f0800c4;
        public static final int has_account=0x7f08003f;
        public static final int heating_control=0x7f08017f;
        public static final int heating_model_1=0x7f080159;
        public static final int heating_model_11=0x7f08015d;
        public static final int heating_model_2=0x7f08015a;
        public static final int heating_model_22=0x7f08015e;
        public static final int heating_model_3=0x7f08015b;
        public static final int heating_model_33=0x7f08015f;
        public static final int heating_model_4=0x7f08015c;
        public static final int heating_model_44=0x7f080160;
        public static final int heating_type_1=0x7f08007a;
        public static final int heating_type_2=0x7f08007b;
        public static final int heating_type_3=0x7f08007c;
        public static final int heating_type_4=0x7f08007d;
        public static final int heating_type_5=0x7f08007e;
        public static final int heating_type_6=0x7f08007f;
        public static final int high_temp_set=0x7f080108;
        public static final int hint_address_1=0x7f0800b6;
        public static final int hint_address_2=0x7f0800b7;
        public static final int hint_address_3=0x7f0800b8;
        public static final int hint_address_4=0x7f0800b9;
        public static final int hint_address_5=0x7f0800ba;
        public static final int hint_address_6=0x7f0800bb;
        public static final int hint_con_pass=0x7f080058;
        public static final int hint_device_identifier=0x7f0800f0;
        public static final int hint_device_type=0x7f0800f4;
        public static final int hint_input_new_pass=0x7f080057;
        public static final int hint_input_newpass=0x7f080045;
        public static final int hint_input_pass=0x7f080034;
        public static final int hint_input_pass_again=0x7f080046;
        public static final int hint_input_phone=0x7f080033;
        public static final int hint_input_verify=0x7f080044;
        public static final int hint_invite_code_=0x7f0800ce;
        public static final int hint_mac_address=0x7f0800f2;
        public static final int hint_new_phone=0x7f08010c;
        public static final int hint_old_pass=0x7f080056;
        public static final int hint_sugg=0x7f08017b;
        public static final int hint_wifi_name=0x7f0800e6;
        public static final int hint_wifi_pass=0x7f0800e7;
        public static final int home_num=0x7f08005e;
        public static final int home_place=0x7f080161;
        public static final int homenum=0x7f0800bf;
        public static final int hot_water=0x7f0801ad;
        public static final int hot_water_hand=0x7f0801b1;
        public static final int hot_water_set=0x7f0801e8;
        public static final int hot_water_study=0x7f0801b3;
        public static final int hot_water_temp=0x7f0801e9;
        public static final int hot_water_timer=0x7f0801b0;
        public static final int hot_water_warm=0x7f0801b2;
        public static final int hour=0x7f08008f;
        public static final int huanqi=0x7f080191;
        public static final int humi=0x7f08006c;
        public static final int humidity=0x7f08006b;
        public static final int illustrate=0x7f080084;
        public static final int inner_pm25=0x7f0801b6;
        public static final int input_birthday=0x7f0800eb;
        public static final int input_content=0x7f08017c;
        public static final int input_mac=0x7f0800fe;
        public static final int input_pass=0x7f0800ac;
        public static final int input_phone_get_add=0x7f08022b;
        public static final int input_phone_please=0x7f0800a9;
        public static final int input_qq=0x7f0800ea;
        public static final int input_room_name=0x7f0800d7;
        public static final int input_username=0x7f0800e9;
        public static final int input_verify=0x7f0800ab;
        public static final int input_wifi_name_pass=0x7f0800e8;
        public static final int input_wright_phone=0x7f0800aa;
        public static final int input_your_info=0x7f0800ed;
        public static final int intelligence_place=0x7f08001a;
        public static final int invaite_family=0x7f080059;
        public static final int invite_code=0x7f080039;
        public static final int invite_code_=0x7f0800cd;
        public static final int invite_register=0x7f0800cc;
        public static final int is_back=0x7f080138;
        public static final int is_delete=0x7f0801a1;
        public static final int is_delete_device=0x7f080141;
        public static final int is_delete_family=0x7f08013c;
        public static final int is_delete_program=0x7f08013d;
        public static final int is_delete_room=0x7f0800da;
        public static final int is_ex_this_scene=0x7f080134;
        public static final int is_leave=0x7f080137;
        public static final int is_reset=0x7f0801b8;
        public static final int isopen_1=0x7f0801d1;
        public static final int isopen_2=0x7f0801d2;
        public static final int jiaohu_fail=0x7f080206;
        public static final int jiaohu_success=0x7f080205;
        public static final int jieneng_temp=0x7f08010f;
        public static final int jump_=0x7f080077;
        public static final int kongjing_cannot_set=0x7f0801d5;
        public static final int leave_home=0x7f080126;
        public static final int leave_modle=0x7f0801f9;
        public static final int leave_speed=0x7f0801f7;
        public static final int leave_temp=0x7f080128;
        public static final int led_deng=0x7f08010d;
        public static final int live_or_go=0x7f080109;
        public static final int living_room=0x7f080072;
        public static final int ljhj=0x7f0801e4;
        public static final int loading=0x7f080230;
        public static final int login=0x7f080036;
        public static final int lou=0x7f0800c3;
        public static final int mac_address=0x7f0800f1;
        public static final int mac_choose_1=0x7f080214;
        public static final int mac_choose_2=0x7f080215;
        public static final int mac_choose_3=0x7f080216;
        public static final int make_code=0x7f080187;
        public static final int make_worm=0x7f080102;
        public static final int manager=0x7f080140;
        public static final int meijing_device=0x7f080015;
        public static final int meijing_home=0x7f080016;
        public static final int meijing_kefu=0x7f080133;
        public static final int meijing_manager=0x7f080017;
        public static final int mess_notice=0x7f08001e;
        public static final int message_center=0x7f080135;
        public static final int modle=0x7f0801aa;
        public static final int modle_0=0x7f08018a;
        public static final int modle_1=0x7f08018b;
        public static final int modle_2=0x7f08018c;
        public static final int modle_3=0x7f08018d;
        public static final int modle_4=0x7f08018e;
        public static final int modle_5=0x7f08018f;
        public static final int modle_switch=0x7f080026;
        public static final int must_choose_time=0x7f080176;
        public static final int must_chuanganmac=0x7f0801cf;
        public static final int my_device=0x7f080049;
        public static final int my_room=0x7f0800d5;
        public static final int net_error=0x7f080234;
        public static final int new_device_set=0x7f080087;
        public static final int new_pass=0x7f080042;
        public static final int new_phone=0x7f08010b;
        public static final int next=0x7f080040;
        public static final int no=0x7f080219;
        public static final int no_curret_time=0x7f08012f;
        public static final int no_data=0x7f080080;
        public static final int no_device=0x7f08001b;
        public static final int no_device_scene=0x7f0801a2;
        public static final int no_device_type_info=0x7f0800fa;
        public static final int no_leave_data=0x7f080130;
        public static final int no_location=0x7f080165;
        public static final int no_location_permission=0x7f080163;
        public static final int no_meeage=0x7f080136;
        public static final int no_out_data=0x7f0801cb;
        public static final int no_permission=0x7f08022a;
        public static final int no_permission_to_regis=0x7f08022c;
        public static final int no_place_info=0x7f0800f9;
        public static final int no_search_res=0x7f080181;
        public static final int no_sensor=0x7f08021a;
        public static final int no_sensor_data=0x7f08021b;
        public static final int no_service_url=0x7f0801e2;
        public static final int normal=0x7f080069;
        public static final int not_add_scene=0x7f0800df;
        public static final int not_frozen_temp=0x7f080110;
        public static final int not_go_out=0x7f0801cc;
        public static final int not_know=0x7f08012b;
        public static final int not_login=0x7f080019;
        public static final int not_login_=0x7f0800dc;
        public static final int not_make_worm=0x7f080103;
        public static final int not_manager=0x7f080114;
        public static final int not_open=0x7f08016d;
        public static final int not_set=0x7f0801b4;
        public static final int off=0x7f080075;
        public static final int offline=0x7f0801e1;
        public static final int old_pass=0x7f080055;
        public static final int on=0x7f080074;
        public static final int one=0x7f08008c;
        public static final int one_key_com=0x7f0801e3;
        public static final int one_key_list=0x7f080204;
        public static final int one_key_set=0x7f080078;
        public static final int online=0x7f0801e0;
        public static final int open=0x7f0801e5;
        public static final int open_=0x7f0801f3;
        public static final int open_later=0x7f080106;
        public static final int operate_fail=0x7f080156;
        public static final int operate_success=0x7f080157;
        public static final int out_active=0x7f0801bf;
        public static final int out_again=0x7f08001d;
        public static final int out_login=0x7f08004f;
        public static final int out_temp=0x7f08010e;
        public static final int p2refresh_doing_end_refresh=0x7f08000e;
        public static final int p2refresh_doing_head_refresh=0x7f08000d;
        public static final int p2refresh_end_click_load_more=0x7f08000a;
        public static final int p2refresh_end_load_more=0x7f080008;
        public static final int p2refresh_end_no_more=0x7f080009;
        public static final int p2refresh_head_load_more=0x7f080007;
        public static final int p2refresh_pull_to_refresh=0x7f08000c;
        public static final int p2refresh_refresh_lasttime=0x7f08000f;
        public static final int p2refresh_release_refresh=0x7f08000b;
        public static final int pass=0x7f0800cf;
        public static final int pass_not_same=0x7f0800d4;
        public static final int pass_reset_success=0x7f0800d3;
        public static final int peiwang_fail=0x7f080024;
        public static final int personal_center=0x7f080018;
        public static final int personal_info=0x7f08004e;
        public static final int phone_=0x7f08004c;
        public static final int phone_num=0x7f08004b;
        public static final int place=0x7f0800f5;
        public static final int please_add_address=0x7f0800c6;
        public static final int please_choose=0x7f0800f6;
        public static final int please_choose_date=0x7f0801a9;
        public static final int please_click_cir=0x7f0801d3;
        public static final int please_confirm_pass=0x7f0800ca;
        public static final int please_input_invite=0x7f0800d0;
        public static final int pm2=0x7f08006d;
        public static final int pm_25=0x7f080154;
        public static final int program_model=0x7f080111;
        public static final int puity_=0x7f08020a;
        public static final int puity_perc=0x7f080209;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int pump_close=0x7f0801e7;
        public static final int purify_surplus_1=0x7f0801d7;
        public static final int purify_surplus_2=0x7f0801d8;
        public static final int purify_surplus_3=0x7f0801d9;
        public static final int purify_surplus_4=0x7f0801da;
        public static final int purify_surplus_5=0x7f0801db;
        public static final int purify_use_time=0x7f0801a0;
        public static final int purify_water=0x7f08019b;
        public static final int qi=0x7f0800c0;
        public static final int qq=0x7f08005d;
        public static final int reget=0x7f0800a8;
        public static final int register=0x7f080032;
        public static final int register_=0x7f08003e;
        public static final int register_account=0x7f080038;
        public static final int register_success=0x7f0800c8;
        public static final int repeat=0x7f080088;
        public static final int reset=0x7f080183;
        public static final int reset_device_name=0x7f080082;
        public static final int reset_filter=0x7f08020b;
        public static final int reset_image=0x7f08005a;
        public static final int reset_info=0x7f0800ec;
        public static final int reset_pass=0x7f08004d;
        public static final int reset_phone=0x7f080052;
        public static final int reset_phone_=0x7f080053;
        public static final int reset_phone_notice=0x7f080051;
        public static final int reset_room=0x7f080225;
        public static final int reset_room_name=0x7f0800d8;
        public static final int reset_room_name_=0x7f0800d9;
        public static final int reset_success=0x7f0800cb;
        public static final int reset_success_=0x7f0801b9;
        public static final int resolve_error=0x7f080233;
        public static final int return_iofo_error=0x7f080232;
        public static final int room_=0x7f080151;
        public static final int room_temp=0x7f08006a;
        public static final int room_temp_=0x7f080066;
        public static final int ruanshuiyan=0x7f0801a8;
        public static final int run=0x7f0801b7;
        public static final int save=0x7f0800de;
        public static final int scan=0x7f08002b;
        public static final int scene_action=0x7f080062;
        public static final int scene_name=0x7f0800e0;
        public static final int scene_operate=0x7f0800dd;
        public static final int scene_set=0x7f080079;
        public static final int scene_temp=0x7f080155;
        public static final int search=0x7f080180;
        public static final int select_device=0x7f080166;
        public static final int select_system=0x7f080171;
        public static final int send_invite_code=0x7f0800a6;
        public static final int send_success=0x7f080101;
        public static final int service_center=0x7f080021;
        public static final int servie_phone=0x7f080179;
        public static final int set=0x7f080081;
        public static final int set_add_first=0x7f08008e;
        public static final int set_center=0x7f080020;
        public static final int set_house_fail=0x7f080030;
        public static final int set_house_succ=0x7f080035;
        public static final int set_new_pass=0x7f080048;
        public static final int set_success=0x7f08012e;
        public static final int set_temp=0x7f0800e3;
        public static final int set_temp_1=0x7f080150;
        public static final int set_to=0x7f080076;
        public static final int set_water_temp=0x7f0801eb;
        public static final int sir_sys_ll_1=0x7f08002c;
        public static final int sir_sys_ll_2=0x7f08002d;
        public static final int sir_sys_ll_3=0x7f08002e;
        public static final int sir_sys_ll_4=0x7f08002f;
        public static final int sleep_room=0x7f080071;
        public static final int source=0x7f080144;
        public static final int speed_0=0x7f080192;
        public static final int speed_1=0x7f080193;
        public static final int speed_2=0x7f080194;
        public static final int speed_3=0x7f080195;
        public static final int start_time=0x7f08008a;
        public static final int sugg=0x7f08017a;
        public static final int sugg_up=0x7f08017d;
        public static final int switch_back=0x7f0801f4;
        public static final int switch_btn=0x7f080189;
        public static final int switch_leave=0x7f0801f5;
        public static final int switch_on_off=0x7f080131;
        public static final int sys_info=0x7f0801bd;
        public static final int system_0=0x7f0800a2;
        public static final int system_1=0x7f0800a3;
        public static final int system_2=0x7f0800a4;
        public static final int system_3=0x7f0800a5;
        public static final int temp=0x7f08008d;
        public static final int temp_du=0x7f08013b;
        public static final int temp_line=0x7f08010a;
        public static final int temp_mark=0x7f080067;
        public static final int this_cannot_use=0x7f08012c;
        public static final int time=0x7f080120;
        public static final int time_1=0x7f080121;
        public static final int time_2=0x7f080122;
        public static final int time_3=0x7f080123;
        public static final int time_4=0x7f080124;
        public static final int time_across=0x7f08017e;
        public static final int time_out=0x7f080100;
        public static final int time_section_1=0x7f08011c;
        public static final int time_section_2=0x7f08011d;
        public static final int time_section_3=0x7f08011e;
        public static final int time_section_4=0x7f08011f;
        public static final int timer_temp=0x7f080083;
        public static final int total_puity=0x7f080207;
        public static final int total_puity_ruan=0x7f080208;
        public static final int total_ruanshui=0x7f0801be;
        public static final int type_place_no_brand=0x7f0800fc;
        public static final int type_place_no_model=0x7f0800fd;
        public static final int type_place_not_empty=0x7f0800fb;
        public static final int unbind=0x7f0800ae;
        public static final int unbind_success=0x7f08013f;
        public static final int update=0x7f08022e;
        public static final int update_download=0x7f080178;
        public static final int update_notice=0x7f08022d;
        public static final int update_time=0x7f080145;
        public static final int use_illu=0x7f080085;
        public static final int user_name=0x7f08005b;
        public static final int verify=0x7f080041;
        public static final int verify_code=0x7f08003a;
        public static final int verify_error=0x7f0800c7;
        public static final int verify_sended_your_phone=0x7f080235;
        public static final int version=0x7f08001f;
        public static final int warning=0x7f0801a7;
        public static final int water_flow=0x7f08019d;
        public static final int weather=0x7f080139;
        public static final int weather_day_0=0x7f08014d;
        public static final int weather_day_1=0x7f080146;
        public static final int weather_day_2=0x7f080147;
        public static final int weather_day_3=0x7f080148;
        public static final int weather_day_4=0x7f080149;
        public static final int weather_day_5=0x7f08014a;
        public static final int weather_day_6=0x7f08014b;
        public static final int weather_day_7=0x7f08014c;
        public static final int weather_format=0x7f08013a;
        public static final int weather_hum=0x7f080142;
        public static final int weather_qua=0x7f080143;
        public static final int week=0x7f08014e;
        public static final int week_0=0x7f080090;
        public static final int week_1=0x7f080091;
        public static final int week_2=0x7f080092;
        public static final int week_3=0x7f080093;
        public static final int week_4=0x7f080094;
        public static final int week_5=0x7f080095;
        public static final int week_6=0x7f080096;
        public static final int week_day_1=0x7f080115;
        public static final int week_day_2=0x7f080116;
        public static final int week_day_3=0x7f080117;
        public static final int week_day_4=0x7f080118;
        public static final int week_day_5=0x7f080119;
        public static final int week_day_6=0x7f08011a;
        public static final int week_day_7=0x7f08011b;
        public static final int wifi_name=0x7f0800e4;
        public static final int wifi_pass=0x7f0800e5;
        public static final int wind_speed=0x7f080104;
        public static final int worm=0x7f080164;
        public static final int your_phone_num=0x7f0800c9;
        public static final int yuanshui_tds=0x7f080201;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int Crop=0x7f0b0002;
        public static final int Crop_ActionButton=0x7f0b0004;
        public static final int Crop_ActionButtonText=0x7f0b0005;
        public static final int Crop_ActionButtonText_Cancel=0x7f0b0007;
        public static final int Crop_ActionButtonText_Done=0x7f0b0006;
        public static final int Crop_DoneCancelBar=0x7f0b0003;
        public static final int CustomDialog=0x7f0b000d;
        public static final int CustomProgressDialog=0x7f0b000e;
        public static final int FullTheme=0x7f0b000a;
        public static final int Main_Bottom_Text=0x7f0b000b;
        public static final int MyDialogStyle=0x7f0b0008;
        public static final int Register_Check_Style=0x7f0b000c;
        public static final int Temp_SeekBar=0x7f0b000f;
        public static final int ThisAppTheme=0x7f0b0009;
    }
    public static final class styleable {
        /**
         * <p>Attributes that can be used with a CropImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CropImageView_highlightColor com.galmera.meijing:highlightColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CropImageView_showCircle com.galmera.meijing:showCircle}</code></td><td></td></tr>
         * <tr><td><code>{@link #CropImageView_showHandles com.galmera.meijing:showHandles}</code></td><td></td></tr>
         * <tr><td><code>{@link #CropImageView_showThirds com.galmera.meijing:showThirds}</code></td><td></td></tr>
         * </table>
         * @see #CropImageView_highlightColor
         * @see #CropImageView_showCircle
         * @see #CropImageView_showHandles
         * @see #CropImageView_showThirds
         */
        public static final int[] CropImageView = {
                0x7f010005, 0x7f010006, 0x7f010007,
                        0x7f010008
        };
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#highlightColor}</code>
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * 
         * @attr name com.galmera.meijing:highlightColor
         */
        public static final int CropImageView_highlightColor=0;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#showCircle}</code>
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * @attr name com.galmera.meijing:showCircle
         */
        public static final int CropImageView_showCircle=2;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#showHandles}</code>
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * @attr name com.galmera.meijing:showHandles
         */
        public static final int CropImageView_showHandles=3;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#showThirds}</code>
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * @attr name com.galmera.meijing:showThirds
         */
        public static final int CropImageView_showThirds=1;
        /**
         * <p>Attributes that can be used with a PullToRefresh.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.galmera.meijing:ptrAdapterViewBackground}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.galmera.meijing:ptrAnimationStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawable com.galmera.meijing:ptrDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.galmera.meijing:ptrDrawableBottom}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.galmera.meijing:ptrDrawableEnd}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.galmera.meijing:ptrDrawableStart}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.galmera.meijing:ptrDrawableTop}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.galmera.meijing:ptrHeaderBackground}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.galmera.meijing:ptrHeaderSubTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.galmera.meijing:ptrHeaderTextAppearance}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.galmera.meijing:ptrHeaderTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.galmera.meijing:ptrListViewExtrasEnabled}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrMode com.galmera.meijing:ptrMode}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.galmera.meijing:ptrOverScroll}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.galmera.meijing:ptrRefreshableViewBackground}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.galmera.meijing:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.galmera.meijing:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.galmera.meijing:ptrShowIndicator}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.galmera.meijing:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
         * </table>
         * @see #PullToRefresh_ptrAdapterViewBackground
         * @see #PullToRefresh_ptrAnimationStyle
         * @see #PullToRefresh_ptrDrawable
         * @see #PullToRefresh_ptrDrawableBottom
         * @see #PullToRefresh_ptrDrawableEnd
         * @see #PullToRefresh_ptrDrawableStart
         * @see #PullToRefresh_ptrDrawableTop
         * @see #PullToRefresh_ptrHeaderBackground
         * @see #PullToRefresh_ptrHeaderSubTextColor
         * @see #PullToRefresh_ptrHeaderTextAppearance
         * @see #PullToRefresh_ptrHeaderTextColor
         * @see #PullToRefresh_ptrListViewExtrasEnabled
         * @see #PullToRefresh_ptrMode
         * @see #PullToRefresh_ptrOverScroll
         * @see #PullToRefresh_ptrRefreshableViewBackground
         * @see #PullToRefresh_ptrRotateDrawableWhilePulling
         * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
         * @see #PullToRefresh_ptrShowIndicator
         * @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
                0x7f010009, 0x7f01000a, 0x7f01000b,
                        0x7f01000c, 0x7f01000d, 0x7f01000e,
                        0x7f01000f, 0x7f010010, 0x7f010011,
                        0x7f010012, 0x7f010013, 0x7f010014,
                        0x7f010015, 0x7f010016, 0x7f010017,
                        0x7f010018, 0x7f010019, 0x7f01001a,
                        0x7f01001b
        };
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrAdapterViewBackground}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrAnimationStyle}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrDrawable}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable=6;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrDrawableBottom}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrDrawableEnd}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrDrawableStart}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrDrawableTop}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrHeaderBackground}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrHeaderSubTextColor}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrHeaderTextAppearance}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrHeaderTextColor}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrListViewExtrasEnabled}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrMode}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrMode
         */
        public static final int PullToRefresh_ptrMode=4;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrOverScroll}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll=9;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrRefreshableViewBackground}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrRotateDrawableWhilePulling}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrScrollingWhileRefreshingEnabled}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrShowIndicator}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator=5;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#ptrSubHeaderTextAppearance}</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name com.galmera.meijing:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /**
         * <p>Attributes that can be used with a RecyclerView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_layoutManager com.galmera.meijing:layoutManager}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_reverseLayout com.galmera.meijing:reverseLayout}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_spanCount com.galmera.meijing:spanCount}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_stackFromEnd com.galmera.meijing:stackFromEnd}</code></td><td></td></tr>
         * </table>
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
                0x010100c4, 0x7f010000, 0x7f010001,
                        0x7f010002, 0x7f010003
        };
        /**
         * <p>This symbol is the offset where the <code>{@link android.R.attr#orientation}</code>
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         * @attr name android:orientation
         */
        public static final int RecyclerView_android_orientation=0;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#layoutManager}</code>
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         * <p>Must be a string value, such as "<code>serif</code>",
         * "<code>sans</code>", or "<code>monospace</code>".
         * 
         * @attr name com.galmera.meijing:layoutManager
         */
        public static final int RecyclerView_layoutManager=1;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#reverseLayout}</code>
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * @attr name com.galmera.meijing:reverseLayout
         */
        public static final int RecyclerView_reverseLayout=3;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#spanCount}</code>
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         * @attr name com.galmera.meijing:spanCount
         */
        public static final int RecyclerView_spanCount=2;
        /**
         * <p>This symbol is the offset where the <code>{@link com.galmera.meijing.R.attr#stackFromEnd}</code>
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * @attr name com.galmera.meijing:stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd=4;
    }
}
