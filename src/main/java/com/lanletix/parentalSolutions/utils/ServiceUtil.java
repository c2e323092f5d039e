/*
 * Talks to a remote SOAP service for login, password reset, account and device registration,
 * settings, email, device name, media upload and ping, with one static method per operation. Every
 * call takes the same path: build a SoapObject under NAMESPACE with a method name, add named
 * properties, wrap it in a SOAP 1.1 envelope with XSD encoding, post it to URL with the matching
 * action, then read status and statusMessage from the reply body into a result object. Calls that
 * need authentication first call getToken, which reads the token from the local user record with
 * id 1, so that record must hold a token before they run. The constants are the only shared state,
 * and each call creates its own transport and envelope.
 */
package com.lanletix.parentalSolutions.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.database.cmn.User;
import com.lanletix.parentalSolutions.service.cmn.ApplySettings;
import com.lanletix.parentalSolutions.service.cmn.DeviceName;
import com.lanletix.parentalSolutions.service.cmn.Email;
import com.lanletix.parentalSolutions.service.cmn.GetLogin;
import com.lanletix.parentalSolutions.service.cmn.GetSettings;
import com.lanletix.parentalSolutions.service.cmn.Ping;
import com.lanletix.parentalSolutions.service.cmn.RegisterAccount;
import com.lanletix.parentalSolutions.service.cmn.RegisterDevice;
import com.lanletix.parentalSolutions.service.cmn.ResponseStatus;
import com.lanletix.parentalSolutions.service.cmn.SaveImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless wrapper around the SOAP service. Every call builds a SOAP 1.1 request for NAMESPACE
 * and posts it to URL. Failures never reach the caller as exceptions: most methods log the error,
 * show a toast on a thread with a Looper, and return an object with whatever fields were filled
 * before the failure.
 */
public class ServiceUtil {
	/**
	 * The endpoint can be replaced through the parentalSolutions.serviceUrl system property, which
	 * is read once when the class loads; without it the default string is used. Every method in
	 * this class posts to this one endpoint.
	 */
	private static final String URL = System.getProperty("parentalSolutions.serviceUrl", "https://service.example/soap.php");
	/**
	 * Namespace given to every request element built here.
	 */
	private static final String NAMESPACE = "https://service.example";

	/**
	 * Toast text shown for every caught exception that reaches a toast, whatever its cause,
	 * including parse and cast errors as well as lost connectivity.
	 */
	private static final String errNoInternet = "No Internet Connection";

	/**
	 * Each METHOD_ constant names the request element, and the _ACTION constant beside it is the
	 * SOAPAction sent with that request; the two are always used together in one method.
	 */
	private static final String METHOD_GET_LOGIN = "getLogin";
	private static final String GET_LOGIN_ACTION = "https://service.example/getLogin";

	private static final String METHOD_FORGOT_PASSWORD = "forgotPassword";
	private static final String FORGOT_PASSWORD_ACTION = "https://service.example/forgotPassword";

	private static final String METHOD_PING = "ping";
	private static final String PING_ACTION = "https://service.example/ping";

	private static final String METHOD_REGISTER_ACCOUNT = "registerAccount";
	private static final String REGISTER_ACCOUNT_ACTION = "https://service.example/registerAccount";

	private static final String METHOD_REGISTER_DEVICE = "registerDevice";
	private static final String REGISTER_DEVICE_ACTION = "https://service.example/registerDevice";

	private static final String METHOD_GET_SETTINGS = "getSettings";
	private static final String GET_SETTINGS_ACTION = "https://service.example/getSettings";

	private static final String METHOD_APPLY_SETTINGS = "applySettings";
	private static final String APPLY_SETTINGS_ACTION = "https://service.example/applySettings";

	private static final String METHOD_UPLOAD_MEDIA = "sendMedia";
	private static final String UPLOAD_MEDIA_ACTION = "https://service.example/sendMedia";

	private static final String METHOD_GET_DEVICE_ID = "getDeviceid";
	private static final String GET_DEVICE_ID_ACTION = "https://service.example/getDeviceid";

