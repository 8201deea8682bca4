/*
 * Shows one health headline article, identified by the "headId" extra, with its comments, and lets
 * the user favorite, share, praise, comment and reply. initData fetches the article, loads its H5
 * page into a WebView header and its picture into the list's zoom image. It then chains to the
 * hot-comment request, which in turn starts the first page of general comments. Those results are
 * added as list headers and adapter rows. Paging shares the sinceId cursor, the isOrder sort flag
 * and list_general_comment. A successful post clears this state, removes the added headers and
 * runs initData again, so the whole chain rebuilds the screen.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.adapter.CommentHeadLinesAdapter;
import com.renvovia.adapter.NoCommentAdapter;
import com.renvovia.bean.DaoSession;
import com.renvovia.bean.Praise;
import com.renvovia.bean.PraiseDao;
import com.renvovia.bean.ShareBean;
import com.renvovia.db.DBUtil;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.toolbox.TextViewUtil.StyleText;
import com.renvovia.toolbox.ToastTool;
import com.renvovia.ui.fragment.PromptDialog;
import com.renvovia.ui.fragment.PromptDialog.DialogFragmentListener;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.SystemBarTintManager;
import com.renvovia.utils.Utils;
import com.renvovia.view.CircleImageView;
import com.renvovia.view.JXWebViewNoTouch;
import com.renvovia.view.PullToZoomListView;
import com.lorbeza.domain.HeadCommentTemplate;
import com.lorbeza.domain.HeadLinesCommentTemplate;
import com.lorbeza.domain.HeadLinesFirstTemplate;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.FavoriteHeadRequest;
import com.lorbeza.request.HeadCommentRequest;
import com.lorbeza.request.HeadLinesCommentRequest;
import com.lorbeza.request.HeadPraiseRequest;
import com.lorbeza.request.PageIndexIdForm;
import com.lorbeza.response.FavoriteResponse;
import com.lorbeza.response.HeadLinesByIdResponse;
import com.lorbeza.response.HeadLinesCommentResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
@TargetApi(19)
public class HealthHeadLinesDetailActivity extends JXBaseAct {
	/**
	 * The same list instance is also held in header_view, assigned in initView. Header additions
	 * go through that alias and row selection through this field.
	 */
	private PullToZoomListView health_lines_detail_listview;
	private View view_main;
	private JXWebViewNoTouch webView; // 网页
	private LinearLayout linear_webview;
	private LinearLayout linear_wonderfulComment;
	private LinearLayout linear_wonderfulComment_item;
	private ShareBean shareBean;
	/**
	 * Overwritten for every hot comment that has nested replies, so after rendering it holds the
	 * first reply of the last such comment.
	 */
	private HeadLinesCommentTemplate doubleTemplate;
	/**
	 * These row views are reassigned on each loop iteration in setWonderfulCommentData and end up
	 * pointing at the last rendered hot-comment row.
	 */
	CircleImageView comment_persion_image;
	TextView comment_persion_name;
	TextView comment_content, comment_flower, comment_time;
	private LinearLayout linear_sort;
	private ImageView desc_sort_underline, asc_sort_underline, asc_sort_image,
			desc_sort_image;
	private TextView desc_sort_text, asc_sort_text;
	private PullToZoomListView header_view;
	private ImageView headView;
	private String html_url;
	private UserInfoTemplate userInfoTemplate;
	private PraiseDao dao;
	private DaoSession daoSession;
	private PromptDialog dialog;
	private HeadLinesFirstTemplate template;
	private CircleImageView publish_comment_image;
	private EditText publish_comment_edit;
	/**
	 * 0 means a top-level comment; tapping a comment stores that comment's id here so the next
	 * send posts a reply. It returns to 0 after a successful post and when the comment bar
	 * reappears near the top.
	 */
	private int publish_parentId;
	private RelativeLayout publish_comment;
	private DisplayMetrics dm;
	private LinearLayout health_lead_actionbar;
	/**
	 * Paging cursor: the id of the last loaded general comment, sent with every comment request. 0
	 * requests the first page; sort changes and successful posts reset it.
	 */
	private int sinceId = 0;
	/**
	 * Page size sent as the count of every comment request.
	 */
	private int sumOfPage = 20;
	private int headID;
	/**
	 * Request code passed to every login launch; onActivityResult reacts only to this code.
	 */
	private int RESQUESTCODE_LOGIN = 1;
	private ImageView health_head_love;
	private List<HeadCommentTemplate> list_general_comment = new ArrayList<HeadCommentTemplate>();
	private CommentHeadLinesAdapter adapter;
	private List<HeadCommentTemplate> list_wonderful_comment = new ArrayList<HeadCommentTemplate>();
	/**
	 * true selects the "desc" sort string and false selects "asc", both for paging and for the
	 * reload after the hot comments.
	 */
	private boolean isOrder = true;
	/**
	 * Becomes true after the first successful post. From then on the hot-comment container is
	 * cleared before refilling, and loading callbacks scroll the list to position 2.
	 */
	private boolean isHaveReply = false; // 是否有新回复 默认为false
	List<HeadLinesCommentTemplate> list_doublecomment;
	/**
	 * Counts successful posts made on this screen; back() returns it in the result when nonzero.
	 */
	private int replyCount = 0; // 回复数量
	/**
	 * Guards against adding the hot-comment container as a header twice; publishComment clears it
	 * when it removes that header.
	 */
	private boolean isAddWondefulComment = false;
	/**
	 * Same one-time guard for the sort bar header.
	 */
	private boolean isAddsort = false;
	/**
	 * When the edit field gains focus this is set to true. The next onScroll pass with fewer than
	 * two visible rows then only flips it to false instead of hiding the keyboard and comment bar.
	 */
	private boolean isHide = true;
	/**
	 * Set once the page navigates to a praise link; back() then reports RESULT_OK even when no
	 * comment was posted.
	 */
	private boolean isPrasehtml=false;

	@Override
	protected View getCustomView() {
		// The root starts invisible and is shown only in onPageFinished, so the screen appears
		// once the article page has loaded.
		view_main = LayoutInflater.from(this).inflate(
				R.layout.health_lead_lines_detail, null);
		view_main.setVisibility(View.INVISIBLE);
		// Missing extra gives 0, which is then sent as the article id in every request.
		headID = getIntent().getIntExtra("headId", 0);
		return view_main;
	}

	/**
	 * On API 19 and above the status bar is made translucent and the filler view is collapsed to
	 * height 0, so content draws beneath the status bar.
	 */
	@Override
	public void CJBar() {
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			// 设置透明状态栏
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			final View statusBar = findViewById(R.id.status_bar_filler);
			ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
			layoutParams.height = 0;
			statusBar.setLayoutParams(layoutParams);
			int color = getResources().getColor(R.color.actionbar_bg);
			statusBar.setBackgroundColor(color);
		}
	}

	/**
	 * Alternative status bar setup that tints the translucent bar with the action bar color
	 * through SystemBarTintManager instead of a filler view.
	 */
	public void CJBar1() {
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.actionbar_bg);
		}

	}

	@Override
	protected void initView() {
		// The Praise DAO records which comments this device has praised; onDestroy closes it
		// through DBUtil.
		daoSession = DBUtil.getSession(this);
		dao = daoSession.getPraiseDao();
		dm = Device.getDisplayMetrics(this);
		ImageView img_back = (ImageView) findViewById(R.id.health_head_back);
		health_head_love = (ImageView) findViewById(R.id.health_head_love);
		ImageView health_head_share = (ImageView) findViewById(R.id.health_head_share);
		ImageView health_head_reply = (ImageView) findViewById(R.id.health_head_reply);
		health_lead_actionbar = (LinearLayout) findViewById(R.id.health_lead_actionbar);
		health_lead_actionbar.setVisibility(View.GONE);
		LinearLayout health_title = (LinearLayout) findViewById(R.id.health_tittle);
		// Below API 19 the status bar is not translucent, so the title gets a 20-pixel top margin
		// and the action bar a fixed 98-pixel height; both are raw pixels, not dp.
		if (Build.VERSION.SDK_INT < 19) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 20, 0, 0);
			health_title.setLayoutParams(params);
			ViewGroup.LayoutParams layoutParams = health_lead_actionbar.getLayoutParams();
			layoutParams.height = 98;
			health_lead_actionbar.setLayoutParams(layoutParams);
		}
		tb.setVisibility(View.GONE);
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		// Favorite state is kept as the Integer tag of tb.mRightTv0: 0 sends "addFavorite" and 1
		// sends "deleteFavorite". The tag and icon change only on a successful response, so a
		// failed request leaves the state as it was. The tag must already have been set by
		// favoriteHeadLines or an earlier successful click before this cast runs.
		health_head_love.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!JXSession.getInstance().isLogin()) {
					JXActionUtil.startLoginActivity(
							HealthHeadLinesDetailActivity.this, RESQUESTCODE_LOGIN);

				} else {
					int mRightTv0_tag = (Integer) tb.mRightTv0.getTag();
					FavoriteHeadRequest req = new FavoriteHeadRequest();
					req.setHeadID(headID);
					if (mRightTv0_tag == 0) {
						req.setTypes("addFavorite");
						getService().addOrDeleteFavorite(req,
								new CallBack<SuccessResponse>() {

									@Override
									public void onSuccess(
											SuccessResponse response) {
										if (response.isSucc()) {
											ToastTool.showMiddleToastWithIcon(
													"收藏成功", Toast.LENGTH_SHORT);
											health_head_love.setBackgroundResource(R.drawable.header_love_point);
											tb.mRightTv0.setTag(1);
										} else {
											ToastTool.showMiddleToastWithIcon(
													response.getMessage(),
													Toast.LENGTH_SHORT);
										}
									}

									@Override
									public void onError(WaspError error) {
										ToastTool.showMiddleToastWithIcon(
												"收藏失败", Toast.LENGTH_SHORT);
									}
								});
					} else if (mRightTv0_tag == 1) {
						req.setTypes("deleteFavorite");
						getService().addOrDeleteFavorite(req,
								new CallBack<SuccessResponse>() {

									@Override
									public void onSuccess(
											SuccessResponse response) {
										if (response.isSucc()) {
											ToastTool.showMiddleToastWithIcon(
													"取消成功", Toast.LENGTH_SHORT);
											health_head_love.setBackgroundResource(R.drawable.header_love);
											tb.mRightTv0.setTag(0);
										} else {
											ToastTool.showMiddleToastWithIcon(
													response.getMessage(),
													Toast.LENGTH_SHORT);
										}
									}

									@Override
									public void onError(WaspError error) {
										ToastTool.showMiddleToastWithIcon(
												"取消失败", Toast.LENGTH_SHORT);
									}
								});
					}
				}
			}
		});
		// Logged-out users get the favorite state fetched after login, in onActivityResult.
		if (JXSession.getInstance().isLogin())
			favoriteHeadLines(headID);
		health_head_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs template and html_url from a completed initData. The small picture is used
				// as the share image unless it is null or empty, in which case the full picture is
				// used.
				shareBean = new ShareBean();
				shareBean.setTargetUrl(html_url);
				shareBean.setShareTitle(template.getTitle());
				shareBean.setShareContent("我在微医良药发现了一个不错的文章，赶快来看看吧！");
				shareBean.setSources(1);
				if (template.getSmallPicture() != null && !template.getSmallPicture().equals("")) {
					shareBean.setUrl_image(template.getSmallPicture());
					
				} else {
					shareBean.setUrl_image(template.getPicture());
				}
				Intent intent = new Intent(HealthHeadLinesDetailActivity.this,
						ShareActivity.class);
				intent.putExtra("shareBean", shareBean);
				startActivity(intent);
			}
		});
		health_head_reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps the list to position 2 and reveals the comment bar so the user can start
				// writing.
				health_lines_detail_listview.setSelection(2);
				publish_comment.setVisibility(View.VISIBLE);
			}
		});
		// Created once here and reused across reloads; setWonderfulCommentData fills it and adds
		// it as a header.
		linear_wonderfulComment = new LinearLayout(this);
		linear_wonderfulComment.setOrientation(LinearLayout.VERTICAL);
		publish_parentId = 0;
		health_lines_detail_listview = (PullToZoomListView) findViewById(R.id.health_lines_detail_listview);
		header_view = health_lines_detail_listview;
		// The article WebView lives in its own inflated layout, which becomes a list header below.
		linear_webview = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.health_headwebview, null);

		webView = (JXWebViewNoTouch) linear_webview.findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {

				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Calls two functions expected on the loaded page, then reveals the root view
				// hidden in getCustomView.
				view.loadUrl("javascript:showDownload()");
				view.loadUrl("javascript:closeTitle()");
				view_main.setVisibility(View.VISIBLE);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Every URL is consumed (returns true), so the WebView never navigates on its own.
				// A praise link only sets the flag.
				if(url.contains("jx://healthlines/praise"))
				{
					isPrasehtml=true;
				}else
				{
					// The article id is the text between the first '=' and the first '#' after it.
					// For "detail?id=42#top" this gives "42", so article 42 opens and this screen
					// finishes. "a=1&b=2" yields "1&b", which fails to parse and is ignored. A URL
					// without '=' yields an empty array, so nothing happens.
					String[] url_arr01=url.split("=");
					String[] url_arr02=url_arr01.length>1?url_arr01[1].split("#"):new String[0];
					if(url!=null&&!url.equals("")&&url_arr02.length>0){
						try {
							int id=Integer.parseInt(url_arr02[0]);
							JXActionUtil.startHealthHeadLinesDetailActivity(HealthHeadLinesDetailActivity.this, id);
							finish();
						} catch (NumberFormatException e) {
						}
					}
				}
				return true;
			}
		});

		header_view.addHeaderView(linear_webview);
		// headView is the list's own zoom image; initData loads the article picture into it.
		headView = header_view.getHeaderView();

		header_view.getHeaderView().setScaleType(ScaleType.CENTER_CROP);

		/**
		 * 排序
		 */
		linear_sort = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.sorting_comment, null);
		// An empty listener makes taps on the sort bar do nothing instead of reaching the list's
		// item click handling.
		linear_sort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});
		asc_sort_text = (TextView) linear_sort.findViewById(R.id.asc_sort_text);
		desc_sort_text = (TextView) linear_sort
				.findViewById(R.id.desc_sort_text);
		asc_sort_underline = (ImageView) linear_sort
				.findViewById(R.id.asc_sort_underline);
		desc_sort_underline = (ImageView) linear_sort
				.findViewById(R.id.desc_sort_underline);
		asc_sort_image = (ImageView) linear_sort
				.findViewById(R.id.asc_sort_image);
		desc_sort_image = (ImageView) linear_sort
				.findViewById(R.id.desc_sort_image);

		health_lines_detail_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Rows at position 2 and beyond are mapped to comments by subtracting the
						// header count; for example, with 4 headers, position 5 is comment index
						// 1. Positions past the list size, such as footers, are ignored.
						if (position >= 2 && position - health_lines_detail_listview.getHeaderViewsCount() < list_general_comment.size()) {
							if (!JXSession.getInstance().isLogin()) {
								JXActionUtil
										.startLoginActivity(HealthHeadLinesDetailActivity.this,RESQUESTCODE_LOGIN);
							} else {
								HeadCommentTemplate comment_template = list_general_comment
										.get(position
												- health_lines_detail_listview
														.getHeaderViewsCount());

								// Clears any draft, shows "@:name" as the hint, opens the keyboard
								// and remembers the tapped comment's id as the reply target.
								publish_comment_edit.setText("");
								publish_comment_edit.setHint("@:"
										+ comment_template.getUserName());
								publish_comment_edit.requestFocus();

								InputMethodManager im = (InputMethodManager) publish_comment_edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
								im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
								
								publish_parentId = comment_template
										.getCommentID();
							}
						}
					}
				});
		asc_sort_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restyling happens only when switching from desc. The cursor reset, list clear
				// and refetch run on every tap, even when asc is already selected.
				if (isOrder) {
					isOrder = false;
					asc_sort_text.setTextColor(getResources().getColor(
							R.color.sort_selected_text));
					asc_sort_underline.setVisibility(View.VISIBLE);
					asc_sort_image
							.setBackgroundResource(R.drawable.under_selected);
					desc_sort_text.setTextColor(getResources().getColor(
							R.color.sort_unselected_text));
					desc_sort_underline.setVisibility(View.INVISIBLE);
					desc_sort_image
							.setBackgroundResource(R.drawable.up_unselected);
				}
				sinceId = 0;
				if (list_general_comment != null&&list_general_comment.size()!=0) {

					list_general_comment.clear();
					adapter.notifyDataSetChanged();

				}
				// Refetches the first page in ascending order into the now-empty list, reusing the
				// existing adapter.
				init_general_comment_data_sort("asc");
			}
		});
		desc_sort_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirror of the asc handler: restyles only when switching back from asc, then
				// always reloads the first page in "desc" order.
				if (!isOrder) {
					isOrder = true;

					desc_sort_text.setTextColor(getResources().getColor(
							R.color.sort_selected_text));
					desc_sort_underline.setVisibility(View.VISIBLE);
					desc_sort_image
							.setBackgroundResource(R.drawable.up_selected);
					asc_sort_text.setTextColor(getResources().getColor(
							R.color.sort_unselected_text));
					asc_sort_underline.setVisibility(View.INVISIBLE);
					asc_sort_image
							.setBackgroundResource(R.drawable.under_unselected);
				}
				sinceId = 0;
				if (list_general_comment != null&&list_general_comment.size()!=0) {

					list_general_comment.clear();
					adapter.notifyDataSetChanged();

				}
				init_general_comment_data_sort("desc");
			}
		});

		// 评论布局控件
		publish_comment = (RelativeLayout) findViewById(R.id.publish_comment);
		publish_comment_image = (CircleImageView) findViewById(R.id.publish_comment_image);
		// The avatar is loaded only for a logged-in user; onActivityResult loads it after a login.
		if (JXSession.getInstance().isLogin()) {
			userInfoTemplate = JXSession.getInstance().getUserInfo();

			Glide.with(this)
					.load(userInfoTemplate.getAvatar())
					.placeholder(R.drawable.default_portrait)
					.error(R.drawable.default_portrait)
					.into(publish_comment_image);
		}

		publish_comment_edit = (EditText) findViewById(R.id.publish_comment_edit);
		/**
		 * 点击评论框，调用登录
		 */
		publish_comment_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus resets isHide so the next onScroll pass keeps the keyboard open, and
				// prompts login when logged out.
				if (hasFocus)
				{
					isHide=true;
					if (!JXSession.getInstance().isLogin()) {
						JXActionUtil
								.startLoginActivity(HealthHeadLinesDetailActivity.this,RESQUESTCODE_LOGIN);
					}
				}
			}
		});
		publish_comment_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!JXSession.getInstance().isLogin()) {
					JXActionUtil
							.startLoginActivity(HealthHeadLinesDetailActivity.this, RESQUESTCODE_LOGIN);
				}
			}
		});
		publish_comment_edit
				.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the IME send action is consumed (returns true); other actions
						// return false and keep their default handling. Empty text shows a prompt
						// instead of posting. Otherwise the keyboard is hidden first and the
						// comment is posted with the current reply target.
						if (actionId == EditorInfo.IME_ACTION_SEND) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (!publish_comment_edit.getText().toString()
									.equals("")) {
								if (imm.isActive()) {
									imm.hideSoftInputFromWindow(v
											.getApplicationWindowToken(), 0);
								}
								publishComment(publish_parentId);
							} else {
								Toast.makeText(HealthHeadLinesDetailActivity.this,
										"请填写评论内容", Toast.LENGTH_SHORT).show();
							}
							return true;
						}
						return false;
					}
				});
		/**
		 * 滚动监听
		 */
		health_lines_detail_listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) { // 滚动完毕
					// Each time scrolling stops on the last row, the next page is requested with
					// the current sort. This also happens when nothing more exists, in which case
					// a "no more" message appears.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {// 滚动到底部
						if (isOrder) {
							loadMoreData("desc");
						} else {
							loadMoreData("asc");
						}
					}
					if (view.getLastVisiblePosition() > 1) {
						publish_comment.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With at least two rows visible and the first visible row at index 2 or later,
				// the list is past the headers and the comment bar is shown.
				if (visibleItemCount >= 2) {
					if (firstVisibleItem >= 2) {
						publish_comment.setVisibility(View.VISIBLE);
					} else {
						// When the article is shorter than the screen minus the status bar, the
						// comment bar stays visible; when it comes back, its text, hint and reply
						// target are cleared. A height of 0 means the page has not been laid out
						// yet, so nothing is hidden.
						int height = webView.getHeight(); // 头部高度
						if (height < dm.heightPixels
								- PhoneUtil.getStatusBarHeight(HealthHeadLinesDetailActivity.this)) {
							if (publish_comment.getVisibility() != View.VISIBLE) {
								publish_comment.setVisibility(View.VISIBLE);
								publish_comment_edit.setText("");
								publish_comment_edit.setHint("");
								publish_parentId = 0;
							}
						} else if (height != 0) {
							hideSoft();
						}
					}
				} else {
					// With fewer than two rows visible, for example when the tall article header
					// fills the screen, an open keyboard is closed together with the comment bar.
					// The exception is the first pass after the edit field gained focus, which
					// only flips isHide. A closed keyboard falls through to hideSoft.
					InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (im.isActive()) {
						if (isHide) {
							isHide = false;
						} else {
							im.hideSoftInputFromWindow(publish_comment.getApplicationWindowToken(), 0);
							publish_comment.setVisibility(View.GONE);
							isHide = true;
						}
					}else 
					{
						hideSoft();
					}
				}
				// The top action bar is shown once the first list row has scrolled off, and hidden
				// again at the very top.
				if (firstVisibleItem >= 1) {
					health_lead_actionbar.setVisibility(View.VISIBLE);
				} else {
					health_lead_actionbar.setVisibility(View.GONE);
				}
				if (firstVisibleItem > 1) {
					publish_comment.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void initData() {
		// Every run, including the one after a post, refetches the article and reloads the WebView
		// before the comment chain starts.
		Utils.clearGTNews(this);
		HeadPraiseRequest req = new HeadPraiseRequest();
		req.setHeadID(headID);

		getService().getHeadByID(req, new CallBack<HeadLinesByIdResponse>() {
			@Override
			public void onSuccess(HeadLinesByIdResponse response) {
				if (response.isSucc()) {
					template = response.getHeadLines();
					html_url = template.getH5Url();
					// The user agent is set before loadUrl so the page request carries it.
					webView.getSettings().setUserAgentString(
							Device.getJXAPPUA(HealthHeadLinesDetailActivity.this));
					webView.loadUrl(Utils.appendParamsIfNeed(html_url));
					Glide.with(activity)
							.load(template.getPicture())
							.placeholder(R.drawable.detonation_position)
							.error(R.drawable.detonation_position)
							.into(headView);
					// The hot-comment request starts only after the article succeeds; it in turn
					// starts the general comments.
					initWonderfulComment();
				} else {
					hideLoadingView();
					showEmptyView();
				}

			}

			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				showEmptyView();
			}
		});

	}

	/** 加载热论 */
	private void initWonderfulComment() {
		// Results are appended to list_wonderful_comment, which publishComment clears before a
		// reload, so no hot comments are duplicated.
		HeadCommentRequest req_wonderful = new HeadCommentRequest();
		req_wonderful.setHeadID(headID);
		getService().getHeadHotComment(req_wonderful,
				new CallBack<HeadLinesCommentResponse>() {
					@Override
					public void onSuccess(HeadLinesCommentResponse response) {
						if (response.isSucc()) {
							if (response.getList().size() != 0) {
								list_wonderful_comment.addAll(response
										.getList());
								setWonderfulCommentData(list_wonderful_comment);
								// After a post, hiding the loading view is left to the
								// general-comment callback.
								if (!isHaveReply) {
									hideLoadingView();
									hideEmptyView();
								}

							} else {
								hideLoadingView();
								hideEmptyView();
							}
							// The general comment list is loaded in both branches. After a post
							// isOrder has been forced to true, so the reload is always "desc".
							if (isOrder) {
								init_general_comment_data("desc");
							} else {
								init_general_comment_data("asc");
							}
						} else {
							hideLoadingView();
							showEmptyView();
							Utils.showErrorMessage(HealthHeadLinesDetailActivity.this,
									"加载失败");
						}
					}

					@Override
					public void onError(WaspError error) {
						// On error no general comment request follows, so the chain stops here.
						if (!isHaveReply) {
							hideLoadingView();
							showEmptyView();
						}
					}

				});

	}

	/**
	 * 设置热论数据
	 * 
	 * @param list_wonderful_comment_data
	 */
	private void setWonderfulCommentData(
			List<HeadCommentTemplate> list_wonderful_comment_data) {
		// On first load the container is already empty. After a post its old rows are removed
		// before the title and new rows are added again.
		if (isHaveReply) {
			linear_wonderfulComment.removeAllViews();
		}
		View wondful_comment_title = LayoutInflater.from(this).inflate(
				R.layout.wonderful_comment, null);
		wondful_comment_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});
		linear_wonderfulComment.addView(wondful_comment_title);

		for (int i = 0; i < list_wonderful_comment_data.size(); i++) {
			linear_wonderfulComment_item = (LinearLayout) LayoutInflater.from(
					this).inflate(R.layout.comment_item, null);
			comment_persion_image = (CircleImageView) linear_wonderfulComment_item
					.findViewById(R.id.comment_persion_image);
			comment_persion_name = (TextView) linear_wonderfulComment_item
					.findViewById(R.id.comment_persion_name);
			final ImageButton comment_praise = (ImageButton) linear_wonderfulComment_item
					.findViewById(R.id.comment_praise);
			final TextView comment_praise_count = (TextView) linear_wonderfulComment_item
					.findViewById(R.id.comment_praise_count);
			comment_content = (TextView) linear_wonderfulComment_item
					.findViewById(R.id.comment_content);
			comment_flower = (TextView) linear_wonderfulComment_item
					.findViewById(R.id.comment_flower);
			comment_time = (TextView) linear_wonderfulComment_item
					.findViewById(R.id.comment_time);
			final HeadCommentTemplate wonderful_comment_template = list_wonderful_comment_data
					.get(i);
			List<HeadLinesCommentTemplate> list_doublecomment = wonderful_comment_template
					.getClist();
			// Only the first nested reply is shown, appended after the comment with the replier's
			// name in a color. For contents "Nice", replier "Ann" and reply "Thanks", the text is
			// " :Nice @AnnThanks".
			if (list_doublecomment != null && !list_doublecomment.isEmpty()) {
				doubleTemplate = list_doublecomment.get(0);
				StyleText text = new StyleText(" @"
						+ doubleTemplate.getRuserName(), 0, getResources()
						.getColor(R.color.recomment_text));
				comment_content.setText(" :"
						+ wonderful_comment_template.getContents());
				comment_content.append(TextViewUtil.append(text));
				comment_content.append(doubleTemplate.getRconntent());
			} else {
				comment_content.setText(wonderful_comment_template.getContents());
			}
			comment_persion_name.setText(wonderful_comment_template
					.getUserName());
			comment_praise_count.setText(String
					.valueOf(wonderful_comment_template.getFavor()));
			comment_flower.setText(wonderful_comment_template.getFloor() + "楼");
			comment_time.setText(wonderful_comment_template.getCreateTime());

			Glide.with(this)
					.load(wonderful_comment_template.getImageUrl())
					.placeholder(R.drawable.default_portrait)
					.error(R.drawable.default_portrait)
					.into(comment_persion_image);

			// The filled icon comes from the local Praise table, matched by PostId equal to the
			// comment id as a string. It reflects praises made on this device, not the server
			// state.
			QueryBuilder<Praise> builder = dao.queryBuilder();
			QueryBuilder<Praise> builderCount = builder.where(
					PraiseDao.Properties.PostId.eq(String
							.valueOf(wonderful_comment_template.getCommentID())));
			if (builderCount.count() != 0) {
				comment_praise.setBackgroundResource(R.drawable.praise_solid);
			}
			comment_praise.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignores rapid repeated taps and re-queries the table at tap time, so a
					// praise made since the row was drawn still blocks a second one.
					if (!Utils.isFastDoubleClick()) {
						QueryBuilder<Praise> builder = dao.queryBuilder();
						QueryBuilder<Praise> builderCount = builder
								.where(PraiseDao.Properties.PostId
										.eq(String
												.valueOf(wonderful_comment_template
														.getCommentID())));
						if (builderCount.count() == 0) {
							HeadPraiseRequest req = new HeadPraiseRequest();

							// The comment id is sent through setHeadID with type 1 on the praise
							// request.
							req.setHeadID(wonderful_comment_template
									.getCommentID());
							req.setTypes(1);
							getService().addheadLinesCommentPraise(
									req,
									new CallBack<SuccessResponse>() {
										@Override
										public void onSuccess(
												SuccessResponse response) {
											if (response != null&&response.isSucc()) {
												Toast.makeText(HealthHeadLinesDetailActivity.this,
																"点赞+1",
																Toast.LENGTH_SHORT).show();
												comment_praise
														.setBackgroundResource(R.drawable.praise_solid);
												// A successful praise is recorded locally with the
												// comment id, the device UUID and the current time;
												// that row is what marks the comment as praised from
												// then on.
												Praise praise = new Praise(
														null,
														String.valueOf(wonderful_comment_template
																.getCommentID()),
														0, Device
																.getUUID(HealthHeadLinesDetailActivity.this),
														null,
														System.currentTimeMillis());
												dao.insert(praise);
												// The shown count is the template's favor plus one;
												// the template itself is not updated.
												comment_praise_count
														.setText(String
																.valueOf(wonderful_comment_template
																		.getFavor() + 1));
											} else
												if (response.getMessage() != null) {
													Toast.makeText(HealthHeadLinesDetailActivity.this,
															response.getMessage(),
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(HealthHeadLinesDetailActivity.this,
															"点赞失败",
															Toast.LENGTH_SHORT)
															.show();
												}
										}

										@Override
										public void onError(WaspError error) {
											Toast.makeText(HealthHeadLinesDetailActivity.this,
													"点赞失败",
													Toast.LENGTH_SHORT).show();
										}
									});
						} else {
							Toast.makeText(HealthHeadLinesDetailActivity.this,
									"您已赞过", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			linear_wonderfulComment_item
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!JXSession.getInstance().isLogin()) {
								JXActionUtil
										.startLoginActivity(HealthHeadLinesDetailActivity.this, RESQUESTCODE_LOGIN);
							} else {
								// Unlike the list row click, this keeps any existing draft and
								// only sets the hint, focus, keyboard and reply target.
								publish_comment_edit.setHint("@:"
										+ wonderful_comment_template
												.getUserName());
								publish_comment_edit.requestFocus();
								InputMethodManager im = (InputMethodManager) publish_comment_edit
										.getContext().getSystemService(INPUT_METHOD_SERVICE);
								im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

								publish_parentId = wonderful_comment_template
										.getCommentID();
							}
						}
					});
			linear_wonderfulComment.addView(linear_wonderfulComment_item);
		}
		// The container stays attached as a header while its rows are rebuilt; only publishComment
		// detaches it.
		if (!isAddWondefulComment) {
			header_view.addHeaderView(linear_wonderfulComment);
			isAddWondefulComment = true;
		}

	}

	/**
	 * 加载全部评论
	 * 
	 * @param sort_type
	 */
	private void init_general_comment_data(String sort_type) {
		// Used for the first page after the hot comments, both initially and after a post; the
		// sort string comes from isOrder via initWonderfulComment.
		HeadCommentRequest req = new HeadCommentRequest();
		req.setHeadID(headID);
		req.setSoft(sort_type);
		PageIndexIdForm form = new PageIndexIdForm();
		form.setSinceId(sinceId);
		form.setCount(sumOfPage);
		req.setPageIndexIdForm(form);

		getService().getHeadAllComment(req,
				new CallBack<HeadLinesCommentResponse>() {
					@Override
					public void onSuccess(HeadLinesCommentResponse response) {
						if (response.isSucc()) {
							hideLoadingView();
							hideEmptyView();
							if (response.getList().size() != 0) {
								if (!isAddsort) {
									// The sort bar header is added only when there is at least one
									// general comment.
									header_view.addHeaderView(linear_sort);
									isAddsort = true;
								}
								list_general_comment.addAll(response.getList());
								// 记录上一页的最后一条id
								sinceId = list_general_comment.get(
										list_general_comment.size() - 1)
										.getCommentID();
								// After a post, the existing adapter is notified if there is one,
								// and the list jumps to position 2. On first load a new adapter is
								// always created.
								if (isHaveReply) {
									if (adapter == null) {
										setCommentData(list_general_comment);
										health_lines_detail_listview
												.setSelection(2);
									} else {
										adapter.notifyDataSetChanged();
										health_lines_detail_listview
												.setSelection(2);
									}
								} else {
									setCommentData(list_general_comment);
								}
							} else {
								// The local adapter shadows the field: the list shows the
								// empty-state adapter while the field keeps any earlier comment
								// adapter.
								NoCommentAdapter adapter = new NoCommentAdapter(
										HealthHeadLinesDetailActivity.this);
								health_lines_detail_listview.setAdapter(adapter);
							}
						} else {
							hideLoadingView();
							showEmptyView();
							Utils.showErrorMessage(HealthHeadLinesDetailActivity.this,
									response.getMessage());
						}

					}

					@Override
					public void onError(WaspError error) {
						hideLoadingView();
						showEmptyView();
					}

				});

	}

	/**
	 * 点击排序单独加载评论
	 * 
	 * @param sort_type
	 */
	private void init_general_comment_data_sort(String sort_type) {
		// Runs after a sort toggle has cleared the list and reset the cursor, so it fetches the
		// first page in the new order. It notifies the existing adapter instead of creating one.
		HeadCommentRequest req = new HeadCommentRequest();
		req.setHeadID(headID);
		req.setSoft(sort_type);
		PageIndexIdForm form = new PageIndexIdForm();
		form.setSinceId(sinceId);
		form.setCount(sumOfPage);
		req.setPageIndexIdForm(form);

		getService().getHeadAllComment(req,
				new CallBack<HeadLinesCommentResponse>() {
					@Override
					public void onSuccess(HeadLinesCommentResponse response) {
						if (response.isSucc()) {
							// An empty page shows a "no data" message and leaves the list cleared.
							if (response.getList() != null&&response.getList().size()!=0) {
								list_general_comment.addAll(response.getList());
								adapter.notifyDataSetChanged();
								// 记录上一页的最后一条id
								sinceId = list_general_comment.get(
										list_general_comment.size() - 1)
										.getCommentID();

							} else {
								Utils.showErrorMessage(HealthHeadLinesDetailActivity.this,
										"暂无数据");
							}
						} else {
							Utils.showErrorMessage(HealthHeadLinesDetailActivity.this,
									response.getMessage());
						}
					}

					@Override
					public void onError(WaspError error) {
						Utils.showErrorMessage(HealthHeadLinesDetailActivity.this, "加载失败");
					}

				});

	}

	/**
	 * 滑动加载更多数据
	 * 
	 * @param sort_type
	 */
	private void loadMoreData(String sort_type) {
		// Requests the page after sinceId with the current sort and appends it to the shared list.
		// An empty page shows a "no more" message.
		HeadCommentRequest req = new HeadCommentRequest();
		req.setHeadID(headID);
		req.setSoft(sort_type);
		PageIndexIdForm form = new PageIndexIdForm();
		form.setSinceId(sinceId);
		form.setCount(sumOfPage);
		req.setPageIndexIdForm(form);

		getService().getHeadAllComment(req,
				new CallBack<HeadLinesCommentResponse>() {
					@Override
					public void onSuccess(HeadLinesCommentResponse response) {
						if (response.isSucc()) {
							if (response.getList().size() != 0) {
								list_general_comment.addAll(response.getList());
								// A new adapter is created here only when none exists yet;
								// otherwise the existing one is notified and the cursor advances.
								if (adapter == null) {
									setCommentData(list_general_comment);

								} else {
									adapter.notifyDataSetChanged();
									// 记录上一页的最后一条id
									sinceId = list_general_comment
											.get(list_general_comment.size() - 1)
											.getCommentID();
								}

							} else {
								Utils.showErrorMessage(HealthHeadLinesDetailActivity.this,
										"暂无更多");

								new Toast(activity);
							}
						} else {
							Utils.showErrorMessage(HealthHeadLinesDetailActivity.this,
									response.getMessage());
						}
					}

					@Override
					public void onError(WaspError error) {
						Utils.showErrorMessage(HealthHeadLinesDetailActivity.this, "加载失败");
					}

				});

	}

	/**
	 * 把评论的数据设置好
	 * 
	 */
	private void setCommentData(List<HeadCommentTemplate> list_general_comment_data) {
		// The adapter wraps the shared list itself, so later addAll and notifyDataSetChanged calls
		// show new rows without rebuilding it. The DAO lets it show local praise state.
		adapter = new CommentHeadLinesAdapter(this,
				list_general_comment_data, dao);
		health_lines_detail_listview.setAdapter(adapter);
	}

	/**
	 * 提交评论
	 * 
	 * @param parentId
	 *            回复的id
	 */
	private void publishComment(int parentId) {
		HeadLinesCommentRequest req = new HeadLinesCommentRequest();
		req.setHeadID(headID);
		// Content is trimmed before sending, and the nickname comes from the session, so a
		// logged-in user is required here.
		req.setContents(publish_comment_edit.getText().toString().trim());
		req.setParentId(parentId);
		UserInfoTemplate userInfoTemplate = JXSession.getInstance().getUserInfo();
		req.setUserName(userInfoTemplate.getNickName());
		getService().addHeadLinesComment(req, new CallBack<SuccessResponse>() {
			@Override
			public void onSuccess(SuccessResponse response) {
				if (response.isSuccess()) {
					// Code 40036 shows the server message in a dialog and resets nothing, so the
					// draft and reply target stay as they were.
					if (Integer.parseInt(response.getCode())==40036) {
						dialog = new PromptDialog(
								new DialogFragmentListener() {

									@Override
									public void onClick(View view) {
										// The dialog field is read when the button is clicked, by
										// which time it holds this dialog.
										dialog.getDialog().dismiss();
									}
								});
						Bundle bundle = new Bundle();
						bundle.putString("title",response.getMessage());
						bundle.putString("content", "");
						dialog.setArguments(bundle);
						dialog.show(getSupportFragmentManager(), "");
					} else {
						// A successful post resets the draft, reply target, both comment lists and
						// the cursor. It forces descending order and marks isHaveReply so the
						// reload scrolls back to the comments.
						publish_comment_edit.setText("");
						publish_comment_edit.setHint("");
						replyCount += 1;
						publish_parentId = 0;
						list_wonderful_comment.clear();
						list_general_comment.clear();
						sinceId = 0;
						isHaveReply = true;
						isOrder = true;
						ToastTool.showMiddleToastWithIcon("发表成功", Toast.LENGTH_SHORT);
						// initData only starts its requests. The headers are removed right after,
						// and their flags are cleared so the callbacks add both headers again.
						initData();
						if (isAddWondefulComment) {
							header_view.removeHeaderView(linear_wonderfulComment);
							isAddWondefulComment = false;
						}
						if (isAddsort) {
							header_view.removeHeaderView(linear_sort);
							isAddsort = false;
						}
						health_lines_detail_listview.setSelection(2);
					}
				} else {
					Utils.showErrorMessage(HealthHeadLinesDetailActivity.this, "评论失败");
				}
			}

			@Override
			public void onError(WaspError error) {
				Utils.showErrorMessage(HealthHeadLinesDetailActivity.this, "评论失败");
			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoft() {
		// Acts only when the window's soft input mode equals SOFT_INPUT_STATE_UNSPECIFIED exactly;
		// any other state or adjust flag makes the comparison fail and nothing is hidden. When it
		// does act with an active input method, it closes the keyboard and hides the comment bar.
		int flags = getWindow().getAttributes().softInputMode;
		if (flags == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(publish_comment
						.getApplicationWindowToken(), 0);
				publish_comment.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the database session behind the Praise DAO obtained in initView.
		if(dao != null)
			DBUtil.closeDb(dao);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a successful login refreshes the avatar and the favorite state; every result still
		// reaches the superclass.
		if (requestCode == RESQUESTCODE_LOGIN) {
			if (resultCode == RESULT_OK) {
				userInfoTemplate = JXSession.getInstance().getUserInfo();

				Glide.with(this)
						.load(userInfoTemplate.getAvatar())
						.placeholder(R.drawable.default_portrait)
						.error(R.drawable.default_portrait)
						.into(publish_comment_image);
				favoriteHeadLines(headID);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 用户是否登录查询头条收藏状态 */
	private void favoriteHeadLines(int headId) {
		// A nonzero favorite count means favorited: filled icon and tag 1, otherwise the plain
		// icon and tag 0. Errors and unsuccessful responses leave the tag unchanged.
		FavoriteHeadRequest req = new FavoriteHeadRequest();
		req.setHeadID(headId);
		getService().favoriteHeadLines(req, new CallBack<FavoriteResponse>() {
			@Override
			public void onSuccess(FavoriteResponse response) {
				if (response.isSucc()) {
					if (response.getCount() != 0) {
						health_head_love.setBackgroundResource(R.drawable.header_love_point);
						tb.mRightTv0.setTag(1);
					} else {
						health_head_love.setBackgroundResource(R.drawable.header_love);
						tb.mRightTv0.setTag(0);
					}
				}
			}

			@Override
			public void onError(WaspError error) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		// Routes back presses through back() so the result is set before finishing; the superclass
		// handler is not called.
		back();
	}

	private void back() {
		// The headId is always returned. Result -1 (RESULT_OK) is set when at least one post
		// succeeded or a praise link was visited, and replyCount is added only when nonzero. With
		// no post and no praise link visited the result is 0 (RESULT_CANCELED).
		Intent intent = new Intent();
		intent.putExtra("headId", headID);
		if(isPrasehtml){
			if (replyCount != 0) {
				
				intent.putExtra("replyCount", replyCount);
				setResult(-1, intent);
			} else {
				setResult(-1, intent);
			}
		}else {
			if (replyCount != 0) {
				
				intent.putExtra("replyCount", replyCount);
				setResult(-1, intent);
			} else {
				setResult(0, intent);
			}
		}
		finish();
	}

}
