/*
 * Shows one health article, received as a serialized "template" extra, at the top of a
 * pull-to-refresh list, followed by a block of hot comments, a sort bar and a paged list of
 * general comments. initView builds the views and wires every listener. initData first fetches the
 * hot comments and, from that callback, requests the first page of general comments.
 * publishComment posts a top-level comment or a reply, resets the shared paging and list state and
 * calls initData again. The fields sinceId, isOrder, publish_parentId and the isAdd* header flags
 * are shared by all of these paths. goBack reports whether a comment was posted.
 */
package com.renvovia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.JXSession;
import com.renvovia.adapter.CommentAdapter;
import com.renvovia.adapter.NoCommentAdapter;
import com.renvovia.bean.DaoSession;
import com.renvovia.bean.Praise;
import com.renvovia.bean.PraiseDao;
import com.renvovia.bean.ShareBean;
import com.renvovia.db.DBUtil;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.toolbox.ToastTool;
import com.renvovia.ui.fragment.PromptDialog;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.SystemBarTintManager;
import com.renvovia.utils.Utils;
import com.renvovia.view.CircleImageView;
import com.lorbeza.domain.TipsCommentTemplate;
import com.lorbeza.domain.TipsCommentsTemplate;
import com.lorbeza.domain.TipsFirstTemplate;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.PageIndexIdForm;
import com.lorbeza.request.TipsCommentAddRequest;
import com.lorbeza.request.TipsCommentRequest;
import com.lorbeza.request.TipsPraiseRequest;
import com.lorbeza.response.SuccessResponse;
import com.lorbeza.response.TipsCommentHotResponse;
import com.lorbeza.response.TipsCommentResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 界面描述：保健文章界面
 */
public class HealthArticleDetailActivity extends JXBaseAct{

	/**
	 * Article header inflated in initView; it is the first header added to the inner ListView, so
	 * it stays above the hot comments and the sort bar.
	 */
	private View detail_header01;
	private TextView health_article_detail_header01_persion;
	private TextView health_article_detail_header01_reply_sum;
	private TextView health_article_detail_header01_publish_time;
	
	/**
	 * Added as a list header only after a non-empty page of general comments arrives, and only
	 * once, guarded by isAddsort.
	 */
	private LinearLayout linear_sort;//普通评论排序栏
	private TextView asc_sort_text,desc_sort_text;//排序文字
	private ImageView asc_sort_underline,desc_sort_underline;//排序下划线
	private ImageView asc_sort_image,desc_sort_image;//箭头图标	
	
	private ListView listview_header;
	private PullToRefreshListView health_article_detail_listview;
	
	private ImageView health_article_detail01_top_image;
	private TextView health_article_detail01_top_text;
	private CircleImageView health_article_detail_header01_image;
	
	/**
	 * Read in initView without a null check, so the launching intent must carry a "template"
	 * extra.
	 */
	private TipsFirstTemplate template;//Intent传入的文章数据
	
	private String title01,title02, h5Url;
	private int tipsId;
	
	private ShareBean shareBean;//分享参数
	
	/**
	 * sinceId is the paging cursor: the commentID of the last general comment loaded, with 0
	 * meaning the first page. sumOfPage is the page size and matches the "20" in the pull-up
	 * label.
	 */
	private int sinceId = 0,sumOfPage =20;//每页默认最大条数
	
	private LinearLayout linear_wonderfulComment_item;//精彩评论一条
	private LinearLayout linear_wonderfulComment;//精彩评论(整个部分)
	ImageView comment_persion_image;
	TextView comment_persion_name;
	TextView comment_content;
	TextView comment_flower;
	TextView comment_time;
	/**
	 * doubleTemplate and list_doublecomment are scratch values, rewritten for each hot comment
	 * while setWonderfulCommentData builds the rows.
	 */
	private TipsCommentsTemplate doubleTemplate;
	List<TipsCommentsTemplate> list_doublecomment;
	
	/**
	 * Result codes used by goBack: SUCCESS when a comment was posted, FAIL otherwise.
	 */
	private int SUCCESS = RESULT_OK,FAIL =RESULT_FIRST_USER;
	
