/*
 * Converts between the JSON text of a cached configuration and a CachedResponse. parse reads the
 * retry count, the timeout, a cache lifetime in minutes, a token and session held in a nested auth
 * object, and a map from status keys to delay policies; toJson writes the same layout back. The
 * top-level and nested field names are each produced once, at class load, by
 * AesCipher.decryptValue, so both directions use the same keys. toResultCode and statusToKey
 * translate between the cd_* strings and the StatsToStringAppender constants, and they mirror each
 * other.
 */
package com.tappx.ads;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class capable of parsing a given String into a {@link CachedResponse}.
 */
public class ConfigParser {
	
	
	/**
	 * One minute in milliseconds (60000), used to turn minute counts into milliseconds.
	 */
	private static final long minuteMillis = TimeUnit.MINUTES.toMillis(1);
	


	// ----------  ATTRIBUTES  ---------- //
	
	private static final String retryCountKey = AesCipher.decryptValue("6D6l50OM3bDKfKkAPcNRqg");
	private static final String timeoutKey = AesCipher.decryptValue("4GQyr30wzDHWVd3cnQmdeQ");
	private static final String cacheMinutesKey = AesCipher.decryptValue("4qcFChMrFvjoOVVbgvnYuw");
	
	private static final String authKey = AesCipher.decryptValue("5uPhDZQ+XUJ8Trc+V9aNen");
	private static final String tokenKey = AesCipher.decryptValue("xALNIVbIbiG+9CaEKx7Wnw");
	private static final String sessionKey = AesCipher.decryptValue("jjJqT7m4lEXqU2hZponxzQ");
	
	private static final String codeMapKey = AesCipher.decryptValue("orRCJJBC8lJBqFlGeae7bLapkHzQbOJlP+0vGj37mb0");
	private static final String valueKey = AesCipher.decryptValue("A6LJLFVKL683j/hSP6tIng");
	private static final String detailKey = AesCipher.decryptValue("fdpyUWR13vKXdzBK67PyOQ");
	private static final String minKey = AesCipher.decryptValue("0rcL7PMIrTJB4qKiump9jw");
	private static final String maxKey = AesCipher.decryptValue("dUTyWy1vvXn2L9b8WMlFXA");
	
	
	
	// ----------  EXTERNAL   ---------- //
	
	public CachedResponse parse(String jsonString) throws JSONException {
		
		JSONObject json = new JSONObject(jsonString);
		
		CachedResponse dataCache = new CachedResponse();
		// getInt, getJSONObject and getString throw JSONException on a missing field, so the retry
		// count, timeout, auth object, token and session are required, and a missing one fails the
		// whole parse.
		dataCache.setRetryCount(json.getInt(retryCountKey));
		dataCache.setTimeout(json.getInt(timeoutKey));
		// Cache lifetime is optional and given in minutes. If absent it is 0; a value of 5 becomes
		// 5 * 60000 = 300000 ms.
		dataCache.setCacheMillis(minuteMillis * json.optLong(cacheMinutesKey, 0));
		
		JSONObject auth = json.getJSONObject(authKey);
		dataCache.setToken(auth.getString(tokenKey));
		dataCache.setSession(auth.getString(sessionKey));
		
		JSONObject codeMapJson = json.getJSONObject(codeMapKey);
		Iterator<String> iterator = codeMapJson.keys();
		// Entries with an unknown key or a malformed body are skipped instead of failing the
		// parse, so the map can hold fewer entries than the JSON does.
		while(iterator.hasNext()) {
			String key = iterator.next();
			StatsToStringAppender resultCode = toResultCode(key);
			if (resultCode == null) continue;
			
			JSONObject entryJson = codeMapJson.getJSONObject(key);
			DelayPolicy delay = parseEntry(entryJson);
			if (delay == null) continue;
			
			dataCache.getCodeMap().put(resultCode, delay);
		}
		return dataCache;
	}

