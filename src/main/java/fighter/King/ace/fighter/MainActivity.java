/*
 * Runs the game's native library inside an Android activity and gives it static entry points for
 * an exit dialog, interstitial ads, purchases, a leaderboard and toasts. onCreate must run before
 * any of these static methods, because they rely on the activity, dialog, window manager, xtad2
 * object and both interstitial ads stored there. The lifecycle callbacks stop and restart music
 * and report to analytics, and purchase results reach the native side through the getCommodity
 * methods. The two interstitial ads take turns, with mShowInterstitialAd2 choosing which one is
 * loaded and shown next.
 */
package fighter.King.ace.fighter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.zalvetro.sound.MuAuPlayer;
import com.playbei.basegameutils.BaseGameActivity;
import com.umeng.analytics.MobclickAgent;
import com.xt2.ads.XTAD2;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends BaseGameActivity
{
	/**
	 * Set in onCreate, and every static method below dereferences it, so calling them before
	 * onCreate throws.
	 */
	public static MainActivity activity;
	
	static {
		// Loaded in a static initializer so native methods such as finishGame and getCommodity1 to
		// getCommodity6 are bound before any instance exists.
		System.loadLibrary("fhcq");
	}
	
	private static InterstitialAd mInterstitialAd1;
	private static InterstitialAd mInterstitialAd2;
	static XTAD2 xtad2;
	static WindowManager manager;
	String jfnew = "http://ads.example/api/a.php?cid=004006";
	String jfall = "http://ads.example/api/a.php?cid=003004";
	/**
	 * False selects interstitial 1 and true selects interstitial 2; showFullAd flips it only after
	 * an ad is actually shown.
	 */
	private static boolean mShowInterstitialAd2 = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = this;
		manager = getWindowManager();
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
		// Built once and reused by every exitGame call; YES finishes the activity and then ends
		// the process, and NO only closes the dialog.
		mDialog = new AlertDialog.Builder(this).create();  
        mDialog.setIcon(R.drawable.icon);
        mDialog.setButton("YES", new 
        		DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.this.finish();
				
				System.exit(0);
			}});
        
        mDialog.setButton2("NO", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
        
        // The helper is released in onDestroy and gets the first look at results in
        // onActivityResult.
        IAPHelper4Google.init(activity);
        
        xtad2 = new XTAD2(this, jfnew, jfall);
        xtad2.setCacheMemory(true);//缓存到内存
		xtad2.setDownAllAtStart(true);//开始启动时下全部广告
		xtad2.start();
		
		 // 创建插屏广告组件
		mInterstitialAd1 = new InterstitialAd(activity);
		// 设置广告单元ID
		mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		// 创建广告请求
		AdRequest adRequest1 = new AdRequest.Builder().build();
		// 加载插屏广告
		mInterstitialAd1.loadAd(adRequest1);
		
		// 创建插屏广告组件
		mInterstitialAd2 = new InterstitialAd(activity);
		// 设置广告单元ID
		mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		// 创建广告请求
		AdRequest adRequest2 = new AdRequest.Builder().build();
		// 加载插屏广告
		mInterstitialAd2.loadAd(adRequest2);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565 with 16-bit depth and 8-bit stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
    
    public native static void finishGame();
    
    private static AlertDialog mDialog = null;
    /**
     * Created when the class loads; each message's obj must be a String array with the title at
     * index 0 and the message at index 1.
     */
    private static Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			String[] str = (String[]) msg.obj;
			mDialog.setTitle(str[0]);
			mDialog.setMessage(str[1]);
			
			mDialog.show();
			return true;
		}
	});
    
    public static void exitGame() {
    	String[] str = {"Exit", "Quit Game???"};
    	
    	Message mes = new Message();
    	mes.obj = str;
    	
    	// Both dialogs are queued rather than shown directly, so exitGame can be called from a
    	// thread other than the UI thread.
    	mHandler.sendMessage(mes);
    	activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				xtad2.showDialog(manager);
			}
		});
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) { //点击系统返回键
			 // Back goes to exitGame instead of super.onKeyDown, so the activity is not closed
			 // here and quitting goes through the dialog's YES button.
			 exitGame();
			 
			 return false;
		
		 }else{
			 return super.onKeyDown(keyCode, event);
		 }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		MobclickAgent.onResume(this);
        // Music data released in onPause is reloaded here, and track lastId restarts only while
        // IS_SoundMU is set.
        if (MuAuPlayer.IS_SoundMU)
        {
        	MuAuPlayer.loadMAData();
        	MuAuPlayer.mupStart(MuAuPlayer.lastId);
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		MuAuPlayer.mupStop();
		MuAuPlayer.aupStopAll();
		// Released on every pause and reloaded on resume.
		MuAuPlayer.disMAData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MuAuPlayer.disMAData();
		IAPHelper4Google.destroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super handles the result only when the helper returns false, which includes the
		// leaderboard's request code 9002.
		if (!IAPHelper4Google.activityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	//插屏广告
	public static void loadFullAd() {
     	mHandler.post(new Runnable() { 
 
            @Override
             public void run() {
 
                // Loads whichever ad the flag selects, which is the one showFullAd will try next.
                if (!mShowInterstitialAd2) { // 判断ID是否显示
                     // 创建广告请求
                     AdRequest adRequest = new AdRequest.Builder().build();
                     // 加载插屏广告
                     mInterstitialAd1.loadAd(adRequest);
                     
                } else {
                    // 创建广告请求
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // 加载插屏广告
                    mInterstitialAd2.loadAd(adRequest);
               }
           }
       });
	}	
	
	// 显示全屏广告
	public static void showFullAd() {
     	mHandler.post(new Runnable() { 
     		 
            @Override
             public void run() {
 
                // Example: with the flag false and ad 1 loaded, ad 1 is shown and the flag becomes
                // true, so the next load and show use ad 2. If the selected ad is not loaded,
                // nothing is shown and the flag stays the same.
                if (!mShowInterstitialAd2) { // 判断ID是否显示
                	 //显示广告ID1
                     if (mInterstitialAd1.isLoaded()) {
                         mInterstitialAd1.show();
                         mShowInterstitialAd2 = true;
                     }
                } else {
                	// 显示广告ID2
                    if (mInterstitialAd2.isLoaded()) {
                         mInterstitialAd2.show();
                         mShowInterstitialAd2 = false;
                     }
               }
           }
       });
    
	}
	
	//买东西
	public static void buyCommodity(int _payCode)
	{
		// Codes 1 to 6 are passed on unchanged; any other value does nothing.
		switch (_payCode)
		{
		case 1:
			IAPHelper4Google.buyCommodity(1);
			break;
		case 2:
			IAPHelper4Google.buyCommodity(2);
			break;
		case 3:
			IAPHelper4Google.buyCommodity(3);
			break;
		case 4:
			IAPHelper4Google.buyCommodity(4);
			break;
		case 5:
			IAPHelper4Google.buyCommodity(5);
			break;
		case 6:
			IAPHelper4Google.buyCommodity(6);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Native callbacks, one per purchase code, each receiving whether the item was bought.
	 */
	public static native void getCommodity1(boolean isBought);
	public static native void getCommodity2(boolean isBought);
	public static native void getCommodity3(boolean isBought);
	public static native void getCommodity4(boolean isBought);
	public static native void getCommodity5(boolean isBought);
	public static native void getCommodity6(boolean isBought);
	
	//排行榜
	public static void pushScore(final int score) {
    	activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// When the player is not signed in, the score is dropped and no sign-in is
				// started.
				if (isSignedIn())
				{
					Games.Leaderboards.submitScore(getApiClient(), 
							activity.getString(R.string.leaderboard_ace_fighter), score);
				}
			}
		});
	}
	
	public static void showLeaderBoards() {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (isSignedIn())
				{
					activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 9002);
				} else {
					// Starts sign-in instead; the leaderboard is not opened afterwards by this
					// method.
					beginUserInitiatedSignIn();
				}
			}
		});
	}
	
	public static void alert(final String str) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Posted to the UI thread so alert can be called from any thread.
				Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
