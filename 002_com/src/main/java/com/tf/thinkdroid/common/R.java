package com.tf.thinkdroid.common;

/**
 * Resource ID constants.
 */
public final class R {
    public static final class styleable {

	

public static final int[] CompoundButton = {
    android.R.attr.button
};

public static final int CompoundButton_android_button = 0;


public static final int[] DrawableFlowView = {
    android.R.attr.orientation,
    0x7f010007
};

public static final int DrawableFlowView_android_orientation = 0;

public static final int DrawableFlowView_spacing = 1;


public static final int[] ShowSlidingDrawer = {
    0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
};

public static final int ShowSlidingDrawer_animationDuration = 0;

public static final int ShowSlidingDrawer_position = 1;

public static final int ShowSlidingDrawer_openedHandle = 2;

public static final int ShowSlidingDrawer_closedHandle = 3;


public static final int[] TFSlider = {
    0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 
    0x7f010006
};

public static final int TFSlider_orientation = 0;

public static final int TFSlider_bottomOffset = 1;

public static final int TFSlider_topOffset = 2;

public static final int TFSlider_allowSingleTap = 3;

public static final int TFSlider_animateOnClick = 4;

public static final int TFSlider_handle = 5;

public static final int TFSlider_content = 6;

    }
    public static final class xml {

public static final int preferences_cache_manager=0x7f050000;

public static final int preferences_launcher=0x7f050001;

public static final int preferences_manager=0x7f050002;

public static final int show_preferences=0x7f050003;

    }
    public static final class style {

public static final int ActionBarStyle=0x7f0a0010;

public static final int CalcActionBar=0x7f0a002d;

public static final int CalcActionBar_TitleTextStyle=0x7f0a002e;

public static final int CalcTheme=0x7f0a002b;

public static final int GridControlActionBar=0x7f0a0026;

public static final int GridControlActionBar_TitleTextStyle=0x7f0a0027;

public static final int GridControlTheme=0x7f0a0025;

public static final int MinusButton=0x7f0a0012;

public static final int PlusButton=0x7f0a0013;

public static final int ShowActionBar=0x7f0a0029;

public static final int ShowActionBar_TitleTextStyle=0x7f0a002a;

public static final int ShowTheme=0x7f0a0028;

public static final int TFCommonTheme=0x7f0a0000;

public static final int TFDefaultTheme=0x7f0a0008;

public static final int TFDefaultTheme_Dialog=0x7f0a0009;

public static final int TFDefaultTheme_Dialog_NoTitleBar=0x7f0a000c;

public static final int TFDefaultTheme_NoActionBar=0x7f0a000a;

public static final int TextAppearance_Small_Link=0x7f0a0001;

public static final int TextAppearance_Small_Link_Bold=0x7f0a0002;

public static final int TextAppearance_Small_Link_Bold_Secondary=0x7f0a0003;

public static final int TextApppearance_Title=0x7f0a001a;

public static final int TextView_Des=0x7f0a001c;

public static final int TextView_Title=0x7f0a001b;

public static final int Theme_Dialog_NoTitleBar=0x7f0a001d;

public static final int Theme_PDFDroidICS=0x7f0a0011;

public static final int Theme_ProTitleBar=0x7f0a000e;

public static final int Theme_Translucent_NoTitleBar_Center=0x7f0a000b;

public static final int TitleBackgroundStyle=0x7f0a000d;

public static final int TitleTextStyle=0x7f0a000f;

public static final int WriteActionBar=0x7f0a0031;

public static final int WriteActionBar_TitleTextStyle=0x7f0a0032;

public static final int WriteTheme=0x7f0a0030;

public static final int about_label_copyright_style=0x7f0a0005;

public static final int about_label_style=0x7f0a0004;

public static final int about_link_style=0x7f0a0006;

public static final int about_lint_bullet_style=0x7f0a0007;

public static final int calc_FormulaBarButton=0x7f0a0024;

public static final int calc_Theme_NoBackground=0x7f0a002c;

public static final int calc_Theme_NoTitleBarAndBackground=0x7f0a002f;

public static final int customActionBarStyle=0x7f0a0015;

public static final int customActionMode=0x7f0a0017;

public static final int customButtonStyle=0x7f0a0019;

public static final int customOverflowButtonStyle=0x7f0a0016;

public static final int customTitleTextStyle=0x7f0a0018;

public static final int home_newButton=0x7f0a001f;

public static final int home_newButton_land=0x7f0a0020;

public static final int launcher_actionbar=0x7f0a0014;

public static final int online_banner=0x7f0a0022;

public static final int online_select_dialog=0x7f0a0023;

public static final int top_menu=0x7f0a001e;

public static final int top_menu_all_files=0x7f0a0021;

    }
    public static final class string {

        public static final int show_msg_unsurpported_video = 0x7f0c02f3;
        public static final int show_msg_zoom = 0x7f0c02ed;
        public static final int show_pref_category_guides = 0x7f0c02d8;
        public static final int show_pref_category_others = 0x7f0c02d9;
        public static final int show_pref_create_backup_copy = 0x7f0c02da;
        public static final int show_pref_show_center_edge_guides = 0x7f0c02e2;
        public static final int show_pref_show_hidden_slides = 0x7f0c02dc;
        public static final int show_pref_show_ink_annotations = 0x7f0c02df;
        public static final int show_pref_show_object_location_size_angle = 0x7f0c02e3;
        public static final int show_pref_snap_to = 0x7f0c02e1;
        public static final int show_pref_transition_type = 0x7f0c02dd;
        public static final int show_title_app = 0x7f0c02e4;
        public static final int show_transition_duration = 0x7f0c0337;
        public static final int show_transition_duration_sec = 0x7f0c0338;
        public static final int show_transition_type = 0x7f0c0339;
        public static final int show_virtualtext_body = 0x7f0c0334;
        public static final int show_virtualtext_note = 0x7f0c0336;
        public static final int show_virtualtext_picture = 0x7f0c0335;
        public static final int show_virtualtext_subtitle = 0x7f0c0333;
        public static final int show_virtualtext_title = 0x7f0c0332;
        public static final int sort_title = 0x7f0c0279;
        public static final int table_properties = 0x7f0c00db;
        public static final int table_style = 0x7f0c00dc;
        public static final int table_style_options = 0x7f0c00dd;
        public static final int template = 0x7f0c0226;
        public static final int template_confirm_deletion_des = 0x7f0c02b1;
        public static final int template_delete_title = 0x7f0c02ab;
        public static final int template_download = 0x7f0c022b;
        public static final int template_network_err_msg = 0x7f0c02b3;
        public static final int template_network_err_title = 0x7f0c02b2;
        public static final int template_network_retry = 0x7f0c02b4;
        public static final int text = 0x7f0c0093;
        public static final int text_encoding = 0x7f0c00bc;
        public static final int texttospeech = 0x7f0c0085;
        public static final int tfcalc = 0x7f0c006d;
        public static final int tfshow = 0x7f0c006e;
        public static final int tfwrite = 0x7f0c006c;
        public static final int title_application_error = 0x7f0c0136;
        public static final int title_no_network_connection = 0x7f0c013a;
        public static final int title_unlicensed = 0x7f0c0138;
        public static final int top_menu_publish = 0x7f0c0216;
        public static final int transition_type_clockwise = 0x7f0c0344;
        public static final int transition_type_counterclockwise = 0x7f0c0345;
        public static final int transition_type_down = 0x7f0c033d;
        public static final int transition_type_downaxis = 0x7f0c0351;
        public static final int transition_type_downfront = 0x7f0c0355;
        public static final int transition_type_horizontal = 0x7f0c0343;
        public static final int transition_type_left = 0x7f0c033a;
        public static final int transition_type_leftaxis = 0x7f0c034e;
        public static final int transition_type_leftdown = 0x7f0c0341;
        public static final int transition_type_leftdown_in = 0x7f0c0347;
        public static final int transition_type_leftdown_out = 0x7f0c034b;
        public static final int transition_type_leftfront = 0x7f0c0352;
        public static final int transition_type_leftup = 0x7f0c033e;
        public static final int transition_type_leftup_in = 0x7f0c0346;
        public static final int transition_type_leftup_out = 0x7f0c034a;
        public static final int transition_type_right = 0x7f0c033b;
        public static final int transition_type_rightaxis = 0x7f0c034f;
        public static final int transition_type_rightdown = 0x7f0c033f;
        public static final int transition_type_rightdown_in = 0x7f0c0349;
        public static final int transition_type_rightdown_out = 0x7f0c034d;
        public static final int transition_type_rightfront = 0x7f0c0353;
        public static final int transition_type_rightup = 0x7f0c0340;
        public static final int transition_type_rightup_in = 0x7f0c0348;
        public static final int transition_type_rightup_out = 0x7f0c034c;
        public static final int transition_type_up = 0x7f0c033c;
        public static final int transition_type_upaxis = 0x7f0c0350;
        public static final int transition_type_upfront = 0x7f0c0354;
        public static final int transition_type_vertical = 0x7f0c0342;
        public static final int transparency = 0x7f0c01f0;
        public static final int tts_install_message = 0x7f0c0150;
        public static final int tts_install_title = 0x7f0c014f;
        public static final int txt_about = 0x7f0c0007;
        public static final int txt_ack = 0x7f0c000c;
        public static final int txt_help = 0x7f0c0008;
        public static final int txt_privacy = 0x7f0c000b;
        public static final int txt_support = 0x7f0c0009;
        public static final int txt_terms = 0x7f0c000a;
        public static final int undo = 0x7f0c00a6;
        public static final int ungroup = 0x7f0c00ac;
        public static final int updater_check = 0x7f0c004f;
        public static final int updater_confirm_update = 0x7f0c0052;
        public static final int updater_download_completed = 0x7f0c0054;
        public static final int updater_download_started = 0x7f0c0053;
        public static final int updater_update_failed = 0x7f0c0050;
        public static final int updater_uptodate = 0x7f0c0051;
        public static final int upload = 0x7f0c0232;
        public static final int upload_title = 0x7f0c025d;
        public static final int url_about = 0x7f0c000d;
        public static final int url_ack = 0x7f0c0012;
        public static final int url_help = 0x7f0c000e;
        public static final int url_privacy = 0x7f0c0011;
        public static final int url_support = 0x7f0c000f;
        public static final int url_terms = 0x7f0c0010;
        public static final int vertical_page_scrolling = 0x7f0c007b;
        public static final int view = 0x7f0c0089;
        public static final int write_bullets = 0x7f0c0458;
        public static final int write_dictionary_chinese = 0x7f0c0440;
        public static final int write_dictionary_english = 0x7f0c043a;
        public static final int write_dictionary_french = 0x7f0c043e;
        public static final int write_dictionary_japanese = 0x7f0c043c;
        public static final int write_dictionary_korean = 0x7f0c043b;
        public static final int write_dictionary_portuguese = 0x7f0c043f;
        public static final int write_dictionary_select_language = 0x7f0c0439;
        public static final int write_dictionary_spanish = 0x7f0c043d;
        public static final int write_filter_type_doc = 0x7f0c046b;
        public static final int write_filter_type_docx = 0x7f0c046c;
        public static final int write_fit_to_screen_width = 0x7f0c0442;
        public static final int write_hyperlink_delete_message = 0x7f0c046a;
        public static final int write_hyperlink_go_message = 0x7f0c0469;
        public static final int write_insert_rows_columns = 0x7f0c0462;
        public static final int write_list_none = 0x7f0c0461;
        public static final int write_msg_copy_limit = 0x7f0c0456;
        public static final int write_msg_show_all_marks = 0x7f0c044d;
        public static final int write_msg_show_picture_placeholders = 0x7f0c044f;
        public static final int write_msg_show_scrolling_icons = 0x7f0c0450;
        public static final int write_msg_show_smart_zoom = 0x7f0c044e;
        public static final int write_msg_zoom = 0x7f0c0455;
        public static final int write_numbering = 0x7f0c0459;
        public static final int write_paragraph = 0x7f0c0457;
        public static final int write_show_all_marks = 0x7f0c0443;
        public static final int write_show_picture_placeholders = 0x7f0c0445;
        public static final int write_show_scrolling_icons = 0x7f0c0446;
        public static final int write_show_smart_zoom = 0x7f0c0444;
        public static final int write_style_1 = 0x7f0c0463;
        public static final int write_style_2 = 0x7f0c0464;
        public static final int write_style_3 = 0x7f0c0465;
        public static final int write_style_4 = 0x7f0c0466;
        public static final int write_style_5 = 0x7f0c0467;
        public static final int write_style_6 = 0x7f0c0468;
        public static final int write_styles = 0x7f0c045d;
        public static final int yes = 0x7f0c00b4;
        public static final int zoom = 0x7f0c0076;
public static final int about=0x7f0c007f;

public static final int accept=0x7f0c01e9;

public static final int actionbar_limited_mode_title_postfix=0x7f0c0125;

public static final int activate_desc=0x7f0c0065;

public static final int activate_new_desc=0x7f0c0064;

public static final int activate_now=0x7f0c0063;

public static final int activate_result_failed_invalid_hardware=0x7f0c0068;

public static final int activate_result_failed_network_error=0x7f0c0067;

public static final int activate_result_failed_server_error=0x7f0c0069;

public static final int activate_result_ok=0x7f0c0066;

public static final int activate_title=0x7f0c0062;

public static final int align=0x7f0c00a0;

public static final int align_center=0x7f0c00c2;

public static final int align_justified=0x7f0c00c4;

public static final int align_left=0x7f0c00c1;

public static final int align_right=0x7f0c00c3;

public static final int all=0x7f0c020b;

public static final int all_caps=0x7f0c00af;

public static final int app_name=0x7f0c006b;

public static final int auto=0x7f0c00c5;

public static final int automatic=0x7f0c01f1;

public static final int bold=0x7f0c009a;

public static final int brigthness=0x7f0c01ef;

public static final int btn_email_attach_preview=0x7f0c005b;

public static final int btn_new_doc=0x7f0c021d;

public static final int btn_new_ppt=0x7f0c021f;

public static final int btn_new_xls=0x7f0c021e;

public static final int btn_open_hwp=0x7f0c0221;

public static final int btn_open_pdf=0x7f0c0220;

public static final int build_number=0x7f0c00bf;

public static final int bullet_about_link=0x7f0c012d;

public static final int buy=0x7f0c01e6;

public static final int cabinet=0x7f0c0227;

public static final int cache_management=0x7f0c00ea;

public static final int calc_add_shape_text=0x7f0c03fd;

public static final int calc_all=0x7f0c03ee;

public static final int calc_apply_data_to_chart=0x7f0c0432;

public static final int calc_autofill=0x7f0c0430;

public static final int calc_autofilter_add=0x7f0c042c;

public static final int calc_autofilter_all=0x7f0c042b;

public static final int calc_autofilter_ascending_sort=0x7f0c0429;

public static final int calc_autofilter_descending_sort=0x7f0c042a;

public static final int calc_autofilter_remove=0x7f0c042d;

public static final int calc_autofit_col=0x7f0c03e6;

public static final int calc_autofit_row=0x7f0c03e5;

public static final int calc_bg_color=0x7f0c03f5;

public static final int calc_border=0x7f0c03e8;

public static final int calc_border_color=0x7f0c03f6;

public static final int calc_border_style=0x7f0c03f7;

public static final int calc_border_style_none=0x7f0c03f8;

public static final int calc_bottom=0x7f0c03ea;

public static final int calc_cell=0x7f0c042e;

public static final int calc_cell_selection=0x7f0c039a;

public static final int calc_cell_size_large=0x7f0c0428;

public static final int calc_clear=0x7f0c03fa;

public static final int calc_col_in_chars=0x7f0c03c1;

public static final int calc_col_width=0x7f0c03ba;

public static final int calc_column_width_message=0x7f0c041c;

public static final int calc_column_width_zero_message=0x7f0c041d;

public static final int calc_comment=0x7f0c041f;

public static final int calc_copy=0x7f0c039c;

public static final int calc_decimal_places=0x7f0c03bb;

public static final int calc_delete=0x7f0c039d;

public static final int calc_delete_cell=0x7f0c03da;

public static final int calc_delete_col=0x7f0c03d9;

public static final int calc_delete_comment=0x7f0c0422;

public static final int calc_delete_row=0x7f0c03d8;

public static final int calc_done=0x7f0c0435;

public static final int calc_duplicate_shape=0x7f0c03fc;

public static final int calc_edit_comment=0x7f0c0421;

public static final int calc_edit_shape_text=0x7f0c03fe;

public static final int calc_entire_column=0x7f0c03a3;

public static final int calc_entire_row=0x7f0c03a2;

public static final int calc_filter_export_xls=0x7f0c03d2;

public static final int calc_filter_export_xlsx=0x7f0c03d3;

public static final int calc_find_back=0x7f0c03f9;

public static final int calc_fmt_accounting=0x7f0c03ad;

public static final int calc_fmt_currency=0x7f0c03ac;

public static final int calc_fmt_date=0x7f0c03ae;

public static final int calc_fmt_fraction=0x7f0c03b1;

public static final int calc_fmt_general=0x7f0c03aa;

public static final int calc_fmt_number=0x7f0c03ab;

public static final int calc_fmt_percentage=0x7f0c03b0;

public static final int calc_fmt_scientific=0x7f0c03b2;

public static final int calc_fmt_text=0x7f0c03b3;

public static final int calc_fmt_time=0x7f0c03af;

public static final int calc_format=0x7f0c03de;

public static final int calc_freeze_panes=0x7f0c03b4;

public static final int calc_func_common=0x7f0c0397;

public static final int calc_func_recent=0x7f0c0396;

public static final int calc_func_wizard=0x7f0c0395;

public static final int calc_goto=0x7f0c0369;

public static final int calc_hd=0x7f0c037e;

public static final int calc_hide=0x7f0c03a4;

public static final int calc_hide_all_comments=0x7f0c0426;

public static final int calc_hide_col=0x7f0c03e0;

public static final int calc_hide_comment=0x7f0c0424;

public static final int calc_hide_row=0x7f0c03df;

public static final int calc_hr_center=0x7f0c03f0;

public static final int calc_indent=0x7f0c03f4;

public static final int calc_input_array=0x7f0c03a9;

public static final int calc_input_multiple=0x7f0c03a8;

public static final int calc_input_single=0x7f0c03a7;

public static final int calc_input_type=0x7f0c03b8;

public static final int calc_insert=0x7f0c039b;

public static final int calc_insert_cell=0x7f0c03d7;

public static final int calc_insert_col=0x7f0c03d6;

public static final int calc_insert_delete=0x7f0c03d4;

public static final int calc_insert_row=0x7f0c03d5;

public static final int calc_insert_textbox=0x7f0c03fb;

public static final int calc_key_back=0x7f0c038b;

public static final int calc_key_commit_bottom=0x7f0c0386;

public static final int calc_key_commit_right=0x7f0c0385;

public static final int calc_key_cursor_backward=0x7f0c0383;

public static final int calc_key_cursor_forward=0x7f0c0384;

public static final int calc_key_del=0x7f0c0382;

public static final int calc_key_enter=0x7f0c0394;

public static final int calc_key_false=0x7f0c038d;

public static final int calc_key_formula_number_1=0x7f0c0391;

public static final int calc_key_formula_number_2=0x7f0c0392;

public static final int calc_key_formula_number_3=0x7f0c0393;

public static final int calc_key_fx=0x7f0c038f;

public static final int calc_key_number_currency=0x7f0c0387;

public static final int calc_key_number_negative=0x7f0c038a;

public static final int calc_key_number_percent=0x7f0c0388;

public static final int calc_key_number_positive=0x7f0c0389;

public static final int calc_key_range_address=0x7f0c038e;

public static final int calc_key_true=0x7f0c038c;

public static final int calc_key_txt=0x7f0c0390;

public static final int calc_label_print_range=0x7f0c036a;

public static final int calc_left=0x7f0c03eb;

public static final int calc_manage_comment=0x7f0c0420;

public static final int calc_merge=0x7f0c03b6;

public static final int calc_merge_cell=0x7f0c03dd;

public static final int calc_msg_col_resize=0x7f0c0379;

public static final int calc_msg_confirm_expand_selection=0x7f0c03cf;

public static final int calc_msg_delete_sheet=0x7f0c0437;

public static final int calc_msg_empty_sheet=0x7f0c0370;

public static final int calc_msg_enter_ref=0x7f0c0373;

public static final int calc_msg_enter_sheet_name=0x7f0c03c2;

public static final int calc_msg_formula_array_modification=0x7f0c03c5;

public static final int calc_msg_formula_circular_ref=0x7f0c03c3;

public static final int calc_msg_formula_invalid=0x7f0c03c4;

public static final int calc_msg_invalid_dir=0x7f0c036f;

public static final int calc_msg_invalid_ref=0x7f0c0372;

public static final int calc_msg_invalid_sheet_name=0x7f0c03cd;

public static final int calc_msg_loading=0x7f0c03d0;

public static final int calc_msg_merge_multiple_data=0x7f0c03ce;

public static final int calc_msg_need_visible_sheet=0x7f0c03c8;

public static final int calc_msg_paste_invalid_selection=0x7f0c03c6;

public static final int calc_msg_print_cancel=0x7f0c0375;

public static final int calc_msg_print_current=0x7f0c0377;

public static final int calc_msg_print_ok=0x7f0c0374;

public static final int calc_msg_print_range_all=0x7f0c0376;

public static final int calc_msg_protected_alert_toast_message=0x7f0c03d1;

public static final int calc_msg_protected_sheet=0x7f0c03c7;

public static final int calc_msg_row_resize=0x7f0c0378;

public static final int calc_msg_searching=0x7f0c0371;

public static final int calc_msg_sheet_copied=0x7f0c03ca;

public static final int calc_msg_sheet_deleted=0x7f0c03cb;

public static final int calc_msg_sheet_inserted=0x7f0c03c9;

public static final int calc_msg_sheet_renamed=0x7f0c03cc;

public static final int calc_msg_shows_hidden_keybar=0x7f0c037b;

public static final int calc_msg_shows_hidden_sheets=0x7f0c037a;

public static final int calc_msg_title=0x7f0c036e;

public static final int calc_negative_nums=0x7f0c03bd;

public static final int calc_none=0x7f0c03e9;

public static final int calc_number_format=0x7f0c03e7;

public static final int calc_outer=0x7f0c03ef;

public static final int calc_preferences=0x7f0c037f;

public static final int calc_protection_allow_all_users_of_this_sheet_to=0x7f0c0409;

public static final int calc_protection_caution=0x7f0c040c;

public static final int calc_protection_cell_formatting=0x7f0c0410;

public static final int calc_protection_confirm_password=0x7f0c040a;

public static final int calc_protection_delete_column=0x7f0c0413;

public static final int calc_protection_delete_row=0x7f0c0416;

public static final int calc_protection_edit_object=0x7f0c0418;

public static final int calc_protection_enter_passwrod=0x7f0c0419;

public static final int calc_protection_format_column=0x7f0c0411;

public static final int calc_protection_format_row=0x7f0c0412;

public static final int calc_protection_hide_formula=0x7f0c0400;

public static final int calc_protection_insert_column=0x7f0c0415;

public static final int calc_protection_insert_row=0x7f0c0414;

public static final int calc_protection_lock_cell=0x7f0c03ff;

public static final int calc_protection_password=0x7f0c0407;

public static final int calc_protection_password_is_not_identical=0x7f0c040d;

public static final int calc_protection_password_to_unprotect_sheet=0x7f0c0406;

public static final int calc_protection_password_virtual_text=0x7f0c0408;

public static final int calc_protection_please_reenter_password=0x7f0c040b;

public static final int calc_protection_protect=0x7f0c0403;

public static final int calc_protection_protect_sheet=0x7f0c0401;

public static final int calc_protection_protect_sheet_and_contents_of_locked_cells=0x7f0c0405;

public static final int calc_protection_selected_locked_cells=0x7f0c040e;

public static final int calc_protection_selected_unlocked_cells=0x7f0c040f;

public static final int calc_protection_sort=0x7f0c0417;

public static final int calc_protection_unprotect=0x7f0c0404;

public static final int calc_protection_unprotect_sheet=0x7f0c0402;

public static final int calc_remove=0x7f0c0398;

public static final int calc_rename=0x7f0c03a6;

public static final int calc_resize_col=0x7f0c03e4;

public static final int calc_resize_row=0x7f0c03e3;

public static final int calc_right=0x7f0c03ec;

public static final int calc_row_col_size_error_message=0x7f0c041e;

public static final int calc_row_height=0x7f0c03b9;

public static final int calc_row_height_message=0x7f0c041a;

public static final int calc_row_height_zero_message=0x7f0c041b;

public static final int calc_row_in_points=0x7f0c03c0;

public static final int calc_select_sheet=0x7f0c036b;

public static final int calc_shape_selection=0x7f0c0399;

public static final int calc_sheet_size_large=0x7f0c0427;

public static final int calc_sheethide=0x7f0c037c;

public static final int calc_sheetunhide=0x7f0c037d;

public static final int calc_shift_cells_down=0x7f0c03a0;

public static final int calc_shift_cells_left=0x7f0c039f;

public static final int calc_shift_cells_right=0x7f0c039e;

public static final int calc_shift_cells_up=0x7f0c03a1;

public static final int calc_show_all_comments=0x7f0c0425;

public static final int calc_show_comment=0x7f0c0423;

public static final int calc_show_hidden_keybar=0x7f0c036d;

public static final int calc_show_hidden_sheets=0x7f0c036c;

public static final int calc_sort=0x7f0c03b7;

public static final int calc_sort_asc=0x7f0c03db;

public static final int calc_sort_desc=0x7f0c03dc;

public static final int calc_symbol=0x7f0c03be;

public static final int calc_title_app=0x7f0c0380;

public static final int calc_title_delete_sheet=0x7f0c0436;

public static final int calc_tools=0x7f0c042f;

public static final int calc_top=0x7f0c03f2;

public static final int calc_top_bottom=0x7f0c03ed;

public static final int calc_type=0x7f0c03bf;

public static final int calc_unfreeze_panes=0x7f0c03b5;

public static final int calc_unhide=0x7f0c03a5;

public static final int calc_unhide_col=0x7f0c03e2;

public static final int calc_unhide_row=0x7f0c03e1;

public static final int calc_untitled=0x7f0c0381;

public static final int calc_use_1000_sep=0x7f0c03bc;

public static final int calc_vt_middle=0x7f0c03f1;

public static final int calc_worksheets=0x7f0c0368;

public static final int calc_wrap_text=0x7f0c03f3;

public static final int cancel=0x7f0c00b7;

public static final int caption_natural_color=0x7f0c0124;

public static final int caption_standard_color=0x7f0c0123;

public static final int chart_default_category_name=0x7f0c02c8;

public static final int chart_default_series_name=0x7f0c02c7;

public static final int chart_edit_data=0x7f0c02cd;

public static final int chart_property=0x7f0c02ca;

public static final int chart_style=0x7f0c02cc;

public static final int chart_switch_row_column=0x7f0c02ce;

public static final int chart_type=0x7f0c02cb;

public static final int choose=0x7f0c01e8;

public static final int clipboard=0x7f0c00a5;

public static final int close=0x7f0c00b8;

public static final int cloud_use_home_dir_button=0x7f0c0214;

public static final int color=0x7f0c009f;

public static final int colorchooser_natural=0x7f0c01ee;

public static final int colorchooser_standard=0x7f0c01ed;

public static final int confirm_deletion_des=0x7f0c00f2;

public static final int confirm_deletion_des_name=0x7f0c0471;

public static final int confirm_deletion_title=0x7f0c0270;

public static final int confirm_removal_title=0x7f0c0206;

public static final int contacts_btn=0x7f0c0280;

public static final int copy=0x7f0c00a8;

public static final int copy_title=0x7f0c024e;

public static final int copyright_tf_short=0x7f0c026d;

public static final int create_backup_copy=0x7f0c00c0;

public static final int cut=0x7f0c00a9;

public static final int decline=0x7f0c01ea;

public static final int delete=0x7f0c00a2;

public static final int delete_all=0x7f0c007d;

public static final int delete_confirm_internal_cache=0x7f0c00f1;

public static final int delete_data=0x7f0c00eb;

public static final int delete_data_sub=0x7f0c00ec;

public static final int delete_hyperlink=0x7f0c0120;

public static final int delete_table=0x7f0c00de;

public static final int delete_template=0x7f0c00ef;

public static final int delete_template_sub=0x7f0c00f0;

public static final int delete_thumbnail=0x7f0c00ed;

public static final int delete_thumbnail_sub=0x7f0c00ee;

public static final int descrpt_app=0x7f0c005c;

public static final int descrpt_calc=0x7f0c005d;

public static final int descrpt_pdf=0x7f0c0060;

public static final int descrpt_show=0x7f0c005e;

public static final int descrpt_write=0x7f0c005f;

public static final int dictionary=0x7f0c0086;

public static final int directory=0x7f0c01fe;

public static final int directory_chooser=0x7f0c01f2;

public static final int download=0x7f0c0233;

public static final int download_cancel=0x7f0c0234;

public static final int download_title=0x7f0c0256;

public static final int dstrike=0x7f0c00b2;

public static final int edit=0x7f0c0088;

public static final int effect=0x7f0c00c7;

public static final int email_address_hint=0x7f0c0281;

public static final int encrypted_document=0x7f0c00ba;

public static final int end_multi_selection=0x7f0c00ae;

public static final int errlog_title=0x7f0c01f4;

public static final int exit=0x7f0c00bd;

public static final int extract=0x7f0c0236;

public static final int file=0x7f0c0071;

public static final int file_name=0x7f0c0108;

public static final int file_type=0x7f0c0109;

public static final int fileprop_appname=0x7f0c0028;

public static final int fileprop_appversion=0x7f0c0031;

public static final int fileprop_author=0x7f0c001d;

public static final int fileprop_basic=0x7f0c0017;

public static final int fileprop_bytecount=0x7f0c0034;

public static final int fileprop_category=0x7f0c002d;

public static final int fileprop_charcount=0x7f0c0027;

public static final int fileprop_charwithspacecount=0x7f0c002f;

public static final int fileprop_codepage=0x7f0c0032;

public static final int fileprop_comments=0x7f0c001f;

public static final int fileprop_company=0x7f0c003d;

public static final int fileprop_createdtm=0x7f0c0023;

public static final int fileprop_creator=0x7f0c0029;

public static final int fileprop_description=0x7f0c002a;

public static final int fileprop_extended=0x7f0c0018;

public static final int fileprop_filename=0x7f0c0019;

public static final int fileprop_filesize=0x7f0c001a;

public static final int fileprop_filetype=0x7f0c0042;

public static final int fileprop_hiddencount=0x7f0c0039;

public static final int fileprop_keywords=0x7f0c001e;

public static final int fileprop_language=0x7f0c002e;

public static final int fileprop_lastmodified=0x7f0c0024;

public static final int fileprop_lastmodifiedby=0x7f0c002b;

public static final int fileprop_lastprinted=0x7f0c0022;

public static final int fileprop_lastsavedtm=0x7f0c003f;

public static final int fileprop_linecount=0x7f0c0035;

public static final int fileprop_location=0x7f0c0043;

public static final int fileprop_manager=0x7f0c003c;

public static final int fileprop_mmclipcount=0x7f0c003a;

public static final int fileprop_noinfo=0x7f0c0016;

public static final int fileprop_notecouont=0x7f0c0038;

public static final int fileprop_pagecount=0x7f0c0025;

public static final int fileprop_parcount=0x7f0c0036;

public static final int fileprop_presformat=0x7f0c0033;

public static final int fileprop_revnumber=0x7f0c0021;

public static final int fileprop_scale=0x7f0c003b;

public static final int fileprop_security=0x7f0c003e;

public static final int fileprop_sharedoc=0x7f0c0030;

public static final int fileprop_slidecount=0x7f0c0037;

public static final int fileprop_subject=0x7f0c001c;

public static final int fileprop_template=0x7f0c0020;

public static final int fileprop_title=0x7f0c001b;

public static final int fileprop_value_attachment=0x7f0c0044;

        
        public static final int fileprop_value_not_shared = 2131492929;

