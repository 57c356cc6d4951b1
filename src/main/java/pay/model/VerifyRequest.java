/*
 * Smallest BaseResponse subclass, adding only an SMS number and a verification code as unchecked
 * strings.
 */
package pay.model;

public class VerifyRequest extends BaseResponse {

    private String sms_num;
    private String verify_code;

    public String getSms_num() {
        return sms_num;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setSms_num(String sms_num) {
        this.sms_num = sms_num;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
