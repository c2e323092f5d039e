package com.lanletix.parentalSolutions;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanletix.parentalSolutions.database.SettingsBD;
import com.lanletix.parentalSolutions.database.cmn.Settings;
import com.lanletix.parentalSolutions.service.cmn.ApplySettings;
import com.lanletix.parentalSolutions.service.cmn.GetSettings;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

/**
 * Shows the server's notification settings and switches each of them between its two values.
 * The server holds the settings, and local settings row 1 mirrors them.
 */
public class NotificationSettingsActivity extends Activity {

	/**
	 * The two values of each setting: the first is shown with txtNotN, the second with txtNotN1.
	 * The inactivity durations are in minutes.
	 */
	private static final int[] DETECT_ACTIONS = {0, 1};
	private static final int[] FAILURE_ACTIONS = {0, 1};
	private static final int[] INACTIVITY_DURATIONS = {30, 60};

	private Button btnSettings1;
	private Button btnSettings2;
	private Button btnSettings3;
	private Settings settings = new Settings();
	private Resources res;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationsettings);
		btnSettings1 = (Button) findViewById(android.R.id.button1);
		btnSettings2 = (Button) findViewById(android.R.id.button2);
		btnSettings3 = (Button) findViewById(android.R.id.button3);
		res = getResources();
		GetSettings getSet = ServiceUtil.serviceGetSettings(this);
		if(getSet.getRepStatus().isStatus() == true){
			settings.setNewMeda(getSet.getDetectMediaAction());
			settings.setAppFailure(getSet.getFailureDetection());
			settings.setFailureAlertTime(getSet.getInactivityDuration());
			storeSettings();
		}
		else{
			showMessage(getSet.getRepStatus().getStatusMessage());
		}
	}

	public void settings1ClickHandler(View view){
		ApplySettings applySet = currentSettings();
		applySet.setDetectMediaAction(otherValue(DETECT_ACTIONS, settings.getNewMeda()));
		applySettings(applySet);
	}

	public void settings2ClickHandler(View view){
		ApplySettings applySet = currentSettings();
		applySet.setFailureAction(otherValue(FAILURE_ACTIONS, settings.getAppFailure()));
		applySettings(applySet);
	}

	public void settings3ClickHandler(View view){
		ApplySettings applySet = currentSettings();
		applySet.setInactivityDuration(otherValue(INACTIVITY_DURATIONS, settings.getFailureAlertTime()));
		applySettings(applySet);
	}

	private ApplySettings currentSettings(){
		ApplySettings applySet = new ApplySettings();
		applySet.setDetectMediaAction(settings.getNewMeda());
		applySet.setFailureAction(settings.getAppFailure());
		applySet.setInactivityDuration(settings.getFailureAlertTime());
		return applySet;
	}

	private static int otherValue(int[] values, int value){
		return value == values[0] ? values[1] : values[0];
	}

	/**
	 * Sends all three settings. Only when the server accepts them are they kept and shown.
	 */
	private void applySettings(ApplySettings applySet){
		applySet = ServiceUtil.serviceApplySettings(applySet, this);
		if(applySet.getRepStatus().isStatus() == true){
			settings.setNewMeda(applySet.getDetectMediaAction());
			settings.setAppFailure(applySet.getFailureAction());
			settings.setFailureAlertTime(applySet.getInactivityDuration());
			storeSettings();
		}
		else{
			showMessage(applySet.getRepStatus().getStatusMessage());
		}
	}

	/**
	 * Updates settings row 1, inserts it when it is absent, and shows the settings.
	 */
	private void storeSettings(){
		SettingsBD setDB = new SettingsBD(this);
		if(setDB.updateEntry(1L, settings) == 0){
			setDB.insertEntry(settings);
		}
		setDB.close();
		btnSettings1.setText(settings.getNewMeda() == DETECT_ACTIONS[0] ? R.string.txtNot1 : R.string.txtNot11);
		btnSettings2.setText(settings.getAppFailure() == FAILURE_ACTIONS[0] ? R.string.txtNot2 : R.string.txtNot21);
		btnSettings3.setText(settings.getFailureAlertTime() == INACTIVITY_DURATIONS[0] ? R.string.txtNot3 : R.string.txtNot31);
	}

	private void showMessage(String message){
		// A status message equal to the empty string is not toasted.
		if(!res.getString(R.string.txtEmptyStr).equals(message)){
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}
}
