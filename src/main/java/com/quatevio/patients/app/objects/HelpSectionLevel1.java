/*
 * A top-level help section with a name, a position, its list of HelpSectionLevel2 subsections and
 * a call to action. The constructor keeps the given list itself, and position has no getter.
 */
package com.quatevio.patients.app.objects;

import com.quatevio.patients.app.screens.supportHelp.SupportHelpUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpSectionLevel1 implements Serializable {

    String name;
    int position;
    ArrayList<HelpSectionLevel2> subsections;
    /**
     * Serializing a section also serializes its cta and subsections, so their types must be
     * serializable too.
     */
    private SupportHelpUtil.SupportCta cta;

    public HelpSectionLevel1(String name, int position, ArrayList<HelpSectionLevel2> subsections, SupportHelpUtil.SupportCta cta) {
        this.name = name;
        this.position = position;
        this.subsections = subsections;
        this.cta = cta;
    }

    public SupportHelpUtil.SupportCta getCta() {
        return cta;
    }

    public ArrayList<HelpSectionLevel2> getSubsections() {
        return subsections;
    }

    public String getName() {
        return name;
    }
}
