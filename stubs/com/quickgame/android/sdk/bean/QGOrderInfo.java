/*
 * Stand-in for the account SDK's order bean.
 */
package com.quickgame.android.sdk.bean;

public class QGOrderInfo {
    private String orderSubject;
    private String productOrderId;
    private String extrasParams;
    private double amount;
    private String goodsId;
    private String callbackURL;
    private String suggestCurrency;

    public void setOrderSubject(String orderSubject) { this.orderSubject = orderSubject; }
    public void setProductOrderId(String productOrderId) { this.productOrderId = productOrderId; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public void setCallbackURL(String callbackURL) { this.callbackURL = callbackURL; }
    public void setSuggestCurrency(String suggestCurrency) { this.suggestCurrency = suggestCurrency; }

    public String getProductOrderId() { return productOrderId; }
    public double getAmount() { return amount; }
    public String getGoodsId() { return goodsId; }
}