	/**
	 * setCommentData hands this list to CommentAdapter. Every later clear or addAll on it is
	 * followed by notifyDataSetChanged or by building a new adapter.
	 */
	private List<TipsCommentTemplate> list_general_comment = new ArrayList<TipsCommentTemplate>();
	private List<TipsCommentTemplate> list_wonderful_comment =  new ArrayList<TipsCommentTemplate>();
    private CommentAdapter adapter;
	/**
	 * true means newest first ("desc"); false means oldest first ("asc"). Pull-up paging uses it
	 * to keep the current order.
	 */
	private boolean isOrder = true;
	/**
	 * Set after a successful publish. After that, reloads clear the hot-comment container, reuse
	 * an existing adapter, and goBack returns SUCCESS.
	 */
	private boolean isHaveReply = false;
	/**
	 * The two isAdd* flags stop the same View from being added twice as a ListView header.
	 * publishComment clears them when it removes the headers.
	 */
	private boolean isAddWondefulComment = false;
	private boolean isAddsort = false;
	/**
	 * Starts from template.getComment() and grows by one for each comment accepted by the server;
	 * goBack sends it back as "reply_sum".
	 */
	private int reply_sum;//回复数量
	
	private PromptDialog dialog;//发表评论异常弹窗
	private PraiseDao dao;//点赞数据库
	private DaoSession daoSession;
	
	private EditText publish_comment_edit;//发表评论内容
	private CircleImageView publish_comment_image;//发表评论头像
	private RelativeLayout publish_comment;
	
	/**
	 * 0 posts a top-level comment. Otherwise it holds the commentID of the comment being replied
	 * to, set by tapping a row and reset to 0 after a post or a scroll.
	 */
	private int publish_parentId;	//回复的ID

	private UserInfoTemplate userInfoTemplate;
	
	/**
	 * Request code passed to the login screen; onActivityResult matches it to reload the avatar.
	 */
	private int RESQUESTCODE_LOGIN = 1;
	
	private View view;

