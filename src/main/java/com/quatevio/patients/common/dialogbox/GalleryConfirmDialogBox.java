package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.FileUploadGallery;

/**
 * Shows a picture picked from the gallery before it goes into the chat: Send stores its message
 * and uploads it, Cancel drops it.
 */
public class GalleryConfirmDialogBox extends Dialog {

    private final String fileName;
    private final String filePath;
    private final Consultation consultation;
    private final Message message;

    public GalleryConfirmDialogBox(Activity activity, String fileName, String filePath, Consultation consultation, Message message) {
        super(activity);
        this.fileName = fileName;
        this.filePath = filePath;
        this.consultation = consultation;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView preview = new ImageView(getContext());
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(BitmapFactory.decodeFile(filePath));
        Button send = new Button(getContext());
        send.setText("Send");
        send.setOnClickListener(v -> {
            Message stored = MessageDatabaseManager.getInstance().addMessage("GalleryConfirmDialogBox", message);
            new FileUploadGallery(fileName, filePath, filePath, true, stored, consultation).execute();
            dismiss();
        });
        Button cancel = new Button(getContext());
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(preview);
        content.addView(send);
        content.addView(cancel);
        setContentView(content);
    }
}
