/*
 * Shows one nail-art project, loaded by the "projectid" intent extra, and lets a logged-in user
 * set a count, pick a service time and an address, and place an order. onCreate sets up the views
 * and posts a details request. When offline, a message goes straight to WorksDetailHandler;
 * otherwise ProjectDetailCallback receives it. showData then fills every view from
 * projectResponse. Favorite, service-time, address-list and order requests follow the same
 * offline-or-post pattern. A ServiceTimePopup writes the chosen slot into serviceTimeText, and
 * submit reads the on-screen text fields as order parameters.
 */
package com.hr.activity.personal.nailart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.hr.DHotelApplication;
import com.hr.base.BaseActivity;
import com.hr.activity.LoginActivity;
import com.hr.activity.mypersonal.NailArtCommentListActivity;
import com.hr.adapter.ServiceTimeAdapter;
import com.hr.bean.response.ProjectDetailResult;
import com.hr.bean.response.ServiceTimeResult;
import com.hr.http.HttpUtil;
import com.hr.entity.OrderEnty;
import com.hr.entity.personaltailor.Address;
import com.hr.entity.personaltailor.Artificer;
import com.hr.entity.personaltailor.Order;
import com.hr.entity.personaltailor.ServiceScope;
import com.hr.entity.personaltailor.ServiceTime;
import com.hr.entity.personaltailor.po.PtOrderDetails;
import com.hr.util.AppManager;
import com.hr.util.AppUtil;
import com.hr.util.LoginUtil;
import com.hr.util.NetworkUtil;
import com.hr.util.SdCardUtil;
import com.hr.widgets.PageControlView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zby.suzhou.dangshan.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * Detail screen for a single project. The activity registers itself with AppManager and answers to
 * the title-bar home button and the back key with result code 20.
 */
