package com.quaridex.marbella;

public final class R {
	public static final class anim {
		public static final int push_left_in=0x7f040000;
		public static final int push_left_out=0x7f040001;
	}
	public static final class attr {
		public static final int confirm_logout=0x7f01000c;
		public static final int extra_fields=0x7f010001;
		public static final int fetch_user_info=0x7f01000d;
		public static final int login_text=0x7f01000e;
		public static final int logout_text=0x7f01000f;
		public static final int multi_select=0x7f010007;
		public static final int radius_in_meters=0x7f010008;
		public static final int results_limit=0x7f010009;
		public static final int search_text=0x7f01000a;
		public static final int show_search_box=0x7f01000b;
		public static final int show_pictures=0x7f010000;
		public static final int show_title_bar=0x7f010002;
		public static final int done_button_background=0x7f010006;
		public static final int done_button_text=0x7f010004;
		public static final int title_bar_background=0x7f010005;
		public static final int title_text=0x7f010003;
		public static final int is_cropped=0x7f010011;
		public static final int preset_size=0x7f010010;
	}

	public static final class color {
		public static final int com_facebook_blue=0x7f080000;
		public static final int com_facebook_loginview_text_color=0x7f080004;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f080002;
		public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f080001;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f080003;
	}

	public static final class dimen {
		public static final int com_facebook_loginview_height=0x7f090007;
		public static final int com_facebook_loginview_padding_bottom=0x7f090005;
		public static final int com_facebook_loginview_padding_left=0x7f090002;
		public static final int com_facebook_loginview_padding_right=0x7f090003;
		public static final int com_facebook_loginview_padding_top=0x7f090004;
		public static final int com_facebook_loginview_text_size=0x7f090008;
		public static final int com_facebook_loginview_width=0x7f090006;
		public static final int com_facebook_profilepictureview_preset_size_large=0x7f09000b;
		public static final int com_facebook_profilepictureview_preset_size_normal=0x7f09000a;
		public static final int com_facebook_profilepictureview_preset_size_small=0x7f090009;
		public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f090001;
		public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f090000;
	}
	
	public static final class drawable {
		public static final int appicon=0x7f020000;
		public static final int background=0x7f020001;
		
		public static final int btn_check_buttonless_on_64=0x7f020002;
		public static final int btn_more_64=0x7f020003;
		public static final int close=0x7f020004;
		public static final int com_facebook_close=0x7f02000b;
		public static final int com_facebook_icon=0x7f02000c;
		public static final int com_facebook_list_divider=0x7f02000d;
		public static final int com_facebook_list_section_header_background=0x7f02000e;
		public static final int com_facebook_loginbutton_blue=0x7f02000f;
		public static final int com_facebook_loginbutton_blue_focused=0x7f020010;
		public static final int com_facebook_loginbutton_blue_normal=0x7f020011;
		public static final int com_facebook_loginbutton_blue_pressed=0x7f020012;
		public static final int com_facebook_picker_item_background=0x7f020015;
		public static final int com_facebook_picker_list_focused=0x7f020016;
		public static final int com_facebook_picker_list_longpressed=0x7f020017;
		public static final int com_facebook_picker_list_pressed=0x7f020018;
		public static final int com_facebook_picker_list_selector=0x7f020019;
		public static final int com_facebook_picker_list_selector_background_transition=0x7f02001a;
		public static final int com_facebook_picker_list_selector_disabled=0x7f02001b;
		public static final int com_facebook_picker_top_button=0x7f02001c;
		
		public static final int com_facebook_top_background=0x7f020021;
		public static final int com_facebook_top_button=0x7f020022;
		
		public static final int disclosure_64=0x7f020024;
		public static final int glossy_overlay=0x7f020025;
		public static final int grid_selector_background_pressed=0x7f020026;
		
