/*
 * Empty model implementing MakeUpContract.Model, with no state or methods.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup;

public class MakeUpModel implements MakeUpContract.Model {

}
