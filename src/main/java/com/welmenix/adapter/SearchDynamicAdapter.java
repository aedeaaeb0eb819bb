/*
 * Backs a list of search results with up to three sections in a fixed order: users, posts
 * (DynamicModel) and places (PositionModel). A section appears only when its list in the
 * SearchDynamicModel is non-null and non-empty, and each shown section is framed by a header row
 * and a "see more" footer row. getCount, getItemViewType and getIndexByType each rebuild the same
 * layout from the current list sizes, so any change to one must be mirrored in the other two.
 * getView picks a layout per row type, reuses rows through view holders that xUtils fills by
 * injection, binds model data and images from the inherited bitmap cache or ImageLoaderHelper, and
 * attaches click listeners that are given this adapter. User actions are meant for a
 * SearchDynamicAdapterDelegate, which getDelegate returns for a given adapter.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.DynamicModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.SearchDynamicModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.LabelUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.TextViewFixTouchConsume;
import com.welmenix.views.button.ElasticityButton;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.SearchDynamicMoreFriendsClickListener;
import unnamed.SearchDynamicPositionClickListener;
import unnamed.SearchDynamicPositionCollectClickListener;
import unnamed.SearchDynamicFriendsAttentionClickListener;
import unnamed.SearchDynamicFriendsClickListener;
import unnamed.SearchDynamicMoreDynamicClickListener;
import unnamed.SearchDynamicDynamicFriendsClickListener;
import unnamed.SearchDynamicLabelClickDelegate;
import unnamed.SearchDynamicTagClickDelegate;
import unnamed.SearchDynamicItemClickListener;
import unnamed.SearchDynamicMorePositionClickListener;

/**
 * 搜索适配器
 */
public class SearchDynamicAdapter extends BaseImageListAdapter {
    /**
     * Used to load drawables, to read the saved user id through SPUtils and to build the label
     * text that LabelUtils puts into post titles.
     */
    private Context context;
    /**
     * Created once in the constructor and shared by every row that getView inflates.
     */
    protected LayoutInflater inflater;
    /**
     * Read again on every count, type, index and bind call rather than cached, so the section
     * layout always reflects the list sizes at the moment of the call.
     */
    private SearchDynamicModel model;
    /**
     * Private, reachable from outside only through the static getDelegate accessor at the end of
     * the class.
     */
    private SearchDynamicAdapterDelegate delegate = null;


    /**
     * Row types 0 to 8 must stay inside 0..getViewTypeCount()-1 so the list view can recycle rows
     * by type; each section uses a header, item and footer value in that order.
     */
    public static final int SEARCH_FRIENDS_HEADER = 0;
    public static final int SEARCH_FRIENDS = 1;
    public static final int SEARCH_FRIENDS_FOOTER = 2;
    public static final int SEARCH_DYNAMIC_HEADER = 3;
    public static final int SEARCH_DYNAMIC = 4;
    public static final int SEARCH_DYNAMIC_FOOTER = 5;
    public static final int SEARCH_POSITION_HEADER = 6;
    public static final int SEARCH_POSITION = 7;
    public static final int SEARCH_POSITION_FOOTER = 8;

    /**
     * Stores the caller's model reference as is, so later changes to its lists show up on the next
     * count or bind.
     */
    public SearchDynamicAdapter(Context context, SearchDynamicModel searchModel, SearchDynamicAdapterDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
        inflater = LayoutInflater.from(context);
        this.model = searchModel;

    }

