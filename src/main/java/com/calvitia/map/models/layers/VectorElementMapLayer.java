package com.calvitia.map.models.layers;

import android.util.SparseArray;

import com.rallevia.components.Layers;
import com.rallevia.core.MapRange;
import com.rallevia.datasources.LocalSpatialIndexType;
import com.rallevia.datasources.LocalVectorDataSource;
import com.rallevia.geometry.DouglasPeuckerGeometrySimplifier;
import com.rallevia.layers.LayerVector;
import com.rallevia.layers.VectorElementEventListener;
import com.rallevia.layers.VectorLayer;
import com.rallevia.projections.Projection;
import com.rallevia.styles.LineStyleBuilder;
import com.rallevia.styles.Polygon3DStyleBuilder;
import com.rallevia.styles.PolygonStyleBuilder;
import com.rallevia.styles.TextStyleBuilder;
import com.rallevia.vectorelements.Polygon3D;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.utils.VectorElementMapBuilder;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.MapViewAndBaseProjectionProvider;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.MapPoint;
import com.calvitia.positioning.coreObjects.MapPolygon;
import com.calvitia.positioning.coreObjects.MapPolyline;

import java.util.List;

public class VectorElementMapLayer extends MapLayer {


	private LocalVectorDataSource mDataSource = null;
	private VectorLayer mVectorLayer = null;

	/**
	 * vectorElementsMap maps entity.entityId to its EntityVectorElements
	 */
	private final SparseArray<EntityVectorElements> vectorElementsMap = new SparseArray<>();

	public static class Builder {

		// --- default values ---
		private String layerName;
		/**
		 * -1 is passed on unchanged to MapLayer when no id is set.
		 */
		private int propertyId = -1;
		private int buildingId = -1;
		private int floorId = -1;
		private MapRange range = new MapRange(3.0F, 25.0F);
		/**
		 * Only 3 inserts at the bottom, so the default of 2 adds the layer on top.
		 */
		private int layerPlacement = MapLayer.LayerPlacement.ON_TOP;
		private boolean visible = true;
		private boolean useGeometrySimplifier = false;
		private boolean useSpatialIndex = false;

		//------------------------------------------
		private CoreApi api;
		private final MapViewAndBaseProjectionProvider mapViewProvider;

		public Builder(CoreApi api, MapViewAndBaseProjectionProvider mapViewProvider) {
			this.api = api;
			this.mapViewProvider = mapViewProvider;
		}

		public Builder setPropertyId(int propertyId) {
			this.propertyId = propertyId;
			return this;
		}

		public Builder setBuildingId(int buildingId) {
			this.buildingId = buildingId;
			return this;
		}

		public Builder setFloorId(int floorId) {
			this.floorId = floorId;
			return this;
		}


		/**
		 * Simplifies geometries with a Douglas-Peucker simplifier using a tolerance of 0.003125f
		 *
		 * @param flag
		 * @return
		 */
		public Builder useGeometrySimplifier(boolean flag) {
			this.useGeometrySimplifier = flag;
			return this;
		}

		/**
		 * Uses a KD-tree spatial index for the data source and raises the layer's update priority
		 *
		 * @param flag
		 * @return
		 */
		public Builder useSpatialIndex(boolean flag) {
			this.useSpatialIndex = flag;
			return this;
		}

		/**
		 * Initial visibility of the layer
		 *
		 * @param flag
		 * @return
		 */
		public Builder setVisible(boolean flag) {
			this.visible = flag;
			return this;
		}

		/**
		 * Layer placement decides where the layer is put among the map's layers
		 * @param placement 3 inserts the layer at the bottom, any other value adds it on top. Default as 2
		 * @return
		 */
	public Builder setLayerPlacement(int placement) {
			layerPlacement = placement;
			return this;
		}

		/**
		 * Zoom range in which the layer is visible, 3 to 25 by default
		 *
		 * @param range
		 * @return
		 */
		public Builder setMapRange(MapRange range) {
			this.range = range;
			return this;
		}


		public Builder setLayerName(String layerName) {
			this.layerName = layerName;
			return this;
		}


