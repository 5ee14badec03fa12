/*
 * Carries the same service-record fields as ServiceDetailsBean plus handling results. These are
 * material lines, receipts and credential photos as ServicePhoto1Bean lists, a price, summary,
 * disposition and feedback texts, plan, device and location data with longitude and latitude, an
 * order number and a contact list. It does not inherit from ServiceDetailsBean; every field is
 * redeclared here, so a value set on one bean never reaches the other. Accessors only store and
 * return references. Contacts starts as an empty ArrayList, while Materials, Receipts and
 * Credentialses start as null.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No superclass beyond Object is declared, so none of ServiceDetailsBean's fields or methods are
 * inherited.
 */
public class ServiceDetailsBean2 implements Serializable {

    /**
     * Holds ServiceMaterialsBean entries, whose only constructor takes name, amount and price; the
     * list is null until setMaterials is called.
     */
    private List<ServiceMaterialsBean> Materials;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    /**
     * Price is public and also has getPrice/setPrice; both routes read and write the same double.
     */
    public double Price;

    /**
     * Receipts and Credentialses both hold ServicePhoto1Bean, the photo type that adds ScdAddTime,
     * whereas serv_cred below uses ServicePhotoBean; the lists are stored as passed.
     */
    private List<ServicePhoto1Bean> Receipts;

    public List<ServicePhoto1Bean> getReceipts() {
        return Receipts;
    }

    public void setReceipts(List<ServicePhoto1Bean> receipts) {
        Receipts = receipts;
    }

    public List<ServiceMaterialsBean> getMaterials() {
        return Materials;
    }

    public void setMaterials(List<ServiceMaterialsBean> materials) {
        Materials = materials;
    }

    /**
     * The no-argument constructor does no work of its own; field initialisers still run, so
     * Contacts is already an empty list afterwards.
     */
    public ServiceDetailsBean2() {

    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    /**
     * Summary, Disposition and Feedback are public and also have accessors that touch the same
     * field.
     */
    public String Summary;


    public String getDisposition() {
        return Disposition;
    }

    public void setDisposition(String disposition) {
        Disposition = disposition;
    }

    public String Disposition;


    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String Feedback;

    public List<ServicePhoto1Bean> getCredentialses() {
        return Credentialses;
    }

    public void setCredentialses(List<ServicePhoto1Bean> credentialses) {
        Credentialses = credentialses;
    }

    private List<ServicePhoto1Bean> Credentialses;

    public String getServRequest() {
        return ServRequest;
    }

    public void setServRequest(String servRequest) {
        ServRequest = servRequest;
    }

    private String ServRequest;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    /**
     * Area is capitalised here, unlike the area field of ServiceDetailsBean, yet getArea and
     * setArea keep the same method names.
     */
    private String Area;

    private String Telephone;
    /**
     * ServTime and AddTime are doubles, independent of the long hmsr_serv_time and hmsr_add_time
     * below.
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
     * Address is reached only through getAddress1/setAddress1; getAddress/setAddress use the
     * lower-case address field, so the two can differ.
     */
    private String Address;
    /**
     * Account is reached only through getAccount1/setAccount1, while getAccount/setAccount use the
     * lower-case account field.
     */
    private String Account;


    /**
     * The eval_ fields, url and the first three hmsr_ fields have no accessors and are read and
     * written directly.
     */
    public String eval_det ;
    public String eval_labels ;
    public int eval_flag ;
    public int eval_cd ;

    public String url;

    public String hmsr_remark ;
    public int hmsr_serv_class;
    public double hmsr_price;
    /**
     * PlanName through Latitude are public, and each also has a getter and setter further down
     * that touch the same field.
     */
    public String PlanName;
    public String Description;
    public String HandleResult;
    public String DevName;
    public String Location;
    /**
     * Longitude and Latitude are plain doubles with no range check; unset they read as 0.0.
     */
    public double Longitude;
    public double Latitude;


    /**
     * Starts as an empty ArrayList so getContacts returns a list before any setter call;
     * setContacts replaces the reference, and passing null makes getContacts return null.
     */
    private List<LianxiSeviceListBean> Contacts = new ArrayList<>();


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
     * acct_id is separate from both account strings; setting one leaves the others unchanged.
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
     * Lower-case counterpart of Account; only getAccount and setAccount use it.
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
     * patt_name and patt_tel are separate from PattName and Telephone above; each pair changes
     * only through its own setters.
     */
    private String patt_name;
    private String patt_tel;


    private String address;
    private String prov_name;
    private String city_name;
    private String cout_name;
    private String street_name;
    /**
     * serv_cred keeps the ServicePhotoBean list reference it was given, or null until setServ_cred
     * is called.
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


    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String planName) {
        PlanName = planName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getHandleResult() {
        return HandleResult;
    }

    public void setHandleResult(String handleResult) {
        HandleResult = handleResult;
    }

    public String getDevName() {
        return DevName;
    }

    public void setDevName(String devName) {
        DevName = devName;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean's contacts.
     */
    public List<LianxiSeviceListBean> getContacts() {
        return Contacts;
    }

    public void setContacts(List<LianxiSeviceListBean> contacts) {
        Contacts = contacts;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * OrderNo is a String separate from the int OrderId; nothing keeps the two in step.
     */
    public String OrderNo;

}
