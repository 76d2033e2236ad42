package com.dralavan.tiantianzhengchong.flowtaglayout;

/**
 * A interface to tell {@link FlowTagLayout} which tag (if it does) is selected by default.
 */
public interface OnInitSelectedPosition {

    /**
     * Returns true for selected item's position.
     * false for none item is selected if you don't implement this or all of you return false.
     *
     * @param position current
     * @return true for selected, false for none selected.
     */
    public boolean isSelectedPosition(int position);

}
