/*
 * Hosts the game as an Android activity. It prepares the "config" and "soft" save files, sizes the
 * window for the game view (AppContextHolder), passes lifecycle and back-key events to it, and
 * runs in-app purchases through Play Billing. Its public static fields are shared state read by
 * the other classes, such as stopped for sound playback and googleId and spEncMode for save
 * encoding. A purchase flows from requestPurchase through onPurchasesUpdated and handlePurchase to
 * sendItem, which hands the product ID to the game view. Restores are requested by a flag and run
 * on the next PurchasePoller tick.
 */
package jp.ralrerel.warsu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class WarsU extends Activity implements PurchasesUpdatedListener  {	// メインクラスです。
	// 500msごとに購入履歴の問い合わせ要求を確認します。
	public class PurchasePoller extends Handler {
		/**
		 * Ticks on the main looper. A poller is started in onResume, and its chain ends on the
		 * first tick after onPause clears poller.
		 */
		PurchasePoller(Looper l) {
			super(l);
		}

		@Override
		public void handleMessage(Message m) {
			// Because the flag is checked and cleared on the main thread, any number of
			// requestPurchaseHistory calls between ticks cause only one query.
			if (historyQueryPending) {
				Log.d("billing","Querying Purchase History.");
				queryPurchases();
				historyQueryPending = false;
			}
			if (poller != null) {
				poller.schedulePoll(500);
			}
		}

		public void schedulePoll(long ms) {
			// Dropping any queued tick first keeps at most one tick pending, even when a tick from
			// an older poller reschedules onto the current one.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), ms);
		}		
	}

	private AppContextHolder gameView;
	public static volatile boolean stopped = false;
	private WarsU self;
	/**
	 * Save encoding mode: 0 not yet known, 1 encoded, 2 plain; AssetStreams sets it from the
	 * "soft" file.
	 */
	public static int spEncMode = 0;
	private int orientation;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Set only by exitApp, so onDestroy ends the billing connection only after an explicit exit.
	 */
	private boolean finishRequested;
	/**
	 * Becomes true at the first onStop and stays true, so every later onResume calls resumeGame.
	 */
	private boolean wasStopped;
	private PurchasePoller poller = new PurchasePoller(Looper.getMainLooper());
	public final Handler mainHandler = new Handler(Looper.getMainLooper());


	///////////////////////////////////////////////////////
	// セーブファイル暗号化の鍵に使う端末ID (ANDROID_ID)
	public static String googleId;
	// エミュレータ判定
	public static boolean isEmulator;
	// Google Mobile Serivces が利用不可の場合はtrueが入ります。
	public static boolean gmsUnavailable = false;
	// smallestScreenWidthDpが600以上ならtrue, それ未満はfalseが入ります。
	public static boolean isTablet;
	// createScreenViewの開始時にfalseに戻されます。
	public static boolean screenCreating = false;
	// 画面サイズが変更されている場合はtrueが入ります。
	public static boolean resizePending = false;
	public static boolean billingPaused = false;
	// ITEM:項目
	private void sendItem(String item) {		//ゲーム側に項目を送り、項目に対応した処理を行います。
		// Restores from queryPurchases use this form, with granted and restored both true.
		sendItem(item, true, true);
	}

	private void sendItem(String item, boolean granted, boolean restored) {
		// Product IDs that contain a "." are logged and never reach the game view.
		if (item.indexOf(".") >= 0) {
			Log.d("billing","Not send item: " + item);
		} else {
			gameView.receiveItem(item, granted, restored);
		}
	}

	/**
	 * pendingItem lets onPurchasesUpdated report an already-owned or failed result for this item.
	 * The lookup blocks the caller until product details arrive; if the product is not found, no
	 * flow starts and no result is sent.
	 */
	public void requestPurchase(String item) {	//これを呼ぶと、購入画面の後、ゲーム側へ結果(sendItem())が送られます。
		pendingItem = item;
		ProductDetails skuItem = findSkuDetails(item);
		Log.d("billing", "requestPurchase: item = " + item);
		if(skuItem != null){
			BillingFlowParams.ProductDetailsParams itemPurchase = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuItem).build();
			ImmutableList productList = ImmutableList.of(itemPurchase);
			BillingFlowParams billingFlowParams =
					BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
			logBillingResponse(billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode(), "requestPurchase");
		}
	}
	public void exitGame() {	//ゲーム終了
		exitApp();
	}
	public void exitApp() {
		//Android標準のfinish()です。
		finish();
		finishRequested = true;
	}
	/**
	 * Orientation 1 is landscape with the status bar hidden; any other value is portrait. In
	 * portrait the status bar stays shown on tall screens: height/width of at least 1.64, or at
	 * least 1.42 when option bit 512 is set and Play services are unavailable. For example,
	 * 1080x2340 (2.17) keeps the bar, while 1536x2048 (1.33) hides it.
	 */
	public void createScreenView(int orient) {

		Log.i("MyTrace", "createScreenView orient=" + orient);
		screenCreating = false;
		int sw;		// screen width
		int sh;		// screen height
		if (orient == 1) {
			setFullScreen(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			sw = getScreenWidth();
			sh = getScreenHeight();
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			sw = getScreenWidth();
			sh = getScreenHeight();
			if ((((float)sh / sw) >= 1.42f && (gameView.optionFlags & 512) != 0 && gmsUnavailable)
					|| ((float)sh / sw) >= 1.64f) {
				setFullScreen(false);
			} else {
				setFullScreen(true);
			}
			sh = getScreenHeight();
		}
		Log.i("MyTrace", "width = " + sw + " height = " + sh + " isTablet = " + isTablet);
		// orientation is kept here so that onConfigurationChanged can tell whether the game has
		// asked for a different one.
		gameView.setScreenSize(orient, sw, sh);	// AppContextHolderに入る
		this.orientation = orient;
		this.screenWidth = sw;
		this.screenHeight = sh;
		resizePending = false;
	}

	private int getScreenWidth() {				//画面幅を調べます。
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.x;
	}
	private int getScreenHeight() {				//画面高さを調べます。
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}
	/**
	 * Below API 30 this swaps window flags. From API 30 it hides or shows only the status bar
	 * through the insets controller, and a swipe shows hidden bars briefly.
	 */
	private void setFullScreen(boolean setOrClear){		//アプリ画面の全画面ON・OFFを行います。
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			if (setOrClear) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		} else {
			Log.i("MyTrace", "setFullScreen set=" + setOrClear);
			if (setOrClear) {
				getWindow().getDecorView().getWindowInsetsController().hide(WindowInsets.Type.statusBars());
				getWindow().getDecorView().getWindowInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			} else {
				getWindow().getDecorView().getWindowInsetsController().show(WindowInsets.Type.statusBars());
			}
		}
	}

	private BillingClient billingClient;
	public static boolean billingReady;
	List<ProductDetails> skuList;
	private boolean historyQueryPending;
	private String pendingItem;
	/**
	 * billingReady becomes true only when setup reports OK. A later disconnect is not handled, so
	 * billingReady keeps its last value.
	 */
	private void setupBilling(){
		billingClient = BillingClient.newBuilder(this).setListener(this)
				                          .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();

		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingServiceDisconnected() {
			}

			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				int responseCode = billingResult.getResponseCode();
				if(responseCode == BillingClient.BillingResponseCode.OK) {
					Log.d("billing","Setup successful");
					billingReady=true;
				}
				else {
					logBillingResponse(responseCode, "setupBilling");
					Log.d("billing","Setup fail");
					billingReady=false;
				}
			}
		});
	}
	private void endBillingConnection(){
		if(billingReady&& billingClient != null) {
			billingClient.endConnection();
		}
	}
	/**
	 * On OK with a list, each purchase goes through handlePurchase, and the log shows the state of
	 * the last one. ITEM_ALREADY_OWNED grants pendingItem without the restored mark. Every other
	 * case, including a user cancel, reports pendingItem as not granted.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		String state="";

		int responseCode = billingResult.getResponseCode();
		if(responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				state = handlePurchase(purchase);
			}
			Log.d("billing","Purchase successful. state:" + state);
		} else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			sendItem(pendingItem, true, false);
			Log.d("billing","Purchase item already owned. state:" + state);
		} else {
			logBillingResponse(responseCode, "onPurchasesUpdated");
			sendItem(pendingItem, false, false);
		}
	}

	/**
	 * Only the first product ID of a purchase is used. A purchased item is acknowledged
	 * asynchronously if needed and granted at once, without waiting for the acknowledgement.
	 * Pending and unspecified purchases send nothing, and any other state returns "error".
	 */
	String handlePurchase(Purchase purchase) {
		String state ="error";
		switch(purchase.getPurchaseState()) {
			case Purchase.PurchaseState.PURCHASED: {
				if(!purchase.isAcknowledged()) {
					// 未承認の購入を承認します
					Log.d("billing", "Purchase Acknowledge: " + purchase.getProducts().get(0));
					AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
							                                 .setPurchaseToken(purchase.getPurchaseToken())
							                                 .build();
					billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
						@Override
						public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
							Log.d("billing", "Purchase acknowledged message=" + billingResult.getDebugMessage());
							logBillingResponse(billingResult.getResponseCode(), "onAcknowledgePurchaseResponse");
						}
					});
				}
				sendItem(purchase.getProducts().get(0), true, false);
				state = "purchased";
				break;
			}
			case Purchase.PurchaseState.PENDING: {

				state = "pending";
				break;
			}
			case Purchase.PurchaseState.UNSPECIFIED_STATE: {
				state = "unspecified state";
				break;
			}
		}

		return state;
	}


	/**
	 * Asks for the details of one in-app product. The callback stores the list in skuList only on
	 * an OK response, and that is what ends the wait in findSkuDetails.
	 */
	void querySkuDetails(String item) {
		ImmutableList productList = ImmutableList.of(
						QueryProductDetailsParams.Product.newBuilder()
						.setProductId(item)
						.setProductType("inapp")
						.build());
		QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
						         .setProductList(productList)
						         .build();
		billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult skuDetailsResult) {
				int responseCode = billingResult.getResponseCode();
				if(responseCode == BillingClient.BillingResponseCode.OK) {
					for (final ProductDetails sku : skuDetailsResult.getProductDetailsList()) {
					}

					for (final UnfetchedProduct sku : skuDetailsResult.getUnfetchedProductList()) {
					}
					skuList = skuDetailsResult.getProductDetailsList();
					Log.d("billing","querySkuList done list = " + skuList);
				}
			}
		});
	}

	/**
	 * Only raises a flag; the query runs on the next poller tick, within about 500 ms while the
	 * activity is resumed.
	 */
	public void requestPurchaseHistory() {
		historyQueryPending = true;
	}

	/**
	 * Each owned purchase is sent to the game as granted and restored. The game is told the
	 * history was restored only when at least one purchase came back.
	 */
	void queryPurchases() {
		billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
				.setProductType("inapp")
				.build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
						int responseCode = billingResult.getResponseCode();
						if(responseCode == BillingClient.BillingResponseCode.OK) {
							if(purchases!= null && purchases.size() != 0) {
								for (Purchase purchase : purchases) {
									Log.d("billing", "queryPurchaseAsync (GOOGLE PLAY) item: " + purchase.getProducts().get(0));
									sendItem(purchase.getProducts().get(0));
								}
								gameView.setPurchaseHistoryRestored(true);
							}
							else {
								Log.d("billing", "queryOwned no history");
							}
						} else {
							logBillingResponse(responseCode, "queryPurchaseAsync");
						}
					}
				});
	}

	/**
	 * skuList is cleared first so that an earlier result cannot end the wait. The method then
	 * sleeps in 100 ms steps until the querySkuDetails callback fills the list, and returns the
	 * last entry whose product ID equals item, or null.
	 */
	ProductDetails findSkuDetails(String item) {
		ProductDetails theSku = null;
		skuList = null;
		querySkuDetails(item);
		while (skuList == null) {
			Log.d("billing","Wait Get Skus");
			try {
				Thread.sleep(100);
			} catch (Exception e) {}
		}
		for (ProductDetails sku : skuList) {
			Log.d("billing", "item - " + sku.getProductId());
			if (sku.getProductId().equals(item)) {
				theSku = sku;
			}
		}
		if (theSku == null) {
			Log.d("billing", item + " is not found");
		}
		return theSku;
	}

	public void setBillingPaused(boolean f) {
		billingPaused = f;
	}

	/**
	 * Logs the name of the response code at debug level; codes not listed here log nothing.
	 */
	void logBillingResponse(int responseCode, String func) {
		switch(responseCode) {
			case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
				Log.d("billing", "BILLING_UNAVAILABLE (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
				Log.d("billing", "DEVELOPER_ERROR (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.ERROR:
				Log.d("billing", "ERROR (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
				Log.d("billing", "FEATURE_NOT_SUPPORTED (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
				Log.d("billing", "ITEM_ALREADY_OWNED (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
				Log.d("billing", "ITEM_NOT_OWNED (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
				Log.d("billing", "ITEM_UNAVAILABLE (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.OK:
				Log.d("billing", "OK (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
				Log.d("billing", "SERVICE_DISCONNECTED (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
				Log.d("billing", "SERVICE_UNAVAILABLE (" + func + ")");
				break;
			case BillingClient.BillingResponseCode.USER_CANCELED:
				Log.d("billing", "USER_CANCELED (" + func + ")");
				break;
		}
	}	

	@Override
	/*
	 * スクリーンモードの変更時、この処理が呼ばれます。
	 */
	public void onConfigurationChanged(Configuration conf){
		Log.i("MyTrace", "onConfigurationChanged is called!");
		// The screen is rebuilt only when the orientation the game requests differs from the one
		// createScreenView last applied.
		if (orientation != gameView.orientation) {
			createScreenView(gameView.orientation);
		}
		super.onConfigurationChanged(conf);
	}

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		Log.i("MyTrace", "--------- onCreate is called! ---------");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This has to be set before AssetStreams encodes or decodes anything, because the save key
		// is derived from it.
		googleId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		gameView = new AppContextHolder(this);
		self = this;

		// True only for that emulator model on a userdebug build with a QWERTY keyboard
		// configuration.
		isEmulator = (Build.MODEL.equals("Android SDK built for x86_64") &&
				Build.TYPE.equals("userdebug")) &&
				getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;

		///////////////////////////////////////////////////////
		// Android端末の画面サイズにあわせて、しかるべき処理を実行します
		int smallestWidthDp = getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp;
		isTablet = smallestWidthDp >= 600;

		Log.i("MyTrace", "hasGoogleId = " + (googleId != null) + " isEmulator = " + isEmulator + " dpi = " + smallestWidthDp);

		///////////////////////////////////////////////////////
		// セーブファイルがなかったときスマホに作ります(100バイト)
		AssetStreams.ensureFile("config",100);
		// With spEncMode still 0, config was written plain above if it was new, and a newly
		// created soft file here sets the mode to 2.
		AssetStreams.ensureFile("soft", 100);

		///////////////////////////////////////////////////////
		// 初期の画面の向きを取得します
		int orient = gameView.getStartOrientation();

		///////////////////////////////////////////////////////
		// GooglePlayServicesの利用可否確認
		if ((gameView.optionFlags & 0x200) != 0) {
			// Checked only when option bit 0x200 (512, the bit createScreenView also tests) is
			// set; otherwise gmsUnavailable keeps its previous value, false by default.
			gmsUnavailable = GoogleApiAvailability.getInstance()
					.isGooglePlayServicesAvailable(WarsU.this) != ConnectionResult.SUCCESS;
		}

		// 画面設定の実行(引数はorient AKA orientation)
		createScreenView(orient);

		// screenOrientationを覚えておきます
		gameView.previousOrientation = gameView.orientation;

		///////////////////////////////////////////////////////
		// スリープモードを許可しない場合ここに記述
		if (gameView.screenOnMode == 1) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		int osver = Build.VERSION.SDK_INT;

		///////////////////////////////////////////////////////////
		// ハードウェアアクセラレーションを有効にします
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		Log.i("MyTrace", "Build.VERSION.SDK_INT = " + osver + " view.isTabletAts() = " + gameView.isTabletAts());

		// 描画実行
		setContentView(gameView);
		gameView.attachActivity(this);

		// Without Play services, billing is not set up and billingReady is false.
		if (gmsUnavailable) {
			billingReady = false;
		} else {
			setupBilling();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// The keep-screen-on flag is cleared on every destroy, but the billing connection is ended
		// only after exitApp.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(finishRequested) endBillingConnection();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev){		// 戻るキーの処理
		// From Android 9 (API 28), the back key goes to the game view, and its return value
		// decides whether the event is consumed. Older versions and other keys use the default
		// Activity handling.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {		//Android9以降
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return gameView.onKeyDown(keyCode, ev);
			} else {
				return super.onKeyDown(keyCode, ev);
			}
		} else {												//Android9未満
			return super.onKeyDown(keyCode, ev);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent ev){		// 戻るキーを離したときの処理
		// Mirrors onKeyDown, so the game view sees both halves of a back-key press on API 28 and
		// later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return gameView.onKeyUp(keyCode, ev);
			} else {
				return super.onKeyUp(keyCode, ev);
			}
		} else {
			return super.onKeyUp(keyCode, ev);
		}
	}


	@Override
	public void onPause() {									// アプリ一時停止時の処理（電話を受けた場合、home押させた場合 etc)
		Log.i("MyTrace", "onPause is called!");
		super.onPause();
		// Clearing poller stops the purchase polling chain after its next tick.
		poller = null;
	}

	@Override
	public void onRestart() {
		Log.i("MyTrace", "onRestart is called!");
		super.onRestart();

	}

	@Override
	public void onResume() {
		Log.i("MyTrace", "onResume is called!");
		super.onResume();
		// Lets SoundEffect.play work again.
		stopped = false;
		if (wasStopped) {
			gameView.resumeGame();
		}

		// When option bit 0x1000 is set, navigation-bar hiding is applied again on each resume.
		if ((gameView.optionFlags & 0x1000) != 0) {
			applyNavigationBarVisibility();
		}

		// A fresh poller is made on each resume, and its first tick comes 500 ms later.
		poller = new PurchasePoller(Looper.getMainLooper());
		poller.schedulePoll(500);
	}

	@Override
	public void onStop() {
		Log.i("MyTrace", "onStop is called!");
		super.onStop();
		// stopped blocks SoundEffect.play until the next onResume.
		stopped = true;
		gameView.stopGame();
		wasStopped = true;
	}

    /**
     * With option bit 0x1000, the navigation bar is hidden, through the insets controller on API
     * 30 and later or through immersive-sticky flags on older versions, and a swipe shows it
     * briefly. Without the bit, the bar is asked to show.
     */
    public void applyNavigationBarVisibility() {
        if((gameView.optionFlags & 0x1000) != 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				getWindow().getDecorView().getWindowInsetsController().hide(WindowInsets.Type.navigationBars());
				getWindow().getDecorView().getWindowInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			} else {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				getWindow().getDecorView().getWindowInsetsController().show(WindowInsets.Type.navigationBars());
				getWindow().getDecorView().getWindowInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			} else {
				getWindow().getDecorView().setSystemUiVisibility(
						~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
			}
		}
    }

	@Override
	public void onUserLeaveHint() {
		// Called when the user leaves, for example by pressing Home; the game view decides whether
		// the activity finishes through exitApp.
		Log.i("MyTrace", "onUserLeaveHint is called!");
		// Activity#finish()を呼ぶかどうかをゲーム側に問い合わせます。
		if (gameView.shouldFinishOnLeave()) {
			exitApp();
		}
	}
	

}
