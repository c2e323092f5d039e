package com.lanletix.parentalSolutions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanletix.parentalSolutions.database.DBAdaptor;
import com.lanletix.parentalSolutions.database.DeviceDB;
import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.database.cmn.Device;
import com.lanletix.parentalSolutions.database.cmn.User;
import com.lanletix.parentalSolutions.service.cmn.GetLogin;
import com.lanletix.parentalSolutions.utils.Eula;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

/**
 * Login screen. It checks the typed email against local user row 1 before asking the server. It
 * also shows or hides the register, recover and forgot-password links by whether a user is stored.
 */
public class MainActivity extends Activity {

	private EditText metEmail;
	private EditText metPassword;
	private TextView mbtnForgotPass;
	private TextView mbtnRegisterDev;
	private TextView mbtnRecoveryDev;
	private TextView txtErrorLogin;
	private Resources res;
	
	/**
	 * Action used to stop the monitoring service when the server reports an invalid device.
	 */
	private static final String SERVICE_ACTION = "com.lanletix.parentalSolutions.MonitoringService";
	
	private static final String PREFERENCE_SERVICE_RUNNING = "service.running";
	private static final String PREFERENCES_SERVICE = "service";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		res = getResources();
		
		// show info dialog if eula show and flag for monitoring service is set to true
        SharedPreferences preferences = getSharedPreferences(PREFERENCES_SERVICE,  MODE_PRIVATE);
        // Eula.show runs first on every create. The dialog also needs the running flag, which
        // counts as true when it was never stored.
        if (Eula.show(this) && preferences.getBoolean(PREFERENCE_SERVICE_RUNNING, true)) {
			showInfoDialog();
		}
        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		metEmail = (EditText) findViewById(R.id.metEmail);
		metPassword = (EditText) findViewById(R.id.metPass);
		txtErrorLogin = (TextView) findViewById(R.id.txtErrorLogin);
		mbtnRegisterDev = (TextView) findViewById(R.id.mbtnRegisterDev);
		mbtnRecoveryDev = (TextView) findViewById(R.id.mbtnRecoveryDev);
		mbtnForgotPass = (TextView) findViewById(R.id.mbtnForgotPass);
		checkRegisteredUser();
	}
	
	private void showInfoDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(res.getString(R.string.txtMMG));
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(res.getString(R.string.text));
        sbuf.append(res.getString(R.string.txtNewLineSymbol));
        sbuf.append(res.getString(R.string.textExtra));
        sbuf.append(res.getString(R.string.txtNewLineSymbol));
        sbuf.append(res.getString(R.string.textLogin));
        sbuf.append(res.getString(R.string.txtNewLineSymbol));
        // This setCancelable(true) replaces the false set above, so the dialog can be dismissed
        // with Back.
        builder.setMessage(sbuf.toString())
        		.setCancelable(true)
        		.setNegativeButton(res.getString(R.string.txtLogin), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
        AlertDialog alert = builder.create();
        alert.show();
	}

	public void loginHandler(View view) {
		UsersDB userDb = new UsersDB(this);
		DeviceDB devDb = new DeviceDB(this);
		try {
			User user = userDb.getEntity(1L);
			Device device = devDb.getEntity(1L);
			// A mismatch with the stored email shows the user/password error without a server
			// call.
			if (user.getEmail().compareTo(metEmail.getText().toString()) == 0) {				
				GetLogin gl = new GetLogin();
				gl.setUsername(metEmail.getText().toString());
				gl.setPassword(metPassword.getText().toString());
				gl.setDeviceId(device.getDeviceId());
				gl = ServiceUtil.serviceCheckLogin(gl, this);
				if (gl.getRepStatus().isStatus() == true) {
					// The new token is saved to row 1 before the home screen opens.
					user.setToken(gl.getToken());
					userDb.updateEntry(1L, user);
					// go to home screen
					Intent intent = new Intent (this, HomeActivity.class);
					startActivity(intent);
				} 
				else {
					txtErrorLogin.setText(gl.getRepStatus().getStatusMessage());
					// An invalid device stops monitoring and wipes local data, so the register and
					// recover links are offered and forgot-password is hidden.
					if(gl.isInvalidDevice() == true){
						// stop monitoring service
						Intent serviceIntent = new Intent();
						serviceIntent.setAction(SERVICE_ACTION);
						serviceIntent.setPackage(getPackageName());
						stopService(serviceIntent);
						// truncate database
						DBAdaptor dba = new DBAdaptor(this);
						dba.truncateDatabase();
						mbtnRecoveryDev.setVisibility(View.VISIBLE);
						mbtnRegisterDev.setVisibility(View.VISIBLE);
						mbtnForgotPass.setVisibility(View.GONE);
					}
				}
			} 
			else {
				txtErrorLogin.setText(res.getString(R.string.errorMsgUserPass));
			}
		} 
		catch (Exception e) {
			// Any exception on this path is reported as not registered.
			txtErrorLogin.setText(res.getString(R.string.errorMsgNotRegistered));
		}
		finally{
			// close database
			userDb.close();
			devDb.close();
		}
	}

	public void forgotPassHandler(View view) {
		Intent intent = new Intent(this, ForgotPassActivity.class);
		startActivity(intent);
	}

	public void registerDeviceHandler(View view) {
		Intent intent = new Intent(this, RegistrationDeviceActivity.class);
		startActivity(intent);
	}
	
	public void recoveryDeviceHandler(View view) {
		Intent intent = new Intent (this, RecoveryDeviceActivity.class);
		startActivity(intent);
	}
	
	private void checkRegisteredUser() {
		try {
			UsersDB userDb = new UsersDB(this);
			User user = userDb.getEntity(1L);
			userDb.close();
			// A null user or an empty email leaves link visibility unchanged. Only an exception
			// forces the unregistered layout.
			if(user != null && !"".equals(user.getEmail())){
				mbtnRecoveryDev.setVisibility(View.GONE);
				mbtnRegisterDev.setVisibility(View.GONE);
				mbtnForgotPass.setVisibility(View.VISIBLE);
			}
		} 
		catch (Exception e) {
			mbtnForgotPass.setVisibility(View.GONE);
			mbtnRecoveryDev.setVisibility(View.VISIBLE);
			mbtnRegisterDev.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears typed credentials on pause so they are not shown on return.
		txtErrorLogin.setText(res.getString(R.string.txtEmptyStr));
		metEmail.setText(res.getString(R.string.txtEmptyStr));
		metPassword.setText(res.getString(R.string.txtEmptyStr));
		checkRegisteredUser();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		checkRegisteredUser();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