        public static final int fileprop_value_shared = 2131492928;

        public static final int fileprop_version = 2131492908;

        public static final int fileprop_wordcount = 2131492902;

        public static final int fileproperties = 2131492885;

        
        public static final int fill_color = 2131493070;

        public static final int find = 2131492992;

        public static final int find_entire_cell_only = 2131493095;

        public static final int find_functions = 2131493937;

        public static final int find_whole_word_only = 2131493094;

        public static final int finder_view_find = 2131493096;

        public static final int finder_view_replace = 2131493097;

        
        public static final int from_camera = 2131493167;

        public static final int from_camera_image = 2131493012;

        public static final int from_camera_video = 2131493013;

        public static final int from_gallery = 2131493168;

        public static final int from_gallery_image = 2131493014;

        public static final int from_gallery_video = 2131493015;

        public static final int from_scribble_pad = 2131493016;

        
        public static final int format_shape_group = 2131493939;

        public static final int format_shape_ungroup = 2131493940;

        public static final int group = 2131493035;

        
        public static final int fullscreen = 2131492995;

        public static final int normalscreen = 2131492996;

        
        public static final int hyperlink = 2131493151;

        public static final int hyperlink_email_prefix = 2131493154;

        public static final int hyperlink_web_prefix = 2131493153;

        
        public static final int image_style = 2131493075;

        public static final int inducement_to_purchase_hwp = 2131493182;

        public static final int inducement_to_purchase_print = 2131493181;

        public static final int inducement_to_purchase_tfm = 2131493180;

        
        public static final int input_method = 2131493043;

        public static final int insert = 2131493025;

        public static final int insert_chart = 2131493577;

        public static final int insert_paragraph_break = 2131493027;

        public static final int insert_shape = 2131493009;

        public static final int insert_table = 2131493079;

        public static final int insert_table_column = 2131493081;

        public static final int insert_table_ok = 2131493082;

        public static final int insert_table_row = 2131493080;

        public static final int italic = 2131493019;

        public static final int keyboard = 2131493028;

        
        public static final int limited_mode = 2131493078;

        public static final int line_color = 2131493071;

        public static final int line_dash = 2131493073;

        public static final int line_end = 2131493074;

        public static final int line_width = 2131493072;

        public static final int link_about = 2131492865;

        public static final int link_ack = 2131492870;

        public static final int link_help = 2131492866;

        public static final int link_privacy = 2131492869;

        public static final int link_separator = 2131492883;

        public static final int link_signup = 2131493484;

        public static final int link_support = 2131492867;

        public static final int link_terms = 2131492868;

        
        public static final int label_accord = 2131492970;

        public static final int label_cancel = 2131493184;

        public static final int label_confirm_deletion = 2131493583;

        
        public static final int label_copyright = 2131492884;

        public static final int label_delete = 2131493194;

        
        public static final int label_delete_all = 2131493590;

        public static final int label_delete_column = 2131493588;

        public static final int label_delete_row = 2131493589;

        
        public static final int label_done = 2131493189;

        public static final int label_exit = 2131493187;

        public static final int label_fill_color = 2131493191;

        public static final int label_format = 2131493190;

        
        public static final int label_insert_column = 2131493586;

        public static final int label_insert_row = 2131493587;

        
        public static final int label_line_color = 2131493192;

        public static final int label_line_width = 2131493193;

        public static final int label_no = 2131493186;

        public static final int label_ok = 2131493183;

        public static final int label_print_range = 2131493065;

        public static final int label_print_range_all = 2131493066;

        public static final int label_print_range_current = 2131493067;

        public static final int label_print_range_from = 2131493068;

        public static final int label_print_range_to = 2131493069;

        public static final int label_product = 2131492864;

        public static final int label_scribble_pad = 2131493188;

        public static final int label_switch_to_pan_mode = 2131493195;

        public static final int label_switch_to_draw_mode = 2131493196;

        public static final int label_yes = 2131493185;

        
        public static final int later = 2131492961;

        
        public static final int local = 2131493411;

        
        public static final int login_label = 2131493476;

        
        public static final int logout = 2131493422;

        public static final int manager_help_url = 2131493418;

        
        public static final int manager_boxnet_online_title_tf = 2131493541;

        public static final int manager_delete_kind_file = 2131493492;

        public static final int manager_delete_kind_folder = 2131493493;

        public static final int manager_google_docs_title_tf = 2131493542;

        public static final int manager_online_banner_beginners = 2131493562;

        public static final int manager_online_banner_beginners_url = 2131493563;

        public static final int manager_online_banner_signup = 2131493560;

        public static final int manager_online_banner_signup_url = 2131493561;

        public static final int manager_online_service_choose = 2131493539;

        public static final int manager_online_title_tf = 2131493540;


        public static final int manager_online_title_tfs = 2131493543;

        public static final int market_android = 2131493171;

        public static final int market_amazon = 2131493172;

        public static final int market_pub = 2131492976;

        public static final int match_case = 2131493093;

        public static final int merge_cells = 2131493087;

        public static final int more = 2131493049;

        public static final int move = 2131493425;

        
        public static final int move_title = 2131493448;

        public static final int msg_alert_new_document_title = 2131493390;

        public static final int msg_application_error = 2131493175;

        public static final int msg_ask_to_save = 2131493122;

        public static final int msg_ask_to_sesame_save = 2131493123;

        public static final int msg_cache_delete_fail = 2131493391;

        public static final int msg_calculating = 2131492934;

        public static final int msg_canceled_to_open = 2131493140;

        public static final int msg_cannot_cancel_save = 2131493135;

        public static final int msg_cannot_copy = 2131493458;

        public static final int msg_cannot_insert_over_size = 2131493126;

        public static final int msg_cannot_move = 2131493453;

        
        public static final int msg_cannot_open = 2131493500;

        public static final int msg_cannot_open_encrypted_document = 2131493133;

        public static final int msg_cannot_work_to_same_path = 2131493459;

        public static final int msg_checking_license = 2131493173;

        public static final int msg_confirm_remove = 2131493383;

        public static final int msg_connection_refused = 2131492938;

        public static final int msg_copy_cancelled = 2131493457;

        public static final int msg_copy_completed = 2131493455;

        public static final int msg_copy_failed = 2131493456;

        
        public static final int msg_copy_failed_name_in_used = 2131493460;

        public static final int msg_copy_failed_same_node = 2131493461;

        public static final int msg_create_backup_copy = 2131493124;

        public static final int msg_delete_cancelled = 2131493489;

        public static final int msg_delete_completed = 2131493107;

        public static final int msg_delete_failed = 2131493108;

        
        public static final int msg_delete_permission_denied = 2131493568;

        public static final int msg_delete_processing = 2131493490;

        public static final int msg_dictionary_invalid_response = 2131493142;

        public static final int msg_dictionary_no_results = 2131493141;

        public static final int msg_directory_not_empty = 2131493491;

        public static final int msg_disable_to_modify_item_briefcase = 2131493574;

        public static final int msg_download_cancel = 2131493468;

        
        public static final int msg_download_cancelled = 2131493466;

        public static final int msg_download_completed = 2131493464;

        public static final int msg_download_failed = 2131493463;

        public static final int msg_download_prepared = 2131493467;

        public static final int msg_downloading = 2131493465;

        
        public static final int msg_encryped_file = 2131493138;

        public static final int msg_enter_file_name = 2131493440;

        public static final int msg_enter_folder_name = 2131493434;

        public static final int msg_enter_passwd = 2131493483;

        public static final int msg_enter_password = 2131493119;

        
        public static final int msg_enter_username = 2131493482;

        public static final int msg_enter_zimbra = 2131493402;

        public static final int msg_exist_file_name = 2131493512;

        public static final int msg_exist_folder_name = 2131493511;

        public static final int msg_exit = 2131493197;

        
        public static final int msg_extract_completed = 2131493509;

        public static final int msg_extract_failed = 2131493508;

        public static final int msg_extracting = 2131493506;

        public static final int msg_extracting_with_filename = 2131493507;

        
        public static final int msg_fail_to_get_auth_token = 2131493569;

        
        public static final int msg_failed = 2131493111;

        public static final int msg_failed_to_open = 2131493115;

        public static final int msg_failed_to_save = 2131493116;

        public static final int msg_file_not_found = 2131492937;

        public static final int msg_found = 2131493521;

        
        public static final int msg_gridcontrol_delete_all = 2131493585;

        public static final int msg_gridcontrol_exit = 2131493584;

        public static final int msg_height = 2131493121;

        public static final int msg_illegal_chars = 2131493572;

        public static final int msg_insert_sdcard = 2131493127;

        public static final int msg_invalid_filename = 2131493513;

        public static final int msg_invalid_format = 2131493137;

        
        public static final int msg_invalid_logininfo = 2131493486;

        public static final int msg_invalid_version = 2131493139;

        public static final int msg_left_to_right = 2131493160;

        public static final int msg_listfiles_failed = 2131493379;

        public static final int msg_load_listfiles = 2131493378;

        public static final int msg_loading = 2131493112;

        public static final int msg_loading_asis = 2131492935;

        public static final int msg_loggedout_from_server = 2131493373;

        public static final int msg_login = 2131493355;

        public static final int msg_login_failed = 2131493480;

        public static final int msg_logout = 2131493356;

        public static final int msg_logout_failed = 2131493481;

        public static final int msg_lost_password = 2131493134;

        public static final int msg_matches = 2131493118;

        public static final int msg_move_cancelled = 2131493451;

        public static final int msg_move_completed = 2131493450;

        public static final int msg_move_exist = 2131493449;

        public static final int msg_move_failed = 2131493452;

        public static final int msg_move_permission_denied = 2131493567;

        public static final int msg_network_retry = 2131493404;

        public static final int msg_newfile_failed = 2131493441;

        public static final int msg_newfolder_completed = 2131493436;

        public static final int msg_newfolder_failed = 2131493435;

        public static final int msg_no_contacts = 2131493363;

        public static final int msg_no_files = 2131493377;

        public static final int msg_no_matches = 2131493117;

        public static final int msg_no_network_connection = 2131493179;

        public static final int msg_no_registration_seltatec_zimlet = 2131493570;

        public static final int msg_no_sdcard = 2131493380;

        
        public static final int msg_not_able_send = 2131493166;

        public static final int msg_not_allowed_for_mobile = 2131493571;

        public static final int msg_not_enough_memory = 2131493125;

        public static final int msg_not_enough_sdcard_space = 2131493136;

        public static final int msg_not_found_product = 2131493515;

        public static final int msg_not_implemented = 2131493514;

        public static final int msg_not_uploadable_in_rootpath = 2131493573;

        public static final int msg_notfound_app = 2131493499;

        public static final int msg_print_fail = 2131493131;

        public static final int msg_printing = 2131493130;

        public static final int msg_processing = 2131492936;

        public static final int msg_publish_completed = 2131493400;

        public static final int msg_publish_failed = 2131493399;

        public static final int msg_recent_file_not_found = 2131493524;

        public static final int msg_remove_all_success = 2131493385;

        public static final int msg_remove_success = 2131493384;

        public static final int msg_rename_completed = 2131493445;

        public static final int msg_rename_confirm_extension = 2131493447;

        public static final int msg_rename_failed = 2131493444;

        public static final int msg_rename_proceessing = 2131493446;

        public static final int msg_right_to_left = 2131493159;

        public static final int msg_same_directory = 2131493510;

        public static final int msg_save_successfully = 2131493110;

        public static final int msg_saved_to = 2131493109;

        public static final int msg_saving = 2131493113;

        public static final int msg_saving_general = 2131493114;

        public static final int msg_search = 2131493518;

        public static final int msg_search_canceled = 2131493522;

        public static final int msg_search_hint = 2131493519;

        public static final int msg_search_no_files = 2131493523;

        public static final int msg_search_progress = 2131493520;

        public static final int msg_service_unavailable = 2131492939;

        public static final int msg_share_completed = 2131493495;

        public static final int msg_share_failed = 2131493494;

        
        public static final int msg_share_invalid_contact = 2131493496;

        public static final int msg_show_slideshow = 2131493163;

        public static final int msg_slideshow_exit = 2131493718;

        public static final int msg_stop_slideshow = 2131493164;

        public static final int msg_timebomb_expired = 2131493403;

        
        public static final int msg_unlicensed = 2131493177;

        public static final int msg_upload_cancelled = 2131493474;

        public static final int msg_upload_completed = 2131493473;

        public static final int msg_upload_failed = 2131493471;

        public static final int msg_upload_prepared = 2131493470;

        public static final int msg_upload_size_exceeded = 2131493472;

        
        public static final int msg_uploader_cancelled = 2131493147;

        public static final int msg_uploader_connection_fail = 2131493150;

        public static final int msg_uploader_failed = 2131493145;

        public static final int msg_uploader_finish = 2131493149;

        public static final int msg_uploader_prepared = 2131493144;

        public static final int msg_uploader_size_exceeded = 2131493146;

        public static final int msg_uploader_title = 2131493143;

        public static final int msg_uploader_uploading = 2131493148;

        public static final int msg_uploading = 2131493475;

        public static final int msg_warn_first_page = 2131493161;

        public static final int msg_warn_last_page = 2131493162;

        public static final int msg_width = 2131493120;

        public static final int msg_with_cloud_live_label = 2131493394;

        public static final int msg_with_cloud_live_secondary_text = 2131493395;

        public static final int msg_without_cloud_live_label = 2131493392;

        public static final int msg_without_cloud_live_secondary_text = 2131493393;

        public static final int none = 2131493062;

        public static final int new_ = 2131493420;

        public static final int new_doc_title = 2131493437;

        public static final int new_file_hint = 2131492933;

        public static final int new_folder = 2131493421;

        public static final int new_folder_hint = 2131493433;

        public static final int new_folder_title = 2131493432;

        public static final int new_ppt_title = 2131493439;

        public static final int new_xls_title = 2131493438;

        public static final int no = 2131493045;

        public static final int oom_error_close_label = 2131492941;

        public static final int oom_error_continue_label = 2131492942;

        public static final int oom_error_msg = 2131492940;

        public static final int ok = 2131493046;

        public static final int open = 2131493423;

        public static final int open_pdf = 2131493431;

        public static final int open_title = 2131493498;

        public static final int others = 2131493054;

        public static final int paste = 2131493034;

        public static final int password = 2131493051;

        public static final int password_hint = 2131493478;

        public static final int password_Incorrect = 2131493132;

        public static final int pref_back_key = 2131493371;

        public static final int pref_confirm_deletion = 2131493368;

        public static final int pref_confirm_deletion_summary = 2131493369;

        public static final int pref_download_dir = 2131493367;

        public static final int pref_show_hidden_files = 2131493370;

        public static final int preferences = 2131492985;

        public static final int prepare_print = 2131493158;

        public static final int print = 2131493064;

        public static final int properties = 2131492978;

        public static final int publish_btn = 2131493397;

        
        public static final int recent = 2131493413;

        public static final int redo = 2131493031;

        public static final int refresh = 2131492988;

        public static final int remember_label = 2131493479;

        public static final int rename = 2131493424;

        public static final int rename_label = 2131493442;

        public static final int rename_title = 2131493443;

        public static final int replace = 2131492993;

        public static final int retake = 2131493351;

        public static final int retry = 2131493169;

        public static final int save = 2131492981;

        public static final int save_as = 2131493002;

        public static final int save_as_pdf = 2131493003;

        public static final int save_to = 2131492999;

        public static final int save_to_seltatec_server = 2131493090;

        public static final int save_to_seltatec_online = 2131493089;

        public static final int save_to_local_folder = 2131493091;

        public static final int saveas_msg_existing_file = 2131493366;

        public static final int search_result_title = 2131493516;

        public static final int search_title = 2131493517;

        public static final int select = 2131493004;

        public static final int select_all = 2131493005;

        public static final int select_line = 2131493007;

        public static final int select_paragraph = 2131493008;

        public static final int select_word = 2131493006;

        public static final int selected = 2131493386;

        public static final int send = 2131492979;

        public static final int send_title = 2131493487;

        public static final int server_hint = 2131493401;

        public static final int shape_style = 2131493076;

        public static final int share = 2131492980;

        public static final int share_email_label = 2131493501;

        public static final int share_btn = 2131493503;

        public static final int share_message_label = 2131493502;

        public static final int show_desc_auto_orientation = 2131493649;

        
        public static final int show_desc_flowview_on_portrait = 2131493651;

        public static final int show_desc_show_center_edge_guides = 2131493639;

        public static final int show_desc_show_hidden_slides = 2131493633;

        public static final int show_desc_show_ink_annotations = 2131493635;

        public static final int show_desc_show_object_location_size_angle = 2131493641;

        public static final int show_desc_snap_to = 2131493637;

        public static final int show_filetype_ppt = 2131493642;

        public static final int show_filetype_pptx = 2131493643;

        public static final int show_label_add_text = 2131493669;

        public static final int show_label_auto_orientation = 2131493648;

        public static final int show_label_background = 2131493667;

        public static final int show_label_bullet = 2131493678;

        public static final int show_label_cancel = 2131493607;

        public static final int show_label_category_guides = 2131493630;

        public static final int show_label_category_others = 2131493631;

        public static final int show_label_category_view = 2131493629;

        public static final int show_label_decrease_indent = 2131493680;

        public static final int show_label_delete_drawnshape = 2131493674;

        public static final int show_label_delete_drawnshape_all = 2131493675;

        public static final int show_label_delete_freedraw = 2131493673;

        public static final int show_label_delete_shape = 2131493657;

        public static final int show_label_delete_slide = 2131493660;

        public static final int show_label_deselect = 2131493668;

        public static final int show_label_duplicate = 2131493666;

        public static final int show_label_edit_table = 2131493655;

        public static final int show_label_edit_text = 2131493653;

        public static final int show_label_edit_text_exit = 2131493654;

        public static final int show_label_exit_drawnshape = 2131493676;

        public static final int show_label_flowview_on_portrait = 2131493650;

        public static final int show_label_format_shape = 2131493658;

        public static final int show_label_format_shape_order = 2131493672;

        public static final int show_label_format_slide = 2131493661;

        public static final int show_label_increase_indent = 2131493681;

        public static final int show_label_insert_slide = 2131493659;

        public static final int show_label_insert_textbox = 2131493656;

        public static final int show_label_none = 2131493677;

        public static final int show_label_note = 2131493609;

        public static final int show_label_numbering = 2131493679;

        public static final int show_label_ok = 2131493606;

        public static final int show_label_print = 2131493611;

        public static final int show_label_print_range = 2131493621;

        public static final int show_label_print_range_all = 2131493622;

        public static final int show_label_print_range_current = 2131493623;

        public static final int show_label_print_range_from = 2131493624;

        public static final int show_label_print_range_to = 2131493625;

        public static final int show_label_redo = 2131493671;

        public static final int show_label_shape_height = 2131493733;

        public static final int show_label_shape_horizontal = 2131493734;

        public static final int show_label_shape_vertical = 2131493735;

        public static final int show_label_shape_width = 2131493732;

        public static final int show_label_show_center_edge_guides = 2131493638;

        public static final int show_label_show_hidden_slides = 2131493632;

        public static final int show_label_show_ink_annotations = 2131493634;

        public static final int show_label_show_object_location_size_angle = 2131493640;

        public static final int show_label_slide_background = 2131493665;

        public static final int show_label_slide_layout = 2131493662;

        public static final int show_label_slide_transition = 2131493663;

        public static final int show_label_slide_transition_options = 2131493664;

        public static final int show_label_slides = 2131493608;

        public static final int show_label_slideshow = 2131493610;

        public static final int show_label_snap_to = 2131493636;

        public static final int show_label_split_cells_dialog = 2131493721;

        public static final int show_label_split_cells_dialog_columns = 2131493723;

        public static final int show_label_split_cells_dialog_rows = 2131493722;

        public static final int show_label_switch_edit_mode = 2131493720;

        public static final int show_label_switch_view_mode = 2131493719;

        public static final int show_label_table_merge_cells = 2131493729;

        public static final int show_label_table_row_column = 2131493731;

        public static final int show_label_table_select_all_cells = 2131493727;

        public static final int show_label_table_select_cell = 2131493724;

        public static final int show_label_table_select_column = 2131493726;

        public static final int show_label_table_select_row = 2131493725;

        public static final int show_label_table_select_table = 2131493728;

        public static final int show_label_table_split_cells = 2131493730;

        public static final int show_label_text_editor = 2131493652;

        public static final int show_label_undo = 2131493670;

        public static final int show_msg_last_slideshow = 2131493620;

        public static final int show_msg_loading = 2131493612;

        public static final int show_msg_motion_end_slideshow = 2131493647;

        public static final int show_msg_motion_next_page = 2131493644;

        public static final int show_msg_motion_previous_page = 2131493645;

        public static final int show_msg_motion_start_slideshow = 2131493646;

        public static final int show_msg_no_note = 2131493615;

        public static final int show_msg_no_slide = 2131493614;

        public static final int show_msg_out_of_memory = 2131493618;

        public static final int show_msg_print_fail = 2131493617;

        public static final int no_selected = 2131493092;

        
        public static final int font = 2131493017;

        public static final int font_download_title = 2131493388;

        
        public static final int font_downloaded_title = 2131493389;

        
        public static final int font_introduce_dialog_message = 2131492949;

        public static final int font_introduce_dialog_check_message = 2131492950;

        public static final int font_network_err_msg = 2131493558;

        public static final int font_network_err_title = 2131493557;

    
        public static final int font_network_retry = 2131493559;


        public static final int livefolder_recently_used = 2131493372;

        public static final int horizontal_page_scrolling = 2131492986;

        
        public static final int object = 2131493010;

        public static final int object_properties = 2131493077;

        
        public static final int menu_new_write = 2131493564;

        public static final int menu_new_calc = 2131493565;

        public static final int menu_new_show = 2131493566;

        
        public static final int google = 2131493416;

        
        public static final int help = 2131493417;

    }
    public static final class id {

