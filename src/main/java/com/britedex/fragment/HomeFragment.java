/*
 * Drives the home tab. It fetches a banner list, a nearby coach and venue listing, version info
 * and a location-based city lookup, each on its own worker thread, and all but the version check
 * post their replies to one Handler keyed by message code. The Handler parses each reply and fills
 * view state: banner URLs feed the looping pager, the listing feeds a horizontal coach
 * RecyclerView and a venue list, and the city lookup fills locationBean. A one-shot AMap fix
 * stores coordinates in preferences, which the next listing request reads, and it also starts the
 * city lookup. Tile clicks open other screens, and the stored login role picks which course screen
 * and badge rule one tile uses.
 */
package com.britedex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.britedex.R;
import com.britedex.activity.AllCourseActivity;
import com.britedex.activity.AllPrivateCourseActivity;
import com.britedex.activity.CoachCenterActivity;
import com.britedex.activity.CoachClassActivity;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.LiveBroadcastActivity;
import com.britedex.activity.ShowWebActivity;
import com.britedex.activity.VenueCenterActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.activity.VenueLeaseActivity;
import com.britedex.activity.VideoCourseActivity;
import com.britedex.adapter.GalleryAdapter;
import com.britedex.adapter.HomeVenueAdapter;
import com.britedex.adapter.IndexGalleryAdapter;
import com.britedex.api.Api;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.BannerImage;
import com.britedex.bean.HomeVenueCoach;
import com.britedex.bean.LocationBean;
import com.britedex.callback.HomeForwardCallBack;
import com.britedex.model.ADInfo;
import com.britedex.model.Banner;
import com.britedex.model.DirectseedModel;
import com.britedex.model.Homedirectseedmodel;
import com.britedex.util.HttpUtils;
import com.britedex.util.ToastUtil;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.ViewFactory;
import com.britedex.weidt.CycleViewPager;
import com.britedex.weidt.ImageCycleView;
import com.britedex.weidt.MyGridView;
import com.britedex.weidt.MyListView;
import com.britedex.weidt.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own AMap location listener, registered in initLocation, so onLocationChanged
 * receives each fix; getInstance hands out one shared object of it.
 */
public class HomeFragment extends Fragment implements View.OnClickListener,AMapLocationListener {

	private final static int INSTALL_PACKAGES_REQUESTCODE = 1001;//安装未知应用权限申请   
	private final static int REQUEST_CODE_UNKNOWN_APP=  2001;
	private final static int ALERT_WINDOW_PERMISSION_CODE =100;//悬浮窗权限申请  
	private static final int ACTION_MANAGE_OVERLAY = 10;
	private static final int REQUEST_CODE_WRITE_STORAGE = 1002;
	/**
	 * Shared instance that getInstance creates on its first call; nothing here resets it, so every
	 * later call returns the same fragment.
	 */
	public static HomeFragment instance = null;
	TextView tv_title;
	ImageView iv_back;
	private View rootView;
	HorizontalScrollView horizontalScrollView;
	EditText edittext;
	TextView changhuanmore,teviewmore;
	private static final int CAMERAS = 200;
	private static final int Location_Permission = 5;

	GalleryAdapter gallery_adapter;

	HomeVenueAdapter homevenue_adapter;

	FragmentManager fm;
	View view ;
	private CycleViewPager cycleViewPager;
	private List<Banner> bannerUrl = null;
	private
	ArrayList<String> url = null;
	Homedirectseedmodel banes = new Homedirectseedmodel();
	Homedirectseedmodel bans = new Homedirectseedmodel();
	Homedirectseedmodel ban3 = new Homedirectseedmodel();
	private List<Banner> postList1 = null;
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<BannerImage> bannerist = new ArrayList<BannerImage>();
	private List<Homedirectseedmodel> directlists = new ArrayList<Homedirectseedmodel>();
	DisplayMetrics dm;

	private ImageView ivWater;
	private ImageView iv_message;
	private ArrayList<Banner> postWater;
	private String[] imageUrls;

	/**
	 * Coordinates sent with the listing request; gethomevenlist writes them from its worker
	 * thread, from preferences or from fixed fallback values when no longitude is stored.
	 */
	String lnt ="";
	String lat = "";

	private

	RecyclerView myrecyclerviews;

	private  MyGridView mygridviews;
	MyListView mylistviews;


	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private static final int RESULT1 = 3;
	private static final int RESULT2 = 4;

