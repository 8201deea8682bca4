/*
 * Gathers what an order confirmation submits: a ReceiverTemplate, invoice text, type and details,
 * remarks, useScore, voucher and shopping-cart serials with their amounts, an account amount,
 * paySum and a temporaryToken. The four BigDecimal amounts start at BigDecimal.ZERO, while every
 * other reference field starts null. Nothing here derives paySum from the other amounts; each
 * value is stored exactly as passed.
 */
package com.lorbeza.request;

import com.lorbeza.domain.ReceiverTemplate;

import java.math.BigDecimal;

/**
 * 上传OrdersConfirmRequest实体类参数
 */
public class OrdersConfirmRequest extends JXRequest {

    /**
     * 收货模板.
     */
    private ReceiverTemplate receiverTemplate;
    /**
     * 发票.
     */
    private String invoice;
    /**
     * 备注.
     */
    private String remarks;
    /**
     * 使用积分.
     */
    private int useScore;
    /**
     * 优惠券序列号.
     */
    private String voucherSeriall;
    /**
     * 优惠券费用.
     */
    private BigDecimal voucherFee = BigDecimal.ZERO;
    /**
     * 购物券费用.
     */
    private BigDecimal useShoppingCartFee = BigDecimal.ZERO;
    /**
     * 使用购物券序列号.
     */
    private String useShoppingCartNo;
    /**
     * 使用账户费用.
     */
    private BigDecimal useAccountFee = BigDecimal.ZERO;
    /**
     * 支付总金额.
     */
    private BigDecimal paySum = BigDecimal.ZERO;

    /**
     * 发票类型
     */
    private int invoiceType;
    /**
     * 发票详情
     */
    private String invoiceDetails;
    /**
     * 个人发票
     */
    private String invoicePersonal;

    /**
     * Reads null until set and is held next to the order data with no check here.
     */
    private String temporaryToken;
    /**
     * 取得收货模板.
     *
     * @return receiverTemplate
     */
    public ReceiverTemplate getReceiverTemplate() {
        // Returns the stored ReceiverTemplate itself, so changes made through it alter this
        // request.
        return this.receiverTemplate;
    }

    /**
     * 设置收货模板.
     */
    public void setReceiverTemplate(ReceiverTemplate receiverTemplate) {
        this.receiverTemplate = receiverTemplate;
    }

    /**
     * 取得发票.
     *
     * @return invoice
     */
    public String getInvoice() {
        return this.invoice;
    }

    /**
     * 设置发票.
     */
    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * 取得备注.
     *
     * @return remarks
     */
    public String getRemarks() {
        return this.remarks;
    }

    /**
     * 设置备注.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * 取得使用积分.
     *
     * @return useScore
     */
    public int getUseScore() {
        // A primitive int, so an unset value reads 0; negative values are accepted as they are.
        return this.useScore;
    }

    /**
     * 设置使用积分.
     */
    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    /**
     * 取得优惠券序列号.
     *
     * @return voucherSeriall
     */
    public String getVoucherSeriall() {
        return this.voucherSeriall;
    }

    /**
     * 设置优惠券序列号.
     */
    public void setVoucherSeriall(String voucherSeriall) {
        // No link to voucherFee is kept, so setting one leaves the other unchanged.
        this.voucherSeriall = voucherSeriall;
    }

    /**
     * 取得优惠券费用.
     *
     * @return voucherFee
     */
    public BigDecimal getVoucherFee() {
        // Reads BigDecimal.ZERO until set, and reads null after setVoucherFee(null).
        return this.voucherFee;
    }

    /**
     * 设置优惠券费用.
     */
    public void setVoucherFee(BigDecimal voucherFee) {
        // Accepts null, which replaces the zero default; later arithmetic on the value then throws
        // NullPointerException.
        this.voucherFee = voucherFee;
    }

    /**
     * 取得购物券费用.
     *
     * @return useShoppingCartFee
     */
    public BigDecimal getUseShoppingCartFee() {
        // Like voucherFee, this defaults to zero rather than null.
        return this.useShoppingCartFee;
    }

    /**
     * 设置购物券费用.
     */
    public void setUseShoppingCartFee(BigDecimal useShoppingCartFee) {
        this.useShoppingCartFee = useShoppingCartFee;
    }

    /**
     * 取得使用购物券序列号.
     *
     * @return useShoppingCartNo
     */
    public String getUseShoppingCartNo() {
        return this.useShoppingCartNo;
    }

    /**
     * 设置使用购物券序列号.
     */
    public void setUseShoppingCartNo(String useShoppingCartNo) {
        this.useShoppingCartNo = useShoppingCartNo;
    }

    /**
     * 取得使用账户费用.
     *
     * @return useAccountFee
     */
    public BigDecimal getUseAccountFee() {
        // Also defaults to zero, so a request that never sets it reports an account amount of 0.
        return this.useAccountFee;
    }

    /**
     * 设置使用账户费用.
     */
    public void setUseAccountFee(BigDecimal useAccountFee) {
        this.useAccountFee = useAccountFee;
    }

    /**
     * 取得支付总金额.
     *
     * @return paySum
     */
    public BigDecimal getPaySum() {
        // Returns whatever was last set. For example, after only setVoucherFee(new
        // BigDecimal("5")), this still returns 0.
        return this.paySum;
    }

    /**
     * 设置支付总金额.
     */
    public void setPaySum(BigDecimal paySum) {
        this.paySum = paySum;
    }

    /**
     * A primitive int, so an unset invoiceType reads 0.
     */
    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceDetails() {
        return invoiceDetails;
    }

    public void setInvoiceDetails(String invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    /**
     * Independent of invoiceType; nothing here clears it when the type changes.
     */
    public String getInvoicePersonal() {
        return invoicePersonal;
    }


    public void setInvoicePersonal(String invoicePersonal) {
        this.invoicePersonal = invoicePersonal;
    }

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public void setTemporaryToken(String temporaryToken) {
        this.temporaryToken = temporaryToken;
    }
}