        public static final int write_action_zoom_fit_to_width = 0x7f0b0528;
        public static final int menu_all_files = 0x7f0b0529;
        public static final int show_action_slide_layout = 0x7f0b0527;
        public static final int calc_mi_shape_format = 0x7f0b0526;
        public static final int calc_mi_edit_paste = 0x7f0b0525;
        public static final int calc_mi_edit_cut = 0x7f0b0524;
        public static final int calc_mi_edit_copy = 0x7f0b0523;
        public static final int CheckBox01 = 0x7f0b039e;
        public static final int about_link_about = 0x7f0b0001;
        public static final int about_link_acknowledgement = 0x7f0b0006;
        public static final int about_link_extra = 0x7f0b0340;
        public static final int about_link_help = 0x7f0b0002;
        public static final int about_link_privacy = 0x7f0b0005;
        public static final int about_link_separator_extra = 0x7f0b033f;
        public static final int about_link_support = 0x7f0b0003;
        public static final int about_link_terms = 0x7f0b0004;
        public static final int accept = 0x7f0b03d0;
        public static final int act_chart_edit_data = 0x7f0b0022;
        public static final int act_chart_property_menu = 0x7f0b001e;
        public static final int act_chart_style = 0x7f0b0021;
        public static final int act_chart_switch_row_column = 0x7f0b0023;
        public static final int act_chart_type = 0x7f0b0020;
        public static final int act_insert_chart = 0x7f0b001d;
        public static final int actionbar = 0x7f0b0444;
        public static final int activate_desc = 0x7f0b0343;
        public static final int activate_later = 0x7f0b0345;
        public static final int activate_now = 0x7f0b0344;
        public static final int add_item = 0x7f0b0447;
        public static final int all_files_content = 0x7f0b0346;
        public static final int auth_sugotokou_webview = 0x7f0b0350;
        public static final int banner_beginner = 0x7f0b0412;
        public static final int banner_signin = 0x7f0b0411;
        public static final int bottomlayout = 0x7f0b040d;
        public static final int btn_delete_font_item = 0x7f0b03e0;
        public static final int calc_act_align_wrap = 0x7f0b01cf;
        public static final int calc_act_apply_data_to_chart = 0x7f0b0237;
        public static final int calc_act_autofill = 0x7f0b0236;
        public static final int calc_act_autofit_col = 0x7f0b01f3;
        public static final int calc_act_autofit_row = 0x7f0b01f4;
        public static final int calc_act_border_color = 0x7f0b01dc;
        public static final int calc_act_border_style = 0x7f0b01dd;
        public static final int calc_act_cancel_data_to_chart = 0x7f0b0238;
        public static final int calc_act_cell_format_menu = 0x7f0b01af;
        public static final int calc_act_cell_format_menu_border_group = 0x7f0b022f;
        public static final int calc_act_cell_protection = 0x7f0b023a;
        public static final int calc_act_clear_all = 0x7f0b0195;
        public static final int calc_act_clear_content = 0x7f0b0193;
        public static final int calc_act_clear_editbox = 0x7f0b01a5;
        public static final int calc_act_clear_format = 0x7f0b0194;
        public static final int calc_act_column_width = 0x7f0b021d;
        public static final int calc_act_comment = 0x7f0b021f;
        public static final int calc_act_context_menu = 0x7f0b018a;
        public static final int calc_act_copy = 0x7f0b0190;
        public static final int calc_act_copy_format = 0x7f0b0196;
        public static final int calc_act_copy_sheet = 0x7f0b019e;
        public static final int calc_act_cut = 0x7f0b0191;
        public static final int calc_act_delete_cells = 0x7f0b0187;
        public static final int calc_act_delete_column = 0x7f0b0189;
        public static final int calc_act_delete_row = 0x7f0b0188;
        public static final int calc_act_delete_shape = 0x7f0b0213;
        public static final int calc_act_delete_sheet = 0x7f0b019f;
        public static final int calc_act_duplicate_shape = 0x7f0b0212;
        public static final int calc_act_edit_shape_text = 0x7f0b0215;
        public static final int calc_act_font_menu = 0x7f0b01bb;
        public static final int calc_act_format_shape = 0x7f0b01f6;
        public static final int calc_act_format_shape_Group = 0x7f0b023c;
        public static final int calc_act_format_shape_UnGroup = 0x7f0b023d;
        public static final int calc_act_format_shape_bring_backward = 0x7f0b0241;
        public static final int calc_act_format_shape_bring_forward = 0x7f0b0240;
        public static final int calc_act_format_shape_bring_to_back = 0x7f0b0242;
        public static final int calc_act_format_shape_bring_to_front = 0x7f0b023f;
        public static final int calc_act_format_shape_fill_color = 0x7f0b01f7;
        public static final int calc_act_format_shape_flip_horizontal = 0x7f0b0246;
        public static final int calc_act_format_shape_flip_vertical = 0x7f0b0247;
        public static final int calc_act_format_shape_line_color = 0x7f0b01f8;
        public static final int calc_act_format_shape_line_end = 0x7f0b0206;
        public static final int calc_act_format_shape_line_end_style_01 = 0x7f0b0207;
        public static final int calc_act_format_shape_line_end_style_02 = 0x7f0b0208;
        public static final int calc_act_format_shape_line_end_style_03 = 0x7f0b0209;
        public static final int calc_act_format_shape_line_end_style_04 = 0x7f0b020a;
        public static final int calc_act_format_shape_line_end_style_05 = 0x7f0b020b;
        public static final int calc_act_format_shape_line_end_style_06 = 0x7f0b020c;
        public static final int calc_act_format_shape_line_end_style_07 = 0x7f0b020d;
        public static final int calc_act_format_shape_line_end_style_08 = 0x7f0b020e;
        public static final int calc_act_format_shape_line_end_style_09 = 0x7f0b020f;
        public static final int calc_act_format_shape_line_end_style_10 = 0x7f0b0210;
        public static final int calc_act_format_shape_line_end_style_11 = 0x7f0b0211;
        public static final int calc_act_format_shape_line_style = 0x7f0b01fd;
        public static final int calc_act_format_shape_line_style_dash = 0x7f0b0201;
        public static final int calc_act_format_shape_line_style_dash_dot = 0x7f0b0202;
        public static final int calc_act_format_shape_line_style_long_dash = 0x7f0b0203;
        public static final int calc_act_format_shape_line_style_long_dash_dot = 0x7f0b0204;
        public static final int calc_act_format_shape_line_style_long_dash_dot_dot = 0x7f0b0205;
        public static final int calc_act_format_shape_line_style_round_dot = 0x7f0b01ff;
        public static final int calc_act_format_shape_line_style_solid = 0x7f0b01fe;
        public static final int calc_act_format_shape_line_style_square_dot = 0x7f0b0200;
        public static final int calc_act_format_shape_line_width = 0x7f0b01f9;
        public static final int calc_act_format_shape_rotate_left_90 = 0x7f0b0244;
        public static final int calc_act_format_shape_rotate_right_90 = 0x7f0b0245;
        public static final int calc_act_freeze_panes = 0x7f0b01f5;
        public static final int calc_act_func_wizard = 0x7f0b01a2;
        public static final int calc_act_handle_function_info = 0x7f0b01a3;
        public static final int calc_act_hide_column = 0x7f0b0199;
        public static final int calc_act_hide_row = 0x7f0b0198;
        public static final int calc_act_hide_sheet = 0x7f0b01a0;
        public static final int calc_act_image_menu = 0x7f0b01ae;
        public static final int calc_act_input_cell_data = 0x7f0b01a4;
        public static final int calc_act_insert_autoshape = 0x7f0b01a9;
        public static final int calc_act_insert_cells = 0x7f0b0184;
        public static final int calc_act_insert_column = 0x7f0b0186;
        public static final int calc_act_insert_pic_camera = 0x7f0b01ab;
        public static final int calc_act_insert_pic_gallery = 0x7f0b01aa;
        public static final int calc_act_insert_row = 0x7f0b0185;
        public static final int calc_act_insert_scribble = 0x7f0b01ac;
        public static final int calc_act_insert_sheet = 0x7f0b019d;
        public static final int calc_act_insert_textbox = 0x7f0b01a8;
        public static final int calc_act_keyboard = 0x7f0b018e;
        public static final int calc_act_manage_comment = 0x7f0b0220;
        public static final int calc_act_merge = 0x7f0b01f0;
        public static final int calc_act_move_selection = 0x7f0b01a6;
        public static final int calc_act_multi_selection_menu = 0x7f0b025d;
        public static final int calc_act_num_accounting = 0x7f0b01b4;
        public static final int calc_act_num_currency = 0x7f0b01b3;
        public static final int calc_act_num_date = 0x7f0b01b5;
        public static final int calc_act_num_format_menu = 0x7f0b01b0;
        public static final int calc_act_num_fraction = 0x7f0b01b8;
        public static final int calc_act_num_general = 0x7f0b01b1;
        public static final int calc_act_num_number = 0x7f0b01b2;
        public static final int calc_act_num_percentage = 0x7f0b01b7;
        public static final int calc_act_num_scientific = 0x7f0b01b9;
        public static final int calc_act_num_text = 0x7f0b01ba;
        public static final int calc_act_num_time = 0x7f0b01b6;
        public static final int calc_act_paste = 0x7f0b0192;
        public static final int calc_act_paste_format = 0x7f0b0197;
        public static final int calc_act_pattern_bg = 0x7f0b01d3;
        public static final int calc_act_redo = 0x7f0b018c;
        public static final int calc_act_resize_col = 0x7f0b01f2;
        public static final int calc_act_resize_row = 0x7f0b01f1;
        public static final int calc_act_row_height = 0x7f0b021c;
        public static final int calc_act_scroll_view = 0x7f0b0180;
        public static final int calc_act_shape_image_style = 0x7f0b023b;
        public static final int calc_act_shape_style = 0x7f0b0239;
        public static final int calc_act_shared_cell = 0x7f0b0222;
        public static final int calc_act_shared_shape = 0x7f0b0224;
        public static final int calc_act_shared_sheet = 0x7f0b0223;
        public static final int calc_act_sheet_protection = 0x7f0b0217;
        public static final int calc_act_sheet_protection_done = 0x7f0b0218;
        public static final int calc_act_sheet_protection_line = 0x7f0b0219;
        public static final int calc_act_show_hide_all_comments = 0x7f0b0221;
        public static final int calc_act_tab_delete = 0x7f0b0233;
        public static final int calc_act_tab_duplicate = 0x7f0b0231;
        public static final int calc_act_tab_hide = 0x7f0b0234;
        public static final int calc_act_tab_insert = 0x7f0b0232;
        public static final int calc_act_tab_unhide = 0x7f0b0235;
        public static final int calc_act_tools_menu = 0x7f0b0228;
        public static final int calc_act_tools_menu_sort_group = 0x7f0b0230;
        public static final int calc_act_undo = 0x7f0b018b;
        public static final int calc_act_unhide_column = 0x7f0b019b;
        public static final int calc_act_unhide_row = 0x7f0b019a;
        public static final int calc_act_unhide_sheet = 0x7f0b01a1;
        public static final int calc_act_update_preferences = 0x7f0b017f;
        public static final int calc_actionbar = 0x7f0b0353;
        public static final int calc_btn_edit_done = 0x7f0b03aa;
        public static final int calc_chk_num_separator = 0x7f0b036b;
        public static final int calc_field_title = 0x7f0b03a9;
        public static final int calc_finder = 0x7f0b0362;
        public static final int calc_label_preview = 0x7f0b0378;
        public static final int calc_label_seekbar = 0x7f0b0375;
        public static final int calc_main_view = 0x7f0b035c;
        public static final int calc_menu_edit_mode = 0x7f0b04d6;
        public static final int calc_menu_file = 0x7f0b04cf;
        public static final int calc_menu_find = 0x7f0b04d8;
        public static final int calc_menu_find_group = 0x7f0b04d7;
        public static final int calc_menu_freeze_panes = 0x7f0b04dd;
        public static final int calc_menu_full_screen = 0x7f0b04de;
        public static final int calc_menu_goto = 0x7f0b04da;
        public static final int calc_menu_preferences = 0x7f0b04df;
        public static final int calc_menu_print = 0x7f0b04e1;
        public static final int calc_menu_prop = 0x7f0b04d5;
        public static final int calc_menu_replace = 0x7f0b04d9;
        public static final int calc_menu_save = 0x7f0b04d0;
        public static final int calc_menu_save_as = 0x7f0b04d2;
        public static final int calc_menu_save_as_pdf = 0x7f0b04d1;
        public static final int calc_menu_send = 0x7f0b04d4;
        public static final int calc_menu_sheet_hide_unhide = 0x7f0b04e2;
        public static final int calc_menu_zoom = 0x7f0b04dc;
        public static final int calc_row_column_size = 0x7f0b03a3;
        public static final int calc_row_column_size_message = 0x7f0b03a4;
        public static final int calc_row_column_size_title = 0x7f0b03a2;
        public static final int calc_seekbar = 0x7f0b0376;
        public static final int calc_sheet_protection_password_check = 0x7f0b03a8;
        public static final int calc_spin_charset = 0x7f0b0377;
        public static final int calc_spin_date_type = 0x7f0b0369;
        public static final int calc_spin_decimal_places = 0x7f0b0367;
        public static final int calc_spin_fraction = 0x7f0b036a;
        public static final int calc_spin_negative_nums = 0x7f0b0368;
        public static final int calc_spin_symbol = 0x7f0b0366;
        public static final int calc_spin_time_type = 0x7f0b036c;
        public static final int calc_tab_container = 0x7f0b035b;
        public static final int category_seletor = 0x7f0b0478;
        public static final int check = 0x7f0b03b9;
        public static final int checkbox = 0x7f0b03ad;
        public static final int choose = 0x7f0b03b7;
        public static final int choose_email = 0x7f0b0446;
        public static final int common_action_preview_attach = 0x7f0b0007;
        public static final int common_dummy_view = 0x7f0b0013;
        public static final int currentPath = 0x7f0b0404;
        public static final int decline = 0x7f0b03cf;
        public static final int delete_item = 0x7f0b03d6;
        public static final int directory_choose_button = 0x7f0b03c3;
        public static final int directory_chooser_pathtextview = 0x7f0b03c2;
        public static final int directory_list_panel = 0x7f0b03c0;
        public static final int effect_font_downloaded = 0x7f0b03df;
        public static final int email = 0x7f0b03ba;
        public static final int email_data = 0x7f0b044b;
        public static final int email_list = 0x7f0b0448;
        public static final int empty_label = 0x7f0b03f7;
        public static final int empty_progress = 0x7f0b03f4;
        public static final int enter_text = 0x7f0b03ca;
        public static final int err_ok_button = 0x7f0b03cd;
        public static final int etc = 0x7f0b040c;
        public static final int eula_content = 0x7f0b03ce;
        public static final int extension_all = 0x7f0b0348;
        public static final int extension_doc = 0x7f0b0349;
        public static final int extension_etc = 0x7f0b034d;
        public static final int extension_pdf = 0x7f0b034c;
        public static final int extension_ppt = 0x7f0b034b;
        public static final int extension_selector = 0x7f0b0347;
        public static final int extension_xls = 0x7f0b034a;
        public static final int extract_item = 0x7f0b03d3;
        public static final int extract_title = 0x7f0b03d1;
        public static final int field_input = 0x7f0b03c8;
        public static final int file_extension = 0x7f0b03cb;
        public static final int file_list_panel = 0x7f0b03d4;
        public static final int fileprop_key = 0x7f0b03d8;
        public static final int fileprop_value = 0x7f0b03d9;
        public static final int findview_find_textview = 0x7f0b0008;
        public static final int findview_message = 0x7f0b000f;
        public static final int findview_next_btn = 0x7f0b000e;
        public static final int findview_option_btn = 0x7f0b000b;
        public static final int findview_prev_btn = 0x7f0b000d;
        public static final int findview_replace_btn = 0x7f0b000c;
        public static final int findview_replace_textview = 0x7f0b0009;
        public static final int font_frame = 0x7f0b03dd;
        public static final int font_name = 0x7f0b03e1;
        public static final int font_size = 0x7f0b03e2;
        public static final int font_thumbnail = 0x7f0b03de;
        public static final int format_toolbar = 0x7f0b0330;
        public static final int format_toolbar_button = 0x7f0b0332;
        public static final int gridView = 0x7f0b03dc;
        public static final int gridcontrol_act_clear_editbox = 0x7f0b0035;
        public static final int gridcontrol_act_delete_all = 0x7f0b0034;
        public static final int gridcontrol_act_delete_column = 0x7f0b0032;
        public static final int gridcontrol_act_delete_row = 0x7f0b0033;
        public static final int gridcontrol_act_input_cell_data = 0x7f0b0036;
        public static final int gridcontrol_act_insert_column = 0x7f0b0030;
        public static final int gridcontrol_act_insert_row = 0x7f0b0031;
        public static final int gridcontrol_action_exit = 0x7f0b002f;
        public static final int gridcontrol_action_line = 0x7f0b002e;
        public static final int gridcontrol_actionbar = 0x7f0b03e4;
        public static final int gridcontrol_btn_clear_input = 0x7f0b03ea;
        public static final int gridcontrol_btn_input = 0x7f0b03e7;
        public static final int gridcontrol_edit_box = 0x7f0b03e9;
        public static final int gridcontrol_main_view = 0x7f0b03ec;
        public static final int gridcontrol_toolbar = 0x7f0b03e5;
        public static final int headerListView = 0x7f0b03a5;
        public static final int hyperlink_text_edit = 0x7f0b03f1;
        public static final int hyperlink_text_label = 0x7f0b03f0;
        public static final int hyperlink_url_text = 0x7f0b03f3;
        public static final int icon_filetype = 0x7f0b03c4;
        public static final int insert_chart_view_id = 0x7f0b001c;
        public static final int label_copyright = 0x7f0b0341;
        public static final int label_err_msg = 0x7f0b03cc;
        public static final int label_fileinfo = 0x7f0b03c6;
        public static final int label_filename = 0x7f0b03c5;
        public static final int label_filepath = 0x7f0b03d5;
        public static final int label_input_msg = 0x7f0b03c7;
        public static final int label_main_layout = 0x7f0b0379;
        public static final int label_product = 0x7f0b0333;
        public static final int label_serial = 0x7f0b0335;
        public static final int label_version = 0x7f0b0334;
        public static final int lightness_bar = 0x7f0b03b2;
        public static final int lightness_text = 0x7f0b03b1;
        public static final int links = 0x7f0b0336;
        public static final int links_extra_table = 0x7f0b033d;
        public static final int listView = 0x7f0b0403;
        public static final int login = 0x7f0b040f;
        public static final int loginWebView = 0x7f0b0422;
        public static final int login_banner = 0x7f0b0410;
        public static final int login_content = 0x7f0b0407;
        public static final int login_input = 0x7f0b0409;
        public static final int login_layout = 0x7f0b0421;
        public static final int login_logo = 0x7f0b0408;
        public static final int mainListView = 0x7f0b03a7;
        public static final int main_content = 0x7f0b0342;
        public static final int menu_about = 0x7f0b04e6;
        public static final int menu_cancle = 0x7f0b04f4;
        public static final int menu_delete = 0x7f0b04f5;
        public static final int menu_delete_mode = 0x7f0b04ef;
        public static final int menu_delete_mode_exit = 0x7f0b04f1;
        public static final int menu_font_download = 0x7f0b04e7;
        public static final int menu_font_downloaded = 0x7f0b04e3;
        public static final int menu_logout = 0x7f0b04f6;
        public static final int menu_new = 0x7f0b04ed;
        public static final int menu_preference = 0x7f0b04e4;
        public static final int menu_template_delete_all = 0x7f0b04f2;
        public static final int menu_template_download = 0x7f0b04f0;
        public static final int menu_template_mode = 0x7f0b04f3;
        public static final int menu_update = 0x7f0b04e5;
        public static final int module_calc = 0x7f0b0471;
        public static final int module_selector = 0x7f0b0477;
        public static final int module_show = 0x7f0b0472;
        public static final int module_title = 0x7f0b0473;
        public static final int module_write = 0x7f0b0470;
        public static final int name = 0x7f0b03bb;
        public static final int notepad_action_delete = 0x7f0b0078;
        public static final int notepad_action_delete_all = 0x7f0b0079;
        public static final int notepad_action_exit = 0x7f0b007a;
        public static final int notepad_action_highlighter = 0x7f0b0076;
        public static final int notepad_action_line_color = 0x7f0b0077;
        public static final int notepad_action_pen = 0x7f0b0074;
        public static final int notepad_action_signpen = 0x7f0b0075;
        public static final int notepad_color = 0x7f0b045d;
        public static final int notepad_eraser = 0x7f0b045e;
        public static final int notepad_eraser_all = 0x7f0b045f;
        public static final int notepad_exit = 0x7f0b0460;
        public static final int notepad_highlighter = 0x7f0b045c;
        public static final int notepad_pen = 0x7f0b045a;
        public static final int notepad_signpen = 0x7f0b045b;
        public static final int ok = 0x7f0b03b6;
        public static final int online_main_view = 0x7f0b0420;
        public static final int online_title_username = 0x7f0b0428;
        public static final int online_titlebar = 0x7f0b041f;
        public static final int online_top_menu = 0x7f0b041e;
        public static final int online_view = 0x7f0b041d;
        public static final int outerLayout = 0x7f0b0406;
        public static final int palette_area = 0x7f0b03b0;
        public static final int password = 0x7f0b040b;
        public static final int password_view = 0x7f0b03a6;
        public static final int pathtextview = 0x7f0b03bd;
        public static final int photo = 0x7f0b03b8;
        public static final int popup_online_box = 0x7f0b0424;
        public static final int popup_online_google = 0x7f0b0425;
        public static final int popup_online_seltatec = 0x7f0b0423;
        public static final int popup_online_tfs = 0x7f0b0426;
        public static final int preview = 0x7f0b03b5;
        public static final int progress = 0x7f0b03d2;
        public static final int remember = 0x7f0b040e;
        public static final int rowTextView = 0x7f0b039d;
        public static final int scribble_actionbar = 0x7f0b0442;
        public static final int scribble_main_pad = 0x7f0b0443;
        public static final int scribblepad_action_delete = 0x7f0b001a;
        public static final int scribblepad_action_done = 0x7f0b0015;
        public static final int scribblepad_action_exit = 0x7f0b0016;
        public static final int scribblepad_action_fill_color = 0x7f0b0018;
        public static final int scribblepad_action_line_color = 0x7f0b0019;
        public static final int scribblepad_action_switch_input_mode = 0x7f0b001b;
        public static final int select_all = 0x7f0b03be;
        public static final int service_name = 0x7f0b0445;
        public static final int share = 0x7f0b044a;
        public static final int share_message = 0x7f0b0449;
        public static final int show_action_about = 0x7f0b003b;
        public static final int show_action_copy = 0x7f0b014b;
        public static final int show_action_copy_slide = 0x7f0b014d;
        public static final int show_action_cut = 0x7f0b014c;
        public static final int show_action_cut_slide = 0x7f0b014e;
        public static final int show_action_delete_shape = 0x7f0b00df;
        public static final int show_action_delete_slide = 0x7f0b00ed;
        public static final int show_action_deselect_shape = 0x7f0b00f1;
        public static final int show_action_duplicate_shape = 0x7f0b00de;
        public static final int show_action_duplicate_slide = 0x7f0b00ec;
        public static final int id = 0x7f0b040a;

        public static final int show_action_edit_directdraw_delete_all = 0x7f0b012d;

        public static final int show_action_edit_directdraw_exit = 0x7f0b012e;

        public static final int show_action_edit_text = 0x7f0b00c2;

        public static final int show_action_edit_text_clipboard = 0x7f0b0144;

        public static final int show_action_edit_text_copy = 0x7f0b0145;

        public static final int show_action_edit_text_cut = 0x7f0b0146;

        public static final int show_action_edit_text_delete_backward = 0x7f0b013c;

        public static final int show_action_edit_text_delete_hyperlink = 0x7f0b0149;

        public static final int show_action_edit_text_font = 0x7f0b0130;

        public static final int show_action_edit_text_hyperlink = 0x7f0b0148;

        public static final int show_action_edit_text_move_caret = 0x7f0b013b;

        public static final int show_action_edit_text_paragraph = 0x7f0b0140;

        public static final int show_action_edit_text_paragraph_bullet = 0x7f0b0141;

        public static final int show_action_edit_text_paragraph_decrease_indent = 0x7f0b0143;

        public static final int show_action_edit_text_paragraph_increase_indent = 0x7f0b0142;

        public static final int show_action_edit_text_paste = 0x7f0b0147;

        public static final int show_action_edit_text_select = 0x7f0b013d;

        public static final int show_action_edit_text_select_all = 0x7f0b013e;

        public static final int show_action_edit_text_select_word = 0x7f0b013f;

        public static final int show_action_edit_text_share = 0x7f0b014a;

        public static final int show_action_edit_text_show_soft_input = 0x7f0b012f;

        public static final int show_action_format_chart_order_bring_backward = 0x7f0b00fc;

        public static final int show_action_format_chart_order_bring_forward = 0x7f0b00fb;

        public static final int show_action_format_chart_order_bring_to_back = 0x7f0b00fd;

        public static final int show_action_format_chart_order_bring_to_front = 0x7f0b00fa;

        public static final int show_action_format_multi_order_bring_backward = 0x7f0b0100;

        public static final int show_action_format_multi_order_bring_forward = 0x7f0b00ff;

        public static final int show_action_format_multi_order_bring_to_back = 0x7f0b0101;

        public static final int show_action_format_multi_order_bring_to_front = 0x7f0b00fe;

        public static final int show_action_format_multi_selection = 0x7f0b010c;

        public static final int show_action_format_multi_shape_flip_horizontal = 0x7f0b010a;

        public static final int show_action_format_multi_shape_flip_vertical = 0x7f0b010b;

        public static final int show_action_format_multi_shape_rotate_left_90 = 0x7f0b0108;

        public static final int show_action_format_multi_shape_rotate_right_90 = 0x7f0b0109;

        public static final int show_action_format_shape = 0x7f0b00e2;

        public static final int show_action_format_shape_fill_color = 0x7f0b00e3;

        public static final int show_action_format_shape_flip_horizontal = 0x7f0b0106;

        public static final int show_action_format_shape_flip_vertical = 0x7f0b0107;

        public static final int show_action_format_shape_image_style = 0x7f0b00e9;

        public static final int show_action_format_shape_line_color = 0x7f0b00e4;

        public static final int show_action_format_shape_line_dash = 0x7f0b00e7;

        public static final int show_action_format_shape_line_dash_dash = 0x7f0b016e;

        public static final int show_action_format_shape_line_dash_dash_dot = 0x7f0b016f;

        public static final int show_action_format_shape_line_dash_long_dash = 0x7f0b0170;

        public static final int show_action_format_shape_line_dash_long_dash_dot = 0x7f0b0171;

        public static final int show_action_format_shape_line_dash_long_dash_dot_dot = 0x7f0b0172;

        public static final int show_action_format_shape_line_dash_round_dot = 0x7f0b016c;

        public static final int show_action_format_shape_line_dash_solid = 0x7f0b016b;

        public static final int show_action_format_shape_line_dash_square_dot = 0x7f0b016d;

        public static final int show_action_format_shape_line_end = 0x7f0b00e8;

        public static final int show_action_format_shape_line_end_style_01 = 0x7f0b0173;

        public static final int show_action_format_shape_line_end_style_02 = 0x7f0b0174;

        public static final int show_action_format_shape_line_end_style_03 = 0x7f0b0175;

        public static final int show_action_format_shape_line_end_style_04 = 0x7f0b0176;

        public static final int show_action_format_shape_line_end_style_05 = 0x7f0b0177;

        public static final int show_action_format_shape_line_end_style_06 = 0x7f0b0178;

        public static final int show_action_format_shape_line_end_style_07 = 0x7f0b0179;

        public static final int show_action_format_shape_line_end_style_08 = 0x7f0b017a;

        public static final int show_action_format_shape_line_end_style_09 = 0x7f0b017b;

        public static final int show_action_format_shape_line_end_style_10 = 0x7f0b017c;

        public static final int show_action_format_shape_line_end_style_11 = 0x7f0b017d;

        public static final int show_action_format_shape_line_width = 0x7f0b00e6;

        public static final int show_action_format_shape_line_width_size = 0x7f0b00e5;

        public static final int show_action_format_shape_line_width_thicker = 0x7f0b0169;

        public static final int show_action_format_shape_line_width_thinner = 0x7f0b016a;

        public static final int show_action_format_shape_order_bring_backward = 0x7f0b00f4;

        public static final int show_action_format_shape_order_bring_forward = 0x7f0b00f3;

        public static final int show_action_format_shape_order_bring_to_back = 0x7f0b00f5;

        public static final int show_action_format_shape_order_bring_to_front = 0x7f0b00f2;

        public static final int show_action_format_shape_rotate_left_90 = 0x7f0b0104;

        public static final int show_action_format_shape_rotate_right_90 = 0x7f0b0105;

        public static final int show_action_format_shape_style = 0x7f0b00ea;

        public static final int show_action_format_shape_table = 0x7f0b0159;

        public static final int show_action_format_shape_table_bandcol = 0x7f0b0166;

        public static final int show_action_format_shape_table_bandrow = 0x7f0b0165;

        public static final int show_action_format_shape_table_delete_column = 0x7f0b0160;

        public static final int show_action_format_shape_table_delete_row = 0x7f0b015f;

        public static final int show_action_format_shape_table_firstcol = 0x7f0b0162;

        public static final int show_action_format_shape_table_firstrow = 0x7f0b0161;

        public static final int show_action_format_shape_table_insert_column_left = 0x7f0b015d;

        public static final int show_action_format_shape_table_insert_column_right = 0x7f0b015e;

        public static final int show_action_format_shape_table_insert_row_below = 0x7f0b015b;

        public static final int show_action_format_shape_table_insert_row_up = 0x7f0b015c;

        public static final int show_action_format_shape_table_lastcol = 0x7f0b0164;

        public static final int show_action_format_shape_table_lastrow = 0x7f0b0163;

        public static final int show_action_format_shape_table_style = 0x7f0b015a;

        public static final int show_action_format_slide = 0x7f0b00ee;

        public static final int show_action_format_slide_background = 0x7f0b004d;

        public static final int show_action_format_slide_layout = 0x7f0b00ef;

        public static final int show_action_format_table_order_bring_backward = 0x7f0b00f8;

        public static final int show_action_format_table_order_bring_forward = 0x7f0b00f7;

        public static final int show_action_format_table_order_bring_to_back = 0x7f0b00f9;

        public static final int show_action_format_table_order_bring_to_front = 0x7f0b00f6;

        public static final int show_action_format_text = 0x7f0b00c1;

        public static final int show_action_format_text_align = 0x7f0b00cc;

        public static final int show_action_format_text_align_center = 0x7f0b00ce;

        public static final int show_action_format_text_align_justify = 0x7f0b00d0;

        public static final int show_action_format_text_align_left = 0x7f0b00cd;

        public static final int show_action_format_text_align_right = 0x7f0b00cf;

        public static final int show_action_format_text_font_bigger = 0x7f0b00c5;

        public static final int show_action_format_text_font_bold = 0x7f0b00c8;

        public static final int show_action_format_text_font_bullet = 0x7f0b0131;

        public static final int show_action_format_text_font_color = 0x7f0b00c7;

        public static final int show_action_format_text_font_italic = 0x7f0b00c9;

        public static final int show_action_format_text_font_name = 0x7f0b00c3;

        public static final int show_action_format_text_font_numbering = 0x7f0b0132;

        public static final int show_action_format_text_font_numbering_alpha_lower_dot = 0x7f0b0137;

        public static final int show_action_format_text_font_numbering_alpha_upper_dot = 0x7f0b0136;

        public static final int show_action_format_text_font_numbering_decimal_brace = 0x7f0b0135;

        public static final int show_action_format_text_font_numbering_decimal_dot = 0x7f0b0134;

        public static final int show_action_format_text_font_numbering_decimal_enclosed = 0x7f0b013a;

        public static final int show_action_format_text_font_numbering_none = 0x7f0b0133;

        public static final int show_action_format_text_font_numbering_roman_lower_dot = 0x7f0b0139;

        public static final int show_action_format_text_font_numbering_roman_upper_dot = 0x7f0b0138;

        public static final int show_action_format_text_font_size = 0x7f0b00c4;

        public static final int show_action_format_text_font_smaller = 0x7f0b00c6;

        public static final int show_action_format_text_font_sub = 0x7f0b00cb;

        public static final int show_action_format_text_font_super = 0x7f0b00ca;

        public static final int show_action_format_text_vertical_align_bottom = 0x7f0b00d3;

        public static final int show_action_format_text_vertical_align_center = 0x7f0b00d2;

        public static final int show_action_format_text_vertical_align_top = 0x7f0b00d1;

        public static final int show_action_group_shape = 0x7f0b00e0;

        public static final int show_action_insert_autoshape = 0x7f0b00d5;

        public static final int show_action_insert_picture_from_camera = 0x7f0b00d9;

        public static final int show_action_insert_picture_from_gallery = 0x7f0b00d8;

        public static final int show_action_insert_shape = 0x7f0b00d4;

        public static final int show_action_insert_shape_from_notepad = 0x7f0b0103;

        public static final int show_action_insert_shape_from_scribble_pad = 0x7f0b00dc;

        public static final int show_action_insert_shape_with_direct_drawing = 0x7f0b00dd;

        public static final int show_action_insert_slide = 0x7f0b00eb;

        public static final int show_action_insert_table = 0x7f0b00d7;

        public static final int show_action_insert_textbox = 0x7f0b00d6;

        public static final int show_action_insert_video_from_camera = 0x7f0b00db;

        public static final int show_action_insert_video_from_gallery = 0x7f0b00da;

        public static final int show_action_multi_selection_chart_align_bottom = 0x7f0b011b;

        public static final int show_action_multi_selection_chart_align_center = 0x7f0b011d;

        public static final int show_action_multi_selection_chart_align_left = 0x7f0b011c;

        public static final int show_action_multi_selection_chart_align_middle = 0x7f0b011a;

        public static final int show_action_multi_selection_chart_align_right = 0x7f0b011e;

        public static final int show_action_multi_selection_chart_align_top = 0x7f0b0119;

        public static final int show_action_multi_selection_chart_distribute_horizontally = 0x7f0b0129;

        public static final int show_action_multi_selection_chart_distribute_vertically = 0x7f0b012a;

        public static final int show_action_multi_selection_multi_align_bottom = 0x7f0b0121;

        public static final int show_action_multi_selection_multi_align_center = 0x7f0b0123;

        public static final int show_action_multi_selection_multi_align_left = 0x7f0b0122;

        public static final int show_action_multi_selection_multi_align_middle = 0x7f0b0120;

        public static final int show_action_multi_selection_multi_align_right = 0x7f0b0124;

        public static final int show_action_multi_selection_multi_align_top = 0x7f0b011f;

        public static final int show_action_multi_selection_multi_distribute_horizontally = 0x7f0b012b;

        public static final int show_action_multi_selection_multi_distribute_vertically = 0x7f0b012c;

        public static final int show_action_multi_selection_shape_align_bottom = 0x7f0b010f;

        public static final int show_action_multi_selection_shape_align_center = 0x7f0b0111;

        public static final int show_action_multi_selection_shape_align_left = 0x7f0b0110;

        public static final int show_action_multi_selection_shape_align_middle = 0x7f0b010e;

        public static final int show_action_multi_selection_shape_align_right = 0x7f0b0112;

        public static final int show_action_multi_selection_shape_align_top = 0x7f0b010d;

        public static final int show_action_multi_selection_shape_distribute_horizontally = 0x7f0b0125;

        public static final int show_action_multi_selection_shape_distribute_vertically = 0x7f0b0126;

        public static final int show_action_multi_selection_table_align_bottom = 0x7f0b0115;

        public static final int show_action_multi_selection_table_align_center = 0x7f0b0117;

        public static final int show_action_multi_selection_table_align_left = 0x7f0b0116;

        public static final int show_action_multi_selection_table_align_middle = 0x7f0b0114;

        public static final int show_action_multi_selection_table_align_right = 0x7f0b0118;

        public static final int show_action_multi_selection_table_align_top = 0x7f0b0113;

        public static final int show_action_multi_selection_table_distribute_horizontally = 0x7f0b0127;

        public static final int show_action_multi_selection_table_distribute_vertically = 0x7f0b0128;

        public static final int show_action_open = 0x7f0b003d;

        public static final int show_action_page_scrolling = 0x7f0b003f;

        public static final int show_action_paste = 0x7f0b014f;

        public static final int show_action_preferences = 0x7f0b003e;

        public static final int show_action_print = 0x7f0b004e;

        public static final int show_action_properties = 0x7f0b0040;

        public static final int show_action_redo = 0x7f0b0168;

        public static final int show_action_save = 0x7f0b00bc;

        public static final int show_action_save_as = 0x7f0b00be;

        public static final int show_action_save_as_pdf = 0x7f0b00bf;

        public static final int show_action_save_options_menu = 0x7f0b00bd;

        public static final int show_action_save_to = 0x7f0b0041;

        public static final int show_action_send = 0x7f0b0042;

        public static final int show_action_sesame_save = 0x7f0b00c0;

        public static final int show_action_share = 0x7f0b0150;

        public static final int show_action_share_slide = 0x7f0b0151;

        public static final int show_action_slide_transition = 0x7f0b00f0;

        public static final int show_action_slideshow = 0x7f0b0048;

        public static final int show_action_slideshow_exit = 0x7f0b004b;

        public static final int show_action_slideshow_menu = 0x7f0b0050;

        public static final int show_action_slideshow_next = 0x7f0b004a;

        public static final int show_action_slideshow_note = 0x7f0b004c;

        public static final int show_action_slideshow_pen = 0x7f0b004f;

        public static final int show_action_slideshow_prev = 0x7f0b0049;

        public static final int show_action_switch_edit_mode = 0x7f0b00bb;

        public static final int show_action_switch_flow_mode = 0x7f0b017e;

        public static final int show_action_table_merge_cells = 0x7f0b0157;

        public static final int show_action_table_select_all_cells = 0x7f0b0155;

        public static final int show_action_table_select_cell = 0x7f0b0154;

        public static final int show_action_table_select_column = 0x7f0b0153;

        public static final int show_action_table_select_row = 0x7f0b0152;

        public static final int show_action_table_select_table = 0x7f0b0156;

        public static final int show_action_table_split_cells = 0x7f0b0158;

        public static final int show_action_text_to_speech = 0x7f0b0043;

        public static final int show_action_undo = 0x7f0b0167;

        public static final int show_action_ungroup_shape = 0x7f0b00e1;

        public static final int show_action_video = 0x7f0b0102;

        public static final int show_action_view_note = 0x7f0b0044;

        public static final int show_action_view_slide_list = 0x7f0b0045;

        public static final int show_action_zoom_in = 0x7f0b0046;

        public static final int show_action_zoom_out = 0x7f0b0047;

        public static final int show_drawable_native_slide_view = 0x7f0b005d;

        public static final int show_drawer = 0x7f0b005f;

        public static final int show_drawerContent = 0x7f0b0061;

        public static final int show_drawerHandle = 0x7f0b0060;

        public static final int show_edittext_actionbar = 0x7f0b044c;

        public static final int show_edittext_field = 0x7f0b044d;

        public static final int show_externalobject_view = 0x7f0b0065;

        public static final int show_hyperlink_view = 0x7f0b0064;

        public static final int show_insert_slide_button = 0x7f0b0084;

        public static final int show_insert_slide_button_icon = 0x7f0b0085;

        public static final int show_layout_slide_button = 0x7f0b0082;

        public static final int show_layout_slide_button_icon = 0x7f0b0083;

        public static final int show_menu_about = 0x7f0b0500;

        public static final int show_menu_edit = 0x7f0b04fd;

        public static final int show_menu_file = 0x7f0b04f7;

        public static final int show_menu_file_properties = 0x7f0b04fb;

        public static final int show_menu_file_save = 0x7f0b04f8;

        public static final int show_menu_file_save_as = 0x7f0b04f9;

        public static final int show_menu_file_send = 0x7f0b04fa;

        public static final int show_menu_note = 0x7f0b04fe;

        public static final int show_menu_preferences = 0x7f0b04ff;

        public static final int show_menu_print = 0x7f0b04fc;

        public static final int show_note_cancel = 0x7f0b0451;

        public static final int show_note_content = 0x7f0b044f;

        public static final int show_note_ok = 0x7f0b0450;

        public static final int show_quick_button_view = 0x7f0b0086;

        public static final int show_slides_handler_button = 0x7f0b0087;

        public static final int show_slideshow_menu_button = 0x7f0b005e;

        public static final int show_transition_view = 0x7f0b0066;

        public static final int show_ui_ad_container = 0x7f0b044e;

        public static final int show_ui_auto_shape_tab_view = 0x7f0b0091;

        public static final int show_ui_background_color_chooser_tab = 0x7f0b009c;

        public static final int show_ui_background_color_chooser_tab_view = 0x7f0b0094;

        public static final int show_ui_chart_property_tab = 0x7f0b009e;

        public static final int show_ui_chart_property_tab_content_view = 0x7f0b00a4;

        public static final int show_ui_default_tab = 0x7f0b0096;

        public static final int show_ui_directdraw_panel = 0x7f0b0054;

        public static final int show_ui_flow = 0x7f0b0059;

        public static final int show_ui_flow_scroller = 0x7f0b005a;

        public static final int show_ui_format_shape_tab_view = 0x7f0b008f;

        public static final int show_ui_format_table_tab_view = 0x7f0b0090;

        public static final int show_ui_front_board = 0x7f0b0056;

