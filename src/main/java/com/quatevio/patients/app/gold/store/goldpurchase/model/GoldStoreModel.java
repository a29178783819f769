/*
 * Holds the content of a gold store screen and converts it to and from org.json objects. Each card
 * is one optional string or sub-model, and there is also a carousel list and an ordering list of
 * strings. Each card is handed to its own model's static getModelFromJson or
 * getJSONObjectFromModel, so this class only maps keys to fields. The two readers fill a fresh
 * instance key by key, and the writer builds a fresh JSONObject; they share no state beyond the
 * instance they return. Every conversion stops at the first exception and returns what it had
 * built up to that point.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import com.quatevio.patients.app.base.IBaseDataModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain holder with package-private fields. The static readers assign the two lists directly and
 * set all other fields through setters, so any field whose key was absent stays null.
 */
public class GoldStoreModel implements IBaseDataModel {

    /**
     * Filled from "elaborateBenefitsCard" independently of benefitsCard, so both, one or neither
     * may be set.
     */
    BenefitsModel_v80 elaborateBenefitsCard;
    BenefitsModel benefitsCard;
    String buyNowImgUrl;
    /**
     * Null until a "carousalCard" key is read; an empty JSON array gives an empty list, not null.
     * getJSONObjectFromModel needs it non-null to emit both the carousel and the ordering arrays.
     */
    ArrayList<CarousalItem> carousalCard;
    ComparisonModel comparisonCard;
    /**
     * Written by getJSONObjectFromModel under "ctaText". getModelFromJson reads it back from
     * "ctaText", while getModelFromJsonOffline reads it from "ctaButtonText".
     */
    String ctaButtonText;
    HospitalsItem hospitalsCard;
    FaqModel faqsCard;
    DoctorsModel doctorsCard;
    HowItWorksModel howItWorksCard;
    ReviewsModel reviewsCard;
    /**
     * Strings copied in array order from "ordering", with duplicates and empty strings kept as
     * given.
     */
    ArrayList<String> ordering;
    ComparisonImageModel comparisonImageModel;
    TickerModel tickerCard;
    DiscountModel discountCard;
    PriceComparisonModel priceComparisonCard;

    /**
     * Builds a JSONObject with one key per field, each card serialized by its own model's
     * getJSONObjectFromModel. org.json's put removes the key when the value is null, so unset
     * string fields do not appear. Keys are written in a fixed order, so a failure part way
     * returns an object with every key up to that point and none after it.
     */
    public static JSONObject getJSONObjectFromModel(GoldStoreModel goldStoreModel) {
        JSONObject cardsRestData = new JSONObject();
        try {
            cardsRestData.put("buyNowImgUrl", goldStoreModel.getBuyNowImgUrl());
            // With this key the output round-trips through getModelFromJson, whereas
            // getModelFromJsonOffline looks for "ctaButtonText" instead.
            cardsRestData.put("ctaText", goldStoreModel.getCtaButtonText());
            cardsRestData.put("hospitalsCard", HospitalsItem.getJSONObjectFromModel(goldStoreModel.getHospitalsCard()));
            cardsRestData.put("faqsCard", FaqModel.getJSONObjectFromModel(goldStoreModel.getFaqsCard()));
            cardsRestData.put("doctorsCard", DoctorsModel.getJSONObjectFromModel(goldStoreModel.getDoctorsCard()));
            cardsRestData.put("howItWorksCard", HowItWorksModel.getJSONObjectFromModel(goldStoreModel.getHowItWorksCard()));
            cardsRestData.put("comparisonCard", ComparisonModel.getJSONObjectFromModel(goldStoreModel.getComparisonCard()));
            cardsRestData.put("reviewsCard", ReviewsModel.getJSONObjectFromModel(goldStoreModel.getReviewsCard()));
            cardsRestData.put("benefitsCard", BenefitsModel.getJSONObjectFromModel(goldStoreModel.getBenefitsCard()));
            cardsRestData.put("elaborateBenefitsCard", BenefitsModel_v80.getJSONObjectFromModel(goldStoreModel.getElaborateBenefitsCard()));
            cardsRestData.put("comparisonImageModel", ComparisonImageModel.getJSONObjectFromModel(goldStoreModel.getComparisonImageModel()));
            cardsRestData.put("tickerCard", TickerModel.getJSONObjectFromModel(goldStoreModel.getTickerCard()));
            cardsRestData.put("discountCard", DiscountModel.getJSONObjectFromModel(goldStoreModel.getDiscountCard()));
            cardsRestData.put("priceComparisonCard", PriceComparisonModel.getJSONObjectFromModel(goldStoreModel.getPriceComparisonCard()));

            // Carousel items become per-item objects in list order. A null carousal list throws on
            // this loop, so neither "carousalCard" nor "ordering" reaches the result.
            JSONArray tempCarosulArray = new JSONArray();
            for (CarousalItem carousalItem : goldStoreModel.getCarousalCard()) {
                tempCarosulArray.put(CarousalItem.getJSONObjectFromModel(carousalItem));
            }
            cardsRestData.put("carousalCard", tempCarosulArray);

            // Strings are copied one by one so the array keeps list order: a list holding A then B
            // is written as [A, B].
            JSONArray tempOrdering = new JSONArray();


            for (String ordering : goldStoreModel.getOrdering()) {
                tempOrdering.put(ordering);
            }
            cardsRestData.put("ordering", tempOrdering);
        } catch (Throwable e) {
        }
        // Returned even after a failure, so the result is never null; a null goldStoreModel throws
        // on its first getter and yields an empty object.
        return cardsRestData;
    }

