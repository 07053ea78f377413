/*
 * Draws a row of page-indicator dots centered in the view, with a larger dot over the current
 * page. setViewPager must be called first. It sets the count from the pager's adapter and derives
 * both dot radii from the measured width. It also asks for a new layout, because the height
 * depends on the radius. After that, count and position can be pushed through the SectionListener,
 * or the position through setCurrentItem, and each update invalidates the view so onDraw repaints.
 */
package sk.seldanex.sklad.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import app.res.ids.ResIdsA;

import sk.seldanex.sklad.R;

public class ViewPagerBullets
extends View {
    private int count;
    private final float maxRadius;
    private final float minRadius;
    private final Paint normalPaint;
    private int position;
    private final Paint selectedPaint;
    private float bulletRadius;
    private float selectedRadius;
    private final SectionListener sectionListener;
    private final Paint strokePaint;
    private ViewPager viewPager;

    public ViewPagerBullets(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ViewPagerBullets(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
        this.normalPaint = new Paint(1);
        this.strokePaint = new Paint(1);
        this.selectedPaint = new Paint(1);
        // -1 marks the radii as not yet derived; setViewPager replaces both.
        this.bulletRadius = -1.0f;
        this.selectedRadius = -1.0f;
        this.sectionListener = new SectionListener(){

            @Override
            public void setCount(int count) {
                ViewPagerBullets.this.count = count;
                ViewPagerBullets.this.invalidate();
            }

            @Override
            public void setPosition(int position) {
                ViewPagerBullets.this.position = position;
                ViewPagerBullets.this.invalidate();
            }
        };
        this.normalPaint.setColor(ContextCompat.getColor(context, ResIdsA.secondId));
        this.strokePaint.setColor(ContextCompat.getColor(context, ResIdsA.thirdId));
        this.selectedPaint.setColor(ContextCompat.getColor(context, ResIdsA.firstId));
        // These integer resources give the upper caps that setViewPager applies to the two radii.
        this.minRadius = this.getResources().getInteger(R.integer.onboarding_bullet_radius);
        this.maxRadius = this.getResources().getInteger(R.integer.onboarding_bullet_selected_radius);
    }

    private int measureHeight(int measureSpec) {
        int result;
        int mode = View.MeasureSpec.getMode((int)measureSpec);
        int size = View.MeasureSpec.getSize((int)measureSpec);
        // UNSPECIFIED takes the desired height.
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        // Leaves room for one bullet diameter plus vertical padding, with one extra pixel before
        // truncation. Radius 6 with 4 px padding top and bottom gives 6*2 + 8 + 1 = 21.
        int desired = (int)(this.bulletRadius * 2.0f + this.getPaddingTop() + this.getPaddingBottom() + 1.0f);
        if (mode == View.MeasureSpec.AT_MOST) {
            result = Math.min(desired, size);
        } else {
            result = desired;
        }
        return result;
    }

    public SectionListener getSectionListener() {
        return this.sectionListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.viewPager == null) {
            return;
        }
        if (this.count == 0) {
            return;
        }
        int current = this.position;
        int total = this.count;
        // A position beyond the last page is pulled back to the last one. setCurrentItem
        // invalidates, so the dots are drawn on the next pass instead of this one.
        if (current >= total) {
            this.setCurrentItem(total - 1);
            return;
        }
        int width = this.getWidth();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        float radius = this.bulletRadius;
        float spacing = 4.0f * radius;
        float centerY = paddingTop + radius;
        // Centers a run of count slots, each 4 radii wide. Width 200, no padding, radius 5 and
        // count 3 give 5 + (100 - 30) = 75, so the dots sit at 75, 95 and 115.
        float startX = paddingLeft + radius + ((width - paddingLeft - paddingRight) / 2.0f - this.count * spacing / 2.0f);
        // With a stroke, the fill shrinks by half the stroke width, so it reaches the inner edge
        // of the ring drawn at bulletRadius.
        if (this.strokePaint.getStrokeWidth() > 0.0f) {
            radius -= this.strokePaint.getStrokeWidth() / 2.0f;
        }
        for (int index = 0; index < this.count; ++index) {
            float x = (float)index * spacing + startX;
            canvas.drawCircle(x, centerY, radius, this.normalPaint);
            if (radius != this.bulletRadius) {
                canvas.drawCircle(x, centerY, this.bulletRadius, this.strokePaint);
            }
        }
        // Drawn last, over the normal dot at the same index, using its own radius.
        canvas.drawCircle(startX + (float)this.position * spacing, centerY, this.selectedRadius, this.selectedPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredWidth(), this.measureHeight(heightMeasureSpec));
    }

    public void setCurrentItem(int item) {
        if (this.viewPager != null) {
            this.position = item;
            this.invalidate();
            return;
        }
        // Called before setViewPager, this throws instead of storing the position.
        throw new IllegalStateException("ViewPager has not been bound.");
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.position = 0;
        // The pager's adapter must be non-null here. Its count is read once; later changes arrive
        // only through the SectionListener.
        this.count = viewPager.getAdapter().getCount();
        // Integer division: 300 px of content and 4 pages give 300 / 9 = 33. bulletRadius is then
        // min(33, minRadius) but at least 2, and selectedRadius is min(66, maxRadius) but at least
        // 4. A width of 0 before measuring gives radii 2 and 4.
        float slot = (this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight()) / (this.count * 2 + 1);
        this.bulletRadius = Math.max(2.0f, Math.min(slot, this.minRadius));
        this.selectedRadius = Math.max(4.0f, Math.min(slot * 2.0f, this.maxRadius));
        // The height follows the radius, so a view measured before binding is measured again.
        this.requestLayout();
        this.invalidate();
    }

    public static interface SectionListener {
        public void setCount(int count);

        public void setPosition(int position);
    }

}