	private ImageCycleView mBannerPager;

	private int NUM = 4;
	private int hSpacing = 20;
	private IndexGalleryAdapter mStormAdapter = null;
	Message m = null;
	private FinalBitmap fb = null;
	private MyGridView mStormGallery = null;
	private HomeForwardCallBack mCallback = null;
	private ImageView	imageview_venuerental;

	private TextView	tv_rep_private ,tuisong;

	private ImageView	imageview_venuecter,imageview_venue,
							imageview_coachclass,imageview_percoach,
							imageview_nearpeople,imageview_tag_videocourse;



	private PullToRefreshLayout pullToRefreshLayout;

	private RelativeLayout ll_titles;

	private LocationManager locationManager;

	private String locationProvider;

	private int allRecorders = 0;
	private int TIME = 1000;

	/**
	 * Receives results posted by the worker threads. The no-argument Handler binds to the Looper
	 * of the thread that constructs the fragment, which lets these cases touch views and show
	 * toasts after the background work. Every sender in this class sets msg.obj to a String, so
	 * the toString call below gets a value from them.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT1:// 首页轮播图广告呢
					// Banner reply, expected as an array of quoted relative paths; a reply of
					// exactly [] after trimming counts as a server error. For ["a.jpg","b.jpg"]
					// the text between the first [ and the first ] is "a.jpg","b.jpg", and
					// splitting on commas gives two quoted entries that each become the base URL
					// plus a.jpg or b.jpg.
					String trimstring = data.trim();
					if(!trimstring.equals("[]")){
						int begindex = trimstring.indexOf("[");
						int endindex = trimstring.indexOf("]");
						String substrings = trimstring.substring(begindex+1, endindex);
						// Splitting on every comma means a path holding a comma or a ] would be
						// cut apart; the entry count sets how many banners initialize builds.
						String[] quotedPaths = substrings.split(",");
						imageUrls = new String[quotedPaths.length];
						for (int i = 0; i < quotedPaths.length; i++) {
							// This finds the last double quote. For the element "a.jpg", it is at
							// index 6, so substring(1, 6) gives a.jpg, which is then appended to
							// the base URL.
							int lastindexof =quotedPaths[i].lastIndexOf('"');
							String banner = quotedPaths[i].trim().substring(1,lastindexof);
							imageUrls[i] = BaseApi.getbaseurl() + banner;
						}
						// initialize needs fm, which onCreateView assigns before it calls getdata,
						// so the child FragmentManager is set by the time this reply is handled.
						initialize();
					}else{
						Toast.makeText(getActivity(),""+"服务器异常，请稍后重试",Toast.LENGTH_SHORT).show();
					}
					break;

				// RESULT2 is the reply from inits(). It fills locationBean, which the "more" and
				// center buttons read.
				case RESULT2:
					if(data!=null){
						try {
							// A missing list, ok or msg key makes getString throw, which lands in
							// the catch below and leaves locationBean unchanged; the msg value
							// itself is discarded.
							JSONObject json	= new JSONObject(data);
							String list = json.getString("list");
							String isok=  json.getString("ok");
							json.getString("msg");
							// ok must read as the text true; JSONObject.getString also turns a
							// JSON boolean true into that text.
							if(isok.equals("true")){
								if(!TextUtils.isEmpty(list)){
									// Replaces the whole list; the center tiles and more links
									// then use its first entry instead of the fixed fallback city.
									locationBean = Api.ParseLocation(list);
								}else{
									Toast.makeText(getActivity(),""+"服务器异常，请稍后重试",Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(getActivity(),""+"服务器异常，请稍后重试",Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}else{
						Toast.makeText(getActivity(),""+"服务器异常，请稍后重试",Toast.LENGTH_SHORT).show();
					}

					break;

				// Listing reply: the same JSON text is parsed twice, once into coaches for the
				// horizontal RecyclerView and once into venues for the list. Each parse replaces
				// the field that the matching click listener indexes by position, so list and
				// adapter always come from the same reply.
				case RESULT_OK:
					homevenuecoach = ContentApi.parsehomecoach(data);
					gallery_adapter = new GalleryAdapter(getActivity(), homevenuecoach);
					myrecyclerviews.setAdapter(gallery_adapter);
					gallery_adapter.notifyDataSetChanged();
					gallery_adapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
						@Override
						public void onItemClick(View view, int position) {
							Intent intent = new Intent(getActivity(), CoachHomePageActivity.class);
							// Saves the tapped coach's uid in preferences for the next page to
							// read; position indexes homevenuecoach, the list this adapter was
							// built from.
							PreferenceUtils.getInstance(getActivity()).putcoachuid(homevenuecoach.get(position).getUid());
							startActivity(intent);
						}

						@Override
						public void onItemLongClick(View view, int position) {

						}
					});
					homevenues = ContentApi.parsehomevenue(data);
					homevenue_adapter = new HomeVenueAdapter(getActivity(), homevenues);
					mylistviews.setAdapter(homevenue_adapter);
					homevenue_adapter.notifyDataSetChanged();
					break;

				// Any failed request lands here; msg.obj is ignored and one generic toast is
				// shown, so banner, listing and lookup failures look the same to the user.
				case RESULT_ERROR:

					Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
			}
		}

	};

	private List<DirectseedModel> info = new ArrayList<DirectseedModel>();
	DirectseedModel b1 = new DirectseedModel();
	DirectseedModel b2 = new DirectseedModel();
	DirectseedModel b3 = new DirectseedModel();
	DirectseedModel b4 = new DirectseedModel();

	/**
	 * Coaches and venues from the last listing reply; both start empty and are swapped for new
	 * lists on each RESULT_OK.
	 */
	private List<HomeVenueCoach>  homevenuecoach = new ArrayList<HomeVenueCoach>();

