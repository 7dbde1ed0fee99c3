package com.tf.thinkdroid.pdf.app;
public final class R {
    public static final class menu {

        public static final int calc_editor_menu = 2131623936;

        public static final int calc_viewer_menu = 2131623937;

        public static final int menu_font_download = 2131623938;

        public static final int menu_font_downloaded = 2131623939;

        public static final int menu_local = 2131623940;

        public static final int menu_manager = 2131623941;

        public static final int menu_recent = 2131623942;

        public static final int menu_scribble_pad = 2131623943;

        public static final int menu_template = 2131623944;

        public static final int menu_template_delete = 2131623945;

        public static final int menu_template_download = 2131623946;

        public static final int menu_template_selecter = 2131623947;

        public static final int menu_tfonline = 2131623948;

        public static final int show_menu_options = 2131623949;

        public static final int tfp_menu = 2131623950;

        public static final int tfp_props = 2131623951;

        public static final int write_editor_context_menu = 2131623952;

        public static final int write_editor_options_menu = 2131623953;

    }
    public static final class raw {

        public static final int basic_fs = 2131099648;

        public static final int basic_vs = 2131099649;

        public static final int blank_docx = 2131099650;

        public static final int blank_ppt = 2131099651;

        public static final int blank_xls = 2131099652;

        public static final int client_key = 2131099653;

        public static final int client_trust = 2131099654;

        public static final int eula = 2131099655;

        public static final int panel_fs = 2131099656;

        public static final int panel_vs = 2131099657;

        public static final int purchase_desc = 2131099658;

        public static final int rolling_fs = 2131099659;

        public static final int rolling_vs = 2131099660;

        public static final int tfs = 2131099661;

        public static final int transition_fs = 2131099662;

        public static final int transition_vs = 2131099663;

        public static final int twist_fs = 2131099664;

        public static final int twist_vs = 2131099665;

        public static final int wave_fs = 2131099666;

        public static final int wave_vs = 2131099667;

        public static final int wipeout_fs = 2131099668;

        public static final int wipeout_vs = 2131099669;

        public static final int zimbra_client_key = 2131099670;

        public static final int zimbra_client_trust = 2131099671;

    }
    public static final class string {

        public static final int btn_email_attach_preview = 0x7f0c005b;
        public static final int show_msg_printing = 2131493616;

        public static final int show_msg_unsurpported_video = 2131493619;

        public static final int show_msg_zoom = 2131493613;

        public static final int show_pref_auto_orientation = 2131493595;

        public static final int show_pref_category_guides = 2131493592;

        public static final int show_pref_category_others = 2131493593;

        public static final int show_pref_category_view = 2131493591;

        public static final int show_pref_create_backup_copy = 2131493594;

        public static final int show_pref_edit_text_zoom = 2131493598;

        public static final int show_pref_flowview_on_portrait = 2131493600;

        public static final int show_pref_show_center_edge_guides = 2131493602;

        public static final int show_pref_show_hidden_slides = 2131493596;

        public static final int show_pref_show_ink_annotations = 2131493599;

        public static final int show_pref_show_object_location_size_angle = 2131493603;

        public static final int show_pref_snap_to = 2131493601;

        public static final int show_pref_transition_type = 2131493597;

        public static final int show_title_app = 2131493604;

        public static final int show_title_preferences = 2131493605;

        public static final int show_transition_duration = 2131493687;

        public static final int show_transition_duration_sec = 2131493688;

        public static final int show_transition_type = 2131493689;

        public static final int show_video_option = 2131493626;

        public static final int show_video_option_automatically = 2131493628;

        public static final int show_video_option_tapped = 2131493627;

        public static final int show_virtualtext_body = 2131493684;

        public static final int show_virtualtext_note = 2131493686;

        public static final int show_virtualtext_picture = 2131493685;

        public static final int show_virtualtext_subtitle = 2131493683;

        public static final int show_virtualtext_title = 2131493682;

        public static final int size = 2131493022;

        public static final int small_caps = 2131493040;

        public static final int sort = 2131492994;

        public static final int sort_title = 2131493497;

        public static final int split_cells = 2131493088;

        public static final int start = 2131493410;

        public static final int start_multi_selection = 2131493037;

        public static final int strike = 2131493041;

        public static final int subscript = 2131493021;

        public static final int superscript = 2131493020;

        public static final int table_properties = 2131493083;

        public static final int table_style = 2131493084;

        public static final int table_style_options = 2131493085;

        public static final int template = 2131493414;

        public static final int template_confirm_deletion_des = 2131493553;

        public static final int template_delete_delete_all = 2131493548;

        public static final int template_delete_exit = 2131493549;

        public static final int template_delete_title = 2131493547;

        public static final int template_document = 2131493544;

        public static final int template_download = 2131493419;

        public static final int template_install = 2131493551;

        public static final int template_install_all = 2131493550;

        public static final int template_installed = 2131493552;

        public static final int template_network_err_msg = 2131493555;

        public static final int template_network_err_title = 2131493554;

        public static final int template_network_retry = 2131493556;

        public static final int template_presentation = 2131493546;

        public static final int template_spreadsheet = 2131493545;

        public static final int text = 2131493011;

        public static final int text_encoding = 2131493052;

        public static final int texttospeech = 2131492997;

        public static final int textviewer = 2131493381;

        public static final int tfcalc = 2131492973;

        public static final int tfp_all_pages_label = 2131493252;

        public static final int tfp_app_description = 2131493214;

        public static final int tfp_app_name = 2131493349;

        public static final int tfp_confirm_delete_comment = 2131493320;

        public static final int tfp_confirm_save = 2131493228;

        public static final int tfp_current_page_label = 2131493253;

        public static final int tfp_err_bad_catalog = 2131493201;

        public static final int tfp_err_cant_edit_comment = 2131493314;

        public static final int tfp_err_create_page_comment = 2131493315;

        public static final int tfp_err_damaged_file = 2131493202;

        public static final int tfp_err_invalid_font_size = 2131493341;

        public static final int tfp_err_invalid_page_num = 2131493221;

        public static final int tfp_err_invalid_page_range = 2131493256;

        public static final int tfp_err_loading_page = 2131493207;

        public static final int tfp_err_non_standard_security_handler = 2131493206;

        public static final int tfp_err_open_file = 2131493203;

        public static final int tfp_err_open_unknown = 2131493204;

        public static final int tfp_err_operation_failed = 2131493275;

        public static final int tfp_err_out_of_memory = 2131493205;

        public static final int tfp_err_read_only_file = 2131493339;

        public static final int tfp_err_search_length = 2131493335;

        public static final int tfp_err_send_storage = 2131493276;

        public static final int tfp_find_complete = 2131493246;

        public static final int tfp_find_hint = 2131493244;

        public static final int tfp_find_no_matches = 2131493245;

        public static final int tfp_finding = 2131493247;

        public static final int tfp_inducement_to_purchase_print = 2131493337;

        public static final int tfp_menu_about = 2131493217;

        public static final int tfp_menu_bookmarks = 2131493231;

        public static final int tfp_menu_brightness = 2131493270;

        public static final int tfp_menu_collapse = 2131493233;

        public static final int tfp_menu_continuous_view = 2131493348;

        public static final int tfp_menu_delete = 2131493287;

        public static final int tfp_menu_display_mode = 2131493266;

        public static final int tfp_menu_edit = 2131493319;

        public static final int tfp_menu_expand = 2131493234;

        public static final int tfp_menu_file = 2131493258;

        public static final int tfp_menu_find = 2131493243;

        public static final int tfp_menu_go_to = 2131493232;

        public static final int tfp_menu_go_to_page = 2131493218;

        public static final int tfp_menu_horz_page_scrolling = 2131493333;

        public static final int tfp_menu_page_view = 2131493212;

        public static final int tfp_menu_print = 2131493249;

        public static final int tfp_menu_properties = 2131493237;

        public static final int tfp_menu_reading_view = 2131493211;

        public static final int tfp_menu_save = 2131493224;

        public static final int tfp_menu_save_as = 2131493272;

        public static final int tfp_menu_save_to_local_folder = 2131493347;

        public static final int tfp_menu_save_to_seltatec_online = 2131493346;

        public static final int tfp_menu_select_text = 2131493299;

        public static final int tfp_menu_send = 2131493235;

        public static final int tfp_menu_vert_page_scrolling = 2131493334;

        public static final int tfp_menu_zoom = 2131493259;

        public static final int tfp_menu_zoom_100 = 2131493264;

        public static final int tfp_menu_zoom_25 = 2131493261;

        public static final int tfp_menu_zoom_50 = 2131493262;

        public static final int tfp_menu_zoom_75 = 2131493263;

        public static final int tfp_menu_zoom_fit = 2131493260;

        public static final int tfp_menu_zoom_percent = 2131493265;

        public static final int tfp_misc_05_point = 2131493293;

        public static final int tfp_misc_1_point = 2131493294;

        public static final int tfp_misc_2_points = 2131493295;

        public static final int tfp_misc_3_points = 2131493296;

        public static final int tfp_misc_5_points = 2131493297;

        public static final int tfp_misc_9_points = 2131493298;

        public static final int tfp_misc_add_sticky_note = 2131493301;

        public static final int tfp_misc_cancel = 2131493220;

        public static final int tfp_misc_cancel_audio = 2131493271;

        public static final int tfp_misc_color = 2131493285;

        public static final int tfp_misc_comments = 2131493281;

        public static final int tfp_misc_comments_found = 2131493326;

        public static final int tfp_misc_copy = 2131493277;

        public static final int tfp_misc_crossout = 2131493284;

        public static final int tfp_misc_done = 2131493288;

        public static final int tfp_misc_draw_arrow = 2131493305;

        public static final int tfp_misc_draw_freehand = 2131493306;

        public static final int tfp_misc_draw_line = 2131493304;

        public static final int tfp_misc_draw_oval = 2131493303;

        public static final int tfp_misc_draw_rectangle = 2131493302;

        public static final int tfp_misc_draw_text_box = 2131493307;

        public static final int tfp_misc_emailing = 2131493236;

        public static final int tfp_misc_fill_color = 2131493312;

        public static final int tfp_misc_font_size = 2131493292;

        public static final int tfp_misc_highlight = 2131493278;

        public static final int tfp_misc_line = 2131493309;

        public static final int tfp_misc_matches_found = 2131493332;

        public static final int tfp_misc_more = 2131493280;

        public static final int tfp_misc_negative_display = 2131493269;

        public static final int tfp_misc_no = 2131493227;

        public static final int tfp_misc_no_border = 2131493313;

        public static final int tfp_misc_no_color = 2131493338;

        public static final int tfp_misc_no_comments = 2131493324;

        public static final int tfp_misc_no_matches = 2131493330;

        public static final int tfp_misc_no_selection = 2131493321;

        public static final int tfp_misc_note = 2131493286;

        public static final int tfp_misc_ok = 2131493215;

        public static final int tfp_misc_one_comment = 2131493325;

        public static final int tfp_misc_one_match = 2131493331;

        public static final int tfp_misc_original_display = 2131493267;

        public static final int tfp_misc_oval = 2131493310;

        public static final int tfp_misc_page = 2131493213;

        public static final int tfp_misc_page_num = 2131493327;

        public static final int tfp_misc_page_range = 2131493251;

        public static final int tfp_misc_pencil = 2131493290;

        public static final int tfp_misc_positive_display = 2131493268;

        public static final int tfp_misc_rectangle = 2131493308;

        public static final int tfp_misc_scan_completed = 2131493323;

        public static final int tfp_misc_scanning = 2131493322;

        public static final int tfp_misc_search = 2131493279;

        public static final int tfp_misc_search_completed = 2131493329;

        public static final int tfp_misc_search_list = 2131493336;

        public static final int tfp_misc_searching = 2131493328;

        public static final int tfp_misc_select_all = 2131493300;

        public static final int tfp_misc_sticky_note = 2131493282;

        public static final int tfp_misc_text_box = 2131493311;

        public static final int tfp_misc_thickness = 2131493291;

        public static final int tfp_misc_underline = 2131493283;

        public static final int tfp_misc_undo = 2131493289;

        public static final int tfp_misc_yes = 2131493226;

        public static final int tfp_msg_blank_page = 2131493208;

        public static final int tfp_msg_err_loading_file = 2131493216;

        public static final int tfp_msg_err_loading_page = 2131493210;

        public static final int tfp_msg_no_read_mode = 2131493209;

        public static final int tfp_msg_uploader_cancelled = 2131493343;

        public static final int tfp_msg_uploader_finish = 2131493345;

        public static final int tfp_msg_uploader_prepared = 2131493342;

        public static final int tfp_msg_uploader_uploading = 2131493344;

        public static final int tfp_no_bookmarks = 2131493230;

        public static final int tfp_page_from_label = 2131493254;

        public static final int tfp_page_label = 2131493219;

        public static final int tfp_page_to_label = 2131493255;

        public static final int tfp_password_hint = 2131493222;

        public static final int tfp_password_instructions = 2131493223;

        public static final int tfp_preparing_page = 2131493257;

        public static final int tfp_prop_author = 2131493239;

        public static final int tfp_prop_keywords = 2131493241;

        public static final int tfp_prop_modified = 2131493242;

        public static final int tfp_prop_subject = 2131493240;

        public static final int tfp_prop_title = 2131493238;

        public static final int tfp_save_changes = 2131493273;

        public static final int tfp_save_complete = 2131493229;

        public static final int tfp_save_to_continue = 2131493274;

        public static final int tfp_security_comments = 2131493318;

        public static final int tfp_security_copy = 2131493317;

        public static final int tfp_security_print = 2131493250;

        public static final int tfp_size_label = 2131493340;

        public static final int tfp_text_copied = 2131493316;

        public static final int tfp_unknown_name = 2131493225;

        public static final int tfp_wait_page_load = 2131493248;

        public static final int tfpdf = 2131492975;

        public static final int tfshow = 2131492974;

        public static final int tfwrite = 2131492972;

        public static final int title_application_error = 2131493174;

        public static final int title_no_network_connection = 2131493178;

        public static final int title_purchase = 2131493170;

        public static final int title_unlicensed = 2131493176;

        public static final int top_menu_copy = 2131493532;

        public static final int top_menu_delete = 2131493536;

        public static final int top_menu_download = 2131493537;

        public static final int top_menu_move = 2131493533;

        public static final int top_menu_new_folder = 2131493526;

        public static final int top_menu_open = 2131493530;

        public static final int top_menu_publish = 2131493398;

        public static final int top_menu_refresh = 2131493527;

        public static final int top_menu_rename = 2131493531;

        public static final int top_menu_search = 2131493529;

        public static final int top_menu_send = 2131493534;

        public static final int top_menu_share = 2131493538;

        public static final int top_menu_sort = 2131493528;

        public static final int top_menu_upload = 2131493535;

        public static final int transition_type_clockwise = 2131493700;

        public static final int transition_type_counterclockwise = 2131493701;

        public static final int transition_type_down = 2131493693;

        public static final int transition_type_downaxis = 2131493713;

        public static final int transition_type_downfront = 2131493717;

        public static final int transition_type_horizontal = 2131493699;

        public static final int transition_type_left = 2131493690;

        public static final int transition_type_leftaxis = 2131493710;

        public static final int transition_type_leftdown = 2131493697;

        public static final int transition_type_leftdown_in = 2131493703;

        public static final int transition_type_leftdown_out = 2131493707;

        public static final int transition_type_leftfront = 2131493714;

        public static final int transition_type_leftup = 2131493694;

        public static final int transition_type_leftup_in = 2131493702;

        public static final int transition_type_leftup_out = 2131493706;

        public static final int transition_type_right = 2131493691;

        public static final int transition_type_rightaxis = 2131493711;

        public static final int transition_type_rightdown = 2131493695;

        public static final int transition_type_rightdown_in = 2131493705;

        public static final int transition_type_rightdown_out = 2131493709;

        public static final int transition_type_rightfront = 2131493715;

        public static final int transition_type_rightup = 2131493696;

        public static final int transition_type_rightup_in = 2131493704;

        public static final int transition_type_rightup_out = 2131493708;

        public static final int transition_type_up = 2131493692;

        public static final int transition_type_upaxis = 2131493712;

        public static final int transition_type_upfront = 2131493716;

        public static final int transition_type_vertical = 2131493698;

        public static final int transparency = 2131493360;

