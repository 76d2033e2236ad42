/*
 * Shows a paged list of entries fetched from a server as a JSON array, with a filter bar that
 * switches between a plain query and several ordered queries, plus pull-to-refresh and load-more.
 * The `type` field remembers which query is active (100 for the plain one, otherwise the state
 * code 4 to 8), and refresh, load-more and later resumes re-issue that same query. `count` is the
 * paging offset, raised by 10 on each load-more and rolled back when that request fails.
 * `requestGen` is raised whenever the list is cleared, and a response is parsed only if its
 * request still carries the current value. Parsed rows pile up in `data`, which is handed to the
 * adapter after each page.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.YueShangListAdapter;
import com.dralavan.tiantianzhengchong.bean.PeiLiuBean;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FilterData;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FilterEntity;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FilterView;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.ModelUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 陪溜页面
 */
public class PeiLiuActivity extends Activity implements View.OnClickListener{
	private ImageView peiliu_back;
	private ListView peiliu_listview;
	private List<PeiLiuBean> data;
	private YueShangListAdapter adapter;
	private XRefreshView xrefreshview;
	private FilterView fvTopFilter;
	private FilterData filterData;
	/**
	 * Active query: 100 selects initData, any other value is passed straight through as the state
	 * code of initTiaoJianData.
	 */
	private int type = 100;
	private ImageButton peiliu_fabu_img;
	/**
	 * Offset of the next page to request; load-more moves it 0, 10, 20, and so on.
	 */
	private int count = 0;//初始
	private int number = 10;//条目数
	/**
	 * Each request captures this value when it is sent; deleteData raises it so that answers to
	 * requests sent before a clear are dropped.
	 */
	private int requestGen = 0;


	private String longitude;
	private String latitude;//纬度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pei_liu);
		data = new ArrayList<>();

		// Read before any query, because initTiaoJianData appends both coordinates to its URL.
		latitude = PreferencesUtils.getString(this,"latitude");
		longitude = PreferencesUtils.getString(this,"longitude");
		initData(0,10);