        public static final int show_ui_front_board_content = 0x7f0b0058;

        public static final int show_ui_front_board_content_stub = 0x7f0b0069;

        public static final int show_ui_front_board_title = 0x7f0b0057;

        public static final int show_ui_insert_shape_content_view = 0x7f0b00a1;

        public static final int show_ui_insert_shape_tab_view = 0x7f0b008e;

        public static final int show_ui_keyboard = 0x7f0b0081;

        public static final int show_ui_main = 0x7f0b0051;

        public static final int show_ui_multi_selection_tab = 0x7f0b009f;

        public static final int show_ui_multi_selection_tab_content_view = 0x7f0b00a5;

        public static final int show_ui_note_close = 0x7f0b008b;

        public static final int show_ui_note_contents = 0x7f0b008a;

        public static final int show_ui_note_handler = 0x7f0b0089;

        public static final int show_ui_print_range_all = 0x7f0b006e;

        public static final int show_ui_print_range_current = 0x7f0b006f;

        public static final int show_ui_print_range_from_text = 0x7f0b0071;

        public static final int show_ui_print_range_from_to = 0x7f0b0070;

        public static final int show_ui_print_range_group = 0x7f0b006d;

        public static final int show_ui_print_range_to_text = 0x7f0b0072;

        public static final int show_ui_screen = 0x7f0b0052;

        public static final int show_ui_screen_scroller = 0x7f0b0053;

        public static final int show_ui_shape_align_list_group = 0x7f0b00b8;

        public static final int show_ui_shape_align_list_item = 0x7f0b00ae;

        public static final int show_ui_shape_distribute_list_group = 0x7f0b00b9;

        public static final int show_ui_shape_distribute_list_item = 0x7f0b00af;

        public static final int show_ui_shape_order_list_group = 0x7f0b00b3;

        public static final int show_ui_shape_order_list_item = 0x7f0b00a8;

        public static final int show_ui_shape_property_tab = 0x7f0b0097;

        public static final int show_ui_shape_property_tab_content_view = 0x7f0b00a2;

        public static final int show_ui_shape_rotate_list_group = 0x7f0b00b6;

        public static final int show_ui_shape_rotate_list_item = 0x7f0b00ac;

        public static final int show_ui_slide = 0x7f0b007d;

        public static final int show_ui_slide_transition_option_tab = 0x7f0b009a;

        public static final int show_ui_slide_transition_tab = 0x7f0b0099;

        public static final int show_ui_slide_transition_tab_view = 0x7f0b0092;

        public static final int show_ui_slideshow = 0x7f0b0067;

        public static final int show_ui_slideshow_controls = 0x7f0b005c;

        public static final int show_ui_slideshow_controls_stub = 0x7f0b006a;

        public static final int show_ui_slideshow_notepad_controls = 0x7f0b006b;

        public static final int show_ui_slideshow_notepad_controls_stub = 0x7f0b006c;

        public static final int show_ui_slideshow_screen = 0x7f0b0062;

        public static final int show_ui_slideshow_screen_stub = 0x7f0b0063;

        public static final int show_ui_slideshow_stub = 0x7f0b0068;

        public static final int show_ui_slidesview = 0x7f0b005b;

        public static final int show_ui_slidesview_main = 0x7f0b007f;

        public static final int show_ui_slidesview_scroller = 0x7f0b0080;

        public static final int show_ui_slidesview_shadow = 0x7f0b007e;

        public static final int show_ui_spopup_btn = 0x7f0b0088;

        public static final int show_ui_table_cell_editor_tab = 0x7f0b009b;

        public static final int show_ui_table_cell_editor_tab_view = 0x7f0b0093;

        public static final int show_ui_table_delete_list_group = 0x7f0b00b4;

        public static final int show_ui_table_delete_list_item = 0x7f0b00aa;

        public static final int show_ui_table_editor_tab = 0x7f0b009d;

        public static final int show_ui_table_editor_tab_view = 0x7f0b0095;

        public static final int show_ui_table_property_tab = 0x7f0b0098;

        public static final int show_ui_table_property_tab_content_view = 0x7f0b00a3;

        public static final int show_ui_table_style_options_list_item = 0x7f0b00a9;

        public static final int show_ui_text_align_list_group = 0x7f0b00b2;

        public static final int show_ui_text_align_list_item = 0x7f0b00a7;

        public static final int show_ui_text_content_view = 0x7f0b00a0;

        public static final int show_ui_text_font_numbering_list_group = 0x7f0b00ba;

        public static final int show_ui_text_font_numbering_list_item = 0x7f0b00b0;

        public static final int show_ui_text_indent_list_group = 0x7f0b00b5;

        public static final int show_ui_text_indent_list_item = 0x7f0b00ab;

        public static final int show_ui_text_style_list_group = 0x7f0b00b1;

        public static final int show_ui_text_style_list_item = 0x7f0b00a6;

        public static final int show_ui_text_tab_view = 0x7f0b008d;

        public static final int show_ui_text_vertical_align_list_group = 0x7f0b00b7;

        public static final int show_ui_text_vertical_align_list_item = 0x7f0b00ad;

        public static final int show_ui_top_pattern = 0x7f0b008c;

        public static final int show_ui_zoom_controls = 0x7f0b0055;

        public static final int sl_locallist = 0x7f0b0464;

        public static final int sl_new_calc = 0x7f0b0462;

        public static final int sl_new_show = 0x7f0b0463;

        public static final int sl_new_write = 0x7f0b0461;

        public static final int slideshow_exit = 0x7f0b0459;

        public static final int slideshow_next = 0x7f0b0455;

        public static final int slideshow_note = 0x7f0b0456;

        public static final int slideshow_pen = 0x7f0b0457;

        public static final int slideshow_pen_line = 0x7f0b0458;

        public static final int slideshow_prev = 0x7f0b0454;

        public static final int stat_icon = 0x7f0b046c;

        public static final int stat_progressbar = 0x7f0b046f;

        public static final int stat_rate = 0x7f0b046d;

        public static final int stat_title = 0x7f0b046e;

        public static final int tabhost = 0x7f0b03da;

        public static final int template_delete = 0x7f0b0480;

        public static final int template_download = 0x7f0b0476;

        public static final int template_download_progress = 0x7f0b0479;

        public static final int template_gallery = 0x7f0b0474;

        public static final int template_grid_view = 0x7f0b047f;

        public static final int template_image = 0x7f0b047b;

        public static final int template_image_show = 0x7f0b047c;

        public static final int template_more = 0x7f0b0475;

        public static final int template_name = 0x7f0b047d;

        public static final int template_size = 0x7f0b047e;

        public static final int text = 0x7f0b0481;

        public static final int text1 = 0x7f0b0465;

        public static final int tfp_all_pages_btn = 0x7f0b0496;

        public static final int tfp_annot_tools = 0x7f0b04b3;

        public static final int tfp_arrow_down_btn = 0x7f0b0490;

        public static final int tfp_background = 0x7f0b0482;

		public static final int tfp_btn_annot_close = 2131428489;

		public static final int tfp_btn_down = 2131428530;

		public static final int tfp_btn_draw_arrow = 2131428486;

		public static final int tfp_btn_draw_freehand = 2131428487;

		public static final int tfp_btn_draw_line = 2131428485;

		public static final int tfp_btn_draw_oval = 2131428484;

		public static final int tfp_btn_draw_rectangle = 2131428483;

		public static final int tfp_btn_draw_textbox = 2131428488;

		public static final int tfp_btn_left = 2131428525;

		public static final int tfp_btn_right = 2131428526;

		public static final int tfp_btn_search_close = 2131428538;

		public static final int tfp_btn_search_list = 2131428537;

		public static final int tfp_btn_search_next = 2131428535;

		public static final int tfp_btn_search_prev = 2131428534;

		public static final int tfp_btn_speak_now = 2131428533;

		public static final int tfp_btn_up = 2131428529;

		public static final int tfp_current_page_btn = 2131428503;

		public static final int tfp_details = 2131428493;

		public static final int tfp_edit_search = 2131428532;

		public static final int tfp_gallery_land = 2131428518;

		public static final int tfp_gallery_port = 2131428527;

		public static final int tfp_icon = 2131428490;

		public static final int tfp_land_thumb_background_shadow = 2131428524;

		public static final int tfp_menu_about = 2131428639;

		public static final int tfp_menu_bookmarks = 2131428637;

		public static final int tfp_menu_cancel = 2131428642;

		public static final int tfp_menu_color = 2131428640;

		public static final int tfp_menu_comments = 2131428616;

		public static final int tfp_menu_continuous_view = 2131428631;

		public static final int tfp_menu_draw_arrow = 2131428613;

		public static final int tfp_menu_draw_freehand = 2131428614;

		public static final int tfp_menu_draw_line = 2131428612;

		public static final int tfp_menu_draw_oval = 2131428611;

		public static final int tfp_menu_draw_rectangle = 2131428610;

		public static final int tfp_menu_draw_textbox = 2131428615;

		public static final int tfp_menu_edit = 2131428609;

		public static final int tfp_menu_go_to_page = 2131428636;

		public static final int tfp_menu_horz_page_scrolling = 2131428632;

		public static final int tfp_menu_layout = 2131428630;

		public static final int tfp_menu_page_view = 2131428634;

		public static final int tfp_menu_print = 2131428638;

		public static final int tfp_menu_properties = 2131428623;

		public static final int tfp_menu_reading_view = 2131428635;

		public static final int tfp_menu_save = 2131428618;

		public static final int tfp_menu_save_as = 2131428619;

		public static final int tfp_menu_save_to_local_folder = 2131428621;

		public static final int tfp_menu_save_to_seltatec_online = 2131428620;

		public static final int tfp_menu_search = 2131428617;

		public static final int tfp_menu_send = 2131428622;

		public static final int tfp_menu_thickness = 2131428641;

		public static final int tfp_menu_vert_page_scrolling = 2131428633;

		public static final int tfp_menu_zoom = 2131428624;

		public static final int tfp_menu_zoom_100 = 2131428629;

		public static final int tfp_menu_zoom_25 = 2131428626;

		public static final int tfp_menu_zoom_50 = 2131428627;

		public static final int tfp_menu_zoom_75 = 2131428628;

		public static final int tfp_menu_zoom_fit = 2131428625;

		public static final int tfp_name = 2131428491;

		public static final int tfp_page_edit = 2131428498;

		public static final int tfp_page_from_btn = 2131428504;

		public static final int tfp_page_from_edit = 2131428505;

		public static final int tfp_page_label = 2131428497;

		public static final int tfp_page_to_edit = 2131428507;

		public static final int tfp_page_to_text = 2131428506;

		public static final int tfp_password_edit = 2131428509;

		public static final int tfp_password_label = 2131428508;

		public static final int tfp_port_thumb_background_shadow = 2131428528;

		public static final int tfp_prop_author = 2131428512;

		public static final int tfp_prop_keywords = 2131428514;

		public static final int tfp_prop_modified = 2131428515;

		public static final int tfp_prop_subject = 2131428513;

		public static final int tfp_prop_table = 2131428510;

		public static final int tfp_prop_title = 2131428511;

		public static final int tfp_render_view = 2131428523;

		public static final int tfp_search_bar_phone = 2131428516;

		public static final int tfp_search_bar_tablet_land = 2131428521;

		public static final int tfp_search_bar_tablet_port = 2131428517;

		public static final int tfp_search_list_tablet_land = 2131428522;

		public static final int tfp_search_list_tablet_port = 2131428519;

		public static final int tfp_search_tablet_land = 2131428520;

		public static final int tfp_size_edit = 2131428495;

		public static final int tfp_size_label = 2131428494;

		public static final int tfp_status_progress = 2131428499;

		public static final int tfp_status_subtitle = 2131428501;

		public static final int tfp_status_title = 2131428500;

		public static final int tfp_title = 2131428492;

		public static final int tfp_view_spacer = 2131428536;

		public static final int top = 2131427383;


		public static final int topMenu = 2131428353;

		public static final int topMenu_non_select = 2131428354;

		public static final int top_menu_rename = 2131428344;

		public static final int top_menu_copy = 2131428345;

		public static final int top_menu_move = 2131428346;

		public static final int top_menu_send = 2131428347;

		public static final int top_menu_upload = 2131428348;

		public static final int top_menu_delete = 2131428349;

		public static final int top_menu_new_folder = 2131428350;

		public static final int top_menu_refresh = 2131428351;

		public static final int top_menu_sort = 2131428352;

		public static final int top_menu_download = 2131428393;

		public static final int top_menu_share = 2131428394;

		public static final int top_shadow = 2131428551;

		public static final int transparency_bar = 2131428276;

		public static final int transparency_text = 2131428275;

		public static final int tts_play = 2131428540;

		public static final int tts_progress = 2131428539;

		public static final int tts_stop = 2131428541;

		public static final int ui_print_range_all = 2131428399;

		public static final int ui_print_range_current = 2131428400;

		public static final int ui_print_range_from_text = 2131428402;

		public static final int ui_print_range_from_to = 2131428401;

		public static final int ui_print_range_group = 2131428398;

		public static final int ui_print_range_to_text = 2131428403;

		public static final int viewpager_container = 2131428457;

		
		public static final int write_control_container = 2131427971;

		public static final int write_control_container_forImage = 2131427972;

		public static final int write_control_rootview = 2131427970;

		public static final int write_control_zoom_stub = 2131427973;

		public static final int write_control_zoom = 2131427974;

		public static final int write_control_find = 2131427976;

		public static final int write_control_find_stub = 2131427975;


		public static final int write_control_goto_stub = 2131427977;

		public static final int write_control_goto = 2131427978;

		public static final int write_control_fullscreen_stub = 2131427979;

		public static final int write_control_fullscreen = 2131427980;

		public static final int write_control_thumbnail = 2131427981;

		
		public static final int write_action_actionbar_go_view = 2131427957;

		public static final int write_action_optionmenu_go_view = 2131427958;

		public static final int write_action_open = 2131427942;

		public static final int write_action_save = 2131427936;

		public static final int write_action_save_in_options_menu = 2131427937;

		public static final int write_action_save_as = 2131427938;

		public static final int write_action_save_as_pdf = 2131427939;

		public static final int write_action_save_by_home = 2131427940;

		public static final int write_action_save_to = 2131427941;

		public static final int write_action_goto_begin = 2131427943;

		public static final int write_action_goto_end = 2131427944;

		public static final int write_action_goto_previous = 2131427945;

		public static final int write_action_goto_next = 2131427946;

		public static final int write_action_zoom = 2131427947;

		public static final int write_action_zoom_in = 2131427948;

		public static final int write_action_zoom_out = 2131427949;

		public static final int write_action_zoom_fit_to_display = 2131427950;

		public static final int write_action_show_zoom_dialog = 2131427951;

		public static final int write_action_find = 2131427952;

		public static final int write_action_find_previous = 2131427953;

		public static final int write_action_find_next = 2131427954;

		public static final int write_action_show_replace_dialog = 2131427956;

		public static final int write_action_show_find_dialog = 2131427955;

		public static final int write_action_show_about_activity = 2131427959;

		public static final int write_action_show_properties_activity = 2131427960;

		public static final int write_action_send = 2131427961;

		public static final int write_action_show_preferences_activity = 2131427962;

		public static final int write_action_update_preferences = 2131427963;

		public static final int write_action_show_save_to_activity = 2131427964;

		public static final int write_action_fullscreen = 2131427965;

		public static final int write_action_texttospeech = 2131427966;

		public static final int write_action_display_mode = 2131427967;

		public static final int write_action_find_definition = 2131427969;

		public static final int write_action_show_print_dialog = 2131427968;

		
		public static final int write_action_edit = 2131427985;

		public static final int write_action_select = 2131427986;

		public static final int write_action_select_all = 2131427987;

		public static final int write_action_select_word = 2131427988;

		public static final int write_action_select_line = 2131427989;

		public static final int write_action_select_paragraph = 2131427990;

		public static final int write_action_insert_shape = 2131427991;

		public static final int write_action_insert_picture_from_camera = 2131427992;

		public static final int write_action_insert_picture_from_gallery = 2131427993;

		public static final int write_action_insert_shape_from_scribble_pad = 2131427994;

		public static final int write_action_insert_auto_shape = 2131427995;

		public static final int write_action_delete_shape = 2131427996;

		public static final int write_action_chart_properties = 2131427998;

		public static final int write_action_edit_hyper_link = 2131427999;

		public static final int write_action_delete_hyper_link = 2131428000;

		public static final int write_action_object_properties = 2131427997;

		public static final int write_action_change_object_properties = 2131428134;

		public static final int write_action_change_shape_style = 2131428135;

		public static final int write_action_change_shape_image_style = 2131428136;

		public static final int write_action_insert_table = 2131428137;

		public static final int write_action_delete_table = 2131428138;

		public static final int write_action_insert_table_row_above = 2131428140;

		public static final int write_action_insert_table_row_below = 2131428141;

		public static final int write_action_insert_table_col_left = 2131428142;

		public static final int write_action_insert_table_col_right = 2131428143;

		public static final int write_action_edit_table = 2131428139;

		
		public static final int write_action_format_shape_line_width = 2131428130;

		public static final int write_action_format_shape_line_width_group = 2131428129;

		public static final int write_action_format_shape_line_width_thicker = 2131428132;

		public static final int write_action_format_shape_line_width_thinner = 2131428131;

		public static final int write_action_format_shape_add_textbox = 2131428133;

		public static final int write_action_format_shape_fill_color = 2131428125;

		public static final int write_action_format_shape_line_color = 2131428126;

		public static final int write_action_format_shape_line_dash = 2131428127;

		public static final int write_action_format_shape_line_dash_solid = 2131428106;

		public static final int write_action_format_shape_line_dash_round_dot = 2131428107;

		public static final int write_action_format_shape_line_dash_square_dot = 2131428108;

		public static final int write_action_format_shape_line_dash_dash = 2131428109;

		public static final int write_action_format_shape_line_dash_dash_dot = 2131428110;

		public static final int write_action_format_shape_line_dash_long_dash = 2131428111;

		public static final int write_action_format_shape_line_dash_long_dash_dot = 2131428112;

		public static final int write_action_format_shape_line_dash_long_dash_dot_dot = 2131428113;

		public static final int write_action_format_shape_line_end = 2131428128;

		public static final int write_action_format_shape_line_end_style_01 = 2131428114;

		public static final int write_action_format_shape_line_end_style_02 = 2131428115;

		public static final int write_action_format_shape_line_end_style_03 = 2131428116;

		public static final int write_action_format_shape_line_end_style_04 = 2131428117;

		public static final int write_action_format_shape_line_end_style_05 = 2131428118;

		public static final int write_action_format_shape_line_end_style_06 = 2131428119;

		public static final int write_action_format_shape_line_end_style_07 = 2131428120;

		public static final int write_action_format_shape_line_end_style_08 = 2131428121;

		public static final int write_action_format_shape_line_end_style_09 = 2131428122;

		public static final int write_action_format_shape_line_end_style_10 = 2131428123;

		public static final int write_action_format_shape_line_end_style_11 = 2131428124;


		public static final int write_action_list = 2131428037;

		public static final int write_action_list_bullets = 2131428040;

		public static final int write_action_list_numberings = 2131428041;

		public static final int write_action_font = 2131428013;

		public static final int write_action_font_allcaps = 2131428022;

		public static final int write_action_font_bold = 2131428017;

		public static final int write_action_font_italic = 2131428018;

		public static final int write_action_font_size = 2131428014;

		public static final int write_action_font_size_stepup = 2131428015;

		public static final int write_action_font_size_stepdown = 2131428016;

		public static final int write_action_font_smallcaps = 2131428023;

		public static final int write_action_font_superscript = 2131428019;

		public static final int write_action_font_subscript = 2131428020;

		public static final int write_action_font_color = 2131428021;

		public static final int write_action_font_strike = 2131428024;

		public static final int write_action_font_dstrike = 2131428025;

		public static final int write_action_font_outline = 2131428026;

		public static final int write_action_font_shadow = 2131428027;

		public static final int write_action_font_emboss = 2131428028;

		public static final int write_action_font_engrave = 2131428029;

		public static final int write_action_font_shade = 2131428030;

		public static final int write_action_font_name = 2131428031;

		
		public static final int write_action_align_center = 2131428034;

		public static final int write_action_align_right = 2131428035;

		public static final int write_action_align_justified = 2131428036;

		public static final int write_action_align_left = 2131428033;

		public static final int write_action_paragraph = 2131428032;

		public static final int write_action_list_bullet_none = 2131428038;

		public static final int write_action_list_numbering_none = 2131428039;

		public static final int write_action_list_bullet_circle = 2131428042;

		public static final int write_action_list_bullet_empty_circle = 2131428043;

		public static final int write_action_list_bullet_square = 2131428044;

		public static final int write_action_list_numbering_decimal_dot = 2131428045;

		public static final int write_action_list_numbering_decimal_brace = 2131428046;

		public static final int write_action_list_numbering_alpha_upper_dot = 2131428047;

		public static final int write_action_list_numbering_alpha_lower_dot = 2131428048;

		public static final int write_action_list_numbering_alpha_lower_brace = 2131428049;

		public static final int write_action_list_numbering_roman_upper_dot = 2131428050;

		public static final int write_action_list_numbering_roman_lower_dot = 2131428051;

		public static final int write_action_list_numbering_chosung_brace = 2131428052;

		public static final int write_action_list_numbering_ganada_brace = 2131428053;

		public static final int write_action_list_numbering_decimal_enclosed = 2131428054;

		
		public static final int write_action_indent_increase = 2131428055;

		public static final int write_action_indent_decrease = 2131428056;

		public static final int write_action_line_spacing_1 = 2131428057;

		public static final int write_action_line_spacing_1_5 = 2131428058;

		public static final int write_action_line_spacing_2 = 2131428059;

		public static final int write_action_line_spacing_3 = 2131428060;

		public static final int write_action_styles = 2131428061;

		public static final int write_action_column_single = 2131428062;

		public static final int write_action_column_twin = 2131428063;

		public static final int write_action_column_triple = 2131428064;

		public static final int write_action_column_bias_left = 2131428065;

		public static final int write_action_column_bias_right = 2131428066;

		public static final int write_action_delete_backward = 2131428068;

		public static final int write_action_move_caret = 2131428067;

		public static final int write_action_insert_paragraph_break = 2131428069;

		public static final int write_action_open_spopup = 2131428070;

		public static final int write_action_clipboard = 2131428073;

		public static final int write_action_paste = 2131428076;

		public static final int write_action_copy = 2131428074;

		public static final int write_action_cut = 2131428075;

		public static final int write_action_copy_text = 2131428077;

		public static final int write_action_cut_text = 2131428078;

		public static final int write_action_paste_text = 2131428079;

		public static final int write_action_redo = 2131428082;

		public static final int write_action_undo = 2131428081;

		public static final int write_action_bookmark = 2131428080;

		public static final int write_action_show_soft_input = 2131428071;

		public static final int write_action_show_soft_input_list = 2131428072;

		
		public static final int write_control_editor_toolbar = 2131428083;

		public static final int write_control_soft_keyboard = 2131428085;

		public static final int write_control_admob = 2131428084;

		
		public static final int write_action_underline_style = 2131428086;

		public static final int write_action_underline_undefine_btn_icon = 2131428088;

		public static final int write_action_underline_undefine_btn_text = 2131428089;

		public static final int write_action_underline_color = 2131428087;

		public static final int write_action_underline_single = 2131428090;

		public static final int write_action_underline_double = 2131428091;

		public static final int write_action_underline_dot = 2131428093;

		public static final int write_action_underline_thick = 2131428092;

		public static final int write_action_underline_dotthick = 2131428094;

		public static final int write_action_underline_dash = 2131428095;

		public static final int write_action_underline_dashthick = 2131428096;

		public static final int write_action_underline_longdash = 2131428097;

		public static final int write_action_underline_longdashthick = 2131428098;

		public static final int write_action_underline_dashdot = 2131428099;

		public static final int write_action_underline_dashdotthick = 2131428100;

		public static final int write_action_underline_dashdotdot = 2131428101;

		public static final int write_action_underline_dashdotdotthick = 2131428102;

		public static final int write_action_underline_wave = 2131428103;

		public static final int write_action_underline_wavethick = 2131428104;

		public static final int write_action_underline_doublewave = 2131428105;

		public static final int write_control_bookmark_list = 2131428546;

		public static final int write_control_bookmark_buttons = 2131428547;

		public static final int write_control_bookmark_add = 2131428548;

		public static final int write_control_bookmark_delete = 2131428549;

		public static final int write_control_bookmark_goto = 2131428550;

		public static final int write_relative_layout = 2131428552;

		public static final int write_control_fullscreen_btn = 2131428553;

		public static final int write_control_goto_begin = 2131428554;

		public static final int write_control_goto_previous = 2131428555;

		public static final int write_control_goto_next = 2131428556;

		public static final int write_control_goto_end = 2131428557;

		public static final int write_password_dialog_password = 2131428558;


		public static final int write_group_menu_caps = 2131428002;

		public static final int write_group_menu_strike = 2131428003;

		public static final int write_group_menu_vert_align = 2131428001;

		public static final int write_group_menu_align = 2131428004;

		public static final int write_group_menu_column = 2131428005;

		public static final int write_group_menu_linespacing = 2131428006;

		public static final int write_group_menu_list_bullet = 2131428007;

		public static final int write_group_menu_list_numbering_1 = 2131428008;

		public static final int write_group_menu_list_numbering_2 = 2131428009;
	
		public static final int write_group_menu_list_font_style = 2131428010;

		public static final int write_group_menu_list_font_effect = 2131428011;

		public static final int write_group_menu_list_font_area = 2131428012;


		public static final int write_menu_file = 2131427934;

		public static final int write_menu_find = 2131427935;

		
		public static final int write_attach = 2131427982;

		public static final int write_text_to_speech_start_button = 2131427983;

		public static final int write_text_to_speech_stop_button = 2131427984;

		public static final int title = 2131428289;

    }
    public static final class drawable {

        public static final int show_icon_spopup_hide = 0x7f020626;
        public static final int show_icon_spopup = 0x7f020625;
        public static final int show_icon_slide = 0x7f020624;
		public static final int about_bi = 2130837504;

		public static final int about_btn = 2130837505;

		public static final int about_btn_accept = 2130837506;

		public static final int about_btn_cancel = 2130837507;

		public static final int about_btn_normal = 2130837508;

		public static final int about_btn_pressed = 2130837509;

		public static final int about_link_background = 2130837510;


		public static final int actionbar = 2130837511;

		public static final int actionbar_background = 2130837512;

		public static final int actionbar_bg = 2130837513;

		public static final int actionbar_bg_background = 2130837514;

		public static final int actionbar_bg_manager = 2130837515;

		public static final int actionbar_bg_manager_shadow = 2130837516;

		public static final int actionbar_bg_pattern = 2130837517;

		public static final int actionbar_bg_write = 2130837518;

		public static final int actionbar_home = 2130837519;

		public static final int actionbar_separator = 2130837520;

		public static final int actionbutton = 2130837521;

		public static final int actionbutton_focused = 2130837522;

		public static final int actionbutton_normal = 2130837523;

		public static final int actionbutton_pressed = 2130837524;

		public static final int actionimagebutton = 2130837525;


		public static final int all_files_top_menu_button_bg = 2130837526;

		public static final int background_color = 2130839074;

		public static final int banner_beginner = 2130837527;

		public static final int banner_signin = 2130837528;


		public static final int bg_01 = 2130837529;

		public static final int bg_02 = 2130837530;

		public static final int bg_03 = 2130837531;

		public static final int bg_about_link = 2130837532;

		public static final int bg_about_link_pressed = 2130837533;

		public static final int bg_btn = 2130837534;

		public static final int bg_btn_manager_menu = 2130837535;

		public static final int bg_btn_manager_menu_selected = 2130837536;

		public static final int bg_btn_normal = 2130837537;

		public static final int bg_btn_pressed = 2130837538;

		public static final int bg_btn_template = 2130837539;

		public static final int bg_captionbar = 2130837540;

		public static final int bg_content = 2130837541;

		public static final int bg_content_pattern = 2130837542;

		public static final int bg_current_path = 2130837543;

		public static final int bg_font_image = 2130837544;

		public static final int bg_home = 2130837545;

		public static final int bg_home_gradation = 2130837546;

		public static final int bg_home_pattern = 2130837547;

		public static final int bg_online_title = 2130837548;

		public static final int bg_popup_captionbar = 2130837549;

		public static final int bg_template_category = 2130837550;

		public static final int bg_template_category_normal = 2130837551;

		public static final int bg_template_category_selected = 2130837552;

		public static final int bg_template_category_selected_selector = 2130837553;

    	public static final int	bg_template_download					= 0x7f020032;

    	public static final int	bg_template_gallery_title_calc			= 0x7f020033;

    	public static final int	bg_template_gallery_title_show			= 0x7f020034;

    	public static final int	bg_template_gallery_title_write			= 0x7f020035;

    	public static final int	bg_top_menu								= 0x7f020036;

    	public static final int	bi_home									= 0x7f020037;

    	public static final int	bi_tfonline								= 0x7f020038;

    	public static final int	bitmap_actionbar_bg_pattern				= 0x7f020039;

    	public static final int	btn_align								= 0x7f02003a;

    	public static final int	btn_align_center						= 0x7f02003b;

    	public static final int	btn_align_center_normal					= 0x7f02003c;

    	public static final int	btn_align_center_selected				= 0x7f02003d;

    	public static final int	btn_align_justify						= 0x7f02003e;

    	public static final int	btn_align_justify_normal				= 0x7f02003f;

    	public static final int	btn_align_justify_selected				= 0x7f020040;

    	public static final int	btn_align_left							= 0x7f020041;

    	public static final int	btn_align_left_normal					= 0x7f020042;

    	public static final int	btn_align_left_selected					= 0x7f020043;

    	public static final int	btn_align_right							= 0x7f020044;

    	public static final int	btn_align_right_normal					= 0x7f020045;

    	public static final int	btn_align_right_selected				= 0x7f020046;

    	public static final int	btn_attach								= 0x7f020047;

    	public static final int	btn_caption_back_checked				= 0x7f020048;

    	public static final int	btn_caption_back_normal					= 0x7f020049;


    	public static final int	btn_cell_format_border_group			= 0x7f02004a;


    	public static final int	btn_circle								= 0x7f02004b;

    	public static final int	btn_circle_disable						= 0x7f02004c;

    	public static final int	btn_circle_disable_focused				= 0x7f02004d;

    	public static final int	btn_circle_normal						= 0x7f02004e;

    	public static final int	btn_circle_pressed						= 0x7f02004f;

    	public static final int	btn_circle_selected						= 0x7f020050;

    	public static final int	btn_clipboard							= 0x7f020051;

    	public static final int	btn_clipboard_normal					= 0x7f020052;

    	public static final int	btn_copy									= 0x7f020053;

    	public static final int	btn_cut									= 0x7f020054;

    	public static final int	btn_decrease								= 0x7f020055;

    	public static final int	btn_decrease_indent						= 0x7f020056;

    	public static final int	btn_delete								= 0x7f020057;

    	public static final int	btn_delete_item							= 0x7f020058;

    	public static final int	btn_delete_item_normal					= 0x7f020059;

    	public static final int	btn_delete_item_pressed					= 0x7f02005a;

    	public static final int	btn_depth_arrow_checked					= 0x7f02005b;

    	public static final int	btn_depth_arrow_normal					= 0x7f02005c;

    	public static final int	btn_depth_arrow_selected					= 0x7f02005d;

    	public static final int	btn_detail								= 0x7f02005e;

    	public static final int	btn_detail_normal						= 0x7f02005f;

    	public static final int	btn_detail_selected						= 0x7f020060;

    	public static final int	btn_find									= 0x7f020061;

    	public static final int	btn_font									= 0x7f020062;

    	public static final int	btn_font_allcaps							= 0x7f020063;