    /**
     * Reads a server response into a new model, checking each key with has() first so absent cards
     * leave their field null. Strings and cards are read first, then the carousel and ordering
     * arrays. A card key that holds something other than a JSON object makes getJSONObject throw,
     * which ends the whole read, leaving that key and every key after it unset.
     */
    public static GoldStoreModel getModelFromJson(JSONObject restResponse) {
        // Created before the try block, so a null restResponse throws on the first has() call and
        // an all-null model is returned.
        GoldStoreModel goldStoreModel = new GoldStoreModel();
        try {

            if (restResponse.has("buyNowImgUrl")) {
                goldStoreModel.setBuyNowImgUrl(restResponse.getString("buyNowImgUrl"));
            }

            // The CTA text is read from "ctaText", the same key getJSONObjectFromModel writes.
            if (restResponse.has("ctaText")) {
                goldStoreModel.setCtaButtonText(restResponse.getString("ctaText"));
            }

            if (restResponse.has("faqsCard")) {
                JSONObject restfaqsModelJSON = restResponse.getJSONObject("faqsCard");
                FaqModel faqsCard = FaqModel.getModelFromJson(restfaqsModelJSON);
                goldStoreModel.setFaqsCard(faqsCard);
            }

            if (restResponse.has("benefitsCard")) {
                JSONObject restBenefitsModelJSON = restResponse.getJSONObject("benefitsCard");
                BenefitsModel benefitsCard = BenefitsModel.getModelFromJson(restBenefitsModelJSON);
                goldStoreModel.setBenefitsCard(benefitsCard);
            }

            if (restResponse.has("hospitalsCard")) {
                JSONObject hospitalsCardJSON = restResponse.getJSONObject("hospitalsCard");
                HospitalsItem hospitalsCard = HospitalsItem.getModelFromJson(hospitalsCardJSON);
                goldStoreModel.setHospitalsCard(hospitalsCard);
            }

            if (restResponse.has("doctorsCard")) {
                JSONObject doctorCardJSON = restResponse.getJSONObject("doctorsCard");
                DoctorsModel doctorsCard = DoctorsModel.getModelFromJson(doctorCardJSON);
                goldStoreModel.setDoctorsCard(doctorsCard);
            }

            if (restResponse.has("howItWorksCard")) {
                JSONObject HowItWorkscardJSON = restResponse.getJSONObject("howItWorksCard");
                HowItWorksModel howItWorksCard = HowItWorksModel.getModelFromJson(HowItWorkscardJSON);
                goldStoreModel.setHowItWorksCard(howItWorksCard);
            }

            if (restResponse.has("comparisonCard")) {
                JSONObject ComparisonCardJSON = restResponse.getJSONObject("comparisonCard");
                goldStoreModel.setComparisonCard(ComparisonModel.getModelFromJson(ComparisonCardJSON));
            }

            if (restResponse.has("reviewsCard")) {
                JSONObject ReviewCardJSON = restResponse.getJSONObject("reviewsCard");
                goldStoreModel.setReviewsCard(ReviewsModel.getModelFromJson(ReviewCardJSON));
            }

            if (restResponse.has("elaborateBenefitsCard")) {
                JSONObject elaborateBenefitsCardJSON = restResponse.getJSONObject("elaborateBenefitsCard");
                goldStoreModel.setElaborateBenefitsCard(BenefitsModel_v80.getModelFromJson(elaborateBenefitsCardJSON));
            }

            if (restResponse.has("comparisonImageModel")) {
                JSONObject comparisonImageModelJson = restResponse.getJSONObject("comparisonImageModel");
                goldStoreModel.setComparisonImageModel(ComparisonImageModel.getModelFromJson(comparisonImageModelJson));
            }

            if (restResponse.has("tickerCard")) {
                JSONObject tickerCardJson = restResponse.getJSONObject("tickerCard");
                goldStoreModel.setTickerCard(TickerModel.getModelFromJson(tickerCardJson));
            }

            if (restResponse.has("discountCard")) {
                JSONObject discountCardJSONObject = restResponse.getJSONObject("discountCard");
                goldStoreModel.setDiscountCard(DiscountModel.getModelFromJson(discountCardJSONObject));
            }

            if (restResponse.has("priceComparisonCard")) {
                JSONObject comparisonCardJSONObject = restResponse.getJSONObject("priceComparisonCard");
                goldStoreModel.setPriceComparisonCard(PriceComparisonModel.getModelFromJson(comparisonCardJSONObject));
            }


            // The list is created as soon as the key exists. So "carousalCard": [] gives an empty
            // list, and a non-array value leaves the field as that empty list while the throw
            // skips ordering.
            if (restResponse.has("carousalCard")) {
                goldStoreModel.carousalCard = new ArrayList<>();
                JSONArray carousalCard = restResponse.getJSONArray("carousalCard");
                if (carousalCard != null) {
                    for (int index = 0; index < carousalCard.length(); index++) {
                        // getJSONObject(index) throws if an element is not an object; items added
                        // before it stay in the list and ordering is not read.
                        JSONObject restCarousalModelJSON = carousalCard.getJSONObject(index);
                        CarousalItem carousalCardItem = CarousalItem.getModelFromJson(restCarousalModelJSON);
                        goldStoreModel.carousalCard.add(carousalCardItem);
                    }
                }
            }
            // Read last, so any earlier failure leaves ordering null; strings are appended in
            // array order.
            if (restResponse.has("ordering")) {
                goldStoreModel.ordering = new ArrayList<>();
                JSONArray ordering = restResponse.getJSONArray("ordering");
                if (ordering != null) {
                    for (int index = 0; index < ordering.length(); index++) {
                        goldStoreModel.ordering.add(ordering.getString(index));
                    }
                }
            }

        } catch (Throwable e) {
        }
        return goldStoreModel;
    }

