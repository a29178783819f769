/*
 * Declares the first repeat-exit screen's views as typed fields: a radio group with four options,
 * a free-text input, an action button and the nested binding of an included toolbar. It also
 * carries a bindable view model that a subclass supplies by implementing setViewModel. The
 * constructor passes the binding component, root and local field count to ViewDataBinding before
 * storing the views.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel;

public abstract class ActivityRepeatExitLevel1Binding extends ViewDataBinding {
  /**
   * Protected so the subclass that implements setViewModel can assign and read it.
   */
  @Bindable
  protected RepeatExitViewModel mViewModel;

  public final CustomSexyButton sexyButton;

  public final RadioGroup optionsGroup;

  public final RadioButton option1Button;

  public final RadioButton option2Button;

  public final RadioButton option3Button;

  public final RadioButton option4Button;

  /**
   * This is a nested binding rather than a view, giving access to the included toolbar's own
   * views.
   */
  public final ToolbarBaseBinding toolbarBinding;

  public final CustomSexyEditText editText;

  protected ActivityRepeatExitLevel1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton sexyButton, RadioGroup optionsGroup,
      RadioButton option1Button, RadioButton option2Button, RadioButton option3Button,
      RadioButton option4Button, ToolbarBaseBinding toolbarBinding, CustomSexyEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sexyButton = sexyButton;
    this.optionsGroup = optionsGroup;
    this.option1Button = option1Button;
    this.option2Button = option2Button;
    this.option3Button = option3Button;
    this.option4Button = option4Button;
    this.toolbarBinding = toolbarBinding;
    this.editText = editText;
  }

  public abstract void setViewModel(RepeatExitViewModel viewModel);
}