    /**
     * Maps a flat position to a row type by walking the shown sections in order; each shown
     * section occupies one header, its items and one footer. With 3 users, 2 posts and 4 places: 0
     * is the users header, 1-3 are users, 4 is the users footer, 5 is the posts header, 6-7 are
     * posts, 8 is the posts footer, 9 is the places header, 10-13 are places and 14 is the places
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        // All three sections are shown. Every later boundary adds the sizes of the earlier lists
        // plus two rows of header and footer for each earlier section.
        if (model.getListUserInforModel() != null && model.getListUserInforModel().size() > 0 && model.getListDynamicModel() != null && model.getListDynamicModel().size() > 0 && model.getListPositionModel() != null && model.getListPositionModel().size() > 0) {
            if (position == 0) {// 用户头
                return SEARCH_FRIENDS_HEADER;
            } else if (position <= model.getListUserInforModel().size()) { // 用户
                return SEARCH_FRIENDS;
            } else if (position == model.getListUserInforModel().size() + 1) {// 用户尾
                return SEARCH_FRIENDS_FOOTER;
            } else if (position == model.getListUserInforModel().size() + 2) { // 动态头
                return SEARCH_DYNAMIC_HEADER;
            } else if (position <= model.getListUserInforModel().size() + model.getListDynamicModel().size() + 2) { // 动态
                return SEARCH_DYNAMIC;
            } else if (position == model.getListUserInforModel().size() + model.getListDynamicModel().size() + 3) { // 动态尾
                return SEARCH_DYNAMIC_FOOTER;
            } else if (position == model.getListUserInforModel().size() + model.getListDynamicModel().size() + 4) { // 位置头
                return SEARCH_POSITION_HEADER;
            } else if (position <= model.getListUserInforModel().size() + model.getListDynamicModel().size() + model.getListPositionModel().size() + 4) { // 位置
                return SEARCH_POSITION;
            } else if (position == model.getListUserInforModel().size() + model.getListDynamicModel().size() + model.getListPositionModel().size() + 5) { // 位置尾
                return SEARCH_POSITION_FOOTER;
            }
        } else if (model.getListUserInforModel() != null && model.getListUserInforModel().size() > 0 && model.getListDynamicModel() != null && model.getListDynamicModel().size() > 0) {
            if (position == 0) {// 用户头
                return SEARCH_FRIENDS_HEADER;
            } else if (position <= model.getListUserInforModel().size()) { // 用户
                return SEARCH_FRIENDS;
            } else if (position == model.getListUserInforModel().size() + 1) {// 用户尾
                return SEARCH_FRIENDS_FOOTER;
            } else if (position == model.getListUserInforModel().size() + 2) { // 动态头
                return SEARCH_DYNAMIC_HEADER;
            } else if (position <= model.getListUserInforModel().size() + model.getListDynamicModel().size() + 2) { // 动态
                return SEARCH_DYNAMIC;
            } else if (position == model.getListUserInforModel().size() + model.getListDynamicModel().size() + 3) { // 动态尾
                return SEARCH_DYNAMIC_FOOTER;
            }
        } else if (model.getListUserInforModel() != null && model.getListUserInforModel().size() > 0 && model.getListPositionModel() != null && model.getListPositionModel().size() > 0) {
            if (position == 0) {// 用户头
                return SEARCH_FRIENDS_HEADER;
            } else if (position <= model.getListUserInforModel().size()) { // 用户
                return SEARCH_FRIENDS;
            } else if (position == model.getListUserInforModel().size() + 1) {// 用户尾
                return SEARCH_FRIENDS_FOOTER;
            } else if (position == model.getListUserInforModel().size() + 2) { // 位置头
                return SEARCH_POSITION_HEADER;
            } else if (position <= model.getListUserInforModel().size() + model.getListPositionModel().size() + 2) { //位置
                return SEARCH_POSITION;
            } else if (position == model.getListUserInforModel().size() + model.getListPositionModel().size() + 3) { // 位置尾
                return SEARCH_POSITION_FOOTER;
            }
        } else if (model.getListDynamicModel() != null && model.getListDynamicModel().size() > 0 && model.getListPositionModel() != null && model.getListPositionModel().size() > 0) {
            if (position == 0) {// 动态头
                return SEARCH_DYNAMIC_HEADER;
            } else if (position <= model.getListDynamicModel().size()) { // 动态
                return SEARCH_DYNAMIC;
            } else if (position == model.getListDynamicModel().size() + 1) {// 动态尾
                return SEARCH_DYNAMIC_FOOTER;
            } else if (position == model.getListDynamicModel().size() + 2) { // 位置头
                return SEARCH_POSITION_HEADER;
            } else if (position <= model.getListDynamicModel().size() + model.getListPositionModel().size() + 2) { //位置
                return SEARCH_POSITION;
            } else if (position == model.getListDynamicModel().size() + model.getListPositionModel().size() + 3) { // 位置尾
                return SEARCH_POSITION_FOOTER;
            }
        } else if (model.getListDynamicModel() != null && model.getListDynamicModel().size() > 0) {
            if (position == 0) {// 动态头
                return SEARCH_DYNAMIC_HEADER;
            } else if (position <= model.getListDynamicModel().size()) { // 动态
                return SEARCH_DYNAMIC;
            } else if (position == model.getListDynamicModel().size() + 1) {// 动态尾
                return SEARCH_DYNAMIC_FOOTER;
            }
        } else if (model.getListUserInforModel() != null && model.getListUserInforModel().size() > 0) {
            if (position == 0) {// 用户头
                return SEARCH_FRIENDS_HEADER;
            } else if (position <= model.getListUserInforModel().size()) { // 用户
                return SEARCH_FRIENDS;
            } else if (position == model.getListUserInforModel().size() + 1) {// 用户尾
                return SEARCH_FRIENDS_FOOTER;
            }
        } else if (model.getListPositionModel() != null && model.getListPositionModel().size() > 0) {
            if (position == 0) {// 位置头
                return SEARCH_POSITION_HEADER;
            } else if (position <= model.getListPositionModel().size()) { //位置
                return SEARCH_POSITION;
            } else if (position == model.getListPositionModel().size() + 1) { // 位置尾
                return SEARCH_POSITION_FOOTER;
            }
        }
        // Reached for a position past the last footer, or when no list has items; getView binds
        // nothing for this value.
        return -1;
    }

    /**
     * Matches the nine type constants. A new type must raise this count, or recycling breaks for
     * type values at or above it.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    /**
     * Each non-empty list adds its size plus two rows for its header and footer. Example: 3 users,
     * 0 posts and 4 places give 5 + 0 + 6 = 11 rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (model.getListUserInforModel() != null && model.getListUserInforModel().size() > 0) { // 用户
            count = count + model.getListUserInforModel().size() + 2;
        }
        if (model.getListDynamicModel() != null && model.getListDynamicModel().size() > 0) { // 动态
            count = count + model.getListDynamicModel().size() + 2;
        }
        if (model.getListPositionModel() != null && model.getListPositionModel().size() > 0) { // 位置
            count = count + model.getListPositionModel().size() + 2;
        }
        return count;
    }

    /**
     * Returns the boxed position itself, not the model behind the row. Callers must map it through
     * getIndexByType to reach the data.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据view的类型获取该项在相应列表中的索引
     * @param type view的类型
     * @param position 列表中的位置
     * @return 相应列表中的索引，类型不支持时为-1
     */
    public int getIndexByType(int type, int position) {
        switch (type) {
            // Users always come first when present, so only their header precedes them: position 1
            // maps to index 0.
            case SEARCH_FRIENDS:
                return position - 1;
            case SEARCH_DYNAMIC:
                // The users block (size + 2 rows) and the posts header come before the first post.
                // With 3 users, position 6 gives 6 - 3 - 3 = 0.
                if (model.getListUserInforModel() != null && model.getListUserInforModel().size() > 0) {
                    return position - model.getListUserInforModel().size() - 3;
                } else if (model.getListPositionModel() != null && model.getListPositionModel().size() > 0) {
                    // Without users, posts are the first section, so only their own header comes
                    // before them; both of these paths subtract one.
                    return position - 1;
                }
                return position - 1;
            case SEARCH_POSITION:
                // Users block, posts block and the places header come before the first place. With
                // 3 users and 2 posts, position 10 gives 10 - 3 - 2 - 5 = 0.
                if (model.getListUserInforModel() != null && model.getListUserInforModel().size() > 0 && model.getListDynamicModel() != null && model.getListDynamicModel().size() > 0) {
                    return position - model.getListUserInforModel().size() - model.getListDynamicModel().size() - 5;
                } else if (model.getListUserInforModel() != null && model.getListUserInforModel().size() > 0 && (model.getListDynamicModel() == null || model.getListDynamicModel().size() == 0)) {
                    return position - model.getListUserInforModel().size() - 3;
                } else if ((model.getListUserInforModel() == null || model.getListUserInforModel().size() == 0) && model.getListDynamicModel() != null && model.getListDynamicModel().size() > 0) {
                    return position - model.getListDynamicModel().size() - 3;
                }
                // Places are the only section, so only their header precedes them.
                return position - 1;
            default:
                break;
        }
        // Headers, footers and unknown types have no list index.
        return -1;
    }

