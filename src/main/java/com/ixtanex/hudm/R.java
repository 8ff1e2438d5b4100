package com.ixtanex.hudm;

public final class R {

    public static final class anim {

        public static final int disappear = 0x7f040000;

        public static final int grow_from_bottom = 0x7f040001;
        public static final int grow_from_bottomleft_to_topright = 0x7f040002;
        public static final int grow_from_bottomright_to_topleft = 0x7f040003;
        public static final int grow_from_top = 0x7f040004;
        public static final int grow_from_topleft_to_bottomright = 0x7f040005;
        public static final int grow_from_topright_to_bottomleft = 0x7f040006;

        public static final int hide_from_bottom = 0x7f040007;

        public static final int home_reconnect = 0x7f040008;

        public static final int layout_down_animation = 0x7f040009;
        public static final int layout_up_animation = 0x7f04000a;

        public static final int new_message_translate = 0x7f04000b;

        public static final int pump_bottom = 0x7f04000c;
        public static final int pump_top = 0x7f04000d;

        public static final int rail = 0x7f04000e;

        public static final int shrink_from_bottom = 0x7f04000f;
        public static final int shrink_from_bottomleft_to_topright = 0x7f040010;
        public static final int shrink_from_bottomright_to_topleft = 0x7f040011;
        public static final int shrink_from_top = 0x7f040012;
        public static final int shrink_from_topleft_to_bottomright = 0x7f040013;
        public static final int shrink_from_topright_to_bottomleft = 0x7f040014;

        public static final int slide_in_from_bottom = 0x7f040015;
        public static final int slide_in_from_top = 0x7f040016;
        public static final int slide_out_to_bottom = 0x7f040017;
        public static final int slide_out_to_top = 0x7f040018;

        public static final int test_animation = 0x7f040019;
    }

    public static final class attr {

        public static final int adSize = 0x7f010000;

        public static final int adSizes = 0x7f010001;

        public static final int adUnitId = 0x7f010002;

        public static final int circleCrop = 0x7f010005;

        public static final int imageAspectRatio = 0x7f010004;

        public static final int imageAspectRatioAdjust = 0x7f010003;

        public static final int ptrAdapterViewBackground = 0x7f010016;

        public static final int ptrAnimationStyle = 0x7f010012;

        public static final int ptrDrawable = 0x7f01000c;

        public static final int ptrDrawableBottom = 0x7f010018;

        public static final int ptrDrawableEnd = 0x7f01000e;

        public static final int ptrDrawableStart = 0x7f01000d;

        public static final int ptrDrawableTop = 0x7f010017;

        public static final int ptrHeaderBackground = 0x7f010007;

        public static final int ptrHeaderSubTextColor = 0x7f010009;

        public static final int ptrHeaderTextAppearance = 0x7f010010;

        public static final int ptrHeaderTextColor = 0x7f010008;

        public static final int ptrListViewExtrasEnabled = 0x7f010014;

        public static final int ptrMode = 0x7f01000a;

        public static final int ptrOverScroll = 0x7f01000f;

        public static final int ptrRefreshableViewBackground = 0x7f010006;

        public static final int ptrRotateDrawableWhilePulling = 0x7f010015;

        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010013;

        public static final int ptrShowIndicator = 0x7f01000b;

        public static final int ptrSubHeaderTextAppearance = 0x7f010011;
    }

    public static final class bg_notification {

        public static final int additional_info_text = 0x7f0f0002;

        public static final int icon = 0x7f0f0000;

        public static final int info_text = 0x7f0f0003;

        public static final int title_text = 0x7f0f0001;
    }

    public static final class calllog_row {

        public static final int contact_id = 0x7f110005;

        public static final int date = 0x7f110007;

        public static final int display_name = 0x7f110006;

        public static final int duration = 0x7f110004;

        public static final int id = 0x7f110000;

        public static final int img = 0x7f110002;

        public static final int img_type = 0x7f110003;

        public static final int title = 0x7f110001;
    }

    public static final class chat_session_item {

        public static final int gallery = 0x7f130000;
    }

    public static final class chat_session_row {

        public static final int checkDelete = 0x7f140002;

        public static final int id = 0x7f140001;

        public static final int root = 0x7f140000;
    }

    public static final class chats {

        public static final int btn_cancel = 0x7f150007;

        public static final int btn_delete = 0x7f150006;

        public static final int btn_edit = 0x7f150001;

        public static final int btn_new = 0x7f150002;

        public static final int btn_player_handler = 0x7f150004;

        public static final int delete_panel = 0x7f150003;

        public static final int edit_panel = 0x7f150000;

        public static final int player_content = 0x7f150005;
    }

    public static final class color {

        public static final int black = 0x7f0b0001;

        public static final int call_barge = 0x7f0b0002;

        public static final int call_external = 0x7f0b0003;

        public static final int call_group = 0x7f0b0004;

        public static final int call_menu = 0x7f0b0005;

        public static final int call_monitor = 0x7f0b0006;

        public static final int call_normal = 0x7f0b0007;

        public static final int call_office = 0x7f0b0008;

        public static final int call_queue = 0x7f0b0009;

        public static final int call_voicemail = 0x7f0b000a;

        public static final int call_whisper = 0x7f0b000b;

        public static final int chat_message_inbound = 0x7f0b000c;

        public static final int chat_message_outbound = 0x7f0b000d;

        public static final int chat_message_ts_bottom = 0x7f0b000e;

        public static final int common_action_bar_splitter = 0x7f0b000f;

        public static final int common_signin_btn_dark_text_default = 0x7f0b0010;

        public static final int common_signin_btn_dark_text_disabled = 0x7f0b0011;

        public static final int common_signin_btn_dark_text_focused = 0x7f0b0012;

        public static final int common_signin_btn_dark_text_pressed = 0x7f0b0013;

        public static final int common_signin_btn_default_background = 0x7f0b0014;

        public static final int common_signin_btn_light_text_default = 0x7f0b0015;

        public static final int common_signin_btn_light_text_disabled = 0x7f0b0016;

        public static final int common_signin_btn_light_text_focused = 0x7f0b0017;

        public static final int common_signin_btn_light_text_pressed = 0x7f0b0018;

        public static final int common_signin_btn_text_dark = 0x7f0b007d;

        public static final int common_signin_btn_text_light = 0x7f0b007e;

        public static final int divider = 0x7f0b0019;

        public static final int ixtanex_green = 0x7f0b001a;

        public static final int ixtanex_green_dark = 0x7f0b001b;

        public static final int ixtanex_green_light = 0x7f0b001c;

        public static final int green = 0x7f0b001d;

        public static final int grey = 0x7f0b001e;

        public static final int grey_dark = 0x7f0b001f;

        public static final int link_color = 0x7f0b0020;

        public static final int link_text_shadow = 0x7f0b0021;

        public static final int me_notification_header_text = 0x7f0b0022;

        public static final int notification_text_color = 0x7f0b0023;

        public static final int orange = 0x7f0b0024;

        public static final int queue_resetdate_text_color = 0x7f0b0025;

        public static final int queue_stat_bg = 0x7f0b0026;

        public static final int queue_top_stat_bg = 0x7f0b0027;

        public static final int read_vm_text = 0x7f0b0028;

        public static final int red = 0x7f0b0029;

        public static final int spinner_text_color = 0x7f0b0000;

        public static final int swipe_shadow_1 = 0x7f0b002a;

        public static final int swipe_shadow_2 = 0x7f0b002b;

        public static final int swipe_shadow_3 = 0x7f0b002c;

        public static final int tab_colors = 0x7f0b007f;

        public static final int text_input = 0x7f0b002d;

        public static final int text_network = 0x7f0b002e;

        public static final int text_phone_disabled = 0x7f0b002f;

        public static final int unread_vm_text = 0x7f0b0030;

        public static final int vm_duration_text_color = 0x7f0b0031;

        public static final int white = 0x7f0b0032;

        public static final int xbackground_default_white = 0x7f0b0033;

        public static final int xbackground_dialpad_bottomright = 0x7f0b0034;

        public static final int xbackground_dialpad_topleft = 0x7f0b0035;

        public static final int xbackground_widget_calls_incallfeatures_bottompanel_bottomright = 0x7f0b0036;

        public static final int xbackground_widget_calls_incallfeatures_bottompanel_topleft = 0x7f0b0037;

        public static final int xbackground_widget_calls_incallfeatures_toppanel_bottomright = 0x7f0b0038;

        public static final int xbackground_widget_calls_incallfeatures_toppanel_topleft = 0x7f0b0039;

        public static final int xbackground_widget_calls_inphonefeatures_bottompanel_bottomright = 0x7f0b003a;

        public static final int xbackground_widget_calls_inphonefeatures_bottompanel_topleft = 0x7f0b003b;

        public static final int xbackground_widget_contactdetails_callinfo_bottompanel_bottomright = 0x7f0b003c;

        public static final int xbackground_widget_contactdetails_callinfo_bottompanel_topleft = 0x7f0b003d;

        public static final int xbackground_widget_contactdetails_callinfo_horizontal_line = 0x7f0b003e;

        public static final int xbackground_widget_contactdetails_callinfo_middlepanel_bottomright = 0x7f0b003f;

        public static final int xbackground_widget_contactdetails_callinfo_middlepanel_topleft = 0x7f0b0040;

        public static final int xbackground_widget_contactdetails_callinfo_toppanel_bottomright = 0x7f0b0041;

        public static final int xbackground_widget_contactdetails_callinfo_toppanel_topleft = 0x7f0b0042;

        public static final int xbackground_widget_contactdetails_general_bottompanel_bottomright = 0x7f0b0043;

        public static final int xbackground_widget_contactdetails_general_bottompanel_topleft = 0x7f0b0044;

        public static final int xbackground_widget_home_inboxempty_bottom_right = 0x7f0b0045;

        public static final int xbackground_widget_home_inboxempty_top_left = 0x7f0b0046;

        public static final int xbackground_widget_huge_chat_bottompanel_bottom_right = 0x7f0b0047;

        public static final int xbackground_widget_huge_chat_bottompanel_top_left = 0x7f0b0048;

        public static final int xbackground_widget_huge_chat_toppanel_bottom_right = 0x7f0b0049;

        public static final int xbackground_widget_huge_chat_toppanel_top_left = 0x7f0b004a;

        public static final int xbackground_widget_huge_list2_border = 0x7f0b004b;

        public static final int xbackground_widget_huge_list2_bottompanel_bottom_right = 0x7f0b004c;

        public static final int xbackground_widget_huge_list2_bottompanel_top_left = 0x7f0b004d;

        public static final int xbackground_widget_huge_list2_middlepanel_bottom_right = 0x7f0b004e;

        public static final int xbackground_widget_huge_list2_middlepanel_top_left = 0x7f0b004f;

        public static final int xbackground_widget_huge_list2_toppanel_bottom_right = 0x7f0b0050;

        public static final int xbackground_widget_huge_list2_toppanel_top_left = 0x7f0b0051;

        public static final int xbackground_widget_huge_list_bottompanel_bottom_right = 0x7f0b0052;

        public static final int xbackground_widget_huge_list_bottompanel_top_left = 0x7f0b0053;

        public static final int xbackground_widget_huge_list_list_border = 0x7f0b0054;

        public static final int xbackground_widget_huge_list_list_bottom_right = 0x7f0b0055;

        public static final int xbackground_widget_huge_list_list_top_left = 0x7f0b0056;

        public static final int xbackground_widget_huge_list_toppanel_bottom_right = 0x7f0b0057;

        public static final int xbackground_widget_huge_list_toppanel_top_left = 0x7f0b0058;

        public static final int xbackground_widget_incoming_call_bottom_right = 0x7f0b0059;

        public static final int xbackground_widget_incoming_call_top_left = 0x7f0b005a;

        public static final int xbutton_dialpad_middlecenter_normal_bottom_right = 0x7f0b005b;

        public static final int xbutton_dialpad_middlecenter_normal_top_left = 0x7f0b005c;

        public static final int xbutton_dialpad_middlecenter_pressed_bottom_right = 0x7f0b005d;

        public static final int xbutton_dialpad_middlecenter_pressed_top_left = 0x7f0b005e;

        public static final int xbutton_dialpad_middleleft_normal_bottom_right = 0x7f0b005f;

        public static final int xbutton_dialpad_middleleft_normal_top_left = 0x7f0b0060;

        public static final int xbutton_dialpad_middleleft_pressed_bottom_right = 0x7f0b0061;

        public static final int xbutton_dialpad_middleleft_pressed_top_left = 0x7f0b0062;

        public static final int xbutton_dialpad_middleright_normal_bottom_right = 0x7f0b0063;

        public static final int xbutton_dialpad_middleright_normal_top_left = 0x7f0b0064;

        public static final int xbutton_dialpad_middleright_pressed_bottom_right = 0x7f0b0065;

        public static final int xbutton_dialpad_middleright_pressed_top_left = 0x7f0b0066;

        public static final int xbutton_dialpad_topcenter_normal_bottom_right = 0x7f0b0067;

        public static final int xbutton_dialpad_topcenter_normal_top_left = 0x7f0b0068;

        public static final int xbutton_dialpad_topcenter_pressed_bottom_right = 0x7f0b0069;

        public static final int xbutton_dialpad_topcenter_pressed_top_left = 0x7f0b006a;

        public static final int xbutton_dialpad_topleft_normal_bottom_right = 0x7f0b006b;

        public static final int xbutton_dialpad_topleft_normal_top_left = 0x7f0b006c;

        public static final int xbutton_dialpad_topleft_pressed_bottom_right = 0x7f0b006d;

        public static final int xbutton_dialpad_topleft_pressed_top_left = 0x7f0b006e;

        public static final int xbutton_dialpad_topright_normal_bottom_right = 0x7f0b006f;

        public static final int xbutton_dialpad_topright_normal_top_left = 0x7f0b0070;

        public static final int xbutton_dialpad_topright_pressed_bottom_right = 0x7f0b0071;

        public static final int xbutton_dialpad_topright_pressed_top_left = 0x7f0b0072;

        public static final int xbutton_dialpadaction_normal_bottom_right = 0x7f0b0073;

        public static final int xbutton_dialpadaction_normal_top_left = 0x7f0b0074;

        public static final int xbutton_dialpadaction_pressed_bottom_right = 0x7f0b0075;

        public static final int xbutton_dialpadaction_pressed_top_left = 0x7f0b0076;

        public static final int xbutton_dialpadaction_wide_normal_bottom = 0x7f0b0077;

        public static final int xbutton_dialpadaction_wide_normal_middle = 0x7f0b0078;

        public static final int xbutton_dialpadaction_wide_normal_top = 0x7f0b0079;

        public static final int xbutton_dialpadaction_wide_pressed_bottom = 0x7f0b007a;

        public static final int xbutton_dialpadaction_wide_pressed_middle = 0x7f0b007b;

        public static final int xbutton_dialpadaction_wide_pressed_top = 0x7f0b007c;
    }

    public static final class conference_details {

        public static final int btn_add_member = 0x7f160003;

        public static final int btn_join = 0x7f160002;

        public static final int btn_leave = 0x7f160001;

        public static final int panel_actions = 0x7f160000;

        public static final int time = 0x7f160004;
    }

    public static final class conference_details_row {

        public static final int _id = 0x7f170005;

        public static final int display_name = 0x7f170006;

        public static final int duration = 0x7f170004;

        public static final int img = 0x7f170001;

        public static final int img_muted = 0x7f170003;

        public static final int img_record = 0x7f170002;

        public static final int phone_number = 0x7f170007;

        public static final int root = 0x7f170000;
    }

    public static final class conference_row {

        public static final int _id = 0x7f180000;

        public static final int conf_name = 0x7f180004;

        public static final int conf_status = 0x7f180005;

        public static final int duration = 0x7f180003;

        public static final int img = 0x7f180002;

        public static final int title = 0x7f180001;
    }

    public static final class conferencing {

        public static final int btn_free_occupe = 0x7f190001;

        public static final int panel_top = 0x7f190000;

        public static final int text_conf_free = 0x7f190002;
    }

    public static final class contact {

        public static final int _id = 0x7f1c0001;

        public static final int contact_row = 0x7f1c0000;

        public static final int display_name = 0x7f1c0006;

        public static final int img = 0x7f1c0002;

        public static final int img_call_type = 0x7f1c0004;

        public static final int img_chat_status = 0x7f1c0003;

        public static final int indicator = 0x7f1c0005;

        public static final int xmpp_status = 0x7f1c0007;
    }

    public static final class contact_details {

        public static final int gallery = 0x7f1a0000;
    }

    public static final class contact_group_change {

        public static final int group_list = 0x7f1b0000;
    }

    public static final class contact_item {

        public static final int root = 0x7f100000;
    }

    public static final class custom_action_bar {

        public static final int call_quality_level = 0x7f1d0002;

        public static final int progressBar = 0x7f1d0003;

        public static final int root = 0x7f1d0000;

        public static final int title = 0x7f1d0001;
    }

    public static final class custom_title {

        public static final int call_quality_level = 0x7f1e0002;

        public static final int progress_circular = 0x7f1e0001;

        public static final int root = 0x7f1e0000;

        public static final int text = 0x7f1e0003;
    }

    public static final class dialog_call_location_registered {

        public static final int btn_call_current_location = 0x7f1f0002;

        public static final int btn_call_mnetwork = 0x7f1f0001;

        public static final int btn_call_wifi = 0x7f1f0000;
    }

    public static final class dialog_call_location_unregistered {

        public static final int btn_call_current_location = 0x7f200001;

        public static final int btn_call_mnetwork = 0x7f200000;
    }

    public static final class dialog_contacts_sorting_by {

        public static final int call_status = 0x7f210001;

        public static final int chat_status = 0x7f210002;

        public static final int favorites = 0x7f210003;

        public static final int groups = 0x7f210004;

        public static final int name = 0x7f210000;
    }

    public static final class dialog_incoming_location {

        public static final int list = 0x7f220000;
    }

    public static final class dialog_payment_required {

        public static final int text = 0x7f5b0000;
    }

    public static final class dialpad {

        public static final int display_name = 0x7f4f0001;

        public static final int phone_number = 0x7f4f0000;
    }

    public static final class dimen {

