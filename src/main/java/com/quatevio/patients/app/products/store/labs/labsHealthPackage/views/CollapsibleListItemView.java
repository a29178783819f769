/*
 * Shows a title row whose hidden description appears or disappears when the title or the arrow is
 * clicked, and the arrow rotates to match. setItemModel fills the text. It must be called before
 * any click or expand() call, because both read the model's description. An item with a null or
 * empty description hides the arrow and ignores clicks.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.CollapsibleItemModel;

public class CollapsibleListItemView extends LinearLayout {
    CollapsibleItemModel itemModel;
    CustomSexyTextView titleText;
    CustomSexyTextView descText;
    ImageView arrowImage;
    /**
     * Kept in step with the description's visibility and the arrow's rotation by
     * toggleDescription.
     */
    boolean expanded;

    View rootView;

    public CollapsibleListItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout as children of this LinearLayout.
        rootView = LinearLayout.inflate(context, R.layout.layout_lab_package_what_you_get, this);
        expanded = false;

        titleText = rootView.findViewById(R.id.txt_cli_title);
        titleText.setClickable(true);
        titleText.setOnClickListener(clickListener);
        descText = rootView.findViewById(R.id.txt_cli_desc);
        descText.setVisibility(GONE);

        arrowImage = rootView.findViewById(R.id.img_cli_arrow);
        arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_down_arrow));
        arrowImage.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run right after super(context) and before init, so this listener already
     * exists when init attaches it.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (itemModel.getDesc() != null && itemModel.getDesc().length() > 0)
                toggleDescription();
        }
    };

    private void toggleDescription() {
        if (expanded) {
            descText.setVisibility(GONE);
            expanded = false;
            // Rotation 0 leaves the down arrow pointing down while collapsed; 180 flips it when
            // expanded.
            arrowImage.setRotation(0);
        } else {
            descText.setVisibility(VISIBLE);
            expanded = true;
            arrowImage.setRotation(180);
        }
    }

    public void expand() {
        if (itemModel.getDesc() != null && itemModel.getDesc().length() > 0){
            // reset to collapsed so the toggle always opens the description
            expanded = false;
            toggleDescription();
        }
    }

    public void setItemModel(CollapsibleItemModel model) {
        this.itemModel = model;

        titleText.setText(model.getTitle());
        descText.setText(model.getDesc());

        if(model.getDesc()==null || model.getDesc().length() < 1)
            arrowImage.setVisibility(GONE);
    }

    public CollapsibleItemModel getItemModel() {
        return itemModel;
    }

}
