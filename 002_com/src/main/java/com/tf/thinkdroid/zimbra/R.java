package com.tf.thinkdroid.zimbra;
public final class R {
    public static final class style {

        public static final int ActionBarStyle = 0x7f0a0010;

        public static final int CalcActionBar = 0x7f0a002d;

        public static final int CalcActionBar_TitleTextStyle = 0x7f0a002e;

        public static final int CalcTheme = 0x7f0a002b;

        public static final int GridControlActionBar = 0x7f0a0026;

        public static final int GridControlActionBar_TitleTextStyle = 0x7f0a0027;

        public static final int GridControlTheme = 0x7f0a0025;

        public static final int MinusButton = 0x7f0a0012;

        public static final int PlusButton = 0x7f0a0013;

        public static final int ShowActionBar = 0x7f0a0029;

        public static final int ShowActionBar_TitleTextStyle = 0x7f0a002a;

        public static final int ShowTheme = 0x7f0a0028;

        public static final int TFCommonTheme = 0x7f0a0000;

        public static final int TFDefaultTheme = 0x7f0a0008;

        public static final int TFDefaultTheme_Dialog = 0x7f0a0009;

        public static final int TFDefaultTheme_Dialog_NoTitleBar = 0x7f0a000c;

        public static final int TFDefaultTheme_NoActionBar = 0x7f0a000a;

        public static final int Theme_Translucent_NoTitleBar_Center = 0x7f0a000b;

        public static final int TextAppearance_Small_Link = 0x7f0a0001;

        public static final int TextAppearance_Small_Link_Bold = 0x7f0a0002;

        public static final int TextAppearance_Small_Link_Bold_Secondary = 0x7f0a0003;

        public static final int TextApppearance_Title = 0x7f0a001a;

        public static final int TextView_Des = 0x7f0a001c;

        public static final int TextView_Title = 0x7f0a001b;

        public static final int Theme_Dialog_NoTitleBar = 0x7f0a001d;

        public static final int Theme_PDFDroidICS = 0x7f0a0011;

        public static final int Theme_ProTitleBar = 0x7f0a000e;

        public static final int TitleBackgroundStyle = 0x7f0a000d;

        public static final int TitleTextStyle = 0x7f0a000f;

        public static final int WriteActionBar = 0x7f0a0031;

        public static final int WriteActionBar_TitleTextStyle = 0x7f0a0032;

        public static final int WriteTheme = 0x7f0a0030;

        public static final int about_label_copyright_style = 0x7f0a0005;

        public static final int about_label_style = 0x7f0a0004;

        public static final int about_link_style = 0x7f0a0006;

        public static final int about_lint_bullet_style = 0x7f0a0007;

        public static final int calc_FormulaBarButton = 0x7f0a0024;

        public static final int calc_Theme_NoBackground = 0x7f0a002c;

        public static final int calc_Theme_NoTitleBarAndBackground = 0x7f0a002f;

        public static final int customActionBarStyle = 0x7f0a0015;

        public static final int customActionMode = 0x7f0a0017;

        public static final int customButtonStyle = 0x7f0a0019;

        public static final int customOverflowButtonStyle = 0x7f0a0016;

        public static final int customTitleTextStyle = 0x7f0a0018;

        public static final int home_newButton = 0x7f0a001f;

        public static final int home_newButton_land = 0x7f0a0020;

        public static final int launcher_actionbar = 0x7f0a0014;

        public static final int online_banner = 0x7f0a0022;

        public static final int online_select_dialog = 0x7f0a0023;

        public static final int top_menu = 0x7f0a001e;

        public static final int top_menu_all_files = 0x7f0a0021;

    }
    public static final class string {

        public static final int about = 0x7f0c007f;

        public static final int accept = 0x7f0c01e9;

        public static final int actionbar_limited_mode_title_postfix = 0x7f0c0125;

        public static final int activate_desc = 0x7f0c0065;

        public static final int activate_new_desc = 0x7f0c0064;

        public static final int activate_now = 0x7f0c0063;

        public static final int activate_result_failed_invalid_hardware = 0x7f0c0068;

        public static final int activate_result_failed_network_error = 0x7f0c0067;

        public static final int activate_result_failed_server_error = 0x7f0c0069;

        public static final int activate_result_ok = 0x7f0c0066;

        public static final int activate_title = 0x7f0c0062;

        public static final int align = 0x7f0c00a0;

        public static final int align_center = 0x7f0c00c2;

        public static final int align_justified = 0x7f0c00c4;

        public static final int align_left = 0x7f0c00c1;

        public static final int align_right = 0x7f0c00c3;

        public static final int all = 0x7f0c020b;

        public static final int all_caps = 0x7f0c00af;

        public static final int app_name = 0x7f0c006b;

        public static final int auto = 0x7f0c00c5;

        public static final int automatic = 0x7f0c01f1;

        public static final int bold = 0x7f0c009a;

        public static final int brigthness = 0x7f0c01ef;

        public static final int btn_email_attach_preview = 0x7f0c005b;

        public static final int btn_new_doc = 0x7f0c021d;

        public static final int btn_new_ppt = 0x7f0c021f;

        public static final int btn_new_xls = 0x7f0c021e;

        public static final int btn_open_hwp = 0x7f0c0221;

        public static final int btn_open_pdf = 0x7f0c0220;

        public static final int build_number = 0x7f0c00bf;

        public static final int bullet_about_link = 0x7f0c012d;

        public static final int buy = 0x7f0c01e6;

        public static final int cabinet = 0x7f0c0227;

        public static final int cache_management = 0x7f0c00ea;

        public static final int calc_add_shape_text = 0x7f0c03fd;

        public static final int calc_all = 0x7f0c03ee;

        public static final int calc_apply_data_to_chart = 0x7f0c0432;

        public static final int calc_autofill = 0x7f0c0430;

        public static final int calc_autofilter_add = 0x7f0c042c;

        public static final int calc_autofilter_all = 0x7f0c042b;

        public static final int calc_autofilter_ascending_sort = 0x7f0c0429;

        public static final int calc_autofilter_descending_sort = 0x7f0c042a;

        public static final int calc_autofilter_remove = 0x7f0c042d;

        public static final int calc_autofit_col = 0x7f0c03e6;

        public static final int calc_autofit_row = 0x7f0c03e5;

        public static final int calc_bg_color = 0x7f0c03f5;

        public static final int calc_border = 0x7f0c03e8;

        public static final int calc_border_color = 0x7f0c03f6;

        public static final int calc_border_style = 0x7f0c03f7;

        public static final int calc_border_style_none = 0x7f0c03f8;

        public static final int calc_bottom = 0x7f0c03ea;

        public static final int calc_cell = 0x7f0c042e;

        public static final int calc_cell_selection = 0x7f0c039a;

        public static final int calc_cell_size_large = 0x7f0c0428;

        public static final int calc_clear = 0x7f0c03fa;

        public static final int calc_col_in_chars = 0x7f0c03c1;

        public static final int calc_col_width = 0x7f0c03ba;

        public static final int calc_column_width_message = 0x7f0c041c;

        public static final int calc_column_width_zero_message = 0x7f0c041d;

        public static final int calc_comment = 0x7f0c041f;

        public static final int calc_copy = 0x7f0c039c;

        public static final int calc_decimal_places = 0x7f0c03bb;

        public static final int calc_delete = 0x7f0c039d;

        public static final int calc_delete_cell = 0x7f0c03da;

        public static final int calc_delete_col = 0x7f0c03d9;

        public static final int calc_delete_comment = 0x7f0c0422;

        public static final int calc_delete_row = 0x7f0c03d8;

        public static final int calc_done = 0x7f0c0435;

        public static final int calc_duplicate_shape = 0x7f0c03fc;

        public static final int calc_edit_comment = 0x7f0c0421;

        public static final int calc_edit_shape_text = 0x7f0c03fe;

        public static final int calc_entire_column = 0x7f0c03a3;

        public static final int calc_entire_row = 0x7f0c03a2;

        public static final int calc_filter_export_xls = 0x7f0c03d2;

        public static final int calc_filter_export_xlsx = 0x7f0c03d3;

        public static final int calc_find_back = 0x7f0c03f9;

        public static final int calc_fmt_accounting = 0x7f0c03ad;

        public static final int calc_fmt_currency = 0x7f0c03ac;

        public static final int calc_fmt_date = 0x7f0c03ae;

        public static final int calc_fmt_fraction = 0x7f0c03b1;

        public static final int calc_fmt_general = 0x7f0c03aa;

        public static final int calc_fmt_number = 0x7f0c03ab;

        public static final int calc_fmt_percentage = 0x7f0c03b0;

        public static final int calc_fmt_scientific = 0x7f0c03b2;

        public static final int calc_fmt_text = 0x7f0c03b3;

        public static final int calc_fmt_time = 0x7f0c03af;

        public static final int calc_format = 0x7f0c03de;

        public static final int calc_freeze_panes = 0x7f0c03b4;

        public static final int calc_func_common = 0x7f0c0397;

        public static final int calc_func_recent = 0x7f0c0396;

        public static final int calc_func_wizard = 0x7f0c0395;

        public static final int calc_goto = 0x7f0c0369;

        public static final int calc_hd = 0x7f0c037e;

        public static final int calc_hide = 0x7f0c03a4;

        public static final int calc_hide_all_comments = 0x7f0c0426;

        public static final int calc_hide_col = 0x7f0c03e0;

        public static final int calc_hide_comment = 0x7f0c0424;

        public static final int calc_hide_row = 0x7f0c03df;

        public static final int calc_hr_center = 0x7f0c03f0;

        public static final int calc_indent = 0x7f0c03f4;

        public static final int calc_input_array = 0x7f0c03a9;

        public static final int calc_input_multiple = 0x7f0c03a8;

        public static final int calc_input_single = 0x7f0c03a7;

        public static final int calc_input_type = 0x7f0c03b8;

        public static final int calc_insert = 0x7f0c039b;

        public static final int calc_insert_cell = 0x7f0c03d7;

        public static final int calc_insert_col = 0x7f0c03d6;

        public static final int calc_insert_delete = 0x7f0c03d4;

        public static final int calc_insert_row = 0x7f0c03d5;

        public static final int calc_insert_textbox = 0x7f0c03fb;

        public static final int calc_key_back = 0x7f0c038b;

        public static final int calc_key_commit_bottom = 0x7f0c0386;

        public static final int calc_key_commit_right = 0x7f0c0385;

        public static final int calc_key_cursor_backward = 0x7f0c0383;

        public static final int calc_key_cursor_forward = 0x7f0c0384;

        public static final int calc_key_del = 0x7f0c0382;

        public static final int calc_key_enter = 0x7f0c0394;

        public static final int calc_key_false = 0x7f0c038d;

        public static final int calc_key_formula_number_1 = 0x7f0c0391;

        public static final int calc_key_formula_number_2 = 0x7f0c0392;

        public static final int calc_key_formula_number_3 = 0x7f0c0393;

        public static final int calc_key_fx = 0x7f0c038f;

        public static final int calc_key_number_currency = 0x7f0c0387;

        public static final int calc_key_number_negative = 0x7f0c038a;

        public static final int calc_key_number_percent = 0x7f0c0388;

        public static final int calc_key_number_positive = 0x7f0c0389;

        public static final int calc_key_range_address = 0x7f0c038e;

        public static final int calc_key_true = 0x7f0c038c;

        public static final int calc_key_txt = 0x7f0c0390;

        public static final int calc_label_print_range = 0x7f0c036a;

        public static final int calc_left = 0x7f0c03eb;

        public static final int calc_manage_comment = 0x7f0c0420;

        public static final int calc_merge = 0x7f0c03b6;

        public static final int calc_merge_cell = 0x7f0c03dd;

        public static final int calc_msg_col_resize = 0x7f0c0379;

        public static final int calc_msg_confirm_expand_selection = 0x7f0c03cf;

        public static final int calc_msg_delete_sheet = 0x7f0c0437;

        public static final int calc_msg_empty_sheet = 0x7f0c0370;

        public static final int calc_msg_enter_ref = 0x7f0c0373;

        public static final int calc_msg_enter_sheet_name = 0x7f0c03c2;

        public static final int calc_msg_formula_array_modification = 0x7f0c03c5;

        public static final int calc_msg_formula_circular_ref = 0x7f0c03c3;

        public static final int calc_msg_formula_invalid = 0x7f0c03c4;

        public static final int calc_msg_invalid_dir = 0x7f0c036f;

        public static final int calc_msg_invalid_ref = 0x7f0c0372;

        public static final int calc_msg_invalid_sheet_name = 0x7f0c03cd;

        public static final int calc_msg_loading = 0x7f0c03d0;

        public static final int calc_msg_merge_multiple_data = 0x7f0c03ce;

        public static final int calc_msg_need_visible_sheet = 0x7f0c03c8;

        public static final int calc_msg_paste_invalid_selection = 0x7f0c03c6;

        public static final int calc_msg_print_cancel = 0x7f0c0375;

        public static final int calc_msg_print_current = 0x7f0c0377;

        public static final int calc_msg_print_ok = 0x7f0c0374;

        public static final int calc_msg_print_range_all = 0x7f0c0376;

        public static final int calc_msg_protected_alert_toast_message = 0x7f0c03d1;

        public static final int calc_msg_protected_sheet = 0x7f0c03c7;

        public static final int calc_msg_row_resize = 0x7f0c0378;

        public static final int calc_msg_searching = 0x7f0c0371;

        public static final int calc_msg_sheet_copied = 0x7f0c03ca;

        public static final int calc_msg_sheet_deleted = 0x7f0c03cb;

        public static final int calc_msg_sheet_inserted = 0x7f0c03c9;

        public static final int calc_msg_sheet_renamed = 0x7f0c03cc;

        public static final int calc_msg_shows_hidden_keybar = 0x7f0c037b;

        public static final int calc_msg_shows_hidden_sheets = 0x7f0c037a;

        public static final int calc_msg_title = 0x7f0c036e;

        public static final int calc_negative_nums = 0x7f0c03bd;

        public static final int calc_none = 0x7f0c03e9;

        public static final int calc_number_format = 0x7f0c03e7;

        public static final int calc_outer = 0x7f0c03ef;

        public static final int calc_preferences = 0x7f0c037f;

        public static final int calc_protection_allow_all_users_of_this_sheet_to = 0x7f0c0409;

        public static final int calc_protection_caution = 0x7f0c040c;

        public static final int calc_protection_cell_formatting = 0x7f0c0410;

        public static final int calc_protection_confirm_password = 0x7f0c040a;

        public static final int calc_protection_delete_column = 0x7f0c0413;

        public static final int calc_protection_delete_row = 0x7f0c0416;

        public static final int calc_protection_edit_object = 0x7f0c0418;

        public static final int calc_protection_enter_passwrod = 0x7f0c0419;

        public static final int calc_protection_format_column = 0x7f0c0411;

        public static final int calc_protection_format_row = 0x7f0c0412;

        public static final int calc_protection_hide_formula = 0x7f0c0400;

        public static final int calc_protection_insert_column = 0x7f0c0415;

        public static final int calc_protection_insert_row = 0x7f0c0414;

        public static final int calc_protection_lock_cell = 0x7f0c03ff;

        public static final int calc_protection_password = 0x7f0c0407;

        public static final int calc_protection_password_is_not_identical = 0x7f0c040d;

        public static final int calc_protection_password_to_unprotect_sheet = 0x7f0c0406;

        public static final int calc_protection_password_virtual_text = 0x7f0c0408;

        public static final int calc_protection_please_reenter_password = 0x7f0c040b;

        public static final int calc_protection_protect = 0x7f0c0403;

        public static final int calc_protection_protect_sheet = 0x7f0c0401;

        public static final int calc_protection_protect_sheet_and_contents_of_locked_cells = 0x7f0c0405;

        public static final int calc_protection_selected_locked_cells = 0x7f0c040e;

        public static final int calc_protection_selected_unlocked_cells = 0x7f0c040f;

        public static final int calc_protection_sort = 0x7f0c0417;

        public static final int calc_protection_unprotect = 0x7f0c0404;

        public static final int calc_protection_unprotect_sheet = 0x7f0c0402;

        public static final int calc_remove = 0x7f0c0398;

        public static final int calc_rename = 0x7f0c03a6;

        public static final int calc_resize_col = 0x7f0c03e4;

        public static final int calc_resize_row = 0x7f0c03e3;

        public static final int calc_right = 0x7f0c03ec;

        public static final int calc_row_col_size_error_message = 0x7f0c041e;

        public static final int calc_row_height = 0x7f0c03b9;

        public static final int calc_row_height_message = 0x7f0c041a;

        public static final int calc_row_height_zero_message = 0x7f0c041b;

        public static final int calc_row_in_points = 0x7f0c03c0;

        public static final int calc_select_sheet = 0x7f0c036b;

        public static final int calc_shape_selection = 0x7f0c0399;

        public static final int calc_sheet_size_large = 0x7f0c0427;

        public static final int calc_sheethide = 0x7f0c037c;

        public static final int calc_sheetunhide = 0x7f0c037d;

        public static final int calc_shift_cells_down = 0x7f0c03a0;

        public static final int calc_shift_cells_left = 0x7f0c039f;

        public static final int calc_shift_cells_right = 0x7f0c039e;

        public static final int calc_shift_cells_up = 0x7f0c03a1;

        public static final int calc_show_all_comments = 0x7f0c0425;

        public static final int calc_show_comment = 0x7f0c0423;

        public static final int calc_show_hidden_keybar = 0x7f0c036d;

        public static final int calc_show_hidden_sheets = 0x7f0c036c;

        public static final int calc_sort = 0x7f0c03b7;

        public static final int calc_sort_asc = 0x7f0c03db;

        public static final int calc_sort_desc = 0x7f0c03dc;

        public static final int calc_symbol = 0x7f0c03be;

        public static final int calc_title_app = 0x7f0c0380;

        public static final int calc_title_delete_sheet = 0x7f0c0436;

        public static final int calc_tools = 0x7f0c042f;

        public static final int calc_top = 0x7f0c03f2;

        public static final int calc_top_bottom = 0x7f0c03ed;

        public static final int calc_type = 0x7f0c03bf;

        public static final int calc_unfreeze_panes = 0x7f0c03b5;

        public static final int calc_unhide = 0x7f0c03a5;

        public static final int calc_unhide_col = 0x7f0c03e2;

        public static final int calc_unhide_row = 0x7f0c03e1;

        public static final int calc_untitled = 0x7f0c0381;

        public static final int calc_use_1000_sep = 0x7f0c03bc;

        public static final int calc_vt_middle = 0x7f0c03f1;

        public static final int calc_worksheets = 0x7f0c0368;

        public static final int calc_wrap_text = 0x7f0c03f3;

        public static final int cancel = 0x7f0c00b7;

        public static final int caption_natural_color = 0x7f0c0124;

        public static final int caption_standard_color = 0x7f0c0123;

        public static final int chart_default_category_name = 0x7f0c02c8;

        public static final int chart_default_series_name = 0x7f0c02c7;

        public static final int chart_edit_data = 0x7f0c02cd;

        public static final int chart_property = 0x7f0c02ca;

        public static final int chart_style = 0x7f0c02cc;

        public static final int chart_switch_row_column = 0x7f0c02ce;

        public static final int chart_type = 0x7f0c02cb;

        public static final int choose = 0x7f0c01e8;

        public static final int clipboard = 0x7f0c00a5;

        public static final int close = 0x7f0c00b8;

        public static final int cloud_use_home_dir_button = 0x7f0c0214;

        public static final int color = 0x7f0c009f;

        public static final int colorchooser_natural = 0x7f0c01ee;

        public static final int colorchooser_standard = 0x7f0c01ed;

        public static final int confirm_deletion_des = 0x7f0c00f2;

        public static final int confirm_deletion_title = 0x7f0c0270;

        public static final int confirm_removal_title = 0x7f0c0206;

        public static final int contacts_btn = 0x7f0c0280;

        public static final int copy = 0x7f0c00a8;

        public static final int copy_title = 0x7f0c024e;

        public static final int copyright_tf_short = 0x7f0c026d;

        public static final int create_backup_copy = 0x7f0c00c0;

        public static final int cut = 0x7f0c00a9;

        public static final int decline = 0x7f0c01ea;

        public static final int delete = 0x7f0c00a2;

        public static final int delete_all = 0x7f0c007d;

        public static final int delete_confirm_internal_cache = 0x7f0c00f1;

        public static final int delete_data = 0x7f0c00eb;

        public static final int delete_data_sub = 0x7f0c00ec;

        public static final int delete_hyperlink = 0x7f0c0120;

        public static final int delete_table = 0x7f0c00de;

        public static final int delete_template = 0x7f0c00ef;

        public static final int delete_template_sub = 0x7f0c00f0;

        public static final int delete_thumbnail = 0x7f0c00ed;

        public static final int delete_thumbnail_sub = 0x7f0c00ee;

        public static final int descrpt_app = 0x7f0c005c;

        public static final int descrpt_calc = 0x7f0c005d;

        public static final int descrpt_pdf = 0x7f0c0060;

        public static final int descrpt_show = 0x7f0c005e;

        public static final int descrpt_write = 0x7f0c005f;

        public static final int dictionary = 0x7f0c0086;

        public static final int directory = 0x7f0c01fe;

        public static final int directory_chooser = 0x7f0c01f2;

        public static final int download = 0x7f0c0233;

        public static final int download_cancel = 0x7f0c0234;

        public static final int download_title = 0x7f0c0256;

        public static final int dstrike = 0x7f0c00b2;

        public static final int edit = 0x7f0c0088;

        public static final int effect = 0x7f0c00c7;

        public static final int email_address_hint = 0x7f0c0281;

        public static final int encrypted_document = 0x7f0c00ba;

        public static final int end_multi_selection = 0x7f0c00ae;

        public static final int errlog_title = 0x7f0c01f4;

        public static final int exit = 0x7f0c00bd;

        public static final int extract = 0x7f0c0236;

        public static final int file = 0x7f0c0071;

        public static final int file_name = 0x7f0c0108;

        public static final int file_type = 0x7f0c0109;

        public static final int fileprop_appname = 0x7f0c0028;

        public static final int fileprop_appversion = 0x7f0c0031;

        public static final int fileprop_author = 0x7f0c001d;

        public static final int fileprop_basic = 0x7f0c0017;

        public static final int fileprop_bytecount = 0x7f0c0034;

        public static final int fileprop_category = 0x7f0c002d;

        public static final int fileprop_charcount = 0x7f0c0027;

        public static final int fileprop_charwithspacecount = 0x7f0c002f;

        public static final int fileprop_codepage = 0x7f0c0032;

        public static final int fileprop_comments = 0x7f0c001f;

        public static final int fileprop_company = 0x7f0c003d;

        public static final int fileprop_createdtm = 0x7f0c0023;

        public static final int fileprop_creator = 0x7f0c0029;

        public static final int fileprop_description = 0x7f0c002a;

        public static final int fileprop_extended = 0x7f0c0018;

        public static final int fileprop_filename = 0x7f0c0019;

        public static final int fileprop_filesize = 0x7f0c001a;

        public static final int fileprop_filetype = 0x7f0c0042;

        public static final int fileprop_hiddencount = 0x7f0c0039;

        public static final int fileprop_keywords = 0x7f0c001e;

        public static final int fileprop_language = 0x7f0c002e;

        public static final int fileprop_lastmodified = 0x7f0c0024;

        public static final int fileprop_lastmodifiedby = 0x7f0c002b;

        public static final int fileprop_lastprinted = 0x7f0c0022;

        public static final int fileprop_lastsavedtm = 0x7f0c003f;

        public static final int fileprop_linecount = 0x7f0c0035;

        public static final int fileprop_location = 0x7f0c0043;

        public static final int fileprop_manager = 0x7f0c003c;

        public static final int fileprop_mmclipcount = 0x7f0c003a;

        public static final int fileprop_noinfo = 0x7f0c0016;

        public static final int fileprop_notecouont = 0x7f0c0038;

        public static final int fileprop_pagecount = 0x7f0c0025;

        public static final int fileprop_parcount = 0x7f0c0036;

        public static final int fileprop_presformat = 0x7f0c0033;

        public static final int fileprop_revnumber = 0x7f0c0021;

        public static final int fileprop_scale = 0x7f0c003b;

        public static final int fileprop_security = 0x7f0c003e;

        public static final int fileprop_sharedoc = 0x7f0c0030;

        public static final int fileprop_slidecount = 0x7f0c0037;

        public static final int fileprop_subject = 0x7f0c001c;

        public static final int fileprop_template = 0x7f0c0020;

        public static final int fileprop_title = 0x7f0c001b;

        public static final int fileprop_value_attachment = 0x7f0c0044;

        public static final int fileprop_value_not_shared=0x7f0c0041;

        public static final int fileprop_value_shared=0x7f0c0040;

        public static final int fileprop_version=0x7f0c002c;

        public static final int fileprop_wordcount=0x7f0c0026;

        public static final int fileproperties=0x7f0c0015;

        public static final int fill_color=0x7f0c00ce;

        public static final int find=0x7f0c0080;

        public static final int find_entire_cell_only=0x7f0c00e7;

        public static final int find_functions=0x7f0c0431;

        public static final int find_whole_word_only=0x7f0c00e6;

        public static final int finder_view_find=0x7f0c00e8;

        public static final int finder_view_replace=0x7f0c00e9;

        public static final int font=0x7f0c0099;

        public static final int font_download_title=0x7f0c020c;

        public static final int font_downloaded_title=0x7f0c020d;

        public static final int font_introduce_dialog_check_message=0x7f0c0056;

        public static final int font_introduce_dialog_message=0x7f0c0055;

        public static final int font_network_err_msg=0x7f0c02b6;

        public static final int font_network_err_title=0x7f0c02b5;

        public static final int font_network_retry=0x7f0c02b7;

        public static final int format_shape_group=0x7f0c0433;

        public static final int format_shape_ungroup=0x7f0c0434;

        public static final int from_camera=0x7f0c012f;

        public static final int from_camera_image=0x7f0c0094;

        public static final int from_camera_video=0x7f0c0095;

        public static final int from_gallery=0x7f0c0130;

        public static final int from_gallery_image=0x7f0c0096;

        public static final int from_gallery_video=0x7f0c0097;

        public static final int from_scribble_pad=0x7f0c0098;

        public static final int fullscreen=0x7f0c0083;

        public static final int google=0x7f0c0228;

        public static final int group=0x7f0c00ab;

        public static final int help=0x7f0c0229;

        public static final int horizontal_page_scrolling=0x7f0c007a;

        public static final int hyperlink=0x7f0c011f;

        public static final int hyperlink_email_prefix=0x7f0c0122;

        public static final int hyperlink_web_prefix=0x7f0c0121;

        public static final int image_style=0x7f0c00d3;

        public static final int inducement_to_purchase_hwp=0x7f0c013e;

        public static final int inducement_to_purchase_print=0x7f0c013d;

        public static final int inducement_to_purchase_tfm=0x7f0c013c;

        public static final int input_method=0x7f0c00b3;

        public static final int insert=0x7f0c00a1;

        public static final int insert_chart=0x7f0c02c9;

        public static final int insert_paragraph_break=0x7f0c00a3;

        public static final int insert_shape=0x7f0c0091;

