/*
 * Lets the user attach one prescription (a camera photo, a picked image or a PDF), add
 * instructions, and go on to pick a delivery address. Tapping the add area opens an options menu
 * with a circular reveal. Each option starts the camera (request code 1) or a content picker
 * (codes 3 and 4). onActivityResult turns the result into a path and a generated file name, stores
 * both in the static prescriptionModel, shows a thumbnail and enables the continue button. The
 * delete icon undoes those view changes and disables continue again. Continue copies the
 * instructions into the model and opens the address selector or the address editor, depending on
 * whether any addresses are saved.
 */
package com.quatevio.patients.app.products.store.medicines;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomGestaEditTextMedium;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.squareup.picasso.Picasso;

import java.io.File;

public class UploadPrescriptionActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this instance; each onCreate replaces it with a fresh model, which
     * drops any earlier attachment.
     */
    public static PrescriptionModel prescriptionModel;
    private Toolbar toolbar;

    private RelativeLayout addPrescriptionLayout;
    private ImageView thumbnailView;
    private ImageView thumbnailDeleteView;
    private CustomGestaEditTextMedium prescriptionInfoEdit;
    private FrameLayout addressLayout;


    /**
     * Camera output target set by launchCamera and read back in onActivityResult for request code
     * 1.
     */
    static File captureFile;

    /**
     * Tells toggleMenuReveal which way to animate, so it must match the menu's real visibility;
     * onCreate sets both together.
     */
    static boolean menuHidden;
    /**
     * Blocks taps on the add area while set; toggleMenuReveal sets it, and it is cleared after the
     * animation starts or in onResume.
     */
    static boolean revealInProgress;
    FrameLayout menuLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_prescription);

        // Setup Toolbar
        setupToolbar();
        // Prescription Model
        prescriptionModel = new PrescriptionModel();

        // Info Edit Text
        prescriptionInfoEdit = findViewById(R.id.txt_prescription_info);
        // The field starts non-focusable so the keyboard does not open with the screen; the first
        // touch makes it focusable, and returning false lets the normal touch handling place the
        // cursor.
        prescriptionInfoEdit.setFocusable(false);
        prescriptionInfoEdit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                prescriptionInfoEdit.setFocusableInTouchMode(true);
                prescriptionInfoEdit.setFocusable(true);
                prescriptionInfoEdit.requestFocus();
                return false;
            }
        });

        // Address Layout
        addressLayout = (FrameLayout) findViewById(R.id.layout_goto_address);
        // Continue starts grey and disabled, and only a successful attachment in onActivityResult
        // enables it.
        addressLayout.setBackgroundColor(Color.parseColor("#cccccc"));
        addressLayout.setEnabled(false);
        addressLayout.setOnClickListener(continueClickListener);
        // Thumbnail View
        thumbnailView = (ImageView) findViewById(R.id.img_thumbnail);
        thumbnailDeleteView = (ImageView) findViewById(R.id.img_thumbnail_delete);
        thumbnailDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Only the path is cleared; the file name from the last pick stays in the model
                // until the next attachment overwrites it.
                prescriptionModel.setFilePath("");
                thumbnailView.setVisibility(View.GONE);
                thumbnailDeleteView.setVisibility(View.GONE);

                // show Add Prescription Layout
                addPrescriptionLayout.setVisibility(View.VISIBLE);

                // Disable Continue Button
                addressLayout.setEnabled(false);
                addressLayout.setBackgroundColor(Color.parseColor("#cccccc"));
            }
        });
        // Add Prescription Layout
        addPrescriptionLayout = (RelativeLayout) findViewById(R.id.layout_add_prescri);
        addPrescriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a menu toggle is underway, so a second tap cannot flip
                // menuHidden again in the middle.
                if (!revealInProgress) {
                    hideKeyboard();
                    toggleMenuReveal();
                }
            }
        });

        // Option Menu Layout

        menuLayout = (FrameLayout) findViewById(R.id.layout_menu);
        // Invisible together with menuHidden true, so the first toggle runs the opening animation.
        menuLayout.setVisibility(View.INVISIBLE);
        menuHidden = true;

        setupUploadOptions();

    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.uploadPrescriptiontoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.upload_prescription));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadPrescriptionActivity.this.onBackPressed();
            }
        });
    }

    public static void trackAttachEvent(String evenType, String element, String screenName) {
        Event event = new Event();
        event.setElement(element);
        event.setEventType(evenType);
        event.setInfo(screenName);
        event.setScreen("UploadPrescriptionActivity");
        EventReporterUtilities.postEventAsync(event);
    }

    /*
     * Setup Upload Options
     */
    private void setupUploadOptions() {
        ImageView photoOptionImageView = (ImageView) findViewById(R.id.ivPhoto);
        ImageView galleryOptionImageView = (ImageView) findViewById(R.id.ivGallery);
        ImageView pdfOptionImageView = (ImageView) findViewById(R.id.ivPdf);
        RelativeLayout photoOptionLayout = (RelativeLayout) findViewById(R.id.rel_uploadFromCamera);
        RelativeLayout galleryOptionLayout = (RelativeLayout) findViewById(R.id.rel_uploadFromGallery);
        RelativeLayout pdfOptionLayout = (RelativeLayout) findViewById(R.id.rel_uploadFromFiles);

        // Only the three icons get the dimming feedback; clicks are handled by their parent
        // layouts below.
        applyTouchFeedback(new ImageView[]{photoOptionImageView, galleryOptionImageView, pdfOptionImageView});

        // All three layouts share one listener, which picks the action from the clicked view's id.
        photoOptionLayout.setOnClickListener(uploadOptionsListener);
        galleryOptionLayout.setOnClickListener(uploadOptionsListener);
        pdfOptionLayout.setOnClickListener(uploadOptionsListener);
    }

    View.OnClickListener uploadOptionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_camera:
                    trackAttachEvent("attachClicked", "bottomLeftCameraIcon", "UploadPrescriptionActivity");
                    hideKeyboard();
                    launchCamera();
                    break;
                case R.id.rel_uploadFromCamera:
                    trackAttachEvent("attachClicked", "topLeftCameraIcon", "UploadPrescriptionActivity");
                    // The camera starts before the menu closes, and the result comes back as
                    // request code 1.
                    launchCamera();
                    toggleMenuIfShown();
                    break;
                case R.id.rel_uploadFromGallery:
                    trackAttachEvent("attachClicked", "topRightGalleryIcon", "UploadPrescriptionActivity");
                    hideKeyboard();
                    toggleMenuIfShown();
                    Intent picturesPicker = new Intent();
                    picturesPicker.setType("*/*");
                    String[] mimeTypes = {"image/*", "application/pdf"};
                    picturesPicker.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    picturesPicker.setAction(Intent.ACTION_GET_CONTENT);
                    picturesPicker.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    // Request code 3 has no branch of its own in onActivityResult; like code 4, it
                    // resolves the returned URI to a path.
                    startActivityForResult(Intent.createChooser(picturesPicker, "Select Picture"), 3);
                    break;
                case R.id.rel_uploadFromFiles:
                    trackAttachEvent("attachClicked", "topRightGalleryIcon", "UploadPrescriptionActivity");
                    hideKeyboard();
                    toggleMenuIfShown();
                    Intent PdfIntent = new Intent();
                    PdfIntent.setType("application/pdf");
                    String[] pdf = {"application/pdf"};
                    PdfIntent.putExtra(Intent.EXTRA_MIME_TYPES, pdf);
                    PdfIntent.setAction(Intent.ACTION_GET_CONTENT);
                    PdfIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    // Request code 4, like any picked .pdf path, gets the fixed PDF logo instead
                    // of a Picasso thumbnail.
                    startActivityForResult(Intent.createChooser(PdfIntent, "Select PDF"), 4);
                    break;
                case R.id.rv_chat:
                    toggleMenuIfShown();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Returns quietly on a null path, a null view or a file that does not exist. After Picasso
     * starts loading, it focuses the instructions field so the user can type next, and any
     * exception is only printed.
     */
    private void loadThumbnail(String prescriptionFilePath, ImageView thumbnailImageView) {
        if (prescriptionFilePath == null) {
            return;
        }
        if (thumbnailImageView == null) {
            return;
        }
        try {
            File prescriptionfile = new File(prescriptionFilePath);
            if (!prescriptionfile.exists()) {
                return;
            }
            Picasso.get().load(prescriptionfile).into(thumbnailImageView);
            prescriptionInfoEdit.setFocusableInTouchMode(true);
            prescriptionInfoEdit.setFocusable(true);
            prescriptionInfoEdit.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /*
     * @param imageViewList image views to apply touch feedback
     */
    public void applyTouchFeedback(ImageView[] imageViewList) {
        // Dims a pressed icon to 60% opacity on ACTION_DOWN and restores full opacity on
        // ACTION_UP. Returning false leaves the event unconsumed, so the view still handles it
        // normally.
        for (int i = 0; i < imageViewList.length; i++) {
            imageViewList[i].setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN: {
                                    v.setAlpha((float) 0.6);
                                    v.invalidate();
                                    break;
                                }
                                case MotionEvent.ACTION_UP: {
                                    v.setAlpha((float) 1);
                                    v.invalidate();
                                    break;
                                }
                            }
                            return false;
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // toggleMenuReveal leaves the flag set on the pre-Lollipop path, so returning to this
        // screen, for example from the camera or a picker, is where it gets cleared.
        revealInProgress = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so any earlier attachment and the button
        // state stay as they were.
        if (resultCode == RESULT_OK) {
            String imagePath = null;
            String currentFileName = null;
            FileUtils.createAppDirectories();
            if (requestCode == 1) {
                // For patient id 17 this gives PAT17_<timestamp>.jpg, and the photo is copied into
                // the app directory under that name.
                currentFileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
                imagePath = FileUtils.appDirectory + "/" + currentFileName;
                File imageFile = new File(imagePath);
                // If the static target was lost, it is rebuilt from the same temp path that
                // launchCamera wrote to.
                if (captureFile == null) {
                    captureFile = new File(FileUtils.tempImagePath);
                }
                // A failed copy nulls both values, so the update block below is skipped and the
                // screen stays unchanged.
                if (FileUtils.copyFile(captureFile, imageFile, true)) {

                } else {
                    imagePath = null;
                    currentFileName = null;
                }
            } else {
                // Every code other than 1 is read from the returned URI; if resolving the path
                // throws, imagePath stays null and nothing is attached.
                Uri chosenImageUri = data.getData();
                try {
                    imagePath = FileUtils.getPathFromUri(getApplicationContext(), chosenImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imagePath != null) {
                    // Matches ".pdf" anywhere in the lower-cased path, so /x/Report.PDF gets a
                    // .pdf name. The stored path still points at the picked file, not at a copy.
                    if (imagePath.toLowerCase().contains(".pdf")) {
                        currentFileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".pdf";
                    } else {
                        currentFileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
                    }
                }
            }
            // Both values are needed, because the model keeps the path and the generated name as a
            // pair.
            if (imagePath != null && currentFileName != null) {
                // Set Prescription Data.
                prescriptionModel.setFilePath(imagePath);
                prescriptionModel.setFileName(currentFileName);

                // Set Thumbnail Image
                if(requestCode != 4 && !currentFileName.endsWith(".pdf")) {
                    loadThumbnail(imagePath, thumbnailView);
                } else {
                    thumbnailView.setImageDrawable(getResources().getDrawable(R.drawable.pdf_logo));
                }

                // Hide Add Prescription Layout
                addPrescriptionLayout.setVisibility(View.GONE);

                // Show Thumbnail View
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailDeleteView.setVisibility(View.VISIBLE);

                // Allow Address Continue Button CLick
                addressLayout.setBackgroundColor(getResources().getColor(R.color.quatevio_green));
                // Enabling the button here, after a file is attached, is what lets
                // continueClickListener run.
                addressLayout.setEnabled(true);
            }
        }
    }

    /**
     * Relies on the menuLayout assigned in onCreate, so it must not run before that.
     */
    public void toggleMenuReveal() {
        // Set first, so the add-area click handler ignores taps until this method clears the flag
        // again.
        revealInProgress = true;
        // get the center for the clipping circle
        int centerX = (menuLayout.getLeft() + menuLayout.getRight());
        // The reveal center uses the sum of the left and right edges as x and the top edge as y.
        int centerY = menuLayout.getTop();

        // get the final radius for the clipping circle
        int finalRadius = Math.max(menuLayout.getWidth(), menuLayout.getHeight());

        // Below Lollipop there is no circular reveal, so the menu is just shown or hidden at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (menuHidden) {
                menuLayout.setFocusable(true);
                menuLayout.setVisibility(View.VISIBLE);
                menuHidden = false;
            } else {
                menuLayout.setVisibility(View.INVISIBLE);
                menuHidden = true;
            }
        } else {
            Animator anim;
            if (menuHidden) {
                menuLayout.setFocusable(true);
                anim = ViewAnimationUtils.createCircularReveal(menuLayout, centerX, centerY, 0, finalRadius);
                menuLayout.setVisibility(View.VISIBLE);
                anim.start();
                menuHidden = false;
                // Cleared right after start, not when the animation ends, so the guard only covers
                // the time this method takes to run.
                revealInProgress = false;
            } else {

                anim = ViewAnimationUtils.createCircularReveal(menuLayout, centerX, centerY, finalRadius, 0);
                // The menu stays visible while the circle shrinks and is hidden only at the end.
                // Checking menuHidden again keeps it visible if it was reopened before the
                // animation finished.
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (menuHidden) {
                            menuLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                anim.start();
                // Flipped as soon as the animation starts, so a toggle that follows straight away
                // will try to reveal again.
                menuHidden = true;
                revealInProgress = false;
            }

        }
    }

    public void toggleMenuIfShown() {
        // isShown is false while the menu is INVISIBLE, so this only closes an open menu and never
        // opens it.
        if (menuLayout.isShown()) {
            toggleMenuReveal();
        }
    }

    private void launchCamera() {
        FileUtils.createAppDirectories();
        captureFile = new File(FileUtils.tempImagePath);
        // Deletes any leftover temp image, so a file from an earlier capture is not copied as this
        // one if the camera writes nothing.
        if (captureFile.exists()) {
            captureFile.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        intent.putExtra("android.intent.extra.videoQuality", 0);
        // The camera app is asked to write straight to captureFile, and onActivityResult copies it
        // from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        startActivityForResult(intent, 1);

    }

    /**
     * Click Listener For Address Continue Button.
     */
    View.OnClickListener continueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The instructions are read at continue time, so edits made after attaching a file are
            // kept.
            prescriptionModel.setInstructions(prescriptionInfoEdit.getText().toString());

            try {
                // With at least one saved address the selector opens; otherwise the address editor
                // opens in "Add" mode. Both carry ACTION_CONFIRM_MEDICINE and the current patient
                // id.
                if (AddressDatabaseManager.getInstance().getAllAddress().size() > 0) {
                    Utilities.openAddressSelectorWithAction(UploadPrescriptionActivity.this, "", "ACTION_CONFIRM_MEDICINE", ApplicationValues.currentPatient.getId());
                } else {
                    Utilities.openEditAddressWithAction(UploadPrescriptionActivity.this, "Add", null, -1, "", "", "otc", "ACTION_CONFIRM_MEDICINE", ApplicationValues.currentPatient.getId());
                }
            } catch (Exception e) {
                Lg.logException(e);
                // Any failure while reading addresses falls back to the selector, so the user can
                // still go on.
                Utilities.openAddressSelectorWithAction(UploadPrescriptionActivity.this, "", "ACTION_CONFIRM_MEDICINE", ApplicationValues.currentPatient.getId());
            }

        }
    };
}
