/*
 * Builds and combines polynomials over a CodewordField. Each coefficient operation goes through
 * the field, and each result is made through the constructor, which strips leading zeros, except
 * where an operand is zero and the other is returned unchanged.
 */
package app.decode.reedsolomon;

/**
 * A polynomial over a CodewordField. Coefficients are held highest degree first, without leading
 * zeros; the zero polynomial is the single coefficient 0.
 */
public final class CodewordPolynomial {

    private final CodewordField field;
    private final int[] coefficients;

    /**
     * The array is kept, not copied, when it has no leading zero, so callers must not change it
     * afterwards. For example, {0, 0, 5, 1} becomes {5, 1} of degree 1, and {0, 0} becomes {0},
     * because the loop stops at the last element.
     */
    public CodewordPolynomial(CodewordField field, int[] coefficients) {
        this.field = field;
        int firstNonZero = 0;
        while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        this.coefficients = firstNonZero == 0
                ? coefficients
                : java.util.Arrays.copyOfRange(coefficients, firstNonZero, coefficients.length);
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * Testing the first coefficient is enough, because only the zero polynomial keeps a leading 0.
     */
    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int getCoefficient(int degree) {
        // Coefficients run highest first, so degree 0 is the last element; a degree above
        // getDegree is out of bounds.
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        // Horner's rule from the highest coefficient; for example, over 929, 2x + 3 at 5 gives 2,
        // then 2*5 + 3 = 13.
        int result = 0;
        for (int coefficient : coefficients) {
            result = field.add(field.multiply(a, result), coefficient);
        }
        return result;
    }

    public CodewordPolynomial add(CodewordPolynomial other) {
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] longer = coefficients.length >= other.coefficients.length ? coefficients : other.coefficients;
        int[] shorter = longer == coefficients ? other.coefficients : coefficients;
        int[] sum = longer.clone();
        // Aligns the constant terms: the shorter array is added into the tail of the longer one,
        // so lengths 3 and 1 give offset 2.
        int offset = longer.length - shorter.length;
        for (int i = 0; i < shorter.length; i++) {
            sum[offset + i] = field.add(shorter[i], longer[offset + i]);
        }
        return new CodewordPolynomial(field, sum);
    }

    public CodewordPolynomial subtract(CodewordPolynomial other) {
        return other.isZero() ? this : add(other.negative());
    }

    public CodewordPolynomial multiply(CodewordPolynomial other) {
        if (isZero() || other.isZero()) {
            return field.getZero();
        }
        // A product of degrees m and n has m + n + 1 coefficients; term i of this and term j of
        // other add into slot i + j.
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                product[i + j] = field.add(product[i + j], field.multiply(coefficients[i], other.coefficients[j]));
            }
        }
        return new CodewordPolynomial(field, product);
    }

    public CodewordPolynomial negative() {
        int[] negated = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            // 0 - c modulo the field size; for example, 5 becomes 924 in the 929 field.
            negated[i] = field.subtract(0, coefficients[i]);
        }
        return new CodewordPolynomial(field, negated);
    }

    public CodewordPolynomial multiplyByScalar(int scalar) {
        if (scalar == 0) {
            return field.getZero();
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new CodewordPolynomial(field, product);
    }

    /** This polynomial times coefficient * x^degree. */
    public CodewordPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (coefficient == 0) {
            return field.getZero();
        }
        // The degree extra zeros at the end are the low terms of x^degree; only the leading part
        // is filled.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new CodewordPolynomial(field, product);
    }
}