    /**
     * Binds one row according to getItemViewType. A non-null convertView is assumed to come from
     * the same type, because the list view recycles rows by the type value, so its tag can be cast
     * to that type's holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case SEARCH_FRIENDS_HEADER:
                SearchDynamicHeaderViewHolder searchFriendsHeaderViewHolder = null;
                // New rows are inflated without being attached to the parent; the injected holder
                // is stored as the tag so later reuse skips the view lookups.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_search_dynamic_header_item, parent, false);
                    searchFriendsHeaderViewHolder = new SearchDynamicHeaderViewHolder();
                    x.view().inject(searchFriendsHeaderViewHolder, convertView);
                    convertView.setTag(searchFriendsHeaderViewHolder);
                } else {
                    searchFriendsHeaderViewHolder = (SearchDynamicHeaderViewHolder) convertView.getTag();
                }
                // Header rows for all three sections share one layout and differ only in this
                // title: people, posts or places.
                searchFriendsHeaderViewHolder.searchDynamicHeaderTitle.setText("人");
            break;
            case SEARCH_FRIENDS:
                SearchFriendsViewHolder searchFriendsViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_search_dynamic_friends_item, parent, false);
                    searchFriendsViewHolder = new SearchFriendsViewHolder();
                    x.view().inject(searchFriendsViewHolder, convertView);
                    convertView.setTag(searchFriendsViewHolder);
                } else {
                    searchFriendsViewHolder = (SearchFriendsViewHolder) convertView.getTag();
                }
                // The position is first turned into a list index, so the get call below is valid
                // only for rows whose type is SEARCH_FRIENDS.
                final int friendsIndex = getIndexByType(SEARCH_FRIENDS, position);
                ScreenOutput.logE("SearchDynamicAdapter：index" + friendsIndex + " position：" + position + "size：" + model.getListUserInforModel().size() + " type：SEARCH_FRIENDS");
                final UserInforModel userModel = model.getListUserInforModel().get(friendsIndex);
                // The avatar is looked up in the inherited bitmap cache by user id. On a miss,
                // ImageLoaderHelper loads the URL with the icon config and a callback built with
                // the same id.
                if (getBitmapByKey(userModel.getFid()) == null) {
                    ImageLoaderHelper.GetInstance().display(searchFriendsViewHolder.searchDynamicUserIcon, userModel.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new IconBitmapLoadCallBack(userModel.getFid()));
                } else {
                    searchFriendsViewHolder.searchDynamicUserIcon.setImageBitmap(getBitmapByKey(userModel.getFid()));
                }
                searchFriendsViewHolder.searchDynamicUserName.setText(userModel.getNn());
                // A gender code of 0 chooses the female icon; any other value chooses the male
                // icon.
                Drawable drawUpHerolevel = context.getResources().getDrawable(
                        userModel.getGd() == 0 ? R.drawable.female_icon : R.drawable.male_icon);
                // setCompoundDrawables draws using the drawable's own bounds, so without setting
                // them here the icon beside the name would not appear at its size.
                drawUpHerolevel.setBounds(0, 0, drawUpHerolevel.getMinimumWidth(), drawUpHerolevel.getMinimumHeight());
                searchFriendsViewHolder.searchDynamicUserName.setCompoundDrawables(null, null, drawUpHerolevel, null);
                searchFriendsViewHolder.searchDynamicUserSg.setText(userModel.getSg());
                // Follow state: -2 and -1 show the add icon, 0 the followed icon, and 1 the mutual
                // icon. Any other value keeps whatever icon the reused button already shows.
                switch (userModel.getFo()) {
                    case -2:
                    case -1:
                        searchFriendsViewHolder.searchDynamicUserButton.setButtonIcon(R.drawable.follow_add);
                        break;
                    case 0:
                        searchFriendsViewHolder.searchDynamicUserButton.setButtonIcon(R.drawable.follow_complete);
                        break;
                    case 1:
                        searchFriendsViewHolder.searchDynamicUserButton.setButtonIcon(R.drawable.follow_mutual);
                        break;
                    default:
                        break;
                }
                // New listeners are created on every bind, so a recycled row never keeps the index
                // or user from its earlier position.
                searchFriendsViewHolder.searchDynamicUserButton.setOnClickListener(new SearchDynamicFriendsAttentionClickListener(this, friendsIndex));
                convertView.setOnClickListener(new SearchDynamicFriendsClickListener(this, userModel));
                // The follow button is hidden when the row's user id equals the id saved under
                // SPUtils.USERGUID. INVISIBLE still reserves the button's space, so the row layout
                // does not shift.
                if (SPUtils.getString(context, SPUtils.USERGUID, "").equals(userModel.getFid())) {
                    searchFriendsViewHolder.searchDynamicUserButton.setVisibility(View.INVISIBLE);
                } else {
                    searchFriendsViewHolder.searchDynamicUserButton.setVisibility(View.VISIBLE);
                }
                break;
            case SEARCH_FRIENDS_FOOTER:
                SearchDynamicFooterViewHolder searchFriendsFooterViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_search_dynamic_footer_item, parent, false);
                    searchFriendsFooterViewHolder = new SearchDynamicFooterViewHolder();
                    x.view().inject(searchFriendsFooterViewHolder, convertView);
                    convertView.setTag(searchFriendsFooterViewHolder);
                } else {
                    searchFriendsFooterViewHolder = (SearchDynamicFooterViewHolder) convertView.getTag();
                }
                searchFriendsFooterViewHolder.searchDynamicFooterTitle.setText("查看更多人");
                // Footers share one layout; only the title and click listener tell the three
                // sections apart.
                convertView.setOnClickListener(new SearchDynamicMoreFriendsClickListener(this));
                break;
            case SEARCH_DYNAMIC_HEADER:
                SearchDynamicHeaderViewHolder searchDynamicHeaderViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_search_dynamic_header_item, parent, false);
                    searchDynamicHeaderViewHolder = new SearchDynamicHeaderViewHolder();
                    x.view().inject(searchDynamicHeaderViewHolder, convertView);
                    convertView.setTag(searchDynamicHeaderViewHolder);
                } else {
                    searchDynamicHeaderViewHolder = (SearchDynamicHeaderViewHolder) convertView.getTag();
                }
                searchDynamicHeaderViewHolder.searchDynamicHeaderTitle.setText("动态");
                break;
            case SEARCH_DYNAMIC:
                SearchDynamicViewHolder searchDynamicViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_search_dynamic_item, parent, false);
                    searchDynamicViewHolder = new SearchDynamicViewHolder();
                    x.view().inject(searchDynamicViewHolder, convertView);
                    convertView.setTag(searchDynamicViewHolder);
                } else {
                    searchDynamicViewHolder = (SearchDynamicViewHolder) convertView.getTag();
                }
                // The list index for posts depends on whether a users section comes first; see
                // getIndexByType.
                final int index = getIndexByType(SEARCH_DYNAMIC, position);
                ScreenOutput.logE("SearchDynamicAdapter：index" + index + " position：" + position + "size：" + model.getListDynamicModel().size() + " type：SEARCH_DYNAMIC");
                final DynamicModel dynamicModel = model.getListDynamicModel().get(index);
                // The cache key here is the post's user id, so rows from the same user reuse one
                // avatar bitmap.
                if (getBitmapByKey(dynamicModel.getFid()) == null) {
                    ImageLoaderHelper.GetInstance().display(searchDynamicViewHolder.searchDynamicImage, dynamicModel.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new IconBitmapLoadCallBack(dynamicModel.getFid()));
                } else {
                    searchDynamicViewHolder.searchDynamicImage.setImageBitmap(getBitmapByKey(dynamicModel.getFid()));
                }
                // Tapping the image and tapping the whole row go to separate listeners: one
                // receives the post model, the other its list index.
                searchDynamicViewHolder.searchDynamicImage.setOnClickListener(new SearchDynamicDynamicFriendsClickListener(this, dynamicModel));
                // Type 0 builds a departure title from the name and tag content. Every other type
                // builds a notes title that also uses the place name and the split af values.
                if (dynamicModel.getTy() == 0) { //出发点
                    LabelUtils.setDepartureTitleString(context, searchDynamicViewHolder.searchDynamicTitle, new SearchDynamicLabelClickDelegate(this, index),
                            dynamicModel.getNn(), dynamicModel.getTgc());
                } else {
                    String[] afs = null;
                    // split takes a regular expression, so the pipe is escaped to split on a
                    // literal "|" character. An empty af string leaves afs null instead of an
                    // array.
                    if (dynamicModel.getAf().length() > 0) {
                        afs = dynamicModel.getAf().split("\\|");
                    }
                    LabelUtils.setNotesTitleString(context, searchDynamicViewHolder.searchDynamicTitle, new SearchDynamicTagClickDelegate(this, index),
                            dynamicModel.getNn(), afs, dynamicModel.getTgn(), dynamicModel.getPn(), dynamicModel.getTgc());
                }
                // The date text comes from the post's rt value formatted by TimeUtils.publishTime.
                searchDynamicViewHolder.searchDynamicDate.setText(TimeUtils.publishTime(dynamicModel.getRt()));
                searchDynamicViewHolder.searchDynamicCity.setText(dynamicModel.getCtn());
                convertView.setOnClickListener(new SearchDynamicItemClickListener(this, index));
                break;
            case SEARCH_DYNAMIC_FOOTER:
                SearchDynamicFooterViewHolder searchDynamicFooterViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_search_dynamic_footer_item, parent, false);
                    searchDynamicFooterViewHolder = new SearchDynamicFooterViewHolder();
                    x.view().inject(searchDynamicFooterViewHolder, convertView);
                    convertView.setTag(searchDynamicFooterViewHolder);
                } else {
                    searchDynamicFooterViewHolder = (SearchDynamicFooterViewHolder) convertView.getTag();
                }
                searchDynamicFooterViewHolder.searchDynamicFooterTitle.setText("查看更多动态");
                convertView.setOnClickListener(new SearchDynamicMoreDynamicClickListener(this));
                break;
            case SEARCH_POSITION_HEADER:
                SearchDynamicHeaderViewHolder searchPositionHeaderViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_search_dynamic_header_item, parent, false);
                    searchPositionHeaderViewHolder = new SearchDynamicHeaderViewHolder();
                    x.view().inject(searchPositionHeaderViewHolder, convertView);
                    convertView.setTag(searchPositionHeaderViewHolder);
                } else {
                    searchPositionHeaderViewHolder = (SearchDynamicHeaderViewHolder) convertView.getTag();
                }
                searchPositionHeaderViewHolder.searchDynamicHeaderTitle.setText("位置");
                break;
            case SEARCH_POSITION:
                SearchPositionViewHolder searchPositionDefaultViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.position_item_layout, parent, false);
                    searchPositionDefaultViewHolder = new SearchPositionViewHolder();
                    x.view().inject(searchPositionDefaultViewHolder, convertView);
                    convertView.setTag(searchPositionDefaultViewHolder);
                } else {
                    searchPositionDefaultViewHolder = (SearchPositionViewHolder) convertView.getTag();
                }
                // The list index for places subtracts every shown earlier section; see
                // getIndexByType.
                final int searchIndex = getIndexByType(SEARCH_POSITION, position);
                ScreenOutput.logE("SearchDynamicAdapter：index" + searchIndex + " position：" + position + "size：" + model.getListPositionModel().size() + " type：SEARCH_POSITION");
                final PositionModel positionModel = model.getListPositionModel().get(searchIndex);
                // Set to visible on every bind, so a reused row always shows the divider.
                searchPositionDefaultViewHolder.positionItemLine.setVisibility(View.VISIBLE);
                // Place images use the image URL itself as the cache key, with the small-bitmap
                // config instead of the icon config.
                if (getBitmapByKey(positionModel.getImg()) == null) {
                    ImageLoaderHelper.GetInstance().display(searchPositionDefaultViewHolder.positionItemPhoto, positionModel.getImg(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new IconBitmapLoadCallBack(positionModel.getImg()));
                } else {
                    searchPositionDefaultViewHolder.positionItemPhoto.setImageBitmap(getBitmapByKey(positionModel.getImg()));
                }
                searchPositionDefaultViewHolder.positionItemName.setText(positionModel.getPn());
                searchPositionDefaultViewHolder.positionItemType.setText(positionModel.getPcn());
                searchPositionDefaultViewHolder.positionItemDistance.setText(positionModel.getDis());
                searchPositionDefaultViewHolder.positionItemPraise.setText(positionModel.getPr() + "人赞过");
                searchPositionDefaultViewHolder.positionItemBeen.setText(positionModel.getVi() + "人去过");
                // A fo of 0 shows the add icon; any other value shows the followed icon.
                if (positionModel.getFo() == 0) {
                    searchPositionDefaultViewHolder.imgCollect.setImageResource(R.drawable.follow_add);
                } else {
                    searchPositionDefaultViewHolder.imgCollect.setImageResource(R.drawable.follow_complete);
                }
                // Clicks are attached to the inner positionItem layout and the collect icon, not
                // to convertView, unlike user and post rows.
                searchPositionDefaultViewHolder.positionItem.setOnClickListener(new SearchDynamicPositionClickListener(this, searchIndex));
                searchPositionDefaultViewHolder.imgCollect.setOnClickListener(new SearchDynamicPositionCollectClickListener(this, searchIndex));
                break;
            case SEARCH_POSITION_FOOTER:
                SearchDynamicFooterViewHolder searchPositionFooterViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_search_dynamic_footer_item, parent, false);
                    searchPositionFooterViewHolder = new SearchDynamicFooterViewHolder();
                    x.view().inject(searchPositionFooterViewHolder, convertView);
                    convertView.setTag(searchPositionFooterViewHolder);
                } else {
                    searchPositionFooterViewHolder = (SearchDynamicFooterViewHolder) convertView.getTag();
                }
                searchPositionFooterViewHolder.searchDynamicFooterTitle.setText("查看更多位置");
                convertView.setOnClickListener(new SearchDynamicMorePositionClickListener(this));
                break;
            default:
                break;
        }
        // For the -1 type no case matches, and the convertView passed in is returned unchanged.
        return convertView;
    }

    /**
     * 搜索头视图holder
     */
    public class SearchDynamicHeaderViewHolder {
        /**
         * Filled by x.view().inject from the header layout, which getView uses for all three
         * section headers.
         */
        @ViewInject(R.id.search_dynamic_header_title)
        public TextView searchDynamicHeaderTitle;
    }