        public static final int about_marginTop = 0x7f080032;
        public static final int about_padding = 0x7f080033;
        public static final int about_version_text_padding_left = 0x7f080028;
        public static final int button_vm_player_min_width = 0x7f080002;
        public static final int caller_padding = 0x7f080045;
        public static final int calls_widget_half = 0x7f080039;
        public static final int chats_delete_panel_height = 0x7f080046;
        public static final int colored_button_min_width = 0x7f080047;
        public static final int contact_add_groups_list_height = 0x7f080000;
        public static final int contact_add_groups_list_margin_top = 0x7f080003;
        public static final int contact_add_margin = 0x7f080004;
        public static final int contact_add_margin_button_top = 0x7f080001;
        public static final int contact_add_padding = 0x7f080005;
        public static final int contact_icon = 0x7f080048;
        public static final int contact_image_caller = 0x7f080006;
        public static final int contact_image_chat = 0x7f080007;
        public static final int contact_image_large = 0x7f080008;
        public static final int contact_image_missed_chat = 0x7f080049;
        public static final int count_shape = 0x7f08004a;
        public static final int default_padding = 0x7f08004b;
        public static final int font_phone_number = 0x7f08004c;
        public static final int group_row_height = 0x7f08004d;
        public static final int header_footer_left_right_padding = 0x7f08004e;
        public static final int header_footer_top_bottom_padding = 0x7f08004f;
        public static final int help_text_padding_top = 0x7f080009;
        public static final int indicator_corner_radius = 0x7f080050;
        public static final int indicator_internal_padding = 0x7f080051;
        public static final int indicator_right_padding = 0x7f080052;
        public static final int me_contact_info_marging_top = 0x7f08000a;
        public static final int notification_info_additional_text_size = 0x7f08000b;
        public static final int paging_bottom_padding = 0x7f080034;
        public static final int payment_text_padding_top = 0x7f08000c;
        public static final int queue_caller_img_height = 0x7f080053;
        public static final int queue_logout_reason_row_height = 0x7f080054;
        public static final int queue_message_margin = 0x7f080055;
        public static final int queue_message_text_padding_left = 0x7f080056;
        public static final int search_clear_marging_right = 0x7f080057;
        public static final int search_control_default_marging = 0x7f08000d;
        public static final int search_query_marging_top = 0x7f08000e;
        public static final int spy_padding = 0x7f080058;
        public static final int text_top_paddingLeft = 0x7f080059;
        public static final int text_top_paddingRight = 0x7f08005a;
        public static final int text_top_paddingTop = 0x7f08005b;
        public static final int vm_player_height = 0x7f08005c;
        public static final int widget_contact_details_height = 0x7f08000f;
        public static final int widget_height = 0x7f080010;
        public static final int widget_width = 0x7f08005d;
        public static final int x_calls_active_call_features_layout_height = 0x7f080011;
        public static final int x_calls_active_call_features_paddingBottom = 0x7f080012;
        public static final int x_calls_features_contact_details_padding_bottom = 0x7f080013;
        public static final int x_calls_features_contact_details_padding_right_left = 0x7f080014;
        public static final int x_calls_features_contact_details_padding_top = 0x7f080015;
        public static final int x_calls_features_padding_bottom = 0x7f080035;
        public static final int x_calls_features_padding_top = 0x7f080036;
        public static final int x_calls_location_margin_top = 0x7f080016;
        public static final int x_chat_session_marging_left = 0x7f080017;
        public static final int x_chat_session_marging_top = 0x7f080037;
        public static final int x_chat_status_change_edittext_height = 0x7f080029;
        public static final int x_contact_details_controls_bg_height = 0x7f080018;
        public static final int x_loading_logo_height = 0x7f080042;
        public static final int x_loading_logo_margin = 0x7f08005e;
        public static final int x_loading_progress_margin = 0x7f080043;
        public static final int x_login_btn_connect_marginTop = 0x7f080019;
        public static final int x_login_credentials_height = 0x7f08003c;
        public static final int x_login_edittext_height = 0x7f08003d;
        public static final int x_login_edittext_margin_right = 0x7f08003e;
        public static final int x_login_edittext_width = 0x7f08003f;
        public static final int x_login_lable_padding_left = 0x7f080040;
        public static final int x_login_lable_padding_top = 0x7f080041;
        public static final int x_login_land_connecting_panel_height = 0x7f080038;
        public static final int x_login_land_left_panel_height = 0x7f080044;
        public static final int x_login_land_left_panel_paddingTop = 0x7f08005f;
        public static final int x_login_land_left_panel_width = 0x7f08001a;
        public static final int x_login_sign_in_paddingBottom = 0x7f08001b;
        public static final int x_login_sign_in_paddingTop = 0x7f08001c;
        public static final int x_me_call_button_margin_bottom = 0x7f08002a;
        public static final int x_me_inbox_chat_count_margin_right = 0x7f08002b;
        public static final int x_me_inbox_chat_count_padding_left = 0x7f08002c;
        public static final int x_me_inbox_chat_next_margin_bottom = 0x7f08002d;
        public static final int x_me_inbox_chat_next_margin_right = 0x7f08002e;
        public static final int x_me_inbox_chat_prev_margin_bottom = 0x7f08002f;
        public static final int x_me_inbox_chat_prev_margin_top = 0x7f080030;
        public static final int x_me_inbox_chat_text_margin_bottom = 0x7f080031;
        public static final int x_me_inbox_chat_text_margin_top = 0x7f08003a;
        public static final int x_me_phone_control_btnOnOff_margin_right = 0x7f08001d;
        public static final int x_me_phone_control_btnOnOff_margin_top = 0x7f08001e;
        public static final int x_me_phone_control_progress_margin_right = 0x7f08001f;
        public static final int x_me_phone_control_progress_padding = 0x7f080020;
        public static final int x_me_phone_control_progress_size = 0x7f080021;
        public static final int x_me_phone_control_textRegState_margin_bottom = 0x7f080022;
        public static final int x_me_phone_control_textRegState_margin_left = 0x7f080023;
        public static final int x_me_phone_control_textRegState_padding_bottom = 0x7f080024;
        public static final int x_me_phone_control_textTop_margin_left = 0x7f080025;
        public static final int x_me_phone_control_textTop_margin_top = 0x7f080026;
        public static final int x_me_shape_chats_bottom = 0x7f08003b;
        public static final int x_transfer_confirm_action_buttons_margin_top = 0x7f080027;
    }

    public static final class drawable {

