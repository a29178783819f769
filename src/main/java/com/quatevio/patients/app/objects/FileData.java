/*
 * Describes a stored or uploaded file: its names, size, location, type, owner, bucket, patient and
 * upload flag, with a Gson name on each field for automatic mapping. populateFromJson and toJson
 * give a separate hand-written round trip through org.json with their own key list. That list
 * reads fileSize rather than the Gson name file_size, and neither method touches filePath or
 * compressedFileSize. populateFromJson also fills a missing patient id from the app's current
 * patient, so it depends on that shared state.
 */
package com.quatevio.patients.app.objects;

import com.quatevio.patients.common.ApplicationValues;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class FileData {
    @SerializedName("fileName")
    String fileName;

    @SerializedName("file_size")
    String fileSize;

    @SerializedName("filepath")
    private String filePath;

    @SerializedName("fileLocation")
    String fileLocation;

    @SerializedName("fileType")
    String fileType;

    @SerializedName("user")
    String user;

    @SerializedName("domain")
    String domain;

    @SerializedName("mimeType")
    String mimeType;

    @SerializedName("nameOfTheBucket")
    String bucketName;

    @SerializedName("patientId")
    String patientId;

    @SerializedName("userFilename")
    String userFilename;

    /**
     * False until set; populateFromJson never reads it, so parsing leaves it unchanged.
     */
    @SerializedName("uploadStatus")
    boolean uploadStatus = false;

    @SerializedName("thumbnailFileLocation")
    String thumbnailFileLocation;

    @SerializedName("compressedFileLocation")
    String compressedFileLocation;

    @SerializedName("compressed_file_size")
    int compressedFileSize;

    @SerializedName("source")
    String source;

    public enum FileType {
        @SerializedName("IMAGE")
        IMAGE,
        @SerializedName("PDF")
        PDF,
        @SerializedName("OTHERS")
        OTHERS
    }

    /**
     * json must not be null, because a NullPointerException from replace is not caught; only a
     * JSONException leads to false.
     */
    public boolean populateFromJson(String json) {
        try {
            // Strips doubled backslashes and then turns each \" into a plain quote, so text
            // escaped for embedding in another string still parses: {\"fileType\":\"PDF\"} becomes
            // {"fileType":"PDF"}.
            json = json.replace("\\\\", "");
            json = json.replace("\\\"", "\"");
            JSONObject jobj = new JSONObject(json);
            fileType = jobj.optString("fileType");
            fileLocation = jobj.optString("fileLocation");
            mimeType = jobj.optString("mimeType");
            userFilename = jobj.optString("userFilename");
            bucketName = jobj.optString("nameOfTheBucket");
            compressedFileLocation = jobj.optString("compressedFileLocation");
            thumbnailFileLocation = jobj.optString("thumbnailFileLocation");
            patientId = jobj.optString("patientId");
            user = jobj.optString("user");
            domain = jobj.optString("domain");
            source = jobj.optString("source");
            fileSize = jobj.optString("fileSize");
            fileName = jobj.optString("fileName");
            // optString gives an empty string for an absent key, so fileName is never null here.
            // The file_name key is tried whenever fileName is absent or empty.
            if (fileName != null && fileName.equalsIgnoreCase("")) {
                fileName = jobj.optString("file_name");
            }
            // A patient id that is absent, empty or NA in any letter case is replaced by the
            // current patient's id. This throws if ApplicationValues.currentPatient is null.
            if (patientId == null || (patientId != null && (patientId.equalsIgnoreCase("") || patientId.equalsIgnoreCase("NA")))) {
                patientId = ApplicationValues.currentPatient.getPatId();
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Null fields are left out, because org.json drops a key whose value is null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileType", fileType);
            jsonObject.put("fileLocation", fileLocation);
            jsonObject.put("mimeType", mimeType);
            jsonObject.put("userFilename", userFilename);
            jsonObject.put("nameOfTheBucket", bucketName);
            jsonObject.put("compressedFileLocation", compressedFileLocation);
            jsonObject.put("thumbnailFileLocation", thumbnailFileLocation);
            jsonObject.put("patientId", patientId);
            jsonObject.put("user", user);
            jsonObject.put("domain", domain);
            jsonObject.put("source", source);
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("fileName", fileName);
            // The name goes under both fileName and file_name, the two keys populateFromJson
            // accepts.
            jsonObject.put("file_name", fileName);
            jsonObject.put("uploadStatus", uploadStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPatientId() {
        return patientId;
    }
    public String getSource()
    {
        return source;
    }

    public boolean isUploadStatus() {
        return uploadStatus;
    }

    public String getUserFilename() {
        return userFilename;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setCompressedFileSize(int compressedFileSize) {
        this.compressedFileSize = compressedFileSize;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUploadStatus(boolean uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserFilename(String userFilename) {
        this.userFilename = userFilename;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
