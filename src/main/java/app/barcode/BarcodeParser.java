/*
 * Turns a raw barcode string into a ParsedBarcode. It first tries Gs1Parser.parse, and if that
 * result lacks the required identifiers it falls back to a decoder driven by fixed identifier
 * lists. The fallback picks the first list combination whose codes appear in order in the data. It
 * then peels the last expected identifier off the end of the remaining data by trying ever longer
 * suffixes with Gs1Parser.parseElements. Either path's result is accepted only when it holds every
 * identifier of group D or every identifier of group E. The five group lists are set once in the
 * static initializer, and no state is kept between calls.
 */
package app.barcode;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class BarcodeParser {
	/**
	 * The only instance, because the constructor is private.
	 */
	public static final BarcodeParser INSTANCE;
	private static final List<ApplicationIdentifier> prefixGroupA;
	private static final List<ApplicationIdentifier> prefixGroupB;
	private static final List<ApplicationIdentifier> prefixGroupC;
	private static final List<ApplicationIdentifier> prefixGroupD;
	private static final List<ApplicationIdentifier> prefixGroupE;

	// true when all identifiers of prefixGroupD or all of prefixGroupE are present
	private final boolean hasRequiredFields(ParsedBarcode barcode) {
	    Iterable<Gs1Field> fields = barcode.getFields();
	    // Only the identifiers are collected, so field values and repeated identifiers play no
	    // part in the check.
	    List<ApplicationIdentifier> aiPrefixes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fields, 10));

	    for (Gs1Field field : fields) {
	        aiPrefixes.add(field.getAi());
		}

	    // An empty field list fails both checks, because neither group is empty.
	    boolean allContained = true;
	    for (ApplicationIdentifier ai : prefixGroupD) {
	        if (!aiPrefixes.contains(ai)) {
	            allContained = false;
	            break;
			}
		}

	    // Group E is checked only when group D is incomplete.
	    if (!allContained) {
	        allContained = true;
	        for (ApplicationIdentifier ai : prefixGroupE) {
	            if (!aiPrefixes.contains(ai)) {
	                allContained = false;
	                break;
				}
			}

	        if (!allContained) {
	            return false;
			}
		}

	    return true;
	}

	private final boolean matchesPattern(String data, List<? extends ApplicationIdentifier> pattern) {
	    // One fragment per identifier, joined with no separator, so [GTIN_CTI, INTERNAL_7, CTI]
	    // becomes 02.*97.*37.*.
	    String patternString = CollectionsKt.joinToString(pattern, "", "", "", -1, "...", PrefixPatternMapper.INSTANCE);
	    // Regex.matches needs the whole string to match, so the data must start with the first
	    // code and contain each later code after the one before it, in list order. Only matches
	    // are printed.
	    boolean matches = (new Regex(patternString)).matches(data);
	    if (matches) {
	        String message = data + " matches " + patternString + " = " + matches;
	        System.out.println(message);
		}

	    return matches;
	}

	private final ParsedBarcode decodeFields(String data) {
	    List fieldHints;
	    // The order of tries matters. Any data matching group B's pattern also matches group A's,
	    // since A is B without INTERNAL_1, so the B-based combination is tried first and the
	    // longer hint list wins. Combined lists come before the single groups.
	    if (this.matchesPattern(data, CollectionsKt.plus((Collection)prefixGroupB, (Collection)prefixGroupC))) {
	        fieldHints = CollectionsKt.plus((Collection)prefixGroupB, (Collection)prefixGroupC);
	    } else if (this.matchesPattern(data, CollectionsKt.plus((Collection)prefixGroupA, (Collection)prefixGroupC))) {
	        fieldHints = CollectionsKt.plus((Collection)prefixGroupA, (Collection)prefixGroupC);
	    } else if (this.matchesPattern(data, CollectionsKt.plus((Collection)prefixGroupC, (Collection)prefixGroupB))) {
	        fieldHints = CollectionsKt.plus((Collection)prefixGroupC, (Collection)prefixGroupB);
	    } else if (this.matchesPattern(data, CollectionsKt.plus((Collection)prefixGroupC, (Collection)prefixGroupA))) {
	        fieldHints = CollectionsKt.plus((Collection)prefixGroupC, (Collection)prefixGroupA);
	    } else if (this.matchesPattern(data, (List)prefixGroupC)) {
	        fieldHints = (List)prefixGroupC;
	    } else if (this.matchesPattern(data, (List)BarcodeParser.prefixGroupB)) {
	        fieldHints = (List)BarcodeParser.prefixGroupB;
	    } else {
	        if (!this.matchesPattern(data, (List)prefixGroupA)) {
	            // No combination matched, so no field extraction is attempted.
	            return (ParsedBarcode)null;
	        }

	        fieldHints = (List)prefixGroupA;
	    }

	    System.out.println(fieldHints);
	    ArrayList<Gs1Field> parsedFields = new ArrayList<>();
	    // A mutable copy, so found identifiers can be removed without touching the static lists.
	    List remainingHints = CollectionsKt.toMutableList(fieldHints);
	    String remainingData = data;

	    // Each round takes the field of the last remaining hint from the end of remainingData.
	    // Fields are therefore collected from the end of the data backwards, in reverse hint
	    // order. The loop stops when findNextField gives null, which also happens once every hint
	    // is used up.
	    while (true) {
	        Pair<Gs1Field, String> next = this.findNextField(remainingData, remainingHints);
	        if (next == null) {
	            break;
			}

            Logger2.debug("found " + next.getFirst() + ", continue with " + (String) next.getSecond());
            parsedFields.add(next.getFirst());
            // Removing the found identifier makes the next round look for the hint before it.
            remainingHints.remove(((Gs1Field) next.getFirst()).getAi());
            remainingData = (String) next.getSecond();
        }

	    System.out.println(parsedFields);
	    ParsedBarcode result = null;
	    // An empty result, or one completing neither group D nor group E, yields null.
	    if (!parsedFields.isEmpty()) {
	        ParsedBarcode barcode = new ParsedBarcode(parsedFields);
	        if (INSTANCE.hasRequiredFields(barcode)) {
	            result = barcode;
			}
		}

	    return result;
	}

	/**
	 * Scans suffixes starting at index length-1 and moving left. With data of length 10 it tries
	 * substring(9), then substring(8), down to the whole string. The shortest suffix that parses
	 * into exactly one non-malformed field, with non-blank raw data and the identifier of the last
	 * hint, wins. Empty hints, empty data or no such suffix give null.
	 */
	private final Pair<Gs1Field, String> findNextField(String data, List<? extends ApplicationIdentifier> aiHints) {
	    if (aiHints.isEmpty()) {
	        return null;
		} else {
	        ApplicationIdentifier ai = (ApplicationIdentifier)CollectionsKt.last(aiHints);
	        Iterator iterator = RangesKt.downTo(data.length() - 1, 0).iterator();

	        while(iterator.hasNext()) {
	            String cut = data.substring(((IntIterator) iterator).nextInt());
				Intrinsics.checkNotNullExpressionValue(cut, "(this as java.lang.String).substring(startIndex)");

	            Iterable elements = (Iterable)Gs1Parser.INSTANCE.parseElements(cut, CollectionsKt.emptyList());
	            ArrayList validFields = new ArrayList();

	            for (Object element : elements) {
	                // Malformed pieces are dropped before counting, so a suffix can still qualify
	                // when the parser also returns malformed fragments.
	                if (!(element instanceof Gs1Field.MalformedField)) {
	                    validFields.add(element);
					}
				}

	            // A suffix yielding two or more valid fields is skipped and the scan continues
	            // leftwards.
	            if (validFields.size() == 1) {
	                Gs1Field field = (Gs1Field)CollectionsKt.first(validFields);
	                if (!StringsKt.isBlank(field.getRawData()) && field.getAi() == ai) {
	                    // dropLast by the suffix length leaves the part of data before the matched
	                    // field, which becomes the next round's input.
	                    return TuplesKt.to(field, StringsKt.dropLast(data, cut.length()));
	                }
	            }
	        }

	        return null;
        }
	}

	public final ParsedBarcode parse(String barcode) {
	    Intrinsics.checkNotNullParameter(barcode, "barcode");
	    // The standard parse result wins when it already holds a complete group.
	    ParsedBarcode parsed = Gs1Parser.INSTANCE.parse(barcode);

	    if (parsed != null && hasRequiredFields(parsed)) {
	        String message = "hasAllRequiredFields '" + parsed + "'";
	        System.out.println(message);
	        return parsed;
		}

	    // The fallback works on the original string, not on the first parse's output, and may also
	    // return null.
	    return this.decodeFields(barcode);
	}

	private BarcodeParser() {
	}

	static {
	    INSTANCE = new BarcodeParser();
	    // Each hint list is ordered as its codes are expected to appear in the data. findNextField
	    // always takes the last entry, so decoding runs from the end of each list.
	    prefixGroupA = CollectionsKt.listOf(new ApplicationIdentifier[]{ApplicationIdentifier.GTIN_CTI, ApplicationIdentifier.INTERNAL_7, ApplicationIdentifier.CTI});
	    // Group B holds group A's identifiers with INTERNAL_1 added between INTERNAL_7 and CTI.
	    prefixGroupB = CollectionsKt.listOf(new ApplicationIdentifier[]{ApplicationIdentifier.GTIN_CTI, ApplicationIdentifier.INTERNAL_7, ApplicationIdentifier.INTERNAL_1, ApplicationIdentifier.CTI});
	    prefixGroupC = CollectionsKt.listOf(
	    		new ApplicationIdentifier[]{
	    				ApplicationIdentifier.INTERNAL_0,
						ApplicationIdentifier.PRODUCTION_DATE,
						ApplicationIdentifier.INTERNAL_8,
						ApplicationIdentifier.INTERNAL_9
				});
	    // Same identifiers as group A in another order; order plays no part in hasRequiredFields.
	    prefixGroupD = CollectionsKt.listOf(
        		new ApplicationIdentifier[]{
        				ApplicationIdentifier.GTIN_CTI,
						ApplicationIdentifier.CTI,
						ApplicationIdentifier.INTERNAL_7
				});
	    // Same identifiers as group C in another order.
	    prefixGroupE = CollectionsKt.listOf(
				new ApplicationIdentifier[]{
						ApplicationIdentifier.PRODUCTION_DATE,
						ApplicationIdentifier.INTERNAL_0,
						ApplicationIdentifier.INTERNAL_8,
						ApplicationIdentifier.INTERNAL_9
				});
	}
}
