package com.playbei.basegameutils;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Keeps the game's one Play Games client: signed in silently on start, signed out on stop.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity {
	static GoogleApiClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mClient.disconnect();
	}

	public static boolean isSignedIn() {
		return mClient != null && mClient.isConnected();
	}

	public static GoogleApiClient getApiClient() {
		return mClient;
	}

	/** Signs in at the player's request. */
	public static void beginUserInitiatedSignIn() {
		mClient.connect();
	}
}
