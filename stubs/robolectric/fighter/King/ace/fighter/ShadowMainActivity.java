// Stand-in for the game's native library libfhcq: registered as MainActivity's shadow, it turns
// System.loadLibrary("fhcq") into a no-op and logs each call of the natives under the tag "fhcq".
package fighter.King.ace.fighter;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
	static void log(String call) {
		Log.d("fhcq", call);
	}

	@Implementation
	protected static void finishGame() {
		log("finishGame()");
	}

	@Implementation
	protected static void getCommodity1(boolean isBought) {
		log("getCommodity1(" + isBought + ")");
	}

	@Implementation
	protected static void getCommodity2(boolean isBought) {
		log("getCommodity2(" + isBought + ")");
	}

	@Implementation
	protected static void getCommodity3(boolean isBought) {
		log("getCommodity3(" + isBought + ")");
	}

	@Implementation
	protected static void getCommodity4(boolean isBought) {
		log("getCommodity4(" + isBought + ")");
	}

	@Implementation
	protected static void getCommodity5(boolean isBought) {
		log("getCommodity5(" + isBought + ")");
	}

	@Implementation
	protected static void getCommodity6(boolean isBought) {
		log("getCommodity6(" + isBought + ")");
	}
}
