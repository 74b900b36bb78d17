/*
 * Requests runtime permissions through XXPermissions and reports to a Consumer<Boolean>: true when
 * all are granted, false on denial. The default list is the camera, plus write and read external
 * storage unless CompatibilityUtil.apiLevelCheck(Q) holds. requestStoragePermission replaces that
 * list with an empty one and then adds only the storage permissions. The first denial or partial
 * grant on an instance shows one toast naming the denied permissions. A denial reported as never
 * also opens XXPermissions' permission settings screen.
 */
package com.vallezo.android.boox.main.action;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CompatibilityUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestPermissionAction {
    /**
     * Ensures the denied toast appears at most once per instance, even when both callbacks report
     * denied permissions.
     */
    private boolean permissionsChecked = false;
    /**
     * Only the camera and read-storage permissions have display names, so write storage never
     * appears by name in the toast.
     */
    private static final Map<String, Integer> PERMISSION_NAMES = new HashMap<String, Integer>() {{
        put(Manifest.permission.CAMERA, R.string.camera);
        put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.external_storage);
    }};
    private List<String> permissions = new ArrayList<String>() {{
        add(Manifest.permission.CAMERA);
    }};

    /**
     * When the Q check holds, nothing is added and the instance asks for the camera alone.
     */
    public RequestPermissionAction() {
        addStorageProcessPermissions();
    }

    private void requestPermissions(Context context, List<String> deniedList, boolean never) {
        if (!permissionsChecked) {
            showDeniedToast(context, deniedList);
            permissionsChecked = true;
        }
        if (never) {
            XXPermissions.startPermissionActivity(context, deniedList);
        }
    }

    /**
     * When the Q check holds, the consumer gets true at once and no request is made.
     */
    public static void requestStoragePermission(Activity activity, Consumer<Boolean> consumer) {
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.Q)) {
            RxUtils.acceptItemSafety(consumer, true);
            return;
        }
        // The list is emptied first because the constructor has already added the storage
        // permissions; adding them again would leave duplicates.
        new RequestPermissionAction()
                .setPermissions(new ArrayList<>())
                .addStorageProcessPermissions()
                .execute(activity, consumer);
    }

    /**
     * Each call appends both permissions again, so calling it twice on one list repeats them.
     */
    public RequestPermissionAction addStorageProcessPermissions() {
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.Q)) {
            return this;
        }
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return this;
    }

    public void execute(Activity activity, Consumer<Boolean> consumer) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // A partial grant does not call the consumer from this callback. It only shows the
                // toast, with never set to false so no settings screen opens.
                if (allGranted) {
                    RxUtils.acceptItemSafety(consumer, true);
                    return;
                }
                RequestPermissionAction.this.requestPermissions(activity, permissions, false);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                RxUtils.acceptItemSafety(consumer, false);
                RequestPermissionAction.this.requestPermissions(activity, permissions, never);
            }
        });
    }

    /**
     * Known names are joined with commas after the denied tip and a colon, giving
     * "tip:camera,storage" when both are denied. Unknown permissions are skipped, and if none are
     * known the tip is shown alone.
     */
    private void showDeniedToast(Context context, List<String> deniedList) {
        String permissionNames = "";
        for (String permission : deniedList) {
            Integer resId = PERMISSION_NAMES.get(permission);
            if (resId != null) {
                if (StringUtils.isNotBlank(permissionNames)) {
                    permissionNames = permissionNames + ",";
                }
                permissionNames = permissionNames + ResManager.getString(resId);
            }
        }
        String deniedTip = ResManager.getString(R.string.some_permission_denied);
        if (StringUtils.isNotBlank(permissionNames)) {
            permissionNames = deniedTip + ":" + permissionNames;
        } else {
            permissionNames = deniedTip;
        }
        Toast.makeText(context, permissionNames, Toast.LENGTH_LONG).show();
    }

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * The given list itself is kept, so later calls to addStorageProcessPermissions append to the
     * caller's list.
     */
    public RequestPermissionAction setPermissions(@NonNull List<String> permissions) {
        this.permissions = permissions;
        return this;
    }
}
