/*
 * Level-1 screen callbacks that RepeatExitViewModel.submit casts to for the three level-1 tags,
 * each opening a level-2 screen.
 */
package com.quatevio.patients.app.screens.home.repeatExit.level1;

import com.quatevio.patients.app.screens.home.repeatExit.RepeatExitLevelView;

public interface RepeatExitLevel1View extends RepeatExitLevelView{
    void openLevel2ForDoctorChange();
    void openLevel2ForPayment();
    void openLevel2ForOther();
}
