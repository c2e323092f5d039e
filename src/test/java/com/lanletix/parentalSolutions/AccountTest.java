package com.lanletix.parentalSolutions;

import static org.junit.Assert.*;

import com.lanletix.parentalSolutions.database.DeviceDB;
import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.service.cmn.Email;
import com.lanletix.parentalSolutions.service.cmn.RegisterAccount;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, registering and recovering the device, the accounts. */
public class AccountTest extends AppTestBase {

	private static ForgotPassActivity forgotPassword(MainActivity main, String email) {
		click(main, R.id.mbtnForgotPass);
		ForgotPassActivity forgot = next(ForgotPassActivity.class);
		type(forgot, R.id.metPassEmail, email);
		click(forgot, R.id.Button01);
		// An empty field keeps the screen open with its error; a request sent closes it.
		assertEquals(email.length() != 0, forgot.isFinishing());
		return forgot;
	}

	@Test
	public void forgotPasswordSendsTheRequestOrShowsWhyNot() {
		String email = newAccount();
		MainActivity main = startApp();
		ForgotPassActivity forgot = forgotPassword(main, "");
		assertEquals(string(R.string.errorEmptyFields), text(forgot, R.id.txtErrPassSave));
		assertEquals(0, ShadowToast.shownToastCount());
		forgotPassword(main, "nobody@example.com");
		assertEquals("No account has this email", ShadowToast.getTextOfLatestToast());
		forgotPassword(main, email);
		assertEquals(string(R.string.txtRequestSent), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registrationStoresTheDeviceLogsInAndRefusesTwice() {
		MainActivity main = startApp();
		click(main, R.id.mbtnRegisterDev);
		RegistrationDeviceActivity registration = next(RegistrationDeviceActivity.class);
		click(registration, R.id.mbtnSave);
		assertEquals(string(R.string.errorEmptyFields), text(registration, R.id.txtErrRegDevName));

		String email = newAccount();
		type(registration, R.id.metRegEmail, email);
		type(registration, R.id.metRegPass, "wrong");
		type(registration, R.id.metRegDevName, "Phone");
		click(registration, R.id.mbtnSave);
		assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());

		type(registration, R.id.metRegPass, PASSWORD);
		click(registration, R.id.mbtnSave);
		next(HomeActivity.class);
		UsersDB users = new UsersDB(main);
		assertEquals(email, users.getEntity(1L).getEmail());
		assertNotEquals("0", users.getEntity(1L).getToken());
		users.close();
		DeviceDB devices = new DeviceDB(main);
		assertEquals("Phone", SERVICE.accounts.get(email).devices.get(devices.getEntity(1L).getDeviceId().intValue()));
		devices.close();

		click(main, R.id.mbtnRegisterDev);
		registration = next(RegistrationDeviceActivity.class);
		type(registration, R.id.metRegEmail, email);
		type(registration, R.id.metRegPass, PASSWORD);
		type(registration, R.id.metRegDevName, "Phone");
		click(registration, R.id.mbtnSave);
		assertEquals(string(R.string.errorMsgRegistered), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountCallsMakeEachAccountOnce() {
		RegisterAccount account = new RegisterAccount();
		account.setUsername(newAccount());
		account.setPassword(PASSWORD);
		RegisterAccount again = ServiceUtil.serviceRegisterAccount(account, RuntimeEnvironment.getApplication());
		assertFalse(again.getRepStatus().isStatus());
		assertEquals("An account with this email already exists", again.getRepStatus().getStatusMessage());
		assertFalse(ServiceUtil.serviceRegisterAccountAndDevice(account, RuntimeEnvironment.getApplication())
				.getRepStatus().isStatus());

		account.setUsername(newEmail());
		account.setDeviceName("Tablet");
		RegisterAccount made = ServiceUtil.serviceRegisterAccountAndDevice(account, RuntimeEnvironment.getApplication());
		assertTrue(made.getRepStatus().isStatus());
		assertEquals("Tablet", SERVICE.accounts.get(account.getUsername()).devices.get(made.getDeviceId()));
	}

	@Test
	public void aCallThatFailsOnAWorkerThreadStillReturnsItsResult() throws InterruptedException {
		// No user is stored yet, so the call fails before the request; a worker has no Looper.
		Email[] email = new Email[1];
		Thread worker = new Thread(() -> email[0] = ServiceUtil.serviceGetEmail(RuntimeEnvironment.getApplication()));
		worker.start();
		worker.join();
		assertFalse(email[0].getRepStatus().isStatus());
	}

	@Test
	public void recoveryFindsTheAccountsDeviceByName() {
		RegisterAccount account = new RegisterAccount();
		account.setUsername(newEmail());
		account.setPassword(PASSWORD);
		account.setDeviceName("Tablet");
		RegisterAccount made = ServiceUtil.serviceRegisterAccountAndDevice(account, RuntimeEnvironment.getApplication());

		MainActivity main = startApp();
		click(main, R.id.mbtnRecoveryDev);
		RecoveryDeviceActivity recovery = next(RecoveryDeviceActivity.class);
		type(recovery, R.id.metRecEmail, account.getUsername());
		type(recovery, R.id.metRecPass, PASSWORD);
		type(recovery, R.id.metRecDevName, "Phone");
		click(recovery, R.id.mbtnSave);
		assertEquals("No device of this name in the account", ShadowToast.getTextOfLatestToast());

		type(recovery, R.id.metRecDevName, "Tablet");
		click(recovery, R.id.mbtnSave);
		next(HomeActivity.class);
		assertEquals(string(R.string.txtRecoverSuccessful), ShadowToast.getTextOfLatestToast());
		DeviceDB devices = new DeviceDB(main);
		assertEquals(made.getDeviceId(), devices.getEntity(1L).getDeviceId().intValue());
		devices.close();
	}
}
