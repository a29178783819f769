/*
 * Shows a full-screen dermatology exit message whose title and illustrated items depend on
 * dialogType, with an action button whose effect depends on dialogSource. onCreate inflates the
 * data-binding layout, sets the title and passes one of three fixed item arrays to populateItems.
 * The two button listeners are fields, so they already exist when onCreate attaches them. The
 * dismiss button only closes the dialog. The action button sends the user home and finishes the
 * activity for CHAT, or opens the chat screen for the stored consultation for PAYMENT.
 */
package com.quatevio.patients.app.exitScreens.dermaExits;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.exitScreens.models.SexologyExitItemModel;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.CustomDermatologyExitDialogBinding;
import com.quatevio.patients.databinding.ItemSexologyExitBinding;

public class DermatologyExitDialogs extends Dialog {
    private Activity activity;
    CustomDermatologyExitDialogBinding binding;
    DermatologyDialogType dialogType;
    DermatologyDialogSource dialogSource;
    /**
     * Read only by the PAYMENT branch of the action button.
     */
    Consultation consultation;

    public enum DermatologyDialogSource {
        CHAT, PAYMENT
    }

    public enum DermatologyDialogType {
        NOT_SURE, NOT_COMFORTABLE, PRIVACY
    }

    public DermatologyExitDialogs(Activity activity_, DermatologyDialogType dialogType, Consultation consultation, DermatologyDialogSource dialogSource) {
        super(activity_, R.style.full_screen_dialog);
        this.activity = activity_;
        this.dialogType = dialogType;
        this.dialogSource = dialogSource;
        this.consultation = consultation;
    }
    /**
     * Rebuilds contentLayout from scratch, removing existing children first so that a second call
     * does not append duplicates. Each title is rendered as HTML and each subtitle serves as the
     * image address, loaded with a placeholder. Items are inflated against contentLayout for its
     * layout params but are attached only by addView. An exception stops the remaining items and
     * is only printed.
     */
    private void populateItems(SexologyExitItemModel[] modelArray) {
        try {
            binding.contentLayout.removeAllViews();
            for (SexologyExitItemModel model : modelArray) {
                ItemSexologyExitBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_sexology_exit, binding.contentLayout, false);
                itemBinding.txtSexologyExitItem.setText(Html.fromHtml(model.getTitle()));
                ImageHelpers.loadImagePicasso(getContext(), model.getSubtitle(), itemBinding.imgSexologyExitItem, R.drawable.ic_info_placeholder);
                binding.contentLayout.addView(itemBinding.getRoot());
            }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }

    /**
     * These arrays read ApplicationValues.appContext while the dialog is being constructed,
     * because field initializers run then, so that context must be set before any instance is
     * created. NOT_SURE and NOT_COMFORTABLE show three items each and share the first two; PRIVACY
     * shows one.
     */
    final SexologyExitItemModel[] notSureItems = new SexologyExitItemModel[]{
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_premature), "https://media.example/o/sexology_exit%2Fimg_sex_premature.jpg?alt=media&token=DOWNLOAD_TOKEN"),
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_relationship), "https://media.example/o/sexology_exit%2Fimg_sex_relation.jpg?alt=media&token=DOWNLOAD_TOKEN"),
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_people), "https://media.example/o/sexology_exit%2Fimg_sex_people.jpg?alt=media&token=DOWNLOAD_TOKEN")};
    final String notSureText = "Yes it can! So don’t wait!";

    final SexologyExitItemModel[] notComfortableItems = new SexologyExitItemModel[]{
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_premature), "https://media.example/o/sexology_exit%2Fimg_sex_premature.jpg?alt=media&token=DOWNLOAD_TOKEN"),
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_relationship), "https://media.example/o/sexology_exit%2Fimg_sex_relation.jpg?alt=media&token=DOWNLOAD_TOKEN"),
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_privacy), "https://media.example/o/sexology_exit%2Fimg_sex_descrete.jpg?alt=media&token=DOWNLOAD_TOKEN")};
    final String notComfortableText = "Don’t hesitate to talk about this!";

    final SexologyExitItemModel[] privacyItems = new SexologyExitItemModel[]{
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_privacy), "https://media.example/o/sexology_exit%2Fimg_sex_privacy.jpg?alt=media&token=DOWNLOAD_TOKEN")};
    final String privacyText = "All chat are 100% private!";
    /**
     * Back only closes the dialog and leaves the activity running; the event name joins the
     * TrustSystemDialog prefix and the type.
     */
    @Override
    public void onBackPressed() {
        Utilities.sendBackPressEvent("TrustSystemDialog" + dialogType.toString());
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to precede setContentView, so it runs before the layout is inflated
        // and set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.custom_dermatology_exit_dialog, null, false);
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Utilities.sendOnCreateEvent("TrustSystemDialog" + dialogType.toString());
        // Each of the three enum constants sets its own title and item array.
        switch (dialogType) {
            case NOT_SURE:
                binding.titleText.setText(notSureText);
                populateItems(notSureItems);
                break;
            case NOT_COMFORTABLE:
                binding.titleText.setText(notComfortableText);
                populateItems(notComfortableItems);
                break;
            case PRIVACY:
                binding.titleText.setText(privacyText);
                populateItems(privacyItems);
                break;
        }

        binding.dismissButton.setOnClickListener(dismissListener);
        binding.actionButton.setOnClickListener(actionListener);
        try {
            // OR-ing in the underline flag keeps any paint flags the button already has.
            binding.actionButton.setPaintFlags(binding.actionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both sources only dismiss, so the source does not change what this button does.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (dialogSource) {
                case CHAT:
                    dismiss();
                    break;
                case PAYMENT:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Neither branch calls dismiss: CHAT opens home and finishes the activity, while PAYMENT opens
     * the chat screen for consultation.
     */
    View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (dialogSource) {
                case CHAT:
                    Utilities.openHomeScreen(activity);
                    activity.finish();
                    break;
                case PAYMENT:
                    ChatScreen.openChatScreen(activity, consultation, true);
                    break;
            }

        }
    };
}
