/*
 * Shows the product browsing history. A logged-in user's records come from the server, capped at
 * SIZE. Otherwise they come from the local RecordDB, and each Record is converted into a
 * ProductBrowseRecordTemplate so one adapter serves both paths. The title-bar clear action asks
 * for confirmation and then deletes on the server or locally, depending on login state. An empty
 * result hides the list and shows an empty panel whose button opens the home page.
 */
package com.renvovia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.adapter.FootRecordAdapter;
import com.renvovia.bean.Record;
import com.renvovia.db.RecordDB;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.view.AlertDialog;
import com.renvovia.view.TitleBar;
import com.lorbeza.domain.ProductBrowseRecordTemplate;
import com.lorbeza.request.DeleteAllProductBrowseRecordByUidRequest;
import com.lorbeza.request.ProductBrowseRecordGetRequest;
import com.lorbeza.response.ProductBrowseRecordGetResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FootRecordActivity extends JXBaseAct {

	/**
	 * Declared here and looked up from this layout in initView; it hides the inherited tb that the
	 * other activities use.
	 */
	TitleBar tb;

	/** 整个listview */
	private ListView footrecord_lv;
	/**
	 * Sent as the number of records to request from the server.
	 */
	private static int SIZE = 150;
	/**
	 * Shared by both paths: the local path appends converted rows to it, while showDate swaps in
	 * the server's list. deleteAllRecord clears whichever list the adapter currently holds.
	 */
	private List<ProductBrowseRecordTemplate> browseRecordList = new ArrayList<ProductBrowseRecordTemplate>();

	/** 空试图 */
	private LinearLayout footrecord_ll_empty;

	/** adapter */
	private FootRecordAdapter footRecordAdapter;

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_footrecord, null);
	}

	@Override
	protected void initView() {
		tb = (TitleBar) findViewById(R.id.jx_tb);
		tb.mMiddleTv.setText("浏览记录");
		tb.mRightTv2.setText("清空");
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog(FootRecordActivity.this).builder()
						.setMsg("您要清空所有记录?")
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (JXSession.getInstance().isLogin()) {
							deleteAllRecord();
						} else {
							// After the local delete the table is read again, and the empty panel
							// appears only if nothing is left.
							new RecordDB(FootRecordActivity.this).deleteAllRecord();
							List<Record> allRecord = new RecordDB(FootRecordActivity.this).getAllRecord();
							if (allRecord == null || allRecord.size() == 0) {
								footrecord_lv.setVisibility(View.INVISIBLE);
								footrecord_ll_empty.setVisibility(View.VISIBLE);
							}
						}

					}
				}).show();
			}
		});

		footrecord_lv = (ListView) findViewById(R.id.footrecord_lv);
		// 给listview添加头部
		View headView = inflater.inflate(R.layout.act_footrecord_head, null);
		// 给listview添加尾部
		View footView = inflater.inflate(R.layout.act_footrecord_foot, null);
		// Header and footer are added here, before any adapter is set in initData or showDate.
		footrecord_lv.addHeaderView(headView);
		footrecord_lv.addFooterView(footView);

		footrecord_ll_empty = (LinearLayout) findViewById(R.id.footrecord_ll_empty);

		// 立即购物
		Button footrecord_bt_go = (Button) findViewById(R.id.footrecord_bt_go);
		footrecord_bt_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the home activity on its HOMEPAGE tab.
				JXActionUtil.startHomeActivity(FootRecordActivity.this.activity, HomeActivity.HOMEPAGE);
			}
		});
	}

	@Override
	public void initData() {
		if (JXSession.getInstance().isLogin()) {
			getFootRecordList();
		} else {
			// 从数据库中提取历史浏览记录
			List<Record> allRecord = new RecordDB(this).getAllRecord();
			for (int i = 0; i < allRecord.size(); i++) {
				Record record = allRecord.get(i);
				ProductBrowseRecordTemplate item = new ProductBrowseRecordTemplate();
				item.setProductID(record.getPId());
				item.setImages(record.getPicId());
				item.setChineseName(record.getPName());
				// The stored price string goes through Double to BigDecimal, e.g. "19.9" becomes
				// 19.9; a non-numeric string throws NumberFormatException.
				item.setMobilePrice(BigDecimal.valueOf(Double.valueOf(record.getPPrice())));
				item.setCreateTime(record.getDate());
				browseRecordList.add(item);
			}
			// The local path ends here by hiding the loading and empty overlays itself; the server
			// path does this in its callback.
			if (browseRecordList == null || browseRecordList.size() <= 0) {
				footrecord_lv.setVisibility(View.INVISIBLE);
				footrecord_ll_empty.setVisibility(View.VISIBLE);
			} else {
				footRecordAdapter = new FootRecordAdapter(browseRecordList, this);
				footrecord_lv.setAdapter(footRecordAdapter);
			}
			hideEmptyView();
			hideLoadingView();
		}
	}

	private void deleteAllRecord() {
		showJH();
		DeleteAllProductBrowseRecordByUidRequest request = new DeleteAllProductBrowseRecordByUidRequest();
		getService().deleteAllBrowseRecord(request, new CallBack<SuccessResponse>() {
			@Override
			public void onSuccess(SuccessResponse t) {
				hideJH();
				// Both flags must be true; otherwise the server message is toasted and the list
				// stays as it is.
				if (t.isSucc() && t.isSuccess()) {
					if (browseRecordList != null && browseRecordList.size() > 0) {
						browseRecordList.clear();
						// The adapter exists whenever the list is non-empty, because it is always
						// created alongside a non-empty list. Both branches end on the empty
						// panel.
						footRecordAdapter.notifyDataSetChanged();
						footrecord_lv.setVisibility(View.INVISIBLE);
						footrecord_ll_empty.setVisibility(View.VISIBLE);
					} else {
						footrecord_lv.setVisibility(View.INVISIBLE);
						footrecord_ll_empty.setVisibility(View.VISIBLE);
					}
				} else {
					showCustomToast(t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				hideJH();
				showCustomToast(error.getErrorMessage());
			}
		});
	}

	private void getFootRecordList() {
		ProductBrowseRecordGetRequest request = new ProductBrowseRecordGetRequest();
		request.setNum(SIZE);
		getService().getBrowseRecordList(request, new CallBack<ProductBrowseRecordGetResponse>() {
			@Override
			public void onSuccess(ProductBrowseRecordGetResponse t) {
				// The overlays are hidden before the null check, so a null or failed response
				// never leaves the spinner up. When isSucc is false nothing is shown.
				hideEmptyView();
				hideLoadingView();
				if (t == null) {
					return;
				}
				if (t.isSucc()) {
					showDate(t);
				}
			}

			@Override
			public void onError(WaspError error) {
				// A network error hides only the loading view.
				hideLoadingView();
			}
		});
	}

	private void showDate(ProductBrowseRecordGetResponse result) {
		// Replaces the list reference. The new adapter wraps this same object, which lets
		// deleteAllRecord clear it and notify the adapter.
		browseRecordList = result.getProductBrowseRecordList();
		if (browseRecordList == null || browseRecordList.size() <= 0) {
			footrecord_lv.setVisibility(View.INVISIBLE);
			footrecord_ll_empty.setVisibility(View.VISIBLE);
		} else {
			footRecordAdapter = new FootRecordAdapter(browseRecordList, this);
			footrecord_lv.setAdapter(footRecordAdapter);
		}
	}

}
