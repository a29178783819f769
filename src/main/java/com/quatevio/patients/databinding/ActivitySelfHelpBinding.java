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
 * Typed handles to the self-help screen's views. The field types follow the layout's view classes,
 * and toolbar is a child binding rather than a view.
 */
public abstract class ActivitySelfHelpBinding extends ViewDataBinding {
    @NonNull
    public final CustomSexyTextView actionText;
    @NonNull
    public final AppCompatTextView badgeText;
    @NonNull
    public final CustomSexyTextView bannerSubtitle;
    @NonNull
    public final CustomSexyTextView bannerTitle;
    /**
     * CircleImageView from de.hdodenhof. This field and secondaryAvatarImage are the only circular
     * image views here.
     */
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final CircleImageView secondaryAvatarImage;
    @NonNull
    public final AppCompatImageView bannerImage;
    @NonNull
    public final AppCompatImageView arrowImage;
    @NonNull
    public final CardView bannerCard;
    @NonNull
    public final AppCompatImageView cardIcon;
    @NonNull
    public final AppCompatImageView cardArrow;
    @NonNull
    public final CustomSexyTextView cardTitle;
    @NonNull
    public final AppCompatTextView cardBadge;
    @NonNull
    public final CustomSexyTextView cardSubtitle;
    @NonNull
    public final CustomSexyTextView cardDescription;
    @NonNull
    public final CardView contactCard;
    @NonNull
    public final CustomSexyTextView contactText;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout contactLayout;
    @NonNull
    public final CardView firstOptionCard;
    @NonNull
    public final CardView secondOptionCard;
    @NonNull
    public final CardView thirdOptionCard;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final CardView helpCard;
    @NonNull
    public final CustomSexyTextView helpTitle;
    @NonNull
    public final CustomSexyTextView helpSubtitle;
    /**
     * CoordinatorLayout type. A layout change to another root class must update this field and its
     * constructor argument together.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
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
    public final RecyclerView questionsList;
    @NonNull
    public final CustomSexyTextView questionsTitle;
    @NonNull
    public final CustomSexyTextView questionsSubtitle;
    /**
     * NestedScrollView, so nested scrolling such as the questions RecyclerView cooperates with the
     * CoordinatorLayout parent.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Child binding for the included toolbar layout. Its views are reached through this object.
     */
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
     * Arguments are positional and must match the order a subclass passes them in. Reordering the
     * parameters without changing the caller would silently assign views to the wrong fields
     * whenever neighbouring types coincide, such as the many CustomSexyTextView arguments.
     */
    protected ActivitySelfHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomSexyTextView actionText, AppCompatTextView badgeText, CustomSexyTextView bannerSubtitle, CustomSexyTextView bannerTitle, CircleImageView avatarImage, CircleImageView secondaryAvatarImage, AppCompatImageView bannerImage, AppCompatImageView arrowImage, CardView bannerCard, AppCompatImageView cardIcon, AppCompatImageView cardArrow, CustomSexyTextView cardTitle, AppCompatTextView cardBadge, CustomSexyTextView cardSubtitle, CustomSexyTextView cardDescription, CardView contactCard, CustomSexyTextView contactText, LinearLayout contentContainer, RelativeLayout contentLayout, RelativeLayout contactLayout, CardView firstOptionCard, CardView secondOptionCard, CardView thirdOptionCard, RelativeLayout headerLayout, RelativeLayout footerLayout, CardView helpCard, CustomSexyTextView helpTitle, CustomSexyTextView helpSubtitle, CoordinatorLayout rootLayout, View firstDivider, View secondDivider, View thirdDivider, View fourthDivider, ImageView firstOptionIcon, ImageView secondOptionIcon, CustomSexyTextView firstOptionTitle, CustomSexyTextView firstOptionSubtitle, CustomSexyTextView secondOptionTitle, CustomSexyTextView secondOptionSubtitle, ImageView thirdOptionIcon, ImageView fourthOptionIcon, CustomSexyTextView thirdOptionTitle, CustomSexyTextView thirdOptionSubtitle, CustomSexyTextView fourthOptionTitle, CustomSexyTextView fourthOptionSubtitle, CustomSexyTextView sectionTitle, LinearLayout optionsContainer, RecyclerView questionsList, CustomSexyTextView questionsTitle, CustomSexyTextView questionsSubtitle, NestedScrollView scrollView, ToolbarBaseBindingBinding toolbar, CustomSexyTextView footerTitle, RelativeLayout footerContainer, CustomSexyTextView footerSubtitle, RelativeLayout bottomLayout, RelativeLayout topLayout, RelativeLayout middleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.badgeText = badgeText;
        this.bannerSubtitle = bannerSubtitle;
        this.bannerTitle = bannerTitle;
        this.avatarImage = avatarImage;
        this.secondaryAvatarImage = secondaryAvatarImage;
        this.bannerImage = bannerImage;
        this.arrowImage = arrowImage;
        this.bannerCard = bannerCard;
        this.cardIcon = cardIcon;
        this.cardArrow = cardArrow;
        this.cardTitle = cardTitle;
        this.cardBadge = cardBadge;
        this.cardSubtitle = cardSubtitle;
        this.cardDescription = cardDescription;
        this.contactCard = contactCard;
        this.contactText = contactText;
        this.contentContainer = contentContainer;
        this.contentLayout = contentLayout;
        this.contactLayout = contactLayout;
        this.firstOptionCard = firstOptionCard;
        this.secondOptionCard = secondOptionCard;
        this.thirdOptionCard = thirdOptionCard;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.helpCard = helpCard;
        this.helpTitle = helpTitle;
        this.helpSubtitle = helpSubtitle;
        this.rootLayout = rootLayout;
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
        this.questionsList = questionsList;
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
