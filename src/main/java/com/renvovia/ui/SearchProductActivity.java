/*
 * Runs the product search screen: it fills the search box from the "keyword" intent extra, shows
 * up to ten stored history keywords as tags, fetches ten hot keywords and, when history exists,
 * nine also-bought products shown three per page. Every text change sends a suggestion request.
 * Each way of picking a term (search button, keyboard Go, suggestion row, hot tag or history tag)
 * ends in startProductList, which records the term in SearchHistoryDB, opens the product list and
 * closes this screen. initView binds the views and creates searchHistoryDB, so it has to run
 * before initData, which reads history and sends the requests. The hot-keyword response is cached
 * in ACache under "cache_search" and read back when that request fails.
 */
package com.renvovia.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.renvovia.adapter.ListKeywordAdapter;
import com.renvovia.adapter.RecommendViewpagerAdapter;
import com.renvovia.bean.SearchHistory;
import com.renvovia.db.SearchHistoryDB;
import com.renvovia.pagerindicator.IconPageIndicator;
import com.renvovia.toolbox.ACache;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.KeywordHotTemplate;
import com.lorbeza.domain.ListKeywordTemplate;
import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.ProductRecommendTemplate;
import com.lorbeza.request.KeywordHotListGetRequest;
import com.lorbeza.request.ListKeywordGetBySearchRequest;
import com.lorbeza.request.SearchKeywordAlsoBuyGetRequest;
import com.lorbeza.response.KeywordSearchGetResponse;
import com.lorbeza.response.SearchKeywordAlsoBuyListGetResponse;
import com.lorbeza.response.SearchKeywordHotListGetResponse;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.niceapp.lib.tagview.widget.TagView;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */
public class SearchProductActivity extends JXBaseAct implements View.OnClickListener,
		AdapterView.OnItemClickListener, TagListView.OnTagClickListener {

	// 角标视图
	private IconPageIndicator recommend_indicator;
	// 轮播视图
	private ViewPager recommend_viewpager;

	// 热门搜索tlv
	private TagListView tlv_hosrt_search;
	
	//用户搜索历史tvl
	private TagListView tlv_user_search;
	/**
	 * Container for the history tags; initView and initData both make it visible, whether or not
	 * any history exists.
	 */
	private LinearLayout ll_user_search;

	// 搜索提示ListView
	private ListView lv_key_word;

	// 热门搜索关键字
	private List<KeywordHotTemplate> keyWordList;

	// 标签集合
	private List<Tag> list;
	// 返回键
	private ImageButton btn_finsh;
	// 清除按钮
	private ImageButton btn_clear;
	// 搜索
	private TextView tv_search;

	/**
	 * Hidden together with the recommendation panel when there is no history, and again after
	 * clearHistory.
	 */
	private TextView tv_clear_history;

	// 搜索关键字
	private String keyword;
	// edittext
	private EditText et_search_text;
	// listview的适配器
	private ListKeywordAdapter adapter;
	// 关联词
	private LinearLayout ll_search_key_word;
	// 推荐商品标题
	private TextView tv_search_keyword;

	/**
	 * Created in initView; every history read and write on this screen goes through it.
	 */
	private SearchHistoryDB searchHistoryDB;

	// 搜索历史
	private List<SearchHistory> list_search_history;

	// 关联商品
	private LinearLayout ll_product_list;

	@Override
	public void initData() {
		keyword = getIntent().getStringExtra("keyword");
		// 展示搜索提示
		if (keyword != null && keyword.trim().length() > 0) {
			// A non-blank extra is put in the box with the cursor at its end, and suggestions are
			// fetched at once; otherwise the suggestion panel and the clear button stay hidden.
			et_search_text.setText(keyword);
			et_search_text.setSelection(et_search_text.length());
			getSearchHintList(keyword);
		} else {
			ll_search_key_word.setVisibility(View.GONE);
			btn_clear.setVisibility(View.GONE);
		}
		// 展示搜索记录
		list_search_history = searchHistoryDB.getTop10SearchHistory();
		// Each history row becomes a tag: its row id, passed through its string form, becomes the
		// int tag id, and its keyword becomes the title.
		if (list_search_history != null && list_search_history.size() > 0) {
			list = new ArrayList<Tag>();
			for (int i = 0; i < list_search_history.size(); i++) {
				Tag tag = new Tag();
				tag.setId(Integer.parseInt(""
						+ list_search_history.get(i).getId()));
				tag.setTitle(list_search_history.get(i).getKeyword());
				tag.setBackgroundResId(R.drawable.tag_background);
				list.add(tag);
			}
			this.tlv_user_search.setTags(list);
		} else {
			this.ll_user_search.setVisibility(View.VISIBLE);
			
			onCustomTitlebarCreate();
		}

		// Ten hot keywords are requested. showSuccessView caches a successful response, and on a
		// network error the last cached copy is parsed back with Gson. If nothing was cached, the
		// null string parses to null and the empty view is shown instead.
		KeywordHotListGetRequest request = new KeywordHotListGetRequest();
		request.setNum(10);
		getService().getKeywordHotList(request,
				new CallBack<SearchKeywordHotListGetResponse>() {

					@Override
					public void onSuccess(SearchKeywordHotListGetResponse t) {
						showSuccessView(t);
					}

					@Override
					public void onError(WaspError error) {
						String highcategory = ACache.get(activity)
								.getAsString("cache_search");
						SearchKeywordHotListGetResponse t = new Gson().fromJson(
								highcategory,
								SearchKeywordHotListGetResponse.class);
						if (t != null) {
							showSuccessView(t);
						} else {
							empty_view.setVisibility(View.VISIBLE);
						}
					}
				});

		// Recommendations are keyed on a past search, so they are only requested when history
		// exists; otherwise the product panel and the clear-history link are hidden.
		if (list_search_history != null && list_search_history.size() > 0) {
			// 展示推荐商品
			showRecommendlistview();
		} else {
			this.ll_product_list.setVisibility(View.GONE);
			this.tv_clear_history.setVisibility(View.GONE);
		}
	}

	@Override
	public int setPopuWindowLoaction() {
		return 1;
	}

	/**
	 * Only a response whose isSucc is true is cached and drawn; each hot keyword becomes a tag
	 * with its keyword id and Chinese name, and the tags are appended to the hot-search list.
	 */
	protected void showSuccessView(SearchKeywordHotListGetResponse t) {
		if (t.isSucc()) {
			keyWordList = t.getKeywordHotList();
			String json = new Gson().toJson(t);
			ACache.get(activity).put("cache_search", json);
			if (keyWordList != null && keyWordList.size() > 0) {
				list = new ArrayList<Tag>();
				for (int i = 0; i < keyWordList.size(); i++) {
					Tag tag = new Tag();
					tag.setId(keyWordList.get(i).getKeywordID()); // set Tag ID
					tag.setTitle(keyWordList.get(i).getChineseName()); // set
																		// tag
																		// title
					tag.setBackgroundResId(R.drawable.tag_background); // set
																		// background
																		// of
																		// tag
					list.add(tag);
				}
				tlv_hosrt_search.addTags(list);
			}
		}
	}

	private void showRecommendlistview() {
		// The keyword comes from getLastKeyWordName in the history store; nine products are
		// requested, which showProductList splits into three pages of three.
		String topKeyword = searchHistoryDB.getLastKeyWordName();
		this.tv_search_keyword.setText("大家都在购买");
		SearchKeywordAlsoBuyGetRequest request = new SearchKeywordAlsoBuyGetRequest();
		request.setKeyword(topKeyword);
		request.setNum(9);
		getService().getSearchKeywordAlsoBuyListProduct(request,
				new CallBack<SearchKeywordAlsoBuyListGetResponse>() {

					@Override
					public void onSuccess(
							SearchKeywordAlsoBuyListGetResponse t) {
						// A false success flag or a null list hides the panel; a network error
						// goes to the empty onError and leaves the panel as it was.
						if (t.isSucc()
								&& t.getSearchKeywordAlsoBuyList() != null) {
							showProductList(t.getSearchKeywordAlsoBuyList());
							ll_product_list.setVisibility(View.VISIBLE);
						} else {
							ll_product_list.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(WaspError error) {
					}
				});
	}

	/**
	 * 推荐商品每三个分为一页展示
	 */
	private void showProductList(
			List<ProductRecommendTemplate> list_productRecommondTemplate) {

		// A new group starts, and is added to the pages, at each index divisible by three; the
		// next two items join that same group object. So 7 products give pages [0,1,2], [3,4,5]
		// and [6], and an empty input gives no pages.
		ArrayList<ArrayList<ProductRecommendTemplate>> list = new ArrayList<ArrayList<ProductRecommendTemplate>>();
		ArrayList<ProductRecommendTemplate> list01 = new ArrayList<ProductRecommendTemplate>();
		for (int i = 0; i < list_productRecommondTemplate.size(); i++) {
			if (i % 3 == 0) {
				list01 = new ArrayList<ProductRecommendTemplate>();
			}
			list01.add(list_productRecommondTemplate.get(i));
			if (i % 3 == 0) {
				list.add(list01);
			}
		}

		RecommendViewpagerAdapter recommendViewpagerAdapter = new RecommendViewpagerAdapter(
				list, activity);
		recommend_viewpager.setAdapter(recommendViewpagerAdapter);
		recommend_indicator.setViewPager(recommend_viewpager);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finsh:
			finish();
			break;
		case R.id.btn_clear:
			// Clearing the text fires MyListener.onTextChanged with empty text, which hides the
			// suggestion panel and this button.
			et_search_text.setText("");
			break;
		case R.id.tv_search:
			searchProduct();
			break;
		case R.id.tv_clear_history:
			clearHistory();
			break;
		}
	}

	/**
	 * 清空搜索记录
	 */
	private void clearHistory() {
		// Deletes every stored keyword, then empties the history tags and hides the clear link and
		// the recommendations, both of which depend on history existing.
		searchHistoryDB.clearAllSearchHistory();
		tlv_user_search.removeAllViews();
		tv_clear_history.setVisibility(View.GONE);
		ll_product_list.setVisibility(View.GONE);
	}

	/**
	 * 搜索点击操作
	 */
	private void searchProduct() {
		// The trimmed text is searched; blank input does nothing.
		String productName = et_search_text.getText().toString().trim();
		if (productName != null && productName.trim().length() > 0) {
			this.startProductList(productName);
		}
	}

	/**
	 * 进入商品列表页
	 */
	private void startProductList(String productName) {
		// 搜索历史入库
		addOrUpdateKeyWord(productName);
		// History is written before the product list opens, and then this screen finishes so that
		// Back does not return to it.
		JXActionUtil.startProductListActivity(activity, 0, productName);
		finish();
	}

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.activity_search_product, null);
	}

	@Override
	protected void initView() {
		// The base title bar is hidden; this layout has its own back button and search field.
		tb.setVisibility(View.GONE);

		hideLoadingView();
		hideEmptyView();

		lv_key_word = (ListView) findViewById(R.id.lv_key_word);
		et_search_text = (EditText) this.findViewById(R.id.et_search_text);
		btn_clear = (ImageButton) this.findViewById(R.id.btn_clear);

		recommend_viewpager = (ViewPager) this
				.findViewById(R.id.recommend_viewpager);
		recommend_indicator = (IconPageIndicator) this
				.findViewById(R.id.recommend_indicator);
		tlv_hosrt_search = (TagListView) findViewById(R.id.tlv_hot_search);
		this.ll_user_search = (LinearLayout) this.findViewById(R.id.ll_user_search);
		this.tlv_user_search = (TagListView) this.findViewById(R.id.tlv_user_search);
		ll_search_key_word = (LinearLayout) this
				.findViewById(R.id.ll_search_key_word);

		btn_finsh = (ImageButton) this.findViewById(R.id.btn_finsh);
		tv_search = (TextView) this.findViewById(R.id.tv_search);
		this.tv_clear_history = (TextView) this
				.findViewById(R.id.tv_clear_history);
		tv_search_keyword = (TextView) this
				.findViewById(R.id.tv_search_keyword);
		ll_product_list = (LinearLayout) this
				.findViewById(R.id.ll_product_list);

		btn_clear.setOnClickListener(this);
		btn_finsh.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		tv_clear_history.setOnClickListener(this);
		et_search_text.addTextChangedListener(new MyListener());
		lv_key_word.setOnItemClickListener(this);
		tlv_hosrt_search.setOnTagClickListener(this);
		this.tlv_user_search.setOnTagClickListener(new TagClickListener());

		this.searchHistoryDB = new SearchHistoryDB(activity);
		this.ll_user_search.setVisibility(View.VISIBLE);
		
		
		et_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's Go action is handled and consumed; other actions return
				// false and get the default handling. The emptiness check uses the untrimmed text,
				// so input made only of spaces hides the keyboard, but searchProduct then ignores
				// it.
				if(actionId==EditorInfo.IME_ACTION_GO){
					Log.e("ChatActivity", "这个方法执行了吗？");
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (!et_search_text.getText().toString().equals("")) {
						if(imm.isActive()){    
						    imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);    
						}
						searchProduct();
					}
					flag=true;
				}
				return flag;
			}
		});
	}

	/**
	 * History tags are handled like hot tags: the tag title, turned into a String by
	 * concatenation, is searched.
	 */
	class TagClickListener implements TagListView.OnTagClickListener {
		@Override
		public void onTagClick(TagView tagView, Tag tag) {
			startProductList("" + tag.getTitle());
		}
	}
	
	/**
	 * 获取搜索提示列表
	 * 
	 * @param keyword
	 */
	public void getSearchHintList(String keyword) {
		// Shows the suggestion panel and asks for page 1 with up to 20 suggestions; each success
		// replaces the list adapter, and an error keeps the previous suggestions.
		ll_search_key_word.setVisibility(View.VISIBLE);
		btn_clear.setVisibility(View.VISIBLE);
		ListKeywordGetBySearchRequest request = new ListKeywordGetBySearchRequest();
		request.setKeyword(keyword);
		PageForm pageForm = new PageForm();
		pageForm.setPage(1);
		pageForm.setSize(20);
		request.setPageForm(pageForm);
		getService().getSearchHint(request,
				new CallBack<KeywordSearchGetResponse>() {

					@Override
					public void onSuccess(KeywordSearchGetResponse t) {
						adapter = new ListKeywordAdapter(activity,
								t.getListKeyword());
						adapter.setData(t.getListKeyword());
						lv_key_word.setAdapter(adapter);
					}

					@Override
					public void onError(WaspError error) {
					}
				});
	}

	/**
	 * 编辑框的监听方法
	 */
	public class MyListener implements TextWatcher {

		public void afterTextChanged(Editable text) {
		}

		public void beforeTextChanged(CharSequence text, int sart, int count,
				int after) {
		}

		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
			// Runs on every edit, including setText calls, so each non-empty change sends a new
			// suggestion request; empty text hides the panel and the clear button.
			if (!TextUtils.isEmpty(text)) {
				getSearchHintList(text.toString());
				ll_search_key_word.setVisibility(View.VISIBLE);
				btn_clear.setVisibility(View.VISIBLE);
			} else {
				ll_search_key_word.setVisibility(View.GONE);
				btn_clear.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 点击进行搜索
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The tapped row is read from the current adapter, which is the one built by the latest
		// getSearchHintList response, and its Chinese name is searched.
		ListKeywordTemplate keyword = (ListKeywordTemplate) adapter
				.getItem(position);
		startProductList(keyword.getChineseName());
	}

	/**
	 * 热门搜索关键词
	 */
	@Override
	public void onTagClick(TagView tagView, Tag tag) {
		// For hot-search tags, the tag title, set from the keyword's Chinese name in
		// showSuccessView, becomes the search term.
		startProductList("" + tag.getTitle());
	}

	/**
	 * 添加或者更新搜索关键字方法
	 * 
	 * @param keyWord
	 */
	private void addOrUpdateKeyWord(String keyWord) {
		// 检查该关键字是否存在
		SearchHistory searchHistory = searchHistoryDB
				.getSearchHistoryByName(keyWord);
		// Looking the keyword up by name first keeps one history row per keyword: a repeat search
		// only refreshes its timestamp, and a new keyword inserts a row.
		if (searchHistory != null) {
			// 若存在，则更新该关键字的搜索时间
			searchHistory.setDate(System.currentTimeMillis());
			searchHistoryDB.updateSearchHistoryById(searchHistory);
		} else {
			// 若不存在，则添加该关键字
			SearchHistory searchHistory1 = new SearchHistory();
			searchHistory1.setKeyword(keyWord);
			searchHistory1.setDate(System.currentTimeMillis());
			searchHistoryDB.addSearchHistory(searchHistory1);
		}
	}

}
