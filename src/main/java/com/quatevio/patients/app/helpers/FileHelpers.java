/*
 * Maps remote URLs to local paths under the app directory, each named by an MD5 of the URL plus
 * the URL's extension, and checks, opens and media-scans those files. getFilePath, and
 * isDownloaded through it, strip a query string from the extension, while createImagePath also
 * creates the directory. openFile chooses between an external PDF viewer, the app's own
 * full-screen view and an external image viewer, sharing files through a FileProvider.
 */
package com.quatevio.patients.app.helpers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.selfhelp.activity.FullImageViewActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import java.io.File;

public class FileHelpers {


    /*
    Checks if file exists in the filesystem
     */

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /*
    Checks if file is downloaded and exists in the filesystem
     */

    public static boolean isDownloaded(String url) {
        // The check looks for the name built by getFilePath. A null url or a url with no dot
        // throws instead of returning false.
        String filePath = getFilePath(url);
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /*
    Creating file path for a particular remote file
     */

    public static String createImagePath(String url) {
        String imgFileName = MiscHelpers.md5(url);
        // Everything from the last dot onward is kept, including any query string. A url with no
        // dot makes substring(-1) throw before the try block is reached.
        String initialExtension = url.substring(url.lastIndexOf("."));

        String finalContentPath = FileUtils.appDirectory + "/" + imgFileName + initialExtension;
        try {
            File path = new File(FileUtils.appDirectory);
            // Creates the app directory and any missing parents, so a later write to the returned
            // path has a folder to land in.
            if (!path.exists()) path.mkdirs();
            return finalContentPath;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /*
    Creating file path for a particular remote file url
     */

    public static String getFilePath(String url) {

        String imgFileName = MiscHelpers.md5(url);
        String initialExtension = url.substring(url.lastIndexOf("."));
        // Example: for .../scan.jpg?v=2 the last dot gives .jpg?v=2, and cutting at the last ?
        // leaves .jpg. Without a ? the extension is kept whole.
        String finalExtension = (!TextUtils.isEmpty(initialExtension) && initialExtension.contains("?")) ? initialExtension.substring(0, initialExtension.lastIndexOf("?")) : initialExtension;


        String finalContentPath = FileUtils.appDirectory + "/" + imgFileName + finalExtension;
        return finalContentPath;
    }

    /*
     Opens file in device gallery
     */

    public static void openFile(String contentImagePath, Context context,boolean fullScreenView) {

        try {


            // Any path that contains .pdf, in any letter case, goes to an external PDF viewer.
            if (contentImagePath.toLowerCase().contains(".pdf")) {
                try{
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    File file = new File(contentImagePath);
                    // The authority must match a FileProvider declared as packageName.provider.
                    // The read-URI flag lets the receiving app open the file. Any exception here,
                    // such as there being no app that handles PDFs, shows a toast instead.
                    Uri imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(imageUri, "application/pdf");
                    context.startActivity(intent);
                }catch(Exception e){
                    Lg.logException(e);
                    Toast.makeText(context,"Unable open PDFs please use the image version or contact support for a copy as email", Toast.LENGTH_SHORT).show();

                }

            } else {

                // For video and image(including others) also
                if(fullScreenView){
                    // Full-screen mode opens the path in the app's own viewer instead of handing
                    // the file to another app.
                    context.startActivity(FullImageViewActivity.createIntent(context,contentImagePath));
                }else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        File file = new File(contentImagePath);
                        Uri imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(imageUri, "image/*");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures outside the inner tries, such as a null path or a failed start of
            // the full-screen activity.
            Lg.logException(e);
        }


    }

    /**
     * Asks the system to index the file in two ways: by a scan broadcast that only receivers
     * holding the app's local permission receive, and by a MediaScannerConnection scan whose
     * completion is only logged.
     */
    public static void scanMediaFile(String contentPath){
        try{
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(contentPath);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            ApplicationValues.appContext.sendBroadcast(mediaScanIntent, ApplicationValues.appContext.getString(R.string.local_private_permission));
            MediaScannerConnection.scanFile(ApplicationValues.appContext,
                    new String[] { contentPath }, null, new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Lg.logDebug("MediaScannerConnection","scan completed uri=> "+String.valueOf(uri));


                        }
                    });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
