/*
 * Runs in-app billing for six consumable products through an IabHelper and reports each outcome to
 * MainActivity's matching getCommodity method on the GL thread, usually with an alert. init
 * creates the helper and starts setup asynchronously; if setup succeeds, it queries the inventory
 * and consumes any product still owned so it gets delivered, and if setup fails, the helper is
 * dropped. buyCommodity records the chosen SKU and launches the purchase flow, and the activity
 * must forward its results through activityResult for that flow to finish. A successful purchase
 * is then consumed, and the consume listener grants or refuses the product.
 */
package fighter.King.ace.fighter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.playbei.util.IabHelper;
import com.playbei.util.IabResult;
import com.playbei.util.Inventory;
import com.playbei.util.Purchase;

public class IAPHelper4Google {
    /**
     * Product IDs: buyCommodity index n selects product n, and product n is reported through
     * MainActivity.getCommodityN.
     */
    public static final String LEASE_PAYCODE_Commodity1 = "fighter01";
	public static final String LEASE_PAYCODE_Commodity2 = "fighter02";
	public static final String LEASE_PAYCODE_Commodity3 = "5000coins";
	public static final String LEASE_PAYCODE_Commodity4 = "12000coins";
	public static final String LEASE_PAYCODE_Commodity5 = "20000coins";
	public static final String LEASE_PAYCODE_Commodity6 = "30000coins";

