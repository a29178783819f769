/*
 * Wraps one BenefitsModel, set by the constructor or the setter; the no-argument constructor
 * leaves it null.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

public class GoldMembershipModel {
	BenefitsModel benefitsCard;

	public GoldMembershipModel() {

	}

	public GoldMembershipModel(BenefitsModel benefitsModel) {
		this.benefitsCard = benefitsModel;
	}

	public BenefitsModel getBenefitsCard() {
		return benefitsCard;
	}

	public void setBenefitsCard(BenefitsModel benefitsCard) {
		this.benefitsCard = benefitsCard;
	}
}
