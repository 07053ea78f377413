/*
 * Sends ZPL data to Zebra printers through the Zebra SDK and reads a printer's product name.
 * printZpl hands its write step to printWithLanguageCheck, which switches the printer to ZPL when
 * needed and passes the step on to printOnDevice. printOnDevice lets only one print run per
 * address at a time by using the shared addressesInProgress set, and it does the blocking work on
 * the Rx io scheduler. printWithConnection opens the connection, checks the printer status, runs
 * the step and always closes the connection. getPrinterName runs on Dispatchers.IO and does not
 * use the in-progress set, so it can run while a print is in progress.
 */
package app.printer

import com.zebra.sdk.comm.Connection
import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.printer.PrinterLanguage
import com.zebra.sdk.printer.PrinterStatusMessages
import com.zebra.sdk.printer.SGD
import com.zebra.sdk.printer.ZebraPrinter
import com.zebra.sdk.printer.ZebraPrinterFactory
import com.zebra.sdk.printer.ZebraPrinterLinkOs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import rx.Single
import rx.schedulers.Schedulers
import sk.seldanex.utils.zplprint.PrintException
import kotlin.math.roundToInt

/**
 * As a singleton object, its addressesInProgress set is shared by every caller in the process.
 */
object ZplPrinter {

    /**
     * Holds each address whose print Single is currently subscribed. Entries are added when the
     * Single is subscribed.
     */
    private val addressesInProgress : HashSet<String> = hashSetOf()

    /**
     * Print Zpl
     */

    fun printZpl(device: PrinterItem, zpl : String, labelLength: Float?) : Single<Boolean> {

        // The lambda ignores the printer and Link-OS arguments. Any ConnectionException it
        // rethrows is caught in printWithConnection and comes back as a PrintException.
        return printWithLanguageCheck(device) zplSender@{ connection, _, _ ->
            if (labelLength != null) {
                try { //set length
                    Logger2.trace("setting label length %s", labelLength)
                    // label length in dots (203.2 dots per unit)
                    val value = (labelLength * 203.2).roundToInt()
                    // The length is set before the ZPL data is written. For example, a labelLength
                    // of 2.5 gives 2.5 × 203.2 = 508.0, which rounds to 508.
                    SGD.SET("zpl.label_length", value, connection)
                } catch (e: ConnectionException) {
                    Logger2.error(e, "Error printing ZPL")
                    throw e
                }
            }
            try { // print data
                Logger2.trace("try to print zpl %s", zpl)
                // The ZPL string is sent as raw UTF-8 bytes with no framing.
                connection.write(zpl.toByteArray(Charsets.UTF_8))
                Logger2.info("ZPL printed successfully")
            } catch (e: ConnectionException) {
                Logger2.error(e, "Error printing ZPL")
                throw e
            }
        }

    }

    /**
     * Generic Print methods
     */

    private fun printWithLanguageCheck(device: PrinterItem, command : (connection: Connection, printer: ZebraPrinter, link: ZebraPrinterLinkOs?) -> Unit) : Single<Boolean> {
        return printOnDevice(device) { connection, printer, linkOs ->
            val connectionLocal: Connection = connection
            val printerLocal: ZebraPrinter = printer
            val linkOsLocal: ZebraPrinterLinkOs? = linkOs
            try {
                Logger2.trace("checking printer language")
                // When the language is not ZPL, device.languages is set to zpl. The log line that
                // follows reads the language again, so it shows the value after the change.
                val language = printer.printerControlLanguage
                if (language != PrinterLanguage.ZPL) {
                    Logger2.info("resetting printer language from $language to ZPL")
                    SGD.SET("device.languages", "zpl", connectionLocal)
                }
                Logger2.info("printer language - ${printerLocal.printerControlLanguage}")
                command(connectionLocal, printerLocal, linkOsLocal)
            } catch (e: ConnectionException) {
                Logger2.error(e, "Error printing ZPL")
                throw e
            }
        }
    }