	/**
	 * Request code for the purchase flow; results forwarded by activityResult are handed to the
	 * helper together with this code.
	 */
	static final int RC_REQUEST = 10001;
	/**
	 * Null before init, after a failed setup and after destroy; buyCommodity, activityResult and
	 * the listeners check it before starting billing work.
	 */
	static IabHelper mHelper = null;
    /**
     * Set by buyCommodity and read by the purchase-failure paths; the consume listener overwrites
     * it with the SKU it actually consumed.
     */
    static String mCurrentSku;
    private static Activity m_activity;
    
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // After a failed query nothing is consumed, so owned products wait for the next
            // successful query.
            if (result.isFailure()) {
                return;
            }
            // consume any purchases still owned so they can be delivered
            if (inventory.hasPurchase(LEASE_PAYCODE_Commodity1) && mHelper!=null) {
            	mHelper.consumeAsync(inventory.getPurchase(LEASE_PAYCODE_Commodity1), mConsumeFinishedListener);
            }
            // Each product is checked separately, so several owned products are all consumed, each
            // with its own callback.
            if (inventory.hasPurchase(LEASE_PAYCODE_Commodity2) && mHelper!=null) {
            	mHelper.consumeAsync(inventory.getPurchase(LEASE_PAYCODE_Commodity2), mConsumeFinishedListener);
            }
            if (inventory.hasPurchase(LEASE_PAYCODE_Commodity3) && mHelper!=null) {
            	mHelper.consumeAsync(inventory.getPurchase(LEASE_PAYCODE_Commodity3), mConsumeFinishedListener);
            }
            if (inventory.hasPurchase(LEASE_PAYCODE_Commodity4) && mHelper!=null) {
            	mHelper.consumeAsync(inventory.getPurchase(LEASE_PAYCODE_Commodity4), mConsumeFinishedListener);
            }
            if (inventory.hasPurchase(LEASE_PAYCODE_Commodity5) && mHelper!=null) {
            	mHelper.consumeAsync(inventory.getPurchase(LEASE_PAYCODE_Commodity5), mConsumeFinishedListener);
            }
            if (inventory.hasPurchase(LEASE_PAYCODE_Commodity6) && mHelper!=null) {
            	mHelper.consumeAsync(inventory.getPurchase(LEASE_PAYCODE_Commodity6), mConsumeFinishedListener);
            }
        }
    };
    
    //*********************************************************************************************
    
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // The failure callback may not supply a usable purchase, so the product is taken from
            // mCurrentSku as set by buyCommodity.
            if (result.isFailure()) {
            	MainActivity.activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// A SKU matching none of the six IDs reports nothing.
						if(mCurrentSku.equals(LEASE_PAYCODE_Commodity1)){
							MainActivity.getCommodity1(false);
						} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity2)){
							MainActivity.getCommodity2(false);
						} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity3)){
							MainActivity.getCommodity3(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity4)){
							MainActivity.getCommodity4(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity5)){
							MainActivity.getCommodity5(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity6)){
							MainActivity.getCommodity6(false);
						}
					}
            	});
                // The alert is raised on the listener's own thread, not inside the GL runnable.
                MainActivity.alert(result.getMessage());
                return;
            }

            // A successful purchase is not granted here; the grant waits for the consume. If the
            // helper is gone, the purchase stays owned until a later inventory query consumes it.
            if (mHelper!=null) mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };
    
    //*********************************************************************************************
    
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            // The message is captured once, so the same text is alerted on both success and
            // failure.
            String resultString = result.getMessage();

            if (result.isSuccess()) {
                MainActivity.activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// The SKU is read from the consumed purchase, so consumes started by the
						// inventory query, with no buy in progress, still report the right
						// product.
						mCurrentSku = purchase.getSku();
						if(mCurrentSku.equals(LEASE_PAYCODE_Commodity1)){
							MainActivity.getCommodity1(true);
						} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity2)){
							MainActivity.getCommodity2(true);
						} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity3)){
							MainActivity.getCommodity3(true);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity4)){
							MainActivity.getCommodity4(true);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity5)){
							MainActivity.getCommodity5(true);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity6)){
							MainActivity.getCommodity6(true);
						}
					}
                });
            }
            else {
                // handle error
            	MainActivity.activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// The failure branch also reads the SKU from the purchase and reports
						// false for that product.
						mCurrentSku = purchase.getSku();
						if(mCurrentSku.equals(LEASE_PAYCODE_Commodity1)){
							MainActivity.getCommodity1(false);
						} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity2)){
							MainActivity.getCommodity2(false);
						} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity3)){
							MainActivity.getCommodity3(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity4)){
							MainActivity.getCommodity4(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity5)){
							MainActivity.getCommodity5(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity6)){
							MainActivity.getCommodity6(false);
						}
					}
                });
            }
            
            // Shown for both outcomes, after the runnable has been posted.
            MainActivity.alert(resultString);
        }
    };
    
    //*********************************************************************************************
    
    public static void init(Activity activity) {
    	m_activity = activity;
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(m_activity, base64EncodedPublicKey);

        // disable debug logging
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // After a failed setup, the helper is disposed and nulled, so buyCommodity takes
                // its unavailable branch and activityResult returns false.
                if (!result.isSuccess()) {
                	Log.d("IAPHelper4Google", "Problem setting up in-app billing: " + result);
                	mHelper.dispose();
                	mHelper = null;
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d("IAPHelper4Google", "Setup successful. Querying inventory.");
                // Querying right after setup delivers products bought earlier but never consumed.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }
    
    /**
     * Returns true only when the helper handled the result; false tells the caller to handle it,
     * which always happens when there is no helper.
     */
    public static boolean activityResult(int requestCode, int resultCode, Intent data){
    	if (mHelper == null) return false;
    	return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * After this, purchases report failure until init runs again.
     */
    public static void destroy(){
    	if (mHelper != null) mHelper.dispose();
    	mHelper = null;
    }
    
    /**
     * Indexes 1 to 6 pick the matching product; any other index, such as 0 or 7, falls to default
     * and buys the first product.
     */
    public static void buyCommodity(int commodityIndex){
    	switch(commodityIndex){
    	case 1 :
    		mCurrentSku = LEASE_PAYCODE_Commodity1;
    		break;
    	case 2 :
    		mCurrentSku = LEASE_PAYCODE_Commodity2;
    		break;
    	case 3 :
    		mCurrentSku = LEASE_PAYCODE_Commodity3;
    		break;
    	case 4 :
    		mCurrentSku = LEASE_PAYCODE_Commodity4;
    		break;
    	case 5 :
    		mCurrentSku = LEASE_PAYCODE_Commodity5;
    		break;
    	case 6 :
    		mCurrentSku = LEASE_PAYCODE_Commodity6;
    		break;
    	default:
    		mCurrentSku = LEASE_PAYCODE_Commodity1;
    	}
    	// A launch that throws is reported like a missing helper: failure for the chosen SKU plus
    	// the same alert.
    	try{
	    	if(mHelper!=null) {
				// The outcome arrives in mPurchaseFinishedListener once activityResult passes the
				// activity result to the helper.
				mHelper.launchPurchaseFlow(m_activity, mCurrentSku, RC_REQUEST, mPurchaseFinishedListener);
			} else {
	        	// Without a helper, the chosen product is reported as failed on the GL thread.
	        	MainActivity.activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						if(mCurrentSku.equals(LEASE_PAYCODE_Commodity1)){
							MainActivity.getCommodity1(false);
						} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity2)){
							MainActivity.getCommodity2(false);
						} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity3)){
							MainActivity.getCommodity3(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity4)){
							MainActivity.getCommodity4(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity5)){
							MainActivity.getCommodity5(false);
						}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity6)){
							MainActivity.getCommodity6(false);
						}
					}
	        	});
				MainActivity.alert("Google Play's In-app Billing is unavailable!");
			}
    	}catch(Exception e){
    		// Reports the same failure as the missing-helper branch, for the SKU already stored.
    		MainActivity.activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					if(mCurrentSku.equals(LEASE_PAYCODE_Commodity1)){
						MainActivity.getCommodity1(false);
					} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity2)){
						MainActivity.getCommodity2(false);
					} else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity3)){
						MainActivity.getCommodity3(false);
					}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity4)){
						MainActivity.getCommodity4(false);
					}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity5)){
						MainActivity.getCommodity5(false);
					}else if(mCurrentSku.equals(LEASE_PAYCODE_Commodity6)){
						MainActivity.getCommodity6(false);
					}
				}
        	});
			MainActivity.alert("Google Play's In-app Billing is unavailable!");
    	}
    }

}
