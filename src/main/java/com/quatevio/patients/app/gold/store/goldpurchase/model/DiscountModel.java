/*
 * Holds the texts and package details for one discount offer and converts them to and from an
 * org.json JSONObject. getModelFromJson fills a blank instance key by key, and
 * getJSONObjectFromModel writes the fields back under the same keys. Both methods swallow any
 * Throwable and return whatever was built before it. lastPaidAmount is read from JSON into the
 * field and written out through getLastPaid, so a missing value goes out as "".
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class DiscountModel {
	String	title;
	String	specialOfferText;
	String	bannerTxt;
	String	goldAmount;
	String	packageType;
	int	packageId;
	String	lastPaidAmount;
	
	/**
	 * lastPaidAmount is not a parameter, so it stays null here and getLastPaid reports it as ""
	 * until a setter fills it.
	 */
	public DiscountModel(String	title, String	specialOfferText, String	bannerTxt, String	goldAmount, String	packageType, int	packageId){
		
		this.title=	title;
		this.specialOfferText=	specialOfferText;
		this.bannerTxt=	bannerTxt;
		this.goldAmount=	goldAmount;
		this.packageType=	packageType;
		this.packageId=	packageId;
		
	}



	/**
	 * A key that is absent leaves its field null, or 0 for packageId. Fields are read in order, so
	 * if a getString call throws, the fields read before it are kept and the later ones stay
	 * unset. A null jsonObject throws inside the try and yields an empty model.
	 */
	public static DiscountModel getModelFromJson(JSONObject jsonObject) {

		DiscountModel model = new DiscountModel();
		try {
			if(jsonObject.has("title")){
				model.setTitle(jsonObject.getString("title"));
			}
			if(jsonObject.has("specialOfferText")){
				model.setSpecialOfferText(jsonObject.getString("specialOfferText"));
			}
			if(jsonObject.has("bannerTxt")){
				model. setBannerTxt(jsonObject.getString("bannerTxt"));
			}
			if(jsonObject.has("specialOfferText")){
				model.setSpecialOfferText(jsonObject.getString("specialOfferText"));
			}

			if(jsonObject.has("lastPaidAmount")){
				model. setLastPaidAmount(jsonObject.getString("lastPaidAmount"));
			}

			if(jsonObject.has("lastPaidAmount")){
				model. setLastPaid(jsonObject.getString("lastPaidAmount"));
			}

			if(jsonObject.has("goldAmount")){
				model. setGoldAmount(jsonObject.getString("goldAmount"));
			}

			if(jsonObject.has("packageType")){
				// Because has() was checked first, opt* here only changes how an odd value is
				// handled: optInt gives 0 instead of throwing when the value is not a number.
				model. setPackageType(jsonObject.optString("packageType"));
			}

			if(jsonObject.has("packageId")){
				model. setPackageId(jsonObject.optInt("packageId"));
			}

		}catch (Throwable e){

		}

		return model;
	}

	/**
	 * org.json's put drops the key when the value is null, so unset text fields are left out.
	 * lastPaidAmount is always present because getLastPaid never returns null. packageId is always
	 * written as an int.
	 */
	public static JSONObject getJSONObjectFromModel(DiscountModel model) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("title",model.getTitle());
			jsonObject.put("specialOfferText",model.getSpecialOfferText());
			jsonObject.put("bannerTxt",model.getBannerTxt());
			jsonObject.put("lastPaidAmount",model.getLastPaid());
			jsonObject.put("goldAmount",model.getGoldAmount());
			jsonObject.put("packageType",model.getPackageType());
			jsonObject.put("packageId",model.getPackageId());

		}catch (Throwable e){

		}

		return jsonObject;
	}



	public String getBannerTxt() {
		return bannerTxt;
	}

	public String getGoldAmount() {
		return goldAmount;
	}

	/**
	 * Turns an unset value into "" so callers and the JSON output never see null here.
	 */
	public String getLastPaid() {
		if(lastPaidAmount == null){
			return "";
		}
		return lastPaidAmount;
	}

	public void setLastPaidAmount(String lastPaidAmount) {
		this.lastPaidAmount = lastPaidAmount;
	}

	public int getPackageId() {
		return packageId;
	}

	public String getPackageType() {
		return packageType;
	}

	public String getSpecialOfferText() {
		return specialOfferText;
	}



	/**
	 * Private, so outside this class packageType can only be set through the constructor or
	 * getModelFromJson.
	 */
	private void setPackageType(String packageType) {
		this.packageType = packageType;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSpecialOfferText(String specialOfferText) {
		this.specialOfferText = specialOfferText;
	}

	public void setBannerTxt(String bannerTxt) {
		this.bannerTxt = bannerTxt;
	}

	public void setGoldAmount(String goldAmount) {
		this.goldAmount = goldAmount;
	}
	/**
	 * Writes the same field as setLastPaidAmount, so the two setters are interchangeable.
	 */
	public void setLastPaid(String lastPaid) {
		this.lastPaidAmount = lastPaid;
	}
	private void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public DiscountModel(){

	}
}
