package com.quatevio.patients.app.base;

/**
 * The view side of a screen that a BaseViewModel reports to.
 */
public interface IBaseView {
}
