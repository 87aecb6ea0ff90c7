// Stand-in for Play Games services' client: no network; connect signs the player in at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {
	private static final String TAG = "GoogleApiClient";
	private boolean connected;

	public void connect() {
		connected = true;
		Log.d(TAG, "signed in");
	}

	public void disconnect() {
		connected = false;
		Log.d(TAG, "signed out");
	}

	public boolean isConnected() {
		return connected;
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
