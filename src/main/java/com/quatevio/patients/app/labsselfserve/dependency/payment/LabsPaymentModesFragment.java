/*
 * Hosts the payment mode screen, reading order and consult details from its arguments and passing
 * them to a PaymentModePresenterImpl, which then builds the screen through the PaymentModeView
 * callbacks implemented here. The lifecycle order matters: onAttach stores the context, onCreate
 * builds the presenter, and onCreateView binds the containers before asking the presenter to load
 * modes. onStart, onActivityResult and onDestroy are forwarded to the presenter.
 */
package com.quatevio.patients.app.labsselfserve.dependency.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;

public class LabsPaymentModesFragment extends Fragment implements PaymentModeView {

  /**
   * Static, so every instance shares one value, and each onCreate with arguments overwrites it,
   * with null when the key is absent.
   */
  public static String payTopic;
  /**
   * Set in onAttach, and the section builders below use it, so they must not run before the
   * fragment attaches.
   */
  private Context context;
  private String titleText;
  private String consultId;
  private String orderId;
  private String doctorId;
  private LinearLayout mainContainer;
  private LinearLayout payNowContainer;
  private LinearLayout walletContainer;
  private LinearLayout cardContainer;
  private TextView callUsText;
  private boolean isFirstSkipped;
  private PaymentModePresenter presenter;

  public LabsPaymentModesFragment() {
    // Required empty public constructor
  }

  private void initViews(View view) {
    mainContainer = view.findViewById(R.id.ll_main_container);
    payNowContainer = view.findViewById(R.id.ll_pay_now_container);
    callUsText = view.findViewById(R.id.call_us_txt);
  }




  @Override
  public void addWalletSection() {
    // Each call makes a fresh container and replaces the field, so calling twice leaves two
    // children in payNowContainer but a reference only to the second.
    walletContainer = new LinearLayout(context);
    walletContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    walletContainer.setOrientation(LinearLayout.VERTICAL);
    payNowContainer.addView(walletContainer);
  }

  @Override
  public void addCardSection() {
    cardContainer = new LinearLayout(context);
    cardContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    cardContainer.setOrientation(LinearLayout.VERTICAL);
    payNowContainer.addView(cardContainer);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      titleText = getArguments().getString("titleText");
      consultId = getArguments().getString("consultId");
      payTopic = getArguments().getString("pay_topic");
      orderId = getArguments().getString("orderId");
      doctorId = getArguments().getString("doctor_id");
      // Checked with containsKey, so a missing flag leaves the field at its default false.
      if (getArguments().containsKey("extra_is_first_skipped")) {
        isFirstSkipped = getArguments().getBoolean("extra_is_first_skipped");
      }
    }
    // Built even when no arguments were passed, in which case the ids reach the presenter as null.
    presenter = new PaymentModePresenterImpl(getContext(), this,
                                             orderId, consultId,
                                             payTopic,
                                             doctorId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_payment_mode_details, container, false);

    // Must come before loadPaymentModes, because the presenter calls back into addCardSection and
    // addWalletSection, which add to payNowContainer and need it bound.
    initViews(view);

    presenter.loadPaymentModes();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The presenter is released here in onDestroy, not in the fragment's onDetach.
    presenter.onDetach();
  }


  @Override
  public void onStart() {
    super.onStart();

    presenter.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void addPaymentView(View itemView) {
    if (itemView != null ) {
      // Index 0 inserts at the top, so adding A then B shows B above A, and a null view is
      // skipped.
      mainContainer.addView(itemView, 0);
    }
  }

  public interface OnFragmentInteractionListener {
  }

  @Override
  public void showNetBanking() {

  }


}