        public static final int tts_install_message = 2131493200;

        public static final int tts_install_title = 2131493199;

        public static final int tts_title = 2131493198;

        public static final int txt_about = 2131492871;

        public static final int txt_ack = 2131492876;

        public static final int txt_file_format = 2131492954;

        public static final int txt_file_size = 2131492952;

        public static final int txt_help = 2131492872;

        public static final int txt_last_modify_date = 2131492953;

        public static final int txt_none_select_item = 2131492951;

        public static final int txt_privacy = 2131492875;

        public static final int txt_support = 2131492873;

        public static final int txt_terms = 2131492874;

        public static final int txt_welcome = 2131493525;

        public static final int undo = 2131493030;

        public static final int ungroup = 2131493036;

        public static final int up_directory = 2131493375;

        public static final int up_directory_des = 2131493376;

        public static final int update = 2131492990;

        public static final int updater_check = 2131492943;

        public static final int updater_confirm_update = 2131492946;

        public static final int updater_download_completed = 2131492948;

        public static final int updater_download_started = 2131492947;

        public static final int updater_update_failed = 2131492944;

        public static final int updater_uptodate = 2131492945;

        public static final int upload = 2131493426;

        public static final int upload_cancel = 2131493429;

        public static final int upload_title = 2131493469;

        public static final int url_about = 2131492877;

        public static final int url_ack = 2131492882;

        public static final int url_help = 2131492878;

        public static final int url_privacy = 2131492881;

        public static final int url_support = 2131492879;

        public static final int url_terms = 2131492880;

        public static final int username_hint = 2131493477;

        public static final int vertical_page_scrolling = 2131492987;

        public static final int view = 2131493001;

        public static final int view_error_log_label = 2131493365;

        public static final int webtop = 2131493412;

        public static final int write_bookmark = 2131493960;

        public static final int write_bookmark_add = 2131493961;

        public static final int write_bookmark_delete = 2131493962;

        public static final int write_bookmark_goto = 2131493963;

        public static final int write_bullets = 2131493976;

        public static final int write_columns = 2131493982;

        public static final int write_dictionary_chinese = 2131493952;

        public static final int write_dictionary_english = 2131493946;

        public static final int write_dictionary_french = 2131493950;

        public static final int write_dictionary_japanese = 2131493948;

        public static final int write_dictionary_korean = 2131493947;

        public static final int write_dictionary_portuguese = 2131493951;

        public static final int write_dictionary_select_language = 2131493945;

        public static final int write_dictionary_spanish = 2131493949;

        public static final int write_dictionary_title = 2131493997;

        public static final int write_display_mode = 2131493953;

        public static final int write_filter_type_doc = 2131493995;

        public static final int write_filter_type_docx = 2131493996;

        public static final int write_filter_type_txt = 2131493998;

        public static final int write_fit_to_screen_width = 2131493954;

        public static final int write_goto_view_mode = 2131493944;

        public static final int write_hyperlink_delete_message = 2131493994;

        public static final int write_hyperlink_go_message = 2131493993;

        public static final int write_indent_decrease = 2131493978;

        public static final int write_indent_increase = 2131493979;

        public static final int write_insert_rows_columns = 2131493986;

        public static final int write_line_spacing = 2131493980;

        public static final int write_list_none = 2131493985;

        public static final int write_msg_bookmark = 2131493971;

        public static final int write_msg_copy_limit = 2131493974;

        public static final int write_msg_dictionary_invalid_response = 2131494000;

        public static final int write_msg_dictionary_no_results = 2131493999;

        public static final int write_msg_hyperlink = 2131493970;

        public static final int write_msg_reflow_view = 2131493969;

        public static final int write_msg_select_txt_extention = 2131493972;

        public static final int write_msg_show_all_marks = 2131493965;

        public static final int write_msg_show_picture_placeholders = 2131493967;

        public static final int write_msg_show_scrolling_icons = 2131493968;

        public static final int write_msg_show_smart_zoom = 2131493966;

        public static final int write_msg_zoom = 2131493973;

        public static final int write_numbering = 2131493977;

        public static final int write_paragraph = 2131493975;

        public static final int write_preferences = 2131493964;

        public static final int write_reflow_view = 2131493959;

        public static final int write_show_all_marks = 2131493955;

        public static final int write_show_picture_placeholders = 2131493957;

        public static final int write_show_scrolling_icons = 2131493958;

        public static final int write_show_smart_zoom = 2131493956;

        public static final int write_style_1 = 2131493987;

        public static final int write_style_2 = 2131493988;

        public static final int write_style_3 = 2131493989;

        public static final int write_style_4 = 2131493990;

        public static final int write_style_5 = 2131493991;

        public static final int write_style_6 = 2131493992;

        public static final int write_styles = 2131493981;

        public static final int write_underline_color = 2131493984;

        public static final int write_underline_style = 2131493983;

        public static final int yes = 2131493044;

        public static final int zoom = 2131492982;

        public static final int zoom_in = 2131492983;

        public static final int zoom_out = 2131492984;

    }
    public static final class id {

    public static final int id=0x7f0b040a;

    public static final int AuthSugotokuCancel=0x7f0b034f;

    
    public static final int all_files_content=0x7f0b0346;

    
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

        public static final int calc_act_multi_selection_align_bottom_chart=0x7f0b0027;

        public static final int calc_act_multi_selection_align_bottom_multi_object=0x7f0b0256;

        public static final int calc_act_multi_selection_align_bottom_shape=0x7f0b024b;

        public static final int calc_act_multi_selection_align_center_chart=0x7f0b0029;

        public static final int calc_act_multi_selection_align_center_multi_object=0x7f0b0258;

        public static final int calc_act_multi_selection_align_center_shape=0x7f0b024d;

        public static final int calc_act_multi_selection_align_left_chart=0x7f0b0028;

        public static final int calc_act_multi_selection_align_left_multi_object=0x7f0b0257;

        public static final int calc_act_multi_selection_align_left_shape=0x7f0b024c;

        public static final int calc_act_multi_selection_align_list_item_chart=0x7f0b0024;

        public static final int calc_act_multi_selection_align_list_item_multi_object=0x7f0b0253;

        public static final int calc_act_multi_selection_align_list_item_shape=0x7f0b0248;

        public static final int calc_act_multi_selection_align_middle_chart=0x7f0b0026;

        public static final int calc_act_multi_selection_align_middle_multi_object=0x7f0b0255;

        public static final int calc_act_multi_selection_align_middle_shape=0x7f0b024a;

        public static final int calc_act_multi_selection_align_right_chart=0x7f0b002a;

        public static final int calc_act_multi_selection_align_right_multi_object=0x7f0b0259;

        public static final int calc_act_multi_selection_align_right_shape=0x7f0b024e;

        public static final int calc_act_multi_selection_align_top_chart=0x7f0b0025;

        public static final int calc_act_multi_selection_align_top_multi_object=0x7f0b0254;

        public static final int calc_act_multi_selection_align_top_shape=0x7f0b0249;

        public static final int calc_act_multi_selection_menu=0x7f0b025d;

        public static final int calc_act_num_accounting=0x7f0b01b4;

        public static final int calc_act_num_currency=0x7f0b01b3;

        public static final int calc_act_num_date=0x7f0b01b5;

        public static final int calc_act_num_format_menu=0x7f0b01b0;

        public static final int calc_act_num_fraction=0x7f0b01b8;

        public static final int calc_act_num_general=0x7f0b01b1;

        public static final int calc_act_num_number=0x7f0b01b2;

        public static final int calc_act_num_percentage=0x7f0b01b7;

        public static final int calc_act_num_scientific=0x7f0b01b9;

        public static final int calc_act_num_text=0x7f0b01ba;

        public static final int calc_act_num_time=0x7f0b01b6;

        public static final int calc_act_paste=0x7f0b0192;

        public static final int calc_act_paste_format=0x7f0b0197;

        public static final int calc_act_pattern_bg=0x7f0b01d3;

        public static final int calc_act_redo=0x7f0b018c;

        public static final int calc_act_rename_sheet=0x7f0b019c;

        public static final int calc_act_resize_col=0x7f0b01f2;

        public static final int calc_act_resize_row=0x7f0b01f1;

        public static final int calc_act_row_height=0x7f0b021c;

        public static final int calc_act_save=0x7f0b018d;

        public static final int calc_act_scroll_view=0x7f0b0180;

        public static final int calc_act_shape_image_style=0x7f0b023b;

        public static final int calc_act_shape_style=0x7f0b0239;

        public static final int calc_act_shared_cell=0x7f0b0222;

        public static final int calc_act_shared_shape=0x7f0b0224;

        public static final int calc_act_shared_sheet=0x7f0b0223;

        public static final int calc_act_sheet_protection=0x7f0b0217;

        public static final int calc_act_sheet_protection_done=0x7f0b0218;

        public static final int calc_act_sheet_protection_line=0x7f0b0219;

        public static final int calc_act_show_hide_all_comments=0x7f0b0221;

        public static final int calc_act_sort_horizontal_asc=0x7f0b01ee;

        public static final int calc_act_sort_horizontal_desc=0x7f0b01ef;

        public static final int calc_act_sort_vertical_asc=0x7f0b01ec;

        public static final int calc_act_sort_vertical_desc=0x7f0b01ed;

        public static final int calc_act_tab_delete=0x7f0b0233;

        public static final int calc_act_tab_duplicate=0x7f0b0231;

        public static final int calc_act_tab_hide=0x7f0b0234;

        public static final int calc_act_tab_insert=0x7f0b0232;

        public static final int calc_act_tab_unhide=0x7f0b0235;

        public static final int calc_act_text_style_menu=0x7f0b0229;

        public static final int calc_act_tools_menu=0x7f0b0228;

        public static final int calc_act_tools_menu_sort_group=0x7f0b0230;

        public static final int calc_act_undo=0x7f0b018b;

        public static final int calc_act_unhide_column=0x7f0b019b;

        public static final int calc_act_unhide_row=0x7f0b019a;

        public static final int calc_act_unhide_sheet=0x7f0b01a1;

        public static final int calc_act_update_preferences=0x7f0b017f;

        public static final int calc_act_zoom_in=0x7f0b0181;

        public static final int calc_act_zoom_out=0x7f0b0182;

        public static final int calc_actionbar=0x7f0b0353;

        public static final int calc_align_wrap=0x7f0b0216;

        public static final int calc_auto_filter_listview=0x7f0b0365;

        public static final int calc_bottom_panel=0x7f0b03ab;

        public static final int calc_btn_ampersand=0x7f0b0392;

        public static final int calc_btn_apostrophe=0x7f0b0388;

        public static final int calc_btn_asterisk=0x7f0b037f;

        public static final int calc_btn_back_slash=0x7f0b0390;

        public static final int calc_btn_circumflex=0x7f0b038b;

        public static final int calc_btn_clear_input=0x7f0b0359;

        public static final int calc_btn_colon=0x7f0b0386;

        public static final int calc_btn_comma=0x7f0b0383;

        public static final int calc_btn_commercial_at=0x7f0b0398;

        public static final int calc_btn_dollar_sign=0x7f0b038c;

        public static final int calc_btn_edit_done=0x7f0b03aa;

        public static final int calc_btn_enter=0x7f0b0399;

        public static final int calc_btn_equals=0x7f0b037c;

        public static final int calc_btn_exclamation_point=0x7f0b038d;

        public static final int calc_btn_find_back=0x7f0b0373;

        public static final int calc_btn_find_clear_input=0x7f0b0370;

        public static final int calc_btn_find_icon=0x7f0b036f;

        public static final int calc_btn_func_wizard=0x7f0b0355;

        public static final int calc_btn_input=0x7f0b0356;

        public static final int calc_btn_left_angle_bracket=0x7f0b0389;

        public static final int calc_btn_left_brace=0x7f0b038e;

        public static final int calc_btn_left_bracket=0x7f0b0393;

        public static final int calc_btn_left_parenthesis=0x7f0b0381;

        public static final int calc_btn_minus=0x7f0b037e;

        public static final int calc_btn_percent_sign=0x7f0b0391;

        public static final int calc_btn_period=0x7f0b0384;

        public static final int calc_btn_plus=0x7f0b037d;

        public static final int calc_btn_question_mark=0x7f0b0395;

        public static final int calc_btn_quotation=0x7f0b0387;

        public static final int calc_btn_right_angle_bracket=0x7f0b038a;

        public static final int calc_btn_right_brace=0x7f0b038f;

        public static final int calc_btn_right_bracket=0x7f0b0394;

        public static final int calc_btn_right_parenthesis=0x7f0b0382;

        public static final int calc_btn_semicolon=0x7f0b0385;

        public static final int calc_btn_sharp=0x7f0b0397;

        public static final int calc_btn_slash=0x7f0b0380;

        public static final int calc_btn_under_bar=0x7f0b0396;

        public static final int calc_cell_edit_text=0x7f0b0363;

        public static final int calc_chk_num_separator=0x7f0b036b;

        public static final int calc_control_keyboard=0x7f0b0351;

        public static final int calc_edit_box=0x7f0b0358;

        public static final int calc_edit_box_panel=0x7f0b0357;

        public static final int calc_empty=0x7f0b039a;

        public static final int calc_end=0x7f0b039c;

        public static final int calc_field_rename_sheet=0x7f0b0374;

        public static final int calc_field_title=0x7f0b03a9;

        public static final int calc_find_edit_box=0x7f0b036e;

        public static final int calc_find_edit_box_panel=0x7f0b036d;

        public static final int calc_find_list_view=0x7f0b0372;

        public static final int calc_finder=0x7f0b0362;

        public static final int calc_formula_bar=0x7f0b0354;

        public static final int calc_func_list_view=0x7f0b0371;

        public static final int calc_keyboard=0x7f0b039b;

        public static final int calc_keyboard_container=0x7f0b035f;

        public static final int calc_keybord_button_group=0x7f0b037b;

        public static final int calc_label_preview=0x7f0b0378;

        public static final int calc_label_seekbar=0x7f0b0375;

        public static final int calc_main_view=0x7f0b035c;

        public static final int calc_main_view_panel=0x7f0b035a;

        public static final int calc_menu_SesameSave=0x7f0b04d3;

        public static final int calc_menu_about=0x7f0b04e0;

        public static final int calc_menu_edit_mode=0x7f0b04d6;

        public static final int calc_menu_file=0x7f0b04cf;

        public static final int calc_menu_find=0x7f0b04d8;

        public static final int calc_menu_find_group=0x7f0b04d7;

        public static final int calc_menu_freeze_panes=0x7f0b04dd;

        public static final int calc_menu_full_screen=0x7f0b04de;

        public static final int calc_menu_goto=0x7f0b04da;

        public static final int calc_menu_preferences=0x7f0b04df;

        public static final int calc_menu_print=0x7f0b04e1;

        public static final int calc_menu_prop=0x7f0b04d5;

        public static final int calc_menu_replace=0x7f0b04d9;

        public static final int calc_menu_save=0x7f0b04d0;

        public static final int calc_menu_save_as=0x7f0b04d2;

        public static final int calc_menu_save_as_pdf=0x7f0b04d1;

        public static final int calc_menu_send=0x7f0b04d4;

        public static final int calc_menu_sheet=0x7f0b04db;

        public static final int calc_menu_sheet_hide_unhide=0x7f0b04e2;

        public static final int calc_menu_zoom=0x7f0b04dc;

        public static final int calc_overlaid_container=0x7f0b035e;

        public static final int calc_panel_ad=0x7f0b03ac;

        public static final int calc_row_column_size=0x7f0b03a3;

        public static final int calc_row_column_size_message=0x7f0b03a4;

        public static final int calc_row_column_size_title=0x7f0b03a2;

        public static final int calc_seekbar=0x7f0b0376;

        public static final int calc_shape_text_edit=0x7f0b0364;

        public static final int calc_sheet_protection_password_check=0x7f0b03a8;

        public static final int calc_sliding_container=0x7f0b0361;

        public static final int calc_spin_charset=0x7f0b0377;

        public static final int calc_spin_date_type=0x7f0b0369;

        public static final int calc_spin_decimal_places=0x7f0b0367;

        public static final int calc_spin_fraction=0x7f0b036a;

        public static final int calc_spin_negative_nums=0x7f0b0368;

        public static final int calc_spin_symbol=0x7f0b0366;

