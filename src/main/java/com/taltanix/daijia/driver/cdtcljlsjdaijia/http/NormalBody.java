/*
 * Response envelope with a status code, a message and a data payload kept as raw JSON for later
 * conversion.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.http;

import com.google.gson.JsonElement;

public class NormalBody {
     public int code;
     public String message;
     public JsonElement data;
}