        public static final int insert_table=0x7f0c00d7;

        public static final int insert_table_column=0x7f0c00d9;

        public static final int insert_table_ok=0x7f0c00da;

        public static final int insert_table_row=0x7f0c00d8;

        public static final int italic=0x7f0c009b;

        public static final int keyboard=0x7f0c00a4;

        public static final int label_accord=0x7f0c006a;

        public static final int label_cancel=0x7f0c0140;

        public static final int label_confirm_deletion=0x7f0c02cf;

        public static final int label_copyright=0x7f0c0014;

        public static final int label_delete=0x7f0c014a;

        public static final int label_delete_all=0x7f0c02d6;

        public static final int label_delete_column=0x7f0c02d4;

        public static final int label_delete_row=0x7f0c02d5;

        public static final int label_done=0x7f0c0145;

        public static final int label_exit=0x7f0c0143;

        public static final int label_fill_color=0x7f0c0147;

        public static final int label_format=0x7f0c0146;

        public static final int label_insert_column=0x7f0c02d2;

        public static final int label_insert_row=0x7f0c02d3;

        public static final int label_line_color=0x7f0c0148;

        public static final int label_line_width=0x7f0c0149;

        public static final int label_no=0x7f0c0142;

        public static final int label_ok=0x7f0c013f;

        public static final int label_print_range=0x7f0c00c9;

        public static final int label_print_range_all=0x7f0c00ca;

        public static final int label_print_range_current=0x7f0c00cb;

        public static final int label_print_range_from=0x7f0c00cc;

        public static final int label_print_range_to=0x7f0c00cd;

        public static final int label_product=0x7f0c0000;

        public static final int label_scribble_pad=0x7f0c0144;

        public static final int label_switch_to_draw_mode=0x7f0c014c;

        public static final int label_switch_to_pan_mode=0x7f0c014b;

        public static final int label_yes=0x7f0c0141;

        public static final int later=0x7f0c0061;

        public static final int limited_mode=0x7f0c00d6;

        public static final int line_color=0x7f0c00cf;

        public static final int line_dash=0x7f0c00d1;

        public static final int line_end=0x7f0c00d2;

        public static final int line_width=0x7f0c00d0;

        public static final int link_about=0x7f0c0001;

        public static final int link_ack=0x7f0c0006;

        public static final int link_help=0x7f0c0002;

        public static final int link_privacy=0x7f0c0005;

        public static final int link_separator=0x7f0c0013;

        public static final int link_signup=0x7f0c026c;

        public static final int link_support=0x7f0c0003;

        public static final int link_terms=0x7f0c0004;

        public static final int livefolder_recently_used=0x7f0c01fc;

        public static final int local=0x7f0c0223;

        public static final int login_label=0x7f0c0264;

        public static final int logout=0x7f0c022e;

        public static final int manager_boxnet_online_title_tf=0x7f0c02a5;

        public static final int manager_delete_kind_file=0x7f0c0274;

        public static final int manager_delete_kind_folder=0x7f0c0275;

        public static final int manager_google_docs_title_tf=0x7f0c02a6;

        public static final int manager_help_url=0x7f0c022a;

        public static final int manager_online_banner_beginners=0x7f0c02ba;

        public static final int manager_online_banner_beginners_url=0x7f0c02bb;

        public static final int manager_online_banner_signup=0x7f0c02b8;

        public static final int manager_online_banner_signup_url=0x7f0c02b9;

        public static final int manager_online_service_choose=0x7f0c02a3;

        public static final int manager_online_title_tf=0x7f0c02a4;

        public static final int manager_online_title_tfs=0x7f0c02a7;

        public static final int market_amazon=0x7f0c0134;

        public static final int market_android=0x7f0c0133;

        public static final int market_pub=0x7f0c0070;

        public static final int match_case=0x7f0c00e5;

        public static final int menu_new_calc=0x7f0c02bd;

        public static final int menu_new_show=0x7f0c02be;

        public static final int menu_new_write=0x7f0c02bc;

        public static final int merge_cells=0x7f0c00df;

        public static final int more=0x7f0c00b9;

        public static final int move=0x7f0c0231;

        public static final int move_title=0x7f0c0248;

        public static final int msg_alert_new_document_title=0x7f0c020e;

        public static final int msg_application_error=0x7f0c0137;

        public static final int msg_ask_to_save=0x7f0c0102;

        public static final int msg_ask_to_sesame_save=0x7f0c0103;

        public static final int msg_cache_delete_fail=0x7f0c020f;

        public static final int msg_calculating=0x7f0c0046;

        public static final int msg_canceled_to_open=0x7f0c0114;

        public static final int msg_cannot_cancel_save=0x7f0c010f;

        public static final int msg_cannot_copy=0x7f0c0252;

        public static final int msg_cannot_insert_over_size=0x7f0c0106;

        public static final int msg_cannot_move=0x7f0c024d;

        public static final int msg_cannot_open=0x7f0c027c;

        public static final int msg_cannot_open_encrypted_document=0x7f0c010d;

        public static final int msg_cannot_work_to_same_path=0x7f0c0253;

        public static final int msg_checking_license=0x7f0c0135;

        public static final int msg_confirm_remove=0x7f0c0207;

        public static final int msg_connection_refused=0x7f0c004a;

        public static final int msg_copy_cancelled=0x7f0c0251;

        public static final int msg_copy_completed=0x7f0c024f;

        public static final int msg_copy_failed=0x7f0c0250;

        public static final int msg_copy_failed_name_in_used=0x7f0c0254;

        public static final int msg_copy_failed_same_node=0x7f0c0255;

        public static final int msg_create_backup_copy=0x7f0c0104;

        public static final int msg_delete_cancelled=0x7f0c0271;

        public static final int msg_delete_completed=0x7f0c00f3;

        public static final int msg_delete_failed=0x7f0c00f4;

        public static final int msg_delete_permission_denied=0x7f0c02c0;

        public static final int msg_delete_processing=0x7f0c0272;

        public static final int msg_dictionary_invalid_response=0x7f0c0116;

        public static final int msg_dictionary_no_results=0x7f0c0115;

        public static final int msg_directory_not_empty=0x7f0c0273;

        public static final int msg_disable_to_modify_item_briefcase=0x7f0c02c6;

        public static final int msg_download_cancel=0x7f0c025c;

        public static final int msg_download_cancelled=0x7f0c025a;

        public static final int msg_download_completed=0x7f0c0258;

        public static final int msg_download_failed=0x7f0c0257;

        public static final int msg_download_prepared=0x7f0c025b;

        public static final int msg_downloading=0x7f0c0259;

        public static final int msg_encryped_file=0x7f0c0112;

        public static final int msg_enter_file_name=0x7f0c0240;

        public static final int msg_enter_folder_name=0x7f0c023a;

        public static final int msg_enter_passwd=0x7f0c026b;

        public static final int msg_enter_password=0x7f0c00ff;

        public static final int msg_enter_username=0x7f0c026a;

        public static final int msg_enter_zimbra=0x7f0c021a;

        public static final int msg_exist_file_name=0x7f0c0288;

        public static final int msg_exist_folder_name=0x7f0c0287;

        public static final int msg_exit=0x7f0c014d;

        public static final int msg_extract_completed=0x7f0c0285;

        public static final int msg_extract_failed=0x7f0c0284;

        public static final int msg_extracting=0x7f0c0282;

        public static final int msg_extracting_with_filename=0x7f0c0283;

        public static final int msg_fail_to_get_auth_token=0x7f0c02c1;

        public static final int msg_failed=0x7f0c00f7;

        public static final int msg_failed_to_open=0x7f0c00fb;

        public static final int msg_failed_to_save=0x7f0c00fc;

        public static final int msg_file_not_found=0x7f0c0049;

        public static final int msg_found=0x7f0c0291;

        public static final int msg_gridcontrol_delete_all=0x7f0c02d1;

        public static final int msg_gridcontrol_exit=0x7f0c02d0;

        public static final int msg_height=0x7f0c0101;

        public static final int msg_illegal_chars=0x7f0c02c4;

        public static final int msg_insert_sdcard=0x7f0c0107;

        public static final int msg_invalid_filename=0x7f0c0289;

        public static final int msg_invalid_format=0x7f0c0111;

        public static final int msg_invalid_logininfo=0x7f0c026e;

        public static final int msg_invalid_version=0x7f0c0113;

        public static final int msg_left_to_right=0x7f0c0128;

        public static final int msg_listfiles_failed=0x7f0c0203;

        public static final int msg_load_listfiles=0x7f0c0202;

        public static final int msg_loading=0x7f0c00f8;

        public static final int msg_loading_asis=0x7f0c0047;

        public static final int msg_loggedout_from_server=0x7f0c01fd;

        public static final int msg_login=0x7f0c01eb;

        public static final int msg_login_failed=0x7f0c0268;

        public static final int msg_logout=0x7f0c01ec;

        public static final int msg_logout_failed=0x7f0c0269;

        public static final int msg_lost_password=0x7f0c010e;

        public static final int msg_matches=0x7f0c00fe;

        public static final int msg_move_cancelled=0x7f0c024b;

        public static final int msg_move_completed=0x7f0c024a;

        public static final int msg_move_exist=0x7f0c0249;

        public static final int msg_move_failed=0x7f0c024c;

        public static final int msg_move_permission_denied=0x7f0c02bf;

        public static final int msg_network_retry=0x7f0c021c;

        public static final int msg_newfile_failed=0x7f0c0241;

        public static final int msg_newfolder_completed=0x7f0c023c;

        public static final int msg_newfolder_failed=0x7f0c023b;

        public static final int msg_no_contacts=0x7f0c01f3;

        public static final int msg_no_files=0x7f0c0201;

        public static final int msg_no_matches=0x7f0c00fd;

        public static final int msg_no_network_connection=0x7f0c013b;

        public static final int msg_no_registration_seltatec_zimlet=0x7f0c02c2;

        public static final int msg_no_sdcard=0x7f0c0204;

        public static final int msg_not_able_send=0x7f0c012e;

        public static final int msg_not_allowed_for_mobile=0x7f0c02c3;

        public static final int msg_not_enough_memory=0x7f0c0105;

        public static final int msg_not_enough_sdcard_space=0x7f0c0110;

        public static final int msg_not_found_product=0x7f0c028b;

        public static final int msg_not_implemented=0x7f0c028a;

        public static final int msg_not_uploadable_in_rootpath=0x7f0c02c5;

        public static final int msg_notfound_app=0x7f0c027b;

        public static final int msg_print_fail=0x7f0c010b;

        public static final int msg_printing=0x7f0c010a;

        public static final int msg_processing=0x7f0c0048;

        public static final int msg_publish_completed=0x7f0c0218;

        public static final int msg_publish_failed=0x7f0c0217;

        public static final int msg_recent_file_not_found=0x7f0c0294;

        public static final int msg_remove_all_success=0x7f0c0209;

        public static final int msg_remove_success=0x7f0c0208;

        public static final int msg_rename_completed=0x7f0c0245;

        public static final int msg_rename_confirm_extension=0x7f0c0247;

        public static final int msg_rename_failed=0x7f0c0244;

        public static final int msg_rename_proceessing=0x7f0c0246;

        public static final int msg_right_to_left=0x7f0c0127;

        public static final int msg_same_directory=0x7f0c0286;

        public static final int msg_save_successfully=0x7f0c00f6;

        public static final int msg_saved_to=0x7f0c00f5;

        public static final int msg_saving=0x7f0c00f9;

        public static final int msg_saving_general=0x7f0c00fa;

        public static final int msg_search=0x7f0c028e;

        public static final int msg_search_canceled=0x7f0c0292;

        public static final int msg_search_hint=0x7f0c028f;

        public static final int msg_search_progress=0x7f0c0290;

        public static final int msg_search_no_files=0x7f0c0293;

        public static final int msg_service_unavailable=0x7f0c004b;

        public static final int msg_share_completed=0x7f0c0277;

        public static final int msg_share_failed=0x7f0c0276;

        public static final int msg_share_invalid_contact=0x7f0c0278;

        public static final int msg_show_slideshow=0x7f0c012b;

        public static final int msg_slideshow_exit=0x7f0c0356;

        public static final int msg_stop_slideshow=0x7f0c012c;

        public static final int msg_timebomb_expired=0x7f0c021b;

        public static final int msg_unlicensed=0x7f0c0139;

        public static final int msg_upload_cancelled=0x7f0c0262;

        public static final int msg_upload_completed=0x7f0c0261;

        public static final int msg_upload_failed=0x7f0c025f;

        public static final int msg_upload_prepared=0x7f0c025e;

        public static final int msg_upload_size_exceeded=0x7f0c0260;

        public static final int msg_uploader_cancelled=0x7f0c011b;

        public static final int msg_uploader_connection_fail=0x7f0c011e;

        public static final int msg_uploader_failed=0x7f0c0119;

        public static final int msg_uploader_finish=0x7f0c011d;

        public static final int msg_uploader_prepared=0x7f0c0118;

        public static final int msg_uploader_size_exceeded=0x7f0c011a;

        public static final int msg_uploader_title=0x7f0c0117;

        public static final int msg_uploader_uploading=0x7f0c011c;

        public static final int msg_uploading=0x7f0c0263;

        public static final int msg_warn_first_page=0x7f0c0129;

        public static final int msg_warn_last_page=0x7f0c012a;

        public static final int msg_width=0x7f0c0100;

        public static final int msg_with_cloud_live_label=0x7f0c0212;

        public static final int msg_with_cloud_live_secondary_text=0x7f0c0213;

        public static final int msg_without_cloud_live_label=0x7f0c0210;

        public static final int msg_without_cloud_live_secondary_text=0x7f0c0211;

        public static final int new_=0x7f0c022c;

        public static final int new_doc_title=0x7f0c023d;

        public static final int new_file_hint=0x7f0c0045;

        public static final int new_folder=0x7f0c022d;

        public static final int new_folder_hint=0x7f0c0239;

        public static final int new_folder_title=0x7f0c0238;

        public static final int new_ppt_title=0x7f0c023f;

        public static final int new_xls_title=0x7f0c023e;

        public static final int no=0x7f0c00b5;

        public static final int no_selected=0x7f0c00e4;

        public static final int none=0x7f0c00c6;

        public static final int normalscreen=0x7f0c0084;

        public static final int object=0x7f0c0092;

        public static final int object_properties=0x7f0c00d5;

        public static final int ok=0x7f0c00b6;

        public static final int oom_error_close_label=0x7f0c004d;

        public static final int oom_error_continue_label=0x7f0c004e;

        public static final int oom_error_msg=0x7f0c004c;

        public static final int open=0x7f0c022f;

        public static final int open_pdf=0x7f0c0237;

        public static final int open_title=0x7f0c027a;

        public static final int others=0x7f0c00be;

        public static final int password=0x7f0c00bb;

        public static final int password_Incorrect=0x7f0c010c;

        public static final int password_hint=0x7f0c0266;

        public static final int paste=0x7f0c00aa;

        public static final int pref_back_key=0x7f0c01fb;

        public static final int pref_confirm_deletion=0x7f0c01f8;

        public static final int pref_confirm_deletion_summary=0x7f0c01f9;

        public static final int pref_download_dir=0x7f0c01f7;

        public static final int pref_show_hidden_files=0x7f0c01fa;

        public static final int preferences=0x7f0c0079;

        public static final int prepare_print=0x7f0c0126;

        public static final int print=0x7f0c00c8;

        public static final int properties=0x7f0c0072;

        public static final int publish_btn=0x7f0c0215;

        public static final int recent=0x7f0c0225;

        public static final int redo=0x7f0c00a7;

        public static final int refresh=0x7f0c007c;

        public static final int remember_label=0x7f0c0267;

        public static final int rename=0x7f0c0230;

        public static final int rename_label=0x7f0c0242;

        public static final int rename_title=0x7f0c0243;

        public static final int replace=0x7f0c0081;

        public static final int retake=0x7f0c01e7;

        public static final int retry=0x7f0c0131;

        public static final int save=0x7f0c0075;

        public static final int save_as=0x7f0c008a;

        public static final int save_as_pdf=0x7f0c008b;

        public static final int save_to=0x7f0c0087;

        public static final int save_to_local_folder=0x7f0c00e3;

        public static final int save_to_seltatec_online=0x7f0c00e1;

        public static final int save_to_seltatec_server=0x7f0c00e2;

        public static final int saveas_msg_existing_file=0x7f0c01f6;

        public static final int search_result_title=0x7f0c028c;

        public static final int search_title=0x7f0c028d;

        public static final int select=0x7f0c008c;

        public static final int select_all=0x7f0c008d;

        public static final int select_line=0x7f0c008f;

        public static final int select_paragraph=0x7f0c0090;

        public static final int select_word=0x7f0c008e;

        public static final int selected=0x7f0c020a;

        public static final int send=0x7f0c0073;

        public static final int send_title=0x7f0c026f;

        public static final int server_hint=0x7f0c0219;

        public static final int shape_style=0x7f0c00d4;

        public static final int share=0x7f0c0074;

        public static final int share_btn=0x7f0c027f;

        public static final int share_email_label=0x7f0c027d;

        public static final int share_message_label=0x7f0c027e;

        public static final int show_desc_auto_orientation=0x7f0c0311;

        public static final int show_desc_flowview_on_portrait=0x7f0c0313;

        public static final int show_desc_show_center_edge_guides=0x7f0c0307;

        public static final int show_desc_show_hidden_slides=0x7f0c0301;

        public static final int show_desc_show_ink_annotations=0x7f0c0303;

        public static final int show_desc_show_object_location_size_angle=0x7f0c0309;

        public static final int show_desc_snap_to=0x7f0c0305;

        public static final int show_filetype_ppt=0x7f0c030a;

        public static final int show_filetype_pptx=0x7f0c030b;

        public static final int show_label_add_text=0x7f0c0325;

        public static final int show_label_auto_orientation=0x7f0c0310;

        public static final int show_label_background=0x7f0c0323;

        public static final int show_label_bullet=0x7f0c032e;

        public static final int show_label_cancel=0x7f0c02e7;

        public static final int show_label_category_guides=0x7f0c02fe;

        public static final int show_label_category_others=0x7f0c02ff;

        public static final int show_label_category_view=0x7f0c02fd;

        public static final int show_label_decrease_indent=0x7f0c0330;

        public static final int show_label_delete_drawnshape=0x7f0c032a;

        public static final int show_label_delete_drawnshape_all=0x7f0c032b;

        public static final int show_label_delete_freedraw=0x7f0c0329;

        public static final int show_label_delete_shape=0x7f0c0319;

        public static final int show_label_delete_slide=0x7f0c031c;

        public static final int show_label_deselect=0x7f0c0324;

        public static final int show_label_duplicate=0x7f0c0322;

        public static final int show_label_edit_table=0x7f0c0317;

        public static final int show_label_edit_text=0x7f0c0315;

        public static final int show_label_edit_text_exit=0x7f0c0316;

        public static final int show_label_exit_drawnshape=0x7f0c032c;

        public static final int show_label_flowview_on_portrait=0x7f0c0312;

        public static final int show_label_format_shape=0x7f0c031a;

        public static final int show_label_format_shape_order=0x7f0c0328;

        public static final int show_label_format_slide=0x7f0c031d;

        public static final int show_label_increase_indent=0x7f0c0331;

        public static final int show_label_insert_slide=0x7f0c031b;

        public static final int show_label_insert_textbox=0x7f0c0318;

        public static final int show_label_none=0x7f0c032d;

        public static final int show_label_note=0x7f0c02e9;

        public static final int show_label_numbering=0x7f0c032f;

        public static final int show_label_ok=0x7f0c02e6;

        public static final int show_label_print=0x7f0c02eb;

        public static final int show_label_print_range=0x7f0c02f5;

        public static final int show_label_print_range_all=0x7f0c02f6;

        public static final int show_label_print_range_current=0x7f0c02f7;

        public static final int show_label_print_range_from=0x7f0c02f8;

        public static final int show_label_print_range_to=0x7f0c02f9;

        public static final int show_label_redo=0x7f0c0327;

        public static final int show_label_shape_height=0x7f0c0365;

        public static final int show_label_shape_horizontal=0x7f0c0366;

        public static final int show_label_shape_vertical=0x7f0c0367;

        public static final int show_label_shape_width=0x7f0c0364;

        public static final int show_label_show_center_edge_guides=0x7f0c0306;

        public static final int show_label_show_hidden_slides=0x7f0c0300;

        public static final int show_label_show_ink_annotations=0x7f0c0302;

        public static final int show_label_show_object_location_size_angle=0x7f0c0308;

        public static final int show_label_slide_background=0x7f0c0321;

        public static final int show_label_slide_layout=0x7f0c031e;

        public static final int show_label_slide_transition=0x7f0c031f;

        public static final int show_label_slide_transition_options=0x7f0c0320;

        public static final int show_label_slides=0x7f0c02e8;

        public static final int show_label_slideshow=0x7f0c02ea;

        public static final int show_label_snap_to=0x7f0c0304;

        public static final int show_label_split_cells_dialog=0x7f0c0359;

        public static final int show_label_split_cells_dialog_columns=0x7f0c035b;

        public static final int show_label_split_cells_dialog_rows=0x7f0c035a;

        public static final int show_label_switch_edit_mode=0x7f0c0358;

        public static final int show_label_switch_view_mode=0x7f0c0357;

        public static final int show_label_table_merge_cells=0x7f0c0361;

        public static final int show_label_table_row_column=0x7f0c0363;

        public static final int show_label_table_select_all_cells=0x7f0c035f;

        public static final int show_label_table_select_cell=0x7f0c035c;

        public static final int show_label_table_select_column=0x7f0c035e;

        public static final int show_label_table_select_row=0x7f0c035d;

        public static final int show_label_table_select_table=0x7f0c0360;

        public static final int show_label_table_split_cells=0x7f0c0362;

        public static final int show_label_text_editor=0x7f0c0314;

        public static final int show_label_undo=0x7f0c0326;

        public static final int show_msg_last_slideshow=0x7f0c02f4;

        public static final int show_msg_loading=0x7f0c02ec;

        public static final int show_msg_motion_end_slideshow=0x7f0c030f;

        public static final int show_msg_motion_next_page=0x7f0c030c;

        public static final int show_msg_motion_previous_page=0x7f0c030d;

        public static final int show_msg_motion_start_slideshow=0x7f0c030e;

        public static final int show_msg_no_note=0x7f0c02ef;

        public static final int show_msg_no_slide=0x7f0c02ee;

        public static final int show_msg_out_of_memory=0x7f0c02f2;

        public static final int show_msg_print_fail=0x7f0c02f1;

        public static final int show_msg_printing=0x7f0c02f0;

        public static final int show_msg_unsurpported_video=0x7f0c02f3;

        public static final int show_msg_zoom=0x7f0c02ed;

        public static final int show_pref_auto_orientation=0x7f0c02db;

        public static final int show_pref_category_guides=0x7f0c02d8;

        public static final int show_pref_category_others=0x7f0c02d9;

        public static final int show_pref_category_view=0x7f0c02d7;

        public static final int show_pref_create_backup_copy=0x7f0c02da;

        public static final int show_pref_edit_text_zoom=0x7f0c02de;

        public static final int show_pref_flowview_on_portrait=0x7f0c02e0;

        public static final int show_pref_show_center_edge_guides=0x7f0c02e2;

        public static final int show_pref_show_hidden_slides=0x7f0c02dc;

        public static final int show_pref_show_ink_annotations=0x7f0c02df;

        public static final int show_pref_show_object_location_size_angle=0x7f0c02e3;

        public static final int show_pref_snap_to=0x7f0c02e1;

        public static final int show_pref_transition_type=0x7f0c02dd;

        public static final int show_title_app=0x7f0c02e4;

        public static final int show_title_preferences=0x7f0c02e5;

        public static final int show_transition_duration=0x7f0c0337;

        public static final int show_transition_duration_sec=0x7f0c0338;

        public static final int show_transition_type=0x7f0c0339;

        public static final int show_video_option=0x7f0c02fa;

        public static final int show_video_option_automatically=0x7f0c02fc;

        public static final int show_video_option_tapped=0x7f0c02fb;

        public static final int show_virtualtext_body=0x7f0c0334;

        public static final int show_virtualtext_note=0x7f0c0336;

        public static final int show_virtualtext_picture=0x7f0c0335;

        public static final int show_virtualtext_subtitle=0x7f0c0333;

        public static final int show_virtualtext_title=0x7f0c0332;

        public static final int size=0x7f0c009e;

        public static final int small_caps=0x7f0c00b0;

        public static final int sort=0x7f0c0082;

        public static final int sort_title=0x7f0c0279;

        public static final int split_cells=0x7f0c00e0;

        public static final int start=0x7f0c0222;

        public static final int start_multi_selection=0x7f0c00ad;

        public static final int strike=0x7f0c00b1;

        public static final int subscript=0x7f0c009d;

        public static final int superscript=0x7f0c009c;

        public static final int table_properties=0x7f0c00db;

        public static final int table_style=0x7f0c00dc;

        public static final int table_style_options=0x7f0c00dd;

        public static final int template=0x7f0c0226;

        public static final int template_confirm_deletion_des=0x7f0c02b1;

        public static final int template_delete_delete_all=0x7f0c02ac;

        public static final int template_delete_exit=0x7f0c02ad;

        public static final int template_delete_title=0x7f0c02ab;

        public static final int template_document=0x7f0c02a8;

        public static final int template_download=0x7f0c022b;

        public static final int template_install=0x7f0c02af;

        public static final int template_install_all=0x7f0c02ae;

        public static final int template_installed=0x7f0c02b0;

        public static final int template_network_err_msg=0x7f0c02b3;

        public static final int template_network_err_title=0x7f0c02b2;

        public static final int template_network_retry=0x7f0c02b4;

        public static final int template_presentation=0x7f0c02aa;

        public static final int template_spreadsheet=0x7f0c02a9;

        public static final int text=0x7f0c0093;

        public static final int text_encoding=0x7f0c00bc;

        public static final int texttospeech=0x7f0c0085;

        public static final int textviewer=0x7f0c0205;

        public static final int tfcalc=0x7f0c006d;

        public static final int tfp_all_pages_label=0x7f0c0184;

        public static final int tfp_app_description=0x7f0c015e;

        public static final int tfp_app_name=0x7f0c01e5;

        public static final int tfp_confirm_delete_comment=0x7f0c01c8;

        public static final int tfp_confirm_save=0x7f0c016c;

        public static final int tfp_current_page_label=0x7f0c0185;

        public static final int tfp_err_bad_catalog=0x7f0c0151;

        public static final int tfp_err_cant_edit_comment=0x7f0c01c2;

        public static final int tfp_err_create_page_comment=0x7f0c01c3;

        public static final int tfp_err_damaged_file=0x7f0c0152;

        public static final int tfp_err_invalid_font_size=0x7f0c01dd;

        public static final int tfp_err_invalid_page_num=0x7f0c0165;

        public static final int tfp_err_invalid_page_range=0x7f0c0188;

        public static final int tfp_err_loading_page=0x7f0c0157;

        public static final int tfp_err_non_standard_security_handler=0x7f0c0156;

        public static final int tfp_err_open_file=0x7f0c0153;

