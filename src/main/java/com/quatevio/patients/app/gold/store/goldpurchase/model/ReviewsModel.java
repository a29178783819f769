/*
 * Pairs a title with an ordered list of ReviewItem entries and converts it to and from JSON under
 * "title" and "reviewList", passing each element through ReviewItem's own converters. Errors in
 * either direction are swallowed and the partly built result is returned.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewsModel {

    String title;
    ArrayList<ReviewItem> reviewList;

    public ReviewsModel() {
    }

    public ReviewsModel(String title, ArrayList<ReviewItem> reviews) {
        this.title = title;
        this.reviewList = reviews;
    }

    public ArrayList<ReviewItem> getReviewList() {
        return reviewList;
    }

    public void setReviewList(ArrayList<ReviewItem> reviewList) {
        this.reviewList = reviewList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static ReviewsModel getModelFromJson(JSONObject jsonObject) {
        ReviewsModel reviewsModel = new ReviewsModel();
        try {
            if (jsonObject.has("title")) {
                reviewsModel.setTitle(jsonObject.getString("title"));
            }
            if (jsonObject.has("reviewList")) {
                // Set directly, before reading, so a present key always gives a list; if element 0
                // is valid and element 1 is not an object, parsing stops with one review in the
                // list.
                reviewsModel.reviewList = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("reviewList");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        reviewsModel.reviewList.add(ReviewItem.getModelFromJson(array.getJSONObject(i)));
                    }
                }
            }
        } catch (Throwable t) {
        }
        return reviewsModel;
    }

    public static JSONObject getJSONObjectFromModel(ReviewsModel reviewsModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", reviewsModel.getTitle());

            JSONArray array = new JSONArray();
            // A null reviewList makes this loop throw; the title is already stored and
            // "reviewList" is left out.
            for (ReviewItem item : reviewsModel.getReviewList()) {
                array.put(ReviewItem.getJSONObjectFromModel(item));
            }
            jsonObject.put("reviewList", array);
        } catch (Throwable t) {
        }
        return jsonObject;
    }
}
