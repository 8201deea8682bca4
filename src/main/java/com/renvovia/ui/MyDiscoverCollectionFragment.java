/*
 * Lists the user's favorited headline articles with pull-to-refresh and paging, and supports
 * removing one entry or all of them. page holds the next page number, and isFirst decides whether
 * a reply builds a new adapter or is appended to the current one. Deletions are sent to the
 * service first, and the local list changes only on success, with a PraiseChangedEvent posted on
 * the bus for each removed headline. When the list empties, the fragment's own empty layout offers
 * links to other article screens, and following a link finishes the host activity.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.DiscoverCollectionAdapter;
import com.renvovia.bean.PraiseChangedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.view.AlertDialog;
import com.lorbeza.domain.HeadLinesFirstTemplate;
import com.lorbeza.request.FavoriteHeadRequest;
import com.lorbeza.request.HeathUserGetRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.request.PersonHeathRequest;
import com.lorbeza.response.SuccessResponse;
import com.lorbeza.response.UserHeadGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.socks.zlistview.ZListView;

import java.util.List;

public class MyDiscoverCollectionFragment extends JXBaseFragmentNew
		implements DiscoverCollectionAdapter.DelCollectionListener, View.OnClickListener {

	private ZListView collectionListView;
	private DiscoverCollectionAdapter zListAdapter;
	/**
	 * Page number and size for the next request; getFirstPage resets it to page 1 of size 10, and
	 * each successful reply advances it by one.
	 */
	PageForm page = new PageForm();
	private View view;
	private TextView empty_tv_gofresh, empty_tv_gohead;
	private LinearLayout empty_ll_view;
	/**
	 * True while the next reply should replace the list rather than be appended to it.
	 */
	private boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers with the host under key 1 before super.onCreate; the cast fails with
		// ClassCastException if the host is not a MyDiscoverLisActivity.
		MyDiscoverLisActivity activity = (MyDiscoverLisActivity) getActivity();
		activity.setFragmentMap(1, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_mydiscover_collection, null);
		return view;
	}

	@Override
	public void initView() {

		tb.mLeftTv.setVisibility(View.GONE);

		collectionListView = (ZListView) findViewById(R.id.listview);

		collectionListView.setXListViewListener(new ZListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts from page 1; getFirstPage also sets isFirst and shows the
				// loading view.
				isFirst = true;
				getFirstPage();
			}

			@Override
			public void onLoadMore() {
				getNextPage();
			}
		});
		collectionListView.setPullLoadEnable(true);
		collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks are ignored while a refresh is running; the index is position minus one,
				// so position 1 maps to entry 0.
				if (!collectionListView.getIsRefreashing()) {
					List<HeadLinesFirstTemplate> list = zListAdapter.getList();
					HeadLinesFirstTemplate item = list.get(position - 1);
					Integer headID = item.getHeadID();
					JXActionUtil.startHealthHeadLinesDetailActivity(
							getActivity(), headID);
				}
			}
		});

		empty_ll_view = (LinearLayout) findViewById(R.id.empty_ll_view);
		empty_tv_gofresh = (TextView) findViewById(R.id.empty_tv_gofresh);
		empty_tv_gohead = (TextView) findViewById(R.id.empty_tv_gohead);
		empty_tv_gofresh.setOnClickListener(this);
		empty_tv_gohead.setOnClickListener(this);

	}

	@Override
	public void initData() {

		hideLoadingView();
		hideEmptyView();
		getFirstPage();
	}

	void getFirstPage() {
		isFirst = true;
		page.setPage(1);
		page.setSize(10);
		showLoadingView();
		// Reuses getNextPage for the request; with page reset to 1 it fetches the first ten
		// entries.
		getNextPage();
	}

	void getNextPage() {
		HeathUserGetRequest req = new HeathUserGetRequest();
		req.setPageForm(page);

		getService().getHeathUserList(req, new CallBack<UserHeadGetResponse>() {
			@Override
			public void onSuccess(UserHeadGetResponse result) {
				showData(result);
			}

			@Override
			public void onError(WaspError error) {
				showError();
			}
		});

	}

	private void showData(UserHeadGetResponse result) {
		if (result.isSucc()) {
			hideLoadingView();
			hideEmptyView();
			// Any successful reply advances page, even an empty one; e.g. after the first load
			// page becomes 2, so the next load-more asks for page 2.
			page.setPage(page.getPage() + 1);
			List<HeadLinesFirstTemplate> hlist = result.getHlist();
			if (hlist != null && hlist.size() > 0) {

				// A first page gets a new adapter and ends the refresh animation, while later
				// pages are appended and end the load-more animation.
				if (isFirst) {

					zListAdapter = new DiscoverCollectionAdapter(getActivity(),
							hlist, collectionListView);
					zListAdapter.setDelCollectionListener(this);
					collectionListView.setAdapter(zListAdapter);
					collectionListView.stopRefresh();
					isFirst = false;
				} else {

					zListAdapter.addData(hlist);
					collectionListView.stopLoadMore();
				}

			} else {
				// An empty first page shows this fragment's empty layout; an empty later page only
				// stops loading and shows a toast.
				if (isFirst) {
					hideLoadingView();
					showMyEmptyView();
				} else {
					collectionListView.stopLoadMore();
					Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			showError();
		}
	}

	/**
	 * Keeps an already shown list and only shows a message; otherwise hides the list and shows the
	 * base class's empty view, not this fragment's own empty layout.
	 */
	protected void showError() {

		collectionListView.stopRefresh();
		collectionListView.stopLoadMore();
		hideLoadingView();
		if (zListAdapter != null && zListAdapter.getCount() > 0) {
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		} else {
			collectionListView.setVisibility(View.GONE);
			showEmptyView();
		}

	}

	/**
	 * Asks for confirmation first; the request is only sent if the adapter exists and holds at
	 * least one entry.
	 */
	public void cleanAll() {
		new AlertDialog(getActivity()).builder()
				.setMsg("您要清空所有收藏的记录?")
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				})
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zListAdapter != null) {

							List<HeadLinesFirstTemplate> list = zListAdapter
									.getList();
							if (list != null && list.size() > 0) {
								deleteAllCollection();
							}
						}
					}
				}).show();

	}

	protected void deleteAllCollection() {
		showLoadingView();
		PersonHeathRequest req = new PersonHeathRequest();
		// The request is sent with no fields set here.
		getService().cleanupHeadByUid(req, new CallBack<SuccessResponse>() {
			@Override
			public void onSuccess(SuccessResponse result) {
				hideLoadingView();
				if (result.isSucc() && result.isSuccess()) {
					List<HeadLinesFirstTemplate> list = zListAdapter.getList();
					// Each headline is announced on the bus as no longer favorited before the list
					// is cleared, so subscribers can update their own state.
					for (int i = 0; i < list.size(); i++) {
						int headID = list.get(i).getHeadID();
						BusProvider.getDefault().post(
								new PraiseChangedEvent(headID, false));
					}
					list.clear();
					zListAdapter.notifyDataSetChanged();
					showMyEmptyView();
				} else {
					showCustomToast(result.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				showCustomToast(error.getErrorMessage());
			}
		});
	}

	private void showMyEmptyView() {
		empty_ll_view.setVisibility(View.VISIBLE);
		collectionListView.setVisibility(View.GONE);
	}

	@Override
	public void delCollection(int headID, int position) {
		// Delete requests are dropped while a refresh is running.
		if (!collectionListView.getIsRefreashing()) {
			deleteCollection(headID, position);
		}
	}

	private void deleteCollection(int headID, final int position) {
		showLoadingView();
		FavoriteHeadRequest req = new FavoriteHeadRequest();
		req.setHeadID(headID);
		req.setTypes("deleteFavorite");

		getService().deleteTopFavorite(req, new CallBack<SuccessResponse>() {
			@Override
			public void onSuccess(SuccessResponse result) {
				hideLoadingView();
				if (result.isSucc() && result.isSuccess()) {

					List<HeadLinesFirstTemplate> list = zListAdapter.getList();
					// The ID posted on the bus is read from the list at position; that entry is
					// then removed, and the empty layout is shown if none remain.
					int headID = list.get(position).getHeadID();
					BusProvider.getDefault().post(
							new PraiseChangedEvent(headID, false));
					list.remove(position);
					zListAdapter.notifyDataSetChanged();
					int num = zListAdapter.getCount();
					if (num == 0) {
						showMyEmptyView();
					}
				} else {
					showCustomToast(result.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				showCustomToast(error.getErrorMessage());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both links open another article screen and finish the host activity, so Back does not
		// return here; the first link passes two titles and category ID 1 as extras.
		case R.id.empty_tv_gofresh:
			Intent intent_healtharticle = new Intent(getActivity(),
					HealthArticleActivity.class);
			intent_healtharticle.putExtra("title01", "慢性病");
			intent_healtharticle.putExtra("title02", "说用药");
			intent_healtharticle.putExtra("categoryId", 1);
			startActivity(intent_healtharticle);
			getActivity().finish();
			break;
		case R.id.empty_tv_gohead:
			JXActionUtil.startHealthHeadActivity(getActivity());
			getActivity().finish();
			break;
		default:
			break;
		}
	}

}
