/*
 * Helpers for activities and views: picking a contact and reading its name and first phone number,
 * showing and hiding the soft keyboard, checking running services, making a device identifier and
 * detecting hardware keys. Contact picking takes two steps. pickContactFromFragment or
 * pickContactFromActivity opens the system picker with a request code. The caller then passes the
 * result code and Intent from its result callback to getContactFromResult. The other methods stand
 * alone.
 */
package app.util3;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import errors.ErrorReporter;

public class PhoneUtil {

    /**
     * Tag for the DebugLog message written when a contact result is rejected.
     */
    private static final String TAG = "PhoneUtil";

    private static final long[] EMPTY_PATTERN = new long[]{};

    private static Vibrator vibrator;

    /**
     * Returned by getContactFromResult. The name comes from the contact row and the phone from the
     * first phone row, after normalization. The phone can be null or empty.
     */
    public static class ContactInfo {
        public String name;

        public String phone;
    }

    public static void pickContactFromFragment(Fragment fragment, int requestCode) {
        // A null fragment is ignored and no picker opens. The requestCode comes back to the result
        // callback and should be matched there before calling getContactFromResult.
        if (fragment != null) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void pickContactFromActivity(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static ContactInfo getContactFromResult(Context context, int resultCode, Intent data) {
        // Needs a successful result code, non-null data and a non-null context. Otherwise the
        // method logs and returns null.
        if (resultCode == Activity.RESULT_OK && data != null && context != null) {
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            ContentResolver resolver = context.getContentResolver();
            // The picked contact's row supplies the display name and the id used in the phone
            // query below.
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContactInfo contact = null;

                int colIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                String name = cursor.getString(colIndex);

                String id = cursor.getString(cursor.getColumnIndex(""));
                // The id goes straight into the selection text, which asks for the phone rows of
                // that one contact.
                Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                if (phones != null) {
                    // Only the first phone row is read. A contact with no numbers leaves contact
                    // null, so the method returns null.
                    if (phones.moveToNext()) {
                        String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        contact = new ContactInfo();
                        contact.name = name;
                        // normalize the number: strip the 86 prefix, dashes and spaces
                        if (!TextUtils.isEmpty(phone)) {
                            try {
                                // Example: "86-123 4567" first loses its leading 86, then its
                                // dashes, then its spaces, and becomes "1234567". If a replace
                                // throws, the error is reported and the number keeps the value it
                                // had at that point.
                                phone = phone.replaceAll("", "").replaceAll("^(86)", "").replaceAll("-", "").replaceAll(" ", "").trim();
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                            }

                        }
                        contact.phone = phone;
                    }
                    // Both cursors are closed before the contact is returned.
                    phones.close();
                }
                cursor.close();
                return contact;
            }
        } else {
            DebugLog.debug(TAG, "getContacts fail, context is null or intent data is null");
        }
        return null;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMgr;
        inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens unless some view has focus and is attached to a window that has a token.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            IBinder token = focus.getWindowToken();
            if (token != null) {
                inputMgr.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    public static boolean isServiceRunning(String actionName, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are checked. actionName is compared with each service's
        // class name, so it must be a fully qualified class name to match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(100)) {
            if (actionName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceUuid(Context context) {
        // Locking on the passed context serializes only those calls that share the same context
        // object.
        synchronized (context) {
            String androidUid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceId = "";
            try {
                if (!TextUtils.isEmpty(androidUid)) {
                    // ANDROID_ID is turned into a name-based UUID, so the same id always gives the
                    // same UUID string.
                    deviceId = UUID.nameUUIDFromBytes(androidUid.getBytes("utf8")).toString();
                } else if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        String telephonyId = telephonyManager.getDeviceId();
                        if (telephonyId != null) {
                            deviceId = UUID.nameUUIDFromBytes(telephonyId.getBytes("utf8")).toString();
                        } else {
                            // Without a device id, a random UUID is made, and it differs on every
                            // call.
                            deviceId = UUID.randomUUID().toString();
                        }
                    }
                }
                // The result is an empty string when ANDROID_ID is empty and either the permission
                // is missing or no TelephonyManager is available.
                return deviceId;
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this rethrow is not reached in
                // practice.
                throw new RuntimeException(e);
            }
        }
    }

    // Opens the soft keyboard for the given view.
    public static void showKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
        // hideKeyboard.
        mgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static boolean hasNoHardwareKeys(Context cx) {
        ViewConfiguration config = ViewConfiguration.get(cx);
        boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // True only when the device has neither a permanent menu key nor a back key.
        return !config.hasPermanentMenuKey() && !hasBack;
    }

    public static String getKeyLabel(int keyCode) {
        String label = "";
        // Each key code from KEYCODE_A to KEYCODE_Z has its own case. Any other code matches no
        // case and returns label's initial value.
        switch (keyCode) {
            case KeyEvent.KEYCODE_A:
                label = "";
                break;
            case KeyEvent.KEYCODE_B:
                label = "";
                break;
            case KeyEvent.KEYCODE_C:
                label = "";
                break;
            case KeyEvent.KEYCODE_D:
                label = "";
                break;
            case KeyEvent.KEYCODE_E:
                label = "";
                break;
            case KeyEvent.KEYCODE_F:
                label = "";
                break;
            case KeyEvent.KEYCODE_G:
                label = "";
                break;
            case KeyEvent.KEYCODE_H:
                label = "";
                break;
            case KeyEvent.KEYCODE_I:
                label = "";
                break;
            case KeyEvent.KEYCODE_J:
                label = "";
                break;
            case KeyEvent.KEYCODE_K:
                label = "";
                break;
            case KeyEvent.KEYCODE_L:
                label = "";
                break;
            case KeyEvent.KEYCODE_M:
                label = "";
                break;
            case KeyEvent.KEYCODE_N:
                label = "";
                break;
            case KeyEvent.KEYCODE_O:
                label = "";
                break;
            case KeyEvent.KEYCODE_P:
                label = "";
                break;
            case KeyEvent.KEYCODE_Q:
                label = "";
                break;
            case KeyEvent.KEYCODE_R:
                label = "";
                break;
            case KeyEvent.KEYCODE_S:
                label = "";
                break;
            case KeyEvent.KEYCODE_T:
                label = "";
                break;
            case KeyEvent.KEYCODE_U:
                label = "";
                break;
            case KeyEvent.KEYCODE_V:
                label = "";
                break;
            case KeyEvent.KEYCODE_W:
                label = "";
                break;
            case KeyEvent.KEYCODE_X:
                label = "";
                break;
            case KeyEvent.KEYCODE_Y:
                label = "";
                break;
            case KeyEvent.KEYCODE_Z:
                label = "";
                break;
        }
        return label;
    }

    private PhoneUtil() {

    }
}
