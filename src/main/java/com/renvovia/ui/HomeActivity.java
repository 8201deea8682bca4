/*
 * Hosts the app's four bottom tabs and checks for an app update when it opens. The overridden
 * lifecycle hooks inflate the layout and open the update preferences, then build the tab host,
 * then request the update info and remote config. The tab position constants are set by sortIndex
 * before super.onCreate, and onCreate and the tab listener use them to show or tint the status bar
 * filler. Otto bus events update the cart badge and forward like, comment and login changes to the
 * 健康头条 fragment, which is found by its tab label. The activity is registered on the bus only
 * between onCreate and onDestroy.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.bean.CartChangedEvent;
import com.renvovia.bean.CommentCountChangedEvent;
import com.renvovia.bean.FindLoginChangedEvent;
import com.renvovia.bean.LikeCountChangedEvent;
import com.renvovia.bean.PraiseChangedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.Device;
import com.renvovia.ui.fragment.UpdateDialog;
import com.renvovia.ui.fragment.UpdateProgressDialog;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.MyFragmentTabHost;
import com.lorbeza.domain.AppVersionTemplate;
import com.lorbeza.request.AppVersionRequest;
import com.lorbeza.request.JXRequest;
import com.lorbeza.response.MapResponse;
import com.lorbeza.response.AppVersionGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("InflateParams")
public class HomeActivity extends JXBaseAct {
    /**
     * Root of the inflated main_tab layout, assigned in getCustomView.
     */
    private View view;
    /**
     * Public, so other classes can switch tabs directly.
     */
    public MyFragmentTabHost mTabHost;

    // 定义数组来存放Fragment界面
    private Class<?>[] fragmentArray = {HomePageFragment.class,
            HealthHeadFlipFragment.class, CartListFragment.class,
            MineFragment.class};

    // 定义数组来存放按钮图片
    private int[] mImageViewArray = {R.drawable.tab_homepage_btn,
            R.drawable.tab_find_btn, R.drawable.tab_shoppingcart_btn,
            R.drawable.tab_mine_btn};

    // Tab选项卡的文字
    private String[] mTextviewArray = {"良药", "健康头条", "购物车", "我的"};
    /**
     * Tab that setLastTab returns to; it starts at the first tab and is never the cart tab (see
     * setLastIndex).
     */
    int last_index = 0;
    private View statusBar;

    FragmentManager fm;

    /**
     * Tab positions within fragmentArray. They are static, so sortIndex rewrites them for every
     * instance, and each keeps its initial value unless sortIndex finds a matching class.
     */
    public static int HOMEPAGE = 0;
    public static int FIND = 1;
    public static int SHOPCART = 2;
    public static int USERCENTER = 3;
    /**
     * Tab to open first, taken from the launching intent's "index" extra (default 0).
     */
    int index;
    /**
     * "version_update" preferences; isUpdate and the pending update's name, contents, link and
     * force flag are written here.
     */
    private SharedPreferences sharePreference_update;
    private SharedPreferences.Editor editor;
    private UpdateDialog updateDialog;

    private int version;
    private AppVersionTemplate template;
    private UpdateProgressDialog updateProgressDialog;
    private int currentVersion;
    /**
     * Cart badge views, looked up at the end of initView; the cart event handler needs them.
     */
    private RelativeLayout shopping_count_relatvie;
    private TextView shopping_count_text;
    private LayoutInflater layoutInflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the position constants are settled before any code
        // compares against them.
        sortIndex();
        index = getIntent().getIntExtra("index", 0);
        super.onCreate(savedInstanceState);
        // statusBar must already be assigned by initView here. The filler shows only for the cart
        // and find tabs: white on find, action bar colour on cart, hidden otherwise.
        if (SHOPCART == index || FIND == index) {
            if (FIND == index) {
                statusBar.setBackgroundColor(getResources().getColor(
                        R.color.statusbar_white));
            } else {
                statusBar.setBackgroundColor(getResources().getColor(
                        R.color.actionbar_bg));
            }
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
        // Paired with unregister in onDestroy so the @Subscribe methods stop receiving events once
        // the activity is gone.
        BusProvider.getDefault().register(this);
        Utils.clearGTNews(this);
    }

    /**
     * Maps each class in fragmentArray to the matching position constant by comparing class names;
     * a class that matches none leaves every constant as it was.
     */
    private void sortIndex() {
        for (int i = 0; i < fragmentArray.length; i++) {
            Class<?> className = fragmentArray[i];
            if (className.getName().equals(HomePageFragment.class.getName())) {
                HOMEPAGE = i;
            } else if (className.getName().equals(FindFragment.class.getName())) {
                FIND = i;
            } else if (className.getName().equals(
                    ShoppingCardFragment.class.getName())) {
                SHOPCART = i;
            } else if (className.getName().equals(MineFragment.class.getName())) {
                USERCENTER = i;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(this);
    }

    @Override
    protected View getCustomView() {
        // Also opens the preferences editor here, so editor exists before showUpdate or
        // commitIsUpdate write to it.
        view = LayoutInflater.from(this).inflate(R.layout.main_tab, null);
        sharePreference_update = getSharedPreferences("version_update",
                MODE_PRIVATE);
        editor = sharePreference_update.edit();
        return view;
    }

    /**
     * Returns to the last non-cart tab recorded by setLastIndex.
     */
    public void setLastTab() {
        mTabHost.setCurrentTab(last_index);
    }

    /**
     * Position 2 is CartListFragment in fragmentArray, so choosing the cart never replaces the
     * remembered tab; for example 0, then 2, then setLastTab goes back to 0.
     */
    public void setLastIndex(int index) {
        if (index != 2) {
            last_index = index;
        }
    }

    /**
     * 设置当前显示tab
     *
     * @param index The tab index.
     */
    public void setCurrentTab(int index) {
        // Every programmatic switch goes through here so last_index stays in step with the tab
        // host.
        mTabHost.setCurrentTab(index);
        setLastIndex(index);
    }

    @Override
    public int setPopuWindowLoaction() {
        return 1;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void CJBar() {
        // On API 19 and up the status bar becomes translucent. The generic filler is collapsed to
        // height 0, because the home layout's own filler (sized in initView) takes its place.
        // titleBarHeight then adds the real status bar height to the title bar constant.
        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBar = findViewById(R.id.status_bar_filler);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = 0;
            statusBar.setLayoutParams(layoutParams);
            int color = getResources().getColor(R.color.actionbar_bg);
            statusBar.setBackgroundColor(color);
            titleBarHeight = RENVOVIA.TTITLEBARHEIGHT
                    + PhoneUtil.getStatusBarHeight(HomeActivity.this);
        }
    }

    @Override
    protected void initData() {
        // The home screen has no empty or loading state and hides the shared title bar, since each
        // tab draws its own.
        hideEmptyView();
        hideLoadingView();
        tb.setVisibility(View.GONE);

        showUpdate();
        // Remote config is fetched on every initData; errors are ignored and the saved values stay
        // as they were.
        getService().getConfig(new JXRequest(), new CallBack<MapResponse>() {
            @Override
            public void onSuccess(MapResponse response) {
                if (response.isSucc()) {
                    Map<String, String> properties = response.getProperties();
                    // A missing "turntableShow" key gives parseBoolean(null), which is false.
                    Utils.saveTimeInterval(HomeActivity.this, Boolean.parseBoolean(properties.get("turntableShow")), properties.get("turnTableUrl"));
                }
            }

            @Override
            public void onError(WaspError error) {
            }
        });
    }

    private void showUpdate() {
        // The static RENVOVIA.isShowUpdateDialog flag gates the request, and it is cleared once a
        // dialog is shown, so later instances skip the check until something sets it again.
        if (RENVOVIA.isShowUpdateDialog) {
            AppVersionRequest req = new AppVersionRequest();
            currentVersion = Device.getCurrentAppVersionCode(HomeActivity.this);

            req.setBuildNo(currentVersion);
            getService().getAppVersion(req, new CallBack<AppVersionGetResponse>() {
                @Override
                public void onSuccess(AppVersionGetResponse response) {
                    // A response without a version record or build number stores isUpdate=false.
                    if (response != null && response.getAppVersion() != null) {
                        template = response.getAppVersion();
                        if (template == null || template.getBuildNo() == null) {
                            commitIsUpdate();
                            return;
                        }
                        // A dialog appears only when Utils.isUpdateVersion returns true for the
                        // template and the installed version code; otherwise isUpdate=false is
                        // stored.
                        if (Utils.isUpdateVersion(template, currentVersion)) {
                            // The response can arrive after the user has left; showing a fragment
                            // dialog on a finishing activity is skipped.
                            if (!isFinishing()) {
                                updateDialog = new UpdateDialog(new UpdateDialog.AlertDialogFragmentListener() {

                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            // Forced and optional update both dismiss this dialog
                                            // and start the download dialog.
                                            case R.id.forced_update_btn: {// 强制更新
                                                showUpdateProgressDialog();
                                            }
                                            break;
                                            case R.id.update_btn: {// 更新
                                                showUpdateProgressDialog();
                                            }
                                            break;
                                            case R.id.cancle_update_btn: {// 取消更新
                                                // On cancel, the offer is saved with isUpdate=true
                                                // so the update details stay available after the
                                                // dialog is gone.
                                                updateDialog.getDialog().dismiss();
                                                editor.putBoolean("isUpdate", true);
                                                editor.putString("name", template.getName());
                                                editor.putString("contents", template.getContents());
                                                editor.putString("downloadUrl", template.getDownloadLink());
                                                editor.putInt("forceUpdate", template.getForceUpdate());
                                                editor.commit();

                                            }
                                            break;
                                        }

                                    }
                                });
                                Bundle bundle = new Bundle();
                                bundle.putString("name", template.getName());
                                bundle.putString("contents", template.getContents());
                                bundle.putInt("forceUpdate", template.getForceUpdate());
                                // The dialog reads its title, text and force flag from these
                                // arguments.
                                updateDialog.setArguments(bundle);
                                updateDialog.show(getSupportFragmentManager(),
                                        "HomeActivity");
                                RENVOVIA.isShowUpdateDialog = false;
                            }
                        } else {
                            commitIsUpdate();
                        }
                    } else {
                        commitIsUpdate();
                    }
                }

                @Override
                public void onError(WaspError error) {
                    // Network failures only show the error text; no preference is written, so the
                    // stored isUpdate value is left as it was.
                    Toast.makeText(HomeActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Marks that no update is pending. commit writes synchronously, so the value is stored before
     * later reads.
     */
    private void commitIsUpdate() {
        editor.putBoolean("isUpdate", false);
        editor.commit();
    }

    private void showUpdateProgressDialog() {
        // Relies on updateDialog and template set by the showUpdate callback; it is reached only
        // from that dialog's buttons.
        updateDialog.getDialog().dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("downloadLink", template.getDownloadLink());
        updateProgressDialog = new UpdateProgressDialog(HomeActivity.this);
        updateProgressDialog.setArguments(bundle);
        updateProgressDialog.show(getSupportFragmentManager(), "updateProgress");
    }

    @Override
    public void initView() {
        layoutInflater = LayoutInflater.from(this);

        // The home layout's own status bar filler: status bar height on API 19 and up, zero height
        // below.
        statusBar = findViewById(R.id.status_bar_filler_home);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.height = PhoneUtil.getStatusBarHeight(HomeActivity.this);
        } else {
            layoutParams.height = 0;
        }
        statusBar.setLayoutParams(layoutParams);
        int color = getResources().getColor(R.color.actionbar_bg);
        statusBar.setBackgroundColor(color);

        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        fm = getSupportFragmentManager();
        // Tab fragments are placed into realtabcontent by the support fragment manager, which the
        // event handlers later query by tag.
        mTabHost.setup(this, fm, R.id.realtabcontent);

        int count = fragmentArray.length;
        // Each tab's label doubles as its tag, which is why fragments are looked up by label
        // strings such as "健康头条".
        for (int i = 0; i < count; i++) {

            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
            // 设置Tab按钮的分隔线
            mTabHost.getTabWidget().setDividerDrawable(R.color.white_color);
        }
        // Set before the listener is attached, so the first selection does not reach onTabChanged;
        // onCreate sets the status bar for that tab instead.
        setCurrentTab(index);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Same rule as onCreate: visible for the cart and find tabs, white only for find.
                // A null tabId hides the filler and uses the action bar colour.
                if (tabId != null
                        && !tabId.equals(mTextviewArray[SHOPCART]) && !tabId
                        .equals(mTextviewArray[FIND])) {
                    statusBar.setVisibility(View.GONE);
                } else {
                    statusBar.setVisibility(View.VISIBLE);
                }
                if (tabId != null && tabId.equals(mTextviewArray[FIND])) {
                    statusBar.setBackgroundColor(getResources().getColor(
                            R.color.statusbar_white));
                } else {
                    statusBar.setBackgroundColor(getResources().getColor(
                            R.color.actionbar_bg));
                }
            }
        });

        shopping_count_relatvie = (RelativeLayout) findViewById(R.id.shopping_count_relatvie);
        shopping_count_text = (TextView) findViewById(R.id.shopping_count_text);
    }

    @Subscribe
    public void onCartChangedEvent(CartChangedEvent cart) {
        // Zero or negative counts hide the badge; above 99 shows "99+", so 150 gives "99+" and 7
        // gives "7".
        if (cart.getCount() <= 0) {
            shopping_count_relatvie.setVisibility(View.GONE);
        } else {
            shopping_count_relatvie.setVisibility(View.VISIBLE);
            shopping_count_text.setText(cart.getCount() > 99 ? "99+" : ""
                    + cart.getCount());
        }
    }

    @Subscribe
    public void onFindLoginChangedEvent(FindLoginChangedEvent event) {
        // The fragment exists only after the 健康头条 tab has been opened; events that arrive before
        // then are dropped.
        HealthHeadFlipFragment findFragment = (HealthHeadFlipFragment) fm
                .findFragmentByTag("健康头条");
        if (findFragment != null) {
            findFragment.refreshPage();
        }
    }

    @Subscribe
    public void onPraiseChangedEvent(PraiseChangedEvent event) {
        HealthHeadFlipFragment findFragment = (HealthHeadFlipFragment) fm
                .findFragmentByTag("健康头条");
        if (findFragment != null) {
            // The same null check applies to the like, praise and comment handlers: each passes
            // the event's headline id to the live fragment.
            findFragment.praiseChanged(event.getHeadID(), event.isFavorite());
        }
    }

    @Subscribe
    public void onLikeCountChangedEvent(LikeCountChangedEvent event) {
        HealthHeadFlipFragment findFragment = (HealthHeadFlipFragment) fm
                .findFragmentByTag("健康头条");
        if (findFragment != null) {
            findFragment.likeCountChanged(event.getHeadID());
        }
    }

    @Subscribe
    public void onCommentCountChangedEvent(CommentCountChangedEvent event) {
        HealthHeadFlipFragment findFragment = (HealthHeadFlipFragment) fm
                .findFragmentByTag("健康头条");
        if (findFragment != null) {
            findFragment.commentCountChanged(event.getHeadID(), event.isAdd());
        }
    }

    /**
     * Builds one tab indicator from the icon and label at the same position, so fragmentArray,
     * mImageViewArray and mTextviewArray must stay the same length and order.
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tab_item, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.tab_item_image);
        imageView.setImageResource(mImageViewArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.tab_item_text);
        textView.setText(mTextviewArray[index]);

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the health headline detail request are forwarded to the
        // fragment tagged 健康头条; others stop at super.
        if (requestCode == HealthHeadFragmentChild.HEALTHHEADDETAIL_RESQUEST
                && resultCode == RESULT_OK) {
            HealthHeadFragment findFragment = (HealthHeadFragment) fm
                    .findFragmentByTag("健康头条");
            findFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first lets the cart fragment consume it, through onBack returning true. Any other
        // non-home tab then returns to the home tab, and only on home does the activity close.
        int currentTab = mTabHost.getCurrentTab();
        if (currentTab == SHOPCART) {
            CartListFragment cartFragment = (CartListFragment) fm
                    .findFragmentByTag(mTextviewArray[SHOPCART]);
            if (cartFragment.onBack()) {
                return;
            }
        }
        if (currentTab != HOMEPAGE) {
            this.setCurrentTab(HOMEPAGE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Listeners are only added, and each receives every touch that reaches the activity's
     * onTouchEvent.
     */
    private ArrayList<MyOntouchListener> touchListeners = new ArrayList<MyOntouchListener>();


    public interface MyOntouchListener {
        void MyOnTouchEvent(MotionEvent ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Listeners run before super.onTouchEvent, in the order they were registered.
        for (MyOntouchListener listener : touchListeners) {
            listener.MyOnTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public void registerListener(MyOntouchListener listener) {
        touchListeners.add(listener);
    }
}
