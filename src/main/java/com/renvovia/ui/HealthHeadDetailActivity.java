/*
 * Shows one health headline: its H5 page in a WebView, and below it a hot-comment block, a sort
 * bar and paged general comments, with favorite, share, reply and comment posting. Control runs
 * from getCustomView, which reads the headline id, to initView, which wires the views and
 * listeners. initData then fetches the headline, loads its page and chains into
 * initWonderfulComment, which in turn starts init_general_comment_data. The paging cursor sinceId,
 * the order flag isOrder and the favorite state kept as the tag of tb.mRightTv0 are shared by the
 * scroll, sort, favorite and posting handlers. A successful post clears the lists, removes the
 * added headers and runs initData again. back() returns the headline id, and any reply count, to
 * the caller.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.adapter.CommentHeadLinesAdapter;
import com.renvovia.adapter.NoCommentAdapter;
import com.renvovia.bean.CommentCountChangedEvent;
import com.renvovia.bean.DaoSession;
import com.renvovia.bean.LikeCountChangedEvent;
import com.renvovia.bean.Praise;
import com.renvovia.bean.PraiseChangedEvent;
import com.renvovia.bean.PraiseDao;
import com.renvovia.bean.ShareBean;
import com.renvovia.db.DBUtil;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.toolbox.ToastTool;
import com.renvovia.ui.fragment.PromptDialog;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.SystemBarTintManager;
import com.renvovia.utils.Utils;
import com.renvovia.view.CircleImageView;
import com.renvovia.view.JXWebViewNoTouch;
import com.renvovia.view.PullToZoomListView;
import com.lorbeza.domain.HeadCommentTemplate;
import com.lorbeza.domain.HeadLinesCommentTemplate;
import com.lorbeza.domain.HeadLinesFirstTemplate;
import com.lorbeza.domain.SpecificationsTemplate;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.FavoriteHeadRequest;
import com.lorbeza.request.HeadCommentRequest;
import com.lorbeza.request.HeadLinesCommentRequest;
import com.lorbeza.request.HeadPraiseRequest;
import com.lorbeza.request.PageIndexIdForm;
import com.lorbeza.response.FavoriteResponse;
import com.lorbeza.response.HeadLinesByIdResponse;
import com.lorbeza.response.HeadLinesCommentResponse;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Members such as tb, getService(), activity, the loading and empty view helpers and
 * joinShoppingCartFromDetailActivity are used without being declared here, so they are inherited
 * from JxShopCartBaseAct or its ancestors.
 */
