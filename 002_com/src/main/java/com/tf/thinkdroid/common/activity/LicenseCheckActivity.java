/*
 * Starts a license check as soon as it is created and finishes with RESULT_OK when the check
 * allows the app; otherwise it shows a dialog explaining why. doCheck shows a progress dialog and
 * hands TFLicenseCheckerCallback to the application's license manager. Each callback method posts
 * its work to a Handler made in onCreate, so the dialogs are handled on the main thread. Every
 * posted task first dismisses the progress dialog.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFApplication;
import com.tf.thinkdroid.common.util.MarketUtils;

public class LicenseCheckActivity extends Activity {

	final class TFLicenseCheckerCallback implements LicenseCheckerCallback {

		@Override
		public final void allow() {
			mHandler.post(new Runnable() {
				@Override
				public final void run() {
					// A result that arrives after the activity began finishing is dropped, so no
					// dialog is touched on a closing activity.
					if (isFinishing())
						return;
					closeProgress();
					licensed();
				}
			});
		}

		@Override
		public final void applicationError(ApplicationErrorCode errorCode) {
			// Each listed code becomes 5 shifted left eight bits with a small number in the low
			// byte; NON_MATCHING_UID gives 1280 | 2 = 1282. Codes absent from the switch stay -1.
			int error = -1;
			switch (errorCode) {
			case INVALID_PACKAGE_NAME:
				error = (5 << 8) | 0;
				break;
			case NON_MATCHING_UID:
				error = (5 << 8) | 2;
				break;
			case NOT_MARKET_MANAGED:
				error = (5 << 8) | 3;
				break;
			case CHECK_IN_PROGRESS:
				error = (5 << 8) | 4;
				break;
			case INVALID_PUBLIC_KEY:
				error = (5 << 8) | 5;
				break;
			case MISSING_PERMISSION:
				error = (5 << 8) | 6;
				break;
			}
			final int error2 = error;
			mHandler.post(new Runnable() {
				public void run() {
					if (isFinishing())
						return;
					closeProgress();
					String errorMessage = String.format(getString(R.string.msg_application_error),
							error2);
					reportAppError(errorMessage);
				}
			});
		}

		@Override
		public final void dontAllow() {
			mHandler.post(new Runnable() {
				@Override
				public final void run() {
					if (isFinishing())
						return;
					closeProgress();
					// A denial without an active network counts as unknown, offering a retry
					// instead of the purchase prompt.
					if (isNetworkConnected()) {
						unlicensed();
					} else {
						licenseUnknown();
					}
				}
			});
		}
	}

	private static final int DIALOG_APPEND_ERROR = 1;

	private static final int DIALOG_CHECKING_LICENSE = 4;

	private static final int DIALOG_NO_LICENSE = 2;

	private static final int DIALOG_NO_NETWORK = 3;

	private TFLicenseCheckerCallback mLicenseCheckerCallback;

	private String errorMessage = "";

	private DialogInterface.OnKeyListener mBackKeyListener;

	private Handler mHandler = null;

	private TFApplication application = null;

	private void doCheck() {
		// The progress dialog is shown before the check starts because every callback path calls
		// closeProgress, which dismisses this dialog id.
		showDialog(DIALOG_CHECKING_LICENSE);
		application.getLicenseManager().doCheck(mLicenseCheckerCallback);
	}

	/**
	 * @return the error dialog back button {@link OnKeyListener}
	 */
	private DialogInterface.OnKeyListener getBackKeyListener() {
		// Built once and shared by all four dialogs. It consumes only the Back key: it dismisses
		// the dialog, sets RESULT_CANCELED, records false through MarketUtils.updateLicenseDBState
		// and finishes. Other keys return false and get default handling.
		if (null == mBackKeyListener) {
			mBackKeyListener = new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean processed = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						setResult(RESULT_CANCELED);
						MarketUtils.updateLicenseDBState(LicenseCheckActivity.this, false);
						finish();
						processed = true;
					}
					return processed;
				}
			};
		}
		return mBackKeyListener;
	}

	final void closeProgress() {
		dismissDialog(DIALOG_CHECKING_LICENSE);
	}

	protected final void goMarket() {
		MarketUtils.goPurchaseMarket(this);
	}

	final boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		return info.isConnected();
	}

	final void licenseUnknown() {
		showDialog(DIALOG_NO_NETWORK);
	}

	final void licensed() {
		setResult(RESULT_OK);
		MarketUtils.updateLicenseDBState(this, true);
		finish();
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHandler = new Handler();
		application = (TFApplication) getApplication();
		mLicenseCheckerCallback = new TFLicenseCheckerCallback();

		// Check licence at once
		doCheck();
	}

	/**
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		AlertDialog.Builder builder = null;

		// onCreateDialog runs only the first time an id is shown, and that dialog is then reused.
		// For this reason the error text is also set in onPrepareDialog.
		if (id == DIALOG_CHECKING_LICENSE) {
			ProgressDialog pd = new ProgressDialog(this);
			final String message = getString(R.string.msg_checking_license);
			pd.setOnKeyListener(getBackKeyListener());
			pd.setOwnerActivity(this);
			pd.setMessage(message);
			dialog = pd;
		} else if (id == DIALOG_APPEND_ERROR) {

			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.title_application_error).setMessage(errorMessage)
					.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setOnKeyListener(getBackKeyListener());

			dialog = builder.create();
		} else if (id == DIALOG_NO_LICENSE) {

			String message = String.format(getString(R.string.msg_unlicensed),
					getString(R.string.market_android));
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.title_unlicensed).setMessage(message)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							goMarket();
							finish();
						}
					}).setOnKeyListener(getBackKeyListener());

			dialog = builder.create();
		} else if (id == DIALOG_NO_NETWORK) {

			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.title_no_network_connection)
					.setMessage(R.string.msg_no_network_connection)
					.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							doCheck();
						}
					}).setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setOnKeyListener(getBackKeyListener());

			dialog = builder.create();
		}

		return dialog;
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @see android.app.Activity#onPrepareDialog(int, android.app.Dialog)
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == DIALOG_APPEND_ERROR) {
			((AlertDialog) dialog).setMessage(errorMessage);
		}
	}

	final void reportAppError(String errmsg) {
		// Stored before showDialog so onPrepareDialog, which runs on every show, puts the latest
		// text into the reused dialog.
		errorMessage = errmsg;
		showDialog(DIALOG_APPEND_ERROR);
	}

	final void unlicensed() {
		showDialog(DIALOG_NO_LICENSE);
	}
}
