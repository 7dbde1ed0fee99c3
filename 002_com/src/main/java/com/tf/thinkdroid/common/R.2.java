package com.tf.thinkdroid.common;

public final class R {
    
    public static final class string {
        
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
}