    	public static final int	btn_font_allcaps_normal					= 0x7f020064;

    	public static final int	btn_font_allcaps_selected				= 0x7f020065;

    	public static final int	btn_font_bold							= 0x7f020066;

    	public static final int	btn_font_bold_checked					= 0x7f020067;

    	public static final int	btn_font_bold_normal						= 0x7f020068;

    	public static final int	btn_font_bold_selected					= 0x7f020069;

    	public static final int	btn_font_color							= 0x7f02006a;

    	public static final int	btn_font_droplist						= 0x7f02006b;

    	public static final int	btn_font_emboss							= 0x7f02006c;

    	public static final int	btn_font_emboss_normal					= 0x7f02006d;

    	public static final int	btn_font_emboss_selected					= 0x7f02006e;

    	public static final int	btn_font_engrave							= 0x7f02006f;

    	public static final int	btn_font_engrave_normal					= 0x7f020070;

    	public static final int	btn_font_engrave_selected				= 0x7f020071;

    	public static final int	btn_font_italic							= 0x7f020072;

    	public static final int	btn_font_italic_normal					= 0x7f020073;

    	public static final int	btn_font_italic_selected					= 0x7f020074;

    	public static final int	btn_font_normal							= 0x7f020075;

    	public static final int	btn_font_outline							= 0x7f020076;

    	public static final int	btn_font_outline_normal					= 0x7f020077;

    	public static final int	btn_font_outline_selected				= 0x7f020078;

    	public static final int	btn_font_shadow							= 0x7f020079;

    	public static final int	btn_font_shadow_normal					= 0x7f02007a;

    	public static final int	btn_font_shadow_selected					= 0x7f02007b;

    	public static final int	btn_font_size							= 0x7f02007c;

    	public static final int	btn_font_size_decrease					= 0x7f02007d;

    	public static final int	btn_font_size_decrease_normal			= 0x7f02007e;

    	public static final int	btn_font_size_decrease_selected			= 0x7f02007f;

    	public static final int	btn_font_size_increase					= 0x7f020080;

    	public static final int	btn_font_size_increase_normal			= 0x7f020081;

    	public static final int	btn_font_size_increase_selected			= 0x7f020082;

    	public static final int	btn_font_size_value						= 0x7f020083;

    	public static final int	btn_font_size_value_normal				= 0x7f020084;

    	public static final int	btn_font_size_value_selected				= 0x7f020085;

    	public static final int	btn_font_smallcaps						= 0x7f020086;

    	public static final int	btn_font_smallcaps_normal				= 0x7f020087;

    	public static final int	btn_font_smallcaps_selected				= 0x7f020088;

    	public static final int	btn_font_strikethrough					= 0x7f020089;

    	public static final int	btn_font_strikethrough_normal			= 0x7f02008a;

    	public static final int	btn_font_strikethrough_selected			= 0x7f02008b;

    	public static final int	btn_font_style							= 0x7f02008c;

    	public static final int	btn_font_subscript						= 0x7f02008d;

    	public static final int	btn_font_subscript_normal				= 0x7f02008e;

    	public static final int	btn_font_subscript_selected				= 0x7f02008f;

    	public static final int	btn_font_superscript						= 0x7f020090;

    	public static final int	btn_font_superscript_normal				= 0x7f020091;

    	public static final int	btn_font_superscript_selected			= 0x7f020092;

    	public static final int	btn_font_underline						= 0x7f020093;

    	public static final int	btn_font_underline_normal				= 0x7f020094;

    	public static final int	btn_font_underline_selected				= 0x7f020095;

    	public static final int	btn_format_shape_fill_color				= 0x7f020096;

    	public static final int	btn_format_shape_line_color				= 0x7f020097;

    	public static final int	btn_format_shape_line_dash				= 0x7f020098;

    	public static final int	btn_format_shape_line_end				= 0x7f020099;

    	public static final int	btn_format_shape_line_width				= 0x7f02009a;

    	public static final int	btn_from_camera_image					= 0x7f02009b;

    	public static final int	btn_from_camera_video					= 0x7f02009c;

    	public static final int	btn_from_gallery							= 0x7f02009d;

    	public static final int	btn_from_gallery_image					= 0x7f02009e;

    	public static final int	btn_from_gallery_video					= 0x7f02009f;

    	public static final int	btn_from_scribblepad						= 0x7f0200a0;

    	public static final int	btn_fullscreen							= 0x7f0200a1;

    	public static final int	btn_fullscreen_exit						= 0x7f0200a2;

    	public static final int	btn_fullscreen_exit_inactive				= 0x7f0200a3;

    	public static final int	btn_hover								= 0x7f0200a4;

    	public static final int	btn_image_property						= 0x7f0200a5;

    	public static final int	btn_image_property_normal				= 0x7f0200a6;

    	public static final int	btn_increase								= 0x7f0200a7;

    	public static final int	btn_increase_indent						= 0x7f0200a8;

    	public static final int	btn_insert_autoshape						= 0x7f0200a9;

    	public static final int	btn_insert_shape_normal					= 0x7f0200aa;

    	public static final int	btn_insert_table							= 0x7f0200ab;

    	public static final int	btn_insert_table_properties				= 0x7f0200ac;

    	public static final int	btn_keyboard								= 0x7f0200ad;

    	public static final int	btn_keyboard_normal						= 0x7f0200ae;

    	public static final int	btn_keyboard_selected					= 0x7f0200af;

    	public static final int	btn_left_more							= 0x7f0200b0;

    	public static final int	btn_list_bullets							= 0x7f0200b1;

    	public static final int	btn_list_select_all						= 0x7f0200b2;

    	public static final int	btn_list_select_all_deselect				= 0x7f0200b3;

    	public static final int	btn_list_select_all_select				= 0x7f0200b4;

    	public static final int	btn_menu_hide_checked					= 0x7f0200b5;

    	public static final int	btn_menu_hide_unchecked					= 0x7f0200b6;

    	public static final int	btn_menu_show_checked					= 0x7f0200b7;

    	public static final int	btn_menu_show_unchecked					= 0x7f0200b8;

    	public static final int	btn_more									= 0x7f0200b9;

    	public static final int	btn_mydocs								= 0x7f0200ba;

    	public static final int	btn_object								= 0x7f0200bb;

    	public static final int	btn_object_normal						= 0x7f0200bc;

    	public static final int	btn_online								= 0x7f0200bd;

    	public static final int	btn_paste								= 0x7f0200be;

    	public static final int	btn_print_normal							= 0x7f0200bf;

    	public static final int	btn_recent								= 0x7f0200c0;

    	public static final int	btn_redo									= 0x7f0200c1;

    	public static final int	btn_redo_normal							= 0x7f0200c2;

    	public static final int	btn_right_more							= 0x7f0200c3;

    	public static final int	btn_save									= 0x7f0200c4;

    	public static final int	btn_save_normal							= 0x7f0200c5;

    	public static final int	btn_select								= 0x7f0200c6;

    	public static final int	btn_select_all							= 0x7f0200c7;

    	public static final int	btn_select_all_normal					= 0x7f0200c8;

    	public static final int	btn_select_all_selected					= 0x7f0200c9;

    	public static final int	btn_select_clipboard						= 0x7f0200ca;

    	public static final int	btn_select_clipboard_normal				= 0x7f0200cb;

    	public static final int	btn_select_clipboard_selected			= 0x7f0200cc;

    	public static final int	btn_select_line							= 0x7f0200cd;

    	public static final int	btn_select_line_normal					= 0x7f0200ce;

    	public static final int	btn_select_line_selected					= 0x7f0200cf;

    	public static final int	btn_select_normal						= 0x7f0200d0;

    	public static final int	btn_select_paragraph						= 0x7f0200d1;

    	public static final int	btn_select_paragraph_normal				= 0x7f0200d2;

    	public static final int	btn_select_paragraph_selected			= 0x7f0200d3;

    	public static final int	btn_select_selected						= 0x7f0200d4;

    	public static final int	btn_select_word							= 0x7f0200d5;

    	public static final int	btn_select_word_normal					= 0x7f0200d6;

    	public static final int	btn_select_word_selected					= 0x7f0200d7;

    	public static final int	btn_shape_property						= 0x7f0200d8;

    	public static final int	btn_shape_property_normal				= 0x7f0200d9;

    	public static final int	btn_specialcolor							= 0x7f0200da;

    	public static final int	btn_spopup_align							= 0x7f0200db;

    	public static final int	btn_spopup_font_name						= 0x7f0200dc;

    	public static final int	btn_spopup_font_size						= 0x7f0200dd;

    	public static final int	btn_spopup_font_style					= 0x7f0200de;

    	public static final int	btn_spopup_from_camera					= 0x7f0200df;

    	public static final int	btn_spopup_from_gallery					= 0x7f0200e0;

    	public static final int	btn_spopup_from_scribblepad				= 0x7f0200e1;

    	public static final int	btn_spopup_insert_autoshape				= 0x7f0200e2;

    	public static final int	btn_spopup_object						= 0x7f0200e3;

    	public static final int	btn_spopup_vertical_align				= 0x7f0200e4;

    	public static final int	btn_table_add_cell						= 0x7f0200e5;

    	public static final int	btn_table_add_col_left					= 0x7f0200e6;

    	public static final int	btn_table_add_col_left_normal			= 0x7f0200e7;

    	public static final int	btn_table_add_col_left_selected			= 0x7f0200e8;

    	public static final int	btn_table_add_col_right					= 0x7f0200e9;

    	public static final int	btn_table_add_col_right_normal			= 0x7f0200ea;

    	public static final int	btn_table_add_col_right_selected			= 0x7f0200eb;

    	public static final int	btn_table_add_row_below					= 0x7f0200ec;

    	public static final int	btn_table_add_row_below_normal			= 0x7f0200ed;

    	public static final int	btn_table_add_row_below_selected			= 0x7f0200ee;

    	public static final int	btn_table_add_row_up						= 0x7f0200ef;

    	public static final int	btn_table_add_row_up_normal				= 0x7f0200f0;

    	public static final int	btn_table_add_row_up_selected			= 0x7f0200f1;

    	public static final int	btn_table_delete_cell					= 0x7f0200f2;

    	public static final int	btn_table_delete_col						= 0x7f0200f3;

    	public static final int	btn_table_delete_col_normal				= 0x7f0200f4;

    	public static final int	btn_table_delete_col_selected			= 0x7f0200f5;

    	public static final int	btn_table_delete_row						= 0x7f0200f6;

    	public static final int	btn_table_delete_row_normal				= 0x7f0200f7;

    	public static final int	btn_table_delete_row_selected			= 0x7f0200f8;

    	public static final int	btn_table_devide							= 0x7f0200f9;

    	public static final int	btn_table_input							= 0x7f0200fa;

    	public static final int	btn_table_input_calc						= 0x7f0200fb;

    	public static final int	btn_table_input_normal					= 0x7f0200fc;

    	public static final int	btn_table_input_normal_calc				= 0x7f0200fd;

    	public static final int	btn_table_input_normal_show				= 0x7f0200fe;

    	public static final int	btn_table_input_selected					= 0x7f0200ff;

    	public static final int	btn_table_input_selected_calc			= 0x7f020100;

    	public static final int	btn_table_input_selected_show			= 0x7f020101;

    	public static final int	btn_table_input_show						= 0x7f020102;

    	public static final int	btn_table_merge							= 0x7f020103;

    	public static final int	btn_template								= 0x7f020104;

    	public static final int	btn_template_calc						= 0x7f020105;

    	public static final int	btn_template_delete						= 0x7f020106;

    	public static final int	btn_template_install						= 0x7f020107;

    	public static final int	btn_template_install_all					= 0x7f020108;

    	public static final int	btn_template_installed					= 0x7f020109;

    	public static final int	btn_template_selected					= 0x7f02010a;

    	public static final int	btn_template_show						= 0x7f02010b;

    	public static final int	btn_template_write						= 0x7f02010c;

    	public static final int	btn_text_numbering_alpha_lower_brace		= 0x7f02010d;

    	public static final int	btn_text_numbering_alpha_lower_brace_normal = 0x7f02010e;

    	public static final int	btn_text_numbering_alpha_lower_brace_selected = 0x7f02010f;

    	public static final int	btn_text_numbering_alpha_lower_dot		= 0x7f020110;

    	public static final int	btn_text_numbering_alpha_lower_dot_normal = 0x7f020111;

    	public static final int	btn_text_numbering_alpha_lower_dot_selected = 0x7f020112;

    	public static final int	btn_text_numbering_alpha_upper_dot		= 0x7f020113;

    	public static final int	btn_text_numbering_alpha_upper_dot_normal = 0x7f020114;

    	public static final int	btn_text_numbering_alpha_upper_dot_selected = 0x7f020115;

    	public static final int	btn_text_numbering_chosung_brace			= 0x7f020116;

    	public static final int	btn_text_numbering_chosung_brace_normal	= 0x7f020117;

    	public static final int	btn_text_numbering_chosung_brace_selected = 0x7f020118;

    	public static final int	btn_text_numbering_decimal_brace			= 0x7f020119;

    	public static final int	btn_text_numbering_decimal_brace_normal	= 0x7f02011a;

    	public static final int	btn_text_numbering_decimal_brace_selected = 0x7f02011b;

    	public static final int	btn_text_numbering_decimal_dot			= 0x7f02011c;

    	public static final int	btn_text_numbering_decimal_dot_normal	= 0x7f02011d;

    	public static final int	btn_text_numbering_decimal_dot_selected	= 0x7f02011e;

    	public static final int	btn_text_numbering_decimal_enclosed		= 0x7f02011f;

    	public static final int	btn_text_numbering_decimal_enclosed_normal = 0x7f020120;

    	public static final int	btn_text_numbering_decimal_enclosed_selected = 0x7f020121;

    	public static final int	btn_text_numbering_ganada_brace			= 0x7f020122;

    	public static final int	btn_text_numbering_ganada_brace_normal	= 0x7f020123;

    	public static final int	btn_text_numbering_ganada_brace_selected	= 0x7f020124;

    	public static final int	btn_text_numbering_roman_lower_dot		= 0x7f020125;

    	public static final int	btn_text_numbering_roman_lower_dot_normal = 0x7f020126;

    	public static final int	btn_text_numbering_roman_lower_dot_selected = 0x7f020127;

    	public static final int	btn_text_numbering_roman_upper_dot		= 0x7f020128;

    	public static final int	btn_text_numbering_roman_upper_dot_normal = 0x7f020129;

    	public static final int	btn_text_numbering_roman_upper_dot_selected = 0x7f02012a;

    	public static final int	btn_text_numberings						= 0x7f02012b;

    	public static final int	btn_undo									= 0x7f02012c;

    	public static final int	btn_undo_normal							= 0x7f02012d;

    	public static final int	btn_vertical_align						= 0x7f02012e;

    	public static final int	btn_vertical_align_bottom				= 0x7f02012f;

    	public static final int	btn_vertical_align_center				= 0x7f020130;

    	public static final int	btn_vertical_align_top					= 0x7f020131;

    	public static final int	btn_zoom_in								= 0x7f020132;

    	public static final int	btn_zoom_out								= 0x7f020133;

    	public static final int	calc_actionbar_bg						= 0x7f020134;

    	public static final int	calc_bg_formula_bar						= 0x7f020135;

    	public static final int	calc_bg_formula_bar_selected				= 0x7f020136;

    	public static final int	calc_btn_bg								= 0x7f020137;

    	public static final int	calc_btn_clear_active					= 0x7f020138;

    	public static final int	calc_btn_clear_inactive					= 0x7f020139;

    	public static final int	calc_btn_enter							= 0x7f02013a;

    	public static final int	calc_btn_formula_bar						= 0x7f02013b;

    	public static final int	calc_btn_remove							= 0x7f02013c;

    	public static final int	calc_btn_remove_normal					= 0x7f02013d;

    	public static final int	calc_btn_search							= 0x7f02013e;

    	public static final int	calc_btn_sheet_rename_done				= 0x7f02013f;

    	public static final int	calc_btn_sheet_rename_done_hover			= 0x7f020140;

    	public static final int	calc_btn_sheet_rename_done_normal		= 0x7f020141;

    	public static final int	calc_handler_autofilter					= 0x7f020142;

    	public static final int	calc_handler_formula_normal				= 0x7f020143;

    	public static final int	calc_handler_formula_selected			= 0x7f020144;

    	public static final int	calc_handler_normal						= 0x7f020145;

    	public static final int	calc_handler_selected					= 0x7f020146;

    	public static final int	calc_hide_formula						= 0x7f020147;

    	public static final int	calc_ic_chart_01_clustered_column_01		= 0x7f020148;

    	public static final int	calc_ic_chart_01_clustered_column_02		= 0x7f020149;

    	public static final int	calc_ic_chart_01_clustered_column_03		= 0x7f02014a;

    	public static final int	calc_ic_chart_01_clustered_column_04		= 0x7f02014b;

    	public static final int	calc_ic_chart_01_clustered_column_05		= 0x7f02014c;

    	public static final int	calc_ic_chart_01_clustered_column_06		= 0x7f02014d;

    	public static final int	calc_ic_chart_01_clustered_column_07		= 0x7f02014e;

    	public static final int	calc_ic_chart_01_clustered_column_08		= 0x7f02014f;

    	public static final int	calc_ic_chart_01_clustered_column_09		= 0x7f020150;

    	public static final int	calc_ic_chart_01_clustered_column_10		= 0x7f020151;

    	public static final int	calc_ic_chart_01_clustered_column_11		= 0x7f020152;

    	public static final int	calc_ic_chart_01_clustered_column_12		= 0x7f020153;

    	public static final int	calc_ic_chart_02_stacked_column_01		= 0x7f020154;

    	public static final int	calc_ic_chart_02_stacked_column_02		= 0x7f020155;

    	public static final int	calc_ic_chart_02_stacked_column_03		= 0x7f020156;

    	public static final int	calc_ic_chart_02_stacked_column_04		= 0x7f020157;

    	public static final int	calc_ic_chart_02_stacked_column_05		= 0x7f020158;

    	public static final int	calc_ic_chart_02_stacked_column_06		= 0x7f020159;

    	public static final int	calc_ic_chart_02_stacked_column_07		= 0x7f02015a;

    	public static final int	calc_ic_chart_02_stacked_column_08		= 0x7f02015b;

    	public static final int	calc_ic_chart_02_stacked_column_09		= 0x7f02015c;

    	public static final int	calc_ic_chart_02_stacked_column_10		= 0x7f02015d;

    	public static final int	calc_ic_chart_02_stacked_column_11		= 0x7f02015e;

    	public static final int	calc_ic_chart_02_stacked_column_12		= 0x7f02015f;

    	public static final int	calc_ic_chart_03_line_01					= 0x7f020160;

    	public static final int	calc_ic_chart_03_line_02					= 0x7f020161;

    	public static final int	calc_ic_chart_03_line_03					= 0x7f020162;

    	public static final int	calc_ic_chart_04_clustered_bar_01		= 0x7f020163;

    	public static final int	calc_ic_chart_04_clustered_bar_02		= 0x7f020164;

    	public static final int	calc_ic_chart_04_clustered_bar_03		= 0x7f020165;

    	public static final int	calc_ic_chart_04_clustered_bar_04		= 0x7f020166;

    	public static final int	calc_ic_chart_04_clustered_bar_05		= 0x7f020167;

    	public static final int	calc_ic_chart_04_clustered_bar_06		= 0x7f020168;

    	public static final int	calc_ic_chart_04_clustered_bar_07		= 0x7f020169;

    	public static final int	calc_ic_chart_04_clustered_bar_08		= 0x7f02016a;

    	public static final int	calc_ic_chart_04_clustered_bar_09		= 0x7f02016b;

    	public static final int	calc_ic_chart_04_clustered_bar_10		= 0x7f02016c;

    	public static final int	calc_ic_chart_04_clustered_bar_11		= 0x7f02016d;

    	public static final int	calc_ic_chart_04_clustered_bar_12		= 0x7f02016e;

    	public static final int	calc_ic_chart_05_stacked_bar_01			= 0x7f02016f;

    	public static final int	calc_ic_chart_05_stacked_bar_02			= 0x7f020170;

    	public static final int	calc_ic_chart_05_stacked_bar_03			= 0x7f020171;

    	public static final int	calc_ic_chart_05_stacked_bar_04			= 0x7f020172;

    	public static final int	calc_ic_chart_05_stacked_bar_05			= 0x7f020173;

    	public static final int	calc_ic_chart_05_stacked_bar_06			= 0x7f020174;

    	public static final int	calc_ic_chart_05_stacked_bar_07			= 0x7f020175;

    	public static final int	calc_ic_chart_05_stacked_bar_08			= 0x7f020176;

    	public static final int	calc_ic_chart_05_stacked_bar_09			= 0x7f020177;

    	public static final int	calc_ic_chart_05_stacked_bar_10			= 0x7f020178;

    	public static final int	calc_ic_chart_05_stacked_bar_11			= 0x7f020179;

    	public static final int	calc_ic_chart_05_stacked_bar_12			= 0x7f02017a;

    	public static final int	calc_ic_chart_06_scatter_01				= 0x7f02017b;

    	public static final int	calc_ic_chart_06_scatter_02				= 0x7f02017c;

    	public static final int	calc_ic_chart_06_scatter_03				= 0x7f02017d;

    	public static final int	calc_ic_chart_07_pie_01					= 0x7f02017e;

    	public static final int	calc_ic_chart_07_pie_02					= 0x7f02017f;

    	public static final int	calc_ic_chart_07_pie_03					= 0x7f020180;

    	public static final int	calc_ic_chart_07_pie_04					= 0x7f020181;

    	public static final int	calc_ic_chart_07_pie_05					= 0x7f020182;

    	public static final int	calc_ic_chart_07_pie_06					= 0x7f020183;

    	public static final int	calc_ic_chart_07_pie_07					= 0x7f020184;

    	public static final int	calc_ic_chart_07_pie_08					= 0x7f020185;

    	public static final int	calc_ic_chart_07_pie_09					= 0x7f020186;

    	public static final int	calc_ic_chart_07_pie_10					= 0x7f020187;

    	public static final int	calc_ic_chart_07_pie_11					= 0x7f020188;

    	public static final int	calc_ic_chart_07_pie_12					= 0x7f020189;

    	public static final int	calc_ic_chart_08_exploded_pie_01			= 0x7f02018a;

    	public static final int	calc_ic_chart_08_exploded_pie_02			= 0x7f02018b;

    	public static final int	calc_ic_chart_08_exploded_pie_03			= 0x7f02018c;

    	public static final int	calc_ic_chart_08_exploded_pie_04			= 0x7f02018d;

    	public static final int	calc_ic_chart_08_exploded_pie_05			= 0x7f02018e;

    	public static final int	calc_ic_chart_08_exploded_pie_06			= 0x7f02018f;

    	public static final int	calc_ic_chart_08_exploded_pie_07			= 0x7f020190;

    	public static final int	calc_ic_chart_08_exploded_pie_08			= 0x7f020191;

    	public static final int	calc_ic_chart_08_exploded_pie_09			= 0x7f020192;

    	public static final int	calc_ic_chart_08_exploded_pie_10			= 0x7f020193;

    	public static final int	calc_ic_chart_08_exploded_pie_11			= 0x7f020194;

        public static final int calc_ic_chart_08_exploded_pie_12=0x7f020195;

        public static final int calc_ic_chart_09_doughnut_01=0x7f020196;

        public static final int calc_ic_chart_09_doughnut_02=0x7f020197;

        public static final int calc_ic_chart_09_doughnut_03=0x7f020198;

        public static final int calc_ic_chart_09_doughnut_04=0x7f020199;

        public static final int calc_ic_chart_09_doughnut_05=0x7f02019a;

        public static final int calc_ic_chart_09_doughnut_06=0x7f02019b;

        public static final int calc_ic_chart_09_doughnut_07=0x7f02019c;

        public static final int calc_ic_chart_09_doughnut_08=0x7f02019d;

        public static final int calc_ic_chart_09_doughnut_09=0x7f02019e;

        public static final int calc_ic_chart_09_doughnut_10=0x7f02019f;

        public static final int calc_ic_chart_09_doughnut_11=0x7f0201a0;

        public static final int calc_ic_chart_09_doughnut_12=0x7f0201a1;

        public static final int calc_ic_chart_10_area_01=0x7f0201a2;

        public static final int calc_ic_chart_10_area_02=0x7f0201a3;

        public static final int calc_ic_chart_10_area_03=0x7f0201a4;

        public static final int calc_ic_chart_10_area_04=0x7f0201a5;

        public static final int calc_ic_chart_10_area_05=0x7f0201a6;

        public static final int calc_ic_chart_10_area_06=0x7f0201a7;

        public static final int calc_ic_chart_10_area_07=0x7f0201a8;

        public static final int calc_ic_chart_10_area_08=0x7f0201a9;

        public static final int calc_ic_chart_10_area_09=0x7f0201aa;

        public static final int calc_ic_chart_10_area_10=0x7f0201ab;

        public static final int calc_ic_chart_10_area_11=0x7f0201ac;

        public static final int calc_ic_chart_10_area_12=0x7f0201ad;

        public static final int calc_ic_chart_11_stacked_area_01=0x7f0201ae;

        public static final int calc_ic_chart_11_stacked_area_02=0x7f0201af;

        public static final int calc_ic_chart_11_stacked_area_03=0x7f0201b0;

        public static final int calc_ic_chart_11_stacked_area_04=0x7f0201b1;

        public static final int calc_ic_chart_11_stacked_area_05=0x7f0201b2;

        public static final int calc_ic_chart_11_stacked_area_06=0x7f0201b3;

        public static final int calc_ic_chart_11_stacked_area_07=0x7f0201b4;

        public static final int calc_ic_chart_11_stacked_area_08=0x7f0201b5;

        public static final int calc_ic_chart_11_stacked_area_09=0x7f0201b6;

        public static final int calc_ic_chart_11_stacked_area_10=0x7f0201b7;

        public static final int calc_ic_chart_11_stacked_area_11=0x7f0201b8;

        public static final int calc_ic_chart_11_stacked_area_12=0x7f0201b9;

        public static final int calc_ic_chart_12_radar_01=0x7f0201ba;

        public static final int calc_ic_chart_12_radar_02=0x7f0201bb;

        public static final int calc_ic_chart_12_radar_03=0x7f0201bc;

        public static final int calc_icon_insert_text_box=0x7f0201bd;

        public static final int calc_icon_tool_format_shape_line_width=0x7f0201be;

        public static final int calc_ip_expand=0x7f0201bf;

        public static final int calc_ip_formula_back=0x7f0201c0;

        public static final int calc_ip_number=0x7f0201c1;

        public static final int calc_ip_number_on=0x7f0201c2;

        public static final int calc_ip_text=0x7f0201c3;

        public static final int calc_ip_text_on=0x7f0201c4;

        public static final int calc_kb_addr=0x7f0201c5;

        public static final int calc_kb_backward=0x7f0201c6;

        public static final int calc_kb_del=0x7f0201c7;

        public static final int calc_kb_down=0x7f0201c8;

        public static final int calc_kb_enter=0x7f0201c9;

        public static final int calc_kb_false=0x7f0201ca;

        public static final int calc_kb_foreward=0x7f0201cb;

        public static final int calc_kb_fx=0x7f0201cc;

        public static final int calc_kb_right=0x7f0201cd;

        public static final int calc_kb_space=0x7f0201ce;

        public static final int calc_kb_true=0x7f0201cf;

        public static final int calc_kb_txt=0x7f0201d0;

        public static final int calc_lock_cell=0x7f0201d1;

        public static final int calc_menu_file=0x7f0201d2;

        public static final int calc_menu_freeze_panes=0x7f0201d3;

        public static final int calc_menu_goto=0x7f0201d4;

        public static final int calc_menu_worksheets=0x7f0201d5;

        public static final int calc_protect=0x7f0201d6;

        public static final int calc_protect_sheet=0x7f0201d7;

        public static final int calc_sheet_rename_edit_bg=0x7f0201d8;

        public static final int calc_spopup_align_bottom=0x7f0201d9;

        public static final int calc_spopup_align_center=0x7f0201da;

        public static final int calc_spopup_align_indent=0x7f0201db;

        public static final int calc_spopup_align_top=0x7f0201dc;

        public static final int calc_spopup_align_wrap=0x7f0201dd;

        public static final int calc_spopup_autofill=0x7f0201de;

        public static final int calc_spopup_boder_color=0x7f0201df;

        public static final int calc_spopup_border_all=0x7f0201e0;

        public static final int calc_spopup_border_bottom=0x7f0201e1;

        public static final int calc_spopup_border_dash=0x7f0201e2;

        public static final int calc_spopup_border_dash_dot=0x7f0201e3;

        public static final int calc_spopup_border_dash_dot_dot=0x7f0201e4;

        public static final int calc_spopup_border_dash_dot_dot_thick=0x7f0201e5;

        public static final int calc_spopup_border_dash_dot_thick=0x7f0201e6;

        public static final int calc_spopup_border_dot=0x7f0201e7;

        public static final int calc_spopup_border_double=0x7f0201e8;

        public static final int calc_spopup_border_double_thick=0x7f0201e9;

        public static final int calc_spopup_border_inner=0x7f0201ea;

        public static final int calc_spopup_border_left=0x7f0201eb;

        public static final int calc_spopup_border_long_dash=0x7f0201ec;

        public static final int calc_spopup_border_long_dash_thick=0x7f0201ed;

        public static final int calc_spopup_border_none=0x7f0201ee;

        public static final int calc_spopup_border_outer=0x7f0201ef;

        public static final int calc_spopup_border_right=0x7f0201f0;

        public static final int calc_spopup_border_single=0x7f0201f1;

        public static final int calc_spopup_border_thick=0x7f0201f2;

        public static final int calc_spopup_border_top_bottom=0x7f0201f3;

        public static final int calc_spopup_border_twist_thick=0x7f0201f4;

        public static final int calc_spopup_bring_backward_normal=0x7f0201f5;

        public static final int calc_spopup_bring_forward_normal=0x7f0201f6;

        public static final int calc_spopup_bring_to_back_normal=0x7f0201f7;

        public static final int calc_spopup_bring_to_front_normal=0x7f0201f8;

        public static final int calc_spopup_cell=0x7f0201f9;

        public static final int calc_spopup_clear_all=0x7f0201fa;

        public static final int calc_spopup_clear_content=0x7f0201fb;

        public static final int calc_spopup_clear_format=0x7f0201fc;

        public static final int calc_spopup_clear_group=0x7f0201fd;

        public static final int calc_spopup_copy_format=0x7f0201fe;

        public static final int calc_spopup_edit_merge=0x7f0201ff;

        public static final int calc_spopup_edit_sort_droplist=0x7f020200;

        public static final int calc_spopup_edit_sort_horizontal_asc=0x7f020201;

        public static final int calc_spopup_edit_sort_horizontal_desc=0x7f020202;

        public static final int calc_spopup_edit_sort_vertical_asc=0x7f020203;

        public static final int calc_spopup_edit_sort_vertical_desc=0x7f020204;

        public static final int calc_spopup_format_painter=0x7f020205;

        public static final int calc_spopup_icon_tool_insert_text_box=0x7f020206;

        public static final int calc_spopup_multi_selection_abnormal=0x7f020207;

        public static final int calc_spopup_multi_selection_align=0x7f020208;

        public static final int calc_spopup_multi_selection_align_bottom=0x7f020209;

        public static final int calc_spopup_multi_selection_align_center=0x7f02020a;

        public static final int calc_spopup_multi_selection_align_left=0x7f02020b;

        public static final int calc_spopup_multi_selection_align_middle=0x7f02020c;

        public static final int calc_spopup_multi_selection_align_right=0x7f02020d;

        public static final int calc_spopup_multi_selection_align_top=0x7f02020e;

        public static final int calc_spopup_multi_selection_distribute=0x7f02020f;

        public static final int calc_spopup_multi_selection_distribute_horizontally=0x7f020210;

