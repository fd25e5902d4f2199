/*
 * Turns map engine callbacks into MapEvent and MapClickEvent objects and posts them to registered
 * listeners on the Android main thread. The callbacks are camera idle, moved and stable, plain map
 * clicks, vector element clicks and vector tile clicks. The two feature click handlers read ids
 * from metadata or tile properties and normalise them. They then look up an Entity or overlay,
 * decide selectability, drop repeated clicks through the shared lastX/lastY/lastSelectable state,
 * and hand off to dispatchClickEvent. Selected clicks are delivered at once, while unselected ones
 * wait 600 ms and are delivered only if no newer click has replaced lastClick. onDestroy stops the
 * delay scheduler and clears listeners, and a later unselected click creates a fresh scheduler.
 */
package com.calvitia.map.events;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallevia.core.StringVariantMap;
import com.rallevia.core.StringVector;
import com.rallevia.core.Variant;
import com.rallevia.ui.ClickType;
import com.rallevia.ui.MapClickInfo;
import com.rallevia.ui.VectorElementClickInfo;
import com.rallevia.ui.VectorTileClickInfo;
import com.rallevia.vectorelements.VectorElement;
import com.google.common.util.concurrent.AtomicDouble;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.MapApi;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.map.map_overlay.datasource.MapOverlayRepository;
import com.calvitia.map.models.events.MapClickEvent;
import com.calvitia.map.models.events.MapEvent;
import com.calvitia.map.position.BlueDot;
import com.calvitia.map.views.MapParams;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.Entity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CalvitiaMapEventManager
    implements ICalvitiaMapEventListener, ICalvitiaVectorElementListener, ICalvitiaVectorTileClicked
{
	/**
	 * Created lazily by scheduleClickEvent and shut down by onDestroy; it stays null until the
	 * first unselected click.
	 */
	@Nullable
	private ScheduledExecutorService executor;
	
	/**
	 * Copy-on-write lists let listeners be added or removed while forEach is posting callbacks,
	 * since iteration works on a snapshot.
	 */
	private final List<MapApi.MapEventListener> mapEventListeners = new CopyOnWriteArrayList<>();
	private final List<MapApi.MapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();

	@NonNull private final MapApi    mapApi;
	@NonNull private final CoreApi   coreApi;

	/**
	 * Position and selectability of the last accepted click, read and updated only by
	 * isDuplicateClick. They start at (0, 0) and false, so a first non-selectable click within
	 * 0.001 of the origin counts as a repeat.
	 */
	private final AtomicDouble lastX = new AtomicDouble(0);
	private final AtomicDouble lastY = new AtomicDouble(0);
	private final AtomicBoolean lastSelectable = new AtomicBoolean(false);

	/**
	 * Set through setAllowNonSearchableEntitySelecting; while true, any clicked entity that was
	 * found counts as selectable.
	 */
	private final AtomicBoolean       allowNonSearchable  = new AtomicBoolean(false);
	
	/**
	 * Guards lastClick, which dispatchClickEvent writes on the click thread and the delayed task
	 * reads on the executor thread.
	 */
	private final Object            lock          = new Object();
	/**
	 * Wall-clock millis and event of the most recently dispatched feature click; the delayed task
	 * compares against it to decide whether its own event is still current.
	 */
	@Nullable private Pair<Long, MapClickEvent> lastClick     = null;

	// region Constructor
	public CalvitiaMapEventManager(@NonNull final MapApi mapApi)
	{
		this.mapApi   = mapApi;
		this.coreApi = mapApi.getCoreApi();
	}
	// endregion

	public void onDestroy()
	{
		// shutdownNow also cancels pending delayed click tasks, so none fire after destroy.
		if (executor != null && !executor.isShutdown())
			executor.shutdownNow();

		executor = null;
		mapEventListeners.clear();
		mapClickListeners.clear();
	}

	// region Listeners
	public boolean addMapEventListener(@NonNull MapApi.MapEventListener listener)
	{
		return mapEventListeners.add(listener);
	}

	public boolean removeMapEventListener(@NonNull MapApi.MapEventListener listener)
	{
		return mapEventListeners.remove(listener);
	}

	public boolean addMapClickListener(@NonNull MapApi.MapClickListener listener)
	{
		return mapClickListeners.add(listener);
	}

	public boolean removeMapClickListener(@NonNull MapApi.MapClickListener listener)
	{
		return mapClickListeners.remove(listener);
	}

	@Override
	public void onMapIdle()
	{
		// Each listener gets its own post to the main looper, so callbacks run on the UI thread
		// after this method returns, in registration order.
		mapEventListeners.forEach(listener -> {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(() -> listener.onMapEvent(new MapEvent(MapEvent.MAP_IDLE)));
		});
	}

	@Override
	public void onMapMoved()
	{
		mapEventListeners.forEach(listener -> {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(() -> listener.onMapEvent(new MapEvent(MapEvent.MAP_MOVED)));
		});
	}

	@Override
	public void onMapStable()
	{
		mapEventListeners.forEach(listener -> {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(() -> listener.onMapEvent(new MapEvent(MapEvent.MAP_STABLE)));
		});
	}

	@Override
	public void onMapClicked(MapClickInfo clickInfo)
	{
		// Plain map clicks pass false as selectability, so any click within 0.001 of the last
		// accepted one is dropped. When accepted, the click also records this spot as
		// non-selectable.
		if (clickInfo == null) return;
		if (isDuplicateClick(clickInfo.getClickPos().getX(), clickInfo.getClickPos().getY(), false)) return;
		
		final boolean isAutomated = isAutomatedClickProcessing();
		
		// A bare map click carries no property, building or floor, so every id is -1.
		final int propertyId = -1;
		final int buildingId = -1;
		final int floorId    = -1;
		
		final Mercator mapPosition = new Mercator(clickInfo.getClickPos().getX(), clickInfo.getClickPos().getY(), clickInfo.getClickPos().getZ());
		final MercatorZone geozone = new MercatorZone(propertyId, buildingId, floorId, mapPosition);

		ClickType clickType = clickInfo.getClickType();
		MapClickEvent.Builder eventBuilder = new MapClickEvent.Builder(toEventClickType(clickInfo.getClickType()), geozone);
		// A single tap on empty map is reported as a deselection; with automated processing on,
		// the map view's selection is cleared too.
		if (clickType == ClickType.CLICK_TYPE_SINGLE)
		{
			eventBuilder.setClickTypeAsDeselection();
			if (isAutomated)
			{
				mapApi.mapView().data().deselectEntity(status -> {});
			}
		}
		
		// Unlike feature clicks, these skip the 600 ms delay and leave lastClick untouched.
		// build() runs inside each posted task, once per listener.
		mapClickListeners.forEach(listener -> {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(() -> listener.onMapClickEvent(eventBuilder.build()));
		});
	}

	@Override
	public boolean onVectorElementClicked(VectorElementClickInfo clickInfo)
	{
		if (clickInfo == null) return false;

		final boolean isAutomated = isAutomatedClickProcessing();

		VectorElement element = clickInfo.getVectorElement();
		if (element == null) return false;

		StringVariantMap metaData = element.getMetaData();

		// Missing metadata keys default to -1, and present values are read as long and narrowed to
		// int.
		int propertyId = metaData.has_key("PROPERTY_ID")        ? (int) metaData.get("PROPERTY_ID").getLong() : -1;
		int buildingId = metaData.has_key("BUILDING_ID")        ? (int) metaData.get("BUILDING_ID").getLong() : -1;
		int floorId = metaData.has_key("FLOOR_ID")             ? (int) metaData.get("FLOOR_ID").getLong() : -1;
		int entityId = metaData.has_key("ENTITY_ID")           ? (int) metaData.get("ENTITY_ID").getLong() : -1;
		boolean isSelectable = (metaData.has_key("IS_SELECTABLE")) && metaData.get("IS_SELECTABLE").getBool();
		String mapOverlayId  = metaData.has_key("MAP_OVERLAY_ID") ? metaData.get("MAP_OVERLAY_ID").getString() : "";

		String className = metaData.has_key("class_name") ? metaData.get("class_name").getString() : "";
		// A tap on the blue dot switches the view to the dot's building and floor and is consumed
		// without any click event.
		if (className.equals(BlueDot.class.getName()))
		{
			mapApi.mapView().data().switchFloor(buildingId, floorId);
			return true;
		}
		
		// Ids are cleared top-down: a non-positive property also clears building and entity, and a
		// non-positive building clears floor. For example, property 5, building 0, floor 3, entity
		// 12 becomes building -1 and floor -1, while entity 12 is kept.
		if (propertyId <= 0)
			buildingId = entityId = propertyId = -1;
		if (buildingId <= 0)
			floorId = buildingId = -1;
		if (entityId <= 0)
			entityId = -1;
		
		if (!mapOverlayId.isEmpty())
		{
			CoreApi.Log.v("mab.click", "-> overlayId: " + mapOverlayId);
		}
		
		// Entity lookup runs only when there is no overlay id, so overlay clicks always carry a
		// null entity.
		Entity entity = mapOverlayId.isEmpty()
		    ? coreApi.properties().getEntity(propertyId, buildingId, entityId)
		    : null;

		// The overlay comes only from the repository cache; it stays null without an overlay id,
		// without a repository, or on a cache miss.
		MapOverlayItem mapOverlay = null;
		if (!mapOverlayId.isEmpty())
		{
			MapOverlayRepository mapOverlayRepo = mapApi.data().getMapOverlayRepo();
			if (mapOverlayRepo != null)
			{
				mapOverlay = mapOverlayRepo.getCachedOverlay(propertyId, buildingId, floorId, mapOverlayId);
			}
		}
		
		// Is it selectable
		if (entity != null)
		{
			// A found entity is selectable if the global flag, the metadata flag or its own
			// searchability allows it. An overlay needs both the overlay-selection parameter and
			// the metadata flag.
			isSelectable = allowNonSearchable.get() || isSelectable || entity.isSearchable();
		}
		else if (mapOverlay != null)
		{
			isSelectable = MapParams.enableMapOverlaySelection.get() && isSelectable;
		}

		MercatorZone geozone = new MercatorZone(propertyId, buildingId, floorId, clickInfo.getClickPos().getX(), clickInfo.getClickPos().getY(), clickInfo.getClickPos().getZ());
		
		// With neither an entity nor an overlay the click is never selected, whatever
		// IS_SELECTABLE said.
		boolean isSelected = isSelectable && (entity != null || mapOverlay != null);

		// The repeat check runs after selectability is known, so a second tap on the same spot
		// still passes when it turns a non-selectable last click into a selected one.
		if (isDuplicateClick(clickInfo.getClickPos().getX(), clickInfo.getClickPos().getY(), isSelected)) return false;
		
		HashMap<String, String> customMetaData = null;
		// Custom metadata is gathered only for selected clicks. The value of CUSTOM_META_DATA_KEY
		// becomes the map key and CUSTOM_META_DATA_VALUE supplies its value, giving at most one
		// pair.
		if (isSelected)
		{
			customMetaData = new HashMap<String, String>();
			for (long idx = 0; idx < metaData.size(); ++idx)
			{
				String key = metaData.get_key(idx);
				if (key.equals("CUSTOM_META_DATA_KEY"))
				{
					String keyString = metaData.get(key).getString();
					Variant valueVariant = metaData.has_key("CUSTOM_META_DATA_VALUE") ? metaData.get("CUSTOM_META_DATA_VALUE") : null;
					if (valueVariant != null)
					{
						customMetaData.put(keyString, valueVariant.getString());
					}
				}
			}
		}

		dispatchClickEvent(toEventClickType(clickInfo.getClickType()), geozone, entity, mapOverlay, customMetaData, isSelected);

		return isSelected;
	}

	
	@Override
	public boolean onVectorTileClicked(VectorTileClickInfo clickInfo)
	{
		// Every id and the selectable flag are read straight from the tile feature. Any exception
		// along the way is logged below, and the click is reported as unhandled.
		if (clickInfo == null) return false;

		try
		{
			com.rallevia.core.Variant properties = clickInfo.getFeature().getProperties();
			int propertyId = (int) properties.getObjectElement("PROPERTY_ID").getLong();
			int buildingId = (int) properties.getObjectElement("BUILDING_ID").getLong();
			int floorId = (int) properties.getObjectElement("FLOOR_ID").getLong();
			int entityId = (int) properties.getObjectElement("ENTITY_ID").getLong();
			final boolean isSelectable = properties.getObjectElement("IS_SELECTABLE").getBool();

			if (propertyId <= 0)
				buildingId = entityId = propertyId = -1;
			if (buildingId <= 0)
				floorId = buildingId = -1;
			if (entityId <= 0)
				entityId = -1;

			// the building is only passed on when a floor is known
			Entity entity = coreApi.properties().getEntity(
					propertyId,
			        floorId > 0 ? buildingId : -1,
			        entityId
			);

			// Unlike element clicks, a tile with no matching entity can still be selected when its
			// IS_SELECTABLE property is true.
			boolean isSelected = entity != null ? allowNonSearchable.get() || isSelectable || entity.isSearchable() : isSelectable;

			MercatorZone geozone = new MercatorZone(propertyId, buildingId, floorId, clickInfo.getClickPos().getX(), clickInfo.getClickPos().getY(), clickInfo.getClickPos().getZ());

			if (isDuplicateClick(clickInfo.getClickPos().getX(), clickInfo.getClickPos().getY(), isSelected)) return false;

			final boolean isAutomated = isAutomatedClickProcessing();
			String clickTypeStr = describeClickType(clickInfo.getClickType());
			CoreApi.Log.v("mab.click", "onVectorTileClicked clickType: " + clickTypeStr + ", automated: " + isAutomated + ", allowNonSearchable: "
			                           + allowNonSearchable.get());
			CoreApi.Log.v("mab.click", "-> [" + propertyId + ", " + buildingId + ", " + floorId + ", " + entityId + ", " + isSelectable + "]");

			HashMap<String, String> customMetaData = null;
			if (isSelected)
			{
				customMetaData = new HashMap<String, String>();
				// Same single-pair rule as for vector elements, but keys come from the feature's
				// object keys.
				StringVector objectKeys = properties.getObjectKeys();
				for (int i = 0; i < objectKeys.size(); ++i)
				{
					String key = objectKeys.get(i);
					if (key.equals("CUSTOM_META_DATA_KEY"))
					{
						String keyString = properties.getObjectElement(key).getString();
						Variant valueVariant = properties.getObjectElement("CUSTOM_META_DATA_VALUE");
						if (valueVariant != null)
						{
							customMetaData.put(keyString, valueVariant.getString());
						}
					}
				}
			}

			// Tiles never carry an overlay, so only the entity and geozone describe the hit.
			dispatchClickEvent(toEventClickType(clickInfo.getClickType()), geozone, entity, null, customMetaData, isSelected);

			return isSelected;
		}
		catch (Exception ex)
		{
			CoreApi.Log.d("mab.list", "onVectorTileClicked - failed: " + ex.getMessage());
			return false;
		}
	}

	/**
	 * Builds the final event, records it as lastClick, then either delivers it immediately
	 * (selected) or defers it through scheduleClickEvent. An entity that fails the floor check
	 * below is dropped from the event but still counts toward isSelected.
	 */
	private void dispatchClickEvent(
		com.calvitia.map.models.events.ClickType clickType,
		MercatorZone geozone,
		Entity entity,
		MapOverlayItem mapOverlay,
		@Nullable HashMap<String, String> customMetaData,
		boolean isSelected
	)
	{
		final boolean isAutomated = isAutomatedClickProcessing();

		// make sure the entity is actually on the floor that we are viewing
		boolean skipDueToSelectionUnderFloorplan =
			entity != null &&
			entity.getMapDataType() == Common.MapDataType.PROPERTY &&
			entity.getBuildingId() > 0 &&
			entity.getFloorId() < 0 &&
			mapApi.data().isBuildingVisible(entity.getBuildingId());

		// Locale.CANADA fixes the number format of the log text regardless of device locale.
		String buildingInfo = String.format(Locale.CANADA, "[%d, %d, %d] -> (%.1f, %.1f)",
			geozone.getPropertyId(), geozone.getBuildingId(), geozone.getFloorId(), geozone.getX(), geozone.getY());
		String entityInfo   = entity == null ? "null" : String.format(Locale.CANADA, "[%d, %d, %d, %d] -> %s",
			entity.getPropertyId(), entity.getBuildingId(), entity.getFloorId(), entity.getEntityId(), entity.getNameEnglish());
		String overlayInfo  = mapOverlay == null ? "null" : String.format(Locale.CANADA, "[%d, %d, %d] => overlay %s -> %s",
			mapOverlay.getPropertyId(), mapOverlay.getBuildingId(), mapOverlay.getFloorId(), mapOverlay.getId(), mapOverlay.getTooltip());
		CoreApi.Log.v("mab.click", "-> clickType: " + clickType + " at " + buildingInfo + ", entity: " + entityInfo +
		                           ", overlay: " + overlayInfo + ", automated: " + isAutomated + ", isSelected: " +
		                           isSelected + (skipDueToSelectionUnderFloorplan ? " => skipDueToSelectionUnderFloorplan" : ""));

		// build our click event
		MapClickEvent.Builder eventBuilder = new MapClickEvent.Builder(clickType, geozone)
			.setClickEntity(skipDueToSelectionUnderFloorplan ? null : entity)
			.setClickOverlay(mapOverlay);
		// An empty metadata map is left off the event rather than attached.
		if (customMetaData != null && !customMetaData.isEmpty())
			eventBuilder.setCustomMetaData(customMetaData);
		// A single tap with no overlay and no searchable, on-floor entity becomes a deselection
		// with entity and overlay stripped. This happens even when allowNonSearchable made the
		// click count as selected.
		if (clickType == com.calvitia.map.models.events.ClickType.CLICK_TYPE_SINGLE)
		{
			final boolean hasItem  = mapOverlay != null;
			final boolean notSearchable = skipDueToSelectionUnderFloorplan || entity == null || !entity.isSearchable();
			if (!hasItem && notSearchable)
			{
				eventBuilder.setClickTypeAsDeselection();
                eventBuilder.setClickEntity(null);
                eventBuilder.setClickOverlay(null);
			}
		}
		MapClickEvent clickEvent = eventBuilder.build();
		
		// Recording time and event before delivery lets a pending delayed task see that a newer
		// click has superseded it.
		long now = System.currentTimeMillis();
		synchronized (lock)
		{
			lastClick = Pair.create(now, clickEvent);
		}

		// Selected clicks reach listeners at once and may change the map selection; all other
		// clicks go through the 600 ms delay.
		if (isSelected)
		{
			if (isAutomated) {
				handleEntityClick(clickType, skipDueToSelectionUnderFloorplan ? null : entity);
			}

			mapClickListeners.forEach(listener ->
			{
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(() -> listener.onMapClickEvent(clickEvent));
			});
		}
		else
		{
			scheduleClickEvent(clickEvent);
		}
	}

	/**
	 * Delays an unselected click so that a quick follow-up click can replace it. For example, if
	 * click A comes at t=0 and click B at t=300, A's task at t=600 sees 600-300=300 < 600 and
	 * drops A. B's task at t=900 sees 600 ≥ 600 and delivers B if it still matches.
	 */
	private void scheduleClickEvent(MapClickEvent clickEvent)
	{
		CoreApi.Log.v("mab.click",
			"-> scheduleClick for [" + clickEvent.getClickLocation().getPropertyId() + ", " +
				clickEvent.getClickLocation().getBuildingId() + ", " +
				clickEvent.getClickLocation().getFloorId() + ", " +
				(clickEvent.getClickEntity() != null ? clickEvent.getClickEntity().getEntityId() : -1) + "]"
		);
		// Recreates the scheduler when absent or already shut down, so clicks keep working after
		// onDestroy.
		if (executor == null || executor.isShutdown())
		{
			executor = Executors.newSingleThreadScheduledExecutor();
		}

		executor.schedule(() ->
		{
			CoreApi.Log.v("mab.click",
				"-> executeClick for [" + clickEvent.getClickLocation().getPropertyId() + ", " +
					clickEvent.getClickLocation().getBuildingId() + ", " +
					clickEvent.getClickLocation().getFloorId() + ", " +
					(clickEvent.getClickEntity() != null ? clickEvent.getClickEntity().getEntityId() : -1) + "]"
			);
			final long now = System.currentTimeMillis();
			synchronized (lock)
			{
				// only deliver the event if no newer click has replaced it
				if (lastClick != null && (now - lastClick.first >= 600L))
				{
					// The event is delivered only if lastClick still equals this task's event;
					// otherwise a newer click owns delivery.
					final MapClickEvent event = lastClick.second;

					if (event.equals(clickEvent))
					{
						mapClickListeners.forEach(listener ->
						{
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(() -> listener.onMapClickEvent(event));
						});
					}
				}
			}
		}, 600L, TimeUnit.MILLISECONDS);
	}

	/**
	 * Acts only on single clicks with a non-null entity; other clicks leave the map untouched. It
	 * then selects the entity if searchable and otherwise clears the selection.
	 */
	private void handleEntityClick(com.calvitia.map.models.events.ClickType clickType, com.calvitia.positioning.coreObjects.Entity clickEntity)
	{
		// release the clicked map entity only if the following criteria match
		if (clickType == com.calvitia.map.models.events.ClickType.CLICK_TYPE_SINGLE)
		{
			if (clickEntity != null)
			{
				if (clickEntity.getBuildingId() > 0)
				{
					int currentSelectedBuildingId = mapApi.mapView().data().getSelectedLocation().getBuildingId();
					Position position = mapApi.getCoreApi().locations().getLastKnownPosition();
					int positionBuildingId = position != null ? position.getBuildingId() : -1;

					// Switching to another building first removes the currently selected one from
					// the map. The removal is skipped when that building matches the last known
					// position's building, so the user's own building stays loaded.
					if (currentSelectedBuildingId != clickEntity.getBuildingId())
					{
						if (currentSelectedBuildingId != positionBuildingId)
						{
							mapApi.data().removeBuildingFromMap(currentSelectedBuildingId, false);
						}

						mapApi.data().setSelectedBuilding(clickEntity.getBuildingId(), status -> {});
					}
				}
				if (clickEntity.isSearchable())
				{
					mapApi.mapView().data().selectEntity(clickEntity, status -> {});
				}
				else
				{
					mapApi.mapView().data().deselectEntity(status -> {});
				}
			}
		}
	}

	public void setAllowNonSearchableEntitySelecting(boolean enabled)
	{
		CoreApi.Log.v("mab.click", "setAllowNonSearchableEntitySelecting - " + enabled);
		allowNonSearchable.set(enabled);
	}

	public boolean isAutomatedClickProcessing()
	{
		// Read on each call, so a change to the parameter applies to the next click.
		return MapParams.allowAutomatedClickProcessing.get();
	}

	// endregion

	// region Utilities
	private static @NonNull com.calvitia.map.models.events.ClickType toEventClickType(@NonNull com.rallevia.ui.ClickType clickType)
	{
		// Maps engine click types one to one; any unknown type falls back to a single click.
		if (clickType == com.rallevia.ui.ClickType.CLICK_TYPE_SINGLE) return com.calvitia.map.models.events.ClickType.CLICK_TYPE_SINGLE;
		if (clickType == com.rallevia.ui.ClickType.CLICK_TYPE_DOUBLE) return com.calvitia.map.models.events.ClickType.CLICK_TYPE_DOUBLE;
		if (clickType == com.rallevia.ui.ClickType.CLICK_TYPE_DUAL)   return com.calvitia.map.models.events.ClickType.CLICK_TYPE_DUAL;
		if (clickType == com.rallevia.ui.ClickType.CLICK_TYPE_LONG)   return com.calvitia.map.models.events.ClickType.CLICK_TYPE_LONG;
		return com.calvitia.map.models.events.ClickType.CLICK_TYPE_SINGLE;
	}

	/**
	 * A click is a repeat when both axes are within 0.001 of the last accepted click and it is not
	 * a change from non-selectable to selectable; repeats leave the stored state unchanged. For
	 * example, after (10.0, 20.0, false), a click at (10.0005, 20.0, true) is accepted and stored,
	 * while one at (10.0005, 20.0, false) is dropped.
	 */
	private boolean isDuplicateClick(double x, double y, boolean isSelectable)
	{
		double dx = Math.abs(lastX.get() - x);
		double dy = Math.abs(lastY.get() - y);
		boolean isDuplicateLocation = (dx < 0.001) && (dy < 0.001);
		boolean isSelectionChange = !lastSelectable.get() && isSelectable;

		if (isDuplicateLocation && !isSelectionChange) return true;

		lastX.set(x);
		lastY.set(y);
		lastSelectable.set(isSelectable);
		return false;
	}

	/**
	 * Gives a readable click type name for logging, with unrecognised values shown as
	 * UNKNOWN_CLICK_TYPE.
	 */
	private static String describeClickType(com.rallevia.ui.ClickType clickType)
	{
		switch (clickType)
		{
			case CLICK_TYPE_SINGLE: return "CLICK_TYPE_SINGLE";
			case CLICK_TYPE_LONG:   return "CLICK_TYPE_LONG";
			case CLICK_TYPE_DUAL:   return "CLICK_TYPE_DUAL";
			case CLICK_TYPE_DOUBLE: return "CLICK_TYPE_DOUBLE";
			default:                break;
		}

		return "UNKNOWN_CLICK_TYPE";
	}
	// endregion
}
