/*
 * Request body listing the buildings whose data the device holds. The Builder fills the device and
 * licence ids, addBuilding appends one entry per building, and build hands back the filled object.
 */
package com.calvitia.positioning.core.map_download;

import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.cppObjects.modules.network.Login.AuthenticationManager;

import java.util.ArrayList;
import java.util.List;

/** Body of MapData/BuildingListFiles/: each building with the data version held. */
public class BuildingListFilesRequest {
    public String deviceId;
    public String licenceId;
    public List<Building> buildings = new ArrayList<>();

    public static class Building {
        public int buildingId;
        public int dataVersion;

        Building(int buildingId, int dataVersion) {
            this.buildingId = buildingId;
            this.dataVersion = dataVersion;
        }
    }

    public static class Builder {
        private final BuildingListFilesRequest request = new BuildingListFilesRequest();

        public Builder(CalvitiaPrivateApi privateApi, AuthenticationManager authManager) {
            // Read from the static Params.userId when the Builder is created; whatever it holds at
            // that moment is sent.
            request.deviceId = Params.userId;
            request.licenceId = privateApi.getLicenceId();
        }

        public Builder addBuilding(int buildingId, int dataVersion) {
            // Entries are appended in call order; the same building added twice appears twice.
            request.buildings.add(new Building(buildingId, dataVersion));
            return this;
        }

        public BuildingListFilesRequest build() {
            // Returns the one instance this Builder fills, so later addBuilding calls still change
            // it.
            return request;
        }
    }
}
