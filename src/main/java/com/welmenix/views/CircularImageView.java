/*
 * Image view that paints its bitmap through a shader, either inside a circle with a stroked ring
 * or, when the circle flag is off, as a rounded rectangle. Every image, size or border-width
 * change goes through updateShader. It builds a bitmap shader from the current image, recomputes
 * the rectangles and radii from the view size, and has updateMatrix center-crop the bitmap. onDraw
 * only paints with the prepared paints. Calls made before the constructor finishes are deferred
 * through the ready and pendingSetup flags.
 */
package com.welmenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welmenix.triphare.R;

public class CircularImageView extends ImageView {

	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

	private static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.ARGB_8888;

	private static final int defaultBorderColor = Color.BLACK;

	private static final int defaultBorderWidth = 0;

	/**
	 * borderRect is the view inset by the border width on every side and is the area the bitmap is
	 * scaled into; viewRect covers the whole view.
	 */
	private final RectF borderRect = new RectF();
	private final RectF viewRect= new RectF();


	private final Matrix shaderMatrix = new Matrix();
	private final Paint imagePaint = new Paint();
	private final Paint borderPaint = new Paint();

	private int borderColor = defaultBorderColor;
	private int borderWidth = defaultBorderWidth;

	private Bitmap image;
	private BitmapShader shader;

	private int imageWidth;
	private int imageHeight;

	private float outerRadius;
	private float innerRadius;


	private static final int borderColorIndex = 1;
	private static final boolean defaultCircle = false;

	/**
	 * The constructor overwrites this value from the styled attribute, whose default is false.
	 */
	private boolean circle = true;

	public void setmCircle(boolean b){
		circle = b;
	}


	/**
	 * ready stays false until the end of the constructor body, so updateShader calls reached while
	 * the superclass constructor runs only set pendingSetup.
	 */
	private boolean ready;
	private boolean pendingSetup;



	public CircularImageView(Context context) {
		this(context, null);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The override below never forwards to ImageView, so the superclass is called directly to
		// apply center-crop.
		super.setScaleType(defaultScaleType);
		
		TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.CircularImageView, defStyle, 0);

		 // Attributes are read by position in the styleable: border width in pixels, then border
		 // color, then the circle flag.
		 borderWidth=a.getDimensionPixelSize(0, defaultBorderWidth);
		 borderColor=a.getColor(borderColorIndex, defaultBorderColor);
		 circle=a.getBoolean(2, defaultCircle);
		 
		 a.recycle();

		ready = true;

		// apply a setup that was requested before construction finished
		if (pendingSetup) {
			updateShader();
			pendingSetup = false;
		}
	}
	@Override
	public ScaleType getScaleType() {
		return defaultScaleType;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != defaultScaleType) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(getDrawable()!=null){

			if(!circle){

				// Rectangle mode fills the whole view with a corner radius of 10 and draws no
				// ring.
				canvas.drawRoundRect(viewRect, 10, 10, imagePaint); 
			}else{

				// For a 100 x 100 view with a 4 px border, innerRadius is 48 and outerRadius is
				// 46. The stroke of width 4 is centred on radius 48, so it spans radius 46 to 50
				// around the image.
				canvas.drawCircle(getWidth()/2, getHeight()/2, outerRadius, imagePaint);
				canvas.drawCircle(getWidth()/2, getHeight()/2, innerRadius, borderPaint);
			}
		}

		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The radii and rectangles depend on getWidth and getHeight, so they are rebuilt on every
		// size change.
		updateShader();
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Only the paint colour changes, so a redraw is enough without rebuilding the shader or
	 * geometry.
	 */
	public void setBorderColor(int borderColor) {

		if (borderColor==this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		image = bm;
		updateShader();
	}

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        updateShader();
    }
	
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		image=drawableToBitmap(getDrawable());
		updateShader();

	}

	/**
	 * A BitmapDrawable returns its own bitmap. A ColorDrawable, or a drawable without an intrinsic
	 * size, is rendered into a 1 x 1 bitmap; any other drawable is rendered at its intrinsic size.
	 * Null input or an OutOfMemoryError yields null, and updateShader then returns without
	 * changes.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if(drawable != null) {
            if(drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap =  bitmapDrawable.getBitmap();
            } else {
                try {
                    if(drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                        bitmap = Bitmap.createBitmap(1, 1, defaultBitmapConfig);
                    } else {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),defaultBitmapConfig);
                    }
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch(OutOfMemoryError e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }
	
	
	private void updateShader() {
		if (!ready) {
			pendingSetup = true;
			return;
		}

		if (this.image == null) {
			return;
		}

		shader = new BitmapShader(image, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
		imagePaint.setAntiAlias(true);
		imagePaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		imageHeight = image.getHeight();
		imageWidth = image.getWidth();

	
		viewRect.set(0f, 0f, getWidth(), getHeight());
		innerRadius = Math.min(
				(viewRect.height() - borderWidth)/ 2.0f,
				(viewRect.width() - borderWidth)/ 2.0f);
		
		
		borderRect.set(borderWidth, borderWidth,
				viewRect.width() - borderWidth,
				viewRect.height() - borderWidth);
		outerRadius = Math.min(borderRect.height()/2.0f, borderRect.width()/ 2.0f);

		updateMatrix();
		invalidate();
	}

	private void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		// center-crop the bitmap into the border rectangle
		if (imageWidth * borderRect.height() > borderRect.width()* imageHeight) {
			scale = borderRect.height() / imageHeight;
			dx = (borderRect.width() - imageWidth * scale) * 0.5f;
		} else {
			scale = borderRect.width() / imageWidth;
			dy = (borderRect.height() - imageHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// Offsets are truncated to whole pixels after adding 0.5 and then shifted by the border
		// width onto borderRect's corner. With dx -46, the x translation is (int)(-45.5) + 4 =
		// -41.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f)+ borderWidth);

		shader.setLocalMatrix(shaderMatrix);
	}

}