        public static final int tfp_err_open_unknown=0x7f0c0154;

        public static final int tfp_err_operation_failed=0x7f0c019b;

        public static final int tfp_err_out_of_memory=0x7f0c0155;

        public static final int tfp_err_read_only_file=0x7f0c01db;

        public static final int tfp_err_search_length=0x7f0c01d7;

        public static final int tfp_err_send_storage=0x7f0c019c;

        public static final int tfp_find_complete=0x7f0c017e;

        public static final int tfp_find_hint=0x7f0c017c;

        public static final int tfp_find_no_matches=0x7f0c017d;

        public static final int tfp_finding=0x7f0c017f;

        public static final int tfp_inducement_to_purchase_print=0x7f0c01d9;

        public static final int tfp_menu_about=0x7f0c0161;

        public static final int tfp_menu_bookmarks=0x7f0c016f;

        public static final int tfp_menu_brightness=0x7f0c0196;

        public static final int tfp_menu_collapse=0x7f0c0171;

        public static final int tfp_menu_continuous_view=0x7f0c01e4;

        public static final int tfp_menu_delete=0x7f0c01a7;

        public static final int tfp_menu_display_mode=0x7f0c0192;

        public static final int tfp_menu_edit=0x7f0c01c7;

        public static final int tfp_menu_expand=0x7f0c0172;

        public static final int tfp_menu_file=0x7f0c018a;

        public static final int tfp_menu_find=0x7f0c017b;

        public static final int tfp_menu_go_to=0x7f0c0170;

        public static final int tfp_menu_go_to_page=0x7f0c0162;

        public static final int tfp_menu_horz_page_scrolling=0x7f0c01d5;

        public static final int tfp_menu_page_view=0x7f0c015c;

        public static final int tfp_menu_print=0x7f0c0181;

        public static final int tfp_menu_properties=0x7f0c0175;

        public static final int tfp_menu_reading_view=0x7f0c015b;

        public static final int tfp_menu_save=0x7f0c0168;

        public static final int tfp_menu_save_as=0x7f0c0198;

        public static final int tfp_menu_save_to_local_folder=0x7f0c01e3;

        public static final int tfp_menu_save_to_seltatec_online=0x7f0c01e2;

        public static final int tfp_menu_select_text=0x7f0c01b3;

        public static final int tfp_menu_send=0x7f0c0173;

        public static final int tfp_menu_vert_page_scrolling=0x7f0c01d6;

        public static final int tfp_menu_zoom=0x7f0c018b;

        public static final int tfp_menu_zoom_100=0x7f0c0190;

        public static final int tfp_menu_zoom_25=0x7f0c018d;

        public static final int tfp_menu_zoom_50=0x7f0c018e;

        public static final int tfp_menu_zoom_75=0x7f0c018f;

        public static final int tfp_menu_zoom_fit=0x7f0c018c;

        public static final int tfp_menu_zoom_percent=0x7f0c0191;

        public static final int tfp_misc_05_point=0x7f0c01ad;

        public static final int tfp_misc_1_point=0x7f0c01ae;

        public static final int tfp_misc_2_points=0x7f0c01af;

        public static final int tfp_misc_3_points=0x7f0c01b0;

        public static final int tfp_misc_5_points=0x7f0c01b1;

        public static final int tfp_misc_9_points=0x7f0c01b2;

        public static final int tfp_misc_add_sticky_note=0x7f0c01b5;

        public static final int tfp_misc_cancel=0x7f0c0164;

        public static final int tfp_misc_cancel_audio=0x7f0c0197;

        public static final int tfp_misc_color=0x7f0c01a5;

        public static final int tfp_misc_comments=0x7f0c01a1;

        public static final int tfp_misc_comments_found=0x7f0c01ce;

        public static final int tfp_misc_copy=0x7f0c019d;

        public static final int tfp_misc_crossout=0x7f0c01a4;

        public static final int tfp_misc_done=0x7f0c01a8;

        public static final int tfp_misc_draw_arrow=0x7f0c01b9;

        public static final int tfp_misc_draw_freehand=0x7f0c01ba;

        public static final int tfp_misc_draw_line=0x7f0c01b8;

        public static final int tfp_misc_draw_oval=0x7f0c01b7;

        public static final int tfp_misc_draw_rectangle=0x7f0c01b6;

        public static final int tfp_misc_draw_text_box=0x7f0c01bb;

        public static final int tfp_misc_emailing=0x7f0c0174;

        public static final int tfp_misc_fill_color=0x7f0c01c0;

        public static final int tfp_misc_font_size=0x7f0c01ac;

        public static final int tfp_misc_highlight=0x7f0c019e;

        public static final int tfp_misc_line=0x7f0c01bd;

        public static final int tfp_misc_matches_found=0x7f0c01d4;

        public static final int tfp_misc_more=0x7f0c01a0;

        public static final int tfp_misc_negative_display=0x7f0c0195;

        public static final int tfp_misc_no=0x7f0c016b;

        public static final int tfp_misc_no_border=0x7f0c01c1;

        public static final int tfp_misc_no_color=0x7f0c01da;

        public static final int tfp_misc_no_comments=0x7f0c01cc;

        public static final int tfp_misc_no_matches=0x7f0c01d2;

        public static final int tfp_misc_no_selection=0x7f0c01c9;

        public static final int tfp_misc_note=0x7f0c01a6;

        public static final int tfp_misc_ok=0x7f0c015f;

        public static final int tfp_misc_one_comment=0x7f0c01cd;

        public static final int tfp_misc_one_match=0x7f0c01d3;

        public static final int tfp_misc_original_display=0x7f0c0193;

        public static final int tfp_misc_oval=0x7f0c01be;

        public static final int tfp_misc_page=0x7f0c015d;

        public static final int tfp_misc_page_num=0x7f0c01cf;

        public static final int tfp_misc_page_range=0x7f0c0183;

        public static final int tfp_misc_pencil=0x7f0c01aa;

        public static final int tfp_misc_positive_display=0x7f0c0194;

        public static final int tfp_misc_rectangle=0x7f0c01bc;

        public static final int tfp_misc_scan_completed=0x7f0c01cb;

        public static final int tfp_misc_scanning=0x7f0c01ca;

        public static final int tfp_misc_search=0x7f0c019f;

        public static final int tfp_misc_search_completed=0x7f0c01d1;

        public static final int tfp_misc_searching=0x7f0c01d0;

        public static final int tfp_misc_search_list=0x7f0c01d8;

        public static final int tfp_misc_select_all=0x7f0c01b4;

        public static final int tfp_misc_sticky_note=0x7f0c01a2;

        public static final int tfp_misc_text_box=0x7f0c01bf;

        public static final int tfp_misc_thickness=0x7f0c01ab;

        public static final int tfp_misc_underline=0x7f0c01a3;

        public static final int tfp_misc_undo=0x7f0c01a9;

        public static final int tfp_misc_yes=0x7f0c016a;

        public static final int tfp_msg_blank_page=0x7f0c0158;

        public static final int tfp_msg_err_loading_file=0x7f0c0160;

        public static final int tfp_msg_err_loading_page=0x7f0c015a;

        public static final int tfp_msg_no_read_mode=0x7f0c0159;

        public static final int tfp_msg_uploader_cancelled=0x7f0c01df;

        public static final int tfp_msg_uploader_finish=0x7f0c01e1;

        public static final int tfp_msg_uploader_prepared=0x7f0c01de;

        public static final int tfp_msg_uploader_uploading=0x7f0c01e0;

        public static final int tfp_no_bookmarks=0x7f0c016e;

        public static final int tfp_page_from_label=0x7f0c0186;

        public static final int tfp_page_label=0x7f0c0163;

        public static final int tfp_page_to_label=0x7f0c0187;

        public static final int tfp_password_hint=0x7f0c0166;

        public static final int tfp_password_instructions=0x7f0c0167;

        public static final int tfp_preparing_page=0x7f0c0189;

        public static final int tfp_prop_author=0x7f0c0177;

        public static final int tfp_prop_keywords=0x7f0c0179;

        public static final int tfp_prop_modified=0x7f0c017a;

        public static final int tfp_prop_subject=0x7f0c0178;

        public static final int tfp_prop_title=0x7f0c0176;

        public static final int tfp_save_changes=0x7f0c0199;

        public static final int tfp_save_complete=0x7f0c016d;

        public static final int tfp_save_to_continue=0x7f0c019a;

        public static final int tfp_security_comments=0x7f0c01c6;

        public static final int tfp_security_copy=0x7f0c01c5;

        public static final int tfp_security_print=0x7f0c0182;

        public static final int tfp_size_label=0x7f0c01dc;

        public static final int tfp_text_copied=0x7f0c01c4;

        public static final int tfp_unknown_name=0x7f0c0169;

        public static final int tfp_wait_page_load=0x7f0c0180;

        public static final int tfpdf=0x7f0c006f;

        public static final int tfshow=0x7f0c006e;

        public static final int tfwrite=0x7f0c006c;

        public static final int title_application_error=0x7f0c0136;

        public static final int title_no_network_connection=0x7f0c013a;

        public static final int title_purchase=0x7f0c0132;

        public static final int title_unlicensed=0x7f0c0138;

        public static final int top_menu_copy=0x7f0c029c;

        public static final int top_menu_delete=0x7f0c02a0;

        public static final int top_menu_download=0x7f0c02a1;

        public static final int top_menu_move=0x7f0c029d;

        public static final int top_menu_new_folder=0x7f0c0296;

        public static final int top_menu_open=0x7f0c029a;

        public static final int top_menu_publish=0x7f0c0216;

        public static final int top_menu_refresh=0x7f0c0297;

        public static final int top_menu_rename=0x7f0c029b;

        public static final int top_menu_search=0x7f0c0299;

        public static final int top_menu_send=0x7f0c029e;

        public static final int top_menu_share=0x7f0c02a2;

        public static final int top_menu_sort=0x7f0c0298;

        public static final int top_menu_upload=0x7f0c029f;

        public static final int transition_type_clockwise=0x7f0c0344;

        public static final int transition_type_counterclockwise=0x7f0c0345;

        public static final int transition_type_down=0x7f0c033d;

        public static final int transition_type_downaxis=0x7f0c0351;

        public static final int transition_type_downfront=0x7f0c0355;

        public static final int transition_type_horizontal=0x7f0c0343;

        public static final int transition_type_left=0x7f0c033a;

        public static final int transition_type_leftaxis=0x7f0c034e;

        public static final int transition_type_leftdown=0x7f0c0341;

        public static final int transition_type_leftdown_in=0x7f0c0347;

        public static final int transition_type_leftdown_out=0x7f0c034b;

        public static final int transition_type_leftfront=0x7f0c0352;

        public static final int transition_type_leftup=0x7f0c033e;

        public static final int transition_type_leftup_in=0x7f0c0346;

        public static final int transition_type_leftup_out=0x7f0c034a;

        public static final int transition_type_right=0x7f0c033b;

        public static final int transition_type_rightaxis=0x7f0c034f;

        public static final int transition_type_rightdown=0x7f0c033f;

        public static final int transition_type_rightdown_in=0x7f0c0349;

        public static final int transition_type_rightdown_out=0x7f0c034d;

        public static final int transition_type_rightfront=0x7f0c0353;

        public static final int transition_type_rightup=0x7f0c0340;

        public static final int transition_type_rightup_in=0x7f0c0348;

        public static final int transition_type_rightup_out=0x7f0c034c;

        public static final int transition_type_up=0x7f0c033c;

        public static final int transition_type_upaxis=0x7f0c0350;

        public static final int transition_type_upfront=0x7f0c0354;

        public static final int transition_type_vertical=0x7f0c0342;

        public static final int transparency=0x7f0c01f0;

        public static final int tts_install_message=0x7f0c0150;

        public static final int tts_install_title=0x7f0c014f;

        public static final int tts_title=0x7f0c014e;

         
        public static final int txt_about=0x7f0c0007;

        /** Acknowledgement
         */
        public static final int txt_ack=0x7f0c000c;

        public static final int txt_file_format=0x7f0c005a;

        public static final int txt_file_size=0x7f0c0058;

        public static final int txt_help=0x7f0c0008;


        public static final int txt_last_modify_date=0x7f0c0059;

        public static final int txt_none_select_item=0x7f0c0057;


        public static final int txt_privacy=0x7f0c000b;

        public static final int txt_support=0x7f0c0009;

        public static final int txt_terms=0x7f0c000a;

        public static final int txt_welcome=0x7f0c0295;

        public static final int undo=0x7f0c00a6;

        public static final int ungroup=0x7f0c00ac;

        public static final int up_directory=0x7f0c01ff;

        public static final int up_directory_des=0x7f0c0200;

        public static final int update=0x7f0c007e;

        public static final int updater_check=0x7f0c004f;

        public static final int updater_confirm_update=0x7f0c0052;

        public static final int updater_download_completed=0x7f0c0054;

        public static final int updater_download_started=0x7f0c0053;

        public static final int updater_update_failed=0x7f0c0050;

        public static final int updater_uptodate=0x7f0c0051;

        public static final int upload=0x7f0c0232;

        public static final int upload_cancel=0x7f0c0235;

        public static final int upload_title=0x7f0c025d;

        public static final int url_about=0x7f0c000d;

        public static final int url_ack=0x7f0c0012;

        public static final int url_help=0x7f0c000e;

        public static final int url_privacy=0x7f0c0011;

        public static final int url_support=0x7f0c000f;

        public static final int url_terms=0x7f0c0010;

        public static final int username_hint=0x7f0c0265;

        public static final int vertical_page_scrolling=0x7f0c007b;

        public static final int view=0x7f0c0089;

        public static final int view_error_log_label=0x7f0c01f5;

        public static final int webtop=0x7f0c0224;

        public static final int write_bookmark=0x7f0c0448;

        public static final int write_bookmark_add=0x7f0c0449;

        public static final int write_bookmark_delete=0x7f0c044a;

        public static final int write_bookmark_goto=0x7f0c044b;

        public static final int write_bullets=0x7f0c0458;

        public static final int write_columns=0x7f0c045e;

        public static final int write_dictionary_chinese=0x7f0c0440;

        public static final int write_dictionary_english=0x7f0c043a;

        public static final int write_dictionary_french=0x7f0c043e;

        public static final int write_dictionary_japanese=0x7f0c043c;

        public static final int write_dictionary_korean=0x7f0c043b;

        public static final int write_dictionary_portuguese=0x7f0c043f;

        public static final int write_dictionary_select_language=0x7f0c0439;

        public static final int write_dictionary_spanish=0x7f0c043d;

        public static final int write_dictionary_title=0x7f0c046d;

        public static final int write_display_mode=0x7f0c0441;

        public static final int write_filter_type_doc=0x7f0c046b;

        public static final int write_filter_type_docx=0x7f0c046c;

        public static final int write_filter_type_txt=0x7f0c046e;

        public static final int write_fit_to_screen_width=0x7f0c0442;

        public static final int write_goto_view_mode=0x7f0c0438;

        public static final int write_hyperlink_delete_message=0x7f0c046a;

        public static final int write_hyperlink_go_message=0x7f0c0469;

        public static final int write_indent_decrease=0x7f0c045a;

        public static final int write_indent_increase=0x7f0c045b;

        public static final int write_insert_rows_columns=0x7f0c0462;

        public static final int write_line_spacing=0x7f0c045c;

        public static final int write_list_none=0x7f0c0461;

        public static final int write_msg_bookmark=0x7f0c0453;

        public static final int write_msg_copy_limit=0x7f0c0456;

        public static final int write_msg_dictionary_invalid_response=0x7f0c0470;

        public static final int write_msg_dictionary_no_results=0x7f0c046f;

        public static final int write_msg_hyperlink=0x7f0c0452;

        public static final int write_msg_reflow_view=0x7f0c0451;

        public static final int write_msg_select_txt_extention=0x7f0c0454;

        public static final int write_msg_show_all_marks=0x7f0c044d;

        public static final int write_msg_show_picture_placeholders=0x7f0c044f;

        public static final int write_msg_show_scrolling_icons=0x7f0c0450;

        public static final int write_msg_show_smart_zoom=0x7f0c044e;

        public static final int write_msg_zoom=0x7f0c0455;

        public static final int write_numbering=0x7f0c0459;

        public static final int write_paragraph=0x7f0c0457;

        public static final int write_preferences=0x7f0c044c;

        public static final int write_reflow_view=0x7f0c0447;

        public static final int write_show_all_marks=0x7f0c0443;

        public static final int write_show_picture_placeholders=0x7f0c0445;

        public static final int write_show_scrolling_icons=0x7f0c0446;

        public static final int write_show_smart_zoom=0x7f0c0444;

        public static final int write_style_1=0x7f0c0463;

        public static final int write_style_2=0x7f0c0464;

        public static final int write_style_3=0x7f0c0465;

        public static final int write_style_4=0x7f0c0466;

        public static final int write_style_5=0x7f0c0467;

        public static final int write_style_6=0x7f0c0468;

        public static final int write_styles=0x7f0c045d;

        public static final int write_underline_color=0x7f0c0460;

        public static final int write_underline_style=0x7f0c045f;

        public static final int yes=0x7f0c00b4;

        public static final int zoom=0x7f0c0076;

        public static final int zoom_in=0x7f0c0077;

        public static final int zoom_out=0x7f0c0078;

    }
    public static final class xml {

        public static final int preferences_cache_manager = 0x7f050000;

        public static final int preferences_launcher = 0x7f050001;

        public static final int preferences_manager = 0x7f050002;

        public static final int show_preferences = 0x7f050003;

    }
    public static final class styleable {

        public static final int CompoundButton_android_button = 0x00000000;

        public static final int DrawableFlowView_android_orientation = 0x00000000;

        public static final int DrawableFlowView_spacing = 0x00000001;

        public static final int ShowSlidingDrawer_animationDuration = 0x00000000;

        public static final int ShowSlidingDrawer_closedHandle = 0x00000003;

        public static final int ShowSlidingDrawer_openedHandle = 0x00000002;

        public static final int ShowSlidingDrawer_position = 0x00000001;

        public static final int TFSlider_allowSingleTap = 0x00000003;

        public static final int TFSlider_animateOnClick = 0x00000004;

        public static final int TFSlider_bottomOffset = 0x00000001;

        public static final int TFSlider_content = 0x00000006;

        public static final int TFSlider_handle = 0x00000005;

        public static final int TFSlider_orientation = 0x00000000;

        public static final int TFSlider_topOffset = 0x00000002;

        public static final int[] CompoundButton = new int[] {
            0x01010107
        };

        public static final int[] DrawableFlowView = new int[] {
            0x010100c4, 0x7f010007
        };

        public static final int[] ShowSlidingDrawer = new int[] {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };

        public static final int[] TFSlider = new int[] {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
        };

    }
    public static final class raw {

		public static final int basic_fs=0x7f060000;

		public static final int basic_vs=0x7f060001;

		public static final int blank_docx=0x7f060002;

		public static final int blank_ppt=0x7f060003;

		public static final int blank_xls=0x7f060004;

		public static final int client_key=0x7f060005;

		public static final int client_trust=0x7f060006;

		public static final int eula=0x7f060007;

		public static final int panel_fs=0x7f060008;

		public static final int panel_vs=0x7f060009;

		public static final int purchase_desc=0x7f06000a;

		public static final int rolling_fs=0x7f06000b;

		public static final int rolling_vs=0x7f06000c;

		public static final int tfs=0x7f06000d;

		public static final int transition_fs=0x7f06000e;

		public static final int transition_vs=0x7f06000f;

		public static final int twist_fs=0x7f060010;

		public static final int twist_vs=0x7f060011;

		public static final int wave_fs=0x7f060012;

		public static final int wave_vs=0x7f060013;

		public static final int wipeout_fs=0x7f060014;

		public static final int wipeout_vs=0x7f060015;

		public static final int zimbra_client_key=0x7f060016;

		public static final int zimbra_client_trust=0x7f060017;

    }
    public static final class menu {

        	 
                public static final int calc_editor_menu=0x7f0e0000;

                public static final int calc_viewer_menu=0x7f0e0001;

                public static final int menu_font_download=0x7f0e0002;

                public static final int menu_font_downloaded=0x7f0e0003;

                public static final int menu_local=0x7f0e0004;

                public static final int menu_manager=0x7f0e0005;

                public static final int menu_recent=0x7f0e0006;

                public static final int menu_scribble_pad=0x7f0e0007;

                public static final int menu_template=0x7f0e0008;

                public static final int menu_template_delete=0x7f0e0009;

                public static final int menu_template_download=0x7f0e000a;

                public static final int menu_template_selecter=0x7f0e000b;

                public static final int menu_tfonline=0x7f0e000c;

                public static final int show_menu_options=0x7f0e000d;

                public static final int tfp_menu=0x7f0e000e;

                public static final int tfp_props=0x7f0e000f;

                public static final int write_editor_context_menu=0x7f0e0010;

                public static final int write_editor_options_menu=0x7f0e0011;

    }
    public static final class layout {

		public static final int about=0x7f030000;

		public static final int about_dialog=0x7f030001;

		public static final int activation=0x7f030002;

		public static final int activation_main=0x7f030003;

		public static final int all_files=0x7f030004;

		public static final int auth_sugotoku=0x7f030005;

		public static final int calc_bottom_panel=0x7f030006;

		public static final int calc_editor_layout=0x7f030007;

		public static final int calc_editor_overlaid=0x7f030008;

		public static final int calc_edt_arrangeable_list=0x7f030009;

		public static final int calc_edt_fmt_accounting=0x7f03000a;

		public static final int calc_edt_fmt_currency=0x7f03000b;

		public static final int calc_edt_fmt_date=0x7f03000c;

		public static final int calc_edt_fmt_fraction=0x7f03000d;

		public static final int calc_edt_fmt_number=0x7f03000e;

		public static final int calc_edt_fmt_percentage=0x7f03000f;

		public static final int calc_edt_fmt_time=0x7f030010;

		public static final int calc_edt_function_wizard=0x7f030011;

		public static final int calc_edt_funcwiz_item=0x7f030012;

		public static final int calc_edt_rename_sheet=0x7f030013;

		public static final int calc_edt_seekbar=0x7f030014;

		public static final int calc_enc_preview=0x7f030015;

		public static final int calc_keyboard_buttons=0x7f030016;

		public static final int calc_keyboard_layout=0x7f030017;

		public static final int calc_listview_checked_item=0x7f030018;

		public static final int calc_print_range=0x7f030019;

		public static final int calc_row_column_size_dig=0x7f03001a;

		public static final int calc_sheet_protection_activity_layout=0x7f03001b;

		public static final int calc_sheet_protection_password_activity=0x7f03001c;

		public static final int calc_sheet_protection_password_dialog=0x7f03001d;

		public static final int calc_simple_expandable_list_item_1=0x7f03001e;

		public static final int calc_simple_expandable_list_item_2=0x7f03001f;

		public static final int calc_tab_edit_title=0x7f030020;

		public static final int calc_viewer_layout=0x7f030021;

		public static final int checkbox=0x7f030022;

		public static final int color_item=0x7f030023;

		public static final int colorchooser_natural=0x7f030024;

		public static final int contacts_email_list=0x7f030025;

		public static final int contacts_email_list_item=0x7f030026;

		public static final int content_view=0x7f030027;

		public static final int current_path=0x7f030028;

		public static final int dialog_directory_chooser=0x7f030029;

		public static final int directory_chooser=0x7f03002a;

		public static final int directory_list_item_48=0x7f03002b;

		public static final int dlg_input=0x7f03002c;

		public static final int enter_text=0x7f03002d;

		public static final int error_activity=0x7f03002e;

		public static final int eula=0x7f03002f;

		public static final int extract=0x7f030030;

		public static final int file_chooser=0x7f030031;

		public static final int file_picker=0x7f030032;

		public static final int filelist_all_item_64=0x7f030033;

		public static final int filelist_honeycomb_48=0x7f030034;

		public static final int filelist_honeycomb_64=0x7f030035;

		public static final int filelist_item_48=0x7f030036;

		public static final int filelist_item_64=0x7f030037;

		public static final int fileprop_item=0x7f030038;

		public static final int fileprop_tab=0x7f030039;

		public static final int font_download=0x7f03003a;

		public static final int font_download_item=0x7f03003b;

		public static final int gridcontrol_layout=0x7f03003c;

		public static final int headerview=0x7f03003d;

		public static final int hyperlink_dialog=0x7f03003e;

		public static final int list_empty=0x7f03003f;

		public static final int list_top_menu=0x7f030040;

		public static final int list_top_menu_non_select=0x7f030041;

		public static final int local=0x7f030042;

		public static final int login=0x7f030043;

		public static final int login_bak=0x7f030044;

		public static final int login_google=0x7f030045;

		public static final int login_google_bak=0x7f030046;

		public static final int manager=0x7f030047;

		public static final int one_line_progress=0x7f030048;

		public static final int online=0x7f030049;

		public static final int online_select_dialog=0x7f03004a;

		public static final int online_titlebar=0x7f03004b;

		public static final int online_top_menu=0x7f03004c;

		public static final int out_of_memory_activity=0x7f03004d;

		public static final int print_range_show=0x7f03004e;

		public static final int purchase=0x7f03004f;

		public static final int recent=0x7f030050;

		public static final int save_as=0x7f030051;

		public static final int save_as_dialog=0x7f030052;

		public static final int scribblepad_layout=0x7f030053;

		public static final int search=0x7f030054;

		public static final int select_online_item=0x7f030055;

		public static final int select_online_service=0x7f030056;

		public static final int share=0x7f030057;

		public static final int share_email_item=0x7f030058;

		public static final int show_hd_layout_main=0x7f030059;

		public static final int show_hd_layout_main_flow=0x7f03005a;

		public static final int show_hd_layout_main_portrait=0x7f03005b;

		public static final int show_layout_edittext=0x7f03005c;

		public static final int show_layout_flow=0x7f03005d;

		public static final int show_layout_frontboard_content=0x7f03005e;

		public static final int show_layout_main=0x7f03005f;

		public static final int show_layout_note_editor=0x7f030060;

		public static final int show_layout_note_viewer=0x7f030061;

		public static final int show_layout_progress_board=0x7f030062;

		public static final int show_layout_slideshow=0x7f030063;

		public static final int show_layout_slideshow_controls=0x7f030064;

		public static final int show_layout_slideshow_controls_content=0x7f030065;

		public static final int show_layout_slideshow_notepad_controls=0x7f030066;

		public static final int show_layout_slideshow_notepad_toolbar_content=0x7f030067;

		public static final int show_layout_slideshow_screen=0x7f030068;

		public static final int show_print_range=0x7f030069;

		public static final int show_s2_layout_main=0x7f03006a;

		public static final int show_s2_layout_main_flow=0x7f03006b;

		public static final int show_s2_layout_main_portrait=0x7f03006c;

		public static final int simple_launcher=0x7f03006d;

		public static final int simple_list_item_single_choice=0x7f03006e;

		public static final int spopup_pulls=0x7f03006f;

		public static final int spopupdrawer=0x7f030070;

		public static final int stat_updater_notification=0x7f030071;

		public static final int template_bundle=0x7f030072;

		public static final int template_bundle_module=0x7f030073;

		public static final int template_category_item=0x7f030074;

		public static final int template_download=0x7f030075;

