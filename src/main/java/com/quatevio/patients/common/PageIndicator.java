/*
 * Gives a ViewPager page-change listener its own type, adding no methods.
 */
package com.quatevio.patients.common;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
