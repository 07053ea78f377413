/*
 * Lets the user pick a warehouse place from a paged list and hands it back to the caller as an
 * activity result. Callers build the launch intent with createIntent, which stores the warehouse
 * and optional ids through the view model factory's helper, and read the answer with parseResult.
 * The view model's state drives the screen: Ready starts collecting its paging flow into the
 * adapter, Error shows a retry view, and Initial shows the loading indicator. Choosing a place
 * sets RESULT_OK with a Parcelable Result and finishes.
 */
package sk.seldanex.sklad.places

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PlaceHelpBinding
import app.extensions.ActivityComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import place.help.PlaceHelpViewModel
import place.help.WarehousePlaceAdapter
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.WarehousePlace

class PlaceHelpActivity : BaseSkladActivity() {

    companion object {

        private const val RESULT_KEY = "RESULT"

        fun createIntent(ctx: Context, warehouseId: Int, skupId: Long?, baliceId: Long?): Intent {
            val intent = Intent(ctx, PlaceHelpActivity::class.java)
            val extras = PlaceHelpViewModel.Factory.Companion
            return extras.putPlaceHelpExtras(intent, warehouseId, skupId, baliceId)
        }

        /**
         * Wrapping the place in Result lets it travel as a single Parcelable extra.
         */
        private fun buildResultIntent(place: WarehousePlace): Intent = Intent().putExtra(RESULT_KEY, Result(place))

        fun parseResult(data: Intent): Result {
            // The !! throws if the extra is absent, so pass only data from a RESULT_OK result of
            // this activity.
            return data.getParcelableExtra<Result>(RESULT_KEY)!!
        }

        data class Result(
                val place: WarehousePlace
        ) : Parcelable {
            override fun writeToParcel(out: Parcel, flags: Int) {
                // WarehousePlace must be Serializable, and createFromParcel reads the same single
                // value back.
                out.writeSerializable(place)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
             * requires.
             */
            companion object CREATOR : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    return Result(parcel.readSerializable() as WarehousePlace)
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private val viewModel: PlaceHelpViewModel by viewModels { PlaceHelpViewModel.Factory(this) }
    private lateinit var binding: PlaceHelpBinding

    /**
     * Holds the running collection so that a newly delivered flow replaces it instead of running
     * alongside it.
     */
    private var job: Job? = null
    /**
     * selectPlace is passed to the adapter as its callback.
     */
    private val adapter = WarehousePlaceAdapter(::selectPlace)
    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    private fun selectPlace(place: WarehousePlace) {
        setResult(RESULT_OK, buildResultIntent(place))
        finish()
    }

    @Suppress("UNUSED_PARAMETER") // OnClick
    private fun onBackClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlaceHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.list.setAdapter(adapter)
        binding.dismissButton.setOnClickListener{
            onBackClicked(it)
        }

        // Observing with the activity as owner delivers states only while it is active and replays
        // the latest state after recreation.
        viewModel.state.observe(this) { state: PlaceHelpViewModel.PlaceHelpState -> handleState(state) }
    }

    private fun handleState(state: PlaceHelpViewModel.PlaceHelpState) {

        when (state) {
            is PlaceHelpViewModel.PlaceHelpState.Ready -> {
                setAdapter(state.flow)
            }
            is PlaceHelpViewModel.PlaceHelpState.Error -> {
                binding.placeHelpEmpty.setTitle(R.string.error)
                binding.placeHelpEmpty.setSubtitle(R.string.unknown_error)
                binding.placeHelpEmpty.setAction {
                    viewModel.reinitialize()
                }
            }
            // Nothing to bind here; the loading view is shown by the visibility lines below.
            PlaceHelpViewModel.PlaceHelpState.Initial.INSTANCE -> {

            }
        }

        // These run for every state, so at most one of the error view and the loading view is
        // visible, and Ready hides both.
        binding.placeHelpEmpty.visibility = if (state is PlaceHelpViewModel.PlaceHelpState.Error) View.VISIBLE else View.GONE
        binding.placeHelpLoading.visibility = if (state is PlaceHelpViewModel.PlaceHelpState.Initial) View.VISIBLE else View.GONE
    }

    private fun setAdapter(flow: Flow<PagingData<WarehousePlace>>) {
        Logger2.log("PHA:setAdapter $flow")
        // Cancelling first stops an older flow from still submitting pages into the same adapter.
        job?.cancel()
        job = lifecycleScope.launch {
            // collectLatest abandons an unfinished submitData when newer paging data arrives, and
            // lifecycleScope ends the job when the activity is destroyed.
            flow.collectLatest {
                adapter.submitData(it)
            }
        }
    }
}
