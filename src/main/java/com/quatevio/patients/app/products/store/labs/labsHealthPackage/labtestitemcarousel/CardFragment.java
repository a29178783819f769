/*
 * Shows one card of the included-tests carousel: an icon, a title, a card number such as "2/5",
 * the test count, and the comma-separated test list laid out in columns. A card made through the
 * pager adapter gets its listener and model as fields. A card the fragment manager makes again has
 * only its arguments bundle, so onCreateView rebuilds the model from JSON. Tapping close calls the
 * listener. If splitting the list throws, the scroll view is hidden and the raw description is
 * shown in the backup view.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.labtestitemcarousel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.CollapsibleItemModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.viewmodel.LabsHealthPackageDetailV2ViewModel;
import com.quatevio.patients.common.ApplicationValues;

public class CardFragment extends Fragment {

    private CardView cardView;
    /**
     * Null until the constructor sets it; onCreateView treats a null model as the sign that the
     * card must be read back from its arguments.
     */
    private CollapsibleItemModel model;
    private onTapCloseLabIncludedTestCarouselItemListener listener;
    /**
     * position holds the 1-based card number shown on screen, not the pager index; the adapter
     * passes index + 1, so the first card shows "1/total".
     */
    private int total, position;

    /**
     * The fragment manager makes the card again with this one after a rotation or a restore; its
     * card then comes from the arguments that newInstance put.
     */
    public CardFragment() {
    }

    /**
     * These fields are not saved with the fragment, so they are empty when the card is made again;
     * onCreateView then reads them from the arguments.
     */
    public CardFragment(onTapCloseLabIncludedTestCarouselItemListener listener, CollapsibleItemModel model, int total, int position) {
        this.listener = listener;
        this.model = model;
        this.total = total;
        this.position = position;
    }

    /**
     * The arguments hold the first position, and the model, total and card number that a card
     * made again by the fragment manager reads back. The card number shown on screen comes from
     * cardNumber.
     */
    public static Fragment newInstance(int position, onTapCloseLabIncludedTestCarouselItemListener listener, CollapsibleItemModel model, int total, int cardNumber) {
        // cardNumber is passed as the constructor's position, so the field and the "cardNumber"
        // argument agree, while the "position" argument keeps the 0-based index.
        Fragment f = new CardFragment(listener, model, total, cardNumber);
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The model is stored as JSON so that onCreateView can rebuild it with fromJson.
        args.putString("model", new Gson().toJson(model));
        args.putInt("total", total);
        args.putInt("cardNumber", cardNumber);
        f.setArguments(args);

        return f;
    }

    // Spreads the comma-separated tests over one or two columns
    private void splitDescription(CustomSexyTextView varCard1, CustomSexyTextView varCard2) {
        String desc = model.getDesc();
        // A null description throws here, and onCreateView catches that and shows the backup view;
        // an empty one splits into a single empty entry.
        String[] tests = desc.split(",");
        String tempString1 = "", tempString2 = "";
        // Up to six tests go into the first column only; the second column's text is not set. For
        // "A, B" the first column gets "A\n\nB\n\n".
        if (tests.length <= 6) {
            for (String s : tests) {
                tempString1 += s.trim() + "\n\n";
            }
            varCard1.setText(tempString1);
        }
        // Seven to twelve tests put six on the left and the rest on the right, so 10 tests split
        // into 6 and 4.
        if (tests.length > 6 && tests.length <= 12) {
            for (int x = 0; x < 6; x++) {
                tempString1 += tests[x].trim() + "\n\n";
            }
            varCard1.setText(tempString1);
            for (int x = 6; x < tests.length; x++) {
                tempString2 += tests[x].trim() + "\n\n";
            }
            varCard2.setText(tempString2);
        }
        if (tests.length > 12) {
            // Integer division already rounds down, so an odd count puts the extra test in the
            // second column: 13 tests give div 6, with 6 on the left and 7 on the right.
            int div = (int) Math.floor(tests.length / 2);
            for (int x = 0; x < div; x++) {
                tempString1 += tests[x].trim() + "\n\n";
            }
            varCard1.setText(tempString1);
            for (int x = div; x < tests.length; x++) {
                tempString2 += tests[x].trim() + "\n\n";
            }
            varCard2.setText(tempString2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (model == null) {
            // Made again by the fragment manager: the card is read back from its arguments, and
            // its close goes to the screen's view model, which listened to it before.
            model = new Gson().fromJson(getArguments().getString("model"), CollapsibleItemModel.class);
            total = getArguments().getInt("total");
            // Reads "cardNumber" rather than "position", so a card that is made again still shows
            // the same 1-based number.
            position = getArguments().getInt("cardNumber");
            listener = ViewModelProviders.of(requireActivity()).get(LabsHealthPackageDetailV2ViewModel.class);
        }
        View view = inflater.inflate(R.layout.item_labs_included_test_carousel, container, false);
        cardView = view.findViewById(R.id.cardView);
        // Sets the maximum elevation to eight times the current elevation.
        cardView.setMaxCardElevation(cardView.getCardElevation() * 8.0F);
        ImageView iv_image = view.findViewById(R.id.iv_image);
        Glide.with(ApplicationValues.appContext).load(model.getIcon()).transition(DrawableTransitionOptions.withCrossFade()).into(iv_image);
        CustomSexyTextView tv_test_name = view.findViewById(R.id.tv_test_name);
        tv_test_name.setText(model.getTitle());
        CustomSexyTextView tv_included_tests_1 = view.findViewById(R.id.tv_included_tests_1);
        CustomSexyTextView tv_included_tests_2 = view.findViewById(R.id.tv_included_tests_2);
        ScrollView sv_inlcluded_test = view.findViewById(R.id.sv_inlcluded_test);
        TextView tv_included_tests_backup_view = view.findViewById(R.id.tv_included_tests_backup);
        // The backup view always holds the full raw description, but it is made visible only when
        // the split fails.
        tv_included_tests_backup_view.setText(model.getDesc());
        // For card 2 of 5 this gives "2/5".
        String strCardNo = position + "/" + total;
        CustomSexyTextView tv_cardno = view.findViewById(R.id.tv_cardno);
        tv_cardno.setText(strCardNo);
        CustomSexyTextView tv_no_of_test = view.findViewById(R.id.tv_no_of_test);
        tv_no_of_test.setText(model.getNoOfTest() + " Test");
        ImageView iv_lab_item_carousel_close = view.findViewById(R.id.iv_lab_item_carousel_close);
        iv_lab_item_carousel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseTapped();
            }
        });
        // Any exception from the split, not only a null description, switches the card to the
        // backup view.
        try {
            splitDescription(tv_included_tests_1, tv_included_tests_2);
        } catch (Exception e) {
            sv_inlcluded_test.setVisibility(View.GONE);
            tv_included_tests_backup_view.setVisibility(View.VISIBLE);
        }
        return view;

    }

    /**
     * Has a single callback, which fires when the card's close icon is tapped.
     */
    public interface onTapCloseLabIncludedTestCarouselItemListener {
        public void onCloseTapped();
    }


}
