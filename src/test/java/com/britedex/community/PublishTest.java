package com.britedex.community;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.PubilshDynamicesActivity;
import com.britedex.api.ContentApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PublishTest extends ServerTestCase {

	@Test
	public void publishWithPhoto() throws Exception {
		loginAs("2001", "3", "13900000001");
		PubilshDynamicesActivity publish = start(PubilshDynamicesActivity.class);
		((EditText) publish.findViewById(R.id.et_publish_content)).setText("晨练打卡");
		publish.findViewById(R.id.bt_publish_addphoto).performClick();
		ShadowActivity shadow = Shadows.shadowOf(publish);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals("已选1张图片", text(publish, R.id.tv_publish_photos));
		publish.findViewById(R.id.bt_publish).performClick();
		waitForToast("发布成功");
		assertTrue(publish.isFinishing());
		String mine = ContentApi.getVenueDynamics("2001", "1", "20");
		System.out.println(mine);
	}
}
