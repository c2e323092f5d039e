package com.lanletix.parentalSolutions;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanletix.parentalSolutions.service.cmn.ResponseStatus;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

public class ForgotPassActivity extends Activity {
	
	private EditText metPassEmail;
	private TextView txtErrPassSave;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password);
		metPassEmail = (EditText) findViewById(R.id.metPassEmail);
		txtErrPassSave = (TextView) findViewById(R.id.txtErrPassSave);
	}
	
	/**
	 * Sends a password reset request for the typed email and shows the server's reply as a toast.
	 */
	public void passRecovereHandler(View view){
		Resources res = getResources();
		if(metPassEmail.getText().toString().length() != 0){
			ResponseStatus repStatus = isForgotPassRequestOnServer();
			if(repStatus.isStatus() == true){			
				Toast.makeText(this, res.getString(R.string.txtRequestSent), Toast.LENGTH_LONG).show();
			}
			else{
				if(!res.getString(R.string.txtEmptyStr).equals(repStatus.getStatusMessage())){
					Toast.makeText(this, repStatus.getStatusMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
		else{			
			txtErrPassSave.setText(res.getString(R.string.errorEmptyFields));
			return;
		}
		// Runs once a request was sent, so an empty field keeps the screen and its error.
		finish();
	}
	
	private ResponseStatus isForgotPassRequestOnServer(){
		ResponseStatus repStatus = new ResponseStatus();
		try{			
			// On an exception the default ResponseStatus is returned, and the caller's status
			// check decides what is shown.
			repStatus = ServiceUtil.serviceForgotPassword(metPassEmail.getText().toString(), this);
		}
		catch(Exception e){
			e.printStackTrace();
		}		
		return repStatus;
	}
	
	@Override
	public void onPause(){
		super.onPause();
		Resources res = getResources();
		txtErrPassSave.setText(res.getString(R.string.txtEmptyStr));		
	}	
}
