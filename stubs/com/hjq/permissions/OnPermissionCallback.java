// Replaces hjq's XXPermissions (com.hjq.permissions) OnPermissionCallback: the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some (all == true: every) asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Some asked permission is denied; never: the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
