/*
 * Registers a new device for a new account. regSaveHandler checks that email, password and device
 * name are filled and refuses if a local user with id 1 already exists. It then sends the three
 * values to the server through ServiceUtil.serviceRegisterDevice, and on success stores a User and
 * a Device locally before trying to log in. The UsersDB opened in the handler is passed to
 * isRegistered and closed on every outcome. onPause clears all inputs and error labels.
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

public class RegistrationDeviceActivity extends Activity{
	
	private EditText metRegEmail;
	private EditText metRegPass;
	private EditText metRegDevName;
	private TextView txtErrRegSave;
	private TextView txtErrRegDevName;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registrationdevice);
		
		metRegEmail=(EditText)findViewById(R.id.metRegEmail);
		metRegPass=(EditText)findViewById(R.id.metRegPass);
		metRegDevName= (EditText)findViewById(R.id.metRegDevName);
		

		txtErrRegSave = (TextView) findViewById(R.id.txtErrRegSave);
		txtErrRegDevName = (TextView) findViewById(R.id.txtErrRegDevName);
	}
	
	public void regSaveHandler (View p_view){
		// With any field empty only the error label is set, and no database is opened.
		if(validateRegistration()){
			UsersDB db= new UsersDB(this);
			boolean isRegisteredUser = isRegistered(db);
			
			// A stored user with id 1 means an account already exists on this device, so
			// registration is refused.
			if(!isRegisteredUser){
				RegisterDevice rd= isRegisteredDeviceOnServer();
				
				if(rd.getRepStatus().isStatus()){
					User l_user = new User();
					l_user.setEmail(metRegEmail.getText().toString());
					// The single local user is always stored under id 1 with token "0", the id
					// isRegistered looks for.
					l_user.setUserId(1L);
					l_user.setToken("0");
					
					Device l_dev= new Device();
					l_dev.setName(metRegDevName.getText().toString());
					l_dev.setDeviceId(new Long(rd.getDeviceId()));

					// Both records are written and both databases closed before the login attempt.
					db.insertEntry(l_user);
					
					DeviceDB dba = new DeviceDB(this);
					dba.insertEntry(l_dev);	
					dba.close();
					db.close();
					
					// The success toast appears before login, so it shows even when login fails
					// and no home screen opens; finish runs either way.
					Toast.makeText(this, R.string.txtRegSuccessful, Toast.LENGTH_LONG).show();
					
					if(LoginUser.login(this, metRegPass.getText().toString())){
						Intent intent = new Intent (this, HomeActivity.class);
						startActivity(intent);
					}
					
					finish();
				}
				else{
					// A server failure with an empty status message produces no toast, but the
					// database is still closed.
					if(!"".equals(rd.getRepStatus().getStatusMessage())){
						Toast.makeText(this, rd.getRepStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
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
	 * Exceptions are printed and swallowed, so the caller receives the locally built request
	 * instead of a server reply.
	 */
	private  RegisterDevice isRegisteredDeviceOnServer(){
		
		RegisterDevice l_rd=new RegisterDevice();
		
		try {
			l_rd.setUserName(metRegEmail.getText().toString());
			l_rd.setPassword(metRegPass.getText().toString());
			l_rd.setName(metRegDevName.getText().toString());
			
			l_rd=ServiceUtil.serviceRegisterDevice(l_rd, this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return l_rd;
	}
	
	/**
	 * Any exception while reading id 1 is treated as no registered user.
	 */
	private boolean  isRegistered(UsersDB db){
		User l_user=null;
				
		try {
			l_user=db.getEntity(1L);
		} catch (Exception e) {}
		
		return (l_user!=null);
	}
	
	/**
	 * The empty-fields message goes to the device-name error label whichever field is empty, and
	 * it stays until onPause clears it.
	 */
	private boolean validateRegistration(){
		boolean isValide=true;
		Resources res=this.getResources();
		
		if((metRegDevName.getText().toString()).length()==0||
				(metRegEmail.getText().toString()).length()==0||
				(metRegPass.getText().toString()).length()==0){
			isValide=false;
			txtErrRegDevName.setText(res.getString(R.string.errorEmptyFields));
		}

		return isValide;
	}
	
	/**
	 * Clearing here also wipes the password field, so a user who returns from another screen must
	 * retype every field.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		
		Resources res = this.getResources(); 
		
		txtErrRegDevName.setText(res.getString(R.string.txtEmptyStr));
		txtErrRegSave.setText(res.getString(R.string.txtEmptyStr));
		metRegDevName.setText(res.getString(R.string.txtEmptyStr));
		metRegEmail.setText(res.getString(R.string.txtEmptyStr));
		metRegPass.setText(res.getString(R.string.txtEmptyStr));
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		finish();
	}
}
