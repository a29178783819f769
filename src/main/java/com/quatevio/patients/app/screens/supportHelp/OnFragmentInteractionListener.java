package com.quatevio.patients.app.screens.supportHelp;

import com.quatevio.patients.app.objects.HelpSectionLevel1;

/**
 * Receives the chosen level-1 section, its call-to-action, and the medicine and issue details.
 */
public interface OnFragmentInteractionListener {
    void onHelpSectionSelected(HelpSectionLevel1 helpSectionLevel1,
                               SupportHelpUtil.SupportCta level1Cta,
                               String displayMedicine,
                               String issueType,
                               String medicineId);
}
