/*
 * Shows and edits the signed-in user's profile. Avatar, nickname, id, region, sex and signature
 * are read from PreferenceUtils and shown. Tapping a row opens its editor. Tapping the avatar row
 * checks the storage permission and then opens a popup offering camera or album. Either choice
 * goes through the system crop screen (request code 3), and the cropped file is posted as
 * multipart form data by UploadTask via uploadFile. On a JSON reply whose "ok" is "true", the new
 * avatar path is displayed and stored. The field mCutUri is shared state: openCamera sets it, then
 * CutForPhoto replaces it with the crop target, and the request-code-3 result reads it.
 */
package com.britedex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.util.ToastUtil;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.CircleImageView;
import com.britedex.util.HostConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.core.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料页面：头像、昵称、性别、地区、个性签名
 */
public class UserHomeActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_intorduce;
    /**
     * Only ALBUM_REQUEST_CODE of these codes is matched in onActivityResult; the camera and crop
     * results use the literal codes 100, 5 and 3 instead.
     */
    protected static final int CAMERA_REQUEST_CODE = 0;
    // 相册选择图片
    protected static final int ALBUM_REQUEST_CODE = 1;
    public static final String FAILURE = "0";
    public static final String SUCCESS = "1";
    /**
     * Equal to Activity.RESULT_OK (-1), which this constant hides, so onActivityResult's check
     * accepts only successful results.
     */
    public static final int RESULT_OK = -1;
    // 裁剪头像
    private static final int CROP_REQUEST_CODE = 2;
    private static final String CONTENT_TYPE = "multipart/form-data";
    private String picPath;

    String name;
    private static final int INSTALL_PACKAGES_REQUESTCODE = 1001;
    /**
     * Passed to requestPermissions in onCreate and matched again in onRequestPermissionsResult,
     * which reopens the avatar menu once the permission is granted.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 1002;
    private static final int REQUEST_CODE_UNKNOWN_APP = 2001;
    private Intent intent;
    @ViewInject(id = R.id.image_neares)
    private TextView image_area;
    @ViewInject(id = R.id.tv_sexinfo)
    private TextView tv_sexinfo;
    @ViewInject(id = R.id.res_two)
    RelativeLayout rl_nick;
    @ViewInject(id = R.id.tv_nickinfo)
    private TextView tv_nickinfo;
    @ViewInject(id = R.id.tv_idinfo)
    private TextView tv_idinfo;
    private Uri photoUri;                      //照片的uri
    /**
     * Built once when the class loads, pointing at avatar.jpg in the root of external storage;
     * photo() hands it to the camera as EXTRA_OUTPUT.
     */
    private static final Uri imageUri = Uri.fromFile(new File(Environment
            .getExternalStorageDirectory().getAbsolutePath(),
            "avatar.jpg"));                    //相机拍照uri
    private static final Uri mImageUri = Uri.parse("file:///" + ContentApi.TEMP_IMG_PATH + "avatar.jpg");
    CircleImageView imagec;
    Bitmap temps = null;                        //创建bitmap
    ImageView images;
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
    String fileName = "";
    Uri imageUris = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Holds the thumbnail taken from the request-100 camera result before it is compressed to a
     * file.
     */
    Bitmap bitmap = null;
    File file1 = null;

    RelativeLayout relative_imageview;

    private LinearLayout btn_first;
    private LinearLayout btn_four;
    private LinearLayout btn_second;
    private LinearLayout btn_third;
    RelativeLayout relative_perregion;
    RelativeLayout relative_persingnature;

    Bitmap bitmapms = null;

    File file;
    float scaleWidth;
    float scaleHeight;
    /**
     * Each request-100 result appends its bitmap here, and nothing shown removes entries, so the
     * list grows by one per capture.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    private Bitmap tempBmp = null;
    File files = null;
    private File ff;
    private String cutImageUri;
    String path = "";
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.obj.toString();
            switch (msg.what) {
                default:
                    return;
            }
        }
    };
    private static final String CHARSET = "utf-8"; //设置编码
    /**
     * PREFIX and LINE_END form the closing delimiter of the multipart body, "--" + boundary + "--"
     * + CRLF.
     */
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    /**
     * 10 * 10000000 = 100000000, the value the upload passes to its read and connect timeouts.
     */
    private static final int TIME_OUT = 10 * 10000000; // 超时时间
    private static final String TAG = "uploadFile";
    @ViewInject(id = R.id.res_three)
    private RelativeLayout res_three;

    /**
     * Fills every row from PreferenceUtils and wires one click listener per row, so the screen
     * shows whatever the editor screens last stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);

        relative_imageview = (RelativeLayout) findViewById(R.id.res);
        imagec = (CircleImageView) findViewById(R.id.image_usericon);
        imagec.setScaleType(ScaleType.CENTER_CROP);
        // The avatar is stored as a server-relative path, so the display URL is the API base URL
        // followed by that path.
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+ PreferenceUtils.getInstance(this).getuserphoto(), imagec);
        tv_nickinfo.setText(PreferenceUtils.getInstance(this).getUserName());
        // An empty or missing region shows the placeholder prompt instead of a blank label.
        if (!TextUtils.isEmpty(PreferenceUtils.getInstance(this).getarea())) {
            image_area.setText(PreferenceUtils.getInstance(this).getarea());
        } else {
            image_area.setText("请选择...");
        }
        // Sex is stored as the string "true" or "false" and mapped to the male or female
        // character; any other value leaves the label as laid out.
        if(PreferenceUtils.getInstance(this).getSex().equals("true")){
            tv_sexinfo.setText("男");
        }else if(PreferenceUtils.getInstance(this).getSex().equals("false")){
            tv_sexinfo.setText("女");
        }
        // This screen finishes after starting the nickname editor, so it is not kept on the back
        // stack behind it.
        rl_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserHomeActivity.this,EditNickNameActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tv_idinfo.setText(PreferenceUtils.getInstance(this).getuserid());
        // The avatar row needs write access to external storage before the menu opens, because the
        // camera and crop paths write image files.
        relative_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ContextCompat.checkSelfPermission(UserHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//如果权限没有被授予
                    // The rationale check is true after an earlier denial; in that case the user
                    // gets a toast pointing to system settings and no new request is made.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(UserHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtil.showShort("请到设置-应用管理中开启此应用的读写权限");
                    } else {
                        // The answer arrives in onRequestPermissionsResult under
                        // REQUEST_CODE_WRITE_STORAGE.
                        ActivityCompat.requestPermissions(UserHomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_STORAGE);
                    }
                } else {//如果权限已经被授予，直接弹窗
                    getMenu();
                }
            }
        });
        relative_persingnature = (RelativeLayout) findViewById(R.id.rees);
        relative_persingnature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openActivity(PersonalizedSignatureActivity.class);
                finish();
            }
        });
        relative_perregion = (RelativeLayout) findViewById(R.id.res_relative_perregion);
        // Unlike the nickname, signature and sex rows, this listener does not finish the activity,
        // so returning from the region picker goes through onRestart, which refreshes the labels.
        relative_perregion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openActivity(CheckProvinceActivity.class);
            }
        });
        images = (ImageView) findViewById(R.id.iv_home_capture);
        // The capture image acts as a back button and simply closes this screen.
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        tv_intorduce = (TextView) findViewById(R.id.tv_intorduce);
        tv_intorduce.setText(PreferenceUtils.getInstance(UserHomeActivity.this).getintroduce());
        res_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(EditSexActivity.class);
                finish();
            }
        });

    }

    @Override
    public void onClick(View arg0) {


    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }

    /**
     * Builds a full-width popup at the bottom of the screen with camera, album and cancel entries;
     * each entry dismisses the popup after its action.
     */
    private void getMenu() {
        View popView = LayoutInflater.from(this)
                .inflate(R.layout.pop_personal_iconhead, null);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ARGB colour with alpha 0xb0 (176 of 255, about 69 percent opaque) over black, which dims
        // the content behind the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // Focusable lets the back key and touches outside dismiss the popup; the background
        // drawable set above is needed for outside touches on older platform versions.
        popupWindow.setFocusable(true);
        // Anchored to the avatar view only to obtain a window token; the gravity pins the popup to
        // the bottom centre with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.image_usericon), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        TextView tvCamera = (TextView) popView.findViewById(R.id.pop_personal_info_head_camera);
        TextView tvAlbums = (TextView) popView.findViewById(R.id.pop_personal_info_head_albums);
        TextView tvCancel = (TextView) popView.findViewById(R.id.pop_personal_info_head_cancel);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission only a toast is shown; with it, openCamera starts
                // the capture that later leads to the crop screen.
                if (ContextCompat.checkSelfPermission(UserHomeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//如果权限没有被授予
                    ToastUtil.showShort("请到设置-应用管理中打开应用的拍照以及存储权限");
                } else {
                    openCamera();
                }
                popupWindow.dismiss();
            }
        });
        tvAlbums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry also checks the camera permission before opening the gallery picker.
                if (ContextCompat.checkSelfPermission(UserHomeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//如果权限没有被授予
                    ToastUtil.showShort("请到设置-应用管理中打开应用的拍照以及存储权限");
                } else {
                    getImageFromAlbum();
                }
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void computeBitmapScale() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        scaleWidth = ((float) w) / width;
        scaleHeight = ((float) h) / height;
        Log.e("TAG", "BITMAPYOUYOU" + scaleWidth);
    }

    /**
     * uid is sent as the "uid" form field. The return value is the response body on HTTP 200, the
     * status code as text otherwise, "file not found" when file is null, and a failure string on
     * URL or I/O errors.
     */
    public static String uploadFile(File file, String RequestURL, String uid, String fileName) {
        // Starts as "failed", so any path that assigns no other value reports failure.
        String result = "failed";
        try {
            Log.e("", "买的" + file.getName());
            // The request URL is passed through HostConfig.rewrite before the connection is
            // opened.
            URL url = new URL(HostConfig.rewrite(RequestURL));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // TIME_OUT, 100000000 ms, is 100000 s, about 27.8 hours, for both the read and the connect
            // timeout.
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            // A random UUID serves as the multipart boundary, so it is very unlikely to appear
            // inside the uploaded image bytes.
            String BOUNDARY = UUID.randomUUID().toString();

            conn.setDoInput(true);
            // Output must be enabled before getOutputStream is called, or the body cannot be
            // written for the POST.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            Log.e("", "买");
            //设置请求的method
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Connection", "keep-alive");
            // The boundary in this header must match the one written between parts below, or the
            // server cannot split the body.
            conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);


            // The connection is only used when a file is given; a null file skips straight to the
            // "file not found" result without sending anything.
            if (file != null) {
                Log.e("", "买呀");
                OutputStream outputSteam = conn.getOutputStream();
                // Names are stored with their quotes, so each part header reads name="uid" or
                // name="location".
                String[] paramname = {"\"uid\"", "\"location\""};
                String[] paramvalue = {uid, "uploadimages/photo"};
                StringBuffer pp = new StringBuffer();
                // Each text part is "--boundary", CRLF, a disposition line, a text/plain type
                // line, a blank line, the value, then CRLF; for two fields the loop writes two
                // such blocks.
                for (int i = 0; i < paramname.length; i++) {


                    pp.append("--");
                    pp.append(BOUNDARY);
                    pp.append("\r\n");
                    pp.append("Content-Disposition:form-data; name=" + paramname[i] + "\r\n");
                    pp.append("Content-Type: text/plain; charset=utf-8\r\n");
                    pp.append("\r\n");
                    pp.append(paramvalue[i]);
                    pp.append("\r\n");
                }

                DataOutputStream dos = new DataOutputStream(outputSteam);

                // getBytes() with no charset uses the platform default, so the header text is
                // encoded in that charset rather than in CHARSET.
                dos.write(pp.toString().getBytes());
                StringBuffer sb1 = new StringBuffer();
                sb1.append("--");
                sb1.append(BOUNDARY);
                sb1.append("\r\n");
                // The file travels in the field named "myfile" under its own file name, and this
                // header is followed by a blank line before the raw bytes.
                sb1.append("Content-Disposition: form-data; name=\"myfile\"; filename=\"" + file.getName() + "\"" + "\r\n");
                sb1.append("Content-Type: application/octet-stream; charset=utf-8" + "\r\n");
                sb1.append("\r\n");
                dos.write(sb1.toString().getBytes());


                // Streams the file in 1024-byte chunks, so the whole image is never held in
                // memory; a missing file throws FileNotFoundException, which the IOException
                // handler turns into "failed".
                InputStream is = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
                // The CRLF ends the file part before the closing delimiter; without it, the last
                // boundary would run into the image bytes.
                dos.write(LINE_END.getBytes());
                Log.e("", "束带结发");
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();

                // getResponseCode completes the request, so the body must be fully written and
                // flushed before this call.
                int res = conn.getResponseCode();
                Log.e("", "响应" + res);
                Log.e(TAG, "response code:" + res);
                // Only a 200 reply is read; lines are joined without separators, so a multi-line
                // JSON body becomes one string.
                if (res == 200) {
                    StringBuffer response = new StringBuffer();
                    BufferedReader input = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String s;

                    while ((s = input.readLine()) != null) {
                        response.append(s);
                    }
                    result = response.toString();
                    return result;
                } else {
                    result = res + "";
                    return result;
                }

            }
            // Reached only when file was null, since both response branches above return early.
            result = "file not found";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result = "failefdgd";
        } catch (IOException e) {
            e.printStackTrace();

            result = "failed";
        }
        return result;
    }

    /**
     * Runs uploadFile off the UI thread and applies the JSON reply to the avatar on the UI thread;
     * each instance uploads one file to one URL.
     */
    class UploadTask extends AsyncTask<Void, Void, String> {
        private String url;
        private File files;

        public UploadTask(String url, File files) {
            this.url = url;
            this.files = files;
        }

        /**
         * The uid is read from preferences on each run and sent as the "uid" form field.
         */
        @Override
        protected String doInBackground(Void... params) {
            String uid = PreferenceUtils.getInstance(getApplicationContext()).getUID().toString();
            Log.e("", "代付款" + files.exists());
            Map<String, String> prama = new HashMap<String, String>();
            prama.put("uid", uid);
            prama.put("location", "ulodaimages/photo");


            // The file name is passed along as well; the upload body itself names the part using
            // file.getName().
            return uploadFile(files, url, uid, files.getName());
        }

        /**
         * Any non-JSON result such as "failed", "file not found" or a bare status code, or a reply
         * lacking "ok" or "msg", raises JSONException and is only logged, so the avatar stays
         * unchanged.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                String isok = json.getString("ok");
                String msg = json.getString("msg");
                // "ok" is compared as a string, so the reply must carry the text "true"; a JSON
                // boolean also reads back as "true" through getString.
                if (isok.equals("true")) {
                    if (msg != null) {
                        Log.e("", "大风歌" + bitmapms);

                        // FIT_XY replaces the CENTER_CROP set in onCreate for the new image.
                        imagec.setScaleType(ScaleType.FIT_XY);
                        // "msg" carries the new server-relative photo path, which is shown with
                        // the same base-URL prefix that onCreate uses.
                        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + msg, imagec);
                        Toast.makeText(UserHomeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // Saving the path means onCreate and onRestart show the new avatar on
                        // later visits.
                        PreferenceUtils.getInstance(UserHomeActivity.this).putuserphoto(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    public static final String getUserInfo_url = "http://203.0.113.10/my/getMyinformation.do";

    /**
     * Posts with an empty body on a new thread, reads the whole reply and shows it raw in a toast;
     * errors are only printed.
     */
    public void getUserInfo() {
        new Thread() {

            @Override
            public void run() {
                try {
                    URL url = new URL(HostConfig.rewrite(getUserInfo_url));
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    InputStream is = con.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Reading stops when read returns 0 or -1, and bytes accumulate in memory
                    // until the stream ends.
                    while ((len = is.read(buffer)) > 0) {
                        bos.write(buffer, 0, len);
                    }
                    bos.flush();
                    is.close();
                    byte[] result = bos.toByteArray();
                    // Decoded with the platform default charset.
                    final String res = new String(result);
                    // The toast is posted to the UI thread because toasts cannot be shown from
                    // this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("TAG", "家分店" + res);
                            Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    protected void init() {
        Thread thread = new Thread() {

            @Override
            public void run() {
            }
        };
        thread.start();
    }

    @Override
    protected void onResume() {
        Log.e("", "啦啦4");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("", "啦啦3");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch intent rather
        // than the one that created the activity.
        setIntent(intent);//必须要调用这句
    }

    /**
     * Starts the system camera under request code 100, asking it to write to imageUri;
     * onActivityResult then saves and uploads the returned thumbnail.
     */
    public void photo() {
        // Without mounted external storage, a toast is shown and no camera is started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showToastMsg("无存储卡");
        } else {
            intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);//通过action 来调用系统的相机
            intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏选择
            startActivityForResult(intent, 100);

        }
    }

    /**
     * 相册选取图片
     */
    protected void getImageFromAlbum() {
        // Opens the gallery picker under ALBUM_REQUEST_CODE; onActivityResult passes the picked
        // URI to CutForPhoto for cropping.
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Read-permission grant on the picking intent for API 24 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setType("image/*");
        // 设置裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        // 取消人脸识别
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * Routes each successful result by request code: 1 (album) and 5 (camera) lead into cropping,
     * 3 (crop) uploads the file at mCutUri, and 100 saves and uploads a camera thumbnail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through with no action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // data.getData() is the URI the gallery returned.
                case ALBUM_REQUEST_CODE:
                    CutForPhoto(data.getData());
                    break;
                case 100:
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // The name is built as a yyyyMMdd_hhmmss time string plus ".jpg", so the
                        // file is written to /sdcard/myImage under a name that changes every
                        // second.
                        DateFormat df = new DateFormat();

                        // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
                        name = df.format("yyyyMMdd_hhmmss",
                                Calendar.getInstance(Locale.CHINA))
                                + ".jpg"; // 照片命名
                        // 初始化bitmap
                        bitmap = (Bitmap) data.getExtras().get("data");
                        // 创建一个空文件夹
                        this.file = new File("/sdcard/myImage/");
                        // 将空文件夹写入SD卡中
                        this.file.mkdirs();
                        // 每张照片的url地址
                        fileName = "/sdcard/myImage/" + name;
                        // The directory is created with mkdirs before this file is opened for
                        // writing.
                        file1 = new File(fileName);
                        Toast.makeText(getApplicationContext(), "路径" + file1.getName(), Toast.LENGTH_SHORT).show();
                        Log.e("", "路呀" + file1);
                        Log.e("", "路径" + file1.getName());
                        FileOutputStream fos = null;
                        try {
                            // 文件输出流
                            fos = new FileOutputStream(fileName);
                            // 将位图信息写进文件输出流
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            // The upload starts right after compress returns, before finally
                            // flushes and closes the stream; quality 100 keeps the JPEG at the
                            // highest setting.
                            new UploadTask(ContentApi.getmedicpicUrl(), file1).execute();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            // 关闭文件输出流
                            if (fos != null) {
                                try {
                                    fos.flush();
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reached even when writing failed, so the thumbnail is still added to the
                        // list.
                        bitmaps.add(bitmap);
                    }
                    break;
                // Shared by CutForPhoto, CutPic and cropRawPhoto; this branch uploads the file at
                // mCutUri and ignores any bitmap in data.
                case 3:
                    if (data != null) {

                        Log.e("", "偶记" + mCutUri);
                        // mCutUri here is the Crop.jpg URI set by CutForPhoto, which is a file
                        // URI, so getPath gives a usable local path.
                        File file = new File(mCutUri.getPath());
                        Log.e("", "偶" + file.getPath());


                        new UploadTask(ContentApi.getmedicpicUrl(), file).execute();

                    }
                    break;
                // openCamera stored the capture URI in mCutUri; CutForPhoto reads it as the crop
                // source and then overwrites mCutUri with the crop target.
                case 5:
                    CutForPhoto(mCutUri);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Launches the system crop screen for uri with a 1:1, 360 by 360 frame and the cropped bitmap
     * returned in the result; its result arrives under request code 3, whose branch uploads the
     * file at mCutUri.
     */
    public void CutPic(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        /**
         * 此处如果只传data的话，是需要权限的
         * java.lang.SecurityException: Permission Denial: starting Intent 。。。。 requires android.permission.READ_EXTERNAL_STORAGE
         * 此时需要再加flag
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Without this flag, the crop app can be denied reading the source URI on API 24 and
            // later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");// 要裁减的图片源
        intent.putExtra("crop", true);// 在开启的Intent对象中开启一个Crop为key的Extra值
        intent.putExtra("aspectX", 1);// aspectX，aspectY表示剪切框的宽与高的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);// 剪切后图像的显示大小，同上
        intent.putExtra("outputY", 360);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);// 开始裁剪
    }

    /**
     * Reloads every label from preferences when the user comes back to this screen, for example
     * from the region picker, which does not finish this activity.
     */
    @Override
    protected void onRestart() {
        Log.e("", "啦啦1");
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + PreferenceUtils.getInstance(this).getuserphoto(), imagec);
        tv_nickinfo.setText(PreferenceUtils.getInstance(this).getUserName());
        // Unlike onCreate, an empty region is shown as empty text with no placeholder.
        image_area.setText(PreferenceUtils.getInstance(this).getarea());
        if(PreferenceUtils.getInstance(this).getSex().equals("true")){
            tv_sexinfo.setText("男");
        }else if(PreferenceUtils.getInstance(this).getSex().equals("false")){
            tv_sexinfo.setText("女");
        }
        super.onRestart();
    }

    @Override
    protected void onStart() {
        Log.e("", "啦啦2");
        super.onStart();
    }

    /**
     * Output URI for small.jpg in external storage, set by cropRawPhoto.
     */
    Uri mUritempFile;

    /**
     * Prepares an empty Crop.jpg in the app's external cache, points mCutUri at it and starts a
     * 1:1, 300 by 300 crop that writes there under request code 3.
     */
    @NonNull
    private void CutForPhoto(Uri uri) {
        //创建file文件，存储剪切后的图片
        File CropPhoto = new File(getExternalCacheDir(),"Crop.jpg");
        try{
            // Deleting and recreating gives the crop app a fresh empty file; a failed create is
            // only printed and the crop still starts.
            if (CropPhoto.exists()){
                CropPhoto.delete();
            }
            CropPhoto.createNewFile();
        }catch (IOException e){
            e.printStackTrace();
        }
        //给图片URI
        mCutUri = Uri.fromFile(CropPhoto);
        // The source uri may be a gallery URI or the camera's FileProvider URI from openCamera.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        //设置裁剪框
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片框的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data off, the result intent carries no bitmap, and the cropped image is read
        // from mCutUri instead.
        intent.putExtra("return-data", false);
        //裁剪后图片传给mCutUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        //一般图片格式是JPEG
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The request-code-3 branch of onActivityResult uploads the file written here.
        startActivityForResult(intent, 3);
    }

    /**
     * A 1:1, 360 by 360 crop writing to small.jpg via mUritempFile; it also uses request code 3.
     */
    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);

        // A file URI in the root of external storage, stored in the field so it remains available
        // after the result returns.
        mUritempFile = Uri.parse("file:///" + android.os.Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra("output", mUritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, 3);
    }

    /**
     * Starts the camera with output_image.jpg in the external cache as the target; the
     * request-code-5 result then sends that image to CutForPhoto.
     */
    private void openCamera() {

        File outputImage = new File(getExternalCacheDir(),"output_image.jpg");
        try{

            // The old capture is deleted and the file recreated so each shot starts from an empty
            // file.
            if (outputImage.exists()){

                outputImage.delete();

            }

            outputImage.createNewFile();

        }catch (IOException e){

            e.printStackTrace();

        }
        // From API 24 on, passing a file URI to another app throws FileUriExposedException, so the
        // URI comes from FileProvider instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

            // The authority string must match the one declared for the FileProvider, or
            // getUriForFile throws.
            mCutUri = FileProvider.getUriForFile(UserHomeActivity.this,"com.britedex.fileprovider", outputImage);

        }else {

            mCutUri = Uri.fromFile(outputImage);

        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT,mCutUri);

        // Request code 5 is what sends this capture on to CutForPhoto in onActivityResult.
        startActivityForResult(intent, 5);

    }
    /**
     * Holds the camera capture URI until its result returns, then the crop target URI; it lives
     * only in memory, so the crop branch depends on this instance still being alive.
     */
    private Uri mCutUri;
    /**
     * Only the storage request is handled here; on a grant, the avatar menu opens as it would from
     * a direct click.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_STORAGE:
                // Only the first entry is checked, matching the single permission that onCreate
                // requests.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//如果权限没有被授予，提示用户开权限
                    ToastUtil.showShort("请到设置-应用管理中打开应用的读写权限");
                } else {//如果权限已经被授予
                    getMenu();
                }
                break;
            default:
                break;
        }
    }
}
