/*
 * Walks the settings screen and the screens below it: navigation rows, logout, cache clearing, the
 * version check and update download, and feedback. Each test reaches settings from the mine page
 * through `setting`, and `open` taps a row and follows the activity it starts. The update test
 * replaces the backend with one loaded from an edited copy of the seed file and points the host
 * property at it, so later requests in that test go to the new server.
 */
package com.britedex.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.activity.AboutUsActivity;
import com.britedex.activity.AccountSecurityActivity;
import com.britedex.activity.ComplaintsBoxActivity;
import com.britedex.activity.HotspotIssuesActivity;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.MyPrivacyActivity;
import com.britedex.activity.SettingActivity;
import com.britedex.services.AppUpdateService;
import com.britedex.util.HostConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B16 log out, B17 clear cache, H1 settings, H2 about and update, H3 FAQ, H4 feedback, H5 privacy. */
public class SettingsTest extends AccountTestCase {

	private Activity setting() throws Exception {
		Activity setting = openFromMine("设置");
		assertTrue(setting instanceof SettingActivity);
		return setting;
	}

	/**
	 * The tapped screen stays usable for further taps, since the caller keeps its reference.
	 */
	private Activity open(Activity from, int row) throws Exception {
		tap(from, row);
		return follow(from);
	}

	@Test
	public void settingsRowsOpenTheirScreens() throws Exception {
		registerAndLogin("13766667777", "4");
		Activity setting = setting();
		assertTrue(open(setting, R.id.rl_self_Id) instanceof AccountSecurityActivity);
		assertTrue(open(setting, R.id.rl_self_privacy) instanceof MyPrivacyActivity);
		Activity about = open(setting, R.id.rl_self_aboutus);
		assertTrue(about instanceof AboutUsActivity);
		// The FAQ row sits on the about screen, not on settings.
		Activity faq = open(about, R.id.rl_self_hotspotissues);
		assertTrue(faq instanceof HotspotIssuesActivity);
		assertEquals("热点问题", text(faq, R.id.tv_home_search));
	}

	@Test
	public void logoutBlanksTheAccountAndOpensLogin() throws Exception {
		registerAndLogin("13766668888", "3");
		// A name is stored first so the test can show that a cancelled logout leaves it in place.
		prefs().putUserName("用户8888");
		Activity setting = setting();
		tap(setting, R.id.rl_self_exit);
		// This dialog button cancels: the toast shows the cancel text and prefs are untouched.
		tapDialog(R.id.btn_soft_up_ok);
		assertEquals("取消", ShadowToast.getTextOfLatestToast());
		assertEquals("用户8888", prefs().getUserName());
		tap(setting, R.id.rl_self_exit);
		assertEquals("确定退出登录吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.isok)).getText().toString());
		// Confirming sets uid, name, role and old phone to empty strings, opens login and finishes
		// settings.
		confirmDialog();
		assertOpened(LoginActivity.class, setting);
		assertTrue(setting.isFinishing());
		assertEquals("", prefs().getUID());
		assertEquals("", prefs().getUserName());
		assertEquals("", prefs().getLoginRole());
		assertEquals("", prefs().getoldphone());
	}

	@Test
	public void clearingTheCacheEmptiesIt() throws Exception {
		File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
		// 3 * 1024 * 1024 bytes in the cache dir must show as "3.00MB", that is binary megabytes
		// with two decimals.
		Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
		Activity setting = setting();
		assertEquals("3.00MB", text(setting, R.id.tv_cache));
		// Tapping the size label itself clears the cache; afterwards the label reads "0K".
		tap(setting, R.id.tv_cache);
		assertFalse(junk.exists());
		assertEquals("0K", text(setting, R.id.tv_cache));
	}

	private Activity about() throws Exception {
		return open(setting(), R.id.rl_self_aboutus);
	}

	@Test
	public void aboutSaysTheVersionIsCurrent() throws Exception {
		Activity about = about();
		// The version label is "V" followed by the app's version name.
		assertEquals("V1.0", text(about, R.id.textview_appversion));
		// The status line is filled only after the version request answers, so the test waits for
		// it.
		waitForText(about, R.id.versionname, "已经是最新版本");
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		// Copies the seed data with a higher version and a new notice, so the backend reports an
		// update.
		String seed = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
		File newer = File.createTempFile("seed", ".json");
		newer.deleteOnExit();
		Files.write(newer.toPath(), seed.replace("\"version\": \"1.0\"", "\"version\": \"1.1\"")
				.replace("已是最新版本，感谢您的使用", "修复了已知问题").getBytes(StandardCharsets.UTF_8));
		// The old server is stopped and replaced; the host property must name the new port or
		// requests would go to the stopped one.
		server.stop();
		server = BackendServer.start(0, newer);
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");

		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Installs are allowed so the update path is not stopped before the download starts.
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
		Activity about = about();
		waitForText(about, R.id.versionname, "已有新版本发布");
		tap(about, R.id.rl_self);
		assertEquals("修复了已知问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version)).getText().toString());
		tapDialog(R.id.tv_versionupdate);
		// The dialog's update button starts AppUpdateService with the download url and a savePath
		// extra.
		Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AppUpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals("https://downloads.example/resources/soft/app.apk", download.getStringExtra("url"));
		// Robolectric does not run a started service by itself, so the test creates it and
		// delivers the start command.
		Robolectric.buildService(AppUpdateService.class, download).create().startCommand(0, 1);
		final File apk = new File(download.getStringExtra("savePath"));
		final byte[] placeholder = Files.readAllBytes(new File("stubs/server/app.apk").toPath());
		// The download ends later; the test polls until the saved file equals the placeholder apk
		// the server serves.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return apk.isFile() && Arrays.equals(placeholder, Files.readAllBytes(apk.toPath()));
			}
		});
	}

	@Test
	public void feedbackIsSentFromAbout() throws Exception {
		String uid = registerAndLogin("13766669999", "4");
		Activity box = open(about(), R.id.rl_self_opinion);
		assertTrue(box instanceof ComplaintsBoxActivity);
		// Feedback of spaces only is treated as empty.
		type(box, R.id.edittext_content, "   ");
		tap(box, R.id.bt_commits);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		type(box, R.id.edittext_content, "希望增加晚间课程");
		// This counter shows characters typed out of 300: the 8-character text gives "8/300".
		assertEquals("8/300", text(box, R.id.tv_contentsize));
		tap(box, R.id.bt_commits);
		waitForToast("提交成功，感谢您的反馈");
		assertTrue(box.isFinishing());
		List<Map<String, Object>> rows = rows("feedback");
		// The stored feedback row holds the user's uid and the typed text.
		assertEquals(uid, rows.get(0).get("uid"));
		assertEquals("希望增加晚间课程", rows.get(0).get("details"));
	}

	@Test
	public void mainScreenIsNotLeftOpenAfterLogout() throws Exception {
		registerAndLogin("13766660000", "4");
		MainActivity main = start(MainActivity.class);
		Activity setting = setting();
		tap(setting, R.id.rl_self_exit);
		confirmDialog();
		// Logging out also finishes the main screen opened earlier.
		assertTrue(main.isFinishing());
	}
}
