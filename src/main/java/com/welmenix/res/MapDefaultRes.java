/*
 * Holds one static array of three drawable resource ids, ordered start, end, then mid.
 */
package com.welmenix.res;

import com.welmenix.R;

public class MapDefaultRes {

    public static int departureMap[]={
            R.drawable.mine_pos_station_start,R.drawable.mine_pos_station_end,
            R.drawable.mine_pos_station_mid
    };
}
