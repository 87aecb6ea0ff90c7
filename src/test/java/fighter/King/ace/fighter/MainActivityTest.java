/*
 * Launches MainActivity under Robolectric with the default billing service before each test, and
 * tears it down afterwards unless a test already destroyed it. The tests check the game view and
 * keep-screen-on flag, the back-key exit dialog, toasts from alert, interstitial ads and
 * leaderboard scores. Most checks read the messages that those libraries log under their own tags.
 * BillingTest shares logs and idle.
 */
package fighter.King.ace.fighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.vending.billing.InAppBillingService;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> game;
	MainActivity activity;

	@Before
	public void launch() {
		game = Host.launch(new InAppBillingService());
		activity = game.get();
	}

	@After
	public void end() {
		// The signed-out test destroys the activity itself, so a second destroy is skipped.
		if (!activity.isDestroyed()) game.pause().stop().destroy();
	}

	/**
	 * Messages in the order Log calls wrote them under the tag.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	/**
	 * Runs everything queued on the main looper, such as dialogs and posted listener callbacks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheGameAndPlaysMusic() {
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
				instanceof Cocos2dxGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(MUAU.LOAD, MuAuPlayer.muauStatus);
		// 0 is the first track, played at launch after Host.launch reset lastId to -1.
		assertEquals(0, MuAuPlayer.lastId);
	}

	@Test
	public void backKeyAsksToExitAndNoDismisses() {
		// Back is not reported as handled; the exit dialog is checked after idle runs the queued
		// work.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Exit", dialog.getTitle());
		assertEquals("Quit Game???", dialog.getMessage());
		assertEquals(R.drawable.icon, dialog.getIconId());
		// Showing the exit dialog also shows the promotion dialog.
		assertTrue(logs("XTAD2").contains("promotion dialog shown"));
		// The negative button only dismisses the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void alertShowsAToast() {
		MainActivity.alert("Mission complete");
		assertEquals("Mission complete", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void interstitialsAlternateOnlyWhenShown() {
		// Four show calls give only three shown entries, in unit order 1, 2, 1, so a call with no
		// loaded ad shows nothing and does not advance the rotation.
		MainActivity.showFullAd();
		MainActivity.showFullAd();
		MainActivity.showFullAd();
		MainActivity.loadFullAd();
		MainActivity.showFullAd();
		idle();
		List<String> shown = logs("InterstitialAd");
		// Keeps only shown entries, since loaded entries share the tag.
		shown.removeIf(m -> !m.startsWith("shown"));
		assertEquals(List.of("shown ca-app-pub-0000000000000000/0000000001",
				"shown ca-app-pub-0000000000000000/0000000002",
				"shown ca-app-pub-0000000000000000/0000000001"), shown);
	}

	@Test
	public void signedInScoresGoToTheLeaderboard() {
		MainActivity.pushScore(1200);
		MainActivity.showLeaderBoards();
		assertEquals(List.of("submitScore(" + activity.getString(R.string.leaderboard_ace_fighter) + ", 1200)"),
				logs("Games"));
		// While signed in, showLeaderBoards starts the leaderboard screen for a result, with
		// request code 9002.
		assertEquals(9002, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void signedOutScoresAreDroppedAndLeaderboardsSignIn() {
		// Stopping signs the player out, because BaseGameActivity disconnects in onStop.
		game.pause().stop();
		MainActivity.pushScore(1200);
		MainActivity.showLeaderBoards();
		assertTrue(logs("Games").isEmpty());
		// While signed out, no leaderboard screen is started and the score is dropped.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// showLeaderBoards instead begins a user sign-in, so the player is connected again
		// afterwards.
		assertTrue(MainActivity.isSignedIn());
		// Destroyed here because the activity is already stopped; end then skips teardown.
		game.destroy();
	}
}
