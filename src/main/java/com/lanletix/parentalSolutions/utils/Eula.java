package com.lanletix.parentalSolutions.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lanletix.parentalSolutions.R;

import java.io.IOException;
import java.util.Scanner;

/**
 * Shows the licence agreement (assets/EULA) on every start until the user accepts it, and keeps
 * the acceptance in the preferences. Refusing it finishes the activity.
 */
public class Eula {

	private static final String ASSET_EULA = "EULA";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";
	private static final String PREFERENCES_EULA = "eula";

	/**
	 * Returns true when the licence was already accepted. Otherwise it shows the licence dialog
	 * and returns false.
	 */
	public static boolean show(final Activity activity) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA,
				Activity.MODE_PRIVATE);
		if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
			return true;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.eula_title);
		builder.setCancelable(false);
		builder.setMessage(readEula(activity));
		builder.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
			}
		});
		builder.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		builder.create().show();
		return false;
	}

	private static String readEula(Activity activity) {
		try {
			Scanner scanner = new Scanner(activity.getAssets().open(ASSET_EULA), "UTF-8");
			String text = scanner.useDelimiter("\\A").next();
			scanner.close();
			return text;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
