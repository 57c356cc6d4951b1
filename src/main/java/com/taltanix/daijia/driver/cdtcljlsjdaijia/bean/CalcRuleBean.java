/*
 * Selectable named rule holding a list of PriceInfo entries.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class CalcRuleBean {
    public Long id;
    public String name;
    public List<PriceInfo> chargeStartTimes;
    public boolean isSelected;
}
