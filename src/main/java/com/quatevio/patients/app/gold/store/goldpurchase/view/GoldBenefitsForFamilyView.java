/*
 * Builds a personalised family-benefits card. bind counts the distinct specialities across all
 * stored products, always including General Medicine, and fills a templated text with that count.
 * It then picks a family price from the count, shows up to four speciality tiles in gridLayout,
 * and writes how much gold saves compared with the family price. addBenefitItem needs gridLayout,
 * which only bind assigns. Hindi or English text is chosen from the language LocaleHelper reports.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.app.gold.controller.GoldDataUtils;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.HashSet;

public class GoldBenefitsForFamilyView extends RecyclerView.ViewHolder {

    View rootView;

    LinearLayout gridLayout;
    TextView bottomText;
    int layoutId = R.layout.fragment_recommended_plan_view;

    public GoldBenefitsForFamilyView(View v) {
        super(v);
        rootView = v;
    }

    /**
     * Tiles 0 to 2 show the speciality's own icon and name. Tile 3 shows a group icon and either
     * the remaining count or, when exactly four specialities exist, the fourth name; for example,
     * familyCount 6 at pos 3 gives "3 more..". Positions above 3 add nothing.
     */
    void addBenefitItem(String url, String title, int pos, int familyCount) {
        if (pos > 3)
            return;
        // Inflating against the grid with attachToRoot false picks up the grid's layout params
        // without attaching the row before addView does.
        View row = LayoutInflater.from(rootView.getContext()).inflate(R.layout.item_image_text_vert, gridLayout, false);
        if (pos <= 2) {
            ImageHelpers.loadImage(rootView.getContext(), url, (ImageView) row.findViewById(R.id.iv));
            ((TextView) row.findViewById(R.id.tv)).setText(title);
            gridLayout.addView(row);
        } else {
            String moreTxt = "";
            if (familyCount != 4)
                moreTxt = ((familyCount - pos) + " more..");
            else
                moreTxt = title;
            ImageHelpers.loadImage(rootView.getContext(), "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/gold%2Fstore%2Fgroup.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", (ImageView) row.findViewById(R.id.iv));
            ((TextView) row.findViewById(R.id.tv)).setText(moreTxt);
            gridLayout.addView(row);
        }

    }

    public GoldBenefitsForFamilyView bind(String goldPrice) {
        rootView.findViewById(R.id.header_txt).setVisibility(View.VISIBLE);
        ArrayList<HealthItem> plans = DiagnosisDatabaseManager.getInstance().getAllProducts();
        // The set merges products that share a speciality. General Medicine is always added, so
        // the size is at least 1.
        HashSet<String> specialitySet = new HashSet<>();
        specialitySet.add("General Medicine");
        for (HealthItem healthItem : plans) {
            specialitySet.add(Utilities.getDoctorSpeciality(healthItem.getDiagnosis()));
        }
        TextView contentTV = rootView.findViewById(R.id.content);
        TextView familyPriceTV = rootView.findViewById(R.id.indi_price);
        TextView goldPriceTV = rootView.findViewById(R.id.gold_price);
        bottomText = rootView.findViewById(R.id.bottom_text);
        goldPriceTV.setText(goldPrice);
        gridLayout = rootView.findViewById(R.id.grid);
        // Clears the tiles left from a previous bind.
        gridLayout.removeAllViews();
        // The experiment string key ends in hi or en depending on the app language, and its format
        // placeholder receives the speciality count.
        contentTV.setText(Html.fromHtml(String.format(GoldExperimentController.getAbExperimentString("txt_your_family_" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi") ? "hi" : "en")), specialitySet.size())));
        String familyPrice = "";
        // The price steps by 500 per speciality: 1 gives 1500, 3 gives 2500, and 6 or more gives
        // 4000. Some values carry a trailing space, which is stripped before parsing below.
        if (specialitySet.size() < 2)
            familyPrice = "1500";
        else if (specialitySet.size() == 2)
            familyPrice = "2000 ";
        else if (specialitySet.size() == 3)
            familyPrice = "2500";
        else if (specialitySet.size() == 4)
            familyPrice = "3000 ";
        else if (specialitySet.size() == 5)
            familyPrice = "3500 ";
        else
            familyPrice = "4000";
        try {
            EventReporterUtilities.reportEvent("family_flow_personlized_gold_benefits_from_gold", ApplicationValues.patient.getPatId(), "Rs" + familyPrice, "GoldStoreActivity");
            familyPriceTV.setText(Html.fromHtml(GoldDataUtils.getFamilyIndiText()));
            familyPriceTV.setText("Rs. " + familyPrice);
            int illnessesCount = 0;
            // HashSet iteration order is unspecified, so which specialities fill the four tiles
            // does not follow insertion order. The break caps the tiles at four.
            for (String s : specialitySet) {
                if (illnessesCount >= 4) {
                    break;
                }
                String imgUrl = Utilities.getSpecialityIconUrl(s);
                addBenefitItem(imgUrl, s, illnessesCount, specialitySet.size());
                illnessesCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Whitespace is stripped from both prices before parsing; for example, family "2000 "
            // and gold "999" give save 1001. A gold price that is not a plain integer throws, and
            // bottomText is left unchanged.
            int save = Integer.parseInt(familyPrice.replaceAll("\\s+", "")) - Integer.parseInt(goldPrice.replaceAll("\\s+", ""));
            if (LocaleHelper.getLanguage2(rootView.getContext()).equals("hi")) {
                bottomText.setText(String.format("रखें परिवार को स्वस्थ, करें समय और ₹ %s + की बचत", save));
            } else {
                bottomText.setText(String.format("Protect your Family,  Save your precious Time and Rs. %s +", save));
            }
        } catch (Exception ee) {
        }
        return this;
    }
}
