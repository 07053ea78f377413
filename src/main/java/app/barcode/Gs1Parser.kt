/*
 * Turns GS1 barcode text into a ParsedBarcode of typed fields. parse picks a strategy. Text with a
 * GS separator and a known identifier code has its whitespace removed. Text with a parenthesized
 * identifier has each parenthesis pair turned into a separator. Any other text is kept only if
 * every field parses. Each strategy ends in parseElements, which repeatedly cuts one element off
 * the front of the string through findElementEnd and parseElement. The object holds no state
 * between calls.
 */
package app.barcode

import logging.Logger2

object Gs1Parser {
    private fun parseElement(barcodeToParse: String, applicationIdentifier: ApplicationIdentifier): Pair<String, Gs1Field> {
        // The end index covers the identifier code plus its value, and it includes a trailing GS
        // when one ends the element.
        val currentElementEndIndex = findElementEnd(barcodeToParse, applicationIdentifier)

        // The length check ignores separators. With code length 2 and minLength 6, a slice "1712"
        // has 4 characters, fewer than 8, so it is malformed. The empty remainder then ends the
        // loop in parseElements.
        if (barcodeToParse.substring(0, currentElementEndIndex).replace("\u001D", "").length <
            applicationIdentifier.minLength + applicationIdentifier.code.length
        ) {
            Logger2.log("malformed code - '$barcodeToParse'")

            return Pair("", Gs1Field.MalformedField(barcodeToParse))
        }

        // Drops the separator, then the identifier prefix, leaving only the value.
        val currentElement = barcodeToParse
            .substring(0, currentElementEndIndex)
            .replace("\u001D", "")
            .substring(applicationIdentifier.code.length)
        val remainingBarcode = barcodeToParse.substring(currentElementEndIndex)

        val field = when (applicationIdentifier) {
            ApplicationIdentifier.PRODUCTION_DATE,
            ApplicationIdentifier.DUE_DATE,
            ApplicationIdentifier.PACKAGING_DATE,
            ApplicationIdentifier.BEST_BEFORE_DATE,
            ApplicationIdentifier.SELL_BY_DATE,
            ApplicationIdentifier.EXPIRATION_DATE -> Gs1Field.DateField(applicationIdentifier, currentElement)
            ApplicationIdentifier.VAR_COUNT, ApplicationIdentifier.CTI ->
                Gs1Field.DecimalField(applicationIdentifier, currentElement)
            // Leading zeros are removed from GTIN values, so "00012345" is stored as "12345".
            ApplicationIdentifier.GTIN, ApplicationIdentifier.GTIN_CTI ->
                Gs1Field.StringField(applicationIdentifier, currentElement.trimStart('0'))
            else ->
                Gs1Field.StringField(applicationIdentifier, currentElement)
        }

        return Pair(remainingBarcode, field)
    }

    private fun findElementEnd(
        barcodeToParse: String,
        applicationIdentifier: ApplicationIdentifier,
    ): Int {
        // 'barcodeToParse' should now start with application identifier
        // note that some elements have fixed length, so end index should be
        // calculated based on their length. Variable length elements
        // 'should' end with 'GS' character, so that should be another candidate...
        val uncappedEndIndex: Int =
            if (applicationIdentifier.maxLength + applicationIdentifier.code.length > barcodeToParse.length) {
                // Near the end of the input the element is cut short instead of overrunning the
                // string.
                barcodeToParse.length
            } else {
                applicationIdentifier.maxLength + applicationIdentifier.code.length
            }
        // This finds the first GS anywhere in the string. It ends the element only if it lies
        // within the capped length.
        val gsEndIndex: Int = barcodeToParse.indexOf("\u001D", 0)
        val endIndex = if (gsEndIndex in 0..uncappedEndIndex) gsEndIndex + 1 else uncappedEndIndex
        return endIndex
    }