        public static final int calc_spin_time_type=0x7f0b036c;

        public static final int calc_surface_cover=0x7f0b035d;

        public static final int calc_tab_container=0x7f0b035b;

        public static final int calc_ui_print_range_all=0x7f0b03a0;

        public static final int calc_ui_print_range_current=0x7f0b03a1;

        public static final int calc_ui_print_range_group=0x7f0b039f;

        public static final int calc_window=0x7f0b0352;

        public static final int category_seletor=0x7f0b0478;

        public static final int check=0x7f0b03b9;

        public static final int checkbox=0x7f0b03ad;

        public static final int choose=0x7f0b03b7;

        public static final int choose_email=0x7f0b0446;

        public static final int color_name=0x7f0b03af;

        public static final int color_preview=0x7f0b03ae;

        public static final int common_action_back=0x7f0b0012;

        public static final int common_action_preview_attach=0x7f0b0007;

        public static final int common_dummy_view=0x7f0b0013;

        public static final int content=0x7f0b0414;

        public static final int currentPath=0x7f0b0404;

        public static final int decline=0x7f0b03cf;

        public static final int delete_item=0x7f0b03d6;

        public static final int dialog_directory_chooser_pathtextview=0x7f0b03bf;

        public static final int directory_choose_button=0x7f0b03c3;

        public static final int directory_chooser_pathtextview=0x7f0b03c2;

        public static final int directory_list_panel=0x7f0b03c0;

        public static final int dlg_divider=0x7f0b03ef;

        public static final int drawer=0x7f0b0467;

        public static final int drawer_container=0x7f0b0466;

        public static final int effect_font_downloaded=0x7f0b03df;

        public static final int email=0x7f0b03ba;

        public static final int email_data=0x7f0b044b;

        public static final int email_list=0x7f0b0448;

        public static final int empty=0x7f0b03db;

        public static final int empty_image=0x7f0b03f6;

        public static final int empty_label=0x7f0b03f7;

        public static final int empty_message=0x7f0b03f5;

        public static final int empty_progress=0x7f0b03f4;

        public static final int enter_text=0x7f0b03ca;

        public static final int enter_text_layout=0x7f0b03c9;

        public static final int err_ok_button=0x7f0b03cd;

        public static final int err_oom_kill_button=0x7f0b042d;

        public static final int err_oom_ok_button=0x7f0b042c;

        public static final int etc=0x7f0b040c;

        public static final int eula_content=0x7f0b03ce;

        public static final int extension_all=0x7f0b0348;

        public static final int extension_doc=0x7f0b0349;

        public static final int extension_etc=0x7f0b034d;

        public static final int extension_pdf=0x7f0b034c;

        public static final int extension_ppt=0x7f0b034b;

        public static final int extension_selector=0x7f0b0347;

        public static final int extension_xls=0x7f0b034a;

        public static final int extensions_radio_group=0x7f0b043d;

        public static final int extract_item=0x7f0b03d3;

        public static final int extract_title=0x7f0b03d1;

        public static final int field_input=0x7f0b03c8;

        public static final int file_extension=0x7f0b03cb;

        public static final int file_list_panel=0x7f0b03d4;

        public static final int file_name_enter_text=0x7f0b043a;

        public static final int file_name_label=0x7f0b0439;

        public static final int file_save_to_label=0x7f0b043e;

        public static final int file_type=0x7f0b043b;

        public static final int file_type_label=0x7f0b043c;

        public static final int fileprop_key=0x7f0b03d8;

        public static final int fileprop_value=0x7f0b03d9;

        public static final int findview_buttons=0x7f0b000a;

        public static final int findview_find_textview=0x7f0b0008;

        public static final int findview_message=0x7f0b000f;

        public static final int findview_next_btn=0x7f0b000e;

        public static final int findview_option_1=0x7f0b0010;

        public static final int findview_option_2=0x7f0b0011;

        public static final int findview_option_btn=0x7f0b000b;

        public static final int findview_prev_btn=0x7f0b000d;

        public static final int findview_replace_btn=0x7f0b000c;

        public static final int findview_replace_textview=0x7f0b0009;

        public static final int font_frame=0x7f0b03dd;

        public static final int font_name=0x7f0b03e1;

        public static final int font_size=0x7f0b03e2;

        public static final int font_thumbnail=0x7f0b03de;

        public static final int format_toolbar=0x7f0b0330;

        public static final int format_toolbar_button=0x7f0b0332;

        public static final int format_toolbar_shadow=0x7f0b0331;

        public static final int frame_template_image=0x7f0b047a;

        public static final int gridView=0x7f0b03dc;

        public static final int gridcontrol_act_clear_editbox=0x7f0b0035;

        public static final int gridcontrol_act_delete_all=0x7f0b0034;

        public static final int gridcontrol_act_delete_column=0x7f0b0032;

        public static final int gridcontrol_act_delete_row=0x7f0b0033;

        public static final int gridcontrol_act_input_cell_data=0x7f0b0036;

        public static final int gridcontrol_act_insert_column=0x7f0b0030;

        public static final int gridcontrol_act_insert_row=0x7f0b0031;

        public static final int gridcontrol_action_exit=0x7f0b002f;

        public static final int gridcontrol_action_line=0x7f0b002e;

        public static final int gridcontrol_actionbar=0x7f0b03e4;

        public static final int gridcontrol_btn_clear_input=0x7f0b03ea;

        public static final int gridcontrol_btn_input=0x7f0b03e7;

        public static final int gridcontrol_edit_box=0x7f0b03e9;

        public static final int gridcontrol_edit_box_panel=0x7f0b03e8;

        public static final int gridcontrol_formula_bar=0x7f0b03e6;

        public static final int gridcontrol_main_view=0x7f0b03ec;

        public static final int gridcontrol_main_view_panel=0x7f0b03eb;

        public static final int gridcontrol_toolbar=0x7f0b03e5;

        public static final int gridcontrol_window=0x7f0b03e3;

        public static final int handle=0x7f0b0468;

        public static final int headerListView=0x7f0b03a5;

        public static final int header_image=0x7f0b03ed;

        public static final int header_text=0x7f0b03ee;

        public static final int home=0x7f0b0415;

        public static final int hyperlink_text_edit=0x7f0b03f1;

        public static final int hyperlink_text_label=0x7f0b03f0;

        public static final int hyperlink_url_label=0x7f0b03f2;

        public static final int hyperlink_url_text=0x7f0b03f3;

        public static final int ic_label=0x7f0b0434;

        public static final int icon_filetype=0x7f0b03c4;

        public static final int indicator=0x7f0b046a;

        public static final int insert_chart_view_id=0x7f0b001c;

        public static final int keyboard_button_group=0x7f0b0360;

        public static final int label_copyright=0x7f0b0341;

        public static final int label_err_msg=0x7f0b03cc;

        public static final int label_fileinfo=0x7f0b03c6;

        public static final int label_filename=0x7f0b03c5;

        public static final int label_filepath=0x7f0b03d5;

        public static final int label_input_msg=0x7f0b03c7;

        public static final int label_main_layout=0x7f0b0379;

        public static final int label_oom_err_msg=0x7f0b042b;

        public static final int label_product=0x7f0b0333;

        public static final int label_scroll=0x7f0b037a;

        public static final int label_serial=0x7f0b0335;

        public static final int label_version=0x7f0b0334;

        public static final int left=0x7f0b0039;

        public static final int lightness_bar=0x7f0b03b2;

        public static final int lightness_text=0x7f0b03b1;

        public static final int links=0x7f0b0336;

        public static final int links_extra=0x7f0b033e;

        public static final int links_extra_table=0x7f0b033d;

        public static final int listView=0x7f0b0403;

        public static final int login=0x7f0b040f;

        public static final int loginWebView=0x7f0b0422;

        public static final int login_area=0x7f0b0405;

        public static final int login_banner=0x7f0b0410;

        public static final int login_content=0x7f0b0407;

        public static final int login_input=0x7f0b0409;

        public static final int login_layout=0x7f0b0421;

        public static final int login_layout_frame1=0x7f0b0413;

        public static final int login_logo=0x7f0b0408;

        public static final int mainListView=0x7f0b03a7;

        public static final int main_content=0x7f0b0342;

        public static final int main_view=0x7f0b03bc;

        public static final int menu_about=0x7f0b04e6;

        public static final int menu_cancle=0x7f0b04f4;

        public static final int menu_delete=0x7f0b04f5;

        public static final int menu_delete_all=0x7f0b04ee;

        public static final int menu_delete_mode=0x7f0b04ef;

        public static final int menu_delete_mode_exit=0x7f0b04f1;

        public static final int menu_find=0x7f0b04e8;

        public static final int menu_font_download=0x7f0b04e7;

        public static final int menu_font_downloaded=0x7f0b04e3;

        public static final int menu_logout=0x7f0b04f6;

        public static final int menu_new=0x7f0b04ed;

        public static final int menu_new_calc=0x7f0b04ea;

        public static final int menu_new_show=0x7f0b04eb;

        public static final int menu_new_template=0x7f0b04ec;

        public static final int menu_new_write=0x7f0b04e9;

        public static final int menu_preference=0x7f0b04e4;

        public static final int menu_template_delete_all=0x7f0b04f2;

        public static final int menu_template_download=0x7f0b04f0;

        public static final int menu_template_mode=0x7f0b04f3;

        public static final int menu_update=0x7f0b04e5;

        public static final int module_calc=0x7f0b0471;

        public static final int module_selector=0x7f0b0477;

        public static final int module_show=0x7f0b0472;

        public static final int module_title=0x7f0b0473;

        public static final int module_write=0x7f0b0470;

        public static final int name=0x7f0b03bb;

        public static final int notepad_action_delete=0x7f0b0078;

        public static final int notepad_action_delete_all=0x7f0b0079;

        public static final int notepad_action_done=0x7f0b007b;

        public static final int notepad_action_exit=0x7f0b007a;

        public static final int notepad_action_fill_color=0x7f0b007c;

        public static final int notepad_action_highlighter=0x7f0b0076;

        public static final int notepad_action_line_color=0x7f0b0077;

        public static final int notepad_action_pen=0x7f0b0074;

        public static final int notepad_action_signpen=0x7f0b0075;

        public static final int notepad_action_switch_input_mode=0x7f0b0073;

        public static final int notepad_color=0x7f0b045d;

        public static final int notepad_eraser=0x7f0b045e;

        public static final int notepad_eraser_all=0x7f0b045f;

        public static final int notepad_exit=0x7f0b0460;

        public static final int notepad_highlighter=0x7f0b045c;

        public static final int notepad_pen=0x7f0b045a;

        public static final int notepad_signpen=0x7f0b045b;

        public static final int ok=0x7f0b03b6;

        public static final int online_main_view=0x7f0b0420;

        public static final int online_title_logo=0x7f0b0427;

        public static final int online_title_username=0x7f0b0428;

        public static final int online_titlebar=0x7f0b041f;

        public static final int online_top_menu=0x7f0b041e;

        public static final int online_view=0x7f0b041d;

        public static final int open_mydocs=0x7f0b0416;

        public static final int open_online=0x7f0b0419;

        public static final int open_recent=0x7f0b0417;

        public static final int open_template=0x7f0b0418;

        public static final int outerLayout=0x7f0b0406;

        public static final int pager=0x7f0b046b;

        public static final int palette_area=0x7f0b03b0;

        public static final int password=0x7f0b040b;

        public static final int password_view=0x7f0b03a6;

        public static final int pathtextview=0x7f0b03bd;

        public static final int photo=0x7f0b03b8;

        public static final int popup_online_box=0x7f0b0424;

        public static final int popup_online_google=0x7f0b0425;

        public static final int popup_online_tfs=0x7f0b0426;

        public static final int popup_online_seltatec=0x7f0b0423;

        public static final int preview=0x7f0b03b5;

        public static final int progress=0x7f0b03d2;

        public static final int progress_icon=0x7f0b0452;

        public static final int progress_text=0x7f0b0453;

        public static final int progressbar=0x7f0b041b;

        public static final int progressbar1=0x7f0b04be;

        public static final int progressbar2=0x7f0b04c0;

        public static final int progresstext=0x7f0b041c;

        public static final int progresstext1=0x7f0b04bf;

        public static final int progresstext2=0x7f0b04c1;

        public static final int purchage_buy=0x7f0b0436;

        public static final int purchage_close=0x7f0b0437;

        public static final int purchase_desc=0x7f0b0435;

        public static final int recent_content=0x7f0b0438;

        public static final int remember=0x7f0b040e;

        public static final int right=0x7f0b003a;

        public static final int rowTextView=0x7f0b039d;

        public static final int scribble_actionbar=0x7f0b0442;

        public static final int scribble_main_pad=0x7f0b0443;

        public static final int scribblepad_action_delete=0x7f0b001a;

        public static final int scribblepad_action_done=0x7f0b0015;

        public static final int scribblepad_action_exit=0x7f0b0016;

        public static final int scribblepad_action_fill_color=0x7f0b0018;

        public static final int scribblepad_action_format=0x7f0b0017;

        public static final int scribblepad_action_fullscreen=0x7f0b0014;

        public static final int scribblepad_action_line_color=0x7f0b0019;

        public static final int scribblepad_action_switch_input_mode=0x7f0b001b;

        public static final int select_all=0x7f0b03be;

        public static final int service_name=0x7f0b0445;

        public static final int share=0x7f0b044a;

        public static final int share_message=0x7f0b0449;

        public static final int show_action_about=0x7f0b003b;

        public static final int show_action_activation=0x7f0b003c;

        public static final int show_action_copy=0x7f0b014b;

        public static final int show_action_copy_slide=0x7f0b014d;

        public static final int show_action_cut=0x7f0b014c;

        public static final int show_action_cut_slide=0x7f0b014e;

        public static final int show_action_delete_shape=0x7f0b00df;

        public static final int show_action_delete_slide=0x7f0b00ed;

        public static final int show_action_deselect_shape=0x7f0b00f1;

        public static final int show_action_duplicate_shape=0x7f0b00de;

        public static final int show_action_duplicate_slide=0x7f0b00ec;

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

        public static final int write_menu_file = 2131427934;

        public static final int write_menu_find = 2131427935;

		public static final int write_action_open = 2131427942;

        public static final int write_action_save = 2131427936;

        public static final int write_action_save_in_options_menu = 2131427937;

        public static final int write_action_save_as = 2131427938;

        public static final int write_action_save_as_pdf = 2131427939;

        public static final int write_action_save_by_home = 2131427940;

        public static final int write_action_save_to = 2131427941;

        public static final int write_action_goto_begin = 2131427943;

        public static final int write_action_goto_end = 2131427944;

        public static final int write_action_goto_next = 2131427946;

        public static final int write_action_goto_previous = 2131427945;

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

		public static final int title = 2131428289;

        public static final int write_action_optionmenu_go_view = 2131427958;

		public static final int write_action_actionbar_go_view = 2131427957;

		public static final int write_action_show_properties_activity = 2131427960;

		public static final int write_action_send = 2131427961;

		public static final int write_action_show_preferences_activity = 2131427962;

		public static final int write_action_update_preferences = 2131427963;

		public static final int write_action_show_save_to_activity = 2131427964;

		public static final int write_action_fullscreen = 2131427965;

		public static final int write_action_texttospeech = 2131427966;

		public static final int write_action_display_mode = 2131427967;

        public static final int write_action_show_print_dialog = 2131427968;

        public static final int write_action_find_definition = 2131427969;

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

        public static final int write_action_font = 2131428013;

        public static final int write_action_font_size = 2131428014;

        public static final int write_action_font_size_stepup = 2131428015;

        public static final int write_action_font_size_stepdown = 2131428016;

        public static final int write_action_font_bold = 2131428017;

        public static final int write_action_font_italic = 2131428018;

        public static final int write_action_font_superscript = 2131428019;

        public static final int write_action_font_subscript = 2131428020;

        public static final int write_action_font_color = 2131428021;

        public static final int write_action_font_allcaps = 2131428022;

        public static final int write_action_font_smallcaps = 2131428023;

        public static final int write_action_font_strike = 2131428024;

        public static final int write_action_font_dstrike = 2131428025;

        public static final int write_action_font_outline = 2131428026;

        public static final int write_action_font_shadow = 2131428027;

        public static final int write_action_font_emboss = 2131428028;

        public static final int write_action_font_engrave = 2131428029;

