/*
 * Gson maps the reply's csatQuestions and doctorReviews arrays onto two string lists. These sit on
 * top of whatever DANetworkResponse already holds, and callers read and replace them through plain
 * getters and setters.
 */
package com.quatevio.patients.networkService.responses;

import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DoctorRatingResponse extends DANetworkResponse {

	/**
	 * Starts as an empty list, so a reply without this key yields an empty list, while
	 * doctorReviews has no default and stays null.
	 */
	@SerializedName("csatQuestions")
	private List<String> csatQuestions = new ArrayList<String>();

	public List<String> getCsatQuestions() {
		return csatQuestions;
	}

	public void setCsatQuestions(List<String> csatQuestions) {
		this.csatQuestions = csatQuestions;
	}

	/** The doctor's reviews that the rating reply carries, if any. */
	@SerializedName("doctorReviews")
	private List<String> doctorReviews;

	public List<String> getDoctorReviews() {
		return doctorReviews;
	}

	public void setDoctorReviews(List<String> doctorReviews) {
		this.doctorReviews = doctorReviews;
	}
}
