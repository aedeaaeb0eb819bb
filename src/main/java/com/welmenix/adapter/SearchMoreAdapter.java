/*
 * Backs a search results list whose item rows all show one kind of result, chosen by the
 * SearchMoreEnum given at construction: movies, activities, dynamic posts, friends, labels or
 * locations. getView casts each element of items to that kind's model class and binds it into a
 * view holder filled by xUtils injection, recycling row views through their tags. An optional
 * footer row, controlled by setLastItemType, follows the items and shows an end-of-list tip or a
 * clickable network error tip. Follow buttons, titles and the error tip get helper listeners built
 * with this adapter, and the static getDelegate gives outside code access to the delegate held
 * here.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.enumeration.ListViewLastEnum;
import com.welmenix.enumeration.SearchMoreEnum;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.model.LabelFilmModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.LabelUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.TextViewFixTouchConsume;
import com.welmenix.views.button.ElasticityButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.SearchMoreDynamicLabelClickDelegate;
import unnamed.SearchMoreDynamicTagClickDelegate;
import unnamed.SearchMoreLabelFollowClickListener;
import unnamed.SearchMoreLocationFollowClickListener;
import unnamed.SearchMoreFriendsFollowClickListener;
import unnamed.SearchMoreNetworkSettingsClickListener;

public class SearchMoreAdapter<T> extends BaseImageListAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context = null;
    private LayoutInflater inflater;
    private List<T> items = null;
    /**
     * Set only in the constructor; because every item row shares TYPE_ITEM, recycled views carry
     * the matching holder only while this stays fixed.
     */
    private SearchMoreEnum moreType;
    /**
     * Any value other than LAST_ITEM_GONE adds one footer row after the items.
     */
    private ListViewLastEnum lastItemType = ListViewLastEnum.LAST_ITEM_GONE;

    private SearchMoreAdapterDelegate delegate = null;

    /**
     * Callbacks implemented by the context passed to the constructor.
     */
    public interface SearchMoreAdapterDelegate {
        void onClickNetworkSettings();

        void onClickDynamicItem(DynamicModel dynamic);

        void onClickGeneralPollingFriendsFollow(UserInforModel userInforModel, View v);

        void onClickGeneralPollingLabelFollow(LabelFilmInforModel labelFilmInforModel, View v);

        void onClickGeneralPollingLocationFollow(PositionModel model, View v);
    }

    /**
     * Static accessor that returns the private delegate of the given adapter to code outside this
     * class.
     */
    public static SearchMoreAdapterDelegate getDelegate(SearchMoreAdapter adapter) {
        return adapter.delegate;
    }

    public SearchMoreAdapter(Context context, List<T> items, SearchMoreEnum more) {
        this.context = context;
        // The cast throws ClassCastException at construction if the context does not implement
        // SearchMoreAdapterDelegate.
        this.delegate = (SearchMoreAdapterDelegate) context;
        this.moreType = more;
        // A null list becomes an empty one so getCount never fails; a non-null list is stored by
        // reference and shared with the caller.
        this.items = items != null ? items : new ArrayList<T>();
        inflater = LayoutInflater.from(context);
    }

    public void setLastItemType(ListViewLastEnum lastItemType) {
        this.lastItemType = lastItemType;
    }

    public ListViewLastEnum getLastItemType() {
        return this.lastItemType;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only when a footer is enabled; e.g. 10
        // items with LAST_ITEM_NET_ERROR give 11 rows, and position 10 is the footer.
        if (position + 1 == getCount() &&  lastItemType != ListViewLastEnum.LAST_ITEM_GONE) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // One type for item rows of whichever kind moreType selects, one for the footer.
        return 2;
    }

    @Override
    public int getCount() {
        int count = items.size();
        count = lastItemType == ListViewLastEnum.LAST_ITEM_GONE ? count : count + 1;
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (getItemViewType(position) == TYPE_ITEM) {
            // moreType picks layout, holder and model class; each element is cast to that class,
            // so a list holding another type throws ClassCastException here.
            switch (moreType) {
                case SEARCH_MORE_MOVIES:
                    SearchMoviesViewHolder searchMoviesViewHolder;
                    // A view is inflated and its holder injected only when convertView is null;
                    // otherwise the holder saved as the tag is reused. Every kind below repeats
                    // this pattern.
                    if (convertView == null) {
                        view = inflater.inflate(R.layout.view_search_movies_item, parent, false);
                        searchMoviesViewHolder = new SearchMoviesViewHolder();
                        x.view().inject(searchMoviesViewHolder, view);
                        view.setTag(searchMoviesViewHolder);
                    } else {
                        view = convertView;
                        searchMoviesViewHolder = (SearchMoviesViewHolder) view.getTag();
                    }

                    LabelFilmModel labelFilmModel = (LabelFilmModel) items.get(position);
                    // Uri.parse turns the icon string into the URI the SimpleDraweeView loads.
                    searchMoviesViewHolder.searchMoreMoviesIcon.setImageURI(Uri.parse(labelFilmModel.getIcon()));
                    searchMoviesViewHolder.searchMoreMoviesName.setText(labelFilmModel.getName());
                    searchMoviesViewHolder.searchMoreMoviesDate.setText(labelFilmModel.getDate());
                    break;
                case SEARCH_MORE_ACTIVITIES:
                    SearchActivitiesViewHolder searchActivitiesViewHolder;
                    if (convertView == null) {
                        view = inflater.inflate(R.layout.view_search_activities_item, parent, false);
                        searchActivitiesViewHolder = new SearchActivitiesViewHolder();
                        x.view().inject(searchActivitiesViewHolder, view);
                        view.setTag(searchActivitiesViewHolder);
                    } else {
                        view = convertView;
                        searchActivitiesViewHolder = (SearchActivitiesViewHolder) view.getTag();
                    }
                    ActivityMainModel courseInforModel = (ActivityMainModel) items.get(position);
                    searchActivitiesViewHolder.searchMoreActivitiesIcon.setImageURI(Uri.parse(courseInforModel.getImg()));
                    searchActivitiesViewHolder.searchMoreActivitiesName.setText(courseInforModel.getAn());
                    // Drops the last three characters of getSt(), e.g. "10:30:00" becomes "10:30";
                    // a string shorter than three characters throws
                    // StringIndexOutOfBoundsException.
                    searchActivitiesViewHolder.searchMoreActivitiesDate.setText(courseInforModel.getSt().substring(0, courseInforModel.getSt().length() - 3));
                    searchActivitiesViewHolder.searchMoreActivitiesCity.setText(courseInforModel.getPn());
                    break;
                case SEARCH_MORE_DYNAMIC:
                    SearchDynamicViewHolder searchDynamicViewHolder;
                    if (convertView == null) {
                        view = inflater.inflate(R.layout.view_search_dynamic_item, parent, false);
                        searchDynamicViewHolder = new SearchDynamicViewHolder();
                        x.view().inject(searchDynamicViewHolder, view);
                        view.setTag(searchDynamicViewHolder);
                    } else {
                        view = convertView;
                        searchDynamicViewHolder = (SearchDynamicViewHolder) view.getTag();
                    }
                    DynamicModel dynamicModel = (DynamicModel) items.get(position);
                    searchDynamicViewHolder.searchDynamicImage.setImageURI(Uri.parse(dynamicModel.getFu()));
                    // A getTy() of 0 builds the title with setDepartureTitleString from getNn()
                    // and getTgc(); any other value uses setNotesTitleString, which also receives
                    // the tag array, getTgn() and getPn(). Each gets a click delegate bound to
                    // this post.
                    if (dynamicModel.getTy() == 0) {
                        LabelUtils.setDepartureTitleString(context, searchDynamicViewHolder.searchDynamicTitle, new SearchMoreDynamicLabelClickDelegate(this, dynamicModel), dynamicModel.getNn(), dynamicModel.getTgc());
                    } else {
                        String[] tags = null;
                        // getAf() holds tags separated by "|", escaped because split takes a regex
                        // in which a bare | matches everywhere; "a|b" gives {"a","b"}, and an
                        // empty string leaves tags null rather than a one-element array.
                        if (dynamicModel.getAf().length() > 0)
                            tags = dynamicModel.getAf().split("\\|");
                        LabelUtils.setNotesTitleString(context, searchDynamicViewHolder.searchDynamicTitle, new SearchMoreDynamicTagClickDelegate(this, dynamicModel), dynamicModel.getNn(), tags, dynamicModel.getTgn(), dynamicModel.getPn(), dynamicModel.getTgc());
                    }
                    searchDynamicViewHolder.searchDynamicDate.setText(TimeUtils.publishTime(dynamicModel.getRt()));
                    searchDynamicViewHolder.searchDynamicCity.setText(dynamicModel.getCtn());
                    break;
                case SEARCH_MORE_FRIENDS:
                    SearchFriendsViewHolder searchFriendsViewHolder;
                    if (convertView == null) {
                        view = inflater.inflate(R.layout.view_search_dynamic_friends_item, parent, false);
                        searchFriendsViewHolder = new SearchFriendsViewHolder();
                        x.view().inject(searchFriendsViewHolder, view);
                        view.setTag(searchFriendsViewHolder);
                    } else {
                        view = convertView;
                        searchFriendsViewHolder = (SearchFriendsViewHolder) view.getTag();
                    }
                    UserInforModel userInforModel = (UserInforModel) items.get(position);
                    searchFriendsViewHolder.searchDynamicUserIcon.setImageURI(Uri.parse(userInforModel.getFu()));
                    searchFriendsViewHolder.searchDynamicUserName.setText(userInforModel.getNn());
                    // A getGd() of 0 selects the female icon; every other value selects the male
                    // one.
                    Drawable drawable = context.getResources().getDrawable(
                            userInforModel.getGd() == 0 ? R.drawable.female_icon : R.drawable.male_icon);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first or nothing visible is drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
                    searchFriendsViewHolder.searchDynamicUserName.setCompoundDrawables(null, null, drawable, null);// 画在右边
                    searchFriendsViewHolder.searchDynamicUserSg.setText(userInforModel.getSg());

                    // getFo() of -2 or -1 shows the add icon, 0 complete and 1 mutual; any other
                    // value leaves the icon as it was.
                    switch (userInforModel.getFo()) {
                        case -2:
                            searchFriendsViewHolder.searchDynamicUserButton.setButtonIcon(R.drawable.follow_add);
                            break;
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

                    // setOnClickListener replaces the listener left from a recycled row with one
                    // bound to this user.
                    searchFriendsViewHolder.searchDynamicUserButton.setOnClickListener(new SearchMoreFriendsFollowClickListener(this, userInforModel));
                    // The row whose getFid() equals the id stored under SPUtils.USERGUID (default
                    // empty) hides its follow button; both branches set visibility so a recycled
                    // row is reset.
                    if (((UserInforModel) items.get(position)).getFid().equals(SPUtils.getString(context, SPUtils.USERGUID, ""))) {
                        searchFriendsViewHolder.searchDynamicUserButton.setVisibility(View.INVISIBLE);
                    } else {
                        searchFriendsViewHolder.searchDynamicUserButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case SEARCH_MORE_LABEL:
                    SearchLabelViewHolder searchLabelViewHolder;
                    if (convertView == null) {
                        view = inflater.inflate(R.layout.view_search_label_item, parent, false);
                        searchLabelViewHolder = new SearchLabelViewHolder();
                        x.view().inject(searchLabelViewHolder, view);
                        view.setTag(searchLabelViewHolder);
                    } else {
                        view = convertView;
                        searchLabelViewHolder = (SearchLabelViewHolder) view.getTag();
                    }
                    LabelFilmInforModel labelFilmInforModel = (LabelFilmInforModel) items.get(position);
                    searchLabelViewHolder.searchMoreLabelIcon.setImageURI(Uri.parse(labelFilmInforModel.getTgic()));
                    searchLabelViewHolder.searchMoreLabelName.setText(labelFilmInforModel.getTgc());

                    // A getLv() of 0 hides the follow button but keeps its space; otherwise
                    // getFo() 0 shows the add icon and any other value complete. The listener is
                    // attached in both cases.
                    if (labelFilmInforModel.getLv() == 0) {
                        searchLabelViewHolder.searchMoreLabelFollow.setVisibility(View.INVISIBLE);
                    } else {
                        searchLabelViewHolder.searchMoreLabelFollow.setVisibility(View.VISIBLE);

                        if (labelFilmInforModel.getFo() == 0) {
                            searchLabelViewHolder.searchMoreLabelFollow.setButtonIcon(R.drawable.follow_add);
                        } else {
                            searchLabelViewHolder.searchMoreLabelFollow.setButtonIcon(R.drawable.follow_complete);
                        }
                    }
                    searchLabelViewHolder.searchMoreLabelFollow.setOnClickListener(new SearchMoreLabelFollowClickListener(this, labelFilmInforModel));
                    break;
                case SEARCH_MORE_LOCATION:
                    SearchPositionViewHolder searchPositionViewHolder;
                    if (convertView == null) {
                        view = inflater.inflate(R.layout.position_item_layout, parent, false);
                        searchPositionViewHolder = new SearchPositionViewHolder();
                        x.view().inject(searchPositionViewHolder, view);
                        view.setTag(searchPositionViewHolder);
                    } else {
                        view = convertView;
                        searchPositionViewHolder = (SearchPositionViewHolder) view.getTag();
                    }
                    PositionModel positionModel = (PositionModel) items.get(position);
                    // Forced visible on every bind, so a recycled view always shows the divider.
                    searchPositionViewHolder.positionItemLine.setVisibility(View.VISIBLE);
                    searchPositionViewHolder.positionItemPhoto.setImageURI(Uri.parse(positionModel.getImg()));
                    searchPositionViewHolder.positionItemName.setText(positionModel.getPn());
                    searchPositionViewHolder.positionItemType.setText(positionModel.getPcn());
                    searchPositionViewHolder.positionItemDistance.setText(positionModel.getDis());
                    // Counts get suffixes, e.g. getPr() 12 and getVi() 30 give "12人赞过" and
                    // "30人去过".
                    searchPositionViewHolder.positionItemPraise.setText(positionModel.getPr() + "人赞过");
                    searchPositionViewHolder.positionItemBeen.setText(positionModel.getVi() + "人去过");
                    // getFo() 0 shows the add icon; any other value shows complete.
                    if (positionModel.getFo() == 0) {
                        searchPositionViewHolder.imgCollect.setButtonIcon(R.drawable.follow_add);
                    } else {
                        searchPositionViewHolder.imgCollect.setButtonIcon(R.drawable.follow_complete);
                    }
                    searchPositionViewHolder.imgCollect.setOnClickListener(new SearchMoreLocationFollowClickListener(this, positionModel));
                    break;
            }
        } else {
            // Footer views are inflated anew on every call with the application context and ignore
            // convertView.
            switch (lastItemType) {
                case LAST_ITEM_COMPLETE:
                    view = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
                    break;
                case LAST_ITEM_NET_ERROR:
                    view = View.inflate(context.getApplicationContext(), R.layout.view_net_tips, null);
                    // Only the network error tip is clickable; its listener is built with this
                    // adapter.
                    view.setOnClickListener(new SearchMoreNetworkSettingsClickListener(this));
                    break;
                case LAST_ITEM_GONE:
                    // Inflates the tips layout but hides it with GONE, so it takes no space.
                    view = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
                    view.setVisibility(View.GONE);
                    break;
            }
        }
        return view;
    }

    public class SearchDynamicViewHolder {
        @ViewInject(R.id.search_dynamic_image)
        public SimpleDraweeView searchDynamicImage;
        @ViewInject(R.id.search_dynamic_title)
        public TextViewFixTouchConsume searchDynamicTitle;
        @ViewInject(R.id.search_dynamic_date)
        public TextView searchDynamicDate;
        @ViewInject(R.id.search_dynamic_city)
        public TextView searchDynamicCity;
    }

    public class SearchActivitiesViewHolder {
        @ViewInject(R.id.search_more_activities_icon)
        public SimpleDraweeView searchMoreActivitiesIcon;
        @ViewInject(R.id.search_more_activities_name)
        public TextView searchMoreActivitiesName;
        @ViewInject(R.id.search_more_activities_date)
        public TextView searchMoreActivitiesDate;
        @ViewInject(R.id.search_more_activities_city)
        public TextView searchMoreActivitiesCity;
    }

    public class SearchMoviesViewHolder {
        @ViewInject(R.id.search_more_movies_icon)
        public SimpleDraweeView searchMoreMoviesIcon;
        @ViewInject(R.id.search_more_movies_name)
        public TextView searchMoreMoviesName;
        @ViewInject(R.id.search_more_movies_date)
        public TextView searchMoreMoviesDate;
    }

    public class SearchLabelViewHolder {
        @ViewInject(R.id.search_more_label_icon)
        public SimpleDraweeView searchMoreLabelIcon;
        @ViewInject(R.id.search_more_label_name)
        public TextView searchMoreLabelName;
        @ViewInject(R.id.search_more_label_follow)
        public ElasticityButton searchMoreLabelFollow;
    }

    /**
     * searchDynamicUserButton is an ElasticityButton whose icon getView sets from getFo() and
     * whose visibility depends on the stored user id.
     */
    public class SearchFriendsViewHolder {
        @ViewInject(R.id.search_dynamic_user_icon)
        public SimpleDraweeView searchDynamicUserIcon;
        @ViewInject(R.id.search_dynamic_user_name)
        public TextView searchDynamicUserName;
        @ViewInject(R.id.search_dynamic_user_sg)
        public TextView searchDynamicUserSg;
        @ViewInject(R.id.search_dynamic_user_button)
        public ElasticityButton searchDynamicUserButton;
    }

    /**
     * Holder for location rows, filled from position_item_layout; imgCollect carries the follow
     * icon and listener.
     */
    public class SearchPositionViewHolder {
        @ViewInject(R.id.position_item_line)
        public View positionItemLine;
        @ViewInject(R.id.position_item)
        public LinearLayout positionItem;
        @ViewInject(R.id.position_item_photo)
        public SimpleDraweeView positionItemPhoto;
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
        @ViewInject(R.id.img_collect)
        public ElasticityButton imgCollect;
    }
}
