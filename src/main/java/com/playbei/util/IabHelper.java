/*
 * Binds to the Play Store's billing service, checks that version 3 "inapp" billing is supported,
 * then lets the game list owned items, buy one and consume one. startSetup must run first: every
 * later store call goes through mService, which is set only when the connection arrives and is
 * cleared on disconnect or dispose. Inventory queries and consumes each run on a new thread and
 * post their listener to the main looper. A purchase goes out through an intent sender, and its
 * answer comes back through handleActivityResult, which the activity must forward. Purchase data
 * is kept only when verify accepts its signature against the key given to the constructor.
 */
package com.playbei.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * The game's client of the Play Store's in-app billing service (API version 3, type "inapp").
 * Listeners are answered on the UI thread.
 */
public class IabHelper {
	/**
	 * Response codes that the store puts under RESPONSE_CODE or returns directly;
	 * IabResult.isSuccess compares against OK.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	/** A failure found by the helper rather than answered by the store. */
	public static final int IABHELPER_ERROR = -1000;
	static final String TAG = "IabHelper";
	static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * Bundle and intent-extra key under which the store puts its response code.
	 */
	static final String RESPONSE_CODE = "RESPONSE_CODE";

	Context mContext;
	String mSignatureBase64;
	boolean mDebugLog;
	/**
	 * Set in onServiceConnected and cleared on disconnect or dispose; the query and consume paths
	 * turn a throw from a null service into an IABHELPER_ERROR result.
	 */
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	/**
	 * Main-looper handler, so results from worker threads reach their listeners on the UI thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The pending purchase's request code and listener, set by launchPurchaseFlow only once a buy
	 * intent is obtained, and read back by handleActivityResult.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/**
	 * Unlike the purchase listener, this takes the purchase first and the result second.
	 */
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx;
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	void logDebug(String msg) {
		if (mDebugLog) Log.d(TAG, msg);
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// When nothing resolves the bind intent, the listener is answered at once, on the caller's
		// thread, and nothing is bound.
		if (mContext.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
			return;
		}
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				logDebug("Billing service connected.");
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try {
					// Any nonzero answer, such as 3, makes setup a failure, but mService stays set
					// either way.
					int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
							? "Setup successful." : "Error checking for billing v3 support.");
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_ERROR, "RemoteException while setting up in-app billing.");
				}
				listener.onIabSetupFinished(result);
			}
		};
		// BIND_AUTO_CREATE starts the service if needed; the listener runs later, from
		// onServiceConnected.
		mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void dispose() {
		// Unbinds only if startSetup got as far as binding; after this, store calls need a new
		// startSetup.
		if (mServiceConn != null) mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		// Each query gets its own thread because getPurchases is a blocking binder call; inv is
		// filled there and handed to the listener only afterwards.
		new Thread(() -> {
			Inventory inv = new Inventory();
			IabResult result = queryPurchases(inv);
			mHandler.post(() -> listener.onQueryInventoryFinished(result, inv));
		}).start();
	}

	/** Adds each owned purchase whose signature verifies. */
	IabResult queryPurchases(Inventory inv) {
		try {
			Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			int response = owned.getInt(RESPONSE_CODE);
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// The response is checked before the lists are touched, so a failed answer leaves inv
			// empty; with OK, the signature list is indexed in step with the data list, and a
			// second purchase of the same sku replaces the first.
			for (int i = 0; response == BILLING_RESPONSE_RESULT_OK && i < data.size(); i++) {
				// A purchase whose signature does not verify is dropped without changing the
				// result code.
				if (verify(data.get(i), signatures.get(i))) {
					Purchase purchase = new Purchase(data.get(i), signatures.get(i));
					inv.mPurchaseMap.put(purchase.getSku(), purchase);
				}
			}
			return new IabResult(response, "Inventory refresh.");
		} catch (Exception e) {
			// Any throw, such as a missing list, becomes IABHELPER_ERROR with the exception in the
			// message.
			return new IabResult(IABHELPER_ERROR, "Error refreshing inventory: " + e);
		}
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) throws RemoteException, IntentSender.SendIntentException {
		logDebug("Launching purchase flow for " + sku);
		// A blocking store call on the caller's thread; a RemoteException propagates to the
		// caller.
		Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
		int response = buyIntentBundle.getInt(RESPONSE_CODE);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			// A refused buy, e.g. response 1, reaches the listener with a null purchase and
			// launches nothing, so mRequestCode keeps its old value.
			listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
			return;
		}
		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		// The store's answer arrives in the activity's onActivityResult with this requestCode, and
		// it must be passed to handleActivityResult.
		act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// False tells the caller that the result belongs to some other request.
		if (requestCode != mRequestCode) return false;
		if (data == null) data = new Intent();
		// A missing extra counts as OK, so the outcome then rests on resultCode and the signature
		// check.
		int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// The default covers a cancel: an OK store code is replaced by IABHELPER_ERROR so that it
		// never reads as success, e.g. RESULT_CANCELED with no extras gives "Purchase failed or
		// canceled. (response: -1000)".
		IabResult result = new IabResult(response == BILLING_RESPONSE_RESULT_OK ? IABHELPER_ERROR : response,
				"Purchase failed or canceled.");
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			try {
				// Null purchase data makes verify return false, so an OK reply with no data is
				// reported as a signature failure.
				if (verify(purchaseData, signature)) {
					purchase = new Purchase(purchaseData, signature);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success.");
				} else {
					result = new IabResult(IABHELPER_ERROR, "Signature verification failed.");
				}
			} catch (Exception e) {
				// Reached when the signed data is not valid JSON for Purchase.
				result = new IabResult(IABHELPER_ERROR, "Failed to parse purchase data.");
			}
		}
		mPurchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(() -> {
			// The listener gets the same Purchase object back, on the UI thread.
			IabResult result = consume(purchase);
			mHandler.post(() -> listener.onConsumeFinished(purchase, result));
		}).start();
	}

	IabResult consume(Purchase purchase) {
		try {
			// Consumes by the purchase's token; e.g. a successful consume of fighter01 gives
			// "Successful consume of sku fighter01 (response: 0)".
			int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
			return new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK
					? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
		} catch (Exception e) {
			return new IabResult(IABHELPER_ERROR, "Error consuming sku " + purchase.getSku() + ": " + e);
		}
	}

	/** Checks the store's SHA1withRSA signature of the purchase data against the public key. */
	boolean verify(String signedData, String signature) {
		try {
			// The key is decoded and parsed on every call as X.509 SubjectPublicKeyInfo; bad
			// Base64, a bad key or null input ends in the catch and counts as unverified.
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			// The signature covers the exact bytes of the JSON string, taken here in the platform
			// default charset, UTF-8 on Android.
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "Signature verification failed: " + e);
			return false;
		}
	}
}
