/*
 * Plain bean for one billing exchange: it extends BaseResponse, so it also carries the result
 * code, message and trade id. It adds thirteen string fields with one getter and one setter each.
 * Nothing is validated or converted, and every field stays null until its setter is called.
 */
package pay.model;

public class BillingRequest extends BaseResponse {

    private String app_name;
    private String billing_type;
    private String billing_type_name;
    private String pay_code;
    private String pay_code_name;
    private String phone;
    /**
     * Price is kept as text with no numeric parsing, so a value such as "12.50" is returned
     * exactly as it was stored, and any arithmetic must parse it first.
     */
    private String price;
    /**
     * Like phone and tel_phone, this is a string, so leading zeros and separators survive
     * unchanged.
     */
    private String sms_num;
    private String sp_name;
    private String tel_phone;
    /**
     * Reached only through getType and setType, not getPay_type or setPay_type, so JavaBeans-style
     * tools see this field as a property named "type".
     */
    private String pay_type;
    /**
     * verify_code and verify_method are set independently; nothing here checks that a code is
     * present when a method is set.
     */
    private String verify_code;
    private String verify_method;

    public String getApp_name() {
        return app_name;
    }

    public String getBilling_type() {
        return billing_type;
    }

    public String getBilling_type_name() {
        return billing_type_name;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_code_name() {
        return pay_code_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getSms_num() {
        return sms_num;
    }

    public String getSp_name() {
        return sp_name;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public String getType() {
        return pay_type;
    }


    public String getVerify_code() {
        return verify_code;
    }

    public String getVerify_method() {
        return verify_method;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setBilling_type(String billing_type) {
        this.billing_type = billing_type;
    }

    public void setBilling_type_name(String billing_type_name) {
        this.billing_type_name = billing_type_name;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public void setPay_code_name(String pay_code_name) {
        this.pay_code_name = pay_code_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSms_num(String sms_num) {
        this.sms_num = sms_num;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }

    public void setType(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setVerify_method(String verify_method) {
        this.verify_method = verify_method;
    }

}