@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class HealthHeadDetailActivity extends JxShopCartBaseAct {

    /**
     * header_view is later set to this same list object, so headers added through header_view and
     * adapters set on this field act on one list.
     */
    private PullToZoomListView health_lines_detail_listview;
    // 可缩放的ListView
    private PullToZoomListView header_view;
    /**
     * The list's zoomable header image, filled with the headline picture once getHeadByID
     * succeeds.
     */
    private ImageView headView;
    /**
     * Created anew for each post response whose code is 40036; its own click listener reads this
     * field to dismiss it.
     */
    private PromptDialog dialog;
    private JXWebViewNoTouch webView;
    /**
     * Comes from the "headId" intent extra, and is 0 when the extra is missing. It is sent in
     * every headline, favorite and comment request, and it is returned in the result intent.
     */
    private int headID;

    /**
     * Holds the CommentID of the last general comment loaded, and is sent as the since id of the
     * next page. It is reset to 0 when the order changes or after a post, so that the first page
     * is fetched again.
     */
    private int sinceId = 0; // 分页起始ID
    /**
     * Sent as the count of every general-comment page request.
     */
    private int sumOfPage = 20; // 每页数量

    /**
     * onActivityResult only refreshes the avatar and the favorite state when the login screen
     * returns this request code with RESULT_OK.
     */
    private int RESQUESTCODE_LOGIN = 1;

    private ImageView img_back; // 返回键
    private ImageView health_head_love;  //收藏
    private ImageView health_head_share; // 分享
    private ImageView health_head_reply; // 回复
    private EditText publish_comment_edit; // 发布评论
    private CircleImageView publish_comment_image; // 用户的头像
    /**
     * Set only when getHeadByID succeeds; the share handler reads its title and pictures.
     */
    private HeadLinesFirstTemplate template;
    private String html_url;     // 头条的H5地址
    private UserInfoTemplate userInfoTemplate;

    private LinearLayout health_lead_actionbar; // 头条的导航栏

    private LinearLayout linear_webview; // 头条详情

    /**
     * A vertical container that is added to the list as a header at most once. It holds the
     * hot-comment title and one inflated row per hot comment; the row fields below are reassigned
     * on each loop pass.
     */
    private LinearLayout linear_wonderfulComment;
    private LinearLayout linear_wonderfulComment_item;
    List<HeadLinesCommentTemplate> list_doublecomment;
    private HeadLinesCommentTemplate doubleTemplate;
    CircleImageView comment_persion_image;
    TextView comment_persion_name;
    TextView comment_content;
    TextView comment_flower;
    TextView comment_time;


    /**
     * This is the list the adapter is built with, so clearing it or appending to it followed by
     * notifyDataSetChanged is how the visible rows change.
     */
    private List<HeadCommentTemplate> list_general_comment = new ArrayList<>(); // 普通评论
    private List<HeadCommentTemplate> list_wonderful_comment = new ArrayList<>();  // 精彩评论


    private LinearLayout linear_sort; // 页面排序

    private TextView asc_sort_text; // 时间升序
    private TextView desc_sort_text; // 时间降序

    private ImageView asc_sort_underline; // 升序下的下划线
    private ImageView desc_sort_underline;  // 降序下的下划线

    private ImageView asc_sort_image; // 朝下的箭头
    private ImageView desc_sort_image;  // 朝上的箭头

    private RelativeLayout publish_comment; // 发表评论
    /**
     * Stays null until the first non-empty page of general comments arrives; the empty-page path
     * sets a NoCommentAdapter on the list without touching this field.
     */
    private CommentHeadLinesAdapter adapter;

    // 排序，true 为降序
    private boolean isOrder = true;
    // 是否已发表过评论
    private boolean isHaveReply = false;
    // 评论成功的次数
    private int replyCount = 0;

    // 判断是否添加 精彩评论
    private boolean isAddWondefulComment = false;
    // 判断是否 添加排序
    private boolean isAddsort = false;
    /**
     * Stays invisible until the WebView reports that the page has finished loading.
     */
    private View view_main; // 视图View

    /**
     * The dao stores local Praise rows keyed by comment id, which mark hot comments already liked
     * from this device. onDestroy closes it.
     */
    private DaoSession daoSession;
    private PraiseDao dao;

    // 屏幕尺寸
    private DisplayMetrics dm;

    /**
     * Rebuilt on every share tap from the current page URL and headline, then passed to
     * ShareActivity as the "shareBean" extra.
     */
    private ShareBean shareBean;

    // 回复的父评论ID
    private int publish_parentId;
    /**
     * Set true when the comment box gains focus. The next collapse-scroll callback flips it to
     * false instead of hiding the keyboard, so the keyboard is hidden and the bar removed only on
     * the callback after that.
     */
    private boolean isHide = true;

    // 是否在网页中点过赞
    private boolean isPrasehtml = false;

    // 列表是否已滚过头部，决定导航栏图标样式
    private int myFirstVisibleItem = 0;

    /**
     * Comes from the "isPostEnd" extra. When it is true, the list jumps to the comment area and
     * shows the input bar 200 ms after the page finishes loading.
     */
    private boolean isPostEnd = false;

    // 是否允许加载更多
    private boolean isGetMore = true;

    /**
     * Inflates the page layout and keeps it hidden until the article loads. It also reads the
     * headline id and the isPostEnd flag from the launching intent.
     */
    @Override
    protected View getCustomView() {
        view_main = LayoutInflater.from(this).inflate(R.layout.health_lead_detail, null);

        // 网页加载完成前不显示
        view_main.setVisibility(View.INVISIBLE);


        // 获取到头条的ID
        Intent intent = getIntent();
        // A missing extra yields 0, which is then sent as the headline id.
        headID = intent.getIntExtra("headId", 0);

        isPostEnd = intent.getBooleanExtra("isPostEnd", false);

        return view_main;

    }

    /**
     * 设置顶部透明
     */
    @Override
    public void CJBar() {
        // 高于4.4版本 的 透明化
        if (Build.VERSION.SDK_INT >= 19) {
            // 开启全屏透明模式
            Window window = this.getWindow();
            // On API 19 and later, the status bar is made translucent and the filler view is
            // collapsed to height 0, so the page content draws under the status bar; the color is
            // set on that zero-height view.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBar = this.findViewById(R.id.status_bar_filler);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = 0;
            statusBar.setLayoutParams(layoutParams);

            // 设置状态栏的颜色
            int color = getResources().getColor(R.color.actionbar_bg);
            statusBar.setBackgroundColor(color);
        }
    }

    /**
     * Applies the same translucent status flag as CJBar, but colors a status-bar-sized area
     * through SystemBarTintManager instead of collapsing the filler view.
     */
    public void CJBar1() {
        // 高于4.4版本 的 透明化
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint 激活状态栏着色
            tintManager.setStatusBarTintEnabled(true);
            // 设置状态栏的颜色
            tintManager.setStatusBarTintResource(R.color.actionbar_bg);

        }


    }

    /**
     * Wires the navigation bar, the WebView header, the sort header, the comment editor and the
     * scroll behavior. The Praise dao is opened first because the hot-comment rows and the comment
     * adapter query it.
     */
    @Override
    protected void initView() {
        daoSession = DBUtil.getSession(this);
        dao = daoSession.getPraiseDao();

        // 获取屏幕尺寸
        dm = Device.getDisplayMetrics(this);

        // 1.导航栏
        img_back = (ImageView) findViewById(R.id.health_head_back);// 返回
        health_head_love = (ImageView) findViewById(R.id.health_head_love);// 收藏
        health_head_share = (ImageView) findViewById(R.id.health_head_share);// 分享
        health_head_reply = (ImageView) findViewById(R.id.health_head_reply);// 回复
        health_lead_actionbar = (LinearLayout) findViewById(R.id.health_lead_actionbar);
        // Shown by onScroll once the first list item has scrolled away, and hidden again when it
        // comes back.
        health_lead_actionbar.setVisibility(View.GONE); // 设置为隐藏 , 默认不显示
        LinearLayout health_title = (LinearLayout) findViewById(R.id.health_tittle);
        // Below KitKat there is no translucent status bar. The title gets a fixed 20 px top margin
        // and the action bar a fixed 98 px height; both are raw pixel values, not dp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams lpt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lpt.setMargins(0, 20, 0, 0);
            health_title.setLayoutParams(lpt);
            ViewGroup.LayoutParams params = health_lead_actionbar.getLayoutParams();
            params.height = 98;
            health_lead_actionbar.setLayoutParams(params);
        }
        // 隐藏AC 的 actionbar

        tb.setVisibility(View.GONE);

        // 返回键的实现
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // 收藏的实现
        health_head_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favoriting needs a login. Otherwise the login screen is started for a result,
                // and onActivityResult then fetches the favorite state.
                if (!JXSession.getInstance().isLogin()) {
                    JXActionUtil.startLoginActivity(
                            HealthHeadDetailActivity.this,
                            RESQUESTCODE_LOGIN);
                    return;
                }

                // The tag of tb.mRightTv0 holds the favorite state, 0 for not favorited and 1 for
                // favorited. It is written by favoriteHeadLines and by the success callbacks
                // below.
                int mRightTv0_tag = (int) tb.mRightTv0.getTag();
                FavoriteHeadRequest req = new FavoriteHeadRequest();
                req.setHeadID(headID);
                // Tag 0 sends addFavorite and tag 1 sends deleteFavorite; any other tag value
                // sends nothing.
                if (mRightTv0_tag == 0) {
                    req.setTypes("addFavorite");
                    getService().addOrDeleteFavorite(req,
                            new CallBack<SuccessResponse>() {
                                @Override
                                public void onSuccess(SuccessResponse t) {
                                    if (t.isSucc()) {
                                        ToastTool.showMiddleToastWithIcon(
                                                "收藏成功", 0);
                                        // Announces on the event bus that this headline's favorite
                                        // state is now true, so other listeners can update.
                                        BusProvider
                                                .getDefault()
                                                .post(new PraiseChangedEvent(
                                                        headID, true));




                                        // The heart style follows the nav bar state: with
                                        // myFirstVisibleItem 0 the light icons sit over the header
                                        // image, and with 1 the darker icons sit on the visible
                                        // bar.
                                        if (myFirstVisibleItem == 0) {
                                            health_head_love
                                                    .setBackgroundResource(R.drawable.found_heart_sel);
                                        } else if (myFirstVisibleItem == 1) {
                                            health_head_love
                                                    .setBackgroundResource(R.drawable.found_heart_red);
                                        }





                                        // The tag flips only after the server confirms, so the
                                        // next tap sends deleteFavorite.
                                        tb.mRightTv0.setTag(1);
                                    } else {
                                        ToastTool.showMiddleToastWithIcon(
                                                t.getMessage(), 0);
                                    }
                                }

                                @Override
                                public void onError(WaspError error) {
                                    ToastTool.showMiddleToastWithIcon("收藏失败",
                                            0);
                                }
                            });

                } else if (mRightTv0_tag == 1) {
                    req.setTypes("deleteFavorite");
                    getService().addOrDeleteFavorite(req,
                            new CallBack<SuccessResponse>() {
                                @Override
                                public void onSuccess(SuccessResponse t) {
                                    if (t.isSucc()) {
                                        ToastTool.showMiddleToastWithIcon(
                                                "取消成功", 0);
                                        BusProvider
                                                .getDefault()
                                                .post(new PraiseChangedEvent(
                                                        headID, false));

                                        // Restores the unfilled heart in whichever style matches
                                        // the current nav bar state.
                                        if (myFirstVisibleItem == 0) {
                                            health_head_love
                                                    .setBackgroundResource(R.drawable.found_heart_white);
                                        } else if (myFirstVisibleItem == 1) {
                                            health_head_love
                                                    .setBackgroundResource(R.drawable.found_heart_gray);
                                        }
                                        // Flipping back to 0 makes the next tap send addFavorite
                                        // again.
                                        tb.mRightTv0.setTag(0);
                                    } else {
                                        ToastTool.showMiddleToastWithIcon(
                                                t.getMessage(), 0);
                                    }
                                }

                                @Override
                                public void onError(WaspError error) {
                                    ToastTool.showMiddleToastWithIcon("取消失败",
                                            0);
                                }
                            });
                }
            }
        });
        // The favorite state is fetched at start only for a logged-in user; otherwise it is
        // fetched after a successful login.
        if (JXSession.getInstance().isLogin()) {
            favoriteHeadLines(headID);
        }


        health_head_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share target is the headline's H5 URL. The small picture is used when it is
                // neither null nor empty, and the full picture otherwise.
                shareBean = new ShareBean();// 分享的实现
                shareBean.setTargetUrl(html_url);
                shareBean.setShareTitle(template.getTitle());
                shareBean.setShareContent("我在微医良药发现了一个不错的文章，赶快来看看吧！");
                shareBean.setSources(1);
                if (template.getSmallPicture() != null
                        && !template.getSmallPicture().equals("")) {
                    shareBean.setUrl_image(template.getSmallPicture());
                } else {
                    shareBean.setUrl_image(template.getPicture());
                }

                Intent intent = new Intent(HealthHeadDetailActivity.this,
                        ShareActivity.class);
                intent.putExtra("shareBean", shareBean);
                startActivity(intent);
            }
        });

        // Jumps to list position 2, which the item click handler also treats as the first comment
        // position, and reveals the comment bar.
        health_head_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 定位到评论区
                health_lines_detail_listview.setSelection(2);
                publish_comment.setVisibility(View.VISIBLE); // 发表评论 设为可见

            }
        });

        // Created once per activity. setWonderfulCommentData fills it and clears it only when
        // reloading after a post.
        linear_wonderfulComment = new LinearLayout(this);
        linear_wonderfulComment.setOrientation(LinearLayout.VERTICAL);

        // 默认回复文章本身，回复评论时赋值为该评论的ID
        publish_parentId = 0;


        health_lines_detail_listview = (PullToZoomListView) findViewById(R.id.health_lines_detail_listview);
        // An alias of the same list, used for the header operations.
        header_view = health_lines_detail_listview;

        linear_webview = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.health_headwebview, null); // 头条的web页面
        webView = (JXWebViewNoTouch) linear_webview.findViewById(R.id.webview);
        // Handles page events: it reveals the page when loading ends, and it intercepts every link
        // the page tries to open.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载结束
                super.onPageFinished(view, url);
                // Once loading ends, the page's own showDownload and closeTitle JavaScript
                // functions are invoked before the whole view is made visible.
                view.loadUrl("javascript:showDownload()");
                view.loadUrl("javascript:closeTitle()");
                view_main.setVisibility(View.VISIBLE);
                // The jump to the comment area is posted 200 ms later on a Handler created in this
                // callback, rather than run immediately.
                if (isPostEnd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            health_lines_detail_listview.setSelection(2);
                            publish_comment.setVisibility(View.VISIBLE); // 发表评论
                        }
                    }, 200);
                }

            }

            // Always returns true, so the WebView never navigates by itself. Recognized URLs are
            // handled natively, and any other URL is ignored.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A praise link from the page marks isPrasehtml, which makes back() return
                // RESULT_OK, and posts a LikeCountChangedEvent for this headline.
                if (url.contains("jx://healthlines/praise")) {
                    isPrasehtml = true;
                    BusProvider.getDefault().post(new LikeCountChangedEvent(headID));
                } else if (url.contains("/shopping/cart.html?")) {
                    String[] productId = url.split("=");
                    String[] productId1 = productId[1].split("-");
                    ProductBaseDetailGetResponse pro = new ProductBaseDetailGetResponse();
                    pro.setProductID(Integer.parseInt(productId1[0]));
                    SpecificationsTemplate template = new SpecificationsTemplate();
                    template.setNum(1);
                    pro.setProductSales(template);
                    joinShoppingCartFromDetailActivity(pro);

                } else if (url.contains("/product/")) {
                    String[] productId = url.split("product/");
                    String[] productId1 = productId[1].split(".html");
                    JXActionUtil.startProductDetailInfoActivity(activity, Integer.parseInt(productId1[0]));
                } else if (url.contains("#frist")) {
                    String[] url_arr01 = url.split("=");
                    String[] url_arr02 = url_arr01.length > 1 ? url_arr01[1].split("#") : new String[0];
                    if (url != null && !url.equals("") && url_arr02.length > 0) {
                        try {
                            int id = Integer.parseInt(url_arr02[0]);
                            JXActionUtil.startHealthHeadLinesDetailActivity(HealthHeadDetailActivity.this, id);
                            finish();
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                return true;
            }
        });
        // The article page becomes a list header, so the article scrolls as part of the list above
        // the comments.
        header_view.addHeaderView(linear_webview); // 加入头条页面

        // The zoomable image header supplied by PullToZoomListView is cropped to fill its bounds.
        headView = header_view.getHeaderView(); // 获取头视图
        header_view.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);

        linear_sort = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.sorting_comment, null); // 排序

        // 阻断LinearLayout下的条目点击事件
        linear_sort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        asc_sort_text = (TextView) linear_sort.findViewById(R.id.asc_sort_text);
        desc_sort_text = (TextView) linear_sort.findViewById(R.id.desc_sort_text);

        asc_sort_underline = (ImageView) linear_sort.findViewById(R.id.asc_sort_underline);
        desc_sort_underline = (ImageView) linear_sort.findViewById(R.id.desc_sort_underline);

        asc_sort_image = (ImageView) linear_sort.findViewById(R.id.asc_sort_image);
        desc_sort_image = (ImageView) linear_sort.findViewById(R.id.desc_sort_image);

        // 条目的点击事件
        health_lines_detail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 评论用
                if (position >= 2) {
                    if (!JXSession.getInstance().isLogin()) {
                        // 启动登录
                        JXActionUtil.startLoginActivity(HealthHeadDetailActivity.this, RESQUESTCODE_LOGIN);
                    } else if (position - health_lines_detail_listview.getHeaderViewsCount() < list_general_comment.size()) {

                        // The data index is the position minus the header count. For example, with
                        // 3 headers, position 5 maps to list index 2.
                        HeadCommentTemplate comment_template = list_general_comment.get(position - health_lines_detail_listview.getHeaderViewsCount()); // 获取条目的数据
                        // 清空编辑框，提示回复对象
                        publish_comment_edit.setText("");
                        publish_comment_edit.setHint("@:" + comment_template.getUserName());
                        publish_comment_edit.requestFocus();
                        // 打开软键盘
                        InputMethodManager inputManager = (InputMethodManager) publish_comment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard so that it opens for the now-focused editor.
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        // 回复该条评论
                        publish_parentId = comment_template.getCommentID();
                    }
                }
            }

        });

        // 时间升序
        asc_sort_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The colors, underline and arrow change only when switching from descending, but
                // the reload below runs on every tap, even when ascending is already selected.
                if (isOrder) {
                    // 改变状态
                    isOrder = false;
                    // 升序
                    asc_sort_text.setTextColor(getResources().getColor(
                            R.color.sort_selected_text));
                    asc_sort_underline.setVisibility(View.VISIBLE) ;
                    asc_sort_image.setBackgroundResource(R.drawable.under_selected);

                    desc_sort_text.setTextColor(getResources().getColor(
                            R.color.sort_unselected_text));
                    desc_sort_underline.setVisibility(View.INVISIBLE);
                    desc_sort_image.setBackgroundResource(R.drawable.up_unselected);

                }
                 // Paging restarts at since id 0. The shared list is emptied and the adapter told
                 // before the first ascending page is appended.
                 sinceId = 0; // 从第一页开始
                if (list_general_comment != null &&  list_general_comment.size() != 0)
                {
                    list_general_comment.clear();
                    adapter.notifyDataSetChanged();
                }
                init_general_comment_data_sort("asc");
            }
        });

        // 时间降序
        desc_sort_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the ascending handler: visuals change only when switching from
                // ascending, and the descending reload runs on every tap.
                if (!isOrder) {
                    // 更改状态
                    isOrder = true;

                    // 降序
                    desc_sort_text.setTextColor(getResources().getColor(
                            R.color.sort_selected_text));
                    desc_sort_underline.setVisibility(View.VISIBLE);
                    desc_sort_image.setBackgroundResource(R.drawable.up_selected);

                    asc_sort_text.setTextColor(getResources().getColor(
                            R.color.sort_unselected_text));
                    asc_sort_underline.setVisibility(View.INVISIBLE);
                    asc_sort_image.setBackgroundResource(R.drawable.under_unselected);

                }


                // 时间降序的实现
                sinceId = 0; // 从第一页开始
                if (list_general_comment != null &&  list_general_comment.size() != 0)
                {
                    list_general_comment.clear();
                    adapter.notifyDataSetChanged();
                }

                init_general_comment_data_sort("desc");



            }
        });

        // 发表评论的 输入框
        publish_comment = (RelativeLayout) findViewById(R.id.publish_comment);
        publish_comment_image = (CircleImageView) findViewById(R.id.publish_comment_image);

        // The avatar is loaded only for a logged-in user here. onActivityResult loads it after a
        // successful login.
        if (JXSession.getInstance().isLogin()) {
            userInfoTemplate = JXSession.getInstance().getUserInfo();

            Glide.with(this).load(userInfoTemplate.getAvatar()).placeholder(R.drawable.default_portrait)
                    .error(R.drawable.default_portrait)
                    .into(publish_comment_image);
        }

        publish_comment_edit = (EditText) findViewById(R.id.publish_comment_edit);

        // Gaining focus rearms the isHide skip used by onScroll, and it sends a logged-out user to
        // the login screen.
        publish_comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获取焦点时检查登录
                if (hasFocus) {
                    isHide = true;
                    if (!JXSession.getInstance().isLogin()) {
                        // 启动登录
                        JXActionUtil.startLoginActivity(HealthHeadDetailActivity.this, RESQUESTCODE_LOGIN);
                    }
                }
            }
        });

        publish_comment_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  点击的实现
                if (!JXSession.getInstance().isLogin()) {
                    // 启动登录
                    JXActionUtil.startLoginActivity(HealthHeadDetailActivity.this, RESQUESTCODE_LOGIN);
                }

            }
        });

        publish_comment_edit.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        // Only the keyboard's Send action is consumed. Empty text shows a toast
                        // instead of posting; the check is on the raw text, while publishComment
                        // trims it.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            // 发送评论
                            InputMethodManager imm = (InputMethodManager)
                                    v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (!publish_comment_edit.getText().toString().equals("")) {
                                if (imm.isActive()) {
                                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                                }

                                // publish_parentId is 0 for a comment on the article itself, or
                                // the comment id chosen by tapping a comment row.
                                publishComment(publish_parentId);
                            } else {
                                Toast.makeText(HealthHeadDetailActivity.this, "请填写评论内容", Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        }
                        return false;

                    }
                });

        // ListView 的滑动
        health_lines_detail_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // When scrolling stops with the last row visible, the next page is requested in the
            // current order. isGetMore then blocks further requests until initData sets it true
            // again.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && isGetMore) {
                        // 根据 isOrder 判断升序还是降序
                        if (isOrder) // 降序
                        {
                            loadMoreData("desc");

                        } else { // 升序
                            loadMoreData("asc");
                        }

                        isGetMore = false;
                    }

                    // Any idle state with a visible position past 1 also reveals the comment bar.
                    if (view.getLastVisiblePosition() > 1) {
                        publish_comment.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Decides on each scroll whether the comment bar shows and which nav bar style
            // applies.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // When two or more items are visible and the first visible one is past the
                // headers, the bar always shows.
                if (visibleItemCount >= 2) {
                    if (firstVisibleItem >= 2) {
                        publish_comment.setVisibility(View.VISIBLE);
                    } else {
                        // The webview is compared with the screen height minus the status bar. For
                        // example, with a 1920 px screen and a 72 px status bar, a 1500 px page
                        // fits, so the bar shows and resets to a reply on the article.
                        int webViewHegiht = webView.getHeight();
                        if (webViewHegiht < dm.heightPixels - PhoneUtil.getStatusBarHeight(HealthHeadDetailActivity.this)) {
                            if (publish_comment.getVisibility() != View.VISIBLE) {
                                publish_comment.setVisibility(View.VISIBLE);
                                publish_comment_edit.setText("");
                                publish_comment_edit.setHint("");
                                publish_parentId = 0;
                            }
                        } else if (webViewHegiht != 0) {
                            hideSoft();
                        }

                    }
                } else {
                    // Fewer than two visible items means the page fills the screen. An open
                    // keyboard is closed on the second such callback after focus, using the isHide
                    // toggle; otherwise hideSoft runs.
                    InputMethodManager inputManager = (InputMethodManager) HealthHeadDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        if (isHide) {
                            isHide = false;
                        } else {
                            inputManager.hideSoftInputFromWindow(publish_comment.getApplicationWindowToken(), 0);
                            publish_comment.setVisibility(View.GONE);
                            isHide = true;
                        }
                    } else {
                        hideSoft();
                    }
                }

                // Once the first item has scrolled away, the nav bar shows with darker icons. The
                // heart icon follows the favorite tag.
                if (firstVisibleItem >= 1) {
                    // 滚过头部后显示导航栏
                    myFirstVisibleItem = 1;




                    health_lead_actionbar.setVisibility(View.VISIBLE); // 设置为显示
                    img_back.setBackgroundResource(R.drawable.health_head_detail_back);

                    if ((int)tb.mRightTv0.getTag() == 1) {
                        health_head_love.setBackgroundResource(R.drawable.found_heart_red);
                    } else if ((int)tb.mRightTv0.getTag() == 0) {
                        health_head_love.setBackgroundResource(R.drawable.found_heart_gray);
                    }

                    health_head_share.setBackgroundResource(R.drawable.found_share_gray);
                    health_head_reply.setBackgroundResource(R.drawable.found_comments_gray);

                } else {
                    // Back at the top, the light icons are used over the header image and the bar
                    // is hidden.
                    myFirstVisibleItem = 0;
                    // 未滚过头部时使用白色图标
                    img_back.setBackgroundResource(R.drawable.header_back);

                    if ((int)tb.mRightTv0.getTag() == 1) {
                        health_head_love.setBackgroundResource(R.drawable.found_heart_sel);
                    } else if ((int)tb.mRightTv0.getTag() == 0) {
                        health_head_love.setBackgroundResource(R.drawable.found_heart_white);
                    }

                    health_head_share.setBackgroundResource(R.drawable.found_share_white);
                    health_head_reply.setBackgroundResource(R.drawable.found_comments_white);

                    health_lead_actionbar.setVisibility(View.GONE); // 设置为隐藏

                }

                // Repeats the visibility rule for first positions past 1, after the branches above
                // may have hidden the bar.
                if (firstVisibleItem > 1) {
                    publish_comment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts the load chain: headline, then hot comments, then general comments. It also rearms
     * load-more and runs Utils.clearGTNews. A failed or unsuccessful response shows the empty
     * view.
     */
    @Override
    public void initData() {
        isGetMore = true;
        Utils.clearGTNews(this);

        // 根据头条ID查询头条详情
        HeadPraiseRequest req = new HeadPraiseRequest();
        req.setHeadID(headID);

        getService().getHeadByID(req, new CallBack<HeadLinesByIdResponse>() {
            @Override
            public void onSuccess(HeadLinesByIdResponse t) {
                if (t.isSucc()) { // 如果成功了

                    template = t.getHeadLines();
                    html_url = template.getH5Url();
                    // The custom user agent is set before loadUrl, so that the page request itself
                    // carries it.
                    webView.getSettings()
                            .setUserAgentString(Device.getJXAPPUA(HealthHeadDetailActivity.this));
                    // 按需追加参数后加载
                    webView.loadUrl(Utils.appendParamsIfNeed(html_url));
                    // 头条的图标；
                    Glide.with(activity).load(template.getPicture()).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position)
                            .into(headView);

                    // 初始化 精彩评论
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

    // 加载 精彩评论的数据
    private void initWonderfulComment() {
        // 先进行精彩评论的请求
        HeadCommentRequest req_wonderful = new HeadCommentRequest();
        // Hot comments are always fetched before the general ones, and the general request starts
        // only from this callback's success path.
        req_wonderful.setHeadID(headID);
        getService().getHeadHotComment(req_wonderful, new CallBack<HeadLinesCommentResponse>() {
            @Override
            public void onSuccess(HeadLinesCommentResponse t) {
                if (t.isSucc()) {
                    if (t.getList().size() != 0) {
                        // Appends to the field list, which only a successful post clears, so a
                        // reload after posting starts from an empty list.
                        list_wonderful_comment.addAll(t.getList());
                        setWonderfulCommentData(list_wonderful_comment);

                        // 首次加载时隐藏加载视图
                        if (!isHaveReply) {
                            hideLoadingView();
                            hideEmptyView();
                        }
                    } else {
                        hideLoadingView();
                        hideEmptyView();
                    }

                    // 降序
                    if (isOrder) {
                        init_general_comment_data("desc");
                    } else {
                        // 升序
                        init_general_comment_data("asc");
                    }
                } else {
                    // An unsuccessful hot-comment response ends the chain, so no general comments
                    // are requested.
                    hideLoadingView();
                    showEmptyView();
                    Utils.showErrorMessage(HealthHeadDetailActivity.this, "加载失败");
                }
            }

            @Override
            public void onError(WaspError error) {
                // A network error on the first load shows the empty view; after a post, the page
                // is left as it is.
                if (!isHaveReply) {
                    hideLoadingView();
                    showEmptyView();
                }
            }
        });
    }

    /**
     * 创建精彩评论列表
     */
    private void setWonderfulCommentData(
            List<HeadCommentTemplate> list_wonderful_comment_data) {

        // 重新加载时先清空旧的条目
        if (isHaveReply) {
            // After a post, the shared container is emptied before new rows are built, so rows
            // from before the post don't pile up.
            linear_wonderfulComment.removeAllViews();
        }


        // 精彩评论的标题实现
        View wondful_comment_title = LayoutInflater.from(this).inflate(
                R.layout.wonderful_comment, null);
        // The empty listener consumes clicks on the title row.
        wondful_comment_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 阻断 Linear 的事件
            }
        });
        linear_wonderfulComment.addView(wondful_comment_title);

        //  精彩评论对应的 条目
        for (int i = 0; i < list_wonderful_comment_data.size(); i++) {

            // Each hot comment gets its own inflated row. The final locals let that row's like
            // button and count be updated from the async callback.
            linear_wonderfulComment_item = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.comment_item, null);
            comment_persion_image = (CircleImageView) linear_wonderfulComment_item
                    .findViewById(R.id.comment_persion_image); // 头像
            comment_persion_name = (TextView) linear_wonderfulComment_item
                    .findViewById(R.id.comment_persion_name);// 用户昵称
            final ImageButton comment_praise = (ImageButton) linear_wonderfulComment_item
                    .findViewById(R.id.comment_praise);// 点赞按钮
            final TextView comment_praise_count = (TextView) linear_wonderfulComment_item.findViewById(R.id.comment_praise_count);//  用户的点赞数
            comment_content = (TextView) linear_wonderfulComment_item
                    .findViewById(R.id.comment_content); // 评论的内容
            comment_flower = (TextView) linear_wonderfulComment_item
                    .findViewById(R.id.comment_flower); // 楼
            comment_time = (TextView) linear_wonderfulComment_item
                    .findViewById(R.id.comment_time); // 时间

            final HeadCommentTemplate wonderful_comment_template = list_wonderful_comment_data.get(i);
            List<HeadLinesCommentTemplate> list_doublecomment = wonderful_comment_template.getClist();
            // When a hot comment has nested replies, only the first is shown, in the form "
            // :contents" plus a colored " @name" and the reply text. For example, contents "Good",
            // name "u1" and reply "thanks" show " :Good @u1thanks".
            if (list_doublecomment != null && !list_doublecomment.isEmpty()) {
                doubleTemplate = list_doublecomment.get(0);
                TextViewUtil.StyleText text = new TextViewUtil.StyleText(
                        " @" + doubleTemplate.getRuserName(), 0, getResources().getColor(
                        R.color.recomment_text));
                comment_content.setText(" :" + wonderful_comment_template.getContents());
                comment_content.append(TextViewUtil.append(text));
                comment_content.append(doubleTemplate.getRconntent());
            } else {
                comment_content.setText(wonderful_comment_template.getContents());
            }

            // 赋值
            comment_persion_name.setText(wonderful_comment_template.getUserName());
            // Shows the server's like count as it was when the list was fetched.
            comment_praise_count.setText(String.valueOf(wonderful_comment_template.getFavor()));
            // The floor number gets the floor suffix, so floor 3 shows as "3楼".
            comment_flower.setText(wonderful_comment_template.getFloor() + "楼");
            comment_time.setText(wonderful_comment_template.getCreateTime());

            Glide.with(this).load(wonderful_comment_template.getImageUrl()).placeholder(R.drawable.default_portrait)
                    .error(R.drawable.default_portrait)
                    .into(comment_persion_image);

            // 查询是否已点赞
            QueryBuilder<Praise> builder = dao.queryBuilder();
            // greenDAO lookup of Praise rows whose PostId equals the comment id as a string; any
            // match means this device already liked it.
            QueryBuilder<Praise> builderCount = builder.where(PraiseDao.Properties.PostId
                    .eq(String.valueOf(wonderful_comment_template.getCommentID())));
            // 已存在，设置已点赞样式
            if (builderCount.count() != 0)
                comment_praise.setBackgroundResource(R.drawable.praise_solid);

            comment_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Utils.isFastDoubleClick filters quick repeat taps before any database or
                    // network work.
                    if (!Utils.isFastDoubleClick()) {
                        QueryBuilder<Praise> builder = dao.queryBuilder();
                        QueryBuilder<Praise> builderCount = builder.where(PraiseDao.Properties.PostId
                                .eq(String.valueOf(wonderful_comment_template.getCommentID())));
                        // The query is repeated at tap time, so a like stored after the row was
                        // built still blocks a second request.
                        if (builderCount.count() == 0) {
                            HeadPraiseRequest req = new HeadPraiseRequest();
                            // The comment id is sent in the headId field of the like request, with
                            // types 1.
                            req.setHeadID(wonderful_comment_template.getCommentID());
                            req.setTypes(1);
                            getService().addheadLinesCommentPraise(req, new CallBack<SuccessResponse>() {
                                @Override
                                public void onSuccess(SuccessResponse t) {
                                    if (t != null && t.isSucc()) {
                                        Toast.makeText(HealthHeadDetailActivity.this, "点赞+1", Toast.LENGTH_SHORT)
                                                .show();
                                        comment_praise.setBackgroundResource(R.drawable.praise_solid);
                                        // 数据库存储
                                        Praise praise = new Praise(
                                                null,
                                                String.valueOf(wonderful_comment_template.getCommentID()),
                                                0,
                                                Device.getUUID(HealthHeadDetailActivity.this),
                                                null,
                                                System.currentTimeMillis());
                                        dao.insert(praise);

                                        // 点赞数+1
                                        comment_praise_count.setText(String.valueOf(wonderful_comment_template.getFavor()+ 1));

                                    } else {
                                        if (t.getMessage() != null)
                                            Toast.makeText(HealthHeadDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                        else
                                            Toast.makeText(HealthHeadDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(WaspError error) {
                                    Toast.makeText(HealthHeadDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else
                            Toast.makeText(HealthHeadDetailActivity.this, "您已赞过", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // 点击条目回复该评论
            linear_wonderfulComment_item.setOnClickListener(new View.OnClickListener() {

                // Tapping a hot-comment row targets a reply at that comment once the user is
                // logged in, like tapping a general comment row.
                @Override
                public void onClick(View v) {
                    if (!JXSession.getInstance().isLogin()) {
                        // 启动登录
                        JXActionUtil.startLoginActivity(HealthHeadDetailActivity.this, RESQUESTCODE_LOGIN);
                    } else {
                        publish_comment_edit.setHint("@:" + wonderful_comment_template.getUserName());
                        publish_comment_edit.requestFocus();

                        // 打开软键盘
                        InputMethodManager inputManager = (InputMethodManager) publish_comment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        // 回复该条评论
                        publish_parentId = wonderful_comment_template.getCommentID();
                    }
                }
            });

            // The row is appended after the title, so the rows keep the server's order.
            linear_wonderfulComment.addView(linear_wonderfulComment_item);
        }
        // 只添加一次头部视图
        if (!isAddWondefulComment) {
            header_view.addHeaderView(linear_wonderfulComment);
            isAddWondefulComment = true;
        }
    }

    /**
     * 加载普通评论
     */
    private void init_general_comment_data(String sort_type) {
        // The first general page is requested with the current sinceId, which is 0 at start and
        // after a post.
        HeadCommentRequest req = new HeadCommentRequest();
        req.setHeadID(headID);
        req.setSoft(sort_type);
        PageIndexIdForm form = new PageIndexIdForm();
        form.setSinceId(sinceId);
        form.setCount(sumOfPage);
        req.setPageIndexIdForm(form);
        getService().getHeadAllComment(req, new CallBack<HeadLinesCommentResponse>() {
            @Override
            public void onSuccess(HeadLinesCommentResponse t) {
                if (t.isSucc()) {
                    hideLoadingView();
                    hideEmptyView();
                    if (t.getList().size() != 0) {
                        // The sort bar is added as a header only once a non-empty page arrives, so
                        // a headline with no comments shows no sort bar.
                        if (!isAddsort) {
                            // 排序
                            header_view.addHeaderView(linear_sort);
                            isAddsort = true;
                        }

                        // The page is appended, and the last comment's id becomes the cursor. For
                        // example, a page ending with id 101 makes the next request use since id
                        // 101.
                        list_general_comment.addAll(t.getList());
                        // 记录下一页的起始ID
                        sinceId = list_general_comment.get(list_general_comment.size() - 1).getCommentID();

                        // After a post the existing adapter is reused when there is one, and the
                        // list jumps back to position 2 so the new comment area is in view.
                        if (isHaveReply) {
                            if (adapter == null) {
                                setCommentData(list_general_comment);
                                health_lines_detail_listview.setSelection(2);
                            } else {
                                // 数据改变实现
                                adapter.notifyDataSetChanged();
                                health_lines_detail_listview.setSelection(2);
                            }
                        } else {
                            setCommentData(list_general_comment);
                        }
                    } else {
                        // An empty first page puts a NoCommentAdapter on the list instead of the
                        // comment adapter.
                        NoCommentAdapter noCommentAdapter = new NoCommentAdapter(HealthHeadDetailActivity.this);
                        health_lines_detail_listview.setAdapter(noCommentAdapter);
                    }
                } else {
                    hideLoadingView();
                    showEmptyView();
                    Utils.showErrorMessage(HealthHeadDetailActivity.this, t.getMessage());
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
     * 切换排序后重新加载普通评论
     */
    private void init_general_comment_data_sort(String sort_type) {
        // Fetches the first page in the new order into the already emptied shared list; it runs
        // only after the sort taps have cleared it.
        HeadCommentRequest req = new HeadCommentRequest();
        req.setHeadID(headID);
        req.setSoft(sort_type);
        PageIndexIdForm form = new PageIndexIdForm();
        form.setSinceId(sinceId);
        form.setCount(sumOfPage);
        req.setPageIndexIdForm(form);
        getService().getHeadAllComment(req, new CallBack<HeadLinesCommentResponse>() {
            @Override
            public void onSuccess(HeadLinesCommentResponse t) {
                if (t.isSucc()) {
                    // Appends the page, refreshes the adapter and moves the cursor to the last
                    // comment's id; an empty page shows "暂无数据" instead.
                    if (t.getList() != null && t.getList().size() != 0) {

                        list_general_comment.addAll(t.getList());
                        adapter.notifyDataSetChanged();
                        // 记录下一页的起始ID
                        sinceId = list_general_comment.get(list_general_comment.size() - 1).getCommentID();

                    } else {
                        Utils.showErrorMessage(HealthHeadDetailActivity.this, "暂无数据");
                    }
                } else {
                    Utils.showErrorMessage(HealthHeadDetailActivity.this, t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                Utils.showErrorMessage(HealthHeadDetailActivity.this, "加载失败");
            }
        });

    }

    /**
     * 加载更多的数据
     */
    private void loadMoreData(String sort_type) {
        // Requests the next page after sinceId in the given order, and appends it to the list
        // shared with the adapter.
        HeadCommentRequest req = new HeadCommentRequest();
        req.setHeadID(headID);
        req.setSoft(sort_type);
        PageIndexIdForm form = new PageIndexIdForm();
        form.setSinceId(sinceId);
        form.setCount(sumOfPage);
        req.setPageIndexIdForm(form);
        getService().getHeadAllComment(req, new CallBack<HeadLinesCommentResponse>() {
            @Override
            public void onSuccess(HeadLinesCommentResponse t) {
                if (t.isSucc()) {
                    if (t.getList().size() != 0) {
                        list_general_comment.addAll(t.getList());
                        // If no comment adapter exists yet, one is built around the now non-empty
                        // list.
                        if (adapter == null) {
                            setCommentData(list_general_comment);
                        } else {
                            // 数据改变实现
                            adapter.notifyDataSetChanged();
                            // 记录下一页的起始ID
                            sinceId = list_general_comment.get(list_general_comment.size() -1).getCommentID();
                        }
                    } else {
                        Utils.showErrorMessage(HealthHeadDetailActivity.this, "暂无更多");

                        new Toast(HealthHeadDetailActivity.this.activity);
                    }
                } else {
                    Utils.showErrorMessage(HealthHeadDetailActivity.this, t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                Utils.showErrorMessage(HealthHeadDetailActivity.this, "加载失败");
            }
        });

    }

    /**
     * 设置 普通评论的 数据
     */
    private void setCommentData(List<HeadCommentTemplate> list_general_comment_data) {
        // The adapter receives the live list and the Praise dao, so list changes and like lookups
        // go through the same objects as this activity.
        adapter = new CommentHeadLinesAdapter(this, list_general_comment_data, dao);
        health_lines_detail_listview.setAdapter(adapter);
    }

    private void publishComment(int parentId) {
        // The request carries the trimmed text, the parent id (0 for the article itself) and the
        // nickname read from the session at send time.
        HeadLinesCommentRequest req = new HeadLinesCommentRequest();
        req.setHeadID(headID);
        req.setContents(publish_comment_edit.getText().toString().trim());
        req.setParentId(parentId);
        // 获取到个人的信息
        UserInfoTemplate userInfoTemplate = JXSession.getInstance().getUserInfo();
        req.setUserName(userInfoTemplate.getNickName());

        getService().addHeadLinesComment(req, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse t) {
                if (t.isSuccess()) {
                    // The response code is parsed as an int. Code 40036 shows a dialog titled with
                    // the server message and leaves all state unchanged; any other code takes the
                    // success path.
                    int is_suc = Integer.parseInt(t.getCode());
                    if (is_suc == 40036) {
                        // The listener dismisses the dialog through the field that holds it.
                        dialog = new PromptDialog(new PromptDialog.DialogFragmentListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.getDialog().dismiss();
                            }
                        });

                        Bundle bundle = new Bundle();
                        bundle.putString("title", t.getMessage());
                        bundle.putString("content","");
                        dialog.setArguments(bundle);

                        dialog.show(getSupportFragmentManager(), "");
                    } else {
                        // 成功后的状态
                         publish_comment_edit.setText("");
                         publish_comment_edit.setHint("");

                        // 评论数量 +1
                        replyCount = replyCount + 1;
                        // The next post goes to the article again unless another comment row is
                        // tapped.
                        publish_parentId = 0;

                        // Both comment lists are emptied, the cursor returns to 0, isHaveReply is
                        // set and the order is set to descending, so the reload fetches fresh
                        // first pages.
                        list_wonderful_comment.clear();
                        list_general_comment.clear();

                        sinceId = 0;
                        isHaveReply = true;
                        isOrder = true;
                        // 发表成功
                        ToastTool.showMiddleToastWithIcon("发表成功", 0);

                        // Announces on the event bus that this headline's comment count went up.
                        BusProvider.getDefault().post(
                                new CommentCountChangedEvent(headID, true));

                        // 重新加载数据
                        initData();

                        // 移除精彩评论头部，等待重新加载
                        if (isAddWondefulComment) {
                            // The headers are removed and their flags cleared, so the reload's
                            // callbacks add them back.
                            header_view.removeHeaderView(linear_wonderfulComment);
                            isAddWondefulComment = false;
                        }

                        // 移除排序头部
                        if (isAddsort) {
                            header_view.removeHeaderView(linear_sort);
                            isAddsort = false;
                        }

                        // 定位到评论区
                        health_lines_detail_listview.setSelection(2);

                    }
                } else {
                    Utils.showErrorMessage(HealthHeadDetailActivity.this, "评论失败");
                }
            }

            @Override
            public void onError(WaspError error) {

                Utils.showErrorMessage(HealthHeadDetailActivity.this, "评论失败");
            }
        });
    }

    private void hideSoft() {
        // Acts only when the window's soft input mode is 0, meaning neither a state nor an adjust
        // mode is set. It then hides an active keyboard and removes the comment bar.
        if (getWindow().getAttributes().softInputMode == 0) {
            InputMethodManager inputManager = (InputMethodManager) HealthHeadDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(publish_comment.getApplicationWindowToken(), 0);
                publish_comment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dao != null) {
            DBUtil.closeDb(dao);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login, the avatar in the comment bar and the favorite state are both
        // reloaded for the new user.
        if (requestCode == RESQUESTCODE_LOGIN && resultCode == RESULT_OK) {
            // 更改用户头像数据
            userInfoTemplate = JXSession.getInstance().getUserInfo();
            Glide.with(this).load(userInfoTemplate.getAvatar()).placeholder(R.drawable.default_portrait)
                    .error(R.drawable.default_portrait)
                    .into(publish_comment_image);
            favoriteHeadLines(headID);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server whether this headline is favorited; a count other than 0 means yes. Both the
     * heart icon and the tb.mRightTv0 tag are set, and an error leaves them as they were.
     */
    private void favoriteHeadLines(int headId) {
        FavoriteHeadRequest req = new FavoriteHeadRequest();
        req.setHeadID(headId);
        getService().favoriteHeadLines(req, new CallBack<FavoriteResponse>() {
            @Override
            public void onSuccess(FavoriteResponse t) {
                if (t.isSucc()) {
                    int count = t.getCount();
                    // The light heart styles are used here, whatever the current scroll position.
                    if (count != 0) {
                        health_head_love
                                .setBackgroundResource(R.drawable.found_heart_sel);
                        tb.mRightTv0.setTag(1);
                    } else {
                        health_head_love
                                .setBackgroundResource(R.drawable.found_heart_white);
                        tb.mRightTv0.setTag(0);
                    }
                }
            }

            @Override
            public void onError(WaspError error) {

            }
        });
    }

    /**
     * Routes the system back key through back(), so the result intent is always set.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Sets the result and finishes. RESULT_OK is returned if the page was liked or any comment was
     * posted; the replyCount extra is added only when it is above 0. For example, no like and 2
     * posts gives OK with replyCount 2, and nothing done gives RESULT_CANCELED.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("headId", headID);

        if (isPrasehtml) {
            if (replyCount != 0) {
                intent.putExtra("replyCount", replyCount);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_OK, intent);
            }

        } else {
            if (replyCount != 0) {
                intent.putExtra("replyCount", replyCount);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED, intent);
            }
        }
        finish();
    }

}
