/*
 * Corrects errors in a codeword array in place using Reed-Solomon decoding. decode evaluates twoS
 * syndromes; if any is non-zero, it runs the extended Euclidean algorithm on x^twoS and the
 * syndrome polynomial to get the error locator and the error evaluator. It then finds the
 * locator's roots by trying every non-zero field element and computes magnitudes with Forney's
 * formula. Finally it subtracts those magnitudes from the received values, returns how many
 * codewords it changed, and throws ChecksumException when the errors cannot be resolved.
 */
package app.decode.reedsolomon;

import com.google.zxing.ChecksumException;

public final class ErrorCorrectionDecoder {

    private final CodewordField field;

    public ErrorCorrectionDecoder() {
        this.field = CodewordField.DEFAULT;
    }

    private int[] findErrorLocations(CodewordPolynomial errorLocator) throws ChecksumException {
        int numErrors = errorLocator.getDegree();
        int[] result = new int[numErrors];
        int e = 0;
        // Brute-force root search over field elements 1 to size-1. A root i marks an error at
        // location inverse(i). The search stops as soon as it has found as many roots as the
        // locator's degree.
        for (int i = 1; i < this.field.getSize() && e < numErrors; i++) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = this.field.inverse(i);
                e++;
            }
        }
        // Finding fewer roots than the locator's degree means there are more errors than the code
        // can correct.
        if (e != numErrors) {
            throw ChecksumException.getChecksumInstance();
        }
        return result;
    }

    private int[] findErrorMagnitudes(CodewordPolynomial errorEvaluator, CodewordPolynomial errorLocator, int[] errorLocations) {
        int errorLocatorDegree = errorLocator.getDegree();
        int[] formalDerivativeCoefficients = new int[errorLocatorDegree];
        // Builds the formal derivative, with coefficients stored highest degree first. Coefficient
        // i*c_i goes to x^(i-1), at index degree-i. For degree 2, i=1 fills index 1 (x^0) and i=2
        // fills index 0 (x^1).
        for (int i = 1; i <= errorLocatorDegree; i++) {
            formalDerivativeCoefficients[errorLocatorDegree - i] = this.field.multiply(i, errorLocator.getCoefficient(i));
        }
        CodewordPolynomial formalDerivative = new CodewordPolynomial(this.field, formalDerivativeCoefficients);
        int s = errorLocations.length;
        int[] result = new int[s];
        for (int i2 = 0; i2 < s; i2++) {
            int xiInverse = this.field.inverse(errorLocations[i2]);
            // Forney's formula: magnitude = -omega(X^-1) / sigma'(X^-1). The negation is done as
            // subtract(0, value).
            int denominator = this.field.subtract(0, errorEvaluator.evaluateAt(xiInverse));
            int denominator2 = this.field.inverse(formalDerivative.evaluateAt(xiInverse));
            result[i2] = this.field.multiply(denominator, denominator2);
        }
        return result;
    }

    private CodewordPolynomial[] runEuclideanAlgorithm(CodewordPolynomial a, CodewordPolynomial b, int R) throws ChecksumException {
        if (a.getDegree() < b.getDegree()) {
            CodewordPolynomial temp = a;
            a = b;
            b = temp;
        }
        CodewordPolynomial rLast = a;
        CodewordPolynomial r = b;
        CodewordPolynomial sLast = this.field.getZero();
        CodewordPolynomial s = this.field.getOne();
        // Iterates until the remainder's degree drops below R/2. With R=4, the loop continues
        // while r has degree 2 or more and stops at degree 1 or less.
        while (r.getDegree() >= R / 2) {
            CodewordPolynomial rLastLast = rLast;
            CodewordPolynomial sLastLast = sLast;
            rLast = r;
            sLast = s;
            r = rLastLast;
            s = sLastLast;
            if (rLast.isZero()) {
                throw ChecksumException.getChecksumInstance();
            }
            CodewordPolynomial q = this.field.getZero();
            // The inverse of rLast's leading coefficient scales each quotient term so that r's
            // leading term cancels on each subtraction.
            int dltInverse = this.field.inverse(rLast.getCoefficient(rLast.getDegree()));
            while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
                int degreeDiff = r.getDegree() - rLast.getDegree();
                int scale = this.field.multiply(r.getCoefficient(r.getDegree()), dltInverse);
                q = q.add(this.field.buildMonomial(degreeDiff, scale));
                r = r.subtract(rLast.multiplyByMonomial(degreeDiff, scale));
            }
            // s carries the multiplier of the syndrome through the remainder sequence. When the
            // loop ends it is the error locator up to a constant factor.
            s = q.multiply(sLast).subtract(s).negative();
        }
        // Dividing by s(0) makes the locator's constant term 1. A zero constant term cannot be
        // normalised, so the input is rejected.
        int sigmaTildeAtZero = s.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw ChecksumException.getChecksumInstance();
        }
        int inverse = this.field.inverse(sigmaTildeAtZero);
        return new CodewordPolynomial[]{s.multiplyByScalar(inverse), r.multiplyByScalar(inverse)};
    }

    public int decode(int[] received, int twoS, int[] erasedLocations) throws ChecksumException {
        CodewordPolynomial poly = new CodewordPolynomial(this.field, received);
        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        // Syndrome i is received evaluated at exp(i), stored with the highest i first. For twoS=4,
        // S4 lands at index 0 and S1 at index 3.
        for (int i = twoS; i > 0; i--) {
            int eval = poly.evaluateAt(this.field.exp(i));
            syndromeCoefficients[twoS - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        // When all syndromes are zero the array is already a valid codeword; it is left unchanged
        // and 0 is returned.
        if (noError) {
            return 0;
        }
        CodewordPolynomial erasureLocator = this.field.getOne();
        if (erasedLocations != null) {
            for (int i2 : erasedLocations) {
                // Erased position p contributes the factor (x - exp(n-1-p)), where n is the array
                // length.
                int erasureLocatorBase2i = this.field.exp((received.length - 1) - i2);
                CodewordField codewordField = this.field;
                erasureLocator = erasureLocator.multiply(new CodewordPolynomial(codewordField, new int[]{codewordField.subtract(0, erasureLocatorBase2i), 1}));
            }
        }
        CodewordPolynomial syndrome = new CodewordPolynomial(this.field, syndromeCoefficients);
        CodewordPolynomial[] sigmaOmega = runEuclideanAlgorithm(this.field.buildMonomial(twoS, 1), syndrome, twoS);
        CodewordPolynomial sigma = sigmaOmega[0];
        CodewordPolynomial omega = sigmaOmega[1];
        int[] errorLocations = findErrorLocations(sigma);
        int[] errorMagnitudes = findErrorMagnitudes(omega, sigma, errorLocations);
        for (int i3 = 0; i3 < errorLocations.length; i3++) {
            // log turns a location back into a power counted from the last element, so power 0
            // maps to received[n-1]. A power above n-1 gives a negative index, which is rejected.
            int position = (received.length - 1) - this.field.log(errorLocations[i3]);
            if (position < 0) {
                throw ChecksumException.getChecksumInstance();
            }
            received[position] = this.field.subtract(received[position], errorMagnitudes[i3]);
        }
        return errorLocations.length;
    }
}
