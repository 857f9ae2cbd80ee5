package com.priletia.clubdevice;

/**
 * My statistics: the favourites screen over every swing, by date and club, not only the liked
 * ones. It reads the same Bundle keys and layout as FavoriteFragment.
 */
public class MyStatisticsFragment extends FavoriteFragment {

	public MyStatisticsFragment() {
		// With false, the inherited screen lists every swing, not only the liked ones.
		isFavoriteOnly = false;
	}
}
