/*
 * Lets the user publish a new activity, or edit an existing one, through a form with six photo
 * slots, start and end time pickers, a head-count limit and text fields, then uploads it all as
 * one multipart POST. When a MessageEntity arrives in the launching intent, initViews fills the
 * form from it and submitEvent adds its id so the server updates that activity. Each photo slot
 * click stores its index in photoIndex, which onActivityResult and showSelectedPhoto later read to
 * decide where the chosen image is shown and stored in photoPaths. Category loading and submission
 * both report their outcome as a Message sent to the handler field.
 */
package com.hr.activity.local;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hr.base.BaseActivity;
import com.hr.http.ApiConfig;
import com.hr.http.HttpUtil;
import com.hr.entity.EventEntity;
import com.hr.entity.MessageEntity;
import com.hr.util.AppLog;
import com.hr.util.LoginUtil;
import com.hr.util.NetworkUtil;
import com.hr.wheelview.NumericWheelAdapter;
import com.hr.wheelview.WheelView;
import com.hr.widgets.HorizontalListView;
import com.hr.widgets.MultiLineRadioGroup;
import com.loopj.android.http.RequestParams;
import com.zby.suzhou.dangshan.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The three request codes drive the photo flow in onActivityResult: 17 leads on to a crop, while
 * 18 and 19 are the finished crops that get displayed.
 */
public class PostEventsActivity extends BaseActivity implements View.OnClickListener {
	 private static final int REQUEST_PICK_IMAGE = 17;
	 private static final int REQUEST_CROP_CAMERA = 18;
	 private static final int REQUEST_CROP_PICKED = 19;
	 private static final String SDCARD_URI_PREFIX = "file:///sdcard/";
	 public static final String EXTRA_MESSAGE_ENTITY = "messageEntity";
	 public static final int MSG_SUCCESS = 480;
	 public static final int MSG_FAILURE = 479;
	 
	 /**
	  * Root for URIs built by createPhotoUri; the "comment" files used by pickImage and onDestroy
	  * are built from the same literal prefix rather than from this field.
	  */
	 private static String photoDirPrefix = SDCARD_URI_PREFIX;
	 /**
	  * Labels for the photo chooser dialog, in item order: pick a local image, then take a photo.
	  */
	 private static String[] CHOOSE_OPTIONS = new String[] {"选择本地图片", "拍照"};
	 private EditText reminderEdit;
	private EditText journeyEdit;
	private EditText wearsEdit;

	private HorizontalListView horizontalList;

	/**
	 * Six photo slots, indexed 0 to 5 through photoIndex; each filled slot makes the next one
	 * visible.
	 */
	private ImageView photoImage1,photoImage2,photoImage4,photoImage3,photoImage5,photoImage6;

	/**
	 * Recreated on every showTimePicker call.
	 */
	Dialog timePickerDialog;
	private ImageView homeButton;
	MessageEntity messageEntity;
	LinearLayout personLayout,loadingLayout;
     private TextView titleText;
	TextView startTimeView;
    private Bitmap selectedBitmap;
    /**
     * Slot index (0 to 5) of the photo being chosen; set in onClick and read when the picker or
     * crop result comes back.
     */
    private int photoIndex;
	String startTimeText;
	String endTimeText;
	TextView endTimeView;
	EditText titleEdit;
	EditText addressEdit;
	EditText personNumberEdit;
	EditText expensesEdit;
	 private RadioGroup personNumberGroup;
	RadioButton yesButton,noButton;

	/**
	 * Sent as "catid" by submitEvent; nothing shown in this class assigns it.
	 */
	String categoryId;
	
	 MultiLineRadioGroup contentGroup;
 	private Button commitButton;
	private EditText describeEdit;
	private EditText connectionEdit;
	protected ProgressDialog progressDialog;

	ArrayList<Bitmap> photoBitmaps = new ArrayList<Bitmap>();
	ArrayList<Bitmap> compressedBitmaps = new ArrayList<Bitmap>();
	
