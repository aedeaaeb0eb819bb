/*
 * Renders a travel post's detail screen as a list. Row 0 is a header with the author, the text, a
 * map or image grid, visitor and praise summaries and the chat, share and praise buttons. Every
 * later row is one comment, or a single empty-state row when there are none. The constructor or
 * setAdapterData copies the model's lists into fields that getView reads; clicks are not handled
 * here but forwarded to a TravelDetailAdapterDelegate taken by casting the Context. Each row kind
 * keeps its injected view holder in the view's tag, and images come from getBitmapByPath before
 * falling back to ImageLoaderHelper with a callback keyed by id or URL.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.CommentModel;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.TravelDetailInforModle;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.util.Tool;
import com.welmenix.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class TravelDetailContentAdapter extends   BaseImageListAdapter {
	//cell的header View
    private final static int TYPE_HEADER = 0; 
    //cell的center View
    private final static int TYPE_PRAISE_COMMENT = 1; 
	/**
	 * Used for inflating rows, reading dimensions and SPUtil lookups; the same object is cast to
	 * the delegate in the constructor.
	 */
	public Context mContext=null;
	/**
	 * Only used to pass the launching intent's extras into MapView.onCreate when the header is
	 * first inflated.
	 */
	private Activity mActivity=null;
    /**
     * Receives every click in both row kinds; no click changes adapter state directly.
     */
    private TravelDetailAdapterDelegate delegate = null;
	public int tabIndex = 1; 
	/**
	 * The whole post model; the header reads most of its fields straight from here, while the
	 * lists below are copies of its collections taken in setAdapterData.
	 */
	public TravelDetailInforModle travelDetailInfor = null;
	public List<ImageModel> travelImages=new ArrayList<ImageModel>();
	public List<FriendsInforModel> praiseFriends=new ArrayList<FriendsInforModel>();//点赞
	public List<CommentModel> cmComment=new ArrayList<CommentModel>();//评论
	public List<FriendsInforModel> visitorsFriends=new ArrayList<FriendsInforModel>();//访客
	/**
	 * Assigned only when the header shows a location map, and reassigned on each such header bind,
	 * so it holds the map of the latest bound header.
	 */
	public AMap aMap; //高德的地图对象
	public TravelDetailContentAdapter( Context c, Activity a,  TravelDetailInforModle tdim) {
		this.mContext = c;
		// The cast throws ClassCastException unless the context passed in implements
		// TravelDetailAdapterDelegate, so the hosting screen must implement it.
		this.delegate = (TravelDetailAdapterDelegate)c;
		this.mActivity = a;
		setAdapterData(tdim);
	}
	
	/**
	 * Replaces the model and all four lists at once but does not notify the list, so a caller that
	 * needs a redraw must do so itself. cmComment must come back non-null because getCount calls
	 * size on it unguarded.
	 */
	public void setAdapterData(  TravelDetailInforModle tdim){
		travelDetailInfor=tdim;
		travelImages =tdim.getImgs();
		praiseFriends=tdim.getPlFriends();
		cmComment=tdim.getCmComment();
		visitorsFriends=tdim.getVlFriends();
	}

    /**
     * header加评论条数，没有评论时留一条显示空提示
     */
    @Override
    public  int getCount() {
        // Worked numbers: with zero comments it returns 2 (header plus the empty-hint row), with
        // three comments it returns 4.
        return cmComment.size()==0?1+1:cmComment.size()+1;
    }

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a model object; rows read their data from the
		// fields, not from getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	
	/**
	 * Holder for row 0; ViewUtils.inject fills each annotated field from the header layout by its
	 * resource id, including the private button fields, which this outer class still reads
	 * directly.
	 */
	public class TravelDetailHeaderViewHolder{

        @ViewInject(R.id.travel_detail_visitors_text)
        public TextView  travelDetailVisitorsText;
        @ViewInject(R.id.travel_detail_visitors_layout)
        public LinearLayout travelDetailVisitorsLayout;
        @ViewInject(R.id.travel_detail_praise_layout)
        public LinearLayout travelDetailPraiseLayout;
        @ViewInject(R.id.travel_detail_praise_text)
        public TextView  travelDetailPraiseText;
        @ViewInject(R.id.travel_detail_praise_icon_layout)
        public  LinearLayout travelDetailPraiseIconLayout;
        
        
        @ViewInject(R.id.travel_item_image)
        public ImageView travelItemImage;
        @ViewInject(R.id.travel_item_image_layout)
        public FrameLayout travelItemImageLayout;
        @ViewInject(R.id.travel_item_map)
        public	MapView  travelItemMap;
        @ViewInject(R.id.travel_item_image_cover)
        public View  travelItemImageCover;
        @ViewInject(R.id.travel_item_image_line1)
        public LinearLayout travelItemImageLine1;
        @ViewInject(R.id.travel_item_image_line2)
        public LinearLayout travelItemImageLine2;
        @ViewInject(R.id.travel_item_image_line3)
        public LinearLayout travelItemImageLine3;
        @ViewInject(R.id.travel_item_infor_user_icon)
        public CircularImageView travelItemInforUserIcon;
        @ViewInject(R.id.travel_item_infor_user_name)
        public TextViewFixTouchConsume travelItemInforUserName;
        @ViewInject(R.id.travel_item_infor_location)
        public TextView travelItemInforUserLocation;
        @ViewInject(R.id.travel_item_infor_date)
        public TextView travelItemInforUserDate;
        @ViewInject(R.id.travel_detail_contents)
        public TextView travelItemContents;


        
        @ViewInject(R.id.travel_detail_chat_button)
        private ImageTextButton  travelDetailChatButton;
        @ViewInject(R.id.travel_detail_share_button)
        private ImageTextButton   travelDetailShareButton;
        @ViewInject(R.id.travel_detail_praise_button)
        private ImageTextButton travelDetailPraiseButton;

}
	/**
	 * Holder for each row after the header; the same layout serves both a real comment and the
	 * empty-state hint, toggled by visibility.
	 */
	public class TravelDetailPraiseCommentHolder{
        @ViewInject(R.id.travel_detail_comment_content)
        public TextViewFixTouchConsume  travelDetailCommentContent;
        @ViewInject(R.id.travel_detail_comment_user_icon)
        public CircularImageView travelDetailCommentIcon;
        @ViewInject(R.id.travel_detail_comment_user_name)
        public TextView travelDetailCommentName;
        @ViewInject(R.id.travel_detail_comment_date)
        public TextView travelDetailCommentDate;
        @ViewInject(R.id.travel_detail_comment_layout)
        public LinearLayout travelDetailCommentLayout;
        @ViewInject(R.id.travel_detail_null_text)
        public TextView travelDetailNullText;
		
	}
	