		/**
		 * Build vector element map layer
		 *
		 * @return
		 */
		public VectorElementMapLayer build() {
			// The map view and projection are read from the provider at build time, not when the
			// builder is created.
			VectorElementMapLayer layer =
					new VectorElementMapLayer(
							api
							, propertyId
							, buildingId
							, floorId
							, mapViewProvider.getMapView()
							, mapViewProvider.getBaseProjection()
							, range
							, visible
							, useSpatialIndex
							, useGeometrySimplifier
							, layerPlacement
					);
			// The name is set even when construction returned early for lack of a map view.
			layer.setLayerName(this.layerName);
			return layer;

		}
	}

	VectorElementMapLayer(CoreApi api
			, int propertyId
			, int buildingId
			, int floorId
			, CalvitiaMapView mapView
			, Projection projection
			, MapRange range
			, boolean visible
			, boolean useSpatialIndex
			, boolean useGeometrySimplifier
			, int layerPlacement
	) {
		// The superclass is set up before the null check. Without a map view the layer has no data
		// source or vector layer, and the methods below return early, log, or return null or
		// false.
		super(api, propertyId, buildingId, floorId);

		if (mapView == null) {
			return;
		}

		synchronized (mMapLayerLock) {
			mMapView = mapView;
			// Any failure here is swallowed and may leave the fields partly set, for example a
			// data source whose layer never joined the map. isNull then reports true, because
			// indexOf finds no layer.
			try {
				//---- creating base layer ----
				this.projection = projection;
				// The index type is fixed here; nothing later replaces the data source.
				mDataSource = useSpatialIndex ?
						new LocalVectorDataSource(projection, LocalSpatialIndexType.LOCAL_SPATIAL_INDEX_TYPE_KDTREE) :
						new LocalVectorDataSource(projection);
				mVectorLayer = new VectorLayer(mDataSource);

				if (useGeometrySimplifier) {
					mDataSource.setGeometrySimplifier(new DouglasPeuckerGeometrySimplifier(0.003125f));
				}

				if (useSpatialIndex) {
					mVectorLayer.setUpdatePriority(5);
				}


				// placement 3 puts the layer at the bottom, anything else on top
				if (layerPlacement == MapLayer.LayerPlacement.ON_BOTTOM) {
					mMapView.getLayers().insert(0, mVectorLayer);
				} else {
					mMapView.getLayers().add(mVectorLayer);
				}

				mVectorLayer.setVisibleZoomRange(range);
				mVectorLayer.setVisible(visible);


			} catch (Exception e) {
				// setup failures are ignored
			}

		}
	}


	/**
	 * Re-adds the vector layer on top of the map's layers, keeping its zoom range and visibility
	 */
	@Override
	public void moveLayerToTop() {
		if (mMapView == null || mVectorLayer == null || mDataSource == null) {
			return;
		}
		synchronized (mMapLayerLock) {
			// Zoom range and visibility are read before the removal and set again after the
			// re-add, so moving the layer leaves both unchanged.
			MapRange vectorRange = mVectorLayer.getVisibleZoomRange();
			boolean visible = mVectorLayer.isVisible();

			Layers layers = mMapView.getLayers();
			// A layer the map does not hold makes remove return false, so nothing is added.
			if (layers != null && layers.remove(mVectorLayer)) {
				layers.add(mVectorLayer);
				mVectorLayer.setVisibleZoomRange(vectorRange);
				mVectorLayer.setVisible(visible);
			}
		}

	}