		public static final int template_download_grid_item=0x7f030076;

		public static final int template_download_item=0x7f030077;

		public static final int template_installed=0x7f030078;

		public static final int template_item=0x7f030079;

		public static final int textviewer=0x7f03007a;

		public static final int tfp_annot_tools=0x7f03007b;

		public static final int tfp_bookmark_row=0x7f03007c;

		public static final int tfp_bookmarks=0x7f03007d;

		public static final int tfp_comment_row=0x7f03007e;

		public static final int tfp_comments=0x7f03007f;

		public static final int tfp_font_size=0x7f030080;

		public static final int tfp_go_to_page=0x7f030081;

		public static final int tfp_list_status=0x7f030082;

		public static final int tfp_page_range=0x7f030083;

		public static final int tfp_password=0x7f030084;

		public static final int tfp_properties=0x7f030085;

		public static final int tfp_render=0x7f030086;

		public static final int tfp_search=0x7f030087;

		public static final int tfp_search_bar=0x7f030088;

		public static final int tts=0x7f030089;

		public static final int two_line_progress=0x7f03008a;

		public static final int write_bookmark=0x7f03008b;

		public static final int write_control_fullscreen=0x7f03008c;

		public static final int write_control_goto=0x7f03008d;

		public static final int write_control_zoom=0x7f03008e;

		public static final int write_editor=0x7f03008f;

		public static final int write_editor_lite=0x7f030090;

		public static final int write_finder_view=0x7f030091;

		public static final int write_fullscreen_controls=0x7f030092;

		public static final int write_hd_goto_controls=0x7f030093;

		public static final int write_password_dialog=0x7f030094;

		public static final int write_viewer=0x7f030095;

    }
    public static final class integer {

		public static final int actionbar_itemlabel_textsize=0x7f070004;

		public static final int actionbar_title_text_align=0x7f070003;

		public static final int actionbar_title_text_color=0x7f070002;

		public static final int actionbar_title_text_size=0x7f070000;

		public static final int actionbar_title_text_style=0x7f070001;

		public static final int calc_header_color_background=0x7f07001d;

		public static final int calc_header_color_line=0x7f070021;

		public static final int calc_header_color_selection=0x7f07001e;

		public static final int calc_header_color_selection_alpha=0x7f07001f;

		public static final int calc_header_color_text=0x7f070020;

		public static final int calc_zoom_default=0x7f07001c;

		public static final int caption_name_size=0x7f07000b;

		public static final int caption_text_color=0x7f07000c;

		public static final int color_chooser_button_text_color=0x7f07000d;

		public static final int disable_text_color=0x7f07000a;

		public static final int enable_text_color=0x7f070009;

		public static final int gridcontrol_header_color_alpha=0x7f070017;

		public static final int gridcontrol_header_color_background=0x7f070018;

		public static final int gridcontrol_header_color_line=0x7f07001a;

		public static final int gridcontrol_header_color_selection=0x7f07001b;

		public static final int gridcontrol_header_color_text=0x7f070019;

		public static final int gridcontrol_sheet_color_activeRange=0x7f070016;

		public static final int gridcontrol_sheet_color_selection_line=0x7f070015;

		public static final int item_text_size=0x7f070008;

		public static final int kpopup_arrow_color=0x7f070007;

		public static final int kpopup_background_color=0x7f070006;

		public static final int kpopup_border_color=0x7f070005;

		public static final int sp_listchecktext_textsize=0x7f070013;

		public static final int sp_numberpicker_text_size=0x7f070014;

		public static final int sp_textsub_font_size=0x7f070012;

		public static final int spopup_seperate_height=0x7f07000f;

		public static final int spopup_tab_name_seperate_height=0x7f070010;

		public static final int spopup_text_item_text_size=0x7f070011;

		public static final int standard_color_chooser_col_num=0x7f07000e;

    }
    public static final class id {

		public static final int id=0x7f0b040a;

		public static final int AuthSugotokuCancel=0x7f0b034f;

		public static final int CheckBox01=0x7f0b039e;

		public static final int about_link=0x7f0b0000;

		public static final int about_link_about=0x7f0b0001;

		public static final int about_link_acknowledgement=0x7f0b0006;

		public static final int about_link_extra=0x7f0b0340;

		public static final int about_link_help=0x7f0b0002;

		public static final int about_link_privacy=0x7f0b0005;

		public static final int about_link_separator_extra=0x7f0b033f;

		public static final int about_link_support=0x7f0b0003;

		public static final int about_link_terms=0x7f0b0004;

		public static final int accept=0x7f0b03d0;

		public static final int act_chart_edit_data=0x7f0b0022;

		public static final int act_chart_property=0x7f0b001f;

		public static final int act_chart_property_menu=0x7f0b001e;

		public static final int act_chart_style=0x7f0b0021;

		public static final int act_chart_switch_row_column=0x7f0b0023;

		public static final int act_chart_type=0x7f0b0020;

		public static final int act_insert_chart=0x7f0b001d;

		public static final int actionbar=0x7f0b0444;

		public static final int activate_desc=0x7f0b0343;

		public static final int activate_later=0x7f0b0345;

		public static final int activate_now=0x7f0b0344;

		public static final int ad_layout=0x7f0b041a;

		public static final int add_item=0x7f0b0447;

		public static final int all_files_content=0x7f0b0346;

		public static final int auth_sugotokou_layout_tool_cancel=0x7f0b034e;

		public static final int auth_sugotokou_webview=0x7f0b0350;

		public static final int banner_beginner=0x7f0b0412;

		public static final int banner_signin=0x7f0b0411;

		public static final int bottom=0x7f0b0038;

		public static final int bottomlayout=0x7f0b040d;

		public static final int btn_delete_font_item=0x7f0b03e0;

		public static final int btn_more_arrow=0x7f0b03d7;

		public static final int btn_save_as_cancel=0x7f0b0440;

		public static final int btn_save_as_ok=0x7f0b0441;

		public static final int btn_save_to=0x7f0b043f;

		public static final int bullet_about=0x7f0b0337;

		public static final int bullet_acknowledgement=0x7f0b033c;

		public static final int bullet_help=0x7f0b0338;

		public static final int bullet_privacy=0x7f0b033b;

		public static final int bullet_support=0x7f0b0339;

		public static final int bullet_terms=0x7f0b033a;

		public static final int calc_act_add_shape_text=0x7f0b0214;

		public static final int calc_act_align_bottom=0x7f0b01ce;

		public static final int calc_act_align_center=0x7f0b01cd;

		public static final int calc_act_align_indent=0x7f0b01d0;

		public static final int calc_act_align_indent_decrease=0x7f0b01d1;

		public static final int calc_act_align_indent_increase=0x7f0b01d2;

		public static final int calc_act_align_left=0x7f0b01c9;

		public static final int calc_act_align_menu=0x7f0b01c8;

		public static final int calc_act_align_middle=0x7f0b01ca;

		public static final int calc_act_align_right=0x7f0b01cb;

		public static final int calc_act_align_top=0x7f0b01cc;

		public static final int calc_act_align_wrap=0x7f0b01cf;

		public static final int calc_act_apply_data_to_chart=0x7f0b0237;

		public static final int calc_act_autofill=0x7f0b0236;

		public static final int calc_act_autofilter=0x7f0b021e;

		public static final int calc_act_autofit_col=0x7f0b01f3;

		public static final int calc_act_autofit_row=0x7f0b01f4;

		public static final int calc_act_border_all=0x7f0b01d9;

		public static final int calc_act_border_bottom=0x7f0b01d5;

		public static final int calc_act_border_color=0x7f0b01dc;

		public static final int calc_act_border_inner=0x7f0b01db;

		public static final int calc_act_border_left=0x7f0b01d6;

		public static final int calc_act_border_menu=0x7f0b01c7;

		public static final int calc_act_border_none=0x7f0b01d4;

		public static final int calc_act_border_outer=0x7f0b01da;

		public static final int calc_act_border_right=0x7f0b01d7;

		public static final int calc_act_border_style=0x7f0b01dd;

		public static final int calc_act_border_style_dash=0x7f0b01e5;

		public static final int calc_act_border_style_dash_dot_medium=0x7f0b01e8;

		public static final int calc_act_border_style_dash_dot_thin=0x7f0b01e7;

		public static final int calc_act_border_style_dot_dot_medium=0x7f0b01ea;

		public static final int calc_act_border_style_dot_dot_thin=0x7f0b01e9;

		public static final int calc_act_border_style_dotted=0x7f0b01e3;

		public static final int calc_act_border_style_double=0x7f0b01e2;

		public static final int calc_act_border_style_long_dash_medium=0x7f0b01e6;

		public static final int calc_act_border_style_medium=0x7f0b01e0;

		public static final int calc_act_border_style_none=0x7f0b01de;

		public static final int calc_act_border_style_short_dash=0x7f0b01e4;

		public static final int calc_act_border_style_slant_dash_dot_medium=0x7f0b01eb;

		public static final int calc_act_border_style_thick=0x7f0b01e1;

		public static final int calc_act_border_style_thin=0x7f0b01df;

		public static final int calc_act_border_top_bottom=0x7f0b01d8;

		public static final int calc_act_cancel_data_to_chart=0x7f0b0238;

		public static final int calc_act_cell_format_menu=0x7f0b01af;

		public static final int calc_act_cell_format_menu_border_group=0x7f0b022f;

		public static final int calc_act_cell_hidden=0x7f0b021b;

		public static final int calc_act_cell_lock=0x7f0b021a;

		public static final int calc_act_cell_protection=0x7f0b023a;

		public static final int calc_act_change_active_cell=0x7f0b01a7;

		public static final int calc_act_clear_all=0x7f0b0195;

		public static final int calc_act_clear_content=0x7f0b0193;

		public static final int calc_act_clear_editbox=0x7f0b01a5;

		public static final int calc_act_clear_format=0x7f0b0194;

		public static final int calc_act_clipboard_menu=0x7f0b0225;

		public static final int calc_act_column_width=0x7f0b021d;

		public static final int calc_act_comment=0x7f0b021f;

		public static final int calc_act_context_menu=0x7f0b018a;

		public static final int calc_act_copy=0x7f0b0190;

		public static final int calc_act_copy_format=0x7f0b0196;

		public static final int calc_act_copy_sheet=0x7f0b019e;

		public static final int calc_act_cut=0x7f0b0191;

		public static final int calc_act_delete_cells=0x7f0b0187;

		public static final int calc_act_delete_column=0x7f0b0189;

		public static final int calc_act_delete_menu=0x7f0b0227;

		public static final int calc_act_delete_row=0x7f0b0188;

		public static final int calc_act_delete_shape=0x7f0b0213;

		public static final int calc_act_delete_sheet=0x7f0b019f;

		public static final int calc_act_duplicate_shape=0x7f0b0212;

		public static final int calc_act_edit_menu=0x7f0b01ad;

		public static final int calc_act_edit_shape_text=0x7f0b0215;

		public static final int calc_act_font_bold=0x7f0b01c1;

		public static final int calc_act_font_color=0x7f0b01c0;

		public static final int calc_act_font_italic=0x7f0b01c2;

		public static final int calc_act_font_menu=0x7f0b01bb;

		public static final int calc_act_font_menu_align_group1=0x7f0b022b;

		public static final int calc_act_font_menu_align_group2=0x7f0b022c;

		public static final int calc_act_font_menu_clear_group=0x7f0b022d;

		public static final int calc_act_font_menu_copy_format_group=0x7f0b022e;

		public static final int calc_act_font_menu_effect_group=0x7f0b022a;

		public static final int calc_act_font_minus=0x7f0b01bf;

		public static final int calc_act_font_name=0x7f0b01bc;

		public static final int calc_act_font_plus=0x7f0b01be;

		public static final int calc_act_font_size=0x7f0b01bd;

		public static final int calc_act_font_strike=0x7f0b01c6;

		public static final int calc_act_font_subscript=0x7f0b01c4;

		public static final int calc_act_font_superscript=0x7f0b01c3;

		public static final int calc_act_font_underline=0x7f0b01c5;

		public static final int calc_act_format_shape=0x7f0b01f6;

		public static final int calc_act_format_shape_Group=0x7f0b023c;

		public static final int calc_act_format_shape_UnGroup=0x7f0b023d;

		public static final int calc_act_format_shape_bring_backward=0x7f0b0241;

		public static final int calc_act_format_shape_bring_forward=0x7f0b0240;

		public static final int calc_act_format_shape_bring_to_back=0x7f0b0242;

		public static final int calc_act_format_shape_bring_to_front=0x7f0b023f;

		public static final int calc_act_format_shape_distribute_horizontally_chart=0x7f0b002c;

		public static final int calc_act_format_shape_distribute_horizontally_multi_object=0x7f0b025b;

		public static final int calc_act_format_shape_distribute_horizontally_shape=0x7f0b0250;

		public static final int calc_act_format_shape_distribute_list_item_chart=0x7f0b002b;

		public static final int calc_act_format_shape_distribute_list_item_multi_object=0x7f0b025a;

		public static final int calc_act_format_shape_distribute_list_item_shape=0x7f0b024f;

		public static final int calc_act_format_shape_distribute_vertically_chart=0x7f0b002d;

		public static final int calc_act_format_shape_distribute_vertically_multi_object=0x7f0b025c;

		public static final int calc_act_format_shape_distribute_vertically_shape=0x7f0b0251;

		public static final int calc_act_format_shape_fill_color=0x7f0b01f7;

		public static final int calc_act_format_shape_flip_horizontal=0x7f0b0246;

		public static final int calc_act_format_shape_flip_vertical=0x7f0b0247;

		public static final int calc_act_format_shape_line_color=0x7f0b01f8;

		public static final int calc_act_format_shape_line_end=0x7f0b0206;

		public static final int calc_act_format_shape_line_end_style_01=0x7f0b0207;

		public static final int calc_act_format_shape_line_end_style_02=0x7f0b0208;

		public static final int calc_act_format_shape_line_end_style_03=0x7f0b0209;

		public static final int calc_act_format_shape_line_end_style_04=0x7f0b020a;

		public static final int calc_act_format_shape_line_end_style_05=0x7f0b020b;

		public static final int calc_act_format_shape_line_end_style_06=0x7f0b020c;

		public static final int calc_act_format_shape_line_end_style_07=0x7f0b020d;

		public static final int calc_act_format_shape_line_end_style_08=0x7f0b020e;

		public static final int calc_act_format_shape_line_end_style_09=0x7f0b020f;

		public static final int calc_act_format_shape_line_end_style_10=0x7f0b0210;

		public static final int calc_act_format_shape_line_end_style_11=0x7f0b0211;

		public static final int calc_act_format_shape_line_style=0x7f0b01fd;

		public static final int calc_act_format_shape_line_style_dash=0x7f0b0201;

		public static final int calc_act_format_shape_line_style_dash_dot=0x7f0b0202;

		public static final int calc_act_format_shape_line_style_long_dash=0x7f0b0203;

		public static final int calc_act_format_shape_line_style_long_dash_dot=0x7f0b0204;

		public static final int calc_act_format_shape_line_style_long_dash_dot_dot=0x7f0b0205;

		public static final int calc_act_format_shape_line_style_round_dot=0x7f0b01ff;

		public static final int calc_act_format_shape_line_style_solid=0x7f0b01fe;

		public static final int calc_act_format_shape_line_style_square_dot=0x7f0b0200;

		public static final int calc_act_format_shape_line_width=0x7f0b01f9;

		public static final int calc_act_format_shape_line_width_size=0x7f0b01fc;

		public static final int calc_act_format_shape_line_width_thicker=0x7f0b01fb;

		public static final int calc_act_format_shape_line_width_thinner=0x7f0b01fa;

		public static final int calc_act_format_shape_order_list_item=0x7f0b023e;

		public static final int calc_act_format_shape_rotate_left_90=0x7f0b0244;

		public static final int calc_act_format_shape_rotate_list_item=0x7f0b0243;

		public static final int calc_act_format_shape_rotate_list_item_multi_object=0x7f0b0252;

		public static final int calc_act_format_shape_rotate_right_90=0x7f0b0245;

		public static final int calc_act_formula_keyboard=0x7f0b018f;

		public static final int calc_act_freeze_panes=0x7f0b01f5;

		public static final int calc_act_func_wizard=0x7f0b01a2;

		public static final int calc_act_handle_function_info=0x7f0b01a3;

		public static final int calc_act_hide_column=0x7f0b0199;

		public static final int calc_act_hide_row=0x7f0b0198;

		public static final int calc_act_hide_sheet=0x7f0b01a0;

		public static final int calc_act_image_menu=0x7f0b01ae;

		public static final int calc_act_input_cell_data=0x7f0b01a4;

		public static final int calc_act_insert_autoshape=0x7f0b01a9;

		public static final int calc_act_insert_cells=0x7f0b0184;

		public static final int calc_act_insert_column=0x7f0b0186;

		public static final int calc_act_insert_delete_menu=0x7f0b0183;

		public static final int calc_act_insert_menu=0x7f0b0226;

		public static final int calc_act_insert_pic_camera=0x7f0b01ab;

		public static final int calc_act_insert_pic_gallery=0x7f0b01aa;

		public static final int calc_act_insert_row=0x7f0b0185;

		public static final int calc_act_insert_scribble=0x7f0b01ac;

		public static final int calc_act_insert_sheet=0x7f0b019d;

		public static final int calc_act_insert_textbox=0x7f0b01a8;

		public static final int calc_act_keyboard=0x7f0b018e;

		public static final int calc_act_manage_comment=0x7f0b0220;

		public static final int calc_act_merge=0x7f0b01f0;

		public static final int calc_act_move_selection=0x7f0b01a6;

		public static final int title=0x7f0b03c1;

		public static final int top=0x7f0b0037;

		public static final int topMenu=0x7f0b0401;

		public static final int topMenu_non_select=0x7f0b0402;

		public static final int top_menu_copy=0x7f0b03f9;

		public static final int top_menu_delete=0x7f0b03fd;

		public static final int top_menu_download=0x7f0b0429;

		public static final int top_menu_move=0x7f0b03fa;

		public static final int top_menu_new_folder=0x7f0b03fe;

		public static final int top_menu_refresh=0x7f0b03ff;

		public static final int top_menu_rename=0x7f0b03f8;

		public static final int top_menu_send=0x7f0b03fb;

		public static final int top_menu_share=0x7f0b042a;

		public static final int top_menu_sort=0x7f0b0400;

		public static final int top_menu_upload=0x7f0b03fc;

		public static final int top_shadow=0x7f0b04c7;

		public static final int transparency_bar=0x7f0b03b4;

		public static final int transparency_text=0x7f0b03b3;

		public static final int ui_print_range_all=0x7f0b042f;

		public static final int ui_print_range_current=0x7f0b0430;

		public static final int ui_print_range_from_text=0x7f0b0432;

		public static final int ui_print_range_from_to=0x7f0b0431;

		public static final int ui_print_range_group=0x7f0b042e;

		public static final int ui_print_range_to_text=0x7f0b0433;

		public static final int tfp_current_page_btn=0x7f0b0497;

		public static final int tfp_page_from_btn=0x7f0b0498;

		public static final int tfp_page_from_edit=0x7f0b0499;

		public static final int tfp_page_to_text=0x7f0b049a;

		public static final int tfp_page_to_edit=0x7f0b049b;

		public static final int tfp_password_label=0x7f0b049c;

		public static final int tfp_password_edit=0x7f0b049d;

		public static final int tfp_prop_table=0x7f0b049e;

		public static final int tfp_prop_title=0x7f0b049f;

		public static final int tfp_prop_author=0x7f0b04a0;

		public static final int tfp_prop_subject=0x7f0b04a1;

		public static final int tfp_prop_keywords=0x7f0b04a2;

		public static final int tfp_prop_modified=0x7f0b04a3;

		public static final int tfp_search_bar_phone=0x7f0b04a4;

		public static final int tfp_search_bar_tablet_port=0x7f0b04a5;

		public static final int tfp_search_list_tablet_port=0x7f0b04a7;

		public static final int tfp_search_tablet_land=0x7f0b04a8;

		public static final int tfp_search_bar_tablet_land=0x7f0b04a9;

		public static final int tfp_search_list_tablet_land=0x7f0b04aa;

		public static final int tfp_render_view=0x7f0b04ab;

		public static final int tfp_land_thumb_background_shadow=0x7f0b04ac;

		public static final int tfp_gallery_land=0x7f0b04a6;

		public static final int tfp_gallery_port=0x7f0b04af;

		public static final int tfp_port_thumb_background_shadow=0x7f0b04b0;

		public static final int tfp_btn_up=0x7f0b04b1;

		public static final int tfp_btn_down=0x7f0b04b2;

		public static final int tfp_btn_left=0x7f0b04ad;

		public static final int tfp_btn_right=0x7f0b04ae;

		public static final int tfp_edit_search=0x7f0b04b4;

		public static final int tfp_btn_speak_now=0x7f0b04b5;

		public static final int tfp_btn_search_prev=0x7f0b04b6;

		public static final int tfp_btn_search_next=0x7f0b04b7;

		public static final int tfp_btn_search_list=0x7f0b04b9;

		public static final int tfp_btn_search_close=0x7f0b04ba;

		public static final int tfp_view_spacer=0x7f0b04b8;

		public static final int tts_progress=0x7f0b04bb;

		public static final int tts_play=0x7f0b04bc;

		public static final int tts_stop=0x7f0b04bd;

		public static final int viewpager_container=0x7f0b0469;

		public static final int tfp_btn_draw_rectangle=0x7f0b0483;

		public static final int tfp_btn_draw_oval=0x7f0b0484;

		public static final int tfp_btn_draw_line=0x7f0b0485;

		public static final int tfp_btn_draw_arrow=0x7f0b0486;

		public static final int tfp_btn_draw_freehand=0x7f0b0487;

		public static final int tfp_btn_draw_textbox=0x7f0b0488;

		public static final int tfp_btn_annot_close=0x7f0b0489;

		public static final int tfp_icon=0x7f0b048a;

		public static final int tfp_name=0x7f0b048b;

		public static final int tfp_title=0x7f0b048c;

		public static final int tfp_details=0x7f0b048d;

		public static final int tfp_size_label=0x7f0b048e;

		public static final int tfp_size_edit=0x7f0b048f;

		public static final int tfp_page_label=0x7f0b0491;

		public static final int tfp_page_edit=0x7f0b0492;

		public static final int tfp_status_progress=0x7f0b0493;

		public static final int tfp_status_title=0x7f0b0494;

		public static final int tfp_status_subtitle=0x7f0b0495;

		public static final int tfp_menu_edit=0x7f0b0501;

		public static final int tfp_menu_draw_rectangle=0x7f0b0502;

		public static final int tfp_menu_draw_oval=0x7f0b0503;

		public static final int tfp_menu_draw_line=0x7f0b0504;

		public static final int tfp_menu_draw_arrow=0x7f0b0505;

		public static final int tfp_menu_draw_freehand=0x7f0b0506;

		public static final int tfp_menu_draw_textbox=0x7f0b0507;

		public static final int tfp_menu_comments=0x7f0b0508;

		public static final int tfp_menu_search=0x7f0b0509;

		public static final int tfp_menu_save=0x7f0b050a;

		public static final int tfp_menu_save_as=0x7f0b050b;

		public static final int tfp_menu_save_to_seltatec_online=0x7f0b050c;

		public static final int tfp_menu_save_to_local_folder=0x7f0b050d;

		public static final int tfp_menu_send=0x7f0b050e;

		public static final int tfp_menu_properties=0x7f0b050f;

		public static final int tfp_menu_zoom=0x7f0b0510;

		public static final int tfp_menu_zoom_fit=0x7f0b0511;

		public static final int tfp_menu_zoom_25=0x7f0b0512;

		public static final int tfp_menu_zoom_50=0x7f0b0513;

		public static final int tfp_menu_zoom_75=0x7f0b0514;

		public static final int tfp_menu_zoom_100=0x7f0b0515;

		public static final int tfp_menu_layout=0x7f0b0516;

		public static final int tfp_menu_horz_page_scrolling=0x7f0b0518;

		public static final int tfp_menu_vert_page_scrolling=0x7f0b0519;

		public static final int tfp_menu_continuous_view=0x7f0b0517;

		public static final int tfp_menu_page_view=0x7f0b051a;

		public static final int tfp_menu_reading_view=0x7f0b051b;

		public static final int tfp_menu_go_to_page=0x7f0b051c;

		public static final int tfp_menu_bookmarks=0x7f0b051d;

		public static final int tfp_menu_print=0x7f0b051e;

		public static final int tfp_menu_about=0x7f0b051f;

		public static final int tfp_menu_color=0x7f0b0520;

		public static final int tfp_menu_thickness=0x7f0b0521;

		public static final int tfp_menu_cancel=0x7f0b0522;

		public static final int write_action_list=0x7f0b02c5;

		public static final int write_action_paragraph=0x7f0b02c0;

		public static final int write_action_font=0x7f0b02ad;

		public static final int write_action_font_size=0x7f0b02ae;

		public static final int write_action_font_size_stepup=0x7f0b02af;

		public static final int write_action_font_size_stepdown=0x7f0b02b0;

		public static final int write_action_font_bold=0x7f0b02b1;

		public static final int write_action_font_italic=0x7f0b02b2;

		public static final int write_action_font_superscript=0x7f0b02b3;

		public static final int write_action_font_subscript=0x7f0b02b4;

		public static final int write_action_font_color=0x7f0b02b5;

		public static final int write_action_font_allcaps=0x7f0b02b6;

		public static final int write_action_font_smallcaps=0x7f0b02b7;

		public static final int write_action_font_strike=0x7f0b02b8;

		public static final int write_action_font_dstrike=0x7f0b02b9;

		public static final int write_action_font_outline=0x7f0b02ba;

		public static final int write_action_font_shadow=0x7f0b02bb;

		public static final int write_action_font_emboss=0x7f0b02bc;

		public static final int write_action_font_engrave=0x7f0b02bd;

		public static final int write_action_font_shade=0x7f0b02be;

		public static final int write_action_font_name=0x7f0b02bf;

		public static final int write_action_align_left=0x7f0b02c1;

		public static final int write_action_align_center=0x7f0b02c2;

		public static final int write_action_align_right=0x7f0b02c3;

		public static final int write_action_align_justified=0x7f0b02c4;

		public static final int write_action_list_bullet_none=0x7f0b02c6;

		public static final int write_action_list_numbering_none=0x7f0b02c7;

		public static final int write_action_list_bullets=0x7f0b02c8;

		public static final int write_action_list_numberings=0x7f0b02c9;

		public static final int write_action_list_bullet_circle=0x7f0b02ca;

		public static final int write_action_list_bullet_empty_circle=0x7f0b02cb;

		public static final int write_action_list_bullet_square=0x7f0b02cc;

		public static final int write_action_list_numbering_decimal_dot=0x7f0b02cd;

		public static final int write_action_list_numbering_decimal_brace=0x7f0b02ce;

		public static final int write_action_list_numbering_alpha_upper_dot=0x7f0b02cf;

		public static final int write_action_list_numbering_alpha_lower_dot=0x7f0b02d0;

		public static final int write_action_list_numbering_alpha_lower_brace=0x7f0b02d1;