        public static final int a_workaround = 0x7f020000;
        public static final int about_app_logo = 0x7f020001;
        public static final int about_app_logo_large = 0x7f020002;
        public static final int about_app_logo_xlarge = 0x7f020003;
        public static final int action_item_btn = 0x7f020004;
        public static final int action_item_disabled = 0x7f020005;
        public static final int action_item_selected = 0x7f020006;
        public static final int activity_title_bar_bad = 0x7f020007;
        public static final int activity_title_bar_good = 0x7f020008;
        public static final int app_icon = 0x7f020009;
        public static final int app_icon_old = 0x7f02000a;
        public static final int arrow_down = 0x7f02000b;
        public static final int arrow_up = 0x7f02000c;
        public static final int bg_dialpad_0 = 0x7f02000d;
        public static final int bg_dialpad_1 = 0x7f02000e;
        public static final int bg_dialpad_2 = 0x7f02000f;
        public static final int bg_dialpad_3 = 0x7f020010;
        public static final int bg_dialpad_4 = 0x7f020011;
        public static final int bg_dialpad_5 = 0x7f020012;
        public static final int bg_dialpad_6 = 0x7f020013;
        public static final int bg_dialpad_7 = 0x7f020014;
        public static final int bg_dialpad_8 = 0x7f020015;
        public static final int bg_dialpad_9 = 0x7f020016;
        public static final int bg_dialpad_ast = 0x7f020017;
        public static final int bg_dialpad_call = 0x7f020018;
        public static final int bg_dialpad_sharp = 0x7f020019;
        public static final int bg_login = 0x7f02001a;
        public static final int bg_login_credentials = 0x7f02001b;
        public static final int bg_login_top = 0x7f02001c;
        public static final int call_quality_0 = 0x7f02001d;
        public static final int call_quality_1 = 0x7f02001e;
        public static final int call_quality_2 = 0x7f02001f;
        public static final int call_quality_3 = 0x7f020020;
        public static final int call_quality_4 = 0x7f020021;
        public static final int call_quality_5 = 0x7f020022;
        public static final int calls_count_shape = 0x7f020023;
        public static final int common_full_open_on_phone = 0x7f020024;
        public static final int common_ic_googleplayservices = 0x7f020025;
        public static final int common_signin_btn_icon_dark = 0x7f020026;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f020027;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020028;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020029;
        public static final int common_signin_btn_icon_disabled_light = 0x7f02002a;
        public static final int common_signin_btn_icon_focus_dark = 0x7f02002b;
        public static final int common_signin_btn_icon_focus_light = 0x7f02002c;
        public static final int common_signin_btn_icon_light = 0x7f02002d;
        public static final int common_signin_btn_icon_normal_dark = 0x7f02002e;
        public static final int common_signin_btn_icon_normal_light = 0x7f02002f;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020030;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020031;
        public static final int common_signin_btn_text_dark = 0x7f020032;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020033;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020034;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020035;
        public static final int common_signin_btn_text_disabled_light = 0x7f020036;
        public static final int common_signin_btn_text_focus_dark = 0x7f020037;
        public static final int common_signin_btn_text_focus_light = 0x7f020038;
        public static final int common_signin_btn_text_light = 0x7f020039;
        public static final int common_signin_btn_text_normal_dark = 0x7f02003a;
        public static final int common_signin_btn_text_normal_light = 0x7f02003b;
        public static final int common_signin_btn_text_pressed_dark = 0x7f02003c;
        public static final int common_signin_btn_text_pressed_light = 0x7f02003d;
        public static final int controlbg_contactrow = 0x7f02003e;
        public static final int controlbg_contactrow_hover = 0x7f02003f;
        public static final int controlbg_contactrow_hover_1px = 0x7f020040;
        public static final int controlbg_contactrow_normal = 0x7f020041;
        public static final int controlbg_contactrow_normal_1px = 0x7f020042;
        public static final int controlbg_contactrow_pressed = 0x7f020043;
        public static final int controlbg_contactrow_pressed_1px = 0x7f020044;
        public static final int controlbg_contactrowdivider_normal = 0x7f020045;
        public static final int controlbg_group = 0x7f020046;
        public static final int count_shape = 0x7f020047;
        public static final int current_tab = 0x7f020048;
        public static final int current_tab_pressed = 0x7f020049;
        public static final int default_ptr_flip = 0x7f02004a;
        public static final int default_ptr_rotate = 0x7f02004b;
        public static final int focused_application_background_static = 0x7f02004c;
        public static final int ixtanex_logo_text = 0x7f02004d;
        public static final int generic_avatar_large = 0x7f02004e;
        public static final int generic_avatar_small = 0x7f02004f;
        public static final int ic_launcher_smsmms = 0x7f020050;
        public static final int ic_menu_add_call = 0x7f020051;
        public static final int ic_menu_add_contact = 0x7f020052;
        public static final int ic_menu_close_clear_cancel = 0x7f020053;
        public static final int ic_menu_edit = 0x7f020054;
        public static final int ic_menu_info_details = 0x7f020055;
        public static final int ic_menu_msg_compose_holo_dark = 0x7f020056;
        public static final int ic_menu_preferences = 0x7f020057;
        public static final int ic_menu_sort = 0x7f020058;
        public static final int ic_plus_holo_dark = 0x7f020059;
        public static final int ic_trash_holo_dark = 0x7f02005a;
        public static final int ic_undelivered = 0x7f02005b;
        public static final int ico_refresh = 0x7f02005c;
        public static final int icon_21 = 0x7f02005d;
        public static final int icon_21_old = 0x7f02005e;
        public static final int icon_48 = 0x7f02005f;
        public static final int icon_48_old = 0x7f020060;
        public static final int icon_callrecording = 0x7f020061;
        public static final int icon_calltype = 0x7f020062;
        public static final int icon_calltype_conference = 0x7f020063;
        public static final int icon_calltype_external = 0x7f020064;
        public static final int icon_calltype_office = 0x7f020065;
        public static final int icon_calltype_queue = 0x7f020066;
        public static final int icon_calltype_ringing = 0x7f020067;
        public static final int icon_calltype_voicemail = 0x7f020068;
        public static final int icon_chatstatus = 0x7f020069;
        public static final int icon_chatstatus_available = 0x7f02006a;
        public static final int icon_chatstatus_away = 0x7f02006b;
        public static final int icon_chatstatus_busy = 0x7f02006c;
        public static final int icon_chatstatus_offline = 0x7f02006d;
        public static final int icon_chatstatus_small = 0x7f02006e;
        public static final int icon_chatstatus_small_available = 0x7f02006f;
        public static final int icon_chatstatus_small_away = 0x7f020070;
        public static final int icon_chatstatus_small_busy = 0x7f020071;
        public static final int icon_chatstatus_small_offline = 0x7f020072;
        public static final int icon_optioncheck = 0x7f020073;
        public static final int icon_pagecounter_current = 0x7f020074;
        public static final int icon_pagecounter_normal = 0x7f020075;
        public static final int indicator_arrow = 0x7f020076;
        public static final int indicator_bg_bottom = 0x7f020077;
        public static final int indicator_bg_top = 0x7f020078;
        public static final int login_bg = 0x7f020079;
        public static final int me_contact_header = 0x7f02007a;
        public static final int popup = 0x7f02007b;
        public static final int pressed_application_background_static = 0x7f02007c;
        public static final int quickcontact_arrow_down = 0x7f02007d;
        public static final int quickcontact_arrow_up = 0x7f02007e;
        public static final int quickcontact_bottom_frame = 0x7f02007f;
        public static final int quickcontact_disambig_bottom_bg = 0x7f020080;
        public static final int quickcontact_disambig_divider = 0x7f020081;
        public static final int quickcontact_drop_shadow = 0x7f020082;
        public static final int quickcontact_photo_frame = 0x7f020083;
        public static final int quickcontact_slider_background = 0x7f020084;
        public static final int quickcontact_slider_btn = 0x7f020085;
        public static final int quickcontact_slider_btn_disabled = 0x7f020086;
        public static final int quickcontact_slider_btn_normal = 0x7f020087;
        public static final int quickcontact_slider_btn_on = 0x7f020088;
        public static final int quickcontact_slider_btn_pressed = 0x7f020089;
        public static final int quickcontact_slider_btn_selected = 0x7f02008a;
        public static final int quickcontact_slider_grip_left = 0x7f02008b;
        public static final int quickcontact_slider_grip_right = 0x7f02008c;
        public static final int quickcontact_top_frame = 0x7f02008d;
        public static final int row_count_shape = 0x7f02008e;
        public static final int shape_calls_features_bottom = 0x7f02008f;
        public static final int shape_calls_incallfeatures_bottom = 0x7f020090;
        public static final int shape_calls_incallfeatures_middle = 0x7f020091;
        public static final int shape_contact_details_call_info_bottom = 0x7f020092;
        public static final int shape_contact_details_call_info_middle = 0x7f020093;
        public static final int shape_contact_details_general_bottom = 0x7f020094;
        public static final int shape_dialpad_0_normal = 0x7f020095;
        public static final int shape_dialpad_0_pressed = 0x7f020096;
        public static final int shape_dialpad_1_normal = 0x7f020097;
        public static final int shape_dialpad_1_pressed = 0x7f020098;
        public static final int shape_dialpad_2_normal = 0x7f020099;
        public static final int shape_dialpad_2_pressed = 0x7f02009a;
        public static final int shape_dialpad_3_normal = 0x7f02009b;
        public static final int shape_dialpad_3_pressed = 0x7f02009c;
        public static final int shape_dialpad_4_normal = 0x7f02009d;
        public static final int shape_dialpad_4_pressed = 0x7f02009e;
        public static final int shape_dialpad_5_normal = 0x7f02009f;
        public static final int shape_dialpad_5_pressed = 0x7f0200a0;
        public static final int shape_dialpad_6_normal = 0x7f0200a1;
        public static final int shape_dialpad_6_pressed = 0x7f0200a2;
        public static final int shape_dialpad_7_normal = 0x7f0200a3;
        public static final int shape_dialpad_7_pressed = 0x7f0200a4;
        public static final int shape_dialpad_8_normal = 0x7f0200a5;
        public static final int shape_dialpad_8_pressed = 0x7f0200a6;
        public static final int shape_dialpad_9_normal = 0x7f0200a7;
        public static final int shape_dialpad_9_pressed = 0x7f0200a8;
        public static final int shape_dialpad_ast_normal = 0x7f0200a9;
        public static final int shape_dialpad_ast_pressed = 0x7f0200aa;
        public static final int shape_dialpad_background = 0x7f0200ab;
        public static final int shape_dialpad_bottomleft_normal = 0x7f0200ac;
        public static final int shape_dialpad_bottomleft_pressed = 0x7f0200ad;
        public static final int shape_dialpad_bottomright_normal = 0x7f0200ae;
        public static final int shape_dialpad_bottomright_pressed = 0x7f0200af;
        public static final int shape_dialpad_call_normal = 0x7f0200b0;
        public static final int shape_dialpad_call_pressed = 0x7f0200b1;
        public static final int shape_dialpad_dtmf_bottom = 0x7f0200b2;
        public static final int shape_dialpad_dtmf_bottom_normal = 0x7f0200b3;
        public static final int shape_dialpad_dtmf_bottom_pressed = 0x7f0200b4;
        public static final int shape_dialpad_middlecenter_normal = 0x7f0200b5;
        public static final int shape_dialpad_middlecenter_pressed = 0x7f0200b6;
        public static final int shape_dialpad_middleleft_normal = 0x7f0200b7;
        public static final int shape_dialpad_middleleft_pressed = 0x7f0200b8;
        public static final int shape_dialpad_middleright_normal = 0x7f0200b9;
        public static final int shape_dialpad_middleright_pressed = 0x7f0200ba;
        public static final int shape_dialpad_sharp_normal = 0x7f0200bb;
        public static final int shape_dialpad_sharp_pressed = 0x7f0200bc;
        public static final int shape_dialpad_topcenter_normal = 0x7f0200bd;
        public static final int shape_dialpad_topcenter_pressed = 0x7f0200be;
        public static final int shape_dialpad_topleft_normal = 0x7f0200bf;
        public static final int shape_dialpad_topleft_pressed = 0x7f0200c0;
        public static final int shape_dialpad_topright_normal = 0x7f0200c1;
        public static final int shape_dialpad_topright_pressed = 0x7f0200c2;
        public static final int shape_incoming_call_bottom = 0x7f0200c3;
        public static final int shape_login_land_bg = 0x7f0200c4;
        public static final int shape_login_land_panel_left = 0x7f0200c5;
        public static final int shape_login_land_userdata = 0x7f0200c6;
        public static final int tab_all_background_regular = 0x7f0200c7;
        public static final int tab_all_background_selected = 0x7f0200c8;
        public static final int tab_all_calls = 0x7f0200c9;
        public static final int tab_all_chats = 0x7f0200ca;
        public static final int tab_all_conferences = 0x7f0200cb;
        public static final int tab_all_contacts = 0x7f0200cc;
        public static final int tab_all_dialpad = 0x7f0200cd;
        public static final int tab_all_home = 0x7f0200ce;
        public static final int tab_all_queues = 0x7f0200cf;
        public static final int tab_all_voicemails = 0x7f0200d0;
        public static final int tab_background = 0x7f0200d1;
        public static final int tab_gradient = 0x7f0200d2;
        public static final int tab_transition_contacts = 0x7f0200d3;
        public static final int tab_transition_dialpad = 0x7f0200d4;
        public static final int tab_transition_recent = 0x7f0200d5;
        public static final int white_action = 0x7f0200d6;
        public static final int widget_background = 0x7f0200d7;
        public static final int widget_text_shape = 0x7f0200d8;
        public static final int x_background_detailsmycall_bottom = 0x7f0200d9;
        public static final int x_background_detailstop_bottom = 0x7f0200da;
        public static final int x_background_statustop_bottom = 0x7f0200db;
        public static final int x_background_statustop_call_bottom = 0x7f0200dc;
        public static final int x_chat_status_delimiter = 0x7f0200dd;
        public static final int x_chat_status_shape_bottom = 0x7f0200de;
        public static final int x_chat_status_shape_top = 0x7f0200df;
        public static final int x_locations_shape_bottom = 0x7f0200e0;
        public static final int x_locations_shape_middle = 0x7f0200e1;
        public static final int x_locations_shape_top = 0x7f0200e2;
        public static final int x_me_shape_chats = 0x7f0200e3;
        public static final int x_me_widget_bottom = 0x7f0200e4;
        public static final int x_normal = 0x7f0200e5;
        public static final int x_queuestatus_shape_bottom = 0x7f0200e6;
        public static final int x_queuestatus_shape_list = 0x7f0200e7;
        public static final int x_queuestatus_shape_top = 0x7f0200e8;
        public static final int x_shape_text_background = 0x7f0200e9;
        public static final int xavatar_conference_free = 0x7f0200ea;
        public static final int xavatar_conference_occupied = 0x7f0200eb;
        public static final int xbackground_about_top = 0x7f0200ec;
        public static final int xbackground_all_default = 0x7f0200ed;
        public static final int xbackground_all_firstsync = 0x7f0200ee;
        public static final int xbackground_all_general = 0x7f0200ef;
        public static final int xbackground_all_general_20x20 = 0x7f0200f0;
        public static final int xbackground_all_help = 0x7f0200f1;
        public static final int xbackground_all_login = 0x7f0200f2;
        public static final int xbackground_all_login_20x20 = 0x7f0200f3;
        public static final int xbackground_avatar48 = 0x7f0200f4;
        public static final int xbackground_avatar64 = 0x7f0200f5;
        public static final int xbackground_chatmessage_received = 0x7f0200f6;
        public static final int xbackground_chatmessage_sent = 0x7f0200f7;
        public static final int xbackground_chatsession_title_normal = 0x7f0200f8;
        public static final int xbackground_chatsession_title_normal_origin = 0x7f0200f9;
        public static final int xbackground_conference_title_normal = 0x7f0200fa;
        public static final int xbackground_confirmtransfer = 0x7f0200fb;
        public static final int xbackground_detailsaction_delimiter = 0x7f0200fc;
        public static final int xbackground_detailsmycall = 0x7f0200fd;
        public static final int xbackground_detailsmycall_bottom_1px = 0x7f0200fe;
        public static final int xbackground_detailsmycall_top = 0x7f0200ff;
        public static final int xbackground_detailstop_bottom = 0x7f020100;
        public static final int xbackground_detailstop_bottom_cut = 0x7f020101;
        public static final int xbackground_detailstop_top = 0x7f020102;
        public static final int xbackground_homebottom = 0x7f020103;
        public static final int xbackground_homebottom_holdarea = 0x7f020104;
        public static final int xbackground_homebottom_registered_carrierdata = 0x7f020105;
        public static final int xbackground_homebottom_registered_carrierdata_1px = 0x7f020106;
        public static final int xbackground_homebottom_registered_wifi = 0x7f020107;
        public static final int xbackground_homebottom_registered_wifi_1px = 0x7f020108;
        public static final int xbackground_homebottom_registering = 0x7f020109;
        public static final int xbackground_homebottom_registering_1px = 0x7f02010a;
        public static final int xbackground_homebottom_unregistered = 0x7f02010b;
        public static final int xbackground_homebottom_unregistered_1px = 0x7f02010c;
        public static final int xbackground_listdivider = 0x7f02010d;
        public static final int xbackground_login_top = 0x7f02010e;
        public static final int xbackground_mycalllegend = 0x7f02010f;
        public static final int xbackground_mycalllegend_external = 0x7f020110;
        public static final int xbackground_mycalllegend_nocall = 0x7f020111;
        public static final int xbackground_mycalllegend_office = 0x7f020112;
        public static final int xbackground_mycalllegend_queue = 0x7f020113;
        public static final int xbackground_statustop_call = 0x7f020114;
        public static final int xbackground_statustop_call_bottom = 0x7f020115;
        public static final int xbackground_statustop_call_bottom_1px = 0x7f020116;
        public static final int xbackground_statustop_call_top = 0x7f020117;
        public static final int xbackground_statustop_normal = 0x7f020118;
        public static final int xbackground_statustop_normal_bottom_1px = 0x7f020119;
        public static final int xbackground_statustop_normal_top = 0x7f02011a;
        public static final int xbackground_textinput = 0x7f02011b;
        public static final int xbackground_voicemailplayer = 0x7f02011c;
        public static final int xbackground_voicemailplayer_1px = 0x7f02011d;
        public static final int xbackground_widget_calls_incallfeatures_top = 0x7f02011e;
        public static final int xbackground_widget_calls_inphonefeatures_top = 0x7f02011f;
        public static final int xbackground_widget_contactdetails_arrow = 0x7f020120;
        public static final int xbackground_widget_contactdetails_callinfo_top = 0x7f020121;
        public static final int xbackground_widget_contactdetails_general_top = 0x7f020122;
        public static final int xbackground_widget_home_inboxempty_top = 0x7f020123;
        public static final int xbackground_widget_huge_chat_delimiter = 0x7f020124;
        public static final int xbackground_widget_huge_list2_bottom = 0x7f020125;
        public static final int xbackground_widget_huge_list2_middle = 0x7f020126;
        public static final int xbackground_widget_huge_list2_top = 0x7f020127;
        public static final int xbackground_widget_huge_list_bottom = 0x7f020128;
        public static final int xbackground_widget_huge_list_delimiter = 0x7f020129;
        public static final int xbackground_widget_huge_list_delimiter_left = 0x7f02012a;
        public static final int xbackground_widget_huge_list_delimiter_right = 0x7f02012b;
        public static final int xbackground_widget_huge_list_top = 0x7f02012c;
        public static final int xbackground_widget_incoming_call_top = 0x7f02012d;
        public static final int xbutton_chataction_small_normal_chatter_info = 0x7f02012e;
        public static final int xbutton_detailsaction_1px = 0x7f02012f;
        public static final int xbutton_detailsaction_gray = 0x7f020130;
        public static final int xbutton_detailsaction_gray_pressed_1px = 0x7f020131;
        public static final int xbutton_detailsaction_normal = 0x7f020132;
        public static final int xbutton_detailsaction_pressed = 0x7f020133;
        public static final int xbutton_dialpad_0 = 0x7f020134;
        public static final int xbutton_dialpad_1 = 0x7f020135;
        public static final int xbutton_dialpad_2 = 0x7f020136;
        public static final int xbutton_dialpad_3 = 0x7f020137;
        public static final int xbutton_dialpad_4 = 0x7f020138;
        public static final int xbutton_dialpad_5 = 0x7f020139;
        public static final int xbutton_dialpad_6 = 0x7f02013a;
        public static final int xbutton_dialpad_7 = 0x7f02013b;
        public static final int xbutton_dialpad_8 = 0x7f02013c;
        public static final int xbutton_dialpad_9 = 0x7f02013d;
        public static final int xbutton_dialpad_action = 0x7f02013e;
        public static final int xbutton_dialpad_ast = 0x7f02013f;
        public static final int xbutton_dialpad_call = 0x7f020140;
        public static final int xbutton_dialpad_del = 0x7f020141;
        public static final int xbutton_dialpad_middlecenter = 0x7f020142;
        public static final int xbutton_dialpad_middlecenter_normal = 0x7f020143;
        public static final int xbutton_dialpad_middlecenter_pressed = 0x7f020144;
        public static final int xbutton_dialpad_middleleft = 0x7f020145;
        public static final int xbutton_dialpad_middleleft_normal = 0x7f020146;
        public static final int xbutton_dialpad_middleleft_pressed = 0x7f020147;
        public static final int xbutton_dialpad_middleright = 0x7f020148;
        public static final int xbutton_dialpad_middleright_normal = 0x7f020149;
        public static final int xbutton_dialpad_middleright_pressed = 0x7f02014a;
        public static final int xbutton_dialpad_sharp = 0x7f02014b;
        public static final int xbutton_dialpad_topcenter = 0x7f02014c;
        public static final int xbutton_dialpad_topcenter_normal = 0x7f02014d;
        public static final int xbutton_dialpad_topcenter_pressed = 0x7f02014e;
        public static final int xbutton_dialpad_topleft = 0x7f02014f;
        public static final int xbutton_dialpad_topleft_normal = 0x7f020150;
        public static final int xbutton_dialpad_topleft_pressed = 0x7f020151;
        public static final int xbutton_dialpad_topright = 0x7f020152;
        public static final int xbutton_dialpad_topright_normal = 0x7f020153;
        public static final int xbutton_dialpad_topright_pressed = 0x7f020154;
        public static final int xbutton_dialpad_transfer = 0x7f020155;
        public static final int xbutton_dialpadaction_normal = 0x7f020156;
        public static final int xbutton_dialpadaction_pressed = 0x7f020157;
        public static final int xbutton_dialpadaction_wide_normal = 0x7f020158;
        public static final int xbutton_dialpadaction_wide_pressed = 0x7f020159;
        public static final int xbutton_dialpaddel_normal = 0x7f02015a;
        public static final int xbutton_dialpaddel_pressed = 0x7f02015b;
        public static final int xbutton_home_call = 0x7f02015c;
        public static final int xbutton_home_call_call = 0x7f02015d;
        public static final int xbutton_home_call_call_normal = 0x7f02015e;
        public static final int xbutton_home_call_call_pressed = 0x7f02015f;
        public static final int xbutton_home_call_fromhold = 0x7f020160;
        public static final int xbutton_home_call_fromhold_normal = 0x7f020161;
        public static final int xbutton_home_call_fromhold_pressed = 0x7f020162;
        public static final int xbutton_home_call_hangup = 0x7f020163;
        public static final int xbutton_home_call_hangup_normal = 0x7f020164;
        public static final int xbutton_home_call_hangup_pressed = 0x7f020165;
        public static final int xbutton_home_reconnect = 0x7f020166;
        public static final int xbutton_home_reconnect_bg = 0x7f020167;
        public static final int xbutton_inboxnav_next = 0x7f020168;
        public static final int xbutton_inboxnav_next_normal = 0x7f020169;
        public static final int xbutton_inboxnav_next_pressed = 0x7f02016a;
        public static final int xbutton_inboxnav_prev = 0x7f02016b;
        public static final int xbutton_inboxnav_prev_normal = 0x7f02016c;
        public static final int xbutton_inboxnav_prev_pressed = 0x7f02016d;
        public static final int xbutton_reconnect_icon = 0x7f02016e;
        public static final int xbutton_reconnect_normal = 0x7f02016f;
        public static final int xbutton_reconnect_pressed = 0x7f020170;
        public static final int xbutton_widgetaction_big_accept = 0x7f020171;
        public static final int xbutton_widgetaction_big_accept_normal = 0x7f020172;
        public static final int xbutton_widgetaction_big_accept_pressed = 0x7f020173;
        public static final int xbutton_widgetaction_big_decline = 0x7f020174;
        public static final int xbutton_widgetaction_big_decline_normal = 0x7f020175;
        public static final int xbutton_widgetaction_big_decline_pressed = 0x7f020176;
        public static final int xbutton_widgetaction_big_green = 0x7f020177;
        public static final int xbutton_widgetaction_big_green_normal = 0x7f020178;
        public static final int xbutton_widgetaction_big_green_pressed = 0x7f020179;
        public static final int xbutton_widgetaction_big_hold = 0x7f02017a;
        public static final int xbutton_widgetaction_big_hold_normal = 0x7f02017b;
        public static final int xbutton_widgetaction_big_hold_pressed = 0x7f02017c;
        public static final int xbutton_widgetaction_big_red = 0x7f02017d;
        public static final int xbutton_widgetaction_big_red_normal = 0x7f02017e;
        public static final int xbutton_widgetaction_big_red_pressed = 0x7f02017f;
        public static final int xbutton_widgetaction_call = 0x7f020180;
        public static final int xbutton_widgetaction_call_normal = 0x7f020181;
        public static final int xbutton_widgetaction_call_pressed = 0x7f020182;
        public static final int xbutton_widgetaction_center_delimiter = 0x7f020183;
        public static final int xbutton_widgetaction_center_left_gray = 0x7f020184;
        public static final int xbutton_widgetaction_center_left_gray_normal = 0x7f020185;
        public static final int xbutton_widgetaction_center_left_gray_pressed = 0x7f020186;
        public static final int xbutton_widgetaction_center_left_green_normal = 0x7f020187;
        public static final int xbutton_widgetaction_center_left_green_pressed = 0x7f020188;
        public static final int xbutton_widgetaction_center_left_red = 0x7f020189;
        public static final int xbutton_widgetaction_center_left_red_normal = 0x7f02018a;
        public static final int xbutton_widgetaction_center_left_red_pressed = 0x7f02018b;
        public static final int xbutton_widgetaction_center_left_wide_gray = 0x7f02018c;
        public static final int xbutton_widgetaction_center_left_wide_gray_normal = 0x7f02018d;
        public static final int xbutton_widgetaction_center_left_wide_gray_pressed = 0x7f02018e;
        public static final int xbutton_widgetaction_center_left_wide_green_normal = 0x7f02018f;
        public static final int xbutton_widgetaction_center_left_wide_green_pressed = 0x7f020190;
        public static final int xbutton_widgetaction_center_left_wide_red_normal = 0x7f020191;
        public static final int xbutton_widgetaction_center_left_wide_red_pressed = 0x7f020192;
        public static final int xbutton_widgetaction_center_middle_gray = 0x7f020193;
        public static final int xbutton_widgetaction_center_middle_gray_normal = 0x7f020194;
        public static final int xbutton_widgetaction_center_middle_gray_pressed = 0x7f020195;
        public static final int xbutton_widgetaction_center_middle_green_normal = 0x7f020196;
        public static final int xbutton_widgetaction_center_middle_green_pressed = 0x7f020197;
        public static final int xbutton_widgetaction_center_middle_red_normal = 0x7f020198;
        public static final int xbutton_widgetaction_center_middle_red_pressed = 0x7f020199;
        public static final int xbutton_widgetaction_center_right_gray = 0x7f02019a;
        public static final int xbutton_widgetaction_center_right_gray_normal = 0x7f02019b;
        public static final int xbutton_widgetaction_center_right_gray_pressed = 0x7f02019c;
        public static final int xbutton_widgetaction_center_right_green = 0x7f02019d;
        public static final int xbutton_widgetaction_center_right_green_normal = 0x7f02019e;
        public static final int xbutton_widgetaction_center_right_green_pressed = 0x7f02019f;
        public static final int xbutton_widgetaction_center_right_red_normal = 0x7f0201a0;
        public static final int xbutton_widgetaction_center_right_red_pressed = 0x7f0201a1;
        public static final int xbutton_widgetaction_chat = 0x7f0201a2;
        public static final int xbutton_widgetaction_chat_normal = 0x7f0201a3;
        public static final int xbutton_widgetaction_chat_pressed = 0x7f0201a4;
        public static final int xbutton_widgetaction_conferencing = 0x7f0201a5;
        public static final int xbutton_widgetaction_conferencing_normal = 0x7f0201a6;
        public static final int xbutton_widgetaction_conferencing_pressed = 0x7f0201a7;
        public static final int xbutton_widgetaction_contacts = 0x7f0201a8;
        public static final int xbutton_widgetaction_contacts_normal = 0x7f0201a9;
        public static final int xbutton_widgetaction_contacts_pressed = 0x7f0201aa;
        public static final int xbutton_widgetaction_dialpad = 0x7f0201ab;
        public static final int xbutton_widgetaction_dialpad_normal = 0x7f0201ac;
        public static final int xbutton_widgetaction_dialpad_pressed = 0x7f0201ad;
        public static final int xbutton_widgetaction_email = 0x7f0201ae;
        public static final int xbutton_widgetaction_email_normal = 0x7f0201af;
        public static final int xbutton_widgetaction_email_pressed = 0x7f0201b0;
        public static final int xbutton_widgetaction_intercom = 0x7f0201b1;
        public static final int xbutton_widgetaction_intercom_normal = 0x7f0201b2;
        public static final int xbutton_widgetaction_intercom_pressed = 0x7f0201b3;
        public static final int xbutton_widgetaction_mobile = 0x7f0201b4;
        public static final int xbutton_widgetaction_mobile_normal = 0x7f0201b5;
        public static final int xbutton_widgetaction_mobile_pressed = 0x7f0201b6;
        public static final int xbutton_widgetaction_recent_calls = 0x7f0201b7;
        public static final int xbutton_widgetaction_recent_calls_normal = 0x7f0201b8;
        public static final int xbutton_widgetaction_recent_calls_pressed = 0x7f0201b9;
        public static final int xbutton_widgetaction_team = 0x7f0201ba;
        public static final int xbutton_widgetaction_team_normal = 0x7f0201bb;
        public static final int xbutton_widgetaction_team_pressed = 0x7f0201bc;
        public static final int xbutton_widgetaction_voicemail = 0x7f0201bd;
        public static final int xbutton_widgetaction_voicemail_normal = 0x7f0201be;
        public static final int xbutton_widgetaction_voicemail_pressed = 0x7f0201bf;
        public static final int xbutton_widgetbottom_normal = 0x7f0201c0;
        public static final int xbutton_widgetbottom_pressed = 0x7f0201c1;
        public static final int xcontrol_holditem = 0x7f0201c2;
        public static final int xcontrol_holditem_bg = 0x7f0201c3;
        public static final int xcontrol_holditem_hover = 0x7f0201c4;
        public static final int xcontrol_horoptions_bg = 0x7f0201c5;
        public static final int xcontrol_horoptions_left = 0x7f0201c6;
        public static final int xcontrol_horoptions_left_normal = 0x7f0201c7;
        public static final int xcontrol_horoptions_left_off = 0x7f0201c8;
        public static final int xcontrol_horoptions_left_selected = 0x7f0201c9;
        public static final int xcontrol_horoptions_middle = 0x7f0201ca;
        public static final int xcontrol_horoptions_middle_normal = 0x7f0201cb;
        public static final int xcontrol_horoptions_middle_off = 0x7f0201cc;
        public static final int xcontrol_horoptions_middle_selected = 0x7f0201cd;
        public static final int xcontrol_horoptions_right = 0x7f0201ce;
        public static final int xcontrol_horoptions_right_normal = 0x7f0201cf;
        public static final int xcontrol_horoptions_right_off = 0x7f0201d0;
        public static final int xcontrol_horoptions_right_selected = 0x7f0201d1;
        public static final int xicon_call_quality = 0x7f0201d2;
        public static final int xicon_calllogtype = 0x7f0201d3;
        public static final int xicon_calllogtype_incoming = 0x7f0201d4;
        public static final int xicon_calllogtype_missed = 0x7f0201d5;
        public static final int xicon_calllogtype_outbound = 0x7f0201d6;
        public static final int xicon_chatstatus = 0x7f0201d7;
        public static final int xicon_conferenceinfo_mute = 0x7f0201d8;
        public static final int xicon_conferenceinfo_muteoff = 0x7f0201d9;
        public static final int xicon_conferenceinfo_muteon = 0x7f0201da;
        public static final int xicon_conferenceinfo_rec = 0x7f0201db;
        public static final int xicon_details_mobile = 0x7f0201dc;
        public static final int xicon_detailsaction_available = 0x7f0201dd;
        public static final int xicon_detailsaction_away = 0x7f0201de;
        public static final int xicon_detailsaction_busy = 0x7f0201df;
        public static final int xicon_detailsaction_call = 0x7f0201e0;
        public static final int xicon_detailsaction_callrouting = 0x7f0201e1;
        public static final int xicon_detailsaction_chat = 0x7f0201e2;
        public static final int xicon_detailsaction_check_cut = 0x7f0201e3;
        public static final int xicon_detailsaction_hold = 0x7f0201e4;
        public static final int xicon_detailsaction_location = 0x7f0201e5;
        public static final int xicon_detailsaction_location_middle = 0x7f0201e6;
        public static final int xicon_detailsaction_location_small = 0x7f0201e7;
        public static final int xicon_detailsaction_mute = 0x7f0201e8;
        public static final int xicon_detailsaction_muteoff = 0x7f0201e9;
        public static final int xicon_detailsaction_muteon = 0x7f0201ea;
        public static final int xicon_detailsaction_offline = 0x7f0201eb;
        public static final int xicon_detailsaction_queuestatus = 0x7f0201ec;
        public static final int xicon_detailsaction_queuestatus_in = 0x7f0201ed;
        public static final int xicon_detailsaction_queuestatus_in_permanent = 0x7f0201ee;
        public static final int xicon_detailsaction_queuestatus_no = 0x7f0201ef;
        public static final int xicon_detailsaction_queuestatus_out = 0x7f0201f0;
        public static final int xicon_detailsaction_speaker = 0x7f0201f1;
        public static final int xicon_detailsaction_speakeroff = 0x7f0201f2;
        public static final int xicon_detailsaction_speakeron = 0x7f0201f3;
        public static final int xicon_dialpad_0 = 0x7f0201f4;
        public static final int xicon_dialpad_1 = 0x7f0201f5;
        public static final int xicon_dialpad_2 = 0x7f0201f6;
        public static final int xicon_dialpad_3 = 0x7f0201f7;
        public static final int xicon_dialpad_4 = 0x7f0201f8;
        public static final int xicon_dialpad_5 = 0x7f0201f9;
        public static final int xicon_dialpad_6 = 0x7f0201fa;
        public static final int xicon_dialpad_7 = 0x7f0201fb;
        public static final int xicon_dialpad_8 = 0x7f0201fc;
        public static final int xicon_dialpad_9 = 0x7f0201fd;
        public static final int xicon_dialpad_ast = 0x7f0201fe;
        public static final int xicon_dialpad_call = 0x7f0201ff;
        public static final int xicon_dialpad_sharp = 0x7f020200;
        public static final int xicon_hovermenu_add_contact = 0x7f020201;
        public static final int xicon_hovermenu_barge_call = 0x7f020202;
        public static final int xicon_hovermenu_call = 0x7f020203;
        public static final int xicon_hovermenu_chat = 0x7f020204;
        public static final int xicon_hovermenu_clear_stat = 0x7f020205;
        public static final int xicon_hovermenu_conf_details = 0x7f020206;
        public static final int xicon_hovermenu_conf_join = 0x7f020207;
        public static final int xicon_hovermenu_conf_kick = 0x7f020208;
        public static final int xicon_hovermenu_conf_leave = 0x7f020209;
        public static final int xicon_hovermenu_conf_member_details = 0x7f02020a;
        public static final int xicon_hovermenu_delete_broadcast = 0x7f02020b;
        public static final int xicon_hovermenu_details = 0x7f02020c;
        public static final int xicon_hovermenu_email = 0x7f02020d;
        public static final int xicon_hovermenu_mobile = 0x7f02020e;
        public static final int xicon_hovermenu_mute_off = 0x7f02020f;
        public static final int xicon_hovermenu_mute_on = 0x7f020210;
        public static final int xicon_hovermenu_queue_details = 0x7f020211;
        public static final int xicon_hovermenu_queue_login = 0x7f020212;
        public static final int xicon_hovermenu_queue_logout = 0x7f020213;
        public static final int xicon_hovermenu_record_off = 0x7f020214;
        public static final int xicon_hovermenu_record_on = 0x7f020215;
        public static final int xicon_hovermenu_send_broadcast = 0x7f020216;
        public static final int xicon_hovermenu_take_call = 0x7f020217;
        public static final int xicon_indicator = 0x7f020218;
        public static final int xicon_me_chats_topright = 0x7f020219;
        public static final int xicon_me_conversations_count = 0x7f02021a;
        public static final int xicon_me_phonecontrol = 0x7f02021b;
        public static final int xicon_mycallbarged = 0x7f02021c;
        public static final int xicon_mycallbarged_barge = 0x7f02021d;
        public static final int xicon_mycallbarged_monitor = 0x7f02021e;
        public static final int xicon_mycallbarged_whisper = 0x7f02021f;
        public static final int xicon_optioncheck = 0x7f020220;
        public static final int xicon_queuestatus = 0x7f020221;
        public static final int xicon_recoding_bg = 0x7f020222;
        public static final int xicon_recoding_no = 0x7f020223;
        public static final int xicon_recoding_pulse = 0x7f020224;
        public static final int xicon_right = 0x7f020225;
        public static final int xicon_tab_bg_normal = 0x7f020226;
        public static final int xicon_tab_bg_normal_1px = 0x7f020227;
        public static final int xicon_tab_bg_selected = 0x7f020228;
        public static final int xicon_tab_bg_selected2 = 0x7f020229;
        public static final int xicon_tab_calls_normal_cut = 0x7f02022a;
        public static final int xicon_tab_calls_selected_cut = 0x7f02022b;
        public static final int xicon_tab_chats_normal_cut = 0x7f02022c;
        public static final int xicon_tab_chats_selected_cut = 0x7f02022d;
        public static final int xicon_tab_conferences_normal = 0x7f02022e;
        public static final int xicon_tab_conferences_normal_cut = 0x7f02022f;
        public static final int xicon_tab_conferences_selected = 0x7f020230;
        public static final int xicon_tab_conferences_selected_cut = 0x7f020231;
        public static final int xicon_tab_contacts_normal_cut = 0x7f020232;
        public static final int xicon_tab_contacts_selected_cut = 0x7f020233;
        public static final int xicon_tab_dialpad_disabled_cut = 0x7f020234;
        public static final int xicon_tab_dialpad_normal_cut = 0x7f020235;
        public static final int xicon_tab_dialpad_selected_cut = 0x7f020236;
        public static final int xicon_tab_home_normal_cut = 0x7f020237;
        public static final int xicon_tab_home_selected_cut = 0x7f020238;
        public static final int xicon_tab_queues_normal = 0x7f020239;
        public static final int xicon_tab_queues_normal_cut = 0x7f02023a;
        public static final int xicon_tab_queues_selected = 0x7f02023b;
        public static final int xicon_tab_queues_selected_cut = 0x7f02023c;
        public static final int xicon_tab_transition_contacts_normal_cut = 0x7f02023d;
        public static final int xicon_tab_transition_contacts_selected_cut = 0x7f02023e;
        public static final int xicon_tab_transition_dialpad_normal_cut = 0x7f02023f;
        public static final int xicon_tab_transition_dialpad_selected_cut = 0x7f020240;
        public static final int xicon_tab_transition_recent_normal_cut = 0x7f020241;
        public static final int xicon_tab_transition_recent_selected_cut = 0x7f020242;
        public static final int xicon_tab_voicemails_normal_cut = 0x7f020243;
        public static final int xicon_tab_voicemails_selected_cut = 0x7f020244;
        public static final int xicon_widget_callrouting = 0x7f020245;
        public static final int xicon_widget_queuestatus = 0x7f020246;
        public static final int xicon_widget_setlocation = 0x7f020247;
        public static final int xicon_widgetaction_dialpad_icon = 0x7f020248;
        public static final int xicon_widgetaction_record = 0x7f020249;
        public static final int xicon_widgetaction_record_off = 0x7f02024a;
        public static final int xicon_widgetaction_record_on = 0x7f02024b;
        public static final int xicon_widgetaction_transfer = 0x7f02024c;
    }