        public static final int write_action_font_shade = 2131428030;

        public static final int write_action_font_name = 2131428031;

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

        public static final int write_action_clipboard = 2131428073;

        public static final int write_action_copy = 2131428074;

        public static final int write_action_cut = 2131428075;

        public static final int write_action_paste = 2131428076;

        public static final int write_action_copy_text = 2131428077;

        public static final int write_action_cut_text = 2131428078;

        public static final int write_action_paste_text = 2131428079;

        public static final int write_action_bookmark = 2131428080;

        public static final int write_action_undo = 2131428081;

        public static final int write_action_redo = 2131428082;

        public static final int write_action_underline_color = 2131428087;

        public static final int write_action_underline_style = 2131428086;

        public static final int write_action_underline_single = 2131428090;

        public static final int write_action_show_soft_input = 2131428071;

        public static final int write_action_show_soft_input_list = 2131428072;

        public static final int write_action_open_spopup = 2131428070;

        public static final int write_action_insert_paragraph_break = 2131428069;

        public static final int write_action_paragraph = 2131428032;

        public static final int write_control_container = 2131427971;

        public static final int write_control_rootview = 2131427970;

		public static final int write_relative_layout = 2131428552;

        public static final int write_control_container_forImage = 2131427972;

		public static final int write_control_zoom_stub = 2131427973;

		public static final int write_control_zoom = 2131427974;

		public static final int write_control_find = 2131427976;

		public static final int write_control_find_stub = 2131427975;

		public static final int write_control_goto_stub = 2131427977;

		public static final int write_control_goto = 2131427978;

		public static final int write_control_fullscreen_stub = 2131427979;

		public static final int write_control_fullscreen = 2131427980;

		public static final int write_control_soft_keyboard = 2131428085;

		public static final int write_control_admob = 2131428084;

		public static final int write_control_editor_toolbar = 2131428083;

		public static final int write_attach = 2131427982;

		public static final int write_text_to_speech_start_button = 2131427983;

		public static final int write_text_to_speech_stop_button = 2131427984;

		public static final int write_action_move_caret = 2131428067;

		public static final int write_action_delete_backward = 2131428068;

		public static final int write_action_list = 2131428037;

        public static final int write_action_list_bullet_none = 2131428038;

        public static final int write_action_list_bullets = 2131428040;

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

        public static final int write_action_list_numbering_none = 2131428039;

        public static final int write_action_list_numbering_chosung_brace = 2131428052;

        public static final int write_action_list_numberings = 2131428041;

        public static final int write_action_list_numbering_ganada_brace = 2131428053;

        public static final int write_action_list_numbering_decimal_enclosed = 2131428054;

		public static final int write_action_column_single = 2131428062;

		public static final int write_action_column_twin = 2131428063;

		public static final int write_action_column_triple = 2131428064;

		public static final int write_action_column_bias_left = 2131428065;

		public static final int write_action_column_bias_right = 2131428066;

		public static final int write_action_styles = 2131428061;

		public static final int write_action_line_spacing_1 = 2131428057;

		public static final int write_action_line_spacing_1_5 = 2131428058;

		public static final int write_action_line_spacing_2 = 2131428059;

		public static final int write_action_line_spacing_3 = 2131428060;

		public static final int write_action_indent_increase = 2131428055;

		public static final int write_action_indent_decrease = 2131428056;

		public static final int write_action_align_left = 2131428033;

		public static final int write_action_align_center = 2131428034;

		public static final int write_action_align_right = 2131428035;

		public static final int write_action_align_justified = 2131428036;

		//Table
		public static final int write_action_insert_table = 2131428137;

		public static final int write_action_insert_table_row_above = 2131428140;

		public static final int write_action_insert_table_row_below = 2131428141;

		public static final int write_action_insert_table_col_left = 2131428142;

		public static final int write_action_insert_table_col_right = 2131428143;

		public static final int write_action_delete_table = 2131428138;

		public static final int write_action_edit_table = 2131428139;

		//Shape
		public static final int write_action_change_shape_style = 2131428135;

		public static final int write_action_change_shape_image_style = 2131428136;

		public static final int write_action_change_object_properties = 2131428134;

		//Shape textbox, fill and line
		public static final int write_action_format_shape_add_textbox = 2131428133;

		public static final int write_action_format_shape_fill_color = 2131428125;

		public static final int write_action_format_shape_line_color = 2131428126;

		public static final int write_action_format_shape_line_dash = 2131428127;

		//Shape line dash
		public static final int write_action_format_shape_line_dash_solid = 2131428106;

		public static final int write_action_format_shape_line_dash_round_dot = 2131428107;

		public static final int write_action_format_shape_line_dash_square_dot = 2131428108;

		public static final int write_action_format_shape_line_dash_dash = 2131428109;

		public static final int write_action_format_shape_line_dash_dash_dot = 2131428110;

		public static final int write_action_format_shape_line_dash_long_dash = 2131428111;

		public static final int write_action_format_shape_line_dash_long_dash_dot = 2131428112;

		public static final int write_action_format_shape_line_dash_long_dash_dot_dot = 2131428113;

		//Shape line end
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

		//Shape line width
		public static final int write_action_format_shape_line_width_group = 2131428129;

		public static final int write_action_format_shape_line_width = 2131428130;

		public static final int write_action_format_shape_line_width_thinner = 2131428131;

		public static final int write_action_format_shape_line_width_thicker = 2131428132;

		//Go-to and fullscreen controls
		public static final int write_control_goto_next = 2131428556;

		public static final int write_control_goto_previous = 2131428555;

		public static final int write_control_goto_begin = 2131428554;

		public static final int write_control_goto_end = 2131428557;

		public static final int write_control_fullscreen_btn = 2131428553;

		//Bookmark
		public static final int write_control_bookmark_list = 2131428546;

		public static final int write_control_bookmark_buttons = 2131428547;

		public static final int write_control_bookmark_add = 2131428548;

		public static final int write_control_bookmark_delete = 2131428549;

		public static final int write_control_bookmark_goto = 2131428550;

		
		public static final int write_password_dialog_password = 2131428558;

		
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

		public static final int transparency_text = 2131428275;

        public static final int transparency_bar = 2131428276;

        
        public static final int top = 2131427383;

        public static final int topMenu = 2131428353;

        public static final int topMenu_non_select = 2131428354;

        public static final int top_menu_copy = 2131428345;

        public static final int top_menu_delete = 2131428349;

        public static final int top_menu_download = 2131428393;

        public static final int top_menu_move = 2131428346;

        public static final int top_menu_new_folder = 2131428350;

        public static final int top_menu_refresh = 2131428351;

        public static final int top_menu_rename = 2131428344;

        public static final int top_menu_send = 2131428347;

        public static final int top_menu_share = 2131428394;

        public static final int top_menu_sort = 2131428352;

        public static final int top_menu_upload = 2131428348;

        public static final int top_shadow = 2131428551;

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

        
        public static final int write_control_thumbnail = 2131427981;

        
        public static final int write_action_underline_double = 2131428091;

        
        public static final int write_action_underline_undefine_btn_icon = 2131428088;

        public static final int write_action_underline_undefine_btn_text = 2131428089;

        
        public static final int write_action_underline_dot = 2131428093;

        
        public static final int write_action_underline_dotthick = 2131428094;

        
        public static final int write_action_underline_thick = 2131428092;

        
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

    public static final int gridcontrol_sheet_color_activeRange=0x7f070016;

    public static final int gridcontrol_sheet_color_selection_line=0x7f070015;

    public static final int actionbar_title_text_size=0x7f070000;

    public static final int actionbar_title_text_style=0x7f070001;

    public static final int actionbar_title_text_color=0x7f070002;

    public static final int actionbar_title_text_align=0x7f070003;

    public static final int actionbar_itemlabel_textsize=0x7f070004;

    public static final int gridcontrol_header_color_line=0x7f07001a;

    public static final int gridcontrol_header_color_selection=0x7f07001b;

    public static final int gridcontrol_header_color_text=0x7f070019;

    public static final int gridcontrol_header_color_alpha=0x7f070017;

    public static final int gridcontrol_header_color_background=0x7f070018;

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
    public static final class drawable {

        public static final int background_color = 2130839074;

        public static final int bg_01 = 2130837529;

        public static final int bg_02 = 2130837530;

        public static final int bg_03 = 2130837531;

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

        public static final int banner_beginner = 2130837527;

        public static final int banner_signin = 2130837528;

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

		public static final int calc_ip_expand = 0x7f0201bf;

		public static final int calc_ip_formula_back = 0x7f0201c0;

		public static final int calc_ip_number = 0x7f0201c1;

		public static final int calc_ip_number_on = 0x7f0201c2;

		public static final int calc_ip_text = 0x7f0201c3;

		public static final int calc_ip_text_on = 0x7f0201c4;

		public static final int calc_kb_addr = 0x7f0201c5;

		public static final int calc_kb_backward = 0x7f0201c6;

		public static final int calc_kb_del = 0x7f0201c7;

		public static final int calc_kb_down = 0x7f0201c8;

		public static final int calc_kb_enter = 0x7f0201c9;

		public static final int calc_kb_false = 0x7f0201ca;

		public static final int calc_kb_foreward = 0x7f0201cb;

		public static final int calc_kb_fx = 0x7f0201cc;

		public static final int calc_kb_right = 0x7f0201cd;

		public static final int calc_kb_space = 0x7f0201ce;

		public static final int calc_kb_true = 0x7f0201cf;

		public static final int calc_kb_txt = 0x7f0201d0;

		public static final int calc_lock_cell = 0x7f0201d1;

		public static final int calc_menu_file = 0x7f0201d2;

		public static final int calc_menu_freeze_panes=0x7f0201d3;

		public static final int calc_menu_goto=0x7f0201d4;

		public static final int calc_menu_worksheets = 0x7f0201d5;

		public static final int calc_protect = 0x7f0201d6;

		public static final int calc_protect_sheet = 0x7f0201d7;

		public static final int calc_sheet_rename_edit_bg = 0x7f0201d8;

		public static final int calc_spopup_align_bottom = 0x7f0201d9;

		public static final int calc_spopup_align_center = 0x7f0201da;

		public static final int calc_spopup_align_indent = 0x7f0201db;

		public static final int calc_spopup_align_top = 0x7f0201dc;

		public static final int calc_spopup_align_wrap = 0x7f0201dd;

		public static final int calc_spopup_autofill = 0x7f0201de;

		public static final int calc_spopup_boder_color = 0x7f0201df;

		public static final int calc_spopup_border_all = 0x7f0201e0;

		public static final int calc_spopup_border_bottom = 0x7f0201e1;

		public static final int calc_spopup_border_dash = 0x7f0201e2;

		public static final int calc_spopup_border_dash_dot = 0x7f0201e3;

		public static final int calc_spopup_border_dash_dot_dot = 0x7f0201e4;

		public static final int calc_spopup_border_dash_dot_dot_thick = 0x7f0201e5;

		public static final int calc_spopup_border_dash_dot_thick = 0x7f0201e6;

		public static final int calc_spopup_border_dot = 0x7f0201e7;

		public static final int calc_spopup_border_double = 0x7f0201e8;

		public static final int calc_spopup_border_double_thick = 0x7f0201e9;

		public static final int calc_spopup_border_inner = 0x7f0201ea;

		public static final int calc_spopup_border_left = 0x7f0201eb;

		public static final int calc_spopup_border_long_dash = 0x7f0201ec;

		public static final int calc_spopup_border_long_dash_thick = 0x7f0201ed;

		public static final int calc_spopup_border_none = 0x7f0201ee;

		public static final int calc_spopup_border_outer = 0x7f0201ef;

		public static final int calc_spopup_border_right = 0x7f0201f0;

		public static final int calc_spopup_border_single = 0x7f0201f1;

		public static final int calc_spopup_border_thick = 0x7f0201f2;

		public static final int calc_spopup_border_top_bottom = 0x7f0201f3;

		public static final int calc_spopup_border_twist_thick = 0x7f0201f4;

		public static final int calc_spopup_bring_backward_normal = 0x7f0201f5;

		public static final int calc_spopup_bring_forward_normal = 0x7f0201f6;

		public static final int calc_spopup_bring_to_back_normal = 0x7f0201f7;

		public static final int calc_spopup_bring_to_front_normal = 0x7f0201f8;

		public static final int calc_spopup_cell = 0x7f0201f9;

		public static final int calc_spopup_clear_all = 0x7f0201fa;

		public static final int calc_spopup_clear_content = 0x7f0201fb;

		public static final int calc_spopup_clear_format = 0x7f0201fc;

		public static final int calc_spopup_clear_group = 0x7f0201fd;

		public static final int calc_spopup_copy_format = 0x7f0201fe;

		public static final int calc_spopup_edit_merge = 0x7f0201ff;

		public static final int calc_spopup_edit_sort_droplist = 0x7f020200;

		public static final int calc_spopup_edit_sort_horizontal_asc = 0x7f020201;

		public static final int calc_spopup_edit_sort_horizontal_desc = 0x7f020202;

		public static final int calc_spopup_edit_sort_vertical_asc = 0x7f020203;

		public static final int calc_spopup_edit_sort_vertical_desc = 0x7f020204;

		public static final int calc_spopup_format_painter = 0x7f020205;

		public static final int calc_spopup_icon_tool_insert_text_box = 0x7f020206;

		public static final int calc_spopup_multi_selection_abnormal = 0x7f020207;

		public static final int calc_spopup_multi_selection_align = 0x7f020208;

		public static final int calc_spopup_multi_selection_align_bottom = 0x7f020209;

		public static final int calc_spopup_multi_selection_align_center = 0x7f02020a;

		public static final int calc_spopup_multi_selection_align_left = 0x7f02020b;

		public static final int calc_spopup_multi_selection_align_middle = 0x7f02020c;

		public static final int calc_spopup_multi_selection_align_right = 0x7f02020d;

		public static final int calc_spopup_multi_selection_align_top = 0x7f02020e;

		public static final int calc_spopup_multi_selection_distribute = 0x7f02020f;

		public static final int calc_spopup_multi_selection_distribute_horizontally = 0x7f020210;

		public static final int calc_spopup_multi_selection_distribute_vertically = 0x7f020211;

		public static final int calc_spopup_num_format = 0x7f020212;

		public static final int calc_spopup_paste_format = 0x7f020213;

		public static final int calc_spopup_rotate = 0x7f020214;

		public static final int calc_spopup_rotate_horizontal = 0x7f020215;

		public static final int calc_spopup_rotate_left90 = 0x7f020216;

		public static final int calc_spopup_rotate_right90 = 0x7f020217;

		public static final int calc_spopup_rotate_vertical = 0x7f020218;

		public static final int calc_spopup_shape_order = 0x7f020219;

		public static final int calc_spopup_tools = 0x7f02021a;

		public static final int calc_tab_bg = 0x7f02021b;

        public static final int calc_tab_disable = 0x7f02021c;

        public static final int calc_tab_emphasized = 0x7f02021d;

        public static final int calc_tab_hidden = 0x7f02021e;

        public static final int calc_tab_line = 0x7f02021f;

        public static final int calc_tab_move = 0x7f020220;

        public static final int calc_tab_new_plus = 0x7f020221;

        public static final int calc_tab_selected = 0x7f020222;

        public static final int calc_tab_unselected = 0x7f020223;

        public static final int calc_tb_align_bottom = 0x7f020224;

        public static final int calc_tb_align_bottom_normal = 0x7f020225;

        public static final int calc_tb_align_bottom_selected = 0x7f020226;

        public static final int calc_tb_align_center = 0x7f020227;

        public static final int calc_tb_align_center_normal = 0x7f020228;

        public static final int calc_tb_align_center_selected = 0x7f020229;

        public static final int calc_tb_align_indent = 0x7f02022a;

        public static final int calc_tb_align_top = 0x7f02022b;

        public static final int calc_tb_align_top_normal = 0x7f02022c;

        public static final int calc_tb_align_top_selected = 0x7f02022d;

        public static final int calc_tb_align_wrap = 0x7f02022e;

        public static final int calc_tb_border_all = 0x7f02022f;

        public static final int calc_tb_border_all_normal = 0x7f020230;

        public static final int calc_tb_border_all_selected = 0x7f020231;

        public static final int calc_tb_border_bottom = 0x7f020232;

