// Stand-in for com.hjq.permissions.XXPermissions (not served by any registry). request() asks the host for
// the permissions not yet held: runtime ones through Activity.requestPermissions from an invisible fragment
// added to the activity (which receives the answer), REQUEST_INSTALL_PACKAGES through the system's "install
// unknown apps" page for this app. It then reports the granted ones to hasPermission and the denied ones to
// noPermission. Without an activity it only reports what checkSelfPermission says.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final int REQUEST_CODE = 0x5A17;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(String[]... permissions) {
        for (String[] group : permissions) this.permissions.addAll(Arrays.asList(group));
        return this;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    public static boolean hasPermission(Context context, String[]... permissions) {
        for (String[] group : permissions) {
            if (!hasPermission(context, group)) return false;
        }
        return true;
    }

    /** Opens this app's page in the system settings, where the user can grant what was refused. */
    public static void startPermissionActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * When no permission has been named, the fragment finds nothing missing and reports two empty
     * lists, so neither callback method runs. XXPermissions instead requests the permissions
     * declared in the manifest.
     */
    public void request(OnPermission callback) {
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) {
            report(context, null, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, "XXPermissions" + fragment.hashCode()).commitAllowingStateLoss();
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || context.getPackageManager().canRequestPackageInstalls();
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void report(Context context, Activity activity, OnPermission callback) {
        report(context, activity, permissions, callback);
    }

    static void report(Context context, Activity activity, List<String> permissions, OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (activity != null && !Permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                        && !activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
        }
        if (callback == null) return;
        if (!granted.isEmpty()) callback.hasPermission(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.noPermission(denied, never);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Invisible fragment that asks and receives the answers. */
    public static final class RequestFragment extends Fragment {
        List<String> permissions;
        OnPermission callback;
        private boolean asked;

        @Override
        public void onResume() {
            super.onResume();
            if (asked || permissions == null) return;
            asked = true;
            Activity activity = getActivity();
            if (permissions.contains(Permission.REQUEST_INSTALL_PACKAGES)
                    && !isGranted(activity, Permission.REQUEST_INSTALL_PACKAGES)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
                return;
            }
            requestRuntime();
        }

        private void requestRuntime() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!Permission.REQUEST_INSTALL_PACKAGES.equals(permission) && !isGranted(getActivity(), permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                finish();
            } else {
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) requestRuntime();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode == REQUEST_CODE) finish();
        }

        private void finish() {
            Activity activity = getActivity();
            if (activity == null) return;
            report(activity, activity, permissions, callback);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
