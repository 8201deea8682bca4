/*
 * Shows one health-article category as a pull-to-refresh list, with an optional pinned topic in a
 * separate header view above the ordinary items. The first page comes from initData, and later
 * pulls call loadfirtPage (reload from page 1) or loadMoreData (append the next page). All three
 * send the same request with the category from the launching Intent. The page counter, list_data,
 * adapter and template_topic are shared by these callbacks and by onActivityResult. Results from
 * the publish and detail screens are told apart by request code: publishing reloads the list, and
 * a detail result updates comment counts in place.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.JXSession;
import com.renvovia.adapter.HealthArticleAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.DateStringFromNow;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.TipsFirstTemplate;
import com.lorbeza.request.PageForm;
import com.lorbeza.request.TipsFirstRequest;
import com.lorbeza.response.TipsFirstResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

public class HealthArticleActivity extends JXBaseAct{

	private View view;
	private RelativeLayout health_article_prompt;
	private PullToRefreshListView health_article_listview;
	private View health_article_header_view;
	private HealthArticleAdapter adapter;
	private ImageView health_article_talk_top_image, health_article_talk_image;
	private TextView health_article_talk_persion, health_article_talk_time, health_article_talk_like_sum;
	private List<TipsFirstTemplate> list_data;
	private ListView header_view;
	/**
	 * Number of the next page to request. It starts at 1 for initData and advances after each
	 * non-empty page, so the first load asks for page 1 and the first pull-up asks for page 2.
	 */
	private int page = 1;
	/**
	 * Page size sent with every request; the pull-up label also shows it.
	 */
	private int itemOfPage = 20;
	
	private Intent intent;
	private int categoryId;
	private int tipsId;  //文章ID
	private int reply_sum;  //评论总数
	private int headerViewsCount;
	private ImageButton health_article_talk_like;
	private TipsFirstTemplate template_topic;
	private String timerDifference;
	private long currentTime;
	/**
	 * The three request codes let onActivityResult tell which screen returned: 0 for publish, 1
	 * for an ordinary list item's detail, 2 for the pinned topic's detail.
	 */
	private int publish_requestCode = 0;
	private int comment_requestCode = 1;
	private int comment_top_requestCode = 2;
	String title01;
	String title02;
	
	
	@Override
	protected View getCustomView() {
		view = LayoutInflater.from(this).inflate(R.layout.health_article, null);
		return view;
	}

	@Override
	protected void initView() {
		currentTime = System.currentTimeMillis();
			//获取Intent传过来的值
			intent = getIntent();
			title01 = intent.getStringExtra("title01");
			title02 = intent.getStringExtra("title02");
			categoryId = intent.getIntExtra("categoryId", 0);
		//左边
		//标题
		tb.mMiddleTv.setText(title01 + " · " + title02);
		// Back control in the toolbar.
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
			//关闭这个页面
				finish();
			}
		});
		
		//右边
		tb.mRightTv2.setBackgroundResource(R.drawable.header_article_write);
		// A user who is not logged in is sent to login instead of the publish screen, because the
		// publish Intent needs the session's nickname.
		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(!JXSession.getInstance().isLogin()){
					JXActionUtil.startLoginActivity(HealthArticleActivity.this);
				}else{
				Intent intent = new Intent(HealthArticleActivity.this,PublishHealthArticleActivity.class);
				intent.putExtra("title01", title01);
				intent.putExtra("title02", title02);
				intent.putExtra("nickName", JXSession.getInstance().getUserInfo().getNickName());
				intent.putExtra("categoryId", categoryId);
				startActivityForResult(intent, publish_requestCode);
				}
			}
		});
		
			
		// This prompt is shown only after a successful publish, in onActivityResult.
		health_article_prompt =(RelativeLayout)findViewById(R.id.health_article_prompt);
		health_article_listview = (PullToRefreshListView)findViewById(R.id.health_article_listview);
		
		//置顶view
		health_article_header_view = LayoutInflater.from(this).inflate(R.layout.health_article_header_view, null);
		health_article_talk_top_image = (ImageView)health_article_header_view.findViewById(R.id.health_article_talk_top_image);
		health_article_talk_image = (ImageView)health_article_header_view.findViewById(R.id.health_article_talk_image);
		health_article_talk_persion = (TextView)health_article_header_view.findViewById(R.id.health_article_talk_persion);
		health_article_talk_time = (TextView)health_article_header_view.findViewById(R.id.health_article_talk_time);
		health_article_talk_like = (ImageButton)health_article_header_view.findViewById(R.id.health_article_talk_like);
		health_article_talk_like_sum = (TextView)health_article_header_view.findViewById(R.id.health_article_talk_like_sum);
		
		// The inner ListView is what header views are added to and removed from.
		header_view = health_article_listview.getRefreshableView();
		
		//文章详情监听事件
		health_article_talk_top_image.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent details_intent = new Intent(HealthArticleActivity.this,HealthArticleDetailActivity.class);
				details_intent.putExtra("title01", title01);
				details_intent.putExtra("title02", title02);
				details_intent.putExtra("categoryId", categoryId);
				details_intent.putExtra("template", template_topic);
				startActivityForResult(details_intent, comment_top_requestCode);
			}
		});
			//刷新事件
			health_article_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				//下拉
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					loadfirtPage();
				}
				
				//上拉
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					loadMoreData();
				}
		    });

	}
		
		//加载第一页并刷新
		private void loadfirtPage(){
			// The first proxy covers the pull-down header, the second the pull-up footer;
			// timerDifference is built from currentTime, which is the time of the last successful
			// reload.
			ILoadingLayout startLabels = health_article_listview.getLoadingLayoutProxy(true,false);
			timerDifference = DateStringFromNow.DateString(currentTime);
			startLabels.setRefreshingLabel("正在加载\n"+ "最后更新:"+ timerDifference);  //正在刷新时显示的数据
			startLabels.setReleaseLabel("放开刷新...");

			ILoadingLayout endLabels = health_article_listview.getLoadingLayoutProxy(false,true);
			endLabels.setPullLabel("上拉加载" + String.valueOf(itemOfPage) + "条");
			endLabels.setRefreshingLabel("正在加载");
			// 加载第一页
			//构建Request
			TipsFirstRequest req = new TipsFirstRequest();
			req.setCategoryID(categoryId);
			PageForm pageForm = new PageForm();
			// A pull-down always restarts at page 1, whatever the page counter holds.
			pageForm.setPage(1);
			pageForm.setSize(itemOfPage);
			req.setPageForm(pageForm);
			getService().getFirstList(req, new CallBack<TipsFirstResponse>() {
				
				//响应成功
				@Override
				public void onSuccess(TipsFirstResponse t) {
					if(t.isSucc()){
						// The existing list is emptied and refilled, not replaced, so it stays the
						// same list object that setListData gave the adapter.
						if(list_data != null && list_data.size() != 0 ){
							list_data.clear();
						}	
						if(list_data == null){
							list_data = new ArrayList<TipsFirstTemplate>();
						}
						list_data.addAll(t.getList());
						// Page 1 has just been loaded, so the next pull-up must ask for page 2.
						page = 2;  //第二页
						if(list_data != null && list_data.size() != 0 ){
							//取出顶置数据
							template_topic = list_data.get(0);
							int type_data =  template_topic.getType();
							//获取当前系统时间
							currentTime = System.currentTimeMillis();
							health_article_listview.onRefreshComplete();
							// Type 1 marks the first item as the pinned topic: it moves into the
							// header view and is removed from list_data so it is not listed twice.
							// A header count of 2 is taken to mean the topic header is already
							// attached next to one other header, which avoids adding it twice; for
							// any other type it is detached again.
							if(type_data == 1){  //有顶置显示置顶view
								if(header_view.getHeaderViewsCount() < 2){
									header_view.addHeaderView(health_article_header_view);
								}
								setTopicData(template_topic);
								list_data.remove(0);		
							}else {
								headerViewsCount = header_view.getHeaderViewsCount();
								if(headerViewsCount == 2){
									header_view.removeHeaderView(health_article_header_view);
								}	
							}
							// The adapter is created only by the first non-empty load; later
							// reloads only notify it.
							if(adapter == null){
								setListData(list_data);
							}else {
								adapter.notifyDataSetChanged();
							}
						}else {
							Utils.showErrorMessage(HealthArticleActivity.this, "暂无更多");
						}
					}else {
						Utils.showErrorMessage(HealthArticleActivity.this, t.getMessage());
					}
					
					//刷新完成
					health_article_listview.onRefreshComplete();
				}
				
				//响应异常
				@Override
				public void onError(WaspError error) {
					Utils.showErrorMessage(HealthArticleActivity.this, "加载失败");
					//刷新完成
					health_article_listview.onRefreshComplete();
				}
			});
		}
			
		//加载更多
		private void loadMoreData(){
			//构建Request
			TipsFirstRequest req = new TipsFirstRequest();
			req.setCategoryID(categoryId);
			PageForm pageForm = new PageForm();
			// The page counter rises only when a page returns items, so an empty reply leaves it
			// unchanged and the next pull-up asks for the same page again.
			pageForm.setPage(page);
			pageForm.setSize(itemOfPage);
			req.setPageForm(pageForm);
			//执行请求
			getService().getFirstList(req, new CallBack<TipsFirstResponse>() {
				
				//响应成功
				@Override
				public void onSuccess(TipsFirstResponse t) {
					if(t.isSucc()){
						if(t.getList() != null && t.getList().size() != 0 ){
							// Appends to the same list the adapter was built with, then refreshes
							// the list.
							list_data.addAll(t.getList());
							page++;
							adapter.notifyDataSetChanged();	
						}else {
							Utils.showErrorMessage(HealthArticleActivity.this, "暂无更多");
						}
					}else {
						Utils.showErrorMessage(HealthArticleActivity.this, t.getMessage());
					}
					//刷新完成
					health_article_listview.onRefreshComplete();
				}
				
				//响应异常
				@Override
				public void onError(WaspError error) {
					Utils.showErrorMessage(HealthArticleActivity.this, "加载失败");
					//刷新完成
					health_article_listview.onRefreshComplete();
				}
			});
		}
		
		//设置置顶数据
		private void setTopicData(TipsFirstTemplate topicData_template){
			Glide.with(HealthArticleActivity.this)
			.load(topicData_template.getPicture())
			.placeholder(R.drawable.health_above_picture)
			.error(R.drawable.health_above_picture)
			.into(health_article_talk_top_image);
			// The header's counter shows the topic's comment count, the same value later replaced
			// by reply_sum from the pinned detail screen.
			health_article_talk_persion.setText(topicData_template.getCreator());
			health_article_talk_time.setText(topicData_template.getCreateTime());
			health_article_talk_like_sum.setText(String.valueOf(topicData_template.getComment()));
			//头像默认
			health_article_talk_image.setBackgroundResource(R.drawable.default_portrait);
			
		}
		
		//设置listview数据	
		private void setListData(List<TipsFirstTemplate> list_data_template) {
			// The adapter is built from the list_data field, not from the parameter.
			adapter = new HealthArticleAdapter(list_data, HealthArticleActivity.this);
			health_article_listview.setAdapter(adapter);
			//文章详情监听事件
			health_article_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Header rows come before the data rows in the position numbering, so they are
					// subtracted. With two headers, position 2 maps to list_data index 0.
					TipsFirstTemplate template = list_data.get(position-((ListView)health_article_listview.getRefreshableView()).getHeaderViewsCount()); 
					Intent details_intent = new Intent(HealthArticleActivity.this,HealthArticleDetailActivity.class);
					details_intent.putExtra("title01", title01);
					details_intent.putExtra("title02", title02);
					details_intent.putExtra("categoryId", categoryId);
					details_intent.putExtra("template", template);
					// comment_requestCode tells onActivityResult to update the matching list item,
					// not the header.
					startActivityForResult(details_intent, comment_requestCode);
				}
			});
		}

		@Override
		public void initData() {
			//构建Request
			TipsFirstRequest req = new TipsFirstRequest();
			req.setCategoryID(categoryId);
			PageForm pageForm = new PageForm();
			// page is still 1 here, so this loads the first page; on a non-empty reply it becomes
			// 2.
			pageForm.setPage(page);
			pageForm.setSize(itemOfPage);
			req.setPageForm(pageForm);
			getService().getFirstList(req, new CallBack<TipsFirstResponse>() {
				
				//响应成功
				@Override
				public void onSuccess(TipsFirstResponse t) {
					if(t.isSucc()){
						hideLoadingView();
						hideEmptyView();
						// list_data is replaced by the response's list, so a later reload clears
						// and refills this list object.
						list_data = t.getList();
						if(list_data != null && list_data.size() != 0 ){	
							page++;
							template_topic = list_data.get(0);
							int top_type = template_topic.getType();
							// As in loadfirtPage, a type-1 first item becomes the header and
							// leaves the list; here the header is added without checking the
							// header count.
							if(top_type == 1){
								header_view.addHeaderView(health_article_header_view);
								//置顶数据
								setTopicData(template_topic);
								list_data.remove(0);
							}
							setListData(list_data);
						}else {
							Utils.showErrorMessage(HealthArticleActivity.this, "暂无数据");
						}
					}else {
						Utils.showErrorMessage(HealthArticleActivity.this, t.getMessage());
						// A failed reply or a network error shows the empty view in place of the
						// list.
						hideLoadingView();
						showEmptyView();
					}
				}
					
				//响应异常
				@Override
				public void onError(WaspError error) {
					hideLoadingView();
					showEmptyView();
				}
			});
			
		}
		
		@Override
		protected void onActivityResult(int resquestCode, int resultCode, Intent data) {
			super.onActivityResult(resquestCode, resultCode, data);
			if(resquestCode == publish_requestCode && resultCode == RESULT_OK){
				TranslateAnimation translateAnimation =new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
				translateAnimation.setDuration(2000);
				health_article_prompt.setVisibility(View.VISIBLE);
				// The prompt stays for 3000 ms, then hides itself and reloads from page 1 so the
				// new article can appear.
				health_article_prompt.postDelayed(new Runnable() {
			        @Override
			        public void run() {
			        	health_article_prompt.setVisibility(View.GONE);
			        	loadfirtPage();
			        }
			    }, 3000);
			}else if(resquestCode == comment_requestCode && resultCode == RESULT_OK ){	
				// Every list item whose tips ID equals the returned one gets the returned reply
				// count. A missing extra reads as 0 for both values.
				tipsId = data.getIntExtra("tipsId", 0);
				reply_sum = data.getIntExtra("reply_sum", 0);
				for(int i = 0 ; i < list_data.size(); i++){
					TipsFirstTemplate template_new = list_data.get(i);
					if(template_new.getTipsID() == tipsId){
						template_new.setComment(reply_sum);
					}
				}
				adapter.notifyDataSetChanged();
			}else if(resquestCode == comment_top_requestCode && resultCode == RESULT_OK ){
				// The pinned topic lives in the header, not in list_data, so only the header's
				// counter is updated.
				reply_sum = data.getIntExtra("reply_sum", 0);
				health_article_talk_like_sum.setText(String.valueOf(reply_sum));
			}
		
		}
		
}
