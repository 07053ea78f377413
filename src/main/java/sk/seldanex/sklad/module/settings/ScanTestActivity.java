/*
 * Shows what the scanner sends. While the activity is in the foreground, it listens for scan
 * broadcasts and parses each scanned string as GS1. It then shows a dialog with the raw string and
 * one line per parsed field. The receiver is registered in onResume and unregistered in onPause,
 * so scans that arrive in the background show nothing.
 */
package sk.seldanex.sklad.module.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.settings.DocumentLookup;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.barcode.Gs1Field;
import app.barcode.Gs1Parser;
import app.barcode.ParsedBarcode;

import logging.Logger2;

import app.util2.ScanResultExtractor;

/**
 * Test activity for scanner data testing.
 * Shows output of scan, parses GS1 params and shows them separated.
 *
 * @see Gs1Field
 */
public final class ScanTestActivity extends AppCompatActivity
{
	@Override
	protected void onPause()
	{
		unregisterReceiver(scanReceiver);

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		registerReceiver(scanReceiver, new IntentFilter("seldanex.intent.action.SCAN"));
	}

	private final BroadcastReceiver scanReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String data = ScanResultExtractor.extractScanString(intent);

			// An intent with no scan string is ignored, and no dialog opens.
			if (data != null)
			{
				Logger2.log("scanned " + data);
				final ParsedBarcode code = Gs1Parser.INSTANCE.parse(data);
				// Locale.ROOT keeps the date digits independent of the device locale.
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
				final StringBuilder builder = new StringBuilder()
					.append("Original:\n")
					.append(data)
					.append("\n\n");
				// A null parse result or a null field list still opens the dialog, with only the
				// original text.
				if (code != null)
				{
					final Iterable<Gs1Field> fields = code.getFields();
					if (fields != null)
					{
						for (Gs1Field field : fields)
						{
							// Each line is the AI name, then the raw value in quotes. Date fields
							// add the parsed date as yyyy-MM-dd in brackets.
							builder.append(field.getAi().name() + ": '" + field.getRawData() + "'");
							if (field instanceof Gs1Field.DateField)
							{
								builder.append(" (" + sdf.format(((Gs1Field.DateField)field).getDate()) + ")");
							}
							builder.append("\n");
						}
					}
				}
				final String text = builder.toString();

				new AlertDialog.Builder(ScanTestActivity.this)
					.setMessage(text)
					.setPositiveButton(DocumentLookup.okText, null)
					.show();
			}
		}
	};
}