        public static final int calc_spopup_multi_selection_distribute_vertically=0x7f020211;

        public static final int calc_spopup_num_format=0x7f020212;

        public static final int calc_spopup_paste_format=0x7f020213;

        public static final int calc_spopup_rotate=0x7f020214;

        public static final int calc_spopup_rotate_horizontal=0x7f020215;

        public static final int calc_spopup_rotate_left90=0x7f020216;

        public static final int calc_spopup_rotate_right90=0x7f020217;

        public static final int calc_spopup_rotate_vertical=0x7f020218;

        public static final int calc_spopup_shape_order=0x7f020219;

        public static final int calc_spopup_tools=0x7f02021a;

        public static final int calc_tab_bg=0x7f02021b;

        public static final int calc_tab_disable=0x7f02021c;

        public static final int calc_tab_emphasized=0x7f02021d;

        public static final int calc_tab_hidden=0x7f02021e;

        public static final int calc_tab_line=0x7f02021f;

        public static final int calc_tab_move=0x7f020220;

        public static final int calc_tab_new_plus=0x7f020221;

        public static final int calc_tab_selected=0x7f020222;

        public static final int calc_tab_unselected=0x7f020223;

        public static final int calc_tb_align_bottom=0x7f020224;

        public static final int calc_tb_align_bottom_normal=0x7f020225;

        public static final int calc_tb_align_bottom_selected=0x7f020226;

        public static final int calc_tb_align_center=0x7f020227;

        public static final int calc_tb_align_center_normal=0x7f020228;

        public static final int calc_tb_align_center_selected=0x7f020229;

        public static final int calc_tb_align_indent=0x7f02022a;

        public static final int calc_tb_align_top=0x7f02022b;

        public static final int calc_tb_align_top_normal=0x7f02022c;

        public static final int calc_tb_align_top_selected=0x7f02022d;

        public static final int calc_tb_align_wrap=0x7f02022e;

        public static final int calc_tb_border_all=0x7f02022f;

        public static final int calc_tb_border_all_normal=0x7f020230;

        public static final int calc_tb_border_all_selected=0x7f020231;

        public static final int calc_tb_border_bottom=0x7f020232;

        public static final int calc_tb_border_bottom_normal=0x7f020233;

        public static final int calc_tb_border_bottom_selected=0x7f020234;

        public static final int calc_tb_border_inner=0x7f020235;

        public static final int calc_tb_border_inner_normal=0x7f020236;

        public static final int calc_tb_border_inner_selected=0x7f020237;

        public static final int calc_tb_border_left=0x7f020238;

        public static final int calc_tb_border_left_normal=0x7f020239;

        public static final int calc_tb_border_left_selected=0x7f02023a;

        public static final int calc_tb_border_none=0x7f02023b;

        public static final int calc_tb_border_none_normal=0x7f02023c;

        public static final int calc_tb_border_none_selected=0x7f02023d;

        public static final int calc_tb_border_outer=0x7f02023e;

        public static final int calc_tb_border_outer_normal=0x7f02023f;

        public static final int calc_tb_border_outer_selected=0x7f020240;

        public static final int calc_tb_border_right=0x7f020241;

        public static final int calc_tb_border_right_normal=0x7f020242;

        public static final int calc_tb_border_right_selected=0x7f020243;

        public static final int calc_tb_border_top_bottom=0x7f020244;

        public static final int calc_tb_border_top_bottom_normal=0x7f020245;

        public static final int calc_tb_border_top_bottom_selected=0x7f020246;

        public static final int calc_tb_cell=0x7f020247;

        public static final int calc_tb_cell_normal=0x7f020248;

        public static final int calc_tb_chart_property=0x7f020249;

        public static final int calc_tb_chart_property_normal=0x7f02024a;

        public static final int calc_tb_chart_property_style=0x7f02024b;

        public static final int calc_tb_chart_property_type=0x7f02024c;

        public static final int calc_tb_done=0x7f02024d;

        public static final int calc_tb_edit_merge=0x7f02024e;

        public static final int calc_tb_edit_sort_asc=0x7f02024f;

        public static final int calc_tb_edit_sort_desc=0x7f020250;

        public static final int calc_tb_freeze_panes=0x7f020251;

        public static final int calc_tb_function=0x7f020252;

        public static final int calc_tb_function_on=0x7f020253;

        public static final int calc_tb_function_wizard=0x7f020254;

        public static final int calc_tb_insert_chart=0x7f020255;

        public static final int calc_tb_num_format=0x7f020256;

        public static final int calc_tb_tools=0x7f020257;

        public static final int calc_tb_tools_normal=0x7f020258;

        public static final int chooser_bg=0x7f020259;

        public static final int cloudlive_icon=0x7f02025a;

        public static final int color_template_category_item=0x7f02025b;

        public static final int context_left=0x7f02025c;

        public static final int context_right=0x7f02025d;

        public static final int delete_all=0x7f02025e;

        public static final int delete_column=0x7f02025f;

        public static final int delete_row=0x7f020260;

        public static final int dialog_divider_horizontal_light=0x7f020261;

        public static final int directory_chooser_bg=0x7f020262;

        public static final int divider=0x7f020263;

        public static final int divider_google=0x7f020264;

        public static final int down=0x7f020265;

        public static final int drawing_ic_image_style_01=0x7f020266;

        public static final int drawing_ic_image_style_02=0x7f020267;

        public static final int drawing_ic_image_style_03=0x7f020268;

        public static final int drawing_ic_image_style_04=0x7f020269;

        public static final int drawing_ic_image_style_05=0x7f02026a;

        public static final int drawing_ic_image_style_06=0x7f02026b;

        public static final int drawing_ic_image_style_07=0x7f02026c;

        public static final int drawing_ic_image_style_08=0x7f02026d;

        public static final int drawing_ic_image_style_09=0x7f02026e;

        public static final int drawing_ic_image_style_10=0x7f02026f;

        public static final int drawing_ic_image_style_11=0x7f020270;

        public static final int drawing_ic_image_style_12=0x7f020271;

        public static final int drawing_ic_image_style_13=0x7f020272;

        public static final int drawing_ic_image_style_14=0x7f020273;

        public static final int drawing_ic_image_style_15=0x7f020274;

        public static final int drawing_ic_image_style_16=0x7f020275;

        public static final int drawing_ic_image_style_17=0x7f020276;

        public static final int drawing_ic_image_style_18=0x7f020277;

        public static final int drawing_ic_image_style_19=0x7f020278;

        public static final int drawing_ic_image_style_20=0x7f020279;

        public static final int drawing_ic_image_style_21=0x7f02027a;

        public static final int drawing_ic_image_style_22=0x7f02027b;

        public static final int drawing_ic_image_style_23=0x7f02027c;

        public static final int drawing_ic_page1_1=0x7f02027d;

        public static final int drawing_ic_page1_10=0x7f02027e;

        public static final int drawing_ic_page1_11=0x7f02027f;

        public static final int drawing_ic_page1_12=0x7f020280;

        public static final int drawing_ic_page1_13=0x7f020281;

        public static final int drawing_ic_page1_14=0x7f020282;

        public static final int drawing_ic_page1_15=0x7f020283;

        public static final int drawing_ic_page1_16=0x7f020284;

        public static final int drawing_ic_page1_2=0x7f020285;

        public static final int drawing_ic_page1_3=0x7f020286;

        public static final int drawing_ic_page1_4=0x7f020287;

        public static final int drawing_ic_page1_5=0x7f020288;

        public static final int drawing_ic_page1_6=0x7f020289;

        public static final int drawing_ic_page1_7=0x7f02028a;

        public static final int drawing_ic_page1_8=0x7f02028b;

        public static final int drawing_ic_page1_9=0x7f02028c;

        public static final int drawing_ic_page2_1=0x7f02028d;

        public static final int drawing_ic_page2_10=0x7f02028e;

        public static final int drawing_ic_page2_11=0x7f02028f;

        public static final int drawing_ic_page2_12=0x7f020290;

        public static final int drawing_ic_page2_13=0x7f020291;

        public static final int drawing_ic_page2_14=0x7f020292;

        public static final int drawing_ic_page2_15=0x7f020293;

        public static final int drawing_ic_page2_16=0x7f020294;

        public static final int drawing_ic_page2_2=0x7f020295;

        public static final int drawing_ic_page2_3=0x7f020296;

        public static final int drawing_ic_page2_4=0x7f020297;

        public static final int drawing_ic_page2_5=0x7f020298;

        public static final int drawing_ic_page2_6=0x7f020299;

        public static final int drawing_ic_page2_7=0x7f02029a;

        public static final int drawing_ic_page2_8=0x7f02029b;

        public static final int drawing_ic_page2_9=0x7f02029c;

        public static final int drawing_ic_page3_1=0x7f02029d;

        public static final int drawing_ic_page3_10=0x7f02029e;

        public static final int drawing_ic_page3_11=0x7f02029f;

        public static final int drawing_ic_page3_12=0x7f0202a0;

        public static final int drawing_ic_page3_13=0x7f0202a1;

        public static final int drawing_ic_page3_14=0x7f0202a2;

        public static final int drawing_ic_page3_15=0x7f0202a3;

        public static final int drawing_ic_page3_16=0x7f0202a4;

        public static final int drawing_ic_page3_2=0x7f0202a5;

        public static final int drawing_ic_page3_3=0x7f0202a6;

        public static final int drawing_ic_page3_4=0x7f0202a7;

        public static final int drawing_ic_page3_5=0x7f0202a8;

        public static final int drawing_ic_page3_6=0x7f0202a9;

        public static final int drawing_ic_page3_7=0x7f0202aa;

        public static final int drawing_ic_page3_8=0x7f0202ab;

        public static final int drawing_ic_page3_9=0x7f0202ac;

        public static final int drawing_ic_page4_1=0x7f0202ad;

        public static final int drawing_ic_page4_10=0x7f0202ae;

        public static final int drawing_ic_page4_11=0x7f0202af;

        public static final int drawing_ic_page4_12=0x7f0202b0;

        public static final int drawing_ic_page4_13=0x7f0202b1;

        public static final int drawing_ic_page4_14=0x7f0202b2;

        public static final int drawing_ic_page4_15=0x7f0202b3;

        public static final int drawing_ic_page4_16=0x7f0202b4;

        public static final int drawing_ic_page4_2=0x7f0202b5;

        public static final int drawing_ic_page4_3=0x7f0202b6;

        public static final int drawing_ic_page4_4=0x7f0202b7;

        public static final int drawing_ic_page4_5=0x7f0202b8;

        public static final int drawing_ic_page4_6=0x7f0202b9;

        public static final int drawing_ic_page4_7=0x7f0202ba;

        public static final int drawing_ic_page4_8=0x7f0202bb;

        public static final int drawing_ic_page4_9=0x7f0202bc;

        public static final int drawing_ic_page5_1=0x7f0202bd;

        public static final int drawing_ic_page5_10=0x7f0202be;

        public static final int drawing_ic_page5_11=0x7f0202bf;

        public static final int drawing_ic_page5_12=0x7f0202c0;

        public static final int drawing_ic_page5_13=0x7f0202c1;

        public static final int drawing_ic_page5_14=0x7f0202c2;

        public static final int drawing_ic_page5_15=0x7f0202c3;

        public static final int drawing_ic_page5_16=0x7f0202c4;

        public static final int drawing_ic_page5_2=0x7f0202c5;

        public static final int drawing_ic_page5_3=0x7f0202c6;

        public static final int drawing_ic_page5_4=0x7f0202c7;

        public static final int drawing_ic_page5_5=0x7f0202c8;

        public static final int drawing_ic_page5_6=0x7f0202c9;

        public static final int drawing_ic_page5_7=0x7f0202ca;

        public static final int drawing_ic_page5_8=0x7f0202cb;

        public static final int drawing_ic_page5_9=0x7f0202cc;

        public static final int drawing_ic_page6_1=0x7f0202cd;

        public static final int drawing_ic_page6_10=0x7f0202ce;

        public static final int drawing_ic_page6_11=0x7f0202cf;

        public static final int drawing_ic_page6_12=0x7f0202d0;

        public static final int drawing_ic_page6_13=0x7f0202d1;

        public static final int drawing_ic_page6_14=0x7f0202d2;

        public static final int drawing_ic_page6_15=0x7f0202d3;

        public static final int drawing_ic_page6_16=0x7f0202d4;

        public static final int drawing_ic_page6_2=0x7f0202d5;

        public static final int drawing_ic_page6_3=0x7f0202d6;

        public static final int drawing_ic_page6_4=0x7f0202d7;

        public static final int drawing_ic_page6_5=0x7f0202d8;

        public static final int drawing_ic_page6_6=0x7f0202d9;

        public static final int drawing_ic_page6_7=0x7f0202da;

        public static final int drawing_ic_page6_8=0x7f0202db;

        public static final int drawing_ic_page6_9=0x7f0202dc;

        public static final int effect_font_downloaded=0x7f0202dd;

        public static final int empty_image=0x7f0202de;

        public static final int finderview_bg=0x7f0202df;

        public static final int finderview_btn_delete=0x7f0202e0;

        public static final int finderview_btn_hover=0x7f0202e1;

        public static final int finderview_btn_next=0x7f0202e2;

        public static final int finderview_btn_option=0x7f0202e3;

        public static final int finderview_btn_prev=0x7f0202e4;

        public static final int finderview_btn_replace=0x7f0202e5;

        public static final int finderview_content_bg=0x7f0202e6;

        public static final int finderview_edit_text_bg=0x7f0202e7;

        public static final int finderview_edit_text_bg_focus=0x7f0202e8;

        public static final int finderview_edit_text_bg_normal=0x7f0202e9;

        public static final int finderview_icon_find=0x7f0202ea;

        public static final int finderview_icon_replace=0x7f0202eb;

        public static final int formula_bg=0x7f0202ec;

        public static final int formula_bg_close=0x7f0202ed;

        public static final int formula_bg_open=0x7f0202ee;

        public static final int formula_text_hover=0x7f0202ef;

        public static final int formula_text_normal=0x7f0202f0;

        public static final int formula_textfield=0x7f0202f1;

        public static final int google_docs_login=0x7f0202f2;

        public static final int gridcontrol_actionbar_bg=0x7f0202f3;

        public static final int highlight_disabled=0x7f0202f4;

        public static final int highlight_pressed=0x7f0202f5;

        public static final int highlight_selected=0x7f0202f6;

        public static final int home_icon=0x7f0202f7;

        public static final int home_icon_normal=0x7f0202f8;

        public static final int home_icon_select=0x7f0202f9;

		public static final int hs_palette					= 0x7f0202fa;

		public static final int hyperlink_link				= 0x7f0202fb;

		public static final int hyperlink_text				= 0x7f0202fc;

		public static final int hyperlink_text_disable		= 0x7f0202fd;

		public static final int ic_actionbar_calc			= 0x7f0202fe;

		public static final int ic_actionbar_hwp			= 0x7f0202ff;

		public static final int ic_actionbar_pdf			= 0x7f020300;

		public static final int ic_actionbar_show			= 0x7f020301;

		public static final int ic_actionbar_tf				= 0x7f020302;

		public static final int ic_actionbar_tf_60			= 0x7f020303;

		public static final int ic_actionbar_write			= 0x7f020304;

		public static final int ic_app_calc					= 0x7f020305;

		public static final int ic_app_pdf					= 0x7f020306;

		public static final int ic_app_show					= 0x7f020307;

		public static final int ic_app_write				= 0x7f020308;

		public static final int ic_btn_keyboard				= 0x7f020309;

		public static final int ic_btn_keyboard_disable		= 0x7f02030a;

		public static final int ic_btn_keyboard_normal		= 0x7f02030b;

		public static final int ic_btn_keyboard_selected	= 0x7f02030c;

		public static final int ic_btn_round_minus			= 0x7f02030d;

		public static final int ic_btn_round_plus			= 0x7f02030e;

		public static final int ic_contact_list_picture		= 0x7f02030f;

		public static final int ic_dialog_alert_dark		= 0x7f020310;

		public static final int ic_dialog_menu_generic		= 0x7f020311;

		public static final int ic_file_doc_32				= 0x7f020312;

		public static final int ic_file_doc_64				= 0x7f020313;

		public static final int ic_file_etc_32				= 0x7f020314;

		public static final int ic_file_etc_64				= 0x7f020315;

		public static final int ic_file_hwp_64				= 0x7f020316;

		public static final int ic_file_pdf_32				= 0x7f020317;

		public static final int ic_file_pdf_64				= 0x7f020318;

		public static final int ic_file_ppt_32				= 0x7f020319;

		public static final int ic_file_ppt_64				= 0x7f02031a;

		public static final int ic_file_txt_64				= 0x7f02031b;

		public static final int ic_file_xls_32				= 0x7f02031c;

		public static final int ic_file_xls_64				= 0x7f02031d;

		public static final int ic_file_zip_32				= 0x7f02031e;

		public static final int ic_file_zip_64				= 0x7f02031f;

		public static final int ic_folder_32				= 0x7f020320;

		public static final int ic_folder_64				= 0x7f020321;

		public static final int ic_folder_open_64			= 0x7f020322;

		public static final int ic_folder_up_32				= 0x7f020323;

		public static final int ic_folder_up_64				= 0x7f020324;

		public static final int ic_google					= 0x7f020325;

		public static final int ic_home						= 0x7f020326;

		public static final int ic_livefolder				= 0x7f020327;

		public static final int ic_lock_idle_lock			= 0x7f020328;

		public static final int ic_lock_idle_unlock			= 0x7f020329;

		public static final int ic_menu_add					= 0x7f02032a;

		public static final int ic_menu_copy				= 0x7f02032b;

		public static final int ic_menu_delete				= 0x7f02032c;

		public static final int ic_menu_delete_all			= 0x7f02032d;

		public static final int ic_menu_download			= 0x7f02032e;

		public static final int ic_menu_full_screen			= 0x7f02032f;

		public static final int ic_menu_info_details		= 0x7f020330;

		public static final int ic_menu_logout				= 0x7f020331;

		public static final int ic_menu_more				= 0x7f020332;

		public static final int ic_menu_more_light			= 0x7f020333;

		public static final int ic_menu_move				= 0x7f020334;

		public static final int ic_menu_newfolder			= 0x7f020335;

		public static final int ic_menu_normal_screen		= 0x7f020336;

		public static final int ic_menu_preferences			= 0x7f020337;

		public static final int ic_menu_print				= 0x7f020338;

		public static final int ic_menu_refresh				= 0x7f020339;

		public static final int ic_menu_rename				= 0x7f02033a;

		public static final int ic_menu_search				= 0x7f02033b;

		public static final int ic_menu_send				= 0x7f02033c;

		public static final int ic_menu_share				= 0x7f02033d;

		public static final int ic_menu_sort				= 0x7f02033e;

		public static final int ic_menu_update				= 0x7f02033f;

		public static final int ic_menu_upload				= 0x7f020340;

		public static final int ic_mydocs					= 0x7f020341;

		public static final int ic_onlinedocs				= 0x7f020342;

		public static final int ic_purchase					= 0x7f020343;

		public static final int icon						= 0x7f020344;

		public static final int icon_50						= 0x7f020345;

		public static final int icon_60						= 0x7f020346;

		public static final int icon_menu_cancle			= 0x7f020347;

		public static final int icon_menu_delete			= 0x7f020348;

		public static final int icon_menu_delete_all		= 0x7f020349;

		public static final int icon_menu_delete_exit		= 0x7f02034a;

		public static final int icon_menu_find				= 0x7f02034b;

		public static final int icon_menu_font				= 0x7f02034c;

		public static final int icon_menu_font_downloaded	= 0x7f02034d;

		public static final int icon_menu_new				= 0x7f02034e;

		public static final int icon_menu_template			= 0x7f02034f;

		public static final int icon_menu_template_download	= 0x7f020350;

		public static final int indicator1					= 0x7f020351;

		public static final int indicator2					= 0x7f020352;

		public static final int insert_column				= 0x7f020353;

		public static final int insert_row					= 0x7f020354;

		public static final int insert_table_by_show		= 0x7f020355;

		public static final int insert_table_by_write		= 0x7f020356;

		public static final int item_line_dash_dash			= 0x7f020357;

		public static final int item_line_dash_dash_dot		= 0x7f020358;

		public static final int item_line_dash_long_dash	= 0x7f020359;

		public static final int item_line_dash_long_dash_dot= 0x7f02035a;

		public static final int item_line_dash_long_dash_dot_dot = 0x7f02035b;

		public static final int item_line_dash_round_dot	= 0x7f02035c;

		public static final int item_line_dash_solid		= 0x7f02035d;

		public static final int item_line_dash_square_dot	= 0x7f02035e;

		public static final int item_line_end_01			= 0x7f02035f;

		public static final int item_line_end_02			= 0x7f020360;

		public static final int item_line_end_03			= 0x7f020361;

		public static final int item_line_end_04			= 0x7f020362;

		public static final int item_line_end_05			= 0x7f020363;

		public static final int item_line_end_06			= 0x7f020364;

		public static final int item_line_end_07			= 0x7f020365;

		public static final int item_line_end_08			= 0x7f020366;

		public static final int item_line_end_09			= 0x7f020367;

		public static final int item_line_end_10			= 0x7f020368;

		public static final int item_line_end_11			= 0x7f020369;

		public static final int keyboard_bg					= 0x7f02036a;

		public static final int layer_bg_home				= 0x7f02036b;

		public static final int layer_bg_manager			= 0x7f02036c;

		public static final int layer_btn_mydocs			= 0x7f02036d;

		public static final int layer_btn_online			= 0x7f02036e;

		public static final int layer_btn_recentdocs		= 0x7f02036f;

		public static final int layer_btn_template			= 0x7f020370;

		public static final int left_more					= 0x7f020371;

		public static final int left_more_hdpi				= 0x7f020372;

		public static final int line						= 0x7f020373;

		public static final int list_doc_all				= 0x7f020374;

		public static final int list_doc_etc				= 0x7f020375;

		public static final int list_doc_pdf				= 0x7f020376;

		public static final int list_doc_presentation		= 0x7f020377;

		public static final int list_doc_spreadsheet		= 0x7f020378;

		public static final int list_doc_word				= 0x7f020379;

		public static final int list_item_bg				= 0x7f02037a;

		public static final int list_item_bg_selected		= 0x7f02037b;

		public static final int listitem_background_center	= 0x7f02037c;

		public static final int listitem_background_center_checked		= 0x7f02037d;

		public static final int listitem_background_center_normal		= 0x7f02037e;

		public static final int listitem_background_left		= 0x7f02037f;

		public static final int listitem_background_left_checked		= 0x7f020380;

		public static final int listitem_background_left_normal			= 0x7f020381;

		public static final int listitem_background_right		= 0x7f020382;

		public static final int listitem_background_right_checked		= 0x7f020383;

		public static final int listitem_background_right_normal		= 0x7f020384;

		public static final int listitem_font_size_decrease		= 0x7f020385;

		public static final int listitem_font_size_decrease_checked		= 0x7f020386;

		public static final int listitem_font_size_decrease_normal		= 0x7f020387;

		public static final int listitem_font_size_increase		= 0x7f020388;

		public static final int listitem_font_size_increase_checked		= 0x7f020389;

		public static final int listitem_font_size_increase_normal		= 0x7f02038a;

		public static final int listitem_font_size_value		= 0x7f02038b;

		public static final int listitem_font_size_value_checked		= 0x7f02038c;

		public static final int listitem_font_size_value_normal		= 0x7f02038d;

		public static final int listitem_size_background_left	= 0x7f02038e;

		public static final int listitem_size_background_left_normal		= 0x7f02038f;

		public static final int listitem_size_background_left_selected		= 0x7f020390;

		public static final int listitem_size_background_right	= 0x7f020391;

		public static final int listitem_size_background_right_normal		= 0x7f020392;

		public static final int listitem_size_background_right_selected		= 0x7f020393;

		public static final int logo_google_bg				= 0x7f020394;

		public static final int logo_google_divider			= 0x7f020395;

		public static final int logo_google_small			= 0x7f020396;

		public static final int logo_manager				= 0x7f020397;

		public static final int logo_tf						= 0x7f020398;

		public static final int logo_tf_bg					= 0x7f020399;

		public static final int logo_tf_divider				= 0x7f02039a;

		public static final int logo_tf_small				= 0x7f02039b;

		public static final int main_bg						= 0x7f02039c;

		public static final int manager_online_ic_information	= 0x7f02039d;

		public static final int manager_online_ic_signup	= 0x7f02039e;

		public static final int menu_about					= 0x7f02039f;

		public static final int menu_edit					= 0x7f0203a0;

		public static final int menu_file					= 0x7f0203a1;

		public static final int menu_find					= 0x7f0203a2;

		public static final int menu_fullscreen				= 0x7f0203a3;

		public static final int menu_normalscreen			= 0x7f0203a4;

		public static final int menu_preferences			= 0x7f0203a5;

		public static final int menu_print					= 0x7f0203a6;

		public static final int menu_selector				= 0x7f0203a7;

		public static final int menu_texttospeech			= 0x7f0203a8;

		public static final int menu_view					= 0x7f0203a9;

		public static final int menu_zoom					= 0x7f0203aa;

		public static final int ok							= 0x7f0203ab;

		public static final int online_logo_google			= 0x7f0203ac;

		public static final int overscroll_glow				= 0x7f0203ad;

		public static final int picture_border				= 0x7f0203ae;

		public static final int popup_online_box			= 0x7f0203af;

		public static final int popup_online_google			= 0x7f0203b0;

		public static final int popup_online_tfs			= 0x7f0203b1;

		public static final int popup_online_seltatec		= 0x7f0203b2;

		public static final int right_more					= 0x7f0203b3;

		public static final int right_more_hdpi				= 0x7f0203b4;

		public static final int scribble_pad				= 0x7f0203b5;

		public static final int scribble_pad_delete			= 0x7f0203b6;

		public static final int scribble_pad_done			= 0x7f0203b7;

		public static final int scribble_pad_draw			= 0x7f0203b8;

		public static final int scribble_pad_fill_color		= 0x7f0203b9;

		public static final int scribble_pad_line_color		= 0x7f0203ba;

		public static final int scribble_pad_pan			= 0x7f0203bb;

		public static final int seekbar_progress_color		= 0x7f0203bc;

		public static final int selecter_template_grid_view_selected	= 0x7f0203bd;

		public static final int selector_template_grid_view	= 0x7f0203be;

		public static final int separator					= 0x7f0203bf;

		public static final int shape_rect_color_preview	= 0x7f0203c0;

		public static final int shape_rounded_color_preview	= 0x7f0203c1;

		public static final int shape_style_01_01			= 0x7f0203c2;

		public static final int shape_style_01_02			= 0x7f0203c3;

		public static final int shape_style_01_03			= 0x7f0203c4;

		public static final int shape_style_01_04			= 0x7f0203c5;

		public static final int shape_style_01_05			= 0x7f0203c6;

		public static final int shape_style_01_06			= 0x7f0203c7;

		public static final int shape_style_02_01			= 0x7f0203c8;

		public static final int shape_style_02_02			= 0x7f0203c9;

		public static final int shape_style_02_03			= 0x7f0203ca;

		public static final int shape_style_02_04			= 0x7f0203cb;

		public static final int shape_style_02_05			= 0x7f0203cc;

		public static final int shape_style_02_06			= 0x7f0203cd;

		public static final int shape_style_03_01			= 0x7f0203ce;

		public static final int shape_style_03_02			= 0x7f0203cf;

		public static final int shape_style_03_03			= 0x7f0203d0;

		public static final int shape_style_03_04			= 0x7f0203d1;

		public static final int shape_style_03_05			= 0x7f0203d2;

		public static final int shape_style_03_06			= 0x7f0203d3;

		public static final int shape_style_04_01			= 0x7f0203d4;

		public static final int shape_style_04_02			= 0x7f0203d5;

		public static final int shape_style_04_03			= 0x7f0203d6;

		public static final int shape_style_04_04			= 0x7f0203d7;

		public static final int shape_style_04_05			= 0x7f0203d8;

		public static final int shape_style_04_06			= 0x7f0203d9;

		public static final int shape_style_05_01			= 0x7f0203da;

		public static final int shape_style_05_02			= 0x7f0203db;

		public static final int shape_style_05_03			= 0x7f0203dc;

		public static final int shape_style_05_04			= 0x7f0203dd;

		public static final int shape_style_05_05			= 0x7f0203de;

		public static final int shape_style_05_06			= 0x7f0203df;

		public static final int shape_style_06_01			= 0x7f0203e0;

		public static final int shape_style_06_02			= 0x7f0203e1;

		public static final int shape_style_06_03			= 0x7f0203e2;

		public static final int shape_style_06_04			= 0x7f0203e3;

		public static final int shape_style_06_05			= 0x7f0203e4;

		public static final int shape_style_06_06			= 0x7f0203e5;

		public static final int share_icon					= 0x7f0203e6;

		public static final int show_actionbar_bg			= 0x7f0203e7;

		public static final int show_bg						= 0x7f0203e8;

		public static final int show_icon_bring_backward_normal	= 0x7f0203e9;

		public static final int show_icon_bring_forward_normal	= 0x7f0203ea;

		public static final int show_icon_bring_to_back_normal	= 0x7f0203eb;

		public static final int show_icon_bring_to_front_normal	= 0x7f0203ec;

		public static final int show_icon_downarrow			= 0x7f0203ed;

		public static final int show_icon_flow_editmode		= 0x7f0203ee;

		public static final int show_icon_flow_viewmode		= 0x7f0203ef;

		public static final int show_icon_insert_slide_quick_button		= 0x7f0203f0;

		public static final int show_icon_layout_slide_quick_button		= 0x7f0203f1;

		public static final int show_icon_leftarrow			= 0x7f0203f2;

		public static final int show_icon_menu_horizontal_page_scrolling	= 0x7f0203f3;

		public static final int show_icon_menu_note			= 0x7f0203f4;

		public static final int show_icon_menu_slideshow	= 0x7f0203f5;

		public static final int show_icon_menu_vertical_page_scrolling	= 0x7f0203f6;

		public static final int show_icon_multi_selection_abnormal		= 0x7f0203f7;

		public static final int show_icon_multi_selection_align			= 0x7f0203f8;

		public static final int show_icon_multi_selection_align_bottom	= 0x7f0203f9;

		public static final int show_icon_multi_selection_align_center	= 0x7f0203fa;

		public static final int show_icon_multi_selection_align_left	= 0x7f0203fb;

		public static final int show_icon_multi_selection_align_middle	= 0x7f0203fc;

		public static final int show_icon_multi_selection_align_right	= 0x7f0203fd;

		public static final int show_icon_multi_selection_align_top		= 0x7f0203fe;

		public static final int show_icon_multi_selection_distribute	= 0x7f0203ff;

		public static final int show_icon_multi_selection_distribute_horizontally	= 0x7f020400;

		public static final int show_icon_multi_selection_distribute_vertically		= 0x7f020401;

		public static final int show_icon_notepad_eraser			= 0x7f020402;

		public static final int show_icon_notepad_eraser_all		= 0x7f020403;

		public static final int show_icon_notepad_exit				= 0x7f020404;

		public static final int show_icon_notepad_highlighter		= 0x7f020405;

		public static final int show_icon_notepad_pen				= 0x7f020406;

		public static final int show_icon_notepad_pen_color			= 0x7f020407;

		public static final int show_icon_notepad_signpen			= 0x7f020408;

		public static final int show_icon_notepreview_down			= 0x7f020409;

		public static final int show_icon_notepreview_up			= 0x7f02040a;

		public static final int show_icon_quick_button_slide_note	= 0x7f02040b;

		public static final int show_icon_quick_button_slide_note_close = 0x7f02040c;

		public static final int show_icon_quick_button_slide_note_empty = 0x7f02040d;

		public static final int show_icon_rightarrow				= 0x7f02040e;

		public static final int show_icon_rotate					= 0x7f02040f;

