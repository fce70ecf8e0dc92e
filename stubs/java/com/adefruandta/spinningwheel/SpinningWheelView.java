/**
 * Stand-in for the spinning-wheel library view (not served by any registry here): draws its items
 * as equal sectors, turns by rotate(angle) and reports the item under the pointer at the top.
 */
package com.adefruandta.spinningwheel;

import android.annotation.ArrayRes;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpinningWheelView extends View {

    /** Listener told about each turn of the wheel and about the item where a spin stops. */
    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] COLORS = {0xFFE53935, 0xFF1E88E5, 0xFFFDD835};

    /** True while the wheel is turning. */
    public boolean isRotating;
    /** True when the listener should be told where the current spin stops. */
    public boolean notifyOnStop;
    /** The timer driving the current spin, if any. */
    public CountDownTimer rotationTimer;

    private final List<String> items = new ArrayList<>();
    private OnRotationListener<String> listener;
    private float rotation;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();

    public SpinningWheelView(Context context) {
        this(context, null);
    }

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(Color.DKGRAY);
    }

    public void setItems(@ArrayRes int arrayRes) {
        items.clear();
        items.addAll(Arrays.asList(getResources().getStringArray(arrayRes)));
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    public OnRotationListener<String> getOnRotationListener() {
        return listener;
    }

    /** Turns the wheel clockwise by angle degrees. */
    public void rotate(float angle) {
        rotation = (rotation + angle) % 360f;
        invalidate();
        if (listener != null) {
            listener.onRotation();
        }
    }

    /** The item in the sector under the pointer at the top, or null when there are no items. */
    public String getSelectedItem() {
        if (items.isEmpty()) {
            return null;
        }
        float sweep = 360f / items.size();
        // Sector i starts at i * sweep + rotation (clockwise from the top); the pointer is at 0.
        float atPointer = ((-rotation) % 360f + 360f) % 360f;
        int index = (int) (atPointer / sweep);
        return items.get(Math.min(index, items.size() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int hgt = getHeight();
        float radius = Math.min(w, hgt) / 2f - 4f;
        if (radius <= 0 || items.isEmpty()) {
            return;
        }
        float cx = w / 2f;
        float cy = hgt / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(Math.max(12f, radius / 8f));

        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            // drawArc measures clockwise from three o'clock, so -90 is the top.
            float start = -90f + rotation + i * sweep;
            // Two colours alternate; an odd last sector gets a third so it differs from the first.
            boolean oddLast = items.size() % 2 == 1 && i > 0 && i == items.size() - 1;
            sectorPaint.setColor(oddLast ? COLORS[2] : COLORS[i % 2]);
            canvas.drawArc(oval, start, sweep, true, sectorPaint);

            double mid = Math.toRadians(start + sweep / 2f);
            float tx = cx + (float) (Math.cos(mid) * radius * 0.65f);
            float ty = cy + (float) (Math.sin(mid) * radius * 0.65f) - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(items.get(i), tx, ty, textPaint);
        }

        float p = radius / 10f;
        pointer.reset();
        pointer.moveTo(cx - p, cy - radius - 2f);
        pointer.lineTo(cx + p, cy - radius - 2f);
        pointer.lineTo(cx, cy - radius + p * 1.5f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}
