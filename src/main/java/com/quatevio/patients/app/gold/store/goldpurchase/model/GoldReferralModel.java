/*
 * Holds eight referral texts: title, descriptions, button labels, a share string and an action.
 * All are fixed by the constructor. Only action can be changed later, and the class has no JSON
 * conversion.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

public class GoldReferralModel {
	String	title;
	String	description;
	String	fallbackDescription;
	String	button;
	String	noPermissionButton;
	String	fallbackButton;
	String	shareString;
	String	action;
	
	/**
	 * The only constructor, so every field is given here in parameter order; any of them may be
	 * null.
	 */
	public GoldReferralModel(String	title, String	description, String	fallbackDescription, String	button, String	noPermissionButton, String	fallbackButton, String	shareString, String	action){
		this.title=	title;
		this.description=	description;
		this.fallbackDescription=	fallbackDescription;
		this.button=	button;
		this.noPermissionButton=	noPermissionButton;
		this.fallbackButton=	fallbackButton;
		this.shareString=	shareString;
		this.action=	action;
	}

	public String getAction() {
		return action;
	}

	public String getButton() {
		return button;
	}

	public String getDescription() {
		return description;
	}

	public String getFallbackButton() {
		return fallbackButton;
	}

	public String getFallbackDescription() {
		return fallbackDescription;
	}

	public String getNoPermissionButton() {
		return noPermissionButton;
	}

	public String getShareString() {
		return shareString;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * action is the only field with a setter, so it is the only value that can change after
	 * construction.
	 */
	public void setAction(String action) {
		this.action = action;
	}
}