    /**
     * Same reading rules and key order as getModelFromJson. The one difference is that the CTA
     * text is taken from "ctaButtonText", the field's own name, rather than "ctaText".
     */
    public static GoldStoreModel getModelFromJsonOffline(JSONObject restResponse) {
        GoldStoreModel goldStoreModel = new GoldStoreModel();
        try {

            if (restResponse.has("buyNowImgUrl")) {
                goldStoreModel.setBuyNowImgUrl(restResponse.getString("buyNowImgUrl"));
            }

            // A payload that has only "ctaText" leaves ctaButtonText null here.
            if (restResponse.has("ctaButtonText")) {
                goldStoreModel.setCtaButtonText(restResponse.getString("ctaButtonText"));
            }

            if (restResponse.has("faqsCard")) {
                JSONObject restfaqsModelJSON = restResponse.getJSONObject("faqsCard");
                FaqModel faqsCard = FaqModel.getModelFromJson(restfaqsModelJSON);
                goldStoreModel.setFaqsCard(faqsCard);
            }

            if (restResponse.has("benefitsCard")) {
                JSONObject restBenefitsModelJSON = restResponse.getJSONObject("benefitsCard");
                BenefitsModel benefitsCard = BenefitsModel.getModelFromJson(restBenefitsModelJSON);
                goldStoreModel.setBenefitsCard(benefitsCard);
            }

            if (restResponse.has("hospitalsCard")) {
                JSONObject hospitalsCardJSON = restResponse.getJSONObject("hospitalsCard");
                HospitalsItem hospitalsCard = HospitalsItem.getModelFromJson(hospitalsCardJSON);
                goldStoreModel.setHospitalsCard(hospitalsCard);
            }

            if (restResponse.has("doctorsCard")) {
                JSONObject doctorCardJSON = restResponse.getJSONObject("doctorsCard");
                DoctorsModel doctorsCard = DoctorsModel.getModelFromJson(doctorCardJSON);
                goldStoreModel.setDoctorsCard(doctorsCard);
            }

            if (restResponse.has("howItWorksCard")) {
                JSONObject HowItWorkscardJSON = restResponse.getJSONObject("howItWorksCard");
                HowItWorksModel howItWorksCard = HowItWorksModel.getModelFromJson(HowItWorkscardJSON);
                goldStoreModel.setHowItWorksCard(howItWorksCard);
            }

            if (restResponse.has("comparisonCard")) {
                JSONObject ComparisonCardJSON = restResponse.getJSONObject("comparisonCard");
                goldStoreModel.setComparisonCard(ComparisonModel.getModelFromJson(ComparisonCardJSON));
            }

            if (restResponse.has("reviewsCard")) {
                JSONObject ReviewCardJSON = restResponse.getJSONObject("reviewsCard");
                goldStoreModel.setReviewsCard(ReviewsModel.getModelFromJson(ReviewCardJSON));
            }

            if (restResponse.has("elaborateBenefitsCard")) {
                JSONObject elaborateBenefitsCardJSON = restResponse.getJSONObject("elaborateBenefitsCard");
                goldStoreModel.setElaborateBenefitsCard(BenefitsModel_v80.getModelFromJson(elaborateBenefitsCardJSON));
            }

            if (restResponse.has("comparisonImageModel")) {
                JSONObject comparisonImageModelJson = restResponse.getJSONObject("comparisonImageModel");
                goldStoreModel.setComparisonImageModel(ComparisonImageModel.getModelFromJson(comparisonImageModelJson));
            }

            if (restResponse.has("tickerCard")) {
                JSONObject tickerCardJson = restResponse.getJSONObject("tickerCard");
                goldStoreModel.setTickerCard(TickerModel.getModelFromJson(tickerCardJson));
            }

            if (restResponse.has("discountCard")) {
                JSONObject discountCardJSONObject = restResponse.getJSONObject("discountCard");
                goldStoreModel.setDiscountCard(DiscountModel.getModelFromJson(discountCardJSONObject));
            }

            if (restResponse.has("priceComparisonCard")) {
                JSONObject comparisonCardJSONObject = restResponse.getJSONObject("priceComparisonCard");
                goldStoreModel.setPriceComparisonCard(PriceComparisonModel.getModelFromJson(comparisonCardJSONObject));
            }


            // As in getModelFromJson, a present key yields a non-null list even when the array is
            // empty.
            if (restResponse.has("carousalCard")) {
                goldStoreModel.carousalCard = new ArrayList<>();
                JSONArray carousalCard = restResponse.getJSONArray("carousalCard");
                if (carousalCard != null) {
                    for (int index = 0; index < carousalCard.length(); index++) {
                        JSONObject restCarousalModelJSON = carousalCard.getJSONObject(index);
                        CarousalItem carousalCardItem = CarousalItem.getModelFromJson(restCarousalModelJSON);
                        goldStoreModel.carousalCard.add(carousalCardItem);
                    }
                }
            }
            if (restResponse.has("ordering")) {
                goldStoreModel.ordering = new ArrayList<>();
                JSONArray ordering = restResponse.getJSONArray("ordering");
                if (ordering != null) {
                    for (int index = 0; index < ordering.length(); index++) {
                        goldStoreModel.ordering.add(ordering.getString(index));
                    }
                }
            }

        } catch (Throwable e) {
        }
        return goldStoreModel;
    }

