/*
 * Static helpers behind Document's diffing and hashing. resolverEquals decides identity from id,
 * code and batch direction. resolverContentsEqual and resolverHash compare or hash the visible
 * state: lock, status, description, multiType, completeness, protected count and scanned group
 * count. The last three come from the document's BatchSubject when it has one; otherwise they fall
 * back to false, a count of distinct product codes among the definition items, and 0.
 */
package sk.seldanex.sklad.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.enums.EBatchDirection;

public final class DocumentExtensionsKt {
    /**
     * Intrinsics.areEqual compares descriptions null-safely; the three counts may each consult the
     * batch subject, so a call can cost more than the field reads above it.
     */
    public static final boolean resolverContentsEqual(Document document, Document other) {
        return document.isLocked() == other.isLocked() &&
                document.getStatus() == other.getStatus() &&
                Intrinsics.areEqual(document.getDescription(), other.getDescription()) &&
                document.isMultiType() == other.isMultiType() &&
                isComplete(document) == isComplete(other) &&
                getProtectedCount(document) == getProtectedCount(other) &&
                getScannedGroupCount(document) == getScannedGroupCount(other);
    }

    public static final boolean resolverEquals(Document document, Document other) {
        // The cheapest check comes first, so documents with different ids never reach the code or
        // direction comparison.
        if (document.getId() != other.getId()) return false;
        if (!Intrinsics.areEqual(document.getCode(), other.getCode())) return false;

        Batch db1 = document.getBatch();
        EBatchDirection dir1 = (db1 == null) ? null : db1.getDirection();

        Batch db2 = other.getBatch();
        EBatchDirection dir2 = (db2 == null) ? null : db2.getDirection();

        // Enum constants compare by reference; two documents without batches count as having the
        // same direction.
        return dir1 == dir2;
    }

    public static final int resolverHash(Document document) {
        // Example: multiType true and unlocked start the hash at 1*31 + 0 = 31; each later field
        // is mixed in with the usual 31 multiplier.
        int result = ((document.isMultiType() ? 1 : 0) * 31)
                + (document.isLocked() ? 1 : 0);
        result = 31 * result + (document.getStatus());
        // A null description, which the full Document constructor allows, hashes as 0.
        result = 31 * result + (document.getDescription() == null ? 0 : document.getDescription().hashCode());
        result = 31 * result + (isComplete(document) ? 1 : 0);
        result = 31 * result + getProtectedCount(document);
        result = 31 * result + getScannedGroupCount(document);
        return result;
    }

    public static final boolean isComplete(Document document) {
        BatchSubject bs = document.getBatchSubject();
        // A document without a batch subject counts as incomplete.
        return (bs == null) ? false : bs.isComplete();
    }

    public static final int getProtectedCount(Document document) {
        BatchSubject bs = document.getBatchSubject();
        // The subject's count wins when it returns a value; otherwise the definition items are
        // grouped by product code.
        Integer cnt = (bs == null) ? null : bs.getProtectedCount();
        if (cnt == null) {
            Iterable definitionItems = document.getDefinitionItems();
            if (definitionItems == null) {
                cnt = Integer.valueOf(0);
            } else {
                // number of distinct product codes among the definition items
                Map<String, List<DocumentItem>> lm =
                        new LinkedHashMap<String, List<DocumentItem>>();
                for (Iterator iterator = definitionItems.iterator(); iterator.hasNext(); ) {
                    Object element = iterator.next();
                    DocumentItem it = ((DocumentItem) element);
                    String key = it.getProductCode();
                    Object group = lm.get(key);
                    if (group == null) {
                        lm.put(key, (List<DocumentItem>) (group = new ArrayList<DocumentItem>()));
                    }
                    ((List<DocumentItem>) group).add(it);
                }
                // Only the number of groups is used. Example: codes A, B, A give 2; items with
                // null codes form one group of their own.
                cnt = lm.size();
            }
        }
        return cnt;
    }

    public static final int getScannedGroupCount(Document document) {
        BatchSubject bs = document.getBatchSubject();
        // A document without a batch subject counts as having no scanned groups.
        return (bs == null) ? 0 : bs.getScannedGroupCount();
    }
}
