/*
 * Runs a form for posting a custom-service entry: the user fills name, introduction, price and an
 * 11-digit phone, picks a category on a separate screen, and chooses up to three images through
 * the camera SDK picker and preview screens. Results from those screens arrive in
 * onActivityResult, which rebuilds the grid model pic_list and renders each chosen image into a
 * temporary file whose path goes into imageUrl. On submit, fabu uploads those files as a multipart
 * post, or fabuNoImage posts the img string from the launching intent when there are none; both
 * share one reply check.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageGridAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageInfo;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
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

/**
 * ☆☆☆---------发布私人定制界面----------☆☆☆
 */
public class FabuSiRenDingZhiActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "FabuErShouShiChangActivity";
	private ImageView sirendingzhi_fabu_back;// 界面标题栏
	private Button sirendingzhifabu_button;// 第一处模块--发布按钮
	public boolean update = false;
	public List<String> data;
	private String img;
	/**
	 * Record id read from the launching intent's "id_int" extra, 0 when absent; sent as the "id"
	 * parameter.
	 */
	private int id_int;
	private EditText sirendingzhifabu_et_name;// 姓名
	private EditText sirendingzhifabu_et_aboutme;// 个人介绍
	private EditText sirendingzhifabu_tv_pay;// 价格
	private EditText sirendingzhifabu_et_phone;// 电话
	private EditText sirendingzhifabu_et_address;// 地址
	private Map<Integer, Boolean> xingge_map;

	private Map<Integer, Boolean> aihao_map;
	private TextView tips;
	private RelativeLayout fenlei_rl;
	private TextView fenlei_tv;
	/**
	 * Category code sent as "classify"; starts at "4", the same code the category mapping uses for
	 * 其它 and unknown names.
	 */
	private String classify = "4";
	private String name;// 姓名
	private String gerenjieshao;// 个人介绍
	private String pay;// 支付
	private String phone;// 电话
	private String address;// 地址
	private String id;// id
	private AMapLocationClient mLocationClient;
	private TextView line;
	private double latitude;
	private double longitude;
	private String idcard;
	private GridView noScrollgridview;
	private ImageGridAdapter mImageGridAdapter;
	/**
	 * Grid model behind mImageGridAdapter: one entry per chosen image, plus a trailing add-button
	 * entry while fewer than the maximum are chosen.
	 */
	private ArrayList<ImageInfo> pic_list;// 本地相册图片
	private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
	/**
	 * Paths of the temporary files produced by PictureUtil.bitmapToPath; a non-empty list sends
	 * the submit through fabu, an empty one through fabuNoImage.
	 */
	private List<String> imageUrl;// 存储图片URL
	/**
	 * Set when the add cell is tapped or when the picker or preview returns data; on submit it
	 * decides whether imageUrl is kept and whether fabu sends id_int or "0".
	 */
	public boolean imageupdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_sirendingzhi);
		// Created before Init so onActivityResult and onClick always find a list, even before any
		// image is picked.
		imageUrl = new ArrayList<String>();
		initview();
		Init();
	}

	/**
	 * 初始化视图
	 */
	private void initview() {
		// 发布页标题返回上一级目录按钮
		sirendingzhi_fabu_back = (ImageView) findViewById(R.id.sirendingzhi_fabu_back);
		sirendingzhi_fabu_back.setOnClickListener(this);
		// 第一部分
		sirendingzhifabu_button = (Button) findViewById(R.id.sirendingzhifabu_button);
		sirendingzhifabu_button.setOnClickListener(this);
		sirendingzhifabu_et_name = (EditText) findViewById(R.id.sirendingzhifabu_et_name);
		sirendingzhifabu_et_aboutme = (EditText) findViewById(R.id.sirendingzhifabu_et_aboutme);
		sirendingzhifabu_tv_pay = (EditText) findViewById(R.id.sirendingzhifabu_et_price);
		sirendingzhifabu_et_phone = (EditText) findViewById(R.id.sirendingzhifabu_et_phone);
		//添加
		fenlei_rl = (RelativeLayout) findViewById(R.id.fenlei_rl);
		fenlei_rl.setOnClickListener(this);
		fenlei_tv = (TextView) findViewById(R.id.fenlei_tv);
	}

	/**
	 * 初始化图片选择器
	 */
	public void Init() {
		noScrollgridview = (GridView) this.findViewById(R.id.noScrollgridview);
		// 相册属性设置
		mCameraSdkParameterInfo.setSingle_mode(false);
		mCameraSdkParameterInfo.setShow_camera(true);
		mCameraSdkParameterInfo.setMax_image(3);//3张
		mCameraSdkParameterInfo.setCroper_image(false);
		mCameraSdkParameterInfo.setFilter_image(false);
		// The adapter gets the cap so it can size the grid; it must exist before getBundle runs,
		// because getBundle calls setList on it.
		mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
		noScrollgridview.setAdapter(mImageGridAdapter);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Uses the launching intent's extras, so an intent carrying "extra_camerasdk_parameter"
		// preloads its image list into the grid.
		getBundle(b);
		initEvent();

		// A non-null img lets onClick submit without new images through fabuNoImage.
		img = intent.getStringExtra("img");
		String price = intent.getStringExtra("price");
		String name = intent.getStringExtra("name");
		id_int = intent.getIntExtra("id_int", 0);
		String card = intent.getStringExtra("card");
		String mobile = intent.getStringExtra("mobile");
		String content = intent.getStringExtra("content");
	}

	private void getBundle(Bundle bundle) {
		// Without a bundle the grid holds only the add cell. With one, its parameter object
		// replaces the current one when present, and its image list becomes the cells.
		if (bundle != null) {
			Log.e("bundle != null", "1111111");
			pic_list = new ArrayList<ImageInfo>();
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
			// Example with a cap of 3: two returned paths give three cells, the last one the add
			// button; three paths give three image cells and no add button.
			if (pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
				ImageInfo item = new ImageInfo();
				item.setAddButton(true);//添加按钮
				pic_list.add(item);
			}
			mImageGridAdapter.setList(pic_list);
		} else {
			Log.e("bundle==null", "1111111");
			pic_list = new ArrayList<ImageInfo>();

			ImageInfo item = new ImageInfo();
			item.setAddButton(true);
			pic_list.add(item);
			mImageGridAdapter.setList(pic_list);
		}

	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell type decides the action: the add cell opens the picker, an image cell
				// opens the preview at its position.
				ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);

				if (info.isAddButton()) {
					imageupdate = true;
					ArrayList<String> list = new ArrayList<String>();
					for (ImageInfo pic : pic_list) {
						if (!pic.isAddButton()) {
							list.add(pic.getSource_image());
						}
					}
					openCameraSDKPhotoPick(FabuSiRenDingZhiActivity.this, list);
				} else {
					openCameraSDKImagePreview(FabuSiRenDingZhiActivity.this, pic_list.get(position)
							.getSource_image(), position);
				}
			}

		});
	}

	//启动预览
	public void openCameraSDKImagePreview(Activity activity, String path, int position) {
		// The preview screen reads the clicked index from the serialized parameter object, so the
		// position is stored there before the bundle is built.
		mCameraSdkParameterInfo.setPosition(position);
		Intent intent = new Intent();

		intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
		Bundle b = new Bundle();
		// The screen is started by class name and gets the shared parameter object under the same
		// key getBundle reads back; request code 300 routes the reply to the preview branch of
		// onActivityResult.
		b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
		intent.putExtras(b);
		startActivityForResult(intent, 300);
	}

	// 启动相册
	public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
		Intent intent = new Intent();

		intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
		Bundle b = new Bundle();
		// The picker receives the current parameter object, including its image list and the
		// three-image cap; request code 200 routes the reply to the picker branch.
		b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
		intent.putExtras(b);
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

			case 200:
				// 获取返回的图片数据
				Log.e("onActivityResult", "本地相册");
				Log.e("相册返回imageurl,没有图片", ":" + imageUrl.size());
				if (data != null) {
					// The old temporary paths go to PictureUtil.deletList before new ones are
					// made; getBundle then rebuilds the grid from the returned extras.
					PictureUtil.deletList(imageUrl);
					imageupdate = true;
					getBundle(data.getExtras());
					mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable(
							"extra_camerasdk_parameter");
					ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
					// Each returned image is rendered again into a temporary file; an IOException
					// skips only that image, so imageUrl can end up shorter than the image list.
					for (int i = 0; i < list.size(); i++) {
						Log.e("相册返回的图片地址" + i, list.get(i));
						try {
							String tmepName = PictureUtil.bitmapToPath(list.get(i));
							Log.e("相册返回的临时图片地址" + i, tmepName);
							imageUrl.add(tmepName);
							Log.e("相册返回imageurl", ":" + imageUrl.size());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				break;

			case 300:
				Log.e("onActivityResult", "预览");
				Log.e("预览返回imageurl,没有图片", ":" + imageUrl.size());
				if (data != null) {
					imageupdate = true;
					// "position" is the index of the image removed in the preview; -1, the default
					// when the extra is absent, leaves the grid and imageUrl untouched.
					int position = data.getIntExtra("position", -1);
					if (position >= 0) {
						PictureUtil.deletList(imageUrl);
						// The same index is removed from the adapter and from the parameter's
						// image list so both stay aligned, and the remaining images are rendered
						// again into new temporary files.
						mImageGridAdapter.deleteItem(position);
						mCameraSdkParameterInfo.getImage_list().remove(position);
						ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
						for (int i = 0; i < list.size(); i++) {
							Log.e("预览返回的图片地址" + i, list.get(i));
							try {
								String tmepName = PictureUtil.bitmapToPath(list.get(i));
								Log.e("预览返回的临时图片地址" + i, tmepName);
								imageUrl.add(tmepName);
								Log.e("预览返回imageurl", ":" + imageUrl.size());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
				break;

			default:
				break;
		}
		// Runs after the switch for any request code; only a non-null "fenlei" extra changes the
		// category, so picker or preview replies without it leave it as is.
		if (resultCode == 0) {
			if (data != null) {
				String fenlei = data.getStringExtra("fenlei");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (fenlei != null) {
							fenlei_tv.setText(fenlei);
							// Maps the shown category name to its code: 取名 "0", 换养 "1", 开光 "2", 饰品
							// "3"; 其它 and any other text give "4".
							if ("取名".equals(fenlei)) {
								classify = "0";
							} else if ("换养".equals(fenlei)) {
								classify = "1";
							} else if ("开光".equals(fenlei)) {
								classify = "2";
							} else if ("饰品".equals(fenlei)) {
								classify = "3";
							} else if ("其它".equals(fenlei)) {
								classify = "4";
							} else {
								classify = "4";
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 重写按钮点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			// 顶部标题栏功能按钮
			case R.id.sirendingzhi_fabu_back:
				finish();
				break;
			case R.id.fenlei_rl:
				Intent intent = new Intent();
				intent.setClass(this, SiRenDingZhiFenLeiActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.sirendingzhifabu_button:
				name = sirendingzhifabu_et_name.getText().toString();
				gerenjieshao = sirendingzhifabu_et_aboutme.getText().toString();
				pay = sirendingzhifabu_tv_pay.getText().toString();
				phone = sirendingzhifabu_et_phone.getText().toString();
				// Without new picks, imageUrl is replaced by the public data list, or by an empty
				// list when data is null, so only images set through data are uploaded.
				if (!imageupdate) {//不进行更新
					PictureUtil.deletList(imageUrl);
					imageUrl = data != null ? data : new ArrayList<String>();
				}
				// Checks run in order: all four fields non-empty, then exactly 11 characters of
				// phone, then images; the first failing check shows its toast and nothing is sent.
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(gerenjieshao) && !TextUtils.isEmpty(phone)
						&& !TextUtils.isEmpty(pay)) {
					if (phone.length() == 11) {
						if (imageUrl.size() != 0) {
							// The button is disabled before the request so a second tap cannot
							// send a duplicate; the success runnable or fabuFailed enables it
							// again.
							v.setEnabled(false);
							fabu(v);
						} else if (img != null) {
							v.setEnabled(false);
							fabuNoImage(v);
						} else {
							Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	private void fabuNoImage(final View v) {
		Map<String, String> params = new HashMap<String, String>();
		int uid = PreferencesUtils.getInt(this, "uid");
		String uid_str = String.valueOf(uid);
		Log.e("转化后的uid", uid_str);// 登录用户id
		// Type "8" and state "0" are fixed; card and area are fixed strings and both coordinates
		// are "0" here, not the latitude and longitude fields.
		String type = "8";
		String id = String.valueOf(id_int);
		String state = "0";
		String name_code;
		try {
			// Name and introduction are URL-encoded as UTF-8 before being added; price and phone
			// go in as typed.
			name_code = URLEncoder.encode(name, "utf-8");
			String card = "card";
			String content = URLEncoder.encode(gerenjieshao, "utf-8");
			String area = "area";
			String mobile = phone;
			String price = pay;
			String longitude = "0";
			String latitude = "0";

			params.put("id", id);
			params.put("member", uid_str);
			params.put("type", type);
			params.put("state", state);
			params.put("name", name_code);
			params.put("card", card);
			params.put("content", content);
			params.put("area", area);
			params.put("classify", classify);
			// This request carries the img string from the intent in place of uploaded files.
			params.put("img", img);
			params.put("price", price);
			params.put("mobile", mobile);
			params.put("longitude", longitude);
			params.put("latitude", latitude);

			String url = "http://203.0.113.10:8080/ttzc/addReward";
			OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					fabuFailed(v);
				}
				@Override
				public void onResponse(String response, int id) {
					Log.e("查看没图片返回值", response);
					if (response != null) {
						JSONArray json;
						try {
							json = new JSONArray(response);
							// The reply must be a JSON array whose first object has "result"; only
							// "0" counts as success, and anything else or a parse error goes to
							// fabuFailed.
							JSONObject object = json.optJSONObject(0);
							String reslut = object.optString("result");

							if ("0".equals(reslut)) {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										v.setEnabled(true);
										// On success the temporary image folder is emptied, then
										// the screen closes; users without the "idcard" preference
										// set are first sent to FabuJiyangComnonActivity with type
										// 8.
										PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
										//跳转到发布界面
										if (PreferencesUtils.getBoolean(FabuSiRenDingZhiActivity.this, "idcard")) {
											finish();
										} else {
											Intent intent = new Intent(FabuSiRenDingZhiActivity.this,
													FabuJiyangComnonActivity.class);
											intent.putExtra("type", 8);
											intent.putExtra("isPictrue", false);
											startActivity(intent);
											finish();
										}
										Toast.makeText(FabuSiRenDingZhiActivity.this, "申请成功", Toast.LENGTH_SHORT)
												.show();
									}
								});
							} else {
								fabuFailed(v);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							fabuFailed(v);
						}
					}
				}
			});
		} catch (UnsupportedEncodingException e1) {
			// UTF-8 is a standard charset on every Java platform, so this catch is not expected to
			// run.
			e1.printStackTrace();
		}
	}

	private void fabu(final View v) {
		Map<String, File> files = new HashMap<String, File>();

		Map<String, String> params = new HashMap<String, String>();
		int uid = PreferencesUtils.getInt(this, "uid");
		String uid_str = String.valueOf(uid);
		Log.e("转化后的uid", uid_str);// 登录用户id
		String type = "8";
		// Only after new picks or previews is the record id sent; otherwise "0" is sent as the id.
		if (imageupdate) {
			id = String.valueOf(id_int);
			Log.e("id", "id" + id);// id
		} else {
			id = "0";
		}
		String state = "0";
		String name_code;
		try {
			name_code = URLEncoder.encode(name, "utf-8");
			String card = "card";
			String content = URLEncoder.encode(gerenjieshao, "utf-8");
			String area = "area";
			String mobile = phone;
			String price = pay;
			String longitude = "0";
			String latitude = "0";

			params.put("id", id);
			params.put("member", uid_str);
			params.put("type", type);
			params.put("state", state);
			params.put("name", name_code);
			params.put("card", card);
			params.put("content", content);
			params.put("area", area);
			params.put("mobile", mobile);
			params.put("classify", classify);
			params.put("price", price);
			params.put("longitude", longitude);
			params.put("latitude", latitude);

			String url = "http://203.0.113.10:8080/ttzc/aboutReward";
			//			建立一个文件列表来添加文件

			for (int i = 0; i < imageUrl.size(); i++) {
				String filePath = imageUrl.get(i);
				Log.e("取出的图片地址", filePath);
				File file = new File(filePath);
				Log.e("文件名", PictureUtil.getfilepath(filePath));
				files.put(PictureUtil.getfilepath(filePath), file);
			}

			// Files go under the multipart field "upload" together with the same form fields as
			// fabuNoImage, except img.
			OkHttpUtils.post().files("upload", files).params(params).url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					fabuFailed(v);
				}
				@Override
				public void onResponse(String response, int id) {
					Log.e("查看有图片返回值", response);
					if (response != null) {
						JSONArray json;
						try {
							json = new JSONArray(response);
							JSONObject object = json.optJSONObject(0);
							String reslut = object.optString("result");

							if ("0".equals(reslut)) {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										v.setEnabled(true);
										// Same success handling as in fabuNoImage: empty the
										// temporary folder, then either close or move on to
										// FabuJiyangComnonActivity with type 8.
										PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
										//跳转到发布界面
										if (PreferencesUtils.getBoolean(FabuSiRenDingZhiActivity.this, "idcard")) {
											finish();
										} else {
											Intent intent = new Intent(FabuSiRenDingZhiActivity.this,
													FabuJiyangComnonActivity.class);
											intent.putExtra("type", 8);
											intent.putExtra("isPictrue", false);
											startActivity(intent);
											finish();
										}

										Toast.makeText(FabuSiRenDingZhiActivity.this, "申请成功", Toast.LENGTH_SHORT)
												.show();
									}
								});
							} else {
								fabuFailed(v);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							fabuFailed(v);
						}
					}

				}
			});
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 得到文件后缀
	 */
	public String getFileSuffix(File f) {
		String fileName = f.getName();
		// Takes the text after the last dot: "a.b.jpg" gives "jpg"; with no dot, lastIndexOf
		// returns -1, so the whole name is returned, "photo" giving "photo".
		String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
		Log.e("文件后缀", suffix);
		return suffix;
	}

	/**
	 * 按“|”把字符串拆分成列表
	 */
	private List<String> getListString(String str) {
		List<String> stringUrls = new ArrayList<String>();
		// Null gives an empty list. The bar is escaped because split takes a regex; "a|b" gives
		// [a, b], and as with String.split, trailing empty parts are dropped, so "a|b|" also gives
		// [a, b].
		if (str != null) {
			if (str.contains("|")) {
				String strs[] = str.split("\\|");
				for (int i = 0; i < strs.length; i++) {
					stringUrls.add(strs[i]);
				}
			} else {
				stringUrls.add(str);
			}
		}
		return stringUrls;
	}

	private void fabuFailed(final View v) {
		// Posted with runOnUiThread so the button and toast are touched on the main thread
		// whichever thread calls it; the button is enabled again so the user can retry.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				v.setEnabled(true);
				Toast.makeText(FabuSiRenDingZhiActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
