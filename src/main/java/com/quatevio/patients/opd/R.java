package com.quatevio.patients.opd;

public final class R {
    private R() {}

    public static final class layout {
        public static final int activity_opd_booking_confirmation = 2047082496;
        public static final int activity_opd_doctor_list = 2047082497;
        public static final int activity_opd_doctor_slot = 2047082498;
        public static final int activity_opd_non_gold_booking_summary = 2047082499;
        public static final int activity_opd_patient_details = 2047082500;
        public static final int activity_opd_search_location = 2047082501;
        public static final int activity_opd_select_speciality = 2047082502;
        public static final int item_progress = 2047082503;
        public static final int opd_date_adapter = 2047082504;
        public static final int opd_doctor_list_adapter = 2047082505;
        public static final int opd_location_adapter = 2047082506;
        public static final int opd_main_activity = 2047082507;
        public static final int opd_select_speciality_adapter = 2047082508;
        public static final int opd_time_adater = 2047082509;

        private layout() {}
    }

    public static final class id {
        public static final int btn_book_appointment = 2047016960;
        public static final int btn_confirm = 2047016961;
        public static final int btn_continue = 2047016962;
        public static final int btn_get_gold = 2047016963;
        public static final int btn_go_home = 2047016964;
        public static final int btn_show_doctors = 2047016965;
        public static final int cv_doctor_item = 2047016966;
        public static final int cv_speciality_item = 2047016967;
        public static final int cv_time_slot = 2047016968;
        public static final int edt_dob = 2047016969;
        public static final int edt_email = 2047016970;
        public static final int edt_location = 2047016971;
        public static final int edt_patient_name = 2047016972;
        public static final int edt_phone_number = 2047016973;
        public static final int gold_title_big_tv = 2047016974;
        public static final int img_afternoon = 2047016975;
        public static final int img_benefit1 = 2047016976;
        public static final int img_benefit2 = 2047016977;
        public static final int img_benefit3 = 2047016978;
        public static final int img_bullet = 2047016979;
        public static final int img_bullet_second = 2047016980;
        public static final int img_check = 2047016981;
        public static final int img_evening = 2047016982;
        public static final int img_female = 2047016983;
        public static final int img_location = 2047016984;
        public static final int img_location_marker = 2047016985;
        public static final int img_male = 2047016986;
        public static final int img_morning = 2047016987;
        public static final int img_rupee = 2047016988;
        public static final int img_search = 2047016989;
        public static final int img_speciality = 2047016990;
        public static final int img_time = 2047016991;
        public static final int img_verified = 2047016992;
        public static final int iv_speciality = 2047016993;
        public static final int iv_toolbar_back = 2047016994;
        public static final int layout_afternoon = 2047016995;
        public static final int layout_afternoon_text = 2047016996;
        public static final int layout_doctor_info = 2047016997;
        public static final int layout_evening = 2047016998;
        public static final int layout_evening_text = 2047016999;
        public static final int layout_location = 2047017000;
        public static final int layout_main = 2047017001;
        public static final int layout_morning = 2047017002;
        public static final int layout_morning_text = 2047017003;
        public static final int layout_non_gold = 2047017004;
        public static final int layout_price = 2047017005;
        public static final int layout_speciality = 2047017006;
        public static final int layout_time = 2047017007;
        public static final int layout_toolbar_back = 2047017008;
        public static final int layout_verified = 2047017009;
        public static final int layout_visits = 2047017010;
        public static final int layout_visits_non_gold = 2047017011;
        public static final int nestedScroll = 2047017012;
        public static final int opd_image = 2047017013;
        public static final int progress = 2047017014;
        public static final int rv_afternoon_list = 2047017015;
        public static final int rv_date_list = 2047017016;
        public static final int rv_doctor_list = 2047017017;
        public static final int rv_evening_list = 2047017018;
        public static final int rv_location_list = 2047017019;
        public static final int rv_morning_list = 2047017020;
        public static final int rv_speciality_list = 2047017021;
        public static final int text_view_speciality = 2047017022;
        public static final int toolbar_sexy = 2047017023;
        public static final int tv_toolbar_title = 2047017024;
        public static final int txtActualPrice = 2047017025;
        public static final int txtDiscountedPrice = 2047017026;
        public static final int txt_actual_price = 2047017027;
        public static final int txt_add_patient = 2047017028;
        public static final int txt_address = 2047017029;
        public static final int txt_afternoon = 2047017030;
        public static final int txt_appointment = 2047017031;
        public static final int txt_availability = 2047017032;
        public static final int txt_available = 2047017033;
        public static final int txt_bangalore_area = 2047017034;
        public static final int txt_benefit1 = 2047017035;
        public static final int txt_benefit2 = 2047017036;
        public static final int txt_benefit3 = 2047017037;
        public static final int txt_book_appointment = 2047017038;
        public static final int txt_booking_id = 2047017039;
        public static final int txt_change_date = 2047017040;
        public static final int txt_coming_soon = 2047017041;
        public static final int txt_consult = 2047017042;
        public static final int txt_consultation_fee = 2047017043;
        public static final int txt_date = 2047017044;
        public static final int txt_date_time = 2047017045;
        public static final int txt_day = 2047017046;
        public static final int txt_discounted_price = 2047017047;
        public static final int txt_dob = 2047017048;
        public static final int txt_doctor_name = 2047017049;
        public static final int txt_doctor_speciality = 2047017050;
        public static final int txt_email = 2047017051;
        public static final int txt_evening = 2047017052;
        public static final int txt_extra_results = 2047017053;
        public static final int txt_first_gold_benefit = 2047017054;
        public static final int txt_first_gold_benefit_subtext = 2047017055;
        public static final int txt_free_consulatations = 2047017056;
        public static final int txt_friday = 2047017057;
        public static final int txt_gold_title = 2047017058;
        public static final int txt_hospital_name = 2047017059;
        public static final int txt_location = 2047017060;
        public static final int txt_monday = 2047017061;
        public static final int txt_morning = 2047017062;
        public static final int txt_near = 2047017063;
        public static final int txt_net_paid = 2047017064;
        public static final int txt_patient_name = 2047017065;
        public static final int txt_phone_number = 2047017066;
        public static final int txt_plan = 2047017067;
        public static final int txt_price = 2047017068;
        public static final int txt_price_off = 2047017069;
        public static final int txt_saturday = 2047017070;
        public static final int txt_second_gold_benefit = 2047017071;
        public static final int txt_second_gold_benefit_subtext = 2047017072;
        public static final int txt_select_appointment_date = 2047017073;
        public static final int txt_select_date = 2047017074;
        public static final int txt_select_slot = 2047017075;
        public static final int txt_showing = 2047017076;
        public static final int txt_sorry = 2047017077;
        public static final int txt_speciality = 2047017078;
        public static final int txt_sunday = 2047017079;
        public static final int txt_thursday = 2047017080;
        public static final int txt_time = 2047017081;
        public static final int txt_tuesday = 2047017082;
        public static final int txt_verified = 2047017083;
        public static final int txt_visits = 2047017084;
        public static final int txt_wednesday = 2047017085;

