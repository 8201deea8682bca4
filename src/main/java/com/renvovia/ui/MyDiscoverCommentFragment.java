/*
 * Shows the user's comment records as a paged pull-to-refresh list, and lets the user open a
 * record, delete one, or clear them all. Loading starts in initData. getFirstPage resets the
 * shared page form and calls getNextPage, and showData advances the page after each successful
 * response. The shared isFirst flag decides whether a result builds a new adapter or appends, and
 * whether a failure shows the error view or only stops load-more. Deletes call the service first
 * and only then remove rows from the adapter's own list. The fragment registers itself with the
 * host activity so the activity's clear button can reach cleanAll.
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
import com.renvovia.adapter.DiscoverCommentAdapter;
import com.renvovia.bean.CommentCountChangedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.view.AlertDialog;
import com.lorbeza.domain.TipsFirstTemplate;
import com.lorbeza.domain.UserCommentTemplate;
import com.lorbeza.request.HeadCommnetIDRequest;
import com.lorbeza.request.HeathUserGetRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.request.PersonHeathRequest;
import com.lorbeza.request.TipsIdRequest;
import com.lorbeza.request.TipsPraiseRequest;
import com.lorbeza.response.SuccessResponse;
import com.lorbeza.response.TipsByIdResponse;
import com.lorbeza.response.UserCommentGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.socks.zlistview.ZListView;

import java.util.List;

/**
 * Implements the adapter's delete callback and the click handling for the two links in the empty
 * layout.
 */
public class  MyDiscoverCommentFragment extends JXBaseFragmentNew implements  DiscoverCommentAdapter.DelCommentListener,View.OnClickListener{

	
	private ZListView commentListView;
	private DiscoverCommentAdapter zListAdapter;
	
	/**
	 * Shared paging state. getFirstPage resets it to page 1 with size 10, and showData advances it
	 * after each successful response, so each getNextPage asks for the following page.
	 */
	PageForm page = new PageForm();
	/**
	 * Stays true until a non-empty page has built the adapter. It selects the refresh or load-more
	 * handling in showData and in the error path.
	 */
	private boolean isFirst = true;

	private View view;
	
	private LinearLayout empty_ll_view;
	private TextView empty_tv_gofresh,empty_tv_gohead;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The cast requires the host to be MyDiscoverLisActivity. Key 2 matches the activity's
		// 1-based tab index for this fragment, which its clear button looks up.
		MyDiscoverLisActivity activity = (MyDiscoverLisActivity) getActivity();
		activity.setFragmentMap(2, this);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public View getCustomView(LayoutInflater inflater, ViewGroup container) {

		view = inflater.inflate(R.layout.fragment_mydiscover_comment,null);
		return view;
	}

