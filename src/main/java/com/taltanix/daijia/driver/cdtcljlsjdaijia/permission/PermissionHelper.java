package com.taltanix.daijia.driver.cdtcljlsjdaijia.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions through a headless RxPermissionsFragment added to the activity.
 */
public class PermissionHelper {

    private static final String TAG = "RxPermissions";

    private final RxPermissionsFragment fragment;

    public PermissionHelper(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // An existing fragment under the tag is reused, so helpers on one activity share its
        // pending requests.
        RxPermissionsFragment found = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            // This attaches the new fragment now, before any request is made on it.
            manager.executePendingTransactions();
        }
        fragment = found;
    }

    /** Before Android 6 every permission of the manifest is granted at install. */
    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.isGranted(permission);
    }

    /** Asks for the permissions not yet granted; emits true once all of them are granted. */
    public Observable<Boolean> request(final String... permissions) {
        // Grant checks and requests run on each subscription, not when request is called.
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> toRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    results.add(Observable.just(new Permission(permission, true)));
                    continue;
                }
                PublishSubject<Permission> subject = fragment.getSubject(permission);
                // A permission already being asked for joins the existing subject and is not asked
                // for again.
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment.registerRequest(permission, subject);
                    toRequest.add(permission);
                }
                results.add(subject);
            }
            if (!toRequest.isEmpty()) {
                fragment.requestSystemPermissions(toRequest.toArray(new String[0]));
            }
            // This emits only after every source has completed, keeping the order given. One
            // denial gives false. With no permissions the list is empty and the result is true.
            return Observable.concat(Observable.from(results))
                    .toList()
                    .map(list -> {
                        for (Permission p : list) {
                            if (!p.granted) {
                                return false;
                            }
                        }
                        return true;
                    });
        });
    }
}
