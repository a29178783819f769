/*
 * Runs the medicine search screen. Typed text is debounced and passed to
 * MedicineSearchViewModel.search. The activity observes the view model's result LiveData, parses
 * the JSON "message" array into medicinesList and refreshes the adapter that shares that list.
 * Add-to-cart taps store the tapped position in the view model and open SelectQuantityFragment;
 * updateAddedItem later marks the row at that stored position. Cart state comes from the shared
 * preference keys "meds_cart_status", "meds_cart_count" and "meds_cart_id". Event-bus posts (a
 * successful MedsPaymentEvent or the string "REFRESHMEDSSEARCH") clear the query and the results.
 */
package com.quatevio.patients.app.medicineSearchModule

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.adapter.MedicineSearchAdapter
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.gold.controller.GoldUserTypeController
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass
import com.quatevio.patients.app.medicineSearchModule.model.ApiResponse
import com.quatevio.patients.app.medicineSearchModule.model.MedicineSearchItem
import com.quatevio.patients.app.medicineSearchModule.model.Status
import com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel
import com.quatevio.patients.app.newflow.activity.MyCartActivity
import com.quatevio.patients.app.payment.events.MedsPaymentEvent
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.databinding.ActivityMedicineSearchBinding
import com.quatevio.patients.networkService.clients.DARetrofitClient
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.google.gson.Gson
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import okhttp3.ResponseBody
import org.apmem.tools.layouts.FlowLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements the adapter's add-to-cart callback, and init passes this activity to
 * MedicineSearchAdapter as that listener.
 */
class MedicineSearchActivity : AppCompatActivity(), MedicineSearchAdapter.OnAddtoCartClickListener {

    // views of the layout, looked up by id
    private val ed_query: EditText get() = findViewById(R.id.ed_query)
    /**
     * Like ed_query, each of these properties is a getter that calls findViewById on every read.
     * They only resolve after onCreate has set the content view.
     */
    private val rv_medicines: RecyclerView get() = findViewById(R.id.rv_medicines)
    private val tv_cart_count: TextView get() = findViewById(R.id.tv_cart_count)
    private val layout_cart_icon: View get() = findViewById(R.id.layout_cart_icon)
    private val tb_medicine_search: Toolbar get() = findViewById(R.id.tb_medicine_search)
    private val fl_recent_medicines: FlowLayout get() = findViewById(R.id.fl_recent_medicines)
    private val col_wrapper: CoordinatorLayout get() = findViewById(R.id.col_wrapper)

    lateinit var mBinding: ActivityMedicineSearchBinding
    lateinit var viewModel: MedicineSearchViewModel
    lateinit var adapter: MedicineSearchAdapter
    /**
     * The adapter is built around this exact list instance. Results are therefore replaced in
     * place (clear, then addAll) and followed by a notify call, and the field is never reassigned.
     */
    private val medicinesList = ArrayList<MedicineSearchItem>()
    /**
     * The no-argument Handler binds to the looper of the creating thread, which is the main thread
     * here. It runs the delayed searches, and onDestroy clears it.
     */
    private val handler = Handler()
    /**
     * Holds the most recently scheduled search so the next keystroke can remove it from the
     * handler before posting a new one.
     */
    private var searchRunnable: Runnable? = null
    /**
     * The single cart snackbar currently shown, if any. It is dismissed before a replacement is
     * made, when the cart opens and when a reset event arrives.
     */
    private var snackbar: Snackbar? = null
    /**
     * Filled by loadRecentSearches with the view model's stored queries, reversed so that the last
     * stored entry comes first.
     */
    private var recentSearches = arrayListOf<String>()

