/*
 * Shows an event's detail screen: its H5 page sits in a WebView as the list header, and the
 * event's products are listed below it, fetched by ID in pages of itemOfpage. initData requests
 * the event detail, parses the comma-separated product IDs into list_products and asks
 * setDataAdapter for the first page. Each pull-up calls setDataAdapter again, which requests the
 * slice of IDs starting at index. The shared fields index, isFirst and currentPage advance only
 * when a page request succeeds, so a failed page is asked for again on the next pull. The whole
 * screen stays invisible until the header page finishes loading.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.adapter.FindEventsDetailProductsAdapter;
import com.renvovia.utils.Utils;
import com.renvovia.view.JXWebView;
import com.renvovia.view.TitleBar;
import com.lorbeza.domain.ActivityFirstTemplate;
import com.lorbeza.domain.ListProductTemplate;
import com.lorbeza.request.ActivityRequest;
import com.lorbeza.request.ProductListGetByIdsRequest;
import com.lorbeza.response.ActivityDetailGetResponse;
import com.lorbeza.response.ListProductPageGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled") 
public class FindEventsDetailActivity extends JXBaseAct{

	private Intent intent;
	private int actID;
	private View view_main,view_webView;
	private JXWebView webview;
	private String html_url;
	private ListView head_view;
	private LinearLayout head_linear,linear_text;
    private PullToRefreshListView find_events_detail_listview;
    private RelativeLayout relative_remark;
    private TextView find_events_products_pagenum,find_events_products_pagesum;
    private ImageButton find_events_products_gotop;
    
    private String products;
    private String[] arr_products;
    private List<Integer> list_products=new ArrayList<Integer>();//活动商品ID
    private List<ActivityFirstTemplate> list_template;
    private ArrayList<ListProductTemplate> list_productTemplate = new ArrayList<ListProductTemplate>();
	private FindEventsDetailProductsAdapter adapter;
	/**
	 * Position in list_products of the next ID to request. It grows by itemOfpage after each
	 * successful page, so it can pass the list size: with 45 IDs it goes 0, 20, 40, 60.
	 */
	private int index=0;
	/**
	 * Stays true until the first page succeeds. It decides whether a response creates the adapter
	 * or appends to it, and whether a failure shows the empty view or a message.
	 */
	private boolean isFirst=true;
	/**
	 * Page size, used for slicing the ID list, for the page count and for the pull-up label.
	 */
	private int itemOfpage = 20;
	private List<Integer> sub_list_products;
	/**
	 * Page number shown to the user. It starts at 1 and is raised only for pages after the first,
	 * so it equals the number of pages loaded.
	 */
	private int currentPage = 1;

	TitleBar titlebar;
	@Override
	protected View getCustomView() {
		view_main = LayoutInflater.from(this).inflate(R.layout.find_events_detail, null);
		// Made visible in onPageFinished, so the list never shows without its header page.
		view_main.setVisibility(View.INVISIBLE);
		
		return view_main;
	}
	

	@Override
	protected void initView() {
		intent = getIntent();
		
		// A missing extra gives 0, which is still sent as the event ID in initData.
		actID=intent.getIntExtra("actID", 0);
		html_url = intent.getStringExtra("h5Url");
		// Vertical container used as the list header: the web view goes in first, and the label
		// row is added later in initData.
		head_linear = new LinearLayout(this);
		head_linear.setOrientation(LinearLayout.VERTICAL);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tb.mMiddleTv.setText("精彩活动");
		
		relative_remark = (RelativeLayout) findViewById(R.id.relative_remark);
		find_events_products_pagenum = (TextView) findViewById(R.id.find_events_products_pagenum);
		find_events_products_pagesum = (TextView) findViewById(R.id.find_events_products_pagesum);
		find_events_products_gotop = (ImageButton) findViewById(R.id.find_events_products_gotop);
		find_events_products_gotop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ListView) find_events_detail_listview.getRefreshableView()).setSelection(0);
			}
		});
		

		view_webView=LayoutInflater.from(this).inflate(R.layout.webview, null);
		webview=(JXWebView) view_webView.findViewById(R.id.webview);

		webview.loadUrl(html_url);
		
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			
				// These are functions of the loaded page's own script; the page must define them
				// for the calls to have any effect.
				view.loadUrl("javascript:showDownload()");
				view.loadUrl("javascript:closeTitle()");
				
				view_main.setVisibility(View.VISIBLE);
			}
		});
		
		 find_events_detail_listview = (PullToRefreshListView) findViewById(R.id.find_events_detail_listview);
		 
		 head_view = find_events_detail_listview.getRefreshableView();
		 head_view.setClickable(false);
		 // The header goes in here, before setDataAdapter sets the adapter on the list.
		 head_view.addHeaderView(head_linear);
		 
		 head_linear.addView(view_webView);
		 
		 // The label row is built now but attached only once initData gets a product list.
		 linear_text = new LinearLayout(this);
		 LinearLayout.LayoutParams params01 = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,100);
	            params01.setMargins(0, 0, 0, 10);
	            linear_text.setLayoutParams(params01);

	            TextView textView = new TextView(this);
	            textView.setText("爆品热卖");
	            textView.setTextSize(15);
	            LinearLayout.LayoutParams params02 = new LinearLayout.LayoutParams(
	                    LinearLayout.LayoutParams.MATCH_PARENT,
	                    LinearLayout.LayoutParams.MATCH_PARENT);
	            params02.setMargins(20, 20, 0, 20);
	            textView.setLayoutParams(params02);
	            
	            linear_text.addView(textView);
		 
		 // Pull-down is left empty; only pull-up loads data.
		 find_events_detail_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
				
					loadMoreData();
				}
			});
		 
		 // The arguments (false, true) pick only the end (pull-up) loading layout, whose label
		 // names the page size, for example 20.
		 ILoadingLayout endLabels = find_events_detail_listview.getLoadingLayoutProxy(false, true);
		 endLabels.setPullLabel("上拉加载"+itemOfpage+"条");
		 endLabels.setRefreshingLabel("正在加载");
		 
		 
	}

	@Override
	public void initData() {
		Utils.clearGTNews(this);
		ActivityRequest req=new ActivityRequest();
		
		req.setActID(actID);
		this.getService().getAcDetailList(req, new CallBack<ActivityDetailGetResponse>() {
	    	@Override
	    	public void onSuccess(ActivityDetailGetResponse t) {
	    		
	    		if(t.isSucc() && t.getProducts()!=null){
	    			
	    			// A child count of 1 means only the web view is in the header, so the label
	    			// row is added once even if this response arrives again.
	    			if(head_linear.getChildCount()==1)
	    			{
	    				head_linear.addView(linear_text);
	    			}
					
					
	    			products=t.getProducts();
	    			// The server sends product IDs comma-separated. Empty entries are skipped; any
	    			// non-numeric entry makes parseInt throw NumberFormatException.
	    			arr_products=products.split(",");
	    			
	    			// Cleared so that a repeated detail response replaces the IDs instead of
	    			// adding them twice.
	    			if(list_products.size()>0)
					{
						list_products.clear();
					}
					for(int i=0;i<arr_products.length;i++)
					{
						if(arr_products[i].length()>0)
						{
							list_products.add(Integer.parseInt(arr_products[i]));
						}
					}
					
					
					int len=list_products.size();
				
					// Page count rounded up: 45 IDs give 45/20 = 2 with remainder 5, so 3 pages;
					// 40 IDs give exactly 2.
					int pagesum = len/itemOfpage;
					if(len%itemOfpage!=0)
					{
						pagesum+=1;
					}
					
					
					
					find_events_products_pagenum.setText(String.valueOf(currentPage));
					find_events_products_pagesum.setText(""+pagesum);
					
					// Requests the first page; index is still 0 at this point unless pages were
					// loaded earlier.
					setDataAdapter();
					
					hideLoadingView();
					hideEmptyView();
					
	    		}
	    		else{
	    		
	    			Utils.showErrorMessage(FindEventsDetailActivity.this, t.getMessage());
	    			hideLoadingView();
					showEmptyView();
	    		}
	    		}

				@Override
				public void onError(WaspError error) {
					// On a network error both views are hidden and no message is shown.
					hideLoadingView();
					hideEmptyView();
				}
		    });

	}
	
	
	/**
	 * Pull-up just asks setDataAdapter for the slice at the current index.
	 */
	private void loadMoreData(){
		setDataAdapter();
	}
	
	/**
	 * Requests details for at most itemOfpage IDs starting at index. With 45 IDs, index 0 gives
	 * [0,20), 20 gives [20,40), 40 gives [40,45), and 60 takes the no-more branch.
	 */
	private void setDataAdapter(){
		
		// Reached when every ID has been requested or the list is empty. The "no more" message and
		// the end of the refresh are posted one second later.
		if(index>=list_products.size())
		{
			find_events_detail_listview.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Utils.showErrorMessage(FindEventsDetailActivity.this, "暂无更多");
					find_events_detail_listview.onRefreshComplete();
				}
			}, 1000);
		}
		else{
			ProductListGetByIdsRequest req = new ProductListGetByIdsRequest();

			if(index!=0)
			{
				if(list_products.size()<=index)
				{
					sub_list_products=list_products.subList(index, list_products.size());
				}
				else if(index+itemOfpage<=list_products.size()){
					// A full page fits before the end of the list.
					sub_list_products=list_products.subList(index, index+itemOfpage);
				}
				else{
					// Only a tail shorter than a page is left, for example [40,45).
					sub_list_products=list_products.subList(index, list_products.size());
				}

			}
			else
			{
				// First slice: the whole list when it has 20 or fewer IDs, otherwise the first 20.
				if(list_products.size()<=itemOfpage)
				{
					sub_list_products=list_products.subList(index, list_products.size());
				}
				else {
					sub_list_products=list_products.subList(index, itemOfpage);
				}
			}

			req.setProductIds(sub_list_products);

			getService().getListProductByProductIds(req, new CallBack<ListProductPageGetResponse>() {
				@Override
				public void onSuccess(ListProductPageGetResponse t) {

					if(t.isSucc())
					{
						if(isFirst)
						{
							// The adapter is built on list_productTemplate itself, so later pages
							// only append to that list and call notifyDataSetChanged.
							list_productTemplate.addAll(t.getListProductList());
							adapter = new FindEventsDetailProductsAdapter(FindEventsDetailActivity.this, list_productTemplate);
							find_events_detail_listview.setAdapter(adapter);

							// index moves forward only here and in the other success branch, never
							// on failure.
							index+=itemOfpage;
							isFirst=false;

							hideLoadingView();
							hideEmptyView();

							find_events_detail_listview.onRefreshComplete();
						}
						else{
							currentPage+=1;
							find_events_products_pagenum.setText(String.valueOf(currentPage));
							list_productTemplate.addAll(t.getListProductList());
							adapter.notifyDataSetChanged();

							find_events_detail_listview.onRefreshComplete();

							index+=itemOfpage;
						}


					}
					else{
						// If the first page fails, the empty view replaces the list; later
						// failures keep the loaded rows and show a message.
						if(isFirst)
						{
							hideLoadingView();
							showEmptyView();
						}
						else{
							Utils.showErrorMessage(FindEventsDetailActivity.this, t.getMessage());
							find_events_detail_listview.onRefreshComplete();
						}
					}
				}

				@Override
				public void onError(WaspError error) {
					if(isFirst)
					{
						hideLoadingView();
						showEmptyView();
					}
					else{
						Utils.showErrorMessage(FindEventsDetailActivity.this, "加载失败");
						find_events_detail_listview.onRefreshComplete();
					}
				}
			});
		}

	}
}