    public static final class group_row {

        public static final int group_name = 0x7f240000;
    }

    public static final class help {

        public static final int text = 0x7f530000;
    }

    public static final class holded_call_item {

        public static final int _id = 0x7f250005;

        public static final int img = 0x7f250001;

        public static final int img_hover = 0x7f250002;

        public static final int name = 0x7f250004;

        public static final int root = 0x7f250000;

        public static final int time = 0x7f250003;
    }

    public static final class id {

        public static final int TabIndicatorCallLog = 0x7f0c002a;
        public static final int TabIndicatorCalls = 0x7f0c0023;
        public static final int TabIndicatorChats = 0x7f0c0024;
        public static final int TabIndicatorConferencing = 0x7f0c002b;
        public static final int TabIndicatorContacts = 0x7f0c0025;
        public static final int TabIndicatorDialpad = 0x7f0c0029;
        public static final int TabIndicatorHome = 0x7f0c0026;
        public static final int TabIndicatorMore = 0x7f0c002c;
        public static final int TabIndicatorQueues = 0x7f0c0028;
        public static final int TabIndicatorVoicemails = 0x7f0c0027;

        public static final int adjust_height = 0x7f0c0003;

        public static final int adjust_width = 0x7f0c0004;

        public static final int both = 0x7f0c0006;

        public static final int disabled = 0x7f0c0007;

        public static final int five = 0x7f0c001b;

        public static final int fl_inner = 0x7f0c001d;

        public static final int flip = 0x7f0c000d;

        public static final int four = 0x7f0c001a;

        public static final int gridview = 0x7f0c0000;

        public static final int icon = 0x7f0c0015;

        public static final int manualOnly = 0x7f0c0008;

        public static final int message = 0x7f0c000f;

        public static final int message_bottom = 0x7f0c0013;

        public static final int none = 0x7f0c0005;

        public static final int ok_button = 0x7f0c0014;

        public static final int one = 0x7f0c0017;

        public static final int pager = 0x7f0c002d;

        public static final int password_edit = 0x7f0c0012;

        public static final int pullDownFromTop = 0x7f0c0009;

        public static final int pullFromEnd = 0x7f0c000a;

        public static final int pullFromStart = 0x7f0c000b;

        public static final int pullUpFromBottom = 0x7f0c000c;

        public static final int pull_to_refresh_image = 0x7f0c001e;

        public static final int pull_to_refresh_progress = 0x7f0c001f;

        public static final int pull_to_refresh_sub_text = 0x7f0c0021;

        public static final int pull_to_refresh_text = 0x7f0c0020;

        public static final int rotate = 0x7f0c000e;

        public static final int scrollview = 0x7f0c0001;

        public static final int setting_screen = 0x7f0c0022;

        public static final int six = 0x7f0c001c;

        public static final int three = 0x7f0c0019;

        public static final int title = 0x7f0c0016;

        public static final int two = 0x7f0c0018;

        public static final int username_edit = 0x7f0c0010;

        public static final int username_fixed = 0x7f0c0011;

        public static final int webview = 0x7f0c0002;
    }

    public static final class incoming_location_row {

        public static final int btnLocation = 0x7f260000;
    }

    public static final class integer {

        public static final int google_play_services_version = 0x7f0a0002;
        public static final int settings_autoaway_add = 0x7f0a0003;
        public static final int settings_autoaway_def = 0x7f0a0004;
        public static final int settings_autoaway_max = 0x7f0a0005;
        public static final int settings_autoaway_min = 0x7f0a0006;
        public static final int settings_chat_autoaway_value_add = 0x7f0a0007;
        public static final int settings_chat_autoaway_value_default = 0x7f0a0008;
        public static final int settings_chat_autoaway_value_max = 0x7f0a0009;
        public static final int settings_chat_autoaway_value_min = 0x7f0a000a;
        public static final int settings_recentsize_add = 0x7f0a000b;
        public static final int settings_recentsize_def = 0x7f0a000c;
        public static final int settings_recentsize_max = 0x7f0a000d;
        public static final int settings_recentsize_min = 0x7f0a000e;
        public static final int text_shadow_dy_default = 0x7f0a0000;
        public static final int text_shadow_radius_default = 0x7f0a0001;
    }

    public static final class layout {

        public static final int account_login = 0x7f030000;

        public static final int action_item = 0x7f030001;
        public static final int action_item2 = 0x7f030002;

        public static final int bg_notification = 0x7f030003;

        public static final int calllog_row = 0x7f030004;
        public static final int calllogs = 0x7f030005;

        public static final int chat_session_item = 0x7f030006;
        public static final int chat_session_row = 0x7f030007;
        public static final int chats = 0x7f030008;

        public static final int conference_add_member = 0x7f030009;
        public static final int conference_details = 0x7f03000a;
        public static final int conference_details_row = 0x7f03000b;
        public static final int conference_row = 0x7f03000c;
        public static final int conferences = 0x7f03000d;
        public static final int conferencing = 0x7f03000e;
        public static final int contact_details = 0x7f03000f;
        public static final int contact_group_change = 0x7f030010;
        public static final int contact_row = 0x7f030011;
        public static final int contacts = 0x7f030012;
        public static final int custom_action_bar = 0x7f030013;
        public static final int custom_title = 0x7f030014;

        public static final int dialog_call_location_registered = 0x7f030015;
        public static final int dialog_call_location_unregistered = 0x7f030016;
        public static final int dialog_contacts_sort_by = 0x7f030017;
        public static final int dialog_incoming_location = 0x7f030018;

        public static final int fix_focus = 0x7f030019;
        public static final int group_row = 0x7f03001a;
        public static final int holded_call_item = 0x7f03001b;

        public static final int incoming_location_row = 0x7f03001c;

        public static final int location_row = 0x7f03001d;

        public static final int main = 0x7f03001e;

        public static final int more = 0x7f03001f;
        public static final int more_row = 0x7f030020;

        public static final int new_call = 0x7f030021;
        public static final int new_chat_session = 0x7f030022;
        public static final int popup = 0x7f030023;
        public static final int popup_grid_layout = 0x7f030024;
        public static final int position_indicator_item = 0x7f030025;

        public static final int pull_to_refresh_header_horizontal = 0x7f030026;
        public static final int pull_to_refresh_header_vertical = 0x7f030027;

        public static final int queue_agent_row = 0x7f030028;
        public static final int queue_call_row = 0x7f030029;
        public static final int queue_details = 0x7f03002a;
        public static final int queue_details_agents = 0x7f03002b;
        public static final int queue_details_calls = 0x7f03002c;
        public static final int queue_details_messages = 0x7f03002d;
        public static final int queue_details_stat = 0x7f03002e;
        public static final int queue_logout_reason_row = 0x7f03002f;
        public static final int queue_message_row = 0x7f030030;
        public static final int queue_row = 0x7f030031;
        public static final int queues = 0x7f030032;
        public static final int quickaction = 0x7f030033;