        public static final int calc_tb_border_bottom_normal = 0x7f020233;

        public static final int calc_tb_border_bottom_selected = 0x7f020234;

        public static final int calc_tb_border_inner = 0x7f020235;

        public static final int calc_tb_border_inner_normal = 0x7f020236;

        public static final int calc_tb_border_inner_selected = 0x7f020237;

        public static final int calc_tb_border_left = 0x7f020238;

        public static final int calc_tb_border_left_normal = 0x7f020239;

        public static final int calc_tb_border_left_selected = 0x7f02023a;

        public static final int calc_tb_border_none = 0x7f02023b;

        public static final int calc_tb_border_none_normal = 0x7f02023c;

        public static final int calc_tb_border_none_selected = 0x7f02023d;

        public static final int calc_tb_border_outer = 0x7f02023e;

        public static final int calc_tb_border_outer_normal = 0x7f02023f;

        public static final int calc_tb_border_outer_selected = 0x7f020240;

        public static final int calc_tb_border_right = 0x7f020241;

        public static final int calc_tb_border_right_normal = 0x7f020242;

        public static final int calc_tb_border_right_selected = 0x7f020243;

        public static final int calc_tb_border_top_bottom = 0x7f020244;

        public static final int calc_tb_border_top_bottom_normal = 0x7f020245;

        public static final int calc_tb_border_top_bottom_selected = 0x7f020246;

        public static final int calc_tb_cell = 0x7f020247;

        public static final int calc_tb_cell_normal = 0x7f020248;

        public static final int calc_tb_chart_property = 0x7f020249;

        public static final int calc_tb_chart_property_normal = 0x7f02024a;

        public static final int calc_tb_chart_property_style = 0x7f02024b;

        public static final int calc_tb_chart_property_type = 0x7f02024c;

        public static final int calc_tb_done = 0x7f02024d;

        public static final int calc_tb_edit_merge = 0x7f02024e;

        public static final int calc_tb_edit_sort_asc = 0x7f02024f;

        public static final int calc_tb_edit_sort_desc = 0x7f020250;

        public static final int calc_tb_freeze_panes = 0x7f020251;

        public static final int calc_tb_function = 0x7f020252;

        public static final int calc_tb_function_on = 0x7f020253;

        public static final int calc_tb_function_wizard = 0x7f020254;

        public static final int calc_tb_insert_chart = 0x7f020255;

        public static final int calc_tb_num_format = 0x7f020256;

        public static final int calc_tb_tools = 0x7f020257;

        public static final int calc_tb_tools_normal = 0x7f020258;

        public static final int chooser_bg = 0x7f020259;

        public static final int cloudlive_icon=0x7f02025a;

        public static final int color_template_category_item = 0x7f02025b;

		public static final int context_left = 0x7f02025c;

		public static final int context_right = 0x7f02025d;

		public static final int delete_all = 0x7f02025e;

		public static final int delete_column = 0x7f02025f;

		public static final int delete_row = 0x7f020260;

		public static final int dialog_divider_horizontal_light = 0x7f020261;

		public static final int directory_chooser_bg = 0x7f020262;

		public static final int divider = 0x7f020263;

		public static final int divider_google=0x7f020264;

		public static final int down = 0x7f020265;

		public static final int drawing_ic_image_style_01 = 0x7f020266;

		public static final int drawing_ic_image_style_02 = 0x7f020267;

		public static final int drawing_ic_image_style_03 = 0x7f020268;

		public static final int drawing_ic_image_style_04 = 0x7f020269;

		public static final int drawing_ic_image_style_05 = 0x7f02026a;

		public static final int drawing_ic_image_style_06 = 0x7f02026b;

		public static final int drawing_ic_image_style_07 = 0x7f02026c;

		public static final int drawing_ic_image_style_08 = 0x7f02026d;

		public static final int drawing_ic_image_style_09 = 0x7f02026e;

		public static final int drawing_ic_image_style_10 = 0x7f02026f;

		public static final int drawing_ic_image_style_11 = 0x7f020270;

		public static final int drawing_ic_image_style_12 = 0x7f020271;

		public static final int drawing_ic_image_style_13 = 0x7f020272;

		public static final int drawing_ic_image_style_14 = 0x7f020273;

		public static final int drawing_ic_image_style_15 = 0x7f020274;

		public static final int drawing_ic_image_style_16 = 0x7f020275;

		public static final int drawing_ic_image_style_17 = 0x7f020276;

		public static final int drawing_ic_image_style_18 = 0x7f020277;

		public static final int drawing_ic_image_style_19 = 0x7f020278;

		public static final int drawing_ic_image_style_20 = 0x7f020279;

		public static final int drawing_ic_image_style_21 = 0x7f02027a;

		public static final int drawing_ic_image_style_22 = 0x7f02027b;

		public static final int drawing_ic_image_style_23 = 0x7f02027c;

		public static final int drawing_ic_page1_1 = 0x7f02027d;

		public static final int drawing_ic_page1_10 = 0x7f02027e;

		public static final int drawing_ic_page1_11 = 0x7f02027f;

		public static final int drawing_ic_page1_12 = 0x7f020280;

		public static final int drawing_ic_page1_13 = 0x7f020281;

		public static final int drawing_ic_page1_14 = 0x7f020282;

		public static final int drawing_ic_page1_15 = 0x7f020283;

		public static final int drawing_ic_page1_16 = 0x7f020284;

		public static final int drawing_ic_page1_2 = 0x7f020285;

		public static final int drawing_ic_page1_3 = 0x7f020286;

		public static final int drawing_ic_page1_4 = 0x7f020287;

		public static final int drawing_ic_page1_5 = 0x7f020288;

		public static final int drawing_ic_page1_6 = 0x7f020289;

		public static final int drawing_ic_page1_7 = 0x7f02028a;

		public static final int drawing_ic_page1_8 = 0x7f02028b;

		public static final int drawing_ic_page1_9 = 0x7f02028c;

		public static final int drawing_ic_page2_1 = 0x7f02028d;

		public static final int drawing_ic_page2_10 = 0x7f02028e;

		public static final int drawing_ic_page2_11 = 0x7f02028f;

		public static final int drawing_ic_page2_12 = 0x7f020290;

		public static final int drawing_ic_page2_13 = 0x7f020291;

		public static final int drawing_ic_page2_14 = 0x7f020292;

		public static final int drawing_ic_page2_15 = 0x7f020293;

		public static final int drawing_ic_page2_16 = 0x7f020294;

		public static final int drawing_ic_page2_2 = 0x7f020295;

		public static final int drawing_ic_page2_3 = 0x7f020296;

		public static final int drawing_ic_page2_4 = 0x7f020297;

		public static final int drawing_ic_page2_5 = 0x7f020298;

		public static final int drawing_ic_page2_6 = 0x7f020299;

		public static final int drawing_ic_page2_7 = 0x7f02029a;

		public static final int drawing_ic_page2_8 = 0x7f02029b;

		public static final int drawing_ic_page2_9 = 0x7f02029c;

		public static final int drawing_ic_page3_1 = 0x7f02029d;

		public static final int drawing_ic_page3_10 = 0x7f02029e;

		public static final int drawing_ic_page3_11 = 0x7f02029f;

		public static final int drawing_ic_page3_12 = 0x7f0202a0;

		public static final int drawing_ic_page3_13 = 0x7f0202a1;

		public static final int drawing_ic_page3_14 = 0x7f0202a2;

		public static final int drawing_ic_page3_15 = 0x7f0202a3;

		public static final int drawing_ic_page3_16 = 0x7f0202a4;

		public static final int drawing_ic_page3_2 = 0x7f0202a5;

		public static final int drawing_ic_page3_3 = 0x7f0202a6;

		public static final int drawing_ic_page3_4 = 0x7f0202a7;

		public static final int drawing_ic_page3_5 = 0x7f0202a8;

		public static final int drawing_ic_page3_6 = 0x7f0202a9;

		public static final int drawing_ic_page3_7 = 0x7f0202aa;

		public static final int drawing_ic_page3_8 = 0x7f0202ab;

		public static final int drawing_ic_page3_9 = 0x7f0202ac;

		public static final int drawing_ic_page4_1 = 0x7f0202ad;

		public static final int drawing_ic_page4_10 = 0x7f0202ae;

		public static final int drawing_ic_page4_11 = 0x7f0202af;

		public static final int drawing_ic_page4_12 = 0x7f0202b0;

		public static final int drawing_ic_page4_13 = 0x7f0202b1;

		public static final int drawing_ic_page4_14 = 0x7f0202b2;

		public static final int drawing_ic_page4_15 = 0x7f0202b3;

		public static final int drawing_ic_page4_16 = 0x7f0202b4;

		public static final int drawing_ic_page4_2 = 0x7f0202b5;

		public static final int drawing_ic_page4_3 = 0x7f0202b6;

		public static final int drawing_ic_page4_4 = 0x7f0202b7;

		public static final int drawing_ic_page4_5 = 0x7f0202b8;

		public static final int drawing_ic_page4_6 = 0x7f0202b9;

		public static final int drawing_ic_page4_7 = 0x7f0202ba;

		public static final int drawing_ic_page4_8 = 0x7f0202bb;

		public static final int drawing_ic_page4_9 = 0x7f0202bc;

		public static final int drawing_ic_page5_1 = 0x7f0202bd;

		public static final int drawing_ic_page5_10 = 0x7f0202be;

		public static final int drawing_ic_page5_11 = 0x7f0202bf;

		public static final int drawing_ic_page5_12 = 0x7f0202c0;

		public static final int drawing_ic_page5_13 = 0x7f0202c1;

		public static final int drawing_ic_page5_14 = 0x7f0202c2;

		public static final int drawing_ic_page5_15 = 0x7f0202c3;

		public static final int drawing_ic_page5_16 = 0x7f0202c4;

		public static final int drawing_ic_page5_2 = 0x7f0202c5;

		public static final int drawing_ic_page5_3 = 0x7f0202c6;

		public static final int drawing_ic_page5_4 = 0x7f0202c7;

		public static final int drawing_ic_page5_5 = 0x7f0202c8;

		public static final int drawing_ic_page5_6 = 0x7f0202c9;

		public static final int drawing_ic_page5_7 = 0x7f0202ca;

		public static final int drawing_ic_page5_8 = 0x7f0202cb;

		public static final int drawing_ic_page5_9 = 0x7f0202cc;

		public static final int drawing_ic_page6_1 = 0x7f0202cd;

		public static final int drawing_ic_page6_10 = 0x7f0202ce;

		public static final int drawing_ic_page6_11 = 0x7f0202cf;

		public static final int drawing_ic_page6_12 = 0x7f0202d0;

		public static final int drawing_ic_page6_13 = 0x7f0202d1;

		public static final int drawing_ic_page6_14 = 0x7f0202d2;

		public static final int drawing_ic_page6_15 = 0x7f0202d3;

		public static final int drawing_ic_page6_16 = 0x7f0202d4;

		public static final int drawing_ic_page6_2 = 0x7f0202d5;

		public static final int drawing_ic_page6_3 = 0x7f0202d6;

		public static final int drawing_ic_page6_4 = 0x7f0202d7;

		public static final int drawing_ic_page6_5 = 0x7f0202d8;

		public static final int drawing_ic_page6_6 = 0x7f0202d9;

		public static final int drawing_ic_page6_7 = 0x7f0202da;

		public static final int drawing_ic_page6_8 = 0x7f0202db;

		public static final int drawing_ic_page6_9 = 0x7f0202dc;

		public static final int effect_font_downloaded = 0x7f0202dd;

		public static final int empty_image = 0x7f0202de;

		public static final int finderview_bg = 0x7f0202df;

		public static final int finderview_btn_delete = 0x7f0202e0;

		public static final int finderview_btn_hover = 0x7f0202e1;

		public static final int finderview_btn_next = 0x7f0202e2;

		public static final int finderview_btn_option = 0x7f0202e3;

		public static final int finderview_btn_prev = 0x7f0202e4;

		public static final int finderview_btn_replace = 0x7f0202e5;

		public static final int finderview_content_bg = 0x7f0202e6;

		public static final int finderview_edit_text_bg = 0x7f0202e7;

		public static final int finderview_edit_text_bg_focus = 0x7f0202e8;

		public static final int finderview_edit_text_bg_normal = 0x7f0202e9;

		public static final int finderview_icon_find = 0x7f0202ea;

		public static final int finderview_icon_replace = 0x7f0202eb;

		public static final int formula_bg = 0x7f0202ec;

		public static final int formula_bg_close = 0x7f0202ed;

		public static final int formula_bg_open = 0x7f0202ee;

		public static final int formula_text_hover = 0x7f0202ef;

		public static final int formula_text_normal = 0x7f0202f0;

		public static final int formula_textfield = 0x7f0202f1;

		public static final int google_docs_login=0x7f0202f2;

		public static final int gridcontrol_actionbar_bg = 0x7f0202f3;

		public static final int highlight_disabled = 0x7f0202f4;

		public static final int highlight_pressed = 0x7f0202f5;

		public static final int highlight_selected = 0x7f0202f6;

		public static final int home_icon = 0x7f0202f7;

		public static final int home_icon_normal = 0x7f0202f8;

		public static final int home_icon_select = 0x7f0202f9;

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

        public static final int sp_btn_font_emboss_normal = 0x7f02047d;

        public static final int sp_btn_font_engrave_normal = 0x7f02047e;

        public static final int sp_btn_font_italic_normal = 0x7f02047f;

        public static final int sp_btn_font_normal = 0x7f020480;

        public static final int sp_btn_font_outline_normal = 0x7f020481;

        public static final int sp_btn_font_shadow_normal = 0x7f020482;

        public static final int sp_btn_font_size = 0x7f020483;

        public static final int sp_btn_font_smallcaps_normal = 0x7f020484;

        public static final int sp_btn_font_strikethrough_normal = 0x7f020485;

        public static final int sp_btn_font_style = 0x7f020486;

        public static final int sp_btn_font_subscript_normal = 0x7f020487;

        public static final int sp_btn_font_superscript_normal = 0x7f020488;

        public static final int sp_btn_font_underline_normal = 0x7f020489;

        public static final int sp_btn_increase_indent = 0x7f02048a;

        public static final int sp_btn_list_numberings = 0x7f02048b;

        public static final int sp_btn_more = 0x7f02048c;

        public static final int sp_btn_more_normal = 0x7f02048d;

        public static final int sp_btn_more_selected = 0x7f02048e;

        public static final int sp_btn_object_normal = 0x7f02048f;

        public static final int sp_btn_redo = 0x7f020490;

        public static final int sp_btn_redo_normal = 0x7f020491;

        public static final int sp_btn_redo_selected = 0x7f020492;

        public static final int sp_btn_save = 0x7f020493;

        public static final int sp_btn_save_normal = 0x7f020494;

        public static final int sp_btn_save_selected = 0x7f020495;

        public static final int sp_btn_shape_property_normal = 0x7f020496;

        public static final int sp_btn_spopup = 0x7f020497;

        public static final int sp_btn_spopup_normal = 0x7f020498;

        public static final int sp_btn_spopup_selected = 0x7f020499;

        public static final int sp_btn_undo = 0x7f02049a;

        public static final int sp_btn_undo_normal = 0x7f02049b;

        public static final int sp_btn_undo_selected = 0x7f02049c;

        public static final int sp_button_color = 0x7f02049d;

        public static final int sp_button_pressed = 0x7f02049e;

        public static final int sp_button_selected = 0x7f02049f;

        public static final int sp_button_size_left_nomal = 0x7f0204a0;

        public static final int sp_button_size_left_pressed = 0x7f0204a1;

        public static final int sp_button_size_right_nomal = 0x7f0204a2;

        public static final int sp_button_size_right_pressed = 0x7f0204a3;

        public static final int sp_chooser_arrow = 0x7f0204a4;

        public static final int sp_chooser_bg = 0x7f0204a5;

        public static final int sp_chooser_shadow_left = 0x7f0204a6;

        public static final int sp_depth_chooser_bg = 0x7f0204a7;

        public static final int sp_depth_top_shadow = 0x7f0204a8;

        public static final int sp_grid_bg = 0x7f0204a9;

        public static final int sp_grid_pressed = 0x7f0204aa;

        public static final int sp_grid_seleted = 0x7f0204ab;

        public static final int sp_groupitem_bg = 0x7f0204ac;