public class WorksDetailActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = "WorksDetailActivity";
	LinearLayout loadingLayout;
	/**
	 * Index of the time group (0 to 3) shown in the popup; onItemClick reads it to look up the
	 * tapped slot's status.
	 */
	private int selectedTimeGroup = 0;
	// 轮播图
	private static final int HANDLE_NEXT = 0;
	private ImageView shareButton;
	public ColorStateList textColorNormal;
	public ColorStateList textColorSelected;
	ImageView favoriteButton;
	private FinalBitmap bitmapLoader;
	/**
	 * Fires bannerTask every 3 seconds from initBanner until onDestroy cancels the timer.
	 */
	Timer bannerTimer = new Timer();
	TimerTask bannerTask = new BannerTask();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ServiceTimePopup timePopup;
	/**
	 * Backing list of the popup's grid adapter, shared between the activity and ServiceTimePopup;
	 * it is cleared and refilled whenever the visible group changes.
	 */
	ArrayList<ServiceTime> serviceTimes = new ArrayList<ServiceTime>();
	/**
	 * Image URLs for the banner flipper; showData adds the project's show picture, and the page
	 * dots and wrap-around indices are sized from this list.
	 */
	ArrayList<String> bannerUrls = new ArrayList<String>();
	ArrayList<String> timeLabels = new ArrayList<String>();
	/**
	 * -1 means no address data has been loaded yet, so tapping the address row calls
	 * loadAddressList; above 0 opens the address picker, and 0 opens the add-address screen.
	 */
	protected int addressIndex = -1;
	private Address address;
	int addressPosition = -1;
	private OrderEnty orderEnty;
	private DHotelApplication application;
	/**
	 * Set outside the shown methods from the details request; showData, changeCount, updateCount
	 * and submit all read its data field.
	 */
	ProjectDetailResult projectResponse;
	protected int statusCode;
	protected ServiceTimeResult timeSlotResponse;
	private String projectId;
	/**
	 * Position of the visible banner image, kept in step with the page dots by nextBanner and
	 * previousBanner.
	 */
	protected int currentBanner = 0;// 轮播图索引
	ViewFlipper bannerFlipper;
	GestureDetector gestureDetector;
	private BannerHandler bannerHandler;
	private PageControlView pageControl;
	private ImageView homeButton;
	private TextView titleText;
	private TextView priceText;
	private TextView didNumberText;
	private TextView commentText;
	private TextView serviceTimeText;
	private TextView userNameText;
	private TextView gradeText;
	private TextView communicationText;
	private TextView serverScopeText;
	private TextView timeKeepingText;
	private TextView curPriceText;
	private TextView majorText;
	private TextView addressText;
	private TextView personNumberText;
	private TextView keepText;
	private TextView payedTimeText;
	private TextView infoText;
	Context context;
	private LinearLayout userLayout;
	private LinearLayout addressLayout;
	private LinearLayout serviceTimeLayout;
	private LinearLayout commentLayout;
	private ImageView coverImage;
	private TextView nailNumText;
	private DisplayImageOptions displayOptions;
	private int screenWidth;
	private int screenHeight;
	private DisplayMetrics metrics = new DisplayMetrics();

	ProgressDialog progressDialog;
	private String userName;
	private String userAddress;
	private String userPhone;
	private Artificer artificer;
	private ImageView subButton;
	private TextView numberText;
	private ImageView addButton;
	private TextView unitPriceText;
	private TextView totalTimeText;
	private TextView totalPriceText;
	private SdCardUtil sdCardHelper;
	/**
	 * Receives the messages that the network methods send at once when no network is available,
	 * with what set to 0.
	 */
	Handler handler = new WorksDetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worksdetail);
		AppManager.getInstance().addActivity(this);
		// Kept for the industry id, which the favorite, order and time-slot requests send.
		application = (DHotelApplication) getApplicationContext();
		context = this;
		// Must run before any banner view is built, because addBannerViews sizes its images from
		// screenWidth and screenHeight.
		initScreenMetrics();
		projectId = getIntent().getStringExtra("projectid");
		// Optional prefilled booking; when present, showData copies its name, phone, address and
		// time, and submit sends them instead of a picked Address.
		orderEnty = (OrderEnty) getIntent().getSerializableExtra("OrderEnty");
		initView();
		requestProjectDetails();
		// Placeholder used while loading, for an empty URL and on failure is head_icon; images are
		// cached in memory and on disk, and the RoundedBitmapDisplayer gives the artificer photo
		// in showData a corner radius of 100.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_icon)
				.showImageForEmptyUri(R.drawable.head_icon)
				.showImageOnFail(R.drawable.head_icon).cacheOnDisk(true).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(100)).build();
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		initBanner();
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// The loading panel is shown here; nothing in this class hides it again.
		loadingLayout.setVisibility(View.VISIBLE);
		priceText = (TextView) findViewById(R.id.price);
		didNumberText = (TextView) findViewById(R.id.didnumber);
		infoText = (TextView) findViewById(R.id.info);
		payedTimeText = (TextView) findViewById(R.id.payedtime);
		personNumberText = (TextView) findViewById(R.id.personnumber);
		keepText = (TextView) findViewById(R.id.keep);
		serviceTimeText = (TextView) findViewById(R.id.subscribetime);
		addressText = (TextView) findViewById(R.id.address);
		userNameText = (TextView) findViewById(R.id.username);
		coverImage = (ImageView) findViewById(R.id.civ_cover_pic);
		gradeText = (TextView) findViewById(R.id.grade);
		curPriceText = (TextView) findViewById(R.id.curprice);
		nailNumText = (TextView) findViewById(R.id.tv_nail_num);
		majorText = (TextView) findViewById(R.id.major);
		communicationText = (TextView) findViewById(R.id.communication);
		timeKeepingText = (TextView) findViewById(R.id.time_keeping);
		serverScopeText = (TextView) findViewById(R.id.serverscope);
		commentText = (TextView) findViewById(R.id.comment);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		userLayout = (LinearLayout) findViewById(R.id.user_layout);
		addressLayout = (LinearLayout) findViewById(R.id.saddr_layout);
		serviceTimeLayout = (LinearLayout) findViewById(R.id.stime_layout);
		numberText = (TextView) findViewById(R.id.number);
		addButton = (ImageView) findViewById(R.id.add);
		subButton = (ImageView) findViewById(R.id.sub);
		unitPriceText = (TextView) findViewById(R.id.unitprice);
		totalTimeText = (TextView) findViewById(R.id.totalservicetime);
		totalPriceText = (TextView) findViewById(R.id.totalprice);
		addButton.setOnClickListener(this);
		subButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		serviceTimeLayout.setOnClickListener(this);
	}

	/**
	 * Posts the project id and login token to searchProjectDetails. If the intent carried no
	 * "projectid" extra, the string concatenation sends the text "null".
	 */
	private void requestProjectDetails() {
		final Message message = new Message();
		message.what = WorksDetailHandler.DETAIL;
		// what stays DETAIL for a sent request and becomes 0 when offline; the callback receives this
		// message, or the handler straight away when offline.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0;
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("projectId", "" + projectId);
			params.put("token", LoginUtil.getToken());
			HttpUtil.post("personaltailor/searchProjectDetails", params,
					new ProjectDetailCallback(this, message));
		}
	}

	/**
	 * Time slots are prefetched silently for logged-in users, with refreshUI false. The views are
	 * filled only once projectResponse and its data exist. artificer is assigned first so that
	 * getScopeNames and the comment and profile taps can use it.
	 */
	@Override
	public void showData() {
		super.showData();
		if (LoginUtil.isLogin()) {
			loadServiceTimes(false);
		}
		if (projectResponse != null && projectResponse.data != null) {
			artificer = projectResponse.data.getArtificer();
			// The project picture is the only banner source added here, so the page dots end up
			// hidden by refreshBanner.
			bannerUrls.add(projectResponse.data.getShowpic());
			refreshBanner();
			priceText.setText("￥"
					+ AppUtil.formatPrice(projectResponse.data.getPrice().doubleValue()));
			didNumberText
					.setText(projectResponse.data.getPurchaseCount() + "人做过");
			
			// An empty intro hides the text view instead of showing a blank line.
			if (!projectResponse.data.getIntro().equals(""))
			{	
			infoText.setText(projectResponse.data.getIntro());}
			else {infoText.setVisibility(View.GONE);}
			
			payedTimeText.setText(projectResponse.data.getServiceTime() + "分钟");
			personNumberText.setText(projectResponse.data.getServiceMinimumNum()
					+ "人起");
			keepText.setText("保持:"+projectResponse.data.getTips()+"天");
			// The counter starts at the minimum number of people, which changeCount later uses as
			// its lower bound.
			numberText.setText(String.valueOf(projectResponse.data
					.getServiceMinimumNum()));
			unitPriceText.setText("￥"
					+ AppUtil.formatPrice(projectResponse.data
							.getPrice().doubleValue()));
			// Total minutes are the minimum count times the per-service minutes, e.g. 2 × 45 shows
			// "90分钟".
			totalTimeText.setText(String.valueOf(projectResponse.data
					.getServiceMinimumNum().intValue()
					* projectResponse.data.getServiceTime().intValue())
					+ "分钟");
			// Total price is the minimum count times the unit price, e.g. 2 × 88.0 is formatted by
			// AppUtil.formatPrice after a "￥" prefix.
			totalPriceText
					.setText("￥"
							+ AppUtil.formatPrice(projectResponse.data.getServiceMinimumNum().intValue()
									* (projectResponse.data.getPrice().doubleValue())));

			if (artificer != null) {
				userNameText.setText(projectResponse.data.getArtificer()
						.getRealname());
				imageLoader.displayImage(projectResponse.data.getArtificer().getShowpic(),
						coverImage, displayOptions);
				gradeText.setText(artificer.getLevelName());
				curPriceText.setText("均价：" + "￥"
						+ AppUtil.formatPrice(artificer.getAveragePrice().doubleValue()));
				majorText.setText("" + artificer.getScoreProfessional());
				communicationText
						.setText("" + artificer.getScoreCommunication());
				timeKeepingText.setText("" + artificer.getScorePunctual());
				nailNumText.setText("" + artificer.getCountOrder());
				serverScopeText.setText(getScopeNames());
				commentText.setText("顾客评价(" + artificer.getCountGeneral() + ")");
			}
			

			// A prefilled booking fills the address and time fields, which lets checkOrderInput
			// pass without a pick.
			if (orderEnty != null) {
				userName = orderEnty.getUsername();
				userAddress = orderEnty.getAddress();
				userPhone = orderEnty.getPhoneNum();
				addressText.setText(userAddress);
				serviceTimeText.setText("" + orderEnty.getTime());
			}
			// A favorites flag of 1 shows the filled star; any other value shows the outline star.
			if (projectResponse.data != null&& projectResponse.data.isFavorites() == 1) {
				favoriteButton.setImageResource(R.drawable.xing);
			} else {
				favoriteButton.setImageResource(R.drawable.top_xing);
			}
		}
	}

	/**
	 * Joins the artificer's area names with "、", e.g. areas A, B and C give "A、B、C". A null or
	 * empty list gives "". The artificer must be non-null; showData calls this only inside its
	 * artificer check.
	 */
	public String getScopeNames() {
		String scopeText = "";
		if (artificer.getScopeList() != null) {
			for (int i = 0; i < artificer.getScopeList().size(); i++) {
				ServiceScope scope = artificer.getScopeList()
						.get(i);
				if (i < artificer.getScopeList().size() - 1) {
					scopeText = scopeText + scope.getAreaName() + "、";
				} else {
					scopeText += scope.getAreaName();
				}
			}
		}
		return scopeText;
	}

	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.title_name);
		homeButton = (ImageView) findViewById(R.id.gohome_btn);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		titleText.setText("作品详情");
		shareButton = (ImageView) findViewById(R.id.share);
		favoriteButton = (ImageView) findViewById(R.id.favirate);
		// Favorite and share taps are handled by separate listener classes that get this activity.
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * 取消收藏
	 */
	final void cancelFavorite() {
		final Message message = new Message();
		message.what = 1;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0;
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("projectId", "" + projectId);
			params.put("industryId", "" + application.getIndustryId());
			params.put("token", LoginUtil.getToken());
			HttpUtil.post("personaltailor/favoritesProjectCancel", params,
					new FavoriteCancelCallback(this, message));
		}
	}

	/**
	 * 收藏
	 */
	final void addFavorite() {
		final Message message = new Message();
		message.what = 1;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0;
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("projectId", "" + projectId);
			params.put("industryId", "" + application.industryId);
			params.put("token", LoginUtil.getToken());
			HttpUtil.post("personaltailor/favoritesProjectOk", params,
					new FavoriteAddCallback(this, message));
		}
	}

	/**
	 * Bottom popup for picking a service time. It has four tabs labelled by timeSlotResponse keys
	 * 0 to 3 over value groups 0 to 3, so the response needs at least four of each. It reads and
	 * writes the activity's serviceTimes, selectedTimeGroup and serviceTimeText. When
	 * timeSlotResponse is null, the constructor only shows a "获取失败！" toast and sets no content.
	 */
	@SuppressLint("ResourceAsColor")
	public class ServiceTimePopup extends PopupWindow implements
			View.OnClickListener, AdapterView.OnItemClickListener {
		View contentView;
		public ServiceTimePopup(Activity context) {
			super(context);
			if (timeSlotResponse != null) {
				LayoutInflater layoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				contentView = layoutInflater.inflate(
						R.layout.car_server_time_dialog, null);
				timeGrid = (GridView) contentView.findViewById(R.id.gridView1);
				timeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				timeTab1 = (TextView) contentView.findViewById(R.id.time1);
				timeTab2 = (TextView) contentView.findViewById(R.id.time2);
				timeTab3 = (TextView) contentView.findViewById(R.id.time3);
				timeTab4 = (TextView) contentView.findViewById(R.id.time4);
				// Every popup opens on group 0, so the status is read from that group too.
				selectedTimeGroup = 0;

				if (timeSlotResponse != null && timeSlotResponse.data != null
						&& timeSlotResponse.data.getValues() != null) {
					// Appends group 0 to serviceTimes; the caller clears the list first, so the
					// grid holds just that group.
					serviceTimes.addAll(timeSlotResponse.data.getValues().get(0));
					ServiceTimeAdapter adapter = new ServiceTimeAdapter(
							WorksDetailActivity.this, serviceTimes);
					timeGrid.setAdapter(adapter);
				}

				timeTab1.setText(timeSlotResponse.data.getKeys().get(0));
				timeTab2.setText(timeSlotResponse.data.getKeys().get(1));
				timeTab3.setText(timeSlotResponse.data.getKeys().get(2));
				timeTab4.setText(timeSlotResponse.data.getKeys().get(3));
				timeGrid.setOnItemClickListener(this);
				timeTab1.setOnClickListener(this);
				timeTab2.setOnClickListener(this);
				timeTab3.setOnClickListener(this);
				timeTab4.setOnClickListener(this);

				this.setContentView(contentView);
				this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				// Focusable so the popup takes touches and the back key while shown.
				this.setFocusable(true);
				this.setAnimationStyle(R.style.AnimBottom);

				// Translucent black background behind the popup content.
				this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
				// 点击弹出框外部时关闭弹出框
				contentView.setOnTouchListener(new PopupTouchListener(this, WorksDetailActivity.this));
			} else {
				AppUtil.showToast(WorksDetailActivity.this.context, "获取失败！");
			}
		}

		GridView timeGrid;
		private TextView timeTab1;
		private TextView timeTab2;
		private TextView timeTab3;
		private TextView timeTab4;

		/**
		 * Sets all four tabs back to grey so onClick can then highlight only the tapped tab.
		 */
		public void resetTabColors() {
			timeTab1.setTextColor(getResources().getColor(R.color.hui));
			timeTab2.setTextColor(getResources().getColor(R.color.hui));
			timeTab3.setTextColor(getResources().getColor(R.color.hui));
			timeTab4.setTextColor(getResources().getColor(R.color.hui));
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.time1:
				selectedTimeGroup = 0;
				serviceTimes.clear();
				serviceTimes.addAll(timeSlotResponse.data.getValues().get(0));
				ServiceTimeAdapter adapter = new ServiceTimeAdapter(
						WorksDetailActivity.this, serviceTimes);
				timeGrid.setAdapter(adapter);
				resetTabColors();
				timeTab1.setTextColor(getResources().getColor(
						R.color.person_stylecolor));
				break;
			case R.id.time2:
				selectedTimeGroup = 1;
				serviceTimes.clear();
				serviceTimes.addAll(timeSlotResponse.data.getValues().get(1));
				ServiceTimeAdapter adapter2 = new ServiceTimeAdapter(
						WorksDetailActivity.this, serviceTimes);
				timeGrid.setAdapter(adapter2);
				resetTabColors();
				timeTab2.setTextColor(getResources().getColor(
						R.color.person_stylecolor));
				break;
			case R.id.time3:
				selectedTimeGroup = 2;
				serviceTimes.clear();
				serviceTimes.addAll(timeSlotResponse.data.getValues().get(2));
				ServiceTimeAdapter adapter3 = new ServiceTimeAdapter(
						WorksDetailActivity.this, serviceTimes);
				timeGrid.setAdapter(adapter3);
				resetTabColors();
				timeTab3.setTextColor(getResources().getColor(
						R.color.person_stylecolor));
				break;
			case R.id.time4:
				selectedTimeGroup = 3;
				serviceTimes.clear();
				serviceTimes.addAll(timeSlotResponse.data.getValues().get(3));
				ServiceTimeAdapter adapter4 = new ServiceTimeAdapter(
						WorksDetailActivity.this, serviceTimes);
				timeGrid.setAdapter(adapter4);
				resetTabColors();
				timeTab4.setTextColor(getResources().getColor(
						R.color.person_stylecolor));
				break;
			default:
				break;
			}
		}

		/**
		 * A slot can be picked only when its status is 0; the slot's time text then goes into
		 * serviceTimeText, which submit sends as serviceTimeStr, and the popup closes. Any other
		 * status just shows "不可预约!".
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (timeSlotResponse.data.getValues().get(selectedTimeGroup)
					.get(position).getStatus() == 0) {
				serviceTimeText.setText(serviceTimes.get(position)
						.getServiceTime());
				dismiss();
			} else {
				AppUtil.showToast(WorksDetailActivity.this.context, "不可预约!");
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.gohome_btn:
			// Result code 20 is also what the back key returns, so the caller sees the same result
			// either way.
			setResult(20, intent);
			finish();
			break;
		case R.id.comment_layout:

			// Needs project details and artificer, so taps before they are loaded do nothing. The
			// order has id 0 and one detail carrying the project id as both its id and its projectId.
			if (artificer == null) {
				break;
			}
			PtOrderDetails details = new PtOrderDetails();
			details.setId(projectResponse.data.getId());
			Order order = new Order();
			ArrayList<PtOrderDetails> list = new ArrayList<PtOrderDetails>();
			list.add(details);
			order.setDetailsList(list);
			order.setArtificerId(artificer.getId());
			order.setId(0);
			order.getDetailsList().get(0).setProjectId(projectResponse.data.getId());

			intent.setClass(context, NailArtCommentListActivity.class)
					.putExtra("data", order);
			startActivity(intent);
			break;
		case R.id.sub:
			// Any action other than 1 means decrement in changeCount.
			changeCount(2);
			break;
		case R.id.add:
			changeCount(1);
			break;
		case R.id.user_layout:
			intent.setClass(context, NailtechnicianInfoActivity.class).putExtra(
					"data", artificer);
			startActivity(intent);
			break;
		case R.id.stime_layout:

			// The time popup needs a login. Without loaded slots, a tap starts
			// loadServiceTimes(true) instead. With slots, serviceTimes is emptied before each new
			// popup is built, because the constructor appends group 0 to it.
			if (LoginUtil.isLogin()) {
				if (timeSlotResponse == null) {
					loadServiceTimes(true);
				} else {
					serviceTimes.clear();
					timePopup = new ServiceTimePopup(this);
					// Anchored on the time text only to reach its window; the gravity puts the
					// popup at the bottom, centred horizontally.
					timePopup.showAtLocation(
							(View) findViewById(R.id.subscribetime),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
							0);
				}
			} else {
				AppUtil.showToast(context, "请先登录");
				Intent intent1 = new Intent();
				intent1.putExtra("type", "no");
				intent1.setClass(context, LoginActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.saddr_layout:
			// Both address screens use request code 200, and onActivityResult accepts the picked
			// Address when the result code is also 200.
			if (LoginUtil.isLogin()) {
				if (addressIndex != -1) {
					if (addressIndex > 0) {
						intent.setClass(context, SelectAddressActivity.class);
						intent.putExtra("flagPosition", addressPosition);
						startActivityForResult(intent, 200);
					} else {
						intent.setClass(context, AddAddressActivity.class);
						startActivityForResult(intent, 200);
					}

				} else {
					loadAddressList(true);
				}
			} else {
				AppUtil.showToast(context, "请先登录");
				Intent intent1 = new Intent();
				intent1.putExtra("type", "no");
				intent1.setClass(context, LoginActivity.class);
				startActivity(intent1);
			}
			break;
			
		}
	}

	/**
	 * Action 1 adds one person with no upper limit. Any other action removes one only while the
	 * count is above the minimum. With a minimum of 2 and "2" shown, a decrement does nothing, and
	 * an increment gives 3. The number is parsed from numberText, which showData set.
	 */
	private void changeCount(int action) {
		// Taps before the project details are loaded do nothing; numberText is still empty then.
		if (projectResponse == null || projectResponse.data == null) {
			return;
		}
		int number = Integer.parseInt(numberText.getText().toString());
		if (action == 1) {
			number++;
			updateCount(number);
		} else if (number > projectResponse.data
				.getServiceMinimumNum().intValue()) {
			number--;
			updateCount(number);
		}
	}

	/**
	 * Rewrites the count and both totals from the unit values, e.g. number 3, 60 minutes and 50.0
	 * give "180分钟" and formatPrice(150.0).
	 */
	private void updateCount(int number) {
		if (projectResponse != null && projectResponse.data != null) {
			numberText.setText(String.valueOf(number));
			totalTimeText.setText(String.valueOf(projectResponse.data
					.getServiceTime().intValue()
					* number) + "分钟");
			totalPriceText.setText("￥"
					+ AppUtil.formatPrice((projectResponse.data.getPrice().doubleValue())
							* number));
		}
	}

	@SuppressWarnings("deprecation")
	private void initBanner() {
		// Without an SD card bitmapLoader stays null, and addBannerViews then adds blank image
		// views without loading any picture.
		sdCardHelper = new SdCardUtil();
		if (sdCardHelper.hasSdCard()) {
			bitmapLoader = sdCardHelper.createFinalBitmap(context);
		} else {
			Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
		}
		bannerFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

		pageControl = (PageControlView) findViewById(R.id.list_line_pageControl);
		pageControl.setImgs(R.drawable.circle_02, R.drawable.circle_01);

		// Swipe handling for the flipper goes through this detector, which is fed by
		// BannerTouchListener.
		gestureDetector = new GestureDetector(
				new BannerGestureListener(this));
		// The no-argument constructor binds the handler to the looper of the thread running
		// initBanner, here the main thread from onCreate.
		bannerHandler = new BannerHandler();
		bannerTimer.schedule(bannerTask, 3000, 3000);
		bannerFlipper.setOnTouchListener(new BannerTouchListener(this));

	}

	/**
	 * Builds the flipper pages, hides the dots for a single image, and resets the dots to page 0
	 * with one dot per URL.
	 */
	private void refreshBanner() {
		addBannerViews();
		if (bannerUrls.size() == 1) {
			pageControl.setVisibility(View.GONE);
		}
		pageControl.setCount(bannerUrls.size());
		pageControl.setCurrentPage(0);
	}

	private void addBannerViews() {
		for (int i = 0; i < bannerUrls.size(); i++) {
			ImageView bannerView = new ImageView(this);
			// Each page is the full screen width and a third of its height, e.g. 1080×1920 pixels
			// gives 1080×640.
			bannerView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
					screenHeight / 3));
			bannerView.setScaleType(ImageView.ScaleType.FIT_XY);

			// Empty URLs are skipped for loading, but their view is still added so the page count
			// matches bannerUrls.
			if (bitmapLoader != null && !"".equals(bannerUrls.get(i))) {
				bitmapLoader.display(bannerView, bannerUrls.get(i).toString());
			}

			bannerFlipper.addView(bannerView);
			bannerView.setOnClickListener(new BannerClickListener(this));
		}
	}

	private void initScreenMetrics() {
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	class BannerTask extends TimerTask {
		@Override
		public void run() {
		}
	}

	/**
	 * On HANDLE_NEXT it drops any queued duplicates, slides the flipper left to the next page and
	 * moves the dots with nextBanner.
	 */
	class BannerHandler extends Handler {
		public BannerHandler() {
		}

		public BannerHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLE_NEXT) {
				bannerHandler.removeMessages(HANDLE_NEXT);
				bannerFlipper.setInAnimation(getApplicationContext(),
						R.anim.push_left_in);
				bannerFlipper.setOutAnimation(getApplicationContext(),
						R.anim.push_left_out);
				bannerFlipper.showNext();
				nextBanner();
			}
		}
	}

	/**
	 * Wraps forward: with 3 images the index goes 0, 1, 2, 0. With a single image, size - 1 is 0,
	 * so the index stays 0.
	 */
	final void nextBanner() {

		if (currentBanner >= bannerUrls.size() - 1) {
			currentBanner = 0;
			pageControl.setCurrentPage(currentBanner);
		} else {
			pageControl.setCurrentPage(++currentBanner);
		}

	}

	/**
	 * Wraps backward: with 3 images, index 0 becomes 2; otherwise it drops by one.
	 */
	final void previousBanner() {
		if (currentBanner <= 0) {
			currentBanner = bannerUrls.size() - 1;
			pageControl.setCurrentPage(currentBanner);
		} else {
			pageControl.setCurrentPage(--currentBanner);
		}
	}

	/**
	 * Logged-out users are sent to the login screen with type "no". Otherwise the input is
	 * checked, a cancelable progress dialog is shown, and the order is posted; onPause closes the
	 * dialog if it is still open.
	 */
	public void submitOrder(View v) {
		if (LoginUtil.isLogin()) {
			if (checkOrderInput()) {
				progressDialog = ProgressDialog.show(this, null, "提交中,稍等...",
						true);
				progressDialog.setCancelable(true);
				submit();
			}
		} else {
			AppUtil.showToast(context, "请先登录");
			Intent intent = new Intent();
			intent.putExtra("type", "no");
			intent.setClass(context, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Requires the loaded projectResponse.data and artificer, whose ids are converted with
	 * toString. The user's name, phone, address and coordinates come from orderEnty when one was
	 * passed in; otherwise they come from the Address returned by an address screen. The address
	 * is sent as the street address and the service address joined by ",".
	 */
	private void submit() {
		final Message message = new Message();
		// ORDER is kept for a sent request and 0 when offline; the callback receives this message,
		// or the handler straight away when offline.
		message.what = WorksDetailHandler.ORDER;

		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0;
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("token", LoginUtil.getToken());
			params.put("agentId", projectResponse.data.getAgentId()
					.toString());
			params.put("industryId", "" + application.getIndustryId());
			params.put("industryCategoryId", projectResponse.data
					.getIndustryCategoryId().toString());
			params.put("provinceId", projectResponse.data.getProvinceId()
					.toString());
			params.put("cityId", projectResponse.data.getCityId().toString());
			params.put("areaId", projectResponse.data.getAreaId().toString());
			if (orderEnty != null) {
				params.put("userName", userName);
				params.put("userPhone", userPhone);
				params.put("userAddress", userAddress + ","
						+ orderEnty.getServerAddress());
				params.put("userLongitude", orderEnty.getLon());
				params.put("userLatitude", orderEnty.getLat());
			} else {
				params.put("userName", address.getRealname());
				params.put("userPhone", address.getMobile());
				params.put("userAddress", address.getAddress() + ","
						+ address.getServerAddress());
				params.put("userLongitude", address.getLon());
				params.put("userLatitude", address.getLat());
			}
			params.put("artificerId", artificer.getId().toString());

			// The chosen time is sent as the text shown on screen, whether it came from the popup
			// or from orderEnty.
			params.put("serviceTimeStr", serviceTimeText.getText().toString());

			params.put("projectId", projectResponse.data.getId()
					.toString());
			// The count is read back from the counter text kept by updateCount.
			params.put("projectNumber", numberText.getText().toString());
			HttpUtil.post("personaltailor/orderGenerate", params,
					new OrderGenerateCallback(this, message));
		}
	}

	/** 检查是否已选择预约时间和预约地址 **/
	private boolean checkOrderInput() {

		if (!(serviceTimeText.getText().toString().length() > 0)) {
			AppUtil.showToast(context, "请选择预约时间！");
		} else if (!(addressText.getText().toString().length() > 0)) {
			AppUtil.showToast(context, "请选择预约地址！");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Posts the industry id and token to orderAvailableServiceTime. The refreshUI flag goes to
	 * ServiceTimeCallback; showData passes false, and a tap on the time row passes true.
	 */
	public void loadServiceTimes(final boolean refreshUI) {

		final Message message = new Message();
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0;
			handler.sendMessage(message);
		} else {
			RequestParams param = new RequestParams();
			param.put("industryId", "" + application.getIndustryId());
			param.put("token", LoginUtil.getToken());
			HttpUtil.post("personaltailor/orderAvailableServiceTime", param,
					new ServiceTimeCallback(this, refreshUI, message));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on the result code, not the request code. The returned Address is kept for
		// submit's non-orderEnty branch, and only its street address is shown.
		if (resultCode == 200 && data != null) {
			address = (Address) data.getSerializableExtra("data");
			if (address != null) {
				addressText.setText(address.getAddress());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner timer; without this its thread would keep firing after the activity is
		// gone.
		bannerTimer.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns result code 20, the same as the home button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(20, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Posts the stored user id, or "0" when none is stored, to u_findAddressList. what is 1 for a
	 * sent request, and refreshUI is passed on to AddressListCallback.
	 */
	public void loadAddressList(final boolean refreshUI) {
		final Message message = new Message();
		message.what = 1;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0;
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("userid", LoginUtil.getString("userid", "0"));
			HttpUtil.post("u_findAddressList", params,
					new AddressListCallback(this, message, refreshUI));
		}
	}

}
