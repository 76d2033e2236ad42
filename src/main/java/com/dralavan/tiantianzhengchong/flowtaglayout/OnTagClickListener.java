package com.dralavan.tiantianzhengchong.flowtaglayout;

import android.view.View;

/**
 * This interface is used to interact with callback when item is clicked in FlowTagLayout.
 */
public interface OnTagClickListener {

    /**
     * Callback method to be invoked when an item in FlowTagLayout has
     * been clicked.
     *
     * @param parent   The FlowTagLayout that the click happened.
     * @param view     The view within the parentView's that was clicked
     * @param position The position of the view in the adapter.
     */
    public void onItemClick(FlowTagLayout parent, View view, int position);

}