	/**
	 * Adds the vector elements of every entity, merging them into already known entities without overwriting,
	 * and shows the markers that match the current base map style
	 *
	 * @param vectorElementsMap
	 */
	public void addAllVectorElements(SparseArray<EntityVectorElements> vectorElementsMap) {
		// Null entries in the given array are skipped.
		synchronized (mMapLayerLock) {
			if (mDataSource == null) {
				Logger.wtf("addAllVectorElements: please setup base layer first before register listener");
				return;
			}


			int baseMapStyle = MapParams.baseMapStyle;
			//collect every element that has to be added to the data source
			VectorElementVector list = new VectorElementVector();
			for (int i = 0; i < vectorElementsMap.size(); i++) {
				EntityVectorElements vectorElements = vectorElementsMap.valueAt(i);

				//some entries might be null
				if (vectorElements == null) {
					continue;
				}

				// Entries are keyed by entity id. An entity already held keeps its existing
				// object, and later visibility and style changes act on that object.
				EntityVectorElements oldVectorElements = this.vectorElementsMap.get(vectorElements.getEntityId());

				//remember which markers were already present so that they are not added twice
				boolean oldHasDefaultMarker = oldVectorElements != null && oldVectorElements.getDefaultMarker() != null;
				boolean oldHasLightMarker = oldVectorElements != null && oldVectorElements.getLightMarker() != null;
				boolean oldHasDarkMarker = oldVectorElements != null && oldVectorElements.getDarkMarker() != null;
				boolean oldHasPolygon3D = oldVectorElements != null && oldVectorElements.getPolygon3D() != null;
				boolean oldHasPolygon = oldVectorElements != null && oldVectorElements.getPolygon() != null;
				boolean oldHasLine = oldVectorElements != null && oldVectorElements.getLine() != null;
				boolean oldHasPoint = oldVectorElements != null && oldVectorElements.getPoint() != null;
				boolean oldHasText = oldVectorElements != null && oldVectorElements.getText() != null;

				if (oldVectorElements == null) {
					this.vectorElementsMap.put(vectorElements.getEntityId(), vectorElements);
					oldVectorElements = vectorElements;
				} else {
					//do not overwrite entities that already exist
					oldVectorElements.appendNoOverwrite(vectorElements);
				}

				//add the geometry and text elements of the new entry
				if (!oldHasPolygon3D && vectorElements.getPolygon3D() != null) {
					list.add(vectorElements.getPolygon3D());
				}
				if (!oldHasPolygon && vectorElements.getPolygon() != null) {
					list.add(vectorElements.getPolygon());
				}
				if (!oldHasLine && vectorElements.getLine() != null) {
					list.add(vectorElements.getLine());
				}
				if (!oldHasPoint && vectorElements.getPoint() != null) {
					list.add(vectorElements.getPoint());
				}
				if (!oldHasText && vectorElements.getText() != null) {
					list.add(vectorElements.getText());
				}

				//---- --- always do this so that we make it visible ---- ----

				boolean newHasDefaultMarker = oldVectorElements.getDefaultMarker() != null;
				boolean newHasLightMarker = oldVectorElements.getLightMarker() != null;
				boolean newHasDarkMarker = oldVectorElements.getDarkMarker() != null;

				// Same rules as applyStyle, so keep both in step. Style 1 prefers the light marker
				// and style 2 the dark one; the default marker is hidden whenever the preferred
				// marker exists. Any other style shows only the default marker.
				switch (baseMapStyle) {
					case BaseMapStyle.LIGHT: {

						//the light marker, if present, is shown instead of the default marker
						if (newHasLightMarker) {
							oldVectorElements.getLightMarker().setVisible(true);
							if (!oldHasLightMarker) {
								list.add(oldVectorElements.getLightMarker());
							}
						}
						if (newHasDefaultMarker) {
							oldVectorElements.getDefaultMarker().setVisible(!newHasLightMarker);
							if (!oldHasDefaultMarker) {
								list.add(oldVectorElements.getDefaultMarker());
							}
						}
						if (newHasDarkMarker) {
							oldVectorElements.getDarkMarker().setVisible(false);
							if (!oldHasDarkMarker) {
								list.add(oldVectorElements.getDarkMarker());
							}
						}
					}
					break;

					case BaseMapStyle.DARK: {

						if (newHasDarkMarker) {
							oldVectorElements.getDarkMarker().setVisible(true);
							if (!oldHasDarkMarker) {
								list.add(oldVectorElements.getDarkMarker());
							}
						}
						if (newHasDefaultMarker) {
							oldVectorElements.getDefaultMarker().setVisible(!newHasDarkMarker);
							if (!oldHasDefaultMarker) {
								list.add(oldVectorElements.getDefaultMarker());
							}
						}
						if (newHasLightMarker) {
							oldVectorElements.getLightMarker().setVisible(false);
							if (!oldHasLightMarker) {
								list.add(oldVectorElements.getLightMarker());
							}
						}
					}
					break;

					default: {

						if (newHasDefaultMarker) {
							oldVectorElements.getDefaultMarker().setVisible(true);
							if (!oldHasDefaultMarker) {
								list.add(oldVectorElements.getDefaultMarker());
							}
						}
						if (newHasLightMarker) {
							oldVectorElements.getLightMarker().setVisible(false);
							if (!oldHasLightMarker) {
								list.add(oldVectorElements.getLightMarker());
							}
						}
						if (newHasDarkMarker) {
							oldVectorElements.getDarkMarker().setVisible(false);
							if (!oldHasDarkMarker) {
								list.add(oldVectorElements.getDarkMarker());
							}
						}
					}
					break;
				}


			}


			// Everything is added in one call while the lock is still held. An empty batch skips
			// the call.
			if (!list.isEmpty()) {
				//add all newly created items into DS
				mDataSource.addAll(list);
			}
		}
	}

