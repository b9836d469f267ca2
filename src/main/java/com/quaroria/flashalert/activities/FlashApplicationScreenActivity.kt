/*
 * Lists the installed apps that have a launcher entry and lets the user switch each one on or off,
 * keeping the switched-off ones as rows in the app table. init wires the screen. loadInstalledApps
 * builds the list on the IO dispatcher and hands it to the adapter on the main thread. Single rows
 * change through onSwitchClick, and all rows change through the select-all switch. appList is
 * shared with the adapter, selectedCount tracks how many rows are on, and switchListenerActive
 * keeps programmatic switch changes from starting a bulk change. Search copies the list into
 * searchResults and filters that copy.
 */
package com.quaroria.flashalert.activities

import adapters.AppListAdapter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.telecom.TelecomManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import interfaces.ActivityCallback
import callbacks.CompletionListener
import com.quaroria.flashalert.R
import com.quaroria.flashalert.databinding.ActivityFlashApplicationScreenBinding
import com.quaroria.flashalert.datalayers.room.AllAppListModel
import com.quaroria.flashalert.datalayers.room.DatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.dialog.AdHelper
import app.ui.dialog.AppUtils
import java.util.Locale

class FlashApplicationScreenActivity : BaseActivity<ActivityFlashApplicationScreenBinding>(ActivityFlashApplicationScreenBinding::inflate),
    ActivityCallback, View.OnClickListener, CompletionListener {
    /**
     * Gate for the select-all listener. It is set false around programmatic isChecked changes in
     * load and per-app toggles, so syncing the switch does not start a bulk select or deselect.
     */
    private var switchListenerActive: Boolean = true
    /**
     * Master list handed to the adapter in setupRecyclerView. Per-app and bulk changes edit its
     * items' selected flag in place, so the adapter sees them without getting a new list.
     */
    private val appList: ArrayList<AllAppListModel> = ArrayList()
    /**
     * Count of appList entries with selected == 1. Each toggle moves it up or down, a bulk change
     * resets it, and load recomputes it. It is compared with appList.size to decide the select-all
     * state.
     */
    private var selectedCount: Int = 0
    /**
     * Snapshot of appList taken when search opens. The text filter always searches this copy, not
     * the adapter's current items.
     */
    private val searchResults: ArrayList<AllAppListModel> = ArrayList()
    private lateinit var appDataAdapter: AppListAdapter
    private var isSearching: Boolean = false
    /**
     * The adapter must exist before the load result reaches updateAppList, because appDataAdapter
     * is lateinit, so setupRecyclerView runs before loadInstalledApps.
     */
    private fun init() {
        setUpScreen()
        setupToolbar()
        setupClickListeners()
        setupRecyclerView()
        setupSwitchListener()
        loadInstalledApps()
        setupSearchFilter()
        AdHelper.showBanner(this, binding.includeAds.flAdContainer)
    }

    private fun updateAppList(loadedApps: ArrayList<AllAppListModel>) {
        // Appends rather than replaces, so a second load would list every app twice. It runs on
        // the main thread, where the adapter reads the list.
        appList.addAll(loadedApps)
        // Reads the row count on the IO dispatcher, then syncs the select-all switch on the main
        // thread with the listener gated off.
        CoroutineScope(Dispatchers.IO).launch {
            val size: Int =
                DatabaseHelper.getInstance(applicationContext).appDatabaseDao().getTableDataSize()

            withContext(Dispatchers.Main) {
                switchListenerActive = false
                // Checked when no app is stored as off or when every listed app is selected. For
                // example, 12 apps with 12 selected gives checked even if the table still holds a
                // row for an app that is no longer listed.
                binding.switchSelectAll.isChecked =
                    size == 0 || selectedCount == appList.size
                switchListenerActive = true
                appDataAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up the default SMS and dialer packages on each call. Matching apps are left out of the
     * list and so can't be switched.
     */
    private fun isDefaultSmsOrDialer(info: ApplicationInfo): Boolean {
        val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this)
        val telecomManager: TelecomManager =
            getSystemService(TELECOM_SERVICE) as TelecomManager
        val defaultDialerPackage = telecomManager.defaultDialerPackage
        return info.packageName == defaultSmsPackage || info.packageName == defaultDialerPackage
    }

    /**
     * Replaces any earlier editor-action listener. Done hides the keyboard and consumes the event,
     * and any other action returns false so the default handling runs.
     */
    private fun attachSearchKeyListener(editText: AppCompatEditText) {
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                AppUtils.hideKeyboard(this, editText)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * Works off the main thread. It reads the installed apps and the stored switched-off rows,
     * then keeps only user or updated system apps that have a launch intent. Each kept app is
     * marked selected unless its package is stored. The list is then sorted and published on the
     * main thread, and the select-all row stays hidden until then.
     */
    private fun loadInstalledApps() {
        binding.selectAllLayout.visibility = View.GONE
        CoroutineScope(Dispatchers.IO).launch {
            val packageManager: PackageManager = packageManager
            val installedApps: MutableList<ApplicationInfo> =
                packageManager.getInstalledApplications(0)
            val allAppListModelList: List<AllAppListModel> =
                DatabaseHelper.getInstance(this@FlashApplicationScreenActivity)
                    .appDatabaseDao().selectAllApps()
            // Packages of the stored rows; contains() on this list scans it once per app.
            val switchedOffPackages = allAppListModelList.map { it.packageName }
            val listedApps = ArrayList<AllAppListModel>()
            for (info in installedApps) {
                val appName: String = packageManager.getApplicationLabel(info).toString()
                val isSystemApp: Boolean = (info.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                val isUpdatedSystemApp: Boolean = (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                val hasLaunchableActivity: Boolean = packageManager.getLaunchIntentForPackage(info.packageName) != null
                // Skip non-updated system apps, apps without a launcher entry and this app itself
                if (isSystemApp && !isUpdatedSystemApp || !hasLaunchableActivity) continue
                if (info.packageName == applicationContext.packageName) continue
                val isDefault = isDefaultSmsOrDialer(info)
                if (!isDefault) {
                    val appIcon = info.loadIcon(packageManager)
                    val packageName = info.packageName
                    // Apps stored in the table are the ones that are switched off
                    val selected: Int = if (!switchedOffPackages.contains(info.packageName)) 1 else 0
                    listedApps.add(
                        AllAppListModel(
                            id = 0,
                            appName = appName,
                            packageName = packageName,
                            selected = selected,
                            appIcon = appIcon
                        )
                    )
                }
            }
            // Counted after the scan on the IO thread, so the main-thread block below only touches
            // views.
            val tableDataSize: Int =
                DatabaseHelper.getInstance(applicationContext).appDatabaseDao().getTableDataSize()
            withContext(Dispatchers.Main) {
                if (listedApps.size > 1) {
                    // compareValues on Strings is case-sensitive, so "Zebra" sorts before "apple"
                    // because uppercase letters order first.
                    listedApps.sortWith(Comparator { o1, o2 ->
                        compareValues(
                            o1.appName,
                            o2.appName
                        )
                    })
                }
                updateAppList(listedApps)
                // Stored rows of apps that are no longer listed do not count.
                val initialSelectedCount =
                    listedApps.count { it.selected == 1 }
                val selectedAppsText =
                    "$initialSelectedCount " + getString(R.string.apps_selected)
                selectedCount = initialSelectedCount
                binding.tvSelectedApps.text = selectedAppsText
                binding.selectAllLayout.visibility = View.VISIBLE
                // The search icon, hidden in setupToolbar, appears only once there is a list to
                // filter.
                binding.includeToolbar.ivSearch.visibility = View.VISIBLE
                binding.switchSelectAll.visibility = View.VISIBLE
                // An empty table means all apps are on, so select-all starts checked. The sync
                // starts no bulk select.
                switchListenerActive = false
                binding.switchSelectAll.isChecked = tableDataSize == 0 || selectedCount == listedApps.size
                switchListenerActive = true
            }
        }
    }

    /**
     * With closeSearch false, opens the search field over the toolbar title and hides the
     * select-all row so no bulk change runs while the list is filtered. With true, it restores the
     * full list and recomputes the select-all state.
     */
    private fun manageSearch(closeSearch: Boolean) {
        if (!closeSearch) {
            // Snapshot of the current list, filtered by setupSearchFilter until search closes.
            searchResults.addAll(appList)
            isSearching = true
            switchListenerActive = true
            binding.includeToolbar.tvToolbarTitle.visibility = View.GONE
            binding.includeToolbar.edtSearch.visibility = View.VISIBLE
            binding.includeToolbar.edtSearch.requestFocus()
            binding.includeToolbar.edtSearch.let { attachSearchKeyListener(it) }
            binding.selectAllLayout.visibility = View.GONE
            AppUtils.showKeyboard(this, binding.includeToolbar.edtSearch)
            binding.includeToolbar.ivSearch.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_search_close
                )
            )
        } else {
            isSearching = false
            switchListenerActive = true
            binding.includeToolbar.tvToolbarTitle.visibility = View.VISIBLE
            binding.selectAllLayout.visibility = View.VISIBLE
            binding.includeToolbar.edtSearch.visibility = View.GONE
            binding.includeToolbar.ivSearch.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_search
                )
            )
            // Clearing the text fires afterTextChanged with an empty query while searchResults
            // still holds the snapshot. The adapter therefore briefly gets every app before
            // setItems below.
            binding.includeToolbar.edtSearch.text?.clear()
            searchResults.clear()
            AppUtils.hideKeyboard(this, binding.includeToolbar.ivSearch)
            appDataAdapter.setItems(appList)
            // Recomputes the select-all state with the same rule used after load.
            CoroutineScope(Dispatchers.IO).launch {
                val tableDataSize: Int =
                    DatabaseHelper.getInstance(applicationContext).appDatabaseDao()
                        .getTableDataSize()
                withContext(Dispatchers.Main) {
                    binding.switchSelectAll.isChecked = tableDataSize == 0 || selectedCount == appList.size
                }
            }
        }
    }

    private fun setupSearchFilter() {
        binding.includeToolbar.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(input: Editable?) {
                // Trimmed and lower-cased with the default locale, as are the names. An empty
                // query matches every name, and " MAIL " matches "Mail App".
                val query =
                    input.toString().trim().lowercase(Locale.getDefault())
                val filteredList =
                    searchResults.filter { app ->
                        val appName =
                            app.appName.lowercase(Locale.getDefault())
                        appName.contains(query)
                    }
                val filtered = ArrayList(filteredList)
                appDataAdapter.setFilteredItems(filtered)
                // The no-result view and its layout follow the filter result. The list's own empty
                // view is hidden so it doesn't show alongside them.
                if (filtered.isEmpty()) {
                    binding.noSearchResultView.visibility = View.VISIBLE
                } else {
                    binding.noSearchResultView.visibility = View.GONE
                }
                binding.includeEmptyView.llEmptyViewMain.visibility = View.GONE
                if (binding.noSearchResultView.visibility == View.VISIBLE) binding.noSearchResultLayout.visibility =
                    View.VISIBLE
                else binding.noSearchResultLayout.visibility = View.GONE
                binding.includeEmptyView.llEmptyViewMain.visibility = View.GONE
            }
        })
    }

    private fun setupSwitchListener() {
        binding.switchSelectAll.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(
                buttonView,
                isChecked
            )
        }
    }

    /**
     * Acts only on user-driven changes. It disables the switch and shows loading until
     * updateSelectionUi re-enables it, so a second tap can't start an overlapping bulk job.
     */
    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (switchListenerActive) {
            binding.switchSelectAll.isEnabled = false
            binding.tvSelectedApps.text = getString(R.string.loading)
            binding.progressBar.visibility = View.VISIBLE
            selectDeselectAll(isChecked)
        }
    }

    private fun setupClickListeners() {
        binding.includeToolbar.ivSetting.setOnClickListener(this)
        binding.includeToolbar.ivSearch.setOnClickListener(this)
    }

    /**
     * Checked clears the table, which marks every app on. Unchecked stores every listed app with
     * selected 0, one insert each. appList items and selectedCount change on the IO thread, then
     * the UI refresh is posted 200 ms later on the main looper.
     */
    private fun selectDeselectAll(isSelectAll: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            if (isSelectAll) {
                DatabaseHelper.getInstance(applicationContext).appDatabaseDao()
                    .allAppsTableDelete()
                appList.forEach { app -> app.selected = 1 }
                selectedCount = appList.size
            } else {
                appList.forEach { app ->
                    app.selected = 0
                    DatabaseHelper.getInstance(applicationContext).appDatabaseDao()
                        .insertApp(app)
                }
                selectedCount = 0
            }
            withContext(Dispatchers.Main) {
                Handler(Looper.getMainLooper()).postDelayed({
                    updateSelectionUi()
                }, 200)
            }
        }
    }

    /**
     * Shows the selectedCount set by the bulk job and redraws all rows, since every item's flag
     * changed.
     */
    private fun updateSelectionUi() {
        val selectedAppsText = "$selectedCount " + getString(R.string.apps_selected)
        binding.tvSelectedApps.text = selectedAppsText
        binding.progressBar.visibility = View.GONE
        appDataAdapter.notifyDataSetChanged()
        binding.switchSelectAll.isEnabled = true
    }

    private fun setupRecyclerView() {
        // The adapter gets appList itself, so later addAll calls and in-place edits show after
        // notifyDataSetChanged.
        appDataAdapter = AppListAdapter(this, appList, this)
        binding.rvAppList.adapter = appDataAdapter
        binding.rvAppList.setEmptyView(binding.includeEmptyView.llEmptyViewMain)
        binding.rvAppList.setEmptyData(getString(R.string.please_wait), true)
    }

    private fun setupToolbar() {
        binding.includeToolbar.tvToolbarTitle.text = getString(R.string.flash_application)
        binding.includeToolbar.ivSearch.visibility = View.GONE
    }

    override fun getActivityCallback(): ActivityCallback {
        return this
    }

    /**
     * While searching, back closes the search and returns false; otherwise it returns true.
     */
    override fun handleBackPress(): Boolean {
        return if (isSearching) {
            manageSearch(true)
            false
        } else {
            true
        }
    }

    /**
     * Handles one row's switch, and does nothing unless position indexes appList. Count and flag
     * change at once on the main thread. The table row is deleted when the app is turned on and
     * inserted when it is turned off, then the switch is re-synced. Example: with 5 apps and 1
     * off, turning it on gives count 5 and table size 0, so select-all becomes checked.
     */
    override fun onSwitchClick(position: Int, isChecked: Boolean, packageName: String) {
        if (position >= 0 && position < appList.size) {
            // Stays false until the IO block finishes, so the switch sync there does not trigger a
            // bulk change.
            switchListenerActive = false
            val item = appList[position]
            if (!isChecked) {
                selectedCount--
            } else {
                selectedCount++
            }
            binding.tvSelectedApps.text = "$selectedCount " + getString(R.string.apps_selected)
            item.selected = if (isChecked) 1 else 0
            CoroutineScope(Dispatchers.IO).launch {
                if (isChecked) {
                    DatabaseHelper.getInstance(applicationContext).appDatabaseDao()
                        .deleteByPackageName(packageName)
                    val tableDataSize: Int =
                        DatabaseHelper.getInstance(applicationContext).appDatabaseDao()
                            .getTableDataSize()
                    item.selected = 1
                    withContext(Dispatchers.Main) {
                        binding.switchSelectAll.isChecked = tableDataSize == 0 || selectedCount == appList.size
                        switchListenerActive = true
                    }
                } else {
                    DatabaseHelper.getInstance(applicationContext).appDatabaseDao()
                        .insertApp(item)
                    val tableDataSize: Int =
                        DatabaseHelper.getInstance(applicationContext).appDatabaseDao()
                            .getTableDataSize()
                    item.selected = 0
                    withContext(Dispatchers.Main) {
                        binding.switchSelectAll.isChecked = tableDataSize == 0 || selectedCount == appList.size
                        switchListenerActive = true
                    }
                }
            }
        }
    }

    /**
     * The settings icon goes through the back-press dispatcher, the same path as system back. The
     * search icon toggles: isSearching true closes search, false opens it.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.ivSetting -> {
                    onBackPressedDispatcher.onBackPressed()
                }

                R.id.ivSearch -> {
                    manageSearch(isSearching)
                }
            }
        }
    }

    /**
     * Shows the banner again whenever this listener is called.
     */
    override fun onComplete() {
        AdHelper.showBanner(this, binding.includeAds.flAdContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