    /**
     * The adapter reports the tapped item and its row index, and both pass straight to the
     * quantity picker.
     */
    override fun onAddToCart(item: MedicineSearchItem, position: Int) {
        showSelectQuantity(item, position)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Inflates one text chip per recent query and only appends it to the FlowLayout, without
     * removing earlier chips. The margins are 30 raw pixels, while the padding is converted from
     * 15 dp (sides) and 13 dp (top and bottom). Each chip's tag is its index in the reversed list.
     */
    private fun showRecentSearches(recentSearches: ArrayList<String>) {
        recentSearches.forEachIndexed { index, recentSearch ->
            val recent = LayoutInflater.from(this).inflate(R.layout.search_recent_item, null) as CustomSexyTextView
            val marginLayoutParams = FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT)
            marginLayoutParams.setMargins(30, 30, 30, 30)
            recent.layoutParams = marginLayoutParams
            recent.text = recentSearch
            val sidePadding = UtilsMethodsClass.dpToPx(this, 15)
            val topAndBottomPadding = UtilsMethodsClass.dpToPx(this, 13f)
            recent.setPadding(sidePadding, topAndBottomPadding, sidePadding, topAndBottomPadding)
            recent.tag = index
            recent.isSelected = false
            // A chip tap only fills ed_query; it does not call performSearch directly.
            recent.setOnClickListener { v -> fillSearchQuery(this, recentSearch, v) }
            fl_recent_medicines.addView(recent)
        }
    }

    /**
     * The View argument is unused. Selecting query.length places the cursor after the inserted
     * text, e.g. at 4 for "para".
     */
    private fun fillSearchQuery(medicineSearchActivity: MedicineSearchActivity, query: String, v: View?) {
        medicineSearchActivity.ed_query.setText(query)
        medicineSearchActivity.ed_query.setSelection(query.length)
    }