	@Override
	public void initView() {

		commentListView = (ZListView)findViewById(R.id.comment_listview);
		
		// Pull-down restarts from page 1, while reaching the bottom requests whatever page number
		// page currently holds.
		commentListView.setXListViewListener(new ZListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				isFirst = true;
				getFirstPage();
			}

			@Override
			public void onLoadMore() {

				getNextPage();
			}
		});
		
		commentListView.setPullLoadEnable(true);
		
		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// Taps are ignored while the list reports that it is refreshing.
				if (!commentListView.getIsRefreashing()) {
					
					List<UserCommentTemplate> list = zListAdapter.getList();
					
					// position 0 is the list header
					UserCommentTemplate item = list.get(position - 1);
					
					int type = item.getType();
					
					Integer headID = item.getHeadID();
					
					// Type 1 opens the headline detail screen directly, and type 0 first fetches
					// the tips record with the same ID. Any other type does nothing.
					if (1 == type) {

						JXActionUtil.startHealthHeadLinesDetailActivity(getActivity(), headID);
					} else if (type == 0) {
						getTips(headID );
					}
				}
			}
		});
		
		empty_ll_view = (LinearLayout) findViewById(R.id.empty_ll_view);
		empty_tv_gofresh = (TextView) findViewById(R.id.empty_tv_gofresh);
		empty_tv_gohead = (TextView) findViewById(R.id.empty_tv_gohead);
		empty_tv_gofresh.setOnClickListener(this);
		empty_tv_gohead.setOnClickListener(this);
	}

    /**
     * Loads a tips record by ID and opens its article detail screen. It passes a title pair chosen
     * by category ID (1 to 4, where any other ID leaves both titles null), plus the category ID
     * and the record itself. A network error shows a toast, and an unsuccessful result does
     * nothing.
     */
    protected void getTips(Integer headID) {
		TipsIdRequest req = new TipsIdRequest();
		req.setTipsId(headID);;
		getService().getTipsById(req,new CallBack<TipsByIdResponse>(){
			@Override
			public void onSuccess(TipsByIdResponse result) {
				if (result.isSucc()) {
					TipsFirstTemplate item = result.getTips();
					Integer categoryID = item.getCategoryID();
					String title01 = null;
					String title02 = null;
					if (1 == categoryID) {
						title01 = "慢性病";
						title02 = "说用药";
					} else if (2 == categoryID) {
						title01 = "白领一族";
						title02 = "说养生";
					} else if (3 == categoryID) {
						title01 = "事业男人";
						title02 = "说保健";
					} else if (4 == categoryID) {
						title01 = "魅力女人";
						title02 = "说调养";
					}
					
					Intent intent = new Intent(getActivity(),HealthArticleDetailActivity.class);
					
					intent.putExtra("title01", title01);
					intent.putExtra("title02", title02);
					intent.putExtra("categoryId", categoryID);
					intent.putExtra("template", item);
					startActivity(intent);
				}
			}
			@Override
			public void onError(WaspError error) {
				showCustomToast("评论已过期");
			}});;
	}
	 
	
	/**
	 * Clears both the loading and empty views, then getFirstPage shows the loading view again and
	 * sends the first request.
	 */
	@Override
	public void initData() {

		hideLoadingView();
		hideEmptyView();
		
		getFirstPage();
	}

	/**
	 * isFirst is set here as well as in onRefresh, so the call from initData also takes the
	 * first-page branches.
	 */
	void getFirstPage() {
		
		isFirst = true;
		
		page.setPage(1);
		page.setSize(10);
		
		showLoadingView();
		
		getNextPage();
	}

	/**
	 * Sends the page number currently held in page, and showData increments it on success. A
	 * failure on the first page replaces the list with the error view, while a later failure only
	 * stops load-more and toasts the error message.
	 */
	void getNextPage() {

		HeathUserGetRequest req = new HeathUserGetRequest();
		req.setPageForm(page);
		getService().getUserCommentList(req, new CallBack<UserCommentGetResponse>() {
						
			@Override
			public void onSuccess(UserCommentGetResponse result) {
				showData(result);
			}
			
			@Override
			public void onError(WaspError error) {

				if (isFirst) {
					showError();
				} else {
					commentListView.stopLoadMore();
					showCustomToast(error.getErrorMessage());
				}
			}
		});
	
	}

	/**
	 * Any successful response advances page, even an empty one. For example, the first load asks
	 * for page 1, success sets it to 2, and the next load-more asks for page 2. A non-empty first
	 * page creates a fresh adapter, replacing any earlier one, and clears isFirst, while later
	 * pages are appended. An empty first page shows the fragment's empty layout, and an empty
	 * later page stops load-more with a toast.
	 */
	private void showData(UserCommentGetResponse result) {
		
		if(result.isSucc()){
			hideLoadingView();
			hideEmptyView();
			
			page.setPage(page.getPage() + 1);
			List<UserCommentTemplate> clist = result.getClist();
			if (clist != null && clist.size() > 0) {
				if (isFirst) {
					
					zListAdapter = new DiscoverCommentAdapter(getActivity(),clist,commentListView);
					zListAdapter.setDelReleaseListener(this);
					commentListView.setAdapter(zListAdapter);
					commentListView.stopRefresh();
					isFirst =false;
				} else {

					zListAdapter.addData(clist);
					commentListView.stopLoadMore();
				}
				
			} else {
				if (isFirst) {
					hideLoadingView();
					showMyEmptyView();
				} else {
					commentListView.stopLoadMore();
					Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();					
				}
			}
		} else {
			// A response flagged unsuccessful stops whichever indicator matches isFirst, shows a
			// toast and leaves page unchanged.
			hideLoadingView();
			if (isFirst) {
				commentListView.stopRefresh();
			} else {
				commentListView.stopLoadMore();
			}
			showCustomToast("加载失败");
		}
	}

	/**
	 * Hides the list and shows the base class's empty view, which is separate from the fragment's
	 * own empty_ll_view.
	 */
	protected void showError() {
		
		commentListView.setVisibility(View.GONE);
		hideLoadingView();
		showEmptyView();
	}


	/**
	 * Called by the host activity's clear button. After confirmation it calls the service only
	 * when an adapter exists and holds at least one row.
	 */
	public void cleanAll() {
		
		new AlertDialog(getActivity()).builder()
		.setMsg("您要清空所有评论的记录?")
		.setNegativeButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		}).setPositiveButton("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (zListAdapter != null) {
					List<UserCommentTemplate> list = zListAdapter.getList();
					if (list != null && list.size() > 0) {
						deleteAllComment();
					}
				}
				
			}
		}).show();
	}
	
	/**
	 * Clears the records on the service side. On success it posts one CommentCountChangedEvent for
	 * each current row's head ID before emptying the adapter's list in place, so every ID is read
	 * before the rows are gone.
	 */
	protected void deleteAllComment() {

		showLoadingView();
		
		PersonHeathRequest req = new PersonHeathRequest();
		getService().cleanupCommentByUid(req, new CallBack<SuccessResponse>() {
			@Override
			public void onSuccess(SuccessResponse result) {
				hideLoadingView();
				// Both flags must be true, and if either is false the server's message is shown as
				// a toast.
				if (result.isSucc()&& result.isSuccess()  ) {

					List<UserCommentTemplate> list = zListAdapter.getList();

					for (int i = 0; i < list.size(); i++) {
						int headID = list.get(i).getHeadID();
						
						//发送CommentCountChangedEvent 消息
						BusProvider.getDefault().post(new CommentCountChangedEvent(headID,false));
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
	
	/**
	 * Shows the fragment's own empty layout, whose two links are handled in onClick.
	 */
	private void showMyEmptyView() {
		empty_ll_view.setVisibility(View.VISIBLE);
		commentListView.setVisibility(View.GONE);
	}

	/**
	 * Adapter callback that is ignored during a refresh. Creator 0 deletes a tips comment, 1
	 * deletes a headline comment, and any other value does nothing.
	 */
	@Override
	public void delRelease(int headID, int position, int creator) {

		if (!commentListView.getIsRefreashing()) {
			
			if (creator == 0) {
				deleteTipsComment(headID,position);
			} else if (1 == creator) {
				deleteHeadComment(headID,position);
			}
		}
	}
	
	/**
	 * On success it removes the row at the given adapter position, so the list must not have
	 * shifted since the delete was requested. If the list is then empty, the empty layout is
	 * shown.
	 */
	private void deleteTipsComment(int headID, final int position) {

		showLoadingView();
		
		TipsPraiseRequest req = new TipsPraiseRequest();
		req.setCommentId(headID);
		getService().deleteTipsComment(req, new CallBack<SuccessResponse>() {
			@Override
			public void onSuccess(SuccessResponse result) {
				hideLoadingView();
				if (result.isSucc() && result.isSuccess()) {

					List<UserCommentTemplate> list = zListAdapter.getList();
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

	private void deleteHeadComment(int headID, final int position) {
		
		showLoadingView();
		HeadCommnetIDRequest req = new HeadCommnetIDRequest();
		req.setCommentId(headID);
		getService().deleteHeadComment(req, new CallBack<SuccessResponse>() {
			@Override
			public void onSuccess(SuccessResponse result) {
				hideLoadingView();
				if (result.isSucc() && result.isSuccess()) {

					List<UserCommentTemplate> list = zListAdapter.getList();
					// The head ID is read from the row itself rather than from the argument that
					// was sent as the comment ID. It must be read before the row is removed.
					int headID = list.get(position).getHeadID();
					
					//发送CommentCountChangedEvent 消息
					BusProvider.getDefault().post(new CommentCountChangedEvent(headID,false));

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
	/**
	 * One empty-view link opens the article list on category 1 with its title pair, and the other
	 * opens the headlines screen. Both then finish the host activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.empty_tv_gofresh:

				Intent intent_healtharticle = new Intent(
						getActivity(),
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