	private static final String METHOD_GET_EMAIL = "getEmail";
	private static final String GET_EMAIL_ACTION = "https://service.example/getEmail";

	private static final String METHOD_UPDATE_EMAIL = "updateEmail";
	private static final String UPDATE_EMAIL_ACTION = "https://service.example/updateEmail";

	private static final String METHOD_GET_DEVICE_NAME = "getDeviceName";
	private static final String GET_DEVICE_NAME_ACTION = "https://service.example/getDeviceName";

	private static final String METHOD_UPDATE_DEVICE_NAME = "updateDeviceName";
	private static final String UPDATE_DEVICE_NAME_ACTION = "https://service.example/updateDeviceName";

	private static final String METHOD_REGISTER_ACCOUNT_DEVICE = "registerAccountAndDevice";
	private static final String REGISTER_ACCOUNT_DEVICE_ACTION = "https://service.example/registerAccountAndDevice";

	/**
	 * Element names used both as request property names and as keys into the reply body; status,
	 * statusMessage, deviceid, email and deviceName are read back from responses under the same
	 * names.
	 */
	private static final String FIELD_USERNAME = "username";
	private static final String FIELD_PASSWORD = "password";
	private static final String FIELD_DEVICE_ID = "deviceid";
	private static final String FIELD_DEVICE_NAME = "deviceName";
	private static final String FIELD_TOKEN = "token";
	private static final String FIELD_TIMESTAMP = "timestamp";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_STATUS_MESSAGE = "statusMessage";
	private static final String FIELD_DETECT_MEDIA_ACTION = "detectAction";
	private static final String FIELD_FAILURE_ACTION = "failureAction";
	private static final String FIELD_INACTIVE_DURATION = "inactivityDuration";
	private static final String FIELD_FILE_NAME = "fileName";
	private static final String FIELD_FILE_DATA = "fileData";
	private static final String FIELD_EMAIL = "email";
	private static final String FIELD_FILE_TYPE = "fileType";
	private static final String FIELD_INVALID_DEVICE = "invalidDevice";

	/**
	 * Sends username, password and device id, then writes status, message and the invalid-device
	 * flag into the given login's response status. The token is copied only when status is true.
	 * The same object is returned, so after a failure it still holds whatever fields were set
	 * before the exception.
	 */
	public static GetLogin serviceCheckLogin(GetLogin login, Context _context) {
		try {
			// Uses AndroidHttpTransport, while the other methods use HttpTransportSE; both post
			// the envelope to URL.
			AndroidHttpTransport ht = new AndroidHttpTransport(URL);
			SoapObject request = new SoapObject(NAMESPACE, METHOD_GET_LOGIN);
			request.addProperty(FIELD_USERNAME, login.getUsername());
			request.addProperty(FIELD_PASSWORD, login.getPassword());
			request.addProperty(FIELD_DEVICE_ID, login.getDeviceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			// A parse failure on the first call triggers exactly one repeat of the same call; if
			// the repeat also throws, the exception goes to the outer catch and no reply fields
			// are written.
			try {
				ht.call(GET_LOGIN_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(GET_LOGIN_ACTION, envelope);
				e.printStackTrace();
			}
			// bodyIn holds the parsed reply. If a property has a different runtime type, the casts
			// below throw ClassCastException, and the outer catch handles it like a network error.
			SoapObject result = (SoapObject) envelope.bodyIn;
			login.getRepStatus().setStatus(
					(Boolean) result.getProperty(FIELD_STATUS));
			login.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));
			// invalidDevice is read whatever the status, so callers can inspect it on a rejected
			// login too.
			login.setInvalidDevice((Boolean) result
					.getProperty(FIELD_INVALID_DEVICE));
			// Status has to be written before this test, which is why the token is copied last.
			// When status is false the token keeps whatever value the login already had.
			if (login.getRepStatus().isStatus()) {
				login.setToken((String) result.getProperty(FIELD_TOKEN));
			}

		} catch (Exception e) {
			// Toast.makeText needs a thread with a prepared Looper, so a plain background thread
			// only logs the failure.
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}

		return login;

	}

