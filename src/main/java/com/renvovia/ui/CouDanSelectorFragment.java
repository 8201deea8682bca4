/*
 * Slides a panel in from the right over the current screen, where the user picks extra products by
 * price band to reach the next threshold of a cart activity rule, and then adds them to the cart.
 * onCreate chooses the target rule and works out the money or item count still missing.
 * onCreateView attaches a hand-built overlay to the window's decor view instead of a container,
 * and addCustomView fills it and loads the first band. The list adapter reports picks and quantity
 * changes through the CouDanOptCallback methods, which keep selected_products and
 * select_products_count in step and refresh the totals and the thumbnail strip. On confirm, the
 * picks go to the server when logged in, or to the local cart table otherwise, and the result goes
 * to the CartOptCallback.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.adapter.CouDanSelectorAdapter;
import com.renvovia.adapter.JXBaseAdapter;
import com.renvovia.bean.ShoppingCartNoLogin;
import com.renvovia.db.ShoppingCart_NoLoginDB;
import com.renvovia.toolbox.CartTool;
import com.renvovia.view.HorizontalListView;
import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;
import com.lorbeza.domain.CartProductAddTemplate;
import com.lorbeza.domain.ListProductTemplate;
import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.PriceSectionTemplate;
import com.lorbeza.request.CartAddsRequest;
import com.lorbeza.request.OrdersJoinRequest;
import com.lorbeza.response.CartAddsResponse;
import com.lorbeza.response.ListProductPageGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 凑单选择器
 */
@SuppressLint({ "ViewHolder", "RtlHardcoded" })
public class CouDanSelectorFragment extends Fragment implements CouDanOptCallback {
	
	// Cart section passed in the "part" argument; its product fee and item count are what the
	// missing amount is measured against.
	CartPartTemplate part;
	ActivityRuleTemplate rule;//距离下一个规则
	private CartActivityTemplate act;
	private ViewGroup mGroup;
	// Starts true so the first show call goes through; show and dismiss flip it so each can act
	// only once in turn.
	private boolean mDismissed = true;
	private int selected_index = 0;
	private PullToRefreshListView pull_refresh_list;
	private ListView listView;
	private JXBaseAdapter<ListProductTemplate> adapter;
	private Button coudan_ok;
	private TextView total,need;
	private HorizontalListView h_listview;
	private JXBaseAdapter<ListProductTemplate> h_adapter;
	// Radio button of the price band now shown, reused when the list is pulled to refresh.
	int selected_radio_id = R.id.rb0;
	// Picked products in the order they were picked; it feeds the thumbnail strip, the totals and
	// the cart request.
	List<ListProductTemplate> selected_products = new ArrayList<ListProductTemplate>();
	// Same picks keyed by product ID; the list adapter gets this map, so count changes made here
	// show up in its rows.
	Map<Integer,ListProductTemplate> select_products_count = new HashMap<Integer, ListProductTemplate>();
	LayoutInflater inflater;
	// Stays null in item-count mode; updateButton uses that null to pick which total to show.
	BigDecimal needMoney = BigDecimal.ZERO;
	int needCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was created without arguments or without a "part" entry.
		part = (CartPartTemplate) getArguments().getSerializable("part");
		act = part.getCartActivityTemplate();
		
		List<ActivityRuleTemplate> rules = act.getRules();
		// When a rule is already met, the target is the rule after it, or the met rule itself if
		// it is the last one; with rule IDs 7, 8, 9 and 8 met, the target is 9, and with 9 met it
		// stays 9. If no rule ID matches, rule stays null and both needs keep their defaults.
		if (act.getSatisfyActivity()) {
			for (int i = 0; i < rules.size(); i++) {
				if (act.getSatisfyRuleID() == rules.get(i).getRuleID()) {
					if (i == rules.size() -1) {
						rule = rules.get(i);
						break;
					}
					rule = rules.get(i + 1);
					break;
				}
			}
		} else {
			// With no rule met, the first rule is the target; an empty rule list throws here.
			rule = act.getRules().get(0);
		}
		