		public static final int write_action_list_numbering_roman_upper_dot=0x7f0b02d2;

		public static final int write_action_list_numbering_roman_lower_dot=0x7f0b02d3;

		public static final int write_action_list_numbering_chosung_brace=0x7f0b02d4;

		public static final int write_action_list_numbering_ganada_brace=0x7f0b02d5;

		public static final int write_action_list_numbering_decimal_enclosed=0x7f0b02d6;

		public static final int write_action_styles=0x7f0b02dd;

		public static final int write_action_line_spacing_1=0x7f0b02d9;

		public static final int write_action_line_spacing_1_5=0x7f0b02da;

		public static final int write_action_line_spacing_2=0x7f0b02db;

		public static final int write_action_line_spacing_3=0x7f0b02dc;

		public static final int write_action_indent_increase=0x7f0b02d7;

		public static final int write_action_indent_decrease=0x7f0b02d8;

		public static final int write_action_column_single=0x7f0b02de;

		public static final int write_action_column_twin=0x7f0b02df;

		public static final int write_action_column_triple=0x7f0b02e0;

		public static final int write_action_column_bias_left=0x7f0b02e1;

		public static final int write_action_column_bias_right=0x7f0b02e2;

		public static final int write_action_move_caret=0x7f0b02e3;

		public static final int write_action_insert_paragraph_break=0x7f0b02e5;

		public static final int write_action_open_spopup=0x7f0b02e6;

		public static final int write_action_show_soft_input=0x7f0b02e7;

		public static final int write_action_show_soft_input_list=0x7f0b02e8;

		public static final int write_action_clipboard=0x7f0b02e9;

		public static final int write_action_copy=0x7f0b02ea;

		public static final int write_action_cut=0x7f0b02eb;

		public static final int write_action_paste=0x7f0b02ec;

		public static final int write_action_copy_text=0x7f0b02ed;

		public static final int write_action_cut_text=0x7f0b02ee;

		public static final int write_action_paste_text=0x7f0b02ef;

		public static final int write_action_bookmark=0x7f0b02f0;

		public static final int write_action_undo=0x7f0b02f1;

		public static final int write_action_redo=0x7f0b02f2;

		public static final int write_action_delete_backward=0x7f0b02e4;

		public static final int write_action_show_preferences_activity=0x7f0b027a;

		public static final int write_control_soft_keyboard=0x7f0b02f5;

		public static final int write_control_admob=0x7f0b02f4;

		public static final int write_control_editor_toolbar=0x7f0b02f3;

		public static final int write_action_underline_color=0x7f0b02f7;

		public static final int write_action_underline_undefine_btn_icon=0x7f0b02f8;

		public static final int write_action_underline_undefine_btn_text=0x7f0b02f9;

		public static final int write_action_underline_style=0x7f0b02f6;

		public static final int write_action_underline_single=0x7f0b02fa;

		public static final int write_action_underline_double=0x7f0b02fb;

		public static final int write_action_underline_dot=0x7f0b02fd;

		public static final int write_action_underline_thick=0x7f0b02fc;

		public static final int write_action_underline_dotthick=0x7f0b02fe;

		public static final int write_action_underline_dash=0x7f0b02ff;

		public static final int write_action_underline_dashthick=0x7f0b0300;

		public static final int write_action_underline_longdash=0x7f0b0301;

		public static final int write_action_underline_longdashthick=0x7f0b0302;

		public static final int write_action_underline_dashdot=0x7f0b0303;

		public static final int write_action_underline_dashdotthick=0x7f0b0304;

		public static final int write_action_underline_dashdotdot=0x7f0b0305;

		public static final int write_action_underline_dashdotdotthick=0x7f0b0306;

		public static final int write_action_underline_wave=0x7f0b0307;

		public static final int write_action_underline_wavethick=0x7f0b0308;

		public static final int write_action_underline_doublewave=0x7f0b0309;

		public static final int write_action_format_shape_line_dash_solid=0x7f0b030a;

		public static final int write_action_format_shape_line_dash_round_dot=0x7f0b030b;

		public static final int write_action_format_shape_line_dash_square_dot=0x7f0b030c;

		public static final int write_action_format_shape_line_dash_dash=0x7f0b030d;

		public static final int write_action_format_shape_line_dash_dash_dot=0x7f0b030e;

		public static final int write_action_format_shape_line_dash_long_dash=0x7f0b030f;

		public static final int write_action_format_shape_line_dash_long_dash_dot=0x7f0b0310;

		public static final int write_action_format_shape_line_dash_long_dash_dot_dot=0x7f0b0311;

		public static final int write_action_format_shape_line_end_style_01=0x7f0b0312;

		public static final int write_action_format_shape_line_end_style_02=0x7f0b0313;

		public static final int write_action_format_shape_line_end_style_03=0x7f0b0314;

		public static final int write_action_format_shape_line_end_style_04=0x7f0b0315;

		public static final int write_action_format_shape_line_end_style_05=0x7f0b0316;

		public static final int write_action_format_shape_line_end_style_06=0x7f0b0317;

		public static final int write_action_format_shape_line_end_style_07=0x7f0b0318;

		public static final int write_action_format_shape_line_end_style_08=0x7f0b0319;

		public static final int write_action_format_shape_line_end_style_09=0x7f0b031a;

		public static final int write_action_format_shape_line_end_style_10=0x7f0b031b;

		public static final int write_action_format_shape_line_end_style_11=0x7f0b031c;

		public static final int write_action_format_shape_fill_color=0x7f0b031d;

		public static final int write_action_format_shape_line_color=0x7f0b031e;

		public static final int write_action_format_shape_line_dash=0x7f0b031f;

		public static final int write_action_format_shape_line_end=0x7f0b0320;

		public static final int write_action_format_shape_line_width_group=0x7f0b0321;

		public static final int write_action_format_shape_line_width=0x7f0b0322;

		public static final int write_action_format_shape_line_width_thinner=0x7f0b0323;

		public static final int write_action_format_shape_line_width_thicker=0x7f0b0324;

		public static final int write_action_format_shape_add_textbox=0x7f0b0325;

		public static final int write_action_change_object_properties=0x7f0b0326;

		public static final int write_action_change_shape_style=0x7f0b0327;

		public static final int write_action_change_shape_image_style=0x7f0b0328;

		public static final int write_action_insert_table=0x7f0b0329;

		public static final int write_action_edit_table=0x7f0b032b;

		public static final int write_action_delete_table=0x7f0b032a;

		public static final int write_action_insert_table_row_above=0x7f0b032c;

		public static final int write_action_insert_table_row_below=0x7f0b032d;

		public static final int write_action_insert_table_col_left=0x7f0b032e;

		public static final int write_action_insert_table_col_right=0x7f0b032f;

		public static final int write_control_container=0x7f0b0283;

		public static final int write_control_container_forImage=0x7f0b0284;

		public static final int write_control_zoom_stub=0x7f0b0285;

		public static final int write_control_zoom=0x7f0b0286;

		public static final int write_control_goto_stub=0x7f0b0289;

		public static final int write_control_goto=0x7f0b028a;

		public static final int write_control_find_stub=0x7f0b0287;

		public static final int write_control_find=0x7f0b0288;

		public static final int write_control_fullscreen_stub=0x7f0b028b;

		public static final int write_control_fullscreen=0x7f0b028c;

		public static final int write_control_thumbnail=0x7f0b028d;

		public static final int write_menu_file=0x7f0b025e;

		public static final int write_menu_find=0x7f0b025f;

		public static final int write_action_save=0x7f0b0260;

		public static final int write_action_save_in_options_menu=0x7f0b0261;

		public static final int write_action_save_as=0x7f0b0262;

		public static final int write_action_save_as_pdf=0x7f0b0263;

		public static final int write_action_save_by_home=0x7f0b0264;

		public static final int write_action_save_to=0x7f0b0265;

		public static final int write_action_open=0x7f0b0266;

		public static final int write_action_show_save_to_activity=0x7f0b027c;

		public static final int write_action_fullscreen=0x7f0b027d;

		public static final int write_action_texttospeech=0x7f0b027e;

		public static final int write_action_display_mode=0x7f0b027f;

		public static final int write_action_show_find_dialog=0x7f0b0273;

		public static final int write_action_find=0x7f0b0270;

		public static final int write_action_find_previous=0x7f0b0271;

		public static final int write_action_find_next=0x7f0b0272;

		public static final int write_action_show_replace_dialog=0x7f0b0274;

		public static final int write_action_actionbar_go_view=0x7f0b0275;

		public static final int write_action_optionmenu_go_view=0x7f0b0276;

		public static final int write_action_show_about_activity=0x7f0b0277;

		public static final int write_action_show_properties_activity=0x7f0b0278;

		public static final int write_action_send=0x7f0b0279;

		public static final int write_action_show_print_dialog=0x7f0b0280;

		public static final int write_action_find_definition=0x7f0b0281;

		public static final int write_action_show_zoom_dialog=0x7f0b026f;

		public static final int write_attach=0x7f0b028e;

		public static final int write_text_to_speech_start_button=0x7f0b028f;

		public static final int write_text_to_speech_stop_button=0x7f0b0290;

		public static final int write_action_select=0x7f0b0292;

		public static final int write_action_select_all=0x7f0b0293;

		public static final int write_action_select_word=0x7f0b0294;

		public static final int write_action_select_line=0x7f0b0295;

		public static final int write_action_select_paragraph=0x7f0b0296;

		public static final int write_action_insert_shape=0x7f0b0297;

		public static final int write_action_insert_picture_from_camera=0x7f0b0298;

		public static final int write_action_insert_picture_from_gallery=0x7f0b0299;

		public static final int write_action_insert_shape_from_scribble_pad=0x7f0b029a;

		public static final int write_action_insert_auto_shape=0x7f0b029b;

		public static final int write_action_object_properties=0x7f0b029d;

		public static final int write_action_chart_properties=0x7f0b029e;

		public static final int write_action_delete_shape=0x7f0b029c;

		public static final int write_action_delete_hyper_link=0x7f0b02a0;

		public static final int write_action_edit_hyper_link=0x7f0b029f;

		public static final int write_action_edit=0x7f0b0291;

		public static final int write_action_goto_begin=0x7f0b0267;

		public static final int write_action_goto_end=0x7f0b0268;

		public static final int write_action_goto_previous=0x7f0b0269;

		public static final int write_action_goto_next=0x7f0b026a;

		public static final int write_action_zoom=0x7f0b026b;

		public static final int write_action_zoom_in=0x7f0b026c;

		public static final int write_action_zoom_out=0x7f0b026d;

		public static final int write_action_zoom_fit_to_display=0x7f0b026e;

		public static final int write_action_update_preferences=0x7f0b027b;

		public static final int write_control_rootview=0x7f0b0282;

		public static final int write_group_menu_caps=0x7f0b02a2;

		public static final int write_group_menu_strike=0x7f0b02a3;

		public static final int write_group_menu_vert_align=0x7f0b02a1;

		public static final int write_group_menu_align=0x7f0b02a4;

		public static final int write_group_menu_column=0x7f0b02a5;

		public static final int write_group_menu_linespacing=0x7f0b02a6;

		public static final int write_group_menu_list_bullet=0x7f0b02a7;

		public static final int write_group_menu_list_numbering_1=0x7f0b02a8;

		public static final int write_group_menu_list_numbering_2=0x7f0b02a9;

		public static final int write_group_menu_list_font_style=0x7f0b02aa;

		public static final int write_group_menu_list_font_effect=0x7f0b02ab;

		public static final int write_group_menu_list_font_area=0x7f0b02ac;

		public static final int write_relative_layout=0x7f0b04c8;

		public static final int write_control_fullscreen_btn=0x7f0b04c9;

		public static final int write_control_goto_begin=0x7f0b04ca;

		public static final int write_control_goto_previous=0x7f0b04cb;

		public static final int write_control_goto_next=0x7f0b04cc;

		public static final int write_control_goto_end=0x7f0b04cd;

		public static final int write_control_bookmark_buttons=0x7f0b04c3;

		public static final int write_control_bookmark_list=0x7f0b04c2;

		public static final int write_control_bookmark_add=0x7f0b04c4;

		public static final int write_control_bookmark_delete=0x7f0b04c5;

		public static final int write_control_bookmark_goto=0x7f0b04c6;

		public static final int write_password_dialog_password=0x7f0b04ce;

    }
    public static final class drawable {

 		public static final int about_bi=0x7f020000;

		public static final int about_btn=0x7f020001;

		public static final int about_btn_accept=0x7f020002;

		public static final int about_btn_cancel=0x7f020003;

		public static final int about_btn_normal=0x7f020004;

		public static final int about_btn_pressed=0x7f020005;

		public static final int about_link_background=0x7f020006;

		public static final int actionbar=0x7f020007;

		public static final int actionbar_background=0x7f020008;

		public static final int actionbar_bg=0x7f020009;

		public static final int actionbar_bg_background=0x7f02000a;

		public static final int actionbar_bg_manager=0x7f02000b;

		public static final int actionbar_bg_manager_shadow=0x7f02000c;

		public static final int actionbar_bg_pattern=0x7f02000d;

		public static final int actionbar_bg_write=0x7f02000e;

		public static final int actionbar_home=0x7f02000f;

		public static final int actionbar_separator=0x7f020010;

		public static final int actionbutton=0x7f020011;

		public static final int actionbutton_focused=0x7f020012;

		public static final int actionbutton_normal=0x7f020013;

		public static final int actionbutton_pressed=0x7f020014;

		public static final int actionimagebutton=0x7f020015;

		public static final int all_files_top_menu_button_bg=0x7f020016;

		public static final int background_color=0x7f020622;

		public static final int banner_beginner=0x7f020017;

		public static final int banner_signin=0x7f020018;

		public static final int bg_01=0x7f020019;

		public static final int bg_02=0x7f02001a;

		public static final int bg_03=0x7f02001b;

		public static final int bg_about_link=0x7f02001c;

		public static final int bg_about_link_pressed=0x7f02001d;

		public static final int bg_btn=0x7f02001e;

		public static final int bg_btn_manager_menu=0x7f02001f;

		public static final int bg_btn_manager_menu_selected=0x7f020020;

		public static final int bg_btn_normal=0x7f020021;

		public static final int bg_btn_pressed=0x7f020022;

		public static final int bg_btn_template=0x7f020023;

		public static final int bg_captionbar=0x7f020024;

		public static final int bg_content=0x7f020025;

		public static final int bg_content_pattern=0x7f020026;

		public static final int bg_current_path=0x7f020027;

		public static final int bg_font_image=0x7f020028;

		public static final int bg_home=0x7f020029;

		public static final int bg_home_gradation=0x7f02002a;

		public static final int bg_home_pattern=0x7f02002b;

		public static final int bg_online_title=0x7f02002c;

		public static final int bg_popup_captionbar=0x7f02002d;

		public static final int bg_template_category=0x7f02002e;

		public static final int bg_template_category_normal=0x7f02002f;

		public static final int bg_template_category_selected=0x7f020030;

		public static final int bg_template_category_selected_selector=0x7f020031;

        public static final int bg_template_download=0x7f020032;

        public static final int bg_template_gallery_title_calc=0x7f020033;

        public static final int bg_template_gallery_title_show=0x7f020034;

        public static final int bg_template_gallery_title_write=0x7f020035;

        public static final int bg_top_menu=0x7f020036;

        public static final int bi_home=0x7f020037;

        public static final int bi_tfonline=0x7f020038;

        public static final int bitmap_actionbar_bg_pattern=0x7f020039;

        public static final int btn_align=0x7f02003a;

        public static final int btn_align_center=0x7f02003b;

        public static final int btn_align_center_normal=0x7f02003c;

        public static final int btn_align_center_selected=0x7f02003d;

        public static final int btn_align_justify=0x7f02003e;

        public static final int btn_align_justify_normal=0x7f02003f;

        public static final int btn_align_justify_selected=0x7f020040;

        public static final int btn_align_left=0x7f020041;

        public static final int btn_align_left_normal=0x7f020042;

        public static final int btn_align_left_selected=0x7f020043;

        public static final int btn_align_right=0x7f020044;

        public static final int btn_align_right_normal=0x7f020045;

        public static final int btn_align_right_selected=0x7f020046;

        public static final int btn_attach=0x7f020047;

        public static final int btn_caption_back_checked=0x7f020048;

        public static final int btn_caption_back_normal=0x7f020049;

        public static final int btn_cell_format_border_group=0x7f02004a;

        public static final int btn_circle=0x7f02004b;

        public static final int btn_circle_disable=0x7f02004c;

        public static final int btn_circle_disable_focused=0x7f02004d;

        public static final int btn_circle_normal=0x7f02004e;

        public static final int btn_circle_pressed=0x7f02004f;

        public static final int btn_circle_selected=0x7f020050;

        public static final int btn_clipboard=0x7f020051;

        public static final int btn_clipboard_normal=0x7f020052;

        public static final int btn_copy=0x7f020053;

        public static final int btn_cut=0x7f020054;

        public static final int btn_decrease=0x7f020055;

        public static final int btn_decrease_indent=0x7f020056;

        public static final int btn_delete=0x7f020057;

        public static final int btn_delete_item=0x7f020058;

        public static final int btn_delete_item_normal=0x7f020059;

        public static final int btn_delete_item_pressed=0x7f02005a;

        public static final int btn_depth_arrow_checked=0x7f02005b;

        public static final int btn_depth_arrow_normal=0x7f02005c;

        public static final int btn_depth_arrow_selected=0x7f02005d;

        public static final int btn_detail=0x7f02005e;

        public static final int btn_detail_normal=0x7f02005f;

        public static final int btn_detail_selected=0x7f020060;

        public static final int btn_find=0x7f020061;

        public static final int btn_font=0x7f020062;

        public static final int btn_font_allcaps=0x7f020063;

        public static final int btn_font_allcaps_normal=0x7f020064;

        public static final int btn_font_allcaps_selected=0x7f020065;

        public static final int btn_font_bold=0x7f020066;

        public static final int btn_font_bold_checked=0x7f020067;

        public static final int btn_font_bold_normal=0x7f020068;

        public static final int btn_font_bold_selected=0x7f020069;

        public static final int btn_font_color=0x7f02006a;

        public static final int btn_font_droplist=0x7f02006b;

        public static final int btn_font_emboss=0x7f02006c;

        public static final int btn_font_emboss_normal=0x7f02006d;

        public static final int btn_font_emboss_selected=0x7f02006e;

        public static final int btn_font_engrave=0x7f02006f;

        public static final int btn_font_engrave_normal=0x7f020070;

        public static final int btn_font_engrave_selected=0x7f020071;

        public static final int btn_font_italic=0x7f020072;

        public static final int btn_font_italic_normal=0x7f020073;

        public static final int btn_font_italic_selected=0x7f020074;

        public static final int btn_font_normal=0x7f020075;

        public static final int btn_font_outline=0x7f020076;

        public static final int btn_font_outline_normal=0x7f020077;

        public static final int btn_font_outline_selected=0x7f020078;

        public static final int btn_font_shadow=0x7f020079;

        public static final int btn_font_shadow_normal=0x7f02007a;

        public static final int btn_font_shadow_selected=0x7f02007b;

        public static final int btn_font_size=0x7f02007c;

        public static final int btn_font_size_decrease=0x7f02007d;

        public static final int btn_font_size_decrease_normal=0x7f02007e;

        public static final int btn_font_size_decrease_selected=0x7f02007f;

        public static final int btn_font_size_increase=0x7f020080;

        public static final int btn_font_size_increase_normal=0x7f020081;

        public static final int btn_font_size_increase_selected=0x7f020082;

        public static final int btn_font_size_value=0x7f020083;

        public static final int btn_font_size_value_normal=0x7f020084;

        public static final int btn_font_size_value_selected=0x7f020085;

        public static final int btn_font_smallcaps=0x7f020086;

        public static final int btn_font_smallcaps_normal=0x7f020087;

        public static final int btn_font_smallcaps_selected=0x7f020088;

        public static final int btn_font_strikethrough=0x7f020089;

        public static final int btn_font_strikethrough_normal=0x7f02008a;

        public static final int btn_font_strikethrough_selected=0x7f02008b;

        public static final int btn_font_style=0x7f02008c;

        public static final int btn_font_subscript=0x7f02008d;

        public static final int btn_font_subscript_normal=0x7f02008e;

        public static final int btn_font_subscript_selected=0x7f02008f;

        public static final int btn_font_superscript=0x7f020090;

        public static final int btn_font_superscript_normal=0x7f020091;

        public static final int btn_font_superscript_selected=0x7f020092;

        public static final int btn_font_underline=0x7f020093;

        public static final int btn_font_underline_normal=0x7f020094;

        public static final int btn_font_underline_selected=0x7f020095;

        public static final int btn_format_shape_fill_color=0x7f020096;

        public static final int btn_format_shape_line_color=0x7f020097;

        public static final int btn_format_shape_line_dash=0x7f020098;

        public static final int btn_format_shape_line_end=0x7f020099;

        public static final int btn_format_shape_line_width=0x7f02009a;

        public static final int btn_from_camera_image=0x7f02009b;

        public static final int btn_from_camera_video=0x7f02009c;

        public static final int btn_from_gallery=0x7f02009d;

        public static final int btn_from_gallery_image=0x7f02009e;

        public static final int btn_from_gallery_video=0x7f02009f;

        public static final int btn_from_scribblepad=0x7f0200a0;

        public static final int btn_fullscreen=0x7f0200a1;

        public static final int btn_fullscreen_exit=0x7f0200a2;

        public static final int btn_fullscreen_exit_inactive=0x7f0200a3;

        public static final int btn_hover=0x7f0200a4;

        public static final int btn_image_property=0x7f0200a5;

        public static final int btn_image_property_normal=0x7f0200a6;

        public static final int btn_increase=0x7f0200a7;

        public static final int btn_increase_indent=0x7f0200a8;

        public static final int btn_insert_autoshape=0x7f0200a9;

        public static final int btn_insert_shape_normal=0x7f0200aa;

        public static final int btn_insert_table=0x7f0200ab;

        public static final int btn_insert_table_properties=0x7f0200ac;

        public static final int btn_keyboard=0x7f0200ad;

        public static final int btn_keyboard_normal=0x7f0200ae;

        public static final int btn_keyboard_selected=0x7f0200af;

        public static final int btn_left_more=0x7f0200b0;

        public static final int btn_list_bullets=0x7f0200b1;

        public static final int btn_list_select_all=0x7f0200b2;

        public static final int btn_list_select_all_deselect=0x7f0200b3;

        public static final int btn_list_select_all_select=0x7f0200b4;

        public static final int btn_menu_hide_checked=0x7f0200b5;

        public static final int btn_menu_hide_unchecked=0x7f0200b6;

        public static final int btn_menu_show_checked=0x7f0200b7;

        public static final int btn_menu_show_unchecked=0x7f0200b8;

        public static final int btn_more=0x7f0200b9;

        public static final int btn_mydocs=0x7f0200ba;

        public static final int btn_object=0x7f0200bb;

        public static final int btn_object_normal=0x7f0200bc;

        public static final int btn_online=0x7f0200bd;

        public static final int btn_paste=0x7f0200be;

        public static final int btn_print_normal=0x7f0200bf;

        public static final int btn_recent=0x7f0200c0;

        public static final int btn_redo=0x7f0200c1;

        public static final int btn_redo_normal=0x7f0200c2;

        public static final int btn_right_more=0x7f0200c3;

        public static final int btn_save=0x7f0200c4;

        public static final int btn_save_normal=0x7f0200c5;

        public static final int btn_select=0x7f0200c6;

        public static final int btn_select_all=0x7f0200c7;

        public static final int btn_select_all_normal=0x7f0200c8;

        public static final int btn_select_all_selected=0x7f0200c9;

        public static final int btn_select_clipboard=0x7f0200ca;

        public static final int btn_select_clipboard_normal=0x7f0200cb;

        public static final int btn_select_clipboard_selected=0x7f0200cc;

        public static final int btn_select_line=0x7f0200cd;

        public static final int btn_select_line_normal=0x7f0200ce;

        public static final int btn_select_line_selected=0x7f0200cf;

        public static final int btn_select_normal=0x7f0200d0;

        public static final int btn_select_paragraph=0x7f0200d1;

        public static final int btn_select_paragraph_normal=0x7f0200d2;

        public static final int btn_select_paragraph_selected=0x7f0200d3;

        public static final int btn_select_selected=0x7f0200d4;

        public static final int btn_select_word=0x7f0200d5;

        public static final int btn_select_word_normal=0x7f0200d6;

        public static final int btn_select_word_selected=0x7f0200d7;

        public static final int btn_shape_property=0x7f0200d8;

        public static final int btn_shape_property_normal=0x7f0200d9;

        public static final int btn_specialcolor=0x7f0200da;

        public static final int btn_spopup_align=0x7f0200db;

        public static final int btn_spopup_font_name=0x7f0200dc;

        public static final int btn_spopup_font_size=0x7f0200dd;

        public static final int btn_spopup_font_style=0x7f0200de;

        public static final int btn_spopup_from_camera=0x7f0200df;

        public static final int btn_spopup_from_gallery=0x7f0200e0;

        public static final int btn_spopup_from_scribblepad=0x7f0200e1;

        public static final int btn_spopup_insert_autoshape=0x7f0200e2;

        public static final int btn_spopup_object=0x7f0200e3;

        public static final int btn_spopup_vertical_align=0x7f0200e4;

        public static final int btn_table_add_cell=0x7f0200e5;

        public static final int btn_table_add_col_left=0x7f0200e6;

        public static final int btn_table_add_col_left_normal=0x7f0200e7;

        public static final int btn_table_add_col_left_selected=0x7f0200e8;

        public static final int btn_table_add_col_right=0x7f0200e9;

        public static final int btn_table_add_col_right_normal=0x7f0200ea;

        public static final int btn_table_add_col_right_selected=0x7f0200eb;

        public static final int btn_table_add_row_below=0x7f0200ec;

        public static final int btn_table_add_row_below_normal=0x7f0200ed;

        public static final int btn_table_add_row_below_selected=0x7f0200ee;

        public static final int btn_table_add_row_up=0x7f0200ef;

        public static final int btn_table_add_row_up_normal=0x7f0200f0;

        public static final int btn_table_add_row_up_selected=0x7f0200f1;

        public static final int btn_table_delete_cell=0x7f0200f2;

        public static final int btn_table_delete_col=0x7f0200f3;

        public static final int btn_table_delete_col_normal=0x7f0200f4;

        public static final int btn_table_delete_col_selected=0x7f0200f5;

        public static final int btn_table_delete_row=0x7f0200f6;

        public static final int btn_table_delete_row_normal=0x7f0200f7;

        public static final int btn_table_delete_row_selected=0x7f0200f8;

        public static final int btn_table_devide=0x7f0200f9;

        public static final int btn_table_input=0x7f0200fa;

        public static final int btn_table_input_calc=0x7f0200fb;

        public static final int btn_table_input_normal=0x7f0200fc;

        public static final int btn_table_input_normal_calc=0x7f0200fd;

        public static final int btn_table_input_normal_show=0x7f0200fe;

        public static final int btn_table_input_selected=0x7f0200ff;

        public static final int btn_table_input_selected_calc=0x7f020100;

