/*
 * Retrofit callback that reads a diagnosis-list response and appends the active condition names
 * for one relation to a list supplied by its creator. onResponse parses the body as JSON and goes
 * from the data object into the object keyed by relationKey. It then walks that object's
 * FamilyDiagnoses array. onFailure and the caught parse errors leave the list unchanged.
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

class FamilyHealthConditionFragment$8 implements Callback<ResponseBody> {
    String relationKey;
    /**
     * Supplied by the creator and shared with it. Entries are only appended here and never
     * cleared, so a second response adds its conditions after the first ones, including repeats.
     */
    ArrayList conditionList;
    FamilyHealthConditionFragment fragment;

    FamilyHealthConditionFragment$8(final FamilyHealthConditionFragment fragment, final ArrayList conditionList, final String relationKey) {
        this.fragment = fragment;
        this.conditionList = conditionList;
        this.relationKey = relationKey;
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
        new StringBuilder().append("failue from add call, ").append(t.getMessage());
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        new StringBuilder().append("response list, ").append(response);
        // Retrofit returns a null body for unsuccessful responses, so those add nothing.
        if (response.body() == null) {
            return;
        }
        try {
            final String string = response.body().string();
            new StringBuilder().append("response from list call, ").append(string);
            final JSONObject jsonObject = new JSONObject(string);
            new StringBuilder().append("jsonObject, ").append(jsonObject);
            // getJSONObject throws JSONException when a key is absent or not an object, and the
            // catch below then prints a trace without adding anything.
            final JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            new StringBuilder().append("jsonDataObject, ").append(jsonObject2);
            final JSONObject jsonObject3 = jsonObject2.getJSONObject(this.relationKey);
            new StringBuilder().append("jsonRelationData, ").append(jsonObject3);
            if (jsonObject3 != null) {
                final JSONArray jsonArray = jsonObject3.getJSONArray("FamilyDiagnoses");
                new StringBuilder().append("jsonArray, ").append(jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject4 = jsonArray.getJSONObject(i);
                    // isActive must hold a JSON boolean. Only true entries count:
                    // [{condition:A,isActive:true},{condition:B,isActive:false}] adds just A.
                    if ((Boolean) jsonObject4.get("isActive")) {
                        final String conditionTxt = (String) jsonObject4.get("condition");
                        new StringBuilder().append("condition, ").append(conditionTxt);
                        this.conditionList.add(conditionTxt);
                    }
                }
                new StringBuilder().append("diagnosisStoredList health,").append(this.conditionList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
