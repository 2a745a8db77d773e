// Stand-in for com.hjq.permissions.OnPermission (XXPermissions, not served by any registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all permissions were granted; all is true when none was denied. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions were denied; never is true when the system will no longer ask for one of them. */
    void noPermission(List<String> denied, boolean never);
}
