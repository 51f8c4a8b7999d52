// Stand-in for Google Play Games' BaseGameActivity: no sign-in service here, so the player is
// never signed in and a sign-in the player starts fails through onSignInFailed().
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity {
	public boolean gameCenterEnable = true;
	public int signInRequests;
	private final GoogleApiClient mApiClient = new GoogleApiClient();

	public void setGameCenterEnable(boolean enable) {
		gameCenterEnable = enable;
	}

	public boolean isSignedIn() {
		return false;
	}

	public void beginUserInitiatedSignIn() {
		signInRequests++;
		onSignInFailed();
	}

	public void signOut() {
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
