/*
 * Maps this module's wallet layouts to their binding classes for the androidx data binding
 * library. getDataBinder turns an R.layout id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId runs the other way, from a
 * tag string to the R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns
 * binding variable ids into names through InnerBrLookup. The lookup tables and the switch cases
 * must list the same eighteen layouts with the same tag strings, or a layout accepted by one path
 * is ignored or rejected by the other.
 */
package com.quatevio.patients.wallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.databinding.ActivityClaimedRewardsListingBindingImpl;
import com.quatevio.patients.wallet.databinding.ActivityWalletFaqBindingImpl;
import com.quatevio.patients.wallet.databinding.ActivityWalletMainBindingImpl;
import com.quatevio.patients.wallet.databinding.ActivityYourScratchCoinsBindingImpl;
import com.quatevio.patients.wallet.databinding.AdapterClaimedRewardsBindingImpl;
import com.quatevio.patients.wallet.databinding.AdapterEarnCoinsBindingImpl;
import com.quatevio.patients.wallet.databinding.AdapterUseCashBindingImpl;
import com.quatevio.patients.wallet.databinding.AdapterWalletFaqBindingImpl;
import com.quatevio.patients.wallet.databinding.AdapterWalletSummaryBindingImpl;
import com.quatevio.patients.wallet.databinding.AdapterYourScratchCoinsBindingImpl;
import com.quatevio.patients.wallet.databinding.DialogOpenCoinBindingImpl;
import com.quatevio.patients.wallet.databinding.FragmentEarnCashBindingImpl;
import com.quatevio.patients.wallet.databinding.FragmentEarnCashCoinBindingImpl;
import com.quatevio.patients.wallet.databinding.FragmentEarncashSurprisegiftBindingImpl;
import com.quatevio.patients.wallet.databinding.FragmentSpinnerPrizeDialogBindingImpl;
import com.quatevio.patients.wallet.databinding.FragmentSpinnerTandcDialogBindingImpl;
import com.quatevio.patients.wallet.databinding.FragmentUseCashBindingImpl;
import com.quatevio.patients.wallet.databinding.FragmentWalletSummaryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method reads only static tables, so instances carry no state of their own and the methods
 * can be called in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 18 with no gaps and no zero, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder treats 0 as a layout outside this module. A new layout needs
   * an unused positive id, a put in the static block below and a matching case in the switch.
   */
  private static final int LAYOUT_ACTIVITYCLAIMEDREWARDSLISTING = 1;

  private static final int LAYOUT_ACTIVITYWALLETFAQ = 2;

  private static final int LAYOUT_ACTIVITYWALLETMAIN = 3;

  private static final int LAYOUT_ACTIVITYYOURSCRATCHCOINS = 4;

  private static final int LAYOUT_ADAPTERCLAIMEDREWARDS = 5;

  private static final int LAYOUT_ADAPTEREARNCOINS = 6;

  private static final int LAYOUT_ADAPTERUSECASH = 7;

  private static final int LAYOUT_ADAPTERWALLETFAQ = 8;

  private static final int LAYOUT_ADAPTERWALLETSUMMARY = 9;

  private static final int LAYOUT_ADAPTERYOURSCRATCHCOINS = 10;

  private static final int LAYOUT_DIALOGOPENCOIN = 11;

  private static final int LAYOUT_FRAGMENTEARNCASH = 12;

  private static final int LAYOUT_FRAGMENTEARNCASHCOIN = 13;

  private static final int LAYOUT_FRAGMENTEARNCASHSURPRISEGIFT = 14;

  private static final int LAYOUT_FRAGMENTSPINNERPRIZEDIALOG = 15;

  private static final int LAYOUT_FRAGMENTSPINNERTANDCDIALOG = 16;

  private static final int LAYOUT_FRAGMENTUSECASH = 17;

  private static final int LAYOUT_FRAGMENTWALLETSUMMARY = 18;

  /**
   * Keys are R.layout resource ids and values are the local ids above; the initial capacity of 18
   * equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // This block runs once when the class is initialized, so the table is complete before any
    // getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_claimed_rewards_listing, LAYOUT_ACTIVITYCLAIMEDREWARDSLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_faq, LAYOUT_ACTIVITYWALLETFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_main, LAYOUT_ACTIVITYWALLETMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_your_scratch_coins, LAYOUT_ACTIVITYYOURSCRATCHCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_claimed_rewards, LAYOUT_ADAPTERCLAIMEDREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_earn_coins, LAYOUT_ADAPTEREARNCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_use_cash, LAYOUT_ADAPTERUSECASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_wallet_faq, LAYOUT_ADAPTERWALLETFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_wallet_summary, LAYOUT_ADAPTERWALLETSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_your_scratch_coins, LAYOUT_ADAPTERYOURSCRATCHCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_open_coin, LAYOUT_DIALOGOPENCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earn_cash, LAYOUT_FRAGMENTEARNCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earn_cash_coin, LAYOUT_FRAGMENTEARNCASHCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earncash_surprisegift, LAYOUT_FRAGMENTEARNCASHSURPRISEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spinner_prize_dialog, LAYOUT_FRAGMENTSPINNERPRIZEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spinner_tandc_dialog, LAYOUT_FRAGMENTSPINNERTANDCDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_use_cash, LAYOUT_FRAGMENTUSECASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_summary, LAYOUT_FRAGMENTWALLETSUMMARY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.dialog_open_coin this yields 11. For a layout id not put above, get returns 0,
    // so the tag check and switch are skipped and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and it alone decides whether the binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        // A recognized layout with no tag fails with RuntimeException instead of returning null,
        // so an untagged view counts as an error, not as a foreign layout.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. With local id 11 and tag
      // "layout/dialog_open_coin_0", a DialogOpenCoinBindingImpl is built around the view. A tag
      // such as "layout/dialog_open_coin_1" reaches the IllegalArgumentException, which reports
      // the received tag. The test is String.equals on the tag object, so a tag that is not a
      // String also fails.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLAIMEDREWARDSLISTING: {
          if ("layout/activity_claimed_rewards_listing_0".equals(tag)) {
            return new ActivityClaimedRewardsListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_claimed_rewards_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLETFAQ: {
          if ("layout/activity_wallet_faq_0".equals(tag)) {
            return new ActivityWalletFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLETMAIN: {
          if ("layout/activity_wallet_main_0".equals(tag)) {
            return new ActivityWalletMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOURSCRATCHCOINS: {
          if ("layout/activity_your_scratch_coins_0".equals(tag)) {
            return new ActivityYourScratchCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_your_scratch_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCLAIMEDREWARDS: {
          if ("layout/adapter_claimed_rewards_0".equals(tag)) {
            return new AdapterClaimedRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_claimed_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTEREARNCOINS: {
          if ("layout/adapter_earn_coins_0".equals(tag)) {
            return new AdapterEarnCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_earn_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERUSECASH: {
          if ("layout/adapter_use_cash_0".equals(tag)) {
            return new AdapterUseCashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_use_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERWALLETFAQ: {
          if ("layout/adapter_wallet_faq_0".equals(tag)) {
            return new AdapterWalletFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_wallet_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERWALLETSUMMARY: {
          if ("layout/adapter_wallet_summary_0".equals(tag)) {
            return new AdapterWalletSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_wallet_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERYOURSCRATCHCOINS: {
          if ("layout/adapter_your_scratch_coins_0".equals(tag)) {
            return new AdapterYourScratchCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_your_scratch_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPENCOIN: {
          if ("layout/dialog_open_coin_0".equals(tag)) {
            return new DialogOpenCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_open_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARNCASH: {
          if ("layout/fragment_earn_cash_0".equals(tag)) {
            return new FragmentEarnCashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earn_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARNCASHCOIN: {
          if ("layout/fragment_earn_cash_coin_0".equals(tag)) {
            return new FragmentEarnCashCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earn_cash_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARNCASHSURPRISEGIFT: {
          if ("layout/fragment_earncash_surprisegift_0".equals(tag)) {
            return new FragmentEarncashSurprisegiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earncash_surprisegift is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPINNERPRIZEDIALOG: {
          if ("layout/fragment_spinner_prize_dialog_0".equals(tag)) {
            return new FragmentSpinnerPrizeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spinner_prize_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPINNERTANDCDIALOG: {
          if ("layout/fragment_spinner_tandc_dialog_0".equals(tag)) {
            return new FragmentSpinnerTandcDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spinner_tandc_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSECASH: {
          if ("layout/fragment_use_cash_0".equals(tag)) {
            return new FragmentUseCashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_use_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLETSUMMARY: {
          if ("layout/fragment_wallet_summary_0".equals(tag)) {
            return new FragmentWalletSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet_summary is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because each of
    // the eighteen local ids has a case that either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup and runs its static block, so the
    // HashMap is built on the first tag lookup rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A recognized layout whose first view has no tag
      // throws; every other path falls through to null, so no binding is built from several views
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is empty, so no other mapper is reported and lookups stay limited to the layouts
    // listed in this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id not in the table. For example, 0 gives "_all" and
    // 7929859 gives "fragment".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the table from binding variable ids to names. As a nested class, it is initialized only
   * when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(7929856, "activity");
      sKeys.put(7929857, "adapter");
      sKeys.put(7929858, "dialog");
      sKeys.put(7929859, "fragment");
      sKeys.put(7929860, "viewholder");
    }
  }

  /**
   * Keys must match, character for character, the tag strings tested in getDataBinder's switch,
   * and values are the same R.layout ids used as keys of INTERNAL_LAYOUT_ID_LOOKUP. That way
   * getLayoutId and then getDataBinder on the same tagged view lead to one binding class.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_claimed_rewards_listing_0", R.layout.activity_claimed_rewards_listing);
      sKeys.put("layout/activity_wallet_faq_0", R.layout.activity_wallet_faq);
      sKeys.put("layout/activity_wallet_main_0", R.layout.activity_wallet_main);
      sKeys.put("layout/activity_your_scratch_coins_0", R.layout.activity_your_scratch_coins);
      sKeys.put("layout/adapter_claimed_rewards_0", R.layout.adapter_claimed_rewards);
      sKeys.put("layout/adapter_earn_coins_0", R.layout.adapter_earn_coins);
      sKeys.put("layout/adapter_use_cash_0", R.layout.adapter_use_cash);
      sKeys.put("layout/adapter_wallet_faq_0", R.layout.adapter_wallet_faq);
      sKeys.put("layout/adapter_wallet_summary_0", R.layout.adapter_wallet_summary);
      sKeys.put("layout/adapter_your_scratch_coins_0", R.layout.adapter_your_scratch_coins);
      sKeys.put("layout/dialog_open_coin_0", R.layout.dialog_open_coin);
      sKeys.put("layout/fragment_earn_cash_0", R.layout.fragment_earn_cash);
      sKeys.put("layout/fragment_earn_cash_coin_0", R.layout.fragment_earn_cash_coin);
      sKeys.put("layout/fragment_earncash_surprisegift_0", R.layout.fragment_earncash_surprisegift);
      sKeys.put("layout/fragment_spinner_prize_dialog_0", R.layout.fragment_spinner_prize_dialog);
      sKeys.put("layout/fragment_spinner_tandc_dialog_0", R.layout.fragment_spinner_tandc_dialog);
      sKeys.put("layout/fragment_use_cash_0", R.layout.fragment_use_cash);
      sKeys.put("layout/fragment_wallet_summary_0", R.layout.fragment_wallet_summary);
    }
  }
}
