/*
 * Feeds a ListView from a HotModleInfor in one of two modes chosen by its hot type. Mode 1 shows
 * country, city and scenic-spot lists as grids of columnNumbers cells per row, and mode 2 shows
 * countries as a grid followed by one row per other country. getCount, getItemViewType and getView
 * all derive each section's row range from its list size as size / columnNumbers + size %
 * columnNumbers, and getView turns a row back into list indices from the same ranges, so these
 * formulas have to change together. Taps on a cell go to the hosting context, which must implement
 * OnListItemMultipleClickListener, with codes 3 to 7 telling the kind of item apart. For the
 * SectionIndexer methods, a table of section start rows is built in the constructor and rebuilt on
 * every getCount call.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.HotModleInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Image cells first ask the base adapter's getBitmapByPath for a held bitmap and otherwise load
 * through ImageLoaderHelper, except continent-country rows, which always load.
 */
public class HotRightAdapter extends BaseImageListAdapter implements SectionIndexer {

    private Context                         mContext;
    private LayoutInflater                  layoutInflater;
    private HotModleInfor                   hotModleInfor;
    private OnListItemMultipleClickListener onListItemMultipleClickListener;
    /**
     * Start row of each indexed section, in header order; empty outside mode 1, which makes
     * getPositionForSection return 0 and getSectionForPosition return -1.
     */
    private int[]                           sectionIndices;
    /**
     * With 2 columns the row count size / 2 + size % 2 is half the size rounded up, so 5 items
     * give 2 + 1 = 3 rows. The cell slot i % columnNumbers and each row's end index are also
     * derived from this value.
     */
    private int                             columnNumbers    = 2;                                   // 列数
    /** 每一个类型的Item是独立的 **/
    private final int                       LIST_HOT_COUNTRY = 0, LIST_HOT_CITY = 1, LIST_HOT_SCENIC = 2, LIST_CONTINENT_COUNTRY = 3,
                    LIST_CONTINENT_OTHER_COUNTRY = 4;
    /** 热门索引表头的名字 数组 **/
    private String[]                        strHeaders       = { "热门国家", "热门城市", "热门景点" };

    /**
     * The context must implement OnListItemMultipleClickListener, because every cell click is
     * forwarded to it.
     */
    public HotRightAdapter(Context context, HotModleInfor mHotModleInfor, ListView listView) {
        super();
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.hotModleInfor = mHotModleInfor;
        // A context that does not implement the listener makes this cast throw ClassCastException
        // during construction.
        this.onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
        // Runs after hotModleInfor is assigned, since getSectionIndices reads the lists and the
        // hot type from it.
        sectionIndices = getSectionIndices();
    }