    /**
     * 搜索用户视图holder
     */
    public class SearchFriendsViewHolder {
        /**
         * Filled by injection from the user row layout. The button's icon and visibility are reset
         * on each bind from the follow state and the saved user id.
         */
        @ViewInject(R.id.search_dynamic_user_icon)
        public ImageView searchDynamicUserIcon;
        @ViewInject(R.id.search_dynamic_user_name)
        public TextView searchDynamicUserName;
        @ViewInject(R.id.search_dynamic_user_sg)
        public TextView searchDynamicUserSg;
        @ViewInject(R.id.search_dynamic_user_button)
        public ElasticityButton searchDynamicUserButton;
    }

    /**
     * 搜索底部视图holder
     */
    public class SearchDynamicFooterViewHolder {
        /**
         * Shared by the three section footers, each given its own title and "more" listener in
         * getView.
         */
        @ViewInject(R.id.search_dynamic_footer_title)
        public TextView searchDynamicFooterTitle;
    }

    /**
     * 搜索动态视图holder
     */
    public class SearchDynamicViewHolder {
        /**
         * Filled from the post row layout. The title is a TextViewFixTouchConsume because
         * LabelUtils builds a title with clickable labels into it.
         */
        @ViewInject(R.id.search_dynamic_image)
        public ImageView searchDynamicImage;
        @ViewInject(R.id.search_dynamic_title)
        public TextViewFixTouchConsume searchDynamicTitle;
        @ViewInject(R.id.search_dynamic_date)
        public TextView searchDynamicDate;
        @ViewInject(R.id.search_dynamic_city)
        public TextView searchDynamicCity;
    }

