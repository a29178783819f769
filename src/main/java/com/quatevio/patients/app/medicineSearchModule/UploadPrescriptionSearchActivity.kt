/*
 * Lets a patient attach prescription images or PDFs while searching for medicines. The screen is
 * opened for a result with a medicine list and price texts, shows them, and keeps a horizontal
 * strip of uploaded documents. A chosen source goes through one of the open*WithPermission
 * methods. Each either starts the camera, gallery or PDF picker with request code 100, 101 or 102,
 * or first adds a RequestPermissionFragment with that same number as its type, and
 * onPermissionsGranted routes back to the method. onActivityResult copies the chosen content into
 * the app directory, and handleSelectedFile passes it to uploadPrescriptionFile, which uploads it
 * off the main thread and appends the result to docItems, saved to SharedPrefApp. The view model's
 * observable flags decide which sections show, and the caller gets DONTHAVEPX back on back or
 * proceed.
 */
package com.quatevio.patients.app.medicineSearchModule

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Window
import android.webkit.MimeTypeMap
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quatevio.patients.FileUtils
import com.quatevio.patients.R
import com.quatevio.patients.S3Utilities
import com.quatevio.patients.app.adapter.UploadRxDocListAdapter
import com.quatevio.patients.app.adapter.UploadRxMedicineListAdapter
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.gold.controller.GoldUserTypeController
import com.quatevio.patients.app.medicineSearchModule.model.UploadRxDocItem
import com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel
import com.quatevio.patients.app.objects.FileData
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.Utilities
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment
import com.quatevio.patients.databinding.ActivityUploadPescriptionSearchBinding
import com.quatevio.patients.networkService.clients.DARetrofitClient
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class UploadPrescriptionSearchActivity : AppCompatActivity(),
        RequestPermissionFragment.PermissionCallBack,
        UploadRxDocListAdapter.DocumentItemInteractionListener {

    // views of the layout, looked up by id
    private val layout_toolbar_back: View get() = findViewById(R.id.layout_toolbar_back)
    /**
     * Like the other view getters here, each access repeats the findViewById lookup; nothing is
     * cached.
     */
    private val rv_meds: RecyclerView get() = findViewById(R.id.rv_meds)
    private val rv_uploads: RecyclerView get() = findViewById(R.id.rv_uploads)
    private val tv_actual_price: TextView get() = findViewById(R.id.tv_actual_price)
    private val tv_disc_price: TextView get() = findViewById(R.id.tv_disc_price)
    private val tv_savings_text: TextView get() = findViewById(R.id.tv_savings_text)
    private val fl_progress: View get() = findViewById(R.id.fl_progress)
    /**
     * Used as the source passed to every RequestPermissionFragment built here and as the log tag
     * when compression fails.
     */
    private val tag = UploadPrescriptionSearchActivity::class.java.simpleName
    lateinit var binding: ActivityUploadPescriptionSearchBinding
    lateinit var viewModel: UploadPrescriptionSearchViewModel
    lateinit var medicineAdapter: UploadRxMedicineListAdapter
    lateinit var uploadRxDocListAdapter: UploadRxDocListAdapter
    /**
     * Assigned only in openCameraWithPermission. onActivityResult copies a request-100 result
     * from the same path, FileUtils.tempImagePath.
     */
    lateinit var tempImage: File

    /**
     * Handed to medicineAdapter in init before it is filled from the MEDSLIST extra, which is why
     * init notifies the adapter afterwards.
     */
    private val medicines = ArrayList<String>()
    /**
     * Backs UploadRxDocListAdapter and is the list written to SharedPrefApp after uploads and
     * deletions, so any placeholder entry in it is saved too.
     */
    val docItems = ArrayList<UploadRxDocItem>()
    /**
     * Holds the upload subscriptions so onDestroy can clear and dispose them together.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Starts this screen for a result with request code 98; the caller reads DONTHAVEPX from
        // the returned intent. CLEAR_TOP drops any activities above an existing instance of this
        // screen in the task.
        @JvmStatic
        fun launch(context: Activity, meds: ArrayList<String>, originalPrice: String, discountedPrice: String, savingsText: String) {
            val intent = Intent(context, UploadPrescriptionSearchActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putStringArrayListExtra("MEDSLIST", meds)
                putExtra("ORIGINALPRICE", originalPrice)
                putExtra("DISCOUNTEDPRICE", discountedPrice)
                putExtra("SAVINGSTEXT", savingsText)
            }
            context.startActivityForResult(intent, 98)
        }

        // Builds the common parameter map sent with every event reported here. Keys are added in
        // order and any exception is only logged, so the map holds just the keys set before the
        // failure; for example, if reading the current patient throws, an empty map is returned.
        fun getEventParams(): HashMap<String, Any> {
            val eventParams = HashMap<String, Any>()
            try {
                eventParams["PatientId"] = ApplicationValues.currentPatient.id
                eventParams["Mobile"] = ApplicationValues.currentPatient.phonenumber
                eventParams["Version"] = ApplicationValues.getAppVersion()
                eventParams["OS"] = ApplicationValues.platform
                eventParams["userType"] = if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                // Falls back to an empty string when no cart id has been saved.
                eventParams["PrePaymentCartID"] = SharedPrefApp.getDefaultString("meds_cart_id", "")
            } catch (e: Exception) {
                Lg.logException(e)
            }
            return eventParams
        }
    }

    /**
     * Needs binding to be set already, so onCreate calls it right after setContentView. Wires the
     * view model, both lists and the extras, then chooses the first view state from the saved
     * upload list.
     */
    private fun init(savedInstanceState: Bundle?) {
        val repository = MedicineSearchRepository(DARetrofitClient.getService())
        // The factory supplies the repository built on the line above, so the view model survives
        // configuration changes with that dependency.
        viewModel = ViewModelProviders.of(this, MedicineSearchModuleViewModelFactory(repository)).
                get(UploadPrescriptionSearchViewModel::class.java)
        // Exposes this activity and the view model to the data-bound layout.
        binding.activity = this
        binding.viewModel = viewModel
        findViewById<CustomSexyTextView>(R.id.tv_toolbar_title).text = getString(R.string.upload_rx_search)
        layout_toolbar_back.setOnClickListener { onBackPressed() }

        // initialize medicine list adapter
        medicineAdapter = UploadRxMedicineListAdapter(medicines, this)

        rv_meds.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_meds.adapter = medicineAdapter

        //initialize adapter
        uploadRxDocListAdapter = UploadRxDocListAdapter(docItems, this, this)

        rv_uploads.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_uploads.adapter = uploadRxDocListAdapter

        val uploadRxItems = SharedPrefApp.getUploadRxItems()
        // A saved list of zero or one entry is treated as having no uploads. Trace: after the
        // first upload docItems is [ADDITEM, doc1] and is saved with size 2, so the next launch
        // takes the else branch and restores both entries.
        if (uploadRxItems.isEmpty() || uploadRxItems.size <= 1) {
            // The ADDITEM entry stands in for the add-document tile and is never selected by
            // selectAllDocs.
            docItems.add(UploadRxDocItem("ADDITEM", "ADDITEM"))
            viewModel.searchActive.set(false)
            viewModel.defaultVisible.set(true)
        } else {
            docItems.addAll(uploadRxItems)
            viewModel.searchActive.set(true)
            viewModel.defaultVisible.set(false)
            viewModel.multipleRecentsVisible.set(true)
        }

        // Needed because docItems was filled after the adapter was attached.
        uploadRxDocListAdapter.notifyDataSetChanged()

        try {
            // Each extra is read only when its key is present, so missing prices leave the views
            // with their layout text; any failure is logged and setup continues.
            if (intent != null && intent.extras != null) {
                if(intent.extras!!.containsKey("MEDSLIST")) {
                    medicines.addAll(intent.extras?.getStringArrayList("MEDSLIST")!!)
                }
                if(intent.extras!!.containsKey("ORIGINALPRICE")) {
                    tv_actual_price.text = intent.extras?.getString("ORIGINALPRICE", "")
                    // Shows the original price struck through next to the discounted one.
                    tv_actual_price.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                }
                if(intent.extras!!.containsKey("DISCOUNTEDPRICE")) {
                    tv_disc_price.text = intent.extras?.getString("DISCOUNTEDPRICE", "")
                }
                if(intent.extras!!.containsKey("SAVINGSTEXT")) {
                    tv_savings_text.text = intent.extras?.getString("SAVINGSTEXT", "")
                }
            }
        } catch (e: Exception) {
            Lg.logException(e)
        }

        // Without medicines the screen closes, though the remaining lines of init still run before
        // it does.
        if (medicines.isEmpty()) {
            finish()
        }
        medicineAdapter.notifyDataSetChanged()
        // Raises the progress overlay above its siblings so it covers the content while an upload
        // runs.
        fl_progress.bringToFront()
    }

    /**
     * Shown when free consult is switched on in toggleFreeConsult; the cross button or a tap
     * outside closes it, and the event is reported after the dialog is shown.
     */
    fun showInvalidRxDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.invalid_rx_popup)
        dialog.findViewById<AppCompatImageView>(R.id.crossBtn).setOnClickListener { dialog.dismiss() }
        dialog.show()
        try {
            EventReporterUtilities.reportMedsEvent("FreeConsultPopup", getEventParams())
        }catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * The image URL comes from the remote config value MEDS_SEARCH_UPLOAD_RX_VALID_RX_URL and is
     * loaded with Glide; if that fails it is only logged and the dialog still opens.
     */
    fun showValidRxDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.valid_rx_popup)
        try {
            val imageUrl = ApplicationValues.remoteConfig.getString("MEDS_SEARCH_UPLOAD_RX_VALID_RX_URL")
            Glide.with(this)
                    .load(imageUrl)
                    .into(dialog.findViewById<AppCompatImageView>(R.id.iv_img))
        } catch (e: Exception) {
            Lg.logException(e)
        }
        dialog.findViewById<AppCompatImageView>(R.id.crossBtn).setOnClickListener { dialog.dismiss() }
        dialog.show()
        try {
            EventReporterUtilities.reportMedsEvent("ValidRxImage", getEventParams())
        }catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Opens the same upload options sheet as the add tile but reports a different event name.
     */
    fun onSearchUploadRxClicked() {
        showUploadOptions()
        try {
            EventReporterUtilities.reportMedsEvent("SearchUploadRx", getEventParams())
        }catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * The options sheet is shown under its class name as the tag.
     */
    fun showUploadOptions() {
        val fragmentOptions = UploadRxOptionsFragment.newInstance()
        fragmentOptions.show(supportFragmentManager, UploadRxOptionsFragment::class.java.simpleName)
    }

    /**
     * fileKey names the upload, path is the local file kept for display, and file is the content
     * actually sent. Without network only a snackbar appears and nothing is uploaded.
     */
    fun uploadPrescriptionFile(fileKey: String, patId: String, context: Context, path: String, file: File) {
        if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            if (disposables != null) {
                // fromCallable runs the blocking upload on the io scheduler and results come back
                // on the main thread, so the list and flags are only changed there.
                disposables?.add(Single.fromCallable { S3Utilities.uploadFileAndGetUrl(patId, file, fileKey, context, false) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // Runs when subscribed, which happens here on the main thread, so the
                            // loading flag is raised before the upload starts.
                            viewModel.loadingVisible.set(true);
                        }
                        .subscribe({ result ->
                            try {
                                // Skips all UI work once the activity is finishing; the loading
                                // flag is then left as it was.
                                if (isFinishing) {
                                    return@subscribe
                                }
                                // An empty result from the upload counts as a failure and only
                                // shows a toast.
                                if (!TextUtils.isEmpty(result)) {
                                    // Stores the local path, the key and the returned result,
                                    // unselected, and switches to the state that shows the recent
                                    // uploads.
                                    docItems.add(UploadRxDocItem(path, fileKey, false, false, result))
                                    uploadRxDocListAdapter.notifyDataSetChanged()

                                    viewModel.searchActive.set(true)
                                    viewModel.defaultVisible.set(false)
                                    viewModel.multipleRecentsVisible.set(true)

                                    // Saves the whole list, placeholder included, so the next init
                                    // restores it.
                                    SharedPrefApp.saveUploadRxItems(docItems)
                                } else {
                                    Toast.makeText(this, "Failed to upload prescription", Toast.LENGTH_LONG).show();
                                }
                            } catch (e: Exception) {
                            }
                            viewModel.loadingVisible.set(false);
                        }, {
                            if (isFinishing) {
                                return@subscribe
                            }
                            Toast.makeText(this, "Failed to upload prescription", Toast.LENGTH_LONG).show();
                            viewModel.loadingVisible.set(false);
                        }));
            }
        } else {
            Snackbar.make(binding.contentLayout, resources.getString(R.string.nointernet_connection), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Called by the document adapter for the add tile; opens the upload options and reports its
     * own event.
     */
    override fun onAddDocumentClicked() {
        showUploadOptions()
        try {
            EventReporterUtilities.reportMedsEvent("SearchAddFileClick", getEventParams())
        }catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Each click flips the selection of one entry and redraws only that row; deleteSelectedDocs
     * acts on these flags.
     */
    override fun onDocumentClicked(position: Int) {
        // select the document at position
        docItems[position].selected = !docItems[position].selected
        uploadRxDocListAdapter.notifyItemChanged(position)
    }
    
    /**
     * Removes every selected entry, saves the rest and resets the view state when fewer than two
     * entries remain. Example: [ADDITEM, a, b] with a and b selected becomes [ADDITEM], size 1, so
     * the default view returns and search, radio, results and recents are switched off.
     */
    fun deleteSelectedDocs() {
        docItems.removeAll { t -> t.selected }
        SharedPrefApp.saveUploadRxItems(docItems)
        uploadRxDocListAdapter.notifyDataSetChanged()
        if(docItems.size < 2) {
            viewModel.defaultVisible.set(true)
            viewModel.searchActive.set(false)
            viewModel.rxRadioSelected.set(false)
            viewModel.searchResultsVisible.set(false)
            viewModel.multipleRecentsVisible.set(false)
        }
        // The banner is hidden after every delete, whatever remains.
        viewModel.bannerVisible.set(false)
    }

    /**
     * Flips whether search results (free consult) are shown. The event is reported only when
     * switching from shown to hidden, because the check runs before the flip.
     */
    fun toggleFreeConsult() {
        if(viewModel.searchResultsVisible.get()) {
            try {
                EventReporterUtilities.reportMedsEvent("SearchFreeConsult", getEventParams())
            } catch (e: Exception) {
                Lg.logException(e)
            }
        }
        viewModel.searchResultsVisible.set(
                !viewModel.searchResultsVisible.get()
        )

        // Switching on clears the prescription radio, shows the recents and opens the invalid
        // prescription dialog; switching off hides the recents.
        if (viewModel.searchResultsVisible.get()) {
            viewModel.rxRadioSelected.set(false)
            viewModel.multipleRecentsVisible.set(true)
            showInvalidRxDialog()
        } else {
            viewModel.multipleRecentsVisible.set(false)
        }
    }

    /**
     * Every success result is turned into a file in the app directory named
     * PAT<patId>_<timestamp>, and the file is passed on only when both its name and path are set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            FileUtils.createAppDirectories()

            var fileName: String = ""
            var filePath: String = ""

            // The camera wrote to the temp path set up in openCameraWithPermission; a failed copy
            // clears filePath so the file is skipped.
            if (requestCode == 100) { // click photo
                fileName = "PAT" + ApplicationValues.currentPatient.patId + "_" + FileUtils.getTimestamp() + ".jpg"
                filePath = "${FileUtils.appDirectory}/$fileName"
                if (!FileUtils.copyFile(File(FileUtils.tempImagePath), File(filePath), true)) {
                    filePath = ""
                }
            } else { // 101 -> gallery, 102 -> pdf picker
                try {
                    val selectedFileUri = if (data != null) data.data else null
                    if (selectedFileUri != null) {
                        FileUtils.createAppDirectories()

                        val resolver = ApplicationValues.appContext.contentResolver
                        // The extension is derived from the content's MIME type. For example,
                        // application/pdf gives pdf and a .pdf name, while image/png or anything
                        // else gets a .jpg name.
                        val fileType = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(selectedFileUri))
                        fileName = if (fileType.equals("pdf", true)) {
                            "PAT" + ApplicationValues.currentPatient.patId + "_" + FileUtils.getTimestamp() + ".pdf"
                        } else {
                            "PAT" + ApplicationValues.currentPatient.patId + "_" + FileUtils.getTimestamp() + ".jpg"
                        }

                        val path = "${FileUtils.appDirectory}/$fileName"

                        // Copies the content into the app directory, so later steps only read the
                        // local copy.
                        FileUtils.writeStreamToFile(contentResolver.openInputStream(selectedFileUri), File(path))
                        filePath = path
                    }
                } catch (e: Exception) {
                    Lg.logException(e)
                }
            }

            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
                handleSelectedFile(filePath, fileName)
            }
        }
    }

    /**
     * A first back press only hides the banner. Otherwise the screen finishes with
     * RESULT_CANCELED, but the DONTHAVEPX flag is still sent so the caller can read it.
     */
    override fun onBackPressed() {
        if (viewModel.bannerVisible.get()) {
            viewModel.bannerVisible.set(false)
        } else {
            val intent = Intent().apply {
                putExtra("DONTHAVEPX", viewModel.searchResultsVisible.get())
            }
            setResult(Activity.RESULT_CANCELED, intent)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before init, which assigns its variables and reads
        // binding.contentLayout later for the snackbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_pescription_search)
        init(savedInstanceState)
        try {
            EventReporterUtilities.reportMedsEvent("RxUploadScreen", getEventParams())
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending uploads, and dispose also makes the container reject later
        // additions.
        disposables?.clear()
        disposables?.dispose()
    }

    /**
     * The permission fragment was added under the tag RequestPermissionFragment, so it is found
     * and removed by that tag. Then the type number, the same one as the request code, chooses
     * which picker to retry, and that method checks the permissions again.
     */
    override fun onPermissionsGranted(permissions: ArrayList<String>?, type: Int) {
        try {
            val fragment = supportFragmentManager.findFragmentByTag("RequestPermissionFragment")
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        } catch (e: Exception) {
            Lg.logException(e)
        }

        when (type) {
            100 -> { // camera
                openCameraWithPermission()
            }

            101 -> { // gallery
                openGalleryWithPermission()
            }

            102 -> { // pdf picker
                openPdfPickerWithPermission()
            }
        }
    }

    override fun onPermissionResult(permissions: ArrayList<String>?, type: Int, result: Int) {
    }

    override fun onPermissionsDenied(permissions: ArrayList<String>?, type: Int) {
    }

    /**
     * Needs camera and both storage permissions; without them it adds the permission fragment with
     * type 100 and does nothing else until onPermissionsGranted calls back.
     */
    fun openCameraWithPermission() {
        if (Utilities.hasPermission(Manifest.permission.CAMERA) &&
                Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FileUtils.createAppDirectories()
            // Deletes any old temp image so a stale photo is never copied if the camera writes
            // nothing.
            tempImage = File(FileUtils.tempImagePath)
            if (tempImage.exists()) {
                tempImage.delete()
            }
            // create Intent to take a picture and return control to the calling application
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
            // The FileProvider authority is the package name plus .provider; the camera app writes
            // the photo to this URI, and FLAG_GRANT_READ_URI_PERMISSION gives it read access to
            // the URI.
            val uri = FileProvider.getUriForFile(this,
                    applicationContext.packageName + ".provider",
                    tempImage)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(intent, 100)
        } else { // need permissions to use camera
            val requestPermission = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.CAMERA)
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setType(100)
                    .setSource(tag)
                    .build()
            supportFragmentManager.beginTransaction().add(requestPermission, "RequestPermissionFragment").commit()
        }
    }

    /**
     * Opens a chooser limited to images and PDFs on the device; the result comes back with request
     * code 101. Without storage permissions it asks for them with type 101 first.
     */
    fun openGalleryWithPermission() {
        if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // to open pdf & image picker
            val intent = Intent()
            // The type is left open and EXTRA_MIME_TYPES narrows it, because one type string
            // cannot name both images and PDFs.
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
            intent.action = Intent.ACTION_GET_CONTENT
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101)
        } else { // need permission for storage to use gallery
            val requestPermission = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setType(101)
                    .setSource(tag)
                    .build()
            supportFragmentManager.beginTransaction().add(requestPermission, "RequestPermissionFragment").commit()
        }
    }

    /**
     * Same flow as the gallery picker but limited to PDFs and using code 102.
     */
    fun openPdfPickerWithPermission() {
        if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // to open pdf picker
            val intent = Intent()
            intent.type = "application/pdf"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
            intent.action = Intent.ACTION_GET_CONTENT
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            startActivityForResult(Intent.createChooser(intent, "Select PDF"), 102)
        } else { // need permission for storage to use pdf picker
            val requestPermission = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setType(102)
                    .setSource(tag)
                    .build()
            supportFragmentManager.beginTransaction().add(requestPermission, "RequestPermissionFragment").commit()
        }
    }

    /**
     * name is the file name made in onActivityResult and path the file it wrote there. FileData
     * collects the name, patient id and MIME type before the content to upload is chosen.
     */
    fun handleSelectedFile(path: String, name: String) {
        val fileData = FileData()
        fileData.setFileName(name)
        fileData.setPatientId(ApplicationValues.currentPatient.id)
        val file = File(path)
        try {
            val mimeType = FileUtils.getMimeType(file)
            fileData.setMimeType(mimeType)
            fileData.setUserFilename("")
            if (fileData.getMimeType().toLowerCase().contains("jpeg") ||
                    fileData.getMimeType().toLowerCase().contains("jpg") ||
                    fileData.getMimeType().toLowerCase().contains("png") ||
                    fileData.getMimeType().toLowerCase().contains("pdf")) {
            } else {
            }
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
        }
        try {
            var content: File?
            if (fileData.getSource().equals("camera", ignoreCase = true)) {
                val fileLoc = File(fileData.getFileLocation())
                content = try {
                    FileUtils.compressFile(fileLoc)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Lg.logWarning(tag, e.message)
                    fileLoc
                }
            } else {
                content = File("${FileUtils.appDirectory}/${fileData.getFileName()}")
            }
            // Uploads only when the prepared file exists on disk; otherwise nothing happens and no
            // message is shown.
            if (content != null && content.exists()) {
                // Every NA in the name is replaced with the patient id to form the upload key.
                val fileName = fileData.fileName.replace("NA", fileData.patientId, false)
                uploadPrescriptionFile(fileName, ApplicationValues.currentPatient.id, this@UploadPrescriptionSearchActivity, path, content)
            }
        } catch (ex: java.lang.Exception) {
            // the upload is skipped when the file cannot be prepared
        }
    }

    /**
     * Reports the event, then finishes with RESULT_OK and the current DONTHAVEPX flag.
     */
    fun onProceedClicked() {
        try {
            EventReporterUtilities.reportMedsEvent("ClickedProceed", getEventParams())
        } catch (e: Exception) {
            Lg.logException(e)
        }
        val intent = Intent().apply {
            putExtra("DONTHAVEPX", viewModel.searchResultsVisible.get())
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Marks every real document as selected, skipping the ADDITEM placeholder whatever its letter
     * case, so a following delete keeps the add tile.
     */
    fun selectAllDocs() {
        for (item in docItems) {
            if(!item.path.equals("ADDITEM", true)) {
                item.selected = true
            }
        }
        uploadRxDocListAdapter.notifyDataSetChanged()
    }

}
