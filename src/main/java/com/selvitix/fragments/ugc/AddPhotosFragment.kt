/*
 * Lets a signed-in user pick photos for the campground held in the activity-scoped
 * CampgroundViewModel, show them in a grid and queue them for upload. Picked URIs arrive in
 * onActivityResult and go into the shared AddPhotosViewModel list, which the grid observes once
 * the view is laid out. On submit, submitPhotos turns that list into a sequential WorkManager
 * chain, clears the list, removes this navigation fragment and watches the last request from the
 * activity to report success or failure. Back press leaves at once when the list is empty and asks
 * for confirmation otherwise.
 */
package com.selvitix.fragments.ugc

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.selvitix.android.R
import app.binding.AddPhotosBinding
import com.selvitix.domain.CampgroundDetails
import com.selvitix.managers.PhotoUploadManager
import com.selvitix.models.PhotoSubmission
import com.selvitix.models.User
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.AddPhotosViewModel
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.UserViewModel
import com.google.android.material.snackbar.Snackbar
import extensions.mainActivity
import com.selvitix.activities.MainActivity
import com.selvitix.utils2.Logger2.log
import app.maintenance.NavDescriptorFragment
import app.maintenance.NavDescriptorFragment.NavigationHelper
import app.map.AddPhotosAdapter
import app.map.PhotoActionClickHandler
import app.listeners.AddPhotosScrollListener
import app.listeners.ClearPhotosClickListener
import app.listeners.HiltAddPhotosBase
import app.listeners.SwitchingObserver
import androidx.lifecycle.viewModelScope
import com.selvitix.utils2.PersistedLiveData
import com.selvitix.utils2.PreferenceKeys
import java.util.UUID

/**
 * Serves as the result callback for both picker launchers, so every picked URI list, from either
 * source, goes through onActivityResult.
 */
class AddPhotosFragment : HiltAddPhotosBase(R.layout.fragment_add_photos), MenuProvider, ActivityResultCallback<List<Uri>> {

	companion object {

		@JvmField
		val navConfig = NavDescriptorFragment.NavDescriptor(R.navigation.nav_add_photos, null, NavDescriptorFragment.NavDescriptor.Animations(
			R.anim.slide_in_right,
			R.anim.slide_out_left,
			R.anim.slide_in_left,
			R.anim.slide_out_right
		))
	}

	/**
	 * Registered in onCreate after a signed-out user is sent to the gateway; when navigation comes
	 * back to this screen and the user is still null, the whole navigation fragment is removed
	 * instead of showing the screen.
	 */
	class NavUserGateListener(private val user: LiveData<User?>, private val fragment: AddPhotosFragment) : NavController.OnDestinationChangedListener {

