/*
 * Fetches a weather forecast for a latitude and longitude and returns the reply body as text. It
 * also stores the forecast's observation time in a static field, which getTime reads. The field
 * changes only when a reply parses as forecast JSON.
 */
package com.galmera.meijing.utils;

import com.galmera.common.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气预报 (showapi 格式的 JSON), 阻塞调用, 需在子线程中执行
 */
public class WeatherHttp {

	public static final String WEATHER_URL = "http://weather.example:2018/weather";

	/** 最近一次预报的观测时间 (now.temperature_time, HH:mm), 新建的 WeatherNow 以它为更新时间 */
	private static long time;

	/**
	 * Returns 0 until some call of getRequest has stored a parsed observation time.
	 */
	public static long getTime() {
		return time;
	}

	/**
	 * @param x 纬度 (User.getX())
	 * @param y 经度 (User.getY())
	 * @return 服务器返回的原始文本
	 */
	public static String getRequest(String x, String y) throws IOException {
		// Both coordinates are URL-encoded, so characters such as spaces or '+' reach the server
		// intact.
		String url = WEATHER_URL + "?lat=" + URLEncoder.encode(x, "UTF-8")
				+ "&lng=" + URLEncoder.encode(y, "UTF-8")
				+ "&needMoreDay=1";
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			// Sends the request; any status other than 200 becomes an IOException, so an error
			// page is never returned as a forecast.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("weather http " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// Decodes only after every read, so a multi-byte UTF-8 character split across two
			// 1024-byte reads still decodes correctly.
			String text = out.toString("UTF-8");
			try {
				time = StringUtil.dateToLong(new JSONObject(text).getJSONObject("showapi_res_body")
						.getJSONObject("now").getString("temperature_time"), "HH:mm");
			} catch (JSONException e) {
				// 不是预报: 调用方丢弃它
			}
			return text;
		} finally {
			// Runs on both the return and the exception paths.
			conn.disconnect();
		}
	}
}
