/*
 * Runs the splash screen: it plays a light or dark splash GIF once, shows the app's version name,
 * and turns the flows of two activity-scoped view models into UI changes and calls back to the
 * host activity. The host must implement SplashFragmentListener, which onAttach checks. It
 * receives the force-update flag through onHasNewVersion and the signal to continue through
 * onAppOpen. The call order matters: onAttach sets the listener, onCreate gets the view models,
 * and onCreateView inflates mBinding before starting the collectors that write to it. A LOADING
 * init result starts initializePropertyIds, whose Loaded state leads to openApp, while errors swap
 * the spinner for the error container and a still image.
 */
package com.calvitia.app_template.presentation.splash

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.pm.PackageInfoCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.positioning.core.utils.LogTime
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.ui.map.PropertyListInitResult
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.databinding.SplashFragmentBinding
import com.calvitia.ui_components.presentation.ViewModelFactory
import com.calvitia.ui_components.presentation.base.BaseFragment
import com.calvitia.ui_components.property.PropertyViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashFragment : BaseFragment<SplashFragmentBinding>() {
    private lateinit var mBinding: SplashFragmentBinding
    private lateinit var splashViewmodel: SplashViewModel
    private lateinit var propertyViewModel: PropertyViewModel
    /**
     * The timer starts when the fragment is constructed and is ended in openApp, whose non-null
     * assertion relies on this initial value.
     */
    private var splashScreenLogTime: LogTime.Ref? = LogTime.getInstance().start("SplashScreen")
    /**
     * Keeps the running property-state collector so that repeated LOADING emissions do not launch
     * a second one while it is active.
     */
    private var propertyIdsJob: Job? = null

    /**
     * Assigned in onAttach; the force-update collector and openApp dereference it with a non-null
     * assertion.
     */
    var listener: SplashFragmentListener? = null

    /**
     * The interface Splash fragment listener.
     */
    interface SplashFragmentListener {
        /**
         * On has new version.
         *
         * @param hasNewVersion whether a new version is available
         */
        fun onHasNewVersion(hasNewVersion: Boolean)

        /**
         * On app open.
         */
        fun onAppOpen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to requireActivity() gives back the same SplashViewModel instance to every
        // fragment of this activity, and the instance outlives a recreation of this fragment.
        splashViewmodel = ViewModelProvider(
            requireActivity(),
            SplashViewModelFactory(
                requireContext().getSystemService(ConnectivityManager::class.java)
            )
        )[SplashViewModel::class.java]

        // The cast throws ClassCastException unless the application is a CalvitiaBaseApplication.
        // propertyViewModel is assigned only when the returned core API is non-null, and the
        // collectors started in onCreateView read it.
        coreApi = (activity?.application as CalvitiaBaseApplication).getCoreApi(context)
        coreApi?.let { coreApi ->
            coreApi.analytics().updateScreen("SPLASH")
            val dispatcherProvider = CoroutineDispatcherProvider()
            propertyViewModel = ViewModelProvider(
                requireActivity(),
                ViewModelFactory(coreApi, dispatcherProvider)
            )[PropertyViewModel::class.java]
        }

    }

    override fun init(viewBinding: ViewBinding) {}

    override fun constructViewBinding(): ViewBinding =
        SplashFragmentBinding.inflate(layoutInflater)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(
            inflater,
            com.calvitia.ui_components.R.layout.splash_fragment, container, false
        )

        setUpGIFOnUI()
        setVersionName()

        // Each of these launches a collector in the fragment's lifecycleScope that stays active
        // while the lifecycle is at least CREATED.
        getConnectionState()
        getStartupProgressMessage()
        getForceUpdateRequired()
        setPropertyListInitialize()

        return mBinding.root
    }

    /**
     * Check for internet connection
     */
    private fun getConnectionState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // true shows the spinner. false is not shown directly: it is passed to
                // propertyViewModel as an SDK initialization error.
                splashViewmodel.uiConnectionState.collect { isConnected ->
                    if (isConnected) {
                        mBinding.splashLoading.visibility = View.VISIBLE
                    } else {
                        val errorMsg =
                            getString(com.calvitia.ui.R.string.err_no_connection_try_again)
                        val errorState = PropertyListInitResult.createError(errorMsg)
                        propertyViewModel.setSdkInitializationError(errorState)
                    }
                }
            }
        }
    }

    /**
     * Fetch startup UI message state
     */
    private fun getStartupProgressMessage() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                splashViewmodel.uiStartupProgressState.collect {
                    mBinding.splashProgressMessage.text = it
                }
            }
        }
    }

    /**
     * check for the latest version of app
     */
    private fun getForceUpdateRequired() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Every emission goes straight to the activity, including false.
                splashViewmodel.uiForceUpdateRequiredState.collect {
                    Logger.d("isForceUpdateRequired onChange $it")
                    listener!!.onHasNewVersion(it)
                }
            }
        }

        try {
            val packageInfo = requireContext().applicationContext.packageManager.getPackageInfo(
                requireContext().applicationContext.packageName, 0
            )
            // The long version code is narrowed to Int and then widened back, so only its low 32
            // bits reach the request; for example, 0x1_0000_0005 becomes 5.
            val versionCode: Int = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
            val appID = requireContext().applicationContext.packageName
            val message = requireContext().resources.getString(com.calvitia.ui.R.string.checking_app_update)
            // The check is requested after its collector has been launched, once per onCreateView.
            splashViewmodel.getForceUpdateRequired(appID, versionCode.toLong(), message)
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, no request is sent, so this path never calls
            // onHasNewVersion.
            Logger.e(e, "isForceUpdateRequired: ")
        }
    }

    /**
     * initialize the initialisation sequence
     */
    private fun setPropertyListInitialize() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                propertyViewModel.uiPropertyListInitState.collect { result ->
                    when (result.resultType) {
                        PropertyListInitResult.ResultType.LOADING -> {
                            // Each LOADING emission calls initializePropertyIds, which launches
                            // the collector over listInitState unless it is already running.
                            initializePropertyIds()
                        }
                        PropertyListInitResult.ResultType.MESSAGE -> {
                            // A blank message such as "  " hides tvMessage, but the spinner is
                            // still shown and the error container hidden.
                            if (result.message.trim().isNotEmpty()) {
                                mBinding.tvMessage.text = result.message
                                mBinding.tvMessage.visibility = View.VISIBLE
                            } else
                                mBinding.tvMessage.visibility = View.GONE

                            mBinding.splashLoading.visibility = View.VISIBLE
                            mBinding.errorContainer.visibility = View.GONE
                        }

                        PropertyListInitResult.ResultType.FAILURE -> {
                            showFailure(result.message)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun setUpGIFOnUI() {
        val assetPrefix = Uri.parse("file:///android_asset/").toString()
        var mainScreenImageUrl = "${assetPrefix}splash_light.gif"
        // Only the night bits are kept. Any value other than UI_MODE_NIGHT_YES, including
        // UNDEFINED, keeps the light asset.
        val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (mode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                mainScreenImageUrl = "${assetPrefix}splash_dark.gif"
            }
        }

        val builder = Glide.with(this).asGif()
            .load(mainScreenImageUrl)
            .addListener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    Logger.d("onLoadFailed : isFirstResource=$isFirstResource")
                    // Returning false lets Glide continue with its normal handling of the failure.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Logger.d("onResourceReady : isFirstResource=$isFirstResource")
                    // Limits the animation to a single play. Returning false lets Glide set the
                    // drawable on splashIcon itself.
                    resource.setLoopCount(1)
                    return false
                }
            })
        builder.into(mBinding.splashIcon)
    }

    /**
     * Reads the name from the package manager. A null versionName leaves the label empty.
     */
    private fun setVersionName() {
        val manager = requireContext().packageManager
        try {
            val info = manager.getPackageInfo(requireContext().packageName, 0)
            val version = info.versionName
            mBinding.tvVersion.text = version
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e, "onViewCreated: ")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to an activity that does not implement the listener fails immediately with
        // IllegalStateException.
        if (activity is SplashFragmentListener) {
            listener = activity as SplashFragmentListener
        } else {
            throw IllegalStateException("activity must implement " + SplashFragmentListener::class.java)
        }
    }

    override fun onResume() {
        Logger.d("onResume:  ")
        // The GIF is loaded again on every resume, because onStop clears it; the animation
        // therefore plays once more after returning.
        setUpGIFOnUI()
        super.onResume()

    }

    override fun onStop() {
        Logger.d("onStop:  ")
        // Cancels the GIF request and releases its drawable while the fragment is not visible.
        Glide.with(this).clear(mBinding.splashIcon)
        super.onStop()
    }

    /**
     * Show failure
     *
     * @param errorMessage error message to show
     */
    fun showFailure(errorMessage: String?) {
        // null or "" falls back to the generic internal-error text, but a blank string such as " "
        // is shown as it is.
        if (!errorMessage.isNullOrEmpty()) {
            mBinding.tvErrorMessage.text = errorMessage
        } else {
            mBinding.tvErrorMessage.text =
                getString(com.calvitia.ui_components.R.string.there_was_an_internal_error)
        }

        mBinding.splashLoading.visibility = View.GONE
        mBinding.errorContainer.visibility = View.VISIBLE

        val assetPrefix = Uri.parse("file:///android_asset/").toString()
        var mainScreenImageUrl = "${assetPrefix}splash_light.gif"
        val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (mode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                mainScreenImageUrl = "${assetPrefix}splash_dark.gif"
            }
        }

        // Loads the same themed asset as a bitmap, so the error state shows a still image instead
        // of the animation. RGB_565 uses 2 bytes per pixel and has no alpha channel.
        Glide.with(this).asBitmap().format(DecodeFormat.PREFER_RGB_565)
            .load(mainScreenImageUrl)
            .into(mBinding.splashIcon)
    }

    /**
     * Observe the property list loading state and open the app once properties are loaded
     */
    fun initializePropertyIds() {
        // Returns when a collector launched earlier is still active. A job that has finished or
        // been cancelled does not block a new launch.
        if (propertyIdsJob?.isActive == true) return
        Logger.d("initPropertyIds: ")
        val initPropertyIdsLogTime = LogTime.getInstance().start("initPropertyIds")

        propertyIdsJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Loaded ends the timer and always calls openApp. Error shows the failure text.
                // Message passes a string resource id to the progress message.
                propertyViewModel.listInitState.collect { it ->
                    if (it is PropertyViewModel.PropertyUiState.Loaded) {
                        val mainScreenUiState = it.propertyUiState
                        initPropertyIdsLogTime.end()
                        // A null or empty property list shows the failure text, but openApp still
                        // runs afterwards.
                        if (mainScreenUiState.properties != null && mainScreenUiState.properties.isNotEmpty()) {
                            splashViewmodel.setStartProgressMessage(getString(com.calvitia.ui.R.string.fetching_properties_complete))
                        } else {
                            showFailure(
                                getString(
                                    com.calvitia.template_core.R.string.could_not_load_properties_please_try_again
                                )
                            )
                        }

                        openApp()
                    } else if (it is PropertyViewModel.PropertyUiState.Error) {
                        showFailure(
                            getString(
                                com.calvitia.template_core.R.string.could_not_load_properties_please_try_again
                            )
                        )
                    } else if (it is PropertyViewModel.PropertyUiState.Loading) {
                        //Do nothing
                    } else if (it is PropertyViewModel.PropertyUiState.Message) {
                        // it.message is a string resource id, resolved here into text.
                        val errorMessage = getString(it.message)
                        splashViewmodel.setStartProgressMessage(errorMessage)
                    }
                }
            }
        }
        initPropertyIdsLogTime.end()
    }

    /**
     * Open app
     */
    fun openApp() {
        Logger.d("openApp: ")
        splashScreenLogTime!!.end()

        // Without a view, for example after it has been destroyed, the activity is not told to
        // open the app.
        if (view != null) {
            listener!!.onAppOpen()
        }
    }

    companion object {
        /**
         * Returns a new instance of [SplashFragment]
         *
         * @return the new instance
         */
        fun newInstance() = SplashFragment()
    }
}
