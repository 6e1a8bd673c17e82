/*
 * Tests the front screen, the Application class's account lookup and the policy page under
 * Robolectric. open() builds a fresh activity each time, so state carries between screens only
 * through shared preferences. click() idles the main looper so the work a click posts finishes
 * before the assertions run.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrontScreenTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private FrontScreen open() {
		return Robolectric.buildActivity(FrontScreen.class).setup().get();
	}

	private void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void goOffline() {
		// With no active network, the app acts as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void startsFromLauncherEntryWithNoticeAndControls() throws Exception {
		// The manifest must name this app's Application subclass.
		assertTrue(app instanceof Application);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(FrontScreen.class.getName(), launch.getComponent().getClassName());
		FrontScreen screen = Robolectric.buildActivity(FrontScreen.class, launch).setup().get();
		// Notice, OK, tick box and the three buttons must all show on a launch from the launcher.
		for (int id : new int[] { R.id.msg_outer, R.id.button1, R.id.checkBox1, R.id.start, R.id.myWork, R.id.policy }) {
			assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
		}
	}

	@Test
	public void getAccountAnswersFirstGoogleAccountOrNull() {
		AccountManager accounts = AccountManager.get(app);
		// With no accounts, the lookup returns null.
		assertNull(Application.getAccount(accounts));
		Account first = new Account("first@example.com", "com.google");
		// An account of another type comes first and two of the searched type follow. The first of
		// that type must be returned, not the first account overall and not the last.
		shadowOf(accounts).addAccount(new Account("other@example.com", "com.example"));
		shadowOf(accounts).addAccount(first);
		shadowOf(accounts).addAccount(new Account("second@example.com", "com.google"));
		assertEquals(first, Application.getAccount(accounts));
	}

	@Test
	public void okHidesNoticeForNowAndTickHidesItForGood() {
		FrontScreen screen = open();
		click(screen.findViewById(R.id.button1));
		assertEquals(View.GONE, screen.findViewById(R.id.msg_outer).getVisibility());
		// OK hides the notice only on this screen; a freshly opened one shows it again.
		assertEquals(View.VISIBLE, open().findViewById(R.id.msg_outer).getVisibility());

		click(open().findViewById(R.id.checkBox1));
		// Ticking the box stores "Checked" under the key "Checked" in MyPrefs, and screens opened
		// later keep the notice hidden.
		assertEquals("Checked", app.getSharedPreferences("MyPrefs", 0).getString("Checked", null));
		assertEquals(View.GONE, open().findViewById(R.id.msg_outer).getVisibility());
	}

	@Test
	public void buttonsOpenEditorGalleryAndPolicyOnlyWhenOnline() {
		FrontScreen screen = open();
		click(screen.findViewById(R.id.myWork));
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		click(screen.findViewById(R.id.start));
		assertEquals(DisplayGalleryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		click(screen.findViewById(R.id.policy));
		assertEquals(Policy.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// Only the policy button is tried offline. No activity starts, and a no_network toast
		// shows instead.
		goOffline();
		click(screen.findViewById(R.id.policy));
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void policyLoadsItsPageWithJavaScriptAndBackLeaves() {
		Policy policy = Robolectric.buildActivity(Policy.class).setup().get();
		WebView page = policy.findViewById(R.id.privacy);
		// The page loads the URL held in the privacy_policy string.
		assertEquals(app.getString(R.string.privacy_policy), shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
		click(policy.findViewById(R.id.btnBack));
		assertTrue(policy.isFinishing());
	}

	@Test
	public void backAsksThenYesOpensStoreAndLeavesAndNoLeaves() {
		FrontScreen screen = open();
		screen.onBackPressed();
		// Back only opens the question; the screen stays until the question is answered.
		assertFalse(screen.isFinishing());
		MainActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
		// YES starts an ACTION_VIEW on a store developer page, then the screen finishes.
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/developer"));
		assertTrue(screen.isFinishing());

		screen = open();
		screen.onBackPressed();
		MainActivityTest.answer(DialogInterface.BUTTON_NEGATIVE);
		// NO starts nothing, yet the screen still finishes.
		assertSame(null, shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}
}
