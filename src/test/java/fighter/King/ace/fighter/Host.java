package fighter.King.ace.fighter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.zalvetro.sound.MuAuPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What a phone gives the game and Robolectric lacks: media decoding and the Play Store's billing
 * service. The start and every test launch the game through it.
 */
public class Host {
	/** Installs the store (none when null) and launches the game as Android does, resumed. */
	public static ActivityController<MainActivity> launch(IInAppBillingService.Stub store) {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		if (store != null) {
			Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
					.setPackage("com.android.vending");
			ResolveInfo info = new ResolveInfo();
			info.serviceInfo = new ServiceInfo();
			info.serviceInfo.packageName = "com.android.vending";
			info.serviceInfo.name = "InAppBillingService";
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
					new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
		}
		// A phone starts the game in a new process, with no track played yet.
		MuAuPlayer.lastId = -1;
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Lets the billing worker threads finish and runs what they hand to the UI thread. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
