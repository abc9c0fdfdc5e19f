package com.galmera.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** 11-digit mainland mobile number starting with 1. */
	public static boolean isMobilePhone(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}

	/** Formats millis with the given pattern, e.g. "HH:mm". */
	public static String longToDate(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/** Parses the date text with the given pattern to millis; 0 if it does not parse. */
	public static long dateToLong(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