		public static final int show_icon_rotate_horizontal			= 0x7f020410;

		public static final int show_icon_rotate_left90				= 0x7f020411;

		public static final int show_icon_rotate_right90			= 0x7f020412;

		public static final int show_icon_rotate_vertical			= 0x7f020413;

		public static final int show_icon_shape_order				= 0x7f020414;

		public static final int show_icon_slide_note				= 0x7f020415;

		public static final int show_icon_slides_handler			= 0x7f020416;

		public static final int show_icon_slides_handler_portrait	= 0x7f020417;

		public static final int show_icon_slideshow_exit			= 0x7f020418;

		public static final int show_icon_slideshow_menu_button		= 0x7f020419;

		public static final int show_icon_slideshow_menu_button_selected = 0x7f02041a;

		public static final int show_icon_slideshow_next			= 0x7f02041b;

		public static final int show_icon_slideshow_normal			= 0x7f02041c;

		public static final int show_icon_slideshow_note			= 0x7f02041d;

		public static final int show_icon_slideshow_pen				= 0x7f02041e;

		public static final int show_icon_slideshow_playmovie		= 0x7f02041f;

		public static final int show_icon_slideshow_prev			= 0x7f020420;

		public static final int show_icon_slideshow_toolbar_bg		= 0x7f020421;

		public static final int show_icon_slideshow_toolbar_line	= 0x7f020422;

		public static final int show_icon_slideshow_toolbar_selected	= 0x7f020423;

		public static final int show_icon_slidespreview_guideline_horizontal	= 0x7f020424;

		public static final int show_icon_slidespreview_guideline_vertical		= 0x7f020425;

		public static final int show_icon_table_bandcol_normal		= 0x7f020426;

		public static final int show_icon_table_bandrow_normal		= 0x7f020427;

		public static final int show_icon_table_button				= 0x7f020428;

		public static final int show_icon_table_cell_col_width_normal	= 0x7f020429;

		public static final int show_icon_table_cell_col_width_selected	= 0x7f02042a;

		public static final int show_icon_table_cell_down_normal	= 0x7f02042b;

		public static final int show_icon_table_cell_down_selected	= 0x7f02042c;

		public static final int show_icon_table_cell_heighthandler	= 0x7f02042d;

		public static final int show_icon_table_cell_left_normal	= 0x7f02042e;

		public static final int show_icon_table_cell_left_selected	= 0x7f02042f;

		public static final int show_icon_table_cell_multi_selector	= 0x7f020430;

		public static final int show_icon_table_cell_right_normal	= 0x7f020431;

		public static final int show_icon_table_cell_right_selected	= 0x7f020432;

		public static final int show_icon_table_cell_row_height_normal	= 0x7f020433;

		public static final int show_icon_table_cell_row_height_selected = 0x7f020434;

		public static final int show_icon_table_cell_up_normal		= 0x7f020435;

		public static final int show_icon_table_cell_up_selected	= 0x7f020436;

		public static final int show_icon_table_cell_widthhandler	= 0x7f020437;

		public static final int show_icon_table_firstcol_normal		= 0x7f020438;

		public static final int show_icon_table_firstrow_normal		= 0x7f020439;

		public static final int show_icon_table_format_normal		= 0x7f02043a;

		public static final int show_icon_table_lastcol_normal		= 0x7f02043b;

		public static final int show_icon_table_lastrow_normal		= 0x7f02043c;

		public static final int show_icon_table_properties			= 0x7f02043d;

		public static final int show_icon_tool_edit_text			= 0x7f02043e;

		public static final int show_icon_tool_format_picture_normal = 0x7f02043f;

		public static final int show_icon_tool_insert_text_box		= 0x7f020440;

		public static final int show_icon_uparrow					= 0x7f020441;

		public static final int show_indicator_animation			= 0x7f020442;

		public static final int show_indicator_hyperlink			= 0x7f020443;

		public static final int show_memo_bg_pattern				= 0x7f020444;

		public static final int show_memo_top_pattern				= 0x7f020445;

		public static final int show_quick_btn_hover				= 0x7f020446;

		public static final int show_quick_btn_normal				= 0x7f020447;

		public static final int show_quick_btn_separator			= 0x7f020448;

		public static final int show_quick_btn_shadow				= 0x7f020449;

		public static final int show_quick_button					= 0x7f02044a;

		public static final int show_selector_slideshow_menu_button	= 0x7f02044b;

		public static final int show_slides_background_top_shadow	= 0x7f02044c;

		public static final int show_slides_bg						= 0x7f02044d;

		public static final int show_slides_bg_left_shadow_portrait	= 0x7f02044e;

		public static final int show_slides_bg_portrait				= 0x7f02044f;

		public static final int show_slides_bg_right_shadow_portrait	= 0x7f020450;

		public static final int show_slides_border_shadow			= 0x7f020451;

		public static final int show_slides_border_shadow_portrait	= 0x7f020452;

		public static final int show_slides_selection				= 0x7f020453;

		public static final int show_slides_selection_portrait		= 0x7f020454;

		public static final int show_slidespreview_reorderview_border	= 0x7f020455;

		public static final int show_spopup_button					= 0x7f020456;

		public static final int show_transition_effect_01			= 0x7f020457;

		public static final int show_transition_effect_02			= 0x7f020458;

		public static final int show_transition_effect_03			= 0x7f020459;

		public static final int show_transition_effect_04			= 0x7f02045a;

		public static final int show_transition_effect_05			= 0x7f02045b;

		public static final int show_transition_effect_06			= 0x7f02045c;

		public static final int show_transition_effect_07			= 0x7f02045d;

		public static final int show_transition_effect_08			= 0x7f02045e;

		public static final int show_transition_effect_09			= 0x7f02045f;

		public static final int show_transition_effect_10			= 0x7f020460;

		public static final int show_transition_effect_11			= 0x7f020461;

		public static final int show_transition_effect_12			= 0x7f020462;

		public static final int show_transition_effect_13			= 0x7f020463;

		public static final int show_transition_effect_14			= 0x7f020464;

		public static final int show_transition_effect_15			= 0x7f020465;

		public static final int show_transition_effect_16			= 0x7f020466;

		public static final int show_transition_effect_17			= 0x7f020467;

		public static final int show_transition_effect_18			= 0x7f020468;

		public static final int show_transition_effect_19			= 0x7f020469;

		public static final int show_transition_effect_20			= 0x7f02046a;

		public static final int show_transition_effect_21			= 0x7f02046b;

		public static final int show_transition_effect_22			= 0x7f02046c;

		public static final int show_transition_effect_23			= 0x7f02046d;

		public static final int show_transition_effect_24			= 0x7f02046e;

		public static final int sp_bg_bottom_line_write				= 0x7f02046f;

		public static final int sp_bg_bottom_write					= 0x7f020470;

		public static final int sp_bottom_bar_bg					= 0x7f020471;

		public static final int sp_btn_align_center					= 0x7f020472;

		public static final int sp_btn_align_justify_selected		= 0x7f020473;

		public static final int sp_btn_align_left					= 0x7f020474;

		public static final int sp_btn_align_menu					= 0x7f020475;

		public static final int sp_btn_align_normal					= 0x7f020476;

		public static final int sp_btn_align_right					= 0x7f020477;

		public static final int sp_btn_decrease_indent				= 0x7f020478;

		public static final int sp_btn_font_allcaps_normal			= 0x7f020479;

		public static final int sp_btn_font_bold_normal				= 0x7f02047a;

		public static final int sp_btn_font_color					= 0x7f02047b;

		public static final int sp_btn_font_droplist				= 0x7f02047c;

        public static final int write_background_color     =  0x7f020623;

        public static final int write_background_landscape =  0x7f02059b;

        public static final int write_background_portrait  =  0x7f02059c;

        public static final int write_btn_end_dimmed       =  0x7f0205b2;

        public static final int write_btn_end_normal       =  0x7f0205b3;

        public static final int write_btn_end_selected     =  0x7f0205b4;

        public static final int write_btn_next_dimmed      =  0x7f0205d1;

        public static final int write_btn_next_normal      =  0x7f0205d2;

        public static final int write_btn_next_selected    =  0x7f0205d3;

        public static final int write_btn_prev_dimmed      =  0x7f0205d6;

        public static final int write_btn_prev_normal      =  0x7f0205d7;

        public static final int write_btn_prev_selected    =  0x7f0205d8;

        public static final int write_btn_begin_dimmed     =  0x7f02059d;

        public static final int write_btn_begin_normal     =  0x7f02059e;

        public static final int write_btn_begin_selected   =  0x7f02059f;

        public static final int write_btn_tts_stop_normal  =  0x7f0205db;

        public static final int write_btn_tts_stop_selected = 0x7f0205dc;

        public static final int write_btn_paragraph_normal = 0x7f0205d5;

        public static final int write_btn_paragraph        = 0x7f0205d4;

        public static final int write_btn_tts_stop         = 0x7f0205da;

        public static final int write_btn_bookmark         = 0x7f0205a0;

        public static final int write_btn_text_style       = 0x7f0205d9;

        public static final int write_btn_column           = 0x7f0205a1;

        public static final int write_btn_column_left      = 0x7f0205a2;

        public static final int write_btn_column_left_normal = 0x7f0205a3;

        public static final int write_btn_column_left_selected = 0x7f0205a4;

        public static final int write_btn_column_right     = 0x7f0205a5;

        public static final int write_btn_column_right_normal = 0x7f0205a6;

        public static final int write_btn_column_right_selected = 0x7f0205a7;

        public static final int write_btn_column_triple    = 0x7f0205ab;

        public static final int write_btn_column_triple_normal = 0x7f0205ac;

        public static final int write_btn_column_triple_selected = 0x7f0205ad;

        public static final int write_btn_column_twin      = 0x7f0205ae;

        public static final int write_btn_column_twin_normal = 0x7f0205af;

        public static final int write_btn_column_twin_selected = 0x7f0205b0;

        public static final int write_btn_column_single    = 0x7f0205a8;

        public static final int write_btn_column_single_normal = 0x7f0205a9;

        public static final int write_btn_column_single_selected = 0x7f0205aa;

        public static final int write_btn_list_none        = 0x7f0205cd;

        public static final int write_btn_list_none_normal = 0x7f0205ce;

        public static final int write_btn_list_none_selected = 0x7f0205cf;

        public static final int write_btn_list_bullet_square = 0x7f0205c9;

        public static final int write_btn_list_bullet_square_normal = 0x7f0205ca;

        public static final int write_btn_list_bullet_square_selected = 0x7f0205cb;

        public static final int write_btn_list_bullet_empty_circle = 0x7f0205c6;

        public static final int write_btn_list_bullet_empty_circle_normal = 0x7f0205c7;

        public static final int write_btn_list_bullet_empty_circle_selected = 0x7f0205c8;

        public static final int write_btn_list_bullet_circle = 0x7f0205c3;

        public static final int write_btn_list_bullet_circle_normal = 0x7f0205c4;

        public static final int write_btn_list_bullet_circle_selected = 0x7f0205c5;

        public static final int write_btn_list_bullets     = 0x7f0205cc;

        public static final int write_btn_list_selection   = 0x7f0205d0;

        public static final int write_btn_linespacing      = 0x7f0205b6;

        public static final int write_btn_linespacing_1    = 0x7f0205b7;

        public static final int write_btn_linespacing_1_normal = 0x7f0205bb;

        public static final int write_btn_linespacing_1_selected = 0x7f0205bc;

        public static final int write_btn_linespacing_1_5  = 0x7f0205b8;

        public static final int write_btn_linespacing_1_5_normal = 0x7f0205b9;

        public static final int write_btn_linespacing_1_5_selected = 0x7f0205ba;

        public static final int write_btn_linespacing_2    = 0x7f0205bd;

        public static final int write_btn_linespacing_2_normal = 0x7f0205be;

        public static final int write_btn_linespacing_2_selected = 0x7f0205bf;

        public static final int write_btn_linespacing_3    = 0x7f0205c0;

        public static final int write_btn_linespacing_3_normal = 0x7f0205c1;

        public static final int write_btn_linespacing_3_selected = 0x7f0205c2;

        public static final int write_btn_decrease_indent  = 0x7f0205b1;

        public static final int write_btn_increase_indent  = 0x7f0205b5;

        public static final int write_btn_underline        = 0x7f0205dd;

        public static final int write_btn_underline_single = 0x7f0205eb;

        public static final int write_btn_underline_double = 0x7f0205e7;

        public static final int write_btn_underline_doublewave =  0x7f0205e8;

        public static final int write_btn_underline_thick  = 0x7f0205ec;

        public static final int write_btn_underline_dash   = 0x7f0205df;

        public static final int write_btn_underline_dot    = 0x7f0205e4;

        public static final int write_btn_underline_dashdot = 0x7f0205e0;

        public static final int write_btn_underline_dashdotdot = 0x7f0205e1;

        public static final int write_btn_underline_dashthick = 0x7f0205e3;

        public static final int write_btn_underline_longdash = 0x7f0205e9;

        public static final int write_btn_underline_wave   = 0x7f0205ed;

        public static final int write_btn_underline_dashdotthick = 0x7f0205e2;

        public static final int write_btn_underline_longdasthick = 0x7f0205ea;

        public static final int write_btn_underline_dotthick = 0x7f0205e6;

        public static final int write_btn_underline_wavethick = 0x7f0205ee;

        public static final int write_btn_underline_dotdotthick = 0x7f0205e5;

        public static final int write_btn_underline_color  = 0x7f0205de;

        public static final int write_about               = 0x7f02059a;

        public static final int up = 0x7f020599;


        public static final int toolbar_selector          = 0x7f02058d;

        public static final int toolbar_background        = 0x7f02058c;

        public static final int top_menu_button_bg        = 0x7f020590;

        public static final int top_menu_button_normal    = 0x7f020591;

        public static final int top_menu_button_pressed   = 0x7f020592;

        public static final int top_01                    = 0x7f02058e;

        public static final int top_02_land               = 0x7f02058f;

        public static final int title_onlinedocs          = 0x7f02058b;

        public static final int title_mydocs              = 0x7f02058a;

        public static final int title_intro               = 0x7f020589;

        public static final int title_icon                = 0x7f020588;

        public static final int title_google              = 0x7f020587;

        public static final int text_select_handle_right  = 0x7f020535;

        public static final int text_select_handle_left   = 0x7f020534;

        public static final int template_new_write        = 0x7f020533;

        public static final int template_new_show         = 0x7f020532;

        public static final int template_new_calc         = 0x7f020531;

        public static final int template_more            = 0x7f020530;

        public static final int template_download_all_show = 0x7f02052f;

        public static final int template_download_all_calc = 0x7f02052e;

        public static final int template_download_all    = 0x7f02052d;

        public static final int template_default_thumbnail = 0x7f02052c;

        public static final int template_bg_show         = 0x7f02052b;

        public static final int template_bg              = 0x7f02052a;

        public static final int tab_colorchooser_standard = 0x7f020529;

        public static final int tab_colorchooser_natural  = 0x7f020528;

        public static final int tfp_shape_search_bar_background = 0x7f020581;

        public static final int tfp_text_select_handle_left     = 0x7f020582;

        public static final int tfp_text_select_handle_right    = 0x7f020583;

        public static final int tfp_btn_speak_now                     = 0x7f020553;

        public static final int tfp_ic_app                           = 0x7f020555;

        public static final int touchcolorbuttonshape                = 0x7f020593;

        public static final int tracker_handler_resize               = 0x7f020594;

        public static final int tts                       = 0x7f020596;

        public static final int tts_play                  = 0x7f020597;

        public static final int tts_stop                  = 0x7f020598;

        public static final int tracker_handler_rotation  = 0x7f020595;

        public static final int tfserver_login_logo       = 0x7f020586;

        public static final int tfp_btn_search            = 0x7f02054b;

        public static final int tfp_btn_search_close      = 0x7f02054c;

        public static final int tfp_btn_search_next       = 0x7f02054d;

        public static final int tfp_btn_search_next_disabled = 0x7f02054e;

        public static final int tfp_btn_search_next_enabled = 0x7f02054f;

        public static final int tfp_btn_search_prev       = 0x7f020550;

        public static final int tfp_btn_search_prev_disabled = 0x7f020551;

        public static final int tfp_btn_search_prev_enabled = 0x7f020552;

        public static final int tfp_cur_select_text       = 0x7f020554;

        public static final int tfonline_login_logo       = 0x7f020537;

        public static final int textfield_formula         = 0x7f020536;

        public static final int tfp_arrow_down = 0x7f020538;

        public static final int tfp_arrow_left = 0x7f020539;

        public static final int tfp_arrow_right = 0x7f02053a;

        public static final int tfp_arrow_up = 0x7f02053b;

        public static final int tfp_btn_annot_close = 0x7f02053c;

        public static final int tfp_btn_annot_selected = 0x7f02053d;

        public static final int tfp_btn_annot_tools = 0x7f02053e;

        public static final int tfp_btn_background = 0x7f02053f;

        public static final int tfp_btn_comments = 0x7f020540;

        public static final int tfp_btn_draw_arrow = 0x7f020541;

        public static final int tfp_btn_draw_freehand = 0x7f020542;

        public static final int tfp_btn_draw_line = 0x7f020543;

        public static final int tfp_btn_draw_oval = 0x7f020544;

        public static final int tfp_btn_draw_rectangle = 0x7f020545;

        public static final int tfp_btn_draw_textbox = 0x7f020546;

        public static final int tfp_btn_edit = 0x7f020547;

        public static final int tfp_btn_edit_disabled = 0x7f020548;

        public static final int tfp_btn_edit_enabled = 0x7f020549;

        public static final int tfp_btn_hover     = 0x7f02054a;

        public static final int tfp_land_thumb_background = 0x7f020576;

        public static final int tfp_land_thumb_background_shadow = 0x7f020577;

        public static final int tfp_land_thumb_bottom_shadow = 0x7f020578;

        public static final int tfp_land_thumb_hover = 0x7f020579;

        public static final int tfp_port_thumb_background = 0x7f02057b;

        public static final int tfp_port_thumb_background_shadow = 0x7f02057c;

        public static final int tfp_port_thumb_hover = 0x7f02057d;

        public static final int tfp_port_thumb_left_shadow = 0x7f02057e;

        public static final int tfp_port_thumb_right_shadow = 0x7f02057f;

        public static final int tfp_render_background = 0x7f020580;

        public static final int tfp_title_background = 0x7f020584;

        public static final int tfp_title_shadow = 0x7f020585;

        public static final int tfp_ic_comment_arrow = 0x7f020556;

        public static final int tfp_ic_comment_callout = 0x7f020557;

        public static final int tfp_ic_comment_cloud = 0x7f020558;

        public static final int tfp_ic_comment_line = 0x7f020559;

        public static final int tfp_ic_comment_oval = 0x7f02055a;

        public static final int tfp_ic_comment_pencil = 0x7f02055b;

        public static final int tfp_ic_comment_polygon = 0x7f02055c;

        public static final int tfp_ic_comment_polygon_line = 0x7f02055d;

        public static final int tfp_ic_comment_rectangle = 0x7f02055e;

        public static final int tfp_ic_comment_stamp = 0x7f02055f;

        public static final int tfp_ic_comment_sticky_note = 0x7f020560;

        public static final int tfp_ic_comment_text_box = 0x7f020561;

        public static final int tfp_ic_comment_text_edit = 0x7f020562;

        public static final int tfp_ic_list_collapse = 0x7f020563;

        public static final int tfp_ic_list_expand = 0x7f020564;

        public static final int tfp_ic_menu_bookmarks = 0x7f020565;

        public static final int tfp_ic_menu_brightness = 0x7f020566;

        public static final int tfp_ic_menu_display_mode = 0x7f020567;

        public static final int tfp_ic_menu_file = 0x7f020568;

        public static final int tfp_ic_menu_go_to_page = 0x7f020569;

        public static final int tfp_ic_menu_page_scrolling_horizontal = 0x7f02056a;

        public static final int tfp_ic_menu_page_scrolling_vertical = 0x7f02056b;

        public static final int tfp_ic_menu_page_view = 0x7f02056c;

        public static final int tfp_ic_menu_print = 0x7f02056d;

        public static final int tfp_ic_menu_properties = 0x7f02056e;

        public static final int tfp_ic_menu_reading_view = 0x7f02056f;

        public static final int tfp_ic_menu_save = 0x7f020570;

        public static final int tfp_ic_menu_save_as = 0x7f020571;

        public static final int tfp_ic_menu_send = 0x7f020572;

        public static final int tfp_ic_menu_view_page = 0x7f020573;

        public static final int tfp_ic_menu_view_reading = 0x7f020574;

        public static final int tfp_ic_menu_zoom = 0x7f020575;

        public static final int tfp_list_selected = 0x7f02057a;
        
        public static final int sp_btn_font_emboss_normal    =  0x7f02047d;

        public static final int sp_btn_font_engrave_normal   =  0x7f02047e;

        public static final int sp_btn_font_italic_normal    =  0x7f02047f;

        public static final int sp_btn_font_normal           =  0x7f020480;

        public static final int sp_btn_font_outline_normal   =  0x7f020481;

        public static final int sp_btn_font_shadow_normal    =  0x7f020482;

        public static final int sp_btn_font_size             =  0x7f020483;

        public static final int sp_btn_font_smallcaps_normal =  0x7f020484;

        public static final int sp_btn_font_strikethrough_normal = 0x7f020485;

        public static final int sp_btn_font_style            =  0x7f020486;

        public static final int sp_btn_font_subscript_normal =  0x7f020487;

        public static final int sp_btn_font_superscript_normal = 0x7f020488;

        public static final int sp_btn_font_underline_normal =  0x7f020489;

        public static final int sp_btn_increase_indent       =  0x7f02048a;

        public static final int sp_btn_list_numberings       =  0x7f02048b;

        public static final int sp_btn_more                  =  0x7f02048c;

        public static final int sp_btn_more_normal           =  0x7f02048d;

        public static final int sp_btn_more_selected         =  0x7f02048e;

        public static final int sp_btn_object_normal         =  0x7f02048f;

        public static final int sp_btn_redo                  =  0x7f020490;

        public static final int sp_btn_redo_normal           =  0x7f020491;

        public static final int sp_btn_redo_selected         =  0x7f020492;

        public static final int sp_btn_save                  =  0x7f020493;

        public static final int sp_btn_save_normal           =  0x7f020494;

        public static final int sp_btn_save_selected         =  0x7f020495;

        public static final int sp_btn_shape_property_normal =  0x7f020496;

        public static final int sp_btn_spopup                =  0x7f020497;

        public static final int sp_btn_spopup_normal         =  0x7f020498;

        public static final int sp_btn_spopup_selected       =  0x7f020499;

        public static final int sp_btn_undo                  =  0x7f02049a;

        public static final int sp_btn_undo_normal           =  0x7f02049b;

        public static final int sp_btn_undo_selected         =  0x7f02049c;

        public static final int sp_button_color               =  0x7f02049d;

        public static final int sp_button_pressed             =  0x7f02049e;

        public static final int sp_button_selected            =  0x7f02049f;

        public static final int sp_button_size_left_nomal     =  0x7f0204a0;

        public static final int sp_button_size_left_pressed   =  0x7f0204a1;

        public static final int sp_button_size_right_nomal    =  0x7f0204a2;

        public static final int sp_button_size_right_pressed  =  0x7f0204a3;

        public static final int sp_chooser_arrow              =  0x7f0204a4;

        public static final int sp_chooser_bg                 =  0x7f0204a5;

        public static final int sp_chooser_shadow_left        =  0x7f0204a6;

        public static final int sp_depth_chooser_bg           =  0x7f0204a7;

        public static final int sp_depth_top_shadow           =  0x7f0204a8;

        public static final int sp_grid_bg                    =  0x7f0204a9;

        public static final int sp_grid_pressed               =  0x7f0204aa;

        public static final int sp_grid_seleted               =  0x7f0204ab;

        public static final int sp_groupitem_bg               =  0x7f0204ac;

        public static final int sp_insert_chart               =  0x7f0204ad;

        public static final int sp_insert_draw                =  0x7f0204ae;

        public static final int sp_insert_fromcamera          =  0x7f0204af;

        public static final int sp_insert_fromgallery         =  0x7f0204b0;

        public static final int sp_insert_linecolor           =  0x7f0204b1;

        public static final int sp_insert_paint               =  0x7f0204b2;

        public static final int sp_insert_shape               =  0x7f0204b3;

        public static final int sp_insert_table               =  0x7f0204b4;

        public static final int sp_line_shape                 =  0x7f0204b5;

        public static final int sp_line_style                 =  0x7f0204b6;

        public static final int sp_line_thick                 =  0x7f0204b7;

        public static final int sp_list_seleted               =  0x7f0204b8;

        public static final int sp_listcheckchooser_bg        =  0x7f0204b9;

        public static final int sp_listcheckitem_bg           =  0x7f0204ba;

        public static final int sp_listitem_font_size_decrease_normal =  0x7f0204bb;

        public static final int sp_listitem_font_size_increase_normal =  0x7f0204bc;

        public static final int sp_menu_bar_bg_line_write     =  0x7f0204bd;

        public static final int sp_menu_bar_bg_write          =  0x7f0204be;

        public static final int sp_menu_bar_button_pressed    =  0x7f0204bf;

        public static final int sp_menu_bar_button_selected   =  0x7f0204c0;

        public static final int sp_menu_bar_close             =  0x7f0204c1;

        public static final int sp_menu_bar_docking           =  0x7f0204c2;

        public static final int sp_menu_bar_pin               =  0x7f0204c3;

        public static final int sp_menu_bar_selected          =  0x7f0204c4;

        public static final int sp_menu_bar_undocking         =  0x7f0204c5;

        public static final int sp_note_background_pattern    =  0x7f0204c6;

        public static final int sp_note_background_top_pattern = 0x7f0204c7;

        public static final int sp_numberpicker_button        =  0x7f0204c8;

        public static final int sp_numberpicker_button_left_bg = 0x7f0204c9;

        public static final int sp_numberpicker_button_right_bg = 0x7f0204ca;

        public static final int sp_shadow_left          =  0x7f0204cb;

        public static final int sp_shadow_left_bottom   =  0x7f0204cc;

        public static final int sp_shadow_left_middle   =  0x7f0204cd;

        public static final int sp_shadow_left_top      =  0x7f0204ce;

        public static final int sp_shadow_right         =  0x7f0204cf;

        public static final int sp_shadow_right_bottom  =  0x7f0204d0;

        public static final int sp_shadow_right_middle  =  0x7f0204d1;

        public static final int sp_shadow_right_top     =  0x7f0204d2;

        public static final int sp_submenu_icon_check_pressed =  0x7f0204d3;

        public static final int sp_submenu_icon_check_selected = 0x7f0204d4;

        public static final int sp_submenu_icon_text_color =  0x7f0204d5;

        public static final int sp_submenu_icon_text_list =  0x7f0204d6;

        public static final int sp_submenu_icon_text_size=  0x7f0204d7;

        public static final int sp_submenu_icon_text_style =  0x7f0204d8;

        public static final int sp_tabactionbutton_bg        = 0x7f0204d9;

        public static final int sp_textitem_bg               =  0x7f0204da;

        public static final int sp_textitem_bg_pressed       =  0x7f0204db;

        public static final int sp_write_btn_column_left     =  0x7f0204dc;

        public static final int sp_write_btn_column_menu     =  0x7f0204dd;

        public static final int sp_write_btn_column_right    =  0x7f0204de;

        public static final int sp_write_btn_column_single   =  0x7f0204df;

        public static final int sp_write_btn_column_triple   =  0x7f0204e0;

        public static final int sp_write_btn_column_twin_selected  =  0x7f0204e1;

        public static final int sp_write_btn_font_underline  =  0x7f0204e2;

        public static final int sp_write_btn_font_underline_color_normal = 0x7f0204e3;

        public static final int sp_write_btn_linespacing_1   =  0x7f0204e4;

        public static final int sp_write_btn_linespacing_1_5 =  0x7f0204e5;

        public static final int sp_write_btn_linespacing_2   =  0x7f0204e6;

        public static final int sp_write_btn_linespacing_3   =  0x7f0204e7;

        public static final int sp_write_btn_linespacing_menu = 0x7f0204e8;

        public static final int sp_write_btn_list_bullets    =  0x7f0204e9;

        public static final int sp_write_btn_textstyle_menu  =  0x7f0204ea;

        public static final int specialcolor_normal          =  0x7f0204eb;

        public static final int specialcolor_selected        =  0x7f0204ec;

        public static final int spinner_background_holo      = 0x7f0204ed;

        public static final int spinner_default_holo_dark    =  0x7f0204ee;

        public static final int spinner_disabled_holo_dark   =  0x7f0204ef;

        public static final int spinner_focused_holo_dark    =  0x7f0204f0;

        public static final int spinner_pressed_holo_dark    =  0x7f0204f1;

        public static final int spopup_actionbar_bg_calc     = 0x7f0204f3;

        public static final int spopup_actionbar_bg          =  0x7f0204f2;

        public static final int spopup_actionbar_bg_show     = 0x7f0204f4;

        public static final int spopup_actionbar_hover_calc  = 0x7f0204f6;
  
        public static final int spopup_actionbar_hover       =  0x7f0204f5;

        public static final int spopup_actionbar_hover_show  = 0x7f0204f7;

        public static final int spopup_bg_calc               = 0x7f0204f9;

        public static final int spopup_bg                    =  0x7f0204f8;

        public static final int spopup_bg_show               = 0x7f0204fa;

        public static final int spopup_btn_slider            =  0x7f0204fb;

        public static final int spopup_btn_specialcolor_calc =  0x7f0204fd;

        public static final int spopup_btn_specialcolor      =  0x7f0204fc;

        public static final int spopup_btn_specialcolor_show =  0x7f0204fe;

        public static final int spopup_button_normal_calc    =  0x7f020503;

        public static final int spopup_button_normal         =  0x7f020502;

        public static final int spopup_button_normal_show    =  0x7f020504;

        public static final int spopup_button_hover_calc     =  0x7f020500;

        public static final int spopup_button_hover          =  0x7f0204ff;

        public static final int spopup_button_hover_show     =  0x7f020501;

        public static final int spopup_button_selected_calc  =  0x7f020506;

        public static final int spopup_button_selected       =  0x7f020505;

        public static final int spopup_button_selected_show  =  0x7f020507;

        public static final int spopup_chart_property        =  0x7f020508;

        public static final int spopup_fold_button           =  0x7f020509;

        public static final int spopup_fold_button_calc      =  0x7f02050a;

        public static final int spopup_fold_button_hover     =  0x7f02050b;

        public static final int spopup_fold_button_hover_calc = 0x7f02050c;

        public static final int spopup_fold_button_hover_show = 0x7f02050d;

        public static final int spopup_fold_button_show       =  0x7f02050e;

        public static final int spopup_ic_brightness0          =  0x7f02050f;

        public static final int spopup_ic_brightness100        =  0x7f020510;

        public static final int spopup_ic_opacity0             =  0x7f020511;

        public static final int spopup_ic_opacity100           =  0x7f020512;

        public static final int spopup_ic_recentcolor          =  0x7f020513;

        public static final int spopup_insert_chart            =  0x7f020514;

        public static final int spopup_landscape_shadow        =  0x7f020515;

        public static final int spopup_menu_bar_bg             =  0x7f020516;

        public static final int spopup_menu_bar_down           =  0x7f020517;

        public static final int spopup_menu_bar_up             =  0x7f020518;

        public static final int spopup_portrait_shadow         =  0x7f020519;

        public static final int spopup_shadow                  =  0x7f02051a;

        public static final int spopup_tab_bg_calc             =  0x7f02051c;

        public static final int spopup_tab_bg                  =  0x7f02051b;

        public static final int spopup_tab_bg_show             =  0x7f020520;

        public static final int spopup_tab_btn_bg              =  0x7f020521;

        public static final int spopup_tab_bg_hover             =  0x7f02051d;

