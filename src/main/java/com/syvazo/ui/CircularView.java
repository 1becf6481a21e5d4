/*
 * Displays the view's image as a circle by turning the current drawable into a bitmap and painting
 * it through a BitmapShader. The shader is scaled so the bitmap's shorter edge spans the view's
 * shorter side. Every image setter refreshes the bitmap field, and onDraw rebuilds the shader
 * whenever that side length changes, so the shader follows both the latest bitmap and the latest
 * size. Attributes read once in init can add a border ring, a press selector that tints the image
 * while a clickable view is touched, and a shadow on the border and selector paints.
 * dispatchTouchEvent records the press state that onDraw and isSelected read.
 */
package com.syvazo.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.syvazo.dinnet.R;

public class CircularView extends ImageView {

	private static final String TAG = CircularView.class.getSimpleName();

	private BitmapShader bitmapShader;
	private Bitmap bitmap;
	private Paint paint;
	private Paint selectorStrokePaint;
	private Paint borderPaint;
	/**
	 * Built by setSelectorColor with SRC_ATOP, so the color is laid over the image's pixels while
	 * their alpha, and so the circular shape, is kept; onDraw applies it only while pressed.
	 */
	private ColorFilter selectorColorFilter;
	/**
	 * Side of the square the circle is drawn in: the smaller of width and height, refreshed on
	 * each onDraw. It stays 0 until the first draw, so image setters leave the shader rebuild to
	 * onDraw until then, and unspecified measure specs fall back to it.
	 */
	private int viewSize;
	private boolean hasBorder;
	private boolean selectorEnabled;
	/**
	 * Set by dispatchTouchEvent on a clickable view; onDraw uses it to pick the selector style and
	 * isSelected returns it.
	 */
	private boolean pressed;
	private int borderWidth;
	private int selectorStrokeWidth;
	private boolean shadowEnabled;
	private float shadowRadius;
	private float shadowDx;
	private float shadowDy;
	private int shadowColor;

	public CircularView(Context context) {
		this(context, null);
	}

