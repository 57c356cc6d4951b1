/*
 * Keeps one PublishSubject per permission name that is waiting for a system result. A caller
 * registers a subject, then calls requestSystemPermissions; onRequestPermissionsResult gathers the
 * rationale flags and dispatchResults emits one Permission per name and completes its subject.
 * setRetainInstance keeps the fragment, and so the map of pending subjects, across configuration
 * changes.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.util3.Log2;

import rx.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    /**
     * Results carrying any other request code are ignored, so only requests made through this
     * fragment are dispatched.
     */
    private static final int REQUEST_CODE = 42;

    /**
     * An entry exists only from registerRequest until its result is dispatched.
     */
    private Map<String, PublishSubject<Permission>> mPermissionSubjects = new HashMap<>();
    private boolean mLogging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestSystemPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE) {
            // The rationale flag is read at result time, one entry per permission in the same
            // order as permissions.
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }

            dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
        }
    }

    void dispatchResults(String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            PublishSubject<Permission> subject = mPermissionSubjects.get(permissions[i]);
            // Returns at the first permission with no registered subject, so later entries in the
            // same array are not dispatched.
            if (subject == null) {
                Log2.debug("RxPermissions",
                        "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            // The entry is removed before emitting, so hasPendingRequest is already false when
            // subscribers receive the result.
            mPermissionSubjects.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            // Each subject gets exactly one item and then completes.
            subject.onCompleted();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        // Needs an attached activity, since getActivity supplies the context.
        return getActivity().checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevoked(String permission) {
        // True when device policy has revoked the permission for this package.
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    public PublishSubject<Permission> getSubject(@NonNull String permission) {
        return mPermissionSubjects.get(permission);
    }

    public boolean hasPendingRequest(@NonNull String permission) {
        return mPermissionSubjects.containsKey(permission);
    }

    public PublishSubject<Permission> registerRequest(@NonNull String permission,
                                           @NonNull PublishSubject<Permission> subject) {
        // Returns the subject previously registered for the permission, or null if none was
        // pending, as Map.put does.
        return mPermissionSubjects.put(permission, subject);
    }

    void log(String message) {
        if (mLogging) {
            Log2.info("RxPermissions", message);
        }
    }

}
