package unnamed;

public class BaseItem extends SequencedRecord {
    public int id;
    public short position;
    public ItemOwner owner;
    public String path;

    public BaseItem() {
        sequence = nextTimestamp();
    }

    public void setType(int type) {
        // Narrowed to short, so values beyond the short range wrap.
        category = (short) type;
    }

    public int nextId() {
        // Ids come from the shared generator and are independent of sequence.
        return IdGenerator.getInstance().nextId();
    }

    public void setOwner(ItemOwner owner) {
        this.owner = owner;
    }
}