	/**
	 * 0 means no head-count limit and 1 means limited; submitEvent sends it as "isconfine" and
	 * sends the typed number only when it is 1.
	 */
	protected int confineType = 0;
	protected ArrayList<EventEntity> eventEntities = new ArrayList<EventEntity>();
	/**
	 * Crop output URI for pickImage; when null, pickImage falls back to the per-slot comment file.
	 * showSelectedPhoto resets it to null after each shown photo.
	 */
	private Uri pendingPhotoUri = null;
	Uri sourceUri = null;
	private String selectedPath = "";
	/**
	 * Slot index to local file path of each shown photo; submitEvent uploads one "pic" part for
	 * each non-empty entry, in slot order 0 to 5.
	 */
	Map<Integer, String> photoPaths = new HashMap<Integer, String>();
	/**
	 * 1 when the time picker targets the start time, 2 for the end time; only the dialog prompt
	 * text reads it in this class.
	 */
	int timeTarget = 1; 
	/**
	 * Stays -1 for a new activity; edit mode replaces it with the entity's id, which is sent as
	 * "activitiesid".
	 */
	private int activityId = -1;
	ArrayList<byte[]> photoBytes = new ArrayList<byte[]>();
    private String logTag = "PostEventsActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_events);
		 
		// Null for a new activity; a non-null entity switches initViews into edit mode.
		messageEntity = (MessageEntity) getIntent().getSerializableExtra(EXTRA_MESSAGE_ENTITY);
		