        public static final int search = 0x7f030034;
        public static final int settings = 0x7f030035;
        public static final int settings_problem_reporting = 0x7f030036;
        public static final int tab_item = 0x7f030037;
        public static final int tab_item_indicators = 0x7f030038;
        public static final int transfer = 0x7f030039;
        public static final int transient_notification = 0x7f03003a;
        public static final int voicemail_row = 0x7f03003b;
        public static final int voicemail_transcription = 0x7f03003c;
        public static final int voicemails = 0x7f03003d;
        public static final int x_about = 0x7f03003e;
        public static final int x_calls = 0x7f03003f;
        public static final int x_calls_active_call_features = 0x7f030040;
        public static final int x_calls_features = 0x7f030041;
        public static final int x_calls_tablet = 0x7f030042;
        public static final int x_calls_web = 0x7f030043;
        public static final int x_chat_message_item_outbound = 0x7f030044;
        public static final int x_chat_session = 0x7f030045;
        public static final int x_chat_session_paging = 0x7f030046;
        public static final int x_chat_status_change = 0x7f030047;
        public static final int x_contact_add = 0x7f030048;
        public static final int x_contact_details_call_info = 0x7f030049;
        public static final int x_contact_details_general = 0x7f03004a;
        public static final int x_contact_details_item = 0x7f03004b;
        public static final int x_contact_details_item_tablet = 0x7f03004c;
        public static final int x_dialog_sync = 0x7f03004d;
        public static final int x_dialpad = 0x7f03004e;
        public static final int x_dialpad_dtmf = 0x7f03004f;
        public static final int x_first_sync_new = 0x7f030050;
        public static final int x_group_item = 0x7f030051;
        public static final int x_group_item_selected = 0x7f030052;
        public static final int x_help = 0x7f030053;
        public static final int x_incoming_call = 0x7f030054;
        public static final int x_incoming_location_item = 0x7f030055;
        public static final int x_loading = 0x7f030056;
        public static final int x_location_change = 0x7f030057;
        public static final int x_login = 0x7f030058;
        public static final int x_me = 0x7f030059;
        public static final int x_me_inbox_chat = 0x7f03005a;
        public static final int x_me_phone_control_item = 0x7f03005b;
        public static final int x_me_tablet = 0x7f03005c;
        public static final int x_payment_required = 0x7f03005d;

        public static final int x_queue_status_change = 0x7f03005e;
        public static final int x_queue_status_list = 0x7f03005f;
        public static final int x_queue_status_row = 0x7f030060;
        public static final int x_routing = 0x7f030061;
        public static final int x_status_change_header = 0x7f030062;
        public static final int x_transfer_confirm = 0x7f030063;
        public static final int x_video = 0x7f030064;
        public static final int x_widget = 0x7f030065;
    }

    public static final class location {

        public static final int _id = 0x7f270000;

        public static final int img_checked = 0x7f270002;

        public static final int location_icon = 0x7f270004;

        public static final int location_id = 0x7f270001;

        public static final int name = 0x7f270005;

        public static final int phone_number = 0x7f270003;
    }

    public static final class main {

        public static final int data = 0x7f280000;
    }

    public static final class menu {

        public static final int menu_broadcast = 0x7f0e0000;
        public static final int menu_calls = 0x7f0e0001;
        public static final int menu_chat_session = 0x7f0e0002;
        public static final int menu_chats = 0x7f0e0003;
        public static final int menu_conf_details = 0x7f0e0004;
        public static final int menu_contact_details = 0x7f0e0005;
        public static final int menu_contacts = 0x7f0e0006;
        public static final int menu_login = 0x7f0e0007;
        public static final int menu_queues = 0x7f0e0008;
        public static final int menu_tablet = 0x7f0e0009;
        public static final int item_about = 0x7f0e000e;
        public static final int item_add_contact = 0x7f0e000b;
        public static final int item_edit_contact = 0x7f0e000a;
        public static final int item_quit = 0x7f0e000f;
        public static final int item_settings = 0x7f0e000d;
        public static final int item_sort_contacts = 0x7f0e000c;
    }

    public static final class menu_broadcast {

        public static final int item_delete_all = 0x7f640000;
    }

    public static final class menu_calls {

        public static final int item_make_call = 0x7f650000;

        public static final int item_make_call_dump = 0x7f650001;
    }

    public static final class menu_chat_session {

        public static final int item_close_session = 0x7f660000;
    }

    public static final class menu_chats {

        public static final int item_close_all = 0x7f670000;

        public static final int item_edit = 0x7f670002;

        public static final int item_start_new = 0x7f670001;
    }

    public static final class menu_conf_details {

        public static final int item_add = 0x7f680000;

        public static final int item_join = 0x7f680001;

        public static final int item_leave = 0x7f680002;
    }

    public static final class menu_queues {

        public static final int item_queue_status = 0x7f690000;
    }

    public static final class more_row {

        public static final int id = 0x7f290000;

        public static final int img = 0x7f290002;

        public static final int indicatorId = 0x7f290001;

        public static final int name = 0x7f290003;
    }

    public static final class plurals {

        public static final int day_s = 0x7f0d0000;
        public static final int month_s = 0x7f0d0001;
        public static final int year_s = 0x7f0d0002;
    }

    public static final class popup {

        public static final int arrow_down = 0x7f2a0003;

        public static final int arrow_up = 0x7f2a0002;

        public static final int scroller = 0x7f2a0000;

        public static final int tracks = 0x7f2a0001;
    }

    public static final class position_indicator_item {

        public static final int img_indicator = 0x7f2b0000;
    }

    public static final class queue {

        public static final int queue_agent_row = 0x7f2c0000;
    }

    public static final class queue_agent_row {

        public static final int agent_display_name = 0x7f2d0006;

        public static final int agent_img = 0x7f2d0002;

        public static final int caller_img = 0x7f2d0007;
        public static final int caller_img_holder = 0x7f2d0005;
        public static final int caller_name = 0x7f2d0008;

        public static final int duration = 0x7f2d0003;
        public static final int id = 0x7f2d0000;
        public static final int queue_icon = 0x7f2d0004;
        public static final int status = 0x7f2d000a;

        public static final int status_prefix = 0x7f2d0009;

        public static final int title = 0x7f2d0001;
    }

    public static final class queue_call_row {

        public static final int agent_display_name = 0x7f2e0006;

        public static final int caller_display_name = 0x7f2e0005;

        public static final int duration = 0x7f2e0003;
        public static final int id = 0x7f2e0001;
        public static final int img_agent = 0x7f2e0004;
        public static final int img_caller = 0x7f2e0002;
        public static final int title = 0x7f2e0000;
        public static final int waiting_label = 0x7f2e0007;
    }

    public static final class queue_details_agents {

        public static final int list_agents = 0x7f310002;

        public static final int title_middle = 0x7f310001;

        public static final int titles = 0x7f310000;
    }

    public static final class queue_details_calls {

        public static final int list_calls = 0x7f320002;

        public static final int title_middle = 0x7f320001;

        public static final int titles = 0x7f320000;
    }

    public static final class queue_details_item {

        public static final int agents = 0x7f300010;

        public static final int avg_talk_unit = 0x7f300009;

        public static final int calls = 0x7f300011;

        public static final int esa_unit = 0x7f30000b;

        public static final int id = 0x7f300000;

        public static final int stat = 0x7f300012;

        public static final int table = 0x7f300001;

        public static final int title_left = 0x7f30000d;

        public static final int title_right = 0x7f30000e;

        public static final int titles = 0x7f30000c;

        public static final int txt_abandon = 0x7f300002;

        public static final int txt_abandon_percent = 0x7f300003;

        public static final int txt_avg_talk = 0x7f300008;

        public static final int txt_complete = 0x7f300004;

        public static final int txt_complete_percents = 0x7f300005;

        public static final int txt_esa = 0x7f30000a;

        public static final int txt_tta_sla = 0x7f300006;

        public static final int txt_tta_sla_percents = 0x7f300007;

        public static final int widgets_gallery = 0x7f30000f;
    }

    public static final class queue_details_messages {

        public static final int btn_send = 0x7f330001;

        public static final int list_messages = 0x7f330005;

        public static final int message = 0x7f330002;

        public static final int message_area = 0x7f330000;

        public static final int title_middle = 0x7f330004;

        public static final int titles = 0x7f330003;
    }

    public static final class queue_details_stat {

        public static final int bottom = 0x7f340002;
        public static final int btn_reset = 0x7f340003;
        public static final int list_stat = 0x7f340005;

        public static final int table = 0x7f340006;

        public static final int title_middle = 0x7f340001;
        public static final int titles = 0x7f340000;

        public static final int txt_abandon = 0x7f34000a;
        public static final int txt_abandon_percent = 0x7f34000b;
        public static final int txt_active_agents = 0x7f340009;
        public static final int txt_ave_talk = 0x7f340010;
        public static final int txt_ave_talk_unit = 0x7f340011;
        public static final int txt_calls_holding = 0x7f340007;
        public static final int txt_complete = 0x7f34000c;
        public static final int txt_complete_percent = 0x7f34000d;
        public static final int txt_esa = 0x7f340012;
        public static final int txt_esa_unit = 0x7f340013;
        public static final int txt_longest_hold = 0x7f340008;

        public static final int txt_reset_time = 0x7f340004;
        public static final int txt_tta_sla = 0x7f34000e;

        public static final int txt_tta_sla_percent = 0x7f34000f;
    }

    public static final class queue_logout_reason_row {

        public static final int id = 0x7f350000;

        public static final int reason_text = 0x7f350002;

        public static final int reason_text_checked = 0x7f350001;
    }

    public static final class queue_message_row {

        public static final int display_name = 0x7f360004;

        public static final int id = 0x7f360000;

        public static final int message_content = 0x7f360002;

        public static final int sender_img = 0x7f360001;

        public static final int sent_time = 0x7f360003;

        public static final int text = 0x7f360005;
    }

    public static final class queue_message_row_me {

        public static final int display_name = 0x7f370003;

        public static final int message_content = 0x7f370001;

        public static final int sender_img = 0x7f370000;

        public static final int sent_time = 0x7f370002;

        public static final int text = 0x7f370004;
    }

    public static final class queue_row {

        public static final int _id = 0x7f390000;

        public static final int queue_name = 0x7f390001;

        public static final int queue_status = 0x7f390002;
    }

    public static final class queue_taken_call_row {

        public static final int queue_taken_call_row = 0x7f2f0000;
    }

    public static final class quickaction {

        public static final int arrow_down = 0x7f3a0005;

        public static final int arrow_up = 0x7f3a0001;

        public static final int footer = 0x7f3a0004;

        public static final int header2 = 0x7f3a0000;

        public static final int scroll = 0x7f3a0002;

        public static final int tracks = 0x7f3a0003;
    }

    public static final class raw {

        public static final int blank = 0x7f060002;
        public static final int gtm_analytics = 0x7f060000;
        public static final int ring3 = 0x7f060001;
    }

    public static final class search {

        public static final int btn_clean_search = 0x7f230002;

        public static final int btn_speaker = 0x7f230003;

        public static final int fix_focus = 0x7f230000;

        public static final int root = 0x7f230001;

        public static final int search = 0x7f230004;
    }

    public static final class settings {

        public static final int feedback_description = 0x7f3b0006;

        public static final int feedback_description_label = 0x7f3b0005;

        public static final int feedback_email = 0x7f3b0008;

        public static final int feedback_email_label = 0x7f3b0007;

        public static final int host = 0x7f3b0000;

        public static final int password = 0x7f3b0002;

        public static final int problem_reporting = 0x7f3b0004;

        public static final int ringtone_incoming = 0x7f3b0003;

        public static final int username = 0x7f3b0001;
    }

    public static final class string {

        public static final int date_format = 0x7f07001e;
        public static final int date_format_month_day = 0x7f07001f;
        public static final int date_format_month_day_time = 0x7f070020;
        public static final int date_format_year_month_day = 0x7f070021;

