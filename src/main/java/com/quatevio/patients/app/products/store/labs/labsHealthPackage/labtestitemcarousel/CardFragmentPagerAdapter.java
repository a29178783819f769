/*
 * Supplies the carousel's ViewPager with one card per CollapsibleItemModel. The constructor fills
 * a list with one fragment per model, and getCount returns that list's size. When the pager needs
 * a page, it calls getItem, which builds a fresh card through newInstance. instantiateItem then
 * stores whichever fragment the pager ends up using, new or restored, in that position's slot.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.labtestitemcarousel;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.CollapsibleItemModel;

import java.util.ArrayList;
import java.util.List;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    ArrayList<CollapsibleItemModel> models;
    CardFragment.onTapCloseLabIncludedTestCarouselItemListener listener;
    /**
     * Has one slot per model, filled in the constructor; instantiateItem replaces entries with
     * set, so the list must already reach every position the pager asks for.
     */
    private List<CardFragment> fragments;
    private float cardElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float elevation, CardFragment.onTapCloseLabIncludedTestCarouselItemListener listener, ArrayList<CollapsibleItemModel> models) {
        super(fm);
        this.listener = listener;
        this.models = models;
        fragments = new ArrayList<>();
        cardElevation = elevation;
        // i is increased inside the call, after models.get(i) has read it, so the card number is i
        // + 1. With 3 models the cards read 1/3, 2/3 and 3/3.
        for (int i = 0; i < models.size(); ) {
            addFragment(new CardFragment(listener, models.get(i), models.size(), ++i));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns either a fragment it restored or one it got from getItem.
        Object fragment = super.instantiateItem(container, position);
        // Uses set, not add, so the page count stays equal to the number of models.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }

    public void addFragment(CardFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // index 0 becomes card number 1, matching the numbering in the constructor.
        return CardFragment.newInstance(position, listener, models.get(position), models.size(), position + 1);
    }

}