		override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
			if (destination.id == R.id.addPhotosFragment && user.value == null) {
				NavigationHelper.removeNavigationFragment(fragment.activity)
			}
		}
	}

	/**
	 * Grid columns: the view width divided by the large grid item width, never below 1. For
	 * example 1080 px over 320 px gives 3, and a view narrower than one item gives 0, which is
	 * raised to 1.
	 */
	var columnCount = 1

	val bindingProperty = BindingViewProperty()

	val campgroundViewModel: CampgroundViewModel by activityViewModels()

	val photosViewModel: AddPhotosViewModel by activityViewModels()

	var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

	var photosLauncher: ActivityResultLauncher<String>? = null

	var permissionLauncher: ActivityResultLauncher<String>? = null

	val photoListObserver = SwitchingObserver(0, this)

	/** Whether the notification rationale was shown; read early, so its stored value has arrived by the time Submit is tapped. */
	val notifPermExplained by lazy { PersistedLiveData(requireContext(), PreferenceKeys.notifPermExplained, false) }

	/**
	 * Enabled from creation, but added to the dispatcher with the view lifecycle owner in
	 * onViewCreated, so it intercepts back only while the view exists. A null or empty list
	 * removes the navigation fragment at once; otherwise a cancelable dialog asks first, and No
	 * only dismisses it.
	 */
	val backPressCallback = object : OnBackPressedCallback(true) {

		override fun handleOnBackPressed() {

			log('d')

			if (photosViewModel.photos.value.isNullOrEmpty()) {

				NavigationHelper.removeNavigationFragment(activity)

			} else {

				AlertDialog.Builder(requireContext()).apply {

					setMessage(R.string.add_photo_cxl_confo)
					setNegativeButton(R.string.no, null)
					setPositiveButton(R.string.yes, ClearPhotosClickListener(this@AddPhotosFragment))
					setCancelable(true)

				}.show()
			}
		}
	}

	val submitClickListener = PhotoActionClickHandler(1, this)

	val binding: AddPhotosBinding by bindingProperty

	/**
	 * Keeps only URIs not already in the list, compared by uri, and puts the new submissions, with
	 * no title or caption, ahead of the existing ones. Existing [A, B] plus picked [B, C] gives
	 * [C, A, B]. When every pick is a duplicate, or nothing was picked, the list is left
	 * untouched.
	 */
	override fun onActivityResult(uris: List<Uri>) {

		val photos: LiveData<List<PhotoSubmission>> = photosViewModel.photos

		uris.filter { uri -> photos.value?.find { photo -> photo.uri == uri } == null }.run {

			if (isNotEmpty()) {

				// The view model exposes LiveData; this cast gives write access and smart-casts
				// photos for the assignment below.
				photos as MutableLiveData<List<PhotoSubmission>>

				photos.value = photos.value?.let { _photos ->

					val list = _photos.toMutableList()
					val submissions = map { uri -> PhotoSubmission(uri, null, null) }

					submissions + list
				}
			}
		}
	}

	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

		return false
	}

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		requireActivity().run {

			// The user view model is scoped to the activity, so the sign-in state is shared with
			// other screens.
			ViewModelProvider(this).get(UserViewModel::class.java).currentUser.let { currentUser ->

				if (currentUser.value == null) {

					findNavController().run {

						navigate(R.id.action_addPhotosFragment_to_navUserGateway, null)
						// The listener is added after navigating away, so it reacts when this
						// screen becomes the destination again.
						addOnDestinationChangedListener(NavUserGateListener(currentUser, this@AddPhotosFragment))
					}
				}
			}
		}

		// Launchers must be registered in onCreate, before the fragment is started. The system
		// photo picker is used when it is available; otherwise a GetMultipleContents intent aimed
		// at one gallery package is used.
		if (PickVisualMedia.isPhotoPickerAvailable()) {
			pickMediaLauncher = registerForActivityResult(PickMultipleVisualMedia(), this)
		} else {
			photosLauncher = registerForActivityResult(PhotosPickerContract(), this)
		}

		permissionLauncher = registerForActivityResult(GetMultipleContents(), this)
		// Forces the lazy PersistedLiveData here, while requireContext is valid, instead of on
		// first use.
		notifPermExplained
	}

	// - Inheritance: Fragment

	override fun onStart() {

		super.onStart()

		val activity: AppCompatActivity = activity as AppCompatActivity

		// Installs the layout's toolbar as the activity's action bar each time the fragment
		// starts; the menu provider then clears its items.
		activity.setSupportActionBar(binding.toolbar)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		super.onViewCreated(view, savedInstanceState)

		log('v')

		// Tied to the view lifecycle, so the provider is removed along with the view.
		activity?.addMenuProvider(this, viewLifecycleOwner)

		// Null when no campground is loaded, which leaves the title empty.
		binding.title.text = campgroundViewModel.campgroundState.value?.name
		binding.submitButton.setOnClickListener(submitClickListener)

		// The same divider drawable is added in both directions; when it fails to resolve, the
		// grid gets no dividers.
		ResourcesCompat.getDrawable(resources, R.drawable.divider_thumbnail, context?.theme)?.let { drawable ->

			binding.grid.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
				setDrawable(drawable)
			})

			binding.grid.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
				setDrawable(drawable)
			})
		}

		binding.scrollArea.setOnScrollChangeListener(AddPhotosScrollListener(this))

		binding.toolbar.isSelected = false
		binding.submitArea.isSelected = true

		// The column count needs a real width, so when the view is not yet measured, the adapter
		// and photo observer are set up from the first layout pass instead.
		if (view.isLaidOut && !view.isLayoutRequested) {

			(view.width.let { width ->
				width / resources.getDimensionPixelSize(R.dimen.photo_grid_item_width_large)
			}).let { columns ->
				columnCount = if (columns < 1) 1 else columns
			}

			binding.grid.adapter = AddPhotosAdapter(this)

			photosViewModel.photos.observe(viewLifecycleOwner, photoListObserver)
		}
		else {

			view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

				override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

					// Removed first so that this setup runs once rather than on every later layout
					// change.
					view.removeOnLayoutChangeListener(this)

					(view.width.let { width ->
						width / resources.getDimensionPixelSize(R.dimen.photo_grid_item_width_large)
					}).let { columns ->
						columnCount = if (columns < 1) 1 else columns
					}

					binding.grid.adapter = AddPhotosAdapter(this@AddPhotosFragment)

					photosViewModel.photos.observe(viewLifecycleOwner, photoListObserver)
				}
			})
		}

		activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
	}

	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

		// With onMenuItemSelected returning false as well, the toolbar shows and handles no menu
		// items.
		menu.clear()
	}

	/**
	 * Does nothing when no campground is loaded. Otherwise one upload request per photo is chained
	 * so they run one after another, each waiting for a connected network and asking to be
	 * expedited, but falling back to normal work when out of quota. With three photos the first
	 * starts the chain through beginWith and the other two are appended with then.
	 */
	fun submitPhotos() {

		val campground = campgroundViewModel.campgroundState.value ?: return

		var workContinuation: WorkContinuation? = null
		val context: Context = requireContext()
		var sequenceId: String? = null

		photosViewModel.photos.let { liveData ->

			liveData.value?.let { list ->

				val constraint = Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.build()

				// A fresh id for each submission keeps this batch's tag apart from earlier ones;
				// workers receive its hashCode as an Int, while the tag keeps the full string.
				sequenceId = "photo_upload_" + UUID.randomUUID()

				list.forEachIndexed { index, submission ->

					OneTimeWorkRequestBuilder<PhotoUploadManager>().apply {

						setConstraints(constraint)
						setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
						// total_photo is the 1-based position and total_photos the batch size, so
						// the second of three photos gets 2 and 3. Each request also carries the
						// campground as JSON.
						setInputData(workDataOf(
							"total_photo" to index + 1,
							"total_photos" to list.size,
							"sequence_id" to sequenceId.hashCode(),
							"photo_uri" to submission.uri.toString(),
							"photo_title" to submission.title,
							"photo_caption" to submission.caption,
							"campground_json" to campground.toJsonElement().toString()
						))

						// Only the last request carries the tag, so its state stands for the whole chain
						if (index == list.size - 1) {
							addTag(sequenceId!!)
						}

					}.build().let { request ->

						when (workContinuation) {

							null -> workContinuation = WorkManager.getInstance(context).beginWith(request)

							else -> workContinuation = workContinuation?.then(listOf(request))
						}
					}
				}

				(liveData as MutableLiveData<List<PhotoSubmission>>).value = listOf()

				// The shared list is emptied just above, before the chain is enqueued, so the
				// activity-scoped view model no longer holds the submitted photos.
				workContinuation?.enqueue()
			}
		}

		// The observer is tied to the activity, not this fragment, because the fragment is removed
		// a few lines below. It is removed only on SUCCEEDED or FAILED, so it keeps only the
		// application context and resources.
		val appContext = context.applicationContext
		val res = resources
		sequenceId?.let { id ->

			WorkManager.getInstance(appContext).getWorkInfosByTagLiveData(id).let { data ->

				activity?.let { _activity ->

					data.observe(_activity) { list ->

						list.firstOrNull()?.let { info ->

							info.state?.let { state ->

								val root = (_activity as? MainActivity)?.binding?.root

								// Only the two final states act here; any other state is ignored
								// and the observer stays registered.
								when (state) {

									WorkInfo.State.SUCCEEDED -> {

										data.removeObservers(_activity)

										(campgroundViewModel.campgroundState.value as? CampgroundDetails)?.let { details ->

											if (details.id == campground.id) {
												// Photos are reloaded only if the screen's
												// campground is still the one uploaded to, checked
												// by id, since the user may have moved on.
												details.loadPhotos(appContext, campgroundViewModel.viewModelScope, true)
											}
										}

										// Without notification permission the result is reported in-app
										if (root != null && ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

											Snackbar.make(root, res.getString(R.string.photo_upload_completed), Snackbar.LENGTH_SHORT).show()
										}
									}

									WorkInfo.State.FAILED -> {

										data.removeObservers(_activity)
										root?.let {

											// The failure message names the campground and stays
											// on screen longer; both this and the success message
											// need MainActivity's root view.
											Snackbar.make(it, res.getString(R.string.unable_to_upload_photos, campground.name), Snackbar.LENGTH_LONG).show()
										}
									}
									else -> {}
								}
							}
						}
					}
				}
			}
		}

		// Runs right after queuing, without waiting for the uploads.
		NavigationHelper.removeNavigationFragment(requireActivity())

		mainActivity()?.let { activity ->

			activity.binding?.root?.let { view ->

				(requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {

					// No active network gives null capabilities, which falls through to the queued
					// message; only a network with internet capability reports the upload as
					// started.
					val networkCapabilities = getNetworkCapabilities(activeNetwork)

					when (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {

						true -> Snackbar.make(view, R.string.photo_upload_started, Snackbar.LENGTH_SHORT)

						else -> Snackbar.make(view, R.string.photo_upload_queued, Snackbar.LENGTH_LONG)
					}.show()
				}
			}
		}
	}

	class PhotosPickerContract : GetMultipleContents() {

		override fun createIntent(context: Context, input: String): Intent {

			// Restricts the content picker to one gallery app's package instead of letting the
			// user choose an app.
			return super.createIntent(context, input).setPackage("com.google.android.apps.photos")
		}
	}

	// - Convenience

	class BindingViewProperty : DelegatedViewBindingProperty<Fragment, AddPhotosBinding>(

		AddPhotosBinding::class.java
	) {

		/**
		 * Bindings come from the fragment's current view; requireView throws if binding is read
		 * before the view is created or after it is destroyed.
		 */
		override fun getView(thisRef: Fragment): View {

			return thisRef.requireView()
		}
	}
}