	public StatsToStringAppender toResultCode(String key) {
		switch (key) {

		case "cd_200":
			return StatsToStringAppender.HTTP_200;
		case "cd_204":
			return StatsToStringAppender.HTTP_204_NOFILL;
		case "cd_certificado":
			return StatsToStringAppender.CERTIFICATE_ERROR;
			
		case "cd_400":
			return StatsToStringAppender.HTTP_400;
		case "cd_408":
			return StatsToStringAppender.HTTP_408;
		case "cd_500":
			return StatsToStringAppender.HTTP_500;
		case "cd_502":
			return StatsToStringAppender.HTTP_502;
		case "cd_503":
			return StatsToStringAppender.HTTP_503;

		case "cd_default":
			return StatsToStringAppender.OTHER;

		default:
			break;
		}
		
		return null;
	}
	

	/**
	 * Returns null instead of throwing when the entry lacks its value, or when a present detail
	 * object lacks its own value. Min and max default to -1 when absent.
	 */
	private DelayPolicy parseEntry(JSONObject json) {
		try {
			
			int initialValue = json.getInt(valueKey);

			DelayPolicy.DelayRange retryRange = null;
			JSONObject rangeJson = json.optJSONObject(detailKey);
			if (rangeJson != null) {
				int range = rangeJson.getInt(valueKey);
				int min = rangeJson.optInt(minKey, -1);
				int max = rangeJson.optInt(maxKey, -1);
				retryRange = new DelayPolicy.DelayRange(range, min, max);
			}
			return new DelayPolicy(initialValue, retryRange);
		} 
		catch (JSONException e) {
			return null;
		}
	}
	

	/**
	 * Any JSONException while building is swallowed, so the returned string holds whatever was
	 * built up to that point.
	 */
	public String toJson(CachedResponse dataCache) {
		JSONObject json = new JSONObject();
		
		try {
			json.put(retryCountKey, dataCache.getRetryCount());
			json.put(timeoutKey, dataCache.getTimeoutMillis() / minuteMillis);
			json.put(cacheMinutesKey, dataCache.getCacheMinutes());
		
			JSONObject auth = new JSONObject();
			auth.put(tokenKey, dataCache.getToken());
			auth.put(sessionKey, dataCache.getSession());
			json.put(authKey, auth);
			
			JSONObject codeMap = new JSONObject();
			for (Map.Entry entry : (Set<Map.Entry>) dataCache.getCodeMap().entrySet()) {
				String key = statusToKey((StatsToStringAppender) entry.getKey());
				codeMap.put(key, entryToJson((DelayPolicy) entry.getValue()));
			}
			json.put(codeMapKey, codeMap);
		} 
		catch (JSONException ignored) {}
		
		return json.toString();
	}

	private JSONObject entryToJson(DelayPolicy delay) {
		JSONObject json = new JSONObject();
		
		try {
			json.put(valueKey, delay.getInitialValue());
			DelayPolicy.DelayRange range = delay.getRange();
			if (range != null) {
				JSONObject limits = new JSONObject();
				limits.put(valueKey, range.getFallback());

				// Only non-negative bounds are written, so the -1 default from parseEntry
				// round-trips as an absent key.
				if (range.getMinBound() >= 0) {
					limits.put(minKey, range.getMinBound());
				}
				if (range.getMaxBound() >= 0) {
					limits.put(maxKey, range.getMaxBound());
				}
				json.put(detailKey, limits);
			}
		} 
		catch (JSONException ignored) {}
		
		return json;
	}
	
	public String statusToKey(StatsToStringAppender status) {
		switch (status) {
		
			case HTTP_204_NOFILL:
				return "cd_204";
			case CERTIFICATE_ERROR:
				return "cd_certificado";

			case HTTP_400:
				return "cd_400";
			case HTTP_200:
				return "cd_200";
			case HTTP_500:
				return "cd_500";
			case HTTP_502:
				return "cd_502";
			case HTTP_503:
				return "cd_503";
			case HTTP_408:
				return "cd_408";

			case OTHER:
				return "cd_default";
				
			// Any other status maps to null, just as toResultCode returns null for an unknown key.
			default:
				return null;
		}
	}
	
}
