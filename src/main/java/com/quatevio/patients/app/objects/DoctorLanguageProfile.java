/*
 * Stores one doctor's profile for one language as a row in the ORMLite table
 * table_doctor_language. The profile is kept as a raw JSON string, which getExperience parses
 * again on each call.
 */
package com.quatevio.patients.app.objects;

import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

@DatabaseTable(tableName = "table_doctor_language")
@Deprecated
public class DoctorLanguageProfile {
	/**
	 * Generated primary key, separate from the string id taken from the JSON record id.
	 */
	@DatabaseField(generatedId = true)
	int id1;

	@DatabaseField
	String id;

	@DatabaseField
	String language;

	@DatabaseField
	String doctorProfile;

	/**
	 * If parsing fails, the error is logged and an empty string is returned instead of an
	 * exception.
	 */
	public String getExperience() {
		try {
			JSONObject profileObject = new JSONObject(doctorProfile);
			return profileObject.optString(Utilities.experienceKey);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
		return "";
	}

	/**
	 * optString turns an absent key into an empty string, not null.
	 */
	public void jsonPopulateDoctor(JSONObject object) {
		this.id = object.optString(Utilities.recordIdKey);
		this.language = object.optString(Utilities.languageKey);
		this.doctorProfile = object.optString(Utilities.doctorProfileKey);
	}

	public DoctorLanguageProfile() {
	}

	public DoctorLanguageProfile(String id, String language, String doctorProfile) {
		super();
		this.id = id;
		this.language = language;
		this.doctorProfile = doctorProfile;
	}

	public String getDoctorProfile() {
		return doctorProfile;
	}

	public String getId() {
		return id;
	}

	public String getLanguage() {
		return language;
	}

	public void setDoctorProfile(String doctorProfile) {
		this.doctorProfile = doctorProfile;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

}
