/*
 * A fragment that inflates the fragment_pay_pal layout and binds it with ButterKnife, and is
 * declared as a PaymentModeView. Each PaymentModeView callback here has an empty body, so calls
 * made through that interface have no effect on this screen.
 */
package com.quatevio.patients.app.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.payment.phonepe.PaymentModeView;

public class PayPalFragment extends Fragment implements PaymentModeView {

  private static final String TAG = PayPalFragment.class.getSimpleName();

  private OnFragmentInteractionListener listener;

  public PayPalFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_pay_pal, container,
        false);
    // Binds into this fragment the views of the freshly inflated layout before it is returned.
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared on detach so the fragment keeps no reference once it leaves its host.
    listener = null;
  }

  @Override
  public void startActivityForResult2(Intent intent, int requestCodeNumber) {

  }

  @Override
  public void setOrderId(String error) {

  }

  @Override
  public void showError(String error) {

  }

  @Override
  public void collapseNetBanking() {

  }

  @Override
  public void showPaymentFailedSheet() {

  }

  @Override
  public void addExtraModesContainer() {

  }

  @Override
  public void showErrorToast() {

  }

  @Override
  public void showFailureScreen() {

  }

  @Override
  public void addNetBankingContainer() {

  }

  @Override
  public void addCardContainer() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void addWalletContainer() {

  }

  @Override
  public void hidePayLater() {

  }

  @Override
  public void expandNetBanking() {

  }

  @Override
  public void dismissInitDialogAfter(long duration) {

  }

  @Override
  public void finishScreen() {

  }

  @Override
  public void addWalletView(View view) {

  }

  @Override
  public void addSavedCardView(View view) {

  }

  @Override
  public void addTopSectionView(View view) {

  }

  @Override
  public void addBankView(View view) {

  }

  @Override
  public void addLinkedWalletView(View view) {

  }

  @Override
  public void addCardOptionView(View view) {

  }

  @Override
  public void addPaytmWalletView(View view) {

  }

  @Override
  public void addPayLaterView(View view) {

  }

  /**
   * Declares no methods.
   */
  public interface OnFragmentInteractionListener {
  }
}
