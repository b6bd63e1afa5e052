/*
 * Builds degree-indexed sine and cosine tables at class load from a Taylor series, and offers
 * small maths helpers; PopupPanel and ResultScreen use square for their easing curves.
 */
package unnamed;

public final class TrigTable {
    private static final float[] sinTable = new float[91];
    private static final float[] cosTable = new float[91];

    static {
        for (int i = 0; i < 90; ++i) {
            double x = Math.toRadians(i);
            // The series runs to the x⁹ term; since cos(90° − i) = sin i, cosTable takes each
            // value at index 90 − i.
            TrigTable.sinTable[i] = (float)(x - TrigTable.power(x, 3) / 6.0 + TrigTable.power(x, 5) / 120.0 - TrigTable.power(x, 7) / 5040.0 + TrigTable.power(x, 9) / 362880.0);
            TrigTable.cosTable[90 - i] = TrigTable.sinTable[i];
        }
        // The loop stops at 89, so the 90° sine and the 0° cosine are set here.
        TrigTable.sinTable[90] = TrigTable.cosTable[0] = 1.0f;
    }

    public static float square(float x) {
        return x * x;
    }

    private static double power(double base, int exponent) {
        if (exponent < 0) {
            return 1.0 / TrigTable.power(base, -exponent);
        }
        if (exponent == 0) {
            return 1.0;
        }
        if (exponent == 1) {
            return base;
        }
        if (base == 0.0) {
            return 0.0;
        }
        if (base == 1.0) {
            return 1.0;
        }
        // Exponentiation by squaring: for exponent 5 (binary 101), result starts at base, base
        // becomes base² and then base⁴, and base⁴ is multiplied in.
        double result = exponent % 2 == 1 ? base : 1;
        while ((exponent >>= 1) > 0) {
            base *= base;
            if (exponent % 2 != 1) continue;
            result *= base;
        }
        return result;
    }

    /**
     * Zero counts as positive and gives 1.
     */
    public static int sign(int x) {
        return x >= 0 ? 1 : -1;
    }
}
