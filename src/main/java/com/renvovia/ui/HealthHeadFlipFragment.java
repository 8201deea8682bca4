/*
 * Shows health headlines or activity items as pages in a flip view, with a category drop-down and
 * a title search whose results appear in a pull-up list instead. Loading starts in initData, and
 * the category and search handlers start it again. Each loader sends the shared page and page_item
 * values, turns the reply into Model objects, and builds a new adapter while isFirst is true or
 * appends to the existing one after that. Flipping to the last page loads the next page from
 * whichever source currAccess names. initParam must run before a new query so that page, isFirst
 * and isLoading start over.
 */
package com.renvovia.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renverex.FlipAdapter;
import com.renverex.FlipView;
import com.renverex.Model;
import com.renverex.OverFlipMode;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jungly.gridpasswordview.Util;
import com.renvovia.JXSession;
import com.renvovia.adapter.FindFlipSearchAdapter;
import com.renvovia.toolbox.ToastTool;
import com.renvovia.utils.Utils;
import com.renvovia.view.JXEditTextWithDel;
import com.lorbeza.domain.ActivityTemplateItem;
import com.lorbeza.domain.HeadLinesFirstTemplate;
import com.lorbeza.request.ActivityFirstRequest;
import com.lorbeza.request.FavoriteHeadRequest;
import com.lorbeza.request.HeadFirstRequest;
import com.lorbeza.request.HeadlinsGetByTitleRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.ActivityTemplateItemResponse;
import com.lorbeza.response.ArticleResponse;
import com.lorbeza.response.HeadLineFirstResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

public class HealthHeadFlipFragment extends JXBaseFragmentNew implements View.OnClickListener {
    /**
     * Created anew in setFirstAdapter and extended by setList. It stays null until the first
     * non-empty page arrives, and the public update methods at the end use it directly.
     */
    private FlipView mFlipView;
    private FlipAdapter mAdapter;

    private LinearLayout load_view, flip_empty_view;

    /**
     * Set when the user reaches the last page and cleared when the next non-empty page is appended
     * or by initParam. After an empty later page it stays true, so no more flip loads start until
     * the next reset.
     */
    private Boolean isLoading = false;

    /**
     * page is the 1-based page number sent in every PageForm, and page_item is the page size. page
     * grows after every successful reply, including empty ones, and only initParam sets it back to
     * 1.
     */
    private int page = 1, page_item = 20;

    /**
     * Runs from 1 to 6 and picks both the title (TITLE[currCategoryID - 1]) and the data source.
     * Value 6 means activities, and getSearchData also reads it to choose the search type.
     */
    private int currCategoryID = 1;

    private TextView flip_tv_title;

    private final String[] TITLE = {"每日热点", "养生保健", "两性生活", "家庭用药", "育儿心经", "精彩活动"};
    private String currTitle = TITLE[0];

    private ImageView flip_img_updown;
    private LinearLayout flip_ll_titleview;

    private RelativeLayout flip_rl_parent;
    private View selectView;
    private RelativeLayout flip_select_space;

    /**
     * True until a non-empty page arrives after the last reset. It decides between building a new
     * adapter and appending, and between showing the empty view and adding the adapter's no-more
     * view.
     */
    private boolean isFirst = true;
    private boolean isShowSelect = false;
    private boolean isShowEdit = false;

    private ImageView flip_iv_serch;
    private LinearLayout flip_ll_edit;
    private TextView flip_tv_cancel;
    private JXEditTextWithDel flip_edit_serch;

    private PullToRefreshListView flip_search_list;
    private ListView search_ListView;
    private FindFlipSearchAdapter searchAdapter;

    /**
     * These two values are sent as the search request type. SEARCHTYPE_ACTIVITY is also compared
     * with currAccess, whose activity value is likewise 1.
     */
    private final int SEARCHTYPE_HEADLINESFIRST = 0;
    private final int SEARCHTYPE_ACTIVITY = 1;

    /**
     * Set again on every getSearchData call before the request goes out. The callback reads the
     * field when the reply arrives, not a copy taken at request time.
     */
    private int searchType = 0;

    /**
     * Kept after the field is cleared so that each pull-up page repeats the same query.
     */
    private String searchTxt;

