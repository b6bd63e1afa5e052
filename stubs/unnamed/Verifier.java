package unnamed;

/**
 * Stand-in for the phone's billing service, which is not rebuilt here: the purchase check of a
 * code at a price. It always answers unpaid.
 */
public class Verifier {
    public boolean check(String code, int price) {
        return false;
    }
}
