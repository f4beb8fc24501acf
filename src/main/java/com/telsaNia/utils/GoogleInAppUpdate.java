/*
 * Runs the Play in-app update check for the splash screen, then either starts an immediate update
 * or hands control back to SplashActivity.checkConnection. The stored context must be a
 * SplashActivity, because every path casts it to that type. checkForAppUpdate handles the launch
 * check, and checkNewAppVersionState queries the state again and resumes an immediate update that
 * is already running.
 */
package com.telsaNia.utils;

import android.content.Context;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.telsaNia.activity.SplashActivity;

public class GoogleInAppUpdate {
    private Context context;
    private AppUpdateManager appUpdateManager;

    public GoogleInAppUpdate(Context context, AppUpdateManager appUpdateManager) {
        this.context = context;
        this.appUpdateManager = appUpdateManager;
    }

    public void checkForAppUpdate() {
        // The query is asynchronous and the splash screen goes on only from these callbacks, so a
        // failed query, no update and a disallowed immediate type each end in checkConnection.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            // When an update is available but an immediate update is not allowed, the splash
            // continues with the connection check.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Start the Immediate update flow
                    startAppUpdateImmediate(appUpdateInfo);
                } else {
                    ((SplashActivity)context).checkConnection();
                }
            }else{
                ((SplashActivity)context).checkConnection();
            }
        }).addOnFailureListener(e -> ((SplashActivity)context).checkConnection());
    }

    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            // When the flow starts, the update screen takes over and its outcome reaches
            // SplashActivity with request code REQ_CODE_VERSION_UPDATE; checkConnection is not
            // called on this path.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    (SplashActivity)context,
                    Constants.REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // If the flow cannot start, the error text is shown and startup goes on through
            // checkConnection.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            ((SplashActivity)context).checkConnection();
        }
    }

    public void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            appUpdateInfo.installStatus();
                            // Only this state resumes the flow. Any other state does nothing, and
                            // this method never calls checkConnection.
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                 /**If an in-app update is already running, resume the update.*/

                                 startAppUpdateImmediate(appUpdateInfo);
                            }
                        });
    }
}
