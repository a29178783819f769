/*
 * Hosts two tabs, available coupons and payment offers, and swaps the matching child fragment into
 * fl_coupons when a tab card is tapped. onCreateView binds the layout, wires both cards to onClick
 * and clicks the available-coupon card in code, so that tab appears first. Each click resets both
 * tab backgrounds to gray, marks the chosen tab green and commits a replace transaction.
 */
package com.quatevio.patients.app.mycoupons.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.FragmentCouponBinding;

public class CouponFragment extends Fragment implements View.OnClickListener {
    FragmentCouponBinding binding;
    public static CouponFragment newInstance() {

        // The bundle is empty; no values are passed to the fragment.
        Bundle args = new Bundle();

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        if(binding != null){
            binding.cvAvailableCoupon.setOnClickListener(this);
            binding.cvPaymentOffers.setOnClickListener(this);
            // performClick calls onClick right away, so each view creation highlights the
            // available-coupons tab and loads its fragment.
            binding.cvAvailableCoupon.performClick();
        }
    }

    private void resetChildTabBg() {
        if(binding != null) {
            binding.layoutAvailableCoupon.setBackground(getResources().getDrawable(R.drawable.gray_stroke_rectangle));
            binding.layoutPaymentOffers.setBackground(getResources().getDrawable(R.drawable.gray_stroke_rectangle));
        }
    }


    @Override
    public void onClick(View v) {
        try{
            // Both backgrounds go back to gray first, so only the tab just tapped ends up green.
            resetChildTabBg();
            Fragment fragment = null;
            // Any id other than the two cards leaves fragment null, and nothing is replaced.
            switch (v.getId()) {
                case R.id.cv_available_coupon:
                    setChildTabBackground(binding.layoutAvailableCoupon);
                    fragment = AvailableCouponFragment.newInstance();
                    break;
                case R.id.cv_payment_offers:
                    setChildTabBackground(binding.layoutPaymentOffers);
                    fragment = PaymentOffersFragment.newInstance();
                    break;
                default:
                    break;
            }

            // A new child instance replaces the current one on every tap, even when the same tab
            // is tapped again.
            if(fragment != null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_coupons, fragment)
                        .commit();
            }
        }catch(Exception e){
            Lg.logException(e);
        }
    }

    private void initData() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        binding =
                DataBindingUtil.bind(inflater.inflate(R.layout.fragment_coupon, container,
                false));
        initViews();
        initData();
        return binding == null ? null : binding.getRoot();
    }



    /**
     * A null view is ignored.
     */
    private void setChildTabBackground(View v) {
        if (v != null) {
            v.setBackground(getResources().getDrawable(R.drawable.green_stroke_rectangle));
        }
    }
}
