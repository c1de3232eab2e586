/*
 * Wraps an Activity to show dialogs and start screens, posting each UI action through
 * runOnUiThread so callers can invoke these methods from any thread. showAlert reads free system
 * memory and, when it is at or below a megabyte limit, shows a warning whose size text comes from
 * fileSize. showProgressDialog and cancelProgressDialog share the dialog field, and each new
 * spinner dismisses the previous one before replacing it. showlaunchMarketAlert asks the user for
 * feedback and, on the positive button, calls launchMarket to open the app's store page.
 */
package com.fendetec.plugins;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.android.R;

import java.text.DecimalFormat;

public class Alert
{
	private Activity mActivity;
	private ProgressDialog dialog;
	
	/***
	 * 初始化
	 * 
	 */
	public Alert(Activity currentActivity)
	{
		Log.i("Alert", "Constructor called with currentActivity = " + currentActivity);
		mActivity = currentActivity;
	}

	/***
	 * 顯示對話方塊
	 * 
	 */
	public void showAlert(final int limitMb)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		    	am.getMemoryInfo(mi);
		    	// Integer division truncates, so 209,715,199 free bytes count as 199 MB against
		    	// the limit.
		    	long availableMegs = mi.availMem / 1024 / 1024;
		    	if(availableMegs <= limitMb)
		    	{
		    		String[] availableMegAry = fileSize(mi.availMem);
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("系統提醒您");
					builder.setMessage("目前記憶體低於"+limitMb+"MB("+availableMegAry[0]+availableMegAry[1]+")，為了更完美的遊戲體驗，建議您進行釋放記憶體。");
					builder.setPositiveButton("OK", null);
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
		    	}
			}
		});
	}
	
	public long GetFreeRamSize()
	{
    	ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    	am.getMemoryInfo(mi);
    	// The result is in kilobytes, not bytes or megabytes; for example, 2,097,152 free bytes
    	// return 2048.
    	return mi.availMem / 1024;
	}
	
	/**
	 * Scales a byte count to KB and then to MB by truncating division, and returns the number and
	 * the unit separately; for example, 3,221,225,472 becomes "3,072" and "MB" in a comma-grouping
	 * locale, and values below 1024 keep an empty unit.
	 */
	private String[] fileSize(long size)
	{
		String[] result = new String[2];
		result[1] = "";
		if (size >= 1024L)
		{
			result[1] = "KB";
			size /= 1024L;
			if (size >= 1024L)
			{
				result[1] = "MB";
				size /= 1024L;
			}
		}
		DecimalFormat formatter = new DecimalFormat();
		formatter.setGroupingSize(3);
		result[0] = formatter.format(size);
		return result;
	}

	public void goRegister()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mActivity, GcmBroadcastReceiver.class);
				mActivity.startActivity(intent);
			}
		});
	}

	public void showProgressDialog()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Dismissing the tracked dialog first stops a repeated call from leaving an
				// earlier spinner on screen with no reference to it; the new dialog is
				// indeterminate and cancelable.
				if (dialog != null)
					dialog.dismiss();
				dialog = ProgressDialog.show(mActivity, null, null, true, true);
			}
		});
	}
	
	public void cancelProgressDialog()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The field still refers to the dismissed dialog afterwards, and
				// showProgressDialog dismisses it again before replacing it.
				if (dialog != null)
					dialog.dismiss();
			}
		});
	}

    public void showlaunchMarketAlert()
    {
    	mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	Dialog alertDialog = 
	    		new AlertDialog.Builder(mActivity)
	        	.setTitle("曙光學園")
	        	.setIcon(R.drawable.app_icon)
	        	.setMessage("是否給予團隊鼓勵或建議？")
	        	.setPositiveButton("給予鼓勵", 
	        	new DialogInterface.OnClickListener(){
	        		@Override
					public void onClick(DialogInterface dialog, int which)
	        		{
	        			launchMarket();
	        		}
	        	})
	        	.setNegativeButton("下次再說", null)
	        	.create();
	            alertDialog.show();
			}
		});
    	
    }
    
    public void launchMarket() {
        // The market scheme is resolved by an installed store app; if none can handle it,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(goToMarket);
    }
}
