/*
 * Builds the two-level help menu from a consultation's state, the user's country and an experiment
 * flag. buildLevel1Sections creates the top entries. Entries with sub-options get a level-2 list
 * from buildLevel2Sections and a null call-to-action, while leaf entries get a SupportCta and no
 * list. buildLevel2Sections dispatches on the level-1 id and, for id 1, defers to
 * buildConsultationLevel2Sections, which picks one of four lists. All text comes from string
 * resources of the given Context, and every call returns new lists.
 */
package com.quatevio.patients.app.screens.supportHelp;

import android.content.Context;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.objects.HelpSectionLevel1;
import com.quatevio.patients.app.objects.HelpSectionLevel2;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

public class SupportHelpUtil {

    public static String extraHelpSupportObj = "extra_help_support_obj";
    public static String extraHelpSupportLevel2Obj = "extra_help_support_level2_obj";
    public static String extraHelpCtaType = "extra_help_cta_type";

    /**
     * Each help entry carries one of these to name what choosing it leads to. Level-1 entries that
     * open sub-options carry null instead.
     */
    public enum SupportCta {CTA_HELP_SUPPORT, CTA_TALK_TO_DOC, CTA_HOW_TO_PAY, CTA_ISSUE_CURRENT_CONSULT, CTA_HELP_MEDICINE, CTA_HELP_LABS, CTA_OTHER, CTA_OTHER_CONSULT_ISSUE, CTA_DIET_OLDCONSULT_PAID, CTA_ALL_PAID, CTA_SUPPORT_ANSWER}

    public enum FragmentEnum {FRAG_LEVEL_1, FRAG_LEVEL_2, FRAG_HOW_TO_PAY}

    /**
     * Only ids 1, 2 and 6 yield entries. Any other id, including the leaf ids 3 and 4, returns an
     * empty list. For example, id 6 outside India gives two entries, with ids 2 and 4.
     */
    public static ArrayList<HelpSectionLevel2> buildLevel2Sections(int level1Id, ConsultationInfo consultationInfo, Context context) {
        ArrayList<HelpSectionLevel2> sections = new ArrayList<>();
        switch (level1Id) {
            case 1:
                sections = buildConsultationLevel2Sections(consultationInfo, context);
                break;
            case 2:
                sections.add(new HelpSectionLevel2(1, context.getResources().getString(R.string.help_support_diet_chart_not_opening), SupportCta.CTA_SUPPORT_ANSWER));
                sections.add(new HelpSectionLevel2(2, context.getResources().getString(R.string.help_support_not_happy_with_diet_chart), SupportCta.CTA_SUPPORT_ANSWER));
                break;
            // This is the last case, so no break is needed.
            case 6:
                // The referral entry exists only for India. Ids are not renumbered, so elsewhere
                // the list starts at id 2.
                if (Utilities.isIndiaCountry()) {
                    sections.add(new HelpSectionLevel2(1, context.getResources().getString(R.string.help_support_issue_with_referral), SupportCta.CTA_SUPPORT_ANSWER));
                }
                sections.add(new HelpSectionLevel2(2, context.getResources().getString(R.string.help_support_chats_got_deleted), SupportCta.CTA_SUPPORT_ANSWER));
                sections.add(new HelpSectionLevel2(4, context.getResources().getString(R.string.help_support_talk_to_support), SupportCta.CTA_HELP_SUPPORT));
        }
        return sections;
    }

    /**
     * Two flags choose the list. With chat enabled there are always two entries, and only the
     * first one's CTA depends on support: CTA_ALL_PAID if support is enabled, else
     * CTA_DIET_OLDCONSULT_PAID. With chat disabled, support enabled gives the five doctor-issue
     * entries and support disabled gives the five payment-issue entries.
     */
    public static ArrayList<HelpSectionLevel2> buildConsultationLevel2Sections(ConsultationInfo consultationInfo, Context context) {
        ArrayList<HelpSectionLevel2> sections = new ArrayList<>();
        if (consultationInfo.isChatEnabled()) {
            if (consultationInfo.isSupportEnabled()) {
                sections.add(new HelpSectionLevel2(1, context.getResources().getString(R.string.help_support_issue_about_current), SupportCta.CTA_ALL_PAID));
                sections.add(new HelpSectionLevel2(2, context.getResources().getString(R.string.help_support_about_old_consultations), SupportCta.CTA_SUPPORT_ANSWER));
            } else {
                sections.add(new HelpSectionLevel2(1, context.getResources().getString(R.string.help_support_issue_about_current), SupportCta.CTA_DIET_OLDCONSULT_PAID));
                sections.add(new HelpSectionLevel2(2, context.getResources().getString(R.string.help_support_about_old_consultations), SupportCta.CTA_SUPPORT_ANSWER));
            }
        } else {
            if (consultationInfo.isSupportEnabled()) {
                // Replaces the empty list made above rather than appending to it.
                sections = buildDoctorIssueSections(context);
            } else {
                sections = buildPaymentIssueSections(context);
            }
        }
        return sections;
    }

