/*
 * Filter panel for a ProductListActivity. It reads activity-type ids and brands from the host's
 * listProduct, builds an activity list and a brand list sorted by first pinyin letter, and records
 * the selected activity ids, brand ids and a price range. The range can be typed or filled from
 * three preset radio buttons. Confirm hands everything to OnChoseBrandAndPriceListener. While
 * resumed, the fragment is registered on the Otto bus, and PostEvent messages make it reload the
 * host data, rebuild the adapters and clear every choice.
 */
package com.renvovia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.BrandSortAdapter;
import com.renvovia.adapter.ScreenActivityAdapter;
import com.renvovia.bean.ActivityType;
import com.renvovia.bean.Brands;
import com.renvovia.bean.PostEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.ui.ProductListActivity;
import com.renvovia.utils.CharacterParser;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.BrandWithLetterTemplate;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScreenBrandAndPrice extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
		View.OnFocusChangeListener, BrandSortAdapter.OnBrandClickListener {
	private View view, headerView, footer_view;
	private Button btn_confirm, btn_reset, btn_ft_reset;
	private TextView tv_activity, tv_all;
	private ListView lv_activity_type, lv_brand;
	private EditText et_begin_price, et_end_price;
	private RadioButton rb_screen_price1, rb_screen_price2, rb_screen_price3;
	private RadioGroup rg_screen_price;
	private LinearLayout ll_brand_chose, ll_interval_price;
	private ImageView iv_brand_state;
	public static final String TAG = "ScreenBrandAndPrice";

	/**
	 * The sorted brands. onBrandClick indexes this list with the adapter's position, so the list
	 * and the adapter must keep the same order.
	 */
	private List<Brands> list;
	private BrandSortAdapter brandAdapter;
	private CharacterParser mCharacterParser;
	private boolean foushState = true;
	private ScreenActivityAdapter screenActivityAdapter;
	private List<Integer> actTypeList;
	private List<BrandWithLetterTemplate> list_brand;
	private List<ActivityType> list_activity_type;
	ProductListActivity productListActivity;
	/**
	 * Must be set before the confirm button is pressed, because submitData calls it without a null
	 * check.
	 */
	private OnChoseBrandAndPriceListener listener;
	/**
	 * Replaced with new empty lists on every initData, so a rebuild through restData also drops
	 * earlier selections.
	 */
	private List<Integer> select_activty; // 选中的活动
	private List<Integer> select_brands;// 选中的品牌

	public interface OnChoseBrandAndPriceListener {
		void onChose(String beginPrice, String endPrice,
				List<Integer> activityIds, List<Integer> brandIds);
	}

	public void setOnChoseBrandAndPriceListener(
			OnChoseBrandAndPriceListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs before initData because initData fills adapters into the views that
		// initView finds and relies on the lists that initView loads from the host.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.screen_brand_price, null);
		initView();
		initData();
		return view;
	}

	private void initView() {
		// The host data is read first so that actTypeList and list_brand are ready for the
		// adapters built in initData.
		getBrandAndActivityData();
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.screen_brand_price_header_view, null);
		footer_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.screen_brand_price_footer_view, null);
		// The footer's reset button has the same id as the header's, so the btn_reset case in
		// onClick serves both.
		btn_ft_reset = (Button) footer_view.findViewById(R.id.btn_reset);
		et_begin_price = (EditText) headerView.findViewById(R.id.et_begin_price);
		et_end_price = (EditText) headerView.findViewById(R.id.et_end_price);
		rg_screen_price = (RadioGroup) headerView
				.findViewById(R.id.rg_screen_price);
		rb_screen_price1 = (RadioButton) headerView
				.findViewById(R.id.rb_screen_price1);
		rb_screen_price2 = (RadioButton) headerView
				.findViewById(R.id.rb_screen_price2);
		rb_screen_price3 = (RadioButton) headerView
				.findViewById(R.id.rb_screen_price3);
		lv_activity_type = (ListView) headerView
				.findViewById(R.id.lv_activity_type);
		iv_brand_state = (ImageView) headerView.findViewById(R.id.iv_brand_state);
		// lv_brand comes from the main layout. The header, holding the price fields and the
		// activity list, and the footer are attached to it, so they scroll with the brands.
		lv_brand = (ListView) view.findViewById(R.id.lv_brand);
		tv_activity = (TextView) headerView.findViewById(R.id.tv_activity);
		tv_all = (TextView) headerView.findViewById(R.id.tv_all);
		ll_brand_chose = (LinearLayout) headerView
				.findViewById(R.id.ll_brand_chose);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_reset = (Button) headerView.findViewById(R.id.btn_reset);
		ll_interval_price = (LinearLayout) view
				.findViewById(R.id.ll_interval_price);

		btn_confirm.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		ll_brand_chose.setOnClickListener(this);
		lv_activity_type.setOnItemClickListener(this);
		rg_screen_price.setOnCheckedChangeListener(this);
		et_begin_price.setOnFocusChangeListener(this);
		et_end_price.setOnFocusChangeListener(this);
		btn_ft_reset.setOnClickListener(this);
		// Header and footer are added here, before initData calls setAdapter, which ListView
		// requires for headers on older platform versions.
		lv_brand.addHeaderView(headerView);
		lv_brand.addFooterView(footer_view);

	}

	/**
	 * 获取品牌和活动数据
	 */
	private void getBrandAndActivityData() {
		// The cast requires the host to be a ProductListActivity. If listProduct is null, both
		// lists keep their previous values, which are null on the first run.
		productListActivity = (ProductListActivity) getActivity();
		if (productListActivity.listProduct != null) {
			actTypeList = productListActivity.listProduct.getActTypeList();
			list_brand = productListActivity.listProduct.getListBrand();
		}
	}

	private void initData() {
		select_activty = new ArrayList<Integer>();
		select_brands = new ArrayList<Integer>();
		// 活动适配
		fileData();
		screenActivityAdapter = new ScreenActivityAdapter(getActivity());
		screenActivityAdapter.addData(list_activity_type);
		lv_activity_type.setAdapter(screenActivityAdapter);
		// 品牌适配
		spellConvert();
		brandAdapter = new BrandSortAdapter(getActivity(), list);
		lv_brand.setAdapter(brandAdapter);
		brandAdapter.setOnBrandClickListener(this);

	}

	/**
	 * 活动类型数据填充
	 */
	private void fileData() {
		list_activity_type = new ArrayList<ActivityType>();
		// With no activity types, the activity title and list are hidden and the adapter receives
		// an empty list.
		if (actTypeList == null || actTypeList.size() <= 0) {
			tv_activity.setVisibility(View.GONE);
			lv_activity_type.setVisibility(View.GONE);
		} else {
			tv_activity.setVisibility(View.VISIBLE);
			lv_activity_type.setVisibility(View.VISIBLE);
			for (int i = 0; i < actTypeList.size(); i++) {
				list_activity_type.add(Utils.setActivityType(actTypeList.get(i)));
			}
		}
	}

	/**
	 * 拼音转换
	 */
	private void spellConvert() {
		mCharacterParser = CharacterParser.getInstance();
		// list starts empty so that BrandSortAdapter gets a non-null list even when the host
		// supplied no brands.
		list = new ArrayList<Brands>();
		if (list_brand != null && list_brand.size() > 0) {
			list = filedData(list_brand);
			// Collections.sort is stable, so brands sharing a sort letter keep the order the host
			// delivered them in.
			Collections.sort(list, new Comparator<Brands>() {
				@Override
				public int compare(Brands o1, Brands o2) {
					// "@" on the left or "#" on the right orders o1 first. Equal letters tie, "#" on
					// the left or "@" on the right orders o1 last, otherwise the letters compare
					// alphabetically.
					if (o1.getSortLetter().equals(o2.getSortLetter())) {
						return 0;
					} else if (o1.getSortLetter().equals("@")
							|| o2.getSortLetter().equals("#")) {
						return -1;
					} else if (o1.getSortLetter().equals("#")
							|| o2.getSortLetter().equals("@")) {
						return 1;
					} else {
						return o1.getSortLetter().compareTo(o2.getSortLetter());
					}
				}
			});
		}
	}

	private List<Brands> filedData(List<BrandWithLetterTemplate> list_brand) {
		List<Brands> mBrandsList = new ArrayList<Brands>();

		for (int i = 0; i < list_brand.size(); i++) {
			Brands brands = new Brands();
			brands.setName(list_brand.get(i).getbrandName());
			brands.setId(list_brand.get(i).getBrandID());
			// Only the first character of the getSelling result counts. If that result began with,
			// say, "3", it would fail [A-Z] and the brand would be filed under "#".
			String letterStr = mCharacterParser.getSelling(brands.getName())
					.substring(0, 1).toUpperCase();
			if (letterStr.matches("[A-Z]")) {
				brands.setSortLetter(letterStr.toUpperCase());
			} else {
				brands.setSortLetter("#");
			}
			mBrandsList.add(brands);
		}
		return mBrandsList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// 确定按钮
			submitData();
			break;
		case R.id.btn_reset:// 重置按钮
			clearAllChose();
			break;
		case R.id.ll_brand_chose:
			setBrandShow();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void submitData() {
		String beginPrice = et_begin_price.getText().toString();
		String endPrice = et_end_price.getText().toString();
		// The price strings go out as typed and may be empty. The two id lists are the fragment's
		// own live lists, not copies.
		listener.onChose(beginPrice, endPrice, select_activty, select_brands);
	}

	/**
	 * 清除所有选择
	 */
	private void clearAllChose() {
		// 品牌
		brandAdapter.clearSelectedAllBrand();
		brandAdapter.notifyDataSetChanged();
		select_brands.clear();
		// 活动
		screenActivityAdapter.clearSelectedAllActivity();
		screenActivityAdapter.notifyDataSetChanged();
		// 价格
		clearIntervalPrice();
		et_begin_price.setText("");
		et_end_price.setText("");
	}

	/**
	 * 展示或隐藏所有品牌
	 */
	private void setBrandShow() {

		// The expand state lives in the view's tag. Boolean.valueOf gives true only for "true",
		// which here means the brands are hidden and get shown. The Boolean stored at the end
		// reads back through toString as "true" or "false".
		boolean state = Boolean.valueOf(ll_brand_chose.getTag().toString());
		if (state) {
			tv_all.setVisibility(View.VISIBLE);
			lv_brand.setVisibility(View.VISIBLE);
			lv_brand.setAdapter(brandAdapter);
			// While the brands are shown, the footer's reset button is in use. While they are
			// hidden, the header's reset button replaces it, so one reset button is always
			// reachable.
			btn_reset.setVisibility(View.GONE);
			brandAdapter.notifyDataSetChanged();
			lv_brand.addFooterView(footer_view);
			iv_brand_state.setImageResource(R.drawable.main_nav_highlight);
		} else {
			tv_all.setVisibility(View.GONE);
			lv_brand.setAdapter(null);
			brandAdapter.notifyDataSetChanged();
			btn_reset.setVisibility(View.VISIBLE);
			lv_brand.removeFooterView(footer_view);
			iv_brand_state.setImageResource(R.drawable.main_nav);
		}
		ll_brand_chose.setTag(!state);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String beginPrice = "";
		String endPrice = "";
		RadioButton button = (RadioButton) view.findViewById(checkedId);
		// Each preset fills both fields; for example rb_screen_price2 writes "51" and "100".
		switch (checkedId) {
		case R.id.rb_screen_price1:
			beginPrice = "0";
			endPrice = "50";
			break;
		case R.id.rb_screen_price2:
			beginPrice = "51";
			endPrice = "100";
			break;
		case R.id.rb_screen_price3:
			beginPrice = "101";
			endPrice = "200";
			break;
		default:
			break;
		}
		// RadioGroup.clearCheck reports checkedId -1, which falls to default and leaves both
		// strings empty. This keeps clearIntervalPrice from wiping the price the user typed.
		if (!beginPrice.equals("") || !endPrice.equals("")) {
			et_begin_price.setText(beginPrice);
			et_end_price.setText(endPrice);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// setSelectedItem toggles the row and returns its new state, so true adds the id and false
		// removes it.
		boolean falge = screenActivityAdapter.setSelectedItem(position);
		if (falge) {
			select_activty.add(list_activity_type.get(position).getId());
		} else {
			select_activty.remove(list_activity_type.get(position).getId());
		}
		screenActivityAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Focusing either price field clears the preset radio, so a typed price no longer
			// shows as a preset.
			clearIntervalPrice();
		}
	}

	/**
	 * 清除区间价格选择
	 */
	private void clearIntervalPrice() {
		if (rb_screen_price1.isChecked() || rb_screen_price2.isChecked()
				|| rb_screen_price3.isChecked()) {
			rg_screen_price.clearCheck();
		}
	}

	@Override
	public void onBrandClick(int position) {
		boolean flage = brandAdapter.setSelectedItem(position);

		if (flage) {
			// The cap is five. With five ids already stored, tapping a sixth brand toggles it on,
			// and the second setSelectedItem call toggles it back off before the toast appears.
			if (select_brands.size() >= 5) {
				brandAdapter.setSelectedItem(position);
				Toast.makeText(getActivity(), "最多可以选择5个", Toast.LENGTH_SHORT)
						.show();
			} else {
				select_brands.add(list.get(position).getId());
			}
		} else {
			select_brands.remove(list.get(position).getId());
		}
		brandAdapter.notifyDataSetChanged();
	}

	/**
	 * 接收清空消息
	 * 
	 * @param event
	 */
	@Subscribe
	public void restData(PostEvent event) {
		// A "ProductListActivity" event rebuilds only when no brands are loaded yet, while a
		// "ScreenBrandAndPrice" event always rebuilds. Both then clear the new adapters and the
		// price fields.
		if (event.getContent().equals("ProductListActivity")) {
			if (null == list || list.size() < 1) {
				getBrandAndActivityData();
				initData();
				clearAllChose();
			}
		} else if (event.getContent().equals("ScreenBrandAndPrice")) {
			getBrandAndActivityData();
			initData();
			clearAllChose();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering in onResume and unregistering in onPause means bus events reach this
		// fragment only while it is in the foreground.
		BusProvider.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getDefault().unregister(this);
	}
}
