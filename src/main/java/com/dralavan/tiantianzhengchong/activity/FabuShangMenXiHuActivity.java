/*
 * Shows a service publishing form, fills it from the user's saved record, and submits it. onCreate
 * binds views, requests the record and, if one arrives, fills the form and sets update; it also
 * builds a photo grid of up to three images and starts a one-shot location fix, which writes the
 * region only while update is false. The picker and preview screens return through
 * onActivityResult, which rebuilds the grid, copies each image into imageUrl and sets imageupdate.
 * Publishing validates the form and posts either with image files (fabu) or with the record's
 * existing img string (fabuNoImage).
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageGridAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageInfo;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.StringUtil;
import com.lljjcoder.citypickerview.widget.CityPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FabuShangMenXiHuActivity extends Activity implements
		View.OnClickListener {
	public static final String TAG = "FabuShangMenXiHuActivity";
	/**
	 * Set to true only when a server record has been applied to the form; it stops the location
	 * fix from overwriting the region text the record supplied.
	 */
	public boolean update=false;// 更新标志
	/**
	 * Becomes true when the add tile is tapped or a picker or preview result arrives; onClick uses
	 * it to pick the submit path and to decide whether imageUrl is swapped for the server's image
	 * list.
	 */
	public boolean imageupdate=false;//是否更新图片，有图片为true，无图片为false
	/**
	 * Both coordinates stay 0.0 until a fix succeeds, and are sent with either submission as they
	 * stand.
	 */
	private double latitude;//当前定位的纬度
	private double longitude;//当前定位经度
	@Bind(R.id.shangmenxihufabu_fabu_back)
	ImageView shangmenxihufabuFabuBack;//返回按钮
	private GridView noScrollgridview;
	@Bind(R.id.shangmenxihufabu_et_name)
	EditText shangmenxihufabuEtName;//姓名
	@Bind(R.id.shangmenxihufabu_et_idcard)
	EditText shangmenxihufabuEtIdcard;//身份证
	@Bind(R.id.shangmenxihufabu_et_aboutme)
	EditText shangmenxihufabuEtAboutme;//个人介绍
	@Bind(R.id.shangmenxihufabu_et_address)
	EditText shangmenxihufabuEtAddress;//地址
	@Bind(R.id.shangmenxihufabu_et_phone)
	EditText shangmenxihufabuEtPhone;//手机号码
	@Bind(R.id.shangmenxihufabu_xizao_xiaoxing_price)
	EditText shangmenxihufabuXizaoXiaoxingPrice;//小型洗澡价格
	@Bind(R.id.shangmenxihufabu_meirong_zhongxing_price)
	EditText shangmenxihufabuMeirongZhongxingPrice;//中型美容价格
	@Bind(R.id.shangmenxihufabu_meirong_daxing_price)
	EditText shangmenxihufabuMeirongDaxingPrice;//大型美容价格
	@Bind(R.id.shangmenxihufabu_meirong_xiaoxing_price)
	EditText shangmenxihufabuMeirongXiaoxingPrice;//小型美容价格
	@Bind(R.id.shangmenxihufabu_xizao_zhongxing_price)
	EditText shangmenxihufabuXizaoZhongxingPrice;//中型洗澡价格
	@Bind(R.id.shangmenxihufabu_xizao_daxing_price)
	EditText shangmenxihufabuXizaoDaxingPrice;//大型洗澡价格
	@Bind(R.id.shangmenxihufabu_timao_xiaoxing_price)
	EditText shangmenxihufabuTimaoXiaoxingPrice;//小型体毛价格
	@Bind(R.id.shangmenxihufabu_timao_zhongxing_price)
	EditText shangmenxihufabuTimaoZhongxingPrice;//中型体毛价格
	@Bind(R.id.shangmenxihufabu_timao_daxing_price)
	EditText shangmenxihufabuTimaoDaxingPrice;//大型体毛价格
	@Bind(R.id.shangmenxihufabu_button)
	Button shangmenxihufabuButton;//发布
	public List<String> baths;//洗澡价格
	public List<String> beautys;//美容价格
	public List<String> shaves;//体毛价格
	/**
	 * The record's img string split at '|'; it stays null when no record arrives and then becomes
	 * an empty imageUrl on submit.
	 */
	public List<String> data;//传过来的图片集合地址
	/**
	 * Raw image string from the record; if it is non-null, publishing can go ahead without new
	 * photos through fabuNoImage.
	 */
	private String img;//传过来的图片链接地址
	/**
	 * Record id from optInt, so 0 when the record or its "id" key is absent; it is sent as the
	 * "id" parameter.
	 */
	private int id_int;//传过来的id
	private String phone;//手机号码
	private String idcard;//身份证
	private String meirong;//美容
	private String timao;//体毛
	private String xizao;//洗澡
	private TextView tips;//温馨提示
	private TextView line;
	/**
	 * Holds the small bath price, sent as the "price" parameter and required non-empty by
	 * validation.
	 */
	private String zaoxing;//价格
	@Bind(R.id.xieyi)
	TextView xieyi;//协议
	@Bind(R.id.checkbox)
	CheckBox checkbox;//协议复选框
	/**
	 * Updated only by the checkbox listener and false until the box is ticked; publishing is
	 * refused while it is false.
	 */
	private boolean isCheck;//是否勾选协议
	private String address;//地址
	private String gerenjieshao;//个人介绍
	private String name;//姓名
	private String id;//id
	private String pay;
	private RelativeLayout  fuwuaddress_rl;//服务地址
	private TextView   fuwuaddress_tv;//服务地址
	/**
	 * Grid items: one per chosen image plus, while under the limit, a trailing item flagged as the
	 * add button.
	 */
	private ArrayList<ImageInfo> pic_list;
	private ImageGridAdapter mImageGridAdapter;
	/**
	 * Paths of the temporary copies made by PictureUtil.bitmapToPath, or the server's image list
	 * when submitting without new images; fabu uploads one file per entry.
	 */
	private List<String> imageUrl;//保存图片地址（本地，或网络）

	/**
	 * Shared settings handed to the picker and preview screens and replaced by the copy they
	 * return, so its image list tracks the current selection.
	 */
	private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();


	/**定位*/
	private AMapLocationClient mLocationClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_shangmenxihu);
		// Binding must come before initview, which attaches listeners to bound fields.
		ButterKnife.bind(this);
		// Created before anything that can reach onActivityResult or onClick, both of which read
		// and modify it.
		imageUrl=new ArrayList<>();//保存地址的集合(本地，或网络)
		initData();
		initview();
		//九宫格
		Init();
		//定位
		initLocation();
	}
	/***********************************定位从此开始*************************************************/
	private void initLocation() {
		// Battery-saving mode with setOnceLocation(true) makes the client report a single result
		// to the listener below.
		mLocationClient = new AMapLocationClient(this);
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		mLocationOption.setOnceLocation(true);//只定位一次
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//设置定位监听
		mLocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				if(aMapLocation != null) {
					// An error code of 0 marks a successful fix; any other code leaves the
					// coordinates at their previous values and only changes the region field's
					// hint.
					if (aMapLocation.getErrorCode() == 0) {
						//可在其中解析amapLocation获取相应内容。
						latitude = aMapLocation.getLatitude();//获取纬度
						longitude = aMapLocation.getLongitude();//获取经度
						float accurary = aMapLocation.getAccuracy();
						String address=aMapLocation.getAddress();
						String province=aMapLocation.getProvince();
						String city=aMapLocation.getCity();
						String district=aMapLocation.getDistrict();
						String street=aMapLocation.getStreet();
						String streetNum=aMapLocation.getStreetNum();
						Log.e("onLocationChanged","当前: "+province+city+district+street+streetNum);
						Log.e("onLocationChanged","address: "+address);
						Log.e("onLocationChanged","latitude: "+latitude);
						Log.e("onLocationChanged","longitude: "+longitude);
						Log.e("onLocationChanged","accuracy: "+accurary);
						// Example: if the server record was applied first, update is true and its
						// stored district stays in the field instead of the located province and
						// city.
						if(!update) {
							fuwuaddress_tv.setText(province+city);
						}
					} else {
						fuwuaddress_tv.setHint("定位失败，请点击重新定位");
					}
				}
			}
		});
		//启动定位
		mLocationClient.startLocation();
	}

	@Override
	protected void onDestroy() {
		// The null check covers destruction before initLocation ran; stopping and then destroying
		// releases the client's resources.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		super.onDestroy();
	}

	/**从服务器取当前用户的个人信息*/
	private void initData() {
		// The query names the user by the uid saved in preferences; a failed request is ignored
		// and leaves the form blank.
		int uid = PreferencesUtils.getInt(FabuShangMenXiHuActivity.this, "uid");//id
		String path1="http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=5&id="+uid;
		OkHttpUtils
				.get()
				.url(path1)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("返回值",response);
						if(response!=null){
							try {
								JSONArray jsonArray=new JSONArray(response);
								// An empty array means no saved record, so update stays false and
								// the form keeps its defaults.
								if(jsonArray.length()!=0) {
									JSONObject jsonObject = jsonArray.optJSONObject(0);
									//解析服务器json串
									final String area = jsonObject.optString("area");//地址
									img = jsonObject.optString("img");//图片
									final String shave = jsonObject.optString("shave");//体毛
									final String name = jsonObject.optString("name");//姓名
									id_int = jsonObject.optInt("id");//id
									final String bath = jsonObject.optString("bath");//洗澡
									final String card = jsonObject.optString("card");//身份证
									final String beauty = jsonObject.optString("beauty");//美容
									final String content = jsonObject.optString("content");//个人说明
									final String mobile = jsonObject.optString("mobile");//手机号码
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											update = true;
											tips = (TextView) findViewById(R.id.tips);
											tips.setVisibility(View.VISIBLE);
											line = (TextView) findViewById(R.id.line);
											line.setVisibility(View.VISIBLE);
											// The area is split by the helper and the next lines
											// read two entries: the first goes to the region text,
											// the second to the detail address field.
											List<String> address=StringUtil.getListEmptyString(area);
											Log.e("address",address.get(0)+":"+address.get(1));
											fuwuaddress_tv.setText(address.get(0));//服务地址 区县
											shangmenxihufabuEtAddress.setText(address.get(1));//服务地址 详情地址
											shangmenxihufabuEtName.setText(name);//姓名
											shangmenxihufabuEtIdcard.setText(card);//身份证
											shangmenxihufabuEtAboutme.setText(content);//个人说明
											shangmenxihufabuEtPhone.setText(mobile);//手机号码
											//洗澡
											baths = getListString(bath);
											shangmenxihufabuXizaoXiaoxingPrice.setText(baths.get(0));
											shangmenxihufabuXizaoZhongxingPrice.setText(baths.get(1));
											shangmenxihufabuXizaoDaxingPrice.setText(baths.get(2));
											//美容
											beautys = getListString(beauty);
											shangmenxihufabuMeirongXiaoxingPrice.setText(beautys.get(0));
											shangmenxihufabuMeirongZhongxingPrice.setText(beautys.get(1));
											shangmenxihufabuMeirongDaxingPrice.setText(beautys.get(2));
											//体毛
											shaves = getListString(shave);
											shangmenxihufabuTimaoXiaoxingPrice.setText(shaves.get(0));
											shangmenxihufabuTimaoZhongxingPrice.setText(shaves.get(1));
											shangmenxihufabuTimaoDaxingPrice.setText(shaves.get(2));
											//图片
											data = getListString(img);
										}
									});
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**添加监听*/
	private void initview() {
		shangmenxihufabuFabuBack.setOnClickListener(this);
		shangmenxihufabuButton.setOnClickListener(this);
		// On the onCreate path imageupdate is still false, so a saved phone number is placed in
		// the field; a later server record may replace it.
		if(!imageupdate) {
			phone = PreferencesUtils.getString(FabuShangMenXiHuActivity.this, "phone");//手机号码
			if(phone!=null){
				shangmenxihufabuEtPhone.setText(phone);
			}
		}
		fuwuaddress_rl = (RelativeLayout) findViewById(R.id.fuwuaddress_rl);
		fuwuaddress_rl.setOnClickListener(this);//服务地址
		// Both the location listener and the server response write into this view, so they rely on
		// it being assigned here.
		fuwuaddress_tv = (TextView) findViewById(R.id.fuwuaddress_tv);
		xieyi.setOnClickListener(this);//协议
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				isCheck = isChecked;
				Log.e("isCheck","isCheck:"+isCheck);
			}
		});
	}
	/***************************九宫格从此开始*************************************/
	public void Init() {
		// The picker allows multiple selection with a camera button and at most three images,
		// without cropping or filters; the adapter is sized to that maximum.
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

		mCameraSdkParameterInfo.setSingle_mode(false); //是否单选
		mCameraSdkParameterInfo.setShow_camera(true);   //是否显示拍照按钮
		mCameraSdkParameterInfo.setMax_image(3);    //最多选择照片数量
		mCameraSdkParameterInfo.setCroper_image(false);  //裁剪
		mCameraSdkParameterInfo.setFilter_image(false);  //滤镜

		mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
		noScrollgridview.setAdapter(mImageGridAdapter);

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The starting intent's extras may carry a parameter object with images already chosen,
		// which getBundle turns into grid items.
		getBundle(b);
		initEvent();
	}

	/**
	 * Builds pic_list from a bundle: one item per path in the parameter object's image list, then
	 * an add tile only if fewer than the maximum. Example: with a maximum of 3, two paths give
	 * three items (two images and the add tile), while three paths give three images and no tile.
	 * A null bundle yields the add tile alone.
	 */
	private void getBundle(Bundle bundle) {
		if (bundle != null) {
			Log.e("bundle != null","1111111");
			pic_list = new ArrayList<ImageInfo>();
			// The parameter object is replaced only when the bundle carries one, so the defaults
			// set in Init survive otherwise.
			CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
			if (info != null) {
				mCameraSdkParameterInfo = info;
			}
			ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					ImageInfo img = new ImageInfo();
					img.setSource_image(list.get(i));
					pic_list.add(img);
				}
			}
			if (pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
				ImageInfo item = new ImageInfo();
				item.setAddButton(true);
				pic_list.add(item);
			}

			mImageGridAdapter.setList(pic_list);
		}
		//没有传入参数时只显示加号
		else{
			Log.e("bundle==null","1111111");
			pic_list = new ArrayList<ImageInfo>();
			ImageInfo item_1 = new ImageInfo();
			item_1.setAddButton(true);
			pic_list.add(item_1);
			mImageGridAdapter.setList(pic_list);
		}
	}

	/**点击加号和点击图片*/
	private void initEvent() {
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items come from the adapter, so position matches pic_list; the add tile opens
				// the picker and any other item opens the preview at that position.
				ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
				if (info.isAddButton()) {
					imageupdate=true;

					ArrayList<String> list = new ArrayList<String>();
					for(ImageInfo pic : pic_list) {
						if (!pic.isAddButton()) {
							list.add(pic.getSource_image());
						}
					}
					openCameraSDKPhotoPick(FabuShangMenXiHuActivity.this, list);
				} else {
					openCameraSDKImagePreview(FabuShangMenXiHuActivity.this, pic_list.get(position).getSource_image(),
							position);
				}
			}
		});
	}


	public void openCameraSDKImagePreview(Activity activity, String path, int position) {
		// The position travels inside the parameter object so the preview screen opens on the
		// tapped image.
		mCameraSdkParameterInfo.setPosition(position);

		Intent intent = new Intent();
		intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
		Bundle b = new Bundle();
		b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
		intent.putExtras(b);
		// Request code 300 routes this screen's result to the preview branch of onActivityResult.
		startActivityForResult(intent, 300);
	}

	public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {

		Intent intent = new Intent();
		intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
		Bundle b = new Bundle();
		b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
		intent.putExtras(b);
		// Request code 200 routes the picker's result to the album branch of onActivityResult.
		startActivityForResult(intent, 200);
	}
	/**相册返回或预览返回*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches act only when data is non-null, and each ends with imageUrl refilled from
		// the parameter object's current image list.
		switch (requestCode) {
			case 200:{
				//相册
				Log.e("onActivityResult","本地相册");
				Log.e("相册返回imageurl,没有图片", ":" + imageUrl.size());
				if (data != null) {
					PictureUtil.deletList(imageUrl);//先清空之前添加的本地地址

					imageupdate=true;
					// getBundle rebuilds the grid from the returned extras, and the next line
					// takes the returned parameter object so its image list drives the copies
					// below.
					getBundle(data.getExtras());
					mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
					final ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
					for (int i = 0; i < list.size(); i++) {
						Log.e("相册返回的图片地址"+i,list.get(i));
						try {
							// One temporary copy per returned image; an IOException for one image
							// shows a toast and skips it, leaving imageUrl shorter than the list.
							String tmepName = PictureUtil.bitmapToPath(list.get(i));
							Log.e("相册返回的临时图片地址" + i, tmepName);
							imageUrl.add(tmepName);
							Log.e("相册返回imageurl", ":" + imageUrl.size());
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(FabuShangMenXiHuActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			break;
			case 300:{
				//预览
				Log.e("onActivityResult","预览");
				Log.e("预览返回imageurl,没有图片", ":" + imageUrl.size());
				if (data != null) {

					imageupdate=true;
					// A missing "position" extra gives -1, which leaves the grid and image list
					// unchanged.
					int position = data.getIntExtra("position", -1);
					if (position >= 0) {
						PictureUtil.deletList(imageUrl);

						// The adapter item and the parameter list entry are removed at the same
						// index so the grid and list stay aligned; the remaining images are then
						// copied afresh.
						mImageGridAdapter.deleteItem(position);
						mCameraSdkParameterInfo.getImage_list().remove(position);

						ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
						for (int i = 0; i < list.size(); i++) {
							Log.e("预览返回的图片地址"+i,list.get(i));
							try {
								String tmepName = PictureUtil.bitmapToPath(list.get(i));
								Log.e("预览返回的临时图片地址" + i, tmepName);
								imageUrl.add(tmepName);
								Log.e("预览返回imageurl", ":" + imageUrl.size());
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(FabuShangMenXiHuActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.xieyi://协议
				Intent intent3=new Intent(FabuShangMenXiHuActivity.this,XieYiActivity.class);
				intent3.putExtra("count",5);
				startActivity(intent3);
				break;
			case R.id.fuwuaddress_rl://服务地址
				// The picker passes province, city, district and a code in that order; only the
				// first three are joined into the region text.
				CityPickerView cityPickerView=new CityPickerView(this);
				cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
					@Override
					public void onSelected(String... citySelected) {
						String   	province=citySelected[0];
						String   	city=citySelected[1];
						String   	district=citySelected[2];
						String   code=citySelected[3];
						fuwuaddress_tv.setText(province+city+district);
					}
				});
				cityPickerView.setTextColor(Color.BLUE);
				cityPickerView.setTextSize(18);
				cityPickerView.setVisibleItems(5);
				cityPickerView.setIsCyclic(true);
				cityPickerView.show();
				break;
			case R.id.shangmenxihufabu_fabu_back://返回
				finish();
				break;
			case R.id.shangmenxihufabu_button://发送
				name = shangmenxihufabuEtName.getText().toString();//姓名
				idcard = shangmenxihufabuEtIdcard.getText().toString();//身份证
				gerenjieshao = shangmenxihufabuEtAboutme.getText().toString();//个人介绍
				//服务价格
					//洗澡
					String xizao_xiao = shangmenxihufabuXizaoXiaoxingPrice.getText().toString();//小型洗澡价格
					String xizao_da = shangmenxihufabuXizaoDaxingPrice.getText().toString();//大型洗澡价格
					String xizao_zhong = shangmenxihufabuXizaoZhongxingPrice.getText().toString();//中型洗澡价格
					// Example: "30", "40" and "50" become "30|40|50", the same format initData
					// splits when loading a record.
					xizao = xizao_xiao+"|"+xizao_zhong+"|" + xizao_da;
					zaoxing=xizao_xiao;
					//体毛
					String timao_xiao = shangmenxihufabuTimaoXiaoxingPrice.getText().toString();//小型体毛价格
					String timao_da = shangmenxihufabuTimaoDaxingPrice.getText().toString();//大型体毛价格
					String timao_zhong = shangmenxihufabuTimaoZhongxingPrice.getText().toString();//中型体毛价格
					timao = timao_xiao+"|"+timao_zhong+"|"+timao_da;
					//美容
					String meirong_xiao = shangmenxihufabuMeirongXiaoxingPrice.getText().toString();//小型美容价格
					String   meirong_da=shangmenxihufabuMeirongDaxingPrice.getText().toString();//大型美容价格
				String   meirong_zhong=shangmenxihufabuMeirongZhongxingPrice.getText().toString();//中型美容价格
				meirong = meirong_xiao+"|"+meirong_zhong+"|"+meirong_da;

				phone = shangmenxihufabuEtPhone.getText().toString().trim();//手机号码
				String address_1=fuwuaddress_tv.getText().toString();
				String address_2=shangmenxihufabuEtAddress.getText().toString().trim();
				// Example: region "ProvinceCityDistrict" and detail "Road 1" give
				// "ProvinceCityDistrict Road 1".
				address =address_1+" "+address_2;//地址

				if(imageupdate==false){
					PictureUtil.deletList(imageUrl);//取消正常更新，先清空之前添加的本地地址(本地，或网络)
					// Without new photos, imageUrl is replaced by the server's list, or by an
					// empty list when no record arrived.
					imageUrl=data!=null?data:new ArrayList<String>();//取网络获得的图片地址(集合)
				}
				// Name, introduction, both address parts and all nine prices must be non-empty;
				// the ID card is not checked and the phone is checked below.
				if(TextUtils.isEmpty(name)||TextUtils.isEmpty(gerenjieshao)||TextUtils.isEmpty(address_1)||
						TextUtils.isEmpty(address_2)||TextUtils.isEmpty(zaoxing)||
						TextUtils.isEmpty(xizao_xiao)||TextUtils.isEmpty(xizao_da)||TextUtils.isEmpty(xizao_zhong)
						||TextUtils.isEmpty(timao_xiao)||TextUtils.isEmpty(timao_da)||TextUtils.isEmpty(timao_zhong)
						||TextUtils.isEmpty(meirong_xiao)||TextUtils.isEmpty(meirong_da)||TextUtils.isEmpty(meirong_zhong)){
					Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
				}
				else {
					// Only the length is tested, so any 11 characters after trimming pass.
					if (phone.length()==11) {
						if(isCheck) {
							// The file path needs new photos in imageUrl; the button is disabled
							// here and fabu's callbacks re-enable it.
							if ((imageUrl.size() != 0 && imageupdate) == true) {
								v.setEnabled(false);
								fabu(v);
							} else if (img != null) {

								fabuNoImage(v);
							} else {
								Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(this, "请阅读并同意协议", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}

	/**无图片发布*/
	private void fabuNoImage(final View v) {
		// Name, introduction and address are URL-encoded as UTF-8 before going into the form map;
		// prices, phone and coordinates go in as plain strings.
		try {
			Map<String, String> params = new HashMap<String, String>();
			int uid = PreferencesUtils.getInt(FabuShangMenXiHuActivity.this, "uid");//id
			String uid_str=String.valueOf(uid);
			Log.e("转化后的uid",uid_str);
			String type="5";
			// The id taken from the loaded record, or 0 when none arrived.
			String id=String.valueOf(id_int);
			String   state="0";
			String name_code=URLEncoder.encode(name, "utf-8");
			String content=URLEncoder.encode(gerenjieshao, "utf-8");
			String area=URLEncoder.encode(address,"utf-8");
			params.put("id", id);
			params.put("member", uid_str);
			params.put("type", type);
			params.put("state", state);
			params.put("mobile",phone);
			params.put("name", name_code);
			params.put("card",  "card");
			params.put("content", content);
			params.put("area", area);
			params.put("price", zaoxing);
			params.put("bath", xizao);
			params.put("beauty", meirong);
			params.put("shave", timao);
			params.put("img", img);
			params.put("longitude",""+longitude);
			params.put("latitude",""+latitude);

			Log.e("没图片空字段", "" + "," + "pay:" + pay + ",area:" + area + ",content:" + content
					+ ",idcard:" + idcard+ ",name_code:" + name_code);

			String url="http://203.0.113.10:8080/ttzc/addReward";
			OkHttpUtils
					.post()
					.params(params)
					.url(url)
					.build()
					.execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							Toast.makeText(FabuShangMenXiHuActivity.this, "申请失败", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onResponse(String response, int id) {
							Log.e("查看没图片返回值", response);
							if (response != null) {
								try {
									// The reply is expected as a JSON array whose first object
									// carries "result"; only "0" counts as success.
									JSONArray jsonArray = new JSONArray(response);
									JSONObject jsonObject = jsonArray.optJSONObject(0);
									String	reslut=jsonObject.optString("result");
									if("0".equals(reslut)){
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												v.setEnabled(true);
												// After success every file in the local picture
												// folder is deleted, including the temporary copies
												// made for imageUrl.
												PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);//申请成功后删除本地文件所有图片
												// When the "idcard" preference is true the screen
												// just closes; otherwise it opens
												// FabuJiyangComnonActivity with type 6 and isPictrue
												// false before closing.
												if(PreferencesUtils.getBoolean(FabuShangMenXiHuActivity.this,"idcard")){

													finish();
												}
												else{
													Intent intent=new Intent(FabuShangMenXiHuActivity.this,FabuJiyangComnonActivity.class);
													intent.putExtra("type",6);
													intent.putExtra("isPictrue",false);
													startActivity(intent);
													finish();
												}
												Toast.makeText(FabuShangMenXiHuActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
											}
										});
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**提交数据 服务器 有图片*/
	private void fabu(final View v) {
		// Sends the same fields as fabuNoImage except img; the images go instead as multipart
		// files under the "upload" field.
		try {
			Map<String, File> files=new HashMap<String,File>();
			Map<String, String> params = new HashMap<String, String>();
			int uid = PreferencesUtils.getInt(FabuShangMenXiHuActivity.this, "uid");//id
			String uid_str=String.valueOf(uid);
			Log.e("转化后的uid",uid_str);
			String type="5";
			// With new photos the loaded record's id is sent, otherwise "0".
			if(imageupdate){
				id=String.valueOf(id_int);
				Log.e("id", "id" + id);
			}else {
				id="0";
			}

			String   state="0";
			String name_code=URLEncoder.encode(name, "utf-8");
			String content=URLEncoder.encode(gerenjieshao, "utf-8");
			String area=URLEncoder.encode(address,"utf-8");
			params.put("id", id);
			params.put("member", uid_str);
			params.put("type", type);
			params.put("mobile",phone);
			params.put("state", state);

			params.put("name", name_code);
			params.put("card",  "card");
			params.put("content", content);
			params.put("area", area);
			params.put("price", zaoxing);
			params.put("bath", xizao);
			params.put("beauty", meirong);
			params.put("shave", timao);

			params.put("longitude",""+longitude);
			params.put("latitude",""+latitude);
			Log.e("有图片空字段","," + "pay:" + pay + ",area:" + area + ",content:" + content
					+ ",idcard:" + idcard+ ",name_code:" + name_code);

			String url="http://203.0.113.10:8080/ttzc/aboutReward";

			for(int i=0;i<imageUrl.size();i++) {
				String filePath=imageUrl.get(i);
				Log.e("取出的图片地址",filePath);
				File file = new File(filePath);
				Log.e("文件名",PictureUtil.getfilepath(filePath));
				// Files are keyed by the name PictureUtil.getfilepath returns, so two paths that
				// map to the same name leave only the last file in the map.
				files.put(PictureUtil.getfilepath(filePath), file);
			}
			OkHttpUtils.post().files("upload",files).params(params).url(url).build().execute(new StringCallback() {

				@Override
				public void onError(Call call, Exception e,  int id) {
					// Re-enabling the button lets the user retry after a network failure.
					v.setEnabled(true);
					Toast.makeText(FabuShangMenXiHuActivity.this, "申请失败", Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onResponse(String response,  int id) {
					Log.e("查看有图片返回值",response);

					if(response!=null){
						try {
							JSONArray jsonArray=new JSONArray(response);

							JSONObject jsonObject=jsonArray.optJSONObject(0);
							String	reslut=jsonObject.optString("result");

							if("0".equals(reslut)){

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										v.setEnabled(true);
										PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);//申请成功后删除本地文件所有图片
										if(PreferencesUtils.getBoolean(FabuShangMenXiHuActivity.this,"idcard")){
											finish();
										}
										else{
											Intent intent=new Intent(FabuShangMenXiHuActivity.this,FabuJiyangComnonActivity.class);
											intent.putExtra("type",6);
											intent.putExtra("isPictrue",false);
											startActivity(intent);
											finish();
										}
										Toast.makeText(FabuShangMenXiHuActivity.this, "申请成功", Toast.LENGTH_SHORT).show();

									}
								});
							} else {
								// Any result other than "0" also re-enables the button and reports
								// failure.
								v.setEnabled(true);
								Toast.makeText(FabuShangMenXiHuActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	//获得文件的后缀
	public String getFileSuffix(File f) {

			// Example: "photo.jpg" gives "jpg"; a name without a dot gives lastIndexOf -1, so the
			// whole name is returned.
			String fileName= f.getName();
			String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
			Log.e("文件后缀", suffix);
			return suffix;
	}
	/**字符串转集合*/
	private List<String> getListString(String str){
		// Splits at '|' into a list; e.g. "a|b|c" gives three entries, "a" gives one, and null
		// gives an empty list.
		List<String> stringUrls = new ArrayList<>();
		if(str!=null) {
			if (!str.contains("|")) {

				stringUrls.add(str);
			} else {
				String[] strs = str.split("\\|");
				for (int i = 0; i < strs.length; i++) {
					stringUrls.add(strs[i]);
				}
			}
		}
		return stringUrls;
	}


}
