package com.tappx.ads;

import com.tappx.sdk.android.AdRequest;

public class AdUnitParser {

	// ---------- UNIT INFO GRAMMAR ----------- //
	
	private static final String endpointKey = "e";
	private static final String testKey = "t";	
	
	
	// ---------- EXTERNAL METHODS  ----------- //
	
	public String parseUnitId(String adUnit, AdRequest request) {
		// A trailing "|1" enables test ads and is cut off. Example: "abc|1" becomes "abc".
		if (adUnit.endsWith("|1")) {
			adUnit = adUnit.substring(0, adUnit.length() - 2);
			request.useTestAds(true);
		}
		
		// Parse extra data from the unit id, if available
		if (!adUnit.contains(":")) {
			return adUnit.trim();
		}

		// Parameters follow the id as "key=value" tokens split on ':'. Tokens without '=' are
		// ignored. Example: "abc:t=1:e=host" gives id "abc".
		String[] tokens = adUnit.split(":");
		String unitId = tokens[0];
		
		for (int i = 1; i < tokens.length; i++) {
			String[] pair = tokens[i].split("=");
			if (pair.length < 2) {
				continue;
			}
			applyParam(pair[0], pair[1], request);
		}

		
		// The unit id part may carry the test suffix too
		if (unitId.endsWith("|1")) {
			unitId = unitId.substring(0, unitId.length() - 2);
			request.useTestAds(true);
		}
		
		return unitId.trim();
	}
	
	
	
	// ---------- INTERNAL METHODS  ----------- //

	private void applyParam(String key, String value, AdRequest request) {
		switch (key) {
		case testKey:
			// Any value other than "1" turns test ads off, even if a suffix turned them on
			// earlier.
			request.useTestAds("1".equals(value));
			break;
		case endpointKey:
			// An empty endpoint value leaves the request's endpoint unchanged.
			if (!value.isEmpty()) {
				request.setEndpoint(value);
			}
			break;
		}
	}
	




}
