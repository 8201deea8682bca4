/*
 * Shows one order, fetched from the server by the ID in the launching intent, and offers the
 * actions its status allows. initData sends the fetch request. On success, fillOrder stores the
 * receiver and order templates and the status code, lets one of five status methods label the two
 * buttons, and then fills the product, payment, fee, receiver, delivery, invoice and header rows.
 * Every click goes through onClick, which reads the stored status again, so each button does what
 * its current label says. The cancel, confirm-receipt and copy requests show a loading indicator
 * and hide it in both callbacks before navigating or showing a message.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.ActionSheetDialog;
import com.renvovia.view.AlertDialog;
import com.renvovia.view.ConfirmDialog;
import com.lorbeza.domain.OrdersLogisticsTemplate;
import com.lorbeza.domain.OrdersProductTemplate;
import com.lorbeza.domain.OrdersTemplate;
import com.lorbeza.domain.ReceiverTemplate;
import com.lorbeza.request.OrdersAckReceivedRequest;
import com.lorbeza.request.OrdersCancelRequest;
import com.lorbeza.request.OrdersCopyRequest;
import com.lorbeza.request.OrdersGetRequest;
import com.lorbeza.response.OrdersCancelResponse;
import com.lorbeza.response.OrdersConfirmResponse;
import com.lorbeza.response.OrdersCopyResponse;
import com.lorbeza.response.OrdersGetResponse;
import com.lorbeza.response.OrdersProductCommentResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderDetailActivity extends JXBaseAct implements View.OnClickListener {
    TextView order_no;
    TextView order_time;
    TextView yunfei;
    TextView jine;
    TextView jianmian;
    TextView total;
    TextView phone;
    TextView addr;
    TextView pay_type;
    TextView pay_state;
    TextView prd_name;
    TextView prd_price;
    private TextView order_tv_state;
    private TextView order_state;
    TextView name;
    TextView deliver_type;
    TextView deliver_time;
    private LinearLayout order_ll_bill;
    TextView split_goods;
    TextView bill_name;
    TextView bill_remind;
    TextView bill_content;
    TextView order_bill_type_electronic;
    TextView bill_remark;
    ImageView prd_pic;
    Button bt_opt;
    private Button bt_canl;
    /**
     * Set only by fillOrder; goPay and goWuliuDetail read it, so they depend on a finished load.
     */
    private OrdersTemplate ordersTemplate;
    private ReceiverTemplate receiverTemplate;
    /**
     * Taken from the intent extra "orderID", which defaults to -1 when the extra is absent;
     * ackAction and cancelOrder read the intent again instead of trusting this field.
     */
    private long orderID;
    /**
     * Order status code from the server: 0 awaiting payment, 1 awaiting receipt, 2 awaiting
     * rating, 3 completed, 4 cancelled; both button handlers branch on it.
     */
    private int status;
    private RelativeLayout single_product;
    private LinearLayout ll_multi_product;
    private ImageView prd_pic_0;
    private ImageView prd_pic_1;
    private ImageView prd_pic_2;
    private ImageView prd_pic_3;
    private ImageView prd_pic_4;
    private TextView product_count;
    private TextView detail_tx_wuliu;
    private ImageView detail_iv_more;
    /**
     * Product lines of the loaded order; each intent that passes the list casts it to Serializable
     * to put it in an extra.
     */
    private List<OrdersProductTemplate> ordersProducts;


    /**
     * Supplies the content layout to the base activity; it is inflated without a parent view.
     */
    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_order_detail, null);
    }

    @Override
    protected void initView() {

        // Title bar back text simply closes this screen.
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.mMiddleTv.setText("订单详情");
        tb.mRightTv2.setText("");
        tb.mRightTv2.setBackgroundResource(R.drawable.title_more);
        tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet item's label is fixed text, but the number dialled comes from the
                // string resource tel_400, so the two must be changed together.
                new ActionSheetDialog(OrderDetailActivity.this)
                        .builder()
                        .setTitle("如有疑问或者需要帮助请联系客服")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("联系客服  ： 400-000-0000",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        JXActionUtil.call(OrderDetailActivity.this, getString(R.string.tel_400));
                                    }
                                }).show();
            }
        });

        prd_name = (TextView) findViewById(R.id.prd_name);
        prd_price = (TextView) findViewById(R.id.prd_price);
        prd_pic = (ImageView) findViewById(R.id.prd_pic);
        pay_type = (TextView) findViewById(R.id.pay_type);
        pay_state = (TextView) findViewById(R.id.pay_state);

        order_tv_state = (TextView) findViewById(R.id.order_tv_state);
        jine = (TextView) findViewById(R.id.jine);
        jianmian = (TextView) findViewById(R.id.jianmian);
        yunfei = (TextView) findViewById(R.id.yunfei);
        total = (TextView) findViewById(R.id.total);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        addr = (TextView) findViewById(R.id.addr);
        deliver_type = (TextView) findViewById(R.id.deliver_type);
        deliver_time = (TextView) findViewById(R.id.deliver_time);
        split_goods = (TextView) findViewById(R.id.split_goods);
        order_ll_bill = (LinearLayout) findViewById(R.id.order_ll_bill);
        bill_name = (TextView) findViewById(R.id.bill_name);
        bill_remind = (TextView) findViewById(R.id.bill_remind);
        order_bill_type_electronic = (TextView) findViewById(R.id.order_bill_type_electronic);
        bill_content = (TextView) findViewById(R.id.bill_content);
        bill_remark = (TextView) findViewById(R.id.bill_remark);
        order_no = (TextView) findViewById(R.id.order_no);
        order_time = (TextView) findViewById(R.id.order_time);
        bt_canl = (Button) findViewById(R.id.bt_canl);
        // Both action buttons use this activity as their listener and are told apart by view ID in
        // onClick; their labels and meaning are set later by the status methods.
        bt_canl.setOnClickListener(this);
        bt_opt = (Button) findViewById(R.id.bt_opt);
        bt_opt.setOnClickListener(this);
        order_state = (TextView) findViewById(R.id.order_state);
        //商品信息
        single_product = (RelativeLayout) findViewById(R.id.single_product);

        ll_multi_product = (LinearLayout) findViewById(R.id.ll_multi_product);
        product_count = (TextView) findViewById(R.id.product_count);
        prd_pic_0 = (ImageView) findViewById(R.id.prd_pic_0);
        prd_pic_1 = (ImageView) findViewById(R.id.prd_pic_1);
        prd_pic_2 = (ImageView) findViewById(R.id.prd_pic_2);
        prd_pic_3 = (ImageView) findViewById(R.id.prd_pic_3);
        prd_pic_4 = (ImageView) findViewById(R.id.prd_pic_4);
        //物流信息
        detail_tx_wuliu = (TextView) findViewById(R.id.detail_tx_wuliu);
        detail_iv_more = (ImageView) findViewById(R.id.detail_iv_more);
        bt_opt.setOnClickListener(this);
        // Tapping the thumbnail strip opens the full product list through openProductBill.
        ll_multi_product.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        //取消后台订单状态推送过来的系统消息通知栏
        Utils.clearGTNews(this);
        // Reads the order ID; if the extra is missing the request is still sent with -1.
        Intent intent = getIntent();
        orderID = intent.getLongExtra("orderID", -1l);
        OrdersGetRequest req = new OrdersGetRequest();
        req.setOrderID(orderID);
        // The callback runs once the response arrives, and the screen is filled only when the
        // server reports success.
        getService().getOrderDetail(req, new CallBack<OrdersGetResponse>() {
            @Override
            public void onSuccess(OrdersGetResponse t) {
                if (t.isSucc()) {
                    fillOrder(t);
                } else {
                    // Concatenating an empty string turns a null message into the text "null"
                    // instead of passing null on.
                    showGetOrderFailed(t.getMessage() + "");
                }
            }

            @Override
            public void onError(WaspError error) {
                showGetOrderFailed(error.getErrorMessage());
            }
        });
    }

    /**
     * Failure hook for both server-rejected responses and transport errors; it is protected, so a
     * subclass can supply the handling and receives the message text.
     */
    protected void showGetOrderFailed(String s) {

    }

    /**
     * Stores the templates and status, then fills every section; each later handler uses the
     * receiver and order templates and the status stored here.
     */
    protected void fillOrder(OrdersGetResponse t) {
        // Removes the base activity's loading and empty placeholders now that data has arrived.
        hideLoadingView();
        hideEmptyView();
        receiverTemplate = t.getReceiverTemplate();
        ordersTemplate = t.getOrdersTemplate();
        // A status outside 0 to 4 matches no branch, so the buttons and state text keep their
        // layout defaults.
        status = ordersTemplate.getStatus();
        if (status == 0) {
            waitPay();
        } else if (1 == status) {
            waitTake();
        } else if (2 == status) {
            waitEvaluate();
        } else if (3 == status) { //已完成，再来一单
            completed();
        } else if (4 == status) {
            cancelled();
        }
        ordersProducts = ordersTemplate.getOrdersProducts();
        // -1 stands for a null list; null, empty and one-item lists all go to singlePro, which
        // copes with null or empty. For example, 3 products gives length 3 and the multi-product
        // strip.
        int length = -1;
        if (ordersProducts != null) {
            length = ordersProducts.size();
        }
        if (length > 1) {//订单多商品
            multiPro(ordersProducts);
        } else {
            singlePro(ordersProducts);
        }
        // Payment method 0 means cash on delivery; any other value is shown as online payment.
        int paymentMethodID = receiverTemplate.getPaymentMethodID();
        if (paymentMethodID == 0) {
            pay_type.setText("支付方式：货到付款");
        } else
            pay_type.setText("支付方式：在线支付");
        // The pay status is narrowed to short and widened back to int; 0 shows unpaid, and any
        // other value shows paid.
        int payStatus = ordersTemplate.getPayStatus().shortValue();
        if (payStatus == 0) {
            pay_state.setText("支付状态：未支付");
        } else
            pay_state.setText("支付状态：已支付");
        // Each fee row is written only when its amount is non-null, otherwise the layout's default
        // text stays.
        BigDecimal productFee = ordersTemplate.getProductFee();
        if (productFee != null) {
            jine.setText("¥ " + productFee.toString());
        }
        BigDecimal activeReduceFee = ordersTemplate.getActiveReduceFee();

        if (activeReduceFee != null) {
            jianmian.setText("¥ " + activeReduceFee.toString());
        }

        BigDecimal shipFree = ordersTemplate.getShipFee();
        if (shipFree != null) {
            yunfei.setText("¥ " + shipFree.toString());
        }

        BigDecimal paySum = ordersTemplate.getPaySum();
        if (paySum != null) {
            total.setText("¥ " + paySum.toString());
        }
        String trueName = receiverTemplate.getTrueName();
        if (trueName != null) {
            name.setText(trueName);
        }

        String mobile = receiverTemplate.getMobile();
        if (mobile != null) {
            phone.setText(mobile);
        }

        String address = receiverTemplate.getAllAddress();

        if (address != null) {
            addr.setText(address);
        }

        int shipMethodID = receiverTemplate.getShipMethodID();
        // The shipping label is looked up by shipMethodID; the empty-string prefix converts the
        // result to text, so a null result shows as "null".
        deliver_type.setText("" + CartTool.SHIP_PAYMENT.get(shipMethodID));

        // 0 means weekdays only, 1 any day, and 2 weekends and holidays only; any other value
        // leaves the row unchanged.
        int sendTimeInfo = receiverTemplate.getSendTimeInfo();
        if (sendTimeInfo == 0) {
            deliver_time.setText("只工作日送货");
        } else if (1 == sendTimeInfo) {
            deliver_time.setText("工作日、双休日与假日均可送货");
        } else if (2 == sendTimeInfo) {
            deliver_time.setText("只双休日、假日送货");
        }
        // 1 means ship in one parcel and 2 means split shipment; other values leave the row
        // unchanged.
        int splitType = receiverTemplate.getSplitType();
        if (1 == splitType) {
            split_goods.setText("不拆分发货");
        } else if (2 == splitType) {
            split_goods.setText("拆分发货");
        }

        // Invoice type 0 hides the invoice section. Types 1 and 2 show a paper invoice without the
        // reminder, and type 3 shows the electronic label with the reminder.
        int invoiceType = ordersTemplate.getInvoiceType();
        if (invoiceType == 0) {
            order_ll_bill.setVisibility(View.GONE);
        } else {
            order_bill_type_electronic.setVisibility(View.VISIBLE);
            if (1 == invoiceType || 2 == invoiceType) {
                order_bill_type_electronic.setText("纸质发票");
                bill_remind.setVisibility(View.GONE);
            } else if (3 == invoiceType) {
                bill_remind.setVisibility(View.VISIBLE);
                order_bill_type_electronic.setText(getResources().getString(R.string.order_bill_type_electronic));
            }

            // Runs after the type check so it overrides it: for example, type 3 with status 0
            // shows the electronic label but hides the reminder.
            if (status == 0) {//待付款
                bill_remind.setVisibility(View.GONE);
            }

            order_ll_bill.setVisibility(View.VISIBLE);
            // A null invoice heading falls back to the personal heading.
            String invoice = ordersTemplate.getInvoicePersonal();
            if (invoice != null) {
                bill_name.setText("发票抬头：" + invoice);
            } else
                bill_name.setText("发票抬头：个人");
            String invoiceDetails = ordersTemplate.getInvoiceDetails();
            if (invoiceDetails != null) {
                bill_content.setText("发票内容：" + invoiceDetails);
            }
            String remarks = ordersTemplate.getRemarks();
            if (remarks != null) {
                bill_remark.setText("特殊需求备注：" + remarks);
            }
        }


        // The order number shown is the ID from the intent, not a field of the returned template.
        order_no.setText("订单编号：" + orderID);
        long createTime = ordersTemplate.getCreateTime();

        // The creation time is formatted by Utils.timestampToString before display.
        String timesLongToString = Utils.timestampToString(createTime);
        order_time.setText("下单时间：" + timesLongToString);


    }

    /**
     * 订单多商品
     *
     * @param ordersProducts
     */
    private void multiPro(List<OrdersProductTemplate> ordersProducts) {
        // Swaps the single-product block for the thumbnail strip and shows the full product count.
        single_product.setVisibility(View.GONE);
        ll_multi_product.setVisibility(View.VISIBLE);
        int size = ordersProducts.size();
        product_count.setText("共件: " + size + "件");
        // When fillOrder calls this, the list always has more than one item, so this branch always
        // runs and fills the first two slots; their visibility is left as the layout sets it.
        if (size >= 2) {
            OrdersProductTemplate ordersProductTemplate_0 = ordersProducts.get(0);
            OrdersProductTemplate ordersProductTemplate_1 = ordersProducts.get(1);

            String images_0 = ordersProductTemplate_0.getImages();
            String images_1 = ordersProductTemplate_1.getImages();

            if (images_0 != null) {
                // Glide shows the same placeholder drawable while loading and on error; a null
                // image path skips the load and leaves the slot as it was.
                Glide.with(this).load(Utils.getPicUrl(images_0)).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(prd_pic_0);
            }
            if (images_1 != null) {
                Glide.with(this).load(Utils.getPicUrl(images_1)).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(prd_pic_1);
            }
        }
        // Slots 2 to 4 are revealed one by one as the list grows, even when that product has no
        // image. An order of 7 products still shows only 5 thumbnails, while the count reads 7.
        if (size >= 3) {
            OrdersProductTemplate ordersProductTemplate_2 = ordersProducts.get(2);
            String images = ordersProductTemplate_2.getImages();
            if (images != null) {
                Glide.with(this).load(Utils.getPicUrl(images)).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(prd_pic_2);
            }
            prd_pic_2.setVisibility(View.VISIBLE);
        }


        if (size >= 4) {
            OrdersProductTemplate ordersProductTemplate_3 = ordersProducts.get(3);
            String images = ordersProductTemplate_3.getImages();
            if (images != null) {
                Glide.with(this).load(Utils.getPicUrl(images)).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(prd_pic_3);
            }
            prd_pic_3.setVisibility(View.VISIBLE);
        }

        if (size >= 5) {
            OrdersProductTemplate ordersProductTemplate_4 = ordersProducts.get(4);
            String images = ordersProductTemplate_4.getImages();

            if (images != null) {
                Glide.with(this).load(Utils.getPicUrl(images)).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(prd_pic_4);
            }
            prd_pic_4.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 订单只有一个商品的情况
     *
     * @param ordersProducts
     */
    private void singlePro(List<OrdersProductTemplate> ordersProducts) {
        // The visibility switch happens before the empty check, so an order without products still
        // shows the single-product block, just unfilled.
        single_product.setVisibility(View.VISIBLE);
        ll_multi_product.setVisibility(View.GONE);
        if (ordersProducts == null || ordersProducts.isEmpty()) {
            return;
        }
        OrdersProductTemplate ordersProductTemplate = ordersProducts.get(0);
        String formatName = ordersProductTemplate.getFormatName();
        String images = ordersProductTemplate.getImages();
        BigDecimal proFeeDiscount = ordersProductTemplate.getProFeeDiscount();
        Integer quantity = ordersProductTemplate.getQuantity();
        if (images != null) {
            Glide.with(this).load(Utils.getPicUrl(images)).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(prd_pic);
        }
        prd_name.setText(formatName);
        // Nulls in price or quantity are rendered as "null"; for example, 12.50 and 2 give "¥
        // 12.50   x2".
        prd_price.setText("¥  " + proFeeDiscount + "   x" + quantity);
    }

    /**
     * 待付款
     */
    private void waitPay() {
        // Awaiting payment: the grey button cancels the order and the red button pays, matching
        // canlAction and optAction for status 0.
        bt_canl.setVisibility(View.VISIBLE);
        bt_opt.setVisibility(View.VISIBLE);
        bt_canl.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_gray));
        bt_canl.setText("取消订单");
        bt_opt.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_red));
        bt_opt.setText("立即支付");
        order_state.setText("订单状态：待支付");
    }

    /**
     * 待收货
     */
    private void waitTake() {
        // Awaiting receipt: the grey button opens logistics and the red button confirms receipt;
        // the logistics row also becomes clickable and shows its arrow.
        bt_canl.setVisibility(View.VISIBLE);
        bt_opt.setVisibility(View.VISIBLE);
        bt_canl.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_gray));
        bt_canl.setText("查看物流");
        bt_opt.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_red));
        bt_opt.setText("确认收货");
        order_state.setText("订单状态：待收货");
        detail_tx_wuliu.setOnClickListener(this);
        detail_iv_more.setVisibility(View.VISIBLE);

    }

    /**
     * 待评价
     */
    private void waitEvaluate() {
        // INVISIBLE rather than GONE keeps the cancel button's space, so the remaining button
        // stays in the same position.
        bt_canl.setVisibility(View.INVISIBLE);
        bt_opt.setVisibility(View.VISIBLE);
        bt_opt.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_blue));
        bt_opt.setText("立即评价");
        order_state.setText("订单状态：待评价");
        detail_tx_wuliu.setOnClickListener(this);
        detail_iv_more.setVisibility(View.VISIBLE);
    }

    /**
     * 已完成
     */
    private void completed() {
        // Completed orders offer only reorder, but logistics stays viewable through the row.
        bt_canl.setVisibility(View.INVISIBLE);
        bt_opt.setVisibility(View.VISIBLE);
        bt_opt.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_blue));
        bt_opt.setText("重新下单");
        order_state.setText("订单状态：已完成");
        detail_tx_wuliu.setOnClickListener(this);
        detail_iv_more.setVisibility(View.VISIBLE);
    }


    /**
     * 已取消
     */
    private void cancelled() {
        // Cancelled orders offer only reorder; unlike the other finished states, the logistics row
        // is not made clickable.
        bt_canl.setVisibility(View.INVISIBLE);
        bt_opt.setVisibility(View.VISIBLE);
        bt_opt.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_blue));
        bt_opt.setText("重新下单");
        order_state.setText("订单状态：已取消");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view ID; what each button does still depends on the status stored by
        // fillOrder.
        switch (v.getId()) {
            case R.id.bt_canl:
                canlAction();
                break;
            case R.id.bt_opt://重新下单,立即支付,确认收货,立即评价
                optAction();
                break;
            case R.id.ll_multi_product:
                openProductBill();
                break;
            case R.id.detail_tx_wuliu:
                goWuliuDetail();
                break;
        }
    }


    /**
     * 订单多商品，进入商品清单
     */
    private void openProductBill() {
        // Passes the whole product list to the list screen as a serialized extra.
        Intent intent = new Intent(this, OrderDetailProductBillActivity.class);
        intent.putExtra("ordersProducts", (Serializable) ordersProducts);
        startActivity(intent);
    }

    /**
     * 重新下单,立即支付,确认收货,立即评价
     */
    private void optAction() {
        // Same status-to-action mapping as the labels set in fillOrder; for example, status 4
        // shows reorder and copies the order here.
        if (status == 0) {//去付款
            goPay();
        } else if (1 == status) {//确认收货
            takeDialog();
        } else if (2 == status) {//去评价
            goRating();
        } else if (3 == status || 4 == status) { //再来一单
            copyOrder(orderID);
        }
    }

    /**
     * 再来一单
     */
    private void copyOrder(Long orderID) {
        // The loading indicator is hidden in both callbacks. Only a successful copy navigates, to
        // the home screen's cart tab; a rejected copy just hides the indicator.
        showJH();
        OrdersCopyRequest req = new OrdersCopyRequest();
        req.setOrderID(orderID);
        req.setNeedRefresh(true);
        getService().copyOrder(req, new CallBack<OrdersCopyResponse>() {
            @Override
            public void onSuccess(OrdersCopyResponse t) {
                hideJH();
                if (t.isSucc()) {
                    JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
                }
            }

            @Override
            public void onError(WaspError error) {
                hideJH();
                Toast.makeText(OrderDetailActivity.this, "下单出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goPay() {

        // A response object serves as the payload handed to the payment screen, holding the order
        // ID, payment method and total.
        OrdersConfirmResponse req = new OrdersConfirmResponse();

        // The payment method here comes from the order template, while the display row uses the
        // receiver template's value.
        int paymentMethodID = ordersTemplate.getPaymentMethodID().shortValue();
        BigDecimal paySum = ordersTemplate.getPaySum();

        req.setOrderID(orderID);
        req.setPaymentMethodID((short) paymentMethodID);
        req.setPaySum(paySum);
        Intent intent = new Intent(this, OrderResultPayActivity.class);
        intent.putExtra("order", req);
        startActivity(intent);
        // This screen closes, so going back from the payment screen does not return to this order.
        finish();
    }

    private void takeDialog() {
        // Only the positive button calls ackAction; the negative button's handler does nothing.
        new AlertDialog(this).builder().setMsg("确定已经收到货物?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ackAction();
            }
        }).show();
    }

    /**
     * Confirms receipt on the server and, when both success flags are true, moves to the trading
     * success screen with the products and order ID.
     */
    protected void ackAction() {
        showJH();
        Intent intent = getIntent();
        // Reads the order ID again from the launching intent rather than using the field.
        orderID = intent.getLongExtra("orderID", -1l);
        OrdersAckReceivedRequest req = new OrdersAckReceivedRequest();
        req.setOrderID(orderID);
        getService().ackReceived(req, new CallBack<OrdersProductCommentResponse>() {
            @Override
            public void onSuccess(OrdersProductCommentResponse t) {
                hideJH();
                if (t.isSucc() && t.isSuccess()) {
                    // finish only ends this screen; the success screen is still started by the
                    // lines after it.
                    finish();
                    Intent intent = new Intent(OrderDetailActivity.this, MyOrderTradingSuccActivity.class);
                    intent.putExtra("ordersProducts", (Serializable) ordersProducts);
                    intent.putExtra("orderID", orderID);
                    startActivity(intent);
                } else {
                    showCustomToast(t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                hideJH();
                showCustomToast(error.getErrorMessage());
            }
        });
    }

    /**
     * 查看物流,  取消订单
     */
    private void canlAction() {
        // Only statuses 0 and 1 have an action here; in other states the button is invisible.
        if (status == 0) {//取消订单

            calDialog();
        } else if (1 == status) {//查看物流
            goWuliuDetail();
        }
    }

    private void calDialog() {
        // The back key and outside touches do not close the sheet; each of the five reasons passes
        // its own text to cancelOrder as the cancel cause.
        new ActionSheetDialog(this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("现在不想买了", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cancelOrder("现在不想买了");
                    }
                })
                .addSheetItem("没有合适的支付方式", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cancelOrder("没有合适的支付方式");
                    }
                })
                .addSheetItem("发现其他网站更便宜", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cancelOrder("发现其他网站更便宜");
                    }
                })
                .addSheetItem("信息填写错误,重新拍", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cancelOrder("信息填写错误,重新拍");
                    }
                })
                .addSheetItem("其他原因", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cancelOrder("其他原因");
                    }
                }).show();
    }

    /**
     * Sends the chosen reason with the order ID read from the intent; success requires both isSucc
     * and isSuccess.
     */
    private void cancelOrder(String cause) {

        showJH();
        Intent intent = getIntent();
        orderID = intent.getLongExtra("orderID", -1l);
        OrdersCancelRequest req = new OrdersCancelRequest();
        req.setOrderID(orderID);
        req.setCause(cause);
        getService().cancelOrder(req, new CallBack<OrdersCancelResponse>() {
            @Override
            public void onSuccess(OrdersCancelResponse t) {
                hideJH();
                if (t.isSucc() && t.isSuccess()) {

                    // After a successful cancel, confirming opens the home screen on the user
                    // center, then the order list with index 0; this screen is left open.
                    new ConfirmDialog(OrderDetailActivity.this).builder()
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JXActionUtil.startHomeActivity(activity, HomeActivity.USERCENTER);
                                    Intent intent = new Intent(OrderDetailActivity.this, MyOrderListActivity.class);
                                    intent.putExtra("index", 0);
                                    startActivity(intent);
                                }
                            }).setCancelOrder().show();


                } else {

                    showCustomToast(t.getMessage());
                }

            }

            @Override
            public void onError(WaspError error) {
                hideJH();
                showCustomToast(error.getErrorMessage());
            }
        });
    }


    /**
     * Opens rating for all products of this order and then closes this screen.
     */
    private void goRating() {
        JXActionUtil.startRatingActivityV2(this, ordersProducts, orderID);
        finish();
    }


    private void goWuliuDetail() {
        // Uses only the first logistics entry. With none, the logistics screen still opens with
        // express ID 0 and a null tracking number.
        List<OrdersLogisticsTemplate> ordersLogisticsList = ordersTemplate.getOrdersLogisticsList();

        Integer expressID = 0;
        String logisticsNum = null;
        if (ordersLogisticsList != null && !ordersLogisticsList.isEmpty()) {

            OrdersLogisticsTemplate ordersLogisticsTemplate = ordersLogisticsList.get(0);
            expressID = ordersLogisticsTemplate.getExpressID();
            logisticsNum = ordersLogisticsTemplate.getLogisticsNum();
        }

        Intent intent = new Intent(this, WuLiuDetailActivity.class);
        intent.putExtra("expressID", expressID);
        intent.putExtra("logisticsNum", logisticsNum);
        startActivity(intent);
    }
}
