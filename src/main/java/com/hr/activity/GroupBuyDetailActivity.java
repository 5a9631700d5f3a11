/*
 * Shows the detail page of one group-buy deal. It reads the shop and deal ids from the launching
 * intent, asks the server for the detail, and fills the price, pictures, combo list, purchase
 * notes and shop contact rows from detailResponse and shopEntity. Network results and offline
 * cases come back as Handler messages on the main thread: loadHandler always ends in bindData, and
 * resultHandler applies a favorite toggle and closes the progress dialog that the star click
 * opens. Buttons lead to login, voucher purchase, comments, shop detail, map, phone call, share
 * and a picture viewer, and most of them first check that the detail data, shop or deal object is
 * present. A ViewFlipper carousel set up by initViewFlipper moves on flings and on a Timer whose
 * task posts to AutoScrollHandler, with currentPage mirrored in the page indicator.
 */
package com.hr.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.hr.adapter.ComboAdapter;
import com.hr.base.BaseActivity;
import com.hr.entity.Combo;
import com.hr.entity.GroupBuy;
import com.hr.entity.ShopEntity;
import com.hr.http.ApiConfig;
import com.hr.http.HttpUtil;
import com.hr.response.GroupBuyDetailResponse;
import com.hr.util.AppLog;
import com.hr.util.AppManager;
import com.hr.util.AppUtil;
import com.hr.util.LoginUtil;
import com.hr.util.NetworkUtil;
import com.hr.util.SdCardUtil;
import com.hr.widgets.PageControlView;
import com.loopj.android.http.RequestParams;
import com.zby.suzhou.dangshan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

/**
 * 团购页面
 */