    private fun parseParenthesized(barcodeToParse: String): ParsedBarcode {
        // replace begin and end of all gtin parts
        // (add delimiter signs between elements)

        // special cases - new lines, spaces after parentheses
        val barcodeToParse1 = barcodeToParse
            .replace("\\n".toRegex(), "")
            .replace("\\s+\$".toRegex(), "")
            .replace("\\s+\\(".toRegex(), "(")
            .replace("\\)\\s+".toRegex(), ")")
        val barcodeToParse2 = barcodeToParse1.replace("\\(".toRegex(), "\u001D")
            .replace("\\)".toRegex(), "")
        return ParsedBarcode(parseElements(barcodeToParse2, listOf()))
    }

    private fun parseWithoutSpaces(barcodeToParse: String): ParsedBarcode {
        // remove all spaces
        val barcodeToParse1 = barcodeToParse.replace("\\s".toRegex(), "")
        return ParsedBarcode(parseElements(barcodeToParse1, listOf()))
    }

    fun isParenthesizedFormat(code: String): Boolean =
        code.contains("(${ApplicationIdentifier.PRODUCT_ID.code})") ||
                code.contains("(${ApplicationIdentifier.GTIN.code})")

    fun hasFnc1AndKnownId(code: String): Boolean =
        code.contains("\u001D") &&
                (code.contains(ApplicationIdentifier.PRODUCT_ID.code) ||
                        code.contains(ApplicationIdentifier.GTIN.code))

    /**
     * For each identifier, only the first field in list order is kept.
     */
    fun mergeUnique(codes: List<ParsedBarcode>): ParsedBarcode =
        ParsedBarcode(
            codes.flatMap { it.fields }
                .distinctBy {
                    it.ai
                }
        )

    fun parse(codeToParse: String): ParsedBarcode? {
        // The separator check runs first, so text that also has parentheses takes this path and
        // keeps its parentheses.
        if (hasFnc1AndKnownId(codeToParse)) {
            return parseWithoutSpaces(codeToParse)
        }

        if (isParenthesizedFormat(codeToParse)) {
            return parseParenthesized(codeToParse)
        }

        // Otherwise try a plain parse and accept it only if every field could be parsed
        try {
            val parsed = ParsedBarcode(
                parseElements(codeToParse, listOf())
            )
            val fields = parsed.fields
            // An empty field list is rejected too. Exceptions from the plain parse are swallowed
            // and lead to null.
            val allParsed = fields.isNotEmpty() && fields.none { it is Gs1Field.MalformedField }
            if (allParsed) {
                return parsed
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun parseElements(
        barcodeToParse: String,
        result: List<Gs1Field>,
    ): List<Gs1Field> {
        var barcode = barcodeToParse
        // The list grows through + on each element, so the caller's list is not changed.
        var accumulator = result
        while (barcode.isNotEmpty()) {
            // remove start of barcode symbol ID characters
            barcode = when {
                // A symbology prefix starting with "]" is three characters long and is skipped
                // whole.
                barcode.startsWith("]") -> {
                    barcode.substring(3)
                }

                barcode.startsWith("\u001D") -> {
                    barcode.substring(1)
                }

                else -> {
                    // A null result means no known identifier starts the remaining text.
                    val applicationIdentifier = ApplicationIdentifier.Companion.fromBarcode(barcode)
                    if (applicationIdentifier != null) {
                        val pair = parseElement(barcode, applicationIdentifier)
                        barcode = pair.first

                        accumulator = accumulator + pair.second
                    } else {
                        // unknown application identifier, so we cannot continue with parsing
                        Logger2.log("malformed code - '$barcode'")

                        accumulator = accumulator + Gs1Field.MalformedField(barcode)

                        // Clearing the string ends the loop after the malformed field is recorded.
                        barcode = ""
                    }

                    // This value of the when branch becomes the new barcode.
                    barcode
                }
            }
        }

        return accumulator
    }
}
