/*
 * Plain bean for an order exchange that extends BaseResponse for the result code, message and
 * trade id. It adds eight string fields with matching getters and setters and no validation.
 * Several of its fields have the same names as fields in BillingRequest but are declared
 * separately.
 */
package pay.model;

public class OrderRequest extends BaseResponse {

    /**
     * These fields are separate from BillingRequest's, so a change to one class does not carry
     * over to the other.
     */
    private String app_name;
    /**
     * Only this class has order_no; BillingRequest has no order number field.
     */
    private String order_no;
    private String pay_code;
    private String pay_code_name;
    private String phone;
    private String price;
    private String sp_name;
    private String verify_code;

    public String getApp_name() {
        return app_name;
    }

    public String getOrder_no() {
        return order_no;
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

    public String getSp_name() {
        return sp_name;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

}
