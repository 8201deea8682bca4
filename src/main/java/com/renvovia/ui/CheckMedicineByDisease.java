/*
 * Browses disease categories in two lists. The left list holds second-level category names, and
 * the right list holds the children of the selected one. initData fetches the classification tree
 * through getService and takes the children of the first root as the left entries. It builds both
 * adapters only after a successful response. Clicking a left entry highlights it, scrolls it to
 * the top and refills the right list. After loading, a simulated click on entry 0 shows the first
 * category's children.
 */
package com.renvovia.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.ByDieaseCategoryAdapter;
import com.renvovia.adapter.ByDieaseCategorySecondAdapter;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ClassificationTemplate;
import com.lorbeza.request.JXRequest;
import com.lorbeza.response.ClassificationListGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

public class CheckMedicineByDisease extends JXBaseFragmentNew{

	private View view;
	private ListView listview_category_base;
	private ListView listView_child;
	private Context mContext;
	private ByDieaseCategoryAdapter adapter01;
	private ByDieaseCategorySecondAdapter adapter02;
	private List<ClassificationTemplate> classificationTemplate_list;
	private List<ClassificationTemplate> classificationTemplate_child;
	/**
	 * level_name and level_child are parallel lists: index i holds the name and the child list of
	 * the i-th second-level category.
	 */
	private ArrayList<String> level_name = new ArrayList<String>();
	private List<ArrayList<ClassificationTemplate>> level_child = new ArrayList<ArrayList<ClassificationTemplate>>();
	
	@Override
	public View getCustomView(LayoutInflater inflater,ViewGroup container) {
		mContext = inflater.getContext();
		view = inflater.inflate(R.layout.check_medicine_by_disease, null);
		return view;
	}

	@Override
	public void initView() {
		listview_category_base = (ListView) view.findViewById(R.id.by_disease_category_listiew);
		// A transparent selector removes the default press highlight. The chosen entry is marked
		// through adapter01.setIndex instead.
		listview_category_base.setSelector(new ColorDrawable(0));
		listView_child = (ListView) view.findViewById(R.id.by_disease_category_expandableListView);
		
		listview_category_base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int postion,
					long arg3) {
				adapter01.setIndex(postion);
				adapter01.notifyDataSetChanged();
				listview_category_base.smoothScrollToPositionFromTop(postion, 0, 200);
				// classificationTemplate_child is only created in the success callback, so before
				// data arrives this guard skips refilling the right list.
				if(classificationTemplate_child!=null){
					// The list is cleared and refilled in place, which keeps the same object that
					// was passed to adapter02's constructor.
					classificationTemplate_child.clear();
					ArrayList<ClassificationTemplate> item_ClassificationTemplate = level_child.get(postion);
					if(item_ClassificationTemplate!=null &&item_ClassificationTemplate.size()!=0){
						classificationTemplate_child.addAll(item_ClassificationTemplate);
					}else{
						// Shown when the selected category has no children. The right list is left
						// empty and still refreshed below.
						Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
					}
					adapter02.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void initData() {
		
		getService().getDrugClassification(new JXRequest(),new CallBack<ClassificationListGetResponse>() {

			@Override
			public void onSuccess(ClassificationListGetResponse response) {
				if(response.isSucc()){
					hideLoadingView();
					hideEmptyView();
					classificationTemplate_list = response.getClassificationList();
					// Only the first root classification is used, and its children become the
					// left-hand entries.
					ClassificationTemplate classificationTemplate_parent = classificationTemplate_list.get(0);
					List<ClassificationTemplate> classificationTemplate_list_level02 = classificationTemplate_parent.getClassificationList();
					// With no second-level entries the method returns before any adapter is
					// created, leaving both lists without data.
					if(classificationTemplate_list_level02==null||classificationTemplate_list_level02.size()==0){
						Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
						return;
					}
					for (int i = 0; i < classificationTemplate_list_level02.size(); i++) {
						ClassificationTemplate classificationTemplate = classificationTemplate_list_level02.get(i);
						level_name.add(classificationTemplate.getChineseName());
						level_child.add((ArrayList<ClassificationTemplate>)classificationTemplate.getClassificationList());
					}
					adapter01 = new ByDieaseCategoryAdapter(level_name,mContext);
					listview_category_base.setAdapter(adapter01);
					
					classificationTemplate_child = new ArrayList<ClassificationTemplate>();
					adapter02 = new ByDieaseCategorySecondAdapter(classificationTemplate_child,mContext);
					listView_child.setAdapter(adapter02);
					
					// Simulates a click on entry 0, which highlights the first category and fills
					// the right list with its children through the listener in initView.
					listview_category_base.performItemClick(listview_category_base.getChildAt(0),0,listview_category_base.getItemIdAtPosition(0));
				}else{
					// A response that is not successful keeps the loading view and shows the
					// server's message instead.
					Utils.showErrorMessage(mContext,response.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				// A network error replaces the loading view with the empty view.
				showEmptyView();
			}
		});
	}
}
