/*
 * Pairs a title with a list of FAQItem and serializes them as "title" plus a "faqItems" JSON
 * array. Each element is converted through FAQItem's static JSON methods.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqModel {
	String title;
	ArrayList<FAQItem> faqItems;

	public FaqModel(String title, ArrayList<FAQItem> faqItems){
		this.title = title;
		this.faqItems = faqItems;
	}

	/**
	 * An exception partway through, such as a null faqItems list, is caught; the returned object
	 * then keeps the title put before it.
	 */
	public static JSONObject getJSONObjectFromModel(FaqModel model) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("title",model.getTitle());

			JSONArray faqItemsJsonArray = new JSONArray();
			for(FAQItem data : model.getFaqItems()){
				faqItemsJsonArray.put(FAQItem.getJSONObjectFromModel(data));
			}
			jsonObject.put("faqItems", faqItemsJsonArray);
		}catch (Throwable e){

		}

		return jsonObject;
	}

	public static FaqModel getModelFromJson(JSONObject jsonObject) {

		FaqModel model = new FaqModel();
		try {
			if(jsonObject.has("title")){
				model.setTitle(jsonObject.getString("title"));
			}
			// Without a "faqItems" key the list stays null rather than empty. A bad element ends
			// the loop and keeps the earlier items.
			if(jsonObject.has("faqItems")){
				model.faqItems = new ArrayList<FAQItem>();
				JSONArray faqItemsJsonArray = jsonObject.getJSONArray("faqItems");
				if(faqItemsJsonArray!=null){
					for(int i=0;i<faqItemsJsonArray.length();i++){
						model.faqItems.add(FAQItem.getModelFromJson(faqItemsJsonArray.getJSONObject(i)));
					}
				}
			}

		}catch (Throwable e){

		}

		return model;
	}

	public FaqModel(){

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<FAQItem> getFaqItems() {
		return faqItems;
	}

	public void setFaqItems(ArrayList<FAQItem> faqItems) {
		this.faqItems = faqItems;
	}
}
