/*
 * Holds the fields of one service record as a serializable bean. These include texts such as
 * service name, telephone, area and address, numeric ids and status, two sets of time values,
 * evaluation fields and a list of ServicePhotoBean entries. Each getter returns its field as
 * stored and each setter overwrites it, with no checks, conversion or copying. Accessors can
 * therefore be called in any order, and unset fields keep Java defaults (null, 0, 0.0). Some
 * values exist only as public fields without accessors, and some pairs of fields differ only in
 * letter case, each read through different methods.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.List;

public class ServiceDetailsBean implements Serializable {
    private String ServRequest;

    public String getServRequest() {
        return ServRequest;
    }

    public void setServRequest(String servRequest) {
        ServRequest = servRequest;
    }

    private String area;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    private String Telephone;
    /**
     * ServTime and AddTime are doubles, while hmsr_serv_time and hmsr_add_time further down are
     * longs; the two pairs are independent fields and nothing here converts one into the other.
     */
    private double ServTime;
    private double AddTime;
    private String ServName;
    private String PattName;
    private int OrderStatus;
    private int ServId;
    private int PattId;
    private int OrderId;
    /**
     * Address is read and written only through getAddress1/setAddress1; getAddress/setAddress use
     * the lower-case address field declared further down, so the two can hold different strings.
     */
    private String Address;
    /**
     * Account is likewise reached only through getAccount1/setAccount1, while
     * getAccount/setAccount touch the lower-case account field.
     */
    private String Account;


    /**
     * The eval_ fields have no accessors; callers read and write them directly, and they start as
     * null or 0.
     */
    public String eval_det ;
    public String eval_labels ;
    public int eval_flag ;
    public int eval_cd ;

    /**
     * url is also a bare public field with no getter or setter.
     */
    public String url;

    /**
     * hmsr_remark, hmsr_serv_class and hmsr_price are public, whereas the other hmsr_ fields are
     * private and go through getters and setters.
     */
    public String hmsr_remark ;
    public int hmsr_serv_class;
    public double hmsr_price;

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public double getServTime() {
        return ServTime;
    }

    public void setServTime(double servTime) {
        ServTime = servTime;
    }

    public double getAddTime() {
        return AddTime;
    }

    public void setAddTime(double addTime) {
        AddTime = addTime;
    }

    public String getServName() {
        return ServName;
    }

    public void setServName(String servName) {
        ServName = servName;
    }

    public String getPattName() {
        return PattName;
    }

    public void setPattName(String pattName) {
        PattName = pattName;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getServId() {
        return ServId;
    }

    public void setServId(int servId) {
        ServId = servId;
    }

    public int getPattId() {
        return PattId;
    }

    public void setPattId(int pattId) {
        PattId = pattId;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }


    public int getHmsr_id() {
        return hmsr_id;
    }

    public void setHmsr_id(int hmsr_id) {
        this.hmsr_id = hmsr_id;
    }

    private int hmsr_id;

    /**
     * acct_id is independent of both account strings; setting one does not change the others.
     */
    private int acct_id;

    public long getHmsr_serv_time() {
        return hmsr_serv_time;
    }

    public void setHmsr_serv_time(long hmsr_serv_time) {
        this.hmsr_serv_time = hmsr_serv_time;
    }

    public int getHmsr_serv_object() {
        return hmsr_serv_object;
    }

    public void setHmsr_serv_object(int hmsr_serv_object) {
        this.hmsr_serv_object = hmsr_serv_object;
    }

    public String getHmsr_obj_name() {
        return hmsr_obj_name;
    }

    public void setHmsr_obj_name(String hmsr_obj_name) {
        this.hmsr_obj_name = hmsr_obj_name;
    }

    public String getHmsr_serv_content() {
        return hmsr_serv_content;
    }

    public void setHmsr_serv_content(String hmsr_serv_content) {
        this.hmsr_serv_content = hmsr_serv_content;
    }

    public int getHmsr_hmb_id() {
        return hmsr_hmb_id;
    }

    public void setHmsr_hmb_id(int hmsr_hmb_id) {
        this.hmsr_hmb_id = hmsr_hmb_id;
    }

    public long getHmsr_add_time() {
        return hmsr_add_time;
    }

    public void setHmsr_add_time(long hmsr_add_time) {
        this.hmsr_add_time = hmsr_add_time;
    }

    private long hmsr_serv_time;
    private int hmsr_serv_object;
    private String hmsr_obj_name;
    private String hmsr_serv_content;
    private int hmsr_hmb_id;
    private long hmsr_add_time;

    /**
     * Returns the capitalised Account field, not the lower-case account returned by getAccount.
     */
    public String getAccount1() {
        return Account;
    }

    public void setAccount1(String account02) {
        Account = account02;
    }

    /**
     * Lower-case counterpart of Account; only getAccount and setAccount read or write it.
     */
    private String account;
    public String getAccount() {
        return account;
    }

    public void setAccount(String account0) {
        account = account0;
    }




    public int getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(int acct_id) {
        this.acct_id = acct_id;
    }

    public String getPatt_name() {
        return patt_name;
    }

    public void setPatt_name(String patt_name) {
        this.patt_name = patt_name;
    }

    public String getPatt_tel() {
        return patt_tel;
    }

    public void setPatt_tel(String patt_tel) {
        this.patt_tel = patt_tel;
    }

    /**
     * patt_name is a separate field from PattName above, so getPatt_name and getPattName return
     * different values unless both setters were given the same string.
     */
    private String patt_name;
    private String patt_tel;


    private String address;
    private String prov_name;
    private String city_name;
    private String cout_name;
    private String street_name;
    /**
     * serv_cred stores whatever list reference setServ_cred received, or null until it is called;
     * the bean neither copies nor creates the list.
     */
    private List<ServicePhotoBean> serv_cred;

    public String getProv_name() {
        return prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCout_name() {
        return cout_name;
    }

    public void setCout_name(String cout_name) {
        this.cout_name = cout_name;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    /**
     * Reads the capitalised Address field; getAddress below returns the lower-case one.
     */
    public String getAddress1() {
        return Address;
    }

    public void setAddress1(String address) {
        this.Address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<ServicePhotoBean> getServ_cred() {
        return serv_cred;
    }

    public void setServ_cred(List<ServicePhotoBean> serv_cred) {
        this.serv_cred = serv_cred;
    }

}
