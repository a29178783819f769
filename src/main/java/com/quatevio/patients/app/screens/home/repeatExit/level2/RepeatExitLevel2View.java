/*
 * Callbacks the level-2 exit screen adds to RepeatExitLevelView, one for each path into the
 * level-3 screen.
 */
package com.quatevio.patients.app.screens.home.repeatExit.level2;

import com.quatevio.patients.app.screens.home.repeatExit.RepeatExitLevelView;

public interface RepeatExitLevel2View extends RepeatExitLevelView {


    void openLevel3AfterSameDoctor();
    void openLevel3AfterDifferentDoctor();
    void openLevel3AfterPayment();
    void openLevel3AfterOther();
    void openLevel3AfterCallRequest();
}
