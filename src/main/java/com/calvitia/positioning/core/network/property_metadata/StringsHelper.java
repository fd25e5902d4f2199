/*
 * Static string helpers for CSV query values, log output and display text. Most formatters return
 * an empty string for null input instead of throwing. The asString overloads render positioning
 * objects from the native bindings as readable summaries. The private Zone overload gives the
 * compact property:building:floor form used inside zone-change requests.
 */
package com.calvitia.positioning.core.network.property_metadata;

import com.calvitia.corepositioning.cppObjects.swig.DistanceTime;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.Zone;
import com.calvitia.corepositioning.cppObjects.swig.ZoneChangeConfirmationRequest;
import com.calvitia.positioning.coreObjects.EntityZone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class StringsHelper {
    /**
     * Wraps each entry in single quotes and joins them with commas, e.g. [v1, v2] gives 'v1','v2'.
     * An empty collection yields an empty string.
     */
    public static String createQuotedCsvString(Collection<String> buildingVersions) {
        if (buildingVersions == null)
            return "";
        return buildingVersions.stream().map(it -> "'" + it + "'").collect(Collectors.joining(","));
    }

    /**
     * Sorts ascending before joining, e.g. [12, 3, 7] gives 3,7,12. The list and its elements must
     * be non-null.
     */
    public static String createCsvString(List<Integer> buildingIds) {
        return buildingIds.stream().sorted().map(String::valueOf).collect(Collectors.joining(","));
    }

    /**
     * Coordinates and accuracy are rounded to whole numbers, e.g. an x of 12.6 prints as 13, so
     * the output suits logs rather than exact values.
     */
    public static String asString(Position position) {
        if (position == null)
            return "";
        return "{(pId, bId, fId): "
                + position.getPropertyId()
                + ", " + position.getBuildingId()
                + ", " + position.getFloorId()
                + ", (x,y,z)=>(" + Math.round(position.getX())
                + ", " + Math.round(position.getY())
                + ", " + Math.round(position.getZ())
                + ") +/- " + Math.round(position.getAccuracy()) + ", timestamp: " + position.getTimestamp() + "}";
    }

    public static String asString(DistanceTime dt) {
        if (dt == null) return "";
        return "{ distanceMeters:" + dt.getDistanceMeters() + ", timeMinutes: " + dt.getTimeMinutes() + "}";
    }



    /**
     * Reads line by line with the platform default charset and appends a newline after every line.
     * Non-empty input therefore always ends with a newline, even if the source did not. The caller
     * keeps ownership of the stream, since it is not closed here.
     */
    public static String streamToString(InputStream is) throws IOException {
        if (is == null)
            return "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String str;
        while ((str = reader.readLine()) != null) {
            sb.append(str).append('\n');
        }
        return sb.toString();
    }

    public static  String asString(MercatorZone zone)
    {
        if(zone==null)
            return "";

        return "{propertyId:"+zone.getPropertyId()+", buildingId:"+zone.getBuildingId()+", floorId:"+zone.getFloorId()+", X:"+zone.getX()+", Y:"+zone.getY()+", Z:"+zone.getZ()+", }";
    }
    public static String asString(EntityZone zone)
    {
        if(zone==null)
            return "";

        return "{propertyId:"+zone.getPropertyId()+", buildingId:"+zone.getBuildingId()+", floorId:"+zone.getFloorId()+", entityId:"+zone.getEntityId()+", getLocation:"+zone.getLocation()+", }";

    }
    public  static String asString(ZoneChangeConfirmationRequest request)
    {
        if (request==null)
            return "";

        // Both zones go through the private Zone overload, so a missing zone prints as nothing
        // after its label.
        return "prevZone="+asString(request.getPrev_zone())+", newZone="+asString(request.getNew_zone());
    }
    private static String asString(Zone zone)
    {
        if(zone==null)
            return "";
        // Example: property 5, building 2, floor 1 gives 5:2:1.
        return ""+zone.getPropertyId()+":"+zone.getBuildingId()+":"+zone.getFloorId();
    }
    // Values follow the BottomSheetBehavior state constants
    public static String BottomSheetBehaviorStateAsString(int state)
    {
        // Any state other than the six listed, such as 0 or 7, returns an empty string.
        String result="";
        switch (state)
        {
            case 4: result="4 STATE_COLLAPSED";break;
            case 1: result="1 STATE_DRAGGING";break;
            case 3: result="3 STATE_EXPANDED";break;
            case 6: result="6 STATE_HALF_EXPANDED ";break;
            case 5: result="5 STATE_HIDDEN";break;
            case 2: result="2 STATE_SETTLING";break;
        }
        return result;

    }
    /**
     * Capitalizes the first character of the string and the first character after each run of
     * spaces, leaving other characters unchanged. For example, "hello  wORLD" becomes "Hello
     * WORLD". Tabs and newlines do not separate words, because isSpaceChar only matches Unicode
     * space, line and paragraph separators.
     */
    public static String toTitleCase(String str) {

        if (str == null) {
            return "";
        }

        boolean space = true;
        StringBuilder builder = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                space = true;
            } else if (space) {
                // Character.toTitleCase, unlike toUpperCase, gives the title form of digraph
                // characters that have a distinct one.
                c = Character.toTitleCase(c);
                space = false;
            }
            builder.append(c);
        }

        return builder.toString();
    }
}
