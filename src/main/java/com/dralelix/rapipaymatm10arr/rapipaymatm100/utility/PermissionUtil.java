/*
 * Only holds a callback interface for granted or denied permission requests.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

public class PermissionUtil {

    public interface PermissionsCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }
}
