/*
 * Base for the SDK's screens: onCreate hides the title bar, sets pan soft-input mode and registers
 * each instance with one shared AppManager. It also offers a lazily built loading dialog through
 * showDialog and dismissDialog, and a one-second click debounce that is shared by all activities
 * because its timestamp is static.
 */
package com.zaldato.sdk.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zaldato.sdk.utils.AppManager;
import com.zaldato.sdk.utils.UtilTools;

public class SNBaseActivity extends Activity
{
	public static AppManager appManager;
	public ProgressDialog netDialog = null;
	private static long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, so this runs before
		// super.onCreate and before subclasses call setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		if (appManager == null)
		{
			appManager = AppManager.getAppManager();
		}
		appManager.addActivity(this);
	}

	/**
	 * 显示正在加载对话框
	 */
	public void showDialog(Context context)
	{
		// With no network the dialog is neither built nor shown, so a later dismissDialog has
		// nothing to close.
		if (!UtilTools.isOpenNetwork(context))
		{
			return;
		}
		try
		{
			if (netDialog == null)
			{
				netDialog = new ProgressDialog(context);
				netDialog.setMessage(context.getString(UtilTools.getR(SNBaseActivity.this, "string", "sn_net_get_data")));
				netDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				netDialog.setCancelable(true);
				netDialog.setCanceledOnTouchOutside(false);
				netDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialog)
					{
					}
				});
			}
			// The dialog is shown only when the context is an activity that is not finishing;
			// otherwise it stays built for a later call.
			if (context instanceof Activity && !((Activity) context).isFinishing())
			{
				netDialog.show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 关闭对话框
	 */
	protected void dismissDialog()
	{
		if (netDialog != null)
		{
			netDialog.dismiss();
			// Clearing the field makes the next showDialog build a new dialog, possibly for a
			// different context.
			netDialog = null;
		}
	}
	
	/**
	 * 防止快速点击
	 * @return 距上次点击不足1秒时返回true
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: accepted clicks at t and t+400 ms give false then true, and one at t+1000 gives
		// false. The timestamp moves only on accepted clicks, and a zero or negative gap also
		// counts as not fast.
		if ( 0 < timeD && timeD < 1000 ) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
