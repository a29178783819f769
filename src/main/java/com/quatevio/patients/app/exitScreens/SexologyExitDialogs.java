/*
 * Shows one of three full-screen exit dialogs, each a title plus a list of image-and-text items,
 * selected by SexologyDialogType. onCreate inflates the binding, sets the title and fills the item
 * container through populateItems, then wires the buttons. The primary button depends on
 * SexologyDialogSource: from CHAT it finishes the host and calls Utilities.handleChatExit, and
 * from PAYMENT it finishes the host and reopens ChatScreen for the stored consultation. The item
 * arrays read strings from ApplicationValues.appContext when the dialog object is constructed, so
 * that context must already be set.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.exitScreens.models.SexologyExitItemModel;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.CustomSexologyExitDialogBinding;
import com.quatevio.patients.databinding.ItemSexologyExitBinding;

public class SexologyExitDialogs extends Dialog {

    /**
     * Selects the title text and item array in onCreate.
     */
    public enum SexologyDialogType {
        NOT_SURE,
        NOT_COMFORTABLE,
        PRIVACY
    }

    /**
     * Selects what the primary button does after dismissing.
     */
    public enum SexologyDialogSource {
        CHAT,
        PAYMENT
    }

    final String notSureText               = "Yes it can! So don’t wait!";
    /**
     * In each model the first argument is rendered as HTML text, and the second is loaded as the
     * item image by populateItems.
     */
    final SexologyExitItemModel[] notSureItems = {
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_premature), "https://images.example/sexology_exit/img_sex_premature.jpg"),
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_relationship), "https://images.example/sexology_exit/img_sex_relation.jpg"),
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_people),       "https://images.example/sexology_exit/img_sex_people.jpg")
    };

    final String notComfortableText          = "Don’t hesitate to talk about this!";
    final SexologyExitItemModel[] notComfortableItems = {
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_premature),  "https://images.example/sexology_exit/img_sex_premature.jpg"),
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_relationship), "https://images.example/sexology_exit/img_sex_relation.jpg"),
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_privacy),      "https://images.example/sexology_exit/img_sex_descrete.jpg")
    };

    final String privacyText = "All chat are 100% private!";
    /**
     * PRIVACY shows a single item.
     */
    final SexologyExitItemModel[] privacyItems = {
            new SexologyExitItemModel(ApplicationValues.appContext.getResources().getString(R.string.sexology_exit_privacy),  "https://images.example/sexology_exit/img_sex_privacy.jpg")
    };

    CustomSexologyExitDialogBinding binding;
    SexologyDialogType              dialogType;
    SexologyDialogSource            dialogSource;

    private Activity activity;
    Consultation                          consultation;

    public SexologyExitDialogs(Activity activity, SexologyDialogType dialogType, final Consultation consultation, SexologyDialogSource dialogSource) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.dialogType = dialogType;
        this.dialogSource = dialogSource;
        this.consultation = consultation;
    }

    /**
     * Both sources only dismiss, leaving the host activity open.
     */
    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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
     * The dialog is dismissed before its owning activity is finished, and the finishing activity
     * is still used as context for the follow-up navigation.
     */
    View.OnClickListener primaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (dialogSource) {
                case CHAT:
                    dismiss();
                    activity.finish();
                    Utilities.handleChatExit(activity);
                    break;

                case PAYMENT:
                    dismiss();
                    activity.finish();
                    ChatScreen.openChatScreen(activity, consultation, true);
                    break;
            }
        }
    };


    /**
     * Clears the container first, so repeated calls replace the items rather than append them.
     * Each row is inflated without attaching and then added explicitly, and its image loads with a
     * placeholder. An exception stops the loop, keeping only the rows already added.
     */
    private void populateItems(SexologyExitItemModel[] items) {
        try {
            binding.itemsContainer.removeAllViews();

            for (final SexologyExitItemModel exitItemModel : items) {
                final ItemSexologyExitBinding itemSexologyExitBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_sexology_exit, binding.itemsContainer, false);
                itemSexologyExitBinding.txtSexologyExitItem.setText(Html.fromHtml(exitItemModel.getTitle()));
                ImageHelpers.loadImagePicasso(getContext(),exitItemModel.getSubtitle(),itemSexologyExitBinding.imgSexologyExitItem,R.drawable.ic_info_placeholder);
                binding.itemsContainer.addView(itemSexologyExitBinding.getRoot());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed(){
        Utilities.logBackPressed("TrustSystemDialog" + dialogType.toString());
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the window size is set explicitly after setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.custom_sexology_exit_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Utilities.logDialogShown("TrustSystemDialog" + dialogType.toString());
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
        binding.dismissButton.setOnClickListener(dismissClickListener);
        binding.primaryButton.setOnClickListener(primaryClickListener);
        try {
            // OR-ing in the flag keeps the existing paint flags and adds the underline.
            binding.primaryButton.setPaintFlags(binding.primaryButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through onBackPressed so the close icon logs the same back-press event
                // before dismissing.
                onBackPressed();
            }
        });
    }

}
