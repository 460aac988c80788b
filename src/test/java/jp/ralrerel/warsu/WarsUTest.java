/*
 * Robolectric tests of the WarsU activity as the game sees it through its AppContextHolder view.
 * They cover the start-up files and encoding mode, requested orientation and screen size, status
 * and navigation bars chosen from aspect ratio, optionFlags and Play services, purchases through
 * TestStore, stopping and resuming, leaving and exiting, and back-key routing. Most tests build
 * the activity with start(), which also finds the game view as the content frame's first child.
 */
package jp.ralrerel.warsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.android.billingclient.api.TestStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WarsUTest {
	private ActivityController<WarsU> controller;
	private WarsU activity;
	private AppContextHolder view;

	@Before
	public void setUp() {
		// These statics and TestStore's sets outlive an activity, so each test clears them before
		// building one.
		WarsU.spEncMode = 0;
		WarsU.stopped = false;
		WarsU.billingReady = false;
		TestStore.reset();
	}

	private static void installPlayServices() {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// WarsU looks for this package; without it gmsUnavailable is set and billing never becomes
		// ready.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
	}

	private void start() {
		controller = Robolectric.buildActivity(WarsU.class).setup();
		activity = controller.get();
		view = (AppContextHolder) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private boolean shown(int types) {
		// A bar counts as shown only while its type is among the window's requested visible types.
		return (activity.getWindow().getDecorView().getWindowInsetsController().getRequestedVisibleTypes() & types) != 0;
	}

	// ゲーム側と同じく、メインスレッド以外から購入を要求します。
	private void buy(String item) throws InterruptedException {
		Thread thread = new Thread(() -> activity.requestPurchase(item));
		thread.start();
		// join makes the assertions wait until the request thread has finished.
		thread.join();
	}

	// テストだけが支払い済みにできる商品"gem"を買っておきます。
	private void ownGem() throws InterruptedException {
		TestStore.pay("gem");
		buy("gem");
		// Clearing leaves only the results that come after the purchase.
		view.receivedItems.clear();
	}

	private static void idle(long ms) {
		// Moves the paused main looper's clock forward, running every task that falls due within
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static AppContextHolder.ItemResult item(String name, boolean granted, boolean restored) {
		return new AppContextHolder.ItemResult(name, granted, restored);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startsGame() {
		installPlayServices();
		start();
		assertEquals(100, new File(activity.getFilesDir(), "config.dat").length());
		assertEquals(100, new File(activity.getFilesDir(), "soft.dat").length());
		// With a fresh files directory, start-up writes both 100-byte files and the soft.dat check
		// settles on mode 2.
		assertEquals(2, WarsU.spEncMode);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertFalse(WarsU.gmsUnavailable);
		// 320 by 470 is Robolectric's default screen size in dp.
		assertEquals(List.of(0, 320, 470), List.of(view.orientation, view.screenWidth, view.screenHeight));
		assertFalse(shown(WindowInsets.Type.statusBars()));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(WarsU.billingReady);
		assertFalse(shown(WindowInsets.Type.navigationBars()));

		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		assertEquals(Color.rgb(250, 200, 40), screen.getPixel(view.getWidth() / 2, view.getHeight() / 2));
	}

	@Test
	public void switchesOrientation() throws Exception {
		byte[] config = new byte[100];
		// A first byte of 1 makes getStartOrientation return landscape.
		config[0] = 1;
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("config.dat", 0)) {
			out.write(config);
		}
		start();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(List.of(1, 320, 470), List.of(view.orientation, view.screenWidth, view.screenHeight));
		assertFalse(shown(WindowInsets.Type.statusBars()));

		view.orientation = 0;
		// The activity follows the view's orientation field when the configuration changes.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	// 全画面にするかどうかは縦横比で決まります(1.64以上、1.42以上でoption 512かつPlay servicesなし、それ未満)。
	@Test
	public void fullScreenFollowsAspectRatio() {
		start();
		// At 470 / 320 ≈ 1.47 with bit 0x200 set and no Play services the status bar stays;
		// dropping 0x200 hides it; at 560 / 320 = 1.75 it shows again, while startsGame, with Play
		// services, hides it at 1.47.
		assertTrue(shown(WindowInsets.Type.statusBars()));

		view.optionFlags = 0x1000;
		activity.createScreenView(0);
		assertFalse(shown(WindowInsets.Type.statusBars()));

		RuntimeEnvironment.setQualifiers("w320dp-h560dp");
		activity.createScreenView(0);
		assertTrue(shown(WindowInsets.Type.statusBars()));
		// createScreenView reads the new screen size.
		assertEquals(560, view.screenHeight);
	}

	@Test
	public void buyingUnpaidItemIsRefused() throws Exception {
		installPlayServices();
		start();
		buy("gem");
		// An unpaid product is reported once, not granted and not restored.
		assertEquals(List.of(item("gem", false, false)), view.receivedItems);
	}

	@Test
	public void paidItemIsAcknowledgedThenAlreadyOwned() throws Exception {
		installPlayServices();
		TestStore.pay("gem");
		start();
		buy("gem");
		assertTrue(TestStore.acknowledged("gem"));
		buy("gem");
		// The second buy finds the product already owned and is still reported granted;
		// grantedItems holds the name once.
		assertEquals(List.of(item("gem", true, false), item("gem", true, false)), view.receivedItems);
		assertTrue(view.grantedItems.contains("gem"));
	}

	@Test
	public void restoresPurchasesWithinOnePoll() throws Exception {
		installPlayServices();
		start();
		ownGem();
		idle(700);
		activity.requestPurchaseHistory();
		// Half a second of main-looper time is enough for the history answer, which comes marked
		// restored.
		idle(500);
		assertEquals(List.of(item("gem", true, true)), view.receivedItems);
		assertTrue(view.purchaseHistoryRestored);
	}

	@Test
	public void noHistoryAndNoPlayServicesSendNothing() {
		installPlayServices();
		start();
		activity.requestPurchaseHistory();
		idle(500);
		assertTrue(view.receivedItems.isEmpty());
		// With no owned purchases nothing arrives and the restored flag stays false.
		assertFalse(view.purchaseHistoryRestored);

		shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
		start();
		assertTrue(WarsU.gmsUnavailable);
		// billingReady was true after the first start, so this start without Play services has to
		// turn it off.
		assertFalse(WarsU.billingReady);
	}

	@Test
	public void stopsAndResumes() throws Exception {
		installPlayServices();
		start();
		ownGem();
		controller.pause().stop();
		assertTrue(WarsU.stopped);
		assertTrue(view.paused);
		idle(600);
		activity.requestPurchaseHistory();
		idle(1000);
		// A history request made while stopped gives nothing, even after a second.
		assertTrue(view.receivedItems.isEmpty());

		controller.restart().resume();
		assertFalse(WarsU.stopped);
		assertFalse(view.paused);
		idle(500);
		// The same request is answered after resume, so it was held rather than dropped.
		assertEquals(List.of(item("gem", true, true)), view.receivedItems);
	}

	@Test
	public void leavesAndExits() throws Exception {
		installPlayServices();
		start();
		ownGem();
		controller.userLeaving();
		assertFalse(activity.isFinishing());
		view.finishOnLeave = true;
		controller.userLeaving();
		// User leaving finishes the activity only when the game has set finishOnLeave.
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		activity.queryPurchases();
		// After destroy, a purchase query gives the game no results.
		assertTrue(view.receivedItems.isEmpty());

		start();
		activity.exitGame();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyGoesToGameView() {
		start();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(view.backKeyPressed);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(view.backKeyPressed);
		// Keys other than back fall through and are reported as not handled.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void navigationBarFollowsOption() {
		start();
		view.optionFlags = 0;
		activity.applyNavigationBarVisibility();
		assertTrue(shown(WindowInsets.Type.navigationBars()));
		view.optionFlags = 0x1000;
		activity.applyNavigationBarVisibility();
		// Bit 0x1000 hides the navigation bar; without it the bar is shown.
		assertFalse(shown(WindowInsets.Type.navigationBars()));
	}
}
