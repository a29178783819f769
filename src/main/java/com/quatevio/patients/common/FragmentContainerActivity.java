/*
 * Activity that hosts one fragment chosen from Intent extras. startFragmentContainer puts the
 * caller's simple class name as source and a fragment type into the Intent. onCreate reads them
 * into static fields, picks BlogFragment.newInstance(2) when a BlogFragment is opened from
 * SelfHelpActivity, a plain BlogFragment from elsewhere, or an empty Fragment for other types, and
 * swaps it into the holder. The toolbar is set up before the fragment is chosen, and an
 * ActivityOpen event is saved for sync.
 */
package com.quatevio.patients.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.screens.blog.BlogFragment;
import com.quatevio.patients.app.selfhelp.activity.SelfHelpActivity;
import com.quatevio.patients.databinding.ActivityFragmentContainerBinding;

/**
 * @description: used to open fragment as container
 */
public class FragmentContainerActivity extends BaseActivity {

	/**
	 * These fields are static, so values from a previous launch remain when a new Intent lacks the
	 * extras, and the branch below then reuses them.
	 */
	static Fragment fragment;
	public static String source;
	public static String fragmentType;
	private ActivityFragmentContainerBinding binding;
	private String activityName = "FragmentContainerActivity";

	public static void startFragmentContainer(Activity activity, String fragmentType) {
		Intent intent = new Intent(activity, FragmentContainerActivity.class);
		intent.putExtra("source", activity.getClass().getSimpleName());
		intent.putExtra("fragmentType", fragmentType);
		activity.startActivity(intent);
	}

	private void setUpToolBar() {
		try {
			binding.toolbarBase.tvToolbarCounter.setText(R.string.eBooksInfosheets);
			binding.toolbarBase.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Analytics.logScreenEvent(activityName, "BackClicked", "");
					onBackPressed();
				}
			});
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_fragment_container);
		setUpToolBar();
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("source")) {
				source = getIntent().getStringExtra("source");
			}
		}
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("fragmentType")) {
				fragmentType = getIntent().getStringExtra("fragmentType");
			}
		}


		// Example: fragmentType "blogfragment" from SelfHelpActivity gives newInstance(2) and the
		// doctor-tips title; any other type gives an empty Fragment with the source class name as
		// its title.
		if(!TextUtils.isEmpty(fragmentType) && fragmentType.equalsIgnoreCase("BlogFragment")){
			binding.toolbarBase.tvToolbarCounter.setText(R.string.doctor_blog_tips);
			if(!TextUtils.isEmpty(source) && source.equalsIgnoreCase(SelfHelpActivity.class.getSimpleName()))
				fragment = BlogFragment.newInstance(2);
			else fragment = new BlogFragment();
		} else{
			fragment = new Fragment();
			binding.toolbarBase.tvToolbarCounter.setText(source);
		}

		getSupportFragmentManager().beginTransaction().replace(R.id.blogslistfragmentholder, fragment).commit();

		try {
			// A null currentPatient makes getId throw; the catch keeps onCreate from failing, and
			// the event is simply not saved.
			RestAPIUtilsV2.saveEventForSync(new Event("ActivityOpen", activityName, "onCreate", ApplicationValues.currentPatient.getId()));
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
	}
}
