package com.lanletix.parentalSolutions;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Base64;

import com.lanletix.parentalSolutions.database.FileDataDB;
import com.lanletix.parentalSolutions.database.cmn.FileData;
import com.lanletix.parentalSolutions.service.cmn.Ping;
import com.lanletix.parentalSolutions.service.cmn.SaveImage;
import com.lanletix.parentalSolutions.utils.ServiceUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs while monitoring is on. Each round pings the server, records the new photos and videos
 * of the camera folder in FileDataDB, and uploads each recorded file that is not sent yet.
 */
public class MonitoringService extends Service {

	/**
	 * 1 * 60 * 1000 = 60000 ms between rounds; the first round runs at once.
	 */
	private static final long MONITORING_TIME_INTERVAL = 1 * 60 * 1000; // 1 min

	/** Read by MainActivity before it shows its info dialog. */
	private static final String PREFERENCE_SERVICE_RUNNING = "service.running";
	private static final String PREFERENCES_SERVICE = "service";

	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_VIDEO = 2;
	public static final long STATUS_NOT_SENT = 0;
	public static final long STATUS_SENT = 1;
	private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp"};
	private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".avi", ".mkv", ".webm"};

	private static Activity mainActivity;

	private Timer timerMonitoring;

	public static void setMainActivity(Activity activity) {
		mainActivity = activity;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setRunning(true);
		timerMonitoring = new Timer();
		timerMonitoring.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				monitor();
			}
		}, 0, MONITORING_TIME_INTERVAL);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timerMonitoring.cancel();
		setRunning(false);
	}

	private void setRunning(boolean running) {
		getSharedPreferences(PREFERENCES_SERVICE, MODE_PRIVATE).edit()
				.putBoolean(PREFERENCE_SERVICE_RUNNING, running).commit();
	}

	private void monitor() {
		Ping ping = new Ping();
		ping.setTime(System.currentTimeMillis());
		ServiceUtil.servicePingServer(ping, this);
		FileDataDB fileDb = new FileDataDB(this);
		try {
			Set<String> recorded = new HashSet<String>();
			for (FileData file : fileDb.getAllEntitiesList()) {
				recorded.add(file.getFilePath());
			}
			recordNewMedia(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					recorded, fileDb);
			for (FileData file : fileDb.getAllEntitiesList()) {
				if (file.getStatus() == STATUS_NOT_SENT) {
					upload(file, fileDb);
				}
			}
		} finally {
			fileDb.close();
		}
	}

	/**
	 * Records each image or video under folder, subfolders included, whose path is not recorded
	 * yet, with the status not sent.
	 */
	private void recordNewMedia(File folder, Set<String> recorded, FileDataDB fileDb) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			int type = mediaType(file.getName());
			if (file.isDirectory()) {
				recordNewMedia(file, recorded, fileDb);
			} else if (type != 0 && recorded.add(file.getAbsolutePath())) {
				FileData fileData = new FileData();
				fileData.setFilePath(file.getAbsolutePath());
				fileData.setFileName(file.getName());
				fileData.setDateAdded(file.lastModified());
				fileData.setType(type);
				fileData.setStatus(STATUS_NOT_SENT);
				fileDb.insertEntry(fileData);
			}
		}
	}

	private static int mediaType(String fileName) {
		String name = fileName.toLowerCase();
		for (String extension : IMAGE_EXTENSIONS) {
			if (name.endsWith(extension)) {
				return TYPE_IMAGE;
			}
		}
		for (String extension : VIDEO_EXTENSIONS) {
			if (name.endsWith(extension)) {
				return TYPE_VIDEO;
			}
		}
		return 0;
	}

	/**
	 * Sends the file, and marks it sent only when the server answers status true. A file that
	 * can't be read stays not sent.
	 */
	private void upload(FileData file, FileDataDB fileDb) {
		try {
			File media = new File(file.getFilePath());
			byte[] data = new byte[(int) media.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(media));
			in.readFully(data);
			in.close();
			SaveImage saveImage = new SaveImage();
			saveImage.setFileData(Base64.encodeToString(data, Base64.NO_WRAP));
			saveImage.setFileName(file.getFileName());
			saveImage.setFileType(file.getType());
			saveImage = ServiceUtil.serviceUploadMedia(saveImage, this);
			if (saveImage.getRepStatus().isStatus()) {
				file.setStatus(STATUS_SENT);
				fileDb.updateEntry(file.getId(), file);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
