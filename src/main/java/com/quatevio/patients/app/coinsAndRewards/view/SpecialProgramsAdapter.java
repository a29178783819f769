/*
 * Binds a list of ProgrammeCard entries into expandable cards in a RecyclerView.
 * onCreateViewHolder inflates one item layout, and SpecialProgrammesViewHolder looks up its views
 * once. onBindViewHolder then fills the titles, step texts and images from the card at that
 * position and resets the collapsible sections to expanded. Taps on a holder go to its onClick,
 * which toggles those sections, opens a bottom sheet, or opens the card's leaderboard link in
 * WebViewActivity. The adapter and its holders share the card list and the context given to the
 * constructor, and that context must be a FragmentActivity for the button and leaderboard taps to
 * work.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import static android.text.Html.FROM_HTML_MODE_COMPACT;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.model.ProgrammeCard;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.common.ImageHelpers;

import java.util.ArrayList;

public class SpecialProgramsAdapter
        extends RecyclerView.Adapter<SpecialProgramsAdapter.SpecialProgrammesViewHolder> {
    /**
     * Held by reference, not copied, and read directly by getItemCount and onBindViewHolder, so
     * later changes to the caller's list show only once the adapter is notified.
     */
    private ArrayList<ProgrammeCard> programmeCards;
    /**
     * Used for drawables and strings, and cast to FragmentActivity or Activity when the holder
     * handles taps.
     */
    private Context context;
    /**
     * Fills the holder's views from the card at position. Holders are recycled, so visibility and
     * the collapse icon are set on every bind, and the leaderboard card is set in both branches,
     * so nothing carries over from the row this holder showed before.
     */
    @Override
    public void onBindViewHolder(final SpecialProgrammesViewHolder holder, final int position) {
        ProgrammeCard card = programmeCards.get(position);
        // A null entry returns without touching the views.
        if (null != card) {
            // Reset to the expanded state with the up icon, because a recycled holder may arrive
            // collapsed from another row.
            holder.howItWorksIconsLayout.setVisibility(View.VISIBLE);
            holder.howItWorksTextsLayout.setVisibility(View.VISIBLE);
            holder.offerDetailsLayout.setVisibility(View.VISIBLE);
            holder.collapseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_show_up));
            // API 24 and up use the overload that takes flags, and older releases use the
            // one-argument fromHtml, with the same two-pass decoding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Text is parsed twice. The first pass decodes entities and the second renders the
                // result as markup, so "&lt;b&gt;Hi&lt;/b&gt;" ends up as a bold "Hi". A single
                // pass would show the literal tags.
                holder.referNowText.setText(Html.fromHtml(
                        Html.fromHtml(card.getProgrammeTitle(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
                holder.tripToText.setText(Html.fromHtml(
                        Html.fromHtml(card.getProgrammeName1(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
                holder.placeNameText.setText(Html.fromHtml(
                        Html.fromHtml(card.getProgrammeName2(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
            } else {
                holder.referNowText.setText(Html.fromHtml(Html.fromHtml(card.getProgrammeTitle()).toString()));
                holder.tripToText.setText(Html.fromHtml(Html.fromHtml(card.getProgrammeName1()).toString()));
                holder.placeNameText.setText(Html.fromHtml(Html.fromHtml(card.getProgrammeName2()).toString()));
            }

            String programmeImageURL = card.getProgrammeImageURL();
            // The image is fetched through the shared helper using the card's URL.
            ImageHelpers.loadImageGlideFromView(holder.tripImage, programmeImageURL, -1);

            // The leaderboard card is shown only when the card reports one is available, and the
            // GONE branch hides it again on a recycled row that had one.
            if (card.getLeaderBoardAvailable()) {
                holder.leaderBoardCard.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.leaderBoardTitleText.setText(Html.fromHtml(
                            Html.fromHtml(card.getLeaderBoradTitle(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
                    holder.leaderBoardDescText.setText(Html.fromHtml(
                            Html.fromHtml(card.getLeaderBoradDesc(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
                } else {
                    holder.leaderBoardTitleText.setText(Html.fromHtml(Html.fromHtml(card.getLeaderBoradTitle()).toString()));
                    holder.leaderBoardDescText.setText(Html.fromHtml(Html.fromHtml(card.getLeaderBoradDesc()).toString()));
                }

                String imageURL = card.getLeaderBoardIcon();
                ImageHelpers.loadImageGlideFromView(holder.trophyImage, imageURL, -1);
            } else {
                holder.leaderBoardCard.setVisibility(View.GONE);
            }

            String imageUrl1 = card.getHowItWorksIcon1();
            ImageHelpers.loadImageGlideFromView(holder.firstIcon, imageUrl1, -1);

            String imageUrl2 = card.getHowItWorksIcon2();
            ImageHelpers.loadImageGlideFromView(holder.secondIcon, imageUrl2, -1);

            String imageUrl3 = card.getHowItWorksIcon3();
            ImageHelpers.loadImageGlideFromView(holder.thirdIcon, imageUrl3, -1);

            // Same two-pass HTML decoding as the titles, applied to the three steps and the offer
            // description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.stepOneText.setText(Html.fromHtml(
                        Html.fromHtml(card.getHowItWorksText1(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
                holder.stepTwoText.setText(Html.fromHtml(
                        Html.fromHtml(card.getHowItWorksText2(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
                holder.stepThreeText.setText(Html.fromHtml(
                        Html.fromHtml(card.getHowItWorksText3(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
                holder.offerDescText.setText(Html.fromHtml(
                        Html.fromHtml(card.getHowItWorksOfferDesc(), FROM_HTML_MODE_COMPACT).toString(), FROM_HTML_MODE_COMPACT));
            } else {
                holder.stepOneText.setText(Html.fromHtml(Html.fromHtml(card.getHowItWorksText1()).toString()));
                holder.stepTwoText.setText(Html.fromHtml(Html.fromHtml(card.getHowItWorksText2()).toString()));
                holder.stepThreeText.setText(Html.fromHtml(Html.fromHtml(card.getHowItWorksText3()).toString()));
                holder.offerDescText.setText(Html.fromHtml(Html.fromHtml(card.getHowItWorksOfferDesc()).toString()));
            }
        }
    }

    /**
     * Every row inflates the same layout. attachToRoot is false because the RecyclerView adds the
     * view itself, while the parent still supplies the layout params.
     */
    @Override
    public SpecialProgrammesViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.special_referrals_program_item, parent, false);
        return new SpecialProgrammesViewHolder(convertView);
    }

    /**
     * Row count equals the size of the card list, including any null entries.
     */
    @Override
    public int getItemCount() {
        return programmeCards.size();
    }

    /**
     * An inner, not static, class so its click handler can reach the adapter's context and card
     * list.
     */
    public class SpecialProgrammesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatTextView referNowText;
        private AppCompatTextView tripToText;
        private AppCompatTextView placeNameText;
        private AppCompatImageView tripImage;
        private AppCompatTextView leaderBoardTitleText;
        private AppCompatTextView leaderBoardDescText;
        private AppCompatImageView trophyImage;
        private AppCompatImageView firstIcon;
        private AppCompatImageView secondIcon;
        private AppCompatImageView thirdIcon;
        private AppCompatTextView stepOneText;
        private AppCompatTextView stepTwoText;
        private AppCompatTextView stepThreeText;
        private AppCompatTextView offerDescText;
        private AppCompatButton referNowButton;
        private AppCompatImageView collapseImage;
        private RelativeLayout leaderBoardLayout;
        private RelativeLayout howItWorksIconsLayout;
        private RelativeLayout howItWorksTextsLayout;
        private RelativeLayout offerDetailsLayout;
        private CardView leaderBoardCard;

        /**
         * Looks up each view once. The refer-now button, the collapse icon and the leaderboard
         * layout all share this holder as their click listener, and onClick tells them apart by
         * view id.
         */
        private SpecialProgrammesViewHolder(final View itemView) {
            super(itemView);
            referNowText = itemView.findViewById(R.id.tv_refer_now);
            tripToText = itemView.findViewById(R.id.tv_tripto);
            placeNameText = itemView.findViewById(R.id.tv_place_name);
            tripImage = itemView.findViewById(R.id.iv_trip);
            leaderBoardTitleText = itemView.findViewById(R.id.tv_leaderboard_title);
            leaderBoardDescText = itemView.findViewById(R.id.tv_leaderboard_desc);
            trophyImage = itemView.findViewById(R.id.iv_trophy);
            firstIcon = itemView.findViewById(R.id.iv_first);
            secondIcon = itemView.findViewById(R.id.iv_second);
            thirdIcon = itemView.findViewById(R.id.iv_third);
            stepOneText = itemView.findViewById(R.id.tv_step_one_content);
            stepTwoText = itemView.findViewById(R.id.tv_step_two_content);
            stepThreeText = itemView.findViewById(R.id.tv_step_three_content);
            offerDescText = itemView.findViewById(R.id.tv_offer_desc);
            referNowButton = itemView.findViewById(R.id.button_refer_now);
            referNowButton.setOnClickListener(this);
            collapseImage = itemView.findViewById(R.id.iv_collapse);
            collapseImage.setOnClickListener(this);
            leaderBoardLayout = itemView.findViewById(R.id.layout_leaderboard);
            leaderBoardLayout.setOnClickListener(this);
            howItWorksIconsLayout = itemView.findViewById(R.id.layout_howitworks_icons);
            howItWorksTextsLayout = itemView.findViewById(R.id.layout_howitworks_texts);
            offerDetailsLayout = itemView.findViewById(R.id.layout_offer_details);
            leaderBoardCard = itemView.findViewById(R.id.cv_leaderborad);
        }

        /**
         * Dispatches on the tapped view's id, and any other id does nothing.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_collapse:
                    // The icons layout alone decides the current state, and the three sections
                    // always change together. onBindViewHolder resets them to expanded, so the
                    // collapsed state does not carry over to another card.
                    if (howItWorksIconsLayout.getVisibility() == View.VISIBLE) {
                        howItWorksIconsLayout.setVisibility(View.GONE);
                        howItWorksTextsLayout.setVisibility(View.GONE);
                        offerDetailsLayout.setVisibility(View.GONE);
                        collapseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_show_down));
                    } else {
                        howItWorksIconsLayout.setVisibility(View.VISIBLE);
                        howItWorksTextsLayout.setVisibility(View.VISIBLE);
                        offerDetailsLayout.setVisibility(View.VISIBLE);
                        collapseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_show_up));
                    }
                    break;

                // Forces the sections open before showing the bottom sheet, created with an empty
                // tag and shown under a fixed fragment tag. The cast needs the context to be a
                // FragmentActivity, and it sits outside any try.
                case R.id.button_refer_now:
                    howItWorksIconsLayout.setVisibility(View.VISIBLE);
                    howItWorksTextsLayout.setVisibility(View.VISIBLE);
                    offerDetailsLayout.setVisibility(View.VISIBLE);
                    collapseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_show_up));
                    String tag = "";
                    ReferEarnShareBottomSheet.newInstance(tag).show(((FragmentActivity) context).getSupportFragmentManager(),
                            "special_referrals_fragment");
                    break;

                // Opens the leaderboard URL of the card at this holder's current position. Any
                // exception is printed and the tap is dropped, for example a context that is not
                // an Activity, or a position of NO_POSITION (-1) that makes get throw.
                case R.id.layout_leaderboard:
                    try {
                        WebViewActivity.openWebView((Activity) context, programmeCards.get(getAdapterPosition()).getLeaderBoradUrl(),
                                context.getResources().getString(R.string.leaderBoard_title));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Stores the list and the context as given. Both must be non-null, because getItemCount and
     * every bind use them without checks.
     */
    public SpecialProgramsAdapter(final ArrayList<ProgrammeCard> programmeCards, final Context context) {
        this.programmeCards = programmeCards;
        this.context = context;
    }
}
