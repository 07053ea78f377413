/*
 * Finds the document item in a batch that lists the same product as a scanned item; ScanProcessor
 * uses it to tell whether a document covers the scan.
 */
package app.draletra;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;

public final class ScannedItemDocumentKt {
   /**
    * Linear search returning the first document item whose product code equals the item's getMat
    * value, compared with null-safe equality. It returns null when the item has no product, the
    * product has no getMat value, or nothing matches.
    */
   public static final DocumentItem findMatchingDocumentItem(BatchSubject batchSubject, ScannedItem item) {
      Intrinsics.checkNotNullParameter(batchSubject, "<this>");
      Intrinsics.checkNotNullParameter(item, "item");
      Product product = item.getProduct();
      String productCode = product != null ? product.getMat() : null;
      DocumentItem match;
      if (productCode != null) {
         Iterable documentItems = batchSubject.getDocumentItems();
         Intrinsics.checkNotNullExpressionValue(documentItems, "documentItems");
         Iterator iterator = documentItems.iterator();

         while(true) {
            if (iterator.hasNext()) {
               Object element = iterator.next();
               if (!Intrinsics.areEqual(((DocumentItem)element).getProductCode(), productCode)) {
                  continue;
               }

               match = (DocumentItem)element;
               break;
            }

            match = null;
            break;
         }
      } else {
         match = null;
      }

      return match;
   }
}
