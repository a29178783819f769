package com.quatevio.patients.app.base;

/**
 * A model that a BaseViewModel hands to its view through live data.
 */
public interface IBaseDataModel {
}
