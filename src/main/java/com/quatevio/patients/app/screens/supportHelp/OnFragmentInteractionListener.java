package com.quatevio.patients.app.screens.supportHelp;

import com.quatevio.patients.app.objects.HelpSectionLevel1;

/**
 * Receives the chosen level-1 section, its call-to-action, the level-1 name, the reporting screen
 * and the chosen option.
 */
public interface OnFragmentInteractionListener {
    void onHelpSectionSelected(HelpSectionLevel1 helpSectionLevel1,
                               SupportHelpUtil.SupportCta level1Cta,
                               String firstLevelName,
                               String screenName,
                               String optionName);
}
