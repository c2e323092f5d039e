package com.lanletix.parentalSolutions;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity {

	/**
	 * 10 * 60 * 1000 = 600000 ms, both before the first run and between runs.
	 */
	private static final long FINISH_ACTIVITY_TIME_INTERVAL = 10 * 60 * 1000; // 10 min

	private Timer timerFinishActivity = new Timer();
	
	private Button mbtnMonitoring;
	private TextView txtHomeNote;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		mbtnMonitoring = (Button) findViewById(R.id.mbtnMonitoring);
		txtHomeNote = (TextView) findViewById(R.id.txtHomeNote);
		// Monitoring starts whenever this screen is created; the button label below tracks its
		// state.
		startMonitoring();
	}

	protected void startMonitoring() {
		try {
			// Registers this activity with the service before starting it; any exception is
			// ignored.
			MonitoringService.setMainActivity(this);
			Intent svc = new Intent(this, MonitoringService.class);
			startService(svc);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.editEmail:
			startEditMail();
			break;

		case R.id.deviceName:
			startDeviceName();
			break;

		case R.id.notifications:
			startNotificationSettings();
			break;
		}
		return true;
	}

	protected void startEditMail() {
		Intent intent = new Intent(this, EditEmailActivity.class);
		startActivity(intent);
	}

	protected void startNotificationSettings() {
		Intent intent = new Intent(this, NotificationSettingsActivity.class);
		startActivity(intent);
	}

	protected void startDeviceName() {
		Intent intent = new Intent(this, DeviceNameActivity.class);
		startActivity(intent);
	}

	public void monitoringHandler(View view) {
		Resources res = getResources();
		// The button label is the state: the stop label means running. A label matching neither
		// string does nothing.
		if (mbtnMonitoring.getText().toString().compareTo(
				res.getString(R.string.txtStopMonitoringService)) == 0) {
			Intent svc = new Intent(this, MonitoringService.class);
			stopService(svc);
			mbtnMonitoring.setText(res
					.getString(R.string.txtStartMonitoringService));
			txtHomeNote.setText(res.getString(R.string.textHomeStart));
		}
		else if (mbtnMonitoring.getText().toString().compareTo(
				res.getString(R.string.txtStartMonitoringService)) == 0) {
			startMonitoring();
			mbtnMonitoring.setText(res
					.getString(R.string.txtStopMonitoringService));
			txtHomeNote.setText(res.getString(R.string.textHomeStop));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				finish();
			}
		};
		// Each pause schedules a repeating task that finishes the activity. onResume and onDestroy
		// cancel the timer together with its tasks.
		timerFinishActivity.scheduleAtFixedRate(timerTask, FINISH_ACTIVITY_TIME_INTERVAL, FINISH_ACTIVITY_TIME_INTERVAL);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		timerFinishActivity.cancel();
		timerFinishActivity = new Timer();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (timerFinishActivity != null) {
			timerFinishActivity.cancel();
		}
	}
}
