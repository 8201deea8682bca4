/*
 * Aggregates one order: IDs and statuses, money amounts held as BigDecimal, invoice details,
 * timestamps held as Long, and two child lists of OrdersProductTemplate and
 * OrdersLogisticsTemplate. No method computes or validates anything; each getter returns its field
 * and each setter overwrites it. As a result, the class never recomputes paySum or productFee from
 * the other fee fields. Wrapper fields read null until they are set, while invoiceType, status and
 * orderSource are primitives that read 0.
 */
package com.lorbeza.domain;

import java.math.BigDecimal;
import java.util.List;

public class OrdersTemplate {
    private Long orderID;
    /**
     * Three status-like fields exist: orderStatus and payStatus as nullable Shorts, and status as
     * a primitive int defaulting to 0. They are set independently, and nothing here links them.
     */
    private Short orderStatus;
    /**
     * Money fields use BigDecimal, so callers' arithmetic keeps exact decimal values. Each starts
     * null, and callers must handle that before adding.
     */
    private BigDecimal paySum;
    private BigDecimal shipFee;
    /**
     * Time fields are Longs with no unit fixed by this class; each setter stores whatever number
     * it is passed.
     */
    private Long createTime;
    /**
     * Held by reference: setOrdersProducts keeps the caller's list object and getOrdersProducts
     * returns it, so adding to the returned list changes this order's contents.
     */
    private List<OrdersProductTemplate> ordersProducts;
    /**
     * Primitive short, so an order with no invoice type set reports 0 rather than null.
     */
    private short invoiceType;
    private String invoicePersonal;
    private String invoiceDetails;
    private Short payStatus;
    private String remarks;//客户备注
    private int status;
    /**
     * Primitive int, so an unset source reads 0 and cannot be told apart from an explicit 0.
     */
    private int orderSource; //订单来源
    private BigDecimal voucherFee;// 使用的红包
    private BigDecimal reduceFee;// 优惠金额
    private String invoice;//发票抬头

    private BigDecimal activeReduceFee; //活动减免费用
    private BigDecimal useAccountFee; // 使用奖励帐户的资金
    private BigDecimal useScoreFee; // 积分换算的金额
    private Long payTime;// 付款时间
    private Long sendTime;// 发货时间
    private Long ackTime;// 确认时间
    private Long statusChangTime;// 状态修改时间
    /**
     * BigDecimal with no unit attached; null until set.
     */
    private BigDecimal weight;
    /**
     * Handled by reference like ordersProducts: the stored list is the caller's own list, and null
     * is kept as given.
     */
    private List<OrdersLogisticsTemplate> ordersLogisticsList;
    private BigDecimal productFee;//产品总金额
    /**
     * Short wrapper, so null means unset and is distinct from 0.
     */
    private Short paymentMethodID;//支付方式

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }


    public Short getPaymentMethodID() {
        return paymentMethodID;
    }

    public void setPaymentMethodID(Short paymentMethodID) {
        this.paymentMethodID = paymentMethodID;
    }

    public BigDecimal getProductFee() {
        return productFee;
    }

    public void setProductFee(BigDecimal productFee) {
        this.productFee = productFee;
    }

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public List<OrdersProductTemplate> getOrdersProducts() {
        return ordersProducts;
    }

    public void setOrdersProducts(List<OrdersProductTemplate> ordersProducts) {
        this.ordersProducts = ordersProducts;
    }

    public Short getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Short orderStatus) {
        this.orderStatus = orderStatus;
    }

    public BigDecimal getPaySum() {
        return paySum;
    }

    public void setPaySum(BigDecimal paySum) {
        this.paySum = paySum;
    }

    public BigDecimal getShipFee() {
        return shipFee;
    }

    public void setShipFee(BigDecimal shipFee) {
        this.shipFee = shipFee;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public short getInvoiceType() {
        return invoiceType;
    }

    /**
     * Takes a primitive short, so a caller holding a Short that is null triggers a
     * NullPointerException when it is unboxed.
     */
    public void setInvoiceType(short invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoicePersonal() {
        return invoicePersonal;
    }

    public void setInvoicePersonal(String invoicePersonal) {
        this.invoicePersonal = invoicePersonal;
    }

    public String getInvoiceDetails() {
        return invoiceDetails;
    }

    public void setInvoiceDetails(String invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    public Short getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Short payStatus) {
        this.payStatus = payStatus;
    }


    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int with no range check; for example, setStatus(2) followed by getStatus()
     * returns 2.
     */
    public void setStatus(int status) {
        this.status = status;
    }


    public List<OrdersLogisticsTemplate> getOrdersLogisticsList() {
        return ordersLogisticsList;
    }

    public void setOrdersLogisticsList(List<OrdersLogisticsTemplate> ordersLogisticsList) {
        this.ordersLogisticsList = ordersLogisticsList;
    }


    public BigDecimal getActiveReduceFee() {
        return activeReduceFee;
    }

    public void setActiveReduceFee(BigDecimal activeReduceFee) {
        this.activeReduceFee = activeReduceFee;
    }

    public BigDecimal getUseAccountFee() {
        return useAccountFee;
    }

    public void setUseAccountFee(BigDecimal useAccountFee) {
        this.useAccountFee = useAccountFee;
    }

    public BigDecimal getUseScoreFee() {
        return useScoreFee;
    }

    public void setUseScoreFee(BigDecimal useScoreFee) {
        this.useScoreFee = useScoreFee;
    }

    public BigDecimal getReduceFee() {
        return reduceFee;
    }

    public void setReduceFee(BigDecimal reduceFee) {
        this.reduceFee = reduceFee;
    }


    public BigDecimal getVoucherFee() {
        return voucherFee;
    }

    public void setVoucherFee(BigDecimal voucherFee) {
        this.voucherFee = voucherFee;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }


    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public Long getAckTime() {
        return ackTime;
    }

    public void setAckTime(Long ackTime) {
        this.ackTime = ackTime;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Long getStatusChangTime() {
        return statusChangTime;
    }

    public void setStatusChangTime(Long statusChangTime) {
        this.statusChangTime = statusChangTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
