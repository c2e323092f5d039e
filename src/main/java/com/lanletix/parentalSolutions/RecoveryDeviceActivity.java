/*
 * Recovers an existing device registration from email, password and device name.
 * recoveryDeviceHandler first checks that the three fields are filled, then refuses if a local
 * user with id 1 already exists. Otherwise it asks the server for the device id through
 * ServiceUtil, stores a User and a Device locally and tries to log in. The UsersDB opened in the
 * handler is passed to isRegistered and closed on each of the handler's three outcomes. onPause
 * wipes all inputs and error labels, so text typed before leaving the screen is lost.
 */
package com.lanletix.parentalSolutions;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanletix.parentalSolutions.database.DeviceDB;
import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.database.cmn.Device;
import com.lanletix.parentalSolutions.database.cmn.User;
import com.lanletix.parentalSolutions.service.cmn.RegisterDevice;
import com.lanletix.parentalSolutions.utils.LoginUser;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

public class RecoveryDeviceActivity extends Activity{
	
	private EditText metRecEmail;
	private EditText metRecPass;
	private EditText metRecDevName;
	private TextView txtErrRecSave;
	private TextView txtErrRecDevName;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recoverydevice);
		
		metRecEmail=(EditText)findViewById(R.id.metRecEmail);
		metRecPass=(EditText)findViewById(R.id.metRecPass);
		metRecDevName=(EditText)findViewById(R.id.metRecDevName);
		
		txtErrRecSave = (TextView) findViewById(R.id.txtErrRecSave);
		txtErrRecDevName = (TextView) findViewById(R.id.txtErrRecDevName);
	}
	
	public void recoveryDeviceHandler (View p_view){
		// With any field empty only the error label is set, and no database is opened.
		if(validateRegistration()){
			UsersDB db= new UsersDB(this);
			boolean isRegisteredUser = isRegistered(db);
			
			// Only one account is kept locally, under id 1, so recovery goes ahead only when that
			// row is missing.
			if(!isRegisteredUser){
				RegisterDevice rdId= isRecoveredDeviceOnServer();
				
				// A true status means the server accepted the email, password and device name and
				// returned a device id.
				if(rdId.getRepStatus().isStatus()){
					User l_user = new User();
					l_user.setEmail(metRecEmail.getText().toString());
					// The local user row is always written with id 1 and token "0", the same id
					// isRegistered later looks up.
					l_user.setUserId(1L);
					l_user.setToken("0");
					
					Device l_dev= new Device();
					l_dev.setName(metRecDevName.getText().toString());
					l_dev.setDeviceId(new Long(rdId.getDeviceId()));

					// The user and the device are written, and both databases closed, before the
					// login attempt and the switch to the home screen.
					db.insertEntry(l_user);
					
					DeviceDB dba = new DeviceDB(this);
					dba.insertEntry(l_dev);
					dba.close();
					db.close();
					
					// If login fails, no home screen opens, but the success toast still shows, the
					// screen still closes and the saved records stay.
					if(LoginUser.login(this, metRecPass.getText().toString())){
						Intent intent = new Intent (this, HomeActivity.class);
						startActivity(intent);						
					}
					
					Toast.makeText(this, R.string.txtRecoverSuccessful, Toast.LENGTH_LONG).show();
					finish();
				}
				else{
					Resources res=this.getResources();
					
					// A failure toast is shown only when the server message differs from the
					// txtEmptyStr resource, so an empty status produces no message.
					if(!res.getString(R.string.txtEmptyStr).equals(rdId.getRepStatus().getStatusMessage())){
						Toast.makeText(this, rdId.getRepStatus().getStatusMessage(), Toast.LENGTH_LONG).show();						
					}
					db.close();
				}
			}
			else{
				Toast.makeText(this, R.string.errorMsgRegistered, Toast.LENGTH_SHORT).show();
				db.close();
			}
		}
	}
	
	/**
	 * Any exception from filling or sending the request is printed and swallowed, and the caller
	 * then gets the locally built request object instead of the server reply.
	 */
	private  RegisterDevice isRecoveredDeviceOnServer(){
		
		RegisterDevice l_rd=new RegisterDevice();
		
		try {
			l_rd.setUserName(metRecEmail.getText().toString());
			l_rd.setPassword(metRecPass.getText().toString());
			l_rd.setName(metRecDevName.getText().toString());
			
			l_rd=ServiceUtil.serviceGetDeviceId(l_rd, this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return l_rd;
	}
	
	/**
	 * Returns true when a user with id 1 can be read; any exception during the read counts as not
	 * registered.
	 */
	private boolean  isRegistered(UsersDB db){
		User l_user=null;
				
		try {
			l_user=db.getEntity(1L);
		} catch (Exception e) {}
		
		return (l_user!=null);
	}
	
	/**
	 * Fails if any of the three fields is empty and writes the empty-fields message into the
	 * device-name error label. That label is not cleared by a later valid attempt, only by
	 * onPause.
	 */
	private boolean validateRegistration(){
		boolean isValide=true;
		Resources res=this.getResources();
		
		if((metRecDevName.getText().toString()).length()==0||
				(metRecEmail.getText().toString()).length()==0||
				(metRecPass.getText().toString()).length()==0){
			isValide=false;
			txtErrRecDevName.setText(res.getString(R.string.errorEmptyFields));
		}
		
		return isValide;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		
		Resources res = this.getResources(); 
		
		txtErrRecDevName.setText(res.getString(R.string.txtEmptyStr));
		txtErrRecSave.setText(res.getString(R.string.txtEmptyStr));
		metRecDevName.setText(res.getString(R.string.txtEmptyStr));
		metRecEmail.setText(res.getString(R.string.txtEmptyStr));
		metRecPass.setText(res.getString(R.string.txtEmptyStr));
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