        private id() {}
    }

    public static final class drawable {
        public static final int bg_dark_grey_border_circle = 2046951431;
        public static final int bg_dark_grey_border_rectangle_shape_sexy = 2046951432;
        public static final int bg_grey_border_circle = 2046951433;
        public static final int bg_grey_fill_circle = 2046951434;
        public static final int bg_light_grey_border_rectangle_shape_sexy = 2046951435;
        public static final int bg_light_grey_circle = 2046951436;
        public static final int bg_light_purple_circle = 2046951437;
        public static final int bg_purple_border_circle = 2046951438;
        public static final int btn_green_fill_opd = 2046951439;
        public static final int ic_afternoon = 2046951440;
        public static final int ic_back = 2046951441;
        public static final int ic_calendar_opd = 2046951442;
        public static final int ic_cardiologist = 2046951443;
        public static final int ic_check = 2046951444;
        public static final int ic_clickdown = 2046951445;
        public static final int ic_dentist = 2046951446;
        public static final int ic_dot = 2046951447;
        public static final int ic_ent = 2046951448;
        public static final int ic_evening = 2046951449;
        public static final int ic_female = 2046951450;
        public static final int ic_gastroenterologist = 2046951451;
        public static final int ic_general_physician = 2046951452;
        public static final int ic_gynecologist = 2046951453;
        public static final int ic_location = 2046951454;
        public static final int ic_location_marker = 2046951455;
        public static final int ic_location_purple = 2046951456;
        public static final int ic_male = 2046951457;
        public static final int ic_morning = 2046951458;
        public static final int ic_nephrologist = 2046951459;
        public static final int ic_neurologist = 2046951460;
        public static final int ic_ophthalmologist = 2046951461;
        public static final int ic_orthopedician = 2046951462;
        public static final int ic_pediatrician = 2046951463;
        public static final int ic_progress = 2046951464;
        public static final int ic_rupee = 2046951465;
        public static final int ic_search = 2046951466;
        public static final int ic_select_speciality = 2046951467;
        public static final int ic_selected_box = 2046951468;
        public static final int ic_time = 2046951469;
        public static final int ic_verified_medium = 2046951470;
        public static final int ic_whitebox = 2046951471;
        public static final int img_banner_bg = 2046951472;
        public static final int img_docsappgold = 2046951473;
        public static final int img_doctor_appointment = 2046951474;
        public static final int img_doctor_appointment_non_gold = 2046951475;
        public static final int img_doctor_patient = 2046951476;
        public static final int top_rounded_corners = 2046951477;

