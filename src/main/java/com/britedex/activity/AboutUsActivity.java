/*
 * Shows the installed version, checks the server for a newer one, and drives the update download.
 * onCreate wires the navigation rows and calls initData then bindData; bindData fetches the latest
 * version on a worker thread and posts the reply to handler, which compares it with the installed
 * version and, if they differ, makes the version row open the update dialog. Tapping update passes
 * through the storage-permission check and, on Android O and later, the install-unknown-apps check
 * before AppUpdateService downloads the APK. Permission and settings callbacks re-enter
 * downloadAPK once access is granted.
 */
package com.britedex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.services.AppUpdateService;
import com.britedex.util.HttpUtils;
import com.britedex.util.ToastUtil;

import java.io.File;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {
	@ViewInject(id = R.id.versionname)
	private TextView versionname;  //版本名称
	@ViewInject(id = R.id.rl_self)
	private RelativeLayout rl_self;
	private ImageView image;
	private ImageView imagese;
	private ProgressBar mProgressBar;
	private PopupWindow mProgressPopwindow;

	@ViewInject(id = R.id.textview_appversion)
	private TextView textview_appversion;//版本
	@ViewInject(id = R.id.rl_self_hotspotissues)
	private RelativeLayout rl_self_hotspotissues;
	private RelativeLayout rl_self_opinion;
	/**
	 * Target path is a fixed file name in the external storage root, so each download overwrites
	 * the previous one.
	 */
	private String mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+ "android.apk";
	private String mDownloadUrl = "https://downloads.example/resources/soft/app.apk";
	private Context mContext;
    /**
     * Installed version name, set in onCreate and compared by handler with the server's version.
     */
    String version="";
    /**
     * Message codes passed from the worker thread in bindData to handler.
     */
    private static final int RESULT_OK = 0x1;
    private static final int RESULT_ERROR = 0x2;
    /**
     * Request codes are distinct so onRequestPermissionsResult and onActivityResult can tell their
     * own callbacks apart.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 0x3ea;
	private static final int INSTALL_PACKAGES_REQUESTCODE = 0x3e9;
	private static final int REQUEST_CODE_UNKNOWN_APP = 0x7d1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		image=(ImageView) findViewById(R.id.image_aboutus);
		imagese=(ImageView) findViewById(R.id.iv_home_capture);
		rl_self_opinion=(RelativeLayout) findViewById(R.id.rl_self_opinion);
		version= AboutUsActivity.packageName(this);
        textview_appversion.setText("V"+version);
		//跳到投诉建议页面
		rl_self_opinion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(ComplaintsBoxActivity.class);
			}
		});
		//返回
        imagese.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//跳转至热点问题
		rl_self_hotspotissues.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutUsActivity.this,HotspotIssuesActivity.class);
				startActivity(intent);
			}
		});
		// initData must run first: it sets mContext, which the update dialog's click handler and
		// downloadAPK use later.
		initData();
		bindData();
	}

	@Override
	public void initData() {
		mContext = this;
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// For sendEmptyMessage obj is null, and String.valueOf turns it into the text "null";
			// only the RESULT_OK branch reads data.
			String data = String.valueOf(msg.obj);

			switch (msg.what) {
			case RESULT_OK:
				try {
					// Each nested value is read as a string and parsed again, e.g.
					// {"map":{"yogasoft":{"version":"1.3","messageInfo":"..."}}} yields version
					// "1.3".
					String maps=new JSONObject(data).getString("map");
					String yogasoft=new JSONObject(maps).getString("yogasoft");
					JSONObject jsonversion = new JSONObject(yogasoft);
					String versions = jsonversion.getString("version");
					final String messageInfo = jsonversion.getString("messageInfo");

					// Exact string comparison, so "1.3" and "1.3.0" count as different and trigger
					// the update notice.
					if(version.equals(versions)){
						//提示最新版本
						versionname.setTextColor(getResources().getColor(R.color.gray));
						versionname.setText("已经是最新版本");
					}else {
						versionname.setTextColor(getResources().getColor(R.color.red));
						versionname.setText("已有新版本发布");
						// The row gets a click listener only on this branch, so when up to date
						// tapping it does nothing.
						rl_self.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//判断是否更新
								ifUpdate(messageInfo);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case RESULT_ERROR:
				Toast.makeText(
						AboutUsActivity.this.getApplicationContext(),
						"服务器异常，请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	// 设置当前版本名字方法
	public static String packageName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String name = null;
		try {
			PackageInfo info = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			name = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

        /**
	 * 网络请求数据
	 */
	@Override
	public void bindData() {
		// The request runs off the main thread and hands its result back only through handler.
		new Thread() {
			public void run() {
				try {
					String result = HttpUtils
							.requstHttp(
									ContentApi.getnewvension("android"),
									null);     //参数  （获取最新版本，安卓版本）
					// Null or empty replies are reported as RESULT_ERROR, the same as a thrown
					// exception.
					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = result;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = result;
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(RESULT_ERROR);
				}
			}
		}.start();
	}

	/**
	 * 更新界面
	 */
	public void ifUpdate(String messageInfo) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.item_updatelayout, null);

		TextView tv_versiondic = (TextView) layout.findViewById(R.id.tv_version);
		ImageView tv_upcancel = (ImageView) layout.findViewById(R.id.iv_upcancel);
		TextView tv_versionupdate = (TextView) layout
				.findViewById(R.id.tv_versionupdate);
		// messageInfo from the server is rendered as HTML.
		tv_versiondic.setText(Html.fromHtml(messageInfo));
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(layout);
		// Outside taps are ignored, so the dialog closes only through the update or cancel button.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// 立即更新
		tv_versionupdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //没有权限,申请权限.
					// When the system says to show a rationale, only a hint toast appears and no
					// permission request is made.
					if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// 提示用户到设置中开启权限
						ToastUtil.showShort("请到设置-应用管理中开启此应用的读写权限");
					} else {
						// The answer arrives in onRequestPermissionsResult under
						// REQUEST_CODE_WRITE_STORAGE.
						ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_STORAGE);
					}
				} else {
					downloadAPK();
				}
			}
		});

		// 取消更新
		tv_upcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_WRITE_STORAGE){
			// An empty result array happens when the request is interrupted and is treated as a
			// denial.
			if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ToastUtil.showShort("请到设置-应用管理中打开应用的读写权限");
			} else {
				downloadAPK();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is only logged; the install permission is checked again directly, since the
		// user may leave the settings screen either way.
		if (requestCode == REQUEST_CODE_UNKNOWN_APP){
			Log.e(TAG,resultCode+"");
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
				downloadAPK();
			} else {
				ToastUtil.showShort("未开启安装未知应用权限，无法更新");
			}
		}
	}

	private void downloadAPK(){
		// From Android O on, installing an APK needs a per-app install-unknown-apps grant as well
		// as the download.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean canInstall = getPackageManager().canRequestPackageInstalls();
			if (canInstall){
				AppUpdateService.start(mContext,mSavePath,mDownloadUrl);
			}else{
				Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
				// Returning from this screen lands in onActivityResult, which calls downloadAPK
				// again only if the grant was given, so the loop cannot repeat by itself.
				startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
			}
		}else{
			AppUpdateService.start(mContext,mSavePath,mDownloadUrl);
		}
	}

}