        public static final int btn_table_input_selected_show=0x7f020101;

        public static final int btn_table_input_show=0x7f020102;

        public static final int btn_table_merge=0x7f020103;

        public static final int btn_template=0x7f020104;

        public static final int btn_template_calc=0x7f020105;

        public static final int btn_template_delete=0x7f020106;

        public static final int btn_template_install=0x7f020107;

        public static final int btn_template_install_all=0x7f020108;

        public static final int btn_template_installed=0x7f020109;

        public static final int btn_template_selected=0x7f02010a;

        public static final int btn_template_show=0x7f02010b;

        public static final int btn_template_write=0x7f02010c;

        public static final int btn_text_numbering_alpha_lower_brace=0x7f02010d;

        public static final int btn_text_numbering_alpha_lower_brace_normal=0x7f02010e;

        public static final int btn_text_numbering_alpha_lower_brace_selected=0x7f02010f;

        public static final int btn_text_numbering_alpha_lower_dot=0x7f020110;

        public static final int btn_text_numbering_alpha_lower_dot_normal=0x7f020111;

        public static final int btn_text_numbering_alpha_lower_dot_selected=0x7f020112;

        public static final int btn_text_numbering_alpha_upper_dot=0x7f020113;

        public static final int btn_text_numbering_alpha_upper_dot_normal=0x7f020114;

        public static final int btn_text_numbering_alpha_upper_dot_selected=0x7f020115;

        public static final int btn_text_numbering_chosung_brace=0x7f020116;

        public static final int btn_text_numbering_chosung_brace_normal=0x7f020117;

        public static final int btn_text_numbering_chosung_brace_selected=0x7f020118;

        public static final int btn_text_numbering_decimal_brace=0x7f020119;

        public static final int btn_text_numbering_decimal_brace_normal=0x7f02011a;

        public static final int btn_text_numbering_decimal_brace_selected=0x7f02011b;

        public static final int btn_text_numbering_decimal_dot=0x7f02011c;

        public static final int btn_text_numbering_decimal_dot_normal=0x7f02011d;

        public static final int btn_text_numbering_decimal_dot_selected=0x7f02011e;

        public static final int btn_text_numbering_decimal_enclosed=0x7f02011f;

        public static final int btn_text_numbering_decimal_enclosed_normal=0x7f020120;

        public static final int btn_text_numbering_decimal_enclosed_selected=0x7f020121;

        public static final int btn_text_numbering_ganada_brace=0x7f020122;

        public static final int btn_text_numbering_ganada_brace_normal=0x7f020123;

        public static final int btn_text_numbering_ganada_brace_selected=0x7f020124;

        public static final int btn_text_numbering_roman_lower_dot=0x7f020125;

        public static final int btn_text_numbering_roman_lower_dot_normal=0x7f020126;

        public static final int btn_text_numbering_roman_lower_dot_selected=0x7f020127;

        public static final int btn_text_numbering_roman_upper_dot=0x7f020128;

        public static final int btn_text_numbering_roman_upper_dot_normal=0x7f020129;

        public static final int btn_text_numbering_roman_upper_dot_selected=0x7f02012a;

        public static final int btn_text_numberings=0x7f02012b;

        public static final int btn_undo=0x7f02012c;

        public static final int btn_undo_normal=0x7f02012d;

        public static final int btn_vertical_align=0x7f02012e;

        public static final int btn_vertical_align_bottom=0x7f02012f;

        public static final int btn_vertical_align_center=0x7f020130;

        public static final int btn_vertical_align_top=0x7f020131;

        public static final int btn_zoom_in=0x7f020132;

        public static final int btn_zoom_out=0x7f020133;

        public static final int calc_actionbar_bg=0x7f020134;

        public static final int calc_bg_formula_bar=0x7f020135;

        public static final int calc_bg_formula_bar_selected=0x7f020136;

        public static final int calc_btn_bg=0x7f020137;

        public static final int calc_btn_clear_active=0x7f020138;

        public static final int calc_btn_clear_inactive=0x7f020139;

        public static final int calc_btn_enter=0x7f02013a;

        public static final int calc_btn_formula_bar=0x7f02013b;

        public static final int calc_btn_remove=0x7f02013c;

        public static final int calc_btn_remove_normal=0x7f02013d;

        public static final int calc_btn_search=0x7f02013e;

        public static final int calc_btn_sheet_rename_done=0x7f02013f;

        public static final int calc_btn_sheet_rename_done_hover=0x7f020140;

        public static final int calc_btn_sheet_rename_done_normal=0x7f020141;

        public static final int calc_handler_autofilter=0x7f020142;

        public static final int calc_handler_formula_normal=0x7f020143;

        public static final int calc_handler_formula_selected=0x7f020144;

        public static final int calc_handler_normal=0x7f020145;

        public static final int calc_handler_selected=0x7f020146;

        public static final int calc_hide_formula=0x7f020147;

        public static final int calc_ic_chart_01_clustered_column_01=0x7f020148;

        public static final int calc_ic_chart_01_clustered_column_02=0x7f020149;

        public static final int calc_ic_chart_01_clustered_column_03=0x7f02014a;

        public static final int calc_ic_chart_01_clustered_column_04=0x7f02014b;

        public static final int calc_ic_chart_01_clustered_column_05=0x7f02014c;

        public static final int calc_ic_chart_01_clustered_column_06=0x7f02014d;

        public static final int calc_ic_chart_01_clustered_column_07=0x7f02014e;

        public static final int calc_ic_chart_01_clustered_column_08=0x7f02014f;

        public static final int calc_ic_chart_01_clustered_column_09=0x7f020150;

        public static final int calc_ic_chart_01_clustered_column_10=0x7f020151;

        public static final int calc_ic_chart_01_clustered_column_11=0x7f020152;

        public static final int calc_ic_chart_01_clustered_column_12=0x7f020153;

        public static final int calc_ic_chart_02_stacked_column_01=0x7f020154;

        public static final int calc_ic_chart_02_stacked_column_02=0x7f020155;

        public static final int calc_ic_chart_02_stacked_column_03=0x7f020156;

        public static final int calc_ic_chart_02_stacked_column_04=0x7f020157;

        public static final int calc_ic_chart_02_stacked_column_05=0x7f020158;

        public static final int calc_ic_chart_02_stacked_column_06=0x7f020159;

        public static final int calc_ic_chart_02_stacked_column_07=0x7f02015a;

        public static final int calc_ic_chart_02_stacked_column_08=0x7f02015b;

        public static final int calc_ic_chart_02_stacked_column_09=0x7f02015c;

        public static final int calc_ic_chart_02_stacked_column_10=0x7f02015d;

        public static final int calc_ic_chart_02_stacked_column_11=0x7f02015e;

        public static final int calc_ic_chart_02_stacked_column_12=0x7f02015f;

        public static final int calc_ic_chart_03_line_01=0x7f020160;

        public static final int calc_ic_chart_03_line_02=0x7f020161;

        public static final int calc_ic_chart_03_line_03=0x7f020162;

        public static final int calc_ic_chart_04_clustered_bar_01=0x7f020163;

        public static final int calc_ic_chart_04_clustered_bar_02=0x7f020164;

        public static final int calc_ic_chart_04_clustered_bar_03=0x7f020165;

        public static final int calc_ic_chart_04_clustered_bar_04=0x7f020166;

        public static final int calc_ic_chart_04_clustered_bar_05=0x7f020167;

        public static final int calc_ic_chart_04_clustered_bar_06=0x7f020168;

        public static final int calc_ic_chart_04_clustered_bar_07=0x7f020169;

        public static final int calc_ic_chart_04_clustered_bar_08=0x7f02016a;

        public static final int calc_ic_chart_04_clustered_bar_09=0x7f02016b;

        public static final int calc_ic_chart_04_clustered_bar_10=0x7f02016c;

        public static final int calc_ic_chart_04_clustered_bar_11=0x7f02016d;

        public static final int calc_ic_chart_04_clustered_bar_12=0x7f02016e;

        public static final int calc_ic_chart_05_stacked_bar_01=0x7f02016f;

        public static final int calc_ic_chart_05_stacked_bar_02=0x7f020170;

        public static final int calc_ic_chart_05_stacked_bar_03=0x7f020171;

        public static final int calc_ic_chart_05_stacked_bar_04=0x7f020172;

        public static final int calc_ic_chart_05_stacked_bar_05=0x7f020173;

        public static final int calc_ic_chart_05_stacked_bar_06=0x7f020174;

        public static final int calc_ic_chart_05_stacked_bar_07=0x7f020175;

        public static final int calc_ic_chart_05_stacked_bar_08=0x7f020176;

        public static final int calc_ic_chart_05_stacked_bar_09=0x7f020177;

        public static final int calc_ic_chart_05_stacked_bar_10=0x7f020178;

        public static final int calc_ic_chart_05_stacked_bar_11=0x7f020179;

        public static final int calc_ic_chart_05_stacked_bar_12=0x7f02017a;

        public static final int calc_ic_chart_06_scatter_01=0x7f02017b;

        public static final int calc_ic_chart_06_scatter_02=0x7f02017c;

        public static final int calc_ic_chart_06_scatter_03=0x7f02017d;

        public static final int calc_ic_chart_07_pie_01=0x7f02017e;

        public static final int calc_ic_chart_07_pie_02=0x7f02017f;

        public static final int calc_ic_chart_07_pie_03=0x7f020180;

        public static final int calc_ic_chart_07_pie_04=0x7f020181;

        public static final int calc_ic_chart_07_pie_05=0x7f020182;

        public static final int calc_ic_chart_07_pie_06=0x7f020183;

        public static final int calc_ic_chart_07_pie_07=0x7f020184;

        public static final int calc_ic_chart_07_pie_08=0x7f020185;

        public static final int calc_ic_chart_07_pie_09=0x7f020186;

        public static final int calc_ic_chart_07_pie_10=0x7f020187;

        public static final int calc_ic_chart_07_pie_11=0x7f020188;

        public static final int calc_ic_chart_07_pie_12=0x7f020189;

        public static final int calc_ic_chart_08_exploded_pie_01=0x7f02018a;

        public static final int calc_ic_chart_08_exploded_pie_02=0x7f02018b;

        public static final int calc_ic_chart_08_exploded_pie_03=0x7f02018c;

        public static final int calc_ic_chart_08_exploded_pie_04=0x7f02018d;

        public static final int calc_ic_chart_08_exploded_pie_05=0x7f02018e;

        public static final int calc_ic_chart_08_exploded_pie_06=0x7f02018f;

        public static final int calc_ic_chart_08_exploded_pie_07=0x7f020190;

        public static final int calc_ic_chart_08_exploded_pie_08=0x7f020191;

        public static final int calc_ic_chart_08_exploded_pie_09=0x7f020192;

        public static final int calc_ic_chart_08_exploded_pie_10=0x7f020193;

        public static final int calc_ic_chart_08_exploded_pie_11=0x7f020194;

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

        public static final int hs_palette=0x7f0202fa;

        public static final int hyperlink_link=0x7f0202fb;

        public static final int hyperlink_text=0x7f0202fc;

        public static final int hyperlink_text_disable=0x7f0202fd;

        public static final int ic_actionbar_calc=0x7f0202fe;

        public static final int ic_actionbar_hwp=0x7f0202ff;

        public static final int ic_actionbar_pdf=0x7f020300;

        public static final int ic_actionbar_show=0x7f020301;

        public static final int ic_actionbar_tf=0x7f020302;

        public static final int ic_actionbar_tf_60=0x7f020303;

        public static final int ic_actionbar_write=0x7f020304;

        public static final int ic_app_calc=0x7f020305;

        public static final int ic_app_pdf=0x7f020306;

        public static final int ic_app_show=0x7f020307;

        public static final int ic_app_write=0x7f020308;

        public static final int ic_btn_keyboard=0x7f020309;

        public static final int ic_btn_keyboard_disable=0x7f02030a;

        public static final int ic_btn_keyboard_normal=0x7f02030b;

        public static final int ic_btn_keyboard_selected=0x7f02030c;

        public static final int ic_btn_round_minus=0x7f02030d;

        public static final int ic_btn_round_plus=0x7f02030e;

        public static final int ic_contact_list_picture=0x7f02030f;

        public static final int ic_dialog_alert_dark=0x7f020310;

        public static final int ic_dialog_menu_generic=0x7f020311;

        public static final int ic_file_doc_32=0x7f020312;

        public static final int ic_file_doc_64=0x7f020313;

        public static final int ic_file_etc_32=0x7f020314;

        public static final int ic_file_etc_64=0x7f020315;

        public static final int ic_file_hwp_64=0x7f020316;

        public static final int ic_file_pdf_32=0x7f020317;

        public static final int ic_file_pdf_64=0x7f020318;

        public static final int ic_file_ppt_32=0x7f020319;

        public static final int ic_file_ppt_64=0x7f02031a;

        public static final int ic_file_txt_64=0x7f02031b;

        public static final int ic_file_xls_32=0x7f02031c;

        public static final int ic_file_xls_64=0x7f02031d;

        public static final int ic_file_zip_32=0x7f02031e;

        public static final int ic_file_zip_64=0x7f02031f;

        public static final int ic_folder_32=0x7f020320;

        public static final int ic_folder_64=0x7f020321;

        public static final int ic_folder_open_64=0x7f020322;

        public static final int ic_folder_up_32=0x7f020323;

        public static final int ic_folder_up_64=0x7f020324;

        public static final int ic_google=0x7f020325;

        public static final int ic_home=0x7f020326;

        public static final int ic_livefolder=0x7f020327;

        public static final int ic_lock_idle_lock=0x7f020328;

        public static final int ic_lock_idle_unlock=0x7f020329;

        public static final int ic_menu_add=0x7f02032a;

        public static final int ic_menu_copy=0x7f02032b;

        public static final int ic_menu_delete=0x7f02032c;

        public static final int ic_menu_delete_all=0x7f02032d;

        public static final int ic_menu_download=0x7f02032e;

        public static final int ic_menu_full_screen=0x7f02032f;

        public static final int ic_menu_info_details=0x7f020330;

        public static final int ic_menu_logout=0x7f020331;

        public static final int ic_menu_more=0x7f020332;

        public static final int ic_menu_more_light=0x7f020333;

        public static final int ic_menu_move=0x7f020334;

        public static final int ic_menu_newfolder=0x7f020335;

        public static final int ic_menu_normal_screen=0x7f020336;

        public static final int ic_menu_preferences=0x7f020337;

        public static final int ic_menu_print=0x7f020338;

        public static final int ic_menu_refresh=0x7f020339;

        public static final int ic_menu_rename=0x7f02033a;

        public static final int ic_menu_search=0x7f02033b;

        public static final int ic_menu_send=0x7f02033c;

        public static final int ic_menu_share=0x7f02033d;

        public static final int ic_menu_sort=0x7f02033e;

        public static final int ic_menu_update=0x7f02033f;

        public static final int ic_menu_upload=0x7f020340;

        public static final int ic_mydocs=0x7f020341;

        public static final int ic_onlinedocs=0x7f020342;

        public static final int ic_purchase=0x7f020343;

        public static final int icon=0x7f020344;

        public static final int icon_50=0x7f020345;

        public static final int icon_60=0x7f020346;

        public static final int icon_menu_cancle=0x7f020347;

        public static final int icon_menu_delete=0x7f020348;

        public static final int icon_menu_delete_all=0x7f020349;

        public static final int icon_menu_delete_exit=0x7f02034a;

        public static final int icon_menu_find=0x7f02034b;

        public static final int icon_menu_font=0x7f02034c;

        public static final int icon_menu_font_downloaded=0x7f02034d;

        public static final int icon_menu_new=0x7f02034e;

        public static final int icon_menu_template=0x7f02034f;

        public static final int icon_menu_template_download=0x7f020350;

        public static final int indicator1=0x7f020351;

        public static final int indicator2=0x7f020352;

        public static final int insert_column=0x7f020353;

        public static final int insert_row=0x7f020354;

        public static final int insert_table_by_show=0x7f020355;

        public static final int insert_table_by_write=0x7f020356;

        public static final int item_line_dash_dash=0x7f020357;

        public static final int item_line_dash_dash_dot=0x7f020358;

        public static final int item_line_dash_long_dash=0x7f020359;

        public static final int item_line_dash_long_dash_dot=0x7f02035a;

        public static final int item_line_dash_long_dash_dot_dot=0x7f02035b;

        public static final int item_line_dash_round_dot=0x7f02035c;

        public static final int item_line_dash_solid=0x7f02035d;

        public static final int item_line_dash_square_dot=0x7f02035e;

        public static final int item_line_end_01=0x7f02035f;

        public static final int item_line_end_02=0x7f020360;

        public static final int item_line_end_03=0x7f020361;

        public static final int item_line_end_04=0x7f020362;

        public static final int item_line_end_05=0x7f020363;

        public static final int item_line_end_06=0x7f020364;

        public static final int item_line_end_07=0x7f020365;

        public static final int item_line_end_08=0x7f020366;

        public static final int item_line_end_09=0x7f020367;

        public static final int item_line_end_10=0x7f020368;

        public static final int item_line_end_11=0x7f020369;

        public static final int keyboard_bg=0x7f02036a;

        public static final int layer_bg_home=0x7f02036b;

        public static final int layer_bg_manager=0x7f02036c;

        public static final int layer_btn_mydocs=0x7f02036d;

        public static final int layer_btn_online=0x7f02036e;

        public static final int layer_btn_recentdocs=0x7f02036f;

        public static final int layer_btn_template=0x7f020370;

        public static final int left_more=0x7f020371;

        public static final int left_more_hdpi=0x7f020372;

        public static final int line=0x7f020373;

        public static final int list_doc_all=0x7f020374;

        public static final int list_doc_etc=0x7f020375;

        public static final int list_doc_pdf=0x7f020376;

        public static final int list_doc_presentation=0x7f020377;

        public static final int list_doc_spreadsheet=0x7f020378;

        public static final int list_doc_word=0x7f020379;

        public static final int list_item_bg=0x7f02037a;

        public static final int list_item_bg_selected=0x7f02037b;

        public static final int listitem_background_center=0x7f02037c;

        public static final int listitem_background_center_checked=0x7f02037d;

        public static final int listitem_background_center_normal=0x7f02037e;

        public static final int listitem_background_left=0x7f02037f;

        public static final int listitem_background_left_checked=0x7f020380;

        public static final int listitem_background_left_normal=0x7f020381;

        public static final int listitem_background_right=0x7f020382;

        public static final int listitem_background_right_checked=0x7f020383;

        public static final int listitem_background_right_normal=0x7f020384;

        public static final int listitem_font_size_decrease=0x7f020385;

        public static final int listitem_font_size_decrease_checked=0x7f020386;

        public static final int listitem_font_size_decrease_normal=0x7f020387;

        public static final int listitem_font_size_increase=0x7f020388;

        public static final int listitem_font_size_increase_checked=0x7f020389;

        public static final int listitem_font_size_increase_normal=0x7f02038a;

        public static final int listitem_font_size_value=0x7f02038b;

        public static final int listitem_font_size_value_checked=0x7f02038c;

        public static final int listitem_font_size_value_normal=0x7f02038d;

        public static final int listitem_size_background_left=0x7f02038e;

        public static final int listitem_size_background_left_normal=0x7f02038f;

        public static final int listitem_size_background_left_selected=0x7f020390;

        public static final int listitem_size_background_right=0x7f020391;

        public static final int listitem_size_background_right_normal=0x7f020392;

        public static final int listitem_size_background_right_selected=0x7f020393;

        public static final int logo_google_bg=0x7f020394;

        public static final int logo_google_divider=0x7f020395;

        public static final int logo_google_small=0x7f020396;

        public static final int logo_manager=0x7f020397;

        public static final int logo_tf=0x7f020398;

        public static final int logo_tf_bg=0x7f020399;

        public static final int logo_tf_divider=0x7f02039a;

        public static final int logo_tf_small=0x7f02039b;

        public static final int main_bg=0x7f02039c;

        public static final int manager_online_ic_information=0x7f02039d;

        public static final int manager_online_ic_signup=0x7f02039e;

        public static final int menu_about=0x7f02039f;

        public static final int menu_edit=0x7f0203a0;

        public static final int menu_file=0x7f0203a1;

        public static final int menu_find=0x7f0203a2;

        public static final int menu_fullscreen=0x7f0203a3;

        public static final int menu_normalscreen=0x7f0203a4;

        public static final int menu_preferences=0x7f0203a5;

        public static final int menu_print=0x7f0203a6;

        public static final int menu_selector=0x7f0203a7;

        public static final int menu_texttospeech=0x7f0203a8;

        public static final int menu_view=0x7f0203a9;

        public static final int menu_zoom=0x7f0203aa;

        public static final int ok=0x7f0203ab;

        public static final int online_logo_google=0x7f0203ac;

        public static final int overscroll_glow=0x7f0203ad;

        public static final int picture_border=0x7f0203ae;

        public static final int popup_online_box=0x7f0203af;

        public static final int popup_online_google=0x7f0203b0;

        public static final int popup_online_tfs=0x7f0203b1;

        public static final int popup_online_seltatec=0x7f0203b2;

        public static final int right_more=0x7f0203b3;

        public static final int right_more_hdpi=0x7f0203b4;

        public static final int scribble_pad=0x7f0203b5;

        public static final int scribble_pad_delete=0x7f0203b6;

        public static final int scribble_pad_done=0x7f0203b7;

        public static final int scribble_pad_draw=0x7f0203b8;

        public static final int scribble_pad_fill_color=0x7f0203b9;

        public static final int scribble_pad_line_color=0x7f0203ba;

        public static final int scribble_pad_pan=0x7f0203bb;

        public static final int seekbar_progress_color=0x7f0203bc;

        public static final int selecter_template_grid_view_selected=0x7f0203bd;

        public static final int selector_template_grid_view=0x7f0203be;

        public static final int separator=0x7f0203bf;

        public static final int shape_rect_color_preview=0x7f0203c0;

        public static final int shape_rounded_color_preview=0x7f0203c1;

        public static final int shape_style_01_01=0x7f0203c2;

        public static final int shape_style_01_02=0x7f0203c3;

        public static final int shape_style_01_03=0x7f0203c4;

        public static final int shape_style_01_04=0x7f0203c5;

        public static final int shape_style_01_05=0x7f0203c6;

        public static final int shape_style_01_06=0x7f0203c7;

        public static final int shape_style_02_01=0x7f0203c8;

        public static final int shape_style_02_02=0x7f0203c9;

        public static final int shape_style_02_03=0x7f0203ca;

        public static final int shape_style_02_04=0x7f0203cb;

        public static final int shape_style_02_05=0x7f0203cc;

        public static final int shape_style_02_06=0x7f0203cd;

        public static final int shape_style_03_01=0x7f0203ce;

        public static final int shape_style_03_02=0x7f0203cf;

        public static final int shape_style_03_03=0x7f0203d0;

        public static final int shape_style_03_04=0x7f0203d1;

        public static final int shape_style_03_05=0x7f0203d2;

        public static final int shape_style_03_06=0x7f0203d3;

        public static final int shape_style_04_01=0x7f0203d4;

        public static final int shape_style_04_02=0x7f0203d5;

        public static final int shape_style_04_03=0x7f0203d6;

        public static final int shape_style_04_04=0x7f0203d7;

        public static final int shape_style_04_05=0x7f0203d8;

        public static final int shape_style_04_06=0x7f0203d9;

        public static final int shape_style_05_01=0x7f0203da;

        public static final int shape_style_05_02=0x7f0203db;

        public static final int shape_style_05_03=0x7f0203dc;

        public static final int shape_style_05_04=0x7f0203dd;

        public static final int shape_style_05_05=0x7f0203de;

        public static final int shape_style_05_06=0x7f0203df;

        public static final int shape_style_06_01=0x7f0203e0;

        public static final int shape_style_06_02=0x7f0203e1;

        public static final int shape_style_06_03=0x7f0203e2;

        public static final int shape_style_06_04=0x7f0203e3;

        public static final int shape_style_06_05=0x7f0203e4;

        public static final int shape_style_06_06=0x7f0203e5;

        public static final int share_icon=0x7f0203e6;

        public static final int show_actionbar_bg=0x7f0203e7;

        public static final int show_bg=0x7f0203e8;

        public static final int show_icon_bring_backward_normal=0x7f0203e9;

        public static final int show_icon_bring_forward_normal=0x7f0203ea;

        public static final int show_icon_bring_to_back_normal=0x7f0203eb;

        public static final int show_icon_bring_to_front_normal=0x7f0203ec;

        public static final int show_icon_downarrow=0x7f0203ed;

        public static final int show_icon_flow_editmode=0x7f0203ee;

        public static final int show_icon_flow_viewmode=0x7f0203ef;

        public static final int show_icon_insert_slide_quick_button=0x7f0203f0;

        public static final int show_icon_layout_slide_quick_button=0x7f0203f1;

        public static final int show_icon_leftarrow=0x7f0203f2;

        public static final int show_icon_menu_horizontal_page_scrolling=0x7f0203f3;

        public static final int show_icon_menu_note=0x7f0203f4;

        public static final int show_icon_menu_slideshow=0x7f0203f5;

        public static final int show_icon_menu_vertical_page_scrolling=0x7f0203f6;

        public static final int show_icon_multi_selection_abnormal=0x7f0203f7;

        public static final int show_icon_multi_selection_align=0x7f0203f8;

        public static final int show_icon_multi_selection_align_bottom=0x7f0203f9;

        public static final int show_icon_multi_selection_align_center=0x7f0203fa;

        public static final int show_icon_multi_selection_align_left=0x7f0203fb;

        public static final int show_icon_multi_selection_align_middle=0x7f0203fc;

        public static final int show_icon_multi_selection_align_right=0x7f0203fd;

        public static final int show_icon_multi_selection_align_top=0x7f0203fe;

        public static final int show_icon_multi_selection_distribute=0x7f0203ff;

        public static final int show_icon_multi_selection_distribute_horizontally=0x7f020400;

        public static final int show_icon_multi_selection_distribute_vertically=0x7f020401;

        public static final int show_icon_notepad_eraser=0x7f020402;

        public static final int show_icon_notepad_eraser_all=0x7f020403;

        public static final int show_icon_notepad_exit=0x7f020404;

        public static final int show_icon_notepad_highlighter=0x7f020405;

        public static final int show_icon_notepad_pen=0x7f020406;

        public static final int show_icon_notepad_pen_color=0x7f020407;

        public static final int show_icon_notepad_signpen=0x7f020408;

        public static final int show_icon_notepreview_down=0x7f020409;

        public static final int show_icon_notepreview_up=0x7f02040a;

        public static final int show_icon_quick_button_slide_note=0x7f02040b;

        public static final int show_icon_quick_button_slide_note_close=0x7f02040c;

        public static final int show_icon_quick_button_slide_note_empty=0x7f02040d;

        public static final int show_icon_rightarrow=0x7f02040e;

        public static final int show_icon_rotate=0x7f02040f;

        public static final int show_icon_rotate_horizontal=0x7f020410;

        public static final int show_icon_rotate_left90=0x7f020411;

        public static final int show_icon_rotate_right90=0x7f020412;

        public static final int show_icon_rotate_vertical=0x7f020413;

        public static final int show_icon_shape_order=0x7f020414;