    /**
     * Options about the doctor's replies and calls.
     */
    public static ArrayList<HelpSectionLevel2> buildDoctorIssueSections(Context context) {
        ArrayList<HelpSectionLevel2> sections = new ArrayList<>();
        sections.add(new HelpSectionLevel2(1, context.getResources().getString(R.string.help_support_doc_not_replying), SupportCta.CTA_SUPPORT_ANSWER));
        sections.add(new HelpSectionLevel2(2, context.getResources().getString(R.string.help_support_not_happy_with_answers), SupportCta.CTA_SUPPORT_ANSWER));
        sections.add(new HelpSectionLevel2(3, context.getResources().getString(R.string.help_support_doc_not_called), SupportCta.CTA_SUPPORT_ANSWER));
        sections.add(new HelpSectionLevel2(4, context.getResources().getString(R.string.help_support_other_issues), SupportCta.CTA_OTHER_CONSULT_ISSUE));
        sections.add(new HelpSectionLevel2(5, context.getResources().getString(R.string.help_support_chats_got_deleted), SupportCta.CTA_SUPPORT_ANSWER));
        return sections;
    }

    /**
     * Options about paying for the consultation.
     */
    public static ArrayList<HelpSectionLevel2> buildPaymentIssueSections(Context context) {
        ArrayList<HelpSectionLevel2> sections = new ArrayList<>();
        sections.add(new HelpSectionLevel2(1, context.getResources().getString(R.string.help_support_already_paid), SupportCta.CTA_SUPPORT_ANSWER));
        sections.add(new HelpSectionLevel2(2, context.getResources().getString(R.string.help_support_tried_payment_failed), SupportCta.CTA_SUPPORT_ANSWER));
        // The adapter compares row text with this same resource to show its change-doctor label,
        // so the two stay linked.
        sections.add(new HelpSectionLevel2(3, context.getResources().getString(R.string.help_support_want_different_doctor), SupportCta.CTA_SUPPORT_ANSWER));
        // This is the only entry in this file that leads to CTA_HOW_TO_PAY.
        sections.add(new HelpSectionLevel2(4, context.getResources().getString(R.string.help_support_how_do_i_pay), SupportCta.CTA_HOW_TO_PAY));
        sections.add(new HelpSectionLevel2(5, context.getResources().getString(R.string.help_support_other_issues), SupportCta.CTA_OTHER));
        return sections;
    }

    /**
     * Entries are added in a fixed order: diet (only when a doctor is available), consultation,
     * then medicine and labs (only in India), then others. For example, with no doctor available
     * and outside India, the result is consultation (id 1) and others (id 6).
     */
    public static ArrayList<HelpSectionLevel1> buildLevel1Sections(ConsultationInfo consultationInfo, Context context) {

        ArrayList<HelpSectionLevel1> helpSectionListLevel1 = new ArrayList<>();

        HelpSectionLevel1 doctorHelpSection;
        // The experiment flag changes only the title; the id and sub-options stay the same.
        if(GrowthPodExperimentController.isFaqSupportRunning()) {
        doctorHelpSection = new HelpSectionLevel1(context.getResources().getString(R.string.help_support_issue_about_consultation_new), 1, buildLevel2Sections(1, consultationInfo, context), null);
        }else{
         doctorHelpSection = new HelpSectionLevel1(context.getResources().getString(R.string.help_support_issue_about_consultation), 1, buildLevel2Sections(1, consultationInfo, context), null);
        }
        // Medicine and labs are leaves, with null sub-options and a direct CTA_SUPPORT_ANSWER.
        HelpSectionLevel1 medicineSection = new HelpSectionLevel1(context.getResources().getString(R.string.help_support_doubts_about_medicine), 3, null, SupportCta.CTA_SUPPORT_ANSWER);
        HelpSectionLevel1 labsSection = new HelpSectionLevel1(context.getResources().getString(R.string.help_support_doubt_about_labs), 4, null, SupportCta.CTA_SUPPORT_ANSWER);
        // The ids of entries with sub-options (1, 2 and 6) are exactly the cases handled in
        // buildLevel2Sections.
        HelpSectionLevel1 othersSection = new HelpSectionLevel1(context.getResources().getString(R.string.help_support_other_issue), 6, buildLevel2Sections(6, consultationInfo, context), null);
        // All three level-2 lists are built before any check, even when the diet section is then
        // left out.
        HelpSectionLevel1 dietSection = new HelpSectionLevel1(context.getResources().getString(R.string.help_support_issue_with_diet_chart), 2, buildLevel2Sections(2, consultationInfo, context), null);

        if (consultationInfo.isDocAvailable()) {
            helpSectionListLevel1.add(dietSection);
        }
        helpSectionListLevel1.add(doctorHelpSection);
        if (Utilities.isIndiaCountry()) {
            helpSectionListLevel1.add(medicineSection);
            helpSectionListLevel1.add(labsSection);
        }
        helpSectionListLevel1.add(othersSection);

        return helpSectionListLevel1;
    }
}
