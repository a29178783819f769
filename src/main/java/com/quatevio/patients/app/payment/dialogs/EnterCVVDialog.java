/*
 * A dialog that collects a CVV for a stored PayU card and hands it to the listener. onCreate fills
 * the card row from storedCard, focuses the CVV field and asks for the keyboard. A watcher enables
 * the proceed button by text length alone, while the click checks both length and digits before
 * calling the listener and dismissing; otherwise it shows a toast.
 */
package com.quatevio.patients.app.payment.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.MyPayUutils;
import com.quatevio.patients.databinding.LayoutDialogEnterCvvBinding;
import com.payu.india.Model.StoredCard;

public class EnterCVVDialog extends Dialog {


    LayoutDialogEnterCvvBinding binding;
    Context context;
    private EnterCVVDialogInterface listener;
    /**
     * Only its f() value, shown as the card text, and its a() value, passed to the icon lookup,
     * are read.
     */
    private StoredCard storedCard;

    public interface EnterCVVDialogInterface {
       void onCvvEntered(String cvv);
    }

    public EnterCVVDialog(Context context, EnterCVVDialogInterface listener, StoredCard storedCard) {
        super(context, R.style.paper_dialog);
        this.context = context;
        this.listener = listener;
        this.storedCard = storedCard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_dialog_enter_cvv, null, false);
        this.setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        binding.selectedCard.setText(storedCard.f());
        Drawable cardDrawable = MyPayUutils.getCardDrawable(storedCard.a(), context);
        // Without a drawable the card text is shown with no left icon.
        if (cardDrawable != null) {
            binding.selectedCard.setCompoundDrawablesWithIntrinsicBounds(cardDrawable, null, null, null);
        }

        binding.proceedToPaySavedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cvv = binding.enterCvv.getText().toString();
                // Only a string of three or four digits is accepted.
                if ((cvv.length() == 3 || cvv.length() == 4) && TextUtils.isDigitsOnly(cvv)) {
                     // The listener is called without a null check, so the constructor needs a
                     // non-null one; it runs before the dialog closes.
                     listener.onCvvEntered(cvv);
                     dismiss();
                } else {
                    Toast.makeText(context, "Please enter a valid CVV", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.imgDialogEnterCvvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Focus goes to the CVV field at once; imm is checked because getSystemService can return
        // null.
        binding.enterCvv.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.enterCvv, InputMethodManager.SHOW_IMPLICIT);
        }

        // Nothing else sets the button's enabled state, so until the first edit it keeps the
        // layout's state; non-digit input of valid length is caught by the click check.
        binding.enterCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only while the text is three or four characters long.
                binding.proceedToPaySavedCard.setEnabled(s.length() == 3 || s.length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
