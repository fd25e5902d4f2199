/*
 * Bridges licence handling between the core and the app. It loads the licence key from a local
 * file, and it asks the server to validate the key and writes the server's response back to the
 * file. It records the latest LicenceStatus the core reports, pushes it to SdkPermissionsWrapper
 * and to registered listeners, and replays it to any listener added later. It also maps a status
 * to a user-facing message string.
 */
package com.calvitia.positioning.cppObjects.modules.licence;

import android.content.Context;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.LicenceRetrievalCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.LicenceStatusCallback;
import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkPermissionsWrapper;
import com.calvitia.positioning.DeviceInfoUtils;
import com.calvitia.positioning.R;
import com.calvitia.positioning.SdkStatusUpdate;
import com.calvitia.positioning.core.models.licences.ClientLicenceFile;
import com.calvitia.positioning.core.models.licences.ReadClientLicenceManager;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.cppObjects.modules.network.Login.AuthLogin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CalvitiaLicence implements LicenceRetrievalCallback, LicenceStatusCallback {
    //variables
    final private Context context;
    final private WebApiClient webApiClient;
    final private ReadClientLicenceManager licenceManager;
    /**
     * May be null when built through the two-argument constructor; getLicenceFromServer checks for
     * that before sending progress updates.
     */
    private CoreApi.CoreStatusUpdateCallback statusCallback;
    private LicenceStatus currentStatus = null;
    /**
     * A concurrent key set, so listeners can be added or removed while onLicenceStatusChanged
     * iterates without a ConcurrentModificationException.
     */
    private final Set<CoreApi.Licence.LicenceStatusChangeListener> statusListeners = ConcurrentHashMap.newKeySet();


    //constructor
    public CalvitiaLicence(Context context, WebApiClient webApiClient, CoreApi.CoreStatusUpdateCallback statusCallback) {
        this.context = context;
        this.webApiClient = webApiClient;
        this.statusCallback = statusCallback;
        this.licenceManager = new ReadClientLicenceManager(context);
    }
    public CalvitiaLicence(Context context, WebApiClient webApiClient) {
        this(context,webApiClient,null);

    }


    /**
     * A newly added listener receives the last known status straight away, if there is one. A null
     * or already-registered listener returns false and gets no replay.
     */
    public boolean addLicenceStatusChangeListener(CoreApi.Licence.LicenceStatusChangeListener listener) {
        boolean added = false;
        if (listener != null) {
            added = statusListeners.add(listener);
            if (added) {
                // Reading the field once means the null check and the accept call see the same
                // value.
                LicenceStatus status = currentStatus;
                if (status != null) {
                    listener.accept(status);
                }
            }
        }
        return added;
    }

    public boolean removeLicenceStatusChangeListener(CoreApi.Licence.LicenceStatusChangeListener listener) {
        return statusListeners.remove(listener);
    }

    public LicenceStatus getCurrentLicenceStatus() {
        return currentStatus;
    }

    /**
     * Re-reads the licence file on each call. It returns an empty string when no licence could be
     * read, otherwise the licence key.
     */
    @Override
    public String getLicenceFromFile() {
        //start validating licence flow
        licenceManager.readJsonFileData();

        if (licenceManager.getLicence() == null) {
            Logger.wtf("LicenceManager -> (Java) Licence file cannot found after read from disk. Did you put licence file under asset folder?");
            return "";
        }
        return licenceManager.getLicence().getKey();
    }

    /**
     * Validates the licence already held by licenceManager, the one loaded by getLicenceFromFile,
     * against the server using this device's user id. On a non-null response it rewrites the
     * licence file and returns true. A missing licence, a null response or any exception returns
     * false.
     */
    @Override
    public boolean getLicenceFromServer(String currentLicence) {
        try {
            //start validating licence flow

            if (statusCallback != null) {
                // The progress update is sent only when a status callback was supplied.
                statusCallback.onStatusUpdate(new SdkStatusUpdate(6024, context.getString(R.string.retrieving_licence_from_server)));
            }

            ClientLicenceFile clientLicence = licenceManager.getLicence();

            if (clientLicence == null) {
                Logger.wtf("LicenceManager -> (Java) Licence file cannot found.");
                return false;
            }

            String deviceId = DeviceInfoUtils.getDeviceInfo(context).getUserId();
            AuthLogin.Api api = new AuthLogin.Api();

            String response = api.validateAndUpdateLicence(webApiClient, deviceId, clientLicence.getKey());

            if (response == null) {
                return false;
            }

            //update licence json
            licenceManager.updateJsonFileData(response);

            return true;
        } catch (Exception err) {
            // Exceptions are passed to ErrorHelper and reported as a plain false, so the caller
            // can't tell a network failure from a missing licence.
            ErrorHelper.getError(err);
            return false;
        }

    }

    /**
     * The order matters: the status is stored first, so a listener registering during the
     * notification still gets a replay. Then the permissions wrapper is updated, and then every
     * listener is called on the caller's thread.
     */
    @Override
    public void onLicenceStatusChanged(LicenceStatus status) {
        this.currentStatus = status;
        SdkPermissionsWrapper.getInstance(context).setLicenceStatus(status);
        statusListeners.forEach(v -> {
            v.accept(status);
        });
    }

    /**
     * Returns whatever overrideJsonFileData reports for writing the given response.
     */
    public boolean updateLicenceJson(String response) {
        return licenceManager.overrideJsonFileData(response);
    }

    /**
     * VERIFIED and AWAITING_VERIFICATION produce null because they need no message. Each listed
     * error status maps to one string resource. Any other status, including null, is logged and
     * also yields null.
     */
    public String getLicenceErrorMessage(LicenceStatus licenceStatus) {
        if (licenceStatus == LicenceStatus.VERIFIED || licenceStatus == LicenceStatus.AWAITING_VERIFICATION) {
            return null; // do nothing
        } else if (licenceStatus == LicenceStatus.ERR_INVALID) {
            return context.getString(R.string.licence_is_valid);
        } else if (licenceStatus == LicenceStatus.ERR_EXPIRED) {
            return context.getString(R.string.licence_is_expired);
        } else if (licenceStatus == LicenceStatus.ERR_SYNC_REQUIRED) {
            return context.getString(R.string.neteork_issue_to_download_map);
        } else if (licenceStatus == LicenceStatus.ERR_INSUFFICIENT_INFO) {
            return context.getString(R.string.licence_is_invalid_insufficient_info);
        } else if (licenceStatus == LicenceStatus.ERR_INCORRECT_FORMAT) {
            return context.getString(R.string.licence_is_invalid_incorrect_format);
        } else if (licenceStatus == LicenceStatus.ERR_INCORRECT_LICENCE_FILE) {
            return context.getString(R.string.licence_is_invalid_incorrect_file);
        } else {
            Logger.wtf("LicenceManager -> (Java) Licence Status Type Not Handled. No Error Message Displayed. Status: " + licenceStatus);
            return null;
        }
    }

    /**
     * Clears the cached status and all listeners. A listener added afterwards gets no replay until
     * the next onLicenceStatusChanged.
     */
    public void onDestroy(){
        currentStatus = null;
        statusListeners.clear();
    }
}