public class GroupBuyDetailActivity extends BaseActivity implements OnClickListener
{
	static final String TAG = GroupBuyDetailActivity.class.getSimpleName();
	ArrayList<GroupBuy> groupBuys = new ArrayList<GroupBuy>();
	/**
	 * Built as a field, so it is bound to the main thread that creates the activity. When
	 * requestDetail finds no network it sends what 0 here, and bindData then runs with
	 * detailResponse still null, which only hides the loading row and focuses the subtitle.
	 */
	Handler loadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{// 网络链接不存在
				AppUtil.showToast(context, "网络不可用，请检查网络");
			}
			bindData();
		}
	};
	/** 收藏或取消收藏回调 */
	Handler resultHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// requestFavorite sends this offline message before the star click opens the dialog,
			// but sendMessage only queues it, so handleMessage runs after ProgressDialog.show has
			// assigned dialog and the dismiss finds it.
			if (msg.what == 0)
			{// 网络链接不存在，没有发出请求
				AppUtil.showToast(context, "网络不可用，请检查网络");
				dialog.dismiss();
				return;
			}
			// msg.obj is read as the response text and parsed as JSON with an integer "code"; a
			// missing key or malformed text goes to the JSONException branch, which also closes
			// the dialog.
			String msgStr = (String)msg.obj;
			try
			{
				org.json.JSONObject json = new org.json.JSONObject(msgStr);
				int code = json.getInt("code");
				// Code 0 only shows the server's message. Code 1 carries an "object" that may hold
				// the new "isfav". Both close the progress dialog.
				if (code == 0)
				{
					AppUtil.showToast(context, json.getString("message"));
					dialog.dismiss();
				}
				else if (code == 1)
				{
					org.json.JSONObject obj = json.getJSONObject("object");
					if (obj.has("isfav"))
					{
						// isfav 1 means favorited and shows the filled star with the success
						// toast; any other value shows the outline star. Writing the value back
						// into detailResponse makes the next star click send the opposite request.
						int isFav = obj.getInt("isfav");
						favoriteButton.setImageResource(isFav == 1 ? R.drawable.xing : R.drawable.top_xing);
						AppUtil.showToast(context, isFav == 1 ? "收藏成功" : "取消收藏成功");
						detailResponse.data.setIsFav(isFav);
					}
					dialog.dismiss();
				}
			}catch (JSONException e)
			{
				e.printStackTrace();
				dialog.dismiss();
			}
		}
	};
	private TextView shopNameView;
	private TextView infoView;
	private TextView payedCountView;
	private TextView endTimeView;
	private TextView commentCountView;
	private TextView subtitleView;
	private LinearLayout commentLayout;
	private LinearLayout telLayout;
	private TextView shopNameDetailView;
	TextView phoneView;
	TextView addressView;
	private TextView commentNumView;
	private ImageView favoriteButton;
	private ImageView shareButton;
	private ImageView headerImageView;
	private LinearLayout buyDateLayout;
	private LinearLayout noBuyDateLayout;
	private LinearLayout buyLayout;
	private LinearLayout comboDetailLayout;
	private LinearLayout comboLayout;
	private LinearLayout notifyLayout;
	private LinearLayout goShopsLayout;
	private LinearLayout endTimeLayout;
	private TextView noBuyDateView;
	private TextView buyDateView;
	private TextView rulesView;
	private TextView extraInfoView;
	private TextView comboTitleView;
	private TextView notifyInfoView;
	private TextView comboRemarkView;
	/**
	 * Filled from mealInfo in bindData by appending, and handed whole to the combo detail screen
	 * in onClick.
	 */
	private ArrayList<Combo> combos = new ArrayList<Combo>();
	private LinearLayout buyTitleLayout;
	private TextView buyTimeView;
	private LinearLayout buyTimeLayout;
	private LinearLayout shipLayout;
	private LinearLayout useScopeLayout;
	private TextView useScopeView;
	/**
	 * Read by the share button, which does nothing while this is null.
	 */
	protected GroupBuy groupBuy;
	protected GroupBuyDetailResponse detailResponse;
	/**
	 * Read by bindData and by the shop, map and call clicks, each of which skips its work while
	 * this is null.
	 */
	protected ShopEntity shopEntity;
	/**
	 * Progress dialog of a favorite request: opened by the star click, closed by resultHandler or
	 * by onDestroy.
	 */
	protected Dialog dialog;
	private String groupBuyId;
	private ImageView detailImageView;
	private TextView priceView;
	private TextView oldPriceView;
	/**
	 * Stays null when onCreate finds no SD card, and bindData then skips loading the header
	 * picture.
	 */
	private FinalBitmap bitmapUtils;
	private SdCardUtil sdCardUtil;
	private Button buyButton;
	private PageControlView pageControl;
	/**
	 * The task runs on the Timer's own background thread, so it only posts to autoScrollHandler
	 * instead of touching views. A TimerTask can be scheduled just once, so initViewFlipper, which
	 * schedules it, may run at most once per activity.
	 */
	Timer scrollTimer = new Timer();
	TimerTask autoScrollTask = new AutoScrollTask();
	private TextView titleView;
	private View homeButton;
	private LinearLayout loadingLayout;
	Context context;
	String shopId;
	/**
	 * Set by initScreenSize before initViews; the header and carousel images take the full width
	 * and a third of this height.
	 */
	private int screenWidth, screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupbuy_detail);
		AppManager.getInstance().addActivity(this);
		context=this;
		initScreenSize();
		shopId = getIntent().getStringExtra("shopid");
		groupBuyId = getIntent().getStringExtra("buyId");
		sdCardUtil = new SdCardUtil();
		// Without an SD card no FinalBitmap is made, so pictures are not loaded, but the page
		// still opens.
		if (sdCardUtil.hasSdCard())
		{
			bitmapUtils = sdCardUtil.createFinalBitmap(context);
		}
		else
		{
			Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
		}
		// bindData, reached through loadHandler, writes into the views found here, so they are
		// bound before any request starts.
		initViews();// 初始化页面
		requestDetail();// 加载数据
	}

	/**
	 * The message starts as what 1 and becomes 0 only when offline; online it is handed, with this
	 * activity, to GroupBuyDetailResponseHandler.
	 */
	final void requestDetail()
	{
		final Message msg = new Message();
		msg.what = 1;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
		{
			msg.what = 0;// 表示网络链接不存在
			loadHandler.sendMessage(msg);
			return;
		}
		else
		{
			RequestParams requestParams = new RequestParams();
			// If the "shopid" extra is absent, the concatenation sends the text "null".
			requestParams.put("shopid", "" + shopId);
			requestParams.put("buyId", groupBuyId);
			// "0" is passed as the default when no user id is stored.
			requestParams.put("userid", LoginUtil.getString("userid", "0"));
			AppLog.d(TAG, "请求参数:" + requestParams);
			HttpUtil.request(ApiConfig.GROUPBUY_DETAIL_URL, requestParams, new GroupBuyDetailResponseHandler(this, msg));
		}
	}

	/**
	 * add picks the add or cancel endpoint; both send the same three parameters. The star click
	 * opens the progress dialog only after this returns.
	 */
	final void requestFavorite(boolean add)
	{
		final Message msg = new Message();
		msg.what = 1;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
		{
			msg.what = 0;// 表示网络链接不存在
			resultHandler.sendMessage(msg);
			return;
		}
		else
		{
			RequestParams requestParams = new RequestParams();
			requestParams.put("userid", LoginUtil.getString("userid", "0"));
			requestParams.put("clientid", LoginUtil.getString("clientid", ""));
			requestParams.put("groupbuyid", groupBuyId);
			AppLog.d(TAG, "请求参数:" + requestParams);
			String apiUrl = add ? ApiConfig.ADD_FAVORITE_URL : ApiConfig.CANCEL_FAVORITE_URL;
			HttpUtil.request(apiUrl, requestParams, new FavoriteResponseHandler(this, msg));
		}
	}

	/**
	 * Finds the views and wires most click listeners; no detail data exists yet, so the listeners
	 * check for it at click time.
	 */
	@Override
	public void initViews()
	{
		initTitleBar();
		headerImageView = (ImageView)findViewById(R.id.imgheader);
		loadingLayout=(LinearLayout)findViewById(R.id.theme_loading_layout);
		shipLayout = (LinearLayout)findViewById(R.id.lin_suishi);
		detailImageView = (ImageView)findViewById(R.id.imageView1);
		priceView = (TextView)findViewById(R.id.price);
		oldPriceView = (TextView)findViewById(R.id.oldprice);
		subtitleView = (TextView)findViewById(R.id.subtitle);
		// 立即购买
		buyButton = (Button)findViewById(R.id.buy);
		buyButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!LoginUtil.isLogin())
				{// 若未登录，则进行登录
					startActivity(new Intent(getApplicationContext(), LoginActivity.class));
				}
				else
				{
					// Before the detail arrives a logged-in tap does nothing. The same deal id
					// goes out as both voucherId and buyId.
					if (detailResponse != null && detailResponse.data != null)
					{
						Intent intent = new Intent(getApplicationContext(), UseVoucherActivity.class);
						intent.putExtra("voucherId", detailResponse.data.getId())
								.putExtra("titleStr", detailResponse.data.getTitle())
								.putExtra("priceString", detailResponse.data.getPrice() + "")
								.putExtra("buyId", detailResponse.data.getId())
								.putExtra("isdispatch", detailResponse.data.getIsdispatch())
								.putExtra("deposit", detailResponse.data.getDeposit()).putExtra("shopid", shopId)
								.putExtra("distance", detailResponse.data.getDistance()).putExtra("type", 2);// 标记为团购上传
						startActivity(intent);
					}
				}
			}
		});
		// 获取店铺信息
		goShopsLayout = (LinearLayout)findViewById(R.id.go_shops);
		goShopsLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (shopEntity != null)
				{
					Intent intent = new Intent(context, ShopDetailActivity.class);
					intent.putExtra("id", shopEntity.getId());
					startActivity(intent);
				}
			}
		});
		shopNameView = (TextView)findViewById(R.id.shopname);
		infoView = (TextView)findViewById(R.id.info);
		payedCountView = (TextView)findViewById(R.id.payed);
		endTimeView = (TextView)findViewById(R.id.endtime);
		endTimeLayout = (LinearLayout)findViewById(R.id.linendtime);
		commentCountView = (TextView)findViewById(R.id.pinjianumber);
		commentLayout = (LinearLayout)findViewById(R.id.comment);
		commentNumView = (TextView)findViewById(R.id.pingjiazhishu);
		// 进入该评价
		commentLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (detailResponse != null && detailResponse.data != null)
				{
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), CommentShowActivity.class);
					intent.putExtra("id", detailResponse.data.getId());
					startActivity(intent);
				}
			}
		});
		shopNameDetailView = (TextView)findViewById(R.id.shopnamedetail);
		phoneView = (TextView)findViewById(R.id.phone);
		addressView = (TextView)findViewById(R.id.adr);
		addressView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends flag 2 with the shop's name, address, coordinates and average price to the
				// map screen.
				if (shopEntity != null)
				{
					Intent intent = new Intent(context, BaiduMapActivity.class);
					intent.putExtra("flag", 2).putExtra("shopname", shopEntity.getShopname())
							.putExtra("address", shopEntity.getAddress())
							.putExtra("latitude", shopEntity.getLatitude())
							.putExtra("longitude", shopEntity.getLongitude())
							.putExtra("avgprice", shopEntity.getAvgprice());
					startActivity(intent);
				}
			}
		});
		// 拨打店铺电话
		telLayout = (LinearLayout)findViewById(R.id.lintel);
		telLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (shopEntity != null)
				{
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// Android allows only with the CALL_PHONE permission.
					Intent intent2 = new Intent(Intent.ACTION_CALL);
					String tel = shopEntity.getTelephone();
					Uri data = Uri.parse("tel:" + tel);
					intent2.setData(data);
					startActivity(intent2);
				}
			}
		});
		ratingBar = (RatingBar)findViewById(R.id.ratingbar);
		ratingBar.setEnabled(false);// 不可点击
		notifyLayout = (LinearLayout)findViewById(R.id.notifacation_lin);
		notifyInfoView = (TextView)findViewById(R.id.notifacation_info);
		comboLayout = (LinearLayout)findViewById(R.id.combo_lin);
		comboTitleView = (TextView)findViewById(R.id.combo_title);
		comboList = (ListView)findViewById(R.id.tab);
		comboRemarkView = (TextView)findViewById(R.id.combo_remark);
		comboDetailLayout = (LinearLayout)findViewById(R.id.combo_detail);
		// The combo detail row is handled by this activity's own onClick, keyed on
		// R.id.combo_detail.
		comboDetailLayout.setOnClickListener(this);
		// 动态控制购买须知的显是
		buyTitleLayout = (LinearLayout)findViewById(R.id.buy_lin_title);
		// 购买须知
		buyLayout = (LinearLayout)findViewById(R.id.buy_lin);
		// 不可使用时间
		noBuyDateLayout = (LinearLayout)findViewById(R.id.nobuy_date_lin);
		noBuyDateView = (TextView)findViewById(R.id.nobuy_date);
		// 服务日期
		buyDateLayout = (LinearLayout)findViewById(R.id.buy_date_lin);
		buyDateView = (TextView)findViewById(R.id.buy_date);
		// 服务时间
		buyTimeLayout = (LinearLayout)findViewById(R.id.buy_time_lin);
		buyTimeView = (TextView)findViewById(R.id.buy_time);
		// 使用规则
		rulesView = (TextView)findViewById(R.id.rules);
		// 使用范围
		useScopeLayout = (LinearLayout)findViewById(R.id.use_scope_lin);
		useScopeView = (TextView)findViewById(R.id.use_scope);
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindData()
	{
		// Optional sections follow one pattern: fill the view when the field is non-null and
		// non-empty, otherwise hide its row. Rows are only hidden here, never shown again, except
		// the notice and use-scope rows, which are set both ways.
		if ((detailResponse != null) && (detailResponse.data != null))
		{
			// The null check comes first so a missing status leaves the button background alone
			// instead of failing when the Integer is unboxed.
			if (detailResponse.data.getStatus() != null && detailResponse.data.getStatus() == 0)
			{
				buyButton.setBackgroundResource(R.drawable.ysw);
			}
			// 了解详情
			subtitleView.setText(detailResponse.data.getSubtitle());
			ArrayList<HashMap<String, String>> showpic = detailResponse.data.getShowpic();
			// Anything thrown here ends the block early and the price fields stay unset, for example
			// with a null showpic list. Without an SD card bitmapUtils is null and no picture loads.
			try
			{
				// imageUrls and imageNotes each get one entry per picture, so index i in both
				// lists belongs to the same picture.
				for (int i = 0; i < showpic.size(); i++)
				{
					imageUrls.add(showpic.get(i).get("image"));
					imageNotes.add(showpic.get(i).get("note"));
				}
				if (imageUrls.size() > 0)
				{
					// The header is sized to the full width and a third of the height; a 1080 by
					// 1920 screen gives 1080 by 640.
					RelativeLayout.LayoutParams headerLp = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 3);
					headerImageView.setLayoutParams(headerLp);
					if (bitmapUtils != null)
					{
						bitmapUtils.display(headerImageView, imageUrls.get(0));
					}
				}
				// The lists are read when tapped, so every picture and note present then goes to
				// the viewer inside a MomentsEntity under the "mBundle" bundle.
				headerImageView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(context, ImageTextShowActivity.class);
						Bundle bundle = new Bundle();
						com.hr.entity.MomentsEntity entity = new com.hr.entity.MomentsEntity();
						entity.setImgs(imageUrls);
						entity.setImgNotes(imageNotes);
						bundle.putSerializable("MomentsEntity", entity);
						intent.putExtra("mBundle", bundle);
						startActivity(intent);
					}
				});
				priceView.setText(detailResponse.data.getPrice() + "");
				oldPriceView.setText(detailResponse.data.getOriginalprice() + "元");
				// The strike-through flag draws the original price crossed out next to the current
				// price.
				oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
			shopNameView.setText(detailResponse.data.getTitle());
			infoView.setText(detailResponse.data.getSubtitle());
			payedCountView.setText(detailResponse.data.getPurchasedcount() + "");
			// A missing or empty end time hides the whole row.
			if (detailResponse.data.getEndtime() != null && detailResponse.data.getEndtime().length() > 0)
			{
				endTimeView.setText(detailResponse.data.getEndtime());
			}
			else
			{
				endTimeLayout.setVisibility(View.GONE);
			}
			commentCountView.setText(detailResponse.data.getComNum() + "评价");
			if (detailResponse.data.getStarlevel() != null)
			{
				// The fraction is kept, so a level of 4.5 fills 4.5 stars and the text reads "4.5星".
				ratingBar.setRating((detailResponse.data.getStarlevel().floatValue()));
				commentNumView.setText(detailResponse.data.getStarlevel() + "星");
				AppLog.d(TAG, "有几颗星星啊骚男---" + detailResponse.data.getStarlevel());
			}
			else
			{
				// With no star level the bar is cleared and the text is a bare "0" without the
				// star suffix.
				ratingBar.setRating(0);
				commentNumView.setText("0");
			}
			if (shopEntity != null)
			{
				shopNameDetailView.setText(shopEntity.getShopname());
				phoneView.setText(shopEntity.getTelephone());
				addressView.setText(shopEntity.getAddress());
			}
			// 1 shows the filled star; any other value shows the outline star, matching
			// resultHandler.
			if (detailResponse.data.getIsFav() == 1)
			{// 已收藏
				favoriteButton.setImageResource(R.drawable.xing);
			}
			else
			{
				favoriteButton.setImageResource(R.drawable.top_xing);
			}
			// The shop's group-buy notice is shown only when shopEntity exists and the text is
			// non-empty.
			if (shopEntity != null && StringUtils.isNotEmpty(shopEntity.getGroupbuymsg()))
			{
				notifyLayout.setVisibility(View.VISIBLE);
				notifyInfoView.setText(shopEntity.getGroupbuymsg());
			}
			else
			{
				notifyLayout.setVisibility(View.GONE);
			}
			// 套餐信息
			if ((detailResponse.data.getMealInfo() != null) && (detailResponse.data.getMealInfo().size() > 0))
			{
				// The combo section shows only when mealInfo has entries; inside it the title and
				// the note each hide on their own when null or empty.
				if (detailResponse.data.getPackagetitle() != null && !detailResponse.data.getPackagetitle().equals(""))
				{
					comboTitleView.setText(detailResponse.data.getPackagetitle());
				}
				else
				{
					comboTitleView.setVisibility(View.GONE);
				}
				ArrayList<HashMap<String, String>> mealInfo = detailResponse.data.getMealInfo();
				for (int i = 0; i < mealInfo.size(); i++)
				{
					// Each map of mealInfo becomes one Combo appended to combos before the adapter
					// is created over that list.
					Combo combo = new Combo(mealInfo.get(i));
					combos.add(combo);
				}
				comboList.setAdapter(new ComboAdapter(this, combos));
				AppUtil.setListViewHeight(comboList);
				if (detailResponse.data.getNote() != null && !detailResponse.data.getNote().equals(""))
				{
					comboRemarkView.setText(detailResponse.data.getNote());
				}
				else
				{
					comboRemarkView.setVisibility(View.GONE);
				}
			}
			else
			{
				comboLayout.setVisibility(View.GONE);
			}
			// Counts the rules, date range and service time that are shown; if none is, the
			// purchase-notes title is hidden too. The not-usable time is not counted, so on its
			// own it sits under a hidden title.
			int shownNotes = 0;
			// 使用规则
			ArrayList<HashMap<String, String>> userules = detailResponse.data.getUserules();
			if ((userules != null) && (userules.size() > 0))
			{
				String rulesText = "";
				for (int i = 0; i < userules.size(); i++)
				{
					// Each rule becomes a bullet line followed by a blank line; rules "A" and "B"
					// give " · A\n\n · B\n\n".
					rulesText += " · " + userules.get(i).get("gz") + "\n\n";
				}
				rulesView.setText(rulesText);
				shownNotes++;
			}
			else
			{
				buyLayout.setVisibility(View.GONE);
			}
			// 服务日期
			if (detailResponse.data.getStarttime() != null && detailResponse.data.getStarttime().length() > 0)
			{
				// Start and end are joined with spaced dashes, and the row appears only when the
				// start time is non-empty.
				buyDateView.setText(detailResponse.data.getStarttime() + "  -  " + detailResponse.data.getEndtime());
				shownNotes++;
			}
			else
			{
				buyDateLayout.setVisibility(View.GONE);
			}
			// 服务时间
			if (detailResponse.data.getUsetime() != null && detailResponse.data.getUsetime().length() > 0)
			{
				buyTimeView.setText(detailResponse.data.getUsetime());
				shownNotes++;
			}
			else
			{
				buyTimeLayout.setVisibility(View.GONE);
			}
			// 不可使用时间
			if (detailResponse.data.getNotusetime() != null && detailResponse.data.getNotusetime().length() > 0)
			{
				noBuyDateView.setText(detailResponse.data.getNotusetime());
			}
			else
			{
				noBuyDateLayout.setVisibility(View.GONE);
			}
			if (shownNotes == 0)
			{
				buyTitleLayout.setVisibility(View.GONE);
			}
			// Isdispatch 1 hides shipLayout; any other value leaves it as laid out.
			if(detailResponse.data.getIsdispatch()==1)
			{
				shipLayout.setVisibility(View.GONE);
			}
			// Only a non-null empty scope hides the row; a null scope takes the else branch, so
			// the row is shown.
			if(detailResponse.data.getUsescope()!=null&&detailResponse.data.getUsescope().equals(""))
			{
				useScopeLayout.setVisibility(View.GONE);
			}
			else
			{
				useScopeLayout.setVisibility(View.VISIBLE);
				useScopeView.setText(detailResponse.data.getUsescope());
			}
		}
		// Runs whether or not a detail arrived, so the loading row goes away after every load
		// attempt.
		loadingLayout.setVisibility(View.GONE);
		subtitleView.setFocusable(true);  
		subtitleView.setFocusableInTouchMode(true);  
		subtitleView.requestFocus(); 
	}

	/**
	 * Wires the title bar: the home button finishes this activity, then the favorite star and the
	 * share button.
	 */
	private void initTitleBar()
	{
		titleView = (TextView)findViewById(R.id.title_name);
		homeButton = (ImageView)findViewById(R.id.gohome_btn);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		titleView.setText("团购详情");
		favoriteButton = (ImageView)findViewById(R.id.favirate);
		shareButton = (ImageView)findViewById(R.id.share);
		// 收藏团购
		favoriteButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!LoginUtil.isLogin())
				{// 若未登录，则进行登录
					startActivity(new Intent(getApplicationContext(), LoginActivity.class));
				}
				else
				{
					if (detailResponse != null && detailResponse.data != null)
					{
						// The request goes out first, then a blocking progress dialog opens.
						// resultHandler dismisses it when the answer, or the offline message,
						// arrives. onDestroy dismisses it if it is still showing.
						boolean add = detailResponse.data.getIsFav() != 1;
						requestFavorite(add);
						dialog = ProgressDialog.show(context, null, "提交中，请稍后...", true);
					}
				}
			}
		});
		shareButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (groupBuy == null)
				{
					return;
				}
				// The share link ends in groupBuyId; title, description and image come from
				// groupBuy.
				String shareUrl = "http://share.example/api_appshare.html?type=1&id=" + groupBuyId;// 分享到微信
				String mTitle = groupBuy.getTitle();
				String mDesc = groupBuy.getSubtitle();
				String imagePath = groupBuy.getImage();
				AppUtil.showShareDialog(context, shareUrl, imagePath, mTitle, mDesc);
			}
		});
	}

	/** 图片顺序滚动 */
	final void showNextImage()
	{
		// currentPage wraps from the last index to 0; with 3 images, 2 goes to 0 and 0 goes to 1.
		// With no images size minus one is -1, so it stays 0.
		if (currentPage >= imageUrls.size() - 1)
		{
			currentPage = 0;
			pageControl.setCurrentPage(currentPage);
		}
		else
		{
			pageControl.setCurrentPage(++currentPage);
		}
	}

	/** 图片逆序滚动 */
	final void showPrevImage()
	{
		// Wraps the other way: with 3 images, 0 goes to 2 and 2 goes to 1.
		if (currentPage <= 0)
		{// 若是第一张
			currentPage = imageUrls.size() - 1;
			pageControl.setCurrentPage(currentPage);
		}
		else
		{
			pageControl.setCurrentPage(--currentPage);
		}
	}

	/** 初始化viewFlipper */
	private void initViewFlipper()
	{
		viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);
		pageControl = (PageControlView)findViewById(R.id.list_line_pageControl);
		// The indicator switches between the two circle drawables to mark the current page.
		pageControl.setImgs(R.drawable.circle_02, R.drawable.circle_01);
		// 得到手势对象
		gestureDetector = new GestureDetector(new OnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e)
			{
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
			}

			// A fling counts only when the finger moves more than 120 pixels across: leftward,
			// start x greater than end x, shows the next image, rightward the previous. Vertical
			// movement is ignored.
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				if (e1.getX() - e2.getX() > 120)
				{
					// Drops any queued auto-scroll message before moving and queues a new one 3000
					// ms later; the timer keeps posting on its own schedule as well.
					autoScrollHandler.removeMessages(0);
					viewFlipper.setInAnimation(context, R.anim.push_left_in);
					viewFlipper.setOutAnimation(context, R.anim.push_left_out);
					viewFlipper.showNext();
					showNextImage();
					autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
					return true;
				}
				else if (e1.getX() - e2.getX() < -120)
				{
					autoScrollHandler.removeMessages(0);
					viewFlipper.setInAnimation(context, R.anim.push_right_in);
					viewFlipper.setOutAnimation(context, R.anim.push_right_out);
					viewFlipper.showPrevious();
					showPrevImage();
					autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
					return true;
				}
				return false;
			}
		});
		// Created on the calling thread's looper before the timer starts, because the task calls
		// autoScrollHandler and would fail on null if it ran first. The first run is after 3000
		// ms, then every 3000 ms.
		autoScrollHandler = new AutoScrollHandler();
		scrollTimer.schedule(autoScrollTask, 3000, 3000);// 开启计时器
		// 给flipper添加手势监听
		viewFlipper.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Flings the detector consumes stop here. Any other event is rewritten to
				// ACTION_CANCEL before the flipper sees it, and false is returned.
				if (gestureDetector.onTouchEvent(event))
				{
					return true;
				}
				event.setAction(MotionEvent.ACTION_CANCEL);
				viewFlipper.onTouchEvent(event);
				return false;
			}
		});
	}

	/** 初始化页码 */
	private void initPageControl()
	{
		// Adds one ImageView per URL, then sets the indicator count; a single image hides the
		// indicator since there is nothing to page.
		addFlipperViews();
		if (imageUrls.size() == 1)
		{
			pageControl.setVisibility(View.GONE);
		}
		pageControl.setCount(imageUrls.size());
		pageControl.setCurrentPage(0);// 显示第一张的页码
	}

	/** 给ViewFlipper添加imageView视图 */
	private void addFlipperViews()
	{
		for (int i = 0; i < imageUrls.size(); i++)
		{
			ImageView view = new ImageView(this);
			// 动态添加的视图放入ViewFlipper后默认包裹内容，所以这里指定宽高
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight / 3);
			view.setLayoutParams(params);
			view.setScaleType(ScaleType.FIT_XY);// 拉伸图片
			viewFlipper.addView(view);
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

				}
			});
		}
	}

	/** 获取手机高宽等信息 */
	private void initScreenSize()
	{
		// Reads the current display size in pixels into displayMetrics.
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	/** 滑动继续计数 */
	protected int currentPage = 0;
	private AutoScrollHandler autoScrollHandler;
	// 滑动手势
	GestureDetector gestureDetector;
	// 初始化定义要滚动的图片
	ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Parallel to imageUrls: same length and order, both filled in bindData.
	 */
	ArrayList<String> imageNotes = new ArrayList<String>();
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private ListView comboList;
	private RatingBar ratingBar;
	// 滚动图片的ViewFlipper
	ViewFlipper viewFlipper;

	/**
	 * Does the auto-scroll work on the thread of its looper; message 0 moves the carousel one step
	 * forward with the left-slide animations.
	 */
	class AutoScrollHandler extends Handler
	{
		public AutoScrollHandler()
		{
			super();
		}
		public AutoScrollHandler(Looper looper)
		{
			super(looper);
		}
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				// 停止自动滚动
				autoScrollHandler.removeMessages(0);
				// Other queued 0 messages were dropped first, so several quick posts produce one
				// step.
				viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
				viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
				// 滚动
				viewFlipper.showNext();
				showNextImage();
			}
		}
	}

	/** 定时滚动任务 */
	class AutoScrollTask extends TimerTask
	{
		@Override
		public void run()
		{
			// Runs on the Timer thread; it only posts, and only when there are at least two images
			// to cycle through.
			if (imageUrls.size() > 1)
			{
				autoScrollHandler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling the timer stops further task runs; the dialog is dismissed so it does not
		// outlive the activity window.
		scrollTimer.cancel();
		if ((dialog != null) && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View view)
	{
		// The combo detail row is the one case handled here.
		switch (view.getId())
		{
			case R.id.combo_detail:
				Intent intent = new Intent(context, ImageTextShowActivity.class);
				Bundle bundle = new Bundle();
				com.hr.entity.MomentsEntity entity = new com.hr.entity.MomentsEntity();
				entity.setImgs(imageUrls);
				entity.setImgNotes(imageNotes);
				bundle.putSerializable("MomentsEntity", entity);
				intent.putExtra("mBundle", bundle);
				// combos goes as a serializable extra, and the title and remark are read from
				// their views, so they carry whatever bindData wrote there.
				intent.putExtra("combo", combos);
				intent.putExtra("combotitle", comboTitleView.getText().toString());
				intent.putExtra("note", comboRemarkView.getText().toString());
				startActivity(intent);
				break;
		}
	}
}