		public static final int ic_menu_back=0x7f020028;
		public static final int ic_menu_close_clear_cancel=0x7f020029;
		public static final int ic_menu_directions=0x7f02002a;
		public static final int ic_menu_forward=0x7f02002b;
		public static final int ic_menu_info_details=0x7f02002c;
		public static final int ic_menu_mapmode=0x7f02002d;
		public static final int ic_menu_preferences=0x7f02002e;
		public static final int ic_menu_refresh=0x7f02002f;
		public static final int ic_menu_revert=0x7f020030;
		public static final int ic_menu_set_as=0x7f020031;
		public static final int ic_menu_share=0x7f020032;
		public static final int ic_menu_star=0x7f020033;
		public static final int ic_menu_start_conversation=0x7f020034;
		public static final int ic_menu_view=0x7f020035;
		public static final int ic_menu_zoom=0x7f020036;
		public static final int ic_menu_zoom_out=0x7f020037;
		public static final int list_pressed_holo_dark=0x7f020038;
		public static final int pin=0x7f02003b;
		public static final int pushicon=0x7f02003c;
		public static final int titanium_facebook_login=0x7f02003d;
		public static final int titanium_facebook_login_down=0x7f02003e;
		public static final int titanium_facebook_login_wide=0x7f02003f;
		public static final int titanium_facebook_login_wide_down=0x7f020040;
		public static final int titanium_facebook_logout=0x7f020041;
		public static final int titanium_facebook_logout_down=0x7f020042;
		public static final int photo_error=0x7f02003a;
		public static final int com_facebook_place_default_icon=0x7f02001d;
		public static final int com_facebook_profile_default_icon=0x7f02001e;
		public static final int com_facebook_loginbutton_silver=0x7f020013;
		public static final int com_facebook_logo=0x7f020014;
		public static final int com_facebook_button_check_off = 0x7f020006;
		public static final int com_facebook_button_check_on = 0x7f020007;
		public static final int com_facebook_button_check = 0x7f020005;
		public static final int com_facebook_button_grey_normal=0x7f020009;
		public static final int com_facebook_button_grey_pressed=0x7f02000a;
		public static final int com_facebook_button_grey_focused=0x7f020008;
		public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020023;
		public static final int com_facebook_profile_picture_blank_portrait=0x7f02001f;
		public static final int com_facebook_profile_picture_blank_square=0x7f020020;
		public static final int grid_selector_background_pressed_623cfe535a=0x7f020027;
		public static final int list_pressed_holo_dark_f63a5e2084=0x7f020039;
		
	}

	public static final class id {
		public static final int com_facebook_login_activity_progress_bar=0x7f070005;
		public static final int com_facebook_picker_activity_circle=0x7f070004;
		public static final int com_facebook_picker_checkbox=0x7f070007;
		public static final int com_facebook_picker_checkbox_stub=0x7f07000b;
		public static final int com_facebook_picker_divider=0x7f07000f;
		public static final int com_facebook_picker_done_button=0x7f07000e;
		public static final int com_facebook_picker_image=0x7f070008;
		public static final int com_facebook_picker_list_section_header=0x7f07000c;
		public static final int com_facebook_picker_list_view=0x7f070003;
		public static final int com_facebook_picker_profile_pic_stub=0x7f070009;
		public static final int com_facebook_picker_row_activity_circle=0x7f070006;
		public static final int com_facebook_picker_title=0x7f07000a;
		public static final int com_facebook_picker_title_bar=0x7f070011;
		public static final int com_facebook_picker_title_bar_stub=0x7f070010;
		public static final int com_facebook_picker_top_bar=0x7f07000d;
		public static final int com_facebook_placepickerfragment_search_box_stub=0x7f070012;
		public static final int com_facebook_usersettingsfragment_login_button=0x7f070017;
		public static final int com_facebook_usersettingsfragment_logo_image=0x7f070015;
		public static final int com_facebook_usersettingsfragment_profile_name=0x7f070016;
		public static final int large=0x7f070002;
		public static final int normal=0x7f070001;
		public static final int picker_subtitle=0x7f070014;
		public static final int search_box=0x7f070013;
		public static final int small=0x7f070000;
		public static final int titanium_ui_list_header_or_footer_title=0x7f070018;
		public static final int titanium_ui_list_item_accessoryType=0x7f07001a;
		public static final int titanium_ui_list_item_content=0x7f070019;
	}

	public static final class layout {
		
		public static final int titanium_ui_list_item=0x7f03000f;
		
		public static final int titanium_ui_list_header_or_footer=0x7f03000e;
		
		public static final int com_facebook_picker_list_section_header = 0x7f030006;
		public static final int com_facebook_picker_list_row = 0x7f030005;	
		
		public static final int com_facebook_friendpickerfragment=0x7f030000;
		public static final int com_facebook_login_activity_layout=0x7f030001;
		public static final int com_facebook_picker_activity_circle_row=0x7f030002;
		public static final int com_facebook_picker_checkbox=0x7f030003;
		public static final int com_facebook_picker_image=0x7f030004;
		