        public static final int sp_insert_chart = 0x7f0204ad;

        public static final int sp_insert_draw = 0x7f0204ae;

        public static final int sp_insert_fromcamera = 0x7f0204af;

        public static final int sp_insert_fromgallery = 0x7f0204b0;

        public static final int sp_insert_linecolor = 0x7f0204b1;

        public static final int sp_insert_paint = 0x7f0204b2;

        public static final int sp_insert_shape = 0x7f0204b3;

        public static final int sp_insert_table = 0x7f0204b4;

        public static final int sp_line_shape = 0x7f0204b5;

        public static final int sp_line_style = 0x7f0204b6;

        public static final int sp_line_thick = 0x7f0204b7;

        public static final int sp_list_seleted = 0x7f0204b8;

        public static final int sp_listcheckchooser_bg = 0x7f0204b9;

        public static final int sp_listcheckitem_bg = 0x7f0204ba;

        public static final int sp_listitem_font_size_decrease_normal = 0x7f0204bb;

        public static final int sp_listitem_font_size_increase_normal = 0x7f0204bc;

        public static final int sp_menu_bar_bg_line_write = 0x7f0204bd;

        public static final int sp_menu_bar_bg_write = 0x7f0204be;

        public static final int sp_menu_bar_button_pressed = 0x7f0204bf;

        public static final int sp_menu_bar_button_selected = 0x7f0204c0;

        public static final int sp_menu_bar_close = 0x7f0204c1;

        public static final int sp_menu_bar_docking = 0x7f0204c2;

        public static final int sp_menu_bar_pin = 0x7f0204c3;

        public static final int sp_menu_bar_selected = 0x7f0204c4;

        public static final int sp_menu_bar_undocking = 0x7f0204c5;

        public static final int sp_note_background_pattern = 0x7f0204c6;

        public static final int sp_note_background_top_pattern = 0x7f0204c7;

        public static final int sp_numberpicker_button = 0x7f0204c8;

        public static final int sp_numberpicker_button_left_bg = 0x7f0204c9;

        public static final int sp_numberpicker_button_right_bg = 0x7f0204ca;

        public static final int sp_shadow_left = 0x7f0204cb;

        public static final int sp_shadow_left_bottom = 0x7f0204cc;

        public static final int sp_shadow_left_middle = 0x7f0204cd;

        public static final int sp_shadow_left_top = 0x7f0204ce;

        public static final int sp_shadow_right = 0x7f0204cf;

        public static final int sp_shadow_right_bottom = 0x7f0204d0;

        public static final int sp_shadow_right_middle = 0x7f0204d1;

        public static final int sp_shadow_right_top = 0x7f0204d2;

        public static final int sp_submenu_icon_check_pressed = 0x7f0204d3;

        public static final int sp_submenu_icon_check_selected = 0x7f0204d4;

        public static final int sp_submenu_icon_text_color = 0x7f0204d5;

        public static final int sp_submenu_icon_text_list = 0x7f0204d6;

        public static final int sp_submenu_icon_text_size = 0x7f0204d7;

        public static final int sp_submenu_icon_text_style = 0x7f0204d8;

        public static final int sp_tabactionbutton_bg = 0x7f0204d9;

        public static final int sp_textitem_bg = 0x7f0204da;

        public static final int sp_textitem_bg_pressed = 0x7f0204db;

        public static final int sp_write_btn_column_left = 0x7f0204dc;

        public static final int sp_write_btn_column_menu = 0x7f0204dd;

        public static final int sp_write_btn_column_right = 0x7f0204de;

        public static final int sp_write_btn_column_single = 0x7f0204df;

        public static final int sp_write_btn_column_triple = 0x7f0204e0;

        public static final int sp_write_btn_column_twin_selected = 0x7f0204e1;

        public static final int sp_write_btn_font_underline = 0x7f0204e2;

        public static final int sp_write_btn_font_underline_color_normal = 0x7f0204e3;

        public static final int sp_write_btn_linespacing_1 = 0x7f0204e4;

        public static final int sp_write_btn_linespacing_1_5 = 0x7f0204e5;

        public static final int sp_write_btn_linespacing_2 = 0x7f0204e6;

        public static final int sp_write_btn_linespacing_3 = 0x7f0204e7;

        public static final int sp_write_btn_linespacing_menu = 0x7f0204e8;

        public static final int sp_write_btn_list_bullets = 0x7f0204e9;

        public static final int sp_write_btn_textstyle_menu = 0x7f0204ea;

        public static final int specialcolor_normal = 0x7f0204eb;

        public static final int specialcolor_selected = 0x7f0204ec;

        public static final int spinner_background_holo = 0x7f0204ed;

        public static final int spinner_default_holo_dark = 0x7f0204ee;

        public static final int spinner_disabled_holo_dark = 0x7f0204ef;

        public static final int spinner_focused_holo_dark = 0x7f0204f0;

        public static final int spinner_pressed_holo_dark = 0x7f0204f1;

        public static final int spopup_actionbar_bg = 0x7f0204f2;

        public static final int spopup_actionbar_bg_calc = 0x7f0204f3;

        public static final int spopup_actionbar_bg_show = 0x7f0204f4;

        public static final int spopup_actionbar_hover = 0x7f0204f5;

        public static final int spopup_actionbar_hover_calc = 0x7f0204f6;

        public static final int spopup_actionbar_hover_show = 0x7f0204f7;

        public static final int spopup_bg = 0x7f0204f8;

        public static final int spopup_bg_calc = 0x7f0204f9;

        public static final int spopup_bg_show = 0x7f0204fa;

        public static final int spopup_btn_slider = 0x7f0204fb;

        public static final int spopup_btn_specialcolor = 0x7f0204fc;

        public static final int spopup_btn_specialcolor_calc = 0x7f0204fd;

        public static final int spopup_btn_specialcolor_show = 0x7f0204fe;

        public static final int spopup_button_hover = 0x7f0204ff;

        public static final int spopup_button_hover_calc = 0x7f020500;

        public static final int spopup_button_hover_show = 0x7f020501;

        public static final int spopup_button_normal = 0x7f020502;

        public static final int spopup_button_normal_calc = 0x7f020503;

        public static final int spopup_button_normal_show = 0x7f020504;

        public static final int spopup_button_selected = 0x7f020505;

        public static final int spopup_button_selected_calc = 0x7f020506;

        public static final int spopup_button_selected_show = 0x7f020507;

        public static final int spopup_chart_property = 0x7f020508;

        public static final int spopup_fold_button = 0x7f020509;

        public static final int spopup_fold_button_calc = 0x7f02050a;

        public static final int spopup_fold_button_hover = 0x7f02050b;

        public static final int spopup_fold_button_hover_calc = 0x7f02050c;

        public static final int spopup_fold_button_hover_show = 0x7f02050d;

        public static final int spopup_fold_button_show = 0x7f02050e;

        public static final int spopup_ic_brightness0 = 0x7f02050f;

        public static final int spopup_ic_brightness100 = 0x7f020510;

        public static final int spopup_ic_opacity0 = 0x7f020511;

        public static final int spopup_ic_opacity100 = 0x7f020512;

        public static final int spopup_ic_recentcolor = 0x7f020513;

        public static final int spopup_insert_chart = 0x7f020514;

        public static final int spopup_landscape_shadow = 0x7f020515;

        public static final int spopup_menu_bar_bg = 0x7f020516;

        public static final int spopup_menu_bar_down = 0x7f020517;

        public static final int spopup_menu_bar_up = 0x7f020518;

        public static final int spopup_portrait_shadow = 0x7f020519;

        public static final int spopup_shadow = 0x7f02051a;

        public static final int spopup_tab_bg = 0x7f02051b;

        public static final int spopup_tab_bg_calc = 0x7f02051c;

        public static final int spopup_tab_bg_hover = 0x7f02051d;

        public static final int spopup_tab_bg_hover_calc = 0x7f02051e;

        public static final int spopup_tab_bg_hover_show = 0x7f02051f;

        public static final int spopup_tab_bg_show = 0x7f020520;

        public static final int spopup_tab_btn_bg = 0x7f020521;

        public static final int spopup_unfold_button = 0x7f020522;

        public static final int spopup_unfold_button_calc = 0x7f020523;

        public static final int spopup_unfold_button_hover = 0x7f020524;

        public static final int spopup_unfold_button_hover_calc = 0x7f020525;

        public static final int spopup_unfold_button_hover_show = 0x7f020526;

        public static final int spopup_unfold_button_show = 0x7f020527;

        public static final int tab_colorchooser_natural = 0x7f020528;

        public static final int tab_colorchooser_standard = 0x7f020529;

        public static final int template_bg = 0x7f02052a;

        public static final int template_bg_show = 0x7f02052b;

        public static final int template_default_thumbnail = 0x7f02052c;

        public static final int template_download_all = 0x7f02052d;

        public static final int template_download_all_calc = 0x7f02052e;

        public static final int template_download_all_show = 0x7f02052f;

        public static final int template_more = 0x7f020530;

        public static final int template_new_calc = 0x7f020531;

        public static final int template_new_show = 0x7f020532;

        public static final int template_new_write = 0x7f020533;

        public static final int text_select_handle_left = 0x7f020534;

        public static final int text_select_handle_right = 0x7f020535;

        public static final int textfield_formula = 0x7f020536;

        public static final int tfonline_login_logo = 0x7f020537;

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

        public static final int tfp_btn_hover = 0x7f02054a;

        public static final int tfp_btn_search = 0x7f02054b;

        public static final int tfp_btn_search_close = 0x7f02054c;

        public static final int tfp_btn_search_next = 0x7f02054d;

        public static final int tfp_btn_search_next_disabled = 0x7f02054e;

        public static final int tfp_btn_search_next_enabled = 0x7f02054f;

        public static final int tfp_btn_search_prev = 0x7f020550;

        public static final int tfp_btn_search_prev_disabled = 0x7f020551;

        public static final int tfp_btn_search_prev_enabled = 0x7f020552;

        public static final int tfp_btn_speak_now = 0x7f020553;

        public static final int tfp_cur_select_text = 0x7f020554;

        public static final int tfp_ic_app = 0x7f020555;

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

        public static final int tfp_land_thumb_background = 0x7f020576;

        public static final int tfp_land_thumb_background_shadow = 0x7f020577;

        public static final int tfp_land_thumb_bottom_shadow = 0x7f020578;

        public static final int tfp_land_thumb_hover = 0x7f020579;

        public static final int tfp_list_selected = 0x7f02057a;

        public static final int tfp_port_thumb_background = 0x7f02057b;

        public static final int tfp_port_thumb_background_shadow = 0x7f02057c;

        public static final int tfp_port_thumb_hover = 0x7f02057d;

        public static final int tfp_port_thumb_left_shadow = 0x7f02057e;

        public static final int tfp_port_thumb_right_shadow = 0x7f02057f;

        public static final int tfp_render_background = 0x7f020580;

        public static final int tfp_shape_search_bar_background = 0x7f020581;

        public static final int tfp_text_select_handle_left = 0x7f020582;

        public static final int tfp_text_select_handle_right = 0x7f020583;

        public static final int tfp_title_background = 0x7f020584;

        public static final int tfp_title_shadow = 0x7f020585;

        public static final int tfserver_login_logo = 0x7f020586;

        public static final int title_google = 0x7f020587;

        public static final int title_icon = 0x7f020588;

        public static final int title_intro = 0x7f020589;

        public static final int title_mydocs = 0x7f02058a;

        public static final int title_onlinedocs = 0x7f02058b;

        public static final int toolbar_background = 0x7f02058c;

        public static final int toolbar_selector = 0x7f02058d;

        public static final int top_01 = 0x7f02058e;

        public static final int top_02_land = 0x7f02058f;

        public static final int top_menu_button_bg = 0x7f020590;

        public static final int top_menu_button_normal = 0x7f020591;

        public static final int top_menu_button_pressed = 0x7f020592;

        public static final int touchcolorbuttonshape = 0x7f020593;

        public static final int tracker_handler_resize = 0x7f020594;

        public static final int tracker_handler_rotation = 0x7f020595;

        public static final int tts = 0x7f020596;

        public static final int tts_play = 0x7f020597;

        public static final int tts_stop = 0x7f020598;

        public static final int up = 0x7f020599;

        public static final int write_about = 0x7f02059a;

        public static final int write_background_color = 0x7f020623;

        public static final int write_background_landscape = 0x7f02059b;

        public static final int write_background_portrait = 0x7f02059c;

        public static final int write_btn_begin_dimmed = 0x7f02059d;

        public static final int write_btn_begin_normal = 0x7f02059e;

        public static final int write_btn_begin_selected = 0x7f02059f;

        public static final int write_btn_bookmark = 0x7f0205a0;

        public static final int write_btn_column = 0x7f0205a1;

        public static final int write_btn_column_left = 0x7f0205a2;

        public static final int write_btn_column_left_normal = 0x7f0205a3;

        public static final int write_btn_column_left_selected = 0x7f0205a4;

        public static final int write_btn_column_right = 0x7f0205a5;

        public static final int write_btn_column_right_normal = 0x7f0205a6;

        public static final int write_btn_column_right_selected = 0x7f0205a7;

        public static final int write_btn_column_single = 0x7f0205a8;

        public static final int write_btn_column_single_normal = 0x7f0205a9;

        public static final int write_btn_column_single_selected = 0x7f0205aa;

        public static final int write_btn_column_triple = 0x7f0205ab;

        public static final int write_btn_column_triple_normal = 0x7f0205ac;

        public static final int write_btn_column_triple_selected = 0x7f0205ad;

        public static final int write_btn_column_twin = 0x7f0205ae;

        public static final int write_btn_column_twin_normal = 0x7f0205af;

        public static final int write_btn_column_twin_selected = 0x7f0205b0;

        public static final int write_btn_decrease_indent = 0x7f0205b1;

        public static final int write_btn_end_dimmed = 0x7f0205b2;

        public static final int write_btn_end_normal = 0x7f0205b3;

        public static final int write_btn_end_selected = 0x7f0205b4;

        public static final int write_btn_increase_indent = 0x7f0205b5;

        public static final int write_btn_linespacing = 0x7f0205b6;

        public static final int write_btn_linespacing_1 = 0x7f0205b7;

        public static final int write_btn_linespacing_1_5 = 0x7f0205b8;

        public static final int write_btn_linespacing_1_5_normal = 0x7f0205b9;

        public static final int write_btn_linespacing_1_5_selected = 0x7f0205ba;

        public static final int write_btn_linespacing_1_normal = 0x7f0205bb;

        public static final int write_btn_linespacing_1_selected = 0x7f0205bc;

        public static final int write_btn_linespacing_2 = 0x7f0205bd;

        public static final int write_btn_linespacing_2_normal = 0x7f0205be;

        public static final int write_btn_linespacing_2_selected = 0x7f0205bf;

        public static final int write_btn_linespacing_3 = 0x7f0205c0;

        public static final int write_btn_linespacing_3_normal = 0x7f0205c1;

        public static final int write_btn_linespacing_3_selected = 0x7f0205c2;

        public static final int write_btn_list_bullet_circle = 0x7f0205c3;

        public static final int write_btn_list_bullet_circle_normal = 0x7f0205c4;

        public static final int write_btn_list_bullet_circle_selected = 0x7f0205c5;

        public static final int write_btn_list_bullet_empty_circle = 0x7f0205c6;

        public static final int write_btn_list_bullet_empty_circle_normal = 0x7f0205c7;

        public static final int write_btn_list_bullet_empty_circle_selected = 0x7f0205c8;

        public static final int write_btn_list_bullet_square = 0x7f0205c9;

        public static final int write_btn_list_bullet_square_normal = 0x7f0205ca;

        public static final int write_btn_list_bullet_square_selected = 0x7f0205cb;

        public static final int write_btn_list_bullets = 0x7f0205cc;

        public static final int write_btn_list_none = 0x7f0205cd;

        public static final int write_btn_list_none_normal = 0x7f0205ce;

        public static final int write_btn_list_none_selected = 0x7f0205cf;

        public static final int write_btn_list_selection = 0x7f0205d0;

        public static final int write_btn_next_dimmed = 0x7f0205d1;

        public static final int write_btn_next_normal = 0x7f0205d2;

        public static final int write_btn_next_selected = 0x7f0205d3;

        public static final int write_btn_paragraph = 0x7f0205d4;

