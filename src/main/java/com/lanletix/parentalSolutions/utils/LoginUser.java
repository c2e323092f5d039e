package com.lanletix.parentalSolutions.utils;

import android.content.Context;

import com.lanletix.parentalSolutions.database.DeviceDB;
import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.database.cmn.Device;
import com.lanletix.parentalSolutions.database.cmn.User;
import com.lanletix.parentalSolutions.service.cmn.GetLogin;

/**
 * Logs the stored user in with the stored device, as the login screen does, and keeps the new
 * token in user row 1.
 */
public class LoginUser {

	/**
	 * Returns true when the server accepted the login. A missing user or device row counts as a
	 * failed login.
	 */
	public static boolean login(Context _context, String password) {
		UsersDB userDb = new UsersDB(_context);
		DeviceDB devDb = new DeviceDB(_context);
		try {
			User user = userDb.getEntity(1L);
			Device device = devDb.getEntity(1L);
			GetLogin gl = new GetLogin();
			gl.setUsername(user.getEmail());
			gl.setPassword(password);
			gl.setDeviceId(device.getDeviceId());
			gl = ServiceUtil.serviceCheckLogin(gl, _context);
			if (gl.getRepStatus().isStatus()) {
				user.setToken(gl.getToken());
				userDb.updateEntry(1L, user);
				return true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			userDb.close();
			devDb.close();
		}
		return false;
	}
}
