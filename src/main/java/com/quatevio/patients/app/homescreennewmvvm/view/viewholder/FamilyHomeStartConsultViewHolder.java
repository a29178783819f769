/*
 * Binds a home-screen row of four family-consult tiles. bind takes the list from the data model,
 * loads the image URLs of the first four entries into the four tile views through Glide with one
 * shared listener, and installs one click listener on all four tiles. A tap is routed by view id
 * to handleGridClick, which takes the entry at the matching index, opens an ask-query screen with
 * that entry's topic and for-whom value, then reports the click under a per-tile event name. The
 * click listener holds the list from the latest bind, so a recycled holder acts on its current
 * data.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.experiments.ConversionPodExperimentController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenFamilyStartConsult;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.FamilyHomeConsultVhBinding;

import java.util.List;

public class FamilyHomeStartConsultViewHolder extends BaseViewHolder<HomeScreenDataModel<List<HomeScreenFamilyStartConsult>>> {
  private FamilyHomeConsultVhBinding binding;
  private Context context;
  /**
   * Used to start the ask-query activities, while context, taken from the binding root, builds the
   * intent and drives the Glide loads.
   */
  private Activity activity;
  public FamilyHomeStartConsultViewHolder(Activity activity, FamilyHomeConsultVhBinding _binding) {
    super(_binding.getRoot());
    this.binding = _binding;
    this.context = _binding.getRoot().getContext();
    this.activity = activity;
  }

  /**
   * Each case checks the list is long enough before indexing and that the entry is not null, so a
   * tap on a tile with no matching entry does nothing. openAskQuery catches its own exceptions, so the click event is still
   * reported after a failed launch.
   */
  private void handleGridClick(List<HomeScreenFamilyStartConsult> list, View v) {
    switch (v.getId()) {
      case R.id.familycare_grid1:
        if (list != null && list.size() > 0 && list.get(0) != null) {
          openAskQuery(list.get(0).getTopic(), list.get(0).getForWhom());
          reportGridClick("homePageFamilyFlowClick1");
        }
        break;
      case R.id.familycare_grid2:
        if (list != null && list.size() > 1 && list.get(1) != null) {
          openAskQuery(list.get(1).getTopic(), list.get(1).getForWhom());
          reportGridClick("homePageFamilyFlowClick2");
        }
        break;
      case R.id.familycare_grid3:
        if (list != null && list.size() > 2 && list.get(2) != null) {
          openAskQuery(list.get(2).getTopic(), list.get(2).getForWhom());
          reportGridClick("homePageFamilyFlowClick3");
        }
        break;
      case R.id.familycare_grid4:
        if (list != null && list.size() > 3 && list.get(3) != null) {
          openAskQuery(list.get(3).getTopic(), list.get(3).getForWhom());
          reportGridClick("homePageFamilyFlowClick4");
        }
        break;
    }
  }


  /**
   * Picks between two ask-query screens. When either experiment check returns true, the
   * onboarding-flow activity is looked up by name and started with the topic, source and for-whom
   * extras. Otherwise AskQuery.startAskQuery is called with the same three values. Any exception
   * on the experiment path, including a failed class lookup, is logged and falls back to
   * AskQuery.startAskQuery.
   */
  private void openAskQuery(String topic, String forWhom) {
    try {
      if (DAExperimentController.iBelongToCSATOnBoardingFlowExperiment() || ConversionPodExperimentController.iBelongToAutoTopicClassifierExperiment()) {
        // Class.forName resolves the activity at run time, so there is no compile-time reference
        // to it; a missing class throws ClassNotFoundException, which the catch below turns into
        // the fallback launch.
        Class<?> askQueryClass = Class.forName("com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity");
        Intent intent = new Intent(context, askQueryClass);
        intent.putExtra("extra_topic", topic);
        intent.putExtra("extra_source", "family_cosnult");
        intent.putExtra("for_whom", forWhom);
        activity.startActivity(intent);
      }else {
        AskQuery.startAskQuery(activity, topic, forWhom, "family_cosnult");
      }
    } catch (Exception ex) {
      Lg.d(ex);
      AskQuery.startAskQuery(activity, topic, forWhom, "family_cosnult");
    }
  }

  /**
   * One lambda serves all four tiles and captures list, so it sees only the list from the current
   * bind. Passing null makes every tap a no-op, because each case in handleGridClick checks for
   * null first.
   */
  private void setClickListeners(List<HomeScreenFamilyStartConsult> list) {
    View.OnClickListener onClickListener = v -> handleGridClick(list, v);
    binding.familycareGrid1.setOnClickListener(onClickListener);
    binding.familycareGrid2.setOnClickListener(onClickListener);
    binding.familycareGrid3.setOnClickListener(onClickListener);
    binding.familycareGrid4.setOnClickListener(onClickListener);
  }

  /**
   * A null entry is skipped, so the tile keeps whatever image it last showed. The three loaders
   * below differ only in the target view.
   */
  private void loadGrid4Image(HomeScreenFamilyStartConsult homeScreenFamilyStartConsult) {
    if (homeScreenFamilyStartConsult != null) {
      ImageHelpers.loadImageGlideWithListener(context,
        homeScreenFamilyStartConsult.getImageUrl(),
        binding.familycareGrid4, glideListener);
    }
  }

  private void loadGrid1Image(HomeScreenFamilyStartConsult homeScreenFamilyStartConsult) {
    if (homeScreenFamilyStartConsult != null) {
      ImageHelpers.loadImageGlideWithListener(context,
        homeScreenFamilyStartConsult.getImageUrl(),
        binding.familycareGrid1, glideListener);
    }
  }

  private void loadGrid3Image(HomeScreenFamilyStartConsult homeScreenFamilyStartConsult) {
    if (homeScreenFamilyStartConsult != null) {
      ImageHelpers.loadImageGlideWithListener(context,
        homeScreenFamilyStartConsult.getImageUrl(),
        binding.familycareGrid3, glideListener);
    }
  }

  private void loadGrid2Image(HomeScreenFamilyStartConsult homeScreenFamilyStartConsult) {
    if (homeScreenFamilyStartConsult != null) {
      ImageHelpers.loadImageGlideWithListener(context,
        homeScreenFamilyStartConsult.getImageUrl(),
        binding.familycareGrid2, glideListener);
    }
  }

  @Override
  public void bind(HomeScreenDataModel<List<HomeScreenFamilyStartConsult>> homeScreenDataModel) {
    List<HomeScreenFamilyStartConsult> familyHomeScreenStartConsult = homeScreenDataModel.getModel();
    // At least four entries are needed, and entries past the fourth are ignored. With fewer,
    // the images are not touched, but the listeners are reset so taps on the tiles do nothing.
    if (familyHomeScreenStartConsult != null && familyHomeScreenStartConsult.size() >= 4) {
      loadGrid1Image(familyHomeScreenStartConsult.get(0));
      loadGrid2Image(familyHomeScreenStartConsult.get(1));
      loadGrid3Image(familyHomeScreenStartConsult.get(2));
      loadGrid4Image(familyHomeScreenStartConsult.get(3));
      setClickListeners(familyHomeScreenStartConsult);

    } else {
      // Replacing the listeners with a null list stops taps from acting on the entries of an
      // earlier bind of this recycled holder.
      setClickListeners(null);
    }

  }

  /**
   * Glide listener that leaves the result handling to Glide
   */
  RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      // Returning false lets Glide apply its own failure handling to the target.
      return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // Returning false lets Glide put the loaded drawable on the tile view as usual.
      return false;
    }
  };

  /**
   * The name becomes the first argument of reportScreenVisit, under a fixed grid name and an empty
   * third value; for example, tapping tile 3 sends homePageFamilyFlowClick3.
   */
  private void reportGridClick(String displayImage) {
    EventReporterUtilities.reportScreenVisit(displayImage, "HOMESCREEN_FAMILYCARE_GRID", "");
  }
}
