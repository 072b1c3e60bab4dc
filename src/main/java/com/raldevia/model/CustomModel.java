/*
 * A plain UI item; resid defaults to the ic_trans_square drawable until a caller changes it.
 */
package com.raldevia.model;

import com.zimba.R;

public class CustomModel {
    public String title;
    public String desc;
    public String imageIcon;
    public boolean isChild = false;
    public int resid = R.drawable.ic_trans_square;
    public boolean isSelected = false;
}