    private fun printOnDevice(
        device: PrinterItem,
        command: (connection: Connection, printer: ZebraPrinter, linkOs: ZebraPrinterLinkOs?) -> Unit
    ): Single<Boolean> {
        // This check happens when the method is called, not when the Single is subscribed. A
        // second caller is rejected early, but the real reservation is made later in
        // markInProgress.
        return if (synchronized(addressesInProgress) { addressesInProgress.contains(device.address) }) {
            Single.error(PrintException("connection to " + device.address + " already in progress"))
        } else {
            // The defer means the address is marked once for each subscription. This closes the
            // gap between the early check and the moment the Single is actually subscribed.
            Single.defer<Boolean> {
                if (!markInProgress(device)) {
                    Single.error<Boolean>(PrintException("connection to " + device.address + " already in progress"))
                } else {
                    // The print runs on an io thread. The address is released in doOnUnsubscribe,
                    // so it is freed whether the print succeeds or fails.
                    Single.just(device)
                            .subscribeOn(Schedulers.io())
                            .flatMap { publishIt ->
                                printWithConnection(command, publishIt)
                            }.doOnUnsubscribe { clearInProgress(device) }
                }
            }
        }
    }


    /**
     * All the blocking work runs synchronously inside flatMap. The method catches every Throwable,
     * including errors thrown by the command, and returns it as an error Single rather than
     * throwing.
     */
    private fun printWithConnection(command: (connection: Connection, printer: ZebraPrinter, linkOs: ZebraPrinterLinkOs?) -> Unit, it: PrinterItem): Single<Boolean> {
        var connection: Connection? = null
        return try {
            Logger2.debug("ZPM:connection:open ${it.address} [${Thread.currentThread().name}]")
            connection = it.connection
            connection.open()
            val printer: ZebraPrinter = ZebraPrinterFactory.getInstance(connection)
            val linkOs = ZebraPrinterFactory.createLinkOsPrinter(printer)
            // The Link-OS object is used when the factory returns one; otherwise printer.currentStatus
            // is used.
            val status = if (linkOs != null) linkOs.currentStatus else printer.currentStatus

            // Check the status
            Logger2.debug("ZPM:connection:status $status ${it.address}")
            // The command runs only when status.isReadyToPrint is set. Otherwise the error lists the status
            // messages joined with commas.
            if (status.isReadyToPrint) {
                Logger2.debug("ZPM:readyToPrint ${it.address}")

                command(connection, printer, linkOs)
                // Keeps the connection open for 500 ms after the command returns, before the
                // finally block closes it.
                Thread.sleep(500)
                Single.just(true)
            } else {
                val printerStatusMessages = PrinterStatusMessages(status)
                val messages = printerStatusMessages.statusMessage
                Single.error(PrintException("Printer error: " + messages.joinToString(", ")))
            }

        } catch (e: Throwable) {
            Logger2.error(e, "ZPM:error ${it.address}")
            // The original exception is kept as the cause, so connection and SGD errors can still
            // be traced.
            Single.error(PrintException("Error connecting to printer", e))
        } finally {
            // Errors on close are only logged. They never replace the Single that was already
            // chosen.
            try {
                if (connection != null) {
                    connection.close()
                }
                Logger2.debug("ZPM:connection:close ${it.address}")
            } catch (e: ConnectionException) {
                Logger2.warn(e, "ZPM:connection:close:error")
            }
        }
    }

    /** Marks the address and returns false when it was already marked. */
    private fun markInProgress(it: PrinterItem): Boolean {
        return synchronized(addressesInProgress) { addressesInProgress.add(it.address) }
    }

    /**
     * Takes the lock on the same set as markInProgress, so adding and removing an address never
     * overlap.
     */
    private fun clearInProgress(item : PrinterItem) {
        synchronized(addressesInProgress) { addressesInProgress.remove(item.address) }
    }

    /**
     * Returns "-" when the printer reports no product name, and null on any failure to open or
     * read.
     */
    suspend fun getPrinterName(device: PrinterItem) : String? {
        return withContext(Dispatchers.IO) {
            var connection: Connection? = null
            return@withContext try {
                Logger2.debug("GPN:connection ${device.address} [${Thread.currentThread().name}]")
                connection = device.connection
                connection.open()
                // The elvis operator turns a missing SGD value into "-". That keeps null meaning
                // only that an error happened.
                SGD.GET("device.product_name", connection)
                    ?: "-"
            } catch (e: Throwable) {
                Logger2.error(e, "GPN:error")
                null
            } finally {
                try {
                    if (connection != null) {
                        connection.close()
                    }
                    Logger2.debug("GPN:connection:close ${device.address}")
                } catch (e: ConnectionException) {
                    Logger2.error(e, "Cannot close connection")
                }
            }
        }
    }

}
