/*
 * Shows one photography project, chosen by the "projectid" intent extra, and lets a logged-in user
 * book it. onCreate measures the screen, binds views, starts a Timer-driven image slideshow and
 * posts the detail request with a ProjectDetailCallback; fillData then copies the project and its
 * artificer into the views and the ViewFlipper. Service times are fetched into serviceTimeResult,
 * and TimeSelectPopup refills the shared serviceTimes list tab by tab. The chosen time and the
 * address returned from SelectAddressActivity are checked by validateOrderInput before submit
 * posts the order. Every network call builds a Message whose what is set to 0 and sent straight to
 * the handler when no network is available.
 */
package com.hr.activity.personal.photography;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.hr.DHotelApplication;
import com.hr.activity.LoginActivity;
import com.hr.activity.mypersonal.NailArtCommentListActivity;
import com.hr.activity.personal.nailart.NailtechnicianInfoActivity;
import com.hr.activity.personal.nailart.SelectAddressActivity;
import com.hr.adapter.ServiceTimeAdapter;
import com.hr.base.BaseActivity;
import com.hr.entity.GroupBuy;
import com.hr.entity.personaltailor.Address;
import com.hr.entity.personaltailor.Artificer;
import com.hr.entity.personaltailor.Order;
import com.hr.entity.personaltailor.ServiceScope;
import com.hr.entity.personaltailor.ServiceTime;
import com.hr.entity.personaltailor.po.PtOrderDetails;
import com.hr.http.HttpUtil;
import com.hr.result.personal.ProjectDetailResult;
import com.hr.result.personal.ServiceTimeResult;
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
 * 作品详情页面
 */