        public static final int write_btn_paragraph_normal = 0x7f0205d5;

        public static final int write_btn_prev_dimmed = 0x7f0205d6;

        public static final int write_btn_prev_normal = 0x7f0205d7;

        public static final int write_btn_prev_selected = 0x7f0205d8;

        public static final int write_btn_text_style = 0x7f0205d9;

        public static final int write_btn_tts_stop = 0x7f0205da;

        public static final int write_btn_tts_stop_normal = 0x7f0205db;

        public static final int write_btn_tts_stop_selected = 0x7f0205dc;

        public static final int write_btn_underline = 0x7f0205dd;

        public static final int write_btn_underline_color = 0x7f0205de;

        public static final int write_btn_underline_dash = 0x7f0205df;

        public static final int write_btn_underline_dashdot = 0x7f0205e0;

        public static final int write_btn_underline_dashdotdot = 0x7f0205e1;

        public static final int write_btn_underline_dashdotthick = 0x7f0205e2;

        public static final int write_btn_underline_dashthick = 0x7f0205e3;

        public static final int write_btn_underline_dot = 0x7f0205e4;

        public static final int write_btn_underline_dotdotthick = 0x7f0205e5;

        public static final int write_btn_underline_dotthick = 0x7f0205e6;

        public static final int write_btn_underline_double = 0x7f0205e7;

        public static final int write_btn_underline_doublewave = 0x7f0205e8;

        public static final int write_btn_underline_longdash = 0x7f0205e9;

        public static final int write_btn_underline_longdasthick = 0x7f0205ea;

        public static final int write_btn_underline_single = 0x7f0205eb;

        public static final int write_btn_underline_thick = 0x7f0205ec;

        public static final int write_btn_underline_wave = 0x7f0205ed;

        public static final int write_btn_underline_wavethick = 0x7f0205ee;

		public static final int write_btn_viewmode = 2130839023;

		public static final int write_btn_write_keyboard = 2130839024;

		public static final int write_btn_write_keyboard_disable = 2130839025;

		public static final int write_btn_write_keyboard_normal = 2130839026;

		public static final int write_btn_write_keyboard_selected = 2130839027;

		public static final int write_display_mode = 2130839028;

		public static final int write_edit = 2130839029;

		public static final int write_file = 2130839030;

		public static final int write_find = 2130839031;

		public static final int write_format_toolbar_align_center = 2130839032;

		public static final int write_format_toolbar_align_justified = 2130839033;

		public static final int write_format_toolbar_align_left = 2130839034;

		public static final int write_format_toolbar_align_right = 2130839035;

		public static final int write_format_toolbar_bg = 2130839036;

		public static final int write_format_toolbar_bold = 2130839037;

		public static final int write_format_toolbar_btn = 2130839038;

		public static final int write_format_toolbar_btn_normal = 2130839039;

		public static final int write_format_toolbar_btn_selected = 2130839040;

		public static final int write_format_toolbar_bullets = 2130839041;

		public static final int write_format_toolbar_button_fold = 2130839042;

		public static final int write_format_toolbar_button_unfold = 2130839043;

		public static final int write_format_toolbar_decrease = 2130839044;

		public static final int write_format_toolbar_decrease_indent = 2130839045;

		public static final int write_format_toolbar_increase = 2130839046;

		public static final int write_format_toolbar_increase_indent = 2130839047;

		public static final int write_format_toolbar_italic = 2130839048;

		public static final int write_format_toolbar_left_fadeout = 2130839049;

		public static final int write_format_toolbar_numbering = 2130839050;

		public static final int write_format_toolbar_right_fadeout = 2130839051;

		public static final int write_format_toolbar_separate = 2130839052;

		public static final int write_format_toolbar_shadow = 2130839053;

		public static final int write_format_toolbar_spin_center = 2130839054;

		public static final int write_format_toolbar_spin_left = 2130839055;

		public static final int write_format_toolbar_spin_left_normal = 2130839056;

		public static final int write_format_toolbar_spin_left_selected = 2130839057;

		public static final int write_format_toolbar_spin_right = 2130839058;

		public static final int write_format_toolbar_spin_right_normal = 2130839059;

		public static final int write_format_toolbar_spin_right_selected = 2130839060;

		public static final int write_format_toolbar_underline = 2130839061;

		public static final int write_hd_btn_begin = 2130839062;

		public static final int write_hd_btn_end = 2130839063;

		public static final int write_hd_btn_next = 2130839064;

		public static final int write_hd_btn_prev = 2130839065;

		public static final int write_menu_display_mode = 2130839066;

		public static final int write_pagenavigation_symbol = 2130839067;

		public static final int write_preferences = 2130839068;

		public static final int write_scrollbar_thumb_horizontal = 2130839069;

		public static final int write_scrollbar_thumb_vertical = 2130839070;

		public static final int write_top_shadow = 2130839071;

		public static final int write_view = 2130839072;

		public static final int write_zoom = 2130839073;

    }
    public static final class dimen {

		public static final int actionbar_height = 2131230738;

		public static final int actionbar_icon_size = 2131230732;

		public static final int actionbar_item_height = 2131230734;

		public static final int actionbar_item_icon_height = 2131230789;

		public static final int actionbar_item_icon_width = 2131230788;

		public static final int actionbar_item_width = 2131230733;

		public static final int actionbar_landscape_item_right_margin = 2131230725;

		public static final int actionbar_left_edge_margin = 2131230722;

		public static final int actionbar_portrait_item_right_margin = 2131230724;

		public static final int actionbar_right_edge_margin = 2131230723;

		public static final int actionbar_title_image_left_margin = 2131230720;

		public static final int actionbar_title_image_right_margin = 2131230721;

		public static final int actionbar_toggle_button_width = 2131230735;

		public static final int button_minWidth = 2131230739;

		public static final int calc_calc_marker_width = 2131231032;

		public static final int calc_candidate_font_height = 2131231024;

		public static final int calc_candidate_vertical_padding = 2131231025;

		public static final int calc_formula_bar_height = 2131231026;

		public static final int calc_formula_button_left_magrin = 2131231027;

		public static final int calc_formula_button_right_magrin = 2131231028;

		public static final int calc_formula_done_left_magrin = 2131231029;

		public static final int calc_formula_done_right_magrin = 2131231030;

		public static final int calc_formula_textfield_height = 2131231031;

		public static final int calc_hpadding_first = 2131231020;

		public static final int calc_hpadding_other = 2131231016;

		public static final int calc_hpadding_select = 2131231015;

		public static final int calc_key_height = 2131231022;

		public static final int calc_key_height_land = 2131231023;

		public static final int calc_marker_height = 2131231033;

		public static final int calc_rpadding_other = 2131231018;

		public static final int calc_rpadding_select = 2131231017;

		public static final int calc_tab_first_hpadding = 2131231021;

		public static final int calc_tab_fixedNewButtonWidth = 2131231009;

		public static final int calc_tab_fixedWidth = 2131231010;

		public static final int calc_tab_font_height = 2131231013;

		public static final int calc_tab_font_select_height = 2131231014;

		public static final int calc_tab_height = 2131231012;

		public static final int calc_tab_minWidth = 2131231008;

		public static final int calc_tab_overlap_width = 2131231011;

		public static final int calc_vpadding = 2131231019;

		public static final int caption_arrow_size = 2131230763;

		public static final int captionbar_height = 2131230762;

		public static final int captionbar_width = 2131230761;

		public static final int color_chooser_button_height = 2131230795;

		public static final int color_chooser_button_width = 2131230794;

		public static final int color_chooser_item_gap = 2131230765;

		public static final int color_chooser_item_size = 2131230764;

		public static final int color_view_bottom_padding = 2131230778;

		public static final int color_view_height = 2131230775;

		public static final int color_view_height_in_popup = 2131230787;

		public static final int color_view_side_padding = 2131230776;

		public static final int color_view_side_padding_on_actionbar = 2131230779;

		public static final int color_view_top_bottom_padding_on_actionbar = 2131230780;

		public static final int color_view_top_padding = 2131230777;

		public static final int color_view_width = 2131230774;

		public static final int color_view_width_in_popup = 2131230786;

		public static final int colorchooser_button_font_size = 2131230853;

		public static final int colorchooser_button_gap = 2131230852;

		public static final int colorchooser_button_height = 2131230851;

		public static final int colorchooser_button_padding = 2131230862;

		public static final int colorchooser_button_width = 2131230850;

		public static final int colorchooser_color_container_gap = 2131230854;

		public static final int colorchooser_color_item_border = 2131230860;

		public static final int colorchooser_color_item_height = 2131230864;

		public static final int colorchooser_color_item_width = 2131230863;

		public static final int colorchooser_color_palette_height = 2131230868;

		public static final int colorchooser_color_palette_width = 2131230867;

		public static final int colorchooser_color_preview_height = 2131230870;

		public static final int colorchooser_color_preview_outline_corner = 2131230871;

		public static final int colorchooser_color_preview_width = 2131230869;

		public static final int colorchooser_control_height_gap = 2131230849;

		public static final int colorchooser_recent_color_border_width = 2131230861;

		public static final int colorchooser_recent_color_icon_size = 2131230886;

		public static final int colorchooser_recent_color_item_gap = 2131230855;

		public static final int colorchooser_recent_color_item_gap_horizontal = 2131230857;

		public static final int colorchooser_recent_color_item_gap_vertical = 2131230856;

		public static final int colorchooser_recent_color_item_height = 2131230866;

		public static final int colorchooser_recent_color_item_width = 2131230865;

		public static final int colorchooser_seekbar_icon_size = 2131230887;

		public static final int colorchooser_seekbar_width = 2131230872;

		public static final int colorchooser_slidebar_item_gap = 2131230859;

		public static final int colorchooser_toolbar_gap_horizontal = 2131230858;

		public static final int contextmenu_arrow_half_width_pixel = 2131230752;

		public static final int contextmenu_arrow_hegiht_pixel = 2131230753;

		public static final int contextmenu_height = 2131230748;

		public static final int contextmenu_horizontal_padding = 2131230749;

		public static final int contextmenu_vertical_padding = 2131230750;

		public static final int contextmenubutton_minimum_width = 2131230754;

		public static final int depthList_favorite_item_height = 2131230964;

		public static final int depthList_item_height = 2131230966;

		public static final int depthList_item_width = 2131230965;

		public static final int depth_arrow_size = 2131230760;

		public static final int dictionary_height = 2131230782;

		public static final int dictionary_width = 2131230781;

		public static final int directory_chooser_dialog_height = 2131230959;

		public static final int directory_chooser_dialog_width = 2131230958;

		public static final int gallery_item_width = 2131230963;

		public static final int item_auto_shape_size = 2131230799;

		public static final int item_format_toolbar_icon_height = 2131230803;

		public static final int item_format_toolbar_icon_width = 2131230802;

		public static final int item_format_toolbar_spinner_icon_height = 2131230805;

		public static final int item_format_toolbar_spinner_icon_width = 2131230804;

		public static final int item_height = 2131230806;

		public static final int item_horizontal_padding = 2131230783;

		public static final int item_icon_height = 2131230785;

		public static final int item_icon_width = 2131230784;

		public static final int item_image_group_icon_height = 2131230793;

		public static final int item_image_group_icon_width = 2131230792;

		public static final int item_image_icon_height = 2131230791;

		public static final int item_image_icon_width = 2131230790;

		public static final int item_spinner_icon_height = 2131230801;

		public static final int item_spinner_icon_width = 2131230800;

		public static final int item_vertical_padding = 2131230751;

		public static final int keyboard_button_height = 2131230808;

		public static final int keyboard_button_width = 2131230807;

		public static final int kpopup_max_height = 2131230758;

		public static final int kpopup_max_width = 2131230757;

		public static final int locallist_first_top_padding = 2131230967;

		public static final int margin_about_default = 2131230742;

		public static final int margin_bottom_about_label_copyright = 2131230745;

		public static final int margin_bottom_about_label_copyright_land = 2131230747;

		public static final int margin_top_about_bi = 2131230740;

		public static final int margin_top_about_bi_land = 2131230741;

		public static final int margin_top_about_label_copyright = 2131230744;

		public static final int margin_top_about_label_copyright_land = 2131230746;

		public static final int margin_top_about_link = 2131230743;

		public static final int online_banner_margin_top_land = 2131230971;

		public static final int online_banner_margin_top_port = 2131230970;

		public static final int online_item_width_land = 2131230973;

		public static final int online_item_width_port = 2131230972;

		public static final int palette_height = 2131230767;

		public static final int palette_width = 2131230766;

		public static final int popupwindow_arrowsize = 2131230737;

		public static final int previewer_arc = 2131230768;

		public static final int previewer_center_padding = 2131230798;

		public static final int previewer_height = 2131230797;

		public static final int previewer_padding_bottom = 2131230772;

		public static final int previewer_padding_left = 2131230769;

		public static final int previewer_padding_right = 2131230770;

		public static final int previewer_padding_top = 2131230771;

		public static final int previewer_width = 2131230796;

		public static final int recent_list_header_divider_height = 2131230968;

		public static final int save_as_directory_chooser_button_size = 2131230962;

		public static final int save_as_pathview_width = 2131230961;

		public static final int save_as_width = 2131230960;

		public static final int scribble_pad_custom_icon_bottom_padding = 2131230730;

		public static final int scribble_pad_custom_icon_horizontal_padding = 2131230731;

		public static final int scribble_pad_custom_icon_top_padding = 2131230729;

		public static final int scribble_pad_item_right_margin = 2131230728;

		public static final int scribble_pad_left_edge_margin = 2131230726;

		public static final int scribble_pad_right_edge_margin = 2131230727;

		public static final int scribblepad_colorview_height = 2131230736;

		public static final int seekbar_thumb_size = 2131230809;

		public static final int selected_color_item_width = 2131230759;

		public static final int show_edit_text_inline_padding = 2131230986;

		public static final int show_edit_text_root_view_padding = 2131230984;

		public static final int show_edit_text_visibility_adjustment = 2131230985;

		public static final int show_edit_text_zoom_control_padding = 2131230983;

		public static final int show_note_button_height = 2131231004;

		public static final int show_quick_button_height = 2131231002;

		public static final int show_quick_button_width = 2131231005;

		public static final int show_selected_slide_horizontal_margin = 2131231000;

		public static final int show_selected_slide_vertical_margin = 2131230993;

		public static final int show_slides_handler_button_height = 2131231007;

		public static final int show_slides_handler_button_width = 2131231006;

		public static final int show_slides_layout_height = 2131231001;

		public static final int show_slides_view_height = 2131230988;

		public static final int show_slides_view_horizontal_height = 2131230995;

		public static final int show_slides_view_horizontal_marginbottom = 2131230997;

		public static final int show_slides_view_horizontal_marginleft = 2131230998;

		public static final int show_slides_view_horizontal_marginright = 2131230999;

		public static final int show_slides_view_horizontal_margintop = 2131230996;

		public static final int show_slides_view_horizontal_width = 2131230994;

		public static final int show_slides_view_marginbottom = 2131230990;

		public static final int show_slides_view_marginleft = 2131230991;

		public static final int show_slides_view_marginright = 2131230992;

		public static final int show_slides_view_margintop = 2131230989;

		public static final int show_slides_view_width = 2131230987;

		public static final int show_spopup_button_width = 2131231003;

		public static final int sp_colorchageview_right_margin = 2131230941;

		public static final int sp_colorchageview_width = 2131230905;

		public static final int sp_colorview_item_border = 2131230907;

		public static final int sp_colorview_item_horizontal_margin = 2131230909;

		public static final int sp_colorview_item_radius = 2131230908;

		public static final int sp_colorview_item_vertical_margin = 2131230910;

		public static final int sp_colorview_size = 2131230906;

		public static final int sp_depth_content_shadow_size = 2131230937;

		public static final int sp_depth_content_width = 2131230938;

		public static final int sp_grid_3items_gridview_padding = 2131230945;

		public static final int sp_grid_3items_gridview_right_padding = 2131230946;

		public static final int sp_grid_3items_item_height = 2131230943;

		public static final int sp_grid_3items_item_space = 2131230944;

		public static final int sp_grid_3items_item_width = 2131230942;

		public static final int sp_grid_4items_gridview_padding = 2131230949;

		public static final int sp_grid_4items_gridview_right_padding = 2131230950;

