/*
 * Runs the game's main activity: it loads the native game library, builds the surface view it
 * draws on, and wires in banner and full-screen ads, analytics, cross-promotion and Google Play
 * Games leaderboards. onCreate stores the activity in the static fields mContext and actHan, which
 * every static helper later casts or reads, so those helpers must not run before onCreate. Ad work
 * and Games calls are pushed onto the UI thread with runOnUiThread, while exitAlert posts through
 * the Handler built in the static block. Each ad reloads itself through its listener after a
 * failure or, for the full-screen ad, after it closes.
 */
package com.selberix.DiamondsMania;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.jcyggame.crosspromotion.LogEx;
import com.jcyggame.crosspromotion.ZYCrossPromotion;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GemsKingdom extends BaseGameActivity {
	/**
	 * Passed to setGameCenterEnable in onCreate.
	 */
	private static final boolean GAMECENTER = false;
	private static final boolean AD_DEBUG_INFO_DISPLAY=false;
	private static final boolean TEST_MODE=false;
	private static final String TEST_DEVICE_ID="YOUR_TEST_DEVICE_ID";
    static InterstitialAd interstitial;
    static boolean isGoogleGamesCanUse = false;
	/**
	 * Counts full-screen load failures in a row that happened with no network; reset to 0 when a
	 * failure occurs while a network is available.
	 */
	private static int networkStateCounter = 0;
	
	private static Handler mHandler;
    
    static {
        // Loads the native library when the class is first used, before any instance or native
        // call exists.
        System.loadLibrary("cocos2dcpp");    
        mHandler = new Handler();
    }

    static Context mContext;
    static Activity actHan;
    
    /**
     * Rounds dp to pixels by adding 0.5 before truncating: at density 1.5, 25dp gives 37.5 + 0.5 =
     * 38.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    static AdView adView;
    static AdRequest adBannerRequest = null;
    static AdRequest adFullADRequest = null;
    
	static boolean blADLoaded=false;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		mContext=this;
		actHan=this;
		
		// Both ad requests start here, so the banner view and the interstitial exist before
		// onPause, onResume or showAdFull touch them.
		setBanner();
		preloadAdFull();
		
		setGameCenterEnable(GAMECENTER);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		LogEx.setDebug(true);
        ZYCrossPromotion.setCurrentContext(this);
        
        // 如果banner广告没有单独设定，那么就使用本设置
        ZYCrossPromotion.setDefaultBannerAdId("");
        ZYCrossPromotion.init();
        
        //返回水晶交叉推广
        ZYCrossPromotion.requestExitCP();
        
        //弹出全屏交叉推广
        ZYCrossPromotion.requestNewPopWindow();

	}
    
	public void setBanner() {
		adView = new AdView(this);
		adView.setAdUnitId(getStr(R.string.AD_UNIT_ID));
	    adView.setAdSize(AdSize.BANNER);
	    
	    
	    DisplayMetrics dm = new DisplayMetrics();    
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    int height = dm.heightPixels;
	    
	    adBannerRequest = new AdRequest.Builder()
	    .build();
 	    adView.loadAd(adBannerRequest);
 	    
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		// Puts the banner's top edge 50dp above the screen bottom: a 1920px-high screen at density
		// 3 gives 1920 - 150 = 1770.
		params.topMargin = height - dip2px(this,50);
		params.gravity = Gravity.TOP|Gravity.CENTER;
		
		addContentView(adView, params);
		
		adView.setAdListener(new AdListener() {
			public void onAdOpened() {
 			}

 			public void onAdFailedToLoad(int errorCode) {
				debugMessage("广告条内容接收错误："+errorCode);

				// Reloads with the same request at once while a network is reported; with no
				// network the banner stays empty and nothing retries it.
				if(!checkNetWork()){
					debugMessage("网络连接不可用");
				}else{
	 	 			adView.loadAd(adBannerRequest);
				}

 			}

 			public void onAdLoaded() {
				debugMessage("广告条内容已收到");

			}

 			public void onAdClosed() {
 			}

 			public void onAdLeftApplication() {

 			}
 	    });
	}
	
	/**
	 * Reads resources through actHan, so it fails before onCreate has set that field.
	 */
	public static String getStr(int strKeyID){
		return actHan.getResources().getString(strKeyID);
	}

	public void debugMessage(String message) {
	}
		
	@Override
	public void onPause() {
		// The ad is paused before super.onPause, and onResume resumes it only after
		// super.onResume, so the two mirror each other.
		adView.pause();
		
		MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
	public void onResume() {
        super.onResume();
		adView.resume();
		
		MobclickAgent.onResume(this);
    }
    
	@Override
	public void onDestroy() {
		adView.destroy();

		super.onDestroy();
	}
	
	public void preloadAdFull(){
		// 创建全屏
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId(getStr(R.string.AD_UNIT_INTERSTITIAL_ID));

		// Create ad request.
		adFullADRequest = new AdRequest.Builder()
		.build();

		// Begin loading your interstitial.
		interstitial.loadAd(adFullADRequest);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
			public void onAdOpened() {
			}

			public void onAdFailedToLoad(int errorCode) {
				debugMessage("全屏广告接收错误："+errorCode);

				// Only a failure with a network present triggers a reload; otherwise the counter
				// goes up and no load is tried.
				if(!checkNetWork()){
					debugMessage("网络连接不可用");
					networkStateCounter++;
				}else{
					networkStateCounter=0;
					interstitial.loadAd(adFullADRequest);
				}
			}

			public void onAdLoaded() {
				debugMessage("全屏广告接已收到");
			}

			// Starts loading the next interstitial as soon as one is dismissed, so a later
			// showAdFull has something to show.
			public void onAdClosed() {
				if(!checkNetWork()){
					debugMessage("网络连接不可用");
				}else{
					interstitial.loadAd(adFullADRequest);
				}
			}

			public void onAdLeftApplication() {

			}
		});
	}
	
	
    /***********************************************************************
     * Interface of CPP_JAVA
     */
	public static boolean showAdFull() {
		((GemsKingdom) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// A not-yet-loaded ad is skipped without notice, and the method still returns
				// true, so the caller cannot tell whether anything appeared.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});

		return true;
	}

	public static void exitAD() {
	}
    
	
	/**
	 * Returns false when mContext is null or there is no active network; otherwise it reports
	 * whether the active network is available.
	 */
	public static boolean checkNetWork(){
		ConnectivityManager mConnectivityManager;  
		NetworkInfo mNetworkInfo;  

		if(mContext!=null){
			mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);  
			mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();      
			if (mNetworkInfo != null) {     
				return mNetworkInfo.isAvailable();      
			} 
		}
		return false;
	}
	
	public static void rateApp() { 
		try { 
			// Opens the store page for this app's own package name; the exception is thrown when
			// no installed app handles the market scheme.
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+mContext.getPackageName())); 
			mContext.startActivity(rateIntent); 
		} catch (ActivityNotFoundException e) { 
			System.out.println("Not this APP");
		} 
	} 
	

	/***********************************************************************
	 * Interface of Google Games
	 */

	public static boolean isSignedInM() {
		// Casts mContext, so it needs onCreate to have stored the activity.
		return ((GemsKingdom)mContext).isSignedIn();
	}

	public void signInGooglePlay() {
	    beginUserInitiatedSignIn();
	}
	
	public void signOutGooglePlay() {
		signOut();
	}
	
	public GoogleApiClient getCustomApiClient() {
		return getApiClient();
	}
	
	public static void gameServicesSignIn() {
		// Every Games helper returns at once while isGoogleGamesCanUse is false.
		if (!isGoogleGamesCanUse) {
			return;
		}
		
		((GemsKingdom) mContext).runOnUiThread(new Runnable() {
			public void run() {
				if (!isSignedInM()) {
					((GemsKingdom)mContext).signInGooglePlay();
				}
			}
		});
	}

	public static void gameServicesSignOut() {
		if (!isGoogleGamesCanUse) {
			return;
		}
		
		((GemsKingdom) mContext).runOnUiThread(new Runnable() {
			public void run() {
				if (isSignedInM()) {
					((GemsKingdom)mContext).signOutGooglePlay();
				}
			}
		});
	}
	
	public static void submitScore(int inputScore) {
		if (!isGoogleGamesCanUse) {
			return;
		}
		// Widened to long because the leaderboard call takes a long, and made final so the
		// Runnable can capture it.
		final long lScore = inputScore;
		((GemsKingdom) mContext).runOnUiThread(new Runnable() {
			public void run() {
				if (isSignedInM()) {
					String leaderboardID = getStr(R.string.leaderboard_top_score);
					Log.d("ANDROID_TAG", "Submit score " + lScore + " to " + leaderboardID);
					Games.Leaderboards.submitScore(((GemsKingdom)mContext).getCustomApiClient(), leaderboardID,
							lScore);
				}

			}
		});
		
	}
	
	/**
	 * Builds and shows a dialog at once, so it must run on the UI thread, as showLeaderboard does
	 * by posting it.
	 */
	public static void displayAlert(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setNeutralButton(getStr(android.R.string.ok), null);

		AlertDialog alert = alertDialogBuilder.create();
		alert.show();

	}
	
	private final static int REQUEST_LEADERBOARD = 10002;
	public static void showLeaderboard() {
		if (!isGoogleGamesCanUse) {
			 ((GemsKingdom) mContext).runOnUiThread(new Runnable() {
					public void run() {
						displayAlert(getStr(R.string.fail_no_google_play_services));
					}
				});
			return;
		}
		
		 ((GemsKingdom) mContext).runOnUiThread(new Runnable() {
				// When signed out this starts sign-in instead of opening the board, so the caller
				// has to ask again once sign-in succeeds.
				public void run() {
					 if (isSignedInM()) {
						 String leaderboardID = getStr(R.string.leaderboard_top_score);
						 ((GemsKingdom) mContext).startActivityForResult(
							         Games.Leaderboards.getLeaderboardIntent(((GemsKingdom) mContext).getCustomApiClient(),
							        		 leaderboardID), REQUEST_LEADERBOARD);
					 } else {
						 gameServicesSignIn();
					 }

				}
			});
		
		
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView m_glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for a surface with 5-6-5 RGB bits, no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		m_glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return m_glSurfaceView;
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	
	public static void exitAlert(){
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				// The exit cross-promotion is shown only when the library's onBackPressed returns
				// false, meaning the press was not handled there.
				if(!ZYCrossPromotion.onBackPressed()) {
					// 返回水晶交叉推广
					ZYCrossPromotion.showExitCP();
				}
			}
		}); 
	}
}
