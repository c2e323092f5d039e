package com.lanletix.parentalSolutions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.view.View;

import com.lanletix.parentalSolutions.database.DeviceDB;
import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.database.cmn.Device;
import com.lanletix.parentalSolutions.database.cmn.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The licence, the info dialog and the login screen's branches. */
public class LoginTest extends AppTestBase {

	private static String dialogTitle() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString();
	}

	@Test
	public void licenceIsShownUntilAcceptedAndRefusingClosesTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(string(R.string.eula_title), dialogTitle());
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());

		startApp();
		assertEquals(string(R.string.eula_title), dialogTitle());
		// Accepted: the next start shows the info dialog while the monitoring flag is on.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(string(R.string.txtMMG), dialogTitle());
		RuntimeEnvironment.getApplication().getSharedPreferences("service", Context.MODE_PRIVATE).edit()
				.putBoolean("service.running", false).commit();
		Dialog shown = ShadowAlertDialog.getLatestDialog();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertSame(shown, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void loginStoresTheTokenAndOpensHome() {
		MainActivity main = startApp();
		assertEquals(View.GONE, main.findViewById(R.id.mbtnForgotPass).getVisibility());
		type(main, R.id.metEmail, "nobody@example.com");
		click(main, R.id.mbtnLogin);
		assertEquals(string(R.string.errorMsgNotRegistered), text(main, R.id.txtErrorLogin));

		registerAndLogIn();
		UsersDB users = new UsersDB(main);
		User user = users.getEntity(1L);
		user.setToken("0");
		users.updateEntry(1L, user);
		main = startApp();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mbtnForgotPass).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mbtnRegisterDev).getVisibility());
		type(main, R.id.metEmail, user.getEmail());
		type(main, R.id.metPass, PASSWORD);
		click(main, R.id.mbtnLogin);
		next(HomeActivity.class);
		assertNotEquals("0", users.getEntity(1L).getToken());
		users.close();
	}

	@Test
	public void wrongEmailWrongPasswordAndInvalidDeviceEachTakeTheirBranch() {
		registerAndLogIn();
		UsersDB users = new UsersDB(RuntimeEnvironment.getApplication());
		String email = users.getEntity(1L).getEmail();
		users.close();
		MainActivity main = startApp();
		int requests = SERVICE.log.size();
		type(main, R.id.metEmail, "other" + email);
		type(main, R.id.metPass, PASSWORD);
		click(main, R.id.mbtnLogin);
		assertEquals(string(R.string.errorMsgUserPass), text(main, R.id.txtErrorLogin));
		assertEquals(requests, SERVICE.log.size());

		type(main, R.id.metEmail, email);
		type(main, R.id.metPass, "wrong");
		click(main, R.id.mbtnLogin);
		assertEquals("Invalid username or password", text(main, R.id.txtErrorLogin));

		DeviceDB devices = new DeviceDB(main);
		Device device = devices.getEntity(1L);
		device.setDeviceId(999L);
		devices.updateEntry(1L, device);
		devices.close();
		type(main, R.id.metPass, PASSWORD);
		click(main, R.id.mbtnLogin);
		assertEquals("This device is not registered to the account", text(main, R.id.txtErrorLogin));
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals("com.lanletix.parentalSolutions.MonitoringService", stopped.getAction());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mbtnRegisterDev).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mbtnForgotPass).getVisibility());
		users = new UsersDB(main);
		try {
			users.getEntity(1L);
			fail("the database is truncated");
		} catch (SQLException expected) {
		} finally {
			users.close();
		}
	}
}
