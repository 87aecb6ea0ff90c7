/*
 * Runs the game's purchase path against billing services installed by Host. It checks what reaches
 * the native side, logged under "fhcq", and what the player sees as a toast. One store refuses
 * every buy, one test has no store, and one store answers buys as paid with a signature that does
 * not verify, so each logged answer is false. Host.settle is used wherever the service connection
 * or a worker thread must finish first.
 */
package fighter.King.ace.fighter;

import static fighter.King.ace.fighter.MainActivityTest.idle;
import static fighter.King.ace.fighter.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * The purchase JSON for sku fighter01 with token t1; replacing "01" with "02" yields fighter02
	 * with the same token t1.
	 */
	static final String FIGHTER01 = "{\"productId\":\"fighter01\",\"purchaseToken\":\"t1\"}";

	/** A store that owns fighter01 and answers every buy as paid, each signed with a made-up signature. */
	static class PaidStore extends InAppBillingService {
		/**
		 * Tokens passed to consumePurchase, in call order; empty means nothing was consumed.
		 */
		List<String> consumed = new ArrayList<>();

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle answer = new Bundle();
			// No RESPONSE_CODE is put, so IabHelper's getInt reads 0, OK, and launches this
			// intent.
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			// Appends one owned fighter01 purchase to the parent's empty lists, keeping the data
			// and signature lists the same length, as queryPurchases needs.
			Bundle answer = super.getPurchases(apiVersion, packageName, type, continuationToken);
			answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(FIGHTER01);
			answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("c2lnbmVk");
			return answer;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			consumed.add(purchaseToken);
			// Always OK, whatever the token.
			return 0;
		}
	}

	ActivityController<MainActivity> game;

	@After
	public void end() {
		// Every test assigns game, so each activity is torn down.
		game.pause().stop().destroy();
	}

	@Test
	public void unpaidBuyTellsTheGameNo() throws InterruptedException {
		// The default service refuses every buy with response 1.
		game = Host.launch(new InAppBillingService());
		// Lets the service connection and setup run before any buy.
		Host.settle();
		// Commodity 9 gets no native answer and no toast, unlike commodity 3 below.
		MainActivity.buyCommodity(9);
		idle();
		assertTrue(logs("fhcq").isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());
		MainActivity.buyCommodity(3);
		idle();
		// The store's refusal code 1 reaches the toast in IabResult's message format.
		assertEquals(List.of("getCommodity3(false)"), logs("fhcq"));
		assertEquals("Unable to buy item (response: 1)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAStoreBillingIsUnavailable() {
		// With no store, nothing resolves the bind intent, so startSetup answers synchronously and
		// no settle is needed.
		game = Host.launch(null);
		MainActivity.buyCommodity(1);
		idle();
		assertEquals(List.of("getCommodity1(false)"), logs("fhcq"));
		assertEquals("Google Play's In-app Billing is unavailable!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchasesSignedForAnotherKeyAreNotDelivered() throws InterruptedException {
		PaidStore store = new PaidStore();
		game = Host.launch(store);
		Host.settle();
		MainActivity.buyCommodity(2);
		// The buy intent is recorded rather than run, which gives the request code that IabHelper
		// stored.
		ShadowActivity.IntentSenderRequest request = shadowOf(game.get()).getLastIntentSenderRequest();
		// The store's reply is paid and OK, but for fighter02 with the made-up signature, so
		// verify rejects it and the code becomes -1000.
		shadowOf(game.get()).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent()
				.putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", FIGHTER01.replace("01", "02"))
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
		Host.settle();
		assertEquals(List.of("getCommodity2(false)"), logs("fhcq"));
		assertEquals("Signature verification failed. (response: -1000)", ShadowToast.getTextOfLatestToast());
		// A rejected purchase is never consumed.
		assertTrue(store.consumed.isEmpty());
	}
}