	/**
	 * Sets the vector element click listener of this layer; the vector tile click listener is not used
	 *
	 * @param listener
	 * @param vectorTileClickListener
	 */
	@Override
	void setClickEventListener(VectorElementEventListener listener, ICalvitiaVectorTileClicked vectorTileClickListener) {
		synchronized (mMapLayerLock) {
			if (mVectorLayer == null) {
				Logger.wtf("setClickEventListener: please setup base layer first before register listener");
				return;
			}

			mVectorLayer.setVectorElementEventListener(listener);
		}
	}

	/**
	 * False covers both a missing data source and an exception from the data source; the exception
	 * goes to ErrorHelper.
	 */
	public boolean add(VectorElement vectorElement) {
		synchronized (mMapLayerLock) {
			if (mDataSource == null) {
				Logger.wtf("add: please setup base layer first before register listener");
				return false;
			}

			try {
				mDataSource.add(vectorElement);
				return true;
			} catch (Exception e) {
				ErrorHelper.getError(e);
			}

			return false;
		}
	}


	/**
	 * Fast but does not make any normalization, so be careful for duplications
	 *
	 * @param toAdd
	 */
	public void addAll(VectorElementVector toAdd) {
		synchronized (mMapLayerLock) {
			if (mDataSource == null) {
				Logger.wtf("addAll: please setup base layer first before register listener");
				return;
			}
			mDataSource.addAll(toAdd);

		}
	}

	public void notifyDataChanged() {
		synchronized (mMapLayerLock) {
			if (mDataSource == null) {
				return;
			}
			mDataSource.notifyElementsChanged();

		}
	}

	public boolean remove(VectorElement vectorElement) {
		synchronized (mMapLayerLock) {
			if (mDataSource == null) {
				Logger.wtf("remove: please setup base layer first before register listener");
				return false;
			}
			try {
				return mDataSource.remove(vectorElement);
			} catch (Exception e) {
				ErrorHelper.getError(e);
			}
			return false;
		}
	}

	public boolean removeAll(VectorElementVector toRemove) {
		// Null or empty input returns false before the lock is taken, and nothing is logged.
		if ((toRemove == null) || (toRemove.size() == 0)) {
			return false;
		} else {
			synchronized (mMapLayerLock) {
				if (mDataSource == null) {
					Logger.wtf("removeAll: please setup base layer first before register listener");
					return false;
				}
				try {
					return mDataSource.removeAll(toRemove);
				} catch (Exception e) {
					ErrorHelper.getError(e);
				}
				return false;
			}
		}
	}


	@Override
	public void clear() {
		synchronized (mMapLayerLock) {
			if (mDataSource == null) {
				Logger.wtf("clear: please setup base layer first before register listener ");
				return;
			}
			// Emptying the entity map too means a later addAllVectorElements treats every entity
			// as new and queues all of its markers again.
			if (this.vectorElementsMap != null) {
				this.vectorElementsMap.clear();
			}
			mDataSource.clear();

		}
	}

