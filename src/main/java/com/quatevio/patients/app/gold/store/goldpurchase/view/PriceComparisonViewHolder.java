/*
 * Shows the price comparison card of the store in one of two forms. bindPriceComparison picks a
 * personalized family view only when the experiment flag, the family flag and at least one stored
 * diagnosis product all hold. In that case it gathers distinct specialities from the local
 * database, derives a price tier from their count and lays out up to four speciality icons in two
 * rows. Otherwise it fills the default view with gold and basic titles and two wrapping lists,
 * each driven by a StaggeredGridAdapter. bind is the generic entry point and casts both the model
 * and the context.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.app.gold.controller.GoldDataUtils;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.PriceComparisonListItemModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.PriceComparisonModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PriceComparisonViewHolder extends BaseViewHolder<GoldStoreDataModel> {
    /**
     * When false, the personalized view is never chosen, whatever the experiment flag says.
     */
    boolean familyFlow;
    /**
     * Used by addDiseaseIcon to inflate cells and load icons. It is null after the one-argument
     * constructor until bindPriceComparison fills it.
     */
    Activity activity;
    int layoutRes = R.layout.layout_gstore_price_comparison;
    View rootView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.basicSubtitle)
    TextView basicSubtitle;

    @BindView(R.id.goldSubtitle)
    TextView goldSubtitle;

    @BindView(R.id.default_layout)
    View default_layout;

    @BindView(R.id.goldTitle)
    TextView goldTitle;

    @BindView(R.id.basicTitle)
    TextView basicTitle;

    @BindView(R.id.recyclerViewBasic)
    RecyclerView recyclerViewBasic;

    @BindView(R.id.recyclerViewGold)
    RecyclerView recyclerViewGold;

    /**
     * Both are replaced by new instances on every bind of the default view.
     */
    StaggeredGridAdapter basicAdapter,goldAdapter;

    @BindView(R.id.your_family_v86)
    TextView your_family_v86;
    @BindView(R.id.goldPricev86)
    TextView goldPricev86;
    @BindView(R.id.sub_indi_v86)
    TextView sub_indi_v86;
    @BindView(R.id.sub_gold_v86)
    TextView sub_gold_v86;
    @BindView(R.id.indiPricev86)
    TextView indiPricev86;
    @BindView(R.id.diseaseGrid)
    LinearLayout diseaseGrid;
    @BindView(R.id.diseaseGrid1)
    LinearLayout diseaseGrid1;
    @BindView(R.id.priceCompare_v86)
    ViewGroup priceCompare_v86;
    @BindView(R.id.diseaseGrid2)
    LinearLayout diseaseGrid2;
    /**
     * Takes the activity up front, so addDiseaseIcon works even before a bind supplies one.
     */
    public PriceComparisonViewHolder(@NonNull View itemView, Activity activity, boolean familyFlow) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView;
        this.familyFlow = familyFlow;
        ButterKnife.bind(this,itemView);
    }

    /**
     * create a grid of up to 4 disease icons from the disease health items in DB.
     * diseaseheats list will have general category by default
     */
    private void populateDiseaseGrid() {
        // Only the two visible rows are cleared; without this a rebind would append its icons
        // twice.
        diseaseGrid1.removeAllViews();
        diseaseGrid2.removeAllViews();
        ArrayList<HealthItem> healthItems = DiagnosisDatabaseManager.getInstance().getAllProducts();
        // A set, so diagnoses that map to the same speciality count once. "General Medicine" is
        // always present, so the count is at least 1.
        HashSet<String> diseaseHeats = new HashSet<>();
        diseaseHeats.add("General Medicine");
        for(HealthItem item:healthItems){
            diseaseHeats.add(Utilities.getDoctorSpeciality(item.getDiagnosis()));
        }
        // Picks the Hindi or English experiment string by app language, formats the speciality
        // count into it and renders the result as HTML.
        your_family_v86.setText(Html.fromHtml(String.format(GoldExperimentController.getAbExperimentString("txt_your_family_"+(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")?"hi":"en")), diseaseHeats.size())));

        // Tiers step by 500 per speciality: 1 gives 1500, 2 gives 2000, 3 gives 2500, 4 gives
        // 3000, 5 gives 3500, and 6 or more give 4000.
        String personalizedPrice = "1500";
        if(diseaseHeats.size()<2){
            personalizedPrice = "1500";
        }else if(diseaseHeats.size()==2){
            personalizedPrice = "2000 ";
        }else if(diseaseHeats.size()==3){
            personalizedPrice = "2500";
        }else if(diseaseHeats.size()==4){
            personalizedPrice = "3000 ";
        }else if(diseaseHeats.size()==5){
            personalizedPrice = "3500 ";
        }else{
            personalizedPrice = "4000";
        }

        int count = 0;
        // Any exception in this block, for example from event reporting, is printed. The labels
        // and icons after the failing step are then left as they were.
        try {
            EventReporterUtilities.reportEvent("family_flow_personlized_gold_benefits", ApplicationValues.currentPatient.getPatId(), "Rs"+personalizedPrice, "GoldStoreActivity");

            sub_indi_v86.setText(Html.fromHtml(GoldDataUtils.getFamilyIndiText()));
            sub_gold_v86.setText(Html.fromHtml(GoldDataUtils.getFamilyGoldText()));
            goldPricev86.setText("Rs. 999");
            indiPricev86.setText("Rs. "+personalizedPrice);
            // The second row holds indices 2 and 3, so it is shown only from three specialities
            // up. With two, both icons fit in the first row.
            if(diseaseHeats.size()>=3){
                diseaseGrid2.setVisibility(View.VISIBLE);
            }else{
                diseaseGrid2.setVisibility(View.GONE);
            }
            // HashSet iteration order is not fixed, so which speciality lands in which slot can
            // differ from insertion order.
            for(String s:diseaseHeats){
                addDiseaseIcon(Utilities.getSpecialityIconUrl(s),s,count,diseaseHeats.size());
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * grid2 is shown only if number of diseases >=3, else grid1 will have all icons
     * 0 and 1 can be added regardless, For index 3 -> set icon and text according to diseases count
     * */
    void addDiseaseIcon(String url, String title, int i, int size){
        // Only four slots exist. Index 4 and above are dropped here and are counted in the fourth
        // tile instead.
        if(i>3){ return; }
        // Inflating against priceCompare_v86 without attaching gives the cell layout params from a
        // parent, while the cell itself goes into one of the grid rows below.
        View itemInflate = LayoutInflater.from(activity).inflate(R.layout.item_image_text_vert, priceCompare_v86, false);
        // Indices 0 and 1 always go to the first row, whatever the total.
        if(i<=1){
            ImageHelpers.loadImage(activity,url,((ImageView) itemInflate.findViewById(R.id.iv)));
            ((TextView)itemInflate.findViewById(R.id.tv)).setText(title);
            diseaseGrid1.addView(itemInflate);
        }else if(i==2){
            ImageHelpers.loadImage(activity,url,((ImageView) itemInflate.findViewById(R.id.iv)));
            ((TextView)itemInflate.findViewById(R.id.tv)).setText(title);
            diseaseGrid2.addView(itemInflate);
        }else if(i==3){
            String urlFinal = "https://firebasestorage.googleapis.com/v0/b/sample-app.appspot.com/o/gold%2Fstore%2FAllHealth%2FGenmed4x.png?alt=media&token=YOUR_TOKEN";
            String t = title;
            // With exactly four specialities, the fourth slot shows that speciality. With more, it
            // shows a fixed generic icon and a count of the rest; for example, size 6 gives 6 - 3
            // = "3 more".
            if(size==4){
                urlFinal = url;
            }else{
                t = (size-i)+" more";
            }
            ImageHelpers.loadImage(activity,urlFinal,((ImageView) itemInflate.findViewById(R.id.iv)));
            ((TextView)itemInflate.findViewById(R.id.tv)).setText(t);
            diseaseGrid2.addView(itemInflate);
        }
    }
    public PriceComparisonViewHolder bindPriceComparison(Activity activity, PriceComparisonModel priceComparisonModel, Animation animation){
        // Keeps an activity supplied by the constructor; only a holder built without one takes the
        // argument.
        if(this.activity==null) this.activity = activity;
        rootView.setVisibility(View.VISIBLE);
        if(animation!=null) rootView.startAnimation(animation);
        tvTitle.setText(priceComparisonModel.getTitle());
        // The check needs at least one stored product, but the grid it builds also counts the
        // always-present general speciality.
        if(GoldExperimentController.isFamilyFlowPersonalized()&&familyFlow&&DiagnosisDatabaseManager.getInstance().getAllProducts().size()>=1){
            populateDiseaseGrid();
            default_layout.setVisibility(View.GONE);
            priceCompare_v86.setVisibility(View.VISIBLE);
        }
        else{
            // The two layouts are toggled as a pair, so only one is visible after a recycled
            // holder is rebound.
            priceCompare_v86.setVisibility(View.GONE);
            default_layout.setVisibility(View.VISIBLE);
            //populate others
            goldTitle.setText(Html.fromHtml(priceComparisonModel.getGoldTitle()));
            goldSubtitle.setText(Html.fromHtml(priceComparisonModel.getGoldSubtitle()));
            basicTitle.setText(Html.fromHtml(priceComparisonModel.getBasicTitle()));
            basicSubtitle.setText(Html.fromHtml(priceComparisonModel.getBasicSubtitle()));
            // Each call builds its own layout manager and adapter, so the basic and gold lists
            // never share state.
            setupRecycler(activity,recyclerViewBasic,false,priceComparisonModel);
            setupRecycler(activity,recyclerViewGold,true,priceComparisonModel);
        }
        return this;
    }

    private void setupRecycler(Activity activity, RecyclerView recyclerView, boolean isGold, PriceComparisonModel priceComparisonModel) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        // Wrapping lets items flow onto new lines as the width fills, instead of using a fixed
        // column count.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if(isGold){
            goldAdapter = new StaggeredGridAdapter(priceComparisonModel.getGoldList(), activity.getLayoutInflater(), true);
            recyclerView.setAdapter(goldAdapter);
        }else{
            basicAdapter = new StaggeredGridAdapter(priceComparisonModel.getBasicList(), activity.getLayoutInflater(), false);
            recyclerView.setAdapter(basicAdapter);
        }
    }

    /**
     * Leaves activity null and sets familyFlow to true, so the personalized view can be chosen
     * when the other two conditions hold.
     */
    public PriceComparisonViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.familyFlow = true;
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bind(GoldStoreDataModel data) {
        // The model must be a PriceComparisonModel and the context an Activity, or the casts
        // throw.
        bindPriceComparison((Activity)rootView.getContext(),(PriceComparisonModel)data.getModel(),null);
    }

    /**
     * Renders each comparison item as a stack inside the cell's container: an optional image, then
     * the title, then the price.
     */
    public static class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.MyViewHolder> {
        private List<PriceComparisonListItemModel> items;
        LayoutInflater inflater;
        boolean goldMode ;

        public StaggeredGridAdapter(List<PriceComparisonListItemModel> items, LayoutInflater layoutInflater, boolean goldMode) {
            this.items = items;
            this.inflater = layoutInflater;
            this.goldMode = goldMode;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_staggered_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            PriceComparisonListItemModel priceComparisonListItemModel = items.get(position);
            String title = priceComparisonListItemModel.getTitle(), price = priceComparisonListItemModel.getPrice();
            // Recycled holders keep their old children, so the container is emptied before it is
            // rebuilt.
            holder.llContainer.removeAllViews();
            // Items without an image URL get no image view at all, rather than an empty one.
            if(!TextUtils.isEmpty(priceComparisonListItemModel.getImageUrl())){
                ImageView imageView = (ImageView) inflater.inflate(R.layout.item_small_image, holder.llContainer,false);
                ImageHelpers.loadImage(ApplicationValues.appContext,priceComparisonListItemModel.getImageUrl(),imageView);
                holder.llContainer.addView(imageView);
            }
            addText(holder,title,true);
            addText(holder,price,false);
        }

        /**
         * Null or empty text adds nothing, so an item with no price shows only its title.
         */
        private void addText(MyViewHolder holder, String s,boolean boldMode) {
            if(TextUtils.isEmpty(s)) return;
            holder.llContainer.addView(createTextView(s,holder,boldMode));
        }

        private TextView createTextView(String title, MyViewHolder holder, boolean boldMode) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_small_text, holder.llContainer,false);
            // Title text gets size 12 and price text size 14, in the default unit of setTextSize.
            if(boldMode){
                tv.setTextSize(12f);
            }else{
                tv.setTextSize(14f);
            }
            tv.setText(Html.fromHtml(title));
            return tv;
        }

        @Override
        public int getItemCount() {
            // The list must not be null, or this call throws.
            return items.size();
        }

        /**
         * An inner class, so each holder keeps a reference to its adapter. ButterKnife fills
         * llContainer in the constructor.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.llContainer)
            LinearLayout llContainer;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
