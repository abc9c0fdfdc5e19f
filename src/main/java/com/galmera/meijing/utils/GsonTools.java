package com.galmera.meijing.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.List;

/**
 * JSON -> 实体类 (字段名即JSON键)
 */
public class GsonTools {

	private static final Gson gson = new Gson();

	/**
	 * Returns null for a null array or JSON that does not fit the class.
	 */
	public static <T> List<T> getList(JSONArray array, Class<T> cls) {
		if (array == null) {
			return null;
		}
		try {
			return gson.fromJson(array.toString(), TypeToken.getParameterized(List.class, cls).getType());
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static <T> T getVo(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
