/*
 * Shows in a grid the children of one first-level classification, plus an "all" button, and
 * reports the user's pick through OnCategoryClickListener. Which parent to show arrives as bus
 * events posted by FirstCategoryFragment; the response and starting ids come from
 * ProductListActivity in initView. initData flattens the response, finds the parent by sCfid, then
 * lists its children and highlights the one equal to cfid. initView must run before initData or
 * the bus handler, since both use product, the views and listProduct.
 */
package com.renvovia.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.SecondCategoryAdapter;
import com.renvovia.bean.PostEvent;
import com.renvovia.ui.JXBaseFragmentNew;
import com.renvovia.ui.ProductListActivity;
import com.lorbeza.domain.ClassificationTemplate;
import com.lorbeza.response.ListProductByConditionGetResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SecondaryCategoryFragment extends JXBaseFragmentNew implements AdapterView.OnItemClickListener {
	public static final String Tag = "SecondaryCategoryFragment";
    /**
     * Id of the highlighted child; 0 means none.
     */
    private int cfid = 0;
    /**
     * Id of the parent whose children are shown; -1 makes initData fall back to the first parent.
     */
    private int sCfid = -1;
    /**
     * Id of the last child tapped, reused when switching to a parent other than the activity's
     * starting one.
     */
    private int lastCfid = 0;
    /**
     * Holds the flattened parents first, then is replaced by the chosen parent's children.
     */
    private List<ClassificationTemplate> list;
    private List<ClassificationTemplate> sList;
    private SecondCategoryAdapter adapter;
    private OnCategoryClickListener listener;
    private ProductListActivity product;
    private ListProductByConditionGetResponse listProduct;
    private TextView tv_all;
    private LinearLayout ll_all;
    private GridView gv_secondary_category;
    // 第一分类名称
    private String classifyName = "";
    @Subscribe
    public void onReceiveClassify(PostEvent event) {
        // Events on this bus must carry non-null content, since equals is called on it.
        if (event.getContent().equals(FirstCategoryFragment.Tag)) {
        	sCfid = event.getAction();
        	cfid = 0;
        	// Example: the activity started with sCfid 5 and cfid 12, so picking parent 5 again
        	// highlights 12; picking parent 7 after tapping child 20 highlights 20 only if it is
        	// among parent 7's children.
        	if (sCfid == product.sCfid) {
				cfid = product.cfid;
			}else if(lastCfid>0){
				cfid = lastCfid;
			}
        	classifyName = event.getObject().toString();
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Records the tapped child's id in lastCfid; the listener must be set through
        // setOnCategoryClickListener before any tap.
        adapter.setIndex(position);
        adapter.notifyDataSetChanged();
        lastCfid = list.get(position).getCfid();
        listener.onCategoryClick(list.get(position));
    }

    // 回调接口
    public interface OnCategoryClickListener {
        public void onCategoryClick(ClassificationTemplate classification);
    }

    // 接口设置方法
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_secondary_category, null);
    }

    @Subscribe
    public void restData(PostEvent postEvent) {
        if (FirstCategoryFragment.TAG.equals(postEvent.getContent()) && listProduct == null) {
            // initView reruns to pick up the activity's response and rebind the views before
            // loading.
            initView();
            initData();
        }
    }

    /**
     * Holds first the parent's index in sList, then the highlighted child's index in list, where
     * -1 means none.
     */
    private int position = -1;

    @Override
    public void initView() {
        product = (ProductListActivity) getActivity();
        cfid = product.cfid;
        sCfid = product.sCfid;
       
        listProduct = product.listProduct;
        tv_all = (TextView) findViewById(R.id.tv_all);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        gv_secondary_category = (GridView) findViewById(R.id.gv_secondary_category);
        gv_secondary_category.setOnItemClickListener(this);
        tv_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Does nothing only when both ids are 0; otherwise clears the child highlight and
                // reports a classification built from the parent's id and name, so the listener
                // treats the whole parent as selected.
                if (cfid != 0 || sCfid!=0) {
                	if (adapter!=null && adapter.getCount() > 0) {
                		cfid = 0;
						adapter.setIndex(-1);
                    	adapter.notifyDataSetChanged();
					}
                	// Falls back to the first parent, which needs initData to have filled sList.
                	if (sCfid<1) {
						sCfid = sList.get(0).getCfid();
						classifyName = sList.get(0).getChineseName();
					}
                    ClassificationTemplate classification = new ClassificationTemplate();
                    classification.setCfid(sCfid);
                    classification.setChineseName(classifyName);
                    listener.onCategoryClick(classification);
                }
            }
        });
    }

    @Override
    public void initData() {
        hideEmptyView();
        hideLoadingView();
        if (listProduct == null|| listProduct.getListClassification() == null ){
        	// Hides the "all" row when there is nothing to show.
        	ll_all.setVisibility(View.GONE);
        	return;
        }
       if( listProduct.getListClassification().size() < 1){
    	   ll_all.setVisibility(View.GONE);
    	   return;
       }
	   ll_all.setVisibility(View.VISIBLE);
        if (listProduct.getListClassification().size() > 1) {
            sList = new ArrayList<ClassificationTemplate>();
            for (int i = 0; i < listProduct.getListClassification().size(); i++) {
                List<ClassificationTemplate> lists = listProduct.getListClassification().get(i)
                        .getClassificationList();
                for (int j = 0; j < lists.size(); j++) {
                	sList.add(lists.get(j));
                }
            }
        }
        else {
        	sList = listProduct.getListClassification().get(0).getClassificationList();
        }
        list = sList;
        // Here the last match wins, as there is no break. If sCfid is absent, the first entry is
        // used.
        position = 0;
        if (sCfid!=-1) {
        	for (int i = 0; i < list.size(); i++) {
        		if (sCfid == list.get(i).getCfid()) {
        			position = i;
        			classifyName = list.get(i).getChineseName();
				}
			}
		}else {
			position = 0;
		}
        // From here position indexes sList and list holds only that parent's children.
        list = list.get(position).getClassificationList();
        if (list != null && list.size() > 0) {
            adapter = new SecondCategoryAdapter(list, activity);
            gv_secondary_category.setAdapter(adapter);
            boolean flage = false;
            // The same last-match rule applies to children; flage records whether any child
            // matched, otherwise -1 leaves no cell highlighted.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCfid() == cfid) {
                    position = i;
                    flage = true;
                }
            }
            if(!flage)
            {
                position = -1;
            }
            adapter.setIndex(position);
            gv_secondary_category.setSelection(position);
            adapter.notifyDataSetChanged();
        }
        else {
			// An empty child list clears the grid so the previous parent's children do not remain.
			gv_secondary_category.setAdapter(null);
		}
        

    }
}