	/**
	 * Sends only the username and returns a new ResponseStatus. If any step fails, that object
	 * comes back with its default status and message.
	 */
	public static ResponseStatus serviceForgotPassword(String username,
			Context _context) {
		ResponseStatus rs = new ResponseStatus();
		try {

			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_FORGOT_PASSWORD);
			request.addProperty(FIELD_USERNAME, username);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(FORGOT_PASSWORD_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(FORGOT_PASSWORD_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			rs.setStatus((Boolean) result.getProperty(FIELD_STATUS));
			rs.setStatusMessage((String) result.getProperty(FIELD_STATUS_MESSAGE));

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return rs;
	}

	/**
	 * Authenticates with the stored token and sends ping.getTime() formatted as UTC text. A
	 * failure is only logged and never shown as a toast, and the ping is returned with its
	 * previous status and message.
	 */
	public static Ping servicePingServer(Ping ping, Context _context) {

		try {
			HttpTransportSE ht = new HttpTransportSE(URL);
			SoapObject request = new SoapObject(NAMESPACE, METHOD_PING);
			// getToken reads the database, so it runs inside the try, and a database failure is
			// caught the same way as a network failure.
			String token = getToken(_context);
			request.addProperty(FIELD_TOKEN, token);
			// getTimestamp unboxes the time, so the ping must carry a non-null time.
			request.addProperty(FIELD_TIMESTAMP, getTimestamp(ping.getTime()));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			try {
				ht.call(PING_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(PING_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			ping.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			ping.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ping;
	}

	/**
	 * Returns a new RegisterAccount, not the argument, carrying only status, message and the
	 * submitted username. ra stays null until the reply body has been read, so a failure before
	 * that point makes this method return null, and callers must check for it.
	 */
	public static RegisterAccount serviceRegisterAccount(
			RegisterAccount regAccount, Context _context) {
		RegisterAccount ra = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_REGISTER_ACCOUNT);
			request.addProperty(FIELD_USERNAME, regAccount.getUsername());
			request.addProperty(FIELD_PASSWORD, regAccount.getPassword());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(REGISTER_ACCOUNT_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(REGISTER_ACCOUNT_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			// Created only after bodyIn is read, so a network or parse failure leaves ra null
			// rather than half filled.
			ra = new RegisterAccount();
			ra.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			ra.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));
			// The username is copied from the request, not from the reply.
			ra.setUsername(regAccount.getUsername());

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return ra;
	}

	/**
	 * Sends username, password and device name, then writes status, message and the assigned
	 * device id back into regDevice, which is returned.
	 */
	public static RegisterDevice serviceRegisterDevice(
			RegisterDevice regDevice, Context _context) {

		try {

			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_REGISTER_DEVICE);
			request.addProperty(FIELD_USERNAME, regDevice.getUserName());
			request.addProperty(FIELD_PASSWORD, regDevice.getPassword());
			request.addProperty(FIELD_DEVICE_NAME, regDevice.getName());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(REGISTER_DEVICE_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(REGISTER_DEVICE_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			regDevice.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			regDevice.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));
			// The device id is copied whether or not status is true. It must arrive as an Integer,
			// or the cast throws into the outer catch.
			regDevice.setDeviceId((Integer) result.getProperty(FIELD_DEVICE_ID));

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return regDevice;
	}

	/**
	 * Fetches the device settings with the token. gs is created as the first step inside the try,
	 * so it is non-null on return unless its constructor throws.
	 */
	public static GetSettings serviceGetSettings(Context _context) {
		GetSettings gs = null;
		try {
			gs = new GetSettings();
			SoapObject request = new SoapObject(NAMESPACE, METHOD_GET_SETTINGS);
			String token = getToken(_context);
			request.addProperty(FIELD_TOKEN, token);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(GET_SETTINGS_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(GET_SETTINGS_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			gs.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			gs.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));

			// The three setting values are copied only on success; otherwise they keep the
			// defaults of a fresh GetSettings.
			if (gs.getRepStatus().isStatus()) {
				gs.setDetectMediaAction((Integer) result
						.getProperty(FIELD_DETECT_MEDIA_ACTION));
				// The reply's failureAction element is stored through setFailureDetection.
				gs.setFailureDetection((Integer) result
						.getProperty(FIELD_FAILURE_ACTION));
				gs.setInactivityDuration((Integer) result
						.getProperty(FIELD_INACTIVE_DURATION));
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return gs;
	}

	/**
	 * Sends the three setting values from applySet together with the token. Only status and
	 * message are written back into applySet.
	 */
	public static ApplySettings serviceApplySettings(ApplySettings applySet,
			Context _context) {
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_APPLY_SETTINGS);
			String token = getToken(_context);
			request.addProperty(FIELD_TOKEN, token);
			request.addProperty(FIELD_DETECT_MEDIA_ACTION,
					applySet.getDetectMediaAction());
			request.addProperty(FIELD_FAILURE_ACTION,
					applySet.getFailureAction());
			request.addProperty(FIELD_INACTIVE_DURATION,
					applySet.getInactivityDuration());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(APPLY_SETTINGS_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(APPLY_SETTINGS_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			applySet.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			applySet.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return applySet;
	}

	/**
	 * Uploads fileData, fileName and fileType with the token. Like servicePingServer, it only logs
	 * failures and never shows a toast, and media is returned with its prior status.
	 */
	public static SaveImage serviceUploadMedia(SaveImage media, Context _context) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_UPLOAD_MEDIA);
			String token = getToken(_context);
			request.addProperty(FIELD_TOKEN, token);
			request.addProperty(FIELD_FILE_DATA, media.getFileData());
			request.addProperty(FIELD_FILE_NAME, media.getFileName());
			request.addProperty(FIELD_FILE_TYPE, media.getFileType());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(UPLOAD_MEDIA_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(UPLOAD_MEDIA_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			media.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			media.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return media;
	}

	/**
	 * Builds the same request as serviceRegisterDevice but sends it as getDeviceid. It fills the
	 * same three fields of regDevice, including the device id whatever the status.
	 */
	public static RegisterDevice serviceGetDeviceId(RegisterDevice regDevice,
			Context _context) {

		try {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_GET_DEVICE_ID);
			request.addProperty(FIELD_USERNAME, regDevice.getUserName());
			request.addProperty(FIELD_PASSWORD, regDevice.getPassword());
			request.addProperty(FIELD_DEVICE_NAME, regDevice.getName());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(GET_DEVICE_ID_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(GET_DEVICE_ID_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			regDevice.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			regDevice.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));
			regDevice.setDeviceId((Integer) result.getProperty(FIELD_DEVICE_ID));

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}

		return regDevice;
	}

	/**
	 * Reads the account email with the token into a new Email. The address goes into newEmail only
	 * when status is true, and the object is non-null on return unless its constructor throws.
	 */
	public static Email serviceGetEmail(Context _context) {
		Email email = null;
		try {
			email = new Email();
			SoapObject request = new SoapObject(NAMESPACE, METHOD_GET_EMAIL);
			String token = getToken(_context);
			request.addProperty(FIELD_TOKEN, token);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(GET_EMAIL_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(GET_EMAIL_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			email.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			email.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));

			if (email.getRepStatus().isStatus()) {
				email.setNewEmail((String) result.getProperty(FIELD_EMAIL));
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return email;
	}

	/**
	 * Sends email.getNewEmail() with the token and writes status and message back into the same
	 * object.
	 */
	public static Email serviceUpdateEmail(Email email, Context _context) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_UPDATE_EMAIL);
			String token = getToken(_context);
			request.addProperty(FIELD_TOKEN, token);
			request.addProperty(FIELD_EMAIL, email.getNewEmail());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(UPDATE_EMAIL_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(UPDATE_EMAIL_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			email.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			email.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return email;
	}

	/**
	 * Follows the same pattern as serviceGetEmail for the device name, which is stored through
	 * setNewDeviceName only on success.
	 */
	public static DeviceName serviceGetDeviceName(Context _context) {
		DeviceName deviceName = null;
		try {
			deviceName = new DeviceName();
			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_GET_DEVICE_NAME);
			String token = getToken(_context);
			request.addProperty(FIELD_TOKEN, token);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(GET_DEVICE_NAME_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(GET_DEVICE_NAME_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			deviceName.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			deviceName.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));

			if (deviceName.getRepStatus().isStatus()) {
				deviceName.setNewDeviceName((String) result
						.getProperty(FIELD_DEVICE_NAME));
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return deviceName;
	}

	/**
	 * Sends getNewDeviceName() with the token. Status and message go back into deviceName, which
	 * is returned.
	 */
	public static DeviceName serviceUpdateDeviceName(DeviceName deviceName,
			Context _context) {
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_UPDATE_DEVICE_NAME);
			String token = getToken(_context);
			request.addProperty(FIELD_TOKEN, token);
			request.addProperty(FIELD_DEVICE_NAME,
					deviceName.getNewDeviceName());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(UPDATE_DEVICE_NAME_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(UPDATE_DEVICE_NAME_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			deviceName.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			deviceName.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
		return deviceName;
	}

	/**
	 * Registers an account and a device in one call. ra is created before the try, so, unlike
	 * serviceRegisterAccount, this method never returns null. On failure it returns a default
	 * RegisterAccount.
	 */
	public static RegisterAccount serviceRegisterAccountAndDevice(
			RegisterAccount regAccount, Context _context) {

		RegisterAccount ra = new RegisterAccount();

		try {
			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_REGISTER_ACCOUNT_DEVICE);
			request.addProperty(FIELD_USERNAME, regAccount.getUsername());
			request.addProperty(FIELD_PASSWORD, regAccount.getPassword());
			request.addProperty(FIELD_DEVICE_NAME, regAccount.getDeviceName());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE ht = new HttpTransportSE(URL);
			try {
				ht.call(REGISTER_ACCOUNT_DEVICE_ACTION, envelope);
			} catch (XmlPullParserException e) {
				ht.call(REGISTER_ACCOUNT_DEVICE_ACTION, envelope);
				e.printStackTrace();
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			ra.getRepStatus().setStatus((Boolean) result.getProperty(FIELD_STATUS));
			ra.getRepStatus().setStatusMessage(
					(String) result.getProperty(FIELD_STATUS_MESSAGE));
			// The username is echoed from the argument. The device id is read from the reply
			// whether or not status is true.
			ra.setUsername(regAccount.getUsername());
			ra.setDeviceId((Integer) result.getProperty(FIELD_DEVICE_ID));

		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() != null) {
				Toast toast = Toast.makeText(_context, errNoInternet,
						Toast.LENGTH_LONG);
				toast.show();
			}
		}

		return ra;
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss at a zero offset from UTC, so the text
	 * does not depend on the device time zone. For example, 0 gives 1970-01-01 00:00:00, and
	 * 90061000 gives 1970-01-02 01:01:01. new Date unboxes the Long, so a null value throws
	 * NullPointerException.
	 */
	private static String getTimestamp(Long time) {
		// A new formatter is built on every call because SimpleDateFormat instances must not be
		// shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("utc"));
		return sdf.format(new Date(time));
	}

	/**
	 * Returns the token that every authenticated call here sends. It opens UsersDB, reads the user
	 * row with id 1, closes the database, and then takes the token from the entity it has already
	 * fetched.
	 */
	public static String getToken(Context _context) {
		UsersDB uDb = new UsersDB(_context);
		// Id 1 is the only user row that any method in this class reads.
		User user = uDb.getEntity(1L);
		uDb.close();
		return user.getToken();
	}

}
