/*
 * Static helpers read and write values in the app's default SharedPreferences, either through a
 * Context the caller passes or through ApplicationValues.appContext. Lists, maps and whole objects
 * are stored as Gson JSON strings under a single key and parsed back with TypeTokens; most readers
 * turn a missing or empty entry into an empty collection. Lab reminders are kept under
 * "LabReminder": addLabReminder writes them, then postFirstLabReminder reads them back through
 * getLabReminders and posts the first one as a sticky event on the App event bus.
 * restoreLabsBuilder rebuilds the labs builder from the JSON under "LABS_BUILDER", and the methods
 * at the end forward to the earlier save and get methods.
 */
package com.quatevio.patients.app.sharedPref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.models.LabTestReminderObject;
import com.quatevio.patients.app.labsselfserve.utils.SharedPreferencesManager;
import com.quatevio.patients.app.medicineSearchModule.model.UploadRxDocItem;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 
 * SharedPrefApp contains functions
 * to perform storing of data in key value pair format
 * for app specific data
 *
 */
public class SharedPrefApp {

	/**
	 * Counts the retries made by saveStringWithRetry; it is static, so the limit of three applies
	 * across all calls together, not to each call separately.
	 */
	private static int retryCount;




	public static void initialize() {

	}

    /**
     * Serializes the list with a plain Gson into a JSON array and stores it as one string under
     * key; getStringList can read it back when T is String, as setCartMedicines and
     * getCartMedicines do.
     */
    public static <T> void saveList(Context context, String key, List<T> list){
        String jsonString = new Gson().toJson(list);
	    saveStringWithContext(context,key,jsonString);
    }

