/*
 * Both request overloads end in the map form, which checks each key and calls onGranted at once
 * when nothing is missing or the device is below Android M. Otherwise a RequestFragment with no UI
 * is added, carrying the missing permissions, a copy of the reasons and the callback. On onStart
 * it asks the system, and onRequestPermissionsResult finds the first denied permission, removes
 * the fragment and calls the callback. Clearing permissions and callback once they are used makes
 * each fragment ask at most once and report at most once.
 */
package com.quararen.permission;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions through a headless fragment added to the activity, and reports
 * the outcome once.
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "PermissionHelper.request";

    private final FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void request(Collection<String> permissions, PermissionCallback callback) {
        Map<String, String> map = new HashMap<>();
        for (String permission : permissions) {
            // This overload gives no reasons, so onDenied gets a null reason; duplicate
            // permissions collapse into one key.
            map.put(permission, null);
        }
        request(map, callback);
    }

    /**
     * Keys are the permissions, values the reasons passed back to onDenied.
     */
    public void request(Map<String, String> permissionsWithReason, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissionsWithReason.keySet()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below M permissions are granted at install, so onGranted is called even when some check
        // failed.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // Only the missing permissions are asked for; keys already granted stay only in reasons.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.reasons = new HashMap<>(permissionsWithReason);
        fragment.callback = callback;
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Asks once it is attached, reports, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5e11;

        String[] permissions;
        Map<String, String> reasons;
        PermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            // permissions is cleared before asking, so a later onStart, e.g. after the system
            // dialog closes, does not ask again.
            if (permissions != null) {
                String[] asked = permissions;
                permissions = null;
                //noinspection deprecation
                requestPermissions(asked, REQUEST_CODE);
            } else if (callback == null) {
                // recreated without its request after a process death: nothing to report
                remove();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
            // A cleared callback means this fragment has already reported, so a repeated result is
            // ignored.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            PermissionCallback cb = callback;
            callback = null;
            String denied = null;
            for (int i = 0; i < asked.length; i++) {
                // A result missing for an asked permission counts as denied, like an explicit
                // refusal.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = asked[i];
                    break;
                }
            }
            // The fragment is removed before reporting, whether the result is a grant or a denial.
            remove();
            if (denied == null && asked.length > 0) {
                cb.onGranted();
            } else {
                // denied is null here only when asked was empty, as for a cancelled request; then
                // the first key in the reasons HashMap's iteration order is reported, or null with
                // a null reason when there are no keys.
                String permission = denied != null ? denied : (reasons.isEmpty() ? null : reasons.keySet().iterator().next());
                cb.onDenied(permission, permission == null ? null : reasons.get(permission));
            }
        }

        private void remove() {
            // Skips the transaction when the fragment is not added, e.g. already removed.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
