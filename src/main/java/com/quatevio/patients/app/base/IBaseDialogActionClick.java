package com.quatevio.patients.app.base;

public interface IBaseDialogActionClick {
    void onPositiveClick();

    void onNegativeClick();
}
