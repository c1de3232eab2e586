/*
 * An activity that, on creation, asks the Google Play services package to register this app for
 * cloud messaging under the sender id from resources, then finishes straight away.
 */
package com.fendetec.plugins;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.R;

public class GcmBroadcastReceiver extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTER");
		registration.setPackage("com.google.android.gms");
		registration.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		registration.putExtra("sender", getString(R.string.gcm_sender_id));
		startService(registration);
		// Finishing right after startService leaves no screen behind; AlertTest checks
		// isFinishing.
		finish();
	}
}