		public static final int sp_grid_4items_item_padding = 2131230948;

		public static final int sp_grid_4items_item_size = 2131230947;

		public static final int sp_grid_5items_gridview_horiziontal_padding = 2131230954;

		public static final int sp_grid_5items_gridview_vertical_padding = 2131230953;

		public static final int sp_grid_5items_item_size = 2131230951;

		public static final int sp_grid_5items_item_space = 2131230952;

		public static final int sp_group_item_button_horizontal_margin = 2131230901;

		public static final int sp_group_item_button_size = 2131230899;

		public static final int sp_group_item_button_vertical_margin = 2131230900;

		public static final int sp_item_height = 2131230940;

		public static final int sp_item_horizontal_margin = 2131230898;

		public static final int sp_item_width = 2131230939;

		public static final int sp_line_thickness = 2131230894;

		public static final int sp_numberpicker_crease_width = 2131230914;

		public static final int sp_numberpicker_fade_width = 2131230911;

		public static final int sp_numberpicker_gallery_space = 2131230916;

		public static final int sp_numberpicker_gallery_width = 2131230915;

		public static final int sp_numberpicker_height = 2131230912;

		public static final int sp_numberpicker_text_width = 2131230917;

		public static final int sp_numberpicker_width = 2131230913;

		public static final int sp_spinner_maximum_width = 2131230904;

		public static final int sp_spopup_height = 2131230918;

		public static final int sp_spopup_shadow_bottom_width = 2131230921;

		public static final int sp_spopup_shadow_side_height = 2131230920;

		public static final int sp_spopup_shadow_thickness = 2131230919;

		public static final int sp_sub_tab_height = 2131230892;

		public static final int sp_sub_tab_width = 2131230893;

		public static final int sp_sub_tabaction_arrow_size = 2131230934;

		public static final int sp_sub_tabaction_content_left_margin = 2131230935;

		public static final int sp_sub_tabaction_content_right_margin = 2131230936;

		public static final int sp_sub_tabaction_size = 2131230933;

		public static final int sp_sub_tabbar_content_width = 2131230932;

		public static final int sp_sub_tabbar_height = 2131230931;

		public static final int sp_sub_tabbar_width = 2131230930;

		public static final int sp_tabaction_content_border_thickness = 2131230927;

		public static final int sp_tabaction_content_height = 2131230928;

		public static final int sp_tabaction_icon_size = 2131230929;

		public static final int sp_tabaction_size = 2131230891;

		public static final int sp_tabbar_between_dist = 2131230889;

		public static final int sp_tabbar_bottom_height = 2131230925;

		public static final int sp_tabbar_content_width = 2131230926;

		public static final int sp_tabbar_left_margin = 2131230922;

		public static final int sp_tabbar_right_margin = 2131230890;

		public static final int sp_tabbar_top_height = 2131230924;

		public static final int sp_tabbar_width = 2131230923;

		public static final int sp_text_check_size = 2131230903;

		public static final int sp_textview_maximum_width = 2131230902;

		public static final int sp_triangle_arrow_border = 2131230895;

		public static final int sp_triangle_arrow_margin = 2131230897;

		public static final int sp_triangle_arrow_size = 2131230896;

		public static final int sp_upper_shadow = 2131230888;

		public static final int spopup_actionbar_fold_button_height = 2131230880;

		public static final int spopup_actionbar_fold_button_width = 2131230879;

		public static final int spopup_actionbar_height = 2131230881;

		public static final int spopup_actionbar_icon_height = 2131230878;

		public static final int spopup_actionbar_icon_width = 2131230877;

		public static final int spopup_actionbar_side_padding = 2131230813;

		public static final int spopup_color_item_height = 2131230834;

		public static final int spopup_color_item_side_padding = 2131230836;

		public static final int spopup_color_item_top_bottom_padding = 2131230835;

		public static final int spopup_color_item_width = 2131230833;

		public static final int spopup_color_view_arc = 2131230837;

		public static final int spopup_color_view_padding = 2131230839;

		public static final int spopup_color_view_stroke = 2131230838;

		public static final int spopup_content_view_bottom_padding = 2131230822;

		public static final int spopup_content_view_item_padding = 2131230818;

		public static final int spopup_content_view_left_padding = 2131230819;

		public static final int spopup_content_view_right_padding = 2131230821;

		public static final int spopup_content_view_top_padding = 2131230820;

		public static final int spopup_drop_list_item_width = 2131230846;

		public static final int spopup_drop_popup_arrow_height = 2131230844;

		public static final int spopup_drop_popup_arrow_width_half = 2131230843;

		public static final int spopup_drop_popup_background_arc = 2131230845;

		public static final int spopup_drop_popup_border_width = 2131230842;

		public static final int spopup_drop_popup_height = 2131230841;

		public static final int spopup_drop_popup_width = 2131230840;

		public static final int spopup_fixed_image_drop_list_item_width = 2131230848;

		public static final int spopup_fixed_text_drop_list_item_width = 2131230847;

		public static final int spopup_icon_view_padding = 2131230832;

		public static final int spopup_image_view_image_height = 2131230874;

		public static final int spopup_image_view_image_width = 2131230873;

		public static final int spopup_indicator_padding = 2131230814;

		public static final int spopup_item_padding = 2131230812;

		public static final int spopup_outline_corner = 2131230816;

		public static final int spopup_outline_view_icon_height = 2131230876;

		public static final int spopup_outline_view_icon_width = 2131230875;

		public static final int spopup_outline_width = 2131230815;

		public static final int spopup_selected_tab_name_text_size = 2131230827;

		public static final int spopup_seperate_padding = 2131230817;

		public static final int spopup_tab_button_height = 2131230884;

		public static final int spopup_tab_button_minimum_width = 2131230883;

		public static final int spopup_tab_name_container_height = 2131230882;

		public static final int spopup_tab_name_container_minimum_height = 2131230826;

		public static final int spopup_tab_name_item_container_side_padding = 2131230824;

		public static final int spopup_tab_name_seperate_width = 2131230823;

		public static final int spopup_tab_name_side_padding = 2131230825;

		public static final int spopup_tab_name_top_padding = 2131230885;

		public static final int spopup_tab_view_button_padding = 2131230831;

		public static final int spopup_tab_view_top_padding = 2131230829;

		public static final int spopup_tab_view_top_padding_notab = 2131230830;

		public static final int spopup_unselected_tab_name_text_size = 2131230828;

		public static final int template_download_category_marginBottom = 2131230977;

		public static final int template_download_category_marginBottom_land = 2131230981;

		public static final int template_download_category_marginLeft = 2131230975;

		public static final int template_download_category_marginLeft_land = 2131230979;

		public static final int template_download_category_marginTop = 2131230976;

		public static final int template_download_category_marginTop_land = 2131230980;

		public static final int template_download_category_paddingLeft_land = 2131230982;

		public static final int template_download_category_width = 2131230974;

		public static final int template_download_category_width_land = 2131230978;

		public static final int template_gallery_show_height = 2131230969;

		public static final int textSizeLarge = 2131230957;

		public static final int textSizeMedium = 2131230956;

		public static final int textSizeSmall = 2131230955;

		public static final int tfcontextmenu_fade_edge_length = 2131230756;

		public static final int tfcontextmenu_maximum_width = 2131230755;

		public static final int thumbPaddingFactor = 2131230773;

		public static final int tts_button_height = 2131230811;

		public static final int tts_button_width = 2131230810;

    }
    public static final class array {

        public static final int back_key_entries = 0x7f0d0002;

        public static final int calc_font_sizes = 0x7f0d000a;

        public static final int calc_func_categories = 0x7f0d000c;

        public static final int calc_indent_sizes = 0x7f0d000b;

        public static final int calc_zoom_values = 0x7f0d0009;

        public static final int colorchooser_standard_color_name = 0x7f0d0001;

        public static final int colorchooser_standard_color_value = 0x7f0d0000;

        public static final int download_dir_entries = 0x7f0d0003;

        public static final int manager_filetype_name = 0x7f0d0006;

        public static final int manager_newitem = 0x7f0d0005;

        public static final int manager_sortby = 0x7f0d0004;

        public static final int manager_upload_destination = 0x7f0d0007;

        public static final int manager_upload_destination_tfs = 0x7f0d0008;

        public static final int write_display_modes = 0x7f0d000d;

        public static final int write_style_bold = 0x7f0d0010;

        public static final int write_style_italic = 0x7f0d0011;

        public static final int write_style_property = 0x7f0d000f;

        public static final int write_style_property_after = 0x7f0d0013;

        public static final int write_style_property_before = 0x7f0d0014;

        public static final int write_style_property_border = 0x7f0d0017;

        public static final int write_style_property_color = 0x7f0d0018;

        public static final int write_style_property_line = 0x7f0d0015;

        public static final int write_style_property_linerule = 0x7f0d0016;

        public static final int write_style_property_outline = 0x7f0d0012;

        public static final int write_style_size = 0x7f0d000e;

    }
    public static final class anim {

        public static final int show_slide_in_bottom = 0x7f040000;

        public static final int show_slide_in_left = 0x7f040001;

        public static final int show_slide_in_right = 0x7f040002;

        public static final int show_slide_in_top = 0x7f040003;

        public static final int show_slide_out_bottom = 0x7f040004;

        public static final int show_slide_out_left = 0x7f040005;

        public static final int show_slide_out_right = 0x7f040006;

        public static final int show_slide_out_top = 0x7f040007;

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
    public static final class color {

        public static final int about_accord_text_color = 0x7f090008;

        public static final int about_link_background_color = 0x7f090007;

        public static final int about_link_text_color = 0x7f090006;

        public static final int actionbar_label_color = 0x7f090000;

        public static final int background = 0x7f09003b;

        public static final int bg_top_menu_end = 0x7f090061;

        public static final int bg_top_menu_start = 0x7f090060;

        public static final int calc_bg_dark_transparent = 0x7f090074;

        public static final int calc_separator = 0x7f090073;

        public static final int calc_spinner_item_color = 0x7f09006e;

        public static final int calc_tab_title_hidden = 0x7f090071;

        public static final int calc_tab_title_newTab = 0x7f090072;

        public static final int calc_tab_title_selected = 0x7f09006f;

        public static final int calc_tab_title_unselected = 0x7f090070;

        public static final int colorchangeview_arrow = 0x7f090048;

        public static final int colorchangeview_arrow_border = 0x7f090047;

        public static final int colorview_border = 0x7f090041;

        public static final int colorview_default_black = 0x7f090043;

        public static final int colorview_default_blue = 0x7f090044;

        public static final int colorview_default_red = 0x7f090045;

        public static final int colorview_default_white = 0x7f090042;

        public static final int colorview_default_yellow = 0x7f090046;

        public static final int directory_chooser_bg_end = 0x7f090050;

        public static final int directory_chooser_bg_start = 0x7f09004f;

        public static final int directory_chooser_divider_color = 0x7f09004e;

        public static final int directory_chooser_title_color = 0x7f090051;

        public static final int filechooser_title = 0x7f090065;

        public static final int filelist_background = 0x7f09005a;

        public static final int filelist_divider = 0x7f09004b;

        public static final int filelist_info_text = 0x7f09004d;

        public static final int filelist_text = 0x7f09004c;

        public static final int home_menu_text = 0x7f09005d;

        public static final int home_menu_text_shadow = 0x7f09005e;

        public static final int home_new_text = 0x7f09005b;

        public static final int home_new_text_shadow = 0x7f09005c;

        public static final int innerline = 0x7f09003a;

        public static final int list_item_bg_gradient_end = 0x7f090053;

        public static final int list_item_bg_gradient_start = 0x7f090052;

        public static final int listchecktext_pressed_textcolor = 0x7f09004a;

        public static final int listchecktext_textcolor = 0x7f090049;

        public static final int login_remember_text_color = 0x7f090059;

        public static final int logo_tf_bg_gradient_end = 0x7f090057;

        public static final int logo_tf_bg_gradient_start = 0x7f090056;

        public static final int logo_tf_divider = 0x7f090058;

        public static final int main_bg_gradient_end = 0x7f090055;

        public static final int main_bg_gradient_start = 0x7f090054;

        public static final int notification_text_color = 0x7f090003;

        public static final int online_banner_text = 0x7f090068;

        public static final int online_sign_in = 0x7f090069;

        public static final int online_username = 0x7f090066;

        public static final int online_welcome = 0x7f090067;

        public static final int outline = 0x7f090039;

        public static final int pathtext = 0x7f090004;

        public static final int pathtext_shadow = 0x7f090005;

        public static final int popupwindow_background_color = 0x7f090002;

        public static final int popupwindow_border_color = 0x7f090001;

        public static final int recent_list_header_divider = 0x7f090064;

        public static final int s_drop_popup_arrow = 0x7f090014;

        public static final int s_drop_popup_arrow_calc = 0x7f090022;

        public static final int s_drop_popup_arrow_show = 0x7f090030;

        public static final int s_drop_popup_background = 0x7f090013;

        public static final int s_drop_popup_background_calc = 0x7f090021;

        public static final int s_drop_popup_background_show = 0x7f09002f;

        public static final int s_drop_popup_border = 0x7f090015;

        public static final int s_drop_popup_border_calc = 0x7f090023;

        public static final int s_drop_popup_border_show = 0x7f090031;

        public static final int s_item_selected_end = 0x7f090018;

        public static final int s_item_selected_end_calc = 0x7f090026;

        public static final int s_item_selected_end_show = 0x7f090034;

        public static final int s_item_selected_start = 0x7f090017;

        public static final int s_item_selected_start_calc = 0x7f090025;

        public static final int s_item_selected_start_show = 0x7f090033;

        public static final int s_outline_disable = 0x7f09000f;

        public static final int s_outline_disable_calc = 0x7f09001d;

        public static final int s_outline_disable_show = 0x7f09002b;

        public static final int s_outline_enable = 0x7f09000e;

        public static final int s_outline_enable_calc = 0x7f09001c;

        public static final int s_outline_enable_show = 0x7f09002a;

        public static final int s_outline_seperate = 0x7f090010;

        public static final int s_outline_seperate_calc = 0x7f09001e;

        public static final int s_outline_seperate_show = 0x7f09002c;

        public static final int s_seperate = 0x7f090016;

        public static final int s_seperate_calc = 0x7f090024;

        public static final int s_seperate_show = 0x7f090032;

        public static final int s_tab_background_gradient_end = 0x7f09000d;

        public static final int s_tab_background_gradient_start = 0x7f09000c;

        public static final int s_tab_name_selected = 0x7f09000a;

        public static final int s_tab_name_selected_calc = 0x7f09001a;

        public static final int s_tab_name_selected_show = 0x7f090028;

        public static final int s_tab_name_seperate = 0x7f090009;

        public static final int s_tab_name_seperate_calc = 0x7f090019;

        public static final int s_tab_name_seperate_show = 0x7f090027;

        public static final int s_tab_name_unselected = 0x7f09000b;

        public static final int s_tab_name_unselected_calc = 0x7f09001b;

        public static final int s_tab_name_unselected_show = 0x7f090029;

        public static final int s_text_disable = 0x7f090012;

        public static final int s_text_disable_calc = 0x7f090020;

        public static final int s_text_disable_show = 0x7f09002e;

        public static final int s_text_enable = 0x7f090011;

        public static final int s_text_enable_calc = 0x7f09001f;

        public static final int s_text_enable_show = 0x7f09002d;

        public static final int slide_handle_text = 0x7f09005f;

        public static final int sp_inner_separator = 0x7f090036;

        public static final int sp_outer_border = 0x7f090035;

        public static final int sp_sub_tabaction_pressed = 0x7f090038;

        public static final int sp_tabaction_content_bg = 0x7f090037;

        public static final int template_title_calc_color = 0x7f09006b;

        public static final int template_title_show_color = 0x7f09006c;

        public static final int template_title_write_color = 0x7f09006a;

        public static final int textsub_arrow = 0x7f09003d;

        public static final int textsub_arrow_border = 0x7f09003c;

        public static final int textsub_defalt_background = 0x7f09003f;

        public static final int textsub_pressed_background = 0x7f090040;

        public static final int textsub_text_color = 0x7f09003e;

        public static final int top_menu_fade_out = 0x7f090063;

        public static final int top_menu_text = 0x7f090062;

        public static final int transparent = 0x7f09006d;

    }
}