		public static final int com_facebook_picker_search_box=0x7f030007;
		public static final int com_facebook_picker_title_bar=0x7f030008;
		public static final int com_facebook_picker_title_bar_stub=0x7f030009;
		public static final int com_facebook_placepickerfragment = 0x7f03000a;
		public static final int com_facebook_placepickerfragment_list_row = 0x7f03000b;
		public static final int com_facebook_usersettingsfragment = 0x7f03000c;
		public static final int titanium_tabgroup = 0x7f03000d;

	}

	public static final class style {
		public static final int Theme_Barcode = 0x7f0a0003;
		public static final int Theme_Titanium = 0x7f0a0002;
		public static final int com_facebook_loginview_default_style = 0x7f0a0000;
		public static final int com_facebook_loginview_silver_style = 0x7f0a0001;
	}

	public static final class string {
		public static final int About = 0x7f0600e3;
		public static final int Access_Needed = 0x7f0600d4;
		public static final int Access_Needed_location = 0x7f0600d5;
		public static final int Access_Needed_photos = 0x7f0600b1;
		public static final int Activity = 0x7f060036;
		public static final int Add = 0x7f060082;
		public static final int Add_to_Contacts = 0x7f060022;
		public static final int Add_to_Favorites = 0x7f060081;
		public static final int April = 0x7f06003d;
		public static final int Attendees = 0x7f060086;
		public static final int August = 0x7f060041;
		public static final int Back = 0x7f06005e;
		public static final int Be_the_first_to_comment = 0x7f06007b;
		public static final int Best_Attack = 0x7f060103;
		public static final int Best_Defence = 0x7f060104;
		public static final int Birthday = 0x7f0600a3;
		public static final int Books = 0x7f0600e1;
		public static final int Calendar = 0x7f060087;
		public static final int Calendar_allow_explain = 0x7f060092;
		public static final int Call = 0x7f06001d;
		public static final int Cancel = 0x7f06000c;
		public static final int Click_return_app = 0x7f06005c;
		public static final int Close = 0x7f060066;
		public static final int Club = 0x7f0600fb;
		public static final int Comment = 0x7f060071;
		public static final int Comments = 0x7f060070;
		public static final int Congratulations = 0x7f06008e;
		public static final int Contact_saved_explain = 0x7f060037;
		public static final int Continue = 0x7f060019;
		public static final int Copied_to_clipboard = 0x7f060021;
		public static final int Copy_Link = 0x7f060064;
		public static final int Copy_to_clipboard = 0x7f060020;
		public static final int D = 0x7f0600ff;
		public static final int Deals = 0x7f06002f;
		public static final int December = 0x7f060045;
		public static final int Delete = 0x7f06000d;
		public static final int Delete_this_favorite = 0x7f06007f;
		public static final int Delete_this_photo = 0x7f060079;
		public static final int Description = 0x7f06001a;
		public static final int Directions = 0x7f0600d1;
		public static final int Discard = 0x7f060077;
		public static final int Discography = 0x7f0600e2;
		public static final int Disconnect = 0x7f0600b5;
		public static final int Discounted_price = 0x7f060032;
		public static final int Done = 0x7f06000e;
		public static final int Dont_discard = 0x7f060078;
		public static final int Email = 0x7f060009;
		public static final int Email_invalid = 0x7f0600a8;
		public static final int End = 0x7f060089;
		public static final int Error_loading = 0x7f060028;
		public static final int Event_Details = 0x7f06008a;
		public static final int Event_created = 0x7f060091;
		public static final int Events = 0x7f060083;
		public static final int Exit = 0x7f060016;
		public static final int Favorites = 0x7f06007c;
		public static final int Features = 0x7f0600e8;
		public static final int February = 0x7f06003b;
		public static final int Female = 0x7f0600a2;
		public static final int Flow = 0x7f060023;
		public static final int Follow = 0x7f0600c0;
		public static final int Followers = 0x7f0600c2;
		public static final int Following = 0x7f0600c1;
		public static final int Forward = 0x7f06005f;
		public static final int Friday = 0x7f06004b;
		public static final int Friends = 0x7f0600bf;
		public static final int G = 0x7f06010e;
		public static final int GA = 0x7f060106;
		public static final int GD = 0x7f060107;
		public static final int GF = 0x7f060105;
		public static final int Gender = 0x7f06009e;
		public static final int General_Information = 0x7f0600f5;
		public static final int Getting_location = 0x7f0600dc;
		public static final int Goals = 0x7f060109;
		public static final int Hybrid = 0x7f0600cf;
		public static final int Info = 0x7f0600ca;
		public static final int Information = 0x7f0600cb;
		public static final int January = 0x7f06003a;
		public static final int Join = 0x7f06008c;
		public static final int July = 0x7f060040;
		public static final int June = 0x7f06003f;
		public static final int L = 0x7f060100;
		public static final int Layers = 0x7f0600cc;
		public static final int Leave_app = 0x7f060038;
		public static final int Leave_app_explain = 0x7f060039;
		public static final int Likes = 0x7f060035;
		public static final int Link = 0x7f06008b;
		public static final int Links = 0x7f0600e0;
		public static final int List = 0x7f060024;
		public static final int Loading = 0x7f060006;
		public static final int Loading_Wait = 0x7f060007;
		public static final int Location = 0x7f0600d9;
		public static final int Location_and_Security = 0x7f0600f2;
		public static final int Location_tagging = 0x7f0600f4;
		public static final int Login_with_explain = 0x7f060033;
		public static final int Mailing_List = 0x7f06009b;
		public static final int Male = 0x7f0600a1;
		public static final int Map = 0x7f0600c8;
		public static final int March = 0x7f06003c;
		public static final int Matches = 0x7f0600f9;
		public static final int May = 0x7f06003e;
		public static final int Mentions = 0x7f0600c4;
		public static final int Menus = 0x7f0600ec;
		public static final int Messages = 0x7f060011;
		public static final int Mobile_Network_Data = 0x7f060026;
		public static final int Mobile_Network_Data_explain = 0x7f060027;
		public static final int Monday = 0x7f060047;
		public static final int Music = 0x7f0600e4;
		public static final int N = 0x7f06010d;
		public static final int Name = 0x7f06009d;
		public static final int Never = 0x7f06006a;
		public static final int News = 0x7f0600ea;
		public static final int No = 0x7f060018;
		public static final int No_Network_Connection = 0x7f060003;
		public static final int No_Network_Connection_explain = 0x7f060004;
		public static final int No_compatible_calendar = 0x7f060093;
		public static final int No_configured_email = 0x7f06002a;
		public static final int No_favorites_explain = 0x7f060080;
		public static final int Normal = 0x7f0600cd;
		public static final int Not_Now = 0x7f06006b;
		public static final int Notification = 0x7f06001c;
		public static final int Notifications = 0x7f0600de;
		public static final int November = 0x7f060044;
		public static final int Now_playing = 0x7f06005a;
		public static final int OK = 0x7f060069;
		public static final int October = 0x7f060043;
		public static final int Off_the_Map = 0x7f0600c5;
		public static final int Open_in_Browser = 0x7f060061;
		public static final int Open_in_Chrome = 0x7f060063;
		public static final int Open_in_Safari = 0x7f060062;
		public static final int Orientation_Lock_Disabled = 0x7f06002c;
		public static final int Orientation_Lock_Enabled = 0x7f06002b;
		public static final int P = 0x7f0600fd;
		public static final int Password = 0x7f0600b6;
		public static final int Past = 0x7f060085;
		public static final int People = 0x7f0600ef;
		public static final int Phone = 0x7f0600a0;
		public static final int Phone_Numbers = 0x7f0600eb;
		public static final int Photo_Cards = 0x7f0600e7;
		public static final int Photos = 0x7f0600a9;
		public static final int Places = 0x7f0600c7;
		public static final int Played = 0x7f06010a;
		public static final int Player = 0x7f06010b;
		public static final int Players = 0x7f06010c;
		public static final int Players_Stats = 0x7f060108;
		public static final int Playing = 0x7f06005b;
		public static final int Please_Connect_Video_Accessory = 0x7f06002e;
		public static final int Please_Wait = 0x7f06008d;
		public static final int Podcast = 0x7f0600e5;
		public static final int Popular = 0x7f060097;
		public static final int Post = 0x7f06006e;
		public static final int Post_Comment = 0x7f060073;
		public static final int Postal_code = 0x7f06009f;
		public static final int Posts = 0x7f06006d;
		public static final int Posts_will_be_tagged_explain = 0x7f0600f3;
		public static final int Price = 0x7f060030;
		public static final int Print = 0x7f06000a;
		public static final int Privacy_Policy = 0x7f0600f7;
		public static final int Profile = 0x7f0600b2;
		public static final int Pts = 0x7f0600fc;
		public static final int QR_Codes = 0x7f060098;
		public static final int QR_Codes_explain = 0x7f060099;
		public static final int Radio = 0x7f0600ed;
		public static final int Ranking = 0x7f0600e9;
		public static final int Read_Later = 0x7f060010;
		public static final int Read_More = 0x7f06001b;
		public static final int Receive_messages_explain = 0x7f0600f0;
		public static final int Recent = 0x7f060096;
		public static final int Refresh = 0x7f06005d;
		public static final int Regular_price = 0x7f060031;
		public static final int Reply = 0x7f06006f;
		public static final int Required_Fields = 0x7f0600a7;
		public static final int Satellite = 0x7f0600ce;
		public static final int Saturday = 0x7f06004c;
		public static final int Save = 0x7f06000b;
		public static final int Save_Event = 0x7f060094;
		public static final int Save_Photo = 0x7f0600aa;
		public static final int Save_Photo_success = 0x7f0600ab;
		public static final int Saved = 0x7f06007d;
		public static final int Scan = 0x7f06009a;
		public static final int Search = 0x7f060008;
		public static final int Send_Link_by_Email = 0x7f060065;
		public static final int Send_message = 0x7f06001e;
		public static final int Send_number = 0x7f06001f;
		public static final int September = 0x7f060042;
		public static final int Settings = 0x7f060015;
		public static final int Share = 0x7f06000f;
		public static final int Share_App = 0x7f060012;
		public static final int Share_App_explain = 0x7f060014;
		public static final int Share_App_subject = 0x7f060013;
		public static final int Share_your_location = 0x7f0600dd;
		public static final int Show_notifications = 0x7f0600f1;
		public static final int Sign_In = 0x7f0600b7;
		public static final int Social_Networks = 0x7f060034;
		public static final int Standings = 0x7f0600fa;
		public static final int Start = 0x7f060088;
		public static final int Stay_connected = 0x7f0600b4;
		public static final int Store = 0x7f0600e6;
		public static final int Submit = 0x7f0600a4;
		public static final int Subscribe_explain = 0x7f06009c;
		public static final int Subscribed = 0x7f0600a5;
		public static final int Subscribed_explain = 0x7f0600a6;
		public static final int Sunday = 0x7f060046;
		public static final int TV = 0x7f0600ee;
		public static final int TV_Out_Enabled = 0x7f06002d;
		public static final int Tap_for_details = 0x7f0600c9;
		public static final int Tap_to_retry = 0x7f060029;
		public static final int Team_Stats = 0x7f060102;
		public static final int Terms_and_Conditions = 0x7f0600f6;
		public static final int Terrain = 0x7f0600d0;
		public static final int Thursday = 0x7f06004a;
		public static final int Timed_out_explain = 0x7f060002;
		public static final int Tuesday = 0x7f060048;
		public static final int Twitter = 0x7f0600c3;
		public static final int Unsaved_changes = 0x7f060075;
		public static final int Unsaved_changes_explain = 0x7f060076;
		public static final int Upcoming = 0x7f060084;
		public static final int Update = 0x7f060005;
		public static final int Version = 0x7f0600f8;
		public static final int Videos = 0x7f060095;
		public static final int View_on_Web = 0x7f060060;
		public static final int W = 0x7f0600fe;
		public static final int Wall = 0x7f06006c;
		public static final int Wednesday = 0x7f060049;
		public static final int Write_your_comment = 0x7f060072;
		public static final int Yes = 0x7f060017;
		public static final int You_are_now_connected_with = 0x7f0600b3;
		public static final int You_are_off_the_map = 0x7f0600c6;
		public static final int Your_Favorite_has_been_saved = 0x7f06007e;
		public static final int Your_city_location = 0x7f0600db;
		public static final int Your_current_location = 0x7f0600da;
		public static final int Your_message_was_published = 0x7f06007a;
		public static final int Zoom_In = 0x7f0600d2;
		public static final int Zoom_Out = 0x7f0600d3;
		public static final int app_name = 0x7f060001;
		public static final int appname = 0x7f060000;
		public static final int com_facebook_choose_friends = 0x7f06011e;
		public static final int com_facebook_dialogloginactivity_ok_button=0x7f06010f;
		public static final int com_facebook_internet_permission_error_message=0x7f060122;
		public static final int com_facebook_internet_permission_error_title=0x7f060121;
		public static final int com_facebook_loading=0x7f060120;
		public static final int com_facebook_loginview_cancel_action = 0x7f060115;
		public static final int com_facebook_loginview_log_in_button = 0x7f060111;
		public static final int com_facebook_loginview_log_out_action = 0x7f060114;
		public static final int com_facebook_loginview_log_out_button = 0x7f060110;
		public static final int com_facebook_loginview_logged_in_as = 0x7f060112;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f060113;
		public static final int com_facebook_logo_content_description = 0x7f060116;
		public static final int com_facebook_nearby = 0x7f06011f;
		public static final int com_facebook_picker_done_button_text = 0x7f06011d;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f06011b;
		public static final int com_facebook_placepicker_subtitle_format = 0x7f06011a;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f06011c;
		public static final int com_facebook_requesterror_password_changed = 0x7f060125;
		public static final int com_facebook_requesterror_permissions = 0x7f060127;
		public static final int com_facebook_requesterror_reconnect = 0x7f060126;
		public static final int com_facebook_requesterror_relogin = 0x7f060124;
		public static final int com_facebook_requesterror_web_login = 0x7f060123;
		public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f060117;
		public static final int com_facebook_usersettingsfragment_logged_in = 0x7f060118;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f060119;
		public static final int current_of_total = 0x7f0600ac;
		public static final int error = 0x7f0600ad;
		public static final int geo_disallowed = 0x7f0600d7;
		public static final int geo_off = 0x7f0600d6;
		public static final int geo_system_disallowed = 0x7f0600d8;
		public static final int help_dashboard = 0x7f060025;
		public static final int just_now = 0x7f06004d;
		public static final int loading_events = 0x7f060090;
		public static final int notification_tray = 0x7f0600df;
		public static final int num_actions = 0x7f0600bc;
		public static final int num_comments = 0x7f0600b9;
		public static final int num_days_ago = 0x7f060053;
		public static final int num_followers = 0x7f0600be;
		public static final int num_following = 0x7f0600bd;
		public static final int num_hours_ago = 0x7f060051;
		public static final int num_likes = 0x7f0600bb;
		public static final int num_minutes_ago = 0x7f06004f;
		public static final int num_months_ago = 0x7f060057;
		public static final int num_points = 0x7f0600b8;
		public static final int num_posts = 0x7f0600ba;
		public static final int num_weeks_ago = 0x7f060055;
		public static final int num_years_ago = 0x7f060059;
		public static final int one_hour_ago = 0x7f060050;
		public static final int one_minute_ago = 0x7f06004e;
		public static final int one_month_ago = 0x7f060056;
		public static final int one_week_ago = 0x7f060054;
		public static final int one_year_ago = 0x7f060058;
		public static final int pg = 0x7f0600b0;
		public static final int plusminus = 0x7f060101;
		public static final int rate_desc = 0x7f060068;
		public static final int rate_title = 0x7f060067;
		public static final int reserved = 0x7f06008f;
		public static final int sharedimg = 0x7f0600af;
		public static final int succ = 0x7f0600ae;
		public static final int wall_geo_purpose = 0x7f060074;
		public static final int yesterday = 0x7f060052;
	}

