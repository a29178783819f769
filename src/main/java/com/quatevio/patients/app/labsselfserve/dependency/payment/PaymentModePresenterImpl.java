/*
 * Builds the payment mode screen for one fragment. loadPaymentModes runs setupViews, adds a header
 * entry, walks a fixed list of four mode codes through handlePaymentMode, and ends with
 * onModesLoaded. Each recognised code asks the PaymentModeView to create its section before the
 * matching add-items hook runs, so view callbacks fire while the fragment is creating its view.
 */
package com.quatevio.patients.app.labsselfserve.dependency.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

public class PaymentModePresenterImpl implements PaymentModePresenter {

  Context context;
  PaymentModeView view;
  private final String tag = "PaymentModePresenter";
  private CompositeDisposable disposables;
  Resources resources;
  String orderId;
  String consultId;
  String payTopic;
  String doctorId;
  private String[] paymentModes;

  public PaymentModePresenterImpl(Context context, PaymentModeView view,
                                  String orderId, String consultId, String payTopic,
                                  String doctorId) {
    this.context = context;
    this.view = view;
    // Resources are read during construction, so the context passed in must already be non-null.
    this.resources = context.getResources();
    this.orderId = orderId;
    this.consultId = consultId;
    this.payTopic = payTopic;
    this.doctorId = doctorId;
    disposables = new CompositeDisposable();
  }

  @Override
  public void onStart() {

  }

  @Override
  public void loadPaymentModes() {
    setupViews();

    addHeaderView();

    paymentModes = new String[4];
    paymentModes[0] =  "CARD";
    paymentModes[1] = "WALLET";
    paymentModes[2] =   "NETBANKING";
    paymentModes[3] =  "SIMPL";

    for (String paymentCode:  paymentModes) {
      // Blank codes are skipped before dispatch, and a null code would throw NullPointerException
      // at equalsIgnoreCase.
      if(paymentCode.equalsIgnoreCase("")) continue;

      handlePaymentMode(paymentCode);
    }
    onModesLoaded();

  }

  public void handlePaymentMode(String paymentCode) {
    // The String switch matches case-sensitively, so the four codes give a card section with items
    // and options, a wallet section with items, the net banking call with items, and SIMPL falls
    // to default with no view change.
    switch (paymentCode) {
      case "CARD":
        view.addCardSection();
        addCardItems();
        addCardOptions();
        break;
      case "WALLET":
        view.addWalletSection();
        addWalletItems();
        break;
      case "NETBANKING":
        view.showNetBanking();
        addNetBankingItems();
        break;
      default:
        break;
    }
  }



  public void addHeaderView() {
    String headerTxt = "";
    String headerSubTransText = "";

    PaymentModeDynamicView mPaymentModeDynamicView =
            new PaymentModeDynamicView(context, headerTxt, headerSubTransText);


    // Passed to inflateItem, which stores it as the entry's position.
    int position = 3;

    View itemView = mPaymentModeDynamicView.inflateItem(position);

    view.addPaymentView(itemView);
  }

  public void setupViews() {


  }

  public void addCardItems() {

  }

  public void addWalletItems() {

  }

  public void addNetBankingItems() {

  }

  public void addCardOptions() {

  }

  public void onModesLoaded() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onDetach() {

  }



}
