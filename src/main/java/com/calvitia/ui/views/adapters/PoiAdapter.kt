/*
 * Shows the detail panel for a point of interest as one RecyclerView holding rows of several
 * layouts. updatePoiView turns a Building, PoiEntity or Event into an ordered list of PoiItem
 * rows, each tagged with an ItemType whose integer value serves as the view type.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the row to that
 * holder's bind. The callbacks given to the constructor are copied into the rows, and the holders
 * call them from click listeners. The other public methods find a row by its type, change its var
 * fields in place and notify just that position, so they only have an effect after updatePoiView
 * has filled the list.
 */
package com.calvitia.ui.views.adapters

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvitia.ui.R
import com.calvitia.ui.databinding.FragmentPoiActionItemBinding
import com.calvitia.ui.databinding.FragmentPoiAlertsItemBinding
import com.calvitia.ui.databinding.FragmentPoiCellItemBinding
import com.calvitia.ui.databinding.FragmentPoiDescriptionItemBinding
import com.calvitia.ui.databinding.FragmentPoiDividerItemBinding
import com.calvitia.ui.databinding.FragmentPoiFeedsItemBinding
import com.calvitia.ui.databinding.FragmentPoiHeadingItemBinding
import com.calvitia.ui.databinding.FragmentPoiImageItemBinding
import com.calvitia.ui.databinding.FragmentPoiSocialMediaContainerBinding
import com.calvitia.ui.domain.Building
import com.calvitia.ui.domain.Event
import com.calvitia.ui.domain.PoiEntity
import com.calvitia.ui.domain.PoiView
import com.calvitia.ui.utils.common.Constants.POIType
import com.calvitia.ui.utils.common.UiUtil
import com.calvitia.ui.utils.ui.CommonDateUtils
import java.util.concurrent.TimeUnit

/**
 * Holds the callbacks that updatePoiView copies into the rows it builds. The nullable ones change
 * behaviour when null: a null onNavigationClick on an Event or PoiEntity row puts the action
 * button into feed mode. A null onPerformFeedAction makes an Event show the details button. A null
 * onTapFavoritePOI or onRedirectAlert turns those taps into no-ops.
 */