        public static final int show_icon_slide_note=0x7f020415;

        public static final int show_icon_slides_handler=0x7f020416;

        public static final int show_icon_slides_handler_portrait=0x7f020417;

        public static final int show_icon_slideshow_exit=0x7f020418;

        public static final int show_icon_slideshow_menu_button=0x7f020419;

        public static final int show_icon_slideshow_menu_button_selected=0x7f02041a;

        public static final int show_icon_slideshow_next=0x7f02041b;

        public static final int show_icon_slideshow_normal=0x7f02041c;

        public static final int show_icon_slideshow_note=0x7f02041d;

        public static final int show_icon_slideshow_pen=0x7f02041e;

        public static final int show_icon_slideshow_playmovie=0x7f02041f;

        public static final int show_icon_slideshow_prev=0x7f020420;

        public static final int show_icon_slideshow_toolbar_bg=0x7f020421;

        public static final int show_icon_slideshow_toolbar_line=0x7f020422;

        public static final int show_icon_slideshow_toolbar_selected=0x7f020423;

        public static final int show_icon_slidespreview_guideline_horizontal=0x7f020424;

        public static final int show_icon_slidespreview_guideline_vertical=0x7f020425;

        public static final int show_icon_table_bandcol_normal=0x7f020426;

        public static final int show_icon_table_bandrow_normal=0x7f020427;

        public static final int show_icon_table_button=0x7f020428;

        public static final int show_icon_table_cell_col_width_normal=0x7f020429;

        public static final int show_icon_table_cell_col_width_selected=0x7f02042a;

        public static final int show_icon_table_cell_down_normal=0x7f02042b;

        public static final int show_icon_table_cell_down_selected=0x7f02042c;

        public static final int show_icon_table_cell_heighthandler=0x7f02042d;

        public static final int show_icon_table_cell_left_normal=0x7f02042e;

        public static final int show_icon_table_cell_left_selected=0x7f02042f;

        public static final int show_icon_table_cell_multi_selector=0x7f020430;

        public static final int show_icon_table_cell_right_normal=0x7f020431;

        public static final int show_icon_table_cell_right_selected=0x7f020432;

        public static final int show_icon_table_cell_row_height_normal=0x7f020433;

        public static final int show_icon_table_cell_row_height_selected=0x7f020434;

        public static final int show_icon_table_cell_up_normal=0x7f020435;

        public static final int show_icon_table_cell_up_selected=0x7f020436;

        public static final int show_icon_table_cell_widthhandler=0x7f020437;

        public static final int show_icon_table_firstcol_normal=0x7f020438;

        public static final int show_icon_table_firstrow_normal=0x7f020439;

        public static final int show_icon_table_format_normal=0x7f02043a;

        public static final int show_icon_table_lastcol_normal=0x7f02043b;

        public static final int show_icon_table_lastrow_normal=0x7f02043c;

        public static final int show_icon_table_properties=0x7f02043d;

        public static final int show_icon_tool_edit_text=0x7f02043e;

        public static final int show_icon_tool_format_picture_normal=0x7f02043f;

        public static final int show_icon_tool_insert_text_box=0x7f020440;

        public static final int show_icon_uparrow=0x7f020441;

        public static final int show_indicator_animation=0x7f020442;

        public static final int show_indicator_hyperlink=0x7f020443;

        public static final int show_memo_bg_pattern=0x7f020444;

        public static final int show_memo_top_pattern=0x7f020445;

        public static final int show_quick_btn_hover=0x7f020446;

        public static final int show_quick_btn_normal=0x7f020447;

        public static final int show_quick_btn_separator=0x7f020448;

        public static final int show_quick_btn_shadow=0x7f020449;

        public static final int show_quick_button=0x7f02044a;

        public static final int show_selector_slideshow_menu_button=0x7f02044b;

        public static final int show_slides_background_top_shadow=0x7f02044c;

        public static final int show_slides_bg=0x7f02044d;

        public static final int show_slides_bg_left_shadow_portrait=0x7f02044e;

        public static final int show_slides_bg_portrait=0x7f02044f;

        public static final int show_slides_bg_right_shadow_portrait=0x7f020450;

        public static final int show_slides_border_shadow=0x7f020451;

        public static final int show_slides_border_shadow_portrait=0x7f020452;

        public static final int show_slides_selection=0x7f020453;

        public static final int show_slides_selection_portrait=0x7f020454;

        public static final int show_slidespreview_reorderview_border=0x7f020455;

        public static final int show_spopup_button=0x7f020456;

        public static final int show_transition_effect_01=0x7f020457;

        public static final int show_transition_effect_02=0x7f020458;

        public static final int show_transition_effect_03=0x7f020459;

        public static final int show_transition_effect_04=0x7f02045a;

        public static final int show_transition_effect_05=0x7f02045b;

        public static final int show_transition_effect_06=0x7f02045c;

        public static final int show_transition_effect_07=0x7f02045d;

        public static final int show_transition_effect_08=0x7f02045e;

        public static final int show_transition_effect_09=0x7f02045f;

        public static final int show_transition_effect_10=0x7f020460;

        public static final int show_transition_effect_11=0x7f020461;

        public static final int show_transition_effect_12=0x7f020462;

        public static final int show_transition_effect_13=0x7f020463;

        public static final int show_transition_effect_14=0x7f020464;

        public static final int show_transition_effect_15=0x7f020465;

        public static final int show_transition_effect_16=0x7f020466;

        public static final int show_transition_effect_17=0x7f020467;

        public static final int show_transition_effect_18=0x7f020468;

        public static final int show_transition_effect_19=0x7f020469;

        public static final int show_transition_effect_20=0x7f02046a;

        public static final int show_transition_effect_21=0x7f02046b;

        public static final int show_transition_effect_22=0x7f02046c;

        public static final int show_transition_effect_23=0x7f02046d;

        public static final int show_transition_effect_24=0x7f02046e;

        public static final int sp_bg_bottom_line_write=0x7f02046f;

        public static final int sp_bg_bottom_write=0x7f020470;

        public static final int sp_bottom_bar_bg=0x7f020471;

        public static final int sp_btn_align_center=0x7f020472;

        public static final int sp_btn_align_justify_selected=0x7f020473;

        public static final int sp_btn_align_left=0x7f020474;

        public static final int sp_btn_align_menu=0x7f020475;

        public static final int sp_btn_align_normal=0x7f020476;

        public static final int sp_btn_align_right=0x7f020477;

        public static final int sp_btn_decrease_indent=0x7f020478;

        public static final int sp_btn_font_allcaps_normal=0x7f020479;

        public static final int sp_btn_font_bold_normal=0x7f02047a;

        public static final int sp_btn_font_color=0x7f02047b;

        public static final int sp_btn_font_droplist=0x7f02047c;

        public static final int sp_btn_font_emboss_normal=0x7f02047d;

        public static final int sp_btn_font_engrave_normal=0x7f02047e;

        public static final int sp_btn_font_italic_normal=0x7f02047f;

        public static final int sp_btn_font_normal=0x7f020480;

        public static final int sp_btn_font_outline_normal=0x7f020481;

        public static final int sp_btn_font_shadow_normal=0x7f020482;

        public static final int sp_btn_font_size=0x7f020483;

        public static final int sp_btn_font_smallcaps_normal=0x7f020484;

        public static final int sp_btn_font_strikethrough_normal=0x7f020485;

        public static final int sp_btn_font_style=0x7f020486;

        public static final int sp_btn_font_subscript_normal=0x7f020487;

        public static final int sp_btn_font_superscript_normal=0x7f020488;

        public static final int sp_btn_font_underline_normal=0x7f020489;

        public static final int sp_btn_increase_indent=0x7f02048a;

        public static final int sp_btn_list_numberings=0x7f02048b;

        public static final int sp_btn_more=0x7f02048c;

        public static final int sp_btn_more_normal=0x7f02048d;

        public static final int sp_btn_more_selected=0x7f02048e;

        public static final int sp_btn_object_normal=0x7f02048f;

        public static final int sp_btn_redo=0x7f020490;

        public static final int sp_btn_redo_normal=0x7f020491;

        public static final int sp_btn_redo_selected=0x7f020492;

        public static final int sp_btn_save=0x7f020493;

        public static final int sp_btn_save_normal=0x7f020494;

        public static final int sp_btn_save_selected=0x7f020495;

        public static final int sp_btn_shape_property_normal=0x7f020496;

        public static final int sp_btn_spopup=0x7f020497;

        public static final int sp_btn_spopup_normal=0x7f020498;

        public static final int sp_btn_spopup_selected=0x7f020499;

        public static final int sp_btn_undo=0x7f02049a;

        public static final int sp_btn_undo_normal=0x7f02049b;

        public static final int sp_btn_undo_selected=0x7f02049c;

        public static final int sp_button_color=0x7f02049d;

        public static final int sp_button_pressed=0x7f02049e;

        public static final int sp_button_selected=0x7f02049f;

        public static final int sp_button_size_left_nomal=0x7f0204a0;

        public static final int sp_button_size_left_pressed=0x7f0204a1;

        public static final int sp_button_size_right_nomal=0x7f0204a2;

        public static final int sp_button_size_right_pressed=0x7f0204a3;

        public static final int sp_chooser_arrow=0x7f0204a4;

        public static final int sp_chooser_bg=0x7f0204a5;

        public static final int sp_chooser_shadow_left=0x7f0204a6;

        public static final int sp_depth_chooser_bg=0x7f0204a7;

        public static final int sp_depth_top_shadow=0x7f0204a8;

        public static final int sp_grid_bg=0x7f0204a9;

        public static final int sp_grid_pressed=0x7f0204aa;

        public static final int sp_grid_seleted=0x7f0204ab;

        public static final int sp_groupitem_bg=0x7f0204ac;

        public static final int sp_insert_chart=0x7f0204ad;

        public static final int sp_insert_draw=0x7f0204ae;

        public static final int sp_insert_fromcamera=0x7f0204af;

        public static final int sp_insert_fromgallery=0x7f0204b0;

        public static final int sp_insert_linecolor=0x7f0204b1;

        public static final int sp_insert_paint=0x7f0204b2;

        public static final int sp_insert_shape=0x7f0204b3;

        public static final int sp_insert_table=0x7f0204b4;

        public static final int sp_line_shape=0x7f0204b5;

        public static final int sp_line_style=0x7f0204b6;

        public static final int sp_line_thick=0x7f0204b7;

        public static final int sp_list_seleted=0x7f0204b8;

        public static final int sp_listcheckchooser_bg=0x7f0204b9;

        public static final int sp_listcheckitem_bg=0x7f0204ba;

        public static final int sp_listitem_font_size_decrease_normal=0x7f0204bb;

        public static final int sp_listitem_font_size_increase_normal=0x7f0204bc;

        public static final int sp_menu_bar_bg_line_write=0x7f0204bd;

        public static final int sp_menu_bar_bg_write=0x7f0204be;

        public static final int sp_menu_bar_button_pressed=0x7f0204bf;

        public static final int sp_menu_bar_button_selected=0x7f0204c0;

        public static final int sp_menu_bar_close=0x7f0204c1;

        public static final int sp_menu_bar_docking=0x7f0204c2;

        public static final int sp_menu_bar_pin=0x7f0204c3;

        public static final int sp_menu_bar_selected=0x7f0204c4;

        public static final int sp_menu_bar_undocking=0x7f0204c5;

        public static final int sp_note_background_pattern=0x7f0204c6;

        public static final int sp_note_background_top_pattern=0x7f0204c7;

        public static final int sp_numberpicker_button=0x7f0204c8;

        public static final int sp_numberpicker_button_left_bg=0x7f0204c9;

        public static final int sp_numberpicker_button_right_bg=0x7f0204ca;

        public static final int sp_shadow_left=0x7f0204cb;

        public static final int sp_shadow_left_bottom=0x7f0204cc;

        public static final int sp_shadow_left_middle=0x7f0204cd;

        public static final int sp_shadow_left_top=0x7f0204ce;

        public static final int sp_shadow_right=0x7f0204cf;

        public static final int sp_shadow_right_bottom=0x7f0204d0;

        public static final int sp_shadow_right_middle=0x7f0204d1;

        public static final int sp_shadow_right_top=0x7f0204d2;

        public static final int sp_submenu_icon_check_pressed=0x7f0204d3;

        public static final int sp_submenu_icon_check_selected=0x7f0204d4;

        public static final int sp_submenu_icon_text_color=0x7f0204d5;

        public static final int sp_submenu_icon_text_list=0x7f0204d6;

        public static final int sp_submenu_icon_text_size=0x7f0204d7;

        public static final int sp_submenu_icon_text_style=0x7f0204d8;

        public static final int sp_tabactionbutton_bg=0x7f0204d9;

        public static final int sp_textitem_bg=0x7f0204da;

        public static final int sp_textitem_bg_pressed=0x7f0204db;

        public static final int sp_write_btn_column_left=0x7f0204dc;

        public static final int sp_write_btn_column_menu=0x7f0204dd;

        public static final int sp_write_btn_column_right=0x7f0204de;

        public static final int sp_write_btn_column_single=0x7f0204df;

        public static final int sp_write_btn_column_triple=0x7f0204e0;

        public static final int sp_write_btn_column_twin_selected=0x7f0204e1;

        public static final int sp_write_btn_font_underline=0x7f0204e2;

        public static final int sp_write_btn_font_underline_color_normal=0x7f0204e3;

        public static final int sp_write_btn_linespacing_1=0x7f0204e4;

        public static final int sp_write_btn_linespacing_1_5=0x7f0204e5;

        public static final int sp_write_btn_linespacing_2=0x7f0204e6;

        public static final int sp_write_btn_linespacing_3=0x7f0204e7;

        public static final int sp_write_btn_linespacing_menu=0x7f0204e8;

        public static final int sp_write_btn_list_bullets=0x7f0204e9;

        public static final int sp_write_btn_textstyle_menu=0x7f0204ea;

        public static final int specialcolor_normal=0x7f0204eb;

        public static final int specialcolor_selected=0x7f0204ec;

        public static final int spinner_background_holo=0x7f0204ed;

        public static final int spinner_default_holo_dark=0x7f0204ee;

        public static final int spinner_disabled_holo_dark=0x7f0204ef;

        public static final int spinner_focused_holo_dark=0x7f0204f0;

        public static final int spinner_pressed_holo_dark=0x7f0204f1;

        public static final int spopup_actionbar_bg=0x7f0204f2;

        public static final int spopup_actionbar_bg_calc=0x7f0204f3;

        public static final int spopup_actionbar_bg_show=0x7f0204f4;

        public static final int spopup_actionbar_hover=0x7f0204f5;

        public static final int spopup_actionbar_hover_calc=0x7f0204f6;

        public static final int spopup_actionbar_hover_show=0x7f0204f7;

        public static final int spopup_bg=0x7f0204f8;

        public static final int spopup_bg_calc=0x7f0204f9;

        public static final int spopup_bg_show=0x7f0204fa;

        public static final int spopup_btn_slider=0x7f0204fb;

        public static final int spopup_btn_specialcolor=0x7f0204fc;

        public static final int spopup_btn_specialcolor_calc=0x7f0204fd;

        public static final int spopup_btn_specialcolor_show=0x7f0204fe;

        public static final int spopup_button_hover=0x7f0204ff;

        public static final int spopup_button_hover_calc=0x7f020500;

        public static final int spopup_button_hover_show=0x7f020501;

        public static final int spopup_button_normal=0x7f020502;

        public static final int spopup_button_normal_calc=0x7f020503;

        public static final int spopup_button_normal_show=0x7f020504;

        public static final int spopup_button_selected=0x7f020505;

        public static final int spopup_button_selected_calc=0x7f020506;

        public static final int spopup_button_selected_show=0x7f020507;

        public static final int spopup_chart_property=0x7f020508;

        public static final int spopup_fold_button=0x7f020509;

        public static final int spopup_fold_button_calc=0x7f02050a;

        public static final int spopup_fold_button_hover=0x7f02050b;

        public static final int spopup_fold_button_hover_calc=0x7f02050c;

        public static final int spopup_fold_button_hover_show=0x7f02050d;

        public static final int spopup_fold_button_show=0x7f02050e;

        public static final int spopup_ic_brightness0=0x7f02050f;

        public static final int spopup_ic_brightness100=0x7f020510;

        public static final int spopup_ic_opacity0=0x7f020511;

        public static final int spopup_ic_opacity100=0x7f020512;

        public static final int spopup_ic_recentcolor=0x7f020513;

        public static final int spopup_insert_chart=0x7f020514;

        public static final int spopup_landscape_shadow=0x7f020515;

        public static final int spopup_menu_bar_bg=0x7f020516;

        public static final int spopup_menu_bar_down=0x7f020517;

        public static final int spopup_menu_bar_up=0x7f020518;

        public static final int spopup_portrait_shadow=0x7f020519;

        public static final int spopup_shadow=0x7f02051a;

        public static final int spopup_tab_bg=0x7f02051b;

        public static final int spopup_tab_bg_calc=0x7f02051c;

        public static final int spopup_tab_bg_hover=0x7f02051d;

        public static final int spopup_tab_bg_hover_calc=0x7f02051e;

        public static final int spopup_tab_bg_hover_show=0x7f02051f;

        public static final int spopup_tab_bg_show=0x7f020520;

        public static final int spopup_tab_btn_bg=0x7f020521;

        public static final int spopup_unfold_button=0x7f020522;

        public static final int spopup_unfold_button_calc=0x7f020523;

        public static final int spopup_unfold_button_hover=0x7f020524;

        public static final int spopup_unfold_button_hover_calc=0x7f020525;

        public static final int spopup_unfold_button_hover_show=0x7f020526;

        public static final int spopup_unfold_button_show=0x7f020527;

        public static final int tab_colorchooser_natural=0x7f020528;

        public static final int tab_colorchooser_standard=0x7f020529;

        public static final int template_bg=0x7f02052a;

        public static final int template_bg_show=0x7f02052b;

        public static final int template_default_thumbnail=0x7f02052c;

        public static final int template_download_all=0x7f02052d;

        public static final int template_download_all_calc=0x7f02052e;

        public static final int template_download_all_show=0x7f02052f;

        public static final int template_more=0x7f020530;

        public static final int template_new_calc=0x7f020531;

        public static final int template_new_show=0x7f020532;

        public static final int template_new_write=0x7f020533;

        public static final int text_select_handle_left=0x7f020534;

        public static final int text_select_handle_right=0x7f020535;

        public static final int textfield_formula=0x7f020536;

        public static final int tfonline_login_logo=0x7f020537;

        public static final int tfp_arrow_down=0x7f020538;

        public static final int tfp_arrow_left=0x7f020539;

        public static final int tfp_arrow_right=0x7f02053a;

        public static final int tfp_arrow_up=0x7f02053b;

        public static final int tfp_btn_annot_close=0x7f02053c;

        public static final int tfp_btn_annot_selected=0x7f02053d;

        public static final int tfp_btn_annot_tools=0x7f02053e;

        public static final int tfp_btn_background=0x7f02053f;

        public static final int tfp_btn_comments=0x7f020540;

        public static final int tfp_btn_draw_arrow=0x7f020541;

        public static final int tfp_btn_draw_freehand=0x7f020542;

        public static final int tfp_btn_draw_line=0x7f020543;

        public static final int tfp_btn_draw_oval=0x7f020544;

        public static final int tfp_btn_draw_rectangle=0x7f020545;

        public static final int tfp_btn_draw_textbox=0x7f020546;

        public static final int tfp_btn_edit=0x7f020547;

        public static final int tfp_btn_edit_disabled=0x7f020548;

        public static final int tfp_btn_edit_enabled=0x7f020549;

        public static final int tfp_btn_hover=0x7f02054a;

        public static final int tfp_btn_search=0x7f02054b;

        public static final int tfp_btn_search_close=0x7f02054c;

        public static final int tfp_btn_search_next=0x7f02054d;

        public static final int tfp_btn_search_next_disabled=0x7f02054e;

        public static final int tfp_btn_search_next_enabled=0x7f02054f;

        public static final int tfp_btn_search_prev=0x7f020550;

        public static final int tfp_btn_search_prev_disabled=0x7f020551;

        public static final int tfp_btn_search_prev_enabled=0x7f020552;

        public static final int tfp_btn_speak_now=0x7f020553;

        public static final int tfp_cur_select_text=0x7f020554;

        public static final int tfp_ic_app=0x7f020555;

        public static final int tfp_ic_comment_arrow=0x7f020556;

        public static final int tfp_ic_comment_callout=0x7f020557;

        public static final int tfp_ic_comment_cloud=0x7f020558;

        public static final int tfp_ic_comment_line=0x7f020559;

        public static final int tfp_ic_comment_oval=0x7f02055a;

        public static final int tfp_ic_comment_pencil=0x7f02055b;

        public static final int tfp_ic_comment_polygon=0x7f02055c;

        public static final int tfp_ic_comment_polygon_line=0x7f02055d;

        public static final int tfp_ic_comment_rectangle=0x7f02055e;

        public static final int tfp_ic_comment_stamp=0x7f02055f;

        public static final int tfp_ic_comment_sticky_note=0x7f020560;

        public static final int tfp_ic_comment_text_box=0x7f020561;

        public static final int tfp_ic_comment_text_edit=0x7f020562;

        public static final int tfp_ic_list_collapse=0x7f020563;

        public static final int tfp_ic_list_expand=0x7f020564;

        public static final int tfp_ic_menu_bookmarks=0x7f020565;

        public static final int tfp_ic_menu_brightness=0x7f020566;

        public static final int tfp_ic_menu_display_mode=0x7f020567;

        public static final int tfp_ic_menu_file=0x7f020568;

        public static final int tfp_ic_menu_go_to_page=0x7f020569;

        public static final int tfp_ic_menu_page_scrolling_horizontal=0x7f02056a;

        public static final int tfp_ic_menu_page_scrolling_vertical=0x7f02056b;

        public static final int tfp_ic_menu_page_view=0x7f02056c;

        public static final int tfp_ic_menu_print=0x7f02056d;

        public static final int tfp_ic_menu_properties=0x7f02056e;

        public static final int tfp_ic_menu_reading_view=0x7f02056f;

        public static final int tfp_ic_menu_save=0x7f020570;

        public static final int tfp_ic_menu_save_as=0x7f020571;

        public static final int tfp_ic_menu_send=0x7f020572;

        public static final int tfp_ic_menu_view_page=0x7f020573;

        public static final int tfp_ic_menu_view_reading=0x7f020574;

        public static final int tfp_ic_menu_zoom=0x7f020575;

        public static final int tfp_land_thumb_background=0x7f020576;

        public static final int tfp_land_thumb_background_shadow=0x7f020577;

        public static final int tfp_land_thumb_bottom_shadow=0x7f020578;

        public static final int tfp_land_thumb_hover=0x7f020579;

        public static final int tfp_list_selected=0x7f02057a;

        public static final int tfp_port_thumb_background=0x7f02057b;

        public static final int tfp_port_thumb_background_shadow=0x7f02057c;

        public static final int tfp_port_thumb_hover=0x7f02057d;

        public static final int tfp_port_thumb_left_shadow=0x7f02057e;

        public static final int tfp_port_thumb_right_shadow=0x7f02057f;

        public static final int tfp_render_background=0x7f020580;

        public static final int tfp_shape_search_bar_background=0x7f020581;

        public static final int tfp_text_select_handle_left=0x7f020582;

        public static final int tfp_text_select_handle_right=0x7f020583;

        public static final int tfp_title_background=0x7f020584;

        public static final int tfp_title_shadow=0x7f020585;

        public static final int tfserver_login_logo=0x7f020586;

        public static final int title_google=0x7f020587;

        public static final int title_icon=0x7f020588;

        public static final int title_intro=0x7f020589;

        public static final int title_mydocs=0x7f02058a;

        public static final int title_onlinedocs=0x7f02058b;

        public static final int toolbar_background=0x7f02058c;

        public static final int toolbar_selector=0x7f02058d;

        public static final int top_01=0x7f02058e;

        public static final int top_02_land=0x7f02058f;

        public static final int top_menu_button_bg=0x7f020590;

        public static final int top_menu_button_normal=0x7f020591;

        public static final int top_menu_button_pressed=0x7f020592;

        public static final int touchcolorbuttonshape=0x7f020593;

        public static final int tracker_handler_resize=0x7f020594;

        public static final int tracker_handler_rotation=0x7f020595;

        public static final int tts=0x7f020596;

        public static final int tts_play=0x7f020597;

        public static final int tts_stop=0x7f020598;

        public static final int up=0x7f020599;

        public static final int write_about=0x7f02059a;

        public static final int write_background_color=0x7f020623;

        public static final int write_background_landscape=0x7f02059b;

        public static final int write_background_portrait=0x7f02059c;

        public static final int write_btn_begin_dimmed=0x7f02059d;

        public static final int write_btn_begin_normal=0x7f02059e;

        public static final int write_btn_begin_selected=0x7f02059f;

        public static final int write_btn_bookmark=0x7f0205a0;

        public static final int write_btn_column=0x7f0205a1;

        public static final int write_btn_column_left=0x7f0205a2;

        public static final int write_btn_column_left_normal=0x7f0205a3;

        public static final int write_btn_column_left_selected=0x7f0205a4;

        public static final int write_btn_column_right=0x7f0205a5;

        public static final int write_btn_column_right_normal=0x7f0205a6;

        public static final int write_btn_column_right_selected=0x7f0205a7;

        public static final int write_btn_column_single=0x7f0205a8;

        public static final int write_btn_column_single_normal=0x7f0205a9;

        public static final int write_btn_column_single_selected=0x7f0205aa;

        public static final int write_btn_column_triple=0x7f0205ab;

        public static final int write_btn_column_triple_normal=0x7f0205ac;

        public static final int write_btn_column_triple_selected=0x7f0205ad;

        public static final int write_btn_column_twin=0x7f0205ae;

        public static final int write_btn_column_twin_normal=0x7f0205af;

        public static final int write_btn_column_twin_selected=0x7f0205b0;

        public static final int write_btn_decrease_indent=0x7f0205b1;

        public static final int write_btn_end_dimmed=0x7f0205b2;

        public static final int write_btn_end_normal=0x7f0205b3;

        public static final int write_btn_end_selected=0x7f0205b4;

        public static final int write_btn_increase_indent=0x7f0205b5;

        public static final int write_btn_linespacing=0x7f0205b6;

        public static final int write_btn_linespacing_1=0x7f0205b7;

        public static final int write_btn_linespacing_1_5=0x7f0205b8;

        public static final int write_btn_linespacing_1_5_normal=0x7f0205b9;

        public static final int write_btn_linespacing_1_5_selected=0x7f0205ba;

        public static final int write_btn_linespacing_1_normal=0x7f0205bb;

        public static final int write_btn_linespacing_1_selected=0x7f0205bc;

        public static final int write_btn_linespacing_2=0x7f0205bd;

        public static final int write_btn_linespacing_2_normal=0x7f0205be;

        public static final int write_btn_linespacing_2_selected=0x7f0205bf;

        public static final int write_btn_linespacing_3=0x7f0205c0;

        public static final int write_btn_linespacing_3_normal=0x7f0205c1;

        public static final int write_btn_linespacing_3_selected=0x7f0205c2;

