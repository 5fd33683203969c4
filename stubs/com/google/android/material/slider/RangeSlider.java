// Stand-in for com.google.android.material.slider.RangeSlider (Material Components), built on
// android.view.View: it holds a range, a step and two values, draws a track with two thumbs, and
// a touch moves the nearer thumb to the touched step.
package com.google.android.material.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RangeSlider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float valueFrom = 0f, valueTo = 1f, stepSize, minSeparation;
    private final List<Float> values = new ArrayList<>(Arrays.asList(0f, 1f));

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getValueFrom() {
        return valueFrom;
    }

    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
        invalidate();
    }

    public float getValueTo() {
        return valueTo;
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
        invalidate();
    }

    public float getStepSize() {
        return stepSize;
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setMinSeparationValue(float minSeparation) {
        this.minSeparation = minSeparation;
    }

    public List<Float> getValues() {
        return new ArrayList<>(values);
    }

    /**
     * Values are stored unchecked, whereas the library's slider throws IllegalStateException for
     * values outside valueFrom..valueTo or off the step.
     */
    public void setValues(Float... values) {
        this.values.clear();
        this.values.addAll(Arrays.asList(values));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float inset() {
        return getHeight() / 4f;
    }

    private float toX(float value) {
        float fraction = valueTo > valueFrom ? (value - valueFrom) / (valueTo - valueFrom) : 0f;
        return inset() + fraction * (getWidth() - 2 * inset());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(inset(), y, getWidth() - inset(), y, paint);
        if (values.size() != 2) return;
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        canvas.drawLine(toX(values.get(0)), y, toX(values.get(1)), y, paint);
        canvas.drawCircle(toX(values.get(0)), y, inset() / 2, paint);
        canvas.drawCircle(toX(values.get(1)), y, inset() / 2, paint);
    }

    /**
     * Every touch event, not only a drag, moves the nearer thumb, and no change listener is told;
     * the library's RangeSlider reports moves to its listeners.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || values.size() != 2 || getWidth() <= 2 * inset()) return false;
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - inset()) / (getWidth() - 2 * inset())));
        float value = valueFrom + fraction * (valueTo - valueFrom);
        if (stepSize > 0) value = valueFrom + Math.round((value - valueFrom) / stepSize) * stepSize;
        int thumb = Math.abs(value - values.get(0)) <= Math.abs(value - values.get(1)) ? 0 : 1;
        if (thumb == 0) value = Math.min(value, values.get(1) - minSeparation);
        else value = Math.max(value, values.get(0) + minSeparation);
        values.set(thumb, value);
        invalidate();
        return true;
    }
}
