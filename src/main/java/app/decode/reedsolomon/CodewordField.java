package app.decode.reedsolomon;

/**
 * Arithmetic in the prime field of PDF417 codewords. Every nonzero element is a power of the
 * generator, so products and inverses go through the power and logarithm tables.
 */
public final class CodewordField {

    /** The PDF417 field: 929 elements, generator 3. */
    public static final CodewordField DEFAULT = new CodewordField(929, 3);

    private final int size;
    private final int[] expTable;
    private final int[] logTable;
    private final CodewordPolynomial zero;
    private final CodewordPolynomial one;

    private CodewordField(int size, int generator) {
        this.size = size;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = (x * generator) % size;
        }
        // expTable[size - 1] is 1 again, so only the first size - 1 powers give logarithms.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        this.zero = new CodewordPolynomial(this, new int[]{0});
        this.one = new CodewordPolynomial(this, new int[]{1});
    }

    public int getSize() {
        return size;
    }

    public CodewordPolynomial getZero() {
        return zero;
    }

    public CodewordPolynomial getOne() {
        return one;
    }

    /** coefficient * x^degree. */
    public CodewordPolynomial buildMonomial(int degree, int coefficient) {
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new CodewordPolynomial(this, coefficients);
    }

    public int add(int a, int b) {
        return (a + b) % size;
    }

    public int subtract(int a, int b) {
        return (size + a - b) % size;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    /** The generator raised to a. */
    public int exp(int a) {
        return expTable[a];
    }

    public int log(int a) {
        if (a == 0) {
            throw new ArithmeticException("log(0)");
        }
        return logTable[a];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException("inverse(0)");
        }
        return expTable[size - 1 - logTable[a]];
    }
}