    /**
     * Builds the start-row table that getPositionForSection and getSectionForPosition read, then
     * unboxes it into a plain int array.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        // In mode 1 this yields the first row of each section: 0, the country rows, and the
        // country plus city rows. For example, 3 countries, 2 cities and 4 spots give [0, 2, 3].
        // The else-if keeps a single entry when both trigger indices are equal (no scenic spots),
        // and a negative middle trigger index is never reached.
        // Mode 2 and any other mode give an empty array.
        if (hotModleInfor.getHotModleType() == 1) {
            String s = strHeaders[0];
            // Rows the country grid needs under the shared row formula; the city count on the next
            // line works the same way.
            int countryRows = hotModleInfor.getListCountryInfor().size() / columnNumbers + hotModleInfor.getListCountryInfor().size() % columnNumbers;
            int cityRows = hotModleInfor.getListCityInfor().size() / columnNumbers + hotModleInfor.getListCityInfor().size() % columnNumbers;
            sectionIndices.add(0);
            for (int i = 0; i < hotModleInfor.getListCountryInfor().size() + hotModleInfor.getListCityInfor().size()
                            + hotModleInfor.getListScenicInfor().size(); i++) {
                if (i == hotModleInfor.getListCountryInfor().size() + hotModleInfor.getListCityInfor().size() - 1) {
                    sectionIndices.add(countryRows);
                } else if (i == hotModleInfor.getListCountryInfor().size() + hotModleInfor.getListCityInfor().size()
                                + hotModleInfor.getListScenicInfor().size() - 1) {
                    sectionIndices.add(countryRows + cityRows);
                }
            }

        } else if (hotModleInfor.getHotModleType() == 2) {

        }

        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private String[] getSectionLetters() {
        String[] letters = new String[sectionIndices.length];
        for (int i = 0; i < sectionIndices.length; i++) {
            letters[i] = strHeaders[i];
        }
        return letters;
    }

    /**
     * Mode 1 adds the grid rows of all three lists. Mode 2 adds the country grid rows plus one row
     * per other country. Any other mode gives 0 rows.
     */
    @Override
    public int getCount() {
        // Rebuilding here keeps the section table in step with list sizes that may have changed
        // since construction.
        sectionIndices = getSectionIndices();
        int count = 0;
        if (hotModleInfor.getHotModleType() == 1) {
            count = hotModleInfor.getListCountryInfor().size() / columnNumbers
                            + (hotModleInfor.getListCountryInfor().size()) % columnNumbers
                            + hotModleInfor.getListCityInfor().size() / columnNumbers
                            + (hotModleInfor.getListCityInfor().size()) % columnNumbers
                            + hotModleInfor.getListScenicInfor().size() / columnNumbers
                            + (hotModleInfor.getListScenicInfor().size()) % columnNumbers;

        } else if (hotModleInfor.getHotModleType() == 2) {

            // Other countries are not laid out in a grid, so each one adds exactly one row.
            count = hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor().size()) % columnNumbers
                            + hotModleInfor.getListOtherCountryInfor().size();
        }
        return count;
    }

    /**
     * Maps a row to one of five types by the cumulative row ranges. For example, mode 2 with 3
     * countries and 4 other countries has 2 country rows, so positions 0 and 1 are
     * LIST_CONTINENT_COUNTRY and positions 2 to 5 are LIST_CONTINENT_OTHER_COUNTRY.
     */
    @Override
    public int getItemViewType(int position) {

        // The default 0 equals LIST_HOT_COUNTRY, so positions outside every range and modes other
        // than 1 and 2 are treated as hot-country rows.
        int type = 0;
        if (hotModleInfor.getHotModleType() == 2) {
            if (position < hotModleInfor.getListCountryInfor().size() / columnNumbers
                            + (hotModleInfor.getListCountryInfor().size()) % columnNumbers) {
                type = LIST_CONTINENT_COUNTRY;
            } else if (position >= hotModleInfor.getListCountryInfor().size() / columnNumbers
                            + (hotModleInfor.getListCountryInfor().size()) % columnNumbers
                            && position < hotModleInfor.getListCountryInfor().size() / columnNumbers
                                            + (hotModleInfor.getListCountryInfor().size()) % columnNumbers
                                            + hotModleInfor.getListOtherCountryInfor().size()) {
                type = LIST_CONTINENT_OTHER_COUNTRY;
            }

        } else if (hotModleInfor.getHotModleType() == 1) {
            if (position < hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor().size()) % columnNumbers) {
                type = LIST_HOT_COUNTRY;
            } else if (position >= hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor().size())
                            % columnNumbers
                            && position < hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor().size())
                                            % columnNumbers + hotModleInfor.getListCityInfor().size() / columnNumbers
                                            + (hotModleInfor.getListCityInfor().size()) % columnNumbers) {
                type = LIST_HOT_CITY;
            } else if (position >= hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor().size()) % columnNumbers + hotModleInfor.getListCityInfor().size() / columnNumbers
                            + (hotModleInfor.getListCityInfor().size()) % columnNumbers && position < hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor().size()) % columnNumbers + hotModleInfor.getListCityInfor().size() / columnNumbers
                                            + (hotModleInfor.getListCityInfor().size()) % columnNumbers + hotModleInfor.getListScenicInfor().size() / columnNumbers + hotModleInfor.getListScenicInfor().size() % columnNumbers) {
                type = LIST_HOT_SCENIC;
            }
        }
        return type;

    }

    @Override
    public int getViewTypeCount() {
        // Must cover the constants 0 to 4. ListView recycles a view only for rows of the same
        // type, so the holder casts in getView stay valid, and per-type changes such as the hidden
        // point number on scenic rows do not show up in other sections.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // A row holds up to columnNumbers items, so no single item is returned; the click handlers
        // read the lists directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills one row: it reuses or inflates the row view with its holder, works out which list
     * indices this row covers, hides every cell, then shows and binds one cell per index. Types 0
     * to 3 share the grid layout and holder class, and type 4 uses a single-item layout.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int type = getItemViewType(position);
        int i = 0;
        // The top gap between grid rows, converted from the dimension resource to whole pixels;
        // the first row of a section that shows its header gets no gap.
        int rowCellPaddingTop=(int) mContext.getResources().getDimension(R.dimen.activity_scenic_grid_secnic_item_margin_top);
        switch (type) {
            case LIST_HOT_COUNTRY:
                final HotRightScenicViewHolder hotRightScenicViewHolder;
                // A recycled view already carries its holder in the tag. A new view is inflated,
                // and xUtils injects the @ViewInject fields before the holder is stored.
                if (convertView != null) {
                    hotRightScenicViewHolder = (HotRightScenicViewHolder) convertView.getTag();
                } else {
                    hotRightScenicViewHolder = new HotRightScenicViewHolder();
                    convertView = layoutInflater.inflate(R.layout.activity_scenic_grid_item_layout, null);
                    ViewUtils.inject(hotRightScenicViewHolder, convertView);
                    convertView.setTag(hotRightScenicViewHolder);

                }
                final String subUrls;
                // End index, exclusive, of this row's items: (position + 1) * columnNumbers,
                // capped at the list size. With 5 countries, row 2 gives 6, capped to 5, so the
                // loop binds only index 4.
                if ((position + 1) * columnNumbers <= hotModleInfor.getListCountryInfor().size()) {
                    subUrls = String.valueOf((position + 1) * columnNumbers);
                } else {
                    subUrls = hotModleInfor.getListCountryInfor().size() + "";
                }

                // Only row 0 starts the section, so only it shows the header and drops the top
                // padding. Both branches set values explicitly because a recycled view may hold
                // the other state.
                if(position!=0){
                    hotRightScenicViewHolder.linearScenic.setPadding(0, rowCellPaddingTop, 0, 0);
                    hotRightScenicViewHolder.linearHeader.setVisibility(View.GONE);
                }else{
                    hotRightScenicViewHolder.linearScenic.setPadding(0, 0, 0, 0);
                    hotRightScenicViewHolder.linearHeader.setVisibility(View.VISIBLE);
                }
                // Cells sit at even child indexes 0, 2, …, and odd children are skipped. Every
                // cell is first made INVISIBLE, keeping its space, so a short last row leaves
                // empty slots and a recycled row shows no stale items.
                for (int j = 0; j < columnNumbers; j++) {
                    hotRightScenicViewHolder.linearScenic.getChildAt(j << 1).setVisibility(View.INVISIBLE);
                }
                // Walks the list indices of this row, from position * columnNumbers up to the end
                // index computed above.
                for (i = position * columnNumbers; i < Integer.parseInt(subUrls); i++) {
                    // i % columnNumbers picks the slot, so index 4 goes to slot 0 and index 5 to
                    // slot 1, found at child index slot << 1.
                    final FrameLayout frameLayout = (FrameLayout) hotRightScenicViewHolder.linearScenic.getChildAt((i % columnNumbers) << 1);
                    // The tag holds the list index so the shared listener can look up the item
                    // when clicked, because a recycled cell is rebound to other indices.
                    frameLayout.setTag(i);
                    frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Code 3 marks a hot country; the clicked index is read back from the
                            // tag and the item fetched from the country list.
                            onListItemMultipleClickListener.onClickItem(Integer.valueOf(v.getTag().toString()), 3, hotModleInfor.getListCountryInfor().get(Integer.valueOf(v.getTag().toString())));
                            
                        }
                    });
                    ImageView imageRegion =(ImageView) frameLayout.getChildAt(0);
                    LinearLayout linearContent =(LinearLayout) frameLayout.getChildAt(1);
                    frameLayout.setVisibility(View.VISIBLE);
                    TextView textViewPointNumber = ((TextView) linearContent.getChildAt(0));
                    textViewPointNumber.setText(hotModleInfor.getListCountryInfor().get(i).getSnn() + "");
                    TextView cityName = (TextView) linearContent.getChildAt(2);
                    cityName.setText(hotModleInfor.getListCountryInfor().get(i).getCtn());
                    // A bitmap already held by the base adapter is set at once. Otherwise it is
                    // loaded with the small-bitmap config and a callback keyed by the same image
                    // path.
                    if (getBitmapByPath(hotModleInfor.getListCountryInfor().get(i).getImg()) == null) {
                        ImageLoaderHelper.GetInstance().display(imageRegion, hotModleInfor.getListCountryInfor().get(i).getImg(),
                                        BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig()
                                        , new BaseImageListAdapter.ImageBitmapLoadCallBack(hotModleInfor.getListCountryInfor().get(i).getImg()));
                    } else {
                        imageRegion.setImageBitmap(getBitmapByPath(hotModleInfor.getListCountryInfor().get(i).getImg()));
                    }

                }
                break;

            case LIST_HOT_CITY:
                final HotRightScenicViewHolder hotRightScenicCityHolder;
                if (convertView != null) {
                    hotRightScenicCityHolder = (HotRightScenicViewHolder) convertView.getTag();
                } else {
                    hotRightScenicCityHolder = new HotRightScenicViewHolder();
                    convertView = layoutInflater.inflate(R.layout.activity_scenic_grid_item_layout, null);
                    ViewUtils.inject(hotRightScenicCityHolder, convertView);
                    convertView.setTag(hotRightScenicCityHolder);
                }
                final String tempUrls;
                // City rows never start the whole list, so they always get the top padding and
                // never show the header.
                hotRightScenicCityHolder.linearScenic.setPadding(0, rowCellPaddingTop, 0, 0);
                hotRightScenicCityHolder.linearHeader.setVisibility(View.GONE);
                // Row within the city section is position minus the country row count. With 3
                // countries (2 rows) and 3 cities, position 3 is city row 1: the end is min(4, 3)
                // = 3, so only city index 2 is bound.
                if ((position - (hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor().size()) % columnNumbers)
                                + 1) * columnNumbers <= hotModleInfor.getListCityInfor().size())
                {
                    tempUrls = String.valueOf((position - (hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor()
                                    .size())
                                    % columnNumbers) + 1)
                                    * columnNumbers);
                } else {
                    tempUrls = hotModleInfor.getListCityInfor().size() + "";
                }


                for (int j = 0; j < columnNumbers; j++) {
                    hotRightScenicCityHolder.linearScenic.getChildAt(j << 1).setVisibility(View.INVISIBLE);
                }
                // The first index of the row is the section-relative row times columnNumbers, so
                // indices restart from 0 for each list.
                for (i = (position - (hotModleInfor.getListCountryInfor().size() / columnNumbers
                                + (hotModleInfor.getListCountryInfor().size())
                                % columnNumbers))
                                * columnNumbers; i < Integer.parseInt(tempUrls); i++) {
                    final FrameLayout frameLayout = (FrameLayout) hotRightScenicCityHolder.linearScenic.getChildAt((i % columnNumbers) << 1);
                    frameLayout.setTag(i);
                    frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Code 4 marks a hot city, with the item fetched from the city list.
                            onListItemMultipleClickListener.onClickItem(Integer.valueOf(v.getTag().toString()), 4, hotModleInfor.getListCityInfor().get(Integer.valueOf(v.getTag().toString())));
                        }
                    });
                    ImageView imageRegion =(ImageView) frameLayout.getChildAt(0);
                    LinearLayout linearContent =(LinearLayout) frameLayout.getChildAt(1);
                    frameLayout.setVisibility(View.VISIBLE);
                    TextView textViewPointNumber = ((TextView) linearContent.getChildAt(0));
                    textViewPointNumber.setText(hotModleInfor.getListCityInfor().get(i).getSnn() + "");
                    TextView cityName = (TextView) linearContent.getChildAt(2);
                    cityName.setText(hotModleInfor.getListCityInfor().get(i).getCtn());
                    if (getBitmapByPath(hotModleInfor.getListCityInfor().get(i).getImg()) == null) {
                        ImageLoaderHelper.GetInstance().display(imageRegion, hotModleInfor.getListCityInfor().get(i).getImg(),
                                        BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig()
                                        , new BaseImageListAdapter.ImageBitmapLoadCallBack(hotModleInfor.getListCityInfor().get(i).getImg()));
                    } else {
                        imageRegion.setImageBitmap(getBitmapByPath(hotModleInfor.getListCityInfor().get(i).getImg()));
                    }

                }
                break;
            case LIST_HOT_SCENIC:
                final HotRightScenicViewHolder hotRightScenicHolder;
                if (convertView != null) {
                    hotRightScenicHolder = (HotRightScenicViewHolder) convertView.getTag();
                } else {
                    hotRightScenicHolder = new HotRightScenicViewHolder();
                    convertView = layoutInflater.inflate(R.layout.activity_scenic_grid_item_layout, null);
                    ViewUtils.inject(hotRightScenicHolder, convertView);
                    convertView.setTag(hotRightScenicHolder);
                }

                final String cityUrls;
                hotRightScenicHolder.linearScenic.setPadding(0, rowCellPaddingTop, 0, 0);
                hotRightScenicHolder.linearHeader.setVisibility(View.GONE);
                // Scenic rows are offset by both the country and city row counts. With 2 country
                // rows, 1 city row and 3 spots, position 4 is scenic row 1, covering spot index 2
                // only.
                if ((position - (hotModleInfor.getListCountryInfor().size() / columnNumbers
                                + (hotModleInfor.getListCountryInfor().size()) % columnNumbers
                                + (hotModleInfor.getListCityInfor().size() / columnNumbers
                                + (hotModleInfor.getListCityInfor().size()) % columnNumbers)) + 1)
                                * columnNumbers <= hotModleInfor.getListScenicInfor().size()) {
                    cityUrls = String.valueOf((position - (hotModleInfor.getListCountryInfor().size() / columnNumbers
                                    + (hotModleInfor.getListCountryInfor().size())
                                    % columnNumbers + (hotModleInfor.getListCityInfor().size() / columnNumbers
                                    + (hotModleInfor.getListCityInfor().size()) % columnNumbers)) + 1) * columnNumbers);
                } else {
                    cityUrls = hotModleInfor.getListScenicInfor().size() + "";
                }

                for (int j = 0; j < columnNumbers; j++) {
                    hotRightScenicHolder.linearScenic.getChildAt(j << 1).setVisibility(View.INVISIBLE);
                }
                for (i = (position - (hotModleInfor.getListCountryInfor().size() / columnNumbers
                                + (hotModleInfor.getListCountryInfor().size()) % columnNumbers
                                + (hotModleInfor.getListCityInfor().size() / columnNumbers
                                + (hotModleInfor.getListCityInfor().size())
                                % columnNumbers))) * columnNumbers; i < Integer.parseInt(cityUrls); i++) {
                    final FrameLayout frameLayout = (FrameLayout) hotRightScenicHolder.linearScenic.getChildAt((i % columnNumbers) << 1);
                    frameLayout.setTag(i);
                    frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Code 5 marks a hot scenic spot.
                            onListItemMultipleClickListener.onClickItem(Integer.valueOf(v.getTag().toString()), 5, hotModleInfor.getListScenicInfor().get(Integer.valueOf(v.getTag().toString())));
                        }
                    });
                    ImageView imageRegion =(ImageView) frameLayout.getChildAt(0);
                    LinearLayout linearContent =(LinearLayout) frameLayout.getChildAt(1);
                    frameLayout.setVisibility(View.VISIBLE);
                    TextView textViewPointNumber = ((TextView) linearContent.getChildAt(0));
                    // Scenic cells hide the point-number text. Because recycling stays within view
                    // type 2, grid rows of other types keep it visible.
                    textViewPointNumber.setVisibility(View.INVISIBLE);//热门景点不要一起了
                    TextView cityName = (TextView) linearContent.getChildAt(2);
                    // Spots show the name from getSn, whereas country and city cells use getCtn.
                    cityName.setText(hotModleInfor.getListScenicInfor().get(i).getSn());

                    if (getBitmapByPath(hotModleInfor.getListScenicInfor().get(i).getImg()) == null) {
                        ImageLoaderHelper.GetInstance().display(imageRegion, hotModleInfor.getListScenicInfor().get(i).getImg(),
                                        BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig()
                                        , new BaseImageListAdapter.ImageBitmapLoadCallBack(hotModleInfor.getListScenicInfor().get(i).getImg()));
                    } else {
                        imageRegion.setImageBitmap(getBitmapByPath(hotModleInfor.getListScenicInfor().get(i).getImg()));
                    }

                }


                break;

            case LIST_CONTINENT_COUNTRY:
                final HotRightScenicViewHolder hotRightScenicCountryHolder;
                if (convertView != null) {
                    hotRightScenicCountryHolder = (HotRightScenicViewHolder) convertView.getTag();
                } else {
                    hotRightScenicCountryHolder = new HotRightScenicViewHolder();
                    convertView = layoutInflater.inflate(R.layout.activity_scenic_grid_item_layout, null);
                    ViewUtils.inject(hotRightScenicCountryHolder, convertView);
                    convertView.setTag(hotRightScenicCountryHolder);
                }
                // Same header and padding rule as the hot-country rows: only row 0 of the list
                // shows the header.
                if(position!=0){
                    hotRightScenicCountryHolder.linearScenic.setPadding(0, rowCellPaddingTop, 0, 0);
                    hotRightScenicCountryHolder.linearHeader.setVisibility(View.GONE);
                }else{
                    hotRightScenicCountryHolder.linearScenic.setPadding(0, 0, 0, 0);
                    hotRightScenicCountryHolder.linearHeader.setVisibility(View.VISIBLE);
                }
                final String countryUrls;
                // Same capped end index as the hot-country case, since the continent country grid
                // also starts at row 0.
                if ((position + 1) * columnNumbers <= hotModleInfor.getListCountryInfor().size()) {
                    countryUrls = String.valueOf((position + 1) * columnNumbers);
                } else {
                    countryUrls = hotModleInfor.getListCountryInfor().size() + "";
                }

                for (int j = 0; j < columnNumbers; j++) {
                    hotRightScenicCountryHolder.linearScenic.getChildAt(j << 1).setVisibility(View.INVISIBLE);
                }
                for (i = position * columnNumbers; i < Integer.parseInt(countryUrls); i++) {
                    final FrameLayout frameLayout = (FrameLayout) hotRightScenicCountryHolder.linearScenic.getChildAt((i % columnNumbers) << 1);
                    frameLayout.setTag(i);
                    frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Code 6 marks a country from the continent grid, distinct from code 3
                            // for a hot country.
                            onListItemMultipleClickListener.onClickItem(Integer.valueOf(v.getTag().toString()), 6, hotModleInfor.getListCountryInfor().get(Integer.valueOf(v.getTag().toString())));
                        }
                    });
                    ImageView imageRegion =(ImageView) frameLayout.getChildAt(0);
                    LinearLayout linearContent =(LinearLayout) frameLayout.getChildAt(1);
                    frameLayout.setVisibility(View.VISIBLE);

                    TextView textViewPointNumber = ((TextView) linearContent.getChildAt(0));
                    textViewPointNumber.setText(hotModleInfor.getListCountryInfor().get(i).getSnn() + "");

                    TextView cityName = (TextView) linearContent.getChildAt(2);
                    cityName.setText(hotModleInfor.getListCountryInfor().get(i).getCtn());
                    // Unlike the other grid types, this always starts a load, without asking
                    // getBitmapByPath first and without a load callback.
                    ImageLoaderHelper.GetInstance().display(imageRegion, hotModleInfor.getListCountryInfor().get(i).getImg(),
                                    BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());

                }

                break;

            case LIST_CONTINENT_OTHER_COUNTRY:
                /** 单一的子项，如美国，英国等国家 **/
                final HotRightScenicSingleViewHodler hotRightScenicSingleViewHodler;
                // Other-country rows use the single-item layout and holder, which the shared view
                // type 4 keeps apart from the grid rows.
                if (convertView != null) {
                    hotRightScenicSingleViewHodler = (HotRightScenicSingleViewHodler) convertView.getTag();
                } else {
                    hotRightScenicSingleViewHodler = new HotRightScenicSingleViewHodler();
                    convertView = layoutInflater.inflate(R.layout.activity_scenic_grid_item_single_layout, null);
                    ViewUtils.inject(hotRightScenicSingleViewHodler, convertView);
                    convertView.setTag(hotRightScenicSingleViewHodler);
                }
                // i is reused to hold the country grid's row count, so position - i is the index
                // into the other-country list. With 3 countries (2 rows), position 2 maps to index
                // 0.
                i = hotModleInfor.getListCountryInfor().size() / columnNumbers + (hotModleInfor.getListCountryInfor().size()) % columnNumbers;
                // The list index is stored on the row for the click handler, which sends code 7
                // with the matching other-country item.
                hotRightScenicSingleViewHodler.linearItem.setTag(position - i);
                hotRightScenicSingleViewHodler.linearItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListItemMultipleClickListener.onClickItem(Integer.valueOf(v.getTag().toString()), 7, hotModleInfor.getListOtherCountryInfor().get(Integer.valueOf(v.getTag().toString())));
                    }
                });
                // Only the first other-country row shows the header; later rows hide it, and
                // recycled rows are reset as well.
                if (position - i == 0) {

                    hotRightScenicSingleViewHodler.linearHeader.setVisibility(View.VISIBLE);

                } else {

                    hotRightScenicSingleViewHodler.linearHeader.setVisibility(View.GONE);

                }
                hotRightScenicSingleViewHodler.txtCountry.setText(hotModleInfor.getListOtherCountryInfor().get(position - i).getCtn());
                break;

            default:
                break;
        }

        // Returns the reused or newly inflated row view, now bound to this position.
        return convertView;
    }

    /**
     * 热门景点，热门城市，热门国家的帮助类
     */
    public class HotRightScenicViewHolder {
        /**
         * Fields are filled by ViewUtils.inject from these view ids when a grid row is inflated.
         * linearScenic holds the cells at even child indexes.
         */
        @ViewInject(R.id.linear_header)
        private LinearLayout linearHeader;
        @ViewInject(R.id.text_header_value)
        private LinearLayout textHeaderValue;
        @ViewInject(R.id.linear_scenic)
        private LinearLayout linearScenic;

    }

    /**
     * 单一国家子项的帮助类
     */
    public class HotRightScenicSingleViewHodler {
        /**
         * Filled by ViewUtils.inject when a single-item row is inflated; linearItem receives the
         * click listener and the index tag.
         */
        @ViewInject(R.id.linear_header)
        private LinearLayout linearHeader;
        @ViewInject(R.id.txt_country)
        private TextView txtCountry;
        @ViewInject(R.id.linear_item)
        private LinearLayout linearItem;
    }

    /**
     * 表头的帮助类
     */
    public class HeaderViewHodler {
        @ViewInject(R.id.hot_header)
        private TextView hotHeader;
    }

    /**
     * Returns the first row of a section, clamping out-of-range section numbers to the nearest
     * valid one. With starts [0, 2, 3], section 5 is clamped to 2 and gives row 3, and section -1
     * gives row 0.
     */
    @Override
    public int getPositionForSection(int section) {
        // No sections, as in mode 2, so every section maps to the top row.
        if (sectionIndices.length == 0) {
            return 0;
        }
        if (section >= sectionIndices.length) {
            section = sectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionIndices[section];
    }

    /**
     * Finds the first section whose start lies beyond the position and returns the one before it.
     * With starts [0, 2, 3], position 1 gives 0, position 2 gives 1, and position 4 matches
     * nothing and gives the last section, 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Starts are ascending, so the first start greater than position marks the section just
        // after the one holding it. A negative position returns -1.
        for (int i = 0; i < sectionIndices.length; i++) {
            if (position < sectionIndices[i]) {
                return i - 1;
            }
        }
        // Positions at or past the last start fall in the last section; an empty table gives -1.
        return sectionIndices.length - 1;
    }

    /**
     * All three header names are returned in every mode, even when fewer sections are indexed.
     */
    @Override
    public Object[] getSections() {
        return strHeaders;
    }

}
