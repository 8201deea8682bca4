/*
 * Lets the user rate each product of an order: it reads the product list and order id from the
 * launching Intent, creates one evaluation entry per product with a default score of 5, and
 * fetches the keyword tags offered for those products in one request. A Gallery switches between
 * products, and each selection first saves the on-screen rating, text and selected tags into the
 * current product's entry and then restores the newly chosen product's entry. currentProductId
 * links the widgets to the entry being edited, so the save must always happen before it changes.
 * Commit saves once more and posts every entry together with the order id. Back or the title-bar
 * left button asks for confirmation before closing.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.adapter.RatingProductAdapt;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.view.AlertDialog;
import com.renvovia.view.ConfirmDialog;
import com.renvovia.view.TitleBar;
import com.lorbeza.domain.EvaluationKeywordTemplate;
import com.lorbeza.domain.EvaluationKeywordsByProductIdsTemplate;
import com.lorbeza.domain.KeywordBaseTemplate;
import com.lorbeza.domain.OrdersProductTemplate;
import com.lorbeza.domain.ProductEvaluationAddListTemplate;
import com.lorbeza.request.EvaluationKeywordsByProductIdsGetRequest;
import com.lorbeza.request.ProductEvaluationAddListRequest;
import com.lorbeza.response.EvaluationKeywordsByProductIdsGetResponse;
import com.lorbeza.response.SuccessResponse;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.niceapp.lib.tagview.widget.TagView;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

public class RatingActivity extends JXBaseAct implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, TagListView.OnTagClickListener,
		View.OnClickListener {

	/**
	 * Tags of the product currently shown; init replaces the list, onTagClick flips selection on
	 * it and saveEvaluationToList reads the selected ones back into the entry.
	 */
	private List<Tag> tags;
	/**
	 * Products passed in the Intent; a Gallery position is an index into this list.
	 */
	private List<OrdersProductTemplate> ordersProducts;
	/**
	 * Keyword templates per product id; stays null until the keyword request succeeds, and
	 * getTemplateTagsByID does nothing while it is null.
	 */
	private List<EvaluationKeywordsByProductIdsTemplate> tagsTemplates;
	/**
	 * Sent unchanged with the evaluation list on commit.
	 */
	private Long orderID;
	/**
	 * Product id whose entry the rating bar, text box and tags currently represent; it is 0 until
	 * the keyword request returns.
	 */
	private int currentProductId;
	/**
	 * One entry per product in the same order as ordersProducts; entries are looked up by product
	 * id, not by index.
	 */
	List<ProductEvaluationAddListTemplate> evaluationAddList;

	/**
	 * The empty and loading views shown here are hidden only in the keyword request callbacks.
	 */
	@Override
	public void initData() {
		showLoadingView();
		showEmptyView();

		ordersProducts = (List<OrdersProductTemplate>) getIntent()
				.getSerializableExtra("ordersProducts");
		orderID = (Long) getIntent().getSerializableExtra("orderID");

		// One product hides the gallery row and its divider; several show them. Either way the
		// first product is displayed, and an empty or null list displays nothing.
		if (null != ordersProducts) {
			if (ordersProducts.size() > 0) {
				if (ordersProducts.size() == 1) {
					this.rating_line.setVisibility(View.GONE);
					this.ll_gallery.setVisibility(View.GONE);
					setProductInfo(0);
				} else {
					this.rating_line.setVisibility(View.VISIBLE);
					this.ll_gallery.setVisibility(View.VISIBLE);
					setProductInfo(0);
				}
			}
		}

		if (null != ordersProducts) {
			evaluationAddList = new ArrayList<ProductEvaluationAddListTemplate>();
			for (int i = 0; i < ordersProducts.size(); i++) {
				OrdersProductTemplate ordersProductTemplate = ordersProducts.get(i);
				Integer productID = ordersProductTemplate.getProductID();
				ProductEvaluationAddListTemplate item = new ProductEvaluationAddListTemplate();
				item.setProductID(productID);
				// Matches the rating bar's starting value of 5, so an untouched product is
				// submitted with 5.
				item.setScore(5);
				item.setUserName(JXSession.getInstance()
						.getUserInfo().getUserName());
				evaluationAddList.add(item);
			}
		}

		// The adapter gets the same list, so gallery positions line up with ordersProducts
		// indexes.
		adapt = new RatingProductAdapt(this, ordersProducts);
		gallery.setAdapter(adapt);
		
		getProductTags();
	}

	/**
	 * Fills the brand and model texts for one product. Each bracketed piece is added only when its
	 * value is non-empty; for example brand "A" with no product name gives only the brand piece.
	 * When nothing is added the view is not touched, so it keeps the previous product's text.
	 */
	private void setProductInfo(int position) {
		OrdersProductTemplate ordersProductTemplate = ordersProducts
				.get(position);
		String brandName = ordersProductTemplate.getBrandName();
		String chineseName = ordersProductTemplate.getChineseName();
		String specifications = ordersProductTemplate.getSpecifications();

		String brandTxt = "";
		if (null != brandName && brandName.length() > 0) {
			brandTxt += "[品牌名: " + brandName + "]";
		}
		if (null != chineseName && chineseName.length() > 0) {
			brandTxt += "[商品名:" + chineseName + "]";
		}
		// brandTxt starts as an empty string and cannot be null here, so only the length check
		// matters.
		if (null != brandTxt && brandTxt.length() > 0) {
			this.brand.setText(brandTxt);
		}

		String modelTxt = null;
		if (null != specifications && specifications.length() > 0) {
			modelTxt = "[规格: " + specifications + "]";
		}
		if (null != modelTxt && modelTxt.length() > 0) {
			this.model.setText(modelTxt);
		}
	}

	/**
	 * Asks for the keywords of all products at once, in ordersProducts order.
	 */
	private void getProductTags() {
		EvaluationKeywordsByProductIdsGetRequest req = new EvaluationKeywordsByProductIdsGetRequest();
		List<Integer> productIds = new ArrayList<Integer>();
		for (int i = 0; i < ordersProducts.size(); i++) {
			Integer productID = ordersProducts.get(i).getProductID();
			productIds.add(productID);
		}
		
		req.setProductIds(productIds);
		getService().getEvaluationsKeywordByProductIds(
				req,
				new CallBack<EvaluationKeywordsByProductIdsGetResponse>() {

					// Gallery listeners are attached only in these callbacks, so selection changes
					// do nothing until the keyword response arrives; when isSucc is false they are
					// never attached.
					@Override
					public void onSuccess(
							EvaluationKeywordsByProductIdsGetResponse t) {
						hideEmptyView();
						hideLoadingView();
						
						if (t.isSucc()) {
							tagsTemplates = t.getEvaluationKeywordsByProductIdsTemplates();
							gallery.setOnItemClickListener(RatingActivity.this);
							gallery.setOnItemSelectedListener(RatingActivity.this);
							gallery.setOnTouchListener(RatingActivity.this);
							// Highlights position 0 and builds the first product's tags with no
							// cached selections, matching the product setProductInfo(0) already
							// shows.
							adapt.setNum(0);
							adapt.notifyDataSetChanged();
							getTemplateTagsByID(ordersProducts.get(0).getProductID(),null);
							currentProductId = ordersProducts.get(0).getProductID();
						}
					}

					// On failure tagsTemplates stays null, so switching products later restores
					// rating and text but builds no tags.
					@Override
					public void onError(WaspError error) {
						hideEmptyView();
						hideLoadingView();
						gallery.setOnItemClickListener(RatingActivity.this);
						gallery.setOnItemSelectedListener(RatingActivity.this);
						gallery.setOnTouchListener(RatingActivity.this);
						currentProductId = ordersProducts.get(0).getProductID();
					}
				});
	}

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_rating, null);
	}

	/**
	 * Only the first back event (repeat count 0) opens the dialog and is consumed; repeats from a
	 * held key go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			createDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirming finishes the activity and discards all unsent evaluations; the negative button's
	 * handler does nothing.
	 */
	private void createDialog() {

		new AlertDialog(this)
				.builder()
				.setMsg("是否放弃编辑?")
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				})
				.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}).show();
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("商品评价");
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialog();
			}
		});

		tb = (TitleBar) findViewById(R.id.jx_tb);
		ll_gallery = findViewById(R.id.ll_gallery);
		gallery = (Gallery) findViewById(R.id.gallery);
		rating_line = (View) findViewById(R.id.rating_line);
		left = (ImageView) findViewById(R.id.left);
		right = (ImageView) findViewById(R.id.right);
		model = (TextView) findViewById(R.id.model);
		brand = (TextView) findViewById(R.id.brand);
		rating = (RatingBar) findViewById(R.id.rating);
		// Same default as the score given to every entry in initData.
		rating.setRating(5);
		content = (EditText) findViewById(R.id.content);
		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(this);

		tagview = (TagListView) findViewById(R.id.tagview);
		tagview.setOnTagClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Order matters: saveEvaluationToList runs while currentProductId still names the previous
	 * product, and only after the widgets are reset does currentProductId move to the new product
	 * and its saved entry get restored.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		saveEvaluationToList();
		content.setText("");
		setProductInfo(position);
		if (null != tags) {
			tags.clear();
		}
		
		// Moves the adapter's highlight to the selected position before redrawing.
		adapt.setNum(position);
		adapt.notifyDataSetChanged();
		
		OrdersProductTemplate ordersProductTemplate = ordersProducts
				.get(position);
		Integer productID = ordersProductTemplate.getProductID();
		currentProductId = productID;
		
		// Restores the matching entry; a stored keyword list is passed as the cache so those tags
		// come back selected, otherwise the tags are built with none selected.
		for (int i = 0; i < evaluationAddList.size(); i++) {
			ProductEvaluationAddListTemplate item =evaluationAddList.get(i);
			Integer itemProductID = item.getProductID();
			if(itemProductID.equals(productID)){
				String itemContent = item.getContent();
				Integer score = item.getScore();
				List<KeywordBaseTemplate> evaluationKeywordList = item.getEvaluationKeywordList();
				if(null!=itemContent){
					content.setText(itemContent);
				}
				// Every entry starts with score 5, so this check always passes for entries built
				// in initData.
				if(null!=score){
					rating.setRating(score);
				}

				if(null!=evaluationKeywordList&&evaluationKeywordList.size()>0){
					this.getTemplateTagsByID(productID, evaluationKeywordList);	
				}else{
					this.getTemplateTagsByID(productID, null);
				}
			}
		}
	}

	/**
	 * Copies the widgets into the entry whose product id equals currentProductId; the Integer is
	 * unboxed for the comparison with the int.
	 */
	private void saveEvaluationToList() {
		float rating2 = rating.getRating();
		Editable text = content.getText();
		
		for (int i = 0; i < evaluationAddList.size(); i++) {
			ProductEvaluationAddListTemplate item = evaluationAddList.get(i);
			Integer productID = item.getProductID();
			if(productID==currentProductId){
				// The rating is truncated to an int, e.g. 3.5 stars is stored as 3.
				item.setScore((int)rating2);
				if (null != text) {
					item.setContent(text.toString());
				}
				// The keyword list is replaced only when tags exist; if tags exist but none is
				// selected, an empty list is stored.
				if (null != tags && tags.size() > 0) {
					List<KeywordBaseTemplate> evaluationKeywordList = new ArrayList<KeywordBaseTemplate>();			
					for (int j = 0; j < tags.size(); j++) {
						Tag tag = tags.get(j);
						if (tag.isSelected()) {
							KeywordBaseTemplate KeywordBaseTemplate = new KeywordBaseTemplate();
							KeywordBaseTemplate.setChineseName(tag.getTitle().toString());
							KeywordBaseTemplate.setKeywordID(tag.getId() );
							evaluationKeywordList.add(KeywordBaseTemplate);
						}
					}
					item.setEvaluationKeywordList(evaluationKeywordList);
				}
			}
		}
	}

	/**
	 * Linear scan of the templates; init runs for every template whose product id matches, and
	 * nothing runs when none matches.
	 */
	private void getTemplateTagsByID(Integer productID, List<KeywordBaseTemplate> cacheList) {
		if (null != tagsTemplates) {
			for ( int i = 0 ; i < tagsTemplates.size() ; i++){	
				EvaluationKeywordsByProductIdsTemplate template = tagsTemplates.get(i);
				Integer templateProductId = template.getProductId();
				if(productID.equals(templateProductId)){
					List<EvaluationKeywordTemplate> evaluationKeywordList = template.getEvaluationKeywordList();
					init(evaluationKeywordList,cacheList);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * A null keyword list hides the tag view with INVISIBLE, which keeps its space. Otherwise a
	 * new tags list is built and each tag is pre-selected and checked when its keyword id appears
	 * in cacheList.
	 */
	public void init(List<EvaluationKeywordTemplate> evaluationKeywordList, List<KeywordBaseTemplate> cacheList) {
		if(null==evaluationKeywordList){
			tagview.setVisibility(View.INVISIBLE);
		}else{
			tags = new ArrayList<Tag>();
			for (int i = 0; i < evaluationKeywordList.size(); i++) {
				EvaluationKeywordTemplate item = evaluationKeywordList.get(i);
				Tag tag = new Tag();
				
				Integer keywordID = item.getKeywordID();
				
				if(null!=cacheList&&cacheList.size()>0){
					for (int j = 0; j < cacheList.size(); j++) {
						KeywordBaseTemplate keywordBaseTemplate = cacheList.get(j);
						Integer cachedKeywordID = keywordBaseTemplate.getKeywordID();
						if(keywordID.equals(cachedKeywordID)){
							tag.setSelected(true);
							tag.setChecked(true);
						}
					}
				}
				
				tag.setId(keywordID);
				tag.setBackgroundResId(R.drawable.tag_background);
				// The title joins the keyword name and its user count in parentheses, each in its
				// own style.
				tag.setTitle(TextViewUtil.append(new TextViewUtil.StyleText(item.getChineseName(), 12, 0xFF000000))
				.append(TextViewUtil.append(new TextViewUtil.StyleText("("+item.getUserCount()+")", 14, 0xFF0000FF))));
				tags.add(tag);
			}
			tagview.setVisibility(View.VISIBLE);
			tagview.setTags(tags, true);
		}
	}
	
	/**
	 * After the view updates the tag, every entry in tags with the same id has its selected flag
	 * flipped; saveEvaluationToList sends only tags whose flag is set.
	 */
	@Override
	public void onTagClick(TagView tagView, Tag tag) {
		tagview.updateTag(tag);
		int id = tag.getId();
		for(int i = 0;i<tags.size();i++){
			int otherId = tags.get(i).getId();
			if(id == otherId){
				if(tags.get(i).isSelected()){
					tags.get(i).setSelected(false);
				}else{
					tags.get(i).setSelected(true);  
				}
			}
		}
	}

	private RatingProductAdapt adapt;

	View ll_gallery;
	Gallery gallery;
	private View rating_line;
	ImageView left;
	RatingBar rating;
	EditText content;
	TextView brand;
	TextView model;
	ImageView right;
	Button commit;
	TagListView tagview; // tag标签
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			commitEvaluation();
			break;

		default:
			break;
		}
	}

	/**
	 * saveEvaluationToList runs before the list is attached so the product on screen is included;
	 * products never selected keep their default score 5.
	 */
	private void commitEvaluation() {
		showJH();
		ProductEvaluationAddListRequest req = new ProductEvaluationAddListRequest();
		saveEvaluationToList();
		req.setEvaluationAddList(evaluationAddList);
		req.setOrderID(orderID);
		getService().addProductEvaluationList(req, new CallBack<SuccessResponse>() {

			@Override
			public void onSuccess(SuccessResponse t) {
				hideJH();
				// Both flags must be true before the activity closes and the success screen opens;
				// otherwise the server message is shown and the user stays here.
				if (t.isSuccess()&&t.isSucc()) {
					finish();
					Intent intent = new Intent(RatingActivity.this,
							MyOrderEvaluationSuccActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(RatingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			// The dialog's button has no action, so the activity stays open with all entries kept
			// for another commit.
			@Override
			public void onError(WaspError error) {
				hideJH();
				new ConfirmDialog(RatingActivity.this).builder()
				.setPositiveButton("确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				}).setCancelOrder().setDialogTex("网络异常，评价失败！", null).show();
			}
		});
	}
}
