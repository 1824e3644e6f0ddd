/*
 * Lists the help requests filed from one phone number, ten per page, and opens a detail screen for
 * a tapped row. onCreate reads the phone number from the launching intent. A worker thread then
 * calls queryHelpInfo, turns the JSON array into maps with FixmyDataList and posts a message code
 * to the handler, which builds the row list on the UI thread. The footer button repeats this for
 * the next page through LoadMoreData, using datasize to pick the start index. mylist and the
 * adapter's list must stay index-aligned, because a click index is used directly on mylist.
 */
package com.raldaren.mas96345_public;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldaren.utils.UrlMotheds;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpInfoList extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private ImageButton imbtnBack;
	private ImageButton imbtnRefresh;
	private LinearLayout llNoneOrder;
	private ListView listview;
	private View loadMoreView;
	private Button loadMoreButton;
	private PaginationAdapter adapter;
	private int visibleLastIndex = 0;
	/**
	 * Counts the rows the server has returned so far, including rows later skipped for missing
	 * fields; it drives the next start index and the end-of-data checks.
	 */
	private int datasize = 0;
	/**
	 * Written by worker threads and read by the handler on the UI thread; after message 1 or 2
	 * runs, it holds only the rows that reached the adapter.
	 */
	private List<Map<String, Object>> mylist = new ArrayList<Map<String, Object>>();// 所有数据的集合
	private List<Map<String, Object>> tlist = new ArrayList<Map<String, Object>>();// 加载更多时临时集合


	private Integer startNum = 1;
	private Integer endNum = 10;
	private Integer countNum = 10;
	private ProgressDialog pd;
	private int visibleItemCount;
	private String localPhoneNum;
	/**
	 * The number of rows already fetched; the next request asks for start icount + 1, so with
	 * datasize 10 the second page starts at 11 and the third at 21.
	 */
	private Integer icount = 0;
	private int whichItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helpinfolist);
		this.imbtnBack = (ImageButton) findViewById(R.id.top_btn_left);
		this.imbtnBack.setOnClickListener(this);
		this.imbtnRefresh = (ImageButton) findViewById(R.id.top_btn_right);
		this.imbtnRefresh.setOnClickListener(this);
		this.llNoneOrder = (LinearLayout) findViewById(R.id.mainll);
		// Must run before initializeAdapter below, since the first request sends localPhoneNum; if
		// the intent carries no extras, getExtras() returns null and this line throws.
		getdata();

		pd = new ProgressDialog(this);
		pd.setMessage("加载中，请稍后...");// 设置正在加载的提示信息
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The rows fetched so far, skipped ones included, decide which start index the next
				// request uses.
				icount = datasize;
				pd.show();// 显示进度对话框
				loadMoreButton.setText("正在加载中...");
				tlist.clear();
				LoadMoreData();
			}

		});

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int index, long id) {
				whichItem = index;
				Intent i = new Intent(HelpInfoList.this, HelpInfo.class);
				Bundle b = new Bundle();
				// The map is sent as Serializable, which holds because FixmyDataList builds
				// HashMaps.
				Map<String, Object> map = mylist.get(index);
				b.putSerializable("data", (Serializable) checkHashMap(map));
				i.putExtras(b);
				startActivityForResult(i, 1);

			}

		});

		// The footer is added before any adapter is set on the list, which older ListView versions
		// require.
		listview.addFooterView(loadMoreView);// 将此视图加到listview的后面
		initializeAdapter();
		listview.setOnScrollListener(this);

	}

	private void getdata() {
		Intent i = getIntent();
		localPhoneNum = i.getExtras().getString("phonecode");
	}

	/**
	 * Edits the given map in place through its iterator, so removal does not break the iteration,
	 * and returns that same map instance.
	 */
	public static Map<String, Object> checkHashMap(Map<String, Object> map) {
		for (Iterator<Map.Entry<String, Object>> iter = map.entrySet()
				.iterator(); iter.hasNext();) {
			Map.Entry entry = iter.next();
			if (entry.getValue().equals(null)) {
				iter.remove();
			}
		}
		return map;
	}

	private void getInitialData() {
		// The blocking HTTP call runs off the UI thread; results reach the views only through
		// sendMsg and the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {

				String result = queryHelpInfo(UrlMotheds.url_query_help_info,
						localPhoneNum, "1", "10");
				// A null result, the literal text "null", the failure marker, an empty body or a
				// reply that is not a JSON array all count as "no data" and show the empty view via
				// message 9.
				if (result != null && !result.equals("null")
						&& !result.contains("获取失败") && !result.equals("")) {
					try {
						mylist = FixmyDataList(result);
						sendMsg(1);
					} catch (JSONException e) {
						e.printStackTrace();
						sendMsg(9);
					}
				} else {
					sendMsg(9);
				}

			}
		}).start();

	}

	/**
	 * Sends a GET with helptel, start and pageSize as UTF-8 encoded query parameters, appended to
	 * the service.url system property (or its default) plus url; for example, start 11 and
	 * pageSize 10 give ?helptel=...&start=11&pageSize=10. It returns the body on HTTP 200, the
	 * failure marker text on any other status, and null if the request throws.
	 */
	public static String queryHelpInfo(String url, String helptel,
			String start, String pageSize) {
		String result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair1 = new BasicNameValuePair("helptel", helptel);
		NameValuePair pair2 = new BasicNameValuePair("start", start);
		NameValuePair pair3 = new BasicNameValuePair("pageSize", pageSize);
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);

		String param = URLEncodedUtils.format(params, "UTF-8");
		String baseUrl = System.getProperty("service.url", "http://service.example/api/") + url;
		HttpGet getMethod = new HttpGet(baseUrl + "?" + param);
		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(getMethod);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			} else {
				result = "获取失败";
			}
			client.getConnectionManager().shutdown();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may touch views. Code 1 delivers the first page, 2 a further page, 9 shows the
	 * empty view and 10 ends paging after a failed load.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					pd.cancel();
					break;
				case 1:
					pd.cancel();
					llNoneOrder.setVisibility(View.GONE);
					List<CommercialOrderClass> commercialorders = new ArrayList<CommercialOrderClass>();
					// Taken before skipped rows are removed, so it counts what the server sent.
					datasize = mylist.size();
					// Rows missing EventDesc, ReportTime or state throw on toString() and are
					// skipped silently, and dropped from mylist so that a click index still finds
					// its map.
					for (int i = 0; i < mylist.size(); i++) {
						CommercialOrderClass items = new CommercialOrderClass();
						try {
							items.setOrderDescrip(mylist.get(i).get("EventDesc").toString());
							items.setOrderCreateDate(mylist.get(i).get("ReportTime").toString().replace("T", " "));
							items.setOrderType(mylist.get(i).get("state").toString());

							commercialorders.add(items);
						} catch (Exception e) {
							// The i-- re-checks the same index after removal; if row 3 of 10
							// fails, the row that was 4 becomes 3 and is still read.
							mylist.remove(i--);
						}
					}
					adapter = new PaginationAdapter(commercialorders);
					listview.setAdapter(adapter);

                    // Fewer than ten rows from the server means no further page is expected, so
                    // the footer is removed.
                    if (datasize < 10) {
                        listview.removeFooterView(loadMoreView);// 移除loadMoreView
                        listview.invalidate();
                        Toast.makeText(getApplication(), "数据全部加载完!", Toast.LENGTH_LONG).show();
                    }

					break;
				case 2:
					pd.cancel();
					// tlist.size() is added before rows are filtered, so the next start index
					// stays in step with the server even when rows are skipped.
					datasize += tlist.size();

					for (int i = 0; i < tlist.size(); i++) {
						CommercialOrderClass items = new CommercialOrderClass();
						try {
							items.setOrderDescrip(tlist.get(i).get("EventDesc").toString());
							items.setOrderCreateDate(tlist.get(i).get("ReportTime").toString().replace("T", " "));
							items.setOrderType(tlist.get(i).get("state").toString());
							adapter.addCommercialOrderItem(items);

							// A row is added to mylist only after the adapter accepts it, so a
							// click index still finds the matching map.
							mylist.add(tlist.get(i));
						} catch (Exception e) {
							// A row missing one of these fields is skipped, as on the first page.
						}
					}
					// A short page, such as 7 rows, means the server has no more, so the footer
					// goes away; a full page of 10 keeps the footer and resets the button label.
					if (tlist.size() < 10) {
						listview.removeFooterView(loadMoreView);// 移除loadMoreView
						listview.invalidate();
						Toast.makeText(getApplication(), "数据全部加载完!",
								Toast.LENGTH_LONG).show();
					} else {
						adapter.notifyDataSetChanged();
						listview.requestFocusFromTouch();
						loadMoreButton.setText("查看更多...");
					}

					break;
				case 8:
					pd.cancel();
					break;
				case 9:
					pd.cancel();
					llNoneOrder.setVisibility(View.VISIBLE);
					break;
				case 10:
					pd.cancel();
					listview.removeFooterView(loadMoreView);// 移除loadMoreView
					listview.invalidate();
					Toast.makeText(getApplication(), "数据全部加载完!",
							Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * Fetches the page starting at icount + 1 on a worker thread and hands it to message 2 through
	 * tlist, which the button handler cleared beforehand.
	 */
	private void LoadMoreData() {
		// 在这里加读取更多数据的数据读取
		new Thread(new Runnable() {

			@Override
			public void run() {

				String result = queryHelpInfo(UrlMotheds.url_query_help_info,
						localPhoneNum, String.valueOf(icount + 1), "10");
				// After a failure, an empty body or a reply that is not a JSON array this sends 10
				// to close the dialog and remove the footer.
				if (result == null || result.equals("null")
						|| result.contains("获取失败") || result.equals("")) {
					sendMsg(10);
				} else {
					try {
						tlist = FixmyDataList(result);
						sendMsg(2);
					} catch (JSONException e) {
						e.printStackTrace();
						sendMsg(10);
					}
				}

			}
		}).start();

	}

	private void initializeAdapter() {

		// The dialog is shown first so it covers the whole first load; every handler branch
		// cancels it.
		pd.show();// 显示进度对话框
		getInitialData();
	}

	class PaginationAdapter extends BaseAdapter {

		List<CommercialOrderClass> commercialOrderItems;

		public PaginationAdapter(List<CommercialOrderClass> commercialOrderItems) {
			this.commercialOrderItems = commercialOrderItems;
		}

		@Override
		public int getCount() {
			return commercialOrderItems.size();
		}

		@Override
		public Object getItem(int position) {
			return commercialOrderItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled row view when one is given and refills all three text fields, so no
		 * text from an earlier row remains. The state text is red for 未办理 and uses the deep_green
		 * resource color otherwise.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.todo_order_list_item, null);
			}

			TextView tvTitle = (TextView) view.findViewById(R.id.ordername);
			tvTitle.setText(commercialOrderItems.get(position).getOrderDescrip());

			TextView tvDate = (TextView) view.findViewById(R.id.orderdate);
			tvDate.setText("求助时间：" + commercialOrderItems.get(position).getOrderCreateDate());

			TextView tvType = (TextView) view.findViewById(R.id.ordertype);
			if (commercialOrderItems.get(position).getOrderType().equals("未办理")) {
				tvType.setTextColor(Color.RED);
			} else {
				tvType.setTextColor(getResources().getColor(R.color.deep_green));
			}

			tvType.setText(commercialOrderItems.get(position).getOrderType());
			return view;
		}

		/**
		 * Does not notify the list itself; message 2 calls notifyDataSetChanged after adding a
		 * full page.
		 */
		public void addCommercialOrderItem(CommercialOrderClass commercialorderitem) {
			commercialOrderItems.add(commercialorderitem);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		this.visibleItemCount = visibleItemCount;
		// Position of the last visible row, footer included; for example, first 3 with 5 visible
		// gives 7.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		Log.e("========================= ", "========================");
		Log.e("firstVisibleItem = ", firstVisibleItem + "");
		Log.e("visibleItemCount = ", visibleItemCount + "");
		Log.e("totalItemCount = ", totalItemCount + "");
		Log.e("========================= ", "========================");

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_btn_left:
				finish();
				break;
		}
	}

	/**
	 * Turns the JSON array text into one map per element, storing GpsY as Lon and GpsX as Lat. Any
	 * missing key or non-object element throws JSONException, which fails the whole page rather
	 * than one row.
	 */
	private List<Map<String, Object>> FixmyDataList(String json)
			throws JSONException {
		List<Map<String, Object>> myListMap = new ArrayList<Map<String, Object>>();
		JSONArray arr = new JSONArray(json);
		for (int i = 0; i < arr.length(); i++) {
			Map<String, Object> myMap = new HashMap<String, Object>();
			JSONObject obj = arr.getJSONObject(i);
			// 赋值
			String eventID = obj.getString("EventID");
			myMap.put("EventID", eventID);

			String helpName = obj.getString("HelpName");
			myMap.put("HelpName", helpName);

			String eventDes = obj.getString("EventDesc");
			myMap.put("EventDesc", eventDes);

			String lon = obj.getString("GpsY");
			myMap.put("Lon", lon);

			String lat = obj.getString("GpsX");
			myMap.put("Lat", lat);

			String ReportDate = obj.getString("ReportTime");

			myMap.put("ReportTime", ReportDate);

			String tel = obj.getString("HelpTel");
			myMap.put("HelpTel", tel);

			String address = obj.getString("EventAdd");
			myMap.put("EventAdd", address);

			// A Title containing "null" anywhere is stored as an empty string.
			JSONObject ttype = obj.getJSONObject("CscTypeZL");
			String type = ttype.getString("Title");
			if (type.contains("null")){
				myMap.put("Title", "");
			}else{
				myMap.put("Title", type);
			}

			// Only states 0, 2 and 3 set state and HandleDate; any other value leaves them absent,
			// so the handler's toString() on state throws and the row is skipped.
			JSONObject tstate = obj.getJSONObject("MyCase");
			if (tstate.getString("State").equals("0")) {
				myMap.put("state", "已登记");
				myMap.put("HandleDate", "");
			}

			if (tstate.getString("State").equals("2")) {
				myMap.put("state", "已派遣");
				myMap.put("HandleDate", "");
			}

			if (tstate.getString("State").equals("3")) {
				myMap.put("state", "已结案");
				// A closed case takes its handle date from CaseETime, with the T separator
				// replaced by a space.
				myMap.put("HandleDate", tstate.get("CaseETime").toString().replace("T", " "));
			}

			// A JSON null comes back from getString as the text null and is stored as an empty
			// string.
			if (obj.getString("HandleDesc").equals("null")) {
				myMap.put("HandleDesc", "");
			} else {
				myMap.put("HandleDesc", obj.getString("HandleDesc"));
			}

			if (obj.getString("ComHelpPay").equals("null")) {
				myMap.put("ComHelpPay", "");
			} else {
				myMap.put("ComHelpPay", obj.getString("ComHelpPay"));
			}

			if (obj.getString("ComContent").equals("null")) {
				myMap.put("ComContent", "");
			} else {
				myMap.put("ComContent", obj.getString("ComContent"));
			}

			myListMap.add(myMap);
		}
		return myListMap;
	}
}
