// Stand-in for MobSDK's com.mob.OperationCallback (served by no public registry). The app only
// passes null, so it has no members.
package com.mob;

public abstract class OperationCallback<T> {
}