	/**
	 * Builds a reminder from the three values and stores it only when getLabReminders holds no
	 * equal one, where equality is whatever LabTestReminderObject.equals decides; any failure,
	 * including during serialization, is logged and swallowed.
	 */
	public static void addLabReminder(String content, String dueDate, String vendorName) {
		try {
			LabTestReminderObject labTestReminderObject = new LabTestReminderObject();
			labTestReminderObject.setContent(content);
			labTestReminderObject.setDuedate(dueDate);
			labTestReminderObject.setVendor(vendorName);
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The JSON written comes from this fresh list alone, so after the write the value
			// under "LabReminder" holds just this one reminder rather than the earlier ones plus
			// this one.
			List<LabTestReminderObject> labReminderObjects = new ArrayList<>();
			if (!getLabReminders().contains(labTestReminderObject)) {
				labReminderObjects.add(labTestReminderObject);
				String jsonString = new Gson().toJson(labReminderObjects);
				editor.putString("LabReminder", jsonString);
				// apply updates the in-memory preferences at once, so the getLabReminders call
				// inside postFirstLabReminder already sees the new value even before the disk
				// write finishes.
				editor.apply();
				postFirstLabReminder();
			}
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * Posts the first stored reminder as a sticky event, so subscribers that register later still
	 * receive it.
	 */
	private static void postFirstLabReminder() {
		try {
			List<LabTestReminderObject> reminderObjects = getLabReminders();
			if (reminderObjects.size() > 0) {
				// A null first entry falls back to the current time as a string; because
				// isTimestampValid returns false for every input, the negated test is always true
				// and the first entry is posted whenever the list is non-empty.
				if (!isTimestampValid(reminderObjects.get(0) != null ? reminderObjects.get(0).getDuedate() : String.valueOf(System.currentTimeMillis()))) {
					App.getEventBus().postSticky(reminderObjects.get(0));
				}
			}
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

    /**
     * apply writes to disk in the background and gives no success result; any exception is
     * printed, not rethrown.
     */
    public static void saveBoolean(Context context, String key, Boolean value) {
        try {
            SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.apply();   // setting works asynchronously.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveBoolean, but it uses the preferences of ApplicationValues.appContext, so it can
     * be called without a Context.
     */
    public static void saveDefaultBoolean(String key, Boolean value) {
        try {
            SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.apply();   // setting works asynchronously.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The value is stored as an int, so it must be read back with getInt2 or getInt; reading the
     * key as another type makes SharedPreferences throw ClassCastException.
     */
    public static void saveInt(Context context, String key, int value) {
        try {
            SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.apply();   // setting works asynchronously.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The long counterpart of saveInt; read it back with getLong2 or getLong, not as an int.
     */
    public static void saveLong(Context context, String key, long value) {
        try {
            SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.apply();   // setting works asynchronously.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most savers here, there is no try block, so exceptions reach the caller.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();   // setting works asynchronously.
    }

    /**
     * Like saveString, but on ApplicationValues.appContext and without exception handling.
     */
    public static void saveDefaultString(String key, String value) {
        SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();   // setting works asynchronously.
    }

    /**
     * Stores the set under key in the preferences of ApplicationValues.appContext; getStringSet2
     * reads it back.
     */
    public static void saveStringSet(String key, Set<String> stringSet) {
        try
        {SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putStringSet(key, stringSet);
            editor.apply();   // setting works asynchronously.
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses commit, so the write reaches disk before the method returns and blocks the calling
     * thread meanwhile; commit's boolean result is ignored.
     */
    public static void commitBoolean(String key, Boolean value) {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

    }

    /**
     * Writes synchronously and, when commit reports failure, calls itself again while retryCount
     * is below 3, so there are at most three extra attempts in total.
     */
    public static void saveStringWithRetry(String key, String value) {
        SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        if (!editor.commit()) {
            if (retryCount < 3) {
                retryCount++;
                saveStringWithRetry(key, value);
            }
        }
    }

    /**
     * Long counterpart of saveDefaultString on ApplicationValues.appContext, with no exception
     * handling.
     */
    public static void saveDefaultLong(String key, long value) {
        SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();   // setting works asynchronously.
    }


    /**
     * Stores the whole CoinsListData as one JSON string under "CoinsDetails", which getCoinsMap
     * parses back; failures are only logged.
     */
    public static void saveCoinsDetails(CoinsListData object){
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
			SharedPreferences.Editor editor = prefs.edit();
			String jsonString = new Gson().toJson(object);
			editor.putString("CoinsDetails", jsonString);
			editor.apply();
		} catch (Exception e) {
			Lg.logException(e);
		}
    }

    /***
     * Checks whether the default preferences contain the key.
     */
    public static boolean hasPreference(Context context, String key) {
        // Stays false when the lookup throws, so an error reads the same as a missing key.
        boolean aReturn = false;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs.contains(key)) {
                aReturn = true;
            }
        } catch (Exception e) {
	        Lg.logException(e);
        }
        return aReturn;
    }

    public static <T> T fromJson2(String json, Class<T> clazz) throws Exception {
        GsonBuilder builder = createExposeGsonBuilder();
        builder.setPrettyPrinting();
        Gson gson = builder.create();
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            throw e;
        }
    }


	/**
	 * Returns a new empty list, never null, when the key is missing.
	 */
	public static ArrayList<String> getStringList(String key) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
		Gson gSon = new Gson();
		String list = sharedPreferences.getString(key, "");
		Type type = new TypeToken<ArrayList<String>>() {
		}.getType();
		// A missing key yields "", which Gson parses to null, so the empty-list branch is taken;
		// non-empty JSON is parsed twice, once for the test and once for the result.
		return gSon.fromJson(list, type) != null ? gSon.fromJson(list, type) : new ArrayList<String>();
	}

	/**
	 * Keys each coin by getCoinId; if two coins share an id, the later one in the list replaces
	 * the earlier one. A missing, empty or unparseable value gives an empty map.
	 */
	public static HashMap<Integer, Coin> getCoinsMap() {
		HashMap<Integer, Coin> coinHashMap = new HashMap<>();
        CoinsListData coinsDetailsResponseItem = null;
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
			String jsonString = prefs.getString("CoinsDetails", "");
            if(!(jsonString == null || jsonString.isEmpty())) {
                coinsDetailsResponseItem = new Gson().fromJson(jsonString, CoinsListData.class);
            }
		} catch (Exception e) {
			Lg.logException(e);
		}

		if (coinsDetailsResponseItem != null && coinsDetailsResponseItem.getCoins() != null) {
			for (int i = 0; i < coinsDetailsResponseItem.getCoins().size(); i++) {
				// Example: coins with ids 1, 2 and 1 produce two entries, and key 1 holds the
				// third coin.
				coinHashMap.put(coinsDetailsResponseItem.getCoins().get(i).getCoinId(), coinsDetailsResponseItem.getCoins().get(i));
			}
		}

		return coinHashMap;
	}

	/**
	 * Creates a new <code>GsonBuilder</code> that skips fields whose @Expose
	 * annotation disables serialization or deserialization.
	 */
	private static GsonBuilder createExposeGsonBuilder() {
		GsonBuilder builder = new GsonBuilder();
		builder.addSerializationExclusionStrategy(new ExclusionStrategy() {

			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				Expose ex = f.getAnnotation(Expose.class);
				// A field with no @Expose is kept; only one whose annotation sets serialize to
				// false is skipped, so @Expose(serialize = false) leaves the field out of the
				// output while it can still be read in.
				return ex == null ? false : !ex.serialize();
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				// No class is excluded as a whole; only single fields are skipped.
				return false;
			}
		});
		builder.addDeserializationExclusionStrategy(new ExclusionStrategy() {

			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				Expose ex = f.getAnnotation(Expose.class);
				// The mirror for reading: only fields with @Expose(deserialize = false) are left
				// unset.
				return ex == null ? false : !ex.deserialize();
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		});

		return builder;
	}

    /**
     * Returns null, not an empty map, when the key is missing or its string is empty, so callers
     * must check for null.
     */
    public static HashMap<String, Boolean> getBooleanMap(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
        Gson gSon = new Gson();
        String json = sharedPreferences.getString(key, "");
        if(json.isEmpty()){
            return null;
        }
        Type type = new TypeToken<HashMap<String, Boolean>>(){}.getType();
        HashMap<String, Boolean> map = gSon.fromJson(json, type);
        return map;
    }

    /**
     * Rebuilds the labs builder from the JSON under "LABS_BUILDER" and does nothing when that
     * value is empty; any parse error stops the restore and is logged.
     */
    public static void restoreLabsBuilder() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
            Gson gson = new Gson();
            String jsonString = prefs.getString("LABS_BUILDER", "");
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject builderJson = new JSONObject(jsonString);
                // getString throws JSONException when "patientDetails" is absent, so the restore
                // stops there and only the catch block runs.
                List<LabPatientDetails> list = gson.fromJson(builderJson.getString("patientDetails"), new LabPatientDetailsListTypeToken().getType());
                // labsType has no fallback: optString returns "" when the key is absent, and
                // valueOf throws IllegalArgumentException for "" or an unknown name, which also
                // ends in the catch block without a build.
                LabsDataHolder.LabsDataBuilder labsBuilder = new LabsDataHolder.LabsDataBuilder()
                        .setTestname(builderJson.optString("testname", ""))
                        .setLeadid(builderJson.optLong("leadid", 0))
                        .setPaymentId(builderJson.optLong("paymentId", 0))
                        .setOrderId(builderJson.optInt("orderId", 0))
                        .setTopic(builderJson.optString("topic", ""))
                        .setCount(builderJson.optInt("count", 1))
                        .setLabsType(LabsDataHolder.LabsType.valueOf(builderJson.optString("labsType")))
                        .setPincode(builderJson.optString("pincode", ""))
                        .setPatientDetails(list)
                        .setLabTempPatientData(null)
                        .setWalletApplied(builderJson.optBoolean("walletApplied", false))
                        .setFailedMessage(builderJson.optString("failedMessage", ""))
                        .setSuccessMessage(builderJson.optString("successMessage", ""));
                // The method keeps no reference to the builder; whatever build("") produces is
                // discarded.
                labsBuilder.build("");
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Never returns null: a missing, empty or unparseable value gives an empty list.
     */
    public static List<LabTestReminderObject> getLabReminders() {

        List<LabTestReminderObject> labReminderObjects;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
            String labReminderString = sharedPreferences.getString("LabReminder", "");
            labReminderObjects = new Gson().fromJson(labReminderString, new TypeToken<List<LabTestReminderObject>>() {
            }.getType());
        } catch (Exception e) {
            labReminderObjects = new ArrayList<>();
            Lg.logException(e);
        }
		// Needed because Gson returns null for the empty string read when the key is missing.
		if (labReminderObjects == null) {
			labReminderObjects = new ArrayList<>();
		}
        return labReminderObjects;
    }

	/**
	 * defaultValue is unboxed for getBoolean, so a null default throws NullPointerException; a
	 * value stored under another type throws ClassCastException. Neither is caught.
	 */
	public static Boolean getBoolean2(Context context, String key,
			Boolean defaultValue) {
		Boolean aReturn = null;
		SharedPreferences sharedPreferences = android.preference.PreferenceManager
				.getDefaultSharedPreferences(context);
		aReturn = sharedPreferences.getBoolean(key, defaultValue);
		return aReturn;
	}

    /**
     * Same as getBoolean2 on ApplicationValues.appContext, with the same null-default and type
     * behaviour.
     */
    public static Boolean getDefaultBoolean(String key,
                                            Boolean defaultValue) {
        Boolean aReturn = null;
        SharedPreferences sharedPreferences = android.preference.PreferenceManager
                .getDefaultSharedPreferences(ApplicationValues.appContext);
        aReturn = sharedPreferences.getBoolean(key, defaultValue);
        return aReturn;
    }

	/**
	 * A ClassCastException from a value of another type is caught, and defaultValue is returned;
	 * for example, a key holding the string "5" read with default 0 returns 0.
	 */
	public static int getInt2(Context context, String key, int defaultValue) {
		int aReturn = defaultValue;
		try {
			SharedPreferences sharedPreferences = android.preference.PreferenceManager
					.getDefaultSharedPreferences(context);
			aReturn = sharedPreferences.getInt(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aReturn;
	}

        /**
         * The long counterpart of getInt2: a stored value of another type is caught, and
         * defaultValue is returned.
         */
        public static long getLong2(Context context, String key, long defaultValue) {
        long aReturn = defaultValue;
        try {
            SharedPreferences sharedPreferences = android.preference.PreferenceManager
                    .getDefaultSharedPreferences(context);
            aReturn = sharedPreferences.getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aReturn;
    }


    /**
     * There is no exception handling, so a value stored under another type throws
     * ClassCastException to the caller.
     */
    public static String getString2(Context context, String key,
                                   String defaultValue) {
        String aReturn = null;
        SharedPreferences sharedPreferences = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        aReturn = sharedPreferences.getString(key, defaultValue);

        return aReturn;
    }

    /**
     * Same as getString2 on ApplicationValues.appContext.
     */
    public static String getDefaultString(String key,
                                   String defaultValue) {
        String aReturn = null;
        SharedPreferences sharedPreferences = android.preference.PreferenceManager
                .getDefaultSharedPreferences(ApplicationValues.appContext);

        aReturn = sharedPreferences.getString(key, defaultValue);

        return aReturn;
    }

	/**
	 * Returns defaultValue when the lookup throws, for example when the key holds a non-set value.
	 */
	public static Set<String> getStringSet2(String key,
			Set<String> defaultValue) {
		Set<String> aReturn = defaultValue;
		try {
			SharedPreferences sharedPreferences = android.preference.PreferenceManager
					.getDefaultSharedPreferences(ApplicationValues.appContext);
			aReturn = sharedPreferences.getStringSet(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aReturn;
	}

    // Always reports the timestamp as not valid.
    private static boolean isTimestampValid(String timestamp) {
        try {
            // Long.parseLong throws NumberFormatException for a non-numeric due date; the catch
            // below gives the same result.
            long ts = Long.parseLong(timestamp);
            Long currentTS = System.currentTimeMillis();
            return false;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * An empty or missing value gives a new empty list; otherwise the JSON under "UPLOAD_RX_ITEMS"
     * written by saveUploadRxItems is parsed.
     */
    public static ArrayList<UploadRxDocItem> getUploadRxItems() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
        Gson gSon = new Gson();
        String list = sharedPreferences.getString("UPLOAD_RX_ITEMS", "");
        return list.isEmpty() ? new ArrayList<UploadRxDocItem>() : gSon.fromJson(list, new TypeToken<ArrayList<UploadRxDocItem>>(){}.getType());
    }

	/**
	 * Appends value only when Utilities.hasDeliveredRx(value) is false; duplicates are not
	 * filtered, so adding the same value twice stores it twice.
	 */
	public static void addToStringList(String value, String key) {
		if (!Utilities.hasDeliveredRx(value)) {
			ArrayList<String> list = getStringList(key);
			list = list != null ? list : new ArrayList<String>();
			list.add(value);
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			String newlistString = new Gson().toJson(list);
			editor.putString(key, newlistString);
			editor.apply();
		}
	}

	/**
	 * Stores the map as one JSON object string, which getBooleanMap parses back with the same key.
	 */
	public static void saveBooleanMap(String key, HashMap<String, Boolean> hashMap) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, new Gson().toJson(hashMap));
        editor.apply();
    }

    /**
     * Replaces the whole stored list under "UPLOAD_RX_ITEMS" with the given one.
     */
    public static void saveUploadRxItems(ArrayList<UploadRxDocItem> uploadItems) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationValues.appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("UPLOAD_RX_ITEMS", new Gson().toJson(uploadItems));
        editor.apply();
    }

	/**
	 * Backs saveList and writes through the caller's Context, skipping the write when no
	 * preferences object is returned.
	 */
	public static void saveStringWithContext(Context context, String key, String value) {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (sharedPreferences != null) {
			final SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, value);
			editor.commit();
			editor.apply();
		}
	}

    /**
     * Goes through SharedPreferencesManager rather than the helpers above, so read this value with
     * getTimeDiff, which uses the same "TIME_DIFF" key.
     */
    public static void saveTimeDiff(long time) {
        SharedPreferencesManager.getInstance(ApplicationValues.appContext).putLong("TIME_DIFF", time);
    }

    public static long getTimeDiff() {
        return SharedPreferencesManager.getInstance(ApplicationValues.appContext).getLong("TIME_DIFF");
    }


	/*
	 * The same preferences under the names that other screens call them by: with a context they
	 * are the app's default preferences, without one the same through ApplicationValues.
	 */
	public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
		return getBoolean2(context, key, defaultValue);
	}

	public static Boolean getBoolean(String key, Boolean defaultValue) {
		return getDefaultBoolean(key, defaultValue);
	}

	public static Boolean getSharedPrefBoolean(String key, Boolean defaultValue) {
		return getDefaultBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, Boolean value) {
		saveBoolean(context, key, value);
	}

	public static void putBoolean(String key, Boolean value) {
		saveDefaultBoolean(key, value);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getString2(context, key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return getDefaultString(key, defaultValue);
	}

	public static String getSharedPrefString(String key, String defaultValue) {
		return getDefaultString(key, defaultValue);
	}

	public static String getAppString(String key, String defaultValue) {
		return getDefaultString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		saveString(context, key, value);
	}

	public static void putString(String key, String value) {
		saveDefaultString(key, value);
	}

	public static void putAppString(String key, String value) {
		saveDefaultString(key, value);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getInt2(context, key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		saveInt(context, key, value);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		return getLong2(context, key, defaultValue);
	}

	public static void putLong(Context context, String key, long value) {
		saveLong(context, key, value);
	}

	public static void putLong2(Context context, String key, long value) {
		saveLong(context, key, value);
	}

	/**
	 * Inherits hasPreference's rule that an error returns false.
	 */
	public static boolean contains(Context context, String key) {
		return hasPreference(context, key);
	}

	/** The medicines of the cart, kept as one stored list. */
	public static ArrayList<String> getCartMedicines() {
		// Reads the list that setCartMedicines wrote under "cartMedicines"; it is empty when
		// nothing is stored.
		return getStringList("cartMedicines");
	}

	public static void setCartMedicines(ArrayList<String> medicines) {
		// Goes through saveList and saveStringWithContext, so this write uses commit, unlike most
		// setters here.
		saveList(ApplicationValues.appContext, "cartMedicines", medicines);
	}

	/** The patient's name, or defaultName when none is stored. */
	public static String getName(Context context, String defaultName) {
		// Reads "name" through getString2, which catches no exceptions.
		return getString(context, "name", defaultName);
	}

	public static void setName(Context context, String name) {
		putString(context, "name", name);
	}
}
