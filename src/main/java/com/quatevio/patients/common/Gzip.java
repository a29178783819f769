/*
 * Writes gzip data to files and reads zlib-compressed text out of a JSON response. compressFile
 * streams one file into a GZIPOutputStream on another path. saveCompressedToFile does the same
 * from a string into the app's private file storage. decompressString base64-decodes the
 * "questions" field and inflates it. The writers remove their partial output and wrap any
 * IOException in a RuntimeException. saveCompressedToFile needs ApplicationValues.appContext to be
 * set.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Gzip {

	/**
	 * Copies strFileName into strFileDest in 1 KB chunks. An IOException deletes strFileDest and
	 * is rethrown.
	 */
	public static void compressFile(String strFileDest, String strFileName) {
		try {
			FileInputStream in = new FileInputStream(strFileName);
			GZIPOutputStream out = new GZIPOutputStream(
					new FileOutputStream(strFileDest));
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			new File(strFileDest).delete();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the inflated bytes decoded as UTF-8. Malformed JSON throws JSONException.
	 * InflaterInputStream expects zlib-framed data, not a gzip header.
	 */
	public static String decompressString(String contents) throws IOException, JSONException {
		JSONObject responseObject = new JSONObject(contents);
		String questionsResponseValue = null;
		if (responseObject.has("questions"))
			questionsResponseValue = responseObject.getString("questions");
		else
			return "";
		String string = "";
		// A missing "questions" key returns "" before reaching Base64.decode.
		byte[] val = Base64.decode(questionsResponseValue, Base64.DEFAULT);
		// A decoded payload of 4 bytes or fewer returns "" without inflating. For example, 3
		// decoded bytes skip the stream entirely.
		if (val.length > 4) {
			InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(val));

			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int b = 0;
			while (b != -1) {
				b = in.read();
				if (b != -1)
					bo.write(b);
			}
			in.close();
			bo.close();
			string = new String(bo.toByteArray(), "UTF-8");

			return string;
		}
		return "";
	}

	public static void saveCompressedToFile(String strFileName, String content) {
		try {
			// getBytes() without an argument encodes the string with the platform default charset.
			InputStream in = new ByteArrayInputStream(content.getBytes());
			GZIPOutputStream out = new GZIPOutputStream(
					ApplicationValues.appContext.openFileOutput(strFileName,
							Context.MODE_PRIVATE));
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			ApplicationValues.appContext.deleteFile(strFileName);
			throw new RuntimeException(e);
		}
	}

}
