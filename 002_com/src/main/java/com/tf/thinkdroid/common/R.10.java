package com.tf.thinkdroid.common;

public final class R {

    public static final class color {
        public static final int about_accord_text_color=0x7f090008;
        public static final int about_link_background_color=0x7f090007;
        public static final int about_link_text_color=0x7f090006;
        /** 액션바 텍스트 */
        public static final int actionbar_label_color=0x7f090000;
        public static final int background=0x7f09003b;
        public static final int bg_top_menu_end=0x7f090061;
        public static final int bg_top_menu_start=0x7f090060;
        public static final int calc_bg_dark_transparent=0x7f090074;
        public static final int calc_separator=0x7f090073;
        public static final int calc_spinner_item_color=0x7f09006e;
        public static final int calc_tab_title_hidden=0x7f090071;
        public static final int calc_tab_title_newTab=0x7f090072;
        public static final int calc_tab_title_selected=0x7f09006f;
        public static final int calc_tab_title_unselected=0x7f090070;
        public static final int colorchangeview_arrow=0x7f090048;
        public static final int colorchangeview_arrow_border=0x7f090047;
        public static final int colorview_border=0x7f090041;
        public static final int colorview_default_black=0x7f090043;
        public static final int colorview_default_blue=0x7f090044;
        public static final int colorview_default_red=0x7f090045;
        public static final int colorview_default_white=0x7f090042;
        public static final int colorview_default_yellow=0x7f090046;
        public static final int directory_chooser_bg_end=0x7f090050;
        public static final int directory_chooser_bg_start=0x7f09004f;
        public static final int directory_chooser_divider_color=0x7f09004e;
        public static final int directory_chooser_title_color=0x7f090051;
        public static final int filechooser_title=0x7f090065;
        public static final int filelist_background=0x7f09005a;
        public static final int filelist_divider=0x7f09004b;
        public static final int filelist_info_text=0x7f09004d;
        public static final int filelist_text=0x7f09004c;
        public static final int home_menu_text=0x7f09005d;
        public static final int home_menu_text_shadow=0x7f09005e;
        public static final int home_new_text=0x7f09005b;
        public static final int home_new_text_shadow=0x7f09005c;
        public static final int innerline=0x7f09003a;
        public static final int list_item_bg_gradient_end=0x7f090053;
        public static final int list_item_bg_gradient_start=0x7f090052;
        public static final int listchecktext_pressed_textcolor=0x7f09004a;
        public static final int listchecktext_textcolor=0x7f090049;
        public static final int login_remember_text_color=0x7f090059;
        public static final int logo_tf_bg_gradient_end=0x7f090057;
        public static final int logo_tf_bg_gradient_start=0x7f090056;
        public static final int logo_tf_divider=0x7f090058;
        public static final int main_bg_gradient_end=0x7f090055;
        public static final int main_bg_gradient_start=0x7f090054;
        /** 노티피케이션 텍스트*/
        public static final int notification_text_color=0x7f090003;
        public static final int online_banner_text=0x7f090068;
        public static final int online_sign_in=0x7f090069;
        public static final int online_username=0x7f090066;
        public static final int online_welcome=0x7f090067;
        public static final int outline=0x7f090039;
        public static final int pathtext=0x7f090004;
        public static final int pathtext_shadow=0x7f090005;
        /** popupwindow */
        public static final int popupwindow_background_color=0x7f090002;
        public static final int popupwindow_border_color=0x7f090001;
        public static final int recent_list_header_divider=0x7f090064;
        /** Common Drop 다운 리스트 Arrow**/
        public static final int s_drop_popup_arrow=0x7f090014;
        public static final int s_drop_popup_arrow_calc=0x7f090022;
        public static final int s_drop_popup_arrow_show=0x7f090030;
        /** Common Drop 다운 리스트 backgorund color**/
        public static final int s_drop_popup_background=0x7f090013;
        public static final int s_drop_popup_background_calc=0x7f090021;
        public static final int s_drop_popup_background_show=0x7f09002f;
        /** Common Drop 다운 리스트 boder color**/
        public static final int s_drop_popup_border=0x7f090015;
        public static final int s_drop_popup_border_calc=0x7f090023;
        public static final int s_drop_popup_border_show=0x7f090031;
        public static final int s_item_selected_end=0x7f090018;
        public static final int s_item_selected_end_calc=0x7f090026;
        public static final int s_item_selected_end_show=0x7f090034;
        public static final int s_item_selected_start=0x7f090017;
        public static final int s_item_selected_start_calc=0x7f090025;
        public static final int s_item_selected_start_show=0x7f090033;
        public static final int s_outline_disable=0x7f09000f;
        public static final int s_outline_disable_calc=0x7f09001d;
        public static final int s_outline_disable_show=0x7f09002b;
        public static final int s_outline_enable=0x7f09000e;
        public static final int s_outline_enable_calc=0x7f09001c;
        public static final int s_outline_enable_show=0x7f09002a;
        public static final int s_outline_seperate=0x7f090010;
        public static final int s_outline_seperate_calc=0x7f09001e;
        public static final int s_outline_seperate_show=0x7f09002c;
        public static final int s_seperate=0x7f090016;
        public static final int s_seperate_calc=0x7f090024;
        public static final int s_seperate_show=0x7f090032;
        public static final int s_tab_background_gradient_end=0x7f09000d;
        public static final int s_tab_background_gradient_start=0x7f09000c;
        /** Common Tab 선택 텍스트 */
        public static final int s_tab_name_selected=0x7f09000a;
        public static final int s_tab_name_selected_calc=0x7f09001a;
        public static final int s_tab_name_selected_show=0x7f090028;
        /** Common Tab 구분선*/
        public static final int s_tab_name_seperate=0x7f090009;
        public static final int s_tab_name_seperate_calc=0x7f090019;
        public static final int s_tab_name_seperate_show=0x7f090027;
        /** Common Tab 미선택 텍스트 */
        public static final int s_tab_name_unselected=0x7f09000b;
        public static final int s_tab_name_unselected_calc=0x7f09001b;
        public static final int s_tab_name_unselected_show=0x7f090029;
        public static final int s_text_disable=0x7f090012;
        public static final int s_text_disable_calc=0x7f090020;
        public static final int s_text_disable_show=0x7f09002e;
        public static final int s_text_enable=0x7f090011;
        public static final int s_text_enable_calc=0x7f09001f;
        public static final int s_text_enable_show=0x7f09002d;
        public static final int slide_handle_text=0x7f09005f;
        public static final int sp_inner_separator=0x7f090036;
        public static final int sp_outer_border=0x7f090035;
        /** action mode 화면 의 선택되었을때 생기는 배경색 */
        public static final int sp_sub_tabaction_pressed=0x7f090038;
        /** 액션모드 컨텐츠의 배경 */
        public static final int sp_tabaction_content_bg=0x7f090037;
        public static final int template_title_calc_color=0x7f09006b;
        public static final int template_title_show_color=0x7f09006c;
        public static final int template_title_write_color=0x7f09006a;
        public static final int textsub_arrow=0x7f09003d;
        public static final int textsub_arrow_border=0x7f09003c;
        public static final int textsub_defalt_background=0x7f09003f;
        public static final int textsub_pressed_background=0x7f090040;
        public static final int textsub_text_color=0x7f09003e;
        public static final int top_menu_fade_out=0x7f090063;
        /** 더보기 버튼 텍스트 */
        public static final int top_menu_text=0x7f090062;
        public static final int transparent=0x7f09006d;

    }

