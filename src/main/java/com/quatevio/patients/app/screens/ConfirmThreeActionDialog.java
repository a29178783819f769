/*
 * Shows a dialog without a title, from a fixed layout, with three actions: two buttons and an
 * underlined clickable text. It reports the chosen action to a ConfirmThreeActionDialogInterface
 * with the request code given at construction. The setters only store the labels, and onCreate
 * applies them once, so they must be called before the dialog is first shown; a null or empty
 * label keeps the layout's text. Each action calls the listener first and then dismisses the
 * dialog.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

public class ConfirmThreeActionDialog extends Dialog {
    Activity activity;
    String message;

    Button firstButton;
    Button secondButton;
    /**
     * This is a text view rather than a Button; onCreate makes it clickable and underlines it so
     * it works as a link-style third action.
     */
    CustomGestaTextViewMedium thirdButton;

    String firstText;
    String secondText;
    String thirdText;

    ConfirmThreeActionDialogInterface listener;
    /**
     * Returned unchanged by every callback, so one listener can serve several dialogs.
     */
    int requestCode;

    public ConfirmThreeActionDialog(Activity activity, String message, int requestCode, ConfirmThreeActionDialogInterface listener) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_three_action_confirm);
        // The back key does not close this dialog; within this class, only the three actions
        // dismiss it.
        setCancelable(false);

        firstButton = findViewById(R.id.btn_confirm_action_1);
        secondButton = findViewById(R.id.btn_confirm_action_2);
        thirdButton = findViewById(R.id.txt_confirm_action_3);

        thirdButton.setClickable(true);
        thirdButton.setEnabled(true);
        // OR-ing the underline flag into the current paint flags keeps any flags that are already
        // set.
        thirdButton.setPaintFlags(thirdButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if(firstText != null && firstText.length() > 0){
            firstButton.setText(firstText);
        }
        if(secondText != null && secondText.length() > 0){
            secondButton.setText(secondText);
        }
        if(thirdText != null && thirdText.length() > 0){
            thirdButton.setText(thirdText);
        }

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFirstAction(requestCode);
                dismiss();
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSecondAction(requestCode);
                dismiss();
            }
        });

        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onThirdAction(requestCode);
                dismiss();
            }
        });
    }

    public void setFirstText(String msg){
        this.firstText = msg;
    }

    public void setSecondText(String msg){
        this.secondText = msg;
    }

    public void setThirdText(String msg){
        this.thirdText = msg;
    }

    public interface ConfirmThreeActionDialogInterface {
        void onFirstAction(int requestCode);
        void onSecondAction(int requestCode);
        void onThirdAction(int requestCode);
    }
}