public class PhotographyDetailActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = "GroupBuyDetailActivity";
	GestureDetector gestureDetector;
	private SlideHandler slideHandler;
	private int screenWidth; // 屏幕宽度
	private int screenHeight; // 屏幕高度
	ImageView favoriteView;
	private ImageView shareView;
	private String projectId;
	private Artificer artificer;
	private DisplayImageOptions imageOptions;// 圆角图片实例
	private ImageView coverImage;
	private TextView subscribeTimeView;
	private TextView userNameView;
	private TextView priceView;
	private TextView oldPriceView;
	private TextView nailNumView;
	private TextView currentPriceView;
	private TextView addressView;
	private TextView perfectPicNumberView;
	private TextView negativeView;
	private TextView orderCountView;// 订单数
	private TextView gradeView;
	private TextView payedTimeView;
	private TextView payedView;
	private TextView infoView;
	private TextView picNumberView;
	private TextView projectInfoView;
	private TextView shopNameView;
	private TextView serverScopeView;
	private TextView commentView;
	private LinearLayout commentLayout;
	private LinearLayout subscribeTimeLayout;
	private LinearLayout addressLayout;
	private LinearLayout userLayout;
	LinearLayout loadingLayout;
	private int selectedIndex;
	private SdCardUtil sdCardHelper;
	private FinalBitmap bitmapLoader;
	ProgressDialog progressDialog;
	private DHotelApplication app;
	private TextView dateView;
	private TextView timeView;
	private Address selectedAddress;
	private TextView noticeView;
	/**
	 * Raw service-time table; TimeSelectPopup reads four keys and four value lists from it, and
	 * the time-slot click opens the popup only once this is non-null.
	 */
	protected ServiceTimeResult serviceTimeResult;
	public ColorStateList textColorState;
	public ColorStateList pressedColorState;
	protected Dialog dialog;
	// detail对象
	protected ProjectDetailResult detail;
	protected int state;
	private TextView titleView;
	private View homeButton;
	Context context;
	TimeSelectPopup timePopup;
	private ServiceTimeAdapter adapter;
	private String title;
	private String subtitle;
	private String description;
	private ImageView imageView;
	private PageControlView pageControl;
	ViewFlipper viewFlipper;
	ArrayList<GroupBuy> groupBuyList = new ArrayList<GroupBuy>();
	/**
	 * Single list that backs the grid adapter in TimeSelectPopup; it is cleared and refilled from
	 * one value list of the time table on each tab change.
	 */
	ArrayList<ServiceTime> serviceTimes = new ArrayList<ServiceTime>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Index of the slide shown by the ViewFlipper, mirrored into pageControl; it wraps around in
	 * showNextImage and showPreviousImage.
	 */
	protected int currentPage = 0;
	/**
	 * Runs slideTask off the main thread; onDestroy cancels it so no further slide messages are
	 * posted.
	 */
	Timer timer = new Timer();
	TimerTask slideTask = new SlideTask();
	/**
	 * Slide image URLs, filled in fillData at the same indices as introList; its size decides
	 * whether the slideshow moves and whether the page dots show.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	private DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Sent to SelectAddressActivity as "flagPosition"; it starts at -1.
	 */
	protected int selectedPosition = -1;
	/**
	 * Tab index 0 to 3 in the time popup; onItemClick uses it to pick the value list whose entry
	 * the tapped position refers to.
	 */
	private int selectedTimeTab = 0; // 当前选取的时间TAB
	Handler handler = new ProjectDetailHandler(this);
	protected ArrayList<String> introList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photography_detail);
		AppManager.getInstance().addActivity(this);
		projectId = getIntent().getStringExtra("projectid");
		app = (DHotelApplication) getApplicationContext();
		context = this;
		// Screen size must be read before initView, because the slide image views created later
		// are sized from screenWidth and screenHeight.
		initScreenSize();
		initView();
		loadProjectDetail();
	}

	/**
	 * message.what starts at DETAIL and becomes 0 when there is no network. The network branch hands
	 * the message to ProjectDetailCallback, the other straight to the handler.
	 */
	private void loadProjectDetail() {
		Message message = new Message();
		message.what = ProjectDetailHandler.DETAIL;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0;
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("projectId", projectId + "");
			params.put("token", LoginUtil.getToken());
			HttpUtil.post("personaltailor/searchProjectDetails", params, new ProjectDetailCallback(this, message));
		}
	}

	@Override
	public void initView() {
		initTitleBar();
		sdCardHelper = new SdCardUtil();
		// Without an SD card bitmapLoader stays null, and addImageViews then adds slides without
		// loading any image into them.
		if (sdCardHelper.hasSdCard()) {
			bitmapLoader = sdCardHelper.createFinalBitmap(context);
		} else {
			Toast.makeText(context, "sd卡不存在", Toast.LENGTH_SHORT).show();
		}
		// These options are used only for the artificer's avatar in coverImage, which
		// RoundedBitmapDisplayer rounds with a radius of 100.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_icon) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.head_icon) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.head_icon) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
				.build();
		// Starts the slide timer before any image exists; SlideTask only posts when more than one
		// URL is present, so nothing moves until fillData adds images.
		initSlideshow();
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		priceView = (TextView) findViewById(R.id.price);
		oldPriceView = (TextView) findViewById(R.id.oldprice);
		shopNameView = (TextView) findViewById(R.id.shopname);
		infoView = (TextView) findViewById(R.id.info);
		payedTimeView = (TextView) findViewById(R.id.payedtime);
		payedView = (TextView) findViewById(R.id.payed);
		subscribeTimeView = (TextView) findViewById(R.id.subscribetime);
		addressView = (TextView) findViewById(R.id.address);
		userNameView = (TextView) findViewById(R.id.username);
		coverImage = (ImageView) findViewById(R.id.civ_cover_pic);
		gradeView = (TextView) findViewById(R.id.grade);
		orderCountView = (TextView) findViewById(R.id.didnumber);
		currentPriceView = (TextView) findViewById(R.id.curprice);
		nailNumView = (TextView) findViewById(R.id.tv_nail_num);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		userLayout = (LinearLayout) findViewById(R.id.user_layout);
		addressLayout = (LinearLayout) findViewById(R.id.saddr_layout);
		subscribeTimeLayout = (LinearLayout) findViewById(R.id.stime_layout);
		serverScopeView = (TextView) findViewById(R.id.serverscope);
		commentView = (TextView) findViewById(R.id.comment);
		picNumberView = (TextView) findViewById(R.id.picnumber);
		projectInfoView = (TextView) findViewById(R.id.project_info);
		noticeView = (TextView) findViewById(R.id.xuzhi);
		perfectPicNumberView = (TextView) findViewById(R.id.perfect_picnumber);
		negativeView = (TextView) findViewById(R.id.negative);
		commentLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		subscribeTimeLayout.setOnClickListener(this);
	}

	/**
	 * 填充数据
	 */
	@Override
	public void fillData() {
		// 加载服务时间
		loadServiceTimes(false);
		// Everything below needs the loaded project; when it is missing, only the loading layout
		// is hidden and the title takes focus.
		if (detail != null && detail.project != null) {
			artificer = detail.project.getArtificer();
			// 设置轮播图片
			for (int i = 0; i < detail.project.getAlbum().size(); ++i) {
				// Each album entry adds its picture URL and its intro at the same index, so the
				// two lists stay parallel.
				imageUrls.add(detail.project.getAlbum().get(i).getShowpic());
				introList.add(detail.project.getAlbum().get(i).getIntro());
			}
			showImages();
			priceView.setText("￥" + AppUtil.formatPrice(detail.project.getPrice().doubleValue()));
			// 已拍
			payedView.setText(detail.project.getPurchaseCount() + "");
			// 介绍
			if (!detail.project.getIntro().equals("")) {
				infoView.setText(detail.project.getIntro());
			} else {
				infoView.setVisibility(View.GONE);
			}
			// 拍摄时间
			if (detail.project.getServiceTime() != null) {
				// The minutes are cut to an int before dividing, so 150 gives 2.0 and shows
				// "2.0小时"; 1500 gives 25.0, which is at least 24, so days = 25 / 24 = 1 and the
				// text is "1.0天".
				float hours = (int) detail.project.getServiceTime().floatValue() / 60;
				if (hours >= 24) {
					float days = ((int) hours) / 24;
					payedTimeView.setText(days + "天");
				} else {
					payedTimeView.setText(hours + "小时");
				}
			}
			// 店铺名称
			shopNameView.setText(detail.project.getTitle());
			// 张数
			picNumberView.setText(detail.project.getTips() + "张");
			// 价格
			priceView = (TextView) findViewById(R.id.price);
			oldPriceView = (TextView) findViewById(R.id.oldprice);
			oldPriceView.setText("￥" + AppUtil.formatPrice(detail.project.getPriceMarket().doubleValue()));
			// Adds the strike-through flag to the existing paint flags, so the market price is
			// shown crossed out next to the current price.
			oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// 项目详情
			projectInfoView.setText(detail.project.getAdditional());
			// 注意事项
			noticeView.setText(detail.project.getDetails());
			// 后期修片张数
			perfectPicNumberView.setText(detail.project.getUseInfo().getPhotoFinishingNumber() + "张");
			// 底片张数
			negativeView.setText(detail.project.getUseInfo().getPhotoFilmNumber() + "张");
			// Artificer fields, including the scope text built by getServiceScopeText, are filled
			// only when the project carries an artificer.
			if (artificer != null) {
				// 用户名字
				userNameView.setText(detail.project.getArtificer().getRealname());
				imageLoader.displayImage(detail.project.getArtificer().getShowpic(), coverImage, imageOptions);
				gradeView.setText(artificer.getLevelName());
				currentPriceView.setText("均价：￥" + AppUtil.formatPrice(artificer.getAveragePrice().doubleValue()));
				nailNumView.setText(artificer.getCountOrder() + "");
				serverScopeView.setText(getServiceScopeText());
				commentView.setText("顾客评价(" + artificer.getCountGeneral() + ")");
			}
			// 设置收藏图标
			if (null != detail.project && detail.project.isFavorites() == 1) {
				favoriteView.setImageResource(R.drawable.xing);
			} else {
				favoriteView.setImageResource(R.drawable.top_xing);
			}
		}
		loadingLayout.setVisibility(View.GONE);
		// 标题获取焦点
		titleView.setFocusable(true);
		titleView.setFocusableInTouchMode(true);
		titleView.requestFocus();
	}

	/**
	 * 获取服务范围文字
	 */
	public String getServiceScopeText() {
		// Joins the artificer's area names with "、" except after the last one, so areas A, B and C
		// give "A、B、C"; a null or empty scope list gives an empty string.
		String scopeText = "";
		if (artificer.getScopeList() != null) {
			for (int i = 0; i < artificer.getScopeList().size(); ++i) {
				ServiceScope scope = artificer.getScopeList().get(i);
				if (i < artificer.getScopeList().size() - 1) {
					scopeText += scope.getAreaName() + "、";
				} else {
					scopeText += scope.getAreaName();
				}

			}
		}
		return scopeText;
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title_name);
		homeButton = (ImageView) findViewById(R.id.gohome_btn);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		titleView.setText("作品详情");
		// 分享
		shareView = (ImageView) findViewById(R.id.share);
		// 收藏
		favoriteView = (ImageView) findViewById(R.id.favirate);
		// Favorite and share clicks are handled by separate listener classes that receive this
		// activity; the favorite icon itself is set in fillData from isFavorites().
		favoriteView.setOnClickListener(new FavoriteClickListener(this));
		shareView.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * 取消收藏
	 */

	final void cancelFavorite() {
		Message message = new Message();
		// what starts at 1 for the network request and becomes 0 when there is no network; the
		// same message goes to CancelFavoriteCallback.
		message.what = 1;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0; // 无网络
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("projectId", projectId + "");
			params.put("industryId", app.getIndustryId() + "");
			params.put("token", LoginUtil.getToken());
			HttpUtil.post("personaltailor/favoritesProjectCancel", params, new CancelFavoriteCallback(this, message));
		}
	}

	/**
	 * 收藏
	 */

	final void addFavorite() {
		Message message = new Message();
		// Mirrors cancelFavorite: what is 1 for a request and 0 without network, and the message
		// is passed on to AddFavoriteCallback.
		message.what = 1;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0; // 无网络
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("projectId", projectId + "");
			params.put("industryId", app.industryId + "");
			params.put("token", LoginUtil.getToken());
			HttpUtil.post("personaltailor/favoritesProjectOk", params, new AddFavoriteCallback(this, message));
		}
	}

	final void showNextImage() {
		// Wraps from the last index back to 0; with three images, currentPage 2 becomes 0. This
		// only updates the page dots, since the flipper itself is advanced by the caller.
		if (currentPage >= imageUrls.size() - 1) {
			currentPage = 0;
			pageControl.setCurrentPage(currentPage);
		} else {
			++currentPage;
			pageControl.setCurrentPage(currentPage);
		}
	}

	final void showPreviousImage() {
		// Wraps from 0 to the last index; with three images, currentPage 0 becomes 2.
		if (currentPage <= 0) {
			currentPage = imageUrls.size() - 1;
			pageControl.setCurrentPage(currentPage);
		} else {
			--currentPage;
			pageControl.setCurrentPage(currentPage);
		}
	}

	private void initSlideshow() {
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		pageControl = (PageControlView) findViewById(R.id.list_line_pageControl);
		pageControl.setImgs(R.drawable.circle_01, R.drawable.circle_02);
		// Swipes on the flipper reach this detector through SlideTouchListener; GestureListener
		// gets this activity so it can call showNextImage and showPreviousImage.
		gestureDetector = new GestureDetector(new GestureListener(this));
		slideHandler = new SlideHandler();
		// The first slide change is 3 seconds after start and then one every 3 seconds; the task
		// runs on the Timer thread and only posts to slideHandler.
		timer.schedule(slideTask, 3000, 3000);
		viewFlipper.setOnTouchListener(new SlideTouchListener(this)); // 设置手势动画监听
	}

	private void showImages() {
		addImageViews();
		// With a single image the page dots are hidden, because there is nothing to page through;
		// the count is still set to the list size.
		if (imageUrls.size() == 1)
			pageControl.setVisibility(View.GONE);
		pageControl.setCount(imageUrls.size());
		pageControl.setCurrentPage(0);
	}

	/**
	 * 增加幻灯片的视图
	 */
	private void addImageViews() {
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = new ImageView(this);
			// Each slide takes the full screen width and a third of its height, so a 1080 by 1920
			// screen gives 1080 by 640 pixel slides.
			imageView.setLayoutParams(new LayoutParams(screenWidth, screenHeight / 3));
			imageView.setScaleType(ScaleType.FIT_XY);
			// Empty URLs and a missing bitmapLoader both leave the slide blank, though the view is
			// still added so the slide count matches imageUrls.
			if (bitmapLoader != null && !"".equals(imageUrls.get(i))) {
				bitmapLoader.display(imageView, imageUrls.get(i));
			}
			viewFlipper.addView(imageView);
			// viewFlipper点击监听
			imageView.setOnClickListener(new SlideImageClickListener(this));
		}
	}

	private void initScreenSize() {
		// Fills dm with the default display's metrics in pixels.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; // 屏幕宽度（像素）
		screenHeight = dm.heightPixels; // 屏幕高度（像素）
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the slide timer so SlideTask no longer posts to slideHandler after the activity is
		// gone; an open dialog is dismissed next.
		timer.cancel();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The home button and the back key both finish with result code 20.
		switch (v.getId()) {

		case R.id.gohome_btn:
			setResult(20, intent);
			finish();
			break;

		// 服务时间
		case R.id.stime_layout:
			// Picking a time needs a login; otherwise the user is sent to LoginActivity with
			// "type" set to "no".
			if (LoginUtil.isLogin()) {
				// 如果未获取到服务时间
				if (serviceTimeResult == null) {
					// 重新加载一下
					loadServiceTimes(true);
					// Only reloads here with refreshUI set to true; the popup does not open on
					// this tap.
					return;

				} else {
					// 清空旧数据
					serviceTimes.clear();
					// serviceTimes was cleared just above because the popup constructor appends
					// the first tab's times with addAll, which would otherwise add them a second
					// time.
					timePopup = new TimeSelectPopup(this);
					timePopup.showAtLocation((View) findViewById(R.id.subscribetime), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			} else {
				AppUtil.showToast(context, "请先登录");
				Intent intent1 = new Intent();
				intent1.putExtra("type", "no");
				intent1.setClass(context, LoginActivity.class);
				startActivity(intent1);
			}

			break;

		// 服务地址
		case R.id.saddr_layout:
			// The chosen address comes back through onActivityResult with result code 200.
			intent.setClass(context, SelectAddressActivity.class);
			intent.putExtra("flagPosition", selectedPosition);
			startActivityForResult(intent, 200);
			break;
		// 评论
		case R.id.comment_layout:
			// Builds an order holding one detail entry, with the project id, the artificer id and
			// order id 0, so the comment list can be queried for this project.
			PtOrderDetails ptOrderDetails = new PtOrderDetails();
			Order order = new Order();
			ArrayList<PtOrderDetails> orderDetailsList = new ArrayList<PtOrderDetails>();
			orderDetailsList.add(ptOrderDetails);
			order.setDetailsList(orderDetailsList);
			// Needs artificer, which is set only after detail has loaded; taps before that do nothing.
			if (artificer == null) {
				break;
			}
			order.setArtificerId(artificer.getId());
			order.setId(0);
			// detail.project is read here; a non-null artificer implies that fillData has run with
			// a loaded project.
			order.getDetailsList().get(0).setProjectId(detail.project.getId());
			intent.setClass(context, NailArtCommentListActivity.class).putExtra("data", order);
			startActivity(intent);
			break;
		// 个人主页
		case R.id.user_layout:
			// Passes artificer as it stands, so before the detail has loaded the extra is null.
			intent.setClass(context, NailtechnicianInfoActivity.class).putExtra("data", artificer);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 按下返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with result 20 like the home button; the event is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(20, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 回调方法，从第二个页面回来的时候会执行这个方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is checked; 200 carries the chosen Address as the
		// "data" extra, and its text is what validateOrderInput later tests.
		if (resultCode == 200) {
			selectedAddress = (Address) data.getSerializableExtra("data");
			addressView.setText(selectedAddress.getAddress());
		}
	}

	/**
	 * 加载服务时间
	 */
	public void loadServiceTimes(boolean refreshUI) {
		// refreshUI is passed through to ServiceTimeCallback. The click handler passes true,
		// fillData passes false.
		Message message = new Message();
		// message.what stays 0 on both paths, since a new Message starts at 0; refreshUI travels
		// on to ServiceTimeCallback. industryId is sent as the fixed value "1".
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0; // 无网络
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("industryId", "1");
			params.put("token", LoginUtil.getToken());
			HttpUtil.post("personaltailor/orderAvailableServiceTime", params, new ServiceTimeCallback(this, refreshUI, message));
		}

	}

	/**
	 * 提交订单
	 */
	public void submitOrder(View view) {
		// Order order: login, then a non-empty time and address, then a cancelable progress dialog
		// shown before the request is posted.
		if (LoginUtil.isLogin()) {
			if (validateOrderInput()) {
				progressDialog = ProgressDialog.show(this, null, "提交中,稍等...", true);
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
	 * 提交订单
	 */
	private void submit() {
		Message message = new Message();
		// ORDER is the code handed to OrderSubmitCallback for a network submit. 0 means no network.
		message.what = ProjectDetailHandler.ORDER;
		// Without network the message goes to the handler with what 0 instead of being passed on
		// to OrderSubmitCallback.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			message.what = 0; // 无网络
			handler.sendMessage(message);
		} else {
			RequestParams params = new RequestParams();
			params.put("token", LoginUtil.getToken());
			// Reads detail.project, artificer and selectedAddress; validateOrderInput only checks
			// the displayed time and address texts, so these fields must be filled by fillData and
			// onActivityResult first.
			params.put("agentId", detail.project.getAgentId().toString()); // 门店ID
			params.put("industryId", app.getIndustryId() + ""); // 行业ID
			params.put("industryCategoryId", detail.project.getIndustryCategoryId().toString()); // 行业类别
			params.put("provinceId", detail.project.getProvinceId().toString());
			params.put("cityId", detail.project.getCityId().toString());
			params.put("areaId", detail.project.getAreaId().toString());
			params.put("userName", selectedAddress.getRealname());
			params.put("userPhone", selectedAddress.getMobile());
			params.put("userAddress", selectedAddress.getAddress() + "," + selectedAddress.getServerAddress());
			params.put("userLongitude", selectedAddress.getLon());
			params.put("userLatitude", selectedAddress.getLat());
			params.put("artificerId", artificer.getId().toString()); // 技师id
			params.put("serviceTimeStr", subscribeTimeView.getText().toString()); // 服务时间字符串
			params.put("projectId", detail.project.getId().toString());
			params.put("projectNumber", "1"); // 项目数量
			HttpUtil.post("personaltailor/orderGenerate", params, new OrderSubmitCallback(this, message));
		}

	}

	/**
	 * 订单数据校验
	 */
	private boolean validateOrderInput() {
		// Tests the time first, so when both are empty only the time message is shown; returns
		// true only when both texts are non-empty.
		boolean flag = false;
		if (subscribeTimeView.getText().toString().length() > 0) {
			if (addressView.getText().toString().length() > 0) {
				flag = true;
			} else {
				AppUtil.showToast(context, "请选择预约地址！");
			}
		} else {
			AppUtil.showToast(context, "请选择预约时间！");
		}
		return flag;
	}

	/**
	 * 时间选择Popup
	 * 
	 */
	@SuppressLint("ResourceAsColor")
	public class TimeSelectPopup extends PopupWindow implements OnClickListener, android.widget.AdapterView.OnItemClickListener {
		View contentView;
		GridView timeGrid;
		private TextView timeTab1; // 时间选择TAB1
		private TextView timeTab2; // 时间选择TAB2
		private TextView timeTab3; // 时间选择TAB3
		private TextView timeTab4; // 时间选择TAB4

		/**
		 * Needs serviceTimeResult with at least four keys and four value lists, since tabs 0 to 3
		 * are read by index. It opens on tab 0 and adds that tab's times to the shared
		 * serviceTimes list.
		 */
		public TimeSelectPopup(Activity context) {
			super(context);
			this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.car_server_time_dialog, null);
			timeGrid = (GridView) contentView.findViewById(R.id.gridView1);
			timeGrid.setSelector(new ColorDrawable(0));
			// 时间选择的4个TAB
			timeTab1 = (TextView) contentView.findViewById(R.id.time1);
			timeTab2 = (TextView) contentView.findViewById(R.id.time2);
			timeTab3 = (TextView) contentView.findViewById(R.id.time3);
			timeTab4 = (TextView) contentView.findViewById(R.id.time4);
			// 初始化显示第一个TAB的数据
			selectedTimeTab = 0;
			serviceTimes.addAll(serviceTimeResult.timeTable.getValues().get(0));
			ServiceTimeAdapter st = new ServiceTimeAdapter(PhotographyDetailActivity.this, serviceTimes);
			timeGrid.setAdapter(st);
			// 初始化Tab
			timeTab1.setText(serviceTimeResult.timeTable.getKeys().get(0));
			// The four tab labels come from the table's first four keys, in order.
			timeTab2.setText(serviceTimeResult.timeTable.getKeys().get(1));
			timeTab3.setText(serviceTimeResult.timeTable.getKeys().get(2));
			timeTab4.setText(serviceTimeResult.timeTable.getKeys().get(3));
			timeGrid.setOnItemClickListener(this);
			// 设置时间选择Tab的监听器
			timeTab1.setOnClickListener(this);
			timeTab2.setOnClickListener(this);
			timeTab3.setOnClickListener(this);
			timeTab4.setOnClickListener(this);

			setContentView(contentView);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setAnimationStyle(R.style.AnimBottom);
			setBackgroundDrawable(new ColorDrawable(0xb0000000));
			// The popup is focusable and has a semi-transparent dark background; touches on its
			// content go to PopupTouchListener together with this activity.
			contentView.setOnTouchListener(new PopupTouchListener(this, PhotographyDetailActivity.this));
		}

		/**
		 * 重设Tab的文字颜色
		 */
		public void resetTabColors() {
			timeTab1.setTextColor(PhotographyDetailActivity.this.getResources().getColor(R.color.hui));
			timeTab2.setTextColor(PhotographyDetailActivity.this.getResources().getColor(R.color.hui));
			timeTab3.setTextColor(PhotographyDetailActivity.this.getResources().getColor(R.color.hui));
			timeTab4.setTextColor(PhotographyDetailActivity.this.getResources().getColor(R.color.hui));
		}

		@Override
		public void onClick(View v) {
			// Each tab sets selectedTimeTab, refills serviceTimes from that tab's value list and
			// sets a fresh adapter on it.
			switch (v.getId()) {
			case R.id.time1: {
				selectedTimeTab = 0;
				serviceTimes.clear();
				serviceTimes.addAll(serviceTimeResult.timeTable.getValues().get(0));
				ServiceTimeAdapter st = new ServiceTimeAdapter(PhotographyDetailActivity.this, serviceTimes);
				timeGrid.setAdapter(st);
				break;
			}
			case R.id.time2: {
				selectedTimeTab = 1;
				serviceTimes.clear();
				serviceTimes.addAll(serviceTimeResult.timeTable.getValues().get(1));
				ServiceTimeAdapter st = new ServiceTimeAdapter(PhotographyDetailActivity.this, serviceTimes);
				timeGrid.setAdapter(st);
				break;
			}
			case R.id.time3: {
				selectedTimeTab = 2;
				serviceTimes.clear();
				serviceTimes.addAll(serviceTimeResult.timeTable.getValues().get(2));
				ServiceTimeAdapter st = new ServiceTimeAdapter(PhotographyDetailActivity.this, serviceTimes);
				timeGrid.setAdapter(st);
				break;
			}
			case R.id.time4: {
				selectedTimeTab = 3;
				serviceTimes.clear();
				serviceTimes.addAll(serviceTimeResult.timeTable.getValues().get(3));
				ServiceTimeAdapter st = new ServiceTimeAdapter(PhotographyDetailActivity.this, serviceTimes);
				timeGrid.setAdapter(st);
				break;
			}
			default:
				// Clicks from any other view return here, so the tab colors change only for the
				// four tabs.
				return;
			}

			// All tabs are first reset to the grey color, and then only the clicked tab gets the
			// highlight color.
			resetTabColors();
			switch (v.getId()) {
			case R.id.time1:
				timeTab1.setTextColor(PhotographyDetailActivity.this.getResources().getColor(R.color.person_stylecolor));
				break;
			case R.id.time2:
				timeTab2.setTextColor(PhotographyDetailActivity.this.getResources().getColor(R.color.person_stylecolor));
				break;
			case R.id.time3:
				timeTab3.setTextColor(PhotographyDetailActivity.this.getResources().getColor(R.color.person_stylecolor));
				break;
			case R.id.time4:
				timeTab4.setTextColor(PhotographyDetailActivity.this.getResources().getColor(R.color.person_stylecolor));
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The slot is looked up in the table for the current tab; it is the same entry that
			// serviceTimes holds at this position. Only status 0 is accepted: its time text goes
			// into subscribeTimeView, which submit sends as serviceTimeStr. Any other status shows
			// "不可预约!".
			ServiceTime serviceTime = serviceTimeResult.timeTable.getValues().get(selectedTimeTab).get(position);
			if (serviceTime.getStatus() == 0) {
				subscribeTimeView.setText(serviceTimes.get(position).getServiceTime());
				dismiss();
			} else {
				AppUtil.showToast(context, "不可预约!");
			}

		}

	}

	/**
	 * Created on the main thread in initSlideshow, so the default constructor ties it to that
	 * Looper and the flipper is changed on the UI thread.
	 */
	class SlideHandler extends Handler {

		public SlideHandler() {
		}

		public SlideHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Drops any other queued slide messages, so slides that piled up are not run one
				// after another.
				slideHandler.removeMessages(0);
				viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
				viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
				viewFlipper.showNext();
				showNextImage();
			}
		}
	}

	/**
	 * Runs on the Timer thread and never touches views itself; it only posts message 0 to
	 * slideHandler.
	 */
	class SlideTask extends TimerTask {
		@Override
		public void run() {
			// A slide is requested only with two or more images, so a single image or an empty
			// list stays still.
			if (imageUrls.size() > 1)
				slideHandler.sendEmptyMessage(0);

		}
	}
}
