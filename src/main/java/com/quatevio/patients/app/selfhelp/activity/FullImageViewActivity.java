package com.quatevio.patients.app.selfhelp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows one image file of the device full screen, for FileHelpers' in-app viewer. A tap closes it.
 */
public class FullImageViewActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    public static Intent createIntent(Context context, String imagePath) {
        Intent intent = new Intent(context, FullImageViewActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        imageView.setImageURI(Uri.fromFile(new File(imagePath)));
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
    }
}