		initView();
	}
	private void initData(final int count,final int number) {
		// Captured now so the response can tell whether the list was cleared after this request
		// was sent.
		final int gen = requestGen;
		OkHttpUtils.get().url("http://203.0.113.1:8080/ttzc/aboutReward/queryList.jhtml?type=0&count="+count+"&number="+number).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// Rolls back only a failed load-more whose offset is still current: if count went
				// 0 to 10 and the request for 10 fails, count returns to 0 so the next load-more
				// asks for 10 again; the first page (count 0) never rolls back.
				if(count > 0 && PeiLiuActivity.this.count == count){
					PeiLiuActivity.this.count = count - number;//请求失败时回退count
				}
			}
			@Override
			public void onResponse(String response, int id) {
				Log.e("分类查询的数据",response);
				// A response from before the last deleteData has a stale gen and is discarded, so
				// old rows are not mixed into the new list.
				if(response != null && gen == requestGen){
					parseJsonToList(response);
				}
			}
		});
	}

	/**
	 * 条件查询数据
	 * @param state 查询状态：4：全部查询 5：时间从近到远  6：时间从远到近 7：价格从低到高 8：价格从高到低
	 */
	private void initTiaoJianData(final int count,final int number,int state) {
		// Same generation and rollback rules as initData, here for the query with a state code and
		// the stored coordinates.
		final int gen = requestGen;
		OkHttpUtils.get().url("http://203.0.113.1:8080/ttzc/aboutReward/findOneList.jhtml?type=0&count="+count+"&number="+number+"&state="+state+"&longitude="+longitude+"&latitude="+latitude).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if(count > 0 && PeiLiuActivity.this.count == count){
					PeiLiuActivity.this.count = count - number;//请求失败时回退count
				}
			}
			@Override
			public void onResponse(String response, int id) {
				Log.e("分类查询的数据",response);
				if(response != null && gen == requestGen){
					parseJsonToList(response);
				}
			}
		});
	}

	/**
	 * 解析json串
	 * @param response
	 */
	private void parseJsonToList(String response) {
		try {
			// A body that is not a JSON array throws here and is only logged, leaving the list and
			// the load-more setting unchanged.
			JSONArray jsonArray = new JSONArray(response);
			if(jsonArray.length() != 0){
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					PeiLiuBean peiLiuBean = new PeiLiuBean();
					peiLiuBean.setImg(jsonObject.optString("img"));
					peiLiuBean.setName(jsonObject.optString("name"));
					peiLiuBean.setArea(jsonObject.optString("area"));
					peiLiuBean.setPrice(jsonObject.optString("price"));
					peiLiuBean.setId(jsonObject.optInt("id"));
					peiLiuBean.setState(jsonObject.optString("state"));
					peiLiuBean.setMemberimg(jsonObject.optString("memberimg"));
					peiLiuBean.setMemberid(jsonObject.optInt("memberid"));
					peiLiuBean.setNickname(jsonObject.optString("nickname"));
					// Rows are appended, so a later page extends the list; callers clear it
					// through deleteData before asking for the first page.
					data.add(peiLiuBean);
				}
				// The adapter is updated on the UI thread after all rows of this page have been
				// added.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.setList(data);
						Log.e("分类查询的data",data.size()+"");
					}
				});
				//判断是否开启上拉加载，如果返回条目小于10条，就不开启，如果返回条目等于10条，就开启
				if(jsonArray.length() < 10){
					// A short page, for example 7 rows, means the server has no more, so load-more
					// is turned off; a full page of 10 keeps it on.
					xrefreshview.setPullLoadEnable(false);
				}else{
					xrefreshview.setPullLoadEnable(true);
				}
			}else{
				// An empty array also turns load-more off, and the adapter is not touched.
				xrefreshview.setPullLoadEnable(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		peiliu_back = (ImageView) findViewById(R.id.peiliu_back);
		peiliu_back.setOnClickListener(this);
		peiliu_fabu_img = (ImageButton) findViewById(R.id.peiliu_fabu_img);
		peiliu_fabu_img.setOnClickListener(this);

		//初始化筛选控件
		fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);
		filterData = new FilterData();
		filterData.setCategory(ModelUtil.getCategoryData());
		filterData.setSorts(ModelUtil.getSortData());
		filterData.setFilters(ModelUtil.getFilterData());
		fvTopFilter.setFilterData(this, filterData);
		fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
			@Override
			public void onFilterClick(int position) {
				fvTopFilter.showFilterLayout(position);
			}
		});
		fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
			@Override
			public void onItemSortClick(FilterEntity entity) {
				// Maps the chosen label to a state code: the all-entries label gives 4, time
				// far-to-near gives 6, time near-to-far gives 5; any other label is only logged.
				String key = entity.getKey();
				Log.e("点击了筛选的",key);
				if("全部查询".equals(key)){
					// deleteData must run before the request so the request captures the raised
					// generation; otherwise its own response would be discarded.
					deleteData();
					initTiaoJianData(0,10,4);//查询状态（全部查询）
					type = 4;//刷新状态（分类条件查询）
				}else if("时间从远到近".equals(key)){
					deleteData();
					initTiaoJianData(0,10,6);
					type = 6;
				}else if("时间从近到远".equals(key)){
					deleteData();
					initTiaoJianData(0,10,5);
					type = 5;
				}else{
					Log.e("查询条件错误",key);
				}
			}
		});

		//点击排序
		fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
			@Override
			public void onItemFilterClick(FilterEntity entity) {
				String key = entity.getKey();
				Log.e("点击了排序的",key);
				// Price sorting: high-to-low uses state 8 and low-to-high uses state 7, with the
				// same clear-then-query order as above.
				if("价格从高到低".equals(key)){
					deleteData();
					initTiaoJianData(0,10,8);
					type = 8;//刷新状态为分类查询
				}else if("价格从低到高".equals(key)){
					deleteData();
					initTiaoJianData(0,10,7);
					type = 7;
				}else{
					Log.e("查询条件错误",key);
				}
			}
		});

		xrefreshview = (XRefreshView) findViewById(R.id.peiliu_xrefreshview);
		peiliu_listview = (ListView) findViewById(R.id.peiliu_listview);
		adapter = new YueShangListAdapter(this,1);
		peiliu_listview.setAdapter(adapter);
		peiliu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores a tapped position with no matching entry in data, so get() cannot go out
				// of range.
				if(position >= data.size()){
					return;
				}
				int mid = data.get(position).getId();
				String name = data.get(position).getName();
				Intent intent = new Intent(PeiLiuActivity.this, PeiLiuXiangQingActivity.class);
				// The detail screen receives the entry id under "mid" together with its name.
				intent.putExtra("mid",mid);
				intent.putExtra("name",name);
				startActivity(intent);
			}
		});

		// 设置是否可以下拉刷新
		xrefreshview.setPullRefreshEnable(true);
		// 设置是否可以上拉加载
		xrefreshview.setPullLoadEnable(true);
		// lastRefreshTime is static, so the last refresh time shown carries over to a new instance
		// of this screen in the same process.
		xrefreshview.restoreLastRefreshTime(lastRefreshTime);

		//不自动刷新
		xrefreshview.setAutoRefresh(false);

		xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				// After a one-second delay the refresh indicator is stopped, the list is cleared,
				// and page 0 of the active query is requested again.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						xrefreshview.stopRefresh();
						// 记录最后刷新时间
						lastRefreshTime = xrefreshview.getLastRefreshTime();
						deleteData();//删除之前把之前请求到的数据都删除
						switch (type) {
							case 100:
								initData(0, 10);
								break;
							case 4:
								initTiaoJianData(0, 10, 4);
								break;
							case 5:
								initTiaoJianData(0, 10, 5);
								break;
							case 6:
								initTiaoJianData(0, 10, 6);
								break;
							case 7:
								initTiaoJianData(0, 10, 7);
								break;
							case 8:
								initTiaoJianData(0, 10, 8);
								break;
							default:
								break;
						}
					}
				}, 1000);
			}

			@Override
			public void onLoadMore(boolean isSlience) {
				// After a one-second delay the offset moves forward by one page of 10 and the next
				// page of the active query is requested.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						count = count + 10;
						number = 10;
						Log.e("打印count和number", "count=" + count + ",number=" + number);
						switch (type) {
							case 100:
								initData(count, number);
								break;
							case 4:
								initTiaoJianData(count, number, 4);
								break;
							case 5:
								initTiaoJianData(count, number, 5);
								break;
							case 6:
								initTiaoJianData(count, number, 6);
								break;
							case 7:
								initTiaoJianData(count, number, 7);
								break;
							case 8:
								initTiaoJianData(count, number, 8);
								break;
							default:
								break;
						}
						// The loading indicator is stopped as soon as the request is sent, without
						// waiting for its response.
						xrefreshview.stopLoadMore();
					}
				}, 1000);
			}

			@Override
			public void onRelease(float direction) {
				super.onRelease(direction);
				// A positive direction is reported as a pull down, anything else as a pull up.
				if (direction > 0) {
					Toast.makeText(PeiLiuActivity.this, "下拉", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PeiLiuActivity.this, "上拉", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 清空数据
	 */
	private void deleteData(){
		// Clears the rows, resets the offset to 0 and raises the generation, then shows the empty
		// list at once.
		if(data != null){
			data.clear();
			count = 0;//刷新的时候重置count=0
			requestGen++;
			adapter.setList(data);
		}
	}

	/**
	 * 清空条目数量
	 */
	private void deleteCount(){
		// Resets paging to its starting values: offset 0, page size 10.
		count = 0;
		number = 10;
	}

	public static long lastRefreshTime;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Back closes the screen; the publish button opens the publish screen empty.
			case R.id.peiliu_back:
				finish();
				break;
			case R.id.peiliu_fabu_img:
				Intent intent = new Intent(PeiLiuActivity.this,FabuPeiLiuActivity.class);
				startActivity(intent);
				break;
		}
	}

	//获取是否修改过数据
	public void getIsUpdate() {
		// Looks up the entry that belongs to the stored uid.
		int uid = PreferencesUtils.getInt(this,"uid");
		OkHttpUtils.get().url("http://203.0.113.1:8080/ttzc/aboutReward/query.jhtml?type=0&id="+uid).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}
			@Override
			public void onResponse(String response, int id) {
				Log.e("返回值",response);
				// A found entry opens the publish screen filled with its fields and isPictrue set
				// to false; an empty array opens it blank; a failed request or a body that does
				// not parse opens nothing.
				if(response != null){
					try {
						JSONArray jsonArray = new JSONArray(response);
						if(jsonArray.length() != 0){
							JSONObject jsonObject = jsonArray.optJSONObject(0);
							String area = jsonObject.optString("area");
							String img = jsonObject.optString("img");
							String price = jsonObject.optString("price");
							String name = jsonObject.optString("name");
							int id_int = jsonObject.optInt("id");
							String style = jsonObject.optString("style");
							String card = jsonObject.optString("card");
							String hobby = jsonObject.optString("hobby");
							String content = jsonObject.optString("content");
							String mobile = jsonObject.optString("mobile");
							Intent intent = new Intent(PeiLiuActivity.this,FabuPeiLiuActivity.class);
							intent.putExtra("area",area);
							intent.putExtra("img",img);
							intent.putExtra("price",price);
							intent.putExtra("name",name);
							intent.putExtra("id_int",id_int);
							intent.putExtra("style",style);
							intent.putExtra("card",card);
							intent.putExtra("hobby",hobby);
							intent.putExtra("content",content);
							intent.putExtra("mobile",mobile);
							intent.putExtra("isPictrue",false);//未添加过图片
							startActivity(intent);
						}else{
							Intent intent = new Intent(PeiLiuActivity.this,FabuPeiLiuActivity.class);
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private boolean isfirst = true;//判断是否是第一次执行onResume
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume is skipped because onCreate has already requested page 0; every later
		// resume, such as returning from the publish or detail screen, clears the list and reloads
		// page 0 of the active query.
		if(isfirst != true){//不是第一次执行onResume
			deleteData();
			if(type == 100){
				initData(0,10);
			}else{
				// Here type is one of the state codes 4 to 8, so it can be passed as the state
				// unchanged.
				initTiaoJianData(0,10,type);
			}
		}
		isfirst = false;
	}
}
