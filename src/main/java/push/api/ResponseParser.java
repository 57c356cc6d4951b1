/*
 * Turns push-server HTTP replies into result strings or a PushException. parseResponse works on an
 * already-read status and body, while parseHttpResponse reads both from an HttpURLConnection
 * through readBody. Both translate a non-OK code field through the shared errorCodes table and
 * pass any data payload to extractData, which picks one field by action. Only parseResponse gives
 * the app-start action its own result/errorMsg layout.
 */
package push.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import actions.ActionType;
import push.config.PushErrorCode;
import exceptions.PushException;

public final class ResponseParser {
  // Server error codes mapped to local error codes
  public static Map<String, PushErrorCode> errorCodes = new HashMap<>();

  static {
    // Only these seven code strings map to a specific error; lookup is exact and case-sensitive,
    // so other non-OK codes fall to UNKNOWN_ERROR.
    errorCodes.put("OK", PushErrorCode.OK);
    errorCodes.put("MissingParam", PushErrorCode.MISSING_PARAM);
    errorCodes.put("InvalidParam", PushErrorCode.INVALID_PARAM);
    errorCodes.put("SignNotMatch", PushErrorCode.SIGN_NOT_MATCH);
    errorCodes.put("TagError", PushErrorCode.TAG_ERROR);
    errorCodes.put("AliasError", PushErrorCode.ALIAS_ERROR);
    errorCodes.put("InternalError", PushErrorCode.INTERNAL_ERROR);
  }

  /**
   * A non-200 status fails before any parsing, and any JSONException, including a missing code or
   * message key, is rethrown as a parse-error PushException.
   */
  public static String parseResponse(int action, int httpStatus, String content)
      throws PushException {

    try {
      if (httpStatus != 200) throw new PushException("got http error return, with http errorCode:" + httpStatus, PushErrorCode.CONNECTION_FAIL.getErrorCode(), 1);

      String result;
      // App-start replies use a result/errorMsg layout: {"result":"ok"} matches case-insensitively
      // and yields "success", an errorMsg key gives an upload-failed error, and anything else is a
      // parse error.
      if (action == ActionType.ON_APP_START.getCode()) {
        JSONObject json = new JSONObject(content);
        if (json.has("result")) {
          String subResult = json.getString("result");
          if (subResult.equalsIgnoreCase("OK")) result = "success";
          else throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), PushErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        } else if (json.has("errorMsg")) {
          String errorMsg = json.getString("errorMsg");
          throw new PushException("onAppStart upload failed. errorMsg:" + errorMsg, PushErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        } else {
          throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), PushErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
      } else {

        JSONObject json = new JSONObject(content);
        String code = json.getString("code");
        if (!code.equals("OK")) {
          String message = json.getString("message");
          // For example, code "TagError" with message "bad" throws TAG_ERROR with its own message
          // plus ":bad", while an unlisted code gives UNKNOWN_ERROR.
          if (errorCodes.containsKey(code)) {

            PushErrorCode errorCode = errorCodes.get(code);
            throw new PushException(errorCode.getErrorMessage() + ":" + message, errorCode.getErrorCode(), 1);

          } else
            throw new PushException(PushErrorCode.UNKNOWN_ERROR + "errorMessage:" + (message == null ? "null" : message), PushErrorCode.UNKNOWN_ERROR
                .getErrorCode(), 1);
        }
        // An OK reply without data yields an empty string rather than null.
        if (json.has("data")) {
          result = extractData(action, json.getString("data"));
        } else result = "";
      }
      return result;
    } catch (JSONException e) {
      throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), PushErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
    }

  }

  /**
   * Reparses data as JSON and returns one field chosen by action: tags, alias or deviceId as
   * strings, or the status boolean as "on"/"off", so {"status":true} gives "on"; other actions or
   * missing fields are parse errors.
   */
  private static String extractData(int action, String data) throws PushException {
    try {
      JSONObject json = new JSONObject(data);
      String result;
      if (action == ActionType.LIST_TAGS.getCode())
        result = json.getString("tags");
      else if (action == ActionType.LIST_ALIASES.getCode()) result = json.getString("alias");
      else if (action == ActionType.CONFIG.getCode()) result = json.getString("deviceId");
      else if (action == ActionType.CHECK_PUSH_STATUS.getCode())
        result = json.getBoolean("status") ? "on" : "off";
      else throw new PushException("结果解析出错: content=" + (data == null ? "null" : data), PushErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
      return result;
    } catch (JSONException e) {
      throw new PushException("结果解析出错: content=" + (data == null ? "null" : data), PushErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
    }

  }

  /**
   * Applies the same code/message rules as the non-app-start branch of parseResponse but fetches
   * status and body itself, so connection IOExceptions map to IO_ERROR and a non-200 status fails
   * without reading the body.
   */
  public static String parseHttpResponse(int action, HttpURLConnection connection) throws PushException {

    String content = null;
    try {
      int httpStatus;

      httpStatus = connection.getResponseCode();

      if (httpStatus != 200) throw new PushException("got http error return, with http errorCode:" + connection.getResponseCode(), PushErrorCode.CONNECTION_FAIL.getErrorCode(), 1);
      else content = readBody(connection);

      JSONObject json = new JSONObject(content);
      String code = json.getString("code");
      if (!code.equals("OK")) {
        String message = json.getString("message");
        if (errorCodes.containsKey(code)) {

          PushErrorCode errorCode = errorCodes.get(code);
          throw new PushException(errorCode.getErrorMessage() + ":" + message, errorCode.getErrorCode(), 1);

        } else
          throw new PushException(PushErrorCode.UNKNOWN_ERROR + "errorMessage:" + (message == null ? "null" : message), PushErrorCode.UNKNOWN_ERROR.getErrorCode(), 1);

      } else {
        if (json.has("data")) return extractData(action, json.getString("data"));
        else return "";
      }
    } catch (IOException e) {
      throw new PushException("network Io error", PushErrorCode.IO_ERROR.getErrorCode(), 1);
    } catch (JSONException e) {
      throw new PushException("结果解析出错: content=" + (content == null ? "null" : content), PushErrorCode.REPONSE_PARSE_ERROR.getErrorCode(), 1);
    }
  }

  /**
   * Reads in 1024-byte chunks until end of stream and decodes the collected bytes as UTF-8.
   */
  private static String readBody(HttpURLConnection connection) throws IOException {
    InputStream is = connection.getInputStream();
    byte[] buffer = new byte[1024];
    ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
    // Thread.interrupted() also clears the interrupt flag; an interrupted thread stops the loop,
    // and the partial body read so far is returned.
    while (!Thread.interrupted()) {
      int readed = is.read(buffer);
      if (readed == -1) break;
      baos.write(buffer, 0, readed);
    }
    return new String(baos.toByteArray(), "utf-8");
  }
}
