/*
 * Draws a vertical picker of text rows and lets the user drag or fling it until one row rests in
 * the center slot. Each WheelItem keeps a committed top y plus a temporary move offset. Drags and
 * fling frames set move, while finishScroll and shiftItems fold offsets into y through newY. Row
 * selection, the highlight lines and text sizing all use one center band, itemHeight/2 - 2 px
 * either side of the view's middle. Animation timing runs on background threads that post each
 * change to the handler, and OnSelectListener hears selecting during drags and endSelect when a
 * scroll settles.
 */
package com.syvazo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvazo.dinnet.R;

import java.util.ArrayList;

public class WheelView extends View {

    /**
     * Bound to the looper of the thread that constructs the view. Message 1, the only one handled,
     * just requests a redraw.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    invalidate();
                    break;
            }
        }
    };

    /**
     * True from ACTION_DOWN to ACTION_UP; a fling or settle animation started on release runs
     * after it is already false.
     */
    private boolean scrolling = false;

    /**
     * One row per data entry, rebuilt by initData, with each id equal to the row's index in data.
     */
    private ArrayList<WheelItem> items = new ArrayList<WheelItem>();

    private ArrayList<String> data = new ArrayList<String>();
    private OnSelectListener listener;

    private Paint linePaint;

    private float viewWidth;
    private float viewHeight;

    /**
     * Every move offset is measured from this down position, not from the previous event.
     */
    private int downY;

    private long touchDownTime = 0;
    /**
     * A release within 200 ms of the down and more than 100 px from it starts a fling; anything
     * else settles in place.
     */
    private long flingTimeLimit = 200;
    private int flingDistance = 100;

    private int lineColor = 0xff000000;
    private float lineStrokeWidth = 1 * 2;
    private float textSizeMin = 14;
    private float textSizeMax = 22;
    /**
     * These field values apply to the one-argument constructor; inflation from XML goes through
     * initAttributes, whose row height default is 32.
     */
    private int itemHeight = 50;
    private int itemNumber = 7;
    private int textColor = 0xff000000;
    private int selectedTextColor = 0xffff0000;
    private float gradientHeight = 24 * 2;

    /**
     * When false, onTouchEvent consumes every event without moving rows.
     */
    private boolean enabled = true;
    /**
     * When false, snapToSelected does nothing, so rows dragged past either end stay off center.
     */
    private boolean autoSelect = true;

    /**
     * drawItems skips drawing while initData is rebuilding the rows.
     */
    private boolean dataLoading = false;

