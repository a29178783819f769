/*
 * Shows family members as a RecyclerView list of icon rows, each with a name and an arrow, and
 * turns a tap into a highlighted row plus, in some cases, a call to openMemberScreen. A tap in the
 * holder stores the tapped index in selectedPosition and calls notifyDataSetChanged. The rebind of
 * that index then draws the row selected and clears selectedPosition. Unless the "MarriedScreen"
 * preference is true, that rebind also calls the OnItemClick listener. Rows whose model reports
 * isSelected are drawn selected once and have their flag reset to false, and preference reads go
 * through a static SharedPreferences set by the constructor.
 */
package com.quatevio.patients.app.familyFlow.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.helpers.LocaleHelper;

import java.util.ArrayList;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.FamilyItemHolder> {

    /**
     * Static, so every adapter instance reads the "MYPREFS" file opened by the latest constructor
     * call that was given a non-null context.
     */
    private static SharedPreferences prefs;
    private ArrayList<FamilyMember> items;

    /**
     * Index of the last tapped row, or -1 for none. The holder's click listeners set it, and the
     * bind of that row resets it to -1.
     */
    private int selectedPosition = -1;
    private int pendingPosition = -1;
    private boolean initialized = false;
    private OnItemClick onItemClick;
    private Context context;

    /**
     * The list is held by reference, so the caller's changes to it appear on the next bind. A null
     * context skips opening prefs.
     */
    public FamilyMemberAdapter(ArrayList<FamilyMember> items, Context context, OnItemClick onItemClick) {
        this.items = items;
        this.context = context;
        this.onItemClick = onItemClick;

        if(context != null) {
            prefs = context.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
        }
    }


    // Upper-cases the first character and every character following a space; lower-cases the rest.
    public static String toTitleCase(String givenString) {
        StringBuilder sb = new StringBuilder();

        boolean foundSpace = false;
        // foundSpace describes the previous character, so each character after a space is
        // upper-cased. For "big brother", 'B' is upper-cased at index 0, "ig" is lower-cased, the
        // space sets foundSpace, the next 'B' is upper-cased and "rother" is lower-cased, giving
        // "Big Brother". An empty input returns an empty string.
        for (int j = 0; j<givenString.length(); j++) {
            if(foundSpace) {
                sb.append(givenString.toUpperCase().charAt(j));
            }else {
                if(j==0) {
                    sb.append(givenString.toUpperCase().charAt(j));
                }else {
                    sb.append(givenString.toLowerCase().charAt(j));
                }
            }
            char currentChar = givenString.charAt(j);
            foundSpace = currentChar == ' ';
        }
        return sb.toString();
    }

    @Override
    public FamilyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_icon, parent, false);
        return new FamilyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final FamilyItemHolder holder, final int position) {
        final FamilyMember currentItem = items.get(position);

        holder.checkBox.invalidate();

        // Picks the checkbox background. A MYSELF member whose gender matches FEMALE or MALE gets
        // a gendered icon; both are compared case-insensitively with the enum constants' toString
        // values. Otherwise the model's own drawable is used when its resource id is non-zero, and
        // if none applies the holder keeps its current background.
        if(position >= 0 && currentItem.getRelation().equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()) && currentItem.getGender().equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString())) {
            holder.checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_female_family_flow_sexy));
        }else if(position >= 0 && currentItem.getRelation().equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()) && currentItem.getGender().equalsIgnoreCase(FamilyMember.Gender.MALE.toString())) {
            holder.checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_male_family_flow_sexy));
        }else if(position >= 0 && currentItem.getResource() != 0) {
            holder.checkBox.setBackground(ContextCompat.getDrawable(context, currentItem.getResource()));
        }
                // An empty name falls back to the relation. With language "hi", each of the eight
                // relation codes maps to its string resource, and a code outside them leaves the
                // text unchanged. Any other language shows the raw relation code, which is
                // title-cased at the end of the bind.
                if(currentItem.getName().isEmpty()) {

                    String lang = LocaleHelper.getLanguage2(context);
                    if(lang.equalsIgnoreCase("hi")){
                        if (currentItem.getRelation().equalsIgnoreCase("MYSELF")) {
                            holder.nameText.setText(context.getResources().getString(R.string.myself_family_text));
                        }
                        if (currentItem.getRelation().equalsIgnoreCase("WIFE")) {
                            holder.nameText.setText(context.getResources().getString(R.string.wife_family_text));
                        }
                        if (currentItem.getRelation().equalsIgnoreCase("HUSBAND")) {
                            holder.nameText.setText(context.getResources().getString(R.string.husband_family_text));
                        }
                        if (currentItem.getRelation().equalsIgnoreCase("MOTHER")) {
                            holder.nameText.setText(context.getResources().getString(R.string.mother_family_text));
                        }
                        if (currentItem.getRelation().equalsIgnoreCase("FATHER")) {
                            holder.nameText.setText(context.getResources().getString(R.string.father_family_text));
                        }
                        if (currentItem.getRelation().equalsIgnoreCase("SON")) {
                            holder.nameText.setText(context.getResources().getString(R.string.son_family_text));
                        }

                        if (currentItem.getRelation().equalsIgnoreCase("DAUGHTER")) {
                            holder.nameText.setText(context.getResources().getString(R.string.daughter_family_text));
                        }
                        if (currentItem.getRelation().equalsIgnoreCase("OTHER")) {
                            holder.nameText.setText(context.getResources().getString(R.string.other_family_text));
                        }
                    } else {
                        holder.nameText.setText(currentItem.getRelation());
                    }

                }else{
                    holder.nameText.setText(currentItem.getName());
                }

                // A model-side selection is drawn only once. The flag is cleared here, so the next
                // bind of this row shows it unselected unless selectedPosition points to it.
                if (currentItem.isSelected()) {

                    currentItem.setSelected(false);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                    holder.arrowImage.setVisibility(View.VISIBLE);
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_greenfill_family_flow_small_sexy));
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.arrowImage.setVisibility(View.VISIBLE);
                }else if (selectedPosition == position) {

                    // selectedPosition is cleared before acting, so later rebinds from
                    // notifyDataSetChanged or scrolling do not take this branch or call the
                    // listener again.
                    selectedPosition = -1;

                    boolean isFamilyDetail = FamilyMemberAdapter.prefs.getBoolean("IsFamilyDetail", false);
                    // With "MarriedScreen" true, the tap only highlights the row and no listener
                    // call is made.
                    if (prefs.getBoolean("MarriedScreen", false)) {
                        holder.checkBox.invalidate();
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.nameText.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(true);
                        currentItem.setSelected(false);
                        holder.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_rect_corner_sexy));
                        holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));

                        holder.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_greenfill_family_flow_small_sexy));
                        holder.arrowImage.setVisibility(View.VISIBLE);
                    }else{
                        // The listener's isEditFrag argument carries the "IsFamilyDetail" preference,
                        // which defaults to false.
                        if (isFamilyDetail) {
                            FamilyMember currentUSer = items.get(position);
                            this.onItemClick.openMemberScreen(currentUSer.getName(),
                                    currentUSer.getRelation(), true, position);

                        } else {
                            FamilyMember currentUSer = items.get(position);
                            this.onItemClick.openMemberScreen(currentUSer.getName(),
                                    currentUSer.getRelation(), false, position);
                        }

                        holder.checkBox.invalidate();
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.nameText.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(true);
                        currentItem.setSelected(false);
                        holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));

                        holder.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_greenfill_family_flow_small_sexy));
                        holder.arrowImage.setVisibility(View.VISIBLE);
                    }

                } else {

                    // Unselected style uses grey text and a grey background, and the arrow is GONE
                    // so it takes no layout space.
                    holder.checkBox.invalidate();
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    currentItem.setSelected(false);
                    holder.checkBox.setChecked(false);
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.tc_light_grey));
                    holder.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
                    holder.arrowImage.setVisibility(View.GONE);
                }

                // Resets all paint flags, which removes any underline from the name.
                holder.nameText.setPaintFlags(0);
                holder.nameText.setPaintFlags(holder.nameText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                // Title-cases whatever text was set above, so the relation code "DAUGHTER" shows
                // as "Daughter".
                holder.nameText.setText(toTitleCase(holder.nameText.getText().toString()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position.
        return position;
    }


    public class FamilyItemHolder extends RecyclerView.ViewHolder {
        private AppCompatCheckBox checkBox;
        private CustomSexyTextView nameText;
        private LinearLayout mainLayout;
        ImageView arrowImage;

        public FamilyItemHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.icon_family_member);
                nameText = itemView.findViewById(R.id.family_member_name);
                mainLayout = itemView.findViewById(R.id.linMain);
                arrowImage = itemView.findViewById(R.id.img_arrow);

                // A row tap stores its adapter position, checks the box at once and rebinds every
                // row, so onBindViewHolder can apply the selected style and the listener call.
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1), which matches no
                // row.
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedPosition = getAdapterPosition();
                        checkBox.setChecked(true);
                        notifyDataSetChanged();
                    }
                });

                // Follows the same path as a row tap, except that the checkbox changes its own
                // checked state from the click.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
        }

    }

    public interface OnItemClick {
        /**
         * Called from onBindViewHolder during the rebind that follows a tap, not from the click
         * handler itself.
         */
        void openMemberScreen(String memberName, String Relation, boolean isEditFrag, int position);
    }
}
