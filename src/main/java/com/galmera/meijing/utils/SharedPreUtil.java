/*
 * Static read and write helpers over one private preferences file named by NAME, fetched from the
 * given Context on each call. Writes use apply, so they return before the disk write finishes,
 * while later reads in the same process already see the new value. Missing int and boolean keys
 * read as 0 and false, so a stored 0 or false cannot be told apart from no value.
 */
package com.galmera.meijing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SharedPreUtil {

	private static final String NAME = "meijing";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).apply();
	}

	/** "" when nothing is stored. */
	public static String getStringData(Context context, String key) {
		return getSp(context).getString(key, "");
	}

	public static void saveInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).apply();
	}

	public static int getInt(Context context, String key) {
		return getSp(context).getInt(key, 0);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key) {
		return getSp(context).getBoolean(key, false);
	}
}
