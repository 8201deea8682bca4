/*
 * Lists the products of one order, received as a serializable "ordersProducts" list in the
 * launching intent, with a product count shown above the list.
 */
package com.renvovia.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.OrderDetailProductBillAdapter;
import com.lorbeza.domain.OrdersProductTemplate;

import java.util.Collections;
import java.util.List;

public class OrderDetailProductBillActivity extends JXBaseAct {

	private ListView product_bill_lv;
	private TextView prd_count;

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_product_bill, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("商品清单");
		product_bill_lv = (ListView) findViewById(R.id.product_bill_lv);
		prd_count = (TextView) findViewById(R.id.prd_count);

	}

	private List<OrdersProductTemplate> ordersProducts;

	@Override
	protected void initData() {
		hideEmptyView();
		hideLoadingView();
		ordersProducts = (List<OrdersProductTemplate>) getIntent()
				.getSerializableExtra("ordersProducts");
		// With a null or empty list, no adapter is set and the count text is left unchanged.
		if (ordersProducts != null && ordersProducts.size() > 0) {
			prd_count.setText("共" + ordersProducts.size() + "件商品");
			// Reverses the received list in place before binding, so the rows show in the opposite
			// order to the intent's list.
			Collections.reverse(ordersProducts);
			OrderDetailProductBillAdapter adapter = new OrderDetailProductBillAdapter(
					ordersProducts, this);
			product_bill_lv.setAdapter(adapter);
		}

	}
}
