/*
 * Holds final, non-null references to the widgets of one screen: text views for titles, subtitles,
 * labels, values and footers, two circular images, four AppCompat icons, four numbered option
 * icons each with a title and a subtitle text, card, linear and relative containers, four divider
 * views, a RecyclerView, a NestedScrollView and a nested toolbar binding. The only constructor
 * copies its arguments into fields by position and does no lookup. A subclass therefore has to
 * resolve the views and pass them in the declared order. Widgets of the toolbar are reached
 * through that nested binding's own fields.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract, so instances come only from a subclass that resolves each view and passes it to the
 * protected constructor.
 */
public abstract class ActivitySelfHelpBinding extends ViewDataBinding {
    @NonNull
    public final CustomSexyTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final CustomSexyTextView descriptionText;
    @NonNull
    public final CustomSexyTextView actionText;
    /**
     * CircleImageView from de.hdodenhof. This field and secondaryImage are the only circular
     * image views here.
     */
    @NonNull
    public final CircleImageView profileImage;
    @NonNull
    public final CircleImageView secondaryImage;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final AppCompatImageView thirdIcon;
    @NonNull
    public final AppCompatImageView fourthIcon;
    @NonNull
    public final CustomSexyTextView labelText;
    @NonNull
    public final AppCompatTextView labelTextView;
    @NonNull
    public final CustomSexyTextView valueText;
    @NonNull
    public final CustomSexyTextView countText;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final CustomSexyTextView footerText;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout contactLayout;
    @NonNull
    public final CardView firstCardView;
    @NonNull
    public final CardView secondOptionCard;
    @NonNull
    public final CardView thirdOptionCard;
    @NonNull
    public final RelativeLayout thirdRelative;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final CardView fourthCardView;
    @NonNull
    public final CustomSexyTextView helpTitle;
    @NonNull
    public final CustomSexyTextView helpSubtitle;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final View thirdDivider;
    @NonNull
    public final View fourthDivider;
    @NonNull
    public final ImageView firstOptionIcon;
    @NonNull
    public final ImageView secondOptionIcon;
    @NonNull
    public final CustomSexyTextView firstOptionTitle;
    @NonNull
    public final CustomSexyTextView firstOptionSubtitle;
    @NonNull
    public final CustomSexyTextView secondOptionTitle;
    @NonNull
    public final CustomSexyTextView secondOptionSubtitle;
    @NonNull
    public final ImageView thirdOptionIcon;
    @NonNull
    public final ImageView fourthOptionIcon;
    @NonNull
    public final CustomSexyTextView thirdOptionTitle;
    @NonNull
    public final CustomSexyTextView thirdOptionSubtitle;
    @NonNull
    public final CustomSexyTextView fourthOptionTitle;
    @NonNull
    public final CustomSexyTextView fourthOptionSubtitle;
    @NonNull
    public final CustomSexyTextView sectionTitle;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final RecyclerView itemsRecyclerView;
    @NonNull
    public final CustomSexyTextView questionsTitle;
    @NonNull
    public final CustomSexyTextView questionsSubtitle;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ToolbarBaseBindingBinding toolbar;
    @NonNull
    public final CustomSexyTextView footerTitle;
    @NonNull
    public final RelativeLayout footerContainer;
    @NonNull
    public final CustomSexyTextView footerSubtitle;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout middleLayout;

    /**
     * Every parameter has the same name as its field, but the copying is still positional from the
     * caller's side. Many parameters share the type CustomSexyTextView, so swapped arguments would
     * compile and bind the wrong text.
     */
    protected ActivitySelfHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomSexyTextView titleText, AppCompatTextView subtitleText, CustomSexyTextView descriptionText, CustomSexyTextView actionText, CircleImageView profileImage, CircleImageView secondaryImage, AppCompatImageView firstIcon, AppCompatImageView secondIcon, CardView firstCard, AppCompatImageView thirdIcon, AppCompatImageView fourthIcon, CustomSexyTextView labelText, AppCompatTextView labelTextView, CustomSexyTextView valueText, CustomSexyTextView countText, CardView secondCard, CustomSexyTextView footerText, LinearLayout listContainer, RelativeLayout contentLayout, RelativeLayout contactLayout, CardView firstCardView, CardView secondOptionCard, CardView thirdOptionCard, RelativeLayout thirdRelative, RelativeLayout footerLayout, CardView fourthCardView, CustomSexyTextView helpTitle, CustomSexyTextView helpSubtitle, CoordinatorLayout coordinatorLayout, View firstDivider, View secondDivider, View thirdDivider, View fourthDivider, ImageView firstOptionIcon, ImageView secondOptionIcon, CustomSexyTextView firstOptionTitle, CustomSexyTextView firstOptionSubtitle, CustomSexyTextView secondOptionTitle, CustomSexyTextView secondOptionSubtitle, ImageView thirdOptionIcon, ImageView fourthOptionIcon, CustomSexyTextView thirdOptionTitle, CustomSexyTextView thirdOptionSubtitle, CustomSexyTextView fourthOptionTitle, CustomSexyTextView fourthOptionSubtitle, CustomSexyTextView sectionTitle, LinearLayout optionsContainer, RecyclerView itemsRecyclerView, CustomSexyTextView questionsTitle, CustomSexyTextView questionsSubtitle, NestedScrollView scrollView, ToolbarBaseBindingBinding toolbar, CustomSexyTextView footerTitle, RelativeLayout footerContainer, CustomSexyTextView footerSubtitle, RelativeLayout bottomLayout, RelativeLayout topLayout, RelativeLayout middleLayout) {
        // _localFieldCount is passed straight to ViewDataBinding, which sizes its table of
        // observed fields with it.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.profileImage = profileImage;
        this.secondaryImage = secondaryImage;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstCard = firstCard;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.labelText = labelText;
        this.labelTextView = labelTextView;
        this.valueText = valueText;
        this.countText = countText;
        this.secondCard = secondCard;
        this.footerText = footerText;
        this.listContainer = listContainer;
        this.contentLayout = contentLayout;
        this.contactLayout = contactLayout;
        this.firstCardView = firstCardView;
        this.secondOptionCard = secondOptionCard;
        this.thirdOptionCard = thirdOptionCard;
        this.thirdRelative = thirdRelative;
        this.footerLayout = footerLayout;
        this.fourthCardView = fourthCardView;
        this.helpTitle = helpTitle;
        this.helpSubtitle = helpSubtitle;
        this.coordinatorLayout = coordinatorLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.firstOptionIcon = firstOptionIcon;
        this.secondOptionIcon = secondOptionIcon;
        this.firstOptionTitle = firstOptionTitle;
        this.firstOptionSubtitle = firstOptionSubtitle;
        this.secondOptionTitle = secondOptionTitle;
        this.secondOptionSubtitle = secondOptionSubtitle;
        this.thirdOptionIcon = thirdOptionIcon;
        this.fourthOptionIcon = fourthOptionIcon;
        this.thirdOptionTitle = thirdOptionTitle;
        this.thirdOptionSubtitle = thirdOptionSubtitle;
        this.fourthOptionTitle = fourthOptionTitle;
        this.fourthOptionSubtitle = fourthOptionSubtitle;
        this.sectionTitle = sectionTitle;
        this.optionsContainer = optionsContainer;
        this.itemsRecyclerView = itemsRecyclerView;
        this.questionsTitle = questionsTitle;
        this.questionsSubtitle = questionsSubtitle;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.footerTitle = footerTitle;
        this.footerContainer = footerContainer;
        this.footerSubtitle = footerSubtitle;
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
    }
}
