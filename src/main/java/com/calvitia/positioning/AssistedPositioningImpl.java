package com.calvitia.positioning;

import com.calvitia.corepositioning.cppObjects.swig.AssistPosInputType;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ZoneChangeConfirmation;
import com.calvitia.positioning.interfaces.SelectNearbyEntityListCallback;

import java.util.function.Consumer;

/**
 * Thin wrapper in which every method forwards its arguments unchanged to CalvitiaPrivateApi and
 * adds no checks of its own.
 */
public class AssistedPositioningImpl {

    final private CalvitiaPrivateApi calvitiaPrivateApi;

    AssistedPositioningImpl(CalvitiaPrivateApi calvitiaPrivateApi) {
        this.calvitiaPrivateApi = calvitiaPrivateApi;
    }

    public void setAssistPosSelectedCurrentLocation(AssistPosInputType inputType, MercatorZone location) {
        calvitiaPrivateApi.setAssistPosSelectedCurrentLocation(inputType, location);
    }

    public void setAssistPosSelectedFloor(int floorId) {
        calvitiaPrivateApi.setAssistPosSelectedFloor(floorId);
    }

    public void setAssistPosSelectedNearbyEntity(EntityZone selectedEntityZone) {
        calvitiaPrivateApi.setAssistPosSelectedNearbyEntity(selectedEntityZone);
    }

    public SelectNearbyEntityList getSelectNearbyEntityList(int mode) {
        return calvitiaPrivateApi.getSelectNearbyEntityList(mode);
    }

    public void setSelectNearbyEntityListCallback(SelectNearbyEntityListCallback selectNearbyEntityListCallback) {
        calvitiaPrivateApi.setSelectNearbyEntityListCallback(selectNearbyEntityListCallback);
    }


    /**
     * Extending Consumer lets a lambda or method reference serve as the listener.
     */
    public interface ZoneChangeConfirmationListener extends Consumer<ZoneChangeConfirmation> {}

    /**
     * Adds a {@link ZoneChangeConfirmationListener} to receive zone change confirmation events.
     *
     * @return The result reported by the private API.
     *
     * @see ZoneChangeConfirmationListener
     */
    public boolean addZoneChangeConfirmationListener(ZoneChangeConfirmationListener zoneChangeConfirmationListener) {
        return calvitiaPrivateApi.addZoneChangeConfirmationListener(zoneChangeConfirmationListener);
    }

    /**
     * Removes a {@link ZoneChangeConfirmationListener} from receiving zone change confirmation events.
     *
     * @return The result reported by the private API.
     *
     * @see ZoneChangeConfirmationListener
     */
    public boolean removeZoneChangeConfirmationListener(ZoneChangeConfirmationListener zoneChangeConfirmationListener) {
        return calvitiaPrivateApi.removeZoneChangeConfirmationListener(zoneChangeConfirmationListener);
    }
}