        private drawable() {}
    }

    public static final class string {
        public static final int add_patient_details = 2047148032;
        public static final int appointment_details = 2047148033;
        public static final int book_appointment = 2047148034;
        public static final int book_appointment_with_ntop_doctors_in_bangalore = 2047148035;
        public static final int booking_in_progress = 2047148036;
        public static final int city_not_serviceable = 2047148037;
        public static final int consult_verified_amp_trusted_doctors = 2047148038;
        public static final int date_of_birth = 2047148039;
        public static final int e_g_indiranagar_etc = 2047148040;
        public static final int email_address = 2047148041;
        public static final int free_appointments_over = 2047148042;
        public static final int gender = 2047148043;
        public static final int go_home = 2047148044;
        public static final int google_key = 2047148045;
        public static final int no_doctors_avaiable = 2047148046;
        public static final int no_doctors_available = 2047148047;
        public static final int no_slots_available = 2047148048;
        public static final int our_customer_care_executive_will_reach_out_to_you_and_guide_you_with_your_appointment_soon = 2047148049;
        public static final int paid_appointments_coming_soon = 2047148050;
        public static final int patient_name = 2047148051;
        public static final int phone_number = 2047148052;
        public static final int select_another_slot = 2047148053;
        public static final int select_speciality = 2047148054;
        public static final int show_doctors = 2047148055;
        public static final int sorry = 2047148056;
        public static final int specialization_doesnt_exist = 2047148057;
        public static final int this_service_is_currently_available_only_in_bangalore_area = 2047148058;
        public static final int verified = 2047148059;
        public static final int your_appointment_with = 2047148060;

        private string() {}
    }

    public static final class style {
        public static final int DatePickerDialogTheme = 2047213568;

        private style() {}
    }

    public static final class color {
        public static final int circle_grey = 2046885888;
        public static final int circle_light_grey = 2046885889;
        public static final int green = 2046885890;
        public static final int light_grey_color = 2046885891;
        public static final int opd_black = 2046885892;
        public static final int rc_green = 2046885893;
        public static final int red = 2046885894;

        private color() {}
    }
}
