package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for discrete-scrollview's item transformer interface (the library is not served):
 * shapes an item by its place, -1 (one item left of the centre) .. 0 (centred) .. 1 (one item right).
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