		initViews();
	}
	@Override
	public void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		initTitleBar();
		// Called before the form views are bound; the handler field is already set, since field
		// initializers run at construction, before onCreate.
		loadCategories();
	    contentGroup = (MultiLineRadioGroup) findViewById(R.id.content);
        contentGroup.setOnCheckChangedListener(new ContentCheckListener(this));
		photoImage1 = (ImageView) findViewById(R.id.img1);
		photoImage2 = (ImageView) findViewById(R.id.img2);
		photoImage3 = (ImageView) findViewById(R.id.img3);
		photoImage4 = (ImageView) findViewById(R.id.img4);
		photoImage5 = (ImageView) findViewById(R.id.img5);
		photoImage6 = (ImageView) findViewById(R.id.img6);

		photoImage1.setOnClickListener(this);
		photoImage3.setOnClickListener(this);
		photoImage2.setOnClickListener(this);
		photoImage4.setOnClickListener(this);
		photoImage5.setOnClickListener(this);
		photoImage6.setOnClickListener(this);

		startTimeView = (TextView) findViewById(R.id.choose_start_time);
		endTimeView = (TextView) findViewById(R.id.choose_end_time);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);

	    titleEdit = (EditText) findViewById(R.id.event_title);
	    addressEdit = (EditText) findViewById(R.id.event_address);
		personNumberGroup = (RadioGroup) findViewById(R.id.event_person_number);
		yesButton = (RadioButton) findViewById(R.id.yes);
		noButton = (RadioButton) findViewById(R.id.no);
		personNumberEdit = (EditText) findViewById(R.id.person_number);
	   expensesEdit = (EditText) findViewById(R.id.consumption_per_person);
		 personLayout = (LinearLayout) findViewById(R.id.ll_person);
		 describeEdit = (EditText) findViewById(R.id.describe);
		 connectionEdit = (EditText) findViewById(R.id.connection);
		 reminderEdit = (EditText) findViewById(R.id.reminder);
		 journeyEdit = (EditText) findViewById(R.id.journey);
		 wearsEdit = (EditText) findViewById(R.id.wears);

		personNumberGroup.setOnCheckedChangeListener(new NumberCheckListener(this));
		commitButton = (Button) findViewById(R.id.btn_local_commit);
		commitButton.setOnClickListener(new CommitClickListener(this));
		  //如果当前是修改活动
		if(messageEntity != null){
			// Runs after initTitleBar, so the edit label replaces the default title set there.
			titleText.setText("修改活动");
			commitButton.setText("修改活动");
			//活动主题
			titleEdit.setText(messageEntity.getTitle());
			// Places the cursor after the prefilled title.
			titleEdit.setSelection(messageEntity.getTitle().length());
			//开始时间
			startTimeView.setText(messageEntity.getBegintime());
			//结束时间
			endTimeView.setText(messageEntity.getEndtime());
			//活动地址
			addressEdit.setText(messageEntity.getAddress());
			// An isconfine value of 0 checks "no" and leaves the number field empty; any other
			// value checks "yes" and shows the stored limit.
			if(messageEntity.getIsconfine() == 0){
				confineType = 0;
				noButton.setChecked(true);
			}else{
				confineType = 1;
				yesButton.setChecked(true);
				personNumberEdit.setText(messageEntity.getConfinenum()+"");
			}

			//人均消费
			expensesEdit.setText(messageEntity.getExpenses());
			//活动说明
			describeEdit.setText(messageEntity.getIntro());
			//联系方式
			connectionEdit.setText(messageEntity.getTel());

			reminderEdit.setText(messageEntity.getPrompt());

			journeyEdit.setText(messageEntity.getScheduling());

			wearsEdit.setText(messageEntity.getRequired());
			activityId = messageEntity.getId();
		}
		 
		
		// The base class is called only after every view and listener here is bound.
		super.initViews();
	}
	/**
	 * 把"2010-04-15 23:33" 类型的时间转换为1271345580000类的时间类型
	 */
	public long parseDateTime(String str) {
		// The pattern takes no seconds, so "2010-04-15 23:33" parses, while "2010-04-15" throws
		// and the method returns 0.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm"); 
		
		long millis =0;
	      try {
	    	   millis = formatter.parse(str).getTime();
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
		return millis;
	}
	/**
	 * Subtracts the current minute of the hour as seconds, not minutes: at 10:25 the result is the
	 * current time minus 25 000 ms.
	 */
	public long currentTimeOffset(){
		long base = System.currentTimeMillis();
		long offset = base - new Date().getMinutes()*1000;
		
		return offset;
	}
	private void initTitleBar() {
        homeButton = (ImageView) findViewById(R.id.gohome_btn);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new HomeClickListener(this));
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText("发布活动");
	 } 
	
	/**
	 * 展示选择照片的方式
	 */
	void showPhotoChooser() {
		new AlertDialog.Builder(this).setTitle("选择")
				.setItems(CHOOSE_OPTIONS, new PhotoChooserListener(this))
				.setNegativeButton("取消", new CancelClickListener(this))
				.show();
	}
	
	/**
	 * Builds a file URI named by a 14-digit yyyyMMddHHmmss stamp under photoDirPrefix; two calls
	 * within the same second return the same URI.
	 */
	final Uri createPhotoUri() {
		Date date=new Date(System.currentTimeMillis());  
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");  
		String key  = format.format(date);
		
		System.out.println(photoDirPrefix + key + ".jpg");
		return Uri.parse(photoDirPrefix + key + ".jpg");
	}

	
	
	/**
	 * Opens the content picker with crop extras for a 600 x 420 JPEG written to a file instead of
	 * being returned in the intent; the result arrives under REQUEST_CROP_CAMERA, and
	 * onActivityResult reads it back from the per-slot comment file.
	 */
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 600);// 输出是X方向的比例
		intent.putExtra("aspectY", 420);
		intent.putExtra("outputX", 600);// 输出X方向的像素
		intent.putExtra("outputY", 420);
		intent.putExtra("scale", true);// 设置是否保留原图比例
		intent.putExtra("return-data", false);
		  
	       
		// The per-slot name, for example comment2.jpg for slot 2, keeps each slot's crop separate
		// and matches both the path read in onActivityResult and the files deleted in onDestroy.
		intent.putExtra("output",pendingPhotoUri == null ? Uri.parse("file:///sdcard/comment"+photoIndex+".jpg") : pendingPhotoUri);
		  
		intent.putExtra("outputFormat"//图片格式
		, Bitmap.CompressFormat.JPEG.toString());// 元祖输出格式
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, REQUEST_CROP_CAMERA);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Any result other than RESULT_OK, such as a cancelled picker, is ignored, which leaves
		// the slot and photoPaths unchanged.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_CROP_PICKED: //裁剪完毕, 显示图片
				if (sourceUri != null) {
					selectedBitmap = BitmapFactory.decodeFile(sourceUri.getPath());
					selectedPath = sourceUri.getPath();
					showSelectedPhoto();
				}
				break;

			case REQUEST_PICK_IMAGE: //跳到截图
				// Crops sourceUri back onto itself; the crop result then returns here as
				// REQUEST_CROP_PICKED.
				cropImage(sourceUri, 600, 420, REQUEST_CROP_PICKED);
				break;

		      case REQUEST_CROP_CAMERA:
		  		// The URI is rebuilt from photoIndex rather than taken from the result intent, so
		  		// it only matches pickImage's output while pickImage used its per-slot fallback.
		  		pendingPhotoUri = Uri.parse("file:///sdcard/comment"+photoIndex+".jpg");
				if (pendingPhotoUri != null) {
					// decodeFile returns null when the file is missing or unreadable, and
					// showSelectedPhoto then leaves everything untouched.
					selectedBitmap = BitmapFactory.decodeFile(pendingPhotoUri.getPath());
					selectedPath = pendingPhotoUri.getPath();
					showSelectedPhoto();
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * Only a decoded bitmap updates the UI and photoPaths, so a failed decode neither records a
	 * path nor reveals the next slot.
	 */
	private void showSelectedPhoto() {
		if (selectedBitmap != null ) {
			// 更新显示
			if(photoIndex == 0){
				photoImage1.setImageBitmap(selectedBitmap);
				photoImage2.setVisibility(View.VISIBLE);
			}else if(photoIndex == 1){
				photoImage2.setImageBitmap( selectedBitmap);
				photoImage3.setVisibility(View.VISIBLE);
			}else if(photoIndex == 2){
				photoImage3.setImageBitmap(selectedBitmap);
				photoImage4.setVisibility(View.VISIBLE);
			}else if(photoIndex == 3){
				photoImage4.setImageBitmap(selectedBitmap);
				photoImage5.setVisibility(View.VISIBLE);
			}else if(photoIndex == 4){
				photoImage5.setImageBitmap(selectedBitmap);
				photoImage6.setVisibility(View.VISIBLE);
			}else if(photoIndex == 5){
				// The last slot has no next slot to reveal.
				photoImage6.setImageBitmap(selectedBitmap);
			}
			
			// Choosing a photo again for a slot replaces that slot's path, so each slot uploads at
			// most one file.
			photoPaths.put(photoIndex, selectedPath);
			
			pendingPhotoUri = null;
			AppLog.log("", "selectPhoto="+photoIndex+"         imagepath="+selectedPath);
		}
	}
	

	public static byte[] readFileBytes(File file) {
		// Starts as a zero-filled array of the file's length; if reading throws, that array is
		// returned instead of the file's contents.
		byte[] data = new byte[(int) file.length()];
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[2048];
			// Reads in 2048-byte chunks until read returns -1 at end of stream.
			int len = in.read(buf);
			while (len != -1) {
				baos.write(buf, 0, len);
				len = in.read(buf);
			}
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}


	/**
	 * Passes imageUri both as input and as "output", so the cropped image overwrites the source
	 * file; the result comes back under the request code the caller passes.
	 */
	private void cropImage(Uri imageUri, int width, int height,int pickedOrCamera) {
		  Intent intent = new Intent("com.android.camera.action.CROP");
		  intent.setDataAndType(imageUri, "image/*");
		  intent.putExtra("crop", "true");
		  intent.putExtra("aspectX", 600);// 输出是X方向的比例
		  intent.putExtra("aspectY", 420);
		  intent.putExtra("outputX", width);// 输出X方向的像素
		  intent.putExtra("outputY", height);
		  intent.putExtra("scale", true);// 设定是否保留原图比例
		    
	       
		  intent.putExtra("output", imageUri);
		  intent.putExtra("return-data", false);// 设定是否在返回的intent中保存bitmap
		  intent.putExtra("outputFormat"//图片格式
		    , Bitmap.CompressFormat.JPEG.toString());// 元祖输出格式
		  intent.putExtra("noFaceDetection", true);
		  startActivityForResult(intent, pickedOrCamera);
		 
	}
	@Override
	protected void onDestroy() {
		// Deletes comment0.jpg to comment5.jpg, the per-slot crop files, from external storage;
		// photos read from sourceUri are not removed here.
		for(int i = 0;i<6;i++){
			String file = Environment.getExternalStorageDirectory().getAbsolutePath()+"/comment"+i+".jpg";
			File fimage = new File(file);
			if (fimage.exists()) {
				fimage.delete();
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each image case records its slot index before opening the chooser, because the chooser
		// result is matched to a slot only through photoIndex.
		case R.id.img1:
			photoIndex = 0;
            showPhotoChooser();
			break;

		case R.id.img2:
			photoIndex = 1;
           showPhotoChooser();
           
			break;

		case R.id.img3:
			photoIndex = 2;
            showPhotoChooser();
			break;
		case R.id.img4:
			photoIndex = 3;
            showPhotoChooser();
			break;
		case R.id.choose_start_time:
			// timeTarget must be set before showTimePicker, which reads it to choose the dialog
			// prompt.
			timeTarget = 1;
			 showTimePicker(true);
			break;
		case R.id.choose_end_time:
			timeTarget = 2;
			showTimePicker(false);
			break;
		case R.id.img5:
			photoIndex = 4;
            showPhotoChooser();
			break;
		case R.id.img6:
			photoIndex = 5;
            showPhotoChooser();
			break;
		}

	} 
	/**
	 * 显示时间选择器
	 */
	private void showTimePicker(boolean initDate) {
		Calendar c = Calendar.getInstance();
		final int year = c.get(Calendar.YEAR);
		final int month = c.get(Calendar.MONTH);
		final int day = c.get(Calendar.DATE);
		final int hour = c.get(Calendar.HOUR_OF_DAY);
		final int min = c.get(Calendar.MINUTE);
		String[] bigMonthNumbers = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] smallMonthNumbers = new String[] { "4", "6", "9", "11" };
		List<String> bigMonths = Arrays.asList(bigMonthNumbers);
		List<String> smallMonths = Arrays.asList(smallMonthNumbers);

		timePickerDialog = new Dialog(this, R.style.timepicker_dialog);
		timePickerDialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.time_layout, null);

		timePickerDialog.setContentView(view);
		timePickerDialog.show();
		
		final TextView whatTime = (TextView)view.findViewById(R.id.what_time);
		if(timeTarget == 1){
			whatTime.setText("请选择活动开始时间");
		}else if(timeTarget == 2){
			whatTime.setText("请选择活动结束时间");
		}
		
		final WheelView year_wv = (WheelView) view.findViewById(R.id.year);
		// Covers the current year through ten years ahead, with item 0 being the current year.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(
				year, year + 10);
		year_wv.setAdapter(yearAdapter);
		year_wv.setCyclic(false);
		year_wv.setLabel("年");
		year_wv.setCurrentItem(0);
		final WheelView month_wv = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1,
				12);
		month_wv.setAdapter(monthAdapter);
		month_wv.setCyclic(false);
		month_wv.setLabel("月");
		// Calendar months are 0-based, so index month selects the displayed value month + 1 on
		// this 1-to-12 wheel.
		month_wv.setCurrentItem(month);

		final WheelView day_wv = (WheelView) view.findViewById(R.id.day);
		day_wv.setCyclic(false);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (bigMonths.contains(String.valueOf(month + 1))) {
			NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
					1, 31);
			day_wv.setAdapter(dayAdapter);
		} else if (smallMonths.contains(String.valueOf(month + 1))) {
			NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
					1, 30);
			day_wv.setAdapter(dayAdapter);
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
						1, 29);
				day_wv.setAdapter(dayAdapter);
			} else {
				NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
						1, 28);
				day_wv.setAdapter(dayAdapter);
			}
		}

		day_wv.setLabel("日");
		// Days start at 1, so day - 1 is the wheel index of today.
		day_wv.setCurrentItem(day - 1);

		final WheelView hour_wv = (WheelView) view.findViewById(R.id.hour);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0,
				23);
		hour_wv.setAdapter(hourAdapter);
		hour_wv.setCyclic(false);
		hour_wv.setLabel("时");
		hour_wv.setCurrentItem(hour);

		final WheelView mins_wv = (WheelView) view.findViewById(R.id.mins);
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0,
				59, "%02d");
		mins_wv.setAdapter(minuteAdapter);
		mins_wv.setCyclic(false);
		mins_wv.setLabel("分");
		mins_wv.setCurrentItem(min);

		// Each listener receives the wheels and the starting date values at creation, so they work
		// from the moment the dialog opened and not from later wheel positions.
		YearChangeListener wheelListener_year = new YearChangeListener(this,year,year_wv,month_wv,month,day_wv,day,hour_wv,hour,mins_wv,min,bigMonths,smallMonths);

		MonthChangeListener wheelListener_month = new MonthChangeListener(this,year_wv,year,month,month_wv,bigMonths,day_wv,smallMonths);

		DayChangeListener wheelListener_day = new DayChangeListener(this,year_wv,year,month_wv,month,day,day_wv);

		HourChangeListener wheelListener_hour = new HourChangeListener(this,year_wv,year,month_wv,month,day_wv,day,hour,hour_wv);

		MinuteChangeListener wheelListener_mins = new MinuteChangeListener(this,year_wv,year,month_wv,month,day_wv,day,hour_wv,hour,min,mins_wv);

		year_wv.addChangingListener(wheelListener_year);
		month_wv.addChangingListener(wheelListener_month);
		day_wv.addChangingListener(wheelListener_day);
		hour_wv.addChangingListener(wheelListener_hour);
		mins_wv.addChangingListener(wheelListener_mins);

		int textSize = 12;

		day_wv.textSize = textSize;
		hour_wv.textSize = textSize;
		mins_wv.textSize = textSize;
		month_wv.textSize = textSize;
		year_wv.textSize = textSize;

		final ImageView sure = (ImageView) view.findViewById(R.id.sure);
		// The confirm button listener receives the wheels and the first year, which is the offset
		// of year item 0.
		sure.setOnClickListener(new TimeSureClickListener(this,year_wv,year,month_wv,day_wv,hour_wv,mins_wv));
	}
	 /**
	  * With no network, what = 0 is sent to the handler at once; otherwise the unsent message with
	  * what = 1 goes to the category callback.
	  */
	 public void loadCategories(){
			Message message = new Message();
			message.what = 1;
			if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
				message.what = 0;
				handler.sendMessage(message);
			}else{
				RequestParams requestParams =  new RequestParams();
				// Asks the "hd_getCatList" endpoint for list type 4, scoped to the stored agent
				// id.
				requestParams.put("listtype", "4");
				requestParams.put("agentid", LoginUtil.getString("newagentid", ""));

				HttpUtil.request("hd_getCatList", requestParams, new CategoryResponseCallback(this,message));
		}
	 }
	/**
	 * Outcomes reach the handler as message.what: 0 without a network, 480 when the JSON "data"
	 * field equals "success", 479 for any other reply, parse error or thrown exception, and it
	 * stays 1 when the status is not 200.
	 */
	public void submitEvent(){
		Message message = new Message();
	    message.what = 1;
		if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
			message.what = 0;
		}else{
			// Blocking Apache HttpClient calls; the method returns only after the response is read
			// or an exception is caught.
			HttpClient httpClient = new DefaultHttpClient();  
			HttpPost httpPost = new HttpPost(ApiConfig.BASE_URL+ "hd_updateActivities");
			HttpResponse httpResponse;  
			httpClient.getParams().setParameter("http.protocol.version",HttpVersion.HTTP_1_1);  
			MultipartEntity entity = new MultipartEntity();
				// Each non-empty slot adds another part under the same name "pic", so 0 to 6 files
				// are sent in slot order and empty slots are skipped without leaving gaps.
				if(StringUtils.isNotEmpty(photoPaths.get(0))){
					entity.addPart("pic", new FileBody(new File(photoPaths.get(0) == null ? "" : photoPaths.get(0))));  
				}
				if(StringUtils.isNotEmpty(photoPaths.get(1))){
					entity.addPart("pic", new FileBody(new File(photoPaths.get(1) == null ? "" : photoPaths.get(1))));  
				}
				if(StringUtils.isNotEmpty(photoPaths.get(2))){
					entity.addPart("pic", new FileBody(new File(photoPaths.get(2) == null ? "" : photoPaths.get(2))));  
				}
				if(StringUtils.isNotEmpty(photoPaths.get(3))){
					entity.addPart("pic", new FileBody(new File(photoPaths.get(3) == null ? "" : photoPaths.get(3))));  
				}
			if(StringUtils.isNotEmpty(photoPaths.get(4))){
				entity.addPart("pic", new FileBody(new File(photoPaths.get(4) == null ? "" : photoPaths.get(4))));
			}
			if(StringUtils.isNotEmpty(photoPaths.get(5))){
				entity.addPart("pic", new FileBody(new File(photoPaths.get(5) == null ? "" : photoPaths.get(5))));
			}
			
			try {
				// Only edit mode sends the activity id, which makes the same endpoint update an
				// existing activity rather than create a new one.
				if(messageEntity != null){
					entity.addPart("activitiesid", new StringBody(""+activityId));  
				}
				entity.addPart("agentid", new StringBody(LoginUtil.getString("newagentid", "")));
				entity.addPart("userid", new StringBody(LoginUtil.getUserId()));
				// Free-text fields are URL-encoded as UTF-8 before being wrapped; times, expenses,
				// ids and coordinates go unencoded.
				entity.addPart("username",new StringBody(URLEncoder.encode(LoginUtil.getString("username", ""), "UTF-8")));
				entity.addPart("title", new StringBody(URLEncoder.encode(titleEdit.getText().toString() , "UTF-8")));
				entity.addPart("begintime", new StringBody(startTimeView.getText().toString()));//开始时间
				entity.addPart("endtime", new StringBody(endTimeView.getText().toString()));//结束时间
				entity.addPart("address", new StringBody(URLEncoder.encode(addressEdit.getText().toString() , "UTF-8")));//地址
				entity.addPart("isconfine", new StringBody(confineType+""));//是否有人数限制
				// An unlimited activity always sends "0", whatever the number field holds.
				entity.addPart("confinenum", new StringBody(confineType == 1 ? personNumberEdit.getText().toString() : "0"));//所选择的人数
				// A null categoryId makes StringBody throw, and the outer catch then reports
				// failure.
				entity.addPart("catid", new StringBody(categoryId));//活动类型
				entity.addPart("expenses", new StringBody(expensesEdit.getText().toString()));//人均消费
				entity.addPart("provinceid", new StringBody(LoginUtil.getString("provinceid", "")));  //省级id
				entity.addPart("cityid", new StringBody(LoginUtil.getString("cityid", "")));  //市id
				entity.addPart("areaid", new StringBody(LoginUtil.getString("areaid", "")));  //县id
				entity.addPart("longitude", new StringBody(LoginUtil.getString("lon", ""))); //经度
				entity.addPart("latitude", new StringBody(LoginUtil.getString("lat", ""))); //纬度
				entity.addPart("tel", new StringBody(URLEncoder.encode(connectionEdit.getText().toString() , "UTF-8")));//电话
				entity.addPart("prompt", new StringBody(URLEncoder.encode(reminderEdit.getText().toString() , "UTF-8")));//温馨提示
				entity.addPart("scheduling", new StringBody(URLEncoder.encode(journeyEdit.getText().toString() , "UTF-8")));//活动行程
				entity.addPart("required", new StringBody(URLEncoder.encode(wearsEdit.getText().toString() , "UTF-8")));//携带物品
				entity.addPart("intro",new StringBody(URLEncoder.encode(describeEdit.getText().toString() , "UTF-8")));//活动介绍
	            httpPost.setEntity(entity);  
	            AppLog.log(logTag,"添加评论参数：" + photoPaths.toString());
	            AppLog.log(logTag,"请求地址：" + httpPost.getURI().toString());
	            
				httpResponse = httpClient.execute(httpPost);
				
				
				if(httpResponse.getStatusLine().getStatusCode() == 200){
			      // The body is read only on status 200; a body that is not JSON is caught below
			      // and counts as failure.
			      String response = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
			      AppLog.log(logTag, httpResponse.getStatusLine().toString());
		        try {
					JSONObject jsonObjs = new JSONObject(response);
					AppLog.log(logTag+"ob1", jsonObjs.toString());
					
					// optString returns an empty string when "data" is missing, so the equals
					// check cannot throw on a missing field.
					String success = jsonObjs.optString("data");
					if(success.equals("success")){
						message.what = MSG_SUCCESS;
					}else{
						message.what = MSG_FAILURE;
					}
				} catch (Exception e) {
					AppLog.log(logTag, "异常"+e.getMessage());
					 message.what = MSG_FAILURE;
				}
			   }else{
				   // A non-200 reply is only logged, so message.what is left at 1.
				   AppLog.log(logTag, httpResponse.getStatusLine().toString());
				   AppLog.log(logTag, EntityUtils.toString(httpResponse.getEntity(),"utf-8"));
				  
			   }
		} catch (Exception e) {
			AppLog.log(logTag, e.getMessage());
			message.what = MSG_FAILURE;
		}
		// Runs after both success and caught failures, releasing the connection before the result
		// is posted.
		httpClient.getConnectionManager().shutdown();
		}
		// Sent on every path, including the no-network case, so the handler always receives
		// exactly one message per call.
		handler.sendMessage(message);
	}

/**
 * Receives the Message objects sent by loadCategories and submitEvent.
 */
Handler handler = new EventMessageHandler(this);
}
