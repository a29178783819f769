package com.quatevio.patients.wallet;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 2030108672;

    public static final int lkwBackgroundColor = 2030108673;

    public static final int lkwCenterImage = 2030108674;

    public static final int lkwCursor = 2030108675;

    public static final int lkwEdgeColor = 2030108676;

    public static final int lkwEdgeWidth = 2030108677;

    public static final int lkwSecondaryTextSize = 2030108678;

    public static final int lkwTopTextColor = 2030108679;

    public static final int lkwTopTextPadding = 2030108680;

    public static final int lkwTopTextSize = 2030108681;

    private attr() {}
  }

  public static final class drawable {
    public static final int bg_coupons = 2030174220;

    public static final int bg_lock = 2030174221;

    public static final int circle_shimmergray = 2030174222;

    public static final int circular_light_grey = 2030174223;

    public static final int ic_arrow_right_gray = 2030174224;

    public static final int ic_coin_locked_white = 2030174225;

    public static final int ic_cta_coin = 2030174226;

    public static final int ic_lock_coin = 2030174227;

    public static final int ic_locked_sp_wheel = 2030174228;

    public static final int ic_locked_spinner_bg_cv = 2030174229;

    public static final int ic_locked_spinner_coin = 2030174230;

    public static final int ic_locked_spinnerwheel = 2030174231;

    public static final int ic_locked_wheel = 2030174232;

    public static final int ic_refer_earn_cash = 2030174233;

    public static final int ic_scratched_coin = 2030174234;

    public static final int ic_smaller_coin = 2030174235;

    public static final int ic_timeline_coin = 2030174236;

    public static final int ic_trophy_bigger_coin = 2030174237;

    public static final int ic_trophy_smaller_coin = 2030174238;

    public static final int ic_unscratched = 2030174239;

    public static final int ic_wallet_money_new = 2030174240;

    public static final int spinner_center_circle = 2030174241;

    public static final int spinner_top_arrow = 2030174242;

    private drawable() {}
  }

  public static final class id {
    public static final int acv_lock = 2030239744;

    public static final int anim_toolbar = 2030239745;

    public static final int app_bar = 2030239746;

    public static final int btn_claim_now = 2030239747;

    public static final int btn_collect_coin = 2030239748;

    public static final int btn_go_to_rewards = 2030239749;

    public static final int btn_invite_frnds = 2030239750;

    public static final int btn_invite_frnds_show_single = 2030239751;

    public static final int btn_spin = 2030239752;

    public static final int btn_usenow = 2030239753;

    public static final int cdMainData = 2030239754;

    public static final int container = 2030239755;

    public static final int crRewards = 2030239756;

    public static final int cuRewardCashBackWorth = 2030239757;

    public static final int cuRewardName = 2030239758;

    public static final int cuViewClaimedRewards = 2030239759;

    public static final int cursorView = 2030239760;

    public static final int cv_coin = 2030239761;

    public static final int cv_reward = 2030239762;

    public static final int cv_root = 2030239763;

    public static final int cv_surprisegift = 2030239764;

    public static final int fl_scratch_view = 2030239765;

    public static final int fmEarnCoins = 2030239766;

    public static final int imgLocked = 2030239767;

    public static final int img_locked = 2030239768;

    public static final int img_promo_carousal = 2030239769;

    public static final int ivScratchBeforeExpire = 2030239770;

    public static final int iv_after_scratch = 2030239771;

    public static final int iv_back = 2030239772;

    public static final int iv_center_icon = 2030239773;

    public static final int iv_close = 2030239774;

    public static final int iv_coin = 2030239775;

    public static final int iv_disable = 2030239776;

    public static final int iv_disable_title = 2030239777;

    public static final int iv_empty_coin = 2030239778;

    public static final int iv_icon = 2030239779;

    public static final int iv_lock = 2030239780;

    public static final int iv_promo = 2030239781;

    public static final int iv_reward_bg = 2030239782;

    public static final int iv_scratch_coin = 2030239783;

    public static final int iv_scratched_coin = 2030239784;

    public static final int iv_sp_gift = 2030239785;

    public static final int iv_toolbar_back = 2030239786;

    public static final int iv_transcation = 2030239787;

    public static final int iv_wallet_money = 2030239788;

    public static final int layout_toolbar_back = 2030239789;

    public static final int linRewardTextContent = 2030239790;

    public static final int lin_plus_minus = 2030239791;

    public static final int ll_action = 2030239792;

    public static final int ll_coin = 2030239793;

    public static final int ll_header = 2030239794;

    public static final int ll_lock_title = 2030239795;

    public static final int ll_locked_txt = 2030239796;

    public static final int ll_reward_text_content = 2030239797;

    public static final int ll_spiner_view = 2030239798;

    public static final int ll_wallet_balance = 2030239799;

    public static final int lv_data = 2030239800;

    public static final int pieView = 2030239801;

    public static final int progress_bar = 2030239802;

    public static final int progress_bar_coin = 2030239803;

    public static final int progress_bar_rv = 2030239804;

    public static final int rcUseCash = 2030239805;

    public static final int rel_from_coins = 2030239806;

    public static final int rl_coin = 2030239807;

    public static final int rl_loading = 2030239808;

    public static final int rl_root = 2030239809;

    public static final int rl_spinner_locked = 2030239810;

    public static final int rl_spinner_unlocked = 2030239811;

    public static final int rl_surprise_gift = 2030239812;

    public static final int rv_claimed_rewards = 2030239813;

    public static final int rv_coins = 2030239814;

    public static final int rv_earn_cash_coin = 2030239815;

    public static final int rv_faq = 2030239816;

    public static final int rv_wallet_summary = 2030239817;

    public static final int scratch_view = 2030239818;

    public static final int spinner_wheel = 2030239819;

    public static final int tablayout_wallet = 2030239820;

    public static final int tbBase = 2030239821;

    public static final int toolbar_layout = 2030239822;

    public static final int tv_action = 2030239823;

    public static final int tv_additional_info = 2030239824;

    public static final int tv_amount = 2030239825;

    public static final int tv_answer = 2030239826;

    public static final int tv_claimed_date = 2030239827;

    public static final int tv_coin_title = 2030239828;

    public static final int tv_coin_value = 2030239829;

    public static final int tv_coupon_code = 2030239830;

    public static final int tv_date = 2030239831;

    public static final int tv_description = 2030239832;

    public static final int tv_disable_text = 2030239833;

    public static final int tv_disable_title = 2030239834;

    public static final int tv_faq_help = 2030239835;

    public static final int tv_gift_txt = 2030239836;

    public static final int tv_got_to_my_coupon = 2030239837;

    public static final int tv_lock_msg = 2030239838;

    public static final int tv_lock_title = 2030239839;

    public static final int tv_lock_title_txt = 2030239840;

    public static final int tv_locked_msg = 2030239841;

    public static final int tv_locked_text = 2030239842;

    public static final int tv_no_claimed_rewards = 2030239843;

    public static final int tv_no_data = 2030239844;

    public static final int tv_question = 2030239845;

    public static final int tv_reward_cashback_worth = 2030239846;

    public static final int tv_reward_name = 2030239847;

    public static final int tv_scratch_bottom_text = 2030239848;

    public static final int tv_scratch_top_text = 2030239849;

    public static final int tv_t_and_c = 2030239850;

    public static final int tv_tap_to_copy = 2030239851;

    public static final int tv_title = 2030239852;

    public static final int tv_topic = 2030239853;

    public static final int tv_view_more = 2030239854;

    public static final int tv_wallet_amount = 2030239855;

    public static final int vi_last = 2030239856;

    public static final int view_border = 2030239857;

    public static final int view_coin1 = 2030239858;

    public static final int view_coin2 = 2030239859;

    public static final int view_coin3 = 2030239860;

    public static final int view_coin4 = 2030239861;

    public static final int viewpager_wallet = 2030239862;

    private id() {}
  }

  public static final class layout {
    public static final int activity_claimed_rewards_listing = 2030305280;

    public static final int activity_wallet_faq = 2030305281;

    public static final int activity_wallet_main = 2030305282;

    public static final int activity_your_scratch_coins = 2030305283;

    public static final int adapter_claimed_rewards = 2030305284;

    public static final int adapter_earn_coins = 2030305285;

    public static final int adapter_use_cash = 2030305286;

    public static final int adapter_wallet_faq = 2030305287;

    public static final int adapter_wallet_summary = 2030305288;

    public static final int adapter_your_scratch_coins = 2030305289;

    public static final int dialog_open_coin = 2030305290;

    public static final int fragment_earn_cash = 2030305291;

    public static final int fragment_earn_cash_coin = 2030305292;

    public static final int fragment_earncash_surprisegift = 2030305293;

    public static final int fragment_spinner_prize_dialog = 2030305294;

    public static final int fragment_spinner_tandc_dialog = 2030305295;

    public static final int fragment_use_cash = 2030305296;

    public static final int fragment_wallet_summary = 2030305297;

    public static final int list_view_spinner_tandc = 2030305298;

    public static final int spinner_wheel_layout = 2030305299;

    public static final int user_cash_root_view = 2030305300;

    public static final int wallet_header_coins = 2030305301;

    public static final int wallet_tab_layout_custom_view = 2030305302;

    private layout() {}
  }

  public static final class styleable {
    public static final int MyTextView_font = 0;

    public static final int SpinnerWheelView_lkwBackgroundColor = 0;

    public static final int SpinnerWheelView_lkwCenterImage = 1;

    public static final int SpinnerWheelView_lkwCursor = 2;

    public static final int SpinnerWheelView_lkwEdgeColor = 3;

    public static final int SpinnerWheelView_lkwEdgeWidth = 4;

    public static final int SpinnerWheelView_lkwSecondaryTextSize = 5;

    public static final int SpinnerWheelView_lkwTopTextColor = 6;

    public static final int SpinnerWheelView_lkwTopTextPadding = 7;

    public static final int SpinnerWheelView_lkwTopTextSize = 8;

    public static final int[] MyTextView = new int[] {
      2030108672
    };

    public static final int[] SpinnerWheelView = new int[] {
      2030108673, 2030108674, 2030108675, 2030108676, 2030108677, 2030108678, 2030108679, 2030108680, 2030108681
    };

    private styleable() {}
  }
}