    /**
     * Holder for place rows, filled by injection from position_item_layout.
     */
    public class SearchPositionViewHolder {
        @ViewInject(R.id.position_item)
        public LinearLayout positionItem;
        @ViewInject(R.id.position_item_photo)
        public ImageView positionItemPhoto;
        @ViewInject(R.id.img_collect)
        public ImageView imgCollect;
        @ViewInject(R.id.position_item_name)
        public TextView positionItemName;
        @ViewInject(R.id.position_item_type)
        public TextView positionItemType;
        @ViewInject(R.id.position_item_distance)
        public TextView positionItemDistance;
        @ViewInject(R.id.position_item_praise)
        public TextView positionItemPraise;
        @ViewInject(R.id.position_item_been)
        public TextView positionItemBeen;
        /**
         * Package-private, unlike the other holder fields; getView only toggles its visibility.
         */
        @ViewInject(R.id.position_item_line)
        View positionItemLine;
    }

    /**
     * Callbacks for row actions. getView never calls these itself; it builds listener objects that
     * are given this adapter together with a list index or a model.
     */
    public interface SearchDynamicAdapterDelegate {
        void onClickSearchFriends(String userId);

        void onClickSearchMoreFriends();

        void onClickSearchDynamic(int index);

        void onClickSearchMoreDynamic();

        /**
         * Follow and collect actions also receive a View, unlike the plain click callbacks.
         */
        void onClickSearchFriendsAttention(int index, View view);

        void onClickSearchPosition(int index);

        void onClickSearchPositionCollect(int index, View view);

        void onClickSearchMorePosition();
    }

    /**
     * Static accessor for the private delegate of any adapter instance. It returns null when the
     * adapter was constructed with a null delegate.
     */
    public static SearchDynamicAdapterDelegate getDelegate(SearchDynamicAdapter adapter) {
        return adapter.delegate;
    }
}
