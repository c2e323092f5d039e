package com.lanletix.parentalSolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanletix.parentalSolutions.service.cmn.RegisterAccount;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SoapServiceStandIn;

/**
 * Runs the app as a user does: MainActivity first, the licence accepted, against the service
 * stand-in on 127.0.0.1, which keeps its accounts for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final SoapServiceStandIn SERVICE = startService();
	static final String PASSWORD = "secret";
	private static int accounts;

	private static SoapServiceStandIn startService() {
		try {
			SoapServiceStandIn service = new SoapServiceStandIn(0);
			System.setProperty("parentalSolutions.serviceUrl",
					"http://127.0.0.1:" + service.getPort() + "/soap.php");
			return service;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String newEmail() {
		return "parent" + (++accounts) + "@example.com";
	}

	/** Makes a new parent's account on the stand-in through ServiceUtil and returns its email. */
	static String newAccount() {
		RegisterAccount account = new RegisterAccount();
		account.setUsername(newEmail());
		account.setPassword(PASSWORD);
		assertTrue(ServiceUtil.serviceRegisterAccount(account, RuntimeEnvironment.getApplication()).getRepStatus().isStatus());
		return account.getUsername();
	}

	/** Starts MainActivity and accepts the licence when it is shown. */
	static MainActivity startApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		return main;
	}

	/** Registers this device to a new account from the login screen; that logs in and opens Home. */
	static HomeActivity registerAndLogIn() {
		MainActivity main = startApp();
		click(main, R.id.mbtnRegisterDev);
		RegistrationDeviceActivity registration = next(RegistrationDeviceActivity.class);
		type(registration, R.id.metRegEmail, newAccount());
		type(registration, R.id.metRegPass, PASSWORD);
		type(registration, R.id.metRegDevName, "Phone");
		click(registration, R.id.mbtnSave);
		return next(HomeActivity.class);
	}

	/** Builds the activity that the app started last, which must be of this type. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void clickDialog(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to ten seconds for what another thread does. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
