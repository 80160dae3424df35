package kovu.minevideo.gui;

import org.lwjgl.opengl.GL11;

import unnamed.ats;
import unnamed.auq;

// This is an attempt to allow an index-based slider-looking thing to select the frame rate
// Also using it for audio sample rate selection
public class MVDiscreteSlider extends auq {

	private boolean mDragging;	// Tracks whether the slider is being dragged

	private int mItemIndex;
	private int mButtonWidth;	// Width of the slider button

	private String mLabel;
	private String[] mItems;

	private static int kWidth = 150;	// Hard-coded size for now
	private static int kHeight = 20;

	/**
	 *
	 * @param id
	 * @param x
	 * @param y
	 * @param items = values the slider can select from
	 * @param initialIndex = index of the initially selected value
	 * @param label = Label on the GUI button, used as GUI Button string format followed by slider value
	 */
	public MVDiscreteSlider(int id, int x, int y, String[] items,
			int initialIndex, String label) {
		// The width and height always come from kWidth and kHeight, whatever the caller wants.
		super(id, x, y, kWidth, kHeight, "");

		mItemIndex = initialIndex;
		mItems = items;
		mLabel = label;

		// items must not be empty, or this divides by zero. Example: 150/4 gives 37 px per item,
		// so the items cover 148 px and the last 2 px map past the end.
		mButtonWidth = kWidth/mItems.length;

		mDragging = false;

		// initialIndex must lie within 0..items.length-1, or this throws at construction.
		setDisplayString();
	}

	protected int a(boolean mouseOver) {
		return 0;
	}

	// Return the index of the last selected item
	public int getIndex() {
		return mItemIndex;
	}

	public String getValue() {
		return mItems[mItemIndex];
	}

	// Attempt to mimic rendering of vanilla Minecraft slider
	protected void b(ats mc, int tx, int ty) {
		// Nothing is drawn or updated while i is false.
		if (!i)
			return;

		// While dragging, the index follows the mouse only as often as this draw runs.
		if (mDragging) {
			updateSliderPosition(tx);
		}

		// Tick-mark corresponding to current slider position, drawn as two halves
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		// The left half is taken from column 0 of the texture and the right half ends at column
		// 200. Example: with 37 px per item the halves are 18 + 18 = 36 px.
		b(d+(mItemIndex * mButtonWidth), e, 0, 66, mButtonWidth/2, 20);
		b(d+(mItemIndex * mButtonWidth) + (mButtonWidth/2), e, 200-(mButtonWidth/2), 66, mButtonWidth/2, 20);
	}

	// Called upon click into display area of button
	// Jump to the new position immediately
	public boolean c(ats mc, int tx, int ty) {
		// The index jumps and dragging starts only when super.c returns true.
		if (super.c(mc, tx, ty)) {
			updateSliderPosition(tx);
			mDragging = true;
			return true;
		} else {
			return false;
		}
	}

	// Set the text label of the button
	private void setDisplayString() {
		f = mItems[mItemIndex];
		if (mLabel != null && !mLabel.isEmpty()) {
			f = mLabel + ": " + f;
		}
	}

	protected void updateSliderPosition(int x) {

		// Example: x - d = 149 with 37 px items gives 4, which is clamped to 3. Java division
		// truncates toward zero, so up to 36 px left of d still gives 0.
		mItemIndex = (x-d)/mButtonWidth;
		if (mItemIndex < 0) {
			mItemIndex = 0;
		} else if (mItemIndex >= mItems.length) {
			mItemIndex = mItems.length-1;
		}

		setDisplayString();
	}

	// Called on mouse release; stops dragging
	public void a(int tx, int ty) {
		mDragging = false;
	}
}
