/*
 * Category browser with a left list of first-level categories and a right pane that shows the
 * chosen one. initData requests the level-1 categories. A successful reply is cached as JSON and
 * displayed, while a network error falls back to the cached copy. Showing a list selects its first
 * entry and passes it to sendClassifyId, which replaces the right pane with a new
 * RightClassifyFragment; tapping another left entry does the same for that entry. The retry button
 * on the empty panel runs initData again.
 */
package com.renvovia.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.renvovia.adapter.LeftClassifyAadpters;
import com.renvovia.toolbox.ACache;
import com.renvovia.ui.fragment.RightClassifyFragment;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ClassificationTemplate;
import com.lorbeza.request.ClassificationLevelGetRequest;
import com.lorbeza.response.ClassificationListGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

/**
 * 商品分类
 */
public class CategoryActivity extends JXBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View view;
	private View loadView;
	private View emptyView;
	private RightClassifyFragment rightClassifyFragment;
	private Context mContext;
	private LinearLayout ll_search;
	private ListView lv_left_classify;
	private LeftClassifyAadpters leftClassifyadapter;
	private ImageButton scan_btn;
	private ImageButton btn_finsh;
	private List<ClassificationTemplate> left_list;
	private int position = 1;
	private int homeCifID = 0;
	private int homePosition = 0;
	private String cifName = "";
	private Button pl_empty_retry_btn;

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.category, null, false);
	}

	@Override
	public int setPopuWindowLoaction() {

		return 1;
	}

	@Override
	public void initView() {
		hideLoadingView();
		hideEmptyView();
		// The shared title bar is hidden because this layout has its own back, search and scan
		// controls.
		tb.setVisibility(View.GONE);

		loadView = findViewById(R.id.pl_loading_view);
		emptyView = findViewById(R.id.pl_empty_view);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		lv_left_classify = (ListView) findViewById(R.id.lv_left_classify);
		scan_btn = (ImageButton) findViewById(R.id.scan_btn);
		pl_empty_retry_btn = (Button) findViewById(R.id.pl_empty_retry_btn);
		btn_finsh = (ImageButton) findViewById(R.id.btn_finsh);

		ll_search.setOnClickListener(this);
		lv_left_classify.setOnItemClickListener(this);
		scan_btn.setOnClickListener(this);
		pl_empty_retry_btn.setOnClickListener(this);
		btn_finsh.setOnClickListener(this);
	}

	@Override
	public void initData() {
		loadView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		// mContext must be set before the request goes out, since both callbacks use it to reach
		// the cache.
		mContext = this;
		loadFirstClassify();
	}

	private void loadFirstClassify() {
		ClassificationLevelGetRequest request = new ClassificationLevelGetRequest();
		request.setLevel(1);

		getService().getClassificationFirstLevelList(request, new CallBack<ClassificationListGetResponse>() {

			@Override
			public void onSuccess(ClassificationListGetResponse t) {
				showSuccesView(t);
			}

			@Override
			public void onError(WaspError error) {
				showErrorView();
			}
		});

	}

	private void showSuccesView(ClassificationListGetResponse t) {
		loadView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		// When the reply reports failure, the empty panel is shown without looking at the cache;
		// only onError falls back to the cached copy.
		if (t.isSucc()) {
			Gson mGson = new Gson();
			String json = mGson.toJson(t);
			// The key written here is the one showErrorView reads, so a later network failure can
			// redraw the last good list.
			ACache.get(mContext).put("cache_highcategory", json);
			showFirstCategory(t);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void showFirstCategory(ClassificationListGetResponse t) {

		// 显示一级分类
		if (t.getClassificationList() != null && t.getClassificationList().size() > 0) {
			left_list = t.getClassificationList();
			leftClassifyadapter = new LeftClassifyAadpters(left_list, activity);
			lv_left_classify.setAdapter(leftClassifyadapter);
			// The first entry is highlighted and scrolled to before its id is sent, so the
			// highlight matches the right pane.
			leftClassifyadapter.setSelectedItem(0);
			lv_left_classify.setSelection(0);
			// 默认第一项
			sendClassifyId(left_list.get(0));
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	// 发送一级分类id给二级页面
	private void sendClassifyId(ClassificationTemplate disClassification) {
		// Each selection creates a new fragment, and replace drops the previous one from the
		// container.
		rightClassifyFragment = new RightClassifyFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.ft_show_view, rightClassifyFragment);
		Bundle bundle = new Bundle();

		// The "position" key carries the category's cfid, not its index in the left list.
		bundle.putInt("position",disClassification.getCfid());
		bundle.putString("classfiyName", disClassification.getChineseName());
		// cifName is never reassigned in this class, so this argument is always the empty string.
		bundle.putString("cifName", cifName);

		rightClassifyFragment.setArguments(bundle);
		// commitAllowingStateLoss lets the replace go through even after the activity's state has
		// been saved, for example when the network callback arrives while the screen is in the
		// background. In that case the transaction may not survive a restore.
		fragmentTransaction.commitAllowingStateLoss();

	}

	@Override
	// 错误页面显示
	public void showErrorView() {
		loadView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		ClassificationListGetResponse t = null;
		// With nothing cached, getAsString gives null, and Gson returns null for null input, so t
		// stays null and the empty panel appears.
		String highcategory = ACache.get(mContext).getAsString("cache_highcategory");
		Gson mGson = new Gson();
		t = mGson.fromJson(highcategory, ClassificationListGetResponse.class);
		if (t != null && !t.equals("")) {
			showFirstCategory(t);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	// 商品分类点击
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finsh:
			finish();
			break;
		case R.id.scan_btn:
			Utils.startActivity(activity, CaptureActivity.class);
			break;
		case R.id.pl_empty_retry_btn:
			// Retry repeats the whole load, showing the loading panel again and requesting level
			// 1.
			initData();
			break;
		case R.id.ll_search:
			Utils.startActivity(activity, SearchProductActivity.class);
			// The search screen replaces this one; the activity closes after starting it.
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> list, View convertView, int position, long id) {
		leftClassifyadapter.setSelectedItem(position);
		leftClassifyadapter.isSingle = true;
		leftClassifyadapter.notifyDataSetChanged();
		// Scrolls the tapped entry to the top of the left list over 200 ms before the right pane
		// is swapped.
		lv_left_classify.smoothScrollToPositionFromTop(position, 0, 200);
		sendClassifyId(left_list.get(position));

	}
}
