package com.quatevio.patients.networkService.model;

import com.google.gson.annotations.SerializedName;

/**
 * An answer whose payload comes under "data".
 */
public class BaseResponse<T> {
    @SerializedName("data")
    public T data;
}