	public static final class styleable {
		public static final int[] com_facebook_friend_picker_fragment= { 
			0x7f010007 
		};
		
		public static final int[] com_facebook_login_view = { 
			0x7f01000c, 
			0x7f01000d, 
			0x7f01000e, 
			0x7f01000f 
		};
		
		public static final int[] com_facebook_picker_fragment = { 
			0x7f010000, 
			0x7f010001, 
			0x7f010002, 
			0x7f010003, 
			0x7f010004, 
			0x7f010005, 
			0x7f010006 
		};

		public static final int[] com_facebook_place_picker_fragment= { 
			0x7f010008, 
			0x7f010009, 
			0x7f01000a, 
			0x7f01000b 
		};
		public static final int[] com_facebook_profile_picture_view= { 
			0x7f010010, 
			0x7f010011 
		};
		
		public static final int com_facebook_friend_picker_fragment_multi_select=0;
		
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;

		public static final int com_facebook_picker_fragment_done_button_background = 6;
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		public static final int com_facebook_picker_fragment_title_text = 3;
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		public static final int com_facebook_place_picker_fragment_show_search_box=3;
		
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
		public static final int com_facebook_profile_picture_view_preset_size = 0;
	}
	public static final class xml {
		public static final int preferences=0x7f050000;
	}


}