        public static final int abandon = 0x7f070022;
        public static final int about = 0x7f070023;
        public static final int about_android = 0x7f070024;
        public static final int about_fdp = 0x7f070025;
        public static final int about_fonCore = 0x7f070026;
        public static final int about_license = 0x7f070027;
        public static final int about_server = 0x7f070028;
        public static final int about_server_version = 0x7f070029;
        public static final int about_username = 0x7f07002a;
        public static final int about_version = 0x7f07002b;
        public static final int accept = 0x7f07002c;
        public static final int account_type = 0x7f070178;
        public static final int active_agents = 0x7f07002d;
        public static final int active_agents_count = 0x7f07002e;
        public static final int active_call_features = 0x7f07002f;
        public static final int active_calls = 0x7f070030;
        public static final int add = 0x7f070031;
        public static final int add_chat_buddy = 0x7f070032;
        public static final int add_conference_member = 0x7f070033;
        public static final int add_contact = 0x7f070034;
        public static final int agent_status = 0x7f070035;
        public static final int agents = 0x7f070036;
        public static final int answer = 0x7f070037;
        public static final int answer_call_using_this_location = 0x7f070038;
        public static final int app_name = 0x7f070179;
        public static final int apply = 0x7f070039;
        public static final int are_you_sure_you_want_to_delete_contact = 0x7f07003a;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f07017a;
        public static final int auth_google_play_services_client_google_display_name = 0x7f07017b;
        public static final int auth_sync_permision_desc = 0x7f07017c;
        public static final int auth_sync_permision_label = 0x7f07017d;
        public static final int auto_away = 0x7f07017e;
        public static final int auto_away_timeout = 0x7f07017f;
        public static final int automatically_login = 0x7f07003b;
        public static final int automatically_login_on_app_start = 0x7f07003c;
        public static final int ave_talk = 0x7f07003d;
        public static final int avg_talk = 0x7f07003e;
        public static final int away = 0x7f07003f;
        public static final int background_data_sync_is_disabled = 0x7f070040;
        public static final int background_data_sync_is_enabled = 0x7f070041;
        public static final int barge = 0x7f070042;
        public static final int call = 0x7f070043;
        public static final int call_details = 0x7f070044;
        public static final int call_indication_in_cell_mode = 0x7f070045;
        public static final int call_log = 0x7f070046;
        public static final int call_managment = 0x7f070047;
        public static final int call_menu = 0x7f070048;
        public static final int call_mobile = 0x7f070049;
        public static final int call_routing = 0x7f07004a;
        public static final int call_settings = 0x7f07004b;
        public static final int call_using_this_location = 0x7f07004c;
        public static final int call_via_current_location = 0x7f07004d;
        public static final int call_via_mobile_network = 0x7f07004e;
        public static final int call_via_wifi_or_carrier_data_plan = 0x7f07004f;
        public static final int calls = 0x7f070050;
        public static final int calls_holding = 0x7f070051;
        public static final int cancel = 0x7f070052;
        public static final int cant_add_contact_please_fill_jid = 0x7f070053;
        public static final int carrier_data = 0x7f070054;
        public static final int cellular_network = 0x7f070055;
        public static final int change_your_location = 0x7f070056;
        public static final int chat = 0x7f070057;
        public static final int chat_id = 0x7f070058;
        public static final int chat_ringtone = 0x7f070180;
        public static final int chat_session_send = 0x7f070059;
        public static final int chat_settings = 0x7f070181;
        public static final int chat_status = 0x7f07005a;
        public static final int chats = 0x7f07005b;
        public static final int chats_calls = 0x7f07005c;
        public static final int chats_chat_sessions = 0x7f07005d;
        public static final int chats_empty_sessions = 0x7f07005e;
        public static final int clear_statistics = 0x7f07005f;
        public static final int clearing_model = 0x7f070060;
        public static final int close = 0x7f070061;
        public static final int close_session = 0x7f070062;
        public static final int close_sessions = 0x7f070063;
        public static final int com_crashlytics_android_build_id = 0x7f070182;
        public static final int common_android_wear_notification_needs_update_text = 0x7f070000;
        public static final int common_android_wear_update_text = 0x7f070001;
        public static final int common_android_wear_update_title = 0x7f070002;
        public static final int common_google_play_services_api_unavailable_text = 0x7f070003;
        public static final int common_google_play_services_enable_button = 0x7f070004;
        public static final int common_google_play_services_enable_text = 0x7f070005;
        public static final int common_google_play_services_enable_title = 0x7f070006;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f070007;
        public static final int common_google_play_services_install_button = 0x7f070008;
        public static final int common_google_play_services_install_text_phone = 0x7f070009;
        public static final int common_google_play_services_install_text_tablet = 0x7f07000a;
        public static final int common_google_play_services_install_title = 0x7f07000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f07000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f07000d;
        public static final int common_google_play_services_needs_enabling_title = 0x7f07000e;
        public static final int common_google_play_services_network_error_text = 0x7f07000f;
        public static final int common_google_play_services_network_error_title = 0x7f070010;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f070011;
        public static final int common_google_play_services_notification_ticker = 0x7f070012;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f070013;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f070014;
        public static final int common_google_play_services_unknown_issue = 0x7f070015;
        public static final int common_google_play_services_unsupported_text = 0x7f070016;
        public static final int common_google_play_services_unsupported_title = 0x7f070017;
        public static final int common_google_play_services_update_button = 0x7f070018;
        public static final int common_google_play_services_update_text = 0x7f070019;
        public static final int common_google_play_services_update_title = 0x7f07001a;
        public static final int common_google_play_services_updating_text = 0x7f07001b;
        public static final int common_google_play_services_updating_title = 0x7f07001c;
        public static final int common_open_on_phone = 0x7f07001d;
        public static final int common_signin_button_text = 0x7f070183;
        public static final int common_signin_button_text_long = 0x7f070184;
        public static final int complete = 0x7f070064;
        public static final int conf = 0x7f070065;
        public static final int conference_details = 0x7f070066;
        public static final int conference_free = 0x7f070067;
        public static final int conference_is_free_or_join = 0x7f070068;
        public static final int conference_no_free = 0x7f070069;
        public static final int conference_no_free_or_join = 0x7f07006a;
        public static final int conference_occupied = 0x7f07006b;
        public static final int conferences = 0x7f07006c;
        public static final int conferencing = 0x7f07006d;
        public static final int confirm_xfer = 0x7f07006e;
        public static final int connected_carrier = 0x7f07006f;
        public static final int connected_wifi = 0x7f070070;
        public static final int connecting = 0x7f070071;
        public static final int connecting_carrier = 0x7f070072;
        public static final int connecting_wifi = 0x7f070073;
        public static final int connection_error = 0x7f070074;
        public static final int connection_lost = 0x7f070075;
        public static final int connection_settings = 0x7f070076;
        public static final int contact_attr_display_name = 0x7f070077;
        public static final int contact_attr_first_name = 0x7f070078;
        public static final int contact_attr_full_name = 0x7f070079;
        public static final int contact_attr_ims = 0x7f07007a;
        public static final int contact_attr_jid = 0x7f07007b;
        public static final int contact_attr_last_name = 0x7f07007c;
        public static final int contact_attr_mobile = 0x7f07007d;
        public static final int contact_attr_voicemail_box = 0x7f07007e;
        public static final int contact_details = 0x7f070085;
        public static final int contact_details_call = 0x7f07007f;
        public static final int contact_details_call_mobile = 0x7f070080;
        public static final int contact_details_chat_history = 0x7f070081;
        public static final int contact_details_chat_with = 0x7f070082;
        public static final int contact_details_send_email = 0x7f070083;
        public static final int contact_details_show_details = 0x7f070084;
        public static final int contact_with_jid_already_exists = 0x7f070086;
        public static final int contacts = 0x7f070087;
        public static final int copyright_text = 0x7f070088;
        public static final int create_calendar_message = 0x7f070185;
        public static final int create_calendar_title = 0x7f070186;
        public static final int decline = 0x7f070089;
        public static final int default_host = 0x7f070187;
        public static final int def = 0x7f07008a;
        public static final int delete = 0x7f07008b;
        public static final int delete_all_messages = 0x7f07008c;
        public static final int delete_message = 0x7f07008d;
        public static final int details = 0x7f07008e;
        public static final int dialpad = 0x7f07008f;
        public static final int display_name = 0x7f070090;
        public static final int dnd = 0x7f070091;
        public static final int echo_cancellation = 0x7f070188;
        public static final int edit = 0x7f070092;
        public static final int edit_contact = 0x7f070093;
        public static final int email = 0x7f070094;
        public static final int empty = 0x7f070095;
        public static final int empty_conference_room = 0x7f070097;
        public static final int empty_conferences = 0x7f070098;
        public static final int empty_contacts_list = 0x7f070099;
        public static final int empty_conference_list = 0x7f070096;
        public static final int empty_locations_list = 0x7f07009a;
        public static final int empty_queues = 0x7f07009b;
        public static final int empty_voicemails = 0x7f07009c;
        public static final int enable_echo_cancellation = 0x7f070189;
        public static final int end = 0x7f07009d;
        public static final int enter_contacts_group = 0x7f07009e;
        public static final int enter_contacts_jid = 0x7f07009f;
        public static final int enter_contacts_nickname = 0x7f0700a0;
        public static final int enter_your_credentials = 0x7f0700a1;
        public static final int enter_your_message = 0x7f0700a2;
        public static final int enter_your_password = 0x7f0700a3;
        public static final int enter_your_url = 0x7f0700a4;
        public static final int enter_your_username = 0x7f0700a5;
        public static final int enter_your_xmpp_status = 0x7f0700a6;
        public static final int esa = 0x7f0700a7;
        public static final int extended_away = 0x7f0700a8;
        public static final int extension_prefix = 0x7f0700a9;
        public static final int failed = 0x7f0700aa;
        public static final int features = 0x7f0700ab;
        public static final int feedback_confirmation_message = 0x7f07018a;
        public static final int feedback_description_hint = 0x7f07018b;
        public static final int feedback_description_summary = 0x7f07018c;
        public static final int feedback_description_title = 0x7f07018d;
        public static final int feedback_email_summary = 0x7f07018e;
        public static final int fill_empty_fields = 0x7f0700ac;
        public static final int first_sync = 0x7f0700ad;
        public static final int ixtanex_softphone_is_unregistered = 0x7f07018f;
        public static final int free_for_chat = 0x7f0700ae;
        public static final int friday = 0x7f0700af;
        public static final int gcm_defaultSenderId = 0x7f070190;
        public static final int group = 0x7f0700b0;
        public static final int hang_up = 0x7f0700b1;
        public static final int have_active_call = 0x7f0700b2;
        public static final int have_incoming_call = 0x7f070191;
        public static final int help_text = 0x7f0700b3;
        public static final int help_title = 0x7f0700b4;
        public static final int help_underlined = 0x7f0700b5;
        public static final int hold = 0x7f0700b6;
        public static final int home = 0x7f0700b7;
        public static final int host = 0x7f0700b8;
        public static final int hour = 0x7f0700b9;
        public static final int hours = 0x7f0700ba;
        public static final int hud_account_details = 0x7f0700bb;
        public static final int hud_softphone = 0x7f0700bc;
        public static final int hud_softphone_settings = 0x7f070192;
        public static final int ims = 0x7f0700bd;
        public static final int in = 0x7f0700be;
        public static final int inbound_routing = 0x7f0700bf;
        public static final int incoming_call = 0x7f0700c0;
        public static final int incoming_ringtone = 0x7f0700c1;
        public static final int initial_sync = 0x7f0700c2;
        public static final int intercom = 0x7f0700c3;
        public static final int invalid_jid_format = 0x7f070193;
        public static final int jid = 0x7f0700c4;
        public static final int join = 0x7f0700c5;
        public static final int join_to_my_conference = 0x7f0700c6;
        public static final int kick = 0x7f0700c7;
        public static final int kick_from_my_conference = 0x7f0700c8;
        public static final int language = 0x7f0700c9;
        public static final int language_settings = 0x7f0700ca;
        public static final int leave = 0x7f0700cb;
        public static final int leave_voicemail = 0x7f0700cc;
        public static final int loading_voicemail = 0x7f0700cd;
        public static final int location = 0x7f0700ce;
        public static final int location_carrier = 0x7f0700cf;
        public static final int location_home = 0x7f0700d0;
        public static final int location_mobile = 0x7f0700d1;
        public static final int location_office = 0x7f0700d2;
        public static final int location_road = 0x7f0700d3;
        public static final int location_secret = 0x7f0700d4;
        public static final int location_web = 0x7f0700d5;
        public static final int locations = 0x7f0700d6;
        public static final int locations_list_is_empty = 0x7f070194;
        public static final int logged_in = 0x7f0700d7;
        public static final int logged_out = 0x7f0700d8;
        public static final int login = 0x7f0700d9;
        public static final int login_activity_loginfail_text_both = 0x7f070195;
        public static final int login_activity_loginfail_text_pwmissing = 0x7f070196;
        public static final int login_activity_loginfail_text_pwonly = 0x7f070197;
        public static final int login_activity_newaccount_text = 0x7f070198;
        public static final int login_activity_ok_button = 0x7f070199;
        public static final int login_activity_password_label = 0x7f07019a;
        public static final int login_activity_username_label = 0x7f07019b;
        public static final int login_to_all_queues = 0x7f0700da;
        public static final int logout = 0x7f0700db;
        public static final int logout_from_all_queues = 0x7f07019c;
        public static final int logout_reasons_list_is_empty = 0x7f07019d;
        public static final int logout_with_reason = 0x7f0700dc;
        public static final int longest_hold = 0x7f0700dd;
        public static final int make_call = 0x7f0700de;
        public static final int me = 0x7f0700df;
        public static final int member_s = 0x7f0700e0;
        public static final int members = 0x7f0700e1;
        public static final int menu = 0x7f0700e2;
        public static final int messages = 0x7f0700e3;
        public static final int minute = 0x7f0700e4;
        public static final int minutes = 0x7f0700e5;
        public static final int missed_call = 0x7f0700e6;
        public static final int missed_calls = 0x7f0700e7;
        public static final int mobile = 0x7f0700e8;
        public static final int mobile_phone = 0x7f0700e9;
        public static final int monday = 0x7f0700ea;
        public static final int monitor = 0x7f0700eb;
        public static final int more = 0x7f0700ec;
        public static final int move = 0x7f0700ed;
        public static final int move_call_to = 0x7f0700ee;
        public static final int mute = 0x7f0700ef;
        public static final int my_status_message = 0x7f0700f0;
        public static final int n_waiting_calls = 0x7f0700f1;
        public static final int name = 0x7f0700f2;
        public static final int name_phone = 0x7f0700f3;
        public static final int new_session = 0x7f07019e;
        public static final int no_active_call = 0x7f0700f4;
        public static final int no_active_calls = 0x7f0700f5;
        public static final int no_agents_available_n_waiting_calls = 0x7f0700f6;
        public static final int no_new_messages = 0x7f0700f7;
        public static final int no_transcription = 0x7f07019f;
        public static final int no_waiting_calls = 0x7f0700f8;
        public static final int not_connected = 0x7f0700f9;
        public static final int notification_app_background = 0x7f0700fa;
        public static final int notification_call_log = 0x7f0700fb;
        public static final int notification_chat_message = 0x7f0700fc;
        public static final int notification_summary_missed_call = 0x7f0701a0;
        public static final int notification_summary_missed_calls = 0x7f0701a1;
        public static final int notification_summary_new_message = 0x7f0701a2;
        public static final int notification_summary_new_messages = 0x7f0701a3;
        public static final int notification_summary_new_voicemail = 0x7f0701a4;
        public static final int notification_summary_new_voicemails = 0x7f0701a5;
        public static final int notification_title = 0x7f0700fd;
        public static final int notification_voicemail_message = 0x7f0700fe;
        public static final int notifications_stopped = 0x7f0701a6;
        public static final int number_of_contacts_displayed_in_the_recent_group = 0x7f0701a7;
        public static final int offline = 0x7f0700ff;
        public static final int offline_status_works_for_chat_only = 0x7f070100;
        public static final int online = 0x7f070101;
        public static final int open_devices_settings_accounts_and_sync_to_enable_it = 0x7f070102;
        public static final int out = 0x7f070103;
        public static final int outbound_ringtone = 0x7f070104;
        public static final int password = 0x7f070105;
        public static final int password_used_for_connection = 0x7f070106;
        public static final int payment_required = 0x7f070107;
        public static final int payment_required_message = 0x7f070108;
        public static final int phone = 0x7f070109;
        public static final int phone_active_calls = 0x7f07010a;
        public static final int phone_add_call = 0x7f07010b;
        public static final int phone_control = 0x7f07010c;
        public static final int phone_control_off = 0x7f07010d;
        public static final int phone_control_on = 0x7f07010e;
        public static final int phone_number = 0x7f07010f;
        public static final int phone_off = 0x7f070110;
        public static final int phone_on = 0x7f070111;
        public static final int phone_transfer_call = 0x7f070112;
        public static final int place_call = 0x7f070113;
        public static final int play = 0x7f070114;
        public static final int postfix_minutes = 0x7f0701a8;
        public static final int problem_reporting = 0x7f0701a9;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0701aa;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0701ab;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f0701ac;
        public static final int pull_to_refresh_pull_label = 0x7f0701ad;
        public static final int pull_to_refresh_refreshing_label = 0x7f0701ae;
        public static final int pull_to_refresh_release_label = 0x7f0701af;
        public static final int queue_agent_idle_for = 0x7f0701b0;
        public static final int queue_reason_at_lunch = 0x7f070115;
        public static final int queue_reason_coffee_break = 0x7f070116;
        public static final int queue_reason_in_car = 0x7f070117;
        public static final int queue_status = 0x7f070118;
        public static final int queue_status_name = 0x7f0701b1;
        public static final int queues = 0x7f070119;
        public static final int quick_sync = 0x7f0701b2;
        public static final int quit = 0x7f07011a;
        public static final int recent = 0x7f07011b;
        public static final int recent_group_size = 0x7f0701b4;
        public static final int recent_contacts = 0x7f0701b3;
        public static final int record = 0x7f07011c;
        public static final int record_off = 0x7f07011d;
        public static final int record_on = 0x7f07011e;
        public static final int record_start = 0x7f07011f;
        public static final int record_stop = 0x7f070120;
        public static final int registered = 0x7f070121;
        public static final int registering = 0x7f070122;
        public static final int remember_credentials = 0x7f070123;
        public static final int reply = 0x7f070124;
        public static final int reset = 0x7f070125;
        public static final int reset2 = 0x7f070126;
        public static final int ringtone_settings = 0x7f070127;
        public static final int ringtone_used_for_chat_notification = 0x7f0701b5;
        public static final int ringtone_used_for_incoming_call = 0x7f070128;
        public static final int ringtone_used_for_outbound_call = 0x7f070129;
        public static final int ringtone_used_for_second_incoming_call = 0x7f07012a;
        public static final int saturday = 0x7f07012b;
        public static final int save = 0x7f07012c;
        public static final int search_cancel = 0x7f07012d;
        public static final int second = 0x7f07012e;
        public static final int second_incoming_ringtone = 0x7f07012f;
        public static final int second_s = 0x7f070130;
        public static final int seconds = 0x7f070131;
        public static final int select_location_to_answer = 0x7f070132;
        public static final int send_broadcast = 0x7f070133;
        public static final int send_calls_to = 0x7f070134;
        public static final int send_email = 0x7f070135;
        public static final int send_feedback = 0x7f0701b6;
        public static final int send_feedback_summary = 0x7f0701b7;
        public static final int send_to_logged_in_only = 0x7f070136;
        public static final int send_to_voicemail = 0x7f070137;
        public static final int server = 0x7f070138;
        public static final int server_address = 0x7f070139;
        public static final int server_doesnt_respond = 0x7f07013a;
        public static final int set_queue_agent_status = 0x7f07013b;
        public static final int set_xmpp_status = 0x7f07013c;
        public static final int setting_connection_autologin = 0x7f0701b8;
        public static final int setting_connection_host = 0x7f0701b9;
        public static final int setting_connection_password = 0x7f0701ba;
        public static final int setting_connection_username = 0x7f0701bb;
        public static final int setting_enable_echo_cancellation = 0x7f0701bc;
        public static final int setting_ringtone_chat = 0x7f0701bd;
        public static final int setting_ringtone_incoming = 0x7f0701be;
        public static final int setting_use_default_server = 0x7f0701bf;
        public static final int setting_use_open_sl = 0x7f0701c0;
        public static final int settings = 0x7f07013d;
        public static final int show_call_dump = 0x7f0701c1;
        public static final int show_contact_details = 0x7f07013e;
        public static final int show_last_n_known_contacts = 0x7f0701c2;
        public static final int sign_in = 0x7f07013f;
        public static final int sign_in_hud = 0x7f070140;
        public static final int sms = 0x7f0701c3;
        public static final int sort_by = 0x7f0701c4;
        public static final int sort_opt_call_status = 0x7f0701c5;
        public static final int sort_opt_chat_status = 0x7f0701c6;
        public static final int sort_opt_favorites = 0x7f0701c7;
        public static final int sort_opt_groups = 0x7f0701c8;
        public static final int sort_opt_name = 0x7f0701c9;
        public static final int speaker = 0x7f070141;
        public static final int spy = 0x7f070142;
        public static final int stat = 0x7f070143;
        public static final int start_new_chat = 0x7f0701ca;
        public static final int start_new_session = 0x7f0701cb;
        public static final int stop = 0x7f070144;
        public static final int store_picture_message = 0x7f0701cc;
        public static final int store_picture_title = 0x7f0701cd;
        public static final int sunday = 0x7f070145;
        public static final int sure_close_all_sessions = 0x7f070146;
        public static final int sure_delete_all_broadcasts = 0x7f070147;
        public static final int take = 0x7f070148;
        public static final int talking = 0x7f070149;
        public static final int talking_to = 0x7f07014a;
        public static final int text_about_logo = 0x7f0701ce;
        public static final int text_copied_to_clipboard = 0x7f0701cf;
        public static final int text_login_left = 0x7f0701d0;
        public static final int text_login_logo = 0x7f0701d1;
        public static final int there_is_not_logout_reasons = 0x7f0701d2;
        public static final int thursday = 0x7f07014b;
        public static final int today = 0x7f07014c;
        public static final int transcription = 0x7f0701d3;
        public static final int transfer = 0x7f07014d;
        public static final int transfer_call = 0x7f07014e;
        public static final int tta = 0x7f07014f;
        public static final int tta_sla = 0x7f070150;
        public static final int tuesday = 0x7f070151;
        public static final int ui_activity_authenticating = 0x7f0701d4;
        public static final int unable_to_download_voicemail = 0x7f070152;
        public static final int unable_to_load_voicemail = 0x7f070153;
        public static final int unable_to_play_voicemail = 0x7f070154;
        public static final int unable_to_register_softphone = 0x7f070155;
        public static final int unauthorized_error = 0x7f070156;
        public static final int undefined = 0x7f070157;
        public static final int unknown = 0x7f070158;
        public static final int unmute = 0x7f070159;
        public static final int unregistered = 0x7f07015a;
        public static final int updating = 0x7f07015b;
        public static final int use_default_server = 0x7f07015c;
        public static final int use_default_server_summary = 0x7f07015d;
        public static final int use_it = 0x7f07015e;
        public static final int use_open_sl = 0x7f0701d5;
        public static final int use_open_sl_lib = 0x7f0701d6;
        public static final int username = 0x7f07015f;
        public static final int username_used_for_connection = 0x7f070160;
        public static final int using_carrier_data = 0x7f070161;
        public static final int using_softphone = 0x7f070162;
        public static final int voicemail = 0x7f070163;
        public static final int voicemail_box = 0x7f070164;
        public static final int voicemail_download_dialog_title = 0x7f070165;
        public static final int voicemail_message_details = 0x7f070166;
        public static final int voicemail_title_with_count = 0x7f070167;
        public static final int waiting = 0x7f070168;
        public static final int waiting_calls = 0x7f070169;
        public static final int wednesday = 0x7f07016a;
        public static final int whisper = 0x7f07016b;
        public static final int wifi_data = 0x7f07016c;
        public static final int would_you_like_to_talk = 0x7f07016d;
        public static final int wrong_account_or_password = 0x7f07016e;
        public static final int wrong_host_url = 0x7f07016f;
        public static final int x_me_chat_message_count = 0x7f070170;
        public static final int xfer = 0x7f070171;
        public static final int xfer_on_hold = 0x7f070172;
        public static final int xfer_on_park = 0x7f070173;
        public static final int xfer_to_contact = 0x7f070174;
        public static final int xfer_to_external = 0x7f070175;
        public static final int xmpp_status = 0x7f070176;
        public static final int yesterday = 0x7f070177;
    }

    public static final class style {

        public static final int ActionBar = 0x7f090001;

        public static final int Animations = 0x7f090019;
        public static final int Animations_PopDownMenu = 0x7f09001a;
        public static final int Animations_PopDownMenu_Center = 0x7f09001b;
        public static final int Animations_PopDownMenu_Left = 0x7f09001c;
        public static final int Animations_PopDownMenu_Reflect = 0x7f09001d;
        public static final int Animations_PopDownMenu_Right = 0x7f09001e;
        public static final int Animations_PopUpMenu = 0x7f09001f;
        public static final int Animations_PopUpMenu_Center = 0x7f090020;
        public static final int Animations_PopUpMenu_Left = 0x7f090021;
        public static final int Animations_PopUpMenu_Reflect = 0x7f090022;
        public static final int Animations_PopUpMenu_Right = 0x7f090023;
        public static final int HUD = 0x7f090024;
        public static final int HUDButtonVoicemailSpeaker = 0x7f0900cd;

