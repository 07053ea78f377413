/*
 * Discovers printers over an IP subnet search, classic Bluetooth and Bluetooth LE, and merges the
 * results into one deduplicated LiveData list. discover runs the three searches in sequence on the
 * IO dispatcher. Each SDK call gets a handler from DiscoveryHandlerFactory that passes found
 * printers to addUniqueDevice and resets the matching status to Idle through its other two
 * callbacks. combineFour merges the per-transport status values into anyScanning. The subnet
 * pattern is computed once, when the view model is built.
 */
package app.printer

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.handler.DiscoveryHandlerFactory
import logging.Logger2
import com.zebra.sdk.btleComm.BluetoothLeDiscoverer
import com.zebra.sdk.printer.discovery.BluetoothDiscoverer
import com.zebra.sdk.printer.discovery.NetworkDiscoverer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.NetworkInterface

class PrinterDiscoveryViewModel : ViewModel() {

    val devices = MutableLiveData<List<PrinterItem>>(emptyList())
    /**
     * Backing list guarded by synchronized(found); devices only ever receives copies of it, never
     * this instance.
     */
    private val found = mutableListOf<PrinterItem>()

    val selectedDevice = MutableLiveData<PrinterItem?>(null)

    val ipStatus = MutableLiveData<ScanStatus>(ScanStatus.Idle)
    val bluetoothStatus = MutableLiveData<ScanStatus>(ScanStatus.Idle)
    val bluetoothLeStatus = MutableLiveData<ScanStatus>(ScanStatus.Idle)
    val networkStatus = MutableLiveData<ScanStatus>(ScanStatus.Idle)

    /**
     * Emits only once all four sources have delivered a non-null value; because each starts at
     * Idle, the first evaluation is false. For example, ipStatus at Searching with the rest Idle
     * gives true.
     */
    val anyScanning: LiveData<Boolean> = combineFour(
        ipStatus, bluetoothStatus, bluetoothLeStatus, networkStatus
    ) { ip, bt1, btle, bt2 ->
        ip is ScanStatus.Searching ||
                bt1 is ScanStatus.Searching ||
                btle is ScanStatus.Searching ||
                bt2 is ScanStatus.Searching
    }

    /**
     * Read by discoverIp on each call, so assigning a different pattern before discovery changes
     * the range searched.
     */
    var subnet: String = findSubnet()

    sealed class ScanStatus {
        object Idle : ScanStatus()
        object Searching : ScanStatus()
    }

    sealed class BluetoothState {
        object NoAdapter : BluetoothState()
        data class NotEnabled(val intent: Intent) : BluetoothState()
        object Enabled : BluetoothState()
    }

    // Turns the first local IPv4 address into a wildcard subnet range.
    private fun findSubnet(): String {
        // Takes the first qualifying address across all interfaces in enumeration order; any
        // exception is logged and gives null.
        var subnet = runCatching {
            NetworkInterface.getNetworkInterfaces().toList().flatMap {
                it.firstHostAddress()?.let { ip -> listOf(ip) } ?: emptyList()
            }.firstOrNull()
        }.onFailure { Logger2.error(it, "IP:error") }.getOrNull()
        subnet =
            if (subnet?.contains(".") == true) subnet.split(".").let {
                when {
                    it.size == 1 -> "${it[0]}.1.1.*"
                    it.size == 2 -> "${it[0]}.${it[1]}.1.*"
                    else         -> "${it[0]}.${it[1]}.${it[2]}.*"
                }
            } else subnet
        // Fallback used when no address was found or the lookup failed.
        subnet = subnet ?: "192.168.1.*"
        Logger2.debug("DEVICE:SUBNET:" + subnet)
        return subnet
    }

    /**
     * Skips loopback addresses and any text containing ':', which removes IPv6 forms so only an
     * IPv4 address is returned; on failure it logs and returns null.
     */
    private fun NetworkInterface.firstHostAddress(): String? = runCatching {
        inetAddresses.toList().filterNot { it.isLoopbackAddress }.map { it.hostAddress }
            .filterNot { it.indexOf(':') >= 0 }.firstOrNull()
    }.onFailure { Logger2.error(it, "toIP:error")  }.getOrNull()

