// Stand-in for MobSDK's com.mob.MobSDK (Mob's SDK is served by no public registry): init records the
// context, submitPolicyGrantResult records the user's privacy-policy answer.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context appContext;
    private static boolean policyGranted;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
    }
}
