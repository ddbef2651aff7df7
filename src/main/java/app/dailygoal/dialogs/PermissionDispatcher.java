package app.dailygoal.dialogs;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Coordinates permission dispatching for a consumer such as an Activity
 * or Fragment.
 */
public final class PermissionDispatcher {

    public interface PermissionCallback {
        /**
         * Called with the resulting permissions after a request.
         *
         * Any permissions that were denied will be in the given list.
         * The first argument indicates if all of the permissions were
         * granted.
         * @param allGranted true if and only if there are grant results
         *                   and every one is a granted one
         * @param denied permissions that were denied.
         */
        void onPermissionResult(boolean allGranted, ArrayList<String> denied);
    }

    /**
     * Maps each request code to the callback waiting for its result; an entry is removed once its
     * result is dispatched.
     */
    public static final SparseArray<PermissionCallback> callbacks = new SparseArray<PermissionCallback>();

    public static int nextRequestCode = 1000;

    /**
     * Dispatches the given permission results to the callback registered
     * for the request code and unregisters it.
     */
    public static void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            // Removed before the callback runs, so a repeated result for the same code is ignored.
            callbacks.remove(requestCode);

            // An interrupted request delivers empty arrays, which count as not granted.
            boolean allGranted = grantResults.length > 0;
            ArrayList<String> granted = new ArrayList<String>();
            ArrayList<String> denied = new ArrayList<String>();
            // Names are paired with results only when both arrays have equal length; otherwise
            // denied stays empty.
            if (permissions != null && permissions.length == grantResults.length) {
                for (int index = 0; index < permissions.length; ++index) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        granted.add(permissions[index]);
                    } else {
                        allGranted = false;
                        denied.add(permissions[index]);
                    }
                }
            }

            // Still catches denials when the arrays could not be paired above.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            callback.onPermissionResult(allGranted, denied);
        }
    }

}