	private List<HomeVenueCoach> homevenues = new ArrayList<HomeVenueCoach>();
	private LinearLayout sdf;
	Handler handlerpush = new Handler();

	/**
	 * Returns the one shared fragment, creating it only when no instance exists yet.
	 */
	public static HomeFragment getInstance() {
		if (instance == null) {
			instance = new HomeFragment();
		}
		return instance;
	}

	/**
	 * Starts three independent background jobs as soon as the fragment is created, before any view
	 * exists: a one-shot location fix, the listing with whatever coordinates preferences already
	 * hold, and the version check. onResume requests the listing again, so a first start sends it
	 * twice.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLocation();

		gethomevenlist();

		getNewVension();

	}

	/**
	 * From KitKat on, makes the status bar translucent and paints a red tint behind it; on older
	 * releases it does nothing.
	 */
	public void setImmerseLayout() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(
					getActivity());
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.red);
		}
	}

	/**
	 * The inflated tree is kept in rootView and reused, so inflating, taking the child
	 * FragmentManager and requesting the banner happen only on the first call; later calls return
	 * the same tree.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.mains, container, false);
			// fm must be set before getdata runs, because the banner reply calls initialize, which
			// finds the pager fragment through it.
			fm = getChildFragmentManager();

			getdata();

		}


		return rootView;
	}


	/**
	 * Looks up views in rootView and wires every click and refresh listener; it runs after
	 * onCreateView, so rootView is already inflated here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		imageview_venuecter = (ImageView) rootView.findViewById(R.id.image_tag_venurecenter);
		imageview_venue = (ImageView) rootView.findViewById(R.id.imageview_tag_coachcenter);
		imageview_coachclass = (ImageView) rootView.findViewById(R.id.imageview_tag_coachclass);
		imageview_percoach = (ImageView) rootView.findViewById(R.id.imageview_tag_percoach);
		imageview_venuerental = (ImageView) rootView.findViewById(R.id.iamgeview_tag_venuelease);
		imageview_nearpeople = (ImageView) rootView.findViewById(R.id.imageview_tag_nearman);
		imageview_tag_videocourse  = (ImageView) rootView.findViewById(R.id.imageview_tag_videocourse);

		tv_rep_private = (TextView) rootView.findViewById(R.id.tv_rep_private);

		tuisong = (TextView) rootView.findViewById(R.id.tv_hongdian);

		ll_titles = (RelativeLayout) rootView.findViewById(R.id.title);

		teviewmore = (TextView) rootView.findViewById(R.id.more);
		changhuanmore = (TextView) rootView.findViewById(R.id.changhuanmore);
		mylistviews = (MyListView) rootView.findViewById(R.id.homevenue_listview);

		myrecyclerviews = (RecyclerView) rootView.findViewById(R.id.id_recyclerview_horizontal);

		// Stops the horizontal RecyclerView from taking part in nested scrolling with its
		// scrolling parent.
		myrecyclerviews.setNestedScrollingEnabled(false);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		myrecyclerviews.setLayoutManager(linearLayoutManager);
		pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
		pullToRefreshLayout.setCanLoadMore(false);
		// Refresh only closes the indicator after 2000 ms; no request is sent, so pulling does not
		// reload the banner or listing. Load-more is disabled just above, and its callback
		// likewise only finishes after the same delay.
		pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshLayout.finishRefresh();
					}
				}, 2000);

			}

			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshLayout.finishLoadMore();
					}
				}, 2000);
			}
		});


		imageview_tag_videocourse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), VideoCourseActivity.class);
				startActivity(intent);
			}
		});

		//判断 课程和私教
		if(PreferenceUtils.getInstance(getActivity()).getLoginRole().equals("3")
		){
			// Role "3" turns this tile into the all-course entry and any other role into the
			// private-coach entry; onStart repeats the same branch and replaces these listeners
			// each time the fragment starts.
			imageview_venuerental.setImageDrawable(getResources().getDrawable(R.drawable.allcoursepic));
			tv_rep_private.setText("课程");

			imageview_venuerental.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For role "3" the badge and the stored value are cleared only when that value
					// is "3"; any other value is kept for onStart to judge.
					if(PreferenceUtils.getInstance(getActivity()).getCourseweidu().equals("3")){
						tuisong.setVisibility(View.GONE);
						PreferenceUtils.getInstance(getActivity()).putCourseweidu("");
					}
					Intent intent = new Intent(getActivity(), AllCourseActivity.class);
					intent.putExtra("tag","1");
					startActivity(intent);
				}
			});
		}else{
			tv_rep_private.setText("私教");
			imageview_venuerental.setImageDrawable(getResources().getDrawable(R.drawable.allprivatecourse));
			imageview_venuerental.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In the private-coach branch a tap always clears the stored value and hides
					// the badge, whatever it held.
					PreferenceUtils.getInstance(getActivity()).putCourseweidu("");
					tuisong.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(), AllPrivateCourseActivity.class);
					startActivity(intent);
				}
			});
		}


		mylistviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), VenueHomePageActivity.class);
				// position indexes homevenues, the list the venue adapter was built from in
				// RESULT_OK; the venue uid goes to preferences for the next page.
				PreferenceUtils.getInstance(getActivity()).putvenueuid(homevenues.get(position).getUid());
				startActivity(intent);
			}
		});


		// Opens the venue center after choosing a city: the first locationBean entry when the
		// lookup has filled it, else a fixed city name with two fixed ids. myzid is cleared in
		// both paths. The more link and both center tiles below repeat this rule, changing only
		// the target screen.
		changhuanmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                    if (locationBean.size() != 0) {
						Log.e("", " 独立");
						Intent intent = new Intent(getActivity(), VenueCenterActivity.class);
						PreferenceUtils.getInstance(getActivity()).putscreencname(locationBean.get(0).getCname());
						PreferenceUtils.getInstance(getActivity()).putscreencid(locationBean.get(0).getCid());
						PreferenceUtils.getInstance(getActivity()).putscreenpid(locationBean.get(0).getPid());
						PreferenceUtils.getInstance(getActivity()).putmyzid("");
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), VenueCenterActivity.class);
						PreferenceUtils.getInstance(getActivity()).putscreencname("西安市");
						PreferenceUtils.getInstance(getActivity()).putscreencid("610100");
						PreferenceUtils.getInstance(getActivity()).putscreenpid("610000");
						PreferenceUtils.getInstance(getActivity()).putmyzid("");
						startActivity(intent);
					}

			}
		});

		// Same city selection as the venue link, but launches the coach center.
		teviewmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(locationBean.size() != 0){
					Intent intent = new Intent(getActivity(), CoachCenterActivity.class);
					PreferenceUtils.getInstance(getActivity()).putscreencname(locationBean.get(0).getCname());
					PreferenceUtils.getInstance(getActivity()).putscreencid(locationBean.get(0).getCid());
					PreferenceUtils.getInstance(getActivity()).putscreenpid(locationBean.get(0).getPid());
					PreferenceUtils.getInstance(getActivity()).putmyzid("");
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(), CoachCenterActivity.class);
					PreferenceUtils.getInstance(getActivity()).putscreencname("西安市");
					PreferenceUtils.getInstance(getActivity()).putscreencid("610100");
					PreferenceUtils.getInstance(getActivity()).putscreenpid("610000");
					PreferenceUtils.getInstance(getActivity()).putmyzid("");
					startActivity(intent);
				}
			}
		});


		// Venue center tile, with the same city selection as the venue more link.
		imageview_venuecter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (locationBean.size() != 0) {

					Intent intent = new Intent(getActivity(), VenueCenterActivity.class);

					PreferenceUtils.getInstance(getActivity()).putscreencname(locationBean.get(0).getCname());
					PreferenceUtils.getInstance(getActivity()).putscreencid(locationBean.get(0).getCid());
					PreferenceUtils.getInstance(getActivity()).putscreenpid(locationBean.get(0).getPid());
					PreferenceUtils.getInstance(getActivity()).putmyzid("");

					startActivity(intent);

				} else {

					Intent intent = new Intent(getActivity(), VenueCenterActivity.class);
					PreferenceUtils.getInstance(getActivity()).putscreencname("西安市");
					PreferenceUtils.getInstance(getActivity()).putscreencid("610100");
					PreferenceUtils.getInstance(getActivity()).putscreenpid("610000");
					PreferenceUtils.getInstance(getActivity()).putmyzid("");
					startActivity(intent);
				}

			}
		});

		// This tile opens the coach center, with the same city selection as the coach more link.
		imageview_venue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (locationBean.size() != 0) {
					Intent intent = new Intent(getActivity(), CoachCenterActivity.class);
					PreferenceUtils.getInstance(getActivity()).putscreencname(locationBean.get(0).getCname());
					PreferenceUtils.getInstance(getActivity()).putscreencid(locationBean.get(0).getCid());
					PreferenceUtils.getInstance(getActivity()).putscreenpid(locationBean.get(0).getPid());
					PreferenceUtils.getInstance(getActivity()).putmyzid("");
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), CoachCenterActivity.class);
					PreferenceUtils.getInstance(getActivity()).putscreencname("西安市");
					PreferenceUtils.getInstance(getActivity()).putscreencid("610100");
					PreferenceUtils.getInstance(getActivity()).putscreenpid("610000");
					PreferenceUtils.getInstance(getActivity()).putmyzid("");
					startActivity(intent);
				}
			}
		});


		imageview_coachclass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CoachClassActivity.class);
				// The Bundle is empty, so putExtras adds nothing; only tag "1" reaches
				// CoachClassActivity.
				Bundle bundle = new Bundle();
				intent.putExtra("tag", "1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Opens VenueLeaseActivity with the extra key tags, not tag, set to "1".
		imageview_percoach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), VenueLeaseActivity.class);
				intent.putExtra("tags", "1");
				Log.e("", "京东方");
				startActivity(intent);
			}
		});

		imageview_nearpeople.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), LiveBroadcastActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Builds the looping banner from imageUrls. The pager fragment must already sit in the child
	 * FragmentManager under fragment_cycle_viewpager_content. infos and views are appended to and
	 * not cleared, so entries from any earlier call stay in front of new ones.
	 */
	@SuppressLint("NewApi")
	private void initialize() {
		cycleViewPager = (CycleViewPager) fm.findFragmentById(R.id.fragment_cycle_viewpager_content);
		for (int i = 0; i < imageUrls.length; i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls[i]);
			info.setContent("图片-->" + i);
			infos.add(info);
		}

		// views gets one extra page at each end for wrap-around: the last image first and the
		// first image last. For three URLs u0, u1, u2 it becomes u2, u0, u1, u2, u0, while infos
		// stays u0, u1, u2. infos must hold at least one entry or these get calls throw.
		views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(),infos.get(i).getUrl()));
		}
		views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
		// Turns on looping and automatic paging; setTime sets 5000 ms between automatic page
		// turns.
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		cycleViewPager.setWheel(true);

		cycleViewPager.setTime(5000);
		cycleViewPager.setIndicatorCenter();
	}

	/**
	 * Opens the web page screen only while the pager is in cycle mode, passing the tapped banner's
	 * position as a string under the key postion.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int postion, View imageView) {
			if (cycleViewPager.isCycle()) {
				Intent intent = new Intent(getActivity(), ShowWebActivity.class);
				intent.putExtra("postion", ""+postion);

				startActivity(intent);
			}
		}
	};

	private void configImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity().getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	private void getScreenDen() {
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	}


	/**
	 * Detaches the cached rootView from its parent when the view is destroyed, so the next
	 * onCreateView can return it to a new container; adding a view that still has a parent throws.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);

	}





	/**
	 * Fetches the coach and venue listing on a new thread. Empty replies and exceptions both post
	 * RESULT_ERROR, so each call posts one message to handler.
	 */
	public void gethomevenlist() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Only the longitude is tested; when it is stored, the latitude is read
					// without its own check. With nothing stored yet, fixed fallback coordinates
					// are sent.
					if(TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getlongitude())){
						lnt = "108.943918";
						lat = "34.321494";
					}else{
						lnt = PreferenceUtils.getInstance(getActivity()).getlongitude();
						lat = PreferenceUtils.getInstance(getActivity()).getlat();
					}
					// The coordinates are whatever onLocationChanged last saved, so a request sent
					// before the first fix uses the fallback values.
					String str = ContentApi.gethomevenlist(lnt,lat, PreferenceUtils.getInstance(getActivity()).getUID().toString());
					Log.e("", "经纬我的"+ str);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						handler.sendMessage(msg);

					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "";
						handler.sendMessage(msg);

					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "";
					handler.sendMessage(msg);

				}
			}

		}.start();

	}

	/**
	 * Fetches the banner list on a new thread. An empty reply posts RESULT_ERROR, but an exception
	 * is only printed, leaving the banner empty with no toast.
	 */
	public void getdata() {
		new Thread() {
			@Override
			public void run() {
				try {
					String str = HttpUtils.requstHttp(ContentApi.getBannerlistUrl(), null);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT1;
						msg.obj = str;
						handler.sendMessage(msg);

					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);

					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

		}.start();

	}



	/**
	 * Sets the badge beside the course tile from the stored value and the login role, then rebinds
	 * that tile and restarts location. An empty value hides the badge; role "3" shows it for any
	 * value but "1", role "4" shows it only for "1", and other roles leave it as it was. tuisong
	 * and the tiles come from onActivityCreated, which runs before onStart.
	 */
	@Override
	public void onStart()
	{
		super.onStart();


		if(PreferenceUtils.getInstance(getActivity()).getCourseweidu().equals(""))
		{
			tuisong.setVisibility(View.GONE);

		}else{

			//判断 课程和私教
			if(PreferenceUtils.getInstance(getActivity()).getLoginRole().equals("3"))
			{
				if(PreferenceUtils.getInstance(getActivity()).getCourseweidu().equals("1"))
				{

					tuisong.setVisibility(View.GONE);

				}else {
					tuisong.setVisibility(View.VISIBLE);
				}


			}else if(PreferenceUtils.getInstance(getActivity()).getLoginRole().equals("4"))
			{

				if(PreferenceUtils.getInstance(getActivity()).getCourseweidu().equals("1"))
				{

					tuisong.setVisibility(View.VISIBLE);
				}else
				{
					tuisong.setVisibility(View.GONE);

				}
			}
		}

		//判断 课程和私教
		if(PreferenceUtils.getInstance(getActivity()).getLoginRole().equals("3"))
		{



			// Same role branch as in onActivityCreated; repeating it here lets a role saved while
			// the fragment was stopped show on the next start.
			imageview_venuerental.setImageDrawable(getResources().getDrawable(R.drawable.allcoursepic));
			tv_rep_private.setText("课程");

			imageview_venuerental.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(PreferenceUtils.getInstance(getActivity()).getCourseweidu().equals("3")){

						tuisong.setVisibility(View.GONE);

						PreferenceUtils.getInstance(getActivity()).putCourseweidu("");
					}
					Intent intent = new Intent(getActivity(), AllCourseActivity.class);

					intent.putExtra("tag","1");

					startActivity(intent);

				}
			});


		}else {


			tv_rep_private.setText("私教");
			imageview_venuerental.setImageDrawable(getResources().getDrawable(R.drawable.allprivatecourse));
			imageview_venuerental.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreferenceUtils.getInstance(getActivity()).putCourseweidu("");
					tuisong.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(), AllPrivateCourseActivity.class);
					startActivity(intent);
				}
			});
		}

		// Each start replaces the location client, so every return to this screen asks for a fresh
		// one-shot fix and, through onLocationChanged, a fresh city lookup.
		initLocation();

	}



	/**
	 * Requests the listing on every resume, so returning to the tab reloads coaches and venues
	 * with the latest stored coordinates.
	 */
	@Override
	public void onResume() {
		super.onResume();
		gethomevenlist();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	private void requestPermission() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				android.Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
			// Permission is not granted
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
					android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
				ActivityCompat.requestPermissions(getActivity(), new String[]{
								android.Manifest.permission.ACCESS_COARSE_LOCATION},
						Location_Permission);
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(getActivity(), new String[]{
								android.Manifest.permission.ACCESS_COARSE_LOCATION},
						Location_Permission);
			}

		}


		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
			// Permission is not granted
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
					Manifest.permission.CAMERA)) {
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
						CAMERAS);
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
						CAMERAS);
			}
		}

		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
			// Permission is not granted
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				ToastUtil.showShort("请到设置-应用管理中开启此应用的读写权限");
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(getActivity(),
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						REQUEST_CODE_WRITE_STORAGE);


			}
		}
	}


	/**
	 * Requests version info for the android platform on a new thread; the reply is only written to
	 * the log.
	 */
	public void getNewVension() {
		new Thread() {
			@Override
			public void run() {
				try {
					String str = HttpUtils.requstHttp(ContentApi.getnewvension("android"), null);
					Log.e("", "新版本"+str);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

		}.start();

	}


	/**
	 * Looks up city data for a coordinate on a new thread. A non-empty reply goes to handler as
	 * RESULT2, an empty one as RESULT_ERROR, and an exception is only printed.
	 */
	protected void inits(final double lat,final double longit) {
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					String str = ContentApi.getwei("" + lat,"" + longit);

					Log.e("", "经纬"+str);

					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT2;
						msg.obj = str;
						handler.sendMessage(msg);

					} else {

						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "定位失败,请稍后重试";
						handler.sendMessage(msg);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

		thread.start();
	}

	//声明AMapLocationClient类对象
	private AMapLocationClient mlocationClient = null;
	//声明AMapLocationClientOption对象
	private AMapLocationClientOption mLocationOption = null;

	/**
	 * Creates a fresh AMap client and starts a single high-accuracy fix that reports to
	 * onLocationChanged. Any previous client is stopped and destroyed first, so the repeated calls
	 * from onCreate and onStart leave one client running.
	 */
	public void initLocation(){
		//初始化定位
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = new AMapLocationClient(getActivity());
		mLocationOption= new AMapLocationClientOption();
		//设置定位回调监听
		mlocationClient.setLocationListener(this);
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅用设备定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位间隔,单位毫秒,这里只是获取一次定位，不做间隔定位
		mLocationOption.setInterval(2000);
		//设置只定位一次
		mLocationOption.setOnceLocation(true);
		mLocationOption.setOnceLocationLatest(true);
		//给定位客户端对象设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
		//启动定位
		mlocationClient.startLocation();
	}
	
	
	
	

	/**
	 * A longitude of exactly 0 is treated as no usable fix: the fixed fallback coordinates are
	 * stored and no city lookup runs. Otherwise the lookup starts and the real coordinates are
	 * saved as strings for the next listing request.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			if(location.getLongitude()==0){
				PreferenceUtils.getInstance(getActivity()).putlongitude("108.943918");
				PreferenceUtils.getInstance(getActivity()).putlat("34.321494");
			}else{
				// The lookup gets its coordinates as arguments rather than from preferences, so
				// starting it before the values are saved does not change its result.
				inits(location.getLatitude(),location.getLongitude());
				PreferenceUtils.getInstance(getActivity()).putlongitude(""+location.getLongitude());
				PreferenceUtils.getInstance(getActivity()).putlat(""+location.getLatitude());
			}
		}
	}

	List<LocationBean> locationBean = new ArrayList<LocationBean>();
	Handler locationHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();

			switch (msg.what) {



				case RESULT2:
					if(data!=null){
						try {
							JSONObject json	= new JSONObject(data);
							String list = json.getString("list");
							String isok=  json.getString("ok");
							json.getString("msg");
							if(isok.equals("true")){
								if(!TextUtils.isEmpty(list)){
									locationBean = Api.ParseLocation(list);


								}else{
									Toast.makeText(getActivity(),""+"服务器异常，请稍后重试",Toast.LENGTH_SHORT).show();
								}

							}else{
								Toast.makeText(getActivity(),""+"服务器异常，请稍后重试",Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						Toast.makeText(getActivity(),""+"服务器异常，请稍后重试",Toast.LENGTH_SHORT).show();
					}

					break;

				default:
					break;
			}
		}

	};
}