        public static final int write_btn_list_bullet_circle=0x7f0205c3;

        public static final int write_btn_list_bullet_circle_normal=0x7f0205c4;

        public static final int write_btn_list_bullet_circle_selected=0x7f0205c5;

        public static final int write_btn_list_bullet_empty_circle=0x7f0205c6;

        public static final int write_btn_list_bullet_empty_circle_normal=0x7f0205c7;

        public static final int write_btn_list_bullet_empty_circle_selected=0x7f0205c8;

        public static final int write_btn_list_bullet_square=0x7f0205c9;

        public static final int write_btn_list_bullet_square_normal=0x7f0205ca;

        public static final int write_btn_list_bullet_square_selected=0x7f0205cb;

        public static final int write_btn_list_bullets=0x7f0205cc;

        public static final int write_btn_list_none=0x7f0205cd;

        public static final int write_btn_list_none_normal=0x7f0205ce;

        public static final int write_btn_list_none_selected=0x7f0205cf;

        public static final int write_btn_list_selection=0x7f0205d0;

        public static final int write_btn_next_dimmed=0x7f0205d1;

        public static final int write_btn_next_normal=0x7f0205d2;

        public static final int write_btn_next_selected=0x7f0205d3;

        public static final int write_btn_paragraph=0x7f0205d4;

        public static final int write_btn_paragraph_normal=0x7f0205d5;

        public static final int write_btn_prev_dimmed=0x7f0205d6;

        public static final int write_btn_prev_normal=0x7f0205d7;

        public static final int write_btn_prev_selected=0x7f0205d8;

        public static final int write_btn_text_style=0x7f0205d9;

        public static final int write_btn_tts_stop=0x7f0205da;

        public static final int write_btn_tts_stop_normal=0x7f0205db;

        public static final int write_btn_tts_stop_selected=0x7f0205dc;

        public static final int write_btn_underline=0x7f0205dd;

        public static final int write_btn_underline_color=0x7f0205de;

        public static final int write_btn_underline_dash=0x7f0205df;

        public static final int write_btn_underline_dashdot=0x7f0205e0;

        public static final int write_btn_underline_dashdotdot=0x7f0205e1;

        public static final int write_btn_underline_dashdotthick=0x7f0205e2;

        public static final int write_btn_underline_dashthick=0x7f0205e3;

        public static final int write_btn_underline_dot=0x7f0205e4;

        public static final int write_btn_underline_dotdotthick=0x7f0205e5;

        public static final int write_btn_underline_dotthick=0x7f0205e6;

        public static final int write_btn_underline_double=0x7f0205e7;

        public static final int write_btn_underline_doublewave=0x7f0205e8;

        public static final int write_btn_underline_longdash=0x7f0205e9;

        public static final int write_btn_underline_longdasthick=0x7f0205ea;

        public static final int write_btn_underline_single=0x7f0205eb;

        public static final int write_btn_underline_thick=0x7f0205ec;

        public static final int write_btn_underline_wave=0x7f0205ed;

        public static final int write_btn_underline_wavethick=0x7f0205ee;

        public final static int write_btn_viewmode = 0x7f0205ef;

        public final static int write_btn_write_keyboard = 0x7f0205f0;

        public final static int write_btn_write_keyboard_disable = 0x7f0205f1;

        public final static int write_btn_write_keyboard_normal = 0x7f0205f2;

        public final static int write_btn_write_keyboard_selected = 0x7f0205f3;

        public final static int write_display_mode = 0x7f0205f4;

        public final static int write_edit = 0x7f0205f5;

        public final static int write_file = 0x7f0205f6;

        public final static int write_find = 0x7f0205f7;

        public final static int write_format_toolbar_align_center = 0x7f0205f8;

        public final static int write_format_toolbar_align_justified = 0x7f0205f9;

        public final static int write_format_toolbar_align_left = 0x7f0205fa;

        public final static int write_format_toolbar_align_right = 0x7f0205fb;

        public final static int write_format_toolbar_bg = 0x7f0205fc;

        public final static int write_format_toolbar_bold = 0x7f0205fd;

        public final static int write_format_toolbar_btn = 0x7f0205fe;

        public final static int write_format_toolbar_btn_normal = 0x7f0205ff;

        public final static int write_format_toolbar_btn_selected = 0x7f020600;

        public final static int write_format_toolbar_bullets = 0x7f020601;

        public final static int write_format_toolbar_button_fold = 0x7f020602;

        public final static int write_format_toolbar_button_unfold = 0x7f020603;

        public final static int write_format_toolbar_decrease = 0x7f020604;

        public final static int write_format_toolbar_decrease_indent = 0x7f020605;

        public final static int write_format_toolbar_increase = 0x7f020606;

        public final static int write_format_toolbar_increase_indent = 0x7f020607;

        public final static int write_format_toolbar_italic = 0x7f020608;

        public final static int write_format_toolbar_left_fadeout = 0x7f020609;

        public final static int write_format_toolbar_numbering = 0x7f02060a;

        public final static int write_format_toolbar_right_fadeout = 0x7f02060b;

        public final static int write_format_toolbar_separate = 0x7f02060c;

        public final static int write_format_toolbar_shadow = 0x7f02060d;

        public final static int write_format_toolbar_spin_center = 0x7f02060e;

        public final static int write_format_toolbar_spin_left = 0x7f02060f;

        public final static int write_format_toolbar_spin_left_normal = 0x7f020610;

        public final static int write_format_toolbar_spin_left_selected = 0x7f020611;

        public final static int write_format_toolbar_spin_right = 0x7f020612;

        public final static int write_format_toolbar_spin_right_normal = 0x7f020613;

        public final static int write_format_toolbar_spin_right_selected = 0x7f020614;

        public final static int write_format_toolbar_underline = 0x7f020615;

        public final static int write_hd_btn_begin = 0x7f020616;

        public final static int write_hd_btn_end = 0x7f020617;

        public final static int write_hd_btn_next = 0x7f020618;

        public final static int write_hd_btn_prev = 0x7f020619;

        public final static int write_menu_display_mode = 0x7f02061a;

        public final static int write_pagenavigation_symbol = 0x7f02061b;

        public final static int write_preferences = 0x7f02061c;

        public final static int write_scrollbar_thumb_horizontal = 0x7f02061d;

        public final static int write_scrollbar_thumb_vertical = 0x7f02061e;

        public final static int write_top_shadow = 0x7f02061f;

        public final static int write_view = 0x7f020620;

        public final static int write_zoom = 0x7f020621;

    }
    public static final class dimen {

        public final static int actionbar_height = 0x7f080012;

        public final static int actionbar_icon_size = 0x7f08000c;

        public final static int actionbar_item_height = 0x7f08000e;

        public final static int actionbar_item_icon_height = 0x7f080045;

        public final static int actionbar_item_icon_width = 0x7f080044;

        public final static int actionbar_item_width = 0x7f08000d;

        public final static int actionbar_landscape_item_right_margin = 0x7f080005;

        public final static int actionbar_left_edge_margin = 0x7f080002;

        public final static int actionbar_portrait_item_right_margin = 0x7f080004;

        public final static int actionbar_right_edge_margin = 0x7f080003;

        public final static int actionbar_title_image_left_margin = 0x7f080000;

        public final static int actionbar_title_image_right_margin = 0x7f080001;

        public final static int actionbar_toggle_button_width = 0x7f08000f;

        public final static int button_minWidth = 0x7f080013;

        public final static int calc_calc_marker_width = 0x7f080138;

        public final static int calc_candidate_font_height = 0x7f080130;

        public final static int calc_candidate_vertical_padding = 0x7f080131;

        public final static int calc_formula_bar_height = 0x7f080132;

        public final static int calc_formula_button_left_magrin = 0x7f080133;

        public final static int calc_formula_button_right_magrin = 0x7f080134;

        public final static int calc_formula_done_left_magrin = 0x7f080135;

        public final static int calc_formula_done_right_magrin = 0x7f080136;

        public final static int calc_formula_textfield_height = 0x7f080137;

        public final static int calc_hpadding_first = 0x7f08012c;

        public final static int calc_hpadding_other = 0x7f080128;

        public final static int calc_hpadding_select = 0x7f080127;

        public final static int calc_key_height = 0x7f08012e;

        public final static int calc_key_height_land = 0x7f08012f;

        public final static int calc_marker_height = 0x7f080139;

        public final static int calc_rpadding_other = 0x7f08012a;

        public final static int calc_rpadding_select = 0x7f080129;

        public final static int calc_tab_first_hpadding = 0x7f08012d;

        public final static int calc_tab_fixedNewButtonWidth = 0x7f080121;

        public final static int calc_tab_fixedWidth = 0x7f080122;

        public final static int calc_tab_font_height = 0x7f080125;

        public final static int calc_tab_font_select_height = 0x7f080126;

        public final static int calc_tab_height = 0x7f080124;

        public final static int calc_tab_minWidth = 0x7f080120;

        public final static int calc_tab_overlap_width = 0x7f080123;

        public final static int calc_vpadding = 0x7f08012b;

        public final static int caption_arrow_size = 0x7f08002b;

        public final static int captionbar_height = 0x7f08002a;

        public final static int captionbar_width = 0x7f080029;

        public final static int color_chooser_button_height = 0x7f08004b;

        public final static int color_chooser_button_width = 0x7f08004a;

        public final static int color_chooser_item_gap = 0x7f08002d;

        public final static int color_chooser_item_size = 0x7f08002c;

        public final static int color_view_bottom_padding = 0x7f08003a;

        public final static int color_view_height = 0x7f080037;

        public final static int color_view_height_in_popup = 0x7f080043;

        public final static int color_view_side_padding = 0x7f080038;

        public final static int color_view_side_padding_on_actionbar = 0x7f08003b;

        public final static int color_view_top_bottom_padding_on_actionbar = 0x7f08003c;

        public final static int color_view_top_padding = 0x7f080039;

        public final static int color_view_width = 0x7f080036;

        public final static int color_view_width_in_popup = 0x7f080042;

        public final static int colorchooser_button_font_size = 0x7f080085;

        public final static int colorchooser_button_gap = 0x7f080084;

        public final static int colorchooser_button_height = 0x7f080083;

        public final static int colorchooser_button_padding = 0x7f08008e;

        public final static int colorchooser_button_width = 0x7f080082;

        public final static int colorchooser_color_container_gap = 0x7f080086;

        public final static int colorchooser_color_item_border = 0x7f08008c;

        public final static int colorchooser_color_item_height = 0x7f080090;

        public final static int colorchooser_color_item_width = 0x7f08008f;

        public final static int colorchooser_color_palette_height = 0x7f080094;

        public final static int colorchooser_color_palette_width = 0x7f080093;

        public final static int colorchooser_color_preview_height = 0x7f080096;

        public final static int colorchooser_color_preview_outline_corner = 0x7f080097;

        public final static int colorchooser_color_preview_width = 0x7f080095;

        public final static int colorchooser_control_height_gap = 0x7f080081;

        public final static int colorchooser_recent_color_border_width = 0x7f08008d;

        public final static int colorchooser_recent_color_icon_size = 0x7f0800a6;

        public final static int colorchooser_recent_color_item_gap = 0x7f080087;

        public final static int colorchooser_recent_color_item_gap_horizontal = 0x7f080089;

        public final static int colorchooser_recent_color_item_gap_vertical = 0x7f080088;

        public final static int colorchooser_recent_color_item_height = 0x7f080092;

        public final static int colorchooser_recent_color_item_width = 0x7f080091;

        public final static int colorchooser_seekbar_icon_size = 0x7f0800a7;

        public final static int colorchooser_seekbar_width = 0x7f080098;

        public final static int colorchooser_slidebar_item_gap = 0x7f08008b;

        public final static int colorchooser_toolbar_gap_horizontal = 0x7f08008a;

        public final static int contextmenu_arrow_half_width_pixel = 0x7f080020;

        public final static int contextmenu_arrow_hegiht_pixel = 0x7f080021;

        public final static int contextmenu_height = 0x7f08001c;

        public final static int contextmenu_horizontal_padding = 0x7f08001d;

        public final static int contextmenu_vertical_padding = 0x7f08001e;

        public final static int contextmenubutton_minimum_width = 0x7f080022;

        public final static int depthList_favorite_item_height = 0x7f0800f4;

        public final static int depthList_item_height = 0x7f0800f6;

        public final static int depthList_item_width = 0x7f0800f5;

        public final static int depth_arrow_size = 0x7f080028;

        public final static int dictionary_height = 0x7f08003e;

        public final static int dictionary_width = 0x7f08003d;

        public final static int directory_chooser_dialog_height = 0x7f0800ef;

        public final static int directory_chooser_dialog_width = 0x7f0800ee;

        public final static int gallery_item_width = 0x7f0800f3;

        public final static int item_auto_shape_size = 0x7f08004f;

        public final static int item_format_toolbar_icon_height = 0x7f080053;

        public final static int item_format_toolbar_icon_width = 0x7f080052;

        public final static int item_format_toolbar_spinner_icon_height = 0x7f080055;

        public final static int item_format_toolbar_spinner_icon_width = 0x7f080054;

        public final static int item_height = 0x7f080056;

        public final static int item_horizontal_padding = 0x7f08003f;

        public final static int item_icon_height = 0x7f080041;

        public final static int item_icon_width = 0x7f080040;

        public final static int item_image_group_icon_height = 0x7f080049;

        public final static int item_image_group_icon_width = 0x7f080048;

        public final static int item_image_icon_height = 0x7f080047;

        public final static int item_image_icon_width = 0x7f080046;

        public final static int item_spinner_icon_height = 0x7f080051;

        public final static int item_spinner_icon_width = 0x7f080050;

        public final static int item_vertical_padding = 0x7f08001f;

        public final static int keyboard_button_height = 0x7f080058;

        public final static int keyboard_button_width = 0x7f080057;

        public final static int kpopup_max_height = 0x7f080026;

        public final static int kpopup_max_width = 0x7f080025;

        public final static int locallist_first_top_padding = 0x7f0800f7;

        public final static int margin_about_default = 0x7f080016;

        public final static int margin_bottom_about_label_copyright = 0x7f080019;

        public final static int margin_bottom_about_label_copyright_land = 0x7f08001b;

        public final static int margin_top_about_bi = 0x7f080014;

        public final static int margin_top_about_bi_land = 0x7f080015;

        public final static int margin_top_about_label_copyright = 0x7f080018;

        public final static int margin_top_about_label_copyright_land = 0x7f08001a;

        public final static int margin_top_about_link = 0x7f080017;

        public final static int online_banner_margin_top_land = 0x7f0800fb;

        public final static int online_banner_margin_top_port = 0x7f0800fa;

        public final static int online_item_width_land = 0x7f0800fd;

        public final static int online_item_width_port = 0x7f0800fc;

        public final static int palette_height = 0x7f08002f;

        public final static int palette_width = 0x7f08002e;

        public final static int popupwindow_arrowsize = 0x7f080011;

        public final static int previewer_arc = 0x7f080030;

        public final static int previewer_center_padding = 0x7f08004e;

        public final static int previewer_height = 0x7f08004d;

        public final static int previewer_padding_bottom = 0x7f080034;

        public final static int previewer_padding_left = 0x7f080031;

        public final static int previewer_padding_right = 0x7f080032;

        public final static int previewer_padding_top = 0x7f080033;

        public final static int previewer_width = 0x7f08004c;

        public final static int recent_list_header_divider_height = 0x7f0800f8;

        public final static int save_as_directory_chooser_button_size = 0x7f0800f2;

        public final static int save_as_pathview_width = 0x7f0800f1;

        public final static int save_as_width = 0x7f0800f0;

        public final static int scribble_pad_custom_icon_bottom_padding = 0x7f08000a;

        public final static int scribble_pad_custom_icon_horizontal_padding = 0x7f08000b;

        public final static int scribble_pad_custom_icon_top_padding = 0x7f080009;

        public final static int scribble_pad_item_right_margin = 0x7f080008;

        public final static int scribble_pad_left_edge_margin = 0x7f080006;

        public final static int scribble_pad_right_edge_margin = 0x7f080007;

        public final static int scribblepad_colorview_height = 0x7f080010;

        public final static int seekbar_thumb_size = 0x7f080059;

        public final static int selected_color_item_width = 0x7f080027;

        public final static int show_edit_text_inline_padding = 0x7f08010a;

        public final static int show_edit_text_root_view_padding = 0x7f080108;

        public final static int show_edit_text_visibility_adjustment = 0x7f080109;

        public final static int show_edit_text_zoom_control_padding = 0x7f080107;

        public final static int show_note_button_height = 0x7f08011c;

        public final static int show_quick_button_height = 0x7f08011a;

        public final static int show_quick_button_width = 0x7f08011d;

        public final static int show_selected_slide_horizontal_margin = 0x7f080118;

        public final static int show_selected_slide_vertical_margin = 0x7f080111;

        public final static int show_slides_handler_button_height = 0x7f08011f;

        public final static int show_slides_handler_button_width = 0x7f08011e;

        public final static int show_slides_layout_height = 0x7f080119;

        public final static int show_slides_view_height = 0x7f08010c;

        public final static int show_slides_view_horizontal_height = 0x7f080113;

        public final static int show_slides_view_horizontal_marginbottom = 0x7f080115;

        public final static int show_slides_view_horizontal_marginleft = 0x7f080116;

        public final static int show_slides_view_horizontal_marginright = 0x7f080117;

        public final static int show_slides_view_horizontal_margintop = 0x7f080114;

        public final static int show_slides_view_horizontal_width = 0x7f080112;

        public final static int show_slides_view_marginbottom = 0x7f08010e;

        public final static int show_slides_view_marginleft = 0x7f08010f;

        public final static int show_slides_view_marginright = 0x7f080110;

        public final static int show_slides_view_margintop = 0x7f08010d;

        public final static int show_slides_view_width = 0x7f08010b;

        public final static int show_spopup_button_width = 0x7f08011b;

        public final static int sp_colorchageview_right_margin = 0x7f0800dd;

        public final static int sp_colorchageview_width = 0x7f0800b9;

        public final static int sp_colorview_item_border = 0x7f0800bb;

        public final static int sp_colorview_item_horizontal_margin = 0x7f0800bd;

        public final static int sp_colorview_item_radius = 0x7f0800bc;

        public final static int sp_colorview_item_vertical_margin = 0x7f0800be;

        public final static int sp_colorview_size = 0x7f0800ba;

        public final static int sp_depth_content_shadow_size = 0x7f0800d9;

        public final static int sp_depth_content_width = 0x7f0800da;

        public final static int sp_grid_3items_gridview_padding = 0x7f0800e1;

        public final static int sp_grid_3items_gridview_right_padding = 0x7f0800e2;

        public final static int sp_grid_3items_item_height = 0x7f0800df;

        public final static int sp_grid_3items_item_space = 0x7f0800e0;

        public final static int sp_grid_3items_item_width = 0x7f0800de;

        public final static int sp_grid_4items_gridview_padding = 0x7f0800e5;

        public final static int sp_grid_4items_gridview_right_padding = 0x7f0800e6;

        public final static int sp_grid_4items_item_padding = 0x7f0800e4;

        public final static int sp_grid_4items_item_size = 0x7f0800e3;

        public final static int sp_grid_5items_gridview_horiziontal_padding = 0x7f0800ea;

        public final static int sp_grid_5items_gridview_vertical_padding = 0x7f0800e9;

        public final static int sp_grid_5items_item_size = 0x7f0800e7;

        public final static int sp_grid_5items_item_space = 0x7f0800e8;

        public final static int sp_group_item_button_horizontal_margin = 0x7f0800b5;

        public final static int sp_group_item_button_size = 0x7f0800b3;

        public final static int sp_group_item_button_vertical_margin = 0x7f0800b4;

        public final static int sp_item_height = 0x7f0800dc;

        public final static int sp_item_horizontal_margin = 0x7f0800b2;

        public final static int sp_item_width = 0x7f0800db;

        public final static int sp_line_thickness = 0x7f0800ae;

        public final static int sp_numberpicker_crease_width = 0x7f0800c2;

        public final static int sp_numberpicker_fade_width = 0x7f0800bf;

        public final static int sp_numberpicker_height = 0x7f0800c0;

        public final static int sp_numberpicker_width = 0x7f0800c1;

        public final static int sp_numberpicker_gallery_space = 0x7f0800c4;

        public final static int sp_numberpicker_gallery_width = 0x7f0800c3;

        public final static int sp_numberpicker_text_width = 0x7f0800c5;

        public final static int sp_spopup_height = 0x7f0800c6;

        public final static int sp_spopup_shadow_bottom_width = 0x7f0800c9;

        public final static int sp_spopup_shadow_side_height = 0x7f0800c8;

        public final static int sp_spopup_shadow_thickness = 0x7f0800c7;

        public final static int sp_spinner_maximum_width = 0x7f0800b8;

        public final static int sp_text_check_size = 0x7f0800b7;

        public final static int sp_textview_maximum_width = 0x7f0800b6;

        public final static int sp_triangle_arrow_border = 0x7f0800af;

        public final static int sp_triangle_arrow_margin = 0x7f0800b1;

        public final static int sp_triangle_arrow_size = 0x7f0800b0;

        public final static int sp_tabaction_size = 0x7f0800ab;

        public final static int sp_upper_shadow = 0x7f0800a8;

        public final static int sp_sub_tab_height = 0x7f0800ac;

        public final static int sp_sub_tab_width = 0x7f0800ad;

        public final static int sp_sub_tabaction_arrow_size = 0x7f0800d6;

        public final static int sp_sub_tabaction_content_left_margin = 0x7f0800d7;

        public final static int sp_sub_tabaction_content_right_margin = 0x7f0800d8;

        public final static int sp_sub_tabaction_size = 0x7f0800d5;

        public final static int sp_sub_tabbar_content_width = 0x7f0800d4;

        public final static int sp_sub_tabbar_height = 0x7f0800d3;

        public final static int sp_sub_tabbar_width = 0x7f0800d2;

        public final static int sp_tabaction_content_border_thickness = 0x7f0800cf;

        public final static int sp_tabaction_content_height = 0x7f0800d0;

        public final static int sp_tabaction_icon_size = 0x7f0800d1;

        public final static int sp_tabbar_between_dist = 0x7f0800a9;

        public final static int sp_tabbar_bottom_height = 0x7f0800cd;

        public final static int sp_tabbar_content_width = 0x7f0800ce;

        public final static int sp_tabbar_left_margin = 0x7f0800ca;

        public final static int sp_tabbar_right_margin = 0x7f0800aa;

        public final static int sp_tabbar_top_height = 0x7f0800cc;

        public final static int sp_tabbar_width = 0x7f0800cb;

        public final static int spopup_actionbar_fold_button_height = 0x7f0800a0;

        public final static int spopup_actionbar_fold_button_width = 0x7f08009f;

        public final static int spopup_actionbar_height = 0x7f0800a1;

        public final static int spopup_actionbar_icon_height = 0x7f08009e;

        public final static int spopup_actionbar_icon_width = 0x7f08009d;

        public final static int spopup_actionbar_side_padding = 0x7f08005d;

        public final static int spopup_color_item_height = 0x7f080072;

        public final static int spopup_color_item_side_padding = 0x7f080074;

        public final static int spopup_color_item_top_bottom_padding = 0x7f080073;

        public final static int spopup_color_item_width = 0x7f080071;

        public final static int spopup_color_view_arc = 0x7f080075;

        public final static int spopup_color_view_padding = 0x7f080077;

        public final static int spopup_color_view_stroke = 0x7f080076;

        public final static int spopup_content_view_bottom_padding = 0x7f080066;

        public final static int spopup_content_view_item_padding = 0x7f080062;

        public final static int spopup_content_view_left_padding = 0x7f080063;

        public final static int spopup_content_view_right_padding = 0x7f080065;

        public final static int spopup_content_view_top_padding = 0x7f080064;

        public final static int spopup_drop_list_item_width = 0x7f08007e;

        public final static int spopup_drop_popup_arrow_height = 0x7f08007c;

        public final static int spopup_drop_popup_arrow_width_half = 0x7f08007b;

        public final static int spopup_drop_popup_background_arc = 0x7f08007d;

        public final static int spopup_drop_popup_border_width = 0x7f08007a;

        public final static int spopup_drop_popup_height = 0x7f080079;

        public final static int spopup_drop_popup_width = 0x7f080078;

        public final static int spopup_fixed_image_drop_list_item_width = 0x7f080080;

        public final static int spopup_fixed_text_drop_list_item_width = 0x7f08007f;

        public final static int spopup_icon_view_padding = 0x7f080070;

        public final static int spopup_image_view_image_height = 0x7f08009a;

        public final static int spopup_image_view_image_width = 0x7f080099;

        public final static int spopup_indicator_padding = 0x7f08005e;

        public final static int spopup_item_padding = 0x7f08005c;

        public final static int spopup_outline_corner = 0x7f080060;

        public final static int spopup_outline_view_icon_height = 0x7f08009c;

        public final static int spopup_outline_view_icon_width = 0x7f08009b;

        public final static int spopup_outline_width = 0x7f08005f;

        public final static int spopup_selected_tab_name_text_size = 0x7f08006b;

        public final static int spopup_seperate_padding = 0x7f080061;

        public final static int spopup_tab_button_height = 0x7f0800a4;

        public final static int spopup_tab_button_minimum_width = 0x7f0800a3;

        public final static int spopup_tab_name_container_height = 0x7f0800a2;

        public final static int spopup_tab_name_container_minimum_height = 0x7f08006a;

        public final static int spopup_tab_name_item_container_side_padding = 0x7f080068;

        public final static int spopup_tab_name_seperate_width = 0x7f080067;

        public final static int spopup_tab_name_side_padding = 0x7f080069;

        public final static int spopup_tab_name_top_padding = 0x7f0800a5;

        public final static int spopup_tab_view_button_padding = 0x7f08006f;

        public final static int spopup_tab_view_top_padding = 0x7f08006d;

        public final static int spopup_tab_view_top_padding_notab = 0x7f08006e;

        public final static int spopup_unselected_tab_name_text_size = 0x7f08006c;

        public final static int template_download_category_marginBottom = 0x7f080101;

        public final static int template_download_category_marginBottom_land = 0x7f080105;

        public final static int template_download_category_marginLeft = 0x7f0800ff;

        public final static int template_download_category_marginLeft_land = 0x7f080103;

        public final static int template_download_category_marginTop = 0x7f080100;

        public final static int template_download_category_marginTop_land = 0x7f080104;

        public final static int template_download_category_paddingLeft_land = 0x7f080106;

        public final static int template_download_category_width = 0x7f0800fe;

        public final static int template_download_category_width_land = 0x7f080102;

        public final static int template_gallery_show_height = 0x7f0800f9;

        public final static int textSizeLarge = 0x7f0800ed;

        public final static int textSizeMedium = 0x7f0800ec;

        public final static int textSizeSmall = 0x7f0800eb;

        public final static int tfcontextmenu_fade_edge_length = 0x7f080024;

        public final static int tfcontextmenu_maximum_width = 0x7f080023;

        public final static int thumbPaddingFactor = 0x7f080035;

        public final static int tts_button_height = 0x7f08005b;

        public final static int tts_button_width = 0x7f08005a;

    }
}
