package com.lanletix.parentalSolutions;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.database.cmn.User;
import com.lanletix.parentalSolutions.service.cmn.Email;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

/**
 * Changes the account email, on the server first and then in local user row 1.
 */
public class EditEmailActivity extends Activity {
	
	private EditText metEditEmail;
	private EditText metEditConfEmail;
	private TextView mtxtEmail;
	private TextView txtEditErrEmails;
	private Resources res;
	private User user;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.editemail);
		res = getResources();
		
		// Syncs the server email into row 1 before row 1 is read again below. The label therefore
		// shows the server value when the call succeeds. Any exception is dropped silently and the
		// stored email is shown.
		try{
			Email email = ServiceUtil.serviceGetEmail(this);
			if(email.getRepStatus().isStatus() == true){
				UsersDB uDb = new UsersDB(this);
				User user = uDb.getEntity(1L);
				user.setEmail(email.getNewEmail());
				uDb.updateEntry(1L, user);
				uDb.close();
			}
			else{
				if(!res.getString(R.string.txtEmptyStr).equals(email.getRepStatus().getStatusMessage())){
					Toast.makeText(this, email.getRepStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
		catch(Exception e){}
		
		metEditEmail = (EditText) findViewById(R.id.metEditEmail);
		metEditConfEmail = (EditText) findViewById(R.id.metEditConfEmail);
		mtxtEmail = (TextView) findViewById(R.id.mtxtEmail);
		txtEditErrEmails = (TextView) findViewById(R.id.txtEditErrEmails);
			
		UsersDB udb = new UsersDB(this);
		// Fills the field user, which saveHandler later updates. The user inside the try above is
		// a separate local.
		user = udb.getEntity(1L);        
        mtxtEmail.setText(user.getEmail());
        udb.close();
	}
	
	public void cancelHandler(View view){
		finish();
	}
	
	public void saveHandler(View view){
		Email email;
		if(metEditEmail.getText().toString().length() != 0 && metEditConfEmail.getText().toString().length() != 0){
			// Needs an exact, case-sensitive match of both entries; only then is the server asked.
			if(metEditEmail.getText().toString().compareTo(metEditConfEmail.getText().toString()) == 0){	
				email = isEmailOnServer();
				if(email.getRepStatus().isStatus() == true){
					UsersDB userDb = new UsersDB(this);
					user.setEmail(metEditConfEmail.getText().toString());
					userDb.updateEntry(1L, user);
					userDb.close();
					finish();
				}
				else{
					if(!res.getString(R.string.txtEmptyStr).equals(email.getRepStatus().getStatusMessage())){
						Toast.makeText(this, email.getRepStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
					}
				}			
			}
			else{
				txtEditErrEmails.setText(res.getString(R.string.errorMsgEqualEmails));
			}
		}
		else{
			txtEditErrEmails.setText(res.getString(R.string.errorEmptyFields));
		}
	}
	
	private Email isEmailOnServer(){
		Email email = new Email();
		try{			
			// The confirmation field is sent; saveHandler has already checked that it equals the
			// first.
			email.setNewEmail(metEditConfEmail.getText().toString());
			email = ServiceUtil.serviceUpdateEmail(email, this);
		}
		catch(Exception e){
			e.printStackTrace();
		}		
		return email;		
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Clears the error and finishes on any pause, so the form never survives leaving the
		// screen.
		txtEditErrEmails.setText(res.getString(R.string.txtEmptyStr));
		finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
		
}
