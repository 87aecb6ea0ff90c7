// Stand-in for the cross-promotion SDK: its ad lists live on an outside server, so nothing is
// downloaded; the promotion dialog is only logged.
package com.xt2.ads;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

public class XTAD2 {
	private static final String TAG = "XTAD2";

	public XTAD2(Activity activity, String newListUrl, String allListUrl) {
	}

	public void setCacheMemory(boolean cacheMemory) {
	}

	public void setDownAllAtStart(boolean downAllAtStart) {
	}

	public void start() {
		Log.d(TAG, "started, nothing downloaded");
	}

	public void showDialog(WindowManager manager) {
		Log.d(TAG, "promotion dialog shown");
	}
}
