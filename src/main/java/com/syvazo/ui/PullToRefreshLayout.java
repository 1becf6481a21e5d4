/*
 * A layout with three children (a header, pullable content and a footer) that lets the user drag
 * the content down to refresh or up to load more. dispatchTouchEvent turns finger movement into
 * pullDownDistance or pullUpDistance and moves the state through INIT, RELEASE_TO_*, REFRESHING or
 * LOADING, DONE and back to INIT. Each change calls requestLayout, and onLayout shifts all three
 * children by the combined offset. After release, a Timer sends ticks to the main-thread handler,
 * which eases the offset back toward the header or footer height while busy, or to zero otherwise.
 * The caller closes each cycle with refreshFinish or loadmoreFinish.
 */
package com.syvazo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Downward offset of the content in pixels; positive while the header is exposed.
     */
    public float pullDownDistance = 0;
    /**
     * Upward offset, clamped to zero or below whenever it changes.
     */
    private float pullUpDistance = 0;

    private int state = INIT;
    static final int INIT = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;
    static final int RELEASE_TO_LOAD = 3;
    static final int LOADING = 4;
    static final int DONE = 5;

    private Scheduler scheduler;
    private float downY;
    private float lastY;
    /**
     * Pixels removed on each animation tick; the handler recomputes it from the current offset.
     */
    public float moveSpeed = 8;
    /**
     * Defaults only. The first onLayout replaces both with the measured heights of the first child
     * of the header and of the footer.
     */
    private float refreshDistance = 200;
    private float loadMoreDistance = 200;


    private boolean initialized = false;
    /**
     * Set when the user drags further during a refresh or load. While it is set, the handler does
     * not stop the return animation at the busy height.
     */
    private boolean intercepting = false;

    /**
     * Finger movement is divided by this value; it grows with the offset, so pulling gets stiffer.
     */
    private float damping = 2;
    private RefreshListener refreshListener;
    private OnRefreshStatusListener refreshStatusListener;


    /**
     * Decide which direction may move during the current gesture. They are reset on each
     * ACTION_DOWN and whenever neither direction can pull.
     */
    private boolean canPullDownFlag = true;
    private boolean canPullUpFlag = true;
    /**
     * Set to -1 when a second pointer goes down or up; the next move event then only resets it, so
     * lastY jumps without moving the content.
     */
    private int pointerState;

    private View refreshView;

    private View pullIcon;
    private TextView stateTv;
    private View stateIv;
    private View loadingIcon;
    private View loadingIcon2;

    private View loadView;
    private View pullupIcon;
    private TextView loadstateTv;
    private View loadstateIv;
    private RotateAnimation rotateAnim;
    private RotateAnimation reverseAnim;

    private View contentView;


    /**
     * When true, the finish methods wait before entering DONE and retracting, which keeps the
     * result icon on screen longer.
     */
    private boolean hideDelayed = false;

    public PullToRefreshLayout(Context context) {
        super(context);
        initAnimations(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations(context);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshStatusListener(OnRefreshStatusListener l) {
        refreshStatusListener = l;
    }

    /**
     * Read only in the first onLayout; changing it afterwards does not affect the footer.
     */
    private boolean loadTextShown = true;

    public void notShowLoadText() {
        loadTextShown = false;
    }

    public void showLoadText() {
        loadTextShown = true;
    }

    private void initAnimations(Context context) {
        // The scheduler posts to handler, so each animation step runs on the thread that created
        // this layout.
        scheduler = new Scheduler(handler);
        reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
                R.anim.reverse_anim);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
                R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();
        reverseAnim.setInterpolator(lir);
        rotateAnim.setInterpolator(lir);
    }

    // Animates the header/footer back towards its resting position on each timer tick
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The speed is 8 + 5·tan(π/2 · offset / height). At offset 0 that is 8px per tick; at
            // half the height it is 8 + 5·tan(π/4) = 13, and it rises steeply near the full
            // height.
            moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2
                    / getMeasuredHeight()
                    * (pullDownDistance + Math.abs(pullUpDistance))));
            // Unless the user is dragging during a busy state, retraction stops at the header or
            // footer height and the content is held there until the finish call.
            if (!intercepting) {
                if (state == REFRESHING && pullDownDistance <= refreshDistance) {
                    pullDownDistance = refreshDistance;
                    scheduler.cancel();
                } else if (state == LOADING
                        && -pullUpDistance <= loadMoreDistance) {
                    pullUpDistance = -loadMoreDistance;
                    scheduler.cancel();
                }
            }

            // Retracts whichever side is open, checking the header side first.
            if (pullDownDistance > 0)
                pullDownDistance -= moveSpeed;
            else if (pullUpDistance < 0)
                pullUpDistance += moveSpeed;
            else {
                // Already at rest: finish here, since neither clamp below will run.
                if (pullIcon != null && state == DONE) {
                    changeState(INIT);
                }
                scheduler.cancel();
            }
            // Overshooting past zero is clamped to zero and the arrow is reset. INIT is restored
            // unless a refresh or load is still running.
            if (pullDownDistance < 0) {
                pullDownDistance = 0;
                if (pullIcon != null) {
                    pullIcon.clearAnimation();
                    if (state != REFRESHING && state != LOADING) {
                        changeState(INIT);
                    }
                }

                scheduler.cancel();
            }
            // The same clamp and reset, applied to the footer side.
            if (pullUpDistance > 0) {
                pullUpDistance = 0;
                if (pullIcon != null) {
                    pullupIcon.clearAnimation();
                    if (state != REFRESHING && state != LOADING) {
                        changeState(INIT);
                    }
                    scheduler.cancel();
                }
            }
            // Each tick requests a new layout so onLayout places the children at the updated
            // offset.
            requestLayout();
        }
    };

    /**
     * Starts ticks every 5ms with no initial delay, replacing any task that is already scheduled.
     */
    private void hide() {
        scheduler.schedule(5);
    }

    /**
     * A result of 0 shows success and any other value shows failure. The layout then enters DONE
     * and the header retracts, after 500ms if delayed hiding is on.
     */
    public void refreshFinish(int refreshResult) {
        if (refreshResult == 0) {
            stateIv.setVisibility(View.VISIBLE);
            stateTv.setText(R.string.refresh_succeed);
            stateIv.setBackgroundResource(com.syvazo.dinnet.R.drawable.load_succeed);
        } else {
            stateIv.setVisibility(View.VISIBLE);
            stateTv.setText(R.string.refresh_fail);
            stateIv.setBackgroundResource(com.syvazo.dinnet.R.drawable.load_failed);
        }
        if (hideDelayed) {
            // This one-off Handler binds to the calling thread's Looper, so this path must be
            // called from a thread that has one.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    changeState(DONE);
                    hide();
                }
            }.sendEmptyMessageDelayed(0, 500);
        } else {
            changeState(DONE);
            hide();
        }

    }

    /**
     * Returns early before the first layout, when the footer views have not been looked up. Unlike
     * refreshFinish, it also passes the result to the status listener, and the delayed path waits
     * 1500ms.
     */
    public void loadmoreFinish(int refreshResult) {
        if (loadingIcon == null)
            return;
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        loadingIcon2.setVisibility(View.GONE);
        if (refreshResult == 0) {
            loadstateIv.setVisibility(View.VISIBLE);
            loadstateTv.setText(R.string.load_succeed);
            loadstateIv.setBackgroundResource(com.syvazo.dinnet.R.drawable.load_succeed);
        } else {
            loadstateIv.setVisibility(View.VISIBLE);
            loadstateTv.setText(R.string.load_fail);
            loadstateIv.setBackgroundResource(com.syvazo.dinnet.R.drawable.load_failed);
        }
        if (refreshStatusListener != null) {
            refreshStatusListener.onFinish(refreshResult);
        }
        if (hideDelayed) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    changeState(DONE);
                    hide();
                }
            }.sendEmptyMessageDelayed(0, 1500);
        } else {
            changeState(DONE);
            hide();
        }


    }

    /**
     * Stores the state, updates the header and footer views for it, and notifies the status
     * listener. The listener gets onInit on INIT, onStart only on RELEASE_TO_LOAD, onDoing on
     * REFRESHING and LOADING, and onStop on DONE. The views are used without null checks, so
     * initViews must already have run.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                stateIv.setVisibility(View.GONE);
                stateTv.setText(StringUtils.convert(getResources().getString(
                        R.string.pull_to_refresh)));
                pullIcon.clearAnimation();
                pullIcon.setVisibility(View.VISIBLE);

                loadstateIv.setVisibility(View.GONE);
                loadstateTv.setText(StringUtils.convert(getResources().getString(R.string.pullup_to_load)));
                pullupIcon.clearAnimation();
                pullupIcon.setVisibility(View.VISIBLE);
                if (refreshStatusListener != null) {
                    refreshStatusListener.onInit();
                }
                break;
            case RELEASE_TO_REFRESH:
                stateTv.setText(StringUtils.convert(getResources().getString(
                        R.string.release_to_refresh)));
                pullIcon.startAnimation(reverseAnim);
                break;
            case REFRESHING:
                pullIcon.clearAnimation();
                pullIcon.setVisibility(View.INVISIBLE);
                stateTv.setText(StringUtils.convert(getResources().getString(R.string.refreshing)));
                if (refreshStatusListener != null) {
                    refreshStatusListener.onDoing();
                }
                break;
            case RELEASE_TO_LOAD:
                loadstateTv.setText(StringUtils.convert(getResources().getString(R.string.release_to_load)));
                pullupIcon.startAnimation(reverseAnim);
                if (refreshStatusListener != null) {
                    refreshStatusListener.onStart();
                }
                break;
            case LOADING:
                pullupIcon.clearAnimation();

                loadingIcon.setVisibility(View.VISIBLE);
                loadingIcon2.setVisibility(View.VISIBLE);
                pullupIcon.setVisibility(View.INVISIBLE);
                loadingIcon.startAnimation(rotateAnim);
                loadstateTv.setText(StringUtils.convert(getResources().getString(com.chad.library.R.string.loading)));
                if (refreshStatusListener != null) {
                    refreshStatusListener.onDoing();
                }
                break;
            case DONE:
                if (refreshStatusListener != null) {
                    refreshStatusListener.onStop();
                }
            default:
                break;
        }
    }

    private void resetPullFlags() {
        canPullDownFlag = true;
        canPullUpFlag = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is passed on to the children and true is always returned, so this layout
        // receives the whole gesture itself.
        switch (event.getActionMasked()) {


            case MotionEvent.ACTION_DOWN:
                // A new touch stops any return animation, so the finger takes over from the
                // current offset.
                downY = event.getY();
                lastY = downY;
                scheduler.cancel();
                pointerState = 0;

                resetPullFlags();
                break;

            case MotionEvent.ACTION_UP:


                // Releasing beyond the trigger height clears intercepting, so the handler can
                // again stop at the busy height.
                if (pullDownDistance > refreshDistance || -pullUpDistance > loadMoreDistance)
                    intercepting = false;

                // Only a release in a RELEASE_TO_* state starts an action; the listener is called
                // after the state has changed.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);

                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }
                }
                // Retraction always starts on release; if the layout is now busy, the handler
                // stops it at the header or footer height.
                hide();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:

                pointerState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerState == 0) {
                    // contentView must implement Pullable. Its canPullDown and canPullUp choose
                    // the active direction, with down checked first, and a pull is blocked while
                    // the opposite action is running.
                    if (((Pullable) contentView).canPullDown()
                            && canPullDownFlag && state != LOADING) {
                        // For example, 30px of finger travel at damping 2 adds 15px of offset.
                        pullDownDistance += (event.getY() - lastY) / damping;

                        // Pushing back past zero hands the gesture to the other direction by
                        // flipping the flags.
                        if (pullDownDistance < 0) {
                            pullDownDistance = 0;
                            canPullDownFlag = false;
                            canPullUpFlag = true;
                        }
                        if (pullDownDistance > getMeasuredHeight())
                            pullDownDistance = getMeasuredHeight();
                        if (state == REFRESHING) {
                            intercepting = true;
                        }
                    } else if (((Pullable) contentView).canPullUp()
                            && canPullUpFlag
                            && state != REFRESHING) {
                        pullUpDistance += (event.getY() - lastY) / damping;

                        if (pullUpDistance > 0) {
                            pullUpDistance = 0;
                            canPullDownFlag = true;
                            canPullUpFlag = false;
                        }
                        if (pullUpDistance < -getMeasuredHeight()) {
                            pullUpDistance = -getMeasuredHeight();
                        }
                        if (state == LOADING) {
                            intercepting = true;
                        }
                    } else
                        resetPullFlags();
                } else
                    pointerState = 0;
                lastY = event.getY();
                // Damping is 2 + 2·tan(π/2 · offset / height): 2 at rest, 4 at half the height,
                // and rapidly larger near the full height.
                damping = (float) (2 + 2 * Math.tan(Math.PI / 2
                        / getMeasuredHeight()
                        * (pullDownDistance + Math.abs(pullUpDistance))));

                requestLayout();

                // Crossing a trigger distance switches between INIT and the matching RELEASE_TO_*
                // state in either direction; busy states are left unchanged.
                if (pullDownDistance <= refreshDistance && state == RELEASE_TO_REFRESH) {
                    changeState(INIT);
                }
                if (pullDownDistance >= refreshDistance && state == INIT) {
                    changeState(RELEASE_TO_REFRESH);
                }


                if (-pullUpDistance <= loadMoreDistance && state == RELEASE_TO_LOAD) {
                    changeState(INIT);
                }
                if (-pullUpDistance >= loadMoreDistance && state == INIT) {
                    changeState(RELEASE_TO_LOAD);
                }



                // After more than 8px of movement, children receive this event as ACTION_CANCEL,
                // so they abandon pending presses or their own scrolling.
                if (pullDownDistance + Math.abs(pullUpDistance) > 8) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }

                break;
        }

        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Looks up the header and footer parts by id; changeState and the finish methods depend on
     * these references.
     */
    private void initViews() {
        pullIcon = refreshView.findViewById(com.syvazo.dinnet.R.id.pull_icon);
        stateTv = (TextView) refreshView.findViewById(com.syvazo.dinnet.R.id.state_tv);
        stateIv = refreshView.findViewById(com.syvazo.dinnet.R.id.state_iv);
        pullupIcon = loadView.findViewById(com.syvazo.dinnet.R.id.pullup_icon);
        loadstateTv = (TextView) loadView.findViewById(com.syvazo.dinnet.R.id.loadstate_tv);
        loadingIcon = loadView.findViewById(com.syvazo.dinnet.R.id.loading_icon);
        loadingIcon2 = loadView.findViewById(com.syvazo.dinnet.R.id.loading_icon_2);
        loadstateIv = loadView.findViewById(com.syvazo.dinnet.R.id.loadstate_iv);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Exceptions are caught and ignored, so a layout with fewer than three children, or with
        // missing views, simply places nothing.
        try {
            if (!initialized) {
                refreshView = getChildAt(0);
                contentView = getChildAt(1);
                loadView = getChildAt(2);
                if (!loadTextShown) {
                    loadView.setVisibility(INVISIBLE);
                }
                initialized = true;
                initViews();
                // The trigger distances become the measured heights of the first child of the
                // header and of the footer.
                refreshDistance = ((ViewGroup) refreshView).getChildAt(0)
                        .getMeasuredHeight();
                loadMoreDistance = ((ViewGroup) loadView).getChildAt(0)
                        .getMeasuredHeight();
            }
            // All three children share one offset, pullDownDistance + pullUpDistance: the header
            // sits directly above the content and the footer directly below it. For example,
            // offset 120 with a 200px header places the header from -80 to 120.
            refreshView
                    .layout(0, (int) (pullDownDistance + pullUpDistance)
                                    - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(),
                            (int) (pullDownDistance + pullUpDistance));
            contentView
                    .layout(0, (int) (pullDownDistance + pullUpDistance),
                            contentView.getMeasuredWidth(),
                            (int) (pullDownDistance + pullUpDistance)
                                    + contentView.getMeasuredHeight());
            loadView
                    .layout(0,
                            (int) (pullDownDistance + pullUpDistance)
                                    + contentView.getMeasuredHeight(),
                            loadView.getMeasuredWidth(),
                            (int) (pullDownDistance + pullUpDistance)
                                    + contentView.getMeasuredHeight()
                                    + loadView.getMeasuredHeight());
        } catch (Exception e) {
        }

    }

    /**
     * Wraps a java.util.Timer whose background thread only posts messages, so the actual work runs
     * in the handler. It keeps at most one task at a time.
     */
    class Scheduler {
        private ScheduleTask task;
        private Timer timer;
        private Handler handler;

        public Scheduler(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void schedule(long delay) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new ScheduleTask(handler);
            // The third argument is the repeat period, so ticks continue until cancel is called.
            timer.schedule(task, 0, delay);
        }

        public void cancel() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class ScheduleTask extends TimerTask {
            private Handler handler;

            public ScheduleTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer thread; sending the message moves the step onto the handler's
                // thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Called when the user releases past a threshold. The layout stays in REFRESHING or LOADING
     * until the implementation calls refreshFinish or loadmoreFinish.
     */
    public interface RefreshListener {

        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public interface OnRefreshStatusListener {
        void onInit();

        void onStart();

        void onDoing();

        void onFinish(int refreshResult);

        void onStop();
    }


    public boolean isDelayHide() {
        return hideDelayed;
    }

    public void setDelayHide(boolean hideDelayed) {
        this.hideDelayed = hideDelayed;
    }
}
