/*
 * Looks up a shipment's tracking details. It uses the express ID and tracking number passed in the
 * intent and shows them in a list under a header. The header shows the tracking code, with the
 * "订单号：" label in black and the code in red, plus the source company name. A non-empty result list
 * fills the ListView and hides the info panel, while an empty or missing list shows the panel
 * instead. A failed request only hides the loading and empty views and shows a fixed toast.
 */
package com.renvovia.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.WuliuListAdapter;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.WuLiuInfoTemplate;
import com.lorbeza.request.LogisticsSearchRequest;
import com.lorbeza.response.info_response;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

public class WuLiuDetailActivity extends JXBaseAct {
	private ListView wuliu_lv;
	private RelativeLayout wuliu_ll_info;
	private TextView order_no;
	private TextView wuliu_resource;
	private View headView;
	private View wuliu_line;
	@Override
	protected View getCustomView() {
		LayoutInflater inflater =getLayoutInflater(); 
		return inflater.inflate(R.layout.act_wuliu, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("物流查询");
		wuliu_ll_info =(RelativeLayout) findViewById(R.id.wuliu_ll_info);
		
		wuliu_lv =(ListView) findViewById(R.id.wuliu_lv);
		
		// The header is added here, before any adapter is set on success, which older ListView
		// versions require.
		headView =View.inflate(this, R.layout.wuliu_header_view, null);
		
		order_no =(TextView) headView.findViewById(R.id.order_no);
		wuliu_resource =(TextView) headView.findViewById(R.id.wuliu_resource);
		wuliu_lv.addHeaderView(headView);
		wuliu_line =findViewById(R.id.wuliu_line);
	}

	@Override
	protected void initData() { 
		Utils.clearGTNews(this);
		
		int expressID =getIntent().getIntExtra("expressID", -1);
		String logisticsNum =getIntent().getStringExtra("logisticsNum");
		
		// A missing number or a non-positive ID resets both to -1 and "". For example, ID 5 with
		// no number is sent as -1 and "".
		if (TextUtils.isEmpty(logisticsNum) || expressID <=0) {
			expressID =-1;
			logisticsNum ="";
		}
		
		LogisticsSearchRequest req = new LogisticsSearchRequest();
		req.setCode(logisticsNum);
		req.setExpressId(expressID);
		getService().getWuLiuInfo(req, new CallBack<info_response>() {	
					@Override
					public void onSuccess(info_response result) {
						hideEmptyView();
						hideLoadingView();
						info_response.info requestInfo =result.getInfo();
						List<WuLiuInfoTemplate> list =requestInfo.getList();
						String expressCode =requestInfo.getExpressCode();
						String expressName =requestInfo.getExpressName();

						// The header is filled only when both values are present; otherwise its
						// layout text stays as is.
						if (expressCode != null && expressName != null) {
							String order_no_text ="订单号：";
							SpannableStringBuilder order_no_spann = new SpannableStringBuilder(order_no_text + expressCode);
							// For code "YT123", the 4-character label is black over 0–4 and the
							// code is red over 4–9.
							int order_no_start =order_no_text.length();
							int order_no_end =(order_no_text +expressCode).length();
							order_no_spann.setSpan(new ForegroundColorSpan(Color.BLACK), 0, order_no_start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							order_no_spann.setSpan(new ForegroundColorSpan(Color.RED), order_no_start, order_no_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							order_no.setText(order_no_spann);
							wuliu_resource.setText("信息来源："+ expressName);
						}

						// Dividers are removed and the line view is shown only when there are
						// entries.
						if (list != null && list.size() >0) {
							WuliuListAdapter wuliuListAdapter =new WuliuListAdapter(list, WuLiuDetailActivity.this.getApplication());
							wuliu_lv.setDivider(null);
							wuliu_lv.setAdapter(wuliuListAdapter);
							wuliu_line.setVisibility(View.VISIBLE);
							wuliu_ll_info.setVisibility(View.GONE);
						} else {
							wuliu_ll_info.setVisibility(View.VISIBLE);
						}
					}
					
					@Override
					public void onError(WaspError error) {
						hideEmptyView();
						hideLoadingView();
						// No list or info panel is updated here; the screen keeps whatever state
						// it had.
						showCustomToast("已通知物流公司发货");
					}
		});

	}
}
