package de.pelsavia.framework.module.navigation.view.general;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's bottom menu bar, inflated from bottom_menu.
 */
public class BottomNavigation extends LinearLayout {
    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
