/*
 * Wires the views of a ChatAddMedicalRecord screen into fields of that object and routes clicks on
 * eight of those views to its handler methods. The constructor looks up each view by resource id
 * in the given root. It casts the view to the field's declared type and stores it on the target.
 * For each clickable view it also keeps its own reference and attaches a debounced listener.
 * unbind undoes both halves: it clears the target's fields, then detaches the listeners from the
 * views it kept, so an instance can be unbound once.
 */
package com.quatevio.patients.app.chat.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class ChatAddMedicalRecord_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here is how a repeated unbind is
   * detected and rejected.
   */
  private ChatAddMedicalRecord target;

  /**
   * Each of these View fields holds a view that carries a click listener, kept only so unbind can
   * detach that listener later; the upload button has one even though the target gets no field for
   * it.
   */
  private View backBtnView;

  private View affectedAreaContainerView;

  private View labContainerView;

  private View rxContainerView;

  private View recordDateContainerView;

  private View crossButtonView;

  private View addImagesContainerView;

  private View uploadRecordButtonView;

  /**
   * Any id missing from source, or a view of the wrong class, makes the Utils lookup throw
   * IllegalStateException carrying the quoted description. The constructor then stops at the first
   * mismatch and leaves the target with only the fields assigned before it.
   */
  public ChatAddMedicalRecord_ViewBinding(ChatAddMedicalRecord target, View source) {
    this.target = target;

    View view;
    target.toolBarTitleTV = Utils.findRequiredViewAsType(source, R.id.tollbar_title, "field 'toolBarTitleTV'", CustomSexyTextView.class);
    // For views that are both a field and a click source, the view is fetched once as a plain View
    // and then cast for the field. The same instance serves the target field, the kept reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.back_button_layout, "field 'backBtn' and method 'onBackButtonClick'");
    target.backBtn = Utils.castView(view, R.id.back_button_layout, "field 'backBtn'", LinearLayout.class);
    backBtnView = view;
    // The listener calls the handler through the constructor's target parameter, not this.target,
    // so each listener keeps the target reachable until unbind removes it from the view.
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a click on
    // any of these views briefly drops clicks on the others until that flag is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_affected_container, "field 'affectedAreaContainer' and method 'onClickAffectedConatiner'");
    target.affectedAreaContainer = Utils.castView(view, R.id.record_affected_container, "field 'affectedAreaContainer'", RelativeLayout.class);
    affectedAreaContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAffectedConatiner(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_lab_container, "field 'labContainer' and method 'onClickLabConatiner'");
    target.labContainer = Utils.castView(view, R.id.record_lab_container, "field 'labContainer'", RelativeLayout.class);
    labContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLabConatiner(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_rx_container, "field 'rxContainer' and method 'onClickRxContainer'");
    target.rxContainer = Utils.castView(view, R.id.record_rx_container, "field 'rxContainer'", RelativeLayout.class);
    rxContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRxContainer(v);
      }
    });
    // The check icons, labels, date text and thumbnail views are bound as fields only, with no
    // listener, so unbind just nulls them on the target.
    target.affectedAreaCheckIV = Utils.findRequiredViewAsType(source, R.id.record_affected_check, "field 'affectedAreaCheckIV'", ImageView.class);
    target.labCheckIV = Utils.findRequiredViewAsType(source, R.id.record_lab_check, "field 'labCheckIV'", ImageView.class);
    target.rxCheckIV = Utils.findRequiredViewAsType(source, R.id.record_rx_check, "field 'rxCheckIV'", ImageView.class);
    target.afftectedTV = Utils.findRequiredViewAsType(source, R.id.record_affected_area_tv, "field 'afftectedTV'", CustomSexyTextView.class);
    target.labTV = Utils.findRequiredViewAsType(source, R.id.record_lab_tv, "field 'labTV'", CustomSexyTextView.class);
    target.rxTV = Utils.findRequiredViewAsType(source, R.id.record_rx_tv, "field 'rxTV'", CustomSexyTextView.class);
    target.recordDateTV = Utils.findRequiredViewAsType(source, R.id.record_date, "field 'recordDateTV'", CustomSexyTextView.class);
    target.thumbnailContainer = Utils.findRequiredViewAsType(source, R.id.image_thumbnail_layout, "field 'thumbnailContainer'", RelativeLayout.class);
    target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.record_thumbnail, "field 'thumbnailImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.record_calender_container, "field 'recordDateContainer' and method 'onClickCalenderContainer'");
    target.recordDateContainer = Utils.castView(view, R.id.record_calender_container, "field 'recordDateContainer'", LinearLayout.class);
    recordDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCalenderContainer(v);
      }
    });
    // Each relation id must resolve to a RadioButton or the lookup throws; the buttons are bound
    // one by one as well as through their RadioGroup below.
    target.radioButtonMe = Utils.findRequiredViewAsType(source, R.id.askq_me, "field 'radioButtonMe'", RadioButton.class);
    target.radioButtonWife = Utils.findRequiredViewAsType(source, R.id.askq_wife, "field 'radioButtonWife'", RadioButton.class);
    target.radioButtonHusband = Utils.findRequiredViewAsType(source, R.id.askq_husband, "field 'radioButtonHusband'", RadioButton.class);
    target.radioButtonFather = Utils.findRequiredViewAsType(source, R.id.askq_father, "field 'radioButtonFather'", RadioButton.class);
    target.radioButtonMother = Utils.findRequiredViewAsType(source, R.id.askq_mother, "field 'radioButtonMother'", RadioButton.class);
    target.radioButtonBrother = Utils.findRequiredViewAsType(source, R.id.askq_brother, "field 'radioButtonBrother'", RadioButton.class);
    target.radioButtonSister = Utils.findRequiredViewAsType(source, R.id.askq_sister, "field 'radioButtonSister'", RadioButton.class);
    target.radioButtonSon = Utils.findRequiredViewAsType(source, R.id.askq_son, "field 'radioButtonSon'", RadioButton.class);
    target.radioButtonDaugther = Utils.findRequiredViewAsType(source, R.id.askq_daughter, "field 'radioButtonDaugther'", RadioButton.class);
    target.radioButtonFriend = Utils.findRequiredViewAsType(source, R.id.askq_friend, "field 'radioButtonFriend'", RadioButton.class);
    target.radioButtonPartner = Utils.findRequiredViewAsType(source, R.id.askq_partner, "field 'radioButtonPartner'", RadioButton.class);
    target.radioButtonOther = Utils.findRequiredViewAsType(source, R.id.askq_other, "field 'radioButtonOther'", RadioButton.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.relation_scroll_container, "field 'scrollView'", HorizontalScrollView.class);
    target.familyRelationRadioGroup = Utils.findRequiredViewAsType(source, R.id.askq_family_v2_radiogroup, "field 'familyRelationRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.chat_medical_cross_image, "field 'crossButton' and method 'onCrossButtonClick'");
    target.crossButton = Utils.castView(view, R.id.chat_medical_cross_image, "field 'crossButton'", ImageView.class);
    crossButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrossButtonClick(v);
      }
    });
    // The add-images card is both a field and a click source, with clicks going to
    // selectUploadType.
    view = Utils.findRequiredView(source, R.id.chat_medical_add_more, "field 'addImagesContainer' and method 'selectUploadType'");
    target.addImagesContainer = Utils.castView(view, R.id.chat_medical_add_more, "field 'addImagesContainer'", CardView.class);
    addImagesContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectUploadType(v);
      }
    });
    // This view is bound for its click only; the target has no field for it, so unbind clears just
    // the listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.upload_record_button, "method 'onClickUploadRecordButton'");
    uploadRecordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUploadRecordButton(v);
      }
    });
  }

  /**
   * Clears everything the constructor set, and throws IllegalStateException if called a second
   * time on the same binding.
   */
  @Override
  public void unbind() {
    // A local copy is needed because the field is nulled on the next lines but the target is still
    // used below to clear its fields.
    ChatAddMedicalRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second call is rejected by the check above.
    this.target = null;

    // After this block the target no longer holds any bound view; code in the target that reads
    // these fields after unbind sees null.
    target.toolBarTitleTV = null;
    target.backBtn = null;
    target.affectedAreaContainer = null;
    target.labContainer = null;
    target.rxContainer = null;
    target.affectedAreaCheckIV = null;
    target.labCheckIV = null;
    target.rxCheckIV = null;
    target.afftectedTV = null;
    target.labTV = null;
    target.rxTV = null;
    target.recordDateTV = null;
    target.thumbnailContainer = null;
    target.thumbnailImage = null;
    target.recordDateContainer = null;
    target.radioButtonMe = null;
    target.radioButtonWife = null;
    target.radioButtonHusband = null;
    target.radioButtonFather = null;
    target.radioButtonMother = null;
    target.radioButtonBrother = null;
    target.radioButtonSister = null;
    target.radioButtonSon = null;
    target.radioButtonDaugther = null;
    target.radioButtonFriend = null;
    target.radioButtonPartner = null;
    target.radioButtonOther = null;
    target.scrollView = null;
    target.familyRelationRadioGroup = null;
    target.crossButton = null;
    target.addImagesContainer = null;

    // Listeners are removed only after the target's fields are cleared. Detaching them drops the
    // target reference each listener captured, and nulling the kept views releases them from this
    // binding as well.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    affectedAreaContainerView.setOnClickListener(null);
    affectedAreaContainerView = null;
    labContainerView.setOnClickListener(null);
    labContainerView = null;
    rxContainerView.setOnClickListener(null);
    rxContainerView = null;
    recordDateContainerView.setOnClickListener(null);
    recordDateContainerView = null;
    crossButtonView.setOnClickListener(null);
    crossButtonView = null;
    addImagesContainerView.setOnClickListener(null);
    addImagesContainerView = null;
    // The upload button is handled last. Its kept view is the only trace of that binding, since
    // the target never received a field for it.
    uploadRecordButtonView.setOnClickListener(null);
    uploadRecordButtonView = null;
  }
}