		// A rule with no amount, or an amount of zero, is counted in items: with quantity 5 and
		// subQuantity 2, needCount is 3, and needMoney is null. Otherwise it is counted in money:
		// with amount 100 and productFee 65.5, needMoney is 34.5.
		if (rule != null) {
			needMoney = rule.getAmount();
			if (needMoney == null || needMoney.compareTo(BigDecimal.ZERO) == 0) {
				needMoney = null;
				needCount = rule.getQuantity() - part.getSubQuantity();
			} else {
				needMoney = rule.getAmount().subtract(part.getProductFee());
			}
		}
	}
	
	// Adds the fragment with no container view, since its view is attached to the window by hand;
	// the back stack entry lets dismiss pop it.
	public void show(FragmentManager manager, String tag) {
        if (mDismissed) {
            mDismissed = false;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The overlay goes on the decor view so it covers the whole window, including the host's
		// toolbar.
		mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
		mView = createView(inflater);
		// Stored before addCustomView runs because the thumbnail adapter inflates its items with
		// this field.
		this.inflater = inflater;
		addCustomView(inflater);
		mGroup.addView(mView);
		mBg.startAnimation(createAlphaInAnimation());
		mPanel.startAnimation(createTranslationInAnimation());
		// The overlay is already attached to the decor view above, so this return value is not
		// where it is shown.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@SuppressLint("InflateParams")
	private void addCustomView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.coudan_content_layout, null);
		coudan_ok = (Button) view.findViewById(R.id.coudan_ok);
		coudan_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addPrdIntoCart();
			}
		});
		
		total = (TextView) view.findViewById(R.id.total);
		need = (TextView) view.findViewById(R.id.need);
		
		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Pulling down or up reloads the band held in selected_radio_id.
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pageForm.setPage(1);
				getProducts(selected_radio_id);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				getProducts(selected_radio_id);
			}
		});
		listView = pull_refresh_list.getRefreshableView();
		// Passing this fragment routes row actions back to selectItem, unselectItem, addItem and
		// delItem.
		adapter = new CouDanSelectorAdapter(getActivity(), CouDanSelectorFragment.this,select_products_count);
		listView.setAdapter(adapter);
		
		// The first load always uses the 0 to 20 band, which matches the starting value of
		// selected_radio_id.
		getProducts(R.id.rb0);
		
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selected_radio_id = checkedId;
				getProducts(checkedId);
			}
		});
		
		h_listview = (HorizontalListView) view.findViewById(R.id.h_listview);
		// Thumbnail strip over selected_products; it holds no data of its own and only reflects
		// that list.
		h_adapter = new JXBaseAdapter<ListProductTemplate>() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = inflater.inflate(R.layout.prd_image_and_plus,parent, false);
				ImageView prd_pic = (ImageView) view.findViewById(R.id.prd_pic);
				TextView plus  = (TextView) view.findViewById(R.id.plus);
				// A plus sign joins each thumbnail to the next, so with three picks the first two
				// show it and the last does not.
				if (position == getCount() - 1) {
					plus.setVisibility(View.GONE);
				} else {
					plus.setVisibility(View.VISIBLE);
				}
				// Loads the first picture URL that CartTool takes from the product's images, with
				// the same drawable used as placeholder and on error.
				Glide.with(getActivity()).load(CartTool.getPicUrl(getItem(position).getImages())).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(prd_pic);
				return view;
			}
			@Override
			public ListProductTemplate getItem(int position) {
				return selected_products.get(position);
			}
			@Override
			public int getCount() {
				return selected_products.size();
			}
		};
		h_listview.setAdapter(h_adapter);
		
		mPanel.addView(view);
	}
	
	protected void addPrdIntoCart() {
		int count = selected_products.size();
		// With nothing picked, confirm just shows a toast and closes the panel.
		if (count == 0) {
			showToast("什么都没有选择");
			dismiss();
		} else {
			CartAddsRequest req = new CartAddsRequest();
			req.setNeedRefresh(true);
			List<CartProductAddTemplate> cartProducts = new ArrayList<CartProductAddTemplate>();
			// Builds one add entry per picked product, carrying its chosen count and tying it to
			// the activity's parent product and activity ID.
			for (int i = 0; i < count; i++) {
				ListProductTemplate item = selected_products.get(i);
				CartProductAddTemplate cartProductAddTemplate = new CartProductAddTemplate();
				cartProductAddTemplate.setProductID(item.getProductID());
				cartProductAddTemplate.setQuantity(item.getCount());
				cartProductAddTemplate.setParentProductID(act.getParentProductID());
				cartProductAddTemplate.setParentActivityID(act.getActID());
				cartProductAddTemplate.setSelected(0);
				cartProductAddTemplate.setCartProductType(1);//凑单界面的产品
				cartProducts.add(cartProductAddTemplate);
			}
			
			// Logged-in users add the items through the service; the panel closes only after the
			// server reports success.
			if(JXSession.getInstance().isLogin()){
				req.setCartProducts(cartProducts);
				RENVOVIA.getService().addProductsFromCart(req, new CallBack<CartAddsResponse>(){
					@Override
					public void onSuccess(CartAddsResponse t){
						if (t.isSucc()) {
							dismiss();
							if (callback != null) {
								// Hands the refreshed cart list from the response to the host so
								// it can redraw.
								callback.onAddCouDanSuccess(t.getCartListGetResponse());
							}
						} else {
							// Appending an empty string makes the toast text a String even when
							// the message is null.
							showToast(t.getMessage() + "");
						}
					}
					
					@Override
					public void onError(WaspError error) {
						showToast(error.getErrorMessage() + "");
					}
				});
			}else{
				//未登录时，把数据存储到本地数据库
				List<ShoppingCartNoLogin>  list = new ArrayList<ShoppingCartNoLogin>();
				for(int i=0;i<cartProducts.size();i++){
					CartProductAddTemplate template= cartProducts.get(i);
					ShoppingCartNoLogin shoppingCartNoLogin = new ShoppingCartNoLogin();
					shoppingCartNoLogin.setpId(template.getProductID());
					shoppingCartNoLogin.setQuantity(template.getQuantity());
					shoppingCartNoLogin.setParentActivityID(template.getParentActivityID());
					shoppingCartNoLogin.setParentProductID(template.getParentProductID());
					shoppingCartNoLogin.setCartProductType(1);
					shoppingCartNoLogin.setSelected(0);
					list.add(shoppingCartNoLogin);
				}
				ShoppingCart_NoLoginDB db = new ShoppingCart_NoLoginDB(getContext());
				db.addShoppingCart_NoLogin(list);
				
				//读取本地数据库中保存的全部商品
				ShoppingCart_NoLoginDB db01 = new ShoppingCart_NoLoginDB(getContext());
				List<CartProductAddTemplate> list_cartProductAddTemplate = db01.getAllProduct();
				
				//再调用方法重新计算价格
				if(callback != null){
					callback.noLogin_cartcale(list_cartProductAddTemplate);
				}
			}
		}
	}
	
	private PageForm pageForm;
	// Each call sends the activity ID, a new PageForm and the floor and ceiling of the chosen
	// band.
	protected void getProducts(int checkedId) {
		OrdersJoinRequest req = new OrdersJoinRequest();
		req.setActivityID(act.getActID());
		pageForm = new PageForm();
		req.setPageForm(pageForm);
		req.setPriceSectionTemplate(getPriceSectionTemplate(checkedId));
		RENVOVIA.getService().getJoinProductsListByPrice(req, new CallBack<ListProductPageGetResponse>() {
			@Override
			public void onSuccess(ListProductPageGetResponse t) {
				if (t.isSucc()) {
					showData(t);
				} else {
					// On a failed reply the refresh spinner is stopped here, since showData is not
					// reached.
					pull_refresh_list.onRefreshComplete();
					showToast(t.getMessage() + "");
				}
			}
			@Override
			public void onError(WaspError error) {
				pull_refresh_list.onRefreshComplete();
				showToast(error.getErrorMessage() + "");
			}
		});
	}
	
	protected void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	// Page 1 replaces the rows and later pages append them, and the page number moves on only
	// after a page that returned rows.
	protected void showData(ListProductPageGetResponse t) {
		pull_refresh_list.onRefreshComplete();
		if (t.getListProductList() != null && t.getListProductList().size() > 0) {
			if (pageForm.getPage() == 1) {
				adapter.setData(t.getListProductList());
			} else {
				adapter.addData(t.getListProductList());
			}
			pageForm.setPage(pageForm.getPage() + 1);
			adapter.notifyDataSetChanged();
		} else {
			// An empty first page clears the list so rows from the previous band do not stay; an
			// empty later page leaves the rows as they are.
			if (pageForm.getPage() == 1) {
				adapter.setData(new ArrayList<ListProductTemplate>());
				adapter.notifyDataSetChanged();
				showToast("没有数据");
			} else {
				showToast("最后一页了");
			}
		}
	}

	// Maps each radio button to a 20-wide band, so rb2 gives floor 40 and ceiling 60; an unknown
	// ID leaves both at zero.
	private PriceSectionTemplate getPriceSectionTemplate(int checkedId) {
		PriceSectionTemplate tmp = new PriceSectionTemplate();
		BigDecimal floor = BigDecimal.ZERO,ceiling = BigDecimal.ZERO;
		switch (checkedId) {
		case R.id.rb0:
			floor = BigDecimal.valueOf(0);
			ceiling = BigDecimal.valueOf(20);
			break;
		case R.id.rb1:
			floor = BigDecimal.valueOf(20);
			ceiling = BigDecimal.valueOf(40);
			break;
		case R.id.rb2:
			floor = BigDecimal.valueOf(40);
			ceiling = BigDecimal.valueOf(60);
			break;
		case R.id.rb3:
			floor = BigDecimal.valueOf(60);
			ceiling = BigDecimal.valueOf(80);
			break;
		case R.id.rb4:
			floor = BigDecimal.valueOf(80);
			ceiling = BigDecimal.valueOf(100);
			break;
		}
		tmp.setCeiling(ceiling);
		tmp.setFloor(floor);
		return tmp;
	}
	
	private static final int BG_VIEW_ID = 10;
    private static final int TRANSLATE_DURATION = 200;
    // Also the delay before the overlay is removed, so the longer of the two exit animations can
    // finish first.
    private static final int ALPHA_DURATION = 300;

    private View mBg;
    private LinearLayout mPanel;
    private View mView;

    @SuppressLint("ClickableViewAccessibility")
	private View createView(LayoutInflater inflater) {

        FrameLayout parent = new FrameLayout(getActivity());
        // Being clickable, the full-screen frame keeps touches from reaching the screen
        // underneath.
        parent.setClickable(true);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Dims the screen behind the panel at an alpha of 136 out of 255; tapping the dimmed area
        // closes the panel.
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(BG_VIEW_ID);
        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dismiss();
            }
        });

        mPanel = new LinearLayout(getActivity());
        // consume touches so they don't reach the background
        mPanel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
        // The panel takes its content's width, fills the height and sits at the right edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Pushing the panel down by the top of the visible frame keeps it below the status bar.
        params.topMargin = frame.top;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);

        parent.addView(mBg);
        parent.addView(mPanel);

        return parent;
    }

	// Pops the back stack entry added by show and removes the fragment; the overlay itself is
	// taken off in onDestroyView.
	public void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
            CartListFragment.has_fragment_open = false;
        }
    }

	@Override
	public void onDestroyView() {
		mPanel.startAnimation(createTranslationOutAnimation());
		mBg.startAnimation(createAlphaOutAnimation());

        // The overlay stays on the decor view until the exit animations have had ALPHA_DURATION to
        // run, and is removed after that.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.removeView(mView);
            }
        }, ALPHA_DURATION);
        
		super.onDestroyView();
	}
	
	private Animation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // Moves the panel from one panel width to the right back to its place, so it slides in
        // from the right edge.
        TranslateAnimation an = new TranslateAnimation(type, 1, type, 0, type, 0, type, 0);
        an.setDuration(TRANSLATE_DURATION);
        return an;
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation an = new AlphaAnimation(0, 1);
        an.setDuration(ALPHA_DURATION);
        return an;
    }
    
    private Animation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 1, type, 0, type, 0);
        an.setDuration(TRANSLATE_DURATION);
        // Fill-after keeps the panel off screen once the slide-out ends, until the overlay is
        // removed.
        an.setFillAfter(true);
        return an;
    }

    private Animation createAlphaOutAnimation() {
        AlphaAnimation an = new AlphaAnimation(1, 0);
        an.setDuration(ALPHA_DURATION);
        an.setFillAfter(true);
        return an;
    }

	@Override
	public void selectItem(ListProductTemplate item) {
		item.setSelected(true);
		selected_products.add(item);
		select_products_count.put(item.getProductID(), item);
		updateButton();
		adapter.notifyDataSetChanged();
		h_adapter.notifyDataSetChanged();
	}

	@Override
	public void unselectItem(ListProductTemplate item) {
		// Removes only the first entry with the same product ID, compared by difference.
		for (int i = 0,size = selected_products.size(); i < size; i++) {
			ListProductTemplate bean = selected_products.get(i);
			if (bean.getProductID() - item.getProductID() == 0) {
				selected_products.remove(i);
				break;
			}
		}
		select_products_count.remove(item.getProductID());
		updateButton();
		adapter.notifyDataSetChanged();
		h_adapter.notifyDataSetChanged();
	}
	
	@Override
	public void addItem(ListProductTemplate item) {
		ListProductTemplate tmp = select_products_count.get(item.getProductID());
		if (tmp != null) {
			tmp.setCount(tmp.getCount() + 1);
		} else {
			item.setCount(item.getCount() + 1);
		}
		updateButton();
		adapter.notifyDataSetChanged();
		h_adapter.notifyDataSetChanged();
	}
	
	// Adds up the item counts and the trade price times count; picks of 2 at 9.90 and 1 at 5 give
	// 3 items and 24.80.
	private void updateButton() {
		int count = 0;
		BigDecimal sum = BigDecimal.ZERO;
		for (ListProductTemplate bean : selected_products) {
			count += bean.getCount();
			sum = sum.add(bean.getTradePrice().multiply(BigDecimal.valueOf(bean.getCount())));
		}
		if (count == 0) {
			coudan_ok.setText("确定");
		} else {
			coudan_ok.setText("确定(" + count + ")");
		}
		
		if (needMoney == null) {
			total.setText("合计：" + count + "件");
			// In item mode with needCount 5 and 3 items picked, the missing count is 2; it never
			// shows below zero.
			double tmp = needCount - count;
			need.setText("还差："+(tmp > 0 ? tmp : 0)+"件");
		} else {
			total.setText("合计：￥" + sum.toString());
			// In money mode with needMoney 34.5 and a sum of 24.80, the missing amount is 9.70; a
			// sum over the target shows zero.
			BigDecimal tmp = needMoney.subtract(sum);
			if (tmp.compareTo(BigDecimal.ZERO) < 0) {
				tmp = BigDecimal.ZERO;
			}
			need.setText("还差：￥" + tmp.toString());
		}
	}

	@Override
	public void delItem(ListProductTemplate item) {
		ListProductTemplate tmp = select_products_count.get(item.getProductID());
		if (tmp != null) {
			// A count never goes below 1 here; taking a product out entirely goes through
			// unselectItem.
			if (tmp.getCount() > 1) {
				tmp.setCount(tmp.getCount() - 1);
			}
		} else if (item.getCount() > 1) {
			item.setCount(item.getCount() - 1);
		}
		updateButton();
		adapter.notifyDataSetChanged();
		h_adapter.notifyDataSetChanged();
	}
	
	// Set by the host before confirm; each use checks for null, so without it the results are not
	// passed on.
	private CartOptCallback callback;
	
	public void setCartOptCallback(CartOptCallback callback) {
	    this.callback = callback;
	}

}
