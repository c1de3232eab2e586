/*
 * Runs Alert's calls in order on one activity with 3 GiB of faked free memory, printing each
 * dialog's title, message and state plus the market link and registration intent; it asserts
 * nothing.
 */
package com.fendetec.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// Plays the Unity game: calls each Alert job as it does and prints what shows or starts.
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
	@Test
	public void play()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		AlertTest.setFreeMemory(activity, 3221225472L);
		Alert alert = new Alert(activity);
		long freeKb = alert.GetFreeRamSize();
		// 3145728 KB / 1024 = 3072 MB, a limit equal to free memory, which AlertTest shows still
		// raises the alert.
		alert.showAlert((int) (freeKb / 1024));
		print(freeKb + " KB free; showAlert at that limit");
		alert.showProgressDialog();
		print("showProgressDialog");
		alert.cancelProgressDialog();
		print("cancelProgressDialog");
		alert.showlaunchMarketAlert();
		print("showlaunchMarketAlert").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles again so the positive button's market intent is started before it is read.
		AlertTest.shown();
		System.out.println("Its positive button opens " + shadowOf(activity).getNextStartedActivity().getDataString());
		alert.goRegister();
		GcmBroadcastReceiver receiver = AlertTest.register(activity);
		var request = shadowOf(receiver).getNextStartedService();
		System.out.println("goRegister sends " + request + " from sender " + request.getStringExtra("sender") + ", finishing: " + receiver.isFinishing());
	}

	/**
	 * Idles the looper, prints the latest dialog, and returns it so callers can press its buttons.
	 */
	private static AlertDialog print(String call)
	{
		AlertDialog dialog = AlertTest.shown();
		System.out.println(call + ": " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage() + "; showing " + dialog.isShowing());
		return dialog;
	}
}
