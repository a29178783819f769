/*
 * Shows one settings option as a row with a title, a message, an image and a switch. The holder
 * registers itself on its switch at construction. bind fills the views and then installs the
 * adapter's listener. After that, onCheckedChanged forwards each toggle with the row's adapter
 * position.
 */
package com.quatevio.patients.app.screens.settings.views;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.settings.listeners.OnItemCheckChangedListener;
import com.quatevio.patients.app.screens.settings.model.SettingsOption;

public class SettingsOptionSwicthViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    private AppCompatTextView titleView,messageView;
    private AppCompatImageView imageView;
    private SwitchCompat stateSwitch;
    private OnItemCheckChangedListener listener;

    public SettingsOptionSwicthViewHolder(View itemView) {
        super(itemView);
        titleView = (AppCompatTextView) itemView.findViewById(R.id.option_title);
        messageView = (AppCompatTextView) itemView.findViewById(R.id.option_message);
        imageView = (AppCompatImageView) itemView.findViewById(R.id.option_image);
        stateSwitch = (SwitchCompat) itemView.findViewById(R.id.option_state);

        stateSwitch.setOnCheckedChangeListener(this);
    }

    public void bind(SettingsOption option, Context context, OnItemCheckChangedListener listener)
    {
        titleView.setText(option.getTitle());
        messageView.setText(option.getMessage());
        // The drawable becomes the view's background, not its image source. A resource id of 0 or
        // an unknown id makes getDrawable throw Resources.NotFoundException.
        imageView.setBackgroundDrawable(context.getResources().getDrawable(option.getImageResId()));
        // This can trigger onCheckedChanged before the listener below is replaced. The listener
        // is cleared first, so nothing is reported.
        this.listener = null;
        stateSwitch.setChecked(option.isChecked());
        // From this point, a toggle on this row reaches the listener passed in by the current
        // bind.
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // getAdapterPosition gives NO_POSITION (-1) when the row has no current adapter position,
        // and that value is passed on unchanged.
        if(listener!=null)
            listener.onItemCheckChanged( getAdapterPosition(),checked);
    }
}