        public static final int HUD_Button = 0x7f090002;
        public static final int HUD_Button_About = 0x7f090025;
        public static final int HUD_Button_About_Close = 0x7f090026;
        public static final int HUD_Button_Action = 0x7f090027;
        public static final int HUD_Button_Action_Control = 0x7f090028;
        public static final int HUD_Button_Action_Control_Call = 0x7f090029;
        public static final int HUD_Button_Action_Control_Call_Barge = 0x7f09002a;
        public static final int HUD_Button_Action_Control_Conference = 0x7f090003;
        public static final int HUD_Button_Action_Control_Conference_Red = 0x7f090004;
        public static final int HUD_Button_Call = 0x7f09002b;
        public static final int HUD_Button_Default = 0x7f090005;
        public static final int HUD_Button_DetailsAction = 0x7f09002c;
        public static final int HUD_Button_DetailsActionBase = 0x7f090006;
        public static final int HUD_Button_DetailsAction_ChatStatus = 0x7f09002d;
        public static final int HUD_Button_DetailsAction_Tablet = 0x7f09002e;
        public static final int HUD_Button_Dialpad = 0x7f09002f;
        public static final int HUD_Button_Dialpad_0 = 0x7f090030;
        public static final int HUD_Button_Dialpad_1 = 0x7f090031;
        public static final int HUD_Button_Dialpad_2 = 0x7f090032;
        public static final int HUD_Button_Dialpad_3 = 0x7f090033;
        public static final int HUD_Button_Dialpad_4 = 0x7f090034;
        public static final int HUD_Button_Dialpad_5 = 0x7f090035;
        public static final int HUD_Button_Dialpad_6 = 0x7f090036;
        public static final int HUD_Button_Dialpad_7 = 0x7f090037;
        public static final int HUD_Button_Dialpad_8 = 0x7f090038;
        public static final int HUD_Button_Dialpad_9 = 0x7f090039;
        public static final int HUD_Button_Dialpad_Control = 0x7f09003a;
        public static final int HUD_Button_Dialpad_Control_Call = 0x7f09003b;
        public static final int HUD_Button_Dialpad_Control_Call_Xfer = 0x7f09003c;
        public static final int HUD_Button_Dialpad_Control_Close = 0x7f09003d;
        public static final int HUD_Button_Dialpad_Control_Delete = 0x7f09003e;
        public static final int HUD_Button_Dialpad_ast = 0x7f09003f;
        public static final int HUD_Button_Dialpad_sharp = 0x7f090040;
        public static final int HUD_Button_MenuOption = 0x7f090007;
        public static final int HUD_Button_MenuOptionBase = 0x7f090042;
        public static final int HUD_Button_MenuOption_CallLocation = 0x7f090041;
        public static final int HUD_Button_Send = 0x7f090043;
        public static final int HUD_Button_Simple = 0x7f090044;
        public static final int HUD_Button_Simple_Big = 0x7f090045;
        public static final int HUD_Button_Simple_VoicemailPlayer = 0x7f090046;
        public static final int HUD_CountBadge = 0x7f090047;
        public static final int HUD_Dialog_Call_Location = 0x7f090008;
        public static final int HUD_EditText = 0x7f090048;
        public static final int HUD_EditText_Login = 0x7f090049;
        public static final int HUD_EditText_Login_Credential = 0x7f090009;
        public static final int HUD_EditText_Message = 0x7f09000a;
        public static final int HUD_EditText_Search = 0x7f09004a;
        public static final int HUD_HiddenId = 0x7f09004e;
        public static final int HUD_Gallery = 0x7f09004b;
        public static final int HUD_Gallery_Features = 0x7f09004c;
        public static final int HUD_Gallery_Item = 0x7f09004d;
        public static final int HUD_Image = 0x7f09004f;
        public static final int HUD_Image_Call = 0x7f090050;
        public static final int HUD_Image_Call_Record = 0x7f090051;
        public static final int HUD_Image_Call_Spy = 0x7f090052;
        public static final int HUD_Image_DetailsAction = 0x7f090053;
        public static final int HUD_Image_DetailsAction_Delimiter = 0x7f090054;
        public static final int HUD_Image_IxtanexLogo = 0x7f090055;
        public static final int HUD_Image_ListView = 0x7f090056;
        public static final int HUD_Image_ListView_Avatar = 0x7f090057;
        public static final int HUD_Image_ListView_Avatar_Conference = 0x7f090058;
        public static final int HUD_Image_ListView_Avatar_Contact = 0x7f090059;
        public static final int HUD_Image_ListView_Avatar_Contact_Caller = 0x7f09005a;
        public static final int HUD_Image_ListView_Avatar_Contact_Chat = 0x7f09005b;
        public static final int HUD_Image_ListView_Avatar_Contact_Large = 0x7f09005c;
        public static final int HUD_Image_ListView_Avatar_Contact_MissedChat = 0x7f09005d;
        public static final int HUD_Image_ListView_Avatar_Contact_Top = 0x7f09005e;
        public static final int HUD_Image_ListView_Avatar_Queue = 0x7f09005f;
        public static final int HUD_Image_ListView_Avatar_Queue_Call = 0x7f090060;
        public static final int HUD_Image_ListView_Avatar_Queue_Call_Left = 0x7f090061;
        public static final int HUD_Image_ListView_Avatar_Queue_Call_Right = 0x7f090062;
        public static final int HUD_Image_ListView_Avatar_Queue_Caller = 0x7f090063;
        public static final int HUD_Layout = 0x7f090064;
        public static final int HUD_Layout_BroadcastMessage = 0x7f090065;
        public static final int HUD_Layout_DialpadBackground = 0x7f090066;
        public static final int HUD_List = 0x7f090067;
        public static final int HUD_ListView = 0x7f09000b;
        public static final int HUD_List_EntryRow = 0x7f090068;
        public static final int HUD_List_GroupTitle = 0x7f090069;
        public static final int HUD_Notification = 0x7f09006a;
        public static final int HUD_Notification_Info = 0x7f09000c;
        public static final int HUD_Notification_Info_Additional = 0x7f09000d;
        public static final int HUD_Notification_Title = 0x7f09000e;
        public static final int HUD_Paging = 0x7f09006b;
        public static final int HUD_RadioButton = 0x7f09000f;
        public static final int HUD_RadioButton_MenuOptionBase = 0x7f09006c;
        public static final int HUD_RadioButton_MenuOptionSort = 0x7f090010;
        public static final int HUD_Text = 0x7f09006d;
        public static final int HUD_Text_About = 0x7f09006e;
        public static final int HUD_Text_AppearanceXSmall = 0x7f090011;
        public static final int HUD_Text_AppearanceXSmall_Bold = 0x7f090012;
        public static final int HUD_Text_Bold = 0x7f09006f;
        public static final int HUD_Text_Bold_Large = 0x7f090070;
        public static final int HUD_Text_Bold_Large_Activity = 0x7f090071;
        public static final int HUD_Text_Bold_Large_Activity_CurrentStatus = 0x7f090072;
        public static final int HUD_Text_Bold_Small = 0x7f090073;
        public static final int HUD_Text_Bold_Small_XferData = 0x7f090074;
        public static final int HUD_Text_Chat = 0x7f090075;
        public static final int HUD_Text_Chat_Message = 0x7f090076;
        public static final int HUD_Text_Chat_Message_Failed = 0x7f090077;
        public static final int HUD_Text_Chat_Message_Timestamp = 0x7f090078;
        public static final int HUD_Text_Chat_Timestamp = 0x7f090079;
        public static final int HUD_Text_ChatStatus = 0x7f09007a;
        public static final int HUD_Text_ChatStatus_Description = 0x7f09007b;
        public static final int HUD_Text_ContactData = 0x7f09007c;
        public static final int HUD_Text_ContactData_Bottom = 0x7f09007d;
        public static final int HUD_Text_ContactData_Bottom_Activity = 0x7f09007e;
        public static final int HUD_Text_ContactData_Bottom_Activity_Queue = 0x7f09007f;
        public static final int HUD_Text_ContactData_Bottom_Activity_Queue_QuickStatus = 0x7f090080;
        public static final int HUD_Text_ContactData_Bottom_Activity_Queue_QuickStatus_NoAgents = 0x7f090081;
        public static final int HUD_Text_ContactData_Bottom_Activity_Queue_QuickStatus_Ok = 0x7f090082;
        public static final int HUD_Text_ContactData_Bottom_Activity_Queue_QuickStatus_Waiting = 0x7f090083;
        public static final int HUD_Text_ContactData_Bottom_Read = 0x7f090084;
        public static final int HUD_Text_ContactData_Bottom_Unread = 0x7f090085;
        public static final int HUD_Text_ContactData_Top = 0x7f090086;
        public static final int HUD_Text_ContactData_Top_Read = 0x7f090087;
        public static final int HUD_Text_ContactData_Top_Unread = 0x7f090088;
        public static final int HUD_Text_ContactName = 0x7f090089;
        public static final int HUD_Text_FeatureTitle = 0x7f09008a;
        public static final int HUD_Text_Ixtanex = 0x7f09008b;
        public static final int HUD_Text_Help = 0x7f09008c;
        public static final int HUD_Text_Help_Payment = 0x7f09008d;
        public static final int HUD_Text_Hold = 0x7f09008e;
        public static final int HUD_Text_Hold_Name = 0x7f09008f;
        public static final int HUD_Text_Hold_Time = 0x7f090090;
        public static final int HUD_Text_Large = 0x7f090091;
        public static final int HUD_Text_Light = 0x7f090092;
        public static final int HUD_Text_Light_CallerPhone = 0x7f090093;
        public static final int HUD_Text_Light_Location = 0x7f090094;
        public static final int HUD_Text_Light_Medium = 0x7f090095;
        public static final int HUD_Text_Light_QueueLogoutReason = 0x7f090096;
        public static final int HUD_Text_Light_Small = 0x7f090097;
        public static final int HUD_Text_Light_Small_CallLocation = 0x7f090098;
        public static final int HUD_Text_Link = 0x7f090099;
        public static final int HUD_Text_Login = 0x7f09009a;
        public static final int HUD_Text_Login_Credential = 0x7f09009b;
        public static final int HUD_Text_Medium = 0x7f09009c;
        public static final int HUD_Text_Medium_Activity = 0x7f09009d;
        public static final int HUD_Text_Medium_Activity_ContactDetails = 0x7f09009e;
        public static final int HUD_Text_PhoneNumber = 0x7f09009f;
        public static final int HUD_Text_Queue = 0x7f0900a0;
        public static final int HUD_Text_Queue_Message = 0x7f0900a1;
        public static final int HUD_Text_Queue_MessageTitle = 0x7f0900a2;
        public static final int HUD_Text_Queue_Stat = 0x7f0900a3;
        public static final int HUD_Text_Queue_Stat_Cell = 0x7f0900a4;
        public static final int HUD_Text_Queue_Title = 0x7f0900a5;
        public static final int HUD_Text_Queue_Title_Left = 0x7f0900a6;
        public static final int HUD_Text_Queue_Title_Middle = 0x7f0900a7;
        public static final int HUD_Text_Queue_Title_Right = 0x7f0900a8;
        public static final int HUD_Text_Queue_Title_Simple = 0x7f0900a9;
        public static final int HUD_Text_Queue_WidgetTitle = 0x7f0900aa;
        public static final int HUD_Text_Search = 0x7f090013;
        public static final int HUD_Text_Small = 0x7f0900ab;
        public static final int HUD_Text_Small_Activity = 0x7f0900ac;
        public static final int HUD_Text_Small_Activity_ContactDetails = 0x7f0900ad;
        public static final int HUD_Text_Small_Activity_NetworkInfo = 0x7f090000;
        public static final int HUD_Text_Small_DisplayName = 0x7f0900ae;
        public static final int HUD_Text_Softphone = 0x7f0900af;
        public static final int HUD_Text_Softphone_Connection = 0x7f0900b0;
        public static final int HUD_Text_Softphone_Connection_Off = 0x7f0900b1;
        public static final int HUD_Text_Softphone_Connection_On = 0x7f0900b2;
        public static final int HUD_Text_Softphone_Status = 0x7f0900b3;
        public static final int HUD_Text_Top = 0x7f0900b4;
        public static final int HUD_Text_Top_DisplayName = 0x7f0900b5;
        public static final int HUD_Text_Top_Duration = 0x7f0900b6;
        public static final int HUD_Text_Top_Extension = 0x7f0900b7;
        public static final int HUD_Text_Top_Location = 0x7f0900b8;
        public static final int HUD_Text_WidgetCenterInfo = 0x7f0900b9;
        public static final int HUD_Theme = 0x7f090014;
        public static final int HUD_Theme_DefaultBackground = 0x7f090015;
        public static final int HUD_Theme_DefaultBackground_CustomTitle = 0x7f0900ba;
        public static final int HUD_Theme_DefaultBackground_White = 0x7f0900bb;
        public static final int HUD_Theme_NoBackground = 0x7f090016;
        public static final int HUD_Theme_NoBackground_CustomTitle = 0x7f0900bc;
        public static final int HUD_Theme_Transparent = 0x7f0900bd;
        public static final int HUD_Widget = 0x7f0900be;
        public static final int HUD_Widget_Panel = 0x7f0900bf;
        public static final int HUD_Widget_Panel_Top = 0x7f0900c0;
        public static final int HUD_Widget_Panel_Top_Call = 0x7f0900c1;
        public static final int HUD_Widget_Panel_Top_Call_Bottom = 0x7f0900c2;
        public static final int HUD_Widget_Panel_Top_ContactDetails = 0x7f0900c3;
        public static final int HUD_Widget_Panel_Top_ContactDetails_Bottom = 0x7f0900c4;
        public static final int HUD_Widget_Panel_Top_Dialpad = 0x7f0900c5;
        public static final int HUD_Widget_Panel_Top_Dialpad_Bottom = 0x7f0900c6;
        public static final int HUD_Widget_Panel_Top_Status = 0x7f0900c7;
        public static final int HUD_Widget_Panel_Top_Status_Bottom = 0x7f0900c8;
        public static final int HUD_Widget_Panel_Top_Xfer = 0x7f0900c9;
        public static final int HUD_Widget_Panel_Xfer = 0x7f0900ca;
        public static final int HUD_Widget_Panel_Xfer_Bottom = 0x7f0900cb;
        public static final int HUD_WindowTitleCustom = 0x7f0900cc;
        public static final int Theme_IAPTheme = 0x7f0900ce;
        public static final int appwidget_icon = 0x7f0900cf;
        public static final int appwidget_text_count = 0x7f0900d0;
        public static final int appwidget_text_label = 0x7f090017;
        public static final int appwidget_root = 0x7f090018;
    }

    public static final class styleable {

        public static final int[] AdsAttrs = {com.ixtanex.hudm.R.attr.adSize,
                com.ixtanex.hudm.R.attr.adSizes, com.ixtanex.hudm.R.attr.adUnitId};

        public static final int AdsAttrs_adSize = 0x00000000;

        public static final int AdsAttrs_adSizes = 0x00000001;

        public static final int AdsAttrs_adUnitId = 0x00000002;

        public static final int[] LoadingImageView = {com.ixtanex.hudm.R.attr.imageAspectRatioAdjust,
                com.ixtanex.hudm.R.attr.imageAspectRatio, com.ixtanex.hudm.R.attr.circleCrop};

        public static final int LoadingImageView_circleCrop = 0x00000002;

        public static final int LoadingImageView_imageAspectRatio = 0x00000001;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;

        public static final int[] PullToRefresh = {com.ixtanex.hudm.R.attr.ptrRefreshableViewBackground,
                com.ixtanex.hudm.R.attr.ptrHeaderBackground, com.ixtanex.hudm.R.attr.ptrHeaderTextColor,
                com.ixtanex.hudm.R.attr.ptrHeaderSubTextColor, com.ixtanex.hudm.R.attr.ptrMode,
                com.ixtanex.hudm.R.attr.ptrShowIndicator, com.ixtanex.hudm.R.attr.ptrDrawable,
                com.ixtanex.hudm.R.attr.ptrDrawableStart, com.ixtanex.hudm.R.attr.ptrDrawableEnd,
                com.ixtanex.hudm.R.attr.ptrOverScroll, com.ixtanex.hudm.R.attr.ptrHeaderTextAppearance,
                com.ixtanex.hudm.R.attr.ptrSubHeaderTextAppearance, com.ixtanex.hudm.R.attr.ptrAnimationStyle,
                com.ixtanex.hudm.R.attr.ptrScrollingWhileRefreshingEnabled,
                com.ixtanex.hudm.R.attr.ptrListViewExtrasEnabled,
                com.ixtanex.hudm.R.attr.ptrRotateDrawableWhilePulling,
                com.ixtanex.hudm.R.attr.ptrAdapterViewBackground, com.ixtanex.hudm.R.attr.ptrDrawableTop,
                com.ixtanex.hudm.R.attr.ptrDrawableBottom};

        public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000010;

        public static final int PullToRefresh_ptrAnimationStyle = 0x0000000c;

        public static final int PullToRefresh_ptrDrawable = 0x00000006;

        public static final int PullToRefresh_ptrDrawableBottom = 0x00000012;

        public static final int PullToRefresh_ptrDrawableEnd = 0x00000008;

        public static final int PullToRefresh_ptrDrawableStart = 0x00000007;

        public static final int PullToRefresh_ptrDrawableTop = 0x00000011;

        public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;

        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;

        public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000a;

        public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;

        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000e;

        public static final int PullToRefresh_ptrMode = 0x00000004;

        public static final int PullToRefresh_ptrOverScroll = 0x00000009;

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000d;

        public static final int PullToRefresh_ptrShowIndicator = 0x00000005;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000b;
    }

    public static final class tab_item {

        public static final int TabIndicatorTextPlaceholder = 0x7f3c0002;

        public static final int TabLabel = 0x7f3c0001;

        public static final int root = 0x7f3c0000;
    }

    public static final class voicemail {

        public static final int _id = 0x7f380003;

        public static final int conference_row = 0x7f380000;

        public static final int date = 0x7f380005;

        public static final int display_name = 0x7f380006;

