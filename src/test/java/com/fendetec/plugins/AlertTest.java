/*
 * Robolectric tests for Alert: they fake the free memory the ActivityManager reports, idle the
 * main looper so posted dialogs appear, then inspect the latest dialog or the intents started.
 * GameExample reuses the static helpers.
 */
package com.fendetec.plugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertTest
{
	/**
	 * JUnit makes a new test instance for each test, so every test gets its own activity and
	 * Alert.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final Alert alert = new Alert(activity);

	static void setFreeMemory(Activity activity, long bytes)
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = bytes;
		shadowOf((ActivityManager) activity.getSystemService("activity")).setMemoryInfo(mi);
	}

	static AlertDialog shown()
	{
		// Running queued main-looper work first lets any posted dialog be created; the result is
		// null when no dialog exists.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static GcmBroadcastReceiver register(Activity activity)
	{
		shown();
		// Builds and creates the receiver from the intent the activity started last, which runs
		// its onCreate registration.
		return Robolectric.buildActivity(GcmBroadcastReceiver.class, shadowOf(activity).getNextStartedActivity()).create().get();
	}

	private String lowMemoryMessage(long freeBytes, int limitMb)
	{
		setFreeMemory(activity, freeBytes);
		alert.showAlert(limitMb);
		return shadowOf(shown()).getMessage().toString();
	}

	@Test
	public void freeMemoryInKilobytesAndAlertAtOrBelowLimitInFileSizeUnits()
	{
		// 3221225472 bytes is 3145728 KB, or 3072 MB; a 3071 limit lies below that so no dialog
		// appears, while a 3072 limit does.
		setFreeMemory(activity, 3221225472L);
		assertEquals(3145728, alert.GetFreeRamSize());
		alert.showAlert(3071);
		assertNull(shown());
		assertTrue(lowMemoryMessage(3221225472L, 3072).contains("低於3072MB(3,072MB)"));
		// 1536 bytes shows as 1KB, while 1023 bytes stays a plain grouped number.
		assertTrue(lowMemoryMessage(1536, 0).contains("(1KB)"));
		assertTrue(lowMemoryMessage(1023, 0).contains("(1,023)"));
	}

	@Test
	public void progressDialogShowsThenCancels() throws Exception
	{
		alert.showProgressDialog();
		ProgressDialog dialog = (ProgressDialog) shown();
		assertTrue(dialog.isShowing() && dialog.isIndeterminate() && shadowOf(dialog).isCancelable());
		alert.cancelProgressDialog();
		assertFalse(dialog.isShowing());
		// Showing and then cancelling from a non-main thread must also leave no dialog showing
		// once the looper idles.
		Thread game = new Thread(() -> { alert.showProgressDialog(); alert.cancelProgressDialog(); });
		game.start();
		game.join();
		assertFalse(shown().isShowing());
	}

	@Test
	public void ratingPromptOpensMarketOnlyFromPositiveButton()
	{
		alert.showlaunchMarketAlert();
		AlertDialog dialog = shown();
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		alert.showlaunchMarketAlert();
		shown().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling after the click lets the market intent be recorded; exactly one activity is
		// started, and none comes from the negative button.
		shown();
		assertEquals("market://details?id=com.lormeno.sgschool", shadowOf(activity).getNextStartedActivity().getDataString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void goRegisterSendsRegistrationAndFinishes()
	{
		alert.goRegister();
		GcmBroadcastReceiver receiver = register(activity);
		var request = shadowOf(receiver).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("com.google.android.gms", request.getPackage());
		assertEquals(activity.getString(com.facebook.android.R.string.gcm_sender_id), request.getStringExtra("sender"));
		assertNotNull(request.getParcelableExtra("app"));
		assertTrue(receiver.isFinishing());
	}
}
