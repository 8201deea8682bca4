/*
 * Lets the user choose pay type, courier, delivery time and split-shipment option, restores the
 * last choice from shared preferences and saves the new one. getCustomView takes the province and
 * receiver response from the launching intent. initView binds the widgets, fills the courier
 * descriptions from the ship-method templates and shows the courier rows that fit the province.
 * selectWuLiu then removes any row whose template is flagged hidden. initData replays the saved
 * choices through getPaymentInfo, selectPayType keeps the two pay-type buttons and five courier
 * buttons mutually exclusive in code, and pressing pay stores four ints and finishes with
 * RESULT_OK.
 */
package com.renvovia.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ShipMethodTemplate;
import com.lorbeza.response.ReceiverGetResponse;

import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class PayDetailActivity extends JXBaseAct {

	RadioGroup deliver_time;
	RadioButton deliver_time_1;
	RadioButton deliver_time_2;
	RadioButton deliver_time_3;
	RadioGroup split_goods;
	RadioButton split_goods_1;
	RadioButton split_goods_2;
	RadioButton pay_type_0;
	RadioButton pay_type_1;
	CompoundButton express_jd;
	CompoundButton express_jd_1;
	CompoundButton express_zt;
	CompoundButton express_sf;
	CompoundButton express_ems;
	Button pay;
	private String province;
	private ReceiverGetResponse receiverGetResponse;
	CompoundButton[] pay_type;
	List<ShipMethodTemplate> shipMethodTemplates;

	@Override
	protected View getCustomView() {
		// Both extras must be present: receiverGetResponse is dereferenced at once, and province
		// is used with startsWith in initView.
		province = getIntent().getStringExtra("province");
		receiverGetResponse = (ReceiverGetResponse) getIntent()
				.getSerializableExtra("receiverGetResponse");
		shipMethodTemplates = receiverGetResponse.getShipMethodTemplates();
		return getLayoutInflater().inflate(R.layout.act_pay_detail, null);
	}

	@Override
	protected void initView() {
		tb.mRightTv2.setVisibility(View.INVISIBLE);
		tb.mMiddleTv.setText("选择支付配送方式");
		deliver_time_1 = (RadioButton) findViewById(R.id.deliver_time_1);
		deliver_time_2 = (RadioButton) findViewById(R.id.deliver_time_2);
		deliver_time_3 = (RadioButton) findViewById(R.id.deliver_time_3);
		split_goods_1 = (RadioButton) findViewById(R.id.split_goods_1);
		split_goods_2 = (RadioButton) findViewById(R.id.split_goods_2);

		pay_type_0 = (RadioButton) findViewById(R.id.pay_type_0);
		pay_type_0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A RadioButton click only ever checks it, so isChecked is normally true here. The
				// other pay type is unchecked. If neither express_jd nor express_ems is checked,
				// the courier moves to express_jd, or to express_ems when only that one is on
				// screen; isShown also needs every ancestor to be visible.
				boolean isChecked = ((CompoundButton) v).isChecked();
				pay_type_1.setChecked(!isChecked);
				if (isChecked && !express_jd.isChecked()
						&& !express_ems.isChecked()) {
					if (express_jd.isShown()) {
						selectPayType(express_jd);
					} else if (express_ems.isShown()) {
						selectPayType(express_ems);
					}
				}

			}
		});
		pay_type_1 = (RadioButton) findViewById(R.id.pay_type_1);
		pay_type_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pay_type_1 goes with express_jd_1 only, and selectPayType then makes that the
				// sole checked courier.
				boolean isChecked = ((CompoundButton) v).isChecked();
				pay_type_0.setChecked(!isChecked);
				if (isChecked) {
					selectPayType(express_jd_1);
				}

			}
		});

		express_jd = (CompoundButton) findViewById(R.id.express_jd);
		express_jd_1 = (CompoundButton) findViewById(R.id.express_jd_1);
		express_zt = (CompoundButton) findViewById(R.id.express_zt);
		express_sf = (CompoundButton) findViewById(R.id.express_sf);
		express_ems = (CompoundButton) findViewById(R.id.express_ems);

		// All five courier listeners act only on a checked state and leave the pay type and
		// exclusivity to selectPayType.
		express_jd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = ((CompoundButton) v).isChecked();
				if (isChecked) {
					selectPayType(v);
				}

			}
		});

		express_jd_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = ((CompoundButton) v).isChecked();
				if (isChecked) {
					selectPayType(v);
				}

			}
		});
		express_zt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = ((CompoundButton) v).isChecked();
				if (isChecked) {
					selectPayType(v);
				}

			}
		});
		express_sf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = ((CompoundButton) v).isChecked();
				if (isChecked) {
					selectPayType(v);
				}

			}
		});
		express_ems.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = ((CompoundButton) v).isChecked();
				if (isChecked) {
					selectPayType(v);
				}

			}
		});

		pay_type = new CompoundButton[] { express_jd, express_zt, express_sf,
				express_jd_1, express_ems };
		deliver_time = (RadioGroup) findViewById(R.id.deliver_time);
		// Delivery time and split option are read straight from the buttons in savePayDetail, so
		// these listeners do nothing.
		deliver_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// no need
			}
		});
		split_goods = (RadioGroup) findViewById(R.id.split_goods);
		split_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// no need
			}
		});

		pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				savePayDetail();
			}

		});

		TextView express_jd_desc = (TextView) findViewById(R.id.express_jd_desc);
		TextView express_jd_1_desc = (TextView) findViewById(R.id.express_jd_1_desc);
		TextView express_zt_desc = (TextView) findViewById(R.id.express_zt_desc);
		TextView express_sf_desc = (TextView) findViewById(R.id.express_sf_desc);
		TextView express_ems_desc = (TextView) findViewById(R.id.express_ems_desc);
		List<ShipMethodTemplate> lst = receiverGetResponse
				.getShipMethodTemplates();
		// A later duplicate ID overwrites an earlier one. The lookups below need templates with
		// IDs 77, 78 and 79: express_jd, express_zt and express_jd_1 all take their text and
		// colour from 78, express_sf from 79 and express_ems from 77. Each colour string must be
		// one that Color.parseColor accepts, such as #RRGGBB.
		HashMap<Integer, ShipMethodTemplate> map = new HashMap<Integer, ShipMethodTemplate>();
		for (ShipMethodTemplate item : lst) {
			map.put(item.getShipMethodID(), item);
		}
		express_jd_desc.setText(map.get(78).getDesc());
		express_jd_desc.setTextColor(Color.parseColor(map.get(78).getColor()));
		express_zt_desc.setText(map.get(78).getDesc());
		express_zt_desc.setTextColor(Color.parseColor(map.get(78).getColor()));
		express_jd_1_desc.setText(map.get(78).getDesc());
		express_jd_1_desc.setTextColor(Color.parseColor(map.get(78).getColor()));
		express_sf_desc.setText(map.get(79).getDesc());
		express_sf_desc.setTextColor(Color.parseColor(map.get(79).getColor()));
		express_ems_desc.setText(map.get(77).getDesc());
		express_ems_desc.setTextColor(Color.parseColor(map.get(77).getColor()));

		// Every branch shows and checks pay_type_0 and checks one default courier; only the first
		// branch also shows pay_type_1 and the ll_jd rows.
		if (province.startsWith("北京")) {
			findViewById(R.id.pay_type_0).setVisibility(View.VISIBLE);
			findViewById(R.id.pay_type_1).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_jd).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_jd_1).setVisibility(View.VISIBLE);
			pay_type_0.setChecked(true);
			express_jd.setChecked(true);

			// Called after the rows are made visible, so a template flagged hidden still removes
			// its row.
			selectWuLiu();
		} else if (province.startsWith("新疆") || province.startsWith("西藏")) {
			// EMS and ZTO
			findViewById(R.id.pay_type_0).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_ems).setVisibility(View.VISIBLE);

			findViewById(R.id.ll_zto).setVisibility(View.VISIBLE);

			pay_type_0.setChecked(true);
			express_ems.setChecked(true);

			selectWuLiu();
		} else {
			// ZTO and SF

			findViewById(R.id.pay_type_0).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_zto).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_sf).setVisibility(View.VISIBLE);

			pay_type_0.setChecked(true);
			express_zt.setChecked(true);

			selectWuLiu();

		}

	}

	/**
	 * Sets the ll_ems, ll_zto or ll_sf row to GONE for a hidden template with ID 77, 78 or 79. It
	 * never shows a row, and it leaves other IDs and the ll_jd rows untouched.
	 */
	private void selectWuLiu() {
		for (int i = 0; i < shipMethodTemplates.size(); i++) {
			ShipMethodTemplate shipMethodTemplate = shipMethodTemplates.get(i);
			boolean hidden = shipMethodTemplate.getHidden();
			int shipMethodID = shipMethodTemplate.getShipMethodID();
			if (hidden) {
				if (shipMethodID == 77) {
					// EMS
					findViewById(R.id.ll_ems).setVisibility(View.GONE);
				} else if (shipMethodID == 78) {
					// ZTO
					findViewById(R.id.ll_zto).setVisibility(View.GONE);
				} else if (shipMethodID == 79) {
					// SF
					findViewById(R.id.ll_sf).setVisibility(View.GONE);

				}
			}
		}
	}

	/********
	 * 这里仅仅为了不用个自定义逻辑，使用CompoundButton自己的点击事件。只是用来控制互斥。
	 */

	protected void selectPayType(View bt) {
		// express_jd_1 pairs with pay_type_1, and any other view with pay_type_0. The loop then
		// leaves checked only the array element that is the same object as bt.
		if (bt.getId() == express_jd_1.getId()) {
			pay_type_1.setChecked(true);
			pay_type_0.setChecked(false);
		} else {
			pay_type_0.setChecked(true);
			pay_type_1.setChecked(false);
		}
		for (int i = 0; i < pay_type.length; i++) {
			pay_type[i].setChecked(pay_type[i] == bt);
		}
	}

	@Override
	protected void initData() {
		hideLoadingView();
		hideEmptyView();

		getPaymentInfo();

	}

	private void getPaymentInfo() {

		SharedPreferences sp = getSharedPrefrence();
		int pay_type = sp.getInt("pay_type", 1);
		int deliver_time = sp.getInt("deliver_time", 1);
		sp.getInt("deliver_type", 78);
		int split_goods = sp.getInt("split_goods", 2);

		// performClick, unlike setChecked, also runs the pay-type listener. A saved 0 clicks
		// pay_type_1, which selects express_jd_1. A saved 1, which is also the default, clicks
		// pay_type_0, and that leaves the province's default courier in place because one is
		// already checked.
		switch (pay_type) {
		case 0:
			pay_type_1.performClick();
			break;
		case 1:
			pay_type_0.performClick();
			break;

		default:
			break;
		}

		// This is the inverse of the encoding savePayDetail writes: 0, 1 and 2 restore
		// deliver_time_2, _1 and _3, and for split_goods 2 restores split_goods_1 and 1 restores
		// split_goods_2. Any other value keeps the layout's state.
		switch (deliver_time) {
		case 0:
			deliver_time_2.setChecked(true);
			break;
		case 1:
			deliver_time_1.setChecked(true);
			break;
		case 2:
			deliver_time_3.setChecked(true);
			break;

		default:
			break;
		}

		switch (split_goods) {
		case 1:
			split_goods_2.setChecked(true);
			break;
		case 2:
			split_goods_1.setChecked(true);
			break;

		default:
			break;
		}

	}

	protected void savePayDetail() {
		// Starts at 78 so that express_jd or express_jd_1, which no branch tests, also save 78.
		int deliver_type = 78;
		if (express_zt.isChecked()) {
			deliver_type = 78;
		} else if (express_sf.isChecked()) {
			deliver_type = 79;
		} else if (express_ems.isChecked()) {
			deliver_type = 77;
		}
		SharedPreferences.Editor editor = getSharedPrefrence().edit();
		// pay_type_0 saves 1 and anything else saves 0, matching getPaymentInfo. commit writes
		// synchronously, so the values are stored before finish.
		editor.putInt("pay_type", pay_type_0.isChecked() ? 1 : 0)
				.putInt("split_goods", split_goods_1.isChecked() ? 2 : 1)
				.putInt("deliver_time",
						deliver_time_1.isChecked() ? 1
								: deliver_time_2.isChecked() ? 0 : 2)
				.putInt("deliver_type", deliver_type).commit();

		setResult(RESULT_OK);
		finish();
	}

}