        public static final int spopup_tab_bg_hover_calc        =  0x7f02051e;

        public static final int spopup_tab_bg_hover_show        =  0x7f02051f;

        public static final int spopup_unfold_button_calc      =  0x7f020523;

        public static final int spopup_unfold_button           =  0x7f020522;

        public static final int spopup_unfold_button_hover_calc=  0x7f020525;

        public static final int spopup_unfold_button_hover     =  0x7f020524;

        public static final int spopup_unfold_button_hover_show=  0x7f020526;

        public static final int spopup_unfold_button_show      =  0x7f020527;

    public static final int write_btn_viewmode = 0x7f0205ef;

    public static final int write_btn_write_keyboard = 0x7f0205f0;

    public static final int write_btn_write_keyboard_disable = 0x7f0205f1;

    public static final int write_btn_write_keyboard_normal = 0x7f0205f2;

    public static final int write_btn_write_keyboard_selected = 0x7f0205f3;

    public static final int write_display_mode = 0x7f0205f4;

    public static final int write_edit = 0x7f0205f5;

    public static final int write_file = 0x7f0205f6;

    public static final int write_find = 0x7f0205f7;

    public static final int write_format_toolbar_align_center = 0x7f0205f8;

    public static final int write_format_toolbar_align_justified = 0x7f0205f9;

    public static final int write_format_toolbar_align_left = 0x7f0205fa;

    public static final int write_format_toolbar_align_right = 0x7f0205fb;

    public static final int write_format_toolbar_bg = 0x7f0205fc;

    public static final int write_format_toolbar_bold = 0x7f0205fd;

    public static final int write_format_toolbar_btn = 0x7f0205fe;

    public static final int write_format_toolbar_btn_normal = 0x7f0205ff;

    public static final int write_format_toolbar_btn_selected = 0x7f020600;

    public static final int write_format_toolbar_bullets = 0x7f020601;

    public static final int write_format_toolbar_button_fold = 0x7f020602;

    public static final int write_format_toolbar_button_unfold = 0x7f020603;

    public static final int write_format_toolbar_decrease = 0x7f020604;

    public static final int write_format_toolbar_decrease_indent = 0x7f020605;

    public static final int write_format_toolbar_increase = 0x7f020606;

    public static final int write_format_toolbar_increase_indent = 0x7f020607;

    public static final int write_format_toolbar_italic = 0x7f020608;

    public static final int write_format_toolbar_left_fadeout = 0x7f020609;

    public static final int write_format_toolbar_numbering = 0x7f02060a;

    public static final int write_format_toolbar_right_fadeout = 0x7f02060b;

    public static final int write_format_toolbar_separate = 0x7f02060c;

    public static final int write_format_toolbar_shadow = 0x7f02060d;

    public static final int write_format_toolbar_spin_center = 0x7f02060e;

    public static final int write_format_toolbar_spin_left = 0x7f02060f;

    public static final int write_format_toolbar_spin_left_normal = 0x7f020610;

    public static final int write_format_toolbar_spin_left_selected = 0x7f020611;

    public static final int write_format_toolbar_spin_right = 0x7f020612;

    public static final int write_format_toolbar_spin_right_normal = 0x7f020613;

    public static final int write_format_toolbar_spin_right_selected = 0x7f020614;

    public static final int write_format_toolbar_underline = 0x7f020615;

    public static final int write_hd_btn_begin = 0x7f020616;

    public static final int write_hd_btn_end = 0x7f020617;

    public static final int write_hd_btn_next = 0x7f020618;

    public static final int write_hd_btn_prev = 0x7f020619;

    public static final int write_menu_display_mode = 0x7f02061a;

    public static final int write_pagenavigation_symbol = 0x7f02061b;

    public static final int write_preferences = 0x7f02061c;

    public static final int write_scrollbar_thumb_horizontal = 0x7f02061d;

    public static final int write_scrollbar_thumb_vertical = 0x7f02061e;

    public static final int write_top_shadow = 0x7f02061f;

    public static final int write_view = 0x7f020620;

    public static final int write_zoom = 0x7f020621;

    }
    public static final class dimen {

        public static final int show_ui_action_button_width = 0x7f08013b;
        public static final int show_ui_action_button_height = 0x7f08013a;
    public static final int actionbar_height = 0x7f080012;

    public static final int actionbar_icon_size = 0x7f08000c;

    public static final int actionbar_item_height = 0x7f08000e;

    public static final int actionbar_item_icon_height = 0x7f080045;

    public static final int actionbar_item_icon_width = 0x7f080044;

    public static final int actionbar_item_width = 0x7f08000d;

    public static final int actionbar_landscape_item_right_margin = 0x7f080005;

    public static final int actionbar_left_edge_margin = 0x7f080002;

    public static final int actionbar_portrait_item_right_margin = 0x7f080004;

    public static final int actionbar_right_edge_margin = 0x7f080003;

    public static final int actionbar_title_image_left_margin = 0x7f080000;

    public static final int actionbar_title_image_right_margin = 0x7f080001;

    public static final int actionbar_toggle_button_width = 0x7f08000f;

    public static final int button_minWidth = 0x7f080013;

    public static final int calc_calc_marker_width = 0x7f080138;

    public static final int calc_candidate_font_height = 0x7f080130;

    public static final int calc_candidate_vertical_padding = 0x7f080131;

    public static final int calc_formula_bar_height = 0x7f080132;

    public static final int calc_formula_button_left_magrin = 0x7f080133;

    public static final int calc_formula_button_right_magrin = 0x7f080134;

    public static final int calc_formula_done_left_magrin = 0x7f080135;

    public static final int calc_formula_done_right_magrin = 0x7f080136;

    public static final int calc_formula_textfield_height = 0x7f080137;

    public static final int calc_hpadding_first = 0x7f08012c;

    public static final int calc_hpadding_other = 0x7f080128;

    public static final int calc_hpadding_select = 0x7f080127;

    public static final int calc_key_height = 0x7f08012e;

    public static final int calc_key_height_land = 0x7f08012f;

    public static final int calc_marker_height = 0x7f080139;

    public static final int calc_rpadding_other = 0x7f08012a;

    public static final int calc_rpadding_select = 0x7f080129;

    public static final int calc_tab_first_hpadding = 0x7f08012d;

    public static final int calc_tab_fixedNewButtonWidth = 0x7f080121;

    public static final int calc_tab_fixedWidth = 0x7f080122;

    public static final int calc_tab_font_height = 0x7f080125;

    public static final int calc_tab_font_select_height = 0x7f080126;

    public static final int calc_tab_height = 0x7f080124;

    public static final int calc_tab_minWidth = 0x7f080120;

    public static final int calc_tab_overlap_width = 0x7f080123;

    public static final int calc_vpadding = 0x7f08012b;

    public static final int caption_arrow_size = 0x7f08002b;

    public static final int captionbar_height = 0x7f08002a;

    public static final int captionbar_width = 0x7f080029;

    public static final int color_chooser_button_height = 0x7f08004b;

    public static final int color_chooser_button_width = 0x7f08004a;

    public static final int color_chooser_item_gap = 0x7f08002d;

    public static final int color_chooser_item_size = 0x7f08002c;

    public static final int color_view_bottom_padding = 0x7f08003a;

    public static final int color_view_height = 0x7f080037;

    public static final int color_view_height_in_popup = 0x7f080043;

    public static final int color_view_side_padding = 0x7f080038;

    public static final int color_view_side_padding_on_actionbar = 0x7f08003b;

    public static final int color_view_top_bottom_padding_on_actionbar = 0x7f08003c;

    public static final int color_view_top_padding = 0x7f080039;

    public static final int color_view_width = 0x7f080036;

    public static final int color_view_width_in_popup = 0x7f080042;

    public static final int colorchooser_button_font_size = 0x7f080085;

    public static final int colorchooser_button_gap = 0x7f080084;

    public static final int colorchooser_button_height = 0x7f080083;

    public static final int colorchooser_button_padding = 0x7f08008e;

    public static final int colorchooser_button_width = 0x7f080082;

    public static final int colorchooser_color_container_gap = 0x7f080086;

    public static final int colorchooser_color_item_border = 0x7f08008c;

    public static final int colorchooser_color_item_height = 0x7f080090;

    public static final int colorchooser_color_item_width = 0x7f08008f;

    public static final int colorchooser_color_palette_height = 0x7f080094;

    public static final int colorchooser_color_palette_width = 0x7f080093;

    public static final int colorchooser_color_preview_height = 0x7f080096;

    public static final int colorchooser_color_preview_outline_corner = 0x7f080097;

    public static final int colorchooser_color_preview_width = 0x7f080095;

    public static final int colorchooser_control_height_gap = 0x7f080081;

    public static final int colorchooser_recent_color_border_width = 0x7f08008d;

    public static final int colorchooser_recent_color_icon_size = 0x7f0800a6;

    public static final int colorchooser_recent_color_item_gap = 0x7f080087;

    public static final int colorchooser_recent_color_item_gap_horizontal = 0x7f080089;

    public static final int colorchooser_recent_color_item_gap_vertical = 0x7f080088;

    public static final int colorchooser_recent_color_item_height = 0x7f080092;

    public static final int colorchooser_recent_color_item_width = 0x7f080091;

    public static final int colorchooser_seekbar_icon_size = 0x7f0800a7;

    public static final int colorchooser_seekbar_width = 0x7f080098;

    public static final int colorchooser_slidebar_item_gap = 0x7f08008b;

    public static final int colorchooser_toolbar_gap_horizontal = 0x7f08008a;

    public static final int contextmenu_arrow_half_width_pixel = 0x7f080020;

    public static final int contextmenu_arrow_hegiht_pixel = 0x7f080021;

    public static final int contextmenu_height = 0x7f08001c;

    public static final int contextmenu_horizontal_padding = 0x7f08001d;

    public static final int contextmenu_vertical_padding = 0x7f08001e;

    public static final int contextmenubutton_minimum_width = 0x7f080022;

    public static final int depthList_favorite_item_height = 0x7f0800f4;

    public static final int depthList_item_height = 0x7f0800f6;

    public static final int depthList_item_width = 0x7f0800f5;

    public static final int depth_arrow_size = 0x7f080028;

    public static final int dictionary_height = 0x7f08003e;

    public static final int dictionary_width = 0x7f08003d;

    public static final int directory_chooser_dialog_height = 0x7f0800ef;

    public static final int directory_chooser_dialog_width = 0x7f0800ee;

    public static final int gallery_item_width = 0x7f0800f3;

    public static final int item_auto_shape_size = 0x7f08004f;

    public static final int item_format_toolbar_icon_height = 0x7f080053;

    public static final int item_format_toolbar_icon_width = 0x7f080052;

    public static final int item_format_toolbar_spinner_icon_height = 0x7f080055;

    public static final int item_format_toolbar_spinner_icon_width = 0x7f080054;

    public static final int item_height = 0x7f080056;

    public static final int item_horizontal_padding = 0x7f08003f;

    public static final int item_icon_height = 0x7f080041;

    public static final int item_icon_width = 0x7f080040;

    public static final int item_image_group_icon_height = 0x7f080049;

    public static final int item_image_group_icon_width = 0x7f080048;

    public static final int item_image_icon_height = 0x7f080047;

    public static final int item_image_icon_width = 0x7f080046;

    public static final int item_spinner_icon_height = 0x7f080051;

    public static final int item_spinner_icon_width = 0x7f080050;

    public static final int item_vertical_padding = 0x7f08001f;

    public static final int keyboard_button_height = 0x7f080058;

    public static final int keyboard_button_width = 0x7f080057;

    public static final int kpopup_max_height = 0x7f080026;

    public static final int kpopup_max_width = 0x7f080025;

    public static final int locallist_first_top_padding = 0x7f0800f7;

    public static final int margin_about_default = 0x7f080016;

    public static final int margin_bottom_about_label_copyright = 0x7f080019;

    public static final int margin_bottom_about_label_copyright_land = 0x7f08001b;

    public static final int margin_top_about_bi = 0x7f080014;

    public static final int margin_top_about_bi_land = 0x7f080015;

    public static final int margin_top_about_label_copyright = 0x7f080018;

    public static final int margin_top_about_label_copyright_land = 0x7f08001a;

    public static final int margin_top_about_link = 0x7f080017;

    public static final int online_banner_margin_top_land = 0x7f0800fb;

    public static final int online_banner_margin_top_port = 0x7f0800fa;

    public static final int online_item_width_land = 0x7f0800fd;

    public static final int online_item_width_port = 0x7f0800fc;

    public static final int palette_height = 0x7f08002f;

    public static final int palette_width = 0x7f08002e;

    public static final int popupwindow_arrowsize = 0x7f080011;

    public static final int previewer_arc = 0x7f080030;

    public static final int previewer_center_padding = 0x7f08004e;

    public static final int previewer_height = 0x7f08004d;

    public static final int previewer_padding_bottom = 0x7f080034;

    public static final int previewer_padding_left = 0x7f080031;

    public static final int previewer_padding_right = 0x7f080032;

    public static final int previewer_padding_top = 0x7f080033;

    public static final int previewer_width = 0x7f08004c;

    public static final int recent_list_header_divider_height = 0x7f0800f8;

    public static final int save_as_directory_chooser_button_size = 0x7f0800f2;

    public static final int save_as_pathview_width = 0x7f0800f1;

    public static final int save_as_width = 0x7f0800f0;

    public static final int scribble_pad_custom_icon_bottom_padding = 0x7f08000a;

    public static final int scribble_pad_custom_icon_horizontal_padding = 0x7f08000b;

    public static final int scribble_pad_custom_icon_top_padding = 0x7f080009;

    public static final int scribble_pad_item_right_margin = 0x7f080008;

    public static final int scribble_pad_left_edge_margin = 0x7f080006;

    public static final int scribble_pad_right_edge_margin = 0x7f080007;

    public static final int scribblepad_colorview_height = 0x7f080010;

    public static final int seekbar_thumb_size = 0x7f080059;

    public static final int selected_color_item_width = 0x7f080027;

    public static final int show_edit_text_inline_padding = 0x7f08010a;

    public static final int show_edit_text_root_view_padding = 0x7f080108;

    public static final int show_edit_text_visibility_adjustment = 0x7f080109;

    public static final int show_edit_text_zoom_control_padding = 0x7f080107;

    public static final int show_note_button_height = 0x7f08011c;

    public static final int show_quick_button_height = 0x7f08011a;

    public static final int show_quick_button_width = 0x7f08011d;

    public static final int show_selected_slide_horizontal_margin = 0x7f080118;

    public static final int show_selected_slide_vertical_margin = 0x7f080111;

    public static final int show_slides_handler_button_height = 0x7f08011f;

    public static final int show_slides_handler_button_width = 0x7f08011e;

    public static final int show_slides_layout_height = 0x7f080119;

    public static final int show_slides_view_height = 0x7f08010c;

    public static final int show_slides_view_horizontal_height = 0x7f080113;

    public static final int show_slides_view_horizontal_marginbottom = 0x7f080115;

    public static final int show_slides_view_horizontal_marginleft = 0x7f080116;

    public static final int show_slides_view_horizontal_marginright = 0x7f080117;

    public static final int show_slides_view_horizontal_margintop = 0x7f080114;

    public static final int show_slides_view_horizontal_width = 0x7f080112;

    public static final int show_slides_view_marginbottom = 0x7f08010e;

    public static final int show_slides_view_marginleft = 0x7f08010f;

    public static final int show_slides_view_marginright = 0x7f080110;

    public static final int show_slides_view_margintop = 0x7f08010d;

    public static final int show_slides_view_width = 0x7f08010b;

    public static final int show_spopup_button_width = 0x7f08011b;

    public static final int sp_colorchageview_right_margin = 0x7f0800dd;

    public static final int sp_colorchageview_width = 0x7f0800b9;

    public static final int sp_colorview_item_border = 0x7f0800bb;

    public static final int sp_colorview_item_horizontal_margin = 0x7f0800bd;

    public static final int sp_colorview_item_radius = 0x7f0800bc;

    public static final int sp_colorview_item_vertical_margin = 0x7f0800be;

    public static final int sp_colorview_size = 0x7f0800ba;

    public static final int sp_depth_content_shadow_size = 0x7f0800d9;

    public static final int sp_depth_content_width = 0x7f0800da;

    public static final int sp_grid_3items_gridview_padding = 0x7f0800e1;

    public static final int sp_grid_3items_gridview_right_padding = 0x7f0800e2;

    public static final int sp_grid_3items_item_height = 0x7f0800df;

    public static final int sp_grid_3items_item_space = 0x7f0800e0;

    public static final int sp_grid_3items_item_width = 0x7f0800de;

    public static final int sp_grid_4items_gridview_padding = 0x7f0800e5;

    public static final int sp_grid_4items_gridview_right_padding = 0x7f0800e6;

    public static final int sp_grid_4items_item_padding = 0x7f0800e4;

    public static final int sp_grid_4items_item_size = 0x7f0800e3;

    public static final int sp_grid_5items_gridview_horiziontal_padding = 0x7f0800ea;

    public static final int sp_grid_5items_gridview_vertical_padding = 0x7f0800e9;

    public static final int sp_grid_5items_item_size = 0x7f0800e7;

    public static final int sp_grid_5items_item_space = 0x7f0800e8;

    public static final int sp_group_item_button_horizontal_margin = 0x7f0800b5;

    public static final int sp_group_item_button_size = 0x7f0800b3;

    public static final int sp_group_item_button_vertical_margin = 0x7f0800b4;

    public static final int sp_item_height = 0x7f0800dc;

    public static final int sp_item_horizontal_margin = 0x7f0800b2;

    public static final int sp_item_width = 0x7f0800db;

    public static final int sp_line_thickness = 0x7f0800ae;

    public static final int sp_numberpicker_crease_width = 0x7f0800c2;

    public static final int sp_numberpicker_fade_width = 0x7f0800bf;

    public static final int sp_numberpicker_gallery_space = 0x7f0800c4;

    public static final int sp_numberpicker_gallery_width = 0x7f0800c3;

    public static final int sp_numberpicker_height = 0x7f0800c0;

    public static final int sp_numberpicker_text_width = 0x7f0800c5;

    public static final int sp_numberpicker_width = 0x7f0800c1;

    public static final int sp_spinner_maximum_width = 0x7f0800b8;

    public static final int sp_spopup_height = 0x7f0800c6;

    public static final int sp_spopup_shadow_bottom_width = 0x7f0800c9;

    public static final int sp_spopup_shadow_side_height = 0x7f0800c8;

    public static final int sp_spopup_shadow_thickness = 0x7f0800c7;

    public static final int sp_sub_tab_height = 0x7f0800ac;

    public static final int sp_sub_tab_width = 0x7f0800ad;

    public static final int sp_sub_tabaction_arrow_size = 0x7f0800d6;

    public static final int sp_sub_tabaction_content_left_margin = 0x7f0800d7;

    public static final int sp_sub_tabaction_content_right_margin = 0x7f0800d8;

    public static final int sp_sub_tabaction_size = 0x7f0800d5;

    public static final int sp_sub_tabbar_content_width = 0x7f0800d4;

    public static final int sp_sub_tabbar_height = 0x7f0800d3;

    public static final int sp_sub_tabbar_width = 0x7f0800d2;

    public static final int sp_tabaction_content_border_thickness = 0x7f0800cf;

    public static final int sp_tabaction_content_height = 0x7f0800d0;

    public static final int sp_tabaction_icon_size = 0x7f0800d1;

    public static final int sp_tabaction_size = 0x7f0800ab;

    public static final int sp_tabbar_between_dist = 0x7f0800a9;

    public static final int sp_tabbar_bottom_height = 0x7f0800cd;

    public static final int sp_tabbar_content_width = 0x7f0800ce;

    public static final int sp_tabbar_left_margin = 0x7f0800ca;

    public static final int sp_tabbar_right_margin = 0x7f0800aa;

    public static final int sp_tabbar_top_height = 0x7f0800cc;

    public static final int sp_tabbar_width = 0x7f0800cb;

    public static final int sp_text_check_size = 0x7f0800b7;

    public static final int sp_textview_maximum_width = 0x7f0800b6;

    public static final int sp_triangle_arrow_border = 0x7f0800af;

    public static final int sp_triangle_arrow_margin = 0x7f0800b1;

    public static final int sp_triangle_arrow_size = 0x7f0800b0;

    public static final int sp_upper_shadow = 0x7f0800a8;

    public static final int spopup_actionbar_fold_button_height = 0x7f0800a0;

    public static final int spopup_actionbar_fold_button_width = 0x7f08009f;

    public static final int spopup_actionbar_height = 0x7f0800a1;

    public static final int spopup_actionbar_icon_height = 0x7f08009e;

    public static final int spopup_actionbar_icon_width = 0x7f08009d;

    public static final int spopup_actionbar_side_padding = 0x7f08005d;

    public static final int spopup_color_item_height = 0x7f080072;

    public static final int spopup_color_item_side_padding = 0x7f080074;

    public static final int spopup_color_item_top_bottom_padding = 0x7f080073;

    public static final int spopup_color_item_width = 0x7f080071;

    public static final int spopup_color_view_arc = 0x7f080075;

    public static final int spopup_color_view_padding = 0x7f080077;

    public static final int spopup_color_view_stroke = 0x7f080076;

    public static final int spopup_content_view_bottom_padding = 0x7f080066;

    public static final int spopup_content_view_item_padding = 0x7f080062;

    public static final int spopup_content_view_left_padding = 0x7f080063;

    public static final int spopup_content_view_right_padding = 0x7f080065;

    public static final int spopup_content_view_top_padding = 0x7f080064;

    public static final int spopup_drop_list_item_width = 0x7f08007e;

    public static final int spopup_drop_popup_arrow_height = 0x7f08007c;

    public static final int spopup_drop_popup_arrow_width_half = 0x7f08007b;

    public static final int spopup_drop_popup_background_arc = 0x7f08007d;

    public static final int spopup_drop_popup_border_width = 0x7f08007a;

    public static final int spopup_drop_popup_height = 0x7f080079;

    public static final int spopup_drop_popup_width = 0x7f080078;

    public static final int spopup_fixed_image_drop_list_item_width = 0x7f080080;

    public static final int spopup_fixed_text_drop_list_item_width = 0x7f08007f;

    public static final int spopup_icon_view_padding = 0x7f080070;

    public static final int spopup_image_view_image_height = 0x7f08009a;

    public static final int spopup_image_view_image_width = 0x7f080099;

    public static final int spopup_indicator_padding = 0x7f08005e;

    public static final int spopup_item_padding = 0x7f08005c;

    public static final int spopup_outline_corner = 0x7f080060;

    public static final int spopup_outline_view_icon_height = 0x7f08009c;

    public static final int spopup_outline_view_icon_width = 0x7f08009b;

    public static final int spopup_outline_width = 0x7f08005f;

    public static final int spopup_selected_tab_name_text_size = 0x7f08006b;

    public static final int spopup_seperate_padding = 0x7f080061;

    public static final int spopup_tab_button_height = 0x7f0800a4;

    public static final int spopup_tab_button_minimum_width = 0x7f0800a3;

    public static final int spopup_tab_name_container_height = 0x7f0800a2;

    public static final int spopup_tab_name_container_minimum_height = 0x7f08006a;

    public static final int spopup_tab_name_item_container_side_padding = 0x7f080068;

    public static final int spopup_tab_name_seperate_width = 0x7f080067;

    public static final int spopup_tab_name_side_padding = 0x7f080069;

    public static final int spopup_tab_name_top_padding = 0x7f0800a5;

    public static final int spopup_tab_view_button_padding = 0x7f08006f;

    public static final int spopup_tab_view_top_padding = 0x7f08006d;

    public static final int spopup_tab_view_top_padding_notab = 0x7f08006e;

    public static final int spopup_unselected_tab_name_text_size = 0x7f08006c;

    public static final int template_download_category_marginBottom = 0x7f080101;

    public static final int template_download_category_marginBottom_land = 0x7f080105;

    public static final int template_download_category_marginLeft = 0x7f0800ff;

    public static final int template_download_category_marginLeft_land = 0x7f080103;

    public static final int template_download_category_marginTop = 0x7f080100;

    public static final int template_download_category_marginTop_land = 0x7f080104;

    public static final int template_download_category_paddingLeft_land = 0x7f080106;

    public static final int template_download_category_width = 0x7f0800fe;

    public static final int template_download_category_width_land = 0x7f080102;

    public static final int template_gallery_show_height = 0x7f0800f9;

    public static final int textSizeLarge = 0x7f0800ed;

    public static final int textSizeMedium = 0x7f0800ec;

    public static final int textSizeSmall = 0x7f0800eb;

    public static final int tfcontextmenu_fade_edge_length = 0x7f080024;

    public static final int tfcontextmenu_maximum_width = 0x7f080023;

    public static final int thumbPaddingFactor = 0x7f080035;

    public static final int tts_button_height = 0x7f08005b;

    public static final int tts_button_width = 0x7f08005a;

    }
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
    public static final class integer {
        public static final int actionbar_itemlabel_textsize = 0x7f070004;
        public static final int actionbar_title_text_align = 0x7f070003;
        public static final int actionbar_title_text_color = 0x7f070002;
        public static final int actionbar_title_text_size = 0x7f070000;
        public static final int actionbar_title_text_style = 0x7f070001;
        public static final int calc_header_color_background = 0x7f07001d;
        public static final int calc_header_color_line = 0x7f070021;
        public static final int calc_header_color_selection = 0x7f07001e;
        public static final int calc_header_color_selection_alpha = 0x7f07001f;
        public static final int calc_header_color_text = 0x7f070020;
        public static final int calc_zoom_default = 0x7f07001c;
        public static final int caption_name_size = 0x7f07000b;
        public static final int caption_text_color = 0x7f07000c;
        public static final int gridcontrol_header_color_alpha = 0x7f070017;
        public static final int gridcontrol_header_color_background = 0x7f070018;
        public static final int gridcontrol_header_color_line = 0x7f07001a;
        public static final int gridcontrol_header_color_selection = 0x7f07001b;
        public static final int gridcontrol_header_color_text = 0x7f070019;
        public static final int kpopup_arrow_color = 0x7f070007;
        public static final int kpopup_background_color = 0x7f070006;
        public static final int kpopup_border_color = 0x7f070005;
        public static final int spopup_seperate_height = 0x7f07000f;
        public static final int spopup_text_item_text_size = 0x7f070011;
    }
    public static final class layout {
        public static final int calc_editor_layout = 0x7f030007;
        public static final int calc_keyboard_buttons = 0x7f030016;
        public static final int about = 0x7f030000;
        public static final int about_dialog = 0x7f030001;
        public static final int activation_main = 0x7f030003;
        public static final int all_files = 0x7f030004;
        public static final int auth_sugotoku = 0x7f030005;
        public static final int calc_edt_fmt_accounting = 0x7f03000a;
        public static final int calc_edt_fmt_currency = 0x7f03000b;
        public static final int calc_edt_fmt_date = 0x7f03000c;
        public static final int calc_edt_fmt_fraction = 0x7f03000d;
        public static final int calc_edt_fmt_number = 0x7f03000e;
        public static final int calc_edt_fmt_percentage = 0x7f03000f;
        public static final int calc_edt_fmt_time = 0x7f030010;
        public static final int calc_edt_seekbar = 0x7f030014;
        public static final int calc_enc_preview = 0x7f030015;
        public static final int calc_listview_checked_item = 0x7f030018;
        public static final int calc_row_column_size_dig = 0x7f03001a;
        public static final int calc_sheet_protection_activity_layout = 0x7f03001b;
        public static final int calc_sheet_protection_password_activity = 0x7f03001c;
        public static final int calc_sheet_protection_password_dialog = 0x7f03001d;
        public static final int calc_simple_expandable_list_item_1 = 0x7f03001e;
        public static final int calc_simple_expandable_list_item_2 = 0x7f03001f;
        public static final int calc_tab_edit_title = 0x7f030020;
        public static final int calc_viewer_layout = 0x7f030021;
        public static final int checkbox = 0x7f030022;
        public static final int colorchooser_natural = 0x7f030024;
        public static final int contacts_email_list = 0x7f030025;
        public static final int contacts_email_list_item = 0x7f030026;
        public static final int directory_chooser = 0x7f03002a;
        public static final int directory_list_item_48 = 0x7f03002b;
        public static final int dlg_input = 0x7f03002c;
        public static final int enter_text = 0x7f03002d;
        public static final int error_activity = 0x7f03002e;
        public static final int eula = 0x7f03002f;
        public static final int extract = 0x7f030030;
        public static final int file_chooser = 0x7f030031;
        public static final int filelist_all_item_64 = 0x7f030033;
        public static final int filelist_item_48 = 0x7f030036;
        public static final int fileprop_item = 0x7f030038;
        public static final int font_download = 0x7f03003a;
        public static final int font_download_item = 0x7f03003b;
        public static final int gridcontrol_layout = 0x7f03003c;
        public static final int hyperlink_dialog = 0x7f03003e;
        public static final int list_empty = 0x7f03003f;
        public static final int local = 0x7f030042;
        public static final int login = 0x7f030043;
        public static final int login_google = 0x7f030045;
        public static final int online = 0x7f030049;
        public static final int online_select_dialog = 0x7f03004a;
        public static final int scribblepad_layout = 0x7f030053;
        public static final int search = 0x7f030054;
        public static final int select_online_item = 0x7f030055;
        public static final int select_online_service = 0x7f030056;
        public static final int share = 0x7f030057;
        public static final int share_email_item = 0x7f030058;
        public static final int show_hd_layout_main = 0x7f030059;
        public static final int show_hd_layout_main_flow = 0x7f03005a;
        public static final int show_hd_layout_main_portrait = 0x7f03005b;
        public static final int show_layout_flow = 0x7f03005d;
        public static final int show_layout_main = 0x7f03005f;
        public static final int show_layout_note_editor = 0x7f030060;
        public static final int show_layout_note_viewer = 0x7f030061;
        public static final int show_layout_slideshow_controls_content = 0x7f030065;
        public static final int show_layout_slideshow_notepad_toolbar_content = 0x7f030067;
        public static final int show_s2_layout_main = 0x7f03006a;
        public static final int show_s2_layout_main_flow = 0x7f03006b;
        public static final int show_s2_layout_main_portrait = 0x7f03006c;
        public static final int simple_list_item_single_choice = 0x7f03006e;
        public static final int stat_updater_notification = 0x7f030071;
        public static final int template_bundle = 0x7f030072;
        public static final int template_category_item = 0x7f030074;
        public static final int template_download = 0x7f030075;
        public static final int template_download_item = 0x7f030077;
        public static final int template_installed = 0x7f030078;
        public static final int template_item = 0x7f030079;
        public static final int tts = 0x7f030089;
        public static final int write_editor = 0x7f03008f;
        public static final int write_fullscreen_controls = 0x7f030092;
        public static final int write_hd_goto_controls = 0x7f030093;
        public static final int write_viewer = 0x7f030095;
    }
    public static final class menu {
        public static final int contextmenu_shape_action = 0x7f0e0013;
        public static final int contextmenu_cell_action_for_servicegate_prevcv45 = 0x7f0e0012;
        public static final int menu_font_download = 0x7f0e0002;
        public static final int menu_font_downloaded = 0x7f0e0003;
        public static final int menu_local = 0x7f0e0004;
        public static final int menu_template = 0x7f0e0008;
        public static final int menu_template_delete = 0x7f0e0009;
        public static final int menu_template_download = 0x7f0e000a;
        public static final int menu_template_selecter = 0x7f0e000b;
        public static final int menu_tfonline = 0x7f0e000c;
        public static final int write_editor_context_menu = 0x7f0e0010;
    }
    public static final class raw {
        public static final int blank_docx = 0x7f060002;
        public static final int blank_ppt = 0x7f060003;
        public static final int blank_xls = 0x7f060004;
        public static final int eula = 0x7f060007;
        public static final int wave_fs = 0x7f060012;
        public static final int wave_vs = 0x7f060013;
    }
}
