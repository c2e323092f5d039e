package com.lanletix.parentalSolutions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lanletix.parentalSolutions.database.FileDataDB;
import com.lanletix.parentalSolutions.database.UsersDB;
import com.lanletix.parentalSolutions.database.cmn.FileData;
import com.lanletix.parentalSolutions.database.cmn.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.SoapServiceStandIn.Media;

/** The monitoring service that Home starts, hosted by Robolectric. */
public class MonitoringServiceTest extends AppTestBase {

	private static File media(String path, String content) throws IOException {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return file;
	}

	private static List<FileData> rows() {
		FileDataDB files = new FileDataDB(RuntimeEnvironment.getApplication());
		List<FileData> rows = files.getAllEntitiesList();
		files.close();
		return rows;
	}

	private static ServiceController<MonitoringService> startedService() {
		return Robolectric.buildService(MonitoringService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
	}

	private static long received(String email) {
		return SERVICE.media.stream().filter(media -> media.email.equals(email)).count();
	}

	@Test
	public void newMediaReachesTheServiceOnceAndIsMarkedSent() throws Exception {
		media("Camera/first.jpg", "first image");
		media("second.PNG", "second image");
		media("notes.txt", "not media");
		HomeActivity home = registerAndLogIn();
		UsersDB users = new UsersDB(home);
		String email = users.getEntity(1L).getEmail();
		users.close();
		SharedPreferences flag = home.getSharedPreferences("service", Context.MODE_PRIVATE);
		ServiceController<MonitoringService> service = startedService();
		assertTrue(flag.getBoolean("service.running", false));

		await(() -> received(email) == 2);
		await(() -> rows().stream().allMatch(row -> row.getStatus() == MonitoringService.STATUS_SENT));
		for (Media media : SERVICE.media) {
			if (media.email.equals(email)) {
				assertEquals(media.fileName.equals("first.jpg") ? "first image" : "second image",
						new String(media.data, "UTF-8"));
				assertEquals(MonitoringService.TYPE_IMAGE, media.fileType);
			}
		}
		assertTrue(SERVICE.pings.stream().anyMatch(ping -> ping.startsWith(email + " ")));
		click(home, R.id.mbtnMonitoring);
		assertNotNull(shadowOf(home.getApplication()).getNextStoppedService());
		service.destroy();
		assertFalse(flag.getBoolean("service.running", true));

		// Started again, it sends only the new file, which is recorded and sent last.
		media("third.jpg", "third image");
		click(home, R.id.mbtnMonitoring);
		service = startedService();
		await(() -> received(email) >= 3);
		service.destroy();
		assertEquals(3, received(email));
		assertEquals(3, rows().size());
	}

	@Test
	public void aRefusedUploadStaysNotSent() throws Exception {
		media("refused.mp4", "video");
		HomeActivity home = registerAndLogIn();
		UsersDB users = new UsersDB(home);
		User user = users.getEntity(1L);
		user.setToken("expired");
		users.updateEntry(1L, user);
		users.close();
		int requests = SERVICE.log.size();
		ServiceController<MonitoringService> service = startedService();
		await(() -> SERVICE.log.subList(requests, SERVICE.log.size()).stream()
				.anyMatch(line -> line.startsWith("sendMedia") && line.contains("-> false")));
		service.destroy();
		Thread.sleep(200);
		assertEquals(MonitoringService.TYPE_VIDEO, rows().get(0).getType());
		assertEquals(MonitoringService.STATUS_NOT_SENT, rows().get(0).getStatus().longValue());
	}
}
