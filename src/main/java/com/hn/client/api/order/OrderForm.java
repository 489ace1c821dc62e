package com.hn.client.api.order;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A waybill's fields as the create and update requests send them. A null value is left out, so a
 * form without sn creates a new waybill.
 */
public class OrderForm {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    private OrderForm put(String name, Object value) {
        if (value != null) {
            fields.put(name, String.valueOf(value));
        }
        return this;
    }

    public OrderForm setSn(String sn) { return put("sn", sn); }

    // seconds
    public OrderForm setDate(long date) { return put("date", date); }

    public OrderForm setOriginalProvince(String code) { return put("original_province", code); }

    public OrderForm setOriginalCity(String code) { return put("original_city", code); }

    public OrderForm setDestinationProvince(String code) { return put("destination_province", code); }

    public OrderForm setDestinationCity(String code) { return put("destination_city", code); }

    public OrderForm setReturnWaybill(boolean returnWaybill) { return put("return_waybill", returnWaybill ? 1 : 0); }

    public OrderForm setReturnPod(boolean returnPod) { return put("return_pod", returnPod ? 1 : 0); }

    public OrderForm setConsignorName(String name) { return put("consignor_name", name); }

    public OrderForm setConsignorCompany(String company) { return put("consignor_company", company); }

    public OrderForm setConsignorPhone(String phone) { return put("consignor_phonenumber", phone); }

    public OrderForm setConsignorAddress(String address) { return put("consignor_address", address); }

    public OrderForm setReceiverName(String name) { return put("receiver_name", name); }

    public OrderForm setReceiverCompany(String company) { return put("receiver_company", company); }

    public OrderForm setReceiverPhone(String phone) { return put("receiver_phonenumber", phone); }

    public OrderForm setReceiverAddress(String address) { return put("receiver_address", address); }

    public OrderForm setGoodsName(String name) { return put("goods_name", name); }

    public OrderForm setPackaging(int packaging) { return put("packaging", packaging); }

    public OrderForm setGoodsAmount(int amount) { return put("goods_amount", amount); }

    public OrderForm setGoodsWeight(double weight) { return put("goods_weight", weight); }

    public OrderForm setGoodsVolume(double volume) { return put("goods_volume", volume); }

    public OrderForm setGoodsValue(double value) { return put("goods_value", value); }

    public OrderForm setPickingUp(int pickingUp) { return put("picking_up", pickingUp); }

    public OrderForm setPayment(int payment) { return put("payment", payment); }

    public OrderForm setCollectionOnDelivery(double amount) { return put("collection_on_delivery", amount); }

    public OrderForm setChargeFreight(double charge) { return put("charge_freight", charge); }

    public OrderForm setChargeInsurance(double charge) { return put("charge_insurance", charge); }

    public OrderForm setChargeDelivery(double charge) { return put("charge_delivery", charge); }

    public OrderForm setChargeReception(double charge) { return put("charge_reception", charge); }

    public OrderForm setNote(String note) { return put("note", note); }

    public Map<String, String> build() {
        return fields;
    }
}
