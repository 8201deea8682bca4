/*
 * Shows a product's comment page: a header with good, general and bad rating shares and keyword
 * tags, above a paged list of comments, plus favorite, cart and customer-service buttons. initView
 * finds the views and attaches the list's header and footers. initData reads the product from the
 * intent and requests page 1, and showSuccessView fills the header and the adapter from that
 * response. loadNextPage fetches later pages when the list comes to rest on its last row and
 * appends them to the same adapter. The back key and the title's left text both return the product
 * to the caller as the activity result.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.adapter.ProductCommentAdapter;
import com.renvovia.bean.CartChangedEvent;
import com.renvovia.bean.XNGoods;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.view.TitleBar;
import com.lorbeza.domain.EvaluationKeywordTemplate;
import com.lorbeza.domain.EvaluationTemplate;
import com.lorbeza.domain.EvaluationTypeTemplate;
import com.lorbeza.request.EvaluationListGetRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.EvaluationListPageGetResponse;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the scroll listener of its own comment list, for paging, and as the click listener for
 * the retry, service, favorite, cart and cart-page views.
 */
public class CommentNumsActivity extends JxShopCartBaseAct implements  AbsListView.OnScrollListener ,View.OnClickListener{

	private TitleBar titleBar;
	private List<EvaluationTemplate> list_evaluation;
	private List<EvaluationTypeTemplate> list_comment_type;
	private View footerView;
	private View emptyView;
	private ListView lv_comment_list;
	
	/**
	 * Count taken from the first entry of the evaluation type list.
	 */
	private int goodCommentNums ;
	
	private List<EvaluationKeywordTemplate> evaluationKeywordList;
	
	private ProductCommentAdapter productCommentAdapter;
	private Button btn_load;
	private View loadView;
	
	private TagListView mTlv;
	/**
	 * Tags handed to mTlv; showSuccessView appends to this list and never clears it.
	 */
	private List<Tag> list = new ArrayList<Tag>();

	private TextView tv_good_comments;
	
	private TextView tv_good_comment_people;
	private ProgressBar pb_good;
	private TextView tv_general_comment_people;
	private ProgressBar pb_general;
	private TextView tv_bad_comment_people;
	private ProgressBar pb_bad;

	private LinearLayout ll_buy_product;
	
	private TextView tv_service_type;
	private LinearLayout ll_doctor;
	
	private LinearLayout ll_collect;
	
	private View headerView;
	private ImageView iv_heart;
	/**
	 * Last page requested, starting at 1; loadNextPage increments it before each further request.
	 */
	private  int pageNum = 1;
	private  int pageSize = 20;
	/**
	 * Page count from the first response; paging stops once pageNum reaches it.
	 */
	private  int totalPage = 0;
	/**
	 * True while another page may be requested. It is cleared when a request starts and set again
	 * only when that request returns rows.
	 */
	private  boolean loadType = true;
	
	private LinearLayout ll_empty_comment;
	
	private View lv_foot_view;
	private ImageView iv_product_img;
	/**
	 * Sum of all type counts. It is a double so the share divisions below are not integer
	 * divisions. It is only ever added to, so it holds a single response's total only when
	 * showSuccessView runs once.
	 */
	private double totalCommentNums;
	private Integer commentNums ;
	
	
	private Button btn_join_shopping_cart;
	private String url;
	private boolean product_buy_state =false;
	private LinearLayout ll_shopping_cart;
	private XNGoods goods;

	
	private int commentNumsActivity = R.layout.activity_comment_nums;
	private ProductBaseDetailGetResponse productDetail;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is attached before super.onCreate, so it is already in place when the
		// superclass's creation logic runs.
		setContentView(R.layout.activity_comment_nums);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		// commentNums is read from the intent in initView; if that has not happened yet, the
		// concatenation prints "null".
		titleBar.mMiddleTv.setText("商品评价("+commentNums+")");
		titleBar.mMiddleTv.setTextColor(Color.parseColor("#666666"));
		titleBar.setBackgroundResource(R.color.white);

		getShopCartNum();
		
		// The product passed in by the caller backs every request, label and click handler below.
		productDetail = (ProductBaseDetailGetResponse) getIntent().getSerializableExtra("productDetail");
		product_buy_state = getIntent().getBooleanExtra("product_buy_state", false);
		url = getIntent().getStringExtra("url");
		
		ShopCartIsEnabled(product_buy_state);
		
		// 0 labels the entry as pharmacist, anything else, a missing service type too, as customer service.
		if(productDetail.getServiceType() != null && productDetail.getServiceType() == 0){
			tv_service_type.setText("药师");
		}else{
			tv_service_type.setText("客服");
		}
			
		if (productDetail.getIsFavorite()){
			iv_heart.setImageResource(R.drawable.heart_selected);
		}else{
			iv_heart.setImageResource(R.drawable.heart);
		}
				

