package com.quatevio.patients.app.onboardingflow;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ad_marker_color = 2113994752;
        public static final int ad_marker_width = 2113994753;
        public static final int auto_show = 2113994754;
        public static final int bar_height = 2113994755;
        public static final int buffered_color = 2113994756;
        public static final int controller_layout_id = 2113994757;
        public static final int cornerMask = 2113994758;
        public static final int default_artwork = 2113994759;
        public static final int fastforward_increment = 2113994760;
        public static final int hide_during_ads = 2113994761;
        public static final int hide_on_touch = 2113994762;
        public static final int keep_content_on_player_reset = 2113994763;
        public static final int leftImageSrc = 2113994764;
        public static final int leftImageUrl = 2113994765;
        public static final int placeHolderSrc = 2113994766;
        public static final int played_ad_marker_color = 2113994767;
        public static final int played_color = 2113994768;
        public static final int player_layout_id = 2113994769;
        public static final int progress = 2113994770;
        public static final int progressDrawable = 2113994771;
        public static final int progressPaddingEnd = 2113994772;
        public static final int progressPaddingStart = 2113994773;
        public static final int repeat_toggle_modes = 2113994774;
        public static final int resize_mode = 2113994775;
        public static final int rewind_increment = 2113994776;
        public static final int rightImageSrc = 2113994777;
        public static final int rightImageUrl = 2113994778;
        public static final int roundCorners = 2113994779;
        public static final int scrubber_color = 2113994780;
        public static final int scrubber_disabled_size = 2113994781;
        public static final int scrubber_dragged_size = 2113994782;
        public static final int scrubber_drawable = 2113994783;
        public static final int scrubber_enabled_size = 2113994784;
        public static final int show_buffering = 2113994785;
        public static final int show_shuffle_button = 2113994786;
        public static final int show_timeout = 2113994787;
        public static final int shutter_background_color = 2113994788;
        public static final int surface_type = 2113994789;
        public static final int time_bar_min_update_interval = 2113994790;
        public static final int touch_target_height = 2113994791;
        public static final int unplayed_color = 2113994792;
        public static final int use_artwork = 2113994793;
        public static final int use_controller = 2113994794;

        private attr() {
        }
    }

    public static final class color {
        public static final int exo_edit_mode_background_color = 2114060288;
        public static final int exo_error_message_background_color = 2114060289;
        public static final int mc_green = 2114060290;
        public static final int mc_purple = 2114060291;
        public static final int onboarding_light_purple = 2114060292;
        public static final int tc_black = 2114060293;
        public static final int tc_text_desc = 2114060294;

        private color() {
        }
    }

    public static final class dimen {
        public static final int exo_media_button_height = 2114125824;
        public static final int exo_media_button_width = 2114125825;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_age_obf = 2114191437;
        public static final int bg_circle_onboarding_gender_selection = 2114191438;
        public static final int bg_gold_user_review = 2114191439;
        public static final int bg_grey_rectangle = 2114191440;
        public static final int bg_health_text_rounded = 2114191441;
        public static final int bg_purple_border_rectangle = 2114191442;
        public static final int bg_query_bottom_dummy = 2114191443;
        public static final int bg_reviews_count = 2114191444;
        public static final int bg_symptom_popup = 2114191445;
        public static final int bg_topic_selected_border = 2114191446;
        public static final int bg_video_play = 2114191447;
        public static final int bg_why_consult_reason = 2114191448;
        public static final int drawable_seek_bar = 2114191449;
        public static final int exo_controls_fastforward = 2114191450;
        public static final int exo_controls_fullscreen_enter = 2114191451;
        public static final int exo_controls_fullscreen_exit = 2114191452;
        public static final int exo_controls_next = 2114191453;
        public static final int exo_controls_pause = 2114191454;
        public static final int exo_controls_play = 2114191455;
        public static final int exo_controls_previous = 2114191456;
        public static final int exo_controls_repeat_all = 2114191457;
        public static final int exo_controls_repeat_off = 2114191458;
        public static final int exo_controls_repeat_one = 2114191459;
        public static final int exo_controls_rewind = 2114191460;
        public static final int exo_controls_shuffle_off = 2114191461;
        public static final int exo_controls_shuffle_on = 2114191462;
        public static final int exo_edit_mode_logo = 2114191463;
        public static final int exo_icon_fastforward = 2114191464;
        public static final int exo_icon_next = 2114191465;
        public static final int exo_icon_pause = 2114191466;
        public static final int exo_icon_play = 2114191467;
        public static final int exo_icon_previous = 2114191468;
        public static final int exo_icon_rewind = 2114191469;
        public static final int exo_icon_stop = 2114191470;
        public static final int exo_icon_vr = 2114191471;
        public static final int exo_notification_fastforward = 2114191472;
        public static final int exo_notification_next = 2114191473;
        public static final int exo_notification_pause = 2114191474;
        public static final int exo_notification_play = 2114191475;
        public static final int exo_notification_previous = 2114191476;
        public static final int exo_notification_rewind = 2114191477;
        public static final int exo_notification_small_icon = 2114191478;
        public static final int exo_notification_stop = 2114191479;
        public static final int ic_acidity_gas = 2114191480;
        public static final int ic_before_after_slider_seekbar_thumb = 2114191481;
        public static final int ic_breast_feeding = 2114191482;
        public static final int ic_call_icon = 2114191483;
        public static final int ic_cancer = 2114191484;
        public static final int ic_cardiac_issue = 2114191485;
        public static final int ic_change_doctor_icon = 2114191486;
        public static final int ic_child_issues = 2114191487;
        public static final int ic_cold_cough_fever = 2114191488;
        public static final int ic_conceiving_issues = 2114191489;
        public static final int ic_cross_obf = 2114191490;
        public static final int ic_diabetes = 2114191491;
        public static final int ic_doctor_mf = 2114191492;
        public static final int ic_doctor_place_holder = 2114191493;
        public static final int ic_don_t_know = 2114191494;
        public static final int ic_female_obf = 2114191495;
        public static final int ic_finding_doctor_loader = 2114191496;
        public static final int ic_free_followup = 2114191497;
        public static final int ic_general_physician_big = 2114191498;
        public static final int ic_hair_and_scalp_problems = 2114191499;
        public static final int ic_heart = 2114191500;
        public static final int ic_home = 2114191501;
        public static final int ic_how_does_ph_consult = 2114191502;
        public static final int ic_img_phone = 2114191503;
        public static final int ic_img_play = 2114191504;
        public static final int ic_intro_speaker_unmuted = 2114191505;
        public static final int ic_intro_video_speaker_muted = 2114191506;
        public static final int ic_lab_report = 2114191507;
        public static final int ic_male_obf = 2114191508;
        public static final int ic_neurology = 2114191509;
        public static final int ic_obf_arrow_down = 2114191510;
        public static final int ic_obf_arrow_up = 2114191511;
        public static final int ic_onboarding_specialitycheck = 2114191512;
        public static final int ic_oncology = 2114191513;
        public static final int ic_orthopedics = 2114191514;
        public static final int ic_patient_satisfied_ribbon = 2114191515;
        public static final int ic_patients_treated_count_bg = 2114191516;
        public static final int ic_pregnancy_problems = 2114191517;
        public static final int ic_pt_separator = 2114191518;
        public static final int ic_refund = 2114191519;
        public static final int ic_sexology_onboarding_new = 2114191520;
        public static final int ic_sexual_problems_big = 2114191521;
        public static final int ic_skin_problems_big = 2114191522;
        public static final int ic_stress_mental_health = 2114191523;
        public static final int ic_three_star = 2114191524;
        public static final int ic_topic_tick_purple = 2114191525;
        public static final int ic_verified = 2114191526;
        public static final int ic_video_pause = 2114191527;
        public static final int ic_video_play = 2114191528;
        public static final int ic_weight_management = 2114191529;
        public static final int ic_women_s_issues_big = 2114191530;
        public static final int img_commas = 2114191531;
        public static final int onboarding_button_color_selector = 2114191532;
        public static final int onboarding_radio_button_family_v2 = 2114191533;
        public static final int round_edge_mask = 2114191534;
        public static final int seek_bar_thumb = 2114191535;

        private drawable() {
        }
    }

    public static final class id {
        public static final int all = 2114256896;
        public static final int always = 2114256897;
        public static final int app_atc_bar = 2114256898;
        public static final int askq_brother = 2114256899;
        public static final int askq_daughter = 2114256900;
        public static final int askq_family_v2_radiogroup = 2114256901;
        public static final int askq_father = 2114256902;
        public static final int askq_friend = 2114256903;
        public static final int askq_husband = 2114256904;
        public static final int askq_me = 2114256905;
        public static final int askq_mother = 2114256906;
        public static final int askq_other = 2114256907;
        public static final int askq_partner = 2114256908;
        public static final int askq_sister = 2114256909;
        public static final int askq_son = 2114256910;
        public static final int askq_wife = 2114256911;
        public static final int banner_text = 2114256912;
        public static final int btn_age_ok = 2114256913;
        public static final int btn_book_now = 2114256914;
        public static final int btn_change_doctor = 2114256915;
        public static final int btn_next = 2114256916;
        public static final int btn_pay_now = 2114256917;
        public static final int btn_popup_continue = 2114256918;
        public static final int btn_start_consultation = 2114256919;
        public static final int btn_wd_copy_code = 2114256920;
        public static final int card_part_upper = 2114256921;
        public static final int col_wrapper = 2114256922;
        public static final int coordinator_atc = 2114256923;
        public static final int customSexyTextView8 = 2114256924;
        public static final int cv_change_doctor = 2114256925;
        public static final int cv_listing_item = 2114256926;
        public static final int cv_speciality_item = 2114256927;
        public static final int etPhoneNumber = 2114256928;
        public static final int exo_ad_overlay = 2114256929;
        public static final int exo_artwork = 2114256930;
        public static final int exo_buffering = 2114256931;
        public static final int exo_content_frame = 2114256932;
        public static final int exo_controller = 2114256933;
        public static final int exo_controller_placeholder = 2114256934;
        public static final int exo_duration = 2114256935;
        public static final int exo_error_message = 2114256936;
        public static final int exo_ffwd = 2114256937;
        public static final int exo_next = 2114256938;
        public static final int exo_overlay = 2114256939;
        public static final int exo_pause = 2114256940;
        public static final int exo_play = 2114256941;
        public static final int exo_position = 2114256942;
        public static final int exo_prev = 2114256943;
        public static final int exo_progress = 2114256944;
        public static final int exo_progress_placeholder = 2114256945;
        public static final int exo_repeat_toggle = 2114256946;
        public static final int exo_rew = 2114256947;
        public static final int exo_shuffle = 2114256948;
        public static final int exo_shutter = 2114256949;
        public static final int exo_subtitles = 2114256950;
        public static final int exo_track_selection_view = 2114256951;
        public static final int exo_vr = 2114256952;
        public static final int femaleImage = 2114256953;
        public static final int fill = 2114256954;
        public static final int fit = 2114256955;
        public static final int fixed_height = 2114256956;
        public static final int fixed_width = 2114256957;
        public static final int fl_ask_query_container = 2114256958;
        public static final int fl_doctor_video = 2114256959;
        public static final int fl_playpause = 2114256960;
        public static final int fl_pricing_options = 2114256961;
        public static final int fl_query_bottom_dummy = 2114256962;
        public static final int fl_selected_speciality = 2114256963;
        public static final int fl_sort_separator = 2114256964;
        public static final int fl_topic_selected_border = 2114256965;
        public static final int genderWrap = 2114256966;
        public static final int imgVw_doc = 2114256967;
        public static final int ivPlaceHolder = 2114256968;
        public static final int iv_before_after = 2114256969;
        public static final int iv_commas = 2114256970;
        public static final int iv_cross_obf = 2114256971;
        public static final int iv_doctor_call = 2114256972;
        public static final int iv_doctor_mf = 2114256973;
        public static final int iv_dr_video_thumbnail = 2114256974;
        public static final int iv_home = 2114256975;
        public static final int iv_how_does_ph_consult_work = 2114256976;
        public static final int iv_how_phone_consultation_works = 2114256977;
        public static final int iv_icon = 2114256978;
        public static final int iv_loved = 2114256979;
        public static final int iv_obf_arrow_up = 2114256980;
        public static final int iv_play_pause_video = 2114256981;
        public static final int iv_speaker = 2114256982;
        public static final int iv_speciality = 2114256983;
        public static final int iv_speciality_check = 2114256984;
        public static final int iv_speciality_icon = 2114256985;
        public static final int iv_symptom = 2114256986;
        public static final int iv_toolbar_back = 2114256987;
        public static final int iv_topic_tick = 2114256988;
        public static final int iv_wd_close = 2114256989;
        public static final int layout_askQuery = 2114256990;
        public static final int layout_atc_askQuery = 2114256991;
        public static final int layout_atc_toolbar_back = 2114256992;
        public static final int layout_btn_paynow = 2114256993;
        public static final int layout_toolbar_back = 2114256994;
        public static final int ll_age = 2114256995;
        public static final int ll_degree_rating = 2114256996;
        public static final int ll_doctor_profile = 2114256997;
        public static final int ll_dr_treated = 2114256998;
        public static final int ll_icon_text = 2114256999;
        public static final int ll_languages = 2114257000;
        public static final int ll_loved = 2114257001;
        public static final int ll_obf_header = 2114257002;
        public static final int ll_pricing_options = 2114257003;
        public static final int ll_query_details = 2114257004;
        public static final int ll_review_gold = 2114257005;
        public static final int ll_sorting_list = 2114257006;
        public static final int ll_symptom_details = 2114257007;
        public static final int ll_topic_details = 2114257008;
        public static final int ll_topics = 2114257009;
        public static final int ll_video_item = 2114257010;
        public static final int ll_view_profile = 2114257011;
        public static final int mainLayout = 2114257012;
        public static final int maleImage = 2114257013;
        public static final int mcv_how_ph_consult_work = 2114257014;
        public static final int mcv_selected_sort = 2114257015;
        public static final int mcv_sorting_list = 2114257016;
        public static final int name_city_separator = 2114257017;
        public static final int never = 2114257018;
        public static final int none = 2114257019;
        public static final int nsv_topics = 2114257020;
        public static final int obf_btn_start_consultation = 2114257021;
        public static final int obf_doctor_profile_card_view = 2114257022;
        public static final int obf_doctor_rating_bar = 2114257023;
        public static final int obf_question = 2114257024;
        public static final int obfhometoolbar = 2114257025;
        public static final int one = 2114257026;
        public static final int pb_obf_loader = 2114257027;
        public static final int pb_topic_finding = 2114257028;
        public static final int progress_asking = 2114257029;
        public static final int ptBackgroundImageLeft = 2114257030;
        public static final int ptBackgroundImageRight = 2114257031;
        public static final int ptSeekBar = 2114257032;
        public static final int query = 2114257033;
        public static final int rating_bar_user_review = 2114257034;
        public static final int relation_scroll_container = 2114257035;
        public static final int rlProgress = 2114257036;
        public static final int rl_loading = 2114257037;
        public static final int rl_patient_satisfaction = 2114257038;
        public static final int rl_review = 2114257039;
        public static final int rl_reviews_sort = 2114257040;
        public static final int rl_selected_speciality = 2114257041;
        public static final int rl_symptom_popup = 2114257042;
        public static final int rv_doc_price_list = 2114257043;
        public static final int rv_listing = 2114257044;
        public static final int rv_onboarding_speciality = 2114257045;
        public static final int rv_reasons = 2114257046;
        public static final int rv_speciality_list = 2114257047;
        public static final int rv_topics = 2114257048;
        public static final int scroll_view_ask_query = 2114257049;
        public static final int spherical_view = 2114257050;
        public static final int surface_view = 2114257051;
        public static final int sv_pricing_options = 2114257052;
        public static final int textView4 = 2114257053;
        public static final int text_view_speciality = 2114257054;
        public static final int texture_view = 2114257055;
        public static final int toolbar_atc_sexy = 2114257056;
        public static final int toolbar_doctor_price_card = 2114257057;
        public static final int toolbar_layout = 2114257058;
        public static final int toolbar_sexy = 2114257059;
        public static final int topLayout = 2114257060;
        public static final int tv_a_text = 2114257061;
        public static final int tv_age = 2114257062;
        public static final int tv_age_title = 2114257063;
        public static final int tv_atc_toolbar_title = 2114257064;
        public static final int tv_best_doctor = 2114257065;
        public static final int tv_call_now = 2114257066;
        public static final int tv_cancel = 2114257067;
        public static final int tv_city = 2114257068;
        public static final int tv_consulted_for = 2114257069;
        public static final int tv_consulted_for_topic = 2114257070;
        public static final int tv_desc_obf = 2114257071;
        public static final int tv_dr_treated_desc = 2114257072;
        public static final int tv_dr_treated_heading = 2114257073;
        public static final int tv_heading = 2114257074;
        public static final int tv_heading_obf = 2114257075;
        public static final int tv_how_does_it_work = 2114257076;
        public static final int tv_languages = 2114257077;
        public static final int tv_obf_verified = 2114257078;
        public static final int tv_patient_data = 2114257079;
        public static final int tv_patient_location = 2114257080;
        public static final int tv_patient_satisfied_percent = 2114257081;
        public static final int tv_patient_satisfied_txt = 2114257082;
        public static final int tv_patient_treated_cnt = 2114257083;
        public static final int tv_patient_treated_txt = 2114257084;
        public static final int tv_q_text = 2114257085;
        public static final int tv_rating = 2114257086;
        public static final int tv_review_date = 2114257087;
        public static final int tv_review_heading = 2114257088;
        public static final int tv_reviews_count = 2114257089;
        public static final int tv_secure = 2114257090;
        public static final int tv_see_all_reviews = 2114257091;
        public static final int tv_select_health_problem = 2114257092;
        public static final int tv_select_your_health_prob = 2114257093;
        public static final int tv_selected_speciality = 2114257094;
        public static final int tv_sort_by = 2114257095;
        public static final int tv_sort_by_values = 2114257096;
        public static final int tv_sorting_name = 2114257097;
        public static final int tv_sub_title = 2114257098;
        public static final int tv_symptom_title = 2114257099;
        public static final int tv_talk_to_doctor = 2114257100;
        public static final int tv_text = 2114257101;
        public static final int tv_title = 2114257102;
        public static final int tv_toolbar_sub_title = 2114257103;
        public static final int tv_toolbar_title = 2114257104;
        public static final int tv_user_name = 2114257105;
        public static final int tv_user_review_text = 2114257106;
        public static final int tv_viewmore_review = 2114257107;
        public static final int tv_wd_coupon_code = 2114257108;
        public static final int tv_wd_title = 2114257109;
        public static final int tv_we_r_finding = 2114257110;
        public static final int txtVw_docEducation = 2114257111;
        public static final int txtVw_docExperience = 2114257112;
        public static final int txtVw_docName = 2114257113;
        public static final int txt_dr_card_reviews = 2114257114;
        public static final int vMask = 2114257115;
        public static final int video_progress_bar = 2114257116;
        public static final int wheel_age = 2114257117;
        public static final int when_playing = 2114257118;
        public static final int yv_intro_view = 2114257119;
        public static final int zoom = 2114257120;

        private id() {
        }
    }

    public static final class integer {
        public static final int exo_media_button_opacity_percentage_disabled = 2114322432;
        public static final int exo_media_button_opacity_percentage_enabled = 2114322433;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_change_doctor = 2114387968;
        public static final int activity_obf_ask_query = 2114387969;
        public static final int activity_obf_doctor_profile = 2114387970;
        public static final int activity_obf_select_speciality = 2114387971;
        public static final int before_and_after_layout = 2114387972;
        public static final int bottom_sheet_womens_day_offer = 2114387973;
        public static final int consult_inclides_reason_item = 2114387974;
        public static final int content_change_doctor = 2114387975;
        public static final int exo_list_divider = 2114387976;
        public static final int exo_playback_control_view = 2114387977;
        public static final int exo_player_control_view = 2114387978;
        public static final int exo_player_view = 2114387979;
        public static final int exo_simple_player_view = 2114387980;
        public static final int exo_track_selection_dialog = 2114387981;
        public static final int expert_videos_item = 2114387982;
        public static final int fragment_patient_details = 2114387983;
        public static final int fragment_patient_problem_details = 2114387984;
        public static final int item_before_after_image = 2114387985;
        public static final int layout_age_select_popup = 2114387986;
        public static final int layout_introvideo_custom_ui = 2114387987;
        public static final int obf_consult_includes = 2114387988;
        public static final int obf_doctor_intro_video_profile = 2114387989;
        public static final int obf_doctor_words = 2114387990;
        public static final int obf_doctor_words_image_list_item = 2114387991;
        public static final int obf_doctor_words_list_item = 2114387992;
        public static final int obf_doctor_words_points = 2114387993;
        public static final int obf_doctor_words_popup_image_list_item = 2114387994;
        public static final int obf_doctor_words_popup_list_item = 2114387995;
        public static final int obf_how_does_ph_consult_work = 2114387996;
        public static final int obf_new_doctor_profile = 2114387997;
        public static final int obf_progress = 2114387998;
        public static final int obf_reviews_header = 2114387999;
        public static final int obf_select_speciality_list_item = 2114388000;
        public static final int obf_single_review = 2114388001;
        public static final int obf_sorting_item = 2114388002;
        public static final int obf_user_reviews = 2114388003;
        public static final int obf_why_consult = 2114388004;
        public static final int onboarding_family_list = 2114388005;
        public static final int question_answer_item = 2114388006;
        public static final int recycler_view_speciality_grid_view = 2114388007;
        public static final int symptom_details_popup = 2114388008;
        public static final int toolbar_base_with_home = 2114388009;
        public static final int user_reviews_item = 2114388010;
        public static final int why_consult_reason_item = 2114388011;

        private layout() {
        }
    }

    public static final class string {
        public static final int are_you_sure_you_want_the_same_doctor_you_consulted_last_time = 2114453504;
        public static final int are_you_sure_you_want_to_change_doctor = 2114453505;
        public static final int by_clicking_on_change_doctor_you_can_choose_a_different_doctor_for_consultation_in_the_same_speciality = 2114453506;
        public static final int call_now = 2114453507;
        public static final int change_dr_confirmation = 2114453508;
        public static final int consult_previous_doctor = 2114453509;
        public static final int exo_controls_fastforward_description = 2114453510;
        public static final int exo_controls_fullscreen_description = 2114453511;
        public static final int exo_controls_next_description = 2114453512;
        public static final int exo_controls_pause_description = 2114453513;
        public static final int exo_controls_play_description = 2114453514;
        public static final int exo_controls_previous_description = 2114453515;
        public static final int exo_controls_repeat_all_description = 2114453516;
        public static final int exo_controls_repeat_off_description = 2114453517;
        public static final int exo_controls_repeat_one_description = 2114453518;
        public static final int exo_controls_rewind_description = 2114453519;
        public static final int exo_controls_shuffle_off_description = 2114453520;
        public static final int exo_controls_shuffle_on_description = 2114453521;
        public static final int exo_controls_stop_description = 2114453522;
        public static final int exo_controls_vr_description = 2114453523;
        public static final int exo_download_completed = 2114453524;
        public static final int exo_download_description = 2114453525;
        public static final int exo_download_downloading = 2114453526;
        public static final int exo_download_failed = 2114453527;
        public static final int exo_download_notification_channel_name = 2114453528;
        public static final int exo_download_removing = 2114453529;
        public static final int exo_item_list = 2114453530;
        public static final int exo_track_bitrate = 2114453531;
        public static final int exo_track_mono = 2114453532;
        public static final int exo_track_resolution = 2114453533;
        public static final int exo_track_role_alternate = 2114453534;
        public static final int exo_track_role_closed_captions = 2114453535;
        public static final int exo_track_role_commentary = 2114453536;
        public static final int exo_track_role_supplementary = 2114453537;
        public static final int exo_track_selection_auto = 2114453538;
        public static final int exo_track_selection_none = 2114453539;
        public static final int exo_track_selection_title_audio = 2114453540;
        public static final int exo_track_selection_title_text = 2114453541;
        public static final int exo_track_selection_title_video = 2114453542;
        public static final int exo_track_stereo = 2114453543;
        public static final int exo_track_surround = 2114453544;
        public static final int exo_track_surround_5_point_1 = 2114453545;
        public static final int exo_track_surround_7_point_1 = 2114453546;
        public static final int exo_track_unknown = 2114453547;
        public static final int if_your_issue_is_not_solved_you_can_contact_our_customer_support = 2114453548;
        public static final int title_change_doctor = 2114453549;
        public static final int waiting_time_under_5mins = 2114453550;
        public static final int want_to_talk_to_a_different_doctor = 2114453551;
        public static final int yes_change_doctor = 2114453552;
        public static final int yes_continue = 2114453553;

        private string() {
        }
    }

    public static final class style {
        public static final int ExoMediaButton = 2114519040;
        public static final int ExoMediaButton_FastForward = 2114519041;
        public static final int ExoMediaButton_Next = 2114519042;
        public static final int ExoMediaButton_Pause = 2114519043;
        public static final int ExoMediaButton_Play = 2114519044;
        public static final int ExoMediaButton_Previous = 2114519045;
        public static final int ExoMediaButton_Rewind = 2114519046;
        public static final int ExoMediaButton_VR = 2114519047;
        public static final int SexyEditTextOnboarding = 2114519048;
        public static final int onBoardingFamilySelect = 2114519049;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        public static final int BeforeAndAfterView_cornerMask = 0;
        public static final int BeforeAndAfterView_leftImageSrc = 1;
        public static final int BeforeAndAfterView_leftImageUrl = 2;
        public static final int BeforeAndAfterView_placeHolderSrc = 3;
        public static final int BeforeAndAfterView_progress = 4;
        public static final int BeforeAndAfterView_progressDrawable = 5;
        public static final int BeforeAndAfterView_progressPaddingEnd = 6;
        public static final int BeforeAndAfterView_progressPaddingStart = 7;
        public static final int BeforeAndAfterView_rightImageSrc = 8;
        public static final int BeforeAndAfterView_rightImageUrl = 9;
        public static final int BeforeAndAfterView_roundCorners = 10;
        public static final int DefaultTimeBar_ad_marker_color = 0;
        public static final int DefaultTimeBar_ad_marker_width = 1;
        public static final int DefaultTimeBar_bar_height = 2;
        public static final int DefaultTimeBar_buffered_color = 3;
        public static final int DefaultTimeBar_played_ad_marker_color = 4;
        public static final int DefaultTimeBar_played_color = 5;
        public static final int DefaultTimeBar_scrubber_color = 6;
        public static final int DefaultTimeBar_scrubber_disabled_size = 7;
        public static final int DefaultTimeBar_scrubber_dragged_size = 8;
        public static final int DefaultTimeBar_scrubber_drawable = 9;
        public static final int DefaultTimeBar_scrubber_enabled_size = 10;
        public static final int DefaultTimeBar_touch_target_height = 11;
        public static final int DefaultTimeBar_unplayed_color = 12;
        public static final int PlayerControlView_ad_marker_color = 0;
        public static final int PlayerControlView_ad_marker_width = 1;
        public static final int PlayerControlView_bar_height = 2;
        public static final int PlayerControlView_buffered_color = 3;
        public static final int PlayerControlView_controller_layout_id = 4;
        public static final int PlayerControlView_fastforward_increment = 5;
        public static final int PlayerControlView_played_ad_marker_color = 6;
        public static final int PlayerControlView_played_color = 7;
        public static final int PlayerControlView_repeat_toggle_modes = 8;
        public static final int PlayerControlView_rewind_increment = 9;
        public static final int PlayerControlView_scrubber_color = 10;
        public static final int PlayerControlView_scrubber_disabled_size = 11;
        public static final int PlayerControlView_scrubber_dragged_size = 12;
        public static final int PlayerControlView_scrubber_drawable = 13;
        public static final int PlayerControlView_scrubber_enabled_size = 14;
        public static final int PlayerControlView_show_shuffle_button = 15;
        public static final int PlayerControlView_show_timeout = 16;
        public static final int PlayerControlView_time_bar_min_update_interval = 17;
        public static final int PlayerControlView_touch_target_height = 18;
        public static final int PlayerControlView_unplayed_color = 19;
        public static final int PlayerView_ad_marker_color = 0;
        public static final int PlayerView_ad_marker_width = 1;
        public static final int PlayerView_auto_show = 2;
        public static final int PlayerView_bar_height = 3;
        public static final int PlayerView_buffered_color = 4;
        public static final int PlayerView_controller_layout_id = 5;
        public static final int PlayerView_default_artwork = 6;
        public static final int PlayerView_fastforward_increment = 7;
        public static final int PlayerView_hide_during_ads = 8;
        public static final int PlayerView_hide_on_touch = 9;
        public static final int PlayerView_keep_content_on_player_reset = 10;
        public static final int PlayerView_played_ad_marker_color = 11;
        public static final int PlayerView_played_color = 12;
        public static final int PlayerView_player_layout_id = 13;
        public static final int PlayerView_repeat_toggle_modes = 14;
        public static final int PlayerView_resize_mode = 15;
        public static final int PlayerView_rewind_increment = 16;
        public static final int PlayerView_scrubber_color = 17;
        public static final int PlayerView_scrubber_disabled_size = 18;
        public static final int PlayerView_scrubber_dragged_size = 19;
        public static final int PlayerView_scrubber_drawable = 20;
        public static final int PlayerView_scrubber_enabled_size = 21;
        public static final int PlayerView_show_buffering = 22;
        public static final int PlayerView_show_shuffle_button = 23;
        public static final int PlayerView_show_timeout = 24;
        public static final int PlayerView_shutter_background_color = 25;
        public static final int PlayerView_surface_type = 26;
        public static final int PlayerView_time_bar_min_update_interval = 27;
        public static final int PlayerView_touch_target_height = 28;
        public static final int PlayerView_unplayed_color = 29;
        public static final int PlayerView_use_artwork = 30;
        public static final int PlayerView_use_controller = 31;
        public static final int[] AspectRatioFrameLayout = {2113994775};
        public static final int[] BeforeAndAfterView = {2113994758, 2113994764, 2113994765, 2113994766, 2113994770, 2113994771, 2113994772, 2113994773, 2113994777, 2113994778, 2113994779};
        public static final int[] DefaultTimeBar = {2113994752, 2113994753, 2113994755, 2113994756, 2113994767, 2113994768, 2113994780, 2113994781, 2113994782, 2113994783, 2113994784, 2113994791, 2113994792};
        public static final int[] PlayerControlView = {2113994752, 2113994753, 2113994755, 2113994756, 2113994757, 2113994760, 2113994767, 2113994768, 2113994774, 2113994776, 2113994780, 2113994781, 2113994782, 2113994783, 2113994784, 2113994786, 2113994787, 2113994790, 2113994791, 2113994792};
        public static final int[] PlayerView = {2113994752, 2113994753, 2113994754, 2113994755, 2113994756, 2113994757, 2113994759, 2113994760, 2113994761, 2113994762, 2113994763, 2113994767, 2113994768, 2113994769, 2113994774, 2113994775, 2113994776, 2113994780, 2113994781, 2113994782, 2113994783, 2113994784, 2113994785, 2113994786, 2113994787, 2113994788, 2113994789, 2113994790, 2113994791, 2113994792, 2113994793, 2113994794};

        private styleable() {
        }
    }

}
