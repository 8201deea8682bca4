/*
 * Shows the logged-in user's past feedback in a pull-to-refresh list, or a form for new feedback
 * when the user is not logged in or has none. initData picks the path, and getFirstPage and
 * getNextPage fetch pages through the shared page form. The first non-empty response goes to
 * showData, which builds the adapter. Later pull-downs append to that adapter, starting from the
 * id of the first item of the last batch. On the form, selectBt records the chosen type, and
 * checkAll must pass before addFeedBack sends it. Keyboard-driven resizes reach InputHandler,
 * which shows or hides a spacer.
 */
package com.renvovia.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.JXSession;
import com.renvovia.adapter.FeedBackAdapter;
import com.renvovia.utils.SystemBarTintManager;
import com.renvovia.view.ConfirmDialog;
import com.renvovia.view.ResizeLayout;
import com.renvovia.view.ResizeLayout.OnResizeListener;
import com.renvovia.view.TitleBar;
import com.lorbeza.core.utils.LORBEZAUtils;
import com.lorbeza.domain.FeedBackTemplate;
import com.lorbeza.request.FeedBackAddRequest;
import com.lorbeza.request.FeedBackListRequest;
import com.lorbeza.request.PageIndexIdForm;
import com.lorbeza.response.FeedBackGetResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

