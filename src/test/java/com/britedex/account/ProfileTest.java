/*
 * Drives the profile screen reached from the mine page through each of its edit paths against the
 * test backend in `server`. Each test checks what the backend stored for the user and what the
 * profile or prefs show afterwards. The `profile` helper opens the profile screen, and `edit` taps
 * one of its rows. Because `edit` requires the profile to finish, the edit tests reach a refreshed
 * profile by following the edit screen. The avatar tests grant permissions on the application
 * shadow before using the popup, since which entry works depends on which permissions are held.
 */
package com.britedex.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.activity.CheckProvinceActivity;
import com.britedex.activity.EditNickNameActivity;
import com.britedex.activity.EditSexActivity;
import com.britedex.activity.PersonalizedSignatureActivity;
import com.britedex.activity.UserHomeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B9 avatar, B10 nickname, B11 sex, B12 signature, B13 region: the user's profile from "mine". */
public class ProfileTest extends AccountTestCase {

	/**
	 * Opens the entry from the mine page and fails at once unless it lands on UserHomeActivity, so
	 * later view lookups run on the right screen.
	 */
	private Activity profile() throws Exception {
		Activity home = openFromMine("我的资料");
		assertTrue(home instanceof UserHomeActivity);
		return home;
	}

	/** Taps a row of the profile and returns the edit screen it opens; the profile closes. */
	private Activity edit(int row) throws Exception {
		Activity home = profile();
		tap(home, row);
		// Tapping an edit row finishes the profile, so callers follow the edit screen to get a new
		// profile instead of reusing this instance.
		assertTrue(home.isFinishing());
		return follow(home);
	}

	@Test
	public void profileShowsTheStoredUser() throws Exception {
		// Logs in a seeded account instead of registering one, so every profile field has a stored
		// value to show.
		login("13900000002", "123456");
		waitForToast("登录成功");
		Activity home = profile();
		assertEquals("王磊", text(home, R.id.tv_nickinfo));
		assertEquals("男", text(home, R.id.tv_sexinfo));
		assertEquals("2002", text(home, R.id.tv_idinfo));
		assertEquals("西安市", text(home, R.id.image_neares));
		assertEquals("普拉提与康复训练", text(home, R.id.tv_intorduce));
	}

	@Test
	public void nicknameIsSavedAndShownOnTheProfile() throws Exception {
		String uid = registerAndLogin("13744445555", "4");
		Activity nick = edit(R.id.res_two);
		assertTrue(nick instanceof EditNickNameActivity);
		// Input of spaces only counts as empty: the save tap raises the prompt toast and nothing
		// is stored.
		type(nick, R.id.edittext_content, "  ");
		tap(nick, R.id.layout_home_message);
		assertEquals("请输昵称", ShadowToast.getTextOfLatestToast());
		type(nick, R.id.edittext_content, "小鹿");
		// The counter shows characters left out of 25: two characters typed gives 25 - 2 = 23.
		assertEquals("23/25", text(nick, R.id.tv_wordcounts));
		tap(nick, R.id.layout_home_message);
		waitForToast("修改成功");
		assertEquals("小鹿", server.user(uid).get("uname"));
		// Following the edit screen gives a freshly opened profile, which must read the new
		// nickname back.
		assertEquals("小鹿", text(follow(nick), R.id.tv_nickinfo));
	}

	@Test
	public void sexIsSavedAndShownOnTheProfile() throws Exception {
		String uid = registerAndLogin("13744446666", "4");
		Activity sex = edit(R.id.res_three);
		assertTrue(sex instanceof EditSexActivity);
		tap(sex, R.id.iv_nv);
		tap(sex, R.id.layout_home_message);
		waitForToast("修改成功");
		// The backend keeps sex as a boolean, so choosing the female icon is stored as the string
		// "false".
		assertEquals("false", server.user(uid).get("sex"));
		assertEquals("女", text(follow(sex), R.id.tv_sexinfo));
	}

