/*
 * Adds barcode scanning to product creation: focusing an input field reveals a ScanFragment and
 * starts scanning, and a scanned code is written into that field before the scanner is hidden
 * again. The fragment reference is assigned in onResume, so the other methods rely on onResume
 * having run. currentField from the base class links the focused field to the scan result.
 */
package sk.seldanex.sklad.activity

import android.Manifest
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.transaction
import app.extensions.ActivityComponent
import sk.seldanex.sklad.R
import sk.seldanex.sklad.fragment.ScanFragment
import sk.seldanex.sklad.model.IScanFragmentActions

class CreateProductActivity : BaseCreateProductActivity(), IScanFragmentActions {
    private lateinit var scanFragment: ScanFragment
    private var cameraPermissionRequested = false

    companion object {}

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    /**
     * Show and hide are committed synchronously; hiding also clears currentField, so a later scan
     * has no field to write into until another field gains focus.
     */
    private fun toggleScanFragment(show: Boolean) {
        if (show) {
            supportFragmentManager.transaction(now = true) {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                this.show(scanFragment)
            }
        } else {
            currentField = null
            supportFragmentManager.transaction(now = true) {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                hide(scanFragment)
            }
        }
    }

    override fun onFieldFocused(field: AppCompatEditText) {
        super.onFieldFocused(field)
        toggleScanFragment(true)
        scanFragment.startScanning()
    }

 /**
  * Back first closes a visible scanner and leaves the screen only when the scanner is already
  * hidden.
  */
 override fun onBackPressed() {
        if (scanFragment.isVisible) {
            toggleScanFragment(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onBarcodeScanned(barcode: String) {
        Toast.makeText(this, barcode, Toast.LENGTH_SHORT).show()
        // The text is set before toggleScanFragment(false), which clears currentField; reversing
        // the order would drop the barcode.
        currentField?.apply {
            setText(barcode)
        }
        toggleScanFragment(false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The fragment sees each key first; default handling runs only when it returns false.
        return scanFragment.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The fragment is looked up again and hidden on every resume. The camera permission is
        // requested once per activity instance while it is not granted.
        scanFragment =
            supportFragmentManager.findFragmentById(R.id.scan_fragment) as ScanFragment
        toggleScanFragment(false)

        if (!cameraPermissionRequested && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            cameraPermissionRequested = true
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                4
            )
        }
    }
}
