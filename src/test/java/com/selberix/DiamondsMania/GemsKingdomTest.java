/*
 * Launches the GemsKingdom activity under Robolectric and checks what it hands the ad, analytics,
 * games and cross-promotion classes by reading the public fields those classes record. Before each
 * test, launch() drives the activity through its whole start-up, so the banner and interstitial
 * have each been loaded once. goOffline() clears the active network to reach the offline branches,
 * and runUiThread() runs the work the game posts to the main thread. Some of those records are
 * static counters that can carry over between tests, so the tests that use them read a baseline
 * first.
 */
package com.selberix.DiamondsMania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jcyggame.crosspromotion.LogEx;
import com.jcyggame.crosspromotion.ZYCrossPromotion;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GemsKingdomTest {
	/**
	 * Kept so that tests can drive later lifecycle steps, such as pause, resume and destroy, on
	 * the same activity.
	 */
	private ActivityController<GemsKingdom> controller;
	private GemsKingdom game;

	/** Launches GemsKingdom as Android's launcher does. */
	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs create, start, post-create, resume and visible, so all of onCreate's ad and
		// cross-promotion work is done before a test starts.
		controller = Robolectric.buildActivity(GemsKingdom.class, launcher).setup();
		game = controller.get();
	}

	private void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, a check of the active network sees the device as offline,
		// which flips checkNetWork() from true to false.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static void runUiThread() {
		// Runs every Runnable queued on the main looper, such as work that the game's static
		// methods post rather than run at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsGameBannerInterstitialAndCrossPromotion() {
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The sizes are read from GLSurfaceView's private config chooser. They expect RGB 5-6-5
		// with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		Object chooser = ReflectionHelpers.getField(content.getChildAt(0), "mEGLConfigChooser");
		List<Integer> sizes = new ArrayList<>();
		for (String size : new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"}) {
			sizes.add(ReflectionHelpers.getField(chooser, size));
		}
		assertEquals(Arrays.asList(5, 6, 5, 0, 16, 8), sizes);
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		AdView banner = GemsKingdom.adView;
		assertSame(content, banner.getParent());
		assertEquals(game.getString(R.string.AD_UNIT_ID), banner.adUnitId);
		assertSame(AdSize.BANNER, banner.adSize);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.TOP | Gravity.CENTER, params.gravity);
		// 640dp at density 2 is 1280px; the banner's 50dp are 100px.
		assertEquals(1180, params.topMargin);
		// Only the launch itself has requested a banner so far.
		assertEquals(1, banner.loads);

		assertEquals(game.getString(R.string.AD_UNIT_INTERSTITIAL_ID), GemsKingdom.interstitial.adUnitId);
		assertEquals(1, GemsKingdom.interstitial.loads);

		assertTrue(LogEx.debug);
		assertSame(game, ZYCrossPromotion.context);
		assertEquals("", ZYCrossPromotion.defaultBannerAdId);
		// init() sets ready only when a context is already set, and requests made before it stay
		// false, so these two flags show that the context was set, then init() ran, then both
		// requests were made.
		assertTrue(ZYCrossPromotion.exitCPReady);
		assertTrue(ZYCrossPromotion.popWindowOpen);
		// BaseGameActivity starts with this flag true, so false means the game turned it off.
		assertFalse(game.gameCenterEnable);
	}

	@Test
	public void lifecycleReachesBannerAndAnalytics() {
		// Baselines are taken because these counters are static.
		int resumes = MobclickAgent.resumes;
		int pauses = MobclickAgent.pauses;
		controller.pause();
		assertEquals("paused", GemsKingdom.adView.state);
		assertEquals(pauses + 1, MobclickAgent.pauses);
		controller.resume();
		assertEquals("resumed", GemsKingdom.adView.state);
		assertEquals(resumes + 1, MobclickAgent.resumes);
		controller.pause().stop().destroy();
		assertEquals("destroyed", GemsKingdom.adView.state);
		// Both pauses are counted: the one at the start of the test and the one before stop and
		// destroy.
		assertEquals(pauses + 2, MobclickAgent.pauses);
	}

	@Test
	public void bannerLoadFailureRetriesSameRequestOnlyOnline() {
		AdView banner = GemsKingdom.adView;
		// Calling the listener directly plays the SDK's failure callback. While online, the game
		// reloads with its stored request, so loads goes from 1 to 2.
		banner.adListener.onAdFailedToLoad(0);
		assertEquals(2, banner.loads);
		assertSame(GemsKingdom.adBannerRequest, banner.lastRequest);

		goOffline();
		banner.adListener.onAdFailedToLoad(0);
		// Offline, the failure triggers no reload, so loads stays at 2.
		assertEquals(2, banner.loads);
	}

	@Test
	public void showAdFullShowsOnlyALoadedInterstitial() {
		InterstitialAd interstitial = GemsKingdom.interstitial;
		// The launch load left the interstitial loaded, and show() empties it. The second call
		// below still returns true, but nothing is loaded, so shows stays at 1.
		assertTrue(GemsKingdom.showAdFull());
		runUiThread();
		assertEquals(1, interstitial.shows);

		assertTrue(GemsKingdom.showAdFull());
		runUiThread();
		assertEquals(1, interstitial.shows);
	}

	@Test
	public void interstitialFailuresAndClosingReloadOnlyOnline() {
		InterstitialAd interstitial = GemsKingdom.interstitial;
		AdListener listener = interstitial.adListener;
		listener.onAdFailedToLoad(2);
		// An online failure resets the counter to 0 and reloads; closing the ad reloads once more,
		// taking loads to 3.
		assertEquals(0, (int) ReflectionHelpers.getStaticField(GemsKingdom.class, "networkStateCounter"));
		assertEquals(2, interstitial.loads);
		listener.onAdClosed();
		assertEquals(3, interstitial.loads);

		goOffline();
		listener.onAdFailedToLoad(2);
		listener.onAdFailedToLoad(2);
		// Each offline failure adds 1 to the counter without a reload, and closing while offline
		// does not reload either.
		assertEquals(2, (int) ReflectionHelpers.getStaticField(GemsKingdom.class, "networkStateCounter"));
		listener.onAdClosed();
		assertEquals(3, interstitial.loads);
	}

	@Test
	public void checkNetWorkNeedsAnActiveNetwork() {
		assertTrue(GemsKingdom.checkNetWork());
		goOffline();
		assertFalse(GemsKingdom.checkNetWork());
	}

	@Test
	public void rateAppOpensTheStoreOrGoesOnWithoutOne() {
		GemsKingdom.rateApp();
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.selberix.DiamondsMania", rate.getDataString());

		// This makes startActivity throw when no activity resolves the intent, as on a device with
		// no store app. rateApp() is expected to catch this and print a message.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GemsKingdom.rateApp();
		} finally {
			// Restored in finally so that later tests print to the real stream.
			System.setOut(out);
		}
		assertEquals("Not this APP", printed.toString().trim());
	}

	@Test
	public void googleGamesCallsReturnAndLeaderboardShowsFailure() {
		GemsKingdom.gameServicesSignIn();
		GemsKingdom.gameServicesSignOut();
		GemsKingdom.submitScore(120);
		runUiThread();
		// The player is never signed in, and none of these calls began a user sign-in.
		assertEquals(0, game.signInRequests);

		GemsKingdom.showLeaderboard();
		runUiThread();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.fail_no_google_play_services), shadowOf(alert).getMessage().toString());
	}

	@Test
	public void displayAlertShowsMessageWithOkButton() {
		GemsKingdom.displayAlert("Level complete");
		// The dialog is checked without idling, so displayAlert shows it on the calling thread.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Level complete", shadowOf(alert).getMessage().toString());
		assertEquals(game.getString(android.R.string.ok), alert.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
	}

	@Test
	public void exitAlertLetsCrossPromotionTakeBackPressElseShowsExit() {
		int shown = ZYCrossPromotion.exitCPShown;
		// The pop window opened at launch is still open. When the posted work runs, the back press
		// goes to the cross-promotion, which closes the window, and the exit promotion is not
		// shown.
		GemsKingdom.exitAlert();
		assertTrue(ZYCrossPromotion.popWindowOpen);
		runUiThread();
		assertFalse(ZYCrossPromotion.popWindowOpen);
		assertEquals(shown, ZYCrossPromotion.exitCPShown);

		// With no pop window open, the cross-promotion declines the back press, so the exit
		// promotion is shown once.
		GemsKingdom.exitAlert();
		runUiThread();
		assertEquals(shown + 1, ZYCrossPromotion.exitCPShown);
	}
}