    /**
     * Leaves every field null; both static readers start from this and fill only the keys present.
     */
    public GoldStoreModel() {
    }

    /**
     * Stores every argument as given, lists included, without copying, so later changes to a
     * passed list show through the getters. The CTA text is not a parameter and stays null until
     * setCtaButtonText is called.
     */
    public GoldStoreModel(String buyNowImgUrl, HospitalsItem hospitalsCard, ArrayList<CarousalItem> carousalCard, FaqModel faqsCard, DoctorsModel doctorsCard, HowItWorksModel howItWorksCard, ComparisonModel comparisonCard, BenefitsModel benefitsCard, ReviewsModel reviewsCard, BenefitsModel_v80 elaborateBenefitsCard, ArrayList<String> ordering, ComparisonImageModel comparisonImageModel, DiscountModel discountCard, TickerModel tickerCard, PriceComparisonModel priceComparisonCard) {
        this.buyNowImgUrl = buyNowImgUrl;
        this.hospitalsCard = hospitalsCard;
        this.carousalCard = carousalCard;
        this.faqsCard = faqsCard;
        this.doctorsCard = doctorsCard;
        this.howItWorksCard = howItWorksCard;
        this.comparisonCard = comparisonCard;
        this.reviewsCard = reviewsCard;
        this.benefitsCard = benefitsCard;
        this.elaborateBenefitsCard = elaborateBenefitsCard;
        this.ordering = ordering;
        this.comparisonImageModel = comparisonImageModel;
        this.tickerCard = tickerCard;
        this.discountCard = discountCard;
        this.priceComparisonCard = priceComparisonCard;
    }

