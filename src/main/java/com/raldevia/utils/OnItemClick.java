/*
 * Callback that passes a clicked item's CustomModel to a listener.
 */
package com.raldevia.utils;

import com.raldevia.model.CustomModel;

public interface OnItemClick {
    void onItemClickListener(CustomModel model);
}
