/*
 * Parses the store's JSON purchase data into its sku and purchase token, keeping the signature
 * alongside.
 */
package com.playbei.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, read from the store's purchase data.
 */
public class Purchase {
	String mSku;
	String mToken;
	String mSignature;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// A missing key does not throw; only malformed JSON does.
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
		mSignature = signature;
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}
}