    public BenefitsModel getBenefitsCard() {
        return benefitsCard;
    }

    public String getBuyNowImgUrl() {
        return buyNowImgUrl;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this model and what
     * getJSONObjectFromModel writes.
     */
    public ArrayList<CarousalItem> getCarousalCard() {
        return this.carousalCard;
    }

    public ComparisonModel getComparisonCard() {
        return this.comparisonCard;
    }

    public ComparisonImageModel getComparisonImageModel() {
        return comparisonImageModel;
    }

    public String getCtaButtonText() {
        return ctaButtonText;
    }

    public DiscountModel getDiscountCard() {
        return discountCard;
    }

    public DoctorsModel getDoctorsCard() {
        return doctorsCard;
    }

    public BenefitsModel_v80 getElaborateBenefitsCard() {
        return elaborateBenefitsCard;
    }

    public FaqModel getFaqsCard() {
        return faqsCard;
    }

    public HospitalsItem getHospitalsCard() {
        return hospitalsCard;
    }

    public HowItWorksModel getHowItWorksCard() {
        return howItWorksCard;
    }

    /**
     * The same list instance that a reader built or setOrdering received; null when no "ordering"
     * key was read.
     */
    public ArrayList<String> getOrdering() {
        return ordering;
    }

    public PriceComparisonModel getPriceComparisonCard() {
        return priceComparisonCard;
    }

    public ReviewsModel getReviewsCard() {
        return reviewsCard;
    }

    public TickerModel getTickerCard() {
        return tickerCard;
    }

    public void setBenefitsCard(BenefitsModel benefitsCard) {
        this.benefitsCard = benefitsCard;
    }

    public void setBuyNowImgUrl(String buyNowImgUrl) {
        this.buyNowImgUrl = buyNowImgUrl;
    }

    /**
     * Replaces the reference; passing null makes getJSONObjectFromModel stop before writing
     * "carousalCard" and "ordering".
     */
    public void setCarousalCard(ArrayList<CarousalItem> carousalCard) {
        this.carousalCard = carousalCard;
    }

    public void setComparisonCard(ComparisonModel comparisonCard) {
        this.comparisonCard = comparisonCard;
    }

    public void setComparisonImageModel(ComparisonImageModel comparisonImageModel) {
        this.comparisonImageModel = comparisonImageModel;
    }

    public void setCtaButtonText(String ctaButtonText) {
        this.ctaButtonText = ctaButtonText;
    }

    public void setDiscountCard(DiscountModel discountCard) {
        this.discountCard = discountCard;
    }

    public void setDoctorsCard(DoctorsModel doctorsCard) {
        this.doctorsCard = doctorsCard;
    }

    public void setElaborateBenefitsCard(BenefitsModel_v80 elaborateBenefitsCard) {
        this.elaborateBenefitsCard = elaborateBenefitsCard;
    }

    public void setFaqsCard(FaqModel faqsCard) {
        this.faqsCard = faqsCard;
    }

    public void setHospitalsCard(HospitalsItem hospitalsCard) {
        this.hospitalsCard = hospitalsCard;
    }

    public void setHowItWorksCard(HowItWorksModel howItWorksCard) {
        this.howItWorksCard = howItWorksCard;
    }

    /**
     * Null here drops only the "ordering" key from getJSONObjectFromModel's output, because the
     * carousel is written first.
     */
    public void setOrdering(ArrayList<String> ordering) {
        this.ordering = ordering;
    }

    public void setPriceComparisonCard(PriceComparisonModel priceComparisonCard) {
        this.priceComparisonCard = priceComparisonCard;
    }

    public void setReviewsCard(ReviewsModel reviewsCard) {
        this.reviewsCard = reviewsCard;
    }

    public void setTickerCard(TickerModel tickerCard) {
        this.tickerCard = tickerCard;
    }
}