    /**
     * The view model must be created first, because the binding, loadRecentSearches and the
     * observer below all read it. The adapter and layout manager must be attached before results
     * can arrive.
     */
    private fun init(savedInstanceState: Bundle?) {
        val apiService = DARetrofitClient.getService()
        viewModel = ViewModelProviders.of(this, MedicineSearchModuleViewModelFactory(MedicineSearchRepository(apiService)))
                .get(MedicineSearchViewModel::class.java)
        mBinding.activity = this
        mBinding.viewModel = viewModel
        loadRecentSearches()
        adapter = MedicineSearchAdapter(medicinesList, this, this)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_medicines.layoutManager = linearLayoutManager
        rv_medicines.adapter = adapter
        // The observer maps each status to the two button flags. LOADING sets cart on and add off.
        // SUCCESS with a non-empty list sets both off. SUCCESS with an empty list, a null body or
        // a parse exception, and ERROR, all set cart off and add on. A null response or any other
        // status changes nothing.
        viewModel.getsearchResultData().observe(this, Observer { response: ApiResponse<ResponseBody>? ->
            when (response?.status) {
                Status.LOADING -> {
                    this.viewModel.cartButtonEnabled.set(true)
                    this.viewModel.addButtonEnabled.set(false)
                }
                Status.SUCCESS -> {
                    try {
                        if (null != response.body) {
                            this.viewModel.cartButtonEnabled.set(false)
                            this.viewModel.addButtonEnabled.set(false)
                            // OkHttp's ResponseBody.string() reads the whole body and closes it,
                            // so the body can be consumed only once.
                            val apiResponse = JSONObject((response.body as ResponseBody).string())
                            // getString returns the "message" value as text, and JSONArray
                            // re-parses it. This works whether the server sends an array or a
                            // string holding an array. Any other shape throws and lands in the
                            // catch below.
                            val mArrayResponse = JSONArray(apiResponse.getString("message"))
                            // Gson parses the array into MedicineSearchItem objects, and toList
                            // plus the ArrayList copy turn it into a mutable list for addAll.
                            val medicineSearchList = Gson().fromJson<Array<MedicineSearchItem>>(mArrayResponse.toString(), Array<MedicineSearchItem>::class.java).toList()
                            val addedAddedMedicines = ArrayList(medicineSearchList)
                            viewModel.emptyStateVisible.set(false)
                            medicinesList.clear()
                            medicinesList.addAll(addedAddedMedicines)
                            adapter.notifyDataSetChanged()
                            if (medicinesList.size == 0){
                                this.viewModel.cartButtonEnabled.set(false)
                                this.viewModel.addButtonEnabled.set(true)
                            }
                        } else {
                            this.viewModel.cartButtonEnabled.set(false)
                            this.viewModel.addButtonEnabled.set(true)
                        }
                    } catch (e: Exception) {
                        Lg.d(e)
                        this.viewModel.cartButtonEnabled.set(false)
                        this.viewModel.addButtonEnabled.set(true)
                    }
                }
                Status.ERROR -> {
                    this.viewModel.cartButtonEnabled.set(false)
                    this.viewModel.addButtonEnabled.set(true)
                }
                else -> {}
            }
        })
        // compoundDrawables[2] is the right-hand drawable set by onSearchTextChanged. An ACTION_UP
        // whose rawX falls within that drawable's width of the field's right edge clears the text
        // and consumes the touch. For example, with right = 1000 and a 48-wide drawable, any rawX
        // of 952 or more counts. All other touches return false, so normal editing still works.
        ed_query.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.rawX >= ed_query.right - ed_query.compoundDrawables[2].bounds.width()){
                    if (ed_query.text.toString().isNotEmpty()){
                        ed_query.setText("")
                    }
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * An empty stored cart id is sent as null rather than as an empty string. The query is trimmed
     * before the search and before it is saved as a recent item. The non-empty check uses the
     * untrimmed text.
     */
    private fun performSearch(medicineSearchActivity: MedicineSearchActivity, charSequence: CharSequence?) {
        medicineSearchActivity.viewModel.emptyStateVisible.set(false)
        val cartId = SharedPrefApp.getSharedPrefString("meds_cart_id", "")
        var searchCartId = cartId
        if (TextUtils.isEmpty(cartId)){
            searchCartId = null
        }
        medicineSearchActivity.viewModel.search(charSequence.toString().trim(), searchCartId)
        if (!TextUtils.isEmpty(charSequence.toString())){
            medicineSearchActivity.viewModel.saveRecentItem(medicineSearchActivity, charSequence.toString().trim())
        }
    }

    /**
     * Skipped while the activity is finishing. Analytics run in their own try block, so a
     * reporting failure still lets the picker open. The position is stored before the dialog is
     * shown so that updateAddedItem can find the row afterwards.
     */
    private fun showSelectQuantity(item: MedicineSearchItem, position: Int) {
        try {
            if (!isFinishing) {
                try {
                    val eventParams: HashMap<String, Any> = hashMapOf()
                    eventParams["PatientId"] = ApplicationValues.patient.id
                    eventParams["Mobile"] = ApplicationValues.patient.phonenumber
                    eventParams["Version"] = ApplicationValues.getAppVersion()
                    eventParams["OS"] = ApplicationValues.platform
                    eventParams["DrugCode"] = item.drugCode
                    eventParams["userType"] = if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                    EventReporterUtilities.reportMedsEvent("ResultCardAddClicked", eventParams)
                } catch (e: Exception) {
                    Lg.d(e)
                }
                viewModel.selectedItemPosition.set(position)
                val selectFragment = SelectQuantityFragment.newInstance(item)
                selectFragment.show(supportFragmentManager, SelectQuantityFragment::class.java.simpleName)
            }
        } catch (e: Exception) {
            Lg.d(e)
        }
    }

    /**
     * reverse() works in place on the list returned by the view model. emptyStateVisible is set to
     * true only when at least one recent search exists.
     */
    private fun loadRecentSearches(){
        recentSearches = viewModel.getRecentItems(this)
        recentSearches.reverse()
        if (recentSearches.isNotEmpty()){
            showRecentSearches(recentSearches)
            viewModel.emptyStateVisible.set(true)
        } else {
            viewModel.emptyStateVisible.set(false)
        }
    }

    /**
     * The right icon swaps between a clear cross (when there is non-blank text) and a search glass
     * (when the text is blank). This swap is what the touch listener in init relies on to detect a
     * tap on that icon.
     */
    fun onSearchTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString().trim().isNotEmpty()){
            this@MedicineSearchActivity.ed_query.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.cross_grey_without_bg, 0)
        } else {
            this@MedicineSearchActivity.ed_query.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.ic_medicine_search, 0)
        }
        // Only queries longer than 2 trimmed characters search. Each keystroke cancels the pending
        // search and schedules a new one 1000 ms later, so typing "par" then "para" quickly sends
        // only "para".
        // Cancel previous scheduled search
        if (searchRunnable != null){
            handler.removeCallbacks(searchRunnable)
        }
        if (s.toString().trim().length > 2) {
            // Schedule Search after every key pressed
            searchRunnable = Runnable { performSearch(this@MedicineSearchActivity, s) }
            handler.postDelayed(searchRunnable, 1000)

        } else {
            // Two or fewer trimmed characters clear the results instead of searching. For example,
            // "ab " trims to "ab" (length 2), so the list is emptied and nothing is scheduled.
            viewModel.emptyStateVisible.set(true)
            medicinesList.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The content view must be set before setSupportActionBar, because the toolbar getter looks it
     * up. init runs before the event-bus registration, so handlers never see an uninitialised
     * viewModel or adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_medicine_search)
        setSupportActionBar(tb_medicine_search)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        init(savedInstanceState)
        try{
            App.getEventBus().register(this)
        } catch (ex: Exception){
            Lg.d(ex)
        }
    }

    /**
     * Removing every pending callback stops a search queued in the last second from running
     * against a destroyed activity.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        try{
            App.getEventBus().unregister(this)
        } catch (ex: Exception){
            Lg.d(ex)
        }
    }

    /**
     * Acts only on a SUCCESS event with a non-zero timestamp. It then clears the query, the
     * results and the snackbar, and hides the list with GONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(medsPaymentEvent:MedsPaymentEvent?) {
        try{
            if (isFinishing){ return }
            if (null  != medsPaymentEvent && medsPaymentEvent.status == MedsPaymentEvent.Status.SUCCESS && medsPaymentEvent.getTimeMillis() != 0L){
                ed_query.setText("")
                viewModel.emptyStateVisible.set(true)
                rv_medicines.visibility = View.GONE
                medicinesList.clear()
                adapter.notifyDataSetChanged()
                snackbar?.dismiss()
            }
        } catch (ex: Exception){
            Lg.d(ex)
        }
    }

    /**
     * Re-reads the cart preferences on every return to this screen, for example after leaving
     * MyCartActivity.
     */
    override fun onResume() {
        super.onResume()
        updateCartIcon()
    }

    /**
     * The badge shows only when the cart flag is true, the count is positive and a cart id is
     * stored. Otherwise only the text becomes "0", and the icon's visibility is left unchanged.
     */
    fun updateCartIcon(){
        val cartStatus = SharedPrefApp.getBoolean2(this, "meds_cart_status", false)
        val cartCount = SharedPrefApp.getInt2(this, "meds_cart_count", 0)
        val cartId = SharedPrefApp.getSharedPrefString("meds_cart_id", "")
        if (cartStatus && cartCount > 0 && !TextUtils.isEmpty(cartId)){
            layout_cart_icon.visibility = View.VISIBLE
            tv_cart_count.text = cartCount.toString()
            layout_cart_icon.setOnClickListener {
                onCartIconClicked(it)
            }
        } else {
            tv_cart_count.text = "0"
        }
    }

    /**
     * Replaces any existing snackbar with an indefinite one, so it stays until dismissed. It also
     * gives the results list a 50 dp bottom margin while the snackbar shows. openCart resets that
     * margin to 0.
     */
    fun showCartMessage(message: String) {
        snackbar?.dismiss()
        val rootView = col_wrapper
        snackbar = createCartSnackbar(rootView, Snackbar.LENGTH_INDEFINITE)
        if (snackbar != null) {
            snackbar?.show()
            try {
                val layoutParams = ConstraintLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                layoutParams.setMargins(0, 0, 0, UtilsMethodsClass.dpToPx(this, 50f))
                rv_medicines.layoutParams = layoutParams
            } catch (e:Exception){
                Lg.d(e)
            }
            val snackbarLayoutView = snackbar?.view
            // The message and the action tap are wired through the snackbar_text and
            // snackbar_action views found inside the snackbar's view.
            val textView = snackbarLayoutView?.findViewById<View>(R.id.snackbar_text) as TextView
            textView.text = message
            val actionText = snackbarLayoutView.findViewById<View>(R.id.snackbar_action) as TextView
            actionText.setOnClickListener {
                onSnackbarActionClicked(this, it)
            }
        }

    }

    /**
     * Builds a snackbar with empty text and a transparent background. It inserts the
     * snackbar_add_to_cart layout at index 0 of the snackbar's own layout and sets it to full
     * width with no margins and wrap-content height.
     */
    private fun createCartSnackbar(rootView: CoordinatorLayout, length: Int): Snackbar? {
        val snack = Snackbar.make(rootView, "", length)
        val view: View = layoutInflater.inflate(R.layout.snackbar_add_to_cart, null)
        snack.view.setBackgroundColor(Color.TRANSPARENT)
        val layout = snack.view as SnackbarLayout
        val parentParams = layout.layoutParams as CoordinatorLayout.LayoutParams
        parentParams.setMargins(0, 0, 0, 0)
        parentParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT
        parentParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT
        layout.layoutParams = parentParams
        layout.addView(view, 0)
        return snack
    }

    /**
     * Uses the position stored by showSelectQuantity. For example, with 5 results and a stored
     * position of 5 the update is skipped. A negative position passes the check, but the list
     * access then throws and the catch absorbs it.
     */
    fun updateAddedItem(quantity: Int){
        try{
            if (medicinesList.size > 0 && viewModel.selectedItemPosition.get() < medicinesList.size){
                val medicineSearchItem = medicinesList[viewModel.selectedItemPosition.get()]
                medicineSearchItem.isAdded = true
                medicineSearchItem.quantity = quantity
                adapter.notifyItemChanged(viewModel.selectedItemPosition.get())
            }
        } catch (e:Exception){
            Lg.d(e)
        }

    }

    /**
     * Reports "SearchViewCart" and then opens the cart with pushEvent false, so the
     * "SearchCartClicked" event is not also sent.
     */
    private fun onSnackbarActionClicked(medicineSearchActivity: MedicineSearchActivity, view: View) {
        try {
            val eventProperties= java.util.HashMap<String, Any>()
            eventProperties["PatientId"] = ApplicationValues.patient.id
            eventProperties["Mobile"] = ApplicationValues.patient.phonenumber
            eventProperties["Version"] = ApplicationValues.getAppVersion()
            eventProperties["OS"] = ApplicationValues.platform
            eventProperties["PrePaymentCartID"] = SharedPrefApp.getSharedPrefString("meds_cart_id", "")
            eventProperties["userType"] = if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
            EventReporterUtilities.reportMedsEvent("SearchViewCart", eventProperties)
        }catch (e: Exception){
            Lg.d(e)
        }
        openCart(false)
    }

    /**
     * Always dismisses the snackbar and restores a zero bottom margin on the list. MyCartActivity
     * starts only when the count is positive and a cart id exists. A positive count with an empty
     * id does nothing further, and a count of 0 shows the empty-cart toast.
     */
    fun openCart(pushEvent: Boolean) {
        snackbar?.dismiss()
        try{
            val layoutParams = ConstraintLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            layoutParams.setMargins(0, 0, 0, 0)
            rv_medicines.layoutParams = layoutParams
        } catch (e:Exception){
            Lg.d(e)
        }
        val cartCount = SharedPrefApp.getInt2(this, "meds_cart_count", 0)
        if (cartCount > 0) {
            if (pushEvent) {
                try {
                    val eventProperties= java.util.HashMap<String, Any>()
                    eventProperties["PatientId"] = ApplicationValues.patient.id
                    eventProperties["Mobile"] = ApplicationValues.patient.phonenumber
                    eventProperties["Version"] = ApplicationValues.getAppVersion()
                    eventProperties["OS"] = ApplicationValues.platform
                    eventProperties["PrePaymentCartID"] = SharedPrefApp.getSharedPrefString("meds_cart_id", "")
                    eventProperties["userType"] = if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                    EventReporterUtilities.reportMedsEvent("SearchCartClicked", eventProperties)
                }catch (e: Exception){
                    Lg.d(e)
                }
            }
            val cartId = SharedPrefApp.getSharedPrefString("meds_cart_id", "")
            if (!TextUtils.isEmpty(cartId)) {
                startActivity(MyCartActivity.newIntent(this, cartId, true))
            }
        } else {
            Toast.makeText(this, getString(R.string.empty_cart_message), Toast.LENGTH_LONG).show()
        }
    }

    private fun onCartIconClicked(view: View) {
    }

    companion object

    /**
     * EventBus routes posts by parameter type, so String posts come here while MedsPaymentEvent
     * posts go to the other onEvent. Only "REFRESHMEDSSEARCH", compared case-insensitively,
     * triggers the same reset as a successful payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String?) {
        try{
            if (isFinishing){ return }

            if (!TextUtils.isEmpty(event) && null != event && event.equals("REFRESHMEDSSEARCH", ignoreCase = true)){
                ed_query.setText("")
                viewModel.emptyStateVisible.set(true)
                rv_medicines.visibility = View.GONE
                medicinesList.clear()
                adapter.notifyDataSetChanged()
                snackbar?.dismiss()
            }
        } catch (ex: java.lang.Exception){
            Lg.d(ex)
        }
    }

}
