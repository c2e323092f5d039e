package com.lanletix.parentalSolutions;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanletix.parentalSolutions.database.DeviceDB;
import com.lanletix.parentalSolutions.database.cmn.Device;
import com.lanletix.parentalSolutions.service.cmn.DeviceName;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

/**
 * Lets the user rename the device. The server holds the name, and local device row 1 mirrors it.
 */
public class DeviceNameActivity extends Activity {
	
	private EditText metDevDevName;
	private TextView txtDevErrDevName;
	private Device device;
	private Resources res;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicename);
		txtDevErrDevName = (TextView) findViewById(R.id.txtDevErrDevName);
		metDevDevName = (EditText) findViewById(R.id.metDevDevName);
		res = getResources();
		DeviceDB devDB = new DeviceDB(this);
		// The server name overwrites row 1 before it is shown, so the field starts with the
		// server's value.
		try {
			DeviceName devName = ServiceUtil.serviceGetDeviceName(this);
			if(devName.getRepStatus().isStatus() == true){
				device = devDB.getEntity(1L);
				device.setName(devName.getNewDeviceName());
				devDB.updateEntry(1L, device);
				metDevDevName.setText(device.getName());
			}
			else{
				// A status message equal to the empty string is not toasted.
				if(!res.getString(R.string.txtEmptyStr).equals(devName.getRepStatus().getStatusMessage())){
					Toast.makeText(this, devName.getRepStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			// The finally block still closes the database on this early return.
			return;
		}
		finally{
			devDB.close();
		}		
	}
	
	public void cancelDevNameHandler(View view){
		finish();
	}
	
	public void saveDevNameHandler(View view){
		DeviceName devName;
		// An empty name only shows the error text and contacts nothing.
		if(metDevDevName.getText().toString().length() != 0){
			devName = isDeviceNamelOnServer();
			// Row 1 changes only after the server accepts the name, so a refused name is never
			// stored. Row 1 is read here, as onCreate loads it only when its fetch succeeds.
			if(devName.getRepStatus().isStatus() == true){
				DeviceDB devDB = new DeviceDB(this);
				device = devDB.getEntity(1L);
				device.setName(metDevDevName.getText().toString());			
				devDB.updateEntry(1L, device);
				devDB.close();
				// end activity
				finish();
			}
			else{
				if(!res.getString(R.string.txtEmptyStr).equals(devName.getRepStatus().getStatusMessage())){
					Toast.makeText(this, devName.getRepStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
		else{
			txtDevErrDevName.setText(res.getString(R.string.errorEmptyFields));			
		}
	}

	private DeviceName isDeviceNamelOnServer() {
		DeviceName dn = new DeviceName();
		try{			
			dn.setNewDeviceName(metDevDevName.getText().toString());
			dn = ServiceUtil.serviceUpdateDeviceName(dn, this);
		}
		catch(Exception e){
			e.printStackTrace();
		}		
		return dn;
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Any pause clears the error and finishes the screen, so returning starts a fresh fetch.
		txtDevErrDevName.setText(res.getString(R.string.txtEmptyStr));
		// end activity
		finish();
	}
		
}
