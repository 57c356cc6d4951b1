/*
 * Holds one contact-list entry: name, phone, remark, a row type and a sort letter derived from the
 * name. Setting the name converts it to pinyin through PinyinHelper, and the first uppercase
 * letter of that pinyin becomes the section key used to group and order rows.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.text.TextUtils;

import java.util.ArrayList;

public class ContactItem {
    private String sortLetter;
    private String name,pinyin;
    private String phone;
    private String remark;
    /**
     * Row kind read by ContactListAdapter: 0 for a contact row, 1 for a section header.
     */
    private int itemType;

    public ContactItem(){
    }

    public String getSortLetter() {
        return sortLetter;
    }
    public String getName() {
        return name;
    }
    public String getPinyin() {
        return pinyin;
    }
    public int getItemType() {
        return itemType;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public void setName(String name) {
        this.name = name;
        // The pinyin is kept uppercase, and when it is empty sortLetter keeps its earlier value.
        // Example: a pinyin of "3g" becomes "3G", and '3' lies outside A–Z, so the sort letter is
        // "#".
        pinyin = toPinyin(name);
        pinyin = pinyin.toUpperCase();
        if(!TextUtils.isEmpty(pinyin)) {
            char c = pinyin.charAt(0);
            if (c < 'A' || c > 'Z') {
                c = '#';
            }
            sortLetter = "" + c;
        }
    }

    public String toPinyin(String name){
        ArrayList<PinyinHelper.PinyinToken> tokens = PinyinHelper.getInstance().tokenize(name);
        StringBuilder sb = new StringBuilder();
        if(tokens != null && tokens.size() > 0){
            for(PinyinHelper.PinyinToken token : tokens){
                // type 2 tokens carry a pinyin reading
                if(2 == token.type){
                    sb.append(token.pinyin);
                }else{
                    sb.append(token.source);
                }
            }
        }
        // Returns an empty string when tokenizing yields null or no tokens.
        return sb.toString().toLowerCase();
    }
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
