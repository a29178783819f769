/*
 * Handles local file work: resolving content, file and document Uris to filesystem paths, copying
 * streams and files, guessing MIME types, and shrinking images. copyFile feeds compressImage,
 * which either uses the Compressor library or falls back to resizeAndCompress, which relies on
 * decodeSampledBitmap for a downsampled, EXIF-rotated bitmap. The compressor choice, resizer
 * choice and size ranges come from ApplicationValues.remoteConfig. Local paths sit under
 * appDirectory, which is computed once at class load from ApplicationValues.applicationContext, so
 * that context must be set before this class is first touched. syncFile2 hands an existing local
 * file to S3Utilities for upload.
 */
package com.quatevio.patients;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Bitmaps;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import id.zelory.compressor.Compressor;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtils {
    /**
     * Prefix for log tags; some calls append the method name to it.
     */
    private static String TAG = "FileUtils";
    public static String appDirectory = (ApplicationValues.applicationContext.getExternalFilesDir(null) + "/QuateVio");
    public static String imagePromoPath = (appDirectory + "/imagePromo.jpg");
    public static String promoDialogImagePath = (appDirectory + "/promoDialog.jpg");
    /**
     * Lives in the temp subfolder, which exists only after createAppDirectories has run.
     */
    public static String tempImagePath = (appDirectory + "/temp/t_file.jpg");

    /**
     * Returns whatever S3Utilities.requestUploadUrl gives for the "download" mode with the
     * message's file name and patient id, or null when the message's content meta does not parse
     * into a FileData.
     */
    public static String downloadFileForMessage(Message message, Context context) {
        FileData fileData = new FileData();
        if (fileData.populateFromJson(message.getContentMeta())) {
            return S3Utilities.requestUploadUrl("download", fileData.getFileName(), message.getPatientId(), context, "");
        }
        return null;
    }

    /**
     * The ratio picked from the file's byte length is passed to Compressor as its quality; on any
     * exception the original file is returned, so callers always get a usable File.
     */
    public static File compressFile(File file) {
        try {
            int resizeRatio = getResizeRatio(file.length());
            return new Compressor(ApplicationValues.applicationContext).setQuality(resizeRatio).compressToFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
            return file;
        }
    }

    /**
     * Copies in 1 KB chunks; both streams are closed when read returns -1 or an IOException
     * occurs, and then a partially written file is deleted and the exception is rethrown.
     */
    public static void writeStreamToFile(InputStream inputStream, File file) throws IOException {
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    inputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(inputStream);
            if (fileOutputStream != null) {
                closeQuietly(fileOutputStream);
                file.delete();
            }
            throw e;
        }
    }

    /**
     * Swallows close failures so they cannot replace the IOException that writeStreamToFile
     * rethrows.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false if the source is missing or any exception occurs; otherwise true, even though
     * the destination check at the end only logs.
     */
    public static boolean copyFile(File source, File destination, boolean resize) {
        try {
            if (!source.exists()) {
                Lg.logWarning(TAG + "copyFile", "in does not exist");
                return false;
            }
            InputStream fileInputStream = new FileInputStream(source);
            OutputStream fileOutputStream = new FileOutputStream(destination);
            try {
                if (resize) {
                    // A second stream is opened because the OutOfMemoryError fallback below still
                    // needs fileInputStream positioned at the start of the file.
                    InputStream compressInputStream = new FileInputStream(source);
                    try {
                        compressImage(compressInputStream, fileOutputStream, source);
                    } catch (OutOfMemoryError e) {
                        Lg.logException(e);
                        copyStream(fileInputStream, fileOutputStream);
                    } finally {
                        compressInputStream.close();
                    }
                } else {
                    copyStream(fileInputStream, fileOutputStream);
                    Lg.logWarning(TAG, "HQ image");
                }
                fileOutputStream.flush();
            } finally {
                fileInputStream.close();
                fileOutputStream.close();
            }
            Lg.logWarning("RESIZE", "InputFile size:" + (source.length() % 1024) + " Output FileSize: " + (destination.length() % 1024));
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
        if (destination.exists()) {
            Lg.logError(TAG + "copyFile", "out exists");
        } else {
            Lg.logWarning(TAG + "copyFile", "out doesnot exist");
        }
        return true;
    }

    /**
     * Copies in 1 KB chunks until read returns -1; it neither flushes nor closes, so the caller
     * owns both streams.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * mkdir creates only one level, so appDirectory must be made before its temp child; already
     * existing folders are not an error.
     */
    public static void createAppDirectories() {
        try {
            new File(appDirectory).mkdir();
            new File(appDirectory + "/temp").mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks the resize ratio of the configured size range that contains the length; 50 otherwise.
    private static int getResizeRatio(long length) {
        // Ranges are checked in order and the first match wins; both bounds are exclusive, so with
        // a range of start "0", end "1048576" and ratio "80", a length of 500000 gives 80 while a
        // length of 0 or 1048576 gives 50. A missing key, bad number or malformed JSON lands in
        // the catch and also gives 50.
        try {
            String resizingOptions = ApplicationValues.remoteConfig.getString("image_resizing_options");
            JSONArray ranges = new JSONArray(resizingOptions);
            for (int index = 0; index < ranges.length(); index++) {
                JSONObject range = ranges.getJSONObject(index);
                int rangeStart = Integer.valueOf(range.getString("rangeStart"));
                if (length < Integer.valueOf(range.getString("rangeEnd")).intValue() && length > rangeStart) {
                    return Integer.valueOf(range.getString("resizeRatio")).intValue();
                }
            }
            return 50;
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
            return 50;
        }
    }

    /**
     * Fixed-width, zero-padded fields separated by underscores make the result usable in file
     * names and sort lexically in time order; GMT keeps it independent of the device time zone.
     */
    public static String getTimestamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String format = simpleDateFormat.format(new Date());
        return format;
    }

    /**
     * Calling equals on the constant means a Uri with no authority simply yields false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Reads the "_data" column of the first matching row; returns null when the query gives no
     * cursor or no rows, and the cursor is closed in every case. getColumnIndexOrThrow throws if
     * the provider lacks that column, and that exception reaches the caller.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * lastIndexOf returns -1 when there is no dot, so the whole string comes back: "photo.jpg"
     * gives "jpg", "README" gives "README". A null path is caught and gives "".
     */
    public static String getFileExtension(String path) {
        try {
            return path.substring(path.lastIndexOf(".") + 1, path.length());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A null url throws NullPointerException, since the replace calls run outside the try. The
     * extension is lowercased so "JPG" and "jpg" map alike, and an unknown extension yields null
     * from MimeTypeMap rather than "".
     */
    public static String getMimeTypeFromUrl(String url) {
        String cleanedUrl = url.replace(" ", "").replace("\\", "");
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(cleanedUrl);
        if (fileExtensionFromUrl == null) {
            return "";
        }
        try {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl.toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getMimeType(File file) {
        try {
            // getCanonicalPath can throw IOException, which, like any other failure here, returns
            // "".
            return getMimeTypeFromUrl(file.getCanonicalPath());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Plain content Uris are resolved through the "_data" column and file Uris by their path.
     * Document Uris are split by provider, and any other scheme or provider returns null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        } else if (isExternalStorageDocument(uri)) {
            // A document id such as "primary:DCIM/a.jpg" is split at the colon into volume and
            // relative path, giving the external storage folder plus "/DCIM/a.jpg". An id with no
            // colon throws ArrayIndexOutOfBoundsException.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        } else if (isDownloadsDocument(uri)) {
            // The downloads document id must parse as a long; a non-numeric id throws
            // NumberFormatException, which reaches the caller.
            return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
        } else {
            if (isMediaDocument(uri)) {
                // An id such as "image:42" selects the images table and queries the row whose _id
                // is 42.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                return getDataColumn(context, "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null, "_id=?", new String[]{split[1]});
            }
            return null;
        }
    }

    /**
     * Returns false on null input, no network, a missing local file, a failed upload or any
     * exception. Camera files are read from their stored location and all others from appDirectory
     * plus the file name.
     */
    public static boolean syncFile2(FileData fileData) {
        File file;
        Lg.logDebug(TAG, "syncFile()");
        if (fileData == null) {
            return false;
        }
        Context context = ApplicationValues.applicationContext;
        boolean isNetworkConnected = Utilities.isNetworkConnected(context);
        Lg.logWarning(TAG, "Internet Status:" + isNetworkConnected);
        if (!isNetworkConnected) {
            return false;
        }
        try {
            if (fileData.getSource().equalsIgnoreCase("camera")) {
                file = new File(fileData.getFileLocation());
            } else {
                file = new File(appDirectory + "/" + fileData.getFileName());
            }
            if (!file.exists()) {
                return false;
            } else if (!S3Utilities.uploadWithProgress(fileData.getPatientId(), file, fileData.getFileName().replace("NA", fileData.getPatientId()), context, false)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            new StringBuilder("Exception: ").append(e);
            return false;
        }
    }

    /**
     * Only the file path is decoded; inputStream is not read. The bitmap is written to
     * outputStream as JPEG at quality 60.
     */
    public static void resizeAndCompress(InputStream inputStream, OutputStream outputStream, File file) {
        file.getPath();
        Bitmap bitmap = decodeSampledBitmap(file.getPath(), null, 1200.0f, 1600.0f, false);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A zero dimension skips scaling and writes nothing to outputStream.
        if (!(width == 0 || height == 0)) {
            // Dividing both sides by the smaller ratio puts one side exactly on its target and the
            // other at or above it: 2400x2400 gives ratios 2 and 1.5, so min is 1.5 and the result
            // is 1600x1600.
            float min = Math.min(((float) width) / 1200.0f, ((float) height) / 1600.0f);
            Bitmap resized;
            if (ApplicationValues.remoteConfig.getBoolean("USE_IMAGE_RESIZER_V90")) {
                resized = Bitmaps.scaleToFit(bitmap, 1200, 1600);
            } else {
                resized = Bitmaps.createScaledBitmap(bitmap, (int) (((float) width) / min), (int) (((float) height) / min), true);
            }
            // The original is recycled only when a new bitmap was made, so the bitmap being
            // compressed is never recycled.
            if (resized != bitmap) {
                bitmap.recycle();
            }
            resized.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        }
    }

    public static void compressImage(InputStream inputStream, OutputStream outputStream, File file) {
        // When the library path throws any Exception it falls back to resizeAndCompress; an
        // OutOfMemoryError is not caught here and propagates to the caller.
        if (ApplicationValues.remoteConfig.getBoolean("USE_IMAGE_RESIZER_V90_LIBRARY")) {
            try {
                new Compressor(ApplicationValues.applicationContext).setQuality(75).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToBitmap(file).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (Exception e) {
                Lg.logException(e);
                resizeAndCompress(inputStream, outputStream, file);
            }
        } else {
            resizeAndCompress(inputStream, outputStream, file);
        }
    }

    // Decodes a downsampled bitmap from a path or uri and rotates it by its EXIF orientation.
    public static Bitmap decodeSampledBitmap(String path, Uri uri, float targetWidth, float targetHeight, boolean useLargerRatio) {
        // Two-pass decode: the first pass with inJustDecodeBounds reads only the dimensions, which
        // set inSampleSize for the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int sampleSize = 1;
        Bitmap bitmap = null;
        // A path is preferred because it serves both decoding and EXIF reading; otherwise the uri
        // is opened as a file descriptor.
        if (path == null && uri != null && uri.getScheme() != null) {
            if (uri.getScheme().contains("file")) {
                path = uri.getPath();
            } else {
                try {
                    path = getPathFromUri(ApplicationValues.applicationContext, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileDescriptor fileDescriptor = null;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        } else if (uri != null) {
            try {
                parcelFileDescriptor = ApplicationValues.applicationContext.getContentResolver().openFileDescriptor(uri, "r");
                fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            } catch (Exception e) {
                // Failing to open the uri returns null immediately, before any bitmap is decoded.
                return null;
            }
        }
        float outWidth = (float) options.outWidth;
        float outHeight = (float) options.outHeight;
        float widthRatio = outWidth / targetWidth;
        float heightRatio = outHeight / targetHeight;
        float ratio;
        // The larger ratio keeps the result within the target box, the smaller one keeps it at
        // least as large: 4000x3000 against 1200x1600 gives ratios of about 3.33 and 1.875, so
        // sampleSize is 3 with the larger ratio and 1 with the smaller.
        if (useLargerRatio) {
            ratio = Math.max(widthRatio, heightRatio);
        } else {
            ratio = Math.min(widthRatio, heightRatio);
        }
        if (ratio >= 1.0f) {
            // Truncated to an int; a ratio under 1 leaves sampleSize at 1, so images are never
            // upscaled here. The decoder may round the value down to a power of two.
            sampleSize = (int) ratio;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // inPurgeable is set only below Lollipop.
        options.inPurgeable = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        String exifPath;
        if (path != null) {
            exifPath = path;
        } else if (uri != null) {
            String uriPath = null;
            try {
                uriPath = getPathFromUri(ApplicationValues.applicationContext, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            exifPath = uriPath;
        } else {
            exifPath = null;
        }
        Matrix matrix = null;
        if (exifPath != null) {
            try {
                // Only the 90, 180 and 270 rotations add a rotation. Normal, flipped or unknown
                // orientations leave an identity matrix, and an EXIF read failure leaves the
                // matrix null.
                int orientation = new ExifInterface(exifPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180.0f);
                } else if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270.0f);
                    }
                } else {
                    matrix.postRotate(90.0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (path != null) {
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    Bitmap rotated = Bitmaps.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // The unrotated bitmap is recycled only when a new one was returned, so the
                    // returned bitmap is never a recycled one.
                    if (rotated != bitmap) {
                        bitmap.recycle();
                        bitmap = rotated;
                    }
                }
            } catch (Exception e) {
                try {
                    // If the first decode threw before assigning, the file is decoded once more; a
                    // bitmap already decoded is only rotated again.
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(path, options);
                    }
                    if (bitmap != null) {
                        Bitmap rotated = Bitmaps.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        if (rotated != bitmap) {
                            bitmap.recycle();
                            bitmap = rotated;
                        }
                    }
                } catch (Exception retryException) {
                    e.printStackTrace();
                }
            }
        } else if (uri != null) {
            try {
                // Reuses the descriptor opened in the bounds pass; it is closed in the finally
                // block once this decode is done.
                Bitmap decoded = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                bitmap = decoded;
                if (decoded != null) {
                    bitmap = Bitmaps.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                    if (bitmap != decoded) {
                        decoded.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    parcelFileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when neither a path nor a uri is available or when decoding fails.
        return bitmap;
    }
}
