/*
 * Lets the user pick a region over three levels and returns the chosen path. getData requests the
 * children of a parent id, with 0 for the top level. Each successful response replaces the list
 * data, and for a non-zero parent it first appends the parent's name to the visible address and
 * its id plus "#" to cid. Tapping an item of depth 1 or 2 drills down; any other depth completes
 * the path and returns it in the "city" and "cid" extras with RESULT_OK.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.JXBaseAdapter;
import com.lorbeza.domain.RegionTemplate;
import com.lorbeza.request.RegionListGetRequest;
import com.lorbeza.response.RegionListGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

/**
 * 选择地址 三级联动
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class SelectCityActivity extends JXBaseAct {

	private ListView listview;
	private List<RegionTemplate> data;
	private JXBaseAdapter<RegionTemplate> adapter;
	private TextView addr;
	// Collects the chosen ids across the drill-down calls; it is never reset, so it holds every
	// level chosen on this screen.
	private StringBuffer cid = new StringBuffer();

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_city_select, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("选择地址");
		tb.mRightTv2.setVisibility(View.GONE);

		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview = (ListView) findViewById(R.id.list);
		addr = (TextView) findViewById(R.id.addr);
	}

	/**
	 * 
	 * @param parentID
	 * @param name
	 *            区域名称
	 */
	private void getData(final int parentID, final String name) {
		RegionListGetRequest req = new RegionListGetRequest();
		req.setParentID(parentID);
		getService().getRegionListById(req, new CallBack<RegionListGetResponse>() {

			@Override
			public void onSuccess(RegionListGetResponse t) {
				if (t.isSucc()) {
					data = t.getRegionTemplates();
					// Names and ids are appended only after a successful fetch, so a failed
					// request leaves the path unchanged. Example: picking regions 11, then 1101,
					// then 110101 gives cid "11#1101#110101" and the three names separated by
					// spaces.
					if (parentID != 0) {
						addr.append(name + " ");
						cid.append(parentID + "#");
					}
					handleGetDataSuccess(parentID);
				} else {
					showToast(t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				hideJH();
				showToast(error.getErrorMessage());
			}
		});
	}

	protected void showToast(String msg) {
		showCustomToast(msg);
	}

	protected void handleGetDataSuccess(final int parentID) {

		// The adapter and its click listener are created once, on the first top-level load; later
		// loads reuse them, swap in the new data and scroll back to the top.
		if (parentID == 0 && null == adapter) {
			adapter = new JXBaseAdapter<RegionTemplate>() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
					((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getRegionName());
					return view;
				}
			};
			adapter.setData(data);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RegionTemplate tmp = adapter.getItem(position);
					// Depths 1 and 2 have children to fetch; any other depth ends the selection.
					if (tmp.getDepth() == 1 || tmp.getDepth() == 2) {
						getData(tmp.getId(), tmp.getRegionName()); // 获取子集
						addr.setVisibility(View.VISIBLE);
					} else {
						addr.append(tmp.getRegionName());
						cid.append(tmp.getId());

						Intent intent = new Intent();
						intent.putExtra("city", addr.getText().toString());
						intent.putExtra("cid", cid.toString());
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			});
		}

		adapter.setData(data);
		listview.setSelection(0);
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();
		// Starts with parent id 0, which fetches the top level without touching the address or
		// cid.
		getData(0, "");
	}

}