    private fun addUniqueDevice(device: PrinterItem) {
        // Adds to the list kept here under its lock and posts a copy of it, so every post
        // publishes a new list instance that holds each printer found so far, even when the
        // previous post is not applied yet. Duplicates are matched by equals and not added again,
        // but the list is still reposted.
        fun publish() = synchronized(found) {
            if (!found.contains(device)) {
                found.add(device)
            }
            devices.postValue(found.toList())
        }

        // The printer is added only after the name lookup returns, so a network printer never
        // appears without its resolved name.
        if (device is PrinterItem.NetworkPrinter) { // resolve the printer's name before publishing the list
            // Each network printer gets its own coroutine, so printers may be published in a
            // different order than they were found, and a lookup still pending when the view model
            // is cleared never publishes.
            viewModelScope.launch {
                device.setName(ZplPrinter.getPrinterName(device))
                publish()
            }
        } else {
            publish()
        }
    }

    /**
     * The NotEnabled case carries an ACTION_REQUEST_ENABLE intent that the caller can start to ask
     * the user to turn Bluetooth on.
     */
    fun checkBluetoothState(): BluetoothState {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        return when {
            adapter == null -> BluetoothState.NoAdapter
            !adapter.isEnabled -> BluetoothState.NotEnabled(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            else -> BluetoothState.Enabled
        }
    }

    suspend fun discoverBluetooth(context: Context) {
        try {
            // Status goes to Searching before the SDK call. Both trailing handler callbacks and
            // the catch block reset it to Idle, so a throwing call does not leave anyScanning
            // true.
            bluetoothStatus.postValue(ScanStatus.Searching)
            BluetoothDiscoverer.findPrinters(
                context,
                DiscoveryHandlerFactory.INSTANCE.createHandler("BT",::addUniqueDevice, { bluetoothStatus.postValue(ScanStatus.Idle) }, { bluetoothStatus.postValue(ScanStatus.Idle) })
            )
        } catch (e: Throwable) {
            Logger2.error(e, "BT Discovery Error")
            bluetoothStatus.postValue(ScanStatus.Idle)
        }
    }

    suspend fun discoverBluetoothLe(context: Context) {
        try {
            // This handler has no-op callbacks, so LE results are not added to devices and
            // bluetoothLeStatus is not changed here.
            BluetoothLeDiscoverer.discoverPrinters(
                context,
                DiscoveryHandlerFactory.INSTANCE.createHandler("BTLE", {  }, {  }, {  })
            )
        } catch (e: Throwable) {
            Logger2.error(e, "BTLE Discovery Error")
        }
    }

    suspend fun discoverIp() {
        try {
            Logger2.debug("ZSDK:subnetSearch $subnet")
            ipStatus.postValue(ScanStatus.Searching)
            // Searches the range held in subnet, e.g. 192.168.1.* by default.
            NetworkDiscoverer.subnetSearch(
                DiscoveryHandlerFactory.INSTANCE.createHandler("IP",::addUniqueDevice, { ipStatus.postValue(ScanStatus.Idle) }, { ipStatus.postValue(ScanStatus.Idle) }), subnet
            )
        } catch (e: Throwable) {
            Logger2.error(e,"IP Discovery Error")
            ipStatus.postValue(ScanStatus.Idle)
        }
    }

    /** Helper to combine four sources */
    fun <A, B, C, D, R> combineFour(
        a: LiveData<A>,
        b: LiveData<B>,
        c: LiveData<C>,
        d: LiveData<D>,
        fn: (A, B, C, D) -> R
    ): LiveData<R> {
        // The last-seen value of each source is cached in the variables below, captured by the
        // source callbacks.
        val mediator = MediatorLiveData<R>()

        var lastA: A? = null
        var lastB: B? = null
        var lastC: C? = null
        var lastD: D? = null

        fun update() {
            val av = lastA
            val bv = lastB
            val cv = lastC
            val dv = lastD

            // Recomputes only when every cached value is non-null; otherwise the mediator keeps
            // its current value.
            if (av != null && bv != null && cv != null && dv != null) {
                mediator.value = fn(av, bv, cv, dv)
            }
        }

        mediator.addSource(a) { value ->
            if (value == null && mediator.value != null) mediator.value = null
            // A null emission first clears the combined value, then is cached, so nothing is
            // emitted again until this source is non-null.
            lastA = value
            update()
        }

        mediator.addSource(b) { value ->
            if (value == null && mediator.value != null) mediator.value = null
            lastB = value
            update()
        }

        mediator.addSource(c) { value ->
            if (value == null && mediator.value != null) mediator.value = null
            lastC = value
            update()
        }

        mediator.addSource(d) { value ->
            if (value == null && mediator.value != null) mediator.value = null
            lastD = value
            update()
        }

        return mediator
    }

    fun discover(context: Context) {
        // The three calls run one after another, so Bluetooth discovery starts only after
        // discoverIp returns. Statuses use postValue because this runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            discoverIp()
            discoverBluetooth(context)
            discoverBluetoothLe(context)
        }
    }
}
