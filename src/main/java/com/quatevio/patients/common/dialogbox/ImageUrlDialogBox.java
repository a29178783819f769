package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.HomeScreenActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.logging.SharedPrefApp;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * ImageUrlDialogBox is used for the PROMOTIONAL AD: it shows the cached promo image if present,
 *                      otherwise it loads the image from the given URL.
 */

public class ImageUrlDialogBox extends Dialog implements View.OnClickListener {
    private ImageButton cancelButton;
    private Activity activity;
    private String imageUrl = "";
    private ImageView imageView;

    /**
     * The image is chosen in onCreate, so imageUrl only matters if the cached promo file is absent
     * when the dialog is first shown.
     */
    public ImageUrlDialogBox(Activity a, String imageUrl) {
        super(a);
        this.activity = a;
        this.imageUrl = imageUrl;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imageurl_dialog_box);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imageView = (ImageView) findViewById(R.id.img);
        cancelButton = (ImageButton) findViewById(R.id.img_cancel);

        // The cached file at FileUtils.imagePromoPath wins over the URL. If the file exists but
        // BitmapFactory cannot decode it, decodeFile returns null and the URL is not tried.
        File f = new File(FileUtils.imagePromoPath);
        if (f.exists()) {
            Bitmap bmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            imageView.setImageBitmap(bmap);

        } else {
            Picasso.get().load(imageUrl).into(imageView);
        }
        cancelButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only img_cancel is wired to this listener here. Both branches clear the promo state and
        // report the event, but only cancel dismisses the dialog.
        switch (v.getId()) {

            case R.id.img_cancel:
                // Clears the shared static bitmap, so HomeScreenActivity no longer holds this
                // image.
                HomeScreenActivity.promoBitmap = null;
                // Reset the stored promo dialog URL
                SharedPrefApp.saveString(getContext(), "promoDialogUrl", "NA");
                EventReporterUtilities.reportEvent("promoDialogUrl", "promo", imageUrl, "HomeScreenActivity");
                dismiss();
                break;

            default:
                HomeScreenActivity.promoBitmap = null;
                SharedPrefApp.saveString(getContext(), "promoDialogUrl", "NA");
                EventReporterUtilities.reportEvent("promoDialogUrl", "promo", imageUrl, "HomeScreenActivity");
                break;
        }
    }
}
