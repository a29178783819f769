/*
 * Collects the condition names of active diagnoses for one family member from a JSON response and
 * appends them to diagnosisList. The body must be an object whose data object holds the member
 * under memberKey, with a FamilyDiagnoses array inside. memberKey and diagnosisList must be set
 * before the call completes. An IO or JSON error stops parsing, but names already appended stay in
 * the list.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FamilyDetailsFragment$9 implements Callback<ResponseBody> {
    String memberKey;
    ArrayList diagnosisList;
    FamilyDetailsFragment fragment;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBody) {
        // Retrofit gives a null body for non-2xx responses, so those add nothing.
        if (responseBody.body() == null) {
            return;
        }
        try {
            String responseString = responseBody.body().string();
            JSONObject responseJson = new JSONObject(responseString);
            JSONObject dataJson = responseJson.getJSONObject("data");
            // A member key absent from data throws JSONException here, which the catch below
            // prints.
            JSONObject memberJson = dataJson.getJSONObject(memberKey);
            if (memberJson != null) {
                JSONArray diagnosesArray = memberJson.getJSONArray("FamilyDiagnoses");
                // only active conditions are collected
                for (int i = 0; i < diagnosesArray.length(); i++) {
                    JSONObject diagnosisJson = diagnosesArray.getJSONObject(i);
                    // isActive must be a JSON boolean for this cast; only entries where it is true
                    // contribute their condition.
                    if ((Boolean) diagnosisJson.get("isActive")) {
                        String condition = (String) diagnosisJson.get("condition");
                        diagnosisList.add(condition);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        // failures are ignored
    }
}
