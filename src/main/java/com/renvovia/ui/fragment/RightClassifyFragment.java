/*
 * Shows the child categories of one category, whose id arrives in the fragment arguments. The id
 * is sent to the classification service, and a successful response is shown and also stored in
 * ACache as JSON under that id. On a network error the cached JSON for the same id is shown
 * instead, and with no cached JSON the empty view appears. showlowerCategory picks a list for
 * nested children or a grid for flat ones, and tapping a grid cell opens the product list for that
 * entry.
 */
package com.renvovia.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.renvovia.adapter.ClassifyGridViewAadpter;
import com.renvovia.adapter.HostSearchKeyWordAdapter;
import com.renvovia.adapter.RightClassifyAadpter;
import com.renvovia.toolbox.ACache;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.JXBaseFragmentNew;
import com.lorbeza.domain.ClassificationTemplate;
import com.lorbeza.domain.KeywordHotTemplate;
import com.lorbeza.request.ClassificationIdGetRequest;
import com.lorbeza.response.ClassificationListGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

/*
 * 右侧分类
 */
public class RightClassifyFragment extends JXBaseFragmentNew {

	private GridView gv_right_classify;
	private Context mContext;
	private ListView lv_right_classify;
	/**
	 * Category id read from the arguments; it is sent as cfid and, as a string, is also the ACache
	 * key in both the success and error paths.
	 */
	private int classifyId = 0;
	private String name = "";
	// 右侧分类adapter
	private RightClassifyAadpter rightClassifyadapter;
	// 分类gridview Aadpter
	private ClassifyGridViewAadpter classifyGridViewAadpter;
	// 分类图列表
	private List<ClassificationTemplate> right_list;

	private GridView gv_hot_search;

	// 热搜列表
	private List<KeywordHotTemplate> list;

	private HostSearchKeyWordAdapter adapter;

	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		// Kept for the ACache calls, so both network callbacks depend on this method having run
		// first.
		mContext = inflater.getContext();
		return inflater.inflate(R.layout.fragment_right_classify, null);
	}

	@Override
	public void initView() {
		lv_right_classify = (ListView) findViewById(R.id.lv_right_classify);
		gv_right_classify = (GridView) findViewById(R.id.gv_classify);

		gv_hot_search = (GridView) findViewById(R.id.gv_hot_search);
		// Only the grid gets a click listener here, and it maps the clicked position straight into
		// right_list.
		gv_right_classify.setOnItemClickListener(new MyListener());

	}

	@Override
	public void initData() {
		// Bundle.getInt returns 0 when the key is absent, so a missing "position" argument loads
		// category 0.
		classifyId = getArguments().getInt("position");
		name = getArguments().getString("classfiyName");
		loadRightClassify(classifyId);
	}

	/**
	 * 网络加载右侧分类
	 * 
	 * @param position
	 */
	private void loadRightClassify(int position) {
		ClassificationIdGetRequest request = new ClassificationIdGetRequest();
		request.setCfid(position);
		getService().getClassificationChildList(request,
				new CallBack<ClassificationListGetResponse>() {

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

	/**
	 * 网络异常有缓存获取缓存为数据
	 */
	private void showErrorView() {
		hideLoadingView();
		hideEmptyView();
		// With no entry cached for this id, the lookup yields null, Gson.fromJson returns null for
		// null input, and the else branch shows the empty view.
		String lowercategory = ACache.get(mContext).getAsString(
				String.valueOf(classifyId));
		ClassificationListGetResponse t = new Gson().fromJson(lowercategory,
				ClassificationListGetResponse.class);
		if (t != null && !t.equals("")) {
			showlowerCategory(t);
			hideEmptyView();
		} else {
			showEmptyView();
		}
	}

	/**
	 * 数据返回更新界面
	 * 
	 * @param t
	 */
	private void showSuccesView(ClassificationListGetResponse t) {
		hideLoadingView();
		hideEmptyView();
		// Only responses flagged successful are cached, so a failed reply never overwrites an
		// earlier good entry.
		if (t.isSucc()) {
			String json = new Gson().toJson(t);
			ACache.get(mContext).put(String.valueOf(classifyId), json);
			showlowerCategory(t);
		} else {
			showEmptyView();
		}
	}

	/**
	 * 展示二级分类列表
	 * 
	 * @param t
	 */
	private void showlowerCategory(ClassificationListGetResponse t) {
		if (t.getClassificationList() != null
				&& t.getClassificationList().size() > 0) {
			right_list = t.getClassificationList();
			// The first child decides the layout for all of them. If it has its own non-empty
			// classificationList, the nested list adapter is used; otherwise every entry goes into
			// the grid.
			if (right_list.get(0).getClassificationList() != null
					&& right_list.get(0).getClassificationList().size() > 0) {
				rightClassifyadapter = new RightClassifyAadpter(right_list,
						activity, name);
				lv_right_classify.setAdapter(rightClassifyadapter);
			} else {
				classifyGridViewAadpter = new ClassifyGridViewAadpter(
						right_list, activity);
				gv_right_classify.setAdapter(classifyGridViewAadpter);
			}
		} else {
			showEmptyView();
		}
	}

	public class MyListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The grid adapter was built from right_list, so a grid position indexes the same
			// list.
			JXActionUtil.startProductListActivity(getActivity(),
					right_list.get(position).getCfid(), "");
		}
	}

}
