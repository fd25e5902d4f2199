/*
 * Collects four star ratings and optional free text, and stores them in a FeedbackRepository that
 * persists through DiskUtils into a private SharedPreferences file. On submit, the ratings are
 * checked and saved, analytics are sent if coreApi exists, and the screen is popped. After that,
 * either a store-rating dialog or a thank-you toast is shown. onCreate must build the repository
 * before onViewCreated calls updateView. init must assign binding before any method reads it.
 */
package com.calvitia.template_core.ui.settings

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.calvitia.positioning.CalvitiaCoreApiProvider
import com.calvitia.template_core.R
import com.calvitia.ui.databinding.FragmentFeedbackBinding
import com.calvitia.ui.fragments.dialogs.CalvitiaDialog
import com.calvitia.ui.interfaces.DialogListener
import com.calvitia.ui.utils.repositories.FeedbackRepository
import com.calvitia.ui.utils.ui.DiskUtils
import com.calvitia.ui_components.presentation.base.BaseFragment

/**
 * [FeedbackFragment] displays the feedback (Rating and other information) option for the user.
 */
class FeedbackFragment : BaseFragment<FragmentFeedbackBinding>() {

    /**
     * Assigned in init. updateView and onClickSubmitFeedback both read it, so they throw if they
     * run before init.
     */
    private lateinit var binding: FragmentFeedbackBinding
    private lateinit var mContext: Context
    /**
     * Both this field and the repository below are created in onCreate and stay null before then.
     */
    private var mSharedPreferences: SharedPreferences? = null
    private var mFeedbackRepository: FeedbackRepository? = null

    /**
     * Handles all the required functionalities when user's clicks the submit button.
     */
    private fun onClickSubmitFeedback() {
        // Every question must be rated before the feedback is submitted
        val ratingBarList = listOf(
            binding.rbFeedbackFirst,
            binding.rbFeedbackSecond,
            binding.rbFeedbackThird,
            binding.rbFeedbackForth
        )

        if (ratingBarList.isNotEmpty()) {
            for (ratingBar in ratingBarList) {
                // A rating of 0 counts as unanswered. This returns before anything is stored, so
                // ratings of 3, 4, 0 and 5 show the toast and save nothing.
                if (ratingBar.rating == 0f) {
                    Toast.makeText(
                        context,
                        getString(R.string.rating_for_all_question),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
        }

        //Add rates into rating repository
        ratingBarList.forEachIndexed { i, ratingBar ->
            mFeedbackRepository?.changeRate(i, ratingBar.rating)
        }
        //Add the written data into the repository
        if (binding.etTellMore.text.isNotEmpty()) {
            // The text is stored only when the field is non-empty.
            mFeedbackRepository?.tellUsMore(binding.etTellMore.text.toString());
        }

        // Submit all the data gathered from the repository to the
        // analytics module.

        coreApi?.let { mFeedbackRepository?.submitAnalytics(mContext, it.analytics()) }
        // The fragment is popped before the dialog or toast is shown.
        requireActivity().onBackPressed()

        // Any five-star rating asks the user to rate the app in the store
        if (ratingBarList.isNotEmpty()) {
            for (ratingBar in ratingBarList) {
                // The first five-star answer opens the store prompt and returns, so the thank-you
                // toast is skipped. For example, ratings of 4, 5, 3 and 2 show only the prompt.
                if (ratingBar.rating == 5f) {
                    showRatingPrompt()
                    return
                }
            }
            Toast.makeText(
                context,
                getString(R.string.thankyou_feedback),
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(
                context,
                getString(R.string.thankyou_feedback),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Shows nothing if the fragment no longer has a context.
     */
    private fun showRatingPrompt() {
        context?.let { context ->
            CalvitiaDialog.show(context,
                context.getString(R.string.thankyou_feedback_message),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                false,
                object : DialogListener {
                    // Declining only closes the dialog.
                    override fun onNegativeClick(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: Dialog) {
                        // The market: scheme targets an installed store app. The flags keep the
                        // store activity out of history and open it as a separate task.
                        var marketUrl = "market://details?id=${context.packageName}"
                        var rateWebviewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))

                        rateWebviewIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY
                                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        )

                        try {
                            context.startActivity(rateWebviewIntent)
                        } catch (anf: ActivityNotFoundException) {
                            var rateWebviewIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")
                            )
                            context.startActivity(rateWebviewIntent)
                        }
                        // The dialog is dismissed after the launch attempt.
                        dialog.dismiss()
                    }
                })
        }
    }

    /**
     * Restores saved answers using indices 0 to 3, the same indices that onClickSubmitFeedback
     * passes to changeRate. Without a repository, every bar shows 0.
     */
    private fun updateView() {
        binding.rbFeedbackFirst.rating = mFeedbackRepository?.getRate(0) ?: 0f
        binding.rbFeedbackSecond.rating = mFeedbackRepository?.getRate(1) ?: 0f
        binding.rbFeedbackThird.rating = mFeedbackRepository?.getRate(2) ?: 0f
        binding.rbFeedbackForth.rating = mFeedbackRepository?.getRate(3) ?: 0f
    }

    override fun constructViewBinding(): ViewBinding {
        return FragmentFeedbackBinding.inflate(layoutInflater)
    }

    override fun init(viewBinding: ViewBinding) {
        binding = viewBinding as FragmentFeedbackBinding

        // Adding animation to the submit button
        val myAnim = AnimationUtils.loadAnimation(context, R.anim.scale_animation)
        binding.btnFeedbackSubmit.run {
            visibility = VISIBLE
            startAnimation(myAnim)

            // Gives some time for the view to render and then starts the counter before
            // sending the feedback data
            setOnClickListener {
                // The button stays disabled while the delayed submit, using the delay from
                // R.integer.on_click_delay, is pending.
                isEnabled = false
                // Handler() binds to the looper of the click thread, which is the main thread. The
                // button stays disabled until the delayed submit finishes, so repeated taps cannot
                // queue duplicate submissions.
                Handler().postDelayed({
                    onClickSubmitFeedback()
                    isEnabled = true
                }, this@FeedbackFragment.resources.getInteger(R.integer.on_click_delay).toLong())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the host activity, not the attach context. Both the CalvitiaCoreApiProvider check
        // and the preferences lookup go through it.
        mContext = requireActivity()
        (mContext as? CalvitiaCoreApiProvider)?.run {
            // coreApi is set only when the activity implements CalvitiaCoreApiProvider. Otherwise,
            // analytics calls are skipped.
            coreApi = provideCalvitiaCoreApi()
        }
        // Get the shared preferences
        mSharedPreferences = mContext.getSharedPreferences(
            mContext.getString(R.string.feedback_preferences),
            Context.MODE_PRIVATE
        )

        // Initialize the repository
        mFeedbackRepository = FeedbackRepository(
            DiskUtils(mSharedPreferences, Gson()),
            mContext.resources.getIntArray(R.array.feedbackRateCustomDimensionIDs)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so saved ratings overwrite the bars' initial state each time the view
        // is recreated.
        updateView()
        coreApi?.analytics()?.updateScreen("FEEDBACK")
    }

}
