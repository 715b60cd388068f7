/*
 * Holds a bundle count and byte total, plus how many bundles and bytes succeeded; toString labels
 * these with names that differ from the fields.
 */
package unnamed;

public class BundleResultInfo {


    /**
     * Cp的bundle总个数
     */
    public int totalNumber;
    /**
     * Cp的bundle占用总空间
     */
    public long spaceSize;

    /**
     * 成功的总字节数
     */
    public long successByteSize;

    /**
     * 成功的bundle个数
     */
    public long successNum;

    @Override
    public String toString() {
        return "BundleResultInfo{" +
                "cpBundlesTotalNumber=" + totalNumber +
                ", cpBundleSpaceSize=" + spaceSize +
                ", cpBundleSuccessByteSize=" + successByteSize +
                ", cpBundleSuccessNum=" + successNum +
                '}';
    }

    public BundleResultInfo(){

    }

    /**
     * Sets only the two totals; the success counters stay zero until they are assigned directly.
     */
    public BundleResultInfo(int calculateTotalNumber, long calculateSpaceSize) {
        this.totalNumber = calculateTotalNumber;
        this.spaceSize = calculateSpaceSize;

    }
}