public class FeedbackActivity extends JXBaseAct implements OnClickListener {
	TitleBar tb;
	Button commit, type1, type2, type3, type4, type5, type6;
	View feedback_add, feedback_list;
	EditText content, contact;
	ListView listView;
	PullToRefreshListView pull_refresh_list;
	Button[] bts;
	/**
	 * Tag of the selected type button. An empty value means none was chosen, which checkAll
	 * rejects; addFeedBack parses the value with Integer.valueOf.
	 */
	String type = "";
	/**
	 * One paging form reused by every list request; its sinceId and count are set again before
	 * each getNextPage call.
	 */
	PageIndexIdForm page = new PageIndexIdForm();
	/**
	 * Id of the first item in the most recent non-empty batch. It stays null until data arrives,
	 * and pull-down sends it as sinceId.
	 */
	private Integer feedBackId;
	/**
	 * True until showData has built the adapter. It decides whether a response replaces the list
	 * through showData or is appended to it.
	 */
	private boolean isFirst = true;
	private FeedBackAdapter backAdapte;
	private String contactTxt;
	private String contentTxt;
	private static final int MSG_RESIZE = 1;
	private LinearLayout feedback_ll_new;
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	private static final int HEIGHT_THREADHOLD = 30;
	/**
	 * Created during field initialisation, so it posts to the thread that builds the activity.
	 */
	private InputHandler mHandler = new InputHandler();

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.act_feedback, null);
	}
	@Override
	public void CJBar() {
        // On API 19 and above, the root view is padded for system windows so content does not sit
        // under the translucent status bar set in CJBar1.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            ll_root.setFitsSystemWindows(true);
        }
    }
	/**
	 * On API 19 and above, makes the status bar translucent and tints it with the action-bar
	 * colour through SystemBarTintManager.
	 */
	public void CJBar1() {
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager 
				= new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(
				R.color.actionbar_bg);//通知栏所需颜色
	    }
	}
	@Override
	protected void initView() {
		CJBar1();
		tb = (TitleBar) findViewById(R.id.jx_tb);
		tb.mMiddleTv.setText("意见反馈");
		tb.mRightTv2.setVisibility(View.GONE);
		tb.mLeftTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		type1 = (Button) findViewById(R.id.type1);
		type2 = (Button) findViewById(R.id.type2);
		type3 = (Button) findViewById(R.id.type3);
		type4 = (Button) findViewById(R.id.type4);
		type5 = (Button) findViewById(R.id.type5);
		type6 = (Button) findViewById(R.id.type6);
		commit = (Button) findViewById(R.id.commit);
		// selectBt walks this array to highlight one button and reset the other five.
		bts = new Button[] { type1, type2, type3, type4, type5, type6 };
		content = (EditText) findViewById(R.id.content);
		contact = (EditText) findViewById(R.id.contact);
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pull-down is enabled, and the pull-up handler below does nothing.
		pull_refresh_list.setMode(Mode.PULL_DOWN_TO_REFRESH);
		pull_refresh_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Before any non-empty batch has arrived, feedBackId is still null, so 0 is sent,
				// the same sinceId that getFirstPage uses.
				if(feedBackId == null){
					feedBackId = 0;
				}
				page.setSinceId(feedBackId);
				page.setCount(2);
				getNextPage();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});

		listView = pull_refresh_list.getRefreshableView();
		listView.setDivider(null);
		View footView = inflater.inflate(R.layout.act_feedback_foot, null);
		listView.addFooterView(footView);
		feedback_ll_new = (LinearLayout) findViewById(R.id.feedback_ll_new);
		feedback_add = findViewById(R.id.feedback_add);//新建意见
		// The list is shown and the form hidden to start; initData and showData then decide which
		// view stays.
		feedback_add.setVisibility(View.GONE);
		feedback_list = findViewById(R.id.feedback_list);

		feedback_list.setVisibility(View.VISIBLE);
		addOnClickListener();
		ResizeLayout layout = (ResizeLayout) findViewById(R.id.feedback_root_layout);
		layout.setOnResizeListener(new OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// A shrinking height, such as 1200 to 700 when the keyboard opens, gives SMALLER.
				// Equal or larger heights give BIGGER. The change is passed as a message rather
				// than applied inside the resize callback.
				int change = BIGGER;
				if (h < oldh) {
					change = SMALLER;
				}
				Message msg = new Message();
				msg.what = MSG_RESIZE;
				msg.arg1 = change;
				mHandler.sendMessage(msg);
			}
		});

	}

	// 获取第一页数据
	void getFirstPage() {
		// sinceId 0 with count 2 requests the first batch. The loading view shown here is hidden
		// by showData or by the failure branches in getNextPage.
		page.setSinceId(0);
		page.setCount(2);
		showLoadingView();
		getNextPage();
	}

	/**
	 * Once isFirst is false, a non-empty list records its first item's id, is appended to the
	 * adapter, and ends the refresh. An empty list ends the refresh with a "no more" toast, and so
	 * do a failed result and a network error. A toast duration of 0 is Toast.LENGTH_SHORT.
	 */
	void getNextPage() {
		FeedBackListRequest req = new FeedBackListRequest();
		req.setPageIndexIdForm(page);
		getService().getFeedBackList(req, new CallBack<FeedBackGetResponse>() {
			@Override
			public void onSuccess(FeedBackGetResponse result) {
				// If the first response is empty, showData switches to the form and leaves isFirst
				// true, so a later pull-down result goes through showData again.
				if (result != null && result.isSucc()) {
					if(!isFirst){
						List<FeedBackTemplate> notFirstLsit = result.getList();
						if(notFirstLsit != null && notFirstLsit.size() > 0){
							FeedBackTemplate feedBackTemplate = notFirstLsit.get(0);
							feedBackId = feedBackTemplate.getFeedBackId();
							backAdapte.addData(notFirstLsit);
							pull_refresh_list.onRefreshComplete();
						}else{
							pull_refresh_list.onRefreshComplete();
							Toast.makeText(FeedbackActivity.this,
									"没有更多", 0).show();
						}
					
					}else{
						showData(result);
					}
				} else {
					hideLoadingView();
					hideEmptyView();
					pull_refresh_list.onRefreshComplete();
					Toast.makeText(FeedbackActivity.this,
							"没有更多", 0).show();
				}
			}

			@Override
			public void onError(WaspError error) {
				hideLoadingView();
				hideEmptyView();
				pull_refresh_list.onRefreshComplete();
				Toast.makeText(FeedbackActivity.this,
						"没有更多", 0).show();
			}
		});
	}

	/**
	 * A non-empty list gets a new adapter, clears isFirst and shows the list page. An empty or
	 * null list shows the form instead.
	 */
	private void showData(FeedBackGetResponse result) {
		hideLoadingView();
		hideEmptyView();
		List<FeedBackTemplate> feedBackList = result.getList();
		if (feedBackList != null && feedBackList.size() > 0) {
			FeedBackTemplate feedBackTemplate = feedBackList.get(0);
			feedBackId = feedBackTemplate.getFeedBackId();
			backAdapte = new FeedBackAdapter(feedBackList, this);
			listView.setAdapter(backAdapte);
			isFirst = false;
			showListPage();
		} else {
			showAddPage();
		}
	}

	private void addOnClickListener() {
		type1.setOnClickListener(this);
		type2.setOnClickListener(this);
		type3.setOnClickListener(this);
		type4.setOnClickListener(this);
		type5.setOnClickListener(this);
		type6.setOnClickListener(this);
		commit.setOnClickListener(this);
		feedback_ll_new.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Only a logged-in user's history is fetched; anyone else goes straight to the form.
		if (JXSession.getInstance().isLogin()) {
			getFirstPage();
		} else {
			hideEmptyView();
			hideLoadingView();
			showAddPage();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			doCommit();
			break;
		case R.id.type1:
			selectBt(type1);
			break;
		case R.id.type2:
			selectBt(type2);
			break;
		case R.id.type3:
			selectBt(type3);
			break;
		case R.id.type4:
			selectBt(type4);
			break;
		case R.id.type5:
			selectBt(type5);
			break;
		case R.id.type6:
			selectBt(type6);
			break;
		// The "new feedback" row switches from the list to the form.
		case R.id.feedback_ll_new:
			showAddPage();
			break;
		default:
			break;
		}
	}

	private void showAddPage() {
		feedback_add.setVisibility(View.VISIBLE);
		feedback_list.setVisibility(View.GONE);
	}

	private void showListPage() {
		feedback_add.setVisibility(View.GONE);
		feedback_list.setVisibility(View.VISIBLE);
	}

	private void doCommit() {
		if (checkAll()) {
			addFeedBack();
		}
	}

	/**
	 * Reads contentTxt and contactTxt, which checkAll sets, so it must run only after checkAll
	 * returns true. Success needs both isSucc and isSuccess, and then both buttons of the dialog
	 * close the activity.
	 */
	private void addFeedBack() {
		showLoadingView();
		FeedBackAddRequest req = new FeedBackAddRequest();
		req.setTypeID(Integer.valueOf(type));
		req.setContents(contentTxt);
		req.setContact(contactTxt);
		getService().addFeedBackByApp(req, new CallBack<SuccessResponse>() {
			@Override
			public void onSuccess(SuccessResponse result) {
				if (result.isSucc() && result.isSuccess()) {
					hideLoadingView();
					new ConfirmDialog(FeedbackActivity.this)
							.builder()
							.setPositiveButton("确定", new OnClickListener() {

								@Override
								public void onClick(View v) {

									finish();

								}
							})
							.setDeleteButton(new OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
							}).show();
				} else {
					hideLoadingView();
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

	/**
	 * Checks run in order: type, content, contact, then contact format. The first failure shows
	 * its toast and returns false. Trimmed content and contact are stored as a side effect for
	 * addFeedBack. For example, contact "abc" is not empty but is neither a mobile number nor an
	 * email address, so the result is false.
	 */
	private boolean checkAll() {
		boolean b = false;
		if (type.length() == 0) {
			Toast.makeText(this, "请选择反馈类型", 0).show();
		} else {
			contentTxt = content.getText().toString().trim();
			if (TextUtils.isEmpty(contentTxt)) {
				Toast.makeText(FeedbackActivity.this, "反馈内容不能为空", 0).show();
			} else {
				contactTxt = contact.getText().toString().trim();
				if (TextUtils.isEmpty(contactTxt)) {
					Toast.makeText(FeedbackActivity.this, "联系方式不能为空", 0).show();
				} else {
					if (LORBEZAUtils.isMobile(contactTxt)
							|| LORBEZAUtils.isEmail(contactTxt)) {
						b = true;
					} else {
						Toast.makeText(FeedbackActivity.this,
								"请填写正确的手机号码或邮箱地址", 0).show();
					}
				}
			}
		}

		return b;
	}

	/**
	 * Buttons are matched by view id. The matching one supplies its tag as type and gets the blue
	 * background and selected colour; every other button is reset, so only one selection shows.
	 */
	private void selectBt(Button bt) {
		for (int i = 0; i < bts.length; i++) {
			if (bts[i].getId() == bt.getId()) {
				type = bt.getTag().toString();
				bts[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.jx_bt_blue));
				bts[i].setTextColor(getResources().getColor(
						R.color.feedback_type_selected));
			} else {
				bts[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.jx_bt_white_no_storke));
				bts[i].setTextColor(getResources().getColor(
						R.color.feedback_type_unselected));
			}
		}
	}

	/**
	 * BIGGER shows the feedback_ll_space view and SMALLER hides it. Any other message is passed to
	 * the base Handler unchanged.
	 */
	class InputHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESIZE:
				if (msg.arg1 == BIGGER) {
					findViewById(R.id.feedback_ll_space).setVisibility(
							View.VISIBLE);
				} else {
					findViewById(R.id.feedback_ll_space).setVisibility(
							View.GONE);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

}