class PoiAdapter(
    private val onCollapseClick: () -> Unit,
    private val onNavigationClick: (() -> Unit)?,
    private val onDetailsClick: () -> Unit,
    private val onAddToItineraryClick: () -> Unit,
    private val onCallToPoiClick: (String) -> Unit,
    private val onTapSocialMediaButton: (String) -> Unit,
    private val onRedirectToPoiUrl: (String) -> Unit,
    private val onPerformFeedAction: (() -> Unit)?,
    private val onRedirectAlert: (() -> Unit)?,
    private val onTapFavoritePOI: ((Boolean) -> Unit)?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onAttachedToRecyclerView. It is read only inside the scroll lambdas that
     * showFeedsOnPoi builds, and those run on later taps, after the adapter is attached.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Must be assigned by the caller before updatePoiView runs for a Building or a PoiEntity that
     * has both operationHours and hoursList. Those paths pass it to UiUtil.getProcessingHours, and
     * reading an unassigned lateinit property throws.
     */
    lateinit var resources: Resources

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Turns the integer from getItemViewType back into a layout. Any value not listed here falls
     * back to the cell layout, which matches the else branch of onBindViewHolder, so the cast
     * there still holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.HEADING.value -> {
                val binding = FragmentPoiHeadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiHeadingHolder(binding)
            }

            ItemType.ACTION.value -> {
                val binding = FragmentPoiActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiActionHolder(binding)
            }

            ItemType.IMAGE.value -> {
                val binding = FragmentPoiImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiImageHolder(binding)
            }

            ItemType.ITEM_CELL.value -> {
                val binding = FragmentPoiCellItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiItemHolder(binding)
            }

            ItemType.DIVIDER.value -> {
                val binding = FragmentPoiDividerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiDividerHolder(binding)
            }

            ItemType.DESCRIPTION.value -> {
                val binding = FragmentPoiDescriptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiDescriptionHolder(binding)
            }

            ItemType.ALERTS.value -> {
                val binding = FragmentPoiAlertsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiAlertsHolder(binding)
            }

            ItemType.SOCIAL_MEDIA.value -> {
                val binding = FragmentPoiSocialMediaContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiSocialMediaButtonsHolder(binding)
            }

            ItemType.FEEDS.value -> {
                val binding = FragmentPoiFeedsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiFeedsHolder(binding)
            }

            else -> {
                val binding = FragmentPoiCellItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PoiItemHolder(binding)
            }
        }
    }

    /**
     * Dispatches on the row's ItemType. Each cast holds because getItemViewType returned the same
     * type's value, so RecyclerView created or recycled this holder through the matching branch of
     * onCreateViewHolder. ITEM_CELL rows reach PoiItemHolder through the else branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (items[position].poiItemType) {
            ItemType.HEADING -> {
                (holder as PoiHeadingHolder).bind(items[position])
            }

            ItemType.ACTION -> {
                (holder as PoiActionHolder).bind(items[position])
            }

            ItemType.IMAGE -> {
                (holder as PoiImageHolder).bind(items[position])
            }

            ItemType.DIVIDER -> {
                (holder as PoiDividerHolder).bind(items[position])
            }

            ItemType.DESCRIPTION -> {
                (holder as PoiDescriptionHolder).bind(items[position])
            }

            ItemType.ALERTS -> {
                (holder as PoiAlertsHolder).bind(items[position])
            }

            ItemType.SOCIAL_MEDIA -> {
                (holder as PoiSocialMediaButtonsHolder).bind(items[position])
            }

            ItemType.FEEDS -> {
                (holder as PoiFeedsHolder).bind(items[position])
            }

            else -> {
                (holder as PoiItemHolder).bind(items[position])
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The ItemType value is the view type, so rows of the same type share recycled holders.
     */
    override fun getItemViewType(position: Int): Int = items[position].poiItemType.value

    /**
     * Backing list for all rows. The list getter returns this same ArrayList, so the public
     * methods and updatePoiView edit it directly and must send the matching notify call
     * themselves.
     */
    private val items = ArrayList<PoiItem>()
    val list: ArrayList<PoiItem> get() = items

    /**
     * Binds one icon-plus-text row, used for phone, hours, address, website, date, label and
     * feature rows.
     */
    class PoiItemHolder(val binding: FragmentPoiCellItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Pixel padding computed on this holder's first bind. Later binds of the same holder reuse
         * it rather than recomputing it from the newly bound item's padding.
         */
        private var cachedPadding: Int? = null

        fun bind(poiItem: PoiItem) {
            binding.apply {
                val paddingDp = poiItem.padding
                val paddingPx = cachedPadding ?: run {
                    val displayMetrics = poiItemName.context.resources.displayMetrics
                    // Converts dp to px with rounding. For example, 8 dp at density 2.75 gives 8 ×
                    // 2.75 + 0.5 = 22.5, which truncates to 22 px. The padding of 0 used by
                    // updatePoiView gives 0 px at any density.
                    val calculatedPadding = (paddingDp * displayMetrics.density + 0.5f).toInt()
                    cachedPadding = calculatedPadding
                    calculatedPadding
                }

                // Builds an underlined copy of the whole name. It is shown only when
                // useSpannableValue is set and spannableName is null or empty.
                val content = SpannableString(poiItem.name)
                content.setSpan(UnderlineSpan(), 0, poiItem.name.length, 0)

                // Text choice: with useSpannableValue, a non-empty spannableName wins, otherwise
                // the underlined name is shown. Without it, the plain name is shown. For example,
                // a phone row has no spannableName, so its number appears underlined, while an
                // hours row shows its formatted spannable.
                this.poiItemName.text = if (poiItem.useSpannableValue)
                    poiItem.spannableName?.takeIf { it.isNotEmpty() } ?: content
                else
                    poiItem.name

                poiItemName.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

                // Feature rows carry a campaignUrl, so their icon is fetched by Glide. All other
                // rows use the drawable resource id in icon.
                if (poiItem.campaignUrl != null) {
                    Glide.with(poiItemImage.context).load(poiItem.campaignUrl).into(poiItemImage)
                } else {
                    poiItemImage.setImageResource(poiItem.icon)
                }


                poiItemName.apply {
                    textSize = poiItem.textSize
                    // Keeps the view's current typeface family and applies the row's style
                    // constant, which is Typeface.NORMAL unless the row says otherwise.
                    setTypeface(typeface, poiItem.typeface)
                }

                // Passes the row's name to itemAction. The phone row calls onCallToPoiClick with
                // the number and the website row calls onRedirectToPoiUrl with the URL. Other rows
                // keep the default no-op lambda, so tapping them does nothing.
                root.setOnClickListener {
                    poiItem.itemAction.invoke(poiItem.name)
                }
            }
        }

    }

    /**
     * Binds the title row: name, opening-hours text, favourite toggle, collapse button and alerts
     * button. It also re-anchors the name below whichever top button is shown.
     */
    inner class PoiHeadingHolder(val binding: FragmentPoiHeadingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(poiItem: PoiItem) {
            binding.apply {

                poiPropertyName.text = poiItem.name
                // spannableName carries the formatted opening hours for Building and PoiEntity
                // rows. It is null for Event rows, whose hours view is hidden anyway.
                poiPropertyOpenTime.text = poiItem.spannableName

                // Sets the icon from the stored flag before wiring the click, so a recycled holder
                // shows this row's state.
                updateFavoriteIcon(poiItem.isFavorite)
                poiMarkFavorite.setOnClickListener {
                    // Flips the flag on the PoiItem itself rather than only on the view, so a
                    // later rebind of this position keeps the new state. The new value is then
                    // reported to the optional callback.
                    poiItem.isFavorite = !poiItem.isFavorite
                    updateFavoriteIcon(poiItem.isFavorite)
                    poiItem.onTapFavoritePOI?.invoke(poiItem.isFavorite)
                }

                // These fields hold View visibility constants. showExpandedView, showCollapsedView
                // and showAlertsButtonOnTheTop change them and rebind this row.
                poiPropertyOpenTime.visibility = poiItem.showOpenHours
                poiCollapse.visibility = poiItem.showCollapseButton
                poiCollapse.setOnClickListener { poiItem.onCollapseClick() }
                btnAlerts.visibility = poiItem.showAlertsButton
                // When the alerts button is GONE, the name is attached below the collapse button.
                // Otherwise it is attached below the alerts button.
                val isAlertsButtonGone = poiItem.showAlertsButton == View.GONE
                // Uses the ConstraintSet pattern: clone copies the container's current constraints
                // so that only the name's top link changes, and applyTo writes them back. The
                // margin of 8 passed to connect is in pixels.
                ConstraintSet().apply {
                    clone(poiItemContainer)
                    connect(
                        poiPropertyName.id,
                        ConstraintSet.TOP,
                        if (isAlertsButtonGone) poiCollapse.id else btnAlerts.id,
                        ConstraintSet.BOTTOM,
                        8
                    )
                    applyTo(poiItemContainer)
                }
                btnAlerts.setOnClickListener { poiItem.onRedirectAlert?.invoke() }
            }

        }

        /**
         * Keeps the selected state and the drawable in step, so both the icon and any state-based
         * styling match the flag.
         */
        private fun updateFavoriteIcon(isFavorite: Boolean) {
            binding.apply {
                poiMarkFavorite.isSelected = isFavorite
                poiMarkFavorite.setImageResource(if (isFavorite) R.drawable.ic_favorite_saved else R.drawable.ic_un_favourite)
            }
        }

    }

    /**
     * Binds the button bar: navigate or feed action, add to itinerary, details, call, and
     * promotions.
     */
    class PoiActionHolder(val binding: FragmentPoiActionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poiItem: PoiItem) {
            binding.apply {
                // Set through setEnableNavigationButtonTo, which rebinds this row.
                btnNavigate.isEnabled = poiItem.enabledNavigationButton
                // With a navigation callback, the button navigates and keeps its layout text. With
                // a null one, the button shows eventButtonName and runs onPerformFeedAction.
                // PoiItem defaults onNavigationClick to a non-null no-op, so feed mode only
                // happens when null is passed on purpose.
                if (poiItem.onNavigationClick != null) {
                    btnNavigate.setOnClickListener { poiItem.onNavigationClick!!.invoke() }
                } else {
                    btnNavigate.text = poiItem.eventButtonName
                    btnNavigate.setOnClickListener { poiItem.onPerformFeedAction?.invoke() }
                }

                btnAddToItinerary.visibility = poiItem.showAddToItineraryButton
                btnAddToItinerary.setOnClickListener { poiItem.onAddToItineraryClick.invoke() }

                btnDetails.visibility = poiItem.showDetailsButton
                btnDetails.setOnClickListener { poiItem.onDetailsClick.invoke() }

                btnCall.visibility = poiItem.showCallButton
                // Calls back with the row's contact, which updatePoiView fills from phoneNumber
                // for Building and PoiEntity rows. Event rows hide this button.
                btnCall.setOnClickListener { poiItem.onCallToPoiClick.invoke(poiItem.contact!!) }

                btnFeeds.visibility = poiItem.showPromotionsButton
                // showFeedsOnPoi makes this button visible and supplies the action that scrolls to
                // the appended feeds row.
                btnFeeds.setOnClickListener { poiItem.onScrollToBottomAction?.invoke() }
            }

        }

    }

    /**
     * Binds a horizontal strip of images. Each bind creates a fresh PoiImageAdapter over the row's
     * URL list and a new horizontal layout manager.
     */
    class PoiImageHolder(val binding: FragmentPoiImageItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poiItem: PoiItem) {
            binding.apply {
                val poiImageAdapter = PoiImageAdapter(poiItem.poiImage)
                rvPoiImages.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                rvPoiImages.adapter = poiImageAdapter
                rvPoiImages.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Binds the collapsible description block. It shows the label, the heading and the expand
     * toggle only when there is description text.
     */
    inner class PoiDescriptionHolder(val binding: FragmentPoiDescriptionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poiItem: PoiItem) {
            binding.apply {
                if (poiItem.name.isNotEmpty()) {
                    descriptionLabel.text = poiItem.name.trim()
                    descriptionLabel.visibility = View.VISIBLE
                    poiAboutSummary.visibility = View.VISIBLE
                    txtExpandCollapse.visibility = View.VISIBLE
                    poiAboutSummary.visibility = View.VISIBLE
                    // Only Event rows set showSummary, so events get the summary heading and other
                    // types get the about heading.
                    if (poiItem.showSummary)
                        poiAboutSummary.text = root.context.getString(R.string.summary)
                    else
                        poiAboutSummary.text = root.context.getString(R.string.about)
                    txtExpandCollapse.setOnClickListener {
                        // Treats exactly 5 max lines as the collapsed state and expands it to
                        // unlimited lines. Any other value is collapsed back to 5. The arrow icon
                        // and label swap to match each change.
                        if (binding.descriptionLabel.maxLines == 5) {
                            binding.descriptionLabel.maxLines = Integer.MAX_VALUE
                            binding.txtExpandCollapse.text = root.context.getString(R.string.collapse)
                            binding.txtExpandCollapse.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(root.context, R.drawable.ic_collapse_text_details_arrow),
                                null
                            )
                        } else {
                            binding.descriptionLabel.maxLines = 5
                            binding.txtExpandCollapse.text = root.context.getString(R.string.expand)
                            binding.txtExpandCollapse.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(root.context, R.drawable.ic_expand_text_details_arrow),
                                null
                            )
                        }
                    }
                } else {
                    // Clears the text and hides all three views, so a recycled holder shows
                    // nothing from an earlier description.
                    descriptionLabel.text = ""
                    descriptionLabel.visibility = View.GONE
                    txtExpandCollapse.visibility = View.GONE
                    poiAboutSummary.visibility = View.GONE
                }

            }
        }

    }

    /**
     * Shows the divider only when the row's name is non-empty. Building and Event rows add it
     * without a name, so it stays hidden for them. PoiEntity rows pass the description, so the
     * divider shows exactly when a description exists.
     */
    class PoiDividerHolder(val binding: FragmentPoiDividerItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poiItem: PoiItem) {
            binding.apply {
                if (poiItem.name.isNotEmpty()) {
                    poiDivider.visibility = View.VISIBLE
                } else {
                    poiDivider.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hosts the alerts fragment inside this row and stops its inner list from scrolling on its
     * own.
     */
    class PoiAlertsHolder(val binding: FragmentPoiAlertsItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poiItem: PoiItem) {

            // Does nothing when no fragment manager was supplied, because the safe-call chain
            // stops before replace. commit schedules the transaction rather than running it at
            // once.
            poiItem.fragmentManager?.beginTransaction()?.replace(binding.alertsFragmentContainer.id, poiItem.alertFragment!!)
                ?.commit()

            // Defers the lookup to a later main-thread message, giving the committed fragment a
            // chance to add its views. The inner RecyclerView is found by a tag equal to the
            // alerts string resource, and stays null if nothing carries that tag.
            binding.alertsFragmentContainer.post {
                val recyclerview: RecyclerView? =
                    binding.alertsFragmentContainer.findViewWithTag(binding.root.context.getString(R.string.alerts))
                // Turning off nested scrolling lets the inner list move with this outer list
                // rather than scrolling on its own.
                recyclerview?.isNestedScrollingEnabled = false
            }

        }
    }


    /**
     * Binds a horizontal row of social media buttons for the supported networks.
     */
    class PoiSocialMediaButtonsHolder(val binding: FragmentPoiSocialMediaContainerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(poiItem: PoiItem) {
            binding.apply {
                rvPoiSocialMediaButtons.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                // Keeps only the facebook, twitter and instagram keys that have non-empty values,
                // in the map's iteration order. For example, {facebook: a, youtube: b, twitter:
                // ""} leaves only the facebook entry, and an empty map gives an adapter with no
                // buttons.
                val poiSocialMediaNotEmpty = poiItem.poiSocialMedia.filterKeys { it == "facebook" || it == "twitter"
                        || it == "instagram" }.entries.toMutableList().filter { it.value.isNotEmpty() }
                // Forwards whatever string the buttons adapter reports for a tap to the row's
                // onTapSocialMediaButton.
                val poiSocialMediaButtonsAdapter = PoiSocialMediaButtonsAdapter(
                    poiSocialMediaNotEmpty,
                    { poiItem.onTapSocialMediaButton(it) }
                )
                rvPoiSocialMediaButtons.adapter = poiSocialMediaButtonsAdapter
                rvPoiSocialMediaButtons.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows the marketing list that showFeedsOnPoi attached to this row, stacked vertically with a
     * custom divider.
     */
    class PoiFeedsHolder(val binding: FragmentPoiFeedsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(poiItem: PoiItem) {
            binding.apply {
                recyclerPromotions.apply {
                    layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                    adapter = poiItem.marketingAdapter
                    // If the divider drawable resource can't be loaded, the decoration keeps its
                    // default divider.
                    val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.recycler_item_divider_with_16dp_ht
                    )?.let { dividerItemDecoration.setDrawable(it) }
                    // Adds the decoration only when none is present, so binding the same holder
                    // again does not stack a second divider on every item.
                    if (itemDecorationCount == 0) addItemDecoration(dividerItemDecoration)
                }

            }
        }
    }

    /**
     * Rebuilds the item list for the given PoiView and refreshes the whole adapter.
     */
    fun updatePoiView(newPoiView: PoiView, poiRequestData: POIType?, hasAlerts: Boolean) {
        // A null request type leaves the current rows, poiType and display untouched. Otherwise
        // poiType is stored for showCollapsedView and the list is rebuilt from scratch.
        poiRequestData?.let {
            poiType = it
            list.clear()
            println("poiType ==> $poiType")

            // Every cell row gets 0 dp padding, which PoiItemHolder turns into 0 px.
            val itemPadding = 0
            // Branches on the concrete PoiView type. Each branch adds the heading at index 0 and
            // the action row at index 1, which showAlertsOnTheTopPoi relies on. For any other
            // subtype the cleared list stays empty and the panel shows no rows.
            when (newPoiView) {
                is Building -> {
                    // A Building heading gets hours text only when both operationHours and
                    // hoursList exist. It has no favourite callback, so tapping favourite only
                    // flips the row's local flag.
                    list.add(
                        PoiItem(
                            name = newPoiView.name.trim(),
                            poiItemType = ItemType.HEADING,
                            spannableName = newPoiView.operationHours?.let { operationHours ->
                                newPoiView.hoursList?.let { hoursList ->
                                    UiUtil.getProcessingHours(operationHours, resources, hoursList)
                                }
                            },
                            showCollapseButton = View.GONE,
                            onCollapseClick = onCollapseClick,
                            showAlertsButton = if (hasAlerts) View.VISIBLE else View.GONE,
                            onRedirectAlert = onRedirectAlert
                        )
                    )


                    // contact carries the phone number used by the call button. The details button
                    // starts visible until showExpandedView hides it.
                    list.add(
                        PoiItem(
                            poiItemType = ItemType.ACTION,
                            contact = newPoiView.phoneNumber,
                            showDetailsButton = View.VISIBLE,
                            onNavigationClick = onNavigationClick!!,
                            onAddToItineraryClick = onAddToItineraryClick,
                            onCallToPoiClick = onCallToPoiClick,
                            onDetailsClick = onDetailsClick
                        )
                    )

                    list.add(
                        PoiItem(
                            poiImage = newPoiView.imageUrls,
                            poiItemType = ItemType.IMAGE
                        )
                    )

                    // Optional cells follow the image row in this order: phone, hours, address,
                    // website. Each one is added only when its data is present, so a Building
                    // yields between 5 and 9 rows.
                    if (newPoiView.phoneNumber.isNotEmpty()) {
                        list.add(
                            PoiItem(
                                name = newPoiView.phoneNumber,
                                icon = R.drawable.icon_phone,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                itemAction = onCallToPoiClick,
                                useSpannableValue = true
                            )
                        )
                    }

                    // The hours are formatted twice. name holds the plain-string form and
                    // spannableName the styled form. Because useSpannableValue is set, the cell
                    // displays the styled one.
                    val operationHours = newPoiView.operationHours
                    val hoursList = newPoiView.hoursList
                    if (operationHours != null && hoursList != null) {
                        list.add(
                            PoiItem(
                                name = UiUtil.getProcessingHours(operationHours, resources, hoursList).toString(),
                                icon = R.drawable.icon_working_hours,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                spannableName = UiUtil.getProcessingHours(operationHours, resources, hoursList),
                                useSpannableValue = true
                            )
                        )
                    }

                    // With useSpannableValue set and no spannableName, the address is shown
                    // underlined.
                    if (newPoiView.address.isNotEmpty()) {
                        list.add(
                            PoiItem(
                                name = newPoiView.address,
                                icon = R.drawable.icon_address,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                useSpannableValue = true
                            )
                        )
                    }

                    if (newPoiView.website.isNotEmpty()) {
                        list.add(
                            PoiItem(
                                name = newPoiView.website,
                                icon = R.drawable.icon_website,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                itemAction = onRedirectToPoiUrl,
                                useSpannableValue = true
                            )
                        )
                    }



                    // This divider has no name, so PoiDividerHolder hides it.
                    list.add(
                        PoiItem(
                            poiItemType = ItemType.DIVIDER,
                            icon = 0
                        )
                    )

                    // showSummary false gives the description the about heading.
                    list.add(
                        PoiItem(
                            name = newPoiView.description,
                            poiItemType = ItemType.DESCRIPTION,
                            showSummary = false
                        )
                    )

                }

                is PoiEntity -> {
                    // Differs from Building in three ways: the heading carries the favourite flag
                    // and callback, there is no separate hours cell, and a social media row comes
                    // before the divider.
                    list.add(
                        PoiItem(
                            name = newPoiView.name.trim(),
                            poiItemType = ItemType.HEADING,
                            spannableName = newPoiView.operationHours?.let { operationHours ->
                                newPoiView.hoursList?.let { hoursList ->
                                    UiUtil.getProcessingHours(operationHours, resources, hoursList)
                                }
                            },
                            isFavorite = newPoiView.isFavorite,
                            showCollapseButton = View.GONE,
                            onCollapseClick = onCollapseClick,
                            showAlertsButton = if (hasAlerts) View.VISIBLE else View.GONE,
                            onRedirectAlert = onRedirectAlert,
                            onTapFavoritePOI = onTapFavoritePOI
                        )
                    )



                    // Passes the constructor's onNavigationClick through as given. When it is
                    // null, the action button switches to feed mode.
                    list.add(
                        PoiItem(
                            poiItemType = ItemType.ACTION,
                            contact = newPoiView.phoneNumber,
                            showDetailsButton = View.VISIBLE,
                            onNavigationClick = onNavigationClick,
                            onAddToItineraryClick = onAddToItineraryClick,
                            onCallToPoiClick = onCallToPoiClick,
                            onDetailsClick = onDetailsClick
                        )
                    )
                    list.add(
                        PoiItem(
                            poiImage = newPoiView.imageUrls,
                            poiItemType = ItemType.IMAGE
                        )
                    )

                    if (newPoiView.phoneNumber.isNotEmpty()) {
                        list.add(
                            PoiItem(
                                name = newPoiView.phoneNumber,
                                icon = R.drawable.icon_phone,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                itemAction = onCallToPoiClick,
                                useSpannableValue = true
                            )
                        )
                    }
                    if (newPoiView.address.isNotEmpty()) {
                        list.add(
                            PoiItem(
                                name = newPoiView.address,
                                icon = R.drawable.icon_address,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                useSpannableValue = true
                            )
                        )
                    }
                    if (newPoiView.website.isNotEmpty()) {
                        list.add(
                            PoiItem(
                                name = newPoiView.website,
                                icon = R.drawable.icon_website,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                itemAction = onRedirectToPoiUrl,
                                useSpannableValue = true
                            )
                        )
                    }

                    //  Social Media Buttons Adapter
                    list.add(
                        PoiItem(
                            poiSocialMedia = newPoiView.socialMedia,
                            poiItemType = ItemType.SOCIAL_MEDIA,
                            onTapSocialMediaButton = onTapSocialMediaButton
                        )
                    )

                    // Named with the description, so this divider shows exactly when the
                    // description is non-empty.
                    list.add(
                        PoiItem(
                            name = newPoiView.description,
                            icon = 0,
                            poiItemType = ItemType.DIVIDER
                        )
                    )

                    list.add(
                        PoiItem(
                            name = newPoiView.description,
                            poiItemType = ItemType.DESCRIPTION,
                            showSummary = false
                        )
                    )

                }

                is Event -> {
                    // Event headings hide the hours view and carry no spannableName.
                    list.add(
                        PoiItem(
                            name = newPoiView.name.trim(),
                            poiItemType = ItemType.HEADING,
                            showCollapseButton = View.GONE,
                            showOpenHours = View.GONE,
                            onCollapseClick = onCollapseClick,
                            showAlertsButton = if (hasAlerts) View.VISIBLE else View.GONE,
                            onRedirectAlert = onRedirectAlert
                        )
                    )

                    // The details button is shown only when no feed action was supplied. The
                    // itinerary and call buttons are hidden, and no contact is set.
                    list.add(
                        PoiItem(
                            poiItemType = ItemType.ACTION,
                            showDetailsButton = if (onPerformFeedAction == null) View.VISIBLE else View.GONE,
                            showAddToItineraryButton = View.GONE,
                            showCallButton = View.GONE,
                            onNavigationClick = onNavigationClick,
                            onDetailsClick = onDetailsClick,
                            onPerformFeedAction = onPerformFeedAction,
                            eventButtonName = newPoiView.eventButtonName,
                        )
                    )
                    list.add(
                        PoiItem(
                            poiImage = newPoiView.imageUrls,
                            poiItemType = ItemType.IMAGE
                        )
                    )

                    // startDate - endDate
                    if (newPoiView.startDate != null && newPoiView.endDate != null) {
                        // When both dates exist, one cell shows "start - end", each date formatted
                        // by CommonDateUtils.getDateInPattern.
                        val startTime = CommonDateUtils.getDateInPattern(newPoiView.startDate)
                        val endTime = CommonDateUtils.getDateInPattern(newPoiView.endDate)
                        list.add(
                            PoiItem(
                                name = "$startTime - $endTime",
                                icon = R.drawable.icon_working_hours,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                textSize = 16f
                            )
                        )
                    }
                    // startDate
                    else if (newPoiView.startDate != null) {
                        // With only a start date, the cell shows that single date. With only an
                        // end date, no date cell is added.
                        list.add(
                            PoiItem(
                                name = CommonDateUtils.getDateInPattern(newPoiView.startDate)!!,
                                icon = R.drawable.icon_working_hours,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding,
                                textSize = 16f
                            )
                        )
                    }

                    // Only the first label becomes a cell.
                    if (newPoiView.label.isNotEmpty()) {
                        list.add(
                            PoiItem(
                                name = newPoiView.label[0].text,
                                icon = R.drawable.feed_label,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding
                            )
                        )
                    }

                    // Unlike the Building and PoiEntity branches, the Event address is not
                    // underlined, because useSpannableValue stays false.
                    if (newPoiView.address.isNotEmpty()) {
                        list.add(
                            PoiItem(
                                name = newPoiView.address,
                                icon = R.drawable.icon_address,
                                poiItemType = ItemType.ITEM_CELL,
                                padding = itemPadding
                            )
                        )
                    }
                    // Each feature gets its own row, with its icon loaded from iconUrl.
                    if (newPoiView.feature.isNotEmpty()) {
                        // Adds one cell per feature in list order, each with a remote icon from
                        // its iconUrl.
                        newPoiView.feature.forEach { feature ->
                            list.add(
                                PoiItem(
                                    name = feature.text,
                                    campaignUrl = feature.iconUrl,
                                    poiItemType = ItemType.ITEM_CELL,
                                    padding = itemPadding,
                                    typeface = Typeface.NORMAL,
                                )
                            )
                        }
                    }

                    // Has no name, so PoiDividerHolder hides it.
                    list.add(
                        PoiItem(
                            poiItemType = ItemType.DIVIDER,
                            icon = 0
                        )
                    )

                    // showSummary true gives event descriptions the summary heading.
                    list.add(
                        PoiItem(
                            name = newPoiView.description,
                            poiItemType = ItemType.DESCRIPTION,
                            showSummary = true
                        )
                    )

                }

            }

            // The whole list was replaced, so every position is refreshed.
            notifyDataSetChanged()

        }

    }

    /**
     * Defaults to NONE until updatePoiView receives a non-null request type. Only
     * showCollapsedView reads it.
     */
    private var poiType: POIType = POIType.NONE

    /**
     * Expanded state: the heading shows the collapse button and the hours, and the details button
     * is hidden. Each step acts on the first row of its type and is skipped if that row is absent.
     */
    fun showExpandedView() {
        val headingPosition = list.indexOfFirst { it.poiItemType == ItemType.HEADING }
        if (headingPosition != -1) {
            list[headingPosition].showCollapseButton = View.VISIBLE
            list[headingPosition].showOpenHours = View.VISIBLE
            notifyItemChanged(headingPosition)
        }

        val detailsButtonPosition = list.indexOfFirst { it.poiItemType == ItemType.ACTION }
        if (detailsButtonPosition != -1) {
            list[detailsButtonPosition].showDetailsButton = View.GONE
            notifyItemChanged(detailsButtonPosition)
        }

    }

    /**
     * Collapsed state: the collapse button is hidden and the details button is shown again. The
     * hours view is forced visible only when poiType is BUILDING. For other types it keeps
     * whatever the last expand or updatePoiView set.
     */
    fun showCollapsedView() {
        val headingPosition = list.indexOfFirst { it.poiItemType == ItemType.HEADING }
        if (headingPosition != -1) {
            list[headingPosition].showCollapseButton = View.GONE
            if (poiType == POIType.BUILDING)
                list[headingPosition].showOpenHours = View.VISIBLE
            notifyItemChanged(headingPosition)
        }

        val detailsButtonPosition = list.indexOfFirst { it.poiItemType == ItemType.ACTION }
        if (detailsButtonPosition != -1) {
            list[detailsButtonPosition].showDetailsButton = View.VISIBLE
            notifyItemChanged(detailsButtonPosition)
        }

    }

    /**
     * Stores the state on the action row, and rebinding applies it to btnNavigate.isEnabled. Does
     * nothing when there is no action row.
     */
    fun setEnableNavigationButtonTo(state: Boolean) {
        val detailsButtonPosition = list.indexOfFirst { it.poiItemType == ItemType.ACTION }
        if (detailsButtonPosition != -1) {
            list[detailsButtonPosition].enabledNavigationButton = state
            notifyItemChanged(detailsButtonPosition)
        }
    }

    /**
     * Expects a View visibility constant. Rebinding the heading also re-anchors the name, below
     * the collapse button when the value is GONE and below the alerts button otherwise.
     */
    fun showAlertsButtonOnTheTop(alertVisibility: Int) {
        val headingPosition = list.indexOfFirst { it.poiItemType == ItemType.HEADING }
        if (headingPosition != -1) {
            list[headingPosition].showAlertsButton = alertVisibility
            notifyItemChanged(headingPosition)
        }

    }

    /**
     * Adds at most one alerts row. A second call while one exists is ignored, even with a
     * different fragment.
     */
    fun showAlertsOnTheTopPoi(childFragmentManager: FragmentManager, entityAlertListFragment: Fragment?) {
        val alertsPosition = list.indexOfFirst { it.poiItemType == ItemType.ALERTS }
        if (alertsPosition == -1) {
            // Index 2 places the row after the heading and action rows that updatePoiView always
            // puts first. The list must hold at least two rows, or ArrayList.add throws.
            list.add(
                2, // add alerts after poi header and poi action
                PoiItem(
                    poiItemType = ItemType.ALERTS,
                    alertFragment = entityAlertListFragment,
                    fragmentManager = childFragmentManager
                )
            )
            notifyItemInserted(2)
        }

    }

    /**
     * Removes the first alerts row, if any, and tells RecyclerView which position went away.
     */
    fun hideAlertsOnTheTopPoi() {
        val alertsPosition = list.indexOfFirst { it.poiItemType == ItemType.ALERTS }
        if (alertsPosition != -1) {
            list.removeAt(alertsPosition)
            notifyItemRemoved(alertsPosition)
        }

    }

    /**
     * Replaces any existing feeds row with a new one at the end of the list. The promotions state
     * on the action and heading rows is reset first and then set again below.
     */
    fun showFeedsOnPoi(marketingAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {

        // Only this method adds FEEDS rows, and only when none exists, so there is at most one to
        // remove.
        val oldFeedsPosition = list.indexOfFirst { it.poiItemType == ItemType.FEEDS }
        if (oldFeedsPosition != -1) {
            list.removeAt(oldFeedsPosition)
            notifyItemRemoved(oldFeedsPosition)
        }

        val detailsButtonPosition = list.indexOfFirst { it.poiItemType == ItemType.ACTION }
        if (detailsButtonPosition != -1) {
            // Hides the promotions button and drops its scroll action until the new feeds row is
            // in place.
            list[detailsButtonPosition].showPromotionsButton = View.GONE
            list[detailsButtonPosition].onScrollToBottomAction = null
            notifyItemChanged(detailsButtonPosition)
        }

        val headingPosition = list.indexOfFirst { it.poiItemType == ItemType.HEADING }
        if (headingPosition != -1) {
            list[headingPosition].showPromotionsButton = View.GONE
            list[headingPosition].onScrollToBottomAction = null
            notifyItemChanged(headingPosition)
        }


        // After the removal above no feeds row remains, so this branch runs on every call.
        val feedsPosition = list.indexOfFirst { it.poiItemType == ItemType.FEEDS }
        if (feedsPosition == -1) {
            list.add(
                PoiItem(
                    poiItemType = ItemType.FEEDS,
                    marketingAdapter = marketingAdapter
                )
            )
            // Appended last, so scrolling to the final position brings the feeds into view.
            notifyItemInserted(list.size - 1)

            // Scroll to the last item when the promotions button is tapped
            val onScrollToBottomAction: () -> Unit = {
                val totalItemCount = recyclerView.adapter?.itemCount!!
                if (totalItemCount > 0) {
                    // Jumps without animation to the last position, which is read when tapped. For
                    // example, 10 rows scroll to position 9.
                    recyclerView.scrollToPosition(recyclerView.adapter?.itemCount?.minus(1) ?: 0)
                }
            }

            // The action row's promotions button gets the immediate jump defined above.
            val detailsButtonPosition = list.indexOfFirst { it.poiItemType == ItemType.ACTION }
            if (detailsButtonPosition != -1) {

                list[detailsButtonPosition].showPromotionsButton = View.VISIBLE
                list[detailsButtonPosition].onScrollToBottomAction = onScrollToBottomAction
                notifyItemChanged(detailsButtonPosition)
            }

            // Stores on the heading row a different action: it reads the item count when tapped,
            // then smooth-scrolls to the last position after a one-second delay.
            val headingPosition = list.indexOfFirst { it.poiItemType == ItemType.HEADING }
            if (headingPosition != -1) {
                list[headingPosition].showPromotionsButton = View.VISIBLE
                list[headingPosition].onScrollToBottomAction = {
                    val totalItemCount = recyclerView.adapter?.itemCount ?: 0
                    if (totalItemCount > 0) {
                        // TimeUnit.SECONDS.toMillis(1) is 1000 ms. The target position uses the
                        // count captured before the delay.
                        recyclerView.postDelayed({
                            recyclerView.smoothScrollToPosition(totalItemCount - 1)
                        }, TimeUnit.SECONDS.toMillis(1))
                    }
                }
                notifyItemChanged(headingPosition)
            }
        }
    }

    /**
     * Each value is the RecyclerView view type for its row layout. The numbers must stay unique,
     * because onCreateViewHolder maps them back to layouts and unknown numbers fall back to the
     * cell layout.
     */
    enum class ItemType(val value: Int) {
        HEADING(1),
        ACTION(2),
        IMAGE(3),
        ITEM_CELL(4),
        DIVIDER(5),
        DESCRIPTION(6),
        ALERTS(7),
        SOCIAL_MEDIA(8),
        FEEDS(9),
    }

    /**
     * One row of the panel. The val fields are fixed when updatePoiView builds the row. The var
     * fields are the ones the adapter changes in place before notifying that position. The show
     * fields hold View visibility constants. Nullable callbacks default to non-null no-ops, so
     * they are null only when null is passed on purpose.
     */
    data class PoiItem(
        val name: String = "",
        val icon: Int = 0,
        val campaignUrl: String? = null,
        val poiImage: List<String> = ArrayList(),
        val poiSocialMedia: Map<String, String> = HashMap(),
        val poiItemType: ItemType,
        val textSize: Float = 16f,
        val typeface: Int = Typeface.NORMAL,
        val bgColor: String = "#ffffff",
        val textColor: String = "#000000",
        val padding: Int = 0,
        val spannableName: Spannable? = null,
        val contact: String? = null,
        var isFavorite: Boolean = false,
        var showDetailsButton: Int = View.VISIBLE,
        var showCollapseButton: Int = View.GONE,
        var showAddToItineraryButton: Int = View.VISIBLE,
        var showCallButton: Int = View.VISIBLE,
        var showTagButton: Int = View.GONE,
        var showShareButton: Int = View.GONE,
        var showOpenHours: Int = View.VISIBLE,
        var enabledNavigationButton: Boolean = true,
        var showSummary: Boolean = false,
        var useSpannableValue: Boolean = false,
        var itemAction: (String) -> Unit = {},
        var onCollapseClick: () -> Unit = {},
        var onNavigationClick: (() -> Unit)? = {},
        var onAddToItineraryClick: () -> Unit = {},
        var onCallToPoiClick: (String) -> Unit = {},
        var onTapSocialMediaButton: (String) -> Unit = {},
        var onDetailsClick: () -> Unit = {},
        var onPerformFeedAction: (() -> Unit)? = {},
        var showAlertsButton: Int = View.GONE,
        var onRedirectAlert: (() -> Unit)? = {},
        var alertFragment: Fragment? = null,
        var fragmentManager: FragmentManager? = null,
        val eventButtonName: String = "",
        var marketingAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null,
        var showPromotionsButton: Int = View.GONE,
        var onScrollToBottomAction: (() -> Unit)? = {},
        var onTapFavoritePOI: ((Boolean) -> Unit)? = null,
    )
}
