/*
 * Shows a paged list of group-buy offers that can be filtered by shop category, area and order,
 * with filter tabs that open a drop-down popup of two linked lists. onCreate reads the intent
 * extras and builds the views. It then either fetches shop types or restores them from the
 * "shoptype" preference and fetches the agent list. Each request method builds a Message with its
 * own what code, or code 0 when offline, and passes it to a callback or straight to the shared
 * GroupBuyHandler. The filter ids, pageNo and data lists are package-visible fields that
 * requestGroupBuys reads when it builds its parameters.
 */
package com.hr.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hr.DHotelApplication;
import com.hr.adapter.AreaAdapter;
import com.hr.adapter.GroupBuyAdapter;
import com.hr.adapter.OrderColAdapter;
import com.hr.adapter.SecondAreaAdapter;
import com.hr.adapter.SecondSortAdapter;
import com.hr.adapter.SortAdapter;
import com.hr.entity.Aread;
import com.hr.entity.Banner;
import com.hr.entity.GroupBuy;
import com.hr.entity.SecondAread;
import com.hr.entity.SecondSort;
import com.hr.entity.Sort;
import com.hr.http.HttpUtil;
import com.hr.http.Urls;
import com.hr.util.AppManager;
import com.hr.util.NetworkUtil;
import com.hr.util.PreferenceUtil;
import com.hr.util.SdCardUtil;
import com.hr.widgets.XListView;
import com.loopj.android.http.RequestParams;
import com.zby.suzhou.dangshan.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyActivity extends Activity {

	/**
	 * Message what codes for the request types; each differs from 0, which the request methods use
	 * for the offline case.
	 */
	static final int MSG_SHOP_TYPES = 2000;
	protected static final int MSG_BANNER = 3000;
	FinalBitmap bitmapLoader;
	GroupBuyAdapter groupBuyAdapter;
	XListView groupListView;
	/**
	 * Created in the field initializer, so it exists before onCreate runs and any request can post
	 * to it.
	 */
	Handler handler = new GroupBuyHandler(this);

	/**
	 * Order column sent as ordercol; it starts at "4", and only "1" adds latitude and longitude to
	 * the group-buy request.
	 */
	String orderCol = "4";

	/**
	 * Page number sent with each group-buy request, starting at 1.
	 */
	int pageNo = 1;
	PopupWindow filterPopup;

	private String shopId;
	private String parentSortId;
	/**
	 * Index into secondShopTypes taken from the sort2position extra; -1 means no second-level
	 * category, so the top-level category id is used.
	 */
	protected int sort2Position = -1;
	ImageView closeButton;

	private LinearLayout loadingLayout;

	private String titleName;
	private TextView titleText;
	private ImageView shareButton;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
	 */
	long oneDayMillis = 24 * 60 * 60 * 1000;

	ImageView bannerView;
	View bannerLayout;
	protected static final String TAG = "GroupBuyActivity";

	private ListView filterList1;

	private ListView filterList2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupbuy);
		AppManager.getInstance().addActivity(this);
		context = this;
		initScreenSize();
		// If an extra is absent, the string extras stay null, sort2position falls back to -1 and
		// ishaveGoHome to true.
		shopId = getIntent().getStringExtra("shopid");
		parentSortId = getIntent().getStringExtra("sort2parentid");
		sort2Position = getIntent().getIntExtra("sort2position", -1);
		// Area selection starts from the index that MainActivity holds statically.
		areaIndex = MainActivity.selectedAreaIndex;
		titleName = getIntent().getStringExtra("titlename");
		showHomeButton = getIntent().getBooleanExtra("ishaveGoHome", true);
		sdCardUtil = new SdCardUtil();

		// Without an SD card, bitmapLoader stays null and only a toast is shown.
		if (sdCardUtil.hasSdCard()) {
			bitmapLoader = sdCardUtil.createFinalBitmap(context);
		} else {
			Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
		}

		// Views must exist before loadCachedShopTypes runs, because it writes the category label
		// into sortText.
		initViews();
		String shopTypeJson = PreferenceUtil.getString("shoptype", "");
		// An empty cached string means no shop types are stored yet, so they are fetched;
		// otherwise the cache is parsed and the agent list is requested.
		if (shopTypeJson.equals("")) {
			requestShopTypes();
		} else {
			loadCachedShopTypes();
			requestAgentList();
		}
	}

	protected void loadCachedShopTypes() {
		// Parsing runs only while shopTypes is empty, so a second call does not add the top-level
		// types twice.
		if (shopTypes.size() <= 0) {
			try {
				JSONObject shopTypeJsonObject = new JSONObject(PreferenceUtil.getString("shoptype",
						""));
				if (shopTypeJsonObject.has("shoptype")) {
					JSONArray sortJsonArray = shopTypeJsonObject
							.getJSONArray("shoptype");
					for (int i = 0; i < sortJsonArray.length(); i++) {
						Sort sort = new Sort(sortJsonArray.getJSONObject(i));
						shopTypes.add(sort);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged; any types added before the failure stay in the
				// list.
				e.printStackTrace();
			}
		}

		// Example: if parentSortId matches the third type, sortIndex is 2; with sort2Position 1,
		// shopTypeId becomes the catid of that type's second child. get throws if sort2Position is
		// not below the size of secondShopTypes.
		if (shopTypes.size() > 0) {
			sortIndex = findSortIndex();
			if (sort2Position == -1) {
				secondShopTypes.addAll(shopTypes.get(sortIndex).getTwocats());
				shopTypeId = shopTypes.get(sortIndex).getCatid();
			} else {
				secondShopTypes.addAll(shopTypes.get(sortIndex).getTwocats());
				if (secondShopTypes.size() > 0) {
					shopTypeId = secondShopTypes.get(sort2Position).getCatid();
				}
			}
			sortText.setText(shopTypes.get(sortIndex).getCatname());
		}
	}

	static final int MSG_AGENT_LIST = 4000;

	final void requestAgentList() {
		Message msg = new Message();
		msg.what = MSG_AGENT_LIST;
		// Without a network no request is sent; msg.what 0 goes straight to the handler.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			msg.what = 0;
			handler.sendMessage(msg);
		} else {
			RequestParams param = new RequestParams();
			// The agent list is requested with agentid "0" and the saved province, city and area
			// ids, each defaulting to an empty string.
			param.put("agentid", "0");
			param.put("provinceid", PreferenceUtil.getString(
					"provinceid", ""));
			param.put("cityid", PreferenceUtil.getString("cityid",
					""));
			param.put("areaid", PreferenceUtil.getString("areaid",
					""));

			HttpUtil.post(
					Urls.AGENT_LIST, param,
					new GroupBuyAgentListCallback(this, msg));
		}
	}

	private void requestShopTypes() {
		Message msg = new Message();
		msg.what = MSG_SHOP_TYPES;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			msg.what = 0;
			handler.sendMessage(msg);
		} else {
			RequestParams param = new RequestParams();
			// Shop types are scoped by the saved agentid, which is empty if none is stored.
			param.put("agentid", PreferenceUtil.getString("agentid",
					""));
			HttpUtil.post(
					Urls.SHOP_TYPE_LIST, param,
					new GroupBuyShopTypeCallback(this, msg));
		}
	}

	final void requestGroupBuys() {
		Message msg = new Message();
		msg.what = GroupBuyHandler.MSG_PAGE;
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			msg.what = 0;
			handler.sendMessage(msg);
		} else {
			RequestParams param = new RequestParams();
			param.put("shopid", "-1");
			// Sent as strings; pageSize is fixed at 10.
			param.put("pageNo", "" + pageNo);
			param.put("pageSize", "10");
			param.put("shoptypeid", shopTypeId);
			param.put("ordercol", orderCol);
			// Coordinates come from preferences, with "36" and "112" as defaults when none are
			// saved.
			if (orderCol.equals("1")) {
				param.put("latitude", PreferenceUtil.getString("lat", "36"));
				param.put("longitude", PreferenceUtil.getString("lon", "112"));
			}
			param.put("secondcatid", secondCatId);
			param.put("sqid", sqId);

			// The local agent is only used inside the app's own city and without a chosen area
			int cityID = DHotelApplication.getAppInfo().metaData.getInt("CITYID",
					11099);
			// Example: with CITYID 11099 and a saved cityid of "11099", the saved agentid is sent
			// (default "102"); a saved cityid of "12000" sends "0".
			if ((cityID + "").equals(PreferenceUtil.getString("cityid",
					"11099"))) {
				param.put("agentid", PreferenceUtil.getString("agentid",
						"102"));
			} else {
				param.put("agentid", 0 + "");
			}
			// Any area other than "0" or "-1" forces agentid back to "0". This check sees
			// selectedAreaId as it was before the preference lookup below.
			if (!selectedAreaId.equals("0") && !selectedAreaId.equals("-1")) {
				param.put("agentid", 0 + "");
			}
			param.put("provinceid", PreferenceUtil.getString(
					"provinceid", ""));
			param.put("cityid",
					PreferenceUtil.getString("cityid", ""));
			// The lookup runs after the agentid checks, and its result stays in selectedAreaId for
			// later requests too.
			if (useDefaultArea) {
				selectedAreaId = PreferenceUtil.getString("areaid",
						"-1");
			}
			param.put("areaid", selectedAreaId);
			HttpUtil.post(
					Urls.GROUP_BUY_LIST, param,
					new GroupBuyListCallback(this, msg));
		}
	}

	private View homeButton;

	private boolean showHomeButton;

	TextView distanceText;

	private ImageView distanceArrow2;

	private ImageView distanceArrow1;

	TextView areaText;

	private ImageView areaArrow1;

	private ImageView areaArrow2;

	private ImageView sortArrow1;

	private ImageView sortArrow2;

	TextView sortText;

	SortAdapter sortAdapter;

	SecondSortAdapter subSortAdapter;

	/**
	 * Both "-1" and "0" count as no area chosen in requestGroupBuys.
	 */
	String selectedAreaId ="-1";

	private ListView secondListView;

	AreaAdapter areaAdapter;

	SecondAreaAdapter subAreaAdapter;

	/**
	 * Filter ids sent with every group-buy request; "-1" is the starting value for each.
	 */
	String shopTypeId = "-1";
	String secondCatId = "-1";
	String sqId = "-1";
	Context context;
	private SdCardUtil sdCardUtil;
	ListView orderListView;

	void initViews() {

		initTitleBar();

		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		toplineText = (TextView) findViewById(R.id.topline);
		groupListView = (XListView) findViewById(R.id.group);
		initBannerHeader();
		groupBuyAdapter = new GroupBuyAdapter(context,
				groupBuys);
		groupListView.setAdapter(groupBuyAdapter);
		groupListView.setOnItemClickListener(new GroupBuyItemClickListener(this));

		// Load-more starts disabled; finishLoading turns it on once more than four offers are
		// loaded.
		groupListView.setPullLoadEnable(false);
		groupListView.setXListViewListener(new GroupBuyRefreshListener(this));

		initFilterViews();
	}

	private void initBannerHeader() {
		// Inflated without a parent; the banner image and close button each get a listener that
		// receives this activity.
		bannerLayout = this.getLayoutInflater().inflate(
				R.layout.group_banner, null);
		bannerView = (ImageView) bannerLayout.findViewById(R.id.banner);
		closeButton = (ImageView) bannerLayout.findViewById(R.id.close);

		bannerView.setOnClickListener(new GroupBuyBannerClickListener(this));
		closeButton.setOnClickListener(new GroupBuyBannerCloseListener(this));
	}

	TextView toplineText;

	private int screenWidth;
	private int screenHeight;

	private void initFilterViews() {

		sortText = (TextView) findViewById(R.id.allsort);
		sortArrow1 = (ImageView) findViewById(R.id.allsort1);
		sortArrow2 = (ImageView) findViewById(R.id.allsort2);
		areaText = (TextView) findViewById(R.id.allshi);
		areaArrow1 = (ImageView) findViewById(R.id.allshi1);
		areaArrow2 = (ImageView) findViewById(R.id.allshi2);
		distanceText = (TextView) findViewById(R.id.juli);
		distanceArrow1 = (ImageView) findViewById(R.id.juli1);
		distanceArrow2 = (ImageView) findViewById(R.id.juli2);

		// One two-list layout is shared by the sort and area tabs; showFilterPopup fills its lists
		// according to the flag.
		final View v = this.getLayoutInflater().inflate(R.layout.two_list, null);
		sortText.setOnClickListener(new GroupBuySortTabClickListener(this, v));

		areaText.setOnClickListener(new GroupBuyAreaTabClickListener(this, v));

		distanceText.setOnClickListener(new GroupBuyDistanceTabClickListener(this));
	}

	/**
	 * Each highlight method resets all three tabs first, so at most one tab is highlighted at a
	 * time.
	 */
	public void highlightSortTab() {
		resetTabColors();

		sortText.setTextColor(getResources().getColor(
				R.color.person_stylecolor));

		sortArrow1.setImageResource(R.drawable.top_title1hover);
		sortArrow2.setImageResource(R.drawable.topjiantouhover);
	}

	public void highlightAreaTab() {
		resetTabColors();

		areaText.setTextColor(getResources()
				.getColor(R.color.person_stylecolor));

		areaArrow1.setImageResource(R.drawable.top_title2hover);
		areaArrow2.setImageResource(R.drawable.topjiantouhover);

	}

	public void highlightDistanceTab() {
		resetTabColors();

		distanceText.setTextColor(getResources().getColor(
				R.color.person_stylecolor));

		distanceArrow1.setImageResource(R.drawable.top_title3hover);
		distanceArrow2.setImageResource(R.drawable.topjiantouhover);
	}

	/**
	 * Gives the sort, area and distance tabs gray text and their default icons.
	 */
	public void resetTabColors() {
		sortText.setTextColor(getResources().getColor(R.color.hui));
		sortArrow1.setImageResource(R.drawable.top_title1);
		sortArrow2.setImageResource(R.drawable.topjiantou);

		areaText.setTextColor(getResources().getColor(R.color.hui));
		areaArrow1.setImageResource(R.drawable.top_title2);
		areaArrow2.setImageResource(R.drawable.topjiantou);

		distanceText.setTextColor(getResources().getColor(R.color.hui));
		distanceArrow1.setImageResource(R.drawable.top_title3);
		distanceArrow2.setImageResource(R.drawable.topjiantou);

	}

	/**
	 * While true, showOrderPopup puts the first order label on the distance tab.
	 */
	boolean defaultOrderShown = true;

	// When set, the area stored in preferences is used for the next request
	boolean useDefaultArea = true;

	void showOrderPopup() {
		orderListView = new ListView(this);
		orderListView.setCacheColorHint(0);
		orderListView.setDivider(null);
		orderListView.setSelector(R.drawable.btn_blockdown_selector);
		orderListView.setBackgroundResource(R.color.pop_backc_color);

		ArrayList<String> odercol = new ArrayList<String>();
		// Labels come from the odercol string array; the item click listener receives both the
		// adapter and the label list.
		String[] orderLabels = getResources().getStringArray(R.array.odercol);
		for (int i = 0; i < orderLabels.length; i++) {
			odercol.add(orderLabels[i]);
		}
		if (defaultOrderShown) {
			distanceText.setText(odercol.get(0));
		}
		OrderColAdapter adapter = new OrderColAdapter(
				this, odercol);
		orderListView.setAdapter(adapter);
		orderListView
				.setOnItemClickListener(new GroupBuyOrderItemClickListener(this, adapter, odercol));
		// When the saved areaid equals the AREAID metadata value (default 0), the area tab shows
		// the saved changecity text.
		int thisareaId = DHotelApplication.getAppInfo().metaData.getInt("AREAID",
				0);
		if (PreferenceUtil.getString("areaid", "").equals(
				thisareaId + "")) {
			areaText.setText(PreferenceUtil.getString("changecity", ""));
		}
	}

	protected int sortIndex = 0;

	private int findSortIndex() {
		// Returns 0 when there are no types, parentSortId is null or no catid matches; otherwise
		// it returns the first matching index.
		int index = 0;

		if (shopTypes.size() > 0 && parentSortId != null) {
			for (int i = 0; i < shopTypes.size(); i++) {
				if (shopTypes.get(i).getCatid().equals(parentSortId)) {
					index = i;
					break;
				}
			}

		}
		return index;
	}

	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.title_name);
		homeButton = (ImageView) findViewById(R.id.gohome_btn);
		// Home is hidden, then shown again when the ishaveGoHome extra is true, which is its
		// default.
		homeButton.setVisibility(View.GONE);
		favoriteButton = (ImageView) findViewById(R.id.favirate);
		favoriteButton.setVisibility(View.GONE);
		shareButton = (ImageView) findViewById(R.id.share);
		// The share slot shows a search icon, and its click listener opens search.
		shareButton.setImageResource(R.drawable.topsearch);
		shareButton.setOnClickListener(new GroupBuySearchClickListener(this));

		if (showHomeButton) {
			homeButton.setVisibility(View.VISIBLE);
		}
		homeButton.setOnClickListener(new GroupBuyGoHomeClickListener(this));

		titleText.setText(titleName);

	}

	ArrayList<Sort> shopTypes = new ArrayList<Sort>();
	ArrayList<SecondSort> secondShopTypes = new ArrayList<SecondSort>();

	ArrayList<Aread> areas = new ArrayList<Aread>();
	ArrayList<SecondAread> secondAreas = new ArrayList<SecondAread>();

	ArrayList<GroupBuy> groupBuys = new ArrayList<GroupBuy>();

	private ImageView favoriteButton;
	protected int secondSortIndex;

	protected int areaIndex;
	protected int secondAreaIndex = -1;

	final void finishLoading() {

		groupListView.stopRefresh();
		groupListView.stopLoadMore();
		groupListView.setRefreshTime("刚刚");

		loadingLayout.setVisibility(View.GONE);

		// Load-more is enabled at five or more offers and is never turned off here; with 4 offers
		// it keeps its previous state.
		if (groupBuys.size() > 4) {
			groupListView.setPullLoadEnable(true);
		}
	}
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	protected Banner banner;
	
	public void showFilterPopup(View parent, final View v, final int flag) {
		// Flag 1 fills the two lists with top-level and second-level categories, and flag 2 with
		// areas and sub-areas; both mark the current selections.
		if (flag ==1 ) {
			filterList1 = (ListView) v.findViewById(R.id.list1);
			filterList2 = (ListView) v.findViewById(R.id.list2);

			sortAdapter = new SortAdapter(this,
					shopTypes);
			subSortAdapter = new SecondSortAdapter(this,
					secondShopTypes);

			filterList1.setAdapter(sortAdapter);
			filterList1.setOnItemClickListener(new GroupBuySortItemClickListener(this));
			filterList2.setAdapter(subSortAdapter);
			filterList2.setOnItemClickListener(new GroupBuySubSortItemClickListener(this));
			sortAdapter.setSelectedPosition(sortIndex);
			subSortAdapter.setSelectedPosition(sort2Position);
		} else if (flag == 2) {
			filterList1 = (ListView) v.findViewById(R.id.list1);
			filterList2 = (ListView) v.findViewById(R.id.list2);
			
			areaAdapter = new AreaAdapter(this,
					areas);
			subAreaAdapter = new SecondAreaAdapter(this,
					secondAreas);

			filterList1.setAdapter(areaAdapter);
			filterList1.setOnItemClickListener(new GroupBuyAreaItemClickListener(this));
			filterList2.setAdapter(subAreaAdapter);
			filterList2.setOnItemClickListener(new GroupBuySubAreaItemClickListener(this));
			areaAdapter.setSelectedPosition(areaIndex);
			subAreaAdapter.setSelectedPosition(secondAreaIndex);
		
		}
		// The popup spans the screen width and the screen height less 500 pixels, for example 1920
		// gives 1420, so initScreenSize must have run first. The background drawable lets outside
		// touches dismiss it.
		filterPopup = new PopupWindow(v,
				screenWidth ,
				screenHeight - 500, true);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOnDismissListener(new GroupBuyPopupDismissListener(this));
		filterPopup.setFocusable(true);
		filterPopup.setTouchable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.showAsDropDown(parent);
		filterPopup.update();
	}
	
	protected static final int MSG_DEFAULT = 1000;
	private void initScreenSize() {
		// Fills the shared displayMetrics with the default display's pixel size, which
		// showFilterPopup uses for the popup dimensions.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

}