public class TravelDetailCenterViewHolder{

        @ViewInject(R.id.departure_detail_visitors_select_icon)
        public   ImageView travelDetailVisitorsSelectIcon;
        @ViewInject(R.id.departure_detail_visitors_layout)
        public  FrameLayout travelDetailVisitorsLayout;
        @ViewInject(R.id.departure_detail_praise_layout)
        public  FrameLayout travelDetailPraiseLayout;
        @ViewInject(R.id.departure_detail_comment_layout)
        public  FrameLayout travelDetailCommentLayout;
        @ViewInject(R.id.departure_detail_praise_count_text)
        public  TextView travelDetailPraiseCountText;
        @ViewInject(R.id.departure_detail_comment_count_text)
        public  TextView travelDetailCommentCountText;
        @ViewInject(R.id.departure_detail_visitors_count_text)
        public  TextView travelDetailVisitorsCountText;
        @ViewInject(R.id.departure_detail_praise_select_icon)
        public  ImageView travelDetailPraiseSelectIcon;
        @ViewInject(R.id.departure_detail_comment_select_icon)
        public  ImageView travelDetailCommentSelectIcon;

	}

	/**
	 * Replaces the URLSpan that Html.fromHtml creates for a reply name, so the name is drawn in a
	 * fixed blue without underline and a tap goes to the delegate instead of opening a browser.
	 */
	public class MyURLSpan extends ClickableSpan {
	    private String mUrl;
	    public MyURLSpan(String url){
	        mUrl = url;
	    }
	    @Override
	    public void updateDrawState(TextPaint ds)
	    {
	    	super.updateDrawState(ds);
	        // 0xff008ad5 is an ARGB value with full alpha, so the link color is opaque.
	        ds.setColor(0xff008ad5);
	        ds.setUnderlineText(false);
	    }
	  
		@Override
		public void onClick(View widget) {
			// An empty href produces no callback; otherwise the href text, which holds the
			// replied-to user's id, is passed as the user id.
			if(mUrl.length()>0)
			delegate.onClickTravelDetailUserIcon(mUrl);
		}
	}
	
	@Override
    public int  getItemViewType(int position) {  
     // Only position 0 is the header; every other row, including the empty-hint row, uses the
     // comment type, which keeps the two layouts in separate recycle pools.
     if(position==0){
    	 return TYPE_HEADER;
       }else{
    	   return TYPE_PRAISE_COMMENT;
       }
    }  
     
    @Override  
    /*  
     * 这个方法一定要复写，否则不能达到复用item的效果  
     */    
    public int getViewTypeCount() {  
        return 2;   
    }  
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both branches inflate once and then reuse the holder from the tag, so every bind must
		// reset whatever a previous bind could have changed.
		int type = getItemViewType(position);   
        if(type == TYPE_HEADER) {
		TravelDetailHeaderViewHolder tdhvh=null;
		if (convertView == null) {// 需要一个新的View
			convertView = View.inflate(mContext, R.layout.view_travel_detail_header, null);
			tdhvh = new TravelDetailHeaderViewHolder();
			//form order to register our views
			ViewUtils.inject(tdhvh, convertView);
            // MapView needs onCreate before its map can be used; it is called once per inflated
            // header, not on rebinds.
            tdhvh.travelItemMap.onCreate(mActivity.getIntent().getExtras());
			convertView.setTag(tdhvh);
		} else {// 否则复用旧的View
			tdhvh = (TravelDetailHeaderViewHolder) convertView.getTag();
		}
		// The author avatar is cached under the fid as a string; a cache miss loads it and
		// IconBitmapLoadCallBack stores it under the same key for later binds.
		if(getBitmapByPath(travelDetailInfor.getFid()+"")==null){
			ImageLoaderHelper.GetInstance().display(tdhvh.travelItemInforUserIcon,travelDetailInfor.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),new IconBitmapLoadCallBack(travelDetailInfor.getFid()+""));
		}else{
			tdhvh.travelItemInforUserIcon.setImageBitmap(getBitmapByPath(travelDetailInfor.getFid()+""));
		}
		tdhvh.travelItemInforUserIcon.setOnClickListener(new View.OnClickListener() {
			   @Override
               public void onClick(View view) {
				   delegate.onClickTravelDetailUserIcon(travelDetailInfor.getFid()+"");
			    }
		    });
		// The af field is split on the pipe character into tags, or null when empty; the label
		// icon falls back to the entry at key -100 when the post's tgid has no icon of its own.
		LabelUtil.setNotesTitleString(mContext, tdhvh.travelItemInforUserName, new LabelUtil.LabelStringDelegate() {
            @Override
            public void onClickLabelString(String str) {
                delegate.onClickNotesLabel(str);
            }
        }, travelDetailInfor.getNn(),
                travelDetailInfor.getAf().length()>0?travelDetailInfor.getAf().split("\\|"):null,
                travelDetailInfor.getTgn(),
                travelDetailInfor.getPn(),
                travelDetailInfor.getTgc(),
                LabelRes.labelIcon.containsKey(travelDetailInfor.getTgid())? LabelRes.labelIcon.get(travelDetailInfor.getTgid()).toString():LabelRes.labelIcon.get(-100).toString()
                );
        tdhvh.travelItemInforUserDate.setText(Tool.publishTime(travelDetailInfor.getRt()));
        // A null or empty city name is shown as an empty string so a recycled header never keeps
        // the previous text.
        tdhvh.travelItemInforUserLocation.setText(StringUtil.notEmpty(travelDetailInfor.getCtn())?travelDetailInfor.getCtn():"");

        if(travelDetailInfor.getDc()!=null&&travelDetailInfor.getDc().length()>0){
            tdhvh.travelItemContents.setVisibility(View.VISIBLE);
            tdhvh.travelItemContents.setText(travelDetailInfor.getDc());
        }else{
            tdhvh.travelItemContents.setVisibility(View.GONE);
        }
        // All image containers start hidden on each bind; the map branch or the image branches
        // below turn on only what this post needs.
        tdhvh.travelItemImageLayout.setVisibility(View.GONE);
        tdhvh.travelItemImageLine1.setVisibility(View.GONE);
        tdhvh.travelItemImageLine2.setVisibility(View.GONE);
        tdhvh.travelItemImageLine3.setVisibility(View.GONE);
        ScreenOutput.logI("travelDetailInfor.getImgs().size() "+travelDetailInfor.getImgs().size()+"PS : "+travelDetailInfor.getPs());
        // The location map shows only when there are no images and both the position string and
        // place name are non-empty.
        if(travelDetailInfor.getImgs()!=null&&travelDetailInfor.getImgs().size()==0&&travelDetailInfor.getPs().length()>0&&travelDetailInfor.getPn()!=null&&travelDetailInfor.getPn().length()>0){
            // The position string is expected as "lat,lng"; anything that does not split into
            // exactly two parts skips the map entirely.
            String[] ps=travelDetailInfor.getPs().split("\\,");
           if(ps.length==2){
               tdhvh.travelItemImageLayout.setVisibility(View.VISIBLE);
               tdhvh.travelItemImage.setVisibility(View.GONE);
               tdhvh.travelItemMap.setVisibility(View.VISIBLE);
               aMap=tdhvh.travelItemMap.getMap();
               // The map and its cover are sized to full screen width and 45 percent of it in
               // height, e.g. 1080 wide gives 486 high.
               tdhvh.travelItemMap.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen, (int)(DeviceInfor.widthScreen*0.45)));
               tdhvh.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen, (int)(DeviceInfor.widthScreen*0.45)));
               aMap.getUiSettings().setZoomControlsEnabled(false);
			   // Zoom level 16 centred on the parsed point; Float.parseFloat throws
			   // NumberFormatException if either part is not a number.
			   aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(ps[0]),Float.parseFloat(ps[1])) ,16));
			   // Clearing first keeps a rebound header from stacking a second marker on the same
			   // map.
			   aMap.clear();
			   aMap.addMarker(new MarkerOptions()
									.anchor(0.5f, 0.5f)
									.position(new LatLng(Float.parseFloat(ps[0]), Float.parseFloat(ps[1])))
									.title(travelDetailInfor.getPn())
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon)));
               
			   // The cover view sits over the map with the same size and takes the tap, so
			   // touching the map opens the location via the delegate rather than panning it.
			   tdhvh.travelItemImageCover.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       ScreenOutput.logI("onClick !!!");
                       delegate.onClickTravelDetailLocation();
                   }
               });
           }
        }
		// With images present, one image gets a full-width scaled view while two or more use the
		// three-column grid rows.
		if(travelDetailInfor.getImgs()!=null&&travelDetailInfor.getImgs().size()>0){
            if(travelDetailInfor.getImgs().size()==1){
                tdhvh.travelItemImageLayout.setVisibility(View.VISIBLE);
                tdhvh.travelItemImage.setVisibility(View.VISIBLE);
                tdhvh.travelItemMap.setVisibility(View.GONE);
                tdhvh.travelItemImage.setVisibility(View.VISIBLE);
                // Height is scaled to full width and capped at two thirds of screen height.
                // Example: on a 1080x1920 screen an 800x1200 image scales by 1.35 to 1620 high,
                // which the 1267.2 cap cuts to 1267.
                double maxHeight=DeviceInfor.heightScreen*0.66f;
                double scan=DeviceInfor.widthScreen/travelDetailInfor.getWi();
                double width=DeviceInfor.widthScreen;
                double height=travelDetailInfor.getHi()*scan;
                if(height>maxHeight){
                    height=maxHeight;
                }
                tdhvh.travelItemImage.setLayoutParams(new FrameLayout.LayoutParams((int)width, (int)height));
                tdhvh.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)width, (int)height));
                // The image is cached under its iid; a cache miss loads it with the local bitmap
                // config.
                if(getBitmapByPath(travelDetailInfor.getImgs().get(0).getIid())==null){
                    ImageLoaderHelper.GetInstance().display(tdhvh.travelItemImage, travelDetailInfor.getImgs().get(0).getUrl(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),new ImageBitmapLoadCallBack(travelDetailInfor.getImgs().get(0).getIid()));
                }else{
                    tdhvh.travelItemImage.setImageBitmap(getBitmapByPath(travelDetailInfor.getImgs().get(0).getIid()));
                }
                tdhvh.travelItemImageCover.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        delegate.onClickTravelDetailImage(0);
                    }
                });
            }else{
                int paddingItem=(int)mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
                int paddingImage=(int)mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
                if(travelImages!=null&&travelImages.size()>0){
                // Cell width is the screen width minus padding twice on each side, divided by
                // three. Example: 1080 wide, item padding 20 and image padding 10 gives
                // (1080-40-20)/3 = 340.
                int imgWidth=(int)(((DeviceInfor.widthScreen-(paddingItem<<1)-(paddingImage<<1))/3f));
                // Exactly four images are laid out two per row; any other count above one fills up
                // to three rows of three in order.
                if(travelImages.size()==4){
                    tdhvh.travelItemImageLine1.setVisibility(View.VISIBLE);
                    tdhvh.travelItemImageLine2.setVisibility(View.VISIBLE);
                    List<ImageView> imgList=new ArrayList();
                    // Each grid row holds image views at child indexes 0, 2 and 4, with other
                    // children in between, hence the even indexes here and the (i%3)<<1 below.
                    imgList.add((ImageView)tdhvh.travelItemImageLine1.getChildAt(0));
                    imgList.add((ImageView)tdhvh.travelItemImageLine1.getChildAt(2));
                    imgList.add((ImageView)tdhvh.travelItemImageLine1.getChildAt(4));
                    imgList.add((ImageView)tdhvh.travelItemImageLine2.getChildAt(0));
                    imgList.add((ImageView)tdhvh.travelItemImageLine2.getChildAt(2));
                    imgList.add((ImageView)tdhvh.travelItemImageLine2.getChildAt(4));
                    LinearLayout.LayoutParams layoutParams=null;
                    // 四张图按2x2排列，每行第三个位置留空
                    for(int i=0,m=0;i<6;i++){
                        ImageView childImg=imgList.get(i);
                        if(i==2||i==5){
                            childImg.setImageBitmap(null);
                            childImg.setOnClickListener(null);
                            continue ;
                        }
                        layoutParams=new LinearLayout.LayoutParams(imgWidth, imgWidth) ;
                        childImg.setLayoutParams(layoutParams);
                        childImg.setTag(i);
                        childImg.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                int position=(Integer)v.getTag();
                                // Turns slot numbers back into image indexes: slots 0 and 1 stay
                                // as they are, slots 3 and 4 become 2 and 3, skipping blank slot
                                // 2.
                                position=position>2?position-1:position;
                                delegate.onClickTravelDetailImage(position);
                            }
                        });

                        if(getBitmapByPath(travelImages.get(m).getIid())==null){
                            ImageLoaderHelper.GetInstance().display(childImg, travelImages.get(m).getUrl(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(travelImages.get(m).getIid()));
                        }else{
                            childImg.setImageBitmap(getBitmapByPath(travelImages.get(m).getIid()));
                        }
                        m++;
                    }
                }else{
                    List<LinearLayout> linearLayoutList=new ArrayList<LinearLayout>();
                    linearLayoutList.add(tdhvh.travelItemImageLine1);
                    linearLayoutList.add(tdhvh.travelItemImageLine2);
                    linearLayoutList.add(tdhvh.travelItemImageLine3);

                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(imgWidth, imgWidth);
                    // All nine slots are visited so leftover cells from a recycled header with
                    // more images get cleared. Example: slot i=4 is row 4/3=1, child (4%3)<<1=2.
                    for(int i=0;i<9;i++){

                        ImageView childImg=(ImageView)linearLayoutList.get(i/3).getChildAt((i%3)<<1);
                        if(i>=travelImages.size()){
                            childImg.setImageBitmap(null);
                            childImg.setOnClickListener(null);
                        }else{
                          // A row is turned visible only when it holds at least one image; rows
                          // without images stay hidden from the reset above.
                          if( linearLayoutList.get(i/3).getVisibility()!=View.VISIBLE){
                              linearLayoutList.get(i/3).setVisibility(View.VISIBLE);
                          }
                            childImg.setLayoutParams(layoutParams);
                            childImg.setTag(i);
                            childImg.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The slot number stored in the tag equals the image index
                                    // here, since this layout has no blank slots.
                                    delegate.onClickTravelDetailImage(  (Integer) v.getTag());
                                }
                            });

                            if(getBitmapByPath(travelImages.get(i).getIid())==null){
                                ImageLoaderHelper.GetInstance().display(childImg, travelImages.get(i).getUrl(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(travelImages.get(i).getIid()));
                            }else{
                                childImg.setImageBitmap(getBitmapByPath(travelImages.get(i).getIid()));
                            }
                        }
                    }
                }
                }
            }

        }
		// The visitor count is always shown, even when it is zero.
		tdhvh.travelDetailVisitorsText.setText("访客"+travelDetailInfor.getVi()+"人");
		tdhvh.travelDetailVisitorsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
			    delegate.onClickVisitorslayout();
			}
		});
        if(praiseFriends!=null&&praiseFriends.size()>0){
            tdhvh.travelDetailPraiseLayout.setVisibility(View.VISIBLE);
            // Recycled headers still hold the previous avatars, so the container is emptied before
            // re-adding.
            tdhvh.travelDetailPraiseIconLayout.removeAllViews();   
            LinearLayout.LayoutParams params;
            int imageWidth=(int)mContext.getResources().getDimension(R.dimen.departure_detail_together_icon_width);
            for(int i=0;i<praiseFriends.size();i++){
                CircularImageView   civ=new   CircularImageView(mContext);
                params=new LinearLayout.LayoutParams(imageWidth,imageWidth);
                // The right margin is one eighth of the avatar width, e.g. a 40px avatar gets a
                // 5px gap.
                params.setMargins(0, 0, imageWidth>>3, 0);
                civ.setLayoutParams(params);
                // Unlike the author icon, praise avatars are cached under their avatar URL rather
                // than a user id.
                if(getBitmapByPath(praiseFriends.get(i).getFu())==null){
                    ImageLoaderHelper.GetInstance().display(civ, praiseFriends.get(i).getFu() , BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),new IconBitmapLoadCallBack(praiseFriends.get(i).getFu()));
                }else{
                    civ.setImageBitmap(getBitmapByPath(praiseFriends.get(i).getFu()) );
                }
                tdhvh.travelDetailPraiseIconLayout.addView(civ);
                // 最多显示六个头像
                if(i==5){
                    break;
                }     
            }
            // Shows the model's praise count, which can be larger than the number of avatars drawn
            // since at most six are added.
            tdhvh.travelDetailPraiseText.setText(""+travelDetailInfor.getPr());
            tdhvh.travelDetailPraiseLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    delegate.onClickPraiselayout();
                }
            });
        }else{
            tdhvh.travelDetailPraiseLayout.setVisibility(View.GONE);
        }
        tdhvh.travelDetailChatButton.getButtonText().setText("聊聊");
        tdhvh.travelDetailChatButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
        tdhvh.travelDetailShareButton.getButtonText().setText("分享");
        tdhvh.travelDetailShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
        tdhvh.travelDetailPraiseButton.getButtonText().setText("赞");
        // Any non-zero py marks the post as already praised and selects button status 1; zero
        // keeps the default status 0.
        tdhvh.travelDetailPraiseButton.setButtonStatus(travelDetailInfor.getPy()==0?0:1/**已经点过赞*/);
        // The chat button is hidden when the stored user id equals the post author's fid, so users
        // cannot chat with themselves; INVISIBLE keeps its space so the other buttons do not
        // shift.
        if(SPUtil.getString(mContext, SPUtil.USERGUID, "").equals(travelDetailInfor.getFid())){
            tdhvh.travelDetailChatButton.setVisibility(View.INVISIBLE);
        }else{
            final TravelDetailHeaderViewHolder holder=tdhvh;
            tdhvh.travelDetailChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delegate tells the buttons apart by code: 1 is chat, 2 is share, 3 is
                    // praise, each passed with its own button view.
                    delegate.onClickChatSharePraise(1, holder.travelDetailChatButton);
                }
            });
        }
        // The anonymous listeners need a final reference to the holder to hand the right button
        // back to the delegate.
        final TravelDetailHeaderViewHolder holder=tdhvh;
        tdhvh.travelDetailShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClickChatSharePraise(2, holder.travelDetailShareButton);
            }
        });
        tdhvh.travelDetailPraiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClickChatSharePraise(3, holder.travelDetailPraiseButton);
            }
        });
    
        }else{

        TravelDetailPraiseCommentHolder tdpch=null;
        if (convertView == null) {// 需要一个新的View
            convertView = View.inflate(mContext, R.layout.item_comment_travel, null);
            tdpch = new TravelDetailPraiseCommentHolder();
            //form order to register our views
            ViewUtils.inject(tdpch, convertView);
            convertView.setTag(tdpch);
        } else {// 否则复用旧的View
        	tdpch = (TravelDetailPraiseCommentHolder) convertView.getTag();
        }
        // Hidden first because this recycled row may have been the empty-hint row before.
        tdpch.travelDetailNullText.setVisibility(View.GONE);
        if(cmComment.size()>0){
            tdpch.travelDetailCommentLayout.setVisibility(View.VISIBLE);
        	// Position 0 is the header, so comment rows are offset by one: row 1 shows comment 0.
        	final CommentModel cm=cmComment.get(position-1);
            // Commenter avatars are cached and loaded under their avatar URL, like the praise
            // avatars.
            if(getBitmapByPath(cm.getFu())==null){
                ImageLoaderHelper.GetInstance().display(tdpch.travelDetailCommentIcon, cm.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),new IconBitmapLoadCallBack(cm.getFu()));
            }else{
                tdpch.travelDetailCommentIcon.setImageBitmap(getBitmapByPath(cm.getFu()));
            }
        	tdpch.travelDetailCommentName.setText(cm.getNn());
        	tdpch.travelDetailCommentDate.setText(Tool.publishTime(cm.getRt()));
        	tdpch.travelDetailCommentIcon.setOnClickListener(new View.OnClickListener() {
			   @Override
               public void onClick(View view) {
				   delegate.onClickTravelDetailUserIcon(cm.getFid());
			    }
		    });
            // 回复格式：名字在第2位到"[@]"之间，名字做成可点击的链接
            if(cm.getCt().indexOf("@")==2&&cm.getCt().indexOf("[@]")!=-1){
                tdpch.travelDetailCommentContent.setText("回复"+ cm.getCt());
                String str=null;
                int index=cm.getCt().indexOf("[@]");
                String name=cm.getCt().substring(2,index);
                // Both the id and the name are HTML-encoded so characters like < or & in them stay
                // literal text when parsed by Html.fromHtml.
                str="回复<a href=\""+TextUtils.htmlEncode(String.valueOf(cm.getOid()))+"\">"+TextUtils.htmlEncode(name)+" "+"</>"+TextUtils.htmlEncode(cm.getCt().substring(index+3));
                tdpch.travelDetailCommentContent.setText(Html.fromHtml(str));
                // The custom movement method is needed for the link span to receive taps inside
                // the text view.
                tdpch.travelDetailCommentContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                CharSequence text=tdpch.travelDetailCommentContent.getText();
                if(text instanceof Spannable){
                    int end=text.length();
                    Spannable sp = (Spannable)tdpch.travelDetailCommentContent .getText();
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);   
                    // The text is copied and all spans removed, then each URLSpan is put back as a
                    // MyURLSpan over the same start and end, so styling and click handling change
                    // but the link's range does not.
                    SpannableStringBuilder style=new SpannableStringBuilder(text);  
                    style.clearSpans();//should clear old spans
                    for(URLSpan url : urls){
                        MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                        style.setSpan(myURLSpan, sp.getSpanStart(url), 
                                sp.getSpanEnd(url), 
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tdpch.travelDetailCommentContent.setText(style);
                }
                
            }else{
                tdpch.travelDetailCommentContent.setText(cm.getCt());
            }
        	
        }else{
            tdpch.travelDetailCommentLayout.setVisibility(View.GONE);
            // With no comments getCount gives exactly two rows, so only row 1 can reach here and
            // it shows the empty hint.
            if(position==1){
                tdpch.travelDetailNullText.setVisibility(View.VISIBLE);
                tdpch.travelDetailNullText.setText("还没有人评论");
            }else{
                tdpch.travelDetailNullText.setVisibility(View.GONE);
            }
        }
        }
	
		return convertView;
	}
	
	
	/**
	 * Callbacks the host must implement; the context passed to the constructor is cast to this
	 * type. onClickTravelDetailUserIcon receives the author fid from the header, a commenter's
	 * fid, or a reply link's oid.
	 */
	public interface TravelDetailAdapterDelegate {
        public void onClickVisitorslayout();
        public void onClickPraiselayout();
        public void onClickTravelDetailImage(final int i);
        public void onClickTravelDetailUserIcon(final String fid);
        public void onClickTravelDetailLocation();
        public void onClickChatSharePraise(int type,View v);
        public void onClickNotesLabel(String tags);
	}
	   
}
