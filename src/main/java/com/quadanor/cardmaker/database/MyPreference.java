/*
 * Wraps one SharedPreferences file and a single editor made at construction. Several
 * saveStringInPreference calls are held and then written together by commitPreference, and reads
 * see only committed values.
 */
package com.quadanor.cardmaker.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadanor.cardmaker.common.AppConstant;

/**
 * String values in the preferences named AppConstant.PM_PREFERENCE; saved values are written by
 * commitPreference.
 */
public class MyPreference {

	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	public MyPreference(Context context) {
		preferences = context.getSharedPreferences(AppConstant.PM_PREFERENCE, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public String getStringFromPreference(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void saveStringInPreference(String key, String value) {
		editor.putString(key, value);
	}

	public void commitPreference() {
		// commit writes synchronously; its success result is dropped.
		editor.commit();
	}
}