	public CircularView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	@TargetApi(21)
	public CircularView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context, attrs, defStyle);
	}

	/**
	 * Border, selector and shadow values are read only when their enable flag is set, so a
	 * disabled feature keeps field defaults such as a border width of 0.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		paint = new Paint();
		paint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);

		selectorStrokePaint = new Paint();
		selectorStrokePaint.setAntiAlias(true);

		if (Build.VERSION.SDK_INT >= 11) {
			// Use software rendering for shadows.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// Set default values
		int defaultBorderSize = (int) (2 * context.getResources()
				.getDisplayMetrics().density + 0.5f);

		// Styled attributes resolve through defStyle; the array is recycled at the end of init, so
		// nothing may read it after that.
		final TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.DDCircularView, defStyle, 0);
		hasBorder = array.getBoolean(R.styleable.DDCircularView_dd_has_border,
				false);
		selectorEnabled = array.getBoolean(
				R.styleable.DDCircularView_dd_selector_enabled, false);
		shadowEnabled = array.getBoolean(
				R.styleable.DDCircularView_dd_shadow_enabled, false);
		if (hasBorder) {
			// The default is 2 dp rounded to pixels: at density 1.5, 2 * 1.5 + 0.5 = 3.5 truncates
			// to 3 px.
			setBorderWidth(array
					.getDimensionPixelOffset(
							R.styleable.DDCircularView_dd_border_width,
							defaultBorderSize));
			setBorderColor(array.getColor(
					R.styleable.DDCircularView_dd_border_color, Color.WHITE));
		}
		if (selectorEnabled) {
			int selectorDefaultStrokeSize = (int) (2 * context.getResources()
					.getDisplayMetrics().density + 0.5f);
			setSelectorColor(array.getColor(
					R.styleable.DDCircularView_dd_selector_color, 0));
			setSelectorStrokeWidth(array
					.getDimensionPixelOffset(
							R.styleable.DDCircularView_dd_selector_stroke_width,
							selectorDefaultStrokeSize));
			setSelectorStrokeColor(array.getColor(
					R.styleable.DDCircularView_dd_selector_stroke_color,
					Color.BLUE));
		}

		if (shadowEnabled) {
			shadowRadius = array.getFloat(
					R.styleable.DDCircularView_dd_shadow_radius, 4f);
			shadowDx = array.getFloat(
					R.styleable.DDCircularView_dd_shadow_dx, 0f);
			shadowDy = array.getFloat(
					R.styleable.DDCircularView_dd_shadow_dy, 2f);
			shadowColor = array.getColor(
					R.styleable.DDCircularView_dd_shadow_color, Color.BLACK);
			// This runs after the four shadow values are read because updateShadow copies them
			// into the border and selector paints at that moment.
			setShadowEnabled(true);
		}

		array.recycle();
	}

	/**
	 * onDraw subtracts twice the border width from the image circle, so a width change needs both
	 * a relayout and a redraw.
	 */
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		if (borderPaint != null) {
			borderPaint.setStrokeWidth(borderWidth);
		}
		this.requestLayout();
		this.invalidate();
	}

	public void setBorderColor(int borderColor) {
		if (borderPaint != null) {
			borderPaint.setColor(borderColor);
		}
		this.invalidate();
	}

	public void setSelectorColor(int selectorColor) {
		selectorColorFilter = new PorterDuffColorFilter(selectorColor,
				PorterDuff.Mode.SRC_ATOP);
		this.invalidate();
	}

	public void setSelectorStrokeWidth(int width) {
		this.selectorStrokeWidth = width;
		this.requestLayout();
		this.invalidate();
	}

	public void setSelectorStrokeColor(int color) {
		if (selectorStrokePaint != null) {
			selectorStrokePaint.setColor(color);
		}
		this.invalidate();
	}

	public void setShadowEnabled(boolean enabled) {
		this.shadowEnabled = enabled;
		this.updateShadow();
	}

	public void setShadow(float radius, float dx, float dy, int color) {
		this.shadowRadius = radius;
		this.shadowDx = dx;
		this.shadowDy = dy;
		this.shadowColor = color;
		this.updateShadow();
	}

	@Override
	public void onDraw(Canvas canvas) {

		// A null bitmap means no image was set or drawableToBitmap returned null; nothing is
		// drawn, not even the border.
		if (bitmap == null) {
			return;
		}

		if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
			return;
		}

		// The shader matrix depends on viewSize, so it is rebuilt only when the smaller side has
		// changed since the last frame.
		int oldSize = viewSize;
		viewSize = getWidth() < getHeight() ? getWidth() : getHeight();
		if (oldSize != viewSize) {
			// Rescale the shader to the new size
			updateBitmapShader();
		}
		
		paint.setShader(bitmapShader);
		
		int margin;
		int borderSize = 0;
		int diameter = viewSize;
		// Pressed selector, e.g. viewSize 100 and selectorStrokeWidth 4: diameter 92, the selector
		// circle is centred at 46 + 4 = 50 with radius 46 + 4 - 4 = 46 and is drawn before the
		// image circle of the same radius.
		if (selectorEnabled && pressed) {
			margin = selectorStrokeWidth;
			borderSize = margin * 2;
			diameter = diameter - borderSize;
			paint.setColorFilter(selectorColorFilter);
			canvas.drawCircle(diameter / 2 + margin, diameter / 2 + margin,
					diameter / 2 + margin - 4f, selectorStrokePaint);
			
		} else if (hasBorder) {
			// The arc rect is inset by half the border width because a stroke is centred on its
			// path: with viewSize 100 and borderWidth 6 the rect spans 3..97, the ring covers 0..6
			// and 94..100, and the image circle gets radius (100 - 12) / 2 = 44.
			margin = borderWidth;
			borderSize = margin * 2;
			diameter = diameter - borderSize;
			// paint is reused across frames, so the selector filter from a pressed frame must be
			// cleared here and in the plain case.
			paint.setColorFilter(null);
			canvas.drawArc(new RectF(0 + margin / 2, 0 + margin / 2, viewSize
					- margin / 2, viewSize - margin / 2), 360f, 360f, false,
					borderPaint);			
		} else {
			paint.setColorFilter(null);
		}

		// diameter now holds the radius and the centre is offset by one margin; all coordinates
		// start at 0, so in a non-square view the circle sits in the top-left square of side
		// viewSize.
		diameter = diameter / 2;
		canvas.drawCircle(diameter + borderSize / 2, diameter + borderSize / 2,
				diameter, paint);

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only clickable views track presses; each event triggers a redraw so the selector appears
		// or clears at once.
		if (this.isClickable()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_SCROLL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				break;
			default:
				break;
			}
			this.invalidate();
		} else {
			// A non-clickable view clears the press and passes the event straight to onTouchEvent
			// instead of the superclass dispatch.
			pressed = false;
			return super.onTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		// getDrawable is read after the superclass call so the bitmap reflects the drawable the
		// ImageView now holds; before the first draw onDraw builds the shader instead.
		bitmap = drawableToBitmap(getDrawable());
		if (viewSize > 0) {
			updateBitmapShader();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmap = drawableToBitmap(getDrawable());
		if (viewSize > 0) {
			updateBitmapShader();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = drawableToBitmap(getDrawable());
		if (viewSize > 0) {
			updateBitmapShader();
		}
	}

	/**
	 * Renders the drawable at the given pixel size and shows that bitmap through setImageBitmap.
	 */
	public void setBaseTextDrawable(Drawable drawable, int width, int height) {
		setImageBitmap(drawableToBitmap(drawable, width, height));
	}

	public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		// Opaque drawables get the 16-bit RGB_565 config; any other opacity keeps ARGB_8888 so
		// transparent pixels survive.
		Bitmap bitmap = Bitmap.createBitmap(
				width, 
				height, 
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The given bitmap is used directly, without drawableToBitmap.
		bitmap = bm;
		if (viewSize > 0) {
			updateBitmapShader();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		// In UNSPECIFIED mode the result is viewSize, which is 0 before the first draw.
		if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
			// The parent has determined an exact size for the child.
			// The child can also pick a size, but must be smaller than
			// the specified size (getmeasureSpecSize).
			result = specSize;
		} else {
			result = viewSize;
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
			// The parent has determined an exact size for the child.
			// The child can also pick a size, but must be smaller than
			// the specified size (getmeasureSpecSize).
			result = specSize;
		} else {
			result = viewSize;
		}
		// The height is always 2 px more than the chosen size: an exact spec of 100 yields 102.
		return result + 2;
	}

	private void updateShadow() {
		float radius = 0f;
		if (shadowEnabled) {
			radius = shadowRadius;
		}
		// A radius of 0 removes the shadow layer; the image paint never gets one.
		borderPaint.setShadowLayer(radius, shadowDx, shadowDy, shadowColor);
		selectorStrokePaint.setShadowLayer(radius, shadowDx, shadowDy,
				shadowColor);
	}

	/**
	 * A BitmapDrawable yields its own bitmap; a drawable with no positive intrinsic size, such as
	 * a ColorDrawable reporting -1, yields null, which leaves onDraw blank.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			Log.i(TAG, "Bitmap drawable!");
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();

		if (!(intrinsicWidth > 0 && intrinsicHeight > 0)) {
			return null;
		}

		// An OutOfMemoryError while allocating returns null, so the view draws nothing rather than
		// failing.
		try {
			// Create Bitmap object out of the drawable
			Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			// Simply return null for failed bitmap creations
			Log.e(TAG, "Encountered OutOfMemoryError while generating bitmap!");
			return null;
		}
	}

	/**
	 * A bitmap that is not a viewSize square is scaled so its shorter edge equals viewSize: a
	 * 200x300 bitmap with viewSize 100 scales by 0.5 to 100x150, anchored at the top-left, so the
	 * circle shows the upper part; CLAMP repeats edge pixels beyond the bitmap.
	 */
	public void updateBitmapShader() {
		if (bitmap == null) {
			return;
		}

		bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		if (viewSize == bitmap.getWidth() && viewSize == bitmap.getHeight()) {
			return;
		}
		Matrix matrix = new Matrix();
		int minEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());
		float scale = viewSize * 1.0f / minEdge;
		matrix.setScale(scale, scale);
		bitmapShader.setLocalMatrix(matrix);

	}

	@Override
	public boolean isSelected() {
		// Reports the touch press state, not the View selection state.
		return pressed;
	}

	public void setIconModeEnabled(boolean isIconModeEnabled) {
	}
	
	public boolean isHasBorder() {
		return hasBorder;
	}

	public void setHasBorder(boolean hasBorder) {
		this.hasBorder = hasBorder;
	}

}