	@Test
	public void signatureIsSavedAndChecked() throws Exception {
		String uid = registerAndLogin("13744447777", "3");
		Activity sign = edit(R.id.rees);
		assertTrue(sign instanceof PersonalizedSignatureActivity);
		// Saving with the field untouched gives the prompt toast and stores nothing.
		tap(sign, R.id.layout_home_message);
		assertEquals("请输入个性签名", ShadowToast.getTextOfLatestToast());
		type(sign, R.id.edittext_content, "每天一小时瑜伽");
		tap(sign, R.id.layout_home_message);
		waitForToast("修改成功");
		assertEquals("每天一小时瑜伽", server.user(uid).get("introduction"));
		// The signature is also written to local prefs, not only to the server.
		assertEquals("每天一小时瑜伽", prefs().getintroduce());
		assertEquals("每天一小时瑜伽", text(follow(sign), R.id.tv_intorduce));
	}

	/**
	 * Finds the row whose adapter item equals the name and clicks it through the list's listener.
	 * It then drains the main looper so the next level is loaded before the following pick. It
	 * fails if the name is not listed at the current level.
	 */
	private static void pick(Activity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.lv_province);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	@Test
	public void regionIsChosenSavedAndShown() throws Exception {
		String uid = registerAndLogin("13744448888", "4");
		Activity home = profile();
		// A newly registered user has no region, so the row shows the placeholder text.
		assertEquals("请选择...", text(home, R.id.image_neares));
		tap(home, R.id.res_relative_perregion);
		Activity region = follow(home);
		assertTrue(region instanceof CheckProvinceActivity);
		// The three picks walk province, city and district in that order; only after the last one
		// is the region saved and the screen finished.
		pick(region, "陕西省");
		pick(region, "咸阳市");
		pick(region, "秦都区");
		waitForToast("修改成功");
		assertTrue(region.isFinishing());
		Map<String, Object> user = server.user(uid);
		// Both the ids and the names of the city and district are stored, while prefs keep only
		// the city name.
		assertEquals("610400", user.get("cid"));
		assertEquals("610402", user.get("zid"));
		assertEquals("咸阳市", user.get("cname"));
		assertEquals("秦都区", user.get("zname"));
		assertEquals("咸阳市", prefs().getarea());
		// The profile was not finished when the region screen opened, so restarting it makes it
		// read the region again and show the new city.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
		assertEquals("咸阳市", text(home, R.id.image_neares));
	}

	@Test
	public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
		String uid = registerAndLogin("13744449999", "4");
		// Storage and camera are both granted so the album path passes the permission check.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		Activity home = profile();
		tap(home, R.id.res);
		latestPopup().getContentView().findViewById(R.id.pop_personal_info_head_albums).performClick();
		// The album pick is started for a result; the test answers it with a content uri, as a
		// picker would.
		Intent album = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		Shadows.shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
		// The crop request carries the picked uri, and its output extra names the file the cropped
		// image goes to.
		assertEquals(picked, crop.getData());
		byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Robolectric runs no activity for the crop intent, so the test writes the output file
		// itself before delivering RESULT_OK.
		FileOutputStream fos = new FileOutputStream(new File(out.getPath()));
		fos.write(jpeg);
		fos.close();
		Shadows.shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitForToast("修改成功");
		String photo = (String) server.user(uid).get("photo");
		// The stored photo path starts with the uid and an underscore; the rest varies, so only
		// the prefix is checked.
		assertTrue(photo.startsWith("uploadimages/photo/" + uid + "_"));
		assertEquals(photo, prefs().getuserphoto());
		// The uploaded file must hold exactly the bytes written as the crop output.
		assertArrayEquals(jpeg, storedFile(photo));
	}

	@Test
	public void avatarNeedsTheCameraPermission() throws Exception {
		registerAndLogin("13744440000", "4");
		// Only storage is granted, so the camera entry must refuse with the hint to open the
		// settings.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity home = profile();
		tap(home, R.id.res);
		latestPopup().getContentView().findViewById(R.id.pop_personal_info_head_camera).performClick();
		assertEquals("请到设置-应用管理中打开应用的拍照以及存储权限", ShadowToast.getTextOfLatestToast());
		Intent next = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
		// The last activity started for a result must not be a camera capture.
		assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()));
	}
}
