/*
 * Collects picked image URIs in photos. On publish, a worker thread uploads them one at a time in
 * order, joins the returned paths and then posts the text with them. The worker reports through
 * send() to the handler, which dismisses the progress dialog and toasts the outcome. The handler
 * then either finishes the screen or enables the publish button again.
 */
package com.britedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.util.HostConfig;
import com.britedex.utils.PreferenceUtils;
import com.britedex.util.HttpUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态: the text of a post and the photos picked from the album. Each photo is uploaded on its
 * own (uploadimgs.do answers its stored path in "msg"), then the post is saved with the paths
 * joined by commas (savemessage.do).
 */
public class PubilshDynamicesActivity extends BaseActivity {

	/**
	 * RESULT_OK and RESULT_ERROR are handler message codes, and REQUEST_PICK is the album request
	 * code. They are checked in different places, so sharing the value 1 causes no clash.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private static final int REQUEST_PICK = 1;

	@ViewInject(id = R.id.iv_home_capture)
	private ImageView iv_home_capture;
	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_home_search;
	@ViewInject(id = R.id.et_publish_content)
	private EditText et_publish_content;
	@ViewInject(id = R.id.tv_publish_photos)
	private TextView tv_publish_photos;
	@ViewInject(id = R.id.bt_publish_addphoto)
	private Button bt_publish_addphoto;
	@ViewInject(id = R.id.bt_publish)
	private Button bt_publish;
	private ArrayList<Uri> photos = new ArrayList<Uri>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pubilsh_dynamices);
		tv_home_search.setText("发布动态");
		iv_home_capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_publish_addphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_PICK);
			}
		});
		bt_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until the handler receives an outcome, so a second
				// publish cannot start meanwhile. The content may be empty, and with no photos the
				// post goes out with an empty path list.
				bt_publish.setEnabled(false);
				publish(et_publish_content.getText().toString().trim());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each pick adds one image. A cancelled pick, or a result without a URI, changes nothing.
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			photos.add(data.getData());
			tv_publish_photos.setText("已选" + photos.size() + "张图片");
		}
	}

	private void publish(final String content) {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				String uid = PreferenceUtils.getInstance(PubilshDynamicesActivity.this).getUID();
				StringBuilder paths = new StringBuilder();
				// The index i also names each upload: dynamic0.jpg, dynamic1.jpg and so on. The
				// first failed upload stops the whole publish; for example, with three photos
				// where the second fails, the first is already on the server but savemessage is
				// never called.
				for (int i = 0; i < photos.size(); i++) {
					String path = upload(photos.get(i), uid, i);
					if (path == null) {
						send(RESULT_ERROR, "图片上传失败，请稍后重试");
						return;
					}
					// A comma goes only between paths, so one path gives "a" and two give "a,b".
					if (paths.length() > 0) {
						paths.append(",");
					}
					paths.append(path);
				}
				String str = ContentApi.PublishingDynamic(uid, paths.toString(), content,
						PreferenceUtils.getInstance(PubilshDynamicesActivity.this).getLoginRole());
				if (!TextUtils.isEmpty(str)) {
					send(RESULT_OK, str);
				} else {
					send(RESULT_ERROR, "服务器异常，请稍后重试");
				}
			}
		}.start();
	}

	private void send(int what, String obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/** Posts one photo as multipart/form-data (uid, and the photo as "myfile"); its stored path, or null. */
	private String upload(Uri photo, String uid, int index) {
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		InputStream in = null;
		try {
			// Each part of the hand-built multipart body starts with "--" plus this random
			// boundary. The body ends with the boundary followed by "--".
			String boundary = UUID.randomUUID().toString();
			conn = (HttpURLConnection) new URL(HostConfig.rewrite(ContentApi.uploads())).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			out = new DataOutputStream(conn.getOutputStream());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n" + uid + "\r\n")
					.getBytes("UTF-8"));
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"myfile\"; filename=\"dynamic" + index
					+ ".jpg\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			in = getContentResolver().openInputStream(photo);
			// The photo is copied from the content resolver in 1 KB chunks, so it is never held
			// whole in memory.
			byte[] bytes = new byte[1024];
			int len;
			while ((len = in.read(bytes)) != -1) {
				out.write(bytes, 0, len);
			}
			in.close();
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			// Only status 200 is read. Any other status counts as a failed upload, as does an I/O
			// or JSON error or an answer whose ok is not "true".
			if (conn.getResponseCode() != 200) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
			reader.close();
			JSONObject json = new JSONObject(response.toString());
			return json.getString("ok").equals("true") ? json.getString("msg") : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// These close calls run on every path, including the early returns and exceptions.
			HttpUtils.close(in, null);
			HttpUtils.close(out, conn);
		}
	}

	/**
	 * Runs on the main thread. Only a RESULT_OK answer whose ok is "true" finishes the screen.
	 * Every other case, including unparseable JSON, falls through to re-enable the button so the
	 * user can try again.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
					if (json.getString("ok").equals("true")) {
						finish();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
				break;
			}
			bt_publish.setEnabled(true);
		}
	};

	@Override
	public void initData() {
	}

	@Override
	public void bindData() {
	}
}
