/*
 * Backs a GridView of region buttons, styled either as countries or as cities. The constructor
 * reads item size, spacing and display size once to work out the column count and a height cap.
 * swapItems replaces the regions, refreshes the grid and resizes the GridView to fit its rows up
 * to that cap. getView builds or reuses one Button per position and sends its clicks, with the
 * position and type, to the listener given to setButtonListener.
 */
package com.calvitia.ui.views.adapters.property_lists;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.calvitia.ui.R;
import com.calvitia.ui.interfaces.property_list.PropertySearchCountryCityButtonOnClickListener;
import com.calvitia.ui.models.beans.buildings.BuildingRegions.RegionIdNamePair;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class PropertyListSearchCountryCityGridAdapter extends BaseAdapter {

	public final static String TAG = PropertyListSearchCountryCityGridAdapter.class.getCanonicalName();

	public enum Type {Country, City}

	// Selects the colors and border drawable applied in getView, and is passed back with every
	// click.
	Type type;

	private Context context;

	// These sizes are in pixels, as returned by getDimension. columns stays a double so that the
	// row count in swapItems is a floating-point division.
	private double gridItemHeight = 0;
	private double verticalSpace = 0;
	private double columns = 0;
	private double maxGridHeight = 0;

	private GridView gridView;

	private ArrayList<RegionIdNamePair> regions = new ArrayList<>();

	PropertySearchCountryCityButtonOnClickListener buttonListener;

	public PropertyListSearchCountryCityGridAdapter(Context context, Type type, GridView gridView) {
		this.context = context;
		this.type = type;
		this.gridView = gridView;

		// Get grid item height
		gridItemHeight = context.getResources().getDimension(R.dimen.building_search_country_city_grid_height);

		// Calculate number of grid columns
		double itemWidth = context.getResources().getDimension(R.dimen.building_search_country_city_grid_width);
		double horizontalSpace = context.getResources().getDimension(R.dimen.building_search_country_city_grid_horizontal_space);
		verticalSpace = context.getResources().getDimension(R.dimen.building_search_country_city_grid_vertical_space);
		double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
		// n items with gaps need n*itemWidth + (n-1)*horizontalSpace <= screenWidth, which
		// rearranges to this. For example, width 1080, item 300 and gap 20 give floor(1100/320) =
		// 3 columns.
		columns = Math.floor((screenWidth + horizontalSpace) / (itemWidth + horizontalSpace));

		// Max grid height is 30% of the screen height
		double screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
		maxGridHeight = screenHeight * 0.3;
	}

	public void setButtonListener(PropertySearchCountryCityButtonOnClickListener listener) {
		this.buttonListener = listener;
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	public int getId(int position) {
		return regions.get(position).getId();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	public void swapItems(ArrayList<RegionIdNamePair> newRegions) {
		// Swap in new data
		this.regions = newRegions;

		// Refresh UI
		this.notifyDataSetChanged();

		// Adjust grid height
		int gridRows = (int) Math.ceil(regions.size() / columns);
		// With 7 regions and 3 columns, ceil(7/3.0) gives 3 rows, so the height is three item
		// heights plus two vertical gaps. An empty list gives 0 rows and a height of at most zero,
		// which hides the grid below.
		double totalHeight = (gridItemHeight * gridRows) + (verticalSpace * (gridRows - 1));
		// The height is capped at maxGridHeight, 30% of the screen height.
		int gridHeight = (int) ((totalHeight < maxGridHeight) ? totalHeight : maxGridHeight);
		gridView.getLayoutParams().height = gridHeight;
		gridView.setVisibility(gridHeight > 0 ?  View.VISIBLE : View.GONE);
		gridView.requestLayout();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Button button;

		// New buttons get a fixed pixel size and padding here. A recycled convertView already has
		// them, so only its text, listener and style are set below.
		if (convertView == null) {
			button = new Button(context);
			int width = (int) context.getResources().getDimension(R.dimen.building_search_country_city_grid_width);
			int height = (int) context.getResources().getDimension(R.dimen.building_search_country_city_grid_height);
			button.setLayoutParams(new AbsListView.LayoutParams(width, height));
			button.setPadding(8, 8, 8, 8);
		} else {
			button = (Button) convertView;
		}

		button.setAllCaps(false);
		button.setStateListAnimator(null);
		button.setText(regions.get(position).getName());

		// The listener is replaced on every call so that a recycled button reports its current
		// position. Clicks made before setButtonListener is called are ignored.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(buttonListener != null) {
					buttonListener.onButtonClicked(position, type);
				}
			}
		});

		// setting the styles for the button
		switch (type) {
			case Country:
				button.setTextColor(ContextCompat.getColor(context, R.color.Black_OffBlack));
				button.setBackgroundResource(R.drawable.bkgnd_round_corner_tiny_dark_gray_border);
				break;
			case City:
				button.setTextColor(ContextCompat.getColor(context, R.color.Red_RedLightPink));
				button.setBackgroundResource(R.drawable.bkgnd_round_corner_tiny_red_border);
				break;
		}

		return button;
	}
}
