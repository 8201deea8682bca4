/*
 * Shows the user's product browsing history in a ListView, with a footer button that opens the
 * full history screen. For a logged-in session it requests the records from the server and
 * converts each entry into a local Record. Otherwise it reads the top 10 records from the local
 * RecordDB. Both paths fill the shared list field and attach the same footer and adapter. Tapping
 * an item opens that product's detail screen using the list at the tapped position, then finishes
 * the host activity.
 */
package com.renvovia.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.adapter.ProductRecordAdapter;
import com.renvovia.bean.Record;
import com.renvovia.db.RecordDB;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.FootRecordActivity;
import com.renvovia.ui.JXBaseFragment;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ProductBrowseRecordTemplate;
import com.lorbeza.request.ProductBrowseRecordGetRequest;
import com.lorbeza.response.ProductBrowseRecordGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 足迹ListView
 */
@SuppressLint("InflateParams")
public class ProductRecordFragment extends JXBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View view;
	private ListView mRecordLv;
	private Button mSelectMoreBtn;
	private View mFooterView;

	private RecordDB recordDB;
	private ProductRecordAdapter adapter;
	/**
	 * Holds the records the adapter shows, in the same order. onItemClick indexes into it by
	 * position.
	 */
	private List<Record> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_product_record, null);
		initView();
		// initView must run first, because both loading paths use mRecordLv, mFooterView and
		// recordDB.
		initData();
		return view;
	}

	private void initData() {
		if (JXSession.getInstance().isLogin()) {
			loadServerData();
		} else {
			loadLocalityData();
		}
	}

	private void loadServerData() {
		ProductBrowseRecordGetRequest request = new ProductBrowseRecordGetRequest();
		// Asks the server for 10 entries, the same count the local path reads.
		request.setNum(10);
		getService().getProductBrowseRecord(request, new CallBack<ProductBrowseRecordGetResponse>() {
			@Override
			public void onSuccess(ProductBrowseRecordGetResponse t) {
				// Only a successful response with at least one record changes the screen. A failed
				// or empty response leaves the list without an adapter.
				if (t.isSucc()) {
					if (t.getProductBrowseRecordList() != null && t.getProductBrowseRecordList().size() > 0) {
						showSuccessView(t);
					}
				}
			}

			@Override
			public void onError(WaspError error) {
			}
		});
	}

	private void showSuccessView(ProductBrowseRecordGetResponse t) {
		List<ProductBrowseRecordTemplate> productBrowseRecordList = t.getProductBrowseRecordList();
		list = new ArrayList<Record>();
		for (int i = 0; i < productBrowseRecordList.size(); i++) {
			ProductBrowseRecordTemplate product = productBrowseRecordList.get(i);
			Record record = new Record();
			record.setPId(product.getProductID());
			record.setPicId(product.getImages());
			record.setPName(product.getChineseName());
			record.setDate(product.getCreateTime());
			// Record keeps the price as text, so the server's trade price is stored in its string
			// form.
			record.setPPrice(product.getTradePrice().toString());
			list.add(record);
		}
		// The network callback can arrive after the fragment has lost its activity or the activity
		// is closing. In that case no adapter is built, though list has already been replaced.
		if (getActivity() != null && !getActivity().isFinishing()) {
			adapter = new ProductRecordAdapter(getActivity(), list);
			adapter.addData(list);
			// The footer is added before setAdapter, which older platform versions require for
			// header and footer views.
			mRecordLv.addFooterView(mFooterView);
			mRecordLv.setAdapter(adapter);
		}
	}

	private void loadLocalityData() {
		// Without a login, history comes only from the local database, capped at 10 by the query
		// method.
		list = recordDB.getTop10Record();
		if (list != null && list.size() > 0) {
			adapter = new ProductRecordAdapter(getActivity(), list);
			adapter.addData(list);
			mRecordLv.addFooterView(mFooterView);
			mRecordLv.setAdapter(adapter);
		} else {
			// With no local records, the whole list is hidden, footer button included, since the
			// footer is never attached.
			mRecordLv.setVisibility(View.GONE);
		}
	}

	private void initView() {
		mRecordLv = (ListView) view.findViewById(R.id.lv_record);
		// Inflated separately with no parent so it can be passed to addFooterView, and its button
		// is wired below.
		mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_product_record_footer_view, null);
		mSelectMoreBtn = (Button) mFooterView.findViewById(R.id.btn_select_more);
		mSelectMoreBtn.setOnClickListener(this);
		mRecordLv.setOnItemClickListener(this);
		recordDB = new RecordDB(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_more:
			Utils.startActivity(getActivity(), FootRecordActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the tapped position directly as an index into list, then closes the host so back
		// navigation does not return here.
		JXActionUtil.startProductDetailInfoActivity(getActivity(), list.get(position).getPId());
		getActivity().finish();
	}

}
