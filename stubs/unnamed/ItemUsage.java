package unnamed;

/**
 * Stand-in for the phone's billing service, which is not rebuilt here: buying more of an item by
 * its code at a price. It always answers unpaid.
 */
public class ItemUsage {
    public boolean consume(String code, int price) {
        return false;
    }
}
