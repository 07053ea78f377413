/*
 * Turns a list of products into lists of related records. getEmatEntities pairs each product's mat
 * with its EMAT values in three passes: it gathers the pairs, drops blank EMATs, then keeps only
 * the first pair for each EMAT. getShelfLife and getWarranties each collect the non-null value of
 * one product property, in input order. All three return new lists, and an empty input gives an
 * empty result.
 */
package sk.seldanex.sklad.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProductUtilsKt {

    /**
     * A non-empty getEmatList takes precedence, and the singular getEMat is used only when that
     * list is null or empty. Example: product A with list ["1","2"] and product B with EMAT "2"
     * give (A,1) and (A,2) only, because B's "2" is a duplicate.
     */
    public static final List<Product2EmatMapping> getEmatEntities(List<Product> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");

        final ArrayList<Product2EmatMapping> mappings = new ArrayList<>();
        for (final Product product : list) {

            final List<String> ematList = product.getEmatList();

            // Use ematList if provided, otherwise the singular EMAT field
            if (ematList != null && !ematList.isEmpty()) {
                final Collection<String> ematList1 = product.getEmatList();
                Intrinsics.checkNotNull(ematList1);

                // The capacity is sized to the EMAT list, one mapping for each entry.
                final Collection<Product2EmatMapping> mappings1 = new ArrayList<>(
                        CollectionsKt.collectionSizeOrDefault(ematList1, 10)
                );

                for (final String mat2 : ematList1) {
                    mappings1.add(new Product2EmatMapping(product.getMat(), mat2));
                }
                mappings.addAll(mappings1);
            } else {

                final String eMat = product.getEMat();

                // A singular EMAT that is null, empty or whitespace adds nothing for that product.
                if (eMat != null && !StringsKt.isBlank(eMat)) {

                    final String eMat1 = product.getEMat();
                    Intrinsics.checkNotNull(eMat1);
                    final Product2EmatMapping entity = new Product2EmatMapping(
                            product.getMat(), eMat1
                    );
                    mappings.add(entity);
                }
            }
        }
        // Filter out empty EMATs.
        final List<Product2EmatMapping> filteredEmptyDmds = new ArrayList<>();
        for (final Product2EmatMapping element : mappings) {
            // Entries from getEmatList are not checked while gathering, so blank ones such as " "
            // are removed here.
            if (!StringsKt.isBlank(element.getEmat())) {
                filteredEmptyDmds.add(element);
            }
        }

        // Keep only the first mapping for each EMAT.
        final HashSet<String> seenEmats = new HashSet<>();
        final List<Product2EmatMapping> distinctMappings = new ArrayList<>();
        for (final Product2EmatMapping element : filteredEmptyDmds) {
            // HashSet.add returns false for an EMAT already seen, so when several products share
            // an EMAT the earliest product in the input keeps it. A mat may still appear in
            // several pairs.
            if (seenEmats.add(element.getEmat())) {
                distinctMappings.add(element);
            }
        }
        return distinctMappings;
    }

    /**
     * Products whose shelf life is null are skipped; the rest keep the order of the input list.
     */
    public static final List<ProductShelfLife> getShelfLife(List<Product> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");

        final ArrayList list2 = new ArrayList();
        Iterator iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                final Object next = iterator.next();
                final ProductShelfLife shelfLife = ((Product) next).getShelfLife();
                if (shelfLife != null) {
                    list2.add(shelfLife);
                }
            } else {
                return list2;
            }
        }
    }

    /**
     * Products whose warranty is null are skipped; the rest keep the order of the input list.
     */
    public static final List<ProductWarranty> getWarranties(List<Product> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");

        final ArrayList list2 = new ArrayList();
        Iterator iterator = list.iterator();

        while (true) {
            if (iterator.hasNext()) {
                final Object next = iterator.next();
                final ProductWarranty warranty = ((Product) next).getWarranty();
                if (warranty != null) {
                    list2.add(warranty);
                }
            } else {
                return list2;
            }
        }
    }
}
