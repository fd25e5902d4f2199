/*
 * Request body for one property's files. The Builder fills the device and licence ids, the caller
 * sets the property id and current version, and build returns the filled object.
 */
package com.calvitia.positioning.core.map_download;

import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.cppObjects.modules.network.Login.AuthenticationManager;

/** Body of MapData/PropertyFiles/: which property's files, from which version on. */
public class PropertyFilesRequest {
    public String deviceId;
    public String licenceId;
    public int mapDataId;
    public int currentVersion;

    public static class Builder {
        private final PropertyFilesRequest request = new PropertyFilesRequest();

        public Builder(CalvitiaPrivateApi privateApi, AuthenticationManager authManager) {
            // Copied from the static Params.userId when the Builder is created.
            request.deviceId = Params.userId;
            request.licenceId = privateApi.getLicenceId();
        }

        public Builder setMapDataId(int mapDataId) {
            request.mapDataId = mapDataId;
            return this;
        }

        public Builder setCurrentVersion(int currentVersion) {
            request.currentVersion = currentVersion;
            return this;
        }

        public PropertyFilesRequest build() {
            // An id or version left unset stays 0; every build returns the same instance.
            return request;
        }
    }
}