        public static final int duration = 0x7f380007;

        public static final int img = 0x7f380004;

        public static final int msg_key = 0x7f380002;

        public static final int voicemail_number = 0x7f380008;

        public static final int voicemail_row = 0x7f380001;
    }

    public static final class voicemail_transcription {

        public static final int date = 0x7f3d0004;

        public static final int displayName = 0x7f3d0002;

        public static final int extNumber = 0x7f3d0003;

        public static final int img = 0x7f3d0001;

        public static final int root = 0x7f3d0000;

        public static final int text = 0x7f3d0005;
    }

    public static final class voicemails {

        public static final int btnDelete = 0x7f3e0007;

        public static final int btnPlay = 0x7f3e0009;

        public static final int btnReply = 0x7f3e0008;

        public static final int btnStop = 0x7f3e000a;

        public static final int btn_player_handler = 0x7f3e0001;

        public static final int player = 0x7f3e0000;

        public static final int player_content = 0x7f3e0002;

        public static final int seek_bar = 0x7f3e0005;

        public static final int txt_length = 0x7f3e0004;

        public static final int txt_loading = 0x7f3e0006;

        public static final int txt_played_time = 0x7f3e0003;
    }

    public static final class x_about {

        public static final int android = 0x7f3f0003;

        public static final int close = 0x7f3f000a;

        public static final int fdp = 0x7f3f0007;

        public static final int fonCore = 0x7f3f0008;

        public static final int license = 0x7f3f0006;

        public static final int server = 0x7f3f0005;

        public static final int server_version = 0x7f3f0009;

        public static final int text_about_logo = 0x7f3f0001;

        public static final int top_info = 0x7f3f0000;

        public static final int username = 0x7f3f0004;

        public static final int version = 0x7f3f0002;
    }

    public static final class x_calls {

        public static final int btn_mute = 0x7f40000a;

        public static final int btn_routing = 0x7f40000b;

        public static final int btn_speaker = 0x7f400009;

        public static final int call_controls = 0x7f400008;

        public static final int call_location = 0x7f400007;

        public static final int caller_img = 0x7f400002;

        public static final int caller_name = 0x7f400006;

        public static final int caller_phone = 0x7f40000c;

        public static final int caller_time = 0x7f400005;

        public static final int header_bottom = 0x7f400001;

        public static final int header_top = 0x7f400000;

        public static final int hold_area = 0x7f40000d;

        public static final int hold_list = 0x7f40000e;

        public static final int icon_spy = 0x7f400003;

        public static final int paging = 0x7f400010;

        public static final int record = 0x7f400004;

        public static final int widgets_gallery = 0x7f40000f;
    }

    public static final class x_calls_active_call_features {

        public static final int btn_dialpad = 0x7f410005;

        public static final int btn_end = 0x7f410007;

        public static final int btn_hold = 0x7f410008;

        public static final int btn_record = 0x7f410004;

        public static final int btn_xfer = 0x7f410006;

        public static final int emptyDither = 0x7f410001;

        public static final int panel_controls_top = 0x7f410003;

        public static final int toDither = 0x7f410002;

        public static final int top = 0x7f410000;
    }

    public static final class x_calls_feature {

        public static final int top = 0x7f420000;
    }

    public static final class x_calls_features {

        public static final int btn_conferencing = 0x7f430007;

        public static final int btn_contacts = 0x7f430005;

        public static final int btn_dialpad = 0x7f430001;

        public static final int btn_recent_calls = 0x7f430003;

        public static final int toDither = 0x7f430000;

        public static final int txt_conferencing = 0x7f430008;

        public static final int txt_contacts = 0x7f430006;

        public static final int txt_dialpad = 0x7f430002;

        public static final int txt_recent_calls = 0x7f430004;
    }

    public static final class x_calls_web {

        public static final int webView = 0x7f450000;
    }

    public static final class x_chat_message {

        public static final int message_content = 0x7f460000;

        public static final int text = 0x7f460003;

        public static final int text_failed = 0x7f460004;

        public static final int ts_content = 0x7f460001;

        public static final int ts_text = 0x7f460002;
    }

    public static final class x_chat_session {

        public static final int bottom = 0x7f120000;

        public static final int btn_call = 0x7f120008;

        public static final int btn_send = 0x7f120001;

        public static final int buddy_img = 0x7f120006;

        public static final int buddy_status_icon = 0x7f120007;

        public static final int buddy_status_text = 0x7f120009;

        public static final int chat_session = 0x7f120003;

        public static final int id = 0x7f120004;

        public static final int images = 0x7f120005;

        public static final int list_messages = 0x7f12000a;

        public static final int message = 0x7f120002;
    }

    public static final class x_chat_status_change {

        public static final int btn_away = 0x7f470003;

        public static final int btn_dnd = 0x7f470004;

        public static final int btn_offline = 0x7f47000a;

        public static final int btn_online = 0x7f470002;

        public static final int chat_status_hint = 0x7f470007;

        public static final int custom_chat_status = 0x7f470008;

        public static final int delimiter = 0x7f470005;

        public static final int header = 0x7f470000;

        public static final int offline_hint = 0x7f470009;

        public static final int panel_controls_bottom = 0x7f470006;

        public static final int panel_controls_top = 0x7f470001;
    }

    public static final class x_contact_add {

        public static final int btn_add = 0x7f480002;

        public static final int btn_cancel = 0x7f480001;

        public static final int btn_delete = 0x7f480003;

        public static final int btn_save = 0x7f480004;

        public static final int buddy_img = 0x7f480007;

        public static final int displayName = 0x7f48000a;

        public static final int email = 0x7f48000e;

        public static final int firstName = 0x7f480008;

        public static final int group = 0x7f48000d;

        public static final int ims = 0x7f48000f;

        public static final int jid = 0x7f480010;

        public static final int lastName = 0x7f480009;

        public static final int mobile = 0x7f48000c;

        public static final int panel_bottom = 0x7f480000;

        public static final int panel_inner_top = 0x7f480006;

        public static final int panel_top = 0x7f480005;

        public static final int phone = 0x7f48000b;
    }

    public static final class x_contact_details_call_info {

        public static final int btn_barge = 0x7f490010;

        public static final int btn_monitor = 0x7f490011;

        public static final int btn_record = 0x7f49000b;

        public static final int btn_spy = 0x7f49000c;

        public static final int btn_whisper = 0x7f490012;

        public static final int btn_xfer = 0x7f49000d;

        public static final int callDither = 0x7f490003;

        public static final int caller_chat_status = 0x7f490007;

        public static final int caller_ext = 0x7f490005;

        public static final int caller_img = 0x7f490004;

        public static final int caller_mobile = 0x7f490008;

        public static final int caller_name = 0x7f490006;

        public static final int emptyDither = 0x7f490002;

        public static final int icon_spy = 0x7f49000e;

        public static final int panel_controls_bottom = 0x7f49000f;

        public static final int panel_controls_top = 0x7f49000a;

        public static final int panel_controls_top_bg = 0x7f490009;

        public static final int panel_full = 0x7f490000;

        public static final int title = 0x7f490001;
    }

    public static final class x_contact_details_general {

        public static final int btn_call = 0x7f4a0003;

        public static final int btn_chat = 0x7f4a0005;

        public static final int btn_email = 0x7f4a0009;

        public static final int btn_mobile = 0x7f4a0007;

        public static final int title = 0x7f4a0001;

        public static final int toDither = 0x7f4a0002;

        public static final int top = 0x7f4a0000;

        public static final int txt_call = 0x7f4a0004;

        public static final int txt_chat = 0x7f4a0006;

        public static final int txt_email = 0x7f4a000a;

        public static final int txt_mobile = 0x7f4a0008;
    }

    public static final class x_contact_details_item {

        public static final int chat_custom_status = 0x7f4b0006;

        public static final int display_name = 0x7f4b0004;

        public static final int ext_number = 0x7f4b0003;

        public static final int features_gallery = 0x7f4b0007;

        public static final int header_bottom = 0x7f4b0001;

        public static final int header_top = 0x7f4b0000;

        public static final int id = 0x7f4b0009;

        public static final int img = 0x7f4b0002;

        public static final int mobile = 0x7f4b0005;

        public static final int paging = 0x7f4b0008;
    }

    public static final class x_contact_details_item_tablet {

        public static final int chat_custom_status = 0x7f4c0006;

        public static final int display_name = 0x7f4c0004;

        public static final int ext_number = 0x7f4c0003;

        public static final int header_bottom = 0x7f4c0001;

        public static final int header_top = 0x7f4c0000;

        public static final int id = 0x7f4c0007;

        public static final int img = 0x7f4c0002;

        public static final int mobile = 0x7f4c0005;
    }

    public static final class x_dialog_sync {

        public static final int progress = 0x7f4d0000;
    }

    public static final class x_dialpad {

        public static final int call = 0x7f4e0010;

        public static final int delete = 0x7f4e0012;

        public static final int header_bottom = 0x7f4e0001;

        public static final int header_top = 0x7f4e0000;

        public static final int img = 0x7f4e0002;

        public static final int key_0 = 0x7f4e000e;

        public static final int key_1 = 0x7f4e0004;

        public static final int key_2 = 0x7f4e0005;

        public static final int key_3 = 0x7f4e0006;

        public static final int key_4 = 0x7f4e0007;

        public static final int key_5 = 0x7f4e0008;

        public static final int key_6 = 0x7f4e0009;

        public static final int key_7 = 0x7f4e000a;

        public static final int key_8 = 0x7f4e000b;

        public static final int key_9 = 0x7f4e000c;

        public static final int key_ast = 0x7f4e000d;

        public static final int key_sharp = 0x7f4e000f;

        public static final int keys = 0x7f4e0003;

        public static final int xfer = 0x7f4e0011;
    }

    public static final class x_dialpad_dtmf {

        public static final int close = 0x7f500012;

        public static final int display_name = 0x7f500004;

        public static final int header_bottom = 0x7f500001;

        public static final int header_top = 0x7f500000;

        public static final int img = 0x7f500003;

        public static final int key_0 = 0x7f500010;

        public static final int key_1 = 0x7f500006;

        public static final int key_2 = 0x7f500007;

        public static final int key_3 = 0x7f500008;

        public static final int key_4 = 0x7f500009;

        public static final int key_5 = 0x7f50000a;

        public static final int key_6 = 0x7f50000b;

        public static final int key_7 = 0x7f50000c;

        public static final int key_8 = 0x7f50000d;

        public static final int key_9 = 0x7f50000e;

        public static final int key_ast = 0x7f50000f;

        public static final int key_sharp = 0x7f500011;

        public static final int keys = 0x7f500005;

        public static final int phone_number = 0x7f500002;
    }

    public static final class x_first_sync {

        public static final int ixtanex_text = 0x7f510002;

        public static final int progress = 0x7f510000;

        public static final int sync_text = 0x7f510001;
    }

    public static final class x_group_item {

        public static final int _id = 0x7f520001;

        public static final int name = 0x7f520000;
    }

    public static final class x_incoming_call {

        public static final int btn_accept = 0x7f54000c;

        public static final int btn_decline = 0x7f54000d;

        public static final int btn_hold = 0x7f54000a;

        public static final int btn_mute = 0x7f54000b;

        public static final int btn_speaker = 0x7f540009;

        public static final int call_controls = 0x7f540008;

        public static final int call_location = 0x7f540002;

        public static final int caller_img = 0x7f540003;

        public static final int caller_name = 0x7f540006;

        public static final int caller_phone = 0x7f540007;

        public static final int caller_time = 0x7f540005;

        public static final int header_bottom = 0x7f540001;

        public static final int header_top = 0x7f540000;

        public static final int icon_spy = 0x7f540004;
    }

    public static final class x_location_change {

        public static final int btnUseIt = 0x7f560004;

        public static final int header = 0x7f560000;

        public static final int list_bottom = 0x7f560003;

        public static final int list_top = 0x7f560001;

        public static final int locations_list = 0x7f560002;
    }

    public static final class x_loading {

        public static final int bottom = 0x7f550000;

        public static final int copyright = 0x7f550001;

        public static final int ixtanex_text = 0x7f550002;

        public static final int progress_bar = 0x7f550003;
    }

    public static final class x_login {

        public static final int btn_connect = 0x7f57000a;

        public static final int connecting_panel = 0x7f57000c;

        public static final int credentials = 0x7f570004;

        public static final int edit_password = 0x7f570009;

        public static final int edit_username = 0x7f570007;

        public static final int label_password = 0x7f570008;

        public static final int label_username = 0x7f570005;

        public static final int progress_bar = 0x7f57000d;

        public static final int second_part = 0x7f570001;

        public static final int sign_in = 0x7f570006;

        public static final int top = 0x7f570000;

        public static final int top_info = 0x7f570002;

        public static final int top_info_border = 0x7f570003;

        public static final int txt_link_help = 0x7f57000b;
    }

    public static final class x_me {

        public static final int bottom_panel = 0x7f580009;

        public static final int btn_reconnect = 0x7f580005;

        public static final int chat_custom_status = 0x7f580008;

        public static final int display_name = 0x7f580004;

        public static final int ext_number = 0x7f580003;

        public static final int header_bottom = 0x7f580001;

        public static final int header_top = 0x7f580000;

        public static final int ico_reconnect = 0x7f580006;

        public static final int img = 0x7f580002;

        public static final int mobile = 0x7f580007;

        public static final int paging = 0x7f58000d;

        public static final int txt_missed_calls = 0x7f58000c;

        public static final int txt_network = 0x7f58000b;

        public static final int workspace = 0x7f58000a;
    }

    public static final class x_me_inbox_chat {

        public static final int _id = 0x7f590004;

        public static final int avatar = 0x7f590006;

        public static final int btn_next = 0x7f59000c;

        public static final int btn_prev = 0x7f59000a;

        public static final int date = 0x7f590007;

        public static final int empty_dither = 0x7f590002;

        public static final int message_dither = 0x7f590003;

        public static final int name = 0x7f590008;

        public static final int quick_inbox_id = 0x7f590005;

        public static final int text = 0x7f590009;

        public static final int title = 0x7f590001;

        public static final int top = 0x7f590000;

        public static final int txt_count = 0x7f59000b;
    }

    public static final class x_me_phone_control_item {

        public static final int btn_onOff = 0x7f5a0002;

        public static final int dither = 0x7f5a0001;

        public static final int progress = 0x7f5a0004;

        public static final int text_top = 0x7f5a0003;

        public static final int top = 0x7f5a0000;

        public static final int txt_register_state = 0x7f5a0005;
    }

    public static final class x_me_tablet {

        public static final int bottom_panel = 0x7f44000a;

        public static final int btn_reconnect = 0x7f440006;

        public static final int chat_custom_status = 0x7f440009;

        public static final int chats_parent = 0x7f440000;

        public static final int display_name = 0x7f440005;

        public static final int ext_number = 0x7f440004;

        public static final int header_bottom = 0x7f440002;

        public static final int header_top = 0x7f440001;

        public static final int ico_reconnect = 0x7f440007;

        public static final int img = 0x7f440003;

        public static final int mobile = 0x7f440008;

        public static final int txt_missed_calls = 0x7f44000c;

        public static final int txt_network = 0x7f44000b;
    }

    public static final class x_queue_status_change {

        public static final int btn_login = 0x7f5c0003;

        public static final int btn_logout = 0x7f5c0002;

        public static final int delimiter_left = 0x7f5c0005;

        public static final int header = 0x7f5c0000;

        public static final int list_bottom = 0x7f5c0004;

        public static final int list_top = 0x7f5c0001;

        public static final int reasons_list = 0x7f5c0006;
    }

    public static final class x_queue_status_list {

        public static final int btn_login_all = 0x7f5d0001;

        public static final int btn_logout_all = 0x7f5d0002;

        public static final int header = 0x7f5d0000;
    }

    public static final class x_queue_status_row {

        public static final int btnQueue = 0x7f5e0000;
    }

    public static final class x_routing {

        public static final int btnMove = 0x7f5f000c;

        public static final int call_location = 0x7f5f0006;

        public static final int display_name = 0x7f5f0007;

        public static final int duration = 0x7f5f0005;

        public static final int header_bottom = 0x7f5f0001;

        public static final int header_top = 0x7f5f0000;

        public static final int icon_spy = 0x7f5f0003;

        public static final int img = 0x7f5f0002;

        public static final int list_bottom = 0x7f5f000b;

        public static final int list_top = 0x7f5f0009;

        public static final int phone = 0x7f5f0008;

        public static final int record = 0x7f5f0004;

        public static final int routing_list = 0x7f5f000a;
    }

    public static final class x_status_change_header {

        public static final int display_name = 0x7f600004;

        public static final int extension = 0x7f600003;

        public static final int header_bottom = 0x7f600001;

        public static final int header_top = 0x7f600000;

        public static final int img = 0x7f600002;

        public static final int status_name = 0x7f600005;
    }

    public static final class x_transfer_confirm {

        public static final int btn_keep = 0x7f61000f;

        public static final int btn_xfer = 0x7f610010;

        public static final int call_location = 0x7f610006;

        public static final int call_time = 0x7f610005;

        public static final int caller_img = 0x7f610002;

        public static final int caller_name = 0x7f610007;

        public static final int caller_phone = 0x7f610008;

        public static final int from_img = 0x7f610009;

        public static final int from_name = 0x7f61000b;

        public static final int from_phone = 0x7f61000d;

        public static final int header_bottom = 0x7f610001;

        public static final int header_top = 0x7f610000;

        public static final int icon_spy = 0x7f610003;

        public static final int record = 0x7f610004;

        public static final int to_img = 0x7f61000a;

        public static final int to_name = 0x7f61000c;

        public static final int to_phone = 0x7f61000e;
    }

    public static final class x_video {

        public static final int video_surface = 0x7f620000;
    }

    public static final class x_widget {

        public static final int count = 0x7f630004;

        public static final int frame = 0x7f630001;

        public static final int icon = 0x7f630002;

        public static final int root_view = 0x7f630000;

        public static final int text = 0x7f630003;
    }

    public static final class xml {

        public static final int app_tracker = 0x7f050000;

        public static final int authenticator = 0x7f050001;

        public static final int contacts = 0x7f050002;

        public static final int searchable = 0x7f050003;

        public static final int sync_contacts = 0x7f050004;

        public static final int sync_notifications = 0x7f050005;

        public static final int widget = 0x7f050006;
    }
}