    /**
     * 0 after getHeadLinesData and 1 after getActivityData. The flip listener reads it to choose
     * which loader fetches the next page. Searching does not change it.
     */
    private int currAccess = 0;

    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_find_flip, null);

        return view;
    }

    @Override
    public void initView() {
        tb.setVisibility(View.GONE);

        flip_tv_title = (TextView) findViewById(R.id.flip_tv_title);
        flip_tv_title.setText(currTitle);
        flip_ll_titleview = (LinearLayout) findViewById(R.id.flip_ll_titleview);
        flip_ll_titleview.setOnClickListener(this);
        flip_img_updown = (ImageView) findViewById(R.id.flip_img_updown);
        // The drop-down is built once and added to the parent hidden. showSelectAction and
        // hiddenSelectAction then only animate it and switch its visibility.
        selectView = initSelectView();
        selectView.setVisibility(View.GONE);
        flip_rl_parent = (RelativeLayout) findViewById(R.id.flip_rl_parent);
        flip_rl_parent.addView(selectView);

        load_view = (LinearLayout) findViewById(R.id.load_view);
        flip_empty_view = (LinearLayout) findViewById(R.id.flip_empty_view);

        flip_iv_serch = (ImageView) findViewById(R.id.flip_iv_serch);
        flip_iv_serch.setOnClickListener(this);
        flip_ll_edit = (LinearLayout) findViewById(R.id.flip_ll_edit);
        flip_tv_cancel = (TextView) findViewById(R.id.flip_tv_cancel);
        flip_tv_cancel.setOnClickListener(this);
        flip_edit_serch = (JXEditTextWithDel) findViewById(R.id.flip_edit_serch);
        flip_edit_serch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label follows the whole field: any text shows "确定", an empty field shows
                // "取消". serachAction reads this label to decide whether to search.
                if (s.length() > 0) {
                    flip_tv_cancel.setText("确定");
                } else {
                    flip_tv_cancel.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        flip_edit_serch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action takes the same path as tapping the label.
                // serachAction only searches when the label reads "确定", which means the field is
                // not empty.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    serachAction();
                    return true;
                }
                return false;
            }
        });

        mFlipView = (FlipView) findViewById(R.id.flip_view);
        mFlipView.setOnFlipListener(new FlipView.OnFlipListener() {
            @Override
            public void onFlippedToPage(FlipView v, int position, long id) {
                // Only the last page triggers a load, and isLoading stops repeat requests while
                // one is pending. For example, with 20 pages, reaching position 19 asks the
                // adapter for its load view and fetches the next page.
                if (!isLoading && position == mFlipView.getPageCount() - 1) {
                    isLoading = true;
                    mAdapter.addLoadView();
                    if (currAccess == 0) {
                        getHeadLinesData();
                    } else if (SEARCHTYPE_ACTIVITY == currAccess) {
                        getActivityData();
                    }
                }
            }
        });
        mFlipView.peakNext(true);
        mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
        mFlipView.setOnOverFlipListener(new FlipView.OnOverFlipListener() {
            @Override
            public void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {
            }
        });

        flip_search_list = (PullToRefreshListView) findViewById(R.id.flip_search_list);
        // Pull-down does nothing here. Each pull-up fetches the next search page using the current
        // page and searchTxt.
        flip_search_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        search_ListView = flip_search_list.getRefreshableView();
        flip_search_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getSearchData();
            }
        });
    }

    /**
     * All six category rows and the space around them report to onClick. flip_select_space is
     * assigned here, so this must run before showSelectAction or hiddenSelectAction animates it.
     */
    private View initSelectView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_flip_select, null);

        LinearLayout flip_select_categoryID1 = (LinearLayout) view.findViewById(R.id.flip_select_categoryID1);
        flip_select_categoryID1.setOnClickListener(this);
        LinearLayout flip_select_categoryID2 = (LinearLayout) view.findViewById(R.id.flip_select_categoryID2);
        flip_select_categoryID2.setOnClickListener(this);
        LinearLayout flip_select_categoryID3 = (LinearLayout) view.findViewById(R.id.flip_select_categoryID3);
        flip_select_categoryID3.setOnClickListener(this);
        LinearLayout flip_select_categoryID4 = (LinearLayout) view.findViewById(R.id.flip_select_categoryID4);
        flip_select_categoryID4.setOnClickListener(this);
        LinearLayout flip_select_categoryID5 = (LinearLayout) view.findViewById(R.id.flip_select_categoryID5);
        flip_select_categoryID5.setOnClickListener(this);
        LinearLayout flip_select_categoryID6 = (LinearLayout) view.findViewById(R.id.flip_select_categoryID6);
        flip_select_categoryID6.setOnClickListener(this);

        flip_select_space = (RelativeLayout) view.findViewById(R.id.flip_select_space);
        flip_select_space.setOnClickListener(this);

        // MATCH_PARENT on both axes lets the overlay cover the whole parent, so a tap anywhere
        // outside the rows lands on flip_select_space.
        view.setLayoutParams(lp);

        return view;
    }

    @Override
    public void initData() {
        // The inherited loading and empty views are hidden, and this fragment's own load_view is
        // shown until the first reply. Then page 1 of category 1 is requested.
        hideLoadingView();
        hideEmptyView();
        showLoadView();
        getHeadLinesData();
    }

    private void getHeadLinesData() {
        // Recording the source first means a later flip to the last page asks for more headlines
        // rather than activities.
        currAccess = 0;

        HeadFirstRequest req = new HeadFirstRequest();
        PageForm pageForm = new PageForm();
        pageForm.setPage(page);
        pageForm.setSize(page_item);
        req.setCategoryID(currCategoryID);
        req.setPageForm(pageForm);
        getService().getFirstHeadList(req, new CallBack<HeadLineFirstResponse>() {
            @Override
            public void onSuccess(HeadLineFirstResponse response) {
                if (response.isSucc()) {
                    if (response.getList() != null && response.getList().size() > 0) {
                        // The first non-empty reply replaces the adapter and switches the screen
                        // to the flip view. Later replies append, which also ends the pending
                        // load.
                        if (isFirst) {
                            isFirst = false;
                            setFirstAdapter(response.getList(), null, 1);
                        } else {
                            isLoading = false;
                            setList(response.getList(), null, 1);
                            // After the append, this checks whether the current page is the one
                            // just before the new items. For example, if 20 items arrive and the
                            // count becomes 40, current page 19 matches and is flipped to again.
                            if (mFlipView.getCurrentPage() == mFlipView.getPageCount() - response.getList().size() - 1) {
                                mFlipView.flipTo(mFlipView.getCurrentPage());
                            }
                        }
                    } else {
                        // An empty reply before any data shows the empty view. An empty reply
                        // after data tells the adapter there is no more.
                        if (isFirst) {
                            showMyEmpty();
                        } else {
                            mAdapter.addNoMoreView();
                        }
                    }
                    page++;
                } else {
                    showMyEmpty();
                    Utils.showErrorMessage(getActivity(), response.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                // Only the message is shown here. The views, page and isLoading stay as they were.
                Utils.showErrorMessage(getActivity(), error.getErrorMessage());
            }
        });
    }

    /**
     * Same flow as getHeadLinesData, but the request has no category. Each reply item becomes one
     * Model that holds both of its templates.
     */
    private void getActivityData() {
        currAccess = 1;

        ActivityFirstRequest request = new ActivityFirstRequest();
        PageForm pageForm = new PageForm();
        pageForm.setPage(page);
        pageForm.setSize(page_item);
        request.setPageForm(pageForm);
        getService().getActivityTemplateItem(request, new CallBack<ActivityTemplateItemResponse>() {
            @Override
            public void onSuccess(ActivityTemplateItemResponse response) {
                if (response.isSucc()) {
                    if (response.getActivityTemplateItems() != null && response.getActivityTemplateItems().size() > 0) {
                        if (isFirst) {
                            isFirst = false;
                            setFirstAdapter(null, response.getActivityTemplateItems(), 2);
                        } else {
                            isLoading = false;
                            setList(null, response.getActivityTemplateItems(), 2);
                            if (mFlipView.getCurrentPage() == mFlipView.getPageCount() - response.getActivityTemplateItems().size() - 1) {
                                mFlipView.flipTo(mFlipView.getCurrentPage());
                            }
                        }
                    } else {
                        if (isFirst) {
                            showMyEmpty();
                        } else {
                            mAdapter.addNoMoreView();
                        }
                    }
                    page++;
                } else {
                    showMyEmpty();
                    Utils.showErrorMessage(getActivity(), response.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                // Unlike the headline loader, a network error here also switches to the empty
                // view.
                showMyEmpty();
                Utils.showErrorMessage(getActivity(), error.getErrorMessage());
            }
        });
    }

    /**
     * Each of these four helpers makes exactly one of load_view, the flip view, the empty view and
     * the search list visible and hides the other three.
     */
    private void showList() {
        load_view.setVisibility(View.GONE);
        mFlipView.setVisibility(View.VISIBLE);
        flip_empty_view.setVisibility(View.GONE);
        flip_search_list.setVisibility(View.GONE);
    }

    private void showSearchList() {
        load_view.setVisibility(View.GONE);
        mFlipView.setVisibility(View.GONE);
        flip_empty_view.setVisibility(View.GONE);
        flip_search_list.setVisibility(View.VISIBLE);
    }

    private void showLoadView() {
        load_view.setVisibility(View.VISIBLE);
        mFlipView.setVisibility(View.GONE);
        flip_empty_view.setVisibility(View.GONE);
        flip_search_list.setVisibility(View.GONE);
    }

    private void showMyEmpty() {
        load_view.setVisibility(View.GONE);
        mFlipView.setVisibility(View.GONE);
        flip_empty_view.setVisibility(View.VISIBLE);
        flip_search_list.setVisibility(View.GONE);
    }

    /**
     * type 1 reads only list and type 2 reads only activityList, so the other argument may be
     * null. Any other type yields an empty adapter.
     */
    private void setFirstAdapter(List<HeadLinesFirstTemplate> list, List<ActivityTemplateItem> activityList, int type) {
        List<Model> tempList = new ArrayList<Model>();
        if (1 == type) {
            for (int i = 0; i < list.size(); i++) {
                Model model = new Model(type);
                model.setHeadLinesFirstTemplate(list.get(i));
                tempList.add(model);
            }
        } else if (2 == type) {
            for (int i = 0; i < activityList.size(); i++) {
                Model model = new Model(type);
                model.setActivityFirstTemplate1(activityList.get(i).getActivityFirstTemplate1());
                model.setActivityFirstTemplate2(activityList.get(i).getActivityFirstTemplate2());
                tempList.add(model);
            }
        }
        mAdapter = new FlipAdapter(getActivity(), tempList);
        // The adapter reports a favourite toggle. Logged-in users get the request; everyone else
        // is sent to LoginActivity, and no request is made.
        mAdapter.setCallback(new FlipAdapter.Callback() {
            @Override
            public void onPraiseint(int headID, boolean isFavorite) {
                if (JXSession.getInstance().isLogin()) {
                    favoriteHeadLines(headID, isFavorite);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        mFlipView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        showList();
    }

    /**
     * Uses the same mapping as setFirstAdapter but appends to the existing adapter. It needs
     * mAdapter from an earlier setFirstAdapter call.
     */
    private void setList(List<HeadLinesFirstTemplate> list, List<ActivityTemplateItem> activityList, int type) {
        List<Model> tempList = new ArrayList<Model>();
        if (1 == type) {
            for (int i = 0; i < list.size(); i++) {
                Model model = new Model(type);
                model.setHeadLinesFirstTemplate(list.get(i));
                tempList.add(model);
            }
        } else if (2 == type) {
            for (int i = 0; i < activityList.size(); i++) {
                Model model = new Model(type);
                model.setActivityFirstTemplate1(activityList.get(i).getActivityFirstTemplate1());
                model.setActivityFirstTemplate2(activityList.get(i).getActivityFirstTemplate2());
                tempList.add(model);
            }
        }
        mAdapter.addItems(tempList);
    }

    /**
     * isFavorite is the state before the tap. true sends "deleteFavorite" and false sends
     * "addFavorite", and on success the adapter is set to the opposite state for that headId.
     */
    private void favoriteHeadLines(final int headId, final boolean isFavorite) {
        showJH();

        FavoriteHeadRequest req = new FavoriteHeadRequest();
        req.setHeadID(headId);
        if (isFavorite) {
            req.setTypes("deleteFavorite");
        } else {
            req.setTypes("addFavorite");
        }
        getService().addOrDeleteFavorite(req, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse response) {
                hideJH();
                if (response.isSucc()) {
                    if (isFavorite) {
                        mAdapter.addOrDeleteFavorite(headId, false);
                    } else {
                        mAdapter.addOrDeleteFavorite(headId, true);
                    }
                } else {
                    // A refused request keeps the adapter unchanged and shows the server message.
                    ToastTool.showMiddleToastWithIcon(response.getMessage(), 0);
                }
            }

            @Override
            public void onError(WaspError error) {
                hideJH();
                if (isFavorite) {
                    // On a network error, the toast text depends on the direction: "取消失败" for a
                    // removal and "收藏失败" for an addition.
                    ToastTool.showMiddleToastWithIcon("取消失败", 0);
                } else {
                    ToastTool.showMiddleToastWithIcon("收藏失败", 0);
                }
            }
        });
    }

    /**
     * Prepares a fresh query: page 1, no pending load, and the loading view. isFirst makes the
     * next non-empty reply build a new adapter. currAccess and searchTxt are left as they are.
     */
    private void initParam() {
        page = 1;
        isLoading = false;
        showLoadView();
        isFirst = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flip_ll_titleview: // 显示和隐藏下拉列表
                // One tap on the title toggles the drop-down according to isShowSelect.
                if (!isShowSelect) {
                    showSelectAction();
                } else {
                    hiddenSelectAction();
                }
                break;
            case R.id.flip_tv_cancel: // 搜索
                serachAction();
                break;
            case R.id.flip_iv_serch: // 显示和隐藏搜索框
                if (!isShowEdit) {
                    showEditAction();
                } else {
                    hiddenEditAction();
                }
                break;
            // currCategoryID goes from 1 to 6 and TITLE is indexed at currCategoryID - 1. For
            // example, ID 3 shows TITLE[2]. ID 6 shows the activities.
            case R.id.flip_select_categoryID1: // 每日热点
                currCategoryID = 1;
                currTitle = TITLE[0];
                flip_tv_title.setText(currTitle);
                // initParam must come before the loader so that the request carries page 1 and the
                // reply replaces the adapter rather than appending to it.
                initParam();
                getHeadLinesData();
                hiddenSelectAction();
                break;
            case R.id.flip_select_categoryID2: // 养生保健
                currCategoryID = 2;
                currTitle = TITLE[1];
                flip_tv_title.setText(currTitle);
                initParam();
                getHeadLinesData();
                hiddenSelectAction();
                break;
            case R.id.flip_select_categoryID3: // 两性生活
                currCategoryID = 3;
                currTitle = TITLE[2];
                flip_tv_title.setText(currTitle);
                initParam();
                getHeadLinesData();
                hiddenSelectAction();
                break;
            case R.id.flip_select_categoryID4: // 家庭用药
                currCategoryID = 4;
                currTitle = TITLE[3];
                flip_tv_title.setText(currTitle);
                initParam();
                getHeadLinesData();
                hiddenSelectAction();
                break;
            case R.id.flip_select_categoryID5: // 育儿心经
                currCategoryID = 5;
                currTitle = TITLE[4];
                flip_tv_title.setText(currTitle);
                initParam();
                getHeadLinesData();
                hiddenSelectAction();
                break;
            case R.id.flip_select_categoryID6: // 精彩活动
                currCategoryID = 6;
                currTitle = TITLE[5];
                flip_tv_title.setText(currTitle);
                initParam();
                // Only category 6 uses the activity loader, which also sets currAccess to 1 for
                // later flip loads.
                getActivityData();
                hiddenSelectAction();
                break;
            case R.id.flip_select_space: // 其它区域
                hiddenSelectAction();
                break;
            default:
                break;
        }
    }

    private void serachAction() {
        // The label text serves as the state here. The TextWatcher keeps it at "确定" while the
        // field has text and at "取消" when the field is empty.
        String txt = flip_tv_cancel.getText().toString().trim();
        if ("确定".equals(txt)) {
            if (isShowSelect) {// 确定前先隐藏下拉框
                hiddenSelectAction();
            }
            // The query is read before the field is cleared. Clearing the field fires the watcher,
            // which turns the label back to "取消".
            searchTxt = flip_edit_serch.getText().toString().trim();
            flip_edit_serch.setText("");
            hiddenEditAction();
            // Resetting page and isFirst makes the first search reply build a new search adapter
            // from page 1.
            initParam();
            getSearchData();
        } else {
            // With an empty field the label acts as a cancel: the box closes and nothing is
            // requested.
            hiddenEditAction();
        }
    }

    private void getSearchData() {
        HeadlinsGetByTitleRequest req = new HeadlinsGetByTitleRequest();
        PageForm pageForm = new PageForm();
        pageForm.setPage(page);
        pageForm.setSize(page_item);
        req.setPageForm(pageForm);

        // Category 6 searches activities and every other category searches headlines, using the
        // category selected when this request is made.
        if (6 == currCategoryID) {
            searchType = SEARCHTYPE_ACTIVITY;
        } else {
            searchType = SEARCHTYPE_HEADLINESFIRST;
        }

        req.setType(searchType);
        req.setTitle(searchTxt);
        getService().getHeadlinesListByTitle(req, new CallBack<ArticleResponse>() {
            @Override
            public void onSuccess(ArticleResponse response) {
                if (response.isSucc()) {
                    if (searchType == SEARCHTYPE_HEADLINESFIRST) {
                        List<HeadLinesFirstTemplate> headLinesFirstTemplates = response.getHeadLinesFirstTemplates();
                        if (headLinesFirstTemplates != null && headLinesFirstTemplates.size() > 0) {
                            if (isFirst) {
                                isFirst = false;
                                setSearchFirstAdapter(headLinesFirstTemplates, null, 1);
                            } else {
                                isLoading = false;
                                setSearchList(headLinesFirstTemplates, null, 1);
                            }
                        } else {
                            if (isFirst) {
                                showMyEmpty();
                            } else {
                                // Later empty search pages only show a message. The list stays,
                                // and page still advances below.
                                Utils.showErrorMessage(getActivity(), "暂无数据");
                            }
                        }
                    } else if (SEARCHTYPE_ACTIVITY == searchType) {
                        List<ActivityTemplateItem> activityTemplateItems = response.getActivityTemplateItems();
                        if (activityTemplateItems != null && activityTemplateItems.size() > 0) {
                            if (isFirst) {
                                isFirst = false;
                                setSearchFirstAdapter(null, activityTemplateItems, 2);
                            } else {
                                isLoading = false;
                                setSearchList(null, activityTemplateItems, 2);
                            }
                        } else {
                            if (isFirst) {
                                showMyEmpty();
                            } else {
                                Utils.showErrorMessage(getActivity(), "暂无数据");
                            }
                        }
                    }

                    page++;

                    // The pull-up indicator is ended on every outcome, including both failure
                    // paths below.
                    flip_search_list.onRefreshComplete();
                } else {
                    showMyEmpty();
                    Utils.showErrorMessage(getActivity(), response.getMessage());

                    flip_search_list.onRefreshComplete();
                }
            }

            @Override
            public void onError(WaspError error) {
                // A network error on the first search page shows the empty view. On later pages
                // the results stay visible.
                if (isFirst) {
                    showMyEmpty();
                }
                Utils.showErrorMessage(getActivity(), error.getErrorMessage());

                flip_search_list.onRefreshComplete();
            }
        });
    }

    /**
     * Each activity item yields two rows, one per template, and both go through
     * setActivityFirstTemplate1. For example, 3 items produce 6 rows. The search adapter is
     * replaced each time.
     */
    private void setSearchFirstAdapter(List<HeadLinesFirstTemplate> list, List<ActivityTemplateItem> activityList, int type) {
        List<Model> tempList = new ArrayList<Model>();
        if (1 == type) {
            for (int i = 0; i < list.size(); i++) {
                Model model = new Model(type);
                model.setHeadLinesFirstTemplate(list.get(i));
                tempList.add(model);
            }
        } else if (2 == type) {

            for (int i = 0; i < activityList.size(); i++) {
                Model model = new Model(type);
                model.setActivityFirstTemplate1(activityList.get(i).getActivityFirstTemplate1());
                tempList.add(model);
                Model model2 = new Model(type);
                model2.setActivityFirstTemplate1(activityList.get(i).getActivityFirstTemplate2());
                tempList.add(model2);
            }
        }
        searchAdapter = new FindFlipSearchAdapter(tempList, getActivity());
        search_ListView.setAdapter(searchAdapter);
        showSearchList();
    }

    /**
     * Builds rows the same way as setSearchFirstAdapter and appends them. It needs searchAdapter
     * from an earlier setSearchFirstAdapter call.
     */
    private void setSearchList(List<HeadLinesFirstTemplate> list, List<ActivityTemplateItem> activityList, int type) {
        List<Model> tempList = new ArrayList<Model>();
        if (1 == type) {
            for (int i = 0; i < list.size(); i++) {
                Model model = new Model(type);
                model.setHeadLinesFirstTemplate(list.get(i));
                tempList.add(model);
            }
        } else if (2 == type) {

            for (int i = 0; i < activityList.size(); i++) {
                Model model = new Model(type);
                model.setActivityFirstTemplate1(activityList.get(i).getActivityFirstTemplate1());
                tempList.add(model);
                Model model2 = new Model(type);
                model2.setActivityFirstTemplate1(activityList.get(i).getActivityFirstTemplate2());
                tempList.add(model2);
            }
        }
        searchAdapter.addData(tempList);
    }

    private int getIconWidthForPX() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();

        int widthForDIP = Utils.px2dip(getActivity(), width);
        // The screen width is converted to dp, reduced by 14 + 25 + 10 + 22 = 71 dp, and converted
        // back to px. For example, a 360 dp screen gives 289 dp.
        int iconMoveDistance = widthForDIP - 14 - 25 - 10 - 22;

        int iconWidthForPX = Util.dp2px(getActivity(), iconMoveDistance);

        return iconWidthForPX;
    }

    private void showEditAction() {
        // The search icon slides left by the computed distance over 700 ms. At the same time, the
        // edit box slides in from one own width to the right over 500 ms.
        ObjectAnimator.ofFloat(flip_iv_serch, "translationX", 0, -getIconWidthForPX()).setDuration(700).start();

        final TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The cancel label appears only after the box has finished sliding in.
                flip_tv_cancel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mShowAction.setDuration(500);
        flip_ll_edit.startAnimation(mShowAction);
        // The visibility is set after the animation starts. The box then shows while it slides,
        // and isShowEdit records that it is open.
        flip_ll_edit.setVisibility(View.VISIBLE);
        isShowEdit = true;
    }

    private void hiddenEditAction() {
        // The reverse slide assumes the icon is at the offset showEditAction left it at.
        ObjectAnimator.ofFloat(flip_iv_serch, "translationX", -getIconWidthForPX(), 0).setDuration(700).start();

        final TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // When the slide-out starts, the label is hidden and the soft keyboard is closed,
                // but only if the input method is active.
                flip_tv_cancel.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(flip_edit_serch.getWindowToken(), 0);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the box's space in the layout once it has slid
                // out.
                flip_ll_edit.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHiddenAction.setDuration(500);
        flip_ll_edit.startAnimation(mHiddenAction);

        isShowEdit = false;
    }

    // 显示下拉框
    private void showSelectAction() {
        // The surrounding space fades in over 900 ms while the panel slides up into place from one
        // own height below over 500 ms.
        AlphaAnimation myAlphaAnimation = new AlphaAnimation(0, 1);
        myAlphaAnimation.setDuration(900);
        flip_select_space.startAnimation(myAlphaAnimation);

        final TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        selectView.startAnimation(mShowAction);
        selectView.setVisibility(View.VISIBLE);

        // The arrow image swaps to up here and back to down in hiddenSelectAction, in step with
        // isShowSelect.
        flip_img_updown.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.find_up));

        isShowSelect = true;
    }

    // 隐藏下拉框
    private void hiddenSelectAction() {
        // The fade-out is shorter than the fade-in (300 ms against 900 ms). The panel slides down
        // by its own height, and GONE is set right after the slide starts.
        AlphaAnimation myAlphaAnimation = new AlphaAnimation(1, 0);
        myAlphaAnimation.setDuration(300);
        flip_select_space.startAnimation(myAlphaAnimation);

        final TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        mHiddenAction.setDuration(500);
        selectView.startAnimation(mHiddenAction);
        selectView.setVisibility(View.GONE);

        flip_img_updown.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.find_down));

        isShowSelect = false;
    }

    /**
     * Public reset to category 1, page 1 of headlines. The open or closed state of the search box
     * and drop-down is not changed.
     */
    public void refreshPage() {
        currCategoryID = 1;
        currTitle = TITLE[0];
        flip_tv_title.setText(currTitle);
        initParam();
        getHeadLinesData();
    }

    /**
     * Forwards an outside favourite change to the adapter. It needs mAdapter, which exists only
     * after a first non-empty page.
     */
    public void praiseChanged(int headID, boolean isFavorite) {
        mAdapter.addOrDeleteFavorite(headID, isFavorite);
    }

    /**
     * Updates the like count of the page for headID, under the same condition on mAdapter.
     */
    public void likeCountChanged(int headID) {
        mAdapter.changeLikeCount(headID);
    }

    /**
     * Raises or lowers the comment count for headID, depending on isAdd, under the same condition
     * on mAdapter.
     */
    public void commentCountChanged(int headID, boolean isAdd) {
        mAdapter.changeCommentCount(headID, isAdd);
    }
}