    public static final class attr {
        public static final int allowSingleTap = 0x7f010003;
        public static final int animateOnClick = 0x7f010004;
        public static final int animationDuration = 0x7f010008;
        public static final int bottomOffset = 0x7f010001;
        public static final int closedHandle = 0x7f01000b;
        public static final int content = 0x7f010006;
        public static final int handle = 0x7f010005;
        public static final int openedHandle = 0x7f01000a;
        public static final int orientation = 0x7f010000;
        public static final int position = 0x7f010009;
        public static final int spacing = 0x7f010007;
        public static final int topOffset = 0x7f010002;
    }

    public static final class array {
        public static final int back_key_entries=0x7f0d0002;
        public static final int calc_font_sizes=0x7f0d000a;
        public static final int calc_zoom_values=0x7f0d0009;
        public static final int calc_indent_sizes=0x7f0d000b;
        public static final int calc_func_categories=0x7f0d000c;
        public static final int colorchooser_standard_color_name=0x7f0d0001;
        public static final int colorchooser_standard_color_value=0x7f0d0000;
        public static final int download_dir_entries=0x7f0d0003;
        public static final int manager_filetype_name=0x7f0d0006;
        public static final int manager_newitem=0x7f0d0005;
        public static final int manager_sortby=0x7f0d0004;
        public static final int manager_upload_destination=0x7f0d0007;
        public static final int manager_upload_destination_tfs=0x7f0d0008;
        public static final int write_display_modes=0x7f0d000d;
        public static final int write_style_bold=0x7f0d0010;
        public static final int write_style_italic=0x7f0d0011;
        public static final int write_style_property=0x7f0d000f;
        public static final int write_style_property_after=0x7f0d0013;
        public static final int write_style_property_before=0x7f0d0014;
        public static final int write_style_property_border=0x7f0d0017;
        public static final int write_style_property_color=0x7f0d0018;
        public static final int write_style_property_line=0x7f0d0015;
        public static final int write_style_property_linerule=0x7f0d0016;
        public static final int write_style_property_outline=0x7f0d0012;
        public static final int write_style_size=0x7f0d000e;
    }

    public static final class anim {
        public static final int show_slide_in_bottom=0x7f040000;
        public static final int show_slide_in_left=0x7f040001;
        public static final int show_slide_in_right=0x7f040002;
        public static final int show_slide_in_top=0x7f040003;
        public static final int show_slide_out_bottom=0x7f040004;
        public static final int show_slide_out_left=0x7f040005;
        public static final int show_slide_out_right=0x7f040006;
        public static final int show_slide_out_top=0x7f040007;
    }
}
