/*
 * Coupon list for one tab, chosen by the "type" argument: 0 for usable coupons, anything else for
 * unusable ones. getFirstPage resets that type's page counter and list, then asks for page 1.
 * getNextPage asks for the page held in the counter. loadData calls the matching service. A
 * non-empty page posts a title event with the total, moves the counter on and shows the grown
 * list. An empty page shows a last-page toast if rows exist already, otherwise the empty view.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.JXBaseAdapter;
import com.renvovia.adapter.MineCouponCardAdapter;
import com.renvovia.bean.TitleChangedEvent;
import com.renvovia.otto.BusProvider;
import com.lorbeza.domain.CouponListTemplate;
import com.lorbeza.request.CouponListRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.CouponListResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

/*
 * 优惠券列表
 */
public class MineCouponCardFragment extends ShoppingCardAndCouponListFragment<CouponListTemplate> {

	private CouponListRequest req;
	private PageForm pageForm;
	/**
	 * Page size sent with every request.
	 */
	private static int SIZE = 10;
	int type = 0;// 0:可用优惠券 1:不可用
	int select_index = 0;
	/**
	 * Next page to request for usable coupons. Example: getFirstPage sets 1, success on page 1
	 * makes it 2, and getNextPage then asks for page 2.
	 */
	private int available = 1;
	/**
	 * Next page to request for unusable coupons, following the same rule as available.
	 */
	private int notAvailable = 1;
	private List<CouponListTemplate> availableList = new ArrayList<CouponListTemplate>();
	private List<CouponListTemplate> notAvailableList = new ArrayList<CouponListTemplate>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getInt gives 0 when "type" is missing, which selects usable coupons.
		type = getArguments().getInt("type");
		// 网络请求对象
		req = new CouponListRequest();

		pageForm = new PageForm();
		pageForm.setPage(1);
		pageForm.setSize(SIZE);
		req.setPageForm(pageForm);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts here rather than in initData, which does nothing.
		getFirstPage();
	}

	@Override
	public JXBaseAdapter<CouponListTemplate> initAdapter() {

		return new MineCouponCardAdapter(getActivity(), type, isCart);
	}

	@Override
	void getFirstPage() {
		// 每次第一次刷新会，把页数设置为1
		if (type == 0) {
			available = 1;
			// Clearing here makes a refresh replace the rows instead of adding to them.
			availableList.clear();
		} else {
			notAvailable = 1;
			notAvailableList.clear();
		}
		pageForm.setPage(1);
		pageForm.setSize(SIZE);
		req.setPageForm(pageForm);
		loadData();
	}

	@Override
	void getNextPage() {
		if (type == 0) {
			pageForm.setPage(available);
		} else {
			pageForm.setPage(notAvailable);
		}
		pageForm.setSize(SIZE);
		req.setPageForm(pageForm);
		loadData();
	}

	@Override
	public void initData() {
	}

	private void loadData() {
		if (type == 0) {
			getService().getUserCouponList(req, new CallBack<CouponListResponse>() {
				@Override
				public void onSuccess(CouponListResponse t) {
					if (t.isSucc()) {
						if (t.getClist() != null && t.getClist().size() > 0) {
							// Each non-empty page posts the tab index and a title holding the
							// count from the response.
							BusProvider.getDefault().post(new TitleChangedEvent(0, "可用优惠券(" + t.getCount() + ")"));
							available = available + 1;
							showData(t);
						} else {
							// Rows already shown mean this was a page past the end; otherwise the
							// list has no coupons at all.
							if (availableList.size() > 0) {
								showToast("最后一页了");
							} else {
								showEmptyShoppingCardView();
							}
						}
					} else {
						showToast(t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast("网络错误");
				}
			});
		} else {
			getService().getUserNotCouponList(req, new CallBack<CouponListResponse>() {
				@Override
				public void onSuccess(CouponListResponse t) {
					if (t.isSucc()) {
						if (t.getClist() != null && t.getClist().size() > 0) {
							BusProvider.getDefault().post(new TitleChangedEvent(1, "不可用优惠券(" + t.getCount() + ")"));
							notAvailable = notAvailable + 1;
							showData(t);
						} else {
							if (notAvailableList.size() > 0) {
								showToast("最后一页了");
							} else {
								showEmptyShoppingCardView();
							}
						}
					} else {
						showToast(t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					showToast("网络错误");
				}
			});
		}
	}

	protected void showEmptyShoppingCardView() {
		hideLoadingView();
		showEmptyView();
		empty_img.setImageResource(R.drawable.no_coupon_card);
		empty_msg_1.setText("目前暂无可使用的优惠券");
		empty_msg_2.setVisibility(View.INVISIBLE);
		empty_retry_bt.setVisibility(View.INVISIBLE);
	}

	protected void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		// Every toast path also ends the pull-to-refresh, so errors stop the spinner as well.
		pull_refresh_list.onRefreshComplete();
	}

	protected void showData(CouponListResponse t) {
		if (type == 0) {
			availableList.addAll(t.getClist());
			// The adapter receives the whole list gathered so far, not only the new page.
			adapter.setData(availableList);
		} else {
			notAvailableList.addAll(t.getClist());
			adapter.setData(notAvailableList);
		}
		pull_refresh_list.onRefreshComplete();
		hideLoadingView();
		hideEmptyView();
	}

}
