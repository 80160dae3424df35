/*
 * Steps through a fixed array of strings, advancing one index per accepted click and wrapping from
 * the last entry back to zero. After each step it rebuilds the caption in the inherited field f
 * from the optional base label and the current value.
 */
package kovu.minevideo.gui;

import unnamed.ats;
import unnamed.awi;

// Button that cycles through a list of values on each click
public class MVListButton extends awi {

    private String[] mValues;
    private int mIndex;
    private String mBaseLabel;

    public MVListButton(int id, int x, int y, String baseLabel, String[] values, int initialIndex) {
        super(id, x, y, "");

        mValues = values;
        mIndex = initialIndex;
        mBaseLabel = baseLabel;

        setDisplayString();
    }

    public String getBaseLabel() {
        return mBaseLabel;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getString() {
        return f;
    }

    public String getValue() {
        return mValues[mIndex];
    }

    public boolean c(ats minecraft, int tx, int ty) {
        // The index only moves when the superclass accepts the click, so a false return leaves
        // both the index and the caption unchanged.
        if (super.c(minecraft, tx, ty)) {
            mIndex++;
            if (mIndex >= mValues.length) {
                mIndex = 0;
            }
            setDisplayString();
            return true;
        }
        return false;
    }

    private void setDisplayString() {
        String str = "";
        if (mBaseLabel != null && !mBaseLabel.isEmpty()) {
            str = mBaseLabel + ": ";
        }
        // With base label "Stereo" and values {"Off", "On"} at index 1, the caption becomes
        // "Stereo: On"; a null or empty label leaves just "On".
        f = str + mValues[mIndex];
    }
}