    public WheelView(Context context) {
        super(context);
        viewHeight = itemNumber * itemHeight;
        initData();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initData();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        initData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled)
            return true;
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrolling = true;
                downY = (int) event.getY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // move() replaces rather than adds, so passing the total distance since down on
                // each MOVE keeps the rows under the finger.
                scrollBy(y - downY);
                notifySelecting();
                break;
            case MotionEvent.ACTION_UP:
                int distance = Math.abs(y - downY);
                // Example: a 150 px drag released after 120 ms flings, while the same drag after
                // 300 ms only settles.
                if ((System.currentTimeMillis() - touchDownTime < flingTimeLimit) && distance > flingDistance) {
                    startFling(y - downY);
                } else {
                    finishScroll(y - downY);
                }
                // After a slow release finishScroll has already committed the offset; snapping
                // acts only when no row is in the band, meaning the list was dragged past its
                // first or last row.
                snapToSelected();
                scrolling = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
        drawItems(canvas);
        drawGradient(canvas);
    }

    /**
     * Any exception while drawing is swallowed, so that frame skips its remaining rows.
     */
    private synchronized void drawItems(Canvas canvas) {
        if (dataLoading) {
            return;
        }
        try {
            for (WheelItem d : items) {
                d.drawSelf(canvas);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Height is forced to itemNumber rows once a width is known, for example 7 rows of 50 give
        // 350 px; with width 0 the height from super stays.
        if (viewWidth != 0) {
            setMeasuredDimension(getMeasuredWidth(), itemNumber * itemHeight);
            viewWidth = getMeasuredWidth();
        }
    }

    private synchronized void startFling(final int distance) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                // With itemHeight 50, i runs 0 to 240 in 25 steps of about 5 ms, so the fling
                // covers the same distance for any gesture speed and uses only the sign of
                // distance.
                for (; i < itemHeight * 5; i += 10) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The items are moved on the UI thread only, which also draws them and takes
                    // the touches; this thread only times the steps.
                    final int step = distance > 0 ? i : i * -1;
                    // animateScroll sets move to ±i, replacing the drag offset rather than adding
                    // to it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            animateScroll(step);
                        }
                    });
                }
                // The loop exits with i at 250, so either branch gives ±240, the last offset
                // shown, and finishScroll commits exactly what is on screen.
                final int last = distance > 0 ? i -= 10 : -i + 10;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishScroll(last);
                        snapToSelected();
                    }
                });
            }
        }).start();
    }

    /**
     * Since rows lie end to end, no row in the band means the whole list is above or below it. A
     * negative offset for row 0 means the list lies below, so row 0 is lifted to center; otherwise
     * the last row is lowered to center. Example: view 350, rows 50, row 0 at top 200 gives 150 -
     * 200 = -50, and every row moves up 50.
     */
    private void snapToSelected() {
        if (!autoSelect || items.isEmpty()) {
            return;
        }
        for (WheelItem e : items) {
            if (e.isSelected()) {
                return;
            }
        }

        int off = (int) items.get(0).moveToSelected();
        if (off < 0) {
            shiftItems(off);
        } else {
            shiftItems((int) items.get(items.size() - 1).moveToSelected());
        }
        for (WheelItem e : items) {
            if (e.isSelected()) {
                if (listener != null)
                    listener.endSelect(e.id, e.text);
                break;
            }
        }
    }

    /**
     * Lays rows end to end from the top, row i at i * itemHeight, which drops any scroll position.
     * With 7 visible rows of 50, row 3 starts in the band.
     */
    private void initData() {
        dataLoading = true;
        items.clear();
        for (int i = 0; i < data.size(); i++) {
            WheelItem d = new WheelItem();
            d.id = i;
            d.text = data.get(i);
            d.x = 0;
            d.y = i * itemHeight;
            items.add(d);
        }
        dataLoading = false;
    }

    private void scrollBy(int step) {
        for (WheelItem e : items) {
            e.move(step);
        }
        invalidate();
    }

    /**
     * Sets each row's offset outright and requests a redraw through the handler.
     */
    private void animateScroll(final int step) {
        for (WheelItem e : items) {
            e.move(step);
        }
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * step equals the offset the rows show in move, so the distance to center read before newY
     * stays valid after newY folds step into y. A downward step picks the first row in the band
     * and an upward one the last, because two rows can be in it at once; with band 152..198, rows
     * at tops 110 and 160 both qualify.
     */
    private void finishScroll(final int step) {
        int offset = 0;

        if (step > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    offset = (int) items.get(i).moveToSelected();
                    if (listener != null)
                        listener.endSelect(items.get(i).id, items.get(i).text);
                    break;
                }
            }
        } else {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).isSelected()) {
                    offset = (int) items.get(i).moveToSelected();
                    if (listener != null)
                        listener.endSelect(items.get(i).id, items.get(i).text);
                    break;
                }
            }
        }

        for (WheelItem e : items) {
            e.newY(step);
        }

        // The remaining distance to center goes to a background animation, which reports endSelect
        // again when it ends.
        animateToSelected(offset);

        final Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    private synchronized void animateToSelected(final int step) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                int offset = step > 0 ? step : step * -1;
                int sign = step > 0 ? 1 : -1;
                int speed = 1;
                // Moves 1 px every 2 ms. Because of the pre-decrement, a step of 5 moves 4 px and
                // leaves offset at 0. A step of 0 leaves offset at -1 and sign at -1, so the final
                // newY shifts 1 px.
                // As in a fling, the items are moved and the listener is told on the UI thread.
                while (--offset > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            shiftItems(speed * sign);
                        }
                    });
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                final int last = offset * sign;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shiftItems(last);
                    }
                });
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // This report runs after every queued shift, because the handler runs posts in
                // order.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (WheelItem e : items) {
                            if (e.isSelected()) {
                                if (listener != null)
                                    listener.endSelect(e.id, e.text);
                                break;
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Folds step into every row's y and clears its move offset, so any uncommitted drag offset is
     * dropped.
     */
    private void shiftItems(int step) {
        for (WheelItem e : items) {
            e.newY(step);
        }

        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Calls selecting for each row in the band, so one move can report two rows that straddle it.
     */
    private void notifySelecting() {
        if (listener == null)
            return;
        for (WheelItem e : items) {
            if (e.isSelected()) {
                listener.selecting(e.id, e.text);
            }
        }
    }

    /**
     * The Paint is built on first draw, so lineColor and lineStrokeWidth are read once.
     */
    private void drawLines(Canvas canvas) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(lineStrokeWidth);
        }

        // Lines sit on the band edges that isSelected uses; with view 350 and rows 50 they fall at
        // y 152 and 198.
        canvas.drawLine(0, viewHeight / 2 - itemHeight / 2 + 2, viewWidth, viewHeight / 2 - itemHeight / 2
                + 2, linePaint);
        canvas.drawLine(0, viewHeight / 2 + itemHeight / 2 - 2, viewWidth, viewHeight / 2 + itemHeight / 2
                - 2, linePaint);
    }

    /**
     * Both gradients and paints are built anew each frame, each covering gradientHeight at one
     * edge, over the rows and lines already drawn.
     */
    private void drawGradient(Canvas canvas) {
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, gradientHeight, 0xf2f2f2, 0xf2f2f2, Shader.TileMode.MIRROR);
        Paint gradientPaint = new Paint();
        gradientPaint.setShader(linearGradient);
        canvas.drawRect(0, 0, viewWidth, gradientHeight, gradientPaint);

        LinearGradient linearGradient2 = new LinearGradient(0, viewHeight - gradientHeight, 0, viewHeight, 0xf2f2f2, 0xf2f2f2,
                Shader.TileMode.MIRROR);
        Paint gradientPaint2 = new Paint();
        gradientPaint2.setShader(linearGradient2);
        canvas.drawRect(0, viewHeight - gradientHeight, viewWidth, viewHeight, gradientPaint2);
    }

    /**
     * Attributes are read by position in the WheelView styleable array, so each index must match
     * that array's declared order.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        itemHeight = (int) a.getDimension(10, 32);
        textSizeMin = a.getDimension(7, 14);
        textSizeMax = a.getDimension(9, 22);
        itemNumber = a.getInt(1, 7);
        textColor = a.getColor(6, 0xff000000);
        selectedTextColor = a.getColor(8, 0xffff0000);
        lineColor = a.getColor(2, 0xff000000);
        lineStrokeWidth = a.getDimension(3, 1 * 2);
        gradientHeight = a.getDimension(4, 24 * 2);

        autoSelect = a.getBoolean(5, true);
        enabled = a.getBoolean(0, true);

        a.recycle();

        // viewHeight is derived from the attributes here.
        viewHeight = itemNumber * itemHeight;
    }

    /**
     * Keeps the caller's list itself and returns rows to their starting positions without
     * redrawing; resetData adds the redraw.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        initData();
    }

    public void resetData(ArrayList<String> data) {
        setData(data);
        invalidate();
    }

    /**
     * Returns the first row in the band in list order, or -1 when the list is empty or off center.
     */
    public int getSelected() {
        for (WheelItem e : items) {
            if (e.isSelected()) {
                return e.id;
            }
        }
        return -1;
    }

    public String getSelectedText() {
        for (WheelItem e : items) {
            if (e.isSelected()) {
                return e.text;
            }
        }
        return "";
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isEnable() {
        return enabled;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Moves row selectID's top straight onto the center slot, with no animation and no listener
     * call; ids past the last row are ignored. Example: id 5 at y 250, view 350, rows 50 gives 150
     * - 250 = -100, so every row moves up 100.
     */
    public void setDefault(int selectID) {
        if (selectID > items.size() - 1) {
            return;
        }
        shiftItems((int) items.get(selectID).moveToSelected());
    }

    public int getListSize() {
        if (items == null)
            return 0;
        return items.size();
    }

    /**
     * id is an index into the row list, the same as the position in data.
     */
    public String getItemText(int id) {
        if (items == null)
            return "";

        return items.get(id).text;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A row's on-screen top is y + move, where y is committed and move is the pending offset of a
     * drag or fling frame.
     */
    private class WheelItem {
        private Paint paint;
        private Rect textBounds;

        public int id = 0;
        public String text = "";
        public int x = 0;
        public int y = 0;
        public int move = 0;

        public WheelItem() {

        }

        public void drawSelf(Canvas canvas) {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }
            if (textBounds == null)
                textBounds = new Rect();

            if (isSelected()) {
                paint.setColor(selectedTextColor);
                float off = moveToSelected();
                if (!(off > 0))
                    off *= -1;
                // Size shrinks linearly with distance from center; with the defaults, a row 25 px
                // off with rows of 50 gets 14 + 8 * 0.5 = 18.
                float size = textSizeMin + (textSizeMax - textSizeMin) * (1 - off / itemHeight);
                paint.setTextSize(size);
            } else {
                paint.setColor(textColor);
                paint.setTextSize(textSizeMin);
            }

            // Bounds are measured before the visibility check because isInView reads them.
            paint.getTextBounds(text, 0, text.length(), textBounds);

            if (!isInView()) {
                // hide
                return;
            }

            // Centers the text horizontally and puts its baseline half the text height below the
            // middle of the row.
            canvas.drawText(text, x + viewWidth / 2 - textBounds.width() / 2, y + move + itemHeight / 2 + textBounds.height() / 2, paint);
        }

        public boolean isInView() {
            return !(y + move > viewHeight) && !(y + move + itemHeight / 2 + textBounds.height() / 2 < 0);
        }

        public void move(int y) {
            this.move = y;
        }

        public void newY(int addY) {
            move = 0;
            y += addY;
        }

        /**
         * A row is in the band when its top or bottom lies within viewHeight/2 ± (itemHeight/2 -
         * 2), or when it spans the whole band. For view 350 and rows 50 the band is 152..198, and
         * a row at top 150 spans it.
         */
        public boolean isSelected() {
            return (y + move >= viewHeight / 2 - itemHeight / 2 + 2 && y + move <= viewHeight / 2 + itemHeight / 2 - 2)
                    || (y + move + itemHeight >= viewHeight / 2 - itemHeight / 2 + 2 && y + move + itemHeight <= viewHeight / 2
                            + itemHeight / 2 - 2)
                    || (y + move <= viewHeight / 2 - itemHeight / 2 + 2 && y + move + itemHeight >= viewHeight / 2 + itemHeight / 2
                            - 2);
        }

        /**
         * Pixels the row must move for its top to reach the slot top; positive means down,
         * negative means up.
         */
        public float moveToSelected() {
            return viewHeight / 2 - itemHeight / 2 - (y + move);
        }
    }

    /**
     * endSelect can fire several times for one gesture: from finishScroll, from the end of
     * animateToSelected and from snapToSelected.
     */
    public interface OnSelectListener {
        public void selecting(int id, String text);

        public void endSelect(int id, String text);
    }
}
