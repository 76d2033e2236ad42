package com.dralavan.tiantianzhengchong.flowtaglayout;

import java.util.List;

/**
 * This interface used to get callback on item select status change when user click
 * the item in FlowTagLayout.
 */

public interface OnTagSelectListener {

    /**
     * Be invoke when the select status has change.
     *
     * @param parent        The FlowTagLayout that is associated with this callback.
     * @param selectedItems Current selected item's position list.
     */
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedItems);

}
