/*
 * Shows a mixed list of home-screen sections in a RecyclerView, picking a view holder and layout
 * from each item's type. getItemViewType reads the type from the item at a position,
 * onCreateViewHolder turns that type into the matching holder, and onBindViewHolder passes the
 * adapter's own settings to the holders that take them before binding the item. The consultation
 * flag and the two service values live on the adapter rather than on the items, so every holder of
 * the same kind gets the same values.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenItemType;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.BannerCrousalViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.BlogsViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.ChartSessionViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.ConsultationViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.FamilyHomeStartConsultViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.GoldBannerViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.GoldTopCardViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.HomeScreenCertificateViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.HomeScreenServiceViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.LabBannerViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.LabTestViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.MedBannerViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.OPDBannerViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.ReferralBannerViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.SelfTestsViewHolder;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.databinding.FamilyHomeConsultVhBinding;
import com.quatevio.patients.databinding.GoldTopCardVhBinding;
import com.quatevio.patients.databinding.LayoutBannerCrousalVhBinding;
import com.quatevio.patients.databinding.LayoutBannerVhBinding;
import com.quatevio.patients.databinding.LayoutBlogsVhBinding;
import com.quatevio.patients.databinding.LayoutChartSessionVhBinding;
import com.quatevio.patients.databinding.LayoutConsultationVhBinding;
import com.quatevio.patients.databinding.LayoutQuatevioCertificateVhBinding;
import com.quatevio.patients.databinding.LayoutQuatevioServiceVhBinding;
import com.quatevio.patients.databinding.LayoutLabTestVhBinding;
import com.quatevio.patients.databinding.LayoutSelfTestSessionVhBinding;

import java.util.List;

public class HomeScreenNewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Holds the caller's list as given, without copying it, so changes the caller makes to it
     * appear the next time RecyclerView asks for a count, type or bind.
     */
    private List<HomeScreenDataModel> items;
    private SelfHelpController selfHelpController;
    /**
     * Both start as "0" and are handed to every service holder until setServiceParams replaces
     * them.
     */
    private String serviceKeyOne = "0", serviceKeyTwo = "0";
    private Activity activity;
    private boolean consultationVisible = false;

    /**
     * The controller is passed only to self-test holders and the activity only to referral and
     * family-consult holders.
     */
    public HomeScreenNewAdapter(List<HomeScreenDataModel> items, SelfHelpController selfHelpController, Activity act) {
        this.items = items;
        this.selfHelpController = selfHelpController;
        this.activity = act;
    }

    /**
     * Five types (gold, lab, med, referral and OPD banners) inflate the same banner binding but
     * return different holder classes. Because each keeps its own view type, RecyclerView never
     * reuses a holder of one banner type for another.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType values are those returned by HomeScreenDataModel.getType()
        switch (viewType) {
            case HomeScreenItemType.QUATEVIO_SERVICE:
                return new HomeScreenServiceViewHolder(LayoutQuatevioServiceVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.CONSULTATIONS:
                // The consultation holder gets the flag's value at creation time, and
                // onBindViewHolder sets it again on every bind because a holder can be recycled
                // after the flag has changed.
                return new ConsultationViewHolder(LayoutConsultationVhBinding.inflate(inflater, parent, false), consultationVisible);
            case HomeScreenItemType.BANNER_CROUSALS:
                return new BannerCrousalViewHolder(LayoutBannerCrousalVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.GOLD_BANNER:
                return new GoldBannerViewHolder(LayoutBannerVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.LAB_TESTS:
                return new LabTestViewHolder(LayoutLabTestVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.LAB_BANNER:
                return new LabBannerViewHolder(LayoutBannerVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.CHART_SESSION:
                return new ChartSessionViewHolder(LayoutChartSessionVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.MED_BANNER:
                return new MedBannerViewHolder(LayoutBannerVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.REFERRAL_BANNER:
                return new ReferralBannerViewHolder(LayoutBannerVhBinding.inflate(inflater, parent, false), activity);
            case HomeScreenItemType.BLOGS:
                return new BlogsViewHolder(LayoutBlogsVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.QUATEVIO_CERTIFICATE:
                return new HomeScreenCertificateViewHolder(LayoutQuatevioCertificateVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.SELF_TESTS:
                return new SelfTestsViewHolder(LayoutSelfTestSessionVhBinding.inflate(inflater, parent, false), selfHelpController);
            case HomeScreenItemType.GOLD_TOP_CARD:
                return new GoldTopCardViewHolder(GoldTopCardVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.OPD_BANNER:
                return new OPDBannerViewHolder(LayoutBannerVhBinding.inflate(inflater, parent, false));
            case HomeScreenItemType.FAMILY_CONSULT:
                return new FamilyHomeStartConsultViewHolder(activity,FamilyHomeConsultVhBinding.inflate(inflater, parent, false));
            default:
                // Any type from getType() that has no case here fails when its first holder is
                // created, so each new item type needs a case added here.
                throw new IllegalArgumentException("INVALID_VIEW_TYPE");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The adapter settings are pushed before bind(...) so the holder has the current values
        // when it binds its item.
        if (holder instanceof ConsultationViewHolder) {
            ((ConsultationViewHolder) holder).setShowEmptyState(consultationVisible);
        }
        if(holder instanceof HomeScreenServiceViewHolder){
            ((HomeScreenServiceViewHolder) holder).setBadgeTexts(serviceKeyOne, serviceKeyTwo);
        }
        // The item at the same position whose getType() chose this holder's class, so each holder
        // receives the kind of model it was made for.
        holder.bind(items.get(position));
    }

    /**
     * Only stores the values. Holders already on screen keep their old badge texts until they are
     * bound again, for example after the caller notifies the adapter of a change.
     */
    public void setServiceParams(String serviceKeyOne, String serviceKeyTwo) {
        this.serviceKeyOne = serviceKeyOne;
        this.serviceKeyTwo = serviceKeyTwo;
    }

    /**
     * Like setServiceParams, this does not refresh visible rows, and the new value reaches
     * consultation holders when they are next created or bound.
     */
    public void setConsultationVisible(boolean consultationVisible) {
        this.consultationVisible = consultationVisible;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView then asks for no types or binds and the
        // list reads in those methods are never reached.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // This value becomes the viewType passed to onCreateViewHolder, which ties each position
        // to one holder class.
        return items.get(position).getType();
    }

}
