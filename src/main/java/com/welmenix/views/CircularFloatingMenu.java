package com.welmenix.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.welmenix.triphare.R;

import unnamed.CircularFloatingMenuItemClickListener;
import unnamed.CircularFloatingMenuToggleListener;

/**
 * Floating create button: a tap fans its items (new departure, new note, location) out on an arc
 * above and left of it; a tap on an item reports its position (1 to 3) and closes the fan.
 * Child 0 is the toggle button, children 1 to itemCount-1 the items; the mask is the last child.
 */
public class CircularFloatingMenu extends FrameLayout {

	private static final String[] ITEM_TEXTS = { "出发", "游记", "地点" };

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public boolean isOpen = false;
	public int itemCount;
	public float radius;
	public float startAngle = 180f;
	public float angleStep = 45f;
	public float initialRotation = -90f;
	public float initialAlpha = 0f;
	public Interpolator openInterpolator = new OvershootInterpolator();
	public Interpolator closeInterpolator = new AccelerateInterpolator();
	public boolean closeOnItemClick = true;
	public ImageView toggleButton;
	public View maskView;
	public View.OnClickListener toggleListener;
	private OnItemClickListener itemClickListener;

	public CircularFloatingMenu(Context context) {
		super(context);
		init(context);
	}

	public CircularFloatingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircularFloatingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/** For the extracted click listeners. */
	public static OnItemClickListener getItemClickListener(CircularFloatingMenu menu) {
		return menu.itemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private int dip(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void init(Context context) {
		radius = dip(100);
		int buttonSize = dip(56);
		int itemSize = dip(44);
		int margin = dip(16);
		// the fan opens up and to the left, so the menu keeps room for it
		setPadding(0, (int) radius + itemSize, 0, 0);
		setClipChildren(false);
		setChildrenDrawingOrderEnabled(true);

		toggleListener = new CircularFloatingMenuToggleListener(this);
		toggleButton = new ImageView(context);
		toggleButton.setImageResource(R.drawable.create_menu_anim_close);
		toggleButton.setOnClickListener(toggleListener);
		LayoutParams toggleParams = new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.RIGHT);
		toggleParams.setMargins(margin, margin, margin, margin);
		addView(toggleButton, toggleParams);

		View.OnClickListener itemListener = new CircularFloatingMenuItemClickListener(this);
		for (int i = 0; i < ITEM_TEXTS.length; i++) {
			TextView item = new TextView(context);
			item.setText(ITEM_TEXTS[i]);
			item.setTextColor(Color.WHITE);
			item.setGravity(Gravity.CENTER);
			ShapeDrawable circle = new ShapeDrawable(new OvalShape());
			circle.getPaint().setColor(Color.parseColor("#3399ff"));
			item.setBackgroundDrawable(circle);
			item.setTag(i + 1);
			item.setOnClickListener(itemListener);
			ViewHelper.setAlpha(item, initialAlpha);
			LayoutParams itemParams = new LayoutParams(itemSize, itemSize, Gravity.BOTTOM | Gravity.RIGHT);
			int itemMargin = margin + (buttonSize - itemSize) / 2;
			itemParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
			addView(item, itemParams);
		}
		itemCount = ITEM_TEXTS.length + 1;

		maskView = new View(context);
		maskView.setBackgroundColor(Color.argb(0x66, 0xff, 0xff, 0xff));
		ViewHelper.setAlpha(maskView, 0f);
		maskView.setClickable(false);
		addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Draws (and hit-tests) the mask first, then the items, then the toggle button on top. */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		if (i == 0) {
			return childCount - 1;
		}
		if (i == childCount - 1) {
			return 0;
		}
		return i;
	}
}
