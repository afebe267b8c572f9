package app.travel.detail;

import data.TravelDataSource;

/**
 * Lets code outside this package set the package-private travelDataSource field.
 */
public abstract class FragmentAccess {

	public static void setTravelDataSource(AcceptedTravelFragment f, TravelDataSource travelDataSource) {
		f.travelDataSource = travelDataSource;
	}
}
