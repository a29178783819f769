/*
 * Holds one doctor's profile texts and converts them to and from a JSONObject with the keys name,
 * imageUrl, qualification, experience and hospital. Both conversions catch any Throwable and
 * return a partly filled result instead of failing.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class DoctorItem {
	String name;
	String imageUrl;
	String qualification;
	String experience;
	String hospital;

	/**
	 * The url argument is stored as imageUrl, which is the field serialized under the "imageUrl"
	 * key.
	 */
	public DoctorItem(String name, String url, String qualification, String experience, String hospital) {
		this.name = name;
		this.imageUrl = url;
		this.qualification = qualification;
		this.experience = experience;
		this.hospital = hospital;
	}

	/**
	 * Null fields are left out because put with a null value removes the key. A null model throws
	 * on its first getter inside the try, so the result is an empty JSONObject.
	 */
	public static JSONObject getJSONObjectFromModel(DoctorItem model) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", model.getName());
			jsonObject.put("imageUrl", model.getImageUrl());
			jsonObject.put("qualification", model.getQualification());
			jsonObject.put("experience", model.getExperience());
			jsonObject.put("hospital", model.getHospital());
		}catch (Throwable t){

		}
		return jsonObject;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	/**
	 * Keys are optional, and a missing one leaves its field null. If a getString call fails, the
	 * fields set before it, starting with imageUrl, are kept. A null jsonObject gives an empty
	 * DoctorItem.
	 */
	public static DoctorItem getModelFromJson(JSONObject jsonObject){
		DoctorItem model = new DoctorItem();
		try {
			if(jsonObject.has("imageUrl")){
				model.setImageUrl(jsonObject.getString("imageUrl"));
			}

			if(jsonObject.has("name")){
				model.setName(jsonObject.getString("name"));
			}

			if(jsonObject.has("qualification")){
				model.setQualification(jsonObject.getString("qualification"));
			}

			if(jsonObject.has("experience")){
				model.setExperience(jsonObject.getString("experience"));
			}

			if(jsonObject.has("hospital")){
				model.setHospital(jsonObject.getString("hospital"));
			}
		}catch (Throwable t){

		}
		return model;
	}

	public DoctorItem(){}
}
