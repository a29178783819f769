package com.quatevio.patients.databinding;

/**
 * The type of ContentGoldGorOneMonthBindingImpl's unused holder field; it holds nothing.
 */
class RelativeLayoutHolder {
}