		// Requests page 1 with 20 items; showSuccessView handles the reply.
		EvaluationListGetRequest request = new EvaluationListGetRequest();
		request.setProductId(productDetail.getProductID());
		PageForm pageForm = new PageForm();
		pageForm.setPage(pageNum);
		pageForm.setSize(pageSize);
		request.setPageForm(pageForm);
		
		getService().getProductEvaluationListPage(request, new CallBack<EvaluationListPageGetResponse>(){

			@Override
			public void onSuccess(EvaluationListPageGetResponse t) {
				showSuccessView(t);
			}

			@Override
			public void onError(WaspError error) {
				// Swaps the loading view for the empty view, whose retry button is wired in
				// initView.
				loadView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			
		});
		
		// Seeds the badge from the global cart count; later counts arrive as bus events through
		// the same method.
		updateCardNum(new CartChangedEvent(RENVOVIA.ShopCartNums));
	}
	

	
	/**
	 * Hides the badge for zero or negative counts and caps the text, so 5 shows "5" and 150 shows
	 * "99+".
	 */
	@Subscribe  
	public void updateCardNum(CartChangedEvent cart){//更新购物车信息
		if (cart.getCount() <=  0){
			shopping_count_relatvie.setVisibility(View.GONE);
		}else{
			shopping_count_relatvie.setVisibility(View.VISIBLE);
			shopping_count_text.setText(cart.getCount()>99?"99+":""+cart.getCount());
		}
	
	}

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.activity_comment_nums, null);
	}

	@Override
	public int setPopuWindowLoaction() {
		return 1;
	}

	/**
	 * Fills the rating header, the tags and the first page of comments from the page-1 response,
	 * or shows the empty view when the response is not successful.
	 */
	protected void showSuccessView(EvaluationListPageGetResponse t) {
		emptyView.setVisibility(View.GONE);
		loadView.setVisibility(View.GONE);
		ll_buy_product.setVisibility(View.VISIBLE);
		if (t.isSucc()) {
			// Entries are read by position: 0 good, 1 general, 2 bad; a missing general or bad
			// entry counts as zero.
			if ( t.getEvaluationTypeList() != null && t.getEvaluationTypeList().size() >= 1) {
				//设置评论百分比
				list_comment_type = t.getEvaluationTypeList();
				
				// For counts 8, 1 and 1 the total becomes 10.
				for (int i = 0; i < list_comment_type.size(); i++) {
					totalCommentNums += list_comment_type.get(i).getNum();
				}
				totalPage = t.getTotalPage();
				// The loading footer added in initView is dropped while pageNum is within
				// totalPage; loadNextPage removes it again when no page is left.
				if(pageNum <= totalPage ){
					lv_comment_list.removeFooterView(footerView);
				}
				
				// With no ratings at all, good shows as 100% and every count as 0.
				if(totalCommentNums == 0){
					//设置 好评
					tv_good_comments.setText(	"100%");
					tv_good_comment_people.setText( "0人");
					pb_good.setProgress( 100);
					//设置中评
					tv_general_comment_people.setText( "0人");
					pb_general.setProgress( 0);
					//设置差评
					tv_bad_comment_people.setText( "0人");
					pb_bad.setProgress(0);
				}else{
					//设置 好评
					goodCommentNums = list_comment_type.get(0).getNum();
					// Tracing counts 8, 1, 1: 8/10*100 gives "80.0", getProportion turns it into
					// "80", and the label reads "80%"; 2 of 3 would round to "67%".
					tv_good_comments.setText(	getProportion(""+( ((double)goodCommentNums )/((double)totalCommentNums ) )*100)+"%");
					tv_good_comment_people.setText( goodCommentNums+"人");
					// parseInt is safe here because getProportion returns whole-number digits
					// only.
					String good=getProportion(""+( goodCommentNums/totalCommentNums )*100);
					pb_good.setProgress( Integer.parseInt(good));
					//设置中评
					int generalNums = list_comment_type.size() > 1 ? list_comment_type.get(1).getNum() : 0;
					tv_general_comment_people.setText( generalNums+"人");
					String general=getProportion(""+(generalNums/totalCommentNums)*100);
					pb_general.setProgress( Integer.parseInt(general));
					//设置差评
					int badNums = list_comment_type.size() > 2 ? list_comment_type.get(2).getNum() : 0;
					tv_bad_comment_people.setText( badNums+"人");
					String bad=getProportion(""+(badNums/totalCommentNums)*100);
					pb_bad.setProgress( Integer.parseInt(bad));
				}
				
				
				
				//设置评论标签
				evaluationKeywordList = t.getEvaluationKeywordList();
				
				if (evaluationKeywordList != null && evaluationKeywordList.size() > 0) {
					for (int i = 0; i < evaluationKeywordList.size(); i++) {
						Tag tag = new Tag();
						// Each tag reads the keyword name in dark grey followed by its user count
						// in parentheses in blue.
						tag.setTitle(TextViewUtil.append(new TextViewUtil.StyleText(evaluationKeywordList.get(i).getChineseName() , 0, Color.parseColor("#383838")))
								.append(TextViewUtil.append(new TextViewUtil.StyleText("("+evaluationKeywordList.get(i).getUserCount() +")", 0, Color.parseColor("#2e9cf6")))));
						list.add(tag);
					}
					mTlv.setTags(list);
				}else{
					mTlv.setVisibility(View.GONE);
				}
				
				//隐藏评论标签
				mTlv.setVisibility(View.GONE);
				
				//设置数据加载
				list_evaluation = t.getEvaluationList();
				if ( list_evaluation == null || list_evaluation.size() <= 0) {
					
					ll_empty_comment.setVisibility(View.VISIBLE);
				} else {
						// The adapter is created only here, so loadNextPage can append only after
						// a non-empty first page.
						productCommentAdapter = new ProductCommentAdapter(list_evaluation,activity);
						productCommentAdapter.setData(list_evaluation);
						lv_comment_list.setAdapter(productCommentAdapter);
						ll_empty_comment.setVisibility(View.GONE);
				}

			}else{
				ll_empty_comment.setVisibility(View.VISIBLE);
			}
			
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initView() {
		hideLoadingView();
		hideEmptyView();
		tb.setVisibility(View.GONE);
		
		tv_service_type =(TextView) findViewById(R.id.tv_service_type);
		ll_doctor  = (LinearLayout) findViewById(R.id.ll_doctor);
		btn_load = (Button) findViewById(R.id.pl_empty_retry_btn);
		
		titleBar =(TitleBar) findViewById(R.id.titlebar);
		emptyView = findViewById(R.id.pl_empty_view);
		loadView = findViewById(R.id.pl_loading_view);
		
		
		ll_collect=(LinearLayout) findViewById(R.id.ll_collect);
		iv_heart=(ImageView) findViewById(R.id.iv_heart);
		// The header holds the rating rows and the tag view, so those lookups go through
		// headerView rather than the activity.
		headerView = inflater.inflate(R.layout.lv_comment_num_header_view, null);
		lv_foot_view = inflater.inflate(R.layout.lv_foot_view, null);
		
		// Defaults to 0 when the caller sent no count.
		commentNums = getIntent().getIntExtra("commentNums", 0);
		
		lv_comment_list = (ListView) findViewById(R.id.lv_comment_list);
		
		mTlv = (TagListView) headerView.findViewById(R.id.tlv);
		iv_product_img = (ImageView) findViewById(R.id.iv_product_image);
		
		tv_good_comments = (TextView) headerView.findViewById(R.id.tv_good_comments);
		
		tv_good_comment_people = (TextView) headerView.findViewById(R.id.tv_good_comment_people);
		tv_general_comment_people = (TextView) headerView.findViewById(R.id.tv_general_comment_people);
		tv_bad_comment_people = (TextView) headerView.findViewById(R.id.tv_bad_comment_people);
		pb_good = (ProgressBar) headerView.findViewById(R.id.pb_good);
		pb_bad = (ProgressBar) headerView.findViewById(R.id.pb_bad);
		ll_buy_product = (LinearLayout) findViewById(R.id.ll_buy_product);

		pb_general = (ProgressBar) headerView.findViewById(R.id.pb_general);
		ll_empty_comment = (LinearLayout) findViewById(R.id.ll_empty_comment);
		
		btn_join_shopping_cart = (Button) findViewById(R.id.btn_join_shopping_cart);
		
		// Header and footers are added before showSuccessView sets the adapter, which older
		// ListView versions require.
		lv_comment_list.addHeaderView(headerView);
		footerView = inflater.inflate(R.layout.lv_comment_num_footer_view, null);
		lv_comment_list.addFooterView(footerView);
		lv_comment_list.addFooterView(lv_foot_view);
		//添加监听事件
		lv_comment_list.setOnScrollListener(this);
		

		
		ll_collect.setOnClickListener(this);
		btn_load.setOnClickListener(this);
		btn_join_shopping_cart.setOnClickListener(this);
		
		
		
		ll_shopping_cart = (LinearLayout)findViewById(R.id.ll_shopping_cart);
		
		//初始化弹窗layout
		service_view  = LayoutInflater.from(activity).inflate(R.layout.popu_service, null);
		btn_online_service  = (ImageButton) service_view .findViewById(R.id.btn_online_service);
		btn_doctor = (ImageButton) service_view .findViewById(R.id.btn_doctor);
		shopping_count_relatvie = (RelativeLayout) findViewById(R.id.shopping_count_relatvie);
		shopping_count_text = (TextView) findViewById(R.id.shopping_count_text);
		
		btn_online_service.setOnClickListener(this);
		btn_doctor.setOnClickListener(this);
		
		 ll_shopping_cart.setOnClickListener(this);
		 ll_doctor.setOnClickListener(this);
		 
		
		setTitlteBarHeightForLinear((LinearLayout)findViewById(R.id.ll_product_actionbar),titleBar);
		
		 
		// Leaves the screen the same way as the back key, returning the product as the result.
		titleBar.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reLoadProduct();
				
			}
		});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	/**
	 * Requests the next page only when no request is pending and the last row, footers included,
	 * is visible. A failed request or an empty page leaves loadType false, so later scrolls fetch
	 * nothing more. With totalPage 3, pages 2 and 3 load on successive stops at the bottom, and
	 * the next stop removes the footer.
	 */
	private void loadNextPage(AbsListView view){
		if (  loadType ){
			// getCount includes the header and footer views, so this means the list is scrolled
			// fully to the bottom.
			if( view.getLastVisiblePosition() == view.getCount() - 1 ){
				loadType = false;
			}else{
				return;
			}
		}else{
			return;
		}
		
		
		if (pageNum < totalPage) {
			pageNum ++;
			EvaluationListGetRequest request = new EvaluationListGetRequest();
			request.setProductId(productDetail.getProductID());
			PageForm pageForm = new PageForm();
			pageForm.setPage(pageNum);
			pageForm.setSize(pageSize);
			request.setPageForm(pageForm);
			getService().getProductEvaluationListPage(request, new CallBack<EvaluationListPageGetResponse>(){

				@Override
				public void onSuccess(EvaluationListPageGetResponse t) {
					// Only a non-empty page is appended and reopens paging.
					if ( t.getEvaluationList() != null && t.getEvaluationList().size() > 0 ) {
						productCommentAdapter.addData(t.getEvaluationList());
						productCommentAdapter.notifyDataSetChanged();
						loadType = true;
					}
					
					
				}

				@Override
				public void onError(WaspError error) {
				}
				
			});
		}else{
			// No page is left, so the loading footer is removed.
			lv_comment_list.removeFooterView(footerView);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
        //空闲状态
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // Loading only on idle keeps a fling or touch scroll from firing requests mid-motion.
            loadNextPage(view);
            break;
        //滚动状态
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            break;
        //惯性滑动状态
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            break;
    }
		
	}

	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pl_empty_retry_btn:
			reloadData();
			break;
		case R.id.ll_doctor:
			//医生
			if(productDetail.getServiceType() != null && productDetail.getServiceType().intValue() == 0){
				getOnLineDoctor(productDetail);
			}else{
				getOnLineService(productDetail);
			}
			break;
		
		case R.id.ll_collect:
			//将商品添加到收藏夹
			updateCollectProduct(iv_heart,  productDetail);
			break;

		case R.id.btn_join_shopping_cart:
			//加入购物车
			joinShoppingCart(productDetail,btn_join_shopping_cart,shopping_count_text,CartTool.getPicUrl_M(url),iv_product_img);
			break;
		case R.id.ll_shopping_cart:
			
			startShoppingCart();
			
			
			break;
		default:
			break;
		}
		
	}

	/**
	 * Sets both the look and the enabled state, so a product that cannot be bought also ignores
	 * taps.
	 */
	private void ShopCartIsEnabled(boolean falge) {
		if(falge){
			btn_join_shopping_cart.setBackgroundResource(R.drawable.btn_shop_cart_slector);
		}else{
			btn_join_shopping_cart.setBackgroundResource(R.color.gray);
		}
		btn_join_shopping_cart.setEnabled(falge);
	}
	
	private void startShoppingCart() {
		JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
	}

	/**
	 * Rounds a decimal string half up to a whole number, so "12.5" gives "13" and "66.666" gives
	 * "67".
	 */
	public  String getProportion(String proportion) {
		return new BigDecimal(proportion).setScale(0, BigDecimal.ROUND_HALF_UP)
				.toString();
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		
		// Sets the result and finishes before the key is also passed to the superclass.
		case KeyEvent.KEYCODE_BACK:
			reLoadProduct();
			break;
		
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Sends the held product back with RESULT_OK, wrapped in a Bundle stored under the extra key
	 * "bundle".
	 */
	private void reLoadProduct(){
		 Intent intent =new Intent();
	        Bundle bundle = new Bundle();
	        
	        bundle.putSerializable("productDetail",productDetail);
	        intent.putExtra("bundle", bundle);
	        setResult(RESULT_OK,intent);
	        finish();
	}

}
