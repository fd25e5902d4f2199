/*
 * Turns Android layout resource ids into binding objects for those layouts, and also maps tag
 * strings back to layout ids and small integer ids to variable names. A request starts in
 * INTERNAL_LAYOUT_ID_LOOKUP, which turns a resource id into a local id from 1 to 71. getDataBinder
 * then sorts that local id into a block of 50 and passes it to one of two helper switches. Each
 * helper checks the root view's tag text before it constructs the matching binding class. A second
 * overload takes an array of root views for the two layouts whose bindings accept several roots,
 * and collectDependencies names three further mappers from other packages. All tables are filled
 * in static initializers, and this class only reads them afterwards, so the methods keep no
 * per-instance state.
 */
package com.calvitia.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.databinding.ArbitraryLocationFragmentBindingImpl;
import com.calvitia.ui.databinding.ChooseEntityInABuildingDialogFragmentBindingImpl;
import com.calvitia.ui.databinding.DeleteConfirmationDialogBindingImpl;
import com.calvitia.ui.databinding.EditSavedRouteNameBottomSheetBindingImpl;
import com.calvitia.ui.databinding.EmptyViewSdkUiLayoutBindingImpl;
import com.calvitia.ui.databinding.EntityDetailFragmentBindingImpl;
import com.calvitia.ui.databinding.FloorChooserDialogBindingImpl;
import com.calvitia.ui.databinding.FloorChooserOptionItemBindingImpl;
import com.calvitia.ui.databinding.FragmentDeleteDataBindingImpl;
import com.calvitia.ui.databinding.FragmentPermissionsBindingImpl;
import com.calvitia.ui.databinding.ItemViewAlertsMapBindingImpl;
import com.calvitia.ui.databinding.LayoutFloatingPopupBindingImpl;
import com.calvitia.ui.databinding.LayoutFloorChangerBindingImpl;
import com.calvitia.ui.databinding.LayoutMapContainerBindingImpl;
import com.calvitia.ui.databinding.LayoutMapThemesPopupBindingImpl;
import com.calvitia.ui.databinding.LayoutSelectedEntityFragmentBindingImpl;
import com.calvitia.ui.databinding.LayoutSelectedEntityFragmentWithCoverBindingImpl;
import com.calvitia.ui.databinding.LayoutViewAlertsBindingImpl;
import com.calvitia.ui.databinding.LocationChooserDialogBindingImpl;
import com.calvitia.ui.databinding.LocationChooserOptionItemBindingImpl;
import com.calvitia.ui.databinding.MapBuildingInfoFragmentBindingImpl;
import com.calvitia.ui.databinding.MapFloorSelectorItemBindingImpl;
import com.calvitia.ui.databinding.MapFragmentBindingImpl;
import com.calvitia.ui.databinding.MapItineraryDecorationItemBindingImpl;
import com.calvitia.ui.databinding.MapItineraryDestinationItemBindingImpl;
import com.calvitia.ui.databinding.MapItineraryFragmentBindingImpl;
import com.calvitia.ui.databinding.MapOverlayDetailFragmentBindingImpl;
import com.calvitia.ui.databinding.MapPositioningUnavailableDialogBindingImpl;
import com.calvitia.ui.databinding.MapPropertyInfoFragmentBindingImpl;
import com.calvitia.ui.databinding.MapRouteOptionsFragmentBindingImpl;
import com.calvitia.ui.databinding.MapRoutePreviewBottomFragmentBindingImpl;
import com.calvitia.ui.databinding.MapRoutePreviewFragmentBindingImpl;
import com.calvitia.ui.databinding.MapSaveRouteBindingImpl;
import com.calvitia.ui.databinding.MapSelectedUnknownFragmentBindingImpl;
import com.calvitia.ui.databinding.MapTopNotificationFragmentBindingImpl;
import com.calvitia.ui.databinding.MapWayfindingFragmentBindingImpl;
import com.calvitia.ui.databinding.CalvitiaMapActivityBindingImpl;
import com.calvitia.ui.databinding.CalvitiaNotifyDialogFragmentBindingImpl;
import com.calvitia.ui.databinding.CalvitiaNotifyDialogFragmentNewBindingImpl;
import com.calvitia.ui.databinding.MultiLocationsSearchableDialogFragmentBindingImpl;
import com.calvitia.ui.databinding.NavigationModeBottomFragmentBindingImpl;
import com.calvitia.ui.databinding.NavigationModeFragmentBindingImpl;
import com.calvitia.ui.databinding.NavigationModeTopFragmentBindingImpl;
import com.calvitia.ui.databinding.RouteElementBindingImpl;
import com.calvitia.ui.databinding.RoutePagerLocationItemBindingImpl;
import com.calvitia.ui.databinding.RoutePreviewTopFragmentBindingImpl;
import com.calvitia.ui.databinding.RoutePreviewTopFragmentItemViewBindingImpl;
import com.calvitia.ui.databinding.SavedRouteItemBindingImpl;
import com.calvitia.ui.databinding.SavedRoutePopupMenuBindingImpl;
import com.calvitia.ui.databinding.SavedRoutesFragmentBindingImpl;
import com.calvitia.ui.databinding.SearchDialogFragmentBindingImpl;
import com.calvitia.ui.databinding.SearchEntityMultiLocationsItemviewBindingImpl;
import com.calvitia.ui.databinding.SearchFragmentUiBindingImpl;
import com.calvitia.ui.databinding.SearchResultItemHeaderViewBindingImpl;
import com.calvitia.ui.databinding.SearchResultItemViewBindingImpl;
import com.calvitia.ui.databinding.SearchResultSampleItemHeaderViewBindingImpl;
import com.calvitia.ui.databinding.SearchResultSampleRecentOrPopularItemViewBindingImpl;
import com.calvitia.ui.databinding.SearchablesFragmentBindingImpl;
import com.calvitia.ui.databinding.SearchablesItemBindingImpl;
import com.calvitia.ui.databinding.SearchablesItemChildBindingImpl;
import com.calvitia.ui.databinding.SearchablesItemGroupWithChildrenBindingImpl;
import com.calvitia.ui.databinding.SearchablesItemGroupWithoutChildrenBindingImpl;
import com.calvitia.ui.databinding.StepsDetailsElementBindingImpl;
import com.calvitia.ui.databinding.StepsFragmentBindingImpl;
import com.calvitia.ui.databinding.StepsHeaderElementBindingImpl;
import com.calvitia.ui.databinding.TagContainerBindingImpl;
import com.calvitia.ui.databinding.TagCreationBindingImpl;
import com.calvitia.ui.databinding.TagDetailFragmentBindingImpl;
import com.calvitia.ui.databinding.TagItemViewBindingImpl;
import com.calvitia.ui.databinding.TagsListFragmentBindingImpl;
import com.calvitia.ui.databinding.TimerConfirmationFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper. Each method returns null or 0 when given a
 * layout, id or tag it does not list. It throws only when a listed layout arrives with a missing
 * or different tag. Adding a layout takes several matching edits: a constant, an import, a put
 * into INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper that covers its block, and a tag entry in
 * InnerLayoutIdLookup. A layout whose binding takes a View array also needs a case in the
 * multi-view overload.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as "not listed". A constant set to 0 or below would make its layout
   * unreachable.
   */
  private static final int LAYOUT_ARBITRARYLOCATIONFRAGMENT = 1;

  private static final int LAYOUT_CHOOSEENTITYINABUILDINGDIALOGFRAGMENT = 2;

  private static final int LAYOUT_DELETECONFIRMATIONDIALOG = 3;

  private static final int LAYOUT_EDITSAVEDROUTENAMEBOTTOMSHEET = 4;

  /**
   * Local id 5 is one of only two layouts, with 13, whose binding class is built from a View array
   * rather than a single View.
   */
  private static final int LAYOUT_EMPTYVIEWSDKUILAYOUT = 5;

  private static final int LAYOUT_ENTITYDETAILFRAGMENT = 6;

  private static final int LAYOUT_FLOORCHOOSERDIALOG = 7;

  private static final int LAYOUT_FLOORCHOOSEROPTIONITEM = 8;

  private static final int LAYOUT_FRAGMENTDELETEDATA = 9;

  private static final int LAYOUT_FRAGMENTPERMISSIONS = 10;

  private static final int LAYOUT_ITEMVIEWALERTSMAP = 11;

  private static final int LAYOUT_LAYOUTFLOATINGPOPUP = 12;

  /**
   * Local id 13 is the second layout with a View array constructor, so it also has a case in the
   * multi-view getDataBinder.
   */
  private static final int LAYOUT_LAYOUTFLOORCHANGER = 13;

  private static final int LAYOUT_LAYOUTMAPCONTAINER = 14;

  private static final int LAYOUT_LAYOUTMAPTHEMESPOPUP = 15;

  private static final int LAYOUT_LAYOUTSELECTEDENTITYFRAGMENT = 16;

  private static final int LAYOUT_LAYOUTSELECTEDENTITYFRAGMENTWITHCOVER = 17;

  private static final int LAYOUT_LAYOUTVIEWALERTS = 18;

  private static final int LAYOUT_LOCATIONCHOOSERDIALOG = 19;

  private static final int LAYOUT_LOCATIONCHOOSEROPTIONITEM = 20;

  private static final int LAYOUT_MAPBUILDINGINFOFRAGMENT = 21;

  private static final int LAYOUT_MAPFLOORSELECTORITEM = 22;

  private static final int LAYOUT_MAPFRAGMENT = 23;

  private static final int LAYOUT_MAPITINERARYDECORATIONITEM = 24;

  private static final int LAYOUT_MAPITINERARYDESTINATIONITEM = 25;

  private static final int LAYOUT_MAPITINERARYFRAGMENT = 26;

  private static final int LAYOUT_MAPOVERLAYDETAILFRAGMENT = 27;

  private static final int LAYOUT_MAPPOSITIONINGUNAVAILABLEDIALOG = 28;

  private static final int LAYOUT_MAPPROPERTYINFOFRAGMENT = 29;

  private static final int LAYOUT_MAPROUTEOPTIONSFRAGMENT = 30;

  private static final int LAYOUT_MAPROUTEPREVIEWBOTTOMFRAGMENT = 31;

  private static final int LAYOUT_MAPROUTEPREVIEWFRAGMENT = 32;

  private static final int LAYOUT_MAPSAVEROUTE = 33;

  /**
   * After 34, declaration order continues with 37, 38 and 39, and 35 and 36 come further down.
   * Only the values matter, and each value from 1 to 71 is used by exactly one constant.
   */
  private static final int LAYOUT_MAPSELECTEDUNKNOWNFRAGMENT = 34;

  /**
   * This constant is paired with R.layout.calvitia_map_activity in the lookup below. Its value,
   * 37, is below 51, so internalGetViewDataBinding0 handles it.
   */
  private static final int LAYOUT_MAPSTEDMAPACTIVITY = 37;

  private static final int LAYOUT_MAPSTEDNOTIFYDIALOGFRAGMENT = 38;

  private static final int LAYOUT_MAPSTEDNOTIFYDIALOGFRAGMENTNEW = 39;

  /**
   * 35 sits after 39 in source order but is still in the first block of 50, like every constant up
   * to LAYOUT_SAVEDROUTESFRAGMENT.
   */
  private static final int LAYOUT_MAPTOPNOTIFICATIONFRAGMENT = 35;

  private static final int LAYOUT_MAPWAYFINDINGFRAGMENT = 36;

  private static final int LAYOUT_MULTILOCATIONSSEARCHABLEDIALOGFRAGMENT = 40;

  private static final int LAYOUT_NAVIGATIONMODEBOTTOMFRAGMENT = 41;

  private static final int LAYOUT_NAVIGATIONMODEFRAGMENT = 42;

  private static final int LAYOUT_NAVIGATIONMODETOPFRAGMENT = 43;

  private static final int LAYOUT_ROUTEELEMENT = 44;

  private static final int LAYOUT_ROUTEPAGERLOCATIONITEM = 45;

  private static final int LAYOUT_ROUTEPREVIEWTOPFRAGMENT = 46;

  private static final int LAYOUT_ROUTEPREVIEWTOPFRAGMENTITEMVIEW = 47;

  private static final int LAYOUT_SAVEDROUTEITEM = 48;

  private static final int LAYOUT_SAVEDROUTEPOPUPMENU = 49;

  /**
   * 50 is the last local id that internalGetViewDataBinding0 serves, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_SAVEDROUTESFRAGMENT = 50;

  /**
   * 51 is the first id of the second block, since (51 - 1) / 50 = 1. Its case, and the case of
   * every constant after it, must be in internalGetViewDataBinding1, not in the first helper.
   */
  private static final int LAYOUT_SEARCHDIALOGFRAGMENT = 51;

  private static final int LAYOUT_SEARCHENTITYMULTILOCATIONSITEMVIEW = 52;

  private static final int LAYOUT_SEARCHFRAGMENTUI = 53;

  private static final int LAYOUT_SEARCHRESULTITEMHEADERVIEW = 54;

  private static final int LAYOUT_SEARCHRESULTITEMVIEW = 55;

  private static final int LAYOUT_SEARCHRESULTSAMPLEITEMHEADERVIEW = 56;

  private static final int LAYOUT_SEARCHRESULTSAMPLERECENTORPOPULARITEMVIEW = 57;

  private static final int LAYOUT_SEARCHABLESFRAGMENT = 58;

  private static final int LAYOUT_SEARCHABLESITEM = 59;

  private static final int LAYOUT_SEARCHABLESITEMCHILD = 60;

  private static final int LAYOUT_SEARCHABLESITEMGROUPWITHCHILDREN = 61;

  private static final int LAYOUT_SEARCHABLESITEMGROUPWITHOUTCHILDREN = 62;

  private static final int LAYOUT_STEPSDETAILSELEMENT = 63;

  private static final int LAYOUT_STEPSFRAGMENT = 64;

  private static final int LAYOUT_STEPSHEADERELEMENT = 65;

  private static final int LAYOUT_TAGCONTAINER = 66;

  private static final int LAYOUT_TAGCREATION = 67;

  private static final int LAYOUT_TAGDETAILFRAGMENT = 68;

  private static final int LAYOUT_TAGITEMVIEW = 69;

  private static final int LAYOUT_TAGSLISTFRAGMENT = 70;

  /**
   * 71 is the highest local id and equals the number of layouts, which matches the initial
   * capacity given to both lookup tables. It gives (71 - 1) / 50 = 1, which is still one of the
   * two handled blocks.
   */
  private static final int LAYOUT_TIMERCONFIRMATIONFRAGMENT = 71;

  /**
   * Keys are R.layout resource ids and values are the local ids above. SparseIntArray keeps int
   * keys unboxed, and the callers rely on its get returning 0 for an absent key. Only the static
   * block below writes to it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(71);

  static {
    // Each layout constant gets exactly one entry here. A constant without an entry can never
    // reach the helper switches, because its resource id would look up as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.arbitrary_location_fragment, LAYOUT_ARBITRARYLOCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_entity_in_a_building_dialog_fragment, LAYOUT_CHOOSEENTITYINABUILDINGDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_confirmation_dialog, LAYOUT_DELETECONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_saved_route_name_bottom_sheet, LAYOUT_EDITSAVEDROUTENAMEBOTTOMSHEET);
    // This layout and layout_floor_changer are the two whose bindings take a View array, and both
    // also appear in the multi-view getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_view_sdk_ui_layout, LAYOUT_EMPTYVIEWSDKUILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entity_detail_fragment, LAYOUT_ENTITYDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.floor_chooser_dialog, LAYOUT_FLOORCHOOSERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.floor_chooser_option_item, LAYOUT_FLOORCHOOSEROPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delete_data, LAYOUT_FRAGMENTDELETEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permissions, LAYOUT_FRAGMENTPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_alerts_map, LAYOUT_ITEMVIEWALERTSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floating_popup, LAYOUT_LAYOUTFLOATINGPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floor_changer, LAYOUT_LAYOUTFLOORCHANGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_map_container, LAYOUT_LAYOUTMAPCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_map_themes_popup, LAYOUT_LAYOUTMAPTHEMESPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selected_entity_fragment, LAYOUT_LAYOUTSELECTEDENTITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selected_entity_fragment_with_cover, LAYOUT_LAYOUTSELECTEDENTITYFRAGMENTWITHCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_alerts, LAYOUT_LAYOUTVIEWALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_chooser_dialog, LAYOUT_LOCATIONCHOOSERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_chooser_option_item, LAYOUT_LOCATIONCHOOSEROPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_building_info_fragment, LAYOUT_MAPBUILDINGINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_floor_selector_item, LAYOUT_MAPFLOORSELECTORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_fragment, LAYOUT_MAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_itinerary_decoration_item, LAYOUT_MAPITINERARYDECORATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_itinerary_destination_item, LAYOUT_MAPITINERARYDESTINATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_itinerary_fragment, LAYOUT_MAPITINERARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_overlay_detail_fragment, LAYOUT_MAPOVERLAYDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_positioning_unavailable_dialog, LAYOUT_MAPPOSITIONINGUNAVAILABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_property_info_fragment, LAYOUT_MAPPROPERTYINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_route_options_fragment, LAYOUT_MAPROUTEOPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_route_preview_bottom_fragment, LAYOUT_MAPROUTEPREVIEWBOTTOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_route_preview_fragment, LAYOUT_MAPROUTEPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_save_route, LAYOUT_MAPSAVEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_selected_unknown_fragment, LAYOUT_MAPSELECTEDUNKNOWNFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_top_notification_fragment, LAYOUT_MAPTOPNOTIFICATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_wayfinding_fragment, LAYOUT_MAPWAYFINDINGFRAGMENT);
    // The three calvitia_ layouts are paired with the LAYOUT_MAPSTED constants, whose values 37 to
    // 39 do not follow the order of the surrounding entries. The lookup only needs each resource
    // id to map to a distinct positive value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calvitia_map_activity, LAYOUT_MAPSTEDMAPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calvitia_notify_dialog_fragment, LAYOUT_MAPSTEDNOTIFYDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calvitia_notify_dialog_fragment_new, LAYOUT_MAPSTEDNOTIFYDIALOGFRAGMENTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_locations_searchable_dialog_fragment, LAYOUT_MULTILOCATIONSSEARCHABLEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_mode_bottom_fragment, LAYOUT_NAVIGATIONMODEBOTTOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_mode_fragment, LAYOUT_NAVIGATIONMODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_mode_top_fragment, LAYOUT_NAVIGATIONMODETOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_element, LAYOUT_ROUTEELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_pager_location_item, LAYOUT_ROUTEPAGERLOCATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_preview_top_fragment, LAYOUT_ROUTEPREVIEWTOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_preview_top_fragment_item_view, LAYOUT_ROUTEPREVIEWTOPFRAGMENTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_route_item, LAYOUT_SAVEDROUTEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_route_popup_menu, LAYOUT_SAVEDROUTEPOPUPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_routes_fragment, LAYOUT_SAVEDROUTESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_dialog_fragment, LAYOUT_SEARCHDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_entity_multi_locations_itemview, LAYOUT_SEARCHENTITYMULTILOCATIONSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment_ui, LAYOUT_SEARCHFRAGMENTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_item_header_view, LAYOUT_SEARCHRESULTITEMHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_item_view, LAYOUT_SEARCHRESULTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_sample_item_header_view, LAYOUT_SEARCHRESULTSAMPLEITEMHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_sample_recent_or_popular_item_view, LAYOUT_SEARCHRESULTSAMPLERECENTORPOPULARITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.searchables_fragment, LAYOUT_SEARCHABLESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.searchables_item, LAYOUT_SEARCHABLESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.searchables_item_child, LAYOUT_SEARCHABLESITEMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.searchables_item_group_with_children, LAYOUT_SEARCHABLESITEMGROUPWITHCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.searchables_item_group_without_children, LAYOUT_SEARCHABLESITEMGROUPWITHOUTCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.steps_details_element, LAYOUT_STEPSDETAILSELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.steps_fragment, LAYOUT_STEPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.steps_header_element, LAYOUT_STEPSHEADERELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_container, LAYOUT_TAGCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_creation, LAYOUT_TAGCREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_detail_fragment, LAYOUT_TAGDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_item_view, LAYOUT_TAGITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tags_list_fragment, LAYOUT_TAGSLISTFRAGMENT);
    // This is the last of 71 puts, one per constant. Putting the same resource id twice would keep
    // only the later value, because SparseIntArray.put replaces an existing key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timer_confirmation_fragment, LAYOUT_TIMERCONFIRMATIONFRAGMENT);
  }

  /**
   * Builds the binding for one inflated root view. The resource id is first translated to a local
   * id. An unlisted id gives 0, and the method returns null without reading the view. For a listed
   * id, the root view's tag must be set, and the helper for that block compares it with the
   * expected tag text. Example: R.layout.steps_fragment gives 64, and (64 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 builds StepsFragmentBindingImpl if the tag equals
   * layout/steps_fragment_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup runs before the tag is read, so an unlisted layout whose view has no tag returns
    // null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // getTag returns an Object, and it is kept as one. The helpers compare it with
      // String.equals, so a tag that is not a String simply fails their check.
      final Object tag = view.getTag();
      // A listed layout whose root has no tag is rejected here with a RuntimeException before any
      // helper runs, so the helpers only ever receive a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50 per helper method
      int index = (localizedLayoutId - 1) / 50;
      // Only blocks 0 and 1 have helpers: local ids 1 to 50 go to the first and 51 to 100 to the
      // second. An id above 100 would give index 2, match no case, and fall through to the null
      // return below.
      switch(index) {
        case 0: {
          // Passing in the tag already read avoids a second getTag call and carries the non-null
          // guarantee from the check above.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // With the current constants, this block receives local ids 51 to 71.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids that are absent from INTERNAL_LAYOUT_ID_LOOKUP, or for a block
    // index that has no helper.
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50. Each case requires the tag to equal the layout name
   * with layout/ in front and _0 after it. A match constructs the binding on the given view. A
   * mismatch throws IllegalArgumentException, naming the layout and echoing the tag that was
   * received. The switch jumps straight to the matching value, so the order of the cases does not
   * change which one runs.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ARBITRARYLOCATIONFRAGMENT: {
        // Calling equals on the literal, not on tag, keeps the comparison well defined for any tag
        // object. A tag of another type returns false and leads to the exception below.
        if ("layout/arbitrary_location_fragment_0".equals(tag)) {
          return new ArbitraryLocationFragmentBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, separates a recognised layout with the wrong
        // tag from an unknown layout, which getDataBinder answers with null.
        throw new IllegalArgumentException("The tag for arbitrary_location_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSEENTITYINABUILDINGDIALOGFRAGMENT: {
        if ("layout/choose_entity_in_a_building_dialog_fragment_0".equals(tag)) {
          return new ChooseEntityInABuildingDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_entity_in_a_building_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DELETECONFIRMATIONDIALOG: {
        if ("layout/delete_confirmation_dialog_0".equals(tag)) {
          return new DeleteConfirmationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_confirmation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITSAVEDROUTENAMEBOTTOMSHEET: {
        if ("layout/edit_saved_route_name_bottom_sheet_0".equals(tag)) {
          return new EditSavedRouteNameBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_saved_route_name_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYVIEWSDKUILAYOUT: {
        if ("layout/empty_view_sdk_ui_layout_0".equals(tag)) {
          // EmptyViewSdkUiLayoutBindingImpl is built from a View array, so the single root is
          // wrapped in a one-element array. The multi-view getDataBinder builds the same class
          // from the caller's full array.
          return new EmptyViewSdkUiLayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for empty_view_sdk_ui_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ENTITYDETAILFRAGMENT: {
        if ("layout/entity_detail_fragment_0".equals(tag)) {
          return new EntityDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for entity_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FLOORCHOOSERDIALOG: {
        if ("layout/floor_chooser_dialog_0".equals(tag)) {
          return new FloorChooserDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for floor_chooser_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FLOORCHOOSEROPTIONITEM: {
        if ("layout/floor_chooser_option_item_0".equals(tag)) {
          return new FloorChooserOptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for floor_chooser_option_item is invalid. Received: " + tag);
      }
      // Like every other case except local ids 5 and 13, this one passes the single view straight
      // to the binding constructor.
      case  LAYOUT_FRAGMENTDELETEDATA: {
        if ("layout/fragment_delete_data_0".equals(tag)) {
          return new FragmentDeleteDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delete_data is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERMISSIONS: {
        if ("layout/fragment_permissions_0".equals(tag)) {
          return new FragmentPermissionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permissions is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWALERTSMAP: {
        if ("layout/item_view_alerts_map_0".equals(tag)) {
          return new ItemViewAlertsMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_alerts_map is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOATINGPOPUP: {
        if ("layout/layout_floating_popup_0".equals(tag)) {
          return new LayoutFloatingPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floating_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOORCHANGER: {
        if ("layout/layout_floor_changer_0".equals(tag)) {
          // LayoutFloorChangerBindingImpl also takes a View array, so the one root view is wrapped
          // here the same way as for empty_view_sdk_ui_layout.
          return new LayoutFloorChangerBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_floor_changer is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPCONTAINER: {
        if ("layout/layout_map_container_0".equals(tag)) {
          return new LayoutMapContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_container is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPTHEMESPOPUP: {
        if ("layout/layout_map_themes_popup_0".equals(tag)) {
          return new LayoutMapThemesPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_themes_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSELECTEDENTITYFRAGMENT: {
        if ("layout/layout_selected_entity_fragment_0".equals(tag)) {
          return new LayoutSelectedEntityFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_selected_entity_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSELECTEDENTITYFRAGMENTWITHCOVER: {
        if ("layout/layout_selected_entity_fragment_with_cover_0".equals(tag)) {
          return new LayoutSelectedEntityFragmentWithCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_selected_entity_fragment_with_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWALERTS: {
        if ("layout/layout_view_alerts_0".equals(tag)) {
          return new LayoutViewAlertsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_alerts is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONCHOOSERDIALOG: {
        if ("layout/location_chooser_dialog_0".equals(tag)) {
          return new LocationChooserDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_chooser_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONCHOOSEROPTIONITEM: {
        if ("layout/location_chooser_option_item_0".equals(tag)) {
          return new LocationChooserOptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_chooser_option_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPBUILDINGINFOFRAGMENT: {
        if ("layout/map_building_info_fragment_0".equals(tag)) {
          return new MapBuildingInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_building_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPFLOORSELECTORITEM: {
        if ("layout/map_floor_selector_item_0".equals(tag)) {
          return new MapFloorSelectorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_floor_selector_item is invalid. Received: " + tag);
      }
      // The expected tag layout/map_fragment_0 is also the key InnerLayoutIdLookup uses for this
      // layout, so getLayoutId and this check agree on the same text.
      case  LAYOUT_MAPFRAGMENT: {
        if ("layout/map_fragment_0".equals(tag)) {
          return new MapFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPITINERARYDECORATIONITEM: {
        if ("layout/map_itinerary_decoration_item_0".equals(tag)) {
          return new MapItineraryDecorationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_itinerary_decoration_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPITINERARYDESTINATIONITEM: {
        if ("layout/map_itinerary_destination_item_0".equals(tag)) {
          return new MapItineraryDestinationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_itinerary_destination_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPITINERARYFRAGMENT: {
        if ("layout/map_itinerary_fragment_0".equals(tag)) {
          return new MapItineraryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_itinerary_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPOVERLAYDETAILFRAGMENT: {
        if ("layout/map_overlay_detail_fragment_0".equals(tag)) {
          return new MapOverlayDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_overlay_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPPOSITIONINGUNAVAILABLEDIALOG: {
        if ("layout/map_positioning_unavailable_dialog_0".equals(tag)) {
          return new MapPositioningUnavailableDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_positioning_unavailable_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPPROPERTYINFOFRAGMENT: {
        if ("layout/map_property_info_fragment_0".equals(tag)) {
          return new MapPropertyInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_property_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPROUTEOPTIONSFRAGMENT: {
        if ("layout/map_route_options_fragment_0".equals(tag)) {
          return new MapRouteOptionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_route_options_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPROUTEPREVIEWBOTTOMFRAGMENT: {
        if ("layout/map_route_preview_bottom_fragment_0".equals(tag)) {
          return new MapRoutePreviewBottomFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_route_preview_bottom_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPROUTEPREVIEWFRAGMENT: {
        if ("layout/map_route_preview_fragment_0".equals(tag)) {
          return new MapRoutePreviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_route_preview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPSAVEROUTE: {
        if ("layout/map_save_route_0".equals(tag)) {
          return new MapSaveRouteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_save_route is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPSELECTEDUNKNOWNFRAGMENT: {
        if ("layout/map_selected_unknown_fragment_0".equals(tag)) {
          return new MapSelectedUnknownFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_selected_unknown_fragment is invalid. Received: " + tag);
      }
      // Local id 37 is listed here after 34, following declaration order. Its position among the
      // cases has no effect on dispatch.
      case  LAYOUT_MAPSTEDMAPACTIVITY: {
        if ("layout/calvitia_map_activity_0".equals(tag)) {
          return new CalvitiaMapActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calvitia_map_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPSTEDNOTIFYDIALOGFRAGMENT: {
        if ("layout/calvitia_notify_dialog_fragment_0".equals(tag)) {
          return new CalvitiaNotifyDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calvitia_notify_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPSTEDNOTIFYDIALOGFRAGMENTNEW: {
        if ("layout/calvitia_notify_dialog_fragment_new_0".equals(tag)) {
          return new CalvitiaNotifyDialogFragmentNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calvitia_notify_dialog_fragment_new is invalid. Received: " + tag);
      }
      // 35 and 36 follow 39 in this switch. Both are below 51, so they belong to this helper and
      // not to the second one.
      case  LAYOUT_MAPTOPNOTIFICATIONFRAGMENT: {
        if ("layout/map_top_notification_fragment_0".equals(tag)) {
          return new MapTopNotificationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_top_notification_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPWAYFINDINGFRAGMENT: {
        if ("layout/map_wayfinding_fragment_0".equals(tag)) {
          return new MapWayfindingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_wayfinding_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTILOCATIONSSEARCHABLEDIALOGFRAGMENT: {
        if ("layout/multi_locations_searchable_dialog_fragment_0".equals(tag)) {
          return new MultiLocationsSearchableDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_locations_searchable_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVIGATIONMODEBOTTOMFRAGMENT: {
        if ("layout/navigation_mode_bottom_fragment_0".equals(tag)) {
          return new NavigationModeBottomFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_mode_bottom_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVIGATIONMODEFRAGMENT: {
        if ("layout/navigation_mode_fragment_0".equals(tag)) {
          return new NavigationModeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_mode_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVIGATIONMODETOPFRAGMENT: {
        if ("layout/navigation_mode_top_fragment_0".equals(tag)) {
          return new NavigationModeTopFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_mode_top_fragment is invalid. Received: " + tag);
      }
      // Local id 44. (44 - 1) / 50 = 0 routes it to this helper, like every id up to 50.
      case  LAYOUT_ROUTEELEMENT: {
        if ("layout/route_element_0".equals(tag)) {
          return new RouteElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for route_element is invalid. Received: " + tag);
      }
      case  LAYOUT_ROUTEPAGERLOCATIONITEM: {
        if ("layout/route_pager_location_item_0".equals(tag)) {
          return new RoutePagerLocationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for route_pager_location_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROUTEPREVIEWTOPFRAGMENT: {
        if ("layout/route_preview_top_fragment_0".equals(tag)) {
          return new RoutePreviewTopFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for route_preview_top_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ROUTEPREVIEWTOPFRAGMENTITEMVIEW: {
        if ("layout/route_preview_top_fragment_item_view_0".equals(tag)) {
          return new RoutePreviewTopFragmentItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for route_preview_top_fragment_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SAVEDROUTEITEM: {
        if ("layout/saved_route_item_0".equals(tag)) {
          return new SavedRouteItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for saved_route_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SAVEDROUTEPOPUPMENU: {
        if ("layout/saved_route_popup_menu_0".equals(tag)) {
          return new SavedRoutePopupMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for saved_route_popup_menu is invalid. Received: " + tag);
      }
      // Local id 50 is the last one this helper accepts. Renumbering a layout to 51 or above would
      // require moving its case into internalGetViewDataBinding1, or it would fall through to
      // null.
      case  LAYOUT_SAVEDROUTESFRAGMENT: {
        if ("layout/saved_routes_fragment_0".equals(tag)) {
          return new SavedRoutesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for saved_routes_fragment is invalid. Received: " + tag);
      }
    }
    // With the current tables, each id from 1 to 50 has a case above. This line is reached only if
    // a listed id below 51 lacks one, and getDataBinder then returns this null as well.
    return null;
  }

  /**
   * Follows the same pattern as internalGetViewDataBinding0, for local ids 51 to 71. None of these
   * layouts takes a View array, so every case constructs its binding from the single view.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51 is the first id in this block, since (51 - 1) / 50 = 1.
      case  LAYOUT_SEARCHDIALOGFRAGMENT: {
        if ("layout/search_dialog_fragment_0".equals(tag)) {
          return new SearchDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHENTITYMULTILOCATIONSITEMVIEW: {
        if ("layout/search_entity_multi_locations_itemview_0".equals(tag)) {
          return new SearchEntityMultiLocationsItemviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_entity_multi_locations_itemview is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHFRAGMENTUI: {
        if ("layout/search_fragment_ui_0".equals(tag)) {
          return new SearchFragmentUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRESULTITEMHEADERVIEW: {
        if ("layout/search_result_item_header_view_0".equals(tag)) {
          return new SearchResultItemHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_item_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRESULTITEMVIEW: {
        if ("layout/search_result_item_view_0".equals(tag)) {
          return new SearchResultItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRESULTSAMPLEITEMHEADERVIEW: {
        if ("layout/search_result_sample_item_header_view_0".equals(tag)) {
          return new SearchResultSampleItemHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_sample_item_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRESULTSAMPLERECENTORPOPULARITEMVIEW: {
        if ("layout/search_result_sample_recent_or_popular_item_view_0".equals(tag)) {
          return new SearchResultSampleRecentOrPopularItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_sample_recent_or_popular_item_view is invalid. Received: " + tag);
      }
      // Local id 58. A tag such as layout/searchables_item_0 is not accepted here; it matches only
      // the case for local id 59.
      case  LAYOUT_SEARCHABLESFRAGMENT: {
        if ("layout/searchables_fragment_0".equals(tag)) {
          return new SearchablesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for searchables_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHABLESITEM: {
        if ("layout/searchables_item_0".equals(tag)) {
          return new SearchablesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for searchables_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHABLESITEMCHILD: {
        if ("layout/searchables_item_child_0".equals(tag)) {
          return new SearchablesItemChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for searchables_item_child is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHABLESITEMGROUPWITHCHILDREN: {
        if ("layout/searchables_item_group_with_children_0".equals(tag)) {
          return new SearchablesItemGroupWithChildrenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for searchables_item_group_with_children is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHABLESITEMGROUPWITHOUTCHILDREN: {
        if ("layout/searchables_item_group_without_children_0".equals(tag)) {
          return new SearchablesItemGroupWithoutChildrenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for searchables_item_group_without_children is invalid. Received: " + tag);
      }
      case  LAYOUT_STEPSDETAILSELEMENT: {
        if ("layout/steps_details_element_0".equals(tag)) {
          return new StepsDetailsElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for steps_details_element is invalid. Received: " + tag);
      }
      // Local id 64, the example traced in getDataBinder.
      case  LAYOUT_STEPSFRAGMENT: {
        if ("layout/steps_fragment_0".equals(tag)) {
          return new StepsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for steps_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STEPSHEADERELEMENT: {
        if ("layout/steps_header_element_0".equals(tag)) {
          return new StepsHeaderElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for steps_header_element is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGCONTAINER: {
        if ("layout/tag_container_0".equals(tag)) {
          return new TagContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_container is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGCREATION: {
        if ("layout/tag_creation_0".equals(tag)) {
          return new TagCreationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_creation is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGDETAILFRAGMENT: {
        if ("layout/tag_detail_fragment_0".equals(tag)) {
          return new TagDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGITEMVIEW: {
        if ("layout/tag_item_view_0".equals(tag)) {
          return new TagItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGSLISTFRAGMENT: {
        if ("layout/tags_list_fragment_0".equals(tag)) {
          return new TagsListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tags_list_fragment is invalid. Received: " + tag);
      }
      // Local id 71, the highest in the table.
      case  LAYOUT_TIMERCONFIRMATIONFRAGMENT: {
        if ("layout/timer_confirmation_fragment_0".equals(tag)) {
          return new TimerConfirmationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timer_confirmation_fragment is invalid. Received: " + tag);
      }
    }
    // Each id from 51 to 71 has a case above, so this line is reached only for an id between 72
    // and 100 that has a table entry but no case.
    return null;
  }

  /**
   * Builds a binding from several root views. It handles only empty_view_sdk_ui_layout and
   * layout_floor_changer. Any other listed layout returns null even when its tag is valid, but
   * only after the tag null check has run. The tag is read from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or zero-length array returns null before any lookup, so views[0] below always has an
    // element to read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; this method does not read tags on later views in the
      // array.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a listed layout with no tag throws here, even when it is
      // not one of the two layouts handled below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No block split is needed here, because only local ids 5 and 13 have cases.
      switch(localizedLayoutId) {
        case  LAYOUT_EMPTYVIEWSDKUILAYOUT: {
          if ("layout/empty_view_sdk_ui_layout_0".equals(tag)) {
            // Unlike the single-view path, the caller's array is passed through as given rather
            // than wrapped.
            return new EmptyViewSdkUiLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for empty_view_sdk_ui_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFLOORCHANGER: {
          if ("layout/layout_floor_changer_0".equals(tag)) {
            return new LayoutFloorChangerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_floor_changer is invalid. Received: " + tag);
        }
      }
    }
    // Returned for a listed layout that has no multi-view case; empty arrays and unlisted layouts
    // return null earlier.
    return null;
  }

  /**
   * Looks up a tag string and returns its R.layout resource id. A null tag and an unknown tag both
   * give 0. Example: layout/map_fragment_0 returns R.layout.map_fragment, while
   * layout/map_fragment without the _0 suffix is not a key and returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would also accept null, but returning early gives the same 0 without loading
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the 71 tag entries are
    // built the first time a non-null tag is resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before the ternary unboxes the Integer avoids a NullPointerException for
    // unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a small integer id into its variable name through InnerBrLookup. Ids 0 to 8 have names,
   * for example 8 gives viewModel and 0 gives _all. SparseArray.get returns null for any other id,
   * and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    // As with getLayoutId, the first call loads InnerBrLookup and fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localizedId);
    return tmpVal;
  }

  /**
   * Lists three other mappers that a caller can consult for layouts and ids this class does not
   * hold. Each call creates a new list and new mapper instances, and the list is sized for exactly
   * the three entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mapper from the androidx data binding base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This mapper and the next, from com.calvitia.map and com.calvitia.positioning, keep their own
    // tables. A layout listed only there is not found by this class's getDataBinder.
    result.add(new com.calvitia.map.DataBinderMapperImpl());
    result.add(new com.calvitia.positioning.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString. Because it is a nested static class,
   * its static block runs when sKeys is first touched, not when the outer class loads.
   */
  static final class InnerBrLookup {
    /**
     * Nine entries with keys 0 to 8 and no gaps, so the initial capacity matches.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Key 0 is _all. Keys must stay unique, because a repeated put replaces the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "buildingInfo");
      sKeys.put(3, "distance");
      sKeys.put(4, "distanceTime");
      sKeys.put(5, "listener");
      sKeys.put(6, "navgraph");
      sKeys.put(7, "selectedRoute");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource-id table used by getLayoutId. Its keys are the same tag strings the
   * helper switches compare against, so a tag that getDataBinder accepts also resolves here.
   * Changing a tag in one place and not the other would break that match.
   */
  static final class InnerLayoutIdLookup {
    /**
     * Keys are the full tag text, including the layout/ prefix and the _0 suffix, and values are
     * R.layout ids. It has 71 entries, one per layout constant.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // Entries follow the same order as INTERNAL_LAYOUT_ID_LOOKUP, although order has no effect
      // on HashMap lookups.
      sKeys.put("layout/arbitrary_location_fragment_0", R.layout.arbitrary_location_fragment);
      sKeys.put("layout/choose_entity_in_a_building_dialog_fragment_0", R.layout.choose_entity_in_a_building_dialog_fragment);
      sKeys.put("layout/delete_confirmation_dialog_0", R.layout.delete_confirmation_dialog);
      sKeys.put("layout/edit_saved_route_name_bottom_sheet_0", R.layout.edit_saved_route_name_bottom_sheet);
      sKeys.put("layout/empty_view_sdk_ui_layout_0", R.layout.empty_view_sdk_ui_layout);
      sKeys.put("layout/entity_detail_fragment_0", R.layout.entity_detail_fragment);
      sKeys.put("layout/floor_chooser_dialog_0", R.layout.floor_chooser_dialog);
      sKeys.put("layout/floor_chooser_option_item_0", R.layout.floor_chooser_option_item);
      sKeys.put("layout/fragment_delete_data_0", R.layout.fragment_delete_data);
      sKeys.put("layout/fragment_permissions_0", R.layout.fragment_permissions);
      sKeys.put("layout/item_view_alerts_map_0", R.layout.item_view_alerts_map);
      sKeys.put("layout/layout_floating_popup_0", R.layout.layout_floating_popup);
      sKeys.put("layout/layout_floor_changer_0", R.layout.layout_floor_changer);
      sKeys.put("layout/layout_map_container_0", R.layout.layout_map_container);
      sKeys.put("layout/layout_map_themes_popup_0", R.layout.layout_map_themes_popup);
      sKeys.put("layout/layout_selected_entity_fragment_0", R.layout.layout_selected_entity_fragment);
      sKeys.put("layout/layout_selected_entity_fragment_with_cover_0", R.layout.layout_selected_entity_fragment_with_cover);
      sKeys.put("layout/layout_view_alerts_0", R.layout.layout_view_alerts);
      sKeys.put("layout/location_chooser_dialog_0", R.layout.location_chooser_dialog);
      sKeys.put("layout/location_chooser_option_item_0", R.layout.location_chooser_option_item);
      sKeys.put("layout/map_building_info_fragment_0", R.layout.map_building_info_fragment);
      sKeys.put("layout/map_floor_selector_item_0", R.layout.map_floor_selector_item);
      sKeys.put("layout/map_fragment_0", R.layout.map_fragment);
      sKeys.put("layout/map_itinerary_decoration_item_0", R.layout.map_itinerary_decoration_item);
      sKeys.put("layout/map_itinerary_destination_item_0", R.layout.map_itinerary_destination_item);
      sKeys.put("layout/map_itinerary_fragment_0", R.layout.map_itinerary_fragment);
      sKeys.put("layout/map_overlay_detail_fragment_0", R.layout.map_overlay_detail_fragment);
      sKeys.put("layout/map_positioning_unavailable_dialog_0", R.layout.map_positioning_unavailable_dialog);
      sKeys.put("layout/map_property_info_fragment_0", R.layout.map_property_info_fragment);
      sKeys.put("layout/map_route_options_fragment_0", R.layout.map_route_options_fragment);
      sKeys.put("layout/map_route_preview_bottom_fragment_0", R.layout.map_route_preview_bottom_fragment);
      sKeys.put("layout/map_route_preview_fragment_0", R.layout.map_route_preview_fragment);
      sKeys.put("layout/map_save_route_0", R.layout.map_save_route);
      sKeys.put("layout/map_selected_unknown_fragment_0", R.layout.map_selected_unknown_fragment);
      sKeys.put("layout/map_top_notification_fragment_0", R.layout.map_top_notification_fragment);
      sKeys.put("layout/map_wayfinding_fragment_0", R.layout.map_wayfinding_fragment);
      // The calvitia_ tags resolve directly to their resource ids. No local id is involved, so the
      // LAYOUT_MAPSTED values play no part in this table.
      sKeys.put("layout/calvitia_map_activity_0", R.layout.calvitia_map_activity);
      sKeys.put("layout/calvitia_notify_dialog_fragment_0", R.layout.calvitia_notify_dialog_fragment);
      sKeys.put("layout/calvitia_notify_dialog_fragment_new_0", R.layout.calvitia_notify_dialog_fragment_new);
      sKeys.put("layout/multi_locations_searchable_dialog_fragment_0", R.layout.multi_locations_searchable_dialog_fragment);
      sKeys.put("layout/navigation_mode_bottom_fragment_0", R.layout.navigation_mode_bottom_fragment);
      sKeys.put("layout/navigation_mode_fragment_0", R.layout.navigation_mode_fragment);
      sKeys.put("layout/navigation_mode_top_fragment_0", R.layout.navigation_mode_top_fragment);
      sKeys.put("layout/route_element_0", R.layout.route_element);
      sKeys.put("layout/route_pager_location_item_0", R.layout.route_pager_location_item);
      sKeys.put("layout/route_preview_top_fragment_0", R.layout.route_preview_top_fragment);
      sKeys.put("layout/route_preview_top_fragment_item_view_0", R.layout.route_preview_top_fragment_item_view);
      sKeys.put("layout/saved_route_item_0", R.layout.saved_route_item);
      sKeys.put("layout/saved_route_popup_menu_0", R.layout.saved_route_popup_menu);
      sKeys.put("layout/saved_routes_fragment_0", R.layout.saved_routes_fragment);
      sKeys.put("layout/search_dialog_fragment_0", R.layout.search_dialog_fragment);
      sKeys.put("layout/search_entity_multi_locations_itemview_0", R.layout.search_entity_multi_locations_itemview);
      sKeys.put("layout/search_fragment_ui_0", R.layout.search_fragment_ui);
      sKeys.put("layout/search_result_item_header_view_0", R.layout.search_result_item_header_view);
      sKeys.put("layout/search_result_item_view_0", R.layout.search_result_item_view);
      sKeys.put("layout/search_result_sample_item_header_view_0", R.layout.search_result_sample_item_header_view);
      sKeys.put("layout/search_result_sample_recent_or_popular_item_view_0", R.layout.search_result_sample_recent_or_popular_item_view);
      sKeys.put("layout/searchables_fragment_0", R.layout.searchables_fragment);
      sKeys.put("layout/searchables_item_0", R.layout.searchables_item);
      sKeys.put("layout/searchables_item_child_0", R.layout.searchables_item_child);
      sKeys.put("layout/searchables_item_group_with_children_0", R.layout.searchables_item_group_with_children);
      sKeys.put("layout/searchables_item_group_without_children_0", R.layout.searchables_item_group_without_children);
      sKeys.put("layout/steps_details_element_0", R.layout.steps_details_element);
      sKeys.put("layout/steps_fragment_0", R.layout.steps_fragment);
      sKeys.put("layout/steps_header_element_0", R.layout.steps_header_element);
      sKeys.put("layout/tag_container_0", R.layout.tag_container);
      sKeys.put("layout/tag_creation_0", R.layout.tag_creation);
      sKeys.put("layout/tag_detail_fragment_0", R.layout.tag_detail_fragment);
      sKeys.put("layout/tag_item_view_0", R.layout.tag_item_view);
      sKeys.put("layout/tags_list_fragment_0", R.layout.tags_list_fragment);
      // Last entry. A layout added to the binding switches also needs an entry here, or
      // getLayoutId returns 0 for its tag.
      sKeys.put("layout/timer_confirmation_fragment_0", R.layout.timer_confirmation_fragment);
    }
  }
}
