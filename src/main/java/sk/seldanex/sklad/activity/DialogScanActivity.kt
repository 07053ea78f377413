/*
 * Runs a scanner dialog that returns one barcode to its caller: the layout hosts a ScanFragment,
 * scanning starts on each resume, and the first reported barcode ends the activity with RESULT_OK.
 */
package sk.seldanex.sklad.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import sk.seldanex.sklad.R
import sk.seldanex.sklad.fragment.ScanFragment
import sk.seldanex.sklad.model.IScanFragmentActions

class DialogScanActivity : AppCompatActivity(), IScanFragmentActions{
    private lateinit var scanFragment: ScanFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_dialog)
    }

    override fun onBarcodeScanned(barcode: String) {
        val data: Intent = Intent()
        // Callers read the code from the scan extra.
        data.putExtra("scan", barcode)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return scanFragment.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        // Keeps the soft keyboard hidden while the scanner is shown; the fragment is looked up
        // here, so onKeyDown depends on onResume having run.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        scanFragment = supportFragmentManager.findFragmentById(R.id.scan_fragment) as ScanFragment
        scanFragment.startScanning()
    }
}
