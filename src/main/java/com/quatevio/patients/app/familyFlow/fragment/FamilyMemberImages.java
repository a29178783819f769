/*
 * Maps a family relation name, plus the gender for the user's own entry, to a drawable resource id
 * for the family flow. Each relation has one drawable whatever married is, and anything unmatched
 * falls back to the male drawable.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;

public class FamilyMemberImages {

    /**
     * relation is compared ignoring case and must not be null. married picks the same drawable
     * either way, and gender is read only when relation is MYSELF.
     */
    public static int getImageResource(String relation, String gender, boolean married){
        // Checks run top to bottom and the first match wins; each married/unmarried pair returns
        // the same id. For example, ("Mother", null, true) fails the first test, matches the
        // second and yields the mother drawable.
        if(relation.equalsIgnoreCase("mother") && !married){
            return R.drawable.ic_family_flow_mother_sexy;
        }
        else if(relation.equalsIgnoreCase("mother") && married){
            return R.drawable.ic_family_flow_mother_sexy;
        }
        else if(relation.equalsIgnoreCase("father") && !married){
            return R.drawable.ic_family_flow_father_sexy;
        }
        else if(relation.equalsIgnoreCase("father") && married){
            return R.drawable.ic_family_flow_father_sexy;
        }
        else if(relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) && !married){
            return R.drawable.ic_female_family_flow_sexy;
        }
        else if(relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) && married){
            return R.drawable.ic_female_family_flow_sexy;
        }
        else if(relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()) && !married){
            return R.drawable.ic_male_family_flow_sexy;
        }
        else if(relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()) && married){
            return R.drawable.ic_male_family_flow_sexy;
        }
        else if(relation.equalsIgnoreCase("son") && !married) {
            return R.drawable.ic_family_flow_son_sexy;
        }
        else if(relation.equalsIgnoreCase("son") && married) {
            return R.drawable.ic_family_flow_son_sexy;
        }
        else if(relation.equalsIgnoreCase("daughter") && !married){
            return R.drawable.ic_family_flow_daughter_sexy;
        }
        else if(relation.equalsIgnoreCase("daughter") && married){
            return R.drawable.ic_family_flow_daughter_sexy;
        }
        else if(relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()) && gender.equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString()) && !married){
            return R.drawable.ic_female_family_flow_sexy;
        }
        else if(relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()) && gender.equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString()) && married){
            return R.drawable.ic_female_family_flow_sexy;
        }
        else {
            // Reached for any relation not listed above, and for MYSELF when the gender is not
            // FEMALE. For example, ("uncle", "female", false) returns the male drawable because
            // gender is never checked for that relation.
            return R.drawable.ic_male_family_flow_sexy;
        }
    }
}
