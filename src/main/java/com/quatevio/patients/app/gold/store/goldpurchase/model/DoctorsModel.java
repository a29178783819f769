/*
 * Pairs a title with a list of DoctorItem and serializes them as "title" plus a "doctorsList" JSON
 * array. Each element is converted by DoctorItem's own static methods.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorsModel {
	String title;
	ArrayList<DoctorItem> doctorsList;

	public DoctorsModel(String title, ArrayList<DoctorItem> doctorsList){
		this.title = title;
		this.doctorsList = doctorsList;
	}

	/**
	 * title is put before the loop, so a null doctorsList throws there, the exception is caught,
	 * and the result holds only the title.
	 */
	public static JSONObject getJSONObjectFromModel(DoctorsModel model) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("title",model.getTitle());

			JSONArray doctorsListJsonArray= new JSONArray();
			for(DoctorItem data : model.getDoctorsList()){
				doctorsListJsonArray.put(DoctorItem.getJSONObjectFromModel(data));
			}
			jsonObject.put("doctorsList", doctorsListJsonArray);
		}catch (Throwable e){

		}

		return jsonObject;
	}

	public static DoctorsModel getModelFromJson(JSONObject jsonObject) {

		DoctorsModel model = new DoctorsModel();
		try {
			if(jsonObject.has("title")){
				model.setTitle(jsonObject.getString("title"));
			}
			// The list is created only when the key exists, so after parsing JSON without
			// "doctorsList" the getter returns null, not an empty list. If one element cannot be
			// read as an object, the loop stops and the items added so far are kept.
			if(jsonObject.has("doctorsList")){
				model.doctorsList = new ArrayList<DoctorItem>();
				JSONArray doctorsListJsonArray = jsonObject.getJSONArray("doctorsList");
				if(doctorsListJsonArray!=null){
					for(int i=0;i<doctorsListJsonArray.length();i++){
						model.doctorsList.add(DoctorItem.getModelFromJson(doctorsListJsonArray.getJSONObject(i)));
					}
				}
			}

		}catch (Throwable e){

		}

		return model;
	}

	public DoctorsModel(){

	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<DoctorItem> getDoctorsList() {
		return doctorsList;
	}

	public void setDoctorsList(ArrayList<DoctorItem> doctorsList) {
		this.doctorsList = doctorsList;
	}
}
