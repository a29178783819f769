/*
 * One help subsection with a position, a title and a call to action, held in a HelpSectionLevel1
 * list and serialized along with it; position has no getter.
 */
package com.quatevio.patients.app.objects;

import com.quatevio.patients.app.screens.supportHelp.SupportHelpUtil;

import java.io.Serializable;

public class HelpSectionLevel2 implements Serializable {

    int position;
    String title;
    private SupportHelpUtil.SupportCta cta;

    public HelpSectionLevel2(int position, String title, SupportHelpUtil.SupportCta cta) {
        this.position = position;
        this.title = title;
        this.cta = cta;
    }

    public SupportHelpUtil.SupportCta getCta() {
        return cta;
    }

    public String getTitle() {
        return title;
    }
}
