/*
 * Holds a string value as a type-1 BaseItem that gets a fresh id from nextId(), a position and an
 * optional owner.
 */
package unnamed;

public class TrackToken extends BaseItem{
    public String value;
    public TrackToken(short pos, String value) {
        this(pos, value, null);
    }

    public String getValue() {
        return value;
    }

    public TrackToken(short pos, String value, ItemOwner owner) {
        setType(1);
        id = nextId();
        position = pos;
        this.value = value;
        setOwner(owner);
    }
}
