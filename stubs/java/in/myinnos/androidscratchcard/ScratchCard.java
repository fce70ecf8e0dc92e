/**
 * Stand-in for the scratch-card library view (not served by any registry here): an opaque grey
 * coat over what lies beneath, cleared cell by cell where touched and removed once half is gone.
 */
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    /** Listener told when scratching starts, how far it has got, and when it is complete. */
    public interface OnScratchListener {
        void onScratchStarted();

        void onScratchProgress(ScratchCard card, int visiblePercent);

        void onScratchComplete();
    }

    private static final int GRID = 20;
    private static final int COMPLETE_PERCENT = 50;
    /** Finger radius as a share of the card's shorter side. */
    private static final float RADIUS_FRACTION = 0.15f;

    private final boolean[][] cleared = new boolean[GRID][GRID];
    private final Paint coatPaint = new Paint();
    private int clearedCount;
    private boolean started;
    private boolean complete;
    private float lastX;
    private float lastY;
    private OnScratchListener listener;

    public ScratchCard(Context context) {
        this(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        coatPaint.setColor(0xFFA0A0A0);
        coatPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (complete) {
            return false;
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onScratchStarted();
                    }
                }
                clearAround(x, y, w, h);
                lastX = x;
                lastY = y;
                afterScratch(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                clearAlong(lastX, lastY, x, y, w, h);
                lastX = x;
                lastY = y;
                afterScratch(true);
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Clears the cells along the segment between two touch points, one finger radius wide. */
    private void clearAlong(float x0, float y0, float x1, float y1, int w, int h) {
        float radius = RADIUS_FRACTION * Math.min(w, h);
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) Math.ceil(length / (radius / 2f)));
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            clearAround(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t, w, h);
        }
    }

    /** Clears every cell whose centre lies within the finger radius of (x, y). */
    private void clearAround(float x, float y, int w, int h) {
        float radius = RADIUS_FRACTION * Math.min(w, h);
        float cellW = (float) w / GRID;
        float cellH = (float) h / GRID;
        for (int row = 0; row < GRID; row++) {
            float cy = (row + 0.5f) * cellH;
            for (int col = 0; col < GRID; col++) {
                if (cleared[row][col]) {
                    continue;
                }
                float cx = (col + 0.5f) * cellW;
                float dx = cx - x;
                float dy = cy - y;
                if (dx * dx + dy * dy <= radius * radius) {
                    cleared[row][col] = true;
                    clearedCount++;
                }
            }
        }
    }

    private void afterScratch(boolean reportProgress) {
        int percent = clearedCount * 100 / (GRID * GRID);
        if (reportProgress && listener != null) {
            listener.onScratchProgress(this, percent);
        }
        if (percent >= COMPLETE_PERCENT) {
            complete = true;
            if (listener != null) {
                listener.onScratchComplete();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (complete) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        for (int row = 0; row < GRID; row++) {
            int top = row * h / GRID;
            int bottom = (row + 1) * h / GRID;
            for (int col = 0; col < GRID; col++) {
                if (!cleared[row][col]) {
                    canvas.drawRect(col * w / GRID, top, (col + 1) * w / GRID, bottom, coatPaint);
                }
            }
        }
    }
}
