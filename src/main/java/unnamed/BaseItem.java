package unnamed;

/**
 * An item of a list or a player: its sequence (unique, from the time it was made), type, id, position and owner,
 * and the file or URL that plays it.
 */
public class BaseItem extends SequencedRecord {
    public int id;
    public short position;
    public ItemOwner owner;
    public String path;

    public BaseItem() {
        sequence = nextTimestamp();
    }

    public void setType(int type) {
        category = (short) type;
    }

    public int nextId() {
        return IdGenerator.getInstance().nextId();
    }

    public void setOwner(ItemOwner owner) {
        this.owner = owner;
    }
}
