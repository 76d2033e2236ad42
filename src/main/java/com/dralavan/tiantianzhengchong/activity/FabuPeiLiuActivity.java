/*
 * Lets the signed-in user create or edit a listing made of a name, an ID card number, an
 * introduction, a price, a phone number, a service area, personality and hobby tags and up to
 * three photos, and posts it to a server. onCreate first requests any saved record and prefills
 * the form and the two tag maps from it. The tag maps hold the selection state that setStyleTag
 * paints, onClick toggles and the submit branch joins into "|" strings. Photos go through picker
 * and preview activities started for a result, and each returned image is written to a temp path
 * in imageUrl. Submit sends either a multipart upload (fabu) when new photos were picked, or a
 * plain post that reuses the stored img string (fabuNoImage). A one-shot AMap location fills
 * latitude, longitude and the province/city label.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * 陪溜发布页面
 */
public class FabuPeiLiuActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "FabuPeiLiuActivity";
	/**
	 * Image entries parsed from the saved record's img value; on submit they replace imageUrl when
	 * the user never touched the photos.
	 */
	public List<String> data;
    /**
     * Set to true once a saved record has been applied to the form; in this class it is only
     * logged.
     */
    public boolean update=false;
    /**
     * Becomes true when the user taps the add button or a picker or preview result comes back; it
     * chooses between fabu and fabuNoImage and decides whether data replaces imageUrl.
     */
    public boolean imageupdate=false;
    /**
     * Form values captured on submit, plus img, the saved record's raw image string, which
     * fabuNoImage sends back unchanged; img stays null unless initData received a record.
     */
    private String name, idcard, gerenjieshao, pay, address, phone, xingge,aihao,img;
	private GridView noScrollgridview;
	/**
	 * Reset to false right before it is tested in the submit branch, so the tag strings are
	 * rebuilt on every submit.
	 */
	private boolean isbutton=false;
	private EditText peiliufabu_et_name,peiliufabu_et_idcard,peiliufabu_et_aboutme,peiliufabu_et_address,peiliufabu_tv_pay,peiliufabu_et_phone;
	// 性格标签
	private Map<Integer, Boolean> xingge_map,aihao_map;
	/**
	 * Eight personality tag views followed by eleven hobby tag views; their order matches the
	 * indexes of xingge_str and aihao_str.
	 */
	private TextView fuwuaddress_tv,peiliufabu_et_dcsg,peiliufabu_et_kllg,peiliufabu_et_xssh,peiliufabu_et_zxhd,peiliufabu_et_drck,peiliufabu_et_sjry,peiliufabu_et_jzmj,
						peiliufabu_et_jrbb,peiliufabu_et_ps,peiliufabu_et_ty,peiliufabu_et_js,peiliufabu_et_yy,peiliufabu_et_wd,
						peiliufabu_et_hh,peiliufabu_et_lt,peiliufabu_et_ly,peiliufabu_et_xq,peiliufabu_et_sf,peiliufabu_et_yj;
	private Button peiliufabu_button;
	private RelativeLayout fuwuaddress_rl;

	/**
	 * Index i pairs this text with xingge_map key i and with the i-th personality tag view;
	 * selected entries are sent joined by "|".
	 */
	private String[] xingge_str = { "多愁善感", "开朗乐观", "享受生活", "自信豁达", "待人诚恳",
			"善解人意", "机智敏捷", "坚韧不拔" };
	/**
	 * Eleven hobby names; index j pairs with aihao_map key j and the j-th hobby tag view.
	 */
	private String[] aihao_str = { "爬山", "体育", "健身", "音乐", "舞蹈", "绘画",
			"聊天", "旅游", "下棋", "书法", "瑜伽"};

    /**
     * Items shown in the photo grid: one per chosen image, plus a trailing add-button item while
     * fewer than the maximum are chosen.
     */
    private ArrayList<ImageInfo> pic_list;
	/**
	 * Picker settings and the current image_list, handed to the picker and preview activities and
	 * replaced by the copy they return.
	 */
	private CameraSdkParameterInfo mCameraSdkParameterInfo=new CameraSdkParameterInfo();
	private ImageGridAdapter mImageGridAdapter;
	private ImageView peiliu_fabu_back;
	private TextView tips,line;
	/**
	 * Temp file paths produced by PictureUtil.bitmapToPath; fabu uploads exactly these files.
	 */
	private List<String> imageUrl;
	/**
	 * Id of the saved record as read in initData; it stays 0 when no record was loaded and is sent
	 * back as the id parameter.
	 */
	private int id_int;
	private String id;

	/**
	 * Current location client; initLocation replaces it and onDestroy releases it.
	 */
	private AMapLocationClient mLocationClient;
	//纬度
	private double latitude;
	//经度
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_pei_liu);
		// Both maps get keys 0 to 10, which covers all eleven hobbies; the personality map uses
		// only 0 to 7. Every key must exist before setStyleTag or onClick run, because they unbox
		// get(i) straight into an if, and a missing key would throw.
		xingge_map = new HashMap<Integer, Boolean>();
		aihao_map = new HashMap<Integer, Boolean>();
		for (int i = 0; i < 11; i++) {
			xingge_map.put(i, false);
			aihao_map.put(i, false);
		}
		imageUrl=new ArrayList<String>();
		// initData only starts an asynchronous request, and the views its response fills are
		// looked up by initview later in this same call.
		initData();
		initview();
		Init();
		initLocation();
	}


	/**
	 * Fetches the user's saved record with a GET carrying type=0 and the stored uid, and expects a
	 * JSON array. Only the first object is used. An empty array leaves the form blank, a network
	 * error shows a toast, and malformed JSON only prints a stack trace.
	 */
	private void initData(){
		int uid = PreferencesUtils.getInt(FabuPeiLiuActivity.this, "uid");
		String url = "http://203.0.113.1:8080/ttzc/aboutReward/query.jhtml?type=0&id=" + uid;
		OkHttpUtils
				.get()
				.url(url)
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(FabuPeiLiuActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("返回值", response);
						if (response != null) {
							try {
								// A response that is not a JSON array throws JSONException and is
								// caught below.
								JSONArray jsonArray = new JSONArray(response);
								if(jsonArray.length()!=0) {
									JSONObject jsonObject = jsonArray.optJSONObject(0);
									final String area = jsonObject.optString("area");
									img = jsonObject.optString("img");
									final String price = jsonObject.optString("price");
									final String name = jsonObject.optString("name");
									// Kept so a later submit updates this record instead of
									// creating a new one.
									id_int = jsonObject.optInt("id");
									final String style = jsonObject.optString("style");
									final String card = jsonObject.optString("card");
									final String hobby = jsonObject.optString("hobby");
									final String content = jsonObject.optString("content");
									final String mobile = jsonObject.optString("mobile");
									// Every view update and every map update happens on the UI
									// thread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											update=true;
											Log.e("update", update + ".........");
											// The area value must give at least two entries: the
											// first fills the province/city label and the second
											// the detailed address field, and fewer than two would
											// throw IndexOutOfBoundsException.
											List<String> address = StringUtil.getListEmptyString(area);
											Log.e("address", address.get(0) + ":" + address.get(1));
											fuwuaddress_tv.setText(address.get(0));
											peiliufabu_et_address.setText(address.get(1));
											peiliufabu_et_name.setText(name);
											peiliufabu_tv_pay.setText(price);
											peiliufabu_et_idcard.setText(card);
											peiliufabu_et_aboutme.setText(content);
											peiliufabu_et_phone.setText(mobile);
											// The tips and line views are looked up only here and
											// shown only when a saved record exists.
											tips = (TextView) findViewById(R.id.tips);
											tips.setVisibility(View.VISIBLE);
											line = (TextView) findViewById(R.id.line);
											line.setVisibility(View.VISIBLE);


											// Tag text must match the names in xingge_str or
											// aihao_str exactly. For example, if hobby yields the
											// entries for climbing and music, aihao_map keys 0 and
											// 3 become true and all others stay false.
											List<String> styles = StringUtil.getListString(style);
											final List<String> hobbys = StringUtil.getListString(hobby);
											for (int i = 0; i < aihao_str.length; i++) {
												for (int j = 0; j < hobbys.size(); j++) {
													if (aihao_str[i].equals(hobbys.get(j))) {
														aihao_map.put(i, true);
														Log.e("aihaomap", "aihao_map.get(i)" + aihao_map.get(i));
													}
												}
											}

											Log.e("styles,hobbys", styles.size() + ":" + hobbys.size());
											for (int i = 0; i < xingge_str.length; i++) {
												for (int j = 0; j < styles.size(); j++) {
													if (xingge_str[i].equals(styles.get(j))) {
														xingge_map.put(i, true);
													}
												}
											}
											// Repaints all nineteen tag views from the maps just
											// filled.
											setStyleTag();
											// Kept for the submit branch, which sends these
											// entries when no new photos were picked.
											data = StringUtil.getListString(img);
										}
									});
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
				});

	}

	/**
	 * Looks up every view and registers this activity as the click listener for the back button,
	 * the submit button, the area row and each tag view, so all of them are handled in onClick.
	 */
	private void initview() {

		peiliu_fabu_back = (ImageView) findViewById(R.id.peiliu_fabu_back);
		peiliu_fabu_back.setOnClickListener(this);
		peiliufabu_button= (Button) findViewById(R.id.peiliufabu_button);
		peiliufabu_button.setOnClickListener(this);

		//标签点击事件
		peiliufabu_et_dcsg=(TextView) findViewById(R.id.peiliufabu_et_dcsg);
		peiliufabu_et_dcsg.setOnClickListener(this);
		peiliufabu_et_kllg=(TextView) findViewById(R.id.peiliufabu_et_kllg);
		peiliufabu_et_kllg.setOnClickListener(this);
		peiliufabu_et_xssh=(TextView) findViewById(R.id.peiliufabu_et_xssh);
		peiliufabu_et_xssh.setOnClickListener(this);
		peiliufabu_et_zxhd=(TextView) findViewById(R.id.peiliufabu_et_zxhd);
		peiliufabu_et_zxhd.setOnClickListener(this);
		peiliufabu_et_drck=(TextView) findViewById(R.id.peiliufabu_et_drck);
		peiliufabu_et_drck.setOnClickListener(this);
		peiliufabu_et_sjry=(TextView) findViewById(R.id.peiliufabu_et_sjry);
		peiliufabu_et_sjry.setOnClickListener(this);
		peiliufabu_et_jzmj=(TextView) findViewById(R.id.peiliufabu_et_jzmj);
		peiliufabu_et_jzmj.setOnClickListener(this);
		peiliufabu_et_jrbb=(TextView) findViewById(R.id.peiliufabu_et_jrbb);
		peiliufabu_et_jrbb.setOnClickListener(this);

		peiliufabu_et_ps=(TextView) findViewById(R.id.peiliufabu_et_ps);
		peiliufabu_et_ps.setOnClickListener(this);
		peiliufabu_et_ty=(TextView) findViewById(R.id.peiliufabu_et_ty);
		peiliufabu_et_ty.setOnClickListener(this);
		peiliufabu_et_js=(TextView) findViewById(R.id.peiliufabu_et_js);
		peiliufabu_et_js.setOnClickListener(this);
		peiliufabu_et_yy=(TextView) findViewById(R.id.peiliufabu_et_yy);
		peiliufabu_et_yy.setOnClickListener(this);
		peiliufabu_et_wd=(TextView) findViewById(R.id.peiliufabu_et_wd);
		peiliufabu_et_wd.setOnClickListener(this);
		peiliufabu_et_hh=(TextView) findViewById(R.id.peiliufabu_et_hh);
		peiliufabu_et_hh.setOnClickListener(this);
		peiliufabu_et_lt=(TextView) findViewById(R.id.peiliufabu_et_lt);
		peiliufabu_et_lt.setOnClickListener(this);
		peiliufabu_et_ly=(TextView) findViewById(R.id.peiliufabu_et_ly);
		peiliufabu_et_ly.setOnClickListener(this);
		peiliufabu_et_xq=(TextView) findViewById(R.id.peiliufabu_et_xq);
		peiliufabu_et_xq.setOnClickListener(this);
		peiliufabu_et_sf=(TextView) findViewById(R.id.peiliufabu_et_sf);
		peiliufabu_et_sf.setOnClickListener(this);
		peiliufabu_et_yj=(TextView) findViewById(R.id.peiliufabu_et_yj);
		peiliufabu_et_yj.setOnClickListener(this);
		//输入框
		peiliufabu_tv_pay = (EditText) findViewById(R.id.peiliufabu_tv_pay);
		peiliufabu_et_name = (EditText) findViewById(R.id.peiliufabu_et_name);
		peiliufabu_et_idcard=(EditText) findViewById(R.id.peiliufabu_et_idcard);
		peiliufabu_et_aboutme=(EditText) findViewById(R.id.peiliufabu_et_aboutme);
		peiliufabu_et_address=(EditText) findViewById(R.id.peiliufabu_et_address);
		peiliufabu_et_phone=(EditText) findViewById(R.id.peiliufabu_et_phone);
		// Tapping the area row runs the location request again.
		fuwuaddress_rl = (RelativeLayout) findViewById(R.id.fuwuaddress_rl);
		fuwuaddress_rl.setOnClickListener(this);
		fuwuaddress_tv=(TextView) findViewById(R.id.fuwuaddress_tv);
	}





    //图片控件
    public void Init()
    {
        // Sets up the photo grid for multi-select with the camera shown, at most three images and
        // no cropping or filtering, then fills it from the launching intent's extras.
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

		mCameraSdkParameterInfo.setSingle_mode(false);//设置是否是单模式
		mCameraSdkParameterInfo.setShow_camera(true);//设置是否显示相机
		mCameraSdkParameterInfo.setMax_image(3);//设置最大图片张数
		mCameraSdkParameterInfo.setCroper_image(false);//设置是否裁剪图片 单模式下使用
		mCameraSdkParameterInfo.setFilter_image(false);//设置是否需要过滤图片

		// The adapter is built with the same maximum of three, so the grid and the picker agree on
		// the cap.
		mImageGridAdapter=new ImageGridAdapter(FabuPeiLiuActivity.this,mCameraSdkParameterInfo.getMax_image());
		noScrollgridview.setAdapter(mImageGridAdapter);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // getBundle must run after the adapter exists, because it calls setList on it.
        getBundle(b);
        initEvent();
    }

	/**
	 * Rebuilds pic_list from the parameter info in a bundle and pushes it to the adapter. With two
	 * image paths and a maximum of 3 the grid shows 2 images plus the add button; with three paths
	 * it shows no add button. A null bundle leaves only the add button.
	 */
	private void getBundle( Bundle bundle){
        if(bundle!=null)
        {
			Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            // A missing parameter keeps the current settings, so the existing image_list is shown
            // again.
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            if (info != null) {
                mCameraSdkParameterInfo = info;
            }
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            if(list!=null)
            {
                for(int i = 0;i < list.size();i++)
                {
                    ImageInfo img = new ImageInfo();
                    img.setSource_image(list.get(i));
                    pic_list.add(img);
                }
            }
            // The add button is always placed last, so any position before it is also the index of
            // that image in image_list.
            if(pic_list.size()<mCameraSdkParameterInfo.getMax_image())
            {
                ImageInfo item = new ImageInfo();
                item.setAddButton(true);
                pic_list.add(item);
            }
            mImageGridAdapter.setList(pic_list);
        }
		else {
			Log.e("bundle==null", "1111111");
			pic_list = new ArrayList<ImageInfo>();
			ImageInfo item = new ImageInfo();
			item.setAddButton(true);
			pic_list.add(item);
			mImageGridAdapter.setList(pic_list);
		}
    }

    /**
     * Routes grid taps. The add button opens the picker with the current selection, and any other
     * item opens the preview at that position.
     */
    private void initEvent()
    {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if(info.isAddButton())
                {
                   	// Marked as changed as soon as the picker opens, even if the user then
                   	// cancels.
                   	imageupdate=true;
                    ArrayList<String> list = new ArrayList<String>();//传入数组
                    for (ImageInfo module:pic_list) {
                        if(!module.isAddButton())
                            list.add(module.getSource_image());
                    }
                    openCameraSDKPhotoPick(FabuPeiLiuActivity.this, list);
                }
                else
                {
                    // Relies on pic_list matching the adapter's order, which getBundle sets up.
                    openCameraSDKImagePreview(FabuPeiLiuActivity.this,pic_list.get(position).getSource_image(),position);
                }

                Log.e("FabuPeiLiuActivity", "imageupdate:" + imageupdate);
            }
        });
    }
	/**
	 * Stores the tapped position in the parameter info so the preview opens on that image, then
	 * starts it with request code 300, which onActivityResult treats as a preview result.
	 */
	public void openCameraSDKImagePreview(Activity activity,String path,int position)
	{
		mCameraSdkParameterInfo.setPosition(position);
		Intent intent = new Intent();
		intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
		Bundle b = new Bundle();
		b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
		intent.putExtras(b);
		startActivityForResult(intent, 300);
	}
	/**
	 * Starts the picker with request code 200. The serialized parameter info carries the current
	 * image_list and the limits set in Init.
	 */
	public void openCameraSDKPhotoPick(Activity activity,ArrayList<String> list)
	{
		Intent intent = new Intent();
		intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
		Bundle b = new Bundle();
		b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
		intent.putExtras(b);
		startActivityForResult(intent, 200);
	}
    /**
     * Applies picker and preview results. A null data intent, as on cancel, changes nothing. In
     * both cases imageUrl is handed to PictureUtil.deletList and then refilled with one temp path
     * per remaining image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 200:
                // 相册
                Log.e("onActivityResult","本地相册");
                Log.e("相册返回imageurl,没有图片",":"+imageUrl.size());
                if (data != null) {
                    PictureUtil.deletList(imageUrl);
                    //图片有改动
                    imageupdate=true;
                    // getBundle redraws the grid from the returned selection before the parameter
                    // info is read back from the same extras.
                    getBundle(data.getExtras());
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");

					ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();

					// Each returned path is converted to a temp file; one that fails to convert is
					// skipped with a toast, so imageUrl can hold fewer entries than the grid.
					for (int i=0;i<list.size();i++) {
						Log.e("相册返回的图片地址"+i,list.get(i));
						try {
							String tmepName = PictureUtil.bitmapToPath(list.get(i));
							Log.e("相册返回的临时图片地址"+i, tmepName);
							imageUrl.add(tmepName);
							Log.e("相册返回imageurl",":"+imageUrl.size());
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(FabuPeiLiuActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
						}
					}
                }
                break;
            case 300:
                // 预览
                Log.e("onActivityResult","预览");
                Log.e("预览返回imageurl,没有图片",":"+imageUrl.size());
                if(data!=null) {
                    //图片有改动
                    imageupdate=true;
                    // The preview reports the index of an image to remove; the default of -1, or
                    // any negative value, leaves the selection untouched.
                    int position = data.getIntExtra("position",-1);
                    if(position>=0)
                    {
                        PictureUtil.deletList(imageUrl);
                        // The adapter item and the image_list entry are removed at the same index,
                        // which holds because the add button is always last.
                        mImageGridAdapter.deleteItem(position);
						mCameraSdkParameterInfo.getImage_list().remove(position);
						ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
						for (int i=0;i<list.size();i++) {
							Log.e("预览返回的图片地址"+i,list.get(i));
							try {
								String tmepName = PictureUtil.bitmapToPath(list.get(i));
								Log.e("预览返回的临时图片地址"+i,  tmepName);
								imageUrl.add(tmepName);
								Log.e("预览返回imageurl", ":" + imageUrl.size());
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(FabuPeiLiuActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
							}
						}
                    }
                }
                break;
            default:
                break;
        }
    }


	/**
	 * Paints each tag view from its map entry: selected tags get white text on the yellow
	 * background, and unselected ones get #333333 text on the black-bordered background. onClick
	 * toggles use the same two styles, so a loaded tag looks the same as one the user tapped.
	 */
	private void setStyleTag() {

		if (xingge_map.get(0)) {
			peiliufabu_et_dcsg.setTextColor(Color.parseColor("#ffffff"));
			peiliufabu_et_dcsg.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
		}else {
			peiliufabu_et_dcsg.setTextColor(Color.parseColor("#333333"));
			peiliufabu_et_dcsg.setBackgroundResource(R.drawable.edit_corners_padding_black);
		}
			if (xingge_map.get(1)) {
				peiliufabu_et_kllg.setTextColor(Color.parseColor("#ffffff"));
				peiliufabu_et_kllg.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
			}else {
				peiliufabu_et_kllg.setTextColor(Color.parseColor("#333333"));
				peiliufabu_et_kllg.setBackgroundResource(R.drawable.edit_corners_padding_black);
			}
				if (xingge_map.get(2)) {
					peiliufabu_et_xssh.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_xssh.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}else {
					peiliufabu_et_xssh.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_xssh.setBackgroundResource(R.drawable.edit_corners_padding_black);
				}

					if (xingge_map.get(3)) {
						peiliufabu_et_zxhd.setTextColor(Color.parseColor("#ffffff"));
						peiliufabu_et_zxhd.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
					}else {
						peiliufabu_et_zxhd.setTextColor(Color.parseColor("#333333"));
						peiliufabu_et_zxhd.setBackgroundResource(R.drawable.edit_corners_padding_black);
					}
						if (xingge_map.get(4)) {
							peiliufabu_et_drck.setTextColor(Color.parseColor("#ffffff"));
							peiliufabu_et_drck.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
						}else {
							peiliufabu_et_drck.setTextColor(Color.parseColor("#333333"));
							peiliufabu_et_drck.setBackgroundResource(R.drawable.edit_corners_padding_black);
						}
							if (xingge_map.get(5)) {
								peiliufabu_et_sjry.setTextColor(Color.parseColor("#ffffff"));
								peiliufabu_et_sjry.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
							}else {
								peiliufabu_et_sjry.setTextColor(Color.parseColor("#333333"));
								peiliufabu_et_sjry.setBackgroundResource(R.drawable.edit_corners_padding_black);
							}

								if (xingge_map.get(6)) {
									peiliufabu_et_jzmj.setTextColor(Color.parseColor("#ffffff"));
									peiliufabu_et_jzmj.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
								}else {
									peiliufabu_et_jzmj.setTextColor(Color.parseColor("#333333"));
									peiliufabu_et_jzmj.setBackgroundResource(R.drawable.edit_corners_padding_black);
								}
									if (xingge_map.get(7)) {
										peiliufabu_et_jrbb.setTextColor(Color.parseColor("#ffffff"));
										peiliufabu_et_jrbb.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
									}else {
										peiliufabu_et_jrbb.setTextColor(Color.parseColor("#333333"));
										peiliufabu_et_jrbb.setBackgroundResource(R.drawable.edit_corners_padding_black);
									}
										// Hobby keys 0 to 10 map in order onto the eleven hobby
										// views.
										if (aihao_map.get(0)) {
											peiliufabu_et_ps.setTextColor(Color.parseColor("#ffffff"));
											peiliufabu_et_ps.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
										}else {
											peiliufabu_et_ps.setTextColor(Color.parseColor("#333333"));
											peiliufabu_et_ps.setBackgroundResource(R.drawable.edit_corners_padding_black);
										}
											if (aihao_map.get(1)) {
												peiliufabu_et_ty.setTextColor(Color.parseColor("#ffffff"));
												peiliufabu_et_ty.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
											}else {
												peiliufabu_et_ty.setTextColor(Color.parseColor("#333333"));
												peiliufabu_et_ty.setBackgroundResource(R.drawable.edit_corners_padding_black);
											}
												if (aihao_map.get(2)) {
													peiliufabu_et_js.setTextColor(Color.parseColor("#ffffff"));
													peiliufabu_et_js.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
												}else {
													peiliufabu_et_js.setTextColor(Color.parseColor("#333333"));
													peiliufabu_et_js.setBackgroundResource(R.drawable.edit_corners_padding_black);
												}
	
													if (aihao_map.get(3)) {
														peiliufabu_et_yy.setTextColor(Color.parseColor("#ffffff"));
														peiliufabu_et_yy.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
													}else {
														peiliufabu_et_yy.setTextColor(Color.parseColor("#333333"));
														peiliufabu_et_yy.setBackgroundResource(R.drawable.edit_corners_padding_black);
													}
														if (aihao_map.get(4)) {
															peiliufabu_et_wd.setTextColor(Color.parseColor("#ffffff"));
															peiliufabu_et_wd.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
														}else {
															peiliufabu_et_wd.setTextColor(Color.parseColor("#333333"));
															peiliufabu_et_wd.setBackgroundResource(R.drawable.edit_corners_padding_black);
														}
															if (aihao_map.get(5)) {
																peiliufabu_et_hh.setTextColor(Color.parseColor("#ffffff"));
																peiliufabu_et_hh.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
															}else {
																peiliufabu_et_hh.setTextColor(Color.parseColor("#333333"));
																peiliufabu_et_hh.setBackgroundResource(R.drawable.edit_corners_padding_black);
															}

																if (aihao_map.get(6)) {
																	peiliufabu_et_lt.setTextColor(Color.parseColor("#ffffff"));
																	peiliufabu_et_lt.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
																}else {
																	peiliufabu_et_lt.setTextColor(Color.parseColor("#333333"));
																	peiliufabu_et_lt.setBackgroundResource(R.drawable.edit_corners_padding_black);
																}
																	if (aihao_map.get(7)) {
																		peiliufabu_et_ly.setTextColor(Color.parseColor("#ffffff"));
																		peiliufabu_et_ly.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
																	}else {
																		peiliufabu_et_ly.setTextColor(Color.parseColor("#333333"));
																		peiliufabu_et_ly.setBackgroundResource(R.drawable.edit_corners_padding_black);
																	}
																		if (aihao_map.get(8)) {
																			peiliufabu_et_xq.setTextColor(Color.parseColor("#ffffff"));
																			peiliufabu_et_xq.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
																		}else {
																			peiliufabu_et_xq.setTextColor(Color.parseColor("#333333"));
																			peiliufabu_et_xq.setBackgroundResource(R.drawable.edit_corners_padding_black);
																		}

																			if (aihao_map.get(9)) {
																				peiliufabu_et_sf.setTextColor(Color.parseColor("#ffffff"));
																				peiliufabu_et_sf.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
																			}else {
																				peiliufabu_et_sf.setTextColor(Color.parseColor("#333333"));
																				peiliufabu_et_sf.setBackgroundResource(R.drawable.edit_corners_padding_black);
																			}
																				if (aihao_map.get(10)) {
																					peiliufabu_et_yj.setTextColor(Color.parseColor("#ffffff"));
																					peiliufabu_et_yj.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
																				}else {
																					peiliufabu_et_yj.setTextColor(Color.parseColor("#333333"));
																					peiliufabu_et_yj.setBackgroundResource(R.drawable.edit_corners_padding_black);
																				}




	}





	/**
	 * Handles every click registered in initview. Tag views flip their map entry and restyle
	 * themselves, the area row relocates, back closes the screen, and the submit button validates
	 * the form and sends it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fuwuaddress_rl:
				initLocation();
				break;

			case R.id.peiliu_fabu_back:
				finish();
				break;
			//标签点击切换选中状态
			case R.id.peiliufabu_et_dcsg:
				// Each tag case follows this pattern: a selected tag (true) turns unselected with
				// the dark style, and an unselected one turns selected with the yellow style. For
				// example, two taps on the first tag go false, then true, then false again.
				if (xingge_map.get(0)) {
					peiliufabu_et_dcsg.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_dcsg.setBackgroundResource(R.drawable.edit_corners_padding_black);
					xingge_map.put(0, false);
				}else {
					xingge_map.put(0, true);
					peiliufabu_et_dcsg.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_dcsg.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_kllg:
				if (xingge_map.get(1)) {
					peiliufabu_et_kllg.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_kllg.setBackgroundResource(R.drawable.edit_corners_padding_black);
					xingge_map.put(1, false);
				}else {
					xingge_map.put(1, true);
					peiliufabu_et_kllg.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_kllg.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_xssh:
				if (xingge_map.get(2)) {
					peiliufabu_et_xssh.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_xssh.setBackgroundResource(R.drawable.edit_corners_padding_black);
					xingge_map.put(2, false);
				}else {
					xingge_map.put(2, true);
					peiliufabu_et_xssh.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_xssh.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_zxhd:
				if (xingge_map.get(3)) {
					peiliufabu_et_zxhd.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_zxhd.setBackgroundResource(R.drawable.edit_corners_padding_black);
					xingge_map.put(3, false);
				}else {
					xingge_map.put(3, true);
					peiliufabu_et_zxhd.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_zxhd.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_drck:
				if (xingge_map.get(4)) {
					peiliufabu_et_drck.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_drck.setBackgroundResource(R.drawable.edit_corners_padding_black);
					xingge_map.put(4, false);
				}else {
					xingge_map.put(4, true);
					peiliufabu_et_drck.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_drck.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_sjry:
				if (xingge_map.get(5)) {
					peiliufabu_et_sjry.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_sjry.setBackgroundResource(R.drawable.edit_corners_padding_black);
					xingge_map.put(5, false);
				}else {
					xingge_map.put(5, true);
					peiliufabu_et_sjry.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_sjry.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_jzmj:
				if (xingge_map.get(6)) {
					peiliufabu_et_jzmj.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_jzmj.setBackgroundResource(R.drawable.edit_corners_padding_black);
					xingge_map.put(6, false);
				}else {
					xingge_map.put(6, true);
					peiliufabu_et_jzmj.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_jzmj.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_jrbb:
				if (xingge_map.get(7)) {
					peiliufabu_et_jrbb.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_jrbb.setBackgroundResource(R.drawable.edit_corners_padding_black);
					xingge_map.put(7, false);
				}else {
					xingge_map.put(7, true);
					peiliufabu_et_jrbb.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_jrbb.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_ps:
				if (aihao_map.get(0)) {
					peiliufabu_et_ps.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_ps.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(0, false);
				}else {
					aihao_map.put(0, true);
					peiliufabu_et_ps.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_ps.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_ty:
				if (aihao_map.get(1)) {
					peiliufabu_et_ty.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_ty.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(1, false);
				}else {
					aihao_map.put(1, true);
					peiliufabu_et_ty.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_ty.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_js:
				if (aihao_map.get(2)) {
					peiliufabu_et_js.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_js.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(2, false);
				}else {
					aihao_map.put(2, true);
					peiliufabu_et_js.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_js.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_yy:
				if (aihao_map.get(3)) {
					peiliufabu_et_yy.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_yy.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(3, false);
				}else {
					aihao_map.put(3, true);
					peiliufabu_et_yy.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_yy.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_wd:
				if (aihao_map.get(4)) {
					peiliufabu_et_wd.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_wd.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(4, false);
				}else {
					aihao_map.put(4, true);
					peiliufabu_et_wd.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_wd.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_hh:
				if (aihao_map.get(5)) {
					peiliufabu_et_hh.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_hh.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(5, false);
				}else {
					aihao_map.put(5, true);
					peiliufabu_et_hh.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_hh.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_lt:
				if (aihao_map.get(6)) {
					peiliufabu_et_lt.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_lt.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(6, false);
				}else {
					aihao_map.put(6, true);
					peiliufabu_et_lt.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_lt.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_ly:
				if (aihao_map.get(7)) {
					peiliufabu_et_ly.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_ly.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(7, false);
				}else {
					aihao_map.put(7, true);
					peiliufabu_et_ly.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_ly.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_xq:
				if (aihao_map.get(8)) {
					peiliufabu_et_xq.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_xq.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(8, false);
				}else {
					aihao_map.put(8, true);
					peiliufabu_et_xq.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_xq.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_sf:
				if (aihao_map.get(9)) {
					peiliufabu_et_sf.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_sf.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(9, false);
				}else {
					aihao_map.put(9, true);
					peiliufabu_et_sf.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_sf.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_et_yj:
				if (aihao_map.get(10)) {
					peiliufabu_et_yj.setTextColor(Color.parseColor("#333333"));
					peiliufabu_et_yj.setBackgroundResource(R.drawable.edit_corners_padding_black);
					aihao_map.put(10, false);
				}else {
					aihao_map.put(10, true);
					peiliufabu_et_yj.setTextColor(Color.parseColor("#ffffff"));
					peiliufabu_et_yj.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
				}
				break;

			case R.id.peiliufabu_button:
				// 获取用户输入的信息暂存
				name = peiliufabu_et_name.getText().toString();
				idcard=peiliufabu_et_idcard.getText().toString();
				gerenjieshao=peiliufabu_et_aboutme.getText().toString();
				pay=peiliufabu_tv_pay.getText().toString();
				String address_1=fuwuaddress_tv.getText().toString();
				String address_2=peiliufabu_et_address.getText().toString().trim();
				// The two address parts are joined with a single space, so "A" and "B" are sent as
				// "A B".
				address=address_1+" "+address_2;
				phone=peiliufabu_et_phone.getText().toString();

				isbutton=false;
				if (!isbutton){
					xingge="";
					aihao="";
					// Builds the tag strings in array order with a "|" after each selected name.
					// For example, with personality keys 1 and 3 selected it gives the two names
					// with a bar after each, and the trim below removes the last bar.
					for (int i = 0; i < xingge_str.length; i++) {
						if (xingge_map.get(i)) {
							xingge = xingge + xingge_str[i]+"|";
						}

					}
					for (int j = 0; j < aihao_str.length; j++) {
						if (aihao_map.get(j)) {
							aihao = aihao + aihao_str[j]+"|";
						}

					}
					isbutton=true;
				}

				//获取性格描述，去掉末尾的分隔符
				if (xingge.endsWith("|")) {
					xingge = xingge.substring(0,xingge.length()-1);
				}
				if (aihao.endsWith("|")) {
					aihao=aihao.substring(0,aihao.length()-1);
				}
				Log.e("性格描述", "性格描述截取:" + xingge + "爱好截取：" + aihao);
				//获取图片地址
				if (!imageupdate){
					PictureUtil.deletList(imageUrl);
					imageUrl = data != null ? data : new ArrayList<String>();
				}
				Log.e("FabuPeiLiuActivity","imageupdate:"+imageupdate+",imageurl:"+imageUrl.size());

				// Name, introduction, price and both address parts must be non-empty; the ID card
				// field and the tags are not required.
				if (TextUtils.isEmpty(name)||TextUtils.isEmpty(gerenjieshao)||TextUtils.isEmpty(pay)||TextUtils.isEmpty(address_1)||TextUtils.isEmpty(address_2)||xingge==null || aihao==null) {
					Toast.makeText(FabuPeiLiuActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
				}else if(phone.length()!=11){
					Toast.makeText(FabuPeiLiuActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}else {
					// New photos that produced at least one temp file go through the multipart
					// upload; otherwise a loaded record's img lets the form be sent without files.
					// The button is disabled before either request and re-enabled in its
					// callbacks.
					if(imageUrl.size()!=0&&imageupdate){
						// 提交
						v.setEnabled(false);
						fabu(v);
					}else if (img!=null){
						v.setEnabled(false);
						fabuNoImage(v);
					}
					else {
						Toast.makeText(FabuPeiLiuActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
					}
				}



				break;

		}
	}

	/**
	 * Posts the form with no files, reusing the saved img string, to the addReward endpoint. Text
	 * fields are URL-encoded as UTF-8 before being added to the params, while price, mobile, img
	 * and the coordinates are sent as they are. The id is id_int, which is 0 when no record was
	 * loaded.
	 */
	private void fabuNoImage( final View v){
		try {
			Map<String, String> params = new HashMap<String, String>();
			int uid = PreferencesUtils.getInt(this, "uid");
			String uid_str = String.valueOf(uid);
			Log.e("转化后的uid", uid_str);
			// 奖赏类型
			String type = "0";
			String id = String.valueOf(id_int);
			String state = "0";
			String name_code = URLEncoder.encode(name, "utf-8");;
			String content = URLEncoder.encode(gerenjieshao, "utf-8");;
			String area = URLEncoder.encode(address, "utf-8");;
			String xingge_code = URLEncoder.encode(xingge, "utf-8");;
			String aihao_code = URLEncoder.encode(aihao, "utf-8");;

			params.put("id", id);
			params.put("member", uid_str);
			params.put("type", type);
			params.put("state", state);
			params.put("name", name_code);
			// The card parameter is the literal string "card", not the entered ID number.
			params.put("card", "card");
			params.put("content", content);
			params.put("area", area);
			params.put("img", img);
			params.put("style", xingge_code);
			params.put("hobby", aihao_code);
			params.put("price", pay);
			params.put("mobile", phone);
			// The coordinates are sent as Java double strings and stay 0.0 unless a location fix
			// succeeded.
			params.put("longitude", longitude+"");
			params.put("latitude", latitude+"");

			String url = "http://203.0.113.1:8080/ttzc/addReward";

			OkHttpUtils
					.post()
					.params(params)
					.url(url)
					.build()
					.execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							v.setEnabled(true);
							Toast.makeText(FabuPeiLiuActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}

						// Success means a JSON array whose first object has result "0". On success
						// the picture folder is emptied through PictureUtil, and the user either
						// leaves, if the "idcard" preference is true, or goes to
						// FabuJiyangComnonActivity with type 0 and isPictrue false.
						@Override
						public void onResponse(String response, int id) {
							Log.e("查看没图片返回值", response);
							if (response !=null){
								try {
									JSONArray jsonArray = new JSONArray(response);
									JSONObject jsonObject=jsonArray.optJSONObject(0);
									String reslut = jsonObject.optString("result");
									if ("0".equals(reslut)){
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												v.setEnabled(true);
												// 删除我的文件夹下图片
												PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),false);
												// 写入判断，跳转不同完善页面
												if (PreferencesUtils.getBoolean(FabuPeiLiuActivity.this,"idcard")){
													finish();
												}else {
													// 身份认证
													Intent intent = new Intent(
															FabuPeiLiuActivity.this,
															FabuJiyangComnonActivity.class);
													intent.putExtra("type",0);
													intent.putExtra("isPictrue",false);
													startActivity(intent);
													FabuPeiLiuActivity.this.finish();
												}

												Toast.makeText(FabuPeiLiuActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
											}
										});

									}else {
										v.setEnabled(true);
										Toast.makeText(FabuPeiLiuActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});

		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}


	/**
	 * Uploads the temp files in imageUrl under the form field "upload", together with the same
	 * params as fabuNoImage except img. The response is handled the same way: result "0" clears
	 * the picture folder and either finishes or moves to the ID step.
	 */
	private void fabu(final View v) {
		// 上传图片并提交
		try {
			Map<String, File> files = new HashMap<String, File>();
			Map<String, String> params = new HashMap<String, String>();
			int uid = PreferencesUtils.getInt(this, "uid");
			String uid_str = String.valueOf(uid);
			Log.e("转化后的uid", uid_str);
			// 奖赏类型
			String type = "0";
			// 发布时的id赋值
			Log.e("update",update+"!!!");
			// onClick calls this only when imageupdate is true, so the id comes from id_int here
			// and is 0 when no record was loaded.
			if (imageupdate){
				id = String.valueOf(id_int);
				Log.e("id","id"+id);
			}else {
				id="0";
			}
			String state = "0";
			String name_code = URLEncoder.encode(name, "utf-8");;
			String content = URLEncoder.encode(gerenjieshao, "utf-8");;
			String area = URLEncoder.encode(address, "utf-8");;
			String xingge_code = URLEncoder.encode(xingge, "utf-8");;
			String aihao_code = URLEncoder.encode(aihao, "utf-8");;

			params.put("id", id);
			params.put("member", uid_str);
			params.put("type", type);
			params.put("state", state);
			params.put("name", name_code);
			params.put("card", "card");
			params.put("content", content);
			params.put("area", area);
			params.put("style", xingge_code);
			params.put("hobby", aihao_code);
			params.put("price", pay);
			params.put("mobile", phone);
			params.put("longitude", longitude+"");
			params.put("latitude", latitude+"");

			String url = "http://203.0.113.1:8080/ttzc/aboutReward";
			// Files are keyed by PictureUtil.getfilepath of each path; two paths that give the
			// same key leave only the later file in the map.
			for (int i = 0; i < imageUrl.size(); i++) {
				String filePath = imageUrl.get(i);
				Log.e("取出的图片地址", filePath);
				File file = new File(filePath);
				Log.e("文件名",PictureUtil.getfilepath(filePath));
				files.put(PictureUtil.getfilepath(filePath), file);
			}
			Log.e("取出的图片集合!!!!!!!!", ""+files.size());
			OkHttpUtils
					.post()
					.files("upload", files)
					.params(params)
					.url(url)
					.build()
					.execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							v.setEnabled(true);
							Toast.makeText(FabuPeiLiuActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(String response, int id) {
							Log.e("查看有图片返回值", response);
							if (response != null) {
								try {
									JSONArray jsonArray = new JSONArray(response);
									JSONObject jsonObject=jsonArray.optJSONObject(0);
									String reslut = jsonObject.optString("result");
									if ("0".equals(reslut)){
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												v.setEnabled(true);
												// 删除我的文件夹下图片
												PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),false);
												// 写入判断，跳转不同完善页面
												if (PreferencesUtils.getBoolean(FabuPeiLiuActivity.this,"idcard")){
													finish();
												}else {
													// 身份认证
													Intent intent = new Intent(
															FabuPeiLiuActivity.this,
															FabuJiyangComnonActivity.class);
													intent.putExtra("type",0);
													intent.putExtra("isPictrue",false);
													startActivity(intent);
													FabuPeiLiuActivity.this.finish();
												}

												Toast.makeText(FabuPeiLiuActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
											}
										});

									}else {
										v.setEnabled(true);
										Toast.makeText(FabuPeiLiuActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});

		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Requests one battery-saving location fix. Any previous client is destroyed first, so
	 * repeated taps on the area row leave only one client. The result is stored in latitude and
	 * longitude, and province plus city is written to the area label.
	 */
	private void initLocation() {
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
		mLocationClient = new AMapLocationClient(this);
		//初始化定位参数
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置定位模式为低功耗模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		//设置只定位一次
		mLocationOption.setOnceLocation(true);

		//设置定位参数给定位客户端对象
		mLocationClient.setLocationOption(mLocationOption);

		//设置定位监听
		mLocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				// A null location is ignored, and the stored coordinates keep their last values,
				// 0.0 at first.
				if (aMapLocation != null) {
					// Error code 0 means success; any other code leaves the coordinates alone and
					// shows a retry hint.
					if (aMapLocation.getErrorCode() == 0) {
						latitude = aMapLocation.getLatitude();//获取纬度
						longitude =aMapLocation.getLongitude();//获取经度
						float accuracy = aMapLocation.getAccuracy();
						String address = aMapLocation.getAddress();
						String province = aMapLocation.getProvince();
						String city = aMapLocation.getCity();
						String district=aMapLocation.getDistrict();
						String street=aMapLocation.getStreet();
						String streetNum =aMapLocation.getStreetNum();
						Log.e("onLocationChanged","当前: "+province+city+district+street+streetNum);
						Log.e("onLocationChanged","address: "+address);
						Log.e("onLocationChanged","latitude: "+latitude);
						Log.e("onLocationChanged","longitude: "+longitude);
						Log.e("onLocationChanged","accuracy: "+accuracy);
						// 设置定位的省市
						fuwuaddress_tv.setText(province+city);
					} else {
						fuwuaddress_tv.setHint("定位失败，请点击重新定位");
					}


				}
			}
		});

		mLocationClient.startLocation();
	}

	/**
	 * Releases the location client before the activity goes away, and clears the field so it is
	 * not used afterward.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
		super.onDestroy();
	}

}
