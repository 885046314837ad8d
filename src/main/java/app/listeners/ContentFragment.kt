/*
 * Base screen for writing and submitting user text, where each subclass supplies the submit action
 * and the id of its own destination. A guest is sent to a sign-in gateway when the screen is
 * created, and the screen removes itself if they return still signed out. Signing out while the
 * view is shown also leaves. Typing enables the submit button, and a tap or the keyboard's done
 * action calls submitContent unless the button is activated. Subclasses can pass
 * contentActionListener their result to re-enable input.
 */
package app.listeners

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.campground.AnswerItem
import app.maintenance.NavDescriptorFragment
import com.selvitix.android.R
import app.binding.FragmentAddUserContentBinding
import com.selvitix.domain.ModerationStatus
import com.selvitix.models.Avatar
import com.selvitix.models.User
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.UserViewModel
import java.time.ZonedDateTime

abstract class ContentFragment : HiltGenericFragmentBase(R.layout.fragment_add_user_content), MenuProvider, View.OnClickListener {
    /**
     * The delegate takes its view from requireView, which throws whenever the fragment has no
     * view.
     */
    val binding: FragmentAddUserContentBinding by object :
        DelegatedViewBindingProperty<Fragment, FragmentAddUserContentBinding>(FragmentAddUserContentBinding::class.java) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    /**
     * Called with the editor's text, which may be null, when a submit is asked for while the
     * button is not activated.
     */
    abstract fun submitContent(text: Editable?)
    /**
     * Compared with each new navigation destination to tell when a guest has come back to this
     * screen.
     */
    abstract fun getDestinationId(): Int

    /**
     * Puts input back in its idle state; the base version ignores result, but subclasses can use
     * it.
     */
    open fun resetSubmitState(result: AnswerItem?): Unit {
        binding.newContent.isEnabled = true
        binding.submitButton.isActivated = false
        binding.progress.visibility = View.GONE
    }
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's home button leaves by removing the navigation fragment and reports the
        // item as handled; any other item returns false.
        if (menuItem.itemId == android.R.id.home) {
            NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
            return true
        }

        return false
    }

    override fun onClick(v: View?) {
        // Only the submit button submits, and only while it is not activated, so clicks during an
        // activated state send nothing.
        if (v == binding.submitButton) {
            if (!v.isActivated) {
                submitContent(binding.newContent.text)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A guest goes to the user gateway first, and the rest of this block watches for their
        // return.
        if (userViewModel.currentUser.value == null) {
            val navController = findNavController()
            navController.navigate(R.id.action_to_navUserGateway, null)

            // Leave once the user is back on this screen without having signed in
            val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
                if (destination.id == getDestinationId() && userViewModel.currentUser.value == null) {
                    NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
                }
            }
            navController.addOnDestinationChangedListener(destinationListener)
            // The listener lives on the navigation controller, not on this fragment, so it is
            // removed at ON_DESTROY; otherwise it would keep firing and call
            // removeNavigationFragment after this fragment is gone.
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    navController.removeOnDestinationChangedListener(destinationListener)
                }
            })
        }
    }

    /**
     * Makes this view's toolbar the activity's action bar each time the screen starts; the cast
     * throws if the host is not an AppCompatActivity.
     */
    override fun onStart() {
        super.onStart()

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the provider is removed along with the view.
        activity?.addMenuProvider(this, viewLifecycleOwner)

        // The header previews a draft by the current user, with every value read once at view
        // creation; later user changes do not reach it.
        binding.header.source = object : AnswerItem {
            override val userId: Long? = userViewModel.currentUser.value?.id
            override val userName: String? = userViewModel.currentUser.value?.userName
            override val avatar: Avatar? = userViewModel.currentUser.value?.avatar
            override val createdAt: ZonedDateTime = ZonedDateTime.now()
            override val isSubscriber: Boolean = userViewModel.currentUser.value?.isSubscriber ?: false
            override val answerId: String? = null
            override val status: ModerationStatus = ModerationStatus.DRAFT
        }

        binding.newContent.addTextChangedListener(contentTextWatcher)
        binding.newContent.setOnEditorActionListener(SubmitEditorActionListener(this))

        // Matches the button to any text already in the editor; after that, contentTextWatcher
        // keeps it in step.
        binding.submitButton.isEnabled = !binding.newContent.text.isNullOrBlank()
        binding.submitButton.setOnClickListener(this)

        // Signing out while this screen is open leaves it; a guest is on the way to the gateway.
        if (userViewModel.currentUser.value != null) userViewModel.currentUser.observe(viewLifecycleOwner, userObserver)

        // The toolbar subtitle follows the campground's name and is cleared when the campground is
        // null.
        campgroundViewModel.campgroundState.observe(viewLifecycleOwner) { campground ->
            binding.toolbar.subtitle = campground?.name
        }
    }

    /**
     * The menu is emptied, which leaves the home button as the only action handled here.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }

    private val contentTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // Blank text, including whitespace only, disables submit.
            binding.submitButton.isEnabled = !s.isBlank()
        }
    }

    /**
     * Registered only when a user was signed in at view creation, so a later change to null backs
     * out of the screen.
     */
    private val userObserver = Observer<User?> { user ->
        if (user == null)
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Any result re-enables input; a non-null item then goes back, while null keeps the screen
     * open for another try.
     */
    protected val contentActionListener = Observer<AnswerItem?> { status ->
        binding.newContent.isEnabled = true
        binding.submitButton.isActivated = false
        binding.progress.isVisible = false

        if (status != null)
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Scoped to the activity, so this is the same user state that the activity's other screens
     * read.
     */
    val userViewModel: UserViewModel by activityViewModels()
    private val campgroundViewModel: CampgroundViewModel by activityViewModels()
}
