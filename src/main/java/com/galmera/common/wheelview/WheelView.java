/*
 * Draws a vertical picker whose position is currentItem plus a pixel offset, painting adapter text
 * around a center band between two lines. Drags go from the GestureDetector straight into
 * scrollRows, while flings and snaps run on the Scroller, which computeScroll drains into
 * scrollRows one frame at a time. scrollRows is the only place that moves the wheel: it recenters
 * on the nearest row, stops at the ends unless cyclic, and tells the changing listeners each time
 * the current item changes. Once the finger is up and no scroll runs, computeScroll eases the
 * offset back to 0 so a row rests in the band.
 */
package com.galmera.common.wheelview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical picker built in code: shows visibleItems rows with the current item in the middle,
 * moves by drag and fling and snaps to a row when it stops.
 */
public class WheelView extends View {

	/**
	 * ARGB colors: TEXT_COLOR paints rows away from the center, VALUE_COLOR the row within half a
	 * row height of it.
	 */
	private static final int TEXT_COLOR = 0xFF999999;
	private static final int VALUE_COLOR = 0xFF333333;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * Sets both the measured height (visibleItems rows) and how many rows onDraw paints on each
	 * side of the center.
	 */
	private int visibleItems = 5;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * Fixed at 40dp, e.g. 120 px at density 3; all row and offset math is in units of it.
	 */
	private final int itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	/** Shift of the rows in px; positive moves them down (towards earlier items). */
	private float offset;
	/**
	 * While true, computeScroll does not start a snap, so the rows stay where the finger holds
	 * them.
	 */
	private boolean touching;
	/**
	 * Last Scroller y already passed to scrollRows, so each frame applies only the new delta; set
	 * to 0 before every fling or snap because both start at y 0.
	 */
	private int lastScrollY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	public WheelView(Context context) {
		super(context);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(2);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling or snap, so the finger takes over from the current
				// position.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old y minus the new y, so it is negated: dragging the finger
				// down gives a positive dy and moves the rows down.
				scrollRows(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling starts at 0 with bounds far out of reach so the Scroller never clamps;
				// the ends are enforced in scrollRows, which force-finishes it.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		offset = 0;
		// The current item is kept as it is; only the part-row offset and any running motion are
		// dropped.
		scroller.forceFinished(true);
		invalidate();
	}

	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Outside the range the call is ignored unless cyclic, where it wraps: with 12 items, -1
		// becomes 11 and 13 becomes 1.
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		// The offset is cleared even when the index does not change; scrollRows assigns its own
		// offset after this call.
		offset = 0;
		// Listeners hear only real changes, with the old and new index, and during a drag they
		// hear each row that passes.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/** Moves the rows by dy px, changing the current item each time a row passes the middle. */
	private void scrollRows(float dy) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Example with itemHeight 120, currentItem 5, offset 30 and dy 100: pos is 130,
		// round(130/120) is 1, target is 4, and pos becomes 130 - 120 = 10, so item 4 sits 10 px
		// below the center. Rounding keeps the offset within half a row.
		float pos = offset + dy;
		int target = currentItem - Math.round(pos / itemHeight); // rows moved down = items back
		if (!cyclic) {
			target = Math.max(0, Math.min(count - 1, target));
		}
		// In cyclic mode target may be out of range here; setCurrentItem wraps it, and this
		// subtraction still uses the unwrapped value.
		pos -= (currentItem - target) * itemHeight;
		// Example at the top: currentItem 0 and pos 200 round to target -2, clamped to 0, leaving
		// pos 200 > 0, which is reset to 0 and ends any fling.
		if (!cyclic && ((target == 0 && pos > 0) || (target == count - 1 && pos < 0))) {
			pos = 0; // no pulling past the first or last item
			scroller.forceFinished(true);
		}
		// setCurrentItem zeroes the offset and notifies, so the new offset must be stored after
		// it.
		setCurrentItem(target);
		offset = pos;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, touches are still consumed but nothing moves.
		if (getCount() == 0) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
			// Keeps a scrolling parent from taking the vertical drag away from the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			// The redraw calls computeScroll, which snaps to a row when no fling is running.
			invalidate(); // computeScroll snaps to a row
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// While a fling or snap runs, each frame moves the rows by the Scroller's change since the
		// last frame.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollRows(y - lastScrollY);
			lastScrollY = y;
			invalidate();
		} else if (!touching && offset != 0) {
			// Below 1 px a snap could round to a 0 px scroll that never moves the offset, so it is
			// just cleared.
			if (Math.abs(offset) < 1) {
				offset = 0;
				invalidate();
			} else { // snap back to the current row
				lastScrollY = 0;
				// Scrolls by -offset over 200 ms; e.g. offset 10 scrolls -10 and brings the rows
				// back up to rest on the current item.
				scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
				invalidate();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// E.g. 5 rows of 120 px give 600 px plus padding, which resolveSize then fits to the
		// parent's spec.
		int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? itemHeight * 4 : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Middle of the padded content area: the current item is drawn here, between the two
		// lines.
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

		int count = getCount();
		if (count == 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// ascent is negative, so this shift puts the text's visual middle on y rather than its
		// baseline.
		float baseline = -(fm.ascent + fm.descent) / 2f;
		// One row more than half on each side, so rows sliding in with the offset are painted: 5
		// visible gives i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// Each row sits a whole number of rows from the center, all shifted together by the
			// offset.
			float y = centerY + i * itemHeight + offset;
			textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? VALUE_COLOR : TEXT_COLOR);
			canvas.drawText(adapter.getItem(index), centerX, y + baseline, textPaint);
		}
	}
}
