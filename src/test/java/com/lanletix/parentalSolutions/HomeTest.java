package com.lanletix.parentalSolutions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.Menu;

import com.lanletix.parentalSolutions.database.DeviceDB;
import com.lanletix.parentalSolutions.database.SettingsBD;
import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.database.cmn.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import standin.SoapServiceStandIn.Account;

/** The home screen, its menu and the screens that the menu opens. */
public class HomeTest extends AppTestBase {

	private static Account account(Application app) {
		UsersDB users = new UsersDB(app);
		String email = users.getEntity(1L).getEmail();
		users.close();
		return SERVICE.accounts.get(email);
	}

	@Test
	public void homeStartsMonitoringAndItsButtonStopsAndStartsIt() {
		HomeActivity home = registerAndLogIn();
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(MonitoringService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(string(R.string.txtStopMonitoringService), text(home, R.id.mbtnMonitoring));
		click(home, R.id.mbtnMonitoring);
		assertEquals(MonitoringService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(string(R.string.txtStartMonitoringService), text(home, R.id.mbtnMonitoring));
		assertEquals(string(R.string.textHomeStart), text(home, R.id.txtHomeNote));
		click(home, R.id.mbtnMonitoring);
		assertNotNull(shadowOf(app).getNextStartedService());
		assertEquals(string(R.string.textHomeStop), text(home, R.id.txtHomeNote));

		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
	}

	@Test
	public void editEmailShowsTheServersEmailAndSavesANewOne() {
		HomeActivity home = registerAndLogIn();
		Account account = account(home.getApplication());
		shadowOf(home).clickMenuItem(R.id.editEmail);
		EditEmailActivity edit = next(EditEmailActivity.class);
		assertEquals(account.email, text(edit, R.id.mtxtEmail));
		click(edit, R.id.mbtnSave);
		assertEquals(string(R.string.errorEmptyFields), text(edit, R.id.txtEditErrEmails));
		String email = newEmail();
		type(edit, R.id.metEditEmail, email);
		type(edit, R.id.metEditConfEmail, "x" + email);
		click(edit, R.id.mbtnSave);
		assertEquals(string(R.string.errorMsgEqualEmails), text(edit, R.id.txtEditErrEmails));
		String taken = newAccount();
		type(edit, R.id.metEditEmail, taken);
		type(edit, R.id.metEditConfEmail, taken);
		click(edit, R.id.mbtnSave);
		assertEquals("An account with this email already exists", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		type(edit, R.id.metEditEmail, email);
		type(edit, R.id.metEditConfEmail, email);
		click(edit, R.id.mbtnSave);
		assertTrue(edit.isFinishing());
		assertEquals(email, account.email);
		assertSame(account, account(home.getApplication()));
	}

	@Test
	public void deviceNameShowsTheServersNameAndSavesANewOne() {
		HomeActivity home = registerAndLogIn();
		Account account = account(home.getApplication());
		account.devices.replaceAll((id, name) -> "Kid's phone");
		shadowOf(home).clickMenuItem(R.id.deviceName);
		DeviceNameActivity deviceName = next(DeviceNameActivity.class);
		assertEquals("Kid's phone", text(deviceName, R.id.metDevDevName));
		type(deviceName, R.id.metDevDevName, "");
		click(deviceName, R.id.mbtnSave);
		assertEquals(string(R.string.errorEmptyFields), text(deviceName, R.id.txtDevErrDevName));
		type(deviceName, R.id.metDevDevName, "Anna's phone");
		click(deviceName, R.id.mbtnSave);
		assertTrue(deviceName.isFinishing());
		assertEquals("[Anna's phone]", account.devices.values().toString());
		DeviceDB devices = new DeviceDB(home);
		assertEquals("Anna's phone", devices.getEntity(1L).getName());

		// The name fetch is refused (the token is stale), then the login is renewed: the save works.
		UsersDB users = new UsersDB(home);
		User user = users.getEntity(1L);
		String token = user.getToken();
		user.setToken("expired");
		users.updateEntry(1L, user);
		shadowOf(home).clickMenuItem(R.id.deviceName);
		deviceName = next(DeviceNameActivity.class);
		assertEquals("Unknown token, log in again", ShadowToast.getTextOfLatestToast());
		user.setToken(token);
		users.updateEntry(1L, user);
		users.close();
		type(deviceName, R.id.metDevDevName, "Tom's phone");
		click(deviceName, R.id.mbtnSave);
		assertTrue(deviceName.isFinishing());
		assertEquals("[Tom's phone]", account.devices.values().toString());
		assertEquals("Tom's phone", devices.getEntity(1L).getName());
		devices.close();
	}

	@Test
	public void notificationSettingsShowAndSwitchTheServersSettings() {
		HomeActivity home = registerAndLogIn();
		Account account = account(home.getApplication());
		account.inactivityDuration = 60;
		shadowOf(home).clickMenuItem(R.id.notifications);
		NotificationSettingsActivity settings = next(NotificationSettingsActivity.class);
		assertEquals(string(R.string.txtNot1), text(settings, android.R.id.button1));
		assertEquals(string(R.string.txtNot31), text(settings, android.R.id.button3));
		SettingsBD stored = new SettingsBD(home);
		assertEquals(60, stored.getEntity(1L).getFailureAlertTime());

		click(settings, android.R.id.button1);
		assertEquals(1, account.detectAction);
		assertEquals(60, account.inactivityDuration);
		assertEquals(1, stored.getEntity(1L).getNewMeda());
		assertEquals(string(R.string.txtNot11), text(settings, android.R.id.button1));

		// A refused apply (the server no longer knows the token) changes nothing.
		UsersDB users = new UsersDB(home);
		User user = users.getEntity(1L);
		user.setToken("expired");
		users.updateEntry(1L, user);
		users.close();
		click(settings, android.R.id.button2);
		assertEquals("Unknown token, log in again", ShadowToast.getTextOfLatestToast());
		assertEquals(0, account.failureAction);
		assertEquals(0, stored.getEntity(1L).getAppFailure());
		assertEquals(string(R.string.txtNot2), text(settings, android.R.id.button2));
		stored.close();
	}
}
