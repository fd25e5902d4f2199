/*
 * Request body built in steps. The constructor sets the app package and licence id, setDeviceInfo
 * adds the device fields, and setRequestTesting flags a test request.
 */
package com.calvitia.positioning.core.models.Requests;

import android.content.Context;

import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.LibraryInfo;
import com.calvitia.positioning.core.models.beans.DeviceInfo;

/** Body of MapData/PropertyList/: who asks (device, licence, SDK) and whether it is a test. */
public class PropertyListRequest {
    public String deviceId;
    public String licenceId;
    /**
     * Fixed to the SDK's own version name at construction.
     */
    public String sdkVersion = LibraryInfo.VERSION_NAME;
    public String appPackage;
    public String model;
    public String osVersion;
    public boolean requestTesting;

    public PropertyListRequest(Context context, CoreApi coreApi, CalvitiaPrivateApi privateApi) {
        this.appPackage = context.getPackageName();
        this.licenceId = privateApi.getLicenceId();
    }

    public void setRequestTesting(boolean requestTesting) {
        // requestTesting stays false unless set here.
        this.requestTesting = requestTesting;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        // Until this is called, deviceId, model and osVersion stay null.
        this.deviceId = deviceInfo.getUserId();
        this.model = deviceInfo.getModel();
        this.osVersion = deviceInfo.getOsVersion();
    }
}
