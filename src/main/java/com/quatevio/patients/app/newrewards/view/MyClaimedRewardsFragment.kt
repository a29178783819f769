/*
 * Shows the current patient's claimed rewards in a list. On start it registers with the app event
 * bus, then asks MyCouponsController to fetch claimed rewards by patId. The result arrives as a
 * MyClaimedRewardListData event, and getAllCouponLists attaches a new adapter to the recycler
 * view. Item taps come back through onClaimedRewardItemClick, which opens
 * RewardClaimedDetailsActivity. onCreateView must run before onStart, because it creates the
 * controller and binds the views that onStart and the event handler use.
 */
package com.quatevio.patients.app.newrewards.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.coinsAndRewards.adapter.MyClaimedRewardsAdapter
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimedRewardItemClickListener
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward
import com.quatevio.patients.app.coinsAndRewards.model.MyClaimedRewardListData
import com.quatevio.patients.app.coinsAndRewards.view.RewardClaimedDetailsActivity
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.newrewards.controller.MyCouponsController
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.Lg
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

class MyClaimedRewardsFragment : Fragment(), OnClaimedRewardItemClickListener {
    private val tag = MyClaimedRewardsFragment::class.java.simpleName
    private var recyclerView: RecyclerView? = null
    lateinit var recyclerViewAdapter: MyClaimedRewardsAdapter
    lateinit var myCouponsController: MyCouponsController
    private var emptyCouponsText: CustomSexyTextView? = null
    /**
     * Starts empty and is replaced by every received list, becoming null when the event or its
     * list is null. Item clicks index into it.
     */
    private var claimedRewards: List<ClaimedReward>? = emptyList()

    private fun bindViews(view: View){
        recyclerView = view.findViewById(R.id.rv_claimed_rewards)
        emptyCouponsText = view.findViewById(R.id.tvNoCoupons)
    }

    companion object {

        @JvmStatic
        fun newInstance() =
                MyClaimedRewardsFragment()
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread, and the view updates
     * here depend on the post coming from the main thread.
     */
    @Subscribe
    fun getAllCouponLists(data: MyClaimedRewardListData?) {
        claimedRewards = data?.claimedRewards
        // Each event builds a new adapter and layout manager instead of updating the existing
        // adapter.
        recyclerViewAdapter = MyClaimedRewardsAdapter(activity, claimedRewards, this)
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = recyclerViewAdapter
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View?{
        val view = inflater.inflate(R.layout.fragment_my_claimed_rewards, container, false)
        myCouponsController = MyCouponsController()

        bindViews(view)
        return  view
    }


    override fun onStart() {
        // EventBus throws if this object is already registered, so the catch logs the failure
        // instead of crashing.
        try {
            App.getEventBus().register(this)
        } catch (e: Exception) {
            Lg.logException(e)
        }
        super.onStart()
        // The request is sent after registration so the response event has a subscriber. Results
        // posted after onStop unregisters are not delivered here.
        myCouponsController.getAllClaimedRewards(
            ApplicationValues.patient.patId
        )
    }

    override fun onStop() {
        App.getEventBus().unregister(this)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClaimedRewardItemClick(position: Int) {
        // The position indexes the same list that was given to the adapter, and a null list passes
        // null to the details screen.
        RewardClaimedDetailsActivity.start(activity,tag,claimedRewards?.get(position))
    }
}