    /**
     * On KitKat and later, makes the status bar translucent and tints it with the action bar
     * colour. initView calls it first.
     */
    public void CJBar1() {
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.actionbar_bg);
        }
    }

    @Override
	protected View getCustomView() {
        // Inflated with no parent; the view is kept in the field and handed back to JXBaseAct.
        view = LayoutInflater.from(this).inflate(R.layout.health_article_detail, null);
        return view;
	}
 @Override
    public void CJBar() {
     // Lets the root layout apply the system-window insets, so its content is padded clear of the
     // translucent status bar that CJBar1 enables.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         ll_root.setFitsSystemWindows(true);
     }
 }
	@Override
	protected void initView() {
        CJBar1();
		// 数据库初始化
		daoSession = DBUtil.getSession(this);
		dao = daoSession.getPraiseDao();
		
		// Created in code rather than inflated. setWonderfulCommentData fills it with a title and
		// one row per hot comment, then adds it as a list header.
		linear_wonderfulComment = new LinearLayout(this);
		linear_wonderfulComment.setOrientation(LinearLayout.VERTICAL);
		
		Intent intent = getIntent();
		template = (TipsFirstTemplate) intent.getSerializableExtra("template");
		tipsId = template.getTipsID();
		
		title01 = intent.getStringExtra("title01");
		title02 = intent.getStringExtra("title02");
		//h5地址
		h5Url = template.getH5Url();
		// Start in top-level mode; tapping a comment switches it to that comment's ID.
		publish_parentId = 0;
		
		// Title is both extras joined by " · "; if an extra is missing, "null" appears in the
		// text.
		tb.mMiddleTv.setText(title01 + " · " + title02);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		tb.mRightTv2.setBackgroundResource(R.drawable.header_share);
		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//分享功能
				shareBean = new ShareBean();
				//详情地址
				shareBean.setTargetUrl(h5Url);
				shareBean.setShareTitle(Utils.getSubContent(template.getContents()));
				//设置分享文字内容
				shareBean.setShareContent("我在微医良药发现了一个不错的帖子，赶快来看看吧！");
				if (template.getPicture() == null) {
					shareBean.setShareImageId(R.drawable.icon);
				}else {
					shareBean.setUrl_image(template.getPicture());
				}
				shareBean.setSources(1);
				
				//跳转到分享界面
				Intent intent = new Intent(HealthArticleDetailActivity.this,ShareActivity.class);
				intent.putExtra("shareBean", shareBean);
				startActivity(intent);
			}
		});
		
		//背景图片
		LinearLayout layout = (LinearLayout) findViewById(R.id.health_article_detail_main);
		RelativeLayout.LayoutParams health_article_detail_main_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		Device.getDisplayMetrics(HealthArticleDetailActivity.this);
		health_article_detail_main_params.setMargins(0, -PhoneUtil.getStatusBarHeight(HealthArticleDetailActivity.this), 0, 0);
		
		health_article_detail_listview = (PullToRefreshListView) findViewById(R.id.health_article_detail_listview);
		// getRefreshableView returns the inner ListView. All headers go there, while adapters are
		// set on the pull-to-refresh wrapper.
		listview_header = health_article_detail_listview.getRefreshableView();
		
		detail_header01 = LayoutInflater.from(this).inflate(R.layout.health_article_detail_header01, null);
		health_article_detail01_top_image = (ImageView) detail_header01.findViewById(R.id.health_article_detail01_top_image);
		health_article_detail01_top_text = (TextView) detail_header01.findViewById(R.id.health_article_detail01_top_text);
		health_article_detail_header01_image = (CircleImageView) detail_header01.findViewById(R.id.health_article_detail_header01_image);
		health_article_detail_header01_persion = (TextView) detail_header01.findViewById(R.id.health_article_detail_header01_persion);
		health_article_detail_header01_reply_sum = (TextView) detail_header01.findViewById(R.id.health_article_detail_header01_reply_sum);
		health_article_detail_header01_publish_time = (TextView) detail_header01.findViewById(R.id.health_article_detail_header01_publish_time);
		
		// 头像
		Glide.with(this).load(template.getImageUrl())
				.placeholder(R.drawable.default_portrait)
				.error(R.drawable.default_portrait)
				.into(health_article_detail_header01_image);
		//上方图片
		if(template.getPicture() !=null){
			// The top image is shown only when the article has a picture; otherwise its layout
			// visibility is left as it is.
			health_article_detail01_top_image.setVisibility(View.VISIBLE);
			Glide.with(this).load(template.getPicture())
					.placeholder(R.drawable.health_above_picture)
					.error(R.drawable.health_above_picture)
					.into(health_article_detail01_top_image);
		}
		//文章内容
		health_article_detail01_top_text.setText(template.getContents());
		//用户昵称
		health_article_detail_header01_persion.setText(template.getCreator());
		//评论数
		health_article_detail_header01_reply_sum.setText(String.valueOf(template.getComment()));
		reply_sum = template.getComment();
		//发布时间
		health_article_detail_header01_publish_time.setText(String.valueOf(template.getCreateTime()));
		
		// Headers appear in the order they are added. This one is added synchronously, so it
		// always comes before the hot comments and the sort bar, which are added from network
		// callbacks.
		listview_header.addHeaderView(detail_header01);
		
		linear_sort = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sorting_comment, null);
		// The empty listener makes the bar consume taps, so tapping it does not reach the list's
		// item-click handler.
		linear_sort.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//不做任何动作
			}
		});
		
		asc_sort_text = (TextView) linear_sort.findViewById(R.id.asc_sort_text);
		desc_sort_text = (TextView) linear_sort.findViewById(R.id.desc_sort_text);
		asc_sort_underline = (ImageView) linear_sort.findViewById(R.id.asc_sort_underline);
		desc_sort_underline = (ImageView) linear_sort.findViewById(R.id.desc_sort_underline);
		asc_sort_image = (ImageView) linear_sort.findViewById(R.id.asc_sort_image);
		desc_sort_image = (ImageView) linear_sort.findViewById(R.id.desc_sort_image);
		
		//滑动事件动作
		health_article_detail_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//不做任何动作
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
					//判断排序方式
					if (isOrder) {//由晚到早
						loadMoreData("desc");
					}else {//由早到晚
						loadMoreData("asc");
					}
			}
		});
		
		//单条评论添加点击事件
		health_article_detail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				//是否登录
				if(!JXSession.getInstance().isLogin()){
					JXActionUtil.startLoginActivity(HealthArticleDetailActivity.this, RESQUESTCODE_LOGIN);
				}else{
					//点击的是头部或非评论项时不处理
					int index = position - ((ListView) health_article_detail_listview.getRefreshableView()).getHeaderViewsCount();
					if (index < 0 || index >= list_general_comment.size()) {
						return;
					}
					//弹出键盘
					TipsCommentTemplate comment_template = list_general_comment.get(index);
					// Clears the draft, shows "@:name" as the hint, focuses the field and toggles
					// the keyboard. The stored commentID then makes publishComment send a reply.
					publish_comment_edit.setText("");
					publish_comment_edit.setHint("@:" + comment_template.getUserName());
					publish_comment_edit.requestFocus();
					InputMethodManager imm = (InputMethodManager) publish_comment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

					publish_parentId = comment_template.getCommentID();
				}
			}
		});
		
		//由早到晚
		asc_sort_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//切换排序样式
				if (isOrder) {
					isOrder = false;
					asc_sort_text.setTextColor(getResources().getColor(R.color.sort_selected_text));
					asc_sort_underline.setVisibility(View.VISIBLE);
					asc_sort_image.setBackgroundResource(R.drawable.under_selected);
					desc_sort_text.setTextColor(getResources().getColor(R.color.sort_unselected_text));
					desc_sort_underline.setVisibility(View.INVISIBLE);
					desc_sort_image.setBackgroundResource(R.drawable.up_unselected);
				}
				// Restart from the first page: reset the cursor and empty the list, then refill it
				// through init_general_comment_data_sort.
				sinceId = 0;
				if (list_general_comment != null && list_general_comment.size()!=0) {
					//清空后重新加载
					list_general_comment.clear();
					adapter.notifyDataSetChanged();
				}
				init_general_comment_data_sort("asc");
			}
		});
		
		//由晚到早
		desc_sort_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Mirror of the asc handler: restyle only when switching, then always reset
				// sinceId, clear the list and reload in "desc" order.
				if (!isOrder) {
					isOrder = true;
					desc_sort_text.setTextColor(getResources().getColor(R.color.sort_selected_text));
					desc_sort_underline.setVisibility(View.VISIBLE);
					desc_sort_image.setBackgroundResource(R.drawable.up_selected);
					asc_sort_text.setTextColor(getResources().getColor(R.color.sort_unselected_text));
					asc_sort_underline.setVisibility(View.INVISIBLE);
					asc_sort_image.setBackgroundResource(R.drawable.under_unselected);
				}
				sinceId = 0;
				//检测数据
				if (list_general_comment !=null && list_general_comment.size()!=0) {
					list_general_comment.clear();					
					adapter.notifyDataSetChanged();
				}
				
				init_general_comment_data_sort("desc");
			}
		});
		
		publish_comment = (RelativeLayout) findViewById(R.id.publish_comment);
		publish_comment_image = (CircleImageView) findViewById(R.id.publish_comment_image);
		//已登录时加载头像
		if(JXSession.getInstance().isLogin()){
			//获取当前用户的信息
			userInfoTemplate = JXSession.getInstance().getUserInfo();
			//布局加载个人头像
			Glide.with(this).load(userInfoTemplate.getAvatar())
			.placeholder(R.drawable.default_portrait)
			.error(R.drawable.default_portrait)
			.into(publish_comment_image);
		}
		
		publish_comment_edit = (EditText) findViewById(R.id.publish_comment_edit);
		//点击编辑框(未登录状态下要有).
		publish_comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(!JXSession.getInstance().isLogin()){
						JXActionUtil.startLoginActivity(HealthArticleDetailActivity.this, RESQUESTCODE_LOGIN);
					}
				}

			}
		});

		publish_comment_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!JXSession.getInstance().isLogin()){
					JXActionUtil.startLoginActivity(HealthArticleDetailActivity.this, RESQUESTCODE_LOGIN);
				}
			}
		});

		//发表评论
		publish_comment_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					    @Override
					    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

					   	 boolean handled = false;

					   	 // Only the IME send action is handled and consumed. Other actions return
					   	 // false and keep their default behaviour.
					   	 if (actionId == EditorInfo.IME_ACTION_SEND) {

					   	 InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

					   	 // The empty check uses the raw text, while publishComment sends the
					   	 // trimmed text. An empty field shows a toast and sends nothing.
					   	 if (!publish_comment_edit.getText().toString().equals("")) {

					   	 if(imm.isActive()){
					   	 imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					   	 }

					   	 publishComment(publish_parentId);

					   	 }else {

					   	 Toast.makeText(HealthArticleDetailActivity.this, "请填写评论内容", Toast.LENGTH_SHORT).show();

					   	 }

					   	handled = true;

					   	 }

					   	return handled;
					   	 }

					   	 });

		//滚动时隐藏软键盘
				final InputMethodManager imm = (InputMethodManager) publish_comment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				health_article_detail_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Any scroll while the input method is active cancels the pending reply:
						// it clears the hint, the text and publish_parentId, then hides the
						// keyboard.
						if (scrollState != SCROLL_STATE_IDLE) {//非空闲状态
							if(imm.isActive()){
								//去除提示语
								publish_comment_edit.setHint("");
								publish_comment_edit.setText("");
								publish_parentId = 0;
								imm.hideSoftInputFromWindow(publish_comment_edit.getApplicationWindowToken(),0);
							}
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
										 int visibleItemCount, int totalItemCount) {
					}
				});
		
		// (false, true) selects the labels of the pull-up (end) loading layout only; pull-down is
		// a no-op here.
		ILoadingLayout endLabels = health_article_detail_listview.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载20条");
		endLabels.setRefreshingLabel("正在加载");
		
	}

	@Override
	public void initData() {

		//消息通知栏传递过来的值，点击后清除
		Utils.clearGTNews(this);
		
		//加载精彩评论
		TipsCommentRequest req_wonderful = new TipsCommentRequest();
		req_wonderful.setTipsId(tipsId);
		getService().getHotComment(req_wonderful, new CallBack<TipsCommentHotResponse>() {

			@Override
			public void onSuccess(TipsCommentHotResponse t) {
				if (t.isSucc()) {
					// A non-empty list is appended and rendered. The loading and empty views are
					// hidden here only on the first load, because after a reply the page is
					// already showing.
					if(t.getList().size() !=0){
						//有精彩评论数据时，显示主页面
						list_wonderful_comment.addAll(t.getList());
						setWonderfulCommentData(list_wonderful_comment);
						//加载数据后，隐藏“正在加载布局”
						if(!isHaveReply){
							hideLoadingView();
							hideEmptyView();
						}
					}else {//不存在精彩评论
						hideLoadingView();
						hideEmptyView();
					}
					
					//加载普通评论
					if (isOrder) {//由晚到早
						init_general_comment_data("desc");
					}else {//由早到晚
						init_general_comment_data("asc");
					}
				}else {//精彩评论加载失败
					hideLoadingView();
					showEmptyView();
					Utils.showErrorMessage(HealthArticleDetailActivity.this, t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				//未回复的时候，加载失败才显示空布局
				if (!isHaveReply) {
					hideLoadingView();
					showEmptyView();
				}
			}
		});
		
	}
	
	/**填充精彩评论
	 * @param list_wonderful_comment_data
	 */
	private void setWonderfulCommentData(final List<TipsCommentTemplate> list_wonderful_comment_data) {
		//回复后重新加载前先清空
		if (isHaveReply) {
			linear_wonderfulComment.removeAllViews();
		}
		
		// Section title for the hot comments. Its empty listener makes it consume taps like the
		// sort bar does.
		View wondful_comment_title = LayoutInflater.from(this).inflate(R.layout.wonderful_comment, null);
		wondful_comment_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//设置为点击无效状态
			}
		});
		linear_wonderfulComment.addView(wondful_comment_title);
		
		// Each row is inflated fresh. The shared fields are reassigned on every pass, so listeners
		// capture the final locals and the per-row template instead.
		for (int i = 0; i < list_wonderful_comment_data.size(); i++) {
			linear_wonderfulComment_item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.comment_item, null);
			comment_persion_image = (ImageView) linear_wonderfulComment_item.findViewById(R.id.comment_persion_image);//头像
			comment_persion_name = (TextView) linear_wonderfulComment_item.findViewById(R.id.comment_persion_name);//用户昵称
			final ImageButton comment_praise = (ImageButton) linear_wonderfulComment_item.findViewById(R.id.comment_praise);//点赞
			final TextView comment_praise_count = (TextView) linear_wonderfulComment_item.findViewById(R.id.comment_praise_count);//点赞数
			comment_content = (TextView) linear_wonderfulComment_item.findViewById(R.id.comment_content);//评论内容
			comment_flower = (TextView) linear_wonderfulComment_item.findViewById(R.id.comment_flower);//楼层
			comment_time = (TextView) linear_wonderfulComment_item.findViewById(R.id.comment_time);//	评论时间
			
			final TipsCommentTemplate wonderful_comment_template = list_wonderful_comment_data.get(i);
						
			//判断双评内容是否存在
			list_doublecomment = wonderful_comment_template.getClist();
			// Only the first nested reply is shown. For contents "A" with reply user "B" and reply
			// text "C", the row reads " :A @B C", with "@B" styled in the recomment colour.
			if(list_doublecomment !=null && !list_doublecomment.isEmpty()){
				doubleTemplate = list_doublecomment.get(0);
				
				TextViewUtil.StyleText text = new TextViewUtil.StyleText(" @" + doubleTemplate.getRuserName(),
					    Typeface.NORMAL,
					    getResources().getColor(R.color.recomment_text));
				comment_content.setText(" :" + wonderful_comment_template.getContents());
				comment_content.append(TextViewUtil.append(text));//第二条(双评)
				comment_content.append(doubleTemplate.getRconntent());//第三条(双评)
			}else {
				comment_content.setText(wonderful_comment_template.getContents());
			}
			
			comment_persion_name.setText(wonderful_comment_template.getUserName());
			comment_praise_count.setText(String.valueOf(wonderful_comment_template.getFavor()));
			comment_flower.setText(wonderful_comment_template.getFloor()+"楼");
			comment_time.setText(wonderful_comment_template.getCreateTime());
			
			// 头像
			Glide.with(this).load(wonderful_comment_template.getImageUrl())
					.placeholder(R.drawable.default_portrait)
					.error(R.drawable.default_portrait)
					.into(comment_persion_image);

			//点赞是否存在
			QueryBuilder<Praise> builder = dao.queryBuilder();
			// A comment counts as praised when a Praise row exists whose PostId equals its
			// commentID as a string; a non-zero count switches the icon to solid.
			QueryBuilder<Praise> builderCount = builder.where(PraiseDao.Properties.PostId.eq(String.valueOf(wonderful_comment_template.getCommentID())));
			//存在已赞
			if (builderCount.count() !=0) {
				comment_praise.setBackgroundResource(R.drawable.praise_solid);
			}

			//评论点赞
			comment_praise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					QueryBuilder<Praise> builder = dao.queryBuilder();
					// Queried again on each tap, so a praise stored after the row was drawn still
					// blocks a second request.
					QueryBuilder<Praise> builderCount = builder.where(PraiseDao.Properties.PostId.eq(String.valueOf(wonderful_comment_template.getCommentID())));

                    if (builderCount.count() ==0) {
                    	
                    	TipsPraiseRequest req = new TipsPraiseRequest();
                    	req.setCommentId(wonderful_comment_template.getCommentID());
                    	getService().addCommentPraise(req, new CallBack<SuccessResponse>() {

							@Override
							public void onSuccess(SuccessResponse t) {//评论点赞成功	
								// The success callback also checks Utils.isFastDoubleClick; when
								// it reports true, the whole response, success or failure, is
								// dropped without feedback.
								if (!Utils.isFastDoubleClick()){//快速重复点击时忽略
									if (t!=null && t.isSucc()) {
										
										Toast.makeText(HealthArticleDetailActivity.this, "点赞+1", Toast.LENGTH_SHORT).show();
										
		                                //点赞数据库处理
		                                Praise praise = new Praise(null, String.valueOf(wonderful_comment_template.getCommentID()), 0, Device.getUUID(HealthArticleDetailActivity.this), null, System.currentTimeMillis());
		                                comment_praise.setBackgroundResource(R.drawable.praise_solid);
		                                dao.insert(praise);
		                                
		                                //点赞数增1
		                                comment_praise_count.setText(String.valueOf("" + (wonderful_comment_template.getFavor() + 1)));
									}else {
										if (t.getMessage()!=null) {
											Toast.makeText(HealthArticleDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();									
										} else {
											Toast.makeText(HealthArticleDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();									
										}
									}
								} 
							}

							@Override
							public void onError(WaspError error) {								
							}
                        });
                    	
                   //已赞过
                    }else {
                        Toast.makeText(HealthArticleDetailActivity.this, "您已赞过", Toast.LENGTH_SHORT).show();
                    }
                
				}
			});

			//单条评论添加点击事件
			linear_wonderfulComment_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!JXSession.getInstance().isLogin()){
						JXActionUtil.startLoginActivity(HealthArticleDetailActivity.this, RESQUESTCODE_LOGIN);
					}else{
						//弹出键盘
						publish_comment_edit.setHint("@:" + wonderful_comment_template.getUserName());
						publish_comment_edit.requestFocus();
						InputMethodManager imm = (InputMethodManager) publish_comment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

						publish_parentId = wonderful_comment_template.getCommentID();
					}
				}
			});
			
			linear_wonderfulComment.addView(linear_wonderfulComment_item);
			
		}
		//避免重复添加，先判断是否存在
		if(!isAddWondefulComment){
			listview_header.addHeaderView(linear_wonderfulComment);
			isAddWondefulComment = true;
		}
	}

	/**加载评论
	 * @param sort_type asc：升序，desc：降序
	 * 请求普通评论(全部评论)
	 */
	private void init_general_comment_data(final String sort_type) {
		TipsCommentRequest req = new TipsCommentRequest();
		//文章id
		req.setTipsId(tipsId);
		//排序方式由晚到早还是由早到晚
		req.setSoft(sort_type);
		//分页：起始ID与每页条数
		PageIndexIdForm form = new PageIndexIdForm();
		form.setSinceId(sinceId);
		form.setCount(sumOfPage);
		req.setPageIndexIdForm(form);
		getService().getAllComment(req, new CallBack<TipsCommentResponse>() {

			@Override
			public void onSuccess(TipsCommentResponse t) {
				//数据成功返回
				if (t.isSucc()) {
					//有全部评论时，添加排序栏
					if (t.getList().size() != 0) {
						//避免重复添加，先判断是否存在
						if(!isAddsort){
							listview_header.addHeaderView(linear_sort);
							isAddsort = true;
						}
							
						//加载全部评论
						list_general_comment.addAll(t.getList());
						//取得新集合的最后一个元素ID,作为下一页起点
						sinceId = list_general_comment.get(list_general_comment.size()-1).getCommentID();
						// After a reply an existing adapter is reused: the list is notified and
						// scrolled to position 2. Otherwise a new CommentAdapter is set.
						if (isHaveReply) {
							if (adapter == null) {
								setCommentData(list_general_comment);
							}else {
								//刷新
								adapter.notifyDataSetChanged();
								((ListView) health_article_detail_listview.getRefreshableView()).setSelection(2);
							}
						}else {
							setCommentData(list_general_comment);
						}
					}else {
						//无评论时，添加一条暂无评论的ListView		
						NoCommentAdapter noCommentAdapter = new NoCommentAdapter(HealthArticleDetailActivity.this);
					    health_article_detail_listview.setAdapter(noCommentAdapter);
					}
				}else {
					Utils.showErrorMessage(HealthArticleDetailActivity.this, t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				showEmptyView();
			}
		});
		
	}
	
	//排序
	private void init_general_comment_data_sort(String sort_type) {
		TipsCommentRequest req = new TipsCommentRequest();
		//文章id
		req.setTipsId(tipsId);
		//排序方式由晚到早还是由早到晚
		req.setSoft(sort_type);
		//分页：起始ID与每页条数
		PageIndexIdForm form = new PageIndexIdForm();
		form.setSinceId(sinceId);
		form.setCount(sumOfPage);
		req.setPageIndexIdForm(form);
		getService().getAllComment(req, new CallBack<TipsCommentResponse>() {

			@Override
			public void onSuccess(TipsCommentResponse t) {
				//数据成功返回
				if (t.isSucc()) {
					// Unlike the other loaders, this one checks for a null list and shows a
					// message when a page comes back empty.
					if (t.getList() != null && t.getList().size() != 0) {
						//加载全部评论
						list_general_comment.addAll(t.getList());
						//刷新列表
						adapter.notifyDataSetChanged();
						
						//取得新集合的最后一个元素ID,作为下一页起点
						sinceId = list_general_comment.get(list_general_comment.size()-1).getCommentID();
					}else {
						Utils.showErrorMessage(HealthArticleDetailActivity.this, "暂无数据");
					}
				}else {
					Utils.showErrorMessage(HealthArticleDetailActivity.this, t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				Utils.showErrorMessage(HealthArticleDetailActivity.this, "加载失败");
				
			}
		});
		
	}
	
	/**上拉加载更多
	 * @param sort_type
	 */
	private void loadMoreData(String sort_type) {
		TipsCommentRequest req = new TipsCommentRequest();
		//文章id
		req.setTipsId(tipsId);
		//排序方式由晚到早还是由早到晚
		req.setSoft(sort_type);
		//分页：起始ID与每页条数
		PageIndexIdForm form = new PageIndexIdForm();
		form.setSinceId(sinceId);
		form.setCount(sumOfPage);
		req.setPageIndexIdForm(form);
		getService().getAllComment(req, new CallBack<TipsCommentResponse>() {

			@Override
			public void onSuccess(TipsCommentResponse t) {
				//数据成功返回
				if (t.isSucc()) {
					if (t.getList().size() != 0) {
						//加载更多
						list_general_comment.addAll(t.getList());
						
						//是第一次加载还是之后
						if (adapter == null ) {
							setCommentData(list_general_comment);
						}else {
							//刷新
							adapter.notifyDataSetChanged();

							//取得新集合的最后一个元素ID,作为下一页起点
							sinceId = list_general_comment.get(list_general_comment.size()-1).getCommentID();
						}
					}else {
						Utils.showErrorMessage(HealthArticleDetailActivity.this, "暂无更多");
					}
				}else {
					Utils.showErrorMessage(HealthArticleDetailActivity.this, t.getMessage());
				}
				health_article_detail_listview.onRefreshComplete();
			}

			@Override
			public void onError(WaspError error) {
				Utils.showErrorMessage(HealthArticleDetailActivity.this, "加载失败");
				health_article_detail_listview.onRefreshComplete();
			}
		});
		
	}

    //退出界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount()==0) {
                goBack();
            }
            return true;
        }
        // Only Back is consumed here; other keys get the default handling. Because of the
        // repeat-count check, holding Back calls goBack only once.
        return super.onKeyDown(keyCode, event);
    }

    /**填充普通评论
     * @param list_general_comment_data
     */
    private void setCommentData(final List<TipsCommentTemplate> list_general_comment_data) {
    	// A new adapter replaces whatever the wrapper showed before, including the no-comment
    	// placeholder.
    	adapter = new CommentAdapter(this, list_general_comment_data,dao);
    	health_article_detail_listview.setAdapter(adapter);
    }

    //发表评论提交事件，双评的回复过程
    private void publishComment(int parentId) {
    	
    	//向服务器发送评论
		TipsCommentAddRequest req = new TipsCommentAddRequest();
		//文章编号
		req.setTipsID(tipsId);
		req.setContents(publish_comment_edit.getText().toString().trim());
		req.setParentId(parentId);

		UserInfoTemplate userInfoTemplate = JXSession.getInstance().getUserInfo();
		req.setUserName(userInfoTemplate.getNickName());

		getService().addComment(req, new CallBack<SuccessResponse>() {

			@Override
			public void onSuccess(SuccessResponse t) {
				//添加成功后刷新评论
				if (t.isSuccess()) {
					// The response code is parsed as an int, so a successful response must carry a
					// numeric code. 40036 shows the server message in a PromptDialog, 10001 shows
					// a failure toast, and any other code counts as posted.
					if(Integer.parseInt(t.getCode()) == 40036){
						dialog = new PromptDialog(new PromptDialog.DialogFragmentListener() {
							@Override
							public void onClick(View view) {
								dialog.getDialog().dismiss();
							}
						});

						Bundle bundle = new Bundle();
						bundle.putString("title", t.getMessage());
						bundle.putString("content", "");
						dialog.setArguments(bundle);
						dialog.show(getSupportFragmentManager(),"");
					}else if (Integer.parseInt(t.getCode()) == 10001) {
						ToastTool.showMiddleToastWithIcon("发表失败", Toast.LENGTH_SHORT);
					}	else {

						// On success this bumps the shown count, clears the draft and reply
						// target, empties both lists, resets sinceId and sets isHaveReply and
						// isOrder. initData then reloads everything with that state.
						reply_sum = reply_sum + 1;
						health_article_detail_header01_reply_sum.setText(String.valueOf(reply_sum));

						publish_comment_edit.setText("");
						publish_comment_edit.setHint("");

						//回复后恢复
						publish_parentId = 0;

						//清除精彩评论和全部评论
						list_wonderful_comment.clear();
						list_general_comment.clear();

						//重置分页
						sinceId = 0;

						isHaveReply = true;

						isOrder = true;
						ToastTool.showMiddleToastWithIcon("发表成功", Toast.LENGTH_SHORT);

							//添加评论后调用初始化获取精彩评论和全部评论
						initData();

						//移除精彩评论和排序栏，重新加载后再添加
						if(isAddWondefulComment){
							listview_header.removeHeaderView(linear_wonderfulComment);
							isAddWondefulComment = false;
						}

						if (isAddsort) {
							listview_header.removeHeaderView(linear_sort);
							isAddsort = false;
						}
					}
				}else {
					Utils.showErrorMessage(HealthArticleDetailActivity.this, t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				Utils.showErrorMessage(HealthArticleDetailActivity.this, "评论失败");
			}
		});
    	
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database through the DAO when the screen is destroyed.
		if (dao != null) {
			DBUtil.closeDb(dao);			
		}
	
	}


	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			//是否登录
			if(requestCode == RESQUESTCODE_LOGIN && resultCode == RESULT_OK){
				userInfoTemplate = JXSession.getInstance().getUserInfo();
				//布局加载个人头像
				Glide.with(this).load(userInfoTemplate.getAvatar())
						.placeholder(R.drawable.default_portrait)
						.error(R.drawable.default_portrait)
						.into(publish_comment_image);
			}
	        super.onActivityResult(requestCode, resultCode, data);
	    }

    //回退方式
	private  void goBack(){
		Intent intent = new Intent();
		intent.setClass(this, HealthArticleActivity.class);
		if (isHaveReply) {
			intent.putExtra("tipsId", tipsId);
			intent.putExtra("reply_sum", reply_sum);
			setResult(SUCCESS, intent);
			finish();
		}else {
			setResult(FAIL, intent);
			finish();
		}
	}
	
}