	@Override
	public void removeFromMap() {
		synchronized (mMapLayerLock) {
			// Only the elements are cleared. The layer stays on the map, since a later plot of the
			// same building reuses it; the layer and the data source are deleted only in onDestroy.
			clear();
		}
	}


	public VectorElementVector getAll() {
		synchronized (mMapLayerLock) {
			if (mDataSource == null) {
				Logger.wtf("getAll: please setup base layer first before register listener");
				return null;
			}
			return mDataSource.getAll();
		}
	}

	@Override
	public Boolean isNull() {
		synchronized (mMapLayerLock) {
			// True when the data source is missing or the layer is not among the map's layers, for
			// instance after a partial setup.
			int vectorLayerIndex = indexOf(mVectorLayer);
			return mDataSource == null || vectorLayerIndex == -1;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		synchronized (mMapLayerLock) {
			// Acts only on a layer the map holds, so the isNull check below can fail only on a
			// missing data source.
			if (indexOf(mVectorLayer) != -1) {
				if (isNull()) {
					Logger.wtf("setVisible: set visibility, but the base layer has not setup yet. This should NEVER happen.");
					return;
				}
				mVectorLayer.setVisible(visible);
			}
		}
	}


	/**
	 * Linear search by equals over the map's layers. Returns -1 when there is no map view, no
	 * layer list, or no match.
	 */
	private int indexOf(VectorLayer layer) {
		Layers layers = null;
		if (mMapView != null) {
			layers = mMapView.getLayers();
		}
		if (layers == null) {
			return -1;
		}
		LayerVector layerVectors = layers.getAll();
		int layerIndex = -1;
		for (int i = 0; i < layerVectors.size(); i++) {
			if (layerVectors.get(i).equals(layer)) {
				layerIndex = i;
				break;
			}
		}
		return layerIndex;
	}


	@Override
	public float getOpacity() {
		synchronized (mMapLayerLock) {
			int indexOfVectorLayer = indexOf(mVectorLayer);
			if (indexOfVectorLayer == -1) {
				return 0;
			}
			return mVectorLayer != null ? mVectorLayer.getOpacity() : 0;
		}
	}

	@Override
	public void setOpacity(float opacity) {
		synchronized (mMapLayerLock) {
			int indexOfVectorLayer = indexOf(mVectorLayer);
			if (indexOfVectorLayer != -1) {
				if (mVectorLayer == null) {
					return;
				}
				// Opacity is set only when it differs from the current value.
				if (mVectorLayer.getOpacity() != opacity) {
					mVectorLayer.setOpacity(opacity);
				}
			}
		}
	}

	/**
	 * Shows the markers that match the new base map style and restyles every entity
	 *
	 * @param newStyle
	 */
	@Override
	protected void applyStyle(int newStyle) {
		boolean needNotifyElementChanged = false;


		synchronized (mMapLayerLock) {

			for (int i = 0; i < vectorElementsMap.size(); i++) {
				int entityId = vectorElementsMap.keyAt(i);
				EntityVectorElements vectorElements = vectorElementsMap.valueAt(i);
				// Entities for which getEntity returns null are skipped, and their markers keep
				// their visibility.
				Entity entity = getEntity(entityId);

				if (entity == null || vectorElements == null) {
					continue;
				}

				boolean hasDefaultIcon = vectorElements.getDefaultMarker() != null;
				boolean hasLightDot = vectorElements.getLightMarker() != null;
				boolean hasDarkDot = vectorElements.getDarkMarker() != null;

				switch (newStyle) {

					case BaseMapStyle.LIGHT: {
						if (hasLightDot) {
							vectorElements.getLightMarker().setVisible(true);
						}
						if (hasDefaultIcon) {
							vectorElements.getDefaultMarker().setVisible(!hasLightDot);
						}
						if (hasDarkDot) {
							vectorElements.getDarkMarker().setVisible(false);
						}
					}
					break;

					case BaseMapStyle.DARK: {
						if (hasDarkDot) {
							vectorElements.getDarkMarker().setVisible(true);
						}
						if (hasDefaultIcon) {
							vectorElements.getDefaultMarker().setVisible(!hasDarkDot);
						}
						if (hasLightDot) {
							vectorElements.getLightMarker().setVisible(false);
						}
					}
					break;

					default: {
						if (hasDefaultIcon) {
							vectorElements.getDefaultMarker().setVisible(true);
						}
						if (hasLightDot) {
							vectorElements.getLightMarker().setVisible(false);
						}
						if (hasDarkDot) {
							vectorElements.getDarkMarker().setVisible(false);
						}
					}
					break;
				}

				needNotifyElementChanged |= rePlotEntities(entity, vectorElements.isSelected(), false);
			}

			//only notify DS if any entity has been restyled
			if (needNotifyElementChanged) {
				mDataSource.notifyElementsChanged();
			}
		}
	}


	/**
	 * If map perspective changes, show/hide every single polygon 3d. Polygon 2D is not affected
	 *
	 * @param newPerspective
	 */
	@Override
	protected void applyMapPerspective(int newPerspective) {
		// Only the value 30 shows the 3D polygons; every other value hides them.
		boolean enable3D = newPerspective == 30;

		synchronized (mMapLayerLock) {
			boolean isTaskSuccessful = false;

			for (int i = 0; i < vectorElementsMap.size(); i++) {

				EntityVectorElements vectorElements = vectorElementsMap.valueAt(i);
				Polygon3D polygon3D = vectorElements.getPolygon3D();
				// Only polygons whose visibility actually changes count, so the data source is
				// notified at most once and only if something changed.
				if (polygon3D != null && polygon3D.isVisible() != enable3D) {
					polygon3D.setVisible(enable3D);
					isTaskSuccessful = true;
				}
			}


			if (isTaskSuccessful) {
				mDataSource.notifyElementsChanged();
			}
		}
	}


	@Override
	public boolean handleEntitySelection(Entity selectedEntity, boolean select) {

		synchronized (mMapLayerLock) {

			return rePlotEntities(selectedEntity, select, true);

		}
	}


	/**
	 * A selection change restyles only when the requested selection differs from the stored one,
	 * so a repeated select or deselect returns false and changes nothing. A restyle without
	 * notifying (applyStyle's, for a new base map style) keeps the selection and always restyles.
	 * The entity must be non-null. Each element is restyled only if its builder returns a style.
	 */
	private boolean rePlotEntities(Entity entity, boolean isSelect, boolean notifyChanges) {
		boolean hasChanges = false;

		EntityVectorElements vectorElements = vectorElementsMap.get(entity.getEntityId());
		if (vectorElements != null && (vectorElements.isSelected() != isSelect || !notifyChanges)) {

			if (vectorElements.getPolygon3D() != null) {
				Polygon3DStyleBuilder newPolygon3DStyleBuilder =
						VectorElementMapBuilder.getPolygon3DStyle(entity, isSelect);
				if (newPolygon3DStyleBuilder != null) {
					vectorElements.getPolygon3D().setStyle(newPolygon3DStyleBuilder.buildStyle());
					hasChanges = true;
				}
			}

			if (vectorElements.getPolygon() != null) {
				PolygonStyleBuilder newPolygonStyleBuilder =
						VectorElementMapBuilder.getPolygonStyle(entity, isSelect);
				if (newPolygonStyleBuilder != null) {
					vectorElements.getPolygon().setStyle(newPolygonStyleBuilder.buildStyle());
					hasChanges = true;
				}
			}

			if (vectorElements.getLine() != null) {
				LineStyleBuilder newLineStyleBuilder =
						VectorElementMapBuilder.getLineStyle(entity, isSelect);
				if (newLineStyleBuilder != null) {
					vectorElements.getLine().setStyle(newLineStyleBuilder.buildStyle());
					hasChanges = true;
				}
			}

			if (vectorElements.getText() != null) {
				TextStyleBuilder newTextStyleBuilder = VectorElementMapBuilder.getTextStyle(entity,
						isSelect);
				if (newTextStyleBuilder != null) {
					vectorElements.getText().setStyle(newTextStyleBuilder.buildStyle());
					hasChanges = true;
				}
			}


			// With notifyChanges false the caller has to notify the data source itself, which lets
			// a loop notify once for many entities.
			if (notifyChanges && hasChanges) {
				mDataSource.notifyElementsChanged();
			}
			// The flag is stored even when no builder returned a style, so a second selection call
			// with the same state does not try again.
			vectorElements.setSelected(isSelect);
		}

		return hasChanges;
	}


	/**
	 * Updates the text of every entity from its current name without replotting the entities.
	 */
	@Override
	public void refreshAllText() {
		synchronized (mMapLayerLock) {

			for (int i = 0; i < vectorElementsMap.size(); i++) {
				int entityId = vectorElementsMap.keyAt(i);
				EntityVectorElements vectorElements = vectorElementsMap.valueAt(i);
				if (vectorElements == null) {
					continue;
				}
				Entity entity = getEntity(entityId);
				if (entity == null) {
					continue;
				}

				// The name comes from the geometry that matches the entity's type. Other types, or
				// missing geometry, leave the text as it is.
				if (vectorElements.getText() != null) {

					if (entity.getGeometryType() == Common.GeometryType.POLYGON) {
						MapPolygon polygon = entity.getPolygon();
						if (polygon != null) {
							vectorElements.getText().setText(polygon.getName());
						}

					} else if (entity.getGeometryType() == Common.GeometryType.POLYLINE) {
						MapPolyline polyline = entity.getPolyline();
						if (polyline != null) {
							vectorElements.getText().setText(polyline.getName());
						}

					} else if (entity.getGeometryType() == Common.GeometryType.POINT) {
						MapPoint point = entity.getPoint();
						if (point != null) {
							vectorElements.getText().setText(point.getName());
						}
					}
				}

			}


			// The data source is notified even when no text changed.
			if (mDataSource != null) {
				mDataSource.notifyElementsChanged();
			}
		}
	}


	/**
	 * Set visibility of each of the given entities
	 *
	 * @param entityIds
	 * @param isVisible
	 */
	@Override
	public void setEntityVisibility(List<Integer> entityIds, boolean isVisible) {
		synchronized (mMapLayerLock) {

			// entityIds must not be null. Unknown ids are skipped, and one notification follows
			// the whole loop.
			for (int entityid : entityIds) {
				EntityVectorElements vectorElements = vectorElementsMap.get(entityid);
				if (vectorElements != null) {
					vectorElements.setVisible(isVisible);
				}
			}

			if (mDataSource != null) {
				mDataSource.notifyElementsChanged();
			}
		}
	}

	/**
	 * Set visibility of the entity
	 *
	 * @param entityId
	 * @param isVisible
	 */
	@Override
	public void setEntityVisibility(int entityId, boolean isVisible) {

		synchronized (mMapLayerLock) {
			EntityVectorElements vectorElements = vectorElementsMap.get(entityId);
			if (vectorElements != null) {
				vectorElements.setVisible(isVisible);
			}
			if (mDataSource != null) {
				mDataSource.notifyElementsChanged();
			}
		}
	}


	/**
	 * Show or hide the text of the entity
	 *
	 * @param entityId
	 * @param showText
	 */
	@Override
	public void setEntityTextVisibility(int entityId, boolean showText) {
		synchronized (mMapLayerLock) {

			EntityVectorElements vectorElements = vectorElementsMap.get(entityId);
			if (vectorElements != null && vectorElements.getText() != null) {
				vectorElements.getText().setVisible(showText);
			}
			if (mDataSource != null) {
				mDataSource.notifyElementsChanged();
			}
		}
	}

	@Override
	public void onDestroy() {

		synchronized (mMapLayerLock) {

			// Cleared before being deleted. Setting the fields to null sends later calls into
			// their null checks, so they return early.
			if (mDataSource != null) {
				mDataSource.clear();
				mDataSource.delete();

				mDataSource = null;
			}

			if (mVectorLayer != null) {
				mVectorLayer.delete();
				mVectorLayer = null;
			}

			// Each entry is cleared before the map is emptied.
			for (int i = 0; i < vectorElementsMap.size(); i++) {
				EntityVectorElements vectorElements = vectorElementsMap.valueAt(i);
				if (vectorElements != null) {
					vectorElements.clear();
				}
			}
			vectorElementsMap.clear();
		}

		super.onDestroy();
	}


}
